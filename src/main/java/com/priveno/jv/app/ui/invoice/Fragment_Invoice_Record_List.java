/*
 * Shows a paged list of invoice records fetched from the server, with pull-down refresh and
 * pull-up load-more. Requests go through HttpHelper with this fragment's handler. Results come
 * back as handler messages: the what code says which request it was, and the flag says data, empty
 * or failure. A first-page response replaces the list and its adapter, while a load-more response
 * appends to the list and refreshes the adapter. The callbacks and the handler share currentPage,
 * list and the list view's isRefreshing and isLoading flags, and onDestroy nulls the handler so
 * late callbacks and delayed tasks stop.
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
 * 开票记录列表
 *
 */
public class Fragment_Invoice_Record_List extends Fragment implements XListView.IXListViewListener{
    View view;
    @ContentWidget(id = R.id.listview_top)
    XListView listview;
    /**
     * Receives both HTTP results and item-click codes; it is null after onDestroy, and callbacks
     * check it before touching the view.
     */
    private Handler handler;
    /**
     * Page size sent to the server; a response with exactly this many rows is taken to mean more
     * pages may follow.
     */
    private static final int PAGE_SIZE = 10;// 每一页多少条数据

    //点击重新加载
    private static final int CLICK_LOADAGAIN = 2;
    /**
     * 判断状态是否结束
     */
    private boolean isExitActivity = false;
    private Adapter_Record adapter;//适配器
    //接口请求
    private static final int HTTP_GET_ORDER_LIST = 1;

    /**
     * The what codes 1, 2 and 3 share one handler, so they must stay distinct from each other and
     * from the ITEM_CLICK codes.
     */
    private static final int HTTP_GET_ORDER_LIST_LOADMORE = 3;

    //列表项点击事件
    public static final int ITEM_CLICK_PAY = 100;
    public static final int ITEM_CLICK_CANCLE_ORDER = 101;
    public static final int ITEM_CLICK_INVOICING = 102;
    public static final int ITEM_CLICK_EXCHAGNE = 103;

    /**
     * Rows on screen: replaced by a refresh or a first-page response, appended to by load-more,
     * and indexed by item clicks.
     */
    private ArrayList<Invoice> list = new ArrayList<>();

