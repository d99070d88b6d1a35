/*
 * Forwards AppLovin ad clicks to Lua as an appLovin event with phase adClicked and type display,
 * queued through a dispatcher on the Lua state that init stored.
 */
package plugin.applovin;

import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

public class AdClickListener implements AppLovinAdClickListener {
	/**
	 * Called when an ad is clicked
	 */
	@Override
	public void adClicked(final AppLovinAd ad) {
		CoronaRuntimeTaskDispatcher dispatcher = new CoronaRuntimeTaskDispatcher(
				AppLovinDelegate.luaState);

		AppLovinDelegate.LuaCallBackListenerTask async = new AppLovinDelegate.LuaCallBackListenerTask(
				AppLovinDelegate.listenerRef, "adClicked", "display");

		dispatcher.send(async);
	}
}
