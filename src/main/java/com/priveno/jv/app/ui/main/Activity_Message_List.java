/*
 * Shows one category of push messages as a paged list that is filled from the server, with
 * pull-down refresh and pull-up load-more. Server replies and the screen's own item actions all
 * arrive as messages on one Handler, which also dispatches on the order-detail replies. The
 * Handler is published through Public_Data, so code outside this class can send it FLUSH and the
 * other public codes. Tapping a row in the swap (1) or charge (4) category fetches that order and
 * opens a start or end detail screen, chosen by the order's status. Two helpers read stored push
 * messages from the local SQLite database and mark rows as read.
 */
package com.priveno.jv.app.ui.main;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Emtpy;
import com.priveno.jv.app.data.adapter.Adapter_Message;
import com.priveno.jv.app.data.bean.OdrChargeOrder;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.PushMessage;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.data.dbhelper.SQL_Dao;
import com.priveno.jv.app.data.dbhelper.SQL_OpenHelper;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.ui.charge.Activity_Charge_Order_Detail_End;
import com.priveno.jv.app.ui.charge.Activity_Charge_Order_Detail_Start;
import com.priveno.jv.app.ui.order.Activity_Order_Detail;
import com.priveno.jv.app.ui.order.Activity_Order_Detail_Start;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

/**
 * 推送消息列表
 */
@ContentView(R.layout.activity_message_list)
public class Activity_Message_List extends BaseActivity implements XListView.IXListViewListener {
    // 标题
    @ContentWidget(id = R.id.title)
    TextView title;
    // listview
    @ContentWidget(id = R.id.listview_top)
    XListView listview;
    /**
     * Created again on each successful first-page reply. Load-more only calls notifyDataSetChanged
     * on it, and load-more is enabled only after a full first page, so it exists by then.
     */
    private Adapter_Message message_adapter;
    // 返回键
    @ContentWidget(click = "onClick")
    ImageView back;

    /**
     * Reply codes handed to HttpHelper. They must stay distinct from the other what values handled
     * in handleMessage (100 to 104, 1010112 and 1010113).
     */
    private static final int HTTP_GET_MESSAGE_LIST = 1;
    private static final int HTTP_GET_MESSAGE_LIST_LOADMORE = 3;
    private static final int CLICK_LOADAGAIN = 2;
    /**
     * The rows behind the adapter. onRefresh swaps in a new empty list before the request, so a
     * click during a refresh finds no rows and is ignored.
     */
    private ArrayList<PushMessage> list = new ArrayList<PushMessage>();
    /**
     * Set in onDestroy. The handler, onRefresh, onLoadMore and the delayed tasks all check it, so
     * replies that arrive late are dropped.
     */
    private boolean isExitActivity = false;
    /**
     * The 1-based page last requested. onLoadMore raises it before the request, and a failed
     * load-more lowers it again. For example, if page 3 fails it goes back to 2, and the next pull
     * asks for page 3 again.
     */
    private int currentPage = 1;
    /**
     * Selects the title, so it must be 0 to 4, or titles[msgType] throws. Only 1 and 4 make rows
     * clickable.
     */
    private int msgType;
    View view;
    /**
     * Only a page of exactly 10 rows turns load-more on. If the last page also holds 10, one more
     * request returns the empty flag, and that turns load-more off.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Public codes that a holder of this handler can send. Three of them only show a toast; FLUSH
     * marks everything read and reloads.
     */
    public static final int ITEM_CLICK_PAY = 100;
    public static final int ITEM_CLICK_EXCHAGNE = 103;
    public static final int ITEM_CLICK_INVOICING = 102;
    public static final int FLUSH = 104;

