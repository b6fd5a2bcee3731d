/*
 * Lists orders available for invoicing and lets the user tick them. Selected order ids live in the
 * static orderIds list, which every instance shares and any class can read; each row's tick icon
 * is drawn from it. Tapping a row toggles its id only when the order amount exceeds 0.02.
 * Otherwise the shared invoice amount in Public_Data is reset to zero and a toast explains the
 * limit.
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
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Adapter_Invoice_Enable extends BaseAdapter {

    private Context context;
    private Handler handler;
    private ArrayList<OdrOrder> list_data = new ArrayList<>();
    /**
     * Static, so selections outlive a single adapter instance and persist until some code clears
     * the list. It holds order ids, not row positions.
     */
    public static ArrayList<Integer> orderIds = new ArrayList<>();
    private int type;

    public Adapter_Invoice_Enable(Context context, ArrayList<OdrOrder> list_data_in, Handler handler, int type) {
        list_data = list_data_in;
        this.context = context;
        this.handler = handler;
        this.type = type;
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
        final OdrOrder orderInfo = list_data.get(position);
        // The row is always inflated fresh, and the selection icon is set from orderIds.
        // An id already in orderIds is shown as selected after scrolling.
        convertView = View.inflate(context, R.layout.listview_item_invoice_enable, null);
        TextView order_pay_amount = (TextView) convertView.findViewById(R.id.order_pay_amount);
        order_pay_amount.setText(StringHelper.getBigDecimalMoneyNull(orderInfo.getOrderAmount()) + "元");
        TextView order_station = (TextView) convertView.findViewById(R.id.order_station);
        order_station.setText(StringHelper.getStringNull(orderInfo.getStationName()));
        TextView order_book_time = (TextView) convertView.findViewById(R.id.order_book_time);
        order_book_time.setText(StringHelper.getStringNull(orderInfo.getCreateTime()));
        TextView order_no = (TextView) convertView.findViewById(R.id.order_no);
        order_no.setText(StringHelper.getStringNull(orderInfo.getOrderNo()));
        TypefaceHelper.setTypefaceBolder(context, order_no);
        TextView order_recharge_type = (TextView) convertView.findViewById(R.id.order_recharge_type);
        order_recharge_type.setText(StringHelper.getStringNull(orderInfo.getCustomerPhone()));
        final ImageView is_select = (ImageView) convertView.findViewById(R.id.is_select);
        is_select.setImageResource(orderIds.contains(orderInfo.getId()) ? R.mipmap.l_yes : R.mipmap.l_no);
        final TextView static_title = (TextView) convertView.findViewById(R.id.static_title);
        // The listener captures this row's order and icon, so a tap changes only the row that was
        // built in this call.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // compareTo returning 1 means strictly greater. An amount of 0.02 compares as 0
                // and is refused, while 0.05 compares as 1 and can be ticked. A null amount is
                // refused before compareTo is reached.
                if (orderInfo.getOrderAmount() != null && orderInfo.getOrderAmount().compareTo(BigDecimal.valueOf(0.02)) == 1) {
                    // This is a toggle: an id already present is removed and its icon cleared,
                    // otherwise it is appended and its icon ticked. Repeated taps therefore never
                    // add the same id twice.
                    if (orderIds.contains(orderInfo.getId())) {
                        orderIds.remove(orderInfo.getId());
                        is_select.setImageResource(R.mipmap.l_no);
                    } else {
                        orderIds.add(StringHelper.getIntegerNull(orderInfo.getId()));
                        is_select.setImageResource(R.mipmap.l_yes);
                    }
                } else {
                    // A refused tap also resets the shared invoice amount to exactly zero before
                    // the toast is shown.
                    Public_Data.orderAmount_new = new BigDecimal(0.0);
                    ToastHelper.showCenterToast_Bottom(context, "订单金额0.02元及以下无法开票");
                }
            }
        });
        return convertView;
    }
}
