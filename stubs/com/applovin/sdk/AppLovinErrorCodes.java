// Stand-in for the AppLovin SDK, an ad service that is not rebuilt (Maven Central serves it only with
// another API): just what plugin.applovin calls.
package com.applovin.sdk;

public class AppLovinErrorCodes {
	public static final int NO_FILL = 204;
}
