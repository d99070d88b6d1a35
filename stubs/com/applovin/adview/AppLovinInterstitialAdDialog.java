// Stand-in for the AppLovin SDK, an ad service that is not rebuilt (Maven Central serves it only with
// another API): just what plugin.applovin calls.
// An ad is an AlertDialog on the context: its button is a tap, and closing it hides the ad.
package com.applovin.adview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinErrorCodes;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAdDialog {
	private final AppLovinSdk fSdk;
	private final Context fContext;
	private AppLovinAdLoadListener fLoadListener;
	private AppLovinAdDisplayListener fDisplayListener;
	private AppLovinAdClickListener fClickListener;
	private AppLovinAdVideoPlaybackListener fVideoPlaybackListener;

	AppLovinInterstitialAdDialog(AppLovinSdk sdk, Context context) {
		fSdk = sdk;
		fContext = context;
	}

	public void setAdLoadListener(AppLovinAdLoadListener listener) {
		fLoadListener = listener;
	}

	public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
		fDisplayListener = listener;
	}

	public void setAdClickListener(AppLovinAdClickListener listener) {
		fClickListener = listener;
	}

	public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
		fVideoPlaybackListener = listener;
	}

	/** Without an SDK made with a key, no ad loads: NO_FILL. */
	public void show() {
		if (fSdk == null || fSdk.getSdkKey() == null) {
			fLoadListener.failedToReceiveAd(AppLovinErrorCodes.NO_FILL);
			return;
		}
		final AppLovinAd ad = new AppLovinAd();
		fSdk.log("ad received");
		fLoadListener.adReceived(ad);
		new AlertDialog.Builder(fContext)
				.setMessage("AppLovin ad")
				.setPositiveButton("Open", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						fSdk.log("ad clicked");
						fClickListener.adClicked(ad);
					}
				})
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						fSdk.log("ad hidden");
						fVideoPlaybackListener.videoPlaybackEnded(ad, 100, true);
						fDisplayListener.adHidden(ad);
					}
				})
				.show();
		fSdk.log("ad displayed");
		fDisplayListener.adDisplayed(ad);
		fVideoPlaybackListener.videoPlaybackBegan(ad);
	}
}
