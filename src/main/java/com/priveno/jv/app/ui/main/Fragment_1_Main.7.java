package com.priveno.jv.app.ui.main;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Exchange_Batter_New;
import com.priveno.jv.app.data.adapter.Adapter_Search_Station_Default;
import com.priveno.jv.app.data.bean.Battery;
import com.priveno.jv.app.data.bean.ICAddOrderCheck;
import com.priveno.jv.app.data.bean.ICFlexBattery;
import com.priveno.jv.app.data.bean.ICPreCheckEffect;
import com.priveno.jv.app.data.bean.ICVersionData;
import com.priveno.jv.app.data.bean.ICVersionUpdateData;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.bean.TimePrice;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.Dialog_Order_Ok;
import com.priveno.jv.app.frame.view.dialog.Dialog_Order_Select_Battery;
import com.priveno.jv.app.frame.view.dialog.Dialog_Order_Select_Car;
import com.priveno.jv.app.frame.view.dialog.Dialog_Version_Update;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.Tools;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.ui.car.Activity_Car_Bind;
import com.priveno.jv.app.ui.car.Activity_Car_List;
import com.priveno.jv.app.ui.charge.Activity_Station_Time_Electricity_Price_List;
import com.priveno.jv.app.ui.order.Activity_Battery_Order_Pay_Detail;
import com.priveno.jv.app.util.ICCommom;
import com.priveno.jv.app.util.LogUtil;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Home map fragment. All network replies and dialog callbacks reach it through one Handler, keyed
 * by msg.what. HandlerHelper.getFlag(msg) == 1 marks a successful reply, and every other flag
 * takes the failure branch.
 */
public class Fragment_1_Main extends Fragment implements AMapLocationListener, ObservableScrollView.OnScrollStateChangedListener, ObservableScrollView.OnScrolledEndChangedListener, ObservableScrollView.OnScrollPageNumChangedListener {
    //----------------------------------------------------------------------------------------------------------------------------
    //***************************************************************************
    //  定义控件
    //***************************************************************************
    public static LatLng loc_latlng = new LatLng(30.480939, 114.403468);

    /**
     * Once this is true, the handler drops every message, so late network replies cannot touch the
     * views.
     */
    private boolean isExitApp = false;

    private ArrayList<Station> stationArrayList = new ArrayList<>();

    /**
     * These two flags track the swap order card and the charge order card separately. Both cases
     * assign currentOrder, so it holds whichever reply arrived last.
     */
    private boolean isHasCurrentOrder = false,isHasCurrentChargeOrder=false;
    private OdrOrder currentOrder;
    private Station currentStation;
    private Handler handler;
    ArrayList<Station> list_station = new ArrayList<Station>();
    ArrayList<Vehicle> list_car = new ArrayList<Vehicle>();
    @ContentWidget(id = R.id.Lin_Search_Up)
    LinearLayout Lin_Search_Up;

    private boolean isLogin;
    private boolean isHasSelectFromOtherPage = false;
    /**
     * Set when the user asked to create an order before the car list had loaded. The car list
     * reply (11001) reads it, resets it to false and then either continues to createOrder or sends
     * the user to add a car.
     */
    private Boolean isCreateOrder = false;
    /**
     * Holds the order number returned by a failed pre-order check. Case 120 opens payment for it.
     */
    private String addFailOrderNo;
    /**
     * The message from the pre-check reply (132), passed later into the car selection dialog.
     */
    private String preCheckMessageString;
    //***************************************************************************
    //  定义常量

    /*加载车辆详情信息*/
    private static final int Http_Get_Vehicle_Detail =131;
    /**
     * This has the same value as the literal 409 case in the handler. The two must stay equal, or
     * the set default reply will fall through to default.
     */
    private static final int Http_Post_Set_Default = 409;


    //----------------------------------------------------------------------------------------------------------------------------
    @ContentWidget(id = R.id.home_user_top_master_plate_text_view)
    TextView home_user_top_master_plate_text_view;
    @ContentWidget(click = "onClick")
    LinearLayout home_user_top_master_plate_linear_layout;
    @ContentWidget(id = R.id.message_circle_main)
    ImageView message_circle_main;

    @ContentWidget(id = R.id.listview_top)
    ListView listview_top;
    @ContentWidget(id = R.id.listview_center)
    ListView listview_center;

    @ContentWidget(id = R.id.Scroll_View_Out)
    RelativeLayout Scroll_View_Out;

    @ContentWidget(id=R.id.battery_station_building_milleage)
    TextView battery_station_building_milleage;
    @ContentWidget(id=R.id.zk_tv_milleage)
    TextView zk_tv_milleage;
    @ContentWidget(id=R.id.zk_tv_milleage_2)
    TextView zk_tv_milleage_2;

    @ContentWidget(id=R.id.tv_nobatter)
    TextView tv_nobatter;
    @ContentWidget(id=R.id.tv_nobatter1)
    TextView tv_nobatter1;
    //进行中订单
    @ContentWidget(id=R.id.zk_tv_milleage1)
    TextView zk_tv_milleage1;
    @ContentWidget(id=R.id.order_ing_plate)
    TextView order_ing_plate;
    @ContentWidget(id=R.id.order_ing_plate1)
    TextView order_ing_plate1;

    @ContentWidget(click = "onClick")
    LinearLayout View_Order_Ing,View_Order_Ing1;
    //----------------------------------------------------------------------------------------------------------------------------
    /*变量*/

