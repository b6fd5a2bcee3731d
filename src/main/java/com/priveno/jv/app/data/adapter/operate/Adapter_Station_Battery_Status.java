/*
 * Backs the operator grid with two string lists read side by side. The cell count comes from
 * titleList, and each cell shows the title and the value at the same index; getItem returns that
 * same value.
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
 * Battery status grid of the operator home page: one cell per title with its value; the two
 * lists are parallel.
 */
public class Adapter_Station_Battery_Status extends BaseAdapter {
    private ArrayList<String> titleList;
    /**
     * Must be at least as long as titleList. A shorter list makes getItem and getView throw
     * IndexOutOfBoundsException for the trailing cells.
     */
    private ArrayList<String> dataList;
    private Context context;

    public Adapter_Station_Battery_Status(Context context, ArrayList<String> titleList, ArrayList<String> dataList) {
        this.context = context;
        this.titleList = titleList;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gridview_item_station_battery_status, null);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(titleList.get(position));
        ((TextView) convertView.findViewById(R.id.number)).setText(dataList.get(position));
        return convertView;
    }
}
