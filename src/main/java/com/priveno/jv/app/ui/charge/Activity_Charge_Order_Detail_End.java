/*
 * Shows the details of a single charge order that has ended, and offers the follow-up actions that
 * suit its state. Each time the screen resumes, it asks ApiHelper for the order detail and the fee
 * breakdown, keyed by the "orderNo" intent extra. The replies arrive on the shared Handler as
 * messages keyed by `what`; the handler casts `msg.obj` and passes it to initView or
 * initView_Order_Fee, which fill the views and pick which action buttons show. Taps go through
 * onClick, which opens the pay, evaluate or invoice screens or writes shared Public_Data fields.
 * Calling the station goes from a confirm dialog to the handler, then through the permission
 * check, and ends in callPhone.
 */
package com.priveno.jv.app.ui.charge;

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

import com.bumptech.glide.Glide;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Charge_Amount;
import com.priveno.jv.app.data.bean.ChargeOrderFee;
import com.priveno.jv.app.data.bean.ChargeOrderStatus;
import com.priveno.jv.app.data.bean.Evaluate;
import com.priveno.jv.app.data.bean.OdrChargeOrder;
import com.priveno.jv.app.data.bean.OdrOrderPayment;
import com.priveno.jv.app.data.data.Public_Api;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TimeHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.widget.ImageView_Round;
import com.priveno.jv.app.frame.view.widget.ListViewForScrollView;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.ui.invoice.Activity_Invoice_Add;
import com.priveno.jv.app.ui.main.Activity_Evaluate;
import com.priveno.jv.app.ui.main.Activity_Pay;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Fields marked ContentWidget are filled by AnnotationViewUtils.injectObject in onCreate, and
 * those with click = "onClick" send their taps to onClick; every view field is null until that
 * injection has run.
 */
@ContentView(R.layout.activity_charge_order_detail_end)
public class Activity_Charge_Order_Detail_End extends BaseActivity {
    /**
     * Once true, the handler drops every message it receives. It starts false.
     */
    private boolean isExitApp = false;
    /**
     * Whether the fee breakdown panel is open. It starts collapsed and is toggled only by a tap on
     * lin_click_amount.
     */
    private boolean isExpand = false;

    @ContentWidget(id = R.id.title)
    TextView title;
    @ContentWidget(id = R.id.order_status)
    TextView order_status;
    @ContentWidget(id = R.id.order_no)
    TextView order_no;
    @ContentWidget(id = R.id.order_plate)
    TextView order_plate;
    @ContentWidget(id = R.id.pile_no)
    TextView pile_no;
    @ContentWidget(id = R.id.order_book_time)
    TextView order_book_time;
    @ContentWidget(id = R.id.order_begin_time)
    TextView order_begin_time;
    @ContentWidget(id = R.id.order_charge_time)
    TextView order_charge_time;
    @ContentWidget(id = R.id.order_charge_count)
    TextView order_charge_count;
    @ContentWidget(id = R.id.payAmount)
    TextView payAmount;
    @ContentWidget(click = "onClick")
    ImageView back;


    @ContentWidget(click = "onClick")
    LinearLayout lin_click_amount;

    @ContentWidget(id = R.id.lin_amount_expand)
    LinearLayout lin_amount_expand;
    @ContentWidget(id = R.id.totalPowerAmount)
    TextView totalPowerAmount;
    @ContentWidget(id = R.id.totalServiceAmount)
    TextView totalServiceAmount;
    @ContentWidget(id = R.id.electricityAmout)
    TextView electricityAmout;
    @ContentWidget(id = R.id.serviceAmount)
    TextView serviceAmount;
    @ContentWidget(id = R.id.discountAmount)
    TextView discountAmount;
    @ContentWidget(id = R.id.actualPayAmount)
    TextView actualPayAmount;

    @ContentWidget(id = R.id.order_station)
    TextView order_station;

    //预付费显示的一些字段
    @ContentWidget(id = R.id.static_title_money)
    TextView static_title_money;
    @ContentWidget(id = R.id.pay_type_title_text_view)
    TextView pay_type_title_text_view;
    @ContentWidget(id = R.id.pay_type_value_text_view)
    TextView pay_type_value_text_view;
    @ContentWidget(id = R.id.prepay_amount_linear)
    LinearLayout prepay_amount_linear;
    @ContentWidget(id = R.id.prepay_amount_text)
    TextView prepay_amount_text;
    @ContentWidget(id = R.id.refund_amount_linear)
    LinearLayout refund_amount_linear;
    @ContentWidget(id = R.id.refund_amount_text)
    TextView refund_amount_text;
    @ContentWidget(id = R.id.refund_status_text)
    TextView refund_status_text;

