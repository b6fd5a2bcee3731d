/*
 * Requests the user's favourite stations 10 at a time and shows them in an XListView with
 * pull-to-refresh and load-more. Each request passes the current location and, when one is set,
 * the car VIN. Requests are made in onCreate, onResume, on pull-down and after a removal. Each
 * reply comes back to the Handler, which replaces or extends list and turns load-more on or off
 * depending on whether a full page arrived. The Handler is also passed to the adapter, and
 * ITEM_CLICK_COLLECT messages lead to a removal request. Picking a station writes it into
 * Public_Data and closes this screen, plus the one registered at activities[0] when no "way" extra
 * is present.
 */
package com.priveno.jv.app.ui.main;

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
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

@ContentView(R.layout.activity_favorites_list)
public class Activity_Favorites_List extends BaseActivity implements XListView.IXListViewListener{
	private boolean isExitActivity = false;
	private Handler handler;
	/**
	 * Public message codes; row taps here send ITEM_CLICK_EXCHAGNE with the row index as data.
	 */
	public static final int ITEM_CLICK_COLLECT = 101;
	public static final int ITEM_CLICK_EXCHAGNE = 103;
	private static final int HTTP_GET_COLLECT_LIST = 1;
	private static final int CLICK_LOADAGAIN = 2;
	private static final int HTTP_GET_COLLECT_LIST_LOADMORE = 3;
	
