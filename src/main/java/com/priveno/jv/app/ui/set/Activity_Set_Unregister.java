/*
 * Account-deletion screen: shows the logged-in account with its middle digits masked and asks for
 * confirmation. On confirmation it sends a deletion request, and on success it clears the stored
 * avatar and sends the user to the login screen. The confirmation dialog and the network reply
 * both reach one Handler, told apart by msg.what (8 for confirmed, 1009 for the reply).
 */
package com.priveno.jv.app.ui.set;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.frame.view.dialog.SubmitDialog;

@ContentView(R.layout.activity_set_unregister)
public class Activity_Set_Unregister extends Activity {

	// 定义头部信息变量
	@ContentWidget(id = R.id.title)
	TextView title;
	@ContentWidget(click = "onClick")
	ImageView back;
	@ContentWidget(click = "onClick")
	TextView ok;
	@ContentWidget(id=R.id.phone1)
	TextView phone1;
	@ContentWidget(id=R.id.phone2)
	TextView phone2;
	@ContentWidget(id=R.id.phone3)
	TextView phone3;

	private static final int Http_Delete_Vehicle = 6;
	
	
	private static final int DIALOG_Unregister_OK = 8;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing handler and setting isExitActivity make handleMessage drop any reply that
		// arrives after the screen is gone.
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
		initHandler();
		TypefaceHelper.setTypefaceBolder(this, title);
		//隐藏手机号中间
		String phone=SharedPreferenceHelper.getAccount(this);
		// Assumes an account string of at least 11 characters, otherwise substring throws. For an
		// 11-digit number the first three and last four digits are shown, and digits 3 to 6 are
		// replaced by four asterisks.
		phone1.setText(phone.substring(0, 3));
		phone2.setText("****");
		phone3.setText(phone.substring(7, 11));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			new Dialog_Message();
			// On confirmation the dialog sends DIALOG_Unregister_OK to handler, which starts the
			// deletion request.
			Dialog_Message.ShowMsgDialog(Activity_Set_Unregister.this, "是否确认注销账号"+SharedPreferenceHelper.getAccount(this)+"?", handler, DIALOG_Unregister_OK);
			break;
		case R.id.back:
			finish();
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
				if (handler != null) {
					if (isExitActivity) {
					} else {
					int flag = 0;
					switch (msg.what) {
					case DIALOG_Unregister_OK:
						SubmitDialog.showSubmitDialog(Activity_Set_Unregister.this);
						// The deletion reply arrives with what 1009.
						new ApiHelper().Http_Get_Destory(Activity_Set_Unregister.this, handler);
						break;
					case 1009:
						SubmitDialog.closeSubmitDialog();
						// Only flag 1 counts as success; any other flag just closes the progress
						// dialog.
						flag = HandlerHelper.getFlag(msg);
						if (flag == 1) {
							// Deletion succeeded, so the cached avatar is cleared, the user is
							// told, and the login screen opens.
							SharedPreferenceHelper.putString(Activity_Set_Unregister.this, "account",
									"avatar", "");

							ToastHelper.showCenterToast(
									Activity_Set_Unregister.this, "注销账号成功");
							IntentHelper
									.sendToLogin(Activity_Set_Unregister.this);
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
}
