/*
 * Activity screen that shows one order together with its station: the two battery numbers and
 * charge levels, order and payment data, the station address, battery counts and distance, and the
 * queue wait count. onCreate binds the views and builds the handler, then asks for order and
 * station details, and onResume asks again for order details and order status. Every reply comes
 * back to the one handler, which fills the views and keeps currentOrder and currentStation for the
 * click actions. The order and station keys come from the intent extras when "orderNo" is present,
 * otherwise from the static Public_Data.orderDetail. Calling the station runs as a chain of
 * handler messages: phone list dialog, then confirmation dialog, then permission check, then the
 * call.
 */
package com.priveno.jv.app.ui.order;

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
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.OrderStatus;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.Dialog_Phone;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.widget.CircleProgressView;
import com.priveno.jv.app.ui.main.Activity_Main_Tab;
import com.priveno.jv.app.ui.main.Activity_Road_Plane;
import com.priveno.jv.app.ui.main.BaseActivity;

import java.util.ArrayList;

/**
 * The layout comes from this annotation and is attached, with every annotated field, by the
 * injectObject call in onCreate. Fields marked click = "onClick" carry no id here; their ids are
 * the cases that onClick switches on.
 */
@ContentView(R.layout.activity_order_detail_start)
public class Activity_Order_Detail_Start extends BaseActivity {
    //-----------------公共参数-----------------------//
    @ContentWidget(id = R.id.tv_address)
    TextView tv_address;
    @ContentWidget(id = R.id.tv_milleage)
    TextView tv_milleage;
    @ContentWidget(id = R.id.batterData)
    TextView batterData;
    //------------------标题栏----------------------//
    @ContentWidget(id = R.id.title)
    TextView title;
    @ContentWidget(click = "onClick")
    TextView order_status;
    @ContentWidget(click = "onClick")
    ImageView back;
    //--------------页面一----------------------//
    @ContentWidget(id = R.id.hd_static)
    TextView hd_static;
    @ContentWidget(id = R.id.hd_dc)
    TextView hd_dc;
    @ContentWidget(id = R.id.waitPerson)
    TextView waitPerson;
    @ContentWidget(id = R.id.batter_a_percentage)
    TextView batter_a_percentage;
    @ContentWidget(id = R.id.batter_b_percentage)
    TextView batter_b_percentage;
    @ContentWidget(id = R.id.batter_a_no)
    TextView batter_a_no;
    @ContentWidget(id = R.id.batter_b_no)
    TextView batter_b_no;
    @ContentWidget(id = R.id.progressbar_a)
    CircleProgressView progressbar_a;
    @ContentWidget(id = R.id.progressbar_b)
    CircleProgressView progressbar_b;
    //-----------------联系站点----------------------//
    @ContentWidget(id = R.id.zk_tv_station)
    TextView zk_tv_station;
    @ContentWidget(id = R.id.lin_up)
    LinearLayout lin_up;
    @ContentWidget(id = R.id.lin_down)
    LinearLayout lin_down;
    @ContentWidget(id = R.id.lin1)
    LinearLayout lin1;
    @ContentWidget(id = R.id.lin2)
    LinearLayout lin2;
    @ContentWidget(id = R.id.lin3)
    LinearLayout lin3;
    @ContentWidget(id = R.id.lin4)
    LinearLayout lin4;
    @ContentWidget(id = R.id.lin5)
    LinearLayout lin5;
    @ContentWidget(id = R.id.lin6)
    LinearLayout lin6;
    @ContentWidget(id = R.id.order_no)
    TextView order_no;
    @ContentWidget(id = R.id.order_station)
    TextView order_station;
    @ContentWidget(id = R.id.order_book_time)
    TextView order_book_time;
    @ContentWidget(id = R.id.order_plate)
    TextView order_plate;
    @ContentWidget(id = R.id.order_batter_model)
    TextView order_batter_model;
    @ContentWidget(id = R.id.order_recharge_type)
    TextView order_recharge_type;
    @ContentWidget(id = R.id.order_pay_amount)
    TextView order_pay_amount;
    @ContentWidget(id = R.id.order_time_book)
    TextView order_time_book;
    @ContentWidget(id = R.id.order_time_lineup)
    TextView order_time_lineup;
    @ContentWidget(id = R.id.order_time_over)
    TextView order_time_over;
    @ContentWidget(click = "onClick")
    TextView click_contact;
    //--------------修改----------
    @ContentWidget(id = R.id.x1)
    TextView x1;
    @ContentWidget(id = R.id.x2)
    TextView x2;
    @ContentWidget(id = R.id.x3)
    TextView x3;
    @ContentWidget(id = R.id.x5)
    TextView x5;
    @ContentWidget(click = "onClick")
    TextView click_zqhd;
    @ContentWidget(click = "onClick")
    TextView click_cancle;
    @ContentWidget(click = "onClick")
    TextView click_ljzf;
    @ContentWidget(click = "onClick")
    TextView click_ljpj;
    @ContentWidget(id = R.id.order_line)
    ImageView order_line;
    @ContentWidget(id = R.id.order_step2_iv)
    ImageView order_step2_iv;
    @ContentWidget(id = R.id.order_step3_iv)
    ImageView order_step3_iv;
    @ContentWidget(id = R.id.lin_batter)
    LinearLayout lin_batter;
    @ContentWidget(id = R.id.lin_blank)
    View lin_blank;
    //-----------------支付----------------------//
    @ContentWidget(id = R.id.order_pay_no)
    TextView order_pay_no;
    @ContentWidget(id = R.id.order_pay_way)
    TextView order_pay_way;
    @ContentWidget(id = R.id.order_pay_service)
    TextView order_pay_service;
    @ContentWidget(id = R.id.order_pay_power)
    TextView order_pay_power;
    @ContentWidget(id = R.id.order_pay_yh)
    TextView order_pay_yh;
    @ContentWidget(id = R.id.order_pay_time)
    TextView order_pay_time;
    @ContentWidget(click = "onClick")
    LinearLayout lin_click_up;
    @ContentWidget(click = "onClick")
    LinearLayout lin_click_down;
    @ContentWidget(click = "onClick")
    ImageView zk_click_navigation;
    //-----------------订单----------------------//
    private OdrOrder currentOrder;
    /**
     * Set by either station reply, from the first list element or from the single object, and read
     * by the contact and navigation clicks; it stays null until one of those replies succeeds.
     */
    private Station currentStation;
    /**
     * These dialog codes go into the dialogs as message codes and come back through the same
     * handler switch, so they must not equal any reply code handled there.
     */
    public static final int DIALOG_PHONE_ASK = 100;
    public static final int DIALOG_PHONE_OK = 101;
    public static final int DIALOG_ORDER_CANCLE_OK = 103;
    /**
     * While true, handleMessage drops every message, so no reply or dialog result can touch the
     * views.
     */
    private boolean isExitApp = false;  //是否推出app,如果是就不做自动更新
    private Handler handler;
    /**
     * Passed to requestPermissions; onRequestPermissionsResult reacts to the first grant result
     * without checking this code.
     */
    public static final int RequestCode_CallPhone = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: until injection the view fields are null, and the typeface calls and
        // hideAll below would fail on them.
        AnnotationViewUtils.injectObject(this, this);
        TypefaceHelper.setTypefaceBolder(this, x1);
        TypefaceHelper.setTypefaceBolder(this, x2);
        TypefaceHelper.setTypefaceBolder(this, x3);
        TypefaceHelper.setTypefaceBolder(this, x5);

