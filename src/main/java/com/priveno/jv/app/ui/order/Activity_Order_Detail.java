/*
 * Shows one battery-swap order. onResume requests the order and its station, and both replies come
 * back as messages to a single Handler built in onCreate. The order reply runs initView, which
 * maps the order's app status to one of four layouts: cancelled or failed, swapping, awaiting
 * payment, or completed. Each layout sets the progress track, the action buttons and the money
 * section, and then the fields shared by every status are filled. The station reply is kept for
 * the contact button, which goes through two dialogs and a runtime permission check to a phone
 * call. The other buttons open the evaluation, payment or invoice screens, or set shared flags in
 * Public_Data and close the screen.
 */
package com.priveno.jv.app.ui.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.IC_Adapter_Battery_Order_Payment;
import com.priveno.jv.app.data.bean.Evaluate;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Api;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.Dialog_Phone;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.widget.ImageView_Round;
import com.priveno.jv.app.ui.invoice.Activity_Invoice_Add;
import com.priveno.jv.app.ui.main.Activity_Evaluate;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Views are bound from these annotations by AnnotationViewUtils.injectObject in onCreate, so no
 * field is usable before that call. Fields marked click = "onClick" carry no id. Their names match
 * the ids that onClick switches on, such as R.id.back and R.id.click_contact.
 */
@ContentView(R.layout.activity_order_detail)
public class Activity_Order_Detail extends BaseActivity {

    @ContentWidget(id = R.id.lin_blank)
    View lin_blank;
    @ContentWidget(id = R.id.line_blank)
    View line_blank;
    /**
     * The money section is shown only for awaiting-payment and completed orders. In those cases
     * lin_pay_wait or lin_pay_real decides which total appears.
     */
    @ContentWidget(id = R.id.lin_money)
    LinearLayout lin_money;
    @ContentWidget(id = R.id.line_money)
    View line_money;

    @ContentWidget(id = R.id.lin_pay_wait)
    LinearLayout lin_pay_wait;
    @ContentWidget(id = R.id.lin_pay_real)
    LinearLayout lin_pay_real;
    /**
     * Power, service and discount fees are filled at the end of initView for every status, not
     * inside the status blocks.
     */
    @ContentWidget(id = R.id.order_pay_power)
    TextView order_pay_power;
    @ContentWidget(id = R.id.order_pay_service)
    TextView order_pay_service;
    @ContentWidget(id = R.id.order_pay_yh)
    TextView order_pay_yh;
    @ContentWidget(id = R.id.order_money_real)
    TextView order_money_real;

    @ContentWidget(id = R.id.order_pay_type_four_title)
    TextView order_pay_type_four_title;
    @ContentWidget(id = R.id.pay_type_four_value)
    TextView pay_type_four_value;

    @ContentWidget(id = R.id.order_pay_yh_linear)
    LinearLayout order_pay_yh_linear;
    @ContentWidget(id = R.id.pay_type_three_linear)
    LinearLayout pay_type_three_linear;
    @ContentWidget(id = R.id.pay_type_three_title_one)
    TextView pay_type_three_title_one;
    @ContentWidget(id = R.id.pay_type_three_value)
    TextView pay_type_three_value;
    @ContentWidget(id = R.id.pay_type_three_title_three)
    TextView pay_type_three_title_three;
    @ContentWidget(id = R.id.pay_type_three_title_two)
    TextView pay_type_three_title_two;

    @ContentWidget(id = R.id.pay_type_two_linear)
    LinearLayout pay_type_two_linear;
    @ContentWidget(id = R.id.pay_type_two_title_one)
    TextView pay_type_two_title_one;
    @ContentWidget(id = R.id.pay_type_two_value)
    TextView pay_type_two_value;
    @ContentWidget(id = R.id.pay_type_two_title_two)
    TextView pay_type_two_title_two;


