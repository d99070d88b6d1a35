/*
 * Drives plugin.AppsFlyer from Lua and checks the report lines that the AppsFlyerLib stub logs
 * under the tag AppsFlyer. The @Before step starts a Corona activity and calls init with a key,
 * and sendTracking reports nothing until a key is set.
 */
package plugin.AppsFlyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.util.Collections;

import plugin.CoronaApp;

public class AppsFlyerTest extends CoronaApp {
	@Before
	public void requirePlugin() {
		start();
		lua("flyer = require 'plugin.AppsFlyer' flyer.init('dev-key')");
	}

	@Test
	public void sendTrackingReportsWhatWasSet() {
		// The expected line starts with http, so the Lua value 0 must turn the fallback on.
		String uid = lua("flyer.setCurrencyCode('EUR') flyer.setUseHTTPFallback(0) flyer.setAppUserId('user-7') "
				+ "flyer.sendTracking() return flyer.getAppsFlyerUID()");
		assertEquals(Collections.singletonList("http report: key=dev-key uid=" + uid
				+ " currency=EUR appUserId=user-7 event=null value=null"), logs("AppsFlyer"));
	}

	@Test
	public void sendTrackingWithEventReportsTheEvent() {
		lua("flyer.sendTrackingWithEvent('purchase', 9.99)");
		// Only the first report is read, and its value 9.99 arrives as text.
		assertTrue(logs("AppsFlyer").get(0).endsWith(" event=purchase value=9.99"));
	}

	@Test
	public void gettersReturnTheIdsAndIsHTTPSNothing() {
		assertEquals("user-8", lua("flyer.setAppUserId('user-8') return flyer.getAppUserId()"));
		// Equal results show that the UID is made once and then read back from SharedPreferences.
		assertEquals(lua("return flyer.getAppsFlyerUID()"), lua("return flyer.getAppsFlyerUID()"));
		// A result of zero means isHTTPS returns no value at all, not even nil.
		assertEquals("0", lua("return select('#', flyer.isHTTPS())"));
	}

	@Test
	public void setDeviceTrackingDisabledStopsReportsUntilCalledWithoutArgument() {
		lua("flyer.setDeviceTrackingDisabled(true) flyer.sendTracking()");
		assertEquals(Collections.emptyList(), logs("AppsFlyer"));
		// Calling with no argument turns tracking back on, so one report is logged.
		lua("flyer.setDeviceTrackingDisabled() flyer.sendTracking()");
		assertEquals(1, logs("AppsFlyer").size());
	}
}
