/*
 * Shows the details of one Station in one of two layouts. initStation_HD_Out shows Scroll_View_Out
 * and hides the slide layout, writing every value twice: once to a view and once to its twin with
 * the suffix 1. initStation_CD shows CD_3_slideLayout and fills the "_2" views instead. Both paths
 * derive Station_Status through StringHelper, set the status badge, hand the status to
 * onShowOrHide and onChangeBg, then reset and rebuild the shared carousel state from a
 * comma-separated URL string. They finish by refreshing the favourite icons, which compare
 * currentStation's id with stationCollectArrayList. The fragment can also open the favourites list
 * and request a station's battery list through ApiHelper using handler.
 */
package com.priveno.jv.app.ui.main_sliding;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout3;
import java.util.ArrayList;

@ContentView(R.layout.activity_main)
public class Fragment_1_Main extends Fragment implements AMapLocationListener, ObservableScrollView.OnScrollStateChangedListener, ObservableScrollView.OnScrolledEndChangedListener, ObservableScrollView.OnScrollPageNumChangedListener {

    //底部滑动主界面
    @ContentWidget(id = R.id.CD_3_slideLayout)
    SlideBottomLayout3 CD_3_slideLayout;

    //充电站详情1
    @ContentWidget(id = R.id.HD_2_ScrollView)
    LinearLayout HD_2_ScrollView;
    /**
     * status and status1 are always set together in initStation_HD_Out, and each zk_* view in this
     * group has a twin with the suffix 1 in the hidden group that receives the same text.
     */
    @ContentWidget(id = R.id.status)
    TextView status;
    @ContentWidget(id = R.id.zk_tv_station)
    TextView zk_tv_station;
    @ContentWidget(id = R.id.zk_tv_address)
    TextView zk_tv_address;
    @ContentWidget(id = R.id.zk_tv_power_can_use)
    TextView zk_tv_power_can_use;
    @ContentWidget(id = R.id.zk_tv_power_all)
    TextView zk_tv_power_all;
    @ContentWidget(id = R.id.zk_tv_left_person)
    TextView zk_tv_left_person;
    @ContentWidget(id = R.id.zk_tv_left_minute)
    TextView zk_tv_left_minute;
    @ContentWidget(id = R.id.zk_time)
    TextView zk_time;

    @ContentWidget(id = R.id.zk_power)
    TextView zk_power;
    @ContentWidget(id = R.id.zk_service)
    TextView zk_service;
    @ContentWidget(id = R.id.zk_stop_car_money)
    TextView zk_stop_car_money;

    //充电站详情2
    @ContentWidget(id = R.id.fast_use_count_2)
    TextView fast_use_count_2;
    @ContentWidget(id = R.id.fast_all_count_2)
    TextView fast_all_count_2;
    @ContentWidget(id = R.id.slow_use_count_2)
    TextView slow_use_count_2;
    @ContentWidget(id = R.id.slow_all_count_2)
    TextView slow_all_count_2;
    /**
     * The _2 views are written only by initStation_CD, which has no twin panel, so each of them is
     * set once per call.
     */
    @ContentWidget(id = R.id.status_2)
    TextView status_2;
    @ContentWidget(id = R.id.zk_time_2)
    TextView zk_time_2;
    @ContentWidget(id = R.id.zk_tv_address_2)
    TextView zk_tv_address_2;
    @ContentWidget(id = R.id.zk_power_2)
    TextView zk_power_2;
    @ContentWidget(id = R.id.zk_stop_car_money_2)
    TextView zk_stop_car_money_2;
    @ContentWidget(id = R.id.price_electricity_2)
    TextView price_electricity_2;

