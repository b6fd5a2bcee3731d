/*
 * A map-centred main screen fragment that shows stations as AMap markers and opens station details
 * in several slide-up panels with image pagers. Marker taps go through MyOnMarkerClickListener,
 * which reads a station index from the marker's z-index and either shows that station's details or
 * reloads stations around the shared static loc_latlng. Four parallel sets of pager state (no
 * suffix, _x, 1 and _2) hold page views, indicator dots, autoplay flags and MyScroller instances,
 * matching the four ViewPager fields. The fragment also receives AMap location callbacks and
 * scroll-state, scroll-end and page-number callbacks from ObservableScrollView, and a TabListener
 * can be attached from outside through setTabListener.
 */
package com.priveno.jv.app.ui.main_sliding;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout3;
import com.priveno.jv.app.frame.view.widget.TabListener;
import com.tencent.map.geolocation.TencentLocationManager;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_main)
public class Fragment_1_Main extends Fragment implements AMapLocationListener, ObservableScrollView.OnScrollStateChangedListener, ObservableScrollView.OnScrolledEndChangedListener, ObservableScrollView.OnScrollPageNumChangedListener {

    /**
     * Request, dialog, click and HTTP codes share one int space but are not unique across groups:
     * 103 is both RequestCode_Location and HTTP_GET_MESSAGE_LIST_LOADMORE. Any code that
     * dispatches on these values must know which group a value came from.
     */
    public final static int Click_Open_Gps = 1012;
    private final static int DIALOG_POWER = 0x77;
    private final static int DIALOG_PHONE_ASK = 0x75;
    public static final int RequestCode_CallPhone = 102;
    public static final int RequestCode_Location = 103;
    protected final static float FLIP_DISTANCE = 50;
    private final static int Request_Code_Select_Address = 100;

    private static final int DIALOG_PHONE_OK = 0x76;
    private static final int Click_Order_Ok = 0x07;
    private static final int Click_Order_Sure1 = 0x06;
    private static final int Click_Order_Sure2 = 0x10;
    private static final int RequestCode_Search_Address = 8;
    private static final int Http_Get_Station_Search_List = 12;
    private static final int HTTP_GET_MESSAGE_LIST = 101;
    private static final int HTTP_GET_MESSAGE_LIST_LOADMORE = 103;
    private static final int Http_Get_Station_List = 3;
    private static final int Http_Get_Station_List_Get_Near_By_Bug = 10;
    private static final int Http_Count_All = 9;
    private static final int Click_Order_Select_Car = 116;
    /**
     * Page size for paged loading; currentPage starts at 1, not 0.
     */
    private static final int PAGE_SIZE = 10;

    public static final int SCROLL_TO_TOP = 104;
    public static final int SCROLL_TO_CHANGE_TOP = 105;

    private ArrayList<String> list_image = new ArrayList<String>();

    /**
     * Selected page for three of the pagers; the _x pager has no matching field here.
     */
    int nowSelect = 0;
    int nowSelect1 = 0;
    int nowSelect_2 = 0;

    /**
     * Autoplay flags, one for each of the four pagers, keyed by the same suffixes as pageViews and
     * circle_list.
     */
    private boolean isCanPlayTurns = false;
    private boolean isCanPlayTurns_x = false;
    private boolean isCanPlayTurns1 = false;
    private boolean isCanPlayTurns_2 = false;
    /**
     * Only two play runnables exist for the four autoplay flags.
     */
    private PlayRunnable playRunnable = new PlayRunnable();
    private PlayRunnable_2 playRunnable_2 = new PlayRunnable_2();

    /**
     * Page views and indicator dots come in four parallel lists. Each list pairs by suffix with a
     * ViewPager, a lin_circle container and a MyScroller, so a change to one pager must keep its
     * own suffix throughout.
     */
    private List<View> pageViews;
    private List<View> pageViews_x;
    private List<View> pageViews1;
    private List<View> pageViews_2;
    private List<ImageView> circle_list;
    private List<ImageView> circle_list_x;
    private List<ImageView> circle_list1;
    private List<ImageView> circle_list_2;
    private int currentPage = 1;
    private int SHOW_POSITION = 0;
    private MyScroller mScroller;
    private MyScroller mScroller_x;
    private MyScroller mScroller1;
    private MyScroller mScroller_2;

    /**
     * Fields marked with only click = "onClick" carry no id and name just the handler method.
     */
    @ContentWidget(id = R.id.lin_charge_ok)
    LinearLayout lin_charge_ok;

    ArrayList<Station> stationCollectArrayList = new ArrayList<Station>();
    private ArrayList<Marker> stationMarker = new ArrayList<Marker>();
    private ArrayList<Station> stationArrayList = new ArrayList<>();

