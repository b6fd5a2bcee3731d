/*
 * Runs a vehicle-owner verification screen: it collects a VIN, owner name and ID number, plus
 * photos of the front and back of an ID card, then posts the text fields to an owner
 * identification endpoint. Tapping a card area opens a dialog that messages `handler`, which
 * records which side was chosen and either launches the camera into a fixed external-storage file
 * or opens an image picker, asking for missing permissions first. onActivityResult sends the
 * captured or picked file to Activity_Paper_Rotate, and that screen's reply shows the image and
 * marks the side as selected. Submitting requires valid fields and both sides selected, and a
 * successful reply clears the task and opens the main tab. onCreate also posts a login whose reply
 * on handler_sim updates the stored account.
 */
package com.priveno.jv.app.ui.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.UserOld;
import com.priveno.jv.app.data.data.Public_SP;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;

import com.priveno.jv.app.frame.util.ImageHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StatusBarUtils;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.TitleBarHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.ValidateHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Compress_Pic_Load;
import com.priveno.jv.app.frame.view.dialog.Dialog_UpLoad_Phone;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.ui.main.Activity_Main_Tab;
import com.priveno.jv.app.util.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;


@ContentView(R.layout.activity_user_authen)
public class Activity_User_Authen extends BaseActivity implements View.OnClickListener {

    /**
     * File names, relative to the external storage root, that the front and back photos are
     * written to and read from; the camera output, the rotate screen's result handling and the
     * downloaded copies all use these same two names.
     */
    public static final String FILE_IDCARD_FRONT = SystemUtil.getFileName(1);
    public static final String FILE_IDCARD_BEHIND = SystemUtil.getFileName(2);

    private final int HTTP_POST_SIM_AUTH = 60;
    private final int HTTP_POST_LOGIN = 80;
    private Handler handler_sim;


    @ContentWidget(id = R.id.vin)
    EditText vin;
    @ContentWidget(id = R.id.name)
    EditText name;
    @ContentWidget(id = R.id.number)
    EditText number;
    @ContentWidget(click = "onClick")
    LinearLayout lin_sex;
    @ContentWidget(click = "onClick")
    LinearLayout lin_pager_type;
    @ContentWidget(click = "onClick")
    LinearLayout lin_birthday;
    @ContentWidget(click = "onClick")
    LinearLayout lin_city;
    @ContentWidget(click = "onClick")
    LinearLayout lin_owner;
    RelativeLayout lin_front;
    RelativeLayout lin_behind;
    ImageView identity_card_front;
    ImageView identity_card_behind;
    ImageView identity_card_hand;
    TextView ok;
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;

    private final int DIALOG_SELECT = 71;

    private final int CLICK_IDCARD_FRONT = 1;
    private final int CLICK_IDCARD_BEHIND = 2;

    private final int BITMAP_IDCARD_FRONT = 1;
    private final int BITMAP_IDCARD_BEHIND = 2;

    /**
     * Request codes for the current side, copied from the REQCODE_* constants by `handler` when a
     * card area is tapped; they stay 0 until the first tap.
     */
    private int ReqCode_Camera = 0;
    private int ReqCode_Loc = 0;
    private final int REQCODE_IDCARD_FRONT_CAMERA = 11;
    private final int REQCODE_IDCARD_FRONT_LOC = 12;

    private final int REQCODE_IDCARD_BEHIND_CAMERA = 13;
    private final int REQCODE_IDCARD_BEHIND_LOC = 14;

    private final int REQCODE_SELECT_CITY = 15;

    /**
     * Used both as the request code and as the "type" extra sent to Activity_Paper_Rotate, so its
     * reply lands in the matching case of onActivityResult.
     */
    public static final int RequestCode_Front = 17;
    public static final int RequestCode_Behind = 18;

    private final int PERMISSIONS_CARMS = 21;
    private final int PERMISSIONS_FILE_WRITE = 22;
    private final int PERMISSIONS_UpPic = 23;

    private final int Compress_Loc_Front = 100;
    private final int Compress_Loc_Behind = 101;

    ImageView back;
    ImageView front_click;
    ImageView behind_click;
    TextView front_tv;
    TextView behind_tv;

    /**
     * Replaced by FILE_IDCARD_FRONT or FILE_IDCARD_BEHIND on each tap; the camera launch in
     * `handler` and the permission callback both build their output file from this value.
     */
    private String File_Name = "person_logo.jpg";

