/*
 * Shows an operator's order list for the station held in Public_Data.station_operate, loading
 * either battery-swap orders or charging orders depending on that station's type. Each load sends
 * an HTTP request through HttpHelper, and the reply comes back to this fragment's Handler as a
 * message. The handler turns the reply bean into one flat OdrOrder list made of section headings,
 * placeholders, summary rows and orders, then installs a fresh adapter on the XListView.
 * Pull-to-refresh and the public refresh calls all lead back to the same two request methods.
 * onDestroy clears the handler and sets a flag, so delayed tasks and late replies do nothing
 * afterwards.
 */
package com.priveno.jv.app.ui.operate.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Emtpy;
import com.priveno.jv.app.data.adapter.Adapter_Order_Operate_New;
import com.priveno.jv.app.data.adapter.operate.Adapter_Station_Battery_Order_New;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.OperateOrderNew;
import com.priveno.jv.app.data.bean.OperateOrderNew_Charge;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

public class Fragment_Operate_Order_List_New extends Fragment implements XListView.IXListViewListener {

    @ContentWidget(id = R.id.listview_top)
    XListView listview;

    private static final int PAGE_SIZE = 10;
    /**
     * Set only in onDestroy; every handler message and delayed runnable checks it, so none of them
     * touch the views once the fragment is gone.
     */
    private boolean isExitActivity = false;
    /**
     * Created in onCreateView and set to null in onDestroy; a null handler is the other signal
     * that work should stop.
     */
    private Handler handler;

    private static final int HTTP_GET_ORDER_LIST = 1;
    private static final int CLICK_LOADAGAIN = 2;
    private static final int Http_Get_Order_List_Charge = 3;

    /**
     * Rows currently shown; each successful reply replaces the whole list rather than appending to
     * it.
     */
    private ArrayList<OdrOrder> list = new ArrayList<OdrOrder>();
    private int currentPage = 1;
    /**
     * Scroll position applied after a new adapter is set; both request methods reset it to 0, so
     * every reload scrolls to the top.
     */
    private int SHOW_POSITION = 0;
    View view;

