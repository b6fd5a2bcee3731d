/*
 * Shows a caller-supplied list of orders in one of two row layouts, chosen by the public type
 * field. Types 2 and 3 draw a card row with a two-decimal amount, product name and a fixed card
 * label. Any other type draws an order row with station name, amount and customer phone. Each call
 * to getView inflates a new row, so rows never carry state from an earlier position.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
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

import java.util.ArrayList;

public class Adapter_Invoice_Detail extends BaseAdapter {

    private Context context;
    private Handler handler;
    private ArrayList<OdrOrder> list_data = new ArrayList<>();
    /**
     * Public and set by the caller before rows are drawn. The values 2 and 3 select the card
     * layout, and anything else selects the order-detail layout.
     */
    public Integer type = 0;

    public Adapter_Invoice_Detail(Context context, ArrayList<OdrOrder> list_data_in, Handler handler) {
        list_data = list_data_in;
        this.context = context;
        this.handler = handler;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are inflated fresh on every call and the passed convertView is overwritten, so
        // switching type between calls needs no check of what a recycled view holds.
        final OdrOrder orderInfo = list_data.get(position);
        if (type == 2 || type == 3) {
            convertView = View.inflate(context, R.layout.listview_item_invoice_card_enable, null);
            TextView order_pay_amount = (TextView) convertView.findViewById(R.id.order_pay_amount);
            if (type == 2) {
                // Card amounts are formatted from floatValue with two decimals, so 12.5 becomes
                // "12.50元". This path requires getOrderAmount() to be non-null, because it calls
                // floatValue on the value directly.
                order_pay_amount.setText(String.format("%.2f元", orderInfo.getOrderAmount().floatValue()));
            } else {
                order_pay_amount.setText(String.format("%.2f元", orderInfo.getOrderAmount().floatValue()));
            }
            TextView order_no = (TextView) convertView.findViewById(R.id.order_no);
            order_no.setText(StringHelper.getStringNull(orderInfo.getOrderNo()));
            TypefaceHelper.setTypefaceBolder(context, order_no);
            TextView order_station = (TextView) convertView.findViewById(R.id.order_station);
            // In the station slot, type 2 labels the row 电量卡 and type 3 labels it 包月卡.
            if (type == 2) {
                order_station.setText("电量卡");
            } else {
                order_station.setText("包月卡");
            }
            TextView order_type = (TextView) convertView.findViewById(R.id.order_type);
            order_type.setText(StringHelper.getStringNull(orderInfo.getProductName()));
            TextView order_book_time = (TextView) convertView.findViewById(R.id.order_book_time);
            order_book_time.setText(StringHelper.getStringNull(orderInfo.getCreateTime()));
            ImageView is_select = (ImageView) convertView.findViewById(R.id.is_select);
            // The card layout's selection icon is hidden, so these rows offer no tick state.
            is_select.setVisibility(View.GONE);
        } else {
            convertView = View.inflate(context, R.layout.listview_item_invoice_detail, null);
            TextView order_pay_amount = (TextView) convertView.findViewById(R.id.order_pay_amount);
            // Non-card rows format money through StringHelper, append 元, and put the customer
            // phone in the recharge-type slot.
            order_pay_amount.setText(StringHelper.getBigDecimalMoneyNull(orderInfo.getOrderAmount()) + "元");
            TextView order_station = (TextView) convertView.findViewById(R.id.order_station);
            order_station.setText(StringHelper.getStringNull(orderInfo.getStationName()));
            TextView order_book_time = (TextView) convertView.findViewById(R.id.order_book_time);
            order_book_time.setText(StringHelper.getStringNull(orderInfo.getCreateTime()));
            TextView order_no = (TextView) convertView.findViewById(R.id.order_no);
            order_no.setText(StringHelper.getStringNull(orderInfo.getOrderNo()));
            TextView order_recharge_type = (TextView) convertView.findViewById(R.id.order_recharge_type);
            order_recharge_type.setText(StringHelper.getStringNull(orderInfo.getCustomerPhone()));
        }
        return convertView;
    }
}
