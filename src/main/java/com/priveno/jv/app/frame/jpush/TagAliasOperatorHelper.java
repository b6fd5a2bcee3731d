package com.priveno.jv.app.frame.jpush;

import android.content.Context;

import com.priveno.jv.app.util.LogUtil;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives JPush's replies to tag, alias and mobile-number operations and logs them (the app
 * starts no such operation itself).
 */
public class TagAliasOperatorHelper {

    private static TagAliasOperatorHelper instance;

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("tag", jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("check tag", jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        log("alias", jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        log("mobile number", jPushMessage);
    }

    private void log(String action, JPushMessage jPushMessage) {
        LogUtil.Log("[消息推送] " + action + " 操作结果: " + jPushMessage);
    }
}
