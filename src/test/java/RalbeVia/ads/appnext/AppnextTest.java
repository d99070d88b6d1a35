package RalbeVia.ads.appnext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import plugin.CoronaApp;

// One test: Corona makes one LuaLoader for the whole process, so the state before the first
// require and the first init can only be seen once.
public class AppnextTest extends CoronaApp {
	@Test
	public void requireNeedsAnActivityAndInitMakesTheBubbleThatShowAndHideDrive() {
		// A destroyed activity leaves no Corona activity, so the first require fails inside the
		// plugin's loader.
		start().destroy();
		assertTrue(lua("local ok, e = pcall(require, 'RalbeVia.ads.appnext') return e").contains("Activity cannot be null."));

		start();
		// Before init these calls show nothing, and init with no app id makes no bubble.
		lua("appnext = require 'RalbeVia.ads.appnext' appnext:hide() appnext:show() appnext:init()");
		assertNull(ShadowDialog.getLatestDialog());

		lua("appnext:init('app-1')");
		Dialog bubble = ShadowDialog.getLatestDialog();
		assertTrue(bubble.isShowing());
		lua("appnext:hide()");
		assertFalse(bubble.isShowing());
		lua("appnext:show()");
		assertTrue(bubble.isShowing());
		// Each show and hide logs the app id that init was given.
		assertEquals(Arrays.asList("showBubble app-1", "hideBubble app-1", "showBubble app-1"), logs("Appnext"));
	}
}
