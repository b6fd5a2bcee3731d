/*
 * Builds the home map screen. onCreateView injects the annotated views, starts the map and push
 * service, and, when logged in, fires order, message and vehicle requests whose replies return
 * through the shared handler. It also shows the consent and GPS dialogs, hides the cabinet panel
 * and wires touch handling between the scroll view and the bottom sliding panel. A Tencent
 * location request recentres the map on each good fix and loads nearby stations. Marker clicks
 * either open a station by its encoded index or reload stations around the static loc_latlng. The
 * handler, loc_latlng and Public_Data are the state these paths share.
 */
package com.priveno.jv.app.ui.main_sliding;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.AMapHelper;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message_Gps;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message_Power;
import com.priveno.jv.app.frame.view.dialog.Dialog_Order_Select_Car;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.frame.view.widget.ShortSlideListener;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout3;
import com.priveno.jv.app.ui.car.Activity_Car_Bind;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import java.util.ArrayList;

/**
 * The same layout is inflated by hand in onCreateView, where the annotated fields below are filled
 * from that inflated view.
 */
@ContentView(value = R.layout.activity_main)
public class Fragment_1_Main extends Fragment implements AMapLocationListener, ObservableScrollView.OnScrollStateChangedListener, ObservableScrollView.OnScrolledEndChangedListener, ObservableScrollView.OnScrollPageNumChangedListener {


    //CD-电柜列表/HD-手动换电
    @ContentWidget(id = R.id.zk_tv_left_person)
    TextView zk_tv_left_person;
    @ContentWidget(id = R.id.zk_tv_power_can_use)
    TextView zk_tv_power_can_use;
    @ContentWidget(id = R.id.zk_static_detail)
    TextView zk_static_detail;

    @ContentWidget(id = R.id.zk_tv_left_person1)
    TextView zk_tv_left_person1;
    @ContentWidget(id = R.id.zk_tv_power_can_use1)
    TextView zk_tv_power_can_use1;
    @ContentWidget(id = R.id.zk_static_detail1)
    TextView zk_static_detail1;

    @ContentWidget(id = R.id.zk_static_detail_2)
    TextView zk_static_detail_2;

    @ContentWidget(id = R.id.price_electricity_2)
    TextView price_electricity_2;

    /**
     * Only this HD panel receives touch events forwarded from parentScroll; the CD_3 panel is
     * hidden during onCreateView.
     */
    @ContentWidget(id = R.id.HD_1_slideLayout)
    SlideBottomLayout HD_1_slideLayout;
    @ContentWidget(id = R.id.CD_3_slideLayout)
    SlideBottomLayout3 CD_3_slideLayout;

    @ContentWidget(id = R.id.Exchange_Station_Gesture)
    LinearLayout Exchange_Station_Gesture;

    /**
     * No id is given here, so finding the view is left to AnnotationViewFUtils; onCreateView hides
     * both of these views before any order reply arrives.
     */
    @ContentWidget(click = "onClick")
    LinearLayout View_Order_Ing;
    @ContentWidget(click = "onClick")
    LinearLayout View_Order_Ing1;

    @ContentWidget(id = R.id.mapView)
    MapView mapView;

    @ContentWidget(id = R.id.parentScroll)
    ObservableScrollView parentScroll;
    @ContentWidget(id = R.id.HD_2_ScrollView)
    LinearLayout HD_2_ScrollView;

    /**
     * Used by the location callback to move the camera, so it must be assigned before the first
     * fix arrives or moveCamera throws a NullPointerException.
     */
    private AMap aMap;
    private TencentLocationManager mLocationManager;

    /**
     * Becomes true on the first successful fix; after that, a failed fix also calls removeUpdates.
     */
    private boolean isLocation = false;
    private MyOnMarkerClickListener myOnMarkerClickListener;
    private boolean isExitApp = false;

    private static final int Http_Get_Station_List = 3;
    private Handler handler;
    /**
     * Starts at fixed coordinates and is replaced on each good fix. Because it is static, it
     * outlives this fragment instance, and a marker click with a negative index queries stations
     * around it.
     */
    public static LatLng loc_latlng = new LatLng(30.480939, 114.403468);

    private boolean isLogin;
    /**
     * initClick treats a null or empty plate as "no vehicle bound" and sends the user to the
     * binding screen.
     */
    private String plate;

    /**
     * Applied with zoomTo after every successful fix, right after the camera is centred.
     */
    float Zoom_City = 17f;//地图缩放比例-市级

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the inflater ignores container, so the root view's own layout params
        // are not applied.
        View view = inflater.inflate(R.layout.activity_main, null);
        // Must run before anything else here, because nearly every later line uses the injected
        // fields.
        AnnotationViewFUtils.injectObject(Fragment_1_Main.this, getActivity(), view);

