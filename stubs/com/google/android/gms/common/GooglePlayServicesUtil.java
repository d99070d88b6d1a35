// Stand-in for Google Play services (Maven Central does not serve it): the device's ad id service,
// just what plugin.advertisingId calls.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
	/**
	 * This stub always gives SUCCESS; Google Play services returns an error code when services are
	 * missing.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}
}
