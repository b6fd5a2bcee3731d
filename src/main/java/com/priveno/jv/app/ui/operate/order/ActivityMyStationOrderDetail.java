/*
 * Shows one station order's details as a bottom-anchored window. On create, and again on each
 * refresh tap, it asks ApiHelper for the order named by the "orderNo" intent extra. The reply
 * arrives in the handler as message 1010112, which closes the progress dialog and, on success,
 * stores currentOrder and fills the views in initView. The phone button runs a chain of its own:
 * clickPhone opens Dialog_Phone, which posts DIALOG_PHONE_ASK; the handler then opens
 * Dialog_Message, which posts DIALOG_PHONE_OK; the handler then checks the permission, and
 * callPhone dials Public_Data.contact_phone.
 */
package com.priveno.jv.app.ui.operate.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.operate.Adapter_Station_Order_Detail_Battery_Charge_Time;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.Dialog_Phone;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

/**
 * 我的站点 订单详情页面
 */
@ContentView(R.layout.activity_my_station_order_detail)
public class ActivityMyStationOrderDetail extends Activity {

    /**电话权限请求*/
    public static final int RequestCode_CallPhone = 3102;

    /**
     * Message code handed to Dialog_Phone and posted back to the handler once a number is picked;
     * it must differ from 1010112 and DIALOG_PHONE_OK, because the handler switches on msg.what
     * alone.
     */
    private final static int 	DIALOG_PHONE_ASK = 3117;    //电话选择弹框
    /**
     * Message code handed to Dialog_Message and posted back when the call is confirmed; the
     * handler answers it with the permission check.
     */
    private final static int DIALOG_PHONE_OK = 3118;//连接电话确认弹框

    /**
     * Stays null until the first successful detail load and is replaced by each later successful
     * refresh; clickPhone reads it.
     */
    private OdrOrder currentOrder;

    /**
     * Created in initHandler and passed to ApiHelper and to both dialogs, so all their results
     * come back through this one handleMessage.
     */
    private Handler handler;
    /////////////////////////////////////header//////////////////////////////////////////
    @ContentWidget(click="onClick")
    ImageView cancle;
    @ContentWidget(id = R.id.order_detail_update_textview)
    TextView order_detail_update_textview;//是否刷新
    @ContentWidget(id = R.id.order_detail_version_textview)
    TextView order_detail_version_textview;//目标版本
    @ContentWidget(id = R.id.order_detail_vin_textview)
    TextView order_detail_vin_textview;//VIN码
    @ContentWidget(id = R.id.order_detail_order_no_textview)
    TextView order_detail_order_no_textview;//订单号
    @ContentWidget(id = R.id.order_detail_create_time_textview)
    TextView order_detail_create_time_textview;//下单时间
    /**
     * 联系人姓名
     */
    @ContentWidget(id = R.id.order_customer_name_textview)
    TextView order_customer_name_textview;
    /**
     * 联系人电话
     */
    @ContentWidget(id = R.id.order_customer_phone_textview)
    TextView order_customer_phone_textview;
    /**
     * 拨打电话按钮
     */
    @ContentWidget(click="onClick")
    ImageView order_customer_phone_image;
    /**
     * 车型
     */
    @ContentWidget(id = R.id.order_car_model_textview)
    TextView order_car_model_textview;
    /**
     * 订单详情 刷新按钮
     */
    @ContentWidget(click="onClick")
    ImageView order_detail_update_image;

    /**
     * 车辆到站时间
     */
    @ContentWidget(id=R.id.car_in_station_time_textview)
    TextView car_in_station_time_textview;

    /**
     * 车辆WIFI 连接时间
     */
    @ContentWidget(id=R.id.car_link_wifi_time_textview)
    TextView car_link_wifi_time_textview;

    /**电池更换 状态文本*/
    @ContentWidget(id=R.id.order_status_title_textview)
    TextView order_status_title_textview;

    /**电池更换 成功 显示文本*/
    @ContentWidget(id=R.id.car_battery_change_success_value)
    TextView car_battery_change_success_value;

    /**电池更换 左边点 进行中*/
    @ContentWidget(id=R.id.car_battery_change_left_point_change)
    View car_battery_change_left_point_change;

    /**电池更换 左边点 等待*/
    @ContentWidget(id=R.id.car_battery_change_left_point_wait)
    View car_battery_change_left_point_wait;

    /**
     * Line of the swap step, shown when swapStartTime is present; its wait twin below is shown
     * otherwise.
     */
    @ContentWidget(id=R.id.car_battery_change_left_line_change)
    View car_battery_change_left_line_change;

