/*
 * Builds the list rows in code, one 50dp TextView per number, inside the lin_phone container of a
 * bottom-anchored dialog. A tap on a row writes the number into the shared
 * Public_Data.contact_phone, then posts it with "what" and closes the dialog, so the handler can
 * take the chosen number from either the message or the shared field.
 */
package com.priveno.jv.app.frame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;

import java.util.ArrayList;

/**
 * Bottom sheet listing a station's phone numbers. The number tapped becomes
 * Public_Data.contact_phone (what the callers confirm and dial) and is sent with "what".
 */
public class Dialog_Phone {

    public void ShowDialog(Context context, ArrayList<String> phones, final Handler handler, final int what) {
        final Dialog dialog = new Dialog(context, R.style.dialog_message);
        View view = View.inflate(context, R.layout.dialog_phone, null);
        LinearLayout lin_phone = (LinearLayout) view.findViewById(R.id.lin_phone);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);

        // Row height in pixels, computed once for all rows.
        int height = ScreenSizeUtil.dip2px(context, 50);
        // An empty list gives a sheet with only the cancel button.
        for (int i = 0; i < phones.size(); i++) {
            // The trimmed number is the one displayed, stored and sent, so " 010-1234 " becomes
            // "010-1234".
            final String phone = phones.get(i).trim();
            TextView item = new TextView(context);
            item.setText(phone);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before the message is sent, so a handler reading contact_phone sees this
                    // number.
                    Public_Data.contact_phone = phone;
                    HandlerHelper.sendData(handler, what, phone);
                    dialog.dismiss();
                }
            });
            lin_phone.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        // Gravity is set before show so the sheet opens at the bottom edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Full screen width less 40dp, leaving 20dp on each side.
        lp.width = ScreenSizeUtil.getWidth(context) - ScreenSizeUtil.dip2px(context, 40);
        dialog.getWindow().setAttributes(lp);
    }
}
