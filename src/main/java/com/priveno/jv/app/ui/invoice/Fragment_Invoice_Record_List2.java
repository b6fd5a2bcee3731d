/*
 * Shows a paged list of invoice records with order type 1 in a pull-to-refresh list, fetched ten
 * rows per page from the server. The list's refresh and load-more callbacks start HttpHelper
 * requests, which report back to the Handler with code 1 (first page) or 3 (next page) plus a
 * flag. The Handler replaces or appends the data, turns load-more on or off and ends the list's
 * header or footer animation. currentPage, the list and the listview's isRefreshing and isLoading
 * flags are shared between the callbacks and the Handler. Tapping a row opens the detail screen
 * with that record's id and order type.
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

/**
 * 描述：开票记录列表（orderType=1）
 */
public class Fragment_Invoice_Record_List2 extends Fragment implements XListView.IXListViewListener {

    /**
     * Created in initHandler and passed to HttpHelper and Adapter_Record; onDestroy sets it to
     * null, and the callbacks check it before touching any view.
     */
    private Handler handler;
    /**
     * Message codes matched in handleMessage next to the HTTP codes, so they must stay distinct
     * from 1, 2 and 3.
     */
    public static final int ITEM_CLICK_PAY = 100;
    public static final int ITEM_CLICK_CANCLE_ORDER = 101;
    public static final int ITEM_CLICK_INVOICING = 102;
    public static final int ITEM_CLICK_EXCHAGNE = 103;//兑换
    /**
     * Set once in onDestroy; together with the null handler it stops queued messages and delayed
     * runnables from touching the destroyed view.
     */
    private boolean isExitActivity = false;
    @ContentWidget(id = R.id.listview_top)
    XListView listview;
    private Adapter_Record adapter;
    /**
     * Data behind Adapter_Record. Refresh and a first-page result replace it, so the adapter is
     * rebuilt then; load-more appends to it in place and only notifies.
     */
    private ArrayList<Invoice> list = new ArrayList<Invoice>();
    View view;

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
        // Every resume reloads page 1, so the list is fetched again when the user comes back from
        // the detail screen.
        Http_Get_Order_List();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_invoice_record_list, null);

        LogUtil.Log("tt1-safe");
        // Must run before initXListView, which uses the injected listview field.
        AnnotationViewFUtils.injectObject(this, getActivity(), view);
        initXListView();
        // initHandler runs before initView so that if autoRefresh calls onRefresh, it finds the
        // handler set; onRefresh does nothing while the handler is null.
        initHandler();
        initView();
        return view;
    }


    /**
     * Page number sent to the server, starting at 1. Http_Get_Order_List resets it to 1,
     * onLoadMore raises it before requesting, and a failed load-more lowers it again.
     */
    private int currentPage = 1;
    private static final int HTTP_GET_ORDER_LIST = 1;//下拉刷新
    private static final int HTTP_GET_ORDER_LIST_LOADMORE = 3;//上拉加载
    private static final int CLICK_LOADAGAIN = 2;//点击重新加载
    /**
     * A page with exactly this many rows means more may follow. For example, 10 rows turns
     * load-more on, while 7 rows turns it off.
     */
    private static final int PAGE_SIZE = 10;

    private void initView() {
        if (listview != null) {
            listview.autoRefresh();
        }
    }

    /**
     * 初始化列表
     */
    private void initXListView() {
        listview.setXListViewListener(this);// 添加下拉刷新的回调接口
        listview.setPullLoadEnable(true);// 允许加载更多
        listview.setPullRefreshEnable(true);// 允许下拉刷新
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        listview.setViewBackgroud(R.color.app_page_bg_F0F0F2);
        listview.setVisibility(View.VISIBLE);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                LogUtil.Log("position" + position);

                //下拉，判断加载中
                if (listview.isRefreshing_viewscroll == true) {
                    LogUtil.Log("isRefreshing_viewscroll-点击-true");
                    return;
                }
                if (list == null || list.size() == 0) {
                    return;
                }
                //点击头部或底部时没有对应的数据
                if (position < 1 || position > list.size()) {
                    return;
                }
                LogUtil.Log("参数：orderTypex：");

                String orderType1 = StringHelper.getIntegerNull(list.get(position - 1).getOrderType()).toString();
                LogUtil.Log("参数：orderType1：" + orderType1);

                Intent intent = new Intent(getActivity(), Activity_Invoice_Detail.class);
                intent.putExtra("id", list.get(position - 1).getId().toString());
                intent.putExtra("orderType", orderType1);
                getActivity().startActivity(intent);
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
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages that arrive after onDestroy are dropped.
                if (handler != null && !isExitActivity) {

                    switch (msg.what) {
                        case HTTP_GET_ORDER_LIST:

                            //下拉刷新结束，下拉刷新回弹
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (handler != null && isExitActivity == false) {
                                        listview.stopHeaderRefresh();
                                        listview.isRefreshing = false;
                                    }
                                }
                            }, 300);
                            // The footer is stopped at once, since a first-page load restarts
                            // paging from page 1.
                            listview.stopLoadMore();
                            listview.isLoading = false;

                            LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST：" + HandlerHelper.getFlag(msg));

                            // Load-more is switched off first so that the empty and generic
                            // failure paths leave it off. Only a full page turns it back on.
                            listview.setPullLoadEnable(false);

                            // The log lines label the flags: 1 means rows were returned, 2 means
                            // empty, and 16 means a failure whose message is in the bundle string
                            // "data". Any other flag only shows the empty view.
                            if (HandlerHelper.getFlag(msg) == 1) {
                                listview.setPullLoadEnable(false);
                                list = ((ArrayList<Invoice>) msg.obj);
                                LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-" + list.size());
                                if (list.size() == PAGE_SIZE) {
                                    listview.setPullLoadEnable(true);//开启加载更多（有数据）
                                } else {
                                    listview.setPullLoadEnable(false);//关闭加载更多（没有数据）
                                }
                                // A new adapter is built because the list field now points to the
                                // list that came in msg.obj; the adapter also receives the
                                // handler.
                                adapter = new Adapter_Record(getActivity(), list, handler);
                                listview.setAdapter(adapter);

                            } else if (HandlerHelper.getFlag(msg) == 2) {
                                LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
                                // The empty-state adapter replaces the list's adapter, but the
                                // adapter field keeps the previous Adapter_Record.
                                ShowEmpty();
                                if (currentPage == 1) {
                                }

                            } else {
                                ShowEmpty();
                                if (currentPage == 1) {
                                }
                                //提示失败信息
                                if (HandlerHelper.getFlag(msg) == 16) {
                                    LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                    listview.setPullLoadEnable(false);//关闭加载更多
                                    final String hintMessage = msg.getData().getString("data");
                                    ToastHelper.showCenterToast(getActivity(), hintMessage);
                                }
                            }

                            break;
                        case CLICK_LOADAGAIN:
                            Http_Get_Order_List();
                            break;
                        case HTTP_GET_ORDER_LIST_LOADMORE:
                            //加载更多结束，底部回弹
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (handler != null && isExitActivity == false) {
                                        listview.stopLoadMore();

                                        listview.isLoading = false;

                                    }
                                }
                            }, 300);

                            if (HandlerHelper.getFlag(msg) == 1) {
                                LogUtil.Log("新增-刷新-加载更多-ok");
                                ArrayList<Invoice> listx = (ArrayList<Invoice>) msg.obj;
                                // Appends to the same list object the current Adapter_Record
                                // holds, so notifyDataSetChanged is enough to show the new rows.
                                list.addAll(listx);
                                if (listx.size() == PAGE_SIZE) {
                                    listview.setPullLoadEnable(true);

                                } else {
                                    LogUtil.Log("新增-刷新-加载更多-不可用-");
                                    listview.setPullLoadEnable(false);
                                }
                                LogUtil.Log("新增-刷新-加载更多-数量-" + list.size());
                                adapter.notifyDataSetChanged();

                            } else {
                                //加载失败，页数回退
                                currentPage--;

                                // An empty page ends paging. Flag 16 keeps load-more on so that
                                // pulling again retries the same page: if page 3 fails,
                                // currentPage returns to 2, and the next onLoadMore asks for page
                                // 3 again.
                                if (HandlerHelper.getFlag(msg) == 2) {

                                    LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
                                    listview.setPullLoadEnable(false);

                                } else if (HandlerHelper.getFlag(msg) == 16) {
                                    LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                    listview.setPullLoadEnable(true);

                                    final String hintMessage = msg.getData().getString("data");
                                    ToastHelper.showCenterToast(getActivity(), hintMessage);
                                }
                            }
                            break;
                        case Fragment_Invoice_Record_List2.ITEM_CLICK_PAY:
                            ToastHelper.showCenterToast(getActivity(), "支付");
                            break;
                        case Fragment_Invoice_Record_List2.ITEM_CLICK_INVOICING:
                            ToastHelper.showCenterToast(getActivity(), "申请开票");
                            break;
                        case Fragment_Invoice_Record_List2.ITEM_CLICK_EXCHAGNE:
                            //选择兑换
                            Intent intent = new Intent(getActivity(), Fragment_1_Main.class);
                            // The station number is taken from the message bundle string "data".
                            intent.putExtra("stationNo", msg.getData().getString("data"));
                            startActivity(intent);
                            break;
                    }

                }
            }
        };
    }

    /**
     * 获取订单列表
     */
    private void Http_Get_Order_List() {
        LogUtil.Log("新增-刷新-加载数据");
        // Always starts at page 1, so onResume, onRefresh and CLICK_LOADAGAIN all restart paging.
        currentPage = 1;
        String url = "api/app/appOrderInvoice/page?orderType=1&page=" + currentPage + "&size=" + PAGE_SIZE;
        HttpHelper httpHelper = new HttpHelper();
        // The result comes back to the handler as HTTP_GET_ORDER_LIST, with the ArrayList<Invoice>
        // parsed through the fastjson TypeReference in msg.obj.
        httpHelper.initData(3, getActivity(), url, null, null, handler, HTTP_GET_ORDER_LIST, 5, new TypeReference<ArrayList<Invoice>>() {
        });
    }

    /**
     * 加载更多
     */
    private void Http_Get_Order_List_LoadMore() {

        // Uses the currentPage that onLoadMore has already raised.
        String url = "api/app/appOrderInvoice/page?orderType=1&page=" + currentPage + "&size=" + PAGE_SIZE;
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.initData(3, getActivity(), url, null, null, handler, HTTP_GET_ORDER_LIST_LOADMORE, 5, new TypeReference<ArrayList<Invoice>>() {
        });
    }

    /**
     * The local adapter hides the field, so the field still refers to the last Adapter_Record.
     */
    private void ShowEmpty() {
        listview.setVisibility(View.VISIBLE);
        Adapter_Emtpy_Appinvoice adapter = new Adapter_Emtpy_Appinvoice(getActivity());
        listview.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        if (handler != null && !isExitActivity) {

            // With no network, no request is sent; the header is closed after 500 ms so the pull
            // animation still ends.
            if (!NetworkHelper.isNetworkAvailable(this.getActivity())) {

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (handler != null && isExitActivity == false) {
                            listview.stopHeaderRefresh();
                        }
                    }
                }, 500);
                return;
            }

            // isRefreshing prevents overlapping refreshes; the delayed runnable in the
            // HTTP_GET_ORDER_LIST case clears it.
            if (listview.isRefreshing == false) {
                LogUtil.Log("listview_刷新_开始");
                // The adapter keeps showing the old list until the response replaces it.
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

    }

    @Override
    public void onLoadMore() {

        if (handler != null && !isExitActivity) {
            LogUtil.Log("订单------------加载");
            // isLoading prevents overlapping page loads and is cleared 300 ms after a result.
            // After page 1, the first pull-up sets currentPage to 2.
            if (listview.isLoading == false) {
                LogUtil.Log("listview_刷新_开始");
                currentPage += 1;
                LogUtil.Log("订单---------onLoadMore页数---" + currentPage);
                listview.isLoading = true;
                Http_Get_Order_List_LoadMore();
            }
        }


    }


}
