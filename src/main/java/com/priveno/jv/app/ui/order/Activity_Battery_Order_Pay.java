/*
 * Shows the amount due for an order, lets the user pick WeChat Pay or Alipay and optionally a
 * coupon, and submits the payment to the server's mixPay endpoint. onCreate reads the amount,
 * vehicle vin and order type from the intent, builds the message handler, and publishes that
 * handler through Public_Data. If a vin and type are present, it fetches the available coupons. A
 * coupon chosen in the coupon list screen comes back through onActivityResult and sets
 * discountAmount and couponCode. Tapping pay builds payList from Public_Data.paramsArray plus a
 * cash entry; when Public_Data.newCardModel is set, a card order is created first and its order
 * number is added before mixPay is called. The mixPay response starts the Alipay or WeChat flow,
 * and their results arrive back on the same handler.
 */
package com.priveno.jv.app.ui.order;

import android.annotation.SuppressLint;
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
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.ui.main.ActivityMyBenefitSelectCouponList;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("HandlerLeak") @ContentView(R.layout.activity_my_benefit_buy_pay) public class Activity_Battery_Order_Pay
        extends BaseActivity {
    /**
     * Message code given to AlipayHelper.pay so its result is posted to handler and handled in the
     * PAY_ALIPAY case.
     */
    private static final int PAY_ALIPAY = 102;
    /**
     * Serves two roles: a handler message code for the WeChat payment result, and the result code
     * that onActivityResult expects from the coupon picker, which is started with the same value
     * 101 as its request code.
     */
    public static final int PAY_WeiXin = 101;
    public static final int RequestCode_REQUEST_INSTALL_PACKAGESE = 103;
    /**
     * Codes passed to HttpHelper.initData so each response is posted to handler under its own what
     * and routed by the switch in initHandler.
     */
    private static final int HTTP_POST_CARDPACK_ORDER = 22;
    private static final int HTTP_POST_POWERPACK_ORDER = 21;
    private static final int Http_Post_Battery_Order_MixPay = 3001;
    private static final int HTTP_GET_APP_COUPON_LIST = 109;

    @ContentWidget(id = R.id.static_title_wx)
    TextView static_title_wx;
    @ContentWidget(id = R.id.static_title_ali)
    TextView static_title_ali;
    @ContentWidget(id = R.id.coupon_base_linear_layout)
    LinearLayout coupon_base_linear_layout;
    @ContentWidget(id = R.id.coupon_detail_text_view)
    TextView coupon_detail_text_view;
    @ContentWidget(id = R.id.coupon_detail_image)
    ImageView coupon_detail_image;
    @ContentWidget(id = R.id.waitPayAmount)
    TextView waitPayAmount;
    @ContentWidget(id = R.id.old_waitPayAmount)
    TextView old_waitPayAmount;

    @ContentWidget(click = "onClick")
    ImageView back;
    @ContentWidget(id = R.id.title)
    TextView title;

    @ContentWidget(click = "onClick")
    LinearLayout go_pay;
    @ContentWidget(click = "onClick")
    ImageView pay_weixin;
    @ContentWidget(click = "onClick")
    ImageView pay_ali;
    @ContentWidget(click = "onClick")
    LinearLayout select_coupon_linear_layout;

    /**
     * Created in initHandler; every HTTP and payment callback in this screen arrives here.
     */
    private Handler handler;
    /**
     * 1 means WeChat and 2 means Alipay, sent as payType "1" or "2"; it defaults to Alipay.
     */
    private int Pay_Way = 2;
    private boolean isHomeOrderDetailBack = false;//从首页订单跳转过来
    private int canUseCouponNumber = 0;//可用优惠券数量
    private float canUseCouponAmount = 0.00f;//可用优惠券最高可抵扣金额
    /**
     * Set together with couponCode in onActivityResult; couponCode null means no coupon is applied
     * and discountAmount is then 0.
     */
    private float discountAmount = 0.00f;//选择要使用的优惠方金额
    /**
     * Kept as the intent string and parsed with Float.parseFloat or Float.valueOf in several
     * places, so it must be numeric before payment or coupon selection runs.
     */
    private String amount;//订单金额
    private String orderVin;//订单对应车辆vin
    private String orderType;//订单类型
    private String couponCode;//选择要使用的优惠方编号
    /**
     * Rebuilt on every pay tap in payBtnClick and read later by goToPayWithPowerPack or
     * goToPayWithCardPack when the card order response arrives.
     */
    private ArrayList<JSONObject> payList;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the ContentWidget fields and wires click="onClick"; every view field is null until
        // this runs, so it must come before any view access.
        AnnotationViewUtils.injectObject(this, this);
        if (getIntent() != null) {
            amount = getIntent().getStringExtra("amount");
            orderVin = getIntent().getStringExtra("orderVin");
            orderType = getIntent().getStringExtra("orderType");
        }
        waitPayAmount.setText(amount);
        // The struck-through original price; onActivityResult shows it only while a coupon is
        // applied.
        old_waitPayAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线标记
        old_waitPayAmount.setText(amount);
        initHandler();
        // Shared through Public_Data so code outside this activity can post messages, such as the
        // PAY_WeiXin result, to this handler.
        Public_Data.handler_weixin_pay = handler;
        // Only the presence of the extra matters, not its value; goBackCardList checks the same
        // extra again.
        isHomeOrderDetailBack = getIntent().hasExtra("isHomeOrderDetailBack");
        String titleStr = getIntent().getStringExtra("cardOrderTitleString");
        if (titleStr != null) {
            title.setText(titleStr);
        } else {
            title.setText("订单支付");
        }
        //有车辆vin和订单类型时查询优惠券
        if (orderVin != null && orderType != null) {
            // The coupon row is shown and the coupon query is sent only when both values exist.
            select_coupon_linear_layout.setVisibility(View.VISIBLE);
            getCouponList();
        }
    }

    //设置优惠券数据
    //canUseCouponNumber: 优惠券数量
    //canUseCouponAmount:订单可用优惠券最高可抵扣金额
    private void setCouponDataWith(int canUseCouponNumber, float canUseCouponAmount) {
        this.canUseCouponNumber = canUseCouponNumber;
        this.canUseCouponAmount = canUseCouponAmount;
        if (canUseCouponNumber > 0 && canUseCouponAmount > 0) {
            Drawable avalilableDrawable;
            avalilableDrawable = getResources().getDrawable(R.drawable.ic_my_benefit_select_coupons_select_bg_corners_12);
            coupon_base_linear_layout.setBackground(avalilableDrawable);
            // Requires orderType to be non-null; it is, because the coupon query and the coupon
            // row only exist when orderType was given. For types "1" and "2", three coupons worth
            // 5, 10 and 20 show as "3张可用，最高抵扣¥35.00元"; any other type shows one coupon's amount.
            if (orderType.equals("1") || orderType.equals("2")) {
                coupon_detail_text_view.setText(String.format("%d张可用，最高抵扣¥%.2f元", canUseCouponNumber, canUseCouponAmount));
            } else {
                coupon_detail_text_view.setText(String.format("1张可用，可抵扣%.2f元", canUseCouponAmount));
            }
            coupon_detail_text_view.setTextColor(Color.parseColor("#FF8000"));
            coupon_detail_image.setImageResource(R.mipmap.my_benefit_coupon_next_icon);
        } else {
            coupon_base_linear_layout.setBackgroundColor(Color.WHITE);
            coupon_detail_text_view.setText("暂无可用");
            coupon_detail_text_view.setTextColor(Color.parseColor("#A6A6A6"));
            coupon_detail_image.setImageResource(R.mipmap.my_benefit_coupon_next_icon_dark);
        }
    }

    //查询用户可用的优惠券
    public void getCouponList() {
        // The stored account is sent as the phone parameter. Only the first page of up to 100
        // available coupons is requested, so coupons beyond that are not counted.
        String number = SharedPreferenceHelper.getAccount(this);
        String uri;
        uri = "api/app/coupons/page?vin=" + orderVin +
                "&page=1&size=100" +
                "&orderType=" + orderType +
                "&available=1" +
                "&phone=" + number;
        HttpHelper http;
        http = new HttpHelper();
        // The response is parsed as CouponCardData and handled under HTTP_GET_APP_COUPON_LIST.
        http.initData(3, this, uri, null, null, handler, HTTP_GET_APP_COUPON_LIST,
                2, new TypeReference<CouponCardData>() {
                });
    }

    //返回权益卡首页
    public void goBackCardList() {
        // Coming from the home order detail, it reloads that order; the reply is handled in the
        // 1010112 case, which opens Activity_Order_Detail. Otherwise it finishes after 200 ms and
        // flags the order list for reload.
        if (getIntent().hasExtra("isHomeOrderDetailBack")) {
            IntentHelper.finishLastActivity();
            Public_Data.isNeedReloadOrderList = true;
            ApiHelper apiHelper = new ApiHelper();
            apiHelper.Http_Get_Order_Detail(Activity_Battery_Order_Pay.this, handler,
                    getIntent().getStringExtra("orderNo"));
        } else {
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    IntentHelper.finishLastActivity();
                    Public_Data.isNeedReloadOrderList = true;
                    finish();
                }
            }, 200);
        }
    }

    /**
     * Only resultCode is checked; the coupon picker must return PAY_WeiXin (101) with a cardAmount
     * extra, and cardAmount 0 means the coupon was cleared.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity_Battery_Order_Pay.PAY_WeiXin) {
            float cardAmount = data.getFloatExtra("cardAmount", 0);
            // Clearing a coupon restores the full amount, rebuilds the summary from the stored
            // counts, and re-enables both pay options with the current Pay_Way highlighted.
            if (cardAmount == 0) {
                // 没选择优惠券
                old_waitPayAmount.setVisibility(View.INVISIBLE);
                waitPayAmount.setText(amount);
                setCouponDataWith(canUseCouponNumber, canUseCouponAmount);
                //按钮恢复可点击
                pay_ali.setClickable(true);
                pay_weixin.setClickable(true);
                //使用的优惠券数据清空
                discountAmount = 0.00f;
                couponCode = null;

                if (Pay_Way == 1) {
                    //支付方式是微信
                    static_title_wx.setTextColor(Color.parseColor("#262626"));
                    pay_weixin.setImageResource(R.mipmap.l_yes);
                } else {
                    //支付方式是支付宝
                    static_title_ali.setTextColor(Color.parseColor("#262626"));
                    pay_ali.setImageResource(R.mipmap.l_yes);
                }
            } else {
                String code = data.getStringExtra("couponCode");
                //已抵扣
                coupon_detail_text_view.setText(String.format("已抵扣¥%.2f元", cardAmount));
                coupon_detail_text_view.setTextColor(Color.parseColor("#FF8000"));
                coupon_detail_image.setImageResource(R.mipmap.my_benefit_coupon_next_icon);
                coupon_base_linear_layout.setBackgroundColor(Color.WHITE);
                //支付金额
                old_waitPayAmount.setVisibility(View.VISIBLE);
                //使用的优惠券数据
                discountAmount = cardAmount;
                couponCode = code;
                // For example, amount "30.00" with a 10 coupon gives 20.00; with a 35 coupon it
                // gives -5, which is clamped to 0.
                float payAmount = Float.parseFloat(amount) - cardAmount;
                // When the coupon covers the whole order, both pay options are greyed and made
                // unclickable. Pay_Way keeps its value, so payBtnClick still sends a payType.
                if (payAmount <= 0) {
                    payAmount = 0;
                    //按钮不能点击
                    static_title_ali.setTextColor(Color.parseColor("#919499"));
                    pay_ali.setImageResource(R.mipmap.l_no);
                    pay_ali.setClickable(false);

                    static_title_wx.setTextColor(Color.parseColor("#919499"));
                    pay_weixin.setImageResource(R.mipmap.l_no);
                    pay_weixin.setClickable(false);
                } else {
                    //按钮恢复可点击
                    pay_ali.setClickable(true);
                    pay_weixin.setClickable(true);
                    if (Pay_Way == 1) {
                        //支付方式是微信
                        static_title_wx.setTextColor(Color.parseColor("#262626"));
                        pay_weixin.setImageResource(R.mipmap.l_yes);
                    } else {
                        //支付方式是支付宝
                        static_title_ali.setTextColor(Color.parseColor("#262626"));
                        pay_ali.setImageResource(R.mipmap.l_yes);
                    }
                }
                // Display formatting uses the default locale, unlike the Locale.US strings sent to
                // the server.
                waitPayAmount.setText(String.format("%.2f", payAmount));
                // Replaces the coupon face value, for example "已抵扣¥35.00元", with the order amount,
                // so the deduction shown never exceeds the order.
                if (payAmount == 0) {
                    coupon_detail_text_view.setText("已抵扣" + amount + "元");
                }
            }
        }
    }

    /**
     * Cash due is amount minus the card price. For example, amount 50 and card price 30 give 20; a
     * 5 coupon then makes payAmount "15.00". If nothing is left to pay, no cash entry is added.
     * Public_Data.paramsArray must be non-null, and Public_Data.orderDetail too when a cash entry
     * is added.
     */
    public void payBtnClick() {//提交充电订单
        float oldPayAmount = 0.0f;//权益卡价格
        if (Public_Data.newCardModel != null && Public_Data.newCardModel.getCardPrice() != null) {
            //权益卡购买时，处理权益卡支付相关的数据
            oldPayAmount = Public_Data.newCardModel.getCardPrice().floatValue();
        }
        ArrayList<JSONObject> paramsArray = Public_Data.paramsArray;
        payList = new ArrayList();
        // Copies into a new list so the cash entry added below does not change the list held in
        // Public_Data, and so repeated taps never collect duplicate entries.
        for (int i = 0; i < paramsArray.size(); i++) {
            payList.add(paramsArray.get(i));
        }
        //判断订单是否还需要支付现金
        float needPayOils = Float.valueOf(amount) - oldPayAmount;
        if (needPayOils > 0) {
            JSONObject oils = new JSONObject();
            oils.put("integrationType", 4);
            oils.put("orderNo", Public_Data.orderDetail.getOrderNo());
            oils.put("orderType", 1);
            String pay_type = Pay_Way == 1 ? "1" : "2";
            oils.put("payType", pay_type);//支付方式  1 微信  2 支付宝
            // Locale.US keeps a dot decimal separator in the amount sent to the server.
            oils.put("payAmount", String.format(Locale.US, "%.2f", needPayOils));
            if (couponCode != null) {
                oils.put("couponCode", couponCode);
                oils.put("discountAmount", discountAmount);
                //需要支付的金额：应付金额 - 优惠金额（若小于0，则等于0）
                float oil = needPayOils - discountAmount;
                // Replaces the payAmount set above with the discounted value, never below 0.
                oils.put("payAmount", String.format(Locale.US, "%.2f", oil < 0 ? 0 : oil));
            }
            payList.add(oils);
        }
        // When a card is being bought, the card order is created first, and mixPay is sent only
        // from the handler once its order number returns. Card type 2 is the card pack; any other
        // type is the power pack.
        if (Public_Data.newCardModel != null) {
            if (Public_Data.newCardModel.getCardType() == 2) {
                //支付充电卡包订单
                payCardPackClick();
            } else {
                //支付省电卡订单
                payPowerPackClick();
            }
        } else {
            //充电订单 ，合并支付
            //提交充电订单的支付
            JSONObject commitMap = new JSONObject();
            commitMap.put("payList", payList);
            submitOrderPayWith(commitMap);
        }
    }

    /**
     * Every payment route ends here; the reply is handled in the Http_Post_Battery_Order_MixPay
     * case.
     */
    private void submitOrderPayWith(JSONObject commit) {//提交充电订单支付
        LogUtil.Log("-http--submitOrderPayWith:---" + commit.toString());
        HttpHelper http = new HttpHelper();
        http.initData(1, this, "api/app/order/mixPay",
                commit, null, handler, Http_Post_Battery_Order_MixPay, 0, null);
    }

    //省电卡购买订单
    private void payPowerPackClick() {
        // Requires Public_Data.orderDetail and Public_Data.newCardModel to be set. The reply, an
        // ICBuyPowerPackOrderResult, is handled under HTTP_POST_POWERPACK_ORDER, which passes its
        // orderNo to goToPayWithPowerPack.
        JSONObject map = new JSONObject();
        map.put("plate", Public_Data.orderDetail.getPlate());
        map.put("vin", Public_Data.orderDetail.getVin());
        String pay_type = Pay_Way == 1 ? "1" : "2";
        map.put("payType", pay_type);
        map.put("powerPackId", Long.valueOf(Public_Data.newCardModel.getCardId()));
        if (Public_Data.newCardModel.getPayType() != null) {
            map.put("packType", Public_Data.newCardModel.getPackType());
        }
        HttpHelper http = new HttpHelper();
        String url = "api/app/powerPack/order";
        http.initData(1, this, url, map, null, handler, HTTP_POST_POWERPACK_ORDER,
                2, new TypeReference<ICBuyPowerPackOrderResult>() {
                });
    }

    //充电套餐卡购买订单
    private void payCardPackClick() {
        // Same as payPowerPackClick but sends cardPackId and no packType. The reply is handled
        // under HTTP_POST_CARDPACK_ORDER and continues in goToPayWithCardPack.
        JSONObject map = new JSONObject();
        map.put("plate", Public_Data.orderDetail.getPlate());
        map.put("vin", Public_Data.orderDetail.getVin());
        String pay_type = Pay_Way == 1 ? "1" : "2";
        map.put("payType", pay_type);
        map.put("cardPackId", Long.valueOf(Public_Data.newCardModel.getCardId()));
        HttpHelper http = new HttpHelper();
        String url = "api/app/cardPack/order";
        http.initData(1, this, url, map, null, handler, HTTP_POST_CARDPACK_ORDER,
                2, new TypeReference<ICBuyPowerPackOrderResult>() {
                });
    }

    /**
     * Sends the payList built in payBtnClick together with the new card order as orderType 3 under
     * newEleCardPayInfo. For example, amount 50 with a 60 discount gives payAmount "0.00". Without
     * a coupon, this entry carries no payAmount.
     */
    private void goToPayWithPowerPack(String orderNo) {//省电卡购买订单支付
        JSONObject commitMap = new JSONObject();
        //添加充电订单支付
        commitMap.put("payList", payList);
        //添加权益卡订单支付
        JSONObject oilsData = new JSONObject();
        oilsData.put("orderNo", orderNo);
        oilsData.put("integrationType", 4);
        oilsData.put("orderType", 3);
        String pay_type = Pay_Way == 1 ? "1" : "2";
        oilsData.put("payType", pay_type);
        oilsData.put("cardNo", Public_Data.newCardModel.getCardNo());
        // The map holds a reference to oilsData, so the coupon fields put on it below still appear
        // in the submitted body.
        commitMap.put("newEleCardPayInfo", oilsData);
        // Reads the isPayByNewEleCard intent extra and defaults to false when it is absent.
        commitMap.put("payByNewEleCard", getIntent().getBooleanExtra("isPayByNewEleCard", false));//是否使用新电子卡支付
        if (couponCode != null) {
            oilsData.put("couponCode", couponCode);
            oilsData.put("discountAmount", discountAmount);
            float oil = Float.valueOf(amount) - discountAmount;//需要支付的金额：订单金额 - 优惠金额（若小于0，则等于0）
            oilsData.put("payAmount", String.format(Locale.US, "%.2f", oil < 0 ? 0 : oil));
        }
        //提交订单
        submitOrderPayWith(commitMap);
    }

    /**
     * Like goToPayWithPowerPack, but the card order goes as orderType 5 under
     * purchaseMonthCardPayInfo, with no cardNo and no payByNewEleCard flag.
     */
    private void goToPayWithCardPack(String orderNo) {//充电套餐卡购买订单支付
        JSONObject commitMap = new JSONObject();
        //添加充电订单支付
        commitMap.put("payList", payList);
        //添加权益卡订单支付
        JSONObject oilsData = new JSONObject();
        oilsData.put("orderNo", orderNo);
        oilsData.put("integrationType", 4);
        oilsData.put("orderType", 5);
        String pay_type = Pay_Way == 1 ? "1" : "2";
        oilsData.put("payType", pay_type);
        commitMap.put("purchaseMonthCardPayInfo", oilsData);
        if (couponCode != null) {
            oilsData.put("couponCode", couponCode);
            oilsData.put("discountAmount", discountAmount);
            float oil = Float.valueOf(amount) - discountAmount;//需要支付的金额：订单金额 - 优惠金额（若小于0，则等于0）
            oilsData.put("payAmount", String.format(Locale.US, "%.2f", oil < 0 ? 0 : oil));
        }
        submitOrderPayWith(commitMap);
    }

    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.go_pay:
                // Public_Data.isSupportPay gates all payment; here return and break have the same
                // effect.
                if (!Public_Data.isSupportPay) {
                    ToastHelper.showCenterToast(this, "暂不支持支付");
                    return;
                }
                if (!NetworkHelper.isNetworkAvailable(this)) {
                    ToastHelper.showNoNetworkToast(this);
                    break;
                }
                if (Pay_Way == 1) {
                    //已选择微信支付
                    //是否已安装微信
                    int flag = SystemUtil.isWeixinAvilible(this);
                    if (flag == 2) {
                        ToastHelper.showCenterToast(this, "请先开通读取应用列表权限");
                        return;
                    } else if (flag == 0) {
                        ToastHelper.showCenterToast(this, "请先安装微信并开通读取应用列表权限");
                        return;
                    }
                }
                payBtnClick();
                //延迟恢复点击
                go_pay.setEnabled(false);
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        go_pay.setEnabled(true);
                    }
                }, 4000);
                break;
            case R.id.pay_ali://支付宝 被点
                static_title_ali.setTextColor(Color.parseColor("#262626"));
                pay_ali.setImageResource(R.mipmap.l_yes);
                static_title_wx.setTextColor(Color.parseColor("#919499"));
                pay_weixin.setImageResource(R.mipmap.l_no);
                // Only the selection changes here; nothing is sent until go_pay is tapped.
                Pay_Way = 2;
                break;

            case R.id.pay_weixin://微信支付 被点
                static_title_ali.setTextColor(Color.parseColor("#919499"));
                pay_ali.setImageResource(R.mipmap.l_no);
                static_title_wx.setTextColor(Color.parseColor("#262626"));
                pay_weixin.setImageResource(R.mipmap.l_yes);
                Pay_Way = 1;
                break;
            case R.id.select_coupon_linear_layout:
                // Passes the current couponCode so the picker knows the existing choice, and the
                // order amount as a float. Only a result code of 101 is applied in
                // onActivityResult.
                Intent couponActivityIntent = new Intent(this, ActivityMyBenefitSelectCouponList.class);
                couponActivityIntent.putExtra("vin", orderVin);
                couponActivityIntent.putExtra("orderType", orderType);
                if (couponCode != null) {
                    couponActivityIntent.putExtra("couponCode", couponCode);
                }
                couponActivityIntent.putExtra("orderAmount", Float.valueOf(amount));

                startActivityForResult(couponActivityIntent, 101);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked") private void initHandler() {
        // Created in onCreate on the UI thread, so every message, including those from payment
        // helpers, is handled there.
        handler = new Handler() {//消息处理
            @Override public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null) {
                    return;
                }
                switch (msg.what) {
                    case HTTP_GET_APP_COUPON_LIST: {
                        // A flag of 1 means the HTTP call succeeded; any other value makes the
                        // screen show no coupons.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            CouponCardData resultArray = (CouponCardData) msg.obj;
                            ArrayList<CouponCard> list = resultArray.getContent();
                            if (list.size() > 0) {
                                float maxAmount = 0;//最大一项优惠券抵扣金额
                                // This local shadows the field amount, so inside this block amount
                                // is the sum of coupon values, not the order total. For coupons
                                // worth 5, 10 and 20, maxAmount is 20 and the sum is 35.
                                float amount = 0;//合计所有优惠券抵扣金额
                                for (int i = 0; i < list.size(); i++) {
                                    CouponCard model = list.get(i);
                                    if (model.getAmount().floatValue() > maxAmount) {
                                        maxAmount = model.getAmount().floatValue();
                                    }
                                    amount = amount + model.getAmount().floatValue();
                                }
                                // Types "1" and "2" show the total of all coupons (35 in the
                                // example); any other type shows the first coupon in the returned
                                // order (5).
                                if (orderType.equals("1") || orderType.equals("2")) {
                                    //所有优惠券合计抵扣金额
                                    float coulponAmount;
                                    coulponAmount = amount;
                                    setCouponDataWith(list.size(), coulponAmount);
                                } else {
                                    //取第一张优惠券的抵扣金额
                                    float coulponAmount;
                                    if (list.size() > 0) {
                                        CouponCard cards = list.get(0);
                                        coulponAmount = cards.getAmount().floatValue();
                                    } else {
                                        coulponAmount = maxAmount;
                                    }
                                    setCouponDataWith(list.size(), coulponAmount);
                                }
                            } else {
                                setCouponDataWith(0, 0);//没有可用优惠券
                            }
                        } else {
                            setCouponDataWith(0, 0);//没有可用优惠券
                        }
                    }
                    break;
                    case HTTP_POST_POWERPACK_ORDER:
                        // The card order exists, so mixPay can now be sent with its order number.
                        // On failure only the submit dialog is closed, with no toast, unlike the
                        // card pack case.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ICBuyPowerPackOrderResult cardOrerResult = (ICBuyPowerPackOrderResult) msg.obj;
                            LogUtil.Log("---orderResult.orderNo---" + cardOrerResult.getOrderNo());
                            goToPayWithPowerPack(cardOrerResult.getOrderNo());
                        } else {
                            SubmitDialog.closeSubmitDialog();
                        }
                        break;
                    case HTTP_POST_CARDPACK_ORDER:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ICBuyPowerPackOrderResult cardOrerResult = (ICBuyPowerPackOrderResult) msg.obj;
                            LogUtil.Log("---orderResult.orderNo---" + cardOrerResult.getOrderNo());
                            goToPayWithCardPack(cardOrerResult.getOrderNo());
                        } else {
                            String message = msg.getData().getString("message");
                            ToastHelper.showCenterToast(Activity_Battery_Order_Pay.this, message);
                            SubmitDialog.closeSubmitDialog();
                        }
                        break;
                    case Http_Post_Battery_Order_MixPay://充电订单提交
                        if (HandlerHelper.getFlag(msg) != 1) {//http失败
                            SubmitDialog.closeSubmitDialog();
                            String message = msg.getData().getString("message");
                            ToastHelper.showCenterToast(Activity_Battery_Order_Pay.this, message);
                        } else {//http成功直接去支付订单
                            // When the coupon covers the whole order, for example amount 30 with
                            // discount 30, no external payment is started and the order counts as
                            // paid.
                            float old = Float.parseFloat(amount);
                            if (couponCode != null && discountAmount >= old) {//优惠劵完成支付
                                ToastHelper.showCenterToast(Activity_Battery_Order_Pay.this, "支付成功");
                                goBackCardList();
                            } else if (Pay_Way == 2) {
                                // The response data is read as JSON and its orderInfo string is
                                // passed to AlipayHelper.pay, whose result returns as PAY_ALIPAY.
                                String payinfo = JSONObject.parseObject(HandlerHelper.getData(msg)).getString("orderInfo");
                                AlipayHelper ap = new AlipayHelper();
                                ap.pay(Activity_Battery_Order_Pay.this, payinfo, handler, PAY_ALIPAY);
                            } else if (Pay_Way == 1) {//微信 支付
                                WXPay_Data wxpay_Data =
                                        JSON.parseObject(HandlerHelper.getData(msg), new TypeReference<WXPay_Data>() {
                                        });
                                // The WeChat appid from the response is stored in Public_Data for
                                // use outside this screen.
                                Public_Data.appid = wxpay_Data.getAppid();
                                LogUtil.Log("----wxpay_Data---: " + wxpay_Data);
                                WxPayHelper wxpay = new WxPayHelper();
                                wxpay.pay(Activity_Battery_Order_Pay.this, wxpay_Data);
                            }
                        }
                        break;
                    case PAY_WeiXin:
                        LogUtil.Log("支付返" + HandlerHelper.getFlag(msg));
                        // A flag of 111 is the only value treated as a successful payment;
                        // anything else shows a failure toast and stays on this screen.
                        if (HandlerHelper.getFlag(msg) == 111) {
                            ToastHelper.showCenterToast(Activity_Battery_Order_Pay.this, "支付成功");
                            goBackCardList();
                        } else {
                            ToastHelper.showCenterToast(Activity_Battery_Order_Pay.this, "支付失败");
                        }
                        break;
                    case PAY_ALIPAY:
                        LogUtil.Log("支付返" + HandlerHelper.getFlag(msg));
                        if (HandlerHelper.getFlag(msg) == 111) {
                            LogUtil.Log("支付返1");
                            ToastHelper.showCenterToast(Activity_Battery_Order_Pay.this, "支付成功");
                            goBackCardList();
                        } else {
                            ToastHelper.showCenterToast(Activity_Battery_Order_Pay.this, "支付失败");
                        }
                        break;
                    // With flag 1, msg.obj holds an OdrOrder, which is stored globally before
                    // Activity_Order_Detail is opened; on any other flag the dialog closes and
                    // this screen stays open.
                    case 1010112: {
                        int resultFlag = HandlerHelper.getFlag(msg);
                        SubmitDialog.closeSubmitDialog();
                        LogUtil.Log("费用：tt");
                        if (resultFlag == 1) {//http 成功则 解释数据 存入pulic_data
                            Public_Data.orderDetail = (OdrOrder) msg.obj;
                            IntentHelper.startActivity(Activity_Battery_Order_Pay.this, Activity_Order_Detail.class);
                            finish();
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        };
    }
}
