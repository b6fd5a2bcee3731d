/*
 * Shows a web page in a WebView, taking the address from the launching intent's "loadURLString"
 * extra, and exposes this activity to the page's JavaScript as "ICAndroid". Through that bridge
 * the page can send a WeChat mini-program invite card built from the intent's "phone" and "vin"
 * extras, open the car list, or go to the main tab screen. The page is reloaded every time the
 * activity starts. A Handler created in onCreate updates the progress bar from message codes, and
 * MyWebChromeClient stores load progress in a shared field before posting MSG_LOADING to that
 * handler.
 */
package com.priveno.jv.app.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.data.Public_Api;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.ui.car.Activity_Car_List;
import com.priveno.jv.app.ui.main.Activity_Main_Tab;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.BitmapUtils;
import com.priveno.jv.app.util.LogUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The layout is applied, and the annotated fields below are filled, by
 * AnnotationViewUtils.injectObject in onCreate, so these fields are null until that call returns.
 */
@ContentView(R.layout.activity_agreement)
public class Activity_User_yqyl extends BaseActivity {

    @ContentWidget(id = R.id.wb_aboutus)
    WebView wb_aboutus;

    @ContentWidget(id = R.id.title)
    TextView title;

    /**
     * No id is given here; the annotation names onClick as the click handler, and onClick finishes
     * the activity only for the view id R.id.back.
     */
    @ContentWidget(click = "onClick")
    ImageView back;

    @ContentWidget(id = R.id.loadhtml_progressbar)
    ProgressBar loadhtml_progressbar;

    /**
     * Written by MyWebChromeClient and read by the handler when it processes MSG_LOADING; only
     * values below 100 are ever stored.
     */
    private int progress = 0;
    private Handler handler;

    /**
     * Message codes for the handler; MSG_END and MSG_ERROR both hide the progress bar.
     */
    private static final int MSG_START = 101;
    private static final int MSG_LOADING = 102;
    private static final int MSG_END = 103;
    private static final int MSG_ERROR = 104;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any use of title, back or wb_aboutus, or those references are
        // still null.
        AnnotationViewUtils.injectObject(this, this);

        // The handler is created before the page starts loading, so progress callbacks always have
        // a handler to post to.
        initHandler();

        title.setText("邀请有礼");
        initWebView(getIntent().getStringExtra("loadURLString"));

        // An object added this way becomes visible to JavaScript on the next page load, which is
        // after loadUrl above; the reload in onStart, which runs after onCreate, provides that
        // load.
        wb_aboutus.addJavascriptInterface(this, "ICAndroid");