    /**
     * Shown instead of the line above when the swap has not started or has no BATTERY_SWAP entry.
     */
    @ContentWidget(id=R.id.car_battery_change_left_line_wait)
    View car_battery_change_left_line_wait;
    /**电池更换 成功 */
    @ContentWidget(id=R.id.car_battery_change_success_left_point_change)
    View car_battery_change_success_left_point_change;

    /**电池更换 成功 */
    @ContentWidget(id=R.id.car_battery_change_success_left_point_wait)
    View car_battery_change_success_left_point_wait;


    /**电池更换 成功 */
    @ContentWidget(id=R.id.car_battery_change_success_left_line_change)
    View car_battery_change_success_left_line_change;

    /**电池更换 成功 */
    @ContentWidget(id=R.id.car_battery_change_success_left_line_wait)
    View car_battery_change_success_left_line_wait;


    /**
     * Title of the completion time, hidden when status is 1 or outside 0 to 6.
     */
    @ContentWidget(id=R.id.car_battery_change_success_time_title)
    TextView car_battery_change_success_time_title;

    /**
     * Filled only when dateOfComplete is present; hidden together with its title on failure.
     */
    @ContentWidget(id=R.id.car_battery_change_success_time_value)
    TextView car_battery_change_success_time_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is added to the window, so it
        // runs ahead of super.onCreate and the view injection.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On API 21 and up the layout is drawn behind a transparent status bar with dark status
        // icons; API 19 and 20 can only get the translucent status flag.
        if (Build.VERSION.SDK_INT >= 21) {//透明状态栏
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        super.onCreate(savedInstanceState);
        // Binds the @ContentWidget fields; initView and onClick use them, so this must run before
        // the detail request below can answer.
        AnnotationViewUtils.injectObject(this, this);

        // Sizes the activity window before any content is shown.
        initDialog();

        // The handler has to exist before it is passed to the request on the next lines.
        initHandler();

        // The handler closes this progress dialog on every 1010112 reply, whether or not it
        // succeeded.
        SubmitDialog.showSubmitDialog(this);
        ApiHelper apiHelper = new ApiHelper();
        // The order number comes only from the launching intent; the refresh button sends the same
        // value again.
        apiHelper.Http_Get_Order_Detail(this, handler,getIntent().getStringExtra("orderNo"));

    }

