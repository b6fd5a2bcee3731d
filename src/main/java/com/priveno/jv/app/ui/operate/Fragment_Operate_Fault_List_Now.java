/*
 * Shows the latest fault alarms for the station held in Public_Data.station_operate as a paged
 * list with pull-to-refresh and load-more. onCreateView wires the list and handler, then starts
 * two requests to the same page-1 endpoint: one read as a FaultCount for the header total, one
 * read as a list of Fault rows. Every reply arrives as a Message on the handler field, whose
 * switch fills or appends to the shared list, rebuilds the adapter and sets whether load-more is
 * offered. currentPage and SHOW_POSITION are shared between request builders and reply handling,
 * and onDestroy nulls the handler so late replies and delayed tasks stop.
 */
package com.priveno.jv.app.ui.operate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Emtpy_Operate;
import com.priveno.jv.app.data.adapter.Adapter_Fault_Now;
import com.priveno.jv.app.data.bean.Fault;
import com.priveno.jv.app.data.bean.FaultCount;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.XListView;

import java.util.ArrayList;

//        最新报警
@ContentView(R.layout.fragment_operate_fault_list_now)
public class Fragment_Operate_Fault_List_Now extends Fragment implements XListView.IXListViewListener {


    //    变量定义区=====================================
    View view;
    /**
     * Set only in onDestroy; the handler and every delayed task check it together with a null
     * handler so nothing touches the view after destruction.
     */
    private boolean isExitActivity = false;
    private Handler handler;
    /**
     * Rows shown so far; replaced by a first-page reply, appended to by load-more replies.
     */
    private ArrayList<Fault> list = new ArrayList<Fault>();
    /**
     * Page asked for by load-more; onLoadMore raises it before the request and a failed reply
     * lowers it back.
     */
    private int currentPage = 1;
    private static final int PAGE_SIZE = 10;//设置分页的项目数
    /**
     * Message codes handed to HttpHelper and switched on in the handler; each request gives its
     * own reply code.
     */
    private static final int HTTP_GET_FAULT_LIST = 1;
    private static final int CLICK_LOADAGAIN = 2;
    private static final int HTTP_GET_FAULT_LIST_LOADMORE =3;
    private static final int Http_Get_Fault_Count=5;

    /**
     * Row to scroll to after Show: 0 after a first-page load, or the old row count before a
     * load-more.
     */
    private int SHOW_POSITION = 0;
    private boolean isFirstIn=true;
    //控件声明区=====================================
    //==============================================
    @ContentWidget(id = R.id.listview)
    XListView listview;
    @ContentWidget(id = R.id.tv_faultCount)
    TextView tv_faultCount;
    @ContentWidget(id = R.id.static_title)
    TextView static_title;
    @ContentWidget(click = "onClick")
    ImageView back;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Annotated widgets are injected before initXListView uses listview, and initHandler runs
        // before loadWebData, because each request takes the handler field at call time.
        view = inflater.inflate(R.layout.fragment_operate_fault_list_now, null);
        AnnotationViewFUtils.injectObject(this, getActivity(), view);
        initXListView();
        initHandler();
        initView();
        loadWebData();
        return view;
    }





    //-------------------页面生命周期------------------

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
        isExitActivity = true;
    }

