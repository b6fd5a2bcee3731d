/*
 * Shows a pull-to-refresh, paged list of orders fetched from api/app/appOrderInvoice/orderPage
 * with orderType=2, lets the user pick orders through the list adapter, and opens
 * Activity_Invoice_Add once the picked orders add up to a non-zero amount. Requests go out through
 * HttpHelper and their results come back as Messages to one Handler. The Message what code chooses
 * first-page or next-page handling, and HandlerHelper.getFlag tells success (1), empty (2) or
 * failure (16). The list, currentPage and the XListView isRefreshing/isLoading flags are shared by
 * onRefresh, onLoadMore and that handler, while handler and isExitActivity stop the handler, these
 * callbacks and the delayed runnables after onDestroy.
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

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Emtpy_Appinvoice;
import com.priveno.jv.app.data.adapter.IC_Adapter_Invoice_Card_Enable;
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

/**
 * 订单fragment
 */
public class Fragment_Invoice_Enable_List4 extends Fragment implements XListView.IXListViewListener {
    /**
     * Created in initHandler and set to null in onDestroy; a null value is one of the two signals
     * that make callbacks return early.
     */
    private Handler handler;
    View view;
    /** 加载更多 */
    private static final int HTTP_GET_ORDER_LIST_LOADMORE = 3;
    /** 加载列表 */
    private static final int HTTP_GET_ORDER_LIST = 1;
    private static final int CLICK_LOADAGAIN = 2;
    @ContentWidget(id = R.id.listview_top)
    XListView listview;
    private IC_Adapter_Invoice_Card_Enable adapter;
    /**
     * Set only in onDestroy; checked together with handler by handleMessage, onRefresh, onLoadMore
     * and every delayed runnable.
     */
    private boolean isExitActivity = false;
    @ContentWidget(click = "onClick")
    TextView next;

    /**
     * Replaced wholesale by a first-page result or by onRefresh, and appended to by load-more, so
     * it always holds the pages loaded so far in order.
     */
    private ArrayList<OdrOrder> list = new ArrayList<OdrOrder>();

    /**
     * Used both as the size query parameter and as the full-page test: a page of exactly 20 rows
     * keeps pull-to-load enabled, anything shorter disables it.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * One-based page index; reset to 1 before each first-page request, incremented by onLoadMore
     * and decremented again when that load fails.
     */
    private int currentPage = 1;

