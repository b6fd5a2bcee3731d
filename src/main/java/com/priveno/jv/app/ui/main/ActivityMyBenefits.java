/*
 * Shows a vehicle's benefit cards in four tabs: buying power packs, buying monthly cards, current
 * cards, and a paged coupon list with a coupon-exchange dialog. Start-up chains three requests:
 * the authorized vehicle list, then the reminder flags for that VIN, then the data for the
 * selected tab. Every request posts its result to the one handler, keyed by Message.what, which
 * updates the lists and calls Show(). Show() and the pay button decide which tab is active by
 * checking which tab underline is visible, so the underline state set by selectTitleTextViewCount
 * is the shared switch. All requests take the VIN from the tv_vin text, and no tab loads until it
 * holds more than two characters.
 */
package com.priveno.jv.app.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.AdapterBenefitsList;
import com.priveno.jv.app.data.adapter.IC_Adapter_Benefit_Card_Buy_Battery_Item;
import com.priveno.jv.app.data.adapter.IC_Adapter_Benefit_Card_Buy_Item;
import com.priveno.jv.app.data.adapter.IC_Adapter_Benefit_Coupon_Item;
import com.priveno.jv.app.data.bean.Benefits;
import com.priveno.jv.app.data.bean.BenefitsCard;
import com.priveno.jv.app.data.bean.CouponCard;
import com.priveno.jv.app.data.bean.CouponCardData;
import com.priveno.jv.app.data.bean.ICBenefitCustomerReminder;
import com.priveno.jv.app.data.bean.ICMyBenefitPowerPack;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.Dailog_Select;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;
import java.util.Locale;

@ContentView(R.layout.activity_my_benefits)
public class ActivityMyBenefits extends BaseActivity implements XListView.IXListViewListener {

    @ContentWidget(id = R.id.title)
    TextView title;
    @ContentWidget(click = "onClick")
    ImageView back;
    /**
     * Sits in the bottom popup that pay_list opens, and opens the purchase record screen for the
     * shown VIN.
     */
    @ContentWidget(click = "onClick")
    TextView top_button_gmjl;//购卡记录
    /**
     * Also in the bottom popup; opens the expired card screen for the shown VIN.
     */
    @ContentWidget(click = "onClick")
    TextView top_button_sxk;//失效卡

    /**
     * Holds the power pack grid, the monthly card list, the agreement row and the pay button.
     * Show() shows it for tabs 0 and 1 and hides it for the other two.
     */
    @ContentWidget(id = R.id.buy_fragment)
    LinearLayout buy_fragment;
    /**
     * Holds listview_my_card. Show() shows it for the current cards tab and the coupon tab.
     */
    @ContentWidget(id = R.id.card_fragment)
    LinearLayout card_fragment;
    @ContentWidget(id = R.id.my_card_line_view)
    View my_card_line_view;//卡包交易中下划线
    /**
     * Red dot on the power pack tab. The reminder response turns it on when the powerPack flag is
     * 0, and getAppCustomerRead hides it again.
     */
    @ContentWidget(id = R.id.my_gmdlb_tip_view)
    View my_gmdlb_tip_view;//电量包小红点
    /**
     * Red dot on the monthly card tab. It follows the monthCard flag the same way the power pack
     * dot follows powerPack.
     */
    @ContentWidget(id = R.id.my_gmbyk_tip_view)
    View my_gmbyk_tip_view;//包月卡小红点
    @ContentWidget(id = R.id.my_card_timeout_line_view)
    View my_card_timeout_line_view;//失效卡交易中下划线
    @ContentWidget(id = R.id.my_gmdlb_line_view)
    View my_gmdlb_line_view;//购买电量包下划线
    @ContentWidget(id = R.id.my_gmbyk_line_view)
    View my_gmbyk_line_view;//购买包月卡下划线
    @ContentWidget(click = "onClick")
    TextView my_card_text_view;//交易中
    @ContentWidget(click = "onClick")
    TextView my_card_timeout_text_view;//过期
    @ContentWidget(click = "onClick")
    TextView my_gmdlb_text_view;//购买电量包
    @ContentWidget(click = "onClick")
    TextView my_gmbyk_text_view;//购买包月卡

    /**
     * Shared by tab 2, which lists current cards, and tab 3, which lists coupons. It is the only
     * list given this activity as its load-more listener.
     */
    @ContentWidget(id = R.id.listview_my_card)
    XListView listview_my_card;//列表
    @ContentWidget(id = R.id.no_data_linera)
    LinearLayout no_data_linera;//暂无数据
    @ContentWidget(id = R.id.no_data_text_view)
    TextView no_data_text_view;

    @ContentWidget(click = "onClick")//选择车辆
    LinearLayout ll_vehicle_data;
    @ContentWidget(id = R.id.tv_brand)//车型
    TextView tv_brand;
    @ContentWidget(id = R.id.tv_vin)//vin
    TextView tv_vin;
    @ContentWidget(id = R.id.tv_license)//车牌号
    TextView tv_license;

    /**
     * Power packs are laid out in this grid on tab 0. Monthly cards use buy_listview on tab 1.
     */
    @ContentWidget(id = R.id.buy_gridview)
    GridView buy_gridview;
    //listview
    @ContentWidget(id = R.id.buy_listview)
    XListView buy_listview;

    /**
     * Agreement row. It is shown only when the active purchase tab has at least one item.
     */
    @ContentWidget(id = R.id.s_Linear)
    LinearLayout s_Linear;
    @ContentWidget(click = "onClick")
    RelativeLayout s_relative;
    /**
     * The image shows the current isSelected state and is swapped in the s_relative click case.
     */
    @ContentWidget(id = R.id.s_isSelected)
            ImageView s_isSelected;//勾选

    @ContentWidget(click = "onClick")
    LinearLayout go_pay;//支付

    @ContentWidget(click = "onClick")
    TextView Set_Delegate;

    @ContentWidget(click = "onClick")
    ImageView pay_list;

    /**
     * Overlay for the bottom popup that holds the two record buttons. Tapping the overlay itself
     * closes it.
     */
    @ContentWidget(click = "onClick")
    RelativeLayout  top_button_base_relative;//卡包上面选择 购卡记录，收效卡底部弹框

