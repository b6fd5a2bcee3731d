/*
 * Lists the power packs or monthly card packs on sale for one vehicle and takes the user from a
 * chosen pack to the payment screen. onCreate reads the vehicle details from the launching intent
 * and picks a tab from cardSelectType. It then sends a request through HttpHelper, passing the
 * shared handler and a what code. initHandler's handler matches each reply by that code, stores
 * the packs in powerPackList and calls showPowerPackList, which builds or refreshes the grid
 * adapter and the empty view. The go_pay button needs the agreement toggle to be on; for tab 0 a
 * server availability check comes before goCardPayVC. Tab 1 goes straight to goCardPayVC, which
 * reads the pack at the adapter's selectCount.
 */
package com.priveno.jv.app.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.IC_Adapter_Benefit_Card_Item;
import com.priveno.jv.app.data.bean.ICMyBenefitPowerPack;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;
import java.util.Locale;

@ContentView(R.layout.activity_my_benefit_buy_card)
public class ActivityMyBenefitBuyCard extends BaseActivity {

    @ContentWidget(id = R.id.gridview)
    private GridView gridview;
    /**
     * Receives every HTTP reply and the vehicle-selection message; initHandler creates it.
     */
    private Handler handler;
    /**
     * Created on the first list reply and reused afterwards; its selectCount is the index into
     * powerPackList that go_pay and goCardPayVC read.
     */
    private IC_Adapter_Benefit_Card_Item benefit_card_item;
    @ContentWidget(click = "onClick")
    ImageView back, pay_list;
    @ContentWidget(id = R.id.tv_brand)
    TextView tv_brand;
    @ContentWidget(id = R.id.tv_license)
    TextView tv_license;
    @ContentWidget(id = R.id.tv_vin)
    TextView tv_vin;
    @ContentWidget(click = "onClick")
    TextView Set_Delegate, my_card_text_view, my_card_timeout_text_view;
    @ContentWidget(click = "onClick")
    RelativeLayout s_relative;
    @ContentWidget(click = "onClick")
    LinearLayout  go_pay, ll_vehicle_data;
    @ContentWidget(id = R.id.s_Linear)
    LinearLayout s_Linear;

    @ContentWidget(id = R.id.no_data_label)
    TextView no_data_label;

    @ContentWidget(id = R.id.no_data_relative)
    RelativeLayout no_data_relative;
    @ContentWidget(id = R.id.no_data_image)
    ImageView no_data_image;


    @ContentWidget(id = R.id.my_card_line_view)
    View my_card_line_view;
    @ContentWidget(id = R.id.my_card_timeout_line_view)
    View my_card_timeout_line_view;

    @ContentWidget(id = R.id.s_isSelected)
    ImageView s_isSelected;


    /**
     * The what codes below must stay distinct, because handleMessage chooses its branch by them
     * alone.
     */
    private static final int HTTP_GET_POWERPACK_LIST = 1;

    private static final int HTTP_GET_CARDPACK_LIST = 2;
    private static final int SELECT_VEHICLE = 3;

    private static final int Http_Get_Have_Card_Vehicle_List = 6;
    private static final int HTTP_GET_POWERPACK_AVAILABLE = 13;

    /**
     * Null until the first list reply arrives; both tabs' replies replace it with a new list.
     */
    private ArrayList<ICMyBenefitPowerPack> powerPackList;
    /**
     * Agreement toggle flipped by s_relative; go_pay does nothing but show a toast while it is
     * false.
     */
    private boolean isSelected = false;

