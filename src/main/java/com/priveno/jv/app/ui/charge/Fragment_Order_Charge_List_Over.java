/*
 * Shows a pull-to-refresh, paged list of charge orders requested from the chgOrder page endpoint
 * with orderStatus=3, ten rows per page. Requests go out through HttpHelper with this fragment's
 * Handler, and replies come back as messages keyed by the constants below: a first-page reply
 * replaces list, while a load-more reply appends to it. The fields list, currentPage and
 * SHOW_POSITION are shared between the request methods and the handler, and onResume reloads when
 * flags in Public_Data are set. After onDestroy the handler is nulled and isExitActivity is set,
 * and every callback checks both before touching the view.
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

@ContentView(R.layout.fragment_order_list)
public class Fragment_Order_Charge_List_Over extends Fragment implements XListView.IXListViewListener{
	/**
	 * Message codes used only inside this fragment: a first-page reply, a reload request, and a
	 * load-more reply.
	 */
	private static final int HTTP_GET_ORDER_LIST = 1;
	private static final int CLICK_LOADAGAIN = 2;
	private static final int HTTP_GET_ORDER_LIST_LOADMORE = 3;
	@ContentWidget(click = "onClick")
	ImageView back;
	@ContentWidget(id=R.id.listview_top)
	XListView listview;
	View view;
	/**
	 * Set in onDestroy; the handler and every delayed Runnable return early once it is true, so
	 * late replies never touch a destroyed view.
	 */
	private boolean isExitActivity = false;
	/**
	 * Public because the handler is passed to Adapter_Order_Charge in Show, which can post these
	 * codes back for the pay, invoicing and station actions.
	 */
	public static final int ITEM_CLICK_PAY = 100;
	public static final int ITEM_CLICK_INVOICING = 102;
	public static final int ITEM_CLICK_EXCHAGNE = 103;
	private Handler handler;
	/**
	 * Replaced on each first-page reply and on refresh, appended to on load-more; Show builds its
	 * adapter on whatever instance is current.
	 */
	private ArrayList<OdrOrder> list = new ArrayList<OdrOrder>();
	/**
	 * Reset to 1 on reload, incremented before a load-more request and decremented if that request
	 * fails. For example, if page 2 fails it falls back to 1, so the next pull asks for page 2
	 * again.
	 */
	private int currentPage = 1;
	private static final int PAGE_SIZE = 10;
	/**
	 * Row to scroll to after the adapter is rebuilt: 0 after a reload, or the old list size before
	 * load-more, so with 10 rows shown page 2 opens at row 10.
	 */
	private int SHOW_POSITION = 0;
	
	/**
	 * onCreateView already loads the first page, so the first onResume skips the evaluation check
	 * below.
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
		
		// Each flag is cleared before reloading so it triggers exactly one request.
		if(Public_Data.kfp_success){
			Public_Data.kfp_success = false;
			Http_Get_Order_List();
		}
		
		if(Public_Data.isPayOk_ChargeOrder_List){
			Public_Data.isPayOk_ChargeOrder_List = false;
			Http_Get_Order_List();
		}
		if(Public_Data.isRechargeAgain){
			Public_Data.isRechargeAgain = false;
			LogUtil.Log("再次充电-b"+Public_Data.changeStationNo);
			new ApiHelper().Http_Get_Station_Recharge_Detail(getActivity(), handler, Public_Data.changeStationNo);
		}

		// Only the first resume returns here; the three flag checks above still run on it.
		if (isFirstIn) {
			isFirstIn = false;
			return;
		}

		LogUtil.Log("订单评价完成x4");
		// The extra defaults to true when absent; only an explicit false stops the reload,
		// matching the early return in onCreateView.
		if (getActivity().getIntent().getBooleanExtra("isLogin",true) == false) {
			return;
		}
		if (Public_Data.evaluateOk_Charge) {
			Public_Data.evaluateOk_Charge = false;
			Http_Get_Order_List();
		}

	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_order_list, null);
		
		LogUtil.Log("tt1-safe");

		// Fills back and listview from their annotations; it must run before initXListView uses
		// listview.
		AnnotationViewFUtils.injectObject(this,getActivity(), view);

		// With isLogin false the view is returned with no handler, listener or request, so
		// onRefresh and onLoadMore return at their null-handler checks.
		if (getActivity().getIntent().getBooleanExtra("isLogin",true) == false) {
			return view;
		}

		initXListView();
		initHandler();
		initView();

		return view;
	}
	public void refreshData(){
		LogUtil.Log("调用了"+this.getClass().getName()+"refreshData");
		initView();
	}
	private void initView() {
		Http_Get_Order_List();
	}

	private void initXListView() {
		listview.setXListViewListener(this);

		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setFooterDividersEnabled(false);
		listview.setHeaderDividersEnabled(false);
		listview.setViewBackgroud(R.color.app_page_bg_f0);
	}

	public void onClick(View v) {
		v.getId();
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Drops messages still queued when the fragment was destroyed.
				if (handler == null || isExitActivity) {
					return;
				}

				switch (msg.what) {
				case HTTP_GET_ORDER_LIST:
					LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST：" + HandlerHelper.getFlag(msg));
					// Load-more is switched off first and turned back on only for a full page or a
					// flag-16 failure.
					listview.setPullLoadEnable(false);
					if (HandlerHelper.getFlag(msg) == 1) {
						listview.setPullLoadEnable(false);
						list = (ArrayList) msg.obj;
						LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-" + list.size());
						// A full page of 10 means more may exist; a reply of 7 rows leaves the
						// footer disabled.
						if (list.size() == PAGE_SIZE) {
							listview.setPullLoadEnable(true);
						} else {
							listview.setPullLoadEnable(false);
						}
						Show();
					} else if (HandlerHelper.getFlag(msg) == 2) {
						LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
						ShowEmpty();
					} else{
						// Every flag other than 1 and 2 also shows the empty adapter; flag 16
						// additionally shows the text sent in the data bundle.
						ShowEmpty();
						if (HandlerHelper.getFlag(msg) == 16) {
							LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
							listview.setPullLoadEnable(true);
							String data = msg.getData().getString("data");

							ToastHelper.showCenterToast(getActivity(), data);
						}
					}
					break;
				case CLICK_LOADAGAIN:
					Http_Get_Order_List();
					break;
				case HTTP_GET_ORDER_LIST_LOADMORE:
					// Cleared whatever the outcome, so the next pull can send another request.
					listview.isLoading = false;
					if (HandlerHelper.getFlag(msg) == 1) {
						LogUtil.Log("新增-刷新-加载更多-ok");
						ArrayList<OdrOrder> list_loadmore = (ArrayList<OdrOrder>) msg.obj;

						// Appends in place, so the order of replies matters: the loading flag in
						// onLoadMore keeps a second page request from starting before the first is
						// answered.
						list.addAll(list_loadmore);
						if (list_loadmore.size() == PAGE_SIZE) {
							listview.setPullLoadEnable(true);
						} else {
							LogUtil.Log("新增-刷新-加载更多-不可用-");
							
							listview.setPullLoadEnable(false);
						}
						LogUtil.Log("新增-刷新-加载更多-数量-" + list.size());
						Show();
					} else {
						// Undoes the increment from onLoadMore, since this page was not added to
						// list.
						--currentPage;
						if (HandlerHelper.getFlag(msg) == 2) {
							LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
							listview.setPullLoadEnable(false);
						}else if (HandlerHelper.getFlag(msg) == 16) {
							LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
							listview.setPullLoadEnable(true);
							String data = msg.getData().getString("data");

							ToastHelper.showCenterToast(getActivity(), data);
						}
					}
					
					break;
				case ITEM_CLICK_PAY:
					
					IntentHelper.startActivity(getActivity(), Activity_Pay.class);
					
					break;
				case ITEM_CLICK_INVOICING:
					ToastHelper.showCenterToast(getActivity(), "申请开票");
					break;
				case ITEM_CLICK_EXCHAGNE:
					// The adapter sends the row index as a string; it is checked against the
					// current list, which a refresh may have replaced.
					int station_pos = Integer.parseInt(msg.getData().getString("data"));
					if (station_pos < 0 || station_pos >= list.size()) {
						break;
					}
					
					new ApiHelper().Http_Get_Station_Detail(getActivity(), handler, list.get(station_pos).getStationNo());
					break;
				case 1112:
					// station detail loaded: select it and tell the main page
					if (HandlerHelper.getFlag(msg) == 1) {
						Station station = (Station) msg.obj;
						Public_Data.Select_Station_Latitude = station.getLatitude();
						Public_Data.Select_Station_Longtude = station.getLongitude();
						Public_Data.Has_Select_Station = true;
						Public_Data.Select_Station_No = station.getStationNo();
						if (Public_Data.mainHandler != null) {
							HandlerHelper.sendData(Public_Data.mainHandler,
									1,
									station.getStationNo());
						}
					}
					
					break;
				// Handled exactly like 1112: a flag-1 reply carries a Station that is copied into
				// Public_Data and sent to mainHandler.
				case 11171:
					if (HandlerHelper.getFlag(msg) == 1) {
						Station station = (Station) msg.obj;
						Public_Data.Select_Station_Latitude = station.getLatitude();
						Public_Data.Select_Station_Longtude = station.getLongitude();
						Public_Data.Has_Select_Station = true;
						Public_Data.Select_Station_No = station.getStationNo();
						if (Public_Data.mainHandler != null) {
							HandlerHelper.sendData(Public_Data.mainHandler,
									1,
									station.getStationNo());
						}
					}
					break;

				}

			}
		};
	}

	private void Http_Get_Order_List() {
		LogUtil.Log("新增-刷新-加载数据");
		// A reload always asks for page 1 and scrolls back to the top.
		currentPage = 1;
		SHOW_POSITION = 0;
		LogUtil.Log("新增-刷新-显示-" + SHOW_POSITION);
		
		String url = "api/app/chgOrder/page?page="
				+ currentPage + "&size=" + PAGE_SIZE
				+ "&orderStatus=3";

		// The reply is parsed into ArrayList<OdrOrder> and delivered to the handler as
		// HTTP_GET_ORDER_LIST.
		new HttpHelper().initData(3, getActivity(), url, null, null, handler,
				HTTP_GET_ORDER_LIST,
				5, new TypeReference<ArrayList<OdrOrder>>() {
				});
	}

	private void Http_Get_Order_List_LoadMore() {

		// Keeps the view on the first newly loaded row once Show rebuilds the adapter.
		SHOW_POSITION = list.size();

		LogUtil.Log("新增-刷新-显示-" + SHOW_POSITION);
		
		// Uses currentPage after onLoadMore has already incremented it.
		String url = "api/app/chgOrder/page?page="
				+ currentPage + "&size=" + PAGE_SIZE
				+ "&orderStatus=3";

		new HttpHelper().initData(3, getActivity(), url, null, null, handler,
				HTTP_GET_ORDER_LIST_LOADMORE,
				5, new TypeReference<ArrayList<OdrOrder>>() {
				});
	}

	private void Show() {
		listview.setVisibility(View.VISIBLE);
		// A new adapter is built on every reply, so setSelection below restores the scroll
		// position it would otherwise lose.
		Adapter_Order_Charge adp = new Adapter_Order_Charge(getActivity(),
				list, handler);
		listview.setAdapter(adp);
		
		LogUtil.Log("加载情况：e");
		
		listview.setSelection(SHOW_POSITION);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView<?> arg0,
					View arg1, int pos, long arg3) {
				LogUtil.Log("position"+pos);
				// Taps are ignored while a pull-to-refresh is still running.
				if(listview.isRefreshing_viewscroll){
					LogUtil.Log("isRefreshing_viewscroll-点击-true");
					return;
				}
				if (list == null || list.size() == 0) {
					return;
				}

				// Row positions are shifted by one relative to list, so row pos maps to list index
				// pos - 1.
				OdrOrder cm = list.get(pos - 1);

				Intent intent;
				
				// Orders with an app status of 3 or less open the start-detail page; higher values
				// open the end-detail page.
				if(list.get(pos-1).getAppOrderStatus() <= 3){
					 intent = new Intent(getActivity(), Activity_Charge_Order_Detail_Start.class);
				}else{
					 intent = new Intent(getActivity(), Activity_Charge_Order_Detail_End.class);
				}
				
				

				intent.putExtra("orderNo", cm.getOrderNo());
				intent.putExtra("stationNo", cm.getStationNo());
				startActivity(intent);
			}
		});
		
		LogUtil.Log("加载情况：g");
	}
	
	/**
	 * Used for an empty reply and for failures, so the list stays visible with the empty adapter.
	 */
	private void ShowEmpty() {
		listview.setVisibility(View.VISIBLE);
		Adapter_Emtpy adp = new Adapter_Emtpy(getActivity());
		listview.setAdapter(adp);
		
	}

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
			return;
		}

		// isRefreshing blocks overlapping refreshes. The list is cleared at once, and after 500 ms
		// the first page is requested and the header is closed.
		if (!listview.isRefreshing) {
			LogUtil.Log("listview_刷新_开始");
			list = new ArrayList<OdrOrder>();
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
					Http_Get_Order_List();

					listview.stopHeaderRefresh();
					listview.isRefreshing = false;

				}
			}, 500);
		} else {
			LogUtil.Log("listview_刷新_结束");
		}

	}

	@Override
	public void onLoadMore() {
		if (handler == null || isExitActivity) {
			return;
		}
		
		LogUtil.Log("订单------------加载");

		// isLoading stays set until HTTP_GET_ORDER_LIST_LOADMORE clears it, so repeated pulls do
		// not increment currentPage twice.
		if (!listview.isLoading) {
			LogUtil.Log("listview_刷新_开始");
			++currentPage;
			
			LogUtil.Log("订单---------onLoadMore页数---"+currentPage);

			listview.isLoading = true;
			// The footer is closed before the request is sent; the flag stays set until the result
			// comes back through HTTP_GET_ORDER_LIST_LOADMORE.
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
