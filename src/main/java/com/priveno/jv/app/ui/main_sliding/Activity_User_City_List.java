/*
 * Lets the user pick a city from a province and city tree fetched from the server, and returns the
 * choice to the caller with result code 1. The network reply reaches the handler as
 * HTTP_GET_DATA_LIST; on success, if no located city name is known yet, location permission is
 * requested and a location fix started. Show rebuilds the expandable list, with a placeholder
 * first group that stands for the located city. A later location fix sets Loc_CityName and calls
 * Show again. Tapping a child city, or the first group, puts the names and codes into the result
 * intent and finishes.
 */
package com.priveno.jv.app.ui.main_sliding;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.City;
import com.priveno.jv.app.data.bean.Province;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelperGmmc;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.QQListAdapter;
import com.priveno.jv.app.frame.view.listview.QQListView;
import com.priveno.jv.app.ui.main.BaseActivity;

import java.util.ArrayList;

/**
 * 城市选择
 */
@ContentView(R.layout.activity_order_city_list)
public class Activity_User_City_List extends BaseActivity {

	@ContentWidget(click = "onClick")
	ImageView back;

	@ContentWidget(id = R.id.listview)
	QQListView listview;


	
	/**
	 * Handler message ids; CLICK_LOADAGAIN is passed to HttpHelperGmmc beside the data id, and
	 * handling it sends the request again.
	 */
	private static final int HTTP_GET_DATA_LIST = 1; // 获取数据列表

	private static final int CLICK_LOADAGAIN = 2; // 点击重新加载
	private static final int Show_Click_Group = 3; // 展示被选中的城市

	/** 处理消息 handler */
	private Handler handler;
	/**
	 * Set in onDestroy; handleMessage then ignores all messages.
	 */
	private boolean isExitActivity = false;

	/**
	 * Server provinces, each with child cities; replaced on a successful reply and cleared on flag
	 * 2.
	 */
	private ArrayList<Province> list = new ArrayList<Province>();

	// 定位
	public AMapLocationClient locationClient = null;
	public AMapLocationListener mLocationListener = new MyAMapLocationListener();
	public AMapLocationClientOption mLocationOption = null;
	/**
	 * Set on the first successful fix; after that a failed fix stops the client.
	 */
	private boolean isLocation = false;

	/**
	 * Starts from Public_Data and is overwritten by a location fix; the adapter displays it and
	 * getProvinceCityCode matches it by exact name.
	 */
	private String Loc_CityName = "";

	private int Show_Index = 0;

	QQListAdapter adatper = null;

