// Stand-in for the Corona engine (not served by a registry): runs tasks on the runtime of a Lua state,
// on the main looper's next turn, where Corona would run them just before its next frame.
package com.ansca.corona;

import android.os.Handler;
import android.os.Looper;

import com.naef.jnlua.LuaState;

public class CoronaRuntimeTaskDispatcher {
	private final LuaState fLuaState;

	public CoronaRuntimeTaskDispatcher(LuaState L) {
		fLuaState = L;
	}

	/** A task for a runtime that has exited is dropped. */
	public void send(final CoronaRuntimeTask task) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				CoronaRuntime runtime = CoronaRuntime.sRuntimes.get(fLuaState);
				if (runtime != null) {
					task.executeUsing(runtime);
				}
			}
		});
	}
}
