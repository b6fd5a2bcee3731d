/*
 * Stores and reads values in named SharedPreferences files in private mode, keeping every value as
 * a String. putInt and putBoolean write the String form; getInt and getBoolean read it back and
 * parse it, falling back to a default when StringHelper.isStringNull reports the value as empty.
 * All writes use commit, so they finish synchronously before returning. The account helpers read
 * the "account" file.
 */
package com.priveno.jv.app.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceHelper {

	/**
	 * When the stored customer id is empty this sends the user to login through IntentHelper, but
	 * it still returns the empty value, so callers must check it themselves.
	 */
	public static String getCustomerId(Context context) {
		String customerId= getString(context,"account","customerid");
		if(StringHelper.isStringNull(customerId)){
			IntentHelper.sendToLogin(context);
		}
		return customerId;

	}

	public static String getAccount(Context context) {
		return getString(context,"account","phone");

	}
	public static void setAccount(Context context,String phone) {
		 putString(context,"account","phone",phone);

	}

	public static String getUserId(Context context){
		return getString(context,"account","userid");
	}


	public static int getInt(Context context, String fileName, String key, int defValue) {
		String value = getString(context, fileName, key);
		if (!StringHelper.isStringNull(value)) {
			// A stored value that is not a valid integer makes parseInt throw
			// NumberFormatException rather than return defValue.
			return Integer.parseInt(value);
		}
		return defValue;
	}
	
	/**
	 * Returns null for a null Context but "" for a missing key, so callers may see either one.
	 */
	public static String getString(Context context, String fileName, String key) {
		if (null == context) {
			return null;
		}
		SharedPreferences mPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return mPreferences.getString(key, "");
	}

	public static boolean getBoolean(Context context, String fileName, String key) {
		if (null == context) {
			return false;
		}
		boolean result = false;
		String value = getString(context, fileName, key);
		if (!StringHelper.isStringNull(value)) {
			// parseBoolean yields true only for "true", ignoring case; any other non-empty text
			// reads as false.
			result = Boolean.parseBoolean(value);
		}
		return result;
	}

	public static void putString(Context mContext, String fileName, String key, String value) {
		SharedPreferences mPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.putString(key, value);
		// commit writes synchronously and its success flag is discarded.
		mEditor.commit();
	}

	public static boolean isContain(Context mContext, String fileName, String key) {
		SharedPreferences mPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPreferences.edit();
		return mPreferences.contains(key);
	}

	public static void putBoolean(Context context, String fileName, String key, boolean value) {
		// Stores the text "true" or "false", which getBoolean parses back.
		putString(context, fileName, key, new Boolean(value).toString());
	}

	public static void putInt(Context context, String fileName, String key, int value) {
		putString(context, fileName, key, "" + value);
	}

	/**
	 * Removes every key in the named file, for example all of "account" at logout.
	 */
	public static void clear(Context context, String fileName) {
		SharedPreferences mPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.clear();
		mEditor.commit();
	}

	public static void remove(Context context, String fileName, String key) {
		SharedPreferences mPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.remove(key);
		mEditor.commit();
	}
}
