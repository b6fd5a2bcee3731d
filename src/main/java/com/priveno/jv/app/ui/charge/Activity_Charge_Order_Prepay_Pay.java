/*
 * Lets the user choose Alipay or WeChat Pay, sends a prepay-start-charge request for the connector
 * passed in the intent, and hands the returned order data to the chosen payment helper. Network
 * replies and payment results all arrive as Messages on one Handler. That Handler is also stored
 * in Public_Data.handler_weixin_pay so that code outside this class can post to it. The orderNo
 * taken from the prepay reply is the shared state: each resume schedules a pay-status query that
 * only sends once orderNo is set. A "true" query result or a payment flag of 111 opens the
 * charging page and finishes this one.
 */
package com.priveno.jv.app.ui.charge;

import android.content.Intent;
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
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.pay.alipay.AliPay_Data;
import com.priveno.jv.app.frame.pay.alipay.AlipayHelper;
import com.priveno.jv.app.frame.pay.wxpay.WXPay_Data;
import com.priveno.jv.app.frame.pay.wxpay.WxPayHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_charge_order_prepay_pay)
public class Activity_Charge_Order_Prepay_Pay extends BaseActivity{
    /**
     * Wxpay and Alipay are only values of Pay_Way and are never used as Message codes.
     */
    private static final int Wxpay = 1, Alipay = 2;
    private Handler handler;
    /**
     * Starts as Alipay, so tapping go_pay before choosing a method pays through Alipay.
     */
    private int Pay_Way = Alipay;
    /**
     * Message codes for payment-SDK results; they must differ from the HTTP codes 2 and 3 below,
     * because handleMessage routes every message by what alone.
     */
    public static final int PAY_WeiXin=101;
    private static final int PAY_ALIPAY=102;
    /**
     * Passed to HttpHelper as the reply code, so each HTTP reply reaches the matching case in
     * handleMessage.
     */
    private final static int Http_Post_Order_Pay = 2, Http_Get_Order_Pay_Result = 3;
    @ContentWidget(id = R.id.waitPayAmount)
    TextView waitPayAmount;
    @ContentWidget(click = "onClick")
    LinearLayout go_pay;
    @ContentWidget(click = "onClick")
    ImageView back;
    @ContentWidget(click = "onClick")
    ImageView pay_ali;
    @ContentWidget(click = "onClick")
    ImageView pay_weixin;
    @ContentWidget(id = R.id.static_title_ali)
    TextView static_title_ali;
    @ContentWidget(id = R.id.static_title_wx)
    TextView static_title_wx;
    /**
     * orderNo stays null until a successful prepay reply. connectorId stays null if the intent
     * carries no such extra.
     */
    private String orderNo,connectorId;

