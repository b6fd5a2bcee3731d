/*
 * Shows one animated progress dialog at a time, held in a static field so any caller can close it
 * with closeSubmitDialog. Showing it again dismisses the previous dialog first.
 */
package com.priveno.jv.app.frame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.util.LogUtil;

public class SubmitDialog {
    public static Dialog submitDialog;
    public static void showSubmitDialog(Context context){
        if(submitDialog!=null){
            submitDialog.dismiss();
        }
        submitDialog = new Dialog(context, R.style.dialog_submit);

        LogUtil.Log("d1");

        View view = View.inflate(context, R.layout.dialog_submit, null);
        LogUtil.Log("d2");

        ImageView imageView = view.findViewById(R.id.dialog_sumbit_image);

        // The drawable must be an AnimationDrawable or the cast throws. The animation is started
        // before the dialog is shown, so it appears already animating.
        imageView.setImageResource(R.drawable.image_code_animation);
        AnimationDrawable animationDrawable=(AnimationDrawable)imageView.getDrawable();
        animationDrawable.start();



        submitDialog.setContentView(view);
        LogUtil.Log("d5");
        submitDialog.setCancelable(true);
        submitDialog.setCanceledOnTouchOutside(false);
        submitDialog.show();
        LogUtil.Log("d6");
    }


    /**
     * This dismisses the dialog but keeps the reference, so the next showSubmitDialog call
     * dismisses it again before replacing it.
     */
    public static void closeSubmitDialog(){
        if(submitDialog!=null){
            submitDialog.dismiss();
        }
    }
}
