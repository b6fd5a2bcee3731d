/*
 * Shows the same loading overlay as the Activity version, but finds its container through a given
 * root View so it works inside fragments. A second setup method inserts the overlay straight into
 * a supplied container, such as a dialog's layout. One of the two setup methods must run before
 * any state method, because they assign the overlay and text views those methods use. When click
 * is true, taps post message what to the handler. start disables taps, while empty, fail and
 * load_noNetwork_animation re-enable them only for clickable overlays. success tolerates a missing
 * overlay; the other state methods do not.
 */
package com.priveno.jv.app.frame.view.widget;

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

//页面遮盖层控制
public class LoadAnimateHelper_Fragment {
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
    public void Init_Animate(Context mycontext, View view, int layout, final Handler handler, final int what, boolean click, boolean isStart, final int sign) {
        this.mycontext = mycontext;
        View contantview = View.inflate(mycontext, R.layout.loading, null);
        // layout must name a LinearLayout inside the passed view, such as the fragment's inflated
        // root.
        LinearLayout mlaver = view.findViewById(layout);
        // sign is the child index the overlay takes within that container.
        mlaver.addView(contantview, sign);

        image = contantview.findViewById(R.id.image);
        Animation animation = AnimationUtils.loadAnimation(mycontext, R.anim.load);
        // Linear interpolation keeps the rotation at an even speed.
        animation.setInterpolator(new LinearInterpolator());
        image.startAnimation(animation);


        load = contantview.findViewById(R.id.loadlinearlayout);
        loadtext = contantview.findViewById(R.id.loadtext);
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

    //弹窗内遮盖层操作  使用此方法
    public void Search_Animate_Dialog(Context packcontext, LinearLayout mlaver, final Handler handler, final int what, boolean click, boolean isStart, final int sign) {
        // This variant never sets image; mycontext is taken from packcontext so that
        // load_noNetwork_animation can read its string resources.
        this.mycontext = packcontext;
        View contantview = View.inflate(packcontext, R.layout.loading, null);
        // The caller passes the container in directly, so it can be any LinearLayout the caller
        // already holds; no lookup by id is needed.
        mlaver.addView(contantview, sign);
        load = contantview.findViewById(R.id.loadlinearlayout);
        loadtext = contantview.findViewById(R.id.loadtext);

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
        // Registering the click listener made the overlay clickable, so this stops retries from
        // firing while a load is in progress.
        load.setClickable(false);
        loadtext.setVisibility(View.VISIBLE);
        loadtext.setText("加载中...");
    }

    //开始加载动画
    public void start_animation_again() {
        // Only the visibility changes here; the text and clickability from the previous state are
        // kept.
        load.setVisibility(View.VISIBLE);
    }

    //成功加载
    public void success() {
        // The null check means that calling success before setup, while load is still null, does
        // nothing and does not throw.
        if (load != null)
            load.setVisibility(View.GONE);
    }

    //当没有数据的时候显示
    public void empty() {
        load.setVisibility(View.VISIBLE);
        if (isClickable) {
            load.setClickable(true);
            loadtext.setText("没有数据，请点击重试");
        } else {
            load.setClickable(false);
            loadtext.setText("没有数据");
        }
    }


    public void fail() {
        load.setVisibility(View.VISIBLE);
        if (isClickable) {
            load.setClickable(true);
            loadtext.setText("加载失败，请点击重试");
        } else {
            load.setClickable(false);
            loadtext.setText("加载失败");
        }
    }

    //无网络的动画显示
    public void load_noNetwork_animation() {
        load.setVisibility(View.VISIBLE);
        if (isClickable) {
            load.setClickable(true);
            // The message comes from string resources, which requires mycontext to have been set
            // by Init_Animate or Search_Animate_Dialog.
            loadtext.setText(mycontext.getString(R.string.app_load_nonetwork));
        } else {
            load.setClickable(false);
            loadtext.setText(mycontext.getString(R.string.app_load_nonetwork_notclick));
        }
    }
}
