/*
 * Shows the user's paged order list with four status tabs, pull-to-refresh and load-more, and
 * sends list clicks to order detail screens. User actions and network replies all arrive as
 * messages on one main-thread handler built in initHandler, which rebuilds or extends the list
 * field and its adapter. A refresh always restarts at page 1 and replaces the list. Load-more
 * raises currentPage first and lowers it again when the reply is not a success. The status filter
 * in listOrderStatus is added to both request URLs, and onResume consumes shared flags in
 * Public_Data to trigger reloads or a station lookup.
 */
package com.priveno.jv.app.ui.order;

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
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

@ContentView(R.layout.fragment_order_controller_1_changeorder)
public class Fragment_Order_Controller_1_ChangeOrder extends Fragment implements XListView.IXListViewListener {
	View view;
	private Handler handler;
	/**
	 * Set in onDestroy together with nulling handler; the handler cases, onRefresh and onLoadMore
	 * check both and do nothing once either is set.
	 */
	private boolean isExitActivity = false;
	private static final int HTTP_GET_ORDER_LIST = 1;
	private static final int CLICK_LOADAGAIN = 2;
	private static final int HTTP_GET_ORDER_LIST_LOADMORE = 3;

	/**
	 * Public message codes; the order adapter built in the handler is given this same handler, and
	 * these cases read its data bundle or obj.
	 */
	public static final int ITEM_CLICK_CANCLE_ORDER = 101;
	public static final int ITEM_CLICK_PAY = 100;
	public static final int ITEM_CLICK_INVOICING = 102;
	public static final int ITEM_CLICK_EXCHAGNE = 103;
	public static final int ITEM_CLICK_END = 108;
	private static final int CLICK_END_SURE = 109;

	@ContentWidget(id = R.id.listview_top)
	XListView listview;
	private int index = 0;

	private ArrayList<OdrOrder> list = new ArrayList<OdrOrder>();

	/**
	 * Order chosen through ITEM_CLICK_END, kept so the later CLICK_END_SURE case knows which order
	 * number to cancel.
	 */
	private OdrOrder odrOrder;

	/**
	 * A reply of exactly PAGE_SIZE orders is taken to mean more pages may exist; any shorter reply
	 * turns load-more off.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * Page of the last requested load, starting at 1; onLoadMore raises it before the request and
	 * a failed or empty load-more reply lowers it again.
	 */
	private int currentPage = 1;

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
	@ContentWidget(id = R.id.tv_cancle)
	TextView tv_cancle;
	@ContentWidget(id = R.id.line_cancle)
	View line_cancle;
	@ContentWidget(click = "onClick")
	LinearLayout lin_cancle;
	@ContentWidget(click = "onClick")
	ImageView back;
	/**
	 * Empty string means no filter; otherwise the value is added as the orderStatus query
	 * parameter.
	 */
	private String listOrderStatus = "";
	private boolean isFirstIn = true;
	private Adapter_Order order_adapter;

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
		// Each shared flag is reset before acting, so a later resume does not repeat the reload.
		if (Public_Data.isPayOk_ExchagneOrder_List) {
			Public_Data.isPayOk_ExchagneOrder_List = false;
			listview.autoRefresh();
		}

