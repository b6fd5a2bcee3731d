/*
 * Shows a paged list of orders in an XListView, ten orders per request, unless the launching
 * intent's isLogin extra is false. Requests go out through HttpHelper with the fragment's Handler,
 * and each reply returns as a Message whose what code picks a branch in initHandler. A first page
 * replaces list, a later page is appended to it, and a failed request shows the empty adapter or
 * rolls the page number back. Show rebuilds the adapter over list after each success, and a tap
 * opens one of two detail screens. currentPage, SHOW_POSITION and list are shared between the
 * request builders and the handler, and Public_Data carries station and reload flags to and from
 * other screens.
 */
package com.priveno.jv.app.ui.order;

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
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

@ContentView(R.layout.fragment_order_list)
public class Fragment_Order_List extends Fragment implements XListView.IXListViewListener {

    /**
     * Handler what codes: 1 and 3 tag the replies to first-page and next-page requests, and 2
     * makes the handler request the first page again.
     */
    private final static int HTTP_GET_ORDER_LIST = 1;
    private final static int CLICK_LOADAGAIN = 2;
    private final static int HTTP_GET_ORDER_LIST_LOADMORE = 3;
    /**
     * Set only in onDestroy; every handler branch and delayed runnable checks it so that late
     * replies and timers do nothing.
     */
    private boolean isExitActivity = false;

    @ContentWidget(click = "onClick")
    ImageView back;

    @ContentWidget(id = R.id.listview_top)
    XListView listview;

    private Handler handler;

    View view;
    private Handler mainHandler;
    private ArrayList<OdrOrder> list = new ArrayList<OdrOrder>();
    private final static int PAGE_SIZE = 10;
    /**
     * One-based page number: raised in onLoadMore before the request, lowered again if that page
     * fails, and reset to 1 by a full reload.
     */
    private int currentPage = 1;
    /**
     * Row that Show scrolls to: 0 for a fresh load, or the old list size when a page is appended.
     */
    private int SHOW_POSITION = 0;
    /**
     * Zero adds no status filter to the request URL.
     */
    private int orderStatus;
    // 申请开票
    public final static int ITEM_CLICK_INVOICING = 102;
    // 去支付
    public final static int ITEM_CLICK_PAY = 100;
    // 站点跳转
    public final static int ITEM_CLICK_EXCHAGNE = 103;
    /**
     * Skips the reload on the first onResume, because onCreateView has already requested the first
     * page.
     */
    private boolean isFirstIn = true;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another screen asked for a station change, so its station number is passed on to the
        // main handler with what 1, as the station-detail reply does.
        if (Public_Data.isExchagneAgain) {
            Public_Data.isExchagneAgain = false;
            if (Public_Data.mainHandler != null) {
                // 更新当前站点
                HandlerHelper.sendData(Public_Data.mainHandler, 1,
                        Public_Data.changeStationNo);
            }
        }
        if (isFirstIn) {
            isFirstIn = false;
            return;
        }
        // A missing extra counts as logged in, the same default onCreateView uses.
        boolean isLogin = getActivity().getIntent().getBooleanExtra("isLogin",
                true);
        if (isLogin) {
            // Reloads only when another screen has set evaluateOk, and clears it so the reload
            // happens once.
            if (Public_Data.evaluateOk) {
                Public_Data.evaluateOk = false;
                Http_Get_Order_List();
            }
        } else {
            return;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing handler makes the null checks in handleMessage, onRefresh and onLoadMore return
        // early after the view is gone.
        handler = null;
        isExitActivity = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_list, null);
        LogUtil.Log("tt1-safe");