    private boolean isLocation = false;
    private boolean isExitApp = false;
    private boolean isCanFlushData = true;
    /**
     * Station and marker status codes overlap in value but not in meaning: 3 is red for a station
     * and gray for a marker, and 1 is green for both.
     */
    public static final int Station_Normal_Green = 1;//正常
    public static final int Station_Stop_Red = 3;//停用
    public static final int Station_Stop_Gray = 2;//停用
    public static final int Station_Ing_Black = 4;//维护中
    public static final int Marker_Normal_Green = 1;//正常
    public static final int Marker_Stop_Gray = 3;//停用
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * AMap zoom level as a float; larger values zoom in further.
     */
    float Zoom_City = 17f;
    private boolean isLogin;
    private boolean isFirstVisibile = true;
    private boolean isHasCurrentOrder = false;
    private boolean isLocationCanClick = true;
    ArrayList<Station> list_station = new ArrayList<>();
    private boolean isFirstCircle = true;
    ArrayList<Vehicle> list_car = new ArrayList<Vehicle>();
    private boolean is_zk_click_add_can_click = true;
    private boolean is_zk_click_add_can_click1 = true;
    private boolean is_zk_click_add_can_click2 = true;
    private boolean isHasSelectFromOtherPage = false;
    /**
     * Both status fields start at the shared green value 1.
     */
    private int Marker_Status = Marker_Normal_Green;
    private int Station_Status = Station_Normal_Green;
    private int Width_Batter = 0;
    private boolean isScrollToTop = false;
    @ContentWidget(id = R.id.mapView)
    MapView mapView;
    private AMap aMap;
    private String vin;
    private boolean isClickItem = false;
    private TabListener tabListener;
    private String plate;
    private OdrOrder currentOrder;
    private Station currentStation;

    // touch coordinates for swipe detection
    float x1;
    float x2;
    float y1;
    float y2;

    @ContentWidget(id = R.id.HD_1_slideLayout)
    SlideBottomLayout HD_1_slideLayout;

    @ContentWidget(id = R.id.Scroll_View_Out)
    RelativeLayout Scroll_View_Out;

    @ContentWidget(id = R.id.View_Re_Show_Pic)
    RelativeLayout View_Re_Show_Pic;

    @ContentWidget(id = R.id.View_Re_Show_Pic1)
    RelativeLayout View_Re_Show_Pic1;

    @ContentWidget(id = R.id.View_Re_Show_Pic_2)
    RelativeLayout View_Re_Show_Pic_2;

    @ContentWidget(id = R.id.View_Re_Show_Pic_x)
    RelativeLayout View_Re_Show_Pic_x;


    @ContentWidget(id = R.id.listview)
    ListView listview;


    @ContentWidget(id = R.id.HD_2_ScrollView)
    LinearLayout HD_2_ScrollView;

    @ContentWidget(id = R.id.viewPager)
    ViewPager viewPager;

    @ContentWidget(id = R.id.viewPager1)
    ViewPager viewPager1;

    @ContentWidget(id = R.id.viewPager_2)
    ViewPager viewPager_2;

    @ContentWidget(id = R.id.viewPager_x)
    ViewPager viewPager_x;


    @ContentWidget(id = R.id.status)
    TextView status;

    @ContentWidget(id = R.id.status1)
    TextView status1;

    @ContentWidget(id = R.id.status_2)
    TextView status_2;


    @ContentWidget(id = R.id.tv_nobatter)
    TextView tv_nobatter;

    @ContentWidget(id = R.id.tv_nobatter1)
    TextView tv_nobatter1;


    @ContentWidget(id = R.id.lin_circle)
    LinearLayout lin_circle;

    @ContentWidget(id = R.id.lin_circle_x)
    LinearLayout lin_circle_x;

    @ContentWidget(id = R.id.lin_circle1)
    LinearLayout lin_circle1;

    @ContentWidget(id = R.id.lin_circle_2)
    LinearLayout lin_circle_2;

    @ContentWidget(id = R.id.tv_suggest_no_data)
    TextView tv_suggest_no_data;

    @ContentWidget(click = "onClick")
    ImageView click_arrow;

    @ContentWidget(id = R.id.parentScroll)
    ObservableScrollView parentScroll;

    @ContentWidget(id = R.id.zk_click_add)
    ImageView zk_click_add;

    @ContentWidget(id = R.id.zk_click_add1)
    ImageView zk_click_add1;

    @ContentWidget(id = R.id.zk_click_add_2)
    ImageView zk_click_add_2;


