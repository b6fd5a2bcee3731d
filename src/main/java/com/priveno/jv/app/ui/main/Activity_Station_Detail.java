/*
 * Shows one battery-swap order's details over a styled map. onCreate injects the annotated views,
 * creates the map view, configures the map and prepares a message handler, in that order. initView
 * fills the order, timing and battery text from an OdrOrder and wires toast-only action buttons,
 * and initMarker clears the map, centers it on the user and adds car, user and time markers.
 * Location goes through a permission check, then a single low-power fix whose listener stops the
 * client and logs the coordinates and address.
 */
package com.priveno.jv.app.ui.main;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.AMapHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.ValidateHelper;
import com.priveno.jv.app.util.LogUtil;

@ContentView(R.layout.activity_station_detail)
public class Activity_Station_Detail extends Activity {

    /**
     * The permission result callback reacts only to RequestCode_Location; no branch handles this
     * code.
     */
    private static final int RequestCode_CallPhone = 11;
    private static final int RequestCode_Location = 10;

    @ContentWidget(click = "onClick")
    ImageView
            back;

    @ContentWidget(click = "onClick")
    TextView
            click_evaluate,//立即评价
            click_invoice,  //申请发票
            click_exchange;//再去换电

    @ContentWidget(id = R.id.order_no)
    TextView order_no;//order_no

    @ContentWidget(id = R.id.order_status)
    TextView order_status;//支付状态

    @ContentWidget(id = R.id.order_station)
    TextView order_station;//换电站

    @ContentWidget(id = R.id.order_book_time)
    TextView order_book_time;//创建时间

    @ContentWidget(id = R.id.order_pay_amount)
    TextView order_pay_amount;//订单金额

    @ContentWidget(id = R.id.order_time_book)
    TextView order_time_book;//创建时间

    @ContentWidget(id = R.id.order_time_lineup)
    TextView order_time_lineup;//取柜排队时间

    @ContentWidget(id = R.id.order_time_over)
    TextView order_time_over;//换电完成时间

    @ContentWidget(id = R.id.batter_a_no)
    TextView batter_a_no;//电池编号

    @ContentWidget(id = R.id.batter_a_percentage)
    TextView batter_a_percentage;//电量百分比
    @ContentWidget(id = R.id.batter_a_capacity)
    TextView batter_a_capacity;//额定容量

    @ContentWidget(id = R.id.batter_b_no)
    TextView batter_b_no; //电池编号
    @ContentWidget(id = R.id.batter_b_percentage)
    TextView batter_b_percentage;//电量百分比
    @ContentWidget(id = R.id.batter_b_capacity)
    TextView batter_b_capacity;//额定容量

    //********************************地图**********************************************//

    @ContentWidget(id = R.id.mapView)
    private MapView mapView;
    /**
     * Set in onCreate to the application context rather than the activity.
     */
    private Context mContext;

    // 以下缩放级别为级别10
    final float Zoom_City = 10;

    private Handler handler;

    /**
     * Created in initLocation; stays null until then, and also if construction throws.
     */
    public AMapLocationClient locationClient = null;
    /**
     * Created along with the activity, so it already exists when initLocation registers it on the
     * client.
     */
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();
    public AMapLocationClientOption mLocationOption = null;

    private AMap aMap;

    /**
     * Only marker_time is ever assigned, by initMarker.
     */
    private Marker marker_drive, marker_time, marker_distance;
    //驾车路线类型
    private final int ROUTE_TYPE_DRIVE = 2;

    private ProgressDialog progDialog = null;

    private boolean isExitApp = false;

    private boolean isPauseApp = false;

    //*************************************地图 end *******************************//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before mapView.onCreate, since mapView is itself an injected field and is null
        // until this call.
        AnnotationViewUtils.injectObject(this, this);

        mContext = getApplicationContext();
        // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        // init calls mapView.getMap, so it has to follow mapView.onCreate.
        init();

