/*
 * Shows a bottom-anchored sheet for picking a photo source, local images or the camera, and
 * reports the choice through HandlerHelper.sendFlag with the caller's agreeMax code plus PHONE_LOC
 * or PHONE_CARMERA. The two show methods build the same layout and listeners, and the second also
 * blanks the title. Each call creates its own Dialog, so no state is shared. The context must be
 * an Activity because the display size is read through it.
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

public class Dialog_UpLoad_Phone {

    /** 手机本地图片返回码 */
    public final static int PHONE_LOC = 1;
    /** 手机拍照返回码 */
    public final static int PHONE_CARMERA = 2;

    public Dialog_UpLoad_Phone() {

    }

    public void ShowDialog(Context context, Handler handler, int agreeMax) {
        final Handler dilogHandler = handler;
        final Context mcontext = context;
        final Dialog submitDialog = new Dialog(mcontext, R.style.dialog_up_photo);
        View view = View.inflate(mcontext, R.layout.dialog_up_idcard, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        LinearLayout loc_pic = (LinearLayout) view.findViewById(R.id.loc_pic);
        LinearLayout takephone = (LinearLayout) view.findViewById(R.id.takephone);
        TextView cancle_pic = (TextView) view.findViewById(R.id.cancle);
        loc_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Both choices send the same agreeMax code, and only the flag tells the receiver
                // which source was picked; the dialog closes right after.
                HandlerHelper.sendFlag(dilogHandler, agreeMax, PHONE_LOC);
                submitDialog.cancel();
            }
        });
        takephone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                HandlerHelper.sendFlag(dilogHandler, agreeMax, PHONE_CARMERA);
                submitDialog.cancel();
            }
        });


        cancle_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Cancel closes the sheet without messaging the handler.
                submitDialog.cancel();
            }
        });

        submitDialog.setContentView(view);
        submitDialog.setCancelable(true);
        submitDialog.setCanceledOnTouchOutside(false);

        // Gravity and width are set after show(): the window is pinned to the bottom center and
        // made 20px narrower than the display.
        submitDialog.show();

        //以下是按底部显示的属性
        submitDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The cast throws ClassCastException when the context is not an Activity, for example an
        // application context.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = submitDialog.getWindow().getAttributes();
        p.width = d.getWidth() - 20;
        submitDialog.getWindow().setAttributes(p);

    }
    public void ShowDialog_Paper_Up(Context context, Handler handler, int agreeMax) {
        final Handler dilogHandler =handler;
        final Context mcontext = context;
        final Dialog submitDialog=new Dialog(mcontext,R.style.dialog_up_photo);
        View view = View.inflate(mcontext, R.layout.dialog_up_idcard, null);
        TextView title= (TextView) view.findViewById(R.id.title);
        LinearLayout loc_pic=(LinearLayout) view.findViewById(R.id.loc_pic);
        LinearLayout takephone= (LinearLayout) view.findViewById(R.id.takephone);
        TextView cancle_pic= (TextView) view.findViewById(R.id.cancle);
        // This is the only difference from ShowDialog: the title is set to empty text.
        title.setText("");
        loc_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same flags and the same code as ShowDialog, so the receiver cannot tell which of
                // the two methods opened the sheet.
                HandlerHelper.sendFlag(dilogHandler, agreeMax, PHONE_LOC);
                submitDialog.cancel();
            }
        });
        takephone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                HandlerHelper.sendFlag(dilogHandler, agreeMax, PHONE_CARMERA);
                submitDialog.cancel();
            }
        });


        cancle_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                submitDialog.cancel();
            }
        });





        submitDialog.setContentView(view);
        submitDialog.setCancelable(true);
        submitDialog.setCanceledOnTouchOutside(false);

        submitDialog.show();

        //以下是按底部显示的属性
        submitDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Same bottom placement and display-width sizing as ShowDialog, with the same Activity
        // requirement on context.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = submitDialog.getWindow().getAttributes();
        p.width = d.getWidth() - 20;
        submitDialog.getWindow().setAttributes(p);
    }

}
