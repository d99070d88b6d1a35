// Stand-in for Google Play services (Maven Central does not serve it): the device's ad id service,
// just what plugin.advertisingId calls.
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
