/*
 * Edits the vehicle user stored in Public_Data.carUser: it shows the phone and name and presents
 * the owner flag as a two-part weighted bar inside re_set. isSet holds the owner state. Turning
 * owner on needs a confirmation dialog, turning it off animates at once, and either animation
 * flips isSet only on its last frame. Saving validates the phone, writes the fields into the
 * shared object, and posts it through ApiHelper; on a successful reply it sets
 * Public_Data.is_add_or_update_car_user_ok and closes the screen.
 */
package com.priveno.jv.app.ui.car;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.util.ValidateHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.LogUtil;

@ContentView(R.layout.activity_car_user_update)
public class Activity_Car_User_Update extends BaseActivity {
	@ContentWidget(id = R.id.phone)
	EditText phone;
	@ContentWidget(id = R.id.name)
	EditText name;
	@ContentWidget(id = R.id.static_set_tip)
	TextView static_set_tip;
	@ContentWidget(click = "onClick")
	TextView save;
	@ContentWidget(click = "onClick")
	ImageView back;
	@ContentWidget(click = "onClick")
	LinearLayout re_set;
	@ContentWidget(id = R.id.left)
	View left;
	@ContentWidget(id = R.id.right)
	View right;
	@ContentWidget(id = R.id.center)
	View center;
	private Handler handler;
	/**
	 * Posted by the confirm dialog; handled by running Animate_Add_No, which makes this user the
	 * owner.
	 */
	private static final int CLICK_Set_SURE = 3;
	private static final int CLICK_UPDIALOG = 2;
	/**
	 * True when isOwner is 1; changed only at the end of an animation and written back as 1 or 0
	 * on save.
	 */
	private boolean isSet = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnnotationViewUtils.injectObject(this, this);
		TypefaceHelper.setTypefaceBolder(this, static_set_tip);
		initHandler();
		initView();
	}

	private void initView() {
		phone.setText(StringHelper.getStringNull(Public_Data.carUser
				.getUserPhone()));
		name.setText(StringHelper.getStringNull(Public_Data.carUser
				.getUserName()));
		isSet = (StringHelper.getIntegerNull(Public_Data.carUser.getIsOwner())) == 1;
		LinearLayout.LayoutParams layoutParams_1 = (LinearLayout.LayoutParams) left
				.getLayoutParams();
		LinearLayout.LayoutParams layoutParams_2 = (LinearLayout.LayoutParams) right
				.getLayoutParams();
		// The weights always total 1000: the owner gets left 100 and right 900, and a non-owner
		// gets left 900 and right 100.
		layoutParams_1.weight = isSet ? 100 : 900;
		left.setLayoutParams(layoutParams_1);
		layoutParams_2.weight = 1000 - layoutParams_1.weight;
		right.setLayoutParams(layoutParams_2);
		re_set.setBackgroundResource(isSet ? R.drawable.btn_head_bg : R.drawable.btn_head_bg1);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			update_user();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.re_set:
			// Becoming owner asks for confirmation first; giving up ownership animates without
			// asking.
			if (!isSet) {
				Dialog_Message
						.ShowMsgDialog(
								Activity_Car_User_Update.this,
								"是否确定切换车辆主用户切换后无法使用相关权益",
								handler, CLICK_Set_SURE);
			} else {
				Animate_Add_Yes();
			}
			break;

		}

	}

	private void update_user() {
		// The two arrays are parallel: condition i goes with message i, so an empty phone is
		// checked before its format.
		boolean[] validateCondition = new boolean[] {
				ValidateHelper.isNull(phone),
				!ValidateHelper.format(1, phone.getText().toString()) };
		String[] invalidateMessages = new String[] { "请输入用车人手机号",
				"请输入正确的手机号" };
		boolean validate = new ValidateHelper().Validate(this,
				validateCondition, invalidateMessages);
		if (!validate) {
			return;
		}
		if (!NetworkHelper.isNetworkAvailable(this)) {
			ToastHelper.showNoNetworkToast(this);
			return;
		}
		SubmitDialog.showSubmitDialog(this);
		// This is the shared Public_Data object itself, so the edits are visible through it as
		// soon as they are set.
		CarUser persona = Public_Data.carUser;
		persona.setUserPhone(phone.getText().toString());
		persona.setUserName(name.getText().toString());
		persona.setIsOwner(isSet ? 1 : 0);
		ApiHelper branchHelper = new ApiHelper();
		branchHelper.Http_Post_Car_User_Save(this, handler, persona);
	}

	private void initHandler() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// 保存用车人的结果
				case 1030:
					SubmitDialog.closeSubmitDialog();
					if (HandlerHelper.getFlag(msg) == 1) {
						Public_Data.is_add_or_update_car_user_ok = true;
						ToastHelper.showCenterToast(
								Activity_Car_User_Update.this, "修改成功");
						finish();
					}
					break;
				case CLICK_Set_SURE:
					Animate_Add_No();
					break;
				}

			}
		};
	}

	private void Animate_Add_Yes() {
		LogUtil.Log("测试xt");
		// The local Handler hides the field, so these frames are simply run later and never reach
		// the message dispatcher.
		Handler handler = new Handler();
		LinearLayout.LayoutParams layoutParams_1 = (LinearLayout.LayoutParams) left
				.getLayoutParams();
		LinearLayout.LayoutParams layoutParams_2 = (LinearLayout.LayoutParams) right
				.getLayoutParams();
		layoutParams_1.weight = 100;

		left.setLayoutParams(layoutParams_1);
		layoutParams_2.weight = 900;

		right.setLayoutParams(layoutParams_2);
		LogUtil.Log("测试x");
		// 50 frames 4 ms apart take 200 ms; left weight = 100 + (int)(z*16), for example z=1 gives
		// 116 and z=50 gives 900, with right taking the rest of 1000.
		for (int i = 1; i <= 50; i++) {
			final int z = i;
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {

					LinearLayout.LayoutParams layoutParams_1 = (LinearLayout.LayoutParams) left
							.getLayoutParams();
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) right
							.getLayoutParams();

					layoutParams_1.weight = 100 + (int) ((z * 1) * (1280f / 80));

					left.setLayoutParams(layoutParams_1);
					layoutParams.weight = 1000 - layoutParams_1.weight;

					right.setLayoutParams(layoutParams);
					LogUtil.Log("测试x:" + layoutParams_1.weight);
					LogUtil.Log("测试y:" + layoutParams.weight);
					// Only the last frame commits the new state and switches the background.
					if (z == 50) {
						isSet = false;
						re_set.setBackgroundResource( R.drawable.btn_head_bg1);
					}
				}
			}, 4 * i);
		}
	}

	/**
	 * Mirror of Animate_Add_Yes: right grows from 100 to 900 while left shrinks, ending with isSet
	 * true and the owner background.
	 */
	private void Animate_Add_No() {
		LogUtil.Log("测试xt");
		Handler handler = new Handler();
		LinearLayout.LayoutParams layoutParams_1 = (LinearLayout.LayoutParams) left
				.getLayoutParams();
		LinearLayout.LayoutParams layoutParams_2 = (LinearLayout.LayoutParams) right
				.getLayoutParams();
		layoutParams_1.weight = 900;
		left.setLayoutParams(layoutParams_1);
		layoutParams_2.weight = 100;
		right.setLayoutParams(layoutParams_2);
		LogUtil.Log("测试x");
		for (int i = 1; i <= 50; i++) {
			final int z = i;
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {

					LinearLayout.LayoutParams layoutParams_1 = (LinearLayout.LayoutParams) left
							.getLayoutParams();
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) right
							.getLayoutParams();

					layoutParams.weight = 100 + (int) ((z * 1) * (1280f / 80));

					right.setLayoutParams(layoutParams);
					layoutParams_1.weight = 1000 - layoutParams.weight;

					left.setLayoutParams(layoutParams_1);
					LogUtil.Log("测试x:" + layoutParams_1.weight);
					LogUtil.Log("测试y:" + layoutParams.weight);
					if (z == 50) {
						isSet = true;
						re_set.setBackgroundResource( R.drawable.btn_head_bg);
					}
				}
			}, 4 * i);
		}
	}

}
