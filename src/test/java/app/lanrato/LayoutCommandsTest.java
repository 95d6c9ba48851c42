/*
 * Exercises the script commands that wrap layout containers by opening a screen from inline XML
 * through Script, then driving commands with Script.call while checking the real Android views.
 * setUp builds the same tree for every test: two layouts with two text children each, a vertical
 * scroll view holding 200 of content in 50, and a horizontal one holding 300 in 100. One helper
 * runs the child checks for both the linear and the relative layout. The remaining tests cover
 * relative sizing and visibility, scrolling, and reading a scroll view as a frame.
 */
package app.lanrato;

import static app.lanrato.CommandTests.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.lanrato.view.TclScrollView;
import cade.android.DefaultRuntimeActivity;
import cade.android.Script;
import mww.cade.runtime.BaseCommand;

@RunWith(RobolectricTestRunner.class)
public class LayoutCommandsTest {
	private DefaultRuntimeActivity screen;

	@Before
	public void setUp() throws Exception {
		// Reset runs before opening so the screen is built from a clean Script state rather than
		// one left by an earlier test.
		Script.reset();
		screen = Script.open("<Screen><LinearLayout id='main' width='fill_parent' height='fill_parent' orientation='vertical'>"
				+ "<LinearLayout id='ll' width='fill_parent' orientation='vertical'><Text id='ll1' text='one'/><Text id='ll2' text='two'/></LinearLayout>"
				+ "<RelativeLayout id='rl' width='fill_parent' height='100'><Text id='rl1' text='one'/><Text id='rl2' text='two' belowOf='rl1'/></RelativeLayout>"
				+ "<ScrollView id='sv' width='fill_parent' height='50'><LinearLayout id='in' width='fill_parent' orientation='vertical'>"
				+ "<Text id='s1' text='1' height='100'/><Text id='s2' text='2' height='100'/></LinearLayout></ScrollView>"
				+ "<HorizontalScrollView id='hs' width='100' height='30'><LinearLayout id='hin' height='30' orientation='horizontal'>"
				+ "<Text id='h1' text='1' width='300'/></LinearLayout></HorizontalScrollView></LinearLayout></Screen>");
	}

	/** Children are read, added from XML in place and removed, by element and by position. */
	private void assertChildCommands(String command, String id) {
		// The command is bound to an existing view by id, so the helper needs children named id1
		// and id2 inside it, which setUp gives both ll and rl.
		BaseCommand layout = Script.command(command, screen, id);
		ViewGroup group = (ViewGroup) view(layout);
		assertEquals("2", text(Script.call(layout, "getChildCount")));
		View second = screen.findViewByName(id + "2");
		assertSame(second, ((ObjValue) Script.call(layout, "getChildAt", 1)).value);
		// Index 2 is one past the last child and yields null rather than an error.
		assertNull(Script.call(layout, "getChildAt", 2));

		// At index 1 the new text sits right after id1 in either layout, so its top equals id1's
		// bottom: by stacking in the linear one and by the belowOf rule in the relative one.
		assertEquals("true", text(Script.call(layout, "addView", 1, "<Text id='" + id + "new' text='new' belowOf='" + id + "1'/>", true)));
		// Runs the queued layout pass so positions are set before getTop and getBottom are read.
		Script.idle();
		View added = screen.findViewByName(id + "new");
		assertSame(group, added.getParent());
		assertSame(added, ((ObjValue) Script.call(layout, "getChildAt", 1)).value);
		assertEquals("3", text(Script.call(layout, "getChildCount")));
		assertEquals(screen.findViewByName(id + "1").getBottom(), added.getTop());
		// Index 9 is beyond the three children, so nothing is added and the result is false.
		assertEquals("false", text(Script.call(layout, "addView", 9, "<Text id='late' text='late'/>", false)));
		// A cut-off element does not parse, so this also returns false.
		assertEquals("false", text(Script.call(layout, "addView", 0, "<Text", false)));

		// removeView accepts a wrapping command, an index, or another command.
		Script.call(layout, "removeView", Script.command("Text", screen, id + "new"));
		Script.call(layout, "removeView", 0);
		// The layout is not its own child, so this removal changes nothing, and the count goes
		// from 3 to 1 only through the two calls above, leaving id2.
		Script.call(layout, "removeView", layout);
		assertEquals("1", text(Script.call(layout, "getChildCount")));
		assertEquals(Arrays.asList(second), Arrays.asList(group.getChildAt(0)));
		assertEquals(1, group.getChildCount());
	}

