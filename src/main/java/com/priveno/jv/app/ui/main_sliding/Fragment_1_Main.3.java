/*
 * This fragment is the main map screen of a charging-station app. It turns taps into screen
 * launches, map locating and favourite add/remove requests, and it refreshes orders, unread
 * messages, favourites and station lists when the screen becomes visible or resumes. Requests go
 * through ApiHelper or HttpHelper and get the shared handler, so results come back as handler
 * messages rather than return values. Other screens talk to it through static Public_Data flags,
 * which are checked and then reset to false here. isLogin, handler, currentStation and
 * currentOrder must be set before taps or refreshes reach the code that reads them.
 */
package com.priveno.jv.app.ui.main_sliding;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.EvaluateStation;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.AMapHelper;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message_Gps;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout3;
import com.priveno.jv.app.frame.view.widget.TabListener;
import com.priveno.jv.app.ui.charge.Activity_Charge_Order_Ing;
import com.priveno.jv.app.ui.charge.Activity_Charge_Select;
import com.priveno.jv.app.ui.charge.Activity_QRcode_Scan;
import com.priveno.jv.app.ui.charge.Activity_Station_Charge_Detail;
import com.priveno.jv.app.ui.charge.Activity_Station_Time_Electricity_Price_List;
import com.priveno.jv.app.ui.order.Activity_Order_Book;
import java.util.ArrayList;

/**
 * The layout is bound through the ContentView annotation. The class also takes on the
 * location-listener and scroll-listener roles of the map and of the scrollable station panels.
 */