    //充电站详情-隐藏
    @ContentWidget(id = R.id.Scroll_View_Out)
    RelativeLayout Scroll_View_Out;
    /**
     * Scroll_View_Out is made visible by initStation_HD_Out and hidden by initStation_CD, so
     * whichever detail method ran last decides which panel is shown.
     */
    @ContentWidget(id = R.id.status1)
    TextView status1;
    @ContentWidget(id = R.id.zk_tv_station1)
    TextView zk_tv_station1;
    @ContentWidget(id = R.id.zk_tv_address1)
    TextView zk_tv_address1;
    @ContentWidget(id = R.id.zk_tv_power_can_use1)
    TextView zk_tv_power_can_use1;
    @ContentWidget(id = R.id.zk_tv_power_all1)
    TextView zk_tv_power_all1;
    @ContentWidget(id = R.id.zk_tv_left_person1)
    TextView zk_tv_left_person1;
    @ContentWidget(id = R.id.zk_tv_left_minute1)
    TextView zk_tv_left_minute1;
    @ContentWidget(id = R.id.zk_time1)
    TextView zk_time1;

    @ContentWidget(id = R.id.zk_power1)
    TextView zk_power1;
    @ContentWidget(id = R.id.zk_service1)
    TextView zk_service1;
    @ContentWidget(id = R.id.zk_stop_car_money1)
    TextView zk_stop_car_money1;

    //充电站列表
    @ContentWidget(id = R.id.listview)
    ListView listview;

    /**
     * Station whose id the favourite-icon logic compares against stationCollectArrayList; neither
     * detail method assigns it, so it must already point at the displayed station for the icons to
     * match the station argument.
     */
    private Station currentStation;

    /**
     * Passed to ApiHelper by initBatteryInfo; it has no initializer here, so it must be assigned
     * before that request is made.
     */
    private Handler handler;


    //首页按钮
    @ContentWidget(click = "onClick")
    RelativeLayout scan1;//扫码
    /**
     * Shown by both detail methods; scan1 is shown only in the slide-layout path, and clicks on
     * both route to onClick.
     */
    @ContentWidget(click = "onClick")
    ImageView menu_dw1;


    //图片圆点集合
    @ContentWidget(id = R.id.lin_circle)
    LinearLayout lin_circle;
    /**
     * One image list shared by both layouts; it is cleared and refilled for each station that has
     * URLs, and it may be replaced by the list getServiceList returns, so do not hold on to an
     * older reference.
     */
    private ArrayList<String> list_image = new ArrayList<>();
    @ContentWidget(id = R.id.lin_circle1)
    LinearLayout lin_circle1;
    @ContentWidget(id = R.id.lin_circle_2)
    LinearLayout lin_circle_2;
    @ContentWidget(id = R.id.lin_circle_x)
    LinearLayout lin_circle_x;

    @ContentWidget(id = R.id.View_Re_Show_Pic)
    RelativeLayout View_Re_Show_Pic;
    @ContentWidget(id = R.id.View_Re_Show_Pic1)
    RelativeLayout View_Re_Show_Pic1;
    @ContentWidget(id = R.id.View_Re_Show_Pic_2)
    RelativeLayout View_Re_Show_Pic_2;
    @ContentWidget(id = R.id.View_Re_Show_Pic_x)
    RelativeLayout View_Re_Show_Pic_x;

    /**
     * Current carousel positions; all three are reset to 0 whenever a new URL list is loaded.
     */
    int nowSelect = 0;
    int nowSelect1 = 0;
    int nowSelect_2 = 0;

    /**
     * All three flags are set to false before initStationImages rebuilds the carousel for a new
     * station.
     */
    private boolean isCanPlayTurns = false;//控制循环
    private boolean isCanPlayTurns1 = false;//控制循环
    private boolean isCanPlayTurns_2 = false;//控制循环

    /**
     * Passed to onChangeBg after each status update in both detail methods.
     */
    private boolean isHasCurrentOrder = false;
    /**
     * Overwritten by StringHelper.getStationStatus in each detail method; only 1, 2, 3 and 4 have
     * branches, so any other value leaves the badge's previous text and background unchanged.
     */
    private int Station_Status = 1;

