/*
 * Lets the user pick a station, either from a history stored in local SQLite or from a keyword
 * search sent to the server together with the device's current AMap location fix. onCreate builds
 * the message handler first, then asks for location permission and starts location, then hooks the
 * search box, and finally shows the history list. Search responses, and the clear-history
 * confirmation code, arrive through that one handler. Both lists share one ListView and the
 * list_station field. Tapping an item writes its coordinates and station number into the static
 * Public_Data fields and finishes the activity; search picks are also saved to history.
 */
package com.priveno.jv.app.ui.main_sliding;

import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Search_Station_History;
import com.priveno.jv.app.data.adapter.Adapter_Search_Station_Keyword;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.data.dbhelper.SQL_Dao;
import com.priveno.jv.app.data.dbhelper.SQL_OpenHelper;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.ValidateHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.ui.main.BaseActivity;

import java.util.ArrayList;

/**
 * 名称：Activity_Search_Address_List
 */

@ContentView(R.layout.activity_search_address_list)
public class Activity_Search_Address_List extends BaseActivity implements AMapLocationListener {
    @ContentWidget(id = R.id.et_area)
    EditText et_area;
    @ContentWidget(id = R.id.listview)
    ListView listview;

    //退出界面
    @ContentWidget(click = "onClick")
    ImageView back;
    //清空输入
    @ContentWidget(click = "onClick")
    ImageView clear;
    //清空历史记录
    @ContentWidget(click = "onClick")
    TextView clearHistory;

    /**
     * Static, so a fix from an earlier instance stays set; a new screen can search with it before
     * its own first location arrives.
     */
    public static LatLng loc_latlng;
    /**
     * Message code handed to the confirmation dialog; the handler's CLICK_CLEAR case does the
     * actual clearing.
     */
    public static final int CLICK_CLEAR = 110;

    private Handler handler;
    private boolean isClickItem = false;
    private boolean isLocation = false;
    private boolean isExitApp = false;

    //定位
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    float Zoom_City = 17;

    /**
     * Holds whichever list was loaded last, history or search results. Both item-click listeners
     * index into it by position, so it must match the adapter currently on the ListView.
     */
    private ArrayList<Station> list_station; //搜索列表
    private Station currentStation;//选择站点

    private static final int Http_Get_Station_Search_List = 12;//关键词检索

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Widgets must be injected before anything below touches them.
        AnnotationViewUtils.injectObject(this, this);
        //注入视图

        initHandler();
        //初始化
        RequestPermissions();
        //定位权限申请并且初始化定位
        initEditViewListener();
        //编辑搜索词监听

