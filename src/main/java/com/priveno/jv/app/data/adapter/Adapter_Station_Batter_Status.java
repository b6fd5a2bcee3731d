/*
 * Binds one StationBatteryStatus per row into six TextViews: the product name plus five counts.
 * Each count is passed through StringHelper.getIntegerNull and turned into text with toString.
 * Views are looked up by id on every bind, with no holder, and the layout is inflated only when
 * the list offers no view to reuse.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.StationBatteryStatus;
import com.priveno.jv.app.frame.util.StringHelper;

import java.util.ArrayList;

/**
 * Battery state counts per battery model at a station (charging, full, not charging, fault,
 * total).
 */
public class Adapter_Station_Batter_Status extends BaseAdapter {
    /**
     * Held by reference; the list's order is the row order, and an id is just the position.
     */
    private ArrayList<StationBatteryStatus> list_data;
    private Context context;

    public Adapter_Station_Batter_Status(Context context, ArrayList<StationBatteryStatus> list_data) {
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
            convertView = View.inflate(context, R.layout.listview_item_station_batter_status, null);
        }
        // Every field is set on each bind, so a reused row never keeps numbers from another model.
        // Because toString is called on the helper's result, that result must be non-null.
        StationBatteryStatus status = list_data.get(position);
        ((TextView) convertView.findViewById(R.id.productName)).setText(StringHelper.getStringNull(status.getProductName()));
        ((TextView) convertView.findViewById(R.id.batter_ing)).setText(StringHelper.getIntegerNull(status.getChargingCount()).toString());
        ((TextView) convertView.findViewById(R.id.batter_over)).setText(StringHelper.getIntegerNull(status.getFullCount()).toString());
        ((TextView) convertView.findViewById(R.id.batter_not)).setText(StringHelper.getIntegerNull(status.getNotChargeCount()).toString());
        ((TextView) convertView.findViewById(R.id.batter_fault)).setText(StringHelper.getIntegerNull(status.getFaultCount()).toString());
        ((TextView) convertView.findViewById(R.id.batter_all)).setText(StringHelper.getIntegerNull(status.getTotalCount()).toString());
        return convertView;
    }
}
