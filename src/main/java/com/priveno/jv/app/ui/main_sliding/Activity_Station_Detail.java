/*
 * Shows one order's details beside an embedded AMap map and holds the location handling for that
 * screen. onCreate injects the annotated views, hands the saved state to the MapView, configures
 * the map in init and builds the message handler. The resume, pause and destroy callbacks forward
 * to the MapView so the map follows the activity lifecycle. initView copies an OdrOrder into the
 * text views and gives three actions toast handlers, and initMarker redraws markers around one
 * point. Location goes through RequestPermissions, which either starts the client at once or waits
 * for onRequestPermissionsResult, and the listener stops updates after its first successful fix.
 */
package com.priveno.jv.app.ui.main_sliding;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.AMapHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.ValidateHelper;

/**
 * 订单 - 详情
 */
@ContentView(R.layout.activity_station_detail)
public class Activity_Station_Detail extends Activity {
	private Context mContext;
	@ContentWidget(click = "onClick")
	ImageView back;
	@ContentWidget(click = "onClick")
	TextView click_evaluate;
	@ContentWidget(click = "onClick")
	TextView click_invoice;
	@ContentWidget(click = "onClick")
	TextView click_exchange;
	@ContentWidget(id = R.id.order_no)
	TextView order_no;
	@ContentWidget(id = R.id.order_status)
	TextView order_status;
	@ContentWidget(id = R.id.order_station)
	TextView order_station;
	@ContentWidget(id = R.id.order_book_time)
	TextView order_book_time;
	@ContentWidget(id = R.id.order_pay_amount)
	TextView order_pay_amount;
	@ContentWidget(id = R.id.order_time_book)
	TextView order_time_book;
	@ContentWidget(id = R.id.order_time_lineup)
	TextView order_time_lineup;
	@ContentWidget(id = R.id.order_time_over)
	TextView order_time_over;
	@ContentWidget(id = R.id.batter_a_no)
	TextView batter_a_no;
	@ContentWidget(id = R.id.batter_a_capacity)
	TextView batter_a_capacity;
	@ContentWidget(id = R.id.batter_a_percentage)
	TextView batter_a_percentage;
	@ContentWidget(id = R.id.batter_b_no)
	TextView batter_b_no;
	@ContentWidget(id = R.id.batter_b_capacity)
	TextView batter_b_capacity;
	@ContentWidget(id = R.id.batter_b_percentage)
	TextView batter_b_percentage;
	@ContentWidget(id = R.id.mapView)
	private MapView mapView;
	private Marker marker_drive;
	private Marker marker_time;
	private Marker marker_distance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any view field is read, since it fills the @ContentWidget fields,
		// including the mapView used on the next lines.
		AnnotationViewUtils.injectObject(this, this);
		mContext = this.getApplicationContext();
		// The MapView gets the saved state before init asks it for the AMap, so the map exists
		// when it is configured.
		mapView.onCreate(savedInstanceState);
		init();
		initHandler();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
	private void initView(OdrOrder odrOrder){
		String[] order_title = {"待支付","交易完成"};
		order_no.setText(StringHelper.getStringNull(odrOrder.getOrderNo()));
		// Pay status picks a title by index: 0 shows the first entry, 1 the second, and any other
		// value is outside the two-element array.
		order_status.setText(order_title[StringHelper.getIntegerNull(odrOrder.getPayStatus())]);
		order_station.setText(StringHelper.getStringNull(odrOrder.getStationName()));
		order_book_time.setText(StringHelper.getStringNull(odrOrder.getCreateTime()));
		// The amount's toString is called directly, so an order without an amount cannot reach the
		// money formatter; the other fields go through the null helpers first.
		order_pay_amount.setText(StringHelper.getMoney(odrOrder.getOrderAmount().toString()).toString());
		order_time_book .setText(StringHelper.getStringNull(odrOrder.getCreateTime()));
		order_time_lineup.setText(StringHelper.getStringNull(odrOrder.getReserveStartTime()));
		order_time_over.setText(StringHelper.getStringNull(odrOrder.getReserveEndTime()));
		// Both battery rows, a and b, are filled from the same reserve battery number, Soe and
		// rated capacity getters, so they show identical values.
		batter_a_no.setText(StringHelper.getStringNull(odrOrder.getReserveBatteryNo()));
		batter_a_percentage.setText(StringHelper.getFloatNull(odrOrder.getReserveBatterySoe()).toString()+"%");
		batter_a_capacity.setText(StringHelper.getStringNull(odrOrder.getReserveBatteryRatedCapacity()).toString());
		batter_b_no.setText(StringHelper.getStringNull(odrOrder.getReserveBatteryNo()));
		batter_b_percentage.setText(StringHelper.getFloatNull(odrOrder.getReserveBatterySoe()).toString()+"%");
		batter_b_capacity.setText(StringHelper.getStringNull(odrOrder.getReserveBatteryRatedCapacity()));
		click_evaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ToastHelper.showCenterToast(Activity_Station_Detail.this,"立即评价");
			}
		});
		click_invoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ToastHelper.showCenterToast(Activity_Station_Detail.this,"申请发票");
			}
		});
		click_exchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ToastHelper.showCenterToast(Activity_Station_Detail.this,"再去换电");
			}
		});
	}

	//添加车所在位置的Marker
	private void initMarker(LatLng ll)
	{
		// Clearing first removes every earlier marker, so calling this again moves the markers
		// instead of stacking them.
		aMap.clear();
		// The camera moves to the point before markers are added; both image markers and the time
		// marker share that same coordinate.
		AMapHelper.moveMapPosition(aMap, ll);
		AMapHelper.addMarker_NoWindow(1,this, aMap, R.mipmap.car_position, ll);
		AMapHelper.addMarker_NoWindow(2,this, aMap, R.mipmap.user_location, ll);
		marker_time = AMapHelper.addMarkerWithWindow_AcceptTime(this, aMap,ll, null, "00:o3");
	}

	private void initHandler(){
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Messages are dropped once the handler field is null or isExitApp is set; past
				// that, the switch has only a default branch, so nothing further happens.
				if (handler == null) return;
				if (isExitApp) return;
				switch (msg.what) {

					default:

						break;
				}
			}
		};
	}
	/**
	 * Named as the click handler by the click attribute on back and the three action annotations;
	 * only the back id is matched, closing the activity, and any other id falls through to
	 * default.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;

			default:
				break;
		}
	}
	/**
	 * Returns false with no network before reaching the validator, and otherwise returns whatever
	 * ValidateHelper.Validate reports for the two empty arrays it is given.
	 */
	private boolean validate_message()
	{
		//网络不可用时
		if(!NetworkHelper.isNetworkAvailable(Activity_Station_Detail.this))
		{
			return false;
		}

		//验证是否为空
		ValidateHelper validate=new ValidateHelper();
		if(!validate.Validate(this, new boolean[0], new String[0]))
		{
			return false;
		}

		//验证通过
		return true;
	}
	//地图
	private AMap aMap;
	final float Zoom_City = 10f;     //缩放级别

	private void init()
	{
		// The AMap is fetched only when the field is still null, so a second call to init reuses
		// the same map object.
		if (aMap == null)
		{
			aMap = mapView.getMap();
		}

		//业务
		aMap.getUiSettings().setZoomControlsEnabled(false);    //隐藏内置 + - 按钮
		aMap.getUiSettings().setRotateGesturesEnabled(false);  //地图不允许旋转, 正北固定
		//地图样式变化
		AMapHelper.setMapStyle(aMap, this);

	}

	private final int ROUTE_TYPE_DRIVE = 2;


	/**
	 * 地图定位请求
	 */
	private static final int RequestCode_Location = 10;
	/**
	 * These request codes let onRequestPermissionsResult tell which permission request is
	 * answering, so they must stay distinct.
	 */
	private static final int RequestCode_CallPhone = 11;
	/**
	 * With fine location already granted, location starts at once; otherwise the system dialog is
	 * shown and initLocation runs later, only if onRequestPermissionsResult sees a grant for
	 * RequestCode_Location.
	 */
	private void RequestPermissions() {

		int perMapLocaTion = ContextCompat.checkSelfPermission(Activity_Station_Detail.this, Manifest.permission.ACCESS_FINE_LOCATION);
		if (perMapLocaTion != PackageManager.PERMISSION_GRANTED) {
			SystemUtil.out("定位开始2");
			String[] permissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION };
			ActivityCompat.requestPermissions(Activity_Station_Detail.this, permissions, RequestCode_Location);
		}
		else
		{
			initLocation();
		}

	}

	/* 初始化定位 */

	public AMapLocationClient locationClient = null;
	public AMapLocationListener mLocationListener = new MyAMapLocationListener();
	public AMapLocationClientOption mLocationOption = null;


	private void initLocation() {

		// The old client reference is dropped first; if the constructor throws, the method returns
		// with locationClient null and nothing is started.
		locationClient = null;
		try {
			locationClient = new AMapLocationClient(Activity_Station_Detail.this);
		} catch (Exception e) {
			return;
		}
		locationClient.setLocationListener(mLocationListener);
		mLocationOption = new AMapLocationClientOption();
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);   //位置模式, 高精度
		mLocationOption.setOnceLocation(false);   //true 只获取一次位置信息,false 连续定位
		mLocationOption.setNeedAddress(true);    //是否需要地址信息
		mLocationOption.setMockEnable(false);    //true 使用模拟位置信息,false 不使用模拟位置信息
		mLocationOption.setLocationCacheEnable(false);  //true 开启定位缓存机制, false 关闭定位缓存机制
		locationClient.setLocationOption(mLocationOption);
		locationClient.startLocation();
		SystemUtil.out("定位开始");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case RequestCode_Location:
				SystemUtil.out("定位开始-权限申请");
				// The length check comes first, so an empty result array, as delivered when the
				// request is cancelled, falls to the denied branch instead of indexing
				// grantResults[0].
				if (grantResults.length>0 && permissions!=null && grantResults!=null && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
					//同意
					SystemUtil.out("定位开始-权限申请-1");
					initLocation();
				}
				else {
					//不同意
					SystemUtil.out("定位开始-权限申请-2");
					ToastHelper.showToastShort(Activity_Station_Detail.this, "不打开gps将无法使用定位权限");
				}
				return;

			case RequestCode_CallPhone:

				return;

			default:

				return;

		}
	}

	/* 定位事件 */
	private class MyAMapLocationListener implements AMapLocationListener {
		@Override
		public void onLocationChanged(AMapLocation location) {

			if (location != null) {
				// The code treats error code 0 as a usable fix and anything else as a failure that
				// is only logged.
				if (location.getErrorCode()==0) {

					SystemUtil.out("定位成功");
					SystemUtil.out("定位成功-纬度-" + location.getLatitude());
					SystemUtil.out("定位成功-经度-" + location.getLongitude());
					LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
					// Stopping after the first good fix means the continuous mode set in
					// initLocation yields one position per start.
					locationClient.stopLocation();
					SystemUtil.out("定位成功-地址-"+location.getAddress());
				}
				else
				{
					SystemUtil.out("定位失败-");
				}

			}
		}
	}



	private Handler handler;
	private ProgressDialog progDialog=null;    //提交进度条
	private boolean isExitApp=false;  //不在屏幕上显示时
	private boolean isPauseApp=false;  //不在屏幕上显示时
}
