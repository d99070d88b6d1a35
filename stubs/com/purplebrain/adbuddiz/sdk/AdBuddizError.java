// Stand-in for the AdBuddiz SDK, an ad service that no registry serves and that is not rebuilt: just
// what plugin.adbuddiz calls.
package com.purplebrain.adbuddiz.sdk;

public enum AdBuddizError {
	NO_PUBLISHER_KEY, NO_AD_CACHED
}
