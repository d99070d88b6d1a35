package plugin.AppsFlyer;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.appsflyer.AppsFlyerLib;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

@SuppressWarnings({ "rawtypes", "unchecked"})
public class LuaLoader implements JavaFunction, CoronaRuntimeListener {

	/**
	 * Creates a new Lua interface to this plugin.
	 * <p>
	 * Note that a new LuaLoader instance will not be created for every CoronaActivity instance.
	 * That is, only one instance of this class will be created for the lifetime of the application process.
	 * This gives a plugin the option to do operations in the background while the CoronaActivity is destroyed.
	 */
	@SuppressWarnings("unused")
	public LuaLoader() {

		// Set up this plugin to listen for Corona runtime events to be received by methods
		// onLoaded(), onStarted(), onSuspended(), onResumed(), and onExiting().
		CoronaEnvironment.addRuntimeListener(this);
	}

	/**
	 * Called when this plugin is being loaded via the Lua require() function.
	 * <p>
	 * Note that this method will be called every time a new CoronaActivity has been launched.
	 * This means that you'll need to re-initialize this plugin here.
	 * <p>
	 * Warning! This method is not called on the main thread.
	 *
	 * @param L Reference to the Lua state that the require() function was called from.
	 * @return Returns the number of values that the require() function will return.
	 *         <p>
	 * Expected to return 1, the library that the require() function is loading.
	 */
	@Override
	public int invoke(LuaState L) {
		// Register this plugin into Lua with the following functions.
		NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
			new InitWrapper(),
			new SetCurrencyCodeWrapper(),
			new SetUseHTTPFallbackWrapper(),
			new SendTrackingWrapper(),
			new SendTrackingWithEventWrapper(),
			new SetAppUserIdWrapper(),
			new GetAppUserIdWrapper(),
			new GetAppsFlyerUIDWrapper(),
			new SetDeviceTrackingDisabledWrapper(),
			new IsHTTPSWrapper()
		};
		// Corona passes the module name given to require() as the first argument, so the library
		// table is registered under whatever name Lua asked for rather than a fixed string.
		String libName = L.toString(1);
		// register() leaves the new library table on top of the stack, which is the single value
		// the return of 1 hands back to require().
		L.register(libName, luaFunctions);

