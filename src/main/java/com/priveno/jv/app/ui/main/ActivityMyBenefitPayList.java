/*
 * Shows a paged list of power-pack order records for the vehicle whose "vin" comes in the intent
 * extras. onCreate wires the list view and handler, sends the first-page request, and shows an
 * empty adapter until a reply arrives. Replies come back through the handler keyed by msg.what: a
 * first-page reply replaces the list and its adapter, and a load-more reply appends to the same
 * list and refreshes the adapter. currentPage is shared state: a pull-to-refresh resets it to 1,
 * and a load-more raises it before requesting. Pulling up to load more is enabled only after a
 * page comes back full.
 */
package com.priveno.jv.app.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Emtpy;
import com.priveno.jv.app.data.adapter.IC_Adapter_Benefit_Pay_List_Item;
import com.priveno.jv.app.data.bean.ICBuyPowerPackOrderList;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

/**
 * 权益补能记录
 */
@ContentView(R.layout.activity_my_benefit_pay_list)
public class ActivityMyBenefitPayList extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * Filled by AnnotationViewUtils.injectObject in onCreate, so it is null before that call.
	 */
	@ContentWidget(id = R.id.listview_top)
	XListView listview;

	private Handler handler;
	/**
	 * Checked by the handler and by its delayed runnables, which drop replies and UI updates while
	 * it is true.
	 */
	private boolean isExitActivity = false;
	@ContentWidget(click = "onClick")
	ImageView back;

	/**
	 * Holds the rows currently shown; a first-page reply replaces it, and the adapter built from
	 * it sees later addAll calls.
	 */
	private ArrayList<ICBuyPowerPackOrderList> list = new ArrayList<ICBuyPowerPackOrderList>();
	private IC_Adapter_Benefit_Pay_List_Item pay_list_item;

	// 和接口交互常用标志
	private static final int HTTP_GET_CARD_DETAIL_LIST_FIRST = 1;
	/**
	 * Used as msg.what so handleMessage can tell a load-more reply from a first-page reply.
	 */
	private static final int HTTP_GET_CARD_DETAIL_LIST_LOADMORE = 2;
	/**
	 * One-based page number sent in the request URL.
	 */
	private int currentPage = 1;
	/**
	 * The handler's full-page checks compare against the literal 10, so they must stay equal to
	 * this value.
	 */
	private static final int PAGE_SIZE = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initXListView, which uses the injected listview.
		AnnotationViewUtils.injectObject(this, this);

		initXListView();
		// The handler is created before initView sends its request, so the reply has a handler to
		// go to.
		initHandler();
		initView();
		// Runs right after the request is sent, so the empty adapter shows until the first reply
		// swaps in the real one.
		ShowEmpty();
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
		listview.setViewBackgroud(R.color.app_page_bg_F0F0F2);
		listview.setVisibility(View.VISIBLE);
	}

	/**
	 * Always asks for page 1 (for example page=1&size=10&vin=...), and its reply arrives as
	 * msg.what 1.
	 */
	private void Http_Get_Order_List() {
		LogUtil.Log("新增-刷新-加载数据");
		currentPage = 1;
		String vin = getIntent().getStringExtra("vin");
		String url = "api/app/powerPack/appPackOrderList?page=" + currentPage + "&size=" + PAGE_SIZE+"&vin="+vin;
		new HttpHelper().initData(3, ActivityMyBenefitPayList.this,
				url, null, null, handler, HTTP_GET_CARD_DETAIL_LIST_FIRST, 6,
				new TypeReference<ArrayList<ICBuyPowerPackOrderList>>() {
				});
	}

	/**
	 * Uses currentPage as already raised by onLoadMore, so the second call asks for page=2, and
	 * its reply arrives as msg.what 2.
	 */
	private void Http_Get_Order_List_LoadMore() {
		String vin = getIntent().getStringExtra("vin");
		String url = "api/app/powerPack/appPackOrderList?page=" + currentPage + "&size=" + PAGE_SIZE+"&vin="+vin;
		new HttpHelper().initData(3, ActivityMyBenefitPayList.this,
				url, null, null, handler, HTTP_GET_CARD_DETAIL_LIST_LOADMORE, 5,
				new TypeReference<ArrayList<ICBuyPowerPackOrderList>>() {
				});
	}

	/**
	 * 显示空界面
	 */
	private void ShowEmpty() {
		listview.setVisibility(View.VISIBLE);
		// 为空
		Adapter_Emtpy empty_nothing = new Adapter_Emtpy(ActivityMyBenefitPayList.this);
		listview.setAdapter(empty_nothing);
		// Stops pulling up to load more while only the empty view is shown.
		listview.setPullLoadEnable(false);
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Ignores replies once the handler is gone or the activity is exiting.
				if (handler == null || isExitActivity)
					return;
				switch (msg.what) {
					case HTTP_GET_CARD_DETAIL_LIST_FIRST:
						// Clearing isRefreshing 300 ms later is what lets onRefresh start another
						// refresh.
						handler.postDelayed(new Runnable() { // 0.3秒后停止显示刷新状态
							public void run() {
								if (handler == null || isExitActivity)
									return;
								listview.stopHeaderRefresh();
								listview.isRefreshing = false;
							}
						}, 300);
						// Only a flag of 1 changes the data; any other flag leaves the list and
						// adapter as they were, though the refresh indicator still stops.
						if (HandlerHelper.getFlag(msg) == 1) {
							list = (ArrayList<ICBuyPowerPackOrderList>)msg.obj;

							LogUtil.Log("新增-刷新-数量-HTTP_GET_ORDER_LIST-" + list.size());

							// 满一页时才允许加载更多
							if (list.size() == 10) {
								listview.setPullLoadEnable(true);
							} else {
								listview.setPullLoadEnable(false);
							}
							// An empty first page shows the empty adapter and returns before any
							// row adapter is built.
							if (list.size() == 0) {
								ShowEmpty();
								return;
							}
							// A new adapter is built on the newly received list, so the old list
							// object is no longer shown.
							pay_list_item = new IC_Adapter_Benefit_Pay_List_Item(
									ActivityMyBenefitPayList.this,list);
							listview.setAdapter(pay_list_item);
						}
						break;
					case HTTP_GET_CARD_DETAIL_LIST_LOADMORE:
						handler.postDelayed(new Runnable() { // 0.3秒后停止显示加载状态
							public void run() {
								if (handler == null || isExitActivity)
									return;
								listview.stopLoadMore();
								listview.isLoading = false;
							}
						}, 300);
						if (HandlerHelper.getFlag(msg) == 1) {
							LogUtil.Log("新增-刷新-加载更多-ok");
							ArrayList<ICBuyPowerPackOrderList> load_list = (ArrayList<ICBuyPowerPackOrderList>) msg.obj;
							// Appends to the list object that pay_list_item was built on, so the
							// notifyDataSetChanged call below shows the new rows.
							list.addAll(load_list);

							// Whether the next load-more is allowed depends on this page alone
							// being full, not on the total.
							if (load_list.size() == 10) {
								listview.setPullLoadEnable(true);
							} else {
								listview.setPullLoadEnable(false);
							}

							LogUtil.Log("新增-刷新-加载更多-数量-" + list.size());
							pay_list_item.notifyDataSetChanged();
						}
						break;
				}
			}
		};
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onRefresh() {
		// The isRefreshing guard stops a second refresh from starting while one is pending; a new
		// refresh resets the list and the page to 1.
		if (!listview.isRefreshing) {
			LogUtil.Log("listview_刷新_开始");
			this.list = new ArrayList<ICBuyPowerPackOrderList>();
			currentPage = 1;
			listview.isRefreshing = true;
			listview.isRefreshing_viewscroll = true;
			listview.startDetectFlush();
			Http_Get_Order_List();
		} else {
			LogUtil.Log("listview_刷新_结束");
		}
	}

	public void onLoadMore() {
		// isLoading is cleared only by the handler's delayed runnable, so just one load-more
		// request is in flight at a time.
		if (!listview.isLoading) {
			LogUtil.Log("listview_刷新_开始");
			// Raised before the request, so after the first page the next call asks for page 2.
			currentPage += 1;
			LogUtil.Log("订单---------onLoadMore页数---" + currentPage);
			listview.isLoading = true;
			Http_Get_Order_List_LoadMore();
		}
	}

}
