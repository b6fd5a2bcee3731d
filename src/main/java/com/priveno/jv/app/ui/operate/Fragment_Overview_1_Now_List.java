/*
 * Shows one station's operating overview: lifetime totals, today/yesterday/month figures, a line
 * chart over 7, 15 or 30 days, and an equipment status block and list. onCreateView binds the
 * views, styles them, creates the handler and fires all the requests. Each request answers later
 * through that one handler, which dispatches on msg.what to a render method. Title_Type and
 * Day_Type are shared state: the tab methods set them before asking for chart data, and
 * initView_Chat reads them when the answer arrives. Station type 2 gets the charging-pile
 * sections; any other type gets the battery sections.
 */
package com.priveno.jv.app.ui.operate;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Emtpy_Operate;
import com.priveno.jv.app.data.adapter.Adapter_Station_Batter_List;
import com.priveno.jv.app.data.adapter.Adapter_Station_Batter_Status;
import com.priveno.jv.app.data.adapter.Adapter_Station_Charge_Pile_Operate;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.Operate_Battery;
import com.priveno.jv.app.data.bean.Operate_Charge_GunTotal;
import com.priveno.jv.app.data.bean.PileData;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.bean.StationAllData;
import com.priveno.jv.app.data.bean.StationBatteryStatus;
import com.priveno.jv.app.data.bean.StationDailyData;
import com.priveno.jv.app.data.bean.StationOperateBatterTotal;
import com.priveno.jv.app.data.bean.StationOperateData;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper_Operate;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.OperateDataLevelHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.TimeHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.Dialog_Phone;
import com.priveno.jv.app.frame.view.listview.XListView_Operate;
import com.priveno.jv.app.frame.view.widget.CircleProgressView;
import com.priveno.jv.app.frame.view.widget.CircleProgressView_Electrict;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Every request passes this fragment's handler, so responses render here as long as the fragment
 * is alive. All station identity comes from Public_Data.station_operate, which must be non-null
 * before onCreateView runs.
 */
public class Fragment_Overview_1_Now_List extends Fragment {

    // 数据
    public static final int RequestCode_CallPhone = 102;
    /**
     * Codes handed to the phone dialogs, which post them back to the handler. ASK leads to a
     * confirmation dialog posting OK, and OK leads to the permission check and the call, so the
     * two values must stay distinct from the response codes in initHandler.
     */
    private final static int DIALOG_PHONE_ASK = 117;
    private final static int DIALOG_PHONE_OK = 118;

    // 默认数据
    private Handler handler;
    public static int Lin_Chat_Left = 7;
    View view;
    // 时间
    private static final int CHART_ORDER = 8;
    /**
     * Starts with 14 labels. initView_Chat replaces it with one label per returned day, or with
     * the weekday labels in 7-day mode. getX builds the bottom axis from whatever it holds at that
     * moment.
     */
    String[] time_x = new String[]{
            "0:00", "4:00", "8:00", "12:00", "16:00", "20:00", "24:00",
            "0:00", "4:00", "8:00", "12:00", "16:00", "20:00", "24:00",
    };
    // 订单量
    float[] data_x = {2, 5, 6, 8, 3, 7, 2, 2, 5, 6, 8, 3, 7, 2};
    // 充电量
    float[] data_x2 = {2, 5, 6, 8, 3, 7, 2, 2, 5, 6, 8, 3, 7, 2};
    // 当前显示
    int Title_Type = 0;
    /**
     * Chart mode values. They index the tab arrays in initTitleBar and the colour arrays in
     * getLines and getLines1, so they must stay 0, 1, 2 in this order.
     */
    final int Title_Order = 0;
    final int Title_Money = 1;
    final int Title_Energy = 2;
    /**
     * Index into the {7, 15, 30} day table used by the chart requests. Value 0 also makes
     * initView_Chat swap the date labels for weekday labels.
     */
    int Day_Type = 0;
    /**
     * Values Day_Type can take; initTitleBar_7_15_30 stores its tab index directly, so these match
     * tab positions.
     */
    final int Day_7 = 0;
    final int Day_15 = 1;
    final int Day_30 = 2;
    final int Line_1_Order = 1;
    final int Line_2_Money_Order = 2;
    final int Line_2_Money_Charge = 3;
    final int Line_3_Energy_Use = 4;
    final int Line_3_Energy_Charge = 5;


    // 控件

    @ContentWidget(id = R.id.Re_Chart_All)
    RelativeLayout Re_Chart_All;
    /**
     * Header image, resized in initView_ImageSize to the full screen width at a 1500:948 ratio.
     */
    @ContentWidget(id = R.id.iv_top_bg)
    ImageView iv_top_bg;
    @ContentWidget(id = R.id.all_money)
    TextView all_money;
    @ContentWidget(id = R.id.all_days)
    TextView all_days;

    @ContentWidget(id = R.id.static_operate_data)
    TextView static_operate_data;
    @ContentWidget(id = R.id.static_batter_status)
    TextView static_batter_status;
    @ContentWidget(id = R.id.static_batter_list)
    TextView static_batter_list;
    @ContentWidget(id = R.id.static_charge_status)
    TextView static_charge_status;
    @ContentWidget(id = R.id.static_charge_list)
    TextView static_charge_list;

    @ContentWidget(id = R.id.zl_Use_Count)
    TextView zl_Use_Count;
    @ContentWidget(id = R.id.jl_Use_Count)
    TextView jl_Use_Count;
    @ContentWidget(id = R.id.charge_station_count)
    TextView charge_station_count;

    @ContentWidget(id = R.id.orderCount)
    TextView orderCount;
    @ContentWidget(id = R.id.orderAmount)
    TextView orderAmount;
    @ContentWidget(id = R.id.chargeAmount)
    TextView chargeAmount;
    @ContentWidget(id = R.id.energyUse)
    TextView energyUse;
    @ContentWidget(id = R.id.chargeCount)
    TextView chargeCount;

    @ContentWidget(id = R.id.batter_ing)
    TextView batter_ing;
    @ContentWidget(id = R.id.batter_over)
    TextView batter_over;
    @ContentWidget(id = R.id.batter_not)
    TextView batter_not;
    @ContentWidget(id = R.id.batter_fault)
    TextView batter_fault;
    @ContentWidget(id = R.id.batter_all)
    TextView batter_all;

    @ContentWidget(id = R.id.charge_ing)
    TextView charge_ing;
    @ContentWidget(id = R.id.charge_gun)
    TextView charge_gun;
    @ContentWidget(id = R.id.charge_empty)
    TextView charge_empty;
    @ContentWidget(id = R.id.charge_fault)
    TextView charge_fault;
    @ContentWidget(id = R.id.charge_all)
    TextView charge_all;

