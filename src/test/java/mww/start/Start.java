/*
 * Prints what an app shows at startup, for looking at by hand rather than asserting. run takes the
 * launcher to resumed and prints the native library it loaded. It then sends the same screen
 * request the native side sends, with request name 1 and the layout from the layout property, and
 * idles the main looper so the launcher starts a screen. If it does, the launcher is paused, the
 * screen is built from the started intent, and its visible view tree is printed with widget names
 * and texts, followed by every call recorded to the native side.
 */
package mww.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

import app.lanrato.view.TitleView;
import app.ui.layout.BaseWidget;
import cade.android.DefaultRuntimeActivity;
import cade.android.RuntimeState;
import cade.android.ScreenRequest;
import com.norredor.cade.demo.MainActivity;
import com.norredor.cade.demo.MainApp;
import mww.atom.AtomActivity;
import mww.atom.AtomApp;
import mww.cade.CadeActivity;
import mww.cade.Native;

/**
 * Starts an app as Android would, under Robolectric: its Application, its launcher, then the
 * first screen the native side asks for, from the layout named by -Dlayout (an asset name).
 * Run with: mvn -q test -Dtest=Start#atom -Dlayout=demo.xml (or Start#demo).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	@Config(application = AtomApp.class)
	public void atom() {
		run(AtomActivity.class);
	}

	@Test
	@Config(application = MainApp.class)
	public void demo() {
		run(MainActivity.class);
	}

	private static void run(Class<? extends CadeActivity> launcherClass) {
		ActivityController<? extends CadeActivity> launcher = Robolectric.buildActivity(launcherClass).setup();
		System.out.println("Launcher " + launcherClass.getSimpleName() + " loaded library "
				+ Native.loadedLibrary);

		ScreenRequest request = new ScreenRequest();
		request.name = 1;
		request.path = System.getProperty("layout", "demo.xml");
		Message.obtain(launcher.get().messageHandler, 1, request).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();

		Intent next = shadowOf(launcher.get()).getNextStartedActivity();
		// Without a started screen the method prints a note and returns, so the test still passes.
		if (next == null) {
			System.out.println("No screen was started");
			return;
		}
		// Pausing prints whether the launcher finished, which StartTest expects it to do.
		launcher.pause();
		System.out.println("Launcher finished: " + launcher.get().isFinishing());
		Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
		System.out.println("Screen " + screen.getClass().getSimpleName() + " from " + request.path
				+ (screen.isFinishing() ? " (finished)" : ""));
		print(screen.getWindow().getDecorView(), "  ");
		System.out.println("Calls to the native side:");
		for (Native.Call call : Native.calls)
			System.out.println("  " + call.function + " " + Arrays.deepToString(call.args));
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			// A class named in the intent that cannot be loaded fails the run with
			// IllegalStateException.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The title bar draws its own text, kept in its field "text". */
	private static CharSequence textOf(TextView view) {
		// Other text views use getText; a missing field on TitleView ends the run with
		// IllegalStateException.
		if (view instanceof TitleView) {
			try {
				Field field = TitleView.class.getDeclaredField("text");
				field.setAccessible(true);
				return (CharSequence) field.get(view);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return view.getText();
	}

	private static void print(View view, String indent) {
		// Views that are not VISIBLE are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		String name = null;
		// Names are looked up only on runtime screens and for views with a positive id, which
		// findElement maps to the layout widget.
		if (RuntimeState.currentActivity instanceof DefaultRuntimeActivity && view.getId() > 0) {
			BaseWidget widget = RuntimeState.currentActivity.findElement(null, view.getId());
			if (widget != null)
				name = widget.viewId;
		}
		String text = view instanceof TextView ? " \"" + textOf((TextView) view) + "\"" : "";
		// A view is printed only if it has a name or is a TextView.
		if (name != null || !text.isEmpty())
			System.out.println(indent + view.getClass().getSimpleName() + (name != null ? " #" + name : "") + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), name != null || !text.isEmpty() ? indent + "  " : indent);
	}
}
