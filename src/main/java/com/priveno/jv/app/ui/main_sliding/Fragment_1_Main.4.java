/*
 * Routes asynchronous results and UI requests into one fragment by message code, through a single
 * Handler that every ApiHelper call here is given, so replies come back to it. Many cases start
 * further requests from inside the handler: a found order asks for its station, a collect or
 * remove success reloads the collected list, and a placed order re-queries the in-progress orders.
 * The cases share state through fields and static Public_Data values: the station list,
 * currentStation, currentOrder, the vin and plate, and the current-order flag. Placing an order
 * (codes 6 and 16) reads currentStation's number, so a station result (1112 or 11171) must arrive
 * first, and vin and plate come from the vehicle list (11000) or a pending Public_Data value.
 */
package com.priveno.jv.app.ui.main_sliding;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Exchange_Batter_New;
import com.priveno.jv.app.data.adapter.Adapter_Search_Station_Default;
import com.priveno.jv.app.data.bean.Battery;
import com.priveno.jv.app.data.bean.MessageCount;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.Dialog_Order_Ok;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import java.util.ArrayList;

/**
 * The fragment implements a location listener and three ObservableScrollView listener interfaces,
 * so it can be registered for location updates and for scroll-state, scrolled-to-end and
 * page-number events.
 */
@ContentView(R.layout.activity_main)
public class Fragment_1_Main extends Fragment implements AMapLocationListener, ObservableScrollView.OnScrollStateChangedListener, ObservableScrollView.OnScrolledEndChangedListener, ObservableScrollView.OnScrollPageNumChangedListener {

    /**
     * Static, so every instance shares one position; each distance, collection and single-station
     * query below sends its latitude and longitude, and the code checks it for null before the
     * order-station lookups.
     */
    public static LatLng loc_latlng = new LatLng(30.480939, 114.403468);
    /**
     * Its visibility decides what code 120011 does: when GONE the station list is replaced and
     * shown, otherwise only the markers are redrawn.
     */
    @ContentWidget(id = R.id.Lin_Search_Up)
    LinearLayout Lin_Search_Up;
    /**
     * Order panel shown when code 1010 returns an order and hidden on every other 1010 outcome.
     */
    @ContentWidget(click = "onClick")
    LinearLayout View_Order_Ing;
    /**
     * Second order panel, driven only by code 101011 in the same way as View_Order_Ing.
     */
    @ContentWidget(click = "onClick")
    LinearLayout View_Order_Ing1;
    /**
     * Last order found by code 1010 or 101011; its station number is sent to the single-station
     * search that fills the distance labels.
     */
    private OdrOrder currentOrder;
    /**
     * Set only by codes 1112 and 11171; codes 6 and 16 read its station number when placing an
     * order.
     */
    private Station currentStation;
    /**
     * Passed to every ApiHelper call and dialog here, so their results return as messages to this
     * same handler.
     */
    private Handler handler;
    /**
     * Gates the collected-list reload after a collect or remove succeeds; when false, a success
     * shows no toast at all.
     */
    private boolean isLogin;
    @ContentWidget(id = R.id.listview)
    ListView listview;
    @ContentWidget(id = R.id.message_circle_main)
    ImageView message_circle_main;
    @ContentWidget(id = R.id.order_ing_plate)
    TextView order_ing_plate;
    @ContentWidget(id = R.id.order_ing_plate1)
    TextView order_ing_plate1;
    private String plate;
    @ContentWidget(id = R.id.tv_nobatter)
    TextView tv_nobatter;
    @ContentWidget(id = R.id.tv_nobatter1)
    TextView tv_nobatter1;
    @ContentWidget(id = R.id.tv_suggest_no_data)
    TextView tv_suggest_no_data;
    /**
     * Together with plate, filled either from the master vehicle in code 11000 or from a pending
     * Public_Data.order_vin, then sent with each order.
     */
    private String vin;
    @ContentWidget(id = R.id.zk_listview_batter)
    LinearLayout zk_listview_batter;
    @ContentWidget(id = R.id.zk_listview_batter1)
    ListView zk_listview_batter1;
    @ContentWidget(id = R.id.zk_tv_milleage)
    TextView zk_tv_milleage;
    @ContentWidget(id = R.id.zk_tv_milleage1)
    TextView zk_tv_milleage1;
    @ContentWidget(id = R.id.zk_tv_milleage_2)
    TextView zk_tv_milleage_2;
    /**
     * Collected stations, passed to the search adapter in code 12001; replaced on flag 1 of code
     * 1005, emptied on flag 2, kept on any other flag.
     */
    ArrayList<Station> stationCollectArrayList = new ArrayList<>();
    /**
     * Once true, the handler drops every incoming message before the switch.
     */
    private boolean isExitApp = false;
    /**
     * Station list that ShowStationList indexes into; replaced by codes 3 and 120011 and cleared
     * when code 3 fails.
     */
    private ArrayList<Station> stationArrayList = new ArrayList<>();
    /**
     * Mirrors whether an order panel is showing; set true or false in the same step as onChangeBg
     * so the two stay in step.
     */
    private boolean isHasCurrentOrder = false;
    /**
     * Search results behind the suggestion ListView; the item-click listener reads it by position,
     * so it must match the adapter's list.
     */
    ArrayList<Station> list_station = new ArrayList<>();
    ArrayList<Vehicle> list_car = new ArrayList<>();
    /**
     * When true, code 3 shows the station whose number equals Public_Data.Select_Station_No
     * instead of the first one.
     */
    private boolean isHasSelectFromOtherPage = false;

