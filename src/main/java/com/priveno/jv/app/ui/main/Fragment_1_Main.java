/*
 * Runs the home map screen for finding battery-swap and charging stations, showing their details
 * and starting swap orders. onCreateView binds the widgets, builds the one Handler that every
 * reply returns to, and asks for the vehicle list. That reply, or a guest start, launches a
 * one-shot AMap fix, and the first fix moves the camera and requests stations around it. Station
 * replies pick a panel by station type and status; swap stations also load their battery types. An
 * order passes through initClick, createOrder, a pre-check, the vehicle and battery dialogs, an
 * add-check and the add request, all sharing currentStation, selectVehicle, vin, plate and static
 * Public_Data fields.
 */
package com.priveno.jv.app.ui.main;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout3;
import java.util.List;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ListView;
import android.widget.Scroller;
import androidx.viewpager.widget.ViewPager;
import cn.jpush.android.api.JPushInterface;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.priveno.jv.app.data.bean.Battery;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.data.dbhelper.SQL_OpenHelper;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.util.AMapHelper;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message_Gps;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message_Power;
import com.priveno.jv.app.frame.view.dialog.Dialog_Order_Select_Car;
import com.priveno.jv.app.frame.view.widget.TabListener;
import com.priveno.jv.app.util.CacheUtils;
import com.priveno.jv.app.util.ICCommom;
import com.priveno.jv.app.util.LogUtil;
import com.tencent.map.geolocation.TencentLocationManager;
import java.util.ArrayList;
import android.graphics.Paint;
import android.text.Layout;
import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.frame.util.HttpHelper;
import android.content.Intent;
import android.view.MotionEvent;
import com.amap.api.maps.CameraUpdateFactory;
import com.priveno.jv.app.data.bean.ICPreCheckEffect;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Order_Select_Battery;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.widget.ShortSlideListener;
import com.priveno.jv.app.ui.car.Activity_Car_List;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.ui.charge.Activity_Charge_Order_Ing;
import com.priveno.jv.app.ui.charge.Activity_Charge_Select;
import com.priveno.jv.app.ui.charge.Activity_Help;
import com.priveno.jv.app.ui.charge.Activity_Station_Charge_Detail;
import com.priveno.jv.app.ui.charge.Activity_Station_Time_Electricity_Price_List;
import com.priveno.jv.app.ui.charge.IC_ZBar_Scan_Activity;
import com.priveno.jv.app.ui.order.Activity_Order_Book;
import android.Manifest;
import androidx.core.content.ContextCompat;
import com.priveno.jv.app.data.bean.EvaluateStation;
import com.priveno.jv.app.data.bean.TimePrice;
import org.apache.commons.lang3.StringUtils;
import android.os.Message;
import android.provider.Settings;
import android.widget.AdapterView;
import com.priveno.jv.app.data.adapter.Adapter_Exchange_Batter_New;
import com.priveno.jv.app.data.adapter.Adapter_Search_Station_Default;
import com.priveno.jv.app.data.bean.ICAddOrderCheck;
import com.priveno.jv.app.data.bean.ICFlexBattery;
import com.priveno.jv.app.data.bean.ICVersionData;
import com.priveno.jv.app.data.bean.ICVersionUpdateData;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Order_Ok;
import com.priveno.jv.app.frame.view.dialog.Dialog_Version_Update;
import com.priveno.jv.app.frame.view.listview.Tools;
import com.priveno.jv.app.ui.car.Activity_Car_Bind;
import com.priveno.jv.app.ui.order.Activity_Battery_Order_Pay_Detail;
import java.util.Objects;
import android.graphics.Color;
import androidx.annotation.NonNull;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.MyLocationStyle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import com.amap.api.location.AMapLocation;
import com.priveno.jv.app.frame.util.ViewHelper;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import com.priveno.jv.app.frame.util.LatLngHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import java.util.Locale;
import android.view.animation.AccelerateInterpolator;
import androidx.viewpager.widget.PagerAdapter;
import com.bumptech.glide.Glide;
import com.priveno.jv.app.data.data.Public_Api;
import com.loopj.android.http.AsyncHttpClient;
import java.lang.reflect.Field;
import android.net.Uri;
import android.view.GestureDetector;
import com.amap.api.maps.model.LatLngBounds;
import com.priveno.jv.app.frame.view.dialog.Dialog_Phone;
import com.priveno.jv.app.data.bean.BatteryDetail;

/**
 * Main map fragment. Besides being a fragment, it is a location listener and a listener for scroll
 * state, scroll end and page number from ObservableScrollView. Widget fields are matched to views
 * by the ContentWidget annotation, either by the given id or, where only click = "onClick" is set,
 * with no explicit id.
 *
 * 主页面：初始化控件，以及控件交互事件处理
 *
 * 底部1
 *
 * Home map page. It shows stations around the map centre and refreshes orders, vehicles and unread
 * messages when it becomes visible or resumes. Results come back through handler, keyed by the
 * request codes below.
 *
 * Home map fragment. All network replies and dialog callbacks reach it through one Handler, keyed
 * by msg.what. HandlerHelper.getFlag(msg) == 1 marks a successful reply, and every other flag
 * takes the failure branch.
 *
 * Map page fragment. It shows the map, asks for location permission, reacts to its own location
 * updates and the scroll listeners it implements, and refreshes nearby stations when the user pans
 * the map.
 *
 * Main map screen. It takes location updates from the AMap client, centres the map on the first
 * usable fix, loads nearby stations, and shows station details in slide-up panels.
 *
 * Map screen fragment that fills the station detail panel, the search panel slide animations and
 * the scroll callbacks; all widgets are bound by id through ContentWidget, so they are null until
 * that binding has run.
 *
 * Hosts four banner pagers that share one image list; each pager has its own page views, indicator
 * dots, selected index and auto-play flag.
 *
 * Hosts four looping pagers (viewPager and viewPager_x move together, while viewPager1 and
 * viewPager_2 each move alone), plus the gesture listeners for the search panels and the map
 * marker click handler.
 */
