/*
 * Shows a station's unpaid orders for a chosen month or for the whole last-year span in a
 * pull-to-refresh list, with an order count and a kWh total above it. Page one comes from
 * ApiHelper_Operate and replaces the list, totals and adapter. Later pages are built here as a URL
 * for HttpHelper and appended. Both replies land in one Handler, keyed by msg.what and by a flag
 * (1 success, 2 empty, 16 failure with a server message). Requests are sent only after an
 * exchange-station check. The time picker's tag in tv_time decides the date range of every
 * request.
 */
package com.priveno.jv.app.ui.operate.order;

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

/**
 * Set as the XListView listener, so pull-down calls onRefresh and pull-up calls onLoadMore.
 */
public class Fragment_Operate_Order_List_Waitforpay extends Fragment implements XListView.IXListViewListener {
    /**
     * HttpHelper replies to a load-more request with this value as msg.what.
     */
    private static final int HTTP_GET_ORDER_LIST_LOADMORE = 3;    //加载更多
    /**
     * On this message the handler requests page one again for the current time tag.
     */
    public static final int Select_Time=104;
    @ContentWidget(id = R.id.listview_top)
    XListView listview;

    @ContentWidget(id = R.id.orderCount)
    TextView orderCount;
    @ContentWidget(id = R.id.orderAmount)
    TextView orderAmount;

    @ContentWidget(id = R.id.static_title)
    TextView static_title;

    
    @ContentWidget(id = R.id.tv_time)
    TextView tv_time;
    @ContentWidget(click = "onClick")
    LinearLayout lin_time;
    View view;
    /**
     * Set in onDestroyView and checked by the handler and by every delayed runnable, so late
     * replies don't touch views of a destroyed fragment.
     */
    private boolean isExitActivity = false;
    private Handler handler;
    /**
     * The rows shown by the current order adapter; page one replaces it and load-more appends to
     * it.
     */
    private ArrayList<OdrOrder> list = new ArrayList<OdrOrder>();
    /**
     * Picker labels; index 0 is the all-months entry and each later index matches the same index
     * in show_times.
     */
    String[] show_items;
    /**
     * Request ranges stored as the tv_time tag, either one month or two months joined by "x".
     */
    String[] show_times;
    private Adapter_Station_Battery_Order_History adapter;
    /**
     * The page number sent with load-more; raised before each request and lowered again when that
     * request fails.
     */
    private int currentPage = 1;
    private static final int PAGE_SIZE = 10;
    private boolean isFirstIn = true;

