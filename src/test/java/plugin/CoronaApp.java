package plugin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.LuaState;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts Corona activities and runs Lua in them, as a Corona app does; the plugins' tests extend it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CoronaApp {
	/**
	 * Set by the listener when an activity creates its runtime; start() copies it into L right
	 * after setup.
	 */
	private static LuaState sLatest;

	static {
		// Registered when the class loads, before any test starts an activity, so every runtime is
		// seen.
		CoronaEnvironment.addRuntimeListener(new CoronaRuntimeListener() {
			public void onLoaded(CoronaRuntime runtime) {
				sLatest = runtime.getLuaState();
			}

			public void onStarted(CoronaRuntime runtime) {
			}

			public void onSuspended(CoronaRuntime runtime) {
			}

			public void onResumed(CoronaRuntime runtime) {
			}

			public void onExiting(CoronaRuntime runtime) {
			}
		});
	}

	protected LuaState L;

	/** Starts a Corona activity; lua() then runs in its runtime. */
	protected ActivityController<CoronaActivity> start() {
		ActivityController<CoronaActivity> controller = Robolectric.buildActivity(CoronaActivity.class).setup();
		L = sLatest;
		return controller;
	}

	/** Runs the Lua code, lets the main looper run, and returns the code's first result as a string. */
	protected String lua(String code) {
		L.load(code, "test");
		// A Lua error here escapes as an exception and fails the test.
		L.call(0, 1);
		// Only strings and numbers convert; nil or a boolean gives null, so tests wrap results in
		// tostring.
		String result = L.toString(-1);
		L.pop(1);
		// Runs posted work after the chunk, so tasks it sent to the runtime have run before lua()
		// returns.
		idle();
		return result;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
