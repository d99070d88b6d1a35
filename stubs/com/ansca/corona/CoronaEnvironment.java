// Stand-in for the Corona engine (not served by a registry): the process-wide Corona state.
package com.ansca.corona;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CoronaEnvironment {
	static CoronaActivity sActivity;
	static Context sContext;
	static final List<CoronaRuntimeListener> sListeners = new ArrayList<CoronaRuntimeListener>();

	/** The running Corona activity, or null when there is none. */
	public static CoronaActivity getCoronaActivity() {
		return sActivity;
	}

	public static Context getApplicationContext() {
		return sContext;
	}

	public static void addRuntimeListener(CoronaRuntimeListener listener) {
		sListeners.add(listener);
	}
}