    /**
     * 初始化界面
     */
    private void initView(OdrOrder orderInfo){
        order_customer_name_textview.setText(orderInfo.getCustomerName());
        // Source 1 shows orderAccount in place of customerPhone; clickPhone makes the same choice,
        // so the number shown and the numbers offered match.
        if(orderInfo.getSource() == 1){
            order_customer_phone_textview.setText(orderInfo.getOrderAccount());
        }else{
            order_customer_phone_textview.setText(orderInfo.getCustomerPhone());
        }

        order_car_model_textview.setText(orderInfo.getVehicleModel());
        order_detail_create_time_textview.setText("下单时间："+orderInfo.getCreateTime());
        order_detail_order_no_textview.setText("订单编号："+orderInfo.getOrderNo());
        order_detail_vin_textview.setText("车  架  号："+orderInfo.getVin());
        order_detail_version_textview.setText("目标软件版本："+orderInfo.getBatteryVersion());
        // Only updateSoftware 1 means "no refresh"; every other value, including 0, shows
        // "refresh".
        if(orderInfo.getUpdateSoftware() == 1){
            order_detail_update_textview.setText("是否刷新：不刷新");
        }else {
            order_detail_update_textview.setText("是否刷新：刷新");
        }
        /*
         * 解析订单状态
         * */
        JSONArray orderStatusJsonArray = orderInfo.getOrderStatus();
        // Each of these stays null when no entry has its orderStatus. If the same status appears
        // twice, the later entry wins. Entries with other status strings are ignored.
        JSONObject vehicleArrivalJsonObject = null,
                batterySwapJsonObject = null,
                completeSwapJsonObject = null;
        for (int i = 0; i < orderStatusJsonArray.size(); i++) {
            JSONObject jsonObject = (JSONObject) orderInfo.getOrderStatus().get(i);
            String orderStatus = (String) jsonObject.get("orderStatus");
            if(orderStatus.equals("VEHICLE_ARRIVAL")){
                vehicleArrivalJsonObject = jsonObject;
            }else if(orderStatus.equals("BATTERY_SWAP")){
                batterySwapJsonObject = jsonObject;
            }else if(orderStatus.equals("COMPLETE_SWAP")){
                completeSwapJsonObject = jsonObject;
            }
        }
        // Times are set only when present; otherwise the TextViews keep whatever text they already
        // had, including values from an earlier load.
        if(vehicleArrivalJsonObject!=null){
            String arrivalTime = (String)vehicleArrivalJsonObject.get("arrivalTime");
            if(arrivalTime !=null){
                car_in_station_time_textview.setText(arrivalTime);
            }
            String wifiTime = (String)vehicleArrivalJsonObject.get("wifiLinkTime");
            if(wifiTime!=null){
                car_link_wifi_time_textview.setText(wifiTime);
            }
        }
        // Parallel lists: index i in both is one swap-status row, and both get exactly one item
        // per statusArray entry, so their sizes always match.
        ArrayList<String> changeList=new ArrayList<String>();
        ArrayList<String> changeTimeList=new ArrayList<String>();
        //更换电池状态
        if(batterySwapJsonObject !=null){
            JSONArray statusArray = (JSONArray)batterySwapJsonObject.get("swapStatuses");
            String startTime = (String)batterySwapJsonObject.get("swapStartTime");
            // A missing swapStartTime shows the wait-style dot and line for the swap step; a
            // present one shows the in-progress pair.
            if(startTime ==null){
                car_battery_change_left_point_change.setVisibility(View.GONE);
                car_battery_change_left_point_wait.setVisibility(View.VISIBLE);
                car_battery_change_left_line_change.setVisibility(View.GONE);
                car_battery_change_left_line_wait.setVisibility(View.VISIBLE);
            }else{
                car_battery_change_left_point_change.setVisibility(View.VISIBLE);
                car_battery_change_left_point_wait.setVisibility(View.GONE);
                car_battery_change_left_line_change.setVisibility(View.VISIBLE);
                car_battery_change_left_line_wait.setVisibility(View.GONE);
            }


            // Each entry becomes one row. A statusOfSwap not in this chain still adds a row, with
            // an empty label and its date. For example, INIT then SUCCESS gives rows "初始化" and
            // "换电成功".
            if(statusArray!=null && statusArray.size()>0){
                for(int j =0;j<statusArray.size();j++){
                    JSONObject statusJsonObject = (JSONObject)statusArray.get(j);
                    String swapStatus=statusJsonObject.getString("statusOfSwap");
                    String statusStr = "";
                    if(swapStatus.equals("INIT")){
                        statusStr = "初始化";
                    }else if(swapStatus.equals("PREPARING")){
                        statusStr = "准备中";
                    }else if(swapStatus.equals("READY")){
                        statusStr = "准备完成环节";
                    }else if(swapStatus.equals("INSTALLING")){
                        statusStr = "安装中";
                    }else if(swapStatus.equals("COMPLETE")){
                        statusStr = "完成安装环节";
                    }else if(swapStatus.equals("SUCCESS")){
                        statusStr = "换电成功";
                    }else if(swapStatus.equals("FAILURE")){
                        statusStr = "换电故障";
                    }else if(swapStatus.equals("ERROR")){
                        statusStr = "换电失败";
                    }else if(swapStatus.equals("SUSPENDED")){
                        statusStr = "暂停换电";
                    }else if(swapStatus.equals("UNKNOWN")){
                        statusStr = "未知状态";
                    }
                    changeList.add(statusStr);
                    changeTimeList.add(statusJsonObject.getString("date"));
                }
            }


        }else{
            // With no BATTERY_SWAP entry at all, the swap step shows as waiting and the lists stay
            // empty, so the list gets no rows.
            car_battery_change_left_point_change.setVisibility(View.GONE);
            car_battery_change_left_point_wait.setVisibility(View.VISIBLE);
            car_battery_change_left_line_change.setVisibility(View.GONE);
            car_battery_change_left_line_wait.setVisibility(View.VISIBLE);
        }

        //更换电池成功状态
        if(completeSwapJsonObject !=null){
            // A missing dateOfComplete shows the completion step as waiting and leaves the time
            // text untouched.
            String completeTime = (String)completeSwapJsonObject.get("dateOfComplete");
            if(completeTime==null){
                car_battery_change_success_left_point_change.setVisibility(View.GONE);
                car_battery_change_success_left_point_wait.setVisibility(View.VISIBLE);
                car_battery_change_success_left_line_change.setVisibility(View.GONE);
                car_battery_change_success_left_line_wait.setVisibility(View.VISIBLE);
            }else{
                car_battery_change_success_time_value.setText(completeTime);
                car_battery_change_success_left_point_change.setVisibility(View.VISIBLE);
                car_battery_change_success_left_point_wait.setVisibility(View.GONE);
                car_battery_change_success_left_line_change.setVisibility(View.VISIBLE);
                car_battery_change_success_left_line_wait.setVisibility(View.GONE);
            }
        }else{//不存在 更换电源完成环节
            // With no COMPLETE_SWAP entry, the completion step is also shown as waiting.
            car_battery_change_success_left_point_change.setVisibility(View.GONE);
            car_battery_change_success_left_point_wait.setVisibility(View.VISIBLE);
            car_battery_change_success_left_line_change.setVisibility(View.GONE);
            car_battery_change_success_left_line_wait.setVisibility(View.VISIBLE);
        }
        // Reset to the success label on every call, so a refresh that moves from failure back to
        // another status does not keep the failure text; the failure branches below overwrite it.
        car_battery_change_success_value.setText("换电成功");

        //订单状态 0 成功 1 失败 2~6 换电中 其余 失败
        Integer status = orderInfo.getStatus();
        // Failure swaps the completion label and hides the completion time and both completion
        // lines, leaving only the dot markers for that step.
        if(status ==1){
            order_status_title_textview.setText("换电失败");
            car_battery_change_success_value.setText("换电失败");
            car_battery_change_success_time_title.setVisibility(View.GONE);
            car_battery_change_success_time_value.setVisibility(View.GONE);
            car_battery_change_success_left_line_change.setVisibility(View.GONE);
            car_battery_change_success_left_line_wait.setVisibility(View.GONE);
        }else if(status ==0){
            order_status_title_textview.setText("换电成功");
        }else if(status ==2|| status == 3 || status == 4 || status == 5 || status == 6){
            order_status_title_textview.setText("换电中");
        }else{
            order_status_title_textview.setText("换电失败");
            car_battery_change_success_value.setText("换电失败");
            car_battery_change_success_time_title.setVisibility(View.GONE);
            car_battery_change_success_time_value.setVisibility(View.GONE);
            car_battery_change_success_left_line_change.setVisibility(View.GONE);
            car_battery_change_success_left_line_wait.setVisibility(View.GONE);
        }

        //设置 状态 列表
        ListView listView=(ListView) findViewById(R.id.car_battery_change_listview);
        // The adapter gets the two parallel lists, so each row pairs a label with its date.
        Adapter_Station_Order_Detail_Battery_Charge_Time adapter = new Adapter_Station_Order_Detail_Battery_Charge_Time(this,changeList,changeTimeList);
        listView.setAdapter(adapter);

        // The status block's height is set by hand from the row count. Its layout params are cast
        // to LinearLayout.LayoutParams, so its parent in the layout has to be a LinearLayout.
        RelativeLayout MyScrollView_LinearLayout_layout = (RelativeLayout) findViewById(R.id.car_battery_change_station_relative);
        LinearLayout.LayoutParams MyScrollView_LinearLayout_layoutParams = (LinearLayout.LayoutParams)
                MyScrollView_LinearLayout_layout.getLayoutParams();
        // 获取dp比，px的值
        Resources res = getResources();
        // getDimension returns the pixel size of the dp_1 resource, which is used as the
        // pixels-per-dp ratio.
        float dp_px_ratio = res.getDimension(R.dimen.dp_1);
        // Allows 30 dp per row plus 45 dp fixed, then adds 1 px after truncation. With 3 rows and
        // a ratio of 2.0, (3*30+45)*2 = 270, so the height is 271 px; with no rows, 45 dp plus 1
        // px.
        MyScrollView_LinearLayout_layoutParams.height = (int) ((changeList.size()*30+45)*dp_px_ratio)+1;
        MyScrollView_LinearLayout_layout.setLayoutParams(MyScrollView_LinearLayout_layoutParams);
    }

