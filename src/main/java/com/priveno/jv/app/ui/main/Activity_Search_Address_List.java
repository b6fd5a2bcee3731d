/*
 * Runs a search screen for charging and battery-swap stations. Until at least two characters are
 * typed, it shows the search history kept in local SQLite. Typing then queries the station search
 * API with the current location, and an AMap input-tip request runs beside it to add one suggested
 * place to the results. A one-shot AMap location fix, taken after the permission is granted, fills
 * the static loc_latlng that both requests need. Replies arrive on one Handler, keyed by msg.what.
 * Picking a row writes the chosen coordinates or station number into Public_Data flags and
 * finishes the activity; picking a station also moves it to the front of the history table.
 */
package com.priveno.jv.app.ui.main;

import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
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
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.ValidateHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message_Power;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 充换电地图-搜索页面
 */
@ContentView(R.layout.activity_search_address_list)
public class Activity_Search_Address_List extends BaseActivity implements AMapLocationListener, XListView.IXListViewListener {

    /**
     * Passed with the handler to Dialog_Message when the clear-all history row is tapped. When a
     * message with this code reaches the handler, it empties the table, reloads the list and shows
     * a toast.
     */
    public static final int CLICK_CLEAR = 110;
    /**
     * Reply code for the paged keyword search. It and the stationNo lookup code below must differ
     * from each other and from CLICK_CLEAR, because one handler switch tells all three apart.
     */
    private static final int Http_Get_Station_Search_List = 12;

    private static final int Http_Get_Station_Detail_For_No = 13;


    /**
     * 列表数据源
     */
    private ArrayList<Station> list_station;
    /**
     * Rebuilt on every first-page result and null until the first one arrives. Until then
     * selectNearTip can only cache the tip.
     */
    private Adapter_Search_Station_Keyword search_station_adapter;

    private Handler handler;


    private boolean isClickItem = false;

    @ContentWidget(id = R.id.et_area)
    EditText et_area;

    @ContentWidget(id = R.id.search_top_bg_image)
    ImageView search_top_bg_image;

    @ContentWidget(id = R.id.search_list_top_linear)
    LinearLayout search_list_top_linear;

    @ContentWidget(id = R.id.listview_top)
    XListView listview;

    /**
     * Static, so the last fix outlives this activity and is shared by later instances. It stays
     * null until a callback reports error code 0, and both search methods refuse to send while it
     * is null.
     */
    public static LatLng loc_latlng;
    private boolean isLocation = false;
    private boolean isExitApp = false;

    /**
     * 声明AMapLocationClient类对象
     */
    public AMapLocationClient locationClient = null;
    /**
     * 声明AMapLocationClientOption对象
     */
    public AMapLocationClientOption mLocationOption = null;

    /**
     * 地图放大值
     */
    float Zoom_City = 17;

    /**
     * 搜索关键字搜索点水滴tip
     */
    private String searchAdapterKey;
    /**
     * The cached key and tip let a later first-page result hand the suggestion to its new adapter,
     * since the tip callback and the search reply return in either order.
     */
    private Tip searchAdapterTip;
    /**
     * Raw editor text. It is sent as the name, address and areaName parameters and as the tip
     * keyword.
     */
    private String searchStationName;

    private Station currentStation;
    /**
     * The history entry tapped last. It is held until the stationNo lookup replies, and its own
     * coordinates, not the reply's, are published.
     */
    private Station selectStation;

    /**
     * 1-based. Page 1 replaces the result list and adapter, and higher pages are appended to it.
     */
    private int page = 1;
    private int SHOW_POSITION = 0;

    @ContentWidget(click = "onClick")
    ImageView clear;


    /**
     * 返回
     */
    @ContentWidget(click = "onClick")
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the annotated widget fields and click handlers, so it must run before listview or
        // any other widget is touched.
        AnnotationViewUtils.injectObject(this, this);

        listview.setXListViewListener(this);
        // Loading more starts disabled. The handler turns it on only when a page comes back with
        // exactly 20 rows.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        listview.setViewBackgroud(R.color.app_page_bg_f2f3f5);

        // The handler is created before location and history setup, because the history click
        // listener and the request callbacks post to it.
        initHandler();
        RequestPermissions();

        initEditViewListener();