    @ContentWidget(id = R.id.order_ing_plate)
    TextView order_ing_plate;

    @ContentWidget(id = R.id.order_ing_plate1)
    TextView order_ing_plate1;


    @ContentWidget(id = R.id.zk_tv_station)
    TextView zk_tv_station;

    @ContentWidget(id = R.id.zk_tv_station1)
    TextView zk_tv_station1;

    @ContentWidget(id = R.id.zk_tv_station_2)
    TextView zk_tv_station_2;

    @ContentWidget(id = R.id.zk_tv_address)
    TextView zk_tv_address;

    @ContentWidget(id = R.id.zk_tv_address1)
    TextView zk_tv_address1;

    @ContentWidget(id = R.id.zk_tv_address_2)
    TextView zk_tv_address_2;


    @ContentWidget(id = R.id.zk_time)
    TextView zk_time;

    @ContentWidget(id = R.id.zk_time1)
    TextView zk_time1;

    @ContentWidget(id = R.id.zk_time_2)
    TextView zk_time_2;

    @ContentWidget(id = R.id.zk_tv_power_can_use)
    TextView zk_tv_power_can_use;

    @ContentWidget(id = R.id.zk_tv_power_can_use1)
    TextView zk_tv_power_can_use1;


    @ContentWidget(id = R.id.zk_tv_power_all)
    TextView zk_tv_power_all;

    @ContentWidget(id = R.id.zk_tv_power_all1)
    TextView zk_tv_power_all1;

    @ContentWidget(id = R.id.zk_tv_left_minute)
    TextView zk_tv_left_minute;

    @ContentWidget(id = R.id.zk_tv_left_minute1)
    TextView zk_tv_left_minute1;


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

    @ContentWidget(id = R.id.zk_listview_batter)
    LinearLayout zk_listview_batter;
    @ContentWidget(id = R.id.zk_listview_batter1)
    ListView zk_listview_batter1;


    @ContentWidget(id = R.id.zk_power)
    TextView zk_power;
    @ContentWidget(id = R.id.zk_power1)
    TextView zk_power1;
    @ContentWidget(id = R.id.zk_power_2)
    TextView zk_power_2;

    @ContentWidget(id = R.id.price_static_2)
    TextView price_static_2;

    @ContentWidget(id = R.id.price_electricity_2)
    TextView price_electricity_2;

    @ContentWidget(id = R.id.price_unit_2)
    TextView price_unit_2;

    @ContentWidget(id = R.id.zk_stop_car_money)
    TextView zk_stop_car_money;

    @ContentWidget(id = R.id.zk_stop_car_money1)
    TextView zk_stop_car_money1;

    @ContentWidget(id = R.id.zk_stop_car_money_2)
    TextView zk_stop_car_money_2;

    @ContentWidget(id = R.id.slow_all_count_2)
    TextView slow_all_count_2;

    @ContentWidget(id = R.id.slow_use_count_2)
    TextView slow_use_count_2;

    @ContentWidget(id = R.id.fast_all_count_2)
    TextView fast_all_count_2;

    @ContentWidget(id = R.id.fast_use_count_2)
    TextView fast_use_count_2;

    @ContentWidget(id = R.id.zk_service)
    TextView zk_service;


    @ContentWidget(id = R.id.zk_service1)
    TextView zk_service1;

    @ContentWidget(id = R.id.zk_static_detail)
    TextView zk_static_detail;
    @ContentWidget(id = R.id.zk_static_detail_2)
    TextView zk_static_detail_2;

    @ContentWidget(id = R.id.zk_static_detail1)
    TextView zk_static_detail1;

    @ContentWidget(id = R.id.Lin_Search_Up)
    LinearLayout Lin_Search_Up;

    @ContentWidget(click = "onClick")
    ImageView menu_dw1;

    @ContentWidget(click = "onClick")
    RelativeLayout scan;

    @ContentWidget(click = "onClick")
    RelativeLayout scan1;

    @ContentWidget(click = "onClick")
    ImageView zk_click_phone;

    @ContentWidget(click = "onClick")
    ImageView zk_click_phone1;


    @ContentWidget(click = "onClick")
    ImageView zk_click_phone_2;

    @ContentWidget(click = "onClick")
    ImageView menu_search;

    @ContentWidget(click = "onClick")
    ImageView menu_collect;

    @ContentWidget(click = "onClick")
    ImageView f_menu_search;

    @ContentWidget(click = "onClick")
    ImageView f_menu_collect;


    @ContentWidget(id = R.id.Lin_Station_Search)
    LinearLayout Lin_Station_Search;

