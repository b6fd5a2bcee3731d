/*
 * Shows a bottom-anchored sheet that offers a local picture or the camera, and reports the choice
 * back through a Handler. Each option button passes the caller's msg, together with PHONE_LOC or
 * PHONE_CARMERA, to HandlerHelper.sendFlag and then cancels the dialog. The cancel text only
 * closes it. No state is kept between calls, so each call builds a fresh dialog.
 */
package com.priveno.jv.app.frame.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.util.LogUtil;

public class Dialog_UpLoad_Photo {
    /**
     * These are the flag values sent with the choice; whoever handles msg tells the two options
     * apart by them.
     */
    public static final int PHONE_LOC = 0X01;
    public static final int PHONE_CARMERA = 0X02;
    /**
     * mContext must be an Activity, because the width step below casts it; msg is handed through
     * unchanged to the handler.
     */
    public void ShowDialog(Context mContext,Handler handler,int msg){
        LogUtil.Log("aaaaaxxxx0");

        final Dialog submitDialog;

        submitDialog = new Dialog(mContext, R.style.dialog_up_photo);

        View view = View.inflate(mContext, R.layout.dialog_up_logo, null);
        LogUtil.Log("aaaaaxxxx1");


        LinearLayout loc_pic = view.findViewById(R.id.loc_pic);
        LinearLayout takephone = view.findViewById(R.id.takephone);
        TextView cancle = view.findViewById(R.id.cancle);
        LogUtil.Log("aaaaaxxxx2");

        loc_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HandlerHelper.sendFlag(handler,msg,PHONE_LOC);
                submitDialog.cancel();
            }
        });
        takephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HandlerHelper.sendFlag(handler,msg,PHONE_CARMERA);
                submitDialog.cancel();
            }
        });
        LogUtil.Log("aaaaaxxxx3");

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitDialog.cancel();
            }
        });
        LogUtil.Log("aaaaaxxxx3-1");

        submitDialog.setContentView(view);
        LogUtil.Log("aaaaaxxxx3-2");

        // The back key closes the dialog but taps outside it do not, so a choice is reported only
        // through the two option buttons.
        submitDialog.setCancelable(true);
        LogUtil.Log("aaaaaxxxx3-3");

        submitDialog.setCanceledOnTouchOutside(false);
        LogUtil.Log("aaaaaxxxx3-4");

        submitDialog.show();
        LogUtil.Log("aaaaaxxxx4");


        submitDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        //获取屏幕宽度
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = submitDialog.getWindow().getAttributes();
        // The width is the display width in pixels minus 20 pixels, e.g. 1080 gives 1060.
        lp.width = d.getWidth()-20;
        submitDialog.getWindow().setAttributes(lp);
    }
}