		// Returning 1 tells Corona that the library was registered into Lua.
		return 1;
	}

	/**
	 * Called after the Corona runtime has been created and just before executing the "main.lua" file.
	 * <p>
	 * Warning! This method is not called on the main UI thread.
	 *
	 * @param runtime Reference to the CoronaRuntime object that has just been loaded/initialized.
	 * Provides a LuaState object that allows the application to extend the Lua API.
	 */
	@Override
	public void onLoaded(CoronaRuntime runtime) {
		// Note that this method will not be called the first time a Corona activity has been launched.
		// This is because this listener cannot be added to the CoronaEnvironment until after
		// this plugin has been required-in by Lua, which occurs after the onLoaded() event.
		// However, this method will be called when a 2nd Corona activity has been created.
	}

	/**
	 * Called just after the Corona runtime has executed the "main.lua" file.
	 * <p>
	 * Warning! This method is not called on the main thread.
	 *
	 * @param runtime Reference to the CoronaRuntime object that has just been started.
	 */
	@Override
	public void onStarted(CoronaRuntime runtime) {
	}

	/**
	 * Called just after the Corona runtime has been suspended which pauses all rendering, audio, timers,
	 * and other Corona related operations. This can happen when another Android activity (ie: window) has
	 * been displayed, when the screen has been powered off, or when the screen lock is shown.
	 * <p>
	 * Warning! This method is not called on the main thread.
	 *
	 * @param runtime Reference to the CoronaRuntime object that has just been suspended.
	 */
	@Override
	public void onSuspended(CoronaRuntime runtime) {
	}

	/**
	 * Called just after the Corona runtime has been resumed after a suspend.
	 * <p>
	 * Warning! This method is not called on the main thread.
	 *
	 * @param runtime Reference to the CoronaRuntime object that has just been resumed.
	 */
	@Override
	public void onResumed(CoronaRuntime runtime) {
	}

	/**
	 * Called just before the Corona runtime terminates.
	 * <p>
	 * This happens when the Corona activity is being destroyed which happens when the user presses the Back button
	 * on the activity, when the native.requestExit() method is called in Lua, or when the activity's finish()
	 * method is called. This does not mean that the application is exiting.
	 * <p>
	 * Warning! This method is not called on the main thread.
	 *
	 * @param runtime Reference to the CoronaRuntime object that is being terminated.
	 */
	@Override
	public void onExiting(CoronaRuntime runtime) {
	}

	// Each wrapper pairs a Lua-visible name from getName() with a call into the matching public
	// method on the outer instance, so renaming getName() changes the Lua API.
	private class InitWrapper implements NamedJavaFunction {
		@Override
		public String getName() { return "init";}

		@Override
		public int invoke(LuaState L) {
			return init(L);
		}
	}

	// Takes the AppsFlyer key as the first Lua argument. toString() yields null for a nil or
	// missing argument, and that null is passed straight to the SDK.
	public int init(LuaState L) {
		// There is no check that the argument is present or a string; Lua numbers are converted to
		// their string form by toString().
		AppsFlyerLib.setAppsFlyerKey(L.toString(1));
		return 0;	
	}

	private class SetCurrencyCodeWrapper implements NamedJavaFunction {
		@Override
		public String getName() { return "setCurrencyCode";}

		@Override
		public int invoke(LuaState L) {
			return setCurrencyCode(L);
		}
	}

	// Expects the currency code as the first Lua argument, with the same nil-to-null behaviour as
	// init().
	public int setCurrencyCode(LuaState L) {
		AppsFlyerLib.setCurrencyCode(L.toString(1));
		return 0;	
	}

	private class SetUseHTTPFallbackWrapper implements NamedJavaFunction {
		@Override
		public String getName() { return "setUseHTTPFallback";}

		@Override
		public int invoke(LuaState L) {
			return setUseHTTPFallback(L);
		}
	}

	// toBoolean() follows Lua truthiness: nil, a missing argument and false all give false, and
	// any other value, including 0, gives true.
	public int setUseHTTPFallback(LuaState L) {		
		// The Java name on the SDK is spelled setUseHTTPFalback and must match the library
		// exactly, even though the Lua name is setUseHTTPFallback.
		AppsFlyerLib.setUseHTTPFalback(L.toBoolean(1));	
		return 0;	
	}

	private class SendTrackingWrapper implements NamedJavaFunction {
		@Override
		public String getName() { return "sendTracking";}

		@Override
		public int invoke(LuaState L) {
			return sendTracking(L);
		}
	}

	// Takes no Lua arguments and reports to the SDK against the current Corona activity.
	public int sendTracking(LuaState L) {
		AppsFlyerLib.sendTracking(CoronaEnvironment.getCoronaActivity());	
		return 0;	
	}

	private class SendTrackingWithEventWrapper implements NamedJavaFunction {
		@Override
		public String getName() { return "sendTrackingWithEvent";}

		@Override
		public int invoke(LuaState L) {
			return sendTrackingWithEvent(L);
		}
	}

	// The first Lua argument is the event name and the second is the event value; either becomes
	// null when it is omitted.
	public int sendTrackingWithEvent(LuaState L) {
		AppsFlyerLib.sendTrackingWithEvent(CoronaEnvironment.getCoronaActivity(), L.toString(1), L.toString(2));	
		return 0;	
	}

	private class SetAppUserIdWrapper implements NamedJavaFunction {
		@Override
		public String getName() { return "setAppUserId";}

		@Override
		public int invoke(LuaState L) {
			return setAppUserId(L);
		}
	}

	public int setAppUserId(LuaState L) {
		AppsFlyerLib.setAppUserId(L.toString(1));	
		return 0;	
	}

	private class GetAppUserIdWrapper implements NamedJavaFunction {
		@Override
		public String getName() { return "getAppUserId";}

		@Override
		public int invoke(LuaState L) {
			return getAppUserId(L);
		}
	}

	// Pushes one string result. A null id from the SDK is pushed as nil.
	public int getAppUserId(LuaState L) {
		String id = AppsFlyerLib.getAppUserId();
		L.pushString(id);
		return 1;	
	}

	private class GetAppsFlyerUIDWrapper implements NamedJavaFunction {
		@Override
		public String getName() { return "getAppsFlyerUID";}

		@Override
		public int invoke(LuaState L) {
			return getAppsFlyerUID(L);
		}
	}

	// Needs the current Corona activity as a context for the SDK. The return of 1 tells Lua that
	// one value is on the stack.
	public int getAppsFlyerUID(LuaState L) {
		String appsFlyerId = AppsFlyerLib.getAppsFlyerUID(CoronaEnvironment.getCoronaActivity());
		L.pushString(appsFlyerId);
		return 1;	
	}

	private class SetDeviceTrackingDisabledWrapper implements NamedJavaFunction {
		@Override
		public String getName() { return "setDeviceTrackingDisabled";}

		@Override
		public int invoke(LuaState L) {
			return setDeviceTrackingDisabled(L);
		}
	}

	// Uses the same Lua truthiness as setUseHTTPFallback, so calling it with no argument passes
	// false.
	public int setDeviceTrackingDisabled(LuaState L) {
		AppsFlyerLib.setDeviceTrackingDisabled(L.toBoolean(1));
		return 0;	
	}

	private class IsHTTPSWrapper implements NamedJavaFunction {
		@Override
		public String getName() { return "isHTTPS";}

		@Override
		public int invoke(LuaState L) {
			return isHTTPS(L);
		}
	}

	// Pushes nothing, so Lua callers always receive no values from isHTTPS().
	public int isHTTPS(LuaState L) {
		return 0;	
	}

}
