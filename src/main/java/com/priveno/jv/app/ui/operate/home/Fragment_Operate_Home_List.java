/*
 * Shows the operations overview for the station held in Public_Data.station_operate, with one
 * layout when its type is 2 (charging station) and another for every other type (battery-swap
 * station). onCreateView injects the views, styles them, creates the Handler and starts the web
 * requests. Each response comes back through handleMessage, which switches on msg.what and passes
 * the payload to a fill method. The 7/15/30-day series is kept in stationOperateDataArray and
 * drawn either as a line chart (Title_Type 0–2) or as a bar-plus-line combined chart with a
 * floating tip (Title_Type 3–4). Tab clicks change Title_Type or Day_Type and then redraw or
 * refetch, and the phone button runs a dialog, confirm, permission and call chain through the same
 * handler.
 */
package com.priveno.jv.app.ui.operate.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Emtpy_Operate;
import com.priveno.jv.app.data.adapter.Adapter_Station_Batter_List;
import com.priveno.jv.app.data.adapter.Adapter_Station_Charge_Pile_Operate;
import com.priveno.jv.app.data.adapter.operate.Adapter_Station_Battery_List_Item;
import com.priveno.jv.app.data.adapter.operate.Adapter_Station_Battery_Status;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.Operate_Battery;
import com.priveno.jv.app.data.bean.Operate_Charge_GunTotal;
import com.priveno.jv.app.data.bean.PileData;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.bean.StationBatteryStatus;
import com.priveno.jv.app.data.bean.StationDailyData;
import com.priveno.jv.app.data.bean.StationOperateBatterTotal;
import com.priveno.jv.app.data.bean.StationOperateData;
import com.priveno.jv.app.data.bean.TimePrice;
import com.priveno.jv.app.data.bean.operate.OperateBatteryCategoryStateListData;
import com.priveno.jv.app.data.bean.operate.OperateBatteryListData;
import com.priveno.jv.app.data.bean.operate.OperateHomeChargeSloteData;
import com.priveno.jv.app.data.bean.operate.StationAllData;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper_Operate;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TimeHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.Dialog_Phone;
import com.priveno.jv.app.frame.view.listview.XListView_Operate;
import com.priveno.jv.app.frame.view.widget.CircleProgressView;
import com.priveno.jv.app.frame.view.widget.CircleProgressView_Electrict;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.ui.charge.Activity_Station_Time_Electricity_Price_List;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的服务-我的站点-站点管理-运营首页
 */
public class Fragment_Operate_Home_List extends Fragment {

    /**
     * Message code used both as the what value handed to HttpHelper for the time-of-use price
     * request and as the matching case in handleMessage, so the two uses must stay equal or the
     * response is ignored.
     */
    final static private int Http_Get_Electricity_Price_List = 0x29;

    @ContentWidget(id = R.id.my_station_home_battery_station_top_overview)
    LinearLayout my_station_home_battery_station_top_overview;

    @ContentWidget(id = R.id.my_station_home_charge_station_top_overview)
    LinearLayout my_station_home_charge_station_top_overview; //充电站

    @ContentWidget(id = R.id.my_station_home_station_use_day)
    TextView my_station_home_station_use_day;

    @ContentWidget(id = R.id.my_station_home_station_use_day_linear)
    LinearLayout my_station_home_station_use_day_linear;

    @ContentWidget(id = R.id.my_station_home_battery_station_wait_people)
    TextView my_station_home_battery_station_wait_people;

    @ContentWidget(id = R.id.my_station_home_battery_station_wait_time)
    TextView my_station_home_battery_station_wait_time;

    @ContentWidget(id = R.id.my_station_home_battery_station_online_status)
    TextView my_station_home_battery_station_online_status;

    @ContentWidget(id = R.id.my_station_home_battery_station_status)
    TextView my_station_home_battery_station_status;

    @ContentWidget(id = R.id.my_station_home_battery_station_ele_price)
    TextView my_station_home_battery_station_ele_price;

    @ContentWidget(id = R.id.my_station_home_battery_station_service_price)
    TextView my_station_home_battery_station_service_price;

    @ContentWidget(id = R.id.my_station_home_battery_station_open_time)
    TextView my_station_home_battery_station_open_time;

    @ContentWidget(id = R.id.my_station_home_zhdl_text_view)
    TextView my_station_home_zhdl_text_view;

    @ContentWidget(id = R.id.my_station_home_zhdc_text_view)
    TextView my_station_home_zhdc_text_view;

    @ContentWidget(id = R.id.my_station_home_yccgl_text_view)
    TextView my_station_home_yccgl_text_view;

    @ContentWidget(id = R.id.my_station_home_zccgl_text_view)
    TextView my_station_home_zccgl_text_view;

    @ContentWidget(id = R.id.my_station_home_rjd_text_view)
    TextView my_station_home_rjd_text_view;

    @ContentWidget(id = R.id.my_station_home_rjd_month_text_view)
    TextView my_station_home_rjd_month_text_view;

    @ContentWidget(id = R.id.iv_top_bg)
    ImageView iv_top_bg;

    @ContentWidget(id = R.id.stationName)
    TextView stationName;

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

    /**
     * Routed to the back case in onClick, which finishes the host activity.
     */
    @ContentWidget(click = "onClick")
    ImageView back;

    /**
     * Starts clickPhone, which only shows a toast until the overview response has set
     * stationOverView with a non-empty phone string.
     */
    @ContentWidget(click = "onClick")
    ImageView call_station_phone;

    /**
     * Any scroll hides the combined-chart tip and dash line through the listener set in
     * onCreateView.
     */
    @ContentWidget(id = R.id.scrollview)
    ObservableScrollView scrollview;

    //----------------------------------Chart数据----------------------------------------------

    String[] time_x = new String[]{};
    @ContentWidget(id = R.id.Re_Chart_All)
    RelativeLayout Re_Chart_All;

    /**
     * Drawn for Title_Type 0–2. Touch is switched off in setLineChartData, so it never reports a
     * selection.
     */
    @ContentWidget(id = R.id.line_chart)
    LineChart line_chart;

    Float[] data_x = new Float[]{};
    Float[] data_x2 = new Float[]{};

    /**
     * The five chart tabs. In onClick, lin_a_1 to lin_e_1 call initTitleBar with 0 to 4. Charging
     * stations show a–c and battery stations show d–e.
     */
    @ContentWidget(click = "onClick")
    LinearLayout lin_a_1;
    @ContentWidget(click = "onClick")
    LinearLayout lin_b_1;
    @ContentWidget(click = "onClick")
    LinearLayout lin_c_1;
    @ContentWidget(click = "onClick")
    LinearLayout lin_d_1;
    @ContentWidget(click = "onClick")
    LinearLayout lin_e_1;
    /**
     * Underlines that run parallel by index to tv_a_1..tv_e_1. initTitleBar shows only the one at
     * the selected index.
     */
    @ContentWidget(id = R.id.line_a_1)
    View line_a_1;

    @ContentWidget(id = R.id.line_b_1)
    View line_b_1;

    @ContentWidget(id = R.id.line_c_1)
    View line_c_1;

    @ContentWidget(id = R.id.line_d_1)
    View line_d_1;

    @ContentWidget(id = R.id.line_e_1)
    View line_e_1;

    /**
     * Legend rows for the chart series. initTitleBar shows row 1 for Title_Type 0, rows 2–3 for 1,
     * rows 4–5 for 2, rows 6–7 for 3 and rows 8–9 for 4.
     */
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
    @ContentWidget(id = R.id.color_line6)
    LinearLayout color_line6;
    @ContentWidget(id = R.id.color_line7)
    LinearLayout color_line7;
    @ContentWidget(id = R.id.color_line8)
    LinearLayout color_line8;
    @ContentWidget(id = R.id.color_line9)
    LinearLayout color_line9;

    @ContentWidget(id = R.id.tv_a_1)
    TextView tv_a_1;
    @ContentWidget(id = R.id.tv_b_1)
    TextView tv_b_1;
    @ContentWidget(id = R.id.tv_c_1)
    TextView tv_c_1;
    @ContentWidget(id = R.id.tv_d_1)
    TextView tv_d_1;
    @ContentWidget(id = R.id.tv_e_1)
    TextView tv_e_1;


    /**
     * Filled by initView_ACandDC. The jl_ views take the slow-charge counts and the zl_ views take
     * the quick-charge counts of the gun total.
     */
    @ContentWidget(id = R.id.jl_Count)
    TextView jl_Count;
    @ContentWidget(id = R.id.zl_Count)
    TextView zl_Count;
    @ContentWidget(id = R.id.jl_Use_Count)
    TextView jl_Use_Count;
    @ContentWidget(id = R.id.zl_Use_Count)
    TextView zl_Use_Count;
    /**
     * Stat tiles, each a third of the screen width at a 528:350 aspect. lin_count is sized again
     * in initOperateData because its width depends on the station type.
     */
    @ContentWidget(id = R.id.lin_money)
    LinearLayout lin_money;
    @ContentWidget(id = R.id.lin_count)
    LinearLayout lin_count;
    @ContentWidget(id = R.id.lin_chargeAmount)
    LinearLayout lin_chargeAmount;
    @ContentWidget(id = R.id.lin_chargeCount)
    LinearLayout lin_chargeCount;
    @ContentWidget(id = R.id.lin_energyUse)
    LinearLayout lin_energyUse;
    @ContentWidget(id = R.id.orderCount)
    TextView orderCount;  //订单数
    @ContentWidget(id = R.id.orderAmount)
    TextView orderAmount; //订单额
    /**
     * The tile titles are rewritten per station type in initOperateData, so the same tiles show
     * order, amount and fee figures for charging stations and swap orders, swap quantity and
     * electricity fee for battery stations.
     */
    @ContentWidget(id = R.id.orderAmount_title_tf)
    TextView orderAmount_title_tf;
    @ContentWidget(id = R.id.orderCount_title_tf)
    TextView orderCount_title_tf;
    @ContentWidget(id = R.id.chargeAmount)
    TextView chargeAmount;
    @ContentWidget(id = R.id.chargeAmount_title_tf)
    TextView chargeAmount_title_tf;
    @ContentWidget(id = R.id.energyUse)
    TextView energyUse; //能耗
    @ContentWidget(id = R.id.chargeCount)
    TextView chargeCount;
    @ContentWidget(id = R.id.charge_station_count)
    TextView charge_station_count;

    /**
     * Gun-state counts set by initView_ACandDC. charge_all and charge_station_count both show the
     * total count.
     */
    @ContentWidget(id = R.id.charge_empty)
    TextView charge_empty;
    @ContentWidget(id = R.id.charge_gun)
    TextView charge_gun;
    @ContentWidget(id = R.id.charge_ing)
    TextView charge_ing;
    @ContentWidget(id = R.id.charge_fault)
    TextView charge_fault;
    @ContentWidget(id = R.id.charge_all)
    TextView charge_all;

    /**
     * Set only by initOperateAll and null until the first overview response. clickPhone checks it
     * for null, and setBatteryStatusShowData reads its battery overview.
     */
    private StationAllData stationOverView;

    /**
     * Ring for the quick-charge share of all guns. charge_progressbar_b below shows the
     * slow-charge share.
     */
    @ContentWidget(id = R.id.charge_progressbar_a)
    CircleProgressView_Electrict charge_progressbar_a;

    @ContentWidget(id = R.id.charge_progressbar_b)
    CircleProgressView charge_progressbar_b;

