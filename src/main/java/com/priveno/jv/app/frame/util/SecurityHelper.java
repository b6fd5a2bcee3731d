package com.priveno.jv.app.frame.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Screen protection for sensitive screens (login, payment result).
 */
public class SecurityHelper {

    /** Blocks screenshots and screen recording of the activity's window. */
    public static void setSafe_PrintScreen_Activity(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
