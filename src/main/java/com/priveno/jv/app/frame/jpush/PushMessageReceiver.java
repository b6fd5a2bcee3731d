/*
 * Receives JPush SDK callbacks through JPushMessageService and mostly logs them. An arrived
 * notification flows receiveMessage → getMessage → Message_Insert: the nested "message" JSON in
 * the extras becomes a PushMessage row in the local SQLite database, and its msgType is returned.
 * When that type equals Public_Data.msgType while Public_Data.is_in_activity_message_list is set,
 * message 104 is posted to the shared Public_Data.handler. Opened notifications extract the same
 * "message" text for clickNotifycation, and tag, alias and mobile-number results are forwarded to
 * the TagAliasOperatorHelper singleton before the base implementation runs.
 */
package com.priveno.jv.app.frame.jpush;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.priveno.jv.app.data.bean.PushMessage;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.data.dbhelper.SQL_Dao;
import com.priveno.jv.app.data.dbhelper.SQL_OpenHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.TimeHelper;
import com.priveno.jv.app.util.LogUtil;

import org.json.JSONObject;

public class PushMessageReceiver extends JPushMessageService {
	private static final String TAG = "PushMessageReceiver";
	public static int badgeCount = 0;

	@Override
	public void onMessage(Context context, CustomMessage customMessage) {
		LogUtil.Log("[消息推送] onMessage");

	}

	@Override
	public void onNotifyMessageOpened(Context context, NotificationMessage message) {
		LogUtil.Log("[消息推送] onNotifyMessageOpened");

		if (context == null) {
			return;
		}
		String myValue = "";


		// notificationExtras carries the push's custom JSON; null or empty extras end the tap
		// handling.
		String extras = message.notificationExtras;

		if (StringHelper.isStringNull(extras)) {
			return;
		}

		// Malformed extras end the handler before anything is logged as opened.
		try {
			JSONObject extrasJson = new JSONObject(extras);
			myValue = extrasJson.optString("message");
		} catch (Exception e) {
			return;
		}
		LogUtil.Log("[消息推送]  用户点击打开了通知");

		LogUtil.Log("[消息推送]  用户点击打开了 " + myValue);

		clickNotifycation(context, myValue);
	}



	@Override
	public void onMultiActionClicked(Context context, Intent intent) {
		LogUtil.Log("[消息推送] onMultiActionClicked");
		String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

		// Without the extra there is no button to identify, so the callback logs and stops before
		// equals is reached.
		if (nActionExtra == null) {
			LogUtil.Log(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
			return;
		}
		if (nActionExtra.equals("my_extra1")) {
			LogUtil.Log("[onMultiActionClicked] 用户点击通知栏按钮一");
		} else if (nActionExtra.equals("my_extra2")) {
			LogUtil.Log("[onMultiActionClicked] 用户点击通知栏按钮二");
		} else if (nActionExtra.equals("my_extra3")) {
			LogUtil.Log("[onMultiActionClicked] 用户点击通知栏按钮三");
		} else {
			LogUtil.Log("[onMultiActionClicked] 用户点击通知栏按钮未定义");
		}
	}

	@Override
	public void onNotifyMessageArrived(Context context, NotificationMessage message) {
		LogUtil.Log("[消息推送] 第一步：进入onNotifyMessageArrivedxxx");
		// Hands the extras on to receiveMessage, which stores the message and may signal the list
		// screen.
		receiveMessage(context, message.notificationExtras,message.notificationTitle,message.notificationContent,message.notificationId);

	}

	@Override
	public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
		LogUtil.Log("[消息推送]onNotifyMessageDismiss ");
	}

	@Override
	public void onRegister(Context context, String registrationId) {
		LogUtil.Log("[消息推送] onRegister");
	}

	@Override
	public void onConnected(Context context, boolean isConnected) {
		LogUtil.Log("[消息推送]onConnected ");
	}

	@Override
	public void onCommandResult(Context context, CmdMessage cmdMessage) {
		LogUtil.Log("[消息推送] onCommandResult");
	}



