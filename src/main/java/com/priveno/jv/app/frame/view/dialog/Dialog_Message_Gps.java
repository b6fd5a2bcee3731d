/*
 * Shows a single shared confirmation dialog that reports an OK tap to a caller's handler as an
 * empty message. The dialog lives in a static field, so ShowMsgDialog first dismisses any dialog
 * still showing, and cancle closes whichever is current.
 */
package com.priveno.jv.app.frame.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;

public class Dialog_Message_Gps {
    public static Dialog dialog;
    public static final int DIALOG_CLICK_OK = 1100;


    public static void ShowMsgDialog(final Context context, final Handler handler, final int what) {
        if (null != dialog) {
            dialog.dismiss();
        }

        dialog = new Dialog(context,
                R.style.dialog_message);

        View view = View.inflate(context, R.layout.dialog_message_gps, null);

        TextView message = (TextView) view.findViewById(R.id.dig_msg_message);

        TextView ok = (TextView) view.findViewById(R.id.ok);

        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);


        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // OK only sends the message; the dialog stays open until the caller calls cancle
                // or the user cancels it.
                if (handler == null) {
                    return;
                }
                HandlerHelper.sendEmpty(handler, what);

            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the static field, so it acts on the most recently shown dialog.
                dialog.cancel();
            }
        });
        dialog.setContentView(view);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();


        // Needs an Activity context; the window ends up 40dp narrower than the display.
        Display display = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        lp.width = (int) (display.getWidth() - ScreenSizeUtil.dip2px(context, 40));
        dialog.getWindow().setAttributes(lp);
    }


    public static void cancle() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
