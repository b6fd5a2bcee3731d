/*
 * Shows one charging connector before an order is placed and lets the user start charging on it.
 * initParams reads the connector id and optional scanned code from the launching Intent, and
 * initHandler creates the Handler. Only then does onCreate fire three requests (time-of-use price,
 * port detail, vehicle list), because their URLs need the connector id and their replies need the
 * Handler. Every reply and every dialog result comes back to that one Handler, keyed by msg.what.
 * The price reply stores timePrice, which later decides between the prepay screen and an order
 * confirmation. The vehicle reply stores the plate sent with the order, and an accepted order
 * opens the charging-in-progress screen and finishes this one.
 */
package com.priveno.jv.app.ui.charge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.ChargeOrderStatus;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.PortInfo;
import com.priveno.jv.app.data.bean.TimePrice;
import com.priveno.jv.app.data.bean.TimePriceData;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message_Detection;
import com.priveno.jv.app.frame.view.dialog.Dialog_Order_Charge_New;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.ui.invoice.Activity_Head_Add;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 充电站详情界面
 */
@ContentView(R.layout.activity_station_charge_strategy)
public class Activity_Station_Charge_Strategy extends BaseActivity {

    View view;
    /**
     * Set in onDestroy; the Handler and its delayed runnable both check it, so late replies
     * neither touch views nor start screens.
     */
    private boolean isExitActivity = false;
    /**
     * Fields marked ContentWidget are bound by AnnotationViewUtils.injectObject in onCreate, so
     * none of them may be used before that call.
     */
    @ContentWidget(id = R.id.activity_base_linear_layout)
    LinearLayout activity_base_linear_layout;
    @ContentWidget(click = "onClick")
    ImageView back;
    @ContentWidget(id = R.id.title)
    TextView title;
    @ContentWidget(id = R.id.degrees)
    TextView degrees;
    @ContentWidget(id = R.id.predictAmount)
    TextView predictAmount;
    /**
     * The price reply switches this button's label between the prepay text and the plain order
     * text.
     */
    @ContentWidget(click = "onClick")
    TextView ok;
    @ContentWidget(click = "onClick")
    LinearLayout lin_time;
    @ContentWidget(id = R.id.electricityPrice)
    TextView electricityPrice;
    /**
     * Made visible only when the price reply reports that the port supports prepay.
     */
    @ContentWidget(id = R.id.charge_order_support_prepay_linear)
    LinearLayout charge_order_support_prepay_linear;
    /**
     * Created in initHandler and passed to every request and dialog; onDestroy sets it to null,
     * which the reply code treats as "screen gone".
     */
    private Handler handler;
    /**扫码获取的二维码*/
    private String qrcode = "";
     /**
      * Read from the "pileNo" extra; it is the portId in the price URL, the portNo in the detail
      * URL, the displayed gun name and the id handed to every following screen.
      */
     private String connectorId;
    @ContentWidget(id = R.id.statoc_pileNo)
    TextView statoc_pileNo;
    @ContentWidget(id = R.id.pileNo)
    TextView pileNo;
    @ContentWidget(id = R.id.gunName)
    TextView gunName;
    @ContentWidget(id = R.id.startTime)
    TextView startTime;
    @ContentWidget(id = R.id.endTime)
    TextView endTime;
    @ContentWidget(id = R.id.remark)
    TextView remark;
    /**
     * Both are copied from the vehicle marked as master in the 11000 reply; plate goes into the
     * order request and stays null until that reply arrives.
     */
    private String vin;
    private String plate;
    /**
     * Stored by the 100301 reply and read when self-check finishes, to pass its order number on.
     */
    private OdrOrder currentOdrOrder;
    /**Http获取电价*/
    private final int Http_Get_Electricity_Price_List_Gun = 0x01;
    /**自检完成*/
    private final int Detection_Over = 0x0C;
    /** httpGetPileDetail获取桩名称、编号、状态等*/
    private final int Http_Get_Port_Detail = 0x02;
    /**点击查看下单结果: 确定继续下单*/
    final private static int Click_Order_Sure1 = 0x06;
    /**
     * Stays null until the price reply succeeds; initClick refuses to order while it is null.
     */
    TimePrice timePrice;
    /**车辆列表*/
    private ArrayList<Vehicle> list_car = new ArrayList<>();

