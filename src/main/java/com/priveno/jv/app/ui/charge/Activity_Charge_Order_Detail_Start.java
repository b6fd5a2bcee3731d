/*
 * Shows a charging order that is in progress: onCreate injects the annotated views, builds one
 * Handler, sends order-detail, station-detail and order-status requests, and starts a 30-second
 * status poll. Every reply comes back as a Message on that handler, which switches on msg.what to
 * fill the station, order, fee-list and progress views. Ending a charge goes through a
 * confirmation dialog that posts CLICK_END_SURE back to the handler, which then sends a cancel
 * request; a successful 11305 reply sets shared refresh flags and closes the screen. A separate
 * DIALOG_PHONE_OK message leads to a CALL_PHONE permission check and then a call to
 * Public_Data.contact_phone. The handler must exist before any request is sent, because each
 * ApiHelper call is given it.
 */
package com.priveno.jv.app.ui.charge;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.model.LatLng;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Charge_Amount;
import com.priveno.jv.app.data.bean.ChargeDetails;
import com.priveno.jv.app.data.bean.ChargeOrderFee;
import com.priveno.jv.app.data.bean.ChargeOrderStatus;
import com.priveno.jv.app.data.bean.OdrChargeOrder;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TimeHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.widget.ListViewForScrollView;
import com.priveno.jv.app.ui.main.Activity_Main_Tab;
import com.priveno.jv.app.ui.main.Activity_Road_Plane;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

/**
 * The layout and the annotated fields below are bound by AnnotationViewUtils.injectObject in
 * onCreate, so view code here must run only after that call.
 */
@ContentView(R.layout.activity_charge_order_detail_start)
public class Activity_Charge_Order_Detail_Start extends BaseActivity {

    /**
     * Widgets declared with click = "onClick" and no id are handled in onClick, whose switch
     * matches them by R.id.back, R.id.zk_click_navigation and R.id.click_end.
     */
    @ContentWidget(click = "onClick")
    ImageView back;
    @ContentWidget(click = "onClick")
    ImageView zk_click_navigation;
    /**
     * initView_Order_Fee sets this list visible, and only when it builds a non-empty fee list.
     */
    @ContentWidget(id = R.id.listview_top)
    ListViewForScrollView listview;


    @ContentWidget(id = R.id.title)
    TextView title;
    @ContentWidget(id = R.id.order_station)
    TextView order_station;
    @ContentWidget(id = R.id.station_address)
    TextView station_address;
    @ContentWidget(id = R.id.mileage)
    TextView mileage;

    @ContentWidget(id = R.id.fast_use_count)
    TextView fast_use_count;
    @ContentWidget(id = R.id.fast_all_count)
    TextView fast_all_count;
    @ContentWidget(id = R.id.slow_use_count)
    TextView slow_use_count;
    @ContentWidget(id = R.id.slow_all_count)
    TextView slow_all_count;


    @ContentWidget(id = R.id.order_no)
    TextView order_no;
    @ContentWidget(id = R.id.order_book_time)
    TextView order_book_time;
    @ContentWidget(id = R.id.order_plate)
    TextView order_plate;
    @ContentWidget(id = R.id.order_status)
    TextView order_status;
    @ContentWidget(id = R.id.pile_no)
    TextView pile_no;
    /**
     * chargeTime, chargeCount and amount are written by both initView_Order and
     * initView_Charge_Progress, so whichever reply is handled last decides what they show.
     */
    @ContentWidget(id = R.id.chargeTime)
    TextView chargeTime;
    @ContentWidget(id = R.id.chargeCount)
    TextView chargeCount;
    @ContentWidget(id = R.id.amount)
    TextView amount;




    /**
     * The prepay row and its divider are shown only when the order mode is 1.
     */
    @ContentWidget(id = R.id.prepay_amount_linear)
    LinearLayout prepay_amount_linear;
    @ContentWidget(id = R.id.prepay_amount_line_view)
    View prepay_amount_line_view;
    @ContentWidget(id = R.id.prepay_amount_text)
    TextView prepay_amount_text;
    /**
     * Holds the end-charge button; initView_Order shows it only while the app order status is
     * below 3.
     */
    @ContentWidget(id = R.id.ll_bottom_btn)
    LinearLayout ll_bottom_btn;
    @ContentWidget(click = "onClick")
    TextView click_end;
    @ContentWidget(id = R.id.startTime)
    TextView startTime;
    @ContentWidget(id = R.id.static_title_progress)
    TextView static_title_progress;

