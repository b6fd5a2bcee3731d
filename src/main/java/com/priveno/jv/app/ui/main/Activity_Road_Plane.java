/*
 * Shows a map with a route from the device's position to a station held in Public_Data, and hands
 * navigation off to an external map app. onCreate binds the annotated views, sets up the map and
 * its style, then starts a single AMap location fix if fine-location permission is already
 * granted. A successful fix stores the position, asks AMapHelper for a route, frames the camera
 * and drops two markers. The confirm button opens a bottom dialog that launches a map app by URI
 * or falls back to a browser page. A second, Tencent-based location path repeats the success
 * handling with its own listener.
 */
package com.priveno.jv.app.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Map_Car_InfoWindow;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.AMapHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.util.ValidateHelper;
import com.priveno.jv.app.util.LogUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_road_plane)
public class Activity_Road_Plane extends BaseActivity {

    @ContentWidget(id = R.id.mapView)
    MapView mapView;
    /**
     * Taken from mapView in init; the click handler, marker and camera methods and onDestroy all
     * use it after that.
     */
    private AMap aMap;

    /**
     * click = "onClick" sends taps on this view to onClick(View), which switches on the view id.
     */
    @ContentWidget(click = "onClick")
    ImageView back;

    @ContentWidget(click = "onClick")
    ImageView location;

    @ContentWidget(click = "onClick")
    TextView ok;

    /**
     * Starts at fixed default coordinates and is replaced by each successful location fix; the
     * location button recenters on whatever it holds at tap time.
     */
    private LatLng loc_latlng = new LatLng(30.480939, 114.403468);