	@Override
	public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
		// Unlike the sibling callbacks, the helper runs before the log line; each forwarding
		// callback still calls super last.
		TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
		LogUtil.Log("[消息推送] onTagOperatorResult");
		super.onTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
		LogUtil.Log("[消息推送] onCheckTagOperatorResult");
		TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
		super.onCheckTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		LogUtil.Log("[消息推送] onAliasOperatorResult");
		TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
		super.onAliasOperatorResult(context, jPushMessage);
	}

	@Override
	public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
		LogUtil.Log("[消息推送] onMobileNumberOperatorResult");
		TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
		super.onMobileNumberOperatorResult(context, jPushMessage);
	}

	private void processCustomMessage(Context context, CustomMessage bundle) {
	}
	
	private void receiveMessage(Context context, String extras,  String notificationTitle,String notificationContent,int notificationId){

		LogUtil.Log("[消息推送] 接收到推送下来的通知");
		LogUtil.Log("[消息推送] " + extras);

		if (context == null) {
			return;
		}


		int message_msgType = getMessage(context, extras);


		// Both tests must hold: the returned type must equal Public_Data.msgType and the
		// message-list flag must be set; otherwise the row is only saved.
		if (message_msgType==Public_Data.msgType && Public_Data.is_in_activity_message_list){

			LogUtil.Log("[消息推送] 正在消息列表页面中");
			// With no handler registered the signal is dropped, but the row is already in the
			// database.
			if (Public_Data.handler!=null){

				LogUtil.Log("[消息推送] x1");
				Public_Data.handler.sendEmptyMessage(104);

			}
		}


	}

	/**
	 * Parses extras twice, first the outer object and then the JSON string under "message". For
	 * {"message":"{\"msgTitle\":\"A\",\"content\":\"B\",\"msgType\":2}"} it inserts a row titled A
	 * with content B, stamped with the current time, and returns 2 as passed through
	 * StringHelper.getIntegerNull.
	 */
	private int getMessage(Context context, String extras) {

		if (context == null) {
			return 0;
		}

		LogUtil.Log("[消息推送] 接收到推送下来的通知-extras-"+extras);

		if (StringHelper.isStringNull(extras)) {
			return 0;
		}

		try {
			JSONObject extrasJson = new JSONObject(extras);
			String myValue = extrasJson.optString("message");

			LogUtil.Log("[消息推送] 接收到推送下来的通知-myValue-"+myValue);


			if (!StringHelper.isStringNull(myValue)) {

				JSONObject push_msgJSON= null;
				push_msgJSON = new JSONObject(myValue);

				String push_pushTime="";

				// A missing pushTime falls back to the current time; otherwise the timestamp is
				// reformatted by TimeHelper.
				if (StringHelper.isStringNull(push_msgJSON.optString("pushTime"))) {
					push_pushTime=TimeHelper.getNowTime_YMDHHSS_MS();
				} else {

					push_pushTime=TimeHelper.getTime_By_TimeStamp(push_msgJSON.optString("pushTime"));
				}

				LogUtil.Log("[消息推送] JSON-插入时间-"+push_pushTime);

				// The insert sits inside the try, so a database exception is caught below and
				// yields 0, the same result as a parse failure.
				Message_Insert(context,
						StringHelper.getStringNull(push_msgJSON.optString("msgTitle")),
						StringHelper.getStringNull(push_msgJSON.optString("content")),
						push_pushTime,
						StringHelper.getIntegerNull(new Integer(push_msgJSON.optInt("msgType"))));

				LogUtil.Log("[消息推送] JSON-插入数据完成");

				// optInt is read again here; it returns 0 when msgType is missing or not a number.
				return 	StringHelper.getIntegerNull(new Integer(push_msgJSON.optInt("msgType")));

			} else {
				return 0;
			}

		} catch (Exception e) {
			LogUtil.Log("[消息推送] JSON-异常");
			return 0;
		}

	}

	/**
	 * Parses the opened message with fastjson and reads refId and msgType; a parse failure is
	 * logged and the method returns.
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
			LogUtil.Log("[消息推送] JSON-异常");
		}

	}

/**
 * Builds an unread PushMessage (isRead 0) tied to the account from SharedPreferenceHelper, with a
 * fresh readId from SystemUtil.createMobileId, and writes it through SQL_Dao. A null context skips
 * the insert, and each call opens its own SQL_OpenHelper and writable database.
 */
public void Message_Insert(Context context,String push_msgTitle,String push_msgContent,String push_pushTime,Integer push_msgType){

	if (context == null) {
		return;
	}


	PushMessage push_msg = new PushMessage();
	push_msg.msgTitle=push_msgTitle;
	push_msg.msgContent = push_msgContent;
	push_msg.pushTime = push_pushTime;
	push_msg.msgType = push_msgType;
	push_msg.phone = SharedPreferenceHelper.getAccount(context);
	push_msg.isRead=0;
	push_msg.readId= SystemUtil.createMobileId();

	SQL_OpenHelper sqlOpenHelper = new SQL_OpenHelper(context, null, null, 0);
	SQLiteDatabase sqLiteDatabase = sqlOpenHelper.getWritableDatabase();
	SQL_Dao sql_dao = new SQL_Dao();
	sql_dao.insert(sqLiteDatabase, push_msg);
	LogUtil.Log("[消息推送] JSON-插入数据完成1");
}


}
