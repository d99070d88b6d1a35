/*
 * Tells Lua when an ad video starts and ends, as appLovin events of type video with phase
 * adVideoPlaybackBegan or adVideoPlaybackEnded.
 */
package plugin.applovin;

import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AdVideoPlaybackListener implements AppLovinAdVideoPlaybackListener {

	/**
	 * Called when an ad video has started playing
	 */
	@Override
	public void videoPlaybackBegan(AppLovinAd ad) {
		CoronaRuntimeTaskDispatcher dispatcher = new CoronaRuntimeTaskDispatcher(
				AppLovinDelegate.luaState);

		AppLovinDelegate.LuaCallBackListenerTask async = new AppLovinDelegate.LuaCallBackListenerTask(
				AppLovinDelegate.listenerRef, "adVideoPlaybackBegan", "video");

		dispatcher.send(async);
	}

	/**
	 * Called when an ad video has ended playing
	 */
	@Override
	public void videoPlaybackEnded(AppLovinAd ad, double percentViewed,
			boolean fullyWatched) {
		// percentViewed and fullyWatched are not passed on. The Lua event carries only phase and
		// type, so Lua cannot tell a partial view from a full one.
		CoronaRuntimeTaskDispatcher dispatcher = new CoronaRuntimeTaskDispatcher(
				AppLovinDelegate.luaState);

		AppLovinDelegate.LuaCallBackListenerTask async = new AppLovinDelegate.LuaCallBackListenerTask(
				AppLovinDelegate.listenerRef, "adVideoPlaybackEnded", "video");

		dispatcher.send(async);

	}

}
