/*
 * Shows a charging or battery-swap order's fees and lets the user pay for it, choosing between two
 * payment options. onCreate injects the annotated views, builds the Handler, then uses the
 * "orderType" extra to pick the order kind and requests its details through ApiHelper with the
 * "orderNo" extra. Every network and payment result comes back through the one Handler, switched
 * on msg.what, which fills the views. Tapping ok posts a pay request. With Alipay selected, the
 * reply goes to AlipayHelper, which reports back on PAY_ALIPAY. A result flag of 111 sets four
 * Public_Data flags and closes the screen.
 */
package com.priveno.jv.app.ui.main_sliding;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Charge_Amount;
import com.priveno.jv.app.data.bean.ChargeOrderFee;
import com.priveno.jv.app.data.bean.OdrChargeOrder;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.pay.alipay.AlipayHelper;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.ui.main.BaseActivity;

import java.util.ArrayList;

/**
 * 订单支付
 */
@ContentView(R.layout.activity_pay)
public class Activity_Pay extends BaseActivity {
    /**
     * Clicks on this view are routed by name to onClick once AnnotationViewUtils has injected the
     * fields.
     */
    @ContentWidget(click = "onClick")
    ImageView back;
    @ContentWidget(id = R.id.title)
    TextView title;

    @ContentWidget(click = "onClick")
    LinearLayout ok;

    @ContentWidget(id = R.id.actualPayAmount)
    TextView actualPayAmount;

    @ContentWidget(id = R.id.waitPayAmount)
    TextView waitPayAmount;

    @ContentWidget(id = R.id.leftMoney)
    TextView leftMoney;

    @ContentWidget(id = R.id.discountAmount)
    TextView discountAmount;

    @ContentWidget(id = R.id.electricityAmout)
    TextView electricityAmout;

    @ContentWidget(id = R.id.serviceAmount)
    TextView serviceAmount;

    @ContentWidget(id = R.id.change_power_money)
    TextView change_power_money;//电费单价

    @ContentWidget(id = R.id.change_service_money)
    TextView change_service_money;//服务费单价

    @ContentWidget(id = R.id.listview_service)
    ListView listview_service;//服务费拆分

    @ContentWidget(id=R.id.listview_electricty)
    ListView listview_electricty;//电费拆分

    @ContentWidget(click = "onClick")
    LinearLayout lin_ali;
    @ContentWidget(click = "onClick")
    LinearLayout lin_wx;

    @ContentWidget(id=R.id.static_title_ali)
    TextView static_title_ali;// 支付宝

    @ContentWidget( id=R.id.pay_ali)
    ImageView pay_ali;
    @ContentWidget(id=R.id.static_title_wx)
    TextView static_title_wx;// 微信

    @ContentWidget(id=R.id.pay_weixin)
    ImageView pay_weixin;


    /**
     * Set to null in onDestroy; handleMessage checks this so replies arriving after the screen is
     * gone are ignored.
     */
    private Handler handler;

    private boolean isExitActivity = false;

    /**
     * Passed to AlipayHelper as the message code for its result, which the Handler receives in the
     * PAY_ALIPAY case.
     */
    private final static int PAY_ALIPAY = 112;// 支付宝 支付订单

    public final static int PAY_WeiXin = 116;// 微信 支付订单

    /**
     * Selected payment option, 2 for Alipay and 1 for WeChat. It starts at 2, so the pay request
     * uses Alipay unless lin_wx was tapped. Only switchPayWay changes it.
     */
    private int Pay_Way=2;

    private final static int Http_Delete_Vehicle = 6;


    /**
     * True whenever the intent carries an "orderType" extra at all; the extra's value is never
     * read.
     */
    private boolean isRechargeOrder=false;

    @Override
    public void onDestroy() {
        // Both clearing the handler and setting the flag make the Handler drop any late network or
        // payment reply.
        super.onDestroy();
        handler = null;
        isExitActivity = true;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: initHandler, initTypeface and initView_Type all touch injected views.
        AnnotationViewUtils.injectObject(this, this);
        // The handler has to exist before initView_Type passes it to ApiHelper, or the replies
        // would have nowhere to go.
        initHandler();
        initTypeface();
        isRechargeOrder=getIntent().hasExtra("orderType");
        initView_Type();
    }


    /**
     * 显示类型的视图
     */
    private void initView_Type() {
        // A charging order fires two independent requests, detail and fee split. Their replies are
        // handled separately, so their order of arrival does not matter. The unit price rows stay
        // hidden until the detail reply picks between them and the split lists.
        if (isRechargeOrder){//充电订单
            change_power_money.setVisibility(View.GONE);
            change_service_money.setVisibility(View.GONE);
            title.setText("充电订单");
            new ApiHelper().Http_Get_Charge_Order_Detail(this, handler,getIntent().getStringExtra("orderNo"));
            new ApiHelper().Http_Get_Charge_Order_Fee_Detail(this, handler,getIntent().getStringExtra("orderNo"));
        } else {//换电订单
            // A swap order never uses the split lists; only the unit price rows and the amounts
            // are shown.
            listview_service.setVisibility(View.GONE);
            listview_electricty.setVisibility(View.GONE);
            title.setText("换电订单");
            new ApiHelper().Http_Get_Order_Detail(this, handler,getIntent().getStringExtra("orderNo"));

        }
    }