    @ContentWidget(id = R.id.order_pay_type_four_linear)
    LinearLayout order_pay_type_four_linear;
    @ContentWidget(click = "onClick")
    ImageView back;
    @ContentWidget(id = R.id.lin_evaluate)
    LinearLayout lin_evaluate;
    @ContentWidget(id = R.id.line_evaluate)
    View line_evaluate;
    @ContentWidget(id = R.id.evaluate_text)
    TextView evaluate_text;
    @ContentWidget(id = R.id.evaluate_content)
    TextView evaluate_content;
    @ContentWidget(id = R.id.evaluate_logo)
    ImageView_Round evaluate_logo;
    @ContentWidget(id = R.id.evaluate_level)
    ImageView evaluate_level;
    @ContentWidget(id = R.id.time)
    TextView time;
    @ContentWidget(id = R.id.payments_list_view)
    ListView payments_list_view;

    /**
     * Created by initHandler in onCreate, on the main thread, before onResume passes it to the
     * ApiHelper requests and to the dialogs. Every reply and every dialog result arrives here.
     */
    private Handler handler;

    @ContentWidget(id = R.id.evaluate_static)
    TextView evaluate_static;
    @ContentWidget(id = R.id.hd_static)
    TextView hd_static;

    @ContentWidget(id = R.id.name)
    TextView name;

    @ContentWidget(id = R.id.title)
    TextView title;
    @ContentWidget(id = R.id.power)
    TextView power;

    @ContentWidget(id = R.id.scrollView)
    ScrollView scrollView;

    /**
     * While true, handleMessage ignores every message, so late replies cannot touch the views.
     */
    private boolean isExitApp = false;
    /**
     * Action buttons. Each status block in initView sets the visibility of every one of them, and
     * onClick handles their taps.
     */
    @ContentWidget(click = "onClick")
    TextView click_cancle;
    @ContentWidget(click = "onClick")
    TextView click_zqhd;
    @ContentWidget(click = "onClick")
    TextView click_ljpj;
    @ContentWidget(click = "onClick")
    TextView click_sqkp;
    @ContentWidget(click = "onClick")
    TextView click_ljzf;
    @ContentWidget(click = "onClick")
    TextView click_contact;
    @ContentWidget(click = "onClick")
    TextView order_status;
    @ContentWidget(id = R.id.order_no)
    TextView order_no;                  // 订单号
    @ContentWidget(id = R.id.order_plate)
    TextView order_plate;               // 车牌号
    @ContentWidget(id = R.id.order_batter_model)
    TextView order_batter_model;        // 电池型号
    @ContentWidget(id = R.id.order_station)
    TextView order_station;
    @ContentWidget(id = R.id.order_book_time)
    TextView order_book_time;
    @ContentWidget(id = R.id.order_pay_amount)
    TextView order_pay_amount;
    @ContentWidget(id = R.id.order_money)
    TextView order_money;


    /**
     * The progress track has four stages, numbered 1, 2, 3 and 5 in both the field names and the
     * ids. initView uses the x-series image for stages the order has reached and the y-series for
     * stages still ahead.
     */
    @ContentWidget(id = R.id.a1)
    ImageView progressIcon1;
    @ContentWidget(id = R.id.a2)
    ImageView progressIcon2;
    @ContentWidget(id = R.id.a3)
    ImageView progressIcon3;
    @ContentWidget(id = R.id.a5)
    ImageView progressIcon5;

    //进度标题
    @ContentWidget(id = R.id.b1)
    TextView progressLabel1;
    @ContentWidget(id = R.id.b2)
    TextView progressLabel2;
    @ContentWidget(id = R.id.b3)
    TextView progressLabel3;
    @ContentWidget(id = R.id.b5)
    TextView progressLabel5;

    //进度图标
    @ContentWidget(id = R.id.c1)
    ImageView nodeIcon1;
    @ContentWidget(id = R.id.c2)
    ImageView nodeIcon2;
    @ContentWidget(id = R.id.c3)
    ImageView nodeIcon3;

    //进度时间
    @ContentWidget(id = R.id.d1)
    TextView nodeTime1;
    @ContentWidget(id = R.id.d2)
    TextView nodeTime2;
    @ContentWidget(id = R.id.d3)
    TextView nodeTime3;
    @ContentWidget(id = R.id.d5)
    TextView nodeTime5;

