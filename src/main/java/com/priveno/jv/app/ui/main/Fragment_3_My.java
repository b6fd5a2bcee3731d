/*
 * Drives the user's personal-center tab, which shows the avatar, the masked name, the days since
 * sign-up, the master vehicle, a flipper of that vehicle's benefit cards, an activity banner and
 * menu rows that open other screens. Most requests go through HttpHelper.initData with a message
 * code, and their replies arrive at one Handler whose switch updates views and shared fields such
 * as car_vin, masterCar and benefitsCardList. Loading starts in onCreateView, or after a
 * one-second network poll, and repeats in onResume. The vehicle-list reply chains into the
 * card-remaining request, which can in turn ask for the more-benefit summary. The avatar path runs
 * from a dialog through runtime permissions, the camera or gallery, compress() and an upload whose
 * returned URL is stored in preferences. onDestroy clears the handlers and sets isExitActivity so
 * late callbacks do nothing.
 */
package com.priveno.jv.app.ui.main;

import android.Manifest;
import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.IC_Adapter_My_Card_Package_Item;
import com.priveno.jv.app.data.bean.Benefits;
import com.priveno.jv.app.data.bean.BenefitsCard;
import com.priveno.jv.app.data.bean.ICCardMoreBenefit;
import com.priveno.jv.app.data.bean.ICCenterActivityBanner;
import com.priveno.jv.app.data.bean.OdrCustomer;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.bean.User;
import com.priveno.jv.app.data.bean.UserStation;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.data.data.Public_Api;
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
import com.priveno.jv.app.frame.util.Https_SSLSocketFactoryEx;
import com.priveno.jv.app.frame.util.ImageHelper;
import com.priveno.jv.app.frame.util.ImageLoaderHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TimeHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_UpLoad_Phone;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.frame.view.viewsflipper.ViewsFlipper;
import com.priveno.jv.app.frame.view.widget.ChargeClickListener;
import com.priveno.jv.app.frame.view.widget.ImageView_Round;
import com.priveno.jv.app.frame.view.widget.TabListener;
import com.priveno.jv.app.ui.car.Activity_Car_List;
import com.priveno.jv.app.ui.invoice.Activity_Invoice;
import com.priveno.jv.app.ui.operate.Activity_Main_Operate;
import com.priveno.jv.app.ui.set.Activity_Set;
import com.priveno.jv.app.ui.user.Activity_Login;
import com.priveno.jv.app.ui.user.Activity_User;
import com.priveno.jv.app.ui.user.Activity_User_yqyl;
import com.priveno.jv.app.util.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.io.File;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.conn.ssl.SSLSocketFactory;

@ContentView(R.layout.fragment_3_my)
public class Fragment_3_My extends Fragment {


    /**
     * Host callback; onResume calls onChangeItem on it when Public_Data.Has_Click_Exchange is set,
     * so it must be assigned before that flag can be seen.
     */
    private ChargeClickListener chargeClickListener;

    public void setChargeClickListener(ChargeClickListener chargeClickListener) {
        this.chargeClickListener = chargeClickListener;
    }

    /**
     * Host callback for tab switching; lin_item_1 and lin_item_2 call onTabChange(0) and
     * onTabChange(1), so it must be set before those rows are tapped.
     */
    private TabListener tabListener;