//-------------------加载数据，初始化数据请求------------------

    //    数据请求
    private void loadWebData() {
        // The submit dialog shown next is closed only by the fault-list reply, not by the count
        // reply.
        Http_Get_Fault_Count();
        SubmitDialog.showSubmitDialog(getActivity());
        Http_Get_Fault_List();
    }

    //    初始化视图
    private void initView() {
        TypefaceHelper.setTypefaceBolder(tv_faultCount);
        TypefaceHelper.setTypefaceBolder(static_title);
    }

    //    初始化XListView
    private void initXListView() {
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        listview.setViewBackgroud(R.color.app_page_bg_f2f3f5);
        listview.setImageColor();
    }

    //    初始化Handler
    private void initHandler() {
        // Replies to every request in this page arrive here, so the guard below also drops replies
        // that land after onDestroy.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null || isExitActivity) {
                    return;
                }
                switch (msg.what) {
                    // Stores the chosen station's position and number in the shared Public_Data
                    // fields and forwards the number to mainHandler with flag 1 when it exists.
                    case 1112://选择电站
                        if (HandlerHelper.getFlag(msg) == 1) {
                            Station station = (Station) msg.obj;
                            Public_Data.Select_Station_Latitude = station.getLatitude();
                            Public_Data.Select_Station_Longtude = station.getLongitude();
                            Public_Data.Has_Select_Station = true;
                            Public_Data.Select_Station_No=station.getStationNo();
                            if (Public_Data.mainHandler != null) {
                                HandlerHelper.sendData(Public_Data.mainHandler, 1, station.getStationNo());
                            }
                        }
                        break;
                    case HTTP_GET_FAULT_LIST:
                        SystemUtil.out("新增-刷新-HTTP_GET_FAULT_LIST：" + HandlerHelper.getFlag(msg));
                        // The dialog is closed on every reply flag, and load-more is off until a
                        // successful reply proves there may be more.
                        SubmitDialog.closeSubmitDialog();
                        listview.setPullLoadEnable(false);
                        if (HandlerHelper.getFlag(msg) == 1) {
                            listview.setPullLoadEnable(false);
                            list = (ArrayList<Fault>) msg.obj;
                            SystemUtil.out("新增-刷新-数量-HTTP_GET_FAULT_LIST-"+list.size());
                            // A full page of 10 rows means another page may exist; 7 rows, for
                            // example, means this was the last page.
                            if(list.size()==10){
                                listview.setPullLoadEnable(true);
                            }else{
                                listview.setPullLoadEnable(false);
                            }

                            Show();
                        } else if (HandlerHelper.getFlag(msg) == 2) {
                            SystemUtil.out("新增-刷新-HTTP_GET_FAULT_LIST-Empty");
                            if (currentPage == 1) {

                            }
                            // Flag 2 is the no-data reply, so the empty adapter replaces any
                            // earlier rows on screen.
                            ShowEmpty();
                        } else {
                            if (currentPage == 1) {

                            }
                            ShowEmpty();
                            // For flag 16 the server's message is read from the "data" bundle key
                            // and toasted, and load-more stays on so the user can try again.
                            if (HandlerHelper.getFlag(msg) == 16) {
                                SystemUtil.out("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                listview.setPullLoadEnable(true);
                                String data = msg.getData().getString("data");
                                ToastHelper.showToastShort(getActivity(), data);
                            }
                        }
                        break;

                    case HTTP_GET_FAULT_LIST_LOADMORE:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            SystemUtil.out("新增-刷新-加载更多-ok");
                            ArrayList<Fault> mylist = (ArrayList<Fault>) msg.obj;
                            // New rows go after the current ones; Show then rebuilds the adapter
                            // on the grown list.
                            list.addAll(mylist);
                            if(mylist.size()==10){
                                listview.setPullLoadEnable(true);
                            }else{
                                SystemUtil.out("新增-刷新-加载更多-不可用-");
                                listview.setPullLoadEnable(false);
                            }

                            SystemUtil.out("新增-刷新-加载更多-数量-"+list.size());

                            Show();
                        } else {
                            // Undoes the increment from onLoadMore, so after a failed page 2 the
                            // next pull asks for page 2 again instead of skipping it.
                            currentPage--;
                            if (HandlerHelper.getFlag(msg) == 2) {
                                SystemUtil.out("新增-刷新-加载更多-数量-EMPTY");
                                listview.setPullLoadEnable(false);
                            } else if (HandlerHelper.getFlag(msg) == 16) {
                                SystemUtil.out("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                listview.setPullLoadEnable(true);
                                String data = msg.getData().getString("data");
                                ToastHelper.showToastShort(getActivity(), data);
                            }
                        }
                        break;
                    case CLICK_LOADAGAIN:
                        Http_Get_Fault_List();
                        break;
                    case Http_Get_Fault_Count:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            FaultCount faultCount=(FaultCount)msg.obj;
                            if(faultCount!=null){
                               // Shows the totalElements field of the reply as the header total.
                               tv_faultCount.setText(StringHelper.getIntegerNull(faultCount.getTotalElements()).toString());

                            }
                        }
                        break;
                }
            }
        };
    }


    /**
     * Asks the same first-page endpoint as the list request but reads the reply as one FaultCount;
     * it also resets currentPage and SHOW_POSITION.
     */
    private void Http_Get_Fault_Count() {
        SystemUtil.out("新增-刷新-加载数据");
        currentPage = 1;
        SHOW_POSITION = 0;
        SystemUtil.out("新增-刷新-显示-" + SHOW_POSITION);

        // Public_Data.station_operate must be set before this runs, since getStationNo is called
        // on it directly.
        String api = "api/app/appWarningLog/realTimePage?page=1&size=10" + "&stationNo="+ StringHelper.getStringNull(Public_Data.station_operate.getStationNo());
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.initData(3, getActivity(), api, null, null, handler,
                Http_Get_Fault_Count, CLICK_LOADAGAIN, new TypeReference<FaultCount>() {
        });
    }

    /**
     * Always reloads from page 1 and scrolls to the top, so the reply replaces rather than extends
     * the list.
     */
    private void Http_Get_Fault_List() {
        SystemUtil.out("新增-刷新-加载数据");
        currentPage = 1;
        SHOW_POSITION = 0;
        SystemUtil.out("新增-刷新-显示-" + SHOW_POSITION);

        String api = "api/app/appWarningLog/realTimePage?page=1&size=10" + "&stationNo="+StringHelper.getStringNull(Public_Data.station_operate.getStationNo());
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.initData(3, getActivity(), api, null, null, handler,
                HTTP_GET_FAULT_LIST, Http_Get_Fault_Count, new TypeReference<ArrayList<Fault>>() {
        });
    }


    private void Http_Get_Fault_List_LoadMore() {
        // With 10 rows loaded this is 10, so after the append Show selects the 11th row, the first
        // new one.
        SHOW_POSITION = list.size();
        SystemUtil.out("新增-刷新-显示-" + SHOW_POSITION);
        // Uses currentPage as already raised by onLoadMore, so the first load-more asks for page
        // 2.
        String api = "api/app/appWarningLog/realTimePage?page=" + currentPage + "&size=10" + "&stationNo="+StringHelper.getStringNull(Public_Data.station_operate.getStationNo());
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.initData(3, getActivity(), api, null, null, handler,
                HTTP_GET_FAULT_LIST_LOADMORE, Http_Get_Fault_Count, new TypeReference<ArrayList<Fault>>() {
        });
    }

    //    列表视图
    private void Show() {
        listview.setVisibility(View.VISIBLE);
        // A fresh adapter is built on each call, and setSelection restores the scroll position
        // lost by swapping it.
        Adapter_Fault_Now adapter = new Adapter_Fault_Now(getActivity(), list);
        listview.setAdapter(adapter);
        SystemUtil.out("加载情况：e");

        listview.setSelection(SHOW_POSITION);
    }

    //    数据为空视图
    private void ShowEmpty() {
        listview.setVisibility(View.VISIBLE);
        // The empty adapter takes the list's place, so the list stays visible with its
        // pull-to-refresh header.
        Adapter_Emtpy_Operate adapter = new Adapter_Emtpy_Operate(getActivity());
        listview.setAdapter(adapter);
    }


    //-------------------页面监听事件------------------

    //    下拉刷新
    @Override
    public void onRefresh() {
        if (handler == null || isExitActivity) {
            return;
        }
        // Without a network no request is sent; the header is just closed after 500 ms.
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
        } else if (!listview.isRefreshing) {
            SystemUtil.out("listview_刷新_开始");
            // The old rows are dropped and paging restarts, so load-more after the refresh counts
            // from page 1.
            list = new ArrayList<Fault>();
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
                    // After the 500 ms delay the first page is requested and the header closed
                    // without waiting for the reply.
                    Http_Get_Fault_List();
                    listview.stopHeaderRefresh();
                    listview.isRefreshing = false;
                }
            }, 500);
        } else {
            SystemUtil.out("listview_刷新_结束");
        }
    }

    //    上拉加载更多
    @Override
    public void onLoadMore() {
        if (handler == null || isExitActivity) {
            return;
        }
        SystemUtil.out("订单------------加载");
        // isLoading keeps repeated pulls from raising currentPage more than once per request.
        if (!listview.isLoading) {
            SystemUtil.out("listview_刷新_开始");
            currentPage++;
            SystemUtil.out("订单---------onLoadMore页数---" + currentPage);
            listview.isLoading = true;
            // After 600 ms the footer is closed and the next page requested; if the page was
            // destroyed in between, the request is skipped but currentPage stays raised.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (handler == null || isExitActivity) {
                        return;
                    }
                    listview.stopLoadMore();
                    listview.isLoading = false;
                    Http_Get_Fault_List_LoadMore();
                }
            }, 600);
        }
    }


    /**
     * Called from outside to reload the count and the first page, for example after
     * station_operate changes; unlike loadWebData it shows no submit dialog.
     */
    public void Flush(){
        Http_Get_Fault_Count();
        Http_Get_Fault_List();
        SystemUtil.out("切换电站-2");
    }


}
