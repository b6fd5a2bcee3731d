/*
 * Android screen for adding a user to a car: it collects a name and phone number, a required
 * agreement tick, and whether the user is the main account, then submits a CarUser save request.
 * onCreate injects the annotated views and builds the handler. onClick routes taps. update_user
 * validates the input and posts the request with that handler. The handler's 1030 case closes the
 * submit dialog and, on success, finishes the screen. Switching between main and ordinary account
 * animates the left/right view weights, and isSet flips only when the animation ends.
 */
package com.priveno.jv.app.ui.car;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.CarUser;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.util.ValidateHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.LogUtil;

@ContentView(R.layout.activity_car_user_add)
public class Activity_Car_User_Add extends BaseActivity {
	@ContentWidget(click = "onClick")
	ImageView back;
	@ContentWidget(click = "onClick")
	TextView save;
	@ContentWidget(click = "onClick")
	TextView Set_Book;
	@ContentWidget(id = R.id.name)
	EditText name;
	@ContentWidget(id = R.id.phone)
	EditText phone;
	@ContentWidget(click = "onClick")
	RelativeLayout s_relative;

	@ContentWidget(id = R.id.s_isSelected)
	ImageView s_isSelected;
	@ContentWidget(click = "onClick")
	TextView cancle;
	@ContentWidget(id = R.id.left)
	View left;
	@ContentWidget(id = R.id.center)
	View center;
	@ContentWidget(id = R.id.right)
	View right;

	@ContentWidget(click = "onClick")
	LinearLayout re_set;

	@ContentWidget(id = R.id.static_set_tip)
	TextView static_set_tip;

