/*
 * Shows a paged list of orders from the order list endpoint filtered by orderStatus=3, with
 * pull-to-refresh and pull-to-load-more on an XListView. Each request goes through HttpHelper with
 * the handler built in initHandler, and that handler's message codes decide whether to replace the
 * list, append a page, show the empty adapter, or act on item buttons. The fields list,
 * currentPage and SHOW_POSITION are shared between the request methods and the handler.
 * onCreateView must build the handler before the first request, because the requests are given it.
 * On resume, static flags in Public_Data are checked and cleared to decide on reloads.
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
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

@ContentView(R.layout.fragment_order_list)
public class Fragment_Order_List_Pay extends Fragment implements XListView.IXListViewListener {

	/**
	 * Bound by AnnotationViewFUtils.injectObject in onCreateView, so these views are null before
	 * that call.
	 */
	@ContentWidget(click = "onClick")
	ImageView back;
	@ContentWidget(id = R.id.listview_top)
	XListView listview;

	/**
	 * Null until initHandler runs and again after onDestroy; every callback checks it together
	 * with isExitActivity.
	 */
	private Handler handler;
	private boolean isExitActivity = false;
	// ----------数据----------------------
	private ArrayList<OdrOrder> list = new ArrayList<OdrOrder>();
	/**
	 * One-based page index. onLoadMore raises it before requesting and a failed load-more lowers
	 * it again, so after a failure it names the last page that loaded.
	 */
	private int currentPage = 1;
	/**
	 * A reply with exactly this many rows means another page may exist; the URLs hard-code
	 * size=10, so the two must agree.
	 */
	private static final int PAGE_SIZE = 10;

	// ----------列表----------------------
	private int SHOW_POSITION = 0;// 显示位置
	// -----------标记----------------------
	private boolean isFirstIn = true;
	/**
	 * Public codes the handler switches on; the handler is passed to Adapter_Order in Show, so
	 * rows can post these back.
	 */
	static final public int ITEM_CLICK_CANCLE_ORDER = 101;
	static final public int ITEM_CLICK_PAY = 100;
	static final public int ITEM_CLICK_INVOICING = 102;
	static final public int ITEM_CLICK_EXCHAGNE = 103;

	// ---------------------------------生命周期----------------/

	/**
	 * 
	 * 描述：销毁
	 * 
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// With the handler cleared and the exit flag set, any delayed runnable or late reply that
		// arrives afterwards does nothing.
		handler = null;
		isExitActivity = true;
	}

	/**
	 * 
	 * 描述：休眠
	 * 
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 
	 * 描述：显示，onResume
	 * 
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before reloading so one setting triggers a single reload.
		if (Public_Data.isPayOk_ExchagneOrder_List) {
			Public_Data.isPayOk_ExchagneOrder_List = false;
			Http_Get_Order_List();
		}
		if (Public_Data.isExchagneAgain) {
			// 刷新站点信息
			Public_Data.isExchagneAgain = false;
			ApiHelper helper = new ApiHelper();

			// The reply is read by the handler's 1112 branch, which stores the station's
			// coordinates and number in Public_Data.
			helper.Http_Get_Station_Detail(getActivity(), handler, Public_Data.changeStationNo);

		}

		// ----------启动加载-------------------------
		if (isFirstIn) {
			// The first resume follows onCreateView, which has already requested page one, so only
			// later resumes may reload.
			isFirstIn = false;
		} else {
			// 是否登录成功
			boolean isLogin = getActivity().getIntent().getBooleanExtra("isLogin", true);
			// A missing "isLogin" extra counts as logged in.
			if (isLogin && Public_Data.evaluateOk) {
				Public_Data.evaluateOk = false;
				Http_Get_Order_List();
			}
		}

	}

	View view;

	/**
	 * 
	 * 描述：创建视图
	 * 
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// ----------布局-------------------------
		view = inflater.inflate(R.layout.fragment_order_list, null);
		LogUtil.Log("tt1-safe");
		// Must run before initXListView, which uses the injected listview.
		AnnotationViewFUtils.injectObject(this, getActivity(), view);
		// 判断是否登录成功了
		boolean isLogin = getActivity().getIntent().getBooleanExtra("isLogin", true);
		// When not logged in, no listeners, handler or request are set up; with handler null,
		// onRefresh and onLoadMore then do nothing.
		if (!isLogin) {
			return view;
		}
		// ---------初始组成元素--------------------
		initXListView();
		initHandler();
		initView();
		return view;
	}

	/**
	 * Public way to restart the list from page one.
	 */
	public void refreshData() {

		LogUtil.Log("调用了" + getClass().getName() + "refreshData");
		initView();
	}

	// *--------------------------------初始---------------------------*/
	private void initView() {

		Http_Get_Order_List();
	}

	private void initXListView() {
		listview.setXListViewListener(this);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setFooterDividersEnabled(false);
		listview.setHeaderDividersEnabled(false);
		// 设置ListView的背景
		listview.setViewBackgroud(R.color.app_page_bg_f0);
	}

	// *--------------------------点击事件---------------------------*/

	public void onClick(View v) {
		v.getId();
	}

	// *------------------------------HANDLER------------------------------*/

	// *------------------------------网络请求ID------------------------------*/
	private static final int HTTP_GET_ORDER_LIST = 1;// 获取订单列表
	/**
	 * Re-runs the first-page request.
	 */
	private static final int CLICK_LOADAGAIN = 2;// 重新加载
	private static final int HTTP_GET_ORDER_LIST_LOADMORE = 3;// 加载更多

	private void initHandler() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Drops messages that arrive after onDestroy.
				if (handler != null && !isExitActivity) {

					switch (msg.what) {
					case 1112:
						// 站点详情返回
						int flag = HandlerHelper.getFlag(msg);
						// Flag 1 means success. The station number is also forwarded to
						// mainHandler when one is registered.
						if (flag == 1) {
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
					case HTTP_GET_ORDER_LIST:

						LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST：" + HandlerHelper.getFlag(msg));
						// 加载完成
						listview.setPullLoadEnable(false);
						if (HandlerHelper.getFlag(msg) == 1) {
							listview.setPullLoadEnable(false);
							// 加载数据
							list = (ArrayList<OdrOrder>) msg.obj;
							LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-" + list.size());
							if (list.size() == PAGE_SIZE) {
								listview.setPullLoadEnable(true);
							} else {
								listview.setPullLoadEnable(false);
							}
							Show();
						} else if (HandlerHelper.getFlag(msg) == 2) {
							LogUtil.Log("新增-刷新-HTTP_GET_ORDER_LIST-Empty");
							ShowEmpty(); 
						} else {
							ShowEmpty();
							int f = HandlerHelper.getFlag(msg);
							// Flag 16 shows the server text from "data" and leaves load-more on so
							// the user can retry.
							if (f == 16) {
								LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
								listview.setPullLoadEnable(true);
								String msgStr = msg.getData().getString("data");
								ToastHelper.showCenterToast(getActivity(), msgStr);
							}
						}
						break;
					case HTTP_GET_ORDER_LIST_LOADMORE:
						// Clears the flag set in onLoadMore so the next pull is accepted.
						listview.isLoading = false;
						if (HandlerHelper.getFlag(msg) == 1) {
							// 加载数据
							LogUtil.Log("新增-刷新-加载更多-ok");
							ArrayList<OdrOrder> list_new = (ArrayList<OdrOrder>) msg.obj;
							// SHOW_POSITION still holds the old size. For example, 10 rows plus 10
							// new gives 20 rows, the view scrolls to index 10, and load-more stays
							// on.
							list.addAll(list_new);
							if (list_new.size() == PAGE_SIZE) {
								listview.setPullLoadEnable(true);
							} else {
								LogUtil.Log("新增-刷新-加载更多-不可用-");
								listview.setPullLoadEnable(false);
							}
							LogUtil.Log("新增-刷新-加载更多-数量-" + list.size());
							Show();
						} else {
							// Undoes onLoadMore's increment. If page 3 fails, the page goes back
							// to 2, so the next pull asks for page 3 again.
							currentPage--;
							if (HandlerHelper.getFlag(msg) == 2) {
								LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
								listview.setPullLoadEnable(false);
							} else {
								int f = HandlerHelper.getFlag(msg);
								if (f == 16) {
									LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
									listview.setPullLoadEnable(true);
									String msgStr = msg.getData().getString("data");
									ToastHelper.showCenterToast(getActivity(), msgStr);
								}
							}

						}
						break;
					case CLICK_LOADAGAIN:
						Http_Get_Order_List();
						break;

					case ITEM_CLICK_PAY:
						// The amount arrives as a string under "data" and is passed on unchanged.
						String amt = msg.getData().getString("data");
						IntentHelper.sendToPay(getActivity(), amt);
						break;

					case ITEM_CLICK_INVOICING:
						ToastHelper.showCenterToast(getActivity(), "申请开票");
						break;
					case ITEM_CLICK_EXCHAGNE:
						// 刷新站点信息
						int p = Integer.parseInt(msg.getData().getString("data"));
						if (p < 0 || p >= list.size()) {
							break;
						}
						ApiHelper helper = new ApiHelper();
						// Uses the same station-detail path as onResume, answered in the 1112
						// branch.
						helper.Http_Get_Station_Detail(getActivity(), handler, list.get(p).getStationNo());
						break;
					}
				}
			}
		};
	}

	// *------------------------------网络请求-列表订单-------------------*/

	private void Http_Get_Order_List() {

		LogUtil.Log("新增-刷新-加载数据");
		// A full reload always starts at page one and scrolls to the top.
		currentPage = 1;
		SHOW_POSITION = 0;
		LogUtil.Log("新增-刷新-显示-" + SHOW_POSITION);
		String url = "api/app/order/list?page=" + currentPage + "&size=10&orderStatus=3";
		HttpHelper helper = new HttpHelper();
		// The anonymous subclass keeps the generic type at runtime, so fastjson can build the
		// ArrayList<OdrOrder> that the handler casts msg.obj to.
		TypeReference tr = new TypeReference<ArrayList<OdrOrder>>() {
		};
		helper.initData(3, getActivity(), url, null, null, handler,
				Fragment_Order_List_Pay.HTTP_GET_ORDER_LIST, 5, tr);
	}

	/**
	 * 
	 * Http_Get_Order_List_LoadMore:网络请求-加载更多-订单列表. <br/>
	 * 
	 */
	private void Http_Get_Order_List_LoadMore() {

		// Rows of the next page start at the current size, which is where Show will scroll.
		SHOW_POSITION = list.size();
		LogUtil.Log("新增-刷新-显示-" + SHOW_POSITION);
		String url = "api/app/order/list?page=" + currentPage + "&size=10&orderStatus=3";
		HttpHelper helper = new HttpHelper();
		TypeReference tr = new TypeReference<ArrayList<OdrOrder>>() {
		};
		helper.initData(3, getActivity(), url, null, null, handler,
				Fragment_Order_List_Pay.HTTP_GET_ORDER_LIST_LOADMORE, 5, tr);
	}

	/**
	 * 
	 * Show:显示数据. <br/>
	 * 
	 */
	private void Show() {
		// 初始显示数据
		listview.setVisibility(View.VISIBLE);
		// A fresh adapter is built on every call over the current list, which resets the rows
		// shown.
		Adapter_Order adapter = new Adapter_Order(getActivity(), list, handler);
		// 设置适配器
		listview.setAdapter(adapter);
		LogUtil.Log("加载情况：e");
		// 设置显示位置
		listview.setSelection(SHOW_POSITION);
		// 设置点击事件
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LogUtil.Log("position" + position);
				// Ignores taps while a refresh is scrolling.
				if (listview.isRefreshing_viewscroll) {
					LogUtil.Log("isRefreshing_viewscroll-点击-true");
					return;
				}
				if (list == null || list.size() == 0) {
					// 如果列表为空
					return;
				}

				// Positions are shifted by one for the list's header row, so position 1 maps to
				// order index 0.
				Public_Data.orderDetail = list.get(position - 1);
				// 根据订单状态显示不同的详情页面
				int status = list.get(position - 1).getAppOrderStatus();
				// Status 1 opens the start-detail screen; every other status opens the general
				// detail screen.
				if (status == 1) {
					// 进入待出行订单详情
					IntentHelper.startActivity(getActivity(), Activity_Order_Detail_Start.class);
				} else {
					// 进入订单详情
					IntentHelper.startActivity(getActivity(), Activity_Order_Detail.class);
				}
			}
		});
		LogUtil.Log("加载情况：g");
	}

	private void ShowEmpty() {
		// 初始显示数据
		listview.setVisibility(View.VISIBLE);
		// Shows the empty placeholder without clearing the list field.
		Adapter_Emtpy adapter = new Adapter_Emtpy(getActivity());
		// 设置适配器
		listview.setAdapter(adapter);

	}

	/**
	 * 
	 * @Title: onRefresh
	 * @Description: 刷新列表方法-初始
	 * @return void
	 */
	@Override
	public void onRefresh() {
		if (handler != null && !isExitActivity) {

			// Without a network no request is made; the header is only closed after 500 ms.
			if (!NetworkHelper.isNetworkAvailable(getActivity())) {

				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (handler != null && !isExitActivity) {
							listview.stopHeaderRefresh();
						}
					}
				}, 500);

				return;
			}

			// isRefreshing blocks a second refresh until the delayed request has been sent.
			if (!listview.isRefreshing) {

				LogUtil.Log("listview_刷新_开始");
				// ----------清空数据---------------
				list = new ArrayList<OdrOrder>();
				currentPage = 1;

				// ----------启动刷新---------------
				listview.isRefreshing = true;
				listview.isRefreshing_viewscroll = true;
				listview.startDetectFlush();
				// After 500 ms the request is sent, the header is closed and isRefreshing is
				// cleared; rows are filled later by the HTTP_GET_ORDER_LIST reply.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (handler != null && !isExitActivity) {
							// 请求数据
							Http_Get_Order_List();
							// 停止刷新
							listview.stopHeaderRefresh();
							listview.isRefreshing = false;
						}
					}
				}, 500);

			} else {
				LogUtil.Log("listview_刷新_结束");
			}
		}
	}

	/**
	 * 
	 * @Title: onLoadMore
	 * @Description: 刷新列表方法-加载更多
	 * @return void
	 */
	@Override
	public void onLoadMore() {
		if (handler != null && !isExitActivity) {
			LogUtil.Log("订单------------加载");
			if (!listview.isLoading) {
				LogUtil.Log("listview_刷新_开始");

				// Raised before the request because Http_Get_Order_List_LoadMore builds its URL
				// from this value.
				currentPage++;

				LogUtil.Log("订单---------onLoadMore页数---" + currentPage);

				listview.isLoading = true;
				// The footer is stopped before the request; the flag stays set until the reply, so
				// a second pull during the wait or the request itself is ignored.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (handler != null && !isExitActivity) {
							listview.stopLoadMore();
							Http_Get_Order_List_LoadMore();
						}
					}
				}, 600);

			}
		}

	}

}
