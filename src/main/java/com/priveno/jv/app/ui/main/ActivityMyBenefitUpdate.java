/*
 * Lists the upgrade options for one purchased card and hands the chosen option to
 * ActivityMyBenefitUpdateCardPay. onCreate reads purchaseCardId from the Intent, builds the
 * handler and then requests the options. The handler stores the returned list in cardPackList and
 * calls Show, which builds the adapter, links row clicks to the adapter's selection and sizes the
 * list container. The pay button goes ahead only when the agreement box is ticked and the adapter
 * reports a selectCount of zero or more. goCardPayVC then copies that row's cost, name and target
 * id into the next Intent.
 */
package com.priveno.jv.app.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.IC_Adapter_Benefit_Card_Buy_Battery_Item;
import com.priveno.jv.app.data.bean.ICMyBenefitPowerPack;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 我的权益 升级卡片 选择目标套餐
 */
@ContentView(R.layout.activity_my_benefit_update)
public class ActivityMyBenefitUpdate extends BaseActivity {

    //列表
    @ContentWidget(id = R.id.buy_listview_relative)
    RelativeLayout buy_listview_relative;
    @ContentWidget(id = R.id.buy_listview)
    XListView buy_listview;

    //点击
    @ContentWidget(click = "onClick")
    LinearLayout go_pay;            //支付
    @ContentWidget(click = "onClick")
    RelativeLayout s_relative;      //同意选择框
    @ContentWidget(id = R.id.s_isSelected)
    ImageView s_isSelected;         //协议选择的图标
    @ContentWidget(click = "onClick")
    TextView Set_Delegate;          //查看协议
    @ContentWidget(click = "onClick")
    ImageView back;                 //返回

    //逻辑
    private boolean isSelected = false;         //是否选择协议
    /**
     * Created in initHandler and cleared in onDestroy, so a list reply that arrives after the
     * screen closes is dropped in handleMessage.
     */
    private Handler handler;
    private boolean isExitActivity = false;
    private IC_Adapter_Benefit_Card_Buy_Battery_Item benefit_card_buy_battery_item;     //适配器


    /*************** 数据 *******************/
    private static final int HTTP_GET_CARDPACK_LIST = 102;                              //查询可升级套餐列表

    /**
     * Each reply replaces this list rather than adding to it, and it stays empty until the first
     * reply.
     */
    private ArrayList<ICMyBenefitPowerPack> cardPackList =new ArrayList<>();

    /**
     * Sent both in the options request and on to the pay screen as cardPurchaseId.
     */
    String purchaseCardId="";  //卡片id

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        AnnotationViewUtils.injectObject(this, this);

        if(getIntent()!=null){
            purchaseCardId = getIntent().getStringExtra("purchaseCardId");
        }

        initXListView();
        // initHandler must run before the request below, because the request is given the handler
        // field and would otherwise get null, so the reply could never reach the switch.
        initHandler();

