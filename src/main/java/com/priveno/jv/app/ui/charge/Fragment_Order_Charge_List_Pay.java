/*
 * Shows a paged, pull-to-refresh list of charging orders fetched from "api/app/chgOrder/page" with
 * orderStatus 1, ten per page. onCreateView sets up the list view and one Handler, then requests
 * page 1. Every HTTP reply, row action and station lookup returns to that Handler as a Message,
 * which replaces or extends the shared list field and rebuilds the adapter through Show or
 * ShowEmpty. currentPage and SHOW_POSITION are shared by the request methods and the handler:
 * load-more advances the page before asking, and the handler steps it back on failure. onResume
 * reads and clears static flags in Public_Data to reload after work done elsewhere, and onDestroy
 * nulls the handler so late callbacks are dropped.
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
import com.priveno.jv.app.ui.main.Activity_Pay;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

/**
 * List of charging orders awaiting payment.
 */
@ContentView(value = R.layout.fragment_order_list)
public class Fragment_Order_Charge_List_Pay extends Fragment implements
        XListView.IXListViewListener {
    
    View view;
    /**
     * Public message codes for row actions, handled in handleMessage; Show passes that same
     * handler to the adapter.
     */
    public static final int ITEM_CLICK_PAY = 100;
    public static final int ITEM_CLICK_INVOICING = 102;
    public static final int ITEM_CLICK_EXCHAGNE = 103;
    /**
     * Private codes for this fragment's own replies and retries, kept apart from the public
     * row-action codes so the handler can tell them apart.
     */
    private final static int HTTP_GET_ORDER_LIST = 1;
    private final static int CLICK_LOADAGAIN = 2;
    private final static int HTTP_GET_ORDER_LIST_LOADMORE = 3;
    /**
     * A reply holding exactly PAGE_SIZE orders is taken to mean another page may exist; anything
     * shorter ends paging.
     */
    private static final int PAGE_SIZE = 10;// orders per page
    /**
     * Set only in onDestroy; together with handler == null it is checked at the top of
     * handleMessage and of every delayed Runnable, so nothing touches the views after destruction.
     */
    private boolean isExitActivity = false;
    /**
     * The rows on screen: replaced on a full reload, appended to on load-more, and indexed by row
     * clicks and ITEM_CLICK_EXCHAGNE.
     */
    private ArrayList<OdrOrder> list = new ArrayList<OdrOrder>();

    private Handler handler;

    @ContentWidget(id = R.id.listview_top)
    XListView listview;
    /**
     * One-based number of the page last requested. Example: page 2 is loaded, a pull-up makes it
     * 3, an empty reply steps it back to 2 and turns pull-up off.
     */
    private int currentPage = 1;
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the handler and setting the exit flag makes any pending reply or delayed
        // Runnable return without work.
        handler = null;
        isExitActivity = true;
    }
    
    @ContentWidget(click = "onClick")
    ImageView back;
    
    public void onClick(View v) {
        switch (v.getId()) {
        
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Each static flag is cleared as soon as it is read, so one signal triggers exactly one
        // reload from page 1.
        if (Public_Data.kfp_success) {
            Public_Data.kfp_success = false;
            Http_Get_Order_List();
        }
        // After a payment the list must be reloaded
        if (Public_Data.isPayOk_ChargeOrder_List) {
            Public_Data.isPayOk_ChargeOrder_List = false;
            Http_Get_Order_List();
        }
        if (Public_Data.isRechargeAgain) {
            Public_Data.isRechargeAgain = false;
            LogUtil.Log("\u518d\u6b21\u5145\u7535-b" + Public_Data.changeStationNo);
            new ApiHelper().Http_Get_Station_Recharge_Detail(getActivity(), handler, Public_Data.changeStationNo);
        }
        // The first resume follows onCreateView, which already loaded the list
        if (isFirstIn) {
            isFirstIn = false;
        } else {
            LogUtil.Log("\u8ba2\u5355\u8bc4\u4ef7\u5b8c\u6210x3");
            // The "isLogin" extra defaults to true when absent; the evaluation reload only runs in
            // that case.
            boolean isLoginHasCanel = getActivity().getIntent().getBooleanExtra("isLogin", true);
            if (isLoginHasCanel) {
                if (Public_Data.evaluateOk_Charge) {
                    Public_Data.evaluateOk_Charge = false;
                    Http_Get_Order_List();
                }
            }
            
        }
        
    }
    
    /**
     * Only decides whether onResume checks the evaluation flag.
     */
    private boolean isFirstIn = true;
    
    /**
     * List position to scroll to after the adapter is set.
     */
    private int SHOW_POSITION = 0;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_list, null);
        LogUtil.Log("tt1-safe");
        AnnotationViewFUtils.injectObject(this, getActivity(), view);
        // When "isLogin" is false nothing is set up and handler stays null, so onRefresh and
        // onLoadMore return at once.
        boolean isLogin = getActivity().getIntent().getBooleanExtra("isLogin", true);
        if (isLogin) {
            initXListView();
            initHandler();
            initView();
        }
        return view;
    }
    
    /**
     * Reloads from page 1 through initView; public so it can be called from outside this fragment.
     */
    public void refreshData() {
        LogUtil.Log("\u8c03\u7528\u4e86" + this.getClass().getName() + "refreshData");
        initView();
    }
    
    private void initView() {
        Http_Get_Order_List();
    }
    
    private void initXListView() {
        listview.setXListViewListener(this);
        // Pull-up starts enabled; the first reply then sets it from the page size.
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        listview.setViewBackgroud(R.color.app_page_bg_f0);
    }
    
    private void initHandler() {
        
        handler = new Handler() {
            
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Drops messages that arrive after onDestroy.
                if (handler == null || isExitActivity) {
                    return;
                }
                switch (msg.what) {
                    case HTTP_GET_ORDER_LIST:
                        LogUtil.Log("\u65b0\u589e-\u5237\u65b0-HTTP_GET_ORDER_LIST\uff1a" + HandlerHelper.getFlag(msg));
                        // Disabled up front so any reply other than success stays without pull-up,
                        // unless a later branch turns it back on.
                        listview.setPullLoadEnable(false);
                        if (HandlerHelper.getFlag(msg) == 1) {
                            listview.setPullLoadEnable(false);
                            // The reply replaces the list wholesale, so rows added by earlier
                            // load-mores are dropped.
                            list = (ArrayList<OdrOrder>) msg.obj;
                            LogUtil.Log("\u65b0\u589e-\u5237\u65b0-\u6570\u91cf-HTTP_GET_ORDER_LIST-" + list.size());
                            if (list.size() == PAGE_SIZE) {
                                listview.setPullLoadEnable(true);// a full page: more may follow
                            } else {
                                listview.setPullLoadEnable(false);
                            }
                            Show();
                        } else if (HandlerHelper.getFlag(msg) == 2) {
                            LogUtil.Log("\u65b0\u589e-\u5237\u65b0-HTTP_GET_ORDER_LIST-Empty");
                            // Shows the empty-state adapter only; the list field itself is not
                            // cleared here.
                            ShowEmpty();
                        } else {
                            ShowEmpty();
                            if (HandlerHelper.getFlag(msg) == 16) {
                                LogUtil.Log("\u65b0\u589e-\u5237\u65b0-\u52a0\u8f7d\u66f4\u591a-\u6570\u91cf-LYH_QUERY_FAILED");
                                // The next pull-up then requests page 1 into an empty list.
                                list = new ArrayList<OdrOrder>();
                                currentPage = 0;
                                listview.setPullLoadEnable(true);
                                String data = msg.getData().getString("data");
                                ToastHelper.showCenterToast(getActivity(), data);
                            }
                        }
                        break;
                    case HTTP_GET_ORDER_LIST_LOADMORE:
                        // Clears the flag set in onLoadMore so another pull-up can start.
                        listview.isLoading = false;
                        if (HandlerHelper.getFlag(msg) == 1) {
                            LogUtil.Log("\u65b0\u589e-\u5237\u65b0-\u52a0\u8f7d\u66f4\u591a-ok");
                            ArrayList<OdrOrder> moreData = (ArrayList<OdrOrder>) msg.obj;
                            // New rows are appended. Example: 10 rows plus a full page of 10 gives
                            // 20 and pull-up stays on; 10 plus 3 gives 13 and pull-up goes off.
                            list.addAll(moreData);
                            if (moreData.size() == PAGE_SIZE) {
                                listview.setPullLoadEnable(true);
                            } else {
                                // last page reached: disable pull-up loading
                                LogUtil.Log("\u65b0\u589e-\u5237\u65b0-\u52a0\u8f7d\u66f4\u591a-\u4e0d\u53ef\u7528-");
                                listview.setPullLoadEnable(false);
                            }
                            LogUtil.Log("\u65b0\u589e-\u5237\u65b0-\u52a0\u8f7d\u66f4\u591a-\u6570\u91cf-" + list.size());
                            Show();
                        } else {
                            // Undoes the increment from onLoadMore, so the next pull-up asks for
                            // the same page again.
                            currentPage--;
                            if (HandlerHelper.getFlag(msg) == 2) {
                                LogUtil.Log("\u65b0\u589e-\u5237\u65b0-\u52a0\u8f7d\u66f4\u591a-\u6570\u91cf-EMPTY");
                                // An empty load-more reply means no further pages, so pull-up is
                                // turned off.
                                listview.setPullLoadEnable(false);
                            } else if (HandlerHelper.getFlag(msg) == 16) {
                                LogUtil.Log("\u65b0\u589e-\u5237\u65b0-\u52a0\u8f7d\u66f4\u591a-\u6570\u91cf-LYH_QUERY_FAILED");
                                listview.setPullLoadEnable(true);
                                String data = msg.getData().getString("data");
                                ToastHelper.showCenterToast(getActivity(), data);
                            }
                        }
                        break;
                    case CLICK_LOADAGAIN:
                        // Retry starts over from page 1 and replaces the list.
                        Http_Get_Order_List();
                        break;
                    case ITEM_CLICK_PAY:
                        IntentHelper.startActivity(getActivity(), Activity_Pay.class);
                        break;
                    case ITEM_CLICK_INVOICING:
                        ToastHelper.showCenterToast(getActivity(), "\u7533\u8bf7\u5f00\u7968");
                        break;
                    case ITEM_CLICK_EXCHAGNE:
                        // The adapter passes the row index as a string; it must be an integer, or
                        // parseInt will throw.
                        int position = Integer.parseInt(msg.getData().getString("data"));
                        // Indexes outside the current list are ignored, for example when a reload
                        // has shrunk it since the row was drawn.
                        if (position < 0 || position >= list.size()) {
                            break;
                        }
                        // This handler is passed along, so the station reply is posted back to it.
                        new ApiHelper().Http_Get_Station_Detail(getActivity(), handler, list.get(position).getStationNo());
                        break;
                    case 1112:
                        // On flag 1 the station's coordinates and number are copied into
                        // Public_Data, the station is marked selected, and its number is forwarded
                        // to mainHandler if one is registered.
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
                    case 11171:  // switch to the station of the order
                        // Same handling as the case above.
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
     * Resets the page to 1 and the scroll target to the top, then requests the first page; the
     * reply arrives as HTTP_GET_ORDER_LIST and replaces the list. The numeric arguments to
     * initData are passed through unchanged.
     */
    private void Http_Get_Order_List() {
        LogUtil.Log("\u65b0\u589e-\u5237\u65b0-\u52a0\u8f7d\u6570\u636e");
        currentPage = 1;
        SHOW_POSITION = 0;
        LogUtil.Log("\u65b0\u589e-\u5237\u65b0-\u663e\u793a-" + SHOW_POSITION);
        String url = "api/app/chgOrder/page?page="
                + currentPage + "&size=" + PAGE_SIZE
                + "&orderStatus=" + 1;
        new HttpHelper().initData(
                3,
                getActivity(),
                url,
                null,
                null,
                handler,
                HTTP_GET_ORDER_LIST,
                5,
                new TypeReference<ArrayList<OdrOrder>>() {
                }
        );
    }
    
    private void Http_Get_Order_List_LoadMore() {
        // Scroll target becomes the old row count, so after the rebuild the view lands on the
        // first appended row. Example: 10 rows, 4 arrive, selection goes to index 10.
        SHOW_POSITION = list.size();
        LogUtil.Log("\u65b0\u589e-\u5237\u65b0-\u663e\u793a-" + SHOW_POSITION);
        
        // Uses the currentPage already advanced by onLoadMore and does not change it.
        String url =
                "api/app/chgOrder/page?page="
                        + currentPage + "&size=" + PAGE_SIZE
                        + "&orderStatus=" + 1;
        new HttpHelper().initData(
                3,
                getActivity(),
                url,
                null,
                null,
                handler,
                HTTP_GET_ORDER_LIST_LOADMORE,
                5,
                new TypeReference<ArrayList<OdrOrder>>() {
                }
        );
    }
    
    private void Show() {
        listview.setVisibility(View.VISIBLE);
        // A new adapter is built on every update instead of notifying the old one, and it receives
        // this handler.
        Adapter_Order_Charge adapter = new Adapter_Order_Charge(getActivity(), list, handler);
        listview.setAdapter(adapter);
        LogUtil.Log("\u52a0\u8f7d\u60c5\u51b5\uff1ae");
        // Restores the position chosen by the request method: top after a reload, first new row
        // after load-more.
        listview.setSelection(SHOW_POSITION);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                
                LogUtil.Log("position" + position);
                
                if (listview.isRefreshing_viewscroll) {
                    LogUtil.Log("isRefreshing_viewscroll-\u70b9\u51fb-true");
                    // clicks are ignored while a refresh is running
                } else {
                    // Guards against clicks while the list is empty.
                    if (list != null && list.size() != 0) {
                        // The code treats the click position as one more than the list index, so
                        // position 1 opens the order at index 0.
                        OdrOrder order = list.get(position - 1);
                        // Status 3 or lower opens the start detail screen, anything higher the end
                        // detail screen; for example 3 opens Start and 4 opens End.
                        Intent intent = new Intent(getActivity(), list.get(position - 1).getAppOrderStatus() <= 3 ? Activity_Charge_Order_Detail_Start.class : Activity_Charge_Order_Detail_End.class);
                        intent.putExtra("orderNo", order.getOrderNo());
                        intent.putExtra("stationNo", order.getStationNo());
                        startActivity(intent);
                    }
                }
            }
        });
        LogUtil.Log("\u52a0\u8f7d\u60c5\u51b5\uff1ag");
    }
    
    private void ShowEmpty() {
        listview.setVisibility(View.VISIBLE);
        // The empty adapter replaces the order adapter, while the list field keeps its contents.
        Adapter_Emtpy adapter = new Adapter_Emtpy(getActivity());
        listview.setAdapter(adapter);
    }
    
    @Override
    public void onRefresh() {
        // Ignores pulls after onDestroy or when setup was skipped.
        if (handler == null || isExitActivity) {
            return;
        }
        if (NetworkHelper.isNetworkAvailable(getActivity())) {
            // isRefreshing blocks a second refresh until the delayed reload has run.
            if (!listview.isRefreshing) {
                LogUtil.Log("listview_\u5237\u65b0_\u5f00\u59cb");
                // List and page are reset before the delay, ahead of the reload's reply.
                list = new ArrayList<OdrOrder>();
                currentPage = 1;
                listview.isRefreshing = true;
                listview.isRefreshing_viewscroll = true;
                listview.startDetectFlush();
                // After 500 ms the first page is requested and the header is closed; the delay
                // also lets the header animation show.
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
                LogUtil.Log("listview_\u5237\u65b0_\u7ed3\u675f");
            }
        } else {
            // Without a network only the header is closed after 500 ms; the list stays as it was.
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
        LogUtil.Log("\u8ba2\u5355------------\u52a0\u8f7d");
        // isLoading is set here and cleared only when the load-more reply arrives, so overlapping
        // requests cannot advance the page twice.
        if (!listview.isLoading) {
            LogUtil.Log("listview_\u5237\u65b0_\u5f00\u59cb");
            // The page is advanced before the request; a failed reply steps it back in the
            // handler.
            currentPage += 1;
            LogUtil.Log("\u8ba2\u5355---------onLoadMore\u9875\u6570---" + currentPage);
            
            listview.isLoading = true;
            // The footer is closed before the request is sent; isLoading stays set until the reply
            // arrives, so no further pull starts while this page is still in flight.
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
