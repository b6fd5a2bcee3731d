/*
 * Handles JPush broadcasts by comparing the intent action with the SDK's action strings.
 * Registration, custom-message, rich-push and connection broadcasts are only logged. For a
 * received notification, the extras JSON goes to getMessage, which reads a nested JSON string
 * under the "message" key and returns its msgType or 0. For an opened notification, the same
 * "message" string is pulled out here and handed to clickNotifycation. Every path gives up quietly
 * on a null context, empty extras or JSON that fails to parse.
 */
package com.priveno.jv.app.frame.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TimeHelper;
import com.priveno.jv.app.util.LogUtil;

import org.json.JSONObject;


public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	private MediaPlayer mp = new MediaPlayer();

	public static int badgeCount = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		LogUtil.Log("aaa");
		LogUtil.Log("[MyReceiver] onReceive - " + intent.getAction() + ", extras: ");
		// Calling equals on the literal keeps a null action from throwing, and such an intent
		// falls through to the unhandled branch.
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			LogUtil.Log("[MyReceiver] 接收Registration Id : " + regId);
		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			LogUtil.Log("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			LogUtil.Log("[MyReceiver] 接收到推送下来的通知");
			if (context == null) {
				return;
			}
			String extras = bundle.getString("cn.jpush.android.EXTRA");

			getMessage(context, extras);

			LogUtil.Log("extras-"+extras);

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			if (context == null) {
				return;
			}
			String extras = bundle.getString("cn.jpush.android.EXTRA");
			// Empty extras end handling before any JSON parsing is tried.
			if (StringHelper.isStringNull(extras)) {
				return;
			}
			String myValue = "";
			// optString yields an empty string when "message" is absent, while malformed extras
			// throw and abandon the tap without any log.
			try {
				JSONObject extrasJson = new JSONObject(extras);
				myValue = extrasJson.optString("message");
			} catch (Exception e) {
				return;
			}
			LogUtil.Log("[MyReceiver] 用户点击打开了通知");
			LogUtil.Log("[MyReceiver] 用户点击打开了 " + myValue);
			LogUtil.Log("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
			clickNotifycation(context, myValue);

		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			LogUtil.Log("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
			LogUtil.Log("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa5");
		} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			// False is the default when the SDK leaves the flag out.
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			LogUtil.Log("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
			LogUtil.Log("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa6");
		} else {
			LogUtil.Log("[MyReceiver] Unhandled intent - " + intent.getAction());
			LogUtil.Log("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa7");
		}
	}

	/**
	 * Parses the inner message with fastjson and reads its refId and msgType; a parse failure
	 * returns without logging.
	 */
	private void clickNotifycation(Context context, String myValue) {

		if (context == null) {
			return;
		}

		if (StringHelper.isStringNull(myValue)) {
			return;
		}

		String mess = new String(myValue);
		LogUtil.Log("Http—消息-推送消息：\t"+mess);
		try {
			com.alibaba.fastjson.JSONObject msgRoot = com.alibaba.fastjson.JSONObject.parseObject(mess);
			msgRoot.getString("refId");
			msgRoot.getIntValue("msgType");
		} catch (Exception e) {
			return;
		}

	}

	private int getMessage(Context context, String extras) {

		if (context == null){
			return 0;
		}
		LogUtil.Log("[MyReceiver] 接收到推送下来的通知-extras-"+extras);

		if (StringHelper.isStringNull(extras)) {
			return 0;
		}
		String myValue = "";
		try {
			JSONObject extrasJson = new JSONObject(extras);
			myValue = extrasJson.optString("message");
			LogUtil.Log("[MyReceiver] 接收到推送下来的通知-myValue-"+myValue);
			// The "message" value is itself JSON text, so it is parsed a second time; e.g.
			// {"message":"{\"msgType\":3}"} makes optInt below yield 3.
			if (!StringHelper.isStringNull(myValue)) {

				JSONObject push_msgJSON= null;
				push_msgJSON = new JSONObject(myValue);

				String push_pushTime="";

				// Without pushTime the current time is used; otherwise the timestamp is formatted
				// by TimeHelper.
				if (StringHelper.isStringNull(push_msgJSON.optString("pushTime"))) {
					push_pushTime=TimeHelper.getNowTime_YMDHHSS_MS();
				} else {

					push_pushTime=TimeHelper.getTime_By_TimeStamp(push_msgJSON.optString("pushTime"));
				}

				// optInt returns 0 for a missing or non-numeric msgType, so 0 stands both for no
				// type and for every failure above.
				return 	StringHelper.getIntegerNull(new Integer(push_msgJSON.optInt("msgType")));
			} else {
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}

	}

}
