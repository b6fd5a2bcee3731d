/*
 * Shows a reserved battery-swap order: it loads the order detail, then polls the order status
 * every 5 seconds and switches between three panels (waiting, queueing, swap result), while a map
 * shows the device's own location. onCreate binds the views, sets up the map, asks for location
 * permission, builds the handler and requests the detail. Every network reply and dialog callback
 * comes back as a message on that one handler, keyed by msg.what. The detail reply sets up the pay
 * button and starts the polling loop. Each status reply is drawn by initView, and the loop stops
 * once a swap succeeds or the screen is destroyed.
 */
package com.priveno.jv.app.ui.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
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
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Map_Car_InfoWindow;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.OrderStatus;
import com.priveno.jv.app.data.bean.OrderStatusCar;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.AMapHelper;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.Dialog_Phone;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

/**
 * 说明： 订单详情（预约订单）
 */
@ContentView(R.layout.activity_order_book)
public class Activity_Order_Book extends BaseActivity {
    /**
     * No id is given here; taps go to onClick, which matches this view as R.id.back.
     */
    @ContentWidget(click = "onClick")
    ImageView back;

    /**
     * The two cancel buttons, on the waiting panel and the queue panel, open the same confirm
     * dialog.
     */
    @ContentWidget(click = "onClick")
    TextView a_ok;
    @ContentWidget(click = "onClick")
    TextView b_ok;

    /**
     * Shows the wait minutes; initView refreshes it on every status reply, whatever the status.
     */
    @ContentWidget(id = R.id.a_minute)
    TextView a_minute;

    @ContentWidget(id = R.id.a_datong_detail)
    TextView a_datong_detail;

    /**
     * b_cars shows how many cars are waiting; b_number holds the queue message, built as HTML in
     * initView.
     */
    @ContentWidget(id = R.id.b_cars)
    TextView b_cars;
    @ContentWidget(id = R.id.b_number)
    TextView b_number;
    //排队时显示排队车辆或其他车辆
    @ContentWidget(id = R.id.wait_car_number_text_view_1)
    TextView wait_car_number_text_view_1;
    /**
     * The second queued car shows only when at least two cars are listed; the third view is only
     * shown or hidden, never given text here, and is visible when more than two cars wait.
     */
    @ContentWidget(id = R.id.wait_car_number_text_view_2)
    TextView wait_car_number_text_view_2;
    @ContentWidget(id = R.id.wait_car_number_text_view_3)
    TextView wait_car_number_text_view_3;

    /**
     * All three phone rows do the same thing: they request the station detail, whose reply (1112)
     * opens the phone picker.
     */
    @ContentWidget(click = "onClick")
    LinearLayout order_phone_a;
    @ContentWidget(click = "onClick")
    LinearLayout order_phone_b;
    @ContentWidget(click = "onClick")
    LinearLayout order_phone_c;

    /**
     * All three refresh rows run one manual status request and show a progress dialog that the
     * 1007 reply closes.
     */
    @ContentWidget(click = "onClick")
    LinearLayout order_update_a;
    @ContentWidget(click = "onClick")
    LinearLayout order_update_b;
    @ContentWidget(click = "onClick")
    LinearLayout order_update_c;

    /**
     * Title of the result panel, chosen from the swap status when the order status is 3.
     */
    @ContentWidget(id = R.id.order_title_c)
    TextView order_title_c;

    /**
     * Pay button; its clickability and alpha are decided by the order detail reply from the
     * amount, the discount and the pay type.
     */
    @ContentWidget(click = "onClick")
    TextView order_button_c;



    /**
     * At most one of these three panels is visible: a for status 1, b for 2, c for 3.
     */
    @ContentWidget(id = R.id.exchange_status_a)
    LinearLayout exchange_status_a;
    @ContentWidget(id = R.id.exchange_status_b)
    LinearLayout exchange_status_b;
    @ContentWidget(id = R.id.exchange_status_c)
    LinearLayout exchange_status_c;