        // Shows saved history at once, before any text is typed or a location fix exists.
        getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null when permission was never granted, since initLocation alone creates the
        // client.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        Http_Get_Station_Search_List();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request, so the reply falls into the handler's append
        // branch.
        page++;
        SHOW_POSITION = list_station.size();
        Http_Get_Station_Search_List();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clear:
                // Clearing the text triggers afterTextChanged, which shows history through
                // getList. The next line then hides the list again, so the screen ends up showing
                // neither results nor history.
                et_area.setText("");
                et_area.clearFocus();
                listview.setVisibility(View.GONE);
                clear.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 搜索站点列表
     */
    private void Http_Get_Station_Search_List() {
        // Without a fix, the request is skipped and the list on screen stays as it was.
        if (loc_latlng == null) {
            LogUtil.Log("定位失败，无法搜索");
            return;
        }
        // Starts the tip lookup in parallel. Its result is merged into the adapter on its own
        // timing.
        getNearAddressListForName(searchStationName);

        // For example, page 2 at latitude 30.1 yields
        // "api/app/station/search?page=2&size=20&latitude=30.1&…". Size 20 matches the full-page
        // test in the handler.
        String URLApi = "api/app/station/search?page=" + page + "&size=20" + "&latitude=" + loc_latlng.latitude + "&longitude=" + loc_latlng.longitude + "&name=" + searchStationName + "&address=" + searchStationName + "&areaName=" + searchStationName;

        String cookie = SharedPreferenceHelper.getString(this, "account", "cookie");

        // The vehicle VIN is added only when a login cookie is stored and a master VIN is set.
        if (!StringHelper.isStringNull(cookie) && Public_Data.master_car_vin != null && Public_Data.master_car_vin != "") {
            URLApi += "&vin=" + Public_Data.master_car_vin;
        }

        HttpHelper httpHelper = new HttpHelper();
        // HttpHelper posts its reply to handler with this what code. The TypeReference lets
        // fastjson parse the body as an ArrayList of Station.
        httpHelper.initData(3, this, URLApi, null, null, handler, Http_Get_Station_Search_List, 5, new TypeReference<ArrayList<Station>>() {
        });
    }

