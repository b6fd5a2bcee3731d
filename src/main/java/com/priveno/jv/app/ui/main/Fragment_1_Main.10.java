package com.priveno.jv.app.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.ICFlexBattery;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.LatLngHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ViewHelper;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout3;
import com.priveno.jv.app.util.LogUtil;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Map screen fragment that fills the station detail panel, the search panel slide animations and
 * the scroll callbacks; all widgets are bound by id through ContentWidget, so they are null until
 * that binding has run.
 */
public class Fragment_1_Main extends Fragment implements AMapLocationListener,
        ObservableScrollView.OnScrollStateChangedListener, ObservableScrollView.OnScrolledEndChangedListener,
        ObservableScrollView.OnScrollPageNumChangedListener {
    @ContentWidget(id = R.id.CD_3_slideLayout)
    SlideBottomLayout3 CD_3_slideLayout;

    @ContentWidget(id = R.id.HD_1_slideLayout)
    SlideBottomLayout HD_1_slideLayout;
    @ContentWidget(id = R.id.HD_2_ScrollView)
    LinearLayout HD_2_ScrollView;
    @ContentWidget(id = R.id.Scroll_View_Out)
    RelativeLayout Scroll_View_Out;
    private Station currentStation;
    @ContentWidget(id = R.id.zk_tv_station_2)
    TextView zk_tv_station_2;
    @ContentWidget(id = R.id.lin_status_2)
    LinearLayout lin_status_2;
    @ContentWidget(id = R.id.status_2)
    TextView status_2;
    @ContentWidget(id = R.id.v_status_2)
    View v_status_2;
    @ContentWidget(id = R.id.zk_tv_address_2)
    TextView zk_tv_address_2;
    @ContentWidget(id = R.id.zk_time_2)
    TextView zk_time_2;
    @ContentWidget(id = R.id.zk_click_add)
    ImageView zk_click_add;
    @ContentWidget(id = R.id.zk_click_add1)
    ImageView zk_click_add1;
    @ContentWidget(id = R.id.zk_click_add_2)
    ImageView zk_click_add_2;
    @ContentWidget(id = R.id.zk_stop_car_message)
    TextView zk_stop_car_message;
    @ContentWidget(id = R.id.View_Re_Show_Pic_linear_2)
    LinearLayout View_Re_Show_Pic_linear_2;
    @ContentWidget(id = R.id.View_Re_Show_No_Pic_linear_2)
    LinearLayout View_Re_Show_No_Pic_linear_2;
    @ContentWidget(id = R.id.View_Re_Show_Pic)
    RelativeLayout View_Re_Show_Pic;
    @ContentWidget(id = R.id.View_Re_Show_Pic_x)
    RelativeLayout View_Re_Show_Pic_x;
    @ContentWidget(id = R.id.View_Re_Show_Pic1)
    RelativeLayout View_Re_Show_Pic1;
    @ContentWidget(id = R.id.View_Re_Show_Pic_2)
    RelativeLayout View_Re_Show_Pic_2;
    @ContentWidget(id = R.id.lin_circle)
    LinearLayout lin_circle;
    @ContentWidget(id = R.id.lin_circle_x)
    LinearLayout lin_circle_x;
    @ContentWidget(id = R.id.lin_circle1)
    LinearLayout lin_circle1;
    @ContentWidget(id = R.id.lin_circle_2)
    LinearLayout lin_circle_2;
    @ContentWidget(id = R.id.price_electricity_2)
    TextView price_electricity_2;
    @ContentWidget(id = R.id.zk_power_2)
    TextView zk_power_2;
    @ContentWidget(id = R.id.fast_use_count_2)
    TextView fast_use_count_2;
    @ContentWidget(id = R.id.fast_all_count_2)
    TextView fast_all_count_2;
    @ContentWidget(id = R.id.slow_use_count_2)
    TextView slow_use_count_2;
    @ContentWidget(id = R.id.slow_all_count_2)
    TextView slow_all_count_2;
    @ContentWidget(id = R.id.battery_station_building_add)
    ImageView battery_station_building_add;
    @ContentWidget(id = R.id.HD_Building_SlideLayout)
    SlideBottomLayout HD_Building_SlideLayout;
    @ContentWidget(id = R.id.listview_top)
    ListView listview_top;
    private Vehicle selectVehicle;
    private ArrayList<String> list_image = new ArrayList<>();
    private Handler handler;
    int nowSelect = 0;
    int nowSelect1 = 0;
    int nowSelect_2 = 0;
    private boolean isCanPlayTurns = false;
    private boolean isCanPlayTurns1 = false;
    private boolean isCanPlayTurns_2 = false;
    private int Station_Status = 1;
    @ContentWidget(id = R.id.Lin_Search_Up)
    LinearLayout Lin_Search_Up;
    private int Width_Batter = 0;
    @ContentWidget(id = R.id.parentScroll)
    ObservableScrollView parentScroll;

    private void initStation_CD(Station station) {
        LogUtil.Log("电站状态x：" + station.getStatus());
        HD_Building_SlideLayout.setVisibility(View.GONE);
        showCenterDwAndScan();
        listview_top.setVisibility(View.GONE);
        Scroll_View_Out.setVisibility(View.GONE);
        CD_3_slideLayout.setVisibility(View.VISIBLE);
        Station_Status = StringHelper.getStationStatus(station);
        ViewHelper.initStationStatus(Station_Status, station, status_2, lin_status_2, v_status_2);
        LogUtil.Log("电站状态y：" + Station_Status);
        onChangeBg();
        onShowOrHide(false, Station_Status);
        zk_tv_station_2.setText(StringHelper.getStringNull(station.getStationName()));
        zk_tv_address_2.setText(StringHelper.getStringNull(station.getAddress()));
        // The all-day check reads currentStation while every other field here comes from the
        // station parameter, so currentStation must already be set (non-null) before this method
        // runs, or this line throws.
        if (StringHelper.getIntegerNull(currentStation.getOpenAllDay()) == 1) {
            zk_time_2.setText("全天营业");
        } else {
            // Hours are shown only when both start and end are non-blank; if either is missing the
            // row shows "-" rather than a half range such as "08:00-".
            if (!StringUtils.isBlank(station.getBusinessStart()) && !StringUtils.isBlank(station.getBusinessEnd())) {
                zk_time_2.setText(StringHelper.getStringNull(StringHelper.getStringNull(station.getBusinessStart()) + "-" + StringHelper.getStringNull(station.getBusinessEnd())));
            } else {
                zk_time_2.setText("-");
            }
        }

        // Parking codes 0 to 3 map to fixed labels and any other value, including null (read
        // through getIntegerNull), falls back to "--". This also reads currentStation, not the
        // parameter.
        if (StringHelper.getIntegerNull(currentStation.getParkFreeType()) == 0) {
            zk_stop_car_message.setText("停车收费");
        } else if (StringHelper.getIntegerNull(currentStation.getParkFreeType()) == 1) {
            zk_stop_car_message.setText("停车免费");
        } else if (StringHelper.getIntegerNull(currentStation.getParkFreeType()) == 2) {
            zk_stop_car_message.setText("限时免费");
        } else if (StringHelper.getIntegerNull(currentStation.getParkFreeType()) == 3) {
            zk_stop_car_message.setText("充电限免");
        } else {
            zk_stop_car_message.setText("--");
        }
        // The null check on station comes after station has already been dereferenced above, so a
        // null station fails before this point; the branch only really separates "has url" from
        // "no url".
        if (station != null && !StringHelper.isStringNull(station.getUrl())) {
            //有图片数据
            View_Re_Show_Pic_linear_2.setVisibility(View.GONE);
            View_Re_Show_No_Pic_linear_2.setVisibility(View.GONE);
            View_Re_Show_Pic.setVisibility(View.VISIBLE);
            View_Re_Show_Pic_x.setVisibility(View.VISIBLE);
            View_Re_Show_Pic1.setVisibility(View.VISIBLE);
            View_Re_Show_Pic_2.setVisibility(View.VISIBLE);
            //小圆点
            lin_circle.setVisibility(View.VISIBLE);
            lin_circle_x.setVisibility(View.VISIBLE);
            lin_circle1.setVisibility(View.VISIBLE);
            lin_circle_2.setVisibility(View.VISIBLE);
            // The image list, the dot containers, the selected index and the autoplay flags of all
            // four carousels are reset together, so no dots or positions from the previously shown
            // station remain when the new one is built.
            list_image.clear();
            lin_circle.removeAllViews();
            lin_circle_x.removeAllViews();
            lin_circle1.removeAllViews();
            lin_circle_2.removeAllViews();
            nowSelect = 0;
            nowSelect1 = 0;
            nowSelect_2 = 0;
            isCanPlayTurns = false;
            isCanPlayTurns1 = false;
            isCanPlayTurns_2 = false;
            // The url field holds several image addresses joined by commas, e.g. "a.jpg,b.jpg"
            // gives two entries; a trailing comma adds no empty entry because String.split drops
            // trailing empty strings.
            String[] sourceStrArray = station.getUrl().split("\\,");
            for (int i = 0; i < sourceStrArray.length; i++) {
                list_image.add(sourceStrArray[i]);
            }
            LogUtil.Log("轮播：" + station.getUrl());
            // getServiceList is applied only when there are two or more images; a single image is
            // passed to initStationImages unchanged.
            if (list_image != null && list_image.size() > 1) {
                list_image = getServiceList(list_image);
            }
            LogUtil.Log("轮播：总数量：" + list_image.size());
            initStationImages();
        } else {
            //没有图片数据
            View_Re_Show_Pic.setVisibility(View.GONE);
            View_Re_Show_Pic_x.setVisibility(View.GONE);
            View_Re_Show_Pic1.setVisibility(View.GONE);
            View_Re_Show_Pic_2.setVisibility(View.GONE);
            // Both linear placeholders are hidden in the image branch and in this branch alike, so
            // with no url the whole picture area is gone.
            View_Re_Show_Pic_linear_2.setVisibility(View.GONE);
            View_Re_Show_No_Pic_linear_2.setVisibility(View.GONE);
        }
        //设置电费
        zk_power_2.setText("¥" + StringHelper.getBigDecimalMoneyNull(station.getElePrice()) + "元");
        price_electricity_2.setText(StringHelper.getBigDecimalMoneyNull(station.getElePrice()));
        // getIntegerNull is relied on to return a non-null Integer so that toString cannot throw
        // when a count is missing.
        fast_use_count_2.setText(StringHelper.getIntegerNull(station.getQuickAvailable()).toString());
        fast_all_count_2.setText(StringHelper.getIntegerNull(station.getQuickTotal()).toString());
        slow_use_count_2.setText(StringHelper.getIntegerNull(station.getSlowAvailable()).toString());
        slow_all_count_2.setText(StringHelper.getIntegerNull(station.getSlowTotal()).toString());
        //设置收藏状态
        setCollectStatus();
    }

    //前往收藏列表
    private void showCollectList() {
        Intent intent = new Intent(getActivity(), Activity_Favorites_List.class);
        intent.putExtra("way", "main");
        startActivity(intent);
    }

    /**
     * Syncs the favourite icon on all four panels from currentStation; it returns early when no
     * station is current. getIsCollected is compared as a value here, so a null result would throw
     * while unboxing.
     */
    private void setCollectStatus() {
        if (currentStation == null) {
            LogUtil.Log("收藏状态-设置空");
            return;
        }
        LogUtil.Log("收藏状态-设置" + StringHelper.getIntegerNull(currentStation.getId()));
        if (currentStation.getIsCollected() == 1) {
            zk_click_add.setImageResource(R.mipmap.sc_y);
            zk_click_add1.setImageResource(R.mipmap.sc_y);
            zk_click_add_2.setImageResource(R.mipmap.sc_y);
            battery_station_building_add.setImageResource(R.mipmap.sc_y);
        } else {
            zk_click_add.setImageResource(R.mipmap.fj_sc_nor);
            zk_click_add1.setImageResource(R.mipmap.fj_sc_nor);
            zk_click_add_2.setImageResource(R.mipmap.fj_sc_nor);
            battery_station_building_add.setImageResource(R.mipmap.fj_sc_nor);
        }
    }

    private void initBatteryInfo(String stationNo) {
        // stationNo is appended to the query string as is, without encoding; vin is added only
        // when a vehicle is selected and it has a vin.
        String api = "api/app/station/flexBattery?stationNo=" + stationNo;
        if (selectVehicle != null && selectVehicle.getVin() != null)
            api += "&vin=" + selectVehicle.getVin();
        HttpHelper httpHelper = new HttpHelper();
        if (selectVehicle != null)
            selectVehicle.getPlate();
        // The result comes back on handler with what 109, parsed as ICFlexBattery; the handler
        // must tell this reply apart by that code.
        httpHelper.initData(3, getActivity(), api, null, null,
                handler, 109, 2, new
                        TypeReference<ICFlexBattery>() {
                        });

    }

    /**
     * Converts a WGS-84 fix to GCJ-02 for the AMap map. wgs2GCJ is called twice with the same
     * inputs, index 0 being latitude and index 1 longitude.
     */
    public LatLng getPoint(double lan, double lon) {
        //转码
        double x = LatLngHelper.wgs2GCJ(lan, lon)[0];
        double y = LatLngHelper.wgs2GCJ(lan, lon)[1];
        LatLng location = new LatLng(x, y);
        LogUtil.Log("定位坐标-转码-纬度-" + location.latitude + "-经度-" + location.longitude);
        LatLng latLng = new LatLng(location.latitude, location.longitude);
        return latLng;
    }

    private void closeKeyboard() {
        // peekDecorView returns null when the window has no decor view yet, in which case there is
        // nothing to hide.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void searchItemOut() {
        // Fallback travel distance: screen height less 46dp and 65dp of fixed bars, plus the
        // bottom navigation height, less the status bar. It is used only while the panel has not
        // been laid out (height 0), after subtracting another 100dp.
        int height = ScreenSizeUtil.getHeight(getActivity()) - ScreenSizeUtil.dip2px(getActivity(), 46f) - ScreenSizeUtil.dip2px(getActivity(), 65f) + ScreenSizeUtil.getBottomStatusHeight(getActivity()) - ScreenSizeUtil.getStatusBarHeight(getActivity());
        int ffgf = Lin_Search_Up.getHeight();
        if (ffgf == 0) {
            height = height - ScreenSizeUtil.dip2px(getActivity(), 100f);
        } else {
            height = ffgf;
        }
        // Slides in from height below to its final place; fillAfter is false, so the view stays
        // where its layout puts it once the animation ends.
        Animation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(300);//设置动画持续时间
        animation.setFillAfter(false);
        Lin_Search_Up.startAnimation(animation);
        ShowSuggestion();
        // The clear is posted at 350ms, just after the 300ms animation, so the animation object is
        // dropped once it has finished.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Lin_Search_Up.clearAnimation();
            }
        }, 350);
    }

    private void searchItemDown() {
        int height = ScreenSizeUtil.getHeight(getActivity()) - ScreenSizeUtil.dip2px(getActivity(), 46f) - ScreenSizeUtil.dip2px(getActivity(), 65f) + ScreenSizeUtil.getBottomStatusHeight(getActivity()) - ScreenSizeUtil.getStatusBarHeight(getActivity());
        int ffgf = Lin_Search_Up.getHeight();
        if (ffgf == 0) {
            height = height - ScreenSizeUtil.dip2px(getActivity(), 100f);
        } else {
            height = ffgf;
        }
        Animation animation = new TranslateAnimation(0, 0, 0, height);
        animation.setDuration(300);//设置动画持续时间
        animation.setFillAfter(false);
        Lin_Search_Up.startAnimation(animation);
        // Hiding waits until 310ms, after the 300ms slide has played. Hiding sooner would cut the
        // animation short, and with fillAfter false the panel would briefly jump back into view.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Lin_Search_Up.clearAnimation();
                Lin_Search_Up.setVisibility(View.GONE);
            }
        }, 310);
    }

    // 滚动状态的监听器
    @Override
    public void onScrollStateChanged(ObservableScrollView.ScrollState state) {
        LogUtil.Log("ScrollView滑动监听-d-onScrollStateChanged：onScrollStateChanged: " + state.name());
    }

    // 滚动位置变化的监听器
    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        LogUtil.Log("ScrollView滑动监听-a-onScrollChanged："
                + String.format(Locale.CHINA, "滚动位置：%d", y));
        LogUtil.Log("ScrollView滑动监听-a-x" + x);
        LogUtil.Log("ScrollView滑动监听-a-y" + y);
        LogUtil.Log("ScrollView滑动监听-a-oldX" + oldX);
        LogUtil.Log("ScrollView滑动监听-a-oldY" + oldY);

        // Reaching the very top of the scroll view (y == 0) switches back to the collapsed layout,
        // which hides HD_2_ScrollView.
        if (y == 0) {
            ShowView(true);
        }

    }

    // 是否滚动到底部或顶部的监听器
    @Override
    public void onScrolledEnd(boolean toBottom) {
        LogUtil.Log("ScrollView滑动监听-b-onScrolledEnd" + toBottom);
    }

    // 指示滚动页面当前是第几页的监听器
    @Override
    public void onScrollPageNumChanged(int curPageNum, int totalPageNum) {
        LogUtil.Log("ScrollView滑动监听-c-onScrolledEnd"
                + String.format(Locale.CHINA, "页码：%d / %d", curPageNum, totalPageNum));
    }

    private void ShowView(boolean isShow) {
        LogUtil.Log("展示隐藏：" + isShow);
        // Both branches keep HD_1_slideLayout visible and scroll back to the top; only
        // HD_2_ScrollView's visibility differs.
        if (isShow) {
            HD_1_slideLayout.setVisibility(View.VISIBLE);
            HD_2_ScrollView.setVisibility(View.GONE);
            parentScroll.scrollTo(0, 0);
        } else {
            HD_1_slideLayout.setVisibility(View.VISIBLE);
            HD_2_ScrollView.setVisibility(View.VISIBLE);
            parentScroll.scrollTo(0, 0);
        }
    }

    private void initHeight() {
        int width_sc = ScreenSizeUtil.getWidth(getActivity());

        // Three equal columns across the screen after 82dp of margins, e.g. a 1080px width with
        // 82dp at density 3 (246px) gives (1080-246)/3 = 278px; integer division drops any
        // remainder.
        Width_Batter = (width_sc - ScreenSizeUtil.dip2px(getActivity(), 82)) / 3;
    }

}
