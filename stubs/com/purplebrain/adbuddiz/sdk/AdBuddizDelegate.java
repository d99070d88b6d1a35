// Stand-in for the AdBuddiz SDK, an ad service that no registry serves and that is not rebuilt: just
// what plugin.adbuddiz calls.
package com.purplebrain.adbuddiz.sdk;

public interface AdBuddizDelegate {
	void didCacheAd();

	void didClick();

	void didFailToShowAd(AdBuddizError error);

	void didHideAd();

	void didShowAd();
}
