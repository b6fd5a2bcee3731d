/*
 * Binds power pack purchase orders to rows, looking up the four TextViews on every bind and
 * inflating ic_adapter_benefit_pay_list_item only when no view is recycled. Name, order number and
 * time pass through StringHelper.getStringNull, and the amount goes through
 * StringHelper.getBigDecimalMoneyNull.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.ICBuyPowerPackOrderList;
import com.priveno.jv.app.frame.util.StringHelper;

import java.util.ArrayList;

/**
 * Power pack purchase records: pack name, amount, order number and time. The list is held by
 * reference, so load-more appends and notifies.
 */
public class IC_Adapter_Benefit_Pay_List_Item extends BaseAdapter {
    private ArrayList<ICBuyPowerPackOrderList> list_data;
    private Context context;

    public IC_Adapter_Benefit_Pay_List_Item(Context context, ArrayList<ICBuyPowerPackOrderList> list_data) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ic_adapter_benefit_pay_list_item, null);
        }
        // The amount's text is the helper's result followed by the suffix 元, so a result of
        // "12.50" shows as "12.50元". All four fields are reset on each bind, so recycled rows keep
        // nothing from earlier orders.
        ICBuyPowerPackOrderList item = list_data.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(StringHelper.getStringNull(item.getPackageName()));
        ((TextView) convertView.findViewById(R.id.money)).setText(StringHelper.getBigDecimalMoneyNull(item.getAmount()) + "元");
        ((TextView) convertView.findViewById(R.id.order_no)).setText(StringHelper.getStringNull(item.getOrderNo()));
        ((TextView) convertView.findViewById(R.id.time)).setText(StringHelper.getStringNull(item.getCreateTime()));
        return convertView;
    }
}
