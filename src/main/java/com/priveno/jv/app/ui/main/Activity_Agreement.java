/*
 * Shows one web page in an in-app WebView, picked by the "way" intent extra: a fixed page under
 * Public_Api.appWebSite, a shop page whose host depends on whether appWebSite is the production
 * site, or a URL passed in the intent. The WebViewClient from initWebView routes links by URL: app
 * schemes and tel: links go to other apps, payment URLs open in the second WebView that
 * initPayWebView configures, and the rest load in place. Page start, progress and finish callbacks
 * post codes to the Handler from initHandler, which drives the progress bar from the shared
 * progress field. On the "dczl" page, setWebClient serves file chooser requests through takePhoto
 * or takeVideo, and onActivityResult hands the result to the stored callback. On "dcss", a
 * one-shot location fix is pushed into the page through setLocationData, and the page calls back
 * through the ICAndroid bridge.
 */
package com.priveno.jv.app.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.data.Public_Api;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.util.LogUtil;
import com.wb.testcloud.WBH5FaceVerifySDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * AnnotationViewUtils.injectObject in onCreate processes this and the ContentWidget fields below,
 * so it must run before any of those fields is used.
 */
@ContentView(R.layout.activity_agreement)
public class Activity_Agreement extends BaseActivity {

    /**
     * Created in initHandler before any page loads; every WebView callback posts to it instead of
     * touching the progress bar directly.
     */
    private Handler handler;
    private static final int MSG_START = 101;
    private static final int MSG_LOADING = 102;
    /**
     * MSG_ERROR and PERMISSIONS_CARMS are both 104, but one is a Handler what code and the other a
     * permission request code, so they are matched in different places.
     */
    private static final int MSG_END = 103;
    private static final int MSG_ERROR = 104;
    /**
     * Written by MyWebChromeClient.onProgressChanged and read when MSG_LOADING is handled, so the
     * bar shows whatever value is current at handling time.
     */
    private int progress = 0;

    private static final int HTTP_GET_PREVIEW_NEWS = 1;
    private static final int CLICK_LOADAGAIN = 2;
    /**
     * Request code for the camera and storage request in takePhoto, matched in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_CARMS = 104;

    @ContentWidget(id = R.id.loadhtml_progressbar)
    ProgressBar loadhtml_progressbar;
    @ContentWidget(id = R.id.title)
    TextView title;
    @ContentWidget(id = R.id.wb_aboutus)
    WebView wb_aboutus;
    /**
     * Second WebView used only by initPayWebView for payment URLs caught in wb_aboutus.
     */
    @ContentWidget(id = R.id.wb_alipay)
    WebView wb_alipay;
    /**
     * Spacer sized to the status bar height; on the "dczl" page it replaces nav_relative.
     */
    @ContentWidget(id = R.id.zl_nav_view)
    View zl_nav_view;
    @ContentWidget(id = R.id.tv)
    TextView tv;
    @ContentWidget(id = R.id.nav_relative)
    RelativeLayout nav_relative;


    /**
     * The click name binds taps on this view to onClick below.
     */
    @ContentWidget(click = "onClick")
    ImageView back;
    @ContentWidget(click = "onClick")
    ImageView share;

    /**
     * Stays null unless way is "dcss", because only that branch calls initLocation; onDestroy
     * checks for this.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();
    public AMapLocationClientOption mLocationOption = null;

    private boolean isLocation = false;

    /**
     * Filled from a successful fix and formatted into the setLocationData script; they keep the
     * last fix between calls.
     */
    private String Loc_CityName = "";
    private String Loc_CityCode = "";
    private String Loc_ADCode = "";
    private String Loc_Latitude = "";
    private String Loc_Longitude = "";//经纬度

    public static final int RequestCode_CallPhone = 0x66;//打电话
    /**
     * Holds the last tel: URL so callPhone can dial it after the asynchronous permission step.
     */
    public String webLoadURLString = "";

    /**
     * Chooser callback read by chooseBelow on API 16 to 20.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Set by onShowFileChooser; it receives exactly one value from chooseAbove or from a denied
     * permission request, then is cleared.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Camera output file from takePhoto; returned as the result when the camera comes back with no
     * data intent.
     */
    private Uri imageUri;//图片存放相关

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnnotationViewUtils.injectObject(this, this);
        // Must precede every initWebView call, since page callbacks post to handler as soon as
        // loading starts.
        initHandler();

