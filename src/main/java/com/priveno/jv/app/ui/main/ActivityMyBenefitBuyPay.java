/*
 * Drives the checkout screen for buying a pack: a power pack when orderType is "3", a card pack
 * otherwise. onCreate reads the order from the intent, shows the price, builds the message handler
 * and requests the usable coupons. Tapping pay creates the order over HTTP. The handler's reply
 * calls goToPay, and that reply either completes a fully discounted order or hands off to Alipay
 * or WeChat, whose results come back to the same handler. Coupon choice happens in a separate
 * screen, and its result sets couponCode and discountAmount, which goToPay sends with the payment
 * request.
 */
package com.priveno.jv.app.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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
import com.priveno.jv.app.data.bean.CouponCard;
import com.priveno.jv.app.data.bean.CouponCardData;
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
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Every HTTP reply and payment result arrives as a Message on the single handler, and its what
 * code decides which step of the flow runs next.
 */
@ContentView(R.layout.activity_my_benefit_buy_pay)
public class ActivityMyBenefitBuyPay extends BaseActivity {


    // 1: WeChat, 2: Alipay
    private int Pay_Way = 2;

    /**
     * Built in initHandler from onCreate and also stored in Public_Data.handler_weixin_pay, so
     * WeChat results reach it as well.
     */
    private Handler handler;

    /**
     * Used three ways: as the WeChat result message code, as the request code for the coupon
     * screen, and as the result code onActivityResult expects back from that screen.
     */
    public static final int PAY_WeiXin = 101;

    /**
     * Passed to AlipayHelper.pay so the Alipay result comes back to the handler under this code.
     */
    private static final int PAY_ALIPAY = 102;

    public static final int RequestCode_REQUEST_INSTALL_PACKAGESE = 103;

    /**
     * The HTTP reply codes (1, 2 and 0x6D, which is 109) differ from 101 and 102, so one switch
     * can route every message.
     */
    private static final int HTTP_POST_POWERPACK_ORDER = 0x01;

    private static final int Http_Post_Order_Pay = 0x02;
    private static final int HTTP_GET_APP_COUPON_LIST = 0x6D;

    @ContentWidget(id = R.id.title)
    TextView title;
    /**
     * Carries only a click target, and onClick's switch handles it under R.id.back.
     */
    @ContentWidget(click = "onClick")
    ImageView back;

    @ContentWidget(click = "onClick")
    LinearLayout go_pay;

    @ContentWidget(id = R.id.static_title_ali)
    TextView static_title_ali;
    @ContentWidget(id = R.id.static_title_wx)
    TextView static_title_wx;

    @ContentWidget(click = "onClick")
    ImageView pay_ali;
    @ContentWidget(click = "onClick")
    ImageView pay_weixin;

    /**
     * Shows the amount still to pay after any coupon, while old_waitPayAmount keeps the original
     * price struck through.
     */
    @ContentWidget(id = R.id.waitPayAmount)
    TextView waitPayAmount;

    @ContentWidget(id = R.id.coupon_base_linear_layout)
    LinearLayout coupon_base_linear_layout;
    @ContentWidget(id = R.id.coupon_detail_text_view)
    TextView coupon_detail_text_view;
    @ContentWidget(id = R.id.coupon_detail_image)
    ImageView coupon_detail_image;
    @ContentWidget(id = R.id.old_waitPayAmount)
    TextView old_waitPayAmount;
    @ContentWidget(click = "onClick")
    LinearLayout select_coupon_linear_layout;
    /**
     * Holds the count and the summed value of the coupons from the last list reply, so that
     * clearing a chosen coupon can restore the summary.
     */
    private int canUseCouponNumber = 0;
    private float canUseCouponAmount = 0;
    /**
     * A null couponCode and a discountAmount of 0 both mean no coupon is applied, and goToPay adds
     * coupon fields only when both are set.
     */
    private String couponCode;
    private float discountAmount = 0;

    /**
     * The price as a string from the intent, parsed with Float.parseFloat or Float.valueOf in
     * several places, so it must be numeric.
     */
    private String amount;
    private String vin;

