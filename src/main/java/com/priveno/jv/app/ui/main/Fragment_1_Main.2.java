package com.priveno.jv.app.ui.main;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Battery;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.data.dbhelper.SQL_OpenHelper;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.AMapHelper;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message_Gps;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message_Power;
import com.priveno.jv.app.frame.view.dialog.Dialog_Order_Select_Car;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout3;
import com.priveno.jv.app.frame.view.widget.TabListener;
import com.priveno.jv.app.util.CacheUtils;
import com.priveno.jv.app.util.ICCommom;
import com.priveno.jv.app.util.LogUtil;
import com.tencent.map.geolocation.TencentLocationManager;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页面：初始化控件，以及控件交互事件处理
 */

public class Fragment_1_Main extends Fragment implements AMapLocationListener, ObservableScrollView.OnScrollStateChangedListener, ObservableScrollView.OnScrolledEndChangedListener, ObservableScrollView.OnScrollPageNumChangedListener {

    private static final int Http_Get_Station_List = 3;
    private static final int Http_Get_Vehicle_List = 308;
    @ContentWidget(id = R.id.CD_3_slideLayout)
    SlideBottomLayout3 CD_3_slideLayout;
    @ContentWidget(id = R.id.HD_Building_SlideLayout)
    SlideBottomLayout HD_Building_SlideLayout;
    @ContentWidget(click = "onClick")
    LinearLayout View_Order_Ing;
    @ContentWidget(click = "onClick")
    LinearLayout View_Order_Ing1;
    private Handler handler;
    private boolean isLogin;

    // 固定滚动时长的Scroller，忽略调用方传入的时长
    public class MyScroller extends Scroller {
        private int mDuration = 1000;

        public MyScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * The four-argument overload is routed through the fixed mDuration, so every scroll
         * started on this Scroller runs for the same length of time.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        /**
         * Only affects scrolls started after the call; a scroll already running keeps the duration
         * it began with.
         */
        public void setDuration(int mDuration) {
            this.mDuration = mDuration;
        }
    }

