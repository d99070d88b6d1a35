/*
 * Drives plugin.applovin through init and showAd, recording each event the listener gets as
 * name:phase/type. With an sdkKey, the stub SDK shows an AlertDialog ad. Without one, the stub
 * reports NO_FILL.
 */
package plugin.applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.applovin.sdk.AppLovinErrorCodes;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import plugin.CoronaApp;

public class AppLovinTest extends CoronaApp {
	@Before
	public void requirePlugin() {
		start();
		lua("applovin = require 'plugin.applovin' events = {} "
				+ "listener = function(e) events[#events + 1] = e.name .. ':' .. tostring(e.phase) .. '/' .. e.type end");
	}

	@Test
	public void showAdSendsTheAdsLifeToTheListener() {
		// Showing the ad fires the cached, displayed and video-began events. The click fires
		// adClicked, and the dialog closing fires video-ended and then adHidden.
		lua("applovin.init{listener = listener, sdkKey = 'key-1'} applovin.showAd()");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("appLovin:adCached/load appLovin:adDisplayed/display appLovin:adVideoPlaybackBegan/video "
				+ "appLovin:adClicked/display appLovin:adVideoPlaybackEnded/video appLovin:adHidden/display",
				lua("return table.concat(events, ' ')"));
	}

	@Test
	public void loadFailuresAreNamedByErrorCode() {
		// With no sdkKey, showAd fails with NO_FILL, which gives the first adFailedNoFill.
		lua("applovin.init{listener = listener} applovin.showAd()");
		AdLoadListener loadListener = new AdLoadListener();
		loadListener.failedToReceiveAd(-103);
		loadListener.failedToReceiveAd(AppLovinErrorCodes.NO_FILL);
		// -103 names no connectivity and 204 names no fill. The unknown code -104 leaves the phase
		// nil.
		loadListener.failedToReceiveAd(-104);
		idle();
		assertEquals("appLovin:adFailedNoFill/load appLovin:adFailedNoConnectivity/load appLovin:adFailedNoFill/load appLovin:nil/load",
				lua("return table.concat(events, ' ')"));
	}

	@Test
	public void initWithoutATableLogsIt() {
		lua("applovin.init('key-1')");
		// A non-table argument is logged under the tag Corona, naming the type it got.
		assertTrue(logs("Corona").contains("appLovin.init( options ) options table expected, got string"));
	}
}
