/*
 * Shows a BI report page, whose address the server supplies, inside an in-app WebView. onCreate
 * injects the views, builds the handler, configures the WebView and then asks ApiHelper for the
 * address. The reply comes back on the handler, which either loads the URL or shows a toast. The
 * handler field is the shared state: onDestroy clears it so a reply arriving after the screen is
 * gone is dropped. The back button walks the WebView history before it closes the screen.
 */
package com.priveno.jv.app.ui.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.util.LogUtil;

/**
 * BI 报表：向服务器取 BI 页面地址（api/app/login/getBIUrl），在 WebView 中打开。
 */
@ContentView(R.layout.activity_show_bi)
public class ActivityShowBI extends BaseActivity {

    @ContentWidget(id = R.id.title)
    TextView title;
    @ContentWidget(id = R.id.wb_bi)
    WebView wb_bi;
    @ContentWidget(id = R.id.loadhtml_progressbar)
    ProgressBar loadhtml_progressbar;
    @ContentWidget(click = "onClick")
    ImageView back;

    /**
     * Set in initHandler and cleared in onDestroy; the handler's own code reads this field to tell
     * whether the screen is still alive.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnnotationViewUtils.injectObject(this, this);
        TypefaceHelper.setTypefaceBolder(this, title);
        // The handler must exist before the request below starts, because the request is handed
        // this field and replies through it.
        initHandler();
        // The WebView is configured before the address is requested, so the reply loads into a
        // ready view with its clients attached.
        initWebView();
        new ApiHelper().Http_Get_BI_URL(this, handler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the field null, handleMessage returns early for any reply still in flight, so
        // nothing touches the destroyed WebView.
        handler = null;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Links followed inside the report build WebView history, so back first steps
                // through those pages and closes the screen only from the first one.
                if (wb_bi.canGoBack()) {
                    wb_bi.goBack();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void initWebView() {
        WebSettings settings = wb_bi.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        wb_bi.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link is loaded into this same WebView and true is returned, so clicks stay
                // inside the app rather than opening another browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar shows when each page starts and is hidden when it finishes;
                // onProgressChanged below fills it with the 0 to 100 progress in between.
                loadhtml_progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadhtml_progressbar.setVisibility(View.GONE);
            }
        });
        wb_bi.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                loadhtml_progressbar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // After onDestroy the field is null, so late replies stop here.
                if (handler == null) {
                    return;
                }
                switch (msg.what) {
                    case ApiHelper.Http_Get_BI_URL:
                        int flag = HandlerHelper.getFlag(msg);
                        // Flag 1 is success with the URL as data; an empty URL means the server
                        // has no report, and only a "no data" toast is shown.
                        if (flag == 1) {
                            String url = HandlerHelper.getData(msg);
                            LogUtil.Log("BI url:" + url);
                            if (StringHelper.isStringNull(url)) {
                                ToastHelper.showCenterToast(ActivityShowBI.this, "暂无数据");
                            } else {
                                wb_bi.loadUrl(url);
                            }
                        } else if (flag != 3) {
                            // Flag 3 was already shown by HttpHelper with the server's reason.
                            ToastHelper.showErrorMessage(ActivityShowBI.this, msg);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
