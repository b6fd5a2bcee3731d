/*
 * Shows a search-range picker built from annotation-injected views: five label slots get range
 * names and their own click listeners, and a sixth slot is made fully transparent. Tapping one of
 * the five highlights it, resets the rest and stores the matching request parameter in
 * a_result_param. The back icon closes the screen and the confirm label shows a toast.
 */
package com.priveno.jv.app.ui.main;

import android.content.res.Resources;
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

@ContentView(R.layout.activity_select)
public class Activity_Select extends BaseActivity {

    /**
     * The click attribute names onClick as the handler, but initView_A later calls
     * setOnClickListener on a1 to a5, which replaces any listener set here.
     */
    @ContentWidget(click = "onClick")
    TextView
            a_title,
            a1,//查询范围选项
            a2,
            a3,
            a4,
            a5,
            a6,

            ok,
            b_title,
            b1,
            b2,
            b3,
            b4,
            b5;


    @ContentWidget(click = "onClick")
    ImageView
            back;

    private static final int Http_Get_Evaluate_Content = 1;
    private Handler handler;
    private boolean isExitActivity = false;

    private int score_a = 0, score_b = 0, score_c = 0;
    private String a_result_param;

    private boolean selects[] = {false, false, false, false, false, false, false, false};//单选判断

    public void onDestroy() {
        super.onDestroy();
        handler = null;
        isExitActivity = true;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to run before initView_A, because that method uses the injected a_title
        // and a1 to a6 directly.
        AnnotationViewUtils.injectObject(this, this);

        initView_A();

    }

    private void initView_A() {
        a_title.setText("查询范围");//标题
        //查询范围按钮列表
        final TextView a_name_tvs[] = {
                a1,
                a2,
                a3,
                a4,
                a5,
                a6
        };
        // Labels here and parameters in a_result_all are paired by index, so both arrays must keep
        // the same order and a length of five.
        String _name[] = {"本市","10公里","20公里","30公里","40公里"};
        for (int i=0; i<5; i++)
        {
            a_name_tvs[i].setText(_name[i]);
        }
        // Slot six has no label; alpha 0 hides it while keeping its place in the layout.
        for (int i = 5; i < 6; i++) {
            a_name_tvs[i].setAlpha(0.0f);
        }

        //查询范围参数列表
        final String a_result_all[] = {
                "dis=100000",
                "dis=10000",
                "dis=20000",
                "dis=30000",
                "dis=40000",
        };

        for (int i=0; i<5; i++)
        {
            // The loop index is copied so each listener keeps its own slot; tapping a3 gives
            // position 2, so a3 gets the selected background and color, the others the normal
            // ones, and a_result_param becomes "dis=20000".
            final int position = i;
            a_name_tvs[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    for (int i=0; i<5; i++)//查询范围的按钮列表
                    {
                        //假如我点的是position位置的按钮，那其他的位置都设置为未选择状态
                        a_name_tvs[i].setBackgroundResource(position == i ? R.drawable.pj_sel_bg : R.drawable.pj_nor_bg);
                        a_name_tvs[i].setTextColor(position == i ? getResources().getColor(R.color.app_text_select_new) : getResources().getColor(R.color.sx_tv_color));
                        //跟着按钮列表其中一个参数选择

                        a_result_param = a_result_all[position];//查询范围参数
                    }

                }
            });
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ok:
                ToastHelper.showCenterToast(this, "确定");
                break;
        }
    }

}
