/*
 * Shows the details of one charging connector before it is unlocked. The connector id is the last
 * '/'-separated segment of the "qrcode" extra; the port details are then requested and, on
 * success, written into the text views. The unlock button opens Activity_Unlock_Progress without
 * finishing this screen. When that screen reports success through Public_Data.unlockSuccess,
 * onResume here consumes the flag and moves on to Activity_Station_Charge_Strategy.
 */
package com.priveno.jv.app.ui.charge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.PortInfo;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.annotation.ContentWidget;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.HttpHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.util.LogUtil;

/**
 * 主页 - 点击充电 - 扫码充电 - 解锁 扫描
 *
 */
@ContentView(R.layout.activity_unlock_scan)
public class Activity_Unlock_Scan extends BaseActivity {

	@ContentWidget(click = "onClick")
	ImageView back;
	@ContentWidget(id = R.id.title)
	TextView title;
	@ContentWidget(id = R.id.pileNo)
	TextView pileNo;
	@ContentWidget(id = R.id.power)
	TextView power;
	@ContentWidget(id = R.id.type_fast_slow)
	TextView type_fast_slow;
	@ContentWidget(id = R.id.gunName)
	TextView gunName;
	@ContentWidget(click = "onClick")
	TextView unlock;

	/**
	 * Message code under which HttpHelper returns the port detail to handler.
	 */
	private final int Http_Get_Port_Detail = 2;
	/**
	 * 输入/扫描的二维码
	 */
	private String qrcode;
	/**
	 * Derived from qrcode in loadData and used both for the detail request and for the next
	 * screens.
	 */
	private String connectorId;

	private Handler handler;

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnnotationViewUtils.injectObject(this, this);
		initHandler();
		TypefaceHelper.setTypefaceBolder(this, title);
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Activity_Unlock_Progress sets this flag before finishing; clearing it here first keeps
		// the jump from happening twice.
		if (Public_Data.unlockSuccess) {
			// 解锁成功后跳转到充电策略页
			Public_Data.unlockSuccess = false;
			Intent intent = new Intent(this, Activity_Station_Charge_Strategy.class);
			intent.putExtra("pileNo", connectorId);
			intent.putExtra("qrcode", qrcode);
			startActivity(intent);
			finish();
		}
	}

	/***
	 * 加载数据
	 */
	private void loadData() {
		qrcode = getIntent().getStringExtra("qrcode");
		//取二维码最后一段作为枪号
		String[] qrcodes = qrcode.split("\\/");
		// Example: "a/b/C01" splits into {"a","b","C01"}, giving "C01"; a value without '/' yields
		// a one-element array, so the whole string is used.
		connectorId = qrcodes[qrcodes.length - 1];
		LogUtil.Log("枪id: " + connectorId);
		Http_Get_Port_Detail();
	}

	/**
	 * 获取充电枪详情
	 */
	private void Http_Get_Port_Detail() {
		String url = "api/app/port/port?portNo=" + connectorId;

		HttpHelper helper = new HttpHelper();
		// The response is parsed into PortInfo through the fastjson TypeReference and handled in
		// the Http_Get_Port_Detail case.
		helper.initData(3, this, url, null, null, handler, Http_Get_Port_Detail, 2, new TypeReference<PortInfo>() {
		});
	}

	/**
	 * 初始化数据
	 *
	 * @param portInfo
	 */
	private void initView(PortInfo portInfo) {
		pileNo.setText(StringHelper.getStringNull(portInfo.getPortNo()));
		gunName.setText(StringHelper.getStringNull(portInfo.getPortName()));
		power.setText(StringHelper.getIntegerNull(portInfo.getRatedPower()) + "kW");
		// 枪口类型为 4 时显示快充
		type_fast_slow.setText(StringHelper.getIntegerNull(portInfo.getPortType()) == 4 ? "快充" : "慢充");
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
				// This screen is not finished here; it must stay alive so its onResume can see the
				// unlock result.
				Intent intent = new Intent(this, Activity_Unlock_Progress.class);
				intent.putExtra("qrcode",qrcode);
				intent.putExtra("pileNo",connectorId);
				startActivity(intent);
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
					/**获取枪口详情**/
					case Http_Get_Port_Detail:
						// Only a flag of 1 fills the views; any other result leaves the layout's
						// default text as it is.
						if (HandlerHelper.getFlag(msg) == 1) {
							PortInfo portInfo = (PortInfo) msg.obj;
							initView(portInfo);
						}
						break;
				}
			}
		};
	}
}