        TypefaceHelper.setTypefaceBolder(Activity_User_yqyl.this, title);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning here from the car list or from WeChat fetches the page
        // again.
        wb_aboutus.reload();
    }

    /**
     * Maps the status from SystemUtil.isWeixinAvilible: 2 shows a toast asking for the app-list
     * permission, 0 shows a toast asking to install WeChat and grant it, and any other value
     * returns true.
     */
    public Boolean canReadAppList() {

        int status = SystemUtil.isWeixinAvilible(this);

        if (status == 2) {
            ToastHelper.showCenterToast(Activity_User_yqyl.this, "请先开通读取应用列表权限");
            return false;
        } else if (status == 0) {
            ToastHelper.showCenterToast(Activity_User_yqyl.this, "请先安装微信并开通读取应用列表权限");
            return false;
        }

        return true;
    }

    /**
     * Called from page JavaScript; if the WeChat check fails, it returns after the toast without
     * sending anything.
     */
    @JavascriptInterface
    public void shareInvite() {

        if (!canReadAppList()) {
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(Activity_User_yqyl.this, Public_Data.appid, false);

        // If either extra is missing, string concatenation puts the text "null" into the
        // mini-program path.
        String phone = getIntent().getStringExtra("phone");
        String vin = getIntent().getStringExtra("vin");

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        //微信兼容低版本的网页链接
        miniProgramObj.webpageUrl = "https://mobile.host.example/h5/%23/batterySwapGuide";
        //正式版:0，测试版:1，体验版:2
        miniProgramObj.miniprogramType = 0;

        // Against the UAT base address the card opens type 2, which the comment above marks as the
        // trial build; every other site uses type 0.
        if (Public_Api.appWebSite.equals("https://uat.host.example/")) {
            miniProgramObj.miniprogramType = 2;
        }

        miniProgramObj.userName = "MINIPROGRAM_ID_PLACEHOLDER";

        miniProgramObj.path = "packageB/pages/invite/index?phone=" + phone + "&vin=" + vin;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "Hi，欢迎加入电引力计划";
        // The resource bitmap is turned into bytes by BitmapUtils.Bitmap2Bytes and sent as the
        // card thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.enter_wx_share);

        msg.thumbData = BitmapUtils.Bitmap2Bytes(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives each send its own id, for example "miniProgram" followed by the current time in
        // milliseconds.
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        // WXSceneSession sends the card to a chat rather than to a timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }

    /**
     * Same flow as shareInvite, but it opens the inviteV2 page and uses the enter_wx_share_v2
     * thumbnail.
     */
    @JavascriptInterface
    public void shareInviteV2() {

        if (!canReadAppList()) {
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(Activity_User_yqyl.this, Public_Data.appid, false);

        String phone = getIntent().getStringExtra("phone");
        String vin = getIntent().getStringExtra("vin");

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        //微信兼容低版本的网页链接
        miniProgramObj.webpageUrl = "https://mobile.host.example/h5/%23/batterySwapGuide";
        //正式版:0，测试版:1，体验版:2
        miniProgramObj.miniprogramType = 0;

        if (Public_Api.appWebSite.equals("https://uat.host.example/")) {
            miniProgramObj.miniprogramType = 2;
        }
        miniProgramObj.userName = "MINIPROGRAM_ID_PLACEHOLDER";
        miniProgramObj.path = "packageB/pages/inviteV2/index?phone=" + phone + "&vin=" + vin;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "Hi，欢迎加入电引力计划";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.enter_wx_share_v2);

        msg.thumbData = BitmapUtils.Bitmap2Bytes(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");;
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }

    private static String buildTransaction(final String type) {
        // A null type yields the millisecond timestamp alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @JavascriptInterface
    public void bindingCar() {
        IntentHelper.startActivity(this, Activity_Car_List.class);
    }

    @JavascriptInterface
    public void toHome() {
        // Starts the main tab screen flagged as logged in; this activity is not finished, so it
        // stays on the back stack.
        Intent it = new Intent(this, Activity_Main_Tab.class);
        it.putExtra("isLogin", true);
        startActivity(it);
    }

    private void initWebView(String contentString) {
        // These named interfaces are removed before JavaScript is enabled, leaving "ICAndroid" as
        // the page's bridge.
        wb_aboutus.removeJavascriptInterface("searchBoxJavaBridge_");
        wb_aboutus.removeJavascriptInterface("accessibility");
        wb_aboutus.removeJavascriptInterface("accessibilityTraversal");
        wb_aboutus.getSettings().setSavePassword(false);
        WebSettings webSettings = wb_aboutus.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        wb_aboutus.getSettings().setDomStorageEnabled(true);
        // The cache limit is 8 × 1024 × 1024 = 8,388,608 bytes, stored under the application's
        // cache directory.
        wb_aboutus.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        wb_aboutus.getSettings().setAppCachePath(appCachePath);
        // Pages may load file URLs, but scripts in file URLs may not read other files or other
        // origins.
        wb_aboutus.getSettings().setAllowFileAccess(true);
        wb_aboutus.getSettings().setAppCacheEnabled(true);
        wb_aboutus.getSettings().setAllowFileAccessFromFileURLs(false);
        wb_aboutus.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // From API 21 on, HTTP resources load inside HTTPS pages; below 21 the mode is not set.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        LogUtil.Log("Http_Url_WebView");
        wb_aboutus.loadUrl(contentString);
        LogUtil.Log("web_url:" + contentString);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private void initHandler() {
        // The handler is built in onCreate on the main thread, so handleMessage runs on the UI
        // thread where the progress bar may be changed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_START:
                        loadhtml_progressbar.setVisibility(View.VISIBLE);
                        break;
                    case MSG_LOADING:
                        // Reads the shared field when the message is handled, so if several
                        // updates are queued it may show a newer value than the one posted.
                        loadhtml_progressbar.setProgress(progress);
                        break;
                    case MSG_END:
                        loadhtml_progressbar.setVisibility(View.GONE);
                        break;
                    case MSG_ERROR:
                        loadhtml_progressbar.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Inner (non-static) class, so it reads progress and handler from the enclosing activity; the
     * activity argument is ignored.
     */
    public class MyWebChromeClient extends WebChromeClient {
        public MyWebChromeClient(Activity activity) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Example: 45 stores 45 and posts MSG_LOADING, so the bar shows 45; 100 changes
            // nothing, so the bar keeps its last value below 100.
            if (newProgress < 100) {
                progress = newProgress;
                handler.sendEmptyMessage(MSG_LOADING);
            }
            super.onProgressChanged(view, newProgress);
        }

    }
}