    /**
     * Clearing handler and setting isExitActivity here makes any reply or delayed runnable that
     * arrives after destruction return without doing anything.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
        isExitActivity = true;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handlers; initTypeface and every reply handler rely
        // on these fields being non-null.
        AnnotationViewUtils.injectObject(this, this);
        findViewById(R.id.content);
        // 初始化句柄
        initHandler();
        // 初始化数据
        initParams();
        initTypeface();
        // Both requests build their URL from connectorId, so initParams must already have run;
        // their results arrive later on handler, not as return values.
        Http_Get_Electricity_Price_List_Gun();//获取分时电价信息
        Http_Get_Port_Detail();//获取枪信息
        // The vehicle list reply comes back on handler with what 11000.
        new ApiHelper().Http_Get_Vehicle_List(Activity_Station_Charge_Strategy.this, handler);//查询车辆列表
    }

    /**
     * 获取分时电价信息
     */
    private void Http_Get_Electricity_Price_List_Gun() {
        // The reply is posted to handler with what Http_Get_Electricity_Price_List_Gun and parsed
        // as a TimePrice.
        String url = "api/app/chgOrder/portPrice?portId=" + connectorId;
        new HttpHelper().initData(
                1, Activity_Station_Charge_Strategy.this, url, null,
                null, handler, Http_Get_Electricity_Price_List_Gun,
                2, new TypeReference<TimePrice>() {
                });
    }

    /**
     * 获取枪信息
     * httpGetPileDetail
     */
    private void Http_Get_Port_Detail() {
        // Uses the same connectorId as portNo; the reply arrives with what Http_Get_Port_Detail
        // and is parsed as a PortInfo.
        String url = "api/app/port/port?portNo=" + connectorId;
        new HttpHelper().initData(
                3,
                Activity_Station_Charge_Strategy.this, url, null, null, handler,
                Http_Get_Port_Detail, 2,
                new TypeReference<PortInfo>() {
                });
    }

    /**
     * 接收传递来的数据
     */
    private void initParams() {
        // Without the extra, qrcode keeps its empty default and is still sent with the order.
        if (getIntent().hasExtra("qrcode")) {
            qrcode = getIntent().getStringExtra("qrcode");// 获取的
        }
        connectorId = getIntent().getStringExtra("pileNo");
    }

    /**
     * 设置字体样式
     */
    private void initTypeface() {
        TypefaceHelper.setTypefaceBolder(this, title);
        TypefaceHelper.setTypefaceBolder(this, degrees);
        TypefaceHelper.setTypefaceBolder(this, predictAmount);
        TypefaceHelper.setTypefaceBolder(this, electricityPrice);
    }

