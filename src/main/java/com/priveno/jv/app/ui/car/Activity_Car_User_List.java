/*
 * Shows a paged list of vehicle users for the vehicle whose "vin" extra opened this screen. Every
 * network reply and row action arrives on one main-thread Handler and is dispatched by message
 * code. Pull-to-refresh reloads page 1 and rebuilds the list and adapter, while pull-up load-more
 * asks for the next page, appends it, and steps the page back on failure. The same handler is
 * passed to the adapter, and it accepts delete and set-default requests carrying an item id under
 * the "data" key. onDestroy nulls the handler and sets isExitActivity so that late replies and
 * delayed callbacks are ignored.
 */
package com.priveno.jv.app.ui.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Car_User;
import com.priveno.jv.app.data.bean.CarUser;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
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
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

@ContentView(R.layout.activity_car_user_list)
public class Activity_Car_User_List extends BaseActivity implements XListView.IXListViewListener {
	/**
	 * Passed to HttpHelper.initData with the first-page request; when it arrives here the handler
	 * simply starts another refresh.
	 */
	private static final int CLICK_LOADAGAIN = 2;
	/**
	 * Message code for the first-page reply; the request method below shares this name.
	 */
	private static final int Http_Get_Car_User_List = 1;
	/**
	 * Public code that makes the handler call Flush.
	 */
	public static final int FLUSH = 104;
	/**
	 * Message code for the load-more reply.
	 */
	private static final int HTTP_GET_MESSAGE_LIST_LOADMORE = 3;
	@ContentWidget(id = R.id.listview_top)
	XListView listview;
	/**
	 * Only dispatcher for replies and actions; set to null in onDestroy, and every entry point
	 * checks for that.
	 */
	private Handler handler;
	/**
	 * Replaced entirely by a successful first-page reply and appended to by load-more; the
	 * refreshed instance is also published as Public_Data.list_car_user.
	 */
	private ArrayList<CarUser> list = new ArrayList<CarUser>();
	private Adapter_Car_User adapter_car_user;
	/**
	 * 1-based page number: reset to 1 on refresh, increased before a load-more request, and
	 * decreased again if that request fails.
	 */
	private int currentPage = 1;
	/**
	 * A page holding exactly this many rows means more may follow, so load-more stays enabled; a
	 * shorter page turns it off.
	 */
	private static final int PAGE_SIZE = 10;
	@ContentWidget(id = R.id.view_nomessage)
	LinearLayout view_nomessage;
	@ContentWidget(id = R.id.lin_show)
	LinearLayout lin_show;
	@ContentWidget(id = R.id.title)
	TextView title;
	@ContentWidget(click = "onClick")
	ImageView back;
	@ContentWidget(click = "onClick")
	TextView addMore;
	@ContentWidget(click = "onClick")
	TextView add;
	View view;
	public static final int CLICK_DELETE = 4;
	public static final int CLICK_SET_DEFAULT = 5;
	public static final int CLICK_UPDATE = 6;
	public static final int CLICK_DELETE_OK = 7;
	/**
	 * Row id kept between the CLICK_DELETE request and the CLICK_DELETE_OK confirmation.
	 */
	private String id;

