package RalbeVia.ads.appnext;

import android.os.Handler;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.appnext.appnextsdk.unity.AppnextUnity;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * Implements the Lua <code>require</code> function and returns a Lua table that allows your Lua scripts to utilize this plugin.
 */
public class LuaLoader implements JavaFunction
{
	private CoronaActivity fParentActivity;
	private AppnextUnity appnext;
	private String appid;
	private boolean b_show = false;
	/**
	 * Creates a new Lua interface to this plugin.
	 * Throws if there is no current CoronaActivity.
	 */
	@SuppressWarnings("unused")
	public LuaLoader()
	{
		// Loading the plugin needs a running CoronaActivity, because every later call posts to its
		// handler.
		CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        if ( activity == null )
        {
            throw new IllegalArgumentException("Activity cannot be null.");
        }
		fParentActivity = activity;
	}

	/**
	 * Called when this plugin is being loaded via the Lua require() function.
	 * @param L Reference to the Lua state that the require() function was called from.
	 * @return Returns the number of values that the require() function will return.
	 *         <p>
	 *         Expected to return 1, the library that the require() function is loading.
	 */
	@Override
	public int invoke(LuaState L)
	{
		// Register this plugin into Lua with the following functions.
		NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] 
		{
			new InitWrapper(),
			new ShowWrapper(),
			new HideWrapper(),
		};
		// Slot 1 holds the module name passed to require(), and the library is registered under
		// that name.
		String libName = L.toString(1);
		L.register(libName, luaFunctions);

		// Returning 1 indicates that the Lua require() function will return the above Lua library.
		return 1;
	}
	
	/**
	 * Builds the AppnextUnity on the activity's UI thread. Calling init again replaces the
	 * instance with one using the latest appid.
	 */
	Runnable init = new Runnable() {
		public void run() {
			// Locked with show(), so a show() request cannot fall between these two steps.
			synchronized (LuaLoader.this) {
				appnext = new AppnextUnity( fParentActivity,appid );
				// Show the bubble now if show() was requested before initialization finished.
				if (b_show){
					b_show = false;
					show(null);
				}
			}
		}
	};
	/**
	 * Reads the app id from Lua argument 2, because when called as lib.init(id) with a colon the
	 * table takes slot 1. A missing or non-string id does nothing, so appnext stays null and
	 * show() only queues a request.
	 */
	public int init(LuaState L) {
		String str = L.toString(2);
		if (str != null){
			appid = str;
			postOnUiThread(init);
		}
		return 0;
	}
	
	Runnable show = new Runnable() {
		public void run() {
			appnext.showBubble();
		}
	};
	/**
	 * Before init has run, this only sets b_show, and the init runnable calls show(null) once the
	 * bubble object exists. The LuaState is never read, so passing null is fine.
	 */
	public synchronized int show(LuaState L) {
		if (appnext != null){
			postOnUiThread(show);
		}else{
			b_show = true;
		}
		return 0;
	}
	
	Runnable hide = new Runnable() {
		public void run() {
			appnext.hideBubble();
		}
	};
	/**
	 * Unlike show(), a hide before initialization is dropped, not queued.
	 */
	public int hide(LuaState L) {
		if (appnext != null){
			postOnUiThread(hide);
		}
		return 0;
	}

	/**
	 * Returns false when there is no handler or the post is rejected. Callers ignore this, so the
	 * request is then lost.
	 */
	private boolean postOnUiThread(Runnable runnable) {
        boolean didPost = false;

        if (runnable != null) {
            Handler handler = fParentActivity.getHandler();
            if (handler != null) {
                didPost = handler.post(runnable);
            }
        }

        return didPost;
    }
	
    @SuppressWarnings("unused")
    private class ShowWrapper implements NamedJavaFunction {
        @Override
        public int invoke(LuaState L) {
            return show(L);
        }

        @Override
        public String getName() {
            return "show";
        }
    }

    @SuppressWarnings("unused")
    private class HideWrapper implements NamedJavaFunction {
        @Override
        public int invoke(LuaState L) {
            return hide(L);
        }

        @Override
        public String getName() {
            return "hide";
        }
    }

    @SuppressWarnings("unused")
    private class InitWrapper implements NamedJavaFunction {
        @Override
        public int invoke(LuaState L) {
            return init(L);
        }

        @Override
        public String getName() {
            return "init";
        }
    }  

}
