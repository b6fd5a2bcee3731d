/*
 * Shows the user's charging orders as a paged pull-to-refresh list with three filter tabs, and
 * handles actions on those orders. Pull-to-refresh and tab clicks reload page one, and load-more
 * asks for the next page of ten. HttpHelper and ApiHelper requests post their results back to one
 * Handler, which switches on the message code and on a flag read through HandlerHelper. Tapping a
 * row opens a start or end detail screen chosen by order status, and row actions posted by the
 * adapter lead to a confirm-then-end-charge flow or to a station lookup. Shared state lives in
 * static Public_Data fields: flags set on other screens trigger reloads in onResume, and station
 * results are written back there for the main handler.
 */
package com.priveno.jv.app.ui.charge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Emtpy;
import com.priveno.jv.app.data.adapter.Adapter_Order_Charge;
import com.priveno.jv.app.data.bean.OdrChargeOrder;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

@ContentView(R.layout.fragment_order_controller_2_changeorder)
public class Fragment_Order_Controller_2_ChargeOrder extends Fragment implements XListView.IXListViewListener {
    @ContentWidget(id = R.id.listview_top)
    XListView listview;

    @ContentWidget(id = R.id.tv_all)
    TextView tv_all;
    @ContentWidget(id = R.id.line_all)
    View line_all;
    @ContentWidget(click = "onClick")
    LinearLayout lin_all;

    @ContentWidget(id = R.id.tv_pay)
    TextView tv_pay;
    @ContentWidget(id = R.id.line_pay)
    View line_pay;
    @ContentWidget(click = "onClick")
    LinearLayout lin_pay;

    @ContentWidget(id = R.id.tv_over)
    TextView tv_over;
    @ContentWidget(id = R.id.line_over)
    View line_over;
    @ContentWidget(click = "onClick")
    LinearLayout lin_over;

    @ContentWidget(click = "onClick")
    ImageView back;

    View view;

    /**
     * Receives every request result and row action, and is set to null in onDestroy so that late
     * callbacks are dropped.
     */
    private Handler handler;
    /**
     * Set only in onDestroy; the handler, onRefresh and onLoadMore all return early once it is
     * true.
     */
    private boolean isExitActivity = false;
    private int index = 0;

    /**
     * Message codes for this fragment's own requests; HttpHelper is handed one of these so that it
     * can tag the reply.
     */
    private static final int HTTP_GET_ORDER_LIST = 1;
    private static final int CLICK_LOADAGAIN = 2;
    private static final int HTTP_GET_ORDER_LIST_LOADMORE = 3;

    /**
     * 支付-提交支付请求
     */
    public static final int ITEM_CLICK_PAY = 100;
    /**
     * 开票-开票请求
     */
    public static final int ITEM_CLICK_INVOICING = 102;
    /**
     * Sent with the row position as a string in the "data" bundle entry; the handler uses it to
     * look up that row's station.
     */
    public static final int ITEM_CLICK_EXCHAGNE = 103;
    /**
     * 结束充电
     */
    public static final int ITEM_CLICK_END = 108;
    /**
     * The code passed to the confirmation dialog; its branch ends the order that ITEM_CLICK_END
     * stored in odrOrder.
     */
    private static final int CLICK_END_SURE = 109;

    /**
     * Rows currently shown; the list is replaced on refresh and appended to on load-more, and row
     * N of the ListView maps to index N - 1.
     */
    private ArrayList<OdrOrder> list = new ArrayList<>();

    private Adapter_Order_Charge order_adapter;

    /**
     * 分页参数
     */
    private int currentPage = 1;// 页数
    /**
     * A reply of exactly this many rows is taken to mean more pages may follow, which keeps
     * load-more enabled.
     */
    private static final int PAGE_SIZE = 10;// 行数
    /**
     * Empty means no filter; "1" and "3" are sent as the orderStatus query value by the pay and
     * over tabs.
     */
    private String listOrderStatus = "";//选择哪个分类