    @ContentWidget(id = R.id.zl_Count)
    TextView zl_Count;
    @ContentWidget(id = R.id.jl_Count)
    TextView jl_Count;

    /**
     * Ring showing the zl usage percentage. initView_ACandDC sets it and hides charge_view_a when
     * the percentage would be 0.
     */
    @ContentWidget(id = R.id.charge_progressbar_a)
    CircleProgressView_Electrict charge_progressbar_a;
    @ContentWidget(id = R.id.charge_view_a)
    View charge_view_a;
    /**
     * Ring showing the jl usage percentage, paired with charge_view_b the same way as the zl ring.
     */
    @ContentWidget(id = R.id.charge_progressbar_b)
    CircleProgressView charge_progressbar_b;
    @ContentWidget(id = R.id.charge_view_b)
    View charge_view_b;
    /**
     * Hidden by initView_Chat whenever the chart data has a non-zero value.
     */
    @ContentWidget(id = R.id.lin_time_zero1)
    LinearLayout lin_time_zero1;
    @ContentWidget(id = R.id.line_chart2)
    LineChartView line_chart2;

    /**
     * Column of y-scale labels drawn outside the chart view. It is rebuilt from scratch by
     * initChart and again by initView_Zero, which is why both call removeAllViews first.
     */
    @ContentWidget(id = R.id.line_chart_x)
    LinearLayout line_chart_x;
    @ContentWidget(id = R.id.line_chart)
    LineChartView line_chart;
    @ContentWidget(id = R.id.main_hs)
    HorizontalScrollView main_hs;
    /**
     * No id is given; the injector binds this view and routes its clicks to onClick, which only
     * reacts to the ids it lists.
     */
    @ContentWidget(click = "onClick")
    ImageView back;
    @ContentWidget(id = R.id.lin_count)
    LinearLayout lin_count;
    @ContentWidget(id = R.id.lin_money)
    LinearLayout lin_money;
    @ContentWidget(id = R.id.lin_chargeAmount)
    LinearLayout lin_chargeAmount;
    @ContentWidget(id = R.id.lin_energyUse)
    LinearLayout lin_energyUse;
    @ContentWidget(id = R.id.lin_chargeCount)
    LinearLayout lin_chargeCount;
    @ContentWidget(id = R.id.stationName)
    TextView stationName;

    /**
     * Battery slot list and charging-pile list. Only one is shown, chosen in loadWebData by
     * station type.
     */
    @ContentWidget(id = R.id.listview_batter_list)
    XListView_Operate listview_batter_list;
    @ContentWidget(id = R.id.listview_charge_list)
    XListView_Operate listview_charge_list;
    @ContentWidget(id = R.id.lin_charge_list)
    LinearLayout lin_charge_list;
    @ContentWidget(id = R.id.lin_batter_list)
    LinearLayout lin_batter_list;
    @ContentWidget(id = R.id.lin_batter_status)
    LinearLayout lin_batter_status;
    @ContentWidget(id = R.id.lin_charge_status)
    LinearLayout lin_charge_status;

    /**
     * Battery status list. When the 1002 response has no models, it is swapped for
     * lin_status_list_empty.
     */
    @ContentWidget(id = R.id.listview_status)
    XListView_Operate listview_status;
    @ContentWidget(id = R.id.lin_status_list_empty)
    LinearLayout lin_status_list_empty;
    @ContentWidget(id = R.id.lin_batter_list_empty)
    LinearLayout lin_batter_list_empty;

    @ContentWidget(id = R.id.tv_a_1)
    TextView tv_a_1;
    @ContentWidget(id = R.id.tv_b_1)
    TextView tv_b_1;
    @ContentWidget(id = R.id.tv_c_1)
    TextView tv_c_1;
    @ContentWidget(id = R.id.line_a_1)
    View line_a_1;
    @ContentWidget(id = R.id.line_b_1)
    View line_b_1;
    @ContentWidget(id = R.id.line_c_1)
    View line_c_1;
    @ContentWidget(id = R.id.color_line1)
    LinearLayout color_line1;
    @ContentWidget(id = R.id.color_line2)
    LinearLayout color_line2;
    @ContentWidget(id = R.id.color_line3)
    LinearLayout color_line3;
    @ContentWidget(id = R.id.color_line4)
    LinearLayout color_line4;
    @ContentWidget(id = R.id.color_line5)
    LinearLayout color_line5;
    /**
     * Day-range tabs for the chart; onClick maps them to initTitleBar_7_15_30 indexes 0, 1 and 2.
     */
    @ContentWidget(click = "onClick")
    TextView tv_day_7;
    @ContentWidget(click = "onClick")
    TextView tv_day_15;
    @ContentWidget(click = "onClick")
    TextView tv_day_30;
    @ContentWidget(click = "onClick")
    LinearLayout lin_a_1;
    @ContentWidget(click = "onClick")
    LinearLayout lin_b_1;
    @ContentWidget(click = "onClick")
    LinearLayout lin_c_1;
    /**
     * Period tabs for the operating figures; onClick maps them to indexes 0, 1 and 2, which are
     * sent to the server as 1, 2 and 3.
     */
    @ContentWidget(click = "onClick")
    TextView tv_today;
    @ContentWidget(click = "onClick")
    TextView tv_yesterday;
    @ContentWidget(click = "onClick")
    TextView tv_month;
    /**
     * Opens the contact phone flow in clickPhone.
     */
    @ContentWidget(click = "onClick")
    LinearLayout lin_contact;
    private String[] stationNames;
    /**
     * Set in onDestroy; handleMessage returns early while it is true, so responses that arrive
     * after destruction touch no views.
     */
    private boolean isExitActivity = false;
    private ArrayList<OdrOrder> list = new ArrayList<>();
    private int currentPage = 1;
    private int SHOW_POSITION = 0;
    private static final int PAGE_SIZE = 10;

    private boolean isFirstIn = true;

