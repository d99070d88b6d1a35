/*
 * Reports when an interstitial is shown or hidden, as appLovin events of type display with phase
 * adDisplayed or adHidden.
 */
package plugin.applovin;

import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AdDisplayListener implements AppLovinAdDisplayListener {

	/**
	 * Called when an ad has been displayed
	 */
	@Override
	public void adDisplayed(final AppLovinAd ad) {
		// A new dispatcher per callback hands the task to the Corona runtime, which reads the
		// shared listener reference; while it is still -1, nothing is dispatched.
		CoronaRuntimeTaskDispatcher dispatcher = new CoronaRuntimeTaskDispatcher(
				AppLovinDelegate.luaState);

		AppLovinDelegate.LuaCallBackListenerTask async = new AppLovinDelegate.LuaCallBackListenerTask(
				AppLovinDelegate.listenerRef, "adDisplayed", "display");

		dispatcher.send(async);
	}

	/**
	 * Called when an ad has been hidden
	 */
	@Override
	public void adHidden(final AppLovinAd ad) {
		CoronaRuntimeTaskDispatcher dispatcher = new CoronaRuntimeTaskDispatcher(
				AppLovinDelegate.luaState);

		AppLovinDelegate.LuaCallBackListenerTask async = new AppLovinDelegate.LuaCallBackListenerTask(
				AppLovinDelegate.listenerRef, "adHidden", "display");

		dispatcher.send(async);
	}

}
