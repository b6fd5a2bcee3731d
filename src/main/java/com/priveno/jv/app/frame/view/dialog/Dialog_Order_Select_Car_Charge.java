/*
 * Shows a charging-order confirmation dialog in which the user can switch vehicle from a list on a
 * second panel; confirming sends the caller's aMax code to the handler. The Dialog is a local, so
 * each call stands alone and nothing persists between calls. The picked vin and plate go only into
 * static Public_Data fields.
 */
package com.priveno.jv.app.frame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Select_Vehicle;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.widget.MyHorizontalScrollView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

public class Dialog_Order_Select_Car_Charge {

    public void ShowMsgDialog(Context context,Handler handler, ArrayList<Vehicle> itemList,
                              int aMax,String START_tile ) {
      final Dialog  dialog = new Dialog(context, R.style.dialog_message);
        final int windthFlag = ScreenSizeUtil.getWidth(context)-ScreenSizeUtil.dip2px(context, 100);
        // Same width rule as the swap dialog, but height uses a 686:808 ratio; for a width of
        // 780px at 3px per dp, height is 780 * 808 / 686 = 918 (integer division) + 30 = 948.
        final int heightFlag=windthFlag*808/686+ScreenSizeUtil.dip2px(context, 10);

       View view=View.inflate(context,R.layout.dialog_order_select_car_charge, null);
        final MyHorizontalScrollView dialog_scrollview=(MyHorizontalScrollView) view.findViewById(R.id.dialog_scrollview);
        final ArrayList<Vehicle> list = itemList;
       final TextView content=(TextView) view.findViewById(R.id.content);
       // The initial text uses START_tile in a green span and has no arrival-time clause.
       content.setText(Html.fromHtml("是否确定<span style='color:#00AF66;'>" + START_tile+ "</span>即刻下单？"));
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A single vehicle leaves nothing to switch to, so tapping the message does
                // nothing.
                if(list.size()==1){
                    return;
                }
                dialog_scrollview.smoothScrollTo(windthFlag, 0);
            }
        });
        ImageView dialog_x=(ImageView) view.findViewById(R.id.dialog_x);
        dialog_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
       final RelativeLayout view1= (RelativeLayout) view.findViewById(R.id.View1);
       final RelativeLayout view2= (RelativeLayout) view.findViewById(R.id.View2);

        ListView listView_top=(ListView) view.findViewById(R.id.listview_top);
        final Adapter_Select_Vehicle adapter_vehicle=new Adapter_Select_Vehicle(context,list,0);
        listView_top.setAdapter(adapter_vehicle);
        listView_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                                    long arg3) {
                LogUtil.Log("position"+index);
                if(list!=null&&list.size()!=0){
                    // Only vin and plate are written, so order_car_isAuth and order_car_position
                    // keep earlier values; the rebuilt message also adds a fixed 10-minute arrival
                    // clause that the initial text lacks.
                    Public_Data.order_vin=list.get(index).getVin();
                    Public_Data.order_plate=list.get(index).getPlate();
                    content.setText(Html.fromHtml("是否确定<span style='color:#00AF66;'>" + list.get(index).getPlate()+ "</span>即刻下单？下单后需在10分钟内到达换电站。"));
                    dialog_scrollview.smoothScrollTo(0, 0);
                    adapter_vehicle.updateData(index);
                }
            }
        });
        
        // A second close icon; like dialog_x it dismisses without messaging the handler.
        ImageView dialog_y=(ImageView) view.findViewById(R.id.dialog_y);
        dialog_y.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });


        TextView ok1 = (TextView) view.findViewById(R.id.ok1);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
       final TextView tView = (TextView) view.findViewById(R.id.title);
        TypefaceHelper.setTypefaceBolder(context, tView);
dialog_scrollview.setSmoothScrollingEnabled(false);
        
        ok1.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
            	if(handler==null){
                    return;
                }
                // The message carries no vehicle data; if no row was tapped, Public_Data still
                // holds whatever was there before.
                handler.sendEmptyMessage(aMax);
                dialog.cancel();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // Cancel closes the dialog without sending any message.
                dialog.cancel();
            }
        });



        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        // Sizing follows show(); both panels take the dialog's size so each fills one page of the
        // scroller.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = windthFlag;
        params.height = heightFlag;
        dialog.getWindow().setAttributes(params);
        ScreenSizeUtil.setLinearLayoutSize_Lin_Re(view1, windthFlag, heightFlag);
        ScreenSizeUtil.setLinearLayoutSize_Lin_Re(view2, windthFlag, heightFlag);

    }

}
