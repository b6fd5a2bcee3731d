package com.priveno.jv.app.frame.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.EditText;

/**
 * Form checks. Validate takes failure flags with their messages at the same index and shows the
 * message of the first failure.
 */
public class ValidateHelper {

    /** Landline or mobile number. */
    public static final int FORMAT_PHONE_OR_TEL = 0;
    /** Mobile number. */
    public static final int FORMAT_MOBILE = 1;
    /** ID card number (15 or 18 characters). */
    public static final int FORMAT_ID_CARD = 4;
    /** Vehicle VIN (17 characters, no I, O or Q). */
    public static final int FORMAT_VIN = 14;

    /**
     * 11 digits, first 1, second 3 to 9, e.g. "13812345678"; anchored, so surrounding text fails.
     */
    private static final String MOBILE = "^1[3-9]\\d{9}$";
    /**
     * Leading 0, 2 or 3 digit area code, optional hyphen, then 7 or 8 digits, e.g. "010-12345678"
     * or "075512345678".
     */
    private static final String TEL = "^0\\d{2,3}-?\\d{7,8}$";

    /**
     * Order matters: failures and messages are matched by index, and only the first true flag is
     * shown. messages must be at least as long as failures.
     */
    public boolean Validate(Activity activity, boolean[] failures, String[] messages) {
        for (int i = 0; i < failures.length; i++) {
            if (failures[i]) {
                ToastHelper.showCenterToast(activity, messages[i]);
                return false;
            }
        }
        return true;
    }

    public static boolean isNull(EditText editText) {
        return StringHelper.isStringNull(editText.getText().toString());
    }

    public static boolean format(int type, String value) {
        // Null becomes a string and spaces are trimmed before matching, so " 13812345678 " passes.
        value = StringHelper.getStringNull(value).trim();
        switch (type) {
            case FORMAT_PHONE_OR_TEL:
                return value.matches(MOBILE) || value.matches(TEL);
            case FORMAT_MOBILE:
                return value.matches(MOBILE);
            case FORMAT_ID_CARD:
                // Only the length and the final X/x are checked, not the check digit.
                return value.matches("^\\d{15}$") || value.matches("^\\d{17}[\\dXx]$");
            case FORMAT_VIN:
                // Letters I, O and Q are left out in both cases; any other 17 letters or digits
                // pass.
                return value.matches("^[A-HJ-NPR-Za-hj-npr-z0-9]{17}$");
            default:
                // Unknown format codes never match.
                return false;
        }
    }

    /**
     * Only the package name is looked up; the app being disabled does not make this false.
     */
    public static boolean appIsInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
