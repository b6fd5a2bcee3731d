/*
 * Shows a paged list of order-type-3 invoice records, fetched ten at a time into a pull-to-refresh
 * XListView. A refresh requests page 1 and replaces the list, while a pull-up advances currentPage
 * and appends the next page. Both requests reply through one Handler, whose message code picks the
 * refresh or load-more case and whose result flag picks rows, an empty placeholder or a toast.
 * currentPage, list and adapter are shared by both paths, and onDestroy nulls the handler so late
 * replies do nothing.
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

public class Fragment_Invoice_Record_List3 extends Fragment implements XListView.IXListViewListener {

    /**
     * Bound from the inflated layout by AnnotationViewFUtils.injectObject in onCreateView, so it
     * stays null until that call has run.
     */
    @ContentWidget(id = R.id.listview_top)
    XListView listview;
    private Adapter_Record adapter;
    private Handler handler;
    /**
     * Set once in onDestroy; handleMessage and every posted Runnable check it, together with a
     * null handler, before touching views.
     */
    private boolean isExitActivity = false;
    /**
     * Backing data for Adapter_Record. A refresh replaces the whole reference and builds a new
     * adapter, while load-more appends to the existing list.
     */
    private ArrayList<Invoice> list = new ArrayList<Invoice>();
    /**
     * These codes share the Message.what space with the HTTP codes 1 to 3, and the same handler is
     * also passed to Adapter_Record.
     */
    public static final int ITEM_CLICK_PAY = 100;
    public static final int ITEM_CLICK_CANCLE_ORDER = 101;
    public static final int ITEM_CLICK_INVOICING = 102;
    public static final int ITEM_CLICK_EXCHAGNE = 103;
    private static final int HTTP_GET_ORDER_LIST = 1;

    private static final int CLICK_LOADAGAIN = 2;
    private static final int HTTP_GET_ORDER_LIST_LOADMORE = 3;
    // 分页
    private int currentPage = 1;
    /**
     * A reply with exactly this many rows means another page may exist.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * After this, handleMessage and the delayed runnables return early, so replies that arrive
     * after destruction are ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
        isExitActivity = true;
    }

    /*
     * 生命周期
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /*
     * 生命周期
     */
    @Override
    public void onResume() {
        // Each return to the fragment fetches page 1 again, which drops any pages appended by
        // load-more.
        super.onResume();
        // 刷新
        Http_Get_Order_List();

    }

    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_invoice_record_list, null);
        LogUtil.Log("tt1-safe");
        AnnotationViewFUtils.injectObject(this, getActivity(), view);
        /*
         * 下拉刷新，上拉加载更多
         */
        initXListView();
        // The handler must exist before any request is made, because both request methods pass the
        // current handler field to HttpHelper.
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
        // 开启listview的下拉和上啦加载刷新机制
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        // 设置listview 分割线
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        // 背景
        listview.setViewBackgroud(R.color.app_page_bg_F0F0F2);
        listview.setVisibility(View.VISIBLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.Log("position" + position);
                // Taps are ignored while onRefresh's isRefreshing_viewscroll flag is set, so rows
                // that are about to be replaced cannot be opened.
                if (listview.isRefreshing_viewscroll) {
                    LogUtil.Log("isRefreshing_viewscroll-点击-true");
                    return;
                }
                if (list != null && list.size() != 0) {
                    LogUtil.Log("参数：orderTypex：");
                    // Positions run one ahead of list indexes, so tapping the first invoice
                    // reports position 1 and reads list.get(0). Both the id and the order type are
                    // passed as string extras.
                    String orderType = StringHelper.getIntegerNull(list.get(position - 1).getOrderType()).toString();
                    LogUtil.Log("参数：orderType1：" + orderType);
                    //查看详情 所有 信息记录类型  不用考虑app类型
                    Intent intent = new Intent(Fragment_Invoice_Record_List3.this.getActivity(), Activity_Invoice_Detail.class);
                    intent.putExtra("id", list.get(position - 1).getId().toString());
                    intent.putExtra("orderType", orderType);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void initHandler() {
        // Created on the thread that runs onCreateView, so list and adapter change only on that
        // thread.
        handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                if (handler != null && !isExitActivity) {
                    switch (msg.what) {
                        case ITEM_CLICK_PAY:/* 支付 */
                            ToastHelper.showCenterToast(getActivity(), "支付");
                            break;
                        case ITEM_CLICK_INVOICING:/* 申请开票 */
                            ToastHelper.showCenterToast(getActivity(), "申请开票");
                            break;
                        case ITEM_CLICK_EXCHAGNE:/* 跳转换电界面 */
                            Intent main_exchange_intent = new Intent(getActivity(), Fragment_1_Main.class);
                            // The station number comes from the message bundle's "data" string.
                            main_exchange_intent.putExtra("stationNo", msg.getData().getString("data"));
                            startActivity(main_exchange_intent);
                            break;
                        case CLICK_LOADAGAIN:/* 页面错误重新加载 */
                            Http_Get_Order_List();
                            break;
                        case HTTP_GET_ORDER_LIST_LOADMORE:// 加载更多开票记录
                            // The footer is stopped at once and again after 300 ms. The delayed
                            // pass rechecks handler and isExitActivity because the fragment may be
                            // destroyed in between.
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
                            listview.stopLoadMore();
                            listview.isLoading = false;
                            if (HandlerHelper.getFlag(msg) == 1) {
                                LogUtil.Log("新增-刷新-加载更多-ok");
                                final ArrayList<Invoice> list_one = (ArrayList<Invoice>) msg.obj;
                                // The adapter already wraps this list, so notifyDataSetChanged is
                                // enough. A new adapter is built only when none exists, for
                                // example after a failed refresh set it to null.
                                list.addAll(list_one);
                                // 数据刷新
                                if (list_one.size() == PAGE_SIZE) {
                                    listview.setPullLoadEnable(true);
                                } else {
                                    LogUtil.Log("新增-刷新-加载更多-不可用-");
                                    listview.setPullLoadEnable(false);
                                }
                                LogUtil.Log("新增-刷新-加载更多-数量-" + list.size());
                                if (adapter == null) {
                                    adapter = new Adapter_Record(getActivity(), list, handler);
                                    listview.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // Any reply other than flag 1 undoes onLoadMore's increment, so
                                // the next pull-up asks for the same page. A failed page 3 leaves
                                // currentPage at 2.
                                currentPage--;
                                // Flag 2 disables pull-up. Flag 16 keeps pull-up enabled for a
                                // retry and shows the message from the bundle's "data" string.
                                if (HandlerHelper.getFlag(msg) == 2) {
                                    LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
                                    listview.setPullLoadEnable(false);
                                } else if (HandlerHelper.getFlag(msg) == 16) {
                                    LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                    listview.setPullLoadEnable(true);
                                    final String message = msg.getData().getString("data");
                                    ToastHelper.showCenterToast(getActivity(), message);
                                }
                            }
                            break;
                        case HTTP_GET_ORDER_LIST: /* 获取开票记录 */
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
                            LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST：" + HandlerHelper.getFlag(msg));
                            // Pull-up starts off and is turned on again only for a full page or a
                            // flag 16 failure.
                            listview.setPullLoadEnable(false);
                            if (HandlerHelper.getFlag(msg) == 1) {
                                listview.setPullLoadEnable(false);
                                // 数据刷新
                                list = (ArrayList<Invoice>) msg.obj;
                                LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-" + list.size());
                                if (list.size() == PAGE_SIZE) {
                                    listview.setPullLoadEnable(true);
                                } else {
                                    listview.setPullLoadEnable(false);
                                }
                                adapter = new Adapter_Record(getActivity(), list, handler);
                                listview.setAdapter(adapter);
                            } else if (HandlerHelper.getFlag(msg) == 2) {
                                LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
                                ShowEmpty();
                            } else {
                                ShowEmpty();
                                // No page is shown now, so the next pull-up asks for page 1.
                                currentPage = 0;
                                // With list emptied and adapter null, a later load-more succeeds
                                // like this: currentPage goes from 0 to 1, and a new
                                // Adapter_Record is built around only the rows it appends.
                                list = new ArrayList<Invoice>();
                                adapter = null;
                                if (HandlerHelper.getFlag(msg) == 16) {
                                    LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                    listview.setPullLoadEnable(true);
                                    final String message = msg.getData().getString("data");
                                    ToastHelper.showCenterToast(getActivity(), message);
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
     * 访问服务器
     */
    private void Http_Get_Order_List() {
        LogUtil.Log("新增-刷新-加载数据");
        currentPage = 1;// 默认-1
        // Always restarts at page 1, giving
        // "api/app/appOrderInvoice/page?orderType=3&page=1&size=10". HTTP_GET_ORDER_LIST routes
        // the reply to the refresh case.
        String url = "api/app/appOrderInvoice/page?orderType=3&page=" + currentPage + "&size=" + PAGE_SIZE;
        new HttpHelper().initData(3, getActivity(), url,
                null, null, handler, HTTP_GET_ORDER_LIST,
                5, new TypeReference<ArrayList<Invoice>>() {});
    }

    private void Http_Get_Order_List_LoadMore() {
        // Uses the page that onLoadMore has already advanced to, so it must run after that
        // increment. Replies go to the load-more case.
        String url = "api/app/appOrderInvoice/page?orderType=3&page=" + currentPage + "&size=" + PAGE_SIZE;
        new HttpHelper().initData(3, getActivity(), url,
                null, null, handler, HTTP_GET_ORDER_LIST_LOADMORE,
                5, new TypeReference<ArrayList<Invoice>>() {});
    }

    /**
     * 空
     */
    private void ShowEmpty() {
        // Keeps the list view visible and swaps in a placeholder adapter.
        listview.setVisibility(View.VISIBLE);
        Adapter_Emtpy_Appinvoice adapter_emtpy_appinvoice = new Adapter_Emtpy_Appinvoice(Fragment_Invoice_Record_List3.this.getActivity());
        listview.setAdapter(adapter_emtpy_appinvoice);
    }

    @Override
    public void onRefresh() {
        // Pull-down callbacks that come after onDestroy are ignored.
        if (handler == null || isExitActivity) {
            return;
        }
        // Without a network no request is sent. The header is only collapsed after 500 ms so the
        // pull gesture visibly ends.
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
        // isRefreshing stays set until the delayed runnable in the HTTP_GET_ORDER_LIST case clears
        // it, so pulling again while a request is pending sends nothing.
        if (!listview.isRefreshing) {
            LogUtil.Log("listview_刷新_开始");
            list = new ArrayList<Invoice>();
            currentPage = 1;
            listview.isRefreshing = true;
            listview.isRefreshing_viewscroll = true;
            listview.startDetectFlush();
            Http_Get_Order_List();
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
        // isLoading blocks overlapping page requests. The HTTP_GET_ORDER_LIST_LOADMORE case clears
        // it and rolls currentPage back if the page did not load.
        if (!listview.isLoading) {
            LogUtil.Log("listview_刷新_开始");
            currentPage++;
            LogUtil.Log("订单---------onLoadMore页数---" + currentPage);
            listview.isLoading = true;
            Http_Get_Order_List_LoadMore();
        }
    }

}
