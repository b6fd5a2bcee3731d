/*
 * Static helpers for app versions and packages: one compares dotted version strings, one reads the
 * installed versionName, two store and read a version string under file "version", key
 * "cl_appVersionString", and one tests whether a package is installed.
 */
package com.priveno.jv.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.priveno.jv.app.frame.util.SharedPreferenceHelper;

public class ICCommom {

    /**
     * 版本号比较
     */
    public static boolean checkVersion(String localVers, String otherVers) {
        // Returns true only when otherVers is newer than localVers. Example: local "1.2.3" and
        // other "V1.3.0" give 100020003 and 100030000, so true. Only the first three parts count,
        // missing local parts count as 0, non-numeric parts throw NumberFormatException, and a
        // first part of 22 or more overflows int.
        if (otherVers == null){
            return false;
        }
        otherVers = otherVers.replace("V","");
        String[] arr1 = otherVers.split("\\.");
        String[] arr2 = localVers.split("\\.");
        Integer s1 = 0;
        Integer s2 = 0;
        for (int i = 0; i < arr1.length; i++) {
            Integer i0 = 0;
            if (i < arr2.length){
                i0 = Integer.parseInt(arr2[i]);
            }
            Integer i1 = Integer.parseInt(arr1[i]);
            if (i == 0){
                s1 += i0 * 100000000;
                s2 += i1 * 100000000;
            }else if (i == 1){
                s1 += i0 * 10000;
                s2 += i1 * 10000;
            }else if (i == 2){
                s1 += i0;
                s2 += i1;
            }
        }
        if (s2 > s1){
            return true;
        }
        return false;
    }

    /*获取APP版本的versionName*/
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        // Throws NameNotFoundException from the PackageManager lookup instead of returning null.
        PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        String appVersionString = packageInfo.versionName;

        return appVersionString;
    }


    public static String getSaveVersionString(Context context) {
        String ret = "";
        String versionSet = SharedPreferenceHelper.getString(context, "version", "cl_appVersionString");
        // A missing stored value comes back as an empty string instead of null.
        if (versionSet == null) {
            return ret;
        }
        return versionSet;
    }

    public static void saveVersionString(String versionString, Context context) {
        SharedPreferenceHelper.putString(context, "version"
                , "cl_appVersionString", versionString);
    }

    public static boolean checkAPKInstalled(Context context, String appPkg) {
        boolean ret = false;
        // A null or empty package name is false; any exception from the lookup also gives false.
        if (appPkg == null || appPkg.equals("")) {
            ret = false;
        } else {
            try {
                PackageManager pm0 = context.getPackageManager();
                pm0.getPackageInfo(appPkg, 0);
                ret = true;
            } catch (Exception ex) {
                ret = false;
            }
        }
        return ret;
    }

}
