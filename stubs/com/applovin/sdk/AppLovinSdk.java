// Stand-in for the AppLovin SDK, an ad service that is not rebuilt (Maven Central serves it only with
// another API): just what plugin.applovin calls.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
	private final String fSdkKey;
	private final AppLovinSdkSettings fSettings;

	private AppLovinSdk(String sdkKey, AppLovinSdkSettings settings) {
		fSdkKey = sdkKey;
		fSettings = settings;
	}

	public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
		AppLovinSdk sdk = new AppLovinSdk(sdkKey, settings);
		sdk.log("SDK created with key " + sdkKey);
		return sdk;
	}

	public String getSdkKey() {
		return fSdkKey;
	}

	/** Logs only with verbose logging on. */
	public void log(String message) {
		if (fSettings.isVerboseLoggingEnabled()) {
			Log.i("AppLovinSdk", message);
		}
	}
}
