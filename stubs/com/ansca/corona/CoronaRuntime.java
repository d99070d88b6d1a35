// Stand-in for the Corona engine (not served by a registry): a Lua state whose require loads Java
// plugins through their LuaLoader, with a global Runtime object for events.
package com.ansca.corona;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class CoronaRuntime {
	// One LuaLoader a plugin for the whole process.
	private static final Map<String, JavaFunction> sLoaders = new HashMap<String, JavaFunction>();
	static final Map<LuaState, CoronaRuntime> sRuntimes = new HashMap<LuaState, CoronaRuntime>();

	private static final String RUNTIME =
			"table.insert(package.searchers, 1, ...)\n"
			+ "local listeners = {}\n"
			+ "Runtime = {}\n"
			+ "function Runtime:addEventListener(name, listener)\n"
			+ "  listeners[name] = listeners[name] or {}\n"
			+ "  table.insert(listeners[name], listener)\n"
			+ "end\n"
			+ "function Runtime:dispatchEvent(event)\n"
			+ "  for _, listener in ipairs(listeners[event.name] or {}) do listener(event) end\n"
			+ "end\n";

	private final LuaState fLuaState = new LuaState();

	CoronaRuntime() {
		fLuaState.load(RUNTIME, "Runtime");
		fLuaState.pushJavaFunction(new JavaFunction() {
			// package.searchers entry: finds NAME.LuaLoader for require "NAME".
			public int invoke(LuaState L) {
				String name = L.toString(1);
				JavaFunction loader = sLoaders.get(name);
				if (loader == null) {
					try {
						loader = (JavaFunction) Class.forName(name + ".LuaLoader").getConstructor().newInstance();
					} catch (InvocationTargetException e) {
						throw new RuntimeException(e.getCause());
					} catch (ReflectiveOperationException e) {
						L.pushString("\n\tno class '" + name + ".LuaLoader'");
						return 1;
					}
					sLoaders.put(name, loader);
				}
				L.pushJavaFunction(loader);
				return 1;
			}
		});
		fLuaState.call(1, 0);
		sRuntimes.put(fLuaState, this);
	}

	public LuaState getLuaState() {
		return fLuaState;
	}
}
