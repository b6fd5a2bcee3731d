/*
 * Shows one charging station: its name, address and distance, the price for the current time
 * period, available and total fast and slow ports, and a list of the ports of the chosen kind.
 * onCreate binds views, builds the Handler, and then starts two requests: the price request and
 * the station-detail request. Both replies come back as messages to that Handler. The detail reply
 * replaces currentStation and drives the fast and slow tabs through showList. The paged list code
 * (onRefresh, onLoadMore, Show) shares list, currentPage and SHOW_POSITION. onDestroy clears the
 * handler and sets isExitActivity, and every callback checks these before touching views.
 */
package com.priveno.jv.app.ui.charge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Charge_Pile;
import com.priveno.jv.app.data.bean.FastSlowData;
import com.priveno.jv.app.data.bean.Head;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.bean.TimePrice;
import com.priveno.jv.app.data.bean.TimePriceData;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.ViewHelper;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.ui.invoice.Activity_Head_Add;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

// 充电桩详情
@ContentView(R.layout.activity_station_charge_detail)
public class Activity_Station_Charge_Detail extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * Set only in onDestroy. It is checked together with a null handler so that late messages and
	 * delayed runnables do nothing after the screen is destroyed.
	 */
	private boolean isExitActivity = false;

	/**
	 * Rows from the paged requests: the first-page reply replaces it, a load-more reply appends to
	 * it, and onRefresh resets it to empty.
	 */
	private ArrayList<FastSlowData> list = new ArrayList<FastSlowData>();

	/**
	 * A full page means more rows may exist. A load-more reply with exactly 10 rows keeps
	 * pull-to-load enabled, and any other count disables it.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * These are the message codes passed to HttpHelper, and handleMessage uses them to tell the
	 * replies apart.
	 */
	private static final int Http_Get_Pile_List = 1;
	private static final int Http_Get_Pile_List_More = 2;
	private static final int Http_Get_Electricity_Price_List = 3;

	/**
	 * The page to request. A load-more step increments it before asking, and a failed load-more
	 * reply decrements it again, so the next attempt asks for the same page.
	 */
	private int currentPage = 1;

	@ContentWidget(click = "onClick")
	LinearLayout lin_fast;

	@ContentWidget(click = "onClick")
	LinearLayout lin_slow;

	@ContentWidget(click = "onClick")
	LinearLayout lin_current;

	@ContentWidget(id = R.id.fast_charge)
	TextView fast_charge;

	@ContentWidget(id = R.id.slow_charge)
	TextView slow_charge;

	@ContentWidget(id = R.id.stationName)
	TextView stationName;
	@ContentWidget(id = R.id.distance)
	TextView distance;
	@ContentWidget(id = R.id.address)
	TextView address;

	@ContentWidget(id = R.id.fastUse)
	TextView fastUse;
	@ContentWidget(id = R.id.fastAll)
	TextView fastAll;

	@ContentWidget(id = R.id.slowUse)
	TextView slowUse;
	@ContentWidget(id = R.id.slowAll)
	TextView slowAll;

	@ContentWidget(id = R.id.electricityPrice)
	TextView electricityPrice;

	@ContentWidget(id = R.id.fast_line)
	View fast_line;

	@ContentWidget(id = R.id.slow_line)
	View slow_line;

	/**
	 * showList tests only for FAST, so any other value, including SLOW, shows the slow ports.
	 */
	private static final int FAST = 1;
	private static final int SLOW = 2;

	@ContentWidget(id = R.id.listview_top)
	XListView listview;

	// 返回
	@ContentWidget(click = "onClick")
	ImageView back;

	@ContentWidget(id = R.id.title)
	TextView title;

	View view;
	private Handler handler;

	@ContentWidget(id = R.id.startTime)
	TextView startTime;
	@ContentWidget(id = R.id.endTime)
	TextView endTime;

	/**
	 * The row Show scrolls to after it rebuilds the adapter. It is 0 for a first page. Before a
	 * load-more request it is the old list size, so with 10 rows already shown the view lands on
	 * row 10, the first new one.
	 */
	private int SHOW_POSITION = 0;

	@ContentWidget(id = R.id.tv_no_data)
	TextView tv_no_data;

	private Station currentStation;

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler = null;
		isExitActivity = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must come before initXListView, which uses listview. initHandler must come
		// before both requests, because each is given the handler.
		AnnotationViewUtils.injectObject(this, this);
		initXListView();
		initHandler();
		// The station starts as the shared object in Public_Data, so initView can fill the name
		// and address at once. The detail reply later replaces it.
		currentStation = Public_Data.station_recharge;
		initView();
		Http_Get_Electricity_Price_List();
		// 请求接口
		new ApiHelper().Http_Get_Station_Recharge_Detail(this, handler, getIntent().getStringExtra("stationNo"));
	}

	//查询电站的电价信息接口
	private void Http_Get_Electricity_Price_List() {
		String url = "api/app/station/stationPrice?stationNo=" + getIntent().getStringExtra("stationNo");

		new HttpHelper().initData(3, this,
				url, null, null, handler,
				Http_Get_Electricity_Price_List, 2,
				new TypeReference<TimePrice>() {
				});

	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back://返回按钮
				finish();
				break;
			case R.id.lin_fast:// 快充，慢充列表
				fast_line.setVisibility(View.VISIBLE);
				slow_line.setVisibility(View.GONE);
				showList(1);
				break;
			case R.id.lin_slow:// 快充，慢充列表
				fast_line.setVisibility(View.GONE);
				slow_line.setVisibility(View.VISIBLE);
				showList(2);
				break;
			case R.id.lin_current:// 查看当前时段的电价信息
				// Without a station there is no stationNo to pass, so the tap does nothing until
				// the station is available.
				if (currentStation == null) {
					break;
				}
				Intent intent = new Intent(this, Activity_Station_Time_Electricity_Price_List.class);
				//跳转到分时段电价列表
				intent.putExtra("stationNo", currentStation.getStationNo());
				startActivity(intent);
				break;
			case R.id.add:// 添加抬头
				IntentHelper.startActivity(this, Activity_Head_Add.class);
				break;
			case R.id.addMore:// 添加抬头
				IntentHelper.startActivity(this, Activity_Head_Add.class);
				break;
			default:
				break;
		}
	}

	private void initView() {
		// If no shared station was set, the name, distance and address stay as the layout defines
		// them.
		if (currentStation == null) {
			return;
		}
		stationName.setText(StringHelper.getStringNull(currentStation.getStationName()));

		distance.setText(Public_Data.distance_recharge);//距离

		address.setText(StringHelper.getStringNull(currentStation.getAddress()));//地址

	}

	private void initXListView() {
		listview.setXListViewListener(this);
		// Both pull gestures start disabled. Only a full load-more page switches pull-to-load on.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		listview.setFooterDividersEnabled(false);
		listview.setHeaderDividersEnabled(false);
		listview.setViewBackgroud(R.color.app_page_bg_f2f3f5);
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Messages already queued can arrive after onDestroy, and this check drops them.
				if (handler == null || isExitActivity) {
					return;
				}
				switch (msg.what) {
					case Http_Get_Electricity_Price_List://获取电价信息
						LogUtil.Log("新增-刷新-HTTP_GET_MESSAGE_LIST：" + HandlerHelper.getFlag(msg));
						if (HandlerHelper.getFlag(msg) == 1) {
							TimePrice timePrice = (TimePrice) msg.obj;

							// Both price parts must be present before adding them. Otherwise the
							// price text is left unchanged, while the start and end times below
							// are still set.
							if (timePrice != null && timePrice.getCurrentPrice() != null) {
								TimePriceData currentPrice = timePrice.getCurrentPrice();
								//电费
								if (!StringHelper.isStringNull(currentPrice.getElePrice()) &&
										!StringHelper.isStringNull(currentPrice.getServicePrice())) {
									float floatElePrice = Float.parseFloat(currentPrice.getElePrice());
									float floatServicePrice = Float.parseFloat(currentPrice.getServicePrice());
									// The float sum is rounded half-up to two decimals through its
									// string form. For example, "1.0" and "0.5" give 1.5, which is
									// shown as 1.50.
									BigDecimal bg = new BigDecimal(Float.toString(floatElePrice + floatServicePrice))
											.setScale(2, BigDecimal.ROUND_HALF_UP);
									//电价=电费+服务费
									electricityPrice.setText(bg.toString());
								}
								//开始 结束时间
								startTime.setText(StringHelper.getStringNull(currentPrice.getPeriodStart()));
								endTime.setText(StringHelper.getStringNull(currentPrice.getPeriodEnd()));
							}

						}

						break;

					case 11171://获取充电站详情
						if (HandlerHelper.getFlag(msg) == 1) {
							currentStation = (Station) msg.obj;
							// getIntegerNull is applied to each count before toString is called on
							// it.
							fastUse.setText(StringHelper.getIntegerNull(currentStation.getQuickAvailable()).toString());//快充可用个数
							fastAll.setText(StringHelper.getIntegerNull(currentStation.getQuickTotal()).toString());//快充总数

							slowUse.setText(StringHelper.getIntegerNull(currentStation.getSlowAvailable()).toString());//慢充可用个数
							slowAll.setText(StringHelper.getIntegerNull(currentStation.getSlowTotal()).toString());//慢充总数

							// 默认现实快充充电桩
							showList(1);
						}
						break;
					case Http_Get_Pile_List:
						LogUtil.Log("新增-刷新-HTTP_GET_MESSAGE_LIST：" + HandlerHelper.getFlag(msg));
						// 取列表成功
						if (HandlerHelper.getFlag(msg) == 1) {
							// A first-page success replaces the list and redraws it from the top,
							// since SHOW_POSITION was reset to 0.
							list = (ArrayList<FastSlowData>) msg.obj;
							Show();
							break;
						} else if (HandlerHelper.getFlag(msg) == 2
								|| HandlerHelper.getFlag(msg) == 3
								|| HandlerHelper.getFlag(msg) == 4) {
							// 获取失败
							ShowEmpty();
							break;
						} else if (HandlerHelper.getFlag(msg) == 16) {
							// 获取失败
							ShowEmpty();
							LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
							break;
						}
						break;
					case Http_Get_Pile_List_More:
						if (HandlerHelper.getFlag(msg) == 1) {
							LogUtil.Log("新增-刷新-加载更多-ok");
							// This local list shadows the field, so the outer list is named
							// explicitly when appending.
							ArrayList<FastSlowData> list = (ArrayList<FastSlowData>) msg.obj;
							Activity_Station_Charge_Detail.this.list.addAll(list);
							if (list.size() == PAGE_SIZE) {
								listview.setPullLoadEnable(true);
							} else {
								LogUtil.Log("新增-刷新-加载更多-不可用-");
								listview.setPullLoadEnable(false);
							}
							LogUtil.Log("新增-刷新-加载更多-数量-" + Activity_Station_Charge_Detail.this.list.size());

							Show();
							break;
						} else {
							// The page step is undone on any non-success flag. Only flags 2 and 16
							// then change the pull state, and 16 also shows the "data" string from
							// the message bundle as a toast.
							currentPage -= 1;
							if (HandlerHelper.getFlag(msg) == 2) {
								LogUtil.Log("新增-刷新-加载更多-数量-EMPTY");
								// 无更多数据
								listview.setPullLoadEnable(false);

								break;
							} else if (HandlerHelper.getFlag(msg) == 16) {
								LogUtil.Log("新增-刷新-加载更多-数量-LYH_QUERY_FAILED");
								// 有数据，可以继续加载更多
								listview.setPullLoadEnable(true);
								String str = msg.getData().getString("data");
								ToastHelper.showCenterToast(Activity_Station_Charge_Detail.this, str);
								break;
							}
						}
				}
			}
		};
	}

	private void Http_Get_Pile_List() {
		currentPage = 1;
		// Resetting to page 1 and position 0 makes this a fresh first page, not a continuation.
		SHOW_POSITION = 0;
		String url = "api/app/appInvoiceTitle/pageByOrder?page=" + currentPage + "&size=" + PAGE_SIZE;

		new HttpHelper().initData(3, this,
				url, null, null, handler,
				Http_Get_Pile_List, 5,
				new TypeReference<ArrayList<Head>>() {
				});
	}

	private void Http_Get_Pile_List_LoadMore() {
		// Recorded before the request, while the list still holds only the old rows.
		SHOW_POSITION = list.size();
		String url = "api/app/appInvoiceTitle/pageByOrder?page=" + currentPage + "&size=" + PAGE_SIZE
				+ "&msgType=" + 1;

		new HttpHelper().initData(3, this,
				url, null, null, handler,
				Http_Get_Pile_List_More, 5,
				new TypeReference<ArrayList<Head>>() {
				});
	}

	private void Show() {
		// A new adapter is built on each call, so the scroll position is restored with
		// setSelection instead of being kept.
		listview.setVisibility(View.VISIBLE);
		Adapter_Charge_Pile adapter = new Adapter_Charge_Pile(this, list);
		listview.setAdapter(adapter);
		LogUtil.Log("加载情况：e");
		listview.setSelection(SHOW_POSITION);
		LogUtil.Log("加载情况：g");
	}

	private void ShowEmpty() {
		ViewHelper.ShowEmpty(listview, this);
	}

	@Override
	public void onRefresh() {
		if (handler == null || isExitActivity) {
			return;
		}
		if (!NetworkHelper.isNetworkAvailable(this)) {
			// With no network, only the header animation is stopped after half a second, and no
			// request is made.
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

		// The isRefreshing flag keeps a second pull from starting another refresh while one is
		// pending.
		if (!listview.isRefreshing) {
			LogUtil.Log("listview_刷新_开始");
			list = new ArrayList<FastSlowData>();
			currentPage = 1;
			listview.isRefreshing = true;
			listview.isRefreshing_viewscroll = true;
			listview.startDetectFlush();

			// The request runs after a half-second delay, and the runnable checks again that the
			// screen still exists.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (handler == null || isExitActivity) {
						return;
					}
					// 获取列表
					Http_Get_Pile_List();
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

		// The isLoading flag blocks overlapping load-more steps. It is cleared inside the delayed
		// runnable, just before the request is sent.
		if (!listview.isLoading) {
			LogUtil.Log("listview_刷新_开始");
			currentPage++;
			LogUtil.Log("订单---------onLoadMore页数---" + currentPage);
			listview.isLoading = true;
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (handler == null || isExitActivity) {
						return;
					}

					listview.stopLoadMore();
					listview.isLoading = false;
					// 获取更多数据
					Http_Get_Pile_List_LoadMore();
				}

			}, 600);
		}
	}

	/**
	 * Shows the port list stored on the current station for the chosen kind, not the paged list
	 * field. A null or empty port list hides the list and shows tv_no_data instead.
	 */
	private void showList(int i) {
		if (currentStation == null) {
			return;
		}
		if (i == FAST) {
			ArrayList<FastSlowData> quickPort = currentStation.getQuickPort();
			if (quickPort != null && quickPort.size() > 0) {
				listview.setVisibility(View.VISIBLE);
				tv_no_data.setVisibility(View.GONE);
				Adapter_Charge_Pile adapter = new Adapter_Charge_Pile(this, quickPort);
				listview.setAdapter(adapter);
			} else {
				listview.setVisibility(View.GONE);
				tv_no_data.setVisibility(View.VISIBLE);
			}
		} else {
			ArrayList<FastSlowData> slowPort = currentStation.getSlowPort();

			if (slowPort != null && slowPort.size() > 0) {
				listview.setVisibility(View.VISIBLE);
				tv_no_data.setVisibility(View.GONE);
				Adapter_Charge_Pile adapter = new Adapter_Charge_Pile(this, slowPort);
				listview.setAdapter(adapter);
			} else {
				listview.setVisibility(View.GONE);
				tv_no_data.setVisibility(View.VISIBLE);
			}
		}
	}

}
