/*
 * Runs an Alipay payment off the calling thread and reports the outcome to a Handler the caller
 * supplies. pay stores the caller's Handler, message code and activity in fields. It then starts a
 * new thread that calls PayTask.payV2 and posts the result map to the internal mHandler. mHandler
 * wraps the map in PayResult and sends flag 111 for status 9000, or 113 for any other status,
 * through HandlerHelper.sendFlag. Because those fields are shared, each result is reported with
 * whatever the latest pay call stored.
 */
package com.priveno.jv.app.frame.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.util.LogUtil;

import java.util.Map;

public class AlipayHelper {
    private static final int SDK_PAY_FLAG = 1;
    private int what;
    private Handler handler;

   /**
    * The parameter a becomes the what value sent back with the flag. payV2 blocks until the
    * payment flow returns, which is why it runs on its own thread.
    */
   public void pay(Activity activity,String orderInfo, Handler h, int a) {
    	handler = h;
    	what = a;
        this.activity = activity;
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private Activity activity;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this helper. So
     * the helper must be built on a thread with a Looper, and results are handled on that thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            if (handler==null)
                return;

            switch (msg.what) {
                case SDK_PAY_FLAG: {
	                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
	                LogUtil.Log("支付结果"+payResult.getResult());
                String resultInfo = payResult.getResultStatus();
	                LogUtil.Log("支付返回码"+payResult.getResultStatus());
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                        HandlerHelper.sendFlag(handler,what,111);
                } else if (TextUtils.equals(resultInfo, "8000")) {
	                    ToastHelper.showCenterToast(activity,"支付结果确认中");
	                    HandlerHelper.sendFlag(handler,what,113);
	                }
	                else if (TextUtils.equals(resultInfo, "4000")) {
		                ToastHelper.showCenterToast(activity,"请先安装支付宝");
		                HandlerHelper.sendFlag(handler,what,113);
	                }
	                else if (TextUtils.equals(resultInfo, "6001")) {
                        HandlerHelper.sendFlag(handler,what,113);
	                    ToastHelper.showCenterToast(activity,"支付失败");
                        LogUtil.Log("支付返-结果-6001");

                } else {
                    // 其他值就可以判断为支付失败
		                ToastHelper.showCenterToast(activity,"支付失败");
                        LogUtil.Log("支付返-结果-其它");
                        HandlerHelper.sendFlag(handler,what,113);
	                }
                break;
            }
                default:
                break;
        }
    };
    };


}