    /**
     * Lets the first onResume after creation skip the evaluation check, because initXListView has
     * already started a refresh.
     */
    private boolean isFirstIn = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the handler and raising isExitActivity makes queued messages and later refresh
        // or load-more callbacks return without touching views.
        handler = null;
        isExitActivity = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void refreshData() {
        if (listview != null) {
            // Used by outside callers to reload; the null check covers calls made before
            // onCreateView has injected the list view.
            listview.autoRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_controller_2_changeorder, null);

        // Fills the @ContentWidget fields from the inflated view and binds the "onClick" handlers
        // of the tab rows and the back button.
        AnnotationViewFUtils.injectObject(this, getActivity(), view);

        // Runs before initXListView because onRefresh and onLoadMore return without requesting
        // anything while handler is still null.
        initHandler();

        initXListView();

        // Starts on the "all" tab, which matches the empty listOrderStatus.
        initTitleBar(0);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each Public_Data flag is raised by another screen; it is cleared here before reloading
        // so that the same event reloads only once.
        if (Public_Data.kfp_success) {
            LogUtil.Log("开发票成功刷新数据");
            Public_Data.kfp_success = false;
            listview.autoRefresh();
        }
        if (Public_Data.isPayOk_ChargeOrder_List) {
            LogUtil.Log("支付成功成功刷新数据");
            Public_Data.isPayOk_ChargeOrder_List = false;
            listview.autoRefresh();
        }

        if (Public_Data.is_cancle_order_ok) {
            LogUtil.Log("取消订单成功刷新数据");

            listview.autoRefresh();
        }

        // Re-sends a station recharge-detail request for the station saved in
        // Public_Data.changeStationNo, with the reply going to this handler.
        if (Public_Data.isRechargeAgain) {
            Public_Data.isRechargeAgain = false;
            LogUtil.Log("再次充电-b" + Public_Data.changeStationNo);
            ApiHelper helper = new ApiHelper();
            helper.Http_Get_Station_Recharge_Detail(getActivity(), handler, Public_Data.changeStationNo);
        }

        if (isFirstIn) {
            isFirstIn = false;
        } else {
            LogUtil.Log("订单评价完成x2");
            LogUtil.Log("Http-订单评价1");
            // The extra defaults to true, so the evaluation reload is skipped only when the
            // hosting activity was started with isLogin set to false.
            if (getActivity().getIntent().getBooleanExtra("isLogin", true)) {
                if (Public_Data.evaluateOk_Charge) {
                    LogUtil.Log("Http-订单评价2");
                    Public_Data.evaluateOk_Charge = false;
                    listview.autoRefresh();
                }
            }

        }

    }

    private void initView() {
        TypefaceHelper.setTypefaceBolder(getContext(), tv_all);
        TypefaceHelper.setTypefaceBolder(getContext(), tv_pay);
        TypefaceHelper.setTypefaceBolder(getContext(), tv_over);
    }