	@ContentWidget(id = R.id.listview_top)
	XListView listview;
	@ContentWidget(click = "onClick")
	ImageView back;// 标题栏
	@ContentWidget(id = R.id.title)
	TextView title;// 标题栏
	private Adapter_Collect_Station collect_adapter;
	private ArrayList<Station> list = new ArrayList<Station>();
	View view;
	/**
	 * Zero-based page of the last request; the initial 1 is overwritten by the 0 set in
	 * Http_Get_Collect_List before any request goes out.
	 */
	private int currentPage = 1;// 当前页
	/**
	 * A reply with exactly this many items keeps load-more enabled; a shorter one switches it off.
	 */
	private static final int PAGE_SIZE = 10;// 页容量
	
	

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
		// Runs after onCreate as well and on every return to the foreground, reloading page 0 each
		// time.
		Http_Get_Collect_List();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnnotationViewUtils.injectObject(this, this);
		initXListView();
		initHandler();
		// Registered at slot 1 so the exchange branch can finish this screen together with
		// whatever sits at slot 0.
		Public_Data.activities[1] = this;
		TypefaceHelper.setTypefaceBolder(this, title);
		Http_Get_Collect_List();
	}
	
	private void initXListView(){
		listview.setXListViewListener(this);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setFooterDividersEnabled(false);
		listview.setHeaderDividersEnabled(false);
		listview.setViewBackgroud(R.color.app_page_bg_F0F0F2);
		listview.setVisibility(View.VISIBLE);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogUtil.Log("position" + position);
				// Taps during a pull-refresh are ignored; onRefresh raises this flag.
				if (listview.isRefreshing_viewscroll) {
					LogUtil.Log("isRefreshing_viewscroll-点击-true");
					return;
				}
				if (list != null && list.size() != 0) {
					// Positions are offset by one from list indices (row 1 is index 0). The index
					// goes to the handler as a string and is parsed back in ITEM_CLICK_EXCHAGNE.
					Station station = list.get(position - 1);
					HandlerHelper.sendDataMessage(handler, ITEM_CLICK_EXCHAGNE,
							(position - 1) + "",
							StringHelper.getDistances(station.getLatitude(), station.getLongitude()));
				}
			}
		});
	}
	

	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// onDestroy nulls handler and sets isExitActivity, so replies arriving after the
				// screen is gone are dropped.
				if(handler != null && !isExitActivity){
					switch (msg.what) {
					case CLICK_LOADAGAIN:
						Http_Get_Collect_List();
						break;
					case 1004:
						// On flag 1 the removal is recorded in Public_Data and the list is
						// reloaded through autoRefresh.
						if (HandlerHelper.getFlag(msg) == 1) {
							Public_Data.isRemoveCollectOk = true;
							listview.autoRefresh();
							ToastHelper.showCenterToast(Activity_Favorites_List.this, "移除成功");
						}
						break;
					case HTTP_GET_COLLECT_LIST:
						LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST："
										+ HandlerHelper.getFlag(msg));
						// Load-more is switched off and the refresh state cleared whatever the
						// result, so onRefresh can start again; success re-enables load-more only
						// for a full page.
						listview.setPullLoadEnable(false);
						listview.stopHeaderRefresh();
						listview.isRefreshing = false;
						if (HandlerHelper.getFlag(msg) == 1) {
							listview.setPullLoadEnable(false);
							// The reply replaces list, so the adapter is rebuilt over the new
							// object rather than notified. Example: 10 stations turn load-more on;
							// 7 turn it off.
							list = (ArrayList<Station>) msg.obj;
							// When the master_car_vin check passes, each station with a non-null
							// available-battery count gets that count copied into its standby
							// count.
							for(int x = 0; x < list.size();x++){
								Station station = list.get(x);
						 		if(Public_Data.master_car_vin !=""){
		                    		 if(station.getAvailBattCount() != null){
		                    			 station.setStandbyCount(station.getAvailBattCount());
		                    		 }
		                    	 } 
							}
							LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-"
									+ list.size());
							if (list.size() == PAGE_SIZE) {
								listview.setPullLoadEnable(true);
							} else {
								listview.setPullLoadEnable(false);
							}
							collect_adapter = new Adapter_Collect_Station(Activity_Favorites_List.this, list, handler);
							listview.setAdapter(collect_adapter);
							listview.setVisibility(View.VISIBLE);
						} else if (HandlerHelper.getFlag(msg) == 2) {
							LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
							// An empty reply hides the whole list; a later non-empty reply makes
							// it visible again.
							listview.setVisibility(View.GONE);

						} else if (HandlerHelper.getFlag(msg) == 16) {
							// Flag 16 keeps load-more enabled and shows the text stored under
							// "data" as a toast.
							LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
							listview.setPullLoadEnable(true);
							String data = msg.getData().getString("data");
							ToastHelper.showCenterToast(Activity_Favorites_List.this, data);
						}
						break;
					case HTTP_GET_COLLECT_LIST_LOADMORE:
						// The loading state is cleared before the result check, so a later
						// onLoadMore is accepted whatever happened.
						listview.stopLoadMore();
						listview.isLoading = false;
						if (HandlerHelper.getFlag(msg) == 1) {
							LogUtil.Log("新增-刷新-加载更多-ok");
							ArrayList<Station> list_p = (ArrayList<Station>) msg.obj;
							for(int x = 0; x < list_p.size();x++){
								Station station = list_p.get(x);
						 		if(Public_Data.master_car_vin !=""){
		                    		 if(station.getAvailBattCount() != null){
		                    			 station.setStandbyCount(station.getAvailBattCount());
		                    		 }
		                    	 } 
							}
							// Appends to the same list the adapter was built over, so
							// notifyDataSetChanged is enough; this relies on collect_adapter
							// having been created by an earlier successful refresh.
							list.addAll(list_p);
							if (list_p.size() == PAGE_SIZE) {
								listview.setPullLoadEnable(true);
							} else {
								LogUtil.Log("新增-刷新-加载更多-不可用-");
								listview.setPullLoadEnable(false);
							}
							LogUtil.Log("新增-刷新-加载更多-数量-" + list.size());
							collect_adapter.notifyDataSetChanged();
						} else {
							// 加载失败
							currentPage--;
							// currentPage was decremented above, so the next load-more asks for
							// the same page again. Example: page 1 fails, currentPage goes back to
							// 0, and the next onLoadMore requests 1. An empty page (flag 2) turns
							// load-more off.
							if (HandlerHelper.getFlag(msg) == 2) {
								LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
								listview.setPullLoadEnable(false);
							} else if (HandlerHelper.getFlag(msg) == 16) {
								LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
								listview.setPullLoadEnable(true);
								String data = msg.getData().getString("data");
								ToastHelper.showCenterToast(Activity_Favorites_List.this, data);
							}
						}
						break;
					case ITEM_CLICK_COLLECT:
						// The string under "data" is passed unchanged as the argument of the
						// removal request.
						ApiHelper apihelper = new ApiHelper();
						apihelper.Http_Delete_Station_Collect_Remove(Activity_Favorites_List.this, handler,msg.getData().getString("data"));
						break;
					case ITEM_CLICK_EXCHAGNE:
						// data holds the list index sent by the row tap; that station's
						// coordinates and number become the shared selection.
						int position_s = Integer.parseInt(msg.getData().getString("data"));
						Public_Data.Select_Station_Latitude = list.get(position_s).getLatitude();
						Public_Data.Select_Station_Longtude = list.get(position_s).getLongitude();
						Public_Data.Has_Select_Station = true;
						Public_Data.Select_Station_No = list.get(position_s).getStationNo();
						// With a "way" extra only this screen closes. Otherwise Has_Click_Exchange
						// is set and both registered activities are finished: slot 0 and this one
						// at slot 1.
						if(getIntent().hasExtra("way")){
							finish();
						}else{
							Public_Data.Has_Click_Exchange = true;
							Public_Data.activities[0].finish();
							Public_Data.activities[1].finish();
						}
						
						break;
					default:
						break;
					
					
					}
				}
				
			}
		};
	}

	private void initView() {
	}

	private void Http_Get_Collect_List() {
		// 获取列表
		LogUtil.Log("新增-刷新-加载数据");
		// A full reload always starts from page 0, and every later load-more counts up from here.
		currentPage = 0;
		String path = "";
		// The location comes from Fragment_1_Main.loc_latlng, which must already be non-null or
		// building the path throws.
		path = "api/app/station/listCollect?page=" + currentPage
				+ "&size=" + PAGE_SIZE 
				+ "&latitude=" + Fragment_1_Main.loc_latlng.latitude + "&longitude="
				+ Fragment_1_Main.loc_latlng.longitude;
		if (Public_Data.master_car_vin != null
				&& Public_Data.master_car_vin != "") {
			path += "&vin=" + Public_Data.master_car_vin;
		}
		HttpHelper httpHelper = new HttpHelper();
		// The reply arrives as HTTP_GET_COLLECT_LIST, parsed into ArrayList<Station> through the
		// TypeReference.
		httpHelper
				.initData(3, this, path, null, null,
						handler, HTTP_GET_COLLECT_LIST, 5,
						new TypeReference<ArrayList<Station>>() {
						});
	}

	/**
	 * Same query as Http_Get_Collect_List, but for the currentPage already advanced by onLoadMore,
	 * with the reply coming back as HTTP_GET_COLLECT_LIST_LOADMORE.
	 */
	private void Http_Get_Collect_List_LoadMore() {
		String path = "";
		path = "api/app/station/listCollect?page=" + currentPage
				+ "&size=" + PAGE_SIZE 
				+ "&latitude=" + Fragment_1_Main.loc_latlng.latitude + "&longitude="
				+ Fragment_1_Main.loc_latlng.longitude;
		if (Public_Data.master_car_vin != null
				&& Public_Data.master_car_vin != "") {
			path += "&vin=" + Public_Data.master_car_vin;
		}
		HttpHelper httpHelper = new HttpHelper();
		httpHelper
				.initData(3, this, path, null, null,
						handler, HTTP_GET_COLLECT_LIST_LOADMORE, 5,
						new TypeReference<ArrayList<Station>>() {
						});
	}

	@Override
	public void onRefresh() {
		if(handler != null && !isExitActivity){
			// Without a network no request is made; the header spinner is stopped after 500 ms
			// instead, and the runnable rechecks the Handler because the screen may be gone by
			// then.
			if (!NetworkHelper.isNetworkAvailable(this)) {
				handler.postDelayed(new Runnable() {
					public void run() {
						if(handler != null && !isExitActivity)
							listview.stopHeaderRefresh();
					}
				}, 500);
				return;
			}
			// isRefreshing blocks overlapping reloads; it is cleared when the
			// HTTP_GET_COLLECT_LIST reply arrives.
			if (!listview.isRefreshing) {
				LogUtil.Log("listview_刷新_开始");
				listview.isRefreshing = true;
				// list is swapped for an empty one before the request, and the successful reply
				// replaces it again.
				list = new ArrayList<Station>();
				currentPage = 0;
				listview.isRefreshing_viewscroll = true;
				listview.startDetectFlush();
				Http_Get_Collect_List();
			} else {
				LogUtil.Log("listview_刷新_结束");
			}
		}
	}

	@Override
	public void onLoadMore() {
		if(handler != null && !isExitActivity){
			LogUtil.Log("订单------------加载");
			// isLoading blocks a second page request until the first reply clears it; currentPage
			// is advanced here and rolled back on failure.
			if (!listview.isLoading) {
				LogUtil.Log("listview_刷新_开始");
				listview.isLoading = true;
				currentPage++;
				LogUtil.Log("订单---------onLoadMore页数---" + currentPage);
				Http_Get_Collect_List_LoadMore();
			}
		}
		
	}
	
	
}
