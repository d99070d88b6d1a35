/*
 * Exposes two Lua functions that read the device's Google Play advertising info. invoke registers
 * both wrappers under the library name Lua passes in, and each wrapper forwards to a method that
 * queries AdvertisingIdClient through the current Corona activity. Both methods fall back to a
 * default result when there is no activity, Play services is unavailable, or the lookup throws, so
 * each call still returns one value to Lua.
 */
package plugin.advertisingId;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class LuaLoader implements JavaFunction {

	@Override
	public int invoke(LuaState L) {
		NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
			new GetAdvertisingIdWrapper(),
			new IsTrackingEnabledWrapper()
		};
		// Argument 1 is the module name the loader was called with, and the function table is
		// registered under that name.
		String libName = L.toString(1);
		L.register(libName, luaFunctions);
		return 1;
	}
	
	private class GetAdvertisingIdWrapper implements NamedJavaFunction {
		@Override
		public String getName() {
			return "getAdvertisingId";
		}

		@Override
		public int invoke(LuaState L) {
			return getAdvertisingId(L);
		}
	}
	
	private class IsTrackingEnabledWrapper implements NamedJavaFunction {
		@Override
		public String getName() {
			return "isTrackingEnabled";
		}

		@Override
		public int invoke(LuaState L) {
			return isTrackingEnabled(L);
		}
	}
	
	/**
	 * Pushes the advertising id string, or an empty string when a precondition fails or the lookup
	 * throws.
	 */
	public int getAdvertisingId(LuaState L) {
		String id = "";
		
		CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		if (activity != null && GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS) {
			try {
				AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
				id = adInfo.getId();
			}catch (Exception e) { }
		}
		
		L.pushString(id);
		return 1;
	}
	
	public int isTrackingEnabled(LuaState L) {
		boolean isLimitAdTrackingEnabled = false;
		
		CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		if (activity != null && GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS) {
			try {
				AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
				isLimitAdTrackingEnabled = adInfo.isLimitAdTrackingEnabled();
			}catch (Exception e) { }
		}
		
		// Inverted: Lua gets true when limit-ad-tracking is off, and also true when the info
		// cannot be read, because the flag starts false.
		L.pushBoolean(!isLimitAdTrackingEnabled);
		return 1;
	}
}
