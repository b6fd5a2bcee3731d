/*
 * Shows one mixed list in which each OdrOrder entry acts as a category heading, an empty-state
 * hint, a totals header or an order row, chosen by its title type. getItemViewType maps the title
 * type to one of four view types. getView then inflates the matching layout, stores a holder under
 * a type-specific tag key and refills it on each bind. Order rows also change their status icon,
 * label and visible fields by title type 3 to 6. Tapping an order's detail link opens the
 * order-detail screen with its order number.
 */
package com.priveno.jv.app.data.adapter.operate;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.ui.operate.order.ActivityMyStationOrderDetail;

import java.util.ArrayList;

public class Adapter_Station_Battery_Order_New extends BaseAdapter {

    /**
     * View type ids must stay within 0 to getViewTypeCount() - 1, because ListView uses them to
     * index its pools of recycled rows.
     */
    private static final int type_item_title = 0;
    private static final int type_item_empty = 1;
    private static final int type_item_order_total = 2;
    private static final int type_item_order = 3;

    /**
     * Taken from the constructor and read position by position, so headings, hints and totals show
     * exactly where they sit in this list relative to the orders.
     */
    private ArrayList<OdrOrder> list_data = new ArrayList<>();
    private Context context;

    public Adapter_Station_Battery_Order_New(Context context, ArrayList<OdrOrder> list, Handler handler) {
        super();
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

    /**
     * Maps an entry's title type to a view type; for example, title type 5 gives type_item_order
     * and 7 gives type_item_order_total.
     */
    @Override
    public int getItemViewType(int position) {
        // title types: 1 category title, 2 empty hint, 3-6 order states, 7 totals
        switch (list_data.get(position).getTitleType()) {
            case 1:
                return type_item_title;
            case 2:
                return type_item_empty;
            case 3:
            case 4:
            case 5:
            case 6:
                return type_item_order;
            case 7:
                return type_item_order_total;
        }
        // Any other title type falls to BaseAdapter's default of 0 and renders with the heading
        // layout; for example, title type 9 shows its title name as a heading.
        return super.getItemViewType(position);
    }

    /**
     * Matches the four constants above; returning fewer would let ListView index past its
     * recycling pools.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The view type picks the branch, while titleType is kept to choose the order status
        // inside the order branch.
        final int type = getItemViewType(position);
        final OdrOrder order = list_data.get(position);
        int titleType = order.getTitleType();
        switch (type) {
            case type_item_title:
                OrderTitleHolder typeHolder;
                if (convertView == null) {
                    typeHolder = new OrderTitleHolder();
                    convertView = View.inflate(context, R.layout.listview_item_order_operate_title, null);
                    typeHolder.titleTextView = convertView.findViewById(R.id.title);
                    TypefaceHelper.setTypefaceBolder(context, typeHolder.titleTextView);
                    // The holder is stored under a key specific to this view type; ListView
                    // recycles a convertView only into rows of the same view type, so reading the
                    // same key returns this holder.
                    convertView.setTag(R.id.operate_order_title, typeHolder);
                } else {
                    typeHolder = (OrderTitleHolder) convertView.getTag(R.id.operate_order_title);
                }
                typeHolder.titleTextView.setText(order.getTitleName());
                break;
            case type_item_empty:
                OrderEmptyHolder emptyHolder;
                if (convertView == null) {
                    emptyHolder = new OrderEmptyHolder();
                    convertView = View.inflate(context, R.layout.listview_item_order_operate_no_data, null);
                    emptyHolder.titleTextView = convertView.findViewById(R.id.title);
                    convertView.setTag(R.id.operate_order_empty, emptyHolder);
                } else {
                    emptyHolder = (OrderEmptyHolder) convertView.getTag(R.id.operate_order_empty);
                }
                emptyHolder.titleTextView.setText(order.getTitleName());
                break;
            case type_item_order_total:
                OrderTotalHolder totalHolder;
                if (convertView == null) {
                    totalHolder = new OrderTotalHolder();
                    convertView = View.inflate(context, R.layout.item_my_station_battery_order_list_new_order_header, null);
                    totalHolder.orderNumberTextView = convertView.findViewById(R.id.order_count);
                    totalHolder.changeNumberTextView = convertView.findViewById(R.id.order_change_number);
                    convertView.setTag(R.id.operate_order_total, totalHolder);
                } else {
                    totalHolder = (OrderTotalHolder) convertView.getTag(R.id.operate_order_total);
                }
                // getAllOrderNumber must not be null, since toString is called on it directly.
                totalHolder.orderNumberTextView.setText(order.getAllOrderNumber().toString());
                // Two-decimal total energy, so 7.5 shows as "7.50kWh"; %.2f requires the value to
                // be a floating-point or decimal type.
                String allChangeNumber = String.format("%.2f", order.getAllOrderChangeNumber());
                totalHolder.changeNumberTextView.setText(allChangeNumber + "kWh");
                break;
            case type_item_order:
                OrderDetailHolder orderHolder;
                if (convertView == null) {
                    orderHolder = new OrderDetailHolder();
                    convertView = View.inflate(context, R.layout.item_my_station_battery_order_list_new_order, null);
                    orderHolder.orderStatusImage = convertView.findViewById(R.id.battery_order_status_image);
                    orderHolder.orderStatusTitleTextView = convertView.findViewById(R.id.battery_order_status_title_textview);
                    orderHolder.orderCreateTimeTextView = convertView.findViewById(R.id.battery_order_createtime_textview);
                    orderHolder.orderNumberTextView = convertView.findViewById(R.id.battery_order_number_textview);
                    orderHolder.carNumberTextView = convertView.findViewById(R.id.battery_car_number_textview);
                    orderHolder.carVinTextView = convertView.findViewById(R.id.battery_vin_textview);
                    orderHolder.carModelTextView = convertView.findViewById(R.id.battery_car_model_textview);
                    orderHolder.carOwnerTextView = convertView.findViewById(R.id.battery_car_owner_textview);
                    orderHolder.customerPhoneTextView = convertView.findViewById(R.id.battery_car_phone_textview);

                    orderHolder.changeTitleTextView = convertView.findViewById(R.id.battery_change_titile_textview);
                    orderHolder.changeValueTextView = convertView.findViewById(R.id.battery_change_value_textview);
                    orderHolder.showDetailTextView = convertView.findViewById(R.id.battery_show_detail_textview);
                    convertView.setTag(R.id.operate_order_detail, orderHolder);
                } else {
                    orderHolder = (OrderDetailHolder) convertView.getTag(R.id.operate_order_detail);
                }
                // Each status branch sets the visibility of the change title, the change value and
                // the detail link, so a recycled row never keeps fields from another status; only
                // title types 3 to 6 reach this branch through getItemViewType.
                if (titleType == 3) {//待换电
                    orderHolder.orderStatusImage.setImageResource(R.mipmap.op_o_wait);
                    orderHolder.orderStatusTitleTextView.setText("待换电");

                    orderHolder.changeTitleTextView.setVisibility(View.GONE);
                    orderHolder.changeValueTextView.setVisibility(View.GONE);
                    orderHolder.showDetailTextView.setVisibility(View.GONE);
                } else if (titleType == 4) {//换电中
                    orderHolder.orderStatusImage.setImageResource(R.mipmap.op_o_ing);
                    orderHolder.orderStatusTitleTextView.setText("换电中");

                    orderHolder.changeTitleTextView.setVisibility(View.GONE);
                    orderHolder.changeValueTextView.setVisibility(View.GONE);
                    orderHolder.showDetailTextView.setVisibility(View.VISIBLE);
                } else if (titleType == 5) {//换电失败
                    orderHolder.orderStatusImage.setImageResource(R.mipmap.op_o_cancle);
                    orderHolder.orderStatusTitleTextView.setText("换电失败");

                    orderHolder.changeTitleTextView.setVisibility(View.GONE);
                    orderHolder.changeValueTextView.setVisibility(View.GONE);
                    orderHolder.showDetailTextView.setVisibility(View.VISIBLE);
                } else if (titleType == 6) {//换电成功
                    orderHolder.orderStatusImage.setImageResource(R.mipmap.op_o_over);
                    orderHolder.orderStatusTitleTextView.setText("换电成功");

                    orderHolder.changeTitleTextView.setVisibility(View.VISIBLE);
                    orderHolder.changeValueTextView.setVisibility(View.VISIBLE);
                    orderHolder.showDetailTextView.setVisibility(View.VISIBLE);

                    // Only the success status fills the change value, so 12.5 becomes "12.50kWh";
                    // the other statuses hide that view, which keeps stale text from a reused row
                    // out of sight.
                    String changeValue = String.format("%.2fkWh", order.getChangeQuantity().floatValue());
                    orderHolder.changeValueTextView.setText(changeValue);
                }
                // The create time is shown without a label, unlike the fields set below it.
                orderHolder.orderCreateTimeTextView.setText(order.getCreateTime());
                orderHolder.orderNumberTextView.setText("订单编号：" + order.getOrderNo());
                orderHolder.carNumberTextView.setText("车牌号：" + order.getPlate());
                orderHolder.carVinTextView.setText("车架号：" + order.getVin());
                orderHolder.carModelTextView.setText("车型：" + order.getVehicleModel());
                orderHolder.carOwnerTextView.setText(order.getCustomerName());
                // An order whose source is 1 lists its order account as the contact; every other
                // order lists the customer phone.
                if (order.getSource() == 1) {
                    orderHolder.customerPhoneTextView.setText("联系方式：" + order.getOrderAccount());
                }else {
                    orderHolder.customerPhoneTextView.setText("联系方式：" + order.getCustomerPhone());
                }

                // Reset on every bind so a tap opens the order now shown, even in a row first
                // built for another one; the waiting status hides the link, so it cannot be tapped
                // there.
                orderHolder.showDetailTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivityMyStationOrderDetail.class);
                        intent.putExtra("orderNo", StringHelper.getStringNull(order.getOrderNo()));
                        context.startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Holder for heading rows; only the title text changes between binds.
     */
    public static class OrderTitleHolder {
        private TextView titleTextView;
    }

    /**
     * Holder for empty-state rows, whose hint text comes from the entry's title name.
     */
    public static class OrderEmptyHolder {
        private TextView titleTextView;
    }

    /**
     * Holder for the totals header, which holds the order count and the total swapped energy.
     */
    public static class OrderTotalHolder {
        private TextView orderNumberTextView;
        private TextView changeNumberTextView;
    }

    /**
     * Holder for order rows; every text field is refilled on each bind, except
     * changeValueTextView, which is filled only for the success status.
     */
    public static class OrderDetailHolder {
        private ImageView orderStatusImage;
        private TextView orderStatusTitleTextView;
        private TextView orderCreateTimeTextView;
        private TextView orderNumberTextView;
        private TextView carNumberTextView;
        private TextView carVinTextView;
        private TextView carModelTextView;
        private TextView carOwnerTextView;
        private TextView customerPhoneTextView;

        private TextView changeTitleTextView;
        private TextView changeValueTextView;
        private TextView showDetailTextView;
    }
}