        getList();
    }

    //点击监听
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clear:
                // Setting empty text also fires afterTextChanged, whose empty-text branch hides
                // the list and the clear button too.
                et_area.setText("");
                et_area.clearFocus();
                listview.setVisibility(View.GONE);
                clear.setVisibility(View.GONE);
                break;
            case R.id.clearHistory:
                Dialog_Message.ShowMsgDialog(this, "是否清空历史记录?", handler, CLICK_CLEAR);
                break;
            default:
                break;
        }
    }

    //发起关键词检索请求
    private void Http_Get_Station_Search_List(String keyWordString) {
        // With no fix yet, the request is skipped and the list keeps whatever it showed.
        if (loc_latlng == null) {
            SystemUtil.out("定位失败，无法搜索");
            return;
        }
        double longitude = loc_latlng.longitude;
        double latitude = loc_latlng.latitude;
        // Asks for the first page of 20 results, with the keyword sent as both name and address.
        // For example, a fix of 31.2 / 121.5 and the keyword "abc" gives
        // ...latitude=31.2&longitude=121.5&name=abc&address=abc.
        String url = "api/app/station/search?page=0&size=20&latitude=" + latitude + "&longitude=" + longitude + "&name=" + keyWordString + "&address=" + keyWordString;
        // The parsed ArrayList<Station> comes back to the handler as msg.obj, with what set to
        // Http_Get_Station_Search_List.
        new HttpHelper().initData(3, Activity_Search_Address_List.this, url, null, null, handler, Http_Get_Station_Search_List, 5, new TypeReference<ArrayList<Station>>() {
        });
    }

    //handler
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null || isExitApp)
                    return;

                switch (msg.what) {
                    case Http_Get_Station_Search_List://搜索结果
                        // A flag of 1 means the results are in msg.obj; any other flag just hides
                        // the list.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            // Replaces the history list, so later taps index into the search
                            // results.
                            list_station = (ArrayList) msg.obj;

                            final Adapter_Search_Station_Keyword adapter_address = new Adapter_Search_Station_Keyword(Activity_Search_Address_List.this,
                                    list_station);
                            listview.setVisibility(View.VISIBLE);
                            listview.setAdapter(adapter_address);
                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    SystemUtil.out("点击x" + position);
                                    Station currentStation = list_station.get(position);

                                    SystemUtil.out("点击电站-名称：" + currentStation.getStationName());
                                    SystemUtil.out("点击电站-电站号：" + currentStation.getStationNo());
                                    //存储到本地数据库
                                    save(currentStation);

                                    // Other screens read the selection from these static
                                    // Public_Data fields after this activity finishes.
                                    Public_Data.Select_Station_Latitude = list_station.get(position).getLatitude();
                                    Public_Data.Select_Station_Longtude = list_station.get(position).getLongitude();
                                    Public_Data.Has_Select_Station = true;
                                    Public_Data.Select_Station_No = list_station.get(position).getStationNo();

                                    Activity_Search_Address_List.this.finish();


                                }
                            });
                        } else {
                            listview.setVisibility(View.GONE);
                        }
                        break;
                    case CLICK_CLEAR:
                        // Order matters: rows are deleted first, so getList reloads an empty list,
                        // which also leaves clearHistory hidden.
                        clear();
                        clearHistory.setVisibility(View.GONE);
                        getList();
                        ToastHelper.showCenterToast(Activity_Search_Address_List.this, "清除成功");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    //定位权限申请
    private void RequestPermissions() {
        // Without the permission, location starts later from onRequestPermissionsResult, and only
        // if the user grants it.
        if (ContextCompat.checkSelfPermission(
                this, android.Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED) {
            SystemUtil.out("定位开始2");
            String[] mPermissionList = new String[]{
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
            };
            requestPermissions(mPermissionList, 1);
        } else {
            //定位初始化
            initLocation();
        }
    }

    //定位初始化
    private void initLocation() {

        locationClient = null;
        // If the client cannot be built, no location arrives in this instance, and searches return
        // early unless loc_latlng was set before.
        try {
            locationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            SystemUtil.out("地图异常");
            return;
        }
        locationClient.setLocationListener(this);

        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Repeats every 2000 ms until stopLocation, so loc_latlng keeps updating while the screen
        // is open.
        mLocationOption.setInterval(2000);
        //设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否开启缓存
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(mLocationOption);
        //启动定位
        locationClient.startLocation();

        SystemUtil.out("定位开始");
    }

    //权限同意回调
    @Override
    public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt) {
        SystemUtil.out("定位开始-权限申请");
        // Only the first grant result is checked; 0 is PackageManager.PERMISSION_GRANTED.
        if ((paramArrayOfInt.length > 0) && (paramArrayOfString != null) && (paramArrayOfInt != null) && (paramArrayOfInt[0] == 0)) {
            SystemUtil.out("定位开始-权限申请-1");
            initLocation();
        } else {
            SystemUtil.out("定位开始-权限申请-2");
            ToastHelper.showToastShort(this, "不打开gps将无法使用定位权限");
        }
    }

    //定位监听
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            SystemUtil.out("定位成功-纬度-" + location.getLatitude());
            SystemUtil.out("定位成功-经度-" + location.getLongitude());
            // Set before the error check below, so the isLocation test there is always true and
            // any non-zero error code stops further updates.
            isLocation = true;
            // The coordinates are stored only when the error code is zero.
            if (location.getErrorCode() == 0) {
                // An error code of 0 is the AMap success code.
                loc_latlng = new LatLng(location.getLatitude(), location.getLongitude());
            }
            if (location.getErrorCode() != 0) {
                SystemUtil.out("定位失败码-" + location.getErrorCode());
                SystemUtil.out("定位失败-" + isLocation);
                SystemUtil.out("定位失败x-" + location.getErrorInfo());
                SystemUtil.out("定位失败y-" + location.getLocationDetail());
                if (isLocation) {
                    locationClient.stopLocation();
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the repeating requests and releases the client before the activity goes away.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    //编辑搜索词
    public void initEditViewListener() {
        //输入框输入监听
        et_area.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                System.out.println("before");
            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("after");
                // When isClickItem is false, every edit is handled here.
                if (!isClickItem) {
                    // Whitespace-only input counts as empty: the list and the clear button are
                    // hidden, and no request is sent.
                    if (et_area.getText().toString().trim().equals("") || et_area.getText().toString().trim() == null) {
                        listview.setVisibility(View.GONE);
                        clear.setVisibility(View.GONE);
                    } else {
                        SystemUtil.out("换行失败1");
                        //换行监听
                        if (s.toString().contains("\n")) {
                            SystemUtil.out("换行失败2");
                            et_area.setText(s.toString().replace("\n", ""));
                            et_area.setSelection(et_area.getText().toString().length());
                            SystemUtil.out("换行失败3");
                        } else {
                            clear.setVisibility(View.VISIBLE);
                            clearHistory.setVisibility(View.GONE);
                            // A request goes out on every edit, and each response replaces the
                            // list shown.
                            Http_Get_Station_Search_List(et_area.getText().toString());
                        }

                    }
                }

            }
        });
        //输入框焦点监听
        et_area.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Regaining focus with text already in the box repeats the search for that
                    // text.
                    if (!ValidateHelper.isNull(et_area)) {
                        clear.setVisibility(View.VISIBLE);
                        Http_Get_Station_Search_List(et_area.getText().toString());
                    }
                } else {
                    // When focus is lost, the list is hidden 100 ms later through the handler, not
                    // right away.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listview.setVisibility(View.GONE);
                        }
                    }, 100);
                }

            }

        });


    }


    //存储到本地数据库
    private void save(Station model) {
        // Reads every stored station and compares station numbers. For example, with stored
        // numbers A and B, saving B finds a match and inserts nothing, while saving C inserts it.
        SQLiteDatabase db = new SQL_OpenHelper(Activity_Search_Address_List.this, null, null, 0).getWritableDatabase();
        ArrayList<Station> list = new SQL_Dao().findAll(db, Station.class, "");
        boolean isHas = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStationNo().equals(model.getStationNo()))
                isHas = true;
        }
        if (!isHas)
            new SQL_Dao().insert(db, model);
    }

    //获取本地数据库
    private void getList() {
        // Loads every stored station into list_station and shows it with the history adapter.
        // clearHistory is visible only when at least one row exists.
        SQLiteDatabase db = new SQL_OpenHelper(Activity_Search_Address_List.this, null, null, 0).getWritableDatabase();
        list_station = new SQL_Dao().findAll(db, Station.class, "");
        final Adapter_Search_Station_History adapter_address = new Adapter_Search_Station_History(this,
                list_station);
        listview.setVisibility(View.VISIBLE);
        listview.setAdapter(adapter_address);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                SystemUtil.out("点击xy" + position);

                // Unlike a search-result tap, this does not write to the database, because the
                // station is already stored.
                Public_Data.Select_Station_Latitude = list_station.get(position).getLatitude();
                Public_Data.Select_Station_Longtude = list_station.get(position).getLongitude();

                Public_Data.Has_Select_Station = true;
                Public_Data.Select_Station_No = list_station.get(position).getStationNo();
                SystemUtil.out("点击xy结束" + list_station.get(position).getStationName());
                SystemUtil.out("点击xy结束" + Public_Data.Select_Station_No);
                SystemUtil.out("点击xy结束" + Public_Data.Select_Station_Latitude);
                SystemUtil.out("点击xy结束" + Public_Data.Select_Station_Longtude);
                Activity_Search_Address_List.this.finish();
            }
        });

        SystemUtil.out("历史数量：" + list_station.size());
        clearHistory.setVisibility(list_station.size() > 0 ? View.VISIBLE : View.GONE);
    }

    //清除历史数据
    private void clear() {
        // Removes every Station row; the caller refreshes the list afterward.
        SQLiteDatabase db = new SQL_OpenHelper(Activity_Search_Address_List.this, null, null, 0).getWritableDatabase();
        new SQL_Dao().deleteAll(db, Station.class);
    }
}