    /**
     * 初始化字体的样式
     */
    private void initTypeface() {

        TypefaceHelper.setTypefaceBolder(title);

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.ok://确定
                // Checks run in order: the global pay switch, then the network. Either failure
                // only shows a toast, and no dialog is opened.
                if (!Public_Data.isSupportPay) {//不支持支付
                    ToastHelper.showCenterToast(this, "暂不支持支付");
                    return;
                }

                if (!NetworkHelper.isNetworkAvailable(this)) {//无网络
                    ToastHelper.showNoNetworkToast(this);
                    return;
                }


                // The dialog stays open until the 12000 reply arrives; that case closes it
                // whatever the result flag is.
                SubmitDialog.showSubmitDialog(Activity_Pay.this);

                // The request carries the chosen Pay_Way, the order number and whether this is a
                // charging order.
                new ApiHelper().Http_Post_Order_Pay(Activity_Pay.this, handler, Pay_Way,getIntent().getStringExtra("orderNo"),isRechargeOrder);//支付
                break;

            case R.id.lin_ali://支付宝支付
                switchPayWay(2);
                break;
            case R.id.lin_wx://微信支付
                switchPayWay(1);
                break;
        }
    }

    /**
     * 初始化充电界面
     * @param odrOrder
     */
    private void initView_Charge(OdrChargeOrder odrOrder){
        // The amount due uses getBigDecimalMoneyNull, while the other amounts use getStringMoney.
        waitPayAmount.setText(StringHelper.getBigDecimalMoneyNull(odrOrder.getOrderAmount()));//应支付
        electricityAmout.setText(StringHelper.getStringMoney(odrOrder.getEleFee()));//电费
        serviceAmount.setText(StringHelper.getStringMoney(odrOrder.getServiceFee()));//服务费
        // The minus sign is prepended as text, so the displayed discount reads as a deduction.
        discountAmount.setText("-" + StringHelper.getStringMoney(odrOrder.getDiscountAmount()));//优惠
        actualPayAmount.setText(StringHelper.getStringMoney(odrOrder.getPayAmount()));//实际支付

        // A chargeType of 1 shows the fixed unit price rows. Any other value shows the two split
        // lists, which initView_Order_Fee fills.
        if (StringHelper.getIntegerNull(odrOrder.getChargeType())==1) {//固定单价
            change_power_money.setVisibility(View.VISIBLE);
            change_service_money.setVisibility(View.VISIBLE);
            listview_electricty.setVisibility(View.GONE);
            listview_service.setVisibility(View.GONE);
            change_power_money.setText("电费:0.33元/度");
            change_service_money.setText("服务费:0.58元/度");

        }else{//显示费用拆分

            change_power_money.setVisibility(View.GONE);
            change_service_money.setVisibility(View.GONE);
            listview_electricty.setVisibility(View.VISIBLE);
            listview_service.setVisibility(View.VISIBLE);

        }

    }

    /**
     * 初始化换电界面
     * @param odrOrder
     */
    private void initView_Exchagne(OdrOrder odrOrder) {
        // The unit prices are always written. The five amounts are set only when getOrderFee is
        // non-null; otherwise they keep whatever the layout shows.
        change_power_money.setText("电费:" + StringHelper.getStringNull(odrOrder.getElectricityPrice()) + "元/度");
        change_service_money.setText("服务费:" + StringHelper.getStringNull(odrOrder.getServicePrice()) + "元/度");

        if (odrOrder.getOrderFee() != null) {
            waitPayAmount.setText(StringHelper.getDouble2BigDecimalMoneyNull(odrOrder.getOrderFee().getOrderAmount()));//应支付
            electricityAmout.setText(StringHelper.getDouble2BigDecimalMoneyNull(odrOrder.getOrderFee().getChargeFee()));//电费
            serviceAmount.setText(StringHelper.getDouble2BigDecimalMoneyNull(odrOrder.getOrderFee().getServiceFee()));//服务费
            discountAmount.setText("-" + StringHelper.getDouble2BigDecimalMoneyNull(odrOrder.getOrderFee().getDiscountAmount()));//优惠
            actualPayAmount.setText(StringHelper.getDouble2BigDecimalMoneyNull(odrOrder.getOrderFee().getActualPayAmount()));//实际支付

        }
    }

    /**
     * 拆分电费和服务费
     * @param list_data_charge
     */
    private void initView_Order_Fee(ArrayList<ChargeOrderFee> list_data_charge) {
        // With no fee rows, both list views keep no adapter and stay empty, even if
        // initView_Charge has made them visible.
        if (list_data_charge == null || list_data_charge.size() == 0) {
            return;
        }


        // The same list backs both adapters. They differ only in the last argument: 2 for the
        // electricity list and 3 for the service list.
        Adapter_Charge_Amount adapter_charge_amount = new Adapter_Charge_Amount(this, list_data_charge, 2);
        listview_electricty.setAdapter(adapter_charge_amount);


        Adapter_Charge_Amount adapter_charge_service = new Adapter_Charge_Amount(this, list_data_charge, 3);
        listview_service.setAdapter(adapter_charge_service);

    }

    /**
     * Holds the charging order from the latest detail reply.
     */
    private OdrChargeOrder odrOrder;//充电订单
    /**
     * 初始化Handler
     */
    private void initHandler() {
        // Created in onCreate on the UI thread, so handleMessage runs there and may update views
        // directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null || isExitActivity) {
                    return;
                }

                switch (msg.what) {
                   case 1010115://充电订单费用拆分
                        // For API replies, a flag of 1 means the data in msg.obj can be cast and
                        // shown. Any other flag is silently ignored here.
                        if(HandlerHelper.getFlag(msg)==1){
                            ArrayList<ChargeOrderFee> list_data_charge=(ArrayList<ChargeOrderFee>) msg.obj;
                            initView_Order_Fee( list_data_charge);

                        }
                       break;

                    case 1010113://充电订单详情
                        if(HandlerHelper.getFlag(msg)==1){
                            odrOrder = (OdrChargeOrder) msg.obj;
                            initView_Charge( odrOrder);
                        }
                        break;

                    // After closing the dialog, a flag of 1 takes the order info string from the
                    // message. Only when Pay_Way is 2 is it handed to AlipayHelper, whose result
                    // returns as PAY_ALIPAY. Any other flag shows the error from the message.
                    case 12000://订单支付
                        SubmitDialog.closeSubmitDialog();
                        if(HandlerHelper.getFlag(msg)==1) {
                            String orderInfo = HandlerHelper.getData(msg);
                            if (Pay_Way==2) {
                                new AlipayHelper().pay(Activity_Pay.this, orderInfo, handler, PAY_ALIPAY);
                            }
                        }else{
                            ToastHelper.showErrorMessage(Activity_Pay.this,msg);
                        }
                        break;

                    case 1010112://换电订单详情
                        SystemUtil.out("费用：tt");
                        if (HandlerHelper.getFlag(msg) == 1) {
                            OdrOrder odrOrder = (OdrOrder) msg.obj;
                            initView_Exchagne(odrOrder);
                        }
                        break;

                    // On flag 111, all four flags are set, both list and detail for charging and
                    // swap orders alike, because the kind of order is not checked here. Then the
                    // screen finishes. Any other flag is only logged.
                    case PAY_ALIPAY:// 支付宝支付订单
                        SystemUtil.out("支付返"+HandlerHelper.getFlag(msg));
                        if (HandlerHelper.getFlag(msg)== 111) {
                            SystemUtil.out("支付返1");
                            //更新支付信息
                            Public_Data.isPayOk_ChargeOrder_List = true;
                            Public_Data.isPayOk_ExchagneOrder_List = true;
                            Public_Data.isPayOk_ChargeOrder_Detail = true;
                            Public_Data.isPayOk_ExchagneOrder_Detail = true;

                            finish();
                        }else{
                            SystemUtil.out("支付返2");

                        }
                        break;

                    // Same handling as PAY_ALIPAY for flag 111; any other flag does nothing.
                    case PAY_WeiXin://微信支付
                        if (HandlerHelper.getFlag(msg)==111){
                            //更新支付信息
                            Public_Data.isPayOk_ChargeOrder_List = true;
                            Public_Data.isPayOk_ExchagneOrder_List = true;
                            Public_Data.isPayOk_ChargeOrder_Detail = true;
                            Public_Data.isPayOk_ExchagneOrder_Detail = true;

                            finish();
                        }
                        break;
                    default:
                        break;

                }

            }
        };
    }


    /**
     * 切换支付方式
     * @param type
     */
    private void switchPayWay(int type){
        // Only type 2 selects Alipay; any other value selects WeChat and stores 1. For example,
        // switchPayWay(1) turns the Alipay title grey (#919499) with icon l_no, and turns the
        // WeChat title dark (#262626) with icon l_yes.
        if (type==2){//支付宝
           static_title_ali.setTextColor(Color.parseColor("#262626"));
            pay_ali.setImageResource(R.mipmap.l_yes);
            static_title_wx.setTextColor(Color.parseColor("#919499"));
            pay_weixin.setImageResource(R.mipmap.l_no);
            Pay_Way=2;
        }else{//微信
            static_title_ali.setTextColor(Color.parseColor("#919499"));
            pay_ali.setImageResource(R.mipmap.l_no);
            static_title_wx.setTextColor(Color.parseColor("#262626"));
            pay_weixin.setImageResource(R.mipmap.l_yes);
            Pay_Way=1;

        }
    }
}
