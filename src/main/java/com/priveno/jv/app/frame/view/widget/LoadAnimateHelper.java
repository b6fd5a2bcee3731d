/*
 * Inserts a loading overlay into a LinearLayout of an Activity and switches it between loading,
 * success, empty, failure and no-network states. Init_Animate must run first. It inflates the
 * overlay, starts the spinner rotation and stores the overlay, text and image views that every
 * state method then writes to. When click is true, tapping the overlay posts message what through
 * HandlerHelper to the given handler so the caller can reload. The state methods decide whether
 * that tap is live by toggling clickability.
 */
package com.priveno.jv.app.frame.view.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.util.HandlerHelper;

/**
 * Overlay state lives in instance fields, so each instance drives the overlay from its own
 * Init_Animate call.
 */
public class LoadAnimateHelper {
    //上下文
    private Context mycontext;
    //加载遮罩层
    private LinearLayout load;
    //遮罩层文字
    private TextView loadtext;
    //旋转图片
    private ImageView image;
    //控件是否可以点击加载数据
    private boolean isClickable;

    //遮罩层操作  使用此方法
    public void Init_Animate(Context mycontext, int layout, final Handler handler, final int what,
                             boolean click, boolean isStart, final int sign) {
        this.mycontext = mycontext;
        View view = View.inflate(mycontext, R.layout.loading, null);
        // The context must be an Activity, and layout must be the id of a LinearLayout in its
        // current content view.
        LinearLayout mlaver = (LinearLayout) ((Activity) mycontext).findViewById(layout);
        // sign is the child index where the overlay is inserted, so 0 places it before the
        // existing children.
        mlaver.addView(view, sign);
        load = (LinearLayout) view.findViewById(R.id.loadlinearlayout);
        loadtext = (TextView) view.findViewById(R.id.loadtext);
        image = (ImageView) view.findViewById(R.id.image);

        //旋转动画
        Animation animation = AnimationUtils.loadAnimation(mycontext, R.anim.load);
        // A linear interpolator keeps the spinner's rotation speed constant, with no easing in and
        // out on each cycle.
        animation.setInterpolator(new LinearInterpolator());
        image.startAnimation(animation);

        //控件是否允许点击加载
        this.isClickable = click;
        if (click) {
            load.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发消息重新加载数据
                    HandlerHelper.sendFlag(handler, what, 5);
                }
            });
        }
        if (isStart) {
            start();
        }

    }

    //显示加载中
    public void start() {
        load.setVisibility(View.VISIBLE);
        // Setting a click listener makes the view clickable, so this turns taps off while loading.
        // The empty and failure states turn them back on when isClickable is set.
        load.setClickable(false);
        loadtext.setVisibility(View.VISIBLE);
        loadtext.setText("加载中...");
    }

    //开始加载动画
    public void start_animation_again() {
        // Unlike start, this leaves clickability and text visibility as the previous state set
        // them, so an overlay left clickable by empty or a failure stays tappable.
        loadtext.setText("加载中...");
        load.setVisibility(View.VISIBLE);
    }

    //成功加载
    public void success() {
        load.setVisibility(View.GONE);
    }

    //当没有数据的时候显示
    public void empty() {
        load.setVisibility(View.VISIBLE);
        // The retry hint and a live tap appear only when the overlay was set up with click true.
        if (isClickable) {
            load.setClickable(true);
            loadtext.setText("数据为空" + "，请点击重试");
        } else {
            load.setClickable(false);
            loadtext.setText("数据为空");
        }
    }

    //加载数据错误的动画显示
    public void load_fail_animation() {
        load.setVisibility(View.VISIBLE);
        if (isClickable) {
            load.setClickable(true);
            loadtext.setText("加载数据失败" + "，请点击重试");
        } else {
            load.setClickable(false);
            loadtext.setText("加载数据失败");
        }
    }

    //无网络的动画显示
    public void load_noNetwork_animation() {
        load.setVisibility(View.VISIBLE);
        if (isClickable) {
            load.setClickable(true);
            loadtext.setText("当前网络不可用,请检查网络后，再点击重试");
        } else {
            load.setClickable(false);
            loadtext.setText("当前网络不可用,请检查网络");
        }
    }
}
