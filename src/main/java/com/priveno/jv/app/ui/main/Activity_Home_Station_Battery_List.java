/*
 * Shows a station's battery stock as up to four battery types, each labelled by its energy, with a
 * detail list for the selected type. onCreate injects the views, builds the handler and requests
 * the station detail. The detail reply (what 1112) stores the station and then requests the
 * flexible-battery list. That reply stores the types, sums their counts into the station's standby
 * count and selects the tab named by the intent. selectShowBatteryType highlights one of the four
 * tab slots and calls updateViewData, which fills the tab labels, the queue and wait time, and the
 * detail list. Every UI update runs on the handler, which drops messages once onDestroy has set
 * isExitActivity.
 */
package com.priveno.jv.app.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.IC_Adapter_Home_Battery_List_Item;
import com.priveno.jv.app.data.bean.Battery;
import com.priveno.jv.app.data.bean.ICFlexBattery;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.ic_activity_home_station_battery_list)
public class Activity_Home_Station_Battery_List extends BaseActivity {

    /**
     * Message code for the flexible-battery reply: it is passed to HttpHelper and matched again in
     * the handler switch.
     */
    private static final int Http_Get_Station_FlexBattery = 109;

    @ContentWidget(id = R.id.ic_station_battery_list_view)
    ListView ic_station_battery_list_view;
    @ContentWidget(click = "onClick")
    ImageView back;
    @ContentWidget(id = R.id.battery_count_text_view)
    TextView battery_count_text_view;
    @ContentWidget(id = R.id.battery_total_text_view)
    TextView battery_total_text_view;
    @ContentWidget(id = R.id.wait_people_text_view)
    TextView wait_people_text_view;
    @ContentWidget(id = R.id.wait_hour_text_view)
    TextView wait_hour_text_view;
    @ContentWidget(id = R.id.wait_min_text_view)
    TextView wait_min_text_view;

    @ContentWidget(id = R.id.ic_home_battery_station_type_text_1)
    TextView ic_home_battery_station_type_text_1;
    @ContentWidget(id = R.id.ic_home_battery_station_type_text_2)
    TextView ic_home_battery_station_type_text_2;
    @ContentWidget(id = R.id.ic_home_battery_station_type_text_3)
    TextView ic_home_battery_station_type_text_3;
    @ContentWidget(id = R.id.ic_home_battery_station_type_text_4)
    TextView ic_home_battery_station_type_text_4;
    @ContentWidget(id = R.id.ic_home_battery_station_type_line_1)
    View ic_home_battery_station_type_line_1;
    @ContentWidget(id = R.id.ic_home_battery_station_type_line_2)
    View ic_home_battery_station_type_line_2;
    @ContentWidget(id = R.id.ic_home_battery_station_type_line_3)
    View ic_home_battery_station_type_line_3;
    @ContentWidget(id = R.id.ic_home_battery_station_type_line_4)
    View ic_home_battery_station_type_line_4;
    @ContentWidget(click = "onClick")
    LinearLayout ic_home_battery_station_type_linear_1;
    @ContentWidget(click = "onClick")
    LinearLayout ic_home_battery_station_type_linear_2;
    @ContentWidget(click = "onClick")
    LinearLayout ic_home_battery_station_type_linear_3;
    @ContentWidget(click = "onClick")
    LinearLayout ic_home_battery_station_type_linear_4;

    /**
     * The handler checks this flag, so a reply that arrives after the screen has closed touches no
     * views.
     */
    private boolean isExitActivity = false;
    /**
     * Tab slot 0 to 3. updateViewData shows details only when this value is below the size of
     * stationBatteryList.
     */
    private int selectBatteryType = 0;

    /**
     * Battery types from the latest flexible-battery reply. The reply sets this to null first, so
     * a failed reply hides all four tabs.
     */
    private ArrayList<Battery> stationBatteryList;
    /**
     * Set only by a successful station-detail reply. While it is null, updateViewData leaves the
     * queue and wait texts as they are.
     */
    private Station currentStation;
    /**
     * Index i in this list and in the two lists below belongs to the same tab slot. The loops in
     * updateViewData and selectShowBatteryType expect exactly four entries.
     */
    private List<LinearLayout> ic_home_show_battery_type_linears;
    private List<TextView> ic_home_show_battery_type_texts;
    private List<View> ic_home_show_battery_type_lines;

