// Stand-in for the Corona engine (not served by a registry): the activity that hosts a Corona runtime
// and runs the Lua file that its launching Intent names, telling the runtime listeners as it goes.
package com.ansca.corona;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.naef.jnlua.LuaState;

public class CoronaActivity extends Activity {
	private final Handler fHandler = new Handler(Looper.getMainLooper());
	private CoronaRuntime fRuntime;
	private boolean fSuspended = false;

	public Handler getHandler() {
		return fHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CoronaEnvironment.sActivity = this;
		CoronaEnvironment.sContext = getApplicationContext();
		fRuntime = new CoronaRuntime();
		for (CoronaRuntimeListener listener : CoronaEnvironment.sListeners) {
			listener.onLoaded(fRuntime);
		}
		Uri file = getIntent().getData();
		if (file != null) {
			LuaState L = fRuntime.getLuaState();
			L.getGlobal("dofile");
			L.pushString(file.getPath());
			L.call(1, 0);
		}
		for (CoronaRuntimeListener listener : CoronaEnvironment.sListeners) {
			listener.onStarted(fRuntime);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		fSuspended = true;
		for (CoronaRuntimeListener listener : CoronaEnvironment.sListeners) {
			listener.onSuspended(fRuntime);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (fSuspended) {
			fSuspended = false;
			for (CoronaRuntimeListener listener : CoronaEnvironment.sListeners) {
				listener.onResumed(fRuntime);
			}
		}
	}

	@Override
	protected void onDestroy() {
		for (CoronaRuntimeListener listener : CoronaEnvironment.sListeners) {
			listener.onExiting(fRuntime);
		}
		CoronaRuntime.sRuntimes.remove(fRuntime.getLuaState());
		if (CoronaEnvironment.sActivity == this) {
			CoronaEnvironment.sActivity = null;
		}
		super.onDestroy();
	}
}