        //请求数据
        getMyBenefitsListData();
    }

    private void initXListView(){
        // Pull-to-refresh and load-more are both off because the whole option list comes from a
        // single request.
        buy_listview.setPullLoadEnable(false);
        buy_listview.setPullRefreshEnable(false);
        buy_listview.setFooterDividersEnabled(false);
        buy_listview.setHeaderDividersEnabled(false);
        buy_listview.setViewBackgroud(R.color.white);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Together these make handleMessage ignore any reply that is still in flight when the
        // activity is destroyed.
        handler = null;
        isExitActivity = true;
    }

    /**显示列表**/
    private void Show(){
        /******** 套餐列表 ***********/
        benefit_card_buy_battery_item = new IC_Adapter_Benefit_Card_Buy_Battery_Item(this, cardPackList);
        benefit_card_buy_battery_item.isUpdate = true;


        buy_listview.setAdapter(benefit_card_buy_battery_item);

        buy_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //列表带有头部，位置减一
                benefit_card_buy_battery_item.updateSelectCount(position-1);
            }
        });

        /********* 列表高度 **********/
        float height2=getResources().getDimension(R.dimen.dp_1);
        ScreenSizeUtil.getWidth(this);
        int line2Height = 0;
        // The height is a multiple of the dp_1 dimension in pixels. For example, if dp_1 resolves
        // to 2.0 px, three or more options give 900 px, and two or fewer give 700 px.
        if(cardPackList.size()>2){
            line2Height = (int)(450*height2);
        }else{
            line2Height = (int)(350*height2);
        }
        // The cast needs the parent of buy_listview_relative to be a LinearLayout, otherwise it
        // throws ClassCastException.
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) buy_listview_relative.getLayoutParams();
        layoutParams2.height = line2Height;
        buy_listview_relative.setLayoutParams(layoutParams2);
    }

    /**请求更新卡列表**/
    private void getMyBenefitsListData(){
        LogUtil.Log("新增-刷新-加载数据");
        String url  ="";
        // The purchased card id is the only query parameter, so every option returned is an
        // upgrade target for that card.
        url="api/app/card/upgrade/options"+"?cardPurchaseId="+purchaseCardId;

        // The reply comes back to the handler with what set to HTTP_GET_CARDPACK_LIST, and on
        // success msg.obj holds a list of ICMyBenefitPowerPack.
        new HttpHelper().initData(3,this,url,null,null,handler,HTTP_GET_CARDPACK_LIST,2,new TypeReference<ArrayList<ICMyBenefitPowerPack>>(){});
    }


    public void goCardPayVC(){
        Intent intent=new Intent(this, ActivityMyBenefitUpdateCardPay.class);
        if(getIntent()!=null){
            // onClick has already checked that selectCount is at least zero, so it is used
            // directly as an index into cardPackList.
            ICMyBenefitPowerPack powerPack = cardPackList.get(benefit_card_buy_battery_item.selectCount);
            // The cost is formatted with two decimals in Locale.US, for example 12.5
            // becomes "12.50". The pay screen shows this text and later parses it back with
            // Float.parseFloat.
            String cost =  String.format(Locale.US, "%.2f",powerPack.getUpgradeCost().floatValue());
            intent.putExtra("amount",cost);
            intent.putExtra("cardItemName",powerPack.getTargetPackName());
            // The target id goes across as a decimal string because the pay screen reads every
            // extra with getStringExtra.
            intent.putExtra("targetCardPackId",String.format("%d",powerPack.getTargetPackId()));
            intent.putExtra("cardPurchaseId", purchaseCardId);
            startActivity(intent);
        }
    }


    public void onClick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.go_pay:
                // The agreement is checked first, so an unticked box is reported even when no
                // option has been picked.
                if(!isSelected){
                    ToastHelper.showCenterToast_Bottom(this,"请先阅读并同意《示例公司电卡服务合同》");
                    return;
                }
                // The adapter is created only in Show(), after the list request returns. Until
                // then benefit_card_buy_battery_item is null and counts as no selection.
                if(benefit_card_buy_battery_item==null || benefit_card_buy_battery_item.selectCount<0){
                    ToastHelper.showCenterToast_Bottom(this,"请选择包月卡");
                    return;
                }
                goCardPayVC();

                break;
            case R.id.s_relative:
                // Each tap flips isSelected and swaps the icon to match, so the flag and the icon
                // always agree.
                if(isSelected){     //表示已选择  即执行取消操作
                    isSelected  = false;
                    s_isSelected.setImageResource(R.mipmap.l_no1);
                }else{              //表示未选择 即执行选择
                    isSelected  = true;
                    s_isSelected.setImageResource(R.mipmap.l_yes);
                }
                break;
            case R.id.Set_Delegate:
                Intent intent = new Intent(ActivityMyBenefitUpdate.this, Activity_Agreement.class);
                // The way extra is set to buy for the agreement screen.
                intent.putExtra("way", "buy");
                startActivity(intent);
                break;
        }
    }



    @SuppressLint("HandlerLeak")
    private void initHandler(){
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null || isExitActivity) {
                    return;
                }
                switch (msg.what){
                    //刷新套餐列表
                    case HTTP_GET_CARDPACK_LIST:
                        ArrayList<ICMyBenefitPowerPack> _cardPackList=new ArrayList<>();
                        cardPackList=new ArrayList<>();
                        int flag = HandlerHelper.getFlag(msg);
                        // A flag of 1 marks success. On any other flag the list is emptied, and
                        // Show still runs, so an adapter exists and the container is sized at the
                        // shorter height.
                        if(flag==1) {
                            _cardPackList = (ArrayList<ICMyBenefitPowerPack>)msg.obj;
                            cardPackList = _cardPackList;
                        }else{
                            cardPackList =new ArrayList<>();
                        }
                        Show();

                        break;
                }
            }
        };
    }





}
