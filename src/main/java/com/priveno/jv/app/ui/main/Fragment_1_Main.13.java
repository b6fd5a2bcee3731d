package com.priveno.jv.app.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Search_Station_Default;
import com.priveno.jv.app.data.bean.Battery;
import com.priveno.jv.app.data.bean.BatteryDetail;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.view.widget.ObservableScrollView;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout;
import com.priveno.jv.app.frame.view.widget.SlideBottomLayout3;
import com.priveno.jv.app.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Fragment_1_Main extends Fragment implements AMapLocationListener, ObservableScrollView.OnScrollStateChangedListener, ObservableScrollView.OnScrolledEndChangedListener,
        ObservableScrollView.OnScrollPageNumChangedListener {

    /**
     * Message code for the station list request, passed to the handler.
     */
    private static final int Http_Get_Station_List = 3;

    /**
     * Static, so every instance shares it. This default is used until a saved position replaces it
     * in showLastLocation.
     */
    public static LatLng loc_latlng = new LatLng(30.480939, 114.403468);

    @ContentWidget(id = R.id.listview_top)
    ListView listview_top;
    @ContentWidget(id = R.id.listview_center)
    ListView listview_center;

    @ContentWidget(id = R.id.Lin_Search_Up)
    LinearLayout Lin_Search_Up;

    @ContentWidget(id = R.id.Lin_Search_Center)
    LinearLayout Lin_Search_Center;

    @ContentWidget(id = R.id.CD_3_slideLayout)
    SlideBottomLayout3 CD_3_slideLayout;

    @ContentWidget(id = R.id.HD_Building_SlideLayout)
    SlideBottomLayout HD_Building_SlideLayout;

    @ContentWidget(id = R.id.ic_home_show_battery_station_type_linear)
    LinearLayout ic_home_show_battery_station_type_linear; //展示的布局类型

    @ContentWidget(click = "onClick")
    LinearLayout ic_home_show_battery_list_linear; //可见的列表

    @ContentWidget(id = R.id.ic_home_hidden_battery_station_type_linear)
    LinearLayout ic_home_hidden_battery_station_type_linear; //隐藏的布局类型

    @ContentWidget(click = "onClick")
    LinearLayout ic_home_hidden_battery_list_linear; //隐藏的列表

    @ContentWidget(id = R.id.Scroll_View_Out)
    RelativeLayout Scroll_View_Out;

    private AMap aMap;

    float Zoom_City = 12.0F;

    private boolean isHasSelectFromOtherPage = false;


    /**
     * Index of the selected battery tab, 0 to 3, and also the index into stationBatteryList.
     */
    private int stationBatterySelectType = 0;


    private List<LinearLayout> ic_home_show_battery_type_linears;

    private List<LinearLayout> ic_home_show_battery_list_linears;

    private List<ImageView> ic_home_show_battery_list_images;

    private List<TextView> ic_home_show_battery_list_text_lefts;

    private List<TextView> ic_home_show_battery_list_text_centers;

    private List<TextView> ic_home_show_battery_list_text_rights;

    private List<TextView> ic_home_show_battery_type_texts;

    private List<View> ic_home_show_battery_type_lines;

    private List<LinearLayout> ic_home_hidden_battery_type_linears;

    private List<LinearLayout> ic_home_hidden_battery_list_linears;

    private List<ImageView> ic_home_hidden_battery_list_images;

    private List<TextView> ic_home_hidden_battery_list_text_lefts;

    private List<TextView> ic_home_hidden_battery_list_text_centers;

    private List<TextView> ic_home_hidden_battery_list_text_rights;

    private List<TextView> ic_home_hidden_battery_type_texts;

    private List<View> ic_home_hidden_battery_type_lines;


    private ArrayList<Battery> stationBatteryList;

    /**
     * Closes whichever search panel is open. Each panel that is closed triggers its own
     * collect-list request, so two requests go out when both were visible.
     */
    private void SelectFromOtherPage() {
        if (Lin_Search_Up.getVisibility() == View.VISIBLE) {
            Lin_Search_Up.setVisibility(View.GONE);
            new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude, loc_latlng.longitude);
        }
        if (Lin_Search_Center.getVisibility() == View.VISIBLE) {
            Lin_Search_Center.setVisibility(View.GONE);
            new ApiHelper().Http_Get_Station_Collect_List(getActivity(), handler, loc_latlng.latitude, loc_latlng.longitude);
        }
        // The shared selection flag is cleared here, so a selection made in a list is consumed
        // only once.
        Public_Data.Has_Select_Station = false;
        isHasSelectFromOtherPage = true;
        Http_Get_Station_List(Public_Data.Select_Station_Latitude, Public_Data.Select_Station_Longtude);
        // The single-station search is sent 200 ms after the station list request. It reads
        // Public_Data.Select_Station_No, which the caller must set before calling.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                new ApiHelper().Http_Get_Station_Search_List_One(getActivity(), handler, Public_Data.Select_Station_No, loc_latlng.latitude, loc_latlng.longitude);
            }
        }, 200);


    }

    /**
     * Highlights tab "type" (0 to 3) in black with its underline and greys the others. It then
     * fills the detail rows from stationBatteryList at that index. The row lists must hold at
     * least four tabs and five rows, or get(i) throws.
     */
    private void selectShowBatteryType(int type) {
        stationBatterySelectType = type;
        for (int i = 0; i < 4; i++) {
            TextView tempText = ic_home_show_battery_type_texts.get(i);
            View tempLine = ic_home_show_battery_type_lines.get(i);
            if (i == type) {
                tempText.setTextColor(Color.parseColor("#000000"));
                tempLine.setVisibility(View.VISIBLE);
            } else {
                tempText.setTextColor(Color.parseColor("#969696"));
                tempLine.setVisibility(View.INVISIBLE);
            }
        }

        // All five rows are hidden first, then only as many as the selected type has details are
        // shown again, so rows from a previously selected type never stay on screen.
        for (int i = 0; i < 5; i++) { //5个隐藏
            ic_home_show_battery_list_linears.get(i).setVisibility(View.INVISIBLE);
        }
        // The type index is checked against the list size, so a tab index past the loaded battery
        // types leaves all five rows hidden instead of throwing.
        if (stationBatteryList != null && stationBatteryList.size() > type) {
            Battery currBattery = stationBatteryList.get(type);
            for (int i = 0; i < currBattery.getBatteryDetailList().size(); i++) {
                // Details beyond the number of row views are skipped, so at most five are
                // displayed per battery type.
                if (i < ic_home_show_battery_list_linears.size()) {
                    ic_home_show_battery_list_linears.get(i).setVisibility(View.VISIBLE);
                    BatteryDetail batteryDetail = currBattery.getBatteryDetailList().get(i);
                    ImageView tempBatterImage = ic_home_show_battery_list_images.get(i);
                    TextView tempText_Left = ic_home_show_battery_list_text_lefts.get(i);
                    TextView tempText_Center = ic_home_show_battery_list_text_centers.get(i);
                    TextView tempText_Right = ic_home_show_battery_list_text_rights.get(i);
                    if (batteryDetail.getSupport() && batteryDetail.getAvailable()) { //支持且可用
                        tempBatterImage.setImageResource(R.mipmap.battery_station_power_100);
                        tempText_Left.setText("");
                        tempText_Center.setText("可用");
                        tempText_Right.setText("");
                    } else if (batteryDetail.getSupport() && batteryDetail.getAvailableRegardlessOfSoc() && !batteryDetail.getSocMeet() && batteryDetail.getChargeStatus() == 2) { //SOC未达标，充电中
                        // SOC picks the image in steps of ten from 20 upward. For example, SOC 45
                        // shows the 40_50 image, anything under 20 shows 0_20, and 80 or more
                        // shows 80_100.
                        if (batteryDetail.getSoc() < 20) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_0_20);
                        } else if (batteryDetail.getSoc() < 30) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_20_30);
                        } else if (batteryDetail.getSoc() < 40) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_30_40);
                        } else if (batteryDetail.getSoc() < 50) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_40_50);
                        } else if (batteryDetail.getSoc() < 60) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_50_60);
                        } else if (batteryDetail.getSoc() < 70) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_60_70);
                        } else if (batteryDetail.getSoc() < 80) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_70_80);
                        } else {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_80_100);
                        }
                        // Remaining minutes are clamped for display. For example, 75 shows ">60",
                        // 3 shows "<5", and 30 shows "约" "30" "分钟". Both ends, 5 and 60, fall into
                        // the exact-value branch.
                        if (batteryDetail.getLeftChargeTime() > 60) {
                            tempText_Left.setText("");
                            tempText_Center.setText(">60");
                        } else if (batteryDetail.getLeftChargeTime() < 5) {
                            tempText_Left.setText("");
                            tempText_Center.setText("<5");
                        } else {
                            tempText_Left.setText("约");
                            tempText_Center.setText("" + batteryDetail.getLeftChargeTime());
                        }
                        tempText_Right.setText("分钟");
                    } else {
                        tempBatterImage.setImageResource(R.mipmap.battery_station_power_0);
                        tempText_Left.setText("");
                        tempText_Center.setText("");
                        tempText_Right.setText("不可用");
                    }
                }
            }
        }


        // The hidden panel is filled with exactly the same rules as the shown panel, so both stay
        // in step whichever one is visible. Changes to one block must be repeated in the other.
        for (int i = 0; i < 4; i++) {
            TextView tempText = ic_home_hidden_battery_type_texts.get(i);
            View tempLine = ic_home_hidden_battery_type_lines.get(i);
            if (i == type) {
                tempText.setTextColor(Color.parseColor("#000000"));
                tempLine.setVisibility(View.VISIBLE);
            } else {
                tempText.setTextColor(Color.parseColor("#969696"));
                tempLine.setVisibility(View.INVISIBLE);
            }
        }
        for (int i = 0; i < 5; i++) { //5个隐藏
            ic_home_hidden_battery_list_linears.get(i).setVisibility(View.INVISIBLE);
        }
        if (stationBatteryList != null && stationBatteryList.size() > type) {
            Battery currBattery = stationBatteryList.get(type);
            for (int i = 0; i < currBattery.getBatteryDetailList().size(); i++) {
                if (i < ic_home_hidden_battery_list_linears.size()) {
                    ic_home_hidden_battery_list_linears.get(i).setVisibility(View.VISIBLE);
                    BatteryDetail batteryDetail = currBattery.getBatteryDetailList().get(i);
                    ImageView tempBatterImage = ic_home_hidden_battery_list_images.get(i);
                    TextView tempText_Left = ic_home_hidden_battery_list_text_lefts.get(i);
                    TextView tempText_Center = ic_home_hidden_battery_list_text_centers.get(i);
                    TextView tempText_Right = ic_home_hidden_battery_list_text_rights.get(i);
                    if (batteryDetail.getSupport() && batteryDetail.getAvailable()) { //支持且可用
                        tempBatterImage.setImageResource(R.mipmap.battery_station_power_100);
                        tempText_Left.setText("");
                        tempText_Center.setText("可用");
                        tempText_Right.setText("");
                    } else if (batteryDetail.getSupport() && batteryDetail.getAvailableRegardlessOfSoc() && !batteryDetail.getSocMeet() && batteryDetail.getChargeStatus() == 2) { //SOC未达标，充电中
                        if (batteryDetail.getSoc() < 20) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_0_20);
                        } else if (batteryDetail.getSoc() < 30) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_20_30);
                        } else if (batteryDetail.getSoc() < 40) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_30_40);
                        } else if (batteryDetail.getSoc() < 50) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_40_50);
                        } else if (batteryDetail.getSoc() < 60) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_50_60);
                        } else if (batteryDetail.getSoc() < 70) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_60_70);
                        } else if (batteryDetail.getSoc() < 80) {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_70_80);
                        } else {
                            tempBatterImage.setImageResource(R.mipmap.battery_station_power_80_100);
                        }
                        if (batteryDetail.getLeftChargeTime() > 60) {
                            tempText_Left.setText("");
                            tempText_Center.setText(">60");
                        } else if (batteryDetail.getLeftChargeTime() < 5) {
                            tempText_Left.setText("");
                            tempText_Center.setText("<5");
                        } else {
                            tempText_Left.setText("约");
                            tempText_Center.setText("" + batteryDetail.getLeftChargeTime());
                        }
                        tempText_Right.setText("分钟");
                    } else {
                        tempBatterImage.setImageResource(R.mipmap.battery_station_power_0);
                        tempText_Left.setText("");
                        tempText_Center.setText("");
                        tempText_Right.setText("不可用");
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the tab row for both panels. All tabs start grey with no underline, so no tab looks
     * selected until selectShowBatteryType is called. Only the first four battery types get a tab.
     */
    private void ShowBatter(ArrayList<Battery> batteries) {
        for (int i = 0; i < 4; i++) {
            ic_home_show_battery_type_linears.get(i).setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < 5; i++) { //5个隐藏
            ic_home_show_battery_list_linears.get(i).setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < 4; i++) {
            ic_home_hidden_battery_type_linears.get(i).setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < 5; i++) { //5个隐藏
            ic_home_hidden_battery_list_linears.get(i).setVisibility(View.INVISIBLE);
        }

        if (batteries != null && batteries.size() > 0) {

            ic_home_show_battery_list_linear.setVisibility(View.VISIBLE);
            ic_home_show_battery_station_type_linear.setVisibility(View.VISIBLE);
            for (int i = 0; i < batteries.size(); i++) {
                Battery battery = batteries.get(i);
                if (i < ic_home_show_battery_type_linears.size()) {
                    ic_home_show_battery_type_linears.get(i).setVisibility(View.VISIBLE);

                    TextView tempText = ic_home_show_battery_type_texts.get(i);
                    tempText.setTextColor(Color.parseColor("#969696"));
                    // The tab label is energy, count and total. For example, energy 50, count 3
                    // and total 8 give "50kWh(3/8)".
                    tempText.setText(battery.getEnergy() + "kWh" + "(" + battery.getCount() + "/" + battery.getTotal() + ")");
                    View tempLine = ic_home_show_battery_type_lines.get(i);
                    tempLine.setVisibility(View.INVISIBLE);
                }
            }

            ic_home_hidden_battery_list_linear.setVisibility(View.VISIBLE);
            ic_home_hidden_battery_station_type_linear.setVisibility(View.VISIBLE);
            for (int i = 0; i < batteries.size(); i++) {
                Battery battery = batteries.get(i);
                if (i < ic_home_hidden_battery_type_linears.size()) {
                    ic_home_hidden_battery_type_linears.get(i).setVisibility(View.VISIBLE);

                    TextView tempText = ic_home_hidden_battery_type_texts.get(i);
                    tempText.setTextColor(Color.parseColor("#969696"));
                    tempText.setText(battery.getEnergy() + "kWh" + "(" + battery.getCount() + "/" + battery.getTotal() + ")");
                    View tempLine = ic_home_hidden_battery_type_lines.get(i);
                    tempLine.setVisibility(View.INVISIBLE);
                }
            }

        } else {
            // A null or empty list removes the whole battery section in both panels rather than
            // leaving empty tabs.
            ic_home_show_battery_list_linear.setVisibility(View.GONE);
            ic_home_show_battery_station_type_linear.setVisibility(View.GONE);

            ic_home_hidden_battery_list_linear.setVisibility(View.GONE);
            ic_home_hidden_battery_station_type_linear.setVisibility(View.GONE);

        }


    }

    /**
     * 地图移动到上次保存的位置
     */
    private void showLastLocation() {
        LogUtil.Log("保持经纬度-查询：" + SharedPreferenceHelper.getString(getActivity(), "account", "loclatitude"));
        // Both saved strings must be non-empty before either is parsed. A stored value that is not
        // a number makes Double.parseDouble throw NumberFormatException.
        if (StringHelper.isStringNull(SharedPreferenceHelper.getString(getActivity(), "account", "loclatitude")) == false
                && StringHelper.isStringNull(SharedPreferenceHelper.getString(getActivity(), "account", "loclongtitud")) == false) {
            double save_latitude = Double.parseDouble(SharedPreferenceHelper.getString(getActivity(), "account", "loclatitude"));
            double save_longtitud = Double.parseDouble(SharedPreferenceHelper.getString(getActivity(), "account", "loclongtitud"));
            // Overwrites the shared static location, which the search adapters and requests later
            // use as the distance origin.
            loc_latlng = new LatLng(save_latitude, save_longtitud);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(loc_latlng));
            // The camera is centred first and then zoomed to the city level (12).
            aMap.moveCamera(CameraUpdateFactory.zoomTo(Zoom_City));
        }
    }

    private ArrayList<Station> stationArrayList = new ArrayList<>();

    /**
     * 展示顶部的弹出搜索
     */
    private void ShowSuggestion() {
        if (stationArrayList != null && stationArrayList.size() > 0) {
            Adapter_Search_Station_Default assd = new Adapter_Search_Station_Default(
                    getActivity(), stationArrayList, loc_latlng.latitude, loc_latlng.longitude);
            LogUtil.Log("刷新xxxyyy3: ");
            listview_top.setVisibility(View.VISIBLE);
            listview_top.setAdapter(assd);

            listview_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    LogUtil.Log("点击x" + position);
                    // The position indexes stationArrayList directly, which works because the
                    // adapter was built from that same list.
                    Public_Data.Select_Station_Latitude = stationArrayList.get(position)
                            .getLatitude();
                    Public_Data.Select_Station_Longtude = stationArrayList.get(position)
                            .getLongitude();
                    Public_Data.Has_Select_Station = true;
                    Public_Data.Select_Station_No = stationArrayList.get(position)
                            .getStationNo();
                    SelectFromOtherPage();
                }
            });
        } else {
            listview_top.setVisibility(View.GONE);
        }
    }

    /**
     * 展示中间的弹出搜索
     */
    private void ShowSuggestion_Center() {
        if (stationArrayList != null && stationArrayList.size() > 0) {
            Lin_Search_Center.setVisibility(View.VISIBLE);
            // The other bottom panels are hidden so the centre result list is the only one on
            // screen. This also keeps initAllBtn from showing the bottom buttons.
            CD_3_slideLayout.setVisibility(View.GONE);
            HD_Building_SlideLayout.setVisibility(View.GONE);
            Scroll_View_Out.setVisibility(View.GONE);
            showCenterDwAndScan();
            // The panel height depends only on the type of the first result: 210dp when it is type
            // 2, otherwise 235dp.
            if (StringHelper.getIntegerNull(stationArrayList.get(0)
                    .getType()) == 2) {
                ScreenSizeUtil.setLinearLayoutSize_Re(Lin_Search_Center,
                        ScreenSizeUtil.getWidth(getActivity()),
                        ScreenSizeUtil.dip2px(getActivity(), 210));
            } else {
                ScreenSizeUtil.setLinearLayoutSize_Re(Lin_Search_Center,
                        ScreenSizeUtil.getWidth(getActivity()),
                        ScreenSizeUtil.dip2px(getActivity(), 235));
            }
            Adapter_Search_Station_Default assd = new Adapter_Search_Station_Default(
                    getActivity(), stationArrayList, loc_latlng.latitude, loc_latlng.longitude);
            listview_center.setVisibility(View.VISIBLE);
            listview_center.setAdapter(assd);
            listview_center.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    LogUtil.Log("点击x" + position);
                    Public_Data.Select_Station_Latitude = stationArrayList.get(position)
                            .getLatitude();
                    Public_Data.Select_Station_Longtude = stationArrayList.get(position)
                            .getLongitude();
                    Public_Data.Has_Select_Station = true;
                    Public_Data.Select_Station_No = stationArrayList.get(position)
                            .getStationNo();
                    SelectFromOtherPage();

                }
            });
        } else {
            listview_center.setVisibility(View.GONE);
        }
    }

    private Handler handler;

    public void initAllBtn() {

        // The bottom buttons are shown only when all four panels are gone.
        if (Lin_Search_Center.getVisibility() == View.GONE
                && Scroll_View_Out.getVisibility() == View.GONE
                && CD_3_slideLayout.getVisibility() == View.GONE
                && HD_Building_SlideLayout.getVisibility() == View.GONE) {
            showBottomDwAndScan();
        }
    }

    public void clearExternalCache(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, so nothing is
        // deleted in that case.
        if (dir != null) {
            deleteDir(dir);
        }
    }

    public void clearAppCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes recursively, depth first. It stops at the first child that cannot be deleted and
     * returns false, leaving the remaining entries in place.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // The directory itself is removed after its children, so the cache directory is deleted
        // along with its contents.
        return dir.delete();
    }

    /**
     * Resulting marks: operator 2 with type 2 gives 1, and operator 2 with any other type gives 3.
     * Any other operator with type 2 gives 2, otherwise status 1 gives 9 and all other statuses
     * give 10.
     */
    private int getMarkType(int type, int capacity, int operator, int status) {
        int markType = 1;
        if (operator == 2) {
            if (type == 2) {
                if (operator == 2) {
                    markType = 1;
                } else {
                    markType = 2;
                }
            } else {
                if (operator == 2) {
                    markType = 3;
                } else {
                    markType = 4;
                }
            }
        } else {
            if (type == 2) {
                markType = 2;
            } else {
                if (status == 1) {
                    markType = 9;
                } else {
                    markType = 10;
                }
            }

        }


        return markType;
    }


}
