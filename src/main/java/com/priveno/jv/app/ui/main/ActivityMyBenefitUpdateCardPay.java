/*
 * Pays for upgrading a purchased card to the chosen target pack. onCreate reads amount, name,
 * target id and purchase id from the Intent, shows the amount, publishes the handler in
 * Public_Data.handler_weixin_pay and asks the server to recalculate the cost. On pay, the code
 * checks support, network and WeChat availability, then creates the upgrade order. When the
 * orderNo comes back, goToPay requests payment data and passes it to Alipay or WeChat, or treats a
 * zero amount as paid. Every reply and payment result arrives in the one handler, and flag 111
 * means success, after which goBackCardList returns to ActivityMyBenefits.
 */
package com.priveno.jv.app.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.priveno.jv.app.data.bean.ICBenefitUpdateCalculate;
import com.priveno.jv.app.data.bean.ICBuyPowerPackOrderResult;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.pay.alipay.AlipayHelper;
import com.priveno.jv.app.frame.pay.wxpay.WXPay_Data;
import com.priveno.jv.app.frame.pay.wxpay.WxPayHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.util.LogUtil;

import java.util.Locale;

/**
 * 从特权卡片页面进入，支付升级该卡的费用
 */
@ContentView(R.layout.activity_my_benefit_buy_pay)
public class ActivityMyBenefitUpdateCardPay extends BaseActivity {

    //点击
    @ContentWidget(click = "onClick")
    ImageView back;                         //返回
    @ContentWidget(click = "onClick")
    LinearLayout go_pay;                    //支付
    @ContentWidget(click = "onClick")
    ImageView pay_weixin;                   //微信图标
    @ContentWidget(click = "onClick")
    ImageView pay_ali;                      //支付宝图标

    //文本
    @ContentWidget(id = R.id.static_title_wx)
    TextView static_title_wx;               //微信文字
    @ContentWidget(id = R.id.static_title_ali)
    TextView static_title_ali;              //支付宝文字
    @ContentWidget(id = R.id.old_waitPayAmount)
    TextView old_waitPayAmount;             //优惠前
    @ContentWidget(id = R.id.waitPayAmount)
    TextView waitPayAmount;                 //优惠后
    @ContentWidget(id = R.id.title)
    TextView title;                         //标题

    //数据
    private int Pay_Way = 2;                       //支付方式 1-微信 2-支付宝
    /**
     * Result code for WeChat payment. It is public, and because the handler is published through
     * Public_Data.handler_weixin_pay, WeChat results can be posted to this screen under this code.
     */
    public static final int PAY_WeiXin = 101;     //微信支付
    private static final int PAY_ALIPAY = 102;    //支付宝支付
    private Handler handler;
    /**
     * Starts as the text passed in from the option list and is replaced by the recalculated cost.
     * goToPay sends it as payAmount, and Float.parseFloat reads it for the zero check.
     */
    private String amount;                         //支付金额
    private String cardItemName;                   //充电包名称
    private String targetCardPackId;               //充电包ID
    private String cardPurchaseId;               //套餐卡id



    /*********** 数据 **************/
    private static final int HTTP_POST_POWERPACK_ORDER = 1;        //创建升级订单
    private static final int Http_Post_Order_Pay = 2;              // 获取订单支付信息

    private static final int Http_Get_Card_Upgrade_Calculate = 3; // 计算升级费用



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnnotationViewUtils.injectObject(this, this);

        if (getIntent() != null) {
            amount = getIntent().getStringExtra("amount");
            cardItemName = getIntent().getStringExtra("cardItemName");
            targetCardPackId = getIntent().getStringExtra("targetCardPackId");
            cardPurchaseId = getIntent().getStringExtra("cardPurchaseId");

            // The title falls back to the layout's own text when no cardItemName extra is given.
            String _title= getIntent().getStringExtra("cardItemName");
            if(_title!=null){
                title.setText(_title);
            }
        }
        waitPayAmount.setText(amount);

        // The handler must exist before it is stored in Public_Data below and before
        // updateCardCost passes it to the request. Otherwise null would be published and the reply
        // lost.
        initHandler();

        Public_Data.handler_weixin_pay=this.handler;