    @ContentWidget(click = "onClick")
    ImageView f_menu_dw;

    @ContentWidget(click = "onClick")
    ImageView menu_dw;


    @ContentWidget(click = "onClick")
    ImageView menu_out;

    @ContentWidget(id = R.id.message_circle_main)
    ImageView message_circle_main;

    @ContentWidget(id = R.id.Lin_Search_Up_Scroll)
    LinearLayout Lin_Search_Up_Scroll;

    @ContentWidget(click = "onClick")
    LinearLayout View_Big_ImageView;

    @ContentWidget(click = "onClick")
    ImageView menu_message;


    @ContentWidget(click = "onClick")
    LinearLayout zk_click_navigation;

    @ContentWidget(click = "onClick")
    LinearLayout zk_click_navigation1;

    @ContentWidget(click = "onClick")
    LinearLayout zk_click_navigation_2;


    @ContentWidget(id = R.id.Exchange_Station_Gesture)
    LinearLayout Exchange_Station_Gesture;

    @ContentWidget(click = "onClick")
    LinearLayout zk_click_add_lin;

    @ContentWidget(click = "onClick")
    LinearLayout zk_click_add_lin1;

    @ContentWidget(click = "onClick")
    LinearLayout zk_click_add_lin_2;

    @ContentWidget(click = "onClick")
    LinearLayout lin_price_list_2;

    @ContentWidget(click = "onClick")
    LinearLayout lin_item_2;

    @ContentWidget(click = "onClick")
    LinearLayout lin_item_3;


    @ContentWidget(click = "onClick")
    LinearLayout lin_click_expand;

    @ContentWidget(click = "onClick")
    LinearLayout lin_click_expand1;

    @ContentWidget(click = "onClick")
    LinearLayout lin_click_expand_2;

    @ContentWidget(click = "onClick")
    LinearLayout View_Order_Ing;

    @ContentWidget(click = "onClick")
    LinearLayout View_Order_Ing1;

    @ContentWidget(click = "onClick")
    TextView charge_ok;
    /**
     * The Tencent location manager sits beside the AMap locationClient, so two location sources
     * are declared.
     */
    private TencentLocationManager mLocationManager;
    private boolean isFirstInApp = true;
    private Handler handler;
    private MyOnMarkerClickListener myOnMarkerClickListener;
    Polyline polyline;
    Marker marker_loction;
    /**
     * Static, so every instance of this fragment shares one last-known position and it outlives
     * any single instance. It starts at a fixed default and is read by the marker click fallback
     * below.
     */
    public static LatLng loc_latlng = new LatLng(30.480939, 114.403468);

    /**
     * Routes marker taps by z-index: zero and above means a station, negative means reload.
     */
    public class MyOnMarkerClickListener implements AMap.OnMarkerClickListener {

        @Override
        public boolean onMarkerClick(Marker marker) {
            // The float z-index is truncated to int, so 10002.0 becomes 10002.
            int index = (int) marker.getZIndex();

            // The location marker is removed on every tap. The isRemoved check skips a marker that
            // has already been removed.
            if (marker_loction != null)
                if (!marker_loction.isRemoved())
                    marker_loction.remove();
            SystemUtil.out("点击了" + index + "个");
            // Indexes 0 to 9999 pass through unchanged, while 10000 and above have 10000
            // subtracted first, so 10003 and 3 both show station 3.
            if (index >= 0) {
                if (index >= 10000) {
                    index -= 10000;
                }
                ShowStationList(index);
            } else {
                // A negative z-index, such as -1, reloads the station list around loc_latlng
                // instead of showing a station.
                SystemUtil.out("地图移动X");
                Http_Get_Station_List(loc_latlng.latitude, loc_latlng.longitude);
                return true;

            }
            // Every path returns true, which marks the tap as consumed by this listener.
            return true;
        }

    }

    @ContentWidget(id = R.id.CD_3_slideLayout)
    SlideBottomLayout3 CD_3_slideLayout;


    /**
     * A Scroller that forces one fixed duration onto every scroll, used to set the ViewPager
     * page-change speed.
     */
    public class MyScroller extends Scroller {
        /**
         * Duration in milliseconds; 1000 unless setDuration changes it.
         */
        private int mDuration = 1000;

        public MyScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * The four-argument overload also gets mDuration instead of the Scroller default.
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
         * Only scrolls started after this call use the new value; a scroll already running keeps
         * its duration.
         */
        public void setDuration(int time) {
            mDuration = time;
        }
    }

    /**
     * Holds the last listener passed in; each call replaces the one before.
     */
    public void setTabListener(TabListener tabListener) {
        this.tabListener = tabListener;
    }

}
