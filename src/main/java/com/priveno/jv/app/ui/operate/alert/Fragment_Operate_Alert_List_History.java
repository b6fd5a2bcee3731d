/*
 * Shows a station's alert history for a chosen month or for a whole twelve-month range, with a
 * total count and a per-level chart, in a pull-to-refresh list that pages ten records at a time.
 * The tag on the time label carries the query range: initView sets it to the current month, the
 * picker replaces it with a month or a start x end pair, and every list and chart request reads it
 * back. Requests go out through the helper classes with this fragment's Handler. Each reply comes
 * back as a Message: its what picks the branch, and its flag picks the outcome (1 data, 2 empty,
 * 16 failure with a text under "data"). currentPage, list and adapter are shared by two paths: the
 * refresh path rebuilds them, and the load-more path appends to them and rolls the page back on
 * failure.
 */
package com.priveno.jv.app.ui.operate.alert;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.OptionsPickerView;
import com.github.mikephil.charting.charts.PieChart;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Fault_History;
import com.priveno.jv.app.data.bean.Fault;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper_Operate;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TimeHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;

@ContentView(R.layout.fragment_operate_fault_list_history)
public class Fragment_Operate_Alert_List_History extends Fragment
        implements XListView.IXListViewListener  {
    /**
     * Set in onDestroy. The handler, its delayed runnables and the list callbacks all check it, so
     * replies that arrive after destruction touch no views.
     */
    private boolean isExitActivity = false;

    /**
     * Page length for load-more: a page with exactly this many rows keeps load-more enabled. The
     * URLs hard-code size=10 to match, so change both together.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Message code that reloads both the level chart and the first page for the tag on tv_time.
     * Every what code here shares one switch with the ApiHelper_Operate codes, so all of them must
     * stay distinct.
     */
    public static final int Select_Time = 4;
    private static final int HTTP_GET_FAULT_LIST = 1;
    private static final int HTTP_GET_FAULT_LIST_LOADMORE = 3;
    private static final int CLICK_LOADAGAIN = 2;

    @ContentWidget(click = "onClick")
    ImageView back;
    @ContentWidget(id = R.id.listview_top)
    XListView listview;

    View view;
    @ContentWidget(click = "onClick")
    LinearLayout lin_time;

    /**
     * Its tag, not its text, is the range sent with every request.
     */
    @ContentWidget(id= R.id.tv_time)
    TextView tv_time;


    private Handler handler;
    private Adapter_Fault_History adapter;
    /**
     * Rows bound to the adapter. After each first-page reply, the first row is a blank Fault
     * placed ahead of any results.
     */
    private ArrayList<Fault> list = new ArrayList<Fault>();

    /**
     * 1-based page number. onLoadMore increments it before requesting, and a failed load-more
     * decrements it, so the same page is retried.
     */
    private int currentPage = 1;
    /**
     * Default position for the picker. Index 1 is the first of the twelve month entries, since
     * index 0 is the whole-range entry.
     */
    private int selectOrderTimePosition = 1;

    // 统计1
    @ContentWidget(id = R.id.chart)
    PieChart chart;
    @ContentWidget(id = R.id.faultCount)
    TextView faultCount;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the handler and raising the flag makes queued replies and the pending 300 ms
        // and 500 ms runnables return without touching destroyed views.
        handler = null;
        isExitActivity = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_operate_fault_list_history, null);
        // Widgets must be injected before use, and the handler must exist before loadWebData,
        // because both of its requests reply to that handler.
        AnnotationViewFUtils.injectObject(this, getActivity(), view);
        initXListView();
        initHandler();
        initView();
        loadWebData();
        initTimeData();
        return view;
    }

    /**
     * Resets the range to the current month and reloads the count and first page directly, without
     * the pull animation that Flush goes through.
     */
    public void flush(){
        LogUtil.Log("页面切换：y");
        initView();
        loadWebData();
    }

    /**
     * Counts the times the page became visible. The first is skipped because onCreateView already
     * loaded data, so reloading starts from the second.
     */
    private int isFirstIn = 0;
    /**
     * 页面可见时（首次之后）重新加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isFirstIn++;
            if(isFirstIn >= 2){
                initView();
                loadWebData();
            }
        }
    }

    /**
     * Requests the total count for faultCount and page 1 of the list. The level chart is requested
     * later, from the list reply, once an adapter exists to draw it.
     */
    private void loadWebData(){
        // 新增-title数据
        ApiHelper_Operate operat = new ApiHelper_Operate();
        operat.Http_Get_Operate_Waring_Total(getActivity(), handler,
                StringHelper.getStringNull(Public_Data.station_operate.getStationNo()));
        // 新增-故障数据
        Http_Get_Fault_List(tv_time.getTag().toString());
    }

    /**
     * Sets both the label and its tag to the current month, so flush and re-showing the page
     * replace any earlier picker choice. selectOrderTimePosition is left as it was.
     */
    private void initView(){
        TypefaceHelper.setTypefaceBolder(getContext(), tv_time);
        TypefaceHelper.setTypefaceBolder(getContext(), faultCount);
        tv_time.setText(TimeHelper.getNowTime_YM());
        tv_time.setTag(TimeHelper.getNowTime_YM_Str());
    }
    /**
     * Registers this fragment for both pull-to-refresh and load-more callbacks.
     */
    private void initXListView() {
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        listview.setViewBackgroud(R.color.app_page_bg_f2f3f5);
        listview.setVisibility(View.VISIBLE);
    }

    /**
     * Only the time row is handled here; it opens the picker on the last chosen position.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_time:
                LogUtil.Log("选择时间-a");
                initPickerView(show_items, selectOrderTimePosition);
                break;
            default:
                break;
        }
    }

    String[] show_items;
    String[] show_times;
    /**
     * The parameter shadows the field of the same name. The callback reads the fields, which
     * onClick passes in, so options1 indexes show_items and show_times in parallel.
     */
    private void initPickerView( String[] show_items, int selectOrderTimePosition){
        int mainColor = ContextCompat.getColor(getActivity(), R.color.colorPrimary);
        int vicColor = ContextCompat.getColor(getActivity(), R.color.page_text_select);
        OptionsPickerView ope = new OptionsPickerView.Builder(getActivity(),
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        LogUtil.Log("选中数据：" + options1 + options2 + options3);
                        // Example: options1 0 shows 全部 and tags the start x end range; options1 3
                        // shows the third month label and tags its time string.
                        tv_time.setText(Fragment_Operate_Alert_List_History.this.show_items[options1]);
                        tv_time.setTag(show_times[options1]);
                        Fragment_Operate_Alert_List_History.this.selectOrderTimePosition = options1;
                        // The choice does not query directly. It asks the list to refresh, so the
                        // reload follows the same path as a manual pull.
                        listview.autoRefresh();
                    }
                })
                .setTitleText("")
                .setContentTextSize(18)//设置滚轮文字大小
                .setDividerColor(Color.GRAY)//设置分割线的颜色
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setCancelColor(vicColor)
                .setSubmitColor(mainColor)
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setSelectOptions(selectOrderTimePosition)//默认选中项
                .build();
        ope.setPicker(Arrays.asList(show_items));
        ope.show();
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages queued before onDestroy can still arrive, so this guard drops them once
                // the handler is cleared.
                if (handler == null || isExitActivity) {
                    return;
                }
                Object obj;
                switch (msg.what) {
                    case HTTP_GET_FAULT_LIST:
                        // Stopping the header and clearing isRefreshing 300 ms later lets the next
                        // pull start. onRefresh ignores pulls while isRefreshing is set.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (handler != null && !isExitActivity) {
                                    listview.stopHeaderRefresh();
                                    listview.isRefreshing = false;
                                }
                            }
                        }, 300);
                        LogUtil.Log("新增-刷新-HTTP_GET_FAULT_LIST：" + HandlerHelper.getFlag(msg));
                        SubmitDialog.closeSubmitDialog();
                        // The list is emptied in place and a blank Fault goes first, so results
                        // and the empty row always start at the second row.
                        list.clear();
                        list.add(new Fault());

                        // 新增-title数据
                        ApiHelper_Operate operat = new ApiHelper_Operate();
                        // The level chart is requested after every first-page reply, including
                        // empty and failed ones, so it follows the tag currently on tv_time.
                        operat.Http_Get_Operate_Waring_Level(getActivity(), handler,
                                StringHelper.getStringNull(Public_Data.station_operate.getStationNo()),
                                tv_time.getTag().toString());

                        if (HandlerHelper.getFlag(msg) == 1) {
                            obj = msg.obj;
                            ArrayList<Fault> new_list = (ArrayList<Fault>) obj;
                            list.addAll(new_list);
                            LogUtil.Log("新增-刷新-数量-HTTP_GET_FAULT_LIST-" + list.size());
                            // After a first page, load-more is re-enabled even if fewer than
                            // PAGE_SIZE rows came back. The next load-more then turns it off on an
                            // empty or short page.
                            listview.setPullLoadEnable(true);
                            // The level request above is answered in a later message, so this new
                            // adapter is already bound when the chart data arrives.
                            adapter = new Adapter_Fault_History(getActivity(), list);
                            listview.setAdapter(adapter);
                        } else if (HandlerHelper.getFlag(msg) == 2) {
                            LogUtil.Log("新增-刷新-HTTP_GET_FAULT_LIST-Empty");
                            ShowEmpty_List();
                        } else {
                            ShowEmpty_List();
                            // Flag 16 also carries a text under "data", shown as a toast. Any
                            // other flag shows only the empty row.
                            if (HandlerHelper.getFlag(msg) == 16) {
                                LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                listview.setPullLoadEnable(true);
                                Bundle b = msg.getData();
                                String data = b.getString("data");
                                ToastHelper.showCenterToast(getActivity(), data);
                            }
                        }
                        break;
                    case HTTP_GET_FAULT_LIST_LOADMORE:
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (handler != null && !isExitActivity) {
                                    listview.stopLoadMore();
                                    listview.isLoading = false;
                                }
                            }
                        }, 300);

                        // 新增-title数据
                        ApiHelper_Operate operat1 = new ApiHelper_Operate();
                        operat1.Http_Get_Operate_Waring_Level(getActivity(), handler,
                                StringHelper.getStringNull(Public_Data.station_operate.getStationNo()),
                                tv_time.getTag().toString());

                        if (HandlerHelper.getFlag(msg) == 1) {
                            LogUtil.Log("新增-刷新-加载更多-ok");
                            obj = msg.obj;
                            ArrayList<Fault> new_list = (ArrayList<Fault>) obj;
                            list.addAll(new_list);
                            // Example: a page of 10 rows keeps load-more on, while a page of 7
                            // rows turns it off.
                            if (new_list.size() == PAGE_SIZE) {
                                listview.setPullLoadEnable(true);
                            } else {
                                LogUtil.Log("新增-刷新-加载更多-不可用-");
                                listview.setPullLoadEnable(false);
                            }
                            LogUtil.Log("新增-刷新-加载更多-数量-" + list.size());
                            // Rows are appended to the list this adapter already holds, so a
                            // notify is enough and no adapter is rebuilt.
                            adapter.notifyDataSetChanged();
                        } else {
                            // Undoes the increment from onLoadMore, so the next pull asks for the
                            // same page again.
                            currentPage--;
                            if (HandlerHelper.getFlag(msg) == 2) {
                                LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
                                listview.setPullLoadEnable(false);
                            } else if (HandlerHelper.getFlag(msg) == 16) {
                                LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                listview.setPullLoadEnable(true);
                                Bundle b = msg.getData();
                                String data = b.getString("data");
                                ToastHelper.showCenterToast(getActivity(), data);
                            }
                        }
                        break;
                    case CLICK_LOADAGAIN:
                        Http_Get_Fault_List(tv_time.getTag().toString());
                        break;
                    case Select_Time:
                        ApiHelper_Operate operat2 = new ApiHelper_Operate();
                        operat2.Http_Get_Operate_Waring_Level(getActivity(), handler,
                                StringHelper.getStringNull(Public_Data.station_operate.getStationNo()),
                                tv_time.getTag().toString());
                        Http_Get_Fault_List(tv_time.getTag().toString());
                        break;
                    // Station reply: its coordinates and number are stored in Public_Data, and the
                    // number is forwarded to the main handler with code 1 when that handler
                    // exists.
                    case 1112:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            Station sta = (Station) msg.obj;
                            Public_Data.Select_Station_Latitude = sta.getLatitude();
                            Public_Data.Select_Station_Longtude = sta.getLongitude();
                            Public_Data.Has_Select_Station = true;
                            Public_Data.Select_Station_No = sta.getStationNo();
                            if (Public_Data.mainHandler != null) {
                                HandlerHelper.sendData(Public_Data.mainHandler,
                                        1, sta.getStationNo());
                            }
                        }
                        break;
                    // Level data is drawn only when an adapter exists. A null or empty list, or
                    // any flag other than 1, clears the chart instead.
                    case ApiHelper_Operate.Http_Get_Operate_Waring_Level:
                        LogUtil.Log("刷新xyz1a: ");
                        if (HandlerHelper.getFlag(msg) == 1) {
                            obj = msg.obj;
                            ArrayList new_list = (ArrayList) obj;
                            if(new_list != null && new_list.size() > 0){
                                if(adapter != null){
                                    LogUtil.Log("刷新xyz1: ");
                                    adapter.initView_Chart(new_list);
                                }
                            }else{
                                if(adapter != null){
                                    adapter.initView_Chart_Empty();
                                }
                            }
                        } else {
                            if(adapter != null){
                                adapter.initView_Chart_Empty();
                            }
                        }
                        break;
                    // The total arrives as text in the bundle. On any other flag, faultCount keeps
                    // its previous value.
                    case ApiHelper_Operate.Http_Get_Operate_Waring_Total:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            Bundle b = msg.getData();
                            String data = b.getString("data");
                            faultCount.setText(StringHelper.getStringNull(data));
                        }
                        break;
                }
            }
        };
    }

    /**
     * Always asks for page 1 and resets currentPage, so a refresh or new range discards the
     * load-more position. The reply comes back under HTTP_GET_FAULT_LIST.
     */
    private void Http_Get_Fault_List(String date){
        LogUtil.Log("新增-刷新-加载数据");
        currentPage = 1;
        String start_time = date;
        String end_time = date;
        // Example: a tag of A x B gives start A and end B; a tag without x uses the same month for
        // both ends.
        if(date.contains("x")){
            start_time = date.split("x")[0];
            end_time = date.split("x")[1];
        }
        // Only the end month goes through this helper. The start just gets -01 00:00:00 appended
        // in the URL.
        end_time = TimeHelper.getEndDayTimeForYearMonth(end_time);
        // %20 is the URL-encoded space between the date and the time.
        String url ="api/app/appWarningLog/historyPage?page=1&size=10&stationNo="
                + StringHelper.getStringNull(Public_Data.station_operate.getStationNo())
                + "&eventOccrStartTimeBegin=" + start_time + "-01%2000:00:00"
                + "&eventOccrStartTimeEnd=" +  end_time + "%2024:00:00";
        HttpHelper h = new HttpHelper();
        h.initData(3, getActivity(),
                url,
                null, null, handler,
                HTTP_GET_FAULT_LIST, 5,
                new TypeReference<ArrayList<Fault>>() {});
    }
    /**
     * Uses the same range handling as Http_Get_Fault_List, but sends currentPage, which onLoadMore
     * has already advanced, and does not reset it. The reply comes back under
     * HTTP_GET_FAULT_LIST_LOADMORE.
     */
    private void Http_Get_Fault_List_LoadMore(String date){
        String start_time = date;
        String end_time = date;
        if(date.contains("x")){
            start_time = date.split("x")[0];
            end_time = date.split("x")[1];
        }
        end_time = TimeHelper.getEndDayTimeForYearMonth(end_time);
        String url = "api/app/appWarningLog/historyPage?page=" + currentPage + "&size=10&stationNo="
                + StringHelper.getStringNull(Public_Data.station_operate.getStationNo())
                + "&eventOccrStartTimeBegin=" + start_time + "-01%2000:00:00"
                + "&eventOccrStartTimeEnd=" +  end_time + "%2024:00:00";
        HttpHelper h = new HttpHelper();
        h.initData(3, getActivity(),
                url, null, null, handler,
                HTTP_GET_FAULT_LIST_LOADMORE, 5,
                new TypeReference<ArrayList<Fault>>() {});
    }
    /**
     * Appends a Fault with type 1 after the rows already in the list, which after a first-page
     * reply is the blank first row. It then binds a new adapter over the list.
     */
    private void ShowEmpty_List() {
        Fault empty = new Fault();
        empty.setType(1);
        list.add(empty);
        listview.setVisibility(View.VISIBLE);
        adapter = new Adapter_Fault_History(getActivity(), list);
        listview.setAdapter(adapter);
    }

    /**
     * Without a network, the pull is only closed after 500 ms and the list is left as it is.
     * Otherwise the count is re-requested and page 1 is fetched. isRefreshing blocks repeated
     * pulls until the first-page reply clears it.
     */
    @Override
    public void onRefresh() {
        if (handler == null || isExitActivity) {
            return;
        }
        if (!NetworkHelper.isNetworkAvailable(getActivity())) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (handler != null && !isExitActivity) {
                        listview.stopHeaderRefresh();
                    }
                }
            }, 500);
        } else if (!listview.isRefreshing){
            // 新增-title数据
            ApiHelper_Operate operat = new ApiHelper_Operate();
            operat.Http_Get_Operate_Waring_Total(getActivity(), handler,
                    StringHelper.getStringNull(Public_Data.station_operate.getStationNo()));

            LogUtil.Log("listview_刷新_开始");
            // The reply handler clears this new list and builds the adapter over it, so the old
            // adapter is replaced, not reused.
            list = new ArrayList<Fault>();
            currentPage = 1;
            listview.isRefreshing = true;
            listview.isRefreshing_viewscroll = true;
            listview.startDetectFlush();
            Http_Get_Fault_List(tv_time.getTag().toString());
        } else {
            LogUtil.Log("listview_刷新_结束");
        }
    }

    /**
     * isLoading blocks overlapping load-more calls. It is cleared 300 ms after the load-more
     * reply, whether the load succeeded or failed.
     */
    @Override
    public void onLoadMore() {
        if (handler == null || isExitActivity) {
            return;
        }
        LogUtil.Log( "订单------------加载");
        if (!listview.isLoading) {
            LogUtil.Log("listview_刷新_开始");
            currentPage += 1;
            LogUtil.Log("订单---------onLoadMore页数---" + currentPage);
            listview.isLoading = true;
            Http_Get_Fault_List_LoadMore(tv_time.getTag().toString());
        }
    }

    /**
     * Starts the list's own refresh, so the data loads through onRefresh's guards, unlike flush.
     */
    public void Flush() {
        listview.autoRefresh();
    }

    private void Show() {

    }

    //  ------------------------------------ 选择近12月数据 ------------------------------------
    private void initTimeData() {
        // Builds the picker's parallel arrays. Index 0 is 全部, whose time joins the last and first
        // of the month times with x. Index i maps to entry i - 1 of the helper's lists. Example:
        // with 12 months, both arrays get 13 entries, and index 5 holds the fifth month.
        String[] show_items = TimeHelper.getLast12Months_Items();
        String[] show_times = TimeHelper.getLast12Months_Times();
        this.show_items = new String[show_items.length + 1];
        this.show_times = new String[show_times.length + 1];
        for (int i = 0; i < this.show_items.length; i++) {
            if(i == 0){
                this.show_items[i] = "全部";
                this.show_times[i] = show_times[show_items.length - 1] + "x" + show_times[0];
            }else{
                this.show_items[i] = show_items[i-1];
                this.show_times[i] = show_times[i - 1];
            }
        }
    }
}
