/*
 * Shows either the privacy policy or the user agreement in a WebView, picked by the "way" intent
 * extra, and tracks page loading with a progress bar. onCreate injects views, builds the handler,
 * sets the title and then loads the page. The WebViewClient and MyWebChromeClient callbacks post
 * MSG_START, MSG_LOADING, MSG_END or MSG_ERROR to that handler, which shows, advances or hides the
 * bar. The progress field is shared state: the chrome client writes it before posting MSG_LOADING,
 * and the handler reads it when that message is handled.
 */
package com.priveno.jv.app.ui.main_sliding;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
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
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.ui.main.BaseActivity;

//隐私政策和用户使用协议
@ContentView(R.layout.activity_agreement)
public class Activity_Agreement extends BaseActivity{
	@ContentWidget(id=R.id.title)
	TextView title;
	@ContentWidget(id=R.id.tv)
	TextView tv;
	@ContentWidget(click = "onClick")
	ImageView back;
	@ContentWidget(click = "onClick")
	ImageView share;
	@ContentWidget(id = R.id.wb_aboutus)
	WebView wb_aboutus;
	@ContentWidget(id = R.id.loadhtml_progressbar)
	ProgressBar loadhtml_progressbar;

	private static final int CLICK_LOADAGAIN = 2;
	private static final int HTTP_GET_PREVIEW_NEWS = 1;
	private static final int MSG_START = 101;//开始
	private static final int MSG_LOADING = 102;//进行中
	private static final int MSG_END = 103;//结束
	private static final int MSG_ERROR = 104;//错误
	/**
	 * Latest progress value below 100 reported by the chrome client; it is read only when the
	 * handler processes MSG_LOADING.
	 */
	private int progress = 0;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnnotationViewUtils.injectObject(this, this);
		// The handler has to exist before initWebView, because the page callbacks send messages to
		// it as soon as loading starts.
		initHandler();
		//是否跳转至隐私政策网页
		boolean isPrivacy = (getIntent().getStringExtra("way").equals("privacy"))? true :false;
		title.setText(isPrivacy?"隐私政策":"用户协议");
		TypefaceHelper.setTypefaceBolder(title);

		initWebView(isPrivacy?"http://203.0.113.10:8877/privacyPolicy.html":"http://203.0.113.10:8877/userAgreement.html");

	}
	/**
	 * Maps the "way" extra to a server API path; a value outside the four cases leaves the empty
	 * string.
	 */
	private String getApi() {
		String api = "";
		switch (getIntent().getStringExtra("way")) {
            case "sim":
                api = "api/mobile/appclause/rnr";
                break;
            case "privacy":
                api = "api/mobile/appclause/privacy";
                break;
            case "usage":
                api = "api/mobile/appclause/usage";
                break;
            case "drive":
                api = "api/mobile/app/rule/driverScoreRule";
                break;
        }
		return api;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(String url) {
		// Drops these named JavaScript bridges from the WebView before JavaScript is switched on
		// below.
		wb_aboutus.removeJavascriptInterface("searchBoxJavaBridge_");
		wb_aboutus.removeJavascriptInterface("accessibility");
		wb_aboutus.removeJavascriptInterface("accessibilityTraversal");
		wb_aboutus.getSettings().setSavePassword(false);
		WebSettings webSet = wb_aboutus.getSettings();
		webSet.setJavaScriptEnabled(true);
		webSet.setSupportMultipleWindows(true);
		wb_aboutus.getSettings().setDomStorageEnabled(true);
		// 1024*1024*8 gives an 8,388,608-byte (8 MiB) application cache limit.
		wb_aboutus.getSettings().setAppCacheMaxSize(1024*1024*8);
		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		wb_aboutus.getSettings().setAppCachePath(appCachePath);
		wb_aboutus.getSettings().setAllowFileAccess(true);
		wb_aboutus.getSettings().setAppCacheEnabled(true);

		// setMixedContentMode only exists from API 21, so older devices skip it.
		if(Build.VERSION.SDK_INT>=21) {
			webSet.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		wb_aboutus.setWebViewClient( new WebViewClient(){
			// Loads every clicked link in this same WebView; returning true tells the WebView the
			// URL was handled here.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				SystemUtil.out("web_url:ssl");
				//证书错误时取消加载
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// In this callback `handler` is the activity's Handler field, since no parameter
				// shadows it.
				handler.sendEmptyMessage(MSG_START);
				SystemUtil.out("web_url:开始");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				handler.sendEmptyMessage(MSG_END);
				SystemUtil.out("web_url:结束");
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// An error hides the bar just as a finished page does.
				handler.sendEmptyMessage(MSG_ERROR);
				SystemUtil.out("web_url:错误");
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				SystemUtil.out("web_url:"+url);
				// Logs each requested resource URL and keeps the default behaviour, so loading is
				// unchanged.
				return super.shouldInterceptRequest(view, url);
			}
 		});

		wb_aboutus.setWebChromeClient(new MyWebChromeClient(this));
		SystemUtil.out("Http_Url_WebView");
		wb_aboutus.loadUrl(url);
		SystemUtil.out("web_url:"+url);
	}
	
   public class MyWebChromeClient extends WebChromeClient {
		/**
		 * The activity argument is not stored; the client reaches handler and progress through the
		 * enclosing activity instead.
		 */
		public MyWebChromeClient(Activity activity) {
		}
		public void onProgressChanged(WebView view, int newProgress) {

			// A value of 100 is not forwarded; onPageFinished hides the bar via MSG_END instead.
			if (newProgress < 100) {
				progress = newProgress;
				handler.sendEmptyMessage(MSG_LOADING);
			}
			super.onProgressChanged(view, newProgress);
		}
		
		//网页标题
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}
	}
	
	public void onClick(View view) {
		// Only the back button has a case, so a click on share does nothing.
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;

		}
	}

	private void initHandler() {
		// A Handler built without a Looper binds to the creating thread's looper, here the main
		// thread from onCreate, so the view updates below run on the UI thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case MSG_START:
						loadhtml_progressbar.setVisibility(View.VISIBLE);
						break;
					case MSG_LOADING:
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
}