    public void setTabListener(TabListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * 头像上传dialog点击
     */
    private static final int CLICK_UPDIALOG = 1;
    /**
     * 压缩圖片成功
     */
    private static final int Compress_Loc_Front = 100;
    /**
     * 上传头像
     */
    private static final int HTTP_POST_UP_PHOTO = 2;
    /**
     * 退出登录
     */
    private static final int HTTP_POST_LOGIN_OUT = 4;
    /**
     * 權限申請
     */
    private static final int PERMISSIONS_CARMS = 5;
    /**
     * Request code for the storage permissions asked for before the gallery opens;
     * onRequestPermissionsResult resumes the pick when it comes back.
     */
    private static final int PERMISSIONS_FILE_WRITE = 6;
    /**
     * dialog点击确定
     */
    private static final int DIALOG_CLICK_OK = 7;
    /**
     * 获取车辆列表
     */

    private static final int Http_Get_Vehicle_List = 8;
    /**
     * 获取个人信息
     */
    private static final int Http_Post_Get_UserInfo = 9;
    /**
     * These are message codes matched in the handler's switch, so each value sent to handler must
     * differ from the others; 119 routes the encryption reply and 120 the purchase-link reply.
     */
    private static final int HTTP_POST_ZD = 119;
    private static final int Http_Get_CP_URL = 120;
    //获取banner
    private static final int HTTP_GET_ACTIVITY_BANNER = 201;
    //获取邀请入口
    private static final int HTTP_GET_SHOW_ENTRANCE = 202;
    //获取车辆权益卡
    private static final int Http_User_Vehicle_Card_List = 203;
    //获取更多权益
    private static final int Http_User_Card_More_Benefit = 204;
    //获取更多权益，用于显示
    private static final int Http_User_Card_More_Benefit_For_View = 205;


    /**
     * 109 and 18 route the two vehicle-list replies used by the benefits entry; both cases apply
     * the same navigation rule.
     */
    private static final int Http_Get_Card_Vehicle_List = 109;
    private static final int Http_Get_Have_Card_Vehicle_List = 18;
    /**
     * Static flag that onResume reads and then clears: when true, the avatar is reloaded once from
     * preferences. Being static, it outlives fragment instances and any class can set it.
     */
    public static boolean isUpdatePic = false;
    /**
     * Fields are filled by AnnotationViewFUtils.injectObject; entries declared with click =
     * "onClick" are routed to onClick, which switches on the view id.
     */
    @ContentWidget(id = R.id.scrollview)
    ScrollView scrollview;
    @ContentWidget(click = "onClick")
    LinearLayout lin0;
    @ContentWidget(click = "onClick")
    LinearLayout lin1;
    @ContentWidget(click = "onClick")
    LinearLayout lin2;
    @ContentWidget(click = "onClick")
    LinearLayout lin_user_edit;
    @ContentWidget(click = "onClick")
    LinearLayout lin_my_benefits;
    @ContentWidget(click = "onClick")
    LinearLayout lin_cp_buy;
    @ContentWidget(click = "onClick")
    LinearLayout lin3;
    @ContentWidget(click = "onClick")
    LinearLayout lin4;
    @ContentWidget(click = "onClick")
    LinearLayout lin5;
    @ContentWidget(click = "onClick")
    LinearLayout lin_jgssq;
    @ContentWidget(click = "onClick")
    LinearLayout lin6;
    @ContentWidget(click = "onClick")
    LinearLayout lin9;
    @ContentWidget(click = "onClick")
    LinearLayout lin_item_1;
    @ContentWidget(click = "onClick")
    LinearLayout lin_item_2;
    @ContentWidget(click = "onClick")
    LinearLayout lin_show_yqyl;
    @ContentWidget(click = "onClick")
    LinearLayout lin_show_ldx;
    @ContentWidget(click = "onClick")
    LinearLayout lin_show_bi;
    @ContentWidget(click = "onClick")
    LinearLayout lin_dcss;
    @ContentWidget(click = "onClick")
    ImageView click_set;
    @ContentWidget(click = "onClick")
    ImageView back;

    @ContentWidget(id = R.id.logo)
    ImageView_Round logo;
    @ContentWidget(id = R.id.phone)
    TextView phone;
    @ContentWidget(id = R.id.tip)
    TextView tip;
    @ContentWidget(id = R.id.tip_a)
    TextView tip_a;
    @ContentWidget(id = R.id.tip_b)
    TextView tip_b;


    @ContentWidget(id = R.id.my_center_top_car_plate_title)
    TextView my_center_top_car_plate_title;
    @ContentWidget(id = R.id.my_center_top_car_model_title)
    TextView my_center_top_car_model_title;
    @ContentWidget(id = R.id.my_center_top_car_more_title)
    TextView my_center_top_car_more_title;
    @ContentWidget(id = R.id.my_center_top_no_car_title)
    TextView my_center_top_no_car_title;
    @ContentWidget(id = R.id.my_center_top_car_icon)
    ImageView my_center_top_car_icon;
    @ContentWidget(click = "onClick")
    CardView my_center_top_card_card_view;
    @ContentWidget(click = "onClick")
    CardView my_center_top_car_card_view;

    @ContentWidget(id = R.id.my_center_item_card_icon)
    ImageView my_center_item_card_icon;
    @ContentWidget(id = R.id.my_center_item_card_detail_title)
    TextView my_center_item_card_detail_title;
    @ContentWidget(id = R.id.my_center_item_card_no_title)
    TextView my_center_item_card_no_title;
    @ContentWidget(id = R.id.card_views_flipper)
    ViewsFlipper card_views_flipper;
    @ContentWidget(id = R.id.youthBannerCardView)
    CardView youthBannerCardView;
    @ContentWidget(id = R.id.youthBanner)
    Banner youthBanner;
    /**
     * Replaced wholesale by each successful banner reply; setBannerScroll and the banner click
     * listener both index into whichever list is current.
     */
    private ArrayList<ICCenterActivityBanner> bannerList = new ArrayList<>();
    private boolean isLoadCar;
    @ContentWidget(id = R.id.my_dczl)
    TextView my_dczl;
    private boolean isHasNetWork;
    @ContentWidget(id = R.id.my_kfp)
    TextView my_kfp;
    @ContentWidget(id = R.id.my_wdzd)
    TextView my_wdzd;

    /**
     * Meant to receive Compress_Loc_Front from the compression thread; compress() returns at once
     * while this is null.
     */
    private Handler handler_compress;
    /**
     * Main reply handler for the HttpHelper requests, ApiHelper and the dialogs; onDestroy sets it
     * to null, and the callbacks check that before doing any work.
     */
    private Handler handler;
    /**
     * 开启拍照
     */
    private static final int REQCODE_CAMERA = 21;
    /**
     * 开启相册
     */
    private static final int REQCODE_LOC = 22;
    /**
     * 开启裁剪
     */
    private static final int REQCODE_CUTIMAGE = 23;
    /**
     * The camera writes to this name on external storage through EXTRA_OUTPUT, and
     * onActivityResult reads it back by this constant, so the literal used when the camera is
     * launched must stay identical.
     */
    private static final String FILE_NAME = "person_logo.jpg";
    /**
     * file1 holds the camera photo, file4 the gallery pick, and file_logo the compressed file that
     * Http_Post_Up_Photo sends as the "file" part.
     */
    private File file1;
    private File file4;
    private File file_logo;
    /**
     * Set in onDestroy; the delayed runnables, worker threads and handler callbacks check it so
     * they stop touching views once the fragment is gone.
     */
    private boolean isExitActivity = false;

    /**
     * The vehicle whose isMaster equals 1 in the last vehicle-list reply, or null; the benefits
     * entry passes its VIN, plate and type to ActivityMyBenefits.
     */
    private Vehicle masterCar;
    /**
     * VIN of the master vehicle, or the empty string when there is none; it gates the invite
     * entries and the card-remaining request, and it is passed to several pages.
     */
    private String car_vin = "";
    private int myCardCount = 0;
    /**
     * Ordered cards shown in the flipper; each card-remaining reply rebuilds the list from
     * scratch.
     */
    private ArrayList<BenefitsCard> benefitsCardList = new ArrayList<>();

    /**
     * Builds the view, injects the widgets and creates the reply handler before loading starts;
     * initHandler must run before LoadData or waitForNet because both post to handler.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment host attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_3_my, null);
        LogUtil.Log("tt1-safe");
        // Must come before any use of the widget fields, which stay null until they are injected.
        AnnotationViewFUtils.injectObject(this, getActivity(), view);
        initHandler();
        initHandlerCompress();
        logo.setVisibility(View.VISIBLE);
        //判断网络状态
        if (NetworkHelper.isHasNetwork(getActivity())) {
            // With a connection, the four startup requests go out now; without one, waitForNet
            // polls until a connection appears.
            LoadData();
        } else {
            waitForNet();
        }


        // Seeds the flipper with a single empty card so it has one page to draw before the card
        // reply arrives; showBebefitsCard later replaces this adapter.
        ArrayList<BenefitsCard> mList = new ArrayList<>();
        BenefitsCard benefitsCard = new BenefitsCard();
        mList.add(benefitsCard);
        IC_Adapter_My_Card_Package_Item viewsFlipperAdapter = new IC_Adapter_My_Card_Package_Item(mList, getActivity());
        card_views_flipper.setAdapter(viewsFlipperAdapter);
        //竖向翻动
        card_views_flipper.setOrientation(1);


        return view;
    }

    /**
     * Shows the banner card and gives the youth Banner one image URL per bannerList entry, built
     * as Public_Api.appWebSite_pic plus the cover path, in list order.
     */
    private void setBannerScroll() {
        //加载banner
        youthBannerCardView.setVisibility(View.VISIBLE);
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            //加载图片
            ICCenterActivityBanner scrollAd = bannerList.get(i);
            images.add(Public_Api.appWebSite_pic + scrollAd.getCoverPic());
            titles.add(scrollAd.getActivityName());
        }
        // GlideImageLoader performs the actual loading of each page image.
        youthBanner.setImageLoader(new GlideImageLoader());
        youthBanner.setImages(images);
        youthBanner.setBannerAnimation(Transformer.Default);
        youthBanner.start();
        // The listener reads bannerList at click time, so a later banner reply changes what each
        // page opens.
        youthBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // Treats the reported position as one-based, so position 1 maps to
                // bannerList.get(0); that entry's name and link go to Activity_Agreement in banner
                // mode.
                ICCenterActivityBanner scrollAd = bannerList.get(position - 1);
                Intent intent = new Intent(getActivity(), Activity_Agreement.class);
                intent.putExtra("way", "banner");
                intent.putExtra("bannerTitle", scrollAd.getActivityName());
                intent.putExtra("bannerURL", scrollAd.getLinkAddress());
                startActivity(intent);
            }
        });

    }

    /**
     * Adapter through which the youth Banner loads each image path with Glide into the page's
     * ImageView.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context).load(path).into(imageView);

        }
    }

    /**
     * Page holder for the convenientbanner library: initView looks up the image and caption views
     * once, and updateUI fills them from one ICCenterActivityBanner.
     */
    public class LocalImageHolderView extends Holder<ICCenterActivityBanner> {
        private ImageView mImageView;
        private TextView mTextView;

        public LocalImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            mImageView = (ImageView) itemView.findViewById(R.id.banner_image);
            mTextView = (TextView) itemView.findViewById(R.id.banner_text);
        }

        @Override
        public void updateUI(ICCenterActivityBanner data) {
            // Uses the same URL rule as setBannerScroll: picture base plus the entry's cover path.
            String appImage = Public_Api.appWebSite_pic + data.getCoverPic();
            Glide.with(getActivity()).load(appImage).into(mImageView);
            mTextView.setText(data.getActivityName());
        }
    }

    /**
     * Clearing both handlers and setting isExitActivity makes pending runnables, threads and reply
     * callbacks drop their work instead of touching destroyed views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
        handler_compress = null;
        isExitActivity = true;
    }

    /**
     * Checks connectivity again every 1000 ms and calls LoadData once a network appears. The chain
     * ends after destruction, because the runnable then finds handler null or isExitActivity set.
     */
    private void waitForNet() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handler != null && !isExitActivity) {
                    if (NetworkHelper.isHasNetwork(getActivity())) {
                        LoadData();
                    } else {
                        waitForNet();
                    }
                }
            }
        }, 1000);
    }

    /**
     * Fires the vehicle-list, user-info, banner and invite-entrance requests; they run
     * independently, and their replies reach handler in any order.
     */
    public void LoadData() {
        // The vehicle-list reply is what later triggers the card-remaining request, so the card
        // display depends on this call.
        Http_Get_Vehicle_List();
        Http_Post_Get_UserInfo();

        //获取活动banner
        Http_Get_Activity_banner();
        Http_Get_Show_Entrance();
    }

    private void initHandlerCompress() {
        if (handler_compress != null && !isExitActivity) {
            // Its only message, Compress_Loc_Front, starts the avatar upload; any exception thrown
            // while building the upload is swallowed.
            handler_compress = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (handler_compress != null && !isExitActivity) {
                        switch (msg.what) {
                            case Compress_Loc_Front:
                                try {
                                    Http_Post_Up_Photo();
                                } catch (Exception e) {
                                }
                                break;
                        }
                    }

                }
            };
        }

    }


    /**
     * Refreshes data each time the fragment resumes, unless the host activity was started with
     * isLogin false; a missing extra counts as true, so a normal launch refreshes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!getActivity().getIntent().getBooleanExtra("isLogin", true)) {
            return;
        }


        LogUtil.Log("图片压缩-是否选择图片-" + isUpdatePic);


        // Consumes the static flag, so the avatar is reloaded from preferences only once per
        // request.
        if (isUpdatePic) {
            initLogo();
            isUpdatePic = false;
        }
        Http_Get_Vehicle_List();
        // ApiHelper.Http_Get_User is given the same handler, so its reply is handled by the switch
        // inside initHandler.
        ApiHelper apiHelper = new ApiHelper();
        apiHelper.Http_Get_User(getActivity(), handler);
        Http_Post_Get_UserInfo();

        // One-shot flag: it is cleared before use, so the selected station number reaches
        // chargeClickListener once per setting, and that listener must be non-null.
        if (Public_Data.Has_Click_Exchange) {
            Public_Data.Has_Click_Exchange = false;
            String stationNo = Public_Data.Select_Station_No;
            chargeClickListener.onChangeItem(stationNo);
        }
        //获取活动banner
        Http_Get_Activity_banner();
        Http_Get_Show_Entrance();

    }

    /**
     * Reloads user info whenever the fragment becomes visible, under the same isLogin guard as
     * onResume; hiding the fragment triggers nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!getActivity().getIntent().getBooleanExtra("isLogin", true)) {
            return;
        }
        if (isVisibleToUser) {
            Http_Post_Get_UserInfo();
        }

    }


    /**
     * Shows the stored avatar. A non-empty URL under account/avatar in preferences is downloaded
     * through getImage, while null or empty falls back to the bundled my_tx image.
     */
    private void initLogo() {
        LogUtil.Log("路径1");
        LogUtil.Log("图片1");
        ImageLoaderHelper.initImageLoader(getActivity());

        String ulr = SharedPreferenceHelper.getString(getActivity(), "account", "avatar");
        LogUtil.Log("图片x1-ulr-" + ulr);
        if (ulr != null && !ulr.equals("")) {
            getImage(ulr);
        } else {
            logo.setVisibility(View.VISIBLE);
            logo.setImageResource(R.mipmap.my_tx);
        }
    }

    /**
     * Handles the gallery and camera results; any other request code falls to default.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //选择照片
            case REQCODE_LOC:
                // A cancelled pick returns null data or no Uri, so nothing changes.
                if (data != null && data.getData() != null) {
                    // ImageHelper resolves the returned Uri to a file path, so the picked image
                    // can be read and compressed as a File.
                    Uri uri = ImageHelper.getUri(getActivity(), data);
                    LogUtil.Log("aaaaaaax2");
                    String path = ImageHelper.getFilePathByFileUri(getActivity(), uri);
                    file4 = new File(path);
                    LogUtil.Log("aaaaaaax3");
                    // Only an existing, non-empty file is previewed; the progress dialog then
                    // opens and compress(4) takes the gallery branch.
                    if (file4.exists() && file4.length() > 0) {
                        LogUtil.Log("daye4");
                        logo.setImageBitmap(ImageHelper.get_Bitmap_From_File(file4.getAbsolutePath()));
                        SubmitDialog.showSubmitDialog(getActivity());
                        compress(4);
                    } else {
                        LogUtil.Log("daye3");
                    }
                }
                break;
            //拍照画面回来
            case REQCODE_CAMERA:
                LogUtil.Log("开始压缩-回来1--------------");
                // Success is judged by the capture file existing and being non-empty. Because that
                // file is deleted before the camera starts, a leftover photo from an earlier
                // attempt cannot pass this test.
                file1 = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
                if (file1.exists() && file1.length() > 0) {
                    LogUtil.Log("daye4");
                    logo.setImageBitmap(ImageHelper.get_Bitmap_From_File(file1.getAbsolutePath()));
                    LogUtil.Log("开始压缩-回来2--------------");
                    SubmitDialog.showSubmitDialog(getActivity());
                    // Branch 1 of compress works on file1, the camera photo.
                    compress(1);
                } else {
                    LogUtil.Log("daye3");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Single click handler for the views injected with click = "onClick"; it routes by view id, so
     * ids that share a case open the same target.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // The menu row and the top vehicle card both open the vehicle list.
            case R.id.lin1:
            case R.id.my_center_top_car_card_view:
                IntentHelper.startActivity(getActivity(), Activity_Car_List.class);
                break;
            case R.id.lin6:
                IntentHelper.startActivity(getActivity(), Activity_Main_Operate.class);
                break;
            case R.id.click_set:
                IntentHelper.startActivity(getActivity(), Activity_Set.class);
                break;
            // lin5 and the settings icon both open Activity_Set.
            case R.id.lin5:
                IntentHelper.startActivity(getActivity(), Activity_Set.class);
                break;
            case R.id.lin2:
                IntentHelper.startActivity(getActivity(), Activity_Invoice.class);
                break;
            case R.id.lin_jgssq:
                Intent intent6 = new Intent(getActivity(), Activity_Agreement.class);
                intent6.putExtra("way", "mdjgssq");
                startActivity(intent6);
                break;
            case R.id.lin_dcss:
                Intent intent5 = new Intent(getActivity(), Activity_Agreement.class);
                intent5.putExtra("way", "dcss");
                // car_vin can be empty here when no master vehicle exists; the page receives it as
                // it is.
                intent5.putExtra("vin", car_vin);
                startActivity(intent5);
                break;
            // lin_item_1 and lin_item_2 ask the host, through tabListener, to switch to tab 0 or
            // tab 1.
            case R.id.lin_item_1:
                tabListener.onTabChange(0);
                break;
            case R.id.lin_item_2:
                tabListener.onTabChange(1);
                break;

            // Both invite entries require a master vehicle: with an empty car_vin only a toast
            // appears. Way 1 opens inviteView and way 2 opens inviteViewV2.
            case R.id.lin_show_yqyl:
                if (car_vin == null || car_vin.equals("")) {
                    ToastHelper.showCenterToast(getActivity(), "请先认证车辆");
                    return;
                }
                pushNewInvite(1);
                break;
            case R.id.lin_user_edit:
                //个人信息
                IntentHelper.startActivity(getActivity(), Activity_User.class);
                break;
            case R.id.lin_show_ldx:
                if (car_vin == null || car_vin.equals("")) {
                    ToastHelper.showCenterToast(getActivity(), "请先认证车辆");
                    return;
                }
                pushNewInvite(2);
                break;

            case R.id.lin_show_bi:
                IntentHelper.startActivity(getActivity(), ActivityShowBI.class);
                break;
            // Both benefits entries fetch the vehicle list again under a separate message code, so
            // the reply decides which benefits tab opens instead of updating the top card.
            case R.id.lin_my_benefits:
            case R.id.my_center_top_card_card_view:
                //我的权益
                Http_Get_Card_Vehicle_List();
                break;
            // The request is first sent to the server for encryption, and the HTTP_POST_ZD reply
            // builds the page URL.
            case R.id.lin9:
                Http_Post_Get_ZD();
                break;
            // Fetches a purchase link; the Http_Get_CP_URL case opens it only on a successful
            // reply.
            case R.id.lin_cp_buy:
                Http_Get_CP_URL();
                break;


        }
    }

    /**
     * Builds the invite page URL from the account phone, the master VIN and the session token,
     * then opens it in Activity_User_yqyl with the phone and VIN also passed as extras.
     */
    private void pushNewInvite(int way) {
        String phone=SharedPreferenceHelper.getAccount(getActivity());
        // The session cookie is stored encrypted in preferences, and StringHelper AES-decrypts it
        // before use.
        String token = SharedPreferenceHelper.getString(getActivity(), "account", "cookie");
        token = StringHelper.getAESDecrypt(token);
        // Renames the cookie's key so it reads as a token query parameter; for example,
        // app-token=abc becomes token=abc.
        token = token.replace("app-token", "token");
        String loadYQYL = Public_Api.appWebSite + "h5/#/inviteView";
        // Way 2 selects the V2 page by suffixing the route, so inviteView becomes inviteViewV2.
        if (way == 2) {
            loadYQYL = loadYQYL + "V2";
        }
        loadYQYL = loadYQYL + "?phone=" + phone;
        loadYQYL = loadYQYL + "&vin=" + car_vin;
        // Logged before the token is appended, so the log shows the URL without it.
        LogUtil.Log("loadYQYL---" + loadYQYL + "---end");
        // The decrypted cookie text is appended as the last query part, after an ampersand.
        loadYQYL = loadYQYL + "&" + token;

        LogUtil.Log("loadYQYL---");
        Intent intent = new Intent(getActivity(), Activity_User_yqyl.class);
        intent.putExtra("loadURLString", loadYQYL);
        intent.putExtra("phone", phone);
        intent.putExtra("vin", car_vin);
        startActivity(intent);
    }

    /**
     * Builds a JSON payload with appId ZD, the current time as yyyy-MM-dd HH:mm:ss, topHeight 0px
     * and the account phone, then posts it as param with type 1 to the encrypt endpoint. The
     * HTTP_POST_ZD case uses the reply.
     */
    private void Http_Post_Get_ZD() {
        JSONObject result = new JSONObject();
        result.put("appId", "ZD");
        //获取当前日期
        Date date = new Date();
        //获取指定格式的时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String pushTime = sdf.format(date);
        result.put("requestTime", pushTime);
        result.put("topHeight", "0px");
        String phone = SharedPreferenceHelper.getAccount(getActivity());
        result.put("mobilePhone", phone);
        // The payload travels as a JSON string inside the outer object, not as a nested JSON
        // object.
        String param = result.toString();
        LogUtil.Log("HTTP_POST_ZD", result.toString());
        RequestParams params = new RequestParams();
        params.add("param", param);
        params.add("type", "1");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("param", param);
        jsonObject.put("type", "1");
        HttpHelper httpHelper = new HttpHelper();
        String url = "api/app/encrypt/encrypt";
        httpHelper.initData(1, getActivity(), url, jsonObject, null, handler, HTTP_POST_ZD, 0, null);
    }

    //退出登录
    private void Http_Post_Login_Out() {
        // Runs after the logout dialog is confirmed; the HTTP_POST_LOGIN_OUT case opens the login
        // screen whatever the reply.
        HttpHelper httpHelper = new HttpHelper();
        String url = "api/mobile/login/logout";
        httpHelper.initData(3, getActivity(), url, null, null, handler, HTTP_POST_LOGIN_OUT, 1, null);
    }

    //获取我的信息
    private void Http_Post_Get_UserInfo() {
        // Fetches the signed-in user's stations and feature flags, parsed as UserStation; the
        // reply drives the BI, purchase and station-operation rows.
        HttpHelper httpHelper = new HttpHelper();
        String url = "api/app/login/self";
        httpHelper.initData(1, getActivity(), url, null, null, handler, Http_Post_Get_UserInfo, 2, new TypeReference<UserStation>() {
        });
    }

    //获取活动banner
    private void Http_Get_Activity_banner() {

        // Requests the banner list for device type 1, parsed as a list of ICCenterActivityBanner;
        // an empty list or a failed request hides the banner card.
        HttpHelper httpHelper = new HttpHelper();
        String url = "api/app/activity/bannerPage?visibleDevice=1";
        httpHelper.initData(3, getActivity(), url, null, null, handler, HTTP_GET_ACTIVITY_BANNER, 5, new TypeReference<ArrayList<ICCenterActivityBanner>>() {
        });

    }

    //获取邀请入口
    private void Http_Get_Show_Entrance() {
        // The reply is a flag string: 1 shows the first invite entry, 2 shows the V2 entry, and
        // anything else hides both.
        HttpHelper httpHelper = new HttpHelper();
        String url = "api/app/oldInviteNew/showEntranceNew";
        httpHelper.initData(3, getActivity(), url, null, null, handler, HTTP_GET_SHOW_ENTRANCE, 0, null);

    }

    /**
     * Starts an avatar change. It returns silently without a network, shows a toast when external
     * storage is not mounted, and otherwise opens the upload dialog, which reports the user's
     * choice back as CLICK_UPDIALOG.
     */
    private void takeUp_Phone() {
        if (NetworkHelper.isNetworkAvailable(getActivity()) == false) {
            return;
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastHelper.showCenterToast(getActivity(), getActivity().getString(R.string.person_sdcard));
        } else {
            Dialog_UpLoad_Phone dialog_up_load_phone = new Dialog_UpLoad_Phone();
            dialog_up_load_phone.ShowDialog(getActivity(), handler, CLICK_UPDIALOG);
        }
    }


    /**
     * 图片裁剪
     *
     * @param uri
     */
    protected void startPhotoZoom(Uri uri) {
        LogUtil.Log("拍照返回-进入裁剪1");
        // A null Uri shows the choose-a-picture toast and launches nothing.
        if (uri == null) {
            ToastHelper.showCenterToast(getActivity(), getActivity().getString(R.string.person_select_pic));
            return;
        }
        LogUtil.Log("拍照返回-进入裁剪2");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // crop=true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // return-data true asks the crop screen to put the bitmap in the result Intent, which
        // comes back under REQCODE_CUTIMAGE.
        intent.putExtra("return-data", true);
        LogUtil.Log("拍照返回-进入裁剪3");
        startActivityForResult(intent, REQCODE_CUTIMAGE);
        LogUtil.Log("image");
        LogUtil.Log("拍照返回-进入裁剪4");
    }

    /**
     * Resumes the avatar flow after the system permission prompt: camera capture for
     * PERMISSIONS_CARMS and gallery pick for PERMISSIONS_FILE_WRITE. A denial simply ends the
     * flow.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_CARMS:
                LogUtil.Log("拍照xxxxxxxx1");
                // The request may hold one or two permissions, depending on what was missing, so
                // the second result is checked only when present: [GRANTED] passes, while
                // [GRANTED, DENIED] fails.
                boolean granted = true;
                if (grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
                if (grantResults.length > 0 && permissions != null && grantResults != null && grantResults[0] == PackageManager.PERMISSION_GRANTED && granted) {
                    LogUtil.Log("拍照a");
                    File file2 = new File(Environment.getExternalStorageDirectory(), "person_logo.jpg");
                    LogUtil.Log("拍照2");
                    LogUtil.Log("拍照-同意-文件大小-" + file2.length() + "-位置-" + file2.getAbsolutePath());
                    // Deletes any earlier capture, so the return check in onActivityResult sees
                    // only the new photo.
                    if (file2.exists() && file2.length() > 0) {
                        file2.delete();
                    }
                    LogUtil.Log("拍照-同意1-文件大小-" + new File(Environment.getExternalStorageDirectory(), "person_logo.jpg").length() + "-位置-" + new File(Environment.getExternalStorageDirectory(), "person_logo.jpg").getAbsolutePath());

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Uri.fromFile gives the camera a file Uri, and the full-size photo is written
                    // to person_logo.jpg on external storage.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "person_logo.jpg")));
                    LogUtil.Log("拍照3-1");
                    startActivityForResult(intent, REQCODE_CAMERA);//跳转至拍照界面
                    LogUtil.Log("拍照4");
                } else {
                    LogUtil.Log("拍照xxxxxxxx3");
                }
                break;
            case PERMISSIONS_FILE_WRITE:
                LogUtil.Log("拍照xxxxxxxxa");
                // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE in the order
                // of the request.
                if (grantResults.length > 0 && permissions != null && grantResults != null && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQCODE_LOC);
                }
                break;
        }
    }

    /**
     * 初始化handler
     */
    private void initHandler() {
        // Each reply first checks that the handler still exists and the fragment is not exiting.
        // HandlerHelper.getFlag(msg) == 1 marks success in most cases, and msg.obj holds the
        // parsed object for typed requests.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler != null && !isExitActivity) {
                    switch (msg.what) {
                        // Picks the master vehicle, updates the top card, publishes its VIN and
                        // type through Public_Data, then chains into the card-remaining request in
                        // every case.
                        case Http_Get_Vehicle_List://
                            if (HandlerHelper.getFlag(msg) == 1) {
                                ArrayList<Vehicle> mList = (ArrayList<Vehicle>) msg.obj;
                                if (mList.size() > 0) {
                                    String car_vehicle_type = "";
                                    boolean isFindCar = false;
                                    for (int i = 0; i < mList.size(); i++) {
                                        Vehicle cd = mList.get(i);
                                        // Each vehicle with isMaster 1 overwrites the previous
                                        // one, so when several are marked the last one wins; flags
                                        // [1, 0, 1] select the third vehicle.
                                        if (StringHelper.getIntegerNull(cd.getIsMaster()) == 1) {
                                            isFindCar = true;
                                            car_vin = cd.getVin();
                                            car_vehicle_type = cd.getVehicleType();
                                            masterCar = cd;
                                            my_center_top_car_icon.setImageResource(R.mipmap.my_center_car_light);
                                            my_center_top_no_car_title.setVisibility(View.GONE);
                                            my_center_top_car_plate_title.setText(StringHelper.getStringNull(cd.getPlate()));
                                            my_center_top_car_plate_title.setVisibility(View.VISIBLE);
                                            my_center_top_car_model_title.setText(StringHelper.getStringNull(cd.getVehicleType()));
                                            my_center_top_car_model_title.setVisibility(View.VISIBLE);
                                            my_center_top_car_more_title.setText("其他车辆");
                                        }
                                    }
                                    // A non-empty list with no master is shown like having no
                                    // vehicle, with the prompt to bind one.
                                    if (!isFindCar) {
                                        car_vin = "";
                                        masterCar = null;
                                        my_center_top_car_icon.setImageResource(R.mipmap.my_center_car_dark);
                                        my_center_top_no_car_title.setVisibility(View.VISIBLE);
                                        my_center_top_car_plate_title.setText("");
                                        my_center_top_car_plate_title.setVisibility(View.GONE);
                                        my_center_top_car_model_title.setText("");
                                        my_center_top_car_model_title.setVisibility(View.GONE);
                                        my_center_top_car_more_title.setText("前往绑车");
                                    }
                                    //保存车辆型号
                                    Public_Data.master_car_vin = car_vin;
                                    // car_vehicle_type stays empty when no master was found, so
                                    // Public_Data receives empty strings in that case.
                                    Public_Data.master_car_vehicle_type = car_vehicle_type;

                                } else {
                                    // An empty list resets the same fields and views as the
                                    // no-master case.
                                    car_vin = "";
                                    masterCar = null;
                                    my_center_top_car_icon.setImageResource(R.mipmap.my_center_car_dark);
                                    my_center_top_no_car_title.setVisibility(View.VISIBLE);
                                    my_center_top_car_plate_title.setText("");
                                    my_center_top_car_plate_title.setVisibility(View.GONE);
                                    my_center_top_car_model_title.setText("");
                                    my_center_top_car_model_title.setVisibility(View.GONE);
                                    my_center_top_car_more_title.setText("前往绑车");

                                    //保存车辆型号
                                    Public_Data.master_car_vin = "";
                                    Public_Data.master_car_vehicle_type = "";
                                }
                            } else {
                                // A failed request resets the same state as an empty list.
                                car_vin = "";
                                masterCar = null;
                                my_center_top_car_icon.setImageResource(R.mipmap.my_center_car_dark);
                                my_center_top_no_car_title.setVisibility(View.VISIBLE);
                                my_center_top_car_plate_title.setText("");
                                my_center_top_car_plate_title.setVisibility(View.GONE);
                                my_center_top_car_model_title.setText("");
                                my_center_top_car_model_title.setVisibility(View.GONE);
                                my_center_top_car_more_title.setText("前往绑车");

                                //保存车辆型号
                                Public_Data.master_car_vin = "";
                                Public_Data.master_car_vehicle_type = "";
                            }
                            // Runs after every branch above, so car_vin is already settled when
                            // the card request reads it.
                            Http_User_Vehicle_Card_List();
                            break;
                        // Closes any progress dialog and toggles menu rows from the UserStation
                        // flags; a null object hides all three rows, while a failed request hides
                        // only lin6.
                        case Http_Post_Get_UserInfo://个人信息
                            LogUtil.Log("登录-测试b-");
                            SubmitDialog.closeSubmitDialog();
                            if (HandlerHelper.getFlag(msg) == 1) {
                                UserStation userStation = (UserStation) msg.obj;
                                if (userStation != null) {
                                    if (userStation.isShowBi()) {
                                        lin_show_bi.setVisibility(View.VISIBLE);
                                    } else {
                                        lin_show_bi.setVisibility(View.GONE);
                                    }

                                    if (userStation.isCpCompany()) {
                                        lin_cp_buy.setVisibility(View.VISIBLE);
                                    } else {
                                        lin_cp_buy.setVisibility(View.GONE);
                                    }
                                    // When stations exist, lin6 is shown, and the list and its
                                    // first station are published through Public_Data as the
                                    // current operating selection.
                                    if (userStation.getStations() != null && userStation.getStations().size() > 0) {
                                        ArrayList<Station> stationList = userStation.getStations();
                                        if (stationList != null && stationList.size() > 0) {
                                            lin6.setVisibility(View.VISIBLE);
                                            Public_Data.list_station_operate = stationList;
                                            Station station = stationList.get(0);
                                            Public_Data.station_operate = station;
                                        } else {
                                            lin6.setVisibility(View.GONE);
                                        }
                                    } else {
                                        lin6.setVisibility(View.GONE);
                                    }

                                } else {
                                    lin6.setVisibility(View.GONE);
                                    lin_show_bi.setVisibility(View.GONE);
                                    lin_cp_buy.setVisibility(View.GONE);
                                }


                            } else {
                                lin6.setVisibility(View.GONE);
                            }
                            break;

                        //用户信息
                        case 1001: {
                            // Copies the profile into a new User in Public_Data, stores the avatar
                            // URL in preferences, shows the masked name and the days since account
                            // creation, then reloads the avatar.
                            if (HandlerHelper.getFlag(msg) == 1) {
                                OdrCustomer customer = (OdrCustomer) msg.obj;
                                User user = new User();
                                user.setNickName(customer.getNickName());
                                user.setUrl(customer.getUrl());
                                user.setGender(customer.getGender());
                                user.setBirthday(customer.getBirthday());
                                user.setCity(customer.getCity());
                                user.setPhone(customer.getPhone());
                                Public_Data.user = user;
                                SharedPreferenceHelper.putString(getActivity(), "account", "avatar", user.getUrl());
                                // StringHelper.getStringPassword builds the shown name from the
                                // nickname and the stored account.
                                String showName = StringHelper.getStringPassword(user.getNickName(), SharedPreferenceHelper.getAccount(getActivity()));
                                phone.setText(showName);
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                // Formats the creation time, keeps only the date part and appends
                                // 00:00:00; a time of 14:35:10 therefore becomes midnight of the
                                // same day before the days are counted.
                                String createDay = format.format(customer.getCreateTime()).split(" ")[0] + " 00:00:00";
                                try {
                                    Date createDate = format.parse(createDay);
                                    LogUtil.Log("---createDate--", createDate.toString());
                                    // The parsed midnight date goes to TimeHelper.getDays, and tip
                                    // shows the result; a parse failure leaves tip unchanged.
                                    tip.setText("" + TimeHelper.getDays(createDate));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Runs after the new avatar URL is stored, so initLogo reads that
                                // value.
                                initLogo();
                            }
                            break;
                        }

                        //dialog点击确定，退出登录
                        case DIALOG_CLICK_OK:
                            // Shows the progress dialog and logs out; the HTTP_POST_LOGIN_OUT case
                            // closes the dialog.
                            SubmitDialog.showSubmitDialog(getActivity());
                            Http_Post_Login_Out();
                            break;
                        case CLICK_UPDIALOG:
                            // Flag 2 from the upload dialog selects the camera; any other flag
                            // selects the gallery.
                            if (HandlerHelper.getFlag(msg) == 2) {
                                //拍照
                                LogUtil.Log("拍照申请权限-开始");
                                LogUtil.Log("拍照申请权限-开始x");
                                LogUtil.Log("拍照1x");
                                LogUtil.Log("拍照3cccccc");
                                // The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE,
                                // because the photo is written to external storage.
                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    LogUtil.Log("拍照已有权限-1");
                                    File file2 = new File(Environment.getExternalStorageDirectory(), "person_logo.jpg");
                                    LogUtil.Log("拍照已有权限-2");
                                    if (file2.exists() && file2.length() > 0) {
                                        LogUtil.Log("拍照已有权限-3");
                                        file2.delete();
                                    }
                                    LogUtil.Log("拍照已有权限-4");
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "person_logo.jpg")));
                                    LogUtil.Log("拍照3-1");
                                    startActivityForResult(intent, REQCODE_CAMERA);//跳转至拍照界面
                                    LogUtil.Log("拍照4");
                                } else {
                                    LogUtil.Log("拍照申请权限-1");
                                    // Requests only the permissions still missing, so the prompt
                                    // may ask for one or two; onRequestPermissionsResult handles
                                    // either length.
                                    List<String> p = new ArrayList<>();
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                        LogUtil.Log("拍照权限-CAMERA");
                                        p.add(Manifest.permission.CAMERA);
                                    }
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        LogUtil.Log("拍照权限-WRITE_EXTERNAL_STORAGE");
                                        p.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    }

                                    // Copies the list into an array because requestPermissions
                                    // takes a String[].
                                    String[] pes = new String[p.size()];
                                    for (int i = 0; i < p.size(); i++) {
                                        pes[i] = p.get(i);
                                    }

                                    requestPermissions(pes, PERMISSIONS_CARMS);

                                }


                            } else {
                                //从相册获取
                                if ((ContextCompat.checkSelfPermission(getActivity(),
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                                        && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS) == PackageManager.PERMISSION_GRANTED)) {
                                    // With both storage permissions granted, the gallery opens
                                    // directly; otherwise both are requested under
                                    // PERMISSIONS_FILE_WRITE, and the pick starts from the result
                                    // callback.
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("image/*");
                                    startActivityForResult(intent, REQCODE_LOC);
                                } else {
                                    requestPermissions(new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
                                    }, PERMISSIONS_FILE_WRITE);
                                }
                            }
                            break;
                        //圖片上传
                        case HTTP_POST_UP_PHOTO:
                            SubmitDialog.closeSubmitDialog();
                            // On success, the uploaded picture's URL, read from the data key of
                            // the message Bundle, replaces the stored avatar and is displayed; on
                            // failure only the dialog closes.
                            if (HandlerHelper.getFlag(msg) == 1) {
                                Bundle b = msg.getData();
                                String ulr = b.getString("data");

                                SharedPreferenceHelper.putString(getActivity(), "account", "avatar", ulr);
                                initLogo();
                            }
                            break;
                        //退出登录
                        case HTTP_POST_LOGIN_OUT:
                            SubmitDialog.closeSubmitDialog();
                            // Success and failure both open the login screen, so a logout attempt
                            // always leaves this screen.
                            if (HandlerHelper.getFlag(msg) == 1) {
                                IntentHelper.startActivity(getActivity(), Activity_Login.class);
                            } else {
                                IntentHelper.startActivity(getActivity(), Activity_Login.class);
                            }
                            break;
                        //我的权益
                        case Http_Get_Card_Vehicle_List:
                            // If the first listed vehicle is not the master and a master exists,
                            // ActivityMyBenefits opens on tab 2 with the master's VIN, plate and
                            // type. Otherwise the more-benefit summary for the first vehicle picks
                            // the tab. An empty list or a failure shows a no-more-benefits toast.
                            if (HandlerHelper.getFlag(msg) == 1) {
                                ArrayList<Vehicle> mList = (ArrayList<Vehicle>) msg.obj;
                                if (mList.size() > 0) {
                                    if (!mList.get(0).getVin().equals(car_vin) && masterCar != null) {
                                        Intent intent = new Intent(getActivity(), ActivityMyBenefits.class);
                                        intent.putExtra("showTab", 2);
                                        intent.putExtra("select_car_vin", masterCar.getVin());
                                        intent.putExtra("select_car_license", masterCar.getPlate());
                                        intent.putExtra("select_car_brand", masterCar.getVehicleType());
                                        startActivity(intent);
                                    } else {
                                        //加载新列表第一个，车辆权益
                                        Http_User_Card_More_Benefit(mList.get(0).getVin());
                                    }
                                } else {
                                    ToastHelper.showCenterToast(getActivity(), "暂无更多权益");
                                }
                            } else {
                                ToastHelper.showCenterToast(getActivity(), "暂无更多权益");
                            }
                            break;
                        // Handled exactly like the Http_Get_Card_Vehicle_List case, for the list
                        // from the card vehicle endpoint.
                        case Http_Get_Have_Card_Vehicle_List:
                            if (HandlerHelper.getFlag(msg) == 1) {
                                ArrayList<Vehicle> mList = (ArrayList<Vehicle>) msg.obj;
                                if (mList.size() > 0) {
                                    if (!mList.get(0).getVin().equals(car_vin) && masterCar != null) {
                                        Intent intent = new Intent(getActivity(), ActivityMyBenefits.class);
                                        intent.putExtra("showTab", 2);
                                        intent.putExtra("select_car_vin", masterCar.getVin());
                                        intent.putExtra("select_car_license", masterCar.getPlate());
                                        intent.putExtra("select_car_brand", masterCar.getVehicleType());
                                        startActivity(intent);
                                    } else {
                                        //加载新列表第一个，车辆权益
                                        Http_User_Card_More_Benefit(mList.get(0).getVin());
                                    }
                                } else {
                                    ToastHelper.showCenterToast(getActivity(), "暂无更多权益");
                                }
                            } else {
                                ToastHelper.showCenterToast(getActivity(), "暂无更多权益");
                            }
                            break;
                        case HTTP_GET_ACTIVITY_BANNER:
                            if (HandlerHelper.getFlag(msg) == 1) {
                                // The reply list replaces bannerList before setBannerScroll reads
                                // it.
                                bannerList = (ArrayList<ICCenterActivityBanner>) msg.obj;
                                if (bannerList.size() > 0) {
                                    ICCenterActivityBanner notice = bannerList.get(0);
                                    setBannerScroll();
                                } else {
                                    youthBannerCardView.setVisibility(View.GONE);
                                }
                            } else {
                                youthBannerCardView.setVisibility(View.GONE);
                            }
                            break;
                        case HTTP_GET_SHOW_ENTRANCE:
                            // Closes the progress dialog, then shows at most one invite entry,
                            // based on the returned flag.
                            SubmitDialog.closeSubmitDialog();
                            if (HandlerHelper.getFlag(msg) == 1) {
                                String flag = HandlerHelper.getData(msg);
                                // Compares the returned text: 1 or 2 picks an entry, and anything
                                // else hides both.
                                if (flag.equals("1")) {
                                    lin_show_yqyl.setVisibility(View.VISIBLE);
                                    lin_show_ldx.setVisibility(View.GONE);
                                } else if (flag.equals("2")) {
                                    lin_show_yqyl.setVisibility(View.GONE);
                                    lin_show_ldx.setVisibility(View.VISIBLE);

                                } else {
                                    lin_show_yqyl.setVisibility(View.GONE);
                                    lin_show_ldx.setVisibility(View.GONE);
                                }
                            } else {
                                lin_show_yqyl.setVisibility(View.GONE);
                                lin_show_ldx.setVisibility(View.GONE);
                            }


                            break;
                        case HTTP_POST_ZD:
                            // The encrypted text from the reply becomes the whole query string of
                            // the ZD page URL.
                            String paramBack = HandlerHelper.getData(msg);
                            LogUtil.Log("HTTP_POST_ZD:" + paramBack);

                            String loadZD = "https://api.provider.example/open/zd/appHomePage?";
                            // Uses the first host when Public_Api.appWebSite contains the checked
                            // prefix, and the second host otherwise.
                            if (!Public_Api.appWebSite.contains("https://soms")) {
                                loadZD = "https://qa-api.provider.example/open/zd/appHomePage?";
                            }
                            loadZD = loadZD + paramBack;
                            // Opens the composed URL in Activity_Agreement in dczl mode.
                            Intent intent = new Intent(getActivity(), Activity_Agreement.class);
                            intent.putExtra("way", "dczl");
                            intent.putExtra("loadURLString", loadZD);
                            startActivity(intent);
                            break;
                        case Http_Get_CP_URL:
                            if (HandlerHelper.getFlag(msg) == 1) {
                                // The link arrives in the message Bundle under data and is passed
                                // on as loadCpUrl.
                                String cpURL = msg.getData().getString("data");
                                Intent intent9 = new Intent(getActivity(), Activity_Agreement.class);
                                intent9.putExtra("way", "cp_buy");
                                intent9.putExtra("loadCpUrl", cpURL);
                                startActivity(intent9);
                            }
                            break;
                        // Rebuilds benefitsCardList from the card-remaining reply. It keeps only
                        // cards of type 1 to 8, orders them, decides whether any card counts as
                        // active, and passes that to showBebefitsCard.
                        case Http_User_Vehicle_Card_List: {
                            // Cleared first, so a failed reply leaves an empty list rather than
                            // stale cards.
                            benefitsCardList.clear();

                            ArrayList<BenefitsCard> vehicleCardList = new ArrayList<>();
                            if (HandlerHelper.getFlag(msg) == 1) {
                                Benefits benefits1 = (Benefits) msg.obj;
                                if (benefits1 != null && benefits1.getContentList() != null && benefits1.getContentList().size() > 0) {
                                    for (int i = 0; i < benefits1.getContentList().size(); i++) {
                                        BenefitsCard benefitsCard = benefits1.getContentList().get(i);
                                        // Cards of any type outside 1 to 8 are dropped here.
                                        if (StringHelper.getIntegerNull(benefitsCard.getType()) == 1 || StringHelper.getIntegerNull(benefitsCard.getType()) == 2 || StringHelper.getIntegerNull(benefitsCard.getType()) == 3 || StringHelper.getIntegerNull(benefitsCard.getType()) == 4 || StringHelper.getIntegerNull(benefitsCard.getType()) == 5 || StringHelper.getIntegerNull(benefitsCard.getType()) == 6 || StringHelper.getIntegerNull(benefitsCard.getType()) == 7 || StringHelper.getIntegerNull(benefitsCard.getType()) == 8) {
                                            //添加到卡列表
                                            vehicleCardList.add(benefitsCard);
                                        }
                                    }
                                }
                            }

                            //按类型排序客户的卡
                            if (vehicleCardList.size() > 0) {
                                // The first pass collects types 5, 7 and 8 in that order, keeping
                                // reply order within each type.
                                ArrayList<Integer> benefitsTypeList = new ArrayList<>();
                                benefitsTypeList.add(5);
                                benefitsTypeList.add(7);
                                benefitsTypeList.add(8);
                                for (int j = 0; j < benefitsTypeList.size(); j++) {
                                    Integer type = benefitsTypeList.get(j);
                                    for (int k = 0; k < vehicleCardList.size(); k++) {
                                        BenefitsCard benefitsCard = vehicleCardList.get(k);
                                        if (type == benefitsCard.getType()) {
                                            benefitsCardList.add(benefitsCard);
                                        }
                                    }
                                }
                                // If any 5, 7 or 8 card exists, types 4, 1, 2, 3 and 6 follow in
                                // that fixed order, unsorted; cards of types [2, 7, 4] become [7,
                                // 4, 2].
                                if (benefitsCardList.size() > 0) {
                                    benefitsTypeList.clear();
                                    benefitsTypeList.add(4);
                                    benefitsTypeList.add(1);
                                    benefitsTypeList.add(2);
                                    benefitsTypeList.add(3);
                                    benefitsTypeList.add(6);
                                    for (int j = 0; j < benefitsTypeList.size(); j++) {
                                        Integer type = benefitsTypeList.get(j);
                                        for (int k = 0; k < vehicleCardList.size(); k++) {
                                            BenefitsCard benefitsCard = vehicleCardList.get(k);
                                            if (type == benefitsCard.getType()) {
                                                benefitsCardList.add(benefitsCard);
                                            }
                                        }
                                    }
                                } else {
                                    //分类排序
                                    ArrayList<Integer> benefitsTypeList2 = new ArrayList<>();
                                    // With no 5, 7 or 8 card, types 1, 2, 3, 4 and 6 are grouped
                                    // in that order, then sorted again by remaining amount.
                                    benefitsTypeList2.add(1);
                                    benefitsTypeList2.add(2);
                                    benefitsTypeList2.add(3);
                                    benefitsTypeList2.add(4);
                                    benefitsTypeList2.add(6);
                                    ArrayList<BenefitsCard> vehicleCardList2 = new ArrayList<>();
                                    for (int j = 0; j < benefitsTypeList2.size(); j++) {
                                        Integer type = benefitsTypeList2.get(j);
                                        for (int k = 0; k < vehicleCardList.size(); k++) {
                                            BenefitsCard benefitsCard = vehicleCardList.get(k);
                                            if (type == benefitsCard.getType()) {
                                                vehicleCardList2.add(benefitsCard);
                                            }
                                        }
                                    }

                                    //金额，或者用量
                                    for (int b = 0; b < vehicleCardList2.size(); b++) {
                                        // Exchange sort on getRemaining that swaps whenever the
                                        // earlier card holds less, so the list ends in descending
                                        // order. Remainings 3, 10, 5 end as 10, 5, 3, which
                                        // overrides the type grouping.
                                        for (int a = b + 1; a < vehicleCardList2.size(); a++) {
                                            BenefitsCard card1 = vehicleCardList2.get(b);
                                            BenefitsCard card2 = vehicleCardList2.get(a);
                                            if (card1.getRemaining().compareTo(card2.getRemaining()) < 0) {
                                                vehicleCardList2.set(a, card1);
                                                vehicleCardList2.set(b, card2);
                                            }
                                        }
                                    }

                                    for (int a = 0; a < vehicleCardList2.size(); a++) {
                                        BenefitsCard card1 = vehicleCardList2.get(a);
                                        benefitsCardList.add(card1);
                                    }
                                }

                            }

                            // A card counts as active when its type is 5 or 7, or when its
                            // remaining amount is above zero; the first such card ends the scan,
                            // so type 8 and the other types count only with a positive remaining.
                            Boolean isFindMasterCar = false;
                            for (int i = 0; i < vehicleCardList.size(); i++) {
                                BenefitsCard benefitsCard = vehicleCardList.get(i);
                                if (benefitsCard.getType() == 5 || benefitsCard.getType() == 7) {
                                    isFindMasterCar = true;
                                    break;
                                } else if (benefitsCard.getRemaining().signum() > 0) {
                                    isFindMasterCar = true;
                                    break;
                                }
                            }

                            // showBebefitsCard shows the flipper only when the list is non-empty
                            // and an active card was found; otherwise it requests the more-benefit
                            // summary.
                            showBebefitsCard(isFindMasterCar);
                            break;
                        }
                        // Chooses the ActivityMyBenefits tab for the benefits entry: 1 when a card
                        // pack can be bought, else 0 when a power pack can be bought, else 2.
                        case Http_User_Card_More_Benefit://
                            if (HandlerHelper.getFlag(msg) == 1) {
                                ICCardMoreBenefit result = (ICCardMoreBenefit) msg.obj;
                                if (result.isHasPurchasableCardPack()) {
                                    pushMyBenefits(1);
                                } else if (result.isHasPurchasablePowerPack()) {
                                    pushMyBenefits(0);
                                } else {
                                    pushMyBenefits(2);
                                }
                            }
                            break;
                        // Fills the card area when the flipper is not shown: buyable packs show
                        // the promotion titles, and otherwise the dark icon and the no-benefit
                        // title appear.
                        case Http_User_Card_More_Benefit_For_View:
                            if (HandlerHelper.getFlag(msg) == 1) {
                                ICCardMoreBenefit result = (ICCardMoreBenefit) msg.obj;
                                if (result.isHasPurchasableCardPack() || result.isHasPurchasablePowerPack()) {
                                    card_views_flipper.setVisibility(View.GONE);
                                    my_center_item_card_no_title.setVisibility(View.VISIBLE);
                                    my_center_item_card_detail_title.setVisibility(View.VISIBLE);
                                    my_center_item_card_no_title.setText("换电福利待领取");
                                    my_center_item_card_detail_title.setText("电卡限时特惠中");
                                } else {
                                    my_center_item_card_icon.setImageResource(R.mipmap.my_center_card_dark);
                                    card_views_flipper.setVisibility(View.GONE);
                                    my_center_item_card_no_title.setVisibility(View.VISIBLE);
                                    my_center_item_card_detail_title.setVisibility(View.VISIBLE);
                                    my_center_item_card_no_title.setText("暂无换电权益");
                                    my_center_item_card_detail_title.setText(" ");
                                    // If cards exist but none counted as active, they are still
                                    // shown; calling with true takes the display branch, so the
                                    // summary is not requested again.
                                    if (benefitsCardList.size() > 0) {
                                        showBebefitsCard(true);
                                    }
                                }

                            }
                            break;
                    }
                }
            }
        };
    }

    /**
     * Shows the card flipper when cards exist and one of them is active; otherwise it requests the
     * more-benefit summary for car_vin, and that reply fills the card area.
     */
    private void showBebefitsCard(boolean isFindMasterCar) {

        //显示
        if (benefitsCardList.size() != 0 && isFindMasterCar) {
            my_center_item_card_no_title.setVisibility(View.GONE);
            my_center_item_card_detail_title.setVisibility(View.GONE);
            my_center_item_card_icon.setImageResource(R.mipmap.my_center_card_light);
            myCardCount = -1;
            card_views_flipper.setVisibility(View.VISIBLE);
            // A new adapter over benefitsCardList replaces the one-card placeholder set in
            // onCreateView.
            IC_Adapter_My_Card_Package_Item viewsFlipper_MLBAdapter = new IC_Adapter_My_Card_Package_Item(benefitsCardList, getActivity());
            card_views_flipper.setAdapter(viewsFlipper_MLBAdapter);
            // Auto-flipping runs only with two or more cards, so a single card stays still.
            if (benefitsCardList.size() > 1) {
                card_views_flipper.startFlipping();
            } else {
                card_views_flipper.stopFlipping();
            }
        } else {
            Http_User_Card_More_Benefit_For_View(car_vin);
        }


    }

    /**
     * Uploads file_logo as a multipart file part; the HTTP_POST_UP_PHOTO case handles the URL in
     * the reply.
     */
    private void Http_Post_Up_Photo() throws Exception {
        RequestParams params = new RequestParams();
        //传参
        params.put("file", file_logo);

        HttpHelper httpHelper = new HttpHelper();
        String url = "api/mobile/user/uploadPicture";
        httpHelper.initData(5, getActivity(), url, null, params, handler, HTTP_POST_UP_PHOTO, 1, null);
    }

    //获取车辆列表
    private void Http_Get_Vehicle_List() {
        LogUtil.Log("新增-刷新-加载数据");

        // Requests page 0 with size 10 for the stored customer id, so only the vehicles in that
        // page are considered when the master is chosen.
        String url = "api/app/customerVehicle/list?page=0&size=10&customerId=" + SharedPreferenceHelper.getCustomerId(getActivity());

        HttpHelper httpHelper = new HttpHelper();
        httpHelper.initData(3, getActivity(), url, null, null, handler, Http_Get_Vehicle_List, 5, new TypeReference<ArrayList<Vehicle>>() {
        });
    }

    //获取车辆列表
    private void Http_Get_Card_Vehicle_List() {
        // Same request as Http_Get_Vehicle_List, but tagged Http_Get_Card_Vehicle_List, so the
        // reply goes to the benefits navigation instead of the top card.
        LogUtil.Log("新增-刷新-加载数据");

        String url = "api/app/customerVehicle/list?page=0&size=10&customerId=" + SharedPreferenceHelper.getCustomerId(getActivity());
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.initData(3, getActivity(), url, null, null, handler, Http_Get_Card_Vehicle_List, 5, new TypeReference<ArrayList<Vehicle>>() {
        });
    }

    //获取更多权益
    private void Http_User_Card_More_Benefit(String vin) {
        // Both more-benefit calls hit the same endpoint for one VIN; only the message code
        // differs, sending the reply either to tab navigation or to the card area.
        String url = "api/app/card/moreBenefit?vin=" + vin;
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.initData(3, getActivity(), url, null, null, handler, Http_User_Card_More_Benefit, 2, new TypeReference<ICCardMoreBenefit>() {
        });
    }

    //获取更多权益，用于显示
    private void Http_User_Card_More_Benefit_For_View(String vin) {
        String url = "api/app/card/moreBenefit?vin=" + vin;
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.initData(3, getActivity(), url, null, null, handler, Http_User_Card_More_Benefit_For_View, 2, new TypeReference<ICCardMoreBenefit>() {
        });
    }

    //获取车辆权益卡
    private void Http_User_Vehicle_Card_List() {
        // A VIN of length 2 or less, including the empty string used for no master, skips the
        // request; the card area then shows the dark icon and the no-card title.
        if (car_vin.length() > 2) {
            String url = "api/app/card/cardRemaining?vin=" + car_vin;
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.initData(3, getActivity(), url, null, null, handler, Http_User_Vehicle_Card_List, 2, new TypeReference<Benefits>() {
            });
        } else {
            card_views_flipper.setVisibility(View.GONE);
            if (car_vin.length() > 2) {
                my_center_item_card_detail_title.setVisibility(View.VISIBLE);
                my_center_item_card_no_title.setVisibility(View.GONE);
            } else {
                my_center_item_card_detail_title.setVisibility(View.GONE);
                my_center_item_card_no_title.setVisibility(View.VISIBLE);
            }
            my_center_item_card_icon.setImageResource(R.mipmap.my_center_card_dark);
        }
    }

    /**
     * showTab selects the tab ActivityMyBenefits opens on; the values come from the more-benefit
     * reply.
     */
    private void pushMyBenefits(int type) {
        Intent intent = new Intent(getActivity(), ActivityMyBenefits.class);
        intent.putExtra("showTab", type);
        startActivity(intent);
    }

    //获取购买链接
    private void Http_Get_CP_URL() {

        String customerId = SharedPreferenceHelper.getCustomerId(getActivity());
        // The link request carries no customer parameter; the URL comes back in the reply data.
        String url = "api/app/login/getUrl?type=2";
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.initData(3, getActivity(), url, null, null, handler, Http_Get_CP_URL, 0, new TypeReference<ArrayList<Vehicle>>() {
        });
    }

    //获取车辆列表
    private void Http_Get_Have_Card_Vehicle_List() {
        // Asks the card endpoint for vehicles; the reply goes to the
        // Http_Get_Have_Card_Vehicle_List case.
        HttpHelper httpHelper = new HttpHelper();
        String url = "api/app/card/vehicleList";
        httpHelper.initData(3, getActivity(), url, null, null, handler, Http_Get_Have_Card_Vehicle_List, 2, new TypeReference<ArrayList<Vehicle>>() {
        });
    }

    /**
     * Loads Station rows through SQL_Dao.findAll and logs their names. When any exist, it shows
     * the station-operation row and publishes the list and its first entry through Public_Data.
     */
    private void Select() {


        SQL_OpenHelper sql_openHelper = new SQL_OpenHelper(getActivity(), null, null, 0);
        SQLiteDatabase db = sql_openHelper.getWritableDatabase();
        ArrayList<Station> list_info = new ArrayList<>();


        SQL_Dao dao = new SQL_Dao();
        LogUtil.Log("数量查询开始");
        list_info = dao.findAll(db, Station.class, " ");
        for (int i = 0; i < list_info.size(); i++) {
            Station form = list_info.get(i);
            LogUtil.Log("查询-名称-" + form.getStationName() + "----------------------------");
        }
        // An empty result leaves lin6 and Public_Data as they were.
        if (list_info != null && list_info.size() > 0) {
            lin6.setVisibility(View.VISIBLE);
            Public_Data.list_station_operate = list_info;

            Station station = list_info.get(0);
            Public_Data.station_operate = station;
        }


    }

    /**
     * Downloads the avatar bytes and decodes them into the round logo; the URL is the stored
     * server address without its final character, followed by the avatar path.
     */
    private void getImage(String url) {
        AsyncHttpClient client = new AsyncHttpClient();
        //监听Https请求
        try {
            // Any failure while building the custom socket factory is printed, and the request
            // goes ahead with the client's existing socket setup.
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            SSLSocketFactory factory = new Https_SSLSocketFactoryEx(trustStore);
            factory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            client.setSSLSocketFactory(factory);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.Log("图片路径" + Public_SP.getIp(getActivity()).substring(0, Public_SP.getIp(getActivity()).length() - 1) + url);
        client.get(Public_SP.getIp(getActivity()).substring(0, Public_SP.getIp(getActivity()).length() - 1) + url, new AsyncHttpResponseHandler() {
            //重写方法  请求成功
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                //statusCode 当前网络请求状态码 200 请求正常  404 请求的资源不存在
                // binaryData  请求成功后  返回的图片的二进制的字节数组
                LogUtil.Log("图片大小" + binaryData.length);
                // A body under 100 bytes is treated as not being an image and leaves the current
                // logo unchanged.
                if (binaryData.length < 100) {
                    LogUtil.Log("图片异常");
                    return;
                }
                //使用BitmapFactory decodeByteArray方法,将二进制的字节数组  转化为Bitmap的对象
                BitmapFactory bitmapFactory = new BitmapFactory();
                Bitmap bitmap = bitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
                logo.setVisibility(View.VISIBLE);
                logo.setImageBitmap(bitmap);
            }

            @Override
            public void onFailure(int statusCode, Header[] error, byte[] binaryData, Throwable arg3) {
                LogUtil.Log("图片失败");
                // A failed download shows the bundled user_logo image, not my_tx.
                logo.setVisibility(View.VISIBLE);
                logo.setImageResource(R.mipmap.user_logo);
            }
        });
    }

    /**
     * 开线程压缩图片
     *
     * @param pic_status 图片位置
     */
    private void compress(final int pic_status) {
        // Compresses the chosen photo on a new thread and sends Compress_Loc_Front to
        // handler_compress, which starts the upload. Branch 1 reads the camera file, branch 4
        // reads the gallery file, and any other value does nothing.
        LogUtil.Log("开始压缩-压缩开始了------：");

        // Returns at once when handler_compress is null or the fragment is exiting, so no thread
        // starts.
        if (handler_compress == null || isExitActivity) {
            return;
        }
        switch (pic_status) {
            case 1:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (handler_compress != null && !isExitActivity) {
                            // Work happens only while the fragment is live and file_logo is
                            // non-null; file_logo is then replaced by the compressed copy of
                            // file1.
                            if (file_logo != null) {
                                LogUtil.Log("开始压缩-流程-文件大小1-开始-" + file1.length() / 1024 + "kb");
                                file_logo = ImageHelper.compress_File_From_File(file1.getAbsolutePath());
                                handler_compress.sendEmptyMessage(Compress_Loc_Front);
                                LogUtil.Log("开始压缩-流程-文件大小1-结束-" + file_logo.length() / 1024 + "kb");
                            }
                        }

                    }
                }).start();
                break;
            case 4:
                //本地图片4
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (handler_compress != null && !isExitActivity) {
                            // Same rule as branch 1, compressing file4, the gallery pick, into
                            // file_logo.
                            if (file_logo != null) {
                                LogUtil.Log("开始压缩-流程-文件大小4-开始-" + file4.length() / 1024 + "kb");
                                file_logo = ImageHelper.compress_File_From_File(file4.getAbsolutePath());
                                handler_compress.sendEmptyMessage(Compress_Loc_Front);
                                LogUtil.Log("开始压缩-流程-文件大小4-结束-" + file_logo.length() / 1024 + "kb");
                            }
                        }
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    /**
     * Removes the stored rows through SQL_Dao.deleteAll on a writable database.
     */
    public void DeleteAll() {
        SQL_OpenHelper sql_openHelper = new SQL_OpenHelper(getActivity(), null, null, 0);
        SQLiteDatabase db = sql_openHelper.getWritableDatabase();
        SQL_Dao sql_dao = new SQL_Dao();
        sql_dao.deleteAll(db);
    }

    /**
     * Inserts each given Station one at a time through SQL_Dao; existing rows are not cleared
     * here, since DeleteAll does that separately.
     */
    public void Insert(ArrayList<Station> list_info_form) {
        //数据库操作
        SQL_OpenHelper sql_openHelper = new SQL_OpenHelper(getActivity(), null, null, 0);
        SQLiteDatabase db = sql_openHelper.getWritableDatabase();
        SQL_Dao sql_dao = new SQL_Dao();
        LogUtil.Log("数量查询开始");
        for (int i = 0; i < list_info_form.size(); i++) {
            Station form = list_info_form.get(i);
            sql_dao.insert(db, form);
        }
    }
}
