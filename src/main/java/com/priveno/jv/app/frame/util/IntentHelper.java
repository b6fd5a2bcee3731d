package com.priveno.jv.app.frame.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.priveno.jv.app.ui.main.Activity_Main_Tab;
import com.priveno.jv.app.ui.main.Activity_Pay;
import com.priveno.jv.app.ui.user.Activity_Login;

import java.util.ArrayList;

/**
 * Screen navigation. Pay flows register the screens that started them with addActivityToList;
 * a finished payment closes the most recently registered one with finishLastActivity.
 */
public class IntentHelper {

    private static final ArrayList<Activity> activityList = new ArrayList<Activity>();

    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The session is gone (401, missing customer id, account closed): the stored cookie is
     * cleared and the login screen opened.
     */
    public static void sendToLogin(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferenceHelper.putString(context, "account", "cookie", "");
        startActivity(context, Activity_Login.class);
    }

    /** A guest taps an action on the home page that needs an account. */
    public static void sendToLoginByFirstPage(Activity activity) {
        startActivity(activity, Activity_Login.class);
    }

    /** After logout: a fresh main page as a guest, with every other screen closed. */
    public static void sendToMainPage(Activity activity) {
        Intent intent = new Intent(activity, Activity_Main_Tab.class);
        intent.putExtra("isLogin", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Opens the payment screen for a swap order. */
    public static void sendToPay(Activity activity, String orderNo) {
        Intent intent = new Intent(activity, Activity_Pay.class);
        intent.putExtra("orderNo", orderNo);
        activity.startActivity(intent);
    }

    public static void addActivityToList(Activity activity) {
        activityList.removeIf(Activity::isDestroyed);
        activityList.add(activity);
    }

    public static void finishLastActivity() {
        if (activityList.isEmpty()) {
            return;
        }
        Activity activity = activityList.remove(activityList.size() - 1);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
