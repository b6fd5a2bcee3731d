package com.priveno.jv.app.ui.main_sliding;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.OdrCustomer;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.bean.User;
import com.priveno.jv.app.data.bean.UserStation;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.data.data.Public_SP;
import com.priveno.jv.app.data.dbhelper.SQL_Dao;
import com.priveno.jv.app.data.dbhelper.SQL_OpenHelper;
import com.priveno.jv.app.frame.annotation.AnnotationViewFUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;

import com.priveno.jv.app.frame.util.ImageHelper;
import com.priveno.jv.app.frame.util.ImageLoaderHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.TimeHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_UpLoad_Phone;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.widget.ChargeClickListener;
import com.priveno.jv.app.frame.view.widget.ImageView_Round;
import com.priveno.jv.app.frame.view.widget.TabListener;
import com.priveno.jv.app.ui.car.Activity_Car_List;
import com.priveno.jv.app.ui.invoice.Activity_Invoice;
import com.priveno.jv.app.ui.operate.Activity_Main_Operate;
import com.priveno.jv.app.ui.set.Activity_Set;
import com.priveno.jv.app.ui.user.Activity_Login;
import com.priveno.jv.app.ui.user.Activity_User;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ssl.SSLSocketFactory;

//我的
@ContentView(R.layout.fragment_3_my)
public class Fragment_3_My extends Fragment {

    //有网状态
    private boolean isHasNetWork;

    //消息
    private Handler handler;

    //消息-图片压缩
    private Handler handler_compress;

    //HTTP-更新头像
    private static final int HTTP_POST_UP_PHOTO = 2;

    //更新对话框点击
    private static final int CLICK_UPDIALOG = 1;

    //HTTP-退出登陆
    private static final int HTTP_POST_LOGIN_OUT = 4;

    //申请权限-拍照
    private static final int PERMISSIONS_CARMS = 5;

    //申请权限-相册
    private static final int PERMISSIONS_FILE_WRITE = 6;

    //对话框-确定
    private static final int DIALOG_CLICK_OK = 7;

    //HTTP-关联车辆
    private static final int Http_Get_Vehicle_List = 8;

    //HTTP-获取用户信息
    private static final int Http_Post_Get_UserInfo = 9;

    //返回
    @ContentWidget(click = "onClick")
    ImageView back;

    //头像
    @ContentWidget(id = R.id.logo)
    ImageView_Round logo;

    //账号
    @ContentWidget(id = R.id.phone)
    TextView phone;

    //账号-斜体
    @ContentWidget(id = R.id.tip_a)
    TextView tip_a;

    //账号-斜体
    @ContentWidget(id = R.id.tip_b)
    TextView tip_b;

    //省份车牌
    @ContentWidget(id = R.id.car_plate)
    TextView car_plate;

    //我的信息
    @ContentWidget(click = "onClick")
    LinearLayout lin_user_edit;

    //切换到第一个标签
    @ContentWidget(click = "onClick")
    LinearLayout lin_item_1;

    //切换到第二个标签
    @ContentWidget(click = "onClick")
    LinearLayout lin_item_2;

    //关联车辆
    @ContentWidget(click = "onClick")
    LinearLayout lin1;

    //我的发票
    @ContentWidget(click = "onClick")
    LinearLayout lin2;

    //充电记录
    @ContentWidget(click = "onClick")
    LinearLayout lin3;

    //我的钱包
    @ContentWidget(click = "onClick")
    LinearLayout lin4;

    //设置
    @ContentWidget(click = "onClick")
    LinearLayout lin5;

    //充电点击监听器
    private ChargeClickListener chargeClickListener;

    //设置充电点击监听器
    public void setChargeClickListener(ChargeClickListener chargeClickListener) {
        // onResume calls this listener without a null check whenever
        // Public_Data.Has_Click_Exchange is true, so it must be set before such a resume.
        this.chargeClickListener = chargeClickListener;
    }

    //标签监听器
    private TabListener tabListener;

    //设置标签监听器
    public void setTabListener(TabListener tabListener) {
        // Used by the lin_item_1 and lin_item_2 clicks with tab indexes 0 and 1; it must be set
        // before either row can be tapped.
        this.tabListener = tabListener;
    }

    //运营维护
    @ContentWidget(click = "onClick")
    LinearLayout lin6;

    //运营维护-分割线
    @ContentWidget(id = R.id.lin6_line)
    View lin6_line;

    //是否加载车辆
    private boolean isLoadCar;

    //找快充
    @ContentWidget(id = R.id.my_zkf)
    TextView my_zkf;

    //我的优惠券
    @ContentWidget(id = R.id.my_yhq)
    TextView my_yhq;

    //我的预约充电
    @ContentWidget(id = R.id.my_dczl)
    TextView my_dczl;

    //我的发票
    @ContentWidget(id = R.id.my_kfp)
    TextView my_kfp;

    //我的车
    @ContentWidget(id = R.id.my_wdc)
    TextView my_wdc;

    //我的充电
    @ContentWidget(id = R.id.my_wdzd)
    TextView my_wdzd;