    /**
     * 订单列表设置
     */
    private void initXListView() {
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        listview.setViewBackgroud(R.color.app_page_bg_f0);
        listview.setVisibility(View.VISIBLE);

        listview.autoRefresh();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                LogUtil.Log("position: " + position);
                // Taps are ignored while a refresh is in progress; onRefresh sets this flag when
                // it starts a reload.
                if (listview.isRefreshing_viewscroll) {
                    LogUtil.Log("isRefreshing_viewscroll-点击-true");
                    return;
                }

                // Guards against taps on the header or placeholder rows while no data has loaded,
                // including when the empty adapter is showing.
                if (list == null || list.size() == 0) {
                    return;
                }

                // 列表首行为下拉刷新头部，数据下标需减一
                Public_Data.orderDetail = list.get(position - 1);
                OdrOrder subList = list.get(position - 1);
                // A status below 3 opens the in-progress detail screen, for example status 2 goes
                // to Start and status 3 goes to End; both screens receive the order and station
                // numbers.
                if (list.get(position - 1).getAppOrderStatus() < 3) {
                    Intent intent = new Intent(getActivity(), Activity_Charge_Order_Detail_Start.class);

                    //订单号
                    intent.putExtra("orderNo", subList.getOrderNo());
                    intent.putExtra("stationNo", subList.getStationNo());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), Activity_Charge_Order_Detail_End.class);
                    //订单号
                    intent.putExtra("orderNo", subList.getOrderNo());
                    intent.putExtra("stationNo", subList.getStationNo());
                    startActivity(intent);
                }

            }
        });

    }

    private void initTitleBar(int type) {
        // Tab index 0, 1 and 2 pair each label with its underline; the chosen tab is drawn blue
        // with its line visible, and the others are dimmed with their lines hidden.
        TextView[] tvs = {tv_all, tv_pay, tv_over};
        View[] lines = {line_all, line_pay, line_over};

        for (int i = 0; i < tvs.length; i++) {
            if (i == type) {
                tvs[i].setTextColor(Color.parseColor("#007AFE"));
                lines[i].setVisibility(View.VISIBLE);
                TypefaceHelper.setTypefaceBolder_Normal(getContext(), tvs[i]);
            } else {
                tvs[i].setTextColor(Color.parseColor("#8010275B"));
                lines[i].setVisibility(View.GONE);
                TypefaceHelper.setTypefaceBolder_Normal(getContext(), tvs[i]);
            }
        }
    }

    public void onClick(View v) {
        // Each tab sets the status filter, asks the list to refresh (a reload always restarts at
        // page one) and then moves the highlight.
        switch (v.getId()) {
            case R.id.lin_all://全部
                listOrderStatus = "";
                listview.autoRefresh();
                initTitleBar(0);
                break;

            case R.id.lin_over:
                listOrderStatus = "3";
                listview.autoRefresh();
                initTitleBar(2);
                break;

            case R.id.lin_pay:
                listOrderStatus = "1";
                listview.autoRefresh();
                initTitleBar(1);
                break;

            default:
                break;
        }
    }

    /**
     * 按钮点击的对象实例
     */
    private OdrOrder odrOrder;

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Drops messages that are still queued once the fragment has been destroyed.
                if (handler == null || isExitActivity) {
                    return;
                }

                switch (msg.what) {

                    case HTTP_GET_ORDER_LIST:
                        LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST：" + HandlerHelper.getFlag(msg));
                        // The header animation is stopped 300 ms later, and isRefreshing is
                        // cleared so that the next pull in onRefresh can start a new request.
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                listview.stopHeaderRefresh();
                                listview.isRefreshing = false;
                            }
                        }, 300);

                        // Load-more stays off unless a success reply fills a whole page.
                        listview.setPullLoadEnable(false);
                        if (HandlerHelper.getFlag(msg) == 1) {
                            listview.setPullLoadEnable(false);
                            // The reply replaces the list. With 10 rows load-more is enabled,
                            // while 7 rows means the last page was reached. A new adapter is built
                            // on every successful refresh.
                            list = (ArrayList<OdrOrder>) msg.obj;
                            LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-" + list.size());

                            if (list.size() == PAGE_SIZE) {
                                listview.setPullLoadEnable(true);
                            } else {
                                listview.setPullLoadEnable(false);
                            }
                            order_adapter = new Adapter_Order_Charge(getActivity(), list, handler);
                            listview.setAdapter(order_adapter);
                        } else {
                            if (HandlerHelper.getFlag(msg) == 2) {//空数组
                                LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");

                                ShowEmpty();
                            } else {
                                ShowEmpty();
                                // On a query failure, setting currentPage to 0 and dropping the
                                // adapter means a following load-more asks for page 1 again and
                                // builds a fresh adapter for it; the server message is shown as a
                                // toast.
                                if (HandlerHelper.getFlag(msg) == 16) {
                                    //查询失败
                                    LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                    listview.setPullLoadEnable(true);
                                    currentPage = 0;
                                    order_adapter = null;
                                    String data = msg.getData().getString("data");
                                    ToastHelper.showCenterToast(getActivity(), data);
                                }
                            }
                        }
                        break;

                    case HTTP_GET_ORDER_LIST_LOADMORE:
                        //刷新-加载更多
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                listview.stopLoadMore();
                                listview.isLoading = false;
                            }
                        }, 300);

                        if (HandlerHelper.getFlag(msg) == 1) {
                            LogUtil.Log("新增-刷新-加载更多-ok");
                            @SuppressWarnings("unchecked")
                            ArrayList<OdrOrder> nextList = (ArrayList<OdrOrder>) msg.obj;

                            // New rows are appended to the existing ones. A full page of 10 keeps
                            // load-more on, and a shorter page turns it off.
                            list.addAll(nextList);
                            if (nextList.size() == PAGE_SIZE) {
                                listview.setPullLoadEnable(true);
                            } else {
                                LogUtil.Log("新增-刷新-加载更多-不可用-");
                                listview.setPullLoadEnable(false);
                            }
                            LogUtil.Log("新增-刷新-加载更多-数量-" + list.size());

                            // order_adapter is created by a successful refresh. When no adapter
                            // exists yet, one is built around the list here.
                            if (order_adapter == null) {
                                order_adapter = new Adapter_Order_Charge(getActivity(), list, handler);
                                listview.setAdapter(order_adapter);
                            } else {
                                order_adapter.notifyDataSetChanged();
                            }

                        } else {
                            // Winds the page counter back so the next load-more asks for the same
                            // page again; for example, if page 2 fails, currentPage returns to 1
                            // and the next pull requests 2.
                            currentPage--;
                            if (HandlerHelper.getFlag(msg) == 2) {
                                //空数据
                                LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
                                listview.setPullLoadEnable(false);
                            } else if (HandlerHelper.getFlag(msg) == 16) {
                                //查询失败
                                LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                listview.setPullLoadEnable(true);
                                String data = msg.getData().getString("data");
                                ToastHelper.showCenterToast(getActivity(), data);
                            }
                        }
                        break;

                    case CLICK_LOADAGAIN:
                        // Reloads the first page without going through the list view's refresh
                        // gesture.
                        Http_Get_Order_List();
                        break;

                    case ITEM_CLICK_PAY:// 支付-提交支付请求
                        break;

                    case ITEM_CLICK_INVOICING:// 开票-申请开票
                        ToastHelper.showCenterToast(getActivity(), "申请开票");
                        break;
                    case ITEM_CLICK_EXCHAGNE:// 查询该订单所属站点详情
                        // The position comes from the message as a string; positions outside the
                        // list are ignored before the station lookup is sent.
                        int position = Integer.parseInt(msg.getData().getString("data"));
                        if (position < 0 || position >= list.size()) {
                            break;
                        }

                        ApiHelper helper = new ApiHelper();
                        helper.Http_Get_Station_Detail(getActivity(), handler, list.get(position).getStationNo());
                        break;

                    case ITEM_CLICK_END:
                        // The order is kept in a field because the confirmation arrives later as a
                        // separate CLICK_END_SURE message that carries no order.
                        odrOrder = (OdrOrder) msg.obj;
                        Dialog_Message.ShowMsgDialog(getActivity(), "是否确认结束充电？", handler, CLICK_END_SURE);
                        break;
                    case CLICK_END_SURE:
                        // Shows the submit dialog while the end-charge request runs; branch 11305
                        // closes it when the reply arrives.
                        SubmitDialog.showSubmitDialog(getActivity());
                        ApiHelper helper2 = new ApiHelper();
                        helper2.Http_Delete_Charge_Order_Cancle(getActivity(), handler, odrOrder.getOrderNo(), odrOrder.getInterfaceNo());
                        break;

                    case 11305:
                        SubmitDialog.closeSubmitDialog();
                        // Flag 1 means the order was ended. It also raises is_cancle_order_ok,
                        // which makes onResume reload the list. Flag 3 means the server refused,
                        // and any other flag is reported as a network or server error.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            Public_Data.is_cancle_order_ok = true;
                            Public_Data.isExitFromChargeOrder = true;
                            ToastHelper.showCenterToast(getActivity(), "结束充电成功");
                        } else if (HandlerHelper.getFlag(msg) == 3) {
                            ToastHelper.showCenterToast(getActivity(), "结束订单失败");
                        } else {
                            ToastHelper.showCenterToast(getActivity(), "网络或服务器异常");
                        }

                        // Reloads page one after 2000 ms through a new Handler, so the delayed
                        // reload does not depend on the fragment's handler.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Fragment_Order_Controller_2_ChargeOrder.this.Http_Get_Order_List();
                            }
                        }, 2000);

                        break;
                    case 1112:
                        // On success the station's coordinates and number are stored as the
                        // selected station, and its number is forwarded to the main handler when
                        // one is registered.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            Station station = (Station) msg.obj;

                            Public_Data.Select_Station_Latitude = station.getLatitude();
                            Public_Data.Select_Station_Longtude = station.getLongitude();
                            Public_Data.Has_Select_Station = true;
                            Public_Data.Select_Station_No = station.getStationNo();

                            //回调
                            if (Public_Data.mainHandler != null) {
                                HandlerHelper.sendData(Public_Data.mainHandler, 1, station.getStationNo());
                            }
                        }
                        break;
                    case 11171:
                        // Handled the same way as 1112: the station is recorded as the selected
                        // one and its number is passed to the main handler.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            Station station = (Station) msg.obj;

                            Public_Data.Select_Station_Latitude = station.getLatitude();
                            Public_Data.Select_Station_Longtude = station.getLongitude();
                            Public_Data.Has_Select_Station = true;
                            Public_Data.Select_Station_No = station.getStationNo();

                            //回调
                            if (Public_Data.mainHandler != null) {
                                HandlerHelper.sendData(Public_Data.mainHandler, 1, station.getStationNo());
                            }
                        }
                        break;

                    case 1010113:
                        // Closes the submit dialog before checking the result, so it is dismissed
                        // on failure as well.
                        SubmitDialog.closeSubmitDialog();

                        if (HandlerHelper.getFlag(msg) == 1) {
                            Intent intent = null;
                            OdrChargeOrder chargeOrder = (OdrChargeOrder) msg.obj;
                            // Unlike a row tap, status 3 here still opens the Start screen; only
                            // statuses above 3 go to End.
                            if (chargeOrder.getAppOrderStatus() <= 3) {
                                intent = new Intent(getActivity(), Activity_Charge_Order_Detail_Start.class);
                            } else {
                                intent = new Intent(getActivity(), Activity_Charge_Order_Detail_End.class);
                            }

                            //订单号
                            intent.putExtra("orderNo", chargeOrder.getOrderNo());
                            intent.putExtra("stationNo", chargeOrder.getStationNo());
                            startActivity(intent);
                        }
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * 请求订单
     * 新增-订单列表
     */
    private void Http_Get_Order_List() {
        LogUtil.Log("新增-刷新-加载数据");
        // Every full reload restarts at page one, whichever path triggers it.
        currentPage = 1;
        String param = "?page=" + currentPage + "&size=" + PAGE_SIZE;//全部
        String url = "api/app/chgOrder/page" + param;

        // A status filter appends orderStatus; for example, the over tab gives
        // "api/app/chgOrder/page?page=1&size=10&orderStatus=3".
        if (!listOrderStatus.equals("")) {
            url = "api/app/chgOrder/page?page=" + currentPage + "&size=" + PAGE_SIZE + "&orderStatus=" + listOrderStatus;
        }

        HttpHelper helper = new HttpHelper();
        // The TypeReference tells fastjson to parse the reply as a list of OdrOrder, and the
        // result comes back to the handler as HTTP_GET_ORDER_LIST.
        helper.initData(3, getActivity(), url, null, null, handler, HTTP_GET_ORDER_LIST, 5, new TypeReference<ArrayList<OdrOrder>>() {
        });
    }

    private void Http_Get_Order_List_LoadMore() {

        // Uses the currentPage value that onLoadMore has already advanced, so it builds the same
        // URL as a full reload except for the page number.
        String param = "?page=" + currentPage + "&size=" + PAGE_SIZE;//全部
        String url = "api/app/chgOrder/page" + param;

        if (!listOrderStatus.equals("")) {
            url = "api/app/chgOrder/page?page=" + currentPage + "&size=" + PAGE_SIZE + "&orderStatus=" + listOrderStatus;
        }

        HttpHelper helper = new HttpHelper();
        // Replies are tagged HTTP_GET_ORDER_LIST_LOADMORE, so they append rows instead of
        // replacing the list.
        helper.initData(3, getActivity(), url, null, null, handler, HTTP_GET_ORDER_LIST_LOADMORE, 5, new TypeReference<ArrayList<OdrOrder>>() {
        });
    }

    /**
     * 显示-无数据页面
     */
    private void ShowEmpty() {
        listview.setVisibility(View.VISIBLE);

        // Swaps in a placeholder adapter; the list field is left as it was, and row taps return
        // early because it is empty.
        Adapter_Emtpy adapter_emtpy = new Adapter_Emtpy(getActivity());
        listview.setAdapter(adapter_emtpy);
    }

    @Override
    public void onRefresh() {
        if (null == handler || isExitActivity) {
            return;
        }
        // Without a network no request is sent, and the header is simply collapsed after 500 ms,
        // with the check repeated in case the fragment was destroyed meanwhile.
        if (!NetworkHelper.isNetworkAvailable(getActivity())) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (null == handler || isExitActivity) {
                        return;
                    }
                    listview.stopHeaderRefresh();
                }
            }, 500);
        } else {
            // isRefreshing blocks overlapping reloads: a second pull before the first reply
            // arrives only logs.
            if (!listview.isRefreshing) {
                LogUtil.Log("listview_刷新_开始");

                // Starts from an empty list and page one, so a failed or empty reply leaves no
                // stale rows behind.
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
    }

    @Override
    public void onLoadMore() {
        if (null == handler || isExitActivity) {
            return;
        }

        LogUtil.Log("订单------------加载");

        // isLoading stops a second load-more from starting before the first reply has cleared it.
        if (!listview.isLoading) {
            LogUtil.Log("listview_刷新_开始");
            // The page is advanced before the request; after a refresh currentPage is 1, so the
            // first load-more asks for page 2.
            currentPage++;
            LogUtil.Log("订单---------onLoadMore页数---" + currentPage);

            listview.isLoading = true;
            Http_Get_Order_List_LoadMore();
        }
    }


}
