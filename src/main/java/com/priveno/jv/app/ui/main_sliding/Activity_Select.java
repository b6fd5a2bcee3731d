/*
 * Filter-selection screen that fills one option group, titled "查询范围", from fixed label and
 * parameter arrays. Five labels go into six TextView slots, and the unused slot is made fully
 * transparent. Tapping an option highlights it, greys the others, and stores the matching "dis="
 * string in a_result_param. The ok button only shows a toast, and back finishes the screen.
 */
package com.priveno.jv.app.ui.main_sliding;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.ui.main.BaseActivity;

/**
 * 筛选条件选择
 */

@ContentView(R.layout.activity_select)
public class Activity_Select extends BaseActivity {
    @ContentWidget(click = "onClick")
    TextView a_title;
    @ContentWidget(click = "onClick")
    TextView a1;
    @ContentWidget(click = "onClick")
    TextView a2;
    @ContentWidget(click = "onClick")
    TextView a3;
    @ContentWidget(click = "onClick")
    TextView a4;
    @ContentWidget(click = "onClick")
    TextView a5;
    @ContentWidget(click = "onClick")
    TextView a6;

    @ContentWidget(click = "onClick")
    TextView b_title;
    @ContentWidget(click = "onClick")
    TextView b1;
    @ContentWidget(click = "onClick")
    TextView b2;
    @ContentWidget(click = "onClick")
    TextView b3;
    @ContentWidget(click = "onClick")
    TextView b4;
    @ContentWidget(click = "onClick")
    TextView b5;

    @ContentWidget(click = "onClick")
    TextView ok;
    @ContentWidget(click = "onClick")
    ImageView back;

    private String a_result_param;

    private boolean isExitActivity = false;
    private int score_a = 0;
    private int score_b = 0;
    private int score_c = 0;

    private boolean[] selects = new boolean[]{false, false, false, false, false, false, false, false};

    //退出当前Activity
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared in onDestroy, together with the isExitActivity flag.
        handler = null;
        isExitActivity = true;
    }

    private Handler handler;
    private static final int Http_Get_Evaluate_Content = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnnotationViewUtils.injectObject(this, this);

        initView_A();

    }

    //范围查询条件
    private void initView_A(){
        a_title.setText("查询范围");
        //选项TextView
        final TextView[] a_name_tvs = new TextView[]{a1,a2,a3,a4,a5,a6};
        //A组选项名称
        String[] a_name_all = new String[]{"本市","10公里","20公里","30公里","40公里"};
        final int a_length = a_name_all.length;
        for (int i = 0; i < a_length; i++) {
            a_name_tvs[i].setText(a_name_all[i]);
        }

        // Slots beyond the label count get alpha 0: here only a6, which stays in the layout but
        // cannot be seen.
        for (int i = a_length; i < a_name_tvs.length; i++) {
            if(a_name_tvs.length>=a_length)
                a_name_tvs[i].setAlpha(0f);
        }

        //点击事件 A组
        final String[] a_result_all = new String[]{"dis="+100000,"dis="+10000,"dis="+20000,"dis="+30000,"dis="+40000};
        for (int i = 0; i < a_length; i++) {
            final int index = i;
            // setOnClickListener replaces any listener already on these five views, so taps on
            // them run this code.
            a_name_tvs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < a_length; j++) {
                        // Resets every option in the group each time, so exactly one option stays
                        // highlighted after any tap.
                        a_name_tvs[j].setBackgroundResource(index == j ? R.drawable.pj_sel_bg : R.drawable.pj_nor_bg);
                        a_name_tvs[j].setTextColor(index == j ? getResources().getColor(R.color.app_text_select_new) : getResources().getColor(R.color.sx_tv_color));
                        a_result_param = a_result_all[index];
                    }
                }
            });
        }

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // The ok case only shows a toast; a_result_param is not passed anywhere from here.
            case R.id.ok:
                ToastHelper.showCenterToast(this,"确定");
                break;
            default:
                break;
        }
    }
    
}