    /**
     * Requests already sent still hold the handler. Nulling the field and raising isExitActivity
     * makes handleMessage drop their answers instead of rendering into a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
        isExitActivity = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the view is attached only when this method returns it to the
        // FragmentManager.
        view = inflater.inflate(R.layout.fragment_overview_1_now_list, null);
        // Fills the @ContentWidget fields from the inflated view. Every later step reads those
        // fields, so this must come first.
        AnnotationViewFUtils.injectObject(this, getActivity(), view);

        initXListView();

        initView_Typeface();
        initView_ImageSize();

        // Must run before loadWebData, because each request captures the handler field at the
        // moment it is sent; sent earlier, they would carry null.
        initHandler();

        loadWebData();
        return view;
    }

    /**
     * Sends every request for the screen at once; they may answer in any order because each answer
     * has its own handler case. The daily request uses 1, matching the today tab. The chart
     * request uses 7, matching Day_Type 0. Flush calls this again without resetting the tabs, so
     * after a refresh the highlighted tabs can differ from the data shown.
     */
    private void loadWebData() {
        // 基础数据
        new ApiHelper_Operate().Http_Get_Station_All(getActivity(), handler,
                StringHelper.getStringNull(Public_Data.station_operate.getStationNo()));
        // 运营数据
        new ApiHelper_Operate().Http_Get_StationDailyData(getActivity(), handler,
                StringHelper.getStringNull(Public_Data.station_operate.getStationNo()), 1);
        // 图表
        new ApiHelper_Operate().Http_Get_Station_7_30_Data(getActivity(), handler,
                StringHelper.getStringNull(Public_Data.station_operate.getStationNo()), 7);

        // 设备状态：类型2为充电站，否则为电池站
        if (StringHelper.getIntegerNull(Public_Data.station_operate.getType()) == 2) {
            // Type 2 shows the charging-pile status block and hides the battery one. The list
            // section below repeats the same test, so the two sections always follow the same
            // station type.
            lin_batter_status.setVisibility(View.GONE);
            lin_charge_status.setVisibility(View.VISIBLE);
            new ApiHelper_Operate().Http_Get_Station_Charge_Status(getActivity(), handler,
                    StringHelper.getStringNull(Public_Data.station_operate.getStationNo()));
        } else {
            lin_batter_status.setVisibility(View.VISIBLE);
            lin_charge_status.setVisibility(View.GONE);
            new ApiHelper_Operate().Http_Get_Station_Batter_Status_List(getActivity(), handler,
                    StringHelper.getStringNull(Public_Data.station_operate.getStationNo()));
        }

        // 设备列表
        if (StringHelper.getIntegerNull(Public_Data.station_operate.getType()) == 2) {
            // The chosen list section decides which response case fills the screen: 10030 for
            // piles, 1003 for battery slots.
            lin_batter_list.setVisibility(View.GONE);
            lin_charge_list.setVisibility(View.VISIBLE);
            new ApiHelper_Operate().Http_Get_Station_Charge_List(getActivity(), handler,
                    StringHelper.getStringNull(Public_Data.station_operate.getStationNo()));
        } else {
            lin_batter_list.setVisibility(View.VISIBLE);
            lin_charge_list.setVisibility(View.GONE);
            new ApiHelper_Operate().Http_Get_Station_Batter_Cw_List(getActivity(), handler,
                    StringHelper.getStringNull(Public_Data.station_operate.getStationNo()));
        }
    }

    /**
     * Applies the bold face from TypefaceHelper to the number and heading views once, before any
     * data arrives; setText later keeps the typeface.
     */
    private void initView_Typeface() {
        // 累计数据
        TypefaceHelper.setTypefaceBolder(all_money);
        TypefaceHelper.setTypefaceBolder(all_days);
        // 分类标题
        TypefaceHelper.setTypefaceBolder(static_operate_data);
        TypefaceHelper.setTypefaceBolder(static_batter_status);
        TypefaceHelper.setTypefaceBolder(static_batter_list);
        TypefaceHelper.setTypefaceBolder(static_charge_status);
        // 充电桩
        TypefaceHelper.setTypefaceBolder(zl_Use_Count);
        TypefaceHelper.setTypefaceBolder(jl_Use_Count);
        TypefaceHelper.setTypefaceBolder(charge_station_count);
        // 运营数据
        TypefaceHelper.setTypefaceBolder(orderCount);
        TypefaceHelper.setTypefaceBolder(orderAmount);
        TypefaceHelper.setTypefaceBolder(chargeAmount);
        TypefaceHelper.setTypefaceBolder(energyUse);
        TypefaceHelper.setTypefaceBolder(chargeCount);
        // 设备状态
        TypefaceHelper.setTypefaceBolder(batter_ing);
        TypefaceHelper.setTypefaceBolder(batter_over);
        TypefaceHelper.setTypefaceBolder(batter_not);
        TypefaceHelper.setTypefaceBolder(batter_fault);
        TypefaceHelper.setTypefaceBolder(batter_all);

        TypefaceHelper.setTypefaceBolder(charge_ing);
        TypefaceHelper.setTypefaceBolder(charge_gun);
        TypefaceHelper.setTypefaceBolder(charge_empty);
        TypefaceHelper.setTypefaceBolder(charge_fault);
        TypefaceHelper.setTypefaceBolder(charge_all);

        TypefaceHelper.setTypefaceBolder(static_batter_list);
        TypefaceHelper.setTypefaceBolder(static_charge_list);

    }

    /**
     * Sizes are computed by multiplying before dividing, so integer division loses little. For a
     * 1080 px wide screen the header is 1080*948/1500 = 682 px tall. Each of the five figure tiles
     * is 360 px wide and 360*350/528 = 238 px tall.
     */
    private void initView_ImageSize() {
        int width_top = ScreenSizeUtil.getWidth(getActivity());
        int height_top = width_top * 948 / 1500;
        ScreenSizeUtil.setImageViewSize(iv_top_bg, width_top, height_top);

        int width = ScreenSizeUtil.getWidth(getActivity()) / 3;
        int height = width * 350 / 528;
        ScreenSizeUtil.setLinearLayoutSize_Lin(lin_count, width, height);
        ScreenSizeUtil.setLinearLayoutSize_Lin(lin_money, width, height);
        ScreenSizeUtil.setLinearLayoutSize_Lin(lin_chargeAmount, width, height);
        ScreenSizeUtil.setLinearLayoutSize_Lin(lin_energyUse, width, height);
        ScreenSizeUtil.setLinearLayoutSize_Lin(lin_chargeCount, width, height);
    }

    // 初始化累计数据
    private void initOperateAll(StationAllData stationAllData) {
        all_money.setText(StringHelper.getDouble2BigDecimalMoneyNull(stationAllData.getTotalAmount()));
        all_days.setText(StringHelper.getIntegerNull(stationAllData.getDays()).toString());
    }

