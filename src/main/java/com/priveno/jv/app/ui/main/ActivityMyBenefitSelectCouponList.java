/*
 * Lets the user pick deduction coupons for an order, switch between a usable tab and an
 * unavailable tab, and redeem a coupon by code. The intent supplies the vin, the order type, any
 * codes already chosen (a comma-joined couponCode), and the order amount. The active tab is not
 * kept in a field: it is read from whether can_use_card_line_view is visible, and getCouponList,
 * showList, saveUsableSelection and the submit button all decide by it. Each list reply replaces
 * myCouponCardList, and showList then marks as selected the cards whose codes appear in
 * selectCouponCode. Submit returns the comma-joined codes and their summed amount with result code
 * 101.
 */
package com.priveno.jv.app.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.IC_Adapter_Benefit_Select_Coupon_Item;
import com.priveno.jv.app.data.bean.CouponCard;
import com.priveno.jv.app.data.bean.CouponCardData;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.ToastHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 抵扣券选择列表
 *
 */
@ContentView(R.layout.ic_activity_my_benefit_select_coupons_list)
public class ActivityMyBenefitSelectCouponList extends BaseActivity {
    //抵扣券信息
    private ArrayList<CouponCard> myCouponCardList = new ArrayList<CouponCard>();
    //消息处理
    private Handler handler;
    //接口常用标志
    private static final int HTTP_GET_APP_COUPON_LIST = 109;

    /**
     * msg.what for the redeem reply, shared in name with the method that sends that request.
     */
    private static final int Http_Post_Add_Coupon = 115;
    //各种widget控件
    @ContentWidget(click = "onClick")
    ImageView back;
    @ContentWidget(click = "onClick")
    LinearLayout can_use_card_linear;
    @ContentWidget(id = R.id.can_use_card_line_view)
    View can_use_card_line_view;
    @ContentWidget(id = R.id.can_use_card_text_view)
    TextView can_use_card_text_view;
    @ContentWidget(click = "onClick")
    LinearLayout disable_card_linear;
    @ContentWidget(id = R.id.disable_card_line_view)
    View disable_card_line_view;
    @ContentWidget(id = R.id.disable_card_text_view)
    TextView disable_card_text_view;
    @ContentWidget(id = R.id.coupon_card_list)
    ListView coupon_card_list;
    @ContentWidget(id = R.id.coupon_bottom_text_view)
    TextView coupon_bottom_text_view;
    @ContentWidget(id = R.id.coupon_bottom_amount_view)
    TextView coupon_bottom_amount_view;
    @ContentWidget(click = "onClick")
    TextView coupon_bottom_submit;
    @ContentWidget(click = "onClick")
    TextView add_coupon_text_view;
    @ContentWidget(click = "onClick")
    RelativeLayout add_coupon_alert_Relative;
    @ContentWidget(click = "onClick")
    ImageView coupon_back;
    @ContentWidget(click = "onClick")
    TextView add_coupon_submit_text_view;
    @ContentWidget(click = "onClick")
    ImageView coupon_number_clear_image;
    @ContentWidget(id = R.id.coupon_number_edit_text)
    EditText coupon_number_edit_text;
    //数据
    //车辆vin
    private String vin;
    //订单类型
    private String orderType;
    //抵扣券code码
    private String selectCouponCode;
    //已选抵扣券总额
    private Float allSelectAmount;
    //订单额度 orderType为1或2时使用
    private Float orderAmount;
    //可用页已选抵扣券总额
    private float usableSelectAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 解析注解
        AnnotationViewUtils.injectObject(this, this);

