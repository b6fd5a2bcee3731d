/*
 * Shows the fee breakdown of a battery-swap order and lets the user pay it with owned cards, a
 * newly bought charge pack or card pack, or a coupon. onCreate requests the order detail. When the
 * order arrives, the handler fills the fee views and fires requests for buyable packs, buyable
 * cards, the user's remaining cards and coupons. Each list response builds a horizontal
 * RecyclerView, and clicks in those lists feed setOrderPriceText, which keeps orderNeedPayAmount
 * and the visible pay button in step. Paying either posts a mix-pay request directly when nothing
 * is left to pay, or hands intent extras and static Public_Data fields to
 * Activity_Battery_Order_Pay.
 */
package com.priveno.jv.app.ui.order;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.IC_Adapter_Order_Can_Use_Package_Item;
import com.priveno.jv.app.data.adapter.IC_Adapter_Order_Pay_Package_Item;
import com.priveno.jv.app.data.adapter.IC_RecycleView_Spaces_Item_Decoration;
import com.priveno.jv.app.data.bean.Benefits;
import com.priveno.jv.app.data.bean.BenefitsCard;
import com.priveno.jv.app.data.bean.CouponCardData;
import com.priveno.jv.app.data.bean.ICMyBenefitPowerPack;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.ui.main.Activity_Agreement;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

/**
 * onCreate calls AnnotationViewUtils.injectObject before any view below is read, so every
 * annotated field must only be used after that call.
 */
@ContentView(R.layout.activity_battery_order_pay_detail)
public class Activity_Battery_Order_Pay_Detail extends BaseActivity {

    /**
     * The click attribute names onClick, whose switch handles back, Set_Delegate and s_relative by
     * view id.
     */
    @ContentWidget(click = "onClick")
    ImageView back;

    @ContentWidget(click = "onClick")
    TextView Set_Delegate;
    @ContentWidget(click = "onClick")
    RelativeLayout s_relative;

    @ContentWidget(click = "onClick")
    ImageView s_isSelected;
    /**
     * Agreement checkbox state, flipped only by tapping s_relative; goPayVC blocks on it only
     * while a newly bought card is part of the payment.
     */
    private boolean isSelected = false;

    /**
     * While this is true the handler drops every message.
     */
    private boolean isExitApp = false;

    /**
     * Handler：用于接收数据
     **/
    private Handler handler;

    /**
     * The fee views from here to the discount are filled once from the order in initViewWithOrder;
     * only the pay amount, the deduction text and the buttons change later through
     * setOrderPriceText.
     */
    @ContentWidget(id = R.id.order_change_number_text_view)
    TextView order_change_number_text_view;//换电度数
    @ContentWidget(id = R.id.order_battery_ele_amount_text_view)
    TextView order_battery_ele_amount_text_view;//电费
    @ContentWidget(id = R.id.order_battery_ele_price_text_view)
    TextView order_battery_ele_price_text_view;//电费
    @ContentWidget(id = R.id.order_battery_service_amount_text_view)
    TextView order_battery_service_amount_text_view;//服务费
    @ContentWidget(id = R.id.order_battery_service_price_text_view)
    TextView order_battery_service_price_text_view;//服务费
    @ContentWidget(id = R.id.order_battery_pay_amount_text_view)
    TextView order_battery_pay_amount_text_view;//实付款
    @ContentWidget(id = R.id.order_yh_amount_text_view)
    TextView order_yh_amount_text_view;//优惠
    /**
     * go_pay_coupon_line and go_pay are shown one at a time: the coupon response shows the coupon
     * row when any coupon exists, otherwise the plain pay button.
     */
    @ContentWidget(id = R.id.go_pay_coupon_line)
    LinearLayout go_pay_coupon_line;//优惠券
    @ContentWidget(id = R.id.go_pay_coupon)
    TextView go_pay_coupon;//去使用优惠券

    @ContentWidget(id = R.id.gp_pay_text_view)
    TextView gp_pay_text_view;//按钮立即支付
    @ContentWidget(id = R.id.go_pay)
    LinearLayout go_pay;//按钮立即支付
    /**
     * Always set to the same value as gp_pay_text_view, just labelled as the original price.
     */
    @ContentWidget(id = R.id.gp_pay_amount_text_view)
    TextView gp_pay_amount_text_view;//按钮立即支付下原价

    /**
     * Deduction amount, drawn struck-through by the flag set in onCreate and filled by
     * setOrderPriceText.
     */
    @ContentWidget(id = R.id.order_dk_text_view)
    TextView order_dk_text_view;


    /**
     * Agreement row, visible only while the usable-card adapter holds a newly bought card.
     */
    @ContentWidget(id = R.id.s_Linear)
    LinearLayout s_Linear;

    /**
     * Each of the three containers is hidden whenever its backing list is empty.
     */
    @ContentWidget(id = R.id.can_buy_package_relative)
    RelativeLayout can_buy_package_relative;
    @ContentWidget(id = R.id.can_buy_card_relative)
    RelativeLayout can_buy_card_relative;
    @ContentWidget(id = R.id.can_use_package_relative)
    RelativeLayout can_use_package_relative;