    /**
     * Makes the activity's own window full width, 160 shorter than the screen height, and anchored
     * to the bottom, so the page looks like a sheet over the previous screen.
     */
    private void initDialog(){
        WindowManager.LayoutParams dialogLayoutParams = getWindow().getAttributes();
        dialogLayoutParams.width = ScreenSizeUtil.getWidth(this);
        dialogLayoutParams.height = ScreenSizeUtil.getHeight(this)-160;
        dialogLayoutParams.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(dialogLayoutParams);
    }

    private void initHandler(){
        // Built with no Looper argument, so it uses the looper of the thread running onCreate, the
        // main thread; replies are therefore handled where views can be touched.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Exits early if the handler field is null when a message arrives.
                if(handler==null)
                {
                    return;
                }

                // 1010112 is the detail request reply; the other two codes come from the phone
                // dialogs.
                switch (msg.what){
                    case 1010112://订单详情请求结果
                        SubmitDialog.closeSubmitDialog();
                        // Any flag other than 1 only closes the progress dialog, with no message
                        // and no change to the current views.
                        switch (HandlerHelper.getFlag(msg)) {
                            case 1://请求成功
                                currentOrder = (OdrOrder) msg.obj;
                                initView(currentOrder);
                                break;
                        }
                        break;

                    case DIALOG_PHONE_ASK://选择电话后弹出拨打确认对话框
                        new Dialog_Message();
                        // The confirmation text and the later call both use
                        // Public_Data.contact_phone. DIALOG_PHONE_OK is posted back when the user
                        // confirms.
                        Dialog_Message.ShowMsgDialog(ActivityMyStationOrderDetail.this,"是否确认拨打站点电话" + Public_Data.contact_phone,handler,DIALOG_PHONE_OK);
                        break;
                    case DIALOG_PHONE_OK://确定拨打电话
                        // Dialing waits until the user has confirmed and the permission has been
                        // checked.
                        requestCallPhonePermission();
                        break;

                }

            }
        };
    }

    /**
     * Bound through click="onClick" on the injected image views; back and cancle both close the
     * page.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
            case R.id.cancle:
                finish();
                break;
            case R.id.order_customer_phone_image:
                LogUtil.Log("电话按钮点击了");
                clickPhone();
                break;
            // A refresh goes through the same handler case, so initView runs again over the views
            // already filled.
            case R.id.order_detail_update_image://订单刷新
                SubmitDialog.showSubmitDialog(this);
                ApiHelper apiHelper = new ApiHelper();
                apiHelper.Http_Get_Order_Detail(this, handler,getIntent().getStringExtra("orderNo"));

                break;
        }
    }


    //点击电话按钮
    private void clickPhone(){
        LogUtil.Log("点击了1");
        // currentOrder is set only after a successful detail load, so a tap before that only
        // shows the no-number toast.
        if(currentOrder == null){
            ToastHelper.showCenterToast(this,"暂无联系电话");
            return;
        }
        // Same source rule as initView. The field may hold several numbers separated by commas,
        // and each one becomes a choice in Dialog_Phone.
        if(currentOrder.getSource() == 1){
            if(StringHelper.isStringNull(currentOrder.getOrderAccount())){
                ToastHelper.showCenterToast(this,"暂无联系电话");
                return;
            }else{
                // Splitting "a,b" gives two choices. Splitting "a," gives one, because
                // String.split drops trailing empty strings.
                String[] phoneArr = currentOrder.getOrderAccount().split(",");
                ArrayList<String> phones = new ArrayList<>();
                for (int i = 0; i < phoneArr.length; i++) {
                    phones.add(phoneArr[i]);
                }
                // Dialog_Phone reports the pick by posting DIALOG_PHONE_ASK to the handler, which
                // continues the flow.
                new Dialog_Phone().ShowDialog(this,phones,handler,DIALOG_PHONE_ASK);
            }
        }else{
            if(StringHelper.isStringNull(currentOrder.getCustomerPhone())){
                ToastHelper.showCenterToast(this,"暂无联系电话");
                return;
            }else{
                String[] phoneArr = currentOrder.getCustomerPhone().split(",");
                ArrayList<String> phones = new ArrayList<>();
                for (int i = 0; i < phoneArr.length; i++) {
                    phones.add(phoneArr[i]);
                }
                new Dialog_Phone().ShowDialog(this,phones,handler,DIALOG_PHONE_ASK);
            }
        }

    }

    /**
     * 电话权限检查
     */
    private void requestCallPhonePermission() {
        //检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 CALL_PHONE is a runtime permission. When it is not yet granted, the call
            // waits for onRequestPermissionsResult with RequestCode_CallPhone.
            int checkCallPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (checkCallPermission != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, RequestCode_CallPhone);
            } else {
                //拨打电话
                callPhone();
            }
        }else{
            // Below API 23 the permission is granted at install time, so the call starts at once.
            callPhone();
        }
    }

    //拨打电话
    private void callPhone(){
        // ACTION_CALL dials without further user action and needs CALL_PHONE, which
        // requestCallPhonePermission checks on API 23 and up.
        Uri uri = Uri.parse("tel:" + Public_Data.contact_phone);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        startActivity(intent);
    }

    /**
     * 权限申请回调,
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.Log("定位开始-权限申请");
        switch (requestCode) {
            case RequestCode_CallPhone:
                // An empty grantResults array, as when the request is cancelled, is treated as a
                // denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限被成功赋予
                    callPhone();
                }else{
                    ToastHelper.showCenterToast(this,"拒绝了权限，将无法拨打电话");
                }
                break;
        }
    }
}
