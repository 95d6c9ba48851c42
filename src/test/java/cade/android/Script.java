/*
 * Test helpers kept in the runtime's package so they can reset its shared state and start screens
 * as the native side does. reset builds a new ActivityStack through its private constructor and
 * clears the current activity, the layout base path, and the recorded Native calls and answers.
 * open chains the steps: launch loads the runtime, layout writes the layout under the files
 * folder, and request sends the current activity a screen request message, then builds the screen
 * activity it started. args turns Java values into the Value types commands receive, and calls
 * filters the shared Native.calls log by function name under its lock.
 */
package cade.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import app.lanrato.ListValue;
import app.lanrato.ObjValue;
import app.lanrato.ResourceManager;
import app.lanrato.Value;
import mww.atom.AtomActivity;
import mww.cade.CadeActivity;
import mww.cade.Native;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

/**
 * Test support that plays the native side: starts the launcher, asks for screens from layouts of
 * the test's own, reaches commands and module functions as the native code does, and reads the
 * calls the runtime made back to it.
 */
public final class Script {
	/** Folder under the app's files folder where layouts are written (ResourceManager.basePath). */
	public static final String LAYOUTS = "/layouts";

	private Script() {
	}

	/** Process-wide state back to that of a fresh process. */
	public static void reset() throws Exception {
		// Reflection reaches the private constructor, giving a new singleton with no screens in
		// it.
		Constructor<ActivityStack> stack = ActivityStack.class.getDeclaredConstructor();
		stack.setAccessible(true);
		ActivityStack.instance = stack.newInstance();
		RuntimeState.currentActivity = null;
		ResourceManager.basePath = null;
		// Cleared under the same lock that calls() reads with.
		synchronized (Native.calls) {
			Native.calls.clear();
		}
		Native.answers.clear();
	}

	/** Starts the launcher, which loads the runtime. */
	public static <T extends CadeActivity> T launch(Class<T> launcher) {
		return Robolectric.buildActivity(launcher).setup().get();
	}

	/** Writes a layout into the app's files folder, where LayoutLoader finds it. */
	public static void layout(Activity context, String name, String xml) throws IOException {
		// Points the resource lookup at LAYOUTS; the file goes to filesDir + "/layouts/" + name,
		// and mkdirs creates that folder on first use.
		ResourceManager.basePath = LAYOUTS;
		File file = new File(context.getFilesDir().getAbsoluteFile() + LAYOUTS, name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(xml.getBytes("UTF-8"));
		}
	}

	/**
	 * Asks the current activity for a screen as the native side does, and returns the screen
	 * activity it started, created and resumed.
	 */
	public static DefaultRuntimeActivity request(String layoutName) throws Exception {
		BaseRuntimeActivity from = RuntimeState.currentActivity;
		ScreenRequest request = new ScreenRequest();
		// 7 is the request name, which comes back as the first argument of startScreenResponse.
		// The message goes to the current activity's handler, and idle runs it there.
		request.name = 7;
		request.path = layoutName;
		Message.obtain(from.messageHandler, 1, request).sendToTarget();
		idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends DefaultRuntimeActivity> screen =
				(Class<? extends DefaultRuntimeActivity>) Class.forName(next.getComponent().getClassName());
		// setup takes the screen through create, start and resume; the idle that follows runs work
		// those steps posted.
		DefaultRuntimeActivity activity = Robolectric.buildActivity(screen, next).setup().get();
		idle();
		return activity;
	}

	/** Launches the atom app and opens a screen of the given layout. */
	public static DefaultRuntimeActivity open(String xml) throws Exception {
		CadeActivity launcher = launch(AtomActivity.class);
		layout(launcher, "test.xml", xml);
		return request("test.xml");
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Arguments as the native side builds them: strings, numbers and booleans as text, string arrays as lists, anything else as an object. */
	public static CommandArgs args(Object payload, Object... values) {
		// For example, ("a", 3, true, new String[] { "x" }, view) gives Value "a", Value "3",
		// Value "true", a ListValue and an ObjValue. A null value fails every instanceof test and
		// becomes ObjValue(null).
		Value[] converted = new Value[values.length];
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (v instanceof String || v instanceof Number || v instanceof Boolean)
				converted[i] = new Value(v.toString());
			else if (v instanceof String[])
				converted[i] = new ListValue((String[]) v);
			else
				converted[i] = new ObjValue(v);
		}
		return new CommandArgs(converted, payload);
	}

	/** A module function, called through the lookup. */
	public static Value function(String name, Object... values) {
		// The payload is the current activity, which is null after reset until a launcher is
		// started.
		return FunctionLookup.lookupFunction(name, args(RuntimeState.currentActivity, values));
	}

	/** A copy of the named command bound as the native side binds it. */
	public static BaseCommand command(String name, Activity activity, Object... values) {
		BaseCommand command = RuntimeState.getRegisteredScreen(name);
		// execute2 binds the command with these arguments before it is returned for later calls.
		command.execute2(args(activity, values));
		return command;
	}

	/** A method of a bound command; the native side passes the current activity along. */
	public static Value call(BaseCommand command, String method, Object... values) {
		return command.dispatchCommand(method, args(RuntimeState.currentActivity, values));
	}

	/** The calls the runtime made to the native side under this function name. */
	public static List<Object[]> calls(String function) {
		// A new list each time, in the order the calls were recorded, holding only the argument
		// arrays.
		List<Object[]> found = new ArrayList<Object[]>();
		synchronized (Native.calls) {
			for (Native.Call call : Native.calls)
				if (call.function.equals(function))
					found.add(call.args);
		}
		return found;
	}
}
