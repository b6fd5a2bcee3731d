/*
 * Builds a new dialog per call and keeps no state. Both public forms go through show, which fills
 * the amount line, decides from isDatong, msg and needRenew whether the content line and renew
 * button appear, and wires OK and renew to the handler. The short form passes no handler and false
 * flags, so it shows only the amount and an OK that closes.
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
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;

/**
 * "Order placed" dialog with the expected amount. In the full form, a Datong vehicle also sees
 * the benefit-card message, and when the card needs renewing a renew button that sends whatRenew;
 * OK sends whatOk. The short form only closes.
 */
public class Dialog_Order_Ok {

    /**
     * Null message and false flags: content and renew stay hidden, and OK, with no handler, only
     * closes.
     */
    public void ShowMsgDialog(Context context, String amount) {
        show(context, amount, null, false, false, null, 0, 0);
    }

    public void ShowMsgDialog(Context context, String amount, String msg, Boolean needRenew, Boolean isDatong,
                              Handler handler, int whatRenew, int whatOk) {
        // Boolean.TRUE.equals turns a null flag into false. This method takes whatRenew before
        // whatOk while show takes whatOk first, so the arguments are passed in show's order.
        show(context, amount, msg, Boolean.TRUE.equals(needRenew), Boolean.TRUE.equals(isDatong),
                handler, whatOk, whatRenew);
    }

    private void show(Context context, String amount, String msg, boolean needRenew, boolean isDatong,
                      final Handler handler, final int whatOk, final int whatRenew) {
        final Dialog dialog = new Dialog(context, R.style.dialog_message);
        View view = View.inflate(context, R.layout.dialog_order_ok, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView money = (TextView) view.findViewById(R.id.money);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView ok = (TextView) view.findViewById(R.id.ok1);
        TextView renew = (TextView) view.findViewById(R.id.ok2);
        TypefaceHelper.setTypefaceBolder(context, title);
        title.setText("下单成功");
        // getStringNull guards a null amount; for example, amount "35.5" shows 预计费用：35.5元.
        money.setText("预计费用：" + StringHelper.getStringNull(amount) + "元");

        // The message appears only for a Datong vehicle with non-empty text; otherwise the line is
        // removed from the layout.
        if (isDatong && !StringHelper.isStringNull(msg)) {
            content.setVisibility(View.VISIBLE);
            content.setText(msg);
        } else {
            content.setVisibility(View.GONE);
        }
        // Renew needs both flags; for a non-Datong vehicle needRenew has no effect.
        if (isDatong && needRenew) {
            renew.setVisibility(View.VISIBLE);
            renew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HandlerHelper.sendEmpty(handler, whatRenew);
                    dialog.dismiss();
                }
            });
        } else {
            renew.setVisibility(View.GONE);
        }
        // OK checks the handler before sending, so with the short form's null handler it only
        // closes.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    HandlerHelper.sendEmpty(handler, whatOk);
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 80dp narrower than the screen, leaving 40dp on each side.
        lp.width = ScreenSizeUtil.getWidth(context) - ScreenSizeUtil.dip2px(context, 80);
        dialog.getWindow().setAttributes(lp);
    }
}