    @ContentWidget(click = "onClick")
    LinearLayout lin_click_expand_2;
    @ContentWidget(click = "onClick")
    LinearLayout lin_item_2;
    @ContentWidget(click = "onClick")
    LinearLayout lin_item_3;
    @ContentWidget(click = "onClick")
    LinearLayout lin_price_list_2;
    @ContentWidget(click = "onClick")
    LinearLayout lin_search_click_bottom;
    @ContentWidget(click = "onClick")
    LinearLayout lin_search_click_center;
    @ContentWidget(click = "onClick")
    LinearLayout lin_search_click_top;
    @ContentWidget(id = R.id.lin_status)
    LinearLayout lin_status;
    @ContentWidget(id = R.id.lin_status1)
    LinearLayout lin_status1;
    @ContentWidget(id = R.id.lin_status_2)
    LinearLayout lin_status_2;
    @ContentWidget(id = R.id.listview_center)
    ListView listview_center;
    @ContentWidget(id = R.id.listview_top)
    ListView listview_top;
    private Sensor mAccelerometer;
    private TencentLocationManager mLocationManager;
    private MyScroller mScroller;
    private MyScroller mScroller1;
    private MyScroller mScroller_2;
    private MyScroller mScroller_x;
    private SensorManager mSensorManager;
    @ContentWidget(id = R.id.mapView)
    MapView mapView;
    Marker marker_loction;
    private Vehicle masterVehicle;
    @ContentWidget(click = "onClick")
    ImageView menu_collect;
    @ContentWidget(click = "onClick")
    ImageView menu_dw;
    @ContentWidget(click = "onClick")
    ImageView menu_dw1;
    @ContentWidget(click = "onClick")
    ImageView menu_message;
    @ContentWidget(click = "onClick")
    ImageView menu_out;
    @ContentWidget(click = "onClick")
    ImageView menu_search;
    @ContentWidget(id = R.id.message_circle_main)
    ImageView message_circle_main;
    private MyOnMarkerClickListener myOnMarkerClickListener;
    @ContentWidget(id = R.id.order_ing_plate)
    TextView order_ing_plate;
    @ContentWidget(id = R.id.order_ing_plate1)
    TextView order_ing_plate1;
    private List<View> pageViews;
    private List<View> pageViews1;
    private List<View> pageViews_2;
    private List<View> pageViews_x;
    @ContentWidget(id = R.id.parentScroll)
    ObservableScrollView parentScroll;
    private String plate;
    Polyline polyline;
    private Dialog_Message_Power power_vivo_top_dialog;
    private String preCheckMessageString;
    @ContentWidget(id = R.id.price_electricity)
    TextView price_electricity;
    @ContentWidget(id = R.id.price_electricity1)
    TextView price_electricity1;
    @ContentWidget(id = R.id.price_electricity_2)
    TextView price_electricity_2;
    @ContentWidget(id = R.id.price_static_2)
    TextView price_static_2;
    @ContentWidget(id = R.id.price_unit_2)
    TextView price_unit_2;
    @ContentWidget(click = "onClick")
    ImageView scan;
    @ContentWidget(click = "onClick")
    ImageView scan1;
    Battery selectBattery;
    Integer selectBatteryCount;
    private Vehicle selectVehicle;
    private Dialog_Order_Select_Car select_car_dialog;
    @ContentWidget(id = R.id.slow_all_count_2)
    TextView slow_all_count_2;
    @ContentWidget(id = R.id.slow_use_count_2)
    TextView slow_use_count_2;
    private ArrayList<Battery> stationBatteryList;
    @ContentWidget(id = R.id.status)
    TextView status;
    @ContentWidget(id = R.id.status1)
    TextView status1;
    @ContentWidget(id = R.id.status_2)
    TextView status_2;
    private TabListener tabListener;
    @ContentWidget(id = R.id.tv_nobatter)
    TextView tv_nobatter;
    @ContentWidget(id = R.id.tv_nobatter1)
    TextView tv_nobatter1;
    @ContentWidget(id = R.id.v_status)
    View v_status;
    @ContentWidget(id = R.id.v_status1)
    View v_status1;
    @ContentWidget(id = R.id.v_status_2)
    View v_status_2;
    @ContentWidget(id = R.id.viewPager)
    ViewPager viewPager;
    @ContentWidget(id = R.id.viewPager1)
    ViewPager viewPager1;
    @ContentWidget(id = R.id.viewPager_2)
    ViewPager viewPager_2;
    @ContentWidget(id = R.id.viewPager_x)
    ViewPager viewPager_x;
    private String vin;
    float x1;
    float x2;
    float y1;
    float y2;
    @ContentWidget(id = R.id.zk_click_add)
    ImageView zk_click_add;
    @ContentWidget(id = R.id.zk_click_add1)
    ImageView zk_click_add1;
    @ContentWidget(id = R.id.zk_click_add_2)
    ImageView zk_click_add_2;
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_add_lin;
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_add_lin1;
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_add_lin_2;
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_lxdh;
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_lxdh1;
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_lxdh2;
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_lxdh3;
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_navigation;
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_navigation1;
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_navigation_2;
    @ContentWidget(click = "onClick")
    ImageView zk_click_phone;
    @ContentWidget(click = "onClick")
    ImageView zk_click_phone1;
    @ContentWidget(click = "onClick")
    ImageView zk_click_phone_2;
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_xlzy;
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_xlzy1;
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_xlzy2;
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_xlzy3;
    @ContentWidget(id = R.id.zk_power)
    TextView zk_power;
    @ContentWidget(id = R.id.zk_power1)
    TextView zk_power1;
    @ContentWidget(id = R.id.zk_power_2)
    TextView zk_power_2;
    @ContentWidget(id = R.id.zk_service)
    TextView zk_service;
    @ContentWidget(id = R.id.zk_service1)
    TextView zk_service1;
    @ContentWidget(id = R.id.zk_static_detail)
    TextView zk_static_detail;
    @ContentWidget(id = R.id.zk_static_detail1)
    TextView zk_static_detail1;
    @ContentWidget(id = R.id.zk_static_detail_2)
    TextView zk_static_detail_2;
    @ContentWidget(id = R.id.zk_stop_car_message)
    TextView zk_stop_car_message;
    @ContentWidget(id = R.id.zk_stop_car_money)
    TextView zk_stop_car_money;
    @ContentWidget(id = R.id.zk_stop_car_money1)
    TextView zk_stop_car_money1;
    @ContentWidget(id = R.id.zk_stop_suggest_1)
    TextView zk_stop_suggest_1;
    @ContentWidget(id = R.id.zk_stop_suggest_2)
    TextView zk_stop_suggest_2;
    @ContentWidget(click = "onClick")
    LinearLayout zk_stop_suggest_linear_1;
    @ContentWidget(click = "onClick")
    LinearLayout zk_stop_suggest_linear_2;
    @ContentWidget(id = R.id.zk_time)
    TextView zk_time;
    @ContentWidget(id = R.id.zk_time1)
    TextView zk_time1;
    @ContentWidget(id = R.id.zk_time_2)
    TextView zk_time_2;
    @ContentWidget(id = R.id.zk_tv_address)
    TextView zk_tv_address;
    @ContentWidget(id = R.id.zk_tv_address1)
    TextView zk_tv_address1;
    @ContentWidget(id = R.id.zk_tv_address_2)
    TextView zk_tv_address_2;
    @ContentWidget(id = R.id.zk_tv_left_minute)
    TextView zk_tv_left_minute;
    @ContentWidget(id = R.id.zk_tv_left_minute1)
    TextView zk_tv_left_minute1;
    @ContentWidget(id = R.id.zk_tv_left_minute1_detail)
    TextView zk_tv_left_minute1_detail;
    @ContentWidget(id = R.id.zk_tv_left_minute1_util)
    TextView zk_tv_left_minute1_util;
    @ContentWidget(id = R.id.zk_tv_left_minute_detail)
    TextView zk_tv_left_minute_detail;
    @ContentWidget(id = R.id.zk_tv_left_minute_util)
    TextView zk_tv_left_minute_util;
    @ContentWidget(id = R.id.zk_tv_left_person)
    TextView zk_tv_left_person;
    @ContentWidget(id = R.id.zk_tv_left_person1)
    TextView zk_tv_left_person1;
    @ContentWidget(id = R.id.zk_tv_milleage)
    TextView zk_tv_milleage;
    @ContentWidget(id = R.id.zk_tv_milleage1)
    TextView zk_tv_milleage1;
    @ContentWidget(id = R.id.zk_tv_milleage_2)
    TextView zk_tv_milleage_2;
    @ContentWidget(id = R.id.zk_tv_power_all)
    TextView zk_tv_power_all;
    @ContentWidget(id = R.id.zk_tv_power_all1)
    TextView zk_tv_power_all1;
    @ContentWidget(id = R.id.zk_tv_power_can_use)
    TextView zk_tv_power_can_use;
    @ContentWidget(id = R.id.zk_tv_power_can_use1)
    TextView zk_tv_power_can_use1;
    @ContentWidget(id = R.id.zk_tv_station)
    TextView zk_tv_station;
    @ContentWidget(id = R.id.zk_tv_station1)
    TextView zk_tv_station1;
    @ContentWidget(id = R.id.zk_tv_station_2)
    TextView zk_tv_station_2;
    private ArrayList<String> list_image = new ArrayList<>();
    int nowSelect = 0;
    int nowSelect1 = 0;
    int nowSelect_2 = 0;
    private boolean isCanPlayTurns = false;
    private boolean isCanPlayTurns_x = false;
    private boolean isCanPlayTurns1 = false;
    private boolean isCanPlayTurns_2 = false;
    private PlayRunnable playRunnable = new PlayRunnable();
    private PlayRunnable_2 playRunnable_2 = new PlayRunnable_2();
    private int currentPage = 1;
    private int SHOW_POSITION = 0;
    private ArrayList<Marker> stationMarker = new ArrayList<>();
    private boolean isLocation = false;
    private boolean isExitApp = false;
    private boolean isCanFlushData = true;
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    float Zoom_City = 12.0F;
    private ArrayList<Station> stationArrayList = new ArrayList<>();
    private boolean isFirstInApp = true;
    private boolean isFirstVisibile = true;
    private boolean isHasCurrentOrder = false;
    private boolean isHasCurrentChargeOrder = false;
    private boolean isLocationCanClick = true;
    ArrayList<Station> list_station = new ArrayList<>();
    private boolean isFirstCircle = true;
    ArrayList<Vehicle> list_car = new ArrayList<>();
    private boolean is_zk_click_add_can_click = true;
    private boolean is_zk_click_add_can_click1 = true;
    private boolean is_zk_click_add_can_click2 = true;
    private boolean is_zk_click_add_can_click3 = true;
    private boolean isHasSelectFromOtherPage = false;
    private int Marker_Status = 1;
    private int Station_Status = 1;
    private int Width_Batter = 0;
    private boolean isScrollToTop = false;
    private boolean isFirstInputMain = true;
    private boolean isSearchData = false;
    private boolean isQueryStation = true;
    private boolean isClickLocation = false;
    private Boolean isCreateOrder = false;
    private boolean isNeedChangeMapSize = false;
    private int stationBatterySelectType = 0;
    private int filterStationRadius = 10000;

