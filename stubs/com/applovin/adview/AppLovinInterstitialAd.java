// Stand-in for the AppLovin SDK, an ad service that is not rebuilt (Maven Central serves it only with
// another API): just what plugin.applovin calls.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
	public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
		return new AppLovinInterstitialAdDialog(sdk, context);
	}
}
