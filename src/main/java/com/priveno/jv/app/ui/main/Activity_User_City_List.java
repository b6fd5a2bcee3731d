/*
 * Lets the user pick a province and city from a list fetched over HTTP, and returns the choice to
 * the caller through setResult with code 1 and area name and code extras. onCreate builds the
 * Handler first, then opens a progress dialog and starts the request. HttpHelper reports back
 * through that Handler, and its message codes drive the rest of the flow. When no cached city name
 * exists, a one-shot AMap location fix is requested, and once it arrives the list is rebuilt with
 * the found city name. Group 0 of the displayed list is a blank Province standing for that located
 * city, so group positions are shifted by one against the fetched list.
 */
package com.priveno.jv.app.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.City;
import com.priveno.jv.app.data.bean.Province;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.listview.QQListAdapter;
import com.priveno.jv.app.frame.view.listview.QQListView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

@ContentView(R.layout.activity_order_city_list)
public class Activity_User_City_List extends BaseActivity {
    /**
     * Message codes shared with HttpHelper and show_delay: the first carries a fetch result, the
     * second asks for a refetch, and the third asks Show to rebuild the list.
     */
    private static final int HTTP_GET_DATA_LIST = 0x01;
    private static final int CLICK_LOADAGAIN = 0x02;
    private static final int Show_Click_Group = 0x03;

    @ContentWidget(click = "onClick")
    ImageView back;
    @ContentWidget(id = R.id.listview_top)
    QQListView listview;

    /**
     * Set in onDestroy together with nulling handler, so messages or delayed runnables that arrive
     * after the Activity is gone do nothing.
     */
    private boolean isExitActivity = false;
    private Handler handler;
    private ArrayList<Province> list = new ArrayList<>();

    public AMapLocationClient locationClient = null;
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();
    public AMapLocationClientOption mLocationOption = null;
    private boolean isLocation = false;
    /**
     * City name passed to the adapter and matched by getProvinceCityCode; it starts from
     * Public_Data and is replaced by the AMap result when a fix succeeds.
     */
    private String Loc_CityName = "";
    private int Show_Index = 0;

