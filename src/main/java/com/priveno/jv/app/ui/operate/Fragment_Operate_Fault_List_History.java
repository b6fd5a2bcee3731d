/*
 * Shows a paged history of faults for the station held in Public_Data.station_operate, filtered by
 * one month or by a whole twelve-month range picked in a selection dialog. onCreateView injects
 * the annotated views, wires the pull list, builds the Handler, sets the current month and starts
 * the count and first-page requests. Every network reply and the dialog's choice arrive as
 * Messages on that one Handler, which switches on msg.what to rebuild the list, the fault count,
 * the adapter's chart or the shared station data. After each first-page reply the list holds a
 * blank Fault at index 0 ahead of the results, and the adapter is rebuilt on every update.
 * currentPage and SHOW_POSITION are shared between the refresh and load-more paths, and onDestroy
 * nulls the handler so late replies and posted runnables are dropped.
 */
package com.priveno.jv.app.ui.operate;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.github.mikephil.charting.charts.PieChart;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Fault_History;
import com.priveno.jv.app.data.bean.Fault;
import com.priveno.jv.app.data.bean.FaultLogTotal;
import com.priveno.jv.app.data.bean.PieDataCustom;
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
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.TimeHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.Dailog_Select;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.frame.view.widget.PieChartView;

import java.util.ArrayList;

@ContentView(R.layout.fragment_operate_fault_list_history)
public class Fragment_Operate_Fault_List_History extends Fragment implements XListView.IXListViewListener {
    @ContentWidget(id = R.id.listview)
    XListView listview;

    @ContentWidget(id = R.id.faultCount)
    TextView faultCount;

    @ContentWidget(click = "onClick")
    LinearLayout lin_time;

    @ContentWidget(id = R.id.tv_time)
    TextView tv_time;

    /**
     * Parallel arrays filled by initTimeData: show_items holds the labels offered in the dialog
     * and matched against tv_time's text, and show_times holds the matching query values stored in
     * tv_time's tag. Index 0 is the "全部" entry whose value is a "startxend" range.
     */
    String[] show_items;
    String[] show_times;
    /**
     * Message code the time dialog is handed in onClick; the handler answers it by reloading the
     * chart and the first page for the new tag.
     */
    public static final int Select_Time = 4;

    @ContentWidget(id = R.id.pie_chart_with_line)
    PieChart pie_chart_with_line;

    @ContentWidget(id = R.id.chart)
    PieChartView chart;

    @ContentWidget(click = "onClick")
    ImageView back;

    View view;

    /**
     * Set in onDestroy; the handler and every posted runnable check it, together with a null
     * handler, before touching views.
     */
    private boolean isExitActivity = false;

    private Handler handler;

    /**
     * Backing data handed to each new adapter; onRefresh replaces it with a new list, and the
     * first-page reply clears it and puts a blank Fault at index 0.
     */
    private ArrayList<Fault> list = new ArrayList<Fault>();

    private static final int PAGE_SIZE = 10;
    /**
     * One-based page number for load-more requests: reset to 1 by each first-page request, raised
     * before a load-more request and lowered again when that request returns no data.
     */
    private int currentPage = 1;
    private Adapter_Fault_History adapter;

    private static final int HTTP_GET_FAULT_LIST = 1;
    private static final int HTTP_GET_FAULT_LIST_LOADMORE = 3;

    private static final int CLICK_LOADAGAIN = 2;

    /**
     * Row to scroll to after Show: 0 for a first page, or the list size before a load-more, which
     * is the index of the first appended item. With the placeholder plus 10 faults it is 11, where
     * the next page begins.
     */
    private int SHOW_POSITION = 0;

    /**
     * Counts visible transitions so the first one, which happens while onCreateView already loads,
     * is skipped and only later returns trigger a reload.
     */
    private int isFirstIn = 0;