    /**
     * Each of these is visible only when its share lies strictly between 0 and 100 percent (see
     * initView_ACandDC).
     */
    @ContentWidget(id = R.id.charge_view_a)
    View charge_view_a;
    @ContentWidget(id = R.id.charge_view_b)
    View charge_view_b;

    /**
     * Up to four battery-category tabs. initOperateAll sets their text and shows one per category,
     * and a click loads that category's counts through batteryStatusBtnClick.
     */
    @ContentWidget(click = "onClick")
    TextView battery_station_battery_type_1;

    @ContentWidget(click = "onClick")
    TextView battery_station_battery_type_2;

    @ContentWidget(click = "onClick")
    TextView battery_station_battery_type_3;

    @ContentWidget(click = "onClick")
    TextView battery_station_battery_type_4;

    /**
     * Section containers whose visibility loadWebData sets from the station type.
     */
    @ContentWidget(id = R.id.lin_charge_list)
    LinearLayout lin_charge_list;

    @ContentWidget(id = R.id.lin_charge_status)
    LinearLayout lin_charge_status;

    @ContentWidget(id = R.id.lin_batter_list)
    RelativeLayout lin_batter_list;

    @ContentWidget(id = R.id.lin_batter_status)
    RelativeLayout lin_batter_status;

    /**
     * Both lists have pull refresh and load-more turned off in initXListView. Each is filled once
     * per response by replacing its adapter.
     */
    @ContentWidget(id = R.id.listview_charge_list)
    XListView_Operate listview_charge_list;

    @ContentWidget(id = R.id.listview_batter_list)
    XListView_Operate listview_batter_list;

    /**
     * Either this grid or lin_battery_status_empty is visible. initOperateAll chooses by whether
     * the overview has at least one battery category.
     */
    @ContentWidget(id = R.id.lin_battery_status_gradview)
    LinearLayout lin_battery_status_gradview;

    @ContentWidget(id = R.id.lin_battery_status_empty)
    LinearLayout lin_battery_status_empty;

    @ContentWidget(id = R.id.lin_batter_list_empty)
    LinearLayout lin_batter_list_empty;

    /**
     * Period tabs for the daily figures. Positions 0, 1 and 2 go to the daily-data request as 1, 2
     * and 3.
     */
    @ContentWidget(click = "onClick")
    TextView tv_today;
    @ContentWidget(click = "onClick")
    TextView tv_yesterday;
    @ContentWidget(click = "onClick")
    TextView tv_month;

    /**
     * Range tabs. Positions 0, 1 and 2 choose 7, 15 or 30 days in initTitleBar_7_15_30 and are
     * stored in Day_Type.
     */
    @ContentWidget(click = "onClick")
    TextView tv_day_7;
    @ContentWidget(click = "onClick")
    TextView tv_day_15;
    @ContentWidget(click = "onClick")
    TextView tv_day_30;

    /**
     * Underlined in initView_Typeface. A click requests the price list, and the list activity
     * opens only if the response holds at least one price.
     */
    @ContentWidget(click = "onClick")
    TextView station_time_price_tv;

    /**
     * Only one of Re_Chart_All and Re_Chart_Combined is visible, and loadWebData chooses which
     * from the station type.
     */
    @ContentWidget(id = R.id.Re_Chart_Combined)
    RelativeLayout Re_Chart_Combined;

    /**
     * Root view from onCreateView. setBatteryStatusShowData looks up its grid through it on every
     * call.
     */
    View view;
    @ContentWidget(id = R.id.combined_chart)
    CombinedChart combined_chart;  //混合图
    /**
     * Left and right copies of the selection tip. onValueSelected fills both but shows one: the
     * right copy sits at the touched x, and the left copy sits 130 units further left for points
     * near the right edge.
     */
    @ContentWidget(id = R.id.combined_chart_tip_left_relative)
    RelativeLayout combined_chart_tip_left_relative;
    @ContentWidget(id = R.id.chart_tip_left_time_text_view)
    TextView chart_tip_left_time_text_view;
    @ContentWidget(id = R.id.chart_tip_left_data_value_one_text_view)
    TextView chart_tip_left_data_value_one_text_view;
    @ContentWidget(id = R.id.chart_tip_left_data_title_one_text_view)
    TextView chart_tip_left_data_title_one_text_view;
    @ContentWidget(id = R.id.chart_tip_left_data_value_two_text_view)
    TextView chart_tip_left_data_value_two_text_view;
    @ContentWidget(id = R.id.chart_tip_left_data_title_two_text_view)
    TextView chart_tip_left_data_title_two_text_view;

    @ContentWidget(id = R.id.combined_chart_tip_right_relative)
    RelativeLayout combined_chart_tip_right_relative;
    @ContentWidget(id = R.id.chart_tip_right_time_text_view)
    TextView chart_tip_right_time_text_view;
    @ContentWidget(id = R.id.chart_tip_right_data_value_one_text_view)
    TextView chart_tip_right_data_value_one_text_view;
    @ContentWidget(id = R.id.chart_tip_right_data_title_one_text_view)
    TextView chart_tip_right_data_title_one_text_view;
    @ContentWidget(id = R.id.chart_tip_right_data_value_two_text_view)
    TextView chart_tip_right_data_value_two_text_view;
    @ContentWidget(id = R.id.chart_tip_right_data_title_two_text_view)
    TextView chart_tip_right_data_title_two_text_view;

    /**
     * Vertical marker at the touched x position, shown and hidden together with the tips.
     */
    @ContentWidget(id = R.id.combined_chart_draw_dash_line_view)
    IC_Draw_Dash_View combined_chart_draw_dash_line_view; //虚线

    public static int Lin_Chat_Left = 7;

    /**
     * Selected chart tab, 0–4. It decides whether the line chart (0–2) or the combined chart (3–4)
     * is drawn, and which fields the tip shows.
     */
    int Title_Type = 0;
    final int Title_Order = 0;
    final int Title_Money = 1;
    final int Title_Energy = 2; //能耗
    final int Title_Battery_Order = 3;
    final int Title_Ele_Energy = 4;

    /**
     * Selected range index. Only 0 replaces the x labels with TimeHelper.getWeekData(); 1 and 2
     * pass the statistic dates through TimeHelper.getChartDay.
     */
    int Day_Type = 0;
    final int Day_7 = 0;
    final int Day_15 = 1;
    final int Day_30 = 2;

    final int Line_1_Order = 1;
    final int Line_2_Money_Order = 2;
    final int Line_2_Money_Charge = 3;
    final int Line_3_Energy_Use = 4;
    final int Line_3_Energy_Charge = 5;

    //----------------------------------静态常量数据定义----------------------------------------------
    public static final int RequestCode_CallPhone = 102;

    private static final int CHART_ORDER = 8; //图表数据

    private static final int PAGE_SIZE = 10;

    /**
     * what codes handed to the phone dialogs together with handler. handleMessage turns ASK into
     * the confirmation dialog and OK into the permission check.
     */
    private static final int DIALOG_PHONE_ASK = 0x75;
    private static final int DIALOG_PHONE_OK = 0x76;

    private String[] stationNames;

    /**
     * Shared series that feeds both charts and the tip, where list index i is x index i. Each
     * 7/15/30 response replaces the whole list with a new object instead of changing it in place.
     */
    private ArrayList<StationOperateData> stationOperateDataArray = new ArrayList<>();

    /**
     * 更多信息的列表
     **/
    private ArrayList<OdrOrder> list = new ArrayList<>();

    private int currentPage = 1;

    private boolean isFirstIn = true;

    /**
     * Clearing handler and setting isExitActivity makes handleMessage return early for any
     * response that arrives after destruction, because it checks both before touching views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
        isExitActivity = true;
    }

    private int SHOW_POSITION = 0;

    /**
     * The order of calls matters here. Injection must come before every init method. initHandler
     * must run before loadWebData so each request is given the created handler and not null.
     * loadWebData already draws the line chart once through initTitleBar, so setLineChartData and
     * setChartViewForOrderCount run afterwards to style the axes and redraw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_my_station_home_overview, null);
        AnnotationViewFUtils.injectObject(this, getActivity(), view);

        initXListView();
        initView_Typeface();
        initView_ImageSize();
        initHandler();
        loadWebData();

        setLineChartData();
        setChartViewForOrderCount();

        // Sets up the combined chart's axes, formatters and tip listener. The battery branch of
        // loadWebData has already drawn data into it through initTitleBar(3).
        showCombinedChart();

        // The tip is placed with fixed layout margins computed at selection time, so it is hidden
        // on any scroll instead of being moved.
        scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                hideCombinedChartTipView();
            }
        });
        return view;
    }

    /**
     * Hides both tip copies and the dash line. It is called on scroll, on every click and at the
     * start of a data reload.
     */
    private void hideCombinedChartTipView() {
        combined_chart_tip_right_relative.setVisibility(View.INVISIBLE);
        combined_chart_tip_left_relative.setVisibility(View.INVISIBLE);
        combined_chart_draw_dash_line_view.setVisibility(View.INVISIBLE);
    }

