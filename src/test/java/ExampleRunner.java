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
 * Runs example/main.lua in a Corona activity, then in a second one, from which on plugin.adbuddiz
 * hears the runtime: mvn -B -q test -Dtest=ExampleRunner
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {
	@Test
	public void run() {
		Intent intent = new Intent().setData(Uri.fromFile(new File("example/main.lua")));
		for (int activity = 1; activity <= 2; activity++) {
			System.out.println("-- Corona activity " + activity);
			Robolectric.buildActivity(CoronaActivity.class, intent).setup();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