    private boolean isFirstIn = true;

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the view is stored so the annotation injection below can look
        // up widgets in it.
        view = inflater.inflate(R.layout.fragment_my_station_order_list_new, null);
        LogUtil.Log("tt1-safe");
        // Fills the @ContentWidget field listview; it must run before initXListView, which uses
        // listview straight away.
        AnnotationViewFUtils.injectObject(this, getActivity(), view);
        initXListView();
        // The handler must exist before initView, because the request methods pass it to
        // HttpHelper as the place replies are delivered.
        initHandler();
        initView();
        return view;
    }

    /**
     * Hands off to the list view's auto-refresh; Flush below does the same.
     */
    public void refreshData() {
        listview.autoRefresh();
    }


    /**
     * First load; true from isExchagneStation picks the swap-order request, false picks the
     * charging-order request.
     */
    private void initView() {
        if(isExchagneStation()){
            Http_Get_Order_List();
        }else{
            Http_Get_Order_List_Charge();
        }
    }

    private void initXListView() {
        listview.setXListViewListener(this);
        // Pull-to-load is off by default; the handler turns it on only when a reply carries flag
        // 16.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        listview.setViewBackgroud(R.color.app_page_bg_f2f3f5);
    }

    public void onClick(View v) {
        v.getId();
    }

    private void initHandler() {
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The handler can still receive queued messages after onDestroy has cleared the
                // field, so it drops them here.
                if (null == handler) {
                    return;
                }
                if (isExitActivity) {
                    return;
                }
                switch (msg.what) {
                    case HTTP_GET_ORDER_LIST:
                        LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST：" + HandlerHelper.getFlag(msg));
                        listview.setPullLoadEnable(false);

                        // Flag 1 means success, and msg.obj then holds the parsed OperateOrderNew;
                        // flag 2 means no data; any other flag shows the empty adapter.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            //成功加载
                            listview.setPullLoadEnable(false);
                            OperateOrderNew odrNotice = (OperateOrderNew) msg.obj;
                            // Rebuilds the full sectioned list from the reply, so rows from the
                            // previous load are discarded.
                            list = getOrderList(odrNotice);
                            showBatteryOrderList();


                        } else if (HandlerHelper.getFlag(msg) == 2) {//没有数据
                            LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
                            ShowEmpty();
                        } else {
                            ShowEmpty();

                            // Flag 16 keeps the empty view but also enables pull-to-load and shows
                            // the text stored under "data" in the message bundle.
                            if (HandlerHelper.getFlag(msg) == 16) {
                                LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                //加载更多
                                listview.setPullLoadEnable(true);
                                String showStrInfo = msg.getData().getString("data");
                                ToastHelper.showCenterToast(getActivity(), showStrInfo);
                                return;
                            }
                        }
                        break;
                    // Both request methods name this code as the reload message, so this case
                    // re-checks the station type before reloading.
                    case CLICK_LOADAGAIN:// 点击重新加载
                        if (isExchagneStation()) {
                            Http_Get_Order_List();
                        } else {
                            Http_Get_Order_List_Charge();
                        }
                        break;
                    // Handles the same flags as HTTP_GET_ORDER_LIST, but casts msg.obj to
                    // OperateOrderNew_Charge and shows it with the charging-order adapter.
                    case Http_Get_Order_List_Charge://充电-更新
                        LogUtil.Log("新增-刷新-Http_Get_Order_List_Charge：" + HandlerHelper.getFlag(msg));
                        listview.setPullLoadEnable(false);

                        if (HandlerHelper.getFlag(msg) == 1) {
                            //成功加载
                            listview.setPullLoadEnable(false);
                            OperateOrderNew_Charge odrNotice = (OperateOrderNew_Charge) msg.obj;
                            list = getOrderList_Charge(odrNotice);
                            Show();

                        } else if (HandlerHelper.getFlag(msg) == 2) {//没有数据
                            LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
                            ShowEmpty();
                        } else {
                            ShowEmpty();

                            if (HandlerHelper.getFlag(msg) == 16) {
                                LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                                //加载更多
                                listview.setPullLoadEnable(true);
                                String showStrInfo = msg.getData().getString("data");
                                ToastHelper.showCenterToast(getActivity(), showStrInfo);
                                return;
                            }
                        }
                        break;

                    // This fragment never sends 1112 itself; the handler is also given to every
                    // adapter it creates. With flag 1 it copies the Station's coordinates and
                    // number into Public_Data, marks a station as selected, and forwards the
                    // number to the main handler with what = 1.
                    case 1112:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            Station changeStation = (Station) msg.obj;
                            Public_Data.Select_Station_Latitude = changeStation.getLatitude();
                            Public_Data.Select_Station_Longtude = changeStation.getLongitude();
                            Public_Data.Has_Select_Station = true;
                            Public_Data.Select_Station_No = changeStation.getStationNo();
                            if (Public_Data.mainHandler != null) {
                                HandlerHelper.sendData(Public_Data.mainHandler, 1, changeStation.getStationNo());
                            }
                        }
                        break;


                }// /switch
            }// /handleMessage
        };// /handler
    }// /initHandler


    /****************************************************** handler end *****************************************/
    /****************************************************** helper start *****************************************/

    private void Http_Get_Order_List() {
        // Loads the battery-swap orders for the operated station and resets paging and scroll
        // position first, so the reply always renders from the top.
        LogUtil.Log("新增-刷新-加载数据");
        currentPage = 1;
        SHOW_POSITION = 0;
        LogUtil.Log("新增-刷新-显示-" + SHOW_POSITION);
        // The station number passes through getStringNull before it is added to the query string.
        String requestUrl = "api/app/optOrder/newOrder?stationNo=" + StringHelper.getStringNull(Public_Data.station_operate.getStationNo());
        HttpHelper httpHelper = new HttpHelper();
        // Replies come back to this handler as HTTP_GET_ORDER_LIST. The reload message is
        // CLICK_LOADAGAIN, and its case reloads the list matching the current station type.
        httpHelper.initData(3, getActivity(), requestUrl, null, null, handler, HTTP_GET_ORDER_LIST, CLICK_LOADAGAIN, new TypeReference<OperateOrderNew>() {
        });
    }

    /**
     * Same as Http_Get_Order_List except for the endpoint, the reply code
     * (Http_Get_Order_List_Charge) and the bean type parsed from the reply.
     */
    private void Http_Get_Order_List_Charge() {
        LogUtil.Log("新增-刷新-加载数据");
        currentPage = 1;
        SHOW_POSITION = 0;
        LogUtil.Log("新增-刷新-显示-" + SHOW_POSITION);
        String requestUrl = "api/app/optOrder/newChgOrder?stationNo=" + StringHelper.getStringNull(Public_Data.station_operate.getStationNo());
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.initData(3, getActivity(), requestUrl, null, null, handler, Http_Get_Order_List_Charge, CLICK_LOADAGAIN, new TypeReference<OperateOrderNew_Charge>() {
        });
    }


    /**
     * Installs a new charging-order adapter over the current list; a new adapter is built on every
     * call rather than the old one being updated.
     */
    private void Show() {
        listview.setVisibility(View.VISIBLE);
        Adapter_Order_Operate_New adapter = new Adapter_Order_Operate_New(getActivity(), list, handler);
        listview.setAdapter(adapter);
        LogUtil.Log("加载情况：" + "e");
        listview.setSelection(SHOW_POSITION);
        LogUtil.Log("加载情况：" + "g");
    }

    /**
     * Same as Show but with the battery-swap adapter; both adapters get the handler so they can
     * post messages back here.
     */
    private void showBatteryOrderList() {
        listview.setVisibility(View.VISIBLE);
        Adapter_Station_Battery_Order_New adapter = new Adapter_Station_Battery_Order_New(getActivity(), list, handler);
        listview.setAdapter(adapter);
        LogUtil.Log("加载情况：" + "e");
        listview.setSelection(SHOW_POSITION);
    }

    /**
     * Replaces whatever adapter is set with the empty-state adapter; the list field keeps its old
     * contents until the next successful reply.
     */
    private void ShowEmpty() {
        listview.setVisibility(View.VISIBLE);
        Adapter_Emtpy adapter = new Adapter_Emtpy(getActivity());
        listview.setAdapter(adapter);
    }

    /**
     * Pull-to-refresh callback. With no network it only stops the header animation after 500 ms
     * and sends no request.
     */
    @Override
    public void onRefresh() {
        if (null == handler) {
            return;
        }
        if (isExitActivity) {
            // 判断activity是否销毁，如果activity销毁-不进行handler-message处理
            return;
        }
        if (!NetworkHelper.isNetworkAvailable(getActivity())) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (handler == null) {
                        return;
                    }
                    if (isExitActivity) {
                        return;
                    }
                    listview.stopHeaderRefresh();
                }
            }, 500L);
            return;
        }
        // isRefreshing stops a second pull from starting another request while one is pending. It
        // is cleared in the delayed runnable, right after the request is sent and before any reply
        // arrives.
        if (!listview.isRefreshing) {
            LogUtil.Log("listview_刷新_开始");
            list = new ArrayList<OdrOrder>();
            currentPage = 1;
            listview.isRefreshing = true;
            listview.isRefreshing_viewscroll = true;
            listview.startDetectFlush();
            // The request runs 500 ms later; the runnable re-checks the handler and the destroy
            // flag because the fragment may be destroyed during the delay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (handler == null) {
                        return;
                    }
                    if (isExitActivity) {
                        return;
                    }
                    if (isExchagneStation()) {
                        Http_Get_Order_List();
                    } else {
                        Http_Get_Order_List_Charge();
                    }
                    listview.stopHeaderRefresh();
                    listview.isRefreshing = false;
                }
            }, 500L);
        } else {
            LogUtil.Log("listview_刷新_结束");
        }
    }


    /**
     * Runs the same guards as onRefresh and then only logs; paging state is not changed here.
     */
    @Override
    public void onLoadMore() {
        if (null == handler) {
            return;
        }
        if (isExitActivity) {
            // 判断activity是否销毁，如果activity销毁-不进行handler-message处理
            return;
        }
        LogUtil.Log("订单------------" + "加载");
    }


    //数据解析
    private ArrayList<OdrOrder> getOrderList(OperateOrderNew odrNotice) {
        // Builds four sections in fixed order, tagging rows through titleType: 1 is a heading and
        // 2 is a no-data placeholder. For example, if only the second group has two orders, the
        // result is heading, placeholder, heading, two orders, heading, placeholder, heading,
        // placeholder, for eight rows.
        ArrayList<OdrOrder> list = new ArrayList<>();
        ArrayList<OdrOrder> temp = getOrderListByType(odrNotice, 1);
        OdrOrder title1 = new OdrOrder();
        title1.setTitleName("已下单待换电订单");
        title1.setTitleType(1);
        list.add(title1);
        if (temp.size() != 0) {
            //有数据
            list.addAll(temp);
        } else {
            OdrOrder order = new OdrOrder();
            order.setTitleName("暂无数据");
            order.setTitleType(2);
            list.add(order);
        }
        temp = getOrderListByType(odrNotice, 2);
        title1 = new OdrOrder();
        title1.setTitleName("换电中订单");
        title1.setTitleType(1);
        list.add(title1);
        if (temp.size() != 0) {
            //有数据
            list.addAll(temp);
        } else {
            OdrOrder order = new OdrOrder();
            order.setTitleName("暂无数据");
            order.setTitleType(2);
            list.add(order);
        }

        temp = getOrderListByType(odrNotice, 3);
        title1 = new OdrOrder();
        title1.setTitleName("换电失败订单");
        title1.setTitleType(1);
        list.add(title1);
        if (temp.size() != 0) {
            //有数据
            list.addAll(temp);
        } else {
            OdrOrder order = new OdrOrder();
            order.setTitleName("暂无数据");
            order.setTitleType(2);
            list.add(order);
        }

        temp = getOrderListByType(odrNotice, 4);
        title1 = new OdrOrder();
        title1.setTitleName("换电成功订单");
        title1.setTitleType(1);
        list.add(title1);
        if (temp.size() != 0) {
            //有数据
            float allNumber = 0;
            for (int i = 0; i < temp.size(); i++) {
                OdrOrder itemI = temp.get(i);
                if (itemI.getChangeQuantity().floatValue() > 0) {
                    allNumber += itemI.getChangeQuantity().floatValue();
                }
            }

            OdrOrder order = new OdrOrder();
            order.setAllOrderNumber(temp.size());
            order.setAllOrderChangeNumber(allNumber);
            // The summary row with titleType 7 sits between the fourth heading and its orders and
            // appears only when that group is non-empty.
            order.setTitleType(7);
            list.add(order);


            list.addAll(temp);
        } else {
            OdrOrder order = new OdrOrder();
            order.setTitleName("暂无数据");
            order.setTitleType(2);
            list.add(order);
        }

        return list;
    }


    /**
     * Builds two sections, from groups 2 and 3, each with a heading and either its orders or a
     * placeholder. Unlike the swap version, the orders are not re-tagged, so they keep the
     * titleType they already had.
     */
    private ArrayList<OdrOrder> getOrderList_Charge(OperateOrderNew_Charge odrNotice) {
        ArrayList<OdrOrder> list = new ArrayList<>();
        ArrayList<OdrOrder> temp = getOrderListByType_Charge(odrNotice, 2);
        OdrOrder title1 = new OdrOrder();
        title1.setTitleName("充电中订单");
        title1.setTitleType(1);
        list.add(title1);
        if (temp.size() != 0) {
            //有数据
            list.addAll(temp);
        } else {
            OdrOrder order = new OdrOrder();
            order.setTitleName("暂无数据");
            order.setTitleType(2);
            list.add(order);
        }


        temp = getOrderListByType_Charge(odrNotice, 3);
        title1 = new OdrOrder();
        title1.setTitleName("已完成充电待支付订单");
        title1.setTitleType(1);
        list.add(title1);
        if (temp.size() != 0) {
            //有数据
            list.addAll(temp);
        } else {
            OdrOrder order = new OdrOrder();
            order.setTitleName("暂无数据");
            order.setTitleType(2);
            list.add(order);
        }

        return list;
    }


    /**
     * Picks one group from the reply by type, 1 to 4. A null reply, an empty group or any other
     * type gives an empty list, which the caller turns into a placeholder row.
     */
    private ArrayList<OdrOrder> getOrderListByType(OperateOrderNew odrnotice, int type) {
        ArrayList<OdrOrder> temp = new ArrayList<>();
        if (null == odrnotice) {
            return temp;
        }
        if (type == 1) {//已下单
            if (odrnotice.getWaitForSwapOrders().size() > 0) {
                temp = odrnotice.getWaitForSwapOrders();
            }
        }
        if (type == 2) {//换电中
            if (odrnotice.getSwappingOrders().size() > 0) {
                temp = odrnotice.getSwappingOrders();
            }
        }
        if (type == 3) {//已取消
            if (odrnotice.getCancelledOrders().size() > 0) {
                temp = odrnotice.getCancelledOrders();
            }
        }
        if (type == 4) {//换电成功
            if (odrnotice.getSwapSuccessOrders().size() > 0) {
                temp = odrnotice.getSwapSuccessOrders();
            }
        }
        // Tags each order in place with titleType type + 2, so groups 1 to 4 become row types 3 to
        // 6.
        for (int i = 0; i < temp.size(); i++) {
            OdrOrder itemI = temp.get(i);
            if (type == 1) {//已下单
                itemI.setTitleType(3);
            } else if (type == 2) {//换电中
                itemI.setTitleType(4);
            } else if (type == 3) {//已取消
                itemI.setTitleType(5);
            } else if (type == 4) {//换电成功
                itemI.setTitleType(6);
            }
        }
        return temp;
    }


    /**
     * Same selection rule as getOrderListByType, for types 2 and 3 only; the orders are returned
     * without any titleType change.
     */
    private ArrayList<OdrOrder> getOrderListByType_Charge(OperateOrderNew_Charge odrnotice, int type) {
        ArrayList<OdrOrder> temp = new ArrayList<>();
        if (null == odrnotice) {
            return temp;
        }
        if (type == 2) {//充电中
            if (odrnotice.getChargingOrders().size() > 0) {
                temp = odrnotice.getChargingOrders();
            }
        }
        if (type == 3) {//已完成充电待支付
            if (odrnotice.getWaitForPayOrders().size() > 0) {
                temp = odrnotice.getWaitForPayOrders();
            }
        }
        return temp;
    }


    public void Flush() {
        LogUtil.Log("切换电站-2x");
        listview.autoRefresh();
    }

    /**
     * True when the operated station's type is anything other than 2; false when it is 2 or when
     * no station is set, which sends those cases to the charging request.
     */
    private boolean isExchagneStation() {
        if (Public_Data.station_operate != null) {
            Integer type = StringHelper.getIntegerNull(Public_Data.station_operate.getType());
            if (type != 2) {
                //换电
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


}
