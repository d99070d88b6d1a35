// Stand-in for the Corona engine (not served by a registry): work sent to a runtime's Lua thread.
package com.ansca.corona;

public interface CoronaRuntimeTask {
	void executeUsing(CoronaRuntime runtime);
}
