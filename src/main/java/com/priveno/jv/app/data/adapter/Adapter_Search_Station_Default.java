/*
 * Builds list rows for station search results. It uses a charging-station layout when the station
 * type is 2 and a battery-swap layout otherwise. Each row fills in name, address, distance, price
 * and counts from its Station and wires four actions: toggling the favourite, navigating, opening
 * the guide link and picking a contact phone. A favourite tap changes the Station and the icon at
 * once, then sends the request with the adapter's handler, which reloads the favourites list
 * around the stored position when a reply reports success. Navigation hands the target coordinates
 * to the route screen through the shared Public_Data field.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.util.ViewHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Phone;
import com.priveno.jv.app.ui.main.Activity_Agreement;
import com.priveno.jv.app.ui.main.Activity_Road_Plane;
import com.priveno.jv.app.util.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Adapter_Search_Station_Default extends BaseAdapter {
    /**
     * Replaced in the constructor by the caller's list itself, not a copy, so later changes to
     * that list appear after notifyDataSetChanged, because getCount and getView read it on every
     * call.
     */
    private ArrayList<Station> list_data = new ArrayList<>();
    private Context context;
    /**
     * Used only when reloading the favourites list after a favourite is added or removed; the row
     * distances do not read it.
     */
    private double latitude, longitude;
    /**
     * Receives the replies of the favourite requests and is handed to the phone dialog; it is
     * built by initHandler in the constructor, so it exists before any row can be clicked.
     */
    private android.os.Handler handler;

    public Adapter_Search_Station_Default(Context context, ArrayList<Station> list_data, double latitude, double longitude) {
        this.list_data = list_data;
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
        // The handler is made with the no-argument Handler constructor, which binds to the current
        // thread's Looper, so the adapter must be constructed on a thread that has one.
        initHandler();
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
        // The row position doubles as the id, so ids shift whenever the list is reordered or
        // shortened.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused: every call inflates a fresh row, so no view carries
        // listeners or state over from another Station.
        final Station station = list_data.get(position);

        View view;
        // Type 2 picks the charging layout; every other value, including whatever getIntegerNull
        // yields for a missing type, gets the swap layout.
        if (StringHelper.getIntegerNull(station.getType()) == 2) {
            view = ic_load_adapter_charge(station);
        } else {
            view = ic_load_adapter_exchange(station);
        }

        return view;
    }

    //充电站
    private View ic_load_adapter_charge(final Station station) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied until the list attaches the row.
        View view = View.inflate(context, R.layout.listview_item_station_search_default_charge, null);
        TextView tv_station = (TextView) view.findViewById(R.id.tv_station);
        final ImageView click_collect = (ImageView) view.findViewById(R.id.click_collect);
        TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
        TextView electricityPrice = (TextView) view.findViewById(R.id.electricityPrice);
        TextView fast_use_count = (TextView) view.findViewById(R.id.fast_use_count);
        TextView fast_all_count = (TextView) view.findViewById(R.id.fast_all_count);
        TextView slow_use_count = (TextView) view.findViewById(R.id.slow_use_count);
        TextView slow_all_count = (TextView) view.findViewById(R.id.slow_all_count);
        TextView milleage = (TextView) view.findViewById(R.id.tv_milleage);
        LinearLayout lin_navigate = (LinearLayout) view.findViewById(R.id.lin_navigate);

        LinearLayout click_xlzy = (LinearLayout) view.findViewById(R.id.zk_click_xlzy);
        LinearLayout click_lxdh = (LinearLayout) view.findViewById(R.id.zk_click_lxdh);

        LinearLayout lin_status = (LinearLayout) view.findViewById(R.id.lin_status);
        TextView tv_status = (TextView) view.findViewById(R.id.status);
        View v_status = (View) view.findViewById(R.id.v_status);

        // The status code is computed once and drives the label, its container and the indicator
        // view together.
        int status = StringHelper.getStationStatus(station);


        //根据状态显示当前站点状态
        ViewHelper.initStationStatus(status, station, tv_status, lin_status, v_status);


        TypefaceHelper.setTypefaceBolder(context, tv_station);//加粗
        tv_station.setText(StringHelper.getStringNull(station.getStationName()));
        tv_address.setText(StringHelper.getStringNull(station.getAddress()));
        milleage.setText(StringHelper.getDistances(station.getLatitude(), station.getLongitude()));


        electricityPrice.setText(StringHelper.getBigDecimalMoneyNull(station.getElePrice()));
        fast_use_count.setText(StringHelper.getIntegerNull(station.getQuickAvailable()).toString());
        fast_all_count.setText(StringHelper.getIntegerNull(station.getQuickTotal()).toString());
        slow_use_count.setText(StringHelper.getIntegerNull(station.getSlowAvailable()).toString());
        slow_all_count.setText(StringHelper.getIntegerNull(station.getSlowTotal()).toString());
        // Only 0 shows the empty icon; any other value is drawn as collected.
        if (station.getIsCollected() == 0)
            click_collect.setImageResource(R.mipmap.fj_sc_nor);
        else
            click_collect.setImageResource(R.mipmap.sc_y);


        click_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Station and the icon flip before the request is sent. Because the list holds
                // this same Station object, a later getView for this row shows the new state. Any
                // stored value other than 1 takes the add branch.
                if (station.getIsCollected() == 1) {
                    station.setIsCollected(0);
                    click_collect.setImageResource(R.mipmap.fj_sc_nor);
                    // Removal passes the id as a String while the add call passes it unchanged;
                    // the handler treats code 1004 as the removal reply and 1003 as the add reply.
                    new ApiHelper().Http_Delete_Station_Collect_Remove(context, handler, station.getId().toString());
                } else {
                    station.setIsCollected(1);
                    click_collect.setImageResource(R.mipmap.sc_y);
                    new ApiHelper().Http_Post_Station_Collect_Add(context, handler, station.getId());
                }
            }
        });

        lin_navigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target travels through the static Public_Data.latLng_station rather than the
                // intent, so it has to be written before the route activity starts; a tap on
                // another row overwrites it.
                Public_Data.latLng_station = new LatLng(station.getLatitude(), station.getLongitude());
                IntentHelper.startActivity(context, Activity_Road_Plane.class);
            }
        });