    /**
     * Message codes handled in handleMessage for per-item actions; they are public and numbered
     * from 100, apart from the list codes 1 to 3.
     */
    public static final int ITEM_CLICK_PAY = 100;//支付
    public static final int ITEM_CLICK_CANCLE_ORDER = 101;
    public static final int ITEM_CLICK_INVOICING = 102;
    public static final int ITEM_CLICK_EXCHAGNE = 103;

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
        // Together with the null handler, this makes any delayed stop-refresh runnable or late
        // HTTP reply a no-op once the fragment is gone.
        isExitActivity = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adapter!=null){
            // orderIds is the adapter's static selection list (onClick reads it through the class
            // name), so clearing it here drops selections from a previous visit before the list is
            // reloaded.
            adapter.orderIds.clear();
        }
        // 进来都加载数据
        Http_Get_Order_List();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_invoice_enable_list, null);
        LogUtil.Log("tt1-safe");
        // Fills listview and next from the ContentWidget annotations, so it must run before
        // initXListView touches listview.
        AnnotationViewFUtils.injectObject(this, getActivity(), view);
        initXListView();
        // The handler is built before initView starts the auto refresh, because onRefresh returns
        // without loading while handler is null.
        initHandler();
        initView();
        return view;
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.next) {//确认
            if(adapter!=null){
                LogUtil.Log("adapter.orderIds.size()"+adapter.orderIds.size());
            }
            // The selection lives in the adapter, so there is nothing to submit before the first
            // successful load creates one.
            if( adapter==null ||adapter.orderIds.size()==0){
                ToastHelper.showCenterToast(getActivity(),"请选择订单");
             return;
            }
            // Hands the shared selection list itself to Public_Data for the next screen to read.
            Public_Data.orderIds= IC_Adapter_Invoice_Card_Enable. orderIds;
            Public_Data.orderAmount_new= new BigDecimal(0);
            // Each selected id is matched against every loaded order by intValue, and each match
            // adds that order's amount. For example, selected ids [5, 9] with order 5 at 10.00 and
            // order 9 at 2.50 give orderAmount_new = 12.50.
            for(int i = 0; i < adapter.orderIds.size(); i++){
                for(int j = 0; j < list.size(); j++){
                    OdrOrder odrOrder = list.get(j);
                    if(odrOrder.getId().intValue() == adapter.orderIds.get(i).intValue()){
                        Public_Data.orderAmount_new = Public_Data.orderAmount_new.add(odrOrder.getOrderAmount());
                    }
                }
            }
            // A total that compares equal to 0 as a float, such as selected orders that all have
            // amount 0.00, shows a toast and blocks the invoice screen.
            if(Public_Data.orderAmount_new==null || Public_Data.orderAmount_new.floatValue()==0){
                ToastHelper.showCenterToast_Bottom(getActivity(),"订单金额为零无法开票");
                return;
            }
            Intent intent = new Intent(getContext(),Activity_Invoice_Add.class);
            // Passes the same orderType value, 2, that the list request uses in its URL.
            intent.putExtra("orderType",2);
            startActivity(intent);
        }
    }
    //新增-刷新-加载数据
    private void initView() {
        if(listview!=null){
            listview.autoRefresh();
        }

    }



    // 初始化XListView样式
    private void initXListView() {
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        listview.setViewBackgroud(R.color.app_page_bg_F0F0F2);//背景
        listview.setVisibility(View.VISIBLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                LogUtil.Log("position"+position);
                // While a refresh is in progress the rows may be stale, so the tap is ignored.
                if(listview.isRefreshing_viewscroll){//如果在刷新，不处理点击
                    LogUtil.Log("isRefreshing_viewscroll-点击-true");
                    return;
                }

                // The tap only opens the invoice screen without extras; the tapped position is
                // logged but not used.
                if(list!=null && list.size()!=0){//跳subActivity
                    IntentHelper.startActivity(getActivity(), Activity_Invoice_Add.class);
                }

            }
        });
    }
    // 处理消息
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = new Handler() {

            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(final Message msg) {

                super.handleMessage(msg);
                // Drops replies that arrive after onDestroy, since the view and activity may no
                // longer exist.
                if (handler == null || isExitActivity) {
                    return;
                }
                Bundle b;
                switch (msg.what) {

                    case ITEM_CLICK_PAY:
                        ToastHelper.showCenterToast(getActivity(), "支付");
                        break;
                    case ITEM_CLICK_INVOICING:
                        ToastHelper.showCenterToast(getActivity(), "申请开票");
                        break;
                    case ITEM_CLICK_EXCHAGNE:
                        // Reads the string under "data" from the message bundle and forwards it as
                        // the "stationNo" extra.
                        Intent intent_charging = new Intent(getActivity(), Fragment_1_Main.class);
                        b = msg.getData();
                        String data = b.getString("data");
                        intent_charging.putExtra("stationNo", data);
                        startActivity(intent_charging);
                        break;
                    case  CLICK_LOADAGAIN:
                        Http_Get_Order_List();//重新加载数据
                        break;
                    case HTTP_GET_ORDER_LIST:
                        // 停止下拉刷新
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (handler != null && !isExitActivity) {
                                    listview.stopHeaderRefresh();
                                    listview.isRefreshing = false;//结束刷新状态
                                }
                            }
                        }, 300);

                        LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST："+ HandlerHelper.getFlag(msg));
                        SubmitDialog.closeSubmitDialog();//关闭对话框
                        // Load-more starts disabled and is turned on again only by a full first
                        // page or a failure flag of 16.
                        listview.setPullLoadEnable(false);
                        if (HandlerHelper.getFlag(msg) == 1) {
                            listview.setPullLoadEnable(false);
                            // The reply replaces the list, and a new adapter is bound to it and
                            // given this handler, so earlier selections tied to the old list are
                            // no longer shown.
                            list = (ArrayList<OdrOrder>) msg.obj;
                            LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-"+ list.size());
                            // With PAGE_SIZE 20, a reply of 20 rows enables pull-to-load and a
                            // reply of, say, 7 rows disables it.
                            if (list.size() == PAGE_SIZE) {
                                // 加载数量等于PAGE_SIZE，可加载更多
                                listview.setPullLoadEnable(true);
                            } else {
                                listview.setPullLoadEnable(false);
                            }
                            adapter = new IC_Adapter_Invoice_Card_Enable(getActivity(), list,handler,2);
                            listview.setAdapter(adapter);
                            Show();
                        } else {
                            // 数量为0
                            if (HandlerHelper.getFlag(msg) == 2) {
                                LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
                                ShowEmpty();
                            } else {
                                // Any other flag also shows the empty state; only flag 16 also
                                // shows the server's message from the "data" bundle entry and
                                // re-enables pull-to-load.
                                ShowEmpty();
                                // 失败
                                if (HandlerHelper.getFlag(msg) ==16) {
                                    LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                    listview.setPullLoadEnable(true);
                                    b = msg.getData();
                                    String data1 = b.getString("data");
                                    ToastHelper.showCenterToast(getActivity(), data1);
                                }
                            }
                        }
                        break;
                    case HTTP_GET_ORDER_LIST_LOADMORE:
                        /*********************************加载更多部分************************************/
                        boolean bRetCode = (HandlerHelper.getFlag(msg) == 1);
                        if (bRetCode) {
                            LogUtil.Log("新增-刷新-加载更多-ok");
                            // 停止加载更多
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (handler != null && !isExitActivity) {
                                        listview.stopLoadMore();
                                        listview.isLoading = false;//改变加载状态
                                    }
                                }
                            }, 300);
                            ArrayList<OdrOrder> infoDeviceVos = (ArrayList<OdrOrder>) msg.obj;
                            // The new rows are appended to the list the current adapter already
                            // holds, so notifyDataSetChanged is enough and no new adapter is made.
                            list.addAll(infoDeviceVos);
                            if (infoDeviceVos.size() == PAGE_SIZE) {
                                // 加载数量等于PAGE_SIZE，可继续加载
                                listview.setPullLoadEnable(true);
                            } else {
                                // 加载数量小于PAGE_SIZE，不再加载
                                LogUtil.Log("新增-刷新-加载更多-不可用-");
                                listview.setPullLoadEnable(false);
                            }
                            LogUtil.Log("新增-刷新-加载更多-数量-" +    list.size());
                            adapter.notifyDataSetChanged();
                            Show();
                        } else {
                            // Undoes the increment from onLoadMore so the next pull asks for the
                            // same page again; for example a failed page 2 sets currentPage back
                            // to 1 and the retry requests page 2.
                            currentPage--;
                            listview.stopLoadMore();
                            listview.isLoading = false;//改变加载状态
                            // 数量为0
                            if (HandlerHelper.getFlag(msg)== 2) {
                                LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
                                listview.setPullLoadEnable(false);
                            } else {
                                // 失败
                                if (HandlerHelper.getFlag(msg) ==16) {
                                    LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                    listview.setPullLoadEnable(true);
                                    b = msg.getData();
                                    String data1 = b.getString("data");
                                    ToastHelper.showCenterToast(getActivity(), data1);
                                }
                            }
                        }
                        break;
                }
            }


        };
    }
    /*******************************加载数据部分********start**************************************************/
    // 加载数据
    private void Http_Get_Order_List() {
        LogUtil.Log("新增-刷新-加载数据");
        // Every full reload starts from page 1, also when called from onResume or by
        // CLICK_LOADAGAIN.
        currentPage = 1;
        String url = "api/app/appOrderInvoice/orderPage?orderType=2&page="+currentPage+"&size="+PAGE_SIZE;
        HttpHelper httpHelper = new HttpHelper();
        // Sends the GET and later posts the parsed ArrayList<OdrOrder> to handler with what code
        // HTTP_GET_ORDER_LIST. The TypeReference keeps the generic element type for fastjson
        // parsing.
        httpHelper.initData(3, getActivity(), url, null,
                null, handler,
                HTTP_GET_ORDER_LIST,
                6, new TypeReference<ArrayList<OdrOrder>>() {
                });
    }

    // 加载下一页数据
    private void Http_Get_Order_List_LoadMore() {
        // Uses currentPage as already incremented by onLoadMore, and its reply is routed to
        // HTTP_GET_ORDER_LIST_LOADMORE.
        String url = "api/app/appOrderInvoice/orderPage?orderType=2&page="+currentPage+"&size="+PAGE_SIZE;
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.initData(3, getActivity(), url, null,
                null, handler,
                HTTP_GET_ORDER_LIST_LOADMORE,
                5, new TypeReference<ArrayList<OdrOrder>>() {
                });
    }
    private void Show() {
        // The confirm button is shown only when at least one order is listed.
        if(list!=null && list.size()>0){
            next.setVisibility(View.VISIBLE);
        }else {
            next.setVisibility(View.GONE);
        }
    }
    private void ShowEmpty(){
        listview.setVisibility(View.VISIBLE);
        next.setVisibility(View.GONE);
        // 空界面
        Adapter_Emtpy_Appinvoice adapter_emtpy = new Adapter_Emtpy_Appinvoice(getActivity());
        listview.setAdapter(adapter_emtpy);
    }
    @Override
    public void onRefresh() {
        if (handler == null || isExitActivity) {
            return;
        }
        // 判断当前网络状况是否可用
        if (!NetworkHelper.isNetworkAvailable(getActivity())) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (handler != null && !isExitActivity) {
                        listview.stopHeaderRefresh();
                    }
                }
            }, 500);
            return;
        }
        // isRefreshing stays true from here until the delayed runnable after the first-page reply
        // clears it, so repeated pulls do not send duplicate requests.
        if (listview.isRefreshing ) {//1.如果正在刷新，直接返回
            LogUtil.Log("listview_刷新_结束");
            return;
        }
        else {//2.清除数据，并发送GET
            LogUtil.Log("listview_刷新_开始");
            // The list is cleared before the request; the adapter still shows its old list until
            // the reply binds a new adapter.
            list = new ArrayList<OdrOrder>();
            currentPage = 1;
            listview.isRefreshing=true;//开始刷新状态
            listview.isRefreshing_viewscroll=true;
            listview.startDetectFlush();//开启检测
            Http_Get_Order_List();
        }
    }
    @Override
    public void onLoadMore() {
        if (handler == null || isExitActivity) {
            return;
        }
        LogUtil.Log("订单------------加载");
        // isLoading is cleared only when a load-more reply is handled, which keeps one next-page
        // request in flight at a time.
        if (listview.isLoading==true) {//如果正在加载中，直接返回
            return;
        }
        else {
            LogUtil.Log("listview_刷新_开始");
            // Advances the page before the request; a failed reply steps it back.
            currentPage++;
            LogUtil.Log("订单---------onLoadMore页数---"+currentPage);
            listview.isLoading=true;//正在加载状态
            Http_Get_Order_List_LoadMore();
        }
    }
    /*******************************加载数据部分***end***************************************************/
}
