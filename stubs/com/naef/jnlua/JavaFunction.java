// Replacement for JNLua (no registry serves it): a Java function that Lua can call.
package com.naef.jnlua;

public interface JavaFunction {
	/**
	 * Called from Lua with the arguments at indices 1 and up; returns how many values on the top
	 * of the stack it hands back.
	 */
	int invoke(LuaState L);
}
