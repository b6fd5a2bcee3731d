package com.priveno.jv.app.frame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;

/**
 * Message dialogs: a title, the message and one or two buttons. Where a handler is given, the
 * confirming button sends "what" to it and closes the dialog; the other button only closes it.
 */
public class Dialog_Message {

    /** Confirm dialog: OK sends what, cancel closes. */
    public static void ShowMsgDialog(Context context, String msg, final Handler handler, final int what) {
        // Title "提示", buttons "确定" and "取消"; without a handler OK only closes.
        show(context, "提示", msg, "确定", "取消", handler, what);
    }

    /** Explanation of a benefit card (or other remark); one button that closes it. */
    public static void ShowBenefitsCardDescDialog(Context context, String desc) {
        // No cancel text and no handler: a single button that only closes.
        show(context, "说明", desc, "知道了", null, null, 0);
    }

    /** Vehicle not authenticated: ok (default "去认证") sends what; null labels take the defaults. */
    public static void ShowAuthenticationMsgDialog(Context context, String msg, String okText,
                                                   String cancelText, Handler handler, int what) {
        // Null labels fall back to "去认证" and "取消", so cancel is always shown here.
        show(context, "提示", msg, okText == null ? "去认证" : okText,
                cancelText == null ? "取消" : cancelText, handler, what);
    }

    /** Plain notice with one button that closes it. */
    public static void ShowMsgCancelDialog(Context context, String msg) {
        show(context, "提示", msg, "知道了", null, null, 0);
    }

    /** Unpaid order: "去支付" sends what. */
    public static void ShowMsgPayDialog(Context context, String msg, Handler handler, int what) {
        show(context, "提示", msg, "去支付", "取消", handler, what);
    }

    private static void show(Context context, String titleText, String msg, String okText,
                             String cancelText, final Handler handler, final int what) {
        // Each call builds a new dialog; nothing is kept, so earlier ones stay open until closed.
        final Dialog dialog = new Dialog(context, R.style.dialog_message);
        View view = View.inflate(context, R.layout.dialog_message, null);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        TextView message = (TextView) view.findViewById(R.id.dig_msg_message);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);

        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.setText(titleText);
        // Null message shown as empty text rather than "null".
        message.setText(msg == null ? "" : msg);
        ok.setText(okText);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a handler OK acts as a plain close button.
                if (handler != null) {
                    HandlerHelper.sendEmpty(handler, what);
                }
                dialog.dismiss();
            }
        });
        // A null cancel label hides the cancel button, giving the one-button forms.
        if (cancelText == null) {
            cancle.setVisibility(View.GONE);
        } else {
            cancle.setText(cancelText);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Back and a tap outside both close without sending what.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Width is set after show() through the window attributes; e.g. 1080 px screen at density
        // 3 gives 1080 - 120 = 960 px.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 20dp free on each side.
        lp.width = ScreenSizeUtil.getWidth(context) - ScreenSizeUtil.dip2px(context, 40);
        dialog.getWindow().setAttributes(lp);
    }
}