    @ContentWidget(id = R.id.lin_evaluate)
    LinearLayout lin_evaluate;
    @ContentWidget(id = R.id.line_evaluate)
    View line_evaluate;
    @ContentWidget(id = R.id.evaluate_logo)
    ImageView_Round evaluate_logo;
    @ContentWidget(id = R.id.evaluate_level)
    ImageView evaluate_level;
    @ContentWidget(id = R.id.evaluate_text)
    TextView evaluate_text;
    @ContentWidget(id = R.id.evaluate_content)
    TextView evaluate_content;
    @ContentWidget(id = R.id.name)
    TextView name;
    @ContentWidget(id = R.id.time)
    TextView time;

    @ContentWidget(id = R.id.listview_electricty)
    ListViewForScrollView listview_electricty;
    @ContentWidget(id = R.id.listview_service)
    ListViewForScrollView listview_service;

    @ContentWidget(id = R.id.order_pay_cddd_down)
    ImageView order_pay_cddd_down;

    @ContentWidget(id = R.id.scrollview)
    ObservableScrollView scrollview;

    /**
     * The label switches between the to-pay wording (status 4) and the paid wording (status 5);
     * any other status leaves the layout's text.
     */
    @ContentWidget(id = R.id.static_pay)
    TextView static_pay;
    /**
     * The visibility of the four action buttons is set in initView from the order status, and
     * their taps are handled in onClick.
     */
    @ContentWidget(click = "onClick")
    TextView click_ljzf;
    @ContentWidget(click = "onClick")
    TextView click_ljpj;
    @ContentWidget(click = "onClick")
    TextView click_sqkp;
    @ContentWidget(click = "onClick")
    TextView click_zqhd;

    /**
     * The order from the latest detail reply. The evaluate, pay, invoice and charge-again taps all
     * read it, so they rely on a detail reply having arrived first.
     */
    private OdrChargeOrder odrOrder;

