/*
 * Shows a paged list of push messages of one type, chosen by the intent extra "msgType", and opens
 * an order detail screen when a row is tapped. Each request goes through HttpHelper and comes back
 * as a Message on the one Handler, whose what code tells a first-page load from a load-more. That
 * Handler is also stored in Public_Data, so code outside this class can post FLUSH to mark
 * messages read and reload. The list, currentPage and SHOW_POSITION fields are shared between the
 * request methods, the handler and the pull callbacks. Message_Select and updateReadAll work on
 * the local SQLite copy of PushMessage rows.
 */
package com.priveno.jv.app.ui.main_sliding;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Emtpy;
import com.priveno.jv.app.data.adapter.Adapter_Message;
import com.priveno.jv.app.data.bean.PushMessage;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.data.dbhelper.SQL_Dao;
import com.priveno.jv.app.data.dbhelper.SQL_OpenHelper;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.ui.order.Activity_Order_Detail;

import java.util.ArrayList;

@ContentView(R.layout.activity_message_list)
public class Activity_Message_List extends BaseActivity implements
		XListView.IXListViewListener {

	/**
	 * Set true in onDestroy; the handler and every delayed runnable check it together with a null
	 * handler, so no UI work runs after the screen is destroyed.
	 */
	private boolean isExitActivity = false;
	/**
	 * Sent as the size parameter; a reply of exactly this many rows enables pull-to-load-more,
	 * while a shorter one marks the last page.
	 */
	private static final int PAGE_SIZE = 10;
	private ArrayList<PushMessage> list = new ArrayList<PushMessage>();
	/**
	 * Page numbers start at 1. A first load or refresh resets it to 1; onLoadMore increments it
	 * before the request, and a failed or empty load-more steps it back.
	 */
	private int currentPage = 1;
	/**
	 * Row passed to setSelection after Show rebuilds the adapter: 0 for a first load, or the old
	 * list size for a load-more, so the view stays near where the previous rows ended.
	 */
	private int SHOW_POSITION = 0;
	private Handler handler;
	/**
	 * What codes for handler messages; HttpHelper is given one of these so its reply can be told
	 * apart.
	 */
	private static final int HTTP_GET_MESSAGE_LIST = 1;
	private static final int CLICK_LOADAGAIN = 2;
	private static final int HTTP_GET_MESSAGE_LIST_LOADMORE = 3;

	/**
	 * Public so code holding the handler can post row actions; the handler answers these only with
	 * a toast.
	 */
	public static final int ITEM_CLICK_PAY = 100;// 支付
	public static final int ITEM_CLICK_INVOICING = 102;// 申请开票
	public static final int ITEM_CLICK_EXCHAGNE = 103;// 再去换电
	/**
	 * Posted through Public_Data.handler to run Flush on this screen.
	 */
	public static final int FLUSH = 104;// 刷新

	@ContentWidget(click = "onClick")
	ImageView back;
	@ContentWidget(id = R.id.listview)
	XListView listview;
	@ContentWidget(id = R.id.title)
	TextView title;
	View view;

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler = null;
		isExitActivity = true;
		Public_Data.is_in_activity_message_list = false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run first: listview and title stay null until injection, and initXListView uses
		// them straight away.
		AnnotationViewUtils.injectObject(this, this);

		initXListView();

		// Comes before initView because Http_Get_Message_List passes the handler field to
		// HttpHelper, so the handler must already exist.
		initHandler();

		initView();

		// 消息标为已读
		new ApiHelper().Http_Post_All_Message_Read(this, handler,
				getIntent().getIntExtra("msgType", 0));

		/* 消息推送 */
		Public_Data.handler = handler;
		// Publishing the handler, flag and type in Public_Data is how code elsewhere reaches this
		// screen, for example to post FLUSH.
		Public_Data.is_in_activity_message_list = true;
		Public_Data.msgType = getIntent().getIntExtra("msgType", 0);
		int msgType = getIntent().getIntExtra("msgType", 0);

		// msgType indexes this array (0 system, 1 order, 2 activity messages), so only 0 to 2 are
		// valid values.
		String[] txt = { "系统消息", "订单消息", "活动消息" };
		title.setText(txt[msgType]);

		// 粗体设置
		TypefaceHelper.setTypefaceBolder(title);
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	/* 刷新指令 */
	public void Flush() {

		// Marks every message of this type read, then reloads from page 1, which drops any pages
		// appended by load-more.
		SystemUtil.out("[消息推送]" + " x2");

		/* 把消息都标为已读 */
		new ApiHelper().Http_Post_All_Message_Read(this, handler,
				getIntent().getIntExtra("msgType", 1));

		SystemUtil.out("[消息推送]" + " x3");

		/* 加载数据 */
		Http_Get_Message_List();

		SystemUtil.out("[消息推送]" + " x4");
	}

	private void initView() {
		Http_Get_Message_List();
	}

	private void initXListView() {

		// Registering this class routes pull-down to onRefresh and pull-up to onLoadMore.
		listview.setXListViewListener(this);

		// 上拉加载更多
		listview.setPullLoadEnable(true);
		// 下拉刷新
		listview.setPullRefreshEnable(true);
		// 底部分割线是否显示
		listview.setFooterDividersEnabled(false);
		// 顶部分割线是否显示
		listview.setHeaderDividersEnabled(false);
		listview.setViewBackgroud(R.color.app_page_bg);
	}

	private void initHandler() {

		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// Drops every message that arrives after onDestroy.
				if (handler == null || isExitActivity) {

				} else {
					switch (msg.what) {
					case HTTP_GET_MESSAGE_LIST:

						SystemUtil
								.out("新增-刷新-HTTP_GET_MESSAGE_LIST："
										+ HandlerHelper.getFlag(msg));

						// Load-more stays off until a reply proves that a full page came back.
						listview.setPullLoadEnable(false);

						/* 判断数据 */
						if (HandlerHelper.getFlag(msg) == 1) {

							listview.setPullLoadEnable(false);

							// Success on the first page replaces the whole list, not appending to
							// it.
							list = (ArrayList<PushMessage>) msg.obj;

							SystemUtil.out("新增-刷新-数量-HTTP_GET_MESSAGE_LIST-"
									+ list.size());

							// For example, 10 rows means more may exist and load-more is enabled,
							// while 7 rows means this was the last page.
							if (list.size() == PAGE_SIZE) {
								listview.setPullLoadEnable(true);
							} else {
								listview.setPullLoadEnable(false);
							}

							Show();

						} else if (HandlerHelper.getFlag(msg) == 2)
						/* 数据为空 */
						{
							SystemUtil
									.out("新增-刷新-HTTP_GET_MESSAGE_LIST-Empty");
							// An empty reply shows the empty adapter only when on page 1.
							if (currentPage == 1) {
								listview.setVisibility(View.GONE);
								ShowEmpty();
							}

						} else {

							if (currentPage == 1) {
							}

							// Any other flag shows the empty adapter; flag 16 also toasts the
							// server text found under "data" and leaves load-more enabled so the
							// user can retry.
							ShowEmpty();

							/* 数据为其他错误 */
							if (HandlerHelper.getFlag(msg) == 16) {
								SystemUtil
										.out("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
								listview.setPullLoadEnable(true);
								String data = (String) msg.getData().getString(
										"data");
								ToastHelper
										.showToastShort(
												Activity_Message_List.this,
												data);
							}
						}
						break;
					case CLICK_LOADAGAIN:// 重新点击加载
						Http_Get_Message_List();
						break;
					case HTTP_GET_MESSAGE_LIST_LOADMORE:

						if (HandlerHelper.getFlag(msg) == 1) {

							SystemUtil.out("新增-刷新-加载更多-ok");

							ArrayList<PushMessage> mylist = (ArrayList<PushMessage>) msg.obj;
							// Appends the new page, then Show builds a new adapter over the whole
							// list.
							list.addAll(mylist);

							if (mylist.size() == PAGE_SIZE) {
								listview.setPullLoadEnable(true);
							} else {
								SystemUtil.out("新增-刷新-加载更多-不可用-");
								listview.setPullLoadEnable(false);
							}
							SystemUtil.out("新增-刷新-加载更多-数量-" + list.size());

							Show();

						} else {
							// Undoes the increment from onLoadMore so the same page is asked for
							// again: if page 3 fails, currentPage goes back to 2 and the next pull
							// requests 3.
							currentPage = currentPage - 1;
							if (HandlerHelper.getFlag(msg) == 2) {
								SystemUtil.out("新增-刷新-加载更多-数量-EMPTY");
								listview.setPullLoadEnable(false);

							}
							/* 数据为其他错误 */
							else if (HandlerHelper.getFlag(msg) == 16) {
								SystemUtil
										.out("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
								listview.setPullLoadEnable(true);
								String data = (String) msg.getData().getString(
										"data");
								ToastHelper
										.showToastShort(
												Activity_Message_List.this,
												data);
							}
						}
						break;
					case ITEM_CLICK_PAY:// 支付
						// The three row-action codes only show a centred toast naming the action.
						ToastHelper.showCenterToast(Activity_Message_List.this,
								"支付");
						break;
					case ITEM_CLICK_INVOICING:// 申请开票
						ToastHelper.showCenterToast(Activity_Message_List.this,
								"申请开票");
						break;
					case ITEM_CLICK_EXCHAGNE:// 再去换电
						ToastHelper.showCenterToast(Activity_Message_List.this,
								"再去换电");
						break;
					case FLUSH:// 刷新
						Flush();
						break;
					default:
						break;
					}
				}
			}
		};
	}

	/* 获取消息列表 */
	private void Http_Get_Message_List() {

		SystemUtil.out("新增-刷新-加载数据");
		// Resetting both makes every call a fresh first-page load shown from the top.
		currentPage = 1;
		SHOW_POSITION = 0;
		SystemUtil.out("新增-刷新-显示-" + SHOW_POSITION);

		// The customer id is read from the "account" preferences under "customerid".
		String customerId = SharedPreferenceHelper.getString(this,
				"account", "customerid");
		// For a first load this builds page=1&size=10, then the msgType extra (default 1 here) and
		// the customer id.
		String loadUrl = "api/app/appPush/msgPage?" + "page=" + currentPage
				+ "&size=" + PAGE_SIZE + "&msgType="
				+ getIntent().getIntExtra("msgType", 1) + "&customerId="
				+ customerId;
		HttpHelper http_03 = new HttpHelper();
		// The reply comes to the handler with what HTTP_GET_MESSAGE_LIST, the parsed
		// ArrayList<PushMessage> in obj and a status flag read by HandlerHelper.getFlag.
		http_03.initData(3, this, loadUrl, null, null, handler,
				HTTP_GET_MESSAGE_LIST, 5,
				new TypeReference<ArrayList<PushMessage>>() {
				});
	}

	/* 获取消息列表-加载更多 */
	private void Http_Get_Message_List_LoadMore() {

		// Recorded before the request, so the view can return to the old end of the list once the
		// new page is added.
		SHOW_POSITION = list.size();
		SystemUtil.out("新增-刷新-显示-" + SHOW_POSITION);

		// Like the first load, this query sends the current msgType and the stored customerId.
		String customerId = SharedPreferenceHelper.getString(this,
				"account", "customerid");
		// currentPage was already incremented by onLoadMore, so this asks for the next page.
		String loadUrl = "api/app/appPush/msgPage?" + "page=" + currentPage
				+ "&size=" + PAGE_SIZE + "&msgType="
				+ getIntent().getIntExtra("msgType", 1) + "&customerId="
				+ customerId;
		HttpHelper http_03 = new HttpHelper();
		http_03.initData(3, this, loadUrl, null, null, handler,
				HTTP_GET_MESSAGE_LIST_LOADMORE, 5,
				new TypeReference<ArrayList<PushMessage>>() {
				});
	}

	/**
	 * A new adapter is built on each call rather than notifying the old one, so setSelection is
	 * needed to restore the scroll position.
	 */
	private void Show() {
		listview.setVisibility(View.VISIBLE);

		Adapter_Message adapter = new Adapter_Message(this, list);
		listview.setAdapter(adapter);
		SystemUtil.out("加载情况：e");
		listview.setSelection(SHOW_POSITION);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				SystemUtil.out("position" + position);

				// This flag is set by onRefresh, and taps are ignored while it is true.
				if (listview.isRefreshing_viewscroll) {
					SystemUtil.out("isRefreshing_viewscroll-点击-true");
					return;
				} else {

					// Guards taps made while the list is empty, for example right after onRefresh
					// clears it.
					if (list == null || list.size() == 0) {
						return;
					} else {
						// 列表首行是下拉刷新头部，数据下标需减一
						Intent intent = new Intent(Activity_Message_List.this,Activity_Order_Detail.class);
						// Only the tapped message's orderNo is passed to the detail screen.
						intent.putExtra("orderNo", list.get(position - 1).orderNo);
						startActivity(intent);
					}
				}
			}
		});
		SystemUtil.out("加载情况：g");
	}

	private void ShowEmpty() {
		// Swaps in the placeholder adapter; the list field keeps whatever it held.
		listview.setVisibility(View.VISIBLE);
		Adapter_Emtpy adapter = new Adapter_Emtpy(this);
		listview.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {

		// Three cases: the screen is gone, there is no network, or a real refresh starts.
		if (handler == null || isExitActivity) {
		} else if (!NetworkHelper.isNetworkAvailable(this)) {
			// With no network, no request is sent; the header is just closed after 500 ms.
			handler.postDelayed(new Runnable() {
				public void run() {

					if (handler != null && !isExitActivity) {
						Activity_Message_List.this.listview
								.stopHeaderRefresh();
					}
				}
			}, 500);
		} else {

			// isRefreshing blocks a second pull until the delayed runnable clears it.
			if (listview.isRefreshing) {
				SystemUtil.out("listview_刷新_结束");

			} else {
				SystemUtil.out("listview_刷新_开始");

				// Clears loaded rows and resets the page before the delayed request.
				list = new ArrayList<PushMessage>();
				currentPage = 1;
				listview.isRefreshing = true;
				listview.isRefreshing_viewscroll = true;
				listview.startDetectFlush();
				// After 500 ms the request is sent and the header closed; the data arrives later
				// through the handler.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (handler == null || isExitActivity) {
							return;
						}
						Http_Get_Message_List();
						listview.stopHeaderRefresh();
						listview.isRefreshing = false;
					}
				}, 500);
			}
		}
	}

	@Override
	public void onLoadMore() {

		if (handler == null || isExitActivity) {
			return;
		}

		SystemUtil.out("订单------------加载");

		// isLoading blocks a second load-more while one is still waiting on its delay.
		if (listview.isLoading) {
		} else {
			SystemUtil.out("listview_刷新_开始");

			// Incremented now; the load-more request reads it after the 600 ms delay.
			currentPage++;
			SystemUtil.out("订单---------onLoadMore页数---" + currentPage);
			listview.isLoading = true;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (handler == null || isExitActivity) {

					} else {

						// The footer and flag are reset before the request is sent, so isLoading
						// covers only the delay and not the HTTP round trip.
						listview.stopLoadMore();
						listview.isLoading = false;
						Http_Get_Message_List_LoadMore();
					}
				}
			}, 600);
		}
	}

	/* 查询数量 */
	public ArrayList<PushMessage> Message_Select(int msgType) {
		SQLiteDatabase database;
		// Opens the local database on each call and returns stored messages of the given type for
		// the current account phone, newest first.
		SQL_OpenHelper open = new SQL_OpenHelper(this, null, null, 0);
		database = open.getWritableDatabase();
		SystemUtil.out("数量查询开始");
		String phone = SharedPreferenceHelper.getAccount(this);

		// 单引号转义，避免拼接进 SQL 时破坏语句
		String safePhone = String.valueOf(phone).replace("'", "''");
		// The numeric msgType is joined in directly and the phone goes in as a quoted string.
		ArrayList<PushMessage> list_message = new SQL_Dao().findAllByWhere(
				database, PushMessage.class, " where msgType = " + msgType
						+ " and phone = '" + safePhone + "' order by pushTime desc");
		SystemUtil.out("数量查询开始-号码-" + phone);
		int count = list_message.size();
		SystemUtil.out("数量查询开始-号码-数量-" + count);

		// This loop only logs each row; the returned list is not changed.
		for (int i = 0; i < count; i++) {
			SystemUtil.out("查询-id-" + list_message.get(i).id + "----------------------------");
			SystemUtil.out("查询-id-" + list_message.get(i).id);
			SystemUtil.out("查询-msgTitle-" + list_message.get(i).msgTitle);
			SystemUtil.out("查询-msgContent-" + list_message.get(i).msgContent);
			SystemUtil.out("查询-pushTime-" + list_message.get(i).pushTime);
		}

		return list_message;
	}

	/* 批量更新 */
	public void updateReadAll(Class<?> classType, int msgType) {
		SQLiteDatabase database;
		SQL_OpenHelper open = new SQL_OpenHelper(this, null, null, 0);
		database = open.getWritableDatabase();
		// The table name comes from the class name, and only rows matching messages now held in
		// the list field are touched.
		String tableName = StringHelper.getClassName(classType.getName());
		int count = list.size();
		for (int i = 0; i < count; i++) {
			SystemUtil.out("更新-条数-" + i);
			// Only unread rows are written: loaded rows with isRead 0, 1 and 0 give two updates,
			// each matched by readId.
			if (list.get(i).isRead.intValue() == 0) {
				String whereClause = "readId=?";
				String[] whereArgs = { list.get(i).readId };
				ContentValues cv = new ContentValues();
				cv.put("isRead", new Integer(1));
				database.update(tableName, cv, whereClause, whereArgs);
			}
		}
		SystemUtil.out("更新-结束-");
	}

}
