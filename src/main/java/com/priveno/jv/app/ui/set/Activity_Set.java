/*
 * Settings screen that lets the user toggle push notifications, check for an app update, log out,
 * and open the account-safety, favourites, privacy and invoice-header screens. Views are bound by
 * AnnotationViewUtils in onCreate, and row taps land in onClick. Network replies and the logout
 * confirmation all arrive as messages on one Handler, dispatched by msg.what. The push toggle is
 * drawn as two weighted views (left and right) whose weights the animations keep summing to 1000.
 * Its on/off state is persisted under "account"/"APP_Push" and applied to JPush at once by
 * startStopPush.
 */
package com.priveno.jv.app.ui.set;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.ICVersionData;
import com.priveno.jv.app.data.bean.ICVersionUpdateData;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.Dialog_Version_Update;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.ui.invoice.Activity_Head_List;
import com.priveno.jv.app.ui.main.Activity_Agreement;
import com.priveno.jv.app.ui.main.Activity_Favorites_List;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.ICCommom;
import com.priveno.jv.app.util.LogUtil;

@ContentView(R.layout.activity_set)
public class Activity_Set extends BaseActivity {

	@ContentWidget(id = R.id.center)
	View center;
	@ContentWidget(id = R.id.left)
	View left;
	@ContentWidget(id = R.id.right)
	View right;
	/**
	 * These rows name onClick in the click attribute, so their taps are dispatched to the onClick
	 * method below.
	 */
	@ContentWidget(click = "onClick")
	LinearLayout lin_safe, re_set,lin_privacy,lin_address,set_update_linear,fp;
	@ContentWidget(id = R.id.push_time)
	TextView pushTime;
	// 定义头部信息变量
	@ContentWidget(id = R.id.title)
	TextView title;
	@ContentWidget(click = "onClick")
	ImageView back;
	@ContentWidget(click = "onClick")
	TextView ok;

	// 控制动画
	private boolean isSet = true;
	@ContentWidget(id = R.id.version_text_view)
	TextView version_text_view;


	private static final int Http_Delete_Vehicle = 6;


