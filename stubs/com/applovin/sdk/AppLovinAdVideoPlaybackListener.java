// Stand-in for the AppLovin SDK, an ad service that is not rebuilt (Maven Central serves it only with
// another API): just what plugin.applovin calls.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
	void videoPlaybackBegan(AppLovinAd ad);

	void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