    @ContentWidget(id = R.id.can_buy_package_recyclerView)
    RecyclerView can_buy_package_recyclerView;
    @ContentWidget(id = R.id.can_buy_card_recyclerView)
    RecyclerView can_buy_card_recyclerView;
    @ContentWidget(id = R.id.can_use_package_recyclerView)
    RecyclerView can_use_package_recyclerView;

    /**
     * Adapter for buyable charge packs (packageType 1); clicking it clears the card-pack adapter's
     * selection with changeSelectCount(-1), and the reverse also holds, so at most one purchase is
     * selected.
     */
    private IC_Adapter_Order_Pay_Package_Item benefit_charge_buy_item;
    private IC_Adapter_Order_Pay_Package_Item benefit_card_buy_item;
    /**
     * Adapter for cards the user can pay with; its selectItem and newBenefitsCard decide the pay
     * list, the amount and the order type. It stays null until the remaining-cards response, so
     * every reader null-checks it.
     */
    private IC_Adapter_Order_Can_Use_Package_Item benefit_card_use_item;

    /**
     * The adapters keep the list given at construction, so when the handler replaces these fields
     * it also rebuilds the matching adapter.
     */
    private ArrayList<ICMyBenefitPowerPack> powerPackList = new ArrayList<ICMyBenefitPowerPack>();
    private ArrayList<ICMyBenefitPowerPack> cardPackList = new ArrayList<ICMyBenefitPowerPack>();
    private ArrayList<BenefitsCard> benefitsCardList = new ArrayList<BenefitsCard>();

    /**
     * Amount the user still has to pay, including the price of any newly bought card. It is seeded
     * from the order fee and overwritten by setOrderPriceText; zero makes the pay buttons post
     * mix-pay directly.
     */
    private float orderNeedPayAmount = 0;

    /**
     * Request codes passed as msg.what so the handler switch can tell responses apart; they must
     * stay distinct from each other and from the order-detail case.
     */
    private final static int HTTP_GET_POWERPACK_LIST = 101;
    private final static int HTTP_GET_CARDPACK_LIST = 102;
    private final static int Http_Post_Battery_Order_MixPay = 3001;
    private final static int HTTP_GET_APP_COUPON_LIST = 109;

    private final static int HTTP_GET_BENEFITS_LIST = 2;

    /**
     * Set when the launching intent merely has this extra, whatever its value; it changes payBack
     * and is forwarded to the pay screen.
     */
    private boolean isHomeOrderDetailBack = false;

    /**
     * Set only by payBack, so a second order response opens Activity_Order_Detail instead of
     * rebuilding this screen.
     */
    private Boolean getBackDetail = false;//获取详情后不处理页面，直接跳转详情
    /**
     * Null until the first order response; initViewWithOrder, getOrderCardList, getCouponList and
     * setOrderPriceText all read it, so none may run earlier.
     */
    private OdrOrder odrOrder;//数据

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are injected and the handler created before the request, because the response
        // fills these views through that handler.
        AnnotationViewUtils.injectObject(this, this);
        initHandler();
        // Without an orderNo extra no request is sent and the screen stays unfilled; goPayVC,
        // getMinPayList and payBack read orderNo from the same intent.
        if (getIntent().hasExtra("orderNo")) {
            String orderNo = getIntent().getStringExtra("orderNo");
            new ApiHelper().Http_Get_Order_Detail(Activity_Battery_Order_Pay_Detail.this, handler, orderNo);
        }
        if (getIntent().hasExtra("isHomeOrderDetailBack")) {
            isHomeOrderDetailBack = true;
        }
        order_dk_text_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Called after a successful mix pay. From the home flow it refetches the order with
     * getBackDetail set, so the handler forwards the fresh order to Activity_Order_Detail;
     * otherwise it flags the order list for reload and closes.
     */
    public void payBack() {
        if (isHomeOrderDetailBack) {
            getBackDetail = true;
            new ApiHelper().Http_Get_Order_Detail(Activity_Battery_Order_Pay_Detail.this, handler, getIntent().getStringExtra("orderNo"));
        } else {
            Public_Data.isNeedReloadOrderList = true;
            finish();
        }
    }

