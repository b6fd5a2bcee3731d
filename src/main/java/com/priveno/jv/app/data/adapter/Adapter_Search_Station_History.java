/*
 * Binds search history stations to rows with a station line and an address line, treating one type
 * value as a control row rather than a place. The adapter only displays rows and has no click
 * handling of its own.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.frame.util.StringHelper;

import java.util.ArrayList;

/**
 * Station search history: name and address per row; the trailing type-99 entry is the
 * "clear history" row.
 */
public class Adapter_Search_Station_History extends BaseAdapter {
    private ArrayList<Station> list_data;
    private Context context;

    public Adapter_Search_Station_History(Context context, ArrayList<Station> list_data) {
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
            convertView = View.inflate(context, R.layout.listview_item_search_station_history, null);
        }
        TextView tv_station = (TextView) convertView.findViewById(R.id.tv_station);
        TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
        Station station = list_data.get(position);
        // Type 99 marks the clear history row: it shows a fixed label and hides the address, whose
        // old text stays but is invisible.
        if (StringHelper.getIntegerNull(station.getType()) == 99) {
            tv_station.setText("清空历史记录");
            tv_address.setVisibility(View.GONE);
        } else {
            tv_station.setText(StringHelper.getStringNull(station.getStationName()));
            tv_address.setText(StringHelper.getStringNull(station.getAddress()));
            // Needed because a recycled row may have been the clear row, with its address hidden.
            tv_address.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