//寻路指引
        click_xlzy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only null counts as missing, so an empty link still opens Activity_Agreement;
                // the link is passed as the extra loadXlzyUrl along with way set to xlzy.
                if (station.getGuideLink() != null) {
                    Intent intent = new Intent(context, Activity_Agreement.class);
                    intent.putExtra("way", "xlzy");
                    intent.putExtra("loadXlzyUrl", station.getGuideLink());
                    context.startActivity(intent);
                } else {
                    ToastHelper.showCenterToast(context, "暂无寻路指引");
                }
            }
        });
//联系电话
        click_lxdh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringHelper.isStringNull(station.getContactPhone())) {
                    ToastHelper.showCenterToast(context, "暂无联系电话");
                } else {
                    // Several numbers share one comma-separated string: "123,456" gives the two
                    // entries "123" and "456", and because split drops trailing empty strings,
                    // "123," gives just "123".
                    String[] phoneSplit = station.getContactPhone().split(",");
                    ArrayList<String> phone_list = new ArrayList<String>();
                    for (int j = 0; j < phoneSplit.length; j++) {
                        phone_list.add(phoneSplit[j]);
                    }
                    // The dialog receives the shared handler and code 117; the switch in
                    // initHandler has no case for 117, so the adapter itself does nothing with
                    // such messages.
                    new Dialog_Phone().ShowDialog(context, phone_list, handler, 117);
                }
            }
        });

        return view;
    }

    //换电站
    private View ic_load_adapter_exchange(final Station station) {
        // Builds the battery-swap row with the same collect, navigate, guide and phone actions as
        // the charging row, plus battery, queue and wait figures.
        View view = View.inflate(context, R.layout.listview_item_station_search_default_exchange, null);
        TextView tv_station = (TextView) view.findViewById(R.id.tv_station);
        final ImageView click_collect = (ImageView) view.findViewById(R.id.click_collect);
        TextView electricityPrice = (TextView) view.findViewById(R.id.electricityPrice);
        TextView tv_address = (TextView) view.findViewById(R.id.tv_address);

        TextView batter_use_count = (TextView) view.findViewById(R.id.batter_use_count);
        final TextView batter_all_count = (TextView) view.findViewById(R.id.batter_all_count);
        TextView paidui_all_count = (TextView) view.findViewById(R.id.paidui_all_count);
        TextView waitDetail = (TextView) view.findViewById(R.id.waitDetail);
        final TextView waitTime = (TextView) view.findViewById(R.id.waitTime);
        TextView waitUtil = (TextView) view.findViewById(R.id.waitUtil);

        TextView milleage = (TextView) view.findViewById(R.id.tv_milleage);
        LinearLayout lin_navigate = (LinearLayout) view.findViewById(R.id.lin_navigate);
        LinearLayout click_xlzy = (LinearLayout) view.findViewById(R.id.zk_click_xlzy);
        LinearLayout click_lxdh = (LinearLayout) view.findViewById(R.id.zk_click_lxdh);

        LinearLayout lin_status = (LinearLayout) view.findViewById(R.id.lin_status);
        TextView tv_status = (TextView) view.findViewById(R.id.status);
        View v_status = (View) view.findViewById(R.id.v_status);

        int status1 = StringHelper.getStationStatus(station);
        // Same status handling as the charging row; status1 is kept because it also decides the
        // visibility of the bottom rows.
        ViewHelper.initStationStatus(status1, station, tv_status, lin_status, v_status);

        TypefaceHelper.setTypefaceBolder(context, tv_station);//加粗
        tv_station.setText(StringHelper.getStringNull(station.getStationName()));
        tv_address.setText(StringHelper.getStringNull(station.getAddress()));
        milleage.setText(StringHelper.getDistances(station.getLatitude(), station.getLongitude()));
        // The shown price is electricity plus service price. For example, 1.20 + 0.80 gives 2.00
        // before formatting. If either part is null, the literal 0.00 is shown instead of a
        // partial sum.
        if (station.getElectricityPrice() != null && station.getServicePrice() != null) {
            BigDecimal priceSum = station.getElectricityPrice().add(station.getServicePrice());
            electricityPrice.setText(StringHelper.getBigDecimalMoneyNull(priceSum));
        } else {
            electricityPrice.setText("0.00");
        }
        batter_use_count.setText(StringHelper.getIntegerNull(station.getStandbyCount()).toString());
        batter_all_count.setText(StringHelper.getIntegerNull(station.getBatteryCount()).toString());
        paidui_all_count.setText(StringHelper.getIntegerNull(station.getTotalQueueCount()).toString());
        // When swapping is supported, the three texts read as one sentence with the wait minutes
        // in the middle. Otherwise the middle slot shows the current vehicle type from
        // Public_Data, so the sentence says this station does not support swapping for it.
        if (station.getIsSupportSwap() == 1) {
            waitDetail.setText("即刻下单换电，到站后约等待");
            waitTime.setText(StringHelper.getIntegerNull(station.getTotalWaitTime()).toString());
            waitUtil.setText("分钟");
        } else {
            waitDetail.setText("此站点不支持");
            waitTime.setText(Public_Data.master_car_vehicle_type);
            waitUtil.setText("换电，请前往其他站点");
        }
        if (station.getIsCollected() == 0)
            click_collect.setImageResource(R.mipmap.fj_sc_nor);
        else
            click_collect.setImageResource(R.mipmap.sc_y);
        // Same toggle as in the charging row; both row kinds share the handler and therefore the
        // same reload after success.
        click_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (station.getIsCollected() == 1) {
                    station.setIsCollected(0);
                    click_collect.setImageResource(R.mipmap.fj_sc_nor);
                    new ApiHelper().Http_Delete_Station_Collect_Remove(context, handler, station.getId().toString());
                } else {
                    station.setIsCollected(1);
                    click_collect.setImageResource(R.mipmap.sc_y);
                    new ApiHelper().Http_Post_Station_Collect_Add(context, handler, station.getId());
                }
            }
        });

        lin_navigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before starting the route activity, for the same reason as in the
                // charging row.
                Public_Data.latLng_station = new LatLng(station.getLatitude(), station.getLongitude());
                IntentHelper.startActivity(context, Activity_Road_Plane.class);
            }
        });