public class Fragment_1_Main extends Fragment implements
		AMapLocationListener, ObservableScrollView.OnScrollStateChangedListener,
		ObservableScrollView.OnScrolledEndChangedListener, ObservableScrollView.OnScrollPageNumChangedListener {

	protected static final float FLIP_DISTANCE = 50;

	/**
	 * Swap-station detail panel. Its visibility also tells other code whether that panel is open:
	 * the car list reply, onResume, refreshData, menu_dw_on_click, mapClickHideStation and
	 * initAllBtn all branch on it.
	 */
	@ContentWidget(id = R.id.Scroll_View_Out)
	RelativeLayout Scroll_View_Out;
	
	//    HD_1_slideLayout
	@ContentWidget(id = R.id.HD_1_slideLayout)
	SlideBottomLayout HD_1_slideLayout;
	
	//    CD_3_slideLayout
	@ContentWidget(id = R.id.CD_3_slideLayout)
	SlideBottomLayout3 CD_3_slideLayout;
	
	//    HD_2_ScrollView
	@ContentWidget(id = R.id.HD_2_ScrollView)
	LinearLayout HD_2_ScrollView;
	
	/**
	 * Upper search panel. searchItemOut slides it up from below, and searchItemDown slides it back
	 * and hides it. Case 120011 treats GONE as the non-search state and then opens the centre
	 * suggestions instead of only redrawing markers.
	 */
	@ContentWidget(id = R.id.Lin_Search_Up)
	LinearLayout Lin_Search_Up;
	
	/**
	 * Touch strip of the upper search panel. initSliding feeds its events to gesturelistener1,
	 * where a downward fling closes the panel.
	 */
	@ContentWidget(id = R.id.Lin_Search_Up_Scroll)
	LinearLayout Lin_Search_Up_Scroll;
	
	/**
	 * Middle suggestion panel filled by ShowSuggestion_Center. It is sized 210 dp when the first
	 * station is a charging station and 235 dp otherwise, and showStation and ShowStationDetail
	 * hide it when one station opens.
	 */
	@ContentWidget(id = R.id.Lin_Search_Center)
	LinearLayout Lin_Search_Center;
	
	/**
	 * Touch strip of the middle panel. gesturelistener2 turns a downward fling into closing it and
	 * an upward fling into opening the upper panel.
	 */
	@ContentWidget(id = R.id.Lin_Search_Center_Scroll)
	LinearLayout Lin_Search_Center_Scroll;

	//圆点
	@ContentWidget(id = R.id.lin_circle)
	LinearLayout lin_circle;
	
	//圆点
	@ContentWidget(id = R.id.lin_circle1)
	LinearLayout lin_circle1;
	
	//圆点
	@ContentWidget(id = R.id.lin_circle_2)
	LinearLayout lin_circle_2;
	
	/**
	 * Dot row for viewPager_x. Like the other three dot rows, each station load empties it and
	 * refills it with one dot per real image.
	 */
	@ContentWidget(id = R.id.lin_circle_x)
	LinearLayout lin_circle_x;
	
	/**
	 * Wrapper of the order button. onShowOrHide shows it only together with the swap panel, and
	 * mapClickHideStation always hides it.
	 */
	@ContentWidget(id = R.id.lin_charge_ok)
	LinearLayout lin_charge_ok;
	
	//    android:id="@+id/charge_ok"
	@ContentWidget(click = "onClick")
	TextView charge_ok;
	
	//    HD_Building_SlideLayout
	@ContentWidget(id = R.id.HD_Building_SlideLayout)
	SlideBottomLayout HD_Building_SlideLayout;
	
	@ContentWidget(click="onClick")
	LinearLayout batter_plate_linear_layout;
	
	//    android:id="@+id/home_user_top_master_plate_linear_layout"
	// 顶部view 中 车牌
	@ContentWidget(click="onClick")
	LinearLayout home_user_top_master_plate_linear_layout;
	
	/**
	 * Top-bar plate text. The car list reply and case 402 write the current plate here.
	 */
	@ContentWidget(id = R.id.home_user_top_master_plate_text_view)
	TextView home_user_top_master_plate_text_view;
	
	// 1. 消息固定条 背景布局
	@ContentWidget(click = "onClick")
	RelativeLayout home_notice_base_relative;
	
	// 2. 消息条内 固定展示
	@ContentWidget(id = R.id.home_notice_text_line_1)
	TextView home_notice_text_line_1;
	/**
	 * The second and third notice lines both receive the text that follows the first line.
	 * setNoticeView shows one of them, or neither when the notice fits on one line.
	 */
	@ContentWidget(id = R.id.home_notice_text_line_2)
	TextView home_notice_text_line_2;
	@ContentWidget(id = R.id.home_notice_text_line_3)
	TextView home_notice_text_line_3;
	
	/**
	 * Underlined link. Its visibility marks a notice too long for two lines, and a tap on
	 * home_notice_base_relative opens the detail page only while the link is visible.
	 */
	@ContentWidget(id = R.id.home_notice_text_line_more)
	TextView home_notice_text_line_more;
	
	//点击展开 android:id="@+id/lin_click_expand"
	//底部展示栏 点击展开
	@ContentWidget(click = "onClick")
	LinearLayout lin_click_expand;
	
	//点击订单进行中
	//android:id="@+id/View_Order_Ing"
	@ContentWidget(click = "onClick")
	LinearLayout View_Order_Ing;
	
	/**
	 * Charging-order row, shown by the 101011 reply. A tap opens either the booking page or the
	 * charging page for currentOrder.
	 */
	@ContentWidget(click = "onClick")
	LinearLayout View_Order_Ing1;
	
	//    android:id="@+id/lin_click_expand1"
	@ContentWidget(click = "onClick")
	LinearLayout lin_click_expand1;
	
	@ContentWidget(click = "onClick")
	ImageView f_menu_search;
	
	//android:id="@+id/f_menu_collect"  android:id="@+id/f_menu_dw"
	@ContentWidget(click = "onClick")
	ImageView f_menu_collect;
	
	/**
	 * Alternate locate button. Its tap starts a fix under a 3 s lock but, unlike menu_dw, checks
	 * no permission and leaves isQueryStation alone. The map therefore moves only if no earlier
	 * fix has used up that flag.
	 */
	@ContentWidget(click="onClick")
	ImageView f_menu_dw;
	
	// 底部电池
	@ContentWidget(id = R.id.battery_station_building_address)
	TextView battery_station_building_address;
	
	/**
	 * Name, address, distance and status widgets of HD_Building_SlideLayout, the panel that
	 * initStation_jsz_HD_Out fills for stations with status 3 or 6.
	 */
	@ContentWidget(id = R.id.battery_station_building_name)
	TextView battery_station_building_name;
	
	@ContentWidget(id = R.id.battery_station_building_milleage)
	TextView battery_station_building_milleage;
	
	@ContentWidget(id = R.id.battery_station_building_add)
	ImageView battery_station_building_add;
	
	@ContentWidget(id = R.id.battery_station_building_status)
	TextView battery_station_building_status;
	
	@ContentWidget(id = R.id.battery_station_building_status_view)
	View battery_station_building_status_view;
	
	//    android:id="@+id/battery_station_building_line_click_expand"
	//电站展开 打开电站弹框的bottom展开
	@ContentWidget(click="onClick")
	LinearLayout battery_station_building_line_click_expand;
	
	@ContentWidget(id = R.id.battery_station_building_status_linear)
	LinearLayout battery_station_building_status_linear;
	
	//    android:id="@+id/battery_station_building_add_line"
	@ContentWidget(click="onClick")
	LinearLayout battery_station_building_add_line;
	
	// 电站详情
	@ContentWidget(id = R.id.battery_station_detail_text_view)
	TextView battery_station_detail_text_view;
	

	/**
	 * Order number returned by a failed add-check. Case 120 opens the payment detail page for it
	 * when it is not empty.
	 */
	private String addFailOrderNo;
	
	/**
	 * Permission request code for fine location; requestPermissions and onRequestPermissionsResult
	 * use the literal 103, the same value. HTTP_GET_MESSAGE_LIST_LOADMORE also has the value 103,
	 * but permission codes and handler what values travel on separate paths.
	 */
	public static final int RequestCode_Location = 103;
	/**
	 * Permission request code for CALL_PHONE. A grant in onRequestPermissionsResult goes straight
	 * to callPhone.
	 */
	public static final int RequestCode_CallPhone = 102;
	/**
	 * onActivityResult compares against the literal 100, the same value.
	 */
	private static final int Request_Code_Select_Address = 100;

	/**
	 * Handler what codes for replies. initHandler matches several of them by literal value, so
	 * changing a constant here without its case label separates the request from its handler.
	 */
	private static final int Http_Get_Station_List_Get_Near_By_Bug = 10; // 获取附近站列表
	/**
	 * Reply code of Http_Get_Station_List. Case 3 narrows the list to its nearest distance band,
	 * then opens either the centre suggestions or a station chosen elsewhere.
	 */
	private static final int Http_Get_Station_List = 3;
	/**
	 * Reply code of the same station query when it comes from a marker tap with a negative index.
	 * Case 30 opens the first returned station at once.
	 */
	private static final int Http_Get_Station_List_Click = 30;
	/**
	 * Reply code of the notice request. Its text goes to setNoticeView, and a failure passes an
	 * empty string, which hides the bar.
	 */
	private static final int Http_Get_Station_Swap_News = 5003;
	private static final int Http_Get_Station_Search_List = 12;
	/**
	 * Reply code of the pre-check. A success stores the server message and continues to vehicle
	 * detail or straight to the order dialog.
	 */
	private static final int Http_Get_Order_Pre_Check_Effect = 132;
	
	/**
	 * Reply code of the price list. Case 41 opens the price page only when the station has at
	 * least one time price.
	 */
	private static final int Http_Get_Electricity_Price_List = 41;
	/**
	 * Same value as the 9 passed to Http_Get_Message_Not_Read_Count. Case 9 turns the unread dot
	 * on for any non-empty reply list.
	 */
	private static final int Http_Count_All = 9;
	private static final int RequestCode_Search_Address = 8;

	/**
	 * Reply code used by Http_Get_Message_List for the station evaluation page.
	 */
	private static final int HTTP_GET_MESSAGE_LIST = 101;
	private static final int HTTP_GET_MESSAGE_LIST_LOADMORE = 103;

	/**
	 * Reply code of the order list. Case 401 shows the first order as the current one.
	 */
	private static final int HTTP_GET_ORDER_LIST = 401;

	/**
	 * Map taken from mapView once in init. showLastLocation, both location callbacks and the
	 * marker code all use it, so initMapView must run before them.
	 */
	private AMap aMap;

	/**
	 * What value handed to Dialog_Message_Gps. Case 1012 opens the system location settings.
	 */
	public static final int Click_Open_Gps = 1012; // 打开gps

	/**
	 * Phone flow: Dialog_Phone reports with 117, the confirmation dialog reports with 118, and 118
	 * requests CALL_PHONE before dialing.
	 */
	private static final int DIALOG_PHONE_ASK = 117; // 拨打电话
	private static final int DIALOG_PHONE_OK = 118; // 拨打电话成功
	/**
	 * Case 119 asks for location permission.
	 */
	private static final int DIALOG_POWER = 119; // 当前电量不够
	/**
	 * Confirm code of the car dialog. Case 6 checks the vehicle's authentication and sends the
	 * add-check.
	 */
	private static final int Click_Order_Sure1 = 6;
	/**
	 * Case 16 sends the add request directly, with selectBattery's feature code.
	 */
	private static final int Click_Order_Sure2 = 16;
	private static final int Click_Order_Ok = 7;
	/**
	 * Reselect code of the car dialog in the battery flow. Case 17 reopens the battery dialog with
	 * the previous choice.
	 */
	private static final int Click_Order_Cancel = 17;
	/**
	 * Pay button code of the unpaid-order dialog. Case 120 opens payment for addFailOrderNo.
	 */
	private static final int DIALOG_ORDER_PAY = 120;
	/**
	 * Button codes given to Dialog_Order_Ok after an order is created. 306 opens card purchase for
	 * selectVehicle; 307 waits for the current order and then opens it.
	 */
	private static final int Click_Push_Buy_Card = 306;
	private static final int Click_Push_Order_Detail = 307;
	private static final int Click_Order_Select_Car = 116; // 选择车辆
	/**
	 * Reply code of the vehicle list. Case 308 records the master VIN and type in Public_Data and
	 * starts location in both branches.
	 */
	private static final int Http_Get_Vehicle_List = 308;
	/*加载车辆详情信息*/
	private static final int Http_Get_Vehicle_Detail = 131;
	
	/**
	 * Action code of the authentication dialog. Case 1080 opens car binding for the vehicle at
	 * Public_Data.order_car_position.
	 */
	public static final int AUTHENTICATION_DIALOG = 1080;

	/**
	 * Widget lists that setBatteryListData fills in slot order, so index i holds slot i+1.
	 * selectShowBatteryType and ShowBatter loop over fixed counts of 5 rows and 4 tabs, so each
	 * list must keep that size.
	 */
	private List<LinearLayout> ic_home_show_battery_list_linears;
	private List<ImageView> ic_home_show_battery_list_images;
	private List<TextView> ic_home_show_battery_list_text_lefts;
	private List<TextView> ic_home_show_battery_list_text_centers;
	private List<TextView> ic_home_show_battery_list_text_rights;

	/**
	 * Same lists for the expanded copy of the battery block. Every battery update is applied to
	 * both copies.
	 */
	private List<LinearLayout> ic_home_hidden_battery_list_linears;
	private List<ImageView> ic_home_hidden_battery_list_images;
	private List<TextView> ic_home_hidden_battery_list_text_lefts;
	private List<TextView> ic_home_hidden_battery_list_text_centers;
	private List<TextView> ic_home_hidden_battery_list_text_rights;
	
	/**
	 * Four energy tabs; a tap on tab k calls selectShowBatteryType(k-1).
	 */
	private List<TextView> ic_home_show_battery_type_texts;
	private List<View> ic_home_show_battery_type_lines;
	private List<LinearLayout> ic_home_show_battery_type_linears;
	
	private List<TextView> ic_home_hidden_battery_type_texts;
	private List<View> ic_home_hidden_battery_type_lines;
	private List<LinearLayout> ic_home_hidden_battery_type_linears;

	//    android:id="@+id/ic_home_show_battery_list_linear"
	// 电池列表可拉动列表框
	@ContentWidget(click="onClick")
	LinearLayout ic_home_show_battery_list_linear;
	/**
	 * Rows 1 to 5 of the collapsed battery list, each with an icon and left, centre and right
	 * texts. Rows beyond the selected type's battery count stay INVISIBLE.
	 */
	@ContentWidget(id=R.id.ic_home_show_battery_list_image_1)
	ImageView ic_home_show_battery_list_image_1;
	@ContentWidget(id=R.id.ic_home_show_battery_list_text_left_1)
	TextView ic_home_show_battery_list_text_left_1;
	@ContentWidget(id=R.id.ic_home_show_battery_list_text_center_1)
	TextView ic_home_show_battery_list_text_center_1;
	@ContentWidget(id=R.id.ic_home_show_battery_list_text_right_1)
	TextView ic_home_show_battery_list_text_right_1;
	@ContentWidget(id=R.id.ic_home_show_battery_list_linear_1)
	LinearLayout ic_home_show_battery_list_linear_1;

	@ContentWidget(id=R.id.ic_home_show_battery_list_image_2)
	ImageView ic_home_show_battery_list_image_2;
	@ContentWidget(id=R.id.ic_home_show_battery_list_text_left_2)
	TextView ic_home_show_battery_list_text_left_2;
	@ContentWidget(id=R.id.ic_home_show_battery_list_text_center_2)
	TextView ic_home_show_battery_list_text_center_2;
	@ContentWidget(id=R.id.ic_home_show_battery_list_text_right_2)
	TextView ic_home_show_battery_list_text_right_2;
	@ContentWidget(id=R.id.ic_home_show_battery_list_linear_2)
	LinearLayout ic_home_show_battery_list_linear_2;

	@ContentWidget(id=R.id.ic_home_show_battery_list_image_3)
	ImageView ic_home_show_battery_list_image_3;
	@ContentWidget(id=R.id.ic_home_show_battery_list_text_left_3)
	TextView ic_home_show_battery_list_text_left_3;
	@ContentWidget(id=R.id.ic_home_show_battery_list_text_center_3)
	TextView ic_home_show_battery_list_text_center_3;
	@ContentWidget(id=R.id.ic_home_show_battery_list_text_right_3)
	TextView ic_home_show_battery_list_text_right_3;
	@ContentWidget(id=R.id.ic_home_show_battery_list_linear_3)
	LinearLayout ic_home_show_battery_list_linear_3;

	@ContentWidget(id=R.id.ic_home_show_battery_list_image_4)
	ImageView ic_home_show_battery_list_image_4;
	@ContentWidget(id=R.id.ic_home_show_battery_list_text_left_4)
	TextView ic_home_show_battery_list_text_left_4;
	@ContentWidget(id=R.id.ic_home_show_battery_list_text_center_4)
	TextView ic_home_show_battery_list_text_center_4;
	@ContentWidget(id=R.id.ic_home_show_battery_list_text_right_4)
	TextView ic_home_show_battery_list_text_right_4;
	@ContentWidget(id=R.id.ic_home_show_battery_list_linear_4)
	LinearLayout ic_home_show_battery_list_linear_4;

	@ContentWidget(id=R.id.ic_home_show_battery_list_image_5)
	ImageView ic_home_show_battery_list_image_5;
	@ContentWidget(id=R.id.ic_home_show_battery_list_text_left_5)
	TextView ic_home_show_battery_list_text_left_5;
	@ContentWidget(id=R.id.ic_home_show_battery_list_text_center_5)
	TextView ic_home_show_battery_list_text_center_5;
	@ContentWidget(id=R.id.ic_home_show_battery_list_text_right_5)
	TextView ic_home_show_battery_list_text_right_5;
	@ContentWidget(id=R.id.ic_home_show_battery_list_linear_5)
	LinearLayout ic_home_show_battery_list_linear_5;

	/**
	 * Rows 1 to 5 of the expanded battery list, mirroring the collapsed rows.
	 */
	@ContentWidget(id=R.id.ic_home_hidden_battery_list_image_1)
	ImageView ic_home_hidden_battery_list_image_1;
	@ContentWidget(id=R.id.ic_home_hidden_battery_list_text_left_1)
	TextView ic_home_hidden_battery_list_text_left_1;
	@ContentWidget(id=R.id.ic_home_hidden_battery_list_text_center_1)
	TextView ic_home_hidden_battery_list_text_center_1;
	@ContentWidget(id=R.id.ic_home_hidden_battery_list_text_right_1)
	TextView ic_home_hidden_battery_list_text_right_1;
	@ContentWidget(id=R.id.ic_home_hidden_battery_list_linear_1)
	LinearLayout ic_home_hidden_battery_list_linear_1;

	@ContentWidget(id=R.id.ic_home_hidden_battery_list_image_2)
	ImageView ic_home_hidden_battery_list_image_2;
	@ContentWidget(id=R.id.ic_home_hidden_battery_list_text_left_2)
	TextView ic_home_hidden_battery_list_text_left_2;
	@ContentWidget(id=R.id.ic_home_hidden_battery_list_text_center_2)
	TextView ic_home_hidden_battery_list_text_center_2;
	@ContentWidget(id=R.id.ic_home_hidden_battery_list_text_right_2)
	TextView ic_home_hidden_battery_list_text_right_2;
	@ContentWidget(id=R.id.ic_home_hidden_battery_list_linear_2)
	LinearLayout ic_home_hidden_battery_list_linear_2;

	@ContentWidget(id=R.id.ic_home_hidden_battery_list_image_3)
	ImageView ic_home_hidden_battery_list_image_3;
	@ContentWidget(id=R.id.ic_home_hidden_battery_list_text_left_3)
	TextView ic_home_hidden_battery_list_text_left_3;
	@ContentWidget(id=R.id.ic_home_hidden_battery_list_text_center_3)
	TextView ic_home_hidden_battery_list_text_center_3;
	@ContentWidget(id=R.id.ic_home_hidden_battery_list_text_right_3)
	TextView ic_home_hidden_battery_list_text_right_3;
	@ContentWidget(id=R.id.ic_home_hidden_battery_list_linear_3)
	LinearLayout ic_home_hidden_battery_list_linear_3;

	@ContentWidget(id=R.id.ic_home_hidden_battery_list_image_4)
	ImageView ic_home_hidden_battery_list_image_4;
	@ContentWidget(id=R.id.ic_home_hidden_battery_list_text_left_4)
	TextView ic_home_hidden_battery_list_text_left_4;
	@ContentWidget(id=R.id.ic_home_hidden_battery_list_text_center_4)
	TextView ic_home_hidden_battery_list_text_center_4;
	@ContentWidget(id=R.id.ic_home_hidden_battery_list_text_right_4)
	TextView ic_home_hidden_battery_list_text_right_4;
	@ContentWidget(id=R.id.ic_home_hidden_battery_list_linear_4)
	LinearLayout ic_home_hidden_battery_list_linear_4;

	@ContentWidget(id=R.id.ic_home_hidden_battery_list_image_5)
	ImageView ic_home_hidden_battery_list_image_5;
	@ContentWidget(id=R.id.ic_home_hidden_battery_list_text_left_5)
	TextView ic_home_hidden_battery_list_text_left_5;
	@ContentWidget(id=R.id.ic_home_hidden_battery_list_text_center_5)
	TextView ic_home_hidden_battery_list_text_center_5;
	@ContentWidget(id=R.id.ic_home_hidden_battery_list_text_right_5)
	TextView ic_home_hidden_battery_list_text_right_5;
	@ContentWidget(id=R.id.ic_home_hidden_battery_list_linear_5)
	LinearLayout ic_home_hidden_battery_list_linear_5;
	
	// 电站类型切换区域
	@ContentWidget(id=R.id.ic_home_show_battery_station_type_text_1)
	TextView ic_home_show_battery_station_type_text_1;
	/**
	 * Each tab has a text, an underline and a tap area. Only the selected tab's underline is
	 * VISIBLE; the others are INVISIBLE rather than GONE, so the tabs keep their width.
	 */
	@ContentWidget(id=R.id.ic_home_show_battery_station_type_line_1)
	View ic_home_show_battery_station_type_line_1;
	// 电量类型选择
	@ContentWidget(click="onClick")
	LinearLayout ic_home_show_battery_station_type_linear_1;
	
	@ContentWidget(id=R.id.ic_home_show_battery_station_type_text_2)
	TextView ic_home_show_battery_station_type_text_2;
	@ContentWidget(id=R.id.ic_home_show_battery_station_type_line_2)
	View ic_home_show_battery_station_type_line_2;
	@ContentWidget(click="onClick")
	LinearLayout ic_home_show_battery_station_type_linear_2;
	
	@ContentWidget(id=R.id.ic_home_show_battery_station_type_text_3)
	TextView ic_home_show_battery_station_type_text_3;
	@ContentWidget(id=R.id.ic_home_show_battery_station_type_line_3)
	View ic_home_show_battery_station_type_line_3;
	@ContentWidget(click="onClick")
	LinearLayout ic_home_show_battery_station_type_linear_3;
	
	@ContentWidget(id=R.id.ic_home_show_battery_station_type_text_4)
	TextView ic_home_show_battery_station_type_text_4;
	@ContentWidget(id=R.id.ic_home_show_battery_station_type_line_4)
	View ic_home_show_battery_station_type_line_4;
	@ContentWidget(click="onClick")
	LinearLayout ic_home_show_battery_station_type_linear_4;
	
	/**
	 * Expanded-copy tabs. A tap on either copy selects the same type in both.
	 */
	@ContentWidget(click="onClick")
	LinearLayout ic_home_hidden_battery_station_type_linear_1;
	@ContentWidget(id=R.id.ic_home_hidden_battery_station_type_text_1)
	TextView ic_home_hidden_battery_station_type_text_1;
	/*全国电站UI及逻辑处理(与附近电站公用)*/
	@ContentWidget(id=R.id.ic_home_hidden_battery_station_type_line_1)
	View ic_home_hidden_battery_station_type_line_1;
	
	@ContentWidget(click="onClick")
	LinearLayout ic_home_hidden_battery_station_type_linear_2;
	@ContentWidget(id=R.id.ic_home_hidden_battery_station_type_text_2)
	TextView ic_home_hidden_battery_station_type_text_2;
	@ContentWidget(id=R.id.ic_home_hidden_battery_station_type_line_2)
	View ic_home_hidden_battery_station_type_line_2;
	
	@ContentWidget(click="onClick")
	LinearLayout ic_home_hidden_battery_station_type_linear_3;
	@ContentWidget(id=R.id.ic_home_hidden_battery_station_type_text_3)
	TextView ic_home_hidden_battery_station_type_text_3;
	@ContentWidget(id=R.id.ic_home_hidden_battery_station_type_line_3)
	View ic_home_hidden_battery_station_type_line_3;
	
	@ContentWidget(click="onClick")
	LinearLayout ic_home_hidden_battery_station_type_linear_4;
	@ContentWidget(id=R.id.ic_home_hidden_battery_station_type_text_4)
	TextView ic_home_hidden_battery_station_type_text_4;
	@ContentWidget(id=R.id.ic_home_hidden_battery_station_type_line_4)
	View ic_home_hidden_battery_station_type_line_4;
	
	// 电池列表展开栏
	@ContentWidget(click="onClick")
	LinearLayout ic_home_hidden_battery_list_linear;
	
	/**
	 * Tab rows of both copies. ShowBatter sets them GONE when the station has no batteries.
	 */
	@ContentWidget(id=R.id.ic_home_hidden_battery_station_type_linear)
	LinearLayout ic_home_hidden_battery_station_type_linear;
	
	@ContentWidget(id=R.id.ic_home_show_battery_station_type_linear)
	LinearLayout ic_home_show_battery_station_type_linear;
	
	//    android:id="@+id/home_station_wx_share"
	@ContentWidget(click="onClick")
	LinearLayout home_station_wx_share;
	
	//   android:id="@+id/battery_lin_price_list_1"  android:id="@+id/battery_lin_price_list_2"
	@ContentWidget(click="onClick")
	LinearLayout battery_lin_price_list_1;
	/**
	 * Both battery price taps request the price list first. lin_price_list_2 instead opens the
	 * price page directly.
	 */
	@ContentWidget(click="onClick")
	LinearLayout battery_lin_price_list_2;
	
	
	/**
	 * Banner containers. initStation_HD_Out and initStation_CD show all four when the station has
	 * image names and hide them otherwise.
	 */
	@ContentWidget(id = R.id.View_Re_Show_Pic)
	RelativeLayout View_Re_Show_Pic;
	@ContentWidget(id = R.id.View_Re_Show_Pic1)
	RelativeLayout View_Re_Show_Pic1;

	@ContentWidget(id = R.id.View_Re_Show_Pic_x)
	RelativeLayout View_Re_Show_Pic_x;

	@ContentWidget(id = R.id.View_Re_Show_Pic_2)
	RelativeLayout View_Re_Show_Pic_2;

	@ContentWidget(id = R.id.View_Re_Show_Pic_linear)
	LinearLayout View_Re_Show_Pic_linear;
	@ContentWidget(id = R.id.View_Re_Show_Pic_linear_2)
	LinearLayout View_Re_Show_Pic_linear_2;

	@ContentWidget(id = R.id.View_Re_Show_No_Pic_linear)
	LinearLayout View_Re_Show_No_Pic_linear;
	@ContentWidget(id = R.id.View_Re_Show_No_Pic_linear_2)
	LinearLayout View_Re_Show_No_Pic_linear_2;

	/**
	 * Fast and slow connector counts of the charging panel, written by initStation_CD.
	 */
	@ContentWidget(id = R.id.fast_use_count_2)
	TextView fast_use_count_2;
	@ContentWidget(id = R.id.fast_all_count_2)
	TextView fast_all_count_2;
	
	/**
	 * Full-screen image overlay holding viewPager1. Taps on viewPager_x or viewPager_2 pages show
	 * it, and a tap on any viewPager1 page hides it.
	 */
	@ContentWidget(click="onClick")
	LinearLayout View_Big_ImageView;

	/**
	 * Dot images per pager, rebuilt by initStationImages. Dot i stands for real image i, so pager
	 * page p maps to dot p-1; the ChangeCircle methods map the two wrap pages.
	 */
	private List<ImageView> circle_list;
	private List<ImageView> circle_list1;
	private List<ImageView> circle_list_2;
	private List<ImageView> circle_list_x;
	public static final int Marker_Normal_Green = 1;
	/**
	 * Station shown in the open panel, set by the detail replies 1112 and 11171. The collect,
	 * phone, navigation, price and order code all act on this object.
	 */
	private Station currentStation;
	/**
	 * Current order behind the two order rows. The swap and charging replies both overwrite it, so
	 * whichever reply arrives later decides which order the rows open.
	 */
	private OdrOrder currentOrder; // 当前充电订单
	/**
	 * Reply code of initBatteryInfo. Case 109 fills the battery tabs and recomputes the standby
	 * count.
	 */
	private static final int Http_Get_Station_FlexBattery = 109;
	/**
	 * Case 402 makes Public_Data.select_change_vehicle the selected vehicle and posts set-default;
	 * case 409 only reads the flag of that reply.
	 */
	private static final int CLICK_SET_DEFAULT_CAR = 402;
	private static final int Http_Post_Set_Default = 409;
	
	public static final int Marker_Stop_Gray = 3;
	/**
	 * 当前定位坐标（默认值）
	 */
	public static LatLng loc_latlng = new LatLng(30.480939, 114.403468);
	
	/**
	 * Case 110 asks whether to make Public_Data.select_change_vehicle the master vehicle and
	 * confirms through 402.
	 */
	private static final int FlexBattery_Vehicle_Select = 110;
	private static final int PAGE_SIZE = 10;

	/**
	 * One handler for replies, dialogs and delayed tasks. onDestroy sets it to null, and the
	 * guarded delayed tasks and autoplay loops check for that before acting.
	 */
	private Handler handler;

	/**
	 * Station status values. onShowOrHide enables ordering only when Station_Status equals 1, the
	 * value named here as usable.
	 */
	public static final int Station_Normal_Green = 1; // 可用
	public static final int Station_Stop_Gray = 2; // 灰色
	public static final int Station_Stop_Red = 3; // 红色不可用
	public static final int Station_Ing_Blue = 4; // 蓝色 使用中
	
	/**
	 * Assigned only in onCreateView, from the stored cookie.
	 */
	private boolean isLogin = false;

	/**
	 * Case 104 calls ShowView(false); case 105 only logs.
	 */
	public static final int SCROLL_TO_TOP = 104;
	public static final int SCROLL_TO_CHANGE_TOP = 105;
	/**
	 * Bottom search bar. Its touches go to gesturelistener, where a tap opens a search page and an
	 * upward fling opens the upper panel.
	 */
	@ContentWidget(id = R.id.Lin_Station_Search)
	LinearLayout Lin_Station_Search;

	//    android:id="@+id/click_arrow"
	@ContentWidget(click = "onClick")
	ImageView click_arrow;


    // 固定滚动时长的Scroller，忽略调用方传入的时长
    public class MyScroller extends Scroller {
        /**
         * Duration used for every scroll; 1000 ms until setDuration changes it. Touch down and up
         * set 0 so a finger swipe settles at once, and autoplay sets 500.
         */
        private int mDuration = 1000;

        public MyScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * The overload without a duration is forced onto mDuration too.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        /**
         * The caller's duration is ignored, so ViewPager's own settle timing is replaced by
         * mDuration.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        /**
         * Takes effect at the next startScroll. Autoplay calls setCurrentItem before
         * setDuration(500), so each step runs with the duration left by the previous step or
         * touch.
         */
        public void setDuration(int mDuration) {
            this.mDuration = mDuration;
        }
    }

    //android:id="@+id/lin_click_expand_2"
    @ContentWidget(click = "onClick")
    LinearLayout lin_click_expand_2;
    //首页tab切换
    @ContentWidget(click = "onClick")
    LinearLayout lin_item_2;
    /**
     * Tab taps hand indexes 1 and 2 to tabListener, which the host sets through setTabListener.
     */
    @ContentWidget(click = "onClick")
    LinearLayout lin_item_3;
    //android:id="@+id/lin_price_list_2"
    @ContentWidget(click = "onClick")
    LinearLayout lin_price_list_2;
    /**
     * Search handles: the top one slides the upper panel down, and the centre and bottom ones make
     * it visible and slide it up.
     */
    @ContentWidget(click = "onClick")
    LinearLayout lin_search_click_bottom;
    @ContentWidget(click = "onClick")
    LinearLayout lin_search_click_center;
    @ContentWidget(click = "onClick")
    LinearLayout lin_search_click_top;
    /**
     * Status text, frame and bar of the collapsed, expanded and charging panels;
     * ViewHelper.initStationStatus fills them from Station_Status.
     */
    @ContentWidget(id = R.id.lin_status)
    LinearLayout lin_status;
    @ContentWidget(id = R.id.lin_status1)
    LinearLayout lin_status1;
    @ContentWidget(id = R.id.lin_status_2)
    LinearLayout lin_status_2;
    /**
     * Station list in the middle panel, filled by ShowSuggestion_Center.
     */
    @ContentWidget(id = R.id.listview_center)
    ListView listview_center;
    /**
     * Station list in the upper panel, filled by ShowSuggestion and case 12001. Opening any
     * station panel hides it.
     */
    @ContentWidget(id = R.id.listview_top)
    ListView listview_top;
    private Sensor mAccelerometer;
    /**
     * Tencent location manager, used only by startLocationByTencent.
     */
    private TencentLocationManager mLocationManager;
    /**
     * Replacement scrollers, one per banner pager, put into ViewPager by reflection in
     * initStationImages.
     */
    private MyScroller mScroller;
    private MyScroller mScroller1;
    private MyScroller mScroller_2;
    private MyScroller mScroller_x;
    private SensorManager mSensorManager;
    /**
     * Map view. onCreateView, onResume, onPause and onDestroy forward the lifecycle to it.
     */
    @ContentWidget(id = R.id.mapView)
    MapView mapView;
    /**
     * Marker that a marker tap removes first when it is present.
     */
    Marker marker_loction;
    //主车辆
    private Vehicle masterVehicle;
    @ContentWidget(click = "onClick")
    ImageView menu_collect;
    /**
     * Bottom locate button. menu_dw and menu_dw1 are handled before the switch in onClick, so they
     * need no case of their own.
     */
    @ContentWidget(click = "onClick")
    ImageView menu_dw;
    //扫码 android:id="@+id/scan"
    @ContentWidget(click = "onClick")
    ImageView menu_dw1;
    /**
     * Opens the message centre; message_circle_main marks unread messages.
     */
    @ContentWidget(click = "onClick")
    ImageView menu_message;
    @ContentWidget(click = "onClick")
    ImageView menu_out;
    @ContentWidget(click = "onClick")
    ImageView menu_search;
    /**
     * Unread dot, shown by case 9 for a non-empty list and hidden otherwise.
     */
    @ContentWidget(id = R.id.message_circle_main)
    ImageView message_circle_main;
    /**
     * Created in initMapView and attached to the map each time addMarker draws markers.
     */
    private MyOnMarkerClickListener myOnMarkerClickListener;
    @ContentWidget(id = R.id.order_ing_plate)
    TextView order_ing_plate;
    @ContentWidget(id = R.id.order_ing_plate1)
    TextView order_ing_plate1;
    /**
     * One page view per list_image entry for each pager, so every pager has list_image.size()
     * pages, counting the two wrap copies.
     */
    private List<View> pageViews;
    private List<View> pageViews1;
    private List<View> pageViews_2;
    private List<View> pageViews_x;
    /**
     * Scroll view of the swap panel. initScrollViewListener attaches the three scroll callbacks
     * and the touch relay.
     */
    @ContentWidget(id = R.id.parentScroll)
    ObservableScrollView parentScroll;
    /**
     * Plate and vin identify the vehicle sent with orders. The car list reply resets them, and
     * case 402, case 6, case 16 and ShowStationDetail set them.
     */
    private String plate;
    Polyline polyline;
    /**
     * Assigned only by showVivoTopMessage. onRequestPermissionsResult cancels the shared dialog
     * when it is set.
     */
    private Dialog_Message_Power power_vivo_top_dialog;
    /**
     * Cleared before each pre-check, so a failed check leaves no old text behind; the car dialog
     * shows it.
     */
    private String preCheckMessageString;
    /**
     * price_electricity and price_electricity1 show electricity plus service price;
     * price_electricity_2 shows the charging panel's elePrice.
     */
    @ContentWidget(id = R.id.price_electricity)
    TextView price_electricity;
    @ContentWidget(id = R.id.price_electricity1)
    TextView price_electricity1;
    @ContentWidget(id = R.id.price_electricity_2)
    TextView price_electricity_2;
    @ContentWidget(id = R.id.price_static_2)
    TextView price_static_2;
    @ContentWidget(id = R.id.price_unit_2)
    TextView price_unit_2;
    /**
     * scan and scan1 are the bottom and centre scan buttons; showCenterDwAndScan and
     * showBottomDwAndScan decide which pair is visible.
     */
    @ContentWidget(click = "onClick")
    ImageView scan;
    @ContentWidget(click = "onClick")
    ImageView scan1;
    /**
     * Battery chosen in a dialog. createOrder clears it, the dialogs set it, and its feature code
     * goes with the add-check and add requests.
     */
    Battery selectBattery;
    /**
     * Value reported by the battery dialog. Case 17 passes it back so the dialog opens on the
     * previous choice.
     */
    Integer selectBatteryCount;
    //如果切换了主车，就使用这个变量
    private Vehicle selectVehicle;
    /**
     * Case 402 cancels this dialog only when one was assigned and shown.
     */
    private Dialog_Order_Select_Car select_car_dialog;
    @ContentWidget(id = R.id.slow_all_count_2)
    TextView slow_all_count_2;
    @ContentWidget(id = R.id.slow_use_count_2)
    TextView slow_use_count_2;
    /**
     * Battery types of the open station, from case 1008 or case 109. It is null while loading or
     * after a failure, and createOrder stops while it is null or empty.
     */
    private ArrayList<Battery> stationBatteryList;
    @ContentWidget(id = R.id.status)
    TextView status;
    @ContentWidget(id = R.id.status1)
    TextView status1;
    @ContentWidget(id = R.id.status_2)
    TextView status_2;
    /**
     * Receives tab changes from lin_item_2 and lin_item_3.
     */
    private TabListener tabListener;
    /**
     * "No battery" labels. Cases 1008 and 109 show them when the type list is empty or the request
     * failed.
     */
    @ContentWidget(id = R.id.tv_nobatter)
    TextView tv_nobatter;
    @ContentWidget(id = R.id.tv_nobatter1)
    TextView tv_nobatter1;
    @ContentWidget(id = R.id.v_status)
    View v_status;
    @ContentWidget(id = R.id.v_status1)
    View v_status1;
    @ContentWidget(id = R.id.v_status_2)
    View v_status_2;
    /**
     * Small banner in the swap panel. It moves together with viewPager_x, because both listeners
     * and PlayRunnable drive both pagers.
     */
    @ContentWidget(id = R.id.viewPager)
    ViewPager viewPager;
    /**
     * Large image pager inside View_Big_ImageView. Page taps on the other pagers set its page
     * before it is shown.
     */
    @ContentWidget(id = R.id.viewPager1)
    ViewPager viewPager1;
    /**
     * Charging panel banner, with its own listener, dot row and PlayRunnable_2.
     */
    @ContentWidget(id = R.id.viewPager_2)
    ViewPager viewPager_2;
    @ContentWidget(id = R.id.viewPager_x)
    ViewPager viewPager_x;
    private String vin;
    /* 触摸坐标*/
    float x1;
    /**
     * Down and move coordinates of parentScroll touches; y1 and y2 feed the 60 px thresholds.
     */
    float x2;
    float y1;
    float y2;
    /**
     * Collect icons of the three panels. setCollectStatus sets them together with
     * battery_station_building_add.
     */
    @ContentWidget(id = R.id.zk_click_add)
    ImageView zk_click_add;
    @ContentWidget(id = R.id.zk_click_add1)
    ImageView zk_click_add1;
    @ContentWidget(id = R.id.zk_click_add_2)
    ImageView zk_click_add_2;
    //    android:id="@+id/zk_click_add_lin"
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_add_lin;
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_add_lin1;
    //android:id="@+id/zk_click_add_lin_2"
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_add_lin_2;
    //  android:id="@+id/zk_click_lxdh"
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_lxdh;
    /**
     * Every phone tap, in every panel, calls clickPhone for currentStation.
     */
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_lxdh1;
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_lxdh2;
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_lxdh3;
    /**
     * Navigation taps need GPS; without it the GPS dialog opens instead.
     */
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_navigation;
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_navigation1;
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_navigation_2;
    @ContentWidget(click = "onClick")
    ImageView zk_click_phone;
    @ContentWidget(click = "onClick")
    ImageView zk_click_phone1;
    @ContentWidget(click = "onClick")
    ImageView zk_click_phone_2;
    /**
     * Guide taps open currentStation's guide link in the agreement page.
     */
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_xlzy;
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_xlzy1;
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_xlzy2;
    @ContentWidget(click = "onClick")
    LinearLayout zk_click_xlzy3;
    /**
     * zk_power and zk_power1 show electricity plus service price as "%.2f元"; zk_power_2 shows the
     * charging panel's elePrice.
     */
    @ContentWidget(id = R.id.zk_power)
    TextView zk_power;
    @ContentWidget(id = R.id.zk_power1)
    TextView zk_power1;
    @ContentWidget(id = R.id.zk_power_2)
    TextView zk_power_2;
    @ContentWidget(id = R.id.zk_service)
    TextView zk_service;
    @ContentWidget(id = R.id.zk_service1)
    TextView zk_service1;
    @ContentWidget(id = R.id.zk_static_detail)
    TextView zk_static_detail;
    @ContentWidget(id = R.id.zk_static_detail1)
    TextView zk_static_detail1;
    @ContentWidget(id = R.id.zk_static_detail_2)
    TextView zk_static_detail_2;
    /**
     * Parking text that initStation_CD chooses from parkFreeType 0 to 3, with "--" for any other
     * value.
     */
    @ContentWidget(id = R.id.zk_stop_car_message)
    TextView zk_stop_car_message;
    @ContentWidget(id = R.id.zk_stop_car_money)
    TextView zk_stop_car_money;
    @ContentWidget(id = R.id.zk_stop_car_money1)
    TextView zk_stop_car_money1;
    @ContentWidget(id = R.id.zk_stop_suggest_1)
    TextView zk_stop_suggest_1;
    @ContentWidget(id = R.id.zk_stop_suggest_2)
    TextView zk_stop_suggest_2;
    @ContentWidget(click = "onClick")
    LinearLayout zk_stop_suggest_linear_1;
    @ContentWidget(click = "onClick")
    LinearLayout zk_stop_suggest_linear_2;
    /**
     * Business hours. initStation_HD_Out appends "(次日)" for cross-day hours and shows "-" when the
     * start or end is blank.
     */
    @ContentWidget(id = R.id.zk_time)
    TextView zk_time;
    @ContentWidget(id = R.id.zk_time1)
    TextView zk_time1;
    @ContentWidget(id = R.id.zk_time_2)
    TextView zk_time_2;
    @ContentWidget(id = R.id.zk_tv_address)
    TextView zk_tv_address;
    @ContentWidget(id = R.id.zk_tv_address1)
    TextView zk_tv_address1;
    @ContentWidget(id = R.id.zk_tv_address_2)
    TextView zk_tv_address_2;
    /**
     * Wait time, its prefix and its unit. For stations without swap support the same three views
     * instead form a sentence naming the master vehicle type.
     */
    @ContentWidget(id = R.id.zk_tv_left_minute)
    TextView zk_tv_left_minute;
    @ContentWidget(id = R.id.zk_tv_left_minute1)
    TextView zk_tv_left_minute1;
    @ContentWidget(id = R.id.zk_tv_left_minute1_detail)
    TextView zk_tv_left_minute1_detail;
    @ContentWidget(id = R.id.zk_tv_left_minute1_util)
    TextView zk_tv_left_minute1_util;
    @ContentWidget(id = R.id.zk_tv_left_minute_detail)
    TextView zk_tv_left_minute_detail;
    @ContentWidget(id = R.id.zk_tv_left_minute_util)
    TextView zk_tv_left_minute_util;
    @ContentWidget(id = R.id.zk_tv_left_person)
    TextView zk_tv_left_person;
    @ContentWidget(id = R.id.zk_tv_left_person1)
    TextView zk_tv_left_person1;
    @ContentWidget(id = R.id.zk_tv_milleage)
    TextView zk_tv_milleage;
    //进行中订单
    @ContentWidget(id = R.id.zk_tv_milleage1)
    TextView zk_tv_milleage1;
    @ContentWidget(id = R.id.zk_tv_milleage_2)
    TextView zk_tv_milleage_2;
    @ContentWidget(id = R.id.zk_tv_power_all)
    TextView zk_tv_power_all;
    @ContentWidget(id = R.id.zk_tv_power_all1)
    TextView zk_tv_power_all1;
    @ContentWidget(id = R.id.zk_tv_power_can_use)
    TextView zk_tv_power_can_use;
    @ContentWidget(id = R.id.zk_tv_power_can_use1)
    TextView zk_tv_power_can_use1;
    @ContentWidget(id = R.id.zk_tv_station)
    TextView zk_tv_station;
    @ContentWidget(id = R.id.zk_tv_station1)
    TextView zk_tv_station1;
    @ContentWidget(id = R.id.zk_tv_station_2)
    TextView zk_tv_station_2;
    /**
     * Banner image names. With more than one name, getServiceList wraps them as last, all, first:
     * [a,b,c] becomes [c,a,b,c,a], size 5, and page p shows image p-1.
     */
    private ArrayList<String> list_image = new ArrayList<>();
    //当前选中圆点
    int nowSelect = 0;
    /**
     * Selected page of viewPager1 and of viewPager_2; nowSelect, declared above, tracks viewPager
     * and viewPager_x.
     */
    int nowSelect1 = 0;
    int nowSelect_2 = 0;
    //true 启动轮播
    private boolean isCanPlayTurns = false;
    /**
     * Autoplay switches. initStationImages turns all four on only when list_image has more than
     * one entry, and each new station load turns three of them off first.
     */
    private boolean isCanPlayTurns_x = false;
    private boolean isCanPlayTurns1 = false;
    private boolean isCanPlayTurns_2 = false;
    /**
     * One runnable per loop, so getImage can remove a pending step before restarting and each
     * pager group keeps a single loop.
     */
    private PlayRunnable playRunnable = new PlayRunnable();
    private PlayRunnable_2 playRunnable_2 = new PlayRunnable_2();
    /**
     * Page counter reset to 1 by the order list and message list requests.
     */
    private int currentPage = 1;
    private int SHOW_POSITION = 0;
    /**
     * Station markers on the map; each one stores its station's index as its object.
     */
    private ArrayList<Marker> stationMarker = new ArrayList<>();
    /**
     * Set by the first successful fix. After that, an error in the Tencent callback stops the
     * updates.
     */
    private boolean isLocation = false;
    /**
     * 退出APP标识
     */
    private boolean isExitApp = false;
    /**
     * One-second throttle for station reloads after the map is panned.
     */
    private boolean isCanFlushData = true;
    /**
     * 定位相关
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Zoom used when recentring. It starts at 12 and follows every finished camera change at zoom
     * 6 or above.
     */
    float Zoom_City = 12.0F;
    /**
     * Current station list. Marker objects and list positions are indexes into it, so replacing it
     * must be followed by redrawing markers.
     */
    private ArrayList<Station> stationArrayList = new ArrayList<>();
    /**
     * Skips the first onResume, which follows the loading already done in onCreateView.
     */
    private boolean isFirstInApp = true;
    /**
     * Skips the first setUserVisibleHint call.
     */
    private boolean isFirstVisibile = true;
    /**
     * A swap order is in progress. Every button-state method greys the order button while it is
     * true.
     */
    private boolean isHasCurrentOrder = false;
    private boolean isHasCurrentChargeOrder = false;
    /**
     * Locate lock, false for 1 s or 3 s after a locate tap.
     */
    private boolean isLocationCanClick = true;
    /**
     * Search results from case 12001; its list listener reads positions from here.
     */
    ArrayList<Station> list_station = new ArrayList<>();
    private boolean isFirstCircle = true;
    ArrayList<Vehicle> list_car = new ArrayList<>();
    /**
     * Separate one-second locks for the four debounced collect buttons.
     */
    private boolean is_zk_click_add_can_click = true;
    private boolean is_zk_click_add_can_click1 = true;
    private boolean is_zk_click_add_can_click2 = true;
    private boolean is_zk_click_add_can_click3 = true;
    /**
     * Makes the next case 3 reply open the station numbered Public_Data.Select_Station_No instead
     * of showing the suggestions.
     */
    private boolean isHasSelectFromOtherPage = false;
    private int Marker_Status = 1;
    /**
     * Status that StringHelper.getStationStatus gives for the open station, passed to
     * onShowOrHide.
     */
    private int Station_Status = 1;
    /**
     * Battery cell width: (screen width − 82 dp) / 3. On a 1080 px screen at density 3 that is
     * about (1080 − 246) / 3 = 278 px.
     */
    private int Width_Batter = 0;
    /**
     * Whether the touch began with parentScroll at the top. While it is true and HD_2_ScrollView
     * is gone, touches go to HD_1_slideLayout.
     */
    private boolean isScrollToTop = false;
    private boolean isFirstInputMain = true;
    /**
     * When true, the next addMarker fits the camera around loc_latlng and all stations, then
     * clears it.
     */
    private boolean isSearchData = false;
    /**
     * Gate for the AMap location callback. Only a fix that finds it true moves the map and loads
     * stations, and that fix clears it. It starts true.
     */
    private boolean isQueryStation = true;
    /**
     * Set when a locate tap found no permission, so a later grant continues that tap with its
     * lock.
     */
    private boolean isClickLocation = false;
    /**
     * Marks an order waiting for the car list reply; case 11001 resumes createOrder while it is
     * set.
     */
    private Boolean isCreateOrder = false;
    /**
     * Makes the next showLocation pass true to addRoundShade once. initLocation and the filter
     * return set it.
     */
    private boolean isNeedChangeMapSize = false;
    /**
     * Selected battery tab, 0 to 3, passed on to the station battery list page.
     */
    private int stationBatterySelectType = 0;
    /**
     * User radius. Locate taps and station picks copy it to AMapHelper.RANG, and returning from
     * the filter page copies RANG back here.
     */
    private int filterStationRadius = 10000;

    /**
     * Called by the host. lin_item_2 and lin_item_3 pass tab indexes 1 and 2 to this listener.
     */
    public void setTabListener(TabListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * Order matters here. Widgets are bound before any use, AMap privacy is set before the map is
     * created, the handler exists before the first request, and the map exists before
     * showLastLocation. Guests start locating directly from Http_Get_Vehicle_List; logged-in users
     * start once the vehicle reply arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        LogUtil.Log("Fragment生命周期9");
        View view = inflater.inflate(R.layout.activity_main, null);
        AnnotationViewFUtils.injectObject(this, getActivity(), view);
        AMapHelper.initPrivacy(getActivity());
        initMapView(bundle);
        // Logged in means a non-empty cookie in the account preferences; push is set up only then.
        isLogin = !StringHelper.isStringNull(SharedPreferenceHelper.getString(getActivity(), "account", "cookie"));
        if (isLogin) {
            JPushInterface.setDebugMode(false);
            JPushInterface.init(getActivity());
        }
        // Must come before every request below, because replies are delivered to handler.
        initHandler();
        isExitApp = false;
        // Both order rows start hidden until the order replies show them.
        View_Order_Ing.setVisibility(View.GONE);
        View_Order_Ing1.setVisibility(View.GONE);
        initTypeface();
        initHeight();
        Http_Get_Vehicle_List();
        // 未设置APP_Private_First时使用默认位置
        if (!SharedPreferenceHelper.getBoolean(getActivity(), "account", "APP_Private_First")) {
            // On a start without the privacy flag, a fixed default position and province and city
            // names are stored, and the first station query uses them. showLastLocation below then
            // moves the map there. RequestLocationPermissions sets the flag, so later starts skip
            // this block.
            double longitude = 121.195257;
            double latitude = 31.279039;
            Public_Data.Loc_PorvinceName = "上海市";
            Public_Data.Loc_CityName = "上海市";
            SharedPreferenceHelper.putString(getActivity(), "account", "loclatitude", "" + latitude);
            SharedPreferenceHelper.putString(getActivity(), "account", "loclongtitud", "" + longitude);
            LogUtil.Log("保持经纬度-保存："
                    + SharedPreferenceHelper.getString(getActivity(), "account", "loclatitude"));
            // With filter parameters pending, the filtered suggestion request replaces the plain
            // station list.
            if (Public_Data.isHasSelectParams) {
                new ApiHelper()
                        .Http_Get_Station_Suggest_List_Select(getActivity(), handler, latitude, longitude, Public_Data.selectResult);
            } else {
                Http_Get_Station_List(latitude, longitude);
            }
        }
        String deviceInfo = "品牌信息：" + Build.BRAND + "-" + Build.MODEL
                + ", App版本信息：" + SystemUtil.getVersion(getActivity())
                + ", 极光推送Id：" + JPushInterface.getRegistrationID(getActivity());
        LogUtil.Log("设备信息：" + deviceInfo);
        // Runs after initHandler because the slide layouts receive the handler.
        initScrollViewListener();
        // Logged-in start-up refresh: swap order, charging order, unread count and vehicle list.
        if (isLogin) {
            new ApiHelper().Http_Get_Using_Order(getActivity(), handler);
            new ApiHelper().Http_Get_Using_Charge_Order(getActivity(), handler);
            new ApiHelper().Http_Get_Message_Not_Read_Count(getActivity(), handler, -1, 9);
            new ApiHelper().Http_Get_Auth_Vehicle_List(getActivity(), handler);
        }
        initSliding(view);
        // Charging and building panels start hidden; only a station reply shows them.
        CD_3_slideLayout.setVisibility(View.GONE);
        HD_Building_SlideLayout.setVisibility(View.GONE);
        // Moves the camera to the last saved position, which on a first start is the default
        // stored above.
        showLastLocation();
        // With GPS off a dialog opens whose action code 1012 leads to location settings; onResume
        // closes it once GPS is on.
        if (!AMapHelper.isGpsOpen(getActivity())) {
            Dialog_Message_Gps.ShowMsgDialog(getActivity(), handler, 1012);
        }
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        LogUtil.Log("极光推送ID：" + JPushInterface.getRegistrationID(getActivity()));
        // The version check is delayed 2 s and reads the handler field only when it runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new ApiHelper().Http_Get_APP_Versino_URL(getActivity(), handler);
            }
        }, 2000L);
        // 版本变化时清除缓存并重建数据库
        try {
            String versionName = ICCommom.getVersionName(getActivity());
            // When the stored version differs from the app's, caches are cleared, the database
            // file is deleted and rebuilt through onUpgrade, and the new version is stored, so
            // this runs once per version.
            if (!ICCommom.getSaveVersionString(getActivity()).equals(versionName)) {
                CacheUtils.clearAllCache(getContext());
                // A helper is opened only to learn the database path; the file is deleted before a
                // fresh helper recreates the tables.
                SQLiteDatabase writableDatabase = new SQL_OpenHelper(getActivity(), null, null, 0).getWritableDatabase();
                getActivity().deleteDatabase(writableDatabase.getPath());
                SQL_OpenHelper helper = new SQL_OpenHelper(getActivity(), null, null, 0);
                helper.onUpgrade(helper.getWritableDatabase(), 0, 1);
                ICCommom.saveVersionString(versionName, getContext());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Builds the widget lists that ShowBatter and selectShowBatteryType index. Station replies
        // arrive later, after this has run.
        setBatteryListData();
        return view;
    }



    private void setNoticeView(final String noticestr) {
        if (noticestr != null && !noticestr.equals("")) {
            home_notice_text_line_1.setText(noticestr);
            home_notice_base_relative.setVisibility(View.INVISIBLE);
            // Underlines the "more" link.
            home_notice_text_line_more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // Wait for the first line to be laid out, then split the remaining text
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Layout layout = home_notice_text_line_1.getLayout();
                    String desc = "";
                    // The first line's text is only logged; desc is replaced by the remainder in
                    // the next step.
                    desc = noticestr.subSequence(layout.getLineStart(0), layout.getLineEnd(0)).toString();
                    LogUtil.Log("home_notice_text_line_1.getText:" + desc);

                    desc = noticestr.substring(layout.getLineEnd(0));

                    if (layout.getLineCount() > 1) {
                        String desc2 = noticestr.subSequence(layout.getLineStart(1), layout.getLineEnd(1)).toString();
                        LogUtil.Log("home_notice_text_line_2.getText:" + desc2);
                        if (desc.length() > desc2.length()) {
                            home_notice_text_line_2.setVisibility(View.GONE);
                            home_notice_text_line_3.setVisibility(View.VISIBLE);
                            home_notice_text_line_more.setVisibility(View.VISIBLE);
                        } else {
                            home_notice_text_line_2.setVisibility(View.VISIBLE);
                            home_notice_text_line_3.setVisibility(View.GONE);
                            home_notice_text_line_more.setVisibility(View.GONE);
                        }
                    } else {
                        home_notice_text_line_2.setVisibility(View.GONE);
                        home_notice_text_line_3.setVisibility(View.GONE);
                        home_notice_text_line_more.setVisibility(View.GONE);
                    }

                    home_notice_text_line_2.setText(desc);
                    home_notice_text_line_3.setText(desc);
                    // The bar appears again only after the lines have been chosen.
                    home_notice_base_relative.setVisibility(View.VISIBLE);
                }
            }, 300);


        } else {
            home_notice_base_relative.setVisibility(View.GONE);
        }


    }


    /**
     * Gathers the numbered battery widgets into lists. Index i in each list is slot i+1, which is
     * how a tab index picks its widgets.
     */
    private void setBatteryListData() {
        ic_home_show_battery_type_linears = new ArrayList<LinearLayout>();
        ic_home_show_battery_type_linears.add(ic_home_show_battery_station_type_linear_1);
        ic_home_show_battery_type_linears.add(ic_home_show_battery_station_type_linear_2);
        ic_home_show_battery_type_linears.add(ic_home_show_battery_station_type_linear_3);
        ic_home_show_battery_type_linears.add(ic_home_show_battery_station_type_linear_4);

        ic_home_show_battery_type_texts = new ArrayList<TextView>();
        ic_home_show_battery_type_texts.add(ic_home_show_battery_station_type_text_1);
        ic_home_show_battery_type_texts.add(ic_home_show_battery_station_type_text_2);
        ic_home_show_battery_type_texts.add(ic_home_show_battery_station_type_text_3);
        ic_home_show_battery_type_texts.add(ic_home_show_battery_station_type_text_4);

        ic_home_show_battery_type_lines = new ArrayList<View>();
        ic_home_show_battery_type_lines.add(ic_home_show_battery_station_type_line_1);
        ic_home_show_battery_type_lines.add(ic_home_show_battery_station_type_line_2);
        ic_home_show_battery_type_lines.add(ic_home_show_battery_station_type_line_3);
        ic_home_show_battery_type_lines.add(ic_home_show_battery_station_type_line_4);

        // list
        ic_home_show_battery_list_linears = new ArrayList<LinearLayout>();
        ic_home_show_battery_list_linears.add(ic_home_show_battery_list_linear_1);
        ic_home_show_battery_list_linears.add(ic_home_show_battery_list_linear_2);
        ic_home_show_battery_list_linears.add(ic_home_show_battery_list_linear_3);
        ic_home_show_battery_list_linears.add(ic_home_show_battery_list_linear_4);
        ic_home_show_battery_list_linears.add(ic_home_show_battery_list_linear_5);

        ic_home_show_battery_list_images = new ArrayList<ImageView>();
        ic_home_show_battery_list_images.add(ic_home_show_battery_list_image_1);
        ic_home_show_battery_list_images.add(ic_home_show_battery_list_image_2);
        ic_home_show_battery_list_images.add(ic_home_show_battery_list_image_3);
        ic_home_show_battery_list_images.add(ic_home_show_battery_list_image_4);
        ic_home_show_battery_list_images.add(ic_home_show_battery_list_image_5);

        ic_home_show_battery_list_text_lefts = new ArrayList<TextView>();
        ic_home_show_battery_list_text_lefts.add(ic_home_show_battery_list_text_left_1);
        ic_home_show_battery_list_text_lefts.add(ic_home_show_battery_list_text_left_2);
        ic_home_show_battery_list_text_lefts.add(ic_home_show_battery_list_text_left_3);
        ic_home_show_battery_list_text_lefts.add(ic_home_show_battery_list_text_left_4);
        ic_home_show_battery_list_text_lefts.add(ic_home_show_battery_list_text_left_5);


        ic_home_show_battery_list_text_centers = new ArrayList<TextView>();
        ic_home_show_battery_list_text_centers.add(ic_home_show_battery_list_text_center_1);
        ic_home_show_battery_list_text_centers.add(ic_home_show_battery_list_text_center_2);
        ic_home_show_battery_list_text_centers.add(ic_home_show_battery_list_text_center_3);
        ic_home_show_battery_list_text_centers.add(ic_home_show_battery_list_text_center_4);
        ic_home_show_battery_list_text_centers.add(ic_home_show_battery_list_text_center_5);

        ic_home_show_battery_list_text_rights = new ArrayList<TextView>();
        ic_home_show_battery_list_text_rights.add(ic_home_show_battery_list_text_right_1);
        ic_home_show_battery_list_text_rights.add(ic_home_show_battery_list_text_right_2);
        ic_home_show_battery_list_text_rights.add(ic_home_show_battery_list_text_right_3);
        ic_home_show_battery_list_text_rights.add(ic_home_show_battery_list_text_right_4);
        ic_home_show_battery_list_text_rights.add(ic_home_show_battery_list_text_right_5);

        ic_home_hidden_battery_type_linears = new ArrayList<LinearLayout>();
        ic_home_hidden_battery_type_linears.add(ic_home_hidden_battery_station_type_linear_1);
        ic_home_hidden_battery_type_linears.add(ic_home_hidden_battery_station_type_linear_2);
        ic_home_hidden_battery_type_linears.add(ic_home_hidden_battery_station_type_linear_3);
        ic_home_hidden_battery_type_linears.add(ic_home_hidden_battery_station_type_linear_4);

        ic_home_hidden_battery_type_texts = new ArrayList<TextView>();
        ic_home_hidden_battery_type_texts.add(ic_home_hidden_battery_station_type_text_1);
        ic_home_hidden_battery_type_texts.add(ic_home_hidden_battery_station_type_text_2);
        ic_home_hidden_battery_type_texts.add(ic_home_hidden_battery_station_type_text_3);
        ic_home_hidden_battery_type_texts.add(ic_home_hidden_battery_station_type_text_4);

        ic_home_hidden_battery_type_lines = new ArrayList<View>();
        ic_home_hidden_battery_type_lines.add(ic_home_hidden_battery_station_type_line_1);
        ic_home_hidden_battery_type_lines.add(ic_home_hidden_battery_station_type_line_2);
        ic_home_hidden_battery_type_lines.add(ic_home_hidden_battery_station_type_line_3);
        ic_home_hidden_battery_type_lines.add(ic_home_hidden_battery_station_type_line_4);

        // list
        ic_home_hidden_battery_list_linears = new ArrayList<LinearLayout>();
        ic_home_hidden_battery_list_linears.add(ic_home_hidden_battery_list_linear_1);
        ic_home_hidden_battery_list_linears.add(ic_home_hidden_battery_list_linear_2);
        ic_home_hidden_battery_list_linears.add(ic_home_hidden_battery_list_linear_3);
        ic_home_hidden_battery_list_linears.add(ic_home_hidden_battery_list_linear_4);
        ic_home_hidden_battery_list_linears.add(ic_home_hidden_battery_list_linear_5);

        ic_home_hidden_battery_list_images = new ArrayList<ImageView>();
        ic_home_hidden_battery_list_images.add(ic_home_hidden_battery_list_image_1);
        ic_home_hidden_battery_list_images.add(ic_home_hidden_battery_list_image_2);
        ic_home_hidden_battery_list_images.add(ic_home_hidden_battery_list_image_3);
        ic_home_hidden_battery_list_images.add(ic_home_hidden_battery_list_image_4);
        ic_home_hidden_battery_list_images.add(ic_home_hidden_battery_list_image_5);

        ic_home_hidden_battery_list_text_lefts = new ArrayList<TextView>();
        ic_home_hidden_battery_list_text_lefts.add(ic_home_hidden_battery_list_text_left_1);
        ic_home_hidden_battery_list_text_lefts.add(ic_home_hidden_battery_list_text_left_2);
        ic_home_hidden_battery_list_text_lefts.add(ic_home_hidden_battery_list_text_left_3);
        ic_home_hidden_battery_list_text_lefts.add(ic_home_hidden_battery_list_text_left_4);
        ic_home_hidden_battery_list_text_lefts.add(ic_home_hidden_battery_list_text_left_5);


        ic_home_hidden_battery_list_text_centers = new ArrayList<TextView>();
        ic_home_hidden_battery_list_text_centers.add(ic_home_hidden_battery_list_text_center_1);
        ic_home_hidden_battery_list_text_centers.add(ic_home_hidden_battery_list_text_center_2);
        ic_home_hidden_battery_list_text_centers.add(ic_home_hidden_battery_list_text_center_3);
        ic_home_hidden_battery_list_text_centers.add(ic_home_hidden_battery_list_text_center_4);
        ic_home_hidden_battery_list_text_centers.add(ic_home_hidden_battery_list_text_center_5);

        ic_home_hidden_battery_list_text_rights = new ArrayList<TextView>();
        ic_home_hidden_battery_list_text_rights.add(ic_home_hidden_battery_list_text_right_1);
        ic_home_hidden_battery_list_text_rights.add(ic_home_hidden_battery_list_text_right_2);
        ic_home_hidden_battery_list_text_rights.add(ic_home_hidden_battery_list_text_right_3);
        ic_home_hidden_battery_list_text_rights.add(ic_home_hidden_battery_list_text_right_4);
        ic_home_hidden_battery_list_text_rights.add(ic_home_hidden_battery_list_text_right_5);
    }


    /**
     * Logged in: requests the first 10 vehicles of the stored customer, answered under 308. Guest:
     * starts location at once, so both paths reach initLocation.
     */
    private void Http_Get_Vehicle_List() {
        if (isLogin) {
            LogUtil.Log("新增-刷新-加载数据");
            String params = "api/app/customerVehicle/list?page=0&size=10&customerId=" + SharedPreferenceHelper.getCustomerId(getActivity());
            HttpHelper helper = new HttpHelper();
            helper.initData(3, getActivity(), params,
                    null, null, handler, 308, 5, new TypeReference<ArrayList<Vehicle>>() {
                    });
        } else {
            initLocation();
        }
    }

    /**
     * Requests the swap notice, answered under 5003; refreshData is its only caller here.
     */
    private void Http_Get_Station_SwapNews() {
        HttpHelper helper = new HttpHelper();
        helper.initData(3, getActivity(), "api/app/station/getSwapNews", null, null,
                handler, 5003, 0, null);
    }


    /**
     * Needs selectVehicle to be set. The reply comes back under Http_Get_Vehicle_Detail, whose
     * case reads the supported battery models.
     */
    private void Http_Get_Vehicle_Detail() {
        //拉取当前车辆详情
        String url = "api/app/customerVehicle/detail?id=" + selectVehicle.getId();
        new HttpHelper().initData(3, getActivity(), url,
                null, null, handler, Http_Get_Vehicle_Detail,
                2, new TypeReference<Vehicle>() {});
    }
    /**
     * Offers only the flexible battery types. With at least one, the battery dialog opens with
     * -100 as its preselection and a pick opens the car dialog with codes 6 and 17; with none, the
     * plain order dialog opens.
     */
    private void showSelectBatteryDialog() {
        ArrayList<Battery> batteryList = new ArrayList<>();
        for (int i = 0; i < stationBatteryList.size(); i++) {
            Battery battery = stationBatteryList.get(i);
            if(battery.isFlexible()){
                batteryList.add(battery);
            }
        }

        if (batteryList.size()>0) {
            new Dialog_Order_Select_Battery().showMsgDialog(getActivity(),batteryList,-100);
            //选择电池后显示车辆订单确认框
            Dialog_Order_Select_Battery.select_battery_listener=new Dialog_Order_Select_Battery.ICDialog_Order_Select_Battery_Listener() {
                @Override
                public void ICOrderSelectBatteryClick(Battery battery, Integer batteryCount) {
                    selectBattery = battery;
                    selectBatteryCount = batteryCount;
                    new Dialog_Order_Select_Car().ShowMsgDialog(getActivity(),
                            handler, 6, 17,
                            plate, StringHelper.getIntegerNull(currentStation.getOrderValidMinute())
                                    .toString(), selectBattery.getProductName(), preCheckMessageString);
                }
            };
        } else {
            showCreateOrderDialog();
        }
    }

    /**
     * Plain order dialog without a battery name; confirm reports 6, and the second code passed is
     * 10086.
     */
    private void showCreateOrderDialog() {
        new Dialog_Order_Select_Car().ShowMsgDialog(getActivity(),
                handler, 6,
                10086,
                plate, StringHelper.getIntegerNull(currentStation.getOrderValidMinute())
                        .toString(), null, preCheckMessageString);
    }

    /**
     * Entry point of the order button. The button is disabled for 500 ms against double taps, and
     * guests go to login. If plate or vin is missing, the vehicle list is requested and case 11001
     * calls createOrder because isCreateOrder stays true; otherwise the flag is cleared and
     * createOrder runs now.
     */
    public void initClick(){
        charge_ok.setClickable(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                charge_ok.setClickable(true);
            }
        },500);

        //如果是未登录跳转到如登录页面
        if (!isLogin) {
            IntentHelper.sendToLoginByFirstPage(getActivity());
            return;
        }
        isCreateOrder = true;
        //加载车辆列表的车牌和vin
        if(StringHelper.isStringNull(plate)||StringHelper.isStringNull(vin)){
            new ApiHelper().Http_Get_Auth_Vehicle_List(getActivity(), handler);
            return;
        }

        if (isCreateOrder){
            isCreateOrder = false;
            createOrder();
        }

    }
    /**
     * 创建单车订单
     */
    public void createOrder() {
        // Checks run in order and each failure stops with a toast: vehicles exist (else the car
        // list opens), the selected vehicle is authenticated with a non-null, non-zero isAuth, and
        // the station has battery types. Only then is the pre-check sent. selectBattery is cleared
        // first so a battery from an earlier order is not reused.
        selectBattery = null;
        if (list_car==null || list_car.size() == 0) {
            ToastHelper.showCenterToast(getActivity(), "请先添加车辆");
            IntentHelper.startActivity(getActivity(), Activity_Car_List.class);
            return;
        } else {
            //如果车辆未认证
            if (selectVehicle == null ||
                    selectVehicle.getIsAuth() == null ||
                    selectVehicle.getIsAuth().intValue() == 0) {
                ToastHelper.showCenterToast(getActivity(), "请先认证车辆");
                return;
            }
        }

        //如果站点没有电池，则不能创建订单
        if (stationBatteryList == null || stationBatteryList.size() == 0) {
            ToastHelper.showCenterToast(getActivity(), "暂无可用电池");
            return;
        }
        Http_Get_Order_Pre_Check_Effect();

    }

    /**
     * Clears the old message, then sends the VIN pre-check, answered under 132. The reply leads to
     * vehicle detail for flexible stations or straight to the order dialog.
     */
    private void Http_Get_Order_Pre_Check_Effect() {
        preCheckMessageString = null;
        String url = "api/app/order/preCheckEffect?vin=" + selectVehicle.getVin();
        new HttpHelper().initData(1, getActivity(), url,
                null, null, handler, Http_Get_Order_Pre_Check_Effect,
                2, new TypeReference<ICPreCheckEffect>() {
                });
    }

    //初始化地图地理信息
    private void initMapView(Bundle savedInstanceState) {
        // mapView.onCreate must come before init() asks mapView for its map.
        mapView.onCreate(savedInstanceState);// 记得在onCreate()中调用此方法
        init();
        // Created here but attached only when addMarker draws markers.
        myOnMarkerClickListener = new MyOnMarkerClickListener();
    }
    /**
     * Tencent location variant with 3 s updates and GPS allowed. The first fix with code 0 stops
     * updates, stores the position in loc_latlng and Public_Data, recentres the map, shows the
     * submit dialog and requests stations and, when logged in, collections. An error after a fix
     * stops updates; an error before one waits for the next update.
     */
    private void startLocationByTencent() {
        // 1. 创建定位请求
        TencentLocationRequest request = TencentLocationRequest.create()
                .setInterval(3000)
                .setAllowGPS(true)
                .setQQ("10001")
                .setRequestLevel(3);
        mLocationManager = TencentLocationManager.getInstance(getActivity());
        mLocationManager.requestLocationUpdates(request, new TencentLocationListener() {

            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int code, String reason) {
                if (code == 0) {
                    LogUtil.Log("定位成功-腾讯地图");
                    LogUtil.Log("定位成功-纬度-" + tencentLocation.getLatitude());
                    LogUtil.Log("定位成功-经度-" + tencentLocation.getLongitude());
                    isLocation = true;
                    LatLng latLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
                    // 只定位一次，定位成功则移除定位请求
                    mLocationManager.removeUpdates(null);

                    LogUtil.Log("定位成功-地址-" + tencentLocation.getAddress());
                    loc_latlng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());

                    Public_Data.Loc_PorvinceName = tencentLocation.getProvince();
                    Public_Data.Loc_CityName = tencentLocation.getCity();

                    // Centre first, then zoom to Zoom_City, the same two-step move used elsewhere.
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(Zoom_City));

                    LogUtil.Log("地图缩放比例-gps定位-设置12时-：" + aMap.getCameraPosition().zoom);
                    showLocation(latLng);
                    Public_Data.ownerLatitude = tencentLocation.getLatitude();
                    Public_Data.ownerLongitude = tencentLocation.getLongitude();

                    //根据定位坐标加载站点列表
                    SubmitDialog.showSubmitDialog(getActivity());
                    Http_Get_Station_List(tencentLocation.getLatitude(), tencentLocation.getLongitude());
                    if(isLogin){
                        new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler,tencentLocation.getLatitude(), tencentLocation.getLongitude());
                    }
                } else {
                    LogUtil.Log("定位失败: " + reason);
                    LogUtil.Log("定位失败-" + isLocation);
                    if(isLocation){
                        mLocationManager.removeUpdates(null);
                        return;
                    }
                }
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {

            }
        }, getActivity().getMainLooper());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.Log("Fragment生命周期7");
        isExitApp = true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.Log("Fragment生命周期6");
        if (requestCode == 100) {
            if (data != null && data.hasExtra("endAddress")) {
                Intent intent = new Intent();
            }
        }
    }
    /**
     * Gives both slide layouts the handler and logging listeners, registers this fragment for
     * parentScroll's three callbacks, and relays parentScroll touches to HD_1_slideLayout.
     */
    private void initScrollViewListener() {
        //设置handler对象
        HD_1_slideLayout.setHandler(handler);
        //设置slideListener
        HD_1_slideLayout.setShortSlideListener(new ShortSlideListener() {
            @Override
            public void onShortSlide(float y) {
                LogUtil.Log("滑动距离-HD_1_slideLayout-y：" + y);
            }

            @Override
            public void onMoveDistance(float s, float max_y) {
                // The cast applies before the doubling, then the value is capped at 255. Example:
                // s = 40, max_y = 100 → 102 × 2 = 204; s = 60 → 153 × 2 = 306 → 255. The value is
                // only logged.
                int percent = (int) (255 * s / max_y)*2;
                percent = percent >= 255 ? 255 : percent;
                LogUtil.Log("滑动Layout s 百分比：" + s);
                LogUtil.Log("滑动Layout s 百分比：" + percent + "%");

            }
        });
        CD_3_slideLayout.setHandler(handler);
        //设置slideListener
        CD_3_slideLayout.setShortSlideListener(new ShortSlideListener() {
            @Override
            public void onShortSlide(float y) {
                LogUtil.Log("滑动距离-HD_1_slideLayout-y：" + y);
            }

            @Override
            public void onMoveDistance(float s, float max_y) {
                int percent = (int) (255 * s / max_y)*2;
                percent = percent >= 255 ? 255 : percent;
                LogUtil.Log("滑动Layout s 百分比：" + s);
                LogUtil.Log("滑动Layout s 百分比：" + percent + "%");

            }
        });
        parentScroll.setOnScrollStateChangedListener(this);
        parentScroll.setOnScrollToEndChangedListener(this);
        parentScroll.setOnScrollPageNumChangedListener(this);

        // Returns false, so the scroll view still scrolls; this listener only watches and relays.
        parentScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs before the DOWN handling below, so the DOWN of a new gesture is relayed
                // according to the previous gesture's state.
                if (isScrollToTop&&HD_2_ScrollView.getVisibility()==View.GONE) {
                    //已在顶部且HD_2隐藏时，把触摸事件传给HD_1滑动布局
                    HD_1_slideLayout.Scroll(event);
                    LogUtil.Log("ScrollView滑动监听-开始传递: ");
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Records whether this gesture starts at the top and gives HD_1_slideLayout
                    // its starting y.
                    isScrollToTop = parentScroll.getScrollY() == 0;
                    HD_1_slideLayout.downY = (int) event.getY();//拿到当前按下的位置y
                    x1 = event.getX();
                    y1 = event.getY();
                    LogUtil.Log("ScrollView滑动监听-down:x1" + x1);
                    LogUtil.Log("ScrollView滑动监听-down:y1" + y1);
                    LogUtil.Log("ScrollView滑动监听-down:isTop" + isScrollToTop);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    x2 = event.getX();
                    y2 = event.getY();
                    // A drag of more than 60 px up from the down point shows HD_2_ScrollView and
                    // stops the relay; more than 60 px down while at the top hides it. Example: y1
                    // 400, y2 320 → 80 up → shown.
                    if (y1 - y2 > 60) {
                        isScrollToTop = false;
                        HD_2_ScrollView.setVisibility(View.VISIBLE);
                    } else if (y2 - y1 > 60) {
                        LogUtil.Log("ScrollView滑动监听-向下滑: " + (y2 - y1));
                        LogUtil.Log("ScrollView滑动监听-向下滑: " + (y2 - y1));
                        if (isScrollToTop) {
                            HD_2_ScrollView.setVisibility(View.GONE);
                        }

                    } else {
                        if (x1 - x2 > 50) {

                        } else if (x2 - x1 > 50) {

                        } else {

                        }
                    }
                    LogUtil.Log("ScrollView滑动监听-move-x1: " + x1);
                    LogUtil.Log("ScrollView滑动监听-move-x2: " + x2);
                    LogUtil.Log("ScrollView滑动监听-move-y1: " + y1);
                    LogUtil.Log("ScrollView滑动监听-move-y2: " + y2);
                    LogUtil.Log("ScrollView滑动监听-move-距离: " + (y2 - y1));

                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    LogUtil.Log("Lgq: sssssssll离开了lllll==");
                }
                return false;
            }
        });
    }

    /**
     * Bold typeface for the station names and detail titles of all three panels.
     */
    private void initTypeface(){
        TypefaceHelper.setTypefaceBolder(getContext(),zk_static_detail);
        TypefaceHelper.setTypefaceBolder(getContext(),zk_static_detail1);
        TypefaceHelper.setTypefaceBolder(getContext(),zk_static_detail_2);
        TypefaceHelper.setTypefaceBolder(getContext(),zk_tv_station_2);
        TypefaceHelper.setTypefaceBolder(getContext(),zk_tv_station);
        TypefaceHelper.setTypefaceBolder(getContext(),zk_tv_station1);
    }

    //显示地图中部的定位和扫码按钮
    void showCenterDwAndScan() {
        // After 100 ms, shows the centre locate and scan buttons and hides the bottom pair. Both
        // helpers use the same delay, so when they are called one after the other the last call's
        // layout wins.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                menu_dw1.setVisibility(View.VISIBLE);
                scan1.setVisibility(View.VISIBLE);
                menu_dw.setVisibility(View.GONE);
                scan.setVisibility(View.GONE);
            }
        }, 100);
    }

    //显示底部的定位和扫码按钮
    void showBottomDwAndScan() {
        // Reverse swap after the same 100 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                menu_dw1.setVisibility(View.GONE);
                scan1.setVisibility(View.GONE);
                menu_dw.setVisibility(View.VISIBLE);
                scan.setVisibility(View.VISIBLE);
            }
        }, 100);
    }


    /**
     * Click target for every widget bound with click = "onClick". menu_dw and menu_dw1 are handled
     * before the switch; every other id goes to its case.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.menu_dw || v.getId() == R.id.menu_dw1) {
            menu_dw_on_click();
        }
        switch (v.getId()) {
            case R.id.View_Order_Ing:
                // A missing current order shows a toast. An order with no interface number opens
                // the booking page through Public_Data.orderNo; one with a number opens the
                // charging page.
                if (currentOrder == null) {
                    ToastHelper.showCenterToast(getActivity(), "当前订单不存在");
                    return;
                }

                //interfaceNo有值表示已选枪
                if (StringHelper.isStringNull(currentOrder.getInterfaceNo())) {
                    Public_Data.orderNo = currentOrder.getOrderNo();
                    IntentHelper.startActivity(getActivity(), Activity_Order_Book.class);
                    return;
                }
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
                // Same split as View_Order_Ing, but the interface number goes through
                // getStringNull.
                if (StringHelper.isStringNull(currentOrder.getInterfaceNo())) {
                    Public_Data.orderNo = currentOrder.getOrderNo();
                    IntentHelper.startActivity(getActivity(), Activity_Order_Book.class);
                } else {
                    Intent y = new Intent(getActivity(), Activity_Charge_Order_Ing.class);
                    y.putExtra("orderNo", currentOrder.getOrderNo());
                    y.putExtra("connectorId", StringHelper.getStringNull(currentOrder.getInterfaceNo()));
                    startActivity(y);
                }
                break;
            case R.id.scan: //扫码 android:id="@+id/scan"
                // Scanning needs a login; guests go to the login page.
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

                // clickPhone reads currentStation's numbers, so these taps need a station to be
                // loaded.
                clickPhone();

                break;
            //android:id="@+id/lin_price_list_2"
            case R.id.lin_price_list_2:
                Intent price = new Intent(getActivity(), Activity_Station_Time_Electricity_Price_List.class);
                price.putExtra("stationNo", currentStation.getStationNo());
                startActivity(price);
                break;
            //  android:id="@+id/zk_click_navigation"
            case R.id.click_navigation:
            case R.id.zk_click_navigation1:
            case R.id.zk_click_navigation_2:
            case R.id.zk_click_navigation:
                // The station position goes to the route page through Public_Data.latLng_station.
                if (AMapHelper.isGpsOpen(getActivity())) {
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
                    Dialog_Message.ShowBenefitsCardDescDialog(getActivity(), currentStation.getParkingFeeRemark());
                } else {
                    ToastHelper.showCenterToast(getActivity(), "暂无说明");
                }
                break;
            //    android:id="@+id/zk_click_add_lin"
            case R.id.zk_click_add_lin:
                //收藏按钮
                if (!is_zk_click_add_can_click) {
                    return;
                }
                // Locks this button for 1 s against double submits. A collected station sends a
                // remove and any other sends an add; replies 1003 and 1004 then flip the local
                // flag.
                is_zk_click_add_can_click = false;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        is_zk_click_add_can_click = true;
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
            case R.id.click_add:
                // This collect tap has no lock, unlike the others.
                if (currentStation.getIsCollected() == 1) {
                    //已经收藏了
                    new ApiHelper().Http_Delete_Station_Collect_Remove(getActivity(), handler, currentStation.getId().toString());
                } else {
                    //没有收藏进行以下
                    new ApiHelper().Http_Post_Station_Collect_Add(getActivity(), handler, currentStation.getId());
                }
                break;
            case R.id.zk_click_add_lin1:
                if (!is_zk_click_add_can_click1) {
                    return;
                }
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
                // The notice opens its detail page only when it overflowed two lines.
                if (home_notice_text_line_more.getVisibility() == View.VISIBLE) {
                    IntentHelper.startActivity(getActivity(), Activity_Main_Notice_Detail.class);
                }
                break;

            case R.id.lin_item_2:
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
                // Opens the favourites list without the login check that menu_collect makes.
                showCollectList();
                break;
            case R.id.f_menu_dw:
                // Locates under a 3 s lock. The unlock is posted only while the handler is alive
                // and the view is not torn down.
                if (isLocationCanClick) {
                    initLocation();
                    isLocationCanClick = false;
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
                startActivity(new Intent(getActivity(), Fragment_3_My.class));
                break;

            //   android:id="@+id/battery_lin_price_list_1"  android:id="@+id/battery_lin_price_list_2"
            case R.id.battery_lin_price_list_1:
            case R.id.battery_lin_price_list_2:
                // Fetches the price list first; case 41 opens the page only when prices exist.
                Http_Get_Electricity_Price_List();
                break;
            //  android:id="@+id/battery_station_building_line_click_expand"
            case R.id.battery_station_building_line_click_expand:
                HD_Building_SlideLayout.switchVisible();
                break;

            //  android:id="@+id/battery_station_building_add_line"
            case R.id.battery_station_building_add_line:
                // Same 1 s collect lock, for the building panel.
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
                // Opens the help page with isHDZN set.
                Intent te = new Intent(getActivity(), Activity_Help.class);
                te.putExtra("isHDZN", true);
                startActivity(te);
                break;

            case R.id.ic_home_show_battery_list_linear:
            case R.id.ic_home_hidden_battery_list_linear:
                //首页电站的电池
                Intent i = new Intent(getActivity(), Activity_Home_Station_Battery_List.class);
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
                // Closes the open panels as the car list opens.
                mapClickHideStation();
                break;
            case R.id.click_arrow:
                //点击了电站的详情

                Public_Data.station_recharge = currentStation;
//点击了跳转之后把模糊的距离记下来
                Public_Data.distance_recharge = zk_tv_milleage_2.getText().toString();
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
                // Collapses the swap panel: HD_2 is hidden and HD_1 slides shut.
                HD_1_slideLayout.setVisibility(View.VISIBLE);
                HD_2_ScrollView.setVisibility(View.GONE);
                HD_1_slideLayout.hide();
                break;

        }

    }


    /**
     * The first call is skipped. After that, a pending collection removal is consumed and, when
     * visible and logged in, collections reload; then orders and unread count refresh and a
     * station picked elsewhere opens.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.Log("Fragment生命周期5");
        if (isFirstVisibile) {
            isFirstVisibile = false;
            return;
        }
        if (Public_Data.isRemoveCollectOk) {
            // The flag is cleared even when the fragment is hidden or the user is a guest, and the
            // reload is then skipped.
            Public_Data.isRemoveCollectOk = false;
            if (isLogin && isVisibleToUser) {
                new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude, loc_latlng.longitude);
            }
        }
        if (isLogin && isVisibleToUser) {
            new ApiHelper().Http_Get_Using_Order(getActivity(), handler);
            new ApiHelper().Http_Get_Using_Charge_Order(getActivity(), handler);
            new ApiHelper().Http_Get_Message_Not_Read_Count(getActivity(), handler, -1, 9);
            if (Public_Data.Has_Select_Station) {
                SelectFromOtherPage();
            }
        }
    }

    /**
     * Requests page 1 of 10 orders, answered under 401.
     */
    private void Http_Get_Order_List() {
        LogUtil.Log("新增-刷新-加载数据");
        currentPage = 1;
        String url = "api/app/order/list?page=" + currentPage + "&size=" + 10;
        new HttpHelper().initData(3, getActivity(), url, null, null, handler, 401, 5, new TypeReference<ArrayList<OdrOrder>>() {
        });
    }

    /**
     * Answered under 41, whose case checks that prices exist before opening the page.
     */
    private void Http_Get_Electricity_Price_List() {
        String url = "api/app/station/stationPrice?stationNo=" + currentStation.getStationNo();
        new HttpHelper().initData(3, getActivity(), url, null, null, handler, Http_Get_Electricity_Price_List, 2, new TypeReference<TimePrice>() {
        });
    }

    private void Http_Get_Station_FlexBattery() {
        selectVehicle = null;
        SystemUtil.out("查询灵活换电站电池信息");
    }


    @Override
    public void onResume() {
        super.onResume();
        SubmitDialog.closeSubmitDialog();
        LogUtil.Log("Fragment生命周期4");
        if (isLogin) {
            JPushInterface.onResume(getActivity());
        }
        LogUtil.Log("充电订单返回x2");
        if (AMapHelper.isGpsOpen(getActivity())) {
            Dialog_Message_Gps.cancle();
        }
        if (isFirstInApp) {
            isFirstInApp = false;
            return;
        }
        mapView.onResume();
        // A collection removed elsewhere reloads stations at the camera centre and reloads the
        // collection list.
        if (Public_Data.isRemoveCollectOk) {
            Public_Data.isRemoveCollectOk = false;
            if (isLogin) {
                LatLng latLng = aMap.getCameraPosition().target;
                Http_Get_Station_List(latLng.latitude, latLng.longitude);
                new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude, loc_latlng.longitude);
            }
        }
        if (Public_Data.Has_Select_Station) {
            // Station picked elsewhere: apply the user radius, hide search, flag the pick for case
            // 3, move and reload there, then after 200 ms fetch that one station for its distance.
            LogUtil.Log("收藏夹点击：1x");
            AMapHelper.RANG = filterStationRadius;//用户选择范围
            Lin_Search_Up.setVisibility(View.GONE);
            Lin_Search_Center.setVisibility(View.GONE);
            Public_Data.Has_Select_Station = false;
            LogUtil.Log("点击电站-电站号：" + Public_Data.Select_Station_No);
            isHasSelectFromOtherPage = true;
            MoveSearch(Public_Data.Select_Station_Latitude, Public_Data.Select_Station_Longtude);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ApiHelper().Http_Get_Station_Search_List_One(getActivity(), handler, Public_Data.Select_Station_No, loc_latlng.latitude, loc_latlng.longitude);
                }
            }, 200);
        }
        if (Public_Data.Has_Select_Near_Tip) {
            // Near-tip pick: a fixed 20000 radius, stations at the chosen point, recentring and
            // shade. The local loc_latlng shadows the static field, so the stored position stays
            // unchanged.
            Public_Data.Has_Select_Near_Tip = false;
            AMapHelper.RANG = 20000;
            Http_Get_Station_List(Public_Data.Select_Station_Latitude, Public_Data.Select_Station_Longtude);
            LatLng loc_latlng = new LatLng(Public_Data.Select_Station_Latitude, Public_Data.Select_Station_Longtude);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(loc_latlng));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(Zoom_City));
            AMapHelper.addRoundShade(this.getActivity(), aMap, loc_latlng, true);
        }
        if (Scroll_View_Out.getVisibility() != View.VISIBLE) {
            // The plate bar stays hidden while the swap panel is closed.
            home_user_top_master_plate_linear_layout.setVisibility(View.GONE);
        }
        if (isLogin) {
            new ApiHelper().Http_Get_Message_Not_Read_Count(getActivity(), handler, -1, 9);
            new ApiHelper().Http_Get_Auth_Vehicle_List(getActivity(), handler);
            new ApiHelper().Http_Get_Using_Order(getActivity(), handler);
            new ApiHelper().Http_Get_Using_Charge_Order(getActivity(), handler);
        }
        if (Public_Data.isHasSelectParams) {
            // Back from the filter page: the user radius takes RANG's value, the next shade uses
            // the change flag, and the filtered list is requested at the camera centre.
            Public_Data.isHasSelectParams = false;
            filterStationRadius = AMapHelper.RANG;
            isNeedChangeMapSize = true;
            isFirstCircle = true;
            showLocation(aMap.getCameraPosition().target);
            LogUtil.Log("选择回来x");
            new ApiHelper().Http_Get_Station_Suggest_List_Select(getActivity(), handler, aMap.getCameraPosition().target.latitude, aMap.getCameraPosition().target.longitude, Public_Data.selectResult);
        }
    }

    /**
     * Public refresh: the notice text always, and orders, vehicles and the unread count when
     * logged in. The plate bar is hidden unless the swap panel is open.
     */
    public void refreshData() {
        Http_Get_Station_SwapNews();
        /**
         * 隐藏车牌号输入
         */
        if (Scroll_View_Out.getVisibility() != View.VISIBLE) {
            home_user_top_master_plate_linear_layout.setVisibility(View.GONE);
        }
        if (isLogin) {
            LogUtil.Log("调用了" + getClass().getName() + "refreshData");
            if (Public_Data.is_cancle_order_ok) {
                Public_Data.is_cancle_order_ok = false;
            }
            new ApiHelper().Http_Get_Using_Order(getActivity(), handler);
            new ApiHelper().Http_Get_Using_Charge_Order(getActivity(), handler);//充电订单
            new ApiHelper().Http_Get_Auth_Vehicle_List(getActivity(), handler);//车辆信息
            new ApiHelper().Http_Get_Message_Not_Read_Count(getActivity(), handler, -1, 9);//消息
        }
    }

    /**
     * Station list around a point within AMapHelper.RANG, answered under 3; a logged-in user with
     * a master VIN adds it. Example: 30.5, 114.4, RANG 10000 →
     * "api/app/station/list?latitude=30.5&longitude=114.4&radius=10000".
     */
    private void Http_Get_Station_List(double latitude, double longitude) {
        String url = "api/app/station/list?" + "latitude=" + latitude + "&longitude=" + longitude + "&radius=" + AMapHelper.RANG;
        if (isLogin && Public_Data.master_car_vin != null && !Public_Data.master_car_vin.isEmpty()) {
            url += "&vin=" + Public_Data.master_car_vin;
        }
        new HttpHelper().initData(3, getActivity(), url, null, null, handler, Http_Get_Station_List, 2, new TypeReference<ArrayList<Station>>() {
        });
    }

    /**
     * Same query, answered under 30, whose case opens the first returned station directly.
     */
    private void Http_Get_Station_List_Click(double latitude, double longitude) {
        String url = "api/app/station/list?" + "latitude=" + latitude + "&longitude=" + longitude + "&radius=" + AMapHelper.RANG;
        if (isLogin && Public_Data.master_car_vin != null && !Public_Data.master_car_vin.isEmpty()) {
            url += "&vin=" + Public_Data.master_car_vin;
        }
        new HttpHelper().initData(3, getActivity(), url, null, null, handler, Http_Get_Station_List_Click, 2, new TypeReference<ArrayList<Station>>() {
        });
    }

    /**
     * First page of 10 evaluations for a station, answered under 101; resets paging first.
     */
    private void Http_Get_Message_List(String stationNo) {
        LogUtil.Log("新增-刷新-加载数据");
        currentPage = 1;
        SHOW_POSITION = 0;
        String url = "api/app/appOrderEvaluate/sttPage?page=" + currentPage + "&size=" + 10 + "&stationNo=" + stationNo;
        new HttpHelper().initData(3, getActivity(), url, null, null, handler, 101, 5, new TypeReference<ArrayList<EvaluateStation>>() {
        });
    }

    /**
     * Name search for 20 stations around loc_latlng, using the term as both name and address,
     * answered under 12. A null loc_latlng stops it.
     */
    private void Http_Get_Station_Search_List(String name) {
        if (Fragment_1_Main.loc_latlng == null) {
            LogUtil.Log("定位失败，无法搜索");
            return;
        }
        String url = "api/app/station/search?page=0&size=20&latitude=" + loc_latlng.latitude + "&longitude=" + loc_latlng.longitude + "&name=" + name + "&address=" + name;
        new HttpHelper().initData(3, getActivity(), url, null, null, handler, Http_Get_Station_Search_List, 5, new TypeReference<ArrayList<Station>>() {
        });
    }

    /**
     * Locate tap: restore the user radius, close the swap and charging panels, and locate. Without
     * fine-location permission it asks first and sets isClickLocation so the grant continues the
     * tap. With permission, isQueryStation is set so the fix recentres and reloads, under a 1 s
     * lock.
     */
    private void menu_dw_on_click() {
        AMapHelper.RANG = filterStationRadius;
        LogUtil.Log("点击了定位按钮");
        if (Scroll_View_Out.getVisibility() == View.VISIBLE) {
            Scroll_View_Out.setVisibility(View.GONE);
            showBottomDwAndScan();
            onShowOrHide(false, Station_Status);
        }
        if (CD_3_slideLayout.getVisibility() == View.VISIBLE) {
            showBottomDwAndScan();
            CD_3_slideLayout.setVisibility(View.GONE);
            scan1.setVisibility(View.GONE);
        }
        //判断定位权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            isClickLocation = true;
            RequestLocationPermissions();
            return;
        }
        if (isLocationCanClick) {
            isQueryStation = true;
            initLocation();
            isLocationCanClick = false;
            if (handler != null && !isExitApp) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLocationCanClick = true;
                    }
                }, 1000);
            }
        }
    }

    /**
     * Sets the master vehicle by VIN, or by plate when the VIN is blank. Example: vin "" and plate
     * "P1" → "?plate=P1". Answered under 409.
     */
    private void Http_Post_Set_Default(String vin, String plate) {
        String url = "api/app/customerVehicle/master" + (StringUtils.isBlank(vin) ? "?plate=" + plate : "?vin=" + vin);
        new HttpHelper().initData(1, getActivity(), url, null, null, handler, Http_Post_Set_Default, 1, null);
    }

    // Retries every 500 ms until the current order has been loaded or the view is torn down
    void ClickPushOrderDetailClick() {
        // Opens the booking page only while the main tab index is 0; once an order is loaded on
        // another tab, the retries end without opening.
        if (handler == null || isExitApp)
            return;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentOrder != null && currentOrder.getOrderNo() != null) {
                    if (Activity_Main_Tab.index == 0) {
                        Public_Data.orderNo = currentOrder.getOrderNo();
                        IntentHelper.startActivity(getActivity(), Activity_Order_Book.class);
                    }
                } else {
                    ClickPushOrderDetailClick();
                }
            }
        }, 500);
    }

    private void initHandler() {
        // Created on the calling thread's looper, the UI thread in onCreateView, so every case may
        // touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Drops messages that arrive after onDestroy or onDestroyView.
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
                        // Success stores the server message. Stations with supportFlexible set and
                        // non-zero then fetch vehicle detail to see its battery models; others
                        // open the order dialog. A failed check shows nothing.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ICPreCheckEffect data = (ICPreCheckEffect) msg.obj;
                            preCheckMessageString = data.getMessage();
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
                            new ArrayList<String>();
                            // The models are comma-separated; more than one opens the battery
                            // choice. Example: "A,B" → 2 → battery dialog; "A" or "A," → 1 → plain
                            // order dialog, because split drops trailing empty entries.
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
                        // Only the first charging order is used; an empty list hides the charging
                        // row.
                        if(HandlerHelper.getFlag(msg)==1){
                            LogUtil.Log("进行中订单：1");
                            ArrayList<OdrOrder> data=(ArrayList<OdrOrder>)msg.obj;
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
                    // Writes the distance of the fetched station into all four distance labels.
                    case 1011://搜索到一个站点
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ArrayList<Station> newOrderData = (ArrayList<Station>) msg.obj;
                            // Only index 0 is used. A null or empty list is skipped.
                            if (newOrderData != null && newOrderData.size() > 0) {
                                Station currentStationOrder = newOrderData.get(0);
                                if (currentStationOrder == null) {
                                    return;
                                }
                                LogUtil.Log("距离a：" + StringHelper.getDistances(currentStationOrder.getLatitude(), currentStationOrder.getLongitude()));
                                zk_tv_milleage.setText(StringHelper.getDistances(currentStationOrder.getLatitude(), currentStationOrder.getLongitude()));
                                zk_tv_milleage1.setText(StringHelper.getDistances(currentStationOrder.getLatitude(), currentStationOrder.getLongitude()));
                                zk_tv_milleage_2.setText(StringHelper.getDistances(currentStationOrder.getLatitude(), currentStationOrder.getLongitude()));
                                battery_station_building_milleage.setText(StringHelper.getDistances(currentStationOrder.getLatitude(), currentStationOrder.getLongitude()));
                            }
                        }
                        break;
                    case 9://消息
                        // Any non-empty unread list shows the dot; a failure hides it.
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
                            if (data != null && data.getAllPrices() != null && data.getAllPrices().size() > 0) {
                                Intent intent = new Intent(getActivity(), Activity_Station_Time_Electricity_Price_List.class);
                                intent.putExtra("stationNo", currentStation.getStationNo());
                                intent.putExtra("isBatteryStation", true);
                                startActivity(intent);
                            }
                        }
                        break;
                    case 110://设置主车辆提示
                        Dialog_Message.ShowMsgDialog(getActivity(), "是否设置"+Public_Data.select_change_vehicle.getPlate()+"为主车辆",  handler,402);
                        break;
                    case 402://确认设置主车辆
                        if (select_car_dialog != null && select_car_dialog.dialog != null)
                            select_car_dialog.dialog.cancel();
                        // Copies the chosen vehicle into the order fields and the local selection,
                        // so the next order uses it, then asks the server to make it master.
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
                            // list refresh is ignored unless an order waits for it.
                            if (Scroll_View_Out.getVisibility() == 0 && !isCreateOrder) {
                                return;
                            }
                            // Keeps the previous plate to detect a change, then clears the
                            // selection before rebuilding it from the list.
                            String default_plate=plate;
                            selectVehicle = null;
                            masterVehicle=null;
                            vin = "";
                            plate = "";
                            //原有车辆列表获取
                            list_car = (ArrayList<Vehicle>) msg.obj;
                            LogUtil.Log("车辆列表："+list_car.size());
                            //如果一个都没有，显示添加车辆界面-------------------------------------------
                            if (list_car != null && list_car.size() > 0) {
                                // The loop keeps the last vehicle with isMaster 1 when several are
                                // flagged.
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
                                if(!default_plate.equals(plate)){
                                    menu_dw_on_click();
                                }
                            }

                            // Resumes an order started by initClick now that plate and vin are
                            // known.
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
                        // The plate bar shows only when a plate was found.
                        if (plate != null && plate != "") {
                            home_user_top_master_plate_text_view.setText(plate);
                            home_user_top_master_plate_linear_layout.setVisibility(View.VISIBLE);
                        }else{
                            home_user_top_master_plate_linear_layout.setVisibility(View.GONE);
                        }
                        break;
                    case 120011://选择站点数据请求返回_后退
                        LogUtil.Log("选择回来");
                        // For logged-in users, a station's non-null available count replaces its
                        // standby count. Outside search mode the centre suggestions open; in
                        // search mode only markers are redrawn; the top list refreshes either way.
                        // A failure clears markers and both lists.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            stationArrayList = (ArrayList<Station>) msg.obj;//得到站点数据
                            for (int i = 0; i < stationArrayList.size(); i++) {
                                Station default_station = stationArrayList.get(i);
                                if (isLogin && Public_Data.master_car_vin != "") {
                                    //有可用电池数时，页面显示可用电池数
                                    if (default_station.getAvailBattCount() != null) {
                                        default_station.setStandbyCount(default_station.getAvailBattCount());
                                    }
                                }
                            }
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
                        // Narrows the list to the nearest distance band and swaps in available
                        // counts, then opens the station picked elsewhere or shows the centre
                        // suggestions. A failure clears markers and the list.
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
                            if(isHasSelectFromOtherPage){//从其他页面选定了站点
                                isHasSelectFromOtherPage = false;
                                // Each station matching the picked number calls ShowStationList
                                // for its index.
                                for (int i = 0; i < stationArrayList.size(); i++) {
                                    Station station=stationArrayList.get(i);
                                    LogUtil.Log("电站：" + station.getStationNo());
                                    LogUtil.Log("电站类型：" + StringHelper.getIntegerNull(station.getType()));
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
                            new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, 30, 114);
                        }
                        break;
                    case 30://获取站点列表请求返回
                        LogUtil.Log("列表加载x1：");
                        // Opens the first station of the nearest band directly.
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
                        // Search results fill the top list; a tap stores the station in
                        // Public_Data and opens it through SelectFromOtherPage.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            LogUtil.Log("滑动特效：x");
                            list_station = (ArrayList<Station>) msg.obj;
                            Adapter_Search_Station_Default adapter = new Adapter_Search_Station_Default(getActivity(), list_station, loc_latlng.latitude, loc_latlng.longitude);
                            listview_top.setVisibility(View.VISIBLE);
                            listview_top.setAdapter(adapter);
                            listview_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    LogUtil.Log("点击x" + position);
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
                        // Detail with an available count: the count replaces the standby count
                        // before the panel is drawn.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            currentStation = (Station) msg.obj;
                            if(currentStation.getAvailBattCount()!=null){
                                currentStation.setStandbyCount(currentStation.getAvailBattCount());
                            }
                            LogUtil.Log("服务费："+currentStation.getElectricityPrice());
                            ShowStationDetail();
                        }
                        break;

                    case 11171://获取站点详情
                        // Detail used as it arrives, then drawn by ShowStationDetail.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            currentStation = (Station) msg.obj;
                            ShowStationDetail();
                        }
                        break;
                    case 1003://收藏站点
                        // On success the local flag flips and the icons change right away, while
                        // the collection list reloads in the background.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            if (isLogin) {//如果已登录
                                //查询收藏
                                new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude, loc_latlng.longitude);
                                ToastHelper.showCenterToast(getActivity(), "收藏成功");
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
                        // Needs selectVehicle; the card page gets its type, plate and VIN with
                        // card select type "2".
                        Intent intent = new Intent(getActivity(), ActivityMyBenefitBuyCard.class);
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
                        // The old list is dropped first, so a failure leaves none. With types
                        // present the "no battery" labels hide, the tabs are drawn and tab 0 is
                        // selected.
                        stationBatteryList=null;
                        if (HandlerHelper.getFlag(msg) == 1) {//获取成功
                            stationBatteryList = (ArrayList<Battery>) msg.obj;
                            if (stationBatteryList != null) {
                                if (stationBatteryList.size() > 0) {
                                    tv_nobatter.setVisibility(View.GONE);
                                    tv_nobatter1.setVisibility(View.GONE);
                                    LogUtil.Log("电池数量：" + stationBatteryList.size());
                                    new Adapter_Exchange_Batter_New(getActivity(), stationBatteryList, 0);
                                    ShowBatter(stationBatteryList);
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
                        // An empty list changes nothing, leaving the row as it was.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ArrayList<OdrOrder> dataOrder = (ArrayList<OdrOrder>) msg.obj;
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
                        SubmitDialog.closeSubmitDialog();
                        // Success shows the result dialog with the expected amount and card
                        // message, closes the panels and refreshes both kinds of order. The brand
                        // flag compares the car brand with a fixed name and only affects the
                        // dialog.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            OdrOrder data = (OdrOrder) msg.obj;
                            Boolean isDatong = data.getCarBrand().equals("大通");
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
                        // Records the last master vehicle's VIN and type in Public_Data for
                        // station queries, then starts location; a failure clears both and starts
                        // location as well.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ArrayList<Vehicle> maincar_list = (ArrayList<Vehicle>) msg.obj;
                            String master_vheicle_vin = "";
                            String master_vheicle_vehicleType = "";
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
                        // checkVersion(current, latest) returning true means an update exists. A
                        // newer forced version, or the server's own force flag, shows the dialog
                        // and stops. Remind rate 0 never reminds, 4 reminds every time, and other
                        // values cap the reminders per day.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            LogUtil.Log("获取版本信息"+msg);
                            ICVersionUpdateData data = (ICVersionUpdateData) msg.obj;
                            if(data.getCurrentVersion().getVersion()==null){
                                return;
                            }
                            String latest_NetVersion = data.getCurrentVersion().getVersion();
                            LogUtil.Log("当前版本号："+latest_NetVersion);
                            String current_VersionName ="";
                            try {
                                current_VersionName = ICCommom.getVersionName(getActivity());
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            //检测当前版本号是否已经是最新版本
                            Boolean ischeck= ICCommom.checkVersion(current_VersionName, latest_NetVersion);
                            if(ischeck){
                                //检测服务器是否强制更新版本
                                String latest_forceNetVersion =data.getCurrentForceUpdateVersion().getVersion();
                                Boolean forceUpdate = ICCommom.checkVersion(current_VersionName, latest_forceNetVersion);
                                ICVersionData versionData=data.getCurrentVersion();
                                if(forceUpdate){
                                    versionData.setForceUpdate(1);
                                }else{
                                    // Not forced: the key becomes the current version, so the
                                    // daily counters track that version.
                                    latest_forceNetVersion=data.getCurrentVersion().getVersion();
                                }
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
                                    // A new version key resets the stored date and count.
                                    if ((updateVersionString==null||!updateVersionString.equals(latest_forceNetVersion))||updateVersionString==""){
                                        //版本号改变，保存当前版本号，重新赋值计数器进行提示
                                        SharedPreferenceHelper.putString(getActivity(), "version", "updateVersionString", latest_forceNetVersion);
                                        SharedPreferenceHelper.remove(getActivity(), "version", "versionupdateshowdate");
                                        SharedPreferenceHelper.remove(getActivity(), "version", "versionupdateshowtime");
                                    }
                                }
                                String versionupdateshowdate=SharedPreferenceHelper.getString(getActivity(), "version","versionupdateshowdate");
                                //当前日期
                                String c= Tools.getCurrentDateTime();
                                // The first reminder of a day stores the date and a count of 1;
                                // later reminders show while the count is below the rate. Example,
                                // rate 2: first open shows (count 1), second shows (count 2),
                                // third fails 2 < 2 and shows nothing.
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
                        // The vehicle at Public_Data.order_car_position must be authenticated;
                        // otherwise the authentication dialog opens with code 1080.
                        if (list_car.get(Public_Data.order_car_position).getIsAuth().intValue() == 0) {
                            Dialog_Message.ShowAuthenticationMsgDialog(getActivity(), "请先进行车辆认证", null, null, handler, 1080);
                            break;
                        }
                        // A vehicle picked in the dialog replaces vin and plate, and the
                        // Public_Data copies are cleared so they are used only once.
                        if (!StringHelper.isStringNull(Public_Data.order_vin)) {
                            vin=Public_Data.order_vin;
                            plate=Public_Data.order_plate;
                            Public_Data.order_vin = null;
                            Public_Data.order_plate = null;
                        }
                        SubmitDialog.showSubmitDialog(getActivity());
                        // Add-check with type 1 and the battery feature code when one was chosen;
                        // answered under 10051.
                        if (selectBattery != null&&selectBattery.getFeatureCode()!=null) {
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
                        // Direct add with type 2. It needs selectBattery to be set for its feature
                        // code, and unlike case 6 it leaves the Public_Data copies in place.
                        SubmitDialog.showSubmitDialog(getActivity());
                        if (!StringHelper.isStringNull(Public_Data.order_vin)) {
                            vin=Public_Data.order_vin;
                            plate=Public_Data.order_plate;
                        }
                        new ApiHelper().Http_Post_Order_Add(getActivity(), handler, 2,currentStation.getStationNo(), vin,plate,selectBattery.getFeatureCode());
                        break;
                    case 109://获取灵活选择电池列表
                        stationBatteryList=null;
                        // Default tab is the last type whose energy equals the recommended energy,
                        // and the standby count becomes the sum of type counts. Example:
                        // recommended 60, energies 40, 60 and 80 with counts 3, 0 and 2 → tab 1,
                        // standby 5.
                        if (HandlerHelper.getFlag(msg) == 1) {//获取成功
                            ICFlexBattery icFlexBattery= (ICFlexBattery) msg.obj;
                            ArrayList<Battery> stationBatteryList= icFlexBattery.getFlexibleModelList();
                            // The local list shadows the field, so the field is set explicitly.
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
                                    stationPublicCount=stationPublicCount+batterytemp.getCount();
                                    if(Objects.equals(priceSelect, batterytemp.getEnergy())){
                                        defaultBatterySelectIndex=i;
                                    }
                                }
                                currentStation.setStandbyCount(stationPublicCount);
                                // The panel is redrawn so the new standby count appears.
                                initStation_HD_Out(currentStation);
                                // ShowBatter greys every tab, so the selection must come after it.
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
                        // Reopens the battery choice with the previous value preselected; a pick
                        // opens the car dialog again with codes 6 and 17.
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
                        // Reason 1 shows a cancel message, reason 2 offers payment through 120,
                        // other reasons do nothing, and no reason sends the add request with type
                        // 1. A failed check also sends the add request.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ICAddOrderCheck icAddOrderCheck=(ICAddOrderCheck)msg.obj;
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


    /**
     * Groups stations by distance into up to 10000, up to 20000, up to 30000 and beyond, and
     * returns the first non-empty group in server order. Example: 8000, 15000, 12000 → only 8000;
     * 25000, 40000 → only 25000. An empty input is returned unchanged.
     */
    private ArrayList<Station> getStationList(ArrayList<Station> mList) {
        ArrayList<Station> mList1 = new ArrayList<>();
        ArrayList<Station> mList2 = new ArrayList<>();
        ArrayList<Station> mList3 = new ArrayList<>();
        ArrayList<Station> mList4 = new ArrayList<>();

        for (int i = 0; i < mList.size(); i++) {
            Station station = mList.get(i);
            if (station.getDistance().intValue() <= 10000) {
                mList1.add(station);
            } else if ((station.getDistance().intValue() > 10000) && (station.getDistance().intValue() <= 20000)) {
                mList2.add(station);
            } else if ((station.getDistance().intValue() > 20000) && (station.getDistance().intValue() <= 30000)) {
                mList3.add(station);
            } else {
                mList4.add(station);
            }
            LogUtil.Log("电站：" + station.getStationNo());
            LogUtil.Log("电站类型：" + StringHelper.getIntegerNull(station.getType()));
        }
        if (mList1.size() > 0) {
            return mList1;
        } else if (mList2.size() > 0) {
            return mList2;
        } else if (mList3.size() > 0) {
            return mList3;
        } else if (mList4.size() > 0) {
            return mList4;
        }
        return mList;
    }

    /**
     * Draws the round shade at a point; a null point or a missing map is ignored. The change flag
     * is passed as true once after isNeedChangeMapSize is set, then as false.
     */
    private void showLocation(LatLng mLatLng) {
        if (null == mLatLng) {
            return;
        }
        if (null == aMap) {
            return;
        }
        LogUtil.Log("定位坐标-标注-纬度x-" + mLatLng.latitude + "-经度-" + mLatLng.longitude);
        if (isNeedChangeMapSize) {
            isNeedChangeMapSize = false;
            AMapHelper.addRoundShade(getActivity(), aMap, mLatLng, true);
        } else {
            AMapHelper.addRoundShade(getActivity(), aMap, mLatLng, false);
        }
        LogUtil.Log("地图缩放比例2：" + aMap.getCameraPosition().zoom);
    }

    /**
     * Gets the map once, turns off zoom buttons and rotation, applies the style, closes panels on
     * any map touch and reloads stations after pans.
     */
    private void init() {
        LogUtil.Log("地图-init-1");
        if (null == mapView) {
            return;
        }
        LogUtil.Log("地图-init-2");
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        LogUtil.Log("地图-init-3");
        if (aMap != null) {
            LogUtil.Log("地图-init-4");
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setRotateGesturesEnabled(false);// 禁止旋转手势

            LogUtil.Log("地图-init-5");
            LogUtil.Log("地图缩放比例-init：" + aMap.getCameraPosition().zoom);
        }

        AMapHelper.setMapStyle(aMap, getActivity());
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                LogUtil.Log("地图-接触");
                mapClickHideStation();
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                LogUtil.Log("当前地图缩放级别1: " + cameraPosition.zoom);
                // Below zoom 6 the station markers are removed.
                if (cameraPosition.zoom < 6) {
                    clearStationMarker();
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (cameraPosition.zoom < 6) {
                    clearStationMarker();
                } else {
                    // A changed zoom only records the new level, so zooming alone does not reload.
                    // The same zoom means a pan: redraw the shade and reload at the centre, at
                    // most once per second. Example: pinch 12 → 13 records 13; a later pan at 13
                    // reloads.
                    if (Zoom_City != cameraPosition.zoom) {
                        Zoom_City = cameraPosition.zoom;
                        LogUtil.Log("地图移动-缩放：");
                    } else {
                        LogUtil.Log("当前地图缩放级别2: " + cameraPosition.zoom);
                        Zoom_City = cameraPosition.zoom;
                        LogUtil.Log("：" + cameraPosition.target.latitude);
                        LogUtil.Log("地图移动B：" + cameraPosition.target.longitude);
                        if (isCanFlushData) {
                            AMapHelper.addRoundShade(getActivity(), aMap, new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude), false);
                            if (Public_Data.isHasSelectParams) {
                                ApiHelper apiHelper = new ApiHelper();
                                apiHelper.Http_Get_Station_Suggest_List_Select(getActivity(), handler, cameraPosition.target.latitude, cameraPosition.target.longitude, Public_Data.selectResult);
                            } else {
                                Http_Get_Station_List(cameraPosition.target.latitude, cameraPosition.target.longitude);
                            }
                            isCanFlushData = false;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isCanFlushData = true;
                                }
                            }, 1000);
                        } else {
                            AMapHelper.addRoundShade(getActivity(), aMap, new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude), false);
                        }
                    }
                }
            }
        });
    }

    /**
     * 地图点击，隐藏站点
     */
    public void mapClickHideStation() {
        // Closes every open panel. Each panel that was open restores the bottom buttons and
        // redraws markers with index -1, which matches no station, so none is highlighted. Closing
        // a search panel also reloads collections.
        lin_charge_ok.setVisibility(View.GONE);

        if (Scroll_View_Out.getVisibility() == View.VISIBLE) {
            Scroll_View_Out.setVisibility(View.GONE);
            showBottomDwAndScan();
            onShowOrHide(false, Station_Status);
            clearStationMarker();
            addMarker(-1, false);
        }

        if (HD_Building_SlideLayout.getVisibility() == View.VISIBLE) {
            HD_Building_SlideLayout.setVisibility(View.GONE);
            showBottomDwAndScan();
            onShowOrHide(false, Station_Status);
            clearStationMarker();
            addMarker(-1, false);
        }

        if (CD_3_slideLayout.getVisibility() == View.VISIBLE) {
            showBottomDwAndScan();
            CD_3_slideLayout.setVisibility(View.GONE);
            scan1.setVisibility(View.GONE);
            clearStationMarker();
            addMarker(-1, false);
        }
        if (Lin_Search_Up.getVisibility() == View.VISIBLE) {
            showBottomDwAndScan();
            Lin_Search_Up.setVisibility(View.GONE);
            ApiHelper apiHelper = new ApiHelper();
            apiHelper.Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude, loc_latlng.longitude);
            clearStationMarker();
            addMarker(-1, false);
        }

        if (Lin_Search_Center.getVisibility() == View.VISIBLE) {
            showBottomDwAndScan();
            Lin_Search_Center.setVisibility(View.GONE);
            ApiHelper apiHelper = new ApiHelper();
            apiHelper.Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude, loc_latlng.longitude);
            clearStationMarker();
            addMarker(-1, false);
        }
    }

    /**
     * 地图渲染样式
     *
     * @param context context
     */
    private void setMapCustomStyleFile(Context context) {
        // Copies the style asset into the files folder, points the map at that copy and hides the
        // map labels.
        if (null == aMap) {
            return;
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        String filePath = null;
        try {
            inputStream = context.getAssets().open("style_json.json");
            int len = inputStream.available();
            byte[] buffer = new byte[len];
            inputStream.read(buffer);

            filePath = context.getFilesDir().getAbsolutePath();
            File file = new File(filePath + "/style_json.json");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        aMap.setCustomMapStylePath(filePath + "/style_json.json");
        aMap.showMapText(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.Log("Fragment生命周期3");
        mapView.onDestroy();// 释放资源
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        handler = null;
        isExitApp = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.Log("Fragment生命周期2");
        mapView.onPause();
        if (isLogin) {
            JPushInterface.onPause(getActivity());
        }
        LogUtil.Log("Http-执行-退出");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.Log("Fragment生命周期1");
    }

    /**
     * Sets the privacy flag that makes later starts skip the default position. Without permission
     * a disclosure dialog opens first, and its agree button asks for fine location with code 103;
     * with permission, location starts at once.
     */
    private void RequestLocationPermissions() {
        SharedPreferenceHelper.putBoolean(getActivity(), "account", "APP_Private_First", true);
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            LogUtil.Log("定位开始2");
            // 弹出对话框
            new Dialog_Message_Power();
            Dialog_Message_Power.ShowMsgDialog(getActivity(), "您在使用充换电地图页面时，APP会实时获取您的位置信息，为您推荐周围的站点，APP在后台或静默状态时也会调用相关位置信息刷新数据，除此之外不会基于其他用途进行调用\n");
            // 对话框按钮点击后的接口回调
            Dialog_Message_Power.power_listener = new Dialog_Message_Power.ICDialog_Power_Listener() {
                @Override
                public void ICPowerAgreeBtnClick() {
                    String BRAND = Build.BRAND;
                    BRAND = BRAND.toUpperCase();
                    if (BRAND.equals("VIVO") || BRAND.equals("vivo")) {
                        showVivoTopMessage();
                    }
                    String[] strings = {Manifest.permission.ACCESS_FINE_LOCATION};
                    requestPermissions(strings, 103);
                }
            };
        } else {
            isQueryStation = true;
            initLocation();// 默认自动定位
        }
    }

    /**
     * Shows the top disclosure dialog while the system prompt is open; onRequestPermissionsResult
     * cancels it.
     */
    private void showVivoTopMessage() {
        power_vivo_top_dialog = new Dialog_Message_Power();
        Dialog_Message_Power.ShowTopMsgDialog(getActivity(), "您在使用充换电地图页面时，APP会实时获取您的位置信息，为您推荐周围的站点，APP在后台或静默状态时也会调用相关位置信息刷新数据，除此之外不会基于其他用途进行调用\n");
    }

    /**
     * Starts a one-shot fix. Each call builds a new client, turns on the location marker with a
     * transparent accuracy circle, and asks for an address in battery-saving mode without cache;
     * results go to onLocationChanged. It also sets isNeedChangeMapSize so the next shade uses the
     * change flag.
     */
    private void initLocation() {
        isNeedChangeMapSize = true;
        locationClient = null;
        try {
            locationClient = new AMapLocationClient(getActivity());
        } catch (Exception mException) {
            LogUtil.Log("地图异常");
        }
        MyLocationStyle mLocationStyle;
        mLocationStyle = new MyLocationStyle();
        mLocationStyle.showMyLocation(true);
        mLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.center_icon));// 设置小蓝点的图标
        mLocationStyle.myLocationType(5);
        mLocationStyle.radiusFillColor(Color.parseColor("#00000000"));
        mLocationStyle.strokeColor(Color.parseColor("#00000000"));
        aMap.setMyLocationStyle(mLocationStyle);
        aMap.setMyLocationEnabled(true);
        //设置定位监听
        locationClient.setLocationListener(this);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗定位模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        /*
         *设置定位间隔,单位毫秒
         */
        mLocationOption.setInterval(5000);
        /*
         *设置只定位一次
         */
        mLocationOption.setOnceLocation(true);
        /*
         *设置返回地址信息
         */
        mLocationOption.setNeedAddress(true);
        /*
         *设置不主动刷新WIFI
         */
        mLocationOption.setWifiActiveScan(false);
        /*
         *设置不使用定位缓存
         */
        mLocationOption.setLocationCacheEnable(false);
        //设置开启定位传感器
        mLocationOption.setSensorEnable(true);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(mLocationOption);
        locationClient.startLocation();
        LogUtil.Log("定位开始");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtil.Log("定位开始-权限申请");
        if (requestCode == 103) {
            if (null != power_vivo_top_dialog) {
                Dialog_Message_Power.dialog.cancel();
            }
            if (grantResults.length > 0 && permissions != null && grantResults != null && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtil.Log("定位开始-权限申请-1");
                if (isClickLocation) {
                    isClickLocation = false;
                    if (isLocationCanClick) {
                        isQueryStation = true;
                        initLocation();//当用户点击同意定位服务，需要立即查询列表
                        isLocationCanClick = false;
                        if (null != handler) {
                            if (!isExitApp) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isLocationCanClick = true;
                                    }
                                }, 1000);
                            }
                        }
                    }
                } else {
                    initLocation();// 默认自动定位
                }
            } else {
                LogUtil.Log("定位开始-权限申请-2");
                ToastHelper.showCenterToast(getActivity(), "无法获取设备位置信息");
            }
        }
        if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            } else {
                ToastHelper.showCenterToast(getActivity(), "拒绝了权限，将无法拨打电话");
            }
        }
    }


    /**
     * Opens the building panel for stations with status 3 or 6 and shows name, address, status and
     * a status text; this panel has no batteries and no order button.
     */
    private void initStation_jsz_HD_Out(Station station) {
        LogUtil.Log("电站状态x：" + station.getStatus());
        CD_3_slideLayout.setVisibility(View.GONE);

        HD_Building_SlideLayout.setVisibility(View.VISIBLE);
        Scroll_View_Out.setVisibility(View.GONE);
        HD_2_ScrollView.setVisibility(View.GONE);
        showCenterDwAndScan();
        listview_top.setVisibility(View.GONE);


        battery_station_building_name.setText(StringHelper.getStringNull(station.getStationName()));
        battery_station_building_address.setText(StringHelper.getStringNull(station.getAddress()));

        Station_Status = StringHelper.getStationStatus(station);
        ViewHelper.initStationStatus(Station_Status, station, battery_station_building_status, battery_station_building_status_linear,
                battery_station_building_status_view);
        if(station.getStatus() == 3){
            battery_station_detail_text_view.setText("站点建设中");
        } else if(station.getStatus() == 6){
            battery_station_detail_text_view.setText("站点规划中");
        }

    }




    /**
     * Opens the swap panel and fills its collapsed and expanded fields from the station: status,
     * queue, wait or unsupported text, prices, hours, images and collect state.
     */
    private void initStation_HD_Out(Station station) {
        LogUtil.Log("电站状态x：" + station.getStatus());
        CD_3_slideLayout.setVisibility(View.GONE);
        HD_Building_SlideLayout.setVisibility(View.GONE);
        Scroll_View_Out.setVisibility(View.VISIBLE);
        HD_2_ScrollView.setVisibility(View.GONE);
        showCenterDwAndScan();
        listview_top.setVisibility(View.GONE);

        Station_Status = StringHelper.getStationStatus(station);
        ViewHelper.initStationStatus(Station_Status, station, status, lin_status, v_status);
        ViewHelper.initStationStatus(Station_Status, station, status1, lin_status1, v_status1);

        LogUtil.Log("电站状态y：" + Station_Status);

        onChangeBg();
        onShowOrHide(true, Station_Status);

        zk_tv_station.setText(StringHelper.getStringNull(station.getStationName()));
        zk_tv_station1.setText(StringHelper.getStringNull(station.getStationName()));
        zk_tv_address.setText(StringHelper.getStringNull(station.getAddress()));
        zk_tv_address1.setText(StringHelper.getStringNull(station.getAddress()));
        zk_tv_power_can_use.setText(StringHelper.getIntegerNull(station.getStandbyCount()).toString());
        zk_tv_power_can_use1.setText(StringHelper.getIntegerNull(station.getStandbyCount()).toString());
        zk_tv_power_all.setText(StringHelper.getIntegerNull(station.getBatteryCount()).toString());
        zk_tv_power_all1.setText(StringHelper.getIntegerNull(station.getBatteryCount()).toString());
        zk_tv_left_person.setText(StringHelper.getIntegerNull(station.getTotalQueueCount()).toString());
        zk_tv_left_person1.setText(StringHelper.getIntegerNull(station.getTotalQueueCount()).toString());

            // Swap support 1 shows the wait in minutes; any other value says the station does not
            // support the master vehicle type.
            if (station.getIsSupportSwap() == 1) {
                zk_tv_left_minute_detail.setText("即刻下单换电，到站后约等待");
                zk_tv_left_minute.setText(StringHelper.getIntegerNull(station.getTotalWaitTime()).toString());
                zk_tv_left_minute_util.setText("分钟");

                zk_tv_left_minute1_detail.setText("即刻下单换电，到站后约等待");
                zk_tv_left_minute1.setText(StringHelper.getIntegerNull(station.getTotalWaitTime()).toString());
                zk_tv_left_minute1_util.setText("分钟");
            } else {
                zk_tv_left_minute_detail.setText("此站点不支持");
                zk_tv_left_minute.setText(Public_Data.master_car_vehicle_type);
                zk_tv_left_minute_util.setText("换电，请前往其他站点");

                zk_tv_left_minute1_detail.setText("此站点不支持");
                zk_tv_left_minute1.setText(Public_Data.master_car_vehicle_type);
                zk_tv_left_minute1_util.setText("换电，请前往其他站点");
            }

        // The total is electricity plus service price, or "0.00" when either is missing.
        if(station.getElectricityPrice()!=null && station.getServicePrice()!=null){
            price_electricity.setText(StringHelper.getBigDecimalMoneyNull(station.getElectricityPrice().add(station.getServicePrice())));
            price_electricity1.setText(StringHelper.getBigDecimalMoneyNull(station.getElectricityPrice().add(station.getServicePrice())));
        }else{
            price_electricity.setText("0.00");
            price_electricity1.setText("0.00");
        }


        if (StringUtils.isBlank(station.getBusinessStart())
                || StringUtils.isBlank(station.getBusinessEnd())) {
            zk_time.setText("-");
            zk_time1.setText("-");
        } else {
            if(station.getIsCrossDay()) {
                zk_time.setText(
                        "" + StringHelper.getStringNull(StringHelper.getStringNull(station.getBusinessStart()) + "-" +
                                StringHelper.getStringNull(station.getBusinessEnd())+"(次日)"));
                zk_time1.setText(
                        "" + StringHelper.getStringNull(StringHelper.getStringNull(station.getBusinessStart()) + "-" +
                                StringHelper.getStringNull(station.getBusinessEnd())+"(次日)"));
            }else {
                zk_time.setText(
                        "" + StringHelper.getStringNull(StringHelper.getStringNull(station.getBusinessStart()) + "-" +
                                StringHelper.getStringNull(station.getBusinessEnd())));
                zk_time1.setText(
                        "" + StringHelper.getStringNull(StringHelper.getStringNull(station.getBusinessStart()) + "-" +
                                StringHelper.getStringNull(station.getBusinessEnd())));
            }
        }


        // Comma-separated image names feed the banners; autoplay is stopped and the dots cleared
        // before initStationImages rebuilds them.
        if (station != null && !StringHelper.isStringNull( station.getUrl())) {
            View_Re_Show_Pic_linear.setVisibility(View.GONE);
            View_Re_Show_No_Pic_linear.setVisibility(View.GONE);
            View_Re_Show_Pic.setVisibility(View.VISIBLE);
            View_Re_Show_Pic_x.setVisibility(View.VISIBLE);
            View_Re_Show_Pic1.setVisibility(View.VISIBLE);
            View_Re_Show_Pic_2.setVisibility(View.VISIBLE);
            lin_circle.setVisibility(View.VISIBLE);
            lin_circle_x.setVisibility(View.VISIBLE);
            lin_circle1.setVisibility(View.VISIBLE);
            lin_circle_2.setVisibility(View.VISIBLE);

            list_image.clear();
            lin_circle.removeAllViews();
            lin_circle_x.removeAllViews();
            lin_circle1.removeAllViews();
            lin_circle_2.removeAllViews();
            nowSelect = 0;
            nowSelect1 = 0;
            nowSelect_2 = 0;
            isCanPlayTurns=false;
            isCanPlayTurns1=false;
            isCanPlayTurns_2=false;

            String[] split2 = station.getUrl().split("\\,");
            for (int i = 0; i < split2.length; i++) {
                list_image.add(split2[i]);
            }
            LogUtil.Log("轮播：" + station.getUrl());
            // A single image is not wrapped, giving one page, no dots and no autoplay.
            if(list_image!=null&&list_image.size()>1){
                list_image=getServiceList(list_image);
            }
            LogUtil.Log("轮播：总数量：" + list_image.size());

            initStationImages();

        } else {
            View_Re_Show_Pic.setVisibility(View.GONE);
            View_Re_Show_Pic_x.setVisibility(View.GONE);
            View_Re_Show_Pic1.setVisibility(View.GONE);
            View_Re_Show_Pic_2.setVisibility(View.GONE);
            View_Re_Show_Pic_linear.setVisibility(View.GONE);
            View_Re_Show_No_Pic_linear.setVisibility(View.GONE);
        }

        String formattedTotal = "0.00元";
        if (station.getElectricityPrice() != null && station.getServicePrice() != null) {
            // Same sum as a float. Example: 0.8 + 0.4 → "1.20元".
            formattedTotal = String.format("%.2f元", (station.getElectricityPrice().floatValue() + station.getServicePrice().floatValue()));
        }
        zk_power.setText(formattedTotal);
        zk_power1.setText(formattedTotal);

        zk_service.setText(StringHelper.getBigDecimalMoneyNull(station.getServicePrice()) + "元/度");
        zk_service1.setText(StringHelper.getBigDecimalMoneyNull(station.getServicePrice()) + "元/度");

        zk_stop_car_money.setText(StringHelper.getBigDecimalMoneyNull(station.getParkingPrice()));
        zk_stop_car_money1.setText(StringHelper.getBigDecimalMoneyNull(station.getParkingPrice()));

        zk_stop_suggest_1.setText(station.getParkingFeeRemark());
        zk_stop_suggest_2.setText(station.getParkingFeeRemark());
        setCollectStatus();

    }



    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (null != loc) {

            LogUtil.Log("定位失败码-" + loc.getErrorCode() + ",错误信息" + loc.getErrorInfo());

            LogUtil.Log("定位成功");
            LogUtil.Log("定位成功-纬度-" + loc.getLatitude());
            LogUtil.Log("定位成功-经度-" + loc.getLongitude());
            if(loc.getLatitude()==0){
                return;
            }
            isLocation = true;
            final LatLng latLng = new LatLng(loc.getLatitude(), loc.getLongitude());

            locationClient.stopLocation();
            LogUtil.Log("定位成功-地址-" + loc.getAddress());
            loc_latlng = new LatLng(loc.getLatitude(), loc.getLongitude());
            Public_Data.Loc_PorvinceName = loc.getProvince();
            Public_Data.Loc_CityName = loc.getCity();

            SharedPreferenceHelper.putString(getActivity(), "account", "loclatitude", loc_latlng.latitude + "");
            SharedPreferenceHelper.putString(getActivity(), "account", "loclongtitud", loc_latlng.longitude + "");
            LogUtil.Log("保持经纬度-保存：" + SharedPreferenceHelper.getString(getActivity(), "account", "loclatitude"));

            // Only the first successful fix moves the map and queries stations
            if (isQueryStation) {
                isQueryStation = false;
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(Zoom_City));
                LogUtil.Log("地图缩放比例-gps定位-设置12时-：" + aMap.getCameraPosition().zoom);
                showLocation(latLng);
                Public_Data.ownerLatitude = loc.getLatitude();
                Public_Data.ownerLongitude = loc.getLongitude();
                if (Public_Data.isHasSelectParams) {
                    new ApiHelper().Http_Get_Station_Suggest_List_Select(getActivity(), handler, loc.getLatitude(),
                            loc.getLongitude(), Public_Data.selectResult);
                } else {
                    Http_Get_Station_List(loc.getLatitude(), loc.getLongitude());
                }
            }

            // Error codes are logged, and location is stopped once a fix has been seen.
            if (loc.getErrorCode() != 0) {
                LogUtil.Log("定位失败码-" + loc.getErrorCode());
                LogUtil.Log("定位失败-" + isLocation);
                LogUtil.Log("定位失败x-" + loc.getErrorInfo());
                LogUtil.Log("定位失败y-" + loc.getLocationDetail());
                if (isLocation)
                    locationClient.stopLocation();//停止定位
            }
        }
    }


    /**
     * Opens the charging panel with hours, parking text, images, price and fast and slow counts.
     * Some fields come from currentStation, the same object that ShowStationDetail passes in.
     */
    private void initStation_CD(Station station) {
        LogUtil.Log("电站状态x：" + station.getStatus());
        HD_Building_SlideLayout.setVisibility(View.GONE);
        showCenterDwAndScan();
        listview_top.setVisibility(View.GONE);
        Scroll_View_Out.setVisibility(View.GONE);
        CD_3_slideLayout.setVisibility(View.VISIBLE);
        Station_Status = StringHelper.getStationStatus(station);
        ViewHelper.initStationStatus(Station_Status, station, status_2, lin_status_2, v_status_2);
        LogUtil.Log("电站状态y：" + Station_Status);
        onChangeBg();
        onShowOrHide(false, Station_Status);
        zk_tv_station_2.setText(StringHelper.getStringNull(station.getStationName()));
        zk_tv_address_2.setText(StringHelper.getStringNull(station.getAddress()));
        // Open-all-day 1 replaces the business hours with the all-day text.
        if (StringHelper.getIntegerNull(currentStation.getOpenAllDay()) == 1) {
            zk_time_2.setText("全天营业");
        } else {
            if (!StringUtils.isBlank(station.getBusinessStart()) && !StringUtils.isBlank(station.getBusinessEnd())) {
                zk_time_2.setText(StringHelper.getStringNull(StringHelper.getStringNull(station.getBusinessStart()) + "-" + StringHelper.getStringNull(station.getBusinessEnd())));
            } else {
                zk_time_2.setText("-");
            }
        }

        if (StringHelper.getIntegerNull(currentStation.getParkFreeType()) == 0) {
            zk_stop_car_message.setText("停车收费");
        } else if (StringHelper.getIntegerNull(currentStation.getParkFreeType()) == 1) {
            zk_stop_car_message.setText("停车免费");
        } else if (StringHelper.getIntegerNull(currentStation.getParkFreeType()) == 2) {
            zk_stop_car_message.setText("限时免费");
        } else if (StringHelper.getIntegerNull(currentStation.getParkFreeType()) == 3) {
            zk_stop_car_message.setText("充电限免");
        } else {
            zk_stop_car_message.setText("--");
        }
        if (station != null && !StringHelper.isStringNull(station.getUrl())) {
            //有图片数据
            View_Re_Show_Pic_linear_2.setVisibility(View.GONE);
            View_Re_Show_No_Pic_linear_2.setVisibility(View.GONE);
            View_Re_Show_Pic.setVisibility(View.VISIBLE);
            View_Re_Show_Pic_x.setVisibility(View.VISIBLE);
            View_Re_Show_Pic1.setVisibility(View.VISIBLE);
            View_Re_Show_Pic_2.setVisibility(View.VISIBLE);
            //小圆点
            lin_circle.setVisibility(View.VISIBLE);
            lin_circle_x.setVisibility(View.VISIBLE);
            lin_circle1.setVisibility(View.VISIBLE);
            lin_circle_2.setVisibility(View.VISIBLE);
            list_image.clear();
            lin_circle.removeAllViews();
            lin_circle_x.removeAllViews();
            lin_circle1.removeAllViews();
            lin_circle_2.removeAllViews();
            nowSelect = 0;
            nowSelect1 = 0;
            nowSelect_2 = 0;
            isCanPlayTurns = false;
            isCanPlayTurns1 = false;
            isCanPlayTurns_2 = false;
            String[] sourceStrArray = station.getUrl().split("\\,");
            for (int i = 0; i < sourceStrArray.length; i++) {
                list_image.add(sourceStrArray[i]);
            }
            LogUtil.Log("轮播：" + station.getUrl());
            if (list_image != null && list_image.size() > 1) {
                list_image = getServiceList(list_image);
            }
            LogUtil.Log("轮播：总数量：" + list_image.size());
            initStationImages();
        } else {
            //没有图片数据
            View_Re_Show_Pic.setVisibility(View.GONE);
            View_Re_Show_Pic_x.setVisibility(View.GONE);
            View_Re_Show_Pic1.setVisibility(View.GONE);
            View_Re_Show_Pic_2.setVisibility(View.GONE);
            View_Re_Show_Pic_linear_2.setVisibility(View.GONE);
            View_Re_Show_No_Pic_linear_2.setVisibility(View.GONE);
        }
        //设置电费
        zk_power_2.setText("¥" + StringHelper.getBigDecimalMoneyNull(station.getElePrice()) + "元");
        price_electricity_2.setText(StringHelper.getBigDecimalMoneyNull(station.getElePrice()));
        fast_use_count_2.setText(StringHelper.getIntegerNull(station.getQuickAvailable()).toString());
        fast_all_count_2.setText(StringHelper.getIntegerNull(station.getQuickTotal()).toString());
        slow_use_count_2.setText(StringHelper.getIntegerNull(station.getSlowAvailable()).toString());
        slow_all_count_2.setText(StringHelper.getIntegerNull(station.getSlowTotal()).toString());
        //设置收藏状态
        setCollectStatus();
    }

    //前往收藏列表
    private void showCollectList() {
        Intent intent = new Intent(getActivity(), Activity_Favorites_List.class);
        intent.putExtra("way", "main");
        startActivity(intent);
    }

    /**
     * Sets every panel's collect icon from currentStation; with no station it does nothing.
     */
    private void setCollectStatus() {
        if (currentStation == null) {
            LogUtil.Log("收藏状态-设置空");
            return;
        }
        LogUtil.Log("收藏状态-设置" + StringHelper.getIntegerNull(currentStation.getId()));
        if (currentStation.getIsCollected() == 1) {
            zk_click_add.setImageResource(R.mipmap.sc_y);
            zk_click_add1.setImageResource(R.mipmap.sc_y);
            zk_click_add_2.setImageResource(R.mipmap.sc_y);
            battery_station_building_add.setImageResource(R.mipmap.sc_y);
        } else {
            zk_click_add.setImageResource(R.mipmap.fj_sc_nor);
            zk_click_add1.setImageResource(R.mipmap.fj_sc_nor);
            zk_click_add_2.setImageResource(R.mipmap.fj_sc_nor);
            battery_station_building_add.setImageResource(R.mipmap.fj_sc_nor);
        }
    }

    /**
     * Flexible battery list for a station, with the selected VIN when known; answered under 109.
     */
    private void initBatteryInfo(String stationNo) {
        String api = "api/app/station/flexBattery?stationNo=" + stationNo;
        if (selectVehicle != null && selectVehicle.getVin() != null)
            api += "&vin=" + selectVehicle.getVin();
        HttpHelper httpHelper = new HttpHelper();
        if (selectVehicle != null)
            selectVehicle.getPlate();
        httpHelper.initData(3, getActivity(), api, null, null,
                handler, 109, 2, new
                        TypeReference<ICFlexBattery>() {
                        });

    }

    /**
     * Converts a coordinate pair with LatLngHelper.wgs2GCJ, taking element 0 as latitude and
     * element 1 as longitude.
     */
    public LatLng getPoint(double lan, double lon) {
        //转码
        double x = LatLngHelper.wgs2GCJ(lan, lon)[0];
        double y = LatLngHelper.wgs2GCJ(lan, lon)[1];
        LatLng location = new LatLng(x, y);
        LogUtil.Log("定位坐标-转码-纬度-" + location.latitude + "-经度-" + location.longitude);
        LatLng latLng = new LatLng(location.latitude, location.longitude);
        return latLng;
    }

    /**
     * Hides the soft keyboard when the window has a decor view.
     */
    private void closeKeyboard() {
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void searchItemOut() {
        // Start offset: screen height − 46 dp − 65 dp + bottom bar − status bar. An unmeasured
        // panel takes 100 dp more off; a measured one uses its height. Example: 2340 px at density
        // 3, no bottom bar, 75 px status bar → 1932, or 1632 unmeasured.
        int height = ScreenSizeUtil.getHeight(getActivity()) - ScreenSizeUtil.dip2px(getActivity(), 46f) - ScreenSizeUtil.dip2px(getActivity(), 65f) + ScreenSizeUtil.getBottomStatusHeight(getActivity()) - ScreenSizeUtil.getStatusBarHeight(getActivity());
        int ffgf = Lin_Search_Up.getHeight();
        if (ffgf == 0) {
            height = height - ScreenSizeUtil.dip2px(getActivity(), 100f);
        } else {
            height = ffgf;
        }
        // Slides up from that offset over 300 ms; the animation is cleared at 350 ms, after it has
        // ended.
        Animation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(300);//设置动画持续时间
        animation.setFillAfter(false);
        Lin_Search_Up.startAnimation(animation);
        ShowSuggestion();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Lin_Search_Up.clearAnimation();
            }
        }, 350);
    }

    private void searchItemDown() {
        int height = ScreenSizeUtil.getHeight(getActivity()) - ScreenSizeUtil.dip2px(getActivity(), 46f) - ScreenSizeUtil.dip2px(getActivity(), 65f) + ScreenSizeUtil.getBottomStatusHeight(getActivity()) - ScreenSizeUtil.getStatusBarHeight(getActivity());
        int ffgf = Lin_Search_Up.getHeight();
        if (ffgf == 0) {
            height = height - ScreenSizeUtil.dip2px(getActivity(), 100f);
        } else {
            height = ffgf;
        }
        // Slides down over 300 ms. At 310 ms the animation is cleared and the panel hidden, since
        // fill-after is off and the panel would otherwise jump back.
        Animation animation = new TranslateAnimation(0, 0, 0, height);
        animation.setDuration(300);//设置动画持续时间
        animation.setFillAfter(false);
        Lin_Search_Up.startAnimation(animation);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Lin_Search_Up.clearAnimation();
                Lin_Search_Up.setVisibility(View.GONE);
            }
        }, 310);
    }

    // 滚动状态的监听器
    @Override
    public void onScrollStateChanged(ObservableScrollView.ScrollState state) {
        LogUtil.Log("ScrollView滑动监听-d-onScrollStateChanged：onScrollStateChanged: " + state.name());
    }

    // 滚动位置变化的监听器
    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        LogUtil.Log("ScrollView滑动监听-a-onScrollChanged："
                + String.format(Locale.CHINA, "滚动位置：%d", y));
        LogUtil.Log("ScrollView滑动监听-a-x" + x);
        LogUtil.Log("ScrollView滑动监听-a-y" + y);
        LogUtil.Log("ScrollView滑动监听-a-oldX" + oldX);
        LogUtil.Log("ScrollView滑动监听-a-oldY" + oldY);

        // Reaching the top collapses the panel back to HD_1 alone.
        if (y == 0) {
            ShowView(true);
        }

    }

    // 是否滚动到底部或顶部的监听器
    @Override
    public void onScrolledEnd(boolean toBottom) {
        LogUtil.Log("ScrollView滑动监听-b-onScrolledEnd" + toBottom);
    }

    // 指示滚动页面当前是第几页的监听器
    @Override
    public void onScrollPageNumChanged(int curPageNum, int totalPageNum) {
        LogUtil.Log("ScrollView滑动监听-c-onScrolledEnd"
                + String.format(Locale.CHINA, "页码：%d / %d", curPageNum, totalPageNum));
    }

    /**
     * Always shows HD_1, shows or hides HD_2, and scrolls to the top.
     */
    private void ShowView(boolean isShow) {
        LogUtil.Log("展示隐藏：" + isShow);
        if (isShow) {
            HD_1_slideLayout.setVisibility(View.VISIBLE);
            HD_2_ScrollView.setVisibility(View.GONE);
            parentScroll.scrollTo(0, 0);
        } else {
            HD_1_slideLayout.setVisibility(View.VISIBLE);
            HD_2_ScrollView.setVisibility(View.VISIBLE);
            parentScroll.scrollTo(0, 0);
        }
    }

    private void initHeight() {
        int width_sc = ScreenSizeUtil.getWidth(getActivity());

        Width_Batter = (width_sc - ScreenSizeUtil.dip2px(getActivity(), 82)) / 3;
    }


    /**
     * Looping listener for viewPager1. Settling on page 0 jumps to size−2, the real last image;
     * settling on size−1 jumps to page 1. Example with [c,a,b,c,a]: page 0 → 3, page 4 → 1.
     */
    class MyOnPageChangeListener1 implements ViewPager.OnPageChangeListener {
        /**
         * state滑动中的状态 有三种状态（0，1，2） 1：正在滑动 2：滑动完毕 0：什么都没做。
         */
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // 滑到首尾的占位页时跳回对应的真实页，实现无限循环
            if (arg1 == 0.0) {
                if (arg0 == 0) {
                    if (list_image == null) {
                        return;
                    }
                    if (list_image.size() - 2 < 0) {
                        return;
                    }
                    viewPager1.setCurrentItem(list_image.size() - 2, false);
                } else if (arg0 == list_image.size() - 1) {
                    viewPager1.setCurrentItem(1, false);
                }
            }
        }

        /**
         * Moves the dots and records the page.
         */
        @Override//某条被选中
        public void onPageSelected(int arg0) {
            //先去把所有的小点描灰
            ChangeCircle1(arg0);

            nowSelect1 = arg0;

        }
    }

    /**
     * Adapter over the prebuilt large page views; pages are only added and removed here, never
     * created.
     */
    class MyPageAdapter1 extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews1.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            if (position <= pageViews1.size() - 1)
                ((ViewPager) container).removeView(pageViews1.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews1.get(position));
            return pageViews1.get(position);
        }
    }

    class MyPageAdapter_2 extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews_2.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {

            if (position <= pageViews_2.size() - 1) {
                ((ViewPager) container).removeView(pageViews_2.get(position));
            } else {

                LogUtil.Log("ViewPager异常");
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews_2.get(position));
            return pageViews_2.get(position);
        }
    }

    /**
     * 加载轮播图数据后初始化轮播图View
     */
    private void initStationImages() {
        // Builds the four banner pagers from list_image. Touch down and up set the scrollers to 0
        // ms, and autoplay is turned on only with more than one image. Each image gets one page
        // per pager, pages start at 1, and ViewPager's scroller is replaced by reflection.
        if (list_image.size() > 1) {
            isCanPlayTurns = true;
            isCanPlayTurns_x = true;
            isCanPlayTurns1 = true;
            isCanPlayTurns_2 = true;
        }

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mScroller.setDuration(0);
                        break;

                    case MotionEvent.ACTION_UP:
                        mScroller.setDuration(0);

                        break;
                }
                return false;
            }
        });
        viewPager1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mScroller1.setDuration(0);

                        break;

                    case MotionEvent.ACTION_UP:
                        mScroller1.setDuration(0);
                        break;
                }
                return false;
            }
        });
        viewPager_x.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mScroller_x.setDuration(0);

                        break;

                    case MotionEvent.ACTION_UP:
                        mScroller_x.setDuration(0);
                        break;
                }
                return false;
            }
        });
        viewPager_2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mScroller_2.setDuration(0);

                        break;

                    case MotionEvent.ACTION_UP:

                        mScroller_2.setDuration(0);
                        break;
                }
                return false;
            }
        });

        pageViews = new ArrayList<View>();
        pageViews_x = new ArrayList<View>();
        pageViews1 = new ArrayList<View>();
        pageViews_2 = new ArrayList<View>();
        circle_list = new ArrayList<>();
        circle_list_x = new ArrayList<>();
        circle_list1 = new ArrayList<>();
        circle_list_2 = new ArrayList<>();


        // One dot per real image, size − 2; with a single image the loop runs zero times.
        for (int i = 0; i < list_image.size() - 2; i++) {

            View llCircle = View.inflate(getActivity(), R.layout.station_item_circle, null);
            View llCircle_x = View.inflate(getActivity(), R.layout.station_item_circle, null);
            View llCircle1 = View.inflate(getActivity(), R.layout.station_item_circle, null);
            View llCircle_2 = View.inflate(getActivity(), R.layout.station_item_circle, null);
            lin_circle.addView(llCircle);
            lin_circle_x.addView(llCircle_x);
            lin_circle1.addView(llCircle1);
            lin_circle_2.addView(llCircle_2);

            ImageView iv_normal = llCircle.findViewById(R.id.circle_normal);
            ImageView iv_normal_x = llCircle_x.findViewById(R.id.circle_normal);
            ImageView iv_normal1 = llCircle1.findViewById(R.id.circle_normal);
            ImageView iv_normal_2 = llCircle_2.findViewById(R.id.circle_normal);
            //初始化第一个点，图片为圆点
            if (i == 0) {
                iv_normal.setBackgroundResource(R.drawable.radio_select_bg);
                iv_normal_x.setBackgroundResource(R.drawable.radio_select_bg);
                iv_normal1.setBackgroundResource(R.drawable.radio_select_bg);
                iv_normal_2.setBackgroundResource(R.drawable.radio_select_bg);
            }
            circle_list.add(iv_normal);
            circle_list_x.add(iv_normal_x);
            circle_list1.add(iv_normal1);
            circle_list_2.add(iv_normal_2);
        }
        for (int i = 0; i < list_image.size(); i++) {


            View view = View.inflate(getActivity(), R.layout.station_item_image, null);
            View view_x = View.inflate(getActivity(), R.layout.station_item_image, null);
            View view1 = View.inflate(getActivity(), R.layout.station_item_image1, null);
            View view_2 = View.inflate(getActivity(), R.layout.station_item_image, null);
            //图片引用添加到viewpage数组中
            pageViews.add(view);
            pageViews_x.add(view_x);
            pageViews1.add(view1);
            pageViews_2.add(view_2);
            ImageView img_station = view.findViewById(R.id.station_item_image);
            ImageView img_station_x = view_x.findViewById(R.id.station_item_image);
            ImageView img_station1 = view1.findViewById(R.id.station_item_image1);
            ImageView img_station_2 = view_2.findViewById(R.id.station_item_image);
            // Loads the four images; at index 1 it restarts both autoplay loops.
            getImage(img_station, img_station_x, img_station1, img_station_2, list_image.get(i), i);

            // A viewPager_x page opens the large viewer on the same image; wrap pages 0 and size−1
            // map to size−2 and 1.
            view_x.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View_Big_ImageView.setVisibility(View.VISIBLE);
                    ChangeCircle1(nowSelect);
                    nowSelect1 = nowSelect;
                    if (nowSelect1 == 0) {
                        viewPager1.setCurrentItem(list_image.size() - 2, false);
                    } else if (nowSelect1 == list_image.size() - 1) {
                        viewPager1.setCurrentItem(1, false);
                    } else {
                        viewPager1.setCurrentItem(nowSelect1, false);
                    }

                }
            });
            // The same page sync for viewPager, without showing the overlay.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ChangeCircle1(nowSelect);
                    nowSelect1 = nowSelect;
                    if (nowSelect1 == 0) {
                        viewPager1.setCurrentItem(list_image.size() - 2, false);
                    } else if (nowSelect1 == list_image.size() - 1) {
                        viewPager1.setCurrentItem(1, false);
                    } else {
                        viewPager1.setCurrentItem(nowSelect1, false);
                    }

                }
            });
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View_Big_ImageView.setVisibility(View.GONE);


                }
            });
            // viewPager_2 pages open the large viewer on their own image.
            view_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View_Big_ImageView.setVisibility(View.VISIBLE);
                    ChangeCircle_2(nowSelect_2);
                    nowSelect1 = nowSelect_2;
                    if (nowSelect1 == 0) {
                        viewPager1.setCurrentItem(list_image.size() - 2, false);
                    } else if (nowSelect1 == list_image.size() - 1) {
                        viewPager1.setCurrentItem(1, false);
                    } else {
                        viewPager1.setCurrentItem(nowSelect1, false);
                    }

                }
            });


        }


        viewPager.setAdapter(new MyPageAdapter());// 设置填充ViewPager页面的适配器
        viewPager_x.setAdapter(new MyPageAdapter_x());// 设置填充ViewPager页面的适配器
        viewPager1.setAdapter(new MyPageAdapter1());// 设置填充ViewPager页面的适配器
        viewPager_2.setAdapter(new MyPageAdapter_2());// 设置填充ViewPager页面的适配器
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());// 页面在滑动的时候所要监听的事件
        viewPager_x.setOnPageChangeListener(new MyOnPageChangeListener_x());// 页面在滑动的时候所要监听的事件
        viewPager1.setOnPageChangeListener(new MyOnPageChangeListener1());// 页面在滑动的时候所要监听的事件
        viewPager_2.setOnPageChangeListener(new MyOnPageChangeListener_2());// 页面在滑动的时候所要监听的事件
        // Page 1 is the first real image.
        viewPager.setCurrentItem(1, false);
        viewPager_x.setCurrentItem(1, false);
        viewPager1.setCurrentItem(1, false);
        viewPager_2.setCurrentItem(1, false);
        try {
            Field mField;
            // Replaces ViewPager's private mScroller so MyScroller controls the timing; any
            // failure is swallowed.
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new MyScroller(viewPager.getContext(), new AccelerateInterpolator());
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
        }
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller_x = new MyScroller(viewPager_x.getContext(), new AccelerateInterpolator());
            mField.set(viewPager_x, mScroller_x);
        } catch (Exception e) {
        }
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller1 = new MyScroller(viewPager1.getContext(), new AccelerateInterpolator());
            mField.set(viewPager1, mScroller1);
        } catch (Exception e) {
        }
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller_2 = new MyScroller(viewPager_2.getContext(), new AccelerateInterpolator());
            mField.set(viewPager_2, mScroller_2);
        } catch (Exception e) {
        }
        LogUtil.Log("我的-添加-1");
    }

    /**
     * 添加无限切换的图片
     */
    private ArrayList<String> getServiceList(ArrayList<String> oldList) {
        // Wraps the list for looping: last, every item, then first. Callers pass at least two
        // items.
        ArrayList<String> tempList = new ArrayList<>();
        tempList.add(oldList.get(oldList.size() - 1));
        for (int i = 0; i < oldList.size(); i++) {
            tempList.add(oldList.get(i));
        }
        tempList.add(oldList.get(0));
        return tempList;
    }

    /**
     * The large viewer gets the full image and the other pagers the compressed one. At i == 1, the
     * first real image, both autoplay loops are cancelled and started again.
     */
    private void getImage(ImageView img_station, ImageView img_station_x, ImageView img_station1, ImageView img_station_2, String url, int i) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        String urlimage = Public_Api.appWebSite + "api/sys/ftp/downloadFtpFile?compressImage=true&fileName=" + url + "&ftpPath=station&servicesFileName=" + url;
        String urlBigimage = Public_Api.appWebSite + "api/sys/ftp/downloadFtpFile?fileName=" + url + "&ftpPath=station&servicesFileName=" + url;

        LogUtil.Log("----bigImage----" + urlBigimage);
        Glide.with(getActivity()).load(urlBigimage).into(img_station1);
        Glide.with(getActivity()).load(urlimage).into(img_station);
        Glide.with(getActivity()).load(urlimage).into(img_station_x);
        Glide.with(getActivity()).load(urlimage).into(img_station_2);
        if (i == 1) {
            lin_circle.setVisibility(View.VISIBLE);
            lin_circle_x.setVisibility(View.VISIBLE);
            lin_circle1.setVisibility(View.VISIBLE);
            lin_circle_2.setVisibility(View.VISIBLE);
            LogUtil.Log("轮播开始：");
            if (playRunnable != null && handler != null)
                handler.removeCallbacks(playRunnable);
            PlayByTurns();
            if (playRunnable_2 != null && handler != null)
                handler.removeCallbacks(playRunnable_2);
            PlayByTurns_2();
        }
    }

    /**
     * 改变圆点的选中状态
     */
    private void ChangeCircle(int position) {
        // Page 0 lights the last dot, size−1 the first, and page p dot p−1. Example, size 5: 0 →
        // dot 2, 4 → dot 0, 2 → dot 1.
        if (position == 0) {

            //先去把所有的小点描灰
            for (int i = 0; i < circle_list.size(); i++) {
                if (i == circle_list.size() - 1) {
                    circle_list.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
        if (position == list_image.size() - 1) {

            //先去把所有的小点描灰
            for (int i = 0; i < circle_list.size(); i++) {
                if (i == 0) {
                    circle_list.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
        if (position != 0 && position != list_image.size() - 1) {

            for (int i = 0; i < circle_list.size(); i++) {
                if ((position - 1) == i) {
                    circle_list.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
    }

    /**
     * 改变圆点的选中状态
     */
    private void ChangeCircle_x(int position) {
        if (position == 0) {

            //先去把所有的小点描灰
            for (int i = 0; i < circle_list_x.size(); i++) {
                if (i == circle_list_x.size() - 1) {
                    circle_list_x.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list_x.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
        if (position == list_image.size() - 1) {

            //先去把所有的小点描灰
            for (int i = 0; i < circle_list_x.size(); i++) {
                if (i == 0) {
                    circle_list_x.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list_x.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
        if (position != 0 && position != list_image.size() - 1) {
            LogUtil.Log("选中的圆点：" + position);
            for (int i = 0; i < circle_list_x.size(); i++) {
                if ((position - 1) == i) {
                    circle_list_x.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list_x.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
    }

    /**
     * 改变圆点的选中状态
     */
    private void ChangeCircle1(int position) {
        if (position == 0) {

            //先去把所有的小点描灰
            for (int i = 0; i < circle_list1.size(); i++) {
                if (i == circle_list1.size() - 1) {
                    circle_list1.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list1.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
        if (position == list_image.size() - 1) {

            //先去把所有的小点描灰
            for (int i = 0; i < circle_list1.size(); i++) {
                if (i == 0) {
                    circle_list1.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list1.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
        if (position != 0 && position != list_image.size() - 1) {

            for (int i = 0; i < circle_list1.size(); i++) {
                if ((position - 1) == i) {
                    circle_list1.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list1.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
    }

    /**
     * 改变圆点的选中状态
     */
    private void ChangeCircle_2(int position) {
        if (position == 0) {

            //先去把所有的小点描灰
            for (int i = 0; i < circle_list_2.size(); i++) {
                if (i == circle_list_2.size() - 1) {
                    circle_list_2.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list_2.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
        if (position == list_image.size() - 1) {

            //先去把所有的小点描灰
            for (int i = 0; i < circle_list_2.size(); i++) {
                if (i == 0) {
                    circle_list_2.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list_2.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
        if (position != 0 && position != list_image.size() - 1) {
            LogUtil.Log("选中的圆点：" + position);
            for (int i = 0; i < circle_list_2.size(); i++) {
                if ((position - 1) == i) {
                    circle_list_2.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                    continue;
                }
                circle_list_2.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
            }
        }
    }



    /**
     * Autoplay for viewPager1 that posts a new anonymous step every 4 s. It wraps by subtracting
     * the size: size 5, index 5 → 0.
     */
    private void PlayByTurns1() {
        if (handler == null || isExitApp)
            return;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                nowSelect1++;
                if (handler == null || isExitApp || !isCanPlayTurns1)
                    return;
                if (nowSelect1 >= list_image.size()) {
                    nowSelect1 = nowSelect1 - list_image.size();
                    viewPager1.setCurrentItem(nowSelect1);
                    mScroller1.setDuration(500);
                } else {
                    viewPager1.setCurrentItem(nowSelect1);
                    mScroller1.setDuration(500);
                }
                PlayByTurns1();
            }
        }, 4000);
    }

    /**
     * Queues the next viewPager step in 4 s.
     */
    private void PlayByTurns() {
        if (handler == null || isExitApp)
            return;
        handler.postDelayed(playRunnable, 4000);
    }

    private void PlayByTurns_2() {
        if (handler == null || isExitApp)
            return;
        handler.postDelayed(playRunnable_2, 4000);
    }

    /**
     * Opens a station picked elsewhere when no order is current; otherwise shows a toast.
     */
    public void clickChareAgain(String address) {
        if (currentOrder == null) {
            if (Public_Data.Has_Select_Station) {
                Lin_Search_Up.setVisibility(View.GONE);
                new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude, loc_latlng.longitude);
                Public_Data.Has_Select_Station = false;
                LogUtil.Log("点击电站-电站号：" + Public_Data.Select_Station_No);
                isHasSelectFromOtherPage = true;
                MoveSearch(Public_Data.Select_Station_Latitude, Public_Data.Select_Station_Longtude);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new ApiHelper().Http_Get_Station_Search_List_One(getActivity(), handler, Public_Data.Select_Station_No, loc_latlng.latitude, loc_latlng.longitude);
                    }
                }, 200);

            }
        } else {
            ToastHelper.showCenterToast(getActivity(), "已有进行中的订单");
        }
    }

    /**
     * true shows the suggestions and no highlighted marker; false opens the station at the index
     * and highlights it.
     */
    private void ShowStationList(int stationNo, boolean isHasLocationStation) {
        if (isHasLocationStation) {
            LogUtil.Log("附近电站x1：");
            ShowSuggestion_Center();
        } else {
            LogUtil.Log("附近电站x2：");
            showStation(stationNo);
        }
        clearStationMarker();
        if (isHasLocationStation)
            addMarker(stationNo, true);
        else
            addMarker(stationNo, false);
        LogUtil.Log("电站测试-x");
    }

    /**
     * Opens and highlights the station at an index.
     */
    private void ShowStationListClick(int stationNo) {
        showStation(stationNo);
        clearStationMarker();
        addMarker(stationNo, false);
        LogUtil.Log("电站测试-x");
    }

    /**
     * Shows the station's distance and requests its detail: charging detail for type 2, otherwise
     * swap detail with the master VIN when known. The index must lie inside the list.
     */
    private void showStation(int stationNo) {
        if (stationArrayList != null && stationArrayList.size() > 0) {
            Lin_Search_Center.setVisibility(View.GONE);
            Station station = stationArrayList.get(stationNo);
            LogUtil.Log("距离b：" + StringHelper.getDistances(station.getLatitude(), station.getLongitude()));
            zk_tv_milleage.setText(StringHelper.getDistances(station.getLatitude(), station.getLongitude()));
            zk_tv_milleage1.setText(StringHelper.getDistances(station.getLatitude(), station.getLongitude()));
            zk_tv_milleage_2.setText(StringHelper.getDistances(station.getLatitude(), station.getLongitude()));
            battery_station_building_milleage.setText(StringHelper.getDistances(station.getLatitude(), station.getLongitude()));
            LogUtil.Log("电站类型-选择回来：" + StringHelper.getIntegerNull(station.getType()).toString());
            if (StringHelper.getIntegerNull(station.getType()) == 2) {
                LogUtil.Log("电站类型-选择充电：");
                new ApiHelper().Http_Get_Station_Recharge_Detail(getActivity(), handler, stationArrayList.get(stationNo).getStationNo());
            } else {
                if (masterVehicle != null && masterVehicle.getVin() != null)
                    new ApiHelper().Http_Get_Station_Detail(getActivity(), handler, stationArrayList.get(stationNo).getStationNo(), masterVehicle.getVin());
                else
                    new ApiHelper().Http_Get_Station_Detail(getActivity(), handler, stationArrayList.get(stationNo).getStationNo());
            }
        }
    }

    /**
     * Removes the markers still on the map and empties the list.
     */
    private void clearStationMarker() {
        if (stationArrayList == null || stationMarker == null)
            return;
        for (int i = 0; i < stationMarker.size(); i++) {
            Marker marker = stationMarker.get(i);
            if (marker != null && !marker.isRemoved())
                marker.remove();
        }
        stationMarker.clear();
    }

    /**
     * Draws markers for all stations, from the last index to the first. The z-index is i + 1000,
     * so station 0 ends on top; the highlighted one gets i + 2000. Example, size 3: index 2 →
     * 1000, index 1 → 1001, index 0 → 1002.
     */
    private void addMarker(int stationNo, boolean isHasLocationStation) {
        if (stationArrayList == null) {
            isSearchData = false;
            return;
        }
        stationListAnchorData();
        List<LatLng> list_latlng = new ArrayList<>();
        for (int i = 0; i < stationArrayList.size(); i++) {
            int num = stationArrayList.size() - i - 1;
            Station station = stationArrayList.get(num);
            list_latlng.add(new LatLng(station.getLatitude(), station.getLongitude()));
            int markerStatus = StringHelper.getMarkerStatus(station);

            // Highlight type: 7 for charging stations, 8 for a non-zero status, 11 for status 0.
            if (num == stationNo && !isHasLocationStation) {
                int markType = 0;
                if (StringHelper.getIntegerNull(station.getType()) == 2)//充电
                    markType = 7;
                else {
                    if (station.getStatus() != 0) {
                        markType = 8;
                    } else {
                        markType = 11;
                    }
                }
                Marker addMarker_new = AMapHelper.addMarker_new(getActivity(), aMap, new LatLng(station.getLatitude(), station.getLongitude()), markType, station);
                addMarker_new.setZIndex(i + 2000);
                addMarker_new.setObject(num);
                // Anchor y is 0.8 for position status 2, 0.2 for 3 and 0.5 otherwise, which
                // separates stations at the same point.
                addMarker_new.setAnchor(0.5f, station.getPositionStatus() == 2 ? 0.8f : station.getPositionStatus() == 3 ? 0.2f : 0.5f);
                stationMarker.add(addMarker_new);
            } else {
                // Charging stations count their free slow plus quick connectors; others use their
                // battery count.
                int batteryCount = StringHelper.getIntegerNull(station.getType()) == 2 ? //实时充电数量
                        StringHelper.getIntegerNull(station.getSlowAvailable()) + StringHelper.getIntegerNull(station.getQuickAvailable()) : StringHelper.getIntegerNull(station.getBatteryCount());
                int markType = getMarkType(
                        markerStatus,
                        batteryCount, StringHelper.getIntegerNull(station.getType()), station.getIsSupportSwap());
                Marker addMarker_new = AMapHelper.addMarker_new(getActivity(), aMap, new LatLng(station.getLatitude(), station.getLongitude()), markType, station);
                addMarker_new.setZIndex(i + 1000);
                addMarker_new.setBelowMaskLayer(true);
                station.getStationName();
                addMarker_new.setObject(num);
                addMarker_new.setAnchor(0.5f, station.getPositionStatus() == 2 ? 0.8f : station.getPositionStatus() == 3 ? 0.2f : 0.5f);
                stationMarker.add(addMarker_new);
            }
        }
        aMap.setOnMarkerClickListener(myOnMarkerClickListener);
        if (isSearchData) {
            isSearchData = false;
            LatLngBounds bounds = getLatLngBounds(loc_latlng, list_latlng);
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120));
        }
        aMap.getUiSettings().setCompassEnabled(false);//设置指南针不显示
    }

    // Stations of type 1 sharing a position with another station get their anchor shifted so both markers stay visible
    private void stationListAnchorData() {
        // Pairs with exactly equal coordinates get position status 2 on the type-1 station and 3
        // on the other, and the statuses stay on the station objects.
        ArrayList<Station> stationRClist = new ArrayList<>();
        ArrayList<Station> stationNormalList = new ArrayList<>();
        for (int i = 0; i < stationArrayList.size(); i++) {
            Station station = stationArrayList.get(i);
            if (StringHelper.getIntegerNull(station.getType()) == 1)
                stationRClist.add(station);
            else
                stationNormalList.add(station);
        }
        for (int i = 0; i < stationRClist.size(); i++) {
            Station station_R = stationRClist.get(i);
            for (int j = 0; j < stationNormalList.size(); j++) {
                Station station_N = stationNormalList.get(j);
                double x = station_R.getLatitude() - station_N.getLatitude();
                double y = station_R.getLongitude() - station_N.getLongitude();
                if (x == 0 && y == 0) {
                    station_R.setPositionStatus(2);
                    station_N.setPositionStatus(3);
                }
            }
        }
    }

    /**
     * 根据传入的点得到以中心点对称的外接矩形
     *
     * @param center:  中心点
     * @param includes ： 需要包含点的集合
     */
    private LatLngBounds getLatLngBounds(LatLng center, List<LatLng> includes) {
        // Mirrors each point through the centre so the centre stays in the middle of the bounds.
        // Example: centre (30, 114), point (30.1, 114.2) → mirror (29.9, 113.8).
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (center != null) {
            for (int i = 0; i < includes.size(); i++) {
                LatLng point1 = includes.get(i);
                double lat = center.latitude * 2.0 - point1.latitude;
                double lon = center.longitude * 2.0 - point1.longitude;
                LatLng point2 = new LatLng(lat, lon);
                builder.include(point1);
                builder.include(point2);
            }
        }
        return builder.build();
    }

    /**
     * Bounds of the given points only.
     */
    private LatLngBounds getLatLngBounds(List<LatLng> includes) {
        LatLngBounds.Builder builder = LatLngBounds.builder();

        for (int i = 0; i < includes.size(); i++) {
            builder.include(includes.get(i));
        }
        return builder.build();
    }

    /**
     * Picks the panel for currentStation: charging for type 2, building for status 3 or 6,
     * otherwise swap. The swap panel also adopts the master vehicle and loads battery types.
     */
    private void ShowStationDetail() {
        if (currentStation == null)
            return;
        LogUtil.Log("电站类型：" + StringHelper.getIntegerNull(currentStation.getType()));
        Lin_Search_Center.setVisibility(View.GONE);
        if (StringHelper.getIntegerNull(currentStation.getType()) == 2) {
            initStation_CD(currentStation);
        } else {
            Integer jb = currentStation.getStatus();
            if (jb == 3 || jb == 6) {
                initStation_jsz_HD_Out(currentStation);
            } else {
                initStation_HD_Out(currentStation);
                if (masterVehicle != null) {
                    this.selectVehicle = masterVehicle;
                    plate = selectVehicle.getPlate();
                    vin = selectVehicle.getVin();
                }
                initBatteryInfo(currentStation.getStationNo());
            }
            onChangeBg();
        }
    }

    /**
     * Hides both search panels and reloads collections.
     */
    public void hideSearch() {
        Lin_Search_Up.setVisibility(View.GONE);
        Lin_Search_Center.setVisibility(View.GONE);
        new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude, loc_latlng.longitude);
    }

    /**
     * Moves the camera, draws the shade, and reloads stations and, when logged in, collections at
     * the point.
     */
    private void MoveSearch(double Latitude, double Longtude) {
        LatLng latLng = new LatLng(Latitude, Longtude);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(Zoom_City));
        showLocation(latLng);
        Http_Get_Station_List(Latitude, Longtude);
        if (isLogin)
            new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, Latitude, Longtude);
    }

    /**
     * Splits the station's comma-separated numbers into a dialog that reports 117.
     */
    private void clickPhone() {
        if (StringHelper.isStringNull(currentStation.getContactPhone())) {
            ToastHelper.showCenterToast(getActivity(), "暂无联系电话");
            return;
        }
        String[] phone = currentStation.getContactPhone().split(",");
        ArrayList<String> listdata = new ArrayList<>();
        for (int i = 0; i < phone.length; i++) {
            listdata.add(phone[i]);
        }
        new Dialog_Phone().ShowDialog(getActivity(), listdata, handler, 117);

    }

    /**
     * From API 23 on, CALL_PHONE is requested at runtime with code 102.
     */
    private void requestCallPhonePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 102);
            } else {
                callPhone();
            }
        } else {
            callPhone();
        }
    }

    /**
     * Dials Public_Data.contact_phone directly with ACTION_CALL.
     */
    private void callPhone() {
        Uri uri = Uri.parse("tel:" + Public_Data.contact_phone);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        startActivity(intent);
    }


    /**
     * Shows or hides the order button row, and greys the button while an order runs,
     * Station_Status is not 1, or swapping is unsupported.
     */
    private void onShowOrHide(boolean showOrHide, int isSupport) {
        LogUtil.Log("显示隐藏x：" + showOrHide);

        lin_charge_ok.setVisibility(showOrHide ? View.VISIBLE : View.GONE);
        if (isHasCurrentOrder || isSupport != 1 || currentStation.getIsSupportSwap() != 1) {
            charge_ok.setClickable(false);
            charge_ok.setTextColor(Color.parseColor("#999999"));
            charge_ok.setBackgroundResource(R.drawable.app_btn_gray_bg);
        } else {

            charge_ok.setClickable(true);
            charge_ok.setTextColor(Color.parseColor("#ffffff"));
            charge_ok.setBackgroundResource(R.drawable.app_btn_bg);
        }

    }

    /**
     * Enables the button only with no order running, at least one battery across all types, and
     * swap support. Example: counts 0 and 2 → 2 → enabled.
     */
    private void setCreateOrderStatus() {
        int temp = 0;
        boolean hasBtteri = false;
        if (stationBatteryList != null && stationBatteryList.size() > 0) {
            for (int i = 0; i < stationBatteryList.size(); i++) {
                Battery battery = stationBatteryList.get(i);
                temp = temp + battery.getCount();
            }
            if (temp > 0)
                hasBtteri = true;
        }
        if (isHasCurrentOrder || !hasBtteri || currentStation.getIsSupportSwap() != 1) {
            charge_ok.setClickable(false);
            charge_ok.setTextColor(Color.parseColor("#999999"));
            charge_ok.setBackgroundResource(R.drawable.app_btn_gray_bg);
        } else {
            charge_ok.setClickable(true);
            charge_ok.setTextColor(Color.parseColor("#ffffff"));
            charge_ok.setBackgroundResource(R.drawable.app_btn_bg);
        }
    }

    /**
     * Button state for type 1 stations: status 0 or 7 with batteries goes on to
     * setCreateOrderStatus, and anything else greys it. Other types keep their state unless an
     * order runs.
     */
    private void onChangeBg() {
        if (isHasCurrentOrder) {
            charge_ok.setClickable(false);
            charge_ok.setTextColor(Color.parseColor("#999999"));
            charge_ok.setBackgroundResource(R.drawable.app_btn_gray_bg);
        } else {
            if (currentStation != null && StringHelper.getIntegerNull(currentStation.getType()) == 1) {
                int status = currentStation.getStatus();
                if (status == 0 || status == 7) {
                    if (currentStation.getStandbyCount() == 0) {
                        charge_ok.setClickable(false);
                        charge_ok.setTextColor(Color.parseColor("#999999"));
                        charge_ok.setBackgroundResource(R.drawable.app_btn_gray_bg);
                    } else {
                        setCreateOrderStatus();
                    }
                } else {
                    charge_ok.setClickable(false);
                    charge_ok.setTextColor(Color.parseColor("#999999"));
                    charge_ok.setBackgroundResource(R.drawable.app_btn_gray_bg);
                }
            }
        }
    }

    /**
     * Feeds the three search areas into gesture detectors; the listeners return true, so these
     * views keep all their touches.
     */
    private void initSliding(View contentView) {

        GestureDetector mGestureDetector = new GestureDetector(getActivity(), new gesturelistener());
        GestureDetector mGestureDetector1 = new GestureDetector(getActivity(), new gesturelistener1());
        GestureDetector mGestureDetector2 = new GestureDetector(getActivity(), new gesturelistener2());

        Lin_Station_Search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.Log("首页手势滑动a：" + event.getY());
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });
        Lin_Search_Up_Scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector1.onTouchEvent(event);
                LogUtil.Log("手势滑动-搜索框-：" + event.getY());
                return true;
            }
        });
        Lin_Search_Center_Scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector2.onTouchEvent(event);
                LogUtil.Log("手势滑动-搜索框-：" + event.getY());
                return true;
            }
        });
    }


    /**
     * Closes the search panels, flags the pick, reloads stations around it, then fetches that
     * station after 200 ms.
     */
    private void SelectFromOtherPage() {
        if (Lin_Search_Up.getVisibility() == View.VISIBLE) {
            Lin_Search_Up.setVisibility(View.GONE);
            new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude, loc_latlng.longitude);
        }
        if (Lin_Search_Center.getVisibility() == View.VISIBLE) {
            Lin_Search_Center.setVisibility(View.GONE);
            new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude, loc_latlng.longitude);
        }
        Public_Data.Has_Select_Station = false;
        isHasSelectFromOtherPage = true;
        Http_Get_Station_List(Public_Data.Select_Station_Latitude, Public_Data.Select_Station_Longtude);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                new ApiHelper().Http_Get_Station_Search_List_One(getActivity(), handler, Public_Data.Select_Station_No, loc_latlng.latitude, loc_latlng.longitude);
            }
        }, 200);


    }

    /**
     * Highlights tab type in both copies and shows up to five rows from that type's battery
     * details.
     */
    private void selectShowBatteryType(int type) {
        stationBatterySelectType = type;
        for (int i = 0; i < 4; i++) {
            TextView tempText = ic_home_show_battery_type_texts.get(i);
            View tempLine = ic_home_show_battery_type_lines.get(i);
            if (i == type) {
                tempText.setTextColor(Color.parseColor("#000000"));
                tempLine.setVisibility(View.VISIBLE);
            } else {
                tempText.setTextColor(Color.parseColor("#969696"));
                tempLine.setVisibility(View.INVISIBLE);
            }
        }

        for (int i = 0; i < 5; i++) { //5个隐藏
            ic_home_show_battery_list_linears.get(i).setVisibility(View.INVISIBLE);
        }
        if (stationBatteryList != null && stationBatteryList.size() > type) {
            Battery currBattery = stationBatteryList.get(type);
            for (int i = 0; i < currBattery.getBatteryDetailList().size(); i++) {
                if (i < ic_home_show_battery_list_linears.size()) {
                    ic_home_show_battery_list_linears.get(i).setVisibility(View.VISIBLE);
                    BatteryDetail batteryDetail = currBattery.getBatteryDetailList().get(i);
                    ImageView tempBatterImage = ic_home_show_battery_list_images.get(i);
                    TextView tempText_Left = ic_home_show_battery_list_text_lefts.get(i);
                    TextView tempText_Center = ic_home_show_battery_list_text_centers.get(i);
                    TextView tempText_Right = ic_home_show_battery_list_text_rights.get(i);
                    // Supported and available batteries show full. Supported ones that are
                    // charging below the SOC target show an SOC icon and minutes left; every other
                    // battery shows as unavailable.
                    if (batteryDetail.getSupport() && batteryDetail.getAvailable()) { //支持且可用
                        tempBatterImage.setImageResource(R.mipmap.battery_station_power_100);
                        tempText_Left.setText("");
                        tempText_Center.setText("可用");
                        tempText_Right.setText("");
                    } else if (batteryDetail.getSupport() && batteryDetail.getAvailableRegardlessOfSoc() && !batteryDetail.getSocMeet() && batteryDetail.getChargeStatus() == 2) { //SOC未达标，充电中
                        // Icon by SOC band of ten, from below 20 up to 80 and above. Example: SOC
                        // 45 → the 40_50 icon.
                        if (batteryDetail.getSoc() < 20) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_0_20);
                        } else if (batteryDetail.getSoc() < 30) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_20_30);
                        } else if (batteryDetail.getSoc() < 40) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_30_40);
                        } else if (batteryDetail.getSoc() < 50) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_40_50);
                        } else if (batteryDetail.getSoc() < 60) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_50_60);
                        } else if (batteryDetail.getSoc() < 70) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_60_70);
                        } else if (batteryDetail.getSoc() < 80) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_70_80);
                        } else {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_80_100);
                        }
                        // Over 60 minutes shows ">60", under 5 shows "<5", and anything else shows
                        // "约" and the number. Example: 12 → "约 12 分钟".
                        if (batteryDetail.getLeftChargeTime() > 60) {
                            tempText_Left.setText("");
                            tempText_Center.setText(">60");
                        } else if (batteryDetail.getLeftChargeTime() < 5) {
                            tempText_Left.setText("");
                            tempText_Center.setText("<5");
                        } else {
                            tempText_Left.setText("约");
                            tempText_Center.setText("" + batteryDetail.getLeftChargeTime());
                        }
                        tempText_Right.setText("分钟");
                    } else {
                        tempBatterImage.setImageResource(R.mipmap.battery_station_power_0);
                        tempText_Left.setText("");
                        tempText_Center.setText("");
                        tempText_Right.setText("不可用");
                    }
                }
            }
        }


        for (int i = 0; i < 4; i++) {
            TextView tempText = ic_home_hidden_battery_type_texts.get(i);
            View tempLine = ic_home_hidden_battery_type_lines.get(i);
            if (i == type) {
                tempText.setTextColor(Color.parseColor("#000000"));
                tempLine.setVisibility(View.VISIBLE);
            } else {
                tempText.setTextColor(Color.parseColor("#969696"));
                tempLine.setVisibility(View.INVISIBLE);
            }
        }
        for (int i = 0; i < 5; i++) { //5个隐藏
            ic_home_hidden_battery_list_linears.get(i).setVisibility(View.INVISIBLE);
        }
        if (stationBatteryList != null && stationBatteryList.size() > type) {
            Battery currBattery = stationBatteryList.get(type);
            for (int i = 0; i < currBattery.getBatteryDetailList().size(); i++) {
                if (i < ic_home_hidden_battery_list_linears.size()) {
                    ic_home_hidden_battery_list_linears.get(i).setVisibility(View.VISIBLE);
                    BatteryDetail batteryDetail = currBattery.getBatteryDetailList().get(i);
                    ImageView tempBatterImage = ic_home_hidden_battery_list_images.get(i);
                    TextView tempText_Left = ic_home_hidden_battery_list_text_lefts.get(i);
                    TextView tempText_Center = ic_home_hidden_battery_list_text_centers.get(i);
                    TextView tempText_Right = ic_home_hidden_battery_list_text_rights.get(i);
                    if (batteryDetail.getSupport() && batteryDetail.getAvailable()) { //支持且可用
                        tempBatterImage.setImageResource(R.mipmap.battery_station_power_100);
                        tempText_Left.setText("");
                        tempText_Center.setText("可用");
                        tempText_Right.setText("");
                    } else if (batteryDetail.getSupport() && batteryDetail.getAvailableRegardlessOfSoc() && !batteryDetail.getSocMeet() && batteryDetail.getChargeStatus() == 2) { //SOC未达标，充电中
                        if (batteryDetail.getSoc() < 20) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_0_20);
                        } else if (batteryDetail.getSoc() < 30) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_20_30);
                        } else if (batteryDetail.getSoc() < 40) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_30_40);
                        } else if (batteryDetail.getSoc() < 50) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_40_50);
                        } else if (batteryDetail.getSoc() < 60) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_50_60);
                        } else if (batteryDetail.getSoc() < 70) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_60_70);
                        } else if (batteryDetail.getSoc() < 80) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_70_80);
                        } else {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_80_100);
                        }
                        if (batteryDetail.getLeftChargeTime() > 60) {
                            tempText_Left.setText("");
                            tempText_Center.setText(">60");
                        } else if (batteryDetail.getLeftChargeTime() < 5) {
                            tempText_Left.setText("");
                            tempText_Center.setText("<5");
                        } else {
                            tempText_Left.setText("约");
                            tempText_Center.setText("" + batteryDetail.getLeftChargeTime());
                        }
                        tempText_Right.setText("分钟");
                    } else {
                        tempBatterImage.setImageResource(R.mipmap.battery_station_power_0);
                        tempText_Left.setText("");
                        tempText_Center.setText("");
                        tempText_Right.setText("不可用");
                    }
                }
            }
        }
    }

    /**
     * Resets both copies, then shows one tab per type, up to four, as energy kWh (count/total),
     * e.g. 60, 3, 8 → "60kWh(3/8)". A null or empty list hides the battery sections.
     */
    private void ShowBatter(ArrayList<Battery> batteries) {
        for (int i = 0; i < 4; i++) {
            ic_home_show_battery_type_linears.get(i).setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < 5; i++) { //5个隐藏
            ic_home_show_battery_list_linears.get(i).setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < 4; i++) {
            ic_home_hidden_battery_type_linears.get(i).setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < 5; i++) { //5个隐藏
            ic_home_hidden_battery_list_linears.get(i).setVisibility(View.INVISIBLE);
        }

        if (batteries != null && batteries.size() > 0) {

            ic_home_show_battery_list_linear.setVisibility(View.VISIBLE);
            ic_home_show_battery_station_type_linear.setVisibility(View.VISIBLE);
            for (int i = 0; i < batteries.size(); i++) {
                Battery battery = batteries.get(i);
                if (i < ic_home_show_battery_type_linears.size()) {
                    ic_home_show_battery_type_linears.get(i).setVisibility(View.VISIBLE);

                    TextView tempText = ic_home_show_battery_type_texts.get(i);
                    tempText.setTextColor(Color.parseColor("#969696"));
                    tempText.setText(battery.getEnergy() + "kWh" + "(" + battery.getCount() + "/" + battery.getTotal() + ")");
                    View tempLine = ic_home_show_battery_type_lines.get(i);
                    tempLine.setVisibility(View.INVISIBLE);
                }
            }

            ic_home_hidden_battery_list_linear.setVisibility(View.VISIBLE);
            ic_home_hidden_battery_station_type_linear.setVisibility(View.VISIBLE);
            for (int i = 0; i < batteries.size(); i++) {
                Battery battery = batteries.get(i);
                if (i < ic_home_hidden_battery_type_linears.size()) {
                    ic_home_hidden_battery_type_linears.get(i).setVisibility(View.VISIBLE);

                    TextView tempText = ic_home_hidden_battery_type_texts.get(i);
                    tempText.setTextColor(Color.parseColor("#969696"));
                    tempText.setText(battery.getEnergy() + "kWh" + "(" + battery.getCount() + "/" + battery.getTotal() + ")");
                    View tempLine = ic_home_hidden_battery_type_lines.get(i);
                    tempLine.setVisibility(View.INVISIBLE);
                }
            }

        } else {
            ic_home_show_battery_list_linear.setVisibility(View.GONE);
            ic_home_show_battery_station_type_linear.setVisibility(View.GONE);

            ic_home_hidden_battery_list_linear.setVisibility(View.GONE);
            ic_home_hidden_battery_station_type_linear.setVisibility(View.GONE);

        }


    }

    /**
     * 地图移动到上次保存的位置
     */
    private void showLastLocation() {
        // Moves the map to the saved position when both values are present.
        LogUtil.Log("保持经纬度-查询：" + SharedPreferenceHelper.getString(getActivity(), "account", "loclatitude"));
        if (StringHelper.isStringNull(SharedPreferenceHelper.getString(getActivity(), "account", "loclatitude")) == false
                && StringHelper.isStringNull(SharedPreferenceHelper.getString(getActivity(), "account", "loclongtitud")) == false) {
            double save_latitude = Double.parseDouble(SharedPreferenceHelper.getString(getActivity(), "account", "loclatitude"));
            double save_longtitud = Double.parseDouble(SharedPreferenceHelper.getString(getActivity(), "account", "loclongtitud"));
            loc_latlng = new LatLng(save_latitude, save_longtitud);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(loc_latlng));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(Zoom_City));
        }
    }

    /**
     * 展示顶部的弹出搜索
     */
    private void ShowSuggestion() {
        // Fills the top list; a tap opens the station through SelectFromOtherPage.
        if (stationArrayList != null && stationArrayList.size() > 0) {
            Adapter_Search_Station_Default assd = new Adapter_Search_Station_Default(
                    getActivity(), stationArrayList, loc_latlng.latitude, loc_latlng.longitude);
            LogUtil.Log("刷新xxxyyy3: ");
            listview_top.setVisibility(View.VISIBLE);
            listview_top.setAdapter(assd);

            listview_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    LogUtil.Log("点击x" + position);
                    Public_Data.Select_Station_Latitude = stationArrayList.get(position)
                            .getLatitude();
                    Public_Data.Select_Station_Longtude = stationArrayList.get(position)
                            .getLongitude();
                    Public_Data.Has_Select_Station = true;
                    Public_Data.Select_Station_No = stationArrayList.get(position)
                            .getStationNo();
                    SelectFromOtherPage();
                }
            });
        } else {
            listview_top.setVisibility(View.GONE);
        }
    }

    /**
     * 展示中间的弹出搜索
     */
    private void ShowSuggestion_Center() {
        // Opens the centre suggestions and closes the station panels; with no stations only the
        // list is hidden.
        if (stationArrayList != null && stationArrayList.size() > 0) {
            Lin_Search_Center.setVisibility(View.VISIBLE);
            CD_3_slideLayout.setVisibility(View.GONE);
            HD_Building_SlideLayout.setVisibility(View.GONE);
            Scroll_View_Out.setVisibility(View.GONE);
            showCenterDwAndScan();
            if (StringHelper.getIntegerNull(stationArrayList.get(0)
                    .getType()) == 2) {
                ScreenSizeUtil.setLinearLayoutSize_Re(Lin_Search_Center,
                        ScreenSizeUtil.getWidth(getActivity()),
                        ScreenSizeUtil.dip2px(getActivity(), 210));
            } else {
                ScreenSizeUtil.setLinearLayoutSize_Re(Lin_Search_Center,
                        ScreenSizeUtil.getWidth(getActivity()),
                        ScreenSizeUtil.dip2px(getActivity(), 235));
            }
            Adapter_Search_Station_Default assd = new Adapter_Search_Station_Default(
                    getActivity(), stationArrayList, loc_latlng.latitude, loc_latlng.longitude);
            listview_center.setVisibility(View.VISIBLE);
            listview_center.setAdapter(assd);
            listview_center.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    LogUtil.Log("点击x" + position);
                    Public_Data.Select_Station_Latitude = stationArrayList.get(position)
                            .getLatitude();
                    Public_Data.Select_Station_Longtude = stationArrayList.get(position)
                            .getLongitude();
                    Public_Data.Has_Select_Station = true;
                    Public_Data.Select_Station_No = stationArrayList.get(position)
                            .getStationNo();
                    SelectFromOtherPage();

                }
            });
        } else {
            listview_center.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the bottom buttons when no panel is open.
     */
    public void initAllBtn() {

        if (Lin_Search_Center.getVisibility() == View.GONE
                && Scroll_View_Out.getVisibility() == View.GONE
                && CD_3_slideLayout.getVisibility() == View.GONE
                && HD_Building_SlideLayout.getVisibility() == View.GONE) {
            showBottomDwAndScan();
        }
    }

    public void clearExternalCache(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir != null) {
            deleteDir(dir);
        }
    }

    public void clearAppCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes a folder tree depth first and stops at the first failure.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * With the argument order in addMarker, operator is the station type and status is swap
     * support. Type 2 stations get 1 when the marker status is 2 and 3 otherwise; other stations
     * get 2 when the marker status is 2, then 9 for status 1 and 10 otherwise.
     */
    private int getMarkType(int type, int capacity, int operator, int status) {
        int markType = 1;
        if (operator == 2) {
            if (type == 2) {
                if (operator == 2) {
                    markType = 1;
                } else {
                    markType = 2;
                }
            } else {
                if (operator == 2) {
                    markType = 3;
                } else {
                    markType = 4;
                }
            }
        } else {
            if (type == 2) {
                markType = 2;
            } else {
                if (status == 1) {
                    markType = 9;
                } else {
                    markType = 10;
                }
            }

        }


        return markType;
    }


    /**
     * Adapter over the viewPager page views.
     */
    class MyPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            if (position <= pageViews.size() - 1) {
                ((ViewPager) container).removeView(pageViews.get(position));
            } else {
                LogUtil.Log("ViewPager异常");
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * One autoplay step for viewPager and viewPager_x together. The index advances first; when the
     * flag is off nothing moves and the loop ends.
     */
    private class PlayRunnable implements Runnable {

        @Override
        public void run() {
            nowSelect++;
            if (handler != null && !isExitApp && isCanPlayTurns) {
                if (nowSelect >= list_image.size()) {
                    nowSelect = nowSelect - list_image.size();
                    viewPager.setCurrentItem(nowSelect);
                    viewPager_x.setCurrentItem(nowSelect);
                    mScroller.setDuration(500);
                    mScroller_x.setDuration(500);
                } else {
                    viewPager.setCurrentItem(nowSelect);
                    viewPager_x.setCurrentItem(nowSelect);
                    mScroller.setDuration(500);
                    mScroller_x.setDuration(500);
                }
                PlayByTurns();
            }
        }
    }

    /**
     * Autoplay step for viewPager_2, with the same steps.
     */
    private class PlayRunnable_2 implements Runnable {

        @Override
        public void run() {
            nowSelect_2++;
            if (handler != null && !isExitApp && isCanPlayTurns_2) {
                if (nowSelect_2 >= list_image.size()) {
                    LogUtil.Log("滑动位置a：" + nowSelect_2);
                    LogUtil.Log("滑动位置x：" + list_image.size());
                    nowSelect_2 = nowSelect_2 - list_image.size();
                    viewPager_2.setCurrentItem(nowSelect_2);
                    mScroller_2.setDuration(500);
                } else {
                    LogUtil.Log("滑动位置b：" + nowSelect_2);
                    viewPager_2.setCurrentItem(nowSelect_2);
                    mScroller_2.setDuration(500);
                }
                PlayByTurns_2();
            }
        }
    }

    class MyPageAdapter_x extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews_x.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews_x.get(position));
            return pageViews_x.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            if (position <= pageViews_x.size() - 1) {
                ((ViewPager) container).removeView(pageViews_x.get(position));
            } else {
                LogUtil.Log("ViewPager异常");
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Looping listener for viewPager that also moves viewPager_x, so the pair stays in step.
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (positionOffset == 0) {
                if (position == 0) {
                    if (list_image.size() - 2 >= 0) {
                        viewPager.setCurrentItem(list_image.size() - 2, false);
                        viewPager_x.setCurrentItem(list_image.size() - 2, false);
                    }
                } else if (position == list_image.size() - 1) {
                    viewPager.setCurrentItem(1, false); // 显示第二屏
                    viewPager_x.setCurrentItem(1, false); // 显示第二屏
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            ChangeCircle(position);
            ChangeCircle_x(position);
            nowSelect = position;
        }
    }

    /**
     * The same wrap and dot logic, seen from viewPager_x.
     */
    class MyOnPageChangeListener_x implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (positionOffset == 0) {
                LogUtil.Log("ViewPager滑动：onPageScrolled-" + position);
                if (position == 0) {
                    if (list_image == null) {
                        return;
                    }
                    if (list_image.size() - 2 < 0) {
                        return;
                    }
                    viewPager.setCurrentItem(list_image.size() - 2, false);
                    viewPager_x.setCurrentItem(list_image.size() - 2, false);
                } else if (position == list_image.size() - 1) {
                    viewPager.setCurrentItem(1, false); // 显示第二屏
                    viewPager_x.setCurrentItem(1, false); // 显示第二屏
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            LogUtil.Log("ViewPager滑动：onPageSelected-" + position);
            ChangeCircle(position);
            ChangeCircle_x(position);
            nowSelect = position;
        }
    }

    /**
     * Looping listener for viewPager_2 alone.
     */
    class MyOnPageChangeListener_2 implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (positionOffset == 0) {
                LogUtil.Log("ViewPager滑动：onPageScrolled-" + position);
                if (position == 0) {
                    if (list_image == null) {
                        return;
                    }
                    if (list_image.size() - 2 < 0) {
                        return;
                    }
                    viewPager_2.setCurrentItem(list_image.size() - 2, false);
                } else if (position == list_image.size() - 1) {
                    viewPager_2.setCurrentItem(1, false); // 显示第二屏
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            LogUtil.Log("ViewPager滑动：onPageSelected-" + position);
            ChangeCircle_2(position);
            nowSelect_2 = position;
        }
    }

    /**
     * 手势
     */
    private class gesturelistener implements GestureDetector.OnGestureListener {

        //单击一下触发相应事件
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            // Taps left of 850/1080 of the width open the address search; the rest open the charge
            // filter. Example: a 1440 px width puts the split at about 1133 px.
            LogUtil.Log("首页手势滑动-x：" + motionEvent.getX());
            LogUtil.Log("首页手势滑动-x-width：" + ScreenSizeUtil.getWidth(getActivity()));
            if (motionEvent.getX() < ScreenSizeUtil.getWidth(getActivity()) * 850 / 1080) {
                IntentHelper.startActivity(getActivity(), Activity_Search_Address_List.class);
            } else {
                IntentHelper.startActivity(getActivity(), Activity_Charge_Select.class);
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
            LogUtil.Log("首页手势滑动-x：");
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
            LogUtil.Log("首页手势滑动-z：");
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v2) {
            //v 是水平速度， v2是垂直速度
            LogUtil.Log("首页手势滑动：" + motionEvent.getY());
            // An upward fling of more than 50 px whose vertical distance exceeds the signed
            // horizontal one opens the upper panel. Example: up 100 while moving left 100 → 100 >
            // 100 fails.
            if ((motionEvent.getY() - motionEvent1.getY()) > 50 && (motionEvent.getY() - motionEvent1.getY()) > (motionEvent.getX() - motionEvent1.getX())) {
                Lin_Search_Up.setVisibility(View.VISIBLE);
                searchItemOut();
            }

            return false;
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v2) {
            return false;
        }
    }

    private class gesturelistener2 implements GestureDetector.OnGestureListener {

        //单击一下触发相应事件
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            LogUtil.Log("首页手势滑动-x：" + motionEvent.getX());
            LogUtil.Log("首页手势滑动-x-width：" + ScreenSizeUtil.getWidth(getActivity()));
            if (motionEvent.getX() < ScreenSizeUtil.getWidth(getActivity()) * 850 / 1080) {
                IntentHelper.startActivity(getActivity(), Activity_Search_Address_List.class);
            } else {
                IntentHelper.startActivity(getActivity(), Activity_Charge_Select.class);
            }
            return false;
        }

        /**
         *这俩方法忽略
         */
        @Override
        public void onShowPress(MotionEvent motionEvent) {
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v2) {
            // A downward fling closes the centre panel; an upward fling closes it and opens the
            // upper panel.
            if ((motionEvent1.getY() - motionEvent.getY()) > 50 && (motionEvent1.getY() - motionEvent.getY()) > (motionEvent1.getX() - motionEvent.getX())) {
                Lin_Search_Center.setVisibility(View.GONE);
                searchItemDown();
            }
            if ((motionEvent.getY() - motionEvent1.getY()) > 50 && (motionEvent.getY() - motionEvent1.getY()) > (motionEvent.getX() - motionEvent1.getX())) {
                Lin_Search_Up.setVisibility(View.VISIBLE);
                Lin_Search_Center.setVisibility(View.GONE);
                searchItemOut();
            }

            return false;
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v2) {
            return false;
        }
    }

    /**
     * 手势
     */
    private class gesturelistener1 implements GestureDetector.OnGestureListener {

        //单击一下触发相应事件
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            LogUtil.Log("首页手势滑动-x：" + motionEvent.getX());
            LogUtil.Log("首页手势滑动-x-width：" + ScreenSizeUtil.getWidth(getActivity()));
            if (motionEvent.getX() < ScreenSizeUtil.getWidth(getActivity()) * 850 / 1080) {
                IntentHelper.startActivity(getActivity(), Activity_Search_Address_List.class);
            } else {
                IntentHelper.startActivity(getActivity(), Activity_Charge_Select.class);
            }
            return false;
        }

        /**
         *这俩方法忽略
         */
        @Override
        public void onShowPress(MotionEvent motionEvent) {
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v2) {
            // A downward fling closes the upper panel.
            if ((motionEvent1.getY() - motionEvent.getY()) > 50 && (motionEvent1.getY() - motionEvent.getY()) > (motionEvent1.getX() - motionEvent.getX())) {
                searchItemDown();
            }

            return false;
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v2) {
            return false;
        }
    }

    /**
     * A marker tap opens the station whose index is stored on the marker; a negative index reloads
     * stations around loc_latlng under code 30. It returns true, so the map does not handle the
     * tap itself.
     */
    public class MyOnMarkerClickListener implements AMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {
            int index = (int) marker.getObject();
            LogUtil.Log("点击的标注ID：" + (index));

            if (marker_loction != null) {
                if (!marker_loction.isRemoved()) {
                    marker_loction.remove();
                }
            }
            LogUtil.Log("点击了第" + (index) + "个");
            if (index >= 0) {
                ShowStationList(index, false);
            } else {
                LogUtil.Log("地图移动X");
                Http_Get_Station_List_Click(loc_latlng.latitude, loc_latlng.longitude);
            }
            return true;
        }
    }
}
