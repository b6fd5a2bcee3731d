/*
 * Builds a new fixed-text dialog on each call and keeps no state between calls; OK reports through
 * the handler and cancel only closes, leaving the caller to act on the message.
 */
package com.priveno.jv.app.frame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.TypefaceHelper;

/**
 * Confirm dialog before a charging order is placed: OK sends "what" and closes, cancel closes.
 */
public class Dialog_Order_Charge_New {
    public void ShowMsgDialog(Context context, final Handler handler, final int what) {
        final Dialog dialog = new Dialog(context, R.style.dialog_message);
        View view = View.inflate(context, R.layout.dialog_order_charge_new, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView ok = (TextView) view.findViewById(R.id.ok1);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        TypefaceHelper.setTypefaceBolder(context, title);
        title.setText("确认下单");
        content.setText("是否确认下单并开始充电？");

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no handler the OK tap does nothing and the dialog stays open; cancel or
                // back still close it.
                if (handler == null) {
                    return;
                }
                // The message is posted before the dialog is cancelled.
                HandlerHelper.sendEmpty(handler, what);
                dialog.cancel();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Back closes the dialog, but touches outside it do not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 100dp narrower than the screen, leaving 50dp on each side.
        lp.width = ScreenSizeUtil.getWidth(context) - ScreenSizeUtil.dip2px(context, 100);
        dialog.getWindow().setAttributes(lp);
    }
}