	/**
	 * The confirmation dialog sends this what code to handler when the user confirms logout, and
	 * handleMessage then starts the logout request.
	 */
	private static final int DIALOG_LOGIN_OUT = 51;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing handler and setting isExitActivity make handleMessage ignore replies that
		// arrive after the screen is destroyed.
		handler = null;
		isExitActivity = true;
	}

	// 是否释放activity
	private boolean isExitActivity = false;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnnotationViewUtils.injectObject(this, this);
		String version = SystemUtil.getVersion(this);
		version_text_view.setText("V" + version);
		pushTime.setVisibility(View.GONE);
		// initHandler must run before Animate_Update below, because Animate_Update posts on the
		// handler field.
		initHandler();

		Public_Data.activities[0] = this;
		TypefaceHelper.setTypefaceBolder(this, title);
		// When no push preference is stored yet, push is enabled and true is written, so a first
		// launch defaults to on.
		if (SharedPreferenceHelper.isContain(this, "account",
				"APP_Push")) {
			isSet = SharedPreferenceHelper.getBoolean(this, "account",
					"APP_Push");
			if (isSet) {
				startStopPush(true);
			} else {
				// The saved state is off, so the toggle snaps to its off position (left 900, right
				// 100) after 200 ms without animating.
				Animate_Update();
				startStopPush(false);
			}
		} else {
			startStopPush(true);
		}
	}


	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.re_set:
			// isSet holds the current toggle state; Animate_Add flips both push and the toggle
			// away from that state.
			Animate_Add(isSet);
			break;
		case R.id.back:
			finish();
			break;
		case R.id.set_update_linear:  //检查版本更新
			// The reply comes back to handler with what 10032.
			new ApiHelper().Http_Get_APP_Versino_URL(this, handler);
			break;
		case R.id.ok:
			new Dialog_Message();
			// On confirmation the dialog sends DIALOG_LOGIN_OUT to handler, which then starts the
			// logout request.
			Dialog_Message.ShowMsgDialog(Activity_Set.this, "是否确认退出登录？", handler, DIALOG_LOGIN_OUT);
			break;
		case R.id.lin_safe:
			IntentHelper.startActivity(this, Activity_Set_Account_Safe.class);
			break;
		case R.id.lin_address:
			IntentHelper.startActivity(this, Activity_Favorites_List.class);
			break;
		case R.id.lin_privacy:
			intent=new Intent(this,Activity_Agreement.class);
			intent.putExtra("way", "privacy");
			startActivity(intent);
			break;
		case R.id.fp:
			intent=new Intent(this,Activity_Head_List.class);
			intent.putExtra("way", "way");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);
				// Both checks drop messages that arrive after onDestroy.
				if (handler != null) {
					if (isExitActivity) {
					} else {
					switch (msg.what) {
					case 10032://升级
						// Only flag 1 is handled; any other flag gives the user no feedback.
						int flag =  HandlerHelper.getFlag(msg);
						if (flag == 1) {
							LogUtil.Log("获取版本信息" + msg);
							ICVersionUpdateData data = (ICVersionUpdateData) msg.obj;
							String latestVersion;
							// A null version in the reply is treated as no newer release.
							if (data.getCurrentVersion().getVersion() == null) {
								ToastHelper.showCenterToast(Activity_Set.this,"已是最新版本");
							} else {
								latestVersion = data.getCurrentVersion().getVersion();
								LogUtil.Log("当前版本号：" + latestVersion);
								String version = "";
								// If the installed version name cannot be read, version stays an
								// empty string and is still compared.
								try {
									version = ICCommom.getVersionName(Activity_Set.this);

								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}

								// checkVersion(installed, latest) returning true opens the update
								// dialog with the release data; false tells the user the app is
								// current.
								Boolean flag1 = ICCommom.checkVersion(version, latestVersion);
								if (flag1) {
									ICVersionData vd = data.getCurrentVersion();
									new Dialog_Version_Update().ShowMsgDialog(Activity_Set.this,vd);

								} else {
									ToastHelper.showCenterToast(Activity_Set.this, "已是最新版本");
								}
							}
						}
						break;
					case DIALOG_LOGIN_OUT:
						SubmitDialog.showSubmitDialog(Activity_Set.this);
						// The logout reply arrives with what 1006.
						new ApiHelper().Http_Get_Login_Logout(Activity_Set.this,
								handler);
						break;
					case 1006:
						SubmitDialog.closeSubmitDialog();
						int flag2 = HandlerHelper.getFlag(msg);
						if (flag2 == 1) {
							ToastHelper.showCenterToast(Activity_Set.this, "退出登录成功");
							// Logout succeeded, so the stored cookie is cleared before returning
							// to the main page.
							SharedPreferenceHelper.putString(Activity_Set.this, "account", "cookie", "");
							IntentHelper.sendToMainPage(Activity_Set.this);
						}
						break;
					default:
						break;
					}
					}
				}
			}
		};
	}

	
	// 界面切换动画
	private void Animate_Add(boolean pushOn) {
		// pushOn true means push is currently on: push is turned off and the toggle slides from
		// left 100/right 900 to left 900/right 100; false does the reverse.
		if (pushOn) {
			startStopPush(false);
			LogUtil.Log("测试xt");
			// A local Handler schedules 50 steps at 4 ms intervals (4 * i), so the slide lasts
			// about 200 ms.
			Handler handler = new Handler();
			LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) left
					.getLayoutParams();
			LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) right
					.getLayoutParams();
			leftParams.weight = 100;
			left.setLayoutParams(leftParams);
			rightParams.weight = 900;
			right.setLayoutParams(rightParams);
			LogUtil.Log("测试x");
			for (int i = 1; i <= 50; i++) {
				final int step = i;
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {// 更改组件的大小
						LinearLayout.LayoutParams one = (LinearLayout.LayoutParams) left
								.getLayoutParams();
						LinearLayout.LayoutParams two = (LinearLayout.LayoutParams) right
								.getLayoutParams();// 动画
						// The weights keep summing to 1000: step 1 gives left 116/right 884, and
						// step 50 gives left 900/right 100.
						one.weight = (int) (step * 16.0f) + 100;
						left.setLayoutParams(one);
						two.weight = 1000 - one.weight;
						right.setLayoutParams(two);
						LogUtil.Log("测试x:" + one.weight);
						LogUtil.Log("测试y:" + two.weight);
						// isSet and the background change only on the last step, so the stored
						// state flips when the slide finishes.
						if (step == 50) {
							isSet = false;
							re_set.setBackgroundResource(R.drawable.btn_head_bg1);
						}
					}

				}, 4 * i);
			}
		} else {
			// Reverse direction: push is turned on and the right view grows from 100 to 900.
			startStopPush(true);
			LogUtil.Log("测试xt");
			Handler handler = new Handler();
			LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) left
					.getLayoutParams();
			LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) right
					.getLayoutParams();
			leftParams.weight = 900;
			left.setLayoutParams(leftParams);
			rightParams.weight = 100;
			right.setLayoutParams(rightParams);
			LogUtil.Log("测试x");
			for (int i = 1; i <= 50; i++) {
				final int step = i;
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {// 更改组件的大小
						LinearLayout.LayoutParams one = (LinearLayout.LayoutParams) left
								.getLayoutParams();
						LinearLayout.LayoutParams two = (LinearLayout.LayoutParams) right
								.getLayoutParams();// 动画
						// Step 1 gives right 116/left 884, and step 50 gives right 900/left 100.
						two.weight = (int) (step * 16.0f) + 100;
						right.setLayoutParams(two);
						one.weight = 1000 - two.weight;
						left.setLayoutParams(one);
						LogUtil.Log("测试x:" + one.weight);
						LogUtil.Log("测试y:" + two.weight);
						if (step == 50) {
							isSet = true;
							re_set.setBackgroundResource(R.drawable.btn_head_bg);
						}
					}

				}, 4 * i);
			}
		}
	}

	// 界面切换动画
		private void Animate_Update() {
			// Posts on the activity's handler field, so it must be called after initHandler. The
			// 200 ms delay equals the length of Animate_Add's slide.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {// 更改组件的大小
					LinearLayout.LayoutParams one = (LinearLayout.LayoutParams) left
							.getLayoutParams();
					LinearLayout.LayoutParams two = (LinearLayout.LayoutParams) right
							.getLayoutParams();// 动画
					// Same end state as Animate_Add(true): the toggle is in its off position.
					one.weight = 900;
					left.setLayoutParams(one);
					two.weight = 100;
					right.setLayoutParams(two);
					re_set.setBackgroundResource(R.drawable.btn_head_bg1);
				}

			}, 200);
		}

	/**
	 * Applies the push state to JPush and persists it under account/APP_Push, which onCreate reads
	 * back on the next launch.
	 */
	private void startStopPush(boolean enable) {
		if (enable) {
			JPushInterface.resumePush(this);
			SharedPreferenceHelper.putBoolean(this, "account",
					"APP_Push", true);

			LogUtil.Log("极光推送-开启");
		} else {
			JPushInterface.stopPush(this);
			SharedPreferenceHelper.putBoolean(this, "account",
					"APP_Push", false);

			LogUtil.Log("极光推送-关闭");
		}

	}

}
