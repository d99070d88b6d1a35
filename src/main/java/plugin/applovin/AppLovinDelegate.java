package plugin.applovin;

import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.applovin.sdk.AppLovinSdk;
import com.naef.jnlua.LuaState;

/**
 * Shared static state set by init and read by every listener and by showAd.
 */
public class AppLovinDelegate {
	/**
	 * Stays -1, which suppresses dispatch, until init stores a listener reference.
	 */
	public static int listenerRef = -1;
	public static AppLovinSdk adService;
	public static LuaState luaState;

	/**
	 * Runtime task that builds an "appLovin" event with phase and type and dispatches it to the
	 * stored listener.
	 */
	public static class LuaCallBackListenerTask implements CoronaRuntimeTask {
		private String fPhase = null;
		private String fType = null;

		private int fLuaListenerRegistryId;

		public LuaCallBackListenerTask(int luaListenerRegistryId, String phase,
				String type) {
			fLuaListenerRegistryId = luaListenerRegistryId;
			fPhase = phase;
			fType = type;
		}

		@Override
		public void executeUsing(CoronaRuntime runtime) {

			try {
				// Get the Corona runtime Lua state.
				LuaState L = runtime.getLuaState();

				// -1 marks an absent listener; no event is built then.
				if (-1 != fLuaListenerRegistryId) {
					// Create Lua event table
					CoronaLua.newEvent(L, "appLovin");

					// Event.phase property
					L.pushString(fPhase);
					// The event table sits at -2 once the value is pushed, so setField stores the
					// value into it.
					L.setField(-2, "phase");

					// Event.type property
					L.pushString(fType);
					L.setField(-2, "type");

					// Dispatch Lua Event
					CoronaLua.dispatchEvent(L, fLuaListenerRegistryId, 0);
				}
			} catch (Exception ex) {
				// Critical failure
				ex.printStackTrace();
			}
		}
	}
}