    @Override
    protected void onResume() {
        super.onResume();
        // A new one-shot Timer is made on every resume; after 500 ms it calls getOrderPayResult
        // from the Timer thread, which then switches to the UI thread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                getOrderPayResult();
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 500);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any view field or onClick is used, since it binds the annotated widgets
        // and their click handler.
        AnnotationViewUtils.injectObject(this, this);
        if(getIntent()!=null){
            connectorId=getIntent().getStringExtra("connectorId");
        }
        // The handler is built before it is published; reversing these two lines would store null
        // in Public_Data.
        initHandler();
        Public_Data.handler_weixin_pay=handler;
    }
    public void goBackCardList(){
     // After 200 ms, finishes the previous activity through IntentHelper and then this one.
     handler.postDelayed(new Runnable() {
         @Override
         public void run() {
             IntentHelper.finishLastActivity();
             finish();
         }
     },200);
    }
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.go_pay:
                // Checks run in this order: pay support, then network, then, for WeChat only, the
                // install check. A result of 2 or 0 stops with a toast, and any other result goes
                // on to goToPay.
                if(!Public_Data.isSupportPay){
                    ToastHelper.showCenterToast(this,"暂不支持支付");
                    return;
                }else if (!NetworkHelper.isNetworkAvailable(this)) {
                    ToastHelper.showNoNetworkToast(this);
                    return;
                }else if (Pay_Way == Wxpay) {
                    int result = SystemUtil.isWeixinAvilible(this);//判断是否安装微信
                    if (result == 2) {
                        ToastHelper.showCenterToast(this, "请先开通读取应用列表权限");
                        return;
                    } else if (result == 0) {
                        ToastHelper.showCenterToast(this, "请先安装微信并开通读取应用列表权限");
                        return;
                    }
                }
                goToPay();
                break;
            case R.id.pay_ali:
                // The chosen method gets dark text and the yes icon, the other gets grey text and
                // the no icon, and Pay_Way records the choice for goToPay and the prepay reply.
                static_title_ali.setTextColor(Color.parseColor("#262626"));
                pay_ali.setImageResource(R.mipmap.l_yes);
                static_title_wx.setTextColor(Color.parseColor("#919499"));
                pay_weixin.setImageResource(R.mipmap.l_no);
                Pay_Way = Alipay;
                break;
            case R.id.pay_weixin:
                static_title_ali.setTextColor(Color.parseColor("#919499"));
                pay_ali.setImageResource(R.mipmap.l_no);
                static_title_wx.setTextColor(Color.parseColor("#262626"));
                pay_weixin.setImageResource(R.mipmap.l_yes);
                Pay_Way = Wxpay;
                break;
        }
    }
    private void goToPay(){
        JSONObject jsonObject=new JSONObject();
        // integrationType and payAmount are fixed values; payType is "1" for WeChat and "2" for
        // Alipay, both sent as strings.
        jsonObject.put("integrationType",4);
        jsonObject.put("connectorId",connectorId);
        if(Pay_Way==Wxpay){
            jsonObject.put("payType","1");
        }else {
            jsonObject.put("payType","2");
        }
        jsonObject.put("payAmount","200");
       // The reply comes back on handler with what Http_Post_Order_Pay.
       new HttpHelper().initData(1, this, "api/app/chgOrder/prepayStartCharge",jsonObject,null,handler,Http_Post_Order_Pay,0,null);
        // Blocks repeat taps for 4000 ms so a second prepay is not sent at once; the button is
        // re-enabled by time alone, whether or not a reply has come.
        go_pay.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                go_pay.setEnabled(true);
            }
        },4000);
    }
    /**
     * This can run on every resume. It does nothing until orderNo is known, so a resume before any
     * prepay sends no request, nor once the page has finished.
     */
    void getOrderPayResult() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.Log("---payResult---"+"获取支付信息");
                if (orderNo == null || isFinishing()) {   //判断订单号是否为空
                    return;//为空
                }
                String url = "api/app/chgOrder/queryOrderPayResult" + "?orderNo=" +orderNo;
                new HttpHelper().initData(3, Activity_Charge_Order_Prepay_Pay.this, url, null,null,handler,Http_Get_Order_Pay_Result,0,null);
            }
        });
    }

    void pushHomeChargePage( ) {//跳转充电中页面
        // Passes on the order, the connector and supportPrepay "1". Finishing afterwards means
        // Back from the charging page does not return here.
        Intent intent = new Intent(this, Activity_Charge_Order_Ing.class);
        intent.putExtra("orderNo",orderNo);
        intent.putExtra("connectorId",connectorId);
        intent.putExtra("supportPrepay","1");
        startActivity(intent);
        Activity_Charge_Order_Prepay_Pay.this.finish();
    }

    private void initHandler(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages can still be delivered after handler is cleared or the page has
                // finished (after one success opened the charging screen), so they are dropped then.
                if(handler==null||isFinishing())return;
                switch (msg.what){
                    case Http_Post_Order_Pay:
                         // A flag other than 1 means the request failed: the submit dialog is
                         // closed and nothing else happens.
                         if(HandlerHelper.getFlag(msg)!=1) {
                             SubmitDialog.closeSubmitDialog();
                             return;
                         }
                        String data=(String)HandlerHelper.getData(msg);
                        // The reply is first parsed as AliPay_Data only to read orderNo, whatever
                        // the pay way. Storing orderNo before the payment app opens lets the query
                        // on the next resume find the order.
                        AliPay_Data aliPay_data=JSON.parseObject(data, new TypeReference<AliPay_Data>() {});
                        orderNo=  aliPay_data.getOrderNo();
                        LogUtil.Log("----orderNo---: "+ orderNo);
                        if(Pay_Way==Alipay){
                            AlipayHelper alipayHelper = new AlipayHelper();
                            alipayHelper.pay(Activity_Charge_Order_Prepay_Pay.this, aliPay_data.getOrderInfo(), handler, PAY_ALIPAY);
                        }else if(Pay_Way==Wxpay){
                            // For WeChat the same JSON is parsed again as WXPay_Data, and its
                            // appid is stored in Public_Data before the pay call.
                            WXPay_Data wxpay_Data= JSON.parseObject(data, new TypeReference<WXPay_Data>() {});
                            Public_Data.appid=wxpay_Data.getAppid();
                            LogUtil.Log("----wxpay_Data---: "+ wxpay_Data);
                            WxPayHelper wxPayHelper = new WxPayHelper();
                            wxPayHelper.pay(Activity_Charge_Order_Prepay_Pay.this, wxpay_Data);
                        }
                        break;
                    case Http_Get_Order_Pay_Result:
                        if(HandlerHelper.getFlag(msg)!=1) {
                            SubmitDialog.closeSubmitDialog();
                            return;
                        }
                        String data_pay=(String)HandlerHelper.getData(msg);
                        LogUtil.Log("---payResult---"+data_pay);
                        // Only the exact string "true" counts as paid. Anything else, including a
                        // resume before the server has confirmed payment, shows the retry toast
                        // and stays on this page.
                        if(data_pay.equals("true")) {//返回是否已支付
                            LogUtil.Log("---payResult---"+"支付成功");
                            pushHomeChargePage( );
                        }else{
                            LogUtil.Log("---payResult---"+"支付失败");
                            ToastHelper.showCenterToast(Activity_Charge_Order_Prepay_Pay.this,"未查询到支付信息请重试");
                        }
                        break;
                    case PAY_WeiXin:
                        LogUtil.Log("支付返"+HandlerHelper.getFlag(msg));
                        // 111 is the success flag; any other flag shows the failure toast and
                        // keeps the page open.
                        if(HandlerHelper.getFlag(msg) == 111){
                            ToastHelper.showCenterToast(Activity_Charge_Order_Prepay_Pay.this,"支付成功" );
                            pushHomeChargePage( );
                        }else{
                            ToastHelper.showCenterToast(Activity_Charge_Order_Prepay_Pay.this,"支付失败" );
                        }
                        break;
                    // AlipayHelper was given PAY_ALIPAY as its reply code when pay was called, so
                    // its result arrives here and uses the same 111 success flag as WeChat.
                    case PAY_ALIPAY:// 支付宝同步返回
                        LogUtil.Log("支付返"+HandlerHelper.getFlag(msg));
                        if(HandlerHelper.getFlag(msg) == 111){
                            LogUtil.Log("支付返1");
                            ToastHelper.showCenterToast(Activity_Charge_Order_Prepay_Pay.this,"支付成功" );
                            pushHomeChargePage( );
                        }else{
                            ToastHelper.showCenterToast(Activity_Charge_Order_Prepay_Pay.this,"支付失败" );
                        }
                        break;
                }
            }
        };
    }
}