	private Handler handler;
	private final static int CLICK_UPDIALOG = 2;
	private final static int CLICK_Set_SURE = 3;
	private boolean isSet = false;// false 是普通，true 是主账号
	private boolean isSelected = false;// 操作是否同意

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fields annotated with ContentWidget stay null until this injection runs, so it must come
		// before any use of static_set_tip or the click targets.
		AnnotationViewUtils.injectObject(this, this);
		TypefaceHelper.setTypefaceBolder(this, static_set_tip);
		// The handler must exist before any tap, because the confirm dialog and the save request
		// are both given it.
		initHandler();

	}

	@Override
	protected void onDestroy() {
		LogUtil.Log("user-a-onDestroy");
		super.onDestroy();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.cancle:
			this.finish();
			break;
		case R.id.re_set:
			// Going back from main account to ordinary needs no confirmation. Becoming main
			// account first shows a dialog tied to CLICK_Set_SURE, whose handler case runs
			// Animate_Add_No.
			if (isSet) {
				Animate_Add_Yes();
			} else {
				Dialog_Message.ShowMsgDialog(
						this,
						"是否确定切换车辆主用户切换后无法使用相关权益",
						handler, CLICK_Set_SURE);
			}

			break;
		case R.id.s_relative:
			// Toggles the agreement state and keeps the icon in step with it; update_user refuses
			// to submit while isSelected is false.
			if (isSelected) {
				isSelected = false;
				s_isSelected.setImageResource(R.mipmap.l_no1);
			} else {
				isSelected = true;
				s_isSelected.setImageResource(R.mipmap.l_yes);
			}
			break;
		case R.id.save:
			update_user();
			break;
		default:
			break;

		}
	}

	private void update_user() {
		ValidateHelper myValidateHelper = new ValidateHelper();
		// Each failure condition is paired with the message at the same index, for example an
		// empty phone or one failing format check 1. update_user stops here when Validate returns
		// false.
		if (!myValidateHelper
				.Validate(
						this,
						new boolean[] {
								ValidateHelper
										.isNull(phone),
								!ValidateHelper.format(
										1,
										phone.getText()
												.toString()), },
						new String[] { "请输入用车人手机号",
								"请输入正确的手机号" }))
			return;

		if (!isSelected) {
			ToastHelper.showCenterToast_Bottom(Activity_Car_User_Add.this,
					"请同意我已知晓并确认添加此用车人");
			return;
		}

		if (!NetworkHelper.isNetworkAvailable(Activity_Car_User_Add.this)) {
			ToastHelper.showNoNetworkToast(Activity_Car_User_Add.this);
		} else {
			// The submit dialog opened here is closed in the handler's 1030 case whatever the
			// result flag is.
			SubmitDialog.showSubmitDialog(Activity_Car_User_Add.this);
			CarUser car_User = new CarUser();
			car_User.setUserPhone(phone.getText().toString());
			car_User.setUserName(name.getText().toString());
			// The main-account choice is sent as 1 or 0. The vin comes from the launching intent
			// and is null if that extra was not set.
			car_User.setIsOwner(isSet ? 1 : 0);
			car_User.setVin(getIntent().getStringExtra("vin"));
			new ApiHelper().Http_Post_Car_User_Save(Activity_Car_User_Add.this,
					handler, car_User);
		}
	}

	private void initHandler() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {

				// result of the car user save request
				case 1030:
					SubmitDialog.closeSubmitDialog();
					// Only flag 1 counts as success; any other flag leaves the screen open with
					// the dialog already closed.
					if (HandlerHelper.getFlag(msg) == 1) {
						Public_Data.is_add_or_update_car_user_ok = true;
						ToastHelper.showCenterToast(
								Activity_Car_User_Add.this, "保存成功");

						Activity_Car_User_Add.this.finish();
					}
					break;
				case CLICK_Set_SURE:
					Activity_Car_User_Add.this.Animate_Add_No();// 切换为主账号
					
					break;
				}

			}
		};

	}

	/**
	 * Moves the indicator from the main-account side back to ordinary. Left weight starts at 100
	 * and right at 900, then 50 steps run 4 ms apart (about 200 ms). At step j, left = 16*j + 100
	 * and right = 1000 - left, so j=1 gives 116/884 and j=50 gives 900/100.
	 */
	private void Animate_Add_Yes() {
		LogUtil.Log("测试xt");
		Handler handler_anim = new Handler();
		LinearLayout.LayoutParams params_left = (LinearLayout.LayoutParams) left
				.getLayoutParams();
		LinearLayout.LayoutParams params_right = (LinearLayout.LayoutParams) right
				.getLayoutParams();
		params_left.weight = 100;
		left.setLayoutParams(params_left);
		params_right.weight = 900;
		right.setLayoutParams(params_right);
		LogUtil.Log("测试x");
		for (int i = 1; i <= 50; i++) {
			final int j = i;
			handler_anim.postDelayed(new Runnable() {
				public void run() {

					LinearLayout.LayoutParams params_left = (LinearLayout.LayoutParams) left
							.getLayoutParams();
					LinearLayout.LayoutParams params_right = (LinearLayout.LayoutParams) right
							.getLayoutParams();
					params_left.weight = (int) (16 * j) + 100;
					left.setLayoutParams(params_left);
					params_right.weight = 1000 - params_left.weight;
					right.setLayoutParams(params_right);
					LogUtil.Log("测试x:" + params_left.weight);
					LogUtil.Log("测试y:" + params_right.weight);
					// isSet and the background change only on the last step. A re_set tap during
					// the animation still sees the old isSet, which can start a second,
					// overlapping animation.
					if (j == 50) {
						isSet = false;
						re_set.setBackgroundResource(R.drawable.btn_head_bg1);
					}
				}
			}, 4 * i);
		}

	}

	/**
	 * Mirror of Animate_Add_Yes. Weights start at 900 left and 100 right, then right = 16*j + 100
	 * grows to 900 while left shrinks to 100, keeping the sum at 1000.
	 */
	private void Animate_Add_No() {
		LogUtil.Log("测试xt");
		Handler handler_anim = new Handler();
		LinearLayout.LayoutParams params_left = (LinearLayout.LayoutParams) left
				.getLayoutParams();
		LinearLayout.LayoutParams params_right = (LinearLayout.LayoutParams) right
				.getLayoutParams();
		params_left.weight = 900;
		left.setLayoutParams(params_left);
		params_right.weight = 100;
		right.setLayoutParams(params_right);
		LogUtil.Log("测试x");
		for (int i = 1; i <= 50; i++) {
			final int j = i;
			handler_anim.postDelayed(new Runnable() {
				public void run() {

					LinearLayout.LayoutParams params_left = (LinearLayout.LayoutParams) left
							.getLayoutParams();
					LinearLayout.LayoutParams params_right = (LinearLayout.LayoutParams) right
							.getLayoutParams();
					params_right.weight = (int) (16 * j) + 100;
					right.setLayoutParams(params_right);
					params_left.weight = 1000 - params_right.weight;
					left.setLayoutParams(params_left);
					LogUtil.Log("测试x:" + params_left.weight);
					LogUtil.Log("测试y:" + params_right.weight);
					// The last step marks the user as main account, so the next re_set tap takes
					// the Animate_Add_Yes path without a dialog.
					if (j == 50) {
						isSet = true;
						re_set.setBackgroundResource(R.drawable.btn_head_bg);
					}
				}
			}, 4 * i);
		}

	}
}
