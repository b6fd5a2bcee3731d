/*
 * Shows a paged list of invoice records (orderType=2) in a pull-to-refresh XListView, fetched from
 * the server 10 at a time. onResume and pull-down refresh call Http_Get_Order_List, which resets
 * to page 1, and pull-up calls onLoadMore, which advances currentPage and requests the next page.
 * Each request hands HttpHelper the fragment's handler and a message code, and handleMessage then
 * replaces or extends list depending on that code. handleMessage reads the message flag as 1
 * (items in msg.obj), 2 (empty) or 16 (failure with a text in the data bundle). The handler is
 * nulled and isExitActivity is set in onDestroy, and every callback and delayed runnable checks
 * both so nothing touches the list view after destroy.
 */
package com.priveno.jv.app.ui.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Emtpy_Appinvoice;
import com.priveno.jv.app.data.adapter.Adapter_Record;
import com.priveno.jv.app.data.bean.Invoice;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.ui.main.Fragment_1_Main;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

public class Fragment_Invoice_Record_List4 extends Fragment implements XListView.IXListViewListener {
	View view;
    /**
     * Set only in onDestroy. Together with the null handler, it makes queued messages and delayed
     * runnables return early.
     */
    private boolean isExitActivity = false;
    /**
     * Backing data for Adapter_Record: a first-page result replaces it, and load-more appends to
     * it and notifies the adapter built over the same object.
     */
    private ArrayList<Invoice> list = new ArrayList<Invoice>();

    /**
     * Sent as the size parameter. A page that comes back with exactly 10 items leaves pull-up
     * loading on, and a shorter page turns it off as the last page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * 1-based. onLoadMore increments it before requesting, and a non-success load-more result
     * decrements it so the next pull-up asks for the same page again. Example: after page 1,
     * pull-up sets 2, and a flag-2 reply returns it to 1.
     */
    private int currentPage = 1;// 数据页码