        //价格
        old_waitPayAmount.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG );
        // Both labels start with the passed-in amount. Only waitPayAmount is later overwritten by
        // the calculation, so the struck-through label keeps the original figure.
        old_waitPayAmount.setText(amount);

        updateCardCost();
    }

    /**
     * 计算更新卡的费用
     */
    public void updateCardCost(){
        // Both ids travel as query parameters. The reply reaches the handler as
        // Http_Get_Card_Upgrade_Calculate, with an ICBenefitUpdateCalculate in msg.obj.
        String url =  "api/app/card/upgrade/calculate"+"?cardPurchaseId="+cardPurchaseId+"&targetCardPackId="+targetCardPackId;
        new HttpHelper().initData(3, this, url, null, null, handler, Http_Get_Card_Upgrade_Calculate, 2, new TypeReference<ICBenefitUpdateCalculate>() {});

    }


    /**支付成功返回**/
    public void goBackCardList(){
        // After 200 ms, CLEAR_TOP with SINGLE_TOP reuses an existing ActivityMyBenefits in the
        // task and removes the activities above it. finish also closes this screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ActivityMyBenefitUpdateCardPay.this,
                        ActivityMyBenefits.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        }, 200);
    }



    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.go_pay:
                //先检查设备是否支持
                if (!Public_Data.isSupportPay) {
                    ToastHelper.showCenterToast(this, "暂不支持支付");
                    return;
                }
                if (!NetworkHelper.isNetworkAvailable(this)) {
                    ToastHelper.showNoNetworkToast(this);
                    return;
                }
                // The WeChat check runs only when WeChat is selected. A result of 2 means the
                // app-list permission is missing, 0 means WeChat is not installed, and any other
                // value lets payment go on.
                if (Pay_Way == 1) {
                    int isWeixinAvilible = SystemUtil.isWeixinAvilible(this);
                    if (isWeixinAvilible == 2) {
                        ToastHelper.showCenterToast(this, "请先开通读取应用列表权限");
                        return;
                    } else if (isWeixinAvilible == 0) {
                        ToastHelper.showCenterToast(this, "请先安装微信并开通读取应用列表权限");
                        return;
                    }
                }

                //支付场景 先创建订单->再支付
                go_pay.setEnabled(false);
                Handler delayHandler=new Handler();
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        go_pay.setEnabled(true);
                    }
                },4000);


                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cardPurchaseId", cardPurchaseId);
                jsonObject.put("targetCardPackId", targetCardPackId);
                // payType is 1 for WeChat and 2 for Alipay, the same mapping goToPay uses.
                jsonObject.put("payType", Pay_Way == 1 ? "1" : "2");


                LogUtil.Log("jsonObject");
                LogUtil.Log(jsonObject);
                // The reply is parsed into ICBuyPowerPackOrderResult and handled under
                // HTTP_POST_POWERPACK_ORDER, which continues to goToPay when an orderNo is
                // present.
                new HttpHelper().initData(1, this, "api/app/card/upgrade/execute", jsonObject,
                        null, handler, HTTP_POST_POWERPACK_ORDER, 2, new TypeReference<ICBuyPowerPackOrderResult>() {
                        });
                break;
            case R.id.pay_weixin:
                //微信支付
                static_title_ali.setTextColor(Color.parseColor("#919499"));
                pay_ali.setImageResource(R.mipmap.l_no);
                static_title_wx.setTextColor(Color.parseColor("#262626"));
                pay_weixin.setImageResource(R.mipmap.l_yes);
                Pay_Way = 1;
                break;
            case R.id.pay_ali:
                //支付宝支付
                static_title_ali.setTextColor(Color.parseColor("#262626"));
                pay_ali.setImageResource(R.mipmap.l_yes);
                static_title_wx.setTextColor(Color.parseColor("#919499"));
                pay_weixin.setImageResource(R.mipmap.l_no);
                Pay_Way = 2;
                break;
        }
    }


    /**获取订单支付信息**/
    private void goToPay(String orderNo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("integrationType", 4);
        jsonObject.put("orderNo", orderNo);
        jsonObject.put("payType", Pay_Way == 1 ? "1" : "2");
        jsonObject.put("orderType", "6");
        // payAmount is the current amount string, which may already hold the recalculated cost
        // from Http_Get_Card_Upgrade_Calculate.
        jsonObject.put("payAmount", amount);
        // payType 支付类型(1-微信 2-支付宝)
        new HttpHelper().initData(1, this, "api/app/order/pay", jsonObject, null, handler, Http_Post_Order_Pay, 0, null);
    }


    //处理网络请求与支付结果
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null) {
                    return;
                }
                ICBuyPowerPackOrderResult orderResult;
                ICBenefitUpdateCalculate updateCalculate;
                switch (msg.what) {
                    case PAY_WeiXin:
                        LogUtil.Log("支付返" + HandlerHelper.getMessage(msg));
                        // For both WeChat and Alipay, a flag of 111 is the only value treated as
                        // paid. Any other flag shows a failure toast and stays on this screen.
                        if (HandlerHelper.getFlag(msg) == 111) {
                            ToastHelper.showCenterToast(ActivityMyBenefitUpdateCardPay.this, "支付成功");
                            goBackCardList();
                        } else {
                            ToastHelper.showCenterToast(ActivityMyBenefitUpdateCardPay.this, "支付失败");
                        }
                        break;
                    case PAY_ALIPAY:
                        LogUtil.Log("支付返" + HandlerHelper.getFlag(msg));
                        if (HandlerHelper.getFlag(msg) == 111) {
                            LogUtil.Log("支付返1");
                            ToastHelper.showCenterToast(ActivityMyBenefitUpdateCardPay.this, "支付成功");
                            goBackCardList();
                        } else {
                            ToastHelper.showCenterToast(ActivityMyBenefitUpdateCardPay.this, "支付失败");
                        }
                        break;
                    case HTTP_POST_POWERPACK_ORDER:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            orderResult = (ICBuyPowerPackOrderResult) msg.obj;
                            LogUtil.Log("---orderResult.orderNo---" + orderResult.getOrderNo());
                            // The order call can succeed without creating an order. In that case
                            // there is no orderNo and the server's message is shown instead.
                            if (orderResult.getOrderNo() == null) {
                                ToastHelper.showCenterToast(ActivityMyBenefitUpdateCardPay.this, orderResult.getMessage());
                            } else {
                                //支付接口
                                goToPay(orderResult.getOrderNo());
                            }
                        } else{
                            // When the order request fails, the text is read from the message key
                            // of the Bundle, and the submit dialog is closed.
                            String data = msg.getData().getString("message");
                            ToastHelper.showCenterToast(ActivityMyBenefitUpdateCardPay.this, data);
                            SubmitDialog.closeSubmitDialog();
                        }
                        break;
                    case Http_Post_Order_Pay:
                        if (HandlerHelper.getFlag(msg) == 1) {

                            // A cost of zero skips the payment app. For example, "0.00" parses to
                            // 0.0f, so success is shown straight away and the screen returns to
                            // the card list.
                            if(Float.parseFloat(amount)==0){
                                ToastHelper.showCenterToast(ActivityMyBenefitUpdateCardPay.this, "支付成功");
                                goBackCardList();
                                return;
                            }


                            if (Pay_Way == 2) {
                                //调用支付宝支付
                                String data = HandlerHelper.getData(msg);
                                new AlipayHelper().pay(ActivityMyBenefitUpdateCardPay.this, data, handler, PAY_ALIPAY);
                            } else if (Pay_Way == 1) {
                                //调用微信支付
                                String data = HandlerHelper.getData(msg);
                                // The WeChat payment data is parsed into WXPay_Data, and its appid
                                // is stored in Public_Data.appid before WxPayHelper.pay is called.
                                WXPay_Data wxpay_Data = JSON.parseObject(data, new TypeReference<WXPay_Data>() {
                                });
                                Public_Data.appid = wxpay_Data.getAppid();

                                LogUtil.Log("----wxpay_Data---: " + wxpay_Data);
                                new WxPayHelper().pay(ActivityMyBenefitUpdateCardPay.this, wxpay_Data);
                            }
                        } else {
                            String data = HandlerHelper.getMessage(msg);
                            if (data == null) {
                                ToastHelper.showCenterToast(ActivityMyBenefitUpdateCardPay.this, "请求失败请重试");
                            } else {
                                ToastHelper.showCenterToast(ActivityMyBenefitUpdateCardPay.this, data);
                            }
                            LogUtil.Log("http:--支付返回" + data);

                            //支付失败请求重新获取支付金额
                            updateCardCost();
                            SubmitDialog.closeSubmitDialog();
                        }
                        break;
                    case Http_Get_Card_Upgrade_Calculate:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            updateCalculate = (ICBenefitUpdateCalculate) msg.obj;
                            // Locale.US keeps a dot as the decimal separator so that
                            // Float.parseFloat can read the string back. For example, 30 becomes
                            // "30.00". On a failed calculation, the amount passed in is kept.
                            amount  =  String.format(Locale.US, "%.2f",updateCalculate.getUpgradeCost().floatValue());
                            waitPayAmount.setText(amount);
                        }
                        break;
                }
            }
        };
    }




}
