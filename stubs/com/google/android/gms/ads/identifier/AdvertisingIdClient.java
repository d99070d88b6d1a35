// Stand-in for Google Play services (Maven Central does not serve it): the device's ad id service,
// just what plugin.advertisingId calls.
// The device's ad id is made once and kept in the context's SharedPreferences "AdvertisingId", with
// its limit-ad-tracking setting "limitAdTracking" (false until set, as the device's settings would).
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {
	/**
	 * No main-thread check here; Google Play services throws IllegalStateException there.
	 */
	public static Info getAdvertisingIdInfo(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("AdvertisingId", Context.MODE_PRIVATE);
		String id = preferences.getString("id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			preferences.edit().putString("id", id).apply();
		}
		return new Info(id, preferences.getBoolean("limitAdTracking", false));
	}

	public static class Info {
		private final String fId;
		private final boolean fLimitAdTracking;

		Info(String id, boolean limitAdTracking) {
			fId = id;
			fLimitAdTracking = limitAdTracking;
		}

		public String getId() {
			return fId;
		}

		public boolean isLimitAdTrackingEnabled() {
			return fLimitAdTracking;
		}
	}
}
