package com.priveno.jv.app.ui.main;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ViewHelper;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout3;
import com.priveno.jv.app.util.LogUtil;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Main map screen. It takes location updates from the AMap client, centres the map on the first
 * usable fix, loads nearby stations, and shows station details in slide-up panels.
 */
public class Fragment_1_Main extends Fragment implements AMapLocationListener, ObservableScrollView.OnScrollStateChangedListener
        , ObservableScrollView.OnScrolledEndChangedListener, ObservableScrollView.OnScrollPageNumChangedListener {

    /**
     * Default position used until a fix arrives. It is static, so the last fix is shared by every
     * instance and outlives this fragment.
     */
    public  static LatLng loc_latlng=new LatLng(30.480939,
                    114.403468);
    public AMapLocationClient locationClient = null;
    private static final int Http_Get_Station_List = 3;

    private AMap aMap;
    private Handler handler;

    @ContentWidget(id = R.id.zk_tv_address)
    TextView zk_tv_address;
    @ContentWidget(id = R.id.zk_tv_address1)
    TextView zk_tv_address1;



    @ContentWidget(id = R.id.View_Re_Show_Pic)
    RelativeLayout View_Re_Show_Pic;
    @ContentWidget(id = R.id.View_Re_Show_Pic1)
    RelativeLayout View_Re_Show_Pic1;

    @ContentWidget(id = R.id.View_Re_Show_Pic_x)
    RelativeLayout View_Re_Show_Pic_x;

    @ContentWidget(id = R.id.View_Re_Show_Pic_2)
    RelativeLayout View_Re_Show_Pic_2;

    @ContentWidget(id = R.id.View_Re_Show_Pic_linear)
    LinearLayout View_Re_Show_Pic_linear;

    @ContentWidget(id = R.id.View_Re_Show_No_Pic_linear)
    LinearLayout View_Re_Show_No_Pic_linear;

    @ContentWidget(id = R.id.lin_circle)
    LinearLayout lin_circle;

    @ContentWidget(id = R.id.lin_circle_x)
    LinearLayout lin_circle_x;
    @ContentWidget(id = R.id.lin_circle1)
    LinearLayout lin_circle1;

    @ContentWidget(id = R.id.lin_circle_2)
    LinearLayout lin_circle_2;

    int nowSelect = 0;


    @ContentWidget(id = R.id.status)
    TextView status;


    @ContentWidget(id = R.id.status1)
    TextView status1;

    @ContentWidget(id = R.id.lin_status)
    LinearLayout lin_status;

    @ContentWidget(id = R.id.v_status)
    View v_status;

    @ContentWidget(id = R.id.v_status1)
    View v_status1;


    @ContentWidget(id = R.id.lin_status1)
    LinearLayout lin_status1;


    @ContentWidget(id = R.id.battery_station_building_status)
    TextView battery_station_building_status;
    @ContentWidget(id = R.id.battery_station_building_address)
    TextView battery_station_building_address;
    @ContentWidget(id = R.id.battery_station_building_name)
    TextView battery_station_building_name;
    @ContentWidget(id = R.id.battery_station_detail_text_view)
    TextView battery_station_detail_text_view;

    @ContentWidget(id = R.id.battery_station_building_status_linear)
    LinearLayout battery_station_building_status_linear;

    @ContentWidget(id = R.id.battery_station_building_status_view)
    View battery_station_building_status_view;

    @ContentWidget(id = R.id.zk_tv_left_minute)
    TextView zk_tv_left_minute;


    @ContentWidget(id = R.id.zk_tv_left_minute1_detail)
    TextView zk_tv_left_minute1_detail;

    @ContentWidget(id = R.id.zk_tv_left_minute1)
    TextView zk_tv_left_minute1;


    @ContentWidget(id = R.id.zk_tv_left_minute1_util)
    TextView zk_tv_left_minute1_util;


    @ContentWidget(id = R.id.price_electricity)
    TextView price_electricity;

    @ContentWidget(id = R.id.price_electricity1)
    TextView price_electricity1;


    @ContentWidget(id = R.id.zk_time)
    TextView zk_time;

    @ContentWidget(id = R.id.zk_time1)
    TextView zk_time1;




    @ContentWidget(id = R.id.zk_power)
    TextView zk_power;
    @ContentWidget(id = R.id.zk_power1)
    TextView zk_power1;
    @ContentWidget(id = R.id.zk_service)
    TextView zk_service;
    @ContentWidget(id = R.id.zk_service1)
    TextView zk_service1;
    @ContentWidget(id = R.id.zk_stop_car_money)
    TextView zk_stop_car_money;

    @ContentWidget(id = R.id.zk_stop_car_money1)
    TextView zk_stop_car_money1;


    @ContentWidget(id = R.id.zk_stop_suggest_1)
    TextView zk_stop_suggest_1;

    @ContentWidget(id = R.id.zk_stop_suggest_2)
    TextView zk_stop_suggest_2;

    @ContentWidget(id = R.id.Scroll_View_Out)
    RelativeLayout Scroll_View_Out;

    @ContentWidget(id = R.id.listview_top)
    ListView listview_top;

    @ContentWidget(id = R.id.CD_3_slideLayout)
    SlideBottomLayout3 CD_3_slideLayout;

    @ContentWidget(id = R.id.HD_Building_SlideLayout)
    SlideBottomLayout HD_Building_SlideLayout;

    @ContentWidget(id = R.id.HD_2_ScrollView)
    LinearLayout HD_2_ScrollView;


    /**
     * Zoom level applied when the first location fix centres the map.
     */
    float Zoom_City = 12.0f;

    /**
     * Holds the status of the station most recently shown. The panel methods overwrite it.
     */
    private int Station_Status = 1;

    /**
     * Shows the panel for a station that isn't operating yet. Only name, address and status are
     * filled, and the operating-station layouts are hidden.
     */
    private void initStation_jsz_HD_Out(Station station) {
        LogUtil.Log("电站状态x：" + station.getStatus());
        CD_3_slideLayout.setVisibility(View.GONE);

        HD_Building_SlideLayout.setVisibility(View.VISIBLE);
        Scroll_View_Out.setVisibility(View.GONE);
        HD_2_ScrollView.setVisibility(View.GONE);
        showCenterDwAndScan();
        listview_top.setVisibility(View.GONE);


        battery_station_building_name.setText(StringHelper.getStringNull(station.getStationName()));
        battery_station_building_address.setText(StringHelper.getStringNull(station.getAddress()));

        // Status is recomputed from the station each time and kept in the field, so it reflects
        // the last station shown in either panel.
        Station_Status = StringHelper.getStationStatus(station);
        ViewHelper.initStationStatus(Station_Status, station, battery_station_building_status, battery_station_building_status_linear,
                battery_station_building_status_view);
        // Only statuses 3 and 6 set the detail text. For any other status the view keeps whatever
        // text it had before.
        if(station.getStatus() == 3){
            battery_station_detail_text_view.setText("站点建设中");
        } else if(station.getStatus() == 6){
            battery_station_detail_text_view.setText("站点规划中");
        }

    }




    /**
     * Shows the detail panel for an operating station. It hides the building panel, top list and
     * other slide layouts, then fills every field from the station.
     */
    private void initStation_HD_Out(Station station) {
        LogUtil.Log("电站状态x：" + station.getStatus());
        CD_3_slideLayout.setVisibility(View.GONE);
        HD_Building_SlideLayout.setVisibility(View.GONE);
        Scroll_View_Out.setVisibility(View.VISIBLE);
        HD_2_ScrollView.setVisibility(View.GONE);
        showCenterDwAndScan();
        listview_top.setVisibility(View.GONE);

        // The computed status is stored in the field and applied to both status blocks before
        // onChangeBg and onShowOrHide run, which receive it.
        Station_Status = StringHelper.getStationStatus(station);
        ViewHelper.initStationStatus(Station_Status, station, status, lin_status, v_status);
        ViewHelper.initStationStatus(Station_Status, station, status1, lin_status1, v_status1);

        LogUtil.Log("电站状态y：" + Station_Status);

        // Background change and the show/hide of parts depend on the status just computed, so
        // these calls must stay after it.
        onChangeBg();
        onShowOrHide(true, Station_Status);

        // Every value is written to two parallel sets of views (plain name and name suffixed "1").
        // Both copies must be kept in step when fields are added or changed.
        zk_tv_station.setText(StringHelper.getStringNull(station.getStationName()));
        zk_tv_station1.setText(StringHelper.getStringNull(station.getStationName()));
        zk_tv_address.setText(StringHelper.getStringNull(station.getAddress()));
        zk_tv_address1.setText(StringHelper.getStringNull(station.getAddress()));
        zk_tv_power_can_use.setText(StringHelper.getIntegerNull(station.getStandbyCount()).toString());
        zk_tv_power_can_use1.setText(StringHelper.getIntegerNull(station.getStandbyCount()).toString());
        zk_tv_power_all.setText(StringHelper.getIntegerNull(station.getBatteryCount()).toString());
        zk_tv_power_all1.setText(StringHelper.getIntegerNull(station.getBatteryCount()).toString());
        zk_tv_left_person.setText(StringHelper.getIntegerNull(station.getTotalQueueCount()).toString());
        zk_tv_left_person1.setText(StringHelper.getIntegerNull(station.getTotalQueueCount()).toString());

            // Only stations that support swapping show the estimated wait in minutes. Otherwise
            // the same three views are reused to say the owner's vehicle type isn't supported
            // here.
            if (station.getIsSupportSwap() == 1) {
                zk_tv_left_minute_detail.setText("即刻下单换电，到站后约等待");
                zk_tv_left_minute.setText(StringHelper.getIntegerNull(station.getTotalWaitTime()).toString());
                zk_tv_left_minute_util.setText("分钟");

                zk_tv_left_minute1_detail.setText("即刻下单换电，到站后约等待");
                zk_tv_left_minute1.setText(StringHelper.getIntegerNull(station.getTotalWaitTime()).toString());
                zk_tv_left_minute1_util.setText("分钟");
            } else {
                zk_tv_left_minute_detail.setText("此站点不支持");
                zk_tv_left_minute.setText(Public_Data.master_car_vehicle_type);
                zk_tv_left_minute_util.setText("换电，请前往其他站点");

                zk_tv_left_minute1_detail.setText("此站点不支持");
                zk_tv_left_minute1.setText(Public_Data.master_car_vehicle_type);
                zk_tv_left_minute1_util.setText("换电，请前往其他站点");
            }

        // Same sum as the total price below, but formatted through getBigDecimalMoneyNull. It
        // falls back to "0.00" when either part is null.
        if(station.getElectricityPrice()!=null && station.getServicePrice()!=null){
            price_electricity.setText(StringHelper.getBigDecimalMoneyNull(station.getElectricityPrice().add(station.getServicePrice())));
            price_electricity1.setText(StringHelper.getBigDecimalMoneyNull(station.getElectricityPrice().add(station.getServicePrice())));
        }else{
            price_electricity.setText("0.00");
            price_electricity1.setText("0.00");
        }


        // If either opening time is blank, "-" is shown. A cross-day station gets the next-day
        // marker appended to its end time, as in "22:00-06:00(次日)".
        if (StringUtils.isBlank(station.getBusinessStart())
                || StringUtils.isBlank(station.getBusinessEnd())) {
            zk_time.setText("-");
            zk_time1.setText("-");
        } else {
            if(station.getIsCrossDay()) {
                zk_time.setText(
                        "" + StringHelper.getStringNull(StringHelper.getStringNull(station.getBusinessStart()) + "-" +
                                StringHelper.getStringNull(station.getBusinessEnd())+"(次日)"));
                zk_time1.setText(
                        "" + StringHelper.getStringNull(StringHelper.getStringNull(station.getBusinessStart()) + "-" +
                                StringHelper.getStringNull(station.getBusinessEnd())+"(次日)"));
            }else {
                zk_time.setText(
                        "" + StringHelper.getStringNull(StringHelper.getStringNull(station.getBusinessStart()) + "-" +
                                StringHelper.getStringNull(station.getBusinessEnd())));
                zk_time1.setText(
                        "" + StringHelper.getStringNull(StringHelper.getStringNull(station.getBusinessStart()) + "-" +
                                StringHelper.getStringNull(station.getBusinessEnd())));
            }
        }


        if (station != null && !StringHelper.isStringNull( station.getUrl())) {
            View_Re_Show_Pic_linear.setVisibility(View.GONE);
            View_Re_Show_No_Pic_linear.setVisibility(View.GONE);
            View_Re_Show_Pic.setVisibility(View.VISIBLE);
            View_Re_Show_Pic_x.setVisibility(View.VISIBLE);
            View_Re_Show_Pic1.setVisibility(View.VISIBLE);
            View_Re_Show_Pic_2.setVisibility(View.VISIBLE);
            lin_circle.setVisibility(View.VISIBLE);
            lin_circle_x.setVisibility(View.VISIBLE);
            lin_circle1.setVisibility(View.VISIBLE);
            lin_circle_2.setVisibility(View.VISIBLE);

            // The image list, indicator dots, selected indices and auto-play flags are all reset
            // before the new URLs are loaded. Otherwise the previous station's images and
            // positions would carry over into this one.
            list_image.clear();
            lin_circle.removeAllViews();
            lin_circle_x.removeAllViews();
            lin_circle1.removeAllViews();
            lin_circle_2.removeAllViews();
            nowSelect = 0;
            nowSelect1 = 0;
            nowSelect_2 = 0;
            isCanPlayTurns=false;
            isCanPlayTurns1=false;
            isCanPlayTurns_2=false;

            // The URL field is a comma-separated list. For example, "a.jpg,b.jpg" yields two
            // entries, and a value with no comma yields one.
            String[] split2 = station.getUrl().split("\\,");
            for (int i = 0; i < split2.length; i++) {
                list_image.add(split2[i]);
            }
            LogUtil.Log("轮播：" + station.getUrl());
            // The list is transformed by getServiceList only when it has more than one image. A
            // single image is shown as is.
            if(list_image!=null&&list_image.size()>1){
                list_image=getServiceList(list_image);
            }
            LogUtil.Log("轮播：总数量：" + list_image.size());

            initStationImages();

        } else {
            View_Re_Show_Pic.setVisibility(View.GONE);
            View_Re_Show_Pic_x.setVisibility(View.GONE);
            View_Re_Show_Pic1.setVisibility(View.GONE);
            View_Re_Show_Pic_2.setVisibility(View.GONE);
            View_Re_Show_Pic_linear.setVisibility(View.GONE);
            View_Re_Show_No_Pic_linear.setVisibility(View.GONE);
        }

        // The total per-unit price is electricity plus service price, formatted to two decimals.
        // For example, 0.8 and 0.4 give "1.20元". If either part is null, "0.00元" is shown.
        String formattedTotal = "0.00元";
        if (station.getElectricityPrice() != null && station.getServicePrice() != null) {
            formattedTotal = String.format("%.2f元", (station.getElectricityPrice().floatValue() + station.getServicePrice().floatValue()));
        }
        zk_power.setText(formattedTotal);
        zk_power1.setText(formattedTotal);

        zk_service.setText(StringHelper.getBigDecimalMoneyNull(station.getServicePrice()) + "元/度");
        zk_service1.setText(StringHelper.getBigDecimalMoneyNull(station.getServicePrice()) + "元/度");

        zk_stop_car_money.setText(StringHelper.getBigDecimalMoneyNull(station.getParkingPrice()));
        zk_stop_car_money1.setText(StringHelper.getBigDecimalMoneyNull(station.getParkingPrice()));

        zk_stop_suggest_1.setText(station.getParkingFeeRemark());
        zk_stop_suggest_2.setText(station.getParkingFeeRemark());
        setCollectStatus();

    }



    /**
     * A null location is ignored. Every non-null update is logged, including its error code,
     * before the usable-fix check.
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (null != loc) {

            LogUtil.Log("定位失败码-" + loc.getErrorCode() + ",错误信息" + loc.getErrorInfo());

            LogUtil.Log("定位成功");
            LogUtil.Log("定位成功-纬度-" + loc.getLatitude());
            LogUtil.Log("定位成功-经度-" + loc.getLongitude());
            // A fix whose latitude is exactly 0 is treated as unusable. It returns before
            // isLocation or any stored position changes, so the client keeps locating.
            if(loc.getLatitude()==0){
                return;
            }
            isLocation = true;
            final LatLng latLng = new LatLng(loc.getLatitude(), loc.getLongitude());

            // Updates stop after the first usable fix. The code below saves that position and,
            // once only, moves the map and queries stations.
            locationClient.stopLocation();
            LogUtil.Log("定位成功-地址-" + loc.getAddress());
            loc_latlng = new LatLng(loc.getLatitude(), loc.getLongitude());
            Public_Data.Loc_PorvinceName = loc.getProvince();
            Public_Data.Loc_CityName = loc.getCity();

            // Coordinates are persisted as decimal text under the "account" file. Whatever reads
            // them back must parse "loclatitude" and the key spelled "loclongtitud" exactly as
            // written here.
            SharedPreferenceHelper.putString(getActivity(), "account", "loclatitude", loc_latlng.latitude + "");
            SharedPreferenceHelper.putString(getActivity(), "account", "loclongtitud", loc_latlng.longitude + "");
            LogUtil.Log("保持经纬度-保存：" + SharedPreferenceHelper.getString(getActivity(), "account", "loclatitude"));

            // Only the first successful fix moves the map and queries stations
            if (isQueryStation) {
                isQueryStation = false;
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(Zoom_City));
                LogUtil.Log("地图缩放比例-gps定位-设置12时-：" + aMap.getCameraPosition().zoom);
                showLocation(latLng);
                Public_Data.ownerLatitude = loc.getLatitude();
                Public_Data.ownerLongitude = loc.getLongitude();
                if (Public_Data.isHasSelectParams) {
                    new ApiHelper().Http_Get_Station_Suggest_List_Select(getActivity(), handler, loc.getLatitude(),
                            loc.getLongitude(), Public_Data.selectResult);
                } else {
                    Http_Get_Station_List(loc.getLatitude(), loc.getLongitude());
                }
            }

            // This runs after a usable fix has already been handled above. It logs the error
            // details and stops the client again only if a fix was ever accepted.
            if (loc.getErrorCode() != 0) {
                LogUtil.Log("定位失败码-" + loc.getErrorCode());
                LogUtil.Log("定位失败-" + isLocation);
                LogUtil.Log("定位失败x-" + loc.getErrorInfo());
                LogUtil.Log("定位失败y-" + loc.getLocationDetail());
                if (isLocation)
                    locationClient.stopLocation();//停止定位
            }
        }
    }



    /**
     * Set once a fix with non-zero latitude arrives. It gates the stop call on the error path in
     * onLocationChanged.
     */
    private boolean isLocation = false;

    /**
     * Starts true so the first accepted fix centres the map and loads stations. It is cleared once
     * inside onLocationChanged and never set back in this class.
     */
    private boolean isQueryStation = true;
}