    /**
     * 高德输入提示，查找关键字附近的地点
     */
    private void getNearAddressListForName(String searchName) {

        // Keywords under two characters send no tip request, so any earlier cached tip stays in
        // place.
        if (searchName == null || searchName.length() < 2) {
            return;
        }

        //构造 InputtipsQuery 对象
        InputtipsQuery inputtipsQuery = new InputtipsQuery(searchName, "");

        // Biases tips toward the current fix. The caller has already checked that loc_latlng is
        // not null.
        inputtipsQuery.setLocation(new LatLonPoint(loc_latlng.latitude, loc_latlng.longitude));

        Inputtips inputTips = new Inputtips(this, inputtipsQuery);
        //创建监听事件
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int i) {
                //取第一个带有坐标的提示
                Tip addressTip = null;
                // The loop runs only when the callback code is 1000 and the list exists. It picks
                // the first tip with a point whose latitude is not zero.
                for (int j = 0; i == 1000 && list != null && j < list.size(); j++) {
                    Tip tip = list.get(j);
                    if (tip.getPoint() != null && tip.getPoint().getLatitude() != 0) {
                        addressTip = tip;
                        break;
                    }
                }

                // A null tip is forwarded too, which replaces any earlier suggestion with none.
                selectNearTip(searchName, addressTip);
            }
        });
        inputTips.requestInputtipsAsyn();     //开始搜索
    }

    /**
     * 搜索关键字 搜索点水滴点
     */
    private void selectNearTip(String key, Tip tip) {
        searchAdapterKey = key;
        searchAdapterTip = tip;
        // Before the first result the adapter is null, and the handler applies the cached pair
        // when it builds one.
        if (search_station_adapter != null) {
            search_station_adapter.setAddSuggestAddress(key, tip);
        }
    }

    /**
     * 通过stationNo查询站点
     *
     * @param stationNo
     */
    private void Http_Get_Station_For_StationNo(String stationNo) {
        if (loc_latlng == null) {
            LogUtil.Log("定位失败，无法搜索");
            return;
        }
        // Looks a station up by number only. The handler checks nothing in the reply except
        // whether it is empty.
        String URLApi = "api/app/station/search?" + "latitude=" + loc_latlng.latitude + "&longitude=" + loc_latlng.longitude + "&stationNo=" + stationNo;

        HttpHelper httpHelper = new HttpHelper();
        httpHelper.initData(3, this, URLApi, null, null, handler, Http_Get_Station_Detail_For_No, 5, new TypeReference<ArrayList<Station>>() {
        });
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Drops replies once isExitApp is set or the handler field is null.
                if (handler == null || isExitApp) return;

                switch (msg.what) {

                    //获取-搜索站点列表
                    case Http_Get_Station_Search_List:
                        // Ends both pull indicators whatever page was requested, and keeps refresh
                        // disabled.
                        listview.stopLoadMore();
                        listview.stopRefresh();
                        listview.isLoading = false;
                        listview.setPullRefreshEnable(false);
                        ArrayList<Station> lists = new ArrayList<>();
                        // A null payload becomes an empty list, so a failed first page shows no
                        // stations.
                        if (msg.obj != null) {
                            lists = (ArrayList<Station>) msg.obj;
                        }

                        for (int i = 0; i < lists.size(); i++) {
                            Station station = lists.get(i);
                            //已绑定vin码时，用可用电池数作为备用数
                            if (Public_Data.master_car_vin != "" && station.getAvailBattCount() != null) {
                                station.setStandbyCount(station.getAvailBattCount());
                            }
                        }

                        // A full page may have more behind it. For example, 20 rows enable
                        // load-more and 7 rows disable it.
                        if (lists.size() == 20) {
                            listview.setPullLoadEnable(true);
                        } else {
                            listview.setPullLoadEnable(false);
                        }

                        // A new adapter is needed here because getList may have put the history
                        // adapter on the same listview and list_station.
                        if (page == 1) {
                            list_station = lists;
                            search_station_adapter = new Adapter_Search_Station_Keyword(Activity_Search_Address_List.this, list_station);
                            listview.setVisibility(View.VISIBLE);
                            listview.setAdapter(search_station_adapter);

                            //搜索点水滴定位
                            search_station_adapter.setAddSuggestAddress(searchAdapterKey, searchAdapterTip);

                            // The results header row is shown only when at least one station
                            // matched.
                            if (list_station.size() > 0) {
                                search_list_top_linear.setVisibility(View.VISIBLE);
                            } else {
                                search_list_top_linear.setVisibility(View.GONE);
                            }
                            search_top_bg_image.setVisibility(View.VISIBLE);
                        } else {
                            list_station.addAll(lists);
                            search_station_adapter.notifyDataSetChanged();
                        }

                        //点击列表项运行方法
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                LogUtil.Log("点击x" + position);

                                //减1是因为列表头部占了一个位置
                                int index = position - 1;

                                if (index < list_station.size()) {
                                    Station station = list_station.get(index);
                                    // Saved before finishing, so the tapped station becomes the
                                    // first history entry.
                                    save(station);
                                    Public_Data.Select_Station_Latitude = station.getLatitude();
                                    Public_Data.Select_Station_Longtude = station.getLongitude();
                                    Public_Data.Has_Select_Station = true;
                                    Public_Data.Select_Station_No = station.getStationNo();
                                    finish();
                                } else {
                                    Public_Data.Select_Station_Latitude = search_station_adapter.searchTip.getPoint().getLatitude();
                                    Public_Data.Select_Station_Longtude = search_station_adapter.searchTip.getPoint().getLongitude();
                                    Public_Data.Has_Select_Near_Tip = true;
                                    finish();
                                }

                            }
                        });
                        break;

                    case Http_Get_Station_Detail_For_No:
                        // Only flag 1 with a non-empty list publishes the remembered
                        // selectStation. Any other reply shows the not-found toast.
                        if (HandlerHelper.getFlag(msg) == 1) {
                            ArrayList<Station> stations = (ArrayList<Station>) msg.obj;
                            if (stations.size() > 0) {
                                Public_Data.Select_Station_Latitude = selectStation.getLatitude();
                                Public_Data.Select_Station_Longtude = selectStation.getLongitude();
                                Public_Data.Has_Select_Station = true;
                                Public_Data.Select_Station_No = selectStation.getStationNo();
                                finish();
                            } else {
                                ToastHelper.showCenterToast(Activity_Search_Address_List.this, "站点不存在");
                            }
                        } else {
                            ToastHelper.showCenterToast(Activity_Search_Address_List.this, "站点不存在");
                        }
                        break;

                    case CLICK_CLEAR:
                        // After the table is emptied, getList finds no rows, so no clear-all row
                        // is added.
                        clear();
                        getList();
                        ToastHelper.showCenterToast(Activity_Search_Address_List.this, "清除成功");
                        break;
                }
            }
        };
    }

    /**********************************        获取定位     *******************************************/

    /**
     * 获取定位权限
     * <p>
     * 已有权限时直接开始定位
     */
    private void RequestPermissions() {

        //定位权限
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without permission, an explanation dialog comes first. Access is requested only when
            // its agree button is pressed, and onRequestPermissionsResult then starts location.
            LogUtil.Log("定位开始2");
            new Dialog_Message_Power();
            Dialog_Message_Power.ShowMsgDialog(this, "您在使用充换电地图页面时，APP会实时获取您的位置信息，为您推荐周围的站点，APP在后台或静默状态时也会调用相关位置信息刷新数据，除此之外不会基于其他用途进行调用");
            // The listener is kept in a static field of the dialog class, so it is replaced on
            // every call.
            Dialog_Message_Power.power_listener = new Dialog_Message_Power.ICDialog_Power_Listener() {
                @Override
                public void ICPowerAgreeBtnClick() {
                    //申请定位权限
                    String[] perms = {android.Manifest.permission.ACCESS_FINE_LOCATION};
                    // Request code 1 is not checked in the result callback, which handles every
                    // request the same way.
                    requestPermissions(perms, 1);
                }
            };
        } else {
            //已有权限，要执行的方法
            initLocation();
        }

    }

    private void initLocation() {
        locationClient = null;
        try {
            //初始化client
            locationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            LogUtil.Log("地图异常");
        }
        locationClient.setLocationListener(this);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setInterval(5000);
        // A single fix in battery-saving mode, with the location cache turned off so the fix is
        // fresh and not a cached one.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setLocationCacheEnable(false);
        locationClient.setLocationOption(mLocationOption);
        // 启动定位
        locationClient.startLocation();
        LogUtil.Log("定位开始");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        LogUtil.Log("定位开始-权限申请");
        // Only the first grant result is checked, which matches the one permission requested.
        if (grantResults.length > 0 && perms != null && grantResults != null && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LogUtil.Log("定位开始-权限申请-1");
            //同意后执行的方法
            initLocation();
        } else {
            LogUtil.Log("定位开始-权限申请-2");
            //不同意
            ToastHelper.showCenterToast(this, "不打开gps将无法使用定位权限");
        }
    }


    /**
     * 定位回调，记录当前位置
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            LogUtil.Log("定位成功-纬度-" + amapLocation.getLatitude());
            LogUtil.Log("定位成功-经度-" + amapLocation.getLongitude());
            // This is set before the error check, so a failed callback always reaches stopLocation
            // below.
            isLocation = true;

            // loc_latlng is only replaced when the error code reports success.
            if (amapLocation.getErrorCode() == 0) {
                // The fix triggers no search. Text typed before it arrived is searched only on the
                // next edit or when focus returns.
                loc_latlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                return;
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                LogUtil.Log("定位失败码-" + amapLocation.getErrorCode());

                LogUtil.Log("定位失败-" + isLocation);
                LogUtil.Log("定位失败x-" + amapLocation.getErrorInfo());
                LogUtil.Log("定位失败y-" + amapLocation.getLocationDetail());
                if (isLocation) {
                    locationClient.stopLocation();
                }
            }
        }
    }


    /**
     * 监听输入框数据，自动去查询站点
     */
    public void initEditViewListener() {
        et_area.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.Log("before");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.Log("after");
                if (isClickItem) {
                    return;
                }

                // Example: "a" returns to history. " a" has length 2 and trims to "a", so it goes
                // on to search with the space included.
                if (et_area.getText().toString().trim().equals("") || et_area.getText().toString().trim() == null || et_area.getText().toString().length() < 2) {
                    listview.setVisibility(View.GONE);
                    clear.setVisibility(View.GONE);
                    getList();
                } else {
                    LogUtil.Log("换行失败1");
                    // 判断输入内容是否包含换行符
                    if (s.toString().contains("\n")) {
                        LogUtil.Log("换行失败2");
                        et_area.setText(s.toString().replace("\n", ""));
                        et_area.setSelection(et_area.getText().toString().length());
                        LogUtil.Log("换行失败3");
                        return;
                    }
                    clear.setVisibility(View.VISIBLE);
                    // A new keyword always restarts at page 1 so the reply replaces the results.
                    page = 1;
                    searchStationName = et_area.getText().toString();
                    //执行搜索站点
                    if (searchStationName.length() > 1) {
                        Http_Get_Station_Search_List();
                    }
                }
            }
        });


        et_area.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {//获取焦点后要干嘛
                    //不能为空
                    if (!ValidateHelper.isNull(et_area)) {
                        clear.setVisibility(View.VISIBLE);
                        page = 1;
                        searchStationName = et_area.getText().toString();
                        //执行搜索站点
                        if (searchStationName.length() > 1) {
                            Http_Get_Station_Search_List();
                        }
                    }
                } else {
                    //失去焦点后要干嘛
                    //等待100毫秒后 listview 才隐藏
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

    /**
     * Rewrites the history table with the chosen station first, followed by the older entries in
     * their stored order. Rows with a blank stationNo or the same number are skipped. Example:
     * stored [B, A, C] and tapping A gives [A, B, C]. There is no size limit.
     */
    private void save(Station station) {
        //先获取所有搜索过的站点
        SQL_OpenHelper sqlOpenHelper = new SQL_OpenHelper(this, null, null, 0);
        SQLiteDatabase db = sqlOpenHelper.getWritableDatabase();
        SQL_Dao dbhelper = new SQL_Dao();
        ArrayList<Station> stations = (ArrayList<Station>) dbhelper.findAll(db, Station.class, "");
        //当前站点放在最前，其余不重复的站点依次加入列表
        ArrayList<Station> list = new ArrayList<Station>();
        list.add(station);
        LogUtil.Log("站点名称z:" + station.getStationName());
        for (int i = 0; i < stations.size(); i++) {
            LogUtil.Log("站点名称x:" + stations.get(i).getStationName());
            //去除站点编号为空的情况
            if (!StringUtils.isBlank(stations.get(i).getStationNo())) {
                if (!stations.get(i).getStationNo().equals(station.getStationNo())) {
                    LogUtil.Log("站点名称y:" + stations.get(i).getStationName());
                    list.add(stations.get(i));
                }
            }
        }
        // Every row is deleted and then reinserted, so insertion order becomes the new history
        // order.
        dbhelper.deleteAll(db);
        for (int i = 0; i < list.size(); i++) {
            LogUtil.Log("站点名称b:" + list.get(i).getStationName());
            dbhelper.insert(db, list.get(i));
        }

    }


    /**
     * Loads all saved stations into list_station and installs the history adapter. It hides both
     * search header views and disables pulling, undoing a results view.
     */
    private void getList() {
        //先获取所有搜索过的站点
        SQL_OpenHelper sqlOpenHelper = new SQL_OpenHelper(this, null, null, 0);
        SQLiteDatabase db = sqlOpenHelper.getWritableDatabase();
        SQL_Dao dbhelper = new SQL_Dao();
        list_station = (ArrayList<Station>) dbhelper.findAll(db, Station.class, "");

        //有历史记录时，末尾追加一个“清空历史”项
        if (list_station.size() > 0) {
            // A placeholder Station of type 99 is appended only when history is non-empty. The
            // click handler treats it as the clear-all row.
            Station stations = new Station();
            stations.setType(99);
            list_station.add(stations);
        }

        Adapter_Search_Station_History ww = new Adapter_Search_Station_History(this, list_station);
        listview.setVisibility(View.VISIBLE);
        listview.setAdapter(ww);
        search_top_bg_image.setVisibility(View.GONE);
        search_list_top_linear.setVisibility(View.GONE);
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);

        //点击列表项运行方法
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.Log("点击xy" + position);
                //减1是因为列表头部占了一个位置
                int index = position - 1;
                Station station = list_station.get(index);

                // Type 99 opens the confirm dialog with the handler and CLICK_CLEAR. Any other row
                // starts the stationNo lookup.
                if (station.getType() == 99) {
                    LogUtil.Log("清空历史数据：");
                    Dialog_Message.ShowMsgDialog(Activity_Search_Address_List.this, "是否清空历史记录?", handler, CLICK_CLEAR);
                } else {
                    LogUtil.Log("历史数量：" + list_station.size());

                    // Stored before the asynchronous lookup, because the reply handler reads it to
                    // publish the selection.
                    selectStation = station;
                    Http_Get_Station_For_StationNo(station.getStationNo());

                }
            }
        });
    }

    /**
     * 清空历史记录
     */
    private void clear() {
        // Only deletes rows and leaves the screen as it is. The CLICK_CLEAR handler refreshes it
        // afterwards with getList.
        SQL_OpenHelper sqlOpenHelper = new SQL_OpenHelper(this, null, null, 0);
        SQLiteDatabase db = sqlOpenHelper.getWritableDatabase();
        SQL_Dao dbhelper = new SQL_Dao();
        dbhelper.deleteAll(db);
    }

}