    /**
     * Overlay for the coupon-exchange dialog. It opens from row position 1 of the coupon list and
     * closes on coupon_back or after a successful exchange.
     */
    @ContentWidget(click = "onClick")
    RelativeLayout add_coupon_alert_Relative;

    @ContentWidget(click = "onClick")
    ImageView coupon_back;

    @ContentWidget(click = "onClick")
    TextView add_coupon_submit_text_view;

    @ContentWidget(id = R.id.coupon_number_edit_text)
    EditText coupon_number_edit_text;

    @ContentWidget(click = "onClick")
    ImageView coupon_number_clear_image;




    /**
     * Created in initHandler and set to null in onDestroy. Every callback checks it, so responses
     * that arrive late are dropped.
     */
    private Handler handler;

    /**
     * Agreement checkbox state. It starts false, and the pay button refuses to continue until it
     * is true.
     */
    private boolean isSelected = false;
    private boolean isExitActivity = false;
    /**
     * Replaced wholesale by the Http_Get_Have_Card_Vehicle_List response and indexed by
     * currentVehiclePosition.
     */
    private ArrayList<Vehicle> vehicleList = new ArrayList<>();
    /**
     * Indexed by benefit_card_buy_item.selectCount when paying. A failed load replaces it with an
     * empty list, so Show() can still read its size.
     */
    private ArrayList<ICMyBenefitPowerPack> powerPackList = new ArrayList<>();
    /**
     * Rebuilt on every monthly card response, with packs of category 2 moved to the end. Indexed
     * by benefit_card_buy_battery_item.selectCount.
     */
    private ArrayList<ICMyBenefitPowerPack> cardPackList = new ArrayList<>();
    /**
     * Cleared on every current-card response and then refilled with cards of type 1 through 8.
     * CLICK_DESC and CLICK_DETAIL read it using the row index sent in the message.
     */
    private ArrayList<BenefitsCard> benefitsCardList = new ArrayList<>();
    private ArrayList<BenefitsCard> invalidBenefitsCardList = new ArrayList<>();
    private ArrayList<CouponCard> myCouponCardList = new ArrayList<>();//过期卡包
    private Benefits benefits = new Benefits();
    private String vin = null;

    /**
     * Show() builds a new adapter for each non-empty list, so these are null until the first
     * non-empty result. The pay button is only visible after that, which keeps its selectCount
     * reads from hitting null.
     */
    private IC_Adapter_Benefit_Card_Buy_Item benefit_card_buy_item;
    private IC_Adapter_Benefit_Card_Buy_Battery_Item benefit_card_buy_battery_item;

    /**
     * Public message codes that open the card explanation dialog or the detail screen. The list
     * index arrives as text in the message's "data" bundle entry.
     */
    public static final int CLICK_DESC = 4;
    public static final int CLICK_DETAIL = 5;

    /**
     * Each constant is a Message.what value given to HttpHelper or to the vehicle dialog and
     * dispatched in initHandler, so all of them must stay distinct.
     */
    private static final int HTTP_GET_VEHICLE_LIST = 1;
    private static final int HTTP_GET_BENEFITS_LIST = 2;
    private static final int SELECT_VEHICLE = 3;
    private static final int HTTP_GET_INVALID_BENEFITS_LIST = 9;
    private static final int HTTP_GET_INVALID_BENEFITS_LIST_MORE = 10;
    private static final int HTTP_GET_POWERPACK_AVAILABLE = 13;

    private static final int HTTP_GET_POWERPACK_LIST = 101;
    private static final int HTTP_GET_CARDPACK_LIST = 102;
    private static final int HTTP_GET_CUSTOMER_REMINDER = 103;
    private static final int HTTP_GET_CUSTOMER_READ = 104;

    /**
     * getMyBenefitsListData and getMoreTimeOutCard pass 109 and 110 as literals, so these two
     * values must not change on their own.
     */
    private static final int HTTP_GET_APP_COUPON_LIST = 109;
    private static final int HTTP_GET_APP_COUPON_LIST_MORE = 110;
    private static final int Http_Post_Add_Coupon = 115;

    private static final int Http_Get_Have_Card_Vehicle_List = 6;

    private static final int Http_Get_Benefit_Update_Check = 201;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in a set order. Injection must come first. The handler must exist before
        // initView, because initView sends the vehicle request with it. The tab selection must
        // follow initView, because it reads the tab arrays that initView fills.
        super.onCreate(savedInstanceState);
        AnnotationViewUtils.injectObject(this, this);
        this.initXListView();
        this.initHandler();
        this.initView();
        // The index follows the tab order built in initView, from 0 to 3. With no extra, 2 picks
        // the current cards tab, and a value outside 0..3 leaves every tab unhighlighted. At this
        // point tv_vin is still empty, so the load that selectTitleTextViewCount triggers does
        // nothing; the real load waits for the vehicle response.
        int count = getIntent().getIntExtra("showTab", 2);
        this.selectTitleTextViewCount(count);


