// Stand-in for the AppsFlyer SDK, an ad-tracking service that is not rebuilt (Maven Central serves it
// only in versions without these static calls): just what plugin.AppsFlyer calls. There is no
// server: a report is a log line.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class AppsFlyerLib {
	private static final String TAG = "AppsFlyer";
	private static String sKey;
	private static String sCurrencyCode;
	private static String sAppUserId;
	private static boolean sUseHTTPFallback = false;
	private static boolean sDeviceTrackingDisabled = false;

	public static void setAppsFlyerKey(String key) {
		sKey = key;
	}

	public static void setCurrencyCode(String currencyCode) {
		sCurrencyCode = currencyCode;
	}

	public static void setUseHTTPFalback(boolean useHTTPFallback) {
		sUseHTTPFallback = useHTTPFallback;
	}

	public static void setAppUserId(String appUserId) {
		sAppUserId = appUserId;
	}

	public static String getAppUserId() {
		return sAppUserId;
	}

	public static void setDeviceTrackingDisabled(boolean disabled) {
		sDeviceTrackingDisabled = disabled;
	}

	public static void sendTracking(Context context) {
		sendTrackingWithEvent(context, null, null);
	}

	/** Reports nothing with tracking disabled or without a key. */
	public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
		if (sDeviceTrackingDisabled || sKey == null) {
			return;
		}
		Log.i(TAG, (sUseHTTPFallback ? "http" : "https") + " report: key=" + sKey
				+ " uid=" + getAppsFlyerUID(context) + " currency=" + sCurrencyCode
				+ " appUserId=" + sAppUserId + " event=" + eventName + " value=" + eventValue);
	}

	/** Made once per install and kept in the context's SharedPreferences. */
	public static String getAppsFlyerUID(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		String uid = preferences.getString("uid", null);
		if (uid == null) {
			uid = UUID.randomUUID().toString();
			preferences.edit().putString("uid", uid).apply();
		}
		return uid;
	}
}