    /**
     * 显示详情1
     *
     * @param station
     */
    private void initStation_HD_Out(Station station) {
        // station is dereferenced here first, so callers must pass a non-null station.
        SystemUtil.out("电站状态x：" + station.getStatus());
        // Switches to the detail-1 layout: the slide layout, the scan button, HD_2_ScrollView and
        // the list are hidden, and Scroll_View_Out is shown.
        CD_3_slideLayout.setVisibility(View.GONE);
        scan1.setVisibility(View.GONE);
        Scroll_View_Out.setVisibility(View.VISIBLE);
        HD_2_ScrollView.setVisibility(View.GONE);
        menu_dw1.setVisibility(View.VISIBLE);
        listview.setVisibility(View.GONE);
        Station_Status = StringHelper.getStationStatus(station);

        // Status 1 (green) and 3 (red) use fixed badge text, while 4 and 2 take their text from
        // the raw station status.
        if (Station_Status == 1) {
            status.setVisibility(View.VISIBLE);
            status1.setVisibility(View.VISIBLE);
            status.setText("营业中");
            status1.setText("营业中");
            status.setBackgroundResource(R.drawable.station_status_bg_green);
            status1.setBackgroundResource(R.drawable.station_status_bg_green);
        }
        if (Station_Status == 3) {
            status.setVisibility(View.VISIBLE);
            status1.setVisibility(View.VISIBLE);
            status.setText("约满");
            status1.setText("约满");
            status.setBackgroundResource(R.drawable.station_status_bg_red);
            status1.setBackgroundResource(R.drawable.station_status_bg_red);
        }
        if (Station_Status == 4) {
            status.setVisibility(View.VISIBLE);
            status1.setVisibility(View.VISIBLE);
            // For 4 and 2, the text is looked up in the seven-entry array by the raw
            // station.getStatus() value, so that value must lie in 0..6; a raw status of 2, for
            // example, selects the third entry.
            status.setText((new String[]{"营业中", "暂停营业", "故障维修", "在建", "未知", "停业", "规划中"})[StringHelper.getIntegerNull(station.getStatus()).intValue()]);
            status1.setText((new String[]{"营业中", "暂停营业", "故障维修", "在建", "未知", "停业", "规划中"})[StringHelper.getIntegerNull(station.getStatus()).intValue()]);
            status.setBackgroundResource(R.drawable.station_status_bg_black);
            status1.setBackgroundResource(R.drawable.station_status_bg_black);
        }
        if (Station_Status == 2) {
            status.setVisibility(View.VISIBLE);
            status1.setVisibility(View.VISIBLE);
            status.setText((new String[]{"营业中", "暂停营业", "故障维修", "在建", "未知", "停业", "规划中"})[StringHelper.getIntegerNull(station.getStatus()).intValue()]);
            status1.setText((new String[]{"营业中", "暂停营业", "故障维修", "在建", "未知", "停业", "规划中"})[StringHelper.getIntegerNull(station.getStatus()).intValue()]);
            status.setBackgroundResource(R.drawable.station_status_bg_gray);
            status1.setBackgroundResource(R.drawable.station_status_bg_gray);
        }
        SystemUtil.out("电站状态y：" + Station_Status);

        // The second argument is the status just derived; this path passes true, while
        // initStation_CD passes false.
        onShowOrHide(true, Station_Status);
        onChangeBg(isHasCurrentOrder);

        // Each value goes to the visible view and to its hidden twin, so either panel shows the
        // same station.
        zk_tv_station.setText(StringHelper.getStringNull(station.getStationName()));
        zk_tv_station1.setText(StringHelper.getStringNull(station.getStationName()));
        zk_tv_address.setText(StringHelper.getStringNull(station.getAddress()));
        zk_tv_address1.setText(StringHelper.getStringNull(station.getAddress()));

        zk_tv_power_can_use.setText(StringHelper.getIntegerNull(station.getStandbyCount()).toString());
        zk_tv_power_can_use1.setText(StringHelper.getIntegerNull(station.getStandbyCount()).toString());
        zk_tv_power_all.setText(StringHelper.getIntegerNull(station.getBatteryCount()).toString());
        zk_tv_power_all1.setText(StringHelper.getIntegerNull(station.getBatteryCount()).toString());
        zk_tv_left_person.setText(StringHelper.getIntegerNull(station.getTotalQueueCount()).toString());
        zk_tv_left_person1.setText(StringHelper.getIntegerNull(station.getTotalQueueCount()).toString());
        zk_tv_left_minute.setText(StringHelper.getIntegerNull(station.getTotalWaitTime()).toString());
        zk_tv_left_minute1.setText(StringHelper.getIntegerNull(station.getTotalWaitTime()).toString());
        // Start and end hours are joined around 至; a start of 08:00 and an end of 22:00 give
        // 08:00至22:00.
        zk_time.setText(StringHelper.getStringNull(StringHelper.getStringNull(station.getBusinessStart()) + "至" + StringHelper.getStringNull(station.getBusinessEnd())));
        zk_time1.setText(StringHelper.getStringNull(StringHelper.getStringNull(station.getBusinessStart()) + "至" + StringHelper.getStringNull(station.getBusinessEnd())));


        //处理轮播
        if (station != null && !StringHelper.isStringNull(station.getUrl())) {
            View_Re_Show_Pic.setVisibility(View.VISIBLE);
            View_Re_Show_Pic_x.setVisibility(View.VISIBLE);
            View_Re_Show_Pic1.setVisibility(View.VISIBLE);
            View_Re_Show_Pic_2.setVisibility(View.VISIBLE);
            lin_circle.setVisibility(View.VISIBLE);
            lin_circle_x.setVisibility(View.VISIBLE);
            lin_circle1.setVisibility(View.VISIBLE);
            lin_circle_2.setVisibility(View.VISIBLE);

            // The list, all four dot containers, the positions and the loop flags are reset before
            // new URLs are loaded, so images from the previous station do not carry over.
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
            // The URL field is comma-separated, so "a.jpg,b.jpg" yields two entries; split drops
            // trailing empty strings but keeps empty ones that appear between commas.
            String[] url = station.getUrl().split("\\,");//轮播图片
            for (int i = 0; i < url.length; i++) {
                list_image.add(url[i]);
            }
            SystemUtil.out("轮播：" + station.getUrl());


            // getServiceList is applied only when there are two or more images; a single URL is
            // kept unchanged.
            if (list_image != null && list_image.size() > 1) {//大于1
                list_image = getServiceList(list_image);
            }
            SystemUtil.out("轮播：总数量：" + list_image.size());
            // initStationImages runs after list_image, the dot containers and the counters have
            // been reset, because it builds the carousel from that state.
            initStationImages();
        } else {
            View_Re_Show_Pic.setVisibility(View.GONE);
            View_Re_Show_Pic_x.setVisibility(View.GONE);
            View_Re_Show_Pic1.setVisibility(View.GONE);
            View_Re_Show_Pic_2.setVisibility(View.GONE);
        }


        // Electricity and service prices are formatted by getBigDecimalMoneyNull and suffixed with
        // 元/度.
        zk_power.setText(StringHelper.getBigDecimalMoneyNull(station.getElectricityPrice()) + "元/度");
        zk_power1.setText(StringHelper.getBigDecimalMoneyNull(station.getElectricityPrice()) + "元/度");

        zk_service.setText(StringHelper.getBigDecimalMoneyNull(station.getServicePrice()) + "元/度");
        zk_service1.setText(StringHelper.getBigDecimalMoneyNull(station.getServicePrice()) + "元/度");
        // A parking price that isBigDecimalNull treats as absent is shown as a dash instead of an
        // amount.
        if (StringHelper.isBigDecimalNull(station.getParkingPrice())) {
            zk_stop_car_money.setText("-");
            zk_stop_car_money1.setText("-");
        } else {
            zk_stop_car_money.setText(StringHelper.getBigDecimalMoneyNull(station.getParkingPrice()));
            zk_stop_car_money1.setText(StringHelper.getBigDecimalMoneyNull(station.getParkingPrice()));
        }

        // The favourite icons are refreshed last; they depend on currentStation rather than on the
        // station argument.
        setCollectStatus();

    }

