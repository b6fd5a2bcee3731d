package com.priveno.jv.app.frame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.priveno.jv.app.R;

/**
 * Loading dialog shown while a picture is being compressed. The static field tracks at most one
 * instance at a time.
 */
public class Dialog_Compress_Pic_Load {
    public static Dialog submitDialog;

    public static void showSubmitDialog(Context context) {
        // The previous dialog is dismissed before the field is replaced, so no older loader stays
        // on screen without a reference.
        if (submitDialog != null) {
            submitDialog.dismiss();
        }
        submitDialog = new Dialog(context, R.style.dialog_submit);
        View view = View.inflate(context, R.layout.dialog_compress_pic_load, null);
        submitDialog.setContentView(view);
        // Back closes it, a tap outside does not.
        submitDialog.setCancelable(true);
        submitDialog.setCanceledOnTouchOutside(false);
        submitDialog.show();
    }

    public static void closeSubmitDialog() {
        // The field keeps the dismissed dialog; calling this again only dismisses it again.
        if (submitDialog != null) {
            submitDialog.dismiss();
        }
    }
}
