// Stand-in for the AppLovin SDK, an ad service that is not rebuilt (Maven Central serves it only with
// another API): just what plugin.applovin calls.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
	void adReceived(AppLovinAd ad);

	void failedToReceiveAd(int errorCode);
}
