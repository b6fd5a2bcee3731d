/*
 * Shows an operator's orders for the currently operated station in three titled sections: orders
 * waiting for a swap or charge, orders in progress, and finished orders awaiting payment.
 * onCreateView injects the views, sets up the pull-to-refresh list and the Handler, then shows a
 * loading dialog and sends the request. The HTTP reply arrives as an HTTP_GET_ORDER_LIST message,
 * and its handler flattens the response into one row list and binds a fresh adapter.
 * Pull-to-refresh and the public Flush method re-run the same request. On destroy the Handler is
 * nulled and isExitActivity is set, and every message and delayed task checks both before touching
 * views.
 */
package com.priveno.jv.app.ui.operate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Emtpy;
import com.priveno.jv.app.data.adapter.Adapter_Order_Operate_New;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.OperateOrderNew;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.XListView;

import java.util.ArrayList;

/**
 * 类描述：运营端 - 订单 - 订单列表（新）
 */
public class Fragment_Operate_Order_List_New extends Fragment implements XListView.IXListViewListener {

    /**
     * Passed to HttpHelper for replies and to each list adapter; set to null in onDestroy so late
     * callbacks return early.
     */
    private Handler handler;
    View view;

    /* 是否退出 */
    private boolean isExitActivity = false;
    /* 刷新 */
    @ContentWidget(id = R.id.listview)
    XListView listview;
    /* Data */
    private ArrayList<OdrOrder> list = new ArrayList<>();
    /**
     * Reset to 1 by every request and refresh; the request URL carries no page parameter, so the
     * whole list comes back in one response.
     */
    private int currentPage = 1;//当前页
    /**
     * Row that Show scrolls to after binding a new adapter; Http_Get_Order_List resets it to 0, so
     * each reload starts at the top.
     */
    private int SHOW_POSITION = 0;//显示位置
    private boolean isFirstIn = true;//是否第一次加载
    /* 常量 */
    private static final int PAGE_SIZE = 10;                           /* 页长 */
    /* 标志位 */
    private static final int HTTP_GET_ORDER_LIST = 1;                  /* 网络访问 - 订单列表 */
    /**
     * Passed to HttpHelper together with HTTP_GET_ORDER_LIST; when this message arrives the
     * handler simply repeats the request.
     */
    private static final int CLICK_LOADAGAIN = 2;                      /* 加载失败 */

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the handler and setting the exit flag lets pending postDelayed runnables and
        // HTTP replies see that the fragment is gone and return without touching views.
        handler = null;
        isExitActivity = true;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The order of the steps below matters: views must be injected before initXListView uses
        // listview, and the Handler must exist before initView starts the request, because the
        // request is handed that handler for its reply.
        view = inflater.inflate(R.layout.fragment_operate_order_list_new, null);

        SystemUtil.out("tt1-safe");

        /* 注入 */
        AnnotationViewFUtils.injectObject(this, getActivity(), view);

        /* 设置刷新 */
        initXListView();

        /* Handler */
        initHandler();

        /* 初始化视图 */
        initView();

