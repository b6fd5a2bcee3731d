/*
 * Handles the WeChat SDK callback after a WeChat payment: the activity creates an IWXAPI client
 * with the shared app id and passes it each intent it receives, and the SDK answers through
 * onResp. For pay responses it sets the shared success flag, posts flag 101 to the handler stored
 * in Public_Data (111 on success, 113 otherwise), shows a toast on cancel or error, then closes.
 */
package com.priveno.jv.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.SecurityHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.util.LogUtil;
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
        SecurityHelper.setSafe_PrintScreen_Activity(WXPayEntryActivity.this);
        setContentView(R.layout.activity_wxpay_result);
        LogUtil.Log("");
        api = WXAPIFactory.createWXAPI(this, Public_Data.appid);
        // handleIntent reads the intent and calls back onReq or onResp on this activity, so api
        // must be built first.
        api.handleIntent(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.Log("");
        // setIntent keeps getIntent() pointing at the newest intent; the api built in onCreate is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req) {
        LogUtil.Log("");
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.Log("Http_resp.errCod" + resp.errCode);
        LogUtil.Log("Http_resp.errStr" + resp.errStr);
        LogUtil.Log("Http_resp." + resp.transaction);
        // Responses of any other type are ignored and leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                //支付成功
                LogUtil.Log("" + resp.errCode);
                // Only success sets this shared flag, and nothing here clears it.
                Public_Data.Pay_WeiXin = true;
                // With no handler registered, the result is recorded but no screen is notified.
                if(Public_Data.handler_weixin_pay != null)
                    HandlerHelper.sendFlag(Public_Data.handler_weixin_pay, 101, 111);

            } else if (resp.errCode==-2) {
                //支付取消
                LogUtil.Log("" + resp.errCode);
                ToastHelper.showCenterToast(this, "");
                // Cancel and error send the same 113 code, so the receiver cannot tell them apart.
                if(Public_Data.handler_weixin_pay != null)
                    HandlerHelper.sendFlag(Public_Data.handler_weixin_pay, 101, 113);
            } else {
                //支付错误
                LogUtil.Log("" + resp.errCode);
                ToastHelper.showCenterToast(this, "");
                if(Public_Data.handler_weixin_pay != null)
                    HandlerHelper.sendFlag(Public_Data.handler_weixin_pay, 101, 113);
            }
            // Runs only for pay responses, closing the screen in every pay outcome.
            finish();
        }
    }
}
