/*
 * Checks the active network through ConnectivityManager in three ways that differ in strictness
 * and feedback. isNetworkAvailable needs the network both available and CONNECTED, and shows the
 * no-network toast on every false result. isNetworkAvailable_NoToast needs only availability and
 * shows nothing. isHasNetwork applies the same test without logging and returns false for a null
 * context.
 */
package com.priveno.jv.app.frame.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.priveno.jv.app.util.LogUtil;

/**
 * 网络状态判断工具类
 */
public class NetworkHelper {

	/**
	 * 检测网络是否可用，不可用时提示
	 */
	public static boolean isNetworkAvailable(Context context) {
		LogUtil.Log("网络监察-1");
		ConnectivityManager cxt = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != cxt) {
			LogUtil.Log("网络监察-2");
			NetworkInfo networkInfo = cxt.getActiveNetworkInfo();
			LogUtil.Log("网络监察-3");
			if (null != networkInfo) {
				LogUtil.Log("网络监察-4");
				if (networkInfo.isAvailable()) {
					LogUtil.Log("网络监察-5");
					LogUtil.Log("网络监察-连接ok");
					// Availability alone is not enough here: a network that is still connecting
					// returns false.
					if(networkInfo.getState() == NetworkInfo.State.CONNECTED){
						LogUtil.Log("网络监察-可用");
						return true;
					}else{
						LogUtil.Log("网络监察-不可用");
					}
				}else{
					LogUtil.Log("网络监察-6");
					LogUtil.Log("网络监察-连接fail");
				}
			}else{
				LogUtil.Log("网络监察-7");
			}
		}else{
			LogUtil.Log("网络监察-8");
		}
		LogUtil.Log("网络监察-9");
		// Every path that does not return true ends here, so each false result shows the toast.
		ToastHelper.showNoNetworkToast(context);
		return false;
	}

	/**
	 * 检测网络是否可用（不提示）
	 */
	public static boolean isNetworkAvailable_NoToast(Context context) {
		LogUtil.Log("网络监察-1");
		ConnectivityManager cxt = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != cxt) {
			LogUtil.Log("网络监察-2");
			NetworkInfo networkInfo = cxt.getActiveNetworkInfo();
			LogUtil.Log("网络监察-3");
			if (null != networkInfo) {
				LogUtil.Log("网络监察-4");
				// Unlike isNetworkAvailable, there is no CONNECTED check, so a network that is
				// still connecting counts as available.
				if (networkInfo.isAvailable()) {
					LogUtil.Log("网络监察-5");
					return true;
				}else{
					LogUtil.Log("网络监察-6");
				}
			}else{
				LogUtil.Log("网络监察-7");
			}
		}else{
			LogUtil.Log("网络监察-8");
		}
		return false;
	}

	/**
	 * 检测是否有网络
	 */
	public static boolean isHasNetwork(Context context){
		if (null == context){
			return false;
		}
		ConnectivityManager cxt = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != cxt) {
			NetworkInfo networkInfo = cxt.getActiveNetworkInfo();
			if (null != networkInfo) {
				if (networkInfo.isAvailable()) {
					return true;
				}
			}
		}
		return false;
	}

}
