/*
 * Shared helpers for the command tests. make binds a named command to
 * RuntimeState.currentActivity; call, object and text unwrap the Value a method returns; view
 * reaches the view a ViewElement holds. png encodes blank image bytes, logged gathers the
 * runtime's CADE_SDK log messages, and idleFor advances the main looper's clock.
 */
package app.lanrato;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.robolectric.shadows.ShadowLog;

import cade.android.RuntimeState;
import cade.android.Script;
import mww.cade.runtime.BaseCommand;

/**
 * Support for the command tests: commands bound and called as the native side does it, the bound
 * view, image bytes, the runtime's log lines.
 */
final class CommandTests {
	private CommandTests() {
	}

	/** A copy of the named command bound to the current activity. */
	static BaseCommand make(String name, Object... values) {
		return Script.command(name, RuntimeState.currentActivity, values);
	}

	/** A method's result as text, or null. */
	static String call(BaseCommand command, String method, Object... values) {
		return text(Script.call(command, method, values));
	}

	/** A method's object result. */
	static Object object(BaseCommand command, String method, Object... values) {
		return object(Script.call(command, method, values));
	}

	static Object object(Value value) {
		// Throws NullPointerException on a null result and ClassCastException on a result that is
		// not an ObjValue; text is the null-tolerant choice.
		return ((ObjValue) value).value;
	}

	static View view(BaseCommand command) {
		return ((ViewElement) command).view;
	}

	static String text(Value value) {
		return value == null ? null : value.asString();
	}

	/** A blank PNG of the given size. */
	static byte[] png(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A new ARGB image has every pixel zero, so the PNG is fully transparent.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", out);
		return out.toByteArray();
	}

	/** What the commands logged through ImageUtils.logError/logWarning. */
	static List<String> logged() {
		List<String> lines = new ArrayList<String>();
		// Only entries under the CADE_SDK tag are collected, in the order they were logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CADE_SDK"))
			lines.add(item.msg);
		return lines;
	}

	static void idleFor(long millis) {
		// Moves the main looper's clock forward by millis and runs every task that falls due on
		// the way, which lets a test step an animation.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
