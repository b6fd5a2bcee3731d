/*
 * Pays an order amount passed in the intent and lets the user choose WeChat Pay or Alipay before
 * submitting. goToPay combines the shared Public_Data.paramsArray entries with one more entry for
 * this order and posts them as payList to api/app/order/mixPay. The reply arrives on the handler,
 * which passes the returned data to WxPayHelper or AlipayHelper according to Pay_Way. Payment
 * results come back to the same handler as PAY_WeiXin or PAY_ALIPAY; a flag of 111 counts as
 * success and leads to goBackCardList. Pay_Way is set by the two option clicks and is read both
 * when the request is built and when its reply is handled.
 */
package com.priveno.jv.app.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.pay.alipay.AlipayHelper;
import com.priveno.jv.app.frame.pay.wxpay.WXPay_Data;
import com.priveno.jv.app.frame.pay.wxpay.WxPayHelper;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.ui.order.Activity_Order_Detail;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

@ContentView(R.layout.activity_my_benefit_buy_pay)
public class Activity_Battery_Pay extends BaseActivity {

    /**
     * Created in initHandler and also stored in shared state, so messages can reach it from
     * outside this class.
     */
    private Handler handler;

    /**
     * Only displayed; goToPay reads the amount extra again rather than this field.
     */
    private String amount;
    @ContentWidget(click = "onClick")
    ImageView back;
    @ContentWidget(id = R.id.waitPayAmount)
    TextView waitPayAmount;
    @ContentWidget(id = R.id.static_title_ali)
    TextView static_title_ali;
    @ContentWidget(id = R.id.static_title_wx)
    TextView static_title_wx;
    @ContentWidget(click = "onClick")
    ImageView pay_ali;
    @ContentWidget(click = "onClick")
    ImageView pay_weixin;
    @ContentWidget(click = "onClick")
    LinearLayout go_pay;

    /**
     * Message code for the mixPay reply.
     */
    private static final int Http_Post_Battery_Order_MixPay = 3001;

    // 支付方式
    private int Pay_Way = 2;// 1微信，2支付宝
    /**
     * This class never posts this code itself; the handler still treats a flag of 111 under it as
     * a successful WeChat payment.
     */
    public static final int PAY_WeiXin = 101;
    /**
     * Passed to AlipayHelper.pay as the message code for its result.
     */
    private static final int PAY_ALIPAY = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnnotationViewUtils.injectObject(this, this);

        if (getIntent() != null) {
            amount = getIntent().getStringExtra("amount");
        }

        waitPayAmount.setText(amount);

        initHandler();