        // 获取intent
        if (getIntent() != null) {
            vin = getIntent().getStringExtra("vin");
            orderType = getIntent().getStringExtra("orderType");
            selectCouponCode = getIntent().getStringExtra("couponCode");
            orderAmount = getIntent().getFloatExtra("orderAmount", 0.00f);
        }
        // The handler must exist before getCouponList sends its request, or the reply has nowhere
        // to go.
        this.initHandler();
        getCouponList();
        coupon_number_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only when the trimmed text is non-empty; for example, "  "
                // keeps it hidden.
                if (coupon_number_edit_text.getText().toString().trim().equals("") || coupon_number_edit_text.getText().toString().trim() == null || coupon_number_edit_text.getText().toString().length() < 1) {
                    coupon_number_clear_image.setVisibility(View.INVISIBLE);
                } else {
                    coupon_number_clear_image.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    //获取抵扣券列表
    public void getCouponList() {

        // The available parameter is 1 when the usable tab's underline is visible and 2 otherwise,
        // so the layout's initial visibility decides the first fetch; only page 1 with up to 100
        // coupons is requested.
        int status = 1;

        if (can_use_card_line_view.getVisibility() == View.VISIBLE) {
            status = 1;
        } else {
            status = 2;
        }
        String phone = SharedPreferenceHelper.getAccount(this);
        String url = "api/app/coupons/page" + "?vin=" + vin + "&page=1&size=100&orderType=" + orderType + "&available=" + status + "&phone=" + phone;
        new HttpHelper().initData(3, ActivityMyBenefitSelectCouponList.this,
                url, null, null, handler, HTTP_GET_APP_COUPON_LIST, 2,
                new TypeReference<CouponCardData>() {
                });
    }

    /**
     * Does nothing on the unavailable tab. Otherwise it joins the selected codes and sums their
     * amounts: for example, selected A(5) and C(10) give "A,C" and 15, and no selection gives an
     * empty string and 0.
     */
    private void saveUsableSelection() {
        if (can_use_card_line_view.getVisibility() != View.VISIBLE)
            return;
        String code = "";
        float amount = 0;
        for (CouponCard couponCard : myCouponCardList) {
            if (couponCard.getSelect()) {
                // Adds a comma only before the second and later codes.
                code += code.equals("") ? couponCard.getCode() : ("," + couponCard.getCode());
                amount += couponCard.getAmount().floatValue();
            }
        }
        selectCouponCode = code;
        usableSelectAmount = amount;
    }

    private void Http_Post_Add_Coupon(String password) {
        String url = "api/app/coupons/exchange?password=" + password + "&vin=" + vin;
        new HttpHelper().initData(1, ActivityMyBenefitSelectCouponList.this,
                url, null, null, handler, Http_Post_Add_Coupon, 1, null);
    }

    public void showList() {

        // Stays empty when selectCouponCode is null; otherwise split on commas into codes to
        // match.
        String[] arrayCode = {};
        if (selectCouponCode != null)
            arrayCode = selectCouponCode.split(",");
        List<String> arrayList = Arrays.asList(arrayCode);
        float selectAmount = 0;
        int selectCount = 0;
        for (int i = 0; i < myCouponCardList.size(); i++) {
            CouponCard couponCard = myCouponCardList.get(i);
            if (arrayList.size() > 0) {
                // Only matching cards are set to selected; the others keep whatever selection
                // state the fetched card already has.
                if (arrayList.contains(couponCard.getCode())) {
                    couponCard.setSelect(true);
                    selectCount++;
                    selectAmount += couponCard.getAmount().floatValue();
                }
            }
        }

        // The adapter gets 0 for the usable tab and 1 for the unavailable tab.
        int typed;
        if (can_use_card_line_view.getVisibility() == View.VISIBLE) {
            typed = 0;
        } else {
            typed = 1;
        }

        final IC_Adapter_Benefit_Select_Coupon_Item coupon_card_item = new IC_Adapter_Benefit_Select_Coupon_Item(this, myCouponCardList, typed);
        coupon_card_list.setAdapter(coupon_card_item);
        coupon_bottom_text_view.setText("已选" + selectCount + "张，可抵扣");
        coupon_bottom_amount_view.setText(String.format("¥%.2f", selectAmount));
        // Seeds the running total that the click handler and the cap check below compare with
        // orderAmount.
        allSelectAmount = selectAmount;

        coupon_card_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //可用
                if (can_use_card_line_view.getVisibility() == View.VISIBLE) {
                    // Order types "1" and "2" allow several cards. Deselecting always works, but
                    // selecting works only while the total is below orderAmount: with orderAmount
                    // 30, a total of 25 still accepts a 10 card (giving 35), but a total of 30
                    // blocks further picks.
                    if (orderType.equals("1") || orderType.equals("2")) {
                        CouponCard couponCard = myCouponCardList.get(i);
                        Boolean isSelect = couponCard.getSelect();
                        if (isSelect) {
                            couponCard.setSelect(!isSelect);
                        } else {
                            if (allSelectAmount >= orderAmount) {
                            } else {
                                couponCard.setSelect(!isSelect);
                            }
                        }
                    } else {
                        // Other order types allow a single card: the tapped card toggles and every
                        // other card is cleared.
                        for (int j = 0; j < myCouponCardList.size(); j++) {
                            CouponCard couponCard = myCouponCardList.get(j);
                            if (j == i) {
                                couponCard.setSelect(!couponCard.getSelect());
                            } else {
                                couponCard.setSelect(false);
                            }
                        }
                    }
                    coupon_card_item.setSelectCardForCount();

                    // Recounts from the list after the change rather than adjusting the old total.
                    float selectAmount = 0;
                    int selectCount = 0;
                    for (int j = 0; j < myCouponCardList.size(); j++) {
                        CouponCard couponCard = myCouponCardList.get(j);
                        if (couponCard.getSelect()) {
                            selectCount++;
                            selectAmount += couponCard.getAmount().floatValue();
                        }
                    }
                    coupon_bottom_text_view.setText("已选" + selectCount + "张，可抵扣");
                    coupon_bottom_amount_view.setText(String.format("¥%.2f", selectAmount));
                    allSelectAmount = selectAmount;

                    // Once the cap is reached, the adapter is told no more cards can be picked.
                    if (orderType.equals("1") || orderType.equals("2")) {
                        if (allSelectAmount >= orderAmount) {
                            coupon_card_item.setCanSelect(false);
                        } else {
                            coupon_card_item.setCanSelect(true);
                        }

                    }
                }
            }
        });

        // Applies the same cap when the list is first shown, so pre-selected codes can already
        // lock selection.
        if (orderType.equals("1") || orderType.equals("2")) {
            if (allSelectAmount >= orderAmount) {
                coupon_card_item.setCanSelect(false);
            } else {
                coupon_card_item.setCanSelect(true);
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.coupon_number_clear_image:

                coupon_number_edit_text.setText("");
                coupon_number_edit_text.clearFocus();

                break;

            case R.id.back:
                finish();
                break;
            case R.id.can_use_card_linear:
                // Saves the usable selection before switching tabs, because the coming reply
                // replaces myCouponCardList.
                saveUsableSelection();
                can_use_card_text_view.setTextColor(Color.parseColor("#000000"));
                can_use_card_line_view.setVisibility(View.VISIBLE);
                disable_card_text_view.setTextColor(Color.parseColor("#808080"));
                disable_card_line_view.setVisibility(View.INVISIBLE);
                getCouponList();
                break;
            case R.id.disable_card_linear:
                saveUsableSelection();
                can_use_card_text_view.setTextColor(Color.parseColor("#808080"));
                can_use_card_line_view.setVisibility(View.INVISIBLE);
                disable_card_text_view.setTextColor(Color.parseColor("#000000"));
                disable_card_line_view.setVisibility(View.VISIBLE);
                getCouponList();
                break;
            // Collects codes and amounts from the cards selected in the list currently shown.
            case R.id.coupon_bottom_submit:
                float amount = 0;
                String couponcode = "";
                for (int i = 0; i < myCouponCardList.size(); i++) {
                    CouponCard couponCard = myCouponCardList.get(i);
                    if (couponCard.getSelect()) {
                        if (couponcode.equals("")) {
                            couponcode += couponCard.getCode();
                        } else {
                            couponcode += ("," + couponCard.getCode());
                        }
                        amount += couponCard.getAmount().floatValue();
                    }
                }
                // On the unavailable tab, the selection saved from the usable tab is returned
                // instead of the cards shown there.
                if (can_use_card_line_view.getVisibility() != View.VISIBLE && selectCouponCode != null) {
                    couponcode = selectCouponCode;
                    amount = usableSelectAmount;
                }
                Intent intent = new Intent();
                intent.putExtra("cardAmount", amount);
                intent.putExtra("couponCode", couponcode);
                // The caller receives result code 101 with cardAmount (float) and couponCode
                // (comma-joined string) as extras.
                setResult(101, intent);
                finish();
                break;
            case R.id.add_coupon_text_view:
                add_coupon_alert_Relative.setVisibility(View.VISIBLE);
                coupon_number_edit_text.setText("");
                break;
            case R.id.coupon_back:
                add_coupon_alert_Relative.setVisibility(View.GONE);
                break;
            case R.id.add_coupon_submit_text_view:
                // Only a non-empty code is sent, and it goes into the URL query as typed.
                if (coupon_number_edit_text.getText() != null && coupon_number_edit_text.getText().length() > 0) {
                    add_coupon_alert_Relative.setVisibility(View.GONE);
                    Http_Post_Add_Coupon(coupon_number_edit_text.getText().toString());
                } else {
                    ToastHelper.showCenterToast(this, "请输入兑换码");
                }
                break;
        }
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null)
                    return;
                switch (msg.what) {
                    case HTTP_GET_APP_COUPON_LIST:
                        // The list is cleared first, so a failed reply leaves showList with
                        // nothing to show or select.
                        myCouponCardList.clear();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            CouponCardData couponCardData = (CouponCardData) msg.obj;
                            // Replaces the list reference; showList then builds a new adapter on
                            // it.
                            myCouponCardList = couponCardData.getContent();
                        }
                        showList();
                        break;
                    case Http_Post_Add_Coupon:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ToastHelper.showCenterToast(ActivityMyBenefitSelectCouponList.this, "兑换成功");
                            // Saves the current picks before refetching, so the redeemed coupon
                            // appears in the list and the earlier picks are selected again.
                            saveUsableSelection();
                            getCouponList();
                            add_coupon_alert_Relative.setVisibility(View.GONE);
                        }
                    default:
                        break;
                }
            }
        };
    }
}