    private File file1;
    private File IDCard_Front;
    private File IDCard_Behind;
    private boolean is_IDCard_Front_selected = false;
    private boolean is_IDCard_Behind_selected = false;

    private String identityFront;
    private String identityBack;

    private Handler handler;

    private final int HTTP_POST_UP_IMAGE_FRONT = 66;
    private final int HTTP_POST_UP_IMAGE_BEHIND = 67;

    /**
     * Upload state for each side, as set in handler_upImage: 0 before any reply, 1 after a failed
     * upload, 2 after a successful one.
     */
    private int isFrontUpOk = 0;
    private int isBehindUpOk = 0;
    private Handler handler_upImage;
    private final int Http_Get_Authen_Message = 76;

    String front_tip;
    String behind_tip;
    private File file2;
    private File file4;
    private File file5;

    /**
     * Starts location at once when fine location is already granted; otherwise asks for it under
     * request code 1.
     */
    private void RequestPermissions() {
        LogUtil.Log("定位开始1");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            init();
        }
    }

    public AMapLocationClient locationClient = null;
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();
    public AMapLocationClientOption mLocationOption = null;

    private String Loc_CityName = "";

    /**
     * Handles a single fix: on success it keeps the city name in Loc_CityName, and on an error
     * code it stops as well, so the client is stopped on every non-null result. A null location is
     * ignored.
     */
    private class MyAMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    LogUtil.Log("定位成功");
                    LogUtil.Log("定位成功" + amapLocation.getLatitude());
                    LogUtil.Log("定位成功" + amapLocation.getLongitude());
                    locationClient.stopLocation();
                    Loc_CityName = amapLocation.getCity();
                } else {
                    locationClient.stopLocation();
                }
            }
        }
    }

    /**
     * Builds the location client and starts one low-power fix. If the client constructor throws,
     * the method returns without starting location and locationClient stays null.
     */
    private void init() {
        locationClient = null;
        //初始化定位
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
        }catch (Exception e){
            return;
        }

        //设置定位回调监听
        locationClient.setLocationListener(mLocationListener);

        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);

//设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
//设置定位间隔,单位毫秒
        mLocationOption.setInterval(5000);
//返回地址信息
        mLocationOption.setNeedAddress(true);

//关闭定位缓存
        mLocationOption.setLocationCacheEnable(false);


        // The options must be set before startLocation so that the one-shot and address settings
        // apply to this request; setNeedAddress(true) is what fills the city read in the listener.
        locationClient.setLocationOption(mLocationOption);
