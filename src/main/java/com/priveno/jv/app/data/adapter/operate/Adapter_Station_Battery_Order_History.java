/*
 * Binds each order in a list to a reusable row, showing either vehicle and battery-swap fields or
 * a paid-amount line depending on the shared station state. The list and context given to the
 * constructor are kept and read on every getView call, so changes to that list appear once the
 * owner notifies the adapter. getView inflates a row once, caches its views in a Holder stored as
 * the row's tag, then refills all text and visibility each time the row is reused. Tapping the
 * detail link starts the order-detail screen with that row's order number.
 */
package com.priveno.jv.app.data.adapter.operate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.ui.operate.order.ActivityMyStationOrderDetail;

import java.util.ArrayList;

public class Adapter_Station_Battery_Order_History extends BaseAdapter {

    /**
     * Replaced by the constructor's list, which is the caller's own list object, so the caller's
     * changes are what this adapter shows.
     */
    private ArrayList<OdrOrder> list_data = new ArrayList<>();
    private Context context;
    /**
     * Fixed for the adapter's lifetime; a value of 3 hides the detail link at the moment a row is
     * first inflated.
     */
    private int orderType = 0;

    public Adapter_Station_Battery_Order_History(Context context, ArrayList<OdrOrder> list, Handler handler, int order_type) {
        super();
        this.orderType = order_type;
        this.list_data = list;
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

        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        final OdrOrder order = list_data.get(position);
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are looked up once; recycled rows reuse the Holder kept in their tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.item_my_station_battery_order_list_history_order, null);
            holder.orderCreateTimeTextView = convertView.findViewById(R.id.battery_order_createtime_textview);
            holder.orderNumberTextView = convertView.findViewById(R.id.battery_order_number_textview);
            holder.carNumberTextView = convertView.findViewById(R.id.battery_car_number_textview);
            holder.carVinTextView = convertView.findViewById(R.id.battery_vin_textview);
            holder.carModelTextView = convertView.findViewById(R.id.battery_car_model_textview);
            holder.carOwnerTextView = convertView.findViewById(R.id.battery_car_owner_textview);
            holder.customerPhoneTextView = convertView.findViewById(R.id.battery_car_phone_textview);
            holder.changeValueTextView = convertView.findViewById(R.id.battery_change_value_textview);
            holder.showDetailTextView = convertView.findViewById(R.id.battery_show_detail_textview);

            holder.batteryCarOwnerTitle = convertView.findViewById(R.id.battery_car_owner_title);
            holder.batteryChangeTitileTextview = convertView.findViewById(R.id.battery_change_titile_textview);
            // This looks up the same id as showDetailTextView, so both fields refer to one view,
            // and the visibility set further down is what finally decides whether the link shows.
            holder.batteryShowDetailTextview = convertView.findViewById(R.id.battery_show_detail_textview);

            holder.linMoney = convertView.findViewById(R.id.lin_money);
            holder.moneyUnit = convertView.findViewById(R.id.money_unit);
            holder.orderPayAmount = convertView.findViewById(R.id.order_pay_amount);
            // Applied only at inflate time; because orderType never changes after construction,
            // recycled rows already carry this setting.
            if (orderType == 3) {
                holder.showDetailTextView.setVisibility(View.GONE);
            } else {
                holder.showDetailTextView.setVisibility(View.VISIBLE);
            }
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.orderCreateTimeTextView.setText("下单时间：" + order.getCreateTime());
        holder.orderNumberTextView.setText("订单编号：" + order.getOrderNo());
        holder.carNumberTextView.setText("车牌号：" + order.getPlate());
        holder.carVinTextView.setText("车架号：" + order.getVin());
        holder.carModelTextView.setText("车型：" + order.getVehicleModel());
        holder.carOwnerTextView.setText(order.getCustomerName());
        // Source 1 shows the order account as the contact; any other source shows the customer
        // phone.
        if (order.getSource() == 1) {
            holder.customerPhoneTextView.setText("联系方式：" + order.getOrderAccount());
        } else {
            holder.customerPhoneTextView.setText("联系方式：" + order.getCustomerPhone());
        }
        // Formats the swapped energy to two decimals, for example 3 becomes "3.00kWh";
        // getChangeQuantity must not return null, since floatValue is called on it directly.
        String changeValue = String.format("%.2fkWh", order.getChangeQuantity().floatValue());
        holder.changeValueTextView.setText(changeValue);

        // A new listener is set on every bind so that a recycled row opens the order now bound to
        // it, not the one it first showed.
        holder.showDetailTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityMyStationOrderDetail.class);
                intent.putExtra("orderNo", StringHelper.getStringNull(order.getOrderNo()));
                context.startActivity(intent);
            }
        });

        // Both branches set every toggled view, so a recycled row never keeps the layout of the
        // other mode.
        if (isExchagneStation()) {
            holder.carVinTextView.setVisibility(View.VISIBLE);
            holder.carNumberTextView.setVisibility(View.VISIBLE);
            holder.carModelTextView.setVisibility(View.VISIBLE);
            holder.batteryCarOwnerTitle.setVisibility(View.VISIBLE);
            holder.carOwnerTextView.setVisibility(View.VISIBLE);
            holder.batteryChangeTitileTextview.setVisibility(View.VISIBLE);
            holder.changeValueTextView.setVisibility(View.VISIBLE);
            holder.batteryShowDetailTextview.setVisibility(View.VISIBLE);
            holder.linMoney.setVisibility(View.GONE);
        } else {
            holder.carVinTextView.setVisibility(View.GONE);
            holder.carNumberTextView.setVisibility(View.GONE);
            holder.carModelTextView.setVisibility(View.GONE);
            holder.batteryCarOwnerTitle.setVisibility(View.GONE);
            holder.carOwnerTextView.setVisibility(View.GONE);
            holder.batteryChangeTitileTextview.setVisibility(View.GONE);
            holder.changeValueTextView.setVisibility(View.GONE);
            holder.batteryShowDetailTextview.setVisibility(View.GONE);
            holder.linMoney.setVisibility(View.VISIBLE);
            // Reached only when the station is not a swap station; the amount and its unit share
            // one color literal, and the amount is drawn bold.
            holder.orderPayAmount.setText(StringHelper.getBigDecimalMoneyNull(order.getOrderAmount()));
            holder.orderPayAmount.setTextColor(Color.parseColor("#EF3337"));
            holder.moneyUnit.setTextColor(Color.parseColor("#EF3337"));
            TypefaceHelper.setTypefaceBolder(context, holder.orderPayAmount);
        }
        return convertView;
    }

    /**
     * True only when a station is set and its type, read through StringHelper.getIntegerNull, is
     * not 2; with no station set, rows fall back to the amount layout.
     */
    private boolean isExchagneStation() {
        return Public_Data.station_operate != null
                && StringHelper.getIntegerNull(Public_Data.station_operate.getType()) != 2;
    }

    /**
     * Caches a row's views so findViewById runs once per inflated row instead of on every bind.
     */
    public static class Holder {
        private TextView orderCreateTimeTextView;
        private TextView orderNumberTextView;
        private TextView carNumberTextView;
        private TextView carVinTextView;
        private TextView carModelTextView;
        private TextView carOwnerTextView;
        private TextView customerPhoneTextView;
        private TextView changeValueTextView;
        private TextView showDetailTextView;

        private TextView batteryCarOwnerTitle;
        private TextView batteryChangeTitileTextview;
        private TextView batteryShowDetailTextview;

        private LinearLayout linMoney;
        private TextView moneyUnit;
        private TextView orderPayAmount;

    }
}
