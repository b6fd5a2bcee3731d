/*
 * Runs the operations screen: a bottom tab widget picks which of three list fragments shows in the
 * R.id.center container, and a station bar lets the user change the station those fragments read.
 * Tapping the station bar sends a login/self request. Its reply, parsed as UserStation, comes back
 * on the activity's Handler. The handler stores the returned list in Public_Data, falls back to
 * the first station when the current one is missing, and opens the station picker dialog. Picking
 * a station writes Public_Data.station_operate and flushes each fragment created so far. Picking a
 * city goes through Activity_User_City_List and comes back through onActivityResult into the same
 * dialog.
 */
package com.priveno.jv.app.ui.operate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.bean.UserStation;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Operate_Select_Station;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.widget.MyTabWidget_Operate;
import com.priveno.jv.app.ui.main.Activity_User_City_List;
import com.priveno.jv.app.ui.operate.alert.Fragment_Operate_Alert_List;
import com.priveno.jv.app.ui.operate.home.Fragment_Operate_Home_List;
import com.priveno.jv.app.ui.operate.order.Fragment_Operate_Order_List;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

/**
 * 运营主页Activity,有三个tab
 */

public class Activity_Main_Operate extends AppCompatActivity {
    private MyTabWidget_Operate tab;        /**自定义的tab底部按钮*/
    private Fragment_Operate_Home_List home_fragment;     /**三个tab页面*/
    private Fragment_Operate_Order_List order_fragment;
    private Fragment_Operate_Alert_List alert_fragment;
    /**
     * switchContent hides this fragment before showing the next, so it must always point at the
     * fragment now visible.
     */
    private Fragment oldFragment;               /**当前页面*/
    /**
     * Cleared on the first visit to the alert tab, so the newly created alert fragment is not
     * flushed on that visit.
     */
    private boolean isFirst=true;               /**是否是第一次载入alert页面*/
    private OnHiniChangeListener hiniChangeListener;
    //选择电站的Dialog
    private Dialog_Operate_Select_Station select_station_dialog;
    //选择电站的对话框数据
    private String[] stationNames=new String[Public_Data.list_station_operate.size()];
    /**
     * Both arrays are sized from the station list as it is when the activity is built; the handler
     * rebuilds them whenever a new list arrives.
     */
    private int[] stationIndexs=new int[Public_Data.list_station_operate.size()];
    //请求码
    private static final int SELECT_CITY=24;
    /**
     * Also serves as a handler code: its value 1 matches case 1 in handleMessage, so sending
     * SELECT_STATION flushes every fragment created so far.
     */
    public final static int SELECT_STATION=1;
    /**
     * Used both as the request code given to HttpHelper and as the Message.what that the handler
     * matches for the login/self reply.
     */
    public final static int Http_Post_Get_UserInfo=2;

