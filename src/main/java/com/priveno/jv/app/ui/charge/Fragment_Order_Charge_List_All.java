/*
 * Shows the user's charging orders as a paged pull-to-refresh XListView, 10 orders per page, and
 * reacts to taps on them. Every HTTP reply, adapter action and dialog confirmation comes back as a
 * Message to the one Handler built in initHandler, which switches on msg.what. Http_Get_Order_List
 * replaces the list with page 1, and Http_Get_Order_List_LoadMore appends the page already chosen
 * by onLoadMore. onResume reads and clears static flags in Public_Data to decide whether to
 * reload. The handler exists only when the activity intent's "isLogin" extra is true or absent;
 * otherwise it stays null and the refresh, load-more and visibility callbacks return early.
 */
package com.priveno.jv.app.ui.charge;

import android.content.Intent;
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
import com.priveno.jv.app.data.adapter.Adapter_Order_Charge;
import com.priveno.jv.app.data.bean.OdrChargeOrder;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

@ContentView(R.layout.fragment_order_list)
public class Fragment_Order_Charge_List_All extends Fragment implements XListView.IXListViewListener {

    /**
     * Set in onDestroy; the handler and every delayed runnable check it, so replies that arrive
     * after destruction change no views.
     */
    private boolean isExitActivity = false;

    View view;

    // 订单列表数据
    private ArrayList<OdrOrder> list = new ArrayList<OdrOrder>();

    @ContentWidget(id = R.id.listview_top)
    XListView listview;
    @ContentWidget(click = "onClick")
    ImageView back;

    // 待结束充电的订单
    private OdrOrder odrOrder;

    /**
     * 1-based page number placed in the request URL. A full reload resets it to 1, onLoadMore
     * raises it before requesting, and a failed load-more reply lowers it again.
     */
    private int currentPage = 1;

    private static final int PAGE_SIZE = 10;

    /**
     * Row that Show() selects after rebuilding the adapter. It is 0 on a full reload and the old
     * list size on load-more, so with 10 rows loaded it becomes 10 and the view stays near the
     * first appended row.
     */
    private int SHOW_POSITION = 0;

    /**
     * Lets the first onResume skip the evaluation check, because onCreateView has already
     * requested page 1.
     */
    private boolean isFirstIn = true;

    /**
     * Public what-codes for the adapter, which receives this handler in Show(); the handler below
     * has cases for the end, exchange and invoicing codes.
     */
    public static final int ITEM_CLICK_PAY = 100;
    public static final int ITEM_CLICK_INVOICING = 102;
    public static final int ITEM_CLICK_EXCHAGNE = 103;
    public static final int ITEM_CLICK_END = 108;

    /**
     * HTTP_GET_ORDER_LIST and HTTP_GET_ORDER_LIST_LOADMORE are the reply codes passed to
     * HttpHelper, and CLICK_END_SURE is the code Dialog_Message sends back on confirmation.
     */
    private static final int HTTP_GET_ORDER_LIST = 1;
    private static final int CLICK_LOADAGAIN = 2;
    private static final int HTTP_GET_ORDER_LIST_LOADMORE = 3;
    private static final int CLICK_END_SURE = 109;

    private Handler handler;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the handler makes the null checks in the callbacks and runnables skip any work
        // that happens after destruction.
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

        // This flag and the payment flag are cleared before reloading, so each one causes a single
        // reload.
        if (Public_Data.kfp_success) {
            LogUtil.Log("开发票成功刷新数据");
            Public_Data.kfp_success = false;
            Http_Get_Order_List();
        }

        // 支付成功刷新页面
        if (Public_Data.isPayOk_ChargeOrder_List) {
            LogUtil.Log("支付成功成功刷新数据");
            Public_Data.isPayOk_ChargeOrder_List = false;
            Http_Get_Order_List();
        }

        // 取消成功刷新页面
        if (Public_Data.is_cancle_order_ok) {
            LogUtil.Log("取消订单成功刷新数据");
            Http_Get_Order_List();
        }

        // 再次充电
        if (Public_Data.isRechargeAgain) {
            Public_Data.isRechargeAgain = false;
            LogUtil.Log("再次充电-b" + Public_Data.changeStationNo);
            // The station request replies to this fragment's handler, using the station number
            // stored in Public_Data.changeStationNo.
            new ApiHelper().Http_Get_Station_Recharge_Detail(getActivity(),
                    handler, Public_Data.changeStationNo);
        }