        initHandler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is torn down after the activity's own onDestroy.
        mapView.onDestroy();
    }

    /** 初始化View */
    private void initView(OdrOrder odrOrder) {

        // Indexed by the order's pay status: 0 selects the unpaid text, 1 the completed text, so
        // the status must be 0 or 1 for this two-entry array.
        String payStatus_msg[]={
                "待支付",
                "交易完成",
        };

        order_no.setText(StringHelper.getStringNull(odrOrder.getOrderNo()));//order_no
        order_status.setText(payStatus_msg[StringHelper.getIntegerNull(odrOrder.getPayStatus())]);
        order_station.setText(StringHelper.getStringNull(odrOrder.getStationName()));//换电站
        order_book_time.setText(StringHelper.getStringNull(odrOrder.getCreateTime()));//创建时间
        // toString is called on the amount directly, so getOrderAmount must not return null here.
        order_pay_amount.setText(StringHelper.getMoney(odrOrder.getOrderAmount().toString()).toString()); //订单金额
        order_time_book.setText(StringHelper.getStringNull(odrOrder.getCreateTime()));// 创建时间
        order_time_lineup.setText(StringHelper.getStringNull(odrOrder.getReserveStartTime()));//取柜排队时间
        order_time_over.setText(StringHelper.getStringNull(odrOrder.getReserveEndTime()));//换电完成时间

        //电池编号
        batter_a_no.setText(StringHelper.getStringNull(odrOrder.getReserveBatteryNo()));
        //电量百分比
        batter_a_percentage.setText(StringHelper.getFloatNull(odrOrder.getReserveBatterySoe()).toString()+"%");
        //额定容量
        batter_a_capacity.setText(StringHelper.getStringNull(odrOrder.getReserveBatteryRatedCapacity()).toString());

        //电池编号
        batter_b_no.setText(StringHelper.getStringNull(odrOrder.getReserveBatteryNo()));
        //电量百分比
        batter_b_percentage.setText(StringHelper.getFloatNull(odrOrder.getReserveBatterySoe()).toString()+"%");
        //额定容量
        batter_b_capacity.setText(StringHelper.getStringNull(odrOrder.getReserveBatteryRatedCapacity()));

        //立即评价
        click_evaluate.setOnClickListener(new View.OnClickListener() {
            // Each action button only shows a toast with its own label.
            public void onClick(View v) {
                ToastHelper.showCenterToast(Activity_Station_Detail.this, "立即评价");
            }
        });
        //申请发票
        click_invoice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ToastHelper.showCenterToast(Activity_Station_Detail.this, "申请发票");
            }
        });
        //再去换电
        click_exchange.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ToastHelper.showCenterToast(Activity_Station_Detail.this, "再去换电");
            }
        });


    }

    private void initMarker(LatLng mapLatLng_user) {
        // The car position starts as null, so the check below always falls back to the user's
        // position and both markers share one point.
        LatLng mapLatLng_car = null;

        // Clearing first means repeated calls replace the previous markers instead of stacking new
        // ones.
        aMap.clear();
        AMapHelper.moveMapPosition(aMap, mapLatLng_user);

        //车辆位置

        if(mapLatLng_car==null)
        {
            mapLatLng_car=mapLatLng_user;
        }
        AMapHelper.addMarker_NoWindow(1, this, aMap, R.mipmap.car_position, mapLatLng_car);
        //用户位置
        AMapHelper.addMarker_NoWindow(2, this, aMap, R.mipmap.user_location, mapLatLng_user);

        //集合、驾驶时间弹窗
        String time = "00:o3";
        // The returned marker is kept in marker_time so it can be referenced after creation.
        marker_time = AMapHelper.addMarkerWithWindow_AcceptTime(this, aMap, mapLatLng_user, null, time);
    }

    private void initHandler() {
        // A Handler built with no arguments uses the looper of the thread running initHandler,
        // here the main thread from onCreate.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Drops messages once the handler field is cleared or the exit flag is set; what
                // value 1 is accepted but does nothing yet.
                if (handler == null || isExitApp)
                    return;

                switch (msg.what) {
                    case 1:
                        break;
                    default:
                        break;
                }
            }
        };
    }
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    //校验网络及输入
    private boolean validate_message() {
        // Without a network connection the check fails before any field validation runs.
        if (!NetworkHelper.isNetworkAvailable(this)) {

            return false;
        }

        ValidateHelper validateHelper = new ValidateHelper();
        if (!validateHelper.Validate(this, new boolean[]{

        }, new String[]{

        })) {

            return false;
        }
        return true;
    }

    private void init() {
        // getMap is fetched only when aMap is null, so later calls to init reuse the same map
        // object.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        //不显示缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //禁止旋转手势
        aMap.getUiSettings().setRotateGesturesEnabled(false);

        //定制自己的地图样式
        AMapHelper.setMapStyle(aMap, Activity_Station_Detail.this);
    }
    //******************************* 获取当前位置 **********************//
    /**
     * 申请权限 初始化定位
     */
    private void RequestPermissions() {
        // If fine location is not yet granted, the request goes out with RequestCode_Location and
        // location starts later from onRequestPermissionsResult; otherwise initLocation runs right
        // away.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            LogUtil.Log("定位开始2");
            // 申请权限.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, RequestCode_Location);
        } else {
            initLocation();
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = null;
        // If the client constructor throws, the method returns with locationClient still null and
        // no listener or options set.
        try {
            locationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            return;
        }
        //设置定位监听
        locationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //获取一次定位结果：该方法默认为false。
        mLocationOption.setOnceLocation(true);
        //设置定位间隔
        mLocationOption.setInterval(5000);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(mLocationOption);
        //启动定位
        locationClient.startLocation();
        LogUtil.Log("定位开始");
    }

    //申请权限回调接口
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == RequestCode_Location) {
            LogUtil.Log("定位开始-权限申请");
            // Only index 0 is read because exactly one permission is requested; a denial or an
            // empty result shows a toast saying location cannot work without GPS.
            if (grantResults.length > 0 && (permissions != null) && (grantResults != null) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限允许.
                LogUtil.Log("定位开始-权限申请-1");
                initLocation();
            } else {
                LogUtil.Log("定位开始-权限申请-2");
                ToastHelper.showCenterToast(this, "不打开gps将无法使用定位权限");
            }
        }
    }

    /**
     * 定位结果回调接口
     */
    private class MyAMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // In AMap an error code of 0 marks a successful fix; any other code is only
                // logged.
                if (amapLocation.getErrorCode() == 0) {
                    LogUtil.Log("定位成功");
                    LogUtil.Log("定位成功-纬度-" + amapLocation.getLatitude());//获取纬度
                    LogUtil.Log("定位成功-经度-" + amapLocation.getLongitude());//获取经度

                    LatLng mapLatLng_user;
                    double latitude_cur;        // 纬度
                    double longitude_cur;        // 经度
                    latitude_cur = amapLocation.getLatitude();//获取纬度
                    longitude_cur = amapLocation.getLongitude();//获取经度

                    mapLatLng_user = new LatLng(latitude_cur, longitude_cur);

                    // Stopped after the first successful fix; the client object remains allocated,
                    // so startLocation could be called on it again.
                    locationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁

                    //地址
                    String address = amapLocation.getAddress();
                    LogUtil.Log("定位成功-地址-" + address);

                } else {
                    LogUtil.Log("定位失败-");
                }
            }
        }
    }
}