    @Override
    public void onDestroy() {
        // Clearing handler and setting the exit flag makes the guards in handleMessage and the
        // Runnables skip any work still queued.
        super.onDestroy();
        handler = null;
        isExitActivity = true;
        Public_Data.is_in_activity_message_list = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    // 消息处理
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before initXListView touches listview. The handler must be
        // created before initView, because the first request is given handler as its reply target.
        AnnotationViewUtils.injectObject(this, this);
        initXListView();
        ShowEmpty();
        initHandler();
        initView();
        // Exposes this screen's handler globally, together with the flag that says the screen is
        // open.
        Public_Data.handler = handler;
        Public_Data.is_in_activity_message_list = true;

        // The message type is stored globally as well as in the field. When the extra is missing
        // it defaults to 1, the swap messages, as everywhere else in this screen.
        Public_Data.msgType = this.getIntent().getIntExtra("msgType", 1);

        msgType = this.getIntent().getIntExtra("msgType", 1);
        String[] titles = {"系统消息", "换电消息", "活动消息", "其他消息", "充电消息"};
        title.setText(titles[msgType]);
        TypefaceHelper.setTypefaceBolder(this, title);



        // Asks the server to mark every message of this type as read once the screen opens.
        new ApiHelper().Http_Post_All_Message_Read(this, handler, msgType);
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

    /**
     * Sent through the FLUSH code. It repeats the mark-all-read request and reloads from page 1,
     * reading msgType from the intent again with the same default of 1.
     */
    public void Flush() {
        LogUtil.Log("[消息推送] x2");
        new ApiHelper().Http_Post_All_Message_Read(this, handler,
                this.getIntent().getIntExtra("msgType", 1));
        LogUtil.Log("[消息推送] x3");
        Http_Get_Message_List();
        LogUtil.Log("[消息推送] x4");
    }

    private void initView() {
        Http_Get_Message_List();
    }

    /**
     * The row tapped last; its orderNo is the key for the detail request.
     */
    private PushMessage currentPushMessage;

    private void initXListView() {
        listview.setXListViewListener(this);
        // Load-more starts off and is turned on only by a reply that holds a full page.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        listview.setViewBackgroud(R.color.app_page_bg_F0F0F2);
        listview.setVisibility(View.VISIBLE);
        listview.autoRefresh();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.Log("position" + position);
                // Taps are ignored while a refresh is running, because the rows on screen may no
                // longer match list.
                if (listview.isRefreshing_viewscroll) {
                    return;
                }
                if (list == null || list.size() == 0) {
                    return;
                }

                // One-second debounce: the first tap clears isCanClick and a delayed task restores
                // it, so a double tap sends one detail request. The debounce applies in every
                // category, even those with no action.
                if (isCanClick) {
                    isCanClick = false;
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            isCanClick = true;
                        }
                    }, 1000);
                    if (msgType == 1 || msgType == 4) {
                        // 列表头部占一个位置
                        currentPushMessage = list.get(position - 1);

                        if (StringHelper.isStringNull(currentPushMessage.orderNo)) {
                            ToastHelper.showCenterToast(Activity_Message_List.this, "订单号不存在");
                            return;
                        }
                        // The reply comes back to the handler as code 1010112. The charge request
                        // below replies as 1010113.
                        if (msgType == 1) {
                            new ApiHelper().Http_Get_Order_Detail(Activity_Message_List.this, handler,
                                    currentPushMessage.orderNo);
                        }

                        if (msgType == 4) {
                            new ApiHelper().Http_Get_Charge_Order_Detail(Activity_Message_List.this, handler,
                                    currentPushMessage.orderNo);
                        }


                    }

                }





            }

        });
    }

    private void initHandler() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages already queued when onDestroy runs still arrive here and are dropped.
                if (handler == null || isExitActivity) {
                    return;
                }
                switch (msg.what) {
                    case HTTP_GET_MESSAGE_LIST:            // 网络请求
                        LogUtil.Log("新增-刷新-HTTP_GET_MESSAGE_LIST：" + HandlerHelper.getFlag(msg));
                        // Every refresh reply stops the header and clears isRefreshing first, so
                        // onRefresh will accept the next pull, whatever the outcome.
                        listview.stopHeaderRefresh();
                        listview.isRefreshing = false;
                        listview.setPullLoadEnable(false);
                        // Flag 1 carries the page list in msg.obj, and flag 2 means no rows. Every
                        // other flag shows the empty placeholder.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            listview.setPullLoadEnable(false);
                            list = (ArrayList<PushMessage>) msg.obj;
                            LogUtil.Log("新增-刷新-数量-HTTP_GET_MESSAGE_LIST-" + list.size());
                            if (list.size() == PAGE_SIZE) {
                                listview.setPullLoadEnable(true);
                            } else {
                                listview.setPullLoadEnable(false);
                            }
                            // The adapter wraps this same list instance, so later addAll calls
                            // become visible after notifyDataSetChanged.
                            message_adapter = new Adapter_Message(Activity_Message_List.this, list);
                            listview.setAdapter(message_adapter);
                        } else if (HandlerHelper.getFlag(msg) == 2) {
                            LogUtil.Log("新增-刷新-HTTP_GET_MESSAGE_LIST-Empty");
                            // An empty first page hides the list, and ShowEmpty then makes it
                            // visible again with the empty adapter.
                            if (currentPage == 1) {
                                listview.setVisibility(View.GONE);
                                ShowEmpty();
                            }
                        } else {
                            ShowEmpty();
                            // Flag 16 carries a server error text in the "data" bundle entry,
                            // which is shown as a toast. Load-more stays disabled because no page
                            // was loaded; the user can retry by pulling down to refresh.
                            if (HandlerHelper.getFlag(msg) == 16) {
                                LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                listview.setPullLoadEnable(false);
                                Bundle data = msg.getData();
                                String msgs = data.getString("data");
                                ToastHelper.showCenterToast(Activity_Message_List.this, msgs);
                            }
                        }
                        break;

                    case HTTP_GET_MESSAGE_LIST_LOADMORE:// 网络请求
                        // 上拉加载更多
                        listview.stopLoadMore();
                        listview.isLoading = false;
                        if (HandlerHelper.getFlag(msg) == 1) {
                            LogUtil.Log("新增-刷新-加载更多-ok");
                            ArrayList<PushMessage> tempList = (ArrayList<PushMessage>) msg.obj;
                            // Appends to the list the adapter already holds, so the existing rows
                            // and scroll position stay.
                            list.addAll(tempList);

                            if (tempList.size() == PAGE_SIZE) {
                                listview.setPullLoadEnable(true);
                            } else {
                                LogUtil.Log("新增-刷新-加载更多-不可用-");
                                listview.setPullLoadEnable(false);
                            }
                            LogUtil.Log("新增-刷新-加载更多-数量-" + list.size());
                            message_adapter.notifyDataSetChanged();
                        } else {
                            // The page that failed is not counted. Flag 2 ends paging; flag 16
                            // keeps load-more on, so the same page can be retried.
                            currentPage = currentPage - 1;
                            if (HandlerHelper.getFlag(msg) == 2) {
                                LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
                                listview.setPullLoadEnable(false);
                            } else if (HandlerHelper.getFlag(msg) == 16) {
                                LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                listview.setPullLoadEnable(true);
                                Bundle data = msg.getData();
                                String msgs = data.getString("data");
                                ToastHelper.showCenterToast(Activity_Message_List.this, msgs);
                            }
                        }
                        break;

                    case CLICK_LOADAGAIN:  //点击重新加载
                        // Starts again from page 1.
                        Http_Get_Message_List();
                        break;

                    case ITEM_CLICK_PAY:  // 支付
                        ToastHelper.showCenterToast(Activity_Message_List.this, "支付");
                        break;

                    case ITEM_CLICK_INVOICING:  // 申请开票
                        ToastHelper.showCenterToast(Activity_Message_List.this, "申请开票");
                        break;

                    case ITEM_CLICK_EXCHAGNE:  // 再去换电
                        ToastHelper.showCenterToast(Activity_Message_List.this, "再去换电");
                        break;

                    case FLUSH:  // 刷新
                        Flush();
                        break;

                    // The swap order detail reply. Status 1 opens the start screen and also passes
                    // the vin. Any other value, as getIntegerNull returns it, opens the plain
                    // detail screen.
                    case 1010112:  // 换电订单详情
                        LogUtil.Log("费用：tt");
                        if (HandlerHelper.getFlag(msg) == 1) {
                            OdrOrder order = (OdrOrder) msg.obj;
                            if (order == null) {
                                ToastHelper.showCenterToast(Activity_Message_List.this, "换电订单不存在");
                                // Returning here ends this message's handling. A null order gives
                                // only the toast.
                                return;
                            }

                            if (StringHelper.getIntegerNull(order.getAppOrderStatus()) != 1) {
                                Intent intent = new Intent(Activity_Message_List.this, Activity_Order_Detail.class);
                                intent.putExtra("orderNo", order.getOrderNo());
                                intent.putExtra("stationNo", order.getStationNo());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(Activity_Message_List.this, Activity_Order_Detail_Start.class);
                                intent.putExtra("orderNo", order.getOrderNo());
                                intent.putExtra("stationNo", order.getStationNo());
                                intent.putExtra("vin", order.getVin());
                                startActivity(intent);
                            }

                        }
                        break;

				    // The charge order detail reply. Only the target screen depends on the status;
				    // both screens get orderNo and stationNo.
				    case 1010113:  // 充电订单详情
                        if (HandlerHelper.getFlag(msg) == 1) {
                            OdrChargeOrder chargeOrder = (OdrChargeOrder) msg.obj;
                            if (chargeOrder == null) {
                                ToastHelper.showCenterToast(Activity_Message_List.this, "充电订单不存在");
                                return;
                            }
                            Class targetClass;
                            // A status of 3 or less opens the start screen, and a higher one the
                            // end screen. For example, 2 goes to start and 5 to end.
                            if(StringHelper.getIntegerNull(chargeOrder.getAppOrderStatus())<=3)
                            {
                            	targetClass  = Activity_Charge_Order_Detail_Start.class ;
                            }
                            else
                            {
                            	targetClass  = Activity_Charge_Order_Detail_End.class ;
                            }
                            
                                Intent intent = new Intent(Activity_Message_List.this, targetClass);
                                intent.putExtra("orderNo", chargeOrder.getOrderNo());
                                intent.putExtra("stationNo", chargeOrder.getStationNo());
                                startActivity(intent);
                            
                        }
                        break;
                }
            }
        };
    }

    /**
     * Always asks for page 1 with the customer id from preferences. With msgType 4 the query reads
     * page=1&size=10&msgType=4&customerId=… and the reply comes back as HTTP_GET_MESSAGE_LIST.
     */
    private void Http_Get_Message_List() {
        LogUtil.Log("新增-刷新-加载数据");
        currentPage = 1;
        String phone = SharedPreferenceHelper.getString(this, "account", "customerid");
        int msgType = this.getIntent().getIntExtra("msgType", 1);
        String url = "api/app/appPush/msgPage?page=" + currentPage + "&size=" + PAGE_SIZE
                + "&msgType=" + msgType + "&customerId=" + phone;

        new HttpHelper().initData(3, Activity_Message_List.this, url, null, null, handler,
                HTTP_GET_MESSAGE_LIST, 5, new TypeReference<ArrayList<PushMessage>>() {
                });
    }

    /**
     * Uses currentPage as onLoadMore already raised it and does not change it. The reply comes
     * back as HTTP_GET_MESSAGE_LIST_LOADMORE.
     */
    private void Http_Get_Message_List_LoadMore() {

        String phone = SharedPreferenceHelper.getString(this, "account", "customerid");
        int msgType = this.getIntent().getIntExtra("msgType", 1);
        String url = "api/app/appPush/msgPage?page=" + currentPage + "&size=" + PAGE_SIZE
                + "&msgType=" + msgType + "&customerId=" + phone;
        new HttpHelper().initData(3, this, url, null, null, handler,
                HTTP_GET_MESSAGE_LIST_LOADMORE, 5,
                new TypeReference<ArrayList<PushMessage>>() {
                });
    }

    // 显示空列表
    private void ShowEmpty() {
        // Shows the empty adapter in place of any rows. It forces the list visible, which undoes
        // the GONE set on an empty first page.
        listview.setVisibility(View.VISIBLE);
        Adapter_Emtpy emtpy = new Adapter_Emtpy(Activity_Message_List.this);
        listview.setAdapter(emtpy);
    }

    /**
     * Cleared on a tap and set again one second later by a delayed task.
     */
    private boolean isCanClick = true;

    @Override
    public void onRefresh() {
        if (handler == null || isExitActivity) {
            return;
        }
        // With no network no request is made. The header is stopped after 500 ms, and the delayed
        // task checks the exit state again because it may run after onDestroy.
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
            return;

        }

        // isRefreshing blocks overlapping refreshes until the HTTP_GET_MESSAGE_LIST reply clears
        // it. isRefreshing_viewscroll makes item clicks ignored in the meantime.
        if (!listview.isRefreshing) {
            LogUtil.Log("listview_刷新_开始");
            list = new ArrayList<PushMessage>();
            currentPage = 1;
            listview.isRefreshing = true;
            listview.isRefreshing_viewscroll = true;
            listview.startDetectFlush();
            Http_Get_Message_List();
        } else {
            LogUtil.Log("listview_刷新_结束");
        }
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        if (handler == null || isExitActivity) {
            return;
        }
        LogUtil.Log("订单------------加载");
        // isLoading keeps a second pull from raising currentPage again before the first load-more
        // reply clears it.
        if (!listview.isLoading) {
            LogUtil.Log("listview_刷新_开始");
            currentPage++;
            LogUtil.Log("订单---------onLoadMore页数---" + currentPage);
            listview.isLoading = true;
            Http_Get_Message_List_LoadMore();
        }
    }

    // 查询数据库中的推送消息
    public ArrayList<PushMessage> Message_Select(int templateid) {
        // This local list shadows the field, so the rows on screen are not changed.
        ArrayList<PushMessage> list = null;
        SQL_OpenHelper helper = new SQL_OpenHelper(this, null, null, 0);
        SQLiteDatabase db = helper.getWritableDatabase();
        LogUtil.Log("数量查询开始");
        SQL_Dao dao = new SQL_Dao();
        String phone = SharedPreferenceHelper.getAccount(this);
        // 转义单引号，避免拼接进SQL时出错
        String safePhone = phone == null ? null : phone.replace("'", "''");
        list = dao.findAllByWhere(db, PushMessage.class,
                " where msgType = " + templateid + " and phone = '" + safePhone + "' order by pushTime desc");
        LogUtil.Log("数量查询开始-号码-" + phone);
        LogUtil.Log("数量查询开始-号码-数量-" + list.size());

        for (int i = 0; i < list.size(); i++) {
            LogUtil.Log("查询-id-" + list.get(i).id + "----------------------------");
            LogUtil.Log("查询-id-" + list.get(i).id);
            LogUtil.Log("查询-msgTitle-" + list.get(i).msgTitle);
            LogUtil.Log("查询-msgContent-" + list.get(i).msgContent);
            LogUtil.Log("查询-pushTime-" + list.get(i).pushTime);
        }

        return list;
    }

    /**
     * Walks the rows currently in the field list and sets isRead to 1 for each row still at 0,
     * matching on readId. The table name is derived from the class name by
     * StringHelper.getClassName.
     */
    public void updateReadAll(Class<?> bindClass, int position) {

        SQL_OpenHelper helper = new SQL_OpenHelper(this, null, null, 0);
        SQLiteDatabase database = helper.getWritableDatabase();
        String tableName = StringHelper.getClassName(bindClass.getName());
        for (int i = 0; i < list.size(); i++) {
            LogUtil.Log("更新-条数-" + i);
            if (list.get(i).isRead == 0) // 还没有读取，更新读取状态
            {
                String[] values = {list.get(i).readId};
                ContentValues cv = new ContentValues();
                cv.put("isRead", new Integer(1));
                database.update(tableName, cv, "readId=?", values);
            }
        }
        LogUtil.Log("更新-结束-");
    }

}