    /**
     * Nulling the handler and raising the flag stops any queued message or delayed runnable from
     * updating views after the fragment is gone.
     */
    public void onDestroy() {
        super.onDestroy();
        handler = null;
        isExitActivity = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_operate_fault_list_history, null);
        // Views must be injected before initXListView and initView dereference listview, tv_time
        // and faultCount.
        AnnotationViewFUtils.injectObject(this, getActivity(), view);
        initXListView();
        initHandler();
        initView();
        // loadWebData reads tv_time's tag, so initView has to set it first; initTimeData runs last
        // because show_items is only needed once the user taps the time row.
        loadWebData();
        initTimeData();
        return view;
    }

    /**
     * Unlike Flush, resets the selection to the current month before reloading.
     */
    public void flush(){
        System.out.println("页面切换：y");
        initView();
        loadWebData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {   //若为可见状态，则去加载更新数据

            // From the second visible call on, the month is reset to now and data reloaded; the
            // first is left to onCreateView.
            isFirstIn++;
            if (isFirstIn >= 2) {

                initView();
                loadWebData();

            }

        }

    }

    /**
     * Requests the station total through ApiHelper_Operate, opens the submit dialog, and loads
     * page 1; the dialog is closed by the HTTP_GET_FAULT_LIST case when that page's reply arrives.
     */
    private void loadWebData() {
        ApiHelper_Operate apihelper = new ApiHelper_Operate();
        apihelper.Http_Get_Operate_Waring_Total(getActivity(), handler,
                StringHelper.getStringNull(Public_Data.station_operate.getStationNo()));
        SubmitDialog.showSubmitDialog(getActivity());
        //刷新列表
        Http_Get_Fault_List(tv_time.getTag().toString());
    }

    /**
     * Draws the chart as one neutral slice covering 100 percent from angle 0, the chart's blank
     * state.
     */
    private void initView_Chart_Empty() {
        ArrayList<PieDataCustom> pieDataList = new ArrayList<PieDataCustom>();
        PieDataCustom pieData = new PieDataCustom();
        pieData.percentage = 100;
        pieData.myStartAngle = 0;
        pieData.color = Color.parseColor("#F5F6FF");
        pieDataList.add(pieData);
        chart.setData(0, pieDataList);
        chart.invalidate();

    }

    /**
     * The text is the label shown to the user while the tag is the query value every request
     * reads, so both must be set together.
     */
    private void initView() {
        TypefaceHelper.setTypefaceBolder(tv_time);
        TypefaceHelper.setTypefaceBolder(faultCount);
        tv_time.setText(TimeHelper.getNowTime_YM());
        tv_time.setTag(TimeHelper.getNowTime_YM_Str());
    }

    //初始化List控件
    private void initXListView() {
        // Registers this fragment so pulls reach onRefresh and onLoadMore.
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        listview.setViewBackgroud(R.color.app_page_bg_f2f3f5);
        listview.setImageColor();
    }

    /**
     * Preselects the dialog row whose label equals tv_time's text; if no label matches, row 0
     * ("全部") is preselected. The handler and Select_Time go with it so the choice comes back as a
     * message.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_time:
                //选择时间
                SystemUtil.out("选择时间-a");
                int select = 0;
                SystemUtil.out("选择时间-b");
                // Scans every label; if several matched, the last one would win.
                for (int i = 0; i < show_items.length; i++) {
                    SystemUtil.out("选择时间-c");
                    if (tv_time.getText().toString().equals(show_items[i])) {

                        SystemUtil.out("选择时间-d");
                        select = i;
                    }
                }
                SystemUtil.out("选择时间-e");
                Dailog_Select.select_textview_analysis_time(getActivity(), tv_time,
                        show_items, show_times, handler, Select_Time, select);
                break;
            default:
                break;
        }

    }

    private void initHandler() {
        handler = new Handler() {
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Replies that arrive after onDestroy are ignored here, before any view is
                // touched.
                if (handler == null) return;
                if (isExitActivity) return;
                switch (msg.what) {
                    case HTTP_GET_FAULT_LIST:
                        SystemUtil.out("新增-刷新-HTTP_GET_FAULT_LIST：" + HandlerHelper.getFlag(msg));
                        SubmitDialog.closeSubmitDialog();
                        // Load-more stays off until the reply shows a full page.
                        listview.setPullLoadEnable(false);
                        list.clear();
                        // The blank Fault keeps index 0 reserved even when the result is empty or
                        // failed, so real faults start at index 1.
                        list.add(new Fault());
                        // The chart data request is sent from here, before Show builds the
                        // adapter, so its 1007 reply finds an adapter to draw into.
                        ApiHelper_Operate apihelper = new ApiHelper_Operate();
                        apihelper.Http_Get_Operate_Waring_Level(getActivity(), handler,
                                StringHelper.getStringNull(Public_Data.station_operate.getStationNo()),
                                tv_time.getTag().toString());
                        // Flag 1 carries the parsed page in msg.obj, flag 2 means no rows, and
                        // flag 16 is a failure whose message text is in the data bundle; any other
                        // flag just shows the empty row.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            listview.setPullLoadEnable(false);
                            ArrayList<Fault> list_result = (ArrayList<Fault>) msg.obj;
                            list.addAll(list_result);
                            SystemUtil.out("新增-刷新-数量-HTTP_GET_FAULT_LIST-" + list.size());
                            // list also holds a leading placeholder item, so compare the page result
                            if (list_result.size() == PAGE_SIZE) {
                                listview.setPullLoadEnable(true);
                            } else {
                                listview.setPullLoadEnable(false);
                            }
                            Show();

                        } else if (HandlerHelper.getFlag(msg) == 2) {
                            SystemUtil.out("新增-刷新-HTTP_GET_FAULT_LIST-Empty");
                            if (currentPage == 1) {
                            }
                            // ShowEmpty_List appends its type-1 row after the blank Fault, giving
                            // a two-item list.
                            ShowEmpty_List();

                        } else {
                            if (currentPage == 1) {
                            }
                            ShowEmpty_List();
                            //加载失败
                            if (HandlerHelper.getFlag(msg) == 16) {
                                SystemUtil.out("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                // After a failure pulling is left on so the user can retry.
                                listview.setPullLoadEnable(true);
                                String data = msg.getData().getString("data");
                                ToastHelper.showToastShort(getActivity(), data);
                            }

                        }

                        break;

                    case HTTP_GET_FAULT_LIST_LOADMORE:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            SystemUtil.out("新增-刷新-加载更多-ok");
                            ArrayList<Fault> mylist = (ArrayList<Fault>) msg.obj;
                            list.addAll(mylist);
                            // Same full-page rule as the first page: exactly PAGE_SIZE rows means
                            // another page may exist.
                            if (mylist.size() == PAGE_SIZE) {
                                listview.setPullLoadEnable(true);
                            } else {
                                //不足一页，没有更多数据，关闭加载更多
                                SystemUtil.out("新增-刷新-加载更多-不可用-");
                                listview.setPullLoadEnable(false);
                            }
                            SystemUtil.out("新增-刷新-加载更多-数量-" + list.size());

                            Show();

                        } else {   //分页加载没有取到数据时，页号要减去一页

                            // Undoing onLoadMore's increment makes the next pull ask for the same
                            // page again; e.g. page 2 fails, currentPage goes back to 1, and the
                            // next pull raises it to 2 again.
                            currentPage--;
                            if (HandlerHelper.getFlag(msg) == 2) {
                                SystemUtil.out("新增-刷新-加载更多-数量-EMPTY");
                                listview.setPullLoadEnable(false);
                            } else if (HandlerHelper.getFlag(msg) == 16) {
                                SystemUtil.out("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                listview.setPullLoadEnable(true);
                                String data = msg.getData().getString("data");
                                ToastHelper.showToastShort(getActivity(), data);
                            }
                        }
                        break;

                    // Reloads page 1 for the month or range currently in tv_time's tag.
                    case CLICK_LOADAGAIN:
                        Http_Get_Fault_List(tv_time.getTag().toString());
                        break;
                    //刷新
                    case Select_Time:
                        ApiHelper_Operate apihelper1 = new ApiHelper_Operate();
                        apihelper1.Http_Get_Operate_Waring_Level(getActivity(), handler,
                                StringHelper.getStringNull(Public_Data.station_operate.getStationNo()),
                                tv_time.getTag().toString());
                        Http_Get_Fault_List(tv_time.getTag().toString());
                        break;

                    // Writes the total count from the data bundle; on any other flag the previous
                    // count stays.
                    case 1006:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            String count = msg.getData().getString("data");
                            faultCount.setText(StringHelper.getStringNull(count));
                        }
                        break;
                    // A non-empty FaultLogTotal list is drawn into the adapter's chart, while a
                    // null or empty list, or a failed flag, clears it; if no adapter exists yet
                    // the result is dropped.
                    case 1007:
                        SystemUtil.out("刷新xyz1a: ");
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ArrayList<FaultLogTotal> faultLogTotalArrayList = (ArrayList<FaultLogTotal>) msg.obj;
                            if (faultLogTotalArrayList != null && faultLogTotalArrayList.size() > 0) {
                                if (adapter != null) {
                                    SystemUtil.out("刷新xyz1: ");
                                    adapter.initView_Chart(faultLogTotalArrayList);
                                }
                            } else {
                                if (adapter != null) {
                                    adapter.initView_Chart_Empty();
                                }
                            }
                        } else {
                            if (adapter != null) {
                                adapter.initView_Chart_Empty();
                            }
                        }
                        break;
                    //获取电站经纬度
                    case 1112:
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

                        break;

                    default:
                        break;
                }
            }

        };
    }

    /**
     * Always fetches page 1 with size 10 and resets the scroll target to the top. A single month
     * tag M gives the range M-01 00:00:00 to M-31 24:00:00 (the space encoded as %20); a tag "AxB"
     * gives A-01 00:00:00 to B-31 24:00:00, with day 31 used for every month.
     */
    private void Http_Get_Fault_List(final String year_month) {

        SystemUtil.out("新增-刷新-加载数据");
        currentPage = 1;
        SHOW_POSITION = 0;
        SystemUtil.out("新增-刷新-显示-" + SHOW_POSITION);
        String api = "api/app/appWarningLog/historyPage?" +
                "page=" + 1 +
                "&size=10&" +
                "stationNo=" + StringHelper
                .getStringNull(Public_Data.station_operate.getStationNo()) +
                "&eventOccrStartTimeBegin=" + year_month + "-01%2000:00:00" +
                "&eventOccrStartTimeEnd=" + year_month + "-31%2024:00:00";
        if (year_month.contains("x")) {
            String[] year_month_start_end = year_month.split("x");
            api = "api/app/appWarningLog/historyPage?" +
                    "page=" + 1 +
                    "&size=10&" +
                    "stationNo=" + StringHelper
                    .getStringNull(Public_Data.station_operate.getStationNo()) +
                    "&eventOccrStartTimeBegin=" + year_month_start_end[0] + "-01%2000:00:00" +
                    "&eventOccrStartTimeEnd=" + year_month_start_end[1] + "-31%2024:00:00";
        }
        HttpHelper httphelper = new HttpHelper();
        // The TypeReference lets fastjson parse the reply body into ArrayList<Fault>, which comes
        // back to the handler under HTTP_GET_FAULT_LIST.
        httphelper.initData(3, getActivity(),
                api,
                null, null, handler, HTTP_GET_FAULT_LIST,
                5,
                new TypeReference<ArrayList<Fault>>() {

                });
    }


    /**
     * Uses currentPage as already raised by onLoadMore and records the current list size as the
     * scroll target; the date range is built exactly as in Http_Get_Fault_List.
     */
    private void Http_Get_Fault_List_LoadMore(final String mydate) {

        SHOW_POSITION = list.size();
        SystemUtil.out("新增-刷新-显示-" + SHOW_POSITION);
        String api = "api/app/appWarningLog/historyPage?" +
                "page=" + currentPage +
                "&size=10&" +
                "stationNo=" + StringHelper
                .getStringNull(Public_Data.station_operate.getStationNo()) +
                "&eventOccrStartTimeBegin=" + mydate + "-01%2000:00:00" +
                "&eventOccrStartTimeEnd=" + mydate + "-31%2024:00:00";
        if (mydate.contains("x")) {
            String[] year_month_start_end = mydate.split("x");
            api = "api/app/appWarningLog/historyPage?" +
                    "page=" + currentPage +
                    "&size=10&" +
                    "stationNo=" + StringHelper
                    .getStringNull(Public_Data.station_operate.getStationNo()) +
                    "&eventOccrStartTimeBegin=" + year_month_start_end[0] + "-01%2000:00:00" +
                    "&eventOccrStartTimeEnd=" + year_month_start_end[1] + "-31%2024:00:00";
        }


        HttpHelper httphelper = new HttpHelper();
        httphelper.initData(3, getActivity(),
                api,
                null, null, handler, HTTP_GET_FAULT_LIST_LOADMORE,
                5,
                new TypeReference<ArrayList<Fault>>() {

                });
    }


    /**
     * A new adapter is built over list each time, so the view is scrolled back to SHOW_POSITION
     * afterwards, otherwise it would jump to the top.
     */
    private void Show() {
        listview.setVisibility(View.VISIBLE);
        adapter = new Adapter_Fault_History(getActivity(), list);
        listview.setAdapter(adapter);

        SystemUtil.out("加载情况：e");

        listview.setSelection(SHOW_POSITION);
    }

    /**
     * Appends a Fault marked type 1, which the adapter presumably draws as the empty-list row, and
     * rebuilds the adapter.
     */
    private void ShowEmpty_List() {
        Fault fault = new Fault();
        fault.setType(1);
        list.add(fault);
        listview.setVisibility(View.VISIBLE);
        adapter = new Adapter_Fault_History(getActivity(), list);
        listview.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        if (handler == null) {
            return;
        }
        if (isExitActivity) {
            return;
        }

        // Without a network only the pull header is closed, after 500 ms, and no request is sent.
        if (!NetworkHelper.isNetworkAvailable(getActivity())) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (handler == null) {
                        return;
                    }
                    if (isExitActivity) {
                        return;
                    }
                    listview.stopHeaderRefresh();
                }
            }, 500L);
        } else {
            // isRefreshing blocks overlapping refreshes until the delayed runnable clears it.
            if (!listview.isRefreshing) {
                SystemUtil.out("listview_刷新_开始");
                // The shown adapter keeps the old list until the first-page reply builds a new
                // adapter over this one.
                list = new ArrayList<Fault>();
                currentPage = 1;
                listview.isRefreshing = true;
                listview.isRefreshing_viewscroll = true;
                listview.startDetectFlush();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (handler == null) {
                            return;
                        }
                        if (isExitActivity) {
                            return;
                        }
                        // The header is closed as soon as the request is sent, not when its reply
                        // arrives.
                        Http_Get_Fault_List(tv_time.getTag().toString());
                        listview.stopHeaderRefresh();
                        listview.isRefreshing = false;

                    }
                }, 500L);
            } else {
                SystemUtil.out("listview_刷新_结束");
            }

        }

    }

    @Override
    public void onLoadMore() {
        if (handler == null) {
            return;
        }
        if (isExitActivity) {
            return;
        }
        SystemUtil.out("订单------------加载");

        // isLoading blocks a second load-more until the delayed runnable clears it; the page is
        // raised before the 600 ms wait.
        if (!listview.isLoading) {
            SystemUtil.out("listview_刷新_开始");
            currentPage++;
            SystemUtil.out("订单---------onLoadMore页数---" + currentPage);
            listview.isLoading = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (handler == null) {
                        return;
                    }
                    if (isExitActivity) {
                        return;
                    }
                    listview.stopLoadMore();
                    listview.isLoading = false;

                    Http_Get_Fault_List_LoadMore(tv_time.getTag().toString());


                }
            }, 600L);
        }
    }

    /**
     * Reloads the total and page 1 but keeps the month or range already chosen, and opens no
     * submit dialog.
     */
    public void Flush() {
        ApiHelper_Operate apihelper = new ApiHelper_Operate();
        apihelper.Http_Get_Operate_Waring_Total(getActivity(), handler,
                StringHelper.getStringNull(Public_Data.station_operate.getStationNo()));
        Http_Get_Fault_List(tv_time.getTag().toString());
    }

    /**
     * Builds one more entry than the twelve months provided: the "全部" range at index 0, then each
     * month shifted up by one. With 12 months, index 0's value is times[11] + "x" + times[0], and
     * index i holds month i - 1.
     */
    private void initTimeData() {
        String[] items = TimeHelper.getLast12Months_Items();
        String[] times = TimeHelper.getLast12Months_Times();
        show_items = new String[items.length + 1];
        show_times = new String[times.length + 1];
        for (int i = 0; i < show_items.length; i++) {
            if (i == 0) {
                // first entry covers the whole 12-month range as "start x end"
                show_items[i] = "全部";
                show_times[i] = times[items.length - 1] + "x" + times[0];
            } else {
                show_items[i] = items[i - 1];
                show_times[i] = times[i - 1];
            }

        }

    }
}
