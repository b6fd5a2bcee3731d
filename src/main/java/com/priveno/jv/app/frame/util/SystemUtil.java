package com.priveno.jv.app.frame.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.priveno.jv.app.util.LogUtil;

import java.util.List;
import java.util.UUID;

/**
 * Device and app queries: log output, version name, installed payment apps, location service.
 */
public class SystemUtil {

    /**
     * Passes the text straight to LogUtil.Log; kept so callers of this class need not import
     * LogUtil.
     */
    public static void out(String str) {
        LogUtil.Log(str);
    }

    /** versionName of this app, "" when it cannot be read. */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Whether WeChat is installed: 1 installed, 0 not installed, 2 the list of installed apps
     * cannot be read (no permission).
     */
    public static int isWeixinAvilible(Context context) {
        // An empty or null list is taken to mean the app list could not be read, not that WeChat
        // is missing; callers get 2 and must treat it apart from 0.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages == null || packages.isEmpty()) {
            return 2;
        }
        for (PackageInfo info : packages) {
            if ("com.tencent.mm".equals(info.packageName)) {
                return 1;
            }
        }
        return 0;
    }

    public static boolean isAliPayInstalled(Context context) {
        return ValidateHelper.appIsInstalled(context, "com.eg.android.AlipayGphone");
    }

    /** Whether the GPS or network location provider is switched on. */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider being on counts as enabled, so network-only location passes.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** A new unique id (readId of a stored push message). */
    public static String createMobileId() {
        // UUID with the hyphens removed: always 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** File name of an ID card photo in external storage: 1 front, 2 back. */
    public static String getFileName(int type) {
        // Any type other than 1, including 0 or negatives, gives the back-side name.
        return type == 1 ? ImageHelper.FILE_IDCARD_FRONT : ImageHelper.FILE_IDCARD_BEHIND;
    }
}
