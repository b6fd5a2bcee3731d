/*
 * Builds and shows confirmation dialogs for placing a battery-swap order, plus a vehicle picker,
 * and reports the user's choice to the caller only through Handler messages whose what codes the
 * caller passes in. Each of the three ShowMsgDialog overloads creates a new Dialog, stores it in
 * the shared dialog field and sizes its window after show(). The first two overloads gate
 * confirmation on an agreement checkbox held in isSelectDelegate, seeded from and saved to
 * SharedPreferences under the current account plus "DelegateStatus". The picked vehicle is not
 * returned; it is written into static Public_Data fields.
 */
package com.priveno.jv.app.frame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.widget.MyHorizontalScrollView;
import com.priveno.jv.app.ui.main.Activity_Agreement;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

public class Dialog_Order_Select_Car {

    /**
     * Replaced by every ShowMsgDialog call, so click handlers that read it at click time act on
     * whichever dialog this instance showed last.
     */
    public Dialog dialog = null;
    /**
     * Shared by every dialog this instance shows. Each new dialog resets it to false and sets it
     * to true only when the stored status is "1".
     */
    boolean isSelectDelegate = false;

    /**
     * selectTime 到达换电站的时限（分钟）
     */
    public void ShowMsgDialog(Context context, Handler handler, int aMax,
                              ArrayList<Vehicle> vehicleArrayList, int what1, int what2, String plate, String selectTime) {
        dialog = new Dialog(context, R.style.dialog_message);
        View view = View.inflate(context, R.layout.dialog_order_select_car, null);

        // Dialog width is the screen width less 100dp, and height keeps a 288:250 ratio plus 10dp;
        // for a 1080px screen at 3px per dp, width is 1080 - 300 = 780 and height is 780 * 250 /
        // 288 = 677 (integer division) + 30 = 707.
        final int windthFlag = ScreenSizeUtil.getWidth(context) - ScreenSizeUtil.dip2px(context, 100);
        final int heightFlag = windthFlag * 250 / 288 + ScreenSizeUtil.dip2px(context, 10);

        final MyHorizontalScrollView dialog_scrollview = (MyHorizontalScrollView) view.findViewById(R.id.dialog_scrollview);
        final ArrayList<Vehicle> list = vehicleArrayList;
        final TextView content = (TextView) view.findViewById(R.id.content);
        // The plate sits in a colored span rendered through Html.fromHtml; the sentence asks the
        // user to confirm ordering for that plate and to reach the station within selectTime
        // minutes.
        content.setText(Html.fromHtml("是否确定<span style='color:#007AFE;'>" + plate + "</span>即刻下单？下单后需在" + selectTime + "分钟内到达换电站。"));
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With a single vehicle there is nothing to switch to, so tapping the message does
                // nothing; otherwise the scroll view moves one dialog width to the right, to the
                // second panel.
                if (list.size() == 1) {
                    return;
                }
                dialog_scrollview.smoothScrollTo(windthFlag, 0);
            }
        });

        //代办点告知查询功能，获取用户是否选中，并设置颜色
        ImageView delegateSelectedImage = (ImageView) view.findViewById(R.id.delegateSelected);
        // Reset on every call because the field outlives earlier dialogs; without it a previous
        // dialog's toggle would carry into this one.
        isSelectDelegate = false;
        // Only the exact string "1" counts as agreed; a missing key, null or any other value
        // leaves the box showing the layout's default image. Unchecking is never saved, since only
        // ok1 writes this key and it only writes "1".
        String selectStatus = SharedPreferenceHelper.getString(context,"account",
                SharedPreferenceHelper.getAccount(context)+"DelegateStatus");
        if(selectStatus!= null && selectStatus.equals("1")){
            isSelectDelegate = true;
            delegateSelectedImage.setImageResource(R.mipmap.l_yes);
        }
        //选中或取消代办点告知协议
        delegateSelectedImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Toggles the in-memory flag and the icon together; the stored preference is
                // untouched until ok1 succeeds.
                if (isSelectDelegate){
                    isSelectDelegate = false;
                    delegateSelectedImage.setImageResource(R.mipmap.l_no1);
                } else{
                    isSelectDelegate = true;
                    delegateSelectedImage.setImageResource(R.mipmap.l_yes);
                }
            }
        });
        //阅读代办点告知协议
        TextView delegateText = (TextView) view.findViewById(R.id.delegateTextView);
        delegateText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the agreement screen with extra "way" set to "change"; the dialog stays
                // open underneath, so the checkbox state survives the round trip.
                Intent intent = new Intent(context, Activity_Agreement.class);
                intent.putExtra("way", "change");
                context.startActivity(intent);
            }
        });

        ImageView dialog_x = (ImageView) view.findViewById(R.id.dialog_x);
        dialog_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // dismiss() closes the dialog without sending any Handler message.
                dialog.dismiss();
            }
        });
        final RelativeLayout view1 = (RelativeLayout) view.findViewById(R.id.View1);
        final RelativeLayout view2 = (RelativeLayout) view.findViewById(R.id.View2);

        ListView listView_top = (ListView) view.findViewById(R.id.listview_top);
        // Row 0 starts marked as selected, but Public_Data is written only on a row click, so
        // confirming without a click leaves the order fields as they were before this dialog
        // opened.
        final Adapter_Select_Vehicle adapter_vehicle = new Adapter_Select_Vehicle(context, list, 0);
        listView_top.setAdapter(adapter_vehicle);
        listView_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                                    long arg3) {
                LogUtil.Log("position" + index);
                if (list != null && list.size() != 0) {
                    // The Handler message carries no data, so these static fields holding vin,
                    // plate, auth flag and row index are the only record of the tapped vehicle.
                    Public_Data.order_vin = list.get(index).getVin();

                    Public_Data.order_plate = list.get(index).getPlate();
                    Public_Data.order_car_isAuth = list.get(index).getIsAuth();
                    Public_Data.order_car_position = index;
                    // Rebuilds the message with the tapped plate in the same HTML form as the
                    // initial text.
                    content.setText(Html.fromHtml("是否确定<span style='color:#007AFE;'>" + list.get(index).getPlate() + "</span>即刻下单？下单后需在" + selectTime + "分钟内到达换电站。"));

                    // Returns to x = 0, the first panel, then hands the new selected index to the
                    // adapter.
                    dialog_scrollview.smoothScrollTo(0, 0);
                    adapter_vehicle.updateData(index);
                }
            }
        });

        TextView ok1 = (TextView) view.findViewById(R.id.ok1);
        TextView ok2 = (TextView) view.findViewById(R.id.ok2);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        TextView tView = (TextView) view.findViewById(R.id.title);
        TypefaceHelper.setTypefaceBolder(context, tView);
        dialog_scrollview.setSmoothScrollingEnabled(false);
        ok1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // With no handler the click is ignored and the dialog stays open.
                if (handler == null) {
                    return;
                }
                // Confirming requires the agreement box; if it is unchecked a centered toast asks
                // the user to read and accept the service agreement, and nothing else happens.
                if(!isSelectDelegate){
                    ToastHelper.showCenterToast(context,"请阅读并同意《换电服务协议》");
                    return;
                }
                //下单已阅读
                String selected = SharedPreferenceHelper.getAccount(context) +
                        "DelegateStatus";
                // Saved before the message is sent so later dialogs for this account open with the
                // box already checked.
                SharedPreferenceHelper.putString(context,"account",selected,"1");

                // what1 means confirm; ok2 sends what2 and skips the agreement check, while cancle
                // sends nothing. cancel() runs any cancel listener and then dismisses.
                handler.sendEmptyMessage(what1);
                dialog.cancel();
            }
        });
        ok2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (handler == null) {
                    return;
                }
                handler.sendEmptyMessage(what2);
                dialog.cancel();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });


        dialog.setContentView(view);
        // The back key cancels the dialog, but touches outside its window do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        // Window size is applied after show(); both panels then get the same width and height so
        // each fills exactly one page of the horizontal scroller.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = windthFlag;
        params.height = heightFlag;

        dialog.getWindow().setAttributes(params);
        ScreenSizeUtil.setLinearLayoutSize_Lin_Re(view1, windthFlag, heightFlag);
        ScreenSizeUtil.setLinearLayoutSize_Lin_Re(view2, windthFlag, heightFlag);

    }

    /**
     * selectTime 到达换电站的时限（分钟）
     */
    public void ShowMsgDialog(Context context, Handler handler, int aMax, int what1,
        String plate, String selectTime, String battModel, String dealTitle) {
        // Text-only variant with no vehicle list and no HTML: plate, optional battModel and
        // selectTime form one plain sentence.
        dialog = new Dialog(context, R.style.dialog_message);
        View contentView = View.inflate(context, R.layout.dialog_order_create_alert, null);
        final TextView content = (TextView) contentView.findViewById(R.id.content);

        String str = "是否确定" + plate + "即刻下单？";
        // A null battModel drops the model clause, while an empty string still adds the clause
        // with nothing after it.
        if (battModel!= null){
            str = str + "当前下单电池型号" + battModel;
        }
        str = str + " 下单后需在" + selectTime + "分钟内到达换电站。";
        content.setText(str);

        final TextView check_msg =  (TextView)contentView.findViewById(R.id.check_message);
        final ImageView check_output_img =  (ImageView)contentView.findViewById(R.id.check_icon);
        //如果电池型号过期或者品牌待定，显示信息
        if(!"".equals(dealTitle)){
            check_output_img.setVisibility(View.VISIBLE);
            check_msg.setVisibility(View.VISIBLE);
            check_msg.setText(dealTitle);
        }

        //代办点告知查询功能，获取用户是否选中，并设置颜色
        ImageView delegateSelectedImage = (ImageView) contentView.findViewById(R.id.delegateSelected);
        // Same seeding and toggling as the first overload, using the same field and the same
        // preference key, so both dialogs agree on the stored state.
        isSelectDelegate = false;
        String selectStatus = SharedPreferenceHelper.getString(context,"account",
                SharedPreferenceHelper.getAccount(context)+"DelegateStatus");
        if(selectStatus!= null && selectStatus.equals("1")){
            isSelectDelegate = true;
            delegateSelectedImage.setImageResource(R.mipmap.l_yes);
        }
        //选中或取消代办点告知协议
        delegateSelectedImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isSelectDelegate){
                    isSelectDelegate = false;
                    delegateSelectedImage.setImageResource(R.mipmap.l_no1);
                } else{
                    isSelectDelegate = true;
                    delegateSelectedImage.setImageResource(R.mipmap.l_yes);
                }
            }
        });
        //阅读代办点告知协议
        TextView delegateText = (TextView) contentView.findViewById(R.id.delegateTextView);
        delegateText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, Activity_Agreement.class);
                intent.putExtra("way", "change");
                context.startActivity(intent);
            }
        });

        TextView ok1 = (TextView) contentView.findViewById(R.id.ok1);
        TextView cancle = (TextView) contentView.findViewById(R.id.cancle);
        TextView tView = (TextView) contentView.findViewById(R.id.title);
        TypefaceHelper.setTypefaceBolder(context, tView);
        ok1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (handler == null) {
                    return;
                }
                if(!isSelectDelegate){
                    ToastHelper.showCenterToast(context,"请阅读并同意《换电服务协议》");
                    return;
                }
                //下单已阅读
                String selected = SharedPreferenceHelper.getAccount(context) +
                        "DelegateStatus";
                SharedPreferenceHelper.putString(context,"account",selected,"1");
                // Confirm sends aMax here, while what1 is used by cancle below, so the codes play
                // different roles than in the first overload.
                handler.sendEmptyMessage(aMax);
                // Reads the field at click time rather than a local, so it closes the latest
                // dialog shown by this instance.
                Dialog_Order_Select_Car.this.dialog.cancel();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Unlike the first overload, cancelling reports back via what1, and with a null
                // handler the button does nothing and the dialog stays open.
                if (handler == null) {
                    return;
                }
                handler.sendEmptyMessage(what1);
                Dialog_Order_Select_Car.this.dialog.cancel();
            }
        });

        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Width is 280 times the dp_1 dimension in pixels, for example 280 * 3 = 840px when dp_1
        // resolves to 3px; height is left to the layout.
        int windthFlag = (int) (280 * content.getResources().getDimension(R.dimen.dp_1));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = windthFlag;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * 可点击列表dialog
     */
    public void ShowMsgDialog(Context context, Handler handler, ArrayList<Vehicle> itemList,
                              String vin, int aMax) {
        // Vehicle-switch picker that reuses the select-car layout but hides View1, so only View2
        // shows; no confirm or cancel buttons are wired, only the close icon and the list.
        dialog = new Dialog(context, R.style.dialog_message);
        final int windthFlag = ScreenSizeUtil.getWidth(context) - ScreenSizeUtil.dip2px(context, 100);
        final int heightFlag = windthFlag * 250 / 288 + ScreenSizeUtil.dip2px(context, 10);

        View view = View.inflate(context, R.layout.dialog_order_select_car, null);
        final MyHorizontalScrollView scrollView = (MyHorizontalScrollView) view.findViewById(R.id.dialog_scrollview);
        final ArrayList<Vehicle> list = itemList;
        final TextView content = (TextView) view.findViewById(R.id.content);
        ImageView dialog_x = (ImageView) view.findViewById(R.id.dialog_x);

        dialog_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        final RelativeLayout view1 = (RelativeLayout) view.findViewById(R.id.View1);
        final RelativeLayout view2 = (RelativeLayout) view.findViewById(R.id.View2);
        view1.setVisibility(View.GONE);

        // The initial mark goes to the last row whose plate equals vin, or to row 0 when none
        // match or vin is null; with plates [A, B, C] and vin "B", select becomes 1.
        int select = 0;
        for (int i = 0; i < list.size(); i++) {
            Vehicle vehicle = (Vehicle) list.get(i);
            if(vin != null && vehicle.getPlate() != null && vin.equals(vehicle.getPlate())){
                select = i;
            }
        }
        ListView listView_top = (ListView) view.findViewById(R.id.listview_top);
        final Adapter_Select_Vehicle adapter_vehicle = new Adapter_Select_Vehicle(context, list, select);
        listView_top.setAdapter(adapter_vehicle);

        listView_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                                    long arg3) {
                LogUtil.Log("position" + index);
                if (list != null && list.size() != 0) {
                    Vehicle vehicle = (Vehicle) list.get(index);
                    // Tapping the vehicle that matches vin is a no-op; any other row is stored in
                    // Public_Data.select_change_vehicle and aMax is sent, and this listener leaves
                    // the dialog open.
                    if(vin != null && vin.equals(vehicle.getPlate())){
                        return;
                    }
                    Public_Data.select_change_vehicle = vehicle;
                    handler.sendEmptyMessage(aMax);
                }
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        // Uses the same width and height formula as the first overload, applied after show().
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = windthFlag;
        params.height = heightFlag;
        dialog.getWindow().setAttributes(params);
        ScreenSizeUtil.setLinearLayoutSize_Lin_Re(view1, windthFlag, heightFlag);
        ScreenSizeUtil.setLinearLayoutSize_Lin_Re(view2, windthFlag, heightFlag);
    }
}
