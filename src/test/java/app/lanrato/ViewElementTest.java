/*
 * Tests the generic View command on views inside one vertical layout: position, size, enabling,
 * visibility, backgrounds, tags, lookup, listeners, invalidation, resizing and animation. A second
 * test then feeds bad input and checks that it is refused. Events go to the script through a
 * NativeBridge and are read back with Script.calls, while Native.answers supplies the value the
 * touch handler returns. Values that depend on layout are read only after idling.
 */
package app.lanrato;

import static app.lanrato.CommandTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cade.android.DefaultRuntimeActivity;
import cade.android.Script;
import mww.cade.Native;
import mww.cade.runtime.BaseCommand;

@RunWith(RobolectricTestRunner.class)
public class ViewElementTest {
	private DefaultRuntimeActivity screen;

	@Before
	public void setUp() throws Exception {
		Script.reset();
		// v is 50 by 40 at the top, so t starts at y 40 and t2 sits below t.
		screen = Script.open("<Screen><LinearLayout id='main' width='fill_parent' height='fill_parent' orientation='vertical'>"
				+ "<View id='v' width='50' height='40'/><Text id='t' text='hi'/><Text id='t2' text='x'/></LinearLayout></Screen>");
	}

	@Test
	public void viewCommandsChangeTheViewAndHandItsEventsToTheScript() throws Exception {
		BaseCommand v = Script.command("View", screen, "v"), t = Script.command("View", screen, "t");
		BaseCommand t2 = Script.command("View", screen, "t2"), main = Script.command("View", screen, "main");
		View view = view(v);
		// All results come back as strings: v at 0,0 with its markup size, and t directly under
		// it.
		assertEquals(Arrays.asList("0", "0", "50", "40", "40"), Arrays.asList(text(Script.call(v, "getX")),
				text(Script.call(v, "getY")), text(Script.call(v, "getWidth")), text(Script.call(v, "getHeight")),
				text(Script.call(t, "getY"))));
		Script.call(v, "setEnable", false);
		assertFalse(view.isEnabled());

		// Going gone frees the text's place for the one below it.
		String below = text(Script.call(t2, "getY"));
		// Once t is gone, t2 moves up to 40, into t's old place.
		Script.call(t, "setVisibility", "gone");
		Script.idle();
		assertEquals(View.GONE, view(t).getVisibility());
		assertEquals("40", text(Script.call(t2, "getY")));
		Script.call(t, "setVisibility", "visible");
		Script.idle();
		// Making t visible again puts t2 back at its first position.
		assertEquals(below, text(Script.call(t2, "getY")));

		Script.call(v, "setBackgroundColor", 0x00ff00);
		// The colour gets full alpha.
		assertEquals(0xff00ff00, ((ColorDrawable) view.getBackground()).getColor());
		// The cast passes the image as one argument, and the background takes its width of 8.
		Script.call(v, "setBackgroundImage", (Object) png(8, 6));
		assertEquals(8, ((BitmapDrawable) view.getBackground()).getIntrinsicWidth());
		// The StateDrawable is made with a 4 by 4 image, and a 5 by 5 image is then added for the
		// pressed state.
		BaseCommand states = Script.command("StateDrawable", screen, (Object) png(4, 4));
		Script.call(states, "setPressed", (Object) png(5, 5));
		assertEquals("true", text(Script.call(v, "setBackgroundStateImages", states)));
		// When enabled and pressed, the list's current drawable is the pressed image, which is 5
		// wide.
		view.setEnabled(true);
		view.setPressed(true);
		assertEquals(5, ((StateListDrawable) view.getBackground()).getCurrent().getIntrinsicWidth());

		// An integer tag reads back as '42'.
		Script.call(v, "setTag", 42);
		assertEquals("42", text(Script.call(v, "getTag")));
		// findViewById searches under the view it is called on: main finds t, while the leaf v
		// finds nothing.
		assertSame(view(t), ((ObjValue) Script.call(main, "findViewById", "t")).value);
		assertNull(((ObjValue) Script.call(v, "findViewById", "t")).value);
		// getParent returns the layout view, and getID returns the markup name.
		assertSame(view(main), ((ObjValue) Script.call(t, "getParent")).value);
		assertEquals("t", text(Script.call(t, "getID")));

		NativeBridge bridge = new NativeBridge(screen);
		Script.call(v, "setClickListener", bridge);
		view.performClick();
		assertArrayEquals(new Object[] { view }, Script.calls("onClick").get(0));
		Script.call(v, "setTouchListener", bridge);
		// The touch handler returns what Native.answers gives for onTouch, so dispatch reports
		// true. The recorded call carries the action and the coordinates 3 and 4.
		Native.answers.put("onTouch", "true");
		assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 3, 4, 0)));
		assertArrayEquals(new Object[] { view, MotionEvent.ACTION_DOWN, 3, 4 }, Script.calls("onTouch").get(0));

		// The flag is cleared first so that the check sees only this invalidate.
		shadowOf(view).clearWasInvalidated();
		Script.call(v, "invalidate");
		assertTrue(shadowOf(view).wasInvalidated());
		// The new size shows only after a layout pass.
		Script.call(v, "setSize", 70, 30);
		Script.idle();
		assertEquals(Arrays.asList("70", "30"), Arrays.asList(text(Script.call(v, "getWidth")), text(Script.call(v, "getHeight"))));
		// A view the script passes in, with no layout widget, takes the size too.
		View plain = new View(screen);
		((ViewGroup) view(main)).addView(plain, new ViewGroup.LayoutParams(10, 10));
		// Script.command also takes a View object in place of a name, and the height of 15 lands
		// in that view's layout params.
		Script.call(Script.command("View", screen, plain), "setSize", 20, 15);
		assertEquals(15, plain.getLayoutParams().height);

		Script.call(v, "setAnimationListener", bridge);
		// startAnimation sets an AlphaAnimation lasting 100 ms.
		Script.call(v, "startAnimation", 2, 100);
		assertTrue(view.getAnimation() instanceof AlphaAnimation);
		// Idling 500 ms runs past the 100 ms duration, so both the start and the end are reported.
		idleFor(500);
		assertArrayEquals(new Object[] { view }, Script.calls("onAnimationStart").get(0));
		assertArrayEquals(new Object[] { view }, Script.calls("onAnimationEnd").get(0));
	}

	@Test
	public void badNamesArgumentsAndCountsAreRefused() throws Exception {
		// An unknown name gives a command with no view behind it.
		assertNull(view(Script.command("View", screen, "nope")));
		BaseCommand v = Script.command("View", screen, "v");
		// Only integer tags are accepted: 'seven' is refused and 7 stays. A String tag set
		// straight on the view reads back as null.
		Script.call(v, "setTag", 7);
		Script.call(v, "setTag", "seven");
		assertEquals("7", text(Script.call(v, "getTag")));
		view(v).setTag("text");
		assertNull(Script.call(v, "getTag"));
		assertNull(Script.call(v, "findViewById", ""));
		// A single argument is the wrong count, so the width stays 50.
		Script.call(v, "setSize", 70);
		assertEquals(50, view(v).getLayoutParams().width);
		// Direction 11 and a duration of -1 are both refused, so no animation is set.
		Script.call(v, "startAnimation", 11, 100);
		Script.call(v, "startAnimation", 1, -1);
		assertNull(view(v).getAnimation());
		// A StateDrawable made without an image is refused as malformed, and the call returns
		// 'false'.
		assertEquals("false", text(Script.call(v, "setBackgroundStateImages", Script.command("StateDrawable", screen))));
		// The messages appear in the order the calls were made.
		assertEquals(Arrays.asList("View setTag method, Tag is invalid", "View getTag method, Tag is invalid",
				"View findViewById method, View id string is empty", "View setSize method, Argument count is invalid",
				"View startAnimation method, Animation direction is not correct",
				"View startAnimation method, Animation duration cannot be negative",
				"View setBackgroundStateImages method, StateDrawable is malformatted"), logged());
	}
}
