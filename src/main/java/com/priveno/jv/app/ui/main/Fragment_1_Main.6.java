package com.priveno.jv.app.ui.main;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.EvaluateStation;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.bean.TimePrice;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.AMapHelper;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message_Gps;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout3;
import com.priveno.jv.app.ui.order.Activity_Order_Book;
import com.priveno.jv.app.util.LogUtil;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Home map page. It shows stations around the map centre and refreshes orders, vehicles and unread
 * messages when it becomes visible or resumes. Results come back through handler, keyed by the
 * request codes below.
 */
public class Fragment_1_Main extends Fragment implements AMapLocationListener,
        ObservableScrollView.OnScrollStateChangedListener, ObservableScrollView.OnScrolledEndChangedListener, ObservableScrollView.OnScrollPageNumChangedListener {
    private Handler handler;
    private AMap aMap;
    private Station currentStation;
    private int Station_Status = 1;
    /**
     * This is the starting location, used until a location fix replaces it. Other pages read it
     * because it is static.
     */
    public static LatLng loc_latlng = new LatLng(30.480939, 114.403468);
    private boolean isQueryStation = true;
    private boolean isHasSelectFromOtherPage = false;
    private boolean isLogin;
    private int filterStationRadius = 10000;
    private boolean isClickLocation = false;
    private boolean isNeedChangeMapSize = false;
    private static final int Http_Get_Station_List = 3;
    private static final int Http_Get_Station_List_Click = 30;
    private static final int Http_Get_Station_Search_List = 12;

    @ContentWidget(click = "onClick")
    LinearLayout home_user_top_master_plate_linear_layout;
    @ContentWidget(id = R.id.CD_3_slideLayout)
    SlideBottomLayout3 CD_3_slideLayout;
    @ContentWidget(id = R.id.mapView)
    MapView mapView;

    @ContentWidget(id = R.id.Lin_Search_Up)
    LinearLayout Lin_Search_Up;
    @ContentWidget(id = R.id.Lin_Search_Center)
    LinearLayout Lin_Search_Center;

    @ContentWidget(id = R.id.Scroll_View_Out)
    RelativeLayout Scroll_View_Out;

    @ContentWidget(click = "onClick")
    ImageView scan1;

    private int currentPage = 1;
    private int SHOW_POSITION = 0;
    private OdrOrder currentOrder;
    private Vehicle selectVehicle;
    private static final int Http_Get_Electricity_Price_List = 41;//显示价格走势
    private static final int Http_Get_Station_FlexBattery = 109;  //显示电池类型
    private boolean isExitApp = false;
    /**
     * Zoom level used when the camera jumps to a nearby tip.
     */
    float Zoom_City = 12.0f;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.Log("Fragment生命周期5");
        // The first visibility callback is skipped, so refresh requests are sent only on later
        // visibility changes.
        if (isFirstVisibile) {
            isFirstVisibile = false;
            return;
        }
        // The flag is cleared even when the user is not logged in or the page is hidden, so the
        // collect list is not reloaded later for this change.
        if (Public_Data.isRemoveCollectOk) {
            Public_Data.isRemoveCollectOk = false;
            if (isLogin && isVisibleToUser) {
                new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude, loc_latlng.longitude);
            }
        }
        if (isLogin && isVisibleToUser) {
            new ApiHelper().Http_Get_Using_Order(getActivity(), handler);
            new ApiHelper().Http_Get_Using_Charge_Order(getActivity(), handler);
            new ApiHelper().Http_Get_Message_Not_Read_Count(getActivity(), handler, -1, 9);
            if (Public_Data.Has_Select_Station) {
                SelectFromOtherPage();
            }
        }
    }

    private boolean isFirstInApp = true;
    private boolean isFirstVisibile = true;

    private void Http_Get_Order_List() {
        LogUtil.Log("新增-刷新-加载数据");
        currentPage = 1;
        // This always reloads from page 1 with 10 items per page, and the result comes back under
        // code 401.
        String url = "api/app/order/list?page=" + currentPage + "&size=" + 10;
        new HttpHelper().initData(3, getActivity(), url, null, null, handler, 401, 5, new TypeReference<ArrayList<OdrOrder>>() {
        });
    }

    private void Http_Get_Electricity_Price_List() {
        // currentStation must be set before this is called, because its station number goes into
        // the URL.
        String url = "api/app/station/stationPrice?stationNo=" + currentStation.getStationNo();
        new HttpHelper().initData(3, getActivity(), url, null, null, handler, Http_Get_Electricity_Price_List, 2, new TypeReference<TimePrice>() {
        });
    }

    private void Http_Get_Station_FlexBattery() {
        // The selected vehicle is cleared whenever the battery info is queried.
        selectVehicle = null;
        SystemUtil.out("查询灵活换电站电池信息");
    }


    @Override
    public void onResume() {
        super.onResume();
        SubmitDialog.closeSubmitDialog();
        LogUtil.Log("Fragment生命周期4");
        if (isLogin) {
            JPushInterface.onResume(getActivity());
        }
        LogUtil.Log("充电订单返回x2");
        if (AMapHelper.isGpsOpen(getActivity())) {
            Dialog_Message_Gps.cancle();
        }
        // The first onResume returns early, before mapView.onResume and the refresh steps below,
        // so those run only when the fragment comes back to the front.
        if (isFirstInApp) {
            isFirstInApp = false;
            return;
        }
        mapView.onResume();
        if (Public_Data.isRemoveCollectOk) {
            Public_Data.isRemoveCollectOk = false;
            if (isLogin) {
                LatLng latLng = aMap.getCameraPosition().target;
                Http_Get_Station_List(latLng.latitude, latLng.longitude);
                new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude, loc_latlng.longitude);
            }
        }
        if (Public_Data.Has_Select_Station) {
            LogUtil.Log("收藏夹点击：1x");
            // The radius is reset to the user's chosen range before the selected station is
            // searched.
            AMapHelper.RANG = filterStationRadius;//用户选择范围
            Lin_Search_Up.setVisibility(View.GONE);
            Lin_Search_Center.setVisibility(View.GONE);
            Public_Data.Has_Select_Station = false;
            LogUtil.Log("点击电站-电站号：" + Public_Data.Select_Station_No);
            isHasSelectFromOtherPage = true;
            MoveSearch(Public_Data.Select_Station_Latitude, Public_Data.Select_Station_Longtude);
            // Delayed 200 ms so the search for the selected station is sent after MoveSearch has
            // moved the map.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ApiHelper().Http_Get_Station_Search_List_One(getActivity(), handler, Public_Data.Select_Station_No, loc_latlng.latitude, loc_latlng.longitude);
                }
            }, 200);
        }
        if (Public_Data.Has_Select_Near_Tip) {
            Public_Data.Has_Select_Near_Tip = false;
            // The "near" tip searches a fixed 20000 radius. The other branches restore the user's
            // filterStationRadius instead.
            AMapHelper.RANG = 20000;
            Http_Get_Station_List(Public_Data.Select_Station_Latitude, Public_Data.Select_Station_Longtude);
            // This local variable hides the static loc_latlng. Only the camera and shade use the
            // selected point, and the stored location stays unchanged.
            LatLng loc_latlng = new LatLng(Public_Data.Select_Station_Latitude, Public_Data.Select_Station_Longtude);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(loc_latlng));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(Zoom_City));
            AMapHelper.addRoundShade(this.getActivity(), aMap, loc_latlng, true);
        }
        if (Scroll_View_Out.getVisibility() != View.VISIBLE) {
            home_user_top_master_plate_linear_layout.setVisibility(View.GONE);
        }
        if (isLogin) {
            new ApiHelper().Http_Get_Message_Not_Read_Count(getActivity(), handler, -1, 9);
            new ApiHelper().Http_Get_Auth_Vehicle_List(getActivity(), handler);
            new ApiHelper().Http_Get_Using_Order(getActivity(), handler);
            new ApiHelper().Http_Get_Using_Charge_Order(getActivity(), handler);
        }
        if (Public_Data.isHasSelectParams) {
            Public_Data.isHasSelectParams = false;
            // The user's radius is taken from AMapHelper.RANG after the filter page has set it,
            // and isFirstCircle is reset so the circle is drawn again.
            filterStationRadius = AMapHelper.RANG;
            isNeedChangeMapSize = true;
            isFirstCircle = true;
            showLocation(aMap.getCameraPosition().target);
            LogUtil.Log("选择回来x");
            new ApiHelper().Http_Get_Station_Suggest_List_Select(getActivity(), handler, aMap.getCameraPosition().target.latitude, aMap.getCameraPosition().target.longitude, Public_Data.selectResult);
        }
    }

    public void refreshData() {
        Http_Get_Station_SwapNews();
        /**
         * 隐藏车牌号输入
         */
        if (Scroll_View_Out.getVisibility() != View.VISIBLE) {
            home_user_top_master_plate_linear_layout.setVisibility(View.GONE);
        }
        if (isLogin) {
            LogUtil.Log("调用了" + getClass().getName() + "refreshData");
            if (Public_Data.is_cancle_order_ok) {
                Public_Data.is_cancle_order_ok = false;
            }
            new ApiHelper().Http_Get_Using_Order(getActivity(), handler);
            new ApiHelper().Http_Get_Using_Charge_Order(getActivity(), handler);//充电订单
            new ApiHelper().Http_Get_Auth_Vehicle_List(getActivity(), handler);//车辆信息
            new ApiHelper().Http_Get_Message_Not_Read_Count(getActivity(), handler, -1, 9);//消息
        }
    }

    private void Http_Get_Station_List(double latitude, double longitude) {
        String url = "api/app/station/list?" + "latitude=" + latitude + "&longitude=" + longitude + "&radius=" + AMapHelper.RANG;
        // The vin is added only for a logged-in user with a non-empty master vin, so guests get an
        // unfiltered list.
        if (isLogin && Public_Data.master_car_vin != null && !Public_Data.master_car_vin.isEmpty()) {
            url += "&vin=" + Public_Data.master_car_vin;
        }
        new HttpHelper().initData(3, getActivity(), url, null, null, handler, Http_Get_Station_List, 2, new TypeReference<ArrayList<Station>>() {
        });
    }

    /**
     * This is the same request as Http_Get_Station_List. The different result code, 30 instead of
     * 3, lets the handler treat the reply as coming from a tap.
     */
    private void Http_Get_Station_List_Click(double latitude, double longitude) {
        String url = "api/app/station/list?" + "latitude=" + latitude + "&longitude=" + longitude + "&radius=" + AMapHelper.RANG;
        if (isLogin && Public_Data.master_car_vin != null && !Public_Data.master_car_vin.isEmpty()) {
            url += "&vin=" + Public_Data.master_car_vin;
        }
        new HttpHelper().initData(3, getActivity(), url, null, null, handler, Http_Get_Station_List_Click, 2, new TypeReference<ArrayList<Station>>() {
        });
    }

    private void Http_Get_Message_List(String stationNo) {
        LogUtil.Log("新增-刷新-加载数据");
        currentPage = 1;
        SHOW_POSITION = 0;
        // A new station resets paging and SHOW_POSITION, so comments start from the first page of
        // 10.
        String url = "api/app/appOrderEvaluate/sttPage?page=" + currentPage + "&size=" + 10 + "&stationNo=" + stationNo;
        new HttpHelper().initData(3, getActivity(), url, null, null, handler, 101, 5, new TypeReference<ArrayList<EvaluateStation>>() {
        });
    }

    private void Http_Get_Station_Search_List(String name) {
        // loc_latlng starts with a default value, so this guard only matters once something has
        // set it to null.
        if (Fragment_1_Main.loc_latlng == null) {
            LogUtil.Log("定位失败，无法搜索");
            return;
        }
        // The same text is sent as both name and address, and the search always asks for page 0
        // with 20 results.
        String url = "api/app/station/search?page=0&size=20&latitude=" + loc_latlng.latitude + "&longitude=" + loc_latlng.longitude + "&name=" + name + "&address=" + name;
        new HttpHelper().initData(3, getActivity(), url, null, null, handler, Http_Get_Station_Search_List, 5, new TypeReference<ArrayList<Station>>() {
        });
    }

    private boolean isLocationCanClick = true;

    private void menu_dw_on_click() {
        AMapHelper.RANG = filterStationRadius;
        LogUtil.Log("点击了定位按钮");
        if (Scroll_View_Out.getVisibility() == View.VISIBLE) {
            Scroll_View_Out.setVisibility(View.GONE);
            showBottomDwAndScan();
            onShowOrHide(false, Station_Status);
        }
        if (CD_3_slideLayout.getVisibility() == View.VISIBLE) {
            showBottomDwAndScan();
            CD_3_slideLayout.setVisibility(View.GONE);
            scan1.setVisibility(View.GONE);
        }
        //判断定位权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // This remembers that the permission request came from the location button.
            isClickLocation = true;
            RequestLocationPermissions();
            return;
        }
        // Simple debounce. After one press, further presses are ignored for 1000 ms. The re-enable
        // is only scheduled while the handler exists and the app is not exiting, so otherwise the
        // flag stays false.
        if (isLocationCanClick) {
            isQueryStation = true;
            initLocation();
            isLocationCanClick = false;
            if (handler != null && !isExitApp) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLocationCanClick = true;
                    }
                }, 1000);
            }
        }
    }

    private boolean isFirstCircle = true;

    private static final int Http_Post_Set_Default = 409;

    private void Http_Post_Set_Default(String vin, String plate) {
        // The vin is sent when present. A blank or null vin falls back to the plate, for example
        // "?plate=" + plate.
        String url = "api/app/customerVehicle/master" + (StringUtils.isBlank(vin) ? "?plate=" + plate : "?vin=" + vin);
        new HttpHelper().initData(1, getActivity(), url, null, null, handler, Http_Post_Set_Default, 1, null);
    }

    // Retries every 500 ms until the current order has been loaded
    void ClickPushOrderDetailClick() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentOrder != null && currentOrder.getOrderNo() != null) {
                    if (Activity_Main_Tab.index == 0) {
                        Public_Data.orderNo = currentOrder.getOrderNo();
                        IntentHelper.startActivity(getActivity(), Activity_Order_Book.class);
                    }
                } else {
                    ClickPushOrderDetailClick();
                }
            }
        }, 500);
    }
}
