/*
 * Permission notes share one static Dialog slot: every show or top-note call dismisses whatever
 * the slot holds before storing its new dialog. The prompt form is built in show and sized by
 * setWidth, which reads the slot, so the slot must already hold the new dialog when setWidth runs.
 * Agree reports either as a Handler message or through power_listener, which is read only at click
 * time.
 */
package com.priveno.jv.app.frame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;

/**
 * Explains why a permission is needed before the system asks for it. "Agree" closes the dialog
 * and calls power_listener (set by the caller right after showing it) or, in the handler form,
 * sends "what". The top form is a button-less note shown at the top of the screen while the
 * system prompt is open; the caller closes it through the static dialog field.
 */
public class Dialog_Message_Power {
    /**
     * Shared by both forms; callers dismiss the top note through it, and the next show call
     * replaces it.
     */
    public static Dialog dialog;
    /**
     * Read when Agree is tapped, not when the dialog is shown, so a listener assigned after
     * ShowMsgDialog(context, msg) returns still receives the click.
     */
    public static ICDialog_Power_Listener power_listener;

    public interface ICDialog_Power_Listener {
        void ICPowerAgreeBtnClick();
    }

    public static void ShowMsgDialog(Context context, String msg) {
        show(context, msg, null, 0, false);
    }

    public static void ShowMsgDialog(Context context, String msg, Handler handler, int what) {
        show(context, msg, handler, what, true);
    }

    public static void ShowTopMsgDialog(Context context, String msg) {
        // Closes a prompt or an earlier note still held in the slot before replacing it.
        if (null != dialog) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.dialog_message);
        View view = View.inflate(context, R.layout.dialog_message_power, null);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.setText("权限使用说明");
        ((TextView) view.findViewById(R.id.dig_msg_message)).setText(msg);
        // Hides the button row, so the note has no Agree or cancel; with outside touches off, only
        // back or the caller's dismiss closes it.
        view.findViewById(R.id.lin_bottom).setVisibility(View.GONE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.show();
        setWidth(context);
    }

    private static void show(Context context, String msg, final Handler handler, final int what,
                             final boolean useHandler) {
        if (null != dialog) {
            dialog.dismiss();
        }
        // Captured by the click listeners so they close this instance even after a later call has
        // put another dialog into the slot.
        final Dialog current = new Dialog(context, R.style.dialog_message);
        dialog = current;
        View view = View.inflate(context, R.layout.dialog_message_power, null);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        TextView message = (TextView) view.findViewById(R.id.dig_msg_message);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.setText("权限使用说明");
        message.setText(msg);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current.dismiss();
                // The handler form never calls power_listener, and the listener form sends no
                // message.
                if (useHandler) {
                    HandlerHelper.sendEmpty(handler, what);
                } else if (power_listener != null) {
                    power_listener.ICPowerAgreeBtnClick();
                }
            }
        });
        // Cancel only closes; neither the listener nor the handler hears of it.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current.dismiss();
            }
        });
        current.setContentView(view);
        // Back and outside touches are ignored, so the user must pick Agree or cancel.
        current.setCancelable(false);
        current.setCanceledOnTouchOutside(false);
        current.show();
        setWidth(context);
    }

    private static void setWidth(Context context) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 40dp less than the screen width, leaving 20dp on each side.
        lp.width = ScreenSizeUtil.getWidth(context) - ScreenSizeUtil.dip2px(context, 40);
        dialog.getWindow().setAttributes(lp);
    }
}
