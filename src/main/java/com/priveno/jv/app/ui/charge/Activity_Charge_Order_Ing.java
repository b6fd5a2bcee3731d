/*
 * Screen for a charging order in progress. When the intent extra "supportPrepay" is "1", it first
 * runs a 45-second waiting countdown with the end button disabled; otherwise it starts polling the
 * order status at once. Polling repeats every 30 seconds through ApiHelper, whose replies arrive
 * on the activity's Handler as message 11304 (status) or 11305 (end order). Status replies update
 * the SOC ring, elapsed time, energy and amount, and close the screen when the state is 4. Ending
 * takes two steps: confirming posts CLICK_END_SURE, which re-queries the status with
 * isEndButtonClick set, so the next status reply sends the end request. Separately, an AMap view
 * is set up, and if location permission is already granted, a single location fix centres the map
 * and adds a marker.
 */
package com.priveno.jv.app.ui.charge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Map_Car_InfoWindow;
import com.priveno.jv.app.data.bean.ChargeOrderStatus;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.AMapHelper;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TimeHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.widget.CircleProgressView_Electrict;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 充电中
 */
@ContentView(R.layout.activity_charge_order_ing)
public class Activity_Charge_Order_Ing extends BaseActivity {

    /**
     * The click attribute names the onClick method below, which branches on the view id.
     */
    @ContentWidget(click = "onClick")
    ImageView back,close;

    @ContentWidget(click = "onClick")
    TextView click_end;

    // 确认结束充电
    private static final int CLICK_END_SURE = 0x0;

    @ContentWidget(id =R.id.circle_charging)
    CircleProgressView_Electrict circle_charging;

    @ContentWidget(id =R.id.circle_waiting)
    CircleProgressView_Electrict circle_waiting;

    @ContentWidget(id =R.id.charging_title)
    TextView charging_title;

    @ContentWidget(id =R.id.charging_detail)
    TextView charging_detail;

    @ContentWidget(id =R.id.chargeTime)
    TextView chargeTime;

    @ContentWidget(id =R.id.chargeDegree)
    TextView chargeDegree;

    @ContentWidget(id =R.id.currentAmount)
    TextView currentAmount;

    @ContentWidget(id =R.id.charge_wait_linear_layout)
    LinearLayout charge_wait_linear_layout;

    @ContentWidget(id =R.id.wait_time_text_view)
    TextView wait_time_text_view;

    /**
     * Carries the API replies and the dialog confirmation, and also schedules the 30-second polls;
     * it stays null until initHander runs.
     */
    private Handler handler;

    /**
     * Set on destroy or when the order reaches state 4; each poll checks it, so setting it ends
     * the polling chain.
     */
    private boolean isExitActivity = false;

    //定位相关-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    final float Zoom_City = 17;
    /**
     * Stays null when permission is not yet granted or when construction throws, which is why
     * onDestroy checks it.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();
    public AMapLocationClientOption mLocationOption = null;

    //地图相关-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    //地图
    @ContentWidget(id =R.id.mapView)
    MapView mapView;
    /**
     * Obtained once from mapView in init.
     */
    private AMap aMap;


    /**
     * Order matters: injectObject fills mapView and the other widgets before they are used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnnotationViewUtils.injectObject(this,this);
        AMapHelper.initPrivacy(this);
        initMapView(savedInstanceState);
        AMapHelper.setMapStyle(aMap,this);

        // initHander must run before TimerStart, because on the UI thread runOnUiThread runs at
        // once and getChargeOrderData skips everything while handler is null.
        RequestPermissions();
        initHander();
        initTypeface();
        String supportPrepay=getIntent().getStringExtra("supportPrepay");
        // A value of "1" shows the waiting countdown; null or any other value, such as "0", starts
        // polling immediately.
        if(supportPrepay!=null&&supportPrepay.equals("1")) {
            waitTimerStart();
        }else {
            TimerStart();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat-count check means holding the back key sets the flag only once; super still
        // handles the key normally.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            LogUtil.Log("onKeyDown()");
            Public_Data.isExitFromChargeOrder = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initTypeface() {
        TypefaceHelper.setTypefaceBolder( this,chargeTime);
        TypefaceHelper.setTypefaceBolder( this,chargeDegree);
        TypefaceHelper.setTypefaceBolder( this,currentAmount);
    }

    /**
     * Incremented on the Timer thread and read on the UI thread in updateWaitCount.
     */
    private int waitCount = 0;