    // Handles network results and UI events by message code
    private void initHandler() {
        // The no-argument Handler constructor binds to the calling thread's Looper, so initHandler
        // must run on the main thread for the view updates below to be allowed.
        handler = new Handler()
        {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages still queued after the handler field is set to null are dropped here.
                if (handler == null)
                {
                    return;
                }
                if (isExitApp)
                {
                    return;
                }
                // In most cases HandlerHelper.getFlag(msg) equal to 1 is taken as success with the
                // payload in msg.obj; other flags lead to the hide or clear branches.
                switch (msg.what)
                {
                    case 3:
                        System.out.println("列表加载x1：");
                        if (HandlerHelper.getFlag(msg) == 1)
                        {
                            // Station list load: the payload replaces the current list, and each
                            // station's number and type are logged before one is shown.
                            stationArrayList = (ArrayList<Station>) msg.obj;
                            for (int i=0;i<stationArrayList.size();i++)
                            {
                                Station station=stationArrayList.get(i);
                                System.out.println("电站："+station.getStationNo());
                                System.out.println("电站类型："+StringHelper.getIntegerNull(station.getType()));
                            }
                            // ShowStationList is called once for each index whose station number
                            // matches; for example, with stations [A, B, C] and C selected, it is
                            // called with 2, and with no match nothing is shown.
                            if (isHasSelectFromOtherPage)
                            {
                                for (int i=0;i<stationArrayList.size();i++)
                                {
                                    Station station=stationArrayList.get(i);
                                    System.out.println("电站："+station.getStationNo());
                                    System.out.println("电站类型："+StringHelper.getIntegerNull(station.getType()));
                                    if (Public_Data.Select_Station_No.equals(station.getStationNo()))
                                    {
                                        System.out.println("电站找到了："+station.getStationNo());
                                        System.out.println("电站找到了-类型："+StringHelper.getIntegerNull(station.getType()));
                                        ShowStationList(i);
                                    }
                                }

                            }else {
                                // Without a selection from another page, the first station, index
                                // 0, is shown.
                                ShowStationList(0);
                            }
                        }else {
                            // On failure, markers and list are both cleared so no stale stations
                            // stay on the map.
                            clearStationMarker();
                            stationArrayList.clear();
                        }
                        break;
                        case 104:
                            ShowView(false);
                        break;

                    case 105:
                        SystemUtil.out("滑动到底部");
                        break;


                    // Message-count result: the badge is visible only for a non-empty list; an
                    // empty list, a null list or a failed call hides it.
                    case 9:
                        if (HandlerHelper.getFlag(msg) == 1)
                        {
                            ArrayList<MessageCount> arrayList=(ArrayList<MessageCount>)msg.obj;
                            if (arrayList != null && arrayList.size() > 0)
                            {
                                message_circle_main.setVisibility(View.VISIBLE);
                            }else {
                                message_circle_main.setVisibility(View.GONE);
                            }
                        }else {
                            message_circle_main.setVisibility(View.GONE);
                        }
                        break;

                    // Codes 6 and 16 differ only in the second argument, 1 or 2, passed to
                    // Http_Post_Order_Add; the submit dialog opened here is closed in codes 10021
                    // and 10022.
                    case 6:
                        // A pending vin from Public_Data takes precedence over the master
                        // vehicle's vin and plate.
                        if (!StringHelper.isStringNull(Public_Data.order_vin)) {

                            vin=Public_Data.order_vin;
                            plate=Public_Data.order_plate;
                            // Cleared after copying so it is used once; a later order without a
                            // new pending value reuses the vin and plate already held.
                            Public_Data.order_vin = null;
                            Public_Data.order_plate = null;
                        }
                        SubmitDialog.showSubmitDialog(getActivity());
                        new ApiHelper().Http_Post_Order_Add(getActivity(), handler, 1, currentStation.getStationNo(),
                                vin, plate);
                        break;

                    case 16:
                        if (!StringHelper.isStringNull(Public_Data.order_vin)) {

                            vin=Public_Data.order_vin;
                            plate=Public_Data.order_plate;
                            Public_Data.order_vin = null;
                            Public_Data.order_plate = null;
                        }
                        SubmitDialog.showSubmitDialog(getActivity());
                        new ApiHelper().Http_Post_Order_Add(getActivity(), handler, 2, currentStation.getStationNo(),
                                vin, plate);
                        break;


                    // Collected-station result; setCollectStatus runs after the list is replaced
                    // or reset, so it always sees the new list.
                    case 1005:
                        if (HandlerHelper.getFlag(msg) == 1)
                        {

                            stationCollectArrayList = (ArrayList<Station>) msg.obj;
                            setCollectStatus();
                        }else if (HandlerHelper.getFlag(msg) == 2)
                        {
                            stationCollectArrayList = new ArrayList<>();// 初始化
                            setCollectStatus();
                        }
                        break;



                    // Collect result: on success with login, the collected list is reloaded for
                    // the current position before the toast, so marks can refresh.
                    case 1003:
                        if (HandlerHelper.getFlag(msg) == 1)
                        {
                            if (isLogin)
                            {
                                new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude,
                                        loc_latlng.longitude);

                                ToastHelper.showCenterToast(getActivity(), "收藏成功");
                            }
                        }else {
                            ToastHelper.showCenterToast(getActivity(), "收藏失败");
                        }
                        break;
                    // Remove-from-collection result, handled the same way as collect but with its
                    // own toasts.
                    case 1004:
                        if (HandlerHelper.getFlag(msg) == 1)
                        {
                            if (isLogin)
                            {
                                new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude,
                                        loc_latlng.longitude);
                                ToastHelper.showCenterToast(getActivity(), "移除成功");
                            }
                        }else {
                            ToastHelper.showCenterToast(getActivity(), "移除收藏失败");
                        }
                        break;



                    // Search suggestions: a new adapter is built on each arrival with the current
                    // position and collected list, so collected marks reflect that list at that
                    // moment.
                    case 12001:
                        if (HandlerHelper.getFlag(msg) == 1)
                        {
                            System.out.println("滑动特效：x");

                            ArrayList<Station> arrayList = (ArrayList<Station>) msg.obj;
                            list_station = arrayList;
                            Adapter_Search_Station_Default adapter_address = new Adapter_Search_Station_Default(getActivity(), list_station,
                                    loc_latlng.latitude, loc_latlng.longitude, stationCollectArrayList);
                            listview.setVisibility(View.VISIBLE);
                            tv_suggest_no_data.setVisibility(View.GONE);
                            listview.setAdapter(adapter_address);
                            // A tap stores the chosen station's latitude, longitude and number in
                            // Public_Data, sets Has_Select_Station, then calls
                            // SelectFromOtherPage.
                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    SystemUtil.out("点击x" + position);

                                    // 点击电站
                                    Public_Data.Select_Station_Latitude=list_station.get(position).getLatitude();
                                    Public_Data.Select_Station_Longtude=list_station.get(position).getLongitude();
                                    Public_Data.Has_Select_Station=true;
                                    Public_Data.Select_Station_No=list_station.get(position).getStationNo();
                                    SelectFromOtherPage();
                                }
                            });
                        }else {
                            // On failure the list is hidden and the no-data text shown in its
                            // place.
                            listview.setVisibility(View.GONE);
                            tv_suggest_no_data.setVisibility(View.VISIBLE);
                        }
                        break;

                    // Current order result: an order shows the first panel, stores the order, sets
                    // the flag, and asks for that order's station to fill the distance labels.
                    case 1010:
                            if (HandlerHelper.getFlag(msg) == 1)
                            {
                                OdrOrder odrOrder=(OdrOrder)msg.obj;
                                if (odrOrder != null)
                                {
                                    View_Order_Ing.setVisibility(View.VISIBLE);
                                    currentOrder = odrOrder;
                                    order_ing_plate.setText(StringHelper.getStringNull(currentOrder.getPlate()));
                                    isHasCurrentOrder = true;
                                    onChangeBg(true);
                                    if (loc_latlng != null)
                                    {
                                        // The application context is passed rather than the
                                        // activity.
                                        new ApiHelper().Http_Get_Station_Search_List_One(getActivity().getApplication(), handler,
                                                currentOrder.getStationNo(), loc_latlng.latitude, loc_latlng.longitude);
                                    }

                                }else {
                                    // A null order, flag 2, or any other flag all give the same
                                    // hidden state.
                                    View_Order_Ing.setVisibility(View.GONE);
                                    isHasCurrentOrder = false;
                                    onChangeBg(false);
                                }
                            }else if(HandlerHelper.getFlag(msg) == 2)
                            {
                                View_Order_Ing.setVisibility(View.GONE);
                                isHasCurrentOrder = false;
                                onChangeBg(false);
                            }else {
                                View_Order_Ing.setVisibility(View.GONE);
                                isHasCurrentOrder = false;
                                onChangeBg(false);
                            }
                        break;



                    // Single-station result: the distance text for the first station's coordinates
                    // is written to all three mileage labels; an empty list or a failure leaves
                    // them unchanged.
                    case 1011:
                        if (HandlerHelper.getFlag(msg) == 1)
                        {
                            ArrayList<Station> arrayList = (ArrayList<Station>) msg.obj;
                            if (arrayList != null && arrayList.size() > 0)
                            {
                                // Only the first station is used even if the list holds more.
                                Station Station_Milleage = arrayList.get(0);
                                if (Station_Milleage != null)
                                {
                                    SystemUtil.out("距离a："+StringHelper.getDistances(Station_Milleage.getLatitude(),
                                            Station_Milleage.getLongitude()));
                                    zk_tv_milleage.setText(StringHelper.getDistances(Station_Milleage.getLatitude(),
                                            Station_Milleage.getLongitude()));
                                    zk_tv_milleage1.setText(StringHelper.getDistances(Station_Milleage.getLatitude(),
                                            Station_Milleage.getLongitude()));
                                    zk_tv_milleage_2.setText(StringHelper.getDistances(Station_Milleage.getLatitude(),
                                            Station_Milleage.getLongitude()));
                                }
                            }
                        }
                        break;

                    // Codes 1112 and 11171 both replace currentStation and call ShowStationDetail;
                    // a failure keeps the previous station.
                    case 1112:
                        if (HandlerHelper.getFlag(msg) == 1)
                        {
                            currentStation = (Station) msg.obj;
                            SystemUtil.out("服务费："+currentStation.getElectricityPrice());
                            ShowStationDetail();
                        }
                        break;

                    case 11171:
                        if (HandlerHelper.getFlag(msg) == 1)
                        {
                            currentStation = (Station) msg.obj;
                            ShowStationDetail();
                        }
                        break;

                    // Battery result: a non-empty list shows both battery views and fills the list
                    // with its adapter, an empty list or a failure shows the no-battery texts, and
                    // a null list on success changes nothing.
                    case 1008:
                        if (HandlerHelper.getFlag(msg) == 1)
                        {
                            ArrayList<Battery> batteryArrayList=(ArrayList<Battery>)msg.obj;
                            if (batteryArrayList != null)
                            {
                                if (batteryArrayList.size() > 0)
                                {
                                    tv_nobatter.setVisibility(View.GONE);
                                    tv_nobatter1.setVisibility(View.GONE);
                                    zk_listview_batter.setVisibility(View.VISIBLE);
                                    zk_listview_batter1.setVisibility(View.VISIBLE);
                                    SystemUtil.out("电池数量："+batteryArrayList.size());
                                    zk_listview_batter1.setAdapter(new Adapter_Exchange_Batter_New(getActivity(), batteryArrayList));
                                    //设置电池
                                    ShowBatter(batteryArrayList);
                                }else {
                                    tv_nobatter.setVisibility(View.VISIBLE);
                                    tv_nobatter1.setVisibility(View.VISIBLE);
                                    zk_listview_batter.setVisibility(View.GONE);
                                    zk_listview_batter1.setVisibility(View.GONE);
                                }
                            }
                        }else {
                            zk_listview_batter.setVisibility(View.GONE);
                            zk_listview_batter1.setVisibility(View.GONE);
                            tv_nobatter.setVisibility(View.VISIBLE);
                            tv_nobatter1.setVisibility(View.VISIBLE);
                        }
                    break;
                    // Opens the system location settings screen with request code 0, so the result
                    // reaches onActivityResult with that code.
                    case 1012:
                        Intent mIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                        startActivityForResult(mIntent, 0);
                        break;
                    // The submit dialog is closed first so it is dismissed whatever the outcome.
                    case 10021:
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1)
                        {
                            ToastHelper.showCenterToast(getActivity(), "下单成功");
                            OdrOrder odrOrder=(OdrOrder)msg.obj;
                            Dialog_Order_Ok dialog_order_ok=new Dialog_Order_Ok();
                            // The confirmation dialog shows the order's expected amount formatted
                            // by getBigDecimalMoneyNull.
                            dialog_order_ok.ShowMsgDialog(getActivity(),
                                    StringHelper.getBigDecimalMoneyNull(odrOrder.getExpectedOrderAmount()));
                            // After a new order, both in-progress order queries are sent again so
                            // the order panels update.
                            new ApiHelper().Http_Get_Using_Order(getActivity(), handler);
                            new ApiHelper().Http_Get_Using_Charge_Order(getActivity(), handler);
                        }else {
                            // The failure text is read from the "message" key, while code 10022
                            // reads "data".
                            String data = msg.getData().getString("message");
                            ToastHelper.showCenterToast(getActivity(), data);
                        }
                        break;
                    // Cancel result: the submit dialog is closed in both branches, and a failure
                    // shows a short toast with the returned text.
                    case 10022:
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1)
                        {
                            ToastHelper.showCenterToast(getActivity(), "取消订单成功");
                        }else {
                            String data = msg.getData().getString("data");
                            ToastHelper.showToastShort(getActivity(), data);
                        }
                        break;
                    // Vehicle list: every vehicle is checked and each one with isMaster equal to 1
                    // overwrites vin and plate, so the last master wins; for example [A master, B,
                    // C master] gives C's values.
                    case  11000:
                        if (HandlerHelper.getFlag(msg) == 1)
                        {
                            list_car=(ArrayList<Vehicle>)msg.obj;
                            if (list_car != null)
                            {
                                SystemUtil.out("车辆列表："+list_car.size());
                                // With no master vehicle, or an empty list, vin and plate keep
                                // their previous values.
                                if (list_car.size() > 0)
                                {
                                    for (int i=0;i<list_car.size();i++)
                                    {
                                        if (StringHelper.getIntegerNull(list_car.get(i).getIsMaster()).intValue() == 1)
                                        {
                                            SystemUtil.out("车辆列表：vin"+list_car.get(i).getVin());
                                            SystemUtil.out("车辆列表：plate"+list_car.get(i).getPlate());
                                            vin=list_car.get(i).getVin();
                                            plate=list_car.get(i).getPlate();
                                        }
                                    }
                                }
                            }

                        }
                        break;

                    // In-progress order list: only the first order is used, and it drives the
                    // second panel and the same single-station query as code 1010.
                    case 101011:
                    if (HandlerHelper.getFlag(msg) == 1)
                    {
                        SystemUtil.out("进行中订单：1");
                        ArrayList<OdrOrder> arrayList=(ArrayList<OdrOrder>)msg.obj;
                        if (arrayList != null)
                        {
                            if (arrayList.size() != 0)
                            {
                                OdrOrder odrOrder=arrayList.get(0);
                                if (odrOrder != null)
                                {
                                    SystemUtil.out("进行中订单：2");
                                    View_Order_Ing1.setVisibility(View.VISIBLE);
                                    currentOrder = odrOrder;

                                    order_ing_plate1.setText(StringHelper.getStringNull(currentOrder.getPlate()));
                                    isHasCurrentOrder = true;
                                    onChangeBg(true);
                                    if (loc_latlng != null)
                                    {
                                        new ApiHelper().Http_Get_Station_Search_List_One(getActivity().getApplication(), handler,
                                                currentOrder.getStationNo(), loc_latlng.latitude, loc_latlng.longitude);
                                    }

                                }else {
                                    View_Order_Ing1.setVisibility(View.GONE);
                                    isHasCurrentOrder = false;
                                    onChangeBg(false);
                                }
                            }else {
                                // An empty list, a null first element, a null list, flag 2 or any
                                // other flag all hide the second panel and clear the flag.
                                View_Order_Ing1.setVisibility(View.GONE);
                                isHasCurrentOrder = false;
                                onChangeBg(false);
                            }
                        }else {
                            View_Order_Ing1.setVisibility(View.GONE);
                            isHasCurrentOrder = false;
                            onChangeBg(false);
                        }

                    }else if(HandlerHelper.getFlag(msg) == 2)
                    {
                        View_Order_Ing1.setVisibility(View.GONE);
                        isHasCurrentOrder = false;
                        onChangeBg(false);
                    }else {
                        View_Order_Ing1.setVisibility(View.GONE);
                        isHasCurrentOrder = false;
                        onChangeBg(false);
                    }
                    break;

                    // Result after returning from a selection; ShowSuggestion runs on success
                    // whichever branch was taken.
                    case 120011:
                        SystemUtil.out("选择回来");
                        if (HandlerHelper.getFlag(msg) == 1)
                        {
                            if (Lin_Search_Up.getVisibility() == View.GONE)
                            {
                                //设置数据
                                stationArrayList = (ArrayList<Station>) msg.obj;
                                // The search panel is GONE, so the payload becomes the station
                                // list and its first station is shown.
                                ShowStationList(0);
                            }else {
                                // 更新Marker
                                clearStationMarker();
                                //创建地标
                               addMarker(0);
                            }
                            ShowSuggestion();
                        }else {
                            // On failure the markers are cleared, the suggestion list is hidden
                            // and the no-data text shown.
                            clearStationMarker();
                            listview.setVisibility(View.GONE);
                            tv_suggest_no_data.setVisibility(View.VISIBLE);
                        }

                        break;

                    // Asks the user to confirm calling the station's contact number; the dialog is
                    // given this handler and code 118, the code handled just below.
                    case 117:
                        new Dialog_Message();
                        Dialog_Message.ShowMsgDialog(getActivity(), "是否确认拨打站点电话" + Public_Data.contact_phone, handler, 118);
                        break;
                    case 118:
                        // Confirmation arrives as code 118, which starts the call-phone permission
                        // request.
                        requestCallPhonePermission();
                        break;

                    case 119:
                        // Code 119 starts the general permission request.
                        RequestPermissions();
                        break;

                }
            }
        };
    }

}