        coupon_number_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon only appears for text that is not blank once trimmed. For
                // example, "  " trims to "", so the icon stays INVISIBLE, while " A1" shows it.
                if (!coupon_number_edit_text.getText().toString().trim().equals("") && coupon_number_edit_text.getText().toString().trim() != null && coupon_number_edit_text.getText().toString().length() >= 1) {
                    coupon_number_clear_image.setVisibility(View.VISIBLE);
                } else {
                    coupon_number_clear_image.setVisibility(View.INVISIBLE);
                }

            }
        });

    }

    /**
     * Only listview_my_card gets the load-more listener. Pull-to-refresh stays off on both lists,
     * and getMyBenefitsListData turns load-more on or off for each tab.
     */
    private void initXListView(){
        listview_my_card.setXListViewListener(this);
        listview_my_card.setPullLoadEnable(false);
        listview_my_card.setPullRefreshEnable(false);
        listview_my_card.setFooterDividersEnabled(false);
        listview_my_card.setHeaderDividersEnabled(false);
        listview_my_card.setViewBackgroud(R.color.white);
        listview_my_card.setVisibility(View.VISIBLE);

        buy_listview.setPullLoadEnable(false);
        buy_listview.setPullRefreshEnable(false);
        buy_listview.setFooterDividersEnabled(false);
        buy_listview.setHeaderDividersEnabled(false);
        buy_listview.setViewBackgroud(R.color.white);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
        isExitActivity = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getMyBenefitsListData();
    }


    /**
     * These two lists run in parallel: index i in both is tab i. selectTitleTextViewCount expects
     * exactly four entries in each.
     */
    private ArrayList<TextView> titleTextViewArray = new ArrayList<>();
    private ArrayList<View> titleViewArray = new ArrayList<>();

    /**
     * The order added here fixes the tab indexes: 0 power packs, 1 monthly cards, 2 current cards,
     * 3 coupons. The progress dialog opened here is closed by the vehicle list response.
     */
    private void initView() {
        this.titleTextViewArray.add(this.my_gmdlb_text_view);
        this.titleTextViewArray.add(this.my_gmbyk_text_view);
        this.titleTextViewArray.add(this.my_card_text_view);
        this.titleTextViewArray.add(this.my_card_timeout_text_view);
        this.titleViewArray.add(this.my_gmdlb_line_view);
        this.titleViewArray.add(this.my_gmbyk_line_view);
        this.titleViewArray.add(this.my_card_line_view);
        this.titleViewArray.add(this.my_card_timeout_line_view);
        SubmitDialog.showSubmitDialog(this);
        this.Http_Get_Have_Card_Vehicle_List();

    }

    /**
     * Starts at -1 so the first selectTitleTextViewCount call never returns early.
     */
    private int selectPageCount = -1;
    /**
     * The last coupon page requested. It is set to 1 on each tab 3 load and raised by
     * getMoreTimeOutCard.
     */
    private int timeOutPage = 1;//过期卡包页码
    /**
     * Tapping the tab that is already selected does nothing, so it does not trigger a reload. The
     * underline visibility set here is what Show() and the pay button later check to tell which
     * tab is active.
     */
    private void selectTitleTextViewCount(int count){
        if(count == this.selectPageCount) return;
        this.selectPageCount = count;
        for (int i = 0; i < 4; i++) {
            TextView titleTextView = this.titleTextViewArray.get(i);
            View titleView = this.titleViewArray.get(i);
            if(i == count){
                TypefaceHelper.setTypefaceBolder(this,titleTextView);
                titleView.setVisibility(View.VISIBLE);
                titleTextView.setTextColor(this.getResources().getColor(R.color.app_text_black_new));
                titleTextView.setTextSize(16f);
            }else{
                TypefaceHelper.setTypefaceNormal(this,titleTextView);
                titleTextView.setTextColor(this.getResources().getColor(R.color.app_text_gray_new));
                titleTextView.setTextSize(16f);
                titleView.setVisibility(View.INVISIBLE);
            }
        }
        this.getMyBenefitsListData();
    }

    /**
     * Call only when the active purchase adapter has selectCount of 0 or more; go_pay checks this
     * before both paths that lead here. The VIN and plate are taken from the text views, so they
     * match the vehicle shown on screen.
     */
    public void goCardPayVC(){
        Intent intent = new Intent(this,ActivityMyBenefitBuyPay.class);
        String vin = this.tv_vin.getText().toString().trim();
        String licence = this.tv_license.getText().toString().trim();
        if(this.getIntent()!=null){
            intent.putExtra("vin",vin);
            intent.putExtra("plate",licence);
            ICMyBenefitPowerPack item ;
            if(this.my_gmdlb_line_view.getVisibility() == View.VISIBLE){
                item = this.powerPackList.get(benefit_card_buy_item.selectCount);
                // Locale.US keeps the decimal point whatever the device locale, and %.2f rounds to
                // two places; for example, 99.5 becomes "99.50". Power packs send getAmount and
                // orderType "3", while monthly cards send getSellingPrice and orderType "5".
                intent.putExtra("amount",String.format(Locale.US, "%.2f",item.getAmount().floatValue()));
                intent.putExtra("orderType","3");
                intent.putExtra("cardItemName",item.getPackageName());
            }else {
                item = this.cardPackList.get(benefit_card_buy_battery_item.selectCount);
                intent.putExtra("amount",String.format(Locale.US, "%.2f",item.getSellingPrice().floatValue()));
                intent.putExtra("orderType","5");
                intent.putExtra("cardItemName",item.getPackageName());
            }
            intent.putExtra("powerPackId",String.format("%d",item.getId()));
            intent.putExtra("packType",String.format("%d",item.getPackType()));
            this.startActivity(intent);
            IntentHelper.addActivityToList(this);

        }

    }

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.coupon_number_clear_image:

                this.coupon_number_edit_text.setText("");
                this.coupon_number_edit_text.clearFocus();
                break;
            case R.id.coupon_back:

                this.add_coupon_alert_Relative.setVisibility(View.GONE);


                break;

            case R.id.add_coupon_submit_text_view:

                // Any non-empty text, spaces included, is sent exactly as typed.
                if(this.coupon_number_edit_text.getText()!=null && this.coupon_number_edit_text.getText().length()>0){
                    this.Http_Post_Add_Coupon(this.coupon_number_edit_text.getText().toString());
                }else {
                    ToastHelper.showCenterToast(this, "请输入兑换码");
                }
                break;

            case R.id.my_gmdlb_text_view://购买电量包
                this.selectTitleTextViewCount(0);
                break;
            case R.id.my_gmbyk_text_view://购买包月卡
                this.selectTitleTextViewCount(1);
                break;
            case R.id.my_card_text_view://交易中
                this.selectTitleTextViewCount(2);
                break;
            case R.id.my_card_timeout_text_view://过期
                this.selectTitleTextViewCount(3);
                break;
            case R.id.top_button_gmjl://购卡记录
                // The popup is closed before the VIN check, so a tap with no vehicle shown just
                // closes it without opening a screen.
                this.top_button_base_relative.setVisibility(View.GONE);
                Intent intent1 = new Intent(this, ActivityMyBenefitPayList.class);
                String vin1 = this.tv_vin.getText().toString().trim();
                if(vin1.length()>2){
                    intent1.putExtra("vin",vin1);
                    startActivity(intent1);
                }
                break;
            case R.id.top_button_sxk://失效卡
                this.top_button_base_relative.setVisibility(View.GONE);
                Intent intent2 = new Intent(this, ActivityMyOutTimeBenefitList.class);
                String vin2 = this.tv_vin.getText().toString().trim();
                if(vin2.length()>2){
                    intent2.putExtra("vin",vin2);
                    startActivity(intent2);
                }
                break;
            case R.id.back://返回
                finish();
                break;
            case R.id.ll_vehicle_data://选择车辆
                // The dialog reports the chosen index back to this handler as SELECT_VEHICLE.
                // currentVehiclePosition is -1 here when the vehicle came from intent extras.
                Dailog_Select.selectVehicle(this, "车辆选择", this.vehicleList, this.currentVehiclePosition, handler, SELECT_VEHICLE);
                break;
            case R.id.go_pay://支付
                // Checks run in this order: agreement ticked, item chosen, then for power packs a
                // server availability check whose reply calls goCardPayVC. Monthly cards skip the
                // server check and go straight to payment.
                if (!isSelected) {
                    ToastHelper.showCenterToast_Bottom(this, "请先阅读并同意《远航能源电卡服务合同》");
                    return;
                }
                if (my_gmdlb_line_view.getVisibility() == View.VISIBLE) {
                    //电量包
                    if(this.benefit_card_buy_item.selectCount<0){
                        ToastHelper.showCenterToast_Bottom(this,"请选择电量包");
                        return;
                    }
                    ICMyBenefitPowerPack pack = this.powerPackList.get(this.benefit_card_buy_item.selectCount);
                    long powerPackId = pack.getId();
                    Integer packType = pack.getPackType();
                    // The check is keyed by the shown VIN and the chosen pack's id and pack type.
                    // The result comes back as HTTP_GET_POWERPACK_AVAILABLE.
                    String url = "api/app/powerPack/isPowerPackAvailable?vin="+this.tv_vin.getText().toString().trim()+"&powerPackId="+powerPackId+"&packType="+packType;
                    HttpHelper helper = new HttpHelper();
                    helper.initData(3, this, url, null, null, handler, HTTP_GET_POWERPACK_AVAILABLE, 0, null);
                } else {
                    //包月卡
                    if(this.benefit_card_buy_battery_item.selectCount<0){
                        ToastHelper.showCenterToast_Bottom(this,"请选择包月卡");
                        return;
                    }
                    this.goCardPayVC();
                }

                break;

            case R.id.Set_Delegate://查看服务协议

                Intent intent = new Intent(this, Activity_Agreement.class);
                intent.putExtra("way","buy");
                startActivity(intent);
                break;
            case R.id.s_relative://点击协议图标
                // Each tap flips the agreement flag and swaps the check image to match it.
                if (isSelected) {
                    isSelected = false;
                    s_isSelected.setImageResource(R.mipmap.l_no1);
                } else {
                    isSelected = true;
                    s_isSelected.setImageResource(R.mipmap.l_yes);
                }
                break;

            case R.id.pay_list:

                top_button_base_relative.setVisibility(View.VISIBLE);

                break;

            case R.id.top_button_base_relative:

                top_button_base_relative.setVisibility(View.GONE);

                break;

        }
    }

    /**
     * Index into vehicleList of the shown vehicle. It is 0 by default and after the first vehicle
     * is picked automatically, an index after SELECT_VEHICLE, and -1 when the vehicle came from
     * intent extras.
     */
    private int currentVehiclePosition = 0;
    private void initHandler() {
        // A Handler built with no arguments uses the looper of the thread that creates it. Since
        // onCreate runs on the main thread, all cases here may update views directly.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null || isExitActivity) return;
                switch (msg.what) {
                    case HTTP_GET_VEHICLE_LIST:
                        // This path adds only vehicles with isAuth 1 to the existing vehicleList
                        // without clearing it, and it leaves currentVehiclePosition unchanged.
                        if(HandlerHelper.getFlag(msg) == 1){
                            ArrayList<Vehicle> vehicles = (ArrayList<Vehicle>)msg.obj;
                            if(vehicles!=null && vehicles.size()>0){
                                for (Vehicle v: vehicles) {
                                    if(v.getIsAuth() == 1)vehicleList.add(v);
                                }
                            }
                            if(vehicleList!=null && vehicleList.size()>0){
                                if(getIntent().hasExtra("select_car_vin") && getIntent().hasExtra("select_car_license") && getIntent().hasExtra("select_car_brand")){
                                    tv_brand.setText(getIntent().getStringExtra("select_car_brand"));
                                    tv_license.setText(getIntent().getStringExtra("select_car_license"));
                                    tv_vin.setText(getIntent().getStringExtra("select_car_vin"));
                                }else{
                                    tv_brand.setText(vehicleList.get(0).getVehicleType());
                                    tv_license.setText(vehicleList.get(0).getPlate());
                                    tv_vin.setText(vehicleList.get(0).getVin());
                                }
                                getMyBenefitsListData();
                            }else{
                                SubmitDialog.closeSubmitDialog();
                                ToastHelper.showCenterToast_Bottom(ActivityMyBenefits.this, "暂无车辆数据");
                                ShowEmpty("暂无数据");
                            }
                        }else{
                            SubmitDialog.closeSubmitDialog();
                            ShowEmpty("暂无数据");
                        }
                        break;
                    case SELECT_VEHICLE:
                        // "data" carries the chosen index as text, for example "2", which becomes
                        // vehicleList item 2. Text that is not a number makes Integer.parseInt
                        // throw.
                        String str = msg.getData().getString("data");
                        Integer currentCount = StringHelper.getIntegerNull(Integer.parseInt(str));
                        currentVehiclePosition = currentCount;
                        tv_brand.setText(vehicleList.get(currentCount).getVehicleType());
                        tv_license.setText(vehicleList.get(currentCount).getPlate());
                        tv_vin.setText(vehicleList.get(currentCount).getVin());
                        getMyBenefitsListData();
                        break;
                    case HTTP_GET_BENEFITS_LIST:
                        LogUtil.Log("新增-刷新-HTTP_GET_BENEFITS_LIST："+ HandlerHelper.getFlag(msg));
                        SubmitDialog.closeSubmitDialog();
                        // The list is cleared before the flag is checked, so a failed request
                        // shows the empty state and not old cards.
                        benefitsCardList.clear();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            benefits = (Benefits) msg.obj;
                            if (benefits != null && benefits.getContentList() != null && benefits.getContentList().size() > 0) {
                                for (int i = 0; i < benefits.getContentList().size(); i++) {
                                    BenefitsCard item = benefits.getContentList().get(i);
                                    // Only cards of type 1 through 8 are kept; a card of type 9,
                                    // for example, is left out of the list.
                                    if(StringHelper.getIntegerNull(item.getType()) == 1 || StringHelper.getIntegerNull(item.getType()) == 2 || StringHelper.getIntegerNull(item.getType()) == 3 ||
                                            StringHelper.getIntegerNull(item.getType()) == 4 || StringHelper.getIntegerNull(item.getType()) == 5 || StringHelper.getIntegerNull(item.getType()) == 6 || StringHelper.getIntegerNull(item.getType()) == 7 || StringHelper.getIntegerNull(item.getType()) == 8){
                                        benefitsCardList.add(item);
                                    }
                                }

                            }
                        }
                        Show();
                        break;
                    case HTTP_GET_INVALID_BENEFITS_LIST:
                        LogUtil.Log("新增-刷新-HTTP_GET_BENEFITS_LIST："+ HandlerHelper.getFlag(msg));
                        SubmitDialog.closeSubmitDialog();
                        // On success the list is replaced with the page content, even when that
                        // page is empty. A result with fewer than 10 items turns load-more off.
                        invalidBenefitsCardList.clear();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            Benefits b = (Benefits) msg.obj;

                            if (b != null && b.getPage()!=null && b.getPage().getContent() != null && b.getPage().getContent().size() >= 0) {
                                invalidBenefitsCardList = b.getPage().getContent();
                            } else {
                                listview_my_card.setPullLoadEnable(false);
                            }

                        }
                        if (invalidBenefitsCardList.size() < 10) {
                            listview_my_card.setPullLoadEnable(false);
                        }
                        Show();
                        break;
                    case HTTP_GET_INVALID_BENEFITS_LIST_MORE:
                        LogUtil.Log("新增-刷新-HTTP_GET_BENEFITS_LIST："+ HandlerHelper.getFlag(msg));
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            Benefits b = (Benefits) msg.obj;

                            // New items are added after the ones already loaded. Fewer than 10 new
                            // items means the last page has arrived, so load-more is turned off.
                            if (b != null && b.getPage()!=null && b.getPage().getContent() != null && b.getPage().getContent().size()> 0) {
                                ArrayList<BenefitsCard> newCards = b.getPage().getContent();
                                for (int i = 0; i < newCards.size(); i++) {
                                    invalidBenefitsCardList.add(newCards.get(i));
                                }
                                if (newCards.size() < 10) {
                                    listview_my_card.setPullLoadEnable(false);
                                }
                            } else {
                                listview_my_card.setPullLoadEnable(false);
                            }
                        }
                        Show();
                        break;
                    case CLICK_DESC:
                        // The row index comes as text in "data" and picks the card whose
                        // explanation is shown.
                        Integer countD = StringHelper.getIntegerNull(Integer.parseInt(msg.getData().getString("data")));
                        Dialog_Message.ShowBenefitsCardDescDialog(ActivityMyBenefits.this, benefitsCardList.get(countD).getCardExplain());
                        break;
                    case CLICK_DETAIL://跳详情

                        int detailCount = StringHelper.getIntegerNull(Integer.parseInt(msg.getData().getString("data")));

                        Intent intentD = new Intent(ActivityMyBenefits.this, ActivityBenefitsDetail.class);
                        // currentVehiclePosition is -1 when the vehicle came from the intent, so
                        // the shown VIN is used in that case.
                        intentD.putExtra("vin",currentVehiclePosition > -1 ? vehicleList.get(currentVehiclePosition).getVin() : tv_vin.getText().toString().trim());
                        Integer type = benefitsCardList.get(detailCount).getType();
                        intentD.putExtra("cardType",type);
                        // Only type 8 cards also pass their card number to the detail screen.
                        if(type == 8){
                            intentD.putExtra("cardNo",benefitsCardList.get(detailCount).getCardNo());
                        }
                        ActivityMyBenefits.this.startActivity(intentD);

                        break;
                    case Http_Get_Have_Card_Vehicle_List:
                        SubmitDialog.closeSubmitDialog();
                        if(HandlerHelper.getFlag(msg) == 1){
                            // The request already asks for vehicles with isAuth=1, so the result
                            // is used as it stands. If all three select_car extras are present
                            // they win over the first vehicle, and the position becomes -1.
                            vehicleList = (ArrayList<Vehicle>)msg.obj;
                            if(vehicleList!=null && vehicleList.size()>0){
                                if(getIntent().hasExtra("select_car_vin") && getIntent().hasExtra("select_car_license") && getIntent().hasExtra("select_car_brand")){
                                    tv_brand.setText(getIntent().getStringExtra("select_car_brand"));
                                    tv_license.setText(getIntent().getStringExtra("select_car_license"));
                                    tv_vin.setText(getIntent().getStringExtra("select_car_vin"));
                                    currentVehiclePosition = -1;
                                }else{
                                    tv_brand.setText(vehicleList.get(0).getVehicleType());
                                    tv_license.setText(vehicleList.get(0).getPlate());
                                    tv_vin.setText(vehicleList.get(0).getVin());
                                    currentVehiclePosition = 0;
                                }
                                // The tab data is not loaded here; the reminder response loads it
                                // once the red dots are set.
                                getAppCustomerReminder();
                            }else{
                                SubmitDialog.closeSubmitDialog();
                                ToastHelper.showCenterToast_Bottom(ActivityMyBenefits.this, "暂无车辆数据");
                                ShowEmpty("暂无数据");
                            }
                        }else{
                            SubmitDialog.closeSubmitDialog();
                            ShowEmpty("暂无数据");
                        }
                        break;
                    case Http_Get_Benefit_Update_Check:
                        String String_data = HandlerHelper.getData(msg);
                        // updateBenefitsCard was stored by getBenefitUpdateCheck before sending,
                        // and its purchase id goes to the upgrade screen. Any reply other than
                        // exactly "true" shows the "cannot upgrade" toast.
                        if(String_data!=null &&String_data.equals("true")){
                            Intent intent = new Intent(ActivityMyBenefits.this, ActivityMyBenefitUpdate.class);
                            intent.putExtra("purchaseCardId",""+updateBenefitsCard.getPurchaseCardId());
                            ActivityMyBenefits.this.startActivity(intent);
                        }else{
                            ToastHelper.showCenterToast(ActivityMyBenefits.this,"暂时无法升级");
                        }

                        break;
                    case HTTP_GET_POWERPACK_LIST:
                        // A failed request replaces the list with an empty one, so Show() shows
                        // the placeholder instead of old packs.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            powerPackList = (ArrayList<ICMyBenefitPowerPack>) msg.obj;
                        }else{
                            powerPackList = new ArrayList<>();
                        }
                        Show();
                        break;
                    case HTTP_GET_CARDPACK_LIST:
                        // For example, packs with categories [2, 1, null, 2] end up as [1, null,
                        // 2, 2], and order is kept within each group. A failed request yields an
                        // empty list.
                        ArrayList<ICMyBenefitPowerPack> packList = new ArrayList<>();
                        cardPackList = new ArrayList<>();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            packList = (ArrayList<ICMyBenefitPowerPack>) msg.obj;
                        }else{
                            packList = new ArrayList<>();
                        }
                        // packs whose category is not 2 come first, category 2 packs after them
                        for (int i = 0; i < packList.size(); i++) {
                            ICMyBenefitPowerPack pack = packList.get(i);
                            if(pack.getCategory() == null || pack.getCategory()!=2){

                            }else{
                                continue;
                            }
                            cardPackList.add(pack);
                        }
                        for (int i = 0; i < packList.size(); i++) {
                            ICMyBenefitPowerPack pack = packList.get(i);
                            if(pack.getCategory() != null && pack.getCategory()==2){

                            }else{
                                continue;
                            }
                            cardPackList.add(pack);
                        }
                        Show();
                        break;
                    case HTTP_GET_CUSTOMER_REMINDER:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ICBenefitCustomerReminder customerReminder = (ICBenefitCustomerReminder) msg.obj;

                            // A flag of 0 means there is something new to see, so the dot is
                            // shown. Any other value hides it.
                            if(customerReminder.getPowerPack() == 0){//新的电量包
                                my_gmdlb_tip_view.setVisibility(View.VISIBLE);
                            }else{//已经阅读
                                my_gmdlb_tip_view.setVisibility(View.GONE);
                            }

                            if(customerReminder.getMonthCard() == 0){//新的包月卡
                                my_gmbyk_tip_view.setVisibility(View.VISIBLE);
                            }else{
                                my_gmbyk_tip_view.setVisibility(View.GONE);
                            }

                        }

                        // Runs whatever the flag is, so the tab data still loads after a failed
                        // reminder request.
                        getMyBenefitsListData();

                        break;
                    // The reply to the read request is not used.
                    case HTTP_GET_CUSTOMER_READ:

                        break;

                    case HTTP_GET_APP_COUPON_LIST:
                        LogUtil.Log("新增-刷新-HTTP_GET_BENEFITS_LIST："+ HandlerHelper.getFlag(msg));
                        SubmitDialog.closeSubmitDialog();
                        // On success the list is replaced by the first page, otherwise by an empty
                        // list. Fewer than 10 items turns load-more off.
                        myCouponCardList.clear();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            CouponCardData data = (CouponCardData) msg.obj;
                            myCouponCardList = data.getContent();

                        } else {
                            myCouponCardList = new ArrayList<>();
                        }
                        if (myCouponCardList.size() < 10) {
                            listview_my_card.setPullLoadEnable(false);
                        }

                        Show();
                        break;

                    case HTTP_GET_APP_COUPON_LIST_MORE:

                        LogUtil.Log("新增-刷新-HTTP_GET_BENEFITS_LIST："+ HandlerHelper.getFlag(msg));
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            CouponCardData data = (CouponCardData) msg.obj;
                            ArrayList<CouponCard> new_couponCards = data.getContent();

                            // New coupons are added after the current ones. If fewer than 10
                            // arrive, there are no more pages.
                            for (int i = 0; i < new_couponCards.size(); i++) {
                                myCouponCardList.add(new_couponCards.get(i));
                            }
                            if (new_couponCards.size() < 10) {
                                listview_my_card.setPullLoadEnable(false);
                            }
                        } else {
                            // Steps the page back after a failed load, so the next load-more asks
                            // for the same page again.
                            timeOutPage--;
                        }

                        Show();
                        break;
                    case HTTP_GET_POWERPACK_AVAILABLE:
                        String isCanGoPay = HandlerHelper.getData(msg);
                        LogUtil.Log("购买校验："+isCanGoPay);
                        // Only the exact text "true" allows payment. Otherwise the server's
                        // message is shown, including when the body is null.
                        if("true".equals(isCanGoPay)){
                            goCardPayVC();
                        }else{
                            String errmsg = HandlerHelper.getMessage(msg);
                            ToastHelper.showCenterToast(ActivityMyBenefits.this, errmsg);
                        }
                        break;

                    case Http_Post_Add_Coupon:
                        // On success the active tab reloads and the exchange dialog closes. Any
                        // other flag leaves the dialog open with no message from this handler.
                        if(HandlerHelper.getFlag(msg)  == 1){
                            ToastHelper.showCenterToast(ActivityMyBenefits.this, "兑换成功");

                            getMyBenefitsListData();

                            add_coupon_alert_Relative.setVisibility(View.GONE);
                        }

                        break;
                }
            }
        };
    }



    /**
     * Requests page 1 of up to 200 vehicles for the stored customer id. The result comes back as
     * HTTP_GET_VEHICLE_LIST.
     */
    private void getVehicleList(){
        String url = "api/app/customerVehicle/list?page=1&size=200"+ "&customerId=" + SharedPreferenceHelper.getCustomerId(this) ;

        HttpHelper helper = new HttpHelper();
        helper.initData(3, ActivityMyBenefits.this, url, null, null, handler, HTTP_GET_VEHICLE_LIST, 5, new TypeReference<ArrayList<Vehicle>>(){});
    }

    /**
     * Requests page 0 of up to 100 vehicles with isAuth=1 for the stored customer id. This is the
     * first request after start-up.
     */
    private void Http_Get_Have_Card_Vehicle_List(){
        String url = "api/app/customerVehicle/list?page=0&size=100&isAuth=1"+ "&customerId=" + SharedPreferenceHelper.getCustomerId(this) ;

        HttpHelper helper = new HttpHelper();
        helper.initData(3, ActivityMyBenefits.this, url, null, null, handler, Http_Get_Have_Card_Vehicle_List, 5, new TypeReference<ArrayList<Vehicle>>(){});
    }

    /**
     * Sends the exchange code and the shown VIN as query parameters. The result comes back as
     * Http_Post_Add_Coupon.
     */
    private void Http_Post_Add_Coupon(String coupon_no ){

        String url = "api/app/coupons/exchange?password="+coupon_no+"&vin="+this.tv_vin.getText().toString().trim();

        HttpHelper helper = new HttpHelper();
        helper.initData(1, ActivityMyBenefits.this, url, null, null, handler, Http_Post_Add_Coupon, 1, null);

    }

    /**
     * Loads the tab picked by selectPageCount, but only once the shown VIN has more than two
     * characters. Tabs 0 and 1 also mark their red dot as read. Tab 3 resets to page 1 and turns
     * load-more on; for example, a VIN asks for page=1&size=10 and the result arrives as 109.
     */
    private void getMyBenefitsListData(){
        LogUtil.Log("新增-刷新-加载数据");
        String vin = this.tv_vin.getText().toString().trim();
        if(vin.length()>2){
            if(this.selectPageCount == 0){
                String url = "api/app/powerPack/powerPack/v2?vin="+vin;
                HttpHelper helper = new HttpHelper();
                helper.initData(3, ActivityMyBenefits.this, url, null, null, handler, HTTP_GET_POWERPACK_LIST, 2, new TypeReference<ArrayList<ICMyBenefitPowerPack>>(){});
                this.getAppCustomerRead("0");
            }else if(this.selectPageCount == 1){
                String url = "api/app/cardPack/forSale?vin="+vin;
                HttpHelper helper = new HttpHelper();
                helper.initData(3, ActivityMyBenefits.this, url, null, null, handler, HTTP_GET_CARDPACK_LIST, 2, new TypeReference<ArrayList<ICMyBenefitPowerPack>>(){});
                this.getAppCustomerRead("1");

                this.listview_my_card.setPullLoadEnable(false);
            }else if(this.selectPageCount == 2){
                String url = "api/app/card/cardRemaining?vin="+vin;
                HttpHelper helper = new HttpHelper();
                helper.initData(3, ActivityMyBenefits.this, url, null, null, handler, HTTP_GET_BENEFITS_LIST, 2, new TypeReference<Benefits>(){});

                this.listview_my_card.setPullLoadEnable(false);
            }else if(this.selectPageCount == 3){
                this.timeOutPage = 1;
                String url = "api/app/coupons/page?vin="+vin+"&page="+this.timeOutPage+"&size="+10;
                HttpHelper helper = new HttpHelper();
                helper.initData(3, ActivityMyBenefits.this, url, null, null, handler, 109, 2, new TypeReference<CouponCardData>(){});

                this.listview_my_card.setPullLoadEnable(true);
            }
        }
    }

    /**
     * Called from the delayed task in onLoadMore. It asks for the next coupon page of 10 for the
     * shown VIN, and the result arrives as 110 and is added to the list.
     */
    private void getMoreTimeOutCard(){

        String vin = this.tv_vin.getText().toString().trim();
        // The page number goes up before the request. If the request fails, the handler steps
        // timeOutPage back, so the next load asks for that page again.
        this.timeOutPage = this.timeOutPage + 1;
        String url = "api/app/coupons/page?vin="+vin+"&page="+this.timeOutPage+"&size="+10;
        HttpHelper helper = new HttpHelper();
        helper.initData(3, ActivityMyBenefits.this, url, null, null, handler, 110, 2, new TypeReference<CouponCardData>(){});
    }

    /**
     * Sends nothing while no VIN is shown. The reply sets both red dots and then loads the active
     * tab.
     */
    private void getAppCustomerReminder(){
        String vin = this.tv_vin.getText().toString().trim();
        if(vin.length()>2){
            String url = "api/app/appCustomer/reminder?vin="+vin;
            HttpHelper helper = new HttpHelper();
            helper.initData(3, ActivityMyBenefits.this, url, null, null, handler, HTTP_GET_CUSTOMER_REMINDER, 2, new TypeReference<ICBenefitCustomerReminder>(){});
        }
    }

    /**
     * Keeps the card being checked so the handler can read its purchase id when the reply arrives.
     * A second check sent before then replaces it.
     */
    private BenefitsCard updateBenefitsCard;
    private void getBenefitUpdateCheck(BenefitsCard card){
        updateBenefitsCard = card;
        String url = "api/app/card/upgrade/check?cardPurchaseId="+card.getPurchaseCardId();
        HttpHelper helper = new HttpHelper();
        helper.initData(3, ActivityMyBenefits.this, url, null, null, handler, Http_Get_Benefit_Update_Check, 0, null);

    }

    /**
     * For "0" and "1", the read request goes out only while the matching red dot is visible, and
     * the dot is hidden first. Opening the tab again then sends nothing.
     */
    private void getAppCustomerRead(String type){
        String vin = this.tv_vin.getText().toString().trim();
        if(type.equals("0")){
            if(this.my_gmdlb_tip_view.getVisibility() == View.GONE){
                return;
            }else{
                this.my_gmdlb_tip_view.setVisibility(View.GONE);
            }
        }else if(type.equals("1")){
            if(this.my_gmbyk_tip_view.getVisibility() == View.GONE){
                return;
            }else{
                this.my_gmbyk_tip_view.setVisibility(View.GONE);
            }
        }

        String url = "api/app/appCustomer/read?vin="+vin+"&type="+type;
        HttpHelper helper = new HttpHelper();
        helper.initData(3, ActivityMyBenefits.this, url, null, null, handler, HTTP_GET_CUSTOMER_READ, 0, null);

    }

    //type -- 0 电量包  1 包月卡   2 交易中  3已过期
    private void Show() {
        // Picks the view to show by which underline is visible, not by selectPageCount. Every call
        // builds a new adapter from the list it shows.
        this.no_data_linera.setVisibility(View.GONE);

        if(this.my_gmdlb_line_view.getVisibility() == View.VISIBLE){
            this.buy_fragment.setVisibility(View.VISIBLE);
            this.card_fragment.setVisibility(View.GONE);
            this.buy_gridview.setVisibility(View.VISIBLE);
            this.buy_listview.setVisibility(View.GONE);
            if (powerPackList.size() == 0) {
                ShowEmpty("敬请期待");
                s_Linear.setVisibility(View.GONE);
                go_pay.setVisibility(View.GONE);
            } else {
                // A new adapter is built each time, and tapping a grid cell stores that position
                // as the chosen power pack.
                benefit_card_buy_item = new IC_Adapter_Benefit_Card_Buy_Item(this, powerPackList);
                buy_gridview.setAdapter(benefit_card_buy_item);
                buy_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        benefit_card_buy_item.updateSelectCount(position);
                    }
                });
                s_Linear.setVisibility(View.VISIBLE);
                go_pay.setVisibility(View.VISIBLE);
            }
        }else if(this.my_gmbyk_line_view.getVisibility() == View.VISIBLE){
            this.buy_fragment.setVisibility(View.VISIBLE);
            this.card_fragment.setVisibility(View.GONE);
            this.buy_gridview.setVisibility(View.GONE);
            this.buy_listview.setVisibility(View.VISIBLE);
            if (cardPackList.size() == 0) {
                ShowEmpty("敬请期待");
                s_Linear.setVisibility(View.GONE);
                go_pay.setVisibility(View.GONE);
            } else {
                benefit_card_buy_battery_item = new IC_Adapter_Benefit_Card_Buy_Battery_Item(this, cardPackList);
                buy_listview.setAdapter(benefit_card_buy_battery_item);
                buy_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The list position is lowered by one before it is stored, so row position
                        // 1 selects cardPackList item 0.
                        benefit_card_buy_battery_item.updateSelectCount(position-1);
                    }
                });
                s_Linear.setVisibility(View.VISIBLE);
                go_pay.setVisibility(View.VISIBLE);
            }

        }else if(this.my_card_line_view.getVisibility() == View.VISIBLE){
            //电卡--成功状态
            this.buy_fragment.setVisibility(View.GONE);
            this.card_fragment.setVisibility(View.VISIBLE);
            if (benefitsCardList.size() > 0) {

                AdapterBenefitsList tempAdapter_benefitsList = new AdapterBenefitsList(ActivityMyBenefits.this, benefitsCardList);
                // The VIN and plate are passed to the adapter only when the vehicle came from
                // vehicleList. With -1 the adapter's values are left as they are.
                if(this.currentVehiclePosition>-1){
                    tempAdapter_benefitsList.selectVin = vehicleList.get(this.currentVehiclePosition).getVin();
                    tempAdapter_benefitsList.selectPlate = vehicleList.get(this.currentVehiclePosition).getPlate();
                }
                // The listener is set on the class, not on the instance, so there is one listener
                // for all instances; an upgrade tap starts getBenefitUpdateCheck.
                AdapterBenefitsList.adapterBenefitsListener = new AdapterBenefitsList.ICAdapterBenefitsListener() {
                    @Override
                    public void ICAdapterBenefitsUpdate(BenefitsCard card) {
                        getBenefitUpdateCheck(card);
                    }
                };
                tempAdapter_benefitsList.invalidBenefits = false;
                listview_my_card.setAdapter(tempAdapter_benefitsList);
            } else {
                ShowEmpty("暂无数据");
            }
        }else{
            //无效卡
            this.buy_fragment.setVisibility(View.GONE);
            this.card_fragment.setVisibility(View.VISIBLE);





            // The coupon adapter is set even when the list is empty, so the list view stays in
            // place under the no-data panel.
            IC_Adapter_Benefit_Coupon_Item coupon_item = new IC_Adapter_Benefit_Coupon_Item(ActivityMyBenefits.this, myCouponCardList);

            listview_my_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Row position 1 opens the exchange dialog and clears the last code typed. The
                    // listener stays on listview_my_card after switching to tab 2, so the
                    // underline check keeps it from opening the dialog there.
                    if(position == 1){
                        if(my_card_timeout_line_view.getVisibility() == View.VISIBLE){
                            add_coupon_alert_Relative.setVisibility(View.VISIBLE);
                            coupon_number_edit_text.setText("");
                        }

                    }

                }
            });
            listview_my_card.setAdapter(coupon_item);
            // Unlike the other tabs, an empty coupon list keeps card_fragment visible and adds the
            // no-data panel on top of it.
            if (myCouponCardList.size() == 0) {
                this.no_data_linera.setVisibility(View.VISIBLE);
                this.no_data_text_view.setText("暂无数据");
            }
        }


    }

    /**
     * Hides both content areas and shows the no-data panel with the given text, for example
     * "暂无数据".
     */
    private void ShowEmpty(String text) {
        this.buy_fragment.setVisibility(View.GONE);
        this.card_fragment.setVisibility(View.GONE);
        this.no_data_linera.setVisibility(View.VISIBLE);
        this.no_data_text_view.setText(text);
    }

    @Override
    public void onLoadMore() {
        // isLoading keeps a second load-more from starting while one is waiting. After 600 ms the
        // footer stops and the next coupon page is requested; the task checks the handler again in
        // case the activity was destroyed in the meantime.
        if (handler == null || isExitActivity) return;
        LogUtil.Log("订单------------加载");
        if (!listview_my_card.isLoading) {
            LogUtil.Log("listview_刷新_开始");
            listview_my_card.isLoading = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (handler == null || isExitActivity) return;
                    listview_my_card.stopLoadMore();
                    listview_my_card.isLoading = false;
                    getMoreTimeOutCard();
                }
            }, 600);
        }

    }

    /**
     * Left empty because pull-to-refresh is turned off for both lists.
     */
    @Override
    public void onRefresh() {

    }
}
