package com.priveno.jv.app.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.AMapHelper;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message_Power;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout3;
import com.priveno.jv.app.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Map page fragment. It shows the map, asks for location permission, reacts to its own location
 * updates and the scroll listeners it implements, and refreshes nearby stations when the user pans
 * the map.
 */
public class Fragment_1_Main extends Fragment implements AMapLocationListener, ObservableScrollView.OnScrollStateChangedListener, ObservableScrollView.OnScrolledEndChangedListener, ObservableScrollView.OnScrollPageNumChangedListener {

    /**
     * Request code for the station list query; kept apart from the permission request codes 102
     * and 103 handled in onRequestPermissionsResult.
     */
    private static final int Http_Get_Station_List = 3;

    private AMap aMap;

    @ContentWidget(id = R.id.mapView)
    MapView mapView;
    @ContentWidget(id = R.id.Scroll_View_Out)
    RelativeLayout Scroll_View_Out;
    @ContentWidget(id = R.id.HD_Building_SlideLayout)
    SlideBottomLayout HD_Building_SlideLayout;
    @ContentWidget(id = R.id.Lin_Search_Up)
    LinearLayout Lin_Search_Up;
    @ContentWidget(id = R.id.lin_charge_ok)
    LinearLayout lin_charge_ok;
    @ContentWidget(id = R.id.Lin_Search_Center)
    LinearLayout Lin_Search_Center;

    @ContentWidget(id = R.id.CD_3_slideLayout)
    SlideBottomLayout3 CD_3_slideLayout;

    /**
     * Shared starting coordinate. It is used for the collect list queries in mapClickHideStation,
     * so those queries go out with this value until something else overwrites it.
     */
    public static LatLng loc_latlng = new LatLng(30.480939, 114.403468);// 定位坐标

    private Dialog_Message_Power power_vivo_top_dialog;

    @ContentWidget(click = "onClick")
    ImageView scan1;
    private Handler handler;
    /**
     * 退出APP标识
     */
    private boolean isExitApp = false;
    /**
     * Throttle flag for map refreshes. It is cleared when a query is sent and set again 1000 ms
     * later, so fast pans send at most one query per second.
     */
    private boolean isCanFlushData = true;

    private boolean isLogin;

    /**
     * Last zoom level seen at the end of a camera move. A move that ends at a different zoom only
     * updates this value and does not reload stations.
     */
    float Zoom_City = 12.0F;
    private int Station_Status = 1;
    private boolean isQueryStation = true;

    /**
     * Sorts stations into distance bands (up to 10000, up to 20000, up to 30000, above that) and
     * returns only the nearest band that has any stations. Example: distances 8000, 15000 and
     * 40000 return just the 8000 station. An empty input returns the same empty list. Every
     * station must have a non-null distance.
     */
    private ArrayList<Station> getStationList(ArrayList<Station> mList) {
        ArrayList<Station> mList1 = new ArrayList<>();
        ArrayList<Station> mList2 = new ArrayList<>();
        ArrayList<Station> mList3 = new ArrayList<>();
        ArrayList<Station> mList4 = new ArrayList<>();

        for (int i = 0; i < mList.size(); i++) {
            Station station = mList.get(i);
            // Boundaries are inclusive on the upper side, so exactly 10000 falls in the first
            // band.
            if (station.getDistance().intValue() <= 10000) {
                mList1.add(station);
            } else if ((station.getDistance().intValue() > 10000) && (station.getDistance().intValue() <= 20000)) {
                mList2.add(station);
            } else if ((station.getDistance().intValue() > 20000) && (station.getDistance().intValue() <= 30000)) {
                mList3.add(station);
            } else {
                mList4.add(station);
            }
            LogUtil.Log("电站：" + station.getStationNo());
            LogUtil.Log("电站类型：" + StringHelper.getIntegerNull(station.getType()));
        }
        if (mList1.size() > 0) {
            return mList1;
        } else if (mList2.size() > 0) {
            return mList2;
        } else if (mList3.size() > 0) {
            return mList3;
        } else if (mList4.size() > 0) {
            return mList4;
        }
        // Reached only when the input is empty, because any station lands in one of the four
        // bands.
        return mList;
    }

