/*
 * Wraps the AMap SDK for this app: keyword POI search, driving-route drawing, camera moves, map
 * styling, privacy and location setup, and many kinds of map markers. Each marker helper inflates
 * a layout, fills in its text, and renders it into a marker icon. Most helpers also draw three
 * concentric translucent rings around the point. Static Circle fields remember the last rings of
 * each kind, so the next call of the same helper removes them before drawing new ones. Searches
 * run asynchronously. A POI search posts its results to the caller's Handler, and a route search
 * draws the route and stores its points in Public_Data.driverPath.
 */
package com.priveno.jv.app.frame.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.apis.utils.core.api.AMapUtilCoreApi;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Address;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AMapHelper {

    /**
     * Zoom level that moveMapPosition applies before it re-centres the map.
     */
    private static final float Zoom_City = 12f;

    /**
     * 显示范围，单位：米
     */
    public static int RANG = 10 * 1000;

    /**
     * 地图：选中站点
     */
    public static final int MK_Gray_C = 1;
    /**
     * These codes are the switch keys of addMarker_new. Codes 9 to 11 are the only ones that also
     * print a stock count, and each Blue_Light code shares the layout of its Blue_Hight partner.
     */
    public static final int MK_Gray_H = 2;
    public static final int MK_Blue_Hight_C = 3;
    public static final int MK_Blue_Hight_H = 4;
    public static final int MK_Blue_Light_C = 5;
    public static final int MK_Blue_Light_H = 6;
    public static final int MK_Green_C = 7;
    public static final int MK_Green_H = 8;
    public static final int MK_Home_Battery_Station_C = 9;
    public static final int MK_Home_Battery_Station_D = 10;
    public static final int MK_Home_Battery_Station_S = 11;

    /**
     * Marker kinds for addMarkerWithWindow, which indexes its layout array with type - 1: 1 picks
     * the car layout, 2 the user layout and 3 the end layout. Type 2 also switches the ring tint
     * to orange.
     */
    public static final int MARKER_TYPE_CAR = 1;
    public static final int MARKER_TYPE_USER = 2;
    public static final int MARKER_TYPE_END = 3;


    /**
     * Set on every searchAddress call, even one that later stops for lack of a network, and never
     * read inside this class.
     */
    private static String city_suggestion;

    //查询经纬度地址
    public static void searchAddress(Context context, String city, String key, Handler handler, int what) {
        city_suggestion = city;

        // With no network the search is skipped and the handler gets no message, so the caller
        // sees the same silence as an empty or failed search.
        if (!NetworkHelper.isNetworkAvailable(context)) {
            return;
        }

        //关键字查询
        PoiSearch.Query query = new PoiSearch.Query(key, "", city);
        // Only the first page, of at most 10 POIs, is requested, so the handler never receives
        // more than 10 addresses per search.
        query.setPageNum(1);//第一页
        query.setPageSize(10);

        PoiSearch poiSearch = null;
        // Building PoiSearch can throw; any exception ends the call silently with no handler
        // message.
        try {
            poiSearch = new PoiSearch(context, query);
        } catch (Exception e) {
            return;
        }

        LogUtil.Log("Amap-Search-关键词-" + key);
        LogUtil.Log("Amap-Search-城市-" + city);

        // This callback runs later, after searchPOIAsyn at the end of the method, so searchAddress
        // itself returns before any result exists.
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                LogUtil.Log("Amap-Search-返回码" + i);
                // Only code 1000 counts as success. Any other code, or a null or empty POI list,
                // reaches the final log line without sending anything.
                if (i == 1000) {
                    //code:1000为查询成功进行解析
                    if (poiResult.getPois() == null || poiResult.getPois().size() <= 0) {
                        //没有查询到结果
                    } else {
                        //存储地址的集合
                        ArrayList<PoiItem> poiItems = poiResult.getPois();
                        List<Address> _sug_list = new ArrayList<>();
                        for (PoiItem _poiItem : poiItems) {
                            LogUtil.Log("Amap-Search-AdName" + _poiItem.getAdName());
                            LogUtil.Log("Amap-Search-title" + _poiItem.getTitle());
                            LogUtil.Log("Amap-Search-getBusinessArea" + _poiItem.getBusinessArea());
                            LogUtil.Log("Amap-Search-getSnippet" + _poiItem.getSnippet());

                            // The full address is a plain concatenation with no separators. For
                            // example, city "A", district "B" and snippet "C" give "ABC".
                            String full_addr = _poiItem.getCityName()
                                    + _poiItem.getAdName()
                                    + _poiItem.getSnippet();

                            LatLonPoint llp = _poiItem.getLatLonPoint();

                            Address _address = new Address();
                            _address.setTitle(_poiItem.getTitle());
                            _address.setAddress(full_addr);
                            //主要取出经纬度
                            _address.setLatitude(llp.getLatitude());
                            _address.setLongitude(llp.getLongitude());
                            _sug_list.add(_address);
                        }
                        // Sends the list, in the order the service returned it, to the caller's
                        // handler under the caller's what code, with 1 as the flag argument.
                        HandlerHelper.sendFlagObject(handler, what, 1, _sug_list);
                    }
                }
                LogUtil.Log("Amap-Search-返回码");
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                // This callback only logs; it never reaches the handler.
                LogUtil.Log("Amap-Search-onPoiItemSearched" + i);
                LogUtil.Log("Amap-Search-onPoiItemSearched");
                LogUtil.Log("Amap-Search-AdName" + poiItem.getAdName());
                LogUtil.Log("Amap-Search-title" + poiItem.getTitle());
                LogUtil.Log("Amap-Search-getBusinessArea" + poiItem.getBusinessArea());
                LogUtil.Log("Amap-Search-getSnippet" + poiItem.getSnippet());
            }
        });
        //开始查询
        poiSearch.searchPOIAsyn();
    }


    //规划地址两点间路线
    public static void searchRouteResult(Context context, AMap amap, LatLonPoint mStartPoint, LatLonPoint mEndPoint) {
        // A null start point stops the call at once. The end point is not checked here and goes
        // straight into the query.
        if (mStartPoint == null) {
            return;
        }

        //起始路线搜索起点 经纬度 和终点
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        //驾车路线查询，默认策略
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, "");

        RouteSearch mRouteSearch = null;
        // If RouteSearch cannot be built, nothing is drawn and Public_Data.driverPath keeps
        // whatever it held before.
        try {
            mRouteSearch = new RouteSearch(context);
        } catch (Exception e) {
            return;
        }

        //查询结果回调
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            //驾车路线规划
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                // A non-1000 code or a null result leaves both the map and Public_Data.driverPath
                // untouched.
                if (rCode != 1000) {
                    return;
                }

                if (result == null || result.getPaths() == null) {
                    return;
                }

                //有路线
                if (result.getPaths().size() > 0) {
                    //取第一条路线
                    DrivePath drivePath = result.getPaths().get(0);
                    // Only the first path the service returns is drawn; any alternative paths are
                    // ignored.
                    if (drivePath == null) {
                        return;
                    }

                    //行走路线
                    List<LatLng> path_list = new ArrayList<>();

                    //path里面有很路段，我们需要得到path里面所有路段的每一个集合的拐点，也就是轨迹
                    //获取每一步地图的状态信息，里面走路线经历的地址进行保存便于画出直线或者曲线
                    List<DriveStep> steps = drivePath.getSteps();
                    // The points of every step are appended in step order into one flat list. The
                    // polyline joins points in list order, so keeping this order is what makes the
                    // line follow the road.
                    for (DriveStep driveStep : steps) {
                        //每次路段的详情
                        List<LatLonPoint> points = driveStep.getPolyline();
                        for (LatLonPoint llp : points) {
                            //高德坐标系对应的经纬度
                            LatLng latLng = new LatLng(llp.getLatitude(), llp.getLongitude());
                            //纳入轨迹组
                            path_list.add(latLng);
                        }
                    }
                    // The width is 6 dp converted to pixels, the colour is fully opaque teal, and
                    // geodesic is off, so the dense step points are joined by straight segments.
                    PolylineOptions options = new PolylineOptions()
                            .addAll(path_list)
                            .width(ScreenSizeUtil.dip2px(context, 6))
                            .setUseTexture(false)
                            .geodesic(false)
                            .color(Color.argb(255, 0, 218, 216));
                    //将轨迹放入到amap地图中去
                    amap.addPolyline(options);
                    // Stores the same list that was drawn, so other code can read the route
                    // points. Each new search replaces it, and each call adds another polyline
                    // without removing earlier ones from the map.
                    Public_Data.driverPath = path_list;
                    LogUtil.Log("导航路线：" + Public_Data.driverPath.size());
                } else if (result != null) {
                    //无路线
                }
            }

            // The bus, walk and ride callbacks are empty; this method only ever starts a driving
            // calculation.
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
        //开始规划路线
        mRouteSearch.calculateDriveRouteAsyn(query);
    }


    //移动地图到指定位置
    public static void moveMapPosition(AMap amap, LatLng latLng) {
        //地图显示大小，地图界面刷新（可以看成点）
        amap.moveCamera(CameraUpdateFactory.zoomTo(Zoom_City));
        // The zoom is applied first and the centre second. Both are instant camera moves, not
        // animations.
        amap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    /**
     * Each group of three holds the rings of one helper, so that helper's next call can remove
     * them. They are static, so one set of each kind is shared by every map and screen in the
     * process.
     */
    private static Circle circle1, circle2, circle3;
    private static Circle circled1, circled2, circled3;
    private static Circle circle_drive1, circle_drive2, circle_drive3;

    private static Circle circle_loc1, circle_loc2, circle_loc3;
    /**
     * The navigation rings have their own fields, so addLocationShade_Nav_A never removes the
     * rings drawn by addLocationShade.
     */
    private static Circle circle_loc1_nav_a, circle_loc2_nav_a, circle_loc3_nav_a;

    //添加标注-窗口
    public static void addMarkerWithWindow(int type, Context context, AMap amap, int LayoutID, LatLng latLng, String address) {
        // latLng must not be null: it is read for logging before any check. A null amap, by
        // contrast, just returns.
        LogUtil.Log("添加标注-纬度x-" + latLng.latitude + "-经度-" + latLng.longitude);
        if (amap == null) {
            return;
        }
        // The ring sizes are 87, 28 and 14 dp, converted through the screen density, so the rings
        // keep the same look across devices.
        int range1 = ScreenSizeUtil.dip2px(context, 87);
        int range2 = ScreenSizeUtil.dip2px(context, 28);
        int range3 = ScreenSizeUtil.dip2px(context, 14);

        // Type 2 gets an orange tint and every other type a dark slate one. Alpha rises 25, 50, 75
        // from the outer ring to the inner ring, and the rings overlap, so the centre looks
        // darkest.
        int color1 = 2 == type ? Color.argb(25, 247, 142, 75) : Color.argb(25, 59, 67, 96);
        int color2 = 2 == type ? Color.argb(50, 247, 142, 75) : Color.argb(50, 59, 67, 96);
        int color3 = 2 == type ? Color.argb(75, 247, 142, 75) : Color.argb(75, 59, 67, 96);

        //透明度0-255 sRGB颜色
        //绘制圆-确定的距离
        amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range1)
                .fillColor(color1)
                .strokeColor(color1)
                .strokeWidth(range1));

        // These rings are not stored in any field, so repeated calls stack more rings, and they
        // stay until the caller clears the map.
        amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range2)
                .fillColor(color2)
                .strokeColor(color2)
                .strokeWidth(range2));

        amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range3)
                .fillColor(color3)
                .strokeColor(color3)
                .strokeWidth(range3));

        //添加标注
        MarkerOptions markerOptions = new MarkerOptions();
        // The layout index is type - 1, so type must be 1, 2 or 3. Any other value throws
        // ArrayIndexOutOfBoundsException after the rings have already been drawn.
        int[] markerRes = new int[]{
                R.layout.layout_marker_car,
                R.layout.layout_marker_user,
                R.layout.layout_marker_end};
        View view = LayoutInflater.from(context).inflate(markerRes[type - 1], null);
        view.setDrawingCacheEnabled(true);
        // The end layout (type 3) has no address text; the car and user layouts must contain
        // R.id.address.
        if (type != 3) {
            TextView textView = view.findViewById(R.id.address);
            textView.setText(StringHelper.getMapAddress(address));
        }

        // fromView renders the inflated view into the icon bitmap, so text set before this line is
        // what appears on the map.
        markerOptions.icon(BitmapDescriptorFactory.fromView(view));
        markerOptions.position(latLng).draggable(true).period(10);
        amap.addMarker(markerOptions);
    }

    //添加标注 无弹窗
    public static void addMarker_NoWindow(int type, Context context, AMap amap, int bitmap, LatLng latLng) {
        // Same ring logic as addMarkerWithWindow, but here type only picks the tint. The icon
        // comes from the drawable id passed as bitmap, so any type value is accepted.
        LogUtil.Log("添加标注-纬度x-" + latLng.latitude + "-经度-" + latLng.longitude);
        if (amap == null) {
            return;
        }

        int range1 = ScreenSizeUtil.dip2px(context, 87);
        int range2 = ScreenSizeUtil.dip2px(context, 28);
        int range3 = ScreenSizeUtil.dip2px(context, 14);
        int color1 = 2 == type ? Color.argb(25, 247, 142, 75) : Color.argb(25, 59, 67, 96);
        int color2 = 2 == type ? Color.argb(50, 247, 142, 75) : Color.argb(50, 59, 67, 96);
        int color3 = 2 == type ? Color.argb(75, 247, 142, 75) : Color.argb(75, 59, 67, 96);

        amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range1)
                .fillColor(color1)
                .strokeColor(color1)
                .strokeWidth(range1));

        amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range2)
                .fillColor(color2)
                .strokeColor(color2)
                .strokeWidth(range2));

        amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range3)
                .fillColor(color3)
                .strokeColor(color3)
                .strokeWidth(range3));

        //添加标注
        MarkerOptions markerOptions = new MarkerOptions();
        // Decodes the drawable resource whose id arrives in the bitmap parameter.
        Bitmap _bitmap = BitmapFactory.decodeResource(context.getResources(), bitmap);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(_bitmap));
        markerOptions.position(latLng).draggable(true).period(10);
        amap.addMarker(markerOptions);
    }

    /**
     * Draws an accept-time bubble and returns its marker. To replace the marker on a later call,
     * pass that returned marker back as markerT. Returns null and changes nothing when amap is
     * null.
     */
    public static Marker addMarkerWithWindow_AcceptTime(Context context, AMap amap, LatLng latLng, Marker markerT, String time) {
        LogUtil.Log("添加标注-纬度x-" + latLng.latitude + "-经度-" + latLng.longitude);
        if (amap == null) {
            return null;
        }

        // The isRemoved check keeps an already removed marker from being removed again.
        if (markerT != null && !markerT.isRemoved()) {
            markerT.remove();
        }

        // Only rings that are still visible are removed before the fields are overwritten with the
        // new ones.
        if (circle1 != null && circle1.isVisible()) {
            circle1.remove();
        }
        if (circle2 != null && circle2.isVisible()) {
            circle2.remove();
        }
        if (circle3 != null && circle3.isVisible()) {
            circle3.remove();
        }

        int range1 = ScreenSizeUtil.dip2px(context, 87);
        int range2 = ScreenSizeUtil.dip2px(context, 28);
        int range3 = ScreenSizeUtil.dip2px(context, 14);
        // Fixed slate tint for every call, with alpha stepping 25, 50 and 75 from the outer ring
        // to the inner ring.
        int color_1 = Color.argb(25, 59, 67, 96);
        int color_2 = Color.argb(50, 59, 67, 96);
        int color_3 = Color.argb(75, 59, 67, 96);

        //透明度0-255 sRGB颜色
        //绘制圆-确定的距离
        circle1 = amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range1)
                .fillColor(color_1)
                .strokeColor(color_1)
                .strokeWidth(range1));

        circle2 = amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range2)
                .fillColor(color_2)
                .strokeColor(color_2)
                .strokeWidth(range2));

        circle3 = amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range3)
                .fillColor(color_3)
                .strokeColor(color_3)
                .strokeWidth(range3));

        //添加标注
        View view = LayoutInflater.from(context).inflate(R.layout.layout_marker_accept_time, null);
        view.setDrawingCacheEnabled(true);
        // The accept-time layout must contain R.id.time, or this lookup returns null.
        TextView textView = view.findViewById(R.id.time);
        textView.setText(time);
        // The returned marker is the caller's only handle to the bubble; the rings, by contrast,
        // are tracked here in circle1 to circle3.
        return amap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromView(view))
                .draggable(true)
                .period(10));
    }

    /**
     * Same sequence as the accept-time helper, but it uses its own circled1 to circled3 fields. A
     * distance bubble and an accept-time bubble can therefore both be on the map without removing
     * each other's rings.
     */
    public static Marker addMarkerWithWindow_Distance(Context context, AMap amap, LatLng latLng, Marker markerT, String distance) {
        LogUtil.Log("添加标注-纬度x-" + latLng.latitude + "-经度-" + latLng.longitude);
        if (amap == null) {
            return null;
        }

        if (markerT != null && !markerT.isRemoved()) {
            markerT.remove();
        }

        if (circled1 != null && circled1.isVisible()) {
            circled1.remove();
        }
        if (circled2 != null && circled2.isVisible()) {
            circled2.remove();
        }
        if (circled3 != null && circled3.isVisible()) {
            circled3.remove();
        }

        int range1 = ScreenSizeUtil.dip2px(context, 87);
        int range2 = ScreenSizeUtil.dip2px(context, 28);
        int range3 = ScreenSizeUtil.dip2px(context, 14);
        int color_1 = Color.argb(25, 59, 67, 96);
        int color_2 = Color.argb(50, 59, 67, 96);
        int color_3 = Color.argb(75, 59, 67, 96);

        //透明度0-255 sRGB颜色
        //绘制圆-确定的距离
        circled1 = amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range1)
                .fillColor(color_1)
                .strokeColor(color_1)
                .strokeWidth(range1));

        circled2 = amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range2)
                .fillColor(color_2)
                .strokeColor(color_2)
                .strokeWidth(range2));

        circled3 = amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range3)
                .fillColor(color_3)
                .strokeColor(color_3)
                .strokeWidth(range3));

        //添加标注
        View view = LayoutInflater.from(context).inflate(R.layout.layout_marker_distance, null);
        view.setDrawingCacheEnabled(true);
        // The distance layout must contain R.id.distance.
        TextView textView = view.findViewById(R.id.distance);
        textView.setText(distance);
        return amap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromView(view))
                .draggable(true)
                .period(10));
    }

    /**
     * A third copy of the pattern, with the circle_drive fields and the drive layout. That layout
     * also has to expose R.id.distance for the text.
     */
    public static Marker addMarkerWithWindow_Drive(Context context, AMap amap, LatLng latLng, Marker markerT, String distance) {
        LogUtil.Log("添加标注-纬度x-" + latLng.latitude + "-经度-" + latLng.longitude);
        if (amap == null) {
            return null;
        }

        if (markerT != null && !markerT.isRemoved()) {
            markerT.remove();
        }

        if (circle_drive1 != null && circle_drive1.isVisible()) {
            circle_drive1.remove();
        }
        if (circle_drive2 != null && circle_drive2.isVisible()) {
            circle_drive2.remove();
        }
        if (circle_drive3 != null && circle_drive3.isVisible()) {
            circle_drive3.remove();
        }

        int range1 = ScreenSizeUtil.dip2px(context, 87);
        int range2 = ScreenSizeUtil.dip2px(context, 28);
        int range3 = ScreenSizeUtil.dip2px(context, 14);
        int color_1 = Color.argb(25, 59, 67, 96);
        int color_2 = Color.argb(50, 59, 67, 96);
        int color_3 = Color.argb(75, 59, 67, 96);

        //透明度0-255 sRGB颜色
        //绘制圆-确定的距离
        circle_drive1 = amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range1)
                .fillColor(color_1)
                .strokeColor(color_1)
                .strokeWidth(range1));

        circle_drive2 = amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range2)
                .fillColor(color_2)
                .strokeColor(color_2)
                .strokeWidth(range2));

        circle_drive3 = amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range3)
                .fillColor(color_3)
                .strokeColor(color_3)
                .strokeWidth(range3));

        //添加标注
        View view = LayoutInflater.from(context).inflate(R.layout.layout_marker_drive, null);
        view.setDrawingCacheEnabled(true);
        TextView textView = view.findViewById(R.id.distance);
        textView.setText(distance);
        return amap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromView(view))
                .draggable(true)
                .period(10));
    }

    //添加地理位置-图层
    public static void addLocationShade(Context context, AMap amap, LatLng latLng, int zoomSize) {
        LogUtil.Log("添加标注-纬度x-" + latLng.latitude + "-经度-" + latLng.longitude);
        if (amap == null) {
            return;
        }
        // Clears the previous location rings before drawing new ones, so only one location shade
        // is on the map at a time.
        if (circle_loc1 != null && circle_loc1.isVisible()) {
            circle_loc1.remove();
        }
        if (circle_loc2 != null && circle_loc2.isVisible()) {
            circle_loc2.remove();
        }
        if (circle_loc3 != null && circle_loc3.isVisible()) {
            circle_loc3.remove();
        }
        // These are the defaults for any zoomSize outside 12 to 20, for example 11 or 21. zoomSize
        // is compared exactly, so the caller must pass a whole zoom level.
        int range1 = ScreenSizeUtil.dip2px(context, 87);
        int range2 = ScreenSizeUtil.dip2px(context, 28);
        int range3 = ScreenSizeUtil.dip2px(context, 14);

        // The ifs are independent, but each checks a different value, so at most one matches. For
        // example, zoom 15 gives rings of 46, 15 and 5 dp. The rings shrink as the zoom rises,
        // down to 3, 2 and 1 dp at zoom 20.
        if (zoomSize == 12) {
            range1 = ScreenSizeUtil.dip2px(context, 75);
            range2 = ScreenSizeUtil.dip2px(context, 24);
            range3 = ScreenSizeUtil.dip2px(context, 12);
        }
        if (zoomSize == 13) {
            range1 = ScreenSizeUtil.dip2px(context, 70);
            range2 = ScreenSizeUtil.dip2px(context, 22);
            range3 = ScreenSizeUtil.dip2px(context, 11);
        }
        if (zoomSize == 14) {
            range1 = ScreenSizeUtil.dip2px(context, 52);
            range2 = ScreenSizeUtil.dip2px(context, 16);
            range3 = ScreenSizeUtil.dip2px(context, 7);
        }
        if (zoomSize == 15) {
            range1 = ScreenSizeUtil.dip2px(context, 46);
            range2 = ScreenSizeUtil.dip2px(context, 15);
            range3 = ScreenSizeUtil.dip2px(context, 5);
        }
        if (zoomSize == 16) {
            range1 = ScreenSizeUtil.dip2px(context, 30);
            range2 = ScreenSizeUtil.dip2px(context, 11);
            range3 = ScreenSizeUtil.dip2px(context, 4);
        }
        if (zoomSize == 17) {
            range1 = ScreenSizeUtil.dip2px(context, 16);
            range2 = ScreenSizeUtil.dip2px(context, 8);
            range3 = ScreenSizeUtil.dip2px(context, 3);
        }
        if (zoomSize == 18) {
            range1 = ScreenSizeUtil.dip2px(context, 7);
            range2 = ScreenSizeUtil.dip2px(context, 4);
            range3 = ScreenSizeUtil.dip2px(context, 2);
        }
        if (zoomSize == 19) {
            range1 = ScreenSizeUtil.dip2px(context, 4);
            range2 = ScreenSizeUtil.dip2px(context, 2);
            range3 = ScreenSizeUtil.dip2px(context, 1);
        }
        if (zoomSize == 20) {
            range1 = ScreenSizeUtil.dip2px(context, 3);
            range2 = ScreenSizeUtil.dip2px(context, 2);
            range3 = ScreenSizeUtil.dip2px(context, 1);
        }

        LogUtil.Log("地图缩放-width1-" + range1);
        LogUtil.Log("地图缩放-width2-" + range2);
        LogUtil.Log("地图缩放-width3-" + range3);

        // Three shades of purple with alpha 150, 175 and 200, much more opaque than the marker
        // rings.
        int color1 = Color.argb(150, 233, 228, 248);
        int color2 = Color.argb(175, 207, 194, 249);
        int color3 = Color.argb(200, 174, 151, 249);

        //透明度0-255 sRGB颜色
        //绘制圆-确定的距离
        circle_loc1 = amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range1)
                .fillColor(color1)
                .strokeColor(color1)
                .strokeWidth(range1));

        circle_loc2 = amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range2)
                .fillColor(color2)
                .strokeColor(color2)
                .strokeWidth(range2));

        circle_loc3 = amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range3)
                .fillColor(color3)
                .strokeColor(color3)
                .strokeWidth(range3));

    }

    //导航中-添加标注 A B
    public static void addLocationShade_Nav_A(Context context, AMap amap, LatLng latLng, int zoomSize) {
        LogUtil.Log("添加标注-纬度x-" + latLng.latitude + "-经度-" + latLng.longitude);
        if (amap == null) {
            return;
        }
        // Only the navigation ring fields are cleared here, so the plain location shade, if drawn,
        // stays.
        if (circle_loc1_nav_a != null && circle_loc1_nav_a.isVisible()) {
            circle_loc1_nav_a.remove();
        }
        if (circle_loc2_nav_a != null && circle_loc2_nav_a.isVisible()) {
            circle_loc2_nav_a.remove();
        }
        if (circle_loc3_nav_a != null && circle_loc3_nav_a.isVisible()) {
            circle_loc3_nav_a.remove();
        }
        // Same zoom-to-size table as addLocationShade; keep the two tables in step when changing
        // either one.
        int range1 = ScreenSizeUtil.dip2px(context, 87);
        int range2 = ScreenSizeUtil.dip2px(context, 28);
        int range3 = ScreenSizeUtil.dip2px(context, 14);

        if (zoomSize == 12) {
            range1 = ScreenSizeUtil.dip2px(context, 75);
            range2 = ScreenSizeUtil.dip2px(context, 24);
            range3 = ScreenSizeUtil.dip2px(context, 12);
        }
        if (zoomSize == 13) {
            range1 = ScreenSizeUtil.dip2px(context, 70);
            range2 = ScreenSizeUtil.dip2px(context, 22);
            range3 = ScreenSizeUtil.dip2px(context, 11);
        }
        if (zoomSize == 14) {
            range1 = ScreenSizeUtil.dip2px(context, 52);
            range2 = ScreenSizeUtil.dip2px(context, 16);
            range3 = ScreenSizeUtil.dip2px(context, 7);
        }
        if (zoomSize == 15) {
            range1 = ScreenSizeUtil.dip2px(context, 46);
            range2 = ScreenSizeUtil.dip2px(context, 15);
            range3 = ScreenSizeUtil.dip2px(context, 5);
        }
        if (zoomSize == 16) {
            range1 = ScreenSizeUtil.dip2px(context, 30);
            range2 = ScreenSizeUtil.dip2px(context, 11);
            range3 = ScreenSizeUtil.dip2px(context, 4);
        }
        if (zoomSize == 17) {
            range1 = ScreenSizeUtil.dip2px(context, 16);
            range2 = ScreenSizeUtil.dip2px(context, 8);
            range3 = ScreenSizeUtil.dip2px(context, 3);
        }
        if (zoomSize == 18) {
            range1 = ScreenSizeUtil.dip2px(context, 7);
            range2 = ScreenSizeUtil.dip2px(context, 4);
            range3 = ScreenSizeUtil.dip2px(context, 2);
        }
        if (zoomSize == 19) {
            range1 = ScreenSizeUtil.dip2px(context, 4);
            range2 = ScreenSizeUtil.dip2px(context, 2);
            range3 = ScreenSizeUtil.dip2px(context, 1);
        }
        if (zoomSize == 20) {
            range1 = ScreenSizeUtil.dip2px(context, 3);
            range2 = ScreenSizeUtil.dip2px(context, 2);
            range3 = ScreenSizeUtil.dip2px(context, 1);
        }

        LogUtil.Log("地图缩放-width1-" + range1);
        LogUtil.Log("地图缩放-width2-" + range2);
        LogUtil.Log("地图缩放-width3-" + range3);

        //透明度0-255 sRGB颜色
        int color1 = Color.argb(100, 225, 225, 232);
        int color2 = Color.argb(100, 185, 183, 202);
        int color3 = Color.argb(150, 120, 115, 155);

        // A fully transparent colour, used as the stroke so only the fills show. In
        // addLocationShade the stroke matches the fill instead.
        int color10 = Color.argb(0, 0, 0, 0);

        //绘制圆-确定的距离
        circle_loc1_nav_a = amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range1)
                .fillColor(color1)
                .strokeColor(color10)
                .strokeWidth(range1));

        circle_loc2_nav_a = amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range2)
                .fillColor(color2)
                .strokeColor(color10)
                .strokeWidth(range2));

        circle_loc3_nav_a = amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range3)
                .fillColor(color3)
                .strokeColor(color10)
                .strokeWidth(range3));
    }

    /**
     * The single range circle drawn by adjustCamera; each call removes the visible one and stores
     * its replacement here.
     */
    private static Circle circle;

    //设置地图显示的视野
    public static void addRoundShade(Context context, AMap amap, LatLng latLng, boolean route) {
        int color1 = Color.argb(255, 174, 151, 249);
        int color2 = Color.argb(255, 0, 255, 0);
        LogUtil.Log("范围：" + RANG);
        // The circle radius is RANG plus 200 metres. With the default RANG this is 10,000 + 200 =
        // 10,200.
        adjustCamera(amap, latLng, RANG + 200, route);
    }

    /**
     * Replaces the user-location marker: removes markerT if it is still on the map and returns the
     * new marker. Returns null when amap is null.
     */
    public static Marker addLocationMarker(Marker markerT, Context context, AMap amap, LatLng latLng) {
        if (amap == null) {
            return null;
        }
        if (markerT != null && !markerT.isRemoved()) {
            markerT.remove();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_marker_location, null);
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).draggable(false);
        // belowMaskLayer(true) is set before the marker is added, so it applies from the start.
        markerOptions.belowMaskLayer(true);

        // The marker is added first and gets its icon afterwards. zIndex 99999 draws it above
        // markers with a lower z index.
        Marker marker = amap.addMarker(markerOptions);
        marker.setZIndex(99999);
        marker.setIcon(BitmapDescriptorFactory.fromView(view));
        return marker;
    }


    private static Circle circle_station1, circle_station2, circle_station3;

    /**
     * The three station rings are stored, and this method removes the earlier ones before it
     * overwrites the fields, so repeated calls replace the rings. markerT is not used.
     */
    public static void addLocationShade_Station(Context context, AMap amap, LatLng latLng, Marker markerT) {
        LogUtil.Log("添加标注-纬度x-" + latLng.latitude + "-经度-" + latLng.longitude);
        if (amap == null) {
            return;
        }
        // Unlike the other ring helpers, these checks skip isVisible, so a hidden station ring is
        // removed as well.
        if (circle_station1 != null) {
            circle_station1.remove();
        }
        if (circle_station2 != null) {
            circle_station2.remove();
        }
        if (circle_station3 != null) {
            circle_station3.remove();
        }
        int range1 = ScreenSizeUtil.dip2px(context, 87);
        int range2 = ScreenSizeUtil.dip2px(context, 28);
        int range3 = ScreenSizeUtil.dip2px(context, 14);

        //透明度0-255 sRGB颜色
        int color1 = Color.argb(20, 0, 0, 0);
        // Neutral black rings with alpha 20, 40 and 60, the faintest of all the ring sets here.
        int color2 = Color.argb(40, 0, 0, 0);
        int color3 = Color.argb(60, 0, 0, 0);

        //绘制圆-确定的距离
        circle_station1 = amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range1)
                .fillColor(color1)
                .strokeColor(color1)
                .strokeWidth(range1));

        circle_station2 = amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range2)
                .fillColor(color2)
                .strokeColor(color2)
                .strokeWidth(range2));

        circle_station3 = amap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range3)
                .fillColor(color3)
                .strokeColor(color3)
                .strokeWidth(range3));
    }


    //添加标注-换电站
    public static Marker addMarker(Context context, AMap amap, LatLng latLng, int stock, int type) {
        LogUtil.Log("添加标注-纬度x-" + latLng.latitude + "-经度-" + latLng.longitude);
        if (amap == null) {
            return null;
        }
        //添加标注
        View view = LayoutInflater.from(context).inflate(R.layout.layout_marker_batter, null);
        ImageView imageView = view.findViewById(R.id.bg);

        // Type 1 and type 2 each pick one background image; any other type keeps the image the
        // layout already has.
        if (type == 1) {
            imageView.setImageResource(R.mipmap.fj_a);
        }
        if (type == 2) {
            imageView.setImageResource(R.mipmap.fj_b);
        }
        view.setDrawingCacheEnabled(false);

        TextView textView = view.findViewById(R.id.count);
        // The stock is printed as a plain integer, including zero and negative values.
        textView.setText(stock + "");
        // The bold typeface is applied before fromView renders the view, so it appears in the
        // icon.
        TypefaceHelper.setTypefaceBolder(context, textView);

        Marker _marker = amap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromView(view))
                .draggable(true)
                .period(10));

        return _marker;
    }

    /**
     * Picks a station marker layout from an MK_ code and returns the added marker, or null when
     * amap is null. An unknown code falls back to layout_marker_batter.
     */
    public static Marker addMarker_new(Context context, AMap amap, LatLng latLng, int type, Station station) {
        LogUtil.Log("添加标注-纬度x-" + latLng.latitude + "-经度-" + latLng.longitude);
        if (amap == null) {
            return null;
        }
        int layout = R.layout.layout_marker_batter;
        switch (type) {
            case MK_Gray_C://非当前位置或选中参考点   灰色
                layout = R.layout.marker_gray_c;
                break;
            case MK_Gray_H://非当前位置或选中参考点   灰色                     高亮
                layout = R.layout.marker_gray_h;
                break;
            case MK_Blue_Hight_C://当前位置或选中参考点                高蓝
            case MK_Blue_Light_C:
                layout = R.layout.marker_blue_hige_c;
                break;
            case MK_Blue_Hight_H://当前位置或选中参考点                高蓝     高亮
            case MK_Blue_Light_H:
                layout = R.layout.marker_blue_hige_h;
                break;
            case MK_Green_C://非当前位置或选中参考点    绿色
                layout = R.layout.marker_green_c;
                break;
            case MK_Green_H://非当前位置或选中参考点    绿色    高亮
                layout = R.layout.marker_green_h;
                break;
            case MK_Home_Battery_Station_C://选中(默认)
                layout = R.layout.marker_home_battery_station_blue;
                break;
            case MK_Home_Battery_Station_D://窗口marker
                layout = R.layout.marker_home_battery_station_dark;
                break;
            case MK_Home_Battery_Station_S:
                layout = R.layout.marker_home_battery_station_select;
                break;
        }
        //添加标注
        View view = LayoutInflater.from(context).inflate(layout, null);
        // Only the three home-battery-station codes read station, and for them it must be
        // non-null. The count shows standby over total, so 3 standby of 8 batteries reads "3/8".
        // For the other codes station may be null.
        if (type == MK_Home_Battery_Station_C ||
                type == MK_Home_Battery_Station_D ||
                type == MK_Home_Battery_Station_S) {
            TextView textView = view.findViewById(R.id.count);
            textView.setText(station.getStandbyCount() + "/" + station.getBatteryCount());
        }

        // These markers are not draggable, unlike those made by addMarker.
        Marker _marker = amap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromView(view))
                .draggable(false).period(10)
        );
        return _marker;
    }

    /**
     * No null check on amap here; the marker only sets a position and an icon.
     */
    public static Marker addMarker_Big(Context context, AMap amap, LatLng latLng) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_marker_station_big, null);
        Marker _marker = amap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromView(view))
        );
        return _marker;
    }

    /**
     * Same as addMarker_Big but with the generic marker layout; amap must not be null.
     */
    public static Marker addMarkerFromView(Context context, AMap amap, LatLng latLng) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_marker_view, null);

        Marker _marker = amap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromView(view))
        );

        return _marker;
    }

    /**
     * Loads two style files from assets and applies them as the map's custom style. Both are read
     * whole, sized by available().
     */
    public static void setMapStyle(AMap aMap, Context context) {
        InputStream inputStream = null;
        InputStream inputStream_extra = null;
        byte[] buffer = null;
        byte[] _buffer_extra = null;
        try {
            inputStream = context.getAssets().open("style.data");
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream_extra = context.getAssets().open("style_extra.data");
            _buffer_extra = new byte[inputStream_extra.available()];
            inputStream_extra.read(_buffer_extra);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (inputStream_extra != null) {
                    inputStream_extra.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The style is applied even after a read error, with a buffer that was never filled left
        // null in the options.
        CustomMapStyleOptions options = new CustomMapStyleOptions();
        options.setStyleData(buffer);
        options.setStyleExtraData(_buffer_extra);
        aMap.setCustomMapStyle(options);
    }

    /**
     * 初始化隐私政策信息
     */
    public static void initPrivacy(Context context) {
        //隐私权政策弹窗展示策略。 true为展示，false为不展示。
        //隐私权政策打开策略  true为打开，false为不打开。
        MapsInitializer.updatePrivacyShow(context, true, true);
        // Records privacy display and agreement both as true, then turns off the SDK's
        // dwell-point, vehicle and IP-lookup collection.
        MapsInitializer.updatePrivacyAgree(context, true);

        //关闭停留点和回流车上报
        AMapUtilCoreApi.setCollectInfoEnable(false);
        //关闭ip反查请求,true为开启，false为关闭
        AMapUtilCoreApi.setCollectIPEnable(false);
    }

    /**
     * Replaces the static range circle with one of radius metre around latLng. The purple stroke
     * has alpha 128 and the fill alpha 13, giving a faint disc with a firmer edge. When route is
     * true, the camera is also fitted to the circle.
     */
    public static void adjustCamera(AMap aMap, LatLng latLng, int metre, boolean route) {
        if (circle != null && circle.isVisible()) {
            circle.remove();
        }
        circle = aMap.addCircle(new CircleOptions()
                .center(latLng)
                .radius((double) metre)
                .strokeColor(Color.argb(128, 106, 62, 255))
                .strokeWidth(2)
                .fillColor(Color.argb(13, 106, 62, 255)));

        if (route) {
            calculateLl(aMap, latLng, (double) metre);
        }
    }

    /**
     * 计算四个点的经纬度
     *
     * @param latLng
     * @param radius 半径（范围）单位：米
     */
    private static List<LatLng> calculateLl(AMap aMap, LatLng latLng, double radius) {
        // Collects the circle's four extreme points (west, east, north and south) and fits the
        // camera to them with 100 pixels of padding.
        List<LatLng> _ll_list = new ArrayList<>();

        // g_x holds the latitude and g_y the longitude; the names are swapped from the usual x and
        // y meaning.
        double g_x = latLng.latitude;
        double g_y = latLng.longitude;
        //地球周长约 40030173.59 米
        Double length = 40030173.59204114;
        //经度（东西方向）每米对应的度数
        Double a = 360.0 / (length * Math.cos(g_x * Math.PI / 180));
        //纬度（南北方向）每米对应的度数
        Double b = 360.0 / length;
        LogUtil.Log("面积覆盖：经度（东西方向）1M实际度 ==" + a);
        LogUtil.Log("面积覆盖：纬度（南北方向）1M实际度 ==" + b);
        // Worked example at latitude 30: cos is about 0.866, so a is about 1.0385e-5 degrees per
        // metre and b about 8.993e-6. For 10,200 m, a1 is about 0.106 degrees of longitude and b1
        // about 0.092 degrees of latitude.
        double a1 = radius * a;
        double b1 = radius * b;
        //经度(东南西北)
        Double left_x = g_y - a1;
        Double right_x = g_y + a1;
        //纬度
        Double top_y = g_x + b1;
        Double bottom_y = g_x - b1;

        // West and east share the centre's latitude, and north and south share its longitude, so
        // together they bound the circle.
        LatLng left = new LatLng(g_x, left_x);
        LatLng right = new LatLng(g_x, right_x);
        LatLng top = new LatLng(top_y, g_y);
        LatLng bottom = new LatLng(bottom_y, g_y);

        LogUtil.Log("面积覆盖：left ==" + left.toString());
        LogUtil.Log("面积覆盖：right ==" + right.toString());
        LogUtil.Log("面积覆盖：top ==" + top.toString());
        LogUtil.Log("面积覆盖：bottom ==" + bottom.toString());

        // The order is left, right, top, bottom. adjustCamera ignores the returned list, so the
        // camera move is the only effect that matters.
        _ll_list.add(left);
        _ll_list.add(right);
        _ll_list.add(top);
        _ll_list.add(bottom);

        //视野调整到四个点的范围
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder()
                .include(left)
                .include(right)
                .include(top)
                .include(bottom).build(), 100));

        //移动屏幕 边界点模拟
        Projection projection = aMap.getProjection();
        Point screenLocation = projection.toScreenLocation(latLng);
        double distatnce_point = (int) Math.round(radius / (double) aMap.getScalePerPixel());
        Projection projection2 = aMap.getProjection();
        Point screenLocation_left = new Point(screenLocation.x + (int) distatnce_point, screenLocation.y);
        Point screenLocation_right = new Point(screenLocation.x - (int) distatnce_point, screenLocation.y);
        return _ll_list;
    }

    /**
     * 判断gps是否开启
     *
     * @return true表示开启
     */
    public static boolean isGpsOpen(Context context) {
        // Only the GPS provider is checked; network-based location does not count as on.
        LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsProvider = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsProvider) {
            return true;
        }
        return false;
    }


    public static void initLocation(AMap aMap) {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The location icon rotates with the device heading, and location updates do not re-centre
        // the camera.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.center_icon));
        // A location fix every 2,000 ms.
        myLocationStyle.interval(1000 * 2);//定位时间间隔 以毫秒为单位
        aMap.setMyLocationStyle(myLocationStyle);
        //开启定位图层
        aMap.setMyLocationEnabled(true);
        //隐藏蓝色的范围图
        myLocationStyle.strokeColor(0);//设置定位蓝点精度圆圈的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圆圈的填充颜色
        myLocationStyle.strokeWidth(0);//设置定位蓝点精度圆圈的边框线的宽度
    }
}
