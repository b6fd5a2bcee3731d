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

/**
 * Main map fragment. Besides being a fragment, it is a location listener and a listener for scroll
 * state, scroll end and page number from ObservableScrollView. Widget fields are matched to views
 * by the ContentWidget annotation, either by the given id or, where only click = "onClick" is set,
 * with no explicit id.
 */
public class Fragment_1_Main extends Fragment implements
		AMapLocationListener, ObservableScrollView.OnScrollStateChangedListener,
		ObservableScrollView.OnScrolledEndChangedListener, ObservableScrollView.OnScrollPageNumChangedListener {

	/**
	 * The threshold is a float and protected, so subclasses can read it. The code here does not
	 * fix its unit.
	 */
	protected static final float FLIP_DISTANCE = 50;

	@ContentWidget(id = R.id.Scroll_View_Out)
	RelativeLayout Scroll_View_Out;
	
	@ContentWidget(id = R.id.HD_1_slideLayout)
	SlideBottomLayout HD_1_slideLayout;
	
	@ContentWidget(id = R.id.CD_3_slideLayout)
	SlideBottomLayout3 CD_3_slideLayout;
	
	@ContentWidget(id = R.id.HD_2_ScrollView)
	LinearLayout HD_2_ScrollView;
	
	@ContentWidget(id = R.id.Lin_Search_Up)
	LinearLayout Lin_Search_Up;
	
	@ContentWidget(id = R.id.Lin_Search_Up_Scroll)
	LinearLayout Lin_Search_Up_Scroll;
	
	@ContentWidget(id = R.id.Lin_Search_Center)
	LinearLayout Lin_Search_Center;
	
	@ContentWidget(id = R.id.Lin_Search_Center_Scroll)
	LinearLayout Lin_Search_Center_Scroll;

	@ContentWidget(id = R.id.lin_circle)
	LinearLayout lin_circle;
	
	@ContentWidget(id = R.id.lin_circle1)
	LinearLayout lin_circle1;
	
	@ContentWidget(id = R.id.lin_circle_2)
	LinearLayout lin_circle_2;
	
	@ContentWidget(id = R.id.lin_circle_x)
	LinearLayout lin_circle_x;
	
	@ContentWidget(id = R.id.lin_charge_ok)
	LinearLayout lin_charge_ok;
	
	@ContentWidget(click = "onClick")
	TextView charge_ok;
	
	@ContentWidget(id = R.id.HD_Building_SlideLayout)
	SlideBottomLayout HD_Building_SlideLayout;
	
	@ContentWidget(click="onClick")
	LinearLayout batter_plate_linear_layout;
	
	// 顶部view 中 车牌
	@ContentWidget(click="onClick")
	LinearLayout home_user_top_master_plate_linear_layout;
	
	@ContentWidget(id = R.id.home_user_top_master_plate_text_view)
	TextView home_user_top_master_plate_text_view;
	
	// 1. 消息固定条 背景布局
	@ContentWidget(click = "onClick")
	RelativeLayout home_notice_base_relative;
	
	// 2. 消息条内 固定展示
	@ContentWidget(id = R.id.home_notice_text_line_1)
	TextView home_notice_text_line_1;
	@ContentWidget(id = R.id.home_notice_text_line_2)
	TextView home_notice_text_line_2;
	@ContentWidget(id = R.id.home_notice_text_line_3)
	TextView home_notice_text_line_3;
	
	@ContentWidget(id = R.id.home_notice_text_line_more)
	TextView home_notice_text_line_more;
	
	//底部展示栏 点击展开
	@ContentWidget(click = "onClick")
	LinearLayout lin_click_expand;
	
	@ContentWidget(click = "onClick")
	LinearLayout View_Order_Ing;
	
	@ContentWidget(click = "onClick")
	LinearLayout View_Order_Ing1;
	
	@ContentWidget(click = "onClick")
	LinearLayout lin_click_expand1;
	
	@ContentWidget(click = "onClick")
	ImageView f_menu_search;
	
	@ContentWidget(click = "onClick")
	ImageView f_menu_collect;
	
	@ContentWidget(click="onClick")
	ImageView f_menu_dw;
	
	// 底部电池
	@ContentWidget(id = R.id.battery_station_building_address)
	TextView battery_station_building_address;
	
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
	
	//电站展开 打开电站弹框的bottom展开
	@ContentWidget(click="onClick")
	LinearLayout battery_station_building_line_click_expand;
	
	@ContentWidget(id = R.id.battery_station_building_status_linear)
	LinearLayout battery_station_building_status_linear;
	
	@ContentWidget(click="onClick")
	LinearLayout battery_station_building_add_line;
	
	// 电站详情
	@ContentWidget(id = R.id.battery_station_detail_text_view)
	TextView battery_station_detail_text_view;
	

	private String addFailOrderNo;
	
	/**
	 * This shares the value 103 with HTTP_GET_MESSAGE_LIST_LOADMORE. The two codes cannot be told
	 * apart if they reach the same switch.
	 */
	public static final int RequestCode_Location = 103;
	public static final int RequestCode_CallPhone = 102;
	private static final int Request_Code_Select_Address = 100;

	/**
	 * The request codes below are plain ints with no shared range. Check that a new code does not
	 * reuse a value already in this class.
	 */
	private static final int Http_Get_Station_List_Get_Near_By_Bug = 10; // 获取附近站列表
	private static final int Http_Get_Station_List = 3;
	private static final int Http_Get_Station_List_Click = 30;
	private static final int Http_Get_Station_Swap_News = 5003;
	private static final int Http_Get_Station_Search_List = 12;
	private static final int Http_Get_Order_Pre_Check_Effect = 132;
	
	private static final int Http_Get_Electricity_Price_List = 41;
	private static final int Http_Count_All = 9;
	private static final int RequestCode_Search_Address = 8;

	private static final int HTTP_GET_MESSAGE_LIST = 101;
	/**
	 * This equals RequestCode_Location (103). Keep message paging separate from location request
	 * handling.
	 */
	private static final int HTTP_GET_MESSAGE_LIST_LOADMORE = 103;

	/**
	 * This is close to Http_Post_Set_Default (409) and CLICK_SET_DEFAULT_CAR (402), but distinct
	 * from both.
	 */
	private static final int HTTP_GET_ORDER_LIST = 401;

	private AMap aMap;

	public static final int Click_Open_Gps = 1012; // 打开gps

	private static final int DIALOG_PHONE_ASK = 117; // 拨打电话
	private static final int DIALOG_PHONE_OK = 118; // 拨打电话成功
	private static final int DIALOG_POWER = 119; // 当前电量不够
	private static final int Click_Order_Sure1 = 6;
	private static final int Click_Order_Sure2 = 16;
	private static final int Click_Order_Ok = 7;
	private static final int Click_Order_Cancel = 17;
	private static final int DIALOG_ORDER_PAY = 120;
	private static final int Click_Push_Buy_Card = 306;
	private static final int Click_Push_Order_Detail = 307;
	private static final int Click_Order_Select_Car = 116; // 选择车辆
	private static final int Http_Get_Vehicle_List = 308;
	private static final int Http_Get_Vehicle_Detail = 131;
	
	public static final int AUTHENTICATION_DIALOG = 1080;

	/**
	 * The visible battery list has exactly five bound row slots, numbered 1 to 5. Any per-row list
	 * built from them holds at most five entries, so data beyond five rows has no view to land in.
	 */
	private List<LinearLayout> ic_home_show_battery_list_linears;
	private List<ImageView> ic_home_show_battery_list_images;
	private List<TextView> ic_home_show_battery_list_text_lefts;
	private List<TextView> ic_home_show_battery_list_text_centers;
	private List<TextView> ic_home_show_battery_list_text_rights;

	/**
	 * The hidden (expanded) battery list mirrors the visible one, with the same five slots.
	 * Changes to one set of rows should be made to the other as well.
	 */
	private List<LinearLayout> ic_home_hidden_battery_list_linears;
	private List<ImageView> ic_home_hidden_battery_list_images;
	private List<TextView> ic_home_hidden_battery_list_text_lefts;
	private List<TextView> ic_home_hidden_battery_list_text_centers;
	private List<TextView> ic_home_hidden_battery_list_text_rights;
	
	/**
	 * There are four station type tabs, each made of a text, an underline view and a clickable
	 * container. The visible and hidden groups each have all four.
	 */
	private List<TextView> ic_home_show_battery_type_texts;
	private List<View> ic_home_show_battery_type_lines;
	private List<LinearLayout> ic_home_show_battery_type_linears;
	
	private List<TextView> ic_home_hidden_battery_type_texts;
	private List<View> ic_home_hidden_battery_type_lines;
	private List<LinearLayout> ic_home_hidden_battery_type_linears;

	// 电池列表可拉动列表框
	@ContentWidget(click="onClick")
	LinearLayout ic_home_show_battery_list_linear;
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
	@ContentWidget(id=R.id.ic_home_show_battery_station_type_line_1)
	View ic_home_show_battery_station_type_line_1;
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
	
	@ContentWidget(click="onClick")
	LinearLayout ic_home_hidden_battery_station_type_linear_1;
	@ContentWidget(id=R.id.ic_home_hidden_battery_station_type_text_1)
	TextView ic_home_hidden_battery_station_type_text_1;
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
	
	@ContentWidget(id=R.id.ic_home_hidden_battery_station_type_linear)
	LinearLayout ic_home_hidden_battery_station_type_linear;
	
	@ContentWidget(id=R.id.ic_home_show_battery_station_type_linear)
	LinearLayout ic_home_show_battery_station_type_linear;
	
	@ContentWidget(click="onClick")
	LinearLayout home_station_wx_share;
	
	@ContentWidget(click="onClick")
	LinearLayout battery_lin_price_list_1;
	@ContentWidget(click="onClick")
	LinearLayout battery_lin_price_list_2;
	
	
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

	@ContentWidget(id = R.id.fast_use_count_2)
	TextView fast_use_count_2;
	@ContentWidget(id = R.id.fast_all_count_2)
	TextView fast_all_count_2;
	
	@ContentWidget(click="onClick")
	LinearLayout View_Big_ImageView;

	/**
	 * These are four separate indicator lists, one for each picture area (Pic, Pic1, Pic_2,
	 * Pic_x). They are not shared.
	 */
	private List<ImageView> circle_list;
	private List<ImageView> circle_list1;
	private List<ImageView> circle_list_2;
	private List<ImageView> circle_list_x;
	/**
	 * The marker codes use a different scale from the Station_* codes. Green is 1 in both, but
	 * gray is 3 here and 2 for stations, so the two sets must not be mixed.
	 */
	public static final int Marker_Normal_Green = 1;
	private Station currentStation;
	/**
	 * This holds the current charging order and is null until one is assigned.
	 */
	private OdrOrder currentOrder; // 当前充电订单
	private static final int Http_Get_Station_FlexBattery = 109;
	private static final int CLICK_SET_DEFAULT_CAR = 402;
	private static final int Http_Post_Set_Default = 409;
	
	/**
	 * Marker gray (3) has the same value as Station_Stop_Red (3). A station status passed in as a
	 * marker code would be read as gray.
	 */
	public static final int Marker_Stop_Gray = 3;
	/**
	 * This is a static field, so it is shared by every instance of this fragment and survives a
	 * new fragment being created. It starts at a fixed coordinate until something overwrites it.
	 */
	public static LatLng loc_latlng = new LatLng(30.480939, 114.403468);
	
	private static final int FlexBattery_Vehicle_Select = 110;
	/**
	 * This is the page size used for paged loading. A page shorter than 10 items can be taken as
	 * the last page only if the loader compares against this value.
	 */
	private static final int PAGE_SIZE = 10;

	private Handler handler;

	/**
	 * Station status codes run from 1 to 4. They are a separate scale from the Marker_* constants.
	 */
	public static final int Station_Normal_Green = 1; // 可用
	public static final int Station_Stop_Gray = 2; // 灰色
	public static final int Station_Stop_Red = 3; // 红色不可用
	public static final int Station_Ing_Blue = 4; // 蓝色 使用中
	
	/**
	 * This starts as false, so the fragment behaves as logged out until the flag is set.
	 */
	private boolean isLogin = false;

	/**
	 * SCROLL_TO_TOP is 104 and SCROLL_TO_CHANGE_TOP is 105. Neither collides with the other codes
	 * in this class.
	 */
	public static final int SCROLL_TO_TOP = 104;
	public static final int SCROLL_TO_CHANGE_TOP = 105;
	@ContentWidget(id = R.id.Lin_Station_Search)
	LinearLayout Lin_Station_Search;

	@ContentWidget(click = "onClick")
	ImageView click_arrow;

}
