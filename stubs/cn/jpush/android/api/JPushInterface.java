// Stand-in for JPush SDK (cn.jpush.android.api.JPushInterface): a push service that keeps the app's settings and answers
// the registration id from the public static setting registrationId (once init was called).
// Push host stand-in: standInDeliverNotification(context, service, message, opened) delivers a notification the way
// the push host would, unless push is stopped: to the app's JPushMessageService (the given instance, or, if null, the
// services the manifest declares for action cn.jpush.android.intent.SERVICE_MESSAGE) through onNotifyMessageArrived
// (and onNotifyMessageOpened when opened), and as the NOTIFICATION_RECEIVED (/NOTIFICATION_OPENED) broadcast, limited
// to the app's package, for receivers such as MyReceiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.data.JPushCollectControl;
import cn.jpush.android.service.JPushMessageService;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    static final String ACTION_SERVICE_MESSAGE = "cn.jpush.android.intent.SERVICE_MESSAGE";

    /** Setting: the id the push server gives this device. */
    public static String registrationId = "stand-in-registration-id";

    private static boolean debugMode, initialized, stopped, lbsEnable = true, smartPushEnable = true;
    private static Boolean collectSsid, collectBssid, collectWifi, collectCell;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static String getRegistrationID(Context context) {
        return initialized ? registrationId : "";
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void setLbsEnable(Context context, boolean enable) {
        lbsEnable = enable;
    }

    public static void setSmartPushEnable(Context context, boolean enable) {
        smartPushEnable = enable;
    }

    public static void setCollectControl(Context context, JPushCollectControl control) {
        if (control.ssid != null) collectSsid = control.ssid;
        if (control.bssid != null) collectBssid = control.bssid;
        if (control.wifi != null) collectWifi = control.wifi;
        if (control.cell != null) collectCell = control.cell;
    }

    /** Push host stand-in (see the top of this file). */
    public static void standInDeliverNotification(Context context, JPushMessageService service, NotificationMessage message, boolean opened) {
        if (stopped) {
            return;
        }
        List<JPushMessageService> services = new ArrayList<>();
        if (service != null) {
            services.add(service);
        } else {
            Intent query = new Intent(ACTION_SERVICE_MESSAGE).setPackage(context.getPackageName());
            for (ResolveInfo info : context.getPackageManager().queryIntentServices(query, 0)) {
                try {
                    services.add((JPushMessageService) Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        for (JPushMessageService s : services) {
            s.onNotifyMessageArrived(context, message);
            if (opened) {
                s.onNotifyMessageOpened(context, message);
            }
        }
        context.sendBroadcast(broadcast(ACTION_NOTIFICATION_RECEIVED, context, message));
        if (opened) {
            context.sendBroadcast(broadcast(ACTION_NOTIFICATION_OPENED, context, message));
        }
    }

    private static Intent broadcast(String action, Context context, NotificationMessage message) {
        return new Intent(action).setPackage(context.getPackageName())
                .putExtra(EXTRA_EXTRA, message.notificationExtras)
                .putExtra(EXTRA_NOTIFICATION_TITLE, message.notificationTitle)
                .putExtra(EXTRA_ALERT, message.notificationContent)
                .putExtra(EXTRA_NOTIFICATION_ID, message.notificationId);
    }
}
