/*
 * Receives WeChat Pay results through the open SDK. onCreate creates the IWXAPI, and both onCreate
 * and onNewIntent hand the intent to it, which calls back onResp. For a pay response, errCode 0
 * sets Public_Data.Pay_WeiXin and sends message 1001 with value 111 to the shared handler. Code -2
 * and every other code show a failure toast and send 113 instead. The activity then finishes.
 */
package com.priveno.jv.app.frame.pay.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.SecurityHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.opensdkSample.WXPayEntryActivity";

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SecurityHelper.setSafe_PrintScreen_Activity(this);
		setContentView(R.layout.activity_wxpay_result);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it rather than the one that
		// started the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		SystemUtil.out("Http_resp.errCod"+resp.errCode);
		SystemUtil.out("Http_resp.errStr"+resp.errStr);
		SystemUtil.out("Http_resp."+resp.transaction);
		// Responses that are not pay commands are only logged, and the activity stays open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if(resp.errCode== 0){
				//成功
				SystemUtil.out("aaaaafffff1-"+resp.errCode);

				Public_Data.Pay_WeiXin=true;
				// The handler is null when no screen has registered one; in that case only the
				// static flag records the success.
				if(Public_Data.handler_weixin_pay!=null)
					HandlerHelper.sendFlag(Public_Data.handler_weixin_pay, 1001, 111);
			}else if(resp.errCode== -2){
				//退出
				SystemUtil.out("aaaaafffff2-"+resp.errCode);

				ToastHelper.showCenterToast(this, "微信支付失败");

				if(Public_Data.handler_weixin_pay!=null)
					HandlerHelper.sendFlag(Public_Data.handler_weixin_pay, 1001, 113);
			}else {
				SystemUtil.out("aaaaafffff3-"+resp.errCode);

				ToastHelper.showCenterToast(this, "微信支付失败");
				if(Public_Data.handler_weixin_pay!=null)
					HandlerHelper.sendFlag(Public_Data.handler_weixin_pay, 1001, 113);
			}
			// Runs after every pay result, success or failure, so this screen never stays on the
			// back stack.
			finish();
		}
	}

}
