package plugin.applovin;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * Implements the Lua require function for "plugin.applovin" and returns the library of init and
 * showAd.
 */
public class LuaLoader implements JavaFunction {

	@Override
	public int invoke(LuaState L) {
		// Lua sees these functions under the names their getName calls return.
		NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
			new init(),
			new showAd()
		};
		// Slot 1 holds the module name passed to require(); register leaves the library on the
		// stack, which is the single value returned.
		String libName = L.toString(1);
		// libName is null when slot 1 is neither a string nor a number.
		L.register(libName, luaFunctions);
		return 1;
	}
}
