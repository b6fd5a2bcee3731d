/*
 * Shows a station's current alarms in a pull-to-refresh, paged list, with the total count in a
 * label. onCreateView binds the views, sets up the list and a Handler, then sends two requests to
 * the same real-time endpoint: one is decoded as a FaultCount for the label and one as a page of
 * Fault items. HttpHelper replies reach the Handler tagged with the request code and a flag (1
 * data, 2 empty, 16 error text), and the Handler fills the adapter, switches load-more on or off
 * and stops the list animations. The list and currentPage are shared by the first-page, refresh
 * and load-more paths, and each callback first checks handler and isExitActivity.
 */
package com.priveno.jv.app.ui.operate.alert;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Emtpy_Operate;
import com.priveno.jv.app.data.adapter.Adapter_Fault_Now;
import com.priveno.jv.app.data.bean.Fault;
import com.priveno.jv.app.data.bean.FaultCount;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

/**
 * The layout is inflated by hand in onCreateView, and the annotated fields are bound from that
 * view by AnnotationViewFUtils, so they are null until injectObject has run.
 */
@ContentView(R.layout.fragment_operate_fault_list_now)
public class Fragment_Operate_Alert_List_Now extends Fragment implements XListView.IXListViewListener {
	@ContentWidget(click = "onClick")
	ImageView back;
	@ContentWidget(id = R.id.listview_top)
	XListView listview;
	private Handler handler;
	View view;
	private boolean isExitActivity = false;

	private ArrayList<Fault> list = new ArrayList<Fault>();
	
	private Adapter_Fault_Now adapter;
	@ContentWidget(id = R.id.tv_faultCount)
	TextView tv_faultCount;
	@ContentWidget(id = R.id.static_title)
	TextView static_title;
	
	/**
	 * Clearing handler and setting isExitActivity makes late HTTP replies and pending delayed
	 * Runnables return early instead of touching views after the fragment is gone.
	 */
	public void onDestroy() {
		super.onDestroy();
		handler = null;
		isExitActivity = true;
	}

	/**
	 * These codes are handed to HttpHelper and come back as msg.what, which is how the Handler
	 * tells replies apart.
	 */
	private static final int HTTP_GET_FAULT_LIST = 1;// 获取告警列表
	private static final int CLICK_LOADAGAIN = 2;// 重新加载
	private static final int HTTP_GET_FAULT_LIST_LOADMORE = 3;// 获取告警列表加载更多
	private static final int PAGE_SIZE = 10;// 每页加载数量
	private static final int Http_Get_Fault_Count = 5;// 统计

