package com.priveno.jv.app.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Battery;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.AMapHelper;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Phone;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.util.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class Fragment_1_Main extends Fragment implements AMapLocationListener,
        ObservableScrollView.OnScrollStateChangedListener, ObservableScrollView.OnScrolledEndChangedListener,
        ObservableScrollView.OnScrollPageNumChangedListener {

    @ContentWidget(id = R.id.battery_station_building_milleage)
    TextView battery_station_building_milleage;
    @ContentWidget(id = R.id.status)
    TextView status;

    @ContentWidget(id = R.id.zk_tv_milleage)
    TextView zk_tv_milleage;
    @ContentWidget(id = R.id.zk_tv_milleage1)
    TextView zk_tv_milleage1;
    @ContentWidget(id = R.id.zk_tv_milleage_2)
    TextView zk_tv_milleage_2;
    @ContentWidget(click = "onClick")
    TextView charge_ok;

    @ContentWidget(id = R.id.viewPager1)
    ViewPager viewPager1;
    @ContentWidget(id = R.id.Lin_Station_Search)
    LinearLayout Lin_Station_Search;
    @ContentWidget(id = R.id.Lin_Search_Up)
    LinearLayout Lin_Search_Up;
    @ContentWidget(id = R.id.Lin_Search_Center)
    LinearLayout Lin_Search_Center;

    @ContentWidget(id = R.id.Lin_Search_Up_Scroll)
    LinearLayout Lin_Search_Up_Scroll;
    @ContentWidget(id = R.id.Lin_Search_Center_Scroll)
    LinearLayout Lin_Search_Center_Scroll;

    @ContentWidget(id = R.id.lin_charge_ok)
    LinearLayout lin_charge_ok;

    private static final int Http_Get_Station_List = 3;
    private OdrOrder currentOrder;
    private AMap aMap;
    private MyScroller mScroller1;

    private Handler handler;
    public static LatLng loc_latlng = new LatLng(30.480939, 114.403468);

    private boolean isLogin;
    private Vehicle selectVehicle, masterVehicle;
    private String plate, vin;
    private ArrayList<String> list_image = new ArrayList<String>();
    int nowSelect1 = 0;
    private boolean isCanPlayTurns1 = false;


    private MyOnMarkerClickListener myOnMarkerClickListener;
    private Station currentStation;
    private ArrayList<Battery> stationBatteryList;


    private void PlayByTurns1() {
        if (handler == null || isExitApp)
            return;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The counter is advanced before the stop checks. A cancelled tick therefore still
                // moves `nowSelect1` forward by one.
                nowSelect1++;
                if (handler == null || isExitApp || !isCanPlayTurns1)
                    return;
                // Wraps back to the start of the image list. With 3 images, a counter of 3 becomes
                // 0.
                if (nowSelect1 >= list_image.size()) {
                    nowSelect1 = nowSelect1 - list_image.size();
                    viewPager1.setCurrentItem(nowSelect1);
                    mScroller1.setDuration(500);
                } else {
                    viewPager1.setCurrentItem(nowSelect1);
                    mScroller1.setDuration(500);
                }
                // Each tick schedules the next one 4 s later. The loop ends only when the handler
                // is null, the app is exiting, or `isCanPlayTurns1` is false at tick time.
                PlayByTurns1();
            }
        }, 4000);
    }

    private PlayRunnable playRunnable = new PlayRunnable();

    private void PlayByTurns() {
        if (handler == null || isExitApp)
            return;
        // Reuses a single runnable instance, so the same runnable object can be removed from the
        // handler later.
        handler.postDelayed(playRunnable, 4000);
    }

    private PlayRunnable_2 playRunnable_2 = new PlayRunnable_2();

    private void PlayByTurns_2() {
        if (handler == null || isExitApp)
            return;
        handler.postDelayed(playRunnable_2, 4000);
    }

    private ArrayList<Marker> stationMarker = new ArrayList<>();
    private boolean isExitApp = false;
    float Zoom_City = 12f;

    public void clickChareAgain(String address) {
        // A new station is shown only when there is no order in progress; otherwise the user gets
        // a toast instead.
        if (currentOrder == null) {
            if (Public_Data.Has_Select_Station) {
                Lin_Search_Up.setVisibility(View.GONE);
                new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude, loc_latlng.longitude);
                // Cleared straight away, so a station chosen on another page is handled only once.
                Public_Data.Has_Select_Station = false;
                LogUtil.Log("点击电站-电站号：" + Public_Data.Select_Station_No);
                // Set before `MoveSearch` so that the list request it fires can tell this search
                // came from another page.
                isHasSelectFromOtherPage = true;
                MoveSearch(Public_Data.Select_Station_Latitude, Public_Data.Select_Station_Longtude);
                // The single-station lookup is sent 200 ms after the list request that
                // `MoveSearch` already fired.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new ApiHelper().Http_Get_Station_Search_List_One(getActivity(), handler, Public_Data.Select_Station_No, loc_latlng.latitude, loc_latlng.longitude);
                    }
                }, 200);

            }
        } else {
            ToastHelper.showCenterToast(getActivity(), "已有进行中的订单");
        }
    }

    private ArrayList<Station> stationArrayList = new ArrayList<>();


    private boolean isHasCurrentOrder = false;
    private boolean isHasSelectFromOtherPage = false;

    private void ShowStationList(int stationNo, boolean isHasLocationStation) {
        if (isHasLocationStation) {
            LogUtil.Log("附近电站x1：");
            ShowSuggestion_Center();
        } else {
            LogUtil.Log("附近电站x2：");
            showStation(stationNo);
        }
        clearStationMarker();
        if (isHasLocationStation)
            addMarker(stationNo, true);
        else
            addMarker(stationNo, false);
        LogUtil.Log("电站测试-x");
    }

    private void ShowStationListClick(int stationNo) {
        showStation(stationNo);
        clearStationMarker();
        addMarker(stationNo, false);
        LogUtil.Log("电站测试-x");
    }

    private void showStation(int stationNo) {
        if (stationArrayList != null && stationArrayList.size() > 0) {
            Lin_Search_Center.setVisibility(View.GONE);
            // `stationNo` must be a valid index into `stationArrayList`. Only the empty list is
            // guarded here.
            Station station = stationArrayList.get(stationNo);
            LogUtil.Log("距离b：" + StringHelper.getDistances(station.getLatitude(), station.getLongitude()));
            zk_tv_milleage.setText(StringHelper.getDistances(station.getLatitude(), station.getLongitude()));
            zk_tv_milleage1.setText(StringHelper.getDistances(station.getLatitude(), station.getLongitude()));
            zk_tv_milleage_2.setText(StringHelper.getDistances(station.getLatitude(), station.getLongitude()));
            battery_station_building_milleage.setText(StringHelper.getDistances(station.getLatitude(), station.getLongitude()));
            LogUtil.Log("电站类型-选择回来：" + StringHelper.getIntegerNull(station.getType()).toString());
            // Type 2 loads recharge details. Every other type loads swap-station details, passing
            // the master vehicle's VIN when one is known.
            if (StringHelper.getIntegerNull(station.getType()) == 2) {
                LogUtil.Log("电站类型-选择充电：");
                new ApiHelper().Http_Get_Station_Recharge_Detail(getActivity(), handler, stationArrayList.get(stationNo).getStationNo());
            } else {
                if (masterVehicle != null && masterVehicle.getVin() != null)
                    new ApiHelper().Http_Get_Station_Detail(getActivity(), handler, stationArrayList.get(stationNo).getStationNo(), masterVehicle.getVin());
                else
                    new ApiHelper().Http_Get_Station_Detail(getActivity(), handler, stationArrayList.get(stationNo).getStationNo());
            }
        }
    }

    private void clearStationMarker() {
        if (stationArrayList == null || stationMarker == null)
            return;
        for (int i = 0; i < stationMarker.size(); i++) {
            Marker marker = stationMarker.get(i);
            if (marker != null && !marker.isRemoved())
                marker.remove();
        }
        stationMarker.clear();
    }

    private void addMarker(int stationNo, boolean isHasLocationStation) {
        // An empty station list still reaches this point, and it also clears the one-shot search
        // flag.
        if (stationArrayList == null) {
            isSearchData = false;
            return;
        }
        // Must run before any markers are built, because it sets the position status that the
        // anchor calls below read.
        stationListAnchorData();
        List<LatLng> list_latlng = new ArrayList<>();
        for (int i = 0; i < stationArrayList.size(); i++) {
            // Walks the list back to front. `num` is the station index, and `i` only sets the
            // z-order. Station 0 gets the largest `i`, so it draws on top of the later stations.
            int num = stationArrayList.size() - i - 1;
            Station station = stationArrayList.get(num);
            list_latlng.add(new LatLng(station.getLatitude(), station.getLongitude()));
            int markerStatus = StringHelper.getMarkerStatus(station);

            if (num == stationNo && !isHasLocationStation) {
                int markType = 0;
                if (StringHelper.getIntegerNull(station.getType()) == 2)//充电
                    markType = 7;
                else {
                    if (station.getStatus() != 0) {
                        markType = 8;
                    } else {
                        markType = 11;
                    }
                }
                Marker addMarker_new = AMapHelper.addMarker_new(getActivity(), aMap, new LatLng(station.getLatitude(), station.getLongitude()), markType, station);
                // The selected marker uses a 2000 base and the others use 1000. With fewer than
                // 1000 stations, the selected marker always draws above every other marker.
                addMarker_new.setZIndex(i + 2000);
                // Stores the list index, not the station itself. The click listener must read it
                // back against the same `stationArrayList` these markers were built from.
                addMarker_new.setObject(num);
                // The position status comes from `stationListAnchorData`. Status 2 sets the anchor
                // at 0.8, which draws the icon above the point. Status 3 sets it at 0.2, which
                // draws it below. Any other value centers the icon.
                addMarker_new.setAnchor(0.5f, station.getPositionStatus() == 2 ? 0.8f : station.getPositionStatus() == 3 ? 0.2f : 0.5f);
                stationMarker.add(addMarker_new);
            } else {
                // For charging stations (type 2), the count is the slow plus quick available
                // chargers. For other types it is the battery count. Null counts are read through
                // `getIntegerNull`.
                int batteryCount = StringHelper.getIntegerNull(station.getType()) == 2 ? //实时充电数量
                        StringHelper.getIntegerNull(station.getSlowAvailable()) + StringHelper.getIntegerNull(station.getQuickAvailable()) : StringHelper.getIntegerNull(station.getBatteryCount());
                int markType = getMarkType(
                        markerStatus,
                        batteryCount, StringHelper.getIntegerNull(station.getType()), station.getIsSupportSwap());
                Marker addMarker_new = AMapHelper.addMarker_new(getActivity(), aMap, new LatLng(station.getLatitude(), station.getLongitude()), markType, station);
                addMarker_new.setZIndex(i + 1000);
                addMarker_new.setBelowMaskLayer(true);
                station.getStationName();
                addMarker_new.setObject(num);
                addMarker_new.setAnchor(0.5f, station.getPositionStatus() == 2 ? 0.8f : station.getPositionStatus() == 3 ? 0.2f : 0.5f);
                stationMarker.add(addMarker_new);
            }
        }
        aMap.setOnMarkerClickListener(myOnMarkerClickListener);
        // `isSearchData` is a one-shot flag. The camera fits the stations only on the first marker
        // build after a search, and later redraws keep the user's view. The 120 is the padding in
        // pixels around the bounds.
        if (isSearchData) {
            isSearchData = false;
            LatLngBounds bounds = getLatLngBounds(loc_latlng, list_latlng);
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120));
        }
        aMap.getUiSettings().setCompassEnabled(false);//设置指南针不显示
    }

    // Stations of type 1 sharing a position with another station get their anchor shifted so both markers stay visible
    private void stationListAnchorData() {
        ArrayList<Station> stationRClist = new ArrayList<>();
        ArrayList<Station> stationNormalList = new ArrayList<>();
        for (int i = 0; i < stationArrayList.size(); i++) {
            Station station = stationArrayList.get(i);
            if (StringHelper.getIntegerNull(station.getType()) == 1)
                stationRClist.add(station);
            else
                stationNormalList.add(station);
        }
        // Compares every type-1 station with every other station, so the cost grows with both
        // counts. A type-1 station that sits on several others ends up with status 2 each time.
        for (int i = 0; i < stationRClist.size(); i++) {
            Station station_R = stationRClist.get(i);
            for (int j = 0; j < stationNormalList.size(); j++) {
                Station station_N = stationNormalList.get(j);
                double x = station_R.getLatitude() - station_N.getLatitude();
                double y = station_R.getLongitude() - station_N.getLongitude();
                // Only exactly equal coordinates count as shared. Stations a hair apart keep
                // centered anchors and can overlap.
                if (x == 0 && y == 0) {
                    station_R.setPositionStatus(2);
                    station_N.setPositionStatus(3);
                }
            }
        }
    }

    private boolean isSearchData = false;

    /**
     * 根据传入的点得到以中心点对称的外接矩形
     *
     * @param center:  中心点
     * @param includes ： 需要包含点的集合
     */
    private LatLngBounds getLatLngBounds(LatLng center, List<LatLng> includes) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (center != null) {
            for (int i = 0; i < includes.size(); i++) {
                LatLng point1 = includes.get(i);
                // Reflects each point through the center (2 × center − point), so the bounds stay
                // symmetric around the center. For example, center (30.48, 114.40) and station
                // (30.50, 114.43) add the mirror point (30.46, 114.37). The camera then keeps the
                // user's location in the middle.
                double lat = center.latitude * 2.0 - point1.latitude;
                double lon = center.longitude * 2.0 - point1.longitude;
                LatLng point2 = new LatLng(lat, lon);
                builder.include(point1);
                builder.include(point2);
            }
        }
        return builder.build();
    }

    private LatLngBounds getLatLngBounds(List<LatLng> includes) {
        LatLngBounds.Builder builder = LatLngBounds.builder();

        for (int i = 0; i < includes.size(); i++) {
            builder.include(includes.get(i));
        }
        return builder.build();
    }

    private void ShowStationDetail() {
        if (currentStation == null)
            return;
        LogUtil.Log("电站类型：" + StringHelper.getIntegerNull(currentStation.getType()));
        Lin_Search_Center.setVisibility(View.GONE);
        if (StringHelper.getIntegerNull(currentStation.getType()) == 2) {
            initStation_CD(currentStation);
        } else {
            Integer jb = currentStation.getStatus();
            // Statuses 3 and 6 get their own detail layout. This branch does not load battery
            // information or pick a vehicle.
            if (jb == 3 || jb == 6) {
                initStation_jsz_HD_Out(currentStation);
            } else {
                initStation_HD_Out(currentStation);
                // Selecting the master vehicle sets the plate and VIN used for the battery lookup
                // and any order that follows.
                if (masterVehicle != null) {
                    this.selectVehicle = masterVehicle;
                    plate = selectVehicle.getPlate();
                    vin = selectVehicle.getVin();
                }
                initBatteryInfo(currentStation.getStationNo());
            }
            // Runs for every non-charging station after its detail view is built, so the button
            // state reflects the current station.
            onChangeBg();
        }
    }

    public void hideSearch() {
        Lin_Search_Up.setVisibility(View.GONE);
        Lin_Search_Center.setVisibility(View.GONE);
        new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude, loc_latlng.longitude);
    }

    private void MoveSearch(double Latitude, double Longtude) {
        LatLng latLng = new LatLng(Latitude, Longtude);
        // Recenters first and then sets the city zoom level (12), as two separate camera moves.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(Zoom_City));
        showLocation(latLng);
        Http_Get_Station_List(Latitude, Longtude);
        // The favourites list is only requested for a logged-in user.
        if (isLogin)
            new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, Latitude, Longtude);
    }

    private void clickPhone() {
        if (StringHelper.isStringNull(currentStation.getContactPhone())) {
            ToastHelper.showCenterToast(getActivity(), "暂无联系电话");
            return;
        }
        // One station can list several phone numbers separated by commas. Each piece goes into the
        // dialog exactly as written, including empty pieces.
        String[] phone = currentStation.getContactPhone().split(",");
        ArrayList<String> listdata = new ArrayList<>();
        for (int i = 0; i < phone.length; i++) {
            listdata.add(phone[i]);
        }
        // 117 is the message code the dialog sends back through `handler`.
        new Dialog_Phone().ShowDialog(getActivity(), listdata, handler, 117);

    }

    private void requestCallPhonePermission() {
        // Runtime permission checks apply only from API 23. Older versions were granted the
        // permission at install.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 102 must match the one handled in the permission result callback.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 102);
            } else {
                callPhone();
            }
        } else {
            callPhone();
        }
    }

    private void callPhone() {
        // The call goes to `Public_Data.contact_phone`, not straight to the station's own number
        // list.
        Uri uri = Uri.parse("tel:" + Public_Data.contact_phone);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        startActivity(intent);
    }


    private void onShowOrHide(boolean showOrHide, int isSupport) {
        LogUtil.Log("显示隐藏x：" + showOrHide);

        lin_charge_ok.setVisibility(showOrHide ? View.VISIBLE : View.GONE);
        // The button is disabled if there is an active order, `isSupport` is not 1, or the station
        // does not support swapping. This method dereferences `currentStation`.
        if (isHasCurrentOrder || isSupport != 1 || currentStation.getIsSupportSwap() != 1) {
            charge_ok.setClickable(false);
            charge_ok.setTextColor(Color.parseColor("#999999"));
            charge_ok.setBackgroundResource(R.drawable.app_btn_gray_bg);
        } else {

            charge_ok.setClickable(true);
            charge_ok.setTextColor(Color.parseColor("#ffffff"));
            charge_ok.setBackgroundResource(R.drawable.app_btn_bg);
        }

    }

    private void setCreateOrderStatus() {
        int temp = 0;
        boolean hasBtteri = false;
        // Availability is the total count across all battery entries. A null or empty list counts
        // as no batteries.
        if (stationBatteryList != null && stationBatteryList.size() > 0) {
            for (int i = 0; i < stationBatteryList.size(); i++) {
                Battery battery = stationBatteryList.get(i);
                temp = temp + battery.getCount();
            }
            if (temp > 0)
                hasBtteri = true;
        }
        // Uses the same three-way disable rule as `onShowOrHide`, with summed battery stock in
        // place of `isSupport`.
        if (isHasCurrentOrder || !hasBtteri || currentStation.getIsSupportSwap() != 1) {
            charge_ok.setClickable(false);
            charge_ok.setTextColor(Color.parseColor("#999999"));
            charge_ok.setBackgroundResource(R.drawable.app_btn_gray_bg);
        } else {
            charge_ok.setClickable(true);
            charge_ok.setTextColor(Color.parseColor("#ffffff"));
            charge_ok.setBackgroundResource(R.drawable.app_btn_bg);
        }
    }

    private void onChangeBg() {
        if (isHasCurrentOrder) {
            charge_ok.setClickable(false);
            charge_ok.setTextColor(Color.parseColor("#999999"));
            charge_ok.setBackgroundResource(R.drawable.app_btn_gray_bg);
        } else {
            // Only type-1 stations change the button here. For other types it keeps its previous
            // state unless an order is active.
            if (currentStation != null && StringHelper.getIntegerNull(currentStation.getType()) == 1) {
                int status = currentStation.getStatus();
                // Only statuses 0 and 7 can take an order, and only while the standby count is
                // non-zero.
                if (status == 0 || status == 7) {
                    if (currentStation.getStandbyCount() == 0) {
                        charge_ok.setClickable(false);
                        charge_ok.setTextColor(Color.parseColor("#999999"));
                        charge_ok.setBackgroundResource(R.drawable.app_btn_gray_bg);
                    } else {
                        setCreateOrderStatus();
                    }
                } else {
                    charge_ok.setClickable(false);
                    charge_ok.setTextColor(Color.parseColor("#999999"));
                    charge_ok.setBackgroundResource(R.drawable.app_btn_gray_bg);
                }
            }
        }
    }

    private void initSliding(View contentView) {

        GestureDetector mGestureDetector = new GestureDetector(getActivity(), new gesturelistener());
        GestureDetector mGestureDetector1 = new GestureDetector(getActivity(), new gesturelistener1());
        GestureDetector mGestureDetector2 = new GestureDetector(getActivity(), new gesturelistener2());

        Lin_Station_Search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.Log("首页手势滑动a：" + event.getY());
                mGestureDetector.onTouchEvent(event);
                // Returning true consumes the whole touch sequence, so the detector sees the move
                // and up events it needs to recognise a fling.
                return true;
            }
        });
        Lin_Search_Up_Scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector1.onTouchEvent(event);
                LogUtil.Log("手势滑动-搜索框-：" + event.getY());
                return true;
            }
        });
        Lin_Search_Center_Scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector2.onTouchEvent(event);
                LogUtil.Log("手势滑动-搜索框-：" + event.getY());
                return true;
            }
        });
    }

}
