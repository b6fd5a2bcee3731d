package com.priveno.jv.app.frame.util;

import android.util.Base64;

import com.amap.api.maps.model.LatLng;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.ui.main.Fragment_1_Main;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Null-safe text helpers used by every screen: null becomes "" (text) or 0 (numbers), money is
 * shown with two decimals, and the session cookie is kept AES-encrypted.
 */
public class StringHelper {

    /** Fixed app key for the stored session cookie (AES-128). */
    private static final byte[] AES_KEY = "PrivenoJvApp2016".getBytes();

    /** Business status labels of a swap station, indexed by its raw status. */
    private static final String[] STATION_STATES = {"营业中", "暂停营业", "故障维修", "建设中", "未知", "停业", "规划中", "调试中"};

    public static boolean isStringNull(String str) {
        return str == null || str.trim().equals("");
    }

    public static String getStringNull(String str) {
        return isStringNull(str) ? "" : str;
    }

    public static String getStringNullDefaultValue(String str, String defaultValue) {
        return isStringNull(str) ? defaultValue : str;
    }

    public static String isStringNullDefaultStr(String str, String defaultValue) {
        return isStringNull(str) ? defaultValue : str;
    }

    public static String getStringErrorDefaultStr(String str, String defaultValue) {
        return isStringNull(str) ? defaultValue : str;
    }

    public static boolean isIntegerNull(Integer value) {
        return value == null;
    }

    public static Integer getIntegerNull(Integer value) {
        return value == null ? 0 : value;
    }

    public static Float getFloatNull(Float value) {
        return value == null ? 0f : value;
    }

    /** Simple class name of a fully qualified one (the SQLite table name). */
    public static String getClassName(String className) {
        return className.substring(className.lastIndexOf('.') + 1);
    }

    /** Nick name if set, else the phone number with its middle four digits hidden. */
    public static String getStringPassword(String nickName, String phone) {
        if (!isStringNull(nickName)) {
            return nickName;
        }
        phone = getStringNull(phone);
        if (phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    // ******************************金额**************************************************

    private static String scale(String value, int places) {
        if (isStringNull(value)) {
            return new BigDecimal(0).setScale(places).toPlainString();
        }
        try {
            return new BigDecimal(value.trim()).setScale(places, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    public static String getStringMoney(String value) {
        return scale(value, 2);
    }

    public static String getStringMoneyOneFloat(String value) {
        return scale(value, 1);
    }

    public static String getStringMoneyThreeFloat(String value) {
        return scale(value, 3);
    }

    public static String getDouble2BigDecimalMoneyNull(String value) {
        return scale(value, 2);
    }

    public static String getMoney(String value) {
        return scale(value, 2);
    }

    public static String getBigDecimalMoneyNull(BigDecimal value) {
        return value == null ? scale(null, 2) : value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String floatTwoPoint(float value) {
        return scale(Float.toString(value), 2);
    }

    // ******************************地址/距离**************************************************

    /** Address of a map info window; with newLine it is broken into lines of 16 characters. */
    public static String getAddress(String address, boolean newLine) {
        if (isStringNull(address)) {
            return null;
        }
        if (!newLine) {
            return address;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < address.length(); i += 16) {
            if (i > 0) {
                builder.append("\n");
            }
            builder.append(address, i, Math.min(address.length(), i + 16));
        }
        return builder.toString();
    }

    /** Address label of a map marker, cut to 12 characters. */
    public static String getMapAddress(String address) {
        address = getStringNull(address);
        return address.length() > 12 ? address.substring(0, 12) + "..." : address;
    }

    /** Straight-line distance in metres between two points. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = Math.sin((radLat1 - radLat2) / 2);
        double b = Math.sin(Math.toRadians(lng1 - lng2) / 2);
        double h = a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b;
        return 2 * 6378137.0 * Math.asin(Math.sqrt(h));
    }

    /** Distance from the user's last location (the home map's loc_latlng) to a point, as "850m" or "12.3km". */
    public static String getDistances(Double latitude, Double longitude) {
        LatLng loc = Fragment_1_Main.loc_latlng;
        if (latitude == null || longitude == null || loc == null) {
            return "";
        }
        double meters = distance(loc.latitude, loc.longitude, latitude, longitude);
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return new BigDecimal(meters / 1000).setScale(1, RoundingMode.HALF_UP).toPlainString() + "km";
    }

    /** Distance in metres between a point and the given location (route planning). */
    public static float getDistances_Nav(double latitude, double longitude, LatLng latLng) {
        return (float) distance(latitude, longitude, latLng.latitude, latLng.longitude);
    }

    // ******************************电站状态**************************************************

    /**
     * Display status of a station: 1 营业中, 2 下线, 3 约满, 4 建设中 (see ViewHelper.initStationStatus).
     * Raw statuses 3, 6 and 7 (building, planned, testing) are 4; 50, 54, 55, 56 (unknown, offline,
     * repair) and the closed ones 1, 2, 4, 5 are 2; an open charging station with no free gun is 3.
     */
    public static int getStationStatus(Station station) {
        int status = getIntegerNull(station.getStatus());
        if (status == 3 || status == 6 || status == 7) {
            return 4;
        }
        if (status == 1 || status == 2 || status == 4 || status == 5
                || status == 50 || status == 54 || status == 55 || status == 56) {
            return 2;
        }
        if (getIntegerNull(station.getType()) != 1
                && getIntegerNull(station.getQuickAvailable()) + getIntegerNull(station.getSlowAvailable()) == 0) {
            return 3;
        }
        return 1;
    }

    /** Map marker style of a station: 1 open, 2 not open. */
    public static int getMarkerStatus(Station station) {
        int status = getStationStatus(station);
        return status == 1 || status == 3 ? 1 : 2;
    }

    public static String getBatteryStationStatusStr(Integer status) {
        int index = getIntegerNull(status);
        return index >= 0 && index < STATION_STATES.length ? STATION_STATES[index] : "未知";
    }

    // ******************************加密**************************************************

    public static String getAESEncrypt(String str) {
        if (isStringNull(str)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
            return Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getAESDecrypt(String str) {
        if (isStringNull(str)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
            return new String(cipher.doFinal(Base64.decode(str, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