    public void setTabListener(TabListener tabListener) {
        this.tabListener = tabListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        LogUtil.Log("Fragment生命周期9");
        View view = inflater.inflate(R.layout.activity_main, null);
        // Fields marked with ContentWidget are bound from this view here, so every widget access
        // below this line depends on the injection running first.
        AnnotationViewFUtils.injectObject(this, getActivity(), view);
        // The map privacy setup comes before initMapView, which creates the MapView from the saved
        // instance state passed in.
        AMapHelper.initPrivacy(getActivity());
        initMapView(bundle);
        // Login is taken to mean a non-empty stored cookie; push registration and the per-user
        // requests further down run only when it is present.
        isLogin = !StringHelper.isStringNull(SharedPreferenceHelper.getString(getActivity(), "account", "cookie"));
        if (isLogin) {
            JPushInterface.setDebugMode(false);
            JPushInterface.init(getActivity());
        }
        // The handler has to exist before any ApiHelper call or dialog below, since they all
        // receive it to post their results back.
        initHandler();
        View_Order_Ing.setVisibility(View.GONE);
        View_Order_Ing1.setVisibility(View.GONE);
        initTypeface();
        initHeight();
        // The vehicle list is requested whether or not the user is logged in.
        Http_Get_Vehicle_List();
        // 未设置APP_Private_First时使用默认位置
        if (!SharedPreferenceHelper.getBoolean(getActivity(), "account", "APP_Private_First")) {
            // When the APP_Private_First flag is not set, a fixed Shanghai position is stored and
            // used as the query point, so station lookups still have coordinates before a real
            // location fix arrives.
            double longitude = 121.195257;
            double latitude = 31.279039;
            Public_Data.Loc_PorvinceName = "上海市";
            Public_Data.Loc_CityName = "上海市";
            // The coordinates are stored as strings under the keys loclatitude and loclongtitud;
            // code reading them back must use these exact key spellings.
            SharedPreferenceHelper.putString(getActivity(), "account", "loclatitude", "" + latitude);
            SharedPreferenceHelper.putString(getActivity(), "account", "loclongtitud", "" + longitude);
            LogUtil.Log("保持经纬度-保存："
                    + SharedPreferenceHelper.getString(getActivity(), "account", "loclatitude"));
            // A pending selection from another screen switches the query to the suggest-list
            // request with Public_Data.selectResult; otherwise the plain station list is fetched
            // for the same point.
            if (Public_Data.isHasSelectParams) {
                new ApiHelper()
                        .Http_Get_Station_Suggest_List_Select(getActivity(), handler, latitude, longitude, Public_Data.selectResult);
            } else {
                Http_Get_Station_List(latitude, longitude);
            }
        }
        String deviceInfo = "品牌信息：" + Build.BRAND + "-" + Build.MODEL
                + ", App版本信息：" + SystemUtil.getVersion(getActivity())
                + ", 极光推送Id：" + JPushInterface.getRegistrationID(getActivity());
        LogUtil.Log("设备信息：" + deviceInfo);
        initScrollViewListener();
        if (isLogin) {
            // These four requests share one handler, so their replies can come back in any order;
            // the handler must not assume that one finishes before another.
            new ApiHelper().Http_Get_Using_Order(getActivity(), handler);
            new ApiHelper().Http_Get_Using_Charge_Order(getActivity(), handler);
            // The -1 and 9 arguments are passed through unchanged to the unread-message count
            // request.
            new ApiHelper().Http_Get_Message_Not_Read_Count(getActivity(), handler, -1, 9);
            new ApiHelper().Http_Get_Auth_Vehicle_List(getActivity(), handler);
        }
        // The sliding panels are set up first and then hidden, so both start out invisible until
        // data decides which one to show.
        initSliding(view);
        CD_3_slideLayout.setVisibility(View.GONE);
        HD_Building_SlideLayout.setVisibility(View.GONE);
        showLastLocation();
        // When GPS is off a dialog is shown, with 1012 as the code it reports back through the
        // handler; setup still continues without waiting for it.
        if (!AMapHelper.isGpsOpen(getActivity())) {
            Dialog_Message_Gps.ShowMsgDialog(getActivity(), handler, 1012);
        }
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // The deprecated orientation sensor type is requested, and getDefaultSensor can return
        // null on devices that lack it, so uses of mAccelerometer must allow for that.
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        LogUtil.Log("极光推送ID：" + JPushInterface.getRegistrationID(getActivity()));
        // The version check is delayed by 2000 ms. If the fragment has been detached by then,
        // getActivity() returns null and the request receives a null context.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new ApiHelper().Http_Get_APP_Versino_URL(getActivity(), handler);
            }
        }, 2000L);
        // 版本变化时清除缓存并重建数据库
        try {
            String versionName = ICCommom.getVersionName(getActivity());
            // Any difference between the stored and current version name, including the first run,
            // clears the cache and rebuilds the database once; saving the new version name
            // afterwards stops this from repeating.
            if (!ICCommom.getSaveVersionString(getActivity()).equals(versionName)) {
                CacheUtils.clearAllCache(getContext());
                // The helper is opened only to find the database file path, which is then deleted.
                SQLiteDatabase writableDatabase = new SQL_OpenHelper(getActivity(), null, null, 0).getWritableDatabase();
                getActivity().deleteDatabase(writableDatabase.getPath());
                // A fresh helper is then created and onUpgrade is called directly from 0 to 1, so
                // the tables are recreated in the new file.
                SQL_OpenHelper helper = new SQL_OpenHelper(getActivity(), null, null, 0);
                helper.onUpgrade(helper.getWritableDatabase(), 0, 1);
                ICCommom.saveVersionString(versionName, getContext());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        setBatteryListData();
        return view;
    }

}
