/*
 * Shows the user's saved charging stations in a list with pull-to-refresh and pull-to-load-more,
 * and reacts to taps on its rows. Each request goes through HttpHelper.initData with the shared
 * handler and a request code. The handler's switch then consumes the result, replaces or extends
 * the station list, and rebuilds the adapter in Show(). A full reload always restarts at page 0,
 * while load-more moves currentPage forward. The size of each returned page decides whether
 * pulling for more stays enabled. The adapter receives the same handler, and row actions arrive as
 * messages: one removes a favorite through ApiHelper, the other stores the chosen station in
 * Public_Data and closes screens.
 */
package com.priveno.jv.app.ui.main_sliding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Collect_Station;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.ui.main.BaseActivity;

import java.util.ArrayList;

/**
 * 收藏的充电站列表
 */
@ContentView(R.layout.activity_favorites_list)
public class Activity_Favorites_List extends BaseActivity implements XListView.IXListViewListener {

    //判断当前Activity是否存在
    private boolean isExitActivity = false;
    /**
     * Request codes used as msg.what for a full reload, a reload trigger and a load-more request;
     * they share the handler switch with the item codes and 1004, so every value must stay
     * distinct.
     */
    private static final int HTTP_GET_ORDER_LIST = 0x001;
    private static final int CLICK_LOADAGAIN = 0x002;
    private static final int HTTP_GET_ORDER_LIST_LOADMORE = 0x003;

    /**
     * Sent as the size parameter; a page that comes back with exactly 10 stations is read as "more
     * may exist", so pull-to-load stays on, and any shorter page turns it off.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Public so other holders of this handler can post them: 0x65 carries the string handed to the
     * favorite-removal call, 0x67 carries a list index as a string.
     */
    public static final int ITEM_CLICK_COLLECT = 0x65;
    public static final int ITEM_CLICK_EXCHAGNE = 0x67;

    /**
     * Current rows: replaced wholesale by a full load, appended to by load-more, and rebuilt into
     * a new adapter by Show().
     */
    private ArrayList<Station> list = new ArrayList<>();

    /**
     * Set to null in onDestroy; every callback and delayed runnable checks it, so responses
     * arriving after destruction do nothing.
     */
    private Handler handler;

    /**
     * Zero-based page sent to the server; set to 0 by each full load, incremented in onLoadMore,
     * and decremented again when that page fails.
     */
    private int currentPage = 1;

    View view;

    @ContentWidget(click = "onClick")
    ImageView back;//返回
    @ContentWidget(id = R.id.title)
    TextView title;
    @ContentWidget(id = R.id.listview)
    XListView listview;

    /**
     * Row Show() scrolls to: 0 after a full load, the previous row count before a load-more (e.g.
     * 10 once page 0 is shown).
     */
    private int SHOW_POSITION = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Together with the flag below, this makes handleMessage and pending postDelayed tasks
        // skip all work once the screen is gone.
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
        // Reloads from page 0 each time the screen comes to the foreground, so the list reflects
        // current favorites whenever it becomes visible again.
        Http_Get_Order_List();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: it fills back, title and listview from their annotations, and
        // initXListView dereferences listview.
        AnnotationViewUtils.injectObject(this, this);

        initXListView();

        // The handler must exist before initView, because the request captures the handler
        // reference when it is issued.
        initHandler();

        initView();

        // Registers this screen in slot 1 of the shared array; the exchange case later finishes
        // both slot 0 and slot 1.
        Public_Data.activities[1] = this;