        // Each branch sets the title and loads a page, e.g. "user" loads appWebSite +
        // "h5/#/userAgreement"; a value matching no branch loads nothing and leaves the title as
        // the layout set it.
        String way = getIntent().getStringExtra("way");
        if (way.equals("change")) {
            title.setText("换电服务协议");
            initWebView(Public_Api.appWebSite + "h5/#/serviceRules");
        } else if (way.equals("user")) {
            title.setText("用户协议");
            initWebView(Public_Api.appWebSite + "h5/#/userAgreement");
        } else if (way.equals("privacy")) {
            title.setText("隐私协议");
            initWebView(Public_Api.appWebSite + "h5/#/privacyPolicy");
        } else if (way.equals("dczl")) {
            title.setText("电池租赁");
            initWebView(getIntent().getStringExtra("loadURLString"));
            // Exposes this activity's @JavascriptInterface methods, backAppBtnClick and
            // locationBtnClick, to page script as ICAndroid.
            wb_aboutus.addJavascriptInterface(this, "ICAndroid");
            nav_relative.setVisibility(View.GONE);
            zl_nav_view.setVisibility(View.VISIBLE);

            /*获取状态栏高度*/
            int statusBarHeight = 0;
            // Looks up the platform dimen status_bar_height; if it is not found, statusBarHeight
            // stays 0 and the spacer collapses.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            LogUtil.Log("statusBarHeight--" + statusBarHeight);
            // Full screen width by status bar height, e.g. 1080 by 63 pixels on a device whose
            // status bar is 63 pixels tall.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenSizeUtil.getWidth(this), statusBarHeight);//设置宽高
            zl_nav_view.setLayoutParams(layoutParams);

            // Runs after initWebView, so its chrome client replaces MyWebChromeClient on this
            // page; progress updates and onCreateWindow from MyWebChromeClient are then not active
            // here.
            setWebClient();
        } else if (way.equals("banner")) {
            String bannerTitle = getIntent().getStringExtra("bannerTitle");
            String bannerURL = getIntent().getStringExtra("bannerURL");
            title.setText(bannerTitle);
            initWebView(bannerURL);
        } else if (way.equals("buy")) {
            title.setText("捷能智电电卡服务合同");
            initWebView(Public_Api.appWebSite + "h5/#/serviceContract");
        } else if (way.equals("mdjgssq")) {
            title.setText("买断价格试算器");
            String url = "https://shop.example/h5/priceCalculation?pct55=0&entrance=1";
            // Any appWebSite other than the production site string selects the uat shop host.
            if (!Public_Api.appWebSite.equals("https://mobile-site.example/")) {
                url = "https://uat-shop.example/h5/priceCalculation?pct55=0&entrance=1";
            }
            initWebView(url);
        } else if (way.equals("dcss")) {
            title.setText("电池商城");
            String vin = getIntent().getStringExtra("vin");
            // The vin is concatenated as is; a missing extra gives "vin=null" in the URL.
            String url = "https://shop.example/h5/batteryStore?vin=" + vin;
            if (!Public_Api.appWebSite.equals("https://mobile-site.example/")) {
                url = "https://uat-shop.example/h5/batteryStore?vin=" + vin;
            }
            initWebView(url);
            wb_aboutus.addJavascriptInterface(this, "ICAndroid");
            // Starts a one-shot location fix only for this page; locationBtnClick relies on the
            // client created here.
            initLocation();
        } else if (way.equals("cp_buy")) {
            title.setText("CP购买包月卡");
            String loadCpUrl = getIntent().getStringExtra("loadCpUrl");
            initWebView(loadCpUrl);
        } else if (way.equals("xlzy")) {
            title.setText("寻路指引");
            String loadXlzyUrl = getIntent().getStringExtra("loadXlzyUrl");
            loadXlzyUrl = loadXlzyUrl.contains("https://") || loadXlzyUrl.contains("http://") ? loadXlzyUrl : "http://" + loadXlzyUrl;
            initWebView(loadXlzyUrl);
        }
        TypefaceHelper.setTypefaceBolder(this, title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    public void setWebClient() {
        wb_aboutus.setWebChromeClient(new WebChromeClient() {
            // 为图片上传设置 file chooser
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                // Kept so onActivityResult or onRequestPermissionsResult can deliver the answer
                // later.
                mUploadCallbackAboveL = uploadMsg;
                // Asks WBH5FaceVerifySDK whether this chooser request comes from its H5 face
                // verification flow, which needs a recorded video rather than an image.
                boolean isVideo = WBH5FaceVerifySDK.getInstance().isTencentH5FaceVerify(webView, fileChooserParams, null);
                if (isVideo) {
                    // 人脸核验，拉起录像
                    takeVideo();
                } else {
                    // 其他情况，选择图片
                    takePhoto();
                }
                // Returning true tells the WebView the app owns uploadMsg and will answer it.
                return true;
            }
        });
    }