    // 初始化运营数据
    private void initOperateData(StationDailyData stationDailyData) {
        if (stationDailyData != null) {
            orderCount.setText(StringHelper.getIntegerNull(stationDailyData.getOrderCount()).toString());
            orderAmount.setText(StringHelper.getStringMoney(stationDailyData.getOrderAmount()));
            chargeAmount.setText(StringHelper.getStringMoney(stationDailyData.getChargeFee()));
            energyUse.setText(StringHelper.getStringMoney(stationDailyData.getEnergyAmount()));
            chargeCount.setText(StringHelper.getStringMoney(stationDailyData.getChargeAmount()));
        }
    }

    // 初始化标记
    private void initTitleBar_today_yesterday_month(int index) {
        new ApiHelper_Operate().Http_Get_StationDailyData(getActivity(), handler,
                StringHelper.getStringNull(Public_Data.station_operate.getStationNo()), index + 1);
        TextView[] textViews = {tv_today, tv_yesterday, tv_month};
        for (int i = 0; i < textViews.length; i++) {
            if (i == index) {
                textViews[i].setTextColor(Color.parseColor("#2A6AF8"));
                textViews[i].setBackgroundResource(R.drawable.yx_cw_eg_xy_bg);
            } else {
                textViews[i].setTextColor(Color.parseColor("#A1A6B3"));
                textViews[i].setBackground(null);
            }
        }

    }

    // 初始化标记
    private void initTitleBar(int index) {
        SystemUtil.out("点击：" + index);
        Title_Type = index;
        TextView[] textViews = {tv_a_1, tv_b_1, tv_c_1};
        View[] views = {line_a_1, line_b_1, line_c_1};
        for (int i = 0; i < textViews.length; i++) {
            if (i == index) {
                textViews[i].setTextColor(Color.parseColor("#030A1A"));
                views[i].setVisibility(View.VISIBLE);
                TypefaceHelper.setTypefaceBolder(textViews[i]);
            } else {
                textViews[i].setTextColor(Color.parseColor("#A1A6B3"));
                views[i].setVisibility(View.GONE);
                TypefaceHelper.setTypefaceBolder_Normal(textViews[i]);
            }
        }
        if (Title_Type == 0) {
            color_line1.setVisibility(View.VISIBLE);
            color_line2.setVisibility(View.GONE);
            color_line3.setVisibility(View.GONE);
            color_line4.setVisibility(View.GONE);
            color_line5.setVisibility(View.GONE);
        }
        if (Title_Type == 1) {
            color_line1.setVisibility(View.GONE);
            color_line2.setVisibility(View.VISIBLE);
            color_line3.setVisibility(View.VISIBLE);
            color_line4.setVisibility(View.GONE);
            color_line5.setVisibility(View.GONE);
        }
        if (Title_Type == 2) {
            color_line1.setVisibility(View.GONE);
            color_line2.setVisibility(View.GONE);
            color_line3.setVisibility(View.GONE);
            color_line4.setVisibility(View.VISIBLE);
            color_line5.setVisibility(View.VISIBLE);
        }
        // Keeps the current day range, so switching the mode reloads the same span.
        int[] dayList = {7, 15, 30};
        int day = dayList[Day_Type];
        // 图表
        new ApiHelper_Operate().Http_Get_Station_7_30_Data(getActivity(), handler,
                StringHelper.getStringNull(Public_Data.station_operate.getStationNo()), day);
    }

    // 初始化标记
    private void initTitleBar_7_15_30(int index) {
        Day_Type = index;
        TextView[] textViews = {tv_day_7, tv_day_15, tv_day_30};
        for (int i = 0; i < textViews.length; i++) {
            if (i == index) {
                textViews[i].setTextColor(Color.parseColor("#2A6AF8"));
                textViews[i].setBackgroundResource(R.drawable.yx_cw_eg_xy_bg);
            } else {
                textViews[i].setTextColor(Color.parseColor("#A1A6B3"));
                textViews[i].setBackground(null);
            }
        }
        int[] dayList = {7, 15, 30};
        int day = dayList[Day_Type];
        // 图表
        new ApiHelper_Operate().Http_Get_Station_7_30_Data(getActivity(), handler,
                StringHelper.getStringNull(Public_Data.station_operate.getStationNo()), day);
    }

    // 初始化充电次数-电池站
    private void initView_Batter_All(StationOperateBatterTotal stationOperateBatterTotal) {
        batter_ing.setText(StringHelper.getIntegerNull(stationOperateBatterTotal.getChargingCount()).toString());
        batter_over.setText(StringHelper.getIntegerNull(stationOperateBatterTotal.getFullCount()).toString());
        batter_not.setText(StringHelper.getIntegerNull(stationOperateBatterTotal.getNotChargeCount()).toString());
        batter_fault.setText(StringHelper.getIntegerNull(stationOperateBatterTotal.getFaultCount()).toString());
        batter_all.setText(StringHelper.getIntegerNull(stationOperateBatterTotal.getTotalCount()).toString());
    }

    // 初始化状态 - 电池
    private void initView_Batter_Status(ArrayList<StationBatteryStatus> stationBatteryStatusArrayList) {
        listview_status.setVisibility(View.VISIBLE);
        lin_status_list_empty.setVisibility(View.GONE);
        Adapter_Station_Batter_Status adapter = new Adapter_Station_Batter_Status(getActivity(), stationBatteryStatusArrayList);
        listview_status.setAdapter(adapter);
    }

    // 初始化电池列表
    private void initView_Batter_Cw_List(ArrayList<Operate_Battery> list) {
        listview_batter_list.setVisibility(View.VISIBLE);
        lin_batter_list_empty.setVisibility(View.GONE);
        Adapter_Station_Batter_List adapter = new Adapter_Station_Batter_List(getActivity(), list);
        listview_batter_list.setAdapter(adapter);
    }

    // 初始化充电列表
    private void initView_Charge_List(ArrayList<PileData> list) {
        listview_charge_list.setVisibility(View.VISIBLE);
        Adapter_Station_Charge_Pile_Operate adapter = new Adapter_Station_Charge_Pile_Operate(getActivity(), list);
        listview_charge_list.setAdapter(adapter);
    }