    /**
     * 点击事件
     */
    public void onClick(View v) {
        // Both add and addMore open the same add screen; unknown ids fall through to default and
        // do nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add:
                //添加车辆，跳转到添加界面
                IntentHelper.startActivity(Activity_Station_Charge_Strategy.this, Activity_Head_Add.class);
                break;
            case R.id.addMore:
                //添加车辆，跳转到添加界面
                IntentHelper.startActivity(Activity_Station_Charge_Strategy.this, Activity_Head_Add.class);
                break;
            case R.id.lin_time:
                // The price list screen receives "Strategty" as way plus the connector id, so it
                // can load the same port's prices.
                Intent intent = new Intent(Activity_Station_Charge_Strategy.this, Activity_Station_Time_Electricity_Price_List.class);
                intent.putExtra("way", "Strategty");
                intent.putExtra("connectorId", connectorId);
                startActivity(intent);
                break;
            case R.id.ok:
                // 点击下单充电
                initClick();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化句柄
     */
    private void initHandler() {
        // Built with no Looper argument inside onCreate, so it runs on the main thread's looper
        // and may update views directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Drops any message delivered after onDestroy.
                if (handler == null || isExitActivity) {
                    return;
                }
                switch (msg.what) {
                    case Http_Get_Electricity_Price_List_Gun:
                        // Each reply below is handled only when HandlerHelper.getFlag returns
                        // 0x01; otherwise the reply is ignored unless a branch says otherwise.
                        if (HandlerHelper.getFlag(msg) == 0x01) {
                            timePrice = (TimePrice) msg.obj;
                            // Chooses the screen mode: prepay shows the prepay row and the paying
                            // label, otherwise the row is hidden and the plain label is used.
                            if (timePrice.getSupportPrepay()) {
                                charge_order_support_prepay_linear.setVisibility(View.VISIBLE);
                                ok.setText("¥200 立即支付并充电");
                            } else {
                                charge_order_support_prepay_linear.setVisibility(View.GONE);
                                ok.setText("下单充电");
                            }
                            if (timePrice != null && timePrice.getCurrentPrice() != null) {
                                TimePriceData CurrentPrice = timePrice.getCurrentPrice();
                                Float f_fee = Float.parseFloat(CurrentPrice.getElePrice());
                                Float f_serve = Float.parseFloat(CurrentPrice.getServicePrice());
                                // Electricity and service prices are added as floats, converted
                                // through Float.toString and rounded to two places half-up (mode
                                // 4); for example "0.5" and "0.125" give 0.625, then "0.63".
                                BigDecimal bigDecimal = new BigDecimal(Float.toString(f_fee + f_serve)).setScale(2, 4);
                                String str = bigDecimal.toString();
                                electricityPrice.setText(str);
                                startTime.setText(StringHelper.getStringNull(CurrentPrice.getPeriodStart()));
                                endTime.setText(StringHelper.getStringNull(CurrentPrice.getPeriodEnd()));
                            }
                        }
                        break;
                    case Http_Get_Port_Detail:
                        // 设置电站信息
                        if (HandlerHelper.getFlag(msg) == 0x01) {
                            PortInfo portInfo = (PortInfo) msg.obj;
                            // initView returns at once on a null PortInfo, so a successful but
                            // empty reply leaves the labels unchanged.
                            initView(portInfo);
                        }
                        break;
                    // Posted by Dialog_Message_Detection, which was given this what code; it
                    // relies on currentOdrOrder having been set by the 100301 reply.
                    case Detection_Over:
                        // 自检完成
                        ToastHelper.showCenterToast(Activity_Station_Charge_Strategy.this, "自检成功");
                        Intent mIntent = new Intent(Activity_Station_Charge_Strategy.this, Activity_Charge_Order_Ing.class);
                        mIntent.putExtra("orderNo", currentOdrOrder.getOrderNo());
                        mIntent.putExtra("connectorId", connectorId);
                        startActivity(mIntent);
                        finish();
                        break;
                    // If several vehicles have isMaster equal to 1 the last one wins; if none
                    // does, vin and plate keep their previous values.
                    case 11000://获取车辆列表
                        if (HandlerHelper.getFlag(msg) == 0x01) {
                            list_car = (ArrayList<Vehicle>) msg.obj;
                            LogUtil.Log("车辆列表：" + list_car.size());
                            if (list_car != null && list_car.size() > 0) {
                                for (int i = 0; i < list_car.size(); i++) {
                                    if (StringHelper.getIntegerNull(list_car.get(i).getIsMaster()) == 1) {//判断车辆是不是主车
                                        LogUtil.Log("车辆列表：" + "vin" + list_car.get(i).getVin());
                                        LogUtil.Log("车辆列表：" + "plate" + list_car.get(i).getPlate());
                                        vin = list_car.get(i).getVin();
                                        plate = list_car.get(i).getPlate();
                                    }
                                }
                            }
                        }
                        //读取车辆信息
                        break;
                    // A start-charge status of 1, 2 or 3 counts as success and opens the charging
                    // screen; any other status shows a failure toast and closes this screen, while
                    // an unsuccessful reply only shows the toast and stays.
                    case 11304://充电状态
                        if (HandlerHelper.getFlag(msg) == 0x01) {
                            ChargeOrderStatus chargeOrderStatus = (ChargeOrderStatus) msg.obj;
                            LogUtil.Log("充电状态：" + StringHelper.getIntegerNull(chargeOrderStatus.getStartChargeSeqStat()).toString());
                            if (StringHelper.getIntegerNull(chargeOrderStatus.getStartChargeSeqStat()) == 1 || StringHelper.getIntegerNull(chargeOrderStatus.getStartChargeSeqStat()) == 2 || StringHelper.getIntegerNull(chargeOrderStatus.getStartChargeSeqStat()) == 3) {
                                // 自检成功
                                ToastHelper.showCenterToast(Activity_Station_Charge_Strategy.this, "自检成功");
                                Intent mintent = new Intent(Activity_Station_Charge_Strategy.this, Activity_Charge_Order_Ing.class);
                                mintent.putExtra("orderNo", currentOdrOrder.getOrderNo());
                                mintent.putExtra("connectorId", connectorId);
                                startActivity(mintent);
                                finish();
                            } else {
                                // 自检失败
                                ToastHelper.showCenterToast(Activity_Station_Charge_Strategy.this, "自检失败");
                                finish();
                            }
                        } else {
                            // 自检失败
                            ToastHelper.showCenterToast(Activity_Station_Charge_Strategy.this, "自检失败");
                        }
                        break;
                    // After a 3 second delay the submit dialog is closed and the detection dialog
                    // is shown; on failure only the submit dialog is closed.
                    case 100301://车辆自检
                        if (HandlerHelper.getFlag(msg) == 0x01) {
                            // 启动自检
                            currentOdrOrder = (OdrOrder) msg.obj;//拿到订单信息 保存 以便后面使用
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The activity may have been destroyed during the 3 second
                                    // delay, so the guard is repeated inside the runnable.
                                    if (handler == null || isExitActivity) {
                                        return;
                                    }
                                    SubmitDialog.closeSubmitDialog();
                                    new Dialog_Message_Detection().ShowMsgDialog(Activity_Station_Charge_Strategy.this, handler, Detection_Over);
                                }
                            }, 3 * 1000);
                        } else {
                            SubmitDialog.closeSubmitDialog();
                        }
                        break;
                    // Only the first order in the returned list is used; a null or empty list
                    // shows the failure toast, and this break leaves the whole switch.
                    case 101011://新下单
                        if (HandlerHelper.getFlag(msg) == 0x01) {
                            ArrayList<OdrOrder> odrOrderList = (ArrayList<OdrOrder>) msg.obj;
                            if (odrOrderList == null || odrOrderList.size() == 0) {
                                ToastHelper.showCenterToast(Activity_Station_Charge_Strategy.this, "下单失败");
                                break;
                            }
                            OdrOrder odrOrder = odrOrderList.get(0);
                            if (odrOrder != null) {
                                Intent intent2 = new Intent(Activity_Station_Charge_Strategy.this, Activity_Charge_Order_Ing.class);
                                intent2.putExtra("orderNo", odrOrder.getOrderNo());
                                intent2.putExtra("connectorId", connectorId);
                                startActivity(intent2);
                                finish();
                            } else {
                                ToastHelper.showCenterToast(Activity_Station_Charge_Strategy.this, "下单失败");
                            }
                        }
                        break;
                    // Sent by the confirmation dialog; the submit dialog stays open until a reply
                    // closes it, and plate may still be null if the vehicle list reply has not
                    // arrived or had no master vehicle.
                    case Click_Order_Sure1://确定下单
                        SubmitDialog.showSubmitDialog(Activity_Station_Charge_Strategy.this);
                        new ApiHelper().Http_Post_Charge_Order_Add_New(Activity_Station_Charge_Strategy.this, handler, connectorId, qrcode, plate);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 点击下单充电：支持预支付时跳转预支付界面，否则弹出下单确认框
     */
    public void initClick() {
        LogUtil.Log("charge_strategy", "点击下单");
        // timePrice is set only by the price reply, so nothing is ordered until that reply has
        // arrived.
        if (timePrice == null) {
            ToastHelper.showCenterToast(Activity_Station_Charge_Strategy.this, "获取电价失败，请稍后重试");
            return;
        }
        // Prepay ports hand over to the prepay screen with only the connector id and finish this
        // one; other ports show the confirmation dialog, which posts Click_Order_Sure1 back to
        // handler.
        if (timePrice.getSupportPrepay()) {
            LogUtil.Log("charge_strategy", "跳转预支付");
            Intent intent = new Intent(Activity_Station_Charge_Strategy.this, Activity_Charge_Order_Prepay_Pay.class);
            intent.putExtra("connectorId", connectorId);
            startActivity(intent);
            finish();
        } else {
            LogUtil.Log("charge_strategy", "确定下单");
            Dialog_Order_Charge_New dialog_order_charge_new = new Dialog_Order_Charge_New();
            dialog_order_charge_new.ShowMsgDialog(Activity_Station_Charge_Strategy.this, handler, Click_Order_Sure1);
        }
    }

    /**
     * 根据所点击电枪设置相关信息
     *
     * @param portInfo
     */
    private void initView(PortInfo portInfo) {
        if (portInfo == null) {
            return;
        }
        pileNo.setText(StringHelper.getStringNull(portInfo.getPileNo()));
        // The gun name shows connectorId itself, not a field of the PortInfo.
        gunName.setText(connectorId);//枪名称
        // Statuses above 4 show the fault text; 0 to 4 index the names below, so status 2 shows
        // "已插枪".
        if (StringHelper.getIntegerNull(portInfo.getPortStatus()) > 4) {
            remark.setText("故障");
        } else {
            // 0-离网(充电桩不在线)
            // 1-空闲（充电枪未连接）
            // 2-已插枪（已连接）
            // 3-正在充电
            // 4-占用
            String[] gun_status_list = new String[]{"离网", "空闲", "已插枪", "充电中", "占用中"};
            remark.setText(gun_status_list[StringHelper.getIntegerNull(portInfo.getPortStatus())]);
        }

    }
}