    private void takePhoto() {
        // If either permission is missing, only the missing ones are requested; after a grant,
        // onRequestPermissionsResult calls takePhoto again and reaches the else branch.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)) {
            LogUtil.Log("拍照申请权限-1");
            List<String> permissionList = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                LogUtil.Log("拍照权限-CAMERA");
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                LogUtil.Log("拍照权限-WRITE_EXTERNAL_STORAGE");
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // Copies the list into the array requestPermissions needs.
            String[] permissions = new String[permissionList.size()];
            for (int j = 0; j < permissionList.size(); j++) {
                permissions[j] = permissionList.get(j);
            }
            ActivityCompat.requestPermissions(this,
                    permissions, PERMISSIONS_CARMS);
        } else {
            String imageStorageDir = Environment.getExternalStorageDirectory() + File.separator;
            // Name is "IMG_" plus the current time as yyyyMMdd_hhmmss, where hh is the 12-hour
            // field.
            String fileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            //指定存储路径
            imageUri = Uri.fromFile(new File(imageStorageDir + fileName));
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The gallery pick is the chooser's main intent and the camera capture is added as an
            // extra initial option; both return with request code 1.
            Intent chooserIntent = Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "选择上传方式");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent});
            startActivityForResult(chooserIntent, 1);
        }
    }

    private void takeVideo() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 is the high-quality setting, and the duration limit is 10 seconds.
        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);// 指定拍摄品质
        // 限制录制时间
        takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        // Uses the same request code as takePhoto, and onActivityResult ignores the code, so video
        // results take the same delivery path as images.
        startActivityForResult(takeVideoIntent, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_CARMS:
                // Starts true only if there is at least one result, so an empty array from a
                // cancelled request counts as denied.
                boolean allGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    allGranted &= result == PackageManager.PERMISSION_GRANTED;
                }
                if (allGranted) {
                    takePhoto();
                } else if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, goes to file chooser delivery; API 21 and up
        // uses the Uri[] callback.
        if (Build.VERSION.SDK_INT >= 21) {
            chooseAbove(resultCode, data);
        } else {
            chooseBelow(resultCode, data);
        }
    }

    // for API 16 ~ API 20
    public void chooseBelow(int resultCode, Intent data) {
        // A data intent carrying a URI means a gallery pick; a null data intent means the camera
        // wrote to imageUri; any other result code answers null.
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    mUploadMessage.onReceiveValue(result);
                } else {
                    mUploadMessage.onReceiveValue(null);
                }
            } else {
                mUploadMessage.onReceiveValue(imageUri);
            }
        } else {
            mUploadMessage.onReceiveValue(null);
        }
        // Cleared so one chooser request is answered only once.
        mUploadMessage = null;
    }

    // for API >= 21
    public void chooseAbove(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            // Runs on every OK result, including gallery picks, before the callback is answered.
            updatePhotos();
            Uri[] results;
            // A gallery pick returns data with a URI; camera capture via EXTRA_OUTPUT typically
            // returns no data intent, so the else branch answers with imageUri.
            if (data != null) {
                // 这里是针对从文件中选图片的处理
                Uri uriData = data.getData();
                if (uriData != null) {
                    results = new Uri[]{uriData};
                    for (Uri uri : results) {

                    }
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                results = new Uri[]{imageUri};
                mUploadCallbackAboveL.onReceiveValue(results);
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        // Cleared so a later result cannot answer this request a second time.
        mUploadCallbackAboveL = null;
    }

    //刷新相册
    private void updatePhotos() {
        // Asks the media scanner to index the file at imageUri so a captured photo shows in the
        // gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }

    @JavascriptInterface
    public void backAppBtnClick() {
        finish();
    }

    private String getApi() {
        // Maps way to a relative API path, e.g. "sim" gives "api/mobile/appclause/rnr"; any other
        // value returns "".
        String api = "";
        String Type = getIntent().getStringExtra("way");
        switch (Type) {
            case "usage":
                api = "api/mobile/appclause/usage";
                break;
            case "sim":
                api = "api/mobile/appclause/rnr";
                break;
            case "drive":
                api = "api/mobile/app/rule/driverScoreRule";
                break;
            case "privacy":
                api = "api/mobile/appclause/privacy";
                break;
        }
        return api;
    }

    private void initWebView(String url) {
        // Removes any objects bound under these three names so page script cannot reach them
        // through this WebView.
        wb_aboutus.removeJavascriptInterface("searchBoxJavaBridge_");
        wb_aboutus.removeJavascriptInterface("accessibility");
        wb_aboutus.removeJavascriptInterface("accessibilityTraversal");
        wb_aboutus.getSettings().setSavePassword(false);
        // A static setting, so it applies to every WebView in the process, not only wb_aboutus.
        WebView.setWebContentsDebuggingEnabled(true);

        WebSettings settings = wb_aboutus.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setBlockNetworkImage(false);
        // Pages loaded from file URLs may not read other file URLs or other origins, even though
        // setAllowFileAccess is enabled further down.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // 开启 DOM storage API功能
        wb_aboutus.getSettings().setDomStorageEnabled(true);

        //开启 Application Caches 功能
        wb_aboutus.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);// 设置缓冲大小，我设的是8M

        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        wb_aboutus.getSettings().setAppCachePath(appCachePath);
        wb_aboutus.getSettings().setAllowFileAccess(true);
        wb_aboutus.getSettings().setAppCacheEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets https pages load http subresources on API 21 and up.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wb_aboutus.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This string overload loads every followed link in the same WebView and reports
                // it as handled.
                view.loadUrl(url);
                LogUtil.Log("web_url web: loading" + url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.Log("web_url:ssl");
                // Every certificate error cancels that load, with no prompt to the user.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                handler.sendEmptyMessage(MSG_START);
                LogUtil.Log("web_url web:开始" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                handler.sendEmptyMessage(MSG_END);
                LogUtil.Log("web_url web:结束" + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On the "寻路指引" page a load error leaves the WebView visible with no toast; every
                // other page hides it and shows the failure toast.
                if (!title.getText().equals("寻路指引")) {
                    handler.sendEmptyMessage(MSG_ERROR);
                    wb_aboutus.setVisibility(View.GONE);
                    LogUtil.Log("web_url web:错误");
                    ToastHelper.showCenterToast(Activity_Agreement.this, "加载失败，请重试");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = null;
                if (Build.VERSION.SDK_INT >= 21) {
                    url = request.getUrl().toString();
                }
                LogUtil.Log("web_url web:should " + url);
                if (url.contains("weixin://")) {
                    int canWx = SystemUtil.isWeixinAvilible(Activity_Agreement.this);
                    // Per the toast texts, code 2 means the app-list permission is missing and 0
                    // means the app is not installed or not visible; any other code launches the
                    // scheme URL.
                    if (canWx == 2) {
                        ToastHelper.showCenterToast_Bottom(Activity_Agreement.this, "请先开通读取应用列表权限");
                        return true;
                    } else if (canWx == 0) {
                        ToastHelper.showCenterToast_Bottom(Activity_Agreement.this, "请先安装微信并开通读取应用列表权限");
                        return true;
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                        return true;
                    }
                } else if (url.contains("https://merchant-sandbox-")
                        || url.contains("https://pay.saic-finance.com")) {
                    // Payment pages open in wb_alipay, while wb_aboutus keeps its current page.
                    initPayWebView(url);
                    return true;
                } else if (url.contains("tel:")) {
                    // Stored before the permission step because callPhone reads it later, possibly
                    // after the request returns.
                    webLoadURLString = url;
                    requestCallPhonePermission();
                    return true;
                } else if (url.contains("tbopen://")) {
                    return false;
                } else {
                    // The default returns false, so ordinary URLs load in wb_aboutus.
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
        });
        // Drives the progress bar and handles new-window requests, since setSupportMultipleWindows
        // is on.
        wb_aboutus.setWebChromeClient(new MyWebChromeClient(this));
        LogUtil.Log("Http_Url_WebView");
        wb_aboutus.loadUrl(url);
        LogUtil.Log("web_url:" + url);
    }

    private void initPayWebView(String url) {
        // Same setup as initWebView, but without the image-blocking and file-URL settings.
        wb_alipay.removeJavascriptInterface("searchBoxJavaBridge_");
        wb_alipay.removeJavascriptInterface("accessibility");
        wb_alipay.removeJavascriptInterface("accessibilityTraversal");
        wb_alipay.getSettings().setSavePassword(false);
        WebView.setWebContentsDebuggingEnabled(true);

        WebSettings settings = wb_alipay.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);

        // 开启 DOM storage API功能
        wb_alipay.getSettings().setDomStorageEnabled(true);

        //开启 Application Caches 功能
        wb_alipay.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);// 设置缓冲大小，我设的是8M

        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        wb_alipay.getSettings().setAppCachePath(appCachePath);
        wb_alipay.getSettings().setAllowFileAccess(true);
        wb_alipay.getSettings().setAppCacheEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wb_alipay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                LogUtil.Log("web_url: loading" + url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.Log("web_url:ssl");
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                handler.sendEmptyMessage(MSG_START);
                LogUtil.Log("web_url Agree:开始" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                handler.sendEmptyMessage(MSG_END);
                LogUtil.Log("web_url Agree:结束" + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Errors in the payment view post MSG_ERROR and set wb_aboutus, not wb_alipay, to
                // GONE.
                handler.sendEmptyMessage(MSG_ERROR);
                wb_aboutus.setVisibility(View.GONE);
                LogUtil.Log("web_url:错误");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = null;
                if (Build.VERSION.SDK_INT >= 21) {
                    url = request.getUrl().toString();
                }
                LogUtil.Log("web_url Agree:should " + url);
                if (url.contains("weixin://")) {
                    int canWx = SystemUtil.isWeixinAvilible(Activity_Agreement.this);
                    if (canWx == 2) {
                        ToastHelper.showCenterToast(Activity_Agreement.this, "请先开通读取应用列表权限");
                        return true;
                    } else if (canWx == 0) {
                        ToastHelper.showCenterToast(Activity_Agreement.this, "请先安装微信并开通读取应用列表权限");
                        return true;
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                        return true;
                    }
                } else if (url.contains("alipays://")) {
                    int canWx = SystemUtil.isWeixinAvilible(Activity_Agreement.this);
                    if (canWx == 2) {
                        ToastHelper.showCenterToast_Bottom(Activity_Agreement.this, "请先开通读取应用列表权限");
                        return true;
                    } else {
                        boolean isAliPay = SystemUtil.isAliPayInstalled(Activity_Agreement.this);
                        if (!isAliPay) {
                            ToastHelper.showCenterToast_Bottom(Activity_Agreement.this, "请先安装支付宝");
                            return true;
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                            return true;
                        }
                    }
                } else if (url.contains("tel:")) {
                    webLoadURLString = url;
                    requestCallPhonePermission();
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
        });
        wb_alipay.setWebChromeClient(new MyWebChromeClient(this));
        LogUtil.Log("Http_Url_WebView");
        wb_alipay.loadUrl(url);
        LogUtil.Log("web_url:" + url);
    }

    public class MyWebChromeClient extends WebChromeClient {

        /**
         * The Activity argument is not kept; callbacks reach the activity's fields through the
         * inner-class reference.
         */
        public MyWebChromeClient(Activity mactivity) {
            super();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only values below 100 are posted; completion is handled by onPageFinished, whose
            // MSG_END hides the bar.
            if (newProgress < 100) {
                progress = newProgress;
                handler.sendEmptyMessage(MSG_LOADING);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // A fresh WebView is handed back through the WebViewTransport in resultMsg; sending
            // the message gives the pending window request its target view, where followed links
            // load.
            WebView newWebView = new WebView(view.getContext());

            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtil.Log("web_url onCreateWindow:" + url);
                    view.loadUrl(url);
                    return true;
                }
            });
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
    }

    public void onClick(View v) {
        // Back handling depends on the page: "mdjgssq" returns to the pct55=0 entry page, "dcss"
        // and "cp_buy" step back through history, and every other page finishes.
        if (v.getId() == R.id.back) {
            String way = getIntent().getStringExtra("way");
            if (way.equals("mdjgssq")) {
                // Any current URL containing "pct55=1" is sent back to the pct55=0 entry URL,
                // using the same host choice as onCreate, instead of going back through history.
                if (wb_aboutus.getUrl().contains("pct55=1")) {
                    String url = "https://shop.example/h5/priceCalculation?pct55=0&entrance=1";
                    if (!Public_Api.appWebSite.equals("https://mobile-site.example/")) {
                        url = "https://uat-shop.example/h5/priceCalculation?pct55=0&entrance=1";
                    }
                    wb_aboutus.loadUrl(url);
                } else {
                    finish();
                }
            } else if (way.equals("dcss")) {
                // Finishes once the store entry page (a URL containing "h5/batteryStore?vin=") is
                // showing, even if earlier history exists.
                if (wb_aboutus.canGoBack() && !wb_aboutus.getUrl().contains("h5/batteryStore?vin=")) {
                    wb_aboutus.goBack();
                } else {
                    finish();
                }
            } else if (way.equals("cp_buy")) {
                if (wb_aboutus.canGoBack()) {
                    wb_aboutus.goBack();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    private void initHandler() {
        // The no-argument Handler binds to the looper of the thread that creates it, the main
        // thread here because onCreate calls this, so the UI can be updated in handleMessage.
        handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_START: {
                        loadhtml_progressbar.setVisibility(View.VISIBLE);
                    }
                    break;
                    case MSG_END: {
                        loadhtml_progressbar.setVisibility(View.GONE);
                    }
                    break;
                    case MSG_ERROR: {
                        loadhtml_progressbar.setVisibility(View.GONE);
                    }
                    break;
                    case MSG_LOADING: {
                        loadhtml_progressbar.setProgress(progress);
                    }
                    break;
                }
            }
        };
    }

    @JavascriptInterface
    public void locationBtnClick() {
        locationClient.startLocation();
        LogUtil.Log("定位开始");
    }

    private void initLocation() {

        // Cleared first so a failed construction leaves it null rather than holding an old client.
        locationClient = null;
        try {
            locationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            LogUtil.Log("地图异常");
        }
        locationClient.setLocationListener(mLocationListener);

        mLocationOption = new AMapLocationClientOption();
        // Battery-saving mode with a single fix; setNeedAddress fills city, city code and ad code,
        // and disabling mock and cache asks for a fresh, real fix.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setInterval(5 * 1000);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setLocationCacheEnable(false);
        locationClient.setLocationOption(mLocationOption);

        locationClient.startLocation();

    }

    private class MyAMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                // Error code 0 is a successful fix; any other code sends the page an object with
                // every field empty, so setLocationData is still called.
                if (location.getErrorCode() == 0) {
                    LogUtil.Log("定位成功" + location.getLatitude());
                    LogUtil.Log("定位成功" + location.getLongitude());

                    // Stopped as soon as a fix arrives, so each startLocation yields one update to
                    // the page.
                    locationClient.stopLocation();

                    Loc_CityName = location.getCity();
                    Loc_CityCode = location.getCityCode();
                    Loc_ADCode = location.getAdCode();
                    Loc_Latitude = location.getLatitude() + "";
                    Loc_Longitude = location.getLongitude() + "";

                    // Builds a JavaScript object literal with single-quoted values, e.g.
                    // setLocationData({'cityName': 'X', latitude: '31.2', ...});
                    // evaluateJavascript runs it as script in the page.
                    String json = "{'cityName': '" + Loc_CityName + "', latitude: '" + Loc_Latitude + "', longitude: '" + Loc_Longitude + "', cityCode: '" + Loc_CityCode + "', adCode: '" + Loc_ADCode + "'}";
                    String script = "setLocationData(" + json + ")";
                    LogUtil.Log("setLocationData: " + script);
                    wb_aboutus.evaluateJavascript(script, null);
                } else {
                    LogUtil.Log("定位失败-" + isLocation);
                    String failjson = "{'cityName': '', latitude: '', longitude: '', cityCode: '', adCode: ''}";
                    String failscript = "setLocationData(" + failjson + ")";
                    wb_aboutus.evaluateJavascript(failscript, null);

                    if (isLocation) {
                        locationClient.stopLocation();
                    }
                }
            }
        }
    }

    //申请打电话权限
    private void requestCallPhonePermission() {
        // Before API 23 permissions are granted at install, so dialing goes ahead directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // The result comes back to onRequestPermissionsResult with RequestCode_CallPhone.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, RequestCode_CallPhone);
            } else {
                callPhone();
            }
        } else {
            callPhone();
        }
    }

    private void callPhone() {
        Uri uri = Uri.parse(webLoadURLString);
        // ACTION_DIAL opens the dialer with the number filled in from the tel: URL; the user still
        // places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }
}
