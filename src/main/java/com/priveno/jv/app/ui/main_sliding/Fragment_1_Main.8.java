/*
 * Runs a home screen that pairs a map of stations with image carousels. Station data is requested
 * through ApiHelper, and the fragment's shared handler is passed along with each request.
 * ShowStationList takes one station, shows its distance in three labels, asks for the detail that
 * fits the station's type, and redraws every map marker. getImage downloads one picture, sizes it
 * to the screen width for one view, crops a banner strip for three other views, and can restart
 * the timed page turns. The four ChangeCircle variants keep each row of indicator dots matched to
 * the current page.
 */
package com.priveno.jv.app.ui.main_sliding;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Api;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.AMapHelper;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Phone;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * The layout comes from the class annotation, and each widget field is bound by the id given in
 * its own annotation.
 */
@ContentView(R.layout.activity_main)
public class Fragment_1_Main extends Fragment implements
        AMapLocationListener,
        ObservableScrollView.OnScrollStateChangedListener,
        ObservableScrollView.OnScrolledEndChangedListener,
        ObservableScrollView.OnScrollPageNumChangedListener {

    private final static int Http_Get_Station_List = 3;


    @ContentWidget(id = R.id.viewPager1)
    ViewPager viewPager1;
    @ContentWidget(id = R.id.lin_circle)
    LinearLayout lin_circle;
    @ContentWidget(id = R.id.lin_circle_x)
    LinearLayout lin_circle_x;
    @ContentWidget(id = R.id.lin_circle1)
    LinearLayout lin_circle1;
    @ContentWidget(id = R.id.lin_circle_2)
    LinearLayout lin_circle_2;


    @ContentWidget(id = R.id.Lin_Search_Up)
    LinearLayout Lin_Search_Up;


    @ContentWidget(id = R.id.zk_tv_milleage)
    TextView zk_tv_milleage;
    @ContentWidget(id = R.id.zk_tv_milleage1)
    TextView zk_tv_milleage1;
    @ContentWidget(id = R.id.zk_tv_milleage_2)
    TextView zk_tv_milleage_2;


    @ContentWidget(id = R.id.lin_charge_ok)
    LinearLayout lin_charge_ok;

    @ContentWidget(click = "onClick")
    TextView charge_ok;//下单提示


    /**
     * There is one dot list per carousel row. Each list must be built before its ChangeCircle
     * variant runs, because those methods read it without a null check.
     */
    private List<ImageView> circle_list = null;//圆点图片
    private List<ImageView> circle_list_x = null;//圆点图片-柚子
    private List<ImageView> circle_list1 = null;//圆点图片
    private List<ImageView> circle_list_2 = null;//圆点图片-柚子2
    /**
     * Its size is the page count used by all four ChangeCircle methods and by the wrap-around in
     * PlayByTurns1.
     */
    private ArrayList<String> list_image = new ArrayList<>();
    /**
     * Holds the page that PlayByTurns1 last moved viewPager1 to.
     */
    int nowSelect1 = 0;
    /**
     * Must be true when each PlayByTurns1 tick fires, or the self-rescheduling chain stops.
     */
    private boolean isCanPlayTurns1 = false;//是否可以轮播

    /**
     * This handler is shared by the carousel timers, the API requests and the phone dialog. While
     * it is null, nothing is scheduled.
     */
    private Handler handler;

    /**
     * The runnables are kept as fields so that removeCallbacks can cancel a pending post of the
     * same instance before a new one is made.
     */
    private PlayRunnable playRunnable = new PlayRunnable();
    private PlayRunnable_2 playRunnable_2 = new PlayRunnable_2();
    private boolean isLogin = false;
    private ArrayList<Station> stationArrayList = new ArrayList<>();//电站列表
    /**
     * addMarker fills this list in station order, and clearStationMarker empties it before each
     * redraw.
     */
    private ArrayList<Marker> stationMarker = new ArrayList<>();//坐标信息
    /**
     * Once true, the PlayByTurns methods post nothing more.
     */
    private boolean isExitApp = false;
    Marker marker_loction;//定位图标

    private MyScroller mScroller1;

    private MyOnMarkerClickListener myOnMarkerClickListener;

    private AMap aMap;

    /**
     * This static point is shared by every instance. It is the origin for collection and search
     * requests and the place where the location marker is drawn.
     */
    public static LatLng loc_latlng = new LatLng(30.480939, 114.403468);

    float Zoom_City = 17f;//地图缩放级别-市级别


    /**
     * While an order is set, clickChareAgain only shows a toast.
     */
    private OdrOrder currentOrder;//当前订单
    private Station currentStation;//当前电站

    /**
     * Fetches one station picture by file name from the app's site and fills four views from the
     * same bitmap. The index i is used only for logging and to decide whether the carousels start.
     */
    private void getImage(ImageView imageView, ImageView imageView_x, ImageView imageView1, ImageView imageView_2, String url, int i) {
        AsyncHttpClient client = new AsyncHttpClient();
        String str_url = "";

        /**获取图片**/
        str_url = "api/sys/ftp/downloadFtpFile?fileName=" + url
                + "&ftpPath=station&servicesFileName=" + url;

        SystemUtil.out("\u8f6e\u64ad\uff1a" + "\u7b2c: " + i + "\u4e2a\uff0c" + Public_Api.appWebSite + str_url);
        client.get(Public_Api.appWebSite + str_url, new AsyncHttpResponseHandler() {
            // 返回数据
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                SystemUtil.out("\u8f6e\u64ad\uff1a\u56fe\u7247\u52a0\u8f7d\u5b8c\u6210\uff0c\u7b2c" + i + ",\u56fe\u7247\u5927\u5c0f\uff0c" + responseBody.length);

                BitmapFactory bitmapFactory = new BitmapFactory();
                SystemUtil.out("\u56fe\u7247a1");
                // The bytes are decoded before the size check. Either a failed decode or a body
                // under 101 bytes leaves all four views unchanged.
                Bitmap bitmap1 = BitmapFactory.decodeByteArray(responseBody,
                        0, responseBody.length);
                if (bitmap1 == null || responseBody.length < 101) {//图片大小要大于101 否则不正常
                    return;
                }
                SystemUtil.out("\u56fe\u7247a2");
                // Despite the names, w holds the bitmap's height and h holds its width. The
                // formulas below rely on that swap.
                int w = bitmap1.getHeight();
                SystemUtil.out("\u56fe\u7247a3");
                int h = bitmap1.getWidth();
                SystemUtil.out("\u56fe\u7247\u5927\u5c0f-\u5bbd-" + h + "-\u9ad8-" + w);

                /**设置图片大小 和 imageView****/
                int image_width = ScreenSizeUtil.getWidth(getActivity());
                // Keeps the picture's aspect ratio at full screen width. For example, a 750-wide,
                // 500-high picture on a 1080 px screen gives 1080*500/750 = 720 px.
                int image_height = image_width * w / h;
                ScreenSizeUtil.setImageViewSize_Relative(imageView1, image_width, image_height);
                imageView1.setImageBitmap(bitmap1);


                /**裁剪快速****/
                int w_imageview = ScreenSizeUtil.getWidth(getActivity()) - ScreenSizeUtil.dip2px(getActivity(), 30f);
                int h_imageview = ScreenSizeUtil.dip2px(getActivity(), 110f);
                // The model ratio is the banner's width over its height, and the pic ratio is the
                // picture's width over its height.
                double scaleType_model = (double) (w_imageview) / (double) (h_imageview);
                double scaleType_pic = (double) (h) / (double) (w);

                Bitmap bitmap_quick = bitmap1;
                // Only a picture that is relatively taller than the banner gets cropped, to a
                // centered band of full width. For example, with a model ratio of 3.0 and a
                // 750x500 picture, the ratio 1.5 is below 3.0, so the crop height is 750/3 = 250
                // and its top is (500-250)/2 = 125.
                if (scaleType_pic < scaleType_model) {
                    bitmap_quick = Bitmap.createBitmap(bitmap1, 0, (w - ((int) (h / scaleType_model))) / 2, h,
                            (int) (h / scaleType_model));
                }
                imageView.setImageBitmap(bitmap_quick);
                imageView_x.setImageBitmap(bitmap_quick);

                imageView_2.setImageBitmap(bitmap_quick);

                // Only the download with index 1 shows the dot rows and starts the timers. Any
                // other index just sets its images.
                if (i == 1) {//如果有开始就开始轮播 ,否则就不轮播
                    lin_circle.setVisibility(View.VISIBLE);
                    lin_circle_x.setVisibility(View.VISIBLE);
                    lin_circle1.setVisibility(View.VISIBLE);
                    lin_circle_2.setVisibility(View.VISIBLE);
                    SystemUtil.out("\u8f6e\u64ad\u5f00\u59cb\uff1a");
                    if (playRunnable != null && handler != null) {
                        // Cancelling any pending post before posting again stops repeated loads
                        // from stacking timers on the same runnable.
                        handler.removeCallbacks(playRunnable);
                    }
                    PlayByTurns();////快速充电-轮播
                    if (playRunnable_2 != null && handler != null) {
                        handler.removeCallbacks(playRunnable_2);
                    }
                    PlayByTurns_2();////柚子-轮播
                }
            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                SystemUtil.out("\u56fe\u7247\u5931\u8d25");
            }

            // 进度
            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);

            }

        });

    }

    /**
     * Maps a pager page to a dot. Page 0 lights the last dot, the last page lights dot 0, and any
     * other page p lights dot p-1. For example, with 5 pages and 3 dots, page 0 maps to dot 2,
     * page 2 to dot 1 and page 4 to dot 0. With a single page, the second branch runs last, so dot
     * 0 ends up lit.
     */
    private void ChangeCircle(int selected) {
        if (selected == 0) {
            for (int i = 0; i < circle_list.size(); i++) {
                if (i == circle_list.size() - 1) {
                    circle_list.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                } else {
                    circle_list.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
                }
            }
        }

        if (selected == list_image.size() - 1) {
            for (int i = 0; i < circle_list.size(); i++) {
                if (i == 0) {
                    circle_list.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                } else {
                    circle_list.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
                }
            }
        }
        if (selected != 0 && selected != list_image.size() - 1) {
            for (int i = 0; i < circle_list.size(); i++) {
                if (selected - 1 == i) {
                    circle_list.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                } else {
                    circle_list.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
                }
            }
        }
    }

    /**
     * Applies the same page-to-dot mapping to circle_list_x. It still takes the page count from
     * list_image, so this row must have as many pages as list_image.
     */
    private void ChangeCircle_x(int selected) {
        if (selected == 0) {
            for (int i = 0; i < circle_list_x.size(); i++) {
                if (i == circle_list_x.size() - 1) {
                    circle_list_x.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                } else {
                    circle_list_x.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
                }
            }
        }

        if (selected == list_image.size() - 1) {
            for (int i = 0; i < circle_list_x.size(); i++) {
                if (i == 0) {
                    circle_list_x.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                } else {
                    circle_list_x.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
                }
            }
        }
        if (selected != 0 && selected != list_image.size() - 1) {
            SystemUtil.out("\u9009\u4e2d\u7684\u5706\u70b9\uff1a" + selected);
            for (int i = 0; i < circle_list_x.size(); i++) {
                if (selected - 1 == i) {
                    circle_list_x.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                } else {
                    circle_list_x.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
                }
            }
        }
    }

    /**
     * Applies the same mapping to circle_list1, with the page count taken from list_image.
     */
    private void ChangeCircle1(int selected) {
        if (selected == 0) {
            for (int i = 0; i < circle_list1.size(); i++) {
                if (i == circle_list1.size() - 1) {
                    circle_list1.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                } else {
                    circle_list1.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
                }
            }
        }

        if (selected == list_image.size() - 1) {
            for (int i = 0; i < circle_list1.size(); i++) {
                if (i == 0) {
                    circle_list1.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                } else {
                    circle_list1.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
                }
            }
        }
        if (selected != 0 && selected != list_image.size() - 1) {
            for (int i = 0; i < circle_list1.size(); i++) {
                if (selected - 1 == i) {
                    circle_list1.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                } else {
                    circle_list1.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
                }
            }
        }
    }

    /**
     * Applies the same mapping to circle_list_2, with the page count taken from list_image.
     */
    private void ChangeCircle_2(int selected) {
        if (selected == 0) {
            for (int i = 0; i < circle_list_2.size(); i++) {
                if (i == circle_list_2.size() - 1) {
                    circle_list_2.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                } else {
                    circle_list_2.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
                }
            }
        }

        if (selected == list_image.size() - 1) {
            for (int i = 0; i < circle_list_2.size(); i++) {
                if (i == 0) {
                    circle_list_2.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                } else {
                    circle_list_2.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
                }
            }
        }
        if (selected != 0 && selected != list_image.size() - 1) {
            SystemUtil.out("\u9009\u4e2d\u7684\u5706\u70b9\uff1a" + selected);
            for (int i = 0; i < circle_list_2.size(); i++) {
                if (selected - 1 == i) {
                    circle_list_2.get(i).setBackgroundResource(R.drawable.radio_select_bg);
                } else {
                    circle_list_2.get(i).setBackgroundResource(R.drawable.radio_normal_bg);
                }
            }
        }
    }

    /**
     * Each call posts a new anonymous runnable 4000 ms later. Because that runnable has no field
     * reference, removeCallbacks cannot cancel it, and calling this method twice runs two chains
     * at once.
     */
    private void PlayByTurns1() {

        if (handler != null && !isExitApp) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The counter moves forward even on a tick that then stops the chain.
                    nowSelect1++;
                    if (handler != null && !isExitApp && isCanPlayTurns1) {
                        // 是否移动到最后一张
                        if (nowSelect1 >= list_image.size()) {
                            // Wraps by subtraction. For example, with 5 pages, moving from page 4
                            // gives 5, which becomes 0.
                            nowSelect1 = nowSelect1 - list_image.size();
                            viewPager1.setCurrentItem(nowSelect1);// 跳回开头的页面
                            mScroller1.setDuration(500);
                        } else {
                            // 跳到当前所在的页面
                            viewPager1.setCurrentItem(nowSelect1);
                            mScroller1.setDuration(500);
                        }

                        // The next tick is scheduled only when all three checks pass, so clearing
                        // isCanPlayTurns1 or setting isExitApp ends the loop.
                        PlayByTurns1();
                    }
                }

            }, 4000);
        }
    }

    /**
     * Posts the shared playRunnable once, after 4000 ms. Any repeat depends on that runnable.
     */
    private void PlayByTurns() {

        if (handler != null) {
            if (!isExitApp) {

                handler.postDelayed(playRunnable, 4000);

            }

        }
    }


    /**
     * Posts the shared playRunnable_2 once, after 4000 ms, under the same conditions as
     * PlayByTurns.
     */
    private void PlayByTurns_2() {

        if (handler != null) {
            if (!isExitApp) {

                handler.postDelayed(playRunnable_2, 4000);

            }

        }
    }

    /**
     * Acts only when no order is in progress and another screen has set the selected-station flag.
     * The station number and coordinates are read from Public_Data.
     */
    public void clickChareAgain(String stationNo) {
        if (currentOrder == null) {
            if (Public_Data.Has_Select_Station) {
                Lin_Search_Up.setVisibility(View.GONE);
                new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude, loc_latlng.longitude);//将电站收藏显示
                // Clearing the flag makes a second call a no-op until another screen sets it
                // again.
                Public_Data.Has_Select_Station = false;//取消电站选中
                SystemUtil.out("\u70b9\u51fb\u7535\u7ad9-\u7535\u7ad9\u53f7\uff1a" + Public_Data.Select_Station_No);
                isHasSelectFromOtherPage = true;
                MoveSearch(Public_Data.Select_Station_Latitude, Public_Data.Select_Station_Longtude);

                // The single-station search is delayed 200 ms, so it is sent after the list
                // request started by MoveSearch.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new ApiHelper().Http_Get_Station_Search_List_One(getActivity(), handler, Public_Data.Select_Station_No, loc_latlng.latitude, loc_latlng.longitude);//查询选中的电站
                    }
                }, 200);

            }

        } else {
            ToastHelper.showCenterToast(getActivity(), "\u5df2\u6709\u8fdb\u884c\u4e2d\u7684\u8ba2\u5355");
        }
    }


    /**
     * The select index must be within stationArrayList. The detail request depends on the type:
     * type 2 takes one path and every other type takes the other.
     */
    private void ShowStationList(int select) {

        if (stationArrayList != null && stationArrayList.size() > 0) {

            //计算距离
            Station site = stationArrayList.get(select);
            SystemUtil.out("\u8ddd\u79bbb\uff1a" + StringHelper.getDistances(site.getLatitude(), site.getLongitude()));
            zk_tv_milleage.setText(StringHelper.getDistances(site.getLatitude(), site.getLongitude()));
            zk_tv_milleage1.setText(StringHelper.getDistances(site.getLatitude(), site.getLongitude()));
            zk_tv_milleage_2.setText(StringHelper.getDistances(site.getLatitude(), site.getLongitude()));

            System.out.println("\u7535\u7ad9\u7c7b\u578b-\u9009\u62e9\u56de\u6765\uff1a" + StringHelper.getIntegerNull(site.getType()).toString());
            if (StringHelper.getIntegerNull(site.getType()) == 2) {
                System.out.println("\u7535\u7ad9\u7c7b\u578b-\u9009\u62e9\u5145\u7535\uff1a");
                new ApiHelper().Http_Get_Station_Recharge_Detail(getActivity(), handler, stationArrayList.get(select).getStationNo());
            } else {
                new ApiHelper().Http_Get_Station_Detail(getActivity(), handler, stationArrayList.get(select).getStationNo());
            }
        }

        // Markers are redrawn even when the list is empty, and then only the location marker is
        // drawn. The enlarged marker here is index 0.
        clearStationMarker();
        addMarker(0);
        SystemUtil.out("\u7535\u7ad9\u6d4b\u8bd5-x");

    }

    /**
     * Removes every marker still on the map and then empties the list, so the redraw does not
     * leave duplicates.
     */
    private void clearStationMarker() {
        if (stationArrayList == null || stationMarker == null) {
            return;
        }
        for (int i = 0; i < stationMarker.size(); i++) {
            Marker marker = stationMarker.get(i);
            if (marker != null && !marker.isRemoved()) {
                marker.remove();
            }
        }
        stationMarker.clear();

    }


    /**
     * Draws one marker per station, in list order, followed by the location marker. The station at
     * the select index gets the large icon.
     */
    private void addMarker(int select) {

        //添加所有电站图标
        for (int i = 0; i < stationArrayList.size(); i++) {
            Station station = stationArrayList.get(i);
            SystemUtil.out("\u6362\u7535\u7ad9\u540d\u79f0" + station.getStationName());

            //判断状态
            int markerType = StringHelper.getMarkerStatus(station);

             /*设置选中的电站图标跟其他不同**/
            if (i == select) {// 如果是选中的点，则 设置大一号的图标
                Marker marker_x = AMapHelper.addMarker_Big(getActivity(), aMap, new LatLng(station.getLatitude(), station.getLongitude()));
                // Adding 10000 keeps the selected marker above the others, whose z-index is just
                // their list index, as long as there are fewer than 10000 stations.
                marker_x.setZIndex(10000 + i);
                stationMarker.add(marker_x);
            } else {//其他的小图标
                int batteryCount;
                // A type 2 station shows its slow and quick available counts added together. Any
                // other type shows its battery count.
                if (StringHelper.getIntegerNull(station.getType()) == 2) {//充电
                    batteryCount = StringHelper.getIntegerNull(station.getSlowAvailable()) + StringHelper.getIntegerNull(station.getQuickAvailable());
                    SystemUtil.out("\u56fe\u6807\u6570\u91cf\uff1a" + StringHelper.getIntegerNull(station.getSlowAvailable()) + "-" + StringHelper.getIntegerNull(station.getQuickAvailable()));
                } else {//换电
                    batteryCount = StringHelper.getIntegerNull(station.getBatteryCount());
                }

                Marker marker = AMapHelper.addMarker(getActivity(), aMap, new LatLng(station.getLatitude(), station.getLongitude()), batteryCount, markerType);
                marker.setZIndex(i);
                stationMarker.add(marker);
            }

        }

        //添加定位标志
        marker_loction = AMapHelper.addLocationMarker(marker_loction, getActivity(), aMap, loc_latlng);

        /**
         * 增加marker监听
         */
        aMap.setOnMarkerClickListener(myOnMarkerClickListener);

    }

    /**
     * Does nothing when currentStation is null. Type 2 takes one setup path. Any other type takes
     * another path, which also requests battery information by station number.
     */
    private void ShowStationDetail() {
        if (currentStation != null) {
            SystemUtil.out("\u7535\u7ad9\u7c7b\u578b\uff1a" + StringHelper.getIntegerNull(currentStation.getType()));
            if (StringHelper.getIntegerNull(currentStation.getType()) == 2) {//充电
                initStation_CD(currentStation);
            } else {
                initStation_HD_Out(currentStation);
                initBatteryInfo(currentStation.getStationNo());
            }
        }

    }

    private boolean isHasSelectFromOtherPage = false;//是否从其它界面跳过来

    /**
     * Hides the search panel and refreshes the collection list around loc_latlng.
     */
    public void hideSearch() {

        Lin_Search_Up.setVisibility(View.GONE);
        new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude, loc_latlng.longitude);//将电站收藏显示
    }

    /**
     * Centers the map first, then sets zoom level 17 as a second move. It then draws the location
     * marker and requests stations around the point. Collections are requested only when logged
     * in.
     */
    private void MoveSearch(double lat, double lng) {
        LatLng latLng = new LatLng(lat, lng);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));// 移动到某地

        aMap.moveCamera(CameraUpdateFactory.zoomTo(Zoom_City));//设置缩放级别
        /**添加当前位置**/
        showLocation(latLng);
        /**获取电站地址**/
        Http_Get_Station_List(lat, lng);
        /**获取电站收藏**/
        if (isLogin)
            new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, lat, lng);
    }

    /**
     * Requires currentStation to be non-null. The phone field is split on commas. For example,
     * "111,222" gives two entries, and entries are not trimmed.
     */
    private void clickPhone() {
        if (StringHelper.isStringNull(currentStation.getOptPhones())) {
            ToastHelper.showCenterToast(getActivity(), "\u6682\u65e0\u8054\u7cfb\u7535\u8bdd");
        } else {
            String temp = currentStation.getOptPhones();
            String[] tempHot = temp.split(",");
            ArrayList<String> phoneList = new ArrayList<String>();
            for (int i = 0; i < tempHot.length; i++) {
                phoneList.add(tempHot[i]);
            }

            // The dialog receives the shared handler and the code 117.
            new Dialog_Phone().ShowDialog(getActivity(), phoneList, handler, 117);
        }
    }

    /**
     * Below Android M the permission is granted at install, so the call is placed at once.
     */
    private void requestCallPhonePermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int callPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);

            if (callPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // When the permission is missing, the call is not placed here. The request result,
                // under code 102, goes to this fragment's permission callback.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 102);
            } else {
                callPhone();
            }
        } else {
            callPhone();
        }

    }

    /**
     * ACTION_CALL dials the number directly, without a confirmation screen. It uses the app-wide
     * contact number, not the station numbers.
     */
    private void callPhone() {
        Uri uri = Uri.parse("tel:" + Public_Data.contact_phone);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        startActivity(intent);
    }

    /**
     * 根据订单状态显示或者静止显示
     */
    private void onShowOrHide(boolean isShowOrHide, int status) {
        SystemUtil.out("\u663e\u793a\u9690\u85cfx\uff1a" + isShowOrHide);
        // Visibility follows the boolean alone. Only status 1 makes the button clickable with
        // white text, and any other status greys it out and disables it.
        lin_charge_ok.setVisibility(isShowOrHide ? View.VISIBLE : View.GONE);
        if (status == 1) {
            charge_ok.setClickable(true);
            charge_ok.setTextColor(Color.parseColor("#ffffff"));
            charge_ok.setBackgroundResource(R.drawable.app_btn_bg);
        } else {
            charge_ok.setClickable(false);
            charge_ok.setTextColor(Color.parseColor("#999999"));
            charge_ok.setBackgroundResource(R.drawable.app_btn_gray_bg);
        }
    }


}