    /**
     * 显示详情2
     *
     * @param station
     */
    private void initStation_CD(Station station) {
        // As in initStation_HD_Out, station is dereferenced immediately and must not be null.
        SystemUtil.out("电站状态x：" + station.getStatus());
        // Slide-layout path: CD_3_slideLayout and scan1 are shown and Scroll_View_Out is hidden,
        // while HD_2_ScrollView's visibility is left unchanged.
        CD_3_slideLayout.setVisibility(View.VISIBLE);
        scan1.setVisibility(View.VISIBLE);
        Scroll_View_Out.setVisibility(View.GONE);
        menu_dw1.setVisibility(View.VISIBLE);
        listview.setVisibility(View.GONE);
        Station_Status = StringHelper.getStationStatus(station);

        // Same status-to-badge mapping as initStation_HD_Out, but only status_2 is updated.
        if (Station_Status == 1) {
            status_2.setVisibility(View.VISIBLE);
            status_2.setText("营业中");
            status_2.setBackgroundResource(R.drawable.station_status_bg_green);
        }
        if (Station_Status == 3) {
            status_2.setVisibility(View.VISIBLE);
            status_2.setText("约满");
            status_2.setBackgroundResource(R.drawable.station_status_bg_red);
        }
        if (Station_Status == 4) {
            status_2.setVisibility(View.VISIBLE);
            status_2.setText((new String[]{"营业中", "暂停营业", "故障维修", "在建", "未知", "停业", "规划中"})[StringHelper.getIntegerNull(station.getStatus()).intValue()]);
            status_2.setBackgroundResource(R.drawable.station_status_bg_black);
        }
        if (Station_Status == 2) {
            status_2.setVisibility(View.VISIBLE);
            status_2.setText((new String[]{"营业中", "暂停营业", "故障维修", "在建", "未知", "停业", "规划中"})[StringHelper.getIntegerNull(station.getStatus()).intValue()]);
            status_2.setBackgroundResource(R.drawable.station_status_bg_gray);
        }
        SystemUtil.out("电站状态y：" + Station_Status);
        // Passes false where initStation_HD_Out passes true, with the same derived status.
        onShowOrHide(false, Station_Status);
        onChangeBg(isHasCurrentOrder);

        zk_tv_station_2.setText(StringHelper.getStringNull(station.getStationName()));
        zk_tv_address_2.setText(StringHelper.getStringNull(station.getAddress()));

        zk_time_2.setText(StringHelper.getStringNull(StringHelper.getStringNull(station.getBusinessStart()) + "至" + StringHelper.getStringNull(station.getBusinessEnd())));

        //处理轮播
        if (station != null && !StringHelper.isStringNull(station.getUrl())) {
            View_Re_Show_Pic.setVisibility(View.VISIBLE);
            View_Re_Show_Pic_x.setVisibility(View.VISIBLE);
            View_Re_Show_Pic1.setVisibility(View.VISIBLE);
            View_Re_Show_Pic_2.setVisibility(View.VISIBLE);
            lin_circle.setVisibility(View.VISIBLE);
            lin_circle_x.setVisibility(View.VISIBLE);
            lin_circle1.setVisibility(View.VISIBLE);
            lin_circle_2.setVisibility(View.VISIBLE);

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
            String[] url = station.getUrl().split("\\,");//轮播图片
            for (int i = 0; i < url.length; i++) {
                list_image.add(url[i]);
            }
            SystemUtil.out("轮播：" + station.getUrl());


            if (list_image != null && list_image.size() > 1) {//大于1
                list_image = getServiceList(list_image);
            }
            SystemUtil.out("轮播：总数量：" + list_image.size());
            initStationImages();
        } else {
            View_Re_Show_Pic.setVisibility(View.GONE);
            View_Re_Show_Pic_x.setVisibility(View.GONE);
            View_Re_Show_Pic1.setVisibility(View.GONE);
            View_Re_Show_Pic_2.setVisibility(View.GONE);
        }


        // getElePrice feeds two views: a label with the currency sign and 元, and the bare price
        // field.
        zk_power_2.setText("￥" + StringHelper.getBigDecimalMoneyNull(station.getElePrice()) + "元");
        price_electricity_2.setText(StringHelper.getBigDecimalMoneyNull(station.getElePrice()));

        // Fast and slow charger counts are shown as separate available/total pairs.
        fast_use_count_2.setText(StringHelper.getIntegerNull(station.getQuickAvailable()).toString());
        fast_all_count_2.setText(StringHelper.getIntegerNull(station.getQuickTotal()).toString());
        slow_use_count_2.setText(StringHelper.getIntegerNull(station.getSlowAvailable()).toString());
        slow_all_count_2.setText(StringHelper.getIntegerNull(station.getSlowTotal()).toString());

        // A missing parking price again shows a dash.
        if (StringHelper.isBigDecimalNull(station.getParkingPrice())) {
            zk_stop_car_money_2.setText("-");
        } else {
            zk_stop_car_money_2.setText(StringHelper.getBigDecimalMoneyNull(station.getParkingPrice()));
        }


        // The icons are refreshed from currentStation, exactly as at the end of
        // initStation_HD_Out.
        setCollectStatus();

    }

