/*
 * Implements appLovin.init(options). It reads an optional listener and sdkKey, stores the Lua
 * state and listener reference in AppLovinDelegate for the ad listeners, then creates the SDK
 * instance on the UI thread. Without a Corona activity it does nothing.
 */
package plugin.applovin;

import android.content.Context;
import android.util.Log;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class init implements NamedJavaFunction {

	@Override
	public String getName() {
		return "init";
	}

	@Override
	public int invoke(LuaState L) {
		try {
			CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();
			final Context context = CoronaEnvironment.getApplicationContext();
			
			String sdkKey = null;
			
			if (coronaActivity != null) {
				AppLovinDelegate.luaState = L;
				// Expects the options table on top of the stack. Each getField pushes a value and
				// the matching pop removes it, which keeps the table at -1 for the next lookup.
				if (L.isTable(-1)) {

					// Get listener key
					L.getField(-1, "listener");
					if (CoronaLua.isListener(L, -1, "appLovin")) {
						// Only a valid appLovin listener replaces the reference; otherwise it
						// keeps its earlier value, initially -1.
						AppLovinDelegate.listenerRef = CoronaLua.newRef(L, -1);
					}
					L.pop(1);
					
					
					L.getField(-1, "sdkKey");
					if (L.isString(-1)) {
						System.out.println("SDK KEY FOUND");
						sdkKey = L.toString(-1);
					}
					L.pop(1);

					// Pop options table
					L.pop(1);

				} else {
					Log.i("Corona",
							"appLovin.init( options ) options table expected, got "
									+ L.typeName(-1));
				}
				
				// Copied into a final local so the Runnable can capture it. A missing or
				// non-string sdkKey leaves it null.
				final String sSdkKey = sdkKey;
				Runnable runnableActivity = new Runnable() {
					public void run() {
						AppLovinSdkSettings settings = new AppLovinSdkSettings();
						settings.setVerboseLogging(true);
						AppLovinDelegate.adService = AppLovinSdk.getInstance(
								sSdkKey, settings, context);
					}
				};

				coronaActivity.runOnUiThread(runnableActivity);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return 0;
	}

}