    //我的钱包
    @ContentWidget(id = R.id.my_wdqb)
    TextView my_wdqb;

    //运营维护
    @ContentWidget(id = R.id.my_wytc)
    TextView my_wytc;

    //设置
    @ContentWidget(id = R.id.my_sz)
    TextView my_sz;

    //标题1
    @ContentWidget(id = R.id.tip)
    TextView tip;

    //滚动视图
    @ContentWidget(id = R.id.scrollview)
    ScrollView scrollview;

    //是否退出Activity
    private boolean isExitActivity = false;

    //请求码-相册
    private static final int REQCODE_LOC = 22;

    //消息-压缩完成
    private static final int Compress_Loc_Front = 100;

    //本地存头像文件名称
    private static final String FILE_NAME = "person_logo.jpg";

    //请求码-相机拍照
    private static final int REQCODE_CAMERA = 21;

    //请求码-相机拍照-裁减
    private static final int REQCODE_CUTIMAGE = 23;

    /**
     * 是否更新头像
     */
    public static boolean isUpdatePic = false;

    //压缩文件1
    private File file1;

    //压缩文件4
    private File file4;

    //压缩文件-头像
    private File file_logo;

    /**
     * 创建视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment host attaches the returned root.
        View view = inflater.inflate(R.layout.fragment_3_my, null);
        SystemUtil.out("tt1-safe");
        // Fills every @ContentWidget field and routes click="onClick" views to onClick; logo,
        // phone and the other views stay null until this runs, so it must come before
        // logo.setVisibility and initTypeface.
        AnnotationViewFUtils.injectObject(this, getActivity(), view);
        //消息-初始化
        initHandler();
        //消息-初始化图片压缩
        initHandlerCompress();
        //头像-默认
        logo.setVisibility(View.VISIBLE);
        //字体
        initTypeface();
        //有网状态
        if (NetworkHelper.isHasNetwork(getActivity())) {
            // handler is created by initHandler just above, which matters here: LoadData hands it
            // to every request as the reply target and waitForNet posts its polling runnable on
            // it.
            LoadData();
        } else {
            //等待有网络-轮询
            waitForNet();
        }
        return view;
    }

    //字体设置
    private void initTypeface() {
        //手机号
        TypefaceHelper.setTypefaceBolder_ByUi(phone, getActivity(), 0);
        //账号-斜体
        TypefaceHelper.setTypefaceBolder_ByUi(tip_a, getActivity(), 0);
        //账号-斜体
        TypefaceHelper.setTypefaceBolder_ByUi(tip_b, getActivity(), 0);
        //提示1
        TypefaceHelper.setTypefaceBolder_ByUi(tip, getActivity(), 0);

        //我的车
        TypefaceHelper.setTypefaceBolder_ByUi(my_wdc, getActivity(), 0);
        //我的充电
        TypefaceHelper.setTypefaceBolder_ByUi(my_wdzd, getActivity(), 0);
        //我的钱包
        TypefaceHelper.setTypefaceBolder_ByUi(my_wdqb, getActivity(), 0);

        //预约充电列表
        TypefaceHelper.setTypefaceBolder_ByUi(my_dczl, getActivity(), 0);
        //我的发票
        TypefaceHelper.setTypefaceBolder_ByUi(my_kfp, getActivity(), 0);
        //找快充
        TypefaceHelper.setTypefaceBolder_ByUi(my_zkf, getActivity(), 0);
        //我的优惠券
        TypefaceHelper.setTypefaceBolder_ByUi(my_yhq, getActivity(), 0);

        //运营维护
        TypefaceHelper.setTypefaceBolder_ByUi(my_wytc, getActivity(), 0);

        //运营维护
        TypefaceHelper.setTypefaceBolder_ByUi(my_wytc, getActivity(), 0);

        //设置
        TypefaceHelper.setTypefaceBolder_ByUi(my_sz, getActivity(), 0);
    }

    //移除消息
    @Override
    public void onDestroy() {
        // Every handleMessage, polling runnable and compress thread checks handler or
        // handler_compress for null and checks isExitActivity, so nulling them here makes late
        // HTTP replies, queued polls and finished compressions return without touching the
        // destroyed views.
        super.onDestroy();
        //消息
        handler = null;
        //消息
        handler_compress = null;
        //是否退出Activity
        isExitActivity = true;
    }

    /**
     * 等待有网络
     */
    private void waitForNet() {
        // Polls once per second on the main thread; each run either loads data once and stops or
        // reposts itself, so at most one poll is pending at a time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been destroyed during the delay; in that case the chain
                // ends here and LoadData is never reached.
                if (handler == null || isExitActivity)
                    return;
                if (NetworkHelper.isHasNetwork(getActivity())) {
                    LoadData();
                } else {
                    //等待有网络-轮询
                    waitForNet();
                }
            }
        }, 1000);
    }

    //加载数据-我的-个人信息
    private void LoadData() {
        // The three requests run independently and their replies reach handler in any order; each
        // case in handleMessage updates only its own views, so no ordering is needed between them.
        new ApiHelper().Http_Get_User_Select(getActivity(), handler);
        //查询车辆
        Http_Get_Vehicle_List();
        //查询站长运营信息-是否有此权限
        Http_Post_Get_UserInfo();
    }

    //消息-初始化图片压缩
    private void initHandlerCompress() {
        // Makes the method idempotent and refuses to create a handler once the fragment has been
        // destroyed.
        if (handler_compress != null || isExitActivity)
            return;
        handler_compress = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A message queued before onDestroy can still be delivered afterwards; this check
                // drops it.
                if (handler_compress == null || isExitActivity)
                    return;
                // The only message handled is Compress_Loc_Front, sent by a compress worker after
                // file_logo has been written.
                switch (msg.what) {
                    //压缩完成
                    case Compress_Loc_Front:
                        //HTTP-更新头像
                        try {
                            // The upload runs here on the main thread rather than in the worker;
                            // Http_Post_Up_Photo declares throws Exception because
                            // RequestParams.put with a File can throw FileNotFoundException, which
                            // this catch swallows.
                            Http_Post_Up_Photo();
                        } catch (Exception e) {

                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    //回到界面时刷新数据
    @Override
    public void onResume() {
        // Runs after returning from any launched screen, including the camera, gallery and edit
        // screens, so each visit re-queries vehicles, user data and operator stations.
        super.onResume();
        //是否登录
        boolean isPhone = getActivity().getIntent().getBooleanExtra("isLogin", true);
        // isLogin defaults to true when the hosting intent lacks the extra, so only an explicit
        // false skips all the refreshes below.
        if (isPhone) {
            SystemUtil.out("图片压缩-是否选择图片-" + isUpdatePic);
            // isUpdatePic is static so another screen can flag a changed avatar; it is reset after
            // the reload so the logo is fetched once per flag.
            if (isUpdatePic) {
                //刷新照片
                initLogo();
                //是否更新头像
                isUpdatePic = false;
            }
            //查询车辆
            Http_Get_Vehicle_List();
            //获取用户信息
            new ApiHelper().Http_Get_User(getActivity(), handler);
            // Two user requests go out here, both reporting to handler. After that, if
            // Public_Data.Has_Click_Exchange was raised elsewhere, it is cleared first so the
            // exchange fires once, and the stored Public_Data.Select_Station_No is passed to
            // chargeClickListener.onChangeItem.
            new ApiHelper().Http_Get_User_Select(getActivity(), handler);
            //查询站长运营信息-是否有此权限
            Http_Post_Get_UserInfo();
            //运营维护-权限-拒绝-切回
            if (Public_Data.Has_Click_Exchange) {
                //清空
                Public_Data.Has_Click_Exchange = false;
                //交换站点
                String station_id = Public_Data.Select_Station_No;
                //刷新界面
                chargeClickListener.onChangeItem(station_id);
            }

        }
    }

    //切换fragment
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //是否登录
        boolean isPhone = getActivity().getIntent().getBooleanExtra("isLogin", true);
        if (!isPhone) {
            return;
        }
        // Only a transition to visible re-queries the operator stations, so the maintenance row
        // follows permission changes while paging; hiding the page does nothing.
        if (isVisibleToUser) {
            //查询站长运营信息-是否有此权限
            Http_Post_Get_UserInfo();
            return;
        }
    }

    /**
     * 刷新logo
     */
    private void initLogo() {
        SystemUtil.out("路径1");
        SystemUtil.out("图片1");
        // The image loader is set up here, but the avatar itself is fetched by getImage with its
        // own HTTP client.
        ImageLoaderHelper.initImageLoader(getActivity());
        String url_photo = SharedPreferenceHelper.getString(getActivity(), "account", "avatar");
        // A missing or empty avatar path shows the bundled my_tx image; any other value is treated
        // as a path suffix and downloaded.
        if (url_photo == null || url_photo.equals("")) {
            logo.setVisibility(View.VISIBLE);
            logo.setImageResource(R.mipmap.my_tx);
        } else {
            getImage(url_photo);
        }
    }

    //onActivityResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The camera was launched with EXTRA_OUTPUT pointing at FILE_NAME on external storage,
            // so the returned Intent is not read; the photo file itself is checked instead.
            case REQCODE_CAMERA:
                SystemUtil.out("开始压缩-回调1--------------");
                file1 = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
                // The file was deleted before the camera started, so a cancelled capture leaves it
                // missing or empty and lands in the else branch with nothing uploaded; otherwise
                // the preview is shown, the submit dialog opens, and compress(1) selects file1.
                if (file1.exists() && file1.length() > 0) {
                    SystemUtil.out("daye4");
                    //刷新界面
                    logo.setImageBitmap(ImageHelper.get_Bitmap_From_File(file1.getAbsolutePath()));
                    //压缩指定路径
                    SystemUtil.out("开始压缩-回调2--------------");
                    //提交框
                    SubmitDialog.showSubmitDialog(getActivity());
                    //更新图片位置
                    compress(1);
                } else {
                    SystemUtil.out("daye3");
                }
                break;
            // The gallery returns a content URI in data, which ImageHelper resolves to a file
            // path; a null Intent or URI, such as after a cancelled pick, does nothing.
            case REQCODE_LOC:
                if (data != null && data.getData() != null) {
                    Uri uri = ImageHelper.getUri(getActivity(), data);
                    SystemUtil.out("aaaaaaax2");
                    file4 = new File(ImageHelper.getFilePathByFileUri(getActivity(), uri));
                    SystemUtil.out("aaaaaaax3");
                    // Same flow as the camera branch, but compress(4) selects file4; the submit
                    // dialog opened here is closed by the HTTP_POST_UP_PHOTO case.
                    if (file4.exists() && file4.length() > 0) {
                        SystemUtil.out("daye4");
                        //刷新界面
                        logo.setImageBitmap(ImageHelper.get_Bitmap_From_File(file4.getAbsolutePath()));
                        //压缩指定路径
                        //提交框
                        SubmitDialog.showSubmitDialog(getActivity());
                        //更新图片位置
                        compress(4);
                    } else {
                        SystemUtil.out("daye3");
                    }
                }
                break;
            default:
                break;
        }

    }

    //onClick
    public void onClick(View view) {
        // Views are matched by layout ID. back, lin3 and lin4 are wired to this method but have no
        // case, so their clicks reach default and do nothing.
        switch (view.getId()) {
            //关联车辆
            case R.id.lin1:
                //关联车辆
                IntentHelper.startActivity(getActivity(), Activity_Car_List.class);
                break;

            //设置
            case R.id.lin5:
                //设置
                IntentHelper.startActivity(getActivity(), Activity_Set.class);
                break;
            //我的发票
            case R.id.lin2:
                //我的发票
                IntentHelper.startActivity(getActivity(), Activity_Invoice.class);
                break;
            //运营维护
            case R.id.lin6:
                //运营维护
                IntentHelper.startActivity(getActivity(), Activity_Main_Operate.class);
                break;
            //编辑用户信息
            case R.id.lin_user_edit:
                //编辑用户信息
                IntentHelper.startActivity(getActivity(), Activity_User.class);
                break;
            //切换到第二个标签
            case R.id.lin_item_2:
                // Index 1 is passed for the second tab; the listener decides what the index
                // selects.
                tabListener.onTabChange(1);
                break;
            //切换到第一个标签
            case R.id.lin_item_1:
                // Index 0 is passed for the first tab.
                tabListener.onTabChange(0);
                break;
            default:
                break;
        }
    }

    //HTTP-退出登陆
    private void Http_Post_Login_Out() {
        //路径
        String url = "api/mobile/login/logout";
        //提交HTTP
        HttpHelper httpHelper = new HttpHelper();
        // The reply comes back as HTTP_POST_LOGIN_OUT, and both success and failure open the login
        // screen there.
        httpHelper.initData(3, getActivity(), url, null, null, handler, HTTP_POST_LOGIN_OUT, 1, null);
    }

    //HTTP-获取用户信息
    private void Http_Post_Get_UserInfo() {
        //路径
        String url = "api/app/login/self";
        //提交HTTP
        HttpHelper httpHelper = new HttpHelper();
        // The TypeReference tells HttpHelper to parse the reply into UserStation; the
        // Http_Post_Get_UserInfo case in handleMessage casts msg.obj to that type.
        httpHelper.initData(1, getActivity(), url, null, null, handler, Http_Post_Get_UserInfo,
                2, new TypeReference<UserStation>() {
                });
    }

    //上传头像-选择拍照或相册
    private void takeUp_Phone() {
        // Without a network nothing happens; with one, mounted external storage is required
        // because the camera output and the temporary avatar file live there.
        if (NetworkHelper.isNetworkAvailable(getActivity())) {
            //没有存储卡
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ToastHelper.showToastShort(getActivity(), getActivity().getString(R.string.person_sdcard));
            } else {
                // The dialog reports the user's choice back to handler as CLICK_UPDIALOG; a flag
                // of 2 means camera and anything else means gallery.
                new Dialog_UpLoad_Phone().ShowDialog(getActivity(), handler, CLICK_UPDIALOG);
            }
        }
    }

    //裁剪图片
    protected void startPhotoZoom(Uri uri) {
        SystemUtil.out("拍照返回-进入裁剪1");
        // A null URI only shows a toast and no crop screen is started.
        if (uri == null) {
            ToastHelper.showToastShort(getActivity(), getActivity().getString(R.string.person_select_pic));
        } else {
            SystemUtil.out("拍照返回-进入裁剪2");
            Intent intentCrop = new Intent("com.android.camera.action.CROP");
            intentCrop.setDataAndType(uri, "image/*");
            intentCrop.putExtra("crop", "true");
            //裁剪比例
            intentCrop.putExtra("aspectX", 1);
            intentCrop.putExtra("aspectY", 1);
            //输出大小
            intentCrop.putExtra("outputX", 150);
            intentCrop.putExtra("outputY", 150);
            // return-data asks the crop activity to put the bitmap into the result Intent's extras
            // instead of writing it to a file.
            intentCrop.putExtra("return-data", true);
            SystemUtil.out("拍照返回-进入裁剪3");
            startActivityForResult(intentCrop, REQCODE_CUTIMAGE);
            SystemUtil.out("image");
            SystemUtil.out("拍照返回-进入裁剪4");
        }
    }

    //申请权限是否成功
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            /**
             * 上传头像-拍照权限
             * 拍照
             */
            case PERMISSIONS_CARMS:
                //创建临时文件压缩图片-删除
                SystemUtil.out("拍照xxxxxxxx1");
                //是否同意
                boolean isAlreadyAuthon = true;
                // The permission array is built in handleMessage with CAMERA first when missing
                // and WRITE_EXTERNAL_STORAGE second when missing. Example: if both were missing,
                // grantResults has 2 entries and both must be granted; if only one was missing,
                // there is 1 entry, isAlreadyAuthon stays true and entry 0 alone decides.
                if (grantResults.length > 1) {
                    if (grantResults[1] == PermissionChecker.PERMISSION_GRANTED) {
                        isAlreadyAuthon = true;
                    } else {
                        isAlreadyAuthon = false;
                    }
                }
                // An empty grantResults, which Android delivers when the request is interrupted,
                // goes to the else branch, and the camera is not started.
                if (grantResults.length > 0 && permissions != null && grantResults != null
                        && grantResults[0] == PermissionChecker.PERMISSION_GRANTED && isAlreadyAuthon) {
                    SystemUtil.out("拍照a");
                    File imageFile = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
                    SystemUtil.out("拍照2");
                    //获取上传头像地址-是否存在
                    SystemUtil.out("拍照-同意-文件大小-" + imageFile.length() + "-位置-" + imageFile.getAbsolutePath());

                    // The old photo is removed so that the exists and length check in
                    // onActivityResult reflects only a new capture.
                    if (imageFile.exists() && imageFile.length() > 0) {
                        imageFile.delete();
                    }
                    SystemUtil.out("拍照-同意1-文件大小-" + new File(Environment.getExternalStorageDirectory(), FILE_NAME).length() + "-位置-" + new File(Environment.getExternalStorageDirectory(), FILE_NAME).getAbsolutePath());

                    Intent intentCarms = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full-size photo to this file URI instead of returning
                    // a thumbnail.
                    intentCarms.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), FILE_NAME)));
                    SystemUtil.out("拍照3-1");
                    startActivityForResult(intentCarms, REQCODE_CAMERA);
                    SystemUtil.out("拍照4");
                } else {
                    SystemUtil.out("拍照xxxxxxxx3");
                }
                break;

            /**
             * 上传头像-相册读写权限
             * 相册
             */
            case PERMISSIONS_FILE_WRITE:
                SystemUtil.out("拍照xxxxxxxxa");
                // Only entry 0, the WRITE_EXTERNAL_STORAGE result, decides whether the gallery
                // opens; the MOUNT_UNMOUNT_FILESYSTEMS result is not read.
                if (grantResults.length > 0 && permissions != null && grantResults != null
                        && grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
                    Intent intentGallery = new Intent(Intent.ACTION_PICK);
                    intentGallery.setType("image/*");
                    startActivityForResult(intentGallery, REQCODE_LOC);
                }
                break;
            default:
                break;
        }
    }

    //消息-初始化
    private void initHandler() {
        // All HTTP helpers, the upload chooser and the confirm dialog post here with their own
        // msg.what codes, so each case below owns the views it updates.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Replies can arrive after onDestroy; this check stops them before any view or
                // getActivity call.
                if (handler == null || isExitActivity)
                    return;
                switch (msg.what) {
                    //更新对话框点击
                    case CLICK_UPDIALOG:
                        //flag 2=拍照 其他=相册
                        if (HandlerHelper.getFlag(msg) == 2) {
                            //系统本身的照相机需要SD卡 申请读写权限
                            SystemUtil.out("拍照申请权限-开始");
                            SystemUtil.out("拍照申请权限-开始x");
                            SystemUtil.out("拍照1x");
                            SystemUtil.out("拍照3cccccc");
                            // The camera is started directly only when both CAMERA and
                            // WRITE_EXTERNAL_STORAGE are already granted; otherwise only the
                            // missing ones are requested.
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                //有權限，直接拍照
                                SystemUtil.out("拍照已有权限-1");
                                //创建临时文件压缩图片-删除
                                File imageFile = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
                                SystemUtil.out("拍照已有权限-2");
                                //获取上传头像地址-是否存在
                                if (imageFile.exists() && imageFile.length() > 0) {
                                    SystemUtil.out("拍照已有权限-3");
                                    // This deletion has the same purpose as the one in
                                    // onRequestPermissionsResult: an empty slot lets
                                    // onActivityResult tell a real capture from a cancel.
                                    imageFile.delete();
                                }
                                SystemUtil.out("拍照已有权限-4");
                                Intent intentCarms = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intentCarms.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), FILE_NAME)));
                                SystemUtil.out("拍照3-1");
                                startActivityForResult(intentCarms, REQCODE_CAMERA);
                                SystemUtil.out("拍照4");
                            } else {
                                SystemUtil.out("拍照申请权限-1");
                                //没权限，申请权限
                                List<String> list_permission = new ArrayList<>();
                                //相机没有权限-添加权限
                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    SystemUtil.out("拍照权限-CAMERA");
                                    // Order matters: CAMERA is added before
                                    // WRITE_EXTERNAL_STORAGE, and onRequestPermissionsResult reads
                                    // index 1 as the second of the two.
                                    list_permission.add(Manifest.permission.CAMERA);
                                }
                                //存储卡(写)没有权限-添加权限
                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    SystemUtil.out("拍照权限-WRITE_EXTERNAL_STORAGE");
                                    list_permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                }
                                //申请权限
                                String[] permissions = new String[list_permission.size()];
                                // Copies the list into an array because requestPermissions takes
                                // String[]; the size is 1 or 2, since this branch runs only when
                                // at least one permission is missing.
                                for (int i = 0; i < list_permission.size(); i++) {
                                    permissions[i] = list_permission.get(i);
                                }
                                // The user's answer arrives in onRequestPermissionsResult under
                                // PERMISSIONS_CARMS, which then deletes the old file and starts
                                // the camera itself.
                                requestPermissions(permissions, PERMISSIONS_CARMS);
                            }
                        } else {
                            //相册
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS) == PackageManager.PERMISSION_GRANTED) {
                                //有權限，直接打开相册
                                Intent intentGallery = new Intent(Intent.ACTION_PICK);
                                //设置系统相册的类型
                                intentGallery.setType("image/*");
                                // The result returns to onActivityResult under REQCODE_LOC.
                                startActivityForResult(intentGallery, REQCODE_LOC);
                            } else {
                                //没权限，申请权限
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS}, PERMISSIONS_FILE_WRITE);
                            }
                        }
                        break;

                    //HTTP-更新头像
                    case HTTP_POST_UP_PHOTO:
                        // Closes the submit dialog opened in onActivityResult before compression,
                        // whatever the outcome.
                        SubmitDialog.closeSubmitDialog();
                        //正确
                        if (HandlerHelper.getFlag(msg) == 1) {
                            // On success the server's data string is stored as the avatar path,
                            // and initLogo then downloads it through getImage.
                            String data = msg.getData().getString("data");
                            //保存头像地址
                            SharedPreferenceHelper.putString(getActivity(), "account", "avatar", data);
                            //刷新照片
                            initLogo();
                        } else {
                            //错误提示
                            String data2 = msg.getData().getString("data");
                            ToastHelper.showToastShort(getActivity(), data2);
                        }
                        break;
                    //HTTP-退出登陆
                    case HTTP_POST_LOGIN_OUT:
                        SubmitDialog.closeSubmitDialog();
                        //正确
                        if (HandlerHelper.getFlag(msg) == 1) {
                            // Both branches open the login screen, so a failed logout request
                            // still leaves this screen.
                            IntentHelper.startActivity(getActivity(), Activity_Login.class);
                        } else {
                            //错误
                            IntentHelper.startActivity(getActivity(), Activity_Login.class);
                        }
                        break;
                    //对话框-确定
                    case DIALOG_CLICK_OK:
                        // The submit dialog shown here is closed by the HTTP_POST_LOGIN_OUT case
                        // when the logout reply arrives.
                        SubmitDialog.showSubmitDialog(getActivity());
                        //HTTP-退出登陆
                        Http_Post_Login_Out();
                        break;
                    //关联车辆
                    case Http_Get_Vehicle_List:
                        //正确
                        if (HandlerHelper.getFlag(msg) == 1) {
                            // msg.obj was parsed through TypeReference<ArrayList<Vehicle>> in
                            // Http_Get_Vehicle_List.
                            ArrayList<Vehicle> list_car = (ArrayList<Vehicle>) msg.obj;
                            // Every vehicle whose isMaster is 1 writes its plate, so with several
                            // masters the last one in the list wins; with none, car_plate keeps
                            // its previous text.
                            if (list_car.size() > 0) {
                                for (int i = 0; i < list_car.size(); i++) {
                                    Vehicle vehicle = list_car.get(i);
                                    //默认车辆
                                    if (
                                            StringHelper.getIntegerNull(vehicle.getIsMaster()) == 1
                                            ) {
                                        car_plate.setText(StringHelper.getStringNull(vehicle.getPlate()));
                                    }
                                }
                            }
                        }
                        break;
                    /**
                     * 查询用户信息
                     */
                    case Http_Post_Get_UserInfo:
                        SystemUtil.out("登录-测试b-");
                        // Closes any open submit dialog before the maintenance-row visibility is
                        // decided.
                        SubmitDialog.closeSubmitDialog();
                        //正确
                        if (HandlerHelper.getFlag(msg) == 1) {
                            // The maintenance row and its divider show only when the reply
                            // succeeds and holds at least one station; any other outcome hides
                            // both. Example: a reply with 3 stations stores all 3 in
                            // Public_Data.list_station_operate and selects the first as
                            // station_operate.
                            UserStation us = (UserStation) msg.obj;
                            if (us != null) {
                                if (us.getStations() != null && us.getStations().size() > 0) {
                                    ArrayList<Station> list_station = us.getStations();
                                    if (list_station != null && list_station.size() > 0) {
                                        lin6.setVisibility(View.VISIBLE);
                                        lin6_line.setVisibility(View.VISIBLE);
                                        //运营站点列表
                                        Public_Data.list_station_operate = list_station;
                                        //选择站点（运营）
                                        Public_Data.station_operate = list_station.get(0);
                                    } else {
                                        lin6.setVisibility(View.GONE);
                                        lin6_line.setVisibility(View.GONE);
                                    }
                                } else {
                                    lin6.setVisibility(View.GONE);
                                    lin6_line.setVisibility(View.GONE);
                                }
                            } else {
                                lin6.setVisibility(View.GONE);
                                lin6_line.setVisibility(View.GONE);
                            }
                        } else {
                            //错误
                            lin6.setVisibility(View.GONE);
                            lin6_line.setVisibility(View.GONE);
                        }
                        break;
                    /**
                     * 注册天数
                     */
                    case 1001:
                        //正确
                        if (HandlerHelper.getFlag(msg) == 1) {
                            // msg.obj carries an OdrCustomer here.
                            OdrCustomer oc = (OdrCustomer) msg.obj;
                            // tip shows the whole-day count that TimeHelper computes from the
                            // customer's creation time.
                            tip.setText("" + TimeHelper.getDays(oc.getCreateTime()));
                        }
                        break;
                    /**
                     * 查询用户信息
                     */
                    case 1013:
                        //获取结果-正确
                        if (HandlerHelper.getFlag(msg) == 1) {
                            SystemUtil.out("获取个人信息：z");
                            // msg.obj carries a User here.
                            User user = (User) msg.obj;
                            if (user == null) {
                                // A null user shows the stored account name; the return exits
                                // handleMessage, so Public_Data.user and the avatar stay
                                // unchanged.
                                phone.setText(SharedPreferenceHelper.getAccount(getActivity()));
                                return;
                            }
                            // A blank nickname falls back to the stored account name.
                            if (StringHelper.isStringNull(user.getNickName())) {
                                phone.setText(SharedPreferenceHelper.getAccount(getActivity()));
                            } else {
                                phone.setText(StringHelper.getStringNull(user.getNickName()));
                            }
                            //保存用户信息
                            Public_Data.user = user;
                            // The server's avatar path overwrites the cached one, and initLogo
                            // reloads it; a null or empty path shows the default image.
                            SharedPreferenceHelper.putString(getActivity(), "account", "avatar", user.getUrl());
                            initLogo();
                        } else {
                            SystemUtil.out("获取个人信息：t");
                            phone.setText(SharedPreferenceHelper.getAccount(getActivity()));
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    //HTTP-更新头像
    private void Http_Post_Up_Photo() throws Exception {
        //参数
        RequestParams requestParams = new RequestParams();
        // file_logo was written by a compress worker before it sent Compress_Loc_Front, which is
        // the only route into this method.
        requestParams.put("file", file_logo);
        //路径
        String url = "api/mobile/user/uploadPicture";
        //提交HTTP
        HttpHelper httpHelper = new HttpHelper();
        // The reply arrives as HTTP_POST_UP_PHOTO, which closes the submit dialog and either saves
        // the new path or toasts the server's message.
        httpHelper.initData(5, getActivity(), url, null, requestParams, handler, HTTP_POST_UP_PHOTO,
                1, null);
    }

    //HTTP-获取车辆列表
    private void Http_Get_Vehicle_List() {
        SystemUtil.out("新增-刷新-加载数据");
        // The customer id is appended to the query and page 0 with size 10 is requested, so at
        // most the first 10 vehicles are scanned for the master plate.
        String customer_id = SharedPreferenceHelper.getCustomerId(getActivity());
        //路径
        String url = "api/app/customerVehicle/list?page=0&size=10&customerId=" + customer_id;
        //提交HTTP
        HttpHelper httpHelper = new HttpHelper();
        // The TypeReference makes the helper return ArrayList<Vehicle> in msg.obj for the
        // Http_Get_Vehicle_List case.
        httpHelper.initData(3, getActivity(), url, null, null, handler, Http_Get_Vehicle_List, 5, new TypeReference<ArrayList<Vehicle>>() {
        });
    }

    /**
     * Same effect as a successful operator-station reply, but read from the local Station table: a
     * non-empty table shows the maintenance row and selects the first row as the operating
     * station; an empty table changes nothing.
     */
    private void Select() {
        SQLiteDatabase sqh = new SQL_OpenHelper(getActivity(), null, null, 0).getWritableDatabase();
        SystemUtil.out("数量查询开始");
        SQL_Dao sqlDao = new SQL_Dao();
        ArrayList<Station> list_station = sqlDao.findAll(sqh, Station.class, " ");
        for (int i = 0; i < list_station.size(); i++) {
            SystemUtil.out("查询-名称-" + list_station.get(i).getStationName() + "----------------------------");
        }
        if (list_station != null && list_station.size() > 0) {
            lin6.setVisibility(View.VISIBLE);
            lin6_line.setVisibility(View.VISIBLE);
            //运营站点列表
            Public_Data.list_station_operate = list_station;
            //选择站点（运营）
            Public_Data.station_operate = list_station.get(0);
        }
    }

    /**
     * 从网络获取头像并显示
     *
     * @param url 图片路径（后缀）
     */
    private void getImage(String url) {
        // A new client is built per call, so each avatar load uses its own connection settings.
        AsyncHttpClient client = new AsyncHttpClient();
        try {
            // The factory uses a null trust store and strict hostname verification; if
            // construction throws, the exception is printed and the client keeps its default
            // factory.
            SSLSocketFactory sf = new SSLSocketFactory((KeyStore) null);
            //严格主机名验证
            sf.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            client.setSSLSocketFactory(sf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SystemUtil.out("图片路径" + Public_SP.getIp(getActivity()).substring(0, Public_SP.getIp(getActivity()).length() - 1) + url);
        // The base address from Public_SP loses its final character before url is appended.
        // Example: a base of 20 characters keeps the first 19, so a trailing separator is not
        // doubled when url begins with one.
        client.get(Public_SP.getIp(getActivity()).substring(0, Public_SP.getIp(getActivity()).length() - 1) + url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
                SystemUtil.out("图片大小" + responseBody.length);
                // Replies under 100 bytes are treated as not being an image, and the logo is left
                // as it was.
                if (responseBody.length < 100) {
                    SystemUtil.out("图片异常");
                } else {
                    BitmapFactory bitmapFactory = new BitmapFactory();
                    // decodeByteArray returns null for bytes it cannot decode, and
                    // setImageBitmap(null) then clears the logo.
                    Bitmap bm = bitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
                    logo.setVisibility(View.VISIBLE);
                    logo.setImageBitmap(bm);
                }
            }

            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
                SystemUtil.out("图片失败");
                // A failed download shows user_logo, which differs from the my_tx image initLogo
                // uses when no avatar path is stored.
                logo.setVisibility(View.VISIBLE);
                logo.setImageResource(R.mipmap.user_logo);
            }
        });
    }

    //压缩
    private void compress(int requestCode) {
        SystemUtil.out("开始压缩-压缩开始了------：");
        // Returns early once the fragment is destroyed, so no thread starts whose message could
        // not be delivered.
        if (handler_compress == null || isExitActivity)
            return;
        switch (requestCode) {
            //拍照
            case 1:
                // Compression is file work, so it runs off the main thread; the upload is then
                // triggered on the main thread through handler_compress.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The handler is copied into a local so that onDestroy nulling the field
                        // between the check and sendEmptyMessage cannot cause a
                        // NullPointerException.
                        Handler h = handler_compress;
                        if (h == null || isExitActivity)
                            return;
                        if (file1 != null) {
                            SystemUtil.out("开始压缩-流程-文件大小1-开始-" + file1.length() / 1024 + "kb");
                            // file_logo is assigned before the message is sent, so the handler
                            // that uploads it reads the compressed file and not an older one.
                            file_logo = ImageHelper.compress_File_From_File(file1.getAbsolutePath());
                            h.sendEmptyMessage(Compress_Loc_Front);
                            SystemUtil.out("开始压缩-流程-文件大小1-结束-" + file_logo.length() / 1024 + "kb");
                        }
                    }
                }).start();
                break;


            //相册
            case 4:
                // Same work as the camera case, but it reads file4, the file resolved from the
                // gallery URI.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Handler h = handler_compress;
                        if (h == null || isExitActivity)
                            return;
                        if (file4 != null) {
                            SystemUtil.out("开始压缩-流程-文件大小4-开始-" + file4.length() / 1024 + "kb");
                            file_logo = ImageHelper.compress_File_From_File(file4.getAbsolutePath());
                            h.sendEmptyMessage(Compress_Loc_Front);
                            SystemUtil.out("开始压缩-流程-文件大小4-结束-" + file_logo.length() / 1024 + "kb");
                        }
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    //删除数据库
    public void DeleteAll() {
        //获取写入操作的SQLiteDatabase对象
        SQLiteDatabase sqh = new SQL_OpenHelper(getActivity(), null, null, 0).getWritableDatabase();
        // Removes every Station row. Insert adds rows one at a time without clearing, so the table
        // is emptied only here.
        SQL_Dao sqlDao = new SQL_Dao();
        //删除全部
        sqlDao.deleteAll(sqh, Station.class);
    }

    //新增数据库
    public void Insert(ArrayList<Station> list_station) {
        //获取写入操作的SQLiteDatabase对象
        SQLiteDatabase sqh = new SQL_OpenHelper(getActivity(), null, null, 0).getWritableDatabase();
        SystemUtil.out("数量查询开始");
        SQL_Dao sqlDao = new SQL_Dao();
        //添加一行数据
        for (int i = 0; i < list_station.size(); i++) {
            // An empty list inserts nothing, and a null list throws NullPointerException at the
            // size call.
            sqlDao.insert(sqh, list_station.get(i));
        }
    }

}