    /**
     * Filled by AnnotationViewFUtils.injectObject in onCreateView; initXListView dereferences it,
     * so injection has to happen first.
     */
    @ContentWidget(id = R.id.listview_top)
    XListView listview;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the handler, along with the flag below, is what the guard checks in
        // handleMessage, onRefresh, onLoadMore and the delayed runnables test.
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
        // Reloads page 1 on every resume, which replaces list and drops any pages added by
        // pull-up.
        Http_Get_Order_List();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_invoice_record_list, null);
        LogUtil.Log("tt1-safe");
        // Must run before initXListView, which uses the injected listview field.
        AnnotationViewFUtils.injectObject(this, getActivity(), view); // ContentView注解
        initXListView();
        // The handler is created before initView starts the auto refresh; onRefresh returns early
        // while handler is null.
        initHandler();
        initView();
        return view;
    }


    private void initView() {
        if (listview != null) {
            listview.autoRefresh();
        }
    }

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
                // Taps are ignored while the refresh-scroll flag is set, which onRefresh turns on
                // when a refresh starts.
                if (listview.isRefreshing_viewscroll) {
                    LogUtil.Log("isRefreshing_viewscroll-点击-true");
                    return;
                }
                if (list != null && list.size() != 0) {
                    LogUtil.Log("参数：orderTypex：");
                    // Adapter positions are one ahead of list indexes, so a tap at position 3
                    // opens list.get(2). The order type passes through StringHelper.getIntegerNull
                    // before toString.
                    String orderType = StringHelper.getIntegerNull(list.get(position - 1).getOrderType())
                            .toString();
                    LogUtil.Log("参数：orderType1：" + orderType);
                    Intent it = new Intent(getActivity(), Activity_Invoice_Detail.class);
                    // The detail screen receives both id and orderType as strings.
                    it.putExtra("id", list.get(position - 1).getId().toString());
                    it.putExtra("orderType", orderType);
                    getActivity().startActivity(it);
                }
            }
        });
    }


    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    private Handler handler;
    private Adapter_Record adapter;
    /**
     * Adapter_Record is given this handler; these are the item-action codes handleMessage
     * recognises.
     */
    public static final int ITEM_CLICK_PAY = 100;
    public static final int ITEM_CLICK_CANCLE_ORDER = 101;
    public static final int ITEM_CLICK_INVOICING = 102;
    public static final int ITEM_CLICK_EXCHAGNE = 103;// 兑换
    /**
     * Message codes for the page-1 result, a reload request and a load-more result.
     */
    private static final int HTTP_GET_ORDER_LIST = 1;
    private static final int CLICK_LOADAGAIN = 2;// 重新加载
    private static final int HTTP_GET_ORDER_LIST_LOADMORE = 3;

    private void initHandler() {
        // The no-argument Handler binds to the looper of the thread running onCreateView, so
        // handleMessage runs on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Messages still queued after onDestroy are dropped here.
                if (handler == null || isExitActivity) {
                    return;
                }
                switch (msg.what) {
                    case ITEM_CLICK_PAY:
                        ToastHelper.showCenterToast(getActivity(), "支付");
                        break;
                    case ITEM_CLICK_INVOICING:
                        ToastHelper.showCenterToast(getActivity(), "申请开票");
                        break;
                    case ITEM_CLICK_EXCHAGNE:
                        Intent intent = new Intent(getActivity(),
                                Fragment_1_Main.class);
                        intent.putExtra("stationNo", msg.getData().getString("data"));
                        startActivity(intent);
                        break;
                    case ITEM_CLICK_CANCLE_ORDER:
                        break;
                    case CLICK_LOADAGAIN:// 重新加载
                        Http_Get_Order_List();
                        break;
                    case HTTP_GET_ORDER_LIST_LOADMORE:// 获取数据－加载更多
                        // The footer is closed after 300 ms. The runnable checks the guard again
                        // because it may fire after the fragment is destroyed.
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
                        // Flag 1: the new page in msg.obj is appended, and the existing adapter is
                        // notified rather than rebuilt.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            LogUtil.Log("新增-刷新-加载更多-ok");
                            @SuppressWarnings("unchecked")
                            ArrayList<Invoice> list1 = (ArrayList<Invoice>) msg.obj;

                            list.addAll(list1);

                            // Example: 10 items back keeps pull-up on; 7 items means no further
                            // page is requested.
                            if (list1.size() == PAGE_SIZE) {
                                listview.setPullLoadEnable(true);
                            } else {
                                LogUtil.Log("新增-刷新-加载更多-不可用-");
                                listview.setPullLoadEnable(false);
                            }
                            LogUtil.Log("新增-刷新-加载更多-数量-"
                                    + list.size());
                            adapter.notifyDataSetChanged();
                        } else {
                            // Undoes the increment made in onLoadMore, because this page did not
                            // load.
                            currentPage--;
                            if (HandlerHelper.getFlag(msg) == 2) {
                                LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
                                listview.setPullLoadEnable(false);
                            } else if (HandlerHelper.getFlag(msg) == 16) {
                                LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                // After a failure, pull-up stays enabled so the user can retry the
                                // same page.
                                listview.setPullLoadEnable(true);
                                String message = msg.getData().getString("data");
                                ToastHelper.showCenterToast(getActivity(), message);
                            }
                        }
                        break;
                    case HTTP_GET_ORDER_LIST:// 加载数据
                        // The header is closed after a delay, but the footer is stopped right away
                        // so a load-more spinner does not stay on over fresh page-1 data.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (handler == null || isExitActivity) {
                                    return;
                                }
                                listview.stopHeaderRefresh();
                                listview.isRefreshing = false;
                            }
                        }, 300);
                        listview.stopLoadMore();
                        listview.isLoading = false;
                        LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST："
                                + HandlerHelper.getFlag(msg));

                        // Pull-up is disabled by default, and only a full first page turns it back
                        // on below.
                        listview.setPullLoadEnable(false);
                        if (HandlerHelper.getFlag(msg) == 1) {
                            listview.setPullLoadEnable(false);
                            // A new Adapter_Record is built over this exact list object, so later
                            // load-more appends show up through notifyDataSetChanged.
                            list = (ArrayList<Invoice>) msg.obj;
                            LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-"
                                    + list.size());
                            if (list.size() == PAGE_SIZE) {
                                listview.setPullLoadEnable(true);
                            } else {
                                listview.setPullLoadEnable(false);
                            }
                            adapter = new Adapter_Record(getActivity(), list, handler);
                            listview.setAdapter(adapter);
                        } else if (HandlerHelper.getFlag(msg) == 2) {
                            LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
                            // Flag 2 swaps in the empty-state adapter; pull-up stays disabled from
                            // above.
                            ShowEmpty();
                        } else {
                            // Any non-success result replaces the list with the empty-state
                            // adapter and keeps pull-to-load off; only flag 16 also shows the
                            // server message.
                            ShowEmpty();
                            if (HandlerHelper.getFlag(msg) == 16) {
                                LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                listview.setPullLoadEnable(false);
                                String message = msg.getData().getString("data");
                                ToastHelper.showCenterToast(getActivity(), message);
                            }
                        }
                        break;

                    default:
                        break;
                }
            }

        };
    }


    private void Http_Get_Order_List() {
        LogUtil.Log("新增-刷新-加载数据");
        // A full reload always restarts at page 1, whoever calls it.
        currentPage = 1;
        String url = "api/app/appOrderInvoice/page?orderType=2&page=" + currentPage + "&size=" + PAGE_SIZE ;
        HttpHelper httpHelper = new HttpHelper();

        // HttpHelper receives the handler, the HTTP_GET_ORDER_LIST code and a TypeReference to
        // parse the body as a list of Invoice. The numbers 3 and 5 are passed through unchanged.
        httpHelper.initData(3, getActivity(), url, null, null,
                handler, HTTP_GET_ORDER_LIST,
                5, new TypeReference<ArrayList<Invoice>>() {
                });
    }

    private void Http_Get_Order_List_LoadMore() {

        // currentPage has already been advanced by onLoadMore, so this requests the next page.
        String url = "api/app/appOrderInvoice/page?orderType=2&page=" + currentPage + "&size=" + PAGE_SIZE ;
        HttpHelper httpHelper = new HttpHelper();

        // Same call as the full reload except for the message code, so its result goes to the
        // append branch.
        httpHelper.initData(3, getActivity(), url, null, null,
                handler, HTTP_GET_ORDER_LIST_LOADMORE,
                5, new TypeReference<ArrayList<Invoice>>() {
                });
    }

    /**
     * Only the adapter is replaced; the list and adapter fields keep their previous values.
     */
    private void ShowEmpty() {
        listview.setVisibility(View.VISIBLE);
        Adapter_Emtpy_Appinvoice adapter_emty= new Adapter_Emtpy_Appinvoice(getActivity());

        listview.setAdapter(adapter_emty);
    }

    @Override
    public void onRefresh() {
        if (handler == null || isExitActivity) {
            return;
        }
        // With no network, nothing is requested, and the header is just closed after 500 ms.
        if (NetworkHelper.isNetworkAvailable(getActivity())) {
            // isRefreshing blocks overlapping refreshes. It is cleared by the delayed runnable in
            // the HTTP_GET_ORDER_LIST branch.
            if (!listview.isRefreshing) {
                LogUtil.Log("listview_刷新_开始");
                // The field now points to an empty list, while the current adapter still shows the
                // old one until the page-1 result replaces both.
                this.list = new ArrayList<Invoice>();
                currentPage = 1;
                listview.isRefreshing = true;
                listview.isRefreshing_viewscroll = true;
                listview.startDetectFlush();
                Http_Get_Order_List();
            } else {
                LogUtil.Log("listview_刷新_结束");
            }
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (handler == null || isExitActivity) {
                        return;
                    }
                    listview.stopHeaderRefresh();
                }
            }, 500);

        }
    }

    @Override
    public void onLoadMore() {
        if (handler == null || isExitActivity) {
            return;
        }
        LogUtil.Log("订单" + "------------" + "加载");

        // isLoading blocks a second load-more while one is pending. The load-more result or a
        // page-1 result clears it.
        if (!listview.isLoading) {
            LogUtil.Log("listview_刷新_开始");
            // The page number advances before the request, and a non-success reply steps it back.
            currentPage += 1;
            LogUtil.Log("订单" + "---------" + "onLoadMore页数---" + currentPage);
            listview.isLoading = true;
            Http_Get_Order_List_LoadMore();
        }
    }

}
