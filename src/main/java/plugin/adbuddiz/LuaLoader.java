package plugin.adbuddiz;

import android.util.Log;
import android.widget.Toast;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizDelegate;
import com.purplebrain.adbuddiz.sdk.AdBuddizError;
import com.purplebrain.adbuddiz.sdk.AdBuddizLogLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the Lua interface for the AdBuddiz Corona Plugin.
 * <p/>
 * Only one instance of this class will be created by Corona for the lifetime of the application.
 * This gives a plugin the option to do operations in the background while the Corona runtime
 * is suspended or not in view.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LuaLoader implements JavaFunction, CoronaRuntimeListener {
    // Tag for logging (standard Java)
    private static final String TAG_BINDING = "AdBuddizCoronaBinding";

    // Should logging be enabled (via Java's Log)?
    private static final boolean SHOULD_LOG = false;

    // Keeps track of Corona run-time events
    private static CoronaRuntimeTaskDispatcher dispatcher = null;

    /**
     * Creates the Lua interface and listens for Corona runtime events, so that onLoaded() and
     * onResumed() run.
     */
    public LuaLoader() {
        CoronaEnvironment.addRuntimeListener(this);
    }

    // Each callback runs on an SDK thread and cannot touch the Lua state directly. It queues a
    // task on the dispatcher, which runs it on the Corona runtime's own thread.
    private AdBuddizDelegate createDelegate() {
        final AdBuddizDelegate delegate = new AdBuddizDelegate() {
            @Override
            public void didCacheAd() {
                // The outer catch covers a null dispatcher, which stays null until the plugin has been
                // required or onLoaded() has run. Any event raised before then is only logged and
                // then dropped.
                try {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            // The inner catch keeps a failing Lua listener or stack error from
                            // escaping into the runtime's task loop.
                            try {
                                Map<String, String> event = new HashMap<String, String>();
                                event.put("value", "didCacheAd");
                                event.put("detail", "");
                                // Lua listeners receive event.name set to "AdBuddizEvent",
                                // event.value set to the callback name, and event.detail set to an
                                // empty string except on failures.
                                sendRuntimeEvent(runtime.getLuaState(), "AdBuddizEvent", event);
                            } catch (Throwable t) {
                                Log.v(TAG_BINDING, "didCacheAd Task", t);
                            }
                        }
                    };
                    dispatcher.send(task);
                } catch (Throwable t) {
                    Log.v(TAG_BINDING, "didCacheAd", t);
                }
            }

            @Override
            public void didClick() {
                try {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            try {
                                Map<String, String> event = new HashMap<String, String>();
                                event.put("value", "didClick");
                                event.put("detail", "");
                                sendRuntimeEvent(runtime.getLuaState(), "AdBuddizEvent", event);
                            } catch (Throwable t) {
                                Log.v(TAG_BINDING, "didClick Task", t);
                            }
                        }
                    };
                    dispatcher.send(task);
                } catch (Throwable t) {
                    Log.v(TAG_BINDING, "didClick", t);
                }
            }

            @Override
            public void didFailToShowAd(final AdBuddizError error) {
                try {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            try {
                                Map<String, String> event = new HashMap<String, String>();
                                event.put("value", "didFailToShowAd");
                                // The error is captured as final so the task can read it later on
                                // the runtime thread; name() gives the enum constant's identifier.
                                event.put("detail", error.name());
                                sendRuntimeEvent(runtime.getLuaState(), "AdBuddizEvent", event);
                            } catch (Throwable t) {
                                Log.v(TAG_BINDING, "didFailToShowAd Task", t);
                            }
                        }
                    };
                    dispatcher.send(task);
                } catch (Throwable t) {
                    Log.v(TAG_BINDING, "didFailToShowAd", t);
                }
            }

            @Override
            public void didHideAd() {
                try {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            try {
                                Map<String, String> event = new HashMap<String, String>();
                                event.put("value", "didHideAd");
                                event.put("detail", "");
                                sendRuntimeEvent(runtime.getLuaState(), "AdBuddizEvent", event);
                            } catch (Throwable t) {
                                Log.v(TAG_BINDING, "didHideAd Task", t);
                            }
                        }
                    };
                    dispatcher.send(task);
                } catch (Throwable t) {
                    Log.v(TAG_BINDING, "didHideAd", t);
                }
            }

            @Override
            public void didShowAd() {
                try {
                    CoronaRuntimeTask task = new CoronaRuntimeTask() {
                        @Override
                        public void executeUsing(CoronaRuntime runtime) {
                            try {
                                Map<String, String> event = new HashMap<String, String>();
                                event.put("value", "didShowAd");
                                event.put("detail", "");
                                sendRuntimeEvent(runtime.getLuaState(), "AdBuddizEvent", event);
                            } catch (Throwable t) {
                                Log.v(TAG_BINDING, "didShowAd Task", t);
                            }
                        }
                    };
                    dispatcher.send(task);
                } catch (Throwable t) {
                    Log.v(TAG_BINDING, "didShowAd", t);
                }
            }
        };

        return delegate;
    }

    /**
     * Send an Event to the Corona runtime (raises that Event in Lua).
     *
     * @param L         The Lua state.
     * @param eventName Name of the Event.
     * @param event     A map of key-value pairs that will be added to the Event.
     */
    public static void sendRuntimeEvent(LuaState L, String eventName, Map<String, String> event) {
        // Builds the stack as dispatchEvent, Runtime, event table. Pushing Runtime as the first
        // argument makes this a method call, the same as Runtime:dispatchEvent(event).
        L.getGlobal("Runtime");
        L.getField(-1, "dispatchEvent");
        L.pushValue(-2);
        L.newTable();
        // The absolute index stays valid while further values are pushed for each setField() call.
        int eventIndex = L.getTop();

        // name
        L.pushString(eventName);
        L.setField(eventIndex, "name");

        // A null map still dispatches an event that carries only its name.
        if (event != null) {
            for (Map.Entry<String, String> entry : event.entrySet()) {
                L.pushString(entry.getValue());
                L.setField(eventIndex, entry.getKey());
            }
        }

        // Calls with 2 arguments (Runtime and the table) and no results, which pops them and the
        // function; then the Runtime global pushed by getGlobal() is popped.
        L.call(2, 0);
        L.pop(1);
    }

    /**
     * Called when this plugin is being loaded via the Lua require() function.
     * <p>
     * Note that this method will be called every time a new CoronaActivity has been launched.
     * This means that you'll need to re-initialize this plugin here.
     * <p>
     * WARNING! This method is not called on the main UI thread.
     *
     * @param L Reference to the Lua state that the require() function was called from.
     * @return Returns the number of values that the require() function will return.
     * <p/>
     * Expected to return 1, the library that the require() function is loading.
     */
    @Override
    public int invoke(LuaState L) {
        // Register this plugin into Lua with the following functions.
        NamedJavaFunction[] luaFunctions = new NamedJavaFunction[]{
                new SetLogLevelWrapper(),
                new SetAndroidPublisherKeyWrapper(),
                new SetIOSPublisherKeyWrapper(),
                new SetTestModeActiveWrapper(),
                new CacheAdsWrapper(),
                new ShowAdWrapper(),
                new IsReadyToShowAdWrapper(),
                new ToastWrapper()
        };
        // Corona passes the module name given to require() as the first argument, so the library
        // table is registered under whatever name Lua asked for.
        String libName = L.toString(1);
        // register() leaves the new library table on top of the stack, which is what the return of
        // 1 hands back to require().
        L.register(libName, luaFunctions);

        // onLoaded() has not run for the activity that first requires this plugin, so events are
        // set up here for the runtime that required it.
        dispatcher = new CoronaRuntimeTaskDispatcher(L);
        AdBuddiz.setDelegate(createDelegate());

        // Returning 1 tells Corona that the library was registered into Lua.
        return 1;
    }

    @Override
    public void onExiting(CoronaRuntime runtime) {
    }

    /**
     * Called after the Corona runtime has been created and just before executing the "main.lua" file.
     * <p/>
     * WARNING! This method is not called on the main UI thread.
     *
     * @param runtime Reference to the CoronaRuntime object that has just been loaded/initialized.
     *                Provides a LuaState object that allows the application to extend the Lua API.
     */
    @Override
    public void onLoaded(final CoronaRuntime runtime) {
        // Note that this method will not be called the first time a Corona activity has been launched.
        // This is because this listener cannot be added to the CoronaEnvironment until after
        // this plugin has been required-in by Lua, which occurs after the onLoaded() event.
        // However, this method will be called when a 2nd Corona activity has been created.

        // Set up the dispatcher used to dispatch events to Lua
        dispatcher = new CoronaRuntimeTaskDispatcher(runtime.getLuaState());

        // Set the delegate that will get notified when events occur
        AdBuddiz.setDelegate(createDelegate());
    }

    @Override
    public void onStarted(CoronaRuntime runtime) {
    }

    @Override
    public void onSuspended(CoronaRuntime runtime) {
    }

    @Override
    public void onResumed(CoronaRuntime runtime) {
        // The activity can be null while the runtime is resumed without a window, so caching is
        // skipped in that case.
        CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        if (null != activity) {
            AdBuddiz.cacheAds(activity);
        }
    }

    /**
     * Implements the native method used to display a simple Android toast message.
     */
    private class ToastWrapper implements NamedJavaFunction {
        @Override
        public String getName() {
            return "toast";
        }

        @Override
        public int invoke(LuaState L) {
            //  Fetch the arguments sent to this native function from Lua.
            final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
            // With no activity nothing is shown, and the call still returns no values.
            if (activity != null) {
                String message = "nil";

                try {
                    // checkString() throws for a missing or non-string argument; the message then
                    // stays as the literal text "nil".
                    message = L.checkString(1);
                } catch (Exception ex) {
                    // No message found so leave as "nil"
                }

                final String finalMessage = message;
                // A Toast must be created on the UI thread, while this function runs on the Lua
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //  Show a short toast message.
                        Toast toast = Toast.makeText(activity, finalMessage, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                });
            }

            //  Returning 0 lets Lua know that none of the values on the stack can be used as return values.
            return 0;
        }
    }

    private class IsReadyToShowAdWrapper implements NamedJavaFunction {
        @Override
        public String getName() {
            return "isReadyToShowAd";
        }

        @Override
        public int invoke(LuaState L) {
            // Returns nothing, rather than false, when there is no activity, so Lua sees nil in
            // that case.
            int result = 0;
            CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
            if (null != activity) {
                String zoneName = null;

                try {
                    // A missing or non-string first argument means no zone name, and the overload
                    // without a zone is used.
                    zoneName = L.checkString(1);
                } catch (Exception ex) {
                    // No zone name found so leave as null
                }

                boolean isReady = (null == zoneName) ? AdBuddiz.isReadyToShowAd(activity) : AdBuddiz.isReadyToShowAd(activity, zoneName);
                L.pushBoolean(isReady);
                result = 1;
            }
            return result;
        }
    }

    private class ShowAdWrapper implements NamedJavaFunction {
        @Override
        public String getName() {
            return "showAd";
        }

        @Override
        public int invoke(LuaState L) {
            CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
            if (null != activity) {
                String zoneName = null;

                try {
                    // A missing or non-string first argument means no zone, and the default
                    // placement is shown.
                    zoneName = L.checkString(1);
                } catch (Exception ex) {
                    // No zone name found so leave as null
                }

                if (null == zoneName) {
                    AdBuddiz.showAd(activity);
                } else {
                    AdBuddiz.showAd(activity, zoneName);
                }
            }
            return 0;
        }
    }

    private class CacheAdsWrapper implements NamedJavaFunction {
        @Override
        public String getName() {
            return "cacheAds";
        }

        @Override
        public int invoke(LuaState L) {
            CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
            if (null != activity) {
                AdBuddiz.cacheAds(activity);
            }
            return 0;
        }
    }

    private class SetTestModeActiveWrapper implements NamedJavaFunction {
        @Override
        public String getName() {
            return "setTestModeActive";
        }

        @Override
        public int invoke(LuaState L) {
            // Takes no argument; test mode is switched on and there is no way here to switch it
            // off.
            AdBuddiz.setTestModeActive();
            return 0;
        }
    }

    private class SetAndroidPublisherKeyWrapper implements NamedJavaFunction {
        @Override
        public String getName() {
            return "setAndroidPublisherKey";
        }

        @Override
        public int invoke(LuaState L) {
            // When no string key is given, this placeholder value is what gets passed to the SDK.
            String key = "TEST_PUBLISHER_KEY";

            try {
                key = L.checkString(1);
            } catch (Exception ex) {
                // No key found so leave as default
            }

            AdBuddiz.setPublisherKey(key);
            return 0;
        }
    }

    private class SetIOSPublisherKeyWrapper implements NamedJavaFunction {
        @Override
        public String getName() {
            return "setIOSPublisherKey";
        }

        /**
         * Kept so Lua code shared with iOS can call it without a nil-function error; any arguments
         * are ignored.
         */
        @Override
        public int invoke(LuaState L) {
            // Don't call native method on Android
            return 0;
        }
    }

    private class SetLogLevelWrapper implements NamedJavaFunction {
        @Override
        public String getName() {
            return "setLogLevel";
        }

        @Override
        public int invoke(LuaState L) {
            // A missing argument defaults to Info. An unknown string matches no branch and leaves
            // the current level unchanged. Matching is case-sensitive.
            String level = "Info";

            try {
                level = L.checkString(1);
            } catch (Exception ex) {
                // No level found so leave as default
            }

            if ("Info".equals(level)) {
                AdBuddiz.setLogLevel(AdBuddizLogLevel.Info);
            } else if ("Error".equals(level)) {
                AdBuddiz.setLogLevel(AdBuddizLogLevel.Error);
            } else if ("Silent".equals(level)) {
                AdBuddiz.setLogLevel(AdBuddizLogLevel.Silent);
            }
            return 0;
        }
    }
}