    private Handler handler;

    public void onDestroy() {
        super.onDestroy();
        handler = null;
        // 标记该activity已退出
        isExitActivity = true;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnnotationViewUtils.injectObject(this, this); // 注入view和事件
        // The handler must exist before the request below, because it is passed as the target for
        // the reply.
        initHandler();

        String stationNo = getIntent().getStringExtra("stationNo");
        new ApiHelper().Http_Get_Station_Detail(this,handler,stationNo);

        ic_home_show_battery_type_linears = new ArrayList<>();
        ic_home_show_battery_type_linears.add(ic_home_battery_station_type_linear_1);
        ic_home_show_battery_type_linears.add(ic_home_battery_station_type_linear_2);
        ic_home_show_battery_type_linears.add(ic_home_battery_station_type_linear_3);
        ic_home_show_battery_type_linears.add(ic_home_battery_station_type_linear_4);
        ic_home_show_battery_type_texts = new ArrayList<>();
        ic_home_show_battery_type_texts.add(ic_home_battery_station_type_text_1);
        ic_home_show_battery_type_texts.add(ic_home_battery_station_type_text_2);
        ic_home_show_battery_type_texts.add(ic_home_battery_station_type_text_3);
        ic_home_show_battery_type_texts.add(ic_home_battery_station_type_text_4);
        ic_home_show_battery_type_lines = new ArrayList<>();
        ic_home_show_battery_type_lines.add(ic_home_battery_station_type_line_1);
        ic_home_show_battery_type_lines.add(ic_home_battery_station_type_line_2);
        ic_home_show_battery_type_lines.add(ic_home_battery_station_type_line_3);
        ic_home_show_battery_type_lines.add(ic_home_battery_station_type_line_4);
    }

    /**
     * Builds the request path and adds vin only when the intent carries one. For example,
     * stationNo "S1" and vin "V9" give "api/app/station/flexBattery?stationNo=S1&vin=V9". No value
     * is URL-encoded.
     */
    private void getStationBatteryList() {

        String stationNo = getIntent().getStringExtra("stationNo");
        String vin = getIntent().getStringExtra("vin");

        String newSuffix = "api/app/station/flexBattery?stationNo=" + stationNo;
        if (vin != null) {
            newSuffix = newSuffix +"&vin="+ vin;
        }

        // The reply comes back to the handler as Http_Get_Station_FlexBattery, with its body
        // parsed into ICFlexBattery through the TypeReference.
        new HttpHelper().initData(3, this, newSuffix, null, null,
                handler, Http_Get_Station_FlexBattery, 2, new TypeReference<ICFlexBattery>() {
                });
    }

