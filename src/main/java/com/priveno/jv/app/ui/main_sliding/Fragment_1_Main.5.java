/*
 * Shows an AMap map inside a fragment, finds the device position once, and loads station data
 * around it. init fetches the map, applies the style from the assets through setMapStyle, and
 * installs a touch listener and a camera listener. Location runs in this order:
 * RequestPermissions, then, if a prompt was needed, onRequestPermissionsResult, then initLocation,
 * then onLocationChanged, which handles the first fix with a nonzero latitude. Camera moves ask
 * for new station lists at most once per second, using isCanFlushData and handler. The static
 * loc_latlng is shared by every instance and is also read by the touch listener.
 */
package com.priveno.jv.app.ui.main_sliding;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.AMapHelper;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * ContentView names the layout for this fragment, and each ContentWidget field names a view id or
 * a click handler name for the view it holds.
 */
@ContentView(value = R.layout.activity_main)
public class Fragment_1_Main extends Fragment implements AMapLocationListener, ObservableScrollView.OnScrollStateChangedListener,
        ObservableScrollView.OnScrolledEndChangedListener,
        ObservableScrollView.OnScrollPageNumChangedListener {
    /**
     * Set true when the first fix with a nonzero latitude arrives, and read only when that same
     * fix also carries a nonzero error code.
     */
    private boolean isLocation=false;
    /**
     * Set true in onDestroy.
     */
    private boolean isExitApp =false;
    /**
     * Throttle flag for camera-driven refreshes: it is false for 1000 ms after each station list
     * request made by onCameraChangeFinish.
     */
    private boolean isCanFlushData= true;



    /**
     * Coordinate used until a fix replaces it in onLocationChanged; as a static field its value
     * persists across fragment instances.
     */
    public static LatLng loc_latlng = new LatLng(30.480939, 114.403468);

    //定位变量
    public AMapLocationClient locationClient = null;
    /**
     * Rebuilt on each initLocation call with high accuracy, a 2000 ms interval, address lookup on
     * and the location cache off.
     */
    public AMapLocationClientOption mLocationOption = null;



    /**
     * Taken from mapView once in init and kept; later init calls reuse it.
     */
    private AMap aMap;
    @ContentWidget(id = R.id.mapView)
    MapView mapView;


    /**
     * Target for the delayed throttle reset and the handler passed to ApiHelper; set to null in
     * onDestroy.
     */
    private Handler handler;

    /**
     * Both the zoom applied after a fix and the last zoom seen by onCameraChangeFinish, so a
     * finish with a changed zoom is treated as a zoom and one with the same zoom as a pan.
     */
    float Zoom_City = 17;



    private static final int Http_Get_Station_List = 3;


    /**
     * Makes the first showLocation call pass true to addRoundShade and every later call pass
     * false.
     */
    private boolean isFirstCircle = true;
    /**
     * Passed to onShowOrHide when a map touch hides Scroll_View_Out.
     */
    private int Station_Status = 1;


    /**
     * Gates the JPush pause in onPause and the collect list request after a fix.
     */
    private boolean isLogin;

    /**
     * This view and the two below it are the panels that a touch on the map hides.
     */
    @ContentWidget(id = R.id.CD_3_slideLayout)
    SlideBottomLayout3 CD_3_slideLayout;
    @ContentWidget(id = R.id.Scroll_View_Out)
    RelativeLayout Scroll_View_Out;
    @ContentWidget(id = R.id.Lin_Search_Up)
    LinearLayout Lin_Search_Up;

    @ContentWidget(click = "onClick")
    ImageView menu_dw1;

    @ContentWidget(click = "onClick")
    RelativeLayout scan1;



    /**
     * Does nothing when either the given point or aMap is null; otherwise it draws the shade at
     * the point, with the flag true only on the first call.
     */
    private void showLocation(LatLng loc_latlng) {
        if (loc_latlng != null && aMap != null) {
            SystemUtil.out("定位坐标-标注-纬度x-" + loc_latlng.latitude+"-经度-"+loc_latlng.longitude);
            if (isFirstCircle) {
                isFirstCircle = false;
                AMapHelper.addRoundShade(getActivity(), aMap, loc_latlng, true);//显示灰藍色圆圈
            } else {
                AMapHelper.addRoundShade(getActivity(), aMap, loc_latlng, false);//显示灰藍色圆圈
            }
            SystemUtil.out("地图缩放比例2："+aMap.getCameraPosition().zoom);
        }
    }

    /**
     * Must run after mapView has been bound; it turns off the zoom buttons and rotation gestures,
     * then applies the style and listeners.
     */
    private void init() {
        SystemUtil.out("地图-init-1");
        if (mapView != null) {
            SystemUtil.out("地图-init-2");
            if (aMap == null) {
                aMap = mapView.getMap();
            }
            SystemUtil.out("地图-init-3");
            if (aMap != null) {
                SystemUtil.out("地图-init-4");

                //去除缩放按钮
                aMap.getUiSettings().setZoomControlsEnabled(false);//去除缩放按钮

                aMap.getUiSettings().setRotateGesturesEnabled(false);//禁止手动旋转地图

                SystemUtil.out("地图-init-5");


                SystemUtil.out("地图缩放比例-init："+aMap.getCameraPosition().zoom);



            }

            // The style comes from the two asset files read by setMapStyle; setMapCustomStyleFile
            // is not called here.
            setMapStyle(aMap, getActivity());

            // Each visible panel is hidden on its own check, so one touch can hide several. For
            // example, with Scroll_View_Out and Lin_Search_Up both visible, both are hidden,
            // onShowOrHide(false, 1) runs, and one collect list request is sent for loc_latlng.
            aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
                                           @Override
                                           public void onTouch(MotionEvent event) {
                                               SystemUtil.out("地图-接触");
                                               if(Scroll_View_Out.getVisibility()== View.VISIBLE){
                                                   Scroll_View_Out.setVisibility(View.GONE);
                                                   menu_dw1.setVisibility(View.GONE);
                                                   onShowOrHide(false,Station_Status);
                                               }
                                               if(CD_3_slideLayout.getVisibility()== View.VISIBLE){
                                                   menu_dw1.setVisibility(View.GONE);
                                                   CD_3_slideLayout.setVisibility(View.GONE);
                                                   scan1.setVisibility(View.GONE);

                                               }
                                               if(Lin_Search_Up.getVisibility()== View.VISIBLE){

                                                   menu_dw1.setVisibility(View.GONE);
                                                   Lin_Search_Up.setVisibility(View.GONE);
                                                   new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude,loc_latlng.longitude);
                                               }
                                           }
                                       }

            );


            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                                               @Override
                                               public void onCameraChange(CameraPosition cameraPosition) {
                                                   System.out.println("当前地图缩放级别1: " + cameraPosition.zoom);
                                                   // Below zoom 6, clearStationMarker runs on every
                                                   // camera step during the gesture as well as at its
                                                   // end.
                                                   if(cameraPosition.zoom<6){
                                                       clearStationMarker();
                                                   }
                                               }

                                               @Override
                                               public void onCameraChangeFinish(CameraPosition cameraPosition) {


                                                   if(cameraPosition.zoom<6){
                                                       clearStationMarker();
                                                   }

                                                   else {
                                                       // Example: the user pinches from 17 to 15, so the
                                                       // finish sees 15 != 17, stores 15 and sends no
                                                       // request. A later pan at zoom 15 then sees 15 == 15
                                                       // and loads stations at the new camera target.
                                                       if(Zoom_City!=cameraPosition.zoom){
                                                           Zoom_City=cameraPosition.zoom;
                                                           SystemUtil.out("地图移动-缩放：");
                                                       }
                                                       else {

                                                           System.out.println("当前地图缩放级别2: " + cameraPosition.zoom);
                                                           Zoom_City=cameraPosition.zoom;
                                                           SystemUtil.out("：" + cameraPosition.target.latitude);
                                                           SystemUtil.out("地图移动B：" + cameraPosition.target.longitude);

                                                           // If two pans finish within 1000 ms, only the first
                                                           // one requests stations and draws the shade with
                                                           // true; the second one only redraws the shade with
                                                           // false.
                                                           if(isCanFlushData){
                                                               Http_Get_Station_List(cameraPosition.target.latitude,cameraPosition.target.longitude);
                                                               //重新画圈圈
                                                               AMapHelper.addRoundShade(getActivity(), aMap, new LatLng(cameraPosition.target.latitude,cameraPosition.target.longitude), true);//显示灰藍色圆圈


                                                               // 一秒内只刷新一次数据
                                                               isCanFlushData=false;
                                                               // The reset runs on handler's thread 1000 ms later
                                                               // and reopens the gate for the next pan.
                                                               handler.postDelayed(new Runnable() {
                                                                   @Override
                                                                   public void run() {
                                                                       isCanFlushData=true;
                                                                   }
                                                               },1000);
                                                           }
                                                           else {
                                                               //重新画圈圈
                                                               AMapHelper.addRoundShade(getActivity(), aMap, new LatLng(cameraPosition.target.latitude,cameraPosition.target.longitude), false);//显示灰藍色圆圈
                                                           }
                                                       }

                                                   }

                                               }
                                           }

            );



        }
    }

    /**
     * Copies the asset style_json.json into the app's internal files directory, points the map at
     * that copy, and hides map text; it does nothing while aMap is null.
     */
    private void setMapCustomStyleFile(Context context) {
        //定制自己的地图样式，若没有该调用则默认为系统样式
        if(aMap!=null){
            String styleName = "style_json.json";
            FileOutputStream outputStream = null;
            InputStream inputStream = null;
            String filePath = null;
            try {
                inputStream = context.getAssets().open(styleName);
                // The buffer is sized from available() and filled by a single read, so it holds
                // whatever that one call returns.
                byte[] b = new byte[inputStream.available()];
                inputStream.read(b);

                filePath = context.getFilesDir().getAbsolutePath();
                File file = new File(filePath + "/" + styleName);
                // Deleting first makes createNewFile start from an empty file, so the write
                // replaces any earlier copy instead of being added to it.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                outputStream = new FileOutputStream(file);
                outputStream.write(b);

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed here whether or not the copy succeeded; a failure to
                // close is printed only.
                try {
                    if (inputStream != null)
                        inputStream.close();
                    if (outputStream != null)
                        outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            aMap.setCustomMapStylePath(filePath + "/" + styleName);

            aMap.showMapText(false);
        }

    }

    /**
     * Reads the asset files style.data and style_extra.data into byte arrays and hands both to the
     * map as one CustomMapStyleOptions. If an asset cannot be opened or read, the exception is
     * printed, the buffer stays as it is, possibly null, and it is still passed on.
     */
    public static void setMapStyle(AMap aMap, Context context) {
        byte[] buffer = null;
        byte[] buffer_extra = null;
        InputStream is = null;
        InputStream is_extra = null;
        try {
            is = context.getAssets().open("style.data");
            // As in setMapCustomStyleFile, the length comes from available() and the buffer is
            // filled by one read call.
            int lenght = is.available();
            buffer = new byte[lenght];
            is.read(buffer);
            is_extra = context.getAssets().open("style_extra.data");
            int length_extra = is_extra.available();
            buffer_extra = new byte[length_extra];
            is_extra.read(buffer_extra);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
                if (is_extra != null)
                    is_extra.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
        customMapStyleOptions.setStyleData(buffer);
        customMapStyleOptions.setStyleExtraData(buffer_extra);
        aMap.setCustomMapStyle(customMapStyleOptions);
    }



    /**
     * Forwards destruction to mapView, drops the handler reference, and marks the fragment as
     * exited.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        mapView.onDestroy();

        handler=null;

        isExitApp =true;
    }

     /**
      * Forwards the pause to mapView; the JPush pause call is made only when isLogin is true.
      */
     @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
         if(isLogin){
             JPushInterface.onPause(getActivity());
         }
         SystemUtil.out("Http-执行-退出");
    }


    @Override
    public void onStart() {
        super.onStart();




    }





    /**
     * Stores APP_Private_First = true in the "account" preferences before any check. If fine
     * location has not been granted, it asks with request code 103, and the answer arrives in
     * onRequestPermissionsResult; otherwise it starts location at once.
     */
    private void RequestPermissions() {
        SharedPreferenceHelper.putBoolean(getActivity(), "account", "APP_Private_First", true);
        /*
         * 可以选择性的申请几个权限
         */
        int permission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            SystemUtil.out("定位开始2");
            String[] permiss = {Manifest.permission.ACCESS_FINE_LOCATION};
            //показать диалог с запросом всех требуемых разрешений
            requestPermissions(permiss, 103);
        } else {
            initLocation();
        }
    }


    /**
     * Each call creates a new client. If the constructor throws, the exception is logged and the
     * method returns with locationClient null, so no updates start.
     */
    private void initLocation() {
        locationClient = null;
        try {
            locationClient = new AMapLocationClient(getActivity());
        } catch (Exception ex) {
            SystemUtil.out("地图异常");
        }
        if (locationClient == null) {
            return;
        }
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setLocationCacheEnable(false);
        locationClient.setLocationOption(mLocationOption);
        // 设置定位参数
        // 启动定位
        locationClient.startLocation();

        SystemUtil.out("定位开始");
    }

    /**
     * Code 103 starts location on a grant, and code 102 calls callPhone on a grant; only the first
     * grant result is checked for either code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SystemUtil.out("定位开始-权限申请");
        if (requestCode == 103) {
            if (grantResults.length > 0
                    && permissions != null && grantResults != null
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SystemUtil.out("定位开始-权限申请-1");
                initLocation();
            } else {
                SystemUtil.out("定位开始-权限申请-2");
                ToastHelper.showToastShort(getActivity(), "不打开gps将无法使用定位权限");
            }
        }
        if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            } else {
                ToastHelper.showCenterToast(getActivity(), "拒绝了权限，将无法拨打电话");
            }
        }
    }

    /**
     * Ignores null callbacks and fixes whose latitude is exactly 0, and location keeps running at
     * 2000 ms until one passes. The first fix that passes stops updates, records the coordinate,
     * moves the camera, draws the shade and requests station data.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            SystemUtil.out("定位失败码-"+aMapLocation.getErrorCode());
            SystemUtil.out("定位成功");
            SystemUtil.out("定位成功-纬度-" + aMapLocation.getLatitude());
            SystemUtil.out("定位成功-经度-" + aMapLocation.getLongitude());


            if (aMapLocation.getLatitude() != 0) {


                isLocation=true;

                LatLng Loc_latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());


                // Stopping here keeps later fixes from moving the camera again after the user
                // pans.
                locationClient.stopLocation();


                SystemUtil.out("定位成功-地址-" + aMapLocation.getAddress());
                // Updates the static default, so the touch listener's collect list request uses
                // this fix from now on.
                loc_latlng=new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                Public_Data.Loc_PorvinceName =aMapLocation.getProvince();
                Public_Data.Loc_CityName=aMapLocation.getCity();

                // Saved as decimal strings in the "account" preferences under the keys loclatitude
                // and loclongtitud, for example "30.480939".
                SharedPreferenceHelper.putString(getActivity(),"account","loclatitude",""+loc_latlng.latitude);
                SharedPreferenceHelper.putString(getActivity(),"account","loclongtitud",""+loc_latlng.longitude);

                SystemUtil.out("保持经纬度-保存："+SharedPreferenceHelper.getString(getActivity(),"account","loclatitude"));

                // Centering and zooming are two separate camera updates; the zoom uses Zoom_City,
                // which may already hold a zoom level from an earlier pinch.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(Loc_latlng));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(Zoom_City));


                SystemUtil.out("地图缩放比例-gps定位-设置12时-："+aMap.getCameraPosition().zoom);



                showLocation(Loc_latlng);

                Public_Data.ownerLatitude=aMapLocation.getLatitude();
                Public_Data.ownerLongitude=aMapLocation.getLongitude();

                    // The station list is always requested after a fix, while the collect list
                    // below is requested only when isLogin is true.
                    Http_Get_Station_List(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                if(isLogin){
                    new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, aMapLocation.getLatitude(),aMapLocation.getLongitude());
                }



                // This check runs only after the fix has been used. By then isLocation is already
                // true, so a nonzero error code only logs details and calls stopLocation a second
                // time.
                if (aMapLocation.getErrorCode() != 0) {
                    SystemUtil.out("定位失败码-"+aMapLocation.getErrorCode());
                    SystemUtil.out("定位失败-"+isLocation);
                    SystemUtil.out("定位失败x-"+aMapLocation.getErrorInfo());
                    SystemUtil.out("定位失败y-"+aMapLocation.getLocationDetail());
                    if(isLocation){
                        locationClient.stopLocation();
                    }
                }
            }
        }
    }



}