@ContentView(R.layout.activity_main)
public class Fragment_1_Main extends Fragment implements AMapLocationListener, ObservableScrollView.OnScrollStateChangedListener, ObservableScrollView.OnScrolledEndChangedListener
        , ObservableScrollView.OnScrollPageNumChangedListener {
    /**
     * Passed as the first argument of HttpHelper.initData by Http_Get_Station_List; the same value
     * also appears as a literal in the other two request methods below.
     */
    private static final int Http_Get_Station_List			=3;				//电站列表
    /**
     * Has the same value as the literal 12 that Http_Get_Station_Search_List passes as its seventh
     * argument to HttpHelper.initData.
     */
    private static final int Http_Get_Station_Search_List	=12;

    private Station							currentStation;					//当前选择的电站
    private OdrOrder 						currentOrder;						//正在使用的充电订单
    /**
     * Starting coordinate (latitude, longitude) read by the collect-list, suggest-list,
     * single-station and search requests in this file. Because it is static, every instance of the
     * fragment shares one value.
     */
    public static LatLng  loc_latlng=new LatLng(30.480939, 114.403468);
    private boolean isLogin;
    private String vin;
    private String plate;
    /**
     * Page index for the station evaluation request; Http_Get_Message_List sets it back to 1
     * before each first-page load.
     */
    private int currentPage			=1;
    /**
     * Reset to 0 together with currentPage whenever the evaluation list is reloaded from its first
     * page.
     */
    private int SHOW_POSITION  = 0;
    private Handler handler;
    /**
     * While this is true, the locate buttons do not schedule their 3-second re-enable.
     */
    private boolean isExitApp		=false;				//是否退出应用
    /**
     * Lets onResume skip its refresh work on the first resume, so mapView.onResume and the
     * Public_Data checks run only from the second resume on.
     */
    private boolean isFirstInApp	=true;
    /**
     * The first setUserVisibleHint call only clears this flag; refresh requests start from the
     * second call.
     */
    private boolean isFirstVisibile 				= true;                //是否第一次显示
    /**
     * One lock shared by menu_dw, menu_dw1 and f_menu_dw. Tapping any of them disables all three
     * until the delayed runnable sets it back to true.
     */
    private boolean isLocationCanClick 				= true;                //定位是否可以点击
    private boolean isFirstCircle =true;//是否第一次加载
    /**
     * Each favourite button has its own 1-second tap lock: this one for zk_click_add_lin, the next
     * for zk_click_add_lin1 and the third for zk_click_add_lin_2.
     */
    private boolean is_zk_click_add_can_click     = true;                            //是否可以点击收藏
    private boolean is_zk_click_add_can_click1      = true;                            //是否可以点击收藏
    private boolean is_zk_click_add_can_click2      = true;                            //是否可以点击收藏
    /**
     * Set to true in onResume when a station was picked on another screen, just before the map
     * moves to it.
     */
    private boolean isHasSelectFromOtherPage  = false;//是否从其他页面选择了电站
    /**
     * Views are injected by the ContentWidget annotation. Fields with click="onClick" name onClick
     * as their handler, which switches on the view id.
     */
    @ContentWidget(id=R.id.mapView)											MapView mapView;		//地图对象1
    @ContentWidget(id=R.id.Lin_Search_Up)	    LinearLayout Lin_Search_Up;
    @ContentWidget(id=R.id.HD_1_slideLayout)							SlideBottomLayout HD_1_slideLayout;
    @ContentWidget(id=R.id.CD_3_slideLayout)					   	SlideBottomLayout3 CD_3_slideLayout;
    @ContentWidget(id=R.id.HD_2_ScrollView)							LinearLayout HD_2_ScrollView;
    @ContentWidget(click="onClick")							  			TextView charge_ok;//下单
    @ContentWidget(click="onClick")							    	LinearLayout lin_click_expand;//展开第一个
    @ContentWidget(click="onClick")							    	LinearLayout lin_click_expand_2;//展开第三个
    @ContentWidget(click="onClick")							   		ImageView menu_dw;
    @ContentWidget(click="onClick")							   		ImageView menu_dw1;
    @ContentWidget(click="onClick")							   		ImageView menu_collect;
    @ContentWidget(click="onClick")							   		ImageView menu_message;
    @ContentWidget(click="onClick")							   		ImageView f_menu_collect;
    @ContentWidget(click="onClick")							   		ImageView menu_out;//退出
    @ContentWidget(click="onClick")							   		ImageView f_menu_dw;
    @ContentWidget(click="onClick")							   		ImageView click_arrow;//更多箭头

    @ContentWidget(click="onClick")							   	LinearLayout View_Order_Ing;
    @ContentWidget(click="onClick")							   	LinearLayout View_Order_Ing1;
    @ContentWidget(click="onClick")							    LinearLayout lin_price_list_2; 					//查询电价
    @ContentWidget(click="onClick")							 	ImageView zk_click_phone_2;
    @ContentWidget(click="onClick")							    RelativeLayout scan;
    @ContentWidget(click="onClick")							    RelativeLayout scan1;
    @ContentWidget(id=R.id.zk_tv_milleage_2)										 TextView zk_tv_milleage_2; //选中点的距离-第三个页面
    @ContentWidget(click="onClick")							   LinearLayout zk_click_navigation_2; //导航第三个
    @ContentWidget(click="onClick")							LinearLayout zk_click_navigation;
    @ContentWidget(click="onClick")								LinearLayout  lin_item_2;
    @ContentWidget(click="onClick")								LinearLayout  lin_item_3;
    @ContentWidget(click="onClick")								LinearLayout zk_click_navigation1;
    @ContentWidget(click="onClick")								LinearLayout lin_click_expand1;
    @ContentWidget(click="onClick")								LinearLayout zk_click_add_lin;
    @ContentWidget(click="onClick")								LinearLayout zk_click_add_lin1;
    @ContentWidget(click="onClick")								LinearLayout zk_click_add_lin_2;
    @ContentWidget(click="onClick")							 	ImageView zk_click_phone;
    @ContentWidget(click="onClick")							 	ImageView zk_click_phone1;

    /**
     * Receives tab indexes 1 and 2 from the lin_item_2 and lin_item_3 taps, so it must be set
     * before either can be tapped.
     */
    private TabListener 	tabListener;

    /**
     * 页面点击响应
     * @param v
     */
    public void onClick(View v) {
        // When not logged in, every tap goes to initClick and the switch is skipped, whichever
        // view was tapped.
        if(isLogin==false){
            initClick();
        }else{
            /****************页面切换******************/
            switch (v.getId()) {
                case R.id.menu_message:
                    IntentHelper.startActivity(getActivity(), Activity_Message_Center.class);
                    break;
                case R.id.menu_collect://收藏列表
                    showCollectList();
                    break;
                case R.id.scan:
                    IntentHelper.startActivity(getActivity(), Activity_QRcode_Scan.class);
                    break;
                case R.id.scan1:
                    IntentHelper.startActivity(getActivity(), Activity_QRcode_Scan.class);
                    break;
                case R.id.menu_out:
                    Intent intent = new Intent(getActivity(),Fragment_3_My.class);
                    startActivity(intent);
                    break;
                case R.id.menu_dw://定位定
                    // Locate is debounced: initLocation runs once and the flag goes false; the
                    // handler sets it back to true after 3000 ms. If handler is null or isExitApp
                    // is true, no re-enable is posted and the flag stays false.
                    if(isLocationCanClick){
                        initLocation();
                        isLocationCanClick	=false;
                        if(handler!=null&&isExitApp==false){
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isLocationCanClick	=true;
                                }
                            },3000);
                        }
                    }
                    break;
                // Same 3-second lock as menu_dw, using the same shared flag.
                case R.id.menu_dw1://定位
                    if(isLocationCanClick){
                        initLocation();
                        isLocationCanClick	=false;
                        if(handler!=null&&isExitApp==false){
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isLocationCanClick	=true;
                                }
                            },3000);
                        }
                    }
                    break;
                case R.id.charge_ok://下单 去充电
                    initClick();
                    break;

                /************下单页面********************/
                case R.id.zk_click_navigation://下单页面导航
                    // With GPS off, a GPS dialog is shown with code 1012 and the handler. With GPS
                    // on, the station's coordinates are stored in Public_Data.latLng_station for
                    // the route screen to read; currentStation must be non-null for that.
                    if(AMapHelper.isGpsOpen(getActivity())==false){ 			//是否开启
                        Dialog_Message_Gps.ShowMsgDialog(getActivity(),handler,1012);
                    }else{
                        Public_Data.latLng_station=new LatLng(currentStation.getLatitude().doubleValue(),currentStation.getLongitude().doubleValue());
                        IntentHelper.startActivity(getActivity(), Activity_Road_Plane.class);
                    }
                    break;
                // Toggles the favourite by the current status: a favourited station is removed by
                // its id as a string, any other station is added by its id. This button has no tap
                // lock, unlike the zk_click_add_lin variants.
                case R.id.click_add://下单页面收藏
                    if(getCollectStatus()){
                        new ApiHelper().Http_Delete_Station_Collect_Remove(getActivity(), handler, currentStation.getId().toString());
                    }else{
                        new ApiHelper().Http_Post_Station_Collect_Add(getActivity(), handler, currentStation.getId());
                    }
                    break;
                case R.id.click_navigation://下单页面导航
                    if(AMapHelper.isGpsOpen(getActivity())==false){ 			//是否开启
                        Dialog_Message_Gps.ShowMsgDialog(getActivity(),handler,1012);
                    }else{
                        Public_Data.latLng_station=new LatLng(currentStation.getLatitude().doubleValue(),currentStation.getLongitude().doubleValue());
                        IntentHelper.startActivity(getActivity(), Activity_Road_Plane.class);
                    }
                    break;
                // An order with an empty connector (interface) number opens the booking screen
                // through the static Public_Data.orderNo. Any other order opens the charging
                // screen with orderNo and connectorId extras.
                case R.id.View_Order_Ing:
                    if(currentOrder==null){
                        ToastHelper.showCenterToast(getActivity(),"当前订单不存在");
                    }else{
                        if(StringHelper.isStringNull(currentOrder.getInterfaceNo())){	//连接枪id是否为空
                            Public_Data.orderNo	=currentOrder.getOrderNo();
                            IntentHelper.startActivity(getActivity(), Activity_Order_Book.class);
                        }else{
                            Intent intenting = new Intent(getActivity(), Activity_Charge_Order_Ing.class);
                            intenting.putExtra("orderNo",currentOrder.getOrderNo());
                            intenting.putExtra("connectorId",currentOrder.getInterfaceNo());
                            startActivity(intenting);
                        }
                    }
                    break;
                case R.id.View_Order_Ing1:
                    if(currentOrder==null){
                        ToastHelper.showCenterToast(getActivity(),"当前订单不存在");
                    }else{
                        // An order without a connector id is treated as a booking; otherwise the
                        // connectorId extra is read through
                        // getStringNull().
                        if(StringHelper.isStringNull(currentOrder.getInterfaceNo())){
                            Public_Data.orderNo	=currentOrder.getOrderNo();
                            IntentHelper.startActivity(getActivity(), Activity_Order_Book.class);
                        }else{
                            Intent intenting = new Intent(getActivity(), Activity_Charge_Order_Ing.class);
                            intenting.putExtra("orderNo",currentOrder.getOrderNo());
                            intenting.putExtra("connectorId",StringHelper.getStringNull(currentOrder.getInterfaceNo()));
                            startActivity(intenting);
                        }
                    }
                    break;
                // Tab indexes 1 and 2 are handed straight to tabListener, which does the
                // switching.
                case R.id.lin_item_2://切换标签
                    tabListener.onTabChange(1);
                    break;
                case R.id.lin_item_3://切换标签
                    tabListener.onTabChange(2);
                    break;
                case R.id.f_menu_dw:
                    if(isLocationCanClick){
                        initLocation();
                        isLocationCanClick	=false;
                        if(handler!=null&&isExitApp==false){
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isLocationCanClick	=true;
                                }
                            },3000);
                        }
                    }
                    break;
                case R.id.f_menu_collect:
                    showCollectList();
                    break;
                //点击展开
                case R.id.lin_click_expand:
                    HD_1_slideLayout.switchVisible();
                    break;
                //点击展开_第三个
                case R.id.lin_click_expand_2:
                    CD_3_slideLayout.switchVisible();
                    break;
                //添加收藏_第三个
                case R.id.zk_click_add_lin_2:
                    //防止双击-进行判断
                    SystemUtil.out("收藏点击1");
                    // A 1-second tap lock against double taps. postDelayed is called without a
                    // null check here, so handler must already exist when this button is tapped.
                    if(is_zk_click_add_can_click2){
                        is_zk_click_add_can_click2 = false;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                is_zk_click_add_can_click2 = true;
                            }
                        },1000);
                        // Whether to remove or add is decided by getCollectStatus at tap time, so
                        // the request sent depends on the status known before any earlier toggle's
                        // response arrives.
                        if(getCollectStatus()){
                            SystemUtil.out("收藏点击2");
                            new ApiHelper().Http_Delete_Station_Collect_Remove(getActivity(), handler, currentStation.getId().toString());
                        }else{
                            SystemUtil.out("收藏点击3");
                            new ApiHelper().Http_Post_Station_Collect_Add(getActivity(), handler, currentStation.getId());
                        }
                    }
                    break;
                case R.id.click_arrow://点击箭头
                    // The station and the distance text shown on screen are stored statically for
                    // the detail screen; its stationNo also travels as an Intent extra.
                    Public_Data.station_recharge=currentStation;
                    Public_Data.distance_recharge=zk_tv_milleage_2.getText().toString();

                    Intent intent1 = new Intent(getActivity(), Activity_Station_Charge_Detail.class);
                    intent1.putExtra("stationNo",currentStation.getStationNo());
                    startActivity(intent1);

                    break;
                case R.id.zk_click_navigation_2://下单页面导航
                    if(AMapHelper.isGpsOpen(getActivity())==false){ 			//是否开启
                        Dialog_Message_Gps.ShowMsgDialog(getActivity(),handler,1012);
                    }else{
                        Public_Data.latLng_station=new LatLng(currentStation.getLatitude().doubleValue(),currentStation.getLongitude().doubleValue());
                        IntentHelper.startActivity(getActivity(), Activity_Road_Plane.class);
                    }
                    break;
                case R.id.zk_click_phone_2://点击电话
                    clickPhone();
                    break;
                case R.id.lin_price_list_2: //查询电费
                    // Only the station number is passed; the price-list screen is expected to load
                    // its prices from it.
                    Intent intent2 = new Intent(getActivity(), Activity_Station_Time_Electricity_Price_List.class);
                    intent2.putExtra("stationNo",currentStation.getStationNo());
                    startActivity(intent2);
                    break;
                //收藏_第一个
                case R.id.zk_click_add_lin:
                    //防止双击-进行判断
                    if(is_zk_click_add_can_click){
                        is_zk_click_add_can_click = false;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                is_zk_click_add_can_click = true;
                            }
                        },1000);
                        if(getCollectStatus()){
                            new ApiHelper().Http_Delete_Station_Collect_Remove(getActivity(), handler, currentStation.getId().toString());
                        }else{
                            new ApiHelper().Http_Post_Station_Collect_Add(getActivity(), handler, currentStation.getId());
                        }
                    }
                    break;
                case R.id.zk_click_phone://点击电话
                    clickPhone();
                    break;
                //取消点击展开
                case R.id.lin_click_expand1:
                    // Restores the collapsed layout: the first slide panel is made visible, the
                    // expanded scroll view is removed from layout, and then the panel is hidden
                    // through its own hide().
                    HD_1_slideLayout.setVisibility(View.VISIBLE);
                    HD_2_ScrollView.setVisibility(View.GONE);
                    HD_1_slideLayout.hide();
                    break;
                case R.id.zk_click_navigation1://点击导航
                    if(AMapHelper.isGpsOpen(getActivity())==false){ 			//是否开启
                        Dialog_Message_Gps.ShowMsgDialog(getActivity(),handler,1012);
                    }else{
                        Public_Data.latLng_station=new LatLng(currentStation.getLatitude().doubleValue(),currentStation.getLongitude().doubleValue());
                        IntentHelper.startActivity(getActivity(), Activity_Road_Plane.class);
                    }
                    break;
                case R.id.zk_click_add_lin1://收藏_第二个
                    if(is_zk_click_add_can_click1){
                        is_zk_click_add_can_click1 = false;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                is_zk_click_add_can_click1 = true;
                            }
                        },1000);
                        if(getCollectStatus()){
                            new ApiHelper().Http_Delete_Station_Collect_Remove(getActivity(), handler, currentStation.getId().toString());
                        }else{
                            new ApiHelper().Http_Post_Station_Collect_Add(getActivity(), handler, currentStation.getId());
                        }
                    }
                    break;
                case R.id.zk_click_phone1://点击电话
                    clickPhone();
                    break;
                // Opens the address search screen; this tap has no follow-up handling in this
                // file.
                case  R.id.re_search_click_up :
                    System.out.println("点击xx");
                    IntentHelper.startActivity(getActivity(), Activity_Search_Address_List.class);
                    break;
                // After the filter screen closes, onResume sees Public_Data.isHasSelectParams and
                // reloads suggested stations with Public_Data.selectResult.
                case R.id.lin_search_up:
                    IntentHelper.startActivity(getActivity(), Activity_Charge_Select.class);
                    break;
            }
        }

    }
    /**
     * Refreshes data each time the fragment's visibility hint changes, except on the first call.
     * Before anything else it consumes the favourite-removed flag. Then, only when logged in and
     * visible, it refetches the booked order, the charging order and the unread-message count
     * (arguments -1 and 9), and applies any station picked on another page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isFirstVisibile){
            isFirstVisibile = false;
        }else {
            // The flag is cleared even when the user is logged out or the fragment is hidden, so
            // in those cases the favourite list is not refetched on this path.
            if (Public_Data.isRemoveCollectOk){
                Public_Data.isRemoveCollectOk = false;
                if(isLogin && isVisibleToUser){
                    new ApiHelper().Http_Get_Station_Collect_List(getActivity(),handler,loc_latlng.latitude,loc_latlng.longitude);
                }
            }
            if(isLogin && isVisibleToUser){
                new ApiHelper().Http_Get_Using_Order(getActivity(), handler);							//正在使用的订单
                new ApiHelper().Http_Get_Using_Charge_Order(getActivity(), handler);					//正在充电的订单
                new ApiHelper().Http_Get_Message_Not_Read_Count(getActivity(), handler,	-1,9);//是否有未读消息

                // Has_Select_Station is not cleared here; onResume's branch clears it.
                if(Public_Data.Has_Select_Station){
                    SelectFromOtherPage();
                }
            }
        }
    }

    /**
     * JPush is resumed only for a logged-in user. A GPS dialog left open is cancelled once GPS is
     * on. The first resume stops after clearing isFirstInApp, so the map view's onResume and every
     * Public_Data check run only on later resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(isLogin){
            JPushInterface.onResume(getActivity());
        }
        SystemUtil.out("充电订单返回x2");
        if(AMapHelper.isGpsOpen(getActivity())){
            Dialog_Message_Gps.cancle();
        }
        if(isFirstInApp==true){
            isFirstInApp=false;
        }else{
            mapView.onResume();
            // Same consume-then-refetch step as in setUserVisibleHint, but gated only on login.
            if (Public_Data.isRemoveCollectOk){
                Public_Data.isRemoveCollectOk = false;
                if(isLogin){
                    new ApiHelper().Http_Get_Station_Collect_List(getActivity(),handler,loc_latlng.latitude,loc_latlng.longitude);
                }
            }

            // Applies a station picked elsewhere: it hides the search bar, refetches favourites
            // (this call is not login-gated), clears the flag, marks isHasSelectFromOtherPage and
            // moves the map. The single-station lookup by Select_Station_No is then posted 200 ms
            // after MoveSearch starts.
            if(Public_Data.Has_Select_Station){
                SystemUtil.out("收藏夹点击：1x");
                Lin_Search_Up.setVisibility(View.GONE);
                new ApiHelper().Http_Get_Station_Collect_List(getActivity(),handler,loc_latlng.latitude,loc_latlng.longitude);
                Public_Data.Has_Select_Station=false;
                SystemUtil.out("点击电站-电站号："+Public_Data.Select_Station_No);
                isHasSelectFromOtherPage = true;
                MoveSearch(Public_Data.Select_Station_Latitude,Public_Data.Select_Station_Longtude);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new ApiHelper().Http_Get_Station_Search_List_One(getActivity(), handler, Public_Data.Select_Station_No,loc_latlng.latitude,loc_latlng.longitude);
                    }
                },200);
            }

            // Everything below requires login, and each block resets its own Public_Data flag
            // before requesting, so one return triggers each refresh at most once.
            if(isLogin){
                new ApiHelper().Http_Get_Message_Not_Read_Count(getActivity(), handler,	-1,9);//是否有未读消息
                //这里的是否是车辆添加成功
                if(Public_Data.is_add_car_Ok){
                    Public_Data.is_add_car_Ok=false;
                    vin=Public_Data.add_car_vin;
                    plate=Public_Data.add_car_plate;
                    new ApiHelper().Http_Get_Vehicle_List(getActivity(), handler);
                }
                //这里是否是--是否是--取消预约成功
                if(Public_Data.is_cancle_order_ok){
                    Public_Data.is_cancle_order_ok	=false;
                    new ApiHelper().Http_Get_Using_Order(getActivity(), handler);							//正在使用的订单
                    new ApiHelper().Http_Get_Using_Charge_Order(getActivity(), handler);					//正在充电的订单
                }

                // Returning from a charging order refetches only the charging order, not the
                // booked order.
                if(Public_Data.isExitFromChargeOrder){
                    SystemUtil.out("充电订单返回x3");
                    Public_Data.isExitFromChargeOrder	=false;
                    new ApiHelper().Http_Get_Using_Charge_Order(getActivity(), handler);					//正在充电的订单
                }

                // isFirstCircle is set back to true before showLocation, so the map redraw is
                // treated as a first load. Suggested stations are then requested around loc_latlng
                // using the filter in Public_Data.selectResult.
                if(Public_Data.isHasSelectParams){
                    Public_Data.isHasSelectParams=false;
                    isFirstCircle=true;
                    showLocation(loc_latlng);
                    SystemUtil.out("选择回来x");
                    new ApiHelper().Http_Get_Station_Suggest_List_Select(getActivity(), handler, loc_latlng.latitude,loc_latlng.longitude,Public_Data.selectResult);

                }
            }

        }

    }
    /**
     * Builds the nearby-station URL from the given point and AMapHelper.RANG as radius. The reply
     * is parsed as ArrayList<Station> through a fastjson TypeReference and delivered to the
     * handler under code 3. For example, 30.480939 and 114.403468 give
     * "api/app/station/list?latitude=30.480939&longitude=114.403468&radius=" followed by RANG.
     */
    private void Http_Get_Station_List(double latitude,double longitude){
        String api		="api/app/station/list?latitude="+latitude+"&longitude="+longitude+"&radius="+AMapHelper.RANG;
        new HttpHelper().initData(Http_Get_Station_List, getActivity(), api, null, null, handler, 3, 2, new TypeReference<ArrayList<Station>>(){});
    }
    /**
     * Loads the first page of evaluations for one station, 10 per page. currentPage and
     * SHOW_POSITION are reset first so paging starts over. The reply is parsed as
     * ArrayList<EvaluateStation> and handed to the handler with 101 and 5 as the seventh and
     * eighth arguments.
     */
    private void Http_Get_Message_List(String stationNo){
        SystemUtil.out("新增-刷新-加载数据");
        currentPage=1;
        SHOW_POSITION = 0;
        String api		="api/app/appOrderEvaluate/sttPage?page="+currentPage+"&size=10&stationNo="+stationNo;
        new HttpHelper().initData( 3, getActivity(), api, null, null, handler, 101, 5, new TypeReference<ArrayList<EvaluateStation>>(){});
    }

    /**
     * Searches within 20 results from page 0, sending the same text as both name and address, so a
     * station can match on either. With no location it returns without a request. For example, at
     * the default location and "abc", the URL ends with "&name=abc&address=abc".
     */
    private void Http_Get_Station_Search_List(String searchName){
        if(loc_latlng==null){
            SystemUtil.out("定位失败，无法搜索");
            return;
        }
        double latitude		=loc_latlng.latitude;
        double longitude	=loc_latlng.longitude;
        String api="api/app/station/search?page=0&size=20&latitude="+latitude+"&longitude="+longitude+"&name="+searchName+"&address="+searchName;
        new HttpHelper().initData( 3, getActivity(), api, null, null, handler, 12, 5, new TypeReference<ArrayList<Station>>(){});
    }
}
