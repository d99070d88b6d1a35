/*
 * Exercises plugin.adbuddiz from Lua and checks what it produces: log lines under the tag
 * AdBuddiz, dialogs, toasts and events sent through the Lua Runtime object. Each test starts a new
 * Corona activity, requires the plugin and calls setLogLevel with no argument, which the expected
 * logs show as level Info.
 */
package plugin.adbuddiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.ansca.corona.CoronaActivity;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import plugin.CoronaApp;

/**
 * The stub CoronaRuntime makes one LuaLoader per plugin name for the whole process, so only the
 * test that runs first sees a fresh one.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdBuddizTest extends CoronaApp {
	private ActivityController<CoronaActivity> controller;

	@Before
	public void requirePlugin() {
		controller = start();
		lua("ad = require 'plugin.adbuddiz' ad.setLogLevel()");
	}

	@Test
	public void keysAndTestModeReachTheSdk() {
		lua("ad.setAndroidPublisherKey('pub-1') ad.setIOSPublisherKey('ios-1') ad.setAndroidPublisherKey() ad.setTestModeActive()");
		// setIOSPublisherKey logs nothing on Android, and a missing Android key falls back to
		// TEST_PUBLISHER_KEY.
		assertEquals(Arrays.asList("log level Info", "publisher key pub-1", "publisher key TEST_PUBLISHER_KEY",
				"test mode active"), logs("AdBuddiz"));
	}

	@Test
	public void setLogLevelKnowsThreeWordsAndIgnoresOthers() {
		// Trace: the first showAd uses up the cached ad. Under Error, the Info line for key hidden
		// is dropped and the next showAd logs NO_AD_CACHED. Loud is ignored, so the level stays
		// Error. Silent then hides the last failure.
		lua("ad.setAndroidPublisherKey('k') ad.cacheAds() ad.showAd() ad.setLogLevel('Error') ad.setAndroidPublisherKey('hidden') "
				+ "ad.showAd() ad.setLogLevel('Loud') ad.setAndroidPublisherKey('hidden') ad.setLogLevel('Silent') ad.showAd()");
		assertFalse(logs("AdBuddiz").contains("publisher key hidden"));
		assertEquals(1, Collections.frequency(logs("AdBuddiz"), "cannot show ad: NO_AD_CACHED"));
	}

	@Test
	public void cachedAdIsReadyAndShownOnce() {
		assertEquals("true", lua("ad.setAndroidPublisherKey('k') ad.cacheAds() return tostring(ad.isReadyToShowAd())"));
		// A zone argument does not change readiness.
		assertEquals("true", lua("return tostring(ad.isReadyToShowAd('zone-1'))"));
		lua("ad.showAd('zone-1')");
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		assertTrue(logs("AdBuddiz").contains("ad shown in zone zone-1"));
		// With nothing cached, showAd opens no dialog, so the latest dialog is still the shown
		// one.
		assertEquals("false", lua("ad.showAd() return tostring(ad.isReadyToShowAd())"));
		assertEquals(shown, ShadowDialog.getLatestDialog());
	}

	@Test
	public void toastShowsTheMessageOrNil() {
		lua("ad.toast('hello')");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		lua("ad.toast()");
		// With no argument, the toast shows the text nil.
		assertEquals("nil", ShadowToast.getTextOfLatestToast());
	}

	// Named to run first, so it requires plugin.adbuddiz in the first Corona activity of the run.
	@Test
	public void adEventsReachRuntimeListenersAndAResumeCachesAnAd() {
		// Events are expected in order: caching, showing, the click, the hide when the button
		// closes the dialog, a failed show with nothing cached, and a new cache after resume.
		lua("ad.setAndroidPublisherKey('k') events = {} "
				+ "Runtime:addEventListener('AdBuddizEvent', function(e) events[#events + 1] = e.value .. ':' .. e.detail end) "
				+ "ad.cacheAds() ad.showAd()");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the events that were posted to the main looper reach the Lua listener.
		idle();
		lua("ad.showAd()");
		controller.pause().resume();
		idle();
		assertEquals("didCacheAd: didShowAd: didClick: didHideAd: didFailToShowAd:NO_AD_CACHED didCacheAd:",
				lua("return table.concat(events, ' ')"));
	}
}