    private ArrayList<Vehicle> vehicleList = new ArrayList<>();
    /**
     * Index into vehicleList of the vehicle whose details are shown in the header.
     */
    private int currentVehiclePosition = 0;
    /**
     * 0 selects the power-pack tab (powerPack endpoint, amount, orderType "3"); 1 selects the
     * card-pack tab (forSale endpoint, sellingPrice, orderType "5").
     */
    private int cardType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view field is read and before the handler exists, because the intent
        // extras are written into tv_brand, tv_license and tv_vin right after it.
        AnnotationViewUtils.injectObject(this, this);
        // The handler must exist before the first request, since every HttpHelper call here is
        // given this handler to deliver its reply.
        initHandler();
        if (getIntent() != null) {
            tv_brand.setText(getIntent().getStringExtra("vehicleType"));
            tv_license.setText(getIntent().getStringExtra(("plate")));
            tv_vin.setText(getIntent().getStringExtra("vin"));
            String cardSelectType = getIntent().getStringExtra("cardSelectType");
            // A missing extra or any value other than "2" opens the power-pack tab with cardType
            // 0. "2" moves the underline and colours to the card-pack tab and sets cardType to 1
            // before the request, so the reply is drawn with card-pack settings.
            if (cardSelectType == null || (!cardSelectType.equals("2"))) {
                getPowerPackListData();
            } else {
                my_card_line_view.setVisibility(View.INVISIBLE);
                my_card_text_view.setTextColor(Color.parseColor("#8793AD"));

                my_card_timeout_line_view.setVisibility(View.VISIBLE);
                my_card_timeout_text_view.setTextColor(Color.parseColor("#10275B"));
                cardType = 1;
                getCardPackListData();
            }
        }

    }

    private void Http_Get_Have_Card_Vehicle_List() {
        HttpHelper helper = new HttpHelper();
        // The reply is parsed as a list of Vehicle and arrives under the
        // Http_Get_Have_Card_Vehicle_List code.
        helper.initData(3, this, "api/app/card/vehicleList", null, null, handler, Http_Get_Have_Card_Vehicle_List, 2, new TypeReference<ArrayList<Vehicle>>() {
        });
    }

    private void getPowerPackListData() {
        LogUtil.Log("新增-刷新-加载数据");
        // The vin is read from tv_vin rather than the intent, so after a vehicle switch the
        // request follows the vehicle shown in the header.
        String url = "api/app/powerPack/powerPack?vin=" + tv_vin.getText().toString().trim();

        HttpHelper h = new HttpHelper();
        h.initData(3, this, url, null, null, handler, HTTP_GET_POWERPACK_LIST, 2, new TypeReference<ArrayList<ICMyBenefitPowerPack>>() {
        });
    }

    private void getCardPackListData() {
        LogUtil.Log("新增-刷新-加载数据");
        String url = "api/app/cardPack/forSale?vin=" + tv_vin.getText().toString().trim();

        HttpHelper h = new HttpHelper();
        // Card packs are parsed into the same bean type as power packs, so one adapter and one
        // powerPackList serve both tabs.
        h.initData(3, this, url, null, null, handler, HTTP_GET_CARDPACK_LIST, 2, new TypeReference<ArrayList<ICMyBenefitPowerPack>>() {
        });
    }

    private void showPowerPackList() {
        // The first call creates the adapter and its click listener. Later calls swap in the new
        // list and reset selectCount to 0, so a purchase never indexes a position from the
        // previous list.
        if (benefit_card_item == null) {
            benefit_card_item = new IC_Adapter_Benefit_Card_Item(this, powerPackList);
            benefit_card_item.packType = cardType;
            gridview.setAdapter(benefit_card_item);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Hands the tapped position to the adapter; go_pay later reads the adapter's
                    // selectCount as the chosen pack.
                    benefit_card_item.updateSelectCount(position);
                }
            });
        } else {
            benefit_card_item.card_data = powerPackList;
            benefit_card_item.selectCount = 0;
            benefit_card_item.packType = cardType;
            benefit_card_item.notifyDataSetChanged();
        }
        // An empty list hides the pay row and the agreement row with INVISIBLE, which keeps their
        // layout space, and shows the empty view instead.
        if (powerPackList.size() > 0) {
            go_pay.setVisibility(View.VISIBLE);
            s_Linear.setVisibility(View.VISIBLE);
            no_data_relative.setVisibility(View.GONE);
        } else {
            go_pay.setVisibility(View.INVISIBLE);
            s_Linear.setVisibility(View.INVISIBLE);
            no_data_relative.setVisibility(View.VISIBLE);
        }


        // The empty-state image and label are set for the current tab on every call, whatever the
        // list size, so they are already correct when the view becomes visible.
        if (cardType == 0) {
            no_data_image.setImageResource(R.mipmap.my_center_benefit_no_more_hdltc);
            no_data_label.setText("暂无电量卡套餐");
        } else {
            no_data_image.setImageResource(R.mipmap.my_center_benefit_no_more_hdktc);
            no_data_label.setText("暂无包月卡套餐");
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pay_list:
                // 跳转至我的电量卡支付订单
                Intent intent = new Intent(this, ActivityMyBenefitPayList.class);
                // Passes the vin from the launching intent, not the one in tv_vin.
                intent.putExtra("vin", getIntent().getStringExtra("vin"));
                startActivity(intent);
                break;
            case R.id.s_relative:
                if (isSelected) {
                    isSelected = false;
                    s_isSelected.setImageResource(R.mipmap.l_no1);
                } else {
                    isSelected = true;
                    s_isSelected.setImageResource(R.mipmap.l_yes);
                }
                break;

            case R.id.Set_Delegate:
                Intent toXieyi = new Intent(this, Activity_Agreement.class);
                toXieyi.putExtra("way", "buy");
                startActivity(toXieyi);
                break;
            case R.id.go_pay:
                // Returns before any request is made, so nothing is bought until the agreement
                // toggle is on.
                if (!isSelected) {
                    ToastHelper.showCenterToast_Bottom(this, "请先阅读并同意《捷能智电电卡服务合同》");
                    return;
                }
                if (cardType == 0) {
                    // selectCount is used directly as a list index: with three packs and
                    // selectCount 1, the second pack's id is sent.
                    long id = powerPackList.get(benefit_card_item.selectCount).getId();

                    String url = "api/app/powerPack/isPowerPackAvailable?vin=" + getIntent().getStringExtra("vin") + "&powerPackId=" + id;
                    HttpHelper h = new HttpHelper();
                    // The reply comes back as HTTP_GET_POWERPACK_AVAILABLE, and only the body
                    // "true" continues to goCardPayVC.
                    h.initData(3, this, url, null, null, handler, HTTP_GET_POWERPACK_AVAILABLE, 0, null);
                } else {
                    //包月卡直接执行购买
                    goCardPayVC();
                }
                break;
            case R.id.my_card_text_view:
                // Tapping the tab that is already active returns early, so the list is not
                // requested again.
                if (cardType == 0) {
                    return;
                }
                my_card_line_view.setVisibility(View.VISIBLE);
                my_card_text_view.setTextColor(Color.parseColor("#10275B"));

                my_card_timeout_line_view.setVisibility(View.INVISIBLE);
                my_card_timeout_text_view.setTextColor(Color.parseColor("#8793AD"));
                // cardType is set before the request so that showPowerPackList gives the adapter
                // the right packType and empty-state text.
                cardType = 0;
                getPowerPackListData();
                break;
            case R.id.my_card_timeout_text_view:
                if (cardType == 1) {
                    return;
                }
                my_card_line_view.setVisibility(View.INVISIBLE);
                my_card_text_view.setTextColor(Color.parseColor("#8793AD"));

                my_card_timeout_line_view.setVisibility(View.VISIBLE);
                my_card_timeout_text_view.setTextColor(Color.parseColor("#10275B"));
                cardType = 1;
                getCardPackListData();
                break;
        }
    }

    public void goCardPayVC() {
        ICMyBenefitPowerPack powerPack = powerPackList.get(benefit_card_item.selectCount);
        Intent intent = new Intent(this, ActivityMyBenefitBuyPay.class);
        if (getIntent() != null) {
            intent.putExtra("vin", getIntent().getStringExtra("vin"));
            intent.putExtra("plate", getIntent().getStringExtra("plate"));
            if (cardType == 0) {
                // Locale.US keeps the decimal separator a dot on any device; an amount of 12.5 is
                // sent as "12.50".
                intent.putExtra("amount", String.format(Locale.US, "%.2f", Float.valueOf(powerPack.getAmount().floatValue())));
                intent.putExtra("orderType", "3");
            } else {
                intent.putExtra("amount", String.format(Locale.US, "%.2f", Float.valueOf(powerPack.getSellingPrice().floatValue())));
                intent.putExtra("orderType", "5");
            }
            intent.putExtra("powerPackId", String.format("%d", powerPack.getId()));
            // The packType extra is added only when the pack has one, so the payment screen may
            // receive no such extra.
            if(powerPack.getPackType()!=null) {
                intent.putExtra("packType", String.format("%d", powerPack.getPackType()));
            }
            startActivity(intent);
            // Registers this activity with IntentHelper after the payment screen has been started.
            IntentHelper.addActivityToList(this);
        }
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Any message that arrives after the handler field has been set to null is
                // dropped.
                if (handler == null) {
                    return;
                }
                switch (msg.what) {
                    case HTTP_GET_POWERPACK_LIST:
                        // A flag of 1 means the reply succeeded; any other flag gives an empty
                        // list, so the empty view appears instead of stale packs.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            powerPackList = (ArrayList<ICMyBenefitPowerPack>) msg.obj;
                        } else {
                            powerPackList = new ArrayList<>();
                        }
                        showPowerPackList();
                        break;


                    case HTTP_GET_CARDPACK_LIST:
                        // Builds a new list with every pack whose category is not 2 first, then
                        // the category-2 packs, each group keeping the server's order. For
                        // example, categories [2, 1, null, 2] become [1, null, 2, 2].
                        ArrayList<ICMyBenefitPowerPack> list = new ArrayList<>();
                        powerPackList = new ArrayList<>();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            list = (ArrayList<ICMyBenefitPowerPack>) msg.obj;

                        } else {
                            list = new ArrayList<>();
                        }

                        // Packs of category 2 are listed after all the others
                        for (int i = 0; i < list.size(); i++) {
                            ICMyBenefitPowerPack bean = list.get(i);
                            // A null category counts as "not 2", so such packs go in the first
                            // group.
                            if (bean.getCategory() == null || bean.getCategory() != 2) {
                                powerPackList.add(bean);
                            }
                        }

                        for (int i = 0; i < list.size(); i++) {
                            ICMyBenefitPowerPack bean = list.get(i);
                            if (bean.getCategory() != null && bean.getCategory() == 2) {
                                powerPackList.add(bean);
                            }
                        }
                        showPowerPackList();
                        break;
                    case HTTP_GET_POWERPACK_AVAILABLE:
                        //判断购买校验状态
                        String s = HandlerHelper.getData(msg);
                        LogUtil.Log("购买校验：" + s);

                        // Only the exact string "true" continues to payment; anything else shows
                        // the server message as a toast.
                        if ("true".equals(s)) {
                            goCardPayVC();
                        } else {
                            ToastHelper.showCenterToast(ActivityMyBenefitBuyCard.this, HandlerHelper.getMessage(msg));
                        }
                        break;
                    case SELECT_VEHICLE:
                        // The vehicle index arrives as a string under "data" in the message
                        // bundle.
                        Integer position = StringHelper.getIntegerNull(Integer.parseInt(msg.getData().getString("data")));
                        currentVehiclePosition = position;
                        // Updates the header from the chosen vehicle, then reloads the power-pack
                        // list for its vin.
                        tv_brand.setText(vehicleList.get(position).getVehicleType());
                        tv_license.setText(vehicleList.get(position).getPlate());
                        tv_vin.setText(vehicleList.get(position).getVin());
                        getPowerPackListData();
                        break;
                    case Http_Get_Have_Card_Vehicle_List:
                        // On failure the toast is shown and vehicleList keeps its previous
                        // contents.
                        if (HandlerHelper.getFlag(msg) != 1) {
                            SubmitDialog.closeSubmitDialog();
                            ToastHelper.showCenterToast_Bottom(ActivityMyBenefitBuyCard.this, "暂无车辆数据");
                            return;
                        }
                        // On success vehicleList is replaced even if the list is empty, and the
                        // check below then shows the same toast.
                        vehicleList = (ArrayList<Vehicle>) msg.obj;
                        if (vehicleList == null || vehicleList.size() <= 0) {
                            SubmitDialog.closeSubmitDialog();
                            ToastHelper.showCenterToast_Bottom(ActivityMyBenefitBuyCard.this, "暂无车辆数据");
                            return;
                        }
                        // The first vehicle becomes the current one, and packs are loaded for its
                        // vin.
                        currentVehiclePosition = 0;
                        tv_brand.setText(vehicleList.get(0).getVehicleType());
                        tv_license.setText(vehicleList.get(0).getPlate());
                        tv_vin.setText(vehicleList.get(0).getVin());
                        getPowerPackListData();
                        break;
                }
            }
        };
    }
}