    // 初始化充电次数-充电站
    private void initView_ACandDC(Operate_Charge_GunTotal operate_data) {
        charge_ing.setText(StringHelper.getIntegerNull(operate_data.getChargingCount()).toString());
        charge_gun.setText(StringHelper.getIntegerNull(operate_data.getFullCount()).toString());
        charge_empty.setText(StringHelper.getIntegerNull(operate_data.getNotChargeCount()).toString());
        charge_fault.setText(StringHelper.getIntegerNull(operate_data.getFaultCount()).toString());
        charge_all.setText(StringHelper.getIntegerNull(operate_data.getTotalCount()).toString());
        charge_station_count.setText(StringHelper.getIntegerNull(operate_data.getTotalCount()).toString());

        zl_Count.setText(StringHelper.getIntegerNull(operate_data.getZl_Count()).toString());
        zl_Use_Count.setText(StringHelper.getIntegerNull(operate_data.getZl_Use_Count()).toString());
        if (StringHelper.getIntegerNull(operate_data.getZl_Use_Count()) == 0 || StringHelper.getIntegerNull(operate_data.getZl_Count()) == 0) {
            charge_progressbar_a.setProgress(0);
            charge_progressbar_a.postInvalidate();
            charge_view_a.setVisibility(View.GONE);
        } else {
            charge_progressbar_a.setProgress(operate_data.getZl_Use_Count() * 100 / operate_data.getZl_Count());
            charge_progressbar_a.postInvalidate();
            charge_view_a.setVisibility(View.VISIBLE);
        }

        jl_Count.setText(StringHelper.getIntegerNull(operate_data.getJl_Count()).toString());
        jl_Use_Count.setText(StringHelper.getIntegerNull(operate_data.getJl_Use_Count()).toString());
        if (StringHelper.getIntegerNull(operate_data.getJl_Use_Count()) == 0 || StringHelper.getIntegerNull(operate_data.getJl_Count()) == 0) {
            charge_progressbar_b.setProgress(0);
            charge_progressbar_b.postInvalidate();
            charge_view_b.setVisibility(View.GONE);
        } else {
            charge_progressbar_b.setProgress(operate_data.getJl_Use_Count() * 100 / operate_data.getJl_Count());
            charge_progressbar_b.postInvalidate();
            charge_view_b.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns off pull-to-refresh and load-more on the battery slot list and the status list, so
     * their content changes only through handler responses. The pile list is not configured here.
     */
    private void initXListView() {
        // 不允许加载更多
        listview_batter_list.setPullLoadEnable(false);
        // 不允许下拉
        listview_batter_list.setPullRefreshEnable(false);
        // 禁止脚分割线
        listview_batter_list.setFooterDividersEnabled(false);
        // 禁止头分割线
        listview_batter_list.setHeaderDividersEnabled(false);
        listview_batter_list.setViewBackgroud(R.color.app_page_bg_f0);

        // 不允许加载更多
        listview_status.setPullLoadEnable(false);
        // 不允许下拉
        listview_status.setPullRefreshEnable(false);
        // 禁止脚分割线
        listview_status.setFooterDividersEnabled(false);
        // 禁止头分割线
        listview_status.setHeaderDividersEnabled(false);
        listview_status.setViewBackgroud(R.color.app_page_bg_f0);
    }

    /**
     * Single click entry for every view injected with click = "onClick"; ids not listed fall
     * through to default and do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.operate_close:
                getActivity().finish();
                break;
            case R.id.lin_contact:
                clickPhone();
                break;

            case R.id.tv_today:
                initTitleBar_today_yesterday_month(0);
                break;
            case R.id.tv_yesterday:
                initTitleBar_today_yesterday_month(1);
                break;
            case R.id.tv_month:
                initTitleBar_today_yesterday_month(2);
                break;
            case R.id.lin_a_1:
                initTitleBar(0);
                break;
            case R.id.lin_b_1:
                initTitleBar(1);
                break;
            case R.id.lin_c_1:
                initTitleBar(2);
                break;
            case R.id.tv_day_7:
                initTitleBar_7_15_30(0);
                break;
            case R.id.tv_day_15:
                initTitleBar_7_15_30(1);
                break;
            case R.id.tv_day_30:
                initTitleBar_7_15_30(2);
                break;
            default:
                break;
        }
    }

    // 拨打电话
    private void clickPhone() {
        System.out.println("点击了1");
        if (StringHelper.isStringNull(Public_Data.station_operate.getOptPhones())) {
            System.out.println("点击了2");
            ToastHelper.showCenterToast(getActivity(), "暂无联系电话");
            System.out.println("点击了3");
        } else {
            String[] phoneList = Public_Data.station_operate.getOptPhones().split(",");
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < phoneList.length; i++) {
                list.add(phoneList[i]);
            }
            new Dialog_Phone().ShowDialog(getActivity(), list, handler, DIALOG_PHONE_ASK);
        }
    }

    /**
     * Created on the thread running onCreateView, so responses are handled on the UI thread and
     * may touch views directly. In the response cases, a flag of 1 from HandlerHelper is the only
     * one that renders data; the list cases show the empty state for any other flag.
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null || isExitActivity) {
                    return;
                }
                switch (msg.what) {
                    // Posted back by Dialog_Phone; opens a yes/no dialog that posts
                    // DIALOG_PHONE_OK to this same handler when confirmed.
                    case DIALOG_PHONE_ASK:// 询问是否拨号
                        new Dialog_Message();
                        Dialog_Message.ShowMsgDialog(getActivity(), "是否确认拨打站点电话" + Public_Data.contact_phone, handler, DIALOG_PHONE_OK);
                        break;
                    // Confirmation from the dialog; the call goes through the runtime permission
                    // check first.
                    case DIALOG_PHONE_OK:
                        // Android 6.0申请权限
                        requestCallPhonePermission();
                        break;
                    // Lifetime totals; skipped when the payload is null.
                    case 999:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            StationAllData stationAllData = (StationAllData) msg.obj;
                            if (stationAllData != null) {
                                initOperateAll(stationAllData);
                            }
                        }
                        break;
                    // Operating figures for the selected period, from both the initial load and
                    // the period tabs.
                    case 1000:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            StationDailyData stationDailyData = (StationDailyData) msg.obj;
                            if (stationDailyData != null) {
                                initOperateData(stationDailyData);
                            }
                        }
                        break;
                    // Battery counters plus status models. The counters are always refreshed; the
                    // list is shown only if the model list has entries, otherwise the empty
                    // placeholder replaces it.
                    case 1002:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            StationOperateBatterTotal stationOperateBatterTotal = (StationOperateBatterTotal) msg.obj;
                            initView_Batter_All(stationOperateBatterTotal);
                            ArrayList<StationBatteryStatus> stationDailyDataArrayList = stationOperateBatterTotal.getModelList();
                            if (stationDailyDataArrayList != null && stationDailyDataArrayList.size() > 0) {
                                initView_Batter_Status(stationDailyDataArrayList);
                            } else {
                                listview_status.setVisibility(View.GONE);
                                lin_status_list_empty.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    // Battery slot list. An empty list and a non-success flag both end in
                    // ShowEmpty_BatterList.
                    case 1003:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ArrayList<Operate_Battery> stationDailyDataArrayList = (ArrayList<Operate_Battery>) msg.obj;
                            if (stationDailyDataArrayList != null && stationDailyDataArrayList.size() > 0) {
                                SystemUtil.out("电池列表数量：" + stationDailyDataArrayList.size());
                                initView_Batter_Cw_List(stationDailyDataArrayList);
                            } else {
                                SystemUtil.out("电池列表数量：空");
                                ShowEmpty_BatterList();
                            }
                        } else {
                            SystemUtil.out("电池列表数量：空");
                            ShowEmpty_BatterList();
                        }
                        break;
                    // Chart series for the selected day range; initView_Chat ignores a null or
                    // empty list and leaves the previous chart.
                    case 1004:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ArrayList<StationOperateData> mList1 = (ArrayList<StationOperateData>) msg.obj;
                            initView_Chat(mList1);
                        }
                        break;
                    // Copies the station's coordinates and number into Public_Data, marks a
                    // station as selected, and forwards the number to the main handler with code 1
                    // when that handler exists.
                    case 1112:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            Station operate_station = (Station) msg.obj;
                            Public_Data.Select_Station_Latitude = operate_station.getLatitude();
                            Public_Data.Select_Station_Longtude = operate_station.getLongitude();
                            Public_Data.Has_Select_Station = true;
                            Public_Data.Select_Station_No = operate_station.getStationNo();
                            if (Public_Data.mainHandler != null) {
                                HandlerHelper.sendData(Public_Data.mainHandler, 1, operate_station.getStationNo());
                            }
                        }
                        break;
                    // Pile counters for charging stations; null payloads are ignored.
                    case 10020:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            Operate_Charge_GunTotal operate_data = (Operate_Charge_GunTotal) msg.obj;
                            if (operate_data != null) {
                                initView_ACandDC(operate_data);
                            }
                        }
                        break;
                    // Pile list for charging stations. An empty list and a non-success flag both
                    // end in the empty adapter.
                    case 10030:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ArrayList<PileData> stationDailyDataArrayList = (ArrayList<PileData>) msg.obj;
                            if (stationDailyDataArrayList != null && stationDailyDataArrayList.size() > 0) {
                                initView_Charge_List(stationDailyDataArrayList);
                            } else {
                                SystemUtil.out("电池列表数量：空");
                                ShowEmpty_ChargeList();
                            }
                        } else {
                            SystemUtil.out("电池列表数量：空");
                            ShowEmpty_ChargeList();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Hides the list and shows its placeholder; initView_Batter_Cw_List reverses both.
     */
    private void ShowEmpty_BatterList() {
        listview_batter_list.setVisibility(View.GONE);
        lin_batter_list_empty.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the pile list's adapter rather than hiding the list, so the list stays visible with
     * the empty adapter's content.
     */
    private void ShowEmpty_ChargeList() {
        Adapter_Emtpy_Operate adapter = new Adapter_Emtpy_Operate(getActivity());
        listview_charge_list.setAdapter(adapter);
    }


    /**
     * Resizes the three chart arrays to the response length and fills them for the current mode.
     * In order mode data_x2 stays all zeros, and getLines1 is not used. For example, 7 records in
     * money mode give 7 order amounts in data_x and 7 charge fees in data_x2. In 7-day mode the
     * labels come from getWeekData instead of the record dates, so getX uses those labels.
     */
    private void initView_Chat(ArrayList<StationOperateData> mList) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        time_x = new String[mList.size()];
        data_x = new float[mList.size()];
        data_x2 = new float[mList.size()];
        SystemUtil.out("数据-数量-" + mList.size());


        // 初始化数据
        for (int i = 0; i < mList.size(); i++) {
            time_x[i] = TimeHelper.getDateTime_MD(mList.get(i).getStatisticDate());
            if (Title_Type == Title_Order) {
                data_x[i] = mList.get(i).getOrderCount();
            }
            if (Title_Type == Title_Money) {
                data_x[i] = (float) mList.get(i).getOrderAmount().doubleValue();
                data_x2[i] = (float) mList.get(i).getChargeFee().doubleValue();
            }
            if (Title_Type == Title_Energy) {
                data_x[i] = (float) mList.get(i).getEnergyAmount().doubleValue();
                data_x2[i] = (float) mList.get(i).getChargeAmount().doubleValue();
            }
            SystemUtil.out("数据-x-" + time_x[i]);
            SystemUtil.out("数据-y-" + data_x[i]);
        }
        //如果是7天，则显示周几：
        if (Day_Type == 0) {
            time_x = TimeHelper.getWeekData();
        }

        // 所有数值都是0
        boolean isAllZero = isAllZero();
        SystemUtil.out("刻度-" + isAllZero);

        // 加载
        if (isAllZero) {
            line_chart.setVisibility(View.GONE);
            line_chart2.setVisibility(View.GONE);
            initChart(mList);
            initView_Zero();
        } else {
            initChart(mList);
            line_chart.setVisibility(View.VISIBLE);
            // The second chart is only meaningful in money and energy mode, where data_x2 holds
            // the charge series.
            line_chart2.setVisibility(Title_Type == Title_Order ? View.GONE : View.VISIBLE);
            lin_time_zero1.setVisibility(View.GONE);
            main_hs.setVisibility(View.GONE);
        }

    }

    /**
     * Writes the labels in reverse, so the first child added shows 10 and the last shows 0. Only
     * that last row gets the coloured line, in the mode's colour, marking the baseline.
     */
    private void initView_Zero() {
        // 刻度：
        double[] list = new double[]{0, 2, 4, 6, 8, 10};
        line_chart_x.removeAllViews();
        for (int i = 0; i < list.length; i++) {
            SystemUtil.out("刻度a-" + StringHelper.getCircle0(list[i] + ""));
            View header = View.inflate(getActivity(), R.layout.chat_view_number, null);
            View line = (View) header.findViewById(R.id.line);
            if (i == list.length - 1) {
                if (Title_Type == Title_Order) {
                    line.setBackgroundColor(Color.parseColor("#1F5FF8"));
                }
                if (Title_Type == Title_Money) {
                    line.setBackgroundColor(Color.parseColor("#EB7073"));
                }
                if (Title_Type == Title_Energy) {
                    line.setBackgroundColor(Color.parseColor("#6F7CFF"));
                }

            }
            TextView number = (TextView) header.findViewById(R.id.number);
            number.setText(StringHelper.getCircle0(list[list.length - 1 - i] + ""));
            line_chart_x.addView(header);

        }
        line_chart_x.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one array holding every value drawn in the current mode, so the scale covers both
     * lines. For n days in money or energy mode it has 2n entries: the first n are the first
     * series and the rest the second. getLevel returns the label values. A NaN first entry falls
     * back to 0 to 10 in steps of 2.
     */
    private void initChart(ArrayList<StationOperateData> mylist) {
        // 图表
        SystemUtil.out("刻度-图表-日期长度-" + mylist.size());
        double[] data_show = null;
        if (Title_Type == Title_Order) {
            data_show = new double[mylist.size()];
            for (int i = 0; i < data_show.length; i++) {
                data_show[i] = mylist.get(i).getOrderCount();
                SystemUtil.out("刻度-" + i + "-" + data_show[i]);
            }
        } else if (Title_Type == Title_Money) {
            data_show = new double[mylist.size() * 2];
            for (int i = 0; i < mylist.size(); i++) {
                data_show[i] = mylist.get(i).getOrderAmount();
            }
            for (int i = mylist.size(); i < data_show.length; i++) {
                data_show[i] = mylist.get(i - mylist.size()).getChargeFee();
            }
        } else if (Title_Type == Title_Energy) {
            data_show = new double[mylist.size() * 2];
            for (int i = 0; i < mylist.size(); i++) {
                data_show[i] = mylist.get(i).getEnergyAmount();
            }
            for (int i = mylist.size(); i < data_show.length; i++) {
                data_show[i] = mylist.get(i - mylist.size()).getChargeAmount();
            }
        }

        // 刻度：
        double[] list = OperateDataLevelHelper.getLevel(data_show, 5);
        // 无法计算刻度时使用默认刻度
        Double test = new Double(list[0]);
        if (test.isNaN()) {
            list = new double[6];
            list[0] = 0;
            list[1] = 2;
            list[2] = 4;
            list[3] = 6;
            list[4] = 8;
            list[5] = 10;
        }

        // The chart area is 22 dp per label row, so six labels make it 132 dp tall, keeping the
        // external label column the same height as the chart.
        int height = list.length * ScreenSizeUtil.dip2px(getActivity(), 22);
        ScreenSizeUtil.setRelativeLayoutSize(Re_Chart_All, ScreenSizeUtil.getWidth(getActivity()), height);

        // Labels are added from the last entry of list to the first, so the last value sits at the
        // top of the column.
        line_chart_x.removeAllViews();
        for (int i = 0; i < list.length; i++) {
            SystemUtil.out("刻度a-" + StringHelper.getCircle0(list[i] + ""));
            View header = View.inflate(getActivity(), R.layout.chat_view_number, null);
            TextView number = (TextView) header.findViewById(R.id.number);
            number.setText(StringHelper.getCircle0(list[list.length - 1 - i] + ""));
            line_chart_x.addView(header);

        }
        line_chart_x.setVisibility(View.VISIBLE);

        SystemUtil.out("横线：" + line_chart_x.getChildCount());
        // 图表
        // X 轴是底部，y轴是左边，
        Axis axisX = getX();
        // Builds a left axis whose result is not attached to either chart; only the bottom, top
        // and right axes are set.
        getY();
        Axis axisXTop = getXTop();
        Axis axisYRight = getYRight();
        // 数据
        List<Line> lines = getLines();
        // 添加数据
        LineChartData data = new LineChartData();
        data.setAxisXBottom(axisX);
        data.setAxisXTop(axisXTop);
        data.setAxisYRight(axisYRight);
        data.setLines(lines);
        // 显示数据
        ShowChart(data);
        // 第二个图表
        if (Title_Type == Title_Money || Title_Type == Title_Energy) {
            // 数据
            List<Line> lines_2 = getLines1();
            // 添加数据
            LineChartData data_2 = new LineChartData();
            data_2.setAxisXBottom(axisX);
            data_2.setAxisXTop(axisXTop);
            data_2.setAxisYRight(axisYRight);
            data_2.setLines(lines_2);
            // 显示数据
            ShowChart2(data_2);
        } else {
            line_chart2.setVisibility(View.GONE);
        }

    }

    // 初始化时间图标:订单--------------------------------------------------------------------
    private void ShowChart(LineChartData data) {
        LineChartView line_chart = this.line_chart;
        // 显示区域视图
        final Viewport v = new Viewport(line_chart.getMaximumViewport());
        v.left = 0;
        v.right = 5;
        v.top = 10;
        v.bottom = 0;
        // 设置初始化视图
        line_chart.setCurrentViewport(v);
        // 是否可以进行交互
        line_chart.setInteractive(true);
        // 是否允许放大缩小,false,不允许放大缩小
        line_chart.setZoomEnabled(true);
        // 在哪个轴进行缩放
        line_chart.setZoomType(ZoomType.HORIZONTAL);
        // 放大倍数
        line_chart.setMaxZoom(4);
        line_chart.setLineChartData(data);
        line_chart.setVisibility(View.VISIBLE);
        // 设置X轴可以滚动
        line_chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        // 设置缩放区域
        line_chart.setZoomLevel(0f, 0f, 1);
        line_chart.setVisibility(View.VISIBLE);
    }

    /**
     * Same viewport and scrolling setup as ShowChart, except zoom is turned off on this chart.
     */
    private void ShowChart2(LineChartData data) {
        SystemUtil.out("图标2：显示1");
        LineChartView line_chart = this.line_chart2;
        // 显示区域视图
        final Viewport v = new Viewport(line_chart.getMaximumViewport());
        v.left = 0;
        v.right = 5;
        v.top = 10;
        v.bottom = 0;
        // 设置初始化视图
        line_chart.setCurrentViewport(v);
        // 是否可以进行交互
        line_chart.setInteractive(true);
        // 是否允许放大缩小,false,不允许放大缩小,ture可以
        line_chart.setZoomEnabled(false);
        // 在哪个轴进行缩放
        line_chart.setZoomType(ZoomType.HORIZONTAL);
        line_chart.setMaxZoom(4);// 放大倍数
        line_chart.setLineChartData(data);
        line_chart.setVisibility(View.VISIBLE);

        // 设置X轴可以滚动
        line_chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        // 设置缩放区域
        line_chart.setZoomLevel(0, 0, 1);
        SystemUtil.out("图标2：显示2");
        line_chart.setVisibility(View.VISIBLE);
    }

    /**
     * Each label is placed at index i, the same x that getLines and getLines1 give the value at
     * position i. A label and its value therefore line up only while the label array matches the
     * data length.
     */
    private Axis getX() {
        List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();
        String[] time = time_x;
        for (int i = 0; i < time.length; i++) {
            mAxisXValues.add(new AxisValue(i).setLabel(time[i]));
        }
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(false);
        axisX.setTextColor(Color.parseColor("#9FA8B5"));
        axisX.setTextSize(11);
        axisX.setValues(mAxisXValues);
        // 横线
        axisX.setHasLines(false);
        // 区分交割线
        axisX.setHasSeparationLine(false);
        return axisX;
    }

    /**
     * Builds a left axis with hidden grid lines and separator; initChart calls it but keeps no
     * reference to the result.
     */
    private Axis getY() {
        Axis axisY = new Axis();
        axisY.setTextSize(11);
        // 横线
        axisY.setHasLines(false);
        // 区分交割线
        axisY.setHasSeparationLine(false);
        return axisY;
    }

    /**
     * The text colour #00000000 has zero alpha, so the labels are invisible while the separation
     * line still frames the top edge.
     */
    private Axis getXTop() {
        Axis axisXTop = new Axis();

        axisXTop.setTextColor(Color.parseColor("#00000000"));
        axisXTop.setTextSize(8);
        axisXTop.setHasSeparationLine(true);
        return axisXTop;
    }

    /**
     * Transparent text as on the top axis; only its separation line shows, framing the right edge.
     */
    private Axis getYRight() {
        Axis axisYRight = new Axis();
        // 去掉右边的标签
        axisYRight.setTextColor(Color.parseColor("#00000000"));
        axisYRight.setTextSize(10);
        axisYRight.setHasSeparationLine(true);
        return axisYRight;
    }

    /**
     * Builds one line from data_x with x = index, coloured by Title_Type: blue for orders, red for
     * order amount, violet for energy used. With point radius 0 the dots are not drawn, leaving a
     * filled line that fades to transparent.
     */
    private List<Line> getLines() {
        List<PointValue> mPointValues = new ArrayList<PointValue>();
        SystemUtil.out("点的长度：" + data_x.length);
        for (int i = 0; i < data_x.length; i++) {
            SystemUtil.out("点的值：" + i + "-" + data_x[i]);
            mPointValues.add(new PointValue(i, data_x[i]));
        }

        SystemUtil.out("点的长度：" + mPointValues.size());
        List<Line> lines = new ArrayList<Line>();
        String[] colorList = new String[]{"#2A6AF8", "#EB7073", "#6F7CFF"};
        Line line = new Line(mPointValues).setColor(Color.parseColor(colorList[Title_Type]));
        // 小圆点
        line.setShape(ValueShape.CIRCLE);
        line.setStrokeWidth(ScreenSizeUtil.dip2px(getActivity(), 0.8f));
        line.setFilled(true);
        // 数据值
        line.setHasLabels(false);
        line.setHasLines(true);
        // 是否平滑
        line.setCubic(false);
        line.setHasPoints(true);
        line.setPointColor(Color.parseColor("#2A6AF8"));
        line.setPointRadius(0);
        line.setHasGradientToTransparent(true);
        lines.add(line);

        return lines;
    }

    // 充电量颜色
    private List<Line> getLines1() {
        List<PointValue> mPointValues = new ArrayList<PointValue>();
        for (int i = 0; i < data_x2.length; i++) {
            mPointValues.add(new PointValue(i, data_x2[i]));
        }

        List<Line> lines = new ArrayList<Line>();
        String[] colorList = new String[]{"#2A6AF8", "#5EC28B", "#72E4C0"};
        Line line = new Line(mPointValues).setColor(Color.parseColor(colorList[Title_Type]));
        // 小圆点
        line.setShape(ValueShape.CIRCLE);
        line.setStrokeWidth(ScreenSizeUtil.dip2px(getActivity(), 0.8f));
        line.setFilled(true);
        // 数据值
        line.setHasLabels(false);
        line.setHasLines(true);
        // 是否平滑
        line.setCubic(false);
        line.setHasPoints(true);
        line.setPointColor(Color.parseColor("#2A6AF8"));

        line.setPointRadius(0);
        line.setHasGradientToTransparent(true);
        lines.add(line);

        return lines;
    }

    /**
     * Re-sends every request through loadWebData. It resets neither Title_Type nor Day_Type.
     */
    public void Flush() {
        loadWebData();
    }


    /**
     * 当前显示的数据中所有元素的绝对值都不超过1e-9时返回true
     *
     * @return boolean
     */
    private boolean isAllZero() {
        boolean isZero = true;
        if (Title_Type == Title_Order) {
            isZero = isZero(data_x);
        } else if (Title_Type == Title_Money) {
            isZero = isZero(data_x) && isZero(data_x2);
        } else if (Title_Type == Title_Energy) {
            isZero = isZero(data_x) && isZero(data_x2);
        }
        return isZero;
    }

    /**
     * Treats any magnitude above 1e-9 as non-zero and stops at the first one. An empty array
     * counts as all zero.
     */
    private boolean isZero(float[] mList) {
        boolean isZero = true;
        for (int i = 0; i < mList.length; i++) {
            if (Math.abs(mList[i] - 0) > 1e-9) {
                isZero = false;
                break;
            }
        }
        return isZero;
    }

    /**
     * 申请拨打电话权限
     */
    private void requestCallPhonePermission() {
        //判断Android版本是否大于等于23
        if (Build.VERSION.SDK_INT >= 23) {

            int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                        RequestCode_CallPhone);
            } else {
                callPhone();
            }
        } else {
            callPhone();
        }
    }

    /**
     * ACTION_CALL starts the call without opening the dialer, which is why the CALL_PHONE
     * permission gate runs first. The number comes from Public_Data.contact_phone.
     */
    private void callPhone() {
        Uri data = Uri.parse("tel:" + Public_Data.contact_phone);
        Intent intent = new Intent(Intent.ACTION_CALL, data);
        startActivity(intent);
    }

    /**
     * Handles only RequestCode_CallPhone: it dials when the first result is granted and shows a
     * toast otherwise.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SystemUtil.out("定位开始-权限申请");
        switch (requestCode) {
            case RequestCode_CallPhone: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    ToastHelper.showCenterToast(getActivity(), "拒绝了权限，将无法拨打电话");
                }
                break;
            }
        }
    }

}