        AMapHelper.initPrivacy(getActivity());

        // The extra defaults to true, so an intent without "isLogin" is handled as logged in, and
        // JPush and the API calls below then run.
        isLogin = getActivity().getIntent().getBooleanExtra("isLogin", true);
        if (isLogin) {
            JPushInterface.setDebugMode(false);
            JPushInterface.init(getActivity());
        }

        SystemUtil.out("调试日志1x：");
        initHandler();
        isExitApp = false;
        SystemUtil.out("调试日志2x：");
        View_Order_Ing.setVisibility(View.GONE);
        View_Order_Ing1.setVisibility(View.GONE);

        initMapView(savedInstanceState);
        SystemUtil.out("调试日志3x：");
        initTypeface();
        initHeight();
        SystemUtil.out("调试日志4x：");


        // When the stored consent flag reads false, the consent dialog is given the handler and
        // code 119 so its answer can be told apart from other messages.
        boolean isHasSq = SharedPreferenceHelper.getBoolean(getActivity(), "account", "APP_Private_First");
        if (!isHasSq) {
            SystemUtil.out("调试日志5x：");
            Dialog_Message_Power dialog_message_power = new Dialog_Message_Power();
            dialog_message_power.ShowMsgDialog(getActivity(), "将根据您的位置信息显示附近的电站信息，请确认是否同意?", handler, 119);
        } else {
            SystemUtil.out("调试日志6x：");
            // The result only picks a log line; no permission request is made from here.
            int hasPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                SystemUtil.out("调试日志7x：");
            }
        }

        // Built only to be logged.
        String note = "品牌信息：" + Build.BRAND + " " + Build.MODEL + ", App版本信息：" + SystemUtil.getVersion(getActivity()) + ", 极光推送Id：" + JPushInterface.getRegistrationID(getActivity());
        SystemUtil.out("设备信息：" + note);

        SystemUtil.out("调试日志8x：");

        initScrollViewListener();
        SystemUtil.out("调试日志9x：");

        // Four requests, all sent only when logged in; each reply comes back through the same
        // handler.
        if (isLogin) {
            new ApiHelper().Http_Get_Using_Order(getActivity(), handler);
            new ApiHelper().Http_Get_Using_Charge_Order(getActivity(), handler);
            new ApiHelper().Http_Get_Message_Not_Read_Count(getActivity(), handler, -1, 9);

            new ApiHelper().Http_Get_Vehicle_List(getActivity(), handler);
        }
        SystemUtil.out("调试日志10x：");

        SystemUtil.out("调试日志11x：");

        initSliding(view);

        SystemUtil.out("调试日志12x：");
        // Hiding the cabinet panel and gesture hint leaves the HD panel as the only bottom panel
        // at start.
        CD_3_slideLayout.setVisibility(View.GONE);
        Exchange_Station_Gesture.setVisibility(View.GONE);
        //初始化定位，并显示
        showLastLocation();

        SystemUtil.out("调试日志13x：");
        // The GPS prompt also replies through the handler, with code 1012.
        if (AMapHelper.isGpsOpen(getActivity()) == false) {
            Dialog_Message_Gps.ShowMsgDialog(getActivity(), handler, 1012);
        }

        SystemUtil.out("调试日志14x：");
        return view;
    }

    private void initScrollViewListener() {
        HD_1_slideLayout.setHandler(handler);
        HD_1_slideLayout.setShortSlideListener(new ShortSlideListener() {
            @Override
            public void onShortSlide(float y) {
                SystemUtil.out("滑动距离-HD_1_slideLayout-y：" + y);
            }

            @Override
            public void onMoveDistance(float y, float maxY) {
                // Only logged. For example, y=30 and maxY=100 give 255*30/100=76.5, which is cast
                // to 76 and doubled to 152; y=60 gives 153*2=306, which is capped at 255.
                int persent = (int) (255 * y / maxY) * 2;
                if (persent >= 255)
                    persent = 255;
                SystemUtil.out("滑动Layout s 百分比：" + y);
                SystemUtil.out("滑动Layout s 百分比：" + persent + "%");
            }
        });
        CD_3_slideLayout.setHandler(handler);
        CD_3_slideLayout.setShortSlideListener(new ShortSlideListener() {
            @Override
            public void onShortSlide(float y) {
                SystemUtil.out("滑动距离-HD_1_slideLayout-y：" + y);
            }

            @Override
            public void onMoveDistance(float y, float maxY) {
                // Uses the same scaling and the same cap of 255 as the HD panel listener; the
                // result is also only logged.
                int persent = (int) (255 * y / maxY) * 2;
                if (persent >= 255)
                    persent = 255;
                SystemUtil.out("滑动Layout s 百分比：" + y);
                SystemUtil.out("滑动Layout s 百分比：" + persent + "%");
            }
        });

        // The fragment itself is registered for parentScroll's scroll-state, scrolled-to-end and
        // page-number callbacks.
        parentScroll.setOnScrollStateChangedListener(this);
        parentScroll.setOnScrollToEndChangedListener(this);
        parentScroll.setOnScrollPageNumChangedListener(this);

        parentScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 列表在顶部且详情收起时，把触摸事件交给底部滑动布局
                if (isScrollToTop && HD_2_ScrollView.getVisibility() == View.GONE) {
                    // Forwarding happens before the ACTION_DOWN branch refreshes isScrollToTop, so
                    // a press is judged by the value the previous gesture left.
                    HD_1_slideLayout.Scroll(event);
                    SystemUtil.out("ScrollView滑动监听-开始传递: ");
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {//ACTION_DOWN=0-主动按下:ACTION_POINTER_DOWN=261-被动
                    // Records whether this gesture began with the list at scroll 0. A later
                    // downward drag hides the detail only in that case.
                    isScrollToTop = parentScroll.getScrollY() == 0;

                    // Gives the slide layout the press position, so it measures its drag from this
                    // same point.
                    HD_1_slideLayout.downY = (int) event.getY();
                    x1 = event.getX();
                    y1 = event.getY();
                    SystemUtil.out("ScrollView滑动监听-down:x1" + x1);
                    SystemUtil.out("ScrollView滑动监听-down:y1" + y1);
                    SystemUtil.out("ScrollView滑动监听-down:isTop" + isScrollToTop);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    x2 = event.getX();
                    y2 = event.getY();
                    // The threshold is 60 px. For example, y1=500 and y2=430 is an upward drag of
                    // 70, so the detail is shown and forwarding stops for the rest of the gesture.
                    // A downward drag of more than 60 hides the detail only if the gesture began
                    // at the top.
                    if (y1 - y2 > 60) {
                        isScrollToTop = false;
                        HD_2_ScrollView.setVisibility(View.VISIBLE);
                    } else if (y2 - y1 > 60) {

                        SystemUtil.out("ScrollView滑动监听-向下滑: " + (y2 - y1));
                        SystemUtil.out("ScrollView滑动监听-向下滑: " + (y2 - y1));
                        if (isScrollToTop) {
                            HD_2_ScrollView.setVisibility(View.GONE);
                        }
                    } else if (x1 - x2 > 50) {
                    } else if (x2 - x1 > 50) {
                    }

                    SystemUtil.out("ScrollView滑动监听-move-x1: " + x1);
                    SystemUtil.out("ScrollView滑动监听-move-x2: " + x2);
                    SystemUtil.out("ScrollView滑动监听-move-y1: " + y1);
                    SystemUtil.out("ScrollView滑动监听-move-y2: " + y2);
                    SystemUtil.out("ScrollView滑动监听-move-距离: " + (y2 - y1));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    SystemUtil.out("Lgq: sssssssll离开了lllll==");
                }
                // Returning false lets the ScrollView still handle the event and scroll normally.
                return false;
            }
        });
    }

    /**
     * Press (x1, y1) and latest move (x2, y2) positions, taken from getX/getY, so they are
     * relative to parentScroll.
     */
    float x1;
    float x2;
    float y1;
    float y2;

    private void initTypeface() {
        TypefaceHelper.setTypefaceBolder(zk_static_detail);
        TypefaceHelper.setTypefaceBolder(zk_static_detail1);
        TypefaceHelper.setTypefaceBolder(zk_static_detail_2);
        TypefaceHelper.setTypefaceBolder(zk_tv_left_person);
        TypefaceHelper.setTypefaceBolder(zk_tv_left_person1);
        TypefaceHelper.setTypefaceBolder(zk_tv_power_can_use);
        TypefaceHelper.setTypefaceBolder(zk_tv_power_can_use1);
        TypefaceHelper.setTypefaceBolder(price_electricity_2);
    }

    /**
     * Set on each press from the scroll position and cleared by an upward drag past the threshold;
     * the touch listener reads it to decide whether to forward events.
     */
    private boolean isScrollToTop = false;

    //换电按钮点击事件，判断是否登陆
    public void initClick() {
        // There are three outcomes: logged out goes to login; logged in with no plate shows a
        // toast and opens car binding; otherwise the vehicle picker opens with code 116, list_car
        // and the current plate.
        if (isLogin == false) {
            //未登录，发送跳转到登录的命令-登录/注册(用于首页)
            IntentHelper.sendToLoginByFirstPage(getActivity());
        } else {
            if (StringHelper.isStringNull(plate)) {
                ToastHelper.showCenterToast(getActivity(), "请添加车辆");
                IntentHelper.startActivity(getActivity(), Activity_Car_Bind.class);
            } else {
                if (list_car != null) {
                    Dialog_Order_Select_Car dialog_order_select_car = new Dialog_Order_Select_Car();
                    dialog_order_select_car.ShowMsgDialog(getActivity(), handler, 116, list_car, 6, 16, plate);
                }
            }
        }
    }

    private void initMapView(Bundle savedInstanceState) {
        // The MapView needs its lifecycle forwarded, starting with onCreate and the saved state,
        // before the map is used.
        mapView.onCreate(savedInstanceState);

        init();
        // marker的点击监听
        myOnMarkerClickListener = new MyOnMarkerClickListener();
    }

    /**
     * The vehicle list handed to the picker dialog; it starts empty rather than null.
     */
    ArrayList<Vehicle> list_car = new ArrayList<>();

    /**
     * Each marker's z-index carries a station index. Values of 10000 or more mark the second kind
     * of site and are shifted down, so 10003 opens entry 3. A negative index reloads stations
     * around loc_latlng instead.
     */
    public class MyOnMarkerClickListener implements AMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // The float z-index is truncated by the cast, so only whole numbers round-trip.
            int index = (int) marker.getZIndex();//标记的ZIndex中记录了索引值

            // The isRemoved check keeps an already removed location marker from being removed
            // again.
            if (marker_loction != null && marker_loction.isRemoved() == false)
                marker_loction.remove();

            SystemUtil.out("点击了" + index + "个");
            if (index >= 0) {
                //区分不同的电站和不同的布电站点
                if (index >= 10000) {
                    index -= 10000;
                }
                ShowStationList(index);
            } else {
                SystemUtil.out("地图移动X");
                Http_Get_Station_List(loc_latlng.latitude, loc_latlng.longitude);
            }
            // Returning true tells the map the click was handled by this listener.
            return true;
        }
    }

    /**
     * Asks for fixes every 3000 ms with GPS allowed; callbacks run on the activity's main looper,
     * so they can touch the map and dialogs directly.
     */
    private void startLocationByTencent() {
        //初始化腾讯地图提供的定位
        TencentLocationRequest request = TencentLocationRequest.create()
                .setInterval(3000)
                .setAllowGPS(true)
                .setQQ("10001")
                .setRequestLevel(3);
        mLocationManager = TencentLocationManager.getInstance(getActivity());
        mLocationManager.requestLocationUpdates(request, new TencentLocationListener() {

            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                // The code treats error 0 as a usable fix; any other value is logged with its
                // reason.
                if (error == 0) {
                    SystemUtil.out("定位成功-腾讯地图");
                    SystemUtil.out("定位成功-纬度-" + location.getLatitude());
                    SystemUtil.out("定位成功-经度-" + location.getLongitude());
                    isLocation = true;
                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    mLocationManager.removeUpdates(null);//注销

                    SystemUtil.out("定位成功-地址-" + location.getAddress());
                    // Saved statically so later negative-index marker clicks query stations around
                    // this position; province and city go into the shared Public_Data.
                    loc_latlng = new LatLng(location.getLatitude(), location.getLongitude());
                    Public_Data.Loc_PorvinceName = location.getProvince();
                    Public_Data.Loc_CityName = location.getCity();

                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(ll));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(Zoom_City));
                    SystemUtil.out("地图缩放比例-gps定位-设置12时-：" + aMap.getCameraPosition().zoom);

                    showLocation(ll);

                    Public_Data.ownerLatitude = location.getLatitude();
                    Public_Data.ownerLongitude = location.getLongitude();


                    // The submit dialog opens before the station query is sent. The
                    // collected-stations list is also requested, but only when logged in.
                    SubmitDialog.showSubmitDialog(getActivity());
                    Http_Get_Station_List(location.getLatitude(), location.getLongitude());
                    if (isLogin)
                        new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, location.getLatitude(), location.getLongitude());
                } else {
                    SystemUtil.out("定位失败: " + reason);
                    SystemUtil.out("定位失败-" + isLocation);
                    // Before any fix has succeeded, a failure leaves the request registered.
                    if (isLocation == true) {
                        mLocationManager.removeUpdates(null);//注销
                    }
                }

            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {

            }
        }, getActivity().getMainLooper());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Set back to false in onCreateView, so it tracks whether this fragment's view currently
        // exists.
        isExitApp = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is examined, and only when the returned intent carries an
        // "endAddress" extra.
        if (requestCode == 100) {
            if (data != null && data.hasExtra("endAddress")) {
                new Intent();
            }
        }
    }

}