        TypefaceHelper.setTypefaceBolder(this, zk_tv_station);
        TypefaceHelper.setTypefaceBolder(this, title);

        TypefaceHelper.setTypefaceBolder(this, hd_static);
        TypefaceHelper.setTypefaceBolder(this, hd_dc);
        TypefaceHelper.setTypefaceBolder(this, batter_a_percentage);
        TypefaceHelper.setTypefaceBolder(this, batter_b_percentage);
        TypefaceHelper.setTypefaceBolder(this, batter_a_no);
        TypefaceHelper.setTypefaceBolder(this, batter_b_no);

        // The handler has to exist before the requests below are given it, because every reply and
        // dialog result is delivered through it.
        initHandler();
        // The extras take priority. A caller that sends "orderNo" must also send "stationNo" and
        // "vin". Without that extra, Public_Data.orderDetail must already hold the order, or these
        // calls fail on null.
        if (!getIntent().hasExtra("orderNo")) {
            new ApiHelper().Http_Get_Order_Detail(this, handler, Public_Data.orderDetail.getOrderNo());
            new ApiHelper().Http_Get_Station_Detail(this, handler, StringHelper.getStringNull(Public_Data.orderDetail.getStationNo())
                    , StringHelper.getStringNull(Public_Data.orderDetail.getVin()));
        } else {
            new ApiHelper().Http_Get_Order_Detail(this, handler, getIntent().getStringExtra("orderNo"));
            new ApiHelper().Http_Get_Station_Detail(this, handler, getIntent().getStringExtra("stationNo")
                    , getIntent().getStringExtra("vin"));
        }
        // Hides both toggle bars and all six detail rows. Neither expand nor collapse is offered
        // until something calls show or hide.
        hideAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first display the order detail is
        // requested twice. The status request is the only source of the wait count.
        if (!getIntent().hasExtra("orderNo")) {
            new ApiHelper().Http_Get_Order_Detail(this, handler, Public_Data.orderDetail.getOrderNo());
            new ApiHelper().Http_Get_OrderSattus(this, handler, Public_Data.orderDetail.getOrderNo());
        } else {
            new ApiHelper().Http_Get_Order_Detail(this, handler, getIntent().getStringExtra("orderNo"));
            new ApiHelper().Http_Get_OrderSattus(this, handler, getIntent().getStringExtra("orderNo"));
        }
    }

    /**
     * Called only from the order-detail reply, so every resume repaints the screen from fresh
     * data. Battery A shows the reserved battery and battery B the original one.
     */
    private void initView(OdrOrder oder) {
        order_status.setText("已下单");
        zk_tv_station.setText(StringHelper.getStringNull(oder.getStationName()));
        order_no.setText(StringHelper.getStringNull(oder.getOrderNo()));
        order_plate.setText(StringHelper.getStringNull(oder.getPlate()));
        if (oder.getBatteryModelVO() != null) {
            order_batter_model.setText(StringHelper.getStringNull(oder.getBatteryModelVO().getProductName()));
        }
        order_station.setText(StringHelper.getStringNull(oder.getStationName()));
        order_book_time.setText(StringHelper.getStringNull(oder.getCreateTime()));
        order_recharge_type.setText(StringHelper.getStringNull(oder.getCustomerPhone()));
        // The formatted amount gets the currency character appended, so the text always ends with
        // that suffix even when the helper formats a missing amount.
        order_pay_amount.setText(StringHelper.getBigDecimalMoneyNull(oder.getOrderAmount()) + "元");
        order_time_book.setText(StringHelper.getStringNull(oder.getCreateTime()));
        //预约电池
        batter_a_no.setText(StringHelper.getStringNull(oder.getReserveBatteryNo()));
        // The same charge value feeds the text and, through intValue, the progress ring. intValue
        // truncates, so a charge of 85.5 shows "85.5%" with progress 85.
        batter_a_percentage.setText(StringHelper.getFloatNull(oder.getReserveBatterySoc()).toString() + "%");
        batter_b_no.setText(StringHelper.getStringNull(oder.getOriginBatteryNo()));
        batter_b_percentage.setText(StringHelper.getFloatNull(oder.getOriginBatterySoc()).toString() + "%");
        progressbar_a.setProgress(StringHelper.getFloatNull(oder.getReserveBatterySoc()).intValue());
        progressbar_a.postInvalidate();
        progressbar_b.setProgress(StringHelper.getFloatNull(oder.getOriginBatterySoc()).intValue());
        // Only payWay 1 selects the first label. Any other value, including whatever
        // getIntegerNull returns for a null payWay, shows the second label.
        order_pay_way.setText(StringHelper.getIntegerNull(oder.getPayWay()) == 1 ? "微信" : "支付宝");
        order_pay_time.setText(StringHelper.getStringNull(oder.getPayTime()));
        order_pay_no.setText(StringHelper.getStringNull(oder.getTradeNo()));
        // The evaluate button is hidden each time order details arrive, whatever the order holds.
        click_ljpj.setVisibility(View.GONE);
    }


    /**
     * 未开始
     *
     * @param oder
     */
    private void initView_Start(OdrOrder oder) {

        order_status.setText("已下单");
        order_station.setText(StringHelper.getStringNull(oder.getStationName()));
        order_no.setText(StringHelper.getStringNull(oder.getOrderNo()));
        order_station.setText(StringHelper.getStringNull(oder.getStationName()));
        order_book_time.setText(StringHelper.getStringNull(oder.getCreateTime()));
        order_recharge_type.setText(StringHelper.getStringNull(oder.getCustomerPhone()));
        order_plate.setText(StringHelper.getStringNull(oder.getPlate()));
    }

    /**
     * 等待中
     */
    private void initView_Ing() {

    }

    /**
     * 已支付
     */
    private void initView_Pay() {

    }

    /**
     * 已评价
     */
    private void initView_Evaluate() {

    }

    /**
     * 已取消
     */
    private void initView_Cancle() {

    }

    /**
     * 已结束
     */
    private void initView_Over() {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions
            , int[] grantResults) {
        // A call is placed only if the first grant result is granted. An empty result array, which
        // Android can deliver when the request is interrupted, is treated as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        } else {
            ToastHelper.showCenterToast(this, "拒绝了权限，将无法拨打电话");
        }
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // handler is assigned only after this anonymous object is built, so the null check
                // guards messages that reach it while the field does not hold it.
                if (handler == null || isExitApp) {
                    return;
                }
                switch (msg.what) {
                    // This reply carries a list of stations. Only its first element is used, and a
                    // null or empty list, or a null first element, leaves the station views and
                    // currentStation untouched.
                    case 1011:
                        //获取站点数据
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ArrayList<Station> stations = (ArrayList<Station>) msg.obj;
                            if (stations != null && stations.size() > 0) {
                                if (stations.get(0) != null) {
                                    currentStation = stations.get(0);
                                    tv_address.setText(StringHelper.getStringNull(currentStation.getAddress()));
                                    // The available battery count is preferred and the standby
                                    // count replaces it when null. With 3 available and 10 in
                                    // total the text reads "3/10".
                                    if (currentStation.getAvailBattCount() != null) {
                                        batterData.setText(StringHelper.getIntegerNull(currentStation.getAvailBattCount()).toString() + "/" + StringHelper.getIntegerNull(currentStation.getBatteryCount()).toString());
                                    } else {
                                        batterData.setText(StringHelper.getIntegerNull(currentStation.getStandbyCount()).toString() + "/" + StringHelper.getIntegerNull(currentStation.getBatteryCount()).toString());
                                    }
                                    //计算距离
                                    tv_milleage.setText(StringHelper.getDistances(currentStation.getLatitude(), currentStation.getLongitude()));
                                }
                            }
                        }
                        break;
                    // Each successful reply replaces currentOrder, which the cancel confirmation
                    // later reads for the order number.
                    case 1010112:
                        //订单详情
                        if (HandlerHelper.getFlag(msg) == 1) {
                            currentOrder = (OdrOrder) msg.obj;
                            initView(currentOrder);
                        }
                        break;
                    // Unlike the list reply, a failed single-station reply closes the whole
                    // screen, because no address or battery data could be shown.
                    case 1112:
                        //站点详情，失败时关闭页面
                        if (HandlerHelper.getFlag(msg) == 1) {
                            // Unlike the list case, the object is used without a null check, so a
                            // success flag must come with a station.
                            currentStation = (Station) msg.obj;
                            tv_address.setText(StringHelper.getStringNull(currentStation.getAddress()));
                            if (currentStation.getAvailBattCount() != null) {
                                batterData.setText(StringHelper.getIntegerNull(currentStation.getAvailBattCount()).toString() + "/" + StringHelper.getIntegerNull(currentStation.getBatteryCount()).toString());
                            } else {
                                batterData.setText(StringHelper.getIntegerNull(currentStation.getStandbyCount()).toString() + "/" + StringHelper.getIntegerNull(currentStation.getBatteryCount()).toString());
                            }
                            //计算距离
                            tv_milleage.setText(StringHelper.getDistances(currentStation.getLatitude(), currentStation.getLongitude()));
                        } else {
                            finish();
                        }
                        break;
                    // The submit dialog opened when cancelling is closed first, on success and on
                    // failure alike. On failure the screen simply stays open without a message.
                    case 10022:
                        //取消订单结果
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            // These static flags outlive this activity, which finishes right
                            // below, so the cancel result stays readable after the screen is gone.
                            Public_Data.is_cancle_change_order_ok = true;
                            Public_Data.is_cancle_change_order_ok = true;
                            Activity_Main_Tab.ISREFRESHORDERDATA = true;
                            ToastHelper.showCenterToast(Activity_Order_Detail_Start.this, "取消订单成功");
                            finish();
                        }
                        break;
                    // Only the wait count is taken from the status; a null status or a failed
                    // reply leaves the previous value.
                    case 1007:
                        //订单状态
                        if (HandlerHelper.getFlag(msg) == 1) {
                            OrderStatus status = (OrderStatus) msg.obj;
                            if (status != null) {
                                waitPerson.setText(StringHelper.getIntegerNull(status.getWaitCount()).toString());
                            }
                        }
                        break;
                    // Sent back by the phone list dialog. The confirmation text and the later call
                    // both read Public_Data.contact_phone, not the list built in onClick.
                    case DIALOG_PHONE_ASK:
                        new Dialog_Message().ShowMsgDialog(Activity_Order_Detail_Start.this, "是否确认拨打站点电话" + Public_Data.contact_phone, handler, DIALOG_PHONE_OK);
                        break;
                    // Confirming the call leads to the permission check, which either calls at
                    // once or waits for onRequestPermissionsResult.
                    case DIALOG_PHONE_OK:
                        requestCallPhonePermission();
                        break;
                    // Cancelling needs the order number, so a confirmation that arrives before any
                    // order detail is ignored without feedback.
                    case DIALOG_ORDER_CANCLE_OK:
                        if (currentOrder == null) {
                            break;
                        }
                        // The progress dialog stays up until the cancel-result case closes it.
                        SubmitDialog.showSubmitDialog(Activity_Order_Detail_Start.this);
                        new ApiHelper().Http_Delete_Order_Cancle(Activity_Order_Detail_Start.this, handler, currentOrder.getOrderNo());
                        break;
                }
            }
        };
    }

    /**
     * Single click target for every view annotated with click = "onClick". Each case compares the
     * view id against one of those widgets.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.click_contact:
                //联系站点
                if (currentStation == null || StringHelper.isStringNull(currentStation.getContactPhone())) {
                    ToastHelper.showCenterToast(Activity_Order_Detail_Start.this, "暂无联系电话");
                } else {
                    // The phone field may hold several numbers separated by commas. "111,222"
                    // becomes two entries, and a trailing comma adds no empty entry because split
                    // drops trailing empty strings.
                    String[] str = currentStation.getContactPhone().split(",");
                    ArrayList<String> list = new ArrayList();
                    for (int i = 0; i < str.length; i++) {
                        list.add(str[i]);
                    }
                    new Dialog_Phone().ShowDialog(Activity_Order_Detail_Start.this, list, handler, DIALOG_PHONE_ASK);
                }
                break;
            case R.id.click_zqhd:
                // Nothing is sent back as a result: the static flag and station number are set and
                // the screen closes. The station comes from the same source onCreate used, extras
                // or Public_Data.orderDetail.
                Public_Data.isExchagneAgain = true;
                Public_Data.changeStationNo = getIntent().hasExtra("orderNo") ? getIntent().getStringExtra("stationNo")
                        : Public_Data.orderDetail.getStationNo();
                finish();
                break;
            case R.id.click_cancle:
                //取消订单
                new Dialog_Message().ShowMsgDialog(Activity_Order_Detail_Start.this, "是否确认取消该订单", handler, DIALOG_ORDER_CANCLE_OK);
                break;
            case R.id.click_ljzf:
                ToastHelper.showCenterToast(Activity_Order_Detail_Start.this, "申请开票");
                break;
            // Expanding and collapsing just swap which toggle bar is visible and show or hide the
            // six detail rows.
            case R.id.lin_click_down:
                show();
                break;
            case R.id.lin_click_up:
                hide();
                break;
            case R.id.zk_click_navigation:
                // Navigation is possible only after a station reply has arrived. The coordinates
                // are handed to the route screen through Public_Data rather than through intent
                // extras.
                if (currentStation != null) {
                    Public_Data.latLng_station = new LatLng(currentStation.getLatitude().doubleValue(), currentStation.getLongitude().doubleValue());
                    IntentHelper.startActivity(Activity_Order_Detail_Start.this, Activity_Road_Plane.class);
                }
                break;
        }
    }

    /**
     * Shows all six detail rows and leaves only the collapse bar visible.
     */
    private void show() {
        lin_click_down.setVisibility(View.GONE);
        lin_click_up.setVisibility(View.VISIBLE);
        lin1.setVisibility(View.VISIBLE);
        lin2.setVisibility(View.VISIBLE);
        lin3.setVisibility(View.VISIBLE);
        lin4.setVisibility(View.VISIBLE);
        lin5.setVisibility(View.VISIBLE);
        lin6.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the six detail rows and leaves only the expand bar visible.
     */
    private void hide() {

        lin_click_down.setVisibility(View.VISIBLE);
        lin_click_up.setVisibility(View.GONE);
        lin1.setVisibility(View.GONE);
        lin2.setVisibility(View.GONE);
        lin3.setVisibility(View.GONE);
        lin4.setVisibility(View.GONE);
        lin5.setVisibility(View.GONE);
        lin6.setVisibility(View.GONE);
    }

    /**
     * Unlike hide, this also hides the expand bar, leaving no toggle on screen.
     */
    private void hideAll() {
        lin_click_down.setVisibility(View.GONE);
        lin_click_up.setVisibility(View.GONE);
        lin1.setVisibility(View.GONE);
        lin2.setVisibility(View.GONE);
        lin3.setVisibility(View.GONE);
        lin4.setVisibility(View.GONE);
        lin5.setVisibility(View.GONE);
        lin6.setVisibility(View.GONE);
    }

    /**
     * 申请电话权限
     */
    private void requestCallPhonePermission() {
        // Runtime permissions exist only from Android 6.0 (API 23, M), so older versions call
        // directly. Newer ones call at once if CALL_PHONE is already granted, and otherwise ask
        // and continue in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                        RequestCode_CallPhone);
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
        // ACTION_CALL starts the call directly instead of opening the dialer, which is why the
        // CALL_PHONE permission is checked first.
        Uri uri = Uri.parse("tel:" + Public_Data.contact_phone);
        Intent mIntent = new Intent(Intent.ACTION_CALL, uri);
        startActivity(mIntent);
    }
}