        // Runs before initXListView, which relies on listview being set by this injection.
        AnnotationViewFUtils.injectObject(this, getActivity(), view);
        boolean isLogin = getActivity().getIntent().getBooleanExtra("isLogin",
                true);
        // Without login, initHandler never runs, so handler stays null and both pull callbacks
        // return at once.
        if (!isLogin) {
            return view;
        }
        initXListView();
        initHandler();
        initView();
        return view;
    }

    private void initView() {
        // The dialog opened here is closed when the HTTP_GET_ORDER_LIST reply arrives.
        SubmitDialog.showSubmitDialog(getActivity());
        Http_Get_Order_List();

    }

    private void initXListView() {
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        listview.setViewBackgroud(R.color.app_page_bg_f0);
    }

    public void onClick(View view) {
        view.getId();
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Replies can arrive after onDestroy, so they are dropped once handler is cleared
                // or the exit flag is set.
                if (handler == null || isExitActivity) {
                    return;
                }

                switch (msg.what) {
                    case HTTP_GET_ORDER_LIST:

                        LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST："
                                + HandlerHelper.getFlag(msg));
                        SubmitDialog.closeSubmitDialog();
                        // Pull-to-load starts off and is turned back on only by a full page or by
                        // a failure with flag 16.
                        listview.setPullLoadEnable(false);

                        if (HandlerHelper.getFlag(msg) == 1) {
                            listview.setPullLoadEnable(false);
                            list = (ArrayList<OdrOrder>) msg.obj;
                            LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-"
                                    + list.size());
                            // A full page means more may follow: 10 orders enable pull-to-load,
                            // while 7 disable it because the last page has been reached.
                            if (list.size() == PAGE_SIZE) {
                                listview.setPullLoadEnable(true);
                            } else {
                                listview.setPullLoadEnable(false);
                            }
                            Show();
                        } else if (HandlerHelper.getFlag(msg) == 2) {
                            LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
                            int page = currentPage;
                            // Flag 2 is logged as empty, so the empty adapter replaces any list
                            // shown.
                            ShowEmpty();
                        } else {
                            int page = currentPage;
                            // Any other flag also shows the empty adapter; flag 16 additionally
                            // re-enables pull-to-load and shows the message the reply carries
                            // under "data".
                            ShowEmpty();
                            if (HandlerHelper.getFlag(msg) == 16) {
                                LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                listview.setPullLoadEnable(true);
                                String data = msg.getData().getString("data");
                                ToastHelper.showCenterToast(getActivity(), data);
                            }
                        }
                        break;
                    case CLICK_LOADAGAIN:
                        Http_Get_Order_List();
                        break;
                    case HTTP_GET_ORDER_LIST_LOADMORE:
                        // Clears the flag that onLoadMore set, so the next pull can request
                        // another page.
                        listview.isLoading = false;
                        if (HandlerHelper.getFlag(msg) == 1) {
                            LogUtil.Log("新增-刷新-加载更多-ok");
                            ArrayList<OdrOrder> addList = (ArrayList<OdrOrder>) msg.obj;
                            // The new page is appended: 10 orders plus a full second page give 20
                            // rows, and Show scrolls to row 10.
                            list.addAll(addList);
                            if (addList.size() == PAGE_SIZE) {
                                listview.setPullLoadEnable(true);
                            } else {
                                LogUtil.Log("新增-刷新-加载更多-不可用-");
                                listview.setPullLoadEnable(false);
                            }
                            LogUtil.Log("新增-刷新-加载更多-数量-" + list.size());
                            Show();
                        } else {
                            // The page was not added, so the number goes back; if page 3 fails,
                            // currentPage returns to 2 and the next pull asks for 3 again.
                            currentPage--;
                            if (HandlerHelper.getFlag(msg) == 2) {
                                LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
                                // An empty next page means there is nothing more to load.
                                listview.setPullLoadEnable(false);
                            } else if (HandlerHelper.getFlag(msg) == 16) {
                                LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                listview.setPullLoadEnable(true);
                                String data = msg.getData().getString("data");
                                ToastHelper.showCenterToast(getActivity(), data);
                            }
                        }
                        break;
                    // 站点跳转
                    case ITEM_CLICK_EXCHAGNE:
                        // The adapter row arrives as a decimal string; positions outside list are
                        // ignored before the station detail is requested with this handler.
                        int position = Integer.parseInt(msg.getData().getString(
                                "data"));
                        if (position < 0 || position >= list.size()) {
                            break;
                        }
                        // 获取站点详情

                        new ApiHelper().Http_Get_Station_Detail(getActivity(),
                                handler, list.get(position).getStationNo());
                        break;
                    // 申请开票
                    case ITEM_CLICK_INVOICING:

                        ToastHelper.showCenterToast(getActivity(), "申请开票");
                        break;
                    // 去支付
                    case ITEM_CLICK_PAY:
                        // Hands the string sent with the message to IntentHelper.sendToPay.
                        IntentHelper.sendToPay(getActivity(), msg.getData()
                                .getString("data"));
                        break;
                    // 站点详情返回
                    case 1112:

                        if (HandlerHelper.getFlag(msg) == 1) {
                            // On flag 1 the reply holds a Station; its coordinates and number
                            // become the selected station in Public_Data.
                            Station station = (Station) msg.obj;
                            Public_Data.Select_Station_Latitude = station
                                    .getLatitude();
                            Public_Data.Select_Station_Longtude = station
                                    .getLongitude();
                            Public_Data.Has_Select_Station = true;
                            Public_Data.Select_Station_No = station
                                    .getStationNo();
                            // Picks up Public_Data.mainHandler lazily, since it may not exist when
                            // the fragment is created.
                            if (mainHandler == null) {
                                mainHandler = Public_Data.mainHandler;
                            }
                            if (mainHandler != null) {
                                HandlerHelper.sendData(mainHandler,
                                        1,
                                        station.getStationNo());
                            }
                        }
                        break;
                }
            }
        };
    }

    private void Http_Get_Order_List() {

        LogUtil.Log("新增-刷新-加载数据");
        // A full reload always starts at page 1 and scrolls back to the top.
        currentPage = 1;
        SHOW_POSITION = 0;
        LogUtil.Log("新增-刷新-显示-" + SHOW_POSITION);
        // With orderStatus 2 the URL becomes api/app/order/list?page=1&size=10&orderStatus=2; with
        // 0 the orderStatus part is left off.
        String addUrl = orderStatus == 0 ? "" : ("&orderStatus=" + orderStatus);
        String url = "api/app/order/list?page=" + currentPage + "&size="
                + PAGE_SIZE + addUrl;
        // The fastjson TypeReference captures ArrayList<OdrOrder>, the type the handler later
        // casts msg.obj to.
        new HttpHelper().initData(3, getActivity(), url, null, null, handler,
                HTTP_GET_ORDER_LIST, 5, new TypeReference<ArrayList<OdrOrder>>() {
                });

    }

    private void Http_Get_Order_List_LoadMore() {
        // Taken before the page is appended, so with 10 rows loaded the view lands on row 10, the
        // first new order.
        SHOW_POSITION = list.size();
        LogUtil.Log("新增-刷新-显示-" + SHOW_POSITION);
        String addUrl = orderStatus == 0 ? "" : ("&orderStatus=" + orderStatus);
        String url = "api/app/order/list?page=" + currentPage + "&size="
                + PAGE_SIZE + addUrl;
        new HttpHelper().initData(3, getActivity(), url, null, null, handler,
                HTTP_GET_ORDER_LIST_LOADMORE, 5,
                new TypeReference<ArrayList<OdrOrder>>() {
                });
    }

    /**
     * 显示列表
     */
    private void Show() {
        listview.setVisibility(View.VISIBLE);
        // A new adapter is built over the current list on every call, and the click listener is
        // set again each time.
        Adapter_Order adapter = new Adapter_Order(getActivity(), list, handler);
        listview.setAdapter(adapter);
        LogUtil.Log("加载情况：e");
        listview.setSelection(SHOW_POSITION);// 保持position

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                LogUtil.Log("position" + position);
                // Taps are ignored while a refresh is still marked on the list view.
                if (listview.isRefreshing_viewscroll) {
                    LogUtil.Log("isRefreshing_viewscroll-点击-true");
                    return;
                }
                if (list == null || list.size() == 0) {
                    return;
                }
                // List-view positions run one ahead of list indices, so row position - 1 is the
                // tapped order, stored in Public_Data for the detail screen.
                Public_Data.orderDetail = list.get(position - 1);
                // Orders with app status 1 open the start screen, and all others open the general
                // detail screen.
                if (list.get(position - 1).getAppOrderStatus() == 1) {
                    IntentHelper.startActivity(getActivity(),
                            Activity_Order_Detail_Start.class);
                } else {
                    IntentHelper.startActivity(getActivity(),
                            Activity_Order_Detail.class);
                }

            }
        });

        LogUtil.Log("加载情况：g");
    }

    private void ShowEmpty() {
        listview.setVisibility(View.VISIBLE);
        // Used for both empty and failed first-page replies.
        Adapter_Emtpy adapter = new Adapter_Emtpy(getActivity());
        listview.setAdapter(adapter);

    }

    @Override
    public void onRefresh() {
        if (handler == null || isExitActivity) {
            return;
        }

        // Offline, no request is sent; the header is simply closed after 500 ms.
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

        // A second pull while a refresh is pending is ignored.
        if (!listview.isRefreshing) {
            LogUtil.Log("listview_刷新_开始");
            // Emptying list here means an old row cannot be tapped while the reload is on its way.
            list = new ArrayList<OdrOrder>();
            currentPage = 1;
            listview.isRefreshing = true;
            listview.isRefreshing_viewscroll = true;
            listview.startDetectFlush();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (handler == null || isExitActivity) {
                        return;
                    }
                    // The request is sent first and the header closed right after; the rows arrive
                    // later through HTTP_GET_ORDER_LIST.
                    Http_Get_Order_List();
                    listview.stopHeaderRefresh();
                    listview.isRefreshing = false;
                }
            }, 500);
        } else {
            LogUtil.Log("listview_刷新_结束");
            return;
        }
    }

    @Override
    public void onLoadMore() {
        if (handler == null || isExitActivity) {
            return;
        }

        LogUtil.Log("订单------------加载");
        // The isLoading flag guards against a second load-more before this one's reply arrives.
        // The page number is bumped now and is rolled back if the response fails.
        if (!listview.isLoading) {
            LogUtil.Log("listview_刷新_开始");
            currentPage++;
            LogUtil.Log("订单---------onLoadMore页数---" + currentPage);
            listview.isLoading = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (handler == null || isExitActivity) {
                        return;
                    }
                    // The footer is reset before the request is sent; isLoading stays set until the
                    // response arrives later as HTTP_GET_ORDER_LIST_LOADMORE.
                    listview.stopLoadMore();
                    // Requests the page already raised in onLoadMore and records the current list
                    // size as the scroll target.
                    Http_Get_Order_List_LoadMore();
                }
            }, 600);

        }
    }

}
