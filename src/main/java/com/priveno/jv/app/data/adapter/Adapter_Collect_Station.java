/*
 * Binds a list of saved stations to list rows, picking one of two row layouts per station from its
 * type value. Type 2 gets a row with fast and slow pile counts and a price; every other type gets
 * a row with battery, queue and wait figures. Both rows wire the same four actions. The favourite
 * icon and the phone dialog go through the Handler supplied by the owner, and what message 101
 * means is left to that owner. Navigation writes the station's coordinates into the shared static
 * Public_Data.latLng_station and then opens the route screen.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.util.ViewHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Phone;
import com.priveno.jv.app.ui.main.Activity_Agreement;
import com.priveno.jv.app.ui.main.Activity_Road_Plane;

import java.util.ArrayList;

public class Adapter_Collect_Station extends BaseAdapter {

    /**
     * The caller's list itself is kept, not a copy, so items the caller adds or removes appear
     * once the adapter is told the data changed; the empty list built here is always replaced by
     * the constructor.
     */
    private ArrayList<Station> list_data  = new ArrayList<Station>() ;

    private Context context ;

    /**
     * Receives message 101 with the station id from either favourite icon, and is handed to the
     * phone dialog together with code 117.
     */
    private Handler handler;

    public Adapter_Collect_Station(Context context, ArrayList<Station> list_data,Handler handler){

        this.list_data = list_data ;
        this.context = context ;
        this.handler = handler;

    }

    @Override
    public int getCount() {
        return list_data.size();
    }

    @Override
    public Object getItem(int i) {
        return list_data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids shift when items before a row are removed.
        return i;
    }

    /**
     * A new row is inflated on every call and the passed-in view is never used, so nothing from a
     * previously shown station can linger in a row; each bind pays for one inflation and a full
     * set of lookups.
     */
    @Override
    public View getView(int i, final View view, ViewGroup viewGroup) {
        final Station station = list_data.get(i);
        View view1 ;
        // Only a type value of exactly 2 takes the pile layout; any other value, whatever
        // getIntegerNull returns for a missing type, falls through to the battery layout.
        if(StringHelper.getIntegerNull(station.getType()) == 2) {
            view1 = View.inflate(context, R.layout.listview_item_station_collect_charge, null);
            TextView tv_station = (TextView) view1.findViewById(R.id.tv_station);
            ImageView click_collect = (ImageView) view1.findViewById(R.id.click_collect);
            TextView tv_address = (TextView) view1.findViewById(R.id.tv_address);
            TextView electricityPrice = (TextView) view1.findViewById(R.id.electricityPrice);
            TextView fast_use_count = (TextView) view1.findViewById(R.id.fast_use_count);
            TextView fast_all_count = (TextView) view1.findViewById(R.id.fast_all_count);
            TextView slow_use_count = (TextView) view1.findViewById(R.id.slow_use_count);
            TextView slow_all_count = (TextView) view1.findViewById(R.id.slow_all_count);
            //站点状态
            LinearLayout lin_status = (LinearLayout) view1.findViewById(R.id.lin_status);
            TextView tv_status = (TextView) view1.findViewById(R.id.status);
            View v_status = view1.findViewById(R.id.v_status);
            TextView tv_milleage = (TextView) view1.findViewById(R.id.tv_milleage);
            LinearLayout lin_navigate = (LinearLayout)view1.findViewById(R.id.lin_navigate);
            LinearLayout zk_click_xlzy = (LinearLayout) view1.findViewById(R.id.zk_click_xlzy);
            LinearLayout zk_click_lxdh = (LinearLayout) view1.findViewById(R.id.zk_click_lxdh);

            // Status text, its container and its marker view are set together from the status that
            // StringHelper derives from the whole station.
            ViewHelper.initStationStatus(StringHelper.getStationStatus(station), station, tv_status, lin_status, v_status);

            TypefaceHelper.setTypefaceBolder(context, tv_station);

            tv_station.setText(StringHelper.getStringNull(station.getStationName()));

            tv_address.setText(StringHelper.getStringNull(station.getAddress()));

            // The distance text is produced from the station's own latitude and longitude; no
            // other position is passed in here.
            tv_milleage.setText(StringHelper.getDistances(station.getLatitude(),station.getLongitude()));

            electricityPrice.setText(StringHelper.getBigDecimalMoneyNull(station.getElePrice()));

            // Available and total counts are shown as plain integers, fast then slow; for example
            // 3 of 10 fast and 0 of 4 slow fill the four views with 3, 10, 0 and 4.
            fast_use_count.setText(StringHelper.getIntegerNull(station.getQuickAvailable()).toString());

            fast_all_count.setText(StringHelper.getIntegerNull(station.getQuickTotal()).toString());

            slow_use_count.setText(StringHelper.getIntegerNull(station.getSlowAvailable()).toString());

            slow_all_count.setText(StringHelper.getIntegerNull(station.getSlowTotal()).toString());

            // 收藏按钮
            click_collect.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The station id is sent as a string with code 101; the adapter neither
                    // changes the list nor refreshes, leaving both to the Handler's owner.
                    HandlerHelper.sendData(handler, 101, StringHelper.getIntegerNull(station.getId()).toString());
                }
            });

            // 导航
            lin_navigate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The intent carries no extras, so the coordinates have to be in the static
                    // field before the route screen is started.
                    Public_Data.latLng_station = new LatLng(station.getLatitude(), station.getLongitude());
                    IntentHelper.startActivity(context,Activity_Road_Plane.class);
                }
            });

            // 寻路指引
            zk_click_xlzy.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Only a null link shows the toast; any other value opens the agreement screen
                    // in its "xlzy" mode with the link passed as "loadXlzyUrl".
                    if(station.getGuideLink() != null){
                        Intent intent = new Intent(context, Activity_Agreement.class);
                        intent.putExtra("way", "xlzy");
                        intent.putExtra("loadXlzyUrl", station.getGuideLink());
                        context.startActivity(intent);
                    }else{
                        ToastHelper.showCenterToast(context,"暂无寻路指引");
                    }
                }
            });

            //联系电话
            zk_click_lxdh.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if(StringHelper.isStringNull(station.getContactPhone())){
                        ToastHelper.showCenterToast(context,"暂无联系电话");
                    }else{
                        // Several numbers are kept in one comma-separated string, so "111,222"
                        // becomes a two-entry list for the dialog; pieces are not trimmed, so a
                        // space after a comma stays in its entry.
                        String[] phone = station.getContactPhone().split(",");
                        ArrayList<String>  list = new ArrayList<String>();
                        for(int j = 0;j<phone.length;j++){
                            list.add(phone[j]);
                        }
                        // A fresh dialog is built on each tap and given the owner's Handler and
                        // code 117 along with the numbers.
                        new Dialog_Phone().ShowDialog(context,list,handler,117);
                    }
                }
            });


        }else{
            // The battery layout uses the same ids as the pile layout for name, price, favourite,
            // address, status, distance and the three action areas, and adds battery, queue and
            // wait views.
            view1 = View.inflate(context, R.layout.listview_item_station_collect_change, null);
            TextView tv_station = (TextView) view1.findViewById(R.id.tv_station);
            TextView electricityPrice = (TextView) view1.findViewById(R.id.electricityPrice);
            ImageView click_collect = (ImageView) view1.findViewById(R.id.click_collect);
            TextView tv_address = (TextView) view1.findViewById(R.id.tv_address);
            TextView batter_use_count = (TextView) view1.findViewById(R.id.batter_use_count);
            TextView batter_all_count = (TextView) view1.findViewById(R.id.batter_all_count);
            TextView paidui_all_count = (TextView) view1.findViewById(R.id.paidui_all_count);
            TextView waitDetail = (TextView) view1.findViewById(R.id.waitDetail);
            TextView waitTime = (TextView) view1.findViewById(R.id.waitTime);
            TextView waitUtil = (TextView) view1.findViewById(R.id.waitUtil);
            //站点状态
            LinearLayout lin_status = (LinearLayout) view1.findViewById(R.id.lin_status);
            TextView tv_status = (TextView) view1.findViewById(R.id.status);
            View v_status = view1.findViewById(R.id.v_status);
            TextView tv_milleage = (TextView) view1.findViewById(R.id.tv_milleage);
            LinearLayout lin_navigate = (LinearLayout)view1.findViewById(R.id.lin_navigate);
            LinearLayout zk_click_xlzy = (LinearLayout) view1.findViewById(R.id.zk_click_xlzy);
            LinearLayout zk_click_lxdh = (LinearLayout) view1.findViewById(R.id.zk_click_lxdh);

            ViewHelper.initStationStatus(StringHelper.getStationStatus(station), station, tv_status, lin_status, v_status);

            //换电站，取servicePrice+electricityPrice
            if(station.getElectricityPrice() != null && station.getServicePrice() != null){
                // The shown price is the sum of both parts, for example 1.20 plus 0.80 is
                // formatted from 2.00; if either part is null, the price view keeps whatever text
                // the layout gives it.
                electricityPrice.setText(StringHelper.getBigDecimalMoneyNull(station.getElectricityPrice().add(station.getServicePrice())));
            }

            TypefaceHelper.setTypefaceBolder(context, tv_station);

            tv_station.setText(StringHelper.getStringNull(station.getStationName()));

            tv_address.setText(StringHelper.getStringNull(station.getAddress()));

            tv_milleage.setText(StringHelper.getDistances(station.getLatitude(),station.getLongitude()));

            batter_use_count.setText(StringHelper.getIntegerNull(station.getStandbyCount()).toString());

            batter_all_count.setText(StringHelper.getIntegerNull(station.getBatteryCount()).toString());

            paidui_all_count.setText(StringHelper.getIntegerNull(station.getTotalQueueCount()).toString());


            // The three wait views read as one sentence: with swap support the middle view holds
            // the total wait in minutes, without it the middle view holds
            // Public_Data.master_car_vehicle_type.
            if(station.getIsSupportSwap() == 1){
                waitDetail.setText("即刻下单换电，到站后约等待");
                waitTime.setText(StringHelper.getIntegerNull(station.getTotalWaitTime()).toString());
                waitUtil.setText("分钟");
            }else{
                waitDetail.setText("此站点不支持");
                waitTime.setText(Public_Data.master_car_vehicle_type);
                waitUtil.setText("换电，请前往其他站点");
            }

            // 收藏按钮
            click_collect.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // This sends the same message as the pile row, so the owner does not need to
                    // know which layout sent it.
                    HandlerHelper.sendData(handler, 101, StringHelper.getIntegerNull(station.getId()).toString());
                }
            });

            // 导航
            lin_navigate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Public_Data.latLng_station = new LatLng(station.getLatitude(), station.getLongitude());
                    IntentHelper.startActivity(context,Activity_Road_Plane.class);
                }
            });

            // 寻路指引
            zk_click_xlzy.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if(station.getGuideLink() != null){
                        Intent intent = new Intent(context, Activity_Agreement.class);
                        intent.putExtra("way", "xlzy");
                        intent.putExtra("loadXlzyUrl", station.getGuideLink());
                        context.startActivity(intent);
                    }else{
                        ToastHelper.showCenterToast(context,"暂无寻路指引");
                    }

                }
            });

            //联系电话
            zk_click_lxdh.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if(StringHelper.isStringNull(station.getContactPhone())){
                        ToastHelper.showCenterToast(context,"暂无联系电话");
                    }else{
                        String[] phone = station.getContactPhone().split(",");
                        ArrayList<String>  list = new ArrayList<String>();
                        for(int j = 0;j<phone.length;j++){
                            list.add(phone[j]);
                        }
                        new Dialog_Phone().ShowDialog(context,list,handler,117);
                    }
                }
            });

        }
        // The result is always a freshly built view of whichever layout the type chose.
        return view1;
    }


}