        if (isFirstIn) {
            isFirstIn = false;
        } else {
            LogUtil.Log("订单评价完成x2");
            // 评价完成刷新数据
            LogUtil.Log("Http-订单评价1");
            // A missing "isLogin" extra counts as logged in, because the default is true.
            if (getActivity().getIntent().getBooleanExtra("isLogin",true)){
                if (Public_Data.evaluateOk_Charge) {
                    LogUtil.Log("Http-订单评价2");
                    Public_Data.evaluateOk_Charge = false;
                    Http_Get_Order_List();
                }
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This runs on every visibility change, whether shown or hidden, and can run before
        // onCreateView. Then the activity or handler may still be null, and the request is skipped.
        if (getActivity() != null && handler != null
                && getActivity().getIntent().getBooleanExtra("isLogin",true)){
            Http_Get_Order_List();
        }
    }

    boolean isGetData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated without a parent, so the layout is not attached here; the fragment
        // returns it to be attached.
        view = inflater.inflate(R.layout.fragment_order_list, null);
        LogUtil.Log("tt1-safe");
        // Fills the @ContentWidget fields (listview, back) from the inflated view; initXListView
        // needs listview, so this must run first.
        AnnotationViewFUtils.injectObject(this, getActivity(), view);
        // When not logged in, the handler is never created, so later callbacks find it null and
        // return.
        if (!getActivity().getIntent().getBooleanExtra("isLogin",true)){
            return view;
        }
        // The handler must exist before initView sends the first request, because the reply is
        // delivered to it.
        initXListView();
        initHandler();
        initView();

        return view;
    }

    /**
     * Public entry point that reloads page 1, the same as the first load.
     */
    public void refreshData(){
        LogUtil.Log("调用了"+this.getClass().getName()+"refreshData");
        initView();
    }

    private void initView() {

        Http_Get_Order_List();
    }

    private void initXListView() {
        // Registering this fragment routes pull-down to onRefresh and pull-up to onLoadMore;
        // pull-load then stays enabled only while a reply fills a whole page.
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        listview.setViewBackgroud(R.color.app_page_bg_f0);

    }

    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void initHandler() {

        // Created with no Looper argument in onCreateView, so it runs messages on the main thread
        // that built it.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Messages already queued when the fragment is destroyed reach this guard and are
                // dropped.
                if (handler != null && !isExitActivity) {

                    switch (msg.what) {

                        // 结束订单
                        case 11305:

                            // Closes the submit dialog opened in CLICK_END_SURE, whatever the
                            // outcome.
                            SubmitDialog.closeSubmitDialog();
                            if (HandlerHelper.getFlag(msg) == 1) {

                                Public_Data.is_cancle_order_ok = true;
                                Public_Data.isExitFromChargeOrder = true;
                                ToastHelper.showCenterToast(
                                        getActivity(), "结束充电成功");
                            } else if (HandlerHelper.getFlag(msg) == 3) {
                                ToastHelper.showCenterToast(
                                        getActivity(), "结束订单失败");
                            } else {
                                ToastHelper.showCenterToast(
                                        getActivity(), "网络或服务器异常");
                            }

                            new Handler().postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            Http_Get_Order_List();
                                        }
                                    }, 2000);

                            break;

                        // 重新加载
                        case CLICK_LOADAGAIN:

                            Http_Get_Order_List();
                            break;

                        // 电站详情
                        case 11171:

                            if (HandlerHelper.getFlag(msg) == 1) {

                                Station selectedStation = (Station) msg.obj;

                                Public_Data.Select_Station_Latitude = selectedStation
                                        .getLatitude();
                                Public_Data.Select_Station_Longtude = selectedStation
                                        .getLongitude();

                                Public_Data.Has_Select_Station = true;
                                Public_Data.Select_Station_No = selectedStation
                                        .getStationNo();

                                if (Public_Data.mainHandler != null) {
                                    HandlerHelper.sendData(
                                            Public_Data.mainHandler, 1,
                                            selectedStation.getStationNo());
                                }

                            }

                            break;

                        // 电站详情
                        case 1112:

                            if (HandlerHelper.getFlag(msg) == 1) {

                                Station selectedStation = (Station) msg.obj;

                                Public_Data.Select_Station_Latitude = selectedStation
                                        .getLatitude();
                                Public_Data.Select_Station_Longtude = selectedStation
                                        .getLongitude();

                                Public_Data.Has_Select_Station = true;
                                Public_Data.Select_Station_No = selectedStation
                                        .getStationNo();

                                if (Public_Data.mainHandler != null) {
                                    HandlerHelper.sendData(
                                            Public_Data.mainHandler, 1,
                                            selectedStation.getStationNo());
                                }

                            }

                            break;

                        // 确认结束充电
                        case CLICK_END_SURE:
                            SubmitDialog.showSubmitDialog(getActivity());
                            new ApiHelper()
                                    .Http_Delete_Charge_Order_Cancle(
                                            getActivity(), handler,
                                            odrOrder
                                                    .getOrderNo(), odrOrder.getInterfaceNo());
                            break;

                        case ITEM_CLICK_END:

                            // Saves the tapped order for CLICK_END_SURE; the dialog sends that
                            // code back to this handler only if the user confirms.
                            odrOrder = (OdrOrder) msg.obj;

                            Dialog_Message.ShowMsgDialog(getActivity(),
                                    "是否确认结束充电？",
                                    handler, CLICK_END_SURE);

                            break;

                        // The row index arrives as a string in the bundle's "data" key. An index
                        // outside the list is dropped, so a list shrunk by a reload cannot be
                        // indexed out of range.
                        case ITEM_CLICK_EXCHAGNE:
                            // 请求电站详情
                            int selectPosition = Integer
                                    .parseInt(msg.getData().getString(
                                            "data"));
                            if (selectPosition < 0 || selectPosition >= list.size()) {
                                break;
                            }
                            new ApiHelper().Http_Get_Station_Detail(
                                    getActivity(), handler,
                                    list.get(selectPosition).getStationNo());
                            break;
                        // Only shows a toast; no request is made for invoicing.
                        case ITEM_CLICK_INVOICING:
                            ToastHelper.showCenterToast(getActivity(),
                                    "申请开票");

                            break;

                        // 充电订单详情
                        case 1010113:

                            // Closes the submit dialog opened by the item click in Show().
                            SubmitDialog.closeSubmitDialog();

                            if (HandlerHelper.getFlag(msg) == 1) {

                                OdrChargeOrder mChargeOrder = (OdrChargeOrder) msg.obj;

                                // The app status picks the screen: status 3 or lower opens the
                                // start-detail activity, and 4 or higher opens the end-detail
                                // activity.
                                Intent intent = new Intent(
                                        getActivity(),
                                        mChargeOrder
                                                .getAppOrderStatus() <= 3 ? Activity_Charge_Order_Detail_Start.class
                                                : Activity_Charge_Order_Detail_End.class);
                                intent.putExtra("orderNo",
                                        mChargeOrder.getOrderNo());
                                intent.putExtra("stationNo", mChargeOrder.getStationNo());

                                startActivity(intent);
                            }

                            break;


                        // Reply to a page-1 request. Load-more is first disabled and turned back
                        // on only by a full page or a flag-16 failure.
                        case HTTP_GET_ORDER_LIST:

                            LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST："
                                    + HandlerHelper.getFlag(msg));

                            listview.setPullLoadEnable(false);

                            if (HandlerHelper.getFlag(msg) == 1) {

                                listview.setPullLoadEnable(false);

                                // Replaces the list with the reply, so the earlier rows and any
                                // new ArrayList made by onRefresh are both discarded.
                                list = (ArrayList<OdrOrder>) msg.obj;
                                for (int i = 0; i < list.size(); i++) {
                                    list.get(i).updateChargeOrderStatus();
                                }
                                LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-"
                                        + list.size());
                                // A full page means there may be more: 10 orders enable pull-up
                                // and 7 disable it.
                                if (list.size() == PAGE_SIZE) {
                                    listview.setPullLoadEnable(true); // 设定可以加载更多页面
                                } else {
                                    listview.setPullLoadEnable(false); // 设定不可以加载更多页面
                                }
                                Show();


                            } else if (HandlerHelper.getFlag(msg) == 2) {
                                LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
                                int tempCurrentPage = currentPage;
                                ShowEmpty();
                            } else {
                                int tempCurrentPage = currentPage;

                                ShowEmpty();

                                if (HandlerHelper.getFlag(msg) == 16) {
                                    LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                    listview.setPullLoadEnable(true);
                                    String err = msg.getData().getString("data");
                                    ToastHelper.showCenterToast(getActivity(), err);
                                }
                            }

                            break;

                        // 加载更多
                        case HTTP_GET_ORDER_LIST_LOADMORE:
                            // Clears the flag onLoadMore set, so the next pull-up can start a
                            // request.
                            listview.isLoading = false;

                            if (HandlerHelper.getFlag(msg) == 1) {

                                LogUtil.Log("新增-刷新-加载更多-ok");
                                ArrayList<OdrOrder> tempArray = (ArrayList<OdrOrder>) msg.obj;
                                for (int i = 0; i < tempArray.size(); i++) {
                                    tempArray.get(i).updateChargeOrderStatus();
                                }
                                // Appends after the existing rows, and SHOW_POSITION keeps the
                                // selection at the old end; the literal 10 below equals PAGE_SIZE.
                                list.addAll((ArrayList<OdrOrder>) msg.obj);
                                if (tempArray.size() == 10) {
                                    listview.setPullLoadEnable(true);
                                } else {
                                    LogUtil.Log("新增-刷新-加载更多-不可用-");
                                    listview.setPullLoadEnable(false);
                                }
                                LogUtil.Log("新增-刷新-加载更多-数量-" + list.size());
                                Show();
                            } else {
                                // Rolls back the increment from onLoadMore, so the next pull-up
                                // asks for the same page again. If page 2 fails, currentPage
                                // returns to 1, and the next pull-up requests page 2 again.
                                currentPage = currentPage - 1;
                                if (HandlerHelper.getFlag(msg) == 2) {
                                    LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
                                    listview.setPullLoadEnable(false);
                                } else if (HandlerHelper.getFlag(msg) == 16) {
                                    LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                    listview.setPullLoadEnable(true);
                                    String err = msg.getData().getString("data");
                                    ToastHelper.showCenterToast(getActivity(), err);
                                }
                            }
                            break;
                    }

                }

            }
        };

    }

    /**
     * Always requests page 1, for example "api/app/chgOrder/page?page=1&size=10", and the reply
     * comes back as HTTP_GET_ORDER_LIST.
     */
    private void Http_Get_Order_List() {
        LogUtil.Log("新增-刷新-加载数据");
        currentPage = 1;
        SHOW_POSITION = 0;
        LogUtil.Log("新增-刷新-显示-" + SHOW_POSITION);
        String url = "api/app/chgOrder/page?"
                + "page=" + currentPage
                + "&size=" + PAGE_SIZE;
        new HttpHelper().initData(3, getActivity(), url, null, null, handler,
                HTTP_GET_ORDER_LIST, 5, new TypeReference<ArrayList<OdrOrder>>() {
                });
    }

    /**
     * Does not change currentPage itself; it relies on onLoadMore having raised it, so calling it
     * directly would request the current page again.
     */
    private void Http_Get_Order_List_LoadMore() {
        SHOW_POSITION = list.size();
        LogUtil.Log("新增-刷新-显示-" + SHOW_POSITION);
        String url = "api/app/chgOrder/page?"
                + "page=" + currentPage
                + "&size=" + PAGE_SIZE;
        new HttpHelper().initData(3, getActivity(), url, null, null, handler,
                HTTP_GET_ORDER_LIST_LOADMORE, 5, new TypeReference<ArrayList<OdrOrder>>() {
                });
    }

    /**
     * Builds a new adapter over the whole list on every call and hands it the handler, so adapter
     * actions come back to handleMessage.
     */
    private void Show() {

        listview.setVisibility(View.VISIBLE);
        Adapter_Order_Charge adapter = new Adapter_Order_Charge(getActivity(), list,
                handler);
        listview.setAdapter(adapter);
        LogUtil.Log("加载情况：e");
        listview.setSelection(SHOW_POSITION);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.Log("position" + position);
                // Taps are ignored while a pull-down refresh is in progress.
                if (listview.isRefreshing_viewscroll) {
                    LogUtil.Log("isRefreshing_viewscroll-点击-true");
                    return;
                }

                if (list == null || list.size() == 0) {
                    return;
                }

                // The position is shifted by one: position 1 maps to the first order, list index
                // 0.
                OdrOrder order = list.get(position - 1);
                // Opens the submit dialog, which case 1010113 closes when the detail reply
                // arrives.
                SubmitDialog.showSubmitDialog(getActivity());
                new ApiHelper().Http_Get_Charge_Order_Detail(
                        getActivity(), handler,
                        order.getOrderNo());



            }
        });

        LogUtil.Log("加载情况：g");
    }

    /**
     * Only swaps in the empty adapter; the list field is left as it is.
     */
    private void ShowEmpty() {
        listview.setVisibility(View.VISIBLE);
        Adapter_Emtpy adapter = new Adapter_Emtpy(getActivity()
        );
        listview.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        if (handler == null || isExitActivity) {
            return;
        }

        // Offline, no request is sent; the header is just collapsed after 500 ms.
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

        // isRefreshing stops overlapping refreshes. The list is cleared at once, and the page-1
        // request and header stop follow 500 ms later.
        if (!listview.isRefreshing) {
            LogUtil.Log("listview_刷新_开始");
            list = new ArrayList<OdrOrder>();
            currentPage = 1;
            listview.isRefreshing = true;
            // While this flag is set, the item click listener in Show() ignores taps.
            listview.isRefreshing_viewscroll = true;
            listview.startDetectFlush();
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
        if (!listview.isLoading) {
            LogUtil.Log("listview_刷新_开始");
            // The page is raised before the delayed request runs; if the reply fails,
            // HTTP_GET_ORDER_LIST_LOADMORE lowers it again.
            currentPage = currentPage + 1;
            LogUtil.Log("订单---------onLoadMore页数---" + currentPage);
            // The isLoading flag blocks a second load more until the reply of this one arrives in
            // HTTP_GET_ORDER_LIST_LOADMORE.
            listview.isLoading = true;
            // After 600 ms the footer is collapsed and the next page is requested; the destroy
            // check is repeated because the fragment may have been destroyed during the delay.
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