    /**
     * Starts at 1, the first month after the all entry at 0, and gives the picker its initial
     * selection.
     */
    private int selectOrderTimePosition=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_station_order_list_waitforpay, null);
        // The annotated fields are null until this injection, so it must run before initXListView
        // and initView use them.
        AnnotationViewFUtils.injectObject(this, getActivity(), view);
        initXListView();
        isExitActivity = false;
        // The handler must exist before initView, which may send the first request with it.
        initHandler();
        initView();
        initTimeData();

        return view;
    }

    @Override
    public void onDestroyView() {
        isExitActivity = true;
        if (handler != null) {
            // Drops pending replies and the delayed stop-animation runnables queued on this
            // handler.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    private void initXListView() {
        listview.setXListViewListener(this);
        // Enabled here, then set again from the size of each reply.
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        listview.setViewBackgroud(R.color.app_page_bg_f2f3f5);
        listview.setVisibility(View.VISIBLE);
    }

    /**
     * Wired to lin_time through its ContentWidget click attribute.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_time:
                LogUtil.Log("选择时间-a");
                initPickerView(show_items,selectOrderTimePosition);
                break;
        }
    }

    /**
     * Builds a one-level options picker over the given labels with the given index preselected.
     */
    private void initPickerView(String[] array, int selectOrderTime) {
        int color_bt = ContextCompat.getColor(getActivity() ,R.color.colorPrimary);
        int color_cancel = ContextCompat.getColor(getActivity() ,R.color.page_text_select);
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity() ,new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = show_items[options1];
                LogUtil.Log("选中数据：" + options1 + option2 + options3);
                // The shown label and the tag come from the same index, so the label always
                // matches the range sent to the server.
                tv_time.setText(tx);
                tv_time.setTag(show_times[options1]);
                selectOrderTimePosition=options1;
                
                // Triggers the list's autoRefresh so the orders are fetched again for the new tag.
                listview.autoRefresh();
            }
        }).setTitleText("").setContentTextSize(18)//设置滚轮文字大小
                .setDividerColor(Color.GRAY)//设置分割线的颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setTitleBgColor(Color.WHITE)
                .setCancelColor(color_cancel)
                .setSubmitColor(color_bt)
                .setTextColorCenter(Color.BLACK)
                .setSelectOptions(selectOrderTime)
                .build();

        pvOptions.setPicker(Arrays.asList(array));//一级选择器
        pvOptions.show();
    }
    
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Replies can arrive after the view is gone; this stops them from writing to views
                // or adapters.
                if (handler == null || isExitActivity) {
                    return;
                }
                switch (msg.what) {
                    case HTTP_GET_ORDER_LIST_LOADMORE:
                        // Flag 1 means the next page arrived.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            LogUtil.Log("新增-刷新-加载更多-ok");
                            // The footer animation stops after 300 ms, even when the page turns
                            // out empty and the handler returns early.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (handler == null || isExitActivity) {
                                        return;
                                    }
                                    listview.stopLoadMore();
                                    listview.isLoading = false;
                                }
                            }, 300);
                            
                            OperateOrderData data = (OperateOrderData) msg.obj;
                            OperateOrderData_Content orderContent=data.getOrderList();
                            
                            // An empty page leaves the list and the pull-to-load state as they
                            // are.
                            if (orderContent == null || orderContent.getContent() == null || orderContent.getContent().size() <= 0) {
                                return ;
                            }
                            
                            ArrayList<OdrOrder> temp = orderContent.getContent();
                            if (temp != null) {
                                // Appends to the same list object that page one passed to the
                                // adapter constructor, then notifies that adapter.
                                list.addAll(temp);
                                // A full page means more may follow: 10 rows keep pull-to-load on,
                                // while 7 rows turn it off.
                                if (temp.size() == PAGE_SIZE) {
                                    listview.setPullLoadEnable(true);
                                } else {
                                    LogUtil.Log("新增-刷新-加载更多-不可用-");
                                    listview.setPullLoadEnable(false);
                                }
                                LogUtil.Log("新增-刷新-加载更多-数量-" + list.size());
                                adapter.notifyDataSetChanged();
                            }                            
                        } else {
                            // The failed page wasn't loaded, so the counter goes back and the next
                            // pull asks for the same page.
                            currentPage--;
                            listview.stopLoadMore();
                            listview.isLoading = false;
                            // Flag 2 means no more rows, so pull-to-load is turned off.
                            if (HandlerHelper.getFlag(msg) == 2) {
                                LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
                                listview.setPullLoadEnable(false);
                            } else if (HandlerHelper.getFlag(msg) == 16) {
                                LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                listview.setPullLoadEnable(true);
                                String data = msg.getData().getString("data");
                                ToastHelper.showCenterToast(getActivity() , data);
                            }
                        }
                        break;
                    case Select_Time:
                        if (isExchagneStation()) {
                            // Passes this handler, so the reply arrives as the first-page message
                            // below.
                            new ApiHelper_Operate().Http_Get_Station_Order_List_noPay(getActivity() , this, StringHelper.getStringNull(Public_Data.station_operate.getStationNo()), tv_time.getTag().toString());
                        }
                        break;
                    // The reply code of the first-page request made by ApiHelper_Operate;
                    // it replaces the whole list and the totals.
                    case ApiHelper_Operate.Http_Get_Station_Order_List_noPay:
                        LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST：" + HandlerHelper.getFlag(msg));
                        // The header animation is stopped after 300 ms, whatever the reply flag.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (handler == null || isExitActivity) {
                                    return;
                                }
                                listview.stopHeaderRefresh();
                                listview.isRefreshing = false;
                            }
                        }, 300);

                        // Off by default; only a full first page turns it back on below.
                        listview.setPullLoadEnable(false);
                        if (HandlerHelper.getFlag(msg) == 1) {
                            listview.setPullLoadEnable(false);
                            OperateOrderData data = (OperateOrderData) msg.obj;
                            // The totals are set before the list check, so they show even when the
                            // list is empty.
                            orderCount.setText(StringHelper.getIntegerNull(data.getOrderCount()).toString());
                            // Two decimals plus the unit, so a quantity of 3.5 reads "3.50kWh".
                            String amount = String.format("%.2fkWh", data.getChangeQuantity().floatValue());
                            orderAmount.setText(amount);

                            OperateOrderData_Content orderContent = data.getOrderList();
                            if (orderContent == null || orderContent.getContent() == null || orderContent.getContent().size() <= 0) {
                                ShowEmpty();
                                return;
                            }
                            if (orderContent.getContent().size() > 0) {
                                // Takes the reply's list as the new backing list, dropping any
                                // earlier pages.
                                list = orderContent.getContent();
                                LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-" + list.size());
                                if (list.size() == PAGE_SIZE) {
                                    listview.setPullLoadEnable(true);
                                } else {
                                    listview.setPullLoadEnable(false);
                                }
                                // A new adapter is needed because ShowEmpty may have replaced the
                                // previous one with the empty adapter.
                                adapter = new Adapter_Station_Battery_Order_History(getActivity() , list, handler, 3);
                                listview.setAdapter(adapter);
                                return;
                            }
                            ShowEmpty();
                            return;
                        } else if (HandlerHelper.getFlag(msg) == 2) {
                            LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
                            int page=currentPage;
                            ShowEmpty();
                            return;
                        } else {
                            // Any other flag also shows the empty view first.
                            ShowEmpty();
                            // A flag of 16 shows the server message as a toast; pull-to-load
                            // stays off and a new pull-to-refresh retries.
                            if (HandlerHelper.getFlag(msg) == 16) {
                                LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                listview.setPullLoadEnable(false);
                                String data = msg.getData().getString("data");
                                ToastHelper.showCenterToast(getActivity() , data);
                                return;
                            }
                            return;
                        }
                }
            }
        };

    }

    /**
     * 加载更多
     */
    private void Http_Get_Order_List_LoadMore(String time) {
        // A tag holding "x" is a span "startxend" whose end month sets the end date; a plain month
        // tag is used for both ends.
        String startM;
        if (time.contains("x")) {
            String[] times=time.split("x");
            startM=times[0];
            time=times[1];
        } else {
            startM=time;
        }
        
        // The end day of the end month is worked out by TimeHelper from that month's value.
        String endM=TimeHelper.getEndDayTimeForYearMonth(time);

        // The range runs from day 01 at 00:00:00 of the start month to the end day at 24:00:00,
        // with the space encoded as %20.
        String url = "api/app/optOrder/noPayOrder?stationNo=" + Public_Data.station_operate.getStationNo()
                + "&page=" + currentPage
                + "&size=" + PAGE_SIZE
                + "&startDate=" + startM+"-01%2000:00:00"
                + "&endDate=" + endM+ "%2024:00:00" ;

        // The reply is parsed into OperateOrderData and sent to the handler as
        // HTTP_GET_ORDER_LIST_LOADMORE.
        new HttpHelper().initData(3, getActivity() , url, null, null, handler, HTTP_GET_ORDER_LIST_LOADMORE, 2, new TypeReference<OperateOrderData>() {
        });
    }

  

    /**
     * Swaps the placeholder adapter into the list; the order adapter is then no longer attached to
     * the view.
     */
    private void ShowEmpty() {
        listview.setVisibility(View.VISIBLE);
        Adapter_Emtpy_Operate emtpyadapter = new Adapter_Emtpy_Operate(getActivity());
        listview.setAdapter(emtpyadapter);
    }

    /**
     * The pull-down handler, also reached through autoRefresh from the picker and from Flush.
     */
    @Override
    public void onRefresh() {
        if (handler == null || isExitActivity) {
            return;
        }
        // With no network, only the header animation is stopped, after 500 ms, and no request is
        // sent.
        if (!NetworkHelper.isNetworkAvailable(getActivity())) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (handler == null || isExitActivity) {
                        return;
                    }
                    listview.stopHeaderRefresh();
                }
            }, 500);
            return;
        }
        // The isRefreshing flag stops a second refresh from starting while one is still running.
        if (!listview.isRefreshing) {
            LogUtil.Log("listview_刷新_开始");
            // Resets the paging state; page one then comes from ApiHelper_Operate, not from the
            // load-more URL.
            list = new ArrayList<OdrOrder>();
            currentPage = 1;
            listview.isRefreshing = true;
            listview.isRefreshing_viewscroll = true;
            listview.startDetectFlush();
            // Stations that fail the check get no request, so the refresh state is cleared right
            // away.
            if (isExchagneStation()) {
                new ApiHelper_Operate().Http_Get_Station_Order_List_noPay(getActivity() , handler, StringHelper.getStringNull(Public_Data.station_operate.getStationNo()), tv_time.getTag().toString());
            } else {
                listview.stopHeaderRefresh();
                listview.isRefreshing = false;
            }
        } else {
            LogUtil.Log("listview_刷新_结束");
        }
    }

    @Override
    public void onLoadMore() {
        if (handler == null || isExitActivity) {
            return;
        }
        LogUtil.Log("订单------------加载");
        // The isLoading flag stops overlapping page requests, since each one moves currentPage.
        if (!listview.isLoading) {
            LogUtil.Log("listview_刷新_开始");
            // Raised before the request, so the URL asks for the next page; the handler lowers it
            // again on failure.
            currentPage++;
            LogUtil.Log("订单---------onLoadMore页数---" + currentPage);
            listview.isLoading = true;
            if (isExchagneStation()) {
                Http_Get_Order_List_LoadMore(tv_time.getTag().toString());
            } else {
                listview.stopLoadMore();
                listview.isLoading = false;
            }
        }
    }

    /**
     * Reloads the list, as after the selected station changes.
     */
    public void Flush() {
        LogUtil.Log("切换电站-2y");
        listview.autoRefresh();
    }

    /**
     * Builds the picker arrays: entry 0 is the all span, and entries 1..n copy the twelve month
     * labels and values shifted by one.
     */
    private void initTimeData() {
        String[] times = TimeHelper.getLast12Months_Items();
        String[] items2 = TimeHelper.getLast12Months_Times();
        show_items=new String[times.length + 1];
        show_times=new String[items2.length + 1];

        for (int j = 0; j < show_items.length; j++) {
            if (j == 0) {
                show_items[j] = "全部";
                // The span runs from the last month value to the first, joined by "x", and
                // Http_Get_Order_List_LoadMore splits it at that "x".
                show_times[j]=items2[times.length -1]+"x"+items2[0];
            } else {
                int kk = j - 1;
                show_items[j] = times[kk];
                show_times[j]=items2[kk];
            }
        }

    }

    /**
     * Sets the bold fonts, sets the current month as the label and tag, then requests page one for
     * that month.
     */
    private void initView() {
        TypefaceHelper.setTypefaceBolder(getContext(), static_title);
        TypefaceHelper.setTypefaceBolder(getContext(), tv_time);
        TypefaceHelper.setTypefaceBolder(getContext(), orderCount);
        TypefaceHelper.setTypefaceBolder(getContext(), orderAmount);

        // The label and tag come from two TimeHelper formats of the same current month.
        tv_time.setText(TimeHelper.getNowTime_YM());
        tv_time.setTag(TimeHelper.getNowTime_YM_Str());

        if (isExchagneStation()) {
            new ApiHelper_Operate().Http_Get_Station_Order_List_noPay(getActivity() , handler, StringHelper.getStringNull(Public_Data.station_operate.getStationNo()), TimeHelper.getNowTime_YM_Str());
        }
    }

    /**
     * True only when a station is selected and its type, read through getIntegerNull, isn't 2;
     * callers skip the request otherwise.
     */
    private boolean isExchagneStation() {
        return Public_Data.station_operate != null
                && StringHelper.getIntegerNull(Public_Data.station_operate.getType()).intValue() != 2;
    }
}