        // Publishing the handler is what lets PAY_WeiXin results, which this class never sends,
        // reach it.
        Public_Data.handler_weixin_pay = handler;
    }

    public void goBackCardList() {
        // There are two exits after a successful payment. When the screen was opened with
        // isHomeOrderDetailBack, it closes the previous activity and requests the order detail,
        // and this branch does not finish the activity itself. Otherwise, after 200 ms it closes
        // both the previous activity and this one.
        if (getIntent().hasExtra("isHomeOrderDetailBack")) {
            IntentHelper.finishLastActivity();
            // 设置全局变量，返回订单列表页时可以刷新数据
            Public_Data.isNeedReloadOrderList = true;

            new ApiHelper().Http_Get_Order_Detail(Activity_Battery_Pay.this, handler, getIntent().getStringExtra("orderNo"));

        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IntentHelper.finishLastActivity();
                    // 设置全局变量，返回订单列表页时可以刷新数据
                    Public_Data.isNeedReloadOrderList = true;
                    finish();
                }
            }, 200);
        }
    }

    public void onClick(View v) {
        int ViewId = v.getId();
        switch (ViewId) {
            case R.id.back:
                finish();
                break;
            case R.id.go_pay:
                // The checks run in order: payments disabled, no network, then the WeChat app
                // check when WeChat is chosen. Any failure shows a toast and stops before a
                // request is sent.
                if (!Public_Data.isSupportPay) {
                    ToastHelper.showCenterToast(this, "暂不支持支付");
                    return;
                }
                //判断网络
                if (!NetworkHelper.isNetworkAvailable(this)) {
                    ToastHelper.showNoNetworkToast(this);
                    return;
                }
                if (Pay_Way == 1) {
                    // Return values 2 and 0 each block the payment with their own toast; any other
                    // value lets it go ahead.
                    int is = SystemUtil.isWeixinAvilible(this);
                    if (is == 2) {// 没有读取权限
                        ToastHelper.showCenterToast_Bottom(this, "请先开通读取应用列表权限");
                        return;
                    } else if (is == 0) {// 不支持微信支付或未安装微信支付
                        ToastHelper.showCenterToast_Bottom(this, "请先安装微信并开通读取应用列表权限");
                        return;
                    }
                }
                goToPay();
                break;
            case R.id.pay_ali:
                // Each option click recolors both labels and swaps both check images, so only one
                // option appears selected.
                static_title_ali.setTextColor(Color.parseColor("#262626"));
                pay_ali.setImageResource(R.mipmap.l_yes);
                static_title_wx.setTextColor(Color.parseColor("#919499"));
                pay_weixin.setImageResource(R.mipmap.l_no);
                Pay_Way = 2;
                break;
            case R.id.pay_weixin:
                static_title_ali.setTextColor(Color.parseColor("#919499"));
                pay_ali.setImageResource(R.mipmap.l_no);
                static_title_wx.setTextColor(Color.parseColor("#262626"));
                pay_weixin.setImageResource(R.mipmap.l_yes);
                Pay_Way = 1;
                break;
        }
    }

    private void goToPay() {
        // Entries prepared elsewhere and kept in shared state. They are copied into a new list
        // below, so adding this order's entry leaves Public_Data.paramsArray unchanged.
        ArrayList paramsArray = Public_Data.paramsArray;

        com.alibaba.fastjson.JSONObject mapBebrry = new com.alibaba.fastjson.JSONObject();
        // The amount is read from the intent, not from the amount field.
        mapBebrry.put("payAmount", getIntent().getStringExtra("amount")); // 需要支付的钱

        if (Pay_Way == 2) {
            //支付方式（1：微信 2：支付宝）
            mapBebrry.put("payType", "2");
        } else {
            mapBebrry.put("payType", "1");
        }
        mapBebrry.put("integrationType", 4);
        mapBebrry.put("orderNo", getIntent().getStringExtra("orderNo"));
        mapBebrry.put("orderType", 1);

        ArrayList<Object> paramsArray2 = new ArrayList<Object>();
        for (int i = 0; i < paramsArray.size(); i++) {
            paramsArray2.add(paramsArray.get(i));
        }
        // This order's entry always goes last. Example: two shared entries give a payList of
        // three, and the last one carries payType, orderNo and the amount.
        paramsArray2.add(mapBebrry);

        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("payList", paramsArray2);

        new HttpHelper().initData(1, this, "api/app/order/mixPay", params, null, handler,
                Http_Post_Battery_Order_MixPay, 0, null);

        // The button is disabled for 4 seconds to block repeated submissions while the request is
        // pending.
        go_pay.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                go_pay.setEnabled(true);
            }
        }, 4000);
    }

    private void initHandler() {
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null) {
                    return;
                }
                switch (msg.what) {
                    case PAY_WeiXin:
                        LogUtil.Log("支付返" + HandlerHelper.getFlag(msg));// 111成功
                        if (HandlerHelper.getFlag(msg) == 111) { // 成功
                            ToastHelper.showCenterToast(Activity_Battery_Pay.this, "支付成功");
                            goBackCardList();
                        } else {
                            ToastHelper.showCenterToast(Activity_Battery_Pay.this, "支付失败");
                        }

                        break;
                    case PAY_ALIPAY:
                        LogUtil.Log("支付返" + HandlerHelper.getFlag(msg));// 111成功
                        if (HandlerHelper.getFlag(msg) == 111) { // 支付宝支付成功
                            LogUtil.Log("支付返1");

                            ToastHelper.showCenterToast(Activity_Battery_Pay.this, "支付成功");
                            goBackCardList();

                        } else {
                            ToastHelper.showCenterToast(Activity_Battery_Pay.this, "支付失败");
                        }

                        break;
                    // Order-detail reply: on flag 1 the order is stored in
                    // Public_Data.orderDetail, then the detail screen is opened and this one is
                    // finished.
                    case 1010112:// 获取订单详情
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1) {// 返回ok
                            Public_Data.orderDetail = (OdrOrder) msg.obj;


                            IntentHelper.startActivity(Activity_Battery_Pay.this, Activity_Order_Detail.class);
                            finish();

                        }
                        break;
                    case Http_Post_Battery_Order_MixPay:// 电池套餐综合支付
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            // On success the reply data is a JSON string whose shape depends on
                            // Pay_Way: a WXPay_Data object for WeChat, or an object whose
                            // orderInfo field is passed to AlipayHelper.
                            String Data = (String) HandlerHelper.getData(msg);
                            LogUtil.Log("组合支付：" + Data);
                            if (Pay_Way == 1) {// 微信
                                WXPay_Data wxPayData = JSON.parseObject(Data, new TypeReference<WXPay_Data>() {
                                });
                                // The appid from the reply is kept in shared state before
                                // WxPayHelper.pay starts the payment.
                                Public_Data.appid = wxPayData.getAppid();
                                WxPayHelper wxPayHelper = new WxPayHelper();
                                wxPayHelper.pay(Activity_Battery_Pay.this, wxPayData);
                            } else if (Pay_Way == 2) {// 支付宝
                                com.alibaba.fastjson.JSONObject obj = JSONObject.parseObject(Data);
                                String alipayParam = obj.getString("orderInfo");
                                AlipayHelper aliHelp = new AlipayHelper();
                                // Alipay's result comes back to this handler with the code
                                // PAY_ALIPAY.
                                aliHelp.pay(Activity_Battery_Pay.this, alipayParam, handler, PAY_ALIPAY);
                            }
                        }

                        break;
                }
            }
        };
    }

}