    private void initViewWithOrder() {
        // These display strings use the default locale, so the decimal separator follows the
        // device, unlike the Locale.US strings sent onward.
        order_change_number_text_view.setText(String.format("%.2f度", odrOrder.getChangeQuantity().floatValue()));
        order_battery_ele_amount_text_view.setText(String.format("¥%.2f", Float.valueOf(odrOrder.getOrderFee().getChargeFee())));
        order_battery_ele_price_text_view.setText(String.format("电费：%.2f元/度", Float.valueOf(odrOrder.getElectricityPrice())));
        order_battery_service_amount_text_view.setText(String.format("¥%.2f", Float.valueOf(odrOrder.getOrderFee().getServiceFee())));
        order_battery_service_price_text_view.setText(String.format("服务费：%.2f元/度", Float.valueOf(odrOrder.getServicePrice())));
        order_yh_amount_text_view.setText(String.format("¥%.2f", Float.valueOf(odrOrder.getOrderFee().getDiscountAmount())));
        order_battery_pay_amount_text_view.setText(String.format("%.2f", Float.valueOf(odrOrder.getOrderFee().getOrderAmount())));

        // Seeds the amount to pay: an order amount of "12.50" gives 12.5 and the button text
        // "立即支付12.50元".
        orderNeedPayAmount = Float.valueOf(odrOrder.getOrderFee().getOrderAmount());
        gp_pay_text_view.setText(String.format("立即支付%.2f元", orderNeedPayAmount));
        // Both buttons share one rule: zero left to pay means selected cards cover everything and
        // goToPay posts mix-pay here; any other amount opens the pay screen.
        go_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderNeedPayAmount == 0) {
                    goToPay();
                } else {
                    goPayVC();
                }
            }
        });
        gp_pay_amount_text_view.setText(String.format("原价 %.2f 元", orderNeedPayAmount));
        go_pay_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderNeedPayAmount == 0) {
                    goToPay();
                } else {
                    goPayVC();
                }
            }
        });
    }

    private void goPayVC() {
        // The agreement must be accepted only when a new card is being bought; with owned cards or
        // no card the check is skipped.
        if (benefit_card_use_item != null && benefit_card_use_item.newBenefitsCard != null) {
            if (!isSelected) {
                ToastHelper.showCenterToast_Bottom(Activity_Battery_Order_Pay_Detail.this, "请先阅读并同意《示例科技电卡服务合同》");
                return;
            }
        }
        Intent intent = new Intent(Activity_Battery_Order_Pay_Detail.this, Activity_Battery_Order_Pay.class);
        intent.putExtra("orderNo", getIntent().getStringExtra("orderNo"));
        // Locale.US keeps a dot as the decimal separator regardless of device locale.
        intent.putExtra("amount", String.format(Locale.US, "%.2f", orderNeedPayAmount));
        // True only while the new card is a charge pack (cardType 1) that is still selected.
        intent.putExtra("isPayByNewEleCard", Boolean.valueOf(getPayByNewEleCard()));//复购的电卡

        // These static Public_Data fields carry data to the next screen, so they are written
        // before startActivity. newCardModel is reset to null so a card chosen on an earlier visit
        // is not carried over.
        Public_Data.paramsArray = getMinPayList();

        if (benefit_card_use_item != null && benefit_card_use_item.newBenefitsCard != null) {
            Public_Data.newCardModel = benefit_card_use_item.newBenefitsCard;
        } else {
            Public_Data.newCardModel = null;
        }
        Public_Data.orderDetail = odrOrder;
        if (isHomeOrderDetailBack) {
            intent.putExtra("isHomeOrderDetailBack", true);
        }

        if (benefit_card_use_item != null && benefit_card_use_item.newBenefitsCard != null) {
            // The title is just the card name when the whole amount is the card itself. Example:
            // card price 100 and amount 100 gives the name; amount 112 means 12 is for the order,
            // giving name plus "和订单支付".
            intent.putExtra("cardOrderTitleString", (orderNeedPayAmount - benefit_card_use_item.newBenefitsCard.getRemaining().floatValue() == 0 || orderNeedPayAmount - benefit_card_use_item.newBenefitsCard.getCardPrice().floatValue() == 0) ? benefit_card_use_item.newBenefitsCard.getCardName() : benefit_card_use_item.newBenefitsCard.getCardName() + "和订单支付");
        }

        intent.putExtra("orderVin", odrOrder.getVin());


        // orderType is "2" for a new charge pack, "1" for any other new card, "4" when there is no
        // new card but the coupon row is showing, and left unset otherwise.
        if (benefit_card_use_item != null && benefit_card_use_item.newBenefitsCard != null) {
            if (benefit_card_use_item.newBenefitsCard.getCardType() == 1) {
                intent.putExtra("orderType", "2");
            } else {
                intent.putExtra("orderType", "1");
            }
        } else {
            //使用优惠券
            if (go_pay_coupon_line.getVisibility() == View.VISIBLE) {
                intent.putExtra("orderType", "4");
            }
        }
        startActivity(intent);
        IntentHelper.addActivityToList(this);
    }

    private void goToPay() {
        // The body is {"payList": [...]} built by getMinPayList; the reply comes back under
        // Http_Post_Battery_Order_MixPay.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("payList", getMinPayList());
        new HttpHelper().initData(1, Activity_Battery_Order_Pay_Detail.this, "api/app/order/mixPay", jsonObject, null, handler, Http_Post_Battery_Order_MixPay, 0, null);
    }

    //获取优惠券
    public void getCouponList(String orderType) {
        // Fetches the first page of up to 100 available coupons for this vehicle and order type;
        // callers pass "4" for the swap order, "2" for a card pack and "1" for a charge pack. The
        // response only chooses which pay button shows. It needs odrOrder to be loaded.
        String phone = SharedPreferenceHelper.getAccount(Activity_Battery_Order_Pay_Detail.this);
        String URL = "api/app/coupons/page?vin=" + odrOrder.getVin() + "&page=1&size=100&orderType=" + orderType + "&available=1&phone=" + phone;
        new HttpHelper().initData(3, Activity_Battery_Order_Pay_Detail.this, URL, null, null, handler, HTTP_GET_APP_COUPON_LIST, 2, new TypeReference<CouponCardData>() {
        });
    }

    private ArrayList<JSONObject> getMinPayList() {
        // One JSON entry per selected card, in selection order; an empty list when the adapter or
        // its selection is null.
        ArrayList<JSONObject> jsonObjects = new ArrayList<>();
        String orderNo = getIntent().getStringExtra("orderNo");
        if (benefit_card_use_item != null && benefit_card_use_item.selectItem != null) {
            for (int i = 0; i < benefit_card_use_item.selectItem.size(); i++) {
                BenefitsCard benefitsCard = benefit_card_use_item.selectItem.get(i);
                JSONObject json = new JSONObject();
                // A card with cardType 2 is sent only as payType 8, with no eleAmount.
                if (benefitsCard.getCardType() == 2) {
                    json.put("payType", 8);
                } else {
                    // Other cards send their usable remainder to two decimals, and type 1, 2, 3, 4
                    // and 6 map to payType 4, 5, 6, 7 and 9. Example: type 2 with remainder 3.5
                    // gives eleAmount "3.50" and payType 5. Any other type sends eleAmount with no
                    // payType.
                    json.put("eleAmount", String.format(Locale.US, "%.2f", Float.valueOf(benefitsCard.getCardUseRemain())));
                    if (benefitsCard.getType() == 1) {
                        json.put("payType", 4);
                    } else if (benefitsCard.getType() == 2) {
                        json.put("payType", 5);
                    } else if (benefitsCard.getType() == 3) {
                        json.put("payType", 6);
                    } else if (benefitsCard.getType() == 4) {
                        json.put("payType", 7);
                    } else if (benefitsCard.getType() == 6) {
                        json.put("payType", 9);
                    } else if (benefitsCard.getType() == 8) {
                        // Type 8 is what the charge-pack click builds, so a new charge pack sends
                        // its own pack payType and cardNo.
                        json.put("payType", benefitsCard.getPayType());
                        json.put("cardNo", benefitsCard.getCardNo());
                    }
                }
                // Every entry, whatever the card, carries integrationType 4, this order number and
                // orderType 1.
                json.put("integrationType", 4);
                json.put("orderNo", orderNo);
                json.put("orderType", 1);
                jsonObjects.add(json);
            }
        }
        return jsonObjects;
    }

    //是否是购买复购电卡
    private boolean getPayByNewEleCard() {
        // True only when a new card exists, has cardType 1 and is still in selectItem; deselecting
        // it in the usable list makes this false.
        if (benefit_card_use_item != null && benefit_card_use_item.selectItem != null) {
            ArrayList<BenefitsCard> as = benefit_card_use_item.selectItem;
            BenefitsCard bb = benefit_card_use_item.newBenefitsCard;
            if (bb != null && bb.getCardType() == 1 && as.contains(bb)) {
                return true;
            }
        }
        return false;
    }

    private void getOrderCardList() {
        // The three requests below are independent and their replies may arrive in any order, so
        // each list branch and click handler must cope with the other adapters still being null.
        String getRemaining2 = "api/app/powerPack/powerPack/v2?vin=" + odrOrder.getVin() + "&orderNo=" + odrOrder.getOrderNo() + "&type=" + 2;
        new HttpHelper().initData(3, Activity_Battery_Order_Pay_Detail.this, getRemaining2, null, null, handler, HTTP_GET_POWERPACK_LIST, 2, new TypeReference<ArrayList<ICMyBenefitPowerPack>>() {
        });

        String geBenKa = "api/app/cardPack/forSale?vin=" + odrOrder.getVin();
        new HttpHelper().initData(3, Activity_Battery_Order_Pay_Detail.this, geBenKa, null, null, handler, HTTP_GET_CARDPACK_LIST, 2, new TypeReference<ArrayList<ICMyBenefitPowerPack>>() {
        });

        String getRemaining = "api/app/card/cardRemaining?vin=" + odrOrder.getVin() + "&orderNo=" + odrOrder.getOrderNo();
        new HttpHelper().initData(3, Activity_Battery_Order_Pay_Detail.this, getRemaining, null, null, handler, HTTP_GET_BENEFITS_LIST, 2, new TypeReference<Benefits>() {
        });
    }

    private void showOrderPowerPackList() {
        // Item spacing is two dp_1 units converted to pixels.
        final float px = getResources().getDimension(R.dimen.dp_1);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(Activity_Battery_Order_Pay_Detail.this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        can_buy_package_recyclerView.setLayoutManager(linearLayoutManager1);
        can_buy_package_recyclerView.addItemDecoration(new IC_RecycleView_Spaces_Item_Decoration((int) (px * 2)));
        // Unlike the card-pack list, this adapter is built even when the list is empty, so
        // benefit_charge_buy_item is non-null once this response has arrived.
        benefit_charge_buy_item = new IC_Adapter_Order_Pay_Package_Item(powerPackList, Activity_Battery_Order_Pay_Detail.this);
        benefit_charge_buy_item.packageType = 1;
        can_buy_package_recyclerView.setAdapter(benefit_charge_buy_item);
        benefit_charge_buy_item.setOnItemClickChargeListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selectCount holds the selected position, so tapping the selected pack again
                // deselects it and withdraws the new card from the payment.
                if (benefit_charge_buy_item.selectCount == position) {
                    benefit_charge_buy_item.removeSelectCount();
                    if (benefit_card_use_item != null) {
                        benefitCardNewRemove();
                        float priceAll = benefit_card_use_item.getOrderPrice();
                        setOrderPriceText(priceAll);
                    }
                } else {
                    // Selecting a pack clears any card-pack selection, keeping a single purchase.
                    if (benefit_card_buy_item != null) {
                        benefit_card_buy_item.changeSelectCount(-1);
                    }
                    if (benefit_card_use_item != null) {
                        ICMyBenefitPowerPack iCMyBenefitPowerPack = powerPackList.get(position);

                        // Builds a stand-alone card marked as newly bought with cardType 1 and
                        // type 8, so getMinPayList sends the pack's payType and cardNo. Its
                        // remaining is the pack's purchaseQuantity and its price is the pack
                        // amount.
                        BenefitsCard benefitsCard = new BenefitsCard();
                        benefitsCard.setNewBuy(true);
                        benefitsCard.setCardType(1);
                        benefitsCard.setPackType(iCMyBenefitPowerPack.getPackType());
                        benefitsCard.setPayType(iCMyBenefitPowerPack.getPayType());
                        benefitsCard.setType(8);
                        benefitsCard.setCardNo(iCMyBenefitPowerPack.getCardNo());
                        benefitsCard.setCardPrice(iCMyBenefitPowerPack.getAmount());
                        benefitsCard.setRemaining(BigDecimal.valueOf(iCMyBenefitPowerPack.getPurchaseQuantity()));
                        benefitsCard.setCardName(iCMyBenefitPowerPack.getPackageName());
                        benefitsCard.setCardId(iCMyBenefitPowerPack.getId());
                        benefitsCard.setValidTime(iCMyBenefitPowerPack.getValidTime());

                        // This first call prices the order without the new card;
                        // benefitCardNewSelect then prices it again with the card added.
                        float priceAll = benefit_card_use_item.getOrderPrice();
                        setOrderPriceText(priceAll);
                        benefitCardNewSelect(benefitsCard);
                    }
                    // The marker moves even when the usable-card adapter is not built yet; in that
                    // case no card joins the payment.
                    benefit_charge_buy_item.changeSelectCount(position);
                }
            }
        });
        if (powerPackList.size() == 0) {
            can_buy_package_relative.setVisibility(View.GONE);
        } else {
            can_buy_package_relative.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the card to the usable-card adapter and reprices. It shows the usable list and
     * agreement row even when the user owns no cards, because the new card is listed there.
     */
    private void benefitCardNewSelect(BenefitsCard iCMyBenefitPowerPack) {
        benefit_card_use_item.changeForNewCard(iCMyBenefitPowerPack);
        float priceAll = benefit_card_use_item.getOrderPrice();
        setOrderPriceText(priceAll);
        can_use_package_relative.setVisibility(View.VISIBLE);
        s_Linear.setVisibility(View.VISIBLE);
    }

    /**
     * The containers are hidden only when the user owns no cards; otherwise their own cards stay
     * listed after the new card is withdrawn.
     */
    private void benefitCardNewRemove() {
        benefit_card_use_item.removeForNewCard();
        float priceAll = benefit_card_use_item.getOrderPrice();
        setOrderPriceText(priceAll);
        if (benefitsCardList.size() == 0) {
            can_use_package_relative.setVisibility(View.GONE);
            s_Linear.setVisibility(View.GONE);
        }
    }


    private void showOrderCardPackList() {
        // With no card packs the adapter is never built and benefit_card_buy_item stays null,
        // which is why the other handlers null-check it.
        if (cardPackList.size() == 0) {
            can_buy_card_relative.setVisibility(View.GONE);
        } else {
            can_buy_card_relative.setVisibility(View.VISIBLE);
            final float px = getResources().getDimension(R.dimen.dp_1);
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(Activity_Battery_Order_Pay_Detail.this);
            linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
            can_buy_card_recyclerView.setLayoutManager(linearLayoutManager2);
            can_buy_card_recyclerView.addItemDecoration(new IC_RecycleView_Spaces_Item_Decoration((int) (px * 2)));
            benefit_card_buy_item = new IC_Adapter_Order_Pay_Package_Item(cardPackList, Activity_Battery_Order_Pay_Detail.this);
            benefit_card_buy_item.packageType = 2;
            can_buy_card_recyclerView.setAdapter(benefit_card_buy_item);
            benefit_card_buy_item.setOnItemClickCardListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (benefit_card_buy_item.selectCount == position) {
                        benefit_card_buy_item.removeSelectCount();
                        if (benefit_card_use_item != null) {
                            benefitCardNewRemove();
                            float priceAll = benefit_card_use_item.getOrderPrice();
                            setOrderPriceText(priceAll);
                        }
                    } else {
                        if (benefit_charge_buy_item != null) {
                            benefit_charge_buy_item.changeSelectCount(-1);
                        }
                        if (benefit_card_use_item != null) {
                            ICMyBenefitPowerPack iCMyBenefitPowerPack = cardPackList.get(position);

                            // Built like the charge-pack card but with cardType 2 and no type, so
                            // getMinPayList sends it as payType 8. The price comes from
                            // sellingPrice and the validity dates are copied.
                            BenefitsCard benefitsCard = new BenefitsCard();
                            benefitsCard.setNewBuy(true);
                            benefitsCard.setCardType(2);
                            benefitsCard.setCardPrice(iCMyBenefitPowerPack.getSellingPrice());
                            benefitsCard.setRemaining(BigDecimal.valueOf(iCMyBenefitPowerPack.getPurchaseQuantity()));
                            benefitsCard.setCardName(iCMyBenefitPowerPack.getPackageName());
                            benefitsCard.setCardId(iCMyBenefitPowerPack.getId());
                            benefitsCard.setValidTime(iCMyBenefitPowerPack.getValidTime());
                            benefitsCard.setValidDateStart(iCMyBenefitPowerPack.getValidDateStart());
                            benefitsCard.setValidDateEnd(iCMyBenefitPowerPack.getValidDateEnd());

                            float priceAll = benefit_card_use_item.getOrderPrice();
                            setOrderPriceText(priceAll);
                            benefitCardNewSelect(benefitsCard);
                        }
                        benefit_card_buy_item.changeSelectCount(position);
                    }
                }
            });
        }
    }

    private void showOrderCardRemaining() {
        final float px = getResources().getDimension(R.dimen.dp_1);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(Activity_Battery_Order_Pay_Detail.this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        can_use_package_recyclerView.setLayoutManager(linearLayoutManager2);
        can_use_package_recyclerView.addItemDecoration(new IC_RecycleView_Spaces_Item_Decoration((int) (px * 2)));
        // The adapter gets the order and both unit prices parsed from it, and getOrderPrice is
        // read from it after every selection change.
        benefit_card_use_item = new IC_Adapter_Order_Can_Use_Package_Item(benefitsCardList, Activity_Battery_Order_Pay_Detail.this, odrOrder);
        can_use_package_recyclerView.setAdapter(benefit_card_use_item);
        benefit_card_use_item.electricityPrice = Float.valueOf(odrOrder.getElectricityPrice());
        benefit_card_use_item.servicePrice = Float.valueOf(odrOrder.getServicePrice());
        benefit_card_use_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a selected card deselects it. If it is the new purchased card (same
                // instance), the marker in the buy list it came from is cleared too: cardType 2
                // clears the card-pack list and cardType 1 the charge-pack list.
                BenefitsCard bc = benefit_card_use_item.items.get(position);
                if (benefit_card_use_item.selectItem.contains(bc)) {
                    boolean isNewCard = bc == benefit_card_use_item.newBenefitsCard;
                    if (isNewCard && bc.getCardType() == 2 && benefit_card_buy_item != null) {
                        benefit_card_buy_item.changeSelectCount(-1);
                    }
                    if (isNewCard && bc.getCardType() == 1 && benefit_charge_buy_item != null) {
                        benefit_charge_buy_item.changeSelectCount(-1);
                    }
                    benefit_card_use_item.removeSelectCard(position);
                    float priceAll = benefit_card_use_item.getOrderPrice();
                    setOrderPriceText(priceAll);
                    if (isNewCard) {
                        benefitCardNewRemove();
                    }
                } else {
                    // An unselected card is added and the order is repriced.
                    benefit_card_use_item.addSelectCount(position);
                    float priceAll = benefit_card_use_item.getOrderPrice();
                    setOrderPriceText(priceAll);
                }
            }
        });
        if (benefitsCardList.size() == 0) {
            can_use_package_relative.setVisibility(View.GONE);
        } else {
            can_use_package_relative.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callers must have built benefit_card_use_item first, because the coupon step reads it
     * unchecked; every call in this class comes after it exists.
     */
    private void setOrderPriceText(float orderPrice) {
        orderNeedPayAmount = orderPrice;
        gp_pay_text_view.setText(String.format("立即支付%.2f元", orderPrice));
        gp_pay_amount_text_view.setText(String.format("原价 %.2f 元", orderPrice));

        // cardPrice is the price of the new card being bought, or 0, so the values below separate
        // the order part from the card purchase.
        float cardPrice = 0;
        if (benefit_card_use_item != null && benefit_card_use_item.newBenefitsCard != null && benefit_card_use_item.newBenefitsCard.getCardPrice() != null) {
            cardPrice = benefit_card_use_item.newBenefitsCard.getCardPrice().floatValue();
        }
        // Deduction equals the original order amount minus what is paid for the order. Example:
        // order 50, no new card, amount 40 gives "¥ 10.00"; with a new card priced 30 and amount
        // 30, it gives 50 - 30 + 30 = 50.
        float num = Float.valueOf(odrOrder.getOrderFee().getOrderAmount()) - orderNeedPayAmount + cardPrice;
        if (num > 0) {
            order_dk_text_view.setText(String.format("¥ %.2f", num));
            order_dk_text_view.setVisibility(View.VISIBLE);
        } else {
            order_dk_text_view.setVisibility(View.INVISIBLE);
        }

        // The order part alone: amount 30 with card price 30 shows 0.00.
        float orderAMount = orderNeedPayAmount - cardPrice;
        order_battery_pay_amount_text_view.setText(String.format("%.2f", orderAMount));
        if (benefit_card_use_item != null && benefit_card_use_item.newBenefitsCard != null) {
            s_Linear.setVisibility(View.VISIBLE);
        } else {
            s_Linear.setVisibility(View.GONE);
        }

        //是否使用优惠券
        if (benefit_card_use_item.newBenefitsCard == null) {
            if (orderPrice != odrOrder.getOrderAmount().floatValue()) {
                go_pay.setVisibility(View.VISIBLE);
                go_pay_coupon_line.setVisibility(View.GONE);
            } else {
                getCouponList("4");
            }

        } else if (benefit_card_use_item.newBenefitsCard.getCardType() == 2) {
            //查询服务包优惠券
            getCouponList("2");

        } else if (benefit_card_use_item.newBenefitsCard.getCardType() == 1) {
            //查询充值包优惠券
            getCouponList("1");
        }
    }

    private void initHandler() {
        // Created in onCreate on the main thread, so every response is handled there and can touch
        // views directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler != null && !isExitApp) {
                    switch (msg.what) {
                        case Activity_Battery_Order_Pay_Detail.HTTP_GET_BENEFITS_LIST:
                            //获取用户电卡列表
                            LogUtil.Log("新增-刷新-HTTP_GET_BENEFITS_LIST：" + HandlerHelper.getFlag(msg));
                            SubmitDialog.closeSubmitDialog();
                            // The list is cleared first because this reply fully replaces it.
                            benefitsCardList.clear();
                            ArrayList<BenefitsCard> newBenefitsCardList = new ArrayList<>();
                            if (HandlerHelper.getFlag(msg) == 1) {
                                Benefits c = (Benefits) msg.obj;
                                if (c != null && c.getContentList() != null && c.getContentList().size() > 0) {
                                    for (int i = 0; i < c.getContentList().size(); i++) {
                                        BenefitsCard b = c.getContentList().get(i);
                                        // Only card types 1, 2, 3, 4, 6 and 8 are kept, which are
                                        // the types getMinPayList knows how to map.
                                        if (StringHelper.getIntegerNull(b.getType()) == 1 || StringHelper.getIntegerNull(b.getType()) == 2 || StringHelper.getIntegerNull(b.getType()) == 3 || StringHelper.getIntegerNull(b.getType()) == 4 || StringHelper.getIntegerNull(b.getType()) == 6 || StringHelper.getIntegerNull(b.getType()) == 8) {
                                            newBenefitsCardList.add(b);
                                        }
                                    }
                                }
                            }
                            // Usable cards (supportPay and remaining above 0) are added first and
                            // unusable ones after. A card with supportPay and negative remaining
                            // matches neither loop and is dropped.
                            for (int i = 0; i < newBenefitsCardList.size(); i++) {
                                BenefitsCard b = newBenefitsCardList.get(i);
                                if (b.getSupportPay() && (b.getRemaining().floatValue() > 0)) {
                                    benefitsCardList.add(b);//可以用
                                }
                            }
                            for (int i = 0; i < newBenefitsCardList.size(); i++) {
                                BenefitsCard b = newBenefitsCardList.get(i);
                                if (!b.getSupportPay() || (b.getRemaining().floatValue() == 0)) {
                                    benefitsCardList.add(b);//不可以使用的
                                }
                            }
                            // Rebuilds the usable-card adapter from the new list;
                            // setOrderPriceText can only run after this.
                            showOrderCardRemaining();
                            break;
                        case HTTP_GET_POWERPACK_LIST:
                            ArrayList<ICMyBenefitPowerPack> content = new ArrayList<>();
                            if (HandlerHelper.getFlag(msg) == 1) {
                                content = (ArrayList<ICMyBenefitPowerPack>) msg.obj;
                                // A failed reply gives an empty list, so the container is hidden
                                // rather than showing stale packs.
                                powerPackList = content;
                            } else {
                                powerPackList = new ArrayList<>();
                            }
                            showOrderPowerPackList();
                            break;
                        case HTTP_GET_CARDPACK_LIST:
                            ArrayList<ICMyBenefitPowerPack> newCardContent = new ArrayList<>();
                            // Packs whose category is not 2, including a null category, come first
                            // and category 2 packs follow. Example: categories 2, 1, null are
                            // ordered 1, null, 2.
                            cardPackList = new ArrayList<>();
                            if (HandlerHelper.getFlag(msg) == 1) {
                                newCardContent = (ArrayList<ICMyBenefitPowerPack>) msg.obj;
                            }
                            for (int i = 0; i < newCardContent.size(); i++) {
                                ICMyBenefitPowerPack info = newCardContent.get(i);
                                if (!(info.getCategory() != null && info.getCategory() == 2)) {
                                    cardPackList.add(info);
                                }
                            }
                            for (int i = 0; i < newCardContent.size(); i++) {
                                ICMyBenefitPowerPack info = newCardContent.get(i);
                                if (info.getCategory() != null && info.getCategory() == 2) {
                                    cardPackList.add(info);
                                }
                            }
                            showOrderCardPackList();
                            break;
                        case Http_Post_Battery_Order_MixPay:
                            SubmitDialog.closeSubmitDialog();
                            // On success it toasts and runs payBack; on failure it shows the
                            // "message" string from the message bundle.
                            if (HandlerHelper.getFlag(msg) == 1) {
                                LogUtil.Log("组合支付：" + HandlerHelper.getData(msg));
                                ToastHelper.showCenterToast(Activity_Battery_Order_Pay_Detail.this, "支付成功");
                                payBack();
                            } else {
                                //异常
                                Bundle bundle = msg.getData();
                                String errorMessage = bundle.getString("message");
                                ToastHelper.showCenterToast(Activity_Battery_Order_Pay_Detail.this, errorMessage);
                            }
                            break;
                        case 1010112:
                            LogUtil.Log("费用：tt");
                            SubmitDialog.closeSubmitDialog();
                            // The payload is the order; updateOrderStatus runs on it before use. A
                            // failed reply only closes the dialog and leaves the screen as it was.
                            if (HandlerHelper.getFlag(msg) == 1) {
                                odrOrder = (OdrOrder) msg.obj;
                                odrOrder.updateOrderStatus();
                                LogUtil.Log("订单：" + odrOrder.getOrderFee());
                                // After payBack the refreshed order goes to the detail screen
                                // through Public_Data.orderDetail and this screen closes.
                                if (getBackDetail) {
                                    //返回至详情页面
                                    Public_Data.orderDetail = odrOrder;
                                    IntentHelper.startActivity(Activity_Battery_Order_Pay_Detail.this, Activity_Order_Detail.class);
                                    Activity_Battery_Order_Pay_Detail.this.finish();
                                } else {
                                    // The first order reply fills the fees, then fires the three
                                    // list requests and the swap-order coupon query.
                                    initViewWithOrder();
                                    getOrderCardList();
                                    //查询换电的可用优惠券
                                    getCouponList("4");
                                }
                            }
                            break;
                        case HTTP_GET_APP_COUPON_LIST://获取优惠券列表
                            if (HandlerHelper.getFlag(msg) == 1) {
                                CouponCardData couponList = (CouponCardData) msg.obj;
                                // Because goPayVC picks orderType "4" from the coupon row's
                                // visibility, this reply also decides that extra.
                                if (couponList.getContent().size() > 0) {
                                    go_pay.setVisibility(View.GONE);
                                    go_pay_coupon_line.setVisibility(View.VISIBLE);
                                } else {
                                    go_pay.setVisibility(View.VISIBLE);//能用优惠券去使用，用不了立即支付
                                    go_pay_coupon_line.setVisibility(View.GONE);
                                }
                            } else {
                                go_pay.setVisibility(View.VISIBLE);//能用优惠券去使用，用不了立即支付
                                go_pay_coupon_line.setVisibility(View.GONE);
                            }

                            break;
                    }
                }
            }
        };
    }

    /**
     * back closes the screen without payBack, so the order-list reload flag is left unchanged.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                Activity_Battery_Order_Pay_Detail.this.finish();
                break;
            case R.id.Set_Delegate:
                Intent intent = new Intent(Activity_Battery_Order_Pay_Detail.this, Activity_Agreement.class);
                // The agreement screen is opened with way set to "buy".
                intent.putExtra("way", "buy");
                startActivity(intent);
                break;
            case R.id.s_relative:
                // Toggles the agreement state and swaps the checkbox icon to match.
                if (isSelected) {
                    isSelected = false;
                    s_isSelected.setImageResource(R.mipmap.l_no1);
                } else {
                    isSelected = true;
                    s_isSelected.setImageResource(R.mipmap.l_yes);
                }
                break;
            default:
                break;
        }
    }
}