    /**
     * Page number starting at one; onLoadMore raises it before a request and a failed load-more
     * lowers it back, so a retry asks for the same page.
     */
    private int currentPage = 1; //当前页

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the handler together with setting isExitActivity makes pending delayed tasks and
        // messages return early instead of touching a dead view.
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
        // Reloads page one whenever the fragment resumes; on first display this runs after
        // onCreateView's own request, so page one is fetched twice.
        Http_Get_Order_List();
    }
    /**
     * 订单类型
     */
    public int order_type = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_invoice_record_list,
                null);
        LogUtil.Log("tt1-safe");
        // Fills annotated fields such as listview from the inflated view; it has to run before
        // initXListView, which uses listview.
        AnnotationViewFUtils.injectObject(this,getActivity(), view);
        initXListView();
        // The handler must exist before the first request, because HttpHelper is given it as the
        // target for the result.
        initHandler();
        Http_Get_Order_List();
        return view;
    }

    private void initView() {
        if (listview!=null){
            //启动自动刷新
            listview.autoRefresh();
        }
    }

    /**
     * 初始化XListView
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
                // Clicks are ignored while a refresh is running, since onRefresh has just swapped
                // list for an empty one.
                if (listview.isRefreshing_viewscroll) {
                    LogUtil.Log("isRefreshing_viewscroll-点击-true");
                    return;
                }

                // 判断是否为空
                if (list == null || list.size() == 0)
                {
                   return;
                }
                LogUtil.Log("参数：orderTypex：");

                // position 含列表头，需减一
                String  orderType1 = StringHelper.getIntegerNull(list.get(position-1).getOrderType()).toString();
                LogUtil.Log("参数：orderType1："+orderType1);
                Intent intent1 =  new Intent(getActivity(), Activity_Invoice_Detail.class);
                intent1.putExtra("id", list.get(position-1).getId().toString());
                intent1.putExtra("orderType", orderType1);
                getActivity().startActivity(intent1);
            }
        });
    }
    public void onClick(View v) {
        v.getId();
    }

    private void initHandler(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null || isExitActivity) {
                    return;
                }
                switch (msg.what) {
                    case CLICK_LOADAGAIN:
                        Http_Get_Order_List();
                        break;
                    case HTTP_GET_ORDER_LIST:
                        // The header spinner is stopped after 300 ms rather than at once, while
                        // the load-more footer state is reset immediately below.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (handler == null || isExitActivity) {
                                    return;
                                }
                                listview.stopHeaderRefresh();

                                listview.isRefreshing = false;
                            }
                        } , 300);
                        listview.stopLoadMore();
                        listview.isLoading = false;
                        LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST："+HandlerHelper.getFlag(msg));
                        // Load-more is switched off first and turned back on only when a full
                        // first page arrives.
                        listview.setPullLoadEnable(false);
                        if (HandlerHelper.getFlag(msg) == 1) {
                            listview.setPullLoadEnable(false);
                            list = (ArrayList<Invoice>)msg.obj;
                            LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-"+list.size());

                            // The literal 10 equals PAGE_SIZE: a page of 10 rows enables
                            // load-more, and a page of 7 disables it as the last page.
                            if (list.size() == 10) {
                                listview.setPullLoadEnable(true);
                            }else{
                                listview.setPullLoadEnable(false);
                            }

                            // A new adapter is built for each first-page result, so the list view
                            // is rebound to the fresh list rather than notified.
                            adapter = new Adapter_Record(
                                    getActivity(),list,handler);
                            listview.setAdapter(adapter);
                        }  else if (HandlerHelper.getFlag(msg) == 2) {
                            LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
                            ShowEmpty();
                        } else {
                            ShowEmpty();
                            // Flag 16 carries a server message under "data"; load-more stays off
                            // because no first page is shown, so the user pulls down to retry.
                            if (HandlerHelper.getFlag(msg)==16){
                                LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                listview.setPullLoadEnable(false);
                                String data = msg.getData().getString("data");
                                ToastHelper.showCenterToast(getActivity(), data);
                            }
                        }
                        break;
                    case HTTP_GET_ORDER_LIST_LOADMORE:
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (handler == null || isExitActivity) {
                                    return;
                                }
                                listview.stopLoadMore();

                                listview.isLoading = false;
                            }
                        } , 300);
                        if (HandlerHelper.getFlag(msg) == 1) {
                            LogUtil.Log("新增-刷新-加载更多-ok");
                            ArrayList<Invoice> list1 = (ArrayList<Invoice>)msg.obj;
                            // New rows go after the existing ones; with 10 rows shown and a second
                            // page of 4, the list holds 14 and load-more turns off.
                            list.addAll(list1);
                            // 判断是否能加载
                            if (list1.size() == PAGE_SIZE) {
                                // 可以加载
                                listview.setPullLoadEnable(true);
                            } else {
                                LogUtil.Log("新增-刷新-加载更多-不可用-");
                                listview.setPullLoadEnable(false);
                            }
                            LogUtil.Log("新增-刷新-加载更多-数量-"+list.size());
                            adapter.notifyDataSetChanged();
                        }  else {
                            // Any non-success flag undoes onLoadMore's increment, so a failed page
                            // 2 leaves currentPage at 1 and the next pull requests page 2 again.
                            currentPage--;
                            if (HandlerHelper.getFlag(msg) == 2) {
                                LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
                                // An empty page means there is nothing more, so load-more stays
                                // off.
                                listview.setPullLoadEnable(false);
                            }else if (HandlerHelper.getFlag(msg)==16){
                                LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                // A server failure keeps load-more on so the user can pull up to
                                // retry the same page, and shows the message carried under data.
                                listview.setPullLoadEnable(true);
                                String data = msg.getData().getString("data");
                                ToastHelper.showCenterToast(getActivity(), data);
                            }
                        }

                        break;
                    //点击支付
                    case ITEM_CLICK_PAY:
                        ToastHelper.showCenterToast(getActivity(), "支付");
                        break;
                    //点击开票
                    case ITEM_CLICK_INVOICING:
                        ToastHelper.showCenterToast(getActivity(), "申请开票");
                        break;
                    //点击修改
                    case ITEM_CLICK_EXCHAGNE:
                        Intent intent4 =  new Intent(getActivity(), Fragment_1_Main.class);
                        // The station number arrives as the message bundle's data string.
                        intent4.putExtra("stationNo", msg.getData().getString("data"));
                        startActivity(intent4);
                        break;
                    default:
                        break;
                }
            }

        };
    }
    /**
     * --------------------接口请求-----------------------
     */
    private void Http_Get_Order_List() {
        LogUtil.Log("新增-刷新-加载数据");
        // Always resets to page one, so each call, whether from creation, resume, refresh or
        // CLICK_LOADAGAIN, reloads from the start.
        currentPage = 1;
        String url = "api/app/appOrderInvoice/page?orderType=" + order_type + "&page=" + currentPage
                + "&size=" + PAGE_SIZE;
        // The result is posted to handler under HTTP_GET_ORDER_LIST, with a TypeReference for
        // ArrayList<Invoice> that matches the cast in the handler.
        new HttpHelper().initData(3, getActivity(), url, null, null,
                handler, HTTP_GET_ORDER_LIST, 6,
                new TypeReference<ArrayList<Invoice>>() {
                });
    }
    /**
     * 加载更多
     */
    private void Http_Get_Order_List_LoadMore() {
        // Uses currentPage as already advanced by onLoadMore and does not reset it; the result
        // comes back under HTTP_GET_ORDER_LIST_LOADMORE.
        String url = "api/app/appOrderInvoice/page?orderType=" + order_type + "&page=" + currentPage
                + "&size=" + PAGE_SIZE;
        new HttpHelper().initData(3, getActivity(), url, null, null,
                handler, HTTP_GET_ORDER_LIST_LOADMORE, 5,
                new TypeReference<ArrayList<Invoice>>() {
                });
    }

    private void ShowEmpty() {
        listview.setVisibility(View.VISIBLE);
        // Replaces the list adapter with a placeholder adapter; the record adapter is rebuilt on
        // the next successful first page.
        Adapter_Emtpy_Appinvoice adapter_emtpyInvoice = new Adapter_Emtpy_Appinvoice(getActivity());
        listview.setAdapter(adapter_emtpyInvoice);
    }
    /**
     * XListView刷新回调
     */
    @Override
    public void onRefresh() {
        if (handler == null || isExitActivity) {
            return;
        }
        // When offline, no request is made; the header is only closed after 500 ms and the list
        // keeps its old rows.
        if (!NetworkHelper.isNetworkAvailable(getActivity())) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (handler == null || isExitActivity) {
                        return;
                    }
                    listview.stopHeaderRefresh();
                }
            } , 500);
            return;
        }
        // isRefreshing blocks a second refresh until the response handler clears it, so
        // overlapping pulls send only one request.
        if (!listview.isRefreshing) {
            LogUtil.Log("listview_刷新_开始");
            // list and currentPage are reset before the request; the handler replaces list again
            // when page one arrives.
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
     * XListView加载更多回调
     */
    @Override
    public void onLoadMore() {
        if (handler == null || isExitActivity) {
            return;
        }
        LogUtil.Log("订单------------" + "加载");
        // isLoading stops repeated callbacks from raising currentPage more than once for a single
        // request; the handler clears it after the response.
        if (!listview.isLoading) {
            LogUtil.Log("listview_刷新_开始");
            currentPage++;
            LogUtil.Log("订单---------onLoadMore页数---" + currentPage);
            listview.isLoading = true;
            Http_Get_Order_List_LoadMore();
        }
    }
}
