/*
 * Shows a paged list of orders requested with orderStatus=4, with pull-to-refresh at the top and
 * load-more at the bottom. Http_Get_Order_List fetches page 1 and Http_Get_Order_List_LoadMore
 * fetches currentPage. Both hand the handler to HttpHelper, and the handler then fills list, turns
 * load-more on or off, and calls Show or ShowEmpty. The fields list, currentPage and SHOW_POSITION
 * are shared by the request methods, the handler and the list callbacks. onResume reads flags in
 * Public_Data to trigger a reload or a station lookup, and the handler writes the chosen station
 * back into Public_Data.
 */
package com.priveno.jv.app.ui.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Emtpy;
import com.priveno.jv.app.data.adapter.Adapter_Order;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

@ContentView(R.layout.fragment_order_list)
public class Fragment_Order_List_Over extends Fragment implements XListView.IXListViewListener {
    View view;

    @ContentWidget(id = R.id.listview_top)
    XListView listview;

    @ContentWidget(click = "onClick")
    ImageView back;

    /**
     * Set in onDestroy together with nulling handler; handleMessage and every delayed runnable
     * check both, so a late reply or timer does not touch the views after destruction.
     */
    private boolean isExitActivity = false;

    private Handler handler;
    private static final int HTTP_GET_ORDER_LIST = 1;
    private static final int CLICK_LOADAGAIN = 2;
    private static final int HTTP_GET_ORDER_LIST_LOADMORE = 3;

    private ArrayList<OdrOrder> list = new ArrayList<OdrOrder>();

    /**
     * 1-based page number. It is reset to 1 on a full reload, raised before each load-more, and
     * lowered again when a load-more fails, so it matches the last page actually shown.
     */
    private int currentPage = 1;
    /**
     * Row index that Show scrolls to. It is 0 after a full reload, and the old list size before a
     * load-more, so the view lands on the first new row: with 10 rows loaded, a load-more sets it
     * to 10.
     */
    private int SHOW_POSITION = 0;
    private static final int PAGE_SIZE = 10;

    /**
     * Lets the first onResume after creation skip the evaluate check, since onCreateView has
     * already started a load.
     */
    private boolean isFirstIn = true;

    public static final int ITEM_CLICK_PAY = 100;
    public static final int ITEM_CLICK_CANCLE_ORDER = 101;
    public static final int ITEM_CLICK_INVOICING = 102;
    public static final int ITEM_CLICK_EXCHAGNE = 103;

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
        isExitActivity = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before acting on it, so one setting causes only one reload.
        if (Public_Data.isPayOk_ExchagneOrder_List) {
            Public_Data.isPayOk_ExchagneOrder_List = false;
            Http_Get_Order_List();
        }
        if (Public_Data.isExchagneAgain) {
            Public_Data.isExchagneAgain = false;
            // The reply arrives on handler; the 1112 case stores the returned station as the
            // selected one.
            new ApiHelper().Http_Get_Station_Detail(getActivity(), handler, Public_Data.changeStationNo);
        }
        if (isFirstIn) {
            isFirstIn = false;
            return;
        }
        // 更新订单状态
        if (getActivity().getIntent().getBooleanExtra("isLogin", true)) {
            if (Public_Data.evaluateOk) {
                Public_Data.evaluateOk = false;
                Http_Get_Order_List();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_order_list, null);
        LogUtil.Log("tt1-safe");
        AnnotationViewFUtils.injectObject(this, getActivity(), this.view);
        // When not logged in, the view is returned with only its injected widgets: no list
        // listeners, no handler and no request.
        if (!getActivity().getIntent().getBooleanExtra("isLogin", true)) {
            return view;
        }

        // initHandler must run before initView, because the request passes the handler field,
        // which would otherwise still be null.
        initXListView();
        initHandler();
        initView();
        return view;
    }

    /**
     * Public entry point that reloads from page 1 and replaces whatever is shown.
     */
    public void refreshData() {
        LogUtil.Log("调用了"+this.getClass().getName()+"refreshData");
        initView();
    }

    private void initView() {
        Http_Get_Order_List();
    }

