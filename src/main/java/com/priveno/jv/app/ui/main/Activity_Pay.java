/*
 * Runs the payment screen for one existing order. It works in one of two modes, chosen by whether
 * the launching intent carries "orderType". A charge order is paid by exactly one method. A
 * battery-swap order combines benefit cards with at most one online method. onCreate injects the
 * views, builds one Handler and sends the order-detail requests; server replies and payment
 * results arrive on that Handler, which fills the views and, for swap orders, then asks for card
 * balances. Selection state lives in Pay_Way for charge orders and in selectPayTypes,
 * needChargeAmount and allChargeAmount for swap orders. The ok button turns that state into a pay
 * request, a mixPay request or a hand-off to Activity_Battery_Pay, and a confirmed payment raises
 * the shared refresh flags and leaves through payBack.
 */
package com.priveno.jv.app.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Charge_Amount;
import com.priveno.jv.app.data.bean.Benefits;
import com.priveno.jv.app.data.bean.BenefitsCard;
import com.priveno.jv.app.data.bean.ChargeOrderFee;
import com.priveno.jv.app.data.bean.OdrChargeOrder;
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
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.ui.order.Activity_Order_Detail;
import com.priveno.jv.app.util.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

@ContentView(R.layout.activity_pay)
public class Activity_Pay extends BaseActivity {

    /**
     * The one Handler that receives this screen's request replies and payment results. onDestroy
     * nulls it and handleMessage checks for that, so replies arriving after the activity is gone
     * are dropped.
     */
    private Handler handler;
    @ContentWidget(id = R.id.change_amount)
    TextView change_amount;
    @ContentWidget(id = R.id.electricityAmout)
    TextView electricityAmout;
    @ContentWidget(click = "onClick")
    LinearLayout ok;
    @ContentWidget(id = R.id.static_title_ali)
    TextView static_title_ali;
    @ContentWidget(id = R.id.static_title_wx)
    TextView static_title_wx;
    @ContentWidget(id = R.id.static_title_move)
    TextView static_title_move;
    @ContentWidget(id = R.id.static_title_welfare)
    TextView static_title_welfare;
    @ContentWidget(id = R.id.static_title_equity)
    TextView static_title_equity;
    @ContentWidget(id = R.id.static_title_daily)
    TextView static_title_daily;
    @ContentWidget(id = R.id.static_title_zsqyk)
    TextView static_title_zsqyk;
    @ContentWidget(id = R.id.pay_ali)
    ImageView pay_ali;
    @ContentWidget(id = R.id.pay_weixin)
    ImageView pay_weixin;
    @ContentWidget(id = R.id.pay_move)
    ImageView pay_move;
    @ContentWidget(id = R.id.pay_welfare)
    ImageView pay_welfare;
    @ContentWidget(id = R.id.pay_equity)
    ImageView pay_equity;
    @ContentWidget(id = R.id.pay_daily)
    ImageView pay_daily;
    @ContentWidget(id = R.id.pay_zsqyk_image)
    ImageView pay_zsqyk_image;
    @ContentWidget(click = "onClick")
    LinearLayout lin_ali;
    @ContentWidget(click = "onClick")
    LinearLayout lin_wx;
    @ContentWidget(id = R.id.tv_move_card_deduction)
    TextView tv_move_card_deduction;
    @ContentWidget(id = R.id.tv_welfare_card_deduction)
    TextView tv_welfare_card_deduction;
    @ContentWidget(id = R.id.tv_equity_card_deduction)
    TextView tv_equity_card_deduction;

    @ContentWidget(id = R.id.tv_daily_card_deduction)
    TextView tv_daily_card_deduction;
    @ContentWidget(id = R.id.tv_zsqyk_card_deduction)
    TextView tv_zsqyk_card_deduction;

    @ContentWidget(id = R.id.tv_move_card_balance)
    TextView tv_move_card_balance;
    @ContentWidget(id = R.id.tv_welfare_card_balance)
    TextView tv_welfare_card_balance;
    @ContentWidget(id = R.id.tv_equity_card_balance)
    TextView tv_equity_card_balance;

    @ContentWidget(id = R.id.tv_daily_card_balance)
    TextView tv_daily_card_balance;
    @ContentWidget(id = R.id.tv_zsqyk_card_balance)
    TextView tv_zsqyk_card_balance;
    @ContentWidget(id = R.id.tv_deduction_amount)
    TextView tv_deduction_amount;
    @ContentWidget(click = "onClick")
    LinearLayout lin_move;
    @ContentWidget(click = "onClick")
    LinearLayout lin_welfare;
    @ContentWidget(click = "onClick")
    LinearLayout lin_equity;
    @ContentWidget(click = "onClick")
    LinearLayout lin_daily;
    @ContentWidget(click = "onClick")
    LinearLayout lin_zsqyk;
    @ContentWidget(id = R.id.title)
    TextView title;
    @ContentWidget(click = "onClick")
    ImageView back;
    @ContentWidget(id = R.id.ll_change_amount)
    LinearLayout ll_change_amount;
    @ContentWidget(id = R.id.change_power_money)
    TextView change_power_money;
    @ContentWidget(id = R.id.change_service_money)
    TextView change_service_money;
    @ContentWidget(id = R.id.waitPayAmount)
    TextView waitPayAmount;
    @ContentWidget(id = R.id.serviceAmount)
    TextView serviceAmount;
    @ContentWidget(id = R.id.discountAmount)
    TextView discountAmount;
    @ContentWidget(id = R.id.discountAmount_linear)
    LinearLayout discountAmount_linear;
    @ContentWidget(id = R.id.actualPayAmount)
    TextView actualPayAmount;
    @ContentWidget(id = R.id.listview_electricty)
    ListView listview_electricty;

    @ContentWidget(id = R.id.listview_service)
    ListView listview_service;

    /**
     * Message code for the card-balance reply requested by getMyBenefitsListData.
     */
    private static final int HTTP_GET_BENEFITS_LIST = 270;

    /**
     * Set in onDestroy; together with the nulled handler it makes handleMessage ignore any late
     * reply.
     */
    private boolean isExitActivity = false;
    /**
     * Message code handled as a WeChat payment result; only a flag of 111 is treated as paid.
     */
    public static final int PAY_WeiXin = 101;
    /**
     * Passed to AlipayHelper.pay as the code for the Alipay result, so that result lands in the
     * PAY_ALIPAY case; there too only flag 111 counts as paid.
     */
    private static final int PAY_ALIPAY = 102;
    /**
     * Only switchPayWaySelect writes it, so it tracks the single choice of charge orders; 3 to 7
     * are the five cards, numbered as in selectPayTypes. Starting at 2 keeps onResume from
     * repeating the detail requests right after onCreate.
     */
    private int Pay_Way = 2; // 1微信 2支付宝
    /**
     * Set from the mere presence of an "orderType" extra, never its value; it picks the
     * charge-order path over the swap-order path in every branch below.
     */
    private boolean isRechargeOrder = false;

    /**
     * Filled by the 1010113 reply and read by switchPayWaySelect for the settle amount; null until
     * that reply arrives.
     */
    private OdrChargeOrder odrOrder; // 充电
    /**
     * Filled by the 1010112 reply. getNeedPayAmount, getMyBenefitsListData and the amount lines in
     * switchPayWay read its prices, station and amounts, so none of them may run before this
     * reply.
     */
    private OdrOrder odrOrderChange; // 换电

    /**
     * Decides in payBack whether a successful payment reopens the order detail or just finishes,
     * and is forwarded to Activity_Battery_Pay.
     */
    private boolean isHomeOrderDetailBack = false; //是否是首页订单详情支付回来
    private Benefits benefits = new Benefits();

    /**
     * Cards picked out of the card-balance reply by type: 1 move, 2 welfare, 3 equity, 4 daily, 6
     * zsqyk. A null field means that card's row is hidden by initCarView.
     */
    BenefitsCard moveCard;
    BenefitsCard welfareCard;
    BenefitsCard equityCard;
    BenefitsCard dailyCard;
    BenefitsCard zsqykCard;