    /**
     * Codes 101 and 103 share the handler with the API reply codes 1010112, 10101, 1011 and 1112,
     * so any new code must differ from all of them. Code 102 is only the permission request code.
     */
    public static final int DIALOG_PHONE_OK = 101;
    public static final int RequestCode_CallPhone = 102;
    public static final int DIALOG_PHONE_ASK = 103;
    /**
     * Set only by the order-detail reply. The evaluate, pay and invoice branches of onClick read
     * it, and initView only makes their buttons visible after that reply.
     */
    private OdrOrder odrOrder;

    /**
     * Injection must run first because the bold-typeface calls use the injected views. The handler
     * is created here so it exists before onResume starts any request.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnnotationViewUtils.injectObject(this, this);// 加载注解框架
        TypefaceHelper.setTypefaceBolder(this, title);
        TypefaceHelper.setTypefaceBolder(this, hd_static);
        TypefaceHelper.setTypefaceBolder(this, evaluate_static);
        TypefaceHelper.setTypefaceBolder(this, order_station);
        initHandler();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so coming back from payment, evaluation or invoicing
        // reloads and repaints the order. The submit dialog opened here is closed only by the
        // order-detail reply.
        super.onResume();
        SubmitDialog.showSubmitDialog(this);

        // Without an "orderNo" extra, both numbers come from Public_Data.orderDetail. With it, the
        // station number comes from the "stationNo" extra. The two requests are independent, so
        // the station reply may arrive before or after the order.
        if (!getIntent().hasExtra("orderNo")) {
            ApiHelper apiHelper = new ApiHelper();
            apiHelper.Http_Get_Order_Detail(this, handler, Public_Data.orderDetail.getOrderNo());
            ApiHelper apiStation = new ApiHelper();
            apiStation.Http_Get_Station_Detail(this, handler, StringHelper.getStringNull(Public_Data.orderDetail.getStationNo()));
        } else {
            ApiHelper apiHelp = new ApiHelper();
            apiHelp.Http_Get_Order_Detail(this, handler, getIntent().getStringExtra("orderNo"));
            ApiHelper apiStation = new ApiHelper();
            apiStation.Http_Get_Station_Detail(this, handler, getIntent().getStringExtra("stationNo"));

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

       // The request code is not checked and only the first result counts. This works because
       // requestCallPhonePermission asks for CALL_PHONE alone.
       if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
           callPhone();
       }else {
           ToastHelper.showCenterToast(this,"拒绝了权限，将无法拨打电话");
       }

    }

    /**
     * The latest station from either a station-list reply (its first entry) or a station-detail
     * reply, whichever arrives last. Only its contact phone is read, in onClick.
     */
    private Station currentStation;

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null) {
                    return;
                }
                if (isExitApp) {
                    return;
                }
                switch (msg.what) {
                    case 1010112:// 订单详情
                        LogUtil.Log("费用：tt");
                        SubmitDialog.closeSubmitDialog();
                        // A flag of 1 from HandlerHelper.getFlag gates every reply case. Any other
                        // flag leaves the views as they were, although the submit dialog is still
                        // closed just above.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            /**
                             * 获取订单信息
                             */
                            odrOrder = (OdrOrder) msg.obj;
                            // updateOrderStatus is called on the new order before initView reads
                            // its app status to choose a layout.
                            odrOrder.updateOrderStatus();
                            LogUtil.Log("订单：" + odrOrder.getOrderFee());
                            /**
                             * 数据初始化
                             */
                            initView(odrOrder);

                        }
                        break;
                    case 10101:// 获取评论
                        if (HandlerHelper.getFlag(msg) == 1) {
                            Evaluate evaluate = (Evaluate) msg.obj;
                            // Both arrays are indexed by the evaluation level. Level 1 picks ky1
                            // and "很糟糕", level 2 picks ky2 and "一般般", and both 0 and 3 pick ky3
                            // and "太赞了".
                            int[] angry = new int[]{R.mipmap.ky3, R.mipmap.ky1, R.mipmap.ky2, R.mipmap.ky3};
                            evaluate_level.setImageResource(angry[StringHelper.getIntegerNull(evaluate.getEvaluateLevel())]);
                            String[] text = new String[]{"太赞了", "很糟糕", "一般般", "太赞了"};
                            evaluate_text.setText(text[StringHelper.getIntegerNull(evaluate.getEvaluateLevel())]);
                            evaluate_content.setText(StringHelper.getStringNull(evaluate.getEvaluateText()));
                            name.setText(StringHelper.getStringNull(evaluate.getNickName()));
                            time.setText(StringHelper.getStringNull(evaluate.getCreateTime()));
                            // The avatar URL is the picture host followed by the relative path
                            // from the reply. Glide shows my_tx while the image loads.
                            String imgUrl = Public_Api.appWebSite_pic + StringHelper.getStringNull(evaluate.getUrl());
                            Glide.with(Activity_Order_Detail.this).load(imgUrl).placeholder(R.mipmap.my_tx).into(evaluate_logo);

                        }
                        break;
                    case 1011:// 站点列表
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ArrayList<Station> list = (ArrayList<Station>) msg.obj;
                            // Only the first entry is kept, and only if the list is non-empty and
                            // that entry is non-null. Otherwise currentStation keeps its previous
                            // value.
                            if(list!=null&&list.size()>0&&list.get(0)!=null){
                                currentStation = list.get(0);
                            }
                        }
                        break;
                    // A station-detail reply overwrites whatever a list reply stored.
                    case 1112://站点详情
                        if (HandlerHelper.getFlag(msg) == 1) {
                            currentStation = (Station) msg.obj;
                        }
                        break;
                    case DIALOG_PHONE_OK:
                        requestCallPhonePermission();
                        break;
                    case DIALOG_PHONE_ASK:
                        // The prompt shows Public_Data.contact_phone, the same number callPhone
                        // dials. DIALOG_PHONE_OK is the code this handler turns into the
                        // permission check.
                        new Dialog_Message().ShowMsgDialog(Activity_Order_Detail.this, "是否确认拨打站点电话" + Public_Data.contact_phone, handler, DIALOG_PHONE_OK);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * The status is computed once, so at most one of the four separate if blocks runs. For any
     * other status, only the shared fields at the end are filled. Because onResume can call this
     * again with a new status, each block sets all six action buttons instead of relying on layout
     * defaults.
     */
    private void initView(final OdrOrder order) {

        LogUtil.Log("费用：xx");

        int status = ApiHelper.getStatus(order.getAppOrderStatus());
        if (status == 4) {
            // Consuming every touch stops the scroll view from scrolling for cancelled or failed
            // orders.
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            order_status.setText("订单已取消");
            click_cancle.setVisibility(View.GONE);
            click_zqhd.setVisibility(View.GONE);
            click_contact.setVisibility(View.VISIBLE);
            click_ljpj.setVisibility(View.GONE);
            click_sqkp.setVisibility(View.GONE);
            click_ljzf.setVisibility(View.GONE);
            lin_blank.setVisibility(View.VISIBLE);
            line_blank.setVisibility(View.VISIBLE);
            lin_money.setVisibility(View.GONE);
            line_money.setVisibility(View.GONE);

            progressIcon1.setImageResource(R.mipmap.x1);//起点，不用更改
            progressIcon3.setImageResource(R.mipmap.y3);
            progressIcon5.setImageResource(R.mipmap.y5);

            //标题加粗
            TypefaceHelper.setTypefaceBolder(this, progressLabel1);
            TypefaceHelper.setTypefaceBolder(this, progressLabel2);
            progressLabel1.setTextColor(getResources().getColor(R.color.app_text_black_new));
            progressLabel2.setTextColor(getResources().getColor(R.color.app_text_black_new));

            progressLabel2.setText("取消");
            // Within this status, an order status of 1 means the swap failed and anything else
            // means a plain cancellation. Only the title, the stage-2 label and the stage-2 image
            // differ between the two.
            if (StringHelper.getIntegerNull(order.getStatus()) == 1) {
                order_status.setText("换电失败");
                progressLabel2.setText("换电失败");
                progressIcon2.setImageResource(R.mipmap.change_fail);
            } else {
                order_status.setText("订单已取消");
                progressLabel2.setText("取消");
                progressIcon2.setImageResource(R.mipmap.x_cancle);
            }
            nodeIcon1.setImageResource(R.mipmap.ddxq_xx);
            nodeIcon2.setImageResource(R.mipmap.ddxq_xx_no);
            nodeIcon3.setImageResource(R.mipmap.ddxq_xx_no);

            nodeTime1.setText(StringHelper.getStringNull(order.getCreateTime()));
            nodeTime2.setText(StringHelper.getStringNull(order.getCancelTime()));  //取消时间
            nodeTime3.setText(""); //换电支付时间
            nodeTime5.setText(""); //换电完成评价的时间
        }
        // Swapping: stages 1 and 2 are reached, there is no money section, and contact is the only
        // action.
        if (status == 2) {
            order_status.setText("换电中");
            click_contact.setVisibility(View.VISIBLE);
            click_cancle.setVisibility(View.GONE);
            click_zqhd.setVisibility(View.GONE);
            click_ljzf.setVisibility(View.GONE);
            click_ljpj.setVisibility(View.GONE);
            click_sqkp.setVisibility(View.GONE);
            lin_money.setVisibility(View.GONE);
            line_money.setVisibility(View.GONE);
            line_blank.setVisibility(View.VISIBLE);
            progressIcon1.setImageResource(R.mipmap.x1);//起点，不用更改
            progressIcon2.setImageResource(R.mipmap.x2);
            progressIcon3.setImageResource(R.mipmap.y3);
            progressIcon5.setImageResource(R.mipmap.y5);

            //标题加粗
            TypefaceHelper.setTypefaceBolder(this, progressLabel1);
            TypefaceHelper.setTypefaceBolder(this, progressLabel2);
            progressLabel1.setTextColor(getResources().getColor(R.color.app_text_black_new));
            progressLabel2.setTextColor(getResources().getColor(R.color.app_text_black_new));


            nodeIcon1.setImageResource(R.mipmap.ddxq_xx);
            nodeIcon2.setImageResource(R.mipmap.ddxq_xx_no);
            nodeIcon3.setImageResource(R.mipmap.ddxq_xx_no);

            nodeTime1.setText(StringHelper.getStringNull(order.getCreateTime()));
            nodeTime2.setText(StringHelper.getStringNull(order.getSwapStartTime()));  //换电开始时间
            nodeTime3.setText(""); //换电支付时间
            nodeTime5.setText(""); //换电完成评价的时间
        }
        if (status == 1) {
            order_status.setText("待支付");
            // The pay button appears only for a positive amount. compareTo returns 1 only when
            // greater than zero, so 0.00 or a null amount hides it, while 12.50 shows it.
            if (order.getOrderAmount() != null && order.getOrderAmount().compareTo(BigDecimal.valueOf(0)) == 1) {
                click_ljzf.setVisibility(View.VISIBLE);
            } else {
                click_ljzf.setVisibility(View.GONE);
            }
            click_contact.setVisibility(View.VISIBLE);
            click_cancle.setVisibility(View.GONE);
            click_zqhd.setVisibility(View.GONE);
            click_ljpj.setVisibility(View.GONE);
            click_sqkp.setVisibility(View.GONE);
            lin_money.setVisibility(View.VISIBLE);
            line_money.setVisibility(View.VISIBLE);
            lin_pay_wait.setVisibility(View.VISIBLE);
            lin_pay_real.setVisibility(View.GONE);
            pay_type_two_linear.setVisibility(View.GONE);
            pay_type_three_linear.setVisibility(View.GONE);
            order_pay_type_four_linear.setVisibility(View.GONE);

            // The BigDecimal goes through its string to a float and back to a string for
            // getStringMoney. For example, 12.50 becomes "12.50", then 12.5f, then "12.5".
            float aa2 = Float.valueOf(String.valueOf(order.getOrderAmount()));
            order_money.setText("¥" + StringHelper.getStringMoney(aa2 + ""));
            progressIcon1.setImageResource(R.mipmap.x1);
            progressIcon2.setImageResource(R.mipmap.x2);
            progressIcon3.setImageResource(R.mipmap.x3);
            progressIcon5.setImageResource(R.mipmap.y5);

            TypefaceHelper.setTypefaceBolder(this, progressLabel1);
            TypefaceHelper.setTypefaceBolder(this, progressLabel2);
            TypefaceHelper.setTypefaceBolder(this, progressLabel3);
            progressLabel1.setTextColor(getResources().getColor(R.color.app_text_black_new));
            progressLabel2.setTextColor(getResources().getColor(R.color.app_text_black_new));
            progressLabel3.setTextColor(getResources().getColor(R.color.app_text_black_new));


            nodeIcon1.setImageResource(R.mipmap.ddxq_xx);
            nodeIcon2.setImageResource(R.mipmap.ddxq_xx);
            nodeIcon3.setImageResource(R.mipmap.ddxq_xx_no);

            nodeTime1.setText(StringHelper.getStringNull(order.getCreateTime()));
            nodeTime2.setText(StringHelper.getStringNull(order.getSwapStartTime()));  //换电开始时间
            nodeTime3.setText(""); //换电支付时间
            nodeTime5.setText(""); //换电完成评价的时间
        }
        // Completed: all four stages are reached, and the settled total replaces the pending one.
        // The payment list appears only when the order carries payments.
        if (status == 3) {
            lin_money.setVisibility(View.VISIBLE);
            line_money.setVisibility(View.VISIBLE);
            lin_pay_wait.setVisibility(View.GONE);
            lin_pay_real.setVisibility(View.VISIBLE);
            order_money_real.setText("¥" + StringHelper.getStringMoney(order.getSettleAmount()));

            pay_type_two_linear.setVisibility(View.GONE);
            pay_type_three_linear.setVisibility(View.GONE);
            order_pay_type_four_linear.setVisibility(View.GONE);
            order_pay_yh_linear.setVisibility(View.VISIBLE);
            payments_list_view.setVisibility(View.GONE);

            if (order.getPayments().size() > 0) {
                payments_list_view.setVisibility(View.VISIBLE);
                // 列表高度按支付记录条数计算
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) payments_list_view.getLayoutParams();
                // Each row gets 23 times the dp_1 dimension in pixels, so every row shows without
                // the list scrolling on its own. With 3 payments and dp_1 resolving to 3.0 px, the
                // height is 3 × 23 × 3 = 207 px.
                layoutParams.height = (int) (order.getPayments().size() * 23 * getResources().getDimension(R.dimen.dp_1));
                payments_list_view.setLayoutParams(layoutParams);
                IC_Adapter_Battery_Order_Payment adapter = new IC_Adapter_Battery_Order_Payment(this, order.getPayments(), order);
                payments_list_view.setAdapter(adapter);
            }
            progressIcon1.setImageResource(R.mipmap.x1);
            progressIcon2.setImageResource(R.mipmap.x2);
            progressIcon3.setImageResource(R.mipmap.x3);
            progressIcon5.setImageResource(R.mipmap.x5);

            TypefaceHelper.setTypefaceBolder(this, progressLabel1);
            TypefaceHelper.setTypefaceBolder(this, progressLabel2);
            TypefaceHelper.setTypefaceBolder(this, progressLabel3);
            TypefaceHelper.setTypefaceBolder(this, progressLabel5);
            progressLabel1.setTextColor(getResources().getColor(R.color.app_text_black_new));
            progressLabel2.setTextColor(getResources().getColor(R.color.app_text_black_new));
            progressLabel3.setTextColor(getResources().getColor(R.color.app_text_black_new));
            progressLabel5.setTextColor(getResources().getColor(R.color.app_text_black_new));


            nodeIcon1.setImageResource(R.mipmap.ddxq_xx);
            nodeIcon2.setImageResource(R.mipmap.ddxq_xx);
            nodeIcon3.setImageResource(R.mipmap.ddxq_xx);

            nodeTime1.setText(StringHelper.getStringNull(order.getCreateTime()));
            nodeTime2.setText(StringHelper.getStringNull(order.getSwapStartTime()));  //换电开始时间
            nodeTime3.setText(StringHelper.getStringNull(order.getPayTime())); //换电支付时间
            nodeTime5.setText(StringHelper.getStringNull(order.getPayTime())); //换电完成评价的时间

            //按钮InitVisibility
            if (StringHelper.getIntegerNull(order.getEvaluateStatus()) == 1) {//评价过，展示评价画面
                order_status.setText("订单已完成");
                lin_evaluate.setVisibility(View.VISIBLE);
                line_evaluate.setVisibility(View.VISIBLE);
                // The evaluation arrives later as message 10101, which fills the level, text, name
                // and avatar in the section made visible above.
                ApiHelper evaluate = new ApiHelper();
                evaluate.Http_Get_Station_Evaluate(this, handler, order.getOrderNo());
                click_zqhd.setVisibility(View.GONE);
                click_cancle.setVisibility(View.GONE);
                click_contact.setVisibility(View.GONE);
                click_ljpj.setVisibility(View.GONE);
                click_ljzf.setVisibility(View.GONE);

            } else {
                order_status.setText("订单已完成");
                click_contact.setVisibility(View.GONE);
                click_cancle.setVisibility(View.GONE);
                click_zqhd.setVisibility(View.GONE);
                click_ljzf.setVisibility(View.GONE);
                // Not yet evaluated, so the evaluate button is the only action offered.
                click_ljpj.setVisibility(View.VISIBLE);

            }
            click_sqkp.setVisibility(View.GONE);
            // The invoice button needs invoice status 0 and a non-zero settled amount. With status
            // 0 and "0" settled, it stays hidden by the reset just above. onClick applies a
            // stricter minimum of 0.03.
            if (order.getInvoiceStatus() != null && Integer.valueOf(0).equals(StringHelper.getIntegerNull(order.getInvoiceStatus()))) {
                if (order.getSettleAmount() != null && Float.parseFloat(order.getSettleAmount()) != 0) {
                    click_sqkp.setVisibility(View.VISIBLE);
                } else {
                    click_sqkp.setVisibility(View.GONE);
                }

            }

        }

        /**
         * 订单号
         */
        order_no.setText(StringHelper.getStringNull(order.getOrderNo()));
        /**
         * 车牌号
         */
        order_plate.setText(StringHelper.getStringNull(order.getPlate()));
        /**
         * 电池型号
         */
        if(order.getBatteryModelVO()!=null) {
            // Skipped when the order has no battery model.
            order_batter_model.setText(StringHelper.getStringNull(order.getBatteryModelVO().getProductName()));
        }
        /**
         * 站点名称
         */
        order_station.setText(StringHelper.getStringNull(order.getStationName()));

        /**
         * 订单创建时间
         */
        order_book_time.setText(StringHelper.getStringNull(order.getCreateTime()));
        /**
         * 原电池电量
         */
        float battery_origin = StringHelper.getFloatNull(order.getOriginBatterySoc());
        /**
         * 下单电池电量
         */
        float battery_reping = StringHelper.getFloatNull(order.getReserveBatterySoc());
        if (order.getReserveBatterySocSuccess() != null) {
            float battery_reping_o = StringHelper.getFloatNull(order.getReserveBatterySocSuccess());
        }
        // The order amount is formatted from its BigDecimal, while the fee fields below go through
        // getDouble2BigDecimalMoneyNull.
        order_pay_amount.setText(StringHelper.getBigDecimalMoneyNull(order.getOrderAmount()));
        // Charge fee, service fee and energy are filled only when the fee object is present.
        // Energy is suffixed with 度, kilowatt-hours.
        if (order.getOrderFee() != null) {
            order_pay_power.setText(StringHelper.getDouble2BigDecimalMoneyNull(order.getOrderFee().getChargeFee()));
            order_pay_service.setText(StringHelper.getDouble2BigDecimalMoneyNull(order.getOrderFee().getServiceFee()));
            power.setText(StringHelper.getDouble2BigDecimalMoneyNull(order.getOrderFee().getChargeAmount()) + "度");
        }
        /**
         * 优惠
         */
        order_pay_yh.setText(StringHelper.getDouble2BigDecimalMoneyNull(order.getDiscountFee().toString()));
        LogUtil.Log("费用空");
    }

    /**
     * Dispatches on the view id. The evaluate, pay and invoice cases read odrOrder, which is set
     * once the order reply has been handled.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.click_contact://联系站长
                // currentStation is null until a station reply arrives, so tapping contact before
                // then shows the no-phone toast. Several numbers are stored in one
                // comma-separated string; splitting "a,b" gives two entries.
                if (currentStation == null || StringHelper.isStringNull(currentStation.getContactPhone())) {
                    ToastHelper.showCenterToast(this, "暂无联系电话");
                } else {
                    ArrayList<String> contactPhones = new ArrayList<>();
                    String contact = currentStation.getContactPhone();
                    String[] contacts = contact.split(",");
                    for (int a = 0; a < contacts.length; a++) {
                        contactPhones.add(contacts[a]);
                    }
                    new Dialog_Phone().ShowDialog(this, contactPhones, handler, DIALOG_PHONE_ASK);
                }
                break;
            case R.id.click_ljpj://评价
                // orderType "0" is passed along with the order and station numbers. When the user
                // returns, onResume reloads the order so the evaluated state shows.
                Intent intent = new Intent(this, Activity_Evaluate.class);
                intent.putExtra("stationNo", StringHelper.getStringNull(odrOrder.getStationNo()));
                intent.putExtra("orderNo", StringHelper.getStringNull(odrOrder.getOrderNo()));
                intent.putExtra("orderType", "0");
                startActivity(intent);

                break;
            case R.id.click_ljzf://立即支付

                // Only a null amount is refused here. initView shows this button only for positive
                // amounts.
                if (odrOrder.getOrderAmount() == null) {
                    ToastHelper.showCenterToast(this, "订单无需支付");
                } else {
                    Intent intent_zf = new Intent(this, Activity_Battery_Order_Pay_Detail.class);
                    intent_zf.putExtra("orderNo", odrOrder.getOrderNo());
                    startActivity(intent_zf);
                    IntentHelper.addActivityToList(this);
                }
                break;
            case R.id.click_sqkp:
                // Settled amounts below 0.03 are refused: "0.02" shows the toast, while "0.03"
                // passes. The amount is parsed from its string each time.
                if(odrOrder.getSettleAmount()==null||Float.parseFloat(odrOrder.getSettleAmount())<0.03){
                    ToastHelper.showCenterToast_Bottom(Activity_Order_Detail.this, "支付金额0.02元及以下无法开票");
                    return;
                }

                // The order is handed to the invoice screen through Public_Data rather than the
                // intent: a one-element id list, plus the settled amount as a BigDecimal, so
                // "12.5" becomes 12.5.
                ArrayList<Integer> ids_new = new ArrayList<>();
                ids_new.add(odrOrder.getId());
                Public_Data.orderIds = ids_new;
                Public_Data.orderAmount_new = BigDecimal.valueOf(Double.parseDouble(odrOrder.getSettleAmount()));
                IntentHelper.startActivity(Activity_Order_Detail.this, Activity_Invoice_Add.class);
                break;
            case R.id.click_zqhd://再次换电
                // Leaves a flag and station number in Public_Data for the screen underneath to
                // start a new swap. The station comes from the "stationNo" extra when opened with
                // one, otherwise from Public_Data.orderDetail.
                Public_Data.isExchagneAgain = true;
                Public_Data.changeStationNo = getIntent().hasExtra("orderNo") ? getIntent().getStringExtra("stationNo")
                        : Public_Data.orderDetail.getStationNo();
                finish();
                break;
        }
    }


    /**
     * 动态申请权限
     */
    private void requestCallPhonePermission(){
        // 判断Android版本是否不低于23
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23, CALL_PHONE must be granted at runtime. When it is missing, the system
            // prompt is shown and onRequestPermissionsResult places the call if the user grants
            // it. Earlier versions grant the permission at install.
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},RequestCode_CallPhone);
                return;
            }else{
                callPhone();
            }
        }else {
            callPhone();
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        // ACTION_CALL dials at once without the dialer's confirmation, which is why CALL_PHONE is
        // checked first. The number comes from Public_Data.contact_phone, which this class never
        // writes.
        Uri uri = Uri.parse("tel:"+ Public_Data.contact_phone);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        startActivity(intent);
    }
}