	private boolean isExitActivity = false;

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
		// Reloads on every return to this screen, which also picks up users created in
		// Activity_Car_User_Add.
		listview.autoRefresh();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run first, because initXListView and initView use the injected views.
		AnnotationViewUtils.injectObject(this, this);
		initXListView();
		// The handler has to exist before initView starts a refresh, since onRefresh returns
		// without loading while handler is null.
		initHandler();
		initView();
		TypefaceHelper.setTypefaceBolder(this, title);
	}

	/**
	 * add and addMore behave the same: both open the add screen for the current vin.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			Intent intent = new Intent(this, Activity_Car_User_Add.class);
			intent.putExtra("vin", getIntent().getStringExtra("vin"));
			startActivity(intent);
			break;
		case R.id.addMore:
			Intent intent1 = new Intent(this, Activity_Car_User_Add.class);
			intent1.putExtra("vin", getIntent().getStringExtra("vin"));
			startActivity(intent1);
			break;
		case R.id.back:
			finish();
			break;
		}
	}

	/**
	 * Marks all messages of the "msgType" extra as read (type 1 if absent), then reloads the list.
	 */
	public void Flush() {
		LogUtil.Log("[消息推送] x2");
		new ApiHelper().Http_Post_All_Message_Read(this, handler, getIntent()
				.getIntExtra("msgType", 1));
		LogUtil.Log("[消息推送] x3");
		listview.autoRefresh();
		LogUtil.Log("[消息推送] x4");
	}

	private void initView() {
		// The dialog is closed when the first-page reply is handled.
		SubmitDialog.showSubmitDialog(this);
		listview.autoRefresh();
	}

	/**
	 * 初始化刷新列表
	 */
	private void initXListView() {
		listview.setXListViewListener(this);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setFooterDividersEnabled(false);
		listview.setHeaderDividersEnabled(false);
		listview.setViewBackgroud(R.color.app_page_bg_f6);
		view_nomessage.setVisibility(View.GONE);
		listview.setVisibility(View.VISIBLE);
		lin_show.setVisibility(View.VISIBLE);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogUtil.Log("position" + position);
				// Taps are ignored while the refresh flag set in onRefresh is still on.
				if (listview.isRefreshing_viewscroll) {
					LogUtil.Log("isRefreshing_viewscroll-点击-true");
					return;
				}
				if (list != null && list.size() == 0) {

				}

			}

		});
	}

	private void initHandler() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (handler == null || isExitActivity) {
					return;
				}
				switch (msg.what) {
				case FLUSH:
					Flush();
					break;
				case CLICK_LOADAGAIN:
					listview.autoRefresh();
					break;
				// Sent by the confirm dialog; deletes using the id stored when CLICK_DELETE
				// arrived.
				case CLICK_DELETE_OK:
					SubmitDialog.showSubmitDialog(Activity_Car_User_List.this);
					ApiHelper bHelper = new ApiHelper();
					bHelper.Http_Delete_Car_User_Delete(
							Activity_Car_User_List.this, handler, id);
					break;
				case CLICK_SET_DEFAULT:
					SubmitDialog.showSubmitDialog(Activity_Car_User_List.this);
					ApiHelper branchHelper = new ApiHelper();
					branchHelper.Http_Post_Set_Default_Head(
							Activity_Car_User_List.this, handler,
							msg.getData().getString("data"));
					break;
				// 设置默认用车人的结果
				case 10020:
					SubmitDialog.closeSubmitDialog();
					if (HandlerHelper.getFlag(msg) == 1) {
						ToastHelper.showCenterToast(
								Activity_Car_User_List.this, "设置默认成功");
						listview.autoRefresh();
					}
					break;
				// Deleting takes two steps: store the id, then ask for confirmation, and the
				// dialog posts CLICK_DELETE_OK back to this handler.
				case CLICK_DELETE:
					id = msg.getData().getString("data");
					Dialog_Message
							.ShowMsgDialog(Activity_Car_User_List.this,
									"是否确认删除？", handler,
									CLICK_DELETE_OK);
					break;
				// 删除用车人的结果
				case 10031:
					SubmitDialog.closeSubmitDialog();
					if (HandlerHelper.getFlag(msg) == 1) {
						ToastHelper.showCenterToast(
								Activity_Car_User_List.this, "删除成功");
						listview.autoRefresh();
					}
					break;
				// 返回结果--加载更多
				case HTTP_GET_MESSAGE_LIST_LOADMORE:
					// The footer stops after 300 ms, and clearing isLoading lets onLoadMore send
					// the next request.
					handler.postDelayed(new Runnable() {
						public void run() {
							listview.stopLoadMore();
							listview.isLoading = false;
						}
					}, 300);
					if (HandlerHelper.getFlag(msg) == 1) {
						LogUtil.Log("新增-刷新-加载更多-ok");
						// 获取用车人列表
						ArrayList<CarUser> ulist = (ArrayList<CarUser>) msg.obj;
						list.addAll(ulist);
						// For example, a second page with 10 rows keeps load-more on, while one
						// with 4 rows turns it off.
						if (ulist.size() == PAGE_SIZE) {
							listview.setPullLoadEnable(true);
						} else {
							LogUtil.Log("新增-刷新-加载更多-不可用-");
							listview.setPullLoadEnable(false);
						}
						LogUtil.Log("新增-刷新-加载更多-数量-" + list.size());
						adapter_car_user.notifyDataSetChanged();
					} else {
						// Rolls the page back so the next load-more asks for the same page; flag 2
						// (empty) ends paging, and flag 16 shows the server text from "data" but
						// keeps paging on.
						currentPage--;
						if (HandlerHelper.getFlag(msg) == 2) {
							LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
							listview.setPullLoadEnable(false);
						} else if (HandlerHelper.getFlag(msg) == 16) {
							LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
							listview.setPullLoadEnable(true);
							String data = msg.getData().getString("data");
							ToastHelper.showCenterToast(
									Activity_Car_User_List.this, data);
						}
					}

					break;
				// 加载用车人列表
				case Http_Get_Car_User_List:
					LogUtil.Log("新增-刷新-HTTP_GET_MESSAGE_LIST："
							+ HandlerHelper.getFlag(msg));
					// The header stops after 300 ms and isRefreshing is cleared, allowing the next
					// pull-to-refresh.
					handler.postDelayed(new Runnable() {
						public void run() {
							listview.stopHeaderRefresh();
							listview.isRefreshing = false;
						}
					}, 300);
					SubmitDialog.closeSubmitDialog();
					// Load-more is off unless a full first page below turns it back on.
					listview.setPullLoadEnable(false);
					if (HandlerHelper.getFlag(msg) == 1) {
						listview.setPullLoadEnable(false);
						// 获取用车人列表
						list = (ArrayList<CarUser>) msg.obj;
						Public_Data.list_car_user = list;
						LogUtil.Log("新增-刷新-数量-HTTP_GET_MESSAGE_LIST-" + list.size());
						if (list.size() == PAGE_SIZE) {
							listview.setPullLoadEnable(true);
						} else {
							listview.setPullLoadEnable(false);
						}
						adapter_car_user = new Adapter_Car_User(
								Activity_Car_User_List.this, list, handler);
						listview.setAdapter(adapter_car_user);
					}
					// An empty reply on page 1 swaps the list for the empty view; any other flag
					// brings the list back.
					if (HandlerHelper.getFlag(msg) == 2) {
						LogUtil.Log("新增-刷新-HTTP_GET_MESSAGE_LIST-Empty");
						if (currentPage == 1) {
							listview.setVisibility(View.GONE);
							lin_show.setVisibility(View.GONE);
							view_nomessage.setVisibility(View.VISIBLE);
						}
					} else {
						listview.setVisibility(View.VISIBLE);
						lin_show.setVisibility(View.VISIBLE);
						view_nomessage.setVisibility(View.GONE);
						if (HandlerHelper.getFlag(msg) == 16) {
							LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
							listview.setPullLoadEnable(false);
							String data = msg.getData().getString("data");
							ToastHelper.showCenterToast(
									Activity_Car_User_List.this, data);
						}
					}
					break;
				}
			}
		};

	}

	/**
	 * 用车人列表
	 */
	private void Http_Get_Car_User_List() {
		LogUtil.Log("新增-刷新-加载数据");
		// Always requests page 1 from the "list" endpoint, while load-more uses the "page"
		// endpoint.
		currentPage = 1;
		String url = ("api/app/appVehicleUser/list?page=" + currentPage
				+ "&size=" + PAGE_SIZE + "&vin="
				+ getIntent().getStringExtra("vin") + "&isOwner=0&isDel=0");
		HttpHelper httpHelper = new HttpHelper();
		TypeReference<ArrayList<CarUser>> typeReference = new TypeReference<ArrayList<CarUser>>() {
		};
		// The parsed ArrayList comes back as msg.obj under the Http_Get_Car_User_List code.
		httpHelper.initData(3,
				Activity_Car_User_List.this, url, null, null, handler,
				Http_Get_Car_User_List, CLICK_LOADAGAIN, typeReference);
	}

	/**
	 * 用车人列表-加载更多
	 */
	private void Http_Get_Message_List_LoadMore() {
		// Uses currentPage as already increased by onLoadMore.
		String url = ("api/app/appVehicleUser/page?page=" + currentPage
				+ "&size=" + PAGE_SIZE + "&vin="
				+ getIntent().getStringExtra("vin") + "&isOwner=0&isDel=0");
		HttpHelper httpHelper = new HttpHelper();
		TypeReference<ArrayList<CarUser>> typeReference = new TypeReference<ArrayList<CarUser>>() {
		};
		httpHelper.initData(3,
				Activity_Car_User_List.this, url, null, null, handler,
				HTTP_GET_MESSAGE_LIST_LOADMORE, 5, typeReference);
	}

	/**
	 * 下拉刷新
	 */
	public void onRefresh() {
		if (handler == null || isExitActivity) {
			return;
		}
		// When offline no request is sent; the header is just closed after 500 ms.
		if (!NetworkHelper.isNetworkAvailable(this)) {
			handler.postDelayed(new Runnable() {
				public void run() {
					if (handler == null || isExitActivity) {
						return;
					} else {
						listview.stopHeaderRefresh();
					}
				}
			}, 500);
		} else {
			// The isRefreshing guard keeps a second refresh from starting until the previous reply
			// has been handled.
			if (!listview.isRefreshing) {
				LogUtil.Log("listview_刷新_开始");
				list = new ArrayList<CarUser>();
				currentPage = 1;
				listview.isRefreshing = true;
				listview.isRefreshing_viewscroll = true;
				listview.startDetectFlush();
				Http_Get_Car_User_List();
			} else {
				LogUtil.Log("listview_刷新_结束");
			}
		}

	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		if (handler == null || isExitActivity) {
			return;
		}
		LogUtil.Log("订单------------加载");
		// The isLoading guard allows one load-more request at a time.
		if (!listview.isLoading) {
			LogUtil.Log("listview_刷新_开始");
			currentPage++;
			LogUtil.Log("订单---------onLoadMore页数---" + currentPage);
			listview.isLoading = true;
			Http_Get_Message_List_LoadMore();
		}
	}

}