    /**
     * 加载网络数据完成，更新界面
     */
    private void updateViewData() {

        // Slots past the end of the list are made INVISIBLE, which keeps their layout space. With
        // two types, slots 0 and 1 show "<energy>kWh" and slots 2 and 3 are hidden.
        for (int i = 0; i < 4; i++) {
            LinearLayout linearLayout = ic_home_show_battery_type_linears.get(i);
            if (stationBatteryList == null || i >= stationBatteryList.size()) {
                linearLayout.setVisibility(View.INVISIBLE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
                Battery battery = stationBatteryList.get(i);
                TextView textView = ic_home_show_battery_type_texts.get(i);
                textView.setText(battery.getEnergy() + "kWh");
            }
        }

        // The wait time is split by 60 into the hour and minute fields, so 135 gives 2 and 15. If
        // any value is null, the previous texts stay.
        if (currentStation != null && currentStation.getTotalQueueCount() != null && currentStation.getTotalWaitTime() != null) {
            wait_people_text_view.setText(currentStation.getTotalQueueCount() + "");
            int hour = currentStation.getTotalWaitTime() / 60;
            int min = currentStation.getTotalWaitTime() % 60;
            wait_hour_text_view.setText(hour + "");
            wait_min_text_view.setText(min + "");
        }

        // If the selected slot has no type, the count, total and detail list keep whatever they
        // showed before.
        if (stationBatteryList != null && selectBatteryType < stationBatteryList.size()) {
            Battery battery = stationBatteryList.get(selectBatteryType);

            battery_count_text_view.setText(battery.getCount() + "");
            battery_total_text_view.setText("/" + battery.getTotal());

            String power = battery.getEnergy() + "kWh";
            // A new adapter is built on every call from the selected type's detail list, with the
            // same energy label as its tab.
            IC_Adapter_Home_Battery_List_Item adapter = new IC_Adapter_Home_Battery_List_Item(Activity_Home_Station_Battery_List.this, battery.getBatteryDetailList(), power);
            ic_station_battery_list_view.setAdapter(adapter);
        }
    }

    /**
     * Colours the chosen slot black and shows its underline. The other three slots turn grey with
     * their underlines hidden.
     */
    private void selectShowBatteryType(int type) {
        for (int i = 0; i < 4; i++) {
            TextView textView = ic_home_show_battery_type_texts.get(i);
            View view = ic_home_show_battery_type_lines.get(i);
            if (i == type) {
                textView.setTextColor(Color.parseColor("#000000"));
                view.setVisibility(View.VISIBLE);
            } else {
                textView.setTextColor(Color.parseColor("#969696"));
                view.setVisibility(View.INVISIBLE);
            }
        }
        // Stored before the refresh, so updateViewData shows the details for the tab that was just
        // highlighted.
        selectBatteryType = type;
        updateViewData();
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null || isExitActivity) {
                    return;
                }
                switch (msg.what) {
                    case Http_Get_Station_FlexBattery:

                        // Cleared before the flag check, so a failed reply leaves no stale types
                        // behind.
                        stationBatteryList = null;
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ICFlexBattery battery = (ICFlexBattery) msg.obj;
                            ArrayList<Battery> flexibleModelList = battery.getFlexibleModelList();
                            stationBatteryList = flexibleModelList;

                            // The counts of all types are summed into the station's standby count,
                            // replacing the value seeded from the detail reply. Counts of 3 and 5
                            // give 8. An empty or null list leaves that value as it was.
                            if (flexibleModelList != null && flexibleModelList.size() > 0) {
                                int totalStandbyCount = 0;
                                for (int i = 0; i < flexibleModelList.size(); i++) {
                                    Battery tempBattery = flexibleModelList.get(i);
                                    totalStandbyCount = totalStandbyCount + tempBattery.getCount();
                                }
                                if (currentStation != null) {
                                    currentStation.setStandbyCount(totalStandbyCount);
                                }
                            }
                        }
                        updateViewData();

                        // The initial tab comes from the intent and defaults to 0. It is applied
                        // again on every flexible-battery reply, after the plain refresh above.
                        int stationBatterySelectType = getIntent().getIntExtra("stationBatterySelectType",0);
                        selectShowBatteryType(stationBatterySelectType);

                        break;
                    // The battery list is requested after this reply whatever its flag, so the
                    // list loads even when the station detail fails.
                    case 1112:
                        // 站点详情返回
                        if (HandlerHelper.getFlag(msg) == 1) {
                            currentStation = (Station) msg.obj;
                            // Seeds the standby count with the available battery count. The
                            // flexible-battery reply later replaces it with the summed count.
                            if (currentStation.getAvailBattCount() != null) {
                                currentStation.setStandbyCount(currentStation.getAvailBattCount());
                            }
                        }
                        getStationBatteryList();
                        break;
                    default:
                        break;
                }

            }
        };
    }

    /**
     * Wired through the click attributes of the view annotations. The four tab slots map to types
     * 0 to 3, in layout order.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:

                finish();

                break;
            case R.id.ic_home_battery_station_type_linear_1:

                selectShowBatteryType(0);

                break;
            case R.id.ic_home_battery_station_type_linear_2:

                selectShowBatteryType(1);

                break;
            case R.id.ic_home_battery_station_type_linear_3:

                selectShowBatteryType(2);

                break;
            case R.id.ic_home_battery_station_type_linear_4:

                selectShowBatteryType(3);

                break;
            default:
                break;
        }
    }
}