    /**
     * 转跳到个人收藏列表
     */
    private void showCollectList() {
        // Starts Activity_Favorites_List with the string extra "way" set to "main".
        Intent intent = new Intent(getActivity(), Activity_Favorites_List.class);
        intent.putExtra("way", "main");
        startActivity(intent);
    }

    /**
     * 获取收藏状态
     */
    private boolean getCollectStatus() {
        // Returns false when the favourites list is null or empty or when currentStation is null.
        boolean true_or_false = false;

        if (stationCollectArrayList != null && stationCollectArrayList.size() > 0 && currentStation != null) {
            for (int i = 0; i < stationCollectArrayList.size(); i++) {
                // Compares the unboxed int ids; a null id on either side throws
                // NullPointerException, and a repeated id simply sets the result to true again.
                if (currentStation.getId().intValue() == stationCollectArrayList.get(i).getId().intValue()) {
                    SystemUtil.out("收藏状态-已经收藏" + stationCollectArrayList.get(i).getId());
                    true_or_false = true;
                }
            }
        }
        SystemUtil.out("收藏状态-true or false:" + true_or_false);
        return true_or_false;
    }


    /**
     * 设置收藏图标
     */
    private void setCollectStatus() {
        // With no currentStation, the three icons are left exactly as they were.
        if (currentStation == null) {
            SystemUtil.out("收藏状态-设置空");

        } else {
            SystemUtil.out("收藏状态-设置" + StringHelper.getIntegerNull(currentStation.getId()));
            // All three icons are first reset to the not-favourite image, so a station that is not
            // in the list clears the previous station's highlight.
            zk_click_add.setImageResource(R.mipmap.fj_sc_nor);
            zk_click_add1.setImageResource(R.mipmap.fj_sc_nor);
            zk_click_add_2.setImageResource(R.mipmap.fj_sc_nor);
            if (stationCollectArrayList != null && stationCollectArrayList.size() > 0) {
                SystemUtil.out("收藏状态-收藏数量" + stationCollectArrayList.size());
                SystemUtil.out("收藏状态-当前电站id" + currentStation.getId());

                if (currentStation != null) {
                    for (int i = 0; i < stationCollectArrayList.size(); i++) {
                        SystemUtil.out("收藏状态-电站id" + stationCollectArrayList.get(i).getId());
                        // Any matching id switches all three icons to the favourite image; later
                        // entries cannot switch them back.
                        if (currentStation.getId().intValue() == stationCollectArrayList.get(i).getId().intValue()) {
                            SystemUtil.out("收藏状态-已经收藏" + stationCollectArrayList.get(i).getId());
                            zk_click_add.setImageResource(R.mipmap.sc_y);
                            zk_click_add1.setImageResource(R.mipmap.sc_y);
                            zk_click_add_2.setImageResource(R.mipmap.sc_y);

                        }
                    }
                }
            }

            // An empty favourites list is only logged, and the icons keep the reset image.
            if (stationCollectArrayList != null && stationCollectArrayList.size() == 0) {
                SystemUtil.out("收藏状态-收藏数量为0");
            }
        }

    }

    /**
     * 获取电池列表
     */
    private void initBatteryInfo(String stationNo) {
        // Issues the battery-list request for stationNo with getActivity() as the context and
        // handler as the receiver; this method returns nothing and updates no views itself.
        new ApiHelper().Http_Get_Battery_List(getActivity(), handler, stationNo);
    }

}