	@Test
	public void linearLayoutChildren() {
		assertChildCommands("LinearLayout", "ll");
	}

	@Test
	public void relativeLayoutChildren() {
		assertChildCommands("RelativeLayout", "rl");
	}

	/** Below an anchor an explicit height is kept past the parent's end; a gone child shown again by its attribute takes room. */
	@Test
	public void relativeLayoutKeepsExplicitHeightsAndShowsAGoneChildAgain() throws Exception {
		// The parent is 100px high, while a at 80px plus b at 50px below it needs 130px.
		Script.layout(screen, "rel.xml", "<Screen><RelativeLayout id='r' width='fill_parent' height='100px'>"
				+ "<Text id='a' text='a' height='80px'/><Text id='b' text='b' height='50px' belowOf='a'/>"
				+ "<Text id='c' text='c' height='30px' visibility='gone'/></RelativeLayout></Screen>");
		DefaultRuntimeActivity rel = Script.request("rel.xml");
		// b keeps its 50 even though it ends at 130, past the parent's 100.
		assertEquals(50, rel.findViewByName("b").getHeight());
		// setXmlAttr only stores the change and flushXmlAttr applies it; idle then runs the layout
		// pass that gives the shown child its 30px.
		rel.dispatchCommand("setXmlAttr", Script.args(rel, null, "c", "visibility", "visible"));
		rel.dispatchCommand("flushXmlAttr", Script.args(rel, null, "c"));
		Script.idle();
		assertEquals(View.VISIBLE, rel.findViewByName("c").getVisibility());
		assertEquals(30, rel.findViewByName("c").getHeight());
	}

	@Test
	public void scrollViewsScrollAndFrameLayoutIsAView() {
		BaseCommand sv = Script.command("ScrollView", screen, "sv");
		TclScrollView scroll = (TclScrollView) view(sv);
		// The fractional 60.7 is truncated to 60, not rounded.
		Script.call(sv, "scrollTo", 0, 60.7);
		assertEquals("60", text(Script.call(sv, "getScrollY")));
		Script.call(sv, "scrollBy", 0, -20);
		// 60 scrolled back by 20 leaves 40.
		assertEquals(40, scroll.getScrollY());
		Script.call(sv, "setScrollBarEnable", false);
		assertFalse(scroll.isVerticalScrollBarEnabled());
		// How far each can scroll: content of 200 in 50, of 300 in 100.
		assertEquals(Arrays.asList("0", "150"), Arrays.asList(text(Script.call(sv, "maxX")), text(Script.call(sv, "maxY"))));
		assertEquals("200", text(Script.call(Script.command("ScrollView", screen, "hs"), "maxX")));

		// The same sv view, wrapped as a FrameLayout command, reports its size: 320 is the width
		// the fill_parent chain resolves to on the test screen, and 50 comes from the XML.
		BaseCommand frame = Script.command("FrameLayout", screen, "sv");
		assertEquals(Arrays.asList("320", "50"), Arrays.asList(text(Script.call(frame, "getWidth")), text(Script.call(frame, "getHeight"))));
		Script.call(frame, "setVisibility", "invisible");
		assertEquals(View.INVISIBLE, scroll.getVisibility());

		BaseCommand hs = Script.command("HorizontalScrollView", screen, "hs");
		HorizontalScrollView horizontal = (HorizontalScrollView) view(hs);
		// 50.9 truncates to 50, then scrolling by 20 gives 70, within the maximum of 200.
		Script.call(hs, "scrollTo", 50.9, 0);
		Script.call(hs, "scrollBy", 20, 0);
		assertEquals("70", text(Script.call(hs, "getScrollX")));
		Script.call(hs, "setScrollBarEnable", false);
		assertFalse(horizontal.isHorizontalScrollBarEnabled());
	}
}