		if (Public_Data.isNeedReloadOrderList) {
			Public_Data.isNeedReloadOrderList = false;
			listview.autoRefresh();
		}
		if (Public_Data.is_cancle_change_order_ok) {
			Public_Data.is_cancle_change_order_ok = false;
			listview.autoRefresh();
		}
		// Makes the same station detail request as ITEM_CLICK_EXCHAGNE, using the station number
		// stored in Public_Data.
		if (Public_Data.isExchagneAgain) {
			Public_Data.isExchagneAgain = false;
			ApiHelper apiHelper = new ApiHelper();
			apiHelper.Http_Get_Station_Detail(getActivity(), handler, Public_Data.changeStationNo);
		}
		if (isFirstIn) {
			isFirstIn = false;
		}
	}

	public Fragment_Order_Controller_1_ChangeOrder() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_order_controller_1_changeorder, null);
		// Injection must run before initXListView and ShowEmpty, which use the listview field it
		// fills.
		AnnotationViewFUtils.injectObject(this, getActivity(), view);
		initHandler();
		initXListView();
		ShowEmpty();
		// The empty adapter is shown first, and this auto refresh then starts the first load.
		listview.autoRefresh();
		return view;
	}

	public void refreshData() {
		if (listview != null) {
			listview.autoRefresh();
		}
	}

	private void initView() {
		TypefaceHelper.setTypefaceBolder(getContext(), tv_all);
		TypefaceHelper.setTypefaceBolder(getContext(), tv_pay);
		TypefaceHelper.setTypefaceBolder(getContext(), tv_over);
		TypefaceHelper.setTypefaceBolder(getContext(), tv_cancle);
	}

	private void initXListView() {
		listview.setXListViewListener(this);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);

		listview.setFooterDividersEnabled(false);
		listview.setHeaderDividersEnabled(false);
		listview.setViewBackgroud(R.color.app_page_bg_f0);
		listview.setVisibility(View.VISIBLE);
		//设置ListView的响应单击事件
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LogUtil.Log("position" + position);
				// Clicks are ignored while a refresh is in progress or while the list is empty.
				if (listview.isRefreshing_viewscroll) {
					LogUtil.Log("isRefreshing_viewscroll-点击-true");
					return;
				}
				if (list == null || list.size() == 0) {
					return;
				}
				// Position is shifted down by one to index the list, so position 1 selects the
				// first order; the chosen order reaches the detail screen through
				// Public_Data.orderDetail, and an app order status of 1 opens the start variant.
				Public_Data.orderDetail = list.get(position - 1);
				if (list.get(position -1).getAppOrderStatus() == 1) {
					IntentHelper.startActivity(getActivity(), Activity_Order_Detail_Start.class);
				} else {
					IntentHelper.startActivity(getActivity(), Activity_Order_Detail.class);
				}
			}
		});
	}

	/**
	 * Highlights tab index 0 to 3 (all, pay, over, cancel) with the blue color and a visible
	 * underline, and greys the others; the same typeface call is applied to every tab.
	 */
	private void initTitleBar(int index) {
		TextView[] tvs = {tv_all, tv_pay, tv_over, tv_cancle};
		View[] views = {line_all, line_pay, line_over, line_cancle};
		for (int i = 0; i < 4; i++) {
			if (i == index) {
				tvs[i].setTextColor(Color.parseColor("#007AFE"));
				views[i].setVisibility(View.VISIBLE);
				TypefaceHelper.setTypefaceBolder_Normal(getContext(), tvs[i]);
			} else {
				tvs[i].setTextColor(Color.parseColor("#8010275B"));
				views[i].setVisibility(View.GONE);
				TypefaceHelper.setTypefaceBolder_Normal(getContext(), tvs[i]);
			}
		}
	}

	/**
	 * Each tab sets the status filter before the auto refresh, so the reload uses the new filter;
	 * the all tab clears it. Example: tapping lin_over sets status 4 and highlights tab index 2.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.lin_all:
				listOrderStatus = "";
				listview.autoRefresh();
				initTitleBar(0);
				break;
			case R.id.lin_cancle:
				listOrderStatus = "5";
				listview.autoRefresh();
				initTitleBar(3);
				break;
			case R.id.lin_over:
				listOrderStatus = "4";
				listview.autoRefresh();
				initTitleBar(2);
				break;
			case R.id.lin_pay:
				listOrderStatus = "3";
				listview.autoRefresh();
				initTitleBar(1);
				break;

		}
	}

	/**
	 * 初始化主线程handler方法
	 */
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Drops any message that arrives after onDestroy.
				if (handler == null || isExitActivity == true) {
					return;
				}
				switch (msg.what) {
					case HTTP_GET_ORDER_LIST:
						LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST：" + HandlerHelper.getFlag(msg));
						// The header stop and the isRefreshing reset run 300 ms later whatever the
						// reply flag, so onRefresh accepts a new refresh only after that.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								listview.stopHeaderRefresh();
								listview.isRefreshing = false;
							}
						}, 300);
						// Load-more is off by default and is turned on again only when flag 1
						// returns a full page.
						listview.setPullLoadEnable(false);
						if (HandlerHelper.getFlag(msg) == 1) {
							listview.setPullLoadEnable(false);
							// Flag 1 replaces the list with the reply and builds a new adapter
							// around it; for example, 10 orders enable load-more and 7 disable it.
							list = (ArrayList<OdrOrder>) msg.obj;
							LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-" + list.size());
							if (list.size() == PAGE_SIZE) {
								listview.setPullLoadEnable(true);
							} else {
								listview.setPullLoadEnable(false);
							}
							order_adapter = new Adapter_Order(getActivity(), list, handler);
							listview.setAdapter(order_adapter);
						} else if (HandlerHelper.getFlag(msg) == 2) {
							LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
							// Flag 2 resets the list to empty and swaps in the empty adapter.
							list = new ArrayList<OdrOrder>();
							ShowEmpty();
						} else if (HandlerHelper.getFlag(msg) == 16) {
							LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
							listview.setPullLoadEnable(false);
							String strError = msg.getData().getString("data");
							ToastHelper.showCenterToast(getActivity(), strError);
						}
						break;
					case CLICK_LOADAGAIN:
						Http_Get_Order_List();
						break;
					case HTTP_GET_ORDER_LIST_LOADMORE:
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								listview.stopLoadMore();
								listview.isLoading = false;
							}
						}, 300);
						if (HandlerHelper.getFlag(msg) == 1) {
							LogUtil.Log("新增-刷新-加载更多-ok");
							// Each successful page is appended to the same list object the adapter
							// holds, so notifyDataSetChanged is enough. Example: 10 orders, then a
							// page-2 reply of 7, gives 17 and turns load-more off.
							ArrayList<OdrOrder> list_more = (ArrayList<OdrOrder>) msg.obj;
							list.addAll(list_more);
							if (list_more.size() == PAGE_SIZE) {
								listview.setPullLoadEnable(true);
							} else {
								LogUtil.Log("新增-刷新-加载更多-不可用-");
								listview.setPullLoadEnable(false);
							}
							LogUtil.Log("新增-刷新-加载更多-数量-" + list.size());
							order_adapter.notifyDataSetChanged();
						} else {
							// Any non-success reply undoes the page increment from onLoadMore.
							// Flag 2 then stops load-more, while flag 16 keeps it on so the next
							// pull retries the same page: if page 2 fails, currentPage returns to
							// 1 and the next load asks for page 2 again.
							currentPage--;
							if (HandlerHelper.getFlag(msg) == 2) {
								LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
								listview.setPullLoadEnable(false);
							} else if (HandlerHelper.getFlag(msg) == 16) {
								LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
								listview.setPullLoadEnable(true);
								String strError = msg.getData().getString("data");
								ToastHelper.showCenterToast(getActivity(), strError);
							}
						}
						break;
					case ITEM_CLICK_PAY:
						// The data bundle carries the order number that the pay screen receives as
						// orderNo.
						String tag = msg.getData().getString("data");
						Intent intent = new Intent(getActivity(), Activity_Battery_Order_Pay_Detail.class);
						intent.putExtra("orderNo", tag);
						getActivity().startActivity(intent);
						break;
					case ITEM_CLICK_END:
						odrOrder = (OdrOrder) msg.obj;
						// The confirm dialog is given this handler and CLICK_END_SURE for its
						// confirmation.
						Dialog_Message.ShowMsgDialog(getActivity(), "是否确认取消订单？", handler, CLICK_END_SURE);
						break;
					case CLICK_END_SURE:
						SubmitDialog.showSubmitDialog(getActivity());
						ApiHelper cancle_helper = new ApiHelper();
						// The submit dialog opened here is closed in case 10022.
						cancle_helper.Http_Delete_Order_Cancle(getActivity(), handler, odrOrder.getOrderNo());
						break;
					case ITEM_CLICK_INVOICING:
						ToastHelper.showCenterToast(getActivity(), "申请开票");
						break;
					case ITEM_CLICK_EXCHAGNE:
						// The data string is parsed as a list index; an index outside the current
						// list is ignored.
						int exchagne_index = Integer.parseInt(msg.getData().getString("data"));
						if (exchagne_index < 0 || exchagne_index >= list.size()) {
							break;
						}
						ApiHelper helper = new ApiHelper();
						helper.Http_Get_Station_Detail(getActivity(), handler, list.get(exchagne_index).getStationNo());
						break;
					case 1112:
						// With flag 1, obj is read as a Station; its coordinates and number are
						// stored as the selected station in Public_Data, and its number is sent to
						// Public_Data.mainHandler when that handler is set.
						if (HandlerHelper.getFlag(msg) == 1) {
							LogUtil.Log("再次换电：x");
							LogUtil.Log("再次换电：y");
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
					case 10022:
						// Closes the submit dialog for any flag, marks success only for flag 1,
						// and reloads page 1 either way.
						SubmitDialog.closeSubmitDialog();
						if (HandlerHelper.getFlag(msg) == 1) {
							Public_Data.is_cancle_order_ok = true;
							ToastHelper.showCenterToast(getActivity(), "取消订单成功");
						}
						Http_Get_Order_List();
						break;
				}
			}
		};
	}

	private void Http_Get_Order_List() {
		LogUtil.Log("新增-刷新-加载数据");
		// Always requests page 1, resetting currentPage even when called from CLICK_LOADAGAIN or
		// after a cancel.
		currentPage = 1;
		String url = "api/app/order/list?page=" + currentPage + "&size=" + PAGE_SIZE;
		if (!listOrderStatus.equals("")){
			url = "api/app/order/list?page=" + currentPage + "&size=" + PAGE_SIZE + "&orderStatus=" + listOrderStatus;
		}
		// The reply arrives on handler as HTTP_GET_ORDER_LIST and is parsed as an OdrOrder list.
		new HttpHelper().initData(3, getActivity(), url, null, null,
				handler, HTTP_GET_ORDER_LIST, 5, new TypeReference<ArrayList<OdrOrder>>() {
				});
	}

	private void Http_Get_Order_List_LoadMore() {
		// Uses currentPage as already raised by onLoadMore; the reply arrives as
		// HTTP_GET_ORDER_LIST_LOADMORE.
		String url = "api/app/order/list?page=" + currentPage + "&size=" + PAGE_SIZE;
		if (!listOrderStatus.equals("")){
			url = "api/app/order/list?page=" + currentPage + "&size=" + PAGE_SIZE + "&orderStatus=" + listOrderStatus;
		}
		new HttpHelper().initData(3, getActivity(), url, null, null,
				handler, HTTP_GET_ORDER_LIST_LOADMORE, 5, new TypeReference<ArrayList<OdrOrder>>() {
				});
	}

	/**
	 * Replaces the list adapter with the empty-state adapter; order_adapter is left unchanged.
	 */
	private void ShowEmpty() {
		listview.setVisibility(View.VISIBLE);
		Adapter_Emtpy adapter = new Adapter_Emtpy(getActivity());
		listview.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
		if (handler == null || isExitActivity) {
			return;
		}
		// Without a network connection no request is made, and the header spinner is only stopped
		// after 500 ms. The same exit check runs there because the fragment can be destroyed
		// during the delay.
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
		} else {
			// isRefreshing blocks overlapping refreshes until the reply's delayed reset clears it;
			// the list and page are reset before the request.
			if (!listview.isRefreshing) {
				LogUtil.Log("listview_刷新_开始");
				list = new ArrayList<OdrOrder>();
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
		if (handler == null || isExitActivity) {
			return;
		} else {
			LogUtil.Log("订单------------加载");
			// isLoading blocks a second load-more until the reply's delayed reset. The page is
			// raised before the request, so the first load-more asks for page 2.
			if (!listview.isLoading) {
				LogUtil.Log("listview_刷新_开始");
				currentPage++;
				LogUtil.Log("订单---------onLoadMore页数---" + currentPage);
				listview.isLoading = true;
				Http_Get_Order_List_LoadMore();
			}
		}

	}
}