   private Handler handler;
    private LinearLayout lin_station;
    private TextView stationNameTF;
    private ImageView  operate_close;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the window flags are already in place when the content
        // view is attached.
        setStatusBarAndNaviBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_operate);
        initTab();
        initFragment();
        //Fragment刷新
        initHandler();
        initView();
    }
    /**
     * http 获取登录的站列表
     */
    private void Http_Post_Get_UserInfo(){
        HttpHelper httpHelper=new HttpHelper();
        // The reply is delivered to handler under Http_Post_Get_UserInfo and read as a
        // UserStation; nothing is shown until it arrives.
        httpHelper.initData(1,Activity_Main_Operate.this
                , "api/app/login/self", null, null
                , handler,Http_Post_Get_UserInfo,Http_Post_Get_UserInfo, new TypeReference<UserStation>(){});
    }
    private void initView(){
        lin_station=(LinearLayout)findViewById(R.id.lin_station);
        operate_close=(ImageView)findViewById(R.id.operate_close);

        stationNameTF=(TextView)findViewById(R.id.stationName);
        // Public_Data.station_operate is read directly here, so it must be non-null when the
        // activity is created.
        stationNameTF.setText(StringHelper.getStringNull(Public_Data.station_operate.getStationName()));

        lin_station.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap fetches a fresh station list instead of opening the picker at once; the
                // picker opens only after a reply that contains stations.
                Http_Post_Get_UserInfo();
            }
        });
        operate_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Main_Operate.this.finish();
            }
        });
    }
    /**
     * 设置StatusBar和naviBar
     * 状态栏透明，布局延伸到状态栏下
     */
    private void setStatusBarAndNaviBar(){
        // API 21 and up get a fully transparent status bar, with the layout drawn under it and
        // dark icons (the light-status-bar flag only takes effect from API 23). API 19–20 use the
        // translucent flag instead, and older versions keep the default bar.
        if (Build.VERSION.SDK_INT>=21){
            Window window = getWindow();
            // 取消设置透明状态栏为使用完全透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 需要设置这个才能设置状态栏颜色
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 布局填满
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;  //状态栏字体深色
            getWindow().getDecorView().setSystemUiVisibility(option);
            // 添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }else if (Build.VERSION.SDK_INT>=19){
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 找到tab组件并设置监听器
     */
    private void initTab(){
        tab = (MyTabWidget_Operate) findViewById(R.id.main_tab);
        tab.setOnTabChangedListener(new MyOnTabChangListener());
        if (hiniChangeListener!=null) hiniChangeListener.OnHiniChange(new boolean[]{false,false,false});
    }

    /**
     * 第一次加载home页面，初始oldFragment
     */
    private int index;              /**三个tab按钮的编号*/
    private void initFragment(){
        home_fragment=new Fragment_Operate_Home_List();
        //加入center

        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        // Home is placed with replace; the other tabs are then added beside it and switched by
        // hide/show, so none is recreated.
        transaction.replace(R.id.center,home_fragment);
        transaction.commit();
        oldFragment=home_fragment;
        // index holds the selected tab; starting at 0 makes a tap on the home tab at launch do
        // nothing.
        index=0;
    }

    /**
     * 切换碎片
     * @param targetFragment
     */
    public void switchContent(Fragment targetFragment) {
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        // A fragment already added is only shown again and keeps its views and state; on its first
        // visit it is added to R.id.center.
        if (targetFragment.isAdded()){
            transaction.hide(oldFragment).show(targetFragment).commit();
        }
        else {
            transaction.hide(oldFragment).add(R.id.center,targetFragment).commit();
        }
        oldFragment=targetFragment;
    }

    /**tab改变监听器实现类*/
    public class MyOnTabChangListener implements MyTabWidget_Operate.OnTabChangedListener{

        @Override
        public void OnTabChanged(int which) {
            // Selecting the current tab again returns early, so no transaction or refresh runs.
            if (index==which) return;
            index=which;
            switch (which){
                case 0:{
                    switchContent(home_fragment);
                    home_fragment.Flush(); //刷新数据
                    break;
                }
                case 1:{
                    // The order and alert fragments are created on their first visit and reused
                    // afterwards.
                    if (order_fragment == null) {
                        order_fragment = new Fragment_Operate_Order_List();
                    }
                    switchContent(order_fragment);
                    order_fragment.setView(0);
                    break;
                }
                case 2:{
                    if (alert_fragment == null) {
                        alert_fragment = new Fragment_Operate_Alert_List();
                    }
                    switchContent(alert_fragment);
                    // flush reaches the history page that the alert fragment builds in its
                    // onCreateView, which has not run yet right after it is first added, so the
                    // call is skipped on that first visit.
                    if (isFirst) {
                       isFirst=false;
                    } else {
                        alert_fragment.flush();
                    }
                    /**目前是第一页*/
                    alert_fragment.setView(0);
                    break;
                }
            }
        }
    }


    /**
     * 显示和隐藏tag监听器接口
     */
    public interface OnHiniChangeListener {
        public void OnHiniChange(boolean[] index);
    }
    public void setOnHiniChangeListener(OnHiniChangeListener l) {
        this.hiniChangeListener = l;
    }
    /**
     * 初始化选择站页面的 Dialog_Operate_Select_Station.class
     */
    private  void initPickerView(){
        // A new dialog is built for every reply that has stations and replaces the previous one in
        // select_station_dialog, which onActivityResult later updates.
        select_station_dialog=new Dialog_Operate_Select_Station();
        select_station_dialog.dialogListeren=new Dialog_Operate_Select_Station.ICSelectStationDialogListeren() {
            @Override
            public void ICSelectCityBtnClick() {
                Intent intent2=new Intent(Activity_Main_Operate.this,Activity_User_City_List.class);
                // The chosen city comes back through onActivityResult with request code
                // SELECT_CITY.
                startActivityForResult(intent2,SELECT_CITY);
            }
            @Override
            public void ICSelectStatioSubmitnBtnClick(Station station) {
                //刷新站信息
                Public_Data.station_operate=station;
                // The shared station is written first so that the title and every fragment flushed
                // in updateViewData read the new station.
                updateViewData();
            }
        };
        select_station_dialog.showOperateSelectStation(this,Public_Data.station_operate.getStationNo());
    }
    /**
     * 设置数据
     */
    private  void updateViewData(){
        // Only fragments that have been created are flushed; the others are still null.
        stationNameTF.setText(StringHelper.getStringNull(Public_Data.station_operate.getStationName()));
        //刷新
        if(home_fragment!=null) home_fragment.Flush();
        if(order_fragment!=null) order_fragment.Flush();
        if(alert_fragment!=null) alert_fragment.Flush();
    }
    /**
     * 设置handle
     */
    private void initHandler(){
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler==null) return;
                switch (msg.what){
                        //刷新
                    case 1:{
                        if(home_fragment!=null) home_fragment.Flush();
                        if(order_fragment!=null) order_fragment.Flush();
                        if(alert_fragment!=null) alert_fragment.Flush();
                        break;
                    }
                    //http请求数据
                    case  Http_Post_Get_UserInfo:{
                        LogUtil.Log("登录-测试b-");
                        //关闭加载框
                        SubmitDialog.closeSubmitDialog();
                        // Flag 0 is ignored; only flag 1 carries a UserStation in msg.obj.
                        switch (HandlerHelper.getFlag(msg)){
                            case 0:{
                                break;
                            }
                            case 1:{
                                final UserStation userinfo=(UserStation) msg.obj;
                                // A missing or empty station list leaves the shared list, the
                                // current station and the dialog unchanged.
                                if (userinfo==null||userinfo.getStations()==null||userinfo.getStations().size()<=0) break;
                                //获取站列表
                                ArrayList<Station> list_station=userinfo.getStations();
                                if (list_station!=null&&list_station.size()>0){
                                    //设置站列表
                                    Public_Data.list_station_operate=list_station;
                                    //判断运营界面中，保存的站是否为刚刚返回的站列表，如果不包括，重新设置默认站
                                    Public_Data.station_operate.getStationName();
                                    boolean isContain=false;
                                    // Stations are matched by name; the loop does not stop at the
                                    // first match, so a duplicate name just sets the flag again.
                                    for (int i = 0; i <list_station.size(); i++) {
                                        if (list_station.get(i).getStationName().equals(Public_Data.station_operate.getStationName())){
                                            isContain=true;
                                        }
                                    }
                                    //不包含站,存入新的站列表中的第一个站
                                    if (!isContain){
                                        Public_Data.station_operate=list_station.get(0);
                                        HandlerHelper.sendEmpty(handler, SELECT_STATION);
                                    }
                                    //设置 数组
                                    if (Public_Data.list_station_operate!=null&&Public_Data.list_station_operate.size()>0){
                                        // Example: three returned stations give three names and
                                        // stationIndexs {0, 1, 2}; the picker is opened only after
                                        // both arrays are filled.
                                        stationNames=new String[Public_Data.list_station_operate.size()];
                                        stationIndexs=new int[Public_Data.list_station_operate.size()];
                                        for (int i = 0; i < Public_Data.list_station_operate.size(); i++) {
                                            stationNames[i] = StringHelper.getStringNull(Public_Data.list_station_operate.get(i).getStationName()).toString();
                                            stationIndexs[i]=i;
                                        }
                                        initPickerView();
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        };
    }
    /**
     * 当城市列表选择页面，点击了城市列表，那么去刷新城市列表和站列表
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case SELECT_CITY:{
                // A city screen closed without result data changes nothing. The Select_CityName
                // extra only gates the update; the name and code passed to the dialog come from
                // the cityName and cityCode extras.
                if (data==null)return;
                //相应城市请求
                if (data.hasExtra("Select_CityName")){
                    //判断放回的城市列表，进行跟新
                    select_station_dialog.updateCityName(data.getStringExtra("cityName"),
                            data.getStringExtra("cityCode"));
                }
                break;
            }
        }
    }
}