        TypefaceHelper.setTypefaceBolder(title);
    }

    private void initView() {
        // The dialog is closed when the HTTP_GET_ORDER_LIST result arrives, whatever its flag.
        SubmitDialog.showSubmitDialog(Activity_Favorites_List.this);
        Http_Get_Order_List();
    }


    private void initXListView() {
        //设置监听
        listview.setXListViewListener(this);
        //设置可以上拉加载
        listview.setPullLoadEnable(true);
        //设置可以下拉刷新
        listview.setPullRefreshEnable(true);
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        listview.setViewBackgroud(R.color.app_page_bg_f2f3f5);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private void initHandler() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Also covers messages that were already queued when onDestroy ran.
                if (handler != null && !isExitActivity) {
                    switch (msg.what) {
                        case CLICK_LOADAGAIN:
                            Http_Get_Order_List();
                            break;
                        case HTTP_GET_ORDER_LIST:
                            SystemUtil.out("新增-刷新-HTTP_GET_ORDER_LIST：" + HandlerHelper.getFlag(msg));
                            SubmitDialog.closeSubmitDialog();
                            // Disabled up front, so any flag other than 1 or 16 leaves load-more
                            // off.
                            listview.setPullLoadEnable(false);
                            if (HandlerHelper.getFlag(msg) == 1) {
                                listview.setPullLoadEnable(false);
                                // Flag 1 means a parsed page; it replaces the list rather than
                                // appending, because a full load always asks for page 0.
                                list = (ArrayList<Station>) msg.obj;
                                SystemUtil.out("新增-刷新-数量-HTTP_GET_ORDER_LIST-" + list.size());
                                // A full page of 10 keeps load-more on; e.g. 7 stations means the
                                // last page was reached.
                                if (list.size() == PAGE_SIZE) {
                                    listview.setPullLoadEnable(true);
                                } else {
                                    listview.setPullLoadEnable(false);
                                }
                                Show();
                            } else if (HandlerHelper.getFlag(msg) == 2) {
                                SystemUtil.out("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
                                // Flag 2 (empty) only hides the list; the old adapter is not
                                // rebuilt.
                                listview.setVisibility(View.GONE);
                                if (currentPage == 0) {
                                }
                            } else {
                                if (currentPage == 0) {
                                }
                                // Flag 16 carries the server's text under "data"; load-more is
                                // re-enabled and the text is shown as a toast.
                                if (HandlerHelper.getFlag(msg) == 16) {
                                    SystemUtil.out("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                    listview.setPullLoadEnable(true);
                                    String data = msg.getData().getString("data");
                                    ToastHelper.showToastShort(Activity_Favorites_List.this, data);
                                }
                            }
                            break;
                        case HTTP_GET_ORDER_LIST_LOADMORE:
                            if (HandlerHelper.getFlag(msg) == 1) {
                                SystemUtil.out("新增-刷新-加载更多-ok");
                                ArrayList<Station> mylist = (ArrayList<Station>) msg.obj;
                                // Appends the new page; e.g. 10 rows plus a full page of 10 gives
                                // 20 rows, and load-more stays on.
                                list.addAll(mylist);
                                if (mylist.size() == PAGE_SIZE) {
                                    listview.setPullLoadEnable(true);
                                } else {
                                    SystemUtil.out("新增-刷新-加载更多-不可用-");
                                    listview.setPullLoadEnable(false);
                                }
                                SystemUtil.out("新增-刷新-加载更多-数量-" + list.size());
                                Show();
                            } else {
                                // Undoes the increment made in onLoadMore, so the next pull
                                // requests the same page again.
                                currentPage--;
                                if (HandlerHelper.getFlag(msg) == 2) {
                                    SystemUtil.out("新增-刷新-加载更多-数量-EMPTY");
                                    listview.setPullLoadEnable(false);
                                } else if (HandlerHelper.getFlag(msg) == 16) {
                                    SystemUtil.out("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                    listview.setPullLoadEnable(true);
                                    String data = msg.getData().getString("data");
                                    ToastHelper.showToastShort(Activity_Favorites_List.this, data);
                                }
                            }
                            break;
                        case ITEM_CLICK_COLLECT://移除收藏
                            ApiHelper apiHelper = new ApiHelper();
                            // Passes the same handler; case 1004 below handles the removal result.
                            apiHelper.Http_Delete_Station_Collect_Remove(Activity_Favorites_List.this, handler, msg.getData().getString("data"));
                            break;
                        case ITEM_CLICK_EXCHAGNE://开始充电-跳转
                            // The index arrives as a string, sent by the row tap listener in
                            // Show() with the header offset already removed.
                            int position = Integer.parseInt(msg.getData().getString("data"));

                            // Publishes the chosen station's coordinates and number through
                            // Public_Data for the screen shown next.
                            Public_Data.Select_Station_Latitude = list.get(position).getLatitude();
                            Public_Data.Select_Station_Longtude = list.get(position).getLongitude();
                            Public_Data.Has_Select_Station = true;
                            Public_Data.Select_Station_No = list.get(position).getStationNo();

                            // With a "way" extra only this screen closes; otherwise the exchange
                            // flag is set and both registered activities are finished.
                            if(getIntent().hasExtra("way")){
                                //发起充电流程
                                finish();
                            }else{
                                Public_Data.Has_Click_Exchange = true;
                                Public_Data.activities[0].finish();
                                Public_Data.activities[1].finish();//自己
                            }


                            break;
                        case 1004://移除收藏结果
                            // After a successful removal the flag is set in Public_Data and the
                            // list reloads from page 0.
                            if (HandlerHelper.getFlag(msg) == 1) {
                                Public_Data.isRemoveCollectOk = true;
                                Http_Get_Order_List();
                                ToastHelper.showCenterToast(Activity_Favorites_List.this, "移除成功");
                            } else {
                                ToastHelper.showCenterToast(Activity_Favorites_List.this, "移除收藏失败");
                            }
                            break;
                    }
                }
            }
        };
    }

    /*
   加载页数据
    */
    private void Http_Get_Order_List() {
        SystemUtil.out("新增-刷新-加载数据");
        // A full load always restarts paging and scroll position, whichever path called it.
        currentPage = 0;
        SHOW_POSITION = 0;
        SystemUtil.out("新增-刷新-显示-" + SHOW_POSITION);
        // Requires Fragment_1_Main.loc_latlng to be non-null here; e.g. page=0&size=10 followed by
        // the current latitude and longitude.
        String api = "api/app/station/listCollect?" + "page=" + currentPage + "&size=" + PAGE_SIZE
                + "&latitude=" + Fragment_1_Main.loc_latlng.latitude + "&longitude=" + Fragment_1_Main.loc_latlng.longitude;
        HttpHelper http = new HttpHelper();

        // The TypeReference makes the response parse as ArrayList<Station>; the result comes back
        // to handler as HTTP_GET_ORDER_LIST.
        http.initData(3, Activity_Favorites_List.this, api, null, null, handler, HTTP_GET_ORDER_LIST, 5, new TypeReference<ArrayList<Station>>() {
        });
    }

    /**
     * Requests currentPage, which onLoadMore has already incremented, and first records the
     * current row count so Show() scrolls to where the appended rows begin.
     */
    private void Http_Get_Order_List_LoadMore() {
        // 加载更多
        SHOW_POSITION = list.size();
        SystemUtil.out("新增-刷新-显示-" + SHOW_POSITION);
        String api = "api/app/station/listCollect?" + "page=" + currentPage + "&size=" + PAGE_SIZE
                + "&latitude=" + Fragment_1_Main.loc_latlng.latitude + "&longitude=" + Fragment_1_Main.loc_latlng.longitude;
        HttpHelper http = new HttpHelper();
        // Same query as the full load, but the reply returns as HTTP_GET_ORDER_LIST_LOADMORE, so
        // it is appended rather than replacing the list.
        http.initData(3, Activity_Favorites_List.this, api, null, null, handler, HTTP_GET_ORDER_LIST_LOADMORE, 5, new TypeReference<ArrayList<Station>>() {
        });
    }

    private void Show() {
        listview.setVisibility(View.VISIBLE);
        // A new adapter is built over the list on every call, rather than notifying the existing
        // one.
        Adapter_Collect_Station madapter = new Adapter_Collect_Station(this, list, handler);
        listview.setAdapter(madapter);
        SystemUtil.out("加载情况：e");
        listview.setSelection(SHOW_POSITION);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SystemUtil.out("position" + position);
                // Taps are ignored while onRefresh has set the scroll-refresh flag.
                if (listview.isRefreshing_viewscroll) {
                    SystemUtil.out("isRefreshing_viewscroll-点击-true");
                } else {
                    if (list != null && list.size() != 0) {
                        // 列表带头部视图，位置需减一
                        Station order = list.get(position - 1);
                        // The header row sits at position 0, so a tap at position 3 maps to list
                        // index 2 and sends "2", which the exchange case parses back.
                        HandlerHelper.sendDataMessage(handler, ITEM_CLICK_EXCHAGNE, position - 1 + "",
                                StringHelper.getDistances(order.getLatitude(), order.getLongitude()));
                    }
                }

            }
        });
        SystemUtil.out("加载情况：g");
    }

    @Override
    public void onRefresh() {
        if (handler == null || isExitActivity) {
            return;
        }
        // Offline: after 500 ms the header is collapsed and the list is left untouched.
        if (!NetworkHelper.isNetworkAvailable(this)) {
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
            // isRefreshing blocks a second refresh until the delayed task has issued the reload
            // and cleared the flag.
            list = new ArrayList<Station>();
            currentPage = 0;
            listview.isRefreshing = true;
            listview.isRefreshing_viewscroll = true;
            listview.startDetectFlush();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (handler == null || isExitActivity) {
                        return;
                    }
                    // Runs after a 500 ms delay; Http_Get_Order_List resets the page again and
                    // replaces the list.
                    Http_Get_Order_List();
                    listview.stopHeaderRefresh();
                    listview.isRefreshing = false;
                }
            }, 500);
        } else {
            SystemUtil.out("listview_刷新_结束");
        }
    }

    @Override
    public void onLoadMore() {
        if (handler == null || isExitActivity) {
            return;
        }
        SystemUtil.out("订单------------加载");
        // isLoading drops repeated triggers; the page is incremented now, so
        // Http_Get_Order_List_LoadMore sees the new value 600 ms later.
        if (!listview.isLoading) {
            SystemUtil.out("listview_刷新_开始");
            currentPage = currentPage + 1;
            SystemUtil.out("订单---------onLoadMore页数---" + currentPage);
            listview.isLoading = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (handler == null || isExitActivity)
                        return;
                    listview.stopLoadMore();
                    listview.isLoading = false;
                    Http_Get_Order_List_LoadMore();//加载更多
                }
            }, 600);
        }
    }


}
