/*
 * Wires a row of labels to matching indicator views: clicking a label shows its indicator, hides
 * the others and posts the index to a Handler. The selected index lives in the static oldIndex,
 * which every group set up through this class shares, and setSelected redraws a set of indicators
 * from it. The two arrays are paired by position, and indicatorViews must be at least as long as
 * textViews.
 */
package com.priveno.jv.app.frame.view.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PageIndicatorHelper {

    /**
     * Starts at 0, so clicking the first label before any other click changes nothing. It is
     * static, so one value is shared by all callers.
     */
    public static int oldIndex;

    /**
     * 设置点击事件
     *
     * @param textViews      显示的文字
     * @param indicatorViews 显示的指示器
     * @param handler        传递点击参数的handler  可以传null
     * @param what           when传递给handler的what
     */
    public static void initIndicator(Context context, final TextView[] textViews,
                                     final View[] indicatorViews,
                                     final Handler handler, final int what) {

        // With a null handler, no click listeners are installed at all.
        if (null == handler) {
            return;
        }
        LogUtil.Log("混淆-f2-4-1");
        for (int i = 0; i < textViews.length; i++) {
            LogUtil.Log("混淆-f2-4-2");
            final int index = i;
            TextView textView = textViews[i];
            final View indicatorView = indicatorViews[i];
            // Built once per label: every indicator except the label's own, to be hidden when that
            // label is clicked.
            final List<View> notSelectViews = new ArrayList<View>();
            for (int j = 0; j < textViews.length; j++) {
                LogUtil.Log("混淆-f2-4-3");
                if (i != j) {
                    LogUtil.Log("混淆-f2-4-4");
                    notSelectViews.add(indicatorViews[j]);
                }
            }
            LogUtil.Log("混淆-f2-4-5");
            textViews[index].setOnClickListener(new View.OnClickListener() {//设置点击事件 设置为选中效果
                @Override
                public void onClick(View view) {
                    LogUtil.Log("混淆-PageIndicatorHelper_点击");
                    LogUtil.Log("混淆-f2-4-6");
                    // Clicking the label that is already selected does nothing and posts no
                    // message.
                    if (oldIndex == index) {
                        return;
                    }
                    oldIndex = index;
                    LogUtil.Log("混淆-f2-4-7");
                    indicatorView.setVisibility(View.VISIBLE); //设置选中
                    if (null == handler) {
                        return;
                    }
                    HandlerHelper.sendFlag(handler, what, index); //并且传递参数
                    for (int k = 0; k < notSelectViews.size(); k++) { //设置其余为没选中
                        LogUtil.Log("混淆-f2-4-设置颜色-"+k);
                        notSelectViews.get(k).setVisibility(View.GONE);
                    }

                    LogUtil.Log("混淆-f2-4-点击完成");
                }
            });
        }

    }

    /**
     * Shows the indicator at oldIndex and hides all others. Example: with oldIndex 2 and four
     * views, view 2 is visible and views 0, 1 and 3 are GONE.
     */
    public static void setSelected(Context context, View[] indicatorViews) {

        for (int i = 0; i < indicatorViews.length; i++) {
            if (oldIndex == i) { //设置选中
                indicatorViews[i].setVisibility(View.VISIBLE);
            } else { //设置没选中的
                indicatorViews[i].setVisibility(View.GONE);
            }
        }

    }
}