    /**
     * Set from the 1010113 reply; the CLICK_END_SURE case reads its interface number, so the order
     * detail must have arrived before a charge can be ended.
     */
    private OdrChargeOrder odrOrder;
    /**
     * Set by either the 1011 or the 11171 reply; the navigation click does nothing while it is
     * null.
     */
    private Station currentStation;
    /**
     * The single receiver for API replies, dialog results and the polling runnables.
     */
    private Handler handler;
    //是否退出程序
    private boolean isExitApp = false;
    /**
     * Set in onDestroy; both checks in TimerStart read it to stop the poll chain.
     */
    private boolean isExitActivity = false;
    /**
     * Passed to Dialog_Message as the what code of the message it posts when the user confirms.
     */
    private final static int CLICK_END_SURE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because every later step touches injected views.
        AnnotationViewUtils.injectObject(this, this);
        // Built before the requests below, since each request is handed this handler for its
        // reply.
        initHandler();
        TypefaceHelper.setTypefaceBolder(Activity_Charge_Order_Detail_Start.this, static_title_progress);
        // The orderNo and stationNo intent extras are read afresh on every call; this code does
        // not fix the order in which the three replies arrive.
        new ApiHelper().Http_Get_Charge_Order_Detail(Activity_Charge_Order_Detail_Start.this, handler,
                getIntent().getStringExtra("orderNo"));
        new ApiHelper().Http_Get_Station_Recharge_Detail(Activity_Charge_Order_Detail_Start.this, handler,
                getIntent().getStringExtra("stationNo"));
        new ApiHelper().Http_Get_Charge_Order_Sattus(Activity_Charge_Order_Detail_Start.this, handler,
                getIntent().getStringExtra("orderNo"));
        // The first poll fires 30 s after creation, in addition to the status request sent just
        // above.
        TimerStart();
    }

    /**
     * 定时30s刷新查询充电信息
     */
    private void TimerStart() {
        // Posts one runnable 30000 ms ahead; when it runs it requests the status and calls
        // TimerStart again, so only one poll is pending at a time, e.g. polls at 30 s, 60 s, 90 s
        // after creation.
        if (!isExitActivity && handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the activity may have been destroyed during the 30 s
                    // wait; if so the chain ends without posting another runnable.
                    if (!isExitActivity && handler != null) {
                        new ApiHelper().Http_Get_Charge_Order_Sattus(Activity_Charge_Order_Detail_Start.this, handler,
                                getIntent().getStringExtra("orderNo"));
                        TimerStart();
                    }
                }
            }, 30000);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // A runnable that is already posted still runs once, but its check makes it return without
        // a request.
        isExitActivity = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant is read, since CALL_PHONE is the only permission requested;
        // requestCode is not checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        } else {
            ToastHelper.showCenterToast(this, "拒绝了权限，将无法拨打电话");
        }
    }

    /**
     * 填充充电站信息
     */
    private void initView_Station(Station station) {
        order_station.setText(StringHelper.getStringNull(station.getStationName()));
        station_address.setText(StringHelper.getStringNull(station.getAddress()));
        // The distance text comes from StringHelper.getDistances applied to the station's latitude
        // and longitude.
        mileage.setText(StringHelper.getDistances(station.getLatitude(),station.getLongitude()));
        // Each nullable count goes through getIntegerNull before toString.
        fast_use_count.setText(StringHelper.getIntegerNull(station.getQuickAvailable()).toString());
        fast_all_count.setText(StringHelper.getIntegerNull(station.getQuickTotal()).toString());
        slow_use_count.setText(StringHelper.getIntegerNull(station.getSlowAvailable()).toString());
        slow_all_count.setText(StringHelper.getIntegerNull(station.getSlowTotal()).toString());

    }

    /**
     * 填充订单信息
     */
    private void initView_Order(OdrChargeOrder order) {
        ApiHelper.getStatus(order.getAppOrderStatus());

        order_no.setText(StringHelper.getStringNull(order.getOrderNo()));
        order_book_time.setText(StringHelper.getStringNull(order.getCreateTime()));
        order_plate.setText(StringHelper.getStringNull(order.getPlate()));
        pile_no.setText(StringHelper.getStringNull(order.getPileNo()));
        chargeTime.setText(TimeHelper.getChargeTime1(order.getOrderStartTime()));
        chargeCount.setText(StringHelper.getStringMoneyThreeFloat(order.getChargeAmount()));
        amount.setText(StringHelper.getBigDecimalMoneyNull(order.getOrderAmount()));

        // For example, status 2 shows the charging label and the end button, while status 3 or
        // higher shows the stopping label and hides the button.
        if (order != null && order.getAppOrderStatus() != null) {
            if(order.getAppOrderStatus() < 3){
                order_status.setText("充电中");
                ll_bottom_btn.setVisibility(View.VISIBLE);
            }else{
                order_status.setText("停止中");
                ll_bottom_btn.setVisibility(View.GONE);
            }
        }else{
            order_status.setText(" ");
            ll_bottom_btn.setVisibility(View.GONE);
        }
        // Mode 1 shows the prepay row with the prepay amount formatted by getStringMoney; any
        // other mode hides the row and its divider.
        if (order.getOrderMode() == 1) {
            prepay_amount_linear.setVisibility(View.VISIBLE);
            prepay_amount_line_view.setVisibility(View.VISIBLE);
            prepay_amount_text.setText(StringHelper.getStringMoney(order.getPrepayAmount().toString()));
        } else {
            prepay_amount_linear.setVisibility(View.GONE);
            prepay_amount_line_view.setVisibility(View.GONE);
        }

    }

    /**
     * Runs on every status reply, replacing the order-based time, energy and amount with the
     * latest values from the status.
     */
    private void initView_Charge_Progress(ChargeOrderStatus chargeOrderStatus){
            startTime.setText(StringHelper.getStringNull(chargeOrderStatus.getStartTime()));
        chargeTime.setText(TimeHelper.getChargeTime1(chargeOrderStatus.getStartTime()));
        chargeCount.setText(StringHelper.getStringMoneyThreeFloat(chargeOrderStatus.getTotalPower()));
        amount.setText(StringHelper.getStringMoney(chargeOrderStatus.getTotalMoney()));
    }

    /**
     * 填充费用列表
     */
    private void initView_Order_Fee(ArrayList<ChargeOrderFee> chargeOrderFees) {
        // An empty or null list returns early and leaves the current adapter in place, so fees
        // already on screen stay.
        if (chargeOrderFees == null || chargeOrderFees.size() == 0) {
            return;
        }
        // A new adapter is built on each status reply, with 1 as its third argument.
        Adapter_Charge_Amount adapter = new Adapter_Charge_Amount(Activity_Charge_Order_Detail_Start.this, chargeOrderFees, 1);
        listview.setVisibility(View.VISIBLE);
        listview.setAdapter(adapter);
    }

    //初始化handler
    @SuppressWarnings("unchecked")
    private void initHandler() {
        handler = new Handler() {
            @SuppressWarnings("incomplete-switch")
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Replies that arrive while the handler is null or isExitApp is set are dropped.
                if (handler == null || isExitApp) {
                    return;
                }
                switch (msg.what) {
                    // Shows a submit dialog, then sends a cancel request with orderNo and the
                    // order's interface number; the 11305 reply closes the dialog.
                    case CLICK_END_SURE:
                         SubmitDialog.showSubmitDialog(Activity_Charge_Order_Detail_Start.this);
                        new ApiHelper().Http_Delete_Charge_Order_Cancle(Activity_Charge_Order_Detail_Start.this,
                                handler, getIntent().getStringExtra("orderNo"),
                                StringHelper.getStringNull(odrOrder.getInterfaceNo()));
                        break;
                    // As in the other cases, msg.obj is used only when HandlerHelper.getFlag
                    // returns 1.
                    case 1010113:
                        LogUtil.Log("费用：tt");
                        if (HandlerHelper.getFlag(msg) == 1) {
                            odrOrder = (OdrChargeOrder) msg.obj;
                            initView_Order(odrOrder);
                        }
                        break;
                    // A null status returns before the progress views change; otherwise each
                    // ChargeDetails becomes one ChargeOrderFee, e.g. three details give three
                    // rows. The electricity price fills both the fee and the price fields, and the
                    // service price fills both service fields.
                    case 11304:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ChargeOrderStatus chargeOrderStatus = (ChargeOrderStatus) msg.obj;
                            if(chargeOrderStatus == null ){
                                LogUtil.Log("测试x3");
                                return;
                            }
                            LogUtil.Log("测试x4");
                            if(chargeOrderStatus.getChargeDetails()!= null){
                                LogUtil.Log("测试x5");
                                LogUtil.Log("测试x6");
                                ArrayList<ChargeDetails> chargeDetails =  chargeOrderStatus.getChargeDetails();
                                ArrayList<ChargeOrderFee> chargeOrderFees = new ArrayList<>();
                                for(int i = 0;i < chargeDetails.size();i++){
                                    LogUtil.Log("测试x7");
                                    ChargeOrderFee chargeOrderFee = new ChargeOrderFee();
                                    chargeOrderFee.setPeriodStart(chargeDetails.get(i).getDetailStartTime());
                                    chargeOrderFee.setPeriodEnd(chargeDetails.get(i).getDetailEndTime());
                                    chargeOrderFee.setEleFee(chargeDetails.get(i).getElecPrice());
                                    chargeOrderFee.setElePrice(chargeDetails.get(i).getElecPrice());
                                    chargeOrderFee.setServiceFee(chargeDetails.get(i).getSevicePrice());
                                    chargeOrderFee.setServicePrice(chargeDetails.get(i).getSevicePrice());
                                    chargeOrderFees.add(chargeOrderFee);
                                }
                                initView_Order_Fee(chargeOrderFees);
                            }
                            initView_Charge_Progress(chargeOrderStatus);
                        }
                        break;
                    // Expects a list of stations and uses only the first, and only when it is
                    // non-null.
                    case 1011:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ArrayList<Station> stations = (ArrayList<Station>) msg.obj;
                            if (stations != null && stations.size() > 0 && stations.get(0) != null) {
                                currentStation = stations.get(0);
                                initView_Station(currentStation);
                            }
                        }
                        break;
                    // Expects a single Station; any flag other than 1 closes the screen.
                    case 11171:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            currentStation = (Station) msg.obj;
                            initView_Station(currentStation);
                        } else {
                            finish();
                        }
                        break;

                    // The submit dialog is closed whatever the flag is; only flag 1 sets the
                    // shared Public_Data and Activity_Main_Tab flags, shows the success toast and
                    // finishes.
                    case 11305:
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            Public_Data.is_cancle_order_ok = true;
                            Activity_Main_Tab.ISREFRESHORDERDATA = true;
                            ToastHelper.showCenterToast(Activity_Charge_Order_Detail_Start.this, "结束充电成功");
                            finish();
                        }
                        break;
                    // On this what code the permission check runs, and the call is made once the
                    // permission is held.
                    case DIALOG_PHONE_OK:
                        requestCallPhonePermission();
                        break;

                }
            }
        };
    }

    @SuppressWarnings("incomplete-switch")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Copies the station coordinates into Public_Data.latLng_station, then starts
            // Activity_Road_Plane.
            case R.id.zk_click_navigation:
                if (currentStation != null) {
                    Public_Data.latLng_station = new LatLng(currentStation.getLatitude(),
                            currentStation.getLongitude());
                    IntentHelper.startActivity(Activity_Charge_Order_Detail_Start.this, Activity_Road_Plane.class);
                }
                break;

            //结束充电
            case R.id.click_end:
                // The dialog is given the handler and CLICK_END_SURE, so confirming runs the
                // cancel request in handleMessage.
                Dialog_Message.ShowMsgDialog(Activity_Charge_Order_Detail_Start.this, "是否确认结束充电？", handler, CLICK_END_SURE);
                break;

        }

    }

    /**
     * Passed to requestPermissions; onRequestPermissionsResult handles the answer.
     */
    public final static int RequestCode_CallPhone = 102;
    public final static int DIALOG_PHONE_OK = 101;

    /**
     * 动态申请android6.0运行时权限
     */
    private void requestCallPhonePermission() {
        // Below API 23 permissions are granted at install time, so the call is placed directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, RequestCode_CallPhone);
            } else {
                callPhone();
            }
        } else {
            callPhone();
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        // ACTION_CALL places the call at once rather than opening the dialer, which is why
        // CALL_PHONE is checked first.
        Uri url = Uri.parse("tel:" + Public_Data.contact_phone);
        Intent intent = new Intent(Intent.ACTION_CALL, url);
        startActivity(intent);

    }


}