        return view;
    }

    /* 初始化视图 */
    private void initView() {

        /* 显示加载中 */
        SubmitDialog.showSubmitDialog(getActivity());

        /* 网络访问获取订单列表 */
        Http_Get_Order_List();
    }

    /* 设置刷新 */
    private void initXListView() {
        // The fragment itself receives onRefresh and onLoadMore; only pull-to-refresh is enabled
        // here, and load-more stays off unless a query-failed reply turns it on.
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        listview.setViewBackgroud(R.color.app_page_bg_f2f3f5);
        listview.setImageColor();
    }

    @SuppressWarnings("unused")
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            default:
                break;
        }
    }

    /* Handler */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages queued before onDestroy may still be delivered, so they are dropped
                // here once the fragment is exiting.
                if (handler == null || isExitActivity) {
                    return;
                }
                switch (msg.what) {
                    case HTTP_GET_ORDER_LIST:
                        SystemUtil.out("新增-刷新-HTTP_GET_ORDER_LIST：" + HandlerHelper.getFlag(msg));
                        /* 关闭加载中 */
                        SubmitDialog.closeSubmitDialog();
                        /* 重置标志 */
                        listview.setPullLoadEnable(false);
                        // HandlerHelper flag 1 means data arrived, 2 means an empty result, and
                        // anything else is a failure; 16 is the query-failed case, whose text
                        // arrives in the bundle under "data" and is shown as a toast.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            /* 成功 */
                            listview.setPullLoadEnable(false);
                            OperateOrderNew operateOrderNew = (OperateOrderNew) msg.obj;
                            // Replaces the field with a flattened list of section titles and
                            // orders, which Show then hands to a new adapter.
                            list = getOrderList(operateOrderNew);
                            Show();
                        } else if (HandlerHelper.getFlag(msg) == 2) {
                            /* 无数据 */
                            SystemUtil.out("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
                            if (currentPage == 1) {
                            }
                            // Empty and failed replies both swap in the empty adapter, so
                            // previously shown orders disappear.
                            ShowEmpty();
                        } else {
                            if (currentPage == 1) {
                            }
                            ShowEmpty();
                            /* 查询失败 */
                            if (HandlerHelper.getFlag(msg) == 16) {
                                SystemUtil.out("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                // Only the query-failed branch turns load-more on; every other
                                // path leaves it off as reset above.
                                listview.setPullLoadEnable(true);
                                String data = msg.getData().getString("data");
                                ToastHelper.showToastShort(getActivity(), data);
                            }
                        }
                        break;
                    case CLICK_LOADAGAIN:
                        Http_Get_Order_List();
                        break;
                    // Message 1112 with flag 1 carries a Station in msg.obj; its coordinates and
                    // number are stored in the shared Public_Data fields and, when a main handler
                    // is registered, the station number is forwarded to it with flag 1.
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
                }
            }
        };
    }

    /**
     * 方法描述：网络访问 - 获取订单列表
     */
    private void Http_Get_Order_List() {
        /* Data */
        SystemUtil.out("新增-刷新-加载数据");
        // Every request is a full reload: the page counter and scroll position go back to the
        // start before the URL is built.
        currentPage = 1;
        SHOW_POSITION = 0;
        SystemUtil.out("新增-刷新-显示-" + SHOW_POSITION);
        // Dereferences Public_Data.station_operate, so an operated station must be set before this
        // fragment loads.
        String action = "api/app/optOrder/newOrder?stationNo=" + StringHelper.getStringNull(Public_Data.station_operate.getStationNo());
        /* Http */
        new HttpHelper().initData(3, getActivity(), action, null, null, handler, HTTP_GET_ORDER_LIST, CLICK_LOADAGAIN, new TypeReference<OperateOrderNew>() {
        });
    }

    /**
     * 方法描述：根据数据 - 显示列表
     */
    private void Show() {

        listview.setVisibility(View.VISIBLE);

        /* Adapter */
        Adapter_Order_Operate_New adapter = new Adapter_Order_Operate_New(getActivity(), list, handler);
        // A new adapter is built for every result rather than updating an existing one, so
        // setSelection must follow setAdapter to restore SHOW_POSITION.
        listview.setAdapter(adapter);
        SystemUtil.out("加载情况：e");
        listview.setSelection(SHOW_POSITION);
        SystemUtil.out("加载情况：g");
    }

    /**
     * 方法描述：根据数据 - 显示空列表
     */
    private void ShowEmpty() {

        listview.setVisibility(View.VISIBLE);

        /* Adapter */
        Adapter_Emtpy adapter = new Adapter_Emtpy(getActivity());
        // Adapter_Emtpy takes no data, so the empty and failure paths show the same view whatever
        // the cause.
        listview.setAdapter(adapter);
    }

    /**
     * 方法描述：刷新接口实现方法
     */
    @Override
    public void onRefresh() {
        if (handler == null || isExitActivity) {
            return;
        }
        // Without a network no request is sent; the pulled header is just closed after 500 ms.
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
        } else {
            // isRefreshing stops a second pull from starting another request while one is pending;
            // it is cleared in the delayed runnable once the reload has been sent.
            if (!listview.isRefreshing) {
                SystemUtil.out("listview_刷新_开始");
                /* Data */
                list = new ArrayList<>();
                currentPage = 1;
                /* isRefreshing - 正在刷新标志 */
                listview.isRefreshing = true;
                listview.isRefreshing_viewscroll = true;
                listview.startDetectFlush();
                // After the 500 ms delay the runnable re-checks the exit state, since the fragment
                // may have been destroyed meanwhile, then sends the request and closes the header;
                // the list is redrawn only when the HTTP reply arrives.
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
                SystemUtil.out("listview_刷新_结束");
            }
        }
    }

    /**
     * 方法描述：获取加载更多接口实现方法
     */
    @Override
    public void onLoadMore() {
        if (handler == null || isExitActivity) {
            return;
        }
        SystemUtil.out("订单------------加载");
    }

    /**
     * 订单列表
     *
     * @param operateOrderNew
     * @return
     */
    private ArrayList<OdrOrder> getOrderList(OperateOrderNew operateOrderNew) {
        // Builds the adapter's rows: for each of the three groups, a header row with titleType 1,
        // then either the group's orders or one placeholder row with titleType 2 reading "no
        // data". Example: 2 waiting, 0 in progress and 1 awaiting payment give 1+2, 1+1 and 1+1,
        // so 7 rows; the result always has at least 6 rows.
        ArrayList<OdrOrder> list_all = new ArrayList<>();

        /* 待换电订单*/
        ArrayList<OdrOrder> list_wait = getOrderListByType(operateOrderNew, 1);

        /* 待换电（充电）订单-标题 */
        OdrOrder order_1 = new OdrOrder();
        // stationType 0 selects swap wording and any other value selects charge wording; the same
        // choice is made for all three headers.
        order_1.setTitleName(Public_Data.stationType == 0 ? "已下单待换电订单" : "已下单待充电订单");
        order_1.setTitleType(1);
        list_all.add(order_1);
        if (list_wait.size() != 0) {
            list_all.addAll(list_wait);
        } else {
            /* 添加空数据提醒 */
            OdrOrder order = new OdrOrder();
            order.setTitleName("暂无数据");
            order.setTitleType(2);
            list_all.add(order);
        }

        /* 换电中*/
        ArrayList<OdrOrder> list_ing = getOrderListByType(operateOrderNew, 2);

        /* 换电（充电）中-标题 */
        OdrOrder order_2 = new OdrOrder();
        order_2.setTitleName(Public_Data.stationType == 0 ? "换电中订单" : "充电中订单");
        order_2.setTitleType(1);
        list_all.add(order_2);
        if (list_ing.size() != 0) {
            list_all.addAll(list_ing);
        } else {
            /* 添加空数据提醒 */
            OdrOrder order = new OdrOrder();
            order.setTitleName("暂无数据");
            order.setTitleType(2);
            list_all.add(order);
        }

        /* 待支付订单*/
        ArrayList<OdrOrder> list_pay = getOrderListByType(operateOrderNew, 3);

        /* 换电（充电）待支付-标题 */
        OdrOrder order_3 = new OdrOrder();
        order_3.setTitleName(Public_Data.stationType == 0 ? "已完成换电待支付订单" : "已完成充电待支付订单");
        order_3.setTitleType(1);
        list_all.add(order_3);
        if (list_pay.size() != 0) {
            list_all.addAll(list_pay);
        } else {
            /* 添加空数据提醒 */
            OdrOrder order = new OdrOrder();
            order.setTitleName("暂无数据");
            order.setTitleType(2);
            list_all.add(order);
        }

        return list_all;
    }

    /**
     * Maps status 1, 2 and 3 to the response's waiting, in-progress and awaiting-payment lists; a
     * null response, an empty list or any other status yields a new empty list.
     */
    private ArrayList<OdrOrder> getOrderListByType(OperateOrderNew operateOrderNew, int status) {
        ArrayList<OdrOrder> orderArrayList = new ArrayList<>();
        if (operateOrderNew != null) {

            if (status == 1 && operateOrderNew.getWaitForSwapOrders().size() > 0) {
                orderArrayList = operateOrderNew.getWaitForSwapOrders();
            }
            if (status == 2 && operateOrderNew.getSwappingOrders().size() > 0) {
                orderArrayList = operateOrderNew.getSwappingOrders();
            }
            if (status == 3 && operateOrderNew.getWaitForPayOrders().size() > 0) {
                orderArrayList = operateOrderNew.getWaitForPayOrders();
            }

        }

        return orderArrayList;
    }

    /**
     * Public entry for reloading from outside the fragment; unlike initView it opens no loading
     * dialog, though the reply handler still calls closeSubmitDialog.
     */
    public void Flush() {
        Http_Get_Order_List();
    }
}
