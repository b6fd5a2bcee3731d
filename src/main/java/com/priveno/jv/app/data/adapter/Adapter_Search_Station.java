/*
 * Lists Station search results, one row per station, showing its name, standby count, total queue
 * count and a distance text. The distance text comes from StringHelper.getDistances, called with
 * the station's latitude and longitude. Rows are recycled: the first time a row is built, its four
 * text views are stored in a Holder on the view's tag. Later calls reuse that Holder and only
 * rebind the text.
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

public class Adapter_Search_Station extends BaseAdapter {


    private ArrayList<Station> list_data = new ArrayList<>();
    private Context context;


    /**
     * Holds a row's four text views so a recycled row skips findViewById.
     */
    public static class Holder {

        TextView tv_station;
        TextView tv_batter_count;
        TextView tv_wait_person;
        TextView tv_milleage;

    }

    public Adapter_Search_Station(Context context, ArrayList<Station> list_data) {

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
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        View view = convertView;

        // A recycled convertView comes from an earlier call of this method, so its tag holds the
        // Holder set below.
        if (view == null) {

            holder = new Holder();
            view = View.inflate(context, R.layout.listview_item_station, null);

            holder.tv_station = (TextView) view.findViewById(R.id.tv_station);
            holder.tv_batter_count = (TextView) view.findViewById(R.id.tv_batter_count);
            holder.tv_wait_person = (TextView) view.findViewById(R.id.tv_wait_person);
            holder.tv_milleage = (TextView) view.findViewById(R.id.tv_milleage);
            view.setTag(holder);

        } else {

            holder = (Holder) view.getTag();

        }

        holder.tv_station.setText(StringHelper.getStringNull(list_data.get(position).getStationName()));
        // The counts are turned into Strings before setText, because passing an int would make
        // TextView treat it as a string resource id.
        holder.tv_batter_count.setText(StringHelper.getIntegerNull(list_data.get(position).getStandbyCount()).toString());
        holder.tv_wait_person.setText(StringHelper.getIntegerNull(list_data.get(position).getTotalQueueCount()).toString());
        holder.tv_milleage.setText(StringHelper.getDistances(list_data.get(position).getLatitude(), list_data.get(position).getLongitude()));

        return view;

    }
}
