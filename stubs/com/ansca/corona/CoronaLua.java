// Stand-in for the Corona engine (not served by a registry): Corona's helpers for Lua events and
// listeners.
package com.ansca.corona;

import com.naef.jnlua.LuaState;

public class CoronaLua {
	/** Pushes the event table {name = name}. */
	public static void newEvent(LuaState L, String name) {
		L.newTable();
		L.pushString(name);
		L.setField(-2, "name");
	}

	/** A function, or a table with a function under the name. */
	public static boolean isListener(LuaState L, int index, String name) {
		if (L.isFunction(index)) {
			return true;
		}
		if (!L.isTable(index)) {
			return false;
		}
		L.getField(index, name);
		boolean isListener = L.isFunction(-1);
		L.pop(1);
		return isListener;
	}

	/** Keeps the value at the index and returns the number (from 1) it is kept under. */
	public static int newRef(LuaState L, int index) {
		L.pushValue(index);
		return L.ref(LuaState.REGISTRYINDEX);
	}

	/**
	 * Calls the listener kept under ref with the event on top of the stack, and pops the event. A
	 * table listener is called as listener[event.name](listener, event).
	 */
	public static void dispatchEvent(LuaState L, int ref, int nresults) {
		L.rawGet(LuaState.REGISTRYINDEX, ref);
		if (L.isFunction(-1)) {
			L.insert(-2);
			L.call(1, nresults);
		} else if (L.isTable(-1)) {
			L.getField(-2, "name");
			L.getField(-2, L.toString(-1));
			L.insert(-4);
			L.pop(1);
			L.insert(-2);
			L.call(2, nresults);
		} else {
			L.pop(2);
		}
	}
}
