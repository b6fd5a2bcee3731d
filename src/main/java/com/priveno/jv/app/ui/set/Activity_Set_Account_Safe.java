/*
 * Shows the account saved at login with its middle digits hidden, and opens the unregister screen
 * from its row. Both taps are handled by onClick, and nothing here is sent to the server.
 */
package com.priveno.jv.app.ui.set;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.ui.main.BaseActivity;

/**
 * 账号与安全：显示当前账号（中间四位隐藏），进入注销账号。
 */
@ContentView(R.layout.activity_set_account_safe)
public class Activity_Set_Account_Safe extends BaseActivity {

	@ContentWidget(id = R.id.title)
	TextView title;
	@ContentWidget(id = R.id.phone)
	TextView phone;
	@ContentWidget(click = "onClick")
	ImageView back;
	@ContentWidget(click = "onClick")
	LinearLayout lin_unregister;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnnotationViewUtils.injectObject(this, this);
		TypefaceHelper.setTypefaceBolder(this, title);
		String account = StringHelper.getStringNull(SharedPreferenceHelper.getAccount(this));
		// Same masking as the unregister screen: characters 3 to 6 become four stars.
		if (account.length() >= 11) {
			phone.setText(account.substring(0, 3) + "****" + account.substring(7));
		} else {
			phone.setText(account);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.lin_unregister:
			IntentHelper.startActivity(this, Activity_Set_Unregister.class);
			break;
		default:
			break;
		}
	}
}
