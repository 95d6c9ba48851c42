/*
 * Checks app startup for both launchers. Each launcher loads its own native library, marks the
 * runtime loaded, makes the Sql command and the Json function available, and finishes when paused.
 * It also checks that a display wide at its natural rotation makes screens request landscape, and
 * that push extras on the launch intent are passed to the script at startup.
 */
package mww.cade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.Surface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;

import java.util.List;

import cade.android.DefaultRuntimeActivity;
import cade.android.RuntimeState;
import cade.android.Script;
import com.norredor.cade.demo.MainActivity;
import com.norredor.cade.demo.MainApp;
import mww.atom.AtomActivity;
import mww.atom.AtomApp;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() throws Exception {
		Script.reset();
	}

	private static void assertStartsAndFinishesOnPause(Class<? extends CadeActivity> launcherClass, String library) {
		// setup takes the launcher to resumed, which loads the runtime before the checks below.
		ActivityController<? extends CadeActivity> launcher = Robolectric.buildActivity(launcherClass).setup();
		assertEquals(library, Native.loadedLibrary);
		assertTrue(CadeApp.getInstance().mwwRuntimeLoaded);
		assertNotNull(RuntimeState.getRegisteredScreen("Sql"));
		assertNotNull(Script.function("Json"));
		launcher.pause();
		assertTrue(launcher.get().isFinishing());
	}

	@Test
	@Config(application = MainApp.class)
	public void demoAppStarts() {
		assertTrue(CadeApp.getInstance() instanceof MainApp);
		assertStartsAndFinishesOnPause(MainActivity.class, "cadedemo");
	}

	@Test
	public void atomAppStarts() {
		// With no application named in @Config, the app here is AtomApp, and it is not landscape
		// on the default display.
		assertTrue(CadeApp.getInstance() instanceof AtomApp);
		assertFalse(CadeApp.getInstance().landscape);
		assertStartsAndFinishesOnPause(AtomActivity.class, "atommww");
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-land")
	public void landscapeNaturalDisplayDefaultsScreensToLandscape() throws Exception {
		// A tablet: wider than tall at its natural rotation.
		AtomApp app = (AtomApp) CadeApp.getInstance();
		// 640dp wide and 360dp tall at rotation 0 means the display is wide in its natural
		// position. onCreate runs again so the app reads the display with this rotation.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_0);
		app.onCreate();
		assertTrue(app.fatDevice);
		assertTrue(CadeApp.getInstance().landscape);
		DefaultRuntimeActivity screen = Script.open("<Screen><TextView id='t' text='x'/></Screen>");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
	}

	@Test
	public void pushExtrasOfTheLaunchIntentReachTheScript() {
		// The script gets the title as a "title" pair followed by the data pairs, flattened to {
		// "title", "Hello", "type", "news" }.
		Intent intent = new Intent(Intent.ACTION_MAIN)
				.putExtra("__@@cade_push", true)
				.putExtra("__@@cade_push_title", "Hello")
				.putExtra("__@@cade_push_data", new String[] { "type", "news" });
		Robolectric.buildActivity(AtomActivity.class, intent).setup();
		List<Object[]> pushes = Script.calls("onReceivedPush");
		assertEquals(1, pushes.size());
		assertArrayEquals(new Object[] { "title", "Hello", "type", "news" }, pushes.get(0));
	}
}