    private String vin,plate;
    //主车辆
    private Vehicle masterVehicle;
    /**
     * Chosen battery spec. When it or its feature code is null, the order calls send null instead
     * of a feature code.
     */
    Battery selectBattery;
    /**
     * The value last chosen in the battery dialog, handed back to it so the choice is kept on
     * reopen.
     */
    Integer selectBatteryCount;

    //如果切换了主车，就使用这个变量
    private Vehicle selectVehicle;
    /**
     * Case 402 calls cancel on this dialog without a null check, so it must be assigned before
     * message 110 or 402 can arrive.
     */
    private Dialog_Order_Select_Car select_car_dialog;

    /**
     * The battery list for the current station. It is cleared at the start of each battery reply
     * (1008, 109) and stays null on failure. The battery picker in case 17 reads it.
     */
    private   ArrayList<Battery> stationBatteryList;
    /**
     * Builds the single message handler. The numbers are request codes agreed with ApiHelper and
     * the dialogs, so a code changed here must also change where the request is sent.
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Guards against messages handled after exit or teardown.
                if (handler == null || isExitApp) {
                    return;
                }
                switch (msg.what) {
                    case 1012://打开定位服务设置
                    {
                        Intent intent=new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent,0);
                        break;
                    }
                    case 117://拨打站点电话确认
                        new Dialog_Message();
                        // Shows a confirm dialog. The user's OK posts 118 back to this handler,
                        // and 118 then requests the call permission.
                        Dialog_Message.ShowMsgDialog(getActivity(), "是否确认拨打站点电话" + Public_Data.contact_phone,  handler,118);
                        break;
                    case 118://实际拨打电话处理
                        requestCallPhonePermission();
                        break;
                    case 104://底部
                        ShowView(false);
                        break;
                    case 105://滑动到底部
                        LogUtil.Log("滑动到底部");
                        break;
                    case 132:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ICPreCheckEffect data = (ICPreCheckEffect) msg.obj;
                            preCheckMessageString = data.getMessage();
                            // Flexible stations (supportFlexible set and not 0) need the vehicle
                            // detail first to know if a battery must be chosen. Others go straight
                            // to the order dialog.
                            if(currentStation.getSupportFlexible()!=null&&currentStation.getSupportFlexible()!=0){
                                Http_Get_Vehicle_Detail();
                            }else {
                                showCreateOrderDialog();
                            }
                        }
                        break;
                    case Http_Get_Vehicle_Detail://车辆详情返回
                        if (HandlerHelper.getFlag(msg) == 1) {
                            String cttSupportModels = ((Vehicle) msg.obj).getCttSupportModels();
                            // This list is built and discarded, so it has no effect.
                            new ArrayList<String>();
                            if (StringHelper.isStringNull(cttSupportModels)) {
                                showCreateOrderDialog();
                            } else if (cttSupportModels.split(",").length > 1) {//支持多种电池型号
                                showSelectBatteryDialog();
                            } else {
                                showCreateOrderDialog();
                            }
                        }
                        break;
                    case 1010://获取当前进行中订单返回！
                        //首页进行中订单
                        if (HandlerHelper.getFlag(msg) == 1) {
                            OdrOrder data = (OdrOrder) msg.obj;
                            // A successful reply with a null body means there is no running order,
                            // the same result as a failure.
                            if (data != null) {
                                View_Order_Ing.setVisibility(View.VISIBLE);
                                currentOrder = data;
                                order_ing_plate.setText(StringHelper.getStringNull(currentOrder.getPlate()));
                                isHasCurrentOrder = true;
                                onChangeBg();
                                //获取当前订单的站点数据
                                if (loc_latlng != null) {
                                    new ApiHelper().Http_Get_Station_Search_List_One(getActivity().getApplication(), handler, currentOrder.getStationNo(), loc_latlng.latitude, loc_latlng.longitude);
                                }
                            } else {
                                View_Order_Ing.setVisibility(View.GONE);
                                isHasCurrentOrder = false;
                                onChangeBg();
                            }
                        } else if (HandlerHelper.getFlag(msg) == 2) {
                            View_Order_Ing.setVisibility(View.GONE);
                            isHasCurrentOrder = false;
                            onChangeBg();
                        } else {
                            View_Order_Ing.setVisibility(View.GONE);
                            isHasCurrentOrder = false;
                            onChangeBg();
                        }
                        break;
                    case 101011://获取当前进行中充电订单返回！
                        if(HandlerHelper.getFlag(msg)==1){
                            LogUtil.Log("进行中订单：1");
                            ArrayList<OdrOrder> data=(ArrayList<OdrOrder>)msg.obj;
                            // Only the first running charge order is shown. An empty list hides
                            // the card.
                            if (data != null && data.size() != 0) {
                                OdrOrder newData = data.get(0);
                                if (newData != null) {
                                    LogUtil.Log("进行中订单：2");
                                    View_Order_Ing1.setVisibility(View.VISIBLE);
                                    currentOrder = newData;
                                    order_ing_plate1.setText(StringHelper.getStringNull(currentOrder.getPlate()));
                                    isHasCurrentChargeOrder = true;
                                    onChangeBg();
                                    //获取当前订单的站点数据
                                    if (loc_latlng != null) {
                                        new ApiHelper().Http_Get_Station_Search_List_One(getActivity().getApplication(), handler, currentOrder.getStationNo(), loc_latlng.latitude, loc_latlng.longitude);
                                    }
                                } else {
                                    View_Order_Ing1.setVisibility(View.GONE);
                                    isHasCurrentChargeOrder = false;
                                    onChangeBg();
                                }
                            } else {
                                View_Order_Ing1.setVisibility(View.GONE);
                                isHasCurrentChargeOrder = false;
                                onChangeBg();
                            }
                        }else if(HandlerHelper.getFlag(msg)==2){
                            View_Order_Ing1.setVisibility(View.GONE);
                            isHasCurrentChargeOrder = false;
                            onChangeBg();
                        }else{
                            View_Order_Ing1.setVisibility(View.GONE);
                            isHasCurrentChargeOrder = false;
                            onChangeBg();
                        }
                        break;
                    case 1011://搜索到一个站点
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ArrayList<Station> newOrderData = (ArrayList<Station>) msg.obj;
                            // Only index 0 is used. An empty list would throw here, because only
                            // null is checked.
                            if (newOrderData != null) {
                                Station currentStationOrder = newOrderData.get(0);
                                if (currentStationOrder == null) {
                                    // This returns from handleMessage, not just from the case. No
                                    // later code in this call runs.
                                    return;
                                }
                                // The same station distance goes into all four labels, so every
                                // order and station view agrees.
                                LogUtil.Log("距离a：" + StringHelper.getDistances(currentStationOrder.getLatitude(), currentStationOrder.getLongitude()));
                                zk_tv_milleage.setText(StringHelper.getDistances(currentStationOrder.getLatitude(), currentStationOrder.getLongitude()));
                                zk_tv_milleage1.setText(StringHelper.getDistances(currentStationOrder.getLatitude(), currentStationOrder.getLongitude()));
                                zk_tv_milleage_2.setText(StringHelper.getDistances(currentStationOrder.getLatitude(), currentStationOrder.getLongitude()));
                                battery_station_building_milleage.setText(StringHelper.getDistances(currentStationOrder.getLatitude(), currentStationOrder.getLongitude()));
                            }
                        }
                        break;
                    case 9://消息
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ArrayList data = (ArrayList) msg.obj;
                            if(data!=null&&data.size()>0){
                                message_circle_main.setVisibility(View.VISIBLE);
                            }else{
                                message_circle_main.setVisibility(View.GONE);
                            }
                        }else{
                            message_circle_main.setVisibility(View.GONE);
                        }
                        break;
                    case 41://站点分时电价
                        LogUtil.Log("新增-刷新-HTTP_GET_MESSAGE_LIST：" + HandlerHelper.getFlag(msg));
                        if (HandlerHelper.getFlag(msg) == 1) {
                            TimePrice data = (TimePrice) msg.obj;
                            // Opens the price list only when there is at least one price entry. An
                            // empty table opens nothing.
                            if (data != null && data.getAllPrices() != null && data.getAllPrices().size() > 0) {
                                Intent intent = new Intent(getActivity(), Activity_Station_Time_Electricity_Price_List.class);
                                intent.putExtra("stationNo", currentStation.getStationNo());
                                intent.putExtra("isBatteryStation", true);
                                startActivity(intent);
                            }
                        }
                        break;
                    case 110://设置主车辆提示
                        // The chosen car comes from Public_Data.select_change_vehicle, set by the
                        // car dialog. Confirming posts 402.
                        Dialog_Message.ShowMsgDialog(getActivity(), "是否设置"+Public_Data.select_change_vehicle.getPlate()+"为主车辆",  handler,402);
                        break;
                    case 402://确认设置主车辆
                        // Mirrors the chosen car into the order fields and the local fields before
                        // telling the server, so the header shows the new plate at once. The 409
                        // reply is ignored.
                        select_car_dialog.dialog.cancel();
                        Public_Data.order_vehicle = Public_Data.select_change_vehicle;
                        Public_Data.order_vin = Public_Data.select_change_vehicle.getVin();
                        Public_Data.order_plate = Public_Data.select_change_vehicle.getPlate();
                        Public_Data.order_car_isAuth = Public_Data.select_change_vehicle.getIsAuth();
                        selectVehicle = Public_Data.order_vehicle;
                        vin = Public_Data.order_vin;
                        plate = Public_Data.order_plate;
                        home_user_top_master_plate_text_view.setText(plate);
                        Http_Post_Set_Default(vin, plate);
                        break;
                    case 11001://获取车辆列表
                        if (HandlerHelper.getFlag(msg) == 1) {
                            // Visibility 0 is View.VISIBLE. While the detail view is open, a car
                            // list refresh is ignored, so the selection it shows stays stable.
                            if (Scroll_View_Out.getVisibility() == 0) {
                                return;
                            }
                            // Keeps the previous plate so a change of master car can be detected
                            // after the list is rebuilt.
                            String default_plate=plate;
                            // Clears the vehicle state first, so a list with no master car leaves
                            // vin and plate empty rather than stale.
                            selectVehicle = null;
                            masterVehicle=null;
                            vin = "";
                            plate = "";
                            //原有车辆列表获取
                            list_car = (ArrayList<Vehicle>) msg.obj;
                            // This reads list_car.size() before the null check below, so a null
                            // list throws here.
                            LogUtil.Log("车辆列表："+list_car.size());
                            //如果一个都没有，显示添加车辆界面-------------------------------------------
                            if (list_car != null && list_car.size() > 0) {
                                // Scans the whole list. If more than one car has isMaster == 1,
                                // the last one wins.
                                for (int i = 0; i < list_car.size(); i++) {
                                    //设置默认车辆
                                    if(StringHelper.getIntegerNull(list_car.get(i).getIsMaster())==1){
                                          LogUtil.Log("车辆列表：vin"+list_car.get(i).getVin());
                                        LogUtil.Log("车辆列表：plate"+list_car.get(i).getPlate());
                                            selectVehicle = list_car.get(i);
                                            masterVehicle=list_car.get(i);
                                            vin = list_car.get(i).getVin();
                                            plate = list_car.get(i).getPlate();
                                        }
                                }
                            }else{
                                if (isCreateOrder) {
                                    isCreateOrder = false;
                                    ToastHelper.showCenterToast(getActivity(), "请先添加车辆");
                                    Intent intent = new Intent(getActivity(), Activity_Car_List.class);
                                    startActivity(intent);
                                }
                            }

                            //判断主车辆是否有变化
                            if(default_plate!=null&&default_plate!=""){
                                // A different master car re-runs menu_dw_on_click, so station data
                                // is reloaded for the new car.
                                if(!default_plate.equals(plate)){
                                    menu_dw_on_click();
                                }
                            }

                            // Continues a pending order only after a master car has been resolved
                            // from this list.
                            if(isCreateOrder){
                                isCreateOrder = false;
                                createOrder();
                            }
                        } else {//获取失败
                            selectVehicle = null;
                            masterVehicle=null;
                            vin = "";
                            plate = "";
                            if (isCreateOrder) {
                                isCreateOrder = false;
                                ToastHelper.showCenterToast(getActivity(), "请先添加车辆");
                                Intent intent = new Intent(getActivity(), Activity_Car_List.class);
                                startActivity(intent);
                            }
                        }
                        // The master plate header is shown only when a plate was resolved.
                        // Otherwise it is hidden.
                        if (plate != null && plate != "") {
                            home_user_top_master_plate_text_view.setText(plate);
                            home_user_top_master_plate_linear_layout.setVisibility(View.VISIBLE);
                        }else{
                            home_user_top_master_plate_linear_layout.setVisibility(View.GONE);
                        }
                        break;
                    case 120011://选择站点数据请求返回_后退
                        LogUtil.Log("选择回来");
                        if (HandlerHelper.getFlag(msg) == 1) {
                            stationArrayList = (ArrayList<Station>) msg.obj;//得到站点数据
                            for (int i = 0; i < stationArrayList.size(); i++) {
                                Station default_station = stationArrayList.get(i);
                                // Logged-in users with a master car see the available battery
                                // count instead of the standby count. The != "" check compares by
                                // reference.
                                if (isLogin && Public_Data.master_car_vin != "") {
                                    //有可用电池数时，页面显示可用电池数
                                    if (default_station.getAvailBattCount() != null) {
                                        default_station.setStandbyCount(default_station.getAvailBattCount());
                                    }
                                }
                            }
                            // Lin_Search_Up is gone when the page is not in search mode. Outside
                            // search mode the first station's detail is shown. In search mode only
                            // its map marker is placed.
                            if (Lin_Search_Up.getVisibility() == View.GONE) {//非搜索状态
                                ShowStationList(0, true);//显示详情
                            } else {
                                clearStationMarker();
                                addMarker(0, true);//添加一个覆盖物
                            }
                            ShowSuggestion();
                        } else {
                            clearStationMarker();
                            listview_top.setVisibility(View.GONE);//顶部搜索站点列表
                            listview_center.setVisibility(View.GONE);
                        }
                        break;
                    case 3://获取站点列表请求返回
                        LogUtil.Log("列表加载x1：");
                        if (HandlerHelper.getFlag(msg) == 1) {
                            stationArrayList = (ArrayList<Station>) msg.obj;//得到站点数据
                            // getStationList post-processes the raw list before display.
                            stationArrayList=getStationList(stationArrayList);
                            for (int i = 0; i < stationArrayList.size(); i++) {
                                Station default_station = stationArrayList.get(i);
                                if (isLogin && Public_Data.master_car_vin != "") {
                                    //有可用电池数时，页面显示可用电池数
                                    if (default_station.getAvailBattCount() != null) {
                                        default_station.setStandbyCount(default_station.getAvailBattCount());
                                    }
                                }
                            }
                            // A station picked on another page (Public_Data.Select_Station_No)
                            // takes priority over the first station, once, and the flag is reset.
                            // If the station number is not in the list, no detail is shown.
                            if(isHasSelectFromOtherPage){//从其他页面选定了站点
                                isHasSelectFromOtherPage = false;
                                for (int i = 0; i < stationArrayList.size(); i++) {
                                    Station station=stationArrayList.get(i);
                                    LogUtil.Log("电站：" + station.getStationNo());
                                    LogUtil.Log("电站类型：" + StringHelper.getIntegerNull(station.getType()));
                                    // If the same station number appears more than once,
                                    // ShowStationList is called for each match and the last match
                                    // decides what is shown.
                                    if (Public_Data.Select_Station_No.equals(station.getStationNo())) {//找到选定的电站
                                        LogUtil.Log("电站找到了：" + station.getStationNo());
                                        LogUtil.Log("电站找到了-类型：" + StringHelper.getIntegerNull(station.getType()));
                                        ShowStationList(i, false);//显示详情
                                    }
                                }
                            }else {
                                ShowStationList(0, true);//显示详情
                            }
                        }else {//获取站点失败
                            clearStationMarker();
                            if(stationArrayList!=null){
                                stationArrayList.clear();
                            }
                            //显示滑动展示-
                            ShowSuggestion_Center();
                        }
                        if(isLogin){//查询收藏
                            // The arguments 30 and 114 are passed where other calls pass
                            // loc_latlng's latitude and longitude.
                            new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, 30, 114);
                        }
                        break;
                    case 30://获取站点列表请求返回
                        LogUtil.Log("列表加载x1：");
                        if (HandlerHelper.getFlag(msg) == 1) {
                            stationArrayList = (ArrayList<Station>) msg.obj;//得到站点数据
                            stationArrayList=getStationList(stationArrayList);
                            for (int i = 0; i < stationArrayList.size(); i++) {
                                Station default_station = stationArrayList.get(i);
                                if (isLogin && Public_Data.master_car_vin != "") {
                                    //有可用电池数时，页面显示可用电池数
                                    if (default_station.getAvailBattCount() != null) {
                                        default_station.setStandbyCount(default_station.getAvailBattCount());
                                    }
                                }
                            }
                            // Shows the first station of the list. An empty list is handed on as
                            // it is.
                            ShowStationListClick(0);
                        }else {//获取站点失败
                            clearStationMarker();
                            if(stationArrayList!=null){
                                stationArrayList.clear();
                            }
                        }
                        if(isLogin){
                            //查询收藏
                            new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, 30, 114);
                        }
                        break;
                    case 119://请求定位权限
                        RequestLocationPermissions();
                        break;
                    case 12001://滑动搜索列表特效
                        if (HandlerHelper.getFlag(msg) == 1) {
                            LogUtil.Log("滑动特效：x");
                            list_station = (ArrayList<Station>) msg.obj;
                            // loc_latlng must be non-null here, because it is dereferenced without
                            // a check.
                            Adapter_Search_Station_Default adapter = new Adapter_Search_Station_Default(getActivity(), list_station, loc_latlng.latitude, loc_latlng.longitude);
                            listview_top.setVisibility(View.VISIBLE);
                            listview_top.setAdapter(adapter);
                            listview_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    LogUtil.Log("点击x" + position);
                                    // Saves the chosen station in Public_Data and goes through
                                    // SelectFromOtherPage. The later station list reply then finds
                                    // it by number.
                                    Public_Data.Select_Station_Latitude = list_station.get(position).getLatitude();
                                    Public_Data.Select_Station_Longtude = list_station.get(position).getLongitude();
                                    Public_Data.Has_Select_Station = true;
                                    Public_Data.Select_Station_No = list_station.get(position).getStationNo();
                                    //跳转到站点详情界面
                                    SelectFromOtherPage();
                                }
                            });
                        } else {
                            listview_top.setVisibility(View.GONE);
                        }
                        if(isLogin){
                            //查询收藏
                            new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, 30, 114);
                        }
                        break;
                    case 1112: //获取站点详情（带可用电池数）
                        if (HandlerHelper.getFlag(msg) == 1) {
                            currentStation = (Station) msg.obj;
                            // The detail carries an available count. When it is present, it
                            // replaces the standby count, the same as in the list cases.
                            if(currentStation.getAvailBattCount()!=null){
                                currentStation.setStandbyCount(currentStation.getAvailBattCount());
                            }
                            LogUtil.Log("服务费："+currentStation.getElectricityPrice());
                            ShowStationDetail();
                        }
                        break;

                    case 11171://获取站点详情
                        if (HandlerHelper.getFlag(msg) == 1) {
                            currentStation = (Station) msg.obj;
                            ShowStationDetail();
                        }
                        break;
                    case 1003://收藏站点
                        if (HandlerHelper.getFlag(msg) == 1) {
                            if (isLogin) {//如果已登录
                                //查询收藏
                                new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude, loc_latlng.longitude);
                                ToastHelper.showCenterToast(getActivity(), "收藏成功");
                                // The collected flag is set locally so the icon updates without
                                // waiting for the refreshed favourites list.
                                currentStation.setIsCollected(1);
                                setCollectStatus();
                            }
                        }
                        break;
                    case 1004://移除收藏站点
                        if (HandlerHelper.getFlag(msg) == 1) {
                            if (isLogin) {//如果已登录
                                //查询收藏
                                new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude, loc_latlng.longitude);
                                ToastHelper.showCenterToast(getActivity(), "移除成功");
                                currentStation.setIsCollected(0);
                                setCollectStatus();
                            }
                        }
                        break;
                    case 306://购买权益卡
                    {
                        Intent intent = new Intent(getActivity(), ActivityMyBenefitBuyCard.class);
                        // Needs selectVehicle to be non-null. 306 is posted by the order-success
                        // dialog.
                        intent.putExtra("vehicleType", selectVehicle.getVehicleType());
                        intent.putExtra("plate", selectVehicle.getPlate());
                        intent.putExtra("vin", selectVehicle.getVin());
                        intent.putExtra("cardSelectType", "2");
                        startActivity(intent);
                        break;
                    }
                    case 307://跳转到订单详情
                        ClickPushOrderDetailClick();
                        break;
                    case 1008://获取电池类型返回
                        stationBatteryList=null;
                        if (HandlerHelper.getFlag(msg) == 1) {//获取成功
                            stationBatteryList = (ArrayList<Battery>) msg.obj;
                            if (stationBatteryList != null) {
                                if (stationBatteryList.size() > 0) {
                                    tv_nobatter.setVisibility(View.GONE);
                                    tv_nobatter1.setVisibility(View.GONE);
                                    LogUtil.Log("电池数量：" + stationBatteryList.size());
                                    // This adapter is built but never kept, so it has no effect.
                                    new Adapter_Exchange_Batter_New(getActivity(), stationBatteryList, 0);
                                    ShowBatter(stationBatteryList);
                                    // Selects the first battery type by default.
                                    selectShowBatteryType(0);
                                } else {
                                    tv_nobatter.setVisibility(View.VISIBLE);
                                    tv_nobatter1.setVisibility(View.VISIBLE);
                                    ShowBatter(null);
                                }

                            }
                        } else {
                            tv_nobatter.setVisibility(View.VISIBLE);
                            tv_nobatter1.setVisibility(View.VISIBLE);
                            ShowBatter(null);
                        }
                        break;
                    case 409://设置默认车辆
                        HandlerHelper.getFlag(msg);
                        break;
                    case 401://首页进行中订单
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ArrayList<OdrOrder> dataOrder = (ArrayList<OdrOrder>) msg.obj;
                            // Needs a non-null list when the flag is 1. Unlike 1010, this case
                            // does not call onChangeBg.
                            if (dataOrder.size() > 0) {
                                OdrOrder newData = dataOrder.get(0);
                                View_Order_Ing.setVisibility(View.VISIBLE);
                                currentOrder = newData;
                                order_ing_plate.setText(StringHelper.getStringNull(currentOrder.getPlate()));
                                isHasCurrentOrder = true;
                            }
                        }
                        break;

                    case 10021://创建订单
                        // The submit dialog opened before the request is closed before the result
                        // is checked, so it also closes on failure.
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            OdrOrder data = (OdrOrder) msg.obj;
                            // A null car brand throws here. The brand is compared exactly, and the
                            // result decides what the success dialog shows.
                            Boolean isDatong = data.getCarBrand().equals("大通");
                            // The success dialog posts 306 (buy benefit card) or 307 (open order
                            // detail) back to this handler.
                            new Dialog_Order_Ok().ShowMsgDialog(getActivity(), StringHelper.getBigDecimalMoneyNull(data.getExpectedOrderAmount()), data.getAppCheckCardMsg().getMessage(), data.getAppCheckCardMsg().getNeedRenew(), isDatong, handler, 306, 307);
                            //关闭底部站点列表页面
                            mapClickHideStation();
                            //获取当前进行中订单
                            new ApiHelper().Http_Get_Using_Order(getActivity(), handler);
                            //获取当前充电订单
                            new ApiHelper().Http_Get_Using_Charge_Order(getActivity(), handler);
                        }
                        break;
                    case 10022://取消订单
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ToastHelper.showCenterToast(getActivity(), "取消订单成功");
                        }
                        break;
                    case 308://获取默认车辆
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ArrayList<Vehicle> maincar_list = (ArrayList<Vehicle>) msg.obj;
                            String master_vheicle_vin = "";
                            String master_vheicle_vehicleType = "";
                            // The master car's vin and type go into Public_Data before location
                            // starts. The station list requests depend on them. With no master
                            // car, both are empty strings.
                            if (maincar_list.size() > 0) {
                                for (int i = 0; i < maincar_list.size(); i++) {
                                    Vehicle vehicle = maincar_list.get(i);
                                    if (StringHelper.getIntegerNull(vehicle.getIsMaster()) == 1) {
                                        master_vheicle_vin = vehicle.getVin();
                                        master_vheicle_vehicleType = vehicle.getVehicleType();
                                    }
                                }
                            }

                            //主车辆id
                            Public_Data.master_car_vin = master_vheicle_vin;
                            //主车辆vehicleType
                            Public_Data.master_car_vehicle_type = master_vheicle_vehicleType;
                            //获取当前定位
                            initLocation();

                        } else {//没有默认车辆
                            //主车辆id
                            Public_Data.master_car_vin = "";
                            //主车辆vehicleType
                            Public_Data.master_car_vehicle_type = "";
                            //获取当前定位
                            initLocation();
                        }

                        break;
                    case 10032://获取版本信息
                        if (HandlerHelper.getFlag(msg) == 1) {
                            LogUtil.Log("获取版本信息"+msg);
                            ICVersionUpdateData data = (ICVersionUpdateData) msg.obj;
                            // Assumes getCurrentVersion() is non-null and checks only its version
                            // text.
                            if(data.getCurrentVersion().getVersion()==null){
                                return;
                            }
                            String latest_NetVersion = data.getCurrentVersion().getVersion();
                            LogUtil.Log("当前版本号："+latest_NetVersion);
                            String current_VersionName ="";
                            try {
                                // If the own package is not found, the current version stays ""
                                // for the comparison below.
                                current_VersionName = ICCommom.getVersionName(getActivity());
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            //检测当前版本号是否已经是最新版本
                            Boolean ischeck= ICCommom.checkVersion(current_VersionName, latest_NetVersion);
                            if(ischeck){
                                //检测服务器是否强制更新版本
                                String latest_forceNetVersion =data.getCurrentForceUpdateVersion().getVersion();
                                // A newer force-update version than the installed one upgrades
                                // this prompt to forced.
                                Boolean forceUpdate = ICCommom.checkVersion(current_VersionName, latest_forceNetVersion);
                                ICVersionData versionData=data.getCurrentVersion();
                                if(forceUpdate){
                                    versionData.setForceUpdate(1);
                                }else{
                                    // Without force, the reminder counters are keyed on the latest
                                    // version. With force, they are keyed on the force version.
                                    latest_forceNetVersion=data.getCurrentVersion().getVersion();
                                }
                                // Read as: 1 forces the prompt, 0 never prompts, 4 prompts every
                                // time. Any other value is a daily limit, compared below with the
                                // times already shown today.
                                if(versionData.getForceUpdate()==1){//强制更新
                                    new Dialog_Version_Update().ShowMsgDialog(getActivity(),versionData);
                                    return;
                                }else if(versionData.getRemindRate()==0){//不提示
                                    return;
                                }else if(versionData.getRemindRate()==4){//每次提示
                                    new Dialog_Version_Update().ShowMsgDialog(getActivity(),versionData);
                                    return;
                                }
                                //每天提示N次都要比较上次提示的版本号（如果不是最新的版本号提示的，重新给计数器赋值）
                                String updateVersionString = SharedPreferenceHelper.getString(getActivity(), "version", "updateVersionString");
                                if(latest_forceNetVersion!=null){
                                    // A new target version resets the stored date and count, so
                                    // its reminders start over.
                                    if ((updateVersionString==null||!updateVersionString.equals(latest_forceNetVersion))||updateVersionString==""){
                                        //版本号改变，保存当前版本号，重新赋值计数器进行提示
                                        SharedPreferenceHelper.putString(getActivity(), "version", "updateVersionString", latest_forceNetVersion);
                                        SharedPreferenceHelper.remove(getActivity(), "version", "versionupdateshowdate");
                                        SharedPreferenceHelper.remove(getActivity(), "version", "versionupdateshowtime");
                                    }
                                }
                                // This calls equals on the stored value with no null check, so
                                // SharedPreferenceHelper must return non-null for a missing key.
                                String versionupdateshowdate=SharedPreferenceHelper.getString(getActivity(), "version","versionupdateshowdate");
                                //当前日期
                                String c= Tools.getCurrentDateTime();
                                // The first check on a new day shows the prompt and sets the count
                                // to 1. Later checks that day show it while count < remindRate.
                                // For example, with rate 2 the prompt shows at most twice a day.
                                if(!versionupdateshowdate.equals(c)){//如果日期不同，给计数器赋值，提示一次
                                    //记录提示日期
                                    SharedPreferenceHelper.putString(getActivity(), "version", "versionupdateshowdate", c);
                                    //记录提示次数
                                    SharedPreferenceHelper.putInt(getActivity(), "version","versionupdateshowtime",1);
                                    new Dialog_Version_Update().ShowMsgDialog(getActivity(),versionData);
                                }else{
                                    int versionupdateshowtime=SharedPreferenceHelper.getInt(getActivity(), "version","versionupdateshowtime",0);
                                    if(versionupdateshowtime<versionData.getRemindRate()){
                                        versionupdateshowtime++;
                                        SharedPreferenceHelper.putInt(getActivity(), "version","versionupdateshowtime",versionupdateshowtime);
                                        new Dialog_Version_Update().ShowMsgDialog(getActivity(),versionData);
                                    }
                                }
                            }
                        }
                        break;
                    case 6://确认车辆后，下单前校验
                        // order_car_position indexes list_car as set by the car dialog. A car with
                        // isAuth 0 is sent to authentication (1080) instead of ordering.
                        if (list_car.get(Public_Data.order_car_position).getIsAuth().intValue() == 0) {
                            Dialog_Message.ShowAuthenticationMsgDialog(getActivity(), "请先进行车辆认证", null, null, handler, 1080);
                            break;
                        }
                        // Takes the car chosen in the dialog once, then clears the hand-off fields
                        // so a later order does not reuse them.
                        if (!StringHelper.isStringNull(Public_Data.order_vin)) {
                            vin=Public_Data.order_vin;
                            plate=Public_Data.order_plate;
                            Public_Data.order_vin = null;
                            Public_Data.order_plate = null;
                        }
                        SubmitDialog.showSubmitDialog(getActivity());
                        if (selectBattery != null&&selectBattery.getFeatureCode()!=null) {
                            // Pre-check first. Its reply (10051) decides whether the order itself
                            // is sent.
                            new ApiHelper().Http_Post_Order_Add_Check(getActivity(), handler, 1,currentStation.getStationNo(), vin,plate,selectBattery.getFeatureCode());
                        } else {
                            new ApiHelper().Http_Post_Order_Add_Check(getActivity(), handler, 1,currentStation.getStationNo(), vin,plate,null);
                        }
                        break;
                    case 1080://车辆未认证，跳转认证
                    {
                        Vehicle vehicle = list_car.get(Public_Data.order_car_position);
                        Intent intent = new Intent(getActivity(), Activity_Car_Bind.class);
                        intent.putExtra("vehicle", vehicle);
                        startActivity(intent);
                        break;
                    }
                    case 5003://公告
                        if (HandlerHelper.getFlag(msg) == 1) {
                            String data = HandlerHelper.getData(msg);
                            setNoticeView(data);
                        } else {
                            setNoticeView("");
                        }
                        break;
                    case 16://  -----------------------------------新增订单----------------
                        SubmitDialog.showSubmitDialog(getActivity());
                        if (!StringHelper.isStringNull(Public_Data.order_vin)) {
                            vin=Public_Data.order_vin;
                            plate=Public_Data.order_plate;
                        }
                        // Unlike the other order calls, this one calls
                        // selectBattery.getFeatureCode() without a null check.
                        new ApiHelper().Http_Post_Order_Add(getActivity(), handler, 2,currentStation.getStationNo(), vin,plate,selectBattery.getFeatureCode());
                        break;
                    case 109://获取灵活选择电池列表
                        stationBatteryList=null;
                        if (HandlerHelper.getFlag(msg) == 1) {//获取成功
                            ICFlexBattery icFlexBattery= (ICFlexBattery) msg.obj;
                            // This local shadows the field. The next line assigns the field on
                            // purpose.
                            ArrayList<Battery> stationBatteryList= icFlexBattery.getFlexibleModelList();
                            Fragment_1_Main.this.stationBatteryList =stationBatteryList;
                            Integer defaultBatterySelectIndex=0;
                            Integer priceSelect=0;
                            //默认选中与推荐能量匹配的电池
                            if(icFlexBattery.getOptBatteryDTO()!=null&&icFlexBattery.getOptBatteryDTO().getDodEnergy()!=null){
                                priceSelect=icFlexBattery.getOptBatteryDTO().getDodEnergy();
                            }
                            if (stationBatteryList != null && stationBatteryList.size() > 0) {
                                tv_nobatter.setVisibility(View.GONE);
                                tv_nobatter1.setVisibility(View.GONE);
                                SystemUtil.out("FlexBattery 电池数量：" + stationBatteryList.size());
                                new Adapter_Exchange_Batter_New(getActivity(), stationBatteryList, 0);
                                int stationPublicCount=0;
                                for (int i=0;i<stationBatteryList.size();i++){
                                    Battery batterytemp=stationBatteryList.get(i);
                                    // The station's standby count becomes the sum of the flexible
                                    // model counts. For example, counts 3 and 5 show 8. A null
                                    // count would throw on unboxing.
                                    stationPublicCount=stationPublicCount+batterytemp.getCount();
                                    if(Objects.equals(priceSelect, batterytemp.getEnergy())){
                                        defaultBatterySelectIndex=i;
                                    }
                                }
                                // The new count must be set before initStation_HD_Out so the
                                // header shows it.
                                currentStation.setStandbyCount(stationPublicCount);
                                initStation_HD_Out(currentStation);
                                ShowBatter(stationBatteryList);
                                selectShowBatteryType(defaultBatterySelectIndex);
                                setCreateOrderStatus();
                            } else {
                                selectBattery=null;
                                tv_nobatter.setVisibility(View.VISIBLE);
                                tv_nobatter1.setVisibility(View.VISIBLE);
                                setCreateOrderStatus();
                                ShowBatter(null);
                            }
                        } else {
                            stationBatteryList=null;
                            selectBattery=null;
                            tv_nobatter.setVisibility(View.VISIBLE);
                            tv_nobatter1.setVisibility(View.VISIBLE);
                            setCreateOrderStatus();
                            ShowBatter(null);
                        }
                        break;
                    case 17://-----------------------选择电池后-----------------------------------
                        // The listener is a static field set after the dialog is shown. Each time,
                        // it replaces the previous one. The confirm step opens car selection,
                        // which posts 6 to go on and 17 to return.
                        new Dialog_Order_Select_Battery().showMsgDialog(getActivity(),stationBatteryList,selectBatteryCount);
                        //选择规格后确认
                        Dialog_Order_Select_Battery.select_battery_listener= new Dialog_Order_Select_Battery.ICDialog_Order_Select_Battery_Listener() {
                            @Override
                            public void ICOrderSelectBatteryClick(Battery currentBatter,Integer currentEectricityPriceSelect) {
                                selectBattery=currentBatter;
                                selectBatteryCount=currentEectricityPriceSelect;
                                //弹出选择车辆
                                new Dialog_Order_Select_Car().ShowMsgDialog(getActivity(), handler, 6, 17,  plate, StringHelper.getIntegerNull(currentStation.getOrderValidMinute()).toString(), selectBattery.getProductName(),preCheckMessageString);
                            }
                        };
                        break;

                    //下单前校验返回
                    case 10051:
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ICAddOrderCheck icAddOrderCheck=(ICAddOrderCheck)msg.obj;
                            // Any failReason blocks the order. 1 shows a plain message, and 2
                            // offers to pay the unpaid order (posts 120). Other values show
                            // nothing.
                            if(icAddOrderCheck!=null&&icAddOrderCheck.getFailReason()!=null){
                                Integer failReason=icAddOrderCheck.getFailReason();
                                String failMessage=icAddOrderCheck.getFailMessage();
                                addFailOrderNo=icAddOrderCheck.getOrderNo();
                                if(failReason!=null&&failReason==1){
                                    Dialog_Message.ShowMsgCancelDialog(getActivity(),failMessage);
                                }else if(failReason!=null&&failReason==2){
                                    Dialog_Message.ShowMsgPayDialog(getActivity(),failMessage,handler, 120);
                                }
                            }else{
                                SubmitDialog.showSubmitDialog(getActivity());
                                if (selectBattery != null&&selectBattery.getFeatureCode()!=null) {
                                    new ApiHelper().Http_Post_Order_Add(getActivity(), handler, 1,currentStation.getStationNo(), vin,plate,selectBattery.getFeatureCode());
                                } else {
                                    new ApiHelper().Http_Post_Order_Add(getActivity(), handler, 1,currentStation.getStationNo(), vin,plate,null);
                                }
                            }
                        } else {//判断失败，直接创建
                            SubmitDialog.showSubmitDialog(getActivity());
                            if (selectBattery != null&&selectBattery.getFeatureCode()!=null) {
                                new ApiHelper().Http_Post_Order_Add(getActivity(), handler, 1,currentStation.getStationNo(), vin,plate,selectBattery.getFeatureCode());
                            } else {
                                new ApiHelper().Http_Post_Order_Add(getActivity(), handler, 1,currentStation.getStationNo(), vin,plate,null);
                            }
                        }
                        break;

                    case 120://有未支付订单，跳转支付
                        if(!(StringHelper.isStringNull(addFailOrderNo))){
                            Intent intent1= new Intent(getActivity(), Activity_Battery_Order_Pay_Detail.class);
                            intent1.putExtra("orderNo", addFailOrderNo);
                            startActivity(intent1);
                            //把当前Activity加入列表内
                           IntentHelper.addActivityToList(getActivity());
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
