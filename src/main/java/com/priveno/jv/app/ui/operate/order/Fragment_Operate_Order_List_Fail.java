/*
 * Shows a paged, pull-to-refresh list of a station's failed orders on the operator side.
 * onCreateView binds the XListView, builds a Handler and, for stations whose type is not 2,
 * requests the first page. HTTP results come back to that Handler: the first-page case replaces
 * the list and adapter, and the load-more case appends rows. onRefresh and onLoadMore start those
 * requests and share currentPage, list, the listview's isRefreshing/isLoading flags and the
 * station held in Public_Data. isExitActivity is set in onDestroyView, so late responses and
 * delayed callbacks after that do nothing.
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
import com.priveno.jv.app.data.adapter.Adapter_Emtpy_Operate;
import com.priveno.jv.app.data.adapter.operate.Adapter_Station_Battery_Order_Fail;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.OperateOrderData;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper_Operate;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

/** 运营端--订单列表-（我的电站）- 交易失败订单列表
 */
public class Fragment_Operate_Order_List_Fail extends Fragment implements XListView.IXListViewListener {
	/**
	 * Message what for load-more responses; it must not collide with the first-page constant or
	 * 1112 in the handler switch.
	 */
	private static final int HTTP_GET_ORDER_LIST_LOADMORE=3;
	/**
	 * Sent as size in the load-more URL; a page holding exactly this many rows is taken to mean
	 * another page may exist, e.g. 10 rows keeps load-more on and 7 turns it off.
	 */
	private static final int PAGE_SIZE=10;
	@ContentWidget(id = R.id.listview_top)
	XListView listview;

	/**
	 * Same instance the order adapter is built on, so appending to it and calling
	 * notifyDataSetChanged shows the new rows.
	 */
	private ArrayList<OdrOrder> list = new ArrayList<OdrOrder>();
	
	
	private Handler handler;
	private boolean isExitActivity = false;
	
	
	private Adapter_Station_Battery_Order_Fail adapter;
	
