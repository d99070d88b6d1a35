// Stand-in for the AdBuddiz SDK, an ad service that no registry serves and that is not rebuilt: just
// what plugin.adbuddiz calls.
// It logs what it is told and does at its log level; an ad is an AlertDialog on the activity: its
// button is a click, and closing it hides the ad.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class AdBuddiz {
	private static final String TAG = "AdBuddiz";
	private static String sPublisherKey;
	private static boolean sTestMode = false;
	private static AdBuddizLogLevel sLogLevel = AdBuddizLogLevel.Info;
	private static AdBuddizDelegate sDelegate;
	private static boolean sAdCached = false;

	private static void log(String message) {
		if (sLogLevel == AdBuddizLogLevel.Info) {
			Log.i(TAG, message);
		}
	}

	private static void logError(String message) {
		if (sLogLevel != AdBuddizLogLevel.Silent) {
			Log.e(TAG, message);
		}
	}

	public static void setDelegate(AdBuddizDelegate delegate) {
		sDelegate = delegate;
	}

	public static void setPublisherKey(String publisherKey) {
		sPublisherKey = publisherKey;
		log("publisher key " + publisherKey);
	}

	public static void setTestModeActive() {
		sTestMode = true;
		log("test mode active");
	}

	public static void setLogLevel(AdBuddizLogLevel logLevel) {
		sLogLevel = logLevel;
		log("log level " + logLevel);
	}

	private static boolean hasPublisherKey() {
		return sPublisherKey != null || sTestMode;
	}

	public static void cacheAds(Activity activity) {
		if (!hasPublisherKey()) {
			logError("cannot cache ads: " + AdBuddizError.NO_PUBLISHER_KEY);
			return;
		}
		// No ad is fetched here: the ad counts as cached at once and didCacheAd runs before
		// cacheAds returns, whereas the real SDK first downloads ads.
		sAdCached = true;
		log("ad cached");
		if (sDelegate != null) {
			sDelegate.didCacheAd();
		}
	}

	public static boolean isReadyToShowAd(Activity activity) {
		return sAdCached;
	}

	public static boolean isReadyToShowAd(Activity activity, String zone) {
		return sAdCached;
	}

	public static void showAd(Activity activity) {
		showAd(activity, null);
	}

	public static void showAd(Activity activity, String zone) {
		AdBuddizError error = !hasPublisherKey() ? AdBuddizError.NO_PUBLISHER_KEY
				: sAdCached ? null : AdBuddizError.NO_AD_CACHED;
		if (error != null) {
			logError("cannot show ad: " + error);
			if (sDelegate != null) {
				sDelegate.didFailToShowAd(error);
			}
			return;
		}
		sAdCached = false;
		new AlertDialog.Builder(activity)
				.setMessage("AdBuddiz ad")
				.setPositiveButton("Open", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						log("ad clicked");
						if (sDelegate != null) {
							sDelegate.didClick();
						}
					}
				})
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						log("ad hidden");
						if (sDelegate != null) {
							sDelegate.didHideAd();
						}
					}
				})
				.show();
		log("ad shown in zone " + zone);
		if (sDelegate != null) {
			sDelegate.didShowAd();
		}
	}
}