//启动定位
        locationClient.startLocation();

        LogUtil.Log("定位开始");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: handlers are created before initView wires clicks that post to
        // `handler`, and before the login call that replies on handler_sim; initHeight runs after
        // initView because it sizes lin_front and lin_behind.
        StatusBarUtils.setStatusBarMode(Activity_User_Authen.this,
                true, R.color.app_page_bg_f4);
        // The @ContentWidget fields (vin, name, number and the lin_* rows) are not assigned
        // anywhere else in this class, so they rely on this injection.
        AnnotationViewUtils.injectObject(this, Activity_User_Authen.this);
        TitleBarHelper.Back(this, "车主认证", 0);

        initHandler();
        /*****压缩反馈**********/
        initHandlerCompress();
        initView();
        initHeight();

        // The login reply (HTTP_POST_LOGIN) keeps the account ids on handler_sim.
        new ApiHelper().Http_Post_Login_Password(Activity_User_Authen.this,handler_sim);
    }

    /**
     * Looks up the card areas, previews, hint views and buttons by id and sends their clicks to
     * onClick; the views are fetched here rather than injected.
     */
    private void initView() {
        lin_front = (RelativeLayout) findViewById(R.id.lin_front);
        lin_behind = (RelativeLayout) findViewById(R.id.lin_behind);
        identity_card_front = (ImageView) findViewById(R.id.identity_card_front);
        LogUtil.Log("xxx-aaa-5");
        identity_card_behind = (ImageView) findViewById(R.id.identity_card_behind);
        LogUtil.Log("xxx-aaa-6");
        ok = (TextView) findViewById(R.id.ok);
        LogUtil.Log("xxx-aaa-8");
        back = (ImageView) findViewById(R.id.back);
        front_click = (ImageView) findViewById(R.id.front_click);
        behind_click = (ImageView) findViewById(R.id.behind_click);
        front_tv = (TextView) findViewById(R.id.front_tv);
        behind_tv = (TextView) findViewById(R.id.behind_tv);

        lin_front.setOnClickListener(this);
        LogUtil.Log("xxx-aaa-17");
        lin_behind.setOnClickListener(this);
        LogUtil.Log("xxx-aaa-18");
        ok.setOnClickListener(this);
        LogUtil.Log("xxx-aaa-20");
        back.setOnClickListener(this);
    }


    private void initHeight() {
        setLayoutSize(lin_front);
        setLayoutSize(lin_behind);
    }

    /**
     * Width is the screen width minus 80dp, and height keeps a 295:184 ratio. For example, on a
     * 1080px-wide screen where dip2px gives 240, the width is 840 and the height is 840*184/295 =
     * 523 after integer division.
     */
    private void setLayoutSize(RelativeLayout lin) {
        int size = ScreenSizeUtil.getWidth(this) - ScreenSizeUtil.dip2px(this, 80.0F);
        int height = size * 184 / 295;
        ScreenSizeUtil.setRelativeLayoutSize(lin, size, height);
    }


    /**
     * Sends the three text fields and the stored account phone as JSON; the reply comes back on
     * handler_sim with what = HTTP_POST_SIM_AUTH.
     */
    private void Http_Post_Sim_Auth() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("vin",vin.getText().toString());
        jsonObject.put("name",name.getText().toString());
        jsonObject.put("idCode",number.getText().toString());
        jsonObject.put("phone", SharedPreferenceHelper.getAccount(this));
        new HttpHelper().initData(1, this, "v1/applet/owner/identification", jsonObject, null,
                handler_sim, HTTP_POST_SIM_AUTH, 1, null);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.Log("拍照旋转-2-" + requestCode);
        // Camera cases read the fixed output file, and picker cases resolve the returned content
        // URI to a file path. Either way, only an existing non-empty file is passed on to the
        // rotate screen. The rotate screen's reply then arrives as RequestCode_Front or
        // RequestCode_Behind.
        switch (requestCode) {
            case REQCODE_IDCARD_FRONT_CAMERA:
                LogUtil.Log("daye1");
                LogUtil.Log("开始压缩-回调1--------------");
                // The camera was told to write to this same path, and `handler` deletes any
                // non-empty old copy before launch, so a non-empty file here is the new photo.
                file1 = new File(Environment.getExternalStorageDirectory().
                        getAbsolutePath() + "/" + FILE_IDCARD_FRONT);
                if (file1.exists()&&file1.length()>0) {
                    LogUtil.Log("daye4");
                    startActivity(file1.getAbsolutePath(),RequestCode_Front);
                } else {
                    LogUtil.Log("daye3");
                }
                break;
            case REQCODE_IDCARD_FRONT_LOC:


                LogUtil.Log("拍照-第5步:2a");
                // A cancelled pick returns no data or no URI, and the method ends without changing
                // anything.
                if(data==null||data.getData()==null){
                    return;
                }
                // ImageHelper turns the picker result into a URI and then into a file path, and
                // that path is checked before it is sent to the rotate screen.
                Uri contentUri=ImageHelper.getUri(Activity_User_Authen.this,data);
                LogUtil.Log("aaaaaaax2");
                file4=new File(ImageHelper.
                        getFilePathByFileUri(Activity_User_Authen.this,
                                contentUri));
                LogUtil.Log("aaaaaaax3");
                if (file4.exists()&&file4.length()>0) {
                    startActivity(file4.getAbsolutePath(),RequestCode_Front);
                } else {
                    LogUtil.Log("daye3");
                }

                break;
            case REQCODE_IDCARD_BEHIND_CAMERA:
                LogUtil.Log("dayex3");
                file2 = new File(Environment.getExternalStorageDirectory().
                        getAbsolutePath() + "/" + FILE_IDCARD_BEHIND);
                if (file2.exists()&&file2.length()>0) {
                    startActivity(file2.getAbsolutePath(),RequestCode_Behind);
                } else {
                    return;
                }
                break;
            case REQCODE_IDCARD_BEHIND_LOC:


                if(data==null||data.getData()==null){
                    return;
                }
                Uri contentUri2=ImageHelper.getUri(Activity_User_Authen.this,data);
                file5=new File(ImageHelper.
                        getFilePathByFileUri(Activity_User_Authen.this,contentUri2));
                if (file5.exists()&&file5.length()>0) {
                    startActivity(file5.getAbsolutePath(),RequestCode_Behind);
                } else {
                    return;
                }

                break;

            case REQCODE_SELECT_CITY:
                // The four extras are read only when provinceCode is present, so a cancelled city
                // pick leaves the previous selection in place.
                if (data != null && data.hasExtra("provinceCode")) {
                    provinceCode = data.getStringExtra("provinceCode");
                    provinceName = data.getStringExtra("provinceName");
                    cityCode = data.getStringExtra("cityCode");
                    cityName = data.getStringExtra("cityName");

                    LogUtil.Log("aa省-返回" + provinceCode);
                    LogUtil.Log("aa市-返回" + cityCode);
                }
                break;

            case RequestCode_Front:
                LogUtil.Log("拍照旋转-3-");
                if (data == null) {
                    LogUtil.Log("拍照旋转-4-");
                    return;
                }

                // The preview is always loaded from the fixed FILE_IDCARD_FRONT file, not from the
                // path sent to the rotate screen. The "result" extra only signals that the side is
                // done.
                if (data.hasExtra("result")) {
                    IDCard_Front = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + FILE_IDCARD_FRONT);
                    if (IDCard_Front == null) {
                        LogUtil.Log("拍照旋转-5-");
                        return;
                    }
                    LogUtil.Log("拍照旋转-6-路径" + IDCard_Front.getAbsolutePath());
                    ImageHelper.get_Bitmap_WH(IDCard_Front.getAbsolutePath());
                    initHeight();
                    // This flag, together with is_IDCard_Behind_selected, is the only photo check
                    // made by the submit button; the hint icon and text are hidden so the preview
                    // fills the area.
                    is_IDCard_Front_selected = true;
                    front_click.setVisibility(View.GONE);
                    front_tv.setVisibility(View.GONE);
                    identity_card_front.setImageBitmap(ImageHelper.get_Bitmap_From_File(IDCard_Front.getAbsolutePath()));
                }
                break;

            case RequestCode_Behind:
                if (data == null) {
                    LogUtil.Log("拍照旋转-4-");
                    return;
                }
                // Mirrors the front case for the back side, using FILE_IDCARD_BEHIND and the
                // behind views.
                if (data.hasExtra("result")) {
                    IDCard_Behind = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + FILE_IDCARD_BEHIND);
                    if (IDCard_Behind == null) {
                        LogUtil.Log("拍照旋转-5-");
                        return;
                    }
                    LogUtil.Log("拍照旋转-6-路径" + IDCard_Behind.getAbsolutePath());
                    ImageHelper.get_Bitmap_WH(IDCard_Behind.getAbsolutePath());
                    initHeight();
                    is_IDCard_Behind_selected = true;
                    behind_click.setVisibility(View.GONE);
                    behind_tv.setVisibility(View.GONE);
                    identity_card_behind.setImageBitmap(ImageHelper.get_Bitmap_From_File(IDCard_Behind.getAbsolutePath()));

                }
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;

            case R.id.lin_behind:
                // Both photo paths go through external storage, so a tap is refused with a toast
                // when storage is not mounted. Otherwise the dialog reports the choice back to
                // `handler` with this side's CLICK_* code.
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    ToastHelper.showCenterToast(this, "请确认已经插入SD卡");
                    return;
                }
                new Dialog_UpLoad_Phone().ShowDialog_Paper_Up(this, handler,CLICK_IDCARD_BEHIND);
                break;

            case R.id.lin_front:
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    ToastHelper.showCenterToast(this, "请确认已经插入SD卡");
                    return;
                }
                new Dialog_UpLoad_Phone().ShowDialog_Paper_Up(this, handler,CLICK_IDCARD_FRONT);
                break;

            case R.id.ok://验证资料
                // The button is disabled for one second to ignore repeated taps. The re-enable is
                // posted before validation, so it runs even when a check below returns early.
                ok.setClickable(false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ok.setClickable(true);
                    }
                }, 1000);
                // Checks run in a fixed order: network and text fields first, then the front
                // photo, then the back photo. Only the first failure is reported.
                if (!validate_message()) {
                    return;
                }
                if (!is_IDCard_Front_selected) {
                    ToastHelper.showCenterToast(this, "请上传身份证正面照");
                    return;
                }
                if (!is_IDCard_Behind_selected) {
                    ToastHelper.showCenterToast(this, "请上传身份证背面照");
                    return;
                }

                Http_Post_Sim_Auth();
                break;
        }
    }


    /**
     * Decodes at one eighth of the width and height to keep memory low; a 4000x3000 image, for
     * example, decodes to about 500x375. The result is null if the bytes cannot be decoded.
     */
    public Bitmap byteToBitmap(byte[] imgByte) {
        InputStream input = null;
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        input = new ByteArrayInputStream(imgByte);
        // The soft reference is read straight back into a local variable, and that local keeps the
        // bitmap strongly held until it is returned.
        SoftReference softRef = new SoftReference(BitmapFactory.decodeStream(
                input, null, options));
        bitmap = (Bitmap) softRef.get();
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    private Handler handler_compress;

    /**
     * Shows a compressed local photo once a Compress_Loc_* message arrives. The IDCard_Front or
     * IDCard_Behind file must already be set when the message is sent, because the handler reads
     * its path directly.
     */
    private void initHandlerCompress() {
        handler_compress = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case Compress_Loc_Front:
                        LogUtil.Log("拍照-第7步：本地照片-压缩完成");
                        identity_card_front.setImageBitmap(ImageHelper.
                                get_Bitmap_From_File(IDCard_Front.getAbsolutePath()));
                        is_IDCard_Front_selected = true;
                        LogUtil.Log("拍照-第7步：本地照片-显示完成");
                        Dialog_Compress_Pic_Load.closeSubmitDialog();
                        break;

                    case Compress_Loc_Behind:
                        identity_card_behind.setImageBitmap(ImageHelper.
                                get_Bitmap_From_File(IDCard_Behind.getAbsolutePath()));
                        is_IDCard_Behind_selected = true;
                        Dialog_Compress_Pic_Load.closeSubmitDialog();
                        break;
                }
            }
        };
    }


    private void initHandler() {
        handler_sim = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case HTTP_POST_SIM_AUTH:
                        // The progress dialog is closed before the flag is checked, so it closes
                        // on both success and failure. Only success shows a toast, using the
                        // server's "data" text or a default.
                        SubmitDialog.closeSubmitDialog();
                        if (HandlerHelper.getFlag(msg) == 1) {
                            String str = StringHelper.
                                    isStringNullDefaultStr(msg.
                                            getData().getString("data"), "认证成功");
                            ToastHelper.showCenterToast(Activity_User_Authen.this, str);
                            Intent intent = new Intent(Activity_User_Authen.this, Activity_Main_Tab.class);
                            // NEW_TASK together with CLEAR_TASK removes this screen and everything
                            // under it, so Back from the main tab cannot return to verification.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                        break;
                    case ApiHelper.HTTP_POST_LOGIN:
                        // The password is needed only for the request just answered.
                        SharedPreferenceHelper.putString(Activity_User_Authen.this, Public_SP.SP_ACCOUNT, Public_SP.Key_Password, "");
                        if (HandlerHelper.getFlag(msg) == 1) {
                            Activity_Login.saveAccount(Activity_User_Authen.this, (UserOld) msg.obj);
                        }
                        break;
                }
            }
        };



        // Joins the two image uploads: each successful reply stores the server's image id and sets
        // its state to 2. Authentication is posted by whichever reply arrives second and finds the
        // other side already at 2. For example, front succeeds (front 2, back 0, so it waits),
        // then back succeeds (sees front 2, so it submits).
        handler_upImage = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    //正面照片回执
                    case HTTP_POST_UP_IMAGE_FRONT:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            LogUtil.Log("上传照片-上传第1张照片成功");
                            String str1 = msg.getData().getString("data");
                            String msgStr = msg.getData().getString("message");
                            identityFront = str1;
                            // The state becomes 2 even when the returned id is empty; in that case
                            // the server message is shown and this reply does not trigger
                            // submission.
                            isFrontUpOk = 2;
                            LogUtil.Log("上传照片-返回信息FRONT-" + msgStr);
                            if (StringHelper.isStringNull(str1)) {
                                ToastHelper.showCenterToast(Activity_User_Authen.this, msgStr);
                                return;
                            }
                            if (isBehindUpOk == 2) {
                                Http_Post_Sim_Auth();
                            }
                        } else {
                            LogUtil.Log("上传照片-上传第1张照片失败");
                            isFrontUpOk = 1;
                            SubmitDialog.closeSubmitDialog();
                            // When both uploads fail, only the first failure shows a toast,
                            // because the second sees the other state already at 1. No toast
                            // appears at all when the network is down.
                            if (isBehindUpOk != 1) {
                                if (NetworkHelper.isNetworkAvailable(Activity_User_Authen.this)) {
                                    String str1 = StringHelper.
                                            isStringNullDefaultStr(msg.getData().
                                                    getString("data"), "上传照片失败");
                                    ToastHelper.showCenterToast(Activity_User_Authen.this, str1);
                                }
                            }
                        }
                        break;

                    //反面照片回执
                    case HTTP_POST_UP_IMAGE_BEHIND:
                        if (HandlerHelper.getFlag(msg) == 1) {
                            String str1 = msg.getData().getString("data");
                            String msgStr = msg.getData().getString("message");
                            LogUtil.Log("上传照片-返回信息BEHIND-" + msgStr);
                            identityBack = str1;
                            isBehindUpOk = 2;
                            if (StringHelper.isStringNull(str1)) {
                                ToastHelper.showCenterToast(Activity_User_Authen.this, msgStr);
                                return;
                            }
                            if (isFrontUpOk == 2) {
                                Http_Post_Sim_Auth();
                            }
                        } else {
                            LogUtil.Log("上传照片-上传第2张照片失败");
                            isBehindUpOk = 1;
                            SubmitDialog.closeSubmitDialog();
                            if (isFrontUpOk != 1) {
                                if (NetworkHelper.isNetworkAvailable(Activity_User_Authen.this)) {
                                    String str1 = StringHelper.
                                            isStringNullDefaultStr(msg.getData().
                                                    getString("data"), "上传照片失败");
                                    ToastHelper.showCenterToast(Activity_User_Authen.this, str1);
                                }
                            }
                        }
                        break;
                }
            }
        };
        // The first switch only records the side: output file name and request codes. The flag in
        // the same message then picks the source: 2 means the camera, and anything else means the
        // picker.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case CLICK_IDCARD_FRONT:
                        File_Name = FILE_IDCARD_FRONT;
                        ReqCode_Camera = REQCODE_IDCARD_FRONT_CAMERA;
                        ReqCode_Loc = REQCODE_IDCARD_FRONT_LOC;
                        break;

                    case CLICK_IDCARD_BEHIND:
                        File_Name = FILE_IDCARD_BEHIND;
                        ReqCode_Camera = REQCODE_IDCARD_BEHIND_CAMERA;
                        ReqCode_Loc = REQCODE_IDCARD_BEHIND_LOC;
                        break;
                }

                if (HandlerHelper.getFlag(msg) == 2) {
                    // The camera needs both CAMERA and WRITE_EXTERNAL_STORAGE, since the photo is
                    // written to external storage.
                    if(ContextCompat.checkSelfPermission(Activity_User_Authen.this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(Activity_User_Authen.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED){
                        LogUtil.Log("拍照已有权限-1");
                        File file = new File(Environment.getExternalStorageDirectory(), File_Name);
                        LogUtil.Log("拍照已有权限-2");
                        // Deleting a non-empty leftover file means the exists and length check in
                        // onActivityResult only passes when the camera actually wrote a new photo.
                        if (file.exists()&&file.length()>0) {
                            LogUtil.Log("拍照已有权限-3");
                            file.delete();
                        }
                        LogUtil.Log("拍照已有权限-4");
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        Uri cameraUri;
                        if(Build.VERSION.SDK_INT>=24){
                            cameraUri= FileProvider.getUriForFile(getApplicationContext(),"com.priveno.jv.app.fileProvider",file);
                            LogUtil.Log("更新升级-22"+"com.priveno.jv.app.fileprovider");
                        }else {
                            cameraUri = Uri.fromFile(
                                    new File(Environment.getExternalStorageDirectory(),
                                            File_Name));

                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

                        LogUtil.Log("拍照3-1");
                        startActivityForResult(intent, ReqCode_Camera);
                        LogUtil.Log("拍照4");
                    }else {
                        LogUtil.Log("拍照申请权限-1");
                        // Only the permissions still missing are requested. CAMERA is added first,
                        // which matters because the result handler checks only the first entry.
                        List<String> permissionsList = new ArrayList<>();
                        if (ContextCompat.checkSelfPermission(Activity_User_Authen.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            LogUtil.Log("拍照权限-CAMERA");
                            permissionsList.add(Manifest.permission.CAMERA);
                        }
                        LogUtil.Log("拍照权限-CAMERA-a");
                        if (ContextCompat.checkSelfPermission(Activity_User_Authen.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            LogUtil.Log("拍照权限-WRITE_EXTERNAL_STORAGE");
                            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        LogUtil.Log("拍照权限-CAMERA-b");
                        String[] request = new String[permissionsList.size()];
                        for (int i = 0; i < permissionsList.size(); i++) {
                            request[i] = permissionsList.get(i);
                        }
                        LogUtil.Log("拍照权限-CAMERA-c");
                        ActivityCompat.requestPermissions(Activity_User_Authen.this, request, PERMISSIONS_CARMS);
                        LogUtil.Log("拍照权限-CAMERA-d");
                    }
                } else {
                    //选择图片(低于6.0无需动态申请权限)
                    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, ReqCode_Loc);
                        return;
                    }
                    if(ContextCompat.checkSelfPermission(Activity_User_Authen.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(Activity_User_Authen.this,Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS)
                            == PackageManager.PERMISSION_GRANTED) {
                        LogUtil.Log("拍照_选择图片权限_无需申请");
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, ReqCode_Loc);
                    }else {
                        LogUtil.Log("拍照_选择图片权限_申请权限");
                        List<String> permissionsList = new ArrayList<>();

                        if (ContextCompat.checkSelfPermission(Activity_User_Authen.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        if (ContextCompat.checkSelfPermission(Activity_User_Authen.this, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS) != PackageManager.PERMISSION_GRANTED) {
                            permissionsList.add(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
                        }
                        String[] request = new String[permissionsList.size()];
                        for (int i = 0; i < permissionsList.size(); i++) {
                            request[i] = permissionsList.get(i);
                        }
                        // The picker is opened from onRequestPermissionsResult under
                        // PERMISSIONS_FILE_WRITE once the first permission is granted.
                        ActivityCompat.requestPermissions(Activity_User_Authen.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS}, PERMISSIONS_FILE_WRITE);
                    }
                }
            }
        };
    }


    /**
     * Downloads an image from a path relative to the configured server address and shows a
     * downsampled copy in imageView. The full bytes are saved to the side's fixed file, and the
     * side is marked selected, so later steps can treat it like a photo taken here. A failed
     * download is only logged.
     */
    private void getImage(final int index, String url, final ImageView imageView) {
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(Public_SP.getIp(this) + url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                LogUtil.Log("图片大小" + responseBody.length);
                imageView.setImageBitmap(byteToBitmap(responseBody));
                // index picks the side through the BITMAP_IDCARD_* constants; any other value
                // shows the image but leaves the flags and files unchanged.
                switch (index) {
                    case BITMAP_IDCARD_FRONT:
                        is_IDCard_Front_selected = true;
                        IDCard_Front = ImageHelper.saveToImgByBytes(responseBody,
                                Environment.getExternalStorageDirectory().getAbsolutePath(),
                                "/" + FILE_IDCARD_FRONT);
                        LogUtil.Log("开始压缩-流程-下载1-" + IDCard_Front.length());
                        break;

                    case BITMAP_IDCARD_BEHIND:
                        is_IDCard_Behind_selected = true;
                        IDCard_Behind = ImageHelper.saveToImgByBytes(responseBody,
                                Environment.getExternalStorageDirectory().getAbsolutePath(),
                                "/" + FILE_IDCARD_BEHIND);
                        LogUtil.Log("开始压缩-流程-下载2-" + IDCard_Behind.length());
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtil.Log("图片失败");

            }
        });
    }


    /**
     * With read and write storage granted, this shows the progress dialog and makes sure both ID
     * files exist and are non-empty, rebuilding any that are missing from what the preview
     * ImageView currently shows. Otherwise it requests the missing permissions under
     * PERMISSIONS_UpPic, whose result repeats the same steps.
     */
    private void RequestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            SubmitDialog.showSubmitDialog(this);
            if (IDCard_Front == null || !IDCard_Front.exists() || IDCard_Front.length() == 0) {
                IDCard_Front = ImageHelper.
                        getFileFromBitmap_fileName(getBitmapFromIv(identity_card_front), FILE_IDCARD_FRONT);
            }
            if (IDCard_Behind == null || !IDCard_Behind.exists() || IDCard_Behind.length() == 0) {
                IDCard_Behind = ImageHelper.
                        getFileFromBitmap_fileName(getBitmapFromIv(identity_card_behind), FILE_IDCARD_BEHIND);
            }
        } else {
            LogUtil.Log("拍照申请权限-1");
            List<String> permissionsList = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                LogUtil.Log("拍照权限-CAMERA");
                permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                LogUtil.Log("拍照权限-WRITE_EXTERNAL_STORAGE");
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            String[] request = new String[permissionsList.size()];
            for (int i = 0; i < permissionsList.size(); i++) {
                request[i] = permissionsList.get(i);
            }
            ActivityCompat.requestPermissions(this, request, PERMISSIONS_UpPic);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.Log("拍照权限-CAMERA-x");
        switch (requestCode) {
            // Only grantResults[0] is checked; when both permissions were requested it is CAMERA,
            // because CAMERA is added to the list first. The camera launch repeats the one in
            // `handler`, using File_Name and ReqCode_Camera left by the last tap. A denial does
            // nothing.
            case PERMISSIONS_CARMS: {
                LogUtil.Log("拍照权限-CAMERA-y");
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    File file = new File(Environment.getExternalStorageDirectory(), File_Name);
                    LogUtil.Log("拍照已有权限-2");
                    if (file.exists()&&file.length()>0) {
                        LogUtil.Log("拍照已有权限-3");
                        file.delete();
                    }

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    Uri cameraUri;
                    if(Build.VERSION.SDK_INT>=24){
                        cameraUri= FileProvider.getUriForFile(getApplicationContext(),"com.priveno.jv.app.fileProvider",file);
                        LogUtil.Log("更新升级-22"+"com.priveno.jv.app.fileprovider");
                    }else {
                        cameraUri = Uri.fromFile(
                                new File(Environment.getExternalStorageDirectory(),
                                        File_Name));

                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    LogUtil.Log("拍照3-1");
                    startActivityForResult(intent, ReqCode_Camera);
                    LogUtil.Log("拍照4");
                }
            }
            break;

            // Same file preparation as in RequestPermission, run after the storage permissions
            // were just granted.
            case PERMISSIONS_UpPic: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtil.Log("认证-权限申请-通过");
                    SubmitDialog.showSubmitDialog(Activity_User_Authen.this);
                    if (IDCard_Front == null || !IDCard_Front.exists() || IDCard_Front.length() == 0) {
                        IDCard_Front = ImageHelper.
                                getFileFromBitmap_fileName(getBitmapFromIv(identity_card_front), FILE_IDCARD_FRONT);
                    }
                    if (IDCard_Behind == null || !IDCard_Behind.exists() || IDCard_Behind.length() == 0) {
                        IDCard_Behind = ImageHelper.
                                getFileFromBitmap_fileName(getBitmapFromIv(identity_card_behind), FILE_IDCARD_BEHIND);
                    }
                }
                break;
            }

            // The request always lists WRITE_EXTERNAL_STORAGE first, so grantResults[0] is that
            // permission; the picker opens with the ReqCode_Loc set by the last tap.
            case PERMISSIONS_FILE_WRITE: {
                LogUtil.Log("拍照_选择图片权限_通过");
                if (grantResults.length > 0
                        && permissions != null
                        && grantResults != null
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtil.Log("拍照_选择图片权限_通过——if");
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, ReqCode_Loc);
                }else {
                     LogUtil.Log("拍照_选择图片权限_通过——else");
                }
            }
            break;
        }

    }


    /**
     * Returns false with no field check when there is no network. The boolean and message arrays
     * line up by index, so a new check must be added at the same position in both. The numbers
     * passed to format choose a format rule inside ValidateHelper.
     */
    private boolean validate_message() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            return false;
        }
        ValidateHelper helper = new ValidateHelper();
        return helper.Validate(this,
                new boolean[]{ValidateHelper.isNull(vin),
                        ValidateHelper.isNull(name),
                        ValidateHelper.isNull(number),
                        !ValidateHelper.format(14, vin.getText().toString()),
                        !ValidateHelper.format(4, number.getText().toString()),
                },
                new String[]{"请输入车架号",
                        "请输入车主姓名",
                        "请输入身份证号码",
                        "VIN码格式不正确",
                        "身份证号码格式不正确"});
    }

    /**
     * Reads the view's rendered drawing cache as a bitmap; the cache is switched on only for this
     * read and then off again.
     */
    private Bitmap getBitmapFromIv(ImageView imageView) {
        imageView.setDrawingCacheEnabled(true);
        Bitmap bitmap = imageView.getDrawingCache();
        imageView.setDrawingCacheEnabled(false);
        return bitmap;
    }


    /**
     * Overloads the framework's startActivity name. It opens the rotate screen with the image path
     * and side, and it uses the side as the request code so the reply reaches the matching
     * RequestCode_* case.
     */
    private void startActivity(String path,int type) {

        Intent intent = new Intent(this, Activity_Paper_Rotate.class);
        intent.putExtra("path", path);
        intent.putExtra("type",type);
        startActivityForResult(intent, type);
    }
}
