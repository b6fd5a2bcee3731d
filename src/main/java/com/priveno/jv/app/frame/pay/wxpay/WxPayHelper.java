package com.priveno.jv.app.frame.pay.wxpay;

import android.app.Activity;

import com.priveno.jv.app.util.LogUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat app payment. The result comes back to wxapi.WXPayEntryActivity, which reports
 * it to Public_Data.handler_weixin_pay.
 */
public class WxPayHelper {

    public void pay(Activity activity, WXPay_Data data) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, data.getAppid());
        api.registerApp(data.getAppid());
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackage();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        LogUtil.Log("微信支付-发起：" + api.sendReq(req));
    }
}
