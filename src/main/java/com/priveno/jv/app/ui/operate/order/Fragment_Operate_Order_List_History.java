/*
 * Shows a station's order history for one chosen month or for a range of recent months. The list
 * pages with pull to refresh and load more, under an order count and two summary figures. The
 * station type picks the endpoints: a station whose type is not 2 gets swap history
 * (ApiHelper_Operate for the first page, historyOrder for later pages), and any other gets charge
 * history from historyChgOrder. Every request reports to the one Handler built in initHandler,
 * which fills the header, replaces or extends the shared list and turns load more on or off. The
 * chosen period lives in tv_time's tag, which every request reads, so it must be set before a
 * refresh runs.
 */
package com.priveno.jv.app.ui.operate.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.OptionsPickerView;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Emtpy_Operate;
import com.priveno.jv.app.data.adapter.operate.Adapter_Station_Battery_Order_History;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.OperateOrderData;
import com.priveno.jv.app.data.bean.OperateOrderData_Content;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper_Operate;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TimeHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class Fragment_Operate_Order_List_History extends Fragment implements
        XListView.IXListViewListener {
    /** 是否结束 **/
    private boolean isExitActivity = false;
    /** 历史订单 **/
    @ContentWidget(id = R.id.listview_top)
    XListView listview;
    /**
     * Built in initHandler and set to null in onDestroy. Together with isExitActivity, this null
     * check stops queued messages and delayed runnables from touching views after the fragment is
     * gone.
     */
    private Handler handler;
    /**
     * Created anew on each refresh that returns rows and bound to the same object as list, so load
     * more can append to list and just call notifyDataSetChanged.
     */
    private Adapter_Station_Battery_Order_History adapter;
    View view;
    @ContentWidget(id=R.id.static_title)
    TextView static_title;
    @ContentWidget(id=R.id.tv_time)
    TextView tv_time;
    @ContentWidget(id=R.id.orderCount)
    TextView orderCount;
    @ContentWidget(id=R.id.car_number_title_textview)
    TextView car_number_title_textview;
    @ContentWidget(id=R.id.car_number_value_textview)
    TextView car_number_value_textview;
    @ContentWidget(id=R.id.settleAmountTitle)
    TextView settleAmountTitle;
    @ContentWidget(id=R.id.settleAmount)
    TextView settleAmount;
    @ContentWidget(click = "onClick")
    LinearLayout lin_time;
    // 数据源
    private ArrayList<OdrOrder> list = new ArrayList<OdrOrder>();
    // 当前页数
    private int currentPage = 1;
    // 每页显示条数
    private final static int PAGE_SIZE = 10;
    // 网络请求
    private final static int HTTP_GET_ORDER_LIST = 1;
    /**
     * Passed to every HttpHelper request next to the result code; the handler switch has no case
     * for this value.
     */
    private final static int CLICK_LOADAGAIN = 2;
    private final static int HTTP_GET_ORDER_LIST_LOADMORE = 3;
    /**
     * Result code for the first page of charge history; it shares the refresh case with the
     * swap-history code from ApiHelper_Operate.
     */
    private final static int Http_Get_Station_Order_List_History_Charge = 5;
    // 是否第一次进入
    private boolean isFirstIn = true;
    /* 时间选择 */
    String[] show_times;
    /**
     * Picker labels and their matching query strings, kept index for index; index 0 is the
     * whole-range entry built by initTimeData.
     */
    String[] show_items;
    public final static int Select_Time = 104;
    /**
     * The picker position last chosen; the starting value 1 preselects the first month entry
     * rather than the whole-range entry at 0.
     */
    private int selectOrderTimePosition = 1;
    public Fragment_Operate_Order_List_History() {
        super();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing handler and setting the flag makes every later handleMessage call and delayed
        // runnable skip its view work.
        handler = null;
        isExitActivity = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_station_order_list_history, null);
        // Views are injected here, so this must run before initXListView and initView, which use
        // the injected fields.
        AnnotationViewFUtils.injectObject(this, getActivity(), view);
        initXListView();
        // The handler must exist before initView, whose first request posts to it; with a null
        // handler the charge request would send nothing.
        initHandler();
        initView();
        initTimeData();
        return view;
    }
    private void initView(){
        TypefaceHelper.setTypefaceBolder(getContext(),static_title);
        TypefaceHelper.setTypefaceBolder(getContext(),tv_time);
        TypefaceHelper.setTypefaceBolder(getContext(),orderCount);
        TypefaceHelper.setTypefaceBolder(getContext(),car_number_value_textview);
        TypefaceHelper.setTypefaceBolder(getContext(),settleAmount);

        // The text shows the current month, while the tag holds the query form later read by
        // onRefresh, onLoadMore and the Select_Time case.
        tv_time.setText(TimeHelper.getNowTime_YM());
        tv_time.setTag(TimeHelper.getNowTime_YM_Str());
        if (isExchagneStation()){
            new ApiHelper_Operate().Http_Get_Station_Order_List_History(getActivity(), handler, StringHelper.getStringNull(Public_Data.station_operate.getStationNo()), TimeHelper.getNowTime_YM_Str());
        }else {
            Http_Get_Station_Order_List_History_Charge(getActivity(), handler, StringHelper.getStringNull(Public_Data.station_operate.getStationNo()), TimeHelper.getNowTime_YM_Str());
        }
    }
    /**
     * 获取历史充电订单
     */
    public void Http_Get_Station_Order_List_History_Charge(Context context, Handler handler, String stationNo,String times) {
        // Without a context or handler no request is sent and no result will arrive.
        if (context != null && handler != null) {
            String time_start = times;
            // A whole-range tag has the form start x end: the part before x becomes the start
            // month and the part after it the end month. A single-month tag serves as both.
            if (times.contains("x")) {
                String[] strs = times.split("x");
                time_start = strs[0];
                times = strs[1];
            }
            // Always asks for page 1 with 10 rows, matching PAGE_SIZE. The start is day 01 at
            // 00:00:00 of the start month, the end is the day from getEndDayTimeForYearMonth at
            // 24:00:00, and %20 encodes the space.
            String url = "api/app/optOrder/historyChgOrder?page=1&size=10&stationNo=" + stationNo + "&startDate=" + time_start + "-01%2000:00:00&endDate=" + TimeHelper.getEndDayTimeForYearMonth(times) + "%2024:00:00";
            // The parsed OperateOrderData comes back to the handler under
            // Http_Get_Station_Order_List_History_Charge, so it takes the refresh case.
            new HttpHelper().initData(3, context, url, null, null, handler, Http_Get_Station_Order_List_History_Charge, CLICK_LOADAGAIN, new TypeReference<OperateOrderData>() {
            });
        }
    }
    /**
     * 初始化XListView
     */
    private void initXListView() {
        listview.setXListViewListener(this);
        // Load more starts enabled, but every refresh result turns it off unless a full first page
        // arrives.
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);

        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        listview.setViewBackgroud(R.color.app_page_bg_f2f3f5);
        listview.setVisibility(View.VISIBLE);
    }
    /**
     * // 点击事件
     **/
    public void onClick(View v) {
        // Bound through the click attribute on lin_time; only the time row opens the picker.
        if (v.getId() == R.id.lin_time) {
            LogUtil.Log("选择时间-a");
            initPickerView(show_items,selectOrderTimePosition);
        }
    }

    private void initPickerView(String[] items,int selectPosition){
        int submit_color = ContextCompat.getColor(getActivity(), R.color.colorPrimary);
        int cancel_color = ContextCompat.getColor(getActivity(),R.color.page_text_select);
        OptionsPickerView pickerView = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                LogUtil.Log("选中数据：" + options1 + option2 + options3);
                // options1 indexes both arrays: the label goes to the text and the matching query
                // string to the tag that the next request reads.
                tv_time.setText(show_items[options1]);
                tv_time.setTag(show_times[options1]);
                selectOrderTimePosition = options1;
                // The tag is set before autoRefresh so that the refresh queries the newly chosen
                // period.
                listview.autoRefresh();
            }
        }).setTitleText("").setContentTextSize(18)
                .setDividerColor(Color.GRAY)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setCancelColor(cancel_color)
                .setSubmitColor(submit_color)
                .setTextColorCenter(Color.BLACK)
                .setSelectOptions(selectPosition)
                .build();
        // Only the first picker level is filled, so option2 and options3 are not used.
        pickerView.setPicker(Arrays.asList(items));
        pickerView.show();
    }
    /**
     * // 初始化Handler
     **/
    private void initHandler() {
        // 处理业务请求
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Drops every message that arrives after onDestroy.
                if (handler != null && !isExitActivity) {
                    switch (msg.what) {
                        // Repeats the first-page request for the period in the tag without
                        // touching the refresh flags.
                        case Select_Time: {
                            if (isExchagneStation()){
                                new ApiHelper_Operate().Http_Get_Station_Order_List_History(getActivity(), handler, StringHelper.getStringNull(Public_Data.station_operate.getStationNo()), tv_time.getTag().toString());
                            }else {
                                Http_Get_Station_Order_List_History_Charge(getActivity(), handler, StringHelper.getStringNull(Public_Data.station_operate.getStationNo()), tv_time.getTag().toString());
                            }
                        }
                        break;
                        // With flag 1, obj carries a Station whose position and number go into the
                        // shared Public_Data fields. The number is also forwarded to the main
                        // handler with code 1 when that handler exists.
                        case 1112:
                        {
                            if (HandlerHelper.getFlag(msg) == 1) {
                                Station station = (Station) msg.obj;
                                Public_Data.Select_Station_Latitude = station.getLatitude();
                                Public_Data.Select_Station_Longtude = station.getLongitude();
                                Public_Data.Has_Select_Station = true;
                                Public_Data.Select_Station_No = station.getStationNo();
                                if (Public_Data.mainHandler != null) {
                                    HandlerHelper.sendData(Public_Data.mainHandler, 1, station.getStationNo());
                                }
                            }
                        }
                        break;
                        case HTTP_GET_ORDER_LIST_LOADMORE://加载更多
                        {
                            // The load-more indicator ends 300 ms later whatever the result, and
                            // clearing isLoading lets onLoadMore send again.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (handler != null && !isExitActivity) {
                                        listview.stopLoadMore();
                                        listview.isLoading = false;
                                    }
                                }
                            }, 300);
                            if (HandlerHelper.getFlag(msg) == 1) {
                                LogUtil.Log("新增-刷新-加载更多-ok");
                                OperateOrderData operateOrderData = (OperateOrderData) msg.obj;
                                OperateOrderData_Content operateOrderData_Content = operateOrderData.getOrderList();
                                if (operateOrderData_Content != null) {
                                    if (operateOrderData_Content.getContent()!=null&&operateOrderData_Content.getContent().size() > 0) {
                                        ArrayList<OdrOrder> list_Add = operateOrderData_Content.getContent();
                                        if (list_Add != null) {
                                            // Appends into the list the adapter holds, because the
                                            // refresh case bound the adapter to this same object.
                                            list.addAll(list_Add);
                                            // A page of exactly PAGE_SIZE rows may have a
                                            // successor, so load more stays on. With 10 rows per
                                            // page, a last page of 7 turns it off, while a last
                                            // page of exactly 10 needs one more request whose
                                            // empty result (flag 2) turns it off.
                                            if (list_Add.size() == PAGE_SIZE) {
                                                listview.setPullLoadEnable(true);
                                            } else {
                                                LogUtil.Log("新增-刷新-加载更多-不可用-");
                                                listview.setPullLoadEnable(false);
                                            }
                                            LogUtil.Log("新增-刷新-加载更多-数量-" + list.size());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } else {
                                // onLoadMore raised the page before sending, so a failed or empty
                                // page steps back and keeps currentPage on the last page shown.
                                // Flag 16 leaves load more on so the user can retry.
                                currentPage--;
                                if (HandlerHelper.getFlag(msg) == 2) {
                                    LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
                                    listview.setPullLoadEnable(false);
                                } else if (HandlerHelper.getFlag(msg) == 16) {
                                    LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                    listview.setPullLoadEnable(true);
                                    String str = msg.getData().getString("data");
                                    ToastHelper.showCenterToast(getActivity(), str);
                                }
                            }
                        }
                        break;
                        // Both the charge history request and the swap history request share this refresh path.
                        // For the swap history the two summary fields show a vehicle count and an energy
                        // amount in kWh. For the charge history they show two money amounts with a
                        // "¥" prefix.
                        case Http_Get_Station_Order_List_History_Charge:
                        case ApiHelper_Operate.Http_Get_Station_Order_List_History:// 刷新
                        {
                            // Ends the header refresh 300 ms later and clears isRefreshing, which
                            // onRefresh checks to refuse overlapping refreshes.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (handler != null && !isExitActivity) {
                                        listview.stopHeaderRefresh();
                                        listview.isRefreshing = false;
                                    }
                                }
                            }, 300);

                            if (msg.what == 1005) {
                                LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST：" + HandlerHelper.getFlag(msg));
                            }
                            // Load more starts off on every refresh result and comes back on only
                            // when a full first page arrives.
                            listview.setPullLoadEnable(false);
                            if (HandlerHelper.getFlag(msg) == 1) {
                                listview.setPullLoadEnable(false);
                                OperateOrderData operateOrderData = (OperateOrderData) msg.obj;
                                orderCount.setText(StringHelper.getIntegerNull(operateOrderData.getOrderCount()).toString());
                                // A what value of 1005 selects the count-and-kWh format; any other
                                // refresh code, including the charge code 5, gets the money
                                // format.
                                if (msg.what == 1005){
                                    car_number_value_textview.setText(operateOrderData.getVehicleAmount().toString());
                                    settleAmount.setText(StringHelper.getStringMoney(operateOrderData.getChangeQuantity().toString())+"kWh");
                                }else{
                                    car_number_value_textview.setText("¥"+StringHelper.getStringMoney(operateOrderData.getVehicleAmount().toString()));
                                    settleAmount.setText("¥"+StringHelper.getStringMoney(operateOrderData.getSettleAmount()));
                                }
                                OperateOrderData_Content operateOrderData_Content = operateOrderData.getOrderList();
                                if (operateOrderData_Content!=null&&operateOrderData_Content.getContent()!=null){
                                    if (operateOrderData_Content.getContent().size() > 0) {
                                        // The server list replaces list by reference and the new
                                        // adapter shares it, so pages appended to list later show
                                        // after notifyDataSetChanged.
                                        list = operateOrderData_Content.getContent();
                                        LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-" + list.size());
                                        if (list.size() == PAGE_SIZE) {
                                            listview.setPullLoadEnable(true);
                                        } else {
                                            listview.setPullLoadEnable(false);
                                        }
                                        adapter = new Adapter_Station_Battery_Order_History(getActivity(), list, handler, 2);
                                        listview.setAdapter(adapter);
                                    } else {
                                        // A response with an empty row list shows the empty view
                                        // but keeps the header figures set above.
                                        ShowEmpty();
                                    }
                                }else {
                                    ShowEmpty();
                                }
                            } else {
                                // A refresh failure always ends in the empty view and leaves load
                                // more off. Only flag 16 shows the server text from the "data"
                                // bundle entry.
                                int page = currentPage;
                                if (HandlerHelper.getFlag(msg) == 2) {
                                    LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
                                    ShowEmpty();
                                } else {
                                    ShowEmpty();
                                    if (HandlerHelper.getFlag(msg) == 16) {
                                        LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                        listview.setPullLoadEnable(false);
                                        String str=msg.getData().getString("data");
                                        ToastHelper.showCenterToast(getActivity(),str);
                                    }
                                }
                            }
                        }
                        break;
                        default:
                            break;
                    }

                }
            }
        };
    }

    /**
     * 初始化数据 - 获取订单 - 加载更多
     */
    private void Http_Get_Order_List_LoadMore(String times) {
        String time_start = times;
        // Uses the same start x end split as the first-page charge request.
        if (times.contains("x")) {
            String[] strs = times.split("x");
            time_start = strs[0];
            times = strs[1];
        }
        String endDate = TimeHelper.getEndDayTimeForYearMonth(times);
        // Swap history pages use historyOrder with the current page number, while the first page
        // comes through ApiHelper_Operate; results arrive under HTTP_GET_ORDER_LIST_LOADMORE.
        String url = "api/app/optOrder/historyOrder?stationNo=" + Public_Data.station_operate.getStationNo() + "&page=" + currentPage + "&size=" + PAGE_SIZE + "&startDate=" + time_start + "-01%2000:00:00&endDate=" + endDate + "%2024:00:00";
        new HttpHelper().initData(3, getActivity(), url, null, null, handler, HTTP_GET_ORDER_LIST_LOADMORE, CLICK_LOADAGAIN, new TypeReference<OperateOrderData>() {
        });
    }

    /**
     * 初始化数据 - 获取充电订单 - 加载更多
     */
    private void Http_Get_Order_List_LoadMore_Charge(String times) {
        String time_start = times;
        if (times.contains("x")) {
            String[] strs = times.split("x");
            time_start = strs[0];
            times = strs[1];
        }
        String endDate = TimeHelper.getEndDayTimeForYearMonth(times);
        // Same URL shape as the first charge request, but with currentPage in place of page 1.
        String url = "api/app/optOrder/historyChgOrder?stationNo=" + Public_Data.station_operate.getStationNo() + "&page=" + currentPage + "&size=" + PAGE_SIZE + "&startDate=" + time_start + "-01%2000:00:00&endDate=" + endDate + "%2024:00:00";
        new HttpHelper().initData(3, getActivity(), url, null, null, handler, HTTP_GET_ORDER_LIST_LOADMORE, CLICK_LOADAGAIN, new TypeReference<OperateOrderData>() {
        });
    }

    /**
     * View : 显示EmptyView
     */
    private void ShowEmpty() {
        listview.setVisibility(View.VISIBLE);
        // Swaps in the empty-state adapter; the adapter field still holds the previous data
        // adapter.
        Adapter_Emtpy_Operate adapter_Emtpy = new Adapter_Emtpy_Operate(getActivity());
        listview.setAdapter(adapter_Emtpy);
    }
    /**
     * //下拉刷新
     */
    @Override
    public void onRefresh() {
        if (handler != null && !isExitActivity) {
            // With no network the header closes after 500 ms and nothing is sent; isRefreshing is
            // never set, so a later pull can try again.
            if (!NetworkHelper.isNetworkAvailable(getActivity())) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (handler != null && !isExitActivity) {
                            listview.stopHeaderRefresh();
                        }
                    }
                }, 500);
                return;
            }
            if (!listview.isRefreshing) {
                LogUtil.Log("listview_刷新_开始");
                // A fresh list and page 1 reset paging. The old adapter keeps showing its rows
                // until the response replaces it.
                list = new ArrayList<OdrOrder>();
                currentPage = 1;
                // Set here and cleared only by the delayed runnable in the refresh case.
                listview.isRefreshing = true;
                listview.isRefreshing_viewscroll = true;
                listview.startDetectFlush();

                if (isExchagneStation()){
                    new ApiHelper_Operate().Http_Get_Station_Order_List_History(getActivity(), handler, StringHelper.getStringNull(Public_Data.station_operate.getStationNo()), tv_time.getTag().toString());
                }else {
                    Http_Get_Station_Order_List_History_Charge(getActivity(), handler, StringHelper.getStringNull(Public_Data.station_operate.getStationNo()), tv_time.getTag().toString());
                }

            } else {
                LogUtil.Log("listview_刷新_结束");
            }
        }
    }
    /**
     * //上拉加载更多
     */
    @Override
    public void onLoadMore() {
        if (handler != null && !isExitActivity) {
            LogUtil.Log("订单------------加载");
            // isLoading blocks a second page request until the load-more case clears it.
            if (!listview.isLoading) {
                LogUtil.Log("listview_刷新_开始");
                // The page is raised before sending, and the load-more case lowers it again on
                // failure.
                currentPage++;
                LogUtil.Log("订单---------onLoadMore页数---" + currentPage);
                listview.isLoading = true;
                if (isExchagneStation()){
                    Http_Get_Order_List_LoadMore(tv_time.getTag().toString());
                }else {
                    Http_Get_Order_List_LoadMore_Charge(tv_time.getTag().toString());
                }
            }
        }
    }
    public void Flush() {
        LogUtil.Log("切换电站-2y");
        // The captions and zero placeholders depend on the station type, so a station switch shows
        // the matching labels before any result arrives.
        listview.autoRefresh();
        if (isExchagneStation()){
            car_number_title_textview.setText("车辆数");
            car_number_value_textview.setText("0");
            settleAmountTitle.setText("换电量");
            settleAmount.setText("0.00kWh");
        }else{
            car_number_title_textview.setText("订单金额");
            car_number_value_textview.setText("¥0.00");
            settleAmountTitle.setText("结算金额");
            settleAmount.setText("¥0.00");
        }
    }
    private void initTimeData(){
        String[] items = TimeHelper.getLast12Months_Items();
        String[] times = TimeHelper.getLast12Months_Times();

        // One extra slot at index 0 holds the whole-range entry, so every month shifts up by one
        // index.
        show_items = new String[items.length + 1];
        show_times = new String[times.length + 1];


        for (int i = 0; i < show_items.length; i++) {
            if (i == 0) {
                // "全部"：从最早月份到最近月份，以"x"连接
                show_items[i] = "全部";
                // With 12 months, times[11] goes before the x and times[0] after it; the request
                // methods split the result back into start and end.
                show_times[i] = times[items.length-1] +"x"+times[0];
            } else {
                show_items[i] = items[i - 1];
                show_times[i] = times[i - 1];
            }
        }
    }
    private boolean isExchagneStation(){
        // A selected station whose type is not 2 counts as a swap station; with no station
        // selected the charge path is taken.
        return Public_Data.station_operate != null && StringHelper.getIntegerNull(Public_Data.station_operate.getType()) != 2;
    }
}