	/**
	 * Holds the page most recently requested. Load-more raises it before sending, and a failed
	 * load-more lowers it again, so a retry asks for the same page.
	 */
	private int currentPage = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Order matters: injection must come before initXListView touches listview, and
		// initHandler must come before loadWebData, because the requests capture the handler field
		// when they are built.
		view = inflater.inflate(R.layout.fragment_operate_fault_list_now, null);
		// IOC解析view
		AnnotationViewFUtils.injectObject(this, getActivity(), view);
		initXListView();
		// 消息处理
		initHandler();
		// 初始化View
		initView();
		// 加载web数据
		loadWebData();
		return view;
	}

	
	/**
	 * Public entry point that starts the list's own refresh; Flush below does the same.
	 */
	public void refreshData() {
		listview.autoRefresh();
	}
	
	/**
	 * Both requests use page 1, so they also reset currentPage.
	 */
	private void loadWebData() {
		// 加载告警统计和列表
		Http_Get_Fault_Count();
		Http_Get_Fault_List();
	}

	private void initView() {
		TypefaceHelper.setTypefaceBolder(getContext(),tv_faultCount);
		TypefaceHelper.setTypefaceBolder(getContext(),static_title);
	}

	/**
	 * Pull-to-refresh and load-more report back through onRefresh and onLoadMore on this fragment.
	 */
	private void initXListView() {
		listview.setXListViewListener(this);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setFooterDividersEnabled(false);
		listview.setHeaderDividersEnabled(false);
		listview.setViewBackgroud(R.color.app_page_bg_f2f3f5);
		listview.setVisibility(View.VISIBLE);

	}

	private boolean isFirstIn = true;

	/**
	 * 初始化消息
	 */
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Replies can still arrive after onDestroy, so they are dropped here.
				if (handler == null || isExitActivity)
					return;

				switch (msg.what) {
				// The header is closed 300 ms after the reply, and isRefreshing is cleared at that
				// moment, so onRefresh ignores new pulls until then.
				case HTTP_GET_FAULT_LIST:
					LogUtil.Log("新增-刷新-HTTP_GET_FAULT_LIST：" + HandlerHelper.getFlag(msg));
					// 延时关闭
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (handler == null || isExitActivity)
								return;
							listview.stopHeaderRefresh();
							listview.isRefreshing = false;
						}
					}, 300);
					SubmitDialog.closeSubmitDialog();
					// Load-more is switched off first and only turned back on when a full page
					// arrives.
					listview.setPullLoadEnable(false);
					if (HandlerHelper.getFlag(msg) == 1) {
						listview.setPullLoadEnable(false);
						list = (ArrayList<Fault>) msg.obj;
						LogUtil.Log("新增-刷新-数量-HTTP_GET_FAULT_LIST-" + list.size());

						// A full page means more may follow. For example, 10 items enable
						// load-more, while 7 items show that this was the last page.
						if (list.size() == PAGE_SIZE) {
							listview.setPullLoadEnable(true);
						} else {
							listview.setPullLoadEnable(false);
						}

						// A new adapter is built over the freshly received list, which replaces
						// the empty-state adapter if one was showing.
						adapter = new Adapter_Fault_Now(getActivity(), list);
						listview.setAdapter(adapter);

					} else if (HandlerHelper.getFlag(msg) == 2) {
						LogUtil.Log("新增-刷新-HTTP_GET_FAULT_LIST-Empty");
						ShowEmpty();
					} else {
						ShowEmpty();
						// Flag 16 carries an error text under the "data" key of the message
						// bundle, which is shown as a toast; loading more stays off until a first
						// page arrives, and pull-to-refresh lets the user retry.
						if (HandlerHelper.getFlag(msg) == 16) {
							LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
							listview.setPullLoadEnable(false);
							Bundle myData = msg.getData();
							String error = myData.getString("data");
							ToastHelper.showCenterToast(getActivity(), error);
						}

					}
					break;
				case Http_Get_Fault_Count:
					// The label only changes on a successful, non-null reply; on any other reply
					// it keeps its old text.
					if (HandlerHelper.getFlag(msg) == 1) {
						FaultCount dto = (FaultCount) msg.obj;
						if(dto!=null){
							tv_faultCount.setText(StringHelper.getIntegerNull(dto.getTotalElements()).toString());
						}
						
					}
					break;
				case 1112:
					// On success, the station's location and number go into Public_Data, and the
					// number is forwarded to mainHandler with code 1 when that handler exists.
					if (HandlerHelper.getFlag(msg) == 1) {
						Station stationdto=(Station) msg.obj;
						Public_Data.Select_Station_Latitude = stationdto.getLatitude();
						Public_Data.Select_Station_Longtude = stationdto.getLongitude();
						Public_Data.Has_Select_Station = true;
						Public_Data.Select_Station_No=stationdto.getStationNo();
						if (Public_Data.mainHandler != null) {
							HandlerHelper.sendData(Public_Data.mainHandler, 1, stationdto.getStationNo());
						}
					}
					break;
				// Reloads only the first page of the list, not the count.
				case CLICK_LOADAGAIN:
					Http_Get_Fault_List();
					break;
				case HTTP_GET_FAULT_LIST_LOADMORE:

					// The load-more footer is closed 600 ms after the reply, and isLoading is
					// cleared at that moment.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (handler == null || isExitActivity)
								return;
							listview.stopLoadMore();
							listview.isLoading = false;
						}
					}, 600);
					if (HandlerHelper.getFlag(msg) == 1) {
						LogUtil.Log("新增-刷新-加载更多-ok");
						ArrayList<Fault> list_new = (ArrayList<Fault>) msg.obj;
						// The new items are appended to list, the same object the adapter got on
						// the first page, and the adapter is then told to redraw.
						list.addAll(list_new);
						if (list_new.size() == PAGE_SIZE) {
							listview.setPullLoadEnable(true);
						} else {
							LogUtil.Log("新增-刷新-加载更多-不可用-");
							listview.setPullLoadEnable(false);
						}
						LogUtil.Log("新增-刷新-加载更多-数量-" + list.size());
						adapter.notifyDataSetChanged();
					} else {
						// Rolls back the increment from onLoadMore. For example, a request for
						// page 3 that comes back empty leaves currentPage at 2 and turns load-more
						// off.
						currentPage--;
						if (HandlerHelper.getFlag(msg) == 2) {
							LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
							listview.setPullLoadEnable(false);
						} else if (HandlerHelper.getFlag(msg) == 16) {
							LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
							// On an error, load-more stays on so the user can pull up and retry
							// the same page.
							listview.setPullLoadEnable(true);
							Bundle myData = msg.getData();
							String error = myData.getString("data");
							ToastHelper.showCenterToast(getActivity(), error);
						}
					}
					break;
				default:

				}
			}
		};
	}

	/**
	 * 获取数据
	 */
	private void Http_Get_Fault_Count() {
		LogUtil.Log("新增-刷新-加载数据");
		currentPage = 1;
		String path="api/app/appWarningLog/realTimePage?page=1&size="+PAGE_SIZE+"&stationNo="+StringHelper.getStringNull(Public_Data.station_operate.getStationNo());
		// The reply arrives under Http_Get_Fault_Count and is decoded as one FaultCount object,
		// whose totalElements feeds the label.
		new HttpHelper().initData(3, getActivity(),path, null, null, handler, Http_Get_Fault_Count, 2, new TypeReference<FaultCount>() {
		});
	}
	/**
	 * 获取数据
	 */
	private void Http_Get_Fault_List() {
		LogUtil.Log("新增-刷新-加载数据");
		currentPage = 1;
		String path="api/app/appWarningLog/realTimePage?page=1&size="+PAGE_SIZE+"&stationNo="+StringHelper.getStringNull(Public_Data.station_operate.getStationNo());
		new HttpHelper().initData(3, getActivity(),path, null, null, handler, HTTP_GET_FAULT_LIST, 5, new TypeReference<ArrayList<Fault>>() {
		});
	}

	/**
	 * 获取数据
	 */
	private void Http_Get_Fault_List_LoadMore() {
// currentPage is not changed here; onLoadMore must raise it before calling.
String path="api/app/appWarningLog/realTimePage?page="+currentPage+"&size="+PAGE_SIZE+"&stationNo="+StringHelper.getStringNull(Public_Data.station_operate.getStationNo());
		new HttpHelper().initData(3, getActivity(), path, null, null, handler, HTTP_GET_FAULT_LIST_LOADMORE, 5, new TypeReference<ArrayList<Fault>>() {
		});
	}

	/**
	 * The list stays visible with a placeholder adapter, so pull-to-refresh still works for a
	 * retry.
	 */
	private void ShowEmpty() {
		listview.setVisibility(View.VISIBLE);
		Adapter_Emtpy_Operate adapter = new Adapter_Emtpy_Operate(getActivity());
		listview.setAdapter(adapter);

	}

	@Override
	public void onRefresh() {

		if (handler == null || isExitActivity)
			return;
		// When offline, no request is sent; the header is just closed after 500 ms.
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
		// Setting isRefreshing before the request stops a second pull from sending duplicate
		// requests until the reply handler clears it.
		if (listview.isRefreshing == false) {
			// 加载统计数据
			Http_Get_Fault_Count();
			LogUtil.Log("listview_刷新_开始");
			list = new ArrayList<Fault>();
			currentPage = 1;
			listview.isRefreshing = true;
			listview.isRefreshing_viewscroll = true;
			listview.startDetectFlush();
			Http_Get_Fault_List();
		} else {
			LogUtil.Log("listview_刷新_结束");
		}

	}

	@Override
	public void onLoadMore() {
		if (handler == null || isExitActivity)
			return;
		LogUtil.Log("订单------------加载");
		// The isLoading flag blocks overlapping load-more requests until the delayed Runnable in
		// the Handler clears it.
		if (listview.isLoading == false) {
			LogUtil.Log("listview_刷新_开始");
			currentPage++;
			LogUtil.Log("订单---------onLoadMore页数---" + currentPage);
			listview.isLoading = true;
			Http_Get_Fault_List_LoadMore();
		}
	}

	/**
	 * Same effect as refreshData; it is kept as a second public entry point.
	 */
	public void Flush() {
		listview.autoRefresh();
	}
	
}
