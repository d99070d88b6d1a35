// Replacement for JNLua (no registry serves it): JNLua's stack API over LuaJ, which does all the Lua
// work. One object per Lua state; inside a Java function, indices 1 and up are its arguments and
// negative ones count from the top.
package com.naef.jnlua;

import java.util.ArrayList;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

public class LuaState {
	public static final int REGISTRYINDEX = -1001000;

	private final Globals fGlobals = JsePlatform.standardGlobals();
	private final LuaTable fRegistry = new LuaTable();
	private final ArrayList<LuaValue> fStack = new ArrayList<LuaValue>();
	// Stack position of argument 1 of the Java function that is running.
	private int fBase = 0;

	private int position(int index) {
		return index > 0 ? fBase + index - 1 : fStack.size() + index;
	}

	private LuaValue get(int index) {
		if (index == REGISTRYINDEX) {
			return fRegistry;
		}
		int i = position(index);
		return i >= fBase && i < fStack.size() ? fStack.get(i) : LuaValue.NIL;
	}

	private void push(LuaValue value) {
		fStack.add(value);
	}

	private LuaValue popValue() {
		return fStack.remove(fStack.size() - 1);
	}

	private LuaValue wrap(final JavaFunction function) {
		return new VarArgFunction() {
			@Override
			public Varargs invoke(Varargs args) {
				int base = fBase;
				int top = fStack.size();
				fBase = top;
				for (int i = 1; i <= args.narg(); i++) {
					push(args.arg(i));
				}
				try {
					int n = function.invoke(LuaState.this);
					return LuaValue.varargsOf(fStack.subList(fStack.size() - n, fStack.size()).toArray(new LuaValue[n]));
				} catch (LuaError e) {
					throw e;
				} catch (RuntimeException e) {
					throw new LuaError(e.toString());
				} finally {
					fStack.subList(top, fStack.size()).clear();
					fBase = base;
				}
			}
		};
	}

	public int getTop() {
		return fStack.size() - fBase;
	}

	public void pop(int count) {
		fStack.subList(fStack.size() - count, fStack.size()).clear();
	}

	public void pushValue(int index) {
		push(get(index));
	}

	/** Moves the top value to the index, shifting the values above it up. */
	public void insert(int index) {
		int i = position(index);
		fStack.add(i, popValue());
	}

	public void pushString(String s) {
		push(s == null ? LuaValue.NIL : LuaValue.valueOf(s));
	}

	public void pushBoolean(boolean b) {
		push(LuaValue.valueOf(b));
	}

	public void pushJavaFunction(JavaFunction function) {
		push(wrap(function));
	}

	public void newTable() {
		push(new LuaTable());
	}

	public void getGlobal(String name) {
		push(fGlobals.get(name));
	}

	public void getField(int index, String key) {
		push(get(index).get(key));
	}

	public void setField(int index, String key) {
		LuaValue table = get(index);
		table.set(key, popValue());
	}

	public void rawGet(int index, int key) {
		push(get(index).rawget(key));
	}

	/** Pops the top value into the table at the index and returns the number it is kept under. */
	public int ref(int index) {
		LuaValue table = get(index);
		int key = table.length() + 1;
		table.rawset(key, popValue());
		return key;
	}

	public boolean isTable(int index) {
		return get(index).istable();
	}

	public boolean isString(int index) {
		return get(index).isstring();
	}

	public boolean isFunction(int index) {
		return get(index).isfunction();
	}

	public String typeName(int index) {
		return get(index).typename();
	}

	/** A string, or a number as a string; else null. */
	public String toString(int index) {
		LuaValue value = get(index);
		return value.isstring() ? value.tojstring() : null;
	}

	public boolean toBoolean(int index) {
		return get(index).toboolean();
	}

	/** A string, or a number as a string; else it throws. */
	public String checkString(int index) {
		return get(index).checkjstring();
	}

	/** Pushes the chunk as a function. */
	public void load(String chunk, String chunkname) {
		push(fGlobals.load(chunk, chunkname));
	}

	/** Calls the function below the nargs arguments on top and leaves nresults (-1: all) results. */
	public void call(int nargs, int nresults) {
		int f = fStack.size() - nargs - 1;
		LuaValue[] args = fStack.subList(f + 1, fStack.size()).toArray(new LuaValue[nargs]);
		LuaValue function = fStack.get(f);
		fStack.subList(f, fStack.size()).clear();
		Varargs results = function.invoke(args);
		int n = nresults < 0 ? results.narg() : nresults;
		for (int i = 1; i <= n; i++) {
			push(results.arg(i));
		}
	}

	/**
	 * Registers the functions in a table kept in package.loaded[name] and the global path name,
	 * and leaves that table on the stack.
	 */
	public void register(String name, NamedJavaFunction[] functions) {
		LuaValue loaded = fGlobals.get("package").get("loaded");
		LuaValue library = loaded.get(name);
		if (!library.istable()) {
			library = new LuaTable();
			loaded.set(name, library);
			LuaValue table = fGlobals;
			String[] path = name.split("\\.");
			for (int i = 0; i < path.length - 1; i++) {
				if (!table.get(path[i]).istable()) {
					table.set(path[i], new LuaTable());
				}
				table = table.get(path[i]);
			}
			table.set(path[path.length - 1], library);
		}
		for (NamedJavaFunction function : functions) {
			library.set(function.getName(), wrap(function));
		}
		push(library);
	}
}
