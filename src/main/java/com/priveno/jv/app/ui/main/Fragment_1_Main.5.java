package com.priveno.jv.app.ui.main;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.AMapHelper;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message_Gps;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout3;
import com.priveno.jv.app.frame.view.widget.TabListener;
import com.priveno.jv.app.ui.car.Activity_Car_List;
import com.priveno.jv.app.ui.charge.Activity_Charge_Order_Ing;
import com.priveno.jv.app.ui.charge.Activity_Charge_Select;
import com.priveno.jv.app.ui.charge.Activity_Help;
import com.priveno.jv.app.ui.charge.Activity_Station_Charge_Detail;
import com.priveno.jv.app.ui.charge.Activity_Station_Time_Electricity_Price_List;
import com.priveno.jv.app.ui.charge.IC_ZBar_Scan_Activity;
import com.priveno.jv.app.ui.order.Activity_Order_Book;
import com.priveno.jv.app.util.LogUtil;

/**
 * 底部1
 */
public class Fragment_1_Main extends Fragment implements AMapLocationListener, ObservableScrollView.OnScrollStateChangedListener, ObservableScrollView.OnScrolledEndChangedListener,
        ObservableScrollView.OnScrollPageNumChangedListener

{

    //    HD_1_slideLayout
    @ContentWidget(id = R.id.HD_1_slideLayout)
    SlideBottomLayout HD_1_slideLayout;

    //    CD_3_slideLayout
    @ContentWidget(id = R.id.CD_3_slideLayout)
    SlideBottomLayout3 CD_3_slideLayout;

    //    HD_Building_SlideLayout
    @ContentWidget(id = R.id.HD_Building_SlideLayout)
    SlideBottomLayout HD_Building_SlideLayout;

    //    HD_2_ScrollView
    @ContentWidget(id = R.id.HD_2_ScrollView)
    LinearLayout HD_2_ScrollView;

    @ContentWidget(id = R.id.home_notice_text_line_more)
    TextView home_notice_text_line_more;

    @ContentWidget(click = "onClick")
    RelativeLayout home_notice_base_relative;

    @ContentWidget(click = "onClick")
    ImageView menu_collect, menu_out, menu_dw, menu_message;

    //android:id="@+id/f_menu_collect"  android:id="@+id/f_menu_dw"
    @ContentWidget(click = "onClick")
    ImageView f_menu_collect, f_menu_dw;

    //点击展开 android:id="@+id/lin_click_expand"
    @ContentWidget(click = "onClick")
    LinearLayout lin_click_expand, lin_search_click_top, lin_search_click_center, lin_search_click_bottom;

    //  android:id="@+id/zk_click_lxdh"
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_lxdh, zk_click_lxdh1, zk_click_lxdh2;

    //android:id="@+id/lin_price_list_2"
    @ContentWidget(click = "onClick")
    LinearLayout lin_price_list_2;

    //    android:id="@+id/zk_click_add_lin"
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_add_lin, zk_click_add_lin1;

    @ContentWidget(id = R.id.Lin_Search_Up)
    LinearLayout Lin_Search_Up;

    //    android:id="@+id/charge_ok"
    @ContentWidget(click = "onClick")
    TextView charge_ok;

    //    android:id="@+id/lin_click_expand1"
    @ContentWidget(click = "onClick")
    LinearLayout lin_click_expand1;

    //    android:id="@+id/click_arrow"
    @ContentWidget(click = "onClick")
    ImageView click_arrow;


    //    android:id="@+id/home_user_top_master_plate_linear_layout"
    @ContentWidget(click = "onClick")
    LinearLayout home_user_top_master_plate_linear_layout;


    //    android:id="@+id/ic_home_show_battery_list_linear"
    @ContentWidget(click = "onClick")
    LinearLayout ic_home_show_battery_list_linear, ic_home_hidden_battery_list_linear;

    // 电量类型选择
    @ContentWidget(click = "onClick")
    LinearLayout ic_home_show_battery_station_type_linear_1, ic_home_show_battery_station_type_linear_2,
            ic_home_show_battery_station_type_linear_3, ic_home_show_battery_station_type_linear_4;

    @ContentWidget(click = "onClick")
    LinearLayout ic_home_hidden_battery_station_type_linear_1, ic_home_hidden_battery_station_type_linear_2,
            ic_home_hidden_battery_station_type_linear_3, ic_home_hidden_battery_station_type_linear_4;


    //    android:id="@+id/home_station_wx_share"
    @ContentWidget(click = "onClick")
    LinearLayout home_station_wx_share;

    //    android:id="@+id/battery_station_building_line_click_expand"
    @ContentWidget(click = "onClick")
    LinearLayout battery_station_building_line_click_expand;

    //android:id="@+id/zk_click_add_lin_2"
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_add_lin_2;

    //android:id="@+id/lin_click_expand_2"
    @ContentWidget(click = "onClick")
    LinearLayout lin_click_expand_2;

    //   android:id="@+id/battery_lin_price_list_1"  android:id="@+id/battery_lin_price_list_2"
    @ContentWidget(click = "onClick")
    LinearLayout battery_lin_price_list_1, battery_lin_price_list_2;

    //    android:id="@+id/battery_station_building_add_line"
    @ContentWidget(click = "onClick")
    LinearLayout battery_station_building_add_line;


    //点击订单进行中
//android:id="@+id/View_Order_Ing"
    @ContentWidget(click = "onClick")
    LinearLayout View_Order_Ing, View_Order_Ing1;

    //首页tab切换
    @ContentWidget(click = "onClick")
    LinearLayout lin_item_2, lin_item_3;


    private static final int Http_Get_Electricity_Price_List = 41;

    //扫码 android:id="@+id/scan"
    @ContentWidget(click = "onClick")
    ImageView menu_dw1, scan, scan1;

    private Handler handler;
    private Station currentStation;
    private Vehicle selectVehicle;
    private OdrOrder currentOrder;
    private boolean isLogin;
    private TabListener tabListener;

    /**
     * Single click handler for every view bound with click = "onClick". Location buttons are
     * checked before the switch, so they are handled even though they have no case of their own.
     */
    public void onClick(View v) {
        // This runs for menu_dw and menu_dw1 before the switch, and the switch then finds no
        // matching case for these ids.
        if (v.getId() == R.id.menu_dw || v.getId() == R.id.menu_dw1) {
            menu_dw_on_click();
        }
        switch (v.getId()) {
            case R.id.View_Order_Ing:
                // Without an order in progress there is nothing to open, so the user gets a toast
                // and no screen starts.
                if (currentOrder == null) {
                    ToastHelper.showCenterToast(getActivity(), "当前订单不存在");
                    return;
                }

                //interfaceNo有值表示已选枪
                if (StringHelper.isStringNull(currentOrder.getInterfaceNo())) {
                    // With no interface number, no gun has been chosen yet, so the booking screen
                    // opens. The order number goes through Public_Data rather than an intent
                    // extra.
                    Public_Data.orderNo = currentOrder.getOrderNo();
                    IntentHelper.startActivity(getActivity(), Activity_Order_Book.class);
                    return;
                }
                // Only reached once a gun is chosen. The charging screen needs both the order
                // number and the gun's interface number as connectorId.
                Intent x = new Intent(getActivity(), Activity_Charge_Order_Ing.class);
                x.putExtra("orderNo", currentOrder.getOrderNo());
                x.putExtra("connectorId", currentOrder.getInterfaceNo());
                startActivity(x);
                break;
            case R.id.View_Order_Ing1:
                if (currentOrder == null) {
                    ToastHelper.showCenterToast(getActivity(), "当前订单不存在");
                    return;
                }
                if (StringHelper.isStringNull("pileNo")) {
                    Public_Data.orderNo = currentOrder.getOrderNo();
                    IntentHelper.startActivity(getActivity(), Activity_Order_Book.class);
                } else {
                    Intent y = new Intent(getActivity(), Activity_Charge_Order_Ing.class);
                    y.putExtra("orderNo", currentOrder.getOrderNo());
                    // getStringNull is applied here, while the View_Order_Ing branch passes
                    // getInterfaceNo unchanged.
                    y.putExtra("connectorId", StringHelper.getStringNull(currentOrder.getInterfaceNo()));
                    startActivity(y);
                }
                break;
            case R.id.scan: //扫码 android:id="@+id/scan"
                // Scanning needs a logged-in user. Without one the login screen opens instead.
                if (isLogin) {
                    IntentHelper.startActivity(getActivity(), IC_ZBar_Scan_Activity.class);
                } else {
                    IntentHelper.sendToLogin(getActivity());
                }
                break;
            case R.id.scan1: //扫码 android:id="@+id/scan1"
                LogUtil.Log("点击了scan1按钮");

                if (isLogin) {
                    IntentHelper.startActivity(getActivity(), IC_ZBar_Scan_Activity.class);
                } else {
                    IntentHelper.sendToLogin(getActivity());
                }
                break;
            case R.id.re_search_click_up:
                LogUtil.Log("点击xx");
                IntentHelper.startActivity(getActivity(), Activity_Search_Address_List.class);
                break;
            // 电量显示部分
            case R.id.ic_home_show_battery_station_type_linear_1: //android:id="@+id/ic_home_show_battery_station_type_linear_1"
            case R.id.ic_home_hidden_battery_station_type_linear_1: //android:id="@+id/ic_home_hidden_battery_station_type_linear_1"
                // The shown and hidden battery panels share the same four type buttons. Each
                // show/hidden pair maps to one index from 0 to 3.
                selectShowBatteryType(0);
                break;
            case R.id.ic_home_show_battery_station_type_linear_2:
            case R.id.ic_home_hidden_battery_station_type_linear_2:
                selectShowBatteryType(1);
                break;
            case R.id.ic_home_show_battery_station_type_linear_3:
            case R.id.ic_home_hidden_battery_station_type_linear_3:
                selectShowBatteryType(2);
                break;
            case R.id.ic_home_show_battery_station_type_linear_4:
            case R.id.ic_home_hidden_battery_station_type_linear_4:
                selectShowBatteryType(3);
                break;

            //点击展开 android:id="@+id/lin_click_expand"
            case R.id.lin_click_expand:
                HD_1_slideLayout.switchVisible();
                break;
            //android:id="@+id/lin_click_expand_2"
            case R.id.lin_click_expand_2:
                CD_3_slideLayout.switchVisible();
                break;
            case R.id.lin_search_click_top: //向下滑动
                searchItemDown();
                break;
            case R.id.lin_search_click_center: //向上滑动
                //滑动布局的显示与隐藏
                Lin_Search_Up.setVisibility(View.VISIBLE);
                searchItemOut();
                break;
            case R.id.lin_search_click_bottom: //向上滑动 底部中间
                Lin_Search_Up.setVisibility(View.VISIBLE);
                //滑动布局的显示与隐藏
                searchItemOut();
                break;
            case R.id.lin_search_up:
                IntentHelper.startActivity(getActivity(), Activity_Charge_Select.class);
                break;
            case R.id.zk_click_lxdh:
            case R.id.zk_click_lxdh1:
            case R.id.zk_click_lxdh2:
            case R.id.zk_click_lxdh3:
            case R.id.zk_click_phone:
            case R.id.zk_click_phone1:
                //点开电话 android:id="@+id/zk_click_phone"
            case R.id.zk_click_phone_2:

                // Every contact and phone button ends up in the same call action for the current
                // station.
                clickPhone();

                break;
            //android:id="@+id/lin_price_list_2"
            case R.id.lin_price_list_2:
                Intent price = new Intent(getActivity(), Activity_Station_Time_Electricity_Price_List.class);
                // currentStation is read here without a null check, so a station must already be
                // selected when this panel can be tapped.
                price.putExtra("stationNo", currentStation.getStationNo());
                startActivity(price);
                break;
            //  android:id="@+id/zk_click_navigation"
            case R.id.click_navigation:
            case R.id.zk_click_navigation1:
            case R.id.zk_click_navigation_2:
            case R.id.zk_click_navigation:
                // Navigation needs GPS. When GPS is off, the GPS dialog is shown with request code
                // 1012, which is answered through handler.
                if (AMapHelper.isGpsOpen(getActivity())) {
                    // The station's coordinates go through Public_Data for the route screen, not
                    // through the intent.
                    Public_Data.latLng_station = new LatLng(currentStation.getLatitude(), currentStation.getLongitude());
                    IntentHelper.startActivity(getActivity(), Activity_Road_Plane.class);
                } else {
                    Dialog_Message_Gps.ShowMsgDialog(getActivity(), handler, 1012);
                }
                break;
            //    android:id="@+id/zk_click_xlzy"
            case R.id.zk_click_xlzy:
            case R.id.zk_click_xlzy1:
            case R.id.zk_click_xlzy2:
            case R.id.zk_click_xlzy3:
                //点击了寻路指引
                if (currentStation.getGuideLink() != null) {
                    // The guide link is shown in the agreement page. The "xlzy" mode tells it to
                    // load loadXlzyUrl.
                    Intent intent = new Intent(getActivity(), Activity_Agreement.class);
                    intent.putExtra("way", "xlzy");
                    intent.putExtra("loadXlzyUrl", currentStation.getGuideLink());
                    startActivity(intent);
                } else {
                    ToastHelper.showCenterToast(getActivity(), "暂无寻路指引");
                }
                break;
            //android:id="@+id/zk_stop_suggest_linear_1"
            case R.id.zk_stop_suggest_linear_1:
            case R.id.zk_stop_suggest_linear_2:
                //提醒停车弹出框 zk_stop_suggest_linear
                if (currentStation != null && !"-".equals(currentStation.getParkingFeeRemark())) {
                    // A remark of "-" means no parking note, and that case falls through to the
                    // "no description" toast.
                    Dialog_Message.ShowBenefitsCardDescDialog(getActivity(), currentStation.getParkingFeeRemark());
                } else {
                    ToastHelper.showCenterToast(getActivity(), "暂无说明");
                }
                break;
            //    android:id="@+id/zk_click_add_lin"
            case R.id.zk_click_add_lin:
                //收藏按钮
                if (!is_zk_click_add_can_click) {
                    // Ignores taps while the one-second lock from a previous tap is still on, so
                    // one burst of taps sends only one collect or uncollect request.
                    return;
                }
                // The flag is cleared before the request is sent, and the delayed runnable sets it
                // back after 1000 ms whether or not the request finished.
                is_zk_click_add_can_click = false;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        is_zk_click_add_can_click = true;
                    }
                }, 1000);

                // An isCollected value of 1 means the station is already a favourite, so this tap
                // removes it. Any other value adds it. Removal passes the id as a string, while
                // adding passes the id object itself.
                if (currentStation.getIsCollected() == 1) {
                    //已经收藏了
                    new ApiHelper().Http_Delete_Station_Collect_Remove(getActivity(), handler, currentStation.getId().toString());
                } else {
                    //没有收藏进行以下
                    new ApiHelper().Http_Post_Station_Collect_Add(getActivity(), handler, currentStation.getId());
                }

                break;
            case R.id.click_add:
                // Unlike the other collect buttons, click_add has no one-second lock, so repeated
                // taps each send a request.
                if (currentStation.getIsCollected() == 1) {
                    //已经收藏了
                    new ApiHelper().Http_Delete_Station_Collect_Remove(getActivity(), handler, currentStation.getId().toString());
                } else {
                    //没有收藏进行以下
                    new ApiHelper().Http_Post_Station_Collect_Add(getActivity(), handler, currentStation.getId());
                }
                break;
            case R.id.zk_click_add_lin1:
                // This button has its own lock flag, separate from zk_click_add_lin, so the two
                // buttons do not block each other.
                if (!is_zk_click_add_can_click1) {
                    return;
                }
                // Cleared at once and set back after 1000 ms, the same pattern as the other
                // collect buttons.
                is_zk_click_add_can_click1 = false;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        is_zk_click_add_can_click1 = true;
                    }
                }, 1000);

                if (currentStation.getIsCollected() == 1) {
                    //已经收藏了
                    new ApiHelper().Http_Delete_Station_Collect_Remove(getActivity(), handler, currentStation.getId().toString());
                } else {
                    //没有收藏进行以下
                    new ApiHelper().Http_Post_Station_Collect_Add(getActivity(), handler, currentStation.getId());
                }
                break;
            case R.id.home_notice_base_relative:
                // The "more" text is only visible when there is a longer notice, and only then
                // does a tap open the notice detail screen.
                if (home_notice_text_line_more.getVisibility() == View.VISIBLE) {
                    IntentHelper.startActivity(getActivity(), Activity_Main_Notice_Detail.class);
                }
                break;

            case R.id.lin_item_2:
                // Tab indices 1 and 2 are passed to the host through tabListener, which must be
                // set before these tabs can be tapped.
                tabListener.onTabChange(1);
                break;
            case R.id.lin_item_3:
                tabListener.onTabChange(2);
                break;
            //android:id="@+id/menu_collect"
            case R.id.menu_collect:
                //点击左上角收藏的按钮
                if (isLogin) {
                    showCollectList();
                } else {
                    IntentHelper.sendToLogin(getActivity());
                }
                break;
            //android:id="@+id/f_menu_collect"
            case R.id.f_menu_collect:
                showCollectList();
                break;
            case R.id.f_menu_dw:
                // Locating is limited to once every 3 seconds. The flag is cleared right after
                // initLocation starts.
                if (isLocationCanClick) {
                    initLocation();
                    isLocationCanClick = false;
                    // If handler is null or the app is exiting, the reset is never posted, and
                    // isLocationCanClick stays false for this fragment.
                    if (handler != null && !isExitApp) {
                        //定位的时候不要疯狂的点击定位图标
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLocationCanClick = true;
                            }
                        }, 3 * 1000);
                    }
                }
                break;
            //android:id="@+id/menu_message"
            case R.id.menu_message:
                //点击左上角的消息图标
                IntentHelper.startActivity(getActivity(), Activity_Message_Center.class);
                break;
            //android:id="@+id/menu_out"
            case R.id.menu_out:
                // This passes a Fragment class to an Intent, the same way an Activity is started.
                startActivity(new Intent(getActivity(), Fragment_3_My.class));
                break;

            //   android:id="@+id/battery_lin_price_list_1"  android:id="@+id/battery_lin_price_list_2"
            case R.id.battery_lin_price_list_1:
            case R.id.battery_lin_price_list_2:
                Http_Get_Electricity_Price_List();
                break;
            //  android:id="@+id/battery_station_building_line_click_expand"
            case R.id.battery_station_building_line_click_expand:
                HD_Building_SlideLayout.switchVisible();
                break;

            //  android:id="@+id/battery_station_building_add_line"
            case R.id.battery_station_building_add_line:
                // Lock for the collect button in the building panel, released 1000 ms later like
                // the others.
                if (!is_zk_click_add_can_click3) {
                    return;
                }
                is_zk_click_add_can_click3 = false;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        is_zk_click_add_can_click3 = true;
                    }
                }, 1000);

                if (currentStation.getIsCollected() == 1) {
                    //已经收藏了
                    new ApiHelper().Http_Delete_Station_Collect_Remove(getActivity(), handler, currentStation.getId().toString());
                } else {
                    //没有收藏进行以下
                    new ApiHelper().Http_Post_Station_Collect_Add(getActivity(), handler, currentStation.getId());
                }
                break;

            //android:id="@+id/zk_click_add_lin_2"
            case R.id.zk_click_add_lin_2:
                LogUtil.Log("收藏点击1");

                // Lock for zk_click_add_lin_2, separate from the other collect buttons.
                if (!is_zk_click_add_can_click2) {
                    return;
                }
                is_zk_click_add_can_click2 = false;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        is_zk_click_add_can_click2 = true;
                    }
                }, 1000);

                if (currentStation.getIsCollected() == 1) {
                    LogUtil.Log("收藏点击2");
                    //已经收藏了
                    new ApiHelper().Http_Delete_Station_Collect_Remove(getActivity(), handler, currentStation.getId().toString());
                } else {
                    LogUtil.Log("收藏点击3");

                    //没有收藏进行以下
                    new ApiHelper().Http_Post_Station_Collect_Add(getActivity(), handler, currentStation.getId());
                }
                break;
            case R.id.home_station_wx_share:
                Intent te = new Intent(getActivity(), Activity_Help.class);
                // isHDZN switches the help screen to the mode chosen by that flag.
                te.putExtra("isHDZN", true);
                startActivity(te);
                break;

            case R.id.ic_home_show_battery_list_linear:
            case R.id.ic_home_hidden_battery_list_linear:
                //首页电站的电池
                Intent i = new Intent(getActivity(), Activity_Home_Station_Battery_List.class);
                // The battery list gets the station number and the chosen battery type, 0 to 3.
                // The vin is added only when a vehicle with a vin is selected.
                i.putExtra("stationNo", currentStation.getStationNo());
                i.putExtra("stationBatterySelectType", stationBatterySelectType);
                if (selectVehicle != null && selectVehicle.getVin() != null) {
                    i.putExtra("vin", selectVehicle.getVin());
                }
                startActivity(i);
                break;
            case R.id.home_user_top_master_plate_linear_layout:
                //首页点击车牌
                IntentHelper.startActivity(getActivity(), Activity_Car_List.class);
                // The station panel on the map is hidden after the car list starts, so it is not
                // left open on return.
                mapClickHideStation();
                break;
            case R.id.click_arrow:
                //点击了电站的详情

                Public_Data.station_recharge = currentStation;
//点击了跳转之后把模糊的距离记下来
                Public_Data.distance_recharge = zk_tv_milleage_2.getText().toString();
                // The detail screen gets the station through both Public_Data.station_recharge and
                // the stationNo extra.
                Intent m = new Intent(getActivity(), Activity_Station_Charge_Detail.class);
                m.putExtra("stationNo", currentStation.getStationNo());
                startActivity(m);
                break;

            //android:id="@+id/charge_ok"
            case R.id.charge_ok:
                initClick();
                break;

            //    android:id="@+id/lin_click_expand1"
            case R.id.lin_click_expand1:
                // Collapsing swaps views: the slide layout is made visible, the HD_2 scroll view
                // is hidden, and then the slide layout is folded with hide.
                HD_1_slideLayout.setVisibility(View.VISIBLE);
                HD_2_ScrollView.setVisibility(View.GONE);
                HD_1_slideLayout.hide();
                break;

        }

    }
}
