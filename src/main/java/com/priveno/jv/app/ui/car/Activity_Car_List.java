/*
 * Shows the signed-in customer's vehicles in a pull-to-refresh list and runs every action on them
 * through one Handler: binding, re-verifying, deleting, setting the main vehicle, managing owners
 * and removing a user's binding. Each request goes out through HttpHelper with a message code, and
 * its reply reaches the same handler under that code, which reads a flag and msg.obj. Adapters and
 * confirmation dialogs are given the handler too. Two-step actions keep the chosen row's values in
 * fields (removeId, vin, plate, vin_owner, clickRemoveCustomerId, Click_Index) between the click
 * and its confirmation. Every successful change reloads the vehicle list, and the list is also
 * fetched on each resume.
 */
package com.priveno.jv.app.ui.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Owner;
import com.priveno.jv.app.data.adapter.Adapter_Vehicle;
import com.priveno.jv.app.data.bean.CarOwner;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

@ContentView(R.layout.activity_car_list)
public class Activity_Car_List extends BaseActivity implements
		XListView.IXListViewListener {
	@ContentWidget(click = "onClick")
	ImageView back;
	@ContentWidget(id = R.id.title)
	TextView title;

	/**
	 * Message codes for the single handler switch; each value must stay distinct from every other
	 * code here, or one case would swallow another's messages.
	 */
	public static final int CLICK_ADD = 3;
	public static final int CLICK_DELETE = 4;
	public static final int CLICK_SET_DEFAULT = 5;
	private static final int Http_Delete_Vehicle = 6;
	private static final int Http_Post_Set_Default = 7;
	private static final int Http_Get_Car_Owner_List = 8;
	private static final int HTTP_GET_VEHICLE_LIST_MORE = 99;
	private static final int CLICK_LOADAGAIN = 2;
	private static final int HTTP_GET_VEHICLE_LIST = 1;

	@ContentWidget(id = R.id.listview_top)
	XListView listview;

	/**
	 * Set to null in onDestroy; every callback checks it together with isExitActivity, so replies
	 * arriving after the screen closes are dropped.
	 */
	private Handler handler;
	private boolean isExitActivity = false;
	/**
	 * After each load a blank Vehicle is appended as the last row, so n fetched vehicles give n+1
	 * entries.
	 */
	private ArrayList<Vehicle> list = new ArrayList<Vehicle>();

	public static final int CLICK_SET_DEFAULT_SURE = 55;

	/** 车主相关 */
	@ContentWidget(id = R.id.dialog_title)
	TextView dialog_title;
	@ContentWidget(click = "onClick")
	TextView dialog_cancle;
	@ContentWidget(click = "onClick")
	TextView dialog_ok;
	@ContentWidget(id = R.id.Re_dialog)
	RelativeLayout Re_dialog;
	@ContentWidget(id = R.id.dialog_listview)
	ListView dialog_listview;
	private ArrayList<CarOwner> list_carowner = new ArrayList<CarOwner>();
	public static final int SELECT_OWNER_CHANGE = 21;
	private static final int Http_Get_Change_Owner = 18;
	public static final int CLICK_OWNER_MANAGE = 20;
	public static final int CLICK_REMOVE_USER = 24;
	public static final int Http_Delete_Vehicle_By_User = 12;// 撤销绑定
	public static final int CLICK_REMOVE_USER_SURE = 28;
	public static final int CLICK_OWNER_MANAGE_OK = 29;
	public static final int CLICK_ATTESTATION = 72;// 车辆认证
	public static final int CLICK_DELETE_SURE = 25;

	// *****************************分页***********************************
	private static final int PAGE_SIZE = 100;
	private int currentPage = 1;
	private String vin;
	private String plate;
	private String removeId;
	/**
	 * Row that Show() scrolls to; every full reload resets it to 0.
	 */
	private int SHOW_POSITION = 0;
	/**
	 * Index of the owner picked in the owner dialog; it starts at 0, so a first tap on the first
	 * owner counts as no change and does nothing.
	 */
	private int Click_Index = 0;
	private String clickRemoveCustomerId;
	String vin_owner = "";
	private Integer clickId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initXListView and initHandler, which use the injected widgets.
		AnnotationViewUtils.injectObject(this, this);
		initXListView();
		// The handler must exist before initView sends the first request, because each request is
		// handed the handler for its reply.
		initHandler();
		initView();
		TypefaceHelper.setTypefaceBolder(this, title);
	}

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
		// The list is reloaded on every resume, so on the first start both initView and this call
		// request it.
		Http_Get_Vehicle_List();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.dialog_ok:
			// OK and cancel both only hide the owner overlay; owner changes are confirmed through
			// the separate message dialog.
			Re_dialog.setVisibility(View.GONE);

			break;
		case R.id.dialog_cancle:
			Re_dialog.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// ******************************初始化 View**************************************************
	private void initView() {
		// The spinner opened here is closed when the HTTP_GET_VEHICLE_LIST reply arrives.
		SubmitDialog.showSubmitDialog(this);
		Http_Get_Vehicle_List();
	}

	private void initXListView() {
		listview.setXListViewListener(this);
		// Pull-up stays off until a reply fills a whole page.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);
		listview.setFooterDividersEnabled(false);
		listview.setHeaderDividersEnabled(false);
		listview.setViewBackgroud(R.color.app_page_bg_F0F0F2);
	}

	/**
	 * 
	 * 初始化handler
	 */
	private void initHandler() {
		handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (handler != null && !isExitActivity) {
					switch (msg.what) {
					case HTTP_GET_VEHICLE_LIST:
						// The list is replaced on every reply, so a flag other than 1, 2 or 4 also
						// ends with an empty list plus the blank row.
						list = new ArrayList<Vehicle>();
						SubmitDialog.closeSubmitDialog();
						listview.setPullLoadEnable(false);
						// Stops the header after 300 ms and clears isRefreshing, which lets
						// onRefresh start another refresh.
						handler.postDelayed(new Runnable() {
							public void run() {
								listview.stopHeaderRefresh();
								listview.isRefreshing = false;
							}
						}, 300);
						if (HandlerHelper.getFlag(msg) == 1) {
							list = (ArrayList<Vehicle>) msg.obj;
							LogUtil.Log("新增-刷新-数量-HTTP_GET_VEHICLE_LIST-"
									+ list.size());
							// For example, 100 vehicles turn pull-up on and 37 turn it off.
							if (list.size() == PAGE_SIZE) {
								listview.setPullLoadEnable(true);// 开启上拉
							} else {
								listview.setPullLoadEnable(false);// 不开启上拉
							}
						}
						if (HandlerHelper.getFlag(msg) == 2) {
							LogUtil.Log("新增-刷新-HTTP_GET_VEHICLE_LIST-Empty");
							list = new ArrayList<Vehicle>();
						}
						if (HandlerHelper.getFlag(msg) == 4) {
							LogUtil.Log("新增-刷新-HTTP_GET_VEHICLE_LIST-Empty");
							list = new ArrayList<Vehicle>();
						}
						// The blank trailing Vehicle is always added; for 3 vehicles the adapter
						// gets 4 entries, and item clicks skip the row with no id.
						list.add(new Vehicle());
						LogUtil.Log("新增-刷新-显示" + list.size());
						Show();
						break;
					case CLICK_LOADAGAIN:
						Http_Get_Vehicle_List();
						break;
					// ******************************列表点击**************************************************
					// 点击新增车辆
					case CLICK_ADD:
						IntentHelper
								.startActivity(Activity_Car_List.this,
										Activity_Car_Bind.class);
						break;
					// 点击重新认证
					case CLICK_ATTESTATION:
						// The row index comes as a decimal string in the "data" bundle entry;
						// Integer.parseInt throws if that entry is missing or not a number.
						Integer i00 = StringHelper.getIntegerNull(Integer
								.parseInt(msg.getData().getString("data")));
						Vehicle vehicle = list.get(i00);
						Intent intent = new Intent(Activity_Car_List.this,
								Activity_Car_Bind.class);
						intent.putExtra("vehicle", vehicle);
						startActivity(intent);
						break;
					// 点击删除车辆
					case CLICK_DELETE:
						Integer i0 = StringHelper.getIntegerNull(Integer
								.parseInt(msg.getData().getString("data")));
						// Kept in a field until the dialog answers with CLICK_DELETE_SURE.
						removeId = list.get(i0).getId().toString();
						// The plate can be null, and the prompt then leaves it out.
						if (list.get(i0).getPlate() == null) {
							Dialog_Message.ShowMsgDialog(
									Activity_Car_List.this, "是否确定删除车辆",
									handler, CLICK_DELETE_SURE);
						} else {
							Dialog_Message.ShowMsgDialog(
									Activity_Car_List.this,
									"是否确定删除车辆"
											+ list.get(i0).getPlate(),
									handler, CLICK_DELETE_SURE);
						}
						break;
					case CLICK_DELETE_SURE:
						SubmitDialog.showSubmitDialog(Activity_Car_List.this);
						Http_Delete_Vehicle(removeId);
						break;
					// 设置默认车辆
					case CLICK_SET_DEFAULT:
						SubmitDialog.showSubmitDialog(Activity_Car_List.this);
						// Uses the vin and plate stored by CLICK_SET_DEFAULT_SURE: that case opens
						// the dialog, and the dialog's confirmation arrives here as
						// CLICK_SET_DEFAULT.
						Http_Post_Set_Default(vin, plate);
						break;
					case CLICK_SET_DEFAULT_SURE:
						Integer i1 = StringHelper.getIntegerNull(Integer
								.parseInt(msg.getData().getString("data")));
						vin = list.get(i1).getVin();
						plate = list.get(i1).getPlate();
						Dialog_Message.ShowMsgDialog(Activity_Car_List.this,
								"是否设置" + list.get(i1).getPlate() + "为主车辆",
								handler, CLICK_SET_DEFAULT);
						break;
					// ****************************** 用户点击 车主管理**************************************************
					case CLICK_OWNER_MANAGE:
						Integer i2 = StringHelper.getIntegerNull(Integer
								.parseInt(msg.getData().getString("data")));
						// vin_owner is reused later by the owner-list, change-owner and refresh
						// calls.
						vin_owner = list.get(i2).getVin();
						Intent intent_owner = new Intent(Activity_Car_List.this,
								Activity_Car_User_List.class);
						intent_owner.putExtra("vin", vin_owner);
						startActivity(intent_owner);

						break;
					case CLICK_OWNER_MANAGE_OK:
						SubmitDialog.showSubmitDialog(Activity_Car_List.this);
						Http_Get_Car_Owner_List(vin_owner);
						break;
					case Http_Get_Car_Owner_List:
						if (HandlerHelper.getFlag(msg) == 1) {
							list_carowner = (ArrayList<CarOwner>) msg.obj;
							// A null owner list shows no dialog.
							if (list_carowner != null)
								showDialog();
						}
						break;
					// ****************************** 点击车主管理**************************************************
					case SELECT_OWNER_CHANGE:
						SubmitDialog.showSubmitDialog(Activity_Car_List.this);
						// Click_Index was set by the owner dialog's item click before it posted
						// SELECT_OWNER_CHANGE.
						Http_Get_Change_Owner(StringHelper.getIntegerNull(
								list_carowner.get(Click_Index).getCustomerId())
								.toString());

						break;
					case Http_Get_Change_Owner:
						SubmitDialog.closeSubmitDialog();
						if (HandlerHelper.getFlag(msg) == 1) {
							ToastHelper.showCenterToast(
									Activity_Car_List.this, "修改车主成功");
							Http_Get_Vehicle_List();
							// After a change, both the vehicle list and the owner list are fetched
							// again.
							Http_Get_Car_Owner_List(vin_owner);
						}
						break;
					// ******************************删除绑定**************************************************
					case CLICK_REMOVE_USER:
						// Here the owner row index is read from the message flag, not from the
						// data bundle.
						Integer i3 = HandlerHelper.getFlag(msg);
						clickRemoveCustomerId = list_carowner.get(i3)
								.getCustomerId().toString();
						LogUtil.Log("移除绑定"
								+ clickRemoveCustomerId.toString());
						LogUtil.Log("移除绑定"
								+ clickRemoveCustomerId.toString());
						Dialog_Message.ShowMsgDialog(Activity_Car_List.this,
								"是否确定移除邦定", handler, CLICK_REMOVE_USER_SURE);
						break;
					case CLICK_REMOVE_USER_SURE:
						SubmitDialog.showSubmitDialog(Activity_Car_List.this);
						// The vehicle index is read from the confirmation message's data bundle.
						Integer i4 = StringHelper.getIntegerNull(Integer
								.parseInt(msg.getData().getString("data")));
						Http_Delete_Vehicle_By_User(list.get(i4).getId()
								.toString(), clickRemoveCustomerId);
						break;
					case Http_Delete_Vehicle_By_User:
						SubmitDialog.closeSubmitDialog();
						if (HandlerHelper.getFlag(msg) == 1) {
							ToastHelper.showCenterToast(
									Activity_Car_List.this, "移除绑定成功");
							Http_Get_Vehicle_List();
							Http_Get_Car_Owner_List(vin_owner);
						}
						break;
					// ****************************** 点击车辆管理**************************************************
					// 删除车辆请求返回
					case Http_Delete_Vehicle:
						SubmitDialog.closeSubmitDialog();
						if (HandlerHelper.getFlag(msg) == 1) {
							ToastHelper.showCenterToast(
									Activity_Car_List.this, "删除车辆成功");
							Http_Get_Vehicle_List();
						}
						break;
					case Http_Post_Set_Default:
						SubmitDialog.closeSubmitDialog();
						if (HandlerHelper.getFlag(msg) == 1) {
							// Shared static flag, set only when the main-vehicle request succeeds.
							Public_Data.isUpdateCarMasterOk = true;
							ToastHelper.showCenterToast(
									Activity_Car_List.this, "设置默认车辆成功");
							Http_Get_Vehicle_List();
						}
						break;
					default:
						break;
					}
				}
			}

		};
	}

	// ******************************网络请求**************************************************
	/**
	 * 
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		if (handler != null && !isExitActivity) {
			// Without a network, no request is sent and the header is stopped after 500 ms.
			if (!NetworkHelper.isNetworkAvailable(this)) {
				handler.postDelayed(new Runnable() {
					public void run() {
						if (handler != null && !isExitActivity) {
							listview.stopHeaderRefresh();
						}
					}
				}, 500);
				return;
			}
			// isRefreshing blocks overlapping refreshes until the list reply clears it.
			if (!listview.isRefreshing) {
				LogUtil.Log("listview_刷新_开始");
				list = new ArrayList<Vehicle>();
				currentPage = 1;
				listview.isRefreshing = true;
				listview.isRefreshing_viewscroll = true;
				listview.startDetectFlush();
				Http_Get_Vehicle_List();
			} else {
				LogUtil.Log("listview_刷新_结束");
			}
		}
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * 获取车辆列表
	 */
	private void Http_Get_Vehicle_List() {
		LogUtil.Log("新增-刷新-加载数据");
		String customerId = SharedPreferenceHelper.getCustomerId(this);
		// Always page 1, so a reload discards any paging position.
		currentPage = 1;
		SHOW_POSITION = 0;
		String url = "api/app/customerVehicle/list?page=" + currentPage
				+ "&size=" + PAGE_SIZE + "&customerId=" + customerId;
		// The reply is posted to the handler as HTTP_GET_VEHICLE_LIST and parsed into
		// ArrayList<Vehicle> through the fastjson TypeReference.
		new HttpHelper().initData(3, this, url, null, null,
				handler, HTTP_GET_VEHICLE_LIST, 5,
				new TypeReference<ArrayList<Vehicle>>() {
				});
	}

	private void Http_Get_Vehicle_List_More() {
		// Uses the current size as the scroll target, so Show() lands on the first row after the
		// existing ones.
		SHOW_POSITION = list.size();
		LogUtil.Log("新增-刷新-显示-" + SHOW_POSITION);
		String customerId = SharedPreferenceHelper.getCustomerId(this);
		String url = "api/app/customerVehicle/list?page=" + currentPage
				+ "&size=" + PAGE_SIZE + "&customerId=" + customerId;
		new HttpHelper().initData(3, this, url, null, null,
				handler, HTTP_GET_VEHICLE_LIST_MORE, 5,
				new TypeReference<ArrayList<Vehicle>>() {
				});
	}

	/**
	 * 删除车辆
	 */
	private void Http_Delete_Vehicle(String id) {
		String url = "api/app/customerVehicle/delete?ids=" + id;
		new HttpHelper().initData(4, this, url, null, null,
				handler, Http_Delete_Vehicle, 1, null);
	}

	/**
	 * 移除某用户与车辆的绑定
	 */
	private void Http_Delete_Vehicle_By_User(String vehicleId, String customerId) {
		// Same delete endpoint as Http_Delete_Vehicle, with the customer id added to the query.
		String url = "api/app/customerVehicle/delete?ids=" + vehicleId
				+ "&customerId=" + customerId;
		new HttpHelper().initData(4, this, url, null, null,
				handler, Http_Delete_Vehicle_By_User, 1, null);
	}

	/**
	 * 点击设置默认车辆
	 */
	private void Http_Post_Set_Default(String vin, String plate) {
		// The vin is used when present; when it is null, empty or whitespace, the plate is sent
		// instead, giving "?plate=" followed by the plate.
		String url = "api/app/customerVehicle/master"
				+ (StringUtils.isBlank(vin) ? "?plate=" + plate : "?vin="
						+ vin);
		new HttpHelper().initData(1, this, url, null, null,
				handler, Http_Post_Set_Default, 1, null);
	}

	/**
	 * 请求车主列表
	 */
	private void Http_Get_Car_Owner_List(String vin) {
		String url = "api/app/customerVehicle/bindCustomerList?vin=" + vin;
		new HttpHelper().initData(3, this, url, null, null,
				handler, Http_Get_Car_Owner_List, 2,
				new TypeReference<ArrayList<CarOwner>>() {
				});
	}

	private void Http_Get_Change_Owner(String customerId) {
		// The vin comes from the vin_owner field, set when the owner-management click arrived.
		String url = "api/app/customerVehicle/changeOwner?vin=" + vin_owner
				+ "&customerId=" + customerId;
		new HttpHelper().initData(3, this, url, null, null,
				handler, Http_Get_Change_Owner, 1, null);
	}

	/**
	 * 将列表显示在listview上
	 */

	private void Show() {
		LogUtil.Log("xxxx" + "数量" + list.size());
		listview.setVisibility(View.VISIBLE);
		// A new adapter is built on every call and is given the handler.
		Adapter_Vehicle adapter = new Adapter_Vehicle(Activity_Car_List.this,
				list, handler);
		listview.setAdapter(adapter);
		LogUtil.Log("加载情况：e");
		listview.setSelection(SHOW_POSITION);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogUtil.Log("position" + position);

				// Taps are ignored while the refresh scroll is active.
				if (listview.isRefreshing_viewscroll) {
					LogUtil.Log("isRefreshing_viewscroll-点击-true");
					return;
				}
				if (list != null && list.size() != 0) {
					// Positions are one ahead of list indices, and position 0 is ignored; for
					// example, tapping position 3 opens list.get(2).
					if (position == 0) {
						return;
					}
					// Skips the blank trailing Vehicle, whose id is empty.
					if (StringHelper.isIntegerNull(list.get(position - 1)
							.getId())) {
						return;
					}
					// A vehicle with isAuth 0 only shows a toast and opens no details.
					if (list.get(position - 1).getIsAuth() == 0) {
						ToastHelper.showCenterToast_Bottom(
								Activity_Car_List.this, "车辆未认证，无法查看详情");
						return;
					}
					Intent intent = new Intent(Activity_Car_List.this,
							Activity_Car_Detail.class);
					intent.putExtra("id",
							list.get(position - 1).getId().toString());
					startActivity(intent);
				}
			}
		});
		LogUtil.Log("加载情况：g");
	}

	private void showDialog() {
		Re_dialog.setVisibility(View.VISIBLE);
		dialog_listview.setVisibility(View.VISIBLE);
		Adapter_Owner adapter = new Adapter_Owner(Activity_Car_List.this,
				list_carowner, handler, 0);
		dialog_listview.setAdapter(adapter);
		dialog_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the selected owner again does nothing; otherwise the adapter is rebuilt
				// with the new position, and the confirmation posts SELECT_OWNER_CHANGE, which
				// reads Click_Index.
				if (Click_Index == position) {
					return;
				}
				Click_Index = position;
				Adapter_Owner adapter = new Adapter_Owner(
						Activity_Car_List.this, list_carowner, handler,
						position);
				dialog_listview.setAdapter(adapter);
				Dialog_Message.ShowMsgDialog(
						Activity_Car_List.this,
						"是否设置"
								+ list_carowner.get(position).getPhone()
								+ "为主车主？",
						handler, SELECT_OWNER_CHANGE);
			}
		});
	}
}