    /**
     * Configures the combined chart once: zoom off, legend off, a left axis with integer labels
     * and dashed grid, a right axis that keeps up to two decimals below 10, and the selection
     * listener that places and fills the tip.
     */
    private void showCombinedChart() {
        combined_chart.setNoDataText("暂无数据");
        combined_chart.setDescription("");
        combined_chart.setBorderColor(R.color.pwk_keyboard_background);
        combined_chart.setScaleEnabled(false);  //禁止缩放
        combined_chart.getLegend().setEnabled(false);  //线条描述内容框
        combined_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // When the list is empty the chart shows seven zero placeholders, and a series
                // shorter than its labels is padded with zeros. This guard keeps those placeholder
                // indices from reading past the end of stationOperateDataArray.
                if (e.getXIndex() < stationOperateDataArray.size()) {
                    float leftMaxY = combined_chart.getAxisLeft().getAxisMaximum();
                    PointF point = combined_chart.getPosition(e, YAxis.AxisDependency.LEFT);
                    // screenScale is the pixel size of R.dimen.dp_1 and turns the unit counts
                    // below into pixels. tipHeight is 285 units, and tipWidth is the touched
                    // point's x in pixels plus 10 units.
                    float screenScale = getResources().getDimension(R.dimen.dp_1);
                    int tipHeight = (int) (screenScale * 285);
                    int tipWidth = (int) point.x + (int) (screenScale * 10);
                    combined_chart_tip_left_relative.setVisibility(View.VISIBLE);
                    combined_chart_draw_dash_line_view.setVisibility(View.VISIBLE);
                    // Example with a 1080 px screen and screenScale 3: a point at x 700 gives
                    // tipWidth 730. The remaining 350 px is less than 480, so the left copy is
                    // shown; at x 300 the remaining 750 px allows the right copy.
                    if ((float) ScreenSizeUtil.getWidth(getActivity()) - tipWidth < 160 * screenScale) {
                        combined_chart_tip_right_relative.setVisibility(View.INVISIBLE);
                        combined_chart_tip_left_relative.setVisibility(View.VISIBLE);
                    } else {
                        combined_chart_tip_right_relative.setVisibility(View.VISIBLE);
                        combined_chart_tip_left_relative.setVisibility(View.INVISIBLE);
                    }
                    float leftMaxValueY = combined_chart.getAxisLeft().getAxisMaximum();
                    float rightMaxValueY = combined_chart.getAxisRight().getAxisMaximum();
                    StationOperateData stationOperateData = stationOperateDataArray.get(e.getXIndex());
                    LogUtil.Log("operate_home_entry: getVal " + e.getVal());
                    LogUtil.Log("operate_home_entry: leftMaxY " + leftMaxY);
                    //按数值占坐标轴最大值的比例换算提示框的纵向位置，取两条数据中较高的一个
                    float tipHeightScale;
                    // Each value is mapped to a y inside 300 units of plot height under a 15-unit
                    // top offset. A value of 50 against an axis maximum of 100 gives 300 × (1 −
                    // 0.5) + 15 = 165, and 0 gives 315. Taking the smaller result places the tip
                    // at the higher of the two series. The operands follow the chart's series:
                    // bars on the left axis, line on the right.
                    if (Title_Type == Title_Battery_Order) { //订单数
                        float rightValueY = 300 * (1 - stationOperateData.getChangeQuality().floatValue() / rightMaxValueY) + 15;
                        float leftValueY = 300 * (1 - stationOperateData.getSuccessOrderCount().intValue() / leftMaxValueY) + 15;
                        LogUtil.Log("operate_home_entry: leftValueY " + leftValueY);
                        LogUtil.Log("operate_home_entry: rightValueY " + rightValueY);
                        tipHeightScale = rightValueY < leftValueY ? rightValueY : leftValueY;
                    } else {
                        float rightValueY = 300 * (1 - stationOperateData.getChargeCost().floatValue() / rightMaxValueY) + 15;
                        float leftValueY = 300 * (1 - stationOperateData.getElectricFee().floatValue() / leftMaxValueY) + 15;
                        LogUtil.Log("operate_home_entry: leftValueY " + leftValueY);
                        LogUtil.Log("operate_home_entry: rightValueY " + rightValueY);
                        tipHeightScale = rightValueY < leftValueY ? rightValueY : leftValueY;
                    }
                    // The top margin is capped at 240 units, so a zero value (315) still puts the
                    // tip at 240. Both copies share the same top and differ only in their left
                    // margin.
                    if (tipHeightScale > 240) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tipHeight);
                        layoutParams.setMargins(tipWidth, (int) (240 * screenScale), 0, 0);
                        combined_chart_tip_right_relative.setLayoutParams(layoutParams);

                        RelativeLayout.LayoutParams leftTipParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tipHeight);
                        // The left copy starts 130 units before tipWidth, so it sits to the left
                        // of the touched bar.
                        leftTipParams.setMargins(tipWidth - (int) (130 * screenScale), (int) (240 * screenScale), 0, 0);
                        combined_chart_tip_left_relative.setLayoutParams(leftTipParams);

                    } else {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tipHeight);
                        layoutParams.setMargins(tipWidth, (int) (tipHeightScale * screenScale), 0, 0);
                        combined_chart_tip_right_relative.setLayoutParams(layoutParams);

                        RelativeLayout.LayoutParams leftTipParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tipHeight);
                        leftTipParams.setMargins(tipWidth - (int) (130 * screenScale), (int) (tipHeightScale * screenScale), 0, 0);
                        combined_chart_tip_left_relative.setLayoutParams(leftTipParams);
                    }

                    // Titles and values are written into both copies so either can be shown.
                    // Values use one decimal, so 12.36 becomes "12.4". The line itself is plotted
                    // from a truncated int, so a change quantity of 12.8 is drawn at 12 but
                    // labelled 12.8.
                    if (Title_Type == Title_Battery_Order) {
                        chart_tip_right_data_title_one_text_view.setText("订单数");
                        chart_tip_right_data_title_two_text_view.setText("换电量");
                        chart_tip_left_data_title_one_text_view.setText("订单数");
                        chart_tip_left_data_title_two_text_view.setText("换电量");
                        String rightValueTwo = String.format("%.1f", stationOperateData.getChangeQuality().floatValue());
                        chart_tip_right_data_value_one_text_view.setText(stationOperateData.getSuccessOrderCount().toString());
                        chart_tip_right_data_value_two_text_view.setText(rightValueTwo);

                        chart_tip_left_data_value_one_text_view.setText(stationOperateData.getSuccessOrderCount().toString());
                        chart_tip_left_data_value_two_text_view.setText(rightValueTwo);
                    } else if (Title_Type == Title_Ele_Energy) {
                        chart_tip_right_data_title_one_text_view.setText("总电费");
                        chart_tip_right_data_title_two_text_view.setText("充电成本");
                        chart_tip_left_data_title_one_text_view.setText("总电费");
                        chart_tip_left_data_title_two_text_view.setText("充电成本");
                        String rightValueOne = String.format("%.1f", stationOperateData.getElectricFee().floatValue());
                        String rightValueTwo = String.format("%.1f", stationOperateData.getChargeCost().floatValue());

                        chart_tip_right_data_value_one_text_view.setText(rightValueOne);
                        chart_tip_right_data_value_two_text_view.setText(rightValueTwo);
                        chart_tip_left_data_value_one_text_view.setText(rightValueOne);
                        chart_tip_left_data_value_two_text_view.setText(rightValueTwo);
                    }
                    // The time label comes from the chart's own x values, which may be week labels
                    // from TimeHelper and not the raw statistic date.
                    chart_tip_right_time_text_view.setText((CharSequence) combined_chart.getXAxis().getValues().get(e.getXIndex()));
                    chart_tip_left_time_text_view.setText((CharSequence) combined_chart.getXAxis().getValues().get(e.getXIndex()));
                    // The dash line shares the tip's left edge and height but starts 35 units from
                    // the top.
                    RelativeLayout.LayoutParams dashLinelayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tipHeight);
                    dashLinelayoutParams.setMargins(tipWidth, (int) (screenScale * 35), 0, 0);
                    combined_chart_draw_dash_line_view.setLayoutParams(dashLinelayoutParams);
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // The x axis sits at the bottom without vertical grid lines, and the first and last labels
        // are kept fully visible.
        XAxis xAxis = combined_chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);  //x轴显示在底部
        xAxis.setTextColor(getResources().getColor(R.color.gray_color)); //平行轴文字颜色
        xAxis.setAvoidFirstLastClipping(true);  //如果设置为true, 第一个和最后一个轴值会被完整的显示, 避免被屏幕边沿切掉

        YAxis leftAxis = combined_chart.getAxisLeft();
        leftAxis.setAxisMinValue(0f);  //不管最小值多少,都从0开始编号
        leftAxis.setLabelCount(6, false);
        leftAxis.setAxisLineWidth(0);
        leftAxis.setAxisLineColor(0);
        leftAxis.setTextColor(getResources().getColor(R.color.gray_color)); //平行轴文字颜色
        leftAxis.setSpaceTop(20);  //平行轴top距离
        leftAxis.setDrawGridLines(true);  //横列线
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setGridColor(R.color.pwk_keyboard_background);
        leftAxis.enableGridDashedLine(7f, 7f, 0f); //虚线
        leftAxis.setDrawZeroLine(true);  //显x轴线
        leftAxis.setZeroLineColor(getResources().getColor(R.color.pwk_keyboard_background));
        leftAxis.setZeroLineWidth(0.5f);  //0线描述横列线
        // Cuts the label at the decimal point, so 12.0 and 12.9 both show as "12"; this truncates
        // and does not round.
        leftAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                String axisValue = value + "";
                if (axisValue.length() == 0) {
                    return axisValue;
                }
                return axisValue.substring(0, axisValue.indexOf("."));
            }
        });

        YAxis rightAxis = combined_chart.getAxisRight();
        rightAxis.setAxisMinValue(0f);  //不管最校值多少,都从0开始编号
        rightAxis.setLabelCount(5, false);
        rightAxis.setAxisLineWidth(0);
        rightAxis.setAxisLineColor(0);
        rightAxis.setTextColor(getResources().getColor(R.color.gray_color)); //平行轴文字颜色
        rightAxis.setSpaceTop(20);  //平行轴top距离
        // Below 10 the label keeps at most two decimals by cutting the fraction: 2.5 stays "2.5",
        // 2.345 and 2.3456 both become "2.34". From 10 up it is cut to the integer part like the
        // left axis.
        rightAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                String axisValue = value + "";
                if (axisValue.length() == 0) {
                    return axisValue;
                }
                if (value < 10) {
                    LogUtil.Log("---axis string---" + axisValue);
                    String[] strings = axisValue.split("\\.");
                    LogUtil.Log("---axis strings---" + strings.length);
                    if (strings.length < 2) {
                        return axisValue;
                    }
                    String string = strings[1];
                    if (string.length() < 3) {
                        return axisValue;
                    }
                    return strings[0] + "." + string.substring(0, 2);
                }
                return axisValue.substring(0, axisValue.indexOf("."));
            }
        });
        rightAxis.setDrawGridLines(false);  //横列线
        rightAxis.setGridLineWidth(0.5f);
        rightAxis.setGridColor(R.color.pwk_keyboard_background);
        rightAxis.enableGridDashedLine(7f, 7f, 0f); //虚线
    }

    /***
     * 更新实时统计图表显示
     */
    private void updateCombinedChatShowData() {
        // A Title_Type other than 3 or 4 leaves the combined chart unchanged.
        if (Title_Type == Title_Battery_Order) {
            setCombinedChatViewForOrder();
        } else if (Title_Type == Title_Ele_Energy) {
            setCombinedChatViewForEleCharge();
        }
    }

    /**
     * Builds bars of successful order counts on the left axis and a line of change quantity,
     * truncated with intValue, on the right axis. Both use one x index per label, and the labels
     * are shared through CombinedData.
     */
    private void setCombinedChatViewForOrder() {
        String[] strings = new String[stationOperateDataArray.size()];
        Integer[] orderValues = new Integer[stationOperateDataArray.size()];
        Integer[] eleQualites = new Integer[stationOperateDataArray.size()];
        // With no data, seven zeros are paired with the week labels so the chart still draws its
        // axes instead of the no-data text.
        if (stationOperateDataArray.size() == 0) {
            strings = TimeHelper.getWeekData();
            orderValues = new Integer[]{0, 0, 0, 0, 0, 0, 0};
            eleQualites = new Integer[]{0, 0, 0, 0, 0, 0, 0};
        } else {
            for (int i = 0; i < stationOperateDataArray.size(); i++) {
                StationOperateData operateData = stationOperateDataArray.get(i);
                strings[i] = operateData.getStatisticDate();
                orderValues[i] = operateData.getSuccessOrderCount();
                eleQualites[i] = operateData.getChangeQuality().intValue();
            }

            // With data, the statistic dates collected above are only kept for ranges other than 7
            // days; for 7 days they are replaced by TimeHelper.getWeekData().
            if (Day_Type == Day_7) {
                strings = TimeHelper.getWeekData();
            } else {
                strings = TimeHelper.getChartDay(strings);
            }
        }
        List<BarEntry> barEntries = new ArrayList<>();
        // Entries are built per label, not per value. Labels beyond the value array get 0, so 5
        // values against 7 labels give zero entries at x 5 and 6. Values beyond the label count
        // are dropped.
        for (int i = 0; i < strings.length; i++) {
            if (i < orderValues.length) {
                BarEntry e = new BarEntry(orderValues[i], i);
                barEntries.add(e);
            } else {
                BarEntry e = new BarEntry(0f, i);
                barEntries.add(e);
            }
        }
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setColor(Color.parseColor("#2A6AF8"));
        // Colour 0 is fully transparent, which hides the value text drawn on each bar; the line
        // set below does the same.
        barDataSet.setValueTextColor(0);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        // 55 percent of each x slot is left empty around the bar, which keeps the bars narrow.
        barDataSet.setBarSpacePercent(55);  //柱子间距

        BarData barData = new BarData();
        barData.addDataSet(barDataSet);

        List<Entry> lineEntries = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            if (i < eleQualites.length) {
                Entry e = new Entry(eleQualites[i], i);
                lineEntries.add(e);
            } else {
                Entry e = new Entry(0f, i);
                lineEntries.add(e);
            }
        }
        LineDataSet mLine = new LineDataSet(lineEntries, "");
        mLine.setColor(Color.parseColor("#EB7073"));
        mLine.setDrawCircles(false);  //曲线小点
        mLine.setValueTextColor(0);
        mLine.setLineWidth(2f);  //线的宽度
        mLine.setHighlightEnabled(false);  //拖动线样式
        mLine.setAxisDependency(YAxis.AxisDependency.RIGHT);

        LineData lineData = new LineData();
        lineData.addDataSet(mLine);

        // Bar and line data share the label array, so x index i of both series refers to the same
        // day and to stationOperateDataArray[i] in the tip.
        CombinedData data = new CombinedData(strings);
        data.setData(barData);
        data.setData(lineData);
        combined_chart.setData(data);
        combined_chart.invalidate();
    }

    /**
     * Same construction and padding as setCombinedChatViewForOrder. Electricity fee bars,
     * truncated to int, go on the left axis and charge cost goes on the right axis as a float
     * line.
     */
    private void setCombinedChatViewForEleCharge() {
        String[] strings = new String[stationOperateDataArray.size()];
        Integer[] electricFeeValues = new Integer[stationOperateDataArray.size()];
        Float[] chargeFeeValues = new Float[stationOperateDataArray.size()];
        if (stationOperateDataArray.size() == 0) {
            strings = TimeHelper.getWeekData();
            electricFeeValues = new Integer[]{0, 0, 0, 0, 0, 0, 0};
            chargeFeeValues = new Float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f};
        } else {
            for (int i = 0; i < stationOperateDataArray.size(); i++) {
                StationOperateData operateData = stationOperateDataArray.get(i);
                strings[i] = operateData.getStatisticDate();
                electricFeeValues[i] = operateData.getElectricFee().intValue();
                chargeFeeValues[i] = operateData.getChargeCost().floatValue();
            }

            if (Day_Type == Day_7) {
                strings = TimeHelper.getWeekData();
            } else {
                strings = TimeHelper.getChartDay(strings);
            }
        }
        List<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            if (i < electricFeeValues.length) {
                BarEntry e = new BarEntry(electricFeeValues[i], i);
                barEntries.add(e);
            } else {
                BarEntry e = new BarEntry(0f, i);
                barEntries.add(e);
            }
        }
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setColor(Color.parseColor("#04C854"));
        barDataSet.setValueTextColor(0);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setBarSpacePercent(55);  //柱子间距

        BarData barData = new BarData();
        barData.addDataSet(barDataSet);

        List<Entry> lineEntries = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            if (i < chargeFeeValues.length) {
                Entry e = new Entry(chargeFeeValues[i], i);
                lineEntries.add(e);
            } else {
                Entry e = new Entry(0f, i);
                lineEntries.add(e);
            }
        }
        LineDataSet mLine = new LineDataSet(lineEntries, "");
        mLine.setColor(Color.parseColor("#6F7CFF"));
        mLine.setDrawCircles(false);  //曲线小点
        mLine.setValueTextColor(0);
        mLine.setLineWidth(2f);  //线的宽度
        mLine.setHighlightEnabled(false);  //拖动线样式
        mLine.setAxisDependency(YAxis.AxisDependency.RIGHT);

        LineData lineData = new LineData();
        lineData.addDataSet(mLine);

        CombinedData data = new CombinedData(strings);
        data.setData(barData);
        data.setData(lineData);
        combined_chart.setData(data);
        combined_chart.invalidate();
    }

    /**
     * Styles the line chart once. Touch is off, the right axis is hidden and the left axis labels
     * are truncated to integers like the combined chart's left axis. The series themselves are set
     * by the setChartViewFor methods.
     */
    private void setLineChartData() {
        line_chart.setNoDataText("暂无数据");
        line_chart.setDescription("");
        line_chart.setBorderColor(R.color.pwk_keyboard_background);
        line_chart.setTouchEnabled(false);  //图线不能滑动
        line_chart.getLegend().setEnabled(false);

        XAxis xAxis = line_chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResources().getColor(R.color.gray_color)); //平行轴文字颜色
        xAxis.setAvoidFirstLastClipping(true);  //如果设置为true, 第一个和最后一个轴值会被完整的显示, 避免被屏幕边沿切掉

        YAxis rightAxis = line_chart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = line_chart.getAxisLeft();
        leftAxis.setAxisMinValue(0f);  //不管最校值多少,都从0开始编号
        leftAxis.setLabelCount(6, false);
        leftAxis.setAxisLineWidth(0);
        leftAxis.setAxisLineColor(0);
        leftAxis.setTextColor(getResources().getColor(R.color.gray_color)); //平行轴文字颜色
        leftAxis.setSpaceTop(20);  //平行轴top距离
        leftAxis.setDrawGridLines(true);  //横列线
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setGridColor(R.color.pwk_keyboard_background);
        leftAxis.enableGridDashedLine(7f, 7f, 0f); //虚线
        leftAxis.setDrawZeroLine(true);  //显x轴线
        leftAxis.setZeroLineColor(getResources().getColor(R.color.pwk_keyboard_background));
        leftAxis.setZeroLineWidth(0.5f);  //0线描述横列线
        leftAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                String axisValue = value + "";
                if (axisValue.length() == 0) {
                    return axisValue;
                }
                return axisValue.substring(0, axisValue.indexOf("."));

            }
        });

    }

    /**
     * Draws the series for the current Title_Type and repaints. Types 3 and 4 only repaint
     * whatever the line chart already holds.
     */
    private void updateLineChartShowData() {
        if (Title_Type == Title_Order) {
            setChartViewForOrderCount();
        } else if (Title_Type == Title_Money) {
            setChartViewForOrderAmountAndChargeFee();
        } else if (Title_Type == Title_Energy) {
            setChartViewForEnergyNumberAndChargeNumber();
        }
        line_chart.invalidate();
    }

    //设置订单数统计图表
    private void setChartViewForOrderCount() {
        // Unlike the combined chart, the entries follow the value array and not the labels. With
        // the 7-day range, the number of points and the number of week labels can therefore
        // differ.
        String[] strings = new String[stationOperateDataArray.size()];
        Integer[] orderCountValues = new Integer[stationOperateDataArray.size()];
        if (stationOperateDataArray.size() == 0) {
            strings = TimeHelper.getWeekData();
            Integer[] values = {0, 0, 0, 0, 0, 0, 0};
            orderCountValues = values;
        } else {
            for (int i = 0; i < stationOperateDataArray.size(); i++) {
                StationOperateData operateData = stationOperateDataArray.get(i);
                strings[i] = operateData.getStatisticDate();
                orderCountValues[i] = operateData.getOrderCount();
            }
            if (Day_Type == Day_7) {
                strings = TimeHelper.getWeekData();
            } else {
                strings = TimeHelper.getChartDay(strings);
            }
        }

        // One entry per day at x index i, taken from the order count (all orders, not only
        // successful ones as in the combined chart).
        ArrayList<Entry> valOne = new ArrayList<Entry>();
        for (int i = 0; i < orderCountValues.length; i++) {
            Entry entry = new Entry(orderCountValues[i], i);
            valOne.add(entry);
        }

        LineDataSet setOne = new LineDataSet(valOne, "");
        setOne.setDrawCircles(false);
        setOne.setColor(getResources().getColor(R.color.line1)); //线条颜色
        setOne.setLineWidth(2f);
        setOne.setMode(LineDataSet.Mode.LINEAR);  //线条样式
        setOne.setDrawValues(false);
        setOne.setDrawFilled(true);
        setOne.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_operate_home_line_chart_fill_order_number));
        LineData data = new LineData(strings, setOne);
        line_chart.setData(data);
    }

    //设置订单额及充电额图表
    private void setChartViewForOrderAmountAndChargeFee() {
        // Two series on the same left axis: order amount and charge fee. Each is converted with
        // floatValue and drawn with its own colour and fill drawable.
        String[] strings = new String[stationOperateDataArray.size()];
        float[] orderAmountValues = new float[stationOperateDataArray.size()];
        float[] chargeFeeValues = new float[stationOperateDataArray.size()];
        if (stationOperateDataArray.size() == 0) {
            strings = TimeHelper.getWeekData();
            float[] dataOne = {0f, 0f, 0f, 0f, 0f, 0f, 0f};
            orderAmountValues = dataOne;
            chargeFeeValues = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f};
        } else {
            for (int i = 0; i < stationOperateDataArray.size(); i++) {
                StationOperateData operateData = stationOperateDataArray.get(i);
                strings[i] = operateData.getStatisticDate();
                orderAmountValues[i] = operateData.getOrderAmount().floatValue();
                chargeFeeValues[i] = operateData.getChargeFee().floatValue();
            }
            if (Day_Type == Day_7) {
                strings = TimeHelper.getWeekData();
            } else {
                strings = TimeHelper.getChartDay(strings);
            }
        }

        // The empty case supplies seven zeros for both series so the chart draws flat lines under
        // the week labels.
        ArrayList<Entry> valOne = new ArrayList<Entry>();
        for (int i = 0; i < orderAmountValues.length; i++) {
            Entry entry = new Entry(orderAmountValues[i], i);
            valOne.add(entry);
        }

        LineDataSet setOne = new LineDataSet(valOne, "");
        setOne.setDrawCircles(false);
        setOne.setColor(getResources().getColor(R.color.line2)); //线条颜色
        setOne.setLineWidth(2f);
        setOne.setMode(LineDataSet.Mode.LINEAR);  //线条样式
        setOne.setDrawValues(false);
        setOne.setDrawFilled(true);
        setOne.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_operate_home_line_chart_fill_order_amount));

        ArrayList<Entry> valTwo = new ArrayList<Entry>();
        for (int i = 0; i < chargeFeeValues.length; i++) {
            Entry entry = new Entry(chargeFeeValues[i], i);
            valTwo.add(entry);
        }

        LineDataSet setTwo = new LineDataSet(valTwo, "");
        setTwo.setDrawCircles(false);
        setTwo.setColor(getResources().getColor(R.color.line3)); //线条颜色
        setTwo.setLineWidth(2f);
        setTwo.setMode(LineDataSet.Mode.LINEAR);  //线条样式
        setTwo.setDrawValues(false);
        setTwo.setDrawFilled(true);
        setTwo.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_operate_home_line_chart_fill_charge_fee));

        // Series order fixes draw order: the charge-fee fill is drawn over the order-amount fill.
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(setOne);
        lineDataSets.add(setTwo);

        LineData data = new LineData(strings, lineDataSets);
        line_chart.setData(data);
    }

    //设置能耗及充电量图表
    private void setChartViewForEnergyNumberAndChargeNumber() {
        // Two series on the left axis: energy amount and charge amount, built the same way as the
        // amount and fee chart.
        String[] strings = new String[stationOperateDataArray.size()];
        float[] energyAmountValues = new float[stationOperateDataArray.size()];
        float[] chargeAmountValues = new float[stationOperateDataArray.size()];
        if (stationOperateDataArray.size() == 0) {
            strings = TimeHelper.getWeekData();
            float[] dataOne = {0f, 0f, 0f, 0f, 0f, 0f, 0f};
            energyAmountValues = dataOne;
            chargeAmountValues = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f};
        } else {
            for (int i = 0; i < stationOperateDataArray.size(); i++) {
                StationOperateData operateData = stationOperateDataArray.get(i);
                strings[i] = operateData.getStatisticDate();
                energyAmountValues[i] = operateData.getEnergyAmount().floatValue();
                chargeAmountValues[i] = operateData.getChargeAmount().floatValue();
            }
            if (Day_Type == Day_7) {
                strings = TimeHelper.getWeekData();
            } else {
                strings = TimeHelper.getChartDay(strings);
            }
        }

        ArrayList<Entry> valOne = new ArrayList<Entry>();
        for (int i = 0; i < energyAmountValues.length; i++) {
            Entry entry = new Entry(energyAmountValues[i], i);
            valOne.add(entry);
        }

        LineDataSet setOne = new LineDataSet(valOne, "");
        setOne.setDrawCircles(false);
        setOne.setColor(getResources().getColor(R.color.line4)); //线条颜色
        setOne.setLineWidth(2f);
        setOne.setMode(LineDataSet.Mode.LINEAR);  //线条样式
        setOne.setDrawValues(false);
        setOne.setDrawFilled(true);
        setOne.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_operate_home_line_chart_fill_energy_number));

        ArrayList<Entry> valTwo = new ArrayList<Entry>();
        for (int i = 0; i < chargeAmountValues.length; i++) {
            Entry entry = new Entry(chargeAmountValues[i], i);
            valTwo.add(entry);
        }

        LineDataSet setTwo = new LineDataSet(valTwo, "");
        setTwo.setDrawCircles(false);
        setTwo.setColor(getResources().getColor(R.color.line5)); //线条颜色
        setTwo.setLineWidth(2f);
        setTwo.setMode(LineDataSet.Mode.LINEAR);  //线条样式
        setTwo.setDrawValues(false);
        setTwo.setDrawFilled(true);
        setTwo.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_operate_home_line_chart_fill_charge_number));

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(setOne);
        lineDataSets.add(setTwo);

        LineData data = new LineData(strings, lineDataSets);
        line_chart.setData(data);
    }

    /**
     * 按站点类型加载数据并配置 UI
     */
    private void loadWebData() {
        //获取电站所有信息
        hideCombinedChartTipView();
        // Order of this reload: hide any tip, request the overview (filled by initOperateAll),
        // request today's figures, set up the type-specific sections and default chart tab, then
        // request the 7-day series. The chart is redrawn again when that series arrives.
        new ApiHelper_Operate().Http_Get_Station_All(getActivity(), handler, StringHelper.getStringNull(Public_Data.station_operate.getStationNo()));
        //获取电站当天数据
        initTitleBar_today_yesterday_month(0);
        // Type 2 selects the charging-station layout; every other value, including a null type
        // converted by getIntegerNull, selects the battery-swap layout.
        if (StringHelper.getIntegerNull(Public_Data.station_operate.getType()) == 2) {
            my_station_home_battery_station_top_overview.setVisibility(View.GONE);
            my_station_home_charge_station_top_overview.setVisibility(View.VISIBLE);

            lin_batter_status.setVisibility(View.GONE);
            lin_charge_status.setVisibility(View.VISIBLE);

            //充电站充电状态
            new ApiHelper_Operate().Http_Get_Station_Charge_Status(getActivity(), handler, StringHelper.getStringNull(Public_Data.station_operate.getStationNo()));
            lin_a_1.setVisibility(View.VISIBLE);
            lin_b_1.setVisibility(View.VISIBLE);
            lin_c_1.setVisibility(View.VISIBLE);
            lin_d_1.setVisibility(View.GONE);
            lin_e_1.setVisibility(View.GONE);

            // Tab 0 draws the line chart at once from whatever stationOperateDataArray holds,
            // which is the zero placeholder before the first series response.
            initTitleBar(0);

            Re_Chart_All.setVisibility(View.VISIBLE);
            Re_Chart_Combined.setVisibility(View.GONE);
        } else { //换电站
            my_station_home_battery_station_top_overview.setVisibility(View.VISIBLE);
            my_station_home_charge_station_top_overview.setVisibility(View.GONE);

            lin_batter_status.setVisibility(View.VISIBLE);
            lin_charge_status.setVisibility(View.GONE);
            lin_a_1.setVisibility(View.GONE);
            lin_b_1.setVisibility(View.GONE);
            lin_c_1.setVisibility(View.GONE);
            lin_d_1.setVisibility(View.VISIBLE);
            lin_e_1.setVisibility(View.VISIBLE);


            // Tab 3 draws the combined chart with order bars and change-quantity line.
            initTitleBar(3);

            Re_Chart_All.setVisibility(View.GONE);
            Re_Chart_Combined.setVisibility(View.VISIBLE);

            // In the battery layout the header shows "-" until the overview response fills it; a
            // Flush shows "-" again before new values arrive.
            my_station_home_station_use_day.setText("-");
            my_station_home_battery_station_wait_people.setText("-");
            my_station_home_battery_station_wait_time.setText("-");
            my_station_home_battery_station_online_status.setText("-");
            my_station_home_battery_station_status.setText("-");
            my_station_home_battery_station_ele_price.setText("-");
            my_station_home_battery_station_service_price.setText("-");
            my_station_home_battery_station_open_time.setText("-");
            my_station_home_zhdl_text_view.setText("-");
            my_station_home_zhdc_text_view.setText("-");
            my_station_home_yccgl_text_view.setText("-");
            my_station_home_zccgl_text_view.setText("-");
            my_station_home_rjd_text_view.setText("-");
            my_station_home_rjd_month_text_view.setText("-");
        }

        // Always resets to the 7-day range, whose request refreshes stationOperateDataArray. Its
        // response redraws whichever chart Title_Type selects at that moment.
        initTitleBar_7_15_30(0);

        // The charging-station pile list is requested here. The battery-station slot list comes
        // from the overview's slot info in initOperateAll.
        if (StringHelper.getIntegerNull(Public_Data.station_operate.getType()) == 2) {  //充电站请求
            lin_batter_list.setVisibility(View.GONE);
            lin_charge_list.setVisibility(View.VISIBLE);
            new ApiHelper_Operate().Http_Get_Station_Charge_List(getActivity(), handler, StringHelper.getStringNull(Public_Data.station_operate.getStationNo()));
        } else {  //换电站
            lin_batter_list.setVisibility(View.VISIBLE);
            lin_charge_list.setVisibility(View.GONE);
        }


    }

    /**
     * Bold typeface for the headline numbers and section titles. static_batter_list is set twice,
     * which has no extra effect.
     */
    private void initView_Typeface() {
        TypefaceHelper.setTypefaceBolder(getContext(), all_money);
        TypefaceHelper.setTypefaceBolder(getContext(), all_days);
        TypefaceHelper.setTypefaceBolder(getContext(), static_operate_data);
        TypefaceHelper.setTypefaceBolder(getContext(), static_batter_status);
        TypefaceHelper.setTypefaceBolder(getContext(), static_batter_list);
        TypefaceHelper.setTypefaceBolder(getContext(), static_charge_status);
        TypefaceHelper.setTypefaceBolder(getContext(), zl_Use_Count);
        TypefaceHelper.setTypefaceBolder(getContext(), jl_Use_Count);
        TypefaceHelper.setTypefaceBolder(getContext(), charge_station_count);
        TypefaceHelper.setTypefaceBolder(getContext(), orderCount);
        TypefaceHelper.setTypefaceBolder(getContext(), orderAmount);
        TypefaceHelper.setTypefaceBolder(getContext(), chargeAmount);
        TypefaceHelper.setTypefaceBolder(getContext(), energyUse);
        TypefaceHelper.setTypefaceBolder(getContext(), chargeCount);
        TypefaceHelper.setTypefaceBolder(getContext(), charge_ing);
        TypefaceHelper.setTypefaceBolder(getContext(), charge_gun);
        TypefaceHelper.setTypefaceBolder(getContext(), charge_empty);
        TypefaceHelper.setTypefaceBolder(getContext(), charge_fault);
        TypefaceHelper.setTypefaceBolder(getContext(), charge_all);
        TypefaceHelper.setTypefaceBolder(getContext(), static_batter_list);
        TypefaceHelper.setTypefaceBolder(getContext(), static_charge_list);

        // setFlags replaces the paint's whole flag set with the underline flag alone, instead of
        // adding to it.
        station_time_price_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Example with a 1080 px screen: the top image is 1080 × 1080. Each tile is 360 wide and 360 ×
     * 350 / 528 = 238 high in integer arithmetic. lin_count starts one fifth wider at 432, which
     * initOperateData keeps for battery stations and shrinks to 360 for charging stations.
     */
    private void initView_ImageSize() {
        int width;

        width = ScreenSizeUtil.getWidth(getActivity());
        ScreenSizeUtil.setImageViewSize(iv_top_bg, width, width);

        width = ScreenSizeUtil.getWidth(getActivity()) / 3; //获取总宽度的1/3

        int height = width * 350 / 528;

        ScreenSizeUtil.setLinearLayoutSize_Lin(lin_count, width + width / 5, height);
        ScreenSizeUtil.setLinearLayoutSize_Lin(lin_money, width, height);
        ScreenSizeUtil.setLinearLayoutSize_Lin(lin_chargeAmount, width, height);
        ScreenSizeUtil.setLinearLayoutSize_Lin(lin_energyUse, width, height);
        ScreenSizeUtil.setLinearLayoutSize_Lin(lin_chargeCount, width, height);
    }

    /**
     * Fills the header and, for battery stations, the status grid, category tabs and slot list
     * from the overview response.
     */
    private void initOperateAll(StationAllData data) {

        // Kept so clickPhone and setBatteryStatusShowData can read the overview after this call.
        stationOverView = data;

        // The charging layout only needs total amount and days; its use-day row is made invisible
        // but still takes its space.
        if (StringHelper.getIntegerNull(Public_Data.station_operate.getType()) == 2) {
            all_money.setText(StringHelper.getDouble2BigDecimalMoneyNull(data.getTotalAmount()));
            all_days.setText(StringHelper.getIntegerNull(data.getDays()).toString());
            my_station_home_station_use_day_linear.setVisibility(View.INVISIBLE);
        } else {
            my_station_home_station_use_day.setText(StringHelper.getIntegerNull(data.getDays()).toString() + "天");
            my_station_home_station_use_day_linear.setVisibility(View.VISIBLE);
            my_station_home_battery_station_wait_people.setText(StringHelper.getIntegerNull(data.getTtlQueNum()).toString());
            my_station_home_battery_station_wait_time.setText(StringHelper.getIntegerNull(data.getTtlWaitTime()).toString());
            // Online is three-state: null shows unknown, true shows online and false shows
            // offline.
            if (data.getOnline() == null) {
                my_station_home_battery_station_online_status.setText("未知");
            } else {
                if (data.getOnline()) {
                    my_station_home_battery_station_online_status.setText("在线");
                } else {
                    my_station_home_battery_station_online_status.setText("离线");
                }
            }

            //关于站点状态
            if (data.getStationDto() == null || data.getStationDto().getStatus() == null) {
                // A missing station object or missing field shows "-" in this row and in each of
                // the rows below.
                my_station_home_battery_station_status.setText("-");
            } else {
                my_station_home_battery_station_status.setText(StringHelper.getBatteryStationStatusStr(data.getStationDto().getStatus()));
            }

            //关于电价
            if (data.getStationDto() == null || data.getStationDto().getElectricityPrice() == null) {
                my_station_home_battery_station_ele_price.setText("-");
            } else {
                my_station_home_battery_station_ele_price.setText(StringHelper.getStringMoney(data.getStationDto().getElectricityPrice()));
            }

            //关于服务费
            if (data.getStationDto() == null || data.getStationDto().getServicePrice() == null) {
                my_station_home_battery_station_service_price.setText("-");
            } else {
                my_station_home_battery_station_service_price.setText(StringHelper.getStringMoney(data.getStationDto().getServicePrice()));
            }

            //电站营业时间

            if (data.getStationDto() == null || data.getStationDto().getBusinessStart() == null || data.getStationDto().getBusinessEnd() == null) {
                my_station_home_battery_station_open_time.setText("-");
            } else {
                // Opening hours are shown as start and end joined by "-", exactly as the station
                // object returns them.
                my_station_home_battery_station_open_time.setText(data.getStationDto().getBusinessStart() + "-" + data.getStationDto().getBusinessEnd());
            }


            //自定义累计数据
            my_station_home_zhdl_text_view.setText(StringHelper.getStringMoney(data.getTotalChangeQuantity()));
            my_station_home_zhdc_text_view.setText(data.getTotalVehicleCount() + "");
            my_station_home_yccgl_text_view.setText(StringHelper.getStringMoneyOneFloat(data.getFirstSuccessRate()));
            my_station_home_zccgl_text_view.setText(StringHelper.getStringMoneyOneFloat(data.getTotalSuccessRate()));
            my_station_home_rjd_text_view.setText(StringHelper.getStringMoneyOneFloat(data.getDailyAvgOrder()));
            my_station_home_rjd_month_text_view.setText(StringHelper.getStringMoneyOneFloat(data.getMonthAvgOrder()));

            //展示电池状态
            if (stationOverView.getBatteryOverviewDto() == null || stationOverView.getBatteryOverviewDto().getBatteryCategoryStatList() == null || stationOverView.getBatteryOverviewDto().getBatteryCategoryStatList().size() <= 0) {
                //没有电池型号数据
                lin_battery_status_gradview.setVisibility(View.GONE);
                // No battery categories at all hides the grid and shows the empty layout; the
                // category tabs are then left as they were.
                lin_battery_status_empty.setVisibility(View.VISIBLE);
            } else {
                lin_battery_status_empty.setVisibility(View.GONE);
                lin_battery_status_gradview.setVisibility(View.VISIBLE);
                // The grid starts on the first category; the tabs' selected styling changes only
                // on click through batteryStatusBtnClick.
                setBatteryStatusShowData(0);

                //获取子标题
                TextView[] textViews = new TextView[]{battery_station_battery_type_1, battery_station_battery_type_2, battery_station_battery_type_3, battery_station_battery_type_4};
                // All four tabs are hidden first and then one is shown per category. Categories
                // after the fourth are not shown and cannot be selected.
                for (int i = 0; i < textViews.length; i++) {
                    TextView view = textViews[i];
                    view.setVisibility(View.GONE);
                }
                for (int i = 0; i < stationOverView.getBatteryOverviewDto().getBatteryCategoryStatList().size(); i++) {
                    OperateBatteryCategoryStateListData stateListData = (OperateBatteryCategoryStateListData) stationOverView.getBatteryOverviewDto().getBatteryCategoryStatList().get(i);
                    if (i == 0) {
                        battery_station_battery_type_1.setText(stateListData.getProduct());
                        battery_station_battery_type_1.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        battery_station_battery_type_2.setText(stateListData.getProduct());
                        battery_station_battery_type_2.setVisibility(View.VISIBLE);
                    } else if (i == 2) {
                        battery_station_battery_type_3.setText(stateListData.getProduct());
                        battery_station_battery_type_3.setVisibility(View.VISIBLE);
                    } else if (i == 3) {
                        battery_station_battery_type_4.setText(stateListData.getProduct());
                        battery_station_battery_type_4.setVisibility(View.VISIBLE);
                    }

                }

            }

            //展示电池列表
            if (stationOverView.getStationDto() == null || stationOverView.getStationDto().getChargeSlotInfo() == null) {
                // Without a station object or slot info the battery list switches to its empty
                // layout.
                LogUtil.Log("电池列表数量：空");
                //空显示
                ShowEmpty_BatterList();
            } else {
                //储位数据列表
                ArrayList<OperateHomeChargeSloteData> sloteDatas = (ArrayList<OperateHomeChargeSloteData>) JSONArray.parseArray(stationOverView.getStationDto().getChargeSlotInfo(), OperateHomeChargeSloteData.class);
                //储位电池数据列表
                ArrayList<OperateBatteryListData> operateBatteryListDatas = stationOverView.getBatteryList();

                // The slot info is a JSON array string parsed with fastjson into one object per
                // storage slot. The overview's battery list is then matched onto those slots.
                if (sloteDatas == null || sloteDatas.size() <= 0) {
                    LogUtil.Log("电池列表数量：空");
                    //空显示
                    ShowEmpty_BatterList();
                } else {
                    // For each slot, every battery with an equal bin number is attached. If two
                    // batteries share a bin number the later one wins, and a slot with no match
                    // keeps no battery data. A null or empty battery list leaves every slot
                    // without batteries.
                    for (int i = 0; i < sloteDatas.size(); i++) {
                        OperateHomeChargeSloteData operateHomeChargeSloteData = sloteDatas.get(i);
                        if (operateBatteryListDatas != null && operateBatteryListDatas.size() > 0) {
                            for (int j = 0; j < operateBatteryListDatas.size(); j++) {
                                OperateBatteryListData batteryListData = operateBatteryListDatas.get(j);
                                if (operateHomeChargeSloteData.getChrgBinNo().equals(batteryListData.getChrgBinNo())) {
                                    operateHomeChargeSloteData.setBatteryData(batteryListData);
                                }
                            }
                        }
                    }

                    // Shows the list and hides the empty layout, then sets a new adapter over the
                    // merged slots.
                    listview_batter_list.setVisibility(View.VISIBLE);
                    lin_batter_list_empty.setVisibility(View.GONE);
                    Adapter_Station_Battery_List_Item adapter = new Adapter_Station_Battery_List_Item(getActivity(), sloteDatas);
                    listview_batter_list.setAdapter(adapter);
                }
            }

        }
    }

    /**
     * Builds eleven titles and eleven values in the same order for the status grid. A position at
     * or past the category count, for example 3 with two categories, shows all zeros. It reads the
     * battery overview without a null check, so it needs an overview that has one.
     */
    private void setBatteryStatusShowData(int position) {
        ArrayList<String> titleList = new ArrayList();
        titleList.add("总数");
        titleList.add("禁用");
        titleList.add("可用");
        titleList.add("已锁定");
        titleList.add("报警");
        titleList.add("故障");
        titleList.add("已充满");
        titleList.add("充电中");
        titleList.add("未充电");
        titleList.add("最小需求块数");
        titleList.add("最小投切块数");

        ArrayList<String> dataList = new ArrayList();
        if (stationOverView.getBatteryOverviewDto().getBatteryCategoryStatList() == null || stationOverView.getBatteryOverviewDto().getBatteryCategoryStatList().size() <= position) {
            dataList.add("0");
            dataList.add("0");
            dataList.add("0");
            dataList.add("0");
            dataList.add("0");
            dataList.add("0");
            dataList.add("0");
            dataList.add("0");
            dataList.add("0");
            dataList.add("0");
            dataList.add("0");
        } else {
            OperateBatteryCategoryStateListData stateListData = (OperateBatteryCategoryStateListData) stationOverView.getBatteryOverviewDto().getBatteryCategoryStatList().get(position);
            // Each null count is turned into a number by getIntegerNull before toString, so a null
            // count does not reach toString.
            dataList.add(StringHelper.getIntegerNull(stateListData.getTotalNum()).toString());
            dataList.add(StringHelper.getIntegerNull(stateListData.getDisabledNum()).toString());
            dataList.add(StringHelper.getIntegerNull(stateListData.getAvailableNum()).toString());
            dataList.add(StringHelper.getIntegerNull(stateListData.getLockedNum()).toString());
            dataList.add(StringHelper.getIntegerNull(stateListData.getAlarmNum()).toString());
            dataList.add(StringHelper.getIntegerNull(stateListData.getFaultNum()).toString());
            dataList.add(StringHelper.getIntegerNull(stateListData.getFullChargeNum()).toString());
            dataList.add(StringHelper.getIntegerNull(stateListData.getChargingNum()).toString());
            dataList.add(StringHelper.getIntegerNull(stateListData.getNotChargingNum()).toString());
            dataList.add(StringHelper.getIntegerNull(stateListData.getNeedQuantity()).toString());
            dataList.add(StringHelper.getIntegerNull(stateListData.getSwitchQuantity()).toString());
        }
        // The grid is looked up through the root view and given a new adapter on every call, so
        // switching category rebuilds it completely.
        GridView gridView = (GridView) view.findViewById(R.id.my_station_home_battery_status_gridview);
        Adapter_Station_Battery_Status adapter = new Adapter_Station_Battery_Status(getActivity(), titleList, dataList);
        gridView.setAdapter(adapter);
    }


    /**
     * Fills the four daily tiles for the chosen period. A null payload leaves the previous values
     * on screen.
     */
    private void initOperateData(StationDailyData operateData) {
        if (operateData == null) {
            return;
        }

        int width;
        int height;

        // Same tile size as initView_ImageSize: for 1080 px, 360 × 238. The count tile is 360 for
        // charging stations and 432 for battery stations.
        width = ScreenSizeUtil.getWidth(getActivity()) / 3; //获取总宽度的1/3
        height = width * 350 / 528;
        if (StringHelper.getIntegerNull(Public_Data.station_operate.getType()) == 2) {
            ScreenSizeUtil.setLinearLayoutSize_Lin(lin_count, width, height);
            orderCount_title_tf.setText("订单数");
            orderCount.setText(StringHelper.getIntegerNull(operateData.getOrderCount()).toString());
            orderAmount_title_tf.setText("订单金额");
            orderAmount.setText(StringHelper.getStringMoney(operateData.getOrderAmount()));
            chargeAmount_title_tf.setText("充电电费");
            chargeAmount.setText(StringHelper.getStringMoney(operateData.getChargeFee()));
            // Charging stations show energy and charge amounts with three decimals; battery
            // stations use the money format for the same tiles.
            energyUse.setText(StringHelper.getStringMoneyThreeFloat(operateData.getEnergyAmount()));
            chargeCount.setText(StringHelper.getStringMoneyThreeFloat(operateData.getChargeAmount()));
        } else {
            ScreenSizeUtil.setLinearLayoutSize_Lin(lin_count, width + width / 5, height);
            orderCount_title_tf.setText("换电成功订单数");
            orderCount.setText(StringHelper.getIntegerNull(operateData.getSuccessOrderCount()).toString());
            orderAmount_title_tf.setText("换电量");
            orderAmount.setText(StringHelper.getStringMoney(operateData.getChangeQuality()));
            chargeAmount_title_tf.setText("总电费");
            chargeAmount.setText(StringHelper.getStringMoney(operateData.getElectricFee()));
            energyUse.setText(StringHelper.getStringMoney(operateData.getEnergyAmount()));
            chargeCount.setText(StringHelper.getStringMoney(operateData.getChargeAmount()));
        }

    }

    /**
     * Requests the daily figures for period Position + 1 (0 → 1, 1 → 2, 2 → 3) and highlights the
     * matching tab. The request is sent before the styling, and the result arrives later through
     * the handler.
     */
    private void initTitleBar_today_yesterday_month(int Position) {
        new ApiHelper_Operate().Http_Get_StationDailyData(getActivity(), handler, StringHelper.getStringNull(Public_Data.station_operate.getStationNo()), Position + 1);

        TextView[] textViews = new TextView[]{tv_today, tv_yesterday, tv_month};
        for (int i = 0; i < textViews.length; i++) {
            TextView view = textViews[i];
            if (i == Position) {
                view.setTextColor(Color.parseColor("#FFFFFF"));
                view.setBackgroundResource(R.drawable.yx_cw_eg_xy_bg);
            } else {
                view.setTextColor(Color.parseColor("#A1A6B3"));
                view.setBackground(null);
            }
        }
    }

    /**
     * Selects chart tab Position (0–4): sets Title_Type, styles the five tabs and their
     * underlines, shows the matching legend rows and redraws the chart for that type.
     */
    private void initTitleBar(int Position) {
        LogUtil.Log("点击：" + Position);
        // Title_Type must be set before the redraw below, because both update methods read it to
        // choose the series.
        Title_Type = Position;
        TextView[] textViews = new TextView[]{tv_a_1, tv_b_1, tv_c_1, tv_d_1, tv_e_1};
        View[] lineViews = new View[]{line_a_1, line_b_1, line_c_1, line_d_1, line_e_1};
        for (int i = 0; i < textViews.length; i++) {
            TextView view = textViews[i];
            if (i == Position) {
                view.setTextColor(Color.parseColor("#030A1A"));
                lineViews[i].setVisibility(View.VISIBLE);
                TypefaceHelper.setTypefaceBolder(getContext(), view);
            } else {
                view.setTextColor(Color.parseColor("#A1A6B3"));
                lineViews[i].setVisibility(View.GONE);
                TypefaceHelper.setTypefaceBolder_Normal(getContext(), view);
            }
        }
        if (Title_Type == 0) {
            color_line1.setVisibility(View.VISIBLE);
            color_line2.setVisibility(View.GONE);
            color_line3.setVisibility(View.GONE);
            color_line4.setVisibility(View.GONE);
            color_line5.setVisibility(View.GONE);
            color_line6.setVisibility(View.GONE);
            color_line7.setVisibility(View.GONE);
            color_line8.setVisibility(View.GONE);
            color_line9.setVisibility(View.GONE);

        } else if (Title_Type == 1) {
            color_line1.setVisibility(View.GONE);
            color_line2.setVisibility(View.VISIBLE);
            color_line3.setVisibility(View.VISIBLE);
            color_line4.setVisibility(View.GONE);
            color_line5.setVisibility(View.GONE);
            color_line6.setVisibility(View.GONE);
            color_line7.setVisibility(View.GONE);
            color_line8.setVisibility(View.GONE);
            color_line9.setVisibility(View.GONE);
        } else if (Title_Type == 2) {
            color_line1.setVisibility(View.GONE);
            color_line2.setVisibility(View.GONE);
            color_line3.setVisibility(View.GONE);
            color_line4.setVisibility(View.VISIBLE);
            color_line5.setVisibility(View.VISIBLE);
            color_line6.setVisibility(View.GONE);
            color_line7.setVisibility(View.GONE);
            color_line8.setVisibility(View.GONE);
            color_line9.setVisibility(View.GONE);

        } else if (Title_Type == 3) {
            color_line1.setVisibility(View.GONE);
            color_line2.setVisibility(View.GONE);
            color_line3.setVisibility(View.GONE);
            color_line4.setVisibility(View.GONE);
            color_line5.setVisibility(View.GONE);
            color_line6.setVisibility(View.VISIBLE);
            color_line7.setVisibility(View.VISIBLE);
            color_line8.setVisibility(View.GONE);
            color_line9.setVisibility(View.GONE);

        } else if (Title_Type == 4) {
            color_line1.setVisibility(View.GONE);
            color_line2.setVisibility(View.GONE);
            color_line3.setVisibility(View.GONE);
            color_line4.setVisibility(View.GONE);
            color_line5.setVisibility(View.GONE);
            color_line6.setVisibility(View.GONE);
            color_line7.setVisibility(View.GONE);
            color_line8.setVisibility(View.VISIBLE);
            color_line9.setVisibility(View.VISIBLE);
        }
        // Tabs 0–2 redraw the line chart and show tabs a–c; tabs 3–4 redraw the combined chart and
        // show d–e. The chart containers themselves are only switched in loadWebData.
        if (Title_Type == Title_Order || Title_Type == Title_Money || Title_Type == Title_Energy) {
            updateLineChartShowData();
            lin_a_1.setVisibility(View.VISIBLE);
            lin_b_1.setVisibility(View.VISIBLE);
            lin_c_1.setVisibility(View.VISIBLE);
            lin_d_1.setVisibility(View.GONE);
            lin_e_1.setVisibility(View.GONE);

        } else {
            updateCombinedChatShowData();
            lin_a_1.setVisibility(View.GONE);
            lin_b_1.setVisibility(View.GONE);
            lin_c_1.setVisibility(View.GONE);
            lin_d_1.setVisibility(View.VISIBLE);
            lin_e_1.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Selects range Position, which must be 0–2 because it indexes the three-element day array.
     * Day_Type is stored before the request so that the redraw in the response handler uses the
     * matching label style.
     */
    private void initTitleBar_7_15_30(int Position) {
        Day_Type = Position;
        TextView[] textViews = new TextView[]{tv_day_7, tv_day_15, tv_day_30};
        for (int i = 0; i < textViews.length; i++) {
            TextView view = textViews[i];
            if (i == Position) {
                view.setTextColor(Color.parseColor("#FFFFFF"));
                view.setBackgroundResource(R.drawable.yx_cw_eg_xy_bg);
            } else {
                view.setTextColor(Color.parseColor("#A1A6B3"));
                view.setBackground(null);
            }
        }


        int day = new int[]{7, 15, 30}[Position];
        new ApiHelper_Operate().Http_Get_Station_7_30_Data(getActivity(), handler, StringHelper.getStringNull(Public_Data.station_operate.getStationNo()), day);
    }

    /**
     * Highlights battery tab position and shows that category's counts; this needs the overview to
     * be loaded because setBatteryStatusShowData reads it.
     */
    private void batteryStatusBtnClick(int position) {
        TextView[] textViews = new TextView[]{battery_station_battery_type_1, battery_station_battery_type_2, battery_station_battery_type_3, battery_station_battery_type_4};
        for (int i = 0; i < textViews.length; i++) {
            TextView view = textViews[i];
            if (i == position) {
                view.setTextColor(Color.parseColor("#FFFFFF"));
                view.setBackgroundResource(R.drawable.yx_cw_eg_xy_bg);
            } else {
                view.setTextColor(Color.parseColor("#A1A6B3"));
                view.setBackground(null);
            }
        }
        setBatteryStatusShowData(position);
    }

    private void initView_Batter_Status(ArrayList<StationBatteryStatus> list) {
    }


    /**
     * Puts a battery list adapter on the same list view that initOperateAll fills with slot data,
     * so whichever runs later decides what the list shows.
     */
    private void initView_Batter_Cw_List(ArrayList<Operate_Battery> list) {

        listview_batter_list.setVisibility(View.VISIBLE);
        lin_batter_list_empty.setVisibility(View.GONE);
        Adapter_Station_Batter_List adapter = new Adapter_Station_Batter_List(getActivity(), list);
        listview_batter_list.setAdapter(adapter);
    }


    private void initView_Batter_All(StationOperateBatterTotal bean) {
    }


    /**
     * Shows the pile list with a new adapter; the empty case is handled by ShowEmpty_ChargeList,
     * which swaps in an empty adapter.
     */
    private void initView_Charge_List(ArrayList<PileData> list) {

        listview_charge_list.setVisibility(View.VISIBLE);

        Adapter_Station_Charge_Pile_Operate adapter = new Adapter_Station_Charge_Pile_Operate(getActivity(), list);
        listview_charge_list.setAdapter(adapter);
    }

    /**
     * Fills the gun counts and two share rings. Each share is integer percent of the total: 3
     * quick of 10 gives 30, and 1 of 3 gives 33. The slow ring uses the same total, not quick plus
     * slow.
     */
    private void initView_ACandDC(Operate_Charge_GunTotal bean) {
        charge_empty.setText(StringHelper.getIntegerNull(bean.getIdleCount()).toString());
        charge_gun.setText(StringHelper.getIntegerNull(bean.getPushCount()).toString());
        charge_ing.setText(StringHelper.getIntegerNull(bean.getChargingCount()).toString());
        charge_fault.setText(StringHelper.getIntegerNull(bean.getFaultCount()).toString());
        charge_all.setText(StringHelper.getIntegerNull(bean.getTotalCount()).toString());
        charge_station_count.setText(StringHelper.getIntegerNull(bean.getTotalCount()).toString());
        zl_Count.setText(StringHelper.getIntegerNull(bean.getQuickCount()).toString());
        zl_Use_Count.setText(StringHelper.getIntegerNull(bean.getAvailableQuickCount()).toString());

        int allCount = StringHelper.getIntegerNull(bean.getTotalCount());
        int zlCount = StringHelper.getIntegerNull(bean.getQuickCount());
        int jlCount = StringHelper.getIntegerNull(bean.getSlowCount());

        int pecent;
        // A zero total or zero quick count sets the ring to 0 and hides its overlay view, which
        // also avoids dividing by zero below.
        if (allCount == 0 || zlCount == 0) {
            charge_progressbar_a.setProgress(0);
            charge_progressbar_a.postInvalidate();
            charge_view_a.setVisibility(View.GONE);
        } else {
            pecent = zlCount * 100 / allCount;
            LogUtil.Log("百分比y:" + pecent);
            // The overlay view is hidden only at exactly 100 percent, so for 1–99 it is shown next
            // to the ring.
            charge_view_a.setVisibility(pecent == 100 ? View.GONE : View.VISIBLE);
            charge_progressbar_a.setProgress(pecent);
            charge_progressbar_a.postInvalidate();
        }

        jl_Count.setText(StringHelper.getIntegerNull(bean.getSlowCount()).toString());
        jl_Use_Count.setText(StringHelper.getIntegerNull(bean.getAvailableSlowCount()).toString());

        // Same rule for the slow-charge ring, reusing pecent.
        if (allCount == 0 || jlCount == 0) {
            charge_progressbar_b.setProgress(0);
            charge_progressbar_b.postInvalidate();
            charge_view_b.setVisibility(View.GONE);
        } else {
            pecent = jlCount * 100 / allCount;
            LogUtil.Log("百分比x:" + pecent);
            charge_view_b.setVisibility(pecent == 100 ? View.GONE : View.VISIBLE);
            charge_progressbar_b.setProgress(pecent);
            charge_progressbar_b.postInvalidate();
        }
    }

    /**
     * Both lists are fixed-size displays here: pull refresh and load-more are off and divider
     * lines are removed.
     */
    private void initXListView() {

        listview_batter_list.setPullLoadEnable(false);
        listview_batter_list.setPullRefreshEnable(false);
        listview_batter_list.setFooterDividersEnabled(false);
        listview_batter_list.setHeaderDividersEnabled(false);
        listview_batter_list.setViewBackgroud(R.color.app_page_bg_f0);

        listview_charge_list.setPullLoadEnable(false);
        listview_charge_list.setPullRefreshEnable(false);
        listview_charge_list.setFooterDividersEnabled(false);
        listview_charge_list.setHeaderDividersEnabled(false);
        listview_charge_list.setViewBackgroud(R.color.app_page_bg_f0);

    }

    /**
     * Dispatches every click registered through the click = "onClick" fields. The chart tip is
     * hidden first for every click, because a tab change can replace the chart data it describes.
     */
    public void onClick(View v) {
        hideCombinedChartTipView();
        switch (v.getId()) {
            case R.id.battery_station_battery_type_1:
                batteryStatusBtnClick(0);
                break;
            case R.id.battery_station_battery_type_2:
                batteryStatusBtnClick(1);
                break;
            case R.id.battery_station_battery_type_3:
                batteryStatusBtnClick(2);
                break;
            case R.id.battery_station_battery_type_4:
                batteryStatusBtnClick(3);
                break;
            case R.id.call_station_phone:
                clickPhone();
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
            case R.id.lin_d_1:
                initTitleBar(3);
                break;
            case R.id.lin_e_1:
                initTitleBar(4);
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

            case R.id.tv_day_7:
                initTitleBar_7_15_30(0);
                break;

            case R.id.tv_day_15:
                initTitleBar_7_15_30(1);
                break;
            case R.id.tv_day_30:
                initTitleBar_7_15_30(2);
                break;


            // Both back and operate_close finish the host activity, which ends this fragment with
            // it.
            case R.id.back:
            case R.id.operate_close:
                getActivity().finish();
                break;

            case R.id.station_time_price_tv:
                Http_Get_Electricity_Price_List();
                break;
        }
    }

    /**
     * 获取分时电价
     */
    private void Http_Get_Electricity_Price_List() {
        // The station number is appended to the query string as it is. The response comes back to
        // handleMessage as a TimePrice under Http_Get_Electricity_Price_List.
        String api = "api/app/station/stationPrice?stationNo=" + Public_Data.station_operate.getStationNo();
        HttpHelper helper = new HttpHelper();
        helper.initData(3, getActivity(), api, null, null, handler, Http_Get_Electricity_Price_List, 2, new TypeReference<TimePrice>() {
        });
    }

    /**
     * 电话
     */
    private void clickPhone(){
        //申请打电话
        LogUtil.Log("点击了1");
        // Until the overview has loaded, or when it has no phone string, the user only gets a
        // toast and no dialog.
        if(stationOverView == null || StringHelper.isStringNull(stationOverView.getOrgPhone())){
            LogUtil.Log("点击了2");
            ToastHelper.showCenterToast(getActivity(), "暂无联系电话");
            LogUtil.Log("点击了3");
            return;
        }
        String phone = stationOverView.getOrgPhone();
        // The phone string is split on commas, so a value holding two numbers gives two entries
        // and one without commas gives one.
        String[] phones = phone.split(",");
        ArrayList<String> list = new ArrayList<>();
        for(int i = 0; i < phones.length; i++){
            list.add(phones[i]);
        }
        // The dialog reports back through handler with DIALOG_PHONE_ASK, which opens the
        // confirmation dialog.
        new Dialog_Phone().ShowDialog(getActivity(), list, handler, DIALOG_PHONE_ASK);
    }

    /***************************************HANDLER********************************************************/
    private Handler handler;

    /**
     * Set in onDestroy. Together with the null handler it makes handleMessage return early once
     * the fragment is destroyed.
     */
    private boolean isExitActivity = false; //页面是否销毁

    /**
     * The no-argument Handler runs handleMessage on the looper of the thread that creates it, here
     * the thread calling onCreateView. Each case acts only when HandlerHelper.getFlag(msg) is 1
     * unless its else branch says otherwise.
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // This reads the outer handler field, so clearing it in onDestroy is enough to
                // drop later messages.
                if (handler == null || isExitActivity) {
                    return;
                }
                switch (msg.what) {
                    //---------------------------WebApi的回调--------------------------------

                    case Http_Get_Electricity_Price_List: //分时电价
                        LogUtil.Log("新增-刷新-HTTP_GET_MESSAGE_LIST：" + HandlerHelper.getFlag(msg));
                        if (HandlerHelper.getFlag(msg) == 1) {
                            TimePrice timePrice = (TimePrice) msg.obj;
                            // The price list activity opens only for a non-null response with at
                            // least one price; otherwise nothing is shown.
                            if(timePrice != null && timePrice.getAllPrices() != null && timePrice.getAllPrices().size() > 0){
                                Intent intent = new Intent(getActivity(), Activity_Station_Time_Electricity_Price_List.class);
                                intent.putExtra("stationNo", Public_Data.station_operate.getStationNo());
                                // isBatteryStation is passed as true for both station types.
                                intent.putExtra("isBatteryStation", true);
                                startActivity(intent);
                            }
                        }
                        break;
                    // Overview payload: a non-null StationAllData goes to initOperateAll.
                    case 999: //运营首页总览
                        if (HandlerHelper.getFlag(msg) == 1) {
                            StationAllData allData = (StationAllData) msg.obj;
                            if (allData != null) {
                                initOperateAll(allData); //初始化详细信息
                            }
                        }
                        break;
                    // Daily figures for the period chosen in initTitleBar_today_yesterday_month.
                    case ApiHelper_Operate.Http_Get_StationDailyData: //运营当日数据
                        if (HandlerHelper.getFlag(msg) == 1) {
                            StationDailyData operateData = (StationDailyData) msg.obj;
                            if (operateData != null) {
                                initOperateData(operateData); //初始化详细信息
                            }
                        }
                        break;
                    // Copies the returned station's position and number into Public_Data's
                    // selection fields and marks a station as selected. It then forwards the
                    // station number to mainHandler when one is registered.
                    case 1112: //接口获取我的站点
                        if (HandlerHelper.getFlag(msg) == 1) {
                            Station mStation = (Station) msg.obj;
                            //更新选择电站的
                            Public_Data.Select_Station_Latitude = mStation.getLatitude();
                            Public_Data.Select_Station_Longtude = mStation.getLongitude();
                            Public_Data.Has_Select_Station = true;
                            Public_Data.Select_Station_No = mStation.getStationNo();
                            if (Public_Data.mainHandler != null) {
                                HandlerHelper.sendData(Public_Data.mainHandler, 1, mStation.getStationNo());
                            }
                        }
                        break;
                    // Gun totals for the charging layout; a null payload leaves the previous
                    // counts.
                    case 10020: //获取充电枪总数
                        if (HandlerHelper.getFlag(msg) == 1) {
                            Operate_Charge_GunTotal total = (Operate_Charge_GunTotal) msg.obj;
                            if (total != null) {
                                initView_ACandDC(total);
                            }
                        }
                        break;

                    case 1002:  //电池换电总数
                        if (HandlerHelper.getFlag(msg) == 1) {
                            StationOperateBatterTotal total = (StationOperateBatterTotal) msg.obj;
                            initView_Batter_All(total);
                        }
                        break;

                    case 11102:  //电池状态列表
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ArrayList<StationBatteryStatus> list = (ArrayList<StationBatteryStatus>) msg.obj;
                            if (list != null && list.size() > 0) {
                                initView_Batter_Status(list);
                            }
                        }
                        break;
                    // A failed flag and an empty list both switch the battery list to its empty
                    // layout.
                    case 1003:  //获取电池换电列表
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ArrayList<Operate_Battery> list = (ArrayList<Operate_Battery>) msg.obj;
                            if (list == null || list.size() <= 0) {
                                LogUtil.Log("电池列表数量：空");
                                //空显示
                                ShowEmpty_BatterList();
                            } else {
                                LogUtil.Log("电池列表数量：" + list.size());
                                initView_Batter_Cw_List(list);
                            }
                        } else {
                            LogUtil.Log("电池列表数量：空");
                            //空显示
                            ShowEmpty_BatterList();
                        }
                        break;

                    // A failed flag and an empty list both put the empty adapter on the charge
                    // list, which stays visible.
                    case 10030: //充电站充电桩列表接口
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ArrayList<PileData> list = (ArrayList<PileData>) msg.obj;
                            if (list != null && list.size() > 0) {
                                initView_Charge_List(list);
                            } else {
                                LogUtil.Log("电池列表数量：空");
                                //空显示
                                ShowEmpty_ChargeList();
                            }

                        } else {
                            LogUtil.Log("电池列表数量：空");
                            //空显示
                            ShowEmpty_ChargeList();
                        }
                        break;
                    // Success replaces the series with the payload, and failure replaces it with
                    // an empty list. The chart for the current Title_Type is then redrawn, and the
                    // empty list falls back to the seven zero placeholders.
                    case ApiHelper_Operate.Http_Get_Station_7_30_Data: //7/15/30天运营数据
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ArrayList<StationOperateData> paileList = (ArrayList<StationOperateData>) msg.obj;
                            stationOperateDataArray = paileList;
                        } else {
                            stationOperateDataArray = new ArrayList<>();
                        }
                        if (Title_Type == Title_Order || Title_Type == Title_Money || Title_Type == Title_Energy) {
                            updateLineChartShowData();
                        } else {
                            updateCombinedChatShowData();
                        }
                        break;
                    // Confirmed: check or request the call permission, then dial.
                    case DIALOG_PHONE_OK: //确认拨打站点电话
                        requestCallPhonePermission();
                        break;

                    // A number was picked in the phone dialog. The confirmation shows and later
                    // dials Public_Data.contact_phone.
                    case DIALOG_PHONE_ASK: //请求打电话
                        new Dialog_Message().ShowMsgDialog(getActivity(), "是否确认拨打站点电话" + Public_Data.contact_phone, handler, DIALOG_PHONE_OK);
                        break;
                }
            }

        };
    }

    /**
     * Hides the battery list and shows its empty layout; initView_Batter_Cw_List and
     * initOperateAll reverse this.
     */
    private void ShowEmpty_BatterList() {
        listview_batter_list.setVisibility(View.GONE);
        lin_batter_list_empty.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the battery list, the charge list stays visible and gets an empty-state adapter in
     * place of hiding.
     */
    private void ShowEmpty_ChargeList() {
        Adapter_Emtpy_Operate adapter_emtpy_operate = new Adapter_Emtpy_Operate(getActivity());
        listview_charge_list.setAdapter(adapter_emtpy_operate);
    }

    /**
     * Public reload that runs loadWebData again, resetting the period to today, the range to 7
     * days and the chart to the first tab of the station type.
     */
    public void Flush() {
        loadWebData();
    }

    /**
     * On API 23 and up, a missing CALL_PHONE grant leads to a runtime request, and dialling
     * continues in onRequestPermissionsResult. Older versions grant it at install time and dial
     * directly.
     */
    private void requestCallPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, RequestCode_CallPhone);
                return;
            }
            callPhone();
        } else {
            callPhone();
        }
    }

    /**
     * Dials Public_Data.contact_phone directly with ACTION_CALL, which needs the CALL_PHONE
     * permission checked in requestCallPhonePermission.
     */
    private void callPhone() {
        Uri uri = Uri.parse("tel:" + Public_Data.contact_phone);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        startActivity(intent);
    }

    /**
     * Only the call-phone request code is handled here. Dialling happens only when the first
     * result is granted, and an empty result array counts as refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.Log("定位开始-权限申请");
        if (requestCode == RequestCode_CallPhone) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            } else {
                ToastHelper.showCenterToast(this.getActivity(), "拒绝了权限，将无法拨打电话");
            }
        }
    }
}
