/*
 * Shows a driving route on an AMap map from the device's position to the station point in
 * Public_Data, and hands navigation off to an external map app. onCreate injects the views, runs
 * AMapHelper.initPrivacy, sets up the map, and then checks the fine-location permission. Once the
 * permission is granted, initLocation starts an AMap location client. The client's listener passes
 * an error-free fix to initLocationSuccess, which stores the fix in loc_latlng, requests a route,
 * fits the camera and adds two markers; the client is stopped after any non-null result. The ok
 * button opens a bottom dialog offering two map apps, with a web page as fallback.
 */
package com.priveno.jv.app.ui.main_sliding;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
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
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.util.ValidateHelper;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 *道路规划页面
 *
 */

@ContentView(R.layout.activity_road_plane)
public class Activity_Road_Plane extends BaseActivity {

    /**
     * Filled by AnnotationViewUtils.injectObject in onCreate. The ids back, ok and location are
     * the cases that onClick switches on.
     */
    @ContentWidget(click = "onClick") ImageView location, back;
    @ContentWidget(click = "onClick") TextView ok;
    /**
     * Must receive the activity's onCreate and onDestroy calls, as initMapView and onDestroy do.
     */
    @ContentWidget(id = R.id.mapView) MapView mapView;

    /**
     * Start point for the route and target of the location button. Until a fix replaces it in
     * initLocationSuccess, the location button centres the map on this initial value.
     */
    private LatLng loc_latlng = new LatLng(30.480939, 114.403468);