//寻路指引
        click_xlzy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (station.getGuideLink() != null) {
                    Intent intent = new Intent(context, Activity_Agreement.class);
                    intent.putExtra("way", "xlzy");
                    intent.putExtra("loadXlzyUrl", station.getGuideLink());
                    context.startActivity(intent);
                } else {
                    ToastHelper.showCenterToast(context, "暂无寻路指引");
                }
            }
        });
//联系电话
        click_lxdh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringHelper.isStringNull(station.getContactPhone())) {
                    ToastHelper.showCenterToast(context, "暂无联系电话");
                } else {
                    String[] phoneSplit = station.getContactPhone().split(",");
                    ArrayList<String> phone_list = new ArrayList<String>();
                    for (int j = 0; j < phoneSplit.length; j++) {
                        phone_list.add(phoneSplit[j]);
                    }
                    new Dialog_Phone().ShowDialog(context, phone_list, handler, 117);
                }
            }
        });
        // Status 4 hides both the battery-count row and the wait-time row, and every other status
        // shows them. Both branches are set explicitly even though the row is always freshly
        // inflated.
        LinearLayout station_detail_bottom_number = (LinearLayout) view.findViewById(R.id.battery_station_detail_bottom_number);
        LinearLayout station_detail_bottom_time = (LinearLayout) view.findViewById(R.id.battery_station_detail_bottom_time);
        if (status1 == 4) {
            station_detail_bottom_number.setVisibility(View.GONE);
            station_detail_bottom_time.setVisibility(View.GONE);
        } else {
            station_detail_bottom_number.setVisibility(View.VISIBLE);
            station_detail_bottom_time.setVisibility(View.VISIBLE);
        }
        return view;
    }


    /**
     * Only codes 1003 and 1004 are acted on. Success is read through HandlerHelper.getFlag, and
     * only a flag of 1 triggers a reload and a toast. Messages with any other code pass through
     * the switch with no effect.
     */
    private void initHandler() {
        handler = new android.os.Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null) return;
                switch (msg.what) {
                    // 收藏返回
                    case 1003:
                        // Logged before the flag check, so it is written for every add reply,
                        // successful or not.
                        LogUtil.Log("收藏成功-返回");
                        if (HandlerHelper.getFlag(msg) == 1) {
                            // Reloads the favourites list around the constructor's position, with
                            // its reply sent to this same handler.
                            new ApiHelper().Http_Get_Station_Collect_List(context, handler, latitude, longitude);
                            ToastHelper.showCenterToast(context, "收藏成功");
                        }
                        break;
                    // 取消收藏返回
                    case 1004:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            // Same reload as after an add, followed by the removal toast.
                            new ApiHelper().Http_Get_Station_Collect_List(context, handler, latitude, longitude);
                            ToastHelper.showCenterToast(context, "移除成功");
                        }
                        break;
                }
            }
        };
    }
}
