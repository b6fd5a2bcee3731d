/*
 * Shows the user's orders in a pull-to-refresh, load-more list, fetched ten per page from
 * "api/app/order/list". Each request goes through HttpHelper with a message code, and every reply,
 * row-button message, station lookup and cancel result is handled by the one Handler built in
 * initHandler. The list, currentPage and SHOW_POSITION are shared between the request methods and
 * that handler, while flags held in Public_Data are read in onResume to decide on reloads. When
 * the intent extra "isLogin" is false, onCreateView returns before the handler exists, so every
 * callback that checks for a null handler does nothing.
 */
package com.priveno.jv.app.ui.order;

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
import com.priveno.jv.app.data.adapter.Adapter_Order;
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
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

/**
 * 
 * 订单列表
 * 
 */
@ContentView(R.layout.fragment_order_list)
public class Fragment_Order_List_All extends Fragment implements
		XListView.IXListViewListener {

	/**
	 * Set in onDestroy together with nulling the handler; every handler message and delayed
	 * runnable checks both, so replies or timers that arrive after the fragment is gone do
	 * nothing.
	 */
	private boolean isExitActivity = false; // 是否退出了
	View view;
	@ContentWidget(id = R.id.listview_top)
	XListView listview;
	@ContentWidget(click = "onClick")
	ImageView back;

	private Handler handler;

	/**
	 * These codes share one switch with the private request codes (1 to 3, 109, 1112, 10022), so
	 * any new code must not reuse those values.
	 */
	public final static int ITEM_CLICK_PAY = 100;
	public final static int ITEM_CLICK_CANCLE_ORDER = 101;
	public final static int ITEM_CLICK_INVOICING = 102;
	public final static int ITEM_CLICK_EXCHAGNE = 103;
	public final static int ITEM_CLICK_END = 108;
	private static final int CLICK_END_SURE = 109;


	private static final int HTTP_GET_ORDER_LIST = 1;
	private static final int CLICK_LOADAGAIN = 2;
	private static final int HTTP_GET_ORDER_LIST_LOADMORE = 3;
	/**
	 * Replaced on a full reload and on refresh, appended to on load more; Show builds its adapter
	 * from it and item clicks index into it.
	 */
	private ArrayList<OdrOrder> list = new ArrayList<OdrOrder>();
	private static final int PAGE_SIZE = 10;
	/**
	 * Page number starting at 1; onLoadMore increments it before requesting, and a failed
	 * load-more reply decrements it again.
	 */
	private int currentPage = 1;
	/**
	 * Row that Show scrolls to: 0 after a full reload, or the old row count before a load more,
	 * e.g. 10 after one full page, so the view does not jump back to the top.
	 */
	private int SHOW_POSITION = 0;
	/**
	 * Holds the order between ITEM_CLICK_END and CLICK_END_SURE, because the confirm dialog is
	 * given only the handler and the message code.
	 */
	private OdrOrder odrOrder;

	/**
	 * The first onResume follows onCreateView, which has already loaded the list, so the
	 * evaluateOk reload is skipped once.
	 */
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
	public void onResume() {
		super.onResume();
		// Each flag is cleared before reloading, so one flag change causes one reload.
		if(Public_Data.isPayOk_ExchagneOrder_List){
			Public_Data.isPayOk_ExchagneOrder_List = false;
			Http_Get_Order_List();
		}

		if(Public_Data.isPayOk_ExchagneOrder_List){
			Public_Data.isPayOk_ExchagneOrder_List = false;
			Http_Get_Order_List();
		}

		if(Public_Data.is_cancle_change_order_ok){
			Public_Data.is_cancle_change_order_ok = false;
			Http_Get_Order_List();
		}
		//去换电
		if(Public_Data.isExchagneAgain){
			Public_Data.isExchagneAgain = false;
			ApiHelper apiHelper = new ApiHelper();
			// The reply comes back on the handler as message 1112.
			apiHelper.Http_Get_Station_Detail(getActivity(), handler,
					Public_Data.changeStationNo);
		}
		//如果是第一次进入，就不刷新。
		if(isFirstIn){
			isFirstIn = false;
			return;
		}
		// A missing "isLogin" extra counts as true.
		if (getActivity().getIntent().getBooleanExtra("isLogin",true)) {

			if(Public_Data.evaluateOk){
				Public_Data.evaluateOk= false;
				// 每次刷新，都重新加载
				Http_Get_Order_List();
			}

		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This can be called before onCreateView; the activity and handler checks stop a request
		// from being sent before the handler exists or when not logged in.
		if (getActivity() != null && handler != null
				&& getActivity().getIntent().getBooleanExtra("isLogin",true)) {
			// 每次刷新，都重新加载
			Http_Get_Order_List();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_order_list, null);
		LogUtil.Log("tt1-safe");

		// 绑定view
		AnnotationViewFUtils.injectObject(this, getActivity(), view);

		//初始化页面
		if (!getActivity().getIntent().getBooleanExtra("isLogin",true)) {
			return view;
		}

		initXListView();
		initHandler();
		initView();

		return view;
	}

	/**
	 * Public entry that reloads from page 1.
	 */
	public void refreshData() {
		LogUtil.Log("调用了" + this.getClass().getName() + "refreshData");
		initView();
	}

	private void initView() {
		Http_Get_Order_List();
	}

	private void initXListView() {

		// 设置刷新监听
		listview.setXListViewListener(this);
		// 是否可以加载更多
		listview.setPullLoadEnable(true);
		// 是否可以刷新
		listview.setPullRefreshEnable(true);
		// 列表去掉分割线
		listview.setFooterDividersEnabled(false);
		listview.setHeaderDividersEnabled(false);
		// 设置大背景
		listview.setViewBackgroud(R.color.app_page_bg_f0);
	}

	public void onClick(View v) {


		switch (v.getId()) {


		}
	}

	private void initHandler() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (handler == null || isExitActivity)
					return;
				switch (msg.what) {

	
				case HTTP_GET_ORDER_LIST:// 1

					LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST："
							+ HandlerHelper.getFlag(msg));
					// Load more stays off until a reply shows a full page.
					listview.setPullLoadEnable(false);

					// Flag 1 carries the parsed list in msg.obj, flag 2 is treated as an empty
					// result, and flag 16 carries error text under "data".
					if (1 == HandlerHelper.getFlag(msg)) {
						listview.setPullLoadEnable(false);
						// 显示列表
						list = (ArrayList<OdrOrder>) msg.obj;
						//更新状态
						for(int i=0;i<list.size();i++){
							list.get(i).updateOrderStatus();
						}
						LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-" + list.size());

						// Only a full page enables load more, e.g. 7 rows turns it off; with
						// exactly 10 orders it stays on and the next page comes back empty as flag
						// 2.
						if (list.size() == PAGE_SIZE) {

							listview.setPullLoadEnable(true);
						} else {
							listview.setPullLoadEnable(false);
						}

						Show();

					} else if (2 == HandlerHelper.getFlag(msg)) {

						LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
						list = new ArrayList<OdrOrder>();
						ShowEmpty();
					} else {
						ShowEmpty();
                        if (16 == HandlerHelper.getFlag(msg)) {
                            LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
                            // 显示更多按钮
                            listview.setPullLoadEnable(true);
                            list = new ArrayList<OdrOrder>();
                            // Set to 0 so the next onLoadMore increments it to 1 and asks for the
                            // first page again.
                            currentPage = 0;

                            String errmsg = msg.getData().getString("data");
                            ToastHelper.showCenterToast(getActivity(), errmsg);
                        }
					}
					break;
				case CLICK_LOADAGAIN:// 点击重新加载
					Http_Get_Order_List();

					break;
				case HTTP_GET_ORDER_LIST_LOADMORE:
					// Clears the flag set in onLoadMore so another load more can start.
					listview.isLoading = false;

					if (1 == HandlerHelper.getFlag(msg)) {

						LogUtil.Log("新增-刷新-加载更多-ok");
						ArrayList<OdrOrder> listMore = (ArrayList<OdrOrder>) msg.obj;
						//更新status
						for(int i=0;i<listMore.size();i++){
							listMore.get(i).updateOrderStatus();
						}
						list.addAll(listMore);

						if (listMore.size() == PAGE_SIZE) {
							listview.setPullLoadEnable(true);
						} else {
							LogUtil.Log("新增-刷新-加载更多-不可用-");
							listview.setPullLoadEnable(false);
						}
						LogUtil.Log("新增-刷新-加载更多-数量-" + list.size());

						Show();
					} else {

						// Undoes the increment from onLoadMore, e.g. a failed page 2 drops back to
						// 1 so the next pull asks for page 2 again.
						currentPage--;
						if (2 == HandlerHelper.getFlag(msg)) {

							LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
							listview.setPullLoadEnable(false);

						}else if (16== HandlerHelper.getFlag(msg)) {
							LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
							// 显示更多按钮
							listview.setPullLoadEnable(true);

							String errmsg = msg.getData().getString("data");

							ToastHelper.showCenterToast(getActivity(), errmsg);

						}
					}

					break;
				case ITEM_CLICK_PAY:
					IntentHelper.sendToPay(getActivity(), msg.getData().getString("data"));
					break;
				case ITEM_CLICK_CANCLE_ORDER:
					break;
				case ITEM_CLICK_INVOICING:
					ToastHelper.showCenterToast(getActivity(), "申请开票");

					break;
				case ITEM_CLICK_EXCHAGNE:
					// The item adapter sends the row's list index as a string; an index outside
					// the current list is ignored.
					int index = Integer.parseInt(msg.getData().getString("data"));
					if (index < 0 || index >= list.size()) {
						break;
					}
					ApiHelper apiHelper = new ApiHelper();
					apiHelper.Http_Get_Station_Detail(getActivity(), handler,
							list.get(index).getStationNo());

					break;
				// Reply to Http_Get_Station_Detail, sent from both onResume and
				// ITEM_CLICK_EXCHAGNE; on success the station's position and number are copied
				// into Public_Data and the number is sent to the main handler with code 1.
				case 1112: // 换电站详情
					if (1 == HandlerHelper.getFlag(msg)) {
						// 重新换电
						LogUtil.Log("再次换电：x");
						LogUtil.Log("再次换电：y");
						Station resultData = (Station) msg.obj;
						//赋值
						Public_Data.Select_Station_Latitude = resultData.getLatitude();
						Public_Data.Select_Station_Longtude = resultData.getLongitude();
						Public_Data.Has_Select_Station = true;
						Public_Data.Select_Station_No = resultData.getStationNo();
						//刷新数据
						if (Public_Data.mainHandler != null) {
							HandlerHelper.sendData(Public_Data.mainHandler,
									1, resultData.getStationNo());
						}
					}
					break;
					case ITEM_CLICK_END:
						//结束按钮
						odrOrder= (OdrOrder) msg.obj;
						// The dialog is given the handler and CLICK_END_SURE; the confirmation is
						// handled under that code below.
						Dialog_Message.ShowMsgDialog(getActivity(), "是否确认取消订单？",
								handler, CLICK_END_SURE);
					break;
				case CLICK_END_SURE:
					// 取消订单
					SubmitDialog.showSubmitDialog(getActivity());
					ApiHelper apiHelper1 = new ApiHelper();
					apiHelper1.Http_Delete_Order_Cancle(
							getActivity(), handler, odrOrder.getOrderNo());
					break;
				// The submit dialog is closed and the list reloaded whatever the flag; only flag 1
				// sets the cancel flag and shows the toast.
				case 10022: // 取消订单
					SubmitDialog.closeSubmitDialog();
					if (1 == HandlerHelper.getFlag(msg)) {
						// 设置换电页面取消订单
						Public_Data.is_cancle_order_ok = true;
						ToastHelper.showCenterToast(getActivity(), "取消订单成功");
					}
					Http_Get_Order_List();
					break;
				}
			}
		};
	}

	/**
	 * 加载订单列表
	 */
	private void Http_Get_Order_List() {
		LogUtil.Log("新增-刷新-加载数据");
		// A full reload always restarts at page 1 and scrolls to the top; its reply replaces the
		// list.
		currentPage = 1;
		SHOW_POSITION = 0;
		LogUtil.Log("新增-刷新-显示-" + SHOW_POSITION);
		String url = "api/app/order/list?page="+currentPage+"&size="+PAGE_SIZE;
		// The JSON reply is parsed as ArrayList<OdrOrder> and delivered to the handler under
		// HTTP_GET_ORDER_LIST.
		new HttpHelper().initData(3, getActivity(), url,
				null, null, handler, HTTP_GET_ORDER_LIST, 5,new TypeReference<ArrayList<OdrOrder>>(){});

	}

	/**
	 * 加载订单列表-加载更多
	 */
	private void Http_Get_Order_List_LoadMore() {
		// The old row count becomes the scroll target, so after appending, the view stays where
		// the new page begins.
		SHOW_POSITION = list.size();
		LogUtil.Log("新增-刷新-显示-" + SHOW_POSITION);
		String url = "api/app/order/list?page="+currentPage+"&size="+PAGE_SIZE;
		new HttpHelper().initData(3, getActivity(), url,
				null, null, handler, HTTP_GET_ORDER_LIST_LOADMORE, 5,new TypeReference<ArrayList<OdrOrder>>(){});

	}


	/**
	 * 显示列表
	 */
	private void Show() {
		listview.setVisibility(View.VISIBLE);
		// A new adapter is built on each call from the whole list and given the handler, which the
		// ITEM_CLICK codes reach.
		Adapter_Order adapter = new Adapter_Order(getActivity(), list, handler);
		listview.setAdapter(adapter);
		LogUtil.Log("加载情况：e");
		listview.setSelection(SHOW_POSITION);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				LogUtil.Log("position" + position);
				// Clicks are ignored while a pull refresh is running, since the list may be about
				// to be replaced.
				if (listview.isRefreshing_viewscroll) {
					// 刷新状态点击无效果
					LogUtil.Log("isRefreshing_viewscroll-点击-true");
					return;
				}

				if (list == null || list.size() == 0)
					return;

				// Positions count the list header first, so position 1 maps to list index 0.
				Public_Data.orderDetail = list.get(position-1);

				// Orders with app status 1 open the start screen, and all others open the detail
				// screen.
				if(list.get(position-1).getAppOrderStatus()==1){
					//跳转到订单开始界面
					IntentHelper.startActivity(getActivity(), Activity_Order_Detail_Start.class);
				}else{
					//跳转到订单详情界面
					IntentHelper.startActivity(getActivity(), Activity_Order_Detail.class);
				}


			}
		});
		LogUtil.Log("加载情况：g");
	}

	/**
	 * 显示列表－空
	 */
	private void ShowEmpty() {
		// Leaves the list field as it is; the callers decide whether to clear it.
		listview.setVisibility(View.VISIBLE);
		Adapter_Emtpy adapter = new Adapter_Emtpy(getActivity());
		listview.setAdapter(adapter);

	}



	@Override
	public void onRefresh() {
		// 延迟执行
		if (handler == null || isExitActivity)
			return;
		// Without a network no request is sent; the header is only closed after 500 ms.
		if (!NetworkHelper.isNetworkAvailable(getActivity())) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (handler == null || isExitActivity)
						return;
					listview.stopHeaderRefresh();

				}
			}, 500);
			return;
		}

		// Repeated pulls while a refresh is pending are ignored until the delayed runnable clears
		// the flag.
		if (!listview.isRefreshing) {
			// 重新赋值,当刷新时
			LogUtil.Log("listview_刷新_开始");
			// The rows are dropped at once, so an item click before the reply finds an empty list
			// and returns.
			list = new ArrayList<OdrOrder>();
			currentPage = 1;
			// 设置刷新中
			listview.isRefreshing = true;
			listview.isRefreshing_viewscroll = true;
			// 开始检测不刷新状态
			listview.startDetectFlush();
			// 加载数据
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (handler == null || isExitActivity)
						return;
					Http_Get_Order_List();
					listview.stopHeaderRefresh();
					// The flag is cleared as soon as the request is sent, not when the reply
					// arrives.
					listview.isRefreshing = false;

				}
			}, 500);
		}else{
			LogUtil.Log("listview_刷新_结束");
		}
	}

	@Override
	public void onLoadMore() {

		if (handler == null || isExitActivity)
			return;
		LogUtil.Log("订单------------加载");
		if (!listview.isLoading) {
			LogUtil.Log("listview_刷新_开始");
			// 页数
			currentPage++;
			LogUtil.Log("订单---------onLoadMore页数---" + currentPage);
			// 设置加载中
			listview.isLoading = true;
			// 加载网络数据
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (handler == null || isExitActivity)
						return;
					// The footer is closed before the request, so a slow reply does not keep the
					// footer spinning; the flag stays set until the reply arrives.
					listview.stopLoadMore();
					Http_Get_Order_List_LoadMore();

				}
			}, 600);
		}
	}


}
