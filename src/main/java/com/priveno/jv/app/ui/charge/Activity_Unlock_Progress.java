/*
 * Plays an unlock animation while the unlock request is sent for the "pileNo" extra. One second
 * after creation the request goes out; meanwhile a timer ticks every 500 ms, raising a circular
 * progress bar and its percentage text in steps of 10. When the 11301 response arrives the screen
 * closes. On success it first sets the shared Public_Data.unlockSuccess flag, which the previous
 * screen reads in onResume to move on. On failure it only shows a toast.
 */
package com.priveno.jv.app.ui.charge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.widget.CircleProgressView_Electrict;
import com.priveno.jv.app.ui.main.BaseActivity;

/**
 * 主页 - 点击充电 - 扫码充电 - 解锁 进度
 *
 */
@ContentView(R.layout.activity_unlock_progress)
public class Activity_Unlock_Progress extends BaseActivity {

	@ContentWidget(click = "onClick")
	ImageView back;
	@ContentWidget(id = R.id.title)
	TextView title;
	@ContentWidget(id = R.id.progress )
	TextView progress;
	@ContentWidget(id = R.id.static_unit)
	TextView static_unit;
	@ContentWidget( id = R.id.charge_progressbar_a)
	CircleProgressView_Electrict charge_progressbar_a;

	/**
	 * Percentage shown on the progress view, raised by 10 per timer tick.
	 */
	private int myprogress=0;
	private boolean isExitActivity = false;
	private Handler handler;

	@Override
	public void onDestroy() {
		super.onDestroy();
		isExitActivity = true;
		handler = null;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnnotationViewUtils.injectObject(this, this);
		initHandler();
		TypefaceHelper.setTypefaceBolder(this, title);
		TypefaceHelper.setTypefaceBolder(this, progress);
		TypefaceHelper.setTypefaceBolder(this, static_unit);
		//延迟发起解锁请求
		handler.postDelayed(new Runnable() {
			public void run() {
				if (handler == null || isExitActivity)
					return;
				// Sent from a delayed task, so the request starts about one second after the
				// screen opens; the guard skips it if the screen has already closed.
				new ApiHelper().Http_Post_Scan_Unlock(Activity_Unlock_Progress.this,handler,getIntent().getStringExtra("pileNo"));
			}
		}, 1000);

		// The animation starts at once, independent of the delayed request.
		startTimer();
	}

	/**
	 * Reschedules itself every 500 ms until handler is nulled or isExitActivity is set in
	 * onDestroy, which ends the loop.
	 */
	private void startTimer() {
		if (handler == null || isExitActivity)
			return;
		handler.postDelayed(new Runnable() {
			public void run() {
				if (handler == null || isExitActivity)
					return;
				initProgress();
				startTimer();
			}
		}, 500);
	}

	/**
	 * 控件点击监听
	 *
	 * @param v
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
		}
	}
	private void initProgress() {
		// Ticks 1 to 9 show 10 through 90; from the tenth tick myprogress exceeds 90 and the view
		// is left at 90 until the response closes the screen.
		myprogress+=10;
		if(myprogress>90)
		{
			return;
		}
		charge_progressbar_a.setProgress(myprogress);
		charge_progressbar_a.invalidate();
		progress.setText(myprogress+"");
		return;
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (handler == null)
					return;
				switch (msg.what) {
					case 11301:
						if (HandlerHelper.getFlag(msg) == 1) {
							//解锁成功，返回上一页后在其 onResume() 中跳转
							Public_Data.unlockSuccess = true;
							finish();
						} else {
							// On failure the flag is left unset, so the previous screen stays open
							// after this one finishes.
							ToastHelper.showCenterToast(Activity_Unlock_Progress.this, "解锁失败请重试");
							finish();
						}
						break;
				}
			}
		};
	}
}
