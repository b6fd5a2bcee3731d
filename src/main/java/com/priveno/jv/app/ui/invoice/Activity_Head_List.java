/*
 * Shows a paged list of invoice headers and lets the user pick, edit, delete or set a default one.
 * Requests go through HttpHelper and ApiHelper, and replies come back to one Handler as messages
 * whose what code picks the branch. A pull-to-refresh loads page 1 and replaces the list, and
 * load-more bumps currentPage and appends to it. The list, adapter, currentPage and the listview's
 * isRefreshing and isLoading flags are shared between the pull callbacks and the handler. After
 * onDestroy the handler is nulled and isExitActivity is set, and the handler and its delayed
 * runnables then return early.
 */
package com.priveno.jv.app.ui.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_AppInvoice;
import com.priveno.jv.app.data.bean.Head;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

/**
 * 发票抬头列表页
 */
@ContentView(R.layout.activity_head_list)
public class Activity_Head_List extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Message what codes handled by the handler; CLICK_DELETE_OK is also handed to the confirm
     * dialog as the code it sends back.
     */
    public static final int CLICK_DELETE = 4;
    public static final int CLICK_DELETE_OK = 7;
    private static final int CLICK_LOADAGAIN = 2;
    public static final int CLICK_SET_DEFAULT = 5;
    public static final int CLICK_UPDATE = 6;
    /**
     * Routed to Flush(), which marks messages read and reloads the first page.
     */
    public static final int FLUSH = 104;
    private static final int HTTP_GET_MESSAGE_LIST_LOADMORE = 3;
    private static final int Http_Get_AppInvoiceTitle_List = 1;
    /**
     * A reply with exactly this many rows turns load-more on, e.g. 10 rows keeps it on while 7
     * rows turns it off.
     */
    private static final int PAGE_SIZE = 10;//每页大小

    /**
     * Built around the same list instance it shows, so appending to list and calling
     * notifyDataSetChanged updates the rows.
     */
    private Adapter_AppInvoice adapter;

    @ContentWidget(id = R.id.listview_top)
    XListView listview;
    @ContentWidget(id = R.id.view_nomessage)
    LinearLayout view_nomessage;//无数据时显示
    @ContentWidget(id = R.id.lin_show)
    LinearLayout lin_show;//显示布局

    private Handler handler;
    /**
     * Set by CLICK_DELETE and read by CLICK_DELETE_OK, so a confirmation deletes the id from the
     * most recent delete request.
     */
    private String id;//待删除的抬头id
    /**
     * Checked with handler == null by the handler and its delayed runnables, so replies that
     * arrive after destruction touch no views.
     */
    private boolean isExitActivity = false;
    /**
     * A first-page reply replaces this reference with msg.obj and rebuilds the adapter, while
     * load-more adds to it in place.
     */
    private ArrayList<Head> list = new ArrayList<>();
    /**
     * Page sent by the next load-more request; the first-page request resets it to 1 and a failed
     * load-more moves it back one.
     */
    private int currentPage = 1;//页码

    @Override
    public void onDestroy() {
        // Nulling the handler makes late HTTP replies and pending postDelayed runnables return at
        // their null check.
        super.onDestroy();
        if (handler != null) {
            handler = null;
        }
        isExitActivity = true;
    }
        @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the page comes back to the front, e.g. after Activity_Head_Add
        // finishes, so added or edited headers appear.
        listview.autoRefresh();

    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @ContentWidget fields are used by the next calls, so injection must run first.
        AnnotationViewUtils.injectObject(this, this);
        initXListView();
        // The handler must exist before any refresh, because onRefresh returns at once while
        // handler is null.
        initHandler();
        initView();
        TypefaceHelper.setTypefaceBolder(this, title);
    }

    @ContentWidget(id = R.id.title)
    TextView title;
    @ContentWidget(click = "onClick")
    TextView add;
    @ContentWidget(click = "onClick")
    TextView addMore;
    @ContentWidget(click = "onClick")
    ImageView back;
    View view;

    /**
     * add and addMore both open the same add screen, and back closes this page.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add:
                IntentHelper.startActivity(this, Activity_Head_Add.class);
                break;
            case R.id.addMore:
                IntentHelper.startActivity(this, Activity_Head_Add.class);
                break;
            default:
                break;
        }
    }

    //全部消息置为已读并刷新列表
    public void Flush() {
        LogUtil.Log("[消息推送] x2");
        ApiHelper apiHelper = new ApiHelper();
        apiHelper.Http_Post_All_Message_Read(this, handler, getIntent().getIntExtra("msgType", 1));
        LogUtil.Log("[消息推送] x3");
        Http_Get_AppInvoiceTitle_List();

        LogUtil.Log("[消息推送] x4");
    }

    private void initView() {
        listview.autoRefresh();
    }

    /**
     * init xLisView解析
     */
    private void initXListView() {
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setFooterDividersEnabled(false);//去掉listview底部分割线
        listview.setHeaderDividersEnabled(false);
        listview.setViewBackgroud(R.color.app_page_bg_f6);

        // Starts with the list showing; a first-page empty reply swaps in view_nomessage later.
        view_nomessage.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
        lin_show.setVisibility(View.VISIBLE);

        //item点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.Log("position" + position);

                // Taps are ignored while a refresh is still scrolling the list.
                if (listview.isRefreshing_viewscroll) {
                    LogUtil.Log("isRefreshing_viewscroll-点击" + "-" + "true");
                    return;
                }

                if (list != null && list.size() == 0) {
                }
            }
        });
    }


    /**
     * init handler解析
     */
    private void initHandler() {
        // Created in onCreate with no Looper argument, so messages and posted runnables run on the
        // main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null || isExitActivity) {
                    return;
                }
                switch (msg.what) {
                    case CLICK_LOADAGAIN://点击重新加载
                        Http_Get_AppInvoiceTitle_List();//手动加载
                        break;
                    case Http_Get_AppInvoiceTitle_List://抬头列表-刷新列表
                        LogUtil.Log("新增-刷新-HTTP_GET_MESSAGE_LIST：" + HandlerHelper.getFlag(msg));
                        // Load-more stays off until the reply below decides whether another page
                        // may exist.
                        listview.setPullLoadEnable(false);//暂停加载更多

                        //手动
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (handler == null || isExitActivity) {
                                    return;
                                }
                                listview.stopHeaderRefresh();
                                listview.isRefreshing = false;//上下拉刷新判断,本次刷新结束,可以继续刷新
                            }
                        }, 300);


                        if (HandlerHelper.getFlag(msg) == 1) {//正常数据
                            listview.setPullLoadEnable(false);//关闭加载更多
                            // The reply replaces the list, so a new adapter is built around the
                            // new reference.
                            list = (ArrayList<Head>) msg.obj;

                            LogUtil.Log("新增-刷新-数量-HTTP_GET_MESSAGE_LIST-" + list.size());

                            //显示是否加载
                            if (list.size() == PAGE_SIZE) {
                                listview.setPullLoadEnable(true);
                            } else {
                                listview.setPullLoadEnable(false);
                            }

                            adapter = new Adapter_AppInvoice(Activity_Head_List.this, list, handler);
                            listview.setAdapter(adapter);

                            if (list.size() > 0) {
                                listview.setVisibility(View.VISIBLE);
                                lin_show.setVisibility(View.VISIBLE);
                                view_nomessage.setVisibility(View.GONE);
                            }
                        } else if (HandlerHelper.getFlag(msg) == 2) {//没有数据
                            LogUtil.Log("新增-刷新-HTTP_GET_MESSAGE_LIST-Empty");

                            // The empty view only replaces the list when the first page itself is
                            // empty.
                            if (currentPage == 1) {
                                listview.setVisibility(View.GONE);
                                lin_show.setVisibility(View.GONE);
                                view_nomessage.setVisibility(View.VISIBLE);
                            }
                        } else {//出错
                            // Flag 16 carries the server's message under "data"; load-more is
                            // enabled again and the text is shown as a toast.
                            if (HandlerHelper.getFlag(msg) == 16) {//服务器返回的错误信息
                                LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                listview.setPullLoadEnable(true);
                                String errorMsg = msg.getData().getString("data");
                                ToastHelper.showCenterToast(Activity_Head_List.this, errorMsg);
                                return;
                            }

                        }
                        break;
                    case HTTP_GET_MESSAGE_LIST_LOADMORE://抬头列表-加载更多
                        //手动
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

                        if (HandlerHelper.getFlag(msg) == 1) {
                            LogUtil.Log("新增-刷新-加载更多-ok");
                            // Appending to the same list the adapter holds means
                            // notifyDataSetChanged is enough. If no first page has created the
                            // adapter yet, it is created here.
                            ArrayList<Head> loaded = (ArrayList<Head>) msg.obj;
                            list.addAll(loaded);

                            //显示是否加载
                            if (loaded.size() == PAGE_SIZE) {
                                listview.setPullLoadEnable(true);
                            } else {
                                LogUtil.Log("新增-刷新-加载更多-不可用-");
                                listview.setPullLoadEnable(false);
                            }

                            LogUtil.Log("新增-刷新-加载更多-数量-" + list.size());
                            if (adapter == null) {
                                adapter = new Adapter_AppInvoice(Activity_Head_List.this, list, handler);
                                listview.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Undoes the increment from onLoadMore, so after page 2 fails the next
                            // load-more asks for page 2 again.
                            currentPage--;

                            if (HandlerHelper.getFlag(msg) == 2) {
                                LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
                                // An empty page means no more data, so load-more is turned off.
                                listview.setPullLoadEnable(false);
                            } else if (HandlerHelper.getFlag(msg) == 16) {//服务器返回的错误信息
                                LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                listview.setPullLoadEnable(true);


                                String errorMsg = msg.getData().getString("data");
                                ToastHelper.showCenterToast(Activity_Head_List.this, errorMsg);
                            }
                        }
                        break;
                    case CLICK_DELETE://删除列表点击
                        // The header id arrives as a string under "data" and is kept until the
                        // user confirms.
                        id = msg.getData().getString("data");
                        Dialog_Message.ShowMsgDialog(Activity_Head_List.this, "是否确认删除？", handler, CLICK_DELETE_OK);
                        break;
                    case CLICK_DELETE_OK://确认删除事件
                        // The progress dialog stays up until the reply handled under code 10017
                        // closes it.
                        SubmitDialog.showSubmitDialog(Activity_Head_List.this);
                        ApiHelper apiHelper8 = new ApiHelper();
                        apiHelper8.Http_Delete_AppInvoiceTitle_Delete(Activity_Head_List.this, handler, id);

                        break;
                    case 10017://删除抬头返回
                        // The dialog closes whatever the result, but the list reloads only on flag
                        // 1.
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ToastHelper.showCenterToast(Activity_Head_List.this, "删除成功");
                            Http_Get_AppInvoiceTitle_List();
                        }
                        break;
                    case CLICK_UPDATE://修改事件
                        LogUtil.Log("下拉列表：" + msg.getData().getInt("data"));
                        // With the "select" extra the tapped header is put in Public_Data and the
                        // page closes; without it the header goes into Public_Data for
                        // Activity_Head_Add to edit.
                        if (getIntent().hasExtra("select")) {//选择抬头后返回
                            Public_Data.isSelect = true;
                            // The row index arrives as a string under "data" and is parsed before
                            // indexing list.
                            Public_Data.head_select = list.get(Integer.parseInt(msg.getData().getString("data")));
                            finish();
                        } else {//跳转修改
                            Public_Data.head_update = list.get(Integer.parseInt(msg.getData().getString("data")));
                            Intent intent = new Intent(Activity_Head_List.this, Activity_Head_Add.class);
                            intent.putExtra("way", "update");
                            startActivity(intent);
                        }
                        break;
                    case CLICK_SET_DEFAULT://设为默认发票抬头
                        // The header id under "data" is sent as the new default; the reply arrives
                        // as code 10020.
                        SubmitDialog.showSubmitDialog(Activity_Head_List.this);
                        ApiHelper apiHelper1 = new ApiHelper();
                        apiHelper1.Http_Post_Set_Default_Head(Activity_Head_List.this, handler, msg.getData().getString("data"));
                        break;
                    case 10020://设为默认发票抬头返回
                        // As with delete, the dialog always closes and only a flag 1 reply
                        // triggers a reload.
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ToastHelper.showCenterToast(Activity_Head_List.this, "设置默认成功");
                            Http_Get_AppInvoiceTitle_List();
                        }
                        break;
                    case FLUSH:
                        Flush();
                        break;
                    default:
                        break;
                }
            }
        };
    }


    /**
     * Always asks for page 1 and resets currentPage, so a later load-more continues from page 2.
     */
    private void Http_Get_AppInvoiceTitle_List() {//加载抬头列表第一页
        LogUtil.Log("新增-刷新-加载数据");
        currentPage = 1;

        String add = "";
        // In select mode the list is filtered by the intent's titleType (default 0), e.g.
        // "page=1&size=10&titleType=2".
        if (getIntent().hasExtra("select")) {
            add = "&titleType=" + getIntent().getIntExtra("titleType", 0);
        }
        String url = "api/app/appInvoiceTitle/pageByOrder?" + "page=" + currentPage + "&size=" + PAGE_SIZE + add;
        HttpHelper httpHelper = new HttpHelper();
        // The reply comes back to handler with what = Http_Get_AppInvoiceTitle_List, and the
        // TypeReference tells the helper to parse the body as ArrayList<Head>.
        httpHelper.initData(
                3, this, url, null,
                null, handler, Http_Get_AppInvoiceTitle_List, 5,
                new TypeReference<ArrayList<Head>>() {
                });
    }

    /**
     * Uses currentPage as already increased by onLoadMore, and adds msgType=1, which the
     * first-page URL lacks.
     */
    private void Http_Get_Message_List_LoadMore() {//加载更多抬头
        String add = "";
        if (getIntent().hasExtra("select")) {
            add = "&titleType=" + getIntent().getIntExtra("titleType", 0);
        }
        String url = "api/app/appInvoiceTitle/pageByOrder?" + "page=" + currentPage + "&size=" + PAGE_SIZE + "&msgType=1" + add;
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.initData(
                3, this, url, null,
                null, handler, HTTP_GET_MESSAGE_LIST_LOADMORE, 5,
                new TypeReference<ArrayList<Head>>() {
                });
    }

    //=======================================================================================================
    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        if (handler == null || isExitActivity) {
            return;
        }
        // Without network no request is sent; the spinner is stopped after 500 ms and isRefreshing
        // is left false so a later pull can retry.
        if (!NetworkHelper.isNetworkAvailable(Activity_Head_List.this)) {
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

        // Guards against overlapping refreshes; isRefreshing is cleared by the delayed runnable
        // after the first-page reply.
        if (!listview.isRefreshing) {
            LogUtil.Log("listview_刷新_开始");
            // The list is emptied in place at once and the adapter is told, so the shown rows
            // always match the list.
            list.clear();//清空数据
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            currentPage = 1;
            listview.isRefreshing = true;
            listview.isRefreshing_viewscroll = true;
            listview.startDetectFlush();
            Http_Get_AppInvoiceTitle_List();
        } else {
            LogUtil.Log("listview_刷新_结束");
        }
    }

    /**
     * 加载
     */
    @Override
    public void onLoadMore() {
        if (handler == null || isExitActivity) {
            return;
        }
        LogUtil.Log("订单" + "------------" + "加载");
        // isLoading blocks a second page request until the reply's delayed runnable clears it.
        if (!listview.isLoading) {
            LogUtil.Log("listview_刷新_开始");
            // Increased before the request; a failed or empty reply takes it back down one.
            currentPage++;
            LogUtil.Log("订单" + "---------" + "onLoadMore页数---" + currentPage);
            listview.isLoading = true;
            Http_Get_Message_List_LoadMore();
        }
    }
}
