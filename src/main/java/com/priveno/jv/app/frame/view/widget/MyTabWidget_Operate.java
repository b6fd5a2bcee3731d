/*
 * Builds the operations-side version of the three-tab bottom bar. Each tab is inflated from
 * tab_item_operate and holds an icon, a label and a hidden hint badge, all stored in parallel
 * lists by tab position. Selecting a tab, by a tap or by setItemSelected, first repaints every tab
 * through setTabTextBg and then reports the index to the OnTabChangedListener, which has to be set
 * beforehand. The context must be Activity_Main_Operate, because init hands that activity an inner
 * listener it can later call to show hint badges.
 */
package com.priveno.jv.app.frame.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.ui.operate.Activity_Main_Operate;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyTabWidget_Operate extends LinearLayout {

    // 图标数组
    private int[] images = new int[]{R.mipmap.op_1_nor, R.mipmap.op_2_nor, R.mipmap.op_3_nor};
    private int[] selImages = new int[]{R.mipmap.op_1_sel, R.mipmap.op_2_sel, R.mipmap.op_3_sel};
    // 选项数组
    private String[] names = new String[]{"总览", "订单", "告警"};

    private List<View> childs = new ArrayList<View>();
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private List<TextView> textViews = new ArrayList<TextView>();
    private List<ImageView> hiniViews = new ArrayList<ImageView>();

    private Context context;
    private Activity_Main_Operate activity;

    public MyTabWidget_Operate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only Activity_Main_Operate can host this widget; any other context fails this cast.
        activity = (Activity_Main_Operate) context;
        init(context);
    }

    public MyTabWidget_Operate(Context context, AttributeSet attrs) {
        // The chained constructor has already run init, so this path needs no separate call.
        this(context, attrs, 0);
        activity = (Activity_Main_Operate) context;
    }

    public MyTabWidget_Operate(Context context) {
        super(context);
        activity = (Activity_Main_Operate) context;

        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Each tab gets weight 1, so the leftover width is split equally across the three tabs.
        lp.weight = 1;
        lp.gravity = Gravity.CENTER;
        // The loop length comes from images, so selImages and names must be at least that long.
        for (int i = 0; i < images.length; i++) {
            // 代码的方式引入布局
            View view = inflater.inflate(R.layout.tab_item_operate, null);
            ImageView iv = (ImageView) view.findViewById(R.id.tab_item_image);
            TextView tv = (TextView) view.findViewById(R.id.tab_item_name);
            ImageView hiniView = (ImageView) view.findViewById(R.id.tab_item_hini);
            iv.setImageResource(images[i]);
            tv.setText(names[i]);
            // The first tab is drawn as selected on creation, using the same blue and icon as the
            // selected branch of setTabTextBg.
            if (i == 0) {
                tv.setTextColor(Color.parseColor("#2A6AF8"));
                iv.setImageResource(selImages[i]);
            }

            addView(view, lp);
            childs.add(view);
            imageViews.add(iv);
            textViews.add(tv);
            hiniViews.add(hiniView);

            // The anonymous listener needs an effectively final index; capturing the loop variable
            // i directly would not compile.
            final int index = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabTextBg(context, index);
                    listener.OnTabChanged(index);
                }
            });
        }

        MyOnHiniChangeLitener litener = new MyOnHiniChangeLitener();
        // Registration happens during construction, so the hosting activity can push hint flags as
        // soon as the widget exists.
        activity.setOnHiniChangeListener(litener);
    }

    // 改变tab字体颜色
    private void setTabTextBg(Context context, int position) {
        // 字体变色
        for (int i = 0; i < images.length; i++) {
            // For position 2, tab 2 turns blue with op_3_sel, and tabs 0 and 1 go back to grey
            // with their normal icons. Any position outside 0 to 2 leaves all three tabs
            // unselected.
            if (position == i) {
                textViews.get(i).setTextColor(Color.parseColor("#2A6AF8"));
                imageViews.get(i).setImageResource(selImages[i]);
                LogUtil.Log("点击" + position);
                continue;
            }
            textViews.get(i).setTextColor(Color.parseColor("#9FA8B5"));
            imageViews.get(i).setImageResource(images[i]);
            LogUtil.Log("其它" + position);
        }
    }

    private OnTabChangedListener listener;

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTabChangedListener {
        void OnTabChanged(int index);
    }

    /**
     * 选中指定的tab，并通知监听器
     */
    public void setItemSelected(int i) {
        setTabTextBg(context, i);
        // This sends the same notification as a tap, so the listener also runs for selections made
        // from code.
        listener.OnTabChanged(i);
    }

    // 显示对应tab的提示标记
    public class MyOnHiniChangeLitener implements Activity_Main_Operate.OnHiniChangeListener {

        @Override
        public void OnHiniChange(boolean[] bools) {
            // Only true entries change anything, each one making that tab's badge visible. The
            // array must not be longer than three, the number of badges in hiniViews.
            for (int i = 0; i < bools.length; i++) {
                if (bools[i]) {
                    hiniViews.get(i).setVisibility(View.VISIBLE);
                }
            }
        }

    }
}
