/*
 * Builds a horizontal bottom bar of three tabs, each inflated from tab_item with an icon, a label
 * and a hidden hint badge. The views are kept in parallel lists indexed by tab position, and
 * setTabTextBg uses that index to give one tab the selected colour and icon while it resets the
 * rest. A tap or a call to setItemSelected recolours the tabs first and then calls the
 * OnTabChangedListener, which must be set before either happens. The hosting context must be
 * Activity_Main_Tab, because init registers an inner listener with it, and the activity uses that
 * listener to turn hint badges on.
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
import com.priveno.jv.app.ui.main.Activity_Main_Tab;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyTabWidget extends LinearLayout {

    // 图标数组
    private int[] images = new int[]{R.mipmap.a2, R.mipmap.b2, R.mipmap.c2};
    private int[] selImages = new int[]{R.mipmap.a1, R.mipmap.b1, R.mipmap.c1};
    // 选项数组
    private String[] names = new String[]{"首页", "换电订单", "个人中心"};

    private List<View> childs = new ArrayList<View>();
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private List<TextView> textViews = new ArrayList<TextView>();
    private List<ImageView> hiniViews = new ArrayList<ImageView>();

    private Context context;
    private Activity_Main_Tab activity;

    public MyTabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Because of this cast, only Activity_Main_Tab can host the widget; any other context
        // throws ClassCastException.
        activity = (Activity_Main_Tab) context;
        init(context);
    }

    public MyTabWidget(Context context, AttributeSet attrs) {
        // The three-argument constructor this delegates to has already run init and set activity.
        this(context, attrs, 0);
        activity = (Activity_Main_Tab) context;
    }

    public MyTabWidget(Context context) {
        super(context);
        activity = (Activity_Main_Tab) context;

        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 on every tab shares the bar's free width evenly among the three.
        lp.weight = 1;
        lp.gravity = Gravity.CENTER;
        // images.length drives the loop, so names and selImages need at least as many entries.
        for (int i = 0; i < images.length; i++) {
            // 代码的方式引入布局
            View view = inflater.inflate(R.layout.tab_item, null);
            ImageView iv = (ImageView) view.findViewById(R.id.tab_item_image);
            TextView tv = (TextView) view.findViewById(R.id.tab_item_name);
            ImageView hiniView = (ImageView) view.findViewById(R.id.tab_item_hini);
            iv.setImageResource(images[i]);
            tv.setText(names[i]);
            // Tab 0 starts selected, with the same dark text and icon that setTabTextBg gives a
            // selected tab.
            if (i == 0) {
                tv.setTextColor(Color.parseColor("#262626"));
                iv.setImageResource(selImages[i]);
            }

            addView(view, lp);
            childs.add(view);
            imageViews.add(iv);
            textViews.add(tv);
            hiniViews.add(hiniView);

            // The click listener needs an effectively final copy of i to capture this tab's
            // position.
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
        activity.setOnHiniChangeListener(litener);
    }

    // 改变tab字体颜色
    private void setTabTextBg(Context context, int position) {
        // 字体变色
        for (int i = 0; i < images.length; i++) {
            // For position 1, tab 1 gets the dark text and selImages[1], and tabs 0 and 2 get grey
            // text and their normal icons. A position outside 0 to 2 leaves every tab unselected.
            if (position == i) {
                textViews.get(i).setTextColor(Color.parseColor("#262626"));
                imageViews.get(i).setImageResource(selImages[i]);
                LogUtil.Log("点击" + position);
                continue;
            }
            textViews.get(i).setTextColor(Color.parseColor("#C6C8CC"));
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
        // The listener is notified exactly as it would be after a tap.
        setTabTextBg(context, i);
        listener.OnTabChanged(i);
    }

    // 显示对应tab的提示标记
    public class MyOnHiniChangeLitener implements Activity_Main_Tab.OnHiniChangeListener {

        @Override
        public void OnHiniChange(boolean[] bools) {
            // A false entry leaves its badge unchanged, so badges are only ever switched on here.
            // bools may hold at most three entries, because each index reads from hiniViews.
            for (int i = 0; i < bools.length; i++) {
                if (bools[i]) {
                    hiniViews.get(i).setVisibility(View.VISIBLE);
                }
            }
        }

    }
}