    /**
     * During the wait, the end button is greyed out and disabled, so the end request cannot be
     * started before polling begins.
     */
    private void waitTimerStart() {
        //显示充电等待
        charge_wait_linear_layout.setVisibility(View.VISIBLE);
        wait_time_text_view.setText("45");
        //更改UI
        charging_title.setVisibility(View.INVISIBLE);
        charging_detail.setVisibility(View.INVISIBLE);
        click_end.setBackgroundResource(R.drawable.unlock_input_btn_bg_nor);
        click_end.setTextColor(Color.parseColor("#4c10275B"));
        click_end.setEnabled(false);

        // Timer runs its task on its own background thread: first after 1 second, then every
        // second.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Example: on tick 9, waitCount is 9, the ring shows 9/45*100 = 20 percent and the
                // label shows 45 - 9 = 36.
                waitCount = waitCount + 1;
                updateWaitCount();
                //更新等待进度
                circle_waiting.setProgress((int)(((double)(waitCount))/45.0*100.0));

                // The condition first holds on the 46th tick, about 46 seconds in. TimerStart
                // switches to the UI thread itself, and cancelling stops further ticks.
                if (waitCount > 45){
                    TimerStart();
                    timer.cancel();
                }
            }
        }, 1000, 1000);
    }

    /**
     * Posts to the UI thread because it is called from the Timer thread, where views must not be
     * touched.
     */
    void updateWaitCount(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String strCount = ""+(45 - waitCount);
                Log.d("waitTimerStart",strCount);
                wait_time_text_view.setText(strCount);
            }
        });
    }

    /**
     * Wrapped in runOnUiThread because it is reached both from onCreate on the UI thread and from
     * the Timer thread; it re-enables the end button and starts polling.
     */
    private void TimerStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //隐藏充电等待
                charge_wait_linear_layout.setVisibility(View.GONE);
                //更改UI
                charging_title.setVisibility(View.VISIBLE);
                charging_detail.setVisibility(View.VISIBLE);
                click_end.setBackgroundResource(R.drawable.app_btn_bg);
                click_end.setTextColor(Color.parseColor("#ffffff"));
                click_end.setEnabled(true);
                //开始查询订单
                getChargeOrderData();
            }
        });
    }

    /**
     * Each call sends one status request, then schedules itself again 30 seconds later, forming a
     * chain that runs until isExitActivity becomes true.
     */
    void getChargeOrderData(){
        if(isExitActivity==false&&handler!=null){
            ApiHelper api = new ApiHelper();
            api.Http_Get_Charge_Order_Sattus(this,handler, getIntent().getStringExtra("orderNo"));
            //定时器-每30秒查询一次
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the activity may have exited during the 30-second
                    // delay. The posted runnable still fires after destroy but then does nothing.
                    if(isExitActivity==false&& handler!=null){
                        getChargeOrderData();
                    }
                }
            }, 30000);// 30秒
        }
    }

    /**
     * Called only with a successful 11304 reply; a null status is ignored.
     */
    private void initView(ChargeOrderStatus orderStatus) {
        if (null == orderStatus){
            return;
        }

        LogUtil.Log("orderStatus" + StringHelper.getIntegerNull(orderStatus.getStartChargeSeqStat()));
        // State 4 is checked before the end-button branch, so an order that has already ended just
        // closes the screen without sending an end request.
        if (StringHelper.getIntegerNull(orderStatus.getStartChargeSeqStat()) == 4) {
            isExitActivity = true;
            Public_Data.is_cancle_order_ok = true;
            ToastHelper.showCenterToast(Activity_Charge_Order_Ing.this, "充电已结束");
            this.finish();
            return;
        }

        // Once the flag is set, each status reply that is not state 4 shows the submit dialog and
        // sends the end request with orderNo and connectorId; the result arrives as 11305.
        if(isEndButtonClick){
            SubmitDialog.showSubmitDialog(this);
            ApiHelper api = new ApiHelper();
            api.Http_Delete_Charge_Order_Cancle(this,handler, getIntent().getStringExtra("orderNo"),getIntent().getStringExtra("connectorId"));
        }

        //更新soc进度
        Float soc=StringHelper.getFloatNull(orderStatus.getSoc());
        // intValue truncates, so a SOC of 57.9 shows as 57 percent.
        circle_charging.setProgress(soc.intValue());
        // With no end time, the label shows the time elapsed since the start; otherwise it shows
        // the start-to-end span.
        if(StringHelper.isStringNull(orderStatus.getEndTime())){
            //充电时间
            chargeTime.setText(TimeHelper.getChargeTime(orderStatus.getStartTime()));
        }else{
            //充电时间
            chargeTime.setText(TimeHelper.getChargeTime_OverOrder(orderStatus.getStartTime(),orderStatus.getEndTime()));
        }
        //充电量
        chargeDegree.setText(StringHelper.getStringMoneyThreeFloat(orderStatus.getTotalPower()));
        //当前金额
        currentAmount.setText(StringHelper.getStringMoney(orderStatus.getTotalMoney()));
    }

    /**
     * mapView must receive onCreate with the saved state before init calls getMap.
     */
    private void initMapView(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        init();
    }

    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back and close behave the same: they set the exit flag and finish.
                Public_Data.isExitFromChargeOrder = true;
                finish();
                break;

            case R.id.click_end:
                // The handler and CLICK_END_SURE are passed so that confirming comes back as that
                // message in handleMessage.
                Dialog_Message.ShowMsgDialog(this, "是否确认结束充电？", handler, CLICK_END_SURE);
                break;
            case R.id.close:
                Public_Data.isExitFromChargeOrder = true;
                finish();
                break;

            default:
                break;
        }
    }

    private boolean isEndButtonClick = false;

    private void initHander() {
        // The no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread, since onCreate runs there.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case CLICK_END_SURE:
                        //确认结束充电，先查询订单状态
                        isEndButtonClick = true;
                        // The status is queried first instead of ending directly; initView then
                        // decides whether the order has already ended or needs the end request.
                        ApiHelper api = new ApiHelper();
                        api.Http_Get_Charge_Order_Sattus(Activity_Charge_Order_Ing.this,handler, getIntent().getStringExtra("orderNo"));
                        break;

                    case 11304:
                        // msg.obj is cast and used only when the flag is 1.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ChargeOrderStatus orderStatus = (ChargeOrderStatus) msg.obj;
                            initView(orderStatus);
                        }
                        break;

                    case 11305:
                        // Closes the submit dialog opened in initView, whatever the result; the
                        // screen stays open unless the flag is 1.
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            Public_Data.is_cancle_order_ok = true;
                            ToastHelper.showCenterToast(Activity_Charge_Order_Ing.this, "结束充电成功");
                            Public_Data.isExitFromChargeOrder = true;
                            Activity_Charge_Order_Ing.this.finish();
                        }
                        break;

                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // mapView and the location client are released here, and isExitActivity stops the polling
        // chain.
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        this.isExitActivity = true;
        super.onDestroy();
    }

    //权限
    private void RequestPermissions() {
        LogUtil.Log("定位开始1");
        //检查是否具有定位权限
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // When permission is missing, a request with code 1 is made and initLocation is not called
        // from here.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // 没有定位权限
            //申请该权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);

        } else {
            //初始化定位
            initLocation();
        }
    }

    //高德地图API控件
    private void init() {
        LogUtil.Log("地图-init-1");
        // With no map view, no map settings or info window adapter are applied.
        if (mapView == null) {
            return;
        }
        LogUtil.Log("地图-init-2");
        // Fetched only once, so repeated init calls reuse the same map.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        LogUtil.Log("地图-init-3");
        if (aMap != null) {
            LogUtil.Log("地图-init-4");
            //设置缩放控件不显示
            aMap.getUiSettings().setZoomControlsEnabled(false);
            //设置旋转手势不可用
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            LogUtil.Log("地图-init-5");
            LogUtil.Log("地图缩放比例-init：" + aMap.getCameraPosition().zoom);
            // Supplies the info-window views for markers on this map.
            aMap.setInfoWindowAdapter(new Adapter_Map_Car_InfoWindow(this));
        }
    }

    private void initLocation() {
        // Reset first so that, if construction throws, the field stays null and no location is
        // started.
        locationClient = null;
        //初始化client
        try {
            locationClient = new AMapLocationClient(this.getApplicationContext());
        } catch (Exception ex) {
            return;
        }
        locationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

        // Requests a single fix; the listener also stops the client after the first callback.
        mLocationOption.setOnceLocation(true);
        //设置定位间隔
        mLocationOption.setInterval(5000);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        locationClient.setLocationOption(mLocationOption);
        locationClient.startLocation();//启动定位
        LogUtil.Log("定位开始");
    }

    private void initLocationSuccess(AMapLocation amapLocation) {
        LogUtil.Log("定位成功 -> 导航页面：" + amapLocation.getLatitude());
        LogUtil.Log("定位成功 -> 导航页面：" + amapLocation.getLongitude());
        // 移动地图中心点到所需地点
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
        // After the centre moves to the fix, zoom level 17 (Zoom_City) is applied.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(Zoom_City));
        showLocation(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
    }

    private void showLocation(LatLng position) {
        AMapHelper.addMarkerFromView(this,aMap,position);
    }


    //设置Listener-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    private class MyAMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // An error code of 0 means a successful fix. The client is stopped in both
                // branches, so at most one callback is acted on.
                if (amapLocation.getErrorCode() == 0) {//定位成功回调信息，设置相关消息
                    initLocationSuccess(amapLocation);
                    locationClient.stopLocation();
                } else {
                    locationClient.stopLocation();
                }
            }
        }
    }
}
