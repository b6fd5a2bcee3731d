/*
 * Shows a paged list of orders from the order-invoice endpoint, lets the user pick orders through
 * the adapter, and on the next button sums the picked orders' amounts into Public_Data before
 * opening the invoice form. Each request goes through HttpHelper, and its reply comes back as a
 * Message on this fragment's Handler. The message's what code decides whether the reply replaces
 * the list and adapter or is appended to them. currentPage, list and the XListView's isRefreshing
 * and isLoading flags are shared between the pull callbacks and the handler.
 */
package com.priveno.jv.app.ui.invoice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Emtpy_Appinvoice;
import com.priveno.jv.app.data.adapter.Adapter_Invoice_Enable;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.ui.main.Fragment_1_Main;
import com.priveno.jv.app.util.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Fragment_Invoice_Enable_List2 extends Fragment implements XListView.IXListViewListener {

    /**
     * Filled by AnnotationViewFUtils.injectObject in onCreateView, so it is null before that call.
     */
    @ContentWidget(id = R.id.listview_top)
    XListView listview;

    /**
     * Built only when a first-page reply succeeds, so it is null until then; its orderIds list
     * holds the ids the user has selected.
     */
    private Adapter_Invoice_Enable adapter;


    /**
     * Together with a null handler, this makes every handler case and delayed runnable do nothing
     * once onDestroy has run.
     */
    private boolean isExitActivity = false;

    private Handler handler;

    /**
     * What codes for HTTP replies and the reload click. First-page replies replace the list, while
     * load-more replies are appended to it.
     */
    private final static int HTTP_GET_ORDER_LIST = 1;
    private final static int CLICK_LOADAGAIN = 2;
    private final static int HTTP_GET_ORDER_LIST_LOADMORE = 3;


    /**
     * After a first-page reply this is the same object the adapter holds, so rows appended on
     * load-more reach the screen through notifyDataSetChanged.
     */
    private ArrayList<OdrOrder> list = new ArrayList<>();

    /**
     * 1-based page number; onLoadMore raises it before requesting, and an empty or failed
     * load-more reply lowers it again.
     */
    private int currentPage = 1;
    /**
     * A reply with exactly this many rows is taken to mean another page may exist, so pull-to-load
     * stays enabled.
     */
    private final static int PAGE_SIZE = 20;



    /**
     * Public what codes; PAY, INVOICING and EXCHAGNE have cases in the handler, and the handler is
     * passed to the adapter.
     */
    public static final int ITEM_CLICK_PAY = 100;
    public static final int ITEM_CLICK_CANCLE_ORDER = 101;
    public static final int ITEM_CLICK_INVOICING = 102;
    public static final int ITEM_CLICK_EXCHAGNE = 103;


    View view;

    /**
     * Bound to onClick by the annotation; Show makes it visible only while the list has rows, and
     * ShowEmpty hides it.
     */
    @ContentWidget(click = "onClick")
    TextView next;




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the handler and setting the flag turn any late HTTP reply or pending delayed
        // runnable into a no-op.
        handler = null;
        isExitActivity = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 刷新数据
     */
    @Override
    public void onResume() {
        super.onResume();

        // Every resume drops the previous selection and reloads page 1, so returning from the
        // invoice form starts with no orders chosen; adapter is still null on the first resume.
        if (adapter != null) {
            adapter.orderIds.clear();
        }

        //加载数据
        Http_Get_Order_List();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_invoice_enable_list, null);
        LogUtil.Log("tt1-safe");
        // Injection must come before the init calls, because they use listview and next.
        AnnotationViewFUtils.injectObject(this, getActivity(), view);

        initXListView();
        // The handler is created before initView so it exists when autoRefresh starts a refresh;
        // onRefresh returns early while the handler is null.
        initHandler();
        initView();

        return view;
    }



    /**
     * Validates the selection, sums the amounts of the selected orders and opens the invoice form,
     * passing the ids and total through Public_Data rather than as intent extras.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                LogUtil.Log("adapter.orderIds.size()" + adapter.orderIds.size());
                if (null == adapter || adapter.orderIds.size() == 0) {
                    ToastHelper.showCenterToast(getActivity(), "请选择订单");
                    return;
                } else {
                    // This assigns a reference, so Public_Data.orderIds and the adapter share one
                    // list object.
                    Public_Data.orderIds = adapter.orderIds;
                    Public_Data.orderAmount_new = new BigDecimal(0);

                    // For each selected id, scans every loaded order and adds the amount of any
                    // order whose id matches. For example, ids 7 and 9 with amounts 10.00 and 0.01
                    // give 10.01.
                    for (int i = 0; i < adapter.orderIds.size(); i++) {
                        for (int j = 0; j < list.size(); j++) {
                            OdrOrder order = list.get(j);
                            if (order.getId().intValue() == adapter.orderIds.get(i).intValue()) {
                                Public_Data.orderAmount_new = Public_Data.orderAmount_new.add(order.getOrderAmount());
                            }
                        }

                    }

                    //金额不超过0.02时提示
                    if (Public_Data.orderAmount_new == null || Public_Data.orderAmount_new.compareTo(BigDecimal.valueOf(0.02)) != 1) {
                        Public_Data.orderAmount_new = new BigDecimal(0);
                        ToastHelper.showCenterToast_Bottom(getActivity(), "订单金额0.02元及以下无法开票");
                        return;
                    }

                    // The form gets orderType 1 and isChargeOrder true as extras; the selected ids
                    // and total stay in Public_Data.
                    Intent intent = new Intent(getContext(), Activity_Invoice_Add.class);
                    intent.putExtra("orderType", 1);
                    intent.putExtra("isChargeOrder", true);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Starts the first pull-to-refresh so the list loads as soon as the view is built.
     */
    private void initView() {
        if (listview != null) {
            listview.autoRefresh();
        }
    }

    /**
     * Both pull directions start enabled; the reply handlers later switch pull-to-load depending
     * on page fullness.
     */
    private void initXListView() {
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        listview.setViewBackgroud(R.color.app_page_bg_F0F0F2);
        listview.setVisibility(View.VISIBLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.Log("position" + position);
                // Taps are ignored while onRefresh has set this scroll flag, so a pull gesture is
                // not taken as a row tap.
                if (listview.isRefreshing_viewscroll == true) {
                    LogUtil.Log("isRefreshing_viewscroll-点击-true");
                    return;
                }

                if (list != null && list.size() != 0) {
                    // Any row tap opens the invoice form with no extras, whatever the position, as
                    // long as orders are loaded.
                    IntentHelper.startActivity(getActivity(), Activity_Invoice_Add.class);
                }

            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // The no-argument Handler binds to the looper of the thread creating it, which is the UI
        // thread in onCreateView, so replies are handled on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                // Skips every message that arrives after onDestroy.
                if (Fragment_Invoice_Enable_List2.this.handler != null && isExitActivity == false) {
                    switch (msg.what) {
                        /**
                         * 点击跳转首页
                         */
                        case ITEM_CLICK_EXCHAGNE:
                            // stationNo is taken from the message bundle under the key "data".
                            Intent intent1 = new Intent(getActivity(), Fragment_1_Main.class);
                            intent1.putExtra("stationNo", msg.getData().getString("data"));
                            startActivity(intent1);
                            break;
                        /**
                         * 订单列表_申请开票
                         */
                        case ITEM_CLICK_INVOICING:
                            ToastHelper.showCenterToast(getActivity(), "申请开票");
                            break;
                        /**
                         * 订单列表_去支付
                         */
                        case ITEM_CLICK_PAY:
                            ToastHelper.showCenterToast(getActivity(), "支付");
                            break;

                        /**
                         * 点击重新加载
                         */
                        case CLICK_LOADAGAIN:
                            // Reloads from page 1, discarding any pages already appended.
                            Http_Get_Order_List();
                            break;
                        /**
                         * 加载更多
                         */
                        case HTTP_GET_ORDER_LIST_LOADMORE:
                            // Flag 1 means rows came back; they are appended to the shared list
                            // rather than replacing it.
                            if (HandlerHelper.getFlag(msg) == 1) {
                                LogUtil.Log("新增-刷新-加载更多-ok");
                                //加载更多完成
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (Fragment_Invoice_Enable_List2.this.handler != null && isExitActivity == false) {
                                            listview.stopLoadMore();
                                            listview.isLoading = false;
                                        }
                                    }
                                }, 300L);
                                ArrayList<OdrOrder> loadMorelist = (ArrayList<OdrOrder>) msg.obj;
                                list.addAll(loadMorelist);

                                //设置加载可用状态
                                if (loadMorelist.size() == PAGE_SIZE) {//仍有数据可加载
                                    listview.setPullLoadEnable(true);
                                } else {
                                    LogUtil.Log("新增-刷新-加载更多-不可用-");
                                    listview.setPullLoadEnable(false);
                                }

                                LogUtil.Log("新增-刷新-加载更多-数量-" + list.size());

                                // The adapter holds this same list object, so a notify is enough
                                // and no new adapter is needed.
                                adapter.notifyDataSetChanged();
                                Show();

                            } else {
                                // Rolls the page back so the next pull asks for the same page
                                // again. Pull-to-load is re-enabled only for flag 16, and
                                // isLoading is cleared at once so a new pull is accepted.
                                currentPage = currentPage - 1;
                                listview.stopLoadMore();
                                listview.isLoading = false;
                                if (HandlerHelper.getFlag(msg) == 2) {//查询成功但返回数据为空
                                    LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
                                    //不可用加载更多
                                    listview.setPullLoadEnable(false);
                                } else if (HandlerHelper.getFlag(msg) == 16) {//查询失败
                                    LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                    //可用加载更多
                                    listview.setPullLoadEnable(true);
                                    String errorMessage = msg.getData().getString("data");
                                    ToastHelper.showCenterToast(getActivity(), errorMessage);
                                }
                            }

                            break;


                        // First-page reply: stops the header after 300 ms, clears isRefreshing,
                        // closes the submit dialog and disables pull-to-load until a full page is
                        // seen.
                        case HTTP_GET_ORDER_LIST:
                            //下拉刷新结束
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (Fragment_Invoice_Enable_List2.this.handler != null && isExitActivity == false) {
                                        listview.stopHeaderRefresh();//顶部刷新回来
                                        listview.isRefreshing = false;
                                    }

                                }
                            }, 300L);
                            LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST：" + HandlerHelper.getFlag(msg));
                            SubmitDialog.closeSubmitDialog();
                            //设置不可用加载更多
                            listview.setPullLoadEnable(false);

                            if (HandlerHelper.getFlag(msg) == 1) {

                                //设置不可用加载更多
                                listview.setPullLoadEnable(false);

                                // The reply object becomes the list, and a new adapter is built
                                // from it with the handler, which drops any earlier selection.
                                list = (ArrayList<OdrOrder>) msg.obj;
                                LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-" + list.size());

                                //设置可用加载更多
                                if (list.size() == PAGE_SIZE) {//拉取满一页
                                    listview.setPullLoadEnable(true);
                                } else {
                                    listview.setPullLoadEnable(false);
                                }

                                adapter = new Adapter_Invoice_Enable(getActivity(), list, handler , 2);
                                listview.setAdapter(adapter);
                                Show();
                            } else if (HandlerHelper.getFlag(msg) == 2) {
                                LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
                                ShowEmpty();//数据为空的情况
                            } else {
                                // Any flag other than 1 or 2 also shows the empty view; flag 16
                                // additionally toasts the server message and re-enables
                                // pull-to-load.
                                ShowEmpty();//数据为空的情况
                                if (HandlerHelper.getFlag(msg) == 16) {//查询失败
                                    LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                    //可用加载更多
                                    listview.setPullLoadEnable(true);
                                    String errorMessage = msg.getData().getString("data");
                                    ToastHelper.showCenterToast(getActivity(), errorMessage);
                                }
                            }
                            break;
                    }

                }

            }
        };
    }

    /**
     * Resets to page 1 and requests PAGE_SIZE orders of type 1; the reply comes back as
     * HTTP_GET_ORDER_LIST.
     */
    private void Http_Get_Order_List() {
        LogUtil.Log("新增-刷新-加载数据");
        //初始化page
        currentPage = 1;
        String url = "api/app/appOrderInvoice/orderPage" + "?orderType=" + "1" + "&page=" + currentPage + "&size=" + PAGE_SIZE;
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.initData(3, getActivity(), url, null, null, handler, HTTP_GET_ORDER_LIST, 6, new TypeReference<ArrayList<OdrOrder>>() {
        });

    }

    /**
     * Uses currentPage as onLoadMore has already incremented it; the reply comes back as
     * HTTP_GET_ORDER_LIST_LOADMORE.
     */
    private void Http_Get_Order_List_LoadMore() {
        String url = "api/app/appOrderInvoice/orderPage" + "?orderType=" + "1" + "&page=" + currentPage + "&size=" + PAGE_SIZE;
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.initData(3, getActivity(), url, null, null, handler, HTTP_GET_ORDER_LIST_LOADMORE, 5, new TypeReference<ArrayList<OdrOrder>>() {
        });

    }


    /**
     * Shows next only while orders are loaded; a null or empty list hides it.
     */
    private void Show() {
        if (null != list && list.size() > 0) {
            next.setVisibility(View.VISIBLE);
        } else {
            next.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps in the empty-state adapter; the adapter field still points to the last order adapter.
     */
    private void ShowEmpty() {
        listview.setVisibility(View.VISIBLE);
        next.setVisibility(View.GONE);
        Adapter_Emtpy_Appinvoice emptyAdapter = new Adapter_Emtpy_Appinvoice(getActivity());
        listview.setAdapter(emptyAdapter);
    }

    /**
     * Handles a pull-down refresh: returns early once the fragment is destroyed, and otherwise
     * sets the refresh flags and reloads page 1.
     */
    @Override
    public void onRefresh() {

        if (Fragment_Invoice_Enable_List2.this.handler == null || isExitActivity == true) {
            return;
        }

        //无网络
        if (NetworkHelper.isNetworkAvailable(getActivity()) == false) {
            // Without a network, the header is stopped after 500 ms and no request is made;
            // isRefreshing is left as it was.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Fragment_Invoice_Enable_List2.this.handler != null && isExitActivity == false) {
                        listview.stopHeaderRefresh();//顶部刷新回来
                    }
                }
            }, 500);
            return;
        }

        // isRefreshing is cleared in the HTTP_GET_ORDER_LIST runnable, so a second pull before the
        // reply arrives sends no second request.
        if (listview.isRefreshing != true) {
            LogUtil.Log("listview_刷新_开始");

            //刷新数据
            list = new ArrayList<>();
            currentPage = 1;
            listview.isRefreshing = true;
            listview.isRefreshing_viewscroll = true;

            listview.startDetectFlush();

            Http_Get_Order_List();
        } else {
            LogUtil.Log("listview_刷新_结束");
        }

    }

    /**
     * Handles pull-up loading: returns early once the fragment is destroyed, and otherwise
     * requests the next page.
     */
    @Override
    public void onLoadMore() {

        if (Fragment_Invoice_Enable_List2.this.handler == null || isExitActivity == true) {
            return;
        }

        LogUtil.Log("订单------------加载");
        // isLoading keeps overlapping load-more pulls from skipping pages. It is cleared when
        // the load-more reply arrives.
        if (listview.isLoading != true) {
            LogUtil.Log("listview_刷新_开始");

            // After the first page this becomes 2; a failed or empty reply sets it back to 1.
            currentPage = currentPage + 1;

            LogUtil.Log("订单---------onLoadMore页数---" + currentPage);

            listview.isLoading = true;

            Http_Get_Order_List_LoadMore();
        }

    }
}