    /**
     * Created in onCreate, before any request is made. It receives API replies and dialog
     * confirmations, and it runs the delayed scroll.
     */
    private Handler handler;
    public boolean isGetData = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before initTypeface, which styles the injected views and would
        // otherwise find them null.
        AnnotationViewUtils.injectObject(this, this);
        initHandler();
        initTypeface();
    }

    /**
     * Bold typeface for the title, the money heading and the actual-pay amount.
     */
    private void initTypeface(){
        TypefaceHelper.setTypefaceBolder(this,title);
        TypefaceHelper.setTypefaceBolder(this,static_title_money);
        TypefaceHelper.setTypefaceBolder(this,actualPayAmount);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs in onResume rather than onCreate, so returning from the pay, evaluate
        // or invoice screens shows fresh data. The reply arrives as what 1010113, and the fee
        // request below arrives as what 10101150.
        new ApiHelper().Http_Get_Charge_Order_Detail(Activity_Charge_Order_Detail_End.this,handler,getIntent().getStringExtra("orderNo"));//进来刷新一次数据
        new ApiHelper().Http_Get_Charge_Order_Fee_Detail(this, handler, getIntent().getStringExtra("orderNo"));
        // The shared flag is cleared before the extra detail request is sent, so it causes only
        // one additional refresh.
        if(Public_Data.evaluateOk_MCharge){
            Public_Data.evaluateOk_MCharge = false;
            new ApiHelper().Http_Get_Charge_Order_Detail(Activity_Charge_Order_Detail_End.this,handler,getIntent().getStringExtra("orderNo"));//进来刷新一次数据
        }

        //开发票成功，刷新状态
        if (Public_Data.kfp_success){
            // kfp_success is not cleared here, so each resume while it stays true sends another
            // detail request.
            LogUtil.Log("开发票成功刷新数据");
            new ApiHelper().Http_Get_Charge_Order_Detail(Activity_Charge_Order_Detail_End.this,handler,getIntent().getStringExtra("orderNo"));//进来刷新一次数据
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.Log("再去换电x");
    }

    /**************************************************
     * 拨打电话权限请求
     *************************************************/
    public static final int RequestCode_CallPhone = 102;

    /**
     * requestCode is not checked. Any result whose first grant is PERMISSION_GRANTED places the
     * call, and an empty result, such as a cancelled request, falls to the refusal toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        } else {
            ToastHelper.showCenterToast(Activity_Charge_Order_Detail_End.this, "拒绝了权限，将无法拨打电话");
        }
    }

    /**************************************************
     * 更给状态列表数据
     *************************************************/
    private void initView(OdrChargeOrder chargeOrder){
        // The status decides the buttons and the status text: 4 is awaiting payment, 5 is complete
        // and 6 is unknown. Any other value, such as 3, leaves the status text and buttons as they
        // were and only refreshes the fields below.
        int appOrderStatus = chargeOrder.getAppOrderStatus();

        /**************************************************
         * 设置订单进行状态
         *************************************************/
        if(appOrderStatus == 4){
            order_status.setText("待支付");
            // compareTo returning 1 means strictly greater than zero. An amount of 0.00 or null
            // hides the pay button, while 0.01 shows it.
            if(chargeOrder.getOrderAmount()!=null&&chargeOrder.getOrderAmount().compareTo(BigDecimal.valueOf(0))==1){
                click_ljzf.setVisibility(View.VISIBLE);
            }else{
                click_ljzf.setVisibility(View.GONE);
            }
            click_ljpj.setVisibility(View.GONE);
            click_sqkp.setVisibility(View.GONE);
            click_zqhd.setVisibility(View.GONE);
            static_pay.setText("待付");

        }
        //评价状态：1已评价
        LogUtil.Log("评价状态："+ StringHelper.getIntegerNull(chargeOrder.getEvaluateStatus()));
        if(appOrderStatus == 5){
            LogUtil.Log("评价状态："+ StringHelper.getIntegerNull(chargeOrder.getEvaluateStatus()));
            static_pay.setText("实付");
            // An evaluated order (1) shows the evaluation panel and fetches the evaluation, which
            // arrives as what 10101. Any other value hides the panel and offers the evaluate
            // button instead.
            if(StringHelper.getIntegerNull(chargeOrder.getEvaluateStatus()) == 1){
                order_status.setText("订单已完成");
                lin_evaluate.setVisibility(View.VISIBLE);
                line_evaluate.setVisibility(View.VISIBLE);
                new ApiHelper().Http_Get_Station_Evaluate(Activity_Charge_Order_Detail_End.this,handler,chargeOrder.getOrderNo());//进来刷新一次数据
                click_ljzf.setVisibility(View.GONE);
                click_ljpj.setVisibility(View.GONE);
                click_zqhd.setVisibility(View.GONE);
            }else{
                order_status.setText("订单已完成");
                lin_evaluate.setVisibility(View.GONE);
                line_evaluate.setVisibility(View.GONE);
                click_ljzf.setVisibility(View.GONE);
                click_ljpj.setVisibility(View.VISIBLE);
                click_zqhd.setVisibility(View.GONE);
            }

            if(Integer.valueOf(0).equals(StringHelper.getIntegerNull(chargeOrder.getInvoiceStatus()))){
                // An invoice is offered only when the invoice status is 0 and the amount is above
                // 0.02. For example, 0.02 gives compareTo 0 and hides the button, while 0.03 gives
                // 1 and shows it. onClick checks the same threshold again.
                if(chargeOrder.getOrderAmount()!=null&&chargeOrder.getOrderAmount().compareTo(BigDecimal.valueOf(0.02))==1){
                    click_sqkp.setVisibility(View.VISIBLE);
                }else{
                    click_sqkp.setVisibility(View.GONE);
                }
            }else{
                click_sqkp.setVisibility(View.GONE);
            }
        }

        // Status 6 hides all four action buttons.
        if(appOrderStatus == 6){
            order_status.setText("未知");
            click_ljzf.setVisibility(View.GONE);
            click_ljpj.setVisibility(View.GONE);
            click_sqkp.setVisibility(View.GONE);
            click_zqhd.setVisibility(View.GONE);
        }
        /**************************************************
         * 更新订单基本信息
         *************************************************/
        order_no.setText(StringHelper.getStringNull(chargeOrder.getOrderNo()));
        order_book_time.setText(StringHelper.getStringNull(chargeOrder.getCreateTime()));
        order_plate.setText(StringHelper.getStringNull(chargeOrder.getPlate()));
        pile_no.setText(StringHelper.getStringNull(chargeOrder.getPileNo()));

        order_station.setText(StringHelper.getStringNull(chargeOrder.getStationName()));
        StringHelper.getFloatNull(chargeOrder.getStartSoc());
        StringHelper.getFloatNull(chargeOrder.getEndSoc());

        order_begin_time.setText(StringHelper.getStringNull(chargeOrder.getOrderStartTime()));
        // TimeHelper derives the duration from the start and end times, and it is shown in
        // minutes.
        order_charge_time.setText(TimeHelper.getChargeTime_OverOrder(chargeOrder.getOrderStartTime(),chargeOrder.getOrderEndTime()) + "分钟");
        order_charge_count.setText(StringHelper.getStringMoneyThreeFloat(chargeOrder.getChargeAmount()) + "度");

        // The header amount comes from orderAmount. The actual-pay row and pay-type value come
        // from settleAmount. Both the summary and the breakdown rows are fed eleFee and
        // serviceFee.
        payAmount.setText(StringHelper.getBigDecimalMoneyNull(chargeOrder.getOrderAmount()));
        totalPowerAmount.setText(StringHelper.getStringMoney(chargeOrder.getEleFee()));
        totalServiceAmount.setText(StringHelper.getStringMoney(chargeOrder.getServiceFee()));

        electricityAmout.setText(StringHelper.getStringMoney(chargeOrder.getEleFee()));
        serviceAmount.setText(StringHelper.getStringMoney(chargeOrder.getServiceFee()));
        discountAmount.setText(StringHelper.getStringMoney(chargeOrder.getDiscountAmount()));
        actualPayAmount.setText(StringHelper.getStringMoney(chargeOrder.getSettleAmount()));
        // Only this value gets the currency sign in front of it.
        pay_type_value_text_view.setText("¥"+StringHelper.getStringMoney(chargeOrder.getSettleAmount()));

        // The channel label is set only for status 3 with a payment whose channel is not null.
        // Channels 1, 2 and 3 get fixed labels and any other value gets a generic one; otherwise
        // the label keeps its previous text.
        if(appOrderStatus == 3){
            OdrOrderPayment payment = chargeOrder.getPayment();
            if(payment!=null){
                Integer payChannel = payment.getPayChannel(); //支付渠道：1.微信 2.支付宝 3.上汽财务
                if(payChannel!=null){
                    if(payChannel == 1){
                        pay_type_title_text_view.setText("微信");
                    }else if(payChannel == 2){
                        pay_type_title_text_view.setText("支付宝");
                    }else if(payChannel == 3){
                        pay_type_title_text_view.setText("上汽财务");
                    }else {
                        pay_type_title_text_view.setText("其他");
                    }
                }

            }
        }

        /**************************************************
         * 订单预付费相关字段
         *************************************************/
        //订单模式1为预付费，显示预付和退款信息

        if(chargeOrder.getOrderMode()==1){

            // Order mode 1 is prepaid, which shows the prepaid-amount and refund rows.
            prepay_amount_linear.setVisibility(View.VISIBLE);
            refund_amount_linear.setVisibility(View.VISIBLE);
            prepay_amount_text.setText(StringHelper.getStringMoney(chargeOrder.getPrepayAmount().toString()));
            refund_amount_text.setText(StringHelper.getStringMoney(chargeOrder.getRefundAmount().toString()));
            // Refund statuses 0 to 5 map to fixed texts. Any other value, or null, sets an empty
            // text so that nothing from an earlier refresh stays on screen.
            if(chargeOrder!=null&&chargeOrder.getRefundStatus()!=null){
                if(chargeOrder.getRefundStatus()==0){
                    refund_status_text.setText("未退款");
                }else if(chargeOrder.getRefundStatus()==1){
                    refund_status_text.setText("退款申请成功");
                }else  if(chargeOrder.getRefundStatus()==2){
                    refund_status_text.setText("退款申请失败");
                }else  if(chargeOrder.getRefundStatus()==3){
                    refund_status_text.setText("退款成功");
                }else  if(chargeOrder.getRefundStatus()==4){
                    refund_status_text.setText("退款失败");
                }else  if(chargeOrder.getRefundStatus()==5){
                    refund_status_text.setText("无需退款");
                }else{
                    refund_status_text.setText("");
                }
            }else{
                refund_status_text.setText("");
            }

        }else{
            // Orders that are not prepaid hide both rows.
            prepay_amount_linear.setVisibility(View.GONE);
            refund_amount_linear.setVisibility(View.GONE);
        }

    }


    /**
     * A null or empty list leaves both lists as they were. Otherwise the same fee list feeds two
     * adapters, mode 2 for the electricity list and mode 3 for the service list.
     */
    private void initView_Order_Fee(ArrayList<ChargeOrderFee> chargeOrderFees){
        if(chargeOrderFees == null || chargeOrderFees.size()==0){}else {
            Adapter_Charge_Amount adapter_charge_amount = new Adapter_Charge_Amount(this, chargeOrderFees, 2);
            listview_electricty.setVisibility(View.VISIBLE);
            listview_electricty.setAdapter(adapter_charge_amount);

            Adapter_Charge_Amount adapter_charge_amount1 = new Adapter_Charge_Amount(this, chargeOrderFees, 3);
            listview_service.setVisibility(View.VISIBLE);
            listview_service.setAdapter(adapter_charge_amount1);
        }
    }


    /**************************************************
     * 初始化handler
     *************************************************/
    private void initHandler() {
        // The no-argument Handler binds to the Looper of the thread that creates it. Since this
        // runs from onCreate on the main thread, handleMessage can touch views directly.
        handler = new Handler() {
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Stops message handling once isExitApp is set.
                if (handler == null || isExitApp) {
                    return;
                }
                switch (msg.what) {
                    // Dialog_Message was given this handler and DIALOG_PHONE_OK in onClick, so
                    // confirming the dialog lands here and starts the permission check.
                    case DIALOG_PHONE_OK://确认拨打电话
                        requestCallPhonePermission();
                        break;
                    case 11304://查询订单状态
                        // In each case, a flag of 1 from HandlerHelper is treated as success;
                        // other flags are ignored.
                        if(HandlerHelper.getFlag(msg) == 1){
                            LogUtil.Log("测试x2");
                            ChargeOrderStatus chargeOrderStatus = (ChargeOrderStatus)msg.obj;
                            if(chargeOrderStatus == null){
                                LogUtil.Log("测试x3");
                                return;
                            }
                            LogUtil.Log("测试x4");
                            if(chargeOrderStatus.getChargeDetails() == null){
                                LogUtil.Log("测试x5");
                                return;
                            }
                            LogUtil.Log("测试x6");
                        }
                        break;
                    case 1010113://查询订单详情
                        if(HandlerHelper.getFlag(msg) == 1){
                            //获取充电订单详情
                            odrOrder = (OdrChargeOrder) msg.obj;
                            // Runs on the order before initView reads getAppOrderStatus from it.
                            odrOrder.updateChargeOrderStatus();
                            initView(odrOrder);
                        }
                        break;
                    case 10101://获取站点评价的详情
                        if(HandlerHelper.getFlag(msg) == 1){
                            Evaluate evaluate = (Evaluate)msg.obj;
                            // evaluateLevel indexes two four-entry arrays. Indexes 0 and 3 share
                            // the ky3 icon and the same text, so level 2, for example, picks ky2
                            // and the third text.
                            evaluate_level.setImageResource(new int[]{R.mipmap.ky3,R.mipmap.ky1,R.mipmap.ky2,R.mipmap.ky3}[StringHelper.getIntegerNull(evaluate.getEvaluateLevel())]);
                            evaluate_text.setText(new String[]{"太赞了","很糟糕","一般般","太赞了"}[StringHelper.getIntegerNull(evaluate.getEvaluateLevel())]);
                            evaluate_content.setText(StringHelper.getStringNull(evaluate.getEvaluateText()));
                            name.setText(StringHelper.getStringNull(evaluate.getNickName()));
                            time.setText(StringHelper.getStringNull(evaluate.getCreateTime()));

                            //头像
                            String imgUrl = Public_Api.appWebSite_pic + StringHelper.getStringNull(evaluate.getUrl());
                            // The avatar URL is the appWebSite_pic base with the relative path
                            // appended. my_tx is shown while it loads.
                            Glide.with(Activity_Charge_Order_Detail_End.this)
                                    .load(imgUrl)
                                    .placeholder(R.mipmap.my_tx)
                                    .into(evaluate_logo);

                        }
                        break;

                    case 10101150://查询订单费用明细
                        if(HandlerHelper.getFlag(msg) == 1){
                            // This unchecked cast is why @SuppressWarnings appears on
                            // handleMessage.
                            ArrayList<ChargeOrderFee> chargeOrderFees = (ArrayList<ChargeOrderFee>)msg.obj;
                            initView_Order_Fee(chargeOrderFees);
                        }
                        break;

                }
            }
        };
    }

    /**
     * Dispatches by view id. The pay, evaluate, invoice and charge-again cases read odrOrder.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.click_contact:
                new Dialog_Message();
                // The dialog shows the station number from Public_Data.contact_phone, and
                // confirming it posts DIALOG_PHONE_OK back to the handler.
                Dialog_Message.ShowMsgDialog(Activity_Charge_Order_Detail_End.this, "是否确认拨打站点电话"+ Public_Data.contact_phone, handler, DIALOG_PHONE_OK);
                break;
            case R.id.click_ljpj:
                //立即评价
                Intent intent = new Intent(Activity_Charge_Order_Detail_End.this,Activity_Evaluate.class);
                intent.putExtra("stationNo",StringHelper.getStringNull(odrOrder.getStationNo()));
                intent.putExtra("orderNo",StringHelper.getStringNull(odrOrder.getOrderNo()));
                // orderType goes to the evaluate screen as the String "1" but to the pay screen as
                // the int 1, so each receiver has to read the matching type.
                intent.putExtra("orderType","1");
                startActivity(intent);
                break;
            case R.id.click_ljzf:
                Intent payIntent = new Intent(Activity_Charge_Order_Detail_End.this, Activity_Pay.class);
                payIntent.putExtra("orderNo", StringHelper.getStringNull(odrOrder.getOrderNo()));
                payIntent.putExtra("orderType", 1);
                startActivity(payIntent);

                break;
            case R.id.click_sqkp:
                //申请开票
                if(odrOrder.getOrderAmount()==null||odrOrder.getOrderAmount().compareTo(BigDecimal.valueOf(0.02))!=1){
                    ToastHelper.showCenterToast_Bottom(Activity_Charge_Order_Detail_End.this,"订单金额0.02元及以下无法开票");
                    return;
                }
                ArrayList<Integer> orderIds = new ArrayList<>();
                orderIds.add(odrOrder.getId());
                // The invoice screen gets a one-item id list and the amount through static
                // Public_Data fields rather than intent extras. Only the isChargeOrder flag
                // travels in the intent.
                Public_Data.orderIds = orderIds;
                Public_Data.orderAmount_new = odrOrder.getOrderAmount();
                Intent invoiceIntent = new Intent(Activity_Charge_Order_Detail_End.this, Activity_Invoice_Add.class);
                invoiceIntent.putExtra("isChargeOrder", true);
                startActivity(invoiceIntent);
                break;
            case R.id.click_zqhd:

                //再去充电
                Public_Data.isRechargeAgain = true;
                // Records that a new charge should start at this station in shared state, then
                // closes this screen.
                Public_Data.changeStationNo = StringHelper.getStringNull(odrOrder.getStationNo());
                LogUtil.Log("再次充电-" + Public_Data.changeStationNo);
                finish();
                break;
            case R.id.lin_click_amount:
                // Toggles the breakdown panel and swaps the arrow icon to match.
                if(isExpand){
                    isExpand = false;
                    lin_amount_expand.setVisibility(View.GONE);
                    order_pay_cddd_down.setImageResource(R.mipmap.cddd_down);
                }else{
                    isExpand = true;
                    lin_amount_expand.setVisibility(View.VISIBLE);
                    order_pay_cddd_down.setImageResource(R.mipmap.cddd_up);
                    // The scroll is posted 100 ms later so the panel just made visible has been
                    // laid out and fullScroll can reach its new bottom.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollview.fullScroll(View.FOCUS_DOWN);
                        }
                    },100);
                }
                break;

        }
    }


    /**
     * Message code for a confirmed call. It is distinct from the API reply codes handled in the
     * same switch.
     */
    public static final int DIALOG_PHONE_OK = 101;

    /**************************************************
     * 点击拨打电话
     *************************************************/

    /**
     * 请求拨打电话权限
     */
    private void requestCallPhonePermission() {
        // Runtime permissions exist from API 23 (M) onward. Below that, CALL_PHONE is granted at
        // install, so the call goes straight through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // The outcome returns through onRequestPermissionsResult, which calls callPhone on
                // a grant.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, RequestCode_CallPhone);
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
        // ACTION_CALL places the call straight away without the dialer confirming it, which is why
        // the CALL_PHONE permission is needed first.
        Uri data = Uri.parse("tel:" + Public_Data.contact_phone);
        Intent intent = new Intent(Intent.ACTION_CALL, data);
        startActivity(intent);
    }
}
