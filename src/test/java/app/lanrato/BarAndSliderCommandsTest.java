/*
 * Drives bar, ring and sliding-view commands against a screen built from markup in setUp. The
 * sliding view animates, so tests step the main looper with idleFor and then read view positions,
 * visibility and the onSliderOpened and onSliderClosed events recorded by Script.calls. The
 * script's open and close take effect at once, while a handle click only starts an animation.
 */
package app.lanrato;

import static app.lanrato.CommandTests.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.lanrato.view.MainController;
import cade.android.DefaultRuntimeActivity;
import cade.android.Script;
import mww.cade.runtime.BaseCommand;

@RunWith(RobolectricTestRunner.class)
public class BarAndSliderCommandsTest {
	private DefaultRuntimeActivity screen;

	@Before
	public void setUp() throws Exception {
		Script.reset();
		screen = Script.open("<Screen><LinearLayout id='main' width='fill_parent' height='fill_parent' orientation='vertical'>"
				+ "<ProgressBar id='pb' width='100'/><SeekBar id='sb' width='100'/><ProgressRing id='pr'/>"
				+ "<SlidingView id='sl' width='fill_parent' height='100' onSliderOpened='true' onSliderClosed='true'>"
				+ "<Button id='handle' text='more'/><Text id='content' text='details'/></SlidingView></LinearLayout></Screen>");
	}

	@Test
	public void progressAndSeekBarsKeepTheirPositionWithinTheirMaximum() {
		// Both bar kinds answer the same commands, so one loop checks both.
		for (String[] bar : new String[][] { { "ProgressBar", "pb" }, { "SeekBar", "sb" } }) {
			BaseCommand command = Script.command(bar[0], screen, bar[1]);
			Script.call(command, "setMax", 50);
			Script.call(command, "setPos", 20);
			// Results come back as text, so 20 and 50 compare as "20" and "50".
			assertEquals(Arrays.asList("20", "50"), Arrays.asList(text(Script.call(command, "getPos")), text(Script.call(command, "getMax"))));
			Script.call(command, "setPos", 90);
			Script.call(command, "setPos", "half");
			// After 90, which is beyond the maximum of 50, and the non-numeric "half", the
			// position is 50.
			assertEquals(50, ((ProgressBar) view(command)).getProgress());
		}
	}

	@Test
	public void progressRingTakesTheViewCommands() {
		BaseCommand ring = Script.command("ProgressRing", screen, "pr");
		assertTrue(view(ring) instanceof ProgressBar);
		Script.call(ring, "setVisibility", "gone");
		assertEquals(View.GONE, view(ring).getVisibility());
		// getPos does not apply to the ring, so the result is null.
		assertNull(Script.call(ring, "getPos"));
	}

	@Test
	public void slidingViewOpensAndClosesByItsHandleAndByTheScript() {
		BaseCommand sliding = Script.command("SlidingView", screen, "sl");
		MainController drawer = (MainController) view(sliding);
		View handle = screen.findViewByName("handle"), content = screen.findViewByName("content");
		// The content is the first child and the handle the second, though the markup lists the
		// handle first.
		assertEquals(Arrays.asList(content, handle), Arrays.asList(drawer.getChildAt(0), drawer.getChildAt(1)));
		assertEquals(View.INVISIBLE, content.getVisibility());
		// When closed, the content sits just above the handle: its top is the handle's bottom
		// minus its own height.
		assertEquals(handle.getBottom() - content.getHeight(), content.getTop());

		// A click on the handle slides the content out in steps and then tells the script.
		handle.performClick();
		// After 20 ms the content has begun to move and is visible, but onSliderOpened has not
		// been sent yet.
		idleFor(20);
		assertTrue(content.getTop() < handle.getBottom() && content.getVisibility() == View.VISIBLE);
		assertEquals(0, Script.calls("onSliderOpened").size());
		// 500 ms more finish the slide; only then is the content flush with the handle and the
		// event sent.
		idleFor(500);
		assertEquals("true", text(Script.call(sliding, "isOpened")));
		assertEquals(handle.getBottom(), content.getTop());
		// The event carries the drawer view and the id "sl".
		assertArrayEquals(new Object[] { drawer, "sl" }, Script.calls("onSliderOpened").get(0));
		handle.performClick();
		idleFor(500);
		assertEquals("false", text(Script.call(sliding, "isOpened")));
		// Once closed, the content is hidden again.
		assertEquals(View.INVISIBLE, content.getVisibility());
		assertArrayEquals(new Object[] { drawer, "sl" }, Script.calls("onSliderClosed").get(0));

		// Locked, the handle does nothing; the script still opens and closes it.
		Script.call(sliding, "lock");
		assertEquals("true", text(Script.call(sliding, "isLocked")));
		handle.performClick();
		idleFor(500);
		assertEquals("false", text(Script.call(sliding, "isOpened")));
		// The script opens it at once, with no idling, even while it is locked.
		Script.call(sliding, "open");
		assertEquals("true", text(Script.call(sliding, "isOpened")));
		Script.call(sliding, "unlock");
		Script.call(sliding, "close");
		assertEquals(Arrays.asList("false", "false"), Arrays.asList(text(Script.call(sliding, "isOpened")), text(Script.call(sliding, "isLocked"))));
		// Opening and closing from the script send the same events, so each event has now been
		// sent twice.
		assertEquals(2, Script.calls("onSliderOpened").size());
		assertEquals(2, Script.calls("onSliderClosed").size());
		handle.performClick();
		idleFor(500);
		// After unlock, a click on the handle opens it again.
		assertEquals("true", text(Script.call(sliding, "isOpened")));
	}
}
