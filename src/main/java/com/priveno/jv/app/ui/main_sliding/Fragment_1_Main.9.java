/*
 * Runs the map home screen: an AMap map, a bottom search panel that flings open and closed, a list
 * of suggested stations, battery rows and several looping image pagers. Taps and flings on the two
 * panel layouts go to two GestureDetector listeners, which open the address search or
 * charge-select screens or show and hide the search area. Picking a suggested station or a map
 * marker writes the choice into Public_Data and then starts station queries through ApiHelper,
 * which report back through the shared handler. The pagers use a shared page-wrapping scheme, with
 * two PlayRunnable classes advancing them on a timer while their play flags stay true.
 */
package com.priveno.jv.app.ui.main_sliding;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Search_Station_Default;
import com.priveno.jv.app.data.bean.Battery;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.ui.charge.Activity_Charge_Select;
import java.util.ArrayList;

/**
 * <li>地图主页</li>
 */
@ContentView(R.layout.activity_main)
public class Fragment_1_Main extends Fragment implements
        AMapLocationListener, ObservableScrollView.OnScrollStateChangedListener,
        ObservableScrollView.OnScrolledEndChangedListener, ObservableScrollView.OnScrollPageNumChangedListener {
    // 地图
    private AMap aMap;
    // 底部布局
    @ContentWidget(id = R.id.Lin_Station_Search)
    LinearLayout Lin_Station_Search;
    /**
     * Expanded search area; SelectFromOtherPage hides it and the upward fling in gesturelistener
     * shows it.
     */
    @ContentWidget(id = R.id.Lin_Search_Up)
    LinearLayout Lin_Search_Up;
    @ContentWidget(id = R.id.Lin_Search_Up_Scroll)
    LinearLayout Lin_Search_Up_Scroll;
    @ContentWidget(id = R.id.listview)
    ListView listview;
    // 轮播页
    @ContentWidget(id = R.id.viewPager)
    ViewPager viewPager;
    /**
     * Carousel driven by MyOnPageChangeListener1, whose position is tracked in nowSelect1.
     */
    @ContentWidget(id = R.id.viewPager1)
    ViewPager viewPager1;
    /**
     * Moved in lockstep with viewPager by MyOnPageChangeListener_x and PlayRunnable; both share
     * nowSelect.
     */
    @ContentWidget(id = R.id.viewPager_x)
    ViewPager viewPager_x;
    /**
     * Carousel with its own index nowSelect_2, play flag isCanPlayTurns_2 and scroller
     * mScroller_2.
     */
    @ContentWidget(id = R.id.viewPager_2)
    ViewPager viewPager_2;
    // 站点提示与电池列表
    @ContentWidget(id = R.id.tv_suggest_no_data)
    TextView tv_suggest_no_data;
    /**
     * Holds one inflated row per Battery; ShowBatter clears it before refilling.
     */
    @ContentWidget(id = R.id.zk_listview_batter)
    LinearLayout zk_listview_batter;
    /**
     * Its clickable state and colours are switched by onChangeBg.
     */
    @ContentWidget(click = "onClick")
    TextView charge_ok;
    /**
     * Removed by MyOnMarkerClickListener whenever any marker is clicked, if it is still on the
     * map.
     */
    Marker marker_loction;
    /**
     * Carries ApiHelper responses and schedules the delayed search and carousel runnables;
     * SelectFromOtherPage and the play runnables need it to be non-null.
     */
    private Handler handler;
    // 当前位置
    public static LatLng loc_latlng = new LatLng(30.480939, 114.403468);
    // 轮播图片数组
    private ArrayList<String> list_image = new ArrayList<String>();
    /**
     * Both scrollers take their duration from setDuration, so whatever a caller passes to
     * startScroll is ignored.
     */
    private MyScroller mScroller;
    private MyScroller mScroller_x;
    /**
     * Current page of viewPager and viewPager_x; PlayRunnable increments it and wraps it by the
     * list size.
     */
    int nowSelect = 0;
    int nowSelect1 = 0;
    int nowSelect_2 = 0;
    // 轮播
    private boolean isCanPlayTurns = false;
    private boolean isCanPlayTurns_2 = false;
    private MyScroller mScroller_2;
    private static final int Http_Get_Station_List = 0x0003;
    /**
     * Passed to each new suggestion adapter alongside the result list.
     */
    ArrayList<Station> stationCollectArrayList = new ArrayList<Station>();
    /**控制是否退出APP*/
    private boolean isExitApp = false;
    /**
     * Zoom level applied by showLastLocation after the camera is centred.
     */
    float Zoom_City = 17;

    /**
     * With a current order the button is greyed out and made unclickable; otherwise it gets the
     * normal white-on-button style and accepts taps again.
     */
    private void onChangeBg(boolean isHasCurrentOrder) {

        if (isHasCurrentOrder) {
            charge_ok.setClickable(false);
            charge_ok.setTextColor(Color.parseColor("#999999"));
            charge_ok.setBackgroundResource(R.drawable.app_btn_gray_bg);
        } else {
            charge_ok.setClickable(true);
            charge_ok.setTextColor(Color.parseColor("#ffffff"));
            charge_ok.setBackgroundResource(R.drawable.app_btn_bg);
        }
    }

    private void initSliding(View view) {
        // Two detectors because the two layouts react differently: the collapsed bar opens the
        // search area on an upward fling, while the expanded bar closes it on a downward fling.
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new gesturelistener());
        final GestureDetector mGestureDetector1 = new GestureDetector(getActivity(), new gesturelistener1());
        Lin_Station_Search.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                System.out.println("首页手势滑动a：" + event.getY());
                mGestureDetector.onTouchEvent(event);
                // Returning true keeps the rest of the touch stream (moves and up) coming to this
                // view, even though the detector callbacks return false.
                return true;
            }
        });

        Lin_Search_Up_Scroll.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                mGestureDetector1.onTouchEvent(event);
                System.out.println("手势滑动-搜索框-：" + event.getY());
                return true;
            }
        });
    }

    class MyOnPageChangeListener1 implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // An offset of 0.0 means the pager has settled on a page. Pages 0 and size-1 are not
            // left in place: with 5 images, settling on 0 jumps without animation to 3 and
            // settling on 4 jumps to 1, so swiping past either end keeps looping.
            if (positionOffset == 0.0) {
                if (position == 0) {
                    // The size-2 check keeps setCurrentItem from getting a negative index when
                    // fewer than two images are loaded.
                    if (list_image != null
                            && list_image.size() - 2 >= 0) {
                        viewPager1.setCurrentItem(
                                list_image.size() - 2, false);
                    }
                } else if (position == list_image.size() - 1) {
                    viewPager1.setCurrentItem(1, false);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            ChangeCircle1(position);
            nowSelect1 = position;
        }
    }

    private class gesturelistener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

            System.out.println("首页手势滑动-x：");
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            System.out.println("首页手势滑动-x：" + e.getX());
            System.out.println("首页手势滑动-x-width："
                    + ScreenSizeUtil.getWidth(getActivity()));

            // The width is split at 900/1080 of the screen. On a 1080-wide screen, a tap at x=850
            // opens the address search and x=950 opens charge selection; on a 720-wide screen the
            // split falls at 600.
            if (e.getX() < ScreenSizeUtil.getWidth(getActivity()) * 900 / 1080) {
                IntentHelper.startActivity(getActivity(),
                        Activity_Search_Address_List.class);
            } else {
                IntentHelper.startActivity(getActivity(),
                        Activity_Charge_Select.class);
            }

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

            System.out.println("首页手势滑动-z：");
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            System.out.println("首页手势滑动：" + e1.getY());
            // 向上滑动时展开搜索区域
            if (e1.getY() - e2.getY() > 50.0F
                    && (e1.getY() - e2.getY() > (e1.getX() - e2.getX()))) {

                Lin_Search_Up.setVisibility(View.VISIBLE);
                searchItemOut();
            }
            return false;
        }
    }

    private class gesturelistener1 implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            System.out.println("首页手势滑动-x：" + e.getX());
            System.out.println("首页手势滑动-x-width："
                    + ScreenSizeUtil.getWidth(getActivity()));

            // Same 900/1080 split as the collapsed bar, so tapping either bar goes to the same
            // screens.
            if (e.getX() < ScreenSizeUtil.getWidth(getActivity()) * 900 / 1080) {
                IntentHelper.startActivity(getActivity(),
                        Activity_Search_Address_List.class);
            } else {

                IntentHelper.startActivity(getActivity(),
                        Activity_Charge_Select.class);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // 向下滑动时收起搜索区域
            if (e2.getY() - e1.getY() > 50.0F
                    && (e2.getY() - e1.getY() > (e2.getX() - e1.getX()))) {

                searchItemDown();
            }
            return false;
        }
    }

    class MyOnPageChangeListener_x implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // Same end-wrapping as MyOnPageChangeListener1, but both viewPager and viewPager_x are
            // jumped, so the two pagers show the same page.
            if (positionOffset == 0.0) {
                SystemUtil.out("ViewPager滑动：onPageScrolled-" + position);
                if (position == 0) {
                    if (list_image != null
                            && list_image.size() - 2 >= 0) {
                        viewPager.setCurrentItem(list_image.size() - 2, false);
                        viewPager_x.setCurrentItem(
                                list_image.size() - 2, false);
                    }
                } else if (position == list_image.size() - 1) {
                    viewPager.setCurrentItem(1, false);
                    viewPager_x.setCurrentItem(1, false);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            SystemUtil.out("ViewPager滑动：onPageSelected-" + position);
            // Both indicator rows get the new position, and nowSelect is resynced so the next
            // PlayRunnable step continues from a page the user swiped to.
            ChangeCircle(position);
            ChangeCircle_x(position);
            nowSelect = position;
        }
    }

    class MyOnPageChangeListener_2 implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // Same end-wrapping rule, applied only to viewPager_2.
            if (positionOffset == 0.0) {
                SystemUtil.out("ViewPager滑动：onPageScrolled-" + position);
                if (position == 0) {
                    if (list_image != null
                            && list_image.size() - 2 >= 0) {
                        viewPager_2.setCurrentItem(
                                list_image.size() - 2, false);
                    }
                } else if (position == list_image.size() - 1) {
                    viewPager_2.setCurrentItem(1, false);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            SystemUtil.out("ViewPager滑动：onPageSelected-" + position);
            ChangeCircle_2(position);
            nowSelect_2 = position;
        }
    }

    /**
     * Expects Public_Data to hold the selected coordinates and station number already; the item
     * click in ShowSuggestion writes them before calling here.
     */
    private void SelectFromOtherPage() {

        // If the expanded search area is open, it is closed and the collected-station list is
        // requested around the current position.
        if (Lin_Search_Up.getVisibility() == View.VISIBLE) {
            Lin_Search_Up.setVisibility(View.GONE);
            // 查询收藏站点
            ApiHelper apiHelper = new ApiHelper();
            apiHelper.Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude, loc_latlng.longitude);

        }
        // The selection flag is cleared and isHasSelectFromOtherPage is set before the requests,
        // so any later handling sees this path as the cause.
        Public_Data.Has_Select_Station = false;
        isHasSelectFromOtherPage = true;
        Http_Get_Station_List(Public_Data.Select_Station_Latitude,
                Public_Data.Select_Station_Longtude);

        // The single-station search is sent 200 ms after the area query, so the two requests go
        // out in a fixed order through the same handler.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ApiHelper apiHelper = new ApiHelper();
                apiHelper.Http_Get_Station_Search_List_One(getActivity(), handler, Public_Data.Select_Station_No, loc_latlng.latitude, loc_latlng.longitude);
            }
        }, 200);

    }

    /**
     * Rebuilds the battery rows from scratch, so calling it again with a new list replaces the old
     * rows rather than adding to them.
     */
    private void ShowBatter(ArrayList<Battery> batteryArrayList) {

        zk_listview_batter.removeAllViews();
        for (int i = 0; i < batteryArrayList.size(); i++) {
            View item = View.inflate(getActivity(),
                    R.layout.listview_item_exchange_batter_lin, null);

            zk_listview_batter.addView(item);

            TextView energy = (TextView) item.findViewById(R.id.energy);
            TextView productName = (TextView) item
                    .findViewById(R.id.productName);
            TextView count = (TextView) item.findViewById(R.id.count);
            View line = item.findViewById(R.id.line);

            Battery stationBatteryStatus = batteryArrayList.get(i);
            // 电量和电池类型显示
            String productName_str = stationBatteryStatus.getProductName();
            // The match is case-sensitive on "kwh". "60kwh Lithium" gives energy "60" and product
            // "Lithium"; names without "kwh" leave the row's default texts unchanged.
            if (!StringHelper.isStringNull(productName_str) && (productName_str.contains("kwh"))) {
                // The -1 limit keeps a trailing empty piece, so "60kwh" gives ["60",""] and index
                // 1 exists. If "kwh" appears twice, only the text between the first two
                // occurrences is shown.
                productName.setText(productName_str.split("kwh", -1)[1].trim());
                energy.setText(productName_str.split("kwh")[0].trim());
            }
            TypefaceHelper.setTypefaceBolder(productName);
            TypefaceHelper.setTypefaceBolder(count);

            count.setText(StringHelper.getIntegerNull(
                    stationBatteryStatus.getCount()).toString());

            // Only the last row hides its divider; every other row shows it.
            if (i == batteryArrayList.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Set by SelectFromOtherPage.
     */
    private boolean isHasSelectFromOtherPage = false;// 是否有其他页面的跳转

    /**
     * Restores the position stored under the "account" preferences and centres the map there. Both
     * strings must be non-empty; a non-numeric value would make parseDouble throw
     * NumberFormatException.
     */
    private void showLastLocation() {
        // 保存上一次的经纬度

        SystemUtil.out("保持经纬度-查询："
                + SharedPreferenceHelper.getString(getActivity(), "account",
                "loclatitude"));

        if (!StringHelper.isStringNull(SharedPreferenceHelper.getString(getActivity(), "account", "loclatitude")) &&
                !StringHelper.isStringNull(SharedPreferenceHelper.getString(getActivity(), "account", "loclongtitud"))) {
            double latitude = Double.parseDouble(SharedPreferenceHelper
                    .getString(getActivity(), "account", "loclatitude"));
            double longtitude = Double.parseDouble(SharedPreferenceHelper
                    .getString(getActivity(), "account", "loclongtitud"));
            loc_latlng = new LatLng(latitude, longtitude);
            // The camera is centred first and then zoomed to Zoom_City (17), as two separate
            // camera moves; aMap must already be set.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(loc_latlng));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(Zoom_City));
        }

    }

    // lisview提示相关
    private ArrayList<Station> stationArrayList = new ArrayList<>();// 数据源

    /**
     * A new adapter is built on every call from the current stationArrayList, current position and
     * collected stations. An empty or null list shows the no-data text instead.
     */
    private void ShowSuggestion() {
        if (stationArrayList != null && stationArrayList.size() > 0) {
            Adapter_Search_Station_Default adapter_address = new Adapter_Search_Station_Default(
                    getActivity(), stationArrayList, loc_latlng.latitude,
                    loc_latlng.longitude, stationCollectArrayList);
            listview.setVisibility(View.VISIBLE);
            tv_suggest_no_data.setVisibility(View.GONE);
            listview.setAdapter(adapter_address);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    SystemUtil.out("点击x" + i);
                    // The click handler writes the Public_Data selection fields before calling
                    // SelectFromOtherPage, which reads them.
                    Public_Data.Select_Station_Latitude = stationArrayList.get(i).getLatitude();
                    Public_Data.Select_Station_Longtude = stationArrayList.get(i).getLongitude();
                    Public_Data.Has_Select_Station = true;
                    Public_Data.Select_Station_No = stationArrayList.get(i).getStationNo();
                    SelectFromOtherPage();
                }
            });
        } else {
            listview.setVisibility(View.GONE);
            tv_suggest_no_data.setVisibility(View.VISIBLE);
        }

    }

    private static <T extends Throwable> RuntimeException sneakyThrow(
            Throwable throwable) throws T {
        throw (T) throwable;
    }

    public class MyOnMarkerClickListener implements
            AMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // The marker's z-index is read as a station index; the float is truncated to int.
            int markerIndex = (int) marker.getZIndex();

            if (marker_loction != null && !marker_loction.isRemoved()) {
                marker_loction.remove();
            }

            SystemUtil.out("点击了" + markerIndex + "个");

            // Non-negative values select a station, and values of 10000 or more are shifted down:
            // z-index 10003 shows station 3. A negative z-index instead queries stations around
            // the current position.
            if (markerIndex >= 0) {
                if (markerIndex >= 10000) {
                    markerIndex = markerIndex - 10000;
                }
                ShowStationList(markerIndex);

            } else {
                // 移动地图查询区域附近的站点
                SystemUtil.out("地图移动X");
                Http_Get_Station_List(loc_latlng.latitude, loc_latlng.longitude);
            }

            // Returns true, which reports the click as handled.
            return true;
        }
    }

    /**
     * Pins every scroll to mDuration (1000 ms unless setDuration changed it). The new value takes
     * effect on the next startScroll.
     */
    public class MyScroller extends Scroller {
        private int mDuration = 1000; // 滚动动画时长，单位毫秒

        public MyScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public void setDuration(int time) {
            mDuration = time;
        }
    }

    /**
     * Runs one autoplay step for viewPager and viewPager_x, then calls PlayByTurns to keep the
     * loop going while the guard holds.
     */
    private class PlayRunnable implements Runnable {

        @Override
        public void run() {
            // The increment happens before the guard, so the index still moves on a step that ends
            // up doing nothing.
            nowSelect = nowSelect + 1;

            if (handler != null && !isExitApp && isCanPlayTurns) {
                // Wraps by subtracting the size: with 5 images, index 5 becomes 0, and the settle
                // logic in MyOnPageChangeListener_x then jumps page 0 to page 3.
                if (nowSelect >= list_image.size()) {
                    nowSelect = nowSelect - list_image.size();
                    viewPager.setCurrentItem(nowSelect);
                    viewPager_x.setCurrentItem(nowSelect);
                    // The 500 ms duration is set after setCurrentItem, so it governs the next
                    // scroll started through these scrollers.
                    mScroller.setDuration(500);
                    mScroller_x.setDuration(500);
                } else {
                    viewPager.setCurrentItem(nowSelect);
                    viewPager_x.setCurrentItem(nowSelect);
                    mScroller.setDuration(500);
                    mScroller_x.setDuration(500);
                }

                PlayByTurns();
            }
        }
    }

    /**
     * Same stepping and wrapping as PlayRunnable, applied only to viewPager_2 under
     * isCanPlayTurns_2. It reschedules through PlayByTurns_2.
     */
    private class PlayRunnable_2 implements Runnable {

        @Override
        public void run() {
            nowSelect_2 = nowSelect_2 + 1;

            if (handler != null && !isExitApp && isCanPlayTurns_2) {
                // With 5 images, nowSelect_2 going from 4 to 5 wraps to 0.
                // MyOnPageChangeListener_2 then moves the pager from page 0 to page 3 once it
                // settles.
                if (nowSelect_2 >= list_image.size()) {
                    SystemUtil.out("滑动位置a：" + nowSelect_2);
                    SystemUtil.out("滑动位置x：" + list_image.size());
                    nowSelect_2 = nowSelect_2 - list_image.size();
                    viewPager_2.setCurrentItem(nowSelect_2);
                    mScroller_2.setDuration(500);
                } else {
                    SystemUtil.out("滑动位置b：" + nowSelect_2);
                    viewPager_2.setCurrentItem(nowSelect_2);
                    mScroller_2.setDuration(500);
                }

                PlayByTurns_2();
            }
        }
    }
}