    /**
     * Taken from mapView in init, before any location callback or click can use it.
     */
    private AMap aMap;
    /**
     * Starts at 12 and is then overwritten with the camera zoom on every camera change and when a
     * change finishes.
     */
    float Zoom_City = 12.0f;
    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * The order matters: views must be injected before mapView is touched, and privacy setup runs
     * before any map or location client is created. The map exists before permission handling can
     * lead to initLocation and then to a fix that draws on aMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnnotationViewUtils.injectObject(this, this);
        AMapHelper.initPrivacy(this);
        initMapView(savedInstanceState);
        RequestPermissions ();
    }

    // 初始化地图
    private void initMapView(Bundle savedInstanceState) {
        // Passes the saved state to the MapView before init calls getMap, so the map is built
        // before it is configured.
        mapView.onCreate(savedInstanceState);
        init();
    }

    /**
     * 按钮单击事件
     */
    public void onClick(View view) {
        // The location case uses changeLatLng, which moves the centre to loc_latlng and keeps the
        // current zoom.
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.ok:
                Select_Map_Way();
                break;
            case R.id.location:
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(loc_latlng));
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Lets the MapView free its map resources along with the activity.
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 是否具有定位权限
     */
    private void RequestPermissions () {
        // Request code 1 must match the check in onRequestPermissionsResult. If the permission is
        // already held, location starts at once; otherwise it starts only from that callback.
        SystemUtil.out("定位开始1");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            initLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so only grantResults[0] matters. An empty result (the
        // request was cancelled) or a denial leaves location unstarted, so the map keeps
        // loc_latlng's initial value and draws no route.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initLocation();
        }
    }

    /**
     * 初始化地图
     */
    private void init() {
        // Fetches the map only if aMap is still null, so a second call reuses the same map. It
        // then turns off zoom buttons and rotation and installs the custom info window adapter.
        SystemUtil.out("地图-init-1");
        if (mapView != null) {
            SystemUtil.out("地图-init-2");
            if (aMap == null) {
                aMap = mapView.getMap();
            }
            SystemUtil.out("地图-init-3");
            if (aMap != null) {
                SystemUtil.out("地图-init-4");
                //选择是指否显示缩放按钮
                aMap.getUiSettings().setZoomControlsEnabled(false);
                aMap.getUiSettings().setRotateGesturesEnabled(false);
                SystemUtil.out("地图-init-5");

                SystemUtil.out("地图缩放比例-init：" + aMap.getCameraPosition().zoom);

                //自定义InfoWindow 信息窗
                aMap.setInfoWindowAdapter(new Adapter_Map_Car_InfoWindow(this));
            }
            // Both callbacks copy the camera zoom into Zoom_City: the first during movement, the
            // second once the movement ends.
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    System.out.println("当前地图缩放级别1: " + cameraPosition.zoom);
                    Zoom_City = cameraPosition.zoom;
                    if (loc_latlng != null) {
                    }
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    System.out.println("当前地图缩放级别2: " + cameraPosition.zoom);
                    Zoom_City = cameraPosition.zoom;
                    if (loc_latlng != null) {
                    }
                }
            });
        }
    }

    /**
     * 初始化定位设置
     */
    private void initLocation() {
        //初始化定位
        locationClient = null;

        // If the client constructor throws, the method returns silently. locationClient stays null
        // and no fix will arrive.
        try{
            locationClient = new AMapLocationClient(getApplicationContext());
        }catch (Exception e){
            return;
        }

        //设置定位回调监听
        locationClient.setLocationListener(mLocationListener);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果：
        //该方法默认为false。
        mLocationOption.setOnceLocation( false );
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端设置LocationManagerOption！
        locationClient.setLocationOption(mLocationOption);
        //启动定位！
        locationClient.startLocation();
        // The options request high-accuracy, continuous updates with an address, refuse mock
        // positions and disable the cache, so each result is freshly measured. The listener still
        // stops the client after its first non-null result, so in effect one fix is used.
        SystemUtil.out("定位开始");
    }

    /**
     * 定位成功后
     *
     */
    private void initLocationSuccess(AMapLocation aMapLocation) {
        // The fix is copied into loc_latlng before the route search, so the location button later
        // recentres on the real position.
        SystemUtil.out("定位成功 -> 导航页面：" + aMapLocation.getLatitude());
        SystemUtil.out("定位成功 -> 导航页面：" + aMapLocation.getLongitude());
        loc_latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

        // 起始结束坐标点
        AMapHelper.searchRouteResult(Activity_Road_Plane.this, aMap, new LatLonPoint(loc_latlng.latitude, loc_latlng.longitude), new LatLonPoint(Public_Data.latLng_station.latitude, Public_Data.latLng_station.longitude));

        //放缩地图到合适的级别
        List<LatLng> latLngs = new ArrayList<>();
        // The camera bounds cover the current point, the station and, when Public_Data.driverPath
        // is non-null, every point on that path. For example, a fix at (30.50, 114.40) and a
        // station at (30.45, 114.45) give bounds from latitude 30.45 to 30.50 and longitude 114.40
        // to 114.45.
        latLngs.add(loc_latlng);
        latLngs.add(Public_Data.latLng_station);
        if(Public_Data.driverPath!=null) {
            latLngs.addAll(Public_Data.driverPath);
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : latLngs) {
            builder = builder.include(p);
        }
        // The 140 is the pixel padding newLatLngBounds keeps between the bounds and the map edges,
        // so markers near the edge stay visible.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 140));

        //标记出当前点
        showLocation(loc_latlng);
        //标记终点
        showLocation_Station(Public_Data.latLng_station);
    }

    /**
     * 标注-定位点
     */
    private void showLocation(LatLng ll) {
        // Each call adds a new marker and never removes older ones. The markers are draggable and
        // use the fj_dw icon; the station marker uses gh_dw instead.
        if (aMap != null) {
            SystemUtil.out("定位坐标-标注-纬度x-" + ll.latitude + "-经度-" + ll.longitude);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.fj_dw);
            MarkerOptions markerOption = new MarkerOptions().position(ll).icon(BitmapDescriptorFactory.fromBitmap(bitmap)).draggable(true).period(10);
            aMap.addMarker(markerOption);
            SystemUtil.out("地图缩放比例2：" + aMap.getCameraPosition().zoom);
        }
    }

    /**
     * 标注-定位点-终点
     */
    private void showLocation_Station(LatLng ll) {
        // Same steps as showLocation, but with the gh_dw icon for the station end point.
        if (aMap != null) {
            SystemUtil.out("定位坐标-标注-纬度x-" + ll.latitude + "-经度-" + ll.longitude);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.gh_dw);
            MarkerOptions markerOption = new MarkerOptions().position(ll).icon(BitmapDescriptorFactory.fromBitmap(bitmap)).draggable(true).period(10);
            aMap.addMarker(markerOption);
            SystemUtil.out("地图缩放比例2：" + aMap.getCameraPosition().zoom);
        }
    }

    /**
     * 定位监听
     */
    private class MyAMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null result is ignored and does not stop the client. Any non-null result stops it,
            // whether or not the error code is 0.
            if (aMapLocation != null) {
                //aMapLocation.getErrorCode();可在其中解析amapLocation获取相应内容。
                if (aMapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    initLocationSuccess(aMapLocation);
                    // Stopping after the first good fix means the route and both markers are drawn
                    // once per location start.
                    locationClient.stopLocation();
                } else {
                    //失败
                    locationClient.stopLocation();
                }
            }
        }
    }

    /**
     * 选择地图
     */
    private void Select_Map_Way(){
        // The package names decide the labels below: an app that is missing gets its label marked
        // as not installed. Tapping its row then opens a web page instead of the app.
        final boolean isHasGaoDe = ValidateHelper.appIsInstalled(Activity_Road_Plane.this, "com.autonavi.minimap");
        final boolean isHasTen = ValidateHelper.appIsInstalled(Activity_Road_Plane.this, "com.tencent.map");

        Dialog dialog = new Dialog(Activity_Road_Plane.this, R.style.ActionSheetDialogStyle);
        View view = View.inflate(Activity_Road_Plane.this, R.layout.dialog_select_map, null);
        LinearLayout gao = (LinearLayout)view.findViewById(R.id.gao);
        LinearLayout ten = (LinearLayout)view.findViewById(R.id.ten);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);

        TextView tv_gao = (TextView)view.findViewById(R.id.tv_gao);
        TextView tv_ten = (TextView)view.findViewById(R.id.tv_ten);

        TypefaceHelper.setTypefaceBolder(tv_gao);
        TypefaceHelper.setTypefaceBolder(tv_ten);

        tv_gao.setText(isHasGaoDe?"高德地图":"高德地图(未安装)");
        tv_ten.setText(isHasTen?"腾讯地图":"腾讯地图(未安装)");

        gao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String end = "jv换电站";
                if(isHasGaoDe) {
                    try {
                        // Intent.getIntent parses the URI string into an intent for the AMap app,
                        // with the station's name and coordinates as the destination. A
                        // URISyntaxException sends the user to the web page instead.
                        Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=&poiname=" + end + "&lat=" + Public_Data.latLng_station.latitude + "&lon=" + Public_Data.latLng_station.longitude + "&dev=0");
                        startActivity(intent);
                    } catch (URISyntaxException e) {
                        SystemUtil.out("goError");
                        sendToWeb("https://webcdn.m.qq.com/webapp/homepage/index.html#/appDetail?apkName=com.autonavi.minimap&info=A60898130A3930D28F221615C11C8445");
                    }
                }else{
                    sendToWeb("https://webcdn.m.qq.com/webapp/homepage/index.html#/appDetail?apkName=com.autonavi.minimap&info=A60898130A3930D28F221615C11C8445");
                }
                // The dialog closes after every choice, including the web fallback.
                dialog.dismiss();
            }
        });
        ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String end = "jv换电站";

                if(isHasTen) {
                    try {
                        // The route plan URI carries the station's name and its latitude,longitude
                        // pair. Any exception from parsing or from startActivity sends the user to
                        // the web page instead.
                        Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&to="+end+"&tocoord="+Public_Data.latLng_station.latitude+","+Public_Data.latLng_station.longitude+"&referer=test");
                        Intent intent = new Intent();
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        sendToWeb("https://webcdn.m.qq.com/webapp/homepage/index.html#/appDetail?apkName=com.tencent.map&info=6C4F2081DB8B2FAB77135B76E744FF7B");
                    }
                }else{
                    sendToWeb("https://webcdn.m.qq.com/webapp/homepage/index.html#/appDetail?apkName=com.tencent.map&info=6C4F2081DB8B2FAB77135B76E744FF7B");
                }
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        // The window attributes are set after show(). The width is the display width minus 18dp
        // converted by ScreenSizeUtil; if that gives 54 px on a 1080 px display, the dialog is
        // 1026 px wide. It is anchored to the bottom centre.
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // The back key closes the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (display.getWidth() - ScreenSizeUtil.dip2px(Activity_Road_Plane.this,18)); //设置宽度
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * 填入连接，并打开
     */
    private void sendToWeb(String uri){
        // Opens the given URI with ACTION_VIEW, for example in a browser.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(uri);
        intent.setData(content_url);
        startActivity(intent);
    }




    /**
     * 开始定位
     */
    public TencentLocationManager mLocationManager;
    /**
     * An alternative location path using the Tencent SDK, with a 3-second interval and GPS
     * allowed. The listener runs on the main looper, so initLocationSuccess_Tencent can draw on
     * the map directly.
     */
    private void startLocationByTencent() {
        TencentLocationRequest request = TencentLocationRequest.create()
                .setInterval(3 * 1000) // 设置定位周期
                .setAllowGPS(true) // 设置是否允许使用GPS定位
                .setQQ("10001") // 设置定位时使用的QQ号码
                .setRequestLevel(3);
        mLocationManager = TencentLocationManager.getInstance(this);
        mLocationManager.requestLocationUpdates(request, new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                // Updates are removed after the first callback, whether it succeeded or failed.
                // Only error 0 leads to a route.
                if (error == 0) {
                    initLocationSuccess_Tencent(location);
                    // 定位成功
                    mLocationManager.removeUpdates(null);
                } else {
                    SystemUtil.out("定位失败: " + reason);
                    mLocationManager.removeUpdates(null);
                }
            }
            @Override
            public void onStatusUpdate(String s, int i, String s1) {

            }
        }, getMainLooper());
    }

    /**
     * 定位成功后
     *
     */
    private void initLocationSuccess_Tencent(TencentLocation aMapLocation) {
        // Repeats initLocationSuccess with a TencentLocation. Its latitude and longitude go into
        // the AMap LatLng unchanged, so the route, the camera bounds with 140 px padding and both
        // markers follow the same steps.
        SystemUtil.out("定位成功 -> 导航页面：" + aMapLocation.getLatitude());
        SystemUtil.out("定位成功 -> 导航页面：" + aMapLocation.getLongitude());
        loc_latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

        // 起始结束坐标点
        AMapHelper.searchRouteResult(Activity_Road_Plane.this, aMap, new LatLonPoint(loc_latlng.latitude, loc_latlng.longitude), new LatLonPoint(Public_Data.latLng_station.latitude, Public_Data.latLng_station.longitude));

        //放缩地图到合适的级别
        List<LatLng> latLngs = new ArrayList<>();
        latLngs.add(loc_latlng);
        latLngs.add(Public_Data.latLng_station);
        if(Public_Data.driverPath!=null) {
            latLngs.addAll(Public_Data.driverPath);
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : latLngs) {
            builder = builder.include(p);
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 140));

        //标记出当前点
        showLocation(loc_latlng);
        //标记终点
        showLocation_Station(Public_Data.latLng_station);
    }

}
