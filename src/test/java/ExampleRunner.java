/*
 * Starts a Corona activity whose Intent data names example/main.lua, which the stubbed activity
 * runs with dofile in onCreate, then drains the main looper.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ansca.corona.CoronaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Runs example/main.lua in a Corona activity: mvn -B -q test -Dtest=ExampleRunner
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {
	@Test
	public void run() {
		// Uri.fromFile uses the absolute path, so the relative file must exist under the working
		// directory.
		Intent intent = new Intent().setData(Uri.fromFile(new File("example/main.lua")));
		Robolectric.buildActivity(CoronaActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