    QQListAdapter adatper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before noNetWork, which reads listview to attach the header.
        // initHandler must also run before it, because the request hands over the handler field.
        AnnotationViewUtils.injectObject(this, this);
        initHandler();
        noNetWork();
    }


    /**
     * Opens the progress dialog that the HTTP_GET_DATA_LIST branch closes, then attaches the
     * header row and starts the first fetch.
     */
    private void noNetWork() {
        SubmitDialog.showSubmitDialog(this);
        Loc_CityName = Public_Data.Loc_CityName;
        View view = getLayoutInflater().inflate(R.layout.listview_item_province_header, listview, false);
        listview.setHeaderView(view);
        Http_Get_Data_List();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.Log("定位开始-权限申请");
        // Only the first entry is checked, matching the single permission asked for in
        // RequestPermissions; the request code is not compared.
        if (grantResults.length > 0 && permissions != null && grantResults != null
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //权限请求成功
            LogUtil.Log("定位开始-权限申请-1");
            initLocation();
        } else {
            //权限请求失败
            LogUtil.Log("定位开始-权限申请-2");
            ToastHelper.showCenterToast(this, "不打开gps将无法使用定位权限");
        }
    }

    /**
     * Starts location directly when fine location is already granted; otherwise initLocation runs
     * later from onRequestPermissionsResult.
     */
    private void RequestPermissions() {
        LogUtil.Log("定位开始1");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.Log("定位开始2");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            initLocation();
        }

    }

    /**
     * If the client constructor throws, the method returns without starting location, and
     * Loc_CityName keeps its previous value.
     */
    private void initLocation() {
        locationClient = null;
        try {
            locationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            LogUtil.Log("地图异常");
            return;
        }
        //绑定监听
        locationClient.setLocationListener(mLocationListener);
        //声明AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //获取一次定位结果：
        mLocationOption.setOnceLocation(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(5000);
        // 是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(mLocationOption);
        //启动定位
        locationClient.startLocation();
        LogUtil.Log("定位开始");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationClient stays null when permission was never granted or construction failed,
        // hence the check.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        handler = null;
        isExitActivity = true;
    }

    /**
     * 网络获取城市列表
     */
    private void Http_Get_Data_List() {
        // HttpHelper posts its outcome to handler as HTTP_GET_DATA_LIST. CLICK_LOADAGAIN is handed
        // over as the code whose message brings control back here for another attempt.
        HttpHelper http = new HttpHelper();
        http.initData(3, this, "api/app/appCustomerArea/list", null, null, handler, HTTP_GET_DATA_LIST, CLICK_LOADAGAIN, new TypeReference<ArrayList<Province>>() {
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen refetches the list; Flush hides the list until Show makes it
        // visible again.
        Flush();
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
                    case HTTP_GET_DATA_LIST:
                        SubmitDialog.closeSubmitDialog();
                        // Flag 1 stores the fetched provinces. Flag 2 empties the list, so Show
                        // displays only the blank header group.
                        switch (HandlerHelper.getFlag(msg)) {
                            case 1:
                                list = (ArrayList<Province>) msg.obj;
                                // Without a cached city name, location is started and the list is
                                // drawn with an empty header name; a later successful fix calls
                                // Show again with the found name. Both branches draw through
                                // show_delay, 100 ms later.
                                if (StringHelper.isStringNull(Loc_CityName)) {
                                    RequestPermissions();
                                    show_delay();
                                } else {
                                    show_delay();
                                }
                                break;
                            case 2:
                                list.clear();
                                Show();
                                break;
                        }

                        break;
                    case CLICK_LOADAGAIN:
                        Http_Get_Data_List();
                        break;
                    case Show_Click_Group:
                        Show();
                        break;
                }
            }
        };
    }

    private void Flush() {
        listview.setVisibility(View.GONE);
        Http_Get_Data_List();
    }

    /**
     * Builds a new adapter on every call, so it is called again whenever Loc_CityName or list
     * changes. list_all is the blank Province followed by list, so 34 fetched provinces give 35
     * groups, and group 5 is list.get(4).
     */
    private void Show() {
        listview.setVisibility(View.VISIBLE);
        LogUtil.Log("城市选择1");
        ArrayList<Province> list_all = new ArrayList<>();
        Province province = new Province();
        list_all.add(province);
        list_all.addAll(list);
        LogUtil.Log("城市选择2");
        LogUtil.Log("城市选择3");
        adatper = new QQListAdapter(this, list_all, Loc_CityName);
        listview.setAdapter(adatper);
        LogUtil.Log("城市选择4");

        listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent();
                if (list_all == null || list_all.size() == 0) {
                    return false;
                }
                // Indexes go into list_all rather than list, so the one-place shift caused by the
                // blank group needs no correction here.
                String cityCode = list_all.get(groupPosition).getChildren().get(childPosition).getAreaCode();
                String cityName = list_all.get(groupPosition).getChildren().get(childPosition).getAreaName();
                String provinceCode = list_all.get(groupPosition).getAreaCode();
                String provinceName = list_all.get(groupPosition).getAreaName();
                // Select_CityName and cityName carry the same value for a child click. For the
                // header row, Select_CityName is the located name and cityName is the matched
                // entry.
                intent.putExtra("Select_CityName", cityName);
                intent.putExtra("provinceCode", provinceCode);
                intent.putExtra("provinceName", provinceName);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("cityName", cityName);

                Activity_User_City_List.this.setResult(1, intent);
                finish();
                return false;
            }
        });
        LogUtil.Log("城市选择5");

        listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Group 0 is the located-city row: its name is resolved against the fetched list
                // and returned. If no entry matches, the four code and name fields keep their
                // earlier values, which are empty strings on first use.
                if (groupPosition == 0) {
                    //选择城市
                    getProvinceCityCode();
                    Intent intent = new Intent();
                    intent.putExtra("Select_CityName", Loc_CityName);
                    intent.putExtra("provinceCode", provinceCode);
                    intent.putExtra("provinceName", provinceName);
                    intent.putExtra("cityCode", cityCode);
                    intent.putExtra("cityName", cityName);
                    Activity_User_City_List.this.setResult(1, intent);
                    Activity_User_City_List.this.finish();
                } else {
                    LogUtil.Log("选择城市-Show_Index_" + Show_Index + list_all.get(Show_Index).getAreaName());
                }
                // Returning false leaves the list view's default expand or collapse behaviour in
                // place.
                return false;
            }
        });
        LogUtil.Log("城市选择6");
    }


    /**
     * Filled by getProvinceCityCode and read by the header-row click handler.
     */
    private String provinceCode = "";
    private String provinceName = "";
    private String cityCode = "";
    private String cityName = "";

    // 获取省份cityCode
    private void getProvinceCityCode() {
        if (StringHelper.isStringNull(Loc_CityName)) {
            return;
        }
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getChildren().size(); j++) {
                City model = list.get(i).getChildren().get(j);
                if (model.getAreaName().equals(Loc_CityName)) {
                    provinceCode = list.get(i).getAreaCode();
                    provinceName = list.get(i).getAreaName();
                    cityCode = list.get(i).getChildren().get(j).getAreaCode();
                    cityName = list.get(i).getChildren().get(j).getAreaName();
                    LogUtil.Log("4s店-省份编码-" + provinceName);
                    LogUtil.Log("4s店-城市编码-" + cityName);
                    return;
                }
            }
        }

    }

    /**
     * Posts Show_Click_Group after 100 ms, so Show runs later on the handler's main-thread looper.
     * The null check drops the post if onDestroy ran in between.
     */
    private void show_delay() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.sendEmptyMessage(Show_Click_Group);
                }
            }
        }, 100);
    }


    /**
     * Receives AMap results and treats an error code of 0 as success.
     */
    private class MyAMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    LogUtil.Log("定位成功" + aMapLocation.getLatitude());
                    LogUtil.Log("定位成功" + aMapLocation.getLongitude());
                    // Records that a fix has succeeded, which makes any later failure stop the
                    // client as well.
                    isLocation = true;
                    locationClient.stopLocation();
                    // getCity is filled because initLocation set setNeedAddress(true).
                    Loc_CityName = aMapLocation.getCity();
                    LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    // Rebuilds the list so the header row shows the new city name.
                    Show();

                } else {
                    //定位失败
                    LogUtil.Log("定位失败-" + isLocation);
                    if (isLocation) {
                        locationClient.stopLocation();
                    }
                }
            }
        }
    }

}
