/*
 * Lists failed orders in a `ListView`, one row per `OdrOrder`, showing the order time, VIN,
 * vehicle model, customer name and failure reason. Rows are recycled through a tag-stored holder,
 * and every text field is rewritten on each bind, so no value carries over from a previous order.
 */
package com.priveno.jv.app.data.adapter.operate;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.OdrOrder;

import java.util.ArrayList;

public class Adapter_Station_Battery_Order_Fail extends BaseAdapter {

    private Context context;
    private ArrayList<OdrOrder> list_data = new ArrayList<OdrOrder>();

    /**
     * The list is kept by reference, so later changes to it appear after the caller notifies the
     * adapter.
     */
    public Adapter_Station_Battery_Order_Fail(Context context, ArrayList<OdrOrder> list_data, Handler handler) {
        this.list_data = list_data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list_data.size();
    }

    @Override
    public Object getItem(int position) {
        return list_data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder curHolder = null;
        // The order is read before the view is prepared; an out-of-range position throws here.
        final OdrOrder fgBatteryOrder = list_data.get(position);

        if (convertView == null) {
            curHolder = new Holder();
            convertView = View.inflate(context, R.layout.item_my_station_battery_order_list_fail_order, null);
            curHolder.orderCreateTimeTextView = convertView.findViewById(R.id.battery_order_createtime_textview);
            curHolder.carVinTextView = convertView.findViewById(R.id.battery_vin_textview);
            curHolder.carModelTextView = convertView.findViewById(R.id.battery_car_model_textview);
            curHolder.carOwnerTextView = convertView.findViewById(R.id.battery_car_owner_textview);
            curHolder.orderFailTextView = convertView.findViewById(R.id.battery_fail_value);
            convertView.setTag(curHolder);
        } else {
            curHolder = (Holder) convertView.getTag();
        }

        // Labels and values are joined by plain string concatenation, so each value appears
        // exactly as its getter returns it.
        curHolder.orderCreateTimeTextView.setText("下单时间：" + fgBatteryOrder.getOrderTime());
        curHolder.carVinTextView.setText("车架号：" + fgBatteryOrder.getVin() );

        curHolder.carModelTextView.setText("车型：" + fgBatteryOrder.getVehicleModel());
        curHolder.carOwnerTextView.setText(fgBatteryOrder.getCustomerName());
        // Shows the failure text as `getFailReasonString` supplies it, without a label prefix,
        // unlike the fields above.
        curHolder.orderFailTextView.setText(fgBatteryOrder.getFailReasonString());
        return convertView;
    }


    /**
     * Holds the five text views found once per inflated row.
     */
    public static class Holder {

        private TextView orderCreateTimeTextView;
        private TextView carVinTextView;

        private TextView carModelTextView;
        private TextView carOwnerTextView;

        private TextView orderFailTextView;
    }
}
