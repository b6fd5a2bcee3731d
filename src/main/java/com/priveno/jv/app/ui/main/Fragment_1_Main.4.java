package com.priveno.jv.app.ui.main;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Battery;
import com.priveno.jv.app.data.bean.ICPreCheckEffect;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Order_Select_Battery;
import com.priveno.jv.app.frame.view.dialog.Dialog_Order_Select_Car;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.frame.view.widget.ShortSlideListener;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout3;
import com.priveno.jv.app.ui.car.Activity_Car_List;
import com.priveno.jv.app.util.LogUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import java.util.ArrayList;

public class Fragment_1_Main extends Fragment implements AMapLocationListener,
        ObservableScrollView.OnScrollStateChangedListener,
        ObservableScrollView.OnScrolledEndChangedListener,
        ObservableScrollView.OnScrollPageNumChangedListener{
    @ContentWidget(id = R.id.CD_3_slideLayout)
    SlideBottomLayout3 CD_3_slideLayout;
    @ContentWidget(id = R.id.HD_1_slideLayout)
    SlideBottomLayout HD_1_slideLayout;
    @ContentWidget(id = R.id.HD_2_ScrollView)
    LinearLayout HD_2_ScrollView;
    @ContentWidget(click = "onClick")
    TextView charge_ok;
    @ContentWidget(id = R.id.mapView)
    MapView mapView;
    @ContentWidget(click = "onClick")
    ImageView menu_dw;
    @ContentWidget(click = "onClick")
    ImageView menu_dw1;
    @ContentWidget(id = R.id.parentScroll)
    ObservableScrollView parentScroll;
    @ContentWidget(click = "onClick")
    ImageView scan;
    @ContentWidget(click = "onClick")
    ImageView scan1;
    @ContentWidget(id = R.id.zk_static_detail)
    TextView zk_static_detail;
    @ContentWidget(id = R.id.zk_static_detail1)
    TextView zk_static_detail1;
    @ContentWidget(id = R.id.zk_static_detail_2)
    TextView zk_static_detail_2;
    @ContentWidget(id = R.id.zk_tv_station)
    TextView zk_tv_station;
    @ContentWidget(id = R.id.zk_tv_station1)
    TextView zk_tv_station1;
    @ContentWidget(id = R.id.zk_tv_station_2)
    TextView zk_tv_station_2;
    private Handler handler;
    private boolean isLogin;
    private String plate;//车牌
    private String vin;//vin
    private Vehicle selectVehicle;//当前选择车辆
    private ArrayList<Battery> stationBatteryList;//站点所有电池
    private AMap aMap;
    private TencentLocationManager mLocationManager; // 定位SDK提供的定位服务对象
    private MyOnMarkerClickListener myOnMarkerClickListener;
    /**
     * 当前定位坐标（默认值）
     */
    public static LatLng loc_latlng = new LatLng(30.480939, 114.403468);
    private boolean isLocation = false;
    private boolean isExitApp = false;
    float Zoom_City = 12.0F;

    private void Http_Get_Vehicle_Detail() {
        //拉取当前车辆详情
        String url = "api/app/customerVehicle/detail?id=" + selectVehicle.getId();
        new HttpHelper().initData(3, getActivity(), url,
                null, null, handler, Http_Get_Vehicle_Detail,
                2, new TypeReference<Vehicle>() {});
    }

    Integer selectBatteryCount;
    Battery selectBattery;
    private boolean isScrollToTop = false;
    private Boolean isCreateOrder =false;

    ArrayList<Vehicle> list_car=new ArrayList<>();
    private Station currentStation;
    private void showSelectBatteryDialog() {
        // Only batteries marked flexible can be chosen. If none are, the order dialog opens
        // without a battery name.
        ArrayList<Battery> batteryList = new ArrayList<>();
        for (int i = 0; i < stationBatteryList.size(); i++) {
            Battery battery = stationBatteryList.get(i);
            if(battery.isFlexible()){
                batteryList.add(battery);
            }
        }

        if (batteryList.size()>0) {
            new Dialog_Order_Select_Battery().showMsgDialog(getActivity(),batteryList,-100);
            //选择电池后显示车辆订单确认框
            Dialog_Order_Select_Battery.select_battery_listener=new Dialog_Order_Select_Battery.ICDialog_Order_Select_Battery_Listener() {
                @Override
                public void ICOrderSelectBatteryClick(Battery battery, Integer batteryCount) {
                    selectBattery = battery;
                    selectBatteryCount = batteryCount;
                    new Dialog_Order_Select_Car().ShowMsgDialog(getActivity(),
                            handler, 6, 17,
                            plate, StringHelper.getIntegerNull(currentStation.getOrderValidMinute())
                                    .toString(), selectBattery.getProductName(), preCheckMessageString);
                }
            };
        } else {
            showCreateOrderDialog();
        }
    }

    private void showCreateOrderDialog() {
        new Dialog_Order_Select_Car().ShowMsgDialog(getActivity(),
                handler, 6,
                10086,
                plate, StringHelper.getIntegerNull(currentStation.getOrderValidMinute())
                        .toString(), null, preCheckMessageString);
    }

    public void initClick(){
        // Clicks are blocked for 500 ms so a double tap cannot start two order flows.
        charge_ok.setClickable(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                charge_ok.setClickable(true);
            }
        },500);

        //如果是未登录跳转到如登录页面
        if (!isLogin) {
            IntentHelper.sendToLoginByFirstPage(getActivity());
            return;
        }
        // Sets the flag before the vehicle list request. The early return leaves it true so the
        // order flow can continue once plate and vin are known.
        isCreateOrder = true;
        //加载车辆列表的车牌和vin
        if(StringHelper.isStringNull(plate)||StringHelper.isStringNull(vin)){
            new ApiHelper().Http_Get_Auth_Vehicle_List(getActivity(), handler);
            return;
        }

        if (isCreateOrder){
            isCreateOrder = false;
            createOrder();
        }

    }
    /**
     * 创建单车订单
     */
    public void createOrder() {
        // Clears any battery picked in an earlier attempt so a stale choice does not carry over.
        selectBattery = null;
        if (list_car==null || list_car.size() == 0) {
            ToastHelper.showCenterToast(getActivity(), "请先添加车辆");
            IntentHelper.startActivity(getActivity(), Activity_Car_List.class);
            return;
        } else {
            //如果车辆未认证
            if (selectVehicle == null ||
                    selectVehicle.getIsAuth() == null ||
                    selectVehicle.getIsAuth().intValue() == 0) {
                ToastHelper.showCenterToast(getActivity(), "请先认证车辆");
                return;
            }
        }

        //如果站点没有电池，则不能创建订单
        if (stationBatteryList == null || stationBatteryList.size() == 0) {
            ToastHelper.showCenterToast(getActivity(), "暂无可用电池");
            return;
        }
        // All local checks passed; the pre-check result is delivered to handler under
        // Http_Get_Order_Pre_Check_Effect.
        Http_Get_Order_Pre_Check_Effect();

    }

    private void Http_Get_Order_Pre_Check_Effect() {
        // Cleared so the order dialogs never show a message left from an earlier pre-check.
        preCheckMessageString = null;
        String url = "api/app/order/preCheckEffect?vin=" + selectVehicle.getVin();
        new HttpHelper().initData(1, getActivity(), url,
                null, null, handler, Http_Get_Order_Pre_Check_Effect,
                2, new TypeReference<ICPreCheckEffect>() {
                });
    }

    //初始化地图地理信息
    private void initMapView(Bundle savedInstanceState) {
        // The map view must receive onCreate with the saved state before init() uses it.
        mapView.onCreate(savedInstanceState);// 记得在onCreate()中调用此方法
        init();
        myOnMarkerClickListener = new MyOnMarkerClickListener();
    }
    private void startLocationByTencent() {
        // 1. 创建定位请求
        TencentLocationRequest request = TencentLocationRequest.create()
                .setInterval(3000)
                .setAllowGPS(true)
                .setQQ("10001")
                .setRequestLevel(3);
        mLocationManager = TencentLocationManager.getInstance(getActivity());
        mLocationManager.requestLocationUpdates(request, new TencentLocationListener() {

            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int code, String reason) {
                // Code 0 means a fix was obtained. Any other code keeps the periodic 3000 ms
                // requests running until the first success.
                if (code == 0) {
                    LogUtil.Log("定位成功-腾讯地图");
                    LogUtil.Log("定位成功-纬度-" + tencentLocation.getLatitude());
                    LogUtil.Log("定位成功-经度-" + tencentLocation.getLongitude());
                    isLocation = true;
                    LatLng latLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
                    // 只定位一次，定位成功则移除定位请求
                    mLocationManager.removeUpdates(null);

                    LogUtil.Log("定位成功-地址-" + tencentLocation.getAddress());
                    // Overwrites the static default, so other screens reading loc_latlng see the
                    // real position from now on.
                    loc_latlng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());

                    Public_Data.Loc_PorvinceName = tencentLocation.getProvince();
                    Public_Data.Loc_CityName = tencentLocation.getCity();

                    // Moves the camera first, then sets zoom separately to Zoom_City (12).
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(Zoom_City));

                    LogUtil.Log("地图缩放比例-gps定位-设置12时-：" + aMap.getCameraPosition().zoom);
                    showLocation(latLng);
                    Public_Data.ownerLatitude = tencentLocation.getLatitude();
                    Public_Data.ownerLongitude = tencentLocation.getLongitude();

                    //根据定位坐标加载站点列表
                    SubmitDialog.showSubmitDialog(getActivity());
                    Http_Get_Station_List(tencentLocation.getLatitude(), tencentLocation.getLongitude());
                    // The collected-station list needs a user, so it is only requested when logged
                    // in.
                    if(isLogin){
                        new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler,tencentLocation.getLatitude(), tencentLocation.getLongitude());
                    }
                } else {
                    LogUtil.Log("定位失败: " + reason);
                    LogUtil.Log("定位失败-" + isLocation);
                    // A failure that arrives after an earlier success only stops updates. Before a
                    // first success, failures are logged and retries continue.
                    if(isLocation){
                        mLocationManager.removeUpdates(null);
                        return;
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
        LogUtil.Log("Fragment生命周期7");
        isExitApp = true;
    }

    private String preCheckMessageString;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.Log("Fragment生命周期6");
        if (requestCode == 100) {
            if (data != null && data.hasExtra("endAddress")) {
                Intent intent = new Intent();
            }
        }
    }
    private void initScrollViewListener() {
        //设置handler对象
        HD_1_slideLayout.setHandler(handler);
        //设置slideListener
        HD_1_slideLayout.setShortSlideListener(new ShortSlideListener() {
            @Override
            public void onShortSlide(float y) {
                LogUtil.Log("滑动距离-HD_1_slideLayout-y：" + y);
            }

            @Override
            public void onMoveDistance(float s, float max_y) {
                // Maps the drag distance to a 0–255 value, doubled so that half of max_y already
                // reaches the cap. Example: s=30, max_y=100 gives 255*30/100=76.5, cast to 76,
                // doubled to 152. Integer division is avoided because 255*s is a float.
                int percent = (int) (255 * s / max_y)*2;
                // Clamps the doubled value to 255; s beyond half of max_y would otherwise exceed
                // it. The result is only logged.
                percent = percent >= 255 ? 255 : percent;
                LogUtil.Log("滑动Layout s 百分比：" + s);
                LogUtil.Log("滑动Layout s 百分比：" + percent + "%");

            }
        });
        CD_3_slideLayout.setHandler(handler);
        //设置slideListener
        CD_3_slideLayout.setShortSlideListener(new ShortSlideListener() {
            @Override
            public void onShortSlide(float y) {
                LogUtil.Log("滑动距离-HD_1_slideLayout-y：" + y);
            }

            @Override
            public void onMoveDistance(float s, float max_y) {
                int percent = (int) (255 * s / max_y)*2;
                percent = percent >= 255 ? 255 : percent;
                LogUtil.Log("滑动Layout s 百分比：" + s);
                LogUtil.Log("滑动Layout s 百分比：" + percent + "%");

            }
        });
        parentScroll.setOnScrollStateChangedListener(this);
        parentScroll.setOnScrollToEndChangedListener(this);
        parentScroll.setOnScrollPageNumChangedListener(this);

        parentScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This runs before the ACTION_DOWN branch below, so it uses the top flag from the
                // previous gesture until this gesture's DOWN updates it.
                if (isScrollToTop&&HD_2_ScrollView.getVisibility()==View.GONE) {
                    //已在顶部且HD_2隐藏时，把触摸事件传给HD_1滑动布局
                    HD_1_slideLayout.Scroll(event);
                    LogUtil.Log("ScrollView滑动监听-开始传递: ");
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Records whether this gesture started with the scroll view at its very top.
                    // Only such gestures may hide HD_2 or hand the touch to HD_1.
                    isScrollToTop = parentScroll.getScrollY() == 0;
                    // HD_1 measures its own drag from this y, so it must be set on DOWN before any
                    // MOVE is forwarded to it.
                    HD_1_slideLayout.downY = (int) event.getY();//拿到当前按下的位置y
                    x1 = event.getX();
                    y1 = event.getY();
                    LogUtil.Log("ScrollView滑动监听-down:x1" + x1);
                    LogUtil.Log("ScrollView滑动监听-down:y1" + y1);
                    LogUtil.Log("ScrollView滑动监听-down:isTop" + isScrollToTop);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    x2 = event.getX();
                    y2 = event.getY();
                    // An upward drag of more than 60 px clears the top flag and shows HD_2. Drags
                    // of 60 px or less in either direction change nothing.
                    if (y1 - y2 > 60) {
                        isScrollToTop = false;
                        HD_2_ScrollView.setVisibility(View.VISIBLE);
                    } else if (y2 - y1 > 60) {
                        LogUtil.Log("ScrollView滑动监听-向下滑: " + (y2 - y1));
                        LogUtil.Log("ScrollView滑动监听-向下滑: " + (y2 - y1));
                        // A downward drag hides HD_2 only if the gesture began at the top. This
                        // keeps a normal scroll back up from collapsing the panel.
                        if (isScrollToTop) {
                            HD_2_ScrollView.setVisibility(View.GONE);
                        }

                    } else {
                        if (x1 - x2 > 50) {

                        } else if (x2 - x1 > 50) {

                        } else {

                        }
                    }
                    LogUtil.Log("ScrollView滑动监听-move-x1: " + x1);
                    LogUtil.Log("ScrollView滑动监听-move-x2: " + x2);
                    LogUtil.Log("ScrollView滑动监听-move-y1: " + y1);
                    LogUtil.Log("ScrollView滑动监听-move-y2: " + y2);
                    LogUtil.Log("ScrollView滑动监听-move-距离: " + (y2 - y1));

                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    LogUtil.Log("Lgq: sssssssll离开了lllll==");
                }
                // Returns false so the scroll view still performs its own scrolling after this
                // inspection.
                return false;
            }
        });
    }
    /* 触摸坐标*/
    float x1, x2, y1, y2;

    private void initTypeface(){
        TypefaceHelper.setTypefaceBolder(getContext(),zk_static_detail);
        TypefaceHelper.setTypefaceBolder(getContext(),zk_static_detail1);
        TypefaceHelper.setTypefaceBolder(getContext(),zk_static_detail_2);
        TypefaceHelper.setTypefaceBolder(getContext(),zk_tv_station_2);
        TypefaceHelper.setTypefaceBolder(getContext(),zk_tv_station);
        TypefaceHelper.setTypefaceBolder(getContext(),zk_tv_station1);
    }

    //显示地图中部的定位和扫码按钮
    void showCenterDwAndScan() {
        // Visibility changes are delayed 100 ms on a new main-thread Handler. A quick switch to
        // the other button pair runs in posting order, so the last call wins.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                menu_dw1.setVisibility(View.VISIBLE);
                scan1.setVisibility(View.VISIBLE);
                menu_dw.setVisibility(View.GONE);
                scan.setVisibility(View.GONE);
            }
        }, 100);
    }

    //显示底部的定位和扫码按钮
    void showBottomDwAndScan() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                menu_dw1.setVisibility(View.GONE);
                scan1.setVisibility(View.GONE);
                menu_dw.setVisibility(View.VISIBLE);
                scan.setVisibility(View.VISIBLE);
            }
        }, 100);
    }
    /**
     * Message codes sent through handler; each response must keep a distinct value.
     */
    private static final int Http_Get_Station_List = 3;
    private static final int Http_Get_Order_Pre_Check_Effect = 132;
    private static final int Http_Get_Vehicle_Detail = 131;

}
