/*
 * Lists operator order progress with two string lists read side by side. The row count and getItem
 * come from statusList, and each row shows the status and the time at the same index. Views are
 * found by id on every bind, and the layout is inflated only when no row is recycled.
 */
package com.priveno.jv.app.data.adapter.operate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priveno.jv.app.R;

import java.util.ArrayList;

/**
 * Swap progress steps of an operator order: status text and its time per row; the two lists are
 * parallel.
 */
public class Adapter_Station_Order_Detail_Battery_Charge_Time extends BaseAdapter {
    private ArrayList<String> statusList;
    /**
     * Must have at least as many entries as statusList, or getView throws
     * IndexOutOfBoundsException at the first missing index.
     */
    private ArrayList<String> timeList;
    private Context context;

    public Adapter_Station_Order_Detail_Battery_Charge_Time(Context context, ArrayList<String> statusList, ArrayList<String> timeList) {
        this.context = context;
        this.statusList = statusList;
        this.timeList = timeList;
    }

    @Override
    public int getCount() {
        return statusList.size();
    }

    @Override
    public Object getItem(int position) {
        return statusList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listview_item_station_order_detail_charge_time, null);
        }
        ((TextView) convertView.findViewById(R.id.status)).setText(statusList.get(position));
        ((TextView) convertView.findViewById(R.id.time)).setText(timeList.get(position));
        return convertView;
    }
}