    private String plate;
    /**
     * Must be non-null because equals is called on it, and "3" picks the power pack endpoint and
     * coupon type 2, any other value the card pack endpoint and type 1.
     */
    private String orderType;
    private String packType;

    private String powerPackId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run first, since the widget fields are used right after it, starting
        // with title.setText.
        AnnotationViewUtils.injectObject(this, this);
        if (getIntent() != null) {
            vin = getIntent().getStringExtra("vin");
            plate = getIntent().getStringExtra("plate");
            powerPackId = getIntent().getStringExtra("powerPackId");
            amount = getIntent().getStringExtra("amount");
            orderType = getIntent().getStringExtra("orderType");
            // packType stays null when the extra is absent, and the order body then leaves the
            // field out.
            if (getIntent().hasExtra("packType")) {
                packType = getIntent().getStringExtra("packType");
            }

            String cardItemName = getIntent().getStringExtra("cardItemName");
            if (cardItemName != null) {
                title.setText(cardItemName);
            }
        }

        waitPayAmount.setText(amount);
        initHandler();

        // Runs after initHandler, because before it the field is still null and null would be
        // published.
        Public_Data.handler_weixin_pay = handler;


        select_coupon_linear_layout.setVisibility(View.VISIBLE);
        old_waitPayAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        old_waitPayAmount.setText(amount);
        // Called after initHandler so the coupon reply has a handler to land on.
        getCouponList();

    }

    /**
     * Stores the coupon count and total, then styles the coupon row. When both are positive the
     * row is highlighted, for example 3 coupons totalling 25.5 render as "3张可用，最高抵扣¥25.50元".
     * Otherwise it shows a grey "暂无可用".
     */
    private void setCouponDataWith(int number, float amount) {
        canUseCouponNumber = number;
        canUseCouponAmount = amount;
        if (canUseCouponNumber > 0 && canUseCouponAmount > 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_my_benefit_select_coupons_select_bg_corners_12);
            coupon_base_linear_layout.setBackground(drawable);
            String infoString = String.format("%d张可用，最高抵扣¥%.2f元", canUseCouponNumber, canUseCouponAmount);
            coupon_detail_text_view.setText(infoString);
            coupon_detail_text_view.setTextColor(Color.parseColor("#FF8000"));
            coupon_detail_image.setImageResource(R.mipmap.my_benefit_coupon_next_icon);
        } else {
            coupon_base_linear_layout.setBackgroundColor(Color.WHITE);
            coupon_detail_text_view.setText("暂无可用");
            coupon_detail_text_view.setTextColor(Color.parseColor("#A6A6A6"));
            coupon_detail_image.setImageResource(R.mipmap.my_benefit_coupon_next_icon_dark);
        }
    }


    /**
     * Maps orderType to the coupon type, with "3" giving 2 and anything else 1. It then requests
     * the first page of up to 100 available coupons for this vin and the stored account. The reply
     * arrives under HTTP_GET_APP_COUPON_LIST as CouponCardData.
     */
    public void getCouponList() {
        int type = 1;
        if (orderType.equals("3")) {
            type = 2;
        }
        String userID = SharedPreferenceHelper.getAccount(this);
        String getURL = "api/app/coupons/page?vin=" + vin + "&page=1&size=100&available=1&orderType=" + type + "&phone=" + userID;
        new HttpHelper().initData(3, this, getURL, null, null, handler, HTTP_GET_APP_COUPON_LIST, 2, new TypeReference<CouponCardData>() {
        });


    }


    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.go_pay:

                //支持支付
                if (!Public_Data.isSupportPay) {
                    ToastHelper.showCenterToast(this, "暂不支持支付");
                    return;
                }


                if (!NetworkHelper.isNetworkAvailable(this)) {
                    ToastHelper.showNoNetworkToast(this);
                    return;
                }


                // For WeChat, a check result of 2 or 0 stops with a toast asking for the app-list
                // permission or for WeChat to be installed, and any other value proceeds.
                if (Pay_Way == 1) {
                    int result = SystemUtil.isWeixinAvilible(this);
                    if (result == 2) {
                        ToastHelper.showCenterToast(this, "请先开通读取应用列表权限");
                        return;
                    }
                    if (result == 0) {
                        ToastHelper.showCenterToast(this, "请先安装微信并开通读取应用列表权限");
                        return;
                    }
                }


                // The button stays disabled for 4 seconds so repeated taps cannot send a second
                // order request in that window.
                go_pay.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        go_pay.setEnabled(true);
                    }
                }, 4000);

                JSONObject jsonObject = new JSONObject();

                // The endpoint and the id key follow orderType, and powerPackId is sent under
                // either key.
                String path = "";
                if (orderType.equals("3")) {
                    path = "api/app/powerPack/order";
                    jsonObject.put("powerPackId", powerPackId);
                } else {
                    path = "api/app/cardPack/order";
                    jsonObject.put("cardPackId", powerPackId);
                }

                jsonObject.put("plate", plate);
                jsonObject.put("vin", vin);

                jsonObject.put("payType", Pay_Way == 1 ? "1" : "2");

                if (packType != null) {
                    jsonObject.put("packType", packType);
                }

                LogUtil.Log("jsonObject");
                LogUtil.Log(jsonObject);
                // Creates the order, and the reply comes back under HTTP_POST_POWERPACK_ORDER
                // parsed as ICBuyPowerPackOrderResult.
                new HttpHelper().initData(1, this, path, jsonObject, null, handler, HTTP_POST_POWERPACK_ORDER, 2, new TypeReference<ICBuyPowerPackOrderResult>() {
                });
                break;
            // The two pay cases restyle both options so exactly one looks selected, then set
            // Pay_Way to match.
            case R.id.pay_ali:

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
            case R.id.select_coupon_linear_layout:
                Intent intent = new Intent(this, ActivityMyBenefitSelectCouponList.class);
                intent.putExtra("vin", vin);
                // Uses the same orderType mapping as getCouponList, but passes the type as a
                // string.
                if (orderType.equals("3")) {
                    intent.putExtra("orderType", "2");
                } else {
                    intent.putExtra("orderType", "1");
                }
                if (couponCode != null) {
                    intent.putExtra("couponCode", couponCode);
                }
                // Float.valueOf throws if amount is null or not numeric.
                intent.putExtra("orderAmount", Float.valueOf(amount));
                // The reply is matched by result code in onActivityResult, not by this request
                // code.
                startActivityForResult(intent, ActivityMyBenefitBuyPay.PAY_WeiXin);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of PAY_WeiXin is handled, and a cardAmount of 0 means the user
        // cleared the coupon.
        if (resultCode == ActivityMyBenefitBuyPay.PAY_WeiXin) {
            float cardAmount = data.getFloatExtra("cardAmount", 0);
            if (cardAmount == 0) {
                old_waitPayAmount.setVisibility(View.INVISIBLE);
                waitPayAmount.setText(amount);

                // Re-renders the list summary from the stored count and total, which undoes the
                // "已抵扣" text.
                setCouponDataWith(canUseCouponNumber, canUseCouponAmount);

                pay_ali.setClickable(true);
                pay_weixin.setClickable(true);

                discountAmount = 0;
                couponCode = null;

                // Re-highlights whichever method Pay_Way still holds, because a full discount may
                // have greyed both out.
                if (Pay_Way == 1) {
                    static_title_wx.setTextColor(Color.parseColor("#262626"));
                    pay_weixin.setImageResource(R.mipmap.l_yes);
                } else {
                    static_title_ali.setTextColor(Color.parseColor("#262626"));
                    pay_ali.setImageResource(R.mipmap.l_yes);
                }
            } else {
                String code = data.getStringExtra("couponCode");

                String infoString = String.format("已抵扣¥%.2f元", cardAmount);
                coupon_detail_text_view.setText(infoString);
                coupon_detail_text_view.setTextColor(Color.parseColor("#FF8000"));
                coupon_detail_image.setImageResource(R.mipmap.my_benefit_coupon_next_icon);
                coupon_base_linear_layout.setBackgroundColor(Color.WHITE);

                old_waitPayAmount.setVisibility(View.VISIBLE);

                // These two values are what goToPay and the Http_Post_Order_Pay branch read later.
                discountAmount = cardAmount;
                couponCode = code;

                // For example, amount "50" with cardAmount 20 gives 30, and both methods stay
                // clickable. With cardAmount 60 the result is -10, clamped to 0, and both methods
                // are greyed and made unclickable.
                float amountValue = Float.parseFloat(amount);
                amountValue = amountValue - cardAmount;
                if (amountValue <= 0) {
                    amountValue = 0;

                    static_title_ali.setTextColor(Color.parseColor("#919499"));
                    pay_ali.setImageResource(R.mipmap.l_no);
                    pay_ali.setClickable(false);


                    static_title_wx.setTextColor(Color.parseColor("#919499"));
                    pay_weixin.setImageResource(R.mipmap.l_no);
                    pay_weixin.setClickable(false);


                } else {


                    pay_ali.setClickable(true);
                    pay_weixin.setClickable(true);


                    if (Pay_Way == 1) {
                        static_title_wx.setTextColor(Color.parseColor("#262626"));
                        pay_weixin.setImageResource(R.mipmap.l_yes);
                    } else {
                        static_title_ali.setTextColor(Color.parseColor("#262626"));
                        pay_ali.setImageResource(R.mipmap.l_yes);
                    }


                }

                String info = String.format("%.2f", amountValue);
                waitPayAmount.setText(info);

                //全额抵扣
                if (amountValue == 0) {
                    infoString = String.format("已抵扣" + amount + "元");
                    coupon_detail_text_view.setText(infoString);
                }


            }
        }
    }

    /**
     * Closes the screen 200 ms later, posted on the activity's handler.
     */
    public void goBackCardList() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }


    /**
     * Sends the payment request for a created order. Coupon fields and payAmount are added only
     * when a coupon is applied. The reply comes under Http_Post_Order_Pay with no type reference,
     * so the handler reads its raw data string.
     */
    private void goToPay(String orderNo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("integrationType", 4);
        jsonObject.put("orderNo", orderNo);//String 订单号
        jsonObject.put("payType", Pay_Way == 1 ? "1" : "2"); // 1、微信, 2、支付宝
        jsonObject.put("orderType", orderType);


        if (couponCode != null && discountAmount > 0) {
            jsonObject.put("couponCode", couponCode);
            jsonObject.put("discountAmount", discountAmount);
            float amountValue = Float.parseFloat(amount);
            amountValue = amountValue - discountAmount;

            if (amountValue < 0) {
                amountValue = 0;
            }
            // Locale.US keeps a dot as the decimal separator, so amount "50" with a discount of 20
            // is sent as "30.00".
            jsonObject.put("payAmount", String.format(Locale.US, "%.2f", amountValue));
        }


        String path = "api/app/order/pay";
        new HttpHelper().initData(1, this,
                path, jsonObject, null,
                handler, Http_Post_Order_Pay, 0, null);
    }


    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Ignores messages once the handler field is null.
                if (handler == null)
                    return;

                int flag;
                switch (msg.what) {
                    case PAY_ALIPAY:

                        LogUtil.Log("支付返" + HandlerHelper.getFlag(msg));
                        flag = HandlerHelper.getFlag(msg);
                        // Only a flag of 111 is reported as a successful payment and closes the
                        // screen, and every other value shows the failure toast.
                        if (flag == 111) {
                            LogUtil.Log("支付返1");
                            ToastHelper.showCenterToast(ActivityMyBenefitBuyPay.this, "支付成功");
                            goBackCardList();
                        } else {
                            ToastHelper.showCenterToast(ActivityMyBenefitBuyPay.this, "支付失败");
                        }
                        break;

                    case PAY_WeiXin:   //微信支付
                        LogUtil.Log("支付返" + HandlerHelper.getFlag(msg));
                        flag = HandlerHelper.getFlag(msg);
                        if (flag == 111) {
                            ToastHelper.showCenterToast(ActivityMyBenefitBuyPay.this, "支付成功");
                            goBackCardList();
                        } else {
                            ToastHelper.showCenterToast(ActivityMyBenefitBuyPay.this, "支付失败");
                        }
                        break;

                    case HTTP_POST_POWERPACK_ORDER:
                        flag = HandlerHelper.getFlag(msg);

                        // A flag of 1 carries the created order, whose number is passed to
                        // goToPay. Otherwise the server message from the bundle is shown and the
                        // submit dialog is closed.
                        if (flag == 1) {
                            ICBuyPowerPackOrderResult orderResult = (ICBuyPowerPackOrderResult) msg.obj;
                            LogUtil.Log("---orderResult.orderNo---" + orderResult.getOrderNo());

                            goToPay(orderResult.getOrderNo());
                        } else {
                            String showString = msg.getData().getString("message");
                            ToastHelper.showCenterToast(ActivityMyBenefitBuyPay.this, showString);
                            SubmitDialog.closeSubmitDialog();
                        }
                        break;

                    case Http_Post_Order_Pay:
                        flag = HandlerHelper.getFlag(msg);
                        if (flag == 1) {
                            float amountValue = Float.parseFloat(amount);
                            // When the coupon covers the whole price, no third-party payment
                            // starts. For example, amount "50" with discountAmount 50 goes
                            // straight to the success path.
                            if (couponCode != null && discountAmount >= amountValue) {
                                ToastHelper.showCenterToast(ActivityMyBenefitBuyPay.this, "支付成功");
                                goBackCardList();
                            } else if (Pay_Way == 2) {   //支付宝支付
                                // 调用支付宝支付
                                AlipayHelper alipay = new AlipayHelper();
                                // The reply data string is handed to Alipay as-is, together with
                                // this handler and PAY_ALIPAY for the result.
                                String orderString = HandlerHelper.getData(msg);
                                alipay.pay(ActivityMyBenefitBuyPay.this, orderString, handler, PAY_ALIPAY);
                            } else if (Pay_Way == 1) {  //微信支付

                                WXPay_Data wxpay_Data = JSON.parseObject(HandlerHelper.getData(msg),
                                        new TypeReference<WXPay_Data>() {
                                        });
                                // The appid from the reply is stored globally before the WeChat
                                // payment is launched.
                                Public_Data.appid = wxpay_Data.getAppid();
                                LogUtil.Log("----wxpay_Data---: " + wxpay_Data);
                                WxPayHelper wxPayHelper = new WxPayHelper();
                                wxPayHelper.pay(ActivityMyBenefitBuyPay.this, wxpay_Data);
                            }
                        } else {
                            SubmitDialog.closeSubmitDialog();
                        }
                        break;
                    case HTTP_GET_APP_COUPON_LIST:

                        flag = HandlerHelper.getFlag(msg);
                        if (flag == 1) {
                            CouponCardData bean = (CouponCardData) msg.obj;
                            // Counts the coupons and sums their amounts, so 10 and 15.5 become
                            // setCouponDataWith(2, 25.5). An empty list or a failed request falls
                            // back to 0 and 0, which gives the grey "none" state.
                            ArrayList<CouponCard> list = bean.getContent();

                            if (list.size() > 0) {

                                float maxAmount = 0;
                                float sumAmount = 0;


                                for (int i = 0; i < list.size(); i++) {
                                    CouponCard couponCard = list.get(i);

                                    if (couponCard.getAmount() > maxAmount) {
                                        maxAmount = couponCard.getAmount();
                                    }
                                    sumAmount += couponCard.getAmount();
                                }

                                setCouponDataWith(list.size(), sumAmount);
                            } else {
                                setCouponDataWith(0, 0);
                            }

                        } else {
                            setCouponDataWith(0, 0);
                        }

                        break;
                }
            }
        };
    }

}
