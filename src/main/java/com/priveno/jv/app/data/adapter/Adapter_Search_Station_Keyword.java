/*
 * Builds rows for keyword search results. It shows one row per Station and, when both a search key
 * and an AMap Tip are set, one extra row at the end suggesting stations near that place. Station
 * rows use a charging layout for type 2 and a swap layout otherwise, each with a navigate action.
 * getCount, getItemViewType and getView all locate the extra row by list_data.size(). Every
 * navigate action writes its target into Public_Data.latLng_station before opening the route
 * screen.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.help.Tip;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.ui.main.Activity_Road_Plane;

import java.util.ArrayList;

public class Adapter_Search_Station_Keyword extends BaseAdapter {
    /**
     * Replaced in the constructor by the caller's list itself, not a copy.
     */
    private ArrayList<Station> list_data = new ArrayList<>();
    private Context context;
    private String searchKey;
    /**
     * Together with searchKey, it decides whether the suggestion row exists. It is public, so it
     * can be assigned directly, but then no notifyDataSetChanged follows.
     */
    public Tip searchTip;

    public Adapter_Search_Station_Keyword(Context context, ArrayList<Station> list_data) {
        this.list_data = list_data;
        this.context = context;
    }

    /**
     * Passing null for either argument removes the suggestion row; notifyDataSetChanged makes the
     * list call getCount again.
     */
    public void setAddSuggestAddress(String searchKey, Tip searchTip) {
        this.searchKey = searchKey;
        this.searchTip = searchTip;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 3 stations and both key and tip set, this returns 4, and position 3 is the
        // suggestion row.
        if ((searchKey != null) && (searchTip != null))
            return list_data.size() + 1;
        else
            return list_data.size();
    }

    @Override
    public Object getItem(int position) {
        // Valid only for station positions; the suggestion row sits at list_data.size(), past the
        // end of the list.
        return list_data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // station rows and the trailing suggestion row
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type follows from the position alone: anything at or beyond list_data.size() is the
        // suggestion row.
        if (position < list_data.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // convertView is ignored, so every row is inflated anew and the two view types matter only
        // to the list's own bookkeeping.
        if (getItemViewType(position) == 0) {
            final Station station = list_data.get(position);
            //充电站
            if (StringHelper.getIntegerNull(station.getType()) == 2) {
                view = View.inflate(context, R.layout.listview_item_station_keyword_charge, null);
                TextView tv_station = (TextView) view.findViewById(R.id.tv_station);
                TextView tv_station_address = (TextView) view.findViewById(R.id.tv_station_address);
                TextView fast_use_count = (TextView) view.findViewById(R.id.fast_use_count);
                TextView fast_all_count = (TextView) view.findViewById(R.id.fast_all_count);
                TextView slow_use_count = (TextView) view.findViewById(R.id.slow_use_count);
                TextView slow_all_count = (TextView) view.findViewById(R.id.slow_all_count);
                TextView tv_milleage = (TextView) view.findViewById(R.id.tv_milleage);
                LinearLayout lin_navigate = (LinearLayout) view.findViewById(R.id.lin_navigate);

                TypefaceHelper.setTypefaceBolder(context, tv_station);//加粗
                tv_station.setText(StringHelper.getStringNull(station.getStationName()));
                tv_milleage.setText(StringHelper.getDistances(station.getLatitude(), station.getLongitude()));
                tv_station_address.setText(StringHelper.getStringNull(station.getAddress()));
                fast_use_count.setText(StringHelper.getIntegerNull(station.getQuickAvailable()).toString());
                fast_all_count.setText(StringHelper.getIntegerNull(station.getQuickTotal()).toString());
                slow_use_count.setText(StringHelper.getIntegerNull(station.getSlowAvailable()).toString());
                slow_all_count.setText(StringHelper.getIntegerNull(station.getSlowTotal()).toString());

                //导航
                lin_navigate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The coordinates travel through the static Public_Data field, so they are
                        // set before the route activity starts.
                        Public_Data.latLng_station = new LatLng(station.getLatitude(), station.getLongitude());
                        IntentHelper.startActivity(context, Activity_Road_Plane.class);
                    }
                });
            }
            //换电站
            else {
                // The swap row shows standby and total battery counts and the queue total, but no
                // price or wait time.
                view = View.inflate(context, R.layout.listview_item_station_keyword_exchange, null);

                TextView tv_station = (TextView) view.findViewById(R.id.tv_station);
                TextView tv_station_address = (TextView) view.findViewById(R.id.tv_station_address);
                TextView batter_use_count = (TextView) view.findViewById(R.id.batter_use_count);
                TextView batter_all_count = (TextView) view.findViewById(R.id.batter_all_count);
                TextView paidui_all_count = (TextView) view.findViewById(R.id.paidui_all_count);
                TextView tv_milleage = (TextView) view.findViewById(R.id.tv_milleage);
                LinearLayout lin_navigate = (LinearLayout) view.findViewById(R.id.lin_navigate);

                TypefaceHelper.setTypefaceBolder(context, tv_station);//加粗
                tv_station.setText(StringHelper.getStringNull(station.getStationName()));
                tv_milleage.setText(StringHelper.getDistances(station.getLatitude(), station.getLongitude()));
                tv_station_address.setText(StringHelper.getStringNull(station.getAddress()));

                batter_use_count.setText(StringHelper.getIntegerNull(station.getStandbyCount()).toString());
                batter_all_count.setText(StringHelper.getIntegerNull(station.getBatteryCount()).toString());
                paidui_all_count.setText(StringHelper.getIntegerNull(station.getTotalQueueCount()).toString());


                //导航
                lin_navigate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Public_Data.latLng_station = new LatLng(station.getLatitude(), station.getLongitude());
                        IntentHelper.startActivity(context, Activity_Road_Plane.class);
                    }
                });

            }
        } else {
            // Suggestion row: it is reached only when getCount added it, which means searchKey and
            // searchTip were both non-null.
            view = View.inflate(context, R.layout.ic_adapter_search_address_bottom_suggest, null);
            TextView search_key_text_view = (TextView) view.findViewById(R.id.search_key_text_view);
            TextView search_station_bottom_suggest_text_view = (TextView) view.findViewById(R.id.search_station_bottom_suggest_text_view);
            // The text asks to query stations near the key, and the second line joins the tip's
            // district and name with no separator.
            search_key_text_view.setText("查询" + searchKey + "附近站点");
            search_station_bottom_suggest_text_view.setText(searchTip.getDistrict() + searchTip.getName());
            TextView tv_milleage = (TextView) view.findViewById(R.id.tv_milleage);
            LinearLayout lin_navigate = (LinearLayout) view.findViewById(R.id.lin_navigate);
            // Distance and navigation both use the tip's point, so this row relies on the tip
            // carrying a location.
            tv_milleage.setText(StringHelper.getDistances(searchTip.getPoint().getLatitude(), searchTip.getPoint().getLongitude()));
            lin_navigate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // searchTip is read when the row is clicked, not when it was built, so a tip
                    // set later by setAddSuggestAddress is the one navigated to.
                    Public_Data.latLng_station = new LatLng(searchTip.getPoint().getLatitude(), searchTip.getPoint().getLongitude());
                    IntentHelper.startActivity(context, Activity_Road_Plane.class);
                }
            });
        }
        return view;
    }


}