    /**
     * Set only by payBack on the home-detail path, so that the next 1010112 reply opens
     * Activity_Order_Detail instead of redrawing this screen.
     */
    private Boolean getBackDetail = false;

    private static final int Http_Delete_Vehicle = 6;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After these two lines, any message still queued or posted later becomes a no-op in
        // handleMessage.
        handler = null;
        isExitActivity = true;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before initView copies them into arrays and before initView_Type
        // touches them.
        AnnotationViewUtils.injectObject(this, this);

        initHandler();
        initTypeface();
        initView();
        // Both intent flags must be read before initView_Type, which branches on isRechargeOrder.
        isRechargeOrder = this.getIntent().hasExtra("orderType");
        isHomeOrderDetailBack = this.getIntent().hasExtra("isHomeOrderDetailBack");

        initView_Type();
        // Publishes this screen's handler in shared static state, so code outside this class can
        // post results to it.
        Public_Data.handler_weixin_pay = handler;
    }

    /**
     * Each return to this screen while WeChat is the chosen method sends the order-detail requests
     * again. The branches repeat initView_Type's view setup without showing the submit dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 微信付款结果回调
        if (Pay_Way == 1) {

            if (isRechargeOrder) {
                change_power_money.setVisibility(View.GONE);
                change_service_money.setVisibility(View.GONE);
                title.setText("订单支付");
                new ApiHelper().Http_Get_Charge_Order_Detail(this, handler, this.getIntent().getStringExtra("orderNo"));
                new ApiHelper().Http_Get_Charge_Order_Fee_Detail(this, handler, this.getIntent().getStringExtra("orderNo"));
            } else {
                listview_service.setVisibility(View.GONE);
                listview_electricty.setVisibility(View.GONE);
                title.setText("订单支付");
                new ApiHelper().Http_Get_Order_Detail(this, handler, this.getIntent().getStringExtra("orderNo"));
            }
        }
    }

    /**
     * Filled by initView; both stay null until onCreate has run it.
     */
    private TextView[] tv_pay_title;
    private ImageView[] img_pay_check;

    private void initView() {

        // Both arrays are indexed by pay type minus one: 0 WeChat, 1 Alipay, 2 move, 3 welfare, 4
        // equity, 5 daily, 6 zsqyk. switchPayWaySelect compares i with type - 1 and switchPayWay
        // addresses the cards by indexes 2 to 6, so this order must stay in step with those
        // numbers.
        tv_pay_title = new TextView[]{static_title_wx, static_title_ali, static_title_move, static_title_welfare, static_title_equity, static_title_daily, static_title_zsqyk};
        img_pay_check = new ImageView[]{pay_weixin, pay_ali, pay_move, pay_welfare, pay_equity, pay_daily, pay_zsqyk_image};

    }

    /**
     * Requests the card balances for this vehicle at the order's station; the reply arrives as
     * HTTP_GET_BENEFITS_LIST, parsed into Benefits. It reads odrOrderChange for the station
     * number, and its only caller is the 1010112 branch, after that field is set.
     */
    private void getMyBenefitsListData(String vin) {
        LogUtil.Log("新增-刷新-加载数据");
        String Url = "api/app/card/cardRemaining" + "?vin=" + vin+"&stationNo="+odrOrderChange.getStationNo();
        new HttpHelper().initData(3, this, Url, null,
                null, handler, HTTP_GET_BENEFITS_LIST,
                2,
                new TypeReference<Benefits>() {
                });
    }

    private void initView_Type() {
        // The dialog is closed by the detail reply case for the chosen mode.
        SubmitDialog.showSubmitDialog(this);
        // The charge path asks for both the order detail and its fee breakdown. The swap path asks
        // only for the detail, which carries its own fee object. Each path first hides the price
        // lines or fee lists that do not apply.
        if (isRechargeOrder) {
            change_power_money.setVisibility(View.GONE);
            change_service_money.setVisibility(View.GONE);
            title.setText("订单支付");
            new ApiHelper().Http_Get_Charge_Order_Detail(this, handler, this.getIntent().getStringExtra("orderNo"));
            new ApiHelper().Http_Get_Charge_Order_Fee_Detail(this, handler, this.getIntent().getStringExtra("orderNo"));
        } else {
            listview_service.setVisibility(View.GONE);
            listview_electricty.setVisibility(View.GONE);
            title.setText("订单支付");
            new ApiHelper().Http_Get_Order_Detail(this, handler, this.getIntent().getStringExtra("orderNo"));
        }
    }

    private void initTypeface() {
        TypefaceHelper.setTypefaceBolder(this, title);
    }

    /**
     * Exit path after a confirmed payment. From the home order detail, it fetches the order again
     * and sets getBackDetail, so the 1010112 case opens Activity_Order_Detail with fresh data.
     * Otherwise it flags the order list for reload and finishes at once.
     */
    public void payBack() {
        if (this.isHomeOrderDetailBack) {
            getBackDetail = true;
            new ApiHelper().Http_Get_Order_Detail(Activity_Pay.this, handler, this.getIntent().getStringExtra("orderNo"));
        } else {
            Public_Data.isNeedReloadOrderList = true;
            finish();
        }
    }

    /**
     * Click target for the injected rows and buttons. The Alipay and WeChat rows go to the
     * single-choice switchPayWaySelect for charge orders and to the multi-select switchPayWay for
     * swap orders. Card rows always go to switchPayWay, and ok dispatches by mode.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.back:
                finish();
                break;

            //支付宝
            case R.id.lin_ali:

                if (isRechargeOrder) {
                    switchPayWaySelect(2);
                } else {
                    this.switchPayWay(2);
                }
                break;
            //微信
            case R.id.lin_wx:
                if (isRechargeOrder) {
                    switchPayWaySelect(1);
                } else {
                    this.switchPayWay(1);
                }
                break;
            case R.id.lin_move:
                this.switchPayWay(3);
                break;
            case R.id.lin_welfare:
                this.switchPayWay(4);
                break;
            case R.id.lin_equity:
                this.switchPayWay(5);
                break;
            case R.id.lin_daily:
                this.switchPayWay(6);
                break;
            case R.id.lin_zsqyk:
                this.switchPayWay(7);
                break;
            // Charge orders send one pay request for Pay_Way; swap orders build a combined payment
            // in batteryOrderPayBtnClick.
            case R.id.ok:
                //充电订单
                if (isRechargeOrder) {
                    // Public_Data.isSupportPay is a global switch; when it is false, the charge
                    // payment stops here with a toast.
                    if (!Public_Data.isSupportPay) {
                        ToastHelper.showCenterToast(this, "暂不支持支付");
                        return;
                    }

                    if (!NetworkHelper.isNetworkAvailable(this)) {
                        ToastHelper.showNoNetworkToast(this);
                        return;
                    }
                    // 判断微信是否已安裝
                    if (Pay_Way == 1) {
                        // A result of 2 gets a permission hint and 0 gets an
                        // install-and-permission hint; any other value lets the payment continue.
                        int result = SystemUtil.isWeixinAvilible(this);
                        if (result == 2) {
                            ToastHelper.showCenterToast(this, "请先开通读取应用列表权限");
                            return;
                        } else if (result == 0) {
                            ToastHelper.showCenterToast(this, "请先安装微信并开通读取应用列表权限");
                            return;
                        }
                    }
                    // The dialog stays up until the matching reply case closes it.
                    SubmitDialog.showSubmitDialog(this);
                    // Http_Post_Order_Pay's second argument is the backend pay type, remapped from
                    // Pay_Way (3→4, 4→5, 5→6, 6→7, 7→9, as for the card entries in
                    // batteryOrderPayBtnClick). The last argument matches a handler case: 12000
                    // for Alipay, and 99998, 99999 or 99996 for the cards.
                    if (Pay_Way == 1) {
                        //微信支付
                        new ApiHelper().Http_Post_Order_Pay_Weixin(this, handler, this.getIntent().getStringExtra("orderNo"), isRechargeOrder);
                    } else if (Pay_Way == 2) {
                        //支付宝支付
                        //充电
                        new ApiHelper().Http_Post_Order_Pay(this, handler, Pay_Way, this.getIntent().getStringExtra("orderNo"), isRechargeOrder, 12000);
                    } else if (Pay_Way == 3) {
                        //充电
                        new ApiHelper().Http_Post_Order_Pay(this, handler, 4, this.getIntent().getStringExtra("orderNo"), isRechargeOrder, 99998);
                    } else if (Pay_Way == 4) {
                        new ApiHelper().Http_Post_Order_Pay(this, handler, 5, this.getIntent().getStringExtra("orderNo"), isRechargeOrder, 99999);
                    } else if (Pay_Way == 5) {
                        new ApiHelper().Http_Post_Order_Pay(this, handler, 6, this.getIntent().getStringExtra("orderNo"), isRechargeOrder, 99996);
                    } else if (Pay_Way == 6) {
                        new ApiHelper().Http_Post_Order_Pay(this, handler, 7, this.getIntent().getStringExtra("orderNo"), isRechargeOrder, 99996);
                    }else if (Pay_Way == 7) {
                        new ApiHelper().Http_Post_Order_Pay(this, handler, 9, this.getIntent().getStringExtra("orderNo"), isRechargeOrder, 99996);
                    }
                } else {
                    batteryOrderPayBtnClick();
                }

                break;
        }
    }

    //换电订单 组合支付
    private void batteryOrderPayBtnClick() {

        // payPayTypes ends as the selected online method, "1" or "2", or stays "0" when there is
        // none; switchPayWay never lets both be selected.
        String payPayTypes = "0";
        // Reset so that the mixPay reply routes by this attempt's online method, not by an earlier
        // one's.
        minPay_type = 0;
        for (int i = 0; i < selectPayTypes.size(); i++) {
            String item = selectPayTypes.get(i);
            if (item.equals("1") || item.equals("2")) {
                payPayTypes = item;
            }
        }
        // The online method is priced from the energy left after every card, so it goes last.
        if (!payPayTypes.equals("0")) {
            // remove(Object) then add moves the entry to the end of the shared list. The
            // recomputation loop in switchPayWay skips online types, so this move does not change
            // the displayed deductions.
            selectPayTypes.remove(payPayTypes);
            selectPayTypes.add(payPayTypes);
        }

        // Checked before any request is built, so an offline tap changes nothing but the selection
        // order.
        if (!NetworkHelper.isNetworkAvailable(this)) {
            ToastHelper.showNoNetworkToast(this);
            return;
        }
        if (payPayTypes.equals("1")) {
            // 判断微信是否已安裝
            int result = SystemUtil.isWeixinAvilible(this);
            if (result == 2) {
                ToastHelper.showCenterToast(this, "请先开通读取应用列表权限");
                return;
            } else if (result == 0) {
                ToastHelper.showCenterToast(this, "请先安装微信并开通读取应用列表权限");
                return;
            }
        }

        // One JSON entry per selected method, in selection order. Card entries carry the energy
        // they cover as eleAmount; the online entry carries money as payAmount.
        ArrayList<JSONObject> paramsArray = new ArrayList<>();

        // sumMoney is the energy still uncovered. It starts from the order's full chargeAmount and
        // shrinks as each card is applied, just as switchPayWay computes needChargeAmount.
        // Example: with 30 to cover, a move card of 20, then Alipay, the move entry gets eleAmount
        // 20.00, leaving 10, and the Alipay entry gets payAmount getNeedPayAmount(10).
        float sumMoney = allChargeAmount;
        for (int i = 0; i < selectPayTypes.size(); i++) {
            int type = Integer.parseInt(selectPayTypes.get(i));
            JSONObject p1 = new JSONObject();
            float mMoney = 0;
            // Each card takes the smaller of its balance and what is left. A balance exactly equal
            // to what is left takes the else branch, which also brings sumMoney to 0.
            if (type == 3) {
                if (moveCard.getRemaining().floatValue() > sumMoney) {
                    mMoney = sumMoney;
                    sumMoney = 0;
                    p1.put("eleAmount", StringHelper.floatTwoPoint(mMoney));
                } else {
                    mMoney = moveCard.getRemaining().floatValue();
                    sumMoney -= moveCard.getRemaining().floatValue();
                    p1.put("eleAmount", StringHelper.floatTwoPoint(mMoney));
                }
                p1.put("payType", "4");
            } else if (type == 4) {
                if (welfareCard.getRemaining().floatValue() > sumMoney) {
                    mMoney = sumMoney;
                    sumMoney = 0;
                    p1.put("eleAmount", StringHelper.floatTwoPoint(mMoney));
                } else {
                    mMoney = welfareCard.getRemaining().floatValue();
                    sumMoney -= welfareCard.getRemaining().floatValue();
                    p1.put("eleAmount", StringHelper.floatTwoPoint(mMoney));
                }
                p1.put("payType", "5");
            } else if (type == 5) {
                if (equityCard.getRemaining().floatValue() > sumMoney) {
                    mMoney = sumMoney;
                    sumMoney = 0;
                    p1.put("eleAmount", StringHelper.floatTwoPoint(mMoney));
                } else {
                    mMoney = equityCard.getRemaining().floatValue();
                    sumMoney -= equityCard.getRemaining().floatValue();
                    p1.put("eleAmount", StringHelper.floatTwoPoint(mMoney));
                }
                p1.put("payType", "6");
            } else if (type == 6) {
                if (dailyCard.getRemaining().floatValue() > sumMoney) {
                    mMoney = sumMoney;
                    sumMoney = 0;
                    p1.put("eleAmount", StringHelper.floatTwoPoint(mMoney));
                } else {
                    mMoney = dailyCard.getRemaining().floatValue();
                    sumMoney -= dailyCard.getRemaining().floatValue();
                    p1.put("eleAmount", StringHelper.floatTwoPoint(mMoney));
                }
                p1.put("payType", "7");
            } else if (type == 7) {
                if (zsqykCard.getRemaining().floatValue() > sumMoney) {
                    mMoney = sumMoney;
                    sumMoney = 0;
                    p1.put("eleAmount", StringHelper.floatTwoPoint(mMoney));
                } else {
                    mMoney = zsqykCard.getRemaining().floatValue();
                    sumMoney -= zsqykCard.getRemaining().floatValue();
                    p1.put("eleAmount", StringHelper.floatTwoPoint(mMoney));
                }
                p1.put("payType", "9");
            } else if (type == 2 || type == 1) {
                // Because the online entry is last, sumMoney here is the energy no card covered,
                // priced at the order's electricity plus service unit prices.
                float payMoney = getNeedPayAmount(sumMoney);
                p1.put("payAmount", StringHelper.floatTwoPoint(payMoney));

                if (type == 2) {
                    p1.put("payType", "2");
                    // minPay_type tells the mixPay reply which payment SDK to start with the
                    // returned data.
                    minPay_type = 2;
                } else {
                    p1.put("payType", "1");
                    minPay_type = 1;
                }
            }

            // Fields shared by every entry; the order number comes from the launching intent.
            p1.put("integrationType", 4);
            p1.put("orderNo", this.getIntent().getStringExtra("orderNo"));
            p1.put("orderType", 1);
            paramsArray.add(p1);
        }
        // needChargeAmount is the value from the last switchPayWay recomputation, not this loop's
        // sumMoney, so both must stay in step.
        if (needChargeAmount > 0 && payPayTypes.equals("0")) {
            //还有需支付金额且未选在线支付方式时，跳转到支付方式选择界面
            Intent intent = new Intent(Activity_Pay.this
                    , Activity_Battery_Pay.class);
            float payMoney = getNeedPayAmount(sumMoney);
            // The card entries built so far travel to Activity_Battery_Pay through the static
            // Public_Data.paramsArray, not through the intent; "amount" is the money for the
            // energy no card covered.
            Public_Data.paramsArray = paramsArray;
            intent.putExtra("amount", StringHelper.floatTwoPoint(payMoney));
            intent.putExtra("orderNo", this.getIntent().getStringExtra("orderNo"));
            if (isHomeOrderDetailBack) {
                intent.putExtra("isHomeOrderDetailBack", true);
            }
            startActivity(intent);
            // This activity stays open and is added to IntentHelper's list.
            IntentHelper.addActivityToList(Activity_Pay.this);
        } else {
            //提交组合支付
            JSONObject params = new JSONObject();
            // Reached when the cards cover everything or an online method is selected; the reply
            // comes back as Http_Post_Battery_Order_MixPay.
            params.put("payList", paramsArray);
            new HttpHelper().initData(1, Activity_Pay.this, "api/app/order/mixPay", params, null, handler, Http_Post_Battery_Order_MixPay,
                    0, null);
        }
    }


    /**
     * Message code for the mixPay reply handled in initHandler.
     */
    private static final int Http_Post_Battery_Order_MixPay = 3001;//换电组合支付

    /**
     * Renders a charge order, showing the settle amount as both the pending and the actual
     * payment.
     */
    private void initView_Charge(OdrChargeOrder order) {
        ll_change_amount.setVisibility(View.GONE);
        waitPayAmount.setText(StringHelper.getStringMoney(order.getSettleAmount()));
        electricityAmout.setText(StringHelper.getStringMoney(order.getEleFee()));
        serviceAmount.setText(StringHelper.getStringMoney(order.getServiceFee()));
        discountAmount.setText(StringHelper.getStringMoney(order.getDiscountAmount()));
        actualPayAmount.setText(StringHelper.getStringMoney(order.getSettleAmount()));

        // Charge type 1 shows the unit-price lines and hides the per-period lists; any other type
        // does the reverse.
        if (StringHelper.getIntegerNull(order.getChargeType()) == 1) {
            change_power_money.setVisibility(View.VISIBLE);
            change_service_money.setVisibility(View.VISIBLE);

            listview_electricty.setVisibility(View.GONE);
            listview_service.setVisibility(View.GONE);
        } else {
            change_power_money.setVisibility(View.GONE);
            change_service_money.setVisibility(View.GONE);

            listview_electricty.setVisibility(View.VISIBLE);
            listview_service.setVisibility(View.VISIBLE);
        }


        // Selects Alipay by default, which also sets Pay_Way to 2 and draws the amounts for it.
        this.switchPayWaySelect(2);
    }

    /**
     * Renders a swap order and sets the energy totals that the combined payment works from.
     */
    private void initView_Exchagne(OdrOrder order) {
        ll_change_amount.setVisibility(View.VISIBLE);

        change_power_money.setText("电费:" + StringHelper.getStringNull(order.getElectricityPrice()) + "元/度");
        change_service_money.setText("服务费:" + StringHelper.getStringNull(order.getServicePrice()) + "元/度");

        if(order.getOrderFee()!=null){
            // The pay amount is orderAmount minus discountAmount, computed in float and then
            // rounded half-up to two places through BigDecimal; for example 20 and 5 give 15.0,
            // shown as 15.00. Either string failing to parse as a float throws here.
            BigDecimal bd = new BigDecimal(Float.toString(
                    Float.parseFloat(order.getOrderFee().getOrderAmount()) - Float.parseFloat(order.getOrderFee().getDiscountAmount())));
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            String payAmount = bd.toString();
            waitPayAmount.setText(payAmount);
            electricityAmout.setText(StringHelper.getDouble2BigDecimalMoneyNull(order.getOrderFee().getChargeFee()));
            serviceAmount.setText(StringHelper.getDouble2BigDecimalMoneyNull(order.getOrderFee().getServiceFee()));
            discountAmount.setText(StringHelper.getDouble2BigDecimalMoneyNull(order.getOrderFee().getDiscountAmount()));
            actualPayAmount.setText(payAmount);

            tv_deduction_amount.setText(payAmount);
            // Struck through, because once cards are selected it shows the original or discounted
            // price rather than what is paid.
            tv_deduction_amount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Starts the combined-payment state with nothing covered, so needChargeAmount equals
            // allChargeAmount. If getOrderFee() is null, both stay 0 and switchPayWay then refuses
            // every new selection.
            needChargeAmount = allChargeAmount = Float.parseFloat(order.getOrderFee().getChargeAmount());
            BigDecimal bd1 = new BigDecimal(order.getOrderFee().getChargeAmount()).setScale(2, BigDecimal.ROUND_HALF_UP);
            change_amount.setText(bd1.toString());
            //移动卡、福利卡
            tv_move_card_deduction.setText("-" + bd1.toString() + "度");
            // Like the move label above, each card label starts at the full energy; switchPayWay
            // rewrites it with the card's actual share once that card is selected.
            tv_welfare_card_deduction.setText("-" + bd1.toString() + "度");
            //权益卡
            tv_equity_card_deduction.setText("-" + bd1.toString() + "度");
            tv_daily_card_deduction.setText("-" + bd1.toString() + "度");
            tv_zsqyk_card_deduction.setText("-" + bd1.toString() + "度");

        }
    }

    /**
     * A null or empty list leaves both lists as they are.
     */
    private void initView_Order_Fee(ArrayList<ChargeOrderFee> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        listview_electricty.setVisibility(View.VISIBLE);
        // Both lists get an Adapter_Charge_Amount over the same rows, built with 2 for the
        // electricity list and 3 for the service list.
        Adapter_Charge_Amount adapter = new Adapter_Charge_Amount(this, list, 2);
        listview_electricty.setAdapter(adapter);

        listview_service.setVisibility(View.VISIBLE);
        Adapter_Charge_Amount adapter1 = new Adapter_Charge_Amount(this, list, 3);
        listview_service.setAdapter(adapter1);
    }

    private void initHandler() {
        // Created in onCreate, so it is bound to the main thread's Looper and its cases may update
        // views directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null || isExitActivity) {
                    return;
                }
                switch (msg.what) {
                    //----------------------------------服务器请求返回结果-----------------------------------//
                    case HTTP_GET_BENEFITS_LIST:
                        // A flag of 1 from HandlerHelper.getFlag marks a successful request in
                        // every case below except the two SDK results, which use 111.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            benefits = (Benefits) msg.obj;
                            if (benefits != null && benefits.getContentList() != null && benefits.getContentList().size() > 0) {
                                // Each card type fills one field. If the list holds two cards of
                                // the same type, the later one wins; types other than 1, 2, 3, 4
                                // and 6 are ignored.
                                for (BenefitsCard benefitsCard : benefits.getContentList()) {

                                    if (StringHelper.getIntegerNull(benefitsCard.getType()) == 1) {
                                        moveCard = benefitsCard;
                                    }
                                    if (StringHelper.getIntegerNull(benefitsCard.getType()) == 2) {
                                        welfareCard = benefitsCard;
                                    }
                                    if (StringHelper.getIntegerNull(benefitsCard.getType()) == 3) {
                                        equityCard = benefitsCard;
                                    }
                                    if (StringHelper.getIntegerNull(benefitsCard.getType()) == 4) {
                                        dailyCard = benefitsCard;
                                    }
                                    if (StringHelper.getIntegerNull(benefitsCard.getType()) == 6) {
                                        zsqykCard = benefitsCard;
                                    }
                                }
                            } else {
                                moveCard = null;
                                welfareCard = null;

                            }
                            // initCarView runs on success and on failure alike, so the rows always
                            // match whatever card fields are currently set.
                            initCarView();

                        } else {
                            initCarView();
                        }
                        break;
                    case Http_Post_Battery_Order_MixPay:
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            // The same data is read as a WeChat order when minPay_type is 1 and as
                            // an object holding orderInfo when it is 2. When no online method was
                            // used, the reply alone is treated as paid and the screen exits.
                            String data = HandlerHelper.getData(msg);
                            LogUtil.Log("组合支付：" + data);
                            if (minPay_type == 1) {
                                WXPay_Data wxPay_Data = JSON.parseObject(data, new TypeReference<WXPay_Data>() {
                                });
                                Public_Data.appid = wxPay_Data.getAppid();
                                WxPayHelper wxPayHelper = new WxPayHelper();
                                wxPayHelper.pay(Activity_Pay.this, wxPay_Data);
                            } else if (minPay_type == 2) {
                                // Only the orderInfo field is passed on; its result returns
                                // through the PAY_ALIPAY case.
                                JSONObject jsonObject = JSONObject.parseObject(data);
                                String orderInfo = jsonObject.getString("orderInfo");
                                AlipayHelper alipayHelper = new AlipayHelper();
                                alipayHelper.pay(Activity_Pay.this, orderInfo, handler, PAY_ALIPAY);
                            } else {
                                // The same four shared flags and the tab refresh flag are raised
                                // on every success path before payBack.
                                Public_Data.isPayOk_ChargeOrder_List = true;
                                Public_Data.isPayOk_ExchagneOrder_List = true;
                                Public_Data.isPayOk_ChargeOrder_Detail = true;
                                Public_Data.isPayOk_ExchagneOrder_Detail = true;

                                Activity_Main_Tab.ISREFRESHORDERDATA = true;

                                payBack();
                            }

                        }
                        break;
                    // 微信支付结果
                    case PAY_WeiXin:
                        LogUtil.Log("支付返wx");
                        // Any other flag leaves the screen open with its current selection.
                        if (HandlerHelper.getFlag(msg) == 111) {
                            Public_Data.isPayOk_ChargeOrder_List = true;
                            Public_Data.isPayOk_ExchagneOrder_List = true;
                            Public_Data.isPayOk_ChargeOrder_Detail = true;
                            Public_Data.isPayOk_ExchagneOrder_Detail = true;

                            Activity_Main_Tab.ISREFRESHORDERDATA = true;

                            payBack();
                        }
                        break;
                    // 支付宝支付结果
                    case PAY_ALIPAY:
                        LogUtil.Log("支付返" + HandlerHelper.getFlag(msg));
                        // Other flags are only logged; the screen stays as it is.
                        if (HandlerHelper.getFlag(msg) == 111) {
                            LogUtil.Log("支付返1");
                            Public_Data.isPayOk_ChargeOrder_List = true;
                            Public_Data.isPayOk_ExchagneOrder_List = true;
                            Public_Data.isPayOk_ChargeOrder_Detail = true;
                            Public_Data.isPayOk_ExchagneOrder_Detail = true;

                            Activity_Main_Tab.ISREFRESHORDERDATA = true;

                            payBack();

                        } else {
                            LogUtil.Log("支付返2");
                        }
                        break;
                    // 支付宝下单结果
                    case 12000:
                        // Reply to the Alipay order request sent from onClick; its data goes
                        // straight to AlipayHelper, whose result comes back as PAY_ALIPAY.
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            String data = HandlerHelper.getData(msg);
                            AlipayHelper alipayHelper = new AlipayHelper();
                            alipayHelper.pay(Activity_Pay.this, data, handler, PAY_ALIPAY);
                        }
                        break;
                    // 微信下单结果
                    case 12001:
                        SubmitDialog.closeSubmitDialog();
                        // Unlike the mixPay reply, this result arrives already parsed as
                        // WXPay_Data in msg.obj.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            WXPay_Data wxPay_Data = (WXPay_Data) msg.obj;
                            Public_Data.appid = wxPay_Data.getAppid();
                            new WxPayHelper().pay(Activity_Pay.this, wxPay_Data);
                        }
                        break;
                    // 权益卡支付结果
                    case 99996:
                    // All card pay requests share these codes; success needs no SDK step and goes
                    // straight to payBack.
                    case 99998:
                    case 99999:
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            Public_Data.isPayOk_ChargeOrder_List = true;
                            Public_Data.isPayOk_ExchagneOrder_List = true;
                            Public_Data.isPayOk_ChargeOrder_Detail = true;
                            Public_Data.isPayOk_ExchagneOrder_Detail = true;

                            Activity_Main_Tab.ISREFRESHORDERDATA = true;

                            payBack();
                        }
                        break;
                    case 1010113:
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            // The charge-order detail arrives as an OdrChargeOrder, which
                            // switchPayWaySelect later reads for the settle amount.
                            odrOrder = (OdrChargeOrder) msg.obj;
                            initView_Charge(odrOrder);
                        }
                        break;
                    case 1010112:
                        // The swap-order detail arrives as an OdrOrder. It serves both as the
                        // first load and as the fetch payBack sends again; getBackDetail tells
                        // them apart.
                        SubmitDialog.closeSubmitDialog();

                        LogUtil.Log("费用：tt");
                        if (HandlerHelper.getFlag(msg) == 1) {
                            OdrOrder item = (OdrOrder) msg.obj;
                            if (getBackDetail) {
                                Public_Data.orderDetail = item;
                                IntentHelper.startActivity(Activity_Pay.this, Activity_Order_Detail.class);
                                finish();
                            } else {
                                odrOrderChange = (OdrOrder) msg.obj;
                                initView_Exchagne(odrOrderChange);

                                // Card balances are requested only once the order, and with it the
                                // station number, is known. A blank VIN leaves the card rows
                                // untouched.
                                if (odrOrderChange != null && !StringUtils.isBlank(odrOrderChange.getVin())) {
                                    getMyBenefitsListData(odrOrderChange.getVin());
                                }
                            }
                        }
                        break;
                    case 10101150:
                        LogUtil.Log("订单费用：1");
                        // The fee breakdown arrives as a list of ChargeOrderFee rows.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            LogUtil.Log("订单费用：2");
                            ArrayList<ChargeOrderFee> item = (ArrayList<ChargeOrderFee>) msg.obj;

                            initView_Order_Fee(item);
                            LogUtil.Log("订单费用：3");

                        }
                        break;
                }
            }
        };
    }

    /**
     * Syncs the card rows with the card fields. A row shows only when its card exists. It is
     * clickable with an empty check only when its balance is nonzero, and zsqyk also needs
     * getSupportPay true.
     */
    private void initCarView() {
        if (moveCard == null) {
            this.lin_move.setVisibility(View.GONE);
        } else {
            this.lin_move.setVisibility(View.VISIBLE);
            this.tv_move_card_balance.setText("(" + moveCard.getRemaining().toString() + "度)");
        }
        if (welfareCard == null) {
            this.lin_welfare.setVisibility(View.GONE);
        } else {
            this.lin_welfare.setVisibility(View.VISIBLE);
            this.tv_welfare_card_balance.setText("(" + welfareCard.getRemaining().toString() + "度)");
        }
        if (equityCard == null) {
            this.lin_equity.setVisibility(View.GONE);
        } else {
            this.lin_equity.setVisibility(View.VISIBLE);
            this.tv_equity_card_balance.setText("(" + equityCard.getRemaining().toString() + "度)");
        }
        if (dailyCard == null) {
            this.lin_daily.setVisibility(View.GONE);
        } else {
            this.lin_daily.setVisibility(View.VISIBLE);
            this.tv_daily_card_balance.setText("(" + dailyCard.getRemaining().toString() + "度)");
        }
        if (zsqykCard == null) {
            this.lin_zsqyk.setVisibility(View.GONE);
        } else {
            this.lin_zsqyk.setVisibility(View.VISIBLE);
            this.tv_zsqyk_card_balance.setText("(" + zsqykCard.getRemaining().toString() + "度)");
        }

        // For a swap order with any card, the Alipay and WeChat rows are hidden, so any shortfall
        // after the cards is paid through Activity_Battery_Pay at checkout.
        if (!isRechargeOrder && (this.moveCard != null || this.welfareCard != null || this.equityCard != null
                || this.dailyCard != null || this.zsqykCard != null)) {
            this.lin_ali.setVisibility(View.GONE);
            this.lin_wx.setVisibility(View.GONE);
        } else {
            this.lin_ali.setVisibility(View.VISIBLE);
            this.lin_wx.setVisibility(View.VISIBLE);
        }


        if (moveCard == null || moveCard.getRemaining().floatValue() == 0) {
            pay_move.setImageResource(R.mipmap.l_none);
            lin_move.setClickable(false);
        } else {
            lin_move.setClickable(true);
            pay_move.setImageResource(R.mipmap.l_no);
        }

        //换电福利卡
        if (welfareCard == null || (welfareCard.getRemaining().floatValue() == 0)) {
            pay_welfare.setImageResource(R.mipmap.l_none);
            lin_welfare.setClickable(false);
        } else {
            pay_welfare.setImageResource(R.mipmap.l_no);
            lin_welfare.setClickable(true);
        }

        //换电权益卡
        if (equityCard == null || (equityCard.getRemaining().floatValue() == 0)) {
            pay_equity.setImageResource(R.mipmap.l_none);
            lin_equity.setClickable(false);
        } else {
            pay_equity.setImageResource(R.mipmap.l_no);
            lin_equity.setClickable(true);
        }
        //换电日租卡
        if (dailyCard == null || dailyCard.getRemaining().floatValue() == 0) {
            pay_daily.setImageResource(R.mipmap.l_none);
            lin_daily.setClickable(false);
        } else {
            pay_daily.setImageResource(R.mipmap.l_no);
            lin_daily.setClickable(true);
        }
        //换电zsqyk卡，需支持支付
        if (zsqykCard == null || (zsqykCard.getRemaining().floatValue() == 0) || !zsqykCard.getSupportPay()) {
            pay_zsqyk_image.setImageResource(R.mipmap.l_none);
            lin_zsqyk.setClickable(false);
        } else {
            pay_zsqyk_image.setImageResource(R.mipmap.l_no);
            lin_zsqyk.setClickable(true);
        }

    }

    //--------------------换电订单组合支付----------------------------//


    //记录当前使用的哪一种支付方式
    private ArrayList<String> selectPayTypes = new ArrayList<>();
    // 还需支付金额
    private float needChargeAmount = 0;
    private float allChargeAmount = 0;

    private int minPay_type = 0;

    /**
     * Toggles one method in the swap order's multi-selection and redraws everything derived from
     * it. Deselecting is always allowed; selecting is refused once nothing is left to cover. After
     * the toggle, it recomputes the uncovered energy from scratch, refreshes the card icons and
     * their clickability, and rewrites the amount lines.
     */
    private void switchPayWay(int type) {
        // Kept as a String so that selectPayTypes.remove(way) removes by value; an int argument
        // would select ArrayList.remove(int index) instead.
        String way = type + "";
        //如果还需支付金额金额为0，且当前支付类型没有选中，则返回
        if (!(needChargeAmount == 0 && !selectPayTypes.contains(way))) {

            // Deselecting only resets the row's label and icon; the deductions of the remaining
            // cards are rebuilt below.
            if (selectPayTypes.contains(way)) {
                //表示要取消当前支付方式
                selectPayTypes.remove(way);
                if (type == 3) {
                    //表示取消选中移动卡
                    tv_move_card_deduction.setVisibility(View.GONE);
                    pay_move.setImageResource(R.mipmap.l_no);
                } else if (type == 4) {
                    //表示取消选中福利卡
                    tv_welfare_card_deduction.setVisibility(View.GONE);
                    pay_welfare.setImageResource(R.mipmap.l_no);
                } else if (type == 5) {
                    //表示取消选中权益卡
                    tv_equity_card_deduction.setVisibility(View.GONE);
                    pay_equity.setImageResource(R.mipmap.l_no);
                } else if (type == 6) {
                    //表示取消选中日租卡
                    tv_daily_card_deduction.setVisibility(View.GONE);
                    pay_daily.setImageResource(R.mipmap.l_no);
                } else if (type == 7) {
                    //表示取消选中zsqyk卡
                    tv_zsqyk_card_deduction.setVisibility(View.GONE);
                    pay_zsqyk_image.setImageResource(R.mipmap.l_no);
                } else if (type == 2) {
                    //表示取消选中支付宝
                    pay_ali.setImageResource(R.mipmap.l_no);
                } else if (type == 1) {
                    //表示取消选中微信
                    pay_weixin.setImageResource(R.mipmap.l_no);
                }
            } else {
                // A card added here draws only on the energy that the earlier selections leave,
                // because the recomputation walks the list in order.
                selectPayTypes.add(way);
                //表示选中当前支付方式
                if (type == 3) {
                    //表示选中移动卡
                    tv_move_card_deduction.setVisibility(View.VISIBLE);
                    pay_move.setImageResource(R.mipmap.l_yes);

                } else if (type == 4) {
                    //表示选中福利卡
                    tv_welfare_card_deduction.setVisibility(View.VISIBLE);
                    pay_welfare.setImageResource(R.mipmap.l_yes);

                } else if (type == 5) {
                    //表示选中权益卡
                    tv_equity_card_deduction.setVisibility(View.VISIBLE);
                    pay_equity.setImageResource(R.mipmap.l_yes);
                } else if (type == 6) {
                    //表示选中日租卡
                    tv_daily_card_deduction.setVisibility(View.VISIBLE);
                    pay_daily.setImageResource(R.mipmap.l_yes);
                } else if (type == 7) {
                    //表示选中zsqyk卡
                    tv_zsqyk_card_deduction.setVisibility(View.VISIBLE);
                    pay_zsqyk_image.setImageResource(R.mipmap.l_yes);
                } else if (type == 2) {
                    //表示选中支付宝
                    pay_ali.setImageResource(R.mipmap.l_yes);
                    //取消微信选中
                    selectPayTypes.remove("1");
                    pay_weixin.setImageResource(R.mipmap.l_no);
                } else if (type == 1) {
                    //表示选中微信
                    pay_weixin.setImageResource(R.mipmap.l_yes);
                    //取消支付宝选中
                    selectPayTypes.remove("2");
                    pay_ali.setImageResource(R.mipmap.l_no);
                }
            }

            //-----------------------------------------------------------------重新计算所需支付的金额----------------------//
            needChargeAmount = allChargeAmount;
            // Each card covers the smaller of its balance and what remains, and its label shows
            // that share. Example: with 30 to cover, move 20 then welfare 50 gives move -20.00,
            // leaving 10, and welfare -10.00, leaving 0. Deselecting move then gives welfare
            // -30.00. Online types are skipped here.
            for (int i = 0; i < selectPayTypes.size(); i++) {
                int mType = Integer.parseInt(selectPayTypes.get(i));
                if (mType == 3) {
                    if (moveCard.getRemaining().floatValue() > needChargeAmount) {
                        tv_move_card_deduction.setText("-" + StringHelper.floatTwoPoint(needChargeAmount) + "度");
                        needChargeAmount = 0;
                    } else {
                        tv_move_card_deduction.setText("-" + StringHelper.floatTwoPoint(moveCard.getRemaining().floatValue()) + "度");
                        needChargeAmount -= moveCard.getRemaining().floatValue();
                    }
                } else if (mType == 4) {
                    if (welfareCard.getRemaining().floatValue() > needChargeAmount) {
                        tv_welfare_card_deduction.setText("-" + StringHelper.floatTwoPoint(needChargeAmount) + "度");
                        needChargeAmount = 0;
                    } else {
                        tv_welfare_card_deduction.setText("-" + StringHelper.floatTwoPoint(welfareCard.getRemaining().floatValue()) + "度");
                        needChargeAmount -= welfareCard.getRemaining().floatValue();
                    }
                } else if (mType == 5) {
                    if (equityCard.getRemaining().floatValue() > needChargeAmount) {
                        tv_equity_card_deduction.setText("-" + StringHelper.floatTwoPoint(needChargeAmount) + "度");
                        needChargeAmount = 0;
                    } else {
                        tv_equity_card_deduction.setText("-" + StringHelper.floatTwoPoint(equityCard.getRemaining().floatValue()) + "度");
                        needChargeAmount -= equityCard.getRemaining().floatValue();
                    }
                } else if (mType == 6) {
                    if (dailyCard.getRemaining().floatValue() > needChargeAmount) {
                        tv_daily_card_deduction.setText("-" + StringHelper.floatTwoPoint(needChargeAmount) + "度");
                        needChargeAmount = 0;
                    } else {
                        tv_daily_card_deduction.setText("-" + StringHelper.floatTwoPoint(dailyCard.getRemaining().floatValue()) + "度");
                        needChargeAmount -= dailyCard.getRemaining().floatValue();
                    }
                } else if (mType == 7) {
                    if (zsqykCard.getRemaining().floatValue() > needChargeAmount) {
                        tv_zsqyk_card_deduction.setText("-" + StringHelper.floatTwoPoint(needChargeAmount) + "度");
                        needChargeAmount = 0;
                    } else {
                        tv_zsqyk_card_deduction.setText("-" + StringHelper.floatTwoPoint(zsqykCard.getRemaining().floatValue()) + "度");
                        needChargeAmount -= zsqykCard.getRemaining().floatValue();
                    }
                }
            }
            //-----------------------------------------------------------------end----------------------//
            //------------------------------------------------------------------start----------------------//

            for (int i = 0; i < img_pay_check.length; i++) {
                ImageView item = img_pay_check[i];
                if (i == 2) {
                    if (moveCard == null || moveCard.getRemaining().floatValue() == 0) {
                        item.setImageResource(R.mipmap.l_none);
                    } else {

                        if (!selectPayTypes.contains("3") && needChargeAmount == 0
                        ) {
                            item.setImageResource(R.mipmap.l_none);
                            //此时不可点击
                            lin_move.setClickable(false);
                        } else {
                            if (selectPayTypes.contains("3")) {
                                item.setImageResource(R.mipmap.l_yes);

                            } else {
                                item.setImageResource(R.mipmap.l_no);
                            }
                            lin_move.setClickable(true);
                        }
                    }
                } else if (i == 3) {
                    if (welfareCard == null || welfareCard.getRemaining().floatValue() == 0) {
                        item.setImageResource(R.mipmap.l_none);
                    } else {
                        if (!selectPayTypes.contains("4") && needChargeAmount == 0
                        ) {
                            item.setImageResource(R.mipmap.l_none);
                            //此时福利卡不可点击
                            lin_welfare.setClickable(false);
                        } else {
                            if (selectPayTypes.contains("4")) {
                                item.setImageResource(R.mipmap.l_yes);

                            } else {
                                item.setImageResource(R.mipmap.l_no);
                            }
                            lin_welfare.setClickable(true);
                        }
                    }
                } else if (i == 4) {
                    if (equityCard == null || equityCard.getRemaining().floatValue() == 0) {
                        item.setImageResource(R.mipmap.l_none);
                    } else {
                        if (!selectPayTypes.contains("5") && needChargeAmount == 0
                        ) {
                            item.setImageResource(R.mipmap.l_none);
                            //此时权益卡不可点击
                            lin_equity.setClickable(false);
                        } else {
                            if (selectPayTypes.contains("5")) {
                                item.setImageResource(R.mipmap.l_yes);

                            } else {
                                item.setImageResource(R.mipmap.l_no);
                            }
                            lin_equity.setClickable(true);
                        }
                    }
                } else if (i == 5) {
                    if (dailyCard == null || dailyCard.getRemaining().floatValue() == 0) {
                        item.setImageResource(R.mipmap.l_none);
                    } else {
                        if (!selectPayTypes.contains("6") && needChargeAmount == 0
                        ) {
                            item.setImageResource(R.mipmap.l_none);
                            //此时日租卡不可点击
                            lin_daily.setClickable(false);
                        } else {
                            if (selectPayTypes.contains("6")) {
                                item.setImageResource(R.mipmap.l_yes);

                            } else {
                                item.setImageResource(R.mipmap.l_no);
                            }
                            lin_daily.setClickable(true);
                        }
                    }
                } else if (i == 6) {

                    if (zsqykCard == null || (zsqykCard.getRemaining().floatValue() == 0) || !zsqykCard.getSupportPay()) {
                        item.setImageResource(R.mipmap.l_none);
                    } else {
                        if (!selectPayTypes.contains("7") && needChargeAmount == 0
                        ) {
                            item.setImageResource(R.mipmap.l_none);
                            //此时zsqyk卡不可点击
                            lin_zsqyk.setClickable(false);
                        } else {
                            if (selectPayTypes.contains("7")) {
                                item.setImageResource(R.mipmap.l_yes);

                            } else {
                                item.setImageResource(R.mipmap.l_no);
                            }
                            lin_zsqyk.setClickable(true);
                        }
                    }
                }
            }

            // Fully covered by cards, so any online choice is dropped. The struck-through line
            // shows the full order amount, and both pay lines read 0.00.
            if (needChargeAmount == 0) {
                //剩余需支付金额为0
                tv_deduction_amount.setVisibility(View.VISIBLE);
                discountAmount_linear.setVisibility(View.INVISIBLE);

                removeAliAndWxSelect();
                float cmMount = odrOrderChange.getOrderAmount().floatValue();
                waitPayAmount.setText("0.00");
                tv_deduction_amount.setText("" + cmMount);
                actualPayAmount.setText("0.00");
            } else if (allChargeAmount == needChargeAmount) {
                //未使用任何卡
                tv_deduction_amount.setVisibility(View.GONE);
                // No card covers anything, which also holds when only an online method is
                // selected: the order amount is shown unchanged and the struck-through line is
                // hidden.
                discountAmount_linear.setVisibility(View.VISIBLE);
                // 代付金额:
                float needPayAmount = odrOrderChange.getOrderAmount().floatValue();
                waitPayAmount.setText(StringHelper.floatTwoPoint(needPayAmount));
                actualPayAmount.setText(StringHelper.floatTwoPoint(needPayAmount));
            } else {
                //使用了部分或者全部卡，但是需要支付金额不为零
                // 代付金额:
                float needPayAmount = getNeedPayAmount(needChargeAmount);
                //优惠:
                float cmMount = odrOrderChange.getOrderAmount().floatValue();
                // Partial cover: the leftover energy is priced through getNeedPayAmount, and the
                // struck-through line shows the order amount minus that price. Example: an order
                // of 37.50 with 10 left at prices 0.80 and 0.40 gives 12.00 to pay and 25.50
                // shown.
                float discount = cmMount - needPayAmount;
                tv_deduction_amount.setVisibility(View.VISIBLE);
                discountAmount_linear.setVisibility(View.VISIBLE);

                waitPayAmount.setText(StringHelper.floatTwoPoint(needPayAmount));
                tv_deduction_amount.setText(StringHelper.floatTwoPoint(discount));
                actualPayAmount.setText(StringHelper.floatTwoPoint(needPayAmount));

                // A leftover too small to cost a cent, such as 0.004, which getNeedPayAmount turns
                // into 0.00, is treated as covered. Later selections are then refused and checkout
                // sends mixPay instead of opening Activity_Battery_Pay; the icons drawn above
                // still reflect the nonzero value.
                if (needPayAmount == 0) {
                    needChargeAmount = 0;
                }
            }
        }
    }

    /**
     * Prices uncovered energy in whole cents. The energy and both unit prices are rounded to two
     * decimals with the point stripped, which turns them into hundredths. Each fee is energy ×
     * price / 100, rounded half-up to cents, and the sum is returned in yuan. Example: 12.5 at
     * 0.80 and 0.40 gives 1250×80/100 = 1000 and 1250×40/100 = 500 cents, so 15.00.
     */
    private float getNeedPayAmount(float needChargeAmount) {
        // Locale.US guarantees a '.' decimal separator, which the replace that follows relies on.
        String count = String.format(Locale.US, "%.2f", needChargeAmount);
        count = count.replace(".", "");
        // Both prices are parsed from odrOrderChange, so the swap-order detail must already be
        // loaded.
        String electricityPrice = String.format(Locale.US, "%.2f", Float.parseFloat(odrOrderChange.getElectricityPrice()));
        electricityPrice = electricityPrice.replace(".", "");
        String servicePrice = String.format(Locale.US, "%.2f", Float.parseFloat(odrOrderChange.getServicePrice()));
        servicePrice = servicePrice.replace(".", "");
        int electricityMoney = (int) Math.round(Integer.parseInt(count) * Integer.parseInt(electricityPrice) / 100.0);//电费
        int seviceMoney = (int) Math.round(Integer.parseInt(count) * Integer.parseInt(servicePrice) / 100.0);//服务费
        int targetAmount = electricityMoney + seviceMoney;
        float needPayAmount = (float) (targetAmount / 100.0);
        return needPayAmount;
    }

    /**
     * Removes any online method from the selection and resets both icons; switchPayWay calls it
     * when cards cover the whole order.
     */
    private void removeAliAndWxSelect() {
        selectPayTypes.remove("1");
        pay_weixin.setImageResource(R.mipmap.l_no);
        selectPayTypes.remove("2");
        pay_ali.setImageResource(R.mipmap.l_no);
    }

    /**
     * Single-choice selection used by charge orders, and by initView_Charge to set the Alipay
     * default. It sets Pay_Way and shows only the chosen card's deduction label. A card choice
     * shows 0.00 to pay with the struck-through line; an online choice shows the settle amount.
     */
    private void switchPayWaySelect(int type) {
        Pay_Way = type;
        LogUtil.Log("switchPayWay:" + type);
        if (type == 3 || type == 4 || type == 5 || type == 6 || type == 7) {
            tv_deduction_amount.setVisibility(View.VISIBLE);
            discountAmount_linear.setVisibility(View.INVISIBLE);
        } else {
            tv_deduction_amount.setVisibility(View.GONE);
            discountAmount_linear.setVisibility(View.VISIBLE);
        }
        // Each of these blocks hides its own label unless it is the chosen one. After all five,
        // exactly one label stays visible for a card choice, and none for 1 or 2.
        if (type == 3) {
            tv_move_card_deduction.setVisibility(View.VISIBLE);
            tv_welfare_card_deduction.setVisibility(View.GONE);
            tv_equity_card_deduction.setVisibility(View.GONE);
            tv_daily_card_deduction.setVisibility(View.GONE);
            tv_zsqyk_card_deduction.setVisibility(View.GONE);
        } else {
            tv_move_card_deduction.setVisibility(View.GONE);
        }
        if (type == 4) {
            tv_welfare_card_deduction.setVisibility(View.VISIBLE);
            tv_move_card_deduction.setVisibility(View.GONE);
            tv_equity_card_deduction.setVisibility(View.GONE);
            tv_daily_card_deduction.setVisibility(View.GONE);
            tv_zsqyk_card_deduction.setVisibility(View.GONE);
        } else {
            tv_welfare_card_deduction.setVisibility(View.GONE);
        }
        if (type == 5) {
            tv_equity_card_deduction.setVisibility(View.VISIBLE);
            tv_move_card_deduction.setVisibility(View.GONE);
            tv_welfare_card_deduction.setVisibility(View.GONE);
            tv_daily_card_deduction.setVisibility(View.GONE);
            tv_zsqyk_card_deduction.setVisibility(View.GONE);
        } else {
            tv_equity_card_deduction.setVisibility(View.GONE);
        }

        if (type == 6) {
            tv_equity_card_deduction.setVisibility(View.GONE);
            tv_move_card_deduction.setVisibility(View.GONE);
            tv_welfare_card_deduction.setVisibility(View.GONE);
            tv_daily_card_deduction.setVisibility(View.VISIBLE);
            tv_zsqyk_card_deduction.setVisibility(View.GONE);
        } else {
            tv_daily_card_deduction.setVisibility(View.GONE);
        }

        if (type == 7) {
            tv_equity_card_deduction.setVisibility(View.GONE);
            tv_move_card_deduction.setVisibility(View.GONE);
            tv_welfare_card_deduction.setVisibility(View.GONE);
            tv_daily_card_deduction.setVisibility(View.GONE);
            tv_zsqyk_card_deduction.setVisibility(View.VISIBLE);
        } else {
            tv_zsqyk_card_deduction.setVisibility(View.GONE);
        }
        // On the chosen row, the pay lines are set: a card (index 2 to 6) pays 0.00, while an
        // online method pays the charge order's settle amount, or the order amount minus the
        // discount for a swap order.
        for (int i = 0; i < tv_pay_title.length; i++) {
            TextView item = tv_pay_title[i];
            if (i == type - 1) {
                if (i == 2 || i == 3 || i == 4 || i == 5 || i == 6) {
                    waitPayAmount.setText("0.00");
                    actualPayAmount.setText("0.00");
                } else {
                    if (isRechargeOrder) {
                        waitPayAmount.setText(StringHelper.getStringMoney(odrOrder.getSettleAmount()));
                        actualPayAmount.setText(StringHelper.getStringMoney(odrOrder.getSettleAmount()));
                    } else {
                        BigDecimal bd = new BigDecimal(Float.toString(
                                Float.parseFloat(odrOrderChange.getOrderFee().getOrderAmount())
                                        - Float.parseFloat(odrOrderChange.getOrderFee().getDiscountAmount())));
                        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                        String payAmount = bd.toString();
                        waitPayAmount.setText(payAmount);
                        actualPayAmount.setText(payAmount);
                    }
                }
                item.setTextColor(Color.parseColor("#262626"));
                item.setAlpha(1.0f);
            } else {
                // Charge orders draw every unselected title plainly. For swap orders, the move and
                // welfare titles drop to half opacity unless that card's balance reaches the full
                // chargeAmount.
                if (isRechargeOrder) {
                    item.setTextColor(Color.parseColor("#919499"));
                    item.setAlpha(1.0f);
                } else {
                    if (i == 2) {
                        if (moveCard != null && moveCard.getRemaining().compareTo(new BigDecimal(odrOrderChange.getOrderFee().getChargeAmount())) != -1) {
                            item.setTextColor(Color.parseColor("#919499"));
                            item.setAlpha(1.0f);
                        } else {
                            item.setTextColor(Color.parseColor("#919499"));
                            item.setAlpha(0.5f);
                        }
                    } else if (i == 3) {
                        if (welfareCard != null && welfareCard.getRemaining().compareTo(new BigDecimal(odrOrderChange.getOrderFee().getChargeAmount())) != -1) {
                            item.setTextColor(Color.parseColor("#919499"));
                            item.setAlpha(1.0f);
                        } else {
                            item.setTextColor(Color.parseColor("#919499"));
                            item.setAlpha(0.5f);
                        }
                    } else {
                        item.setTextColor(Color.parseColor("#919499"));
                        item.setAlpha(1.0f);
                    }
                }

            }
        }
        // Unselected icons get a plain empty check for charge orders. For swap orders, a card gets
        // one only when its balance reaches the full chargeAmount, with zsqyk also needing
        // getSupportPay; otherwise it gets the greyed icon.
        for (int i = 0; i < img_pay_check.length; i++) {
            ImageView item = img_pay_check[i];
            if (i == type - 1) {

                item.setImageResource(R.mipmap.l_yes);
            } else {
                if (isRechargeOrder) {
                    item.setImageResource(R.mipmap.l_no);
                } else {
                    if (i == 2) {
                        if (moveCard != null && moveCard.getRemaining().compareTo(new BigDecimal(odrOrderChange.getOrderFee().getChargeAmount())) != -1) {
                            item.setImageResource(R.mipmap.l_no);
                        } else {
                            item.setImageResource(R.mipmap.l_none);
                        }
                    } else if (i == 3) {
                        if (welfareCard != null && (welfareCard.getRemaining().compareTo(new BigDecimal(odrOrderChange.getOrderFee().getChargeAmount())) != -1)) {
                            item.setImageResource(R.mipmap.l_no);
                        } else {
                            item.setImageResource(R.mipmap.l_none);
                        }
                    }else if (i == 4) {
                        if (equityCard != null && (equityCard.getRemaining().compareTo(new BigDecimal(odrOrderChange.getOrderFee().getChargeAmount())) != -1)) {
                            item.setImageResource(R.mipmap.l_no);
                        } else {
                            item.setImageResource(R.mipmap.l_none);
                        }
                    }else if (i == 5) {
                        if (dailyCard != null && (dailyCard.getRemaining().compareTo(new BigDecimal(odrOrderChange.getOrderFee().getChargeAmount())) != -1)) {
                            item.setImageResource(R.mipmap.l_no);
                        } else {
                            item.setImageResource(R.mipmap.l_none);
                        }
                    }else if (i == 6) {
                        if (zsqykCard != null && (zsqykCard.getRemaining().compareTo(new BigDecimal(odrOrderChange.getOrderFee().getChargeAmount())) != -1) && zsqykCard.getSupportPay()) {
                            item.setImageResource(R.mipmap.l_no);
                        } else {
                            item.setImageResource(R.mipmap.l_none);
                        }
                    } else {
                        item.setImageResource(R.mipmap.l_no);
                    }
                }
            }
        }
    }
}