	/**
	 * Page last requested, starting at 1. onLoadMore raises it before requesting, and a failed
	 * load-more lowers it again.
	 */
	private int currentPage=1;//当前加载页码
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_my_station_order_list_fail, null);
		// listview is only assigned through its @ContentWidget annotation, so this has to run
		// before initXListView touches it.
		AnnotationViewFUtils.injectObject(this,
				getActivity(), rootView);

		this.initXListView();
		isExitActivity = false;
		// The handler must exist before initView, because the first request is handed this handler
		// to report back to.
		this.initHandler();
		this.initView();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isExitActivity = true;
	}

	// ------------ListView选择 加载更多 相关------------------------------
	private void initXListView() {

		listview.setXListViewListener(this);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setFooterDividersEnabled(false);
		listview.setHeaderDividersEnabled(false);
		listview.setViewBackgroud(R.color.app_page_bg_f2f3f5);
		listview.setVisibility(View.VISIBLE);
	}
	
	
	

	/** 初始化handler */
	private void initHandler() {
		 

		handler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				// Drops responses that arrive after onDestroyView, when the list view may no
				// longer be shown.
				if (handler == null)
					return;
				if (isExitActivity)
					return;
				
				
				switch (msg.what) {
				//列表
				case ApiHelper_Operate.Http_Get_Station_Order_List_fail:
					
					LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST："+HandlerHelper.getFlag(msg));
					 
							// Stops the header animation 300 ms later; the runnable checks
							// isExitActivity again because the view can be destroyed within that
							// delay.
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									if (handler != null && !isExitActivity) {
										listview.stopHeaderRefresh();
										listview.isRefreshing = false;
									}
								}
							}, 300);

							listview.setPullLoadEnable(false);
						
							if (HandlerHelper.getFlag(msg) == 1) {
								listview.setPullLoadEnable(false);
								OperateOrderData orderlist = (OperateOrderData) msg.obj;

								if (orderlist.getContent() != null
										&& orderlist.getContent().size() > 0) {
									// Replaces list with the fetched page rather than appending,
									// so a refresh always starts from the first page's rows.
									list = (ArrayList<OdrOrder>) orderlist.getContent();
									LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-"+list.size());
									if (list.size() == PAGE_SIZE) {// 表示可加载多页
										listview.setPullLoadEnable(true);
									}else{
										listview.setPullLoadEnable(false);
									}

									adapter = new Adapter_Station_Battery_Order_Fail(
											getActivity(), list, handler);
									listview.setAdapter(adapter);

								} else {
									ShowEmpty();

								}
							} else if (HandlerHelper.getFlag(msg)==2) {
								LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
								ShowEmpty();
								
							} else {
								ShowEmpty();

								// Flag 16 carries a message under "data" to toast. Setting
								// currentPage to 0 and adapter to null means the next load-more
								// asks for page 1 and builds a new order adapter, since ShowEmpty
								// has put the empty adapter in place.
								if (HandlerHelper.getFlag(msg) == 16) {
									LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
									listview.setPullLoadEnable(true);
									adapter = null;
									currentPage = 0;
									String data = msg.getData().getString(
											"data");
									ToastHelper.showCenterToast(
											getActivity(), data);
								}
								
							}
						 
					
					break;
					
					
					
					 //新增加载更多
				case HTTP_GET_ORDER_LIST_LOADMORE:
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (handler != null && !isExitActivity) {
								listview.stopLoadMore();
								listview.isLoading = false;
							}
						}
					}, 300);
					
					// Flag 1 is success with an OperateOrderData in msg.obj. An empty page here
					// changes nothing and leaves currentPage advanced.
					if (HandlerHelper.getFlag(msg)==1) {
						LogUtil.Log("新增-刷新-加载更多-ok");
					OperateOrderData orderlist = (OperateOrderData) msg.obj;
					if (orderlist.getContent() != null
							&& orderlist.getContent()
									.size() > 0) {
						 
						ArrayList<OdrOrder> list_loadmore = (ArrayList<OdrOrder>) orderlist.getContent();
						if (list_loadmore != null) {
							
							// Appends into the same list instance the adapter was built with in
							// the refresh branch, so notifyDataSetChanged shows the new rows; when
							// no order adapter exists yet, one is created and bound below.
							list.addAll(list_loadmore);
							if (list_loadmore.size() == (PAGE_SIZE)) {// 表示可加载多页
								listview.setPullLoadEnable(true);
							}else{
								LogUtil.Log("新增-刷新-加载更多-不可用-");
								listview.setPullLoadEnable(false);
							}
							LogUtil.Log("新增-刷新-加载更多-数量-"+list.size());
							if (adapter == null) {
								adapter = new Adapter_Station_Battery_Order_Fail(
										getActivity(), list, handler);
								listview.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
						}

					}
					
					
					}else{
						// Undoes the increment from onLoadMore, e.g. page 2 fails and currentPage
						// returns to 1, so a retry asks for page 2 again.
						currentPage--;
						if (HandlerHelper.getFlag(msg)==2) {
							LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
							// Flag 2 means no more rows, so pulling for more is turned off. Flag
							// 16 leaves it on so the user can retry.
							listview.setPullLoadEnable(false);	
						}else if (HandlerHelper.getFlag(msg) == 16) {
							LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
							listview.setPullLoadEnable(true);
							String data = msg.getData().getString(
									"data");
							ToastHelper.showCenterToast(
									getActivity(), data);
						}
							
					}
					
					
					break;
					
					
					
					
					
				//选择电站
				case 1112:

					// Copies the chosen station's coordinates and number into Public_Data, then
					// forwards the number to mainHandler with flag 1 when that handler exists.
					if (HandlerHelper.getFlag(msg) == 1) {
						Station station = (Station) msg.obj;
						Public_Data.Select_Station_Latitude = station
								.getLatitude();
						Public_Data.Select_Station_Longtude = station
								.getLongitude();
						Public_Data.Has_Select_Station = true;
						Public_Data.Select_Station_No = station.getStationNo();

						if (Public_Data.mainHandler != null) {
							HandlerHelper.sendData(Public_Data.mainHandler,
									1, station.getStationNo());
						}

					}

					break;
				default:
					break;
				}
			}
		};
	}
	
	
	
	
	 private void Http_Get_Order_List_LoadMore() {
         
		    // For currentPage 2 the query ends with page=2&size=10. This uses station_operate
		    // without a null check, but onLoadMore only calls it after isExchagneStation confirmed
		    // the station is set.
		    String  url = "api/app/failOrder/failOrderPage?stationNo="+Public_Data.station_operate.getStationNo()+"&page="+currentPage+
		    		"&size="+PAGE_SIZE	
		    		;	 
		    HttpHelper hp = new HttpHelper();
			// The response is parsed as OperateOrderData and delivered to this fragment's handler
			// under HTTP_GET_ORDER_LIST_LOADMORE.
			hp.initData(3, this.getActivity(), url, null, null,
					handler, HTTP_GET_ORDER_LIST_LOADMORE, 2,
					new TypeReference<OperateOrderData>(){}
					);           
	 }
	
	
	
	
	

	/** 空列表的显示 */
	private void ShowEmpty() {

		listview.setVisibility(View.VISIBLE);

		// Swapping in the empty-state adapter drops the order adapter; after a failed query
		// load-more binds a fresh order adapter for the rows it fetches.
		Adapter_Emtpy_Operate adapter_match = new Adapter_Emtpy_Operate(
				this.getActivity());
		listview.setAdapter(adapter_match);
	}

	/** 刷新 */
	@Override
	public void onRefresh() {
		if (handler == null)
			return;
		if (isExitActivity)
			return;

		// Without a network no request is made. The header is stopped after 500 ms, and list and
		// currentPage are left as they were.
		if (!NetworkHelper.isNetworkAvailable(this.getActivity())) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (handler != null) {
						if (!isExitActivity)
							listview.stopHeaderRefresh();
					}
				}
			}, 500);
			return;

		}

		// isRefreshing blocks a second refresh until the first-page response arrives. It resets
		// list and currentPage to 1 before requesting.
		if (!listview.isRefreshing) {
			LogUtil.Log("listview_刷新_开始");
			// 刷新动画
			list = new ArrayList<OdrOrder>();
			currentPage = 1;
			listview.isRefreshing = true;
			listview.isRefreshing_viewscroll = true;
			listview.startDetectFlush();
			if (isExchagneStation()) {
				ApiHelper_Operate apiHelper = new ApiHelper_Operate();
				apiHelper.Http_Get_Station_Order_List_fail(getActivity(), handler,
						StringHelper.getStringNull(Public_Data.station_operate.getStationNo()));
			} else {
				// Type 2 stations, or no station at all, get no request, so the refresh state is
				// cleared right away.
				listview.stopHeaderRefresh();
				listview.isRefreshing = false;
			}

		} else {
			LogUtil.Log("listview_刷新_结束");
		}

	}

	/** 加载更多 */
	@Override
	public void onLoadMore() {
		if (handler == null)
			return;
		if (isExitActivity)
			return;
		LogUtil.Log("订单------------加载");
		// 加载更多
		if (!listview.isLoading) {
			LogUtil.Log("listview_刷新_开始");
			currentPage = currentPage+1;
			LogUtil.Log("订单---------onLoadMore页数---" + currentPage);
			listview.isLoading = true;
		    
			if (isExchagneStation()) {
				Http_Get_Order_List_LoadMore();
			} else {
				listview.stopLoadMore();
				listview.isLoading = false;
			}
		}
	}
	
	
	/** 供选择电站后，调用 */
	public void Flush() {
		LogUtil.Log("切换电站-2y");
		// Starts the list view's own refresh, which reloads the first page for the newly selected
		// station.
		listview.autoRefresh();
	}
	
	 
	
	/** 初始化 */
	private void initView() {
		// The first load runs only for stations other than type 2. Nothing is shown as loading, so
		// the refresh flag is left untouched here.
		if (isExchagneStation()) {
			ApiHelper_Operate apiHelper = new ApiHelper_Operate();
			apiHelper.Http_Get_Station_Order_List_fail(getActivity(), handler,
					StringHelper.getStringNull(Public_Data.station_operate.getStationNo()));
		}
	}
 
	 
	/** 判断是否符合换电
	 * true 换电 false 电池租赁
	 *  */
	private boolean isExchagneStation() {
		// false when no station is set. Otherwise only type 2 returns false, and every other type
		// value returns true.
		boolean bool = false;
		if (Public_Data.station_operate != null) {
			int type =  StringHelper.getIntegerNull(Public_Data.station_operate.getType());
			if (type == 2) {
				// 租赁
			} else {
				// 换电
				bool = true;
			}
		}
		return bool;
	}
	
	
	 

}