    /**
     * Receives the latest zoom from both camera callbacks set up in init.
     */
    float Zoom_City = 12;

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();
    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initMapView, because init reads mapView and returns early if it is still
        // null.
        AnnotationViewUtils.injectObject(this, this);
        // Runs before the map view is created in initMapView.
        AMapHelper.initPrivacy(this);
        initMapView(savedInstanceState);
        // Applies a style again through AMapHelper, after init has already applied the asset-based
        // style via the local setMapStyle.
        AMapHelper.setMapStyle(aMap,this);
        // Only checks permission; no prompt is shown here, so without a prior grant the map stays
        // at its default camera and no markers appear.
        RequestPermissions();
    }

    private void initMapView(Bundle savedInstanceState){
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);
        init();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.back:
                finish();
                break;
            // 当前位置
            case R.id.location:
                // changeLatLng recenters without altering the current zoom level.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(loc_latlng));
                break;
            // 确定选择地图
            case R.id.ok:
                Select_Map_Way();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only if initLocation ran and its constructor succeeded; nulling it
        // keeps later code from touching a destroyed client.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        // Removes markers and overlays before the map view itself is destroyed.
        aMap.clear();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }

    /**
     * 地图初始化
     */
    private void init() {
        LogUtil.Log("地图-init-1");
        // If injection left mapView unbound, the method returns before any map setup or listener
        // registration.
        if (mapView == null) {
            return;
        }
        LogUtil.Log("地图-init-2");
        // Keeps an existing map instance if init is called again.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        LogUtil.Log("地图-init-3");
        if (aMap != null) {
            LogUtil.Log("地图-init-4");
            //设置缩放按钮是否显示
            aMap.getUiSettings().setZoomControlsEnabled(false);
            //设置地图是否可以手动旋转
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            LogUtil.Log("地图-init-5");
            LogUtil.Log("地图缩放比例-init："+aMap.getCameraPosition().zoom);
            // Marker info windows are rendered by Adapter_Map_Car_InfoWindow.
            aMap.setInfoWindowAdapter(new Adapter_Map_Car_InfoWindow(this));
        }
        //记录地图缩放级别
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            //onCameraChange 在镜头当前移动期间反复调用。
            public void onCameraChange(CameraPosition arg0) {
                LogUtil.Log("当前地图缩放级别1: " + arg0.zoom);
                Zoom_City = arg0.zoom;
                LatLng target = loc_latlng;

            }

            //onCameraChangeFinish 在镜头移动结束后调用。
            @Override
            public void onCameraChangeFinish(CameraPosition arg0) {
                LogUtil.Log("当前地图缩放级别2: " + arg0.zoom);
                Zoom_City = arg0.zoom;
                LatLng target = loc_latlng;

            }
        });
        // Called after the listener is set, so styling follows the UI settings and adapter.
        setMapStyle(aMap,this);
    }

    /**
     * Opens both style assets and reads them into byte arrays, printing any IOException rather
     * than throwing, then closes whichever streams were opened. The style options are then built
     * from the same asset file names, so the style is enabled even if reading failed.
     */
    public static void setMapStyle(AMap aMap, Context mContext) {
        InputStream styleExtraStream = null;
        InputStream inputStream = null;
        try {
            inputStream = mContext.getAssets().open("style.data");
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);

            styleExtraStream = mContext.getAssets().open("style_extra.data");
            byte[] bExtra = new byte[styleExtraStream.available()];
            styleExtraStream.read(bExtra);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (styleExtraStream != null) {
                    styleExtraStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The options refer to the style files by asset path rather than by the bytes read above.
        CustomMapStyleOptions options = new CustomMapStyleOptions();
        options.setEnable(true);
        options.setStyleDataPath("style.data");
        options.setStyleExtraPath("style_extra.data");
        aMap.setCustomMapStyle(options);
    }

    //仅在已授予定位权限时开启定位
    private void RequestPermissions() {
        LogUtil.Log("定位开始1");
        //初始化定位并设置监听者
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initLocation();
        }
    }

    /**
     * 初始化定位参数并开启定位
     */
    private void initLocation() {
        //初始化client
        locationClient = null;
        // If the client constructor throws, the method returns with locationClient null, so no fix
        // arrives and onDestroy skips client cleanup.
        try {
            locationClient = new AMapLocationClient(this.getApplicationContext());
        } catch (Exception e) {
            return;
        }
        //设置定位回调监听
        locationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(5000);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(mLocationOption);
        //启动定位
        locationClient.startLocation();
        // With setOnceLocation(true) the client reports a single result to MyAMapLocationListener,
        // which stops the client afterwards.
        LogUtil.Log("定位开始");
    }

    /**
     * 初次进入地图-定位
     */
    private class MyAMapLocationListener implements AMapLocationListener {
        /**
         * Error code 0 means a valid fix; any other code just stops the client. A null result is
         * ignored and leaves the client running.
         */
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析aMapLocation获取相应内容。
                    initLocationSuccess(aMapLocation);
                    // Stops after the success handling, so markers and the route are added once
                    // per fix.
                    locationClient.stopLocation();
                } else {
                    locationClient.stopLocation();
                }
            }
        }
    }

    /**
     * 定位成功 定位到地点周边
     */
    private void initLocationSuccess(AMapLocation aMapLocation) {
        LogUtil.Log("定位成功 -> 导航页面：" + aMapLocation.getLatitude());
        LogUtil.Log("定位成功 -> 导航页面：" + aMapLocation.getLongitude());
        // Updating loc_latlng here makes the location button recenter on the real position instead
        // of the default.
        loc_latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        // 规划从当前位置到站点的路线
        AMapHelper.searchRouteResult(this, aMap,
                new LatLonPoint(loc_latlng.latitude, loc_latlng.longitude),
                new LatLonPoint(Public_Data.latLng_station.latitude, Public_Data.latLng_station.longitude));
        // The bounds cover the current position, the station and every point of
        // Public_Data.driverPath when it is set, so the camera can fit the whole route.
        List<LatLng> pointList = new ArrayList<>();
        pointList.add(loc_latlng);
        pointList.add(Public_Data.latLng_station);

        // 缩放地图，使所有Marker都在屏幕上
        if (Public_Data.driverPath != null) {
            pointList.addAll(Public_Data.driverPath);
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng pointItem : pointList) {
            builder = builder.include(pointItem);
        }
        // The station-to-device distance picks the framing. For example, 500 gives the bounds fit
        // below; 80 gives zoom 20 centred on the midpoint.
        float distances_Nav = StringHelper.getDistances_Nav(Public_Data.latLng_station.latitude, Public_Data.latLng_station.longitude, loc_latlng);
        // 将所有坐标点放入屏幕可视区域格式化
        if (distances_Nav >= 150) {
            aMap.animateCamera(CameraUpdateFactory
                    .newLatLngBounds(builder
                            .build(), 140));
        }
        // Markers are added with fresh MarkerOptions on each call, so repeated fixes would stack
        // duplicate markers.
        showLocation(loc_latlng);
        showLocation_Station(Public_Data.latLng_station);
        LogUtil.Log("地图距离：" + distances_Nav);
        if (distances_Nav < 150) {
            // zoomTo runs first; the following changeLatLng keeps that zoom. With the station at
            // (30.48, 114.40) and the device at (30.50, 114.42), the centre becomes (30.49,
            // 114.41).
            aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(
                    (Public_Data.latLng_station.latitude + loc_latlng.latitude) / 2,
                    (Public_Data.latLng_station.longitude + loc_latlng.longitude) / 2)));
        }


    }


    /**
     * 显示当前定位图标
     */
    private void showLocation(LatLng latlng) {
        // Returns quietly when the map was never obtained, leaving the marker unplaced.
        if (aMap == null) {
            return;
        }
        LogUtil.Log("定位坐标-标注-纬度x-" + latlng.latitude + "-经度-" + latlng.longitude);
        Bitmap markerdrawable = null;
        // The device marker uses the m1 drawable; the station marker below uses k1.
        markerdrawable = BitmapFactory.decodeResource(getResources(), R.mipmap.m1);
        MarkerOptions markerOption = new MarkerOptions()
                .position(latlng)
                .icon(BitmapDescriptorFactory.fromBitmap(markerdrawable))
                .draggable(true).period(10);
        //添加marker
        aMap.addMarker(markerOption);
        LogUtil.Log("地图缩放比例2：" + aMap.getCameraPosition().zoom);
    }

    /**
     * 显示站点图标
     */
    private void showLocation_Station(LatLng latlng) {
        // Same guard as showLocation; only the icon differs.
        if (aMap == null) {
            return;
        }
        LogUtil.Log("定位坐标-标注-纬度x-" + latlng.latitude + "-经度-" + latlng.longitude);
        Bitmap markerdrawable = null;
        markerdrawable = BitmapFactory.decodeResource(getResources(), R.mipmap.k1);
        MarkerOptions markerOption = new MarkerOptions()
                .position(latlng)
                .icon(BitmapDescriptorFactory.fromBitmap(markerdrawable))
                .draggable(true).period(10);
        //添加marker
        aMap.addMarker(markerOption);
        LogUtil.Log("地图缩放比例2：" + aMap.getCameraPosition().zoom);
    }

    /**
     * 选择导航app
     */
    private void Select_Map_Way() {
        // These flags decide both the dialog labels and whether a tap launches the app or opens a
        // web page.
        final boolean isHasGaoDe = ValidateHelper.appIsInstalled(this, "com.autonavi.minimap");
        final boolean isHasTen = ValidateHelper.appIsInstalled(this, "com.tencent.map");
        //创建对话框
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //添加视图
        View contentView = View.inflate(this, R.layout.dialog_select_map, null);
        LinearLayout gao = (LinearLayout) contentView.findViewById(R.id.gao);
        LinearLayout ten = (LinearLayout) contentView.findViewById(R.id.ten);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        TextView tv_gao = (TextView) contentView.findViewById(R.id.tv_gao);
        TextView tv_ten = (TextView) contentView.findViewById(R.id.tv_ten);
        // Only the text label of the Tencent option is hidden; its listener is still registered
        // below.
        tv_ten.setVisibility(View.GONE);//暂只开放高德
        TypefaceHelper.setTypefaceBolder(this, tv_gao);
        TypefaceHelper.setTypefaceBolder(this, tv_ten);
        // An "(安装)" suffix is added when the app is missing, and tapping then opens the web page
        // instead.
        tv_gao.setText(isHasGaoDe?  "高德地图" : "高德地图(安装)");
        tv_ten.setText(isHasTen?  "腾讯地图" : "腾讯地图(安装)");
        gao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Intent.getIntent parses the navigation URI built from the station's coordinates;
                // a URISyntaxException falls back to the web page.
                if (isHasGaoDe) {
                    try {
                        Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=&poiname=&lat=" + Public_Data.latLng_station.latitude + "&lon=" + Public_Data.latLng_station.longitude + "&dev=0");
                        startActivity(intent); //启动调用
                    } catch (URISyntaxException e) {
                        LogUtil.Log("goError");
                        sendToWeb("https://mobile.amap.com");
                    }
                } else {
                    sendToWeb("https://mobile.amap.com");
                }

                // Reached on every branch, so the dialog closes whether the app or the browser was
                // launched.
                dialog.dismiss();
            }
        });
        ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHasTen) {
                    // 打开腾讯地图
                    try {
                        // The intent carries only a data URI. If no activity handles it,
                        // startActivity throws, and the catch opens the web page instead.
                        Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&to=&tocoord=" + Public_Data.latLng_station.latitude + "," + Public_Data.latLng_station.longitude + "&referer=test");
                        Intent intent = new Intent();
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        sendToWeb("https://map.wap.qq.com/online/h5_activity_470/index.html?key=pcmap&referer=pcmap&channel=1600000147");
                    }
                } else {
                    sendToWeb("https://map.wap.qq.com/online/h5_activity_470/index.html?key=pcmap&referer=pcmap&channel=1600000147");
                }

                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        // Back dismisses the dialog, but touches outside it do not.
        dialog.setCanceledOnTouchOutside(false);
        // 获取window对象 设置dialog的位置在底部
        dialog.show();
        // Window attributes are changed after show(), once the dialog's window exists.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 获取屏幕尺寸
        Display d = getWindowManager().getDefaultDisplay();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Width is the display width minus ScreenSizeUtil.dip2px(18). If that returns 54 on a
        // 1080-px display, the dialog is 1026 px wide.
        p.width = d.getWidth()- ScreenSizeUtil.dip2px(this,18);
        dialogWindow.setAttributes(p);
    }

    /**
     * 跳转到浏览器加载地址
     *
     * @param loadUrl 加载的地址
     */
    private void sendToWeb(String loadUrl) {
        Intent intent = new Intent();
        // ACTION_VIEW with an https URI lets the system choose a browser to open it.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(loadUrl);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Assigned in startLocationByTencent and used inside its listener to remove updates.
     */
    public TencentLocationManager mLocationManager;

    /**
     * 腾讯定位开启定位
     */
    private void startLocationByTencent() {
        TencentLocationRequest request = TencentLocationRequest.create()
                .setInterval(3000)
                .setAllowGPS(true)
                .setQQ("10001")
                .setRequestLevel(3);
        mLocationManager = TencentLocationManager.getInstance(this);
        TencentLocationListener listener = new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                // 腾讯定位定位成功回调
                // 如果error为0，则说明定位成功
                if (i == 0) {
                    // Updates are removed after the first callback whatever its outcome, so the
                    // request yields at most one handled result.
                    initLocationSuccess_Tencent(tencentLocation);
                    // 定位成功后停止定位
                    mLocationManager.removeUpdates(null);
                } else {
                    LogUtil.Log("定位失败: " + s);
                    mLocationManager.removeUpdates(null);// 定位失败时也终止定位
                }
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
                // 定位状态被变更回调
            }
        };
        // getMainLooper() delivers callbacks on the main thread, where the map and markers are
        // changed.
        mLocationManager.requestLocationUpdates(request, listener, getMainLooper());
    }

    /**
     * Mirrors initLocationSuccess but skips the distance check and always animates to the bounds
     * of all points.
     */
    private void initLocationSuccess_Tencent(TencentLocation tencentLocation) {
        LogUtil.Log("定位成功 -> 导航页面：" + tencentLocation.getLatitude());
        LogUtil.Log("定位成功 -> 导航页面：" + tencentLocation.getLongitude());
        loc_latlng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
        // 规划从当前位置到站点的路线
        AMapHelper.searchRouteResult(this, aMap,
                new LatLonPoint(loc_latlng.latitude, loc_latlng.longitude),
                new LatLonPoint(Public_Data.latLng_station.latitude, Public_Data.latLng_station.longitude));
        List<LatLng> pointList = new ArrayList<>();
        pointList.add(loc_latlng);
        pointList.add(Public_Data.latLng_station);

        // 缩放地图，使所有Marker都在屏幕上
        if (Public_Data.driverPath != null) {
            pointList.addAll(Public_Data.driverPath);
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng pointItem : pointList) {
            builder = builder.include(pointItem);
        }

        // 将所有坐标点放入屏幕可视区域格式化
        aMap.animateCamera(CameraUpdateFactory
                .newLatLngBounds(builder
                        .build(), 140));
        showLocation(loc_latlng);
        showLocation_Station(Public_Data.latLng_station);
    }

}