    //地图
    @ContentWidget(id = R.id.mapView)
    MapView mapView;

    /**
     * Null until init gets it from mapView; showLocation returns early while it is still null.
     */
    private AMap aMap;

    /**
     * Fallback camera position, used until a location fix replaces it.
     */
    private LatLng loc_latlng = new LatLng(30.480939, 114.403468);// 初始化加载的位置-纬度-经度

    /**
     * Zoom level applied after the first fix.
     */
    final float Zoom_City = 17;// 城市地图比例

    /**
     * Stays null if location permission is denied or the client cannot be built, which is why
     * onDestroy checks it first.
     */
    public AMapLocationClient locationClient = null;// 定位主要类

    /**
     * Created when the field is set up, so initLocation can attach it at any time.
     */
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();// 当位置发生改变时调用

    public AMapLocationClientOption mLocationOption = null;// 为定位参数类

    /**
     * Null until the first detail reply, which is why initView checks it before reading the car
     * brand.
     */
    private OdrOrder orderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: mapView and the other widget fields are only set by this injection, and
        // initMapView uses mapView.
        AnnotationViewUtils.injectObject(this, this);
        // Called before any location client is built; initLocation gives up if building the client
        // throws.
        AMapHelper.initPrivacy(this);//高德
        initMapView(savedInstanceState);//地图处理
        // Must come after initMapView, because aMap is only assigned inside init.
        AMapHelper.setMapStyle(aMap, this);//自定义地图
        RequestPermissions();//开启定位
        // The handler must exist before the next line passes it to the detail request.
        initHander();
        new ApiHelper().Http_Get_Order_Detail(this, handler, Public_Data.orderNo);
    }

    /**
     * Set in onDestroy; the polling runnable checks it so a destroyed screen stops polling.
     */
    private boolean isExitActivity = false;//是否退出了当前页面
    /**
     * Set when swap status 1 arrives; after that the loop no longer reschedules itself.
     */
    private boolean isBatteryOrderSuccess = false;//是否处理换电成功

    /**
     * Filled from the detail reply; a phone tap before that reply sends an empty station number.
     */
    String order_station_no = "";//站点编号

    /**
     * Guards against a second polling chain: the detail reply calls TimerStart every time it
     * arrives, and after a successful swap the detail is requested again.
     */
    private Boolean isTimerStart = false;

    /**
     * Each round sends one status request, then posts a check 5000 ms later that clears the flag
     * and calls itself again. For example, requests go out at 0 s, 5 s, 10 s and so on, until the
     * screen closes or a swap succeeds.
     */
    private void TimerStart() {
        if (isTimerStart) {
            return;
        }
        isTimerStart = true;
        // The flag is set before this exit check, so once the screen has closed it stays true and
        // no new chain can start.
        if (isExitActivity)
            return;
        if (handler == null) {
            return;
        }
        //刷新订单状态
        new ApiHelper().Http_Get_OrderSattus(this, handler, Public_Data.orderNo);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isExitActivity) {
                    return;
                }
                // When polling stops here, isTimerStart stays true, so later detail replies cannot
                // restart it.
                if (!isBatteryOrderSuccess) {
                    isTimerStart = false;
                    TimerStart();
                }
            }
        }, 5000);
    }

    /**
     * 设置页面状态
     *
     * @param orderStatus 订单进行状态
     */
    private void initView(OrderStatus orderStatus) {
        if (StringHelper.getIntegerNull(orderStatus.getOrderStatus()) == 0) {
            ToastHelper.showCenterToast(this, "订单已取消");
            finish();
            return;
        }
        // 换电状态
        exchange_status_a.setVisibility(StringHelper.getIntegerNull(orderStatus.getOrderStatus()) == 1 ? View.VISIBLE : View.GONE);
        exchange_status_b.setVisibility(StringHelper.getIntegerNull(orderStatus.getOrderStatus()) == 2 ? View.VISIBLE : View.GONE);
        exchange_status_c.setVisibility(StringHelper.getIntegerNull(orderStatus.getOrderStatus()) == 3 ? View.VISIBLE : View.GONE);

        a_minute.setText(StringHelper.getIntegerNull(orderStatus.getWaitMinutes()).toString());
        if (orderStatus.getOrderStatus() == 2) {//排队中
            b_cars.setText(StringHelper.getIntegerNull(orderStatus.getWaitCount()).toString());

            // A wait count of zero means it is this user's turn.
            if (orderStatus.getWaitCount() == 0) {//0当前无车辆排队
                // Cars of the brand 大通 also get a warning not to lock the power before the plate
                // scan.
                if (orderDetail != null && orderDetail.getCarBrand().equals("大通")) {//大通换电提示
                    b_number.setText(Html.fromHtml("您已到号，请驶入换电站<br>请在扫车牌进站前<span><b>不要锁电下车！</b></span>重新上电后大屏完成启动需要2分钟"));
                } else {
                    b_number.setText("您已到号，请驶入换电站");
                }
                // The first view is blanked with a space rather than hidden; the other two are
                // hidden.
                wait_car_number_text_view_1.setText(" ");
                wait_car_number_text_view_2.setVisibility(View.GONE);
                wait_car_number_text_view_3.setVisibility(View.GONE);
            } else {//有车辆排队中

                String number = orderStatus.getQueueNum().toString();// 当前用户排队号
                Spanned spanned;
                if (orderDetail != null && orderDetail.getCarBrand().equals("大通")) {//大通换电提示
                    // For example, queue number 7 with wait count 3 renders "当前排号 7，…前面还有 3
                    // 辆车等待换电…" with both numbers enlarged in cyan.
                    spanned = Html.fromHtml("当前排号 <span style='color:#00DADC;'><big>" + number + "</big></span>，你已到站进入排队，前面还有 <span style='color:#00DADC;'><big>" + orderStatus.getWaitCount().toString() + " </big></span>辆车等待换电，请关注排队信息<br>请在扫车牌进站前<span><b>不要锁电下车！</b></span>重新上电后大屏完成启动需要2分钟");
                } else {//非大通
                    spanned = Html.fromHtml("当前排号 <span style='color:#00DADC;'><big>" + number + "</big></span>，你已到站进入排队，前面还有 <span style='color:#00DADC;'><big>" + orderStatus.getWaitCount().toString() + " </big></span>辆车等待换电，请关注排队信息");
                }
                b_number.setText(spanned);

                // With two or more listed cars, only the first two are shown by plate.
                if (orderStatus.getCarsInline() != null && orderStatus.getCarsInline().size() > 1) {// 排队车辆多于一辆

                    OrderStatusCar car1 = orderStatus.getCarsInline().get(0);
                    String plate1 = car1.getPlate();

                    //处理车牌号
                    StringBuilder builder1 = new StringBuilder();
                    // Plate masking: queue number, two spaces, first three characters, "***", last
                    // two characters. For example, queue 5 and plate 鄂A12345 give "5  鄂A1***45".
                    // This expects plates of at least three characters, or substring throws.
                    builder1.append(car1.getQueueNum().toString());
                    builder1.append("  ");
                    builder1.append(plate1.substring(0, 3));
                    builder1.append("***");
                    builder1.append(plate1.substring(plate1.length() - 2));
                    String carNumber1 = builder1.toString();
                    wait_car_number_text_view_1.setText(carNumber1);

                    OrderStatusCar car2 = orderStatus.getCarsInline().get(1);
                    String plate2 = car2.getPlate();


                    StringBuilder builder2 = new StringBuilder();
                    builder2.append(car2.getQueueNum().toString());
                    builder2.append("  ");
                    builder2.append(plate2.substring(0, 3));
                    builder2.append("***");
                    builder2.append(plate2.substring(plate2.length() - 2));
                    String carNumber2 = builder2.toString();
                    wait_car_number_text_view_2.setText(carNumber2);
                    wait_car_number_text_view_2.setVisibility(View.VISIBLE);
                    // The third view acts as an overflow line, shown only when more than two cars
                    // wait.
                    if (orderStatus.getWaitCount() > 2) {
                        wait_car_number_text_view_3.setVisibility(View.VISIBLE);
                    } else {
                        wait_car_number_text_view_3.setVisibility(View.GONE);
                    }
                } else if (orderStatus.getCarsInline() != null && orderStatus.getCarsInline().size() > 0) {//当前只有一个排位置
                    OrderStatusCar car1 = orderStatus.getCarsInline().get(0);
                    String plate1 = car1.getPlate();
                    StringBuilder builder1 = new StringBuilder();
                    builder1.append(car1.getQueueNum().toString());
                    builder1.append("  ");
                    builder1.append(plate1.substring(0, 3));
                    builder1.append("***");
                    builder1.append(plate1.substring(plate1.length() - 2));
                    String carNumber1 = builder1.toString();
                    wait_car_number_text_view_1.setText(carNumber1);
                    wait_car_number_text_view_2.setVisibility(View.GONE);
                    wait_car_number_text_view_3.setVisibility(View.GONE);
                } else {
                    wait_car_number_text_view_1.setText(" ");
                    wait_car_number_text_view_2.setVisibility(View.GONE);
                    wait_car_number_text_view_3.setVisibility(View.GONE);
                }
            }

        }

        // Swap status 1 to 4 maps to a title; any other value keeps the previous title.
        if (orderStatus.getOrderStatus() == 3) {// 订单状态为 3
            if (orderStatus.getSwapStatus() == 1) {
                order_title_c.setText("换电成功");
                isBatteryOrderSuccess = true;
            } else if (orderStatus.getSwapStatus() == 2) {
                order_title_c.setText("换电失败");
            } else if (orderStatus.getSwapStatus() == 3) {
                order_title_c.setText("电池故障");
            } else if (orderStatus.getSwapStatus() == 4) {
                order_title_c.setText("换电中");
            }
        }

        if (orderStatus.getOrderStatus() == 3) {// 订单状态为 3

            // On success the button is restyled but left unclickable, and the detail is fetched
            // again; the 1010112 reply then decides clickability from the amount, discount and pay
            // type.
            if (orderStatus.getSwapStatus() == 1) {
                order_button_c.setText("去支付");
                order_button_c.setBackgroundResource(R.drawable.app_btn_bg);
                ColorStateList color = getResources().getColorStateList(R.color.white);
                order_button_c.setTextColor(color);

                order_button_c.setClickable(false);
                new ApiHelper().Http_Get_Order_Detail(this, handler, Public_Data.orderNo);
            } else {
                // Any other swap status keeps the pay button unclickable.
                order_button_c.setClickable(false);
            }
        }
    }

    private void initMapView(Bundle savedInstanceState) {
        // The map view must receive the saved state before init calls getMap.
        mapView.onCreate(savedInstanceState);
        init();
    }

    /*
     * 监听点击事件
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Confirming the dialog posts CLICK_DELETE_SURE back to the handler, which sends the
            // cancel request.
            case R.id.a_ok://等待中：取消订单
                Dialog_Message.ShowMsgDialog(this, "是否确认取消该订单？", handler, CLICK_DELETE_SURE);
                break;
            case R.id.b_ok://排队中:取消订单
                Dialog_Message.ShowMsgDialog(this, "是否确认取消该订单？", handler, CLICK_DELETE_SURE);
                break;

            case R.id.order_phone_a://联系方式
            case R.id.order_phone_b://联系方式
            case R.id.order_phone_c://联系方式
                LogUtil.Log("联系电话：" + order_station_no);
                new ApiHelper().Http_Get_Station_Detail(this, handler, order_station_no);
                break;

            case R.id.order_update_a://重新请求订单信息
            case R.id.order_update_b://重新请求订单信息
            case R.id.order_update_c://重新请求订单信息
                // The progress dialog shown here is closed in the 1007 case when the status reply
                // arrives.
                SubmitDialog.showSubmitDialog(this);
                new ApiHelper().Http_Get_OrderSattus(this, handler, Public_Data.orderNo);

                break;

            case R.id.order_button_c: // 去支付
                //点击支付后，退回到首页时，更新订单列表
                Intent intent = new Intent();
                // This broadcast lets the home screen refresh its order list before the pay page
                // opens.
                intent.setAction("home.select.orderlist");
                sendBroadcast(intent);

                // 跳转到支付详情页
                Intent intent1 = new Intent(this, Activity_Battery_Order_Pay_Detail.class);
                intent1.putExtra("orderNo", Public_Data.orderNo);
                intent1.putExtra("isHomeOrderDetailBack", true);
                startActivity(intent1);

                // This screen closes, so backing out of the pay page skips it.
                finish();
                break;
        }
    }

    /**
     * These codes share msg.what with the ApiHelper replies (1007, 1112, 10022, 1010112).
     * DIALOG_PHONE_OK is also used as the request code for the location permission.
     */
    private static final int CLICK_DELETE_SURE = 0;// 点击确认取消
    public static final int DIALOG_PHONE_OK = 101;// 拨打电话弹回
    public static final int RequestCode_CallPhone = 102;// 请求电话权限
    public static final int DIALOG_PHONE_ASK = 103;// 拨打电话

    private Handler handler;

    @SuppressLint("HandlerLeak")
    private void initHander() {
        // Created from onCreate, so it is bound to the main looper; dialog callbacks, network
        // replies and the polling runnable all run there.
        handler = new Handler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // After the user confirms, a progress dialog is shown and the cancel request
                    // is sent; the reply arrives as 10022.
                    case CLICK_DELETE_SURE:// 点击确认取消按钮
                        SubmitDialog.showSubmitDialog(Activity_Order_Book.this);
                        new ApiHelper().Http_Delete_Order_Cancle(Activity_Order_Book.this, handler, Public_Data.orderNo);// 请求网络
                        break;
                    case DIALOG_PHONE_OK:// 拨打电话

                        // Reached when the user confirms the call in the dialog from
                        // DIALOG_PHONE_ASK.
                        requestCallPhonePermission();
                        break;

                    case 1112: // 查询站点详情
                        // A flag of 1 means success; on failure nothing is shown.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            Station station = (Station) msg.obj;
                            if (StringHelper.isStringNull(station.getContactPhone())) {
                                ToastHelper.showCenterToast(Activity_Order_Book.this, "暂无联系电话");
                                return;
                            }

                            // Several numbers are split on commas, so "a,b" gives two entries; a
                            // single number gives one entry.
                            String[] arr_phone = station.getContactPhone().split(",");// 是否有多电话

                            ArrayList<String> list = new ArrayList<>();// 有多个电话号

                            for (int j = 0; j < arr_phone.length; j++) {
                                list.add(arr_phone[j]);
                            }
                            Dialog_Phone dialog_phone = new Dialog_Phone();
                            dialog_phone.ShowDialog(Activity_Order_Book.this, list,
                                    handler, DIALOG_PHONE_ASK);// 显示多部电话弹回
                        }
                        break;
                    case DIALOG_PHONE_ASK: // 打电话确认
                        new Dialog_Message();
                        // The prompt and callPhone both read Public_Data.contact_phone, which this
                        // class never sets.
                        Dialog_Message.ShowMsgDialog(Activity_Order_Book.this,
                                "是否确认拨打站点电话" + Public_Data.contact_phone, handler,
                                DIALOG_PHONE_OK);
                        break;
                    case 10022: // 取消订单
                        // The progress dialog is closed whatever the outcome; the screen finishes
                        // only on success.
                        SubmitDialog.closeSubmitDialog();

                        if (HandlerHelper.getFlag(msg) == 1) {
                            Public_Data.is_cancle_order_ok = true;// 取消成功
                            ToastHelper
                                    .showCenterToast(Activity_Order_Book.this, "取消订单成功");

                            finish();
                        }
                        break;

                    case 1010112: // 查询订单详情
                        if (HandlerHelper.getFlag(msg) == 1) {
                            OdrOrder orderDetail = (OdrOrder) msg.obj;

                            // Saved so the phone rows can look up this station.
                            order_station_no = orderDetail.getStationNo();

                            //订单金额为空或为0
                            if (orderDetail.getOrderAmount() == null || orderDetail.getOrderAmount().floatValue() == 0) {
                                order_button_c.setClickable(false);//按钮变为灰色
                                order_button_c.setAlpha(0.5f);//透明度50%
                            } else {
                                // （用订单总额减掉折扣等于0不可点击支付详情）
                                float sum = orderDetail.getOrderAmount().floatValue() - orderDetail.getDiscountFee().floatValue();

                                if (sum == 0 || orderDetail.getPayType() == 13 || orderDetail.getPayType() == 10) {
                                    // 不可点击支付详情
                                    order_button_c.setClickable(false);
                                    order_button_c.setAlpha(0.5f);
                                } else {
                                    // 可点击支付详情
                                    order_button_c.setClickable(true);
                                    order_button_c.setAlpha(1);
                                }
                            }

                            // The local variable shadows the field, so the reply is copied into
                            // the field for initView.
                            Activity_Order_Book.this.orderDetail = orderDetail;
                            //大通站点
                            if (orderDetail.getCarBrand().equals("大通")) {
                                a_datong_detail.setVisibility(View.VISIBLE);
                                a_datong_detail.setText(Html.fromHtml("请在扫车牌进站前<span><b>不要锁电下车！</b></span>重新上电后大屏完成启动需要2分钟"));
                            } else {
                                a_datong_detail.setVisibility(View.GONE);
                            }

                            // The first detail reply starts polling; later calls return at once
                            // because the flag is still set.
                            TimerStart();
                        }
                        break;

                    case 1007: // 查询换电状态
                        // Also closes the progress dialog from a manual refresh.
                        SubmitDialog.closeSubmitDialog();

                        if (HandlerHelper.getFlag(msg) == 1) {
                            OrderStatus orderStatus = (OrderStatus) msg.obj;
                            // Statuses 1 to 3 are drawn; any other value is treated as a finished
                            // order: a global flag is set, a toast is shown and the screen closes.
                            if (StringHelper.getIntegerNull(orderStatus.getOrderStatus()) == 1
                                    || StringHelper.getIntegerNull(orderStatus.getOrderStatus()) == 2
                                    || StringHelper.getIntegerNull(orderStatus.getOrderStatus()) == 3) {
                                initView(orderStatus);
                            } else {
                                Public_Data.is_cancle_order_ok = true;
                                ToastHelper.showCenterToast(Activity_Order_Book.this, "订单已结束");
                                finish();
                                return;
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * 请求拨打电话权限
     */
    private void requestCallPhonePermission() {
        // Runtime permission is needed only from API 23; below that it is granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(Activity_Order_Book.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // The result comes back through onRequestPermissionsResult with
                // RequestCode_CallPhone.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, RequestCode_CallPhone);
            } else {
                callPhone();
            }
        } else {
            callPhone();
        }
    }

    /**
     * 【直接拨打电话】
     */
    private void callPhone() {
        // ACTION_CALL dials at once without opening the dialer, and it needs the CALL_PHONE
        // permission.
        Uri uri = Uri.parse("tel:" + Public_Data.contact_phone);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        // Any polling runnable still queued runs once more, sees this flag and returns without
        // sending a request.
        isExitActivity = true;
    }

    /**
     * 定位开始
     */
    private void RequestPermissions() {
        LogUtil.Log("定位开始1");
        // If location permission is already granted, location starts now; otherwise it starts from
        // the permission callback.
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    DIALOG_PHONE_OK);
        } else {
            initLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.Log("定位开始-权限申请");
        // Code 101 is the location request from RequestPermissions, not a phone request.
        if (requestCode == DIALOG_PHONE_OK) {
            if (grantResults.length > 0 && permissions != null && grantResults != null && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtil.Log("定位开始-权限申请-1");
                initLocation();
            } else {
                LogUtil.Log("定位开始-权限申请-2");
                ToastHelper.showCenterToast(this, "无法获取设备位置信息");
            }
        } else if (requestCode == RequestCode_CallPhone && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        }
    }

    /**
     * 初始化高德地图
     */
    private void init() {
        LogUtil.Log("地图-init-1");
        if (mapView == null) {
            return;
        }
        LogUtil.Log("地图-init-2");
        // The map is fetched only once, even if init runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        LogUtil.Log("地图-init-3");
        // 初始化相关数据
        if (aMap != null) {
            LogUtil.Log("地图-init-4");
            aMap.getUiSettings().setZoomControlsEnabled(false);// 设置是否显示缩放按钮
            aMap.getUiSettings().setRotateGesturesEnabled(false);// 设置是否可以旋转地图
            LogUtil.Log("地图-init-5");

            LogUtil.Log("地图缩放比例-init：" + aMap.getCameraPosition().zoom);

            // Uses a custom info window adapter for markers on this map.
            aMap.setInfoWindowAdapter(new Adapter_Map_Car_InfoWindow(this));
        }
    }

    /**
     * 开启设备定位
     */
    private void initLocation() {
        locationClient = null;
        try {
            // If building the client throws, the method returns with locationClient null, and no
            // location is ever shown.
            locationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            return;
        }
        locationClient.setLocationListener(mLocationListener);
        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为省电模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 单次定位
        mLocationOption.setOnceLocation(true);
        // 设置返回地址信息
        mLocationOption.setNeedAddress(true);
        // 不允许模拟位置
        mLocationOption.setMockEnable(false);
        // 关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(mLocationOption);
        // 启动定位
        locationClient.startLocation();
        LogUtil.Log("定位开始");
    }

    /**
     * 定位成功操作
     *
     * @param aMapLocation
     */
    private void initLocationSuccess(AMapLocation aMapLocation) {

        loc_latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        LogUtil.Log("定位成功 -> 导航页面：" + aMapLocation.getLatitude());// 获取纬度
        LogUtil.Log("定位成功 -> 导航页面：" + aMapLocation.getLongitude());// 获取经度
        // The camera first centres on the fix and then zooms to 17.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(loc_latlng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(Zoom_City));

        LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        showLocation(latLng);// 显示定位蓝点
    }

    /**
     * 显示定位蓝点
     *
     * @param lat_lng
     */
    private void showLocation(LatLng lat_lng) {
        // Without a map, the marker is skipped.
        if (aMap == null) {
            return;
        }
        // 标注位置改变 -刷新页面
        LogUtil.Log("定位坐标-标注-纬度x-" + lat_lng.latitude + "-经度-" + lat_lng.longitude);

        // 标注位置
        Bitmap bitmap_location = BitmapFactory.decodeResource(getResources(),
                R.mipmap.fj_dw);// 用户标注
        BitmapDescriptor bitmap_dw = BitmapDescriptorFactory
                .fromBitmap(bitmap_location);
        MarkerOptions optionMarker = new MarkerOptions();// 标注标记
        optionMarker.position(lat_lng);// 设置标注标记位置
        optionMarker.icon(bitmap_dw);// 自定义标注图片
        optionMarker.draggable(true);
        optionMarker.period(10);// 标注变化时间
        // Each fix adds a new marker; older ones are not removed here.
        aMap.addMarker(optionMarker);// 添加标注标记
    }

    /**
     * Error code 0 means a valid fix, which is drawn; in every non-null case the client is
     * stopped, and a null location is ignored.
     */
    private class MyAMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    initLocationSuccess(aMapLocation);
                    locationClient.stopLocation();
                } else {
                    locationClient.stopLocation();
                }
            }
        }
    }

}
