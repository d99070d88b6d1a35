/*
 * Turns AppLovin load results into appLovin events of type load: adCached on success, or a failure
 * phase chosen from the error code.
 */
package plugin.applovin;

import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinErrorCodes;

public class AdLoadListener implements AppLovinAdLoadListener {
	/**
	 * Called when an ad has been cached
	 */
	@Override
	public void adReceived(AppLovinAd ad) {
		CoronaRuntimeTaskDispatcher dispatcher = new CoronaRuntimeTaskDispatcher(
				AppLovinDelegate.luaState);

		AppLovinDelegate.LuaCallBackListenerTask async = new AppLovinDelegate.LuaCallBackListenerTask(
				AppLovinDelegate.listenerRef, "adCached", "load");
		dispatcher.send(async);
	}

	/**
	 * Called when there is no ad cached
	 */
	@Override
	public void failedToReceiveAd(int errorCode) {
		String message = null;

		CoronaRuntimeTaskDispatcher dispatcher = new CoronaRuntimeTaskDispatcher(
				AppLovinDelegate.luaState);

		// NO_FILL is tested first and gets adFailedNoFill. Any other code of -103 or above, for
		// example -103 or -5, maps to adFailedNoConnectivity. A code below that, such as -200,
		// leaves the phase null.
		if (errorCode == AppLovinErrorCodes.NO_FILL) {
			message = "adFailedNoFill";
		} else if (errorCode >= -103) {

			message = "adFailedNoConnectivity";
		}

		AppLovinDelegate.LuaCallBackListenerTask task = new AppLovinDelegate.LuaCallBackListenerTask(
				AppLovinDelegate.listenerRef, message, "load");
		dispatcher.send(task);
	}

}