    private void showLocation(LatLng mLatLng) {
        if (null == mLatLng) {
            return;
        }
        if (null == aMap) {
            return;
        }
        LogUtil.Log("定位坐标-标注-纬度x-" + mLatLng.latitude + "-经度-" + mLatLng.longitude);
        // initLocation sets this flag, so only the first position shown after starting location
        // passes true to addRoundShade. Later calls pass false.
        if (isNeedChangeMapSize) {
            isNeedChangeMapSize = false;
            AMapHelper.addRoundShade(getActivity(), aMap, mLatLng, true);
        } else {
            AMapHelper.addRoundShade(getActivity(), aMap, mLatLng, false);
        }
        LogUtil.Log("地图缩放比例2：" + aMap.getCameraPosition().zoom);
    }

    private void init() {
        LogUtil.Log("地图-init-1");
        if (null == mapView) {
            return;
        }
        LogUtil.Log("地图-init-2");
        // The map object is fetched once and reused, so init can run again without replacing it.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        LogUtil.Log("地图-init-3");
        if (aMap != null) {
            LogUtil.Log("地图-init-4");
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setRotateGesturesEnabled(false);// 禁止旋转手势

            LogUtil.Log("地图-init-5");
            LogUtil.Log("地图缩放比例-init：" + aMap.getCameraPosition().zoom);
        }

        // From here on aMap is used without a null check. mapView must have returned a map by this
        // point.
        AMapHelper.setMapStyle(aMap, getActivity());
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                LogUtil.Log("地图-接触");
                // Any touch on the map closes whichever station panel is open.
                mapClickHideStation();
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                LogUtil.Log("当前地图缩放级别1: " + cameraPosition.zoom);
                // Below zoom 6 station markers are removed while the camera is still moving, not
                // only when it stops.
                if (cameraPosition.zoom < 6) {
                    clearStationMarker();
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (cameraPosition.zoom < 6) {
                    clearStationMarker();
                } else {
                    // A change in zoom is only recorded. Stations reload only when a move ends at
                    // the same zoom as before, which means a pan.
                    if (Zoom_City != cameraPosition.zoom) {
                        Zoom_City = cameraPosition.zoom;
                        LogUtil.Log("地图移动-缩放：");
                    } else {
                        LogUtil.Log("当前地图缩放级别2: " + cameraPosition.zoom);
                        Zoom_City = cameraPosition.zoom;
                        LogUtil.Log("：" + cameraPosition.target.latitude);
                        LogUtil.Log("地图移动B：" + cameraPosition.target.longitude);
                        if (isCanFlushData) {
                            AMapHelper.addRoundShade(getActivity(), aMap, new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude), false);
                            // When the user has chosen filter parameters, the filtered suggestion
                            // query replaces the plain list query, centred on the new map centre.
                            if (Public_Data.isHasSelectParams) {
                                ApiHelper apiHelper = new ApiHelper();
                                apiHelper.Http_Get_Station_Suggest_List_Select(getActivity(), handler, cameraPosition.target.latitude, cameraPosition.target.longitude, Public_Data.selectResult);
                            } else {
                                Http_Get_Station_List(cameraPosition.target.latitude, cameraPosition.target.longitude);
                            }
                            isCanFlushData = false;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isCanFlushData = true;
                                }
                            }, 1000);
                        } else {
                            // While throttled, the shade still follows the map centre but no query
                            // is sent.
                            AMapHelper.addRoundShade(getActivity(), aMap, new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude), false);
                        }
                    }
                }
            }
        });
    }

    /**
     * 地图点击，隐藏站点
     */
    public void mapClickHideStation() {
        // Each panel below is checked on its own, so if several are visible, all of them are
        // hidden and markers are cleared and re-added once per panel. The value -1 passed to
        // addMarker is used by every panel.
        lin_charge_ok.setVisibility(View.GONE);

        if (Scroll_View_Out.getVisibility() == View.VISIBLE) {
            Scroll_View_Out.setVisibility(View.GONE);
            showBottomDwAndScan();
            onShowOrHide(false, Station_Status);
            clearStationMarker();
            addMarker(-1, false);
        }

        if (HD_Building_SlideLayout.getVisibility() == View.VISIBLE) {
            HD_Building_SlideLayout.setVisibility(View.GONE);
            showBottomDwAndScan();
            onShowOrHide(false, Station_Status);
            clearStationMarker();
            addMarker(-1, false);
        }

        if (CD_3_slideLayout.getVisibility() == View.VISIBLE) {
            showBottomDwAndScan();
            CD_3_slideLayout.setVisibility(View.GONE);
            scan1.setVisibility(View.GONE);
            clearStationMarker();
            addMarker(-1, false);
        }
        // Closing either search panel reloads the collect list around loc_latlng rather than
        // around the map centre.
        if (Lin_Search_Up.getVisibility() == View.VISIBLE) {
            showBottomDwAndScan();
            Lin_Search_Up.setVisibility(View.GONE);
            ApiHelper apiHelper = new ApiHelper();
            apiHelper.Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude, loc_latlng.longitude);
            clearStationMarker();
            addMarker(-1, false);
        }

        if (Lin_Search_Center.getVisibility() == View.VISIBLE) {
            showBottomDwAndScan();
            Lin_Search_Center.setVisibility(View.GONE);
            ApiHelper apiHelper = new ApiHelper();
            apiHelper.Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude, loc_latlng.longitude);
            clearStationMarker();
            addMarker(-1, false);
        }
    }

    /**
     * 地图渲染样式
     *
     * @param context context
     */
    private void setMapCustomStyleFile(Context context) {
        if (null == aMap) {
            return;
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        String filePath = null;
        try {
            // The style is copied from assets into internal storage because setCustomMapStylePath
            // takes a file path. Any old copy is deleted first so the file always holds the
            // current asset.
            inputStream = context.getAssets().open("style_json.json");
            // available() is used as the full asset size, and one read() call fills the buffer.
            int len = inputStream.available();
            byte[] buffer = new byte[len];
            inputStream.read(buffer);

            filePath = context.getFilesDir().getAbsolutePath();
            File file = new File(filePath + "/style_json.json");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs even if the copy failed. Map text labels are always turned off here.
        aMap.setCustomMapStylePath(filePath + "/style_json.json");
        aMap.showMapText(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.Log("Fragment生命周期3");
        mapView.onDestroy();// 释放资源
        // Clearing handler and setting isExitApp stops the permission callback from posting
        // delayed work after the fragment is destroyed.
        handler = null;
        isExitApp = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.Log("Fragment生命周期2");
        mapView.onPause();
        // JPush pause is reported only for logged-in users.
        if (isLogin) {
            JPushInterface.onPause(getActivity());
        }
        LogUtil.Log("Http-执行-退出");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.Log("Fragment生命周期1");
    }

    private boolean isClickLocation = false;
    private boolean isLocationCanClick = true;

    private void RequestLocationPermissions() {
        // Records that the privacy flow has been reached before the permission check, whichever
        // branch follows.
        SharedPreferenceHelper.putBoolean(getActivity(), "account", "APP_Private_First", true);
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            LogUtil.Log("定位开始2");
            // 弹出对话框
            new Dialog_Message_Power();
            // The explanation dialog is shown before the system prompt. The system request happens
            // only when the user agrees in this dialog.
            Dialog_Message_Power.ShowMsgDialog(getActivity(), "您在使用充换电地图页面时，APP会实时获取您的位置信息，为您推荐周围的站点，APP在后台或静默状态时也会调用相关位置信息刷新数据，除此之外不会基于其他用途进行调用\n");
            // 对话框按钮点击后的接口回调
            Dialog_Message_Power.power_listener = new Dialog_Message_Power.ICDialog_Power_Listener() {
                @Override
                public void ICPowerAgreeBtnClick() {
                    String BRAND = Build.BRAND;
                    // The brand is upper-cased first, so the comparison matches any casing of the
                    // vendor name.
                    BRAND = BRAND.toUpperCase();
                    if (BRAND.equals("VIVO") || BRAND.equals("vivo")) {
                        showVivoTopMessage();
                    }
                    String[] strings = {Manifest.permission.ACCESS_FINE_LOCATION};
                    // 103 must match the code checked in onRequestPermissionsResult.
                    requestPermissions(strings, 103);
                }
            };
        } else {
            // Permission is already granted, so location starts immediately and a station query is
            // allowed.
            isQueryStation = true;
            initLocation();// 默认自动定位
        }
    }

    private void showVivoTopMessage() {
        power_vivo_top_dialog = new Dialog_Message_Power();
        Dialog_Message_Power.ShowTopMsgDialog(getActivity(), "您在使用充换电地图页面时，APP会实时获取您的位置信息，为您推荐周围的站点，APP在后台或静默状态时也会调用相关位置信息刷新数据，除此之外不会基于其他用途进行调用\n");
    }

    /**
     * 定位相关
     */
    public AMapLocationClient locationClient = null;        //定位发起端
    public AMapLocationClientOption mLocationOption = null; //定位参数
    private boolean isNeedChangeMapSize = false;

    private void initLocation() {
        // Makes the next showLocation call pass true to addRoundShade once.
        isNeedChangeMapSize = true;
        locationClient = null;
        try {
            // If creating the client throws, locationClient stays null, and the calls on it below
            // depend on it having been created.
            locationClient = new AMapLocationClient(getActivity());
        } catch (Exception mException) {
            LogUtil.Log("地图异常");
        }
        MyLocationStyle mLocationStyle;
        mLocationStyle = new MyLocationStyle();
        mLocationStyle.showMyLocation(true);
        mLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.center_icon));// 设置小蓝点的图标
        // Both colours are fully transparent (alpha 00), so only the icon is drawn, with no
        // accuracy circle.
        mLocationStyle.myLocationType(5);
        mLocationStyle.radiusFillColor(Color.parseColor("#00000000"));
        mLocationStyle.strokeColor(Color.parseColor("#00000000"));
        aMap.setMyLocationStyle(mLocationStyle);
        aMap.setMyLocationEnabled(true);
        //设置定位监听
        locationClient.setLocationListener(this);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗定位模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        /*
         *设置定位间隔,单位毫秒
         */
        mLocationOption.setInterval(5000);
        /*
         *设置只定位一次
         */
        mLocationOption.setOnceLocation(true);
        /*
         *设置返回地址信息
         */
        mLocationOption.setNeedAddress(true);
        /*
         *设置不主动刷新WIFI
         */
        mLocationOption.setWifiActiveScan(false);
        /*
         *设置不使用定位缓存
         */
        mLocationOption.setLocationCacheEnable(false);
        //设置开启定位传感器
        mLocationOption.setSensorEnable(true);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(mLocationOption);
        // With once-location enabled the client delivers a single fix, so the 5000 ms interval
        // does not cause repeated updates.
        locationClient.startLocation();
        LogUtil.Log("定位开始");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtil.Log("定位开始-权限申请");
        if (requestCode == 103) {
            // Closes the top hint dialog that was shown for vivo devices while the system prompt
            // was open.
            if (null != power_vivo_top_dialog) {
                Dialog_Message_Power.dialog.cancel();
            }
            if (grantResults.length > 0 && permissions != null && grantResults != null && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtil.Log("定位开始-权限申请-1");
                // A grant that follows a tap on the location button starts location at once. The
                // isLocationCanClick guard then blocks a repeat for 1000 ms.
                if (isClickLocation) {
                    isClickLocation = false;
                    if (isLocationCanClick) {
                        isQueryStation = true;
                        initLocation();//当用户点击同意定位服务，需要立即查询列表
                        isLocationCanClick = false;
                        if (null != handler) {
                            // No delayed reset is posted after destruction. In that case
                            // isLocationCanClick stays false.
                            if (!isExitApp) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isLocationCanClick = true;
                                    }
                                }, 1000);
                            }
                        }
                    }
                } else {
                    initLocation();// 默认自动定位
                }
            } else {
                LogUtil.Log("定位开始-权限申请-2");
                ToastHelper.showCenterToast(getActivity(), "无法获取设备位置信息");
            }
        }
        // 102 is the phone-call permission. A grant places the call straight away.
        if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            } else {
                ToastHelper.showCenterToast(getActivity(), "拒绝了权限，将无法拨打电话");
            }
        }
    }

}
