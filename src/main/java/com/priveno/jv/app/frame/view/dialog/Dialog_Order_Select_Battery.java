/*
 * Shows a centred dialog listing batteries, with the entry at count_position marked as selected.
 * Tapping an entry whose count is not zero marks it, passes the Battery and its index to the
 * static listener and closes the dialog; zero-count entries ignore taps. The dialog's height is
 * derived from its width.
 */
package com.priveno.jv.app.frame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Order_Select_Battery;
import com.priveno.jv.app.data.bean.Battery;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;

import java.util.ArrayList;

/**
 * 修改电池选择弹窗
 */

public class Dialog_Order_Select_Battery {

    /**
     * Static, so one listener is shared by every instance; it is called directly on a tap, so it
     * has to be assigned before an entry can be chosen.
     */
    public static ICDialog_Order_Select_Battery_Listener select_battery_listener;
    public void showMsgDialog(Context context, ArrayList<Battery> list, Integer count_position){
        final Dialog dialog = new Dialog(context,R.style.dialog_message);
        int sreen_w = ScreenSizeUtil.getWidth(context)- ScreenSizeUtil.dip2px(context,100);
        // The height keeps a 380:288 ratio to the width plus 10 dp; a 780 px width at density 3
        // gives 380*780/288 = 1029, plus 30, giving 1059.
        int sreen_h = 380*sreen_w/288+ScreenSizeUtil.dip2px(context,10);

        final View v2 = android.view.View.inflate(context, R.layout.dialog_order_select_battery,null);
        ImageView close_btn = (ImageView)v2.findViewById(R.id.dialog_x);
        close_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ListView list_view=(ListView) v2.findViewById(R.id.battery_list_view);
        final Adapter_Order_Select_Battery listAdapter= new Adapter_Order_Select_Battery(context,list);
        list_view.setAdapter(listAdapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Entries with a count of 0 cannot be chosen, and the dialog stays open.
                if(list.get(i).getCount() == 0){
                    return;
                }
                listAdapter.setSelectCount(i);
                select_battery_listener.ICOrderSelectBatteryClick(list.get(i),i);

                dialog.dismiss();

            }
        });
        // Marks the caller's current choice before the dialog appears.
        listAdapter.setSelectCount(count_position);

        dialog.setContentView(v2);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The size is applied to the window once the dialog is shown.
        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        dialogParams.width = sreen_w;
        dialogParams.height = sreen_h;
        dialog.getWindow().setAttributes(dialogParams);
    }

    public interface ICDialog_Order_Select_Battery_Listener
    {
        void ICOrderSelectBatteryClick(Battery battery,Integer index);

    }
}