	/**
	 * Filled by getProvinceCityCode; they keep their previous values, empty at first, when no city
	 * matches.
	 */
	private String provinceCode = "";
	private String provinceName = "";
	private String cityCode = "";
	private String cityName = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection binds listview, which noNetWork uses straight away, so it must run before the
		// handler and the first load.
		AnnotationViewUtils.injectObject(this, this);
		initHandler();
		noNetWork();

	}
	
	
	// 首次加载
	private void noNetWork() {
		// Closed when the HTTP_GET_DATA_LIST reply is handled.
		SubmitDialog.showSubmitDialog(this);
		Loc_CityName = Public_Data.Loc_CityName;
		listview.setHeaderView(getLayoutInflater().inflate(
				R.layout.listview_item_province_header, listview, false));
		Http_Get_Data_List();
	}
	
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:
			finish();
			break;
		}

	}


	// 获取手机权限回调，做次定位
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		SystemUtil.out("定位开始-权限申请");
		// requestCode is not checked; only code 1 is ever requested here, and only the first
		// result decides.
		if (grantResults.length > 0 && permissions != null && grantResults != null
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			SystemUtil.out("定位开始-权限申请-1");
			initLocation();
		} else {
			SystemUtil.out("定位开始-权限申请-2");
			ToastHelper.showToastShort(this, "不打开gps将无法使用定位权限");
		}


	}


	private void RequestPermissions(){
		SystemUtil.out("定位开始1");
		int ACCESS_FINE_LOCATION = ContextCompat.checkSelfPermission(this,  Manifest.permission.ACCESS_FINE_LOCATION);
		// If the permission is already granted, location starts at once; otherwise
		// onRequestPermissionsResult continues after the user answers.
		if ( ACCESS_FINE_LOCATION!= PackageManager.PERMISSION_GRANTED){
			SystemUtil.out("定位开始2");
			String[] permissions = {
					Manifest.permission.ACCESS_FINE_LOCATION
			};
			ActivityCompat.requestPermissions(this,permissions,1);
		}else {
			initLocation();
		}
	}




	private void initLocation() {
		// If the constructor throws, the client stays null and location is skipped.
		locationClient = null;
		try {
			locationClient = new AMapLocationClient(this);
		} catch (Exception e) {
			SystemUtil.out("地图异常");
		}
		if (locationClient == null) {
			return;
		}
		locationClient.setLocationListener(mLocationListener);
		mLocationOption = new AMapLocationClientOption();
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// Continuous updates; the listener stops the client itself after the first successful fix.
		mLocationOption.setOnceLocation(false);
		mLocationOption.setNeedAddress(true);
		mLocationOption.setMockEnable(false);
		mLocationOption.setLocationCacheEnable(false);
		locationClient.setLocationOption(mLocationOption);
		locationClient.startLocation();
		SystemUtil.out("定位开始");
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
			locationClient = null;
		}
		// Clearing the handler makes the delayed runnable and handleMessage do nothing after
		// destruction.
		handler = null;
		isExitActivity = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to this screen reloads the tree and keeps the list hidden until Show runs
		// again.
		Flush();
	}
	
	
	private void initHandler() {
		handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (handler == null || isExitActivity)
					return;
				switch (msg.what) {

				case HTTP_GET_DATA_LIST: // 获取城市选择列表
					SubmitDialog.closeSubmitDialog();
					// Flag 1 carries the province list in msg.obj; flag 2 clears the list, so only
					// the placeholder group is shown.
					switch (HandlerHelper.getFlag(msg)) {
					case 1:
						list = (ArrayList<Province>) msg.obj;


						// Either way the list is shown after a short delay; a location fix that
						// arrives later calls Show again with the new name.
						if (StringHelper.isStringNull(Loc_CityName)) {
							RequestPermissions();

							show_delay();

						} else {
							
							show_delay();

						}
						break;
					case 2:
						list.clear();
						Show();
						break;
					}
					break;
					
					
				case CLICK_LOADAGAIN: // 点击刷新按钮
					Http_Get_Data_List();
					break;
					
					
				case Show_Click_Group: // 展示城市列表
					Show();
					break;
					
				default:
					break;
				}
			}

		};
	}
	
	

	// 获取列表
	private void Http_Get_Data_List() {


		String url1 = "api/mobile/area/getAreaTree";
		new HttpHelperGmmc().initData(3, Activity_User_City_List.this,
				url1, null, null, handler, HTTP_GET_DATA_LIST, CLICK_LOADAGAIN,
				new TypeReference<ArrayList<Province>>() {
				});
	}
	
	
	private void Flush(){
		listview.setVisibility(View.GONE);
		Http_Get_Data_List();
	}

	
	// 更新UI展示
	private void Show() {
		listview.setVisibility(View.VISIBLE);
		SystemUtil.out("城市选择1");

		ArrayList<Province> list_all = new ArrayList<>();

		// 首项为定位城市
		list_all.add(new Province());

		list_all.addAll(list);





		SystemUtil.out("城市选择2");
		SystemUtil.out("城市选择3");
		adatper = new QQListAdapter(
				Activity_User_City_List.this, list_all, Loc_CityName);
		listview.setAdapter(adatper);
		SystemUtil.out("城市选择4");

		// 点击获取城市
		listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView arg0, View arg1,
					int groupPosition, int childPosition, long arg4) {
				Intent intent = new Intent();
				if (list_all != null && list_all.size() != 0) {


					intent.putExtra("Select_CityName", list_all.get(groupPosition).getChildren().get(childPosition).getAreaName());
					intent.putExtra("provinceCode", list_all.get(groupPosition).getAreaCode());
					intent.putExtra("provinceName", list_all.get(groupPosition).getAreaName());
					intent.putExtra("cityCode", list_all.get(groupPosition).getChildren().get(childPosition).getAreaCode());
					intent.putExtra("cityName", list_all.get(groupPosition).getChildren().get(childPosition).getAreaName());
					// Select_CityName and cityName carry the same value, the child's area name.
					setResult(1, intent);
					finish();

				}
				// Returning false leaves the click to the list's default handling.
				return false;
			}
		});
		SystemUtil.out("城市选择5");

		// 被选中的城市项目
		listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {

				// Group 0 returns the located city; its codes are looked up first and stay at
				// their prior values if no name matches.
				if (groupPosition == 0) {
					getProvinceCityCode();
					Intent intent = new Intent();
					intent.putExtra("Select_CityName", Loc_CityName);
					intent.putExtra("provinceCode", provinceCode);
					intent.putExtra("provinceName", provinceName);
					intent.putExtra("cityCode", cityCode);
					intent.putExtra("cityName", cityName);
					setResult(1, intent);
					finish();
				} else {
					SystemUtil.out("选择城市-Show_Index_" + Show_Index +list_all.get(Show_Index).getAreaName());
				}
				// Returning false lets the other groups expand and collapse as usual.
				return false;
			}
		});

		SystemUtil.out("城市选择6");

	}
	
	
	
	private void show_delay() {
		// Shows the list 100 ms later through Show_Click_Group; the runnable checks the handler in
		// case the activity has been destroyed.
		handler.postDelayed(new Runnable() {
			public void run() {
				if (handler != null)
					handler.sendEmptyMessage(Show_Click_Group);
			}
		}, 100);
	}


	/**
	 * 获取定位城市对应的省份、城市编码
	 */
	private void getProvinceCityCode() {
		// With no city name or no provinces there is nothing to match, so the codes stay as they
		// are.
		if (StringHelper.isStringNull(Loc_CityName) || list == null || list.size() == 0)
			return;
		// The labelled break leaves both loops at the first province whose child name equals
		// Loc_CityName.
		label: for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < list.get(i).getChildren().size(); j++) {

				if (list.get(i).getChildren().get(j).getAreaName().equals(Loc_CityName)) {
					provinceCode = list.get(i).getAreaCode();
					provinceName = list.get(i).getAreaName();
					cityCode = list.get(i).getChildren().get(j).getAreaCode();
					cityName = list.get(i).getChildren().get(j).getAreaName();
					SystemUtil.out("4s店-省份编码-" + provinceName);
					SystemUtil.out("4s店-城市编码-" + cityName);
					break label;
				}
			}
		}
	}



	private class MyAMapLocationListener implements AMapLocationListener {
		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {

			if (aMapLocation != null) {
				// An error code of 0 marks a successful fix.
				if (aMapLocation.getErrorCode() == 0) {
					SystemUtil.out("定位成功"+aMapLocation.getLatitude());
					SystemUtil.out("定位成功"+aMapLocation.getLongitude());
					isLocation = true;
					locationClient.stopLocation();
					Loc_CityName = aMapLocation.getCity();
					LatLng tDst = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
					Show();
				} else {
					SystemUtil.out("定位失败-" + isLocation);
					// A failure before any success leaves the client running, so it keeps trying.
					if (isLocation) {
						locationClient.stopLocation();
					}
				}
			}
		}
	}

	
	
	
}
