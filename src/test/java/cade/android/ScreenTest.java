/*
 * Checks that a screen built from layout text shows its widgets, navigation bar texts and request
 * response. It also checks that unreadable or missing layouts bring up an error screen, that the
 * commands a script sends reach and change the screen, and that backToScreen finishes screens down
 * to a tagged one. Screens come from Script.open or Script.request. Commands go through run, which
 * wraps arguments as the native side does. await serves calls that come back to the main looper
 * from other threads, and EventsTest uses it too.
 */
package cade.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.lanrato.NativeBridge;
import app.lanrato.ObjValue;
import app.lanrato.Value;
import mww.atom.AtomActivity;
import mww.cade.runtime.CommandArgs;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
	/**
	 * title, leftText and rightText fill the navigation bar: title, button 1 and button 2
	 * respectively.
	 */
	static final String FORM = "<Screen title='Orders' leftText='Back' rightText='Save'>"
			+ "<LinearLayout id='main' width='fill_parent' height='fill_parent' orientation='vertical'>"
			+ "<TextView id='label' width='fill_parent' text='Name:' textColor='#00FF00'/>"
			+ "<EditText id='name' width='200px' height='45px' hint='type here'/>"
			+ "<Button id='ok' width='wrap_content' text='OK' onClick='true'/>"
			+ "</LinearLayout></Screen>";

	@Before
	public void setUp() throws Exception {
		Script.reset();
	}

	@Test
	public void screenOpensFromLayoutData() throws Exception {
		DefaultRuntimeActivity screen = Script.open(FORM);

		TextView label = (TextView) screen.findViewByName("label");
		assertEquals("Name:", label.getText().toString());
		assertEquals(Color.GREEN, label.getCurrentTextColor());
		EditText name = (EditText) screen.findViewByName("name");
		assertEquals("type here", name.getHint().toString());
		// A width in px is kept as given in the layout params, 200.
		assertEquals(200, name.getLayoutParams().width);
		assertNull(screen.findViewByName("nothing"));
		View ok = screen.findViewByName("ok");
		assertEquals("OK", ((TextView) ok).getText().toString());
		// Stacked vertically, in layout order.
		assertTrue(label.getBottom() <= name.getTop() && name.getBottom() <= ok.getTop());

		assertEquals("Orders", screen.navigationBar.getTitle());
		assertEquals("Back", screen.navigationBar.getButton(1).getText().toString());
		assertEquals("Save", screen.navigationBar.getButton(2).getText().toString());

		List<Object[]> responses = Script.calls("startScreenResponse");
		assertEquals(1, responses.size());
		assertEquals(7, responses.get(0)[0]);
		// One response per request, carrying the request name 7 that Script.request sets.
		assertNotEquals(0, responses.get(0)[1]);
	}

	@Test
	public void centredChildIsPlacedInItsContainer() throws Exception {
		// The box is stretched to the screen's width after its children were measured, so the
		// child is centred again in the box's final width.
		DefaultRuntimeActivity screen = Script.open("<Screen><LinearLayout id='box' height='100px'"
				+ " alignLeft='@parent' alignRight='@parent'>"
				+ "<TextView id='t' width='100px' height='20px' text='x' horzCenterOf='@parent'/>"
				+ "</LinearLayout></Screen>");
		View box = screen.findViewByName("box");
		View t = screen.findViewByName("t");
		// With the box 320px wide, the 100px child should start at 320 / 2 - 50 = 110.
		assertEquals(box.getWidth() / 2 - 50, t.getLeft());
	}

	@Test
	public void layoutThatCannotBeReadShowsTheErrorScreen() throws Exception {
		// The tag lacks its closing '>', so the layout cannot be read; the content then holds a
		// ScrollView, the error screen.
		DefaultRuntimeActivity bad = Script.open("<Screen><TextView id='x'</Screen>");
		View content = ((ViewGroup) bad.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof ScrollView);
		assertNull(bad.findViewById(1));

		// missing.xml is never written, so this request fails to find its layout. No response is
		// recorded for either failed screen.
		Script.launch(AtomActivity.class);
		DefaultRuntimeActivity missing = Script.request("missing.xml");
		assertTrue(((ViewGroup) missing.findViewById(android.R.id.content)).getChildAt(0) instanceof ScrollView);
		assertTrue(Script.calls("startScreenResponse").isEmpty());
	}

	private static Value run(DefaultRuntimeActivity screen, String command, Object... args) {
		// The screen is the payload; strings and numbers become text values as Script.args builds
		// them.
		return screen.dispatchCommand(command, Script.args(screen, args));
	}

	/** Polls the main looper until the script got the call (threads hop back to the UI thread). */
	static List<Object[]> await(String function) throws InterruptedException {
		// At most 200 rounds of 10ms, about two seconds, idling the looper each round. The list is
		// returned even if still empty, so callers fail on size or get(0).
		for (int i = 0; i < 200 && Script.calls(function).isEmpty(); i++) {
			Thread.sleep(10);
			Script.idle();
		}
		return Script.calls(function);
	}

	@Test
	public void screenCommands() throws Exception {
		DefaultRuntimeActivity screen = Script.open(FORM);
		DisplayMetrics metrics = screen.getResources().getDisplayMetrics();

		assertSame(screen.findViewByName("name"), ((ObjValue) run(screen, "findViewById", "name")).value);
		// An empty name finds nothing, and the command returns null rather than a wrapped null.
		assertNull(run(screen, "findViewById", ""));
		// Open screens keep the name of the layout they came from; Script.open writes it as
		// test.xml.
		assertEquals("test.xml", run(screen, "reqval", "__@@layoutName").asString());
		assertEquals(metrics.widthPixels, Integer.parseInt(run(screen, "getWidth").asString()));
		// Only required to be less than the display height, not an exact value.
		assertTrue(Integer.parseInt(run(screen, "getHeight").asString()) < metrics.heightPixels);
		assertEquals(metrics.density, Double.parseDouble(run(screen, "getDensity").asString()), 0.01);

		// Both orientation codes 0 and 7 end up as a landscape request here; getOrientation
		// returns getOrientationCode as text.
		run(screen, "setOrientation", 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
		run(screen, "setOrientation", 7);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
		assertEquals(String.valueOf(screen.getOrientationCode()), run(screen, "getOrientation").asString());

		// Child 3 of the navigation bar layout is the progress spinner. hideProgress makes it
		// INVISIBLE, so it keeps its space.
		View spinner = ((ViewGroup) screen.navigationBar.getLayout()).getChildAt(3);
		run(screen, "showProgress");
		assertEquals(View.VISIBLE, spinner.getVisibility());
		run(screen, "hideProgress");
		assertEquals(View.INVISIBLE, spinner.getVisibility());

		assertEquals("true", run(screen, "containsTitleBar").asString());
		run(screen, "setTitleBarTitle", "Invoices");
		run(screen, "setTitleBarLeftText", "Home");
		run(screen, "setTitleBarRightText", "Done");
		assertEquals("Invoices", screen.navigationBar.getTitle());
		assertEquals("Home", screen.navigationBar.getButton(1).getText().toString());
		assertEquals("Done", screen.navigationBar.getButton(2).getText().toString());

		assertEquals("Name:", run(screen, "getXmlAttr", null, "label", "text").asString());
		// A widget name not in the layout gives null.
		assertNull(run(screen, "getXmlAttr", null, "nosuch", "text"));
		// A null array counts as no arguments.
		assertEquals(0, new CommandArgs(null, screen).getStringArray(0).length);
		// The new text is checked only after flushXmlAttr for that widget.
		run(screen, "setXmlAttr", null, "label", "text", "Full name:");
		run(screen, "flushXmlAttr", null, "label");
		assertEquals("Full name:", ((TextView) screen.findViewByName("label")).getText().toString());
		run(screen, "rendering");

		NativeBridge bridge = new NativeBridge(screen);
		run(screen, "runOnUiThread", bridge);
		// runOnUiThread is recorded at once, while the child-thread call and sendMessage are
		// awaited. sendMessage's numbers, passed as text, are recorded as integers 3 and 1.
		assertEquals(1, Script.calls("runOnUiThread").size());
		run(screen, "runOnChildThread", bridge);
		run(screen, "sendMessage", "peer", 3, 1, "hello");
		assertEquals(1, await("runOnChildThread").size());
		assertArrayEquals(new Object[] { "peer", 3, 1, "hello" }, await("onSendMessage").get(0));

		// Robolectric's activity reports the focus the test gives it.
		shadowOf(screen).setCurrentFocus(screen.findViewByName("name"));
		run(screen, "imeHide");
		// With focus on the field, imeHide runs, then back finishes the screen.
		run(screen, "back");
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backToScreenReturnsToATaggedScreen() throws Exception {
		DefaultRuntimeActivity home = Script.open(FORM);
		run(home, "setScreenTag", "home");
		// backToScreen on the only screen returns false even though that screen carries the tag.
		assertEquals("false", run(home, "backToScreen", "home").asString());
		run(home, "setScreenTag", "home");

		Script.layout(home, "next.xml", FORM);
		DefaultRuntimeActivity next = Script.request("next.xml");
		// A screen started from another screen is marked finishOnNavigation.
		assertTrue(next.finishOnNavigation);
		assertEquals("false", run(next, "backToScreen", "").asString());
		assertEquals("false", run(next, "backToScreen", "nowhere").asString());
		assertFalse(next.isFinishing());
		// An empty or unknown tag returns false and leaves the screen open. "home" returns true
		// and finishes the screen above home, while home itself stays open.
		assertEquals("true", run(next, "backToScreen", "home").asString());
		assertTrue(next.isFinishing());
		assertFalse(home.isFinishing());
	}
}
