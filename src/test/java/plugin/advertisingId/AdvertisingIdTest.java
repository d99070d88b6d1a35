/*
 * Checks plugin.advertisingId against the Google Play services stub, which keeps the ad id and its
 * limit flag in the SharedPreferences named AdvertisingId.
 */
package plugin.advertisingId;

import static org.junit.Assert.assertEquals;

import com.ansca.corona.CoronaActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import plugin.CoronaApp;

public class AdvertisingIdTest extends CoronaApp {
	@Test
	public void getAdvertisingIdGivesTheDeviceIdOrEmptyWithoutActivity() {
		ActivityController<CoronaActivity> controller = start();
		// Reading the id here stores it, so the plugin must return this same value.
		String deviceId = AdvertisingIdClient.getAdvertisingIdInfo(controller.get()).getId();
		assertEquals(deviceId, lua("adid = require 'plugin.advertisingId' return adid.getAdvertisingId()"));
		controller.destroy();
		// With the activity destroyed, the plugin returns an empty string.
		assertEquals("", lua("return adid.getAdvertisingId()"));
	}

	@Test
	public void isTrackingEnabledIsTheOppositeOfLimitAdTracking() {
		CoronaActivity activity = start().get();
		assertEquals("true", lua("adid = require 'plugin.advertisingId' return tostring(adid.isTrackingEnabled())"));
		// commit writes at once, so the next call reads the limit as set.
		activity.getSharedPreferences("AdvertisingId", 0).edit().putBoolean("limitAdTracking", true).commit();
		assertEquals("false", lua("return tostring(adid.isTrackingEnabled())"));
	}
}
