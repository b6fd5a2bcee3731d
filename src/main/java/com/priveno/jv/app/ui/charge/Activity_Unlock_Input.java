/*
 * Lets the user type a connector number and unlock it. A text watcher enables the unlock button
 * only while the field is non-empty. unlock() validates and checks the network, then shows a
 * progress dialog and asks the server whether the port exists. A positive answer hands the typed
 * text to Activity_Unlock_Scan as its "qrcode" and closes this screen; otherwise a toast asks for
 * re-entry.
 */
package com.priveno.jv.app.ui.charge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.NetworkHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.util.ValidateHelper;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.LogUtil;

/**
 * 主页 - 点击充电 - 扫码充电 - 解锁 输入
 *
 */
@ContentView(R.layout.activity_unlock_input)
public class Activity_Unlock_Input extends BaseActivity {

	@ContentWidget(click = "onClick")
	ImageView back;
	@ContentWidget(id = R.id.title)
	TextView title;
	@ContentWidget(click = "onClick")
	TextView unlock;
	@ContentWidget(id = R.id.pileNo)
	EditText pileNo;
	@ContentWidget(click = "onClick")
	LinearLayout lin_help;

	private Handler handler;
	/**
	 * Mirrors whether pileNo currently holds any text; kept up to date by the watcher in
	 * initListener.
	 */
	private boolean isCanclick=false;

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler=null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnnotationViewUtils.injectObject(this, this);

		initHandler();
		TypefaceHelper.setTypefaceBolder(this, title);
		initListener(pileNo);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before navigating so that it triggers only one jump; the typed
		// number is forwarded as "pileNo".
		if(Public_Data.unlockSuccess){
			Public_Data.unlockSuccess=false;
			Intent intent = new Intent(this, Activity_Station_Charge_Strategy.class);
			intent.putExtra("pileNo", pileNo.getText().toString());
			startActivity(intent);
			finish();
		}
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
			case R.id.unlock:
				unlock();
				break;
			case R.id.lin_help:
				IntentHelper.startActivity(this, Activity_Help.class);
				break;
		}
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				if (handler == null)
					return;

				switch (msg.what) {
					case 1010118://查询枪口是否存在
						LogUtil.Log("新增-刷新-HTTP_GET_MESSAGE_LIST：" + HandlerHelper.getFlag(msg));
						// The submit dialog opened in unlock() is closed whatever the outcome.
						SubmitDialog.closeSubmitDialog();
						if (HandlerHelper.getFlag(msg) == 1) {
							Intent intent = new Intent(Activity_Unlock_Input.this, Activity_Unlock_Scan.class);
							// The raw typed text goes as "qrcode"; Activity_Unlock_Scan takes the
							// part after the last '/', so a plain number without slashes is used
							// whole.
							intent.putExtra("qrcode", pileNo.getText().toString());
							startActivity(intent);
							finish();
						} else {
							ToastHelper.showCenterToast(Activity_Unlock_Input.this, "枪号输入错误，请重新输入");
						}
						break;
				}
			}
		};
	}


	/**
	 * 添加输入监听事件
	 *
	 * @param input
	 */
	public void initListener(final EditText input) {
		input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Any edit that leaves the field empty (arg0 length 0) switches the button to its
				// disabled look and blocks unlock(); one or more characters re-enable it.
				if (arg0.length() == 0) {
					unlock.setBackgroundResource(R.drawable.unlock_input_btn_bg_nor);
					unlock.setTextColor(Color.parseColor("#4c10275B"));
					isCanclick=false;
				} else {
					unlock.setBackgroundResource(R.drawable.app_btn_bg);
					unlock.setTextColor(Color.parseColor("#ffffff"));
					isCanclick=true;
				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
	}

	/**
	 * 解锁
	 */
	private void unlock() {
		// Taps while the button looks disabled do nothing.
		if(!isCanclick)
			return;

		// 验证
		ValidateHelper helper = new ValidateHelper();
		// ValidateHelper pairs each state entry with the message at the same index; the single
		// check here shows the prompt when pileNo is empty.
		boolean[] state = new boolean[]{ValidateHelper.isNull(pileNo)};
		String[] msg = new String[]{"请输入枪号"};
		if (!helper.Validate(this, state, msg))
			return;


		// 网络判断
		if (!NetworkHelper.isNetworkAvailable(this)) {
			ToastHelper.showNoNetworkToast(this);
			return;
		}

		//显示提交的对话框
		SubmitDialog.showSubmitDialog(this);
		// The answer arrives in handler, whose 1010118 case closes the dialog.
		new ApiHelper().Http_Get_Port_Is_Exit(this, handler,pileNo.getText().toString());

	}
}