    private void initXListView() {
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        //添加颜色
        listview.setViewBackgroud(R.color.app_page_bg_f0);
    }


    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {

        handler = new Handler() {

            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Drops messages that arrive after onDestroy.
                if (handler == null || isExitActivity) {
                    return;
                }
                switch (msg.what) {
                    case CLICK_LOADAGAIN:
                        Http_Get_Order_List();
                        break;
                    case HTTP_GET_ORDER_LIST:
                        LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST：" + HandlerHelper.getFlag(msg));
                        // Load-more stays off unless a successful full page turns it back on
                        // below.
                        listview.setPullLoadEnable(false);
                        // Flag 1 carries the parsed list in obj. Flag 2 means no rows. Flag 16
                        // carries an error text under "data" in the bundle. Any other flag only
                        // shows the empty view.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            listview.setPullLoadEnable(false);
                            // Replaces the list outright, dropping any pages loaded earlier.
                            list = (ArrayList<OdrOrder>) msg.obj;
                            LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-" + list.size());
                            // A full page suggests more may exist: 10 rows enable load-more, while
                            // 7 rows disable it.
                            if (list.size() == PAGE_SIZE) {
                                listview.setPullLoadEnable(true);
                            } else {
                                listview.setPullLoadEnable(false);
                            }
                            Show();
                        } else if (HandlerHelper.getFlag(msg) == 2) {
                            LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
                            ShowEmpty();
                        } else {
                            ShowEmpty();
                            if (HandlerHelper.getFlag(msg) == 16) {
                                LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                listview.setPullLoadEnable(true);
                                String errorStr = (String) msg.getData().getString("data");
                                ToastHelper.showCenterToast(getActivity(), errorStr);
                            }
                        }
                        break;
                    case HTTP_GET_ORDER_LIST_LOADMORE:
                        // Clearing this lets onLoadMore accept the next pull. It stays set from
                        // the moment of the request until this reply arrives.
                        listview.isLoading = false;
                        if (HandlerHelper.getFlag(msg) == 1) {
                            LogUtil.Log("新增-刷新-加载更多-ok");
                            ArrayList<OdrOrder> list1 = (ArrayList<OdrOrder>) msg.obj;
                            // Appends to the same list. Show then rebuilds the adapter over all
                            // rows and scrolls to SHOW_POSITION.
                            list.addAll(list1);
                            if (list1.size() == PAGE_SIZE) {
                                listview.setPullLoadEnable(true);
                            } else {
                                LogUtil.Log("新增-刷新-加载更多-不可用-");
                                listview.setPullLoadEnable(false);
                            }
                            LogUtil.Log("新增-刷新-加载更多-数量-" + list.size());
                            Show();
                        } else {
                            // Rolls back the page raised in onLoadMore, so the next pull asks for
                            // the same page again: if page 2 fails, currentPage returns to 1 and
                            // the next load-more requests 2.
                            currentPage--;
                            if (HandlerHelper.getFlag(msg) == 2) {
                                LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
                                listview.setPullLoadEnable(false);
                            } else if (HandlerHelper.getFlag(msg) == 16) {
                                LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                listview.setPullLoadEnable(true);
                                String errorStr = (String) msg.getData().getString("data");
                                ToastHelper.showCenterToast(getActivity(), errorStr);
                            }
                        }
                        break;
                    // On success, stores the station's coordinates and number as the selected
                    // station. If mainHandler is set, it also sends the station number to it with
                    // code 1.
                    case 1112:
                        // 站点详情返回
                        if (HandlerHelper.getFlag(msg) == 1) {
                            Station sta = (Station) msg.obj;
                            Public_Data.Select_Station_Latitude = sta.getLatitude();
                            Public_Data.Select_Station_Longtude = sta.getLongitude();
                            Public_Data.Has_Select_Station = true;
                            Public_Data.Select_Station_No = sta.getStationNo();
                            if (Public_Data.mainHandler != null) {
                                HandlerHelper.sendData(Public_Data.mainHandler, 1, sta.getStationNo());
                            }
                        }
                        break;
                    case ITEM_CLICK_PAY:
                        // Passes the "data" string from the message straight to the pay screen.
                        IntentHelper.sendToPay(getActivity(), msg.getData().getString("data"));
                        break;
                    case ITEM_CLICK_INVOICING:
                        ToastHelper.showCenterToast(getActivity(), "申请开票");
                        break;
                    case ITEM_CLICK_EXCHAGNE:
                        // The row index arrives as a string under "data". Indices outside list are
                        // ignored. Otherwise the station detail for that order is requested, and
                        // its reply is handled in the 1112 case.
                        int position = Integer.parseInt((String) msg.getData().getString("data"));
                        if (position < 0 || position >= list.size()) {
                            break;
                        }
                        new ApiHelper().Http_Get_Station_Detail(getActivity(), handler, list.get(position).getStationNo());
                    default:
                        break;
                }
            }

        };
    }

    @SuppressWarnings("unchecked")
    private void Http_Get_Order_List() {
        LogUtil.Log("新增-刷新-加载数据");
        currentPage = 1;
        SHOW_POSITION = 0;
        LogUtil.Log("新增-刷新-显示-" + SHOW_POSITION);
        // Always asks for page 1. currentPage and SHOW_POSITION are reset first so later
        // load-mores count from here.
        String request = "api/app/order/list" + "?page=" + currentPage + "&size=" + PAGE_SIZE + "&orderStatus=4";
        // The reply is parsed into a list of OdrOrder through the TypeReference and posted to
        // handler as HTTP_GET_ORDER_LIST.
        new HttpHelper().initData(3, getActivity(), request, null, null, handler, HTTP_GET_ORDER_LIST, 5, new TypeReference<ArrayList<OdrOrder>>() {
        });
    }

    @SuppressWarnings("unchecked")
    private void Http_Get_Order_List_LoadMore() {
        // Records the row count before the append, so Show can scroll to the first new row.
        SHOW_POSITION = list.size();
        LogUtil.Log("新增-刷新-显示-" + SHOW_POSITION);
        String request = "api/app/order/list" + "?page=" + currentPage + "&size=" + PAGE_SIZE + "&orderStatus=4";
        new HttpHelper().initData(3, getActivity(), request, null, null, handler, HTTP_GET_ORDER_LIST_LOADMORE, 5, new TypeReference<ArrayList<OdrOrder>>() {
        });
    }

    private void Show() {
        listview.setVisibility(View.VISIBLE);
        // A new adapter over the whole list is built on every call. The adapter receives the
        // handler, so item actions can be posted back as messages.
        Adapter_Order adapter = new Adapter_Order(getActivity(), list, handler);
        listview.setAdapter(adapter);
        LogUtil.Log("加载情况：e");
        listview.setSelection(SHOW_POSITION);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.Log("position" + position);
                // Taps are ignored while this flag is set; onRefresh sets it when a refresh
                // starts.
                if (listview.isRefreshing_viewscroll) {
                    LogUtil.Log("isRefreshing_viewscroll-点击-true");
                    return;
                }
                if (null != list && list.size() != 0) {
                    // 列表头部占一个位置
                    Public_Data.orderDetail = list.get(position - 1);
                    if (list.get(position - 1).getAppOrderStatus() == 1) {
                        IntentHelper.startActivity(getActivity(), Activity_Order_Detail_Start.class);
                    } else {
                        IntentHelper.startActivity(getActivity(), Activity_Order_Detail.class);
                    }
                }

            }
        });
        LogUtil.Log("加载情况：g");
    }

    private void ShowEmpty() {
        listview.setVisibility(View.VISIBLE);
        // Replaces the order adapter with a placeholder, and the list view stays visible.
        Adapter_Emtpy adapter = new Adapter_Emtpy(getActivity());
        listview.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        if (handler == null || isExitActivity) {
            return;
        }
        // Without a network, no request is sent; the header is only closed after 500 ms.
        if (!NetworkHelper.isNetworkAvailable(getActivity())) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (handler == null || isExitActivity) {
                        return;
                    }
                    listview.stopHeaderRefresh();
                }
            }, 500);
            return;
        }

        // isRefreshing blocks overlapping refreshes until the delayed runnable clears it.
        if (!listview.isRefreshing) {
            LogUtil.Log("listview_刷新_开始");
            list = new ArrayList<OdrOrder>();
            currentPage = 1;
            listview.isRefreshing = true;
            listview.isRefreshing_viewscroll = true;
            listview.startDetectFlush();
            // After 500 ms the page-1 request is sent and the header is closed right away, without
            // waiting for the reply.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (handler == null || isExitActivity) {
                        return;
                    }
                    Http_Get_Order_List();
                    listview.stopHeaderRefresh();
                    listview.isRefreshing = false;
                }
            }, 500);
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
        // isLoading blocks a second load-more until the reply of this one has arrived, so
        // currentPage is incremented only once per request.
        if (!listview.isLoading) {
            LogUtil.Log("listview_刷新_开始");
            currentPage++;
            LogUtil.Log("订单---------onLoadMore页数---" + currentPage);
            listview.isLoading = true;
            // After 600 ms the footer is closed and the request goes out. isLoading remains set
            // until the HTTP_GET_ORDER_LIST_LOADMORE reply clears it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (handler == null || isExitActivity) {
                        return;
                    }
                    listview.stopLoadMore();
                    Http_Get_Order_List_LoadMore();
                }
            }, 600);
        }
    }

}
