/*
 * Builds a screen of list-like views from markup, registers a three-widget row layout as
 * "row.xml", and has Native.answers report three rows that use that layout. Each test binds a
 * command to one view and calls it as the script would. setCustomView installs its adapter later,
 * from the UI thread, so tests poll with until before they force a fixed size with layout and read
 * the children. Script.calls shows which rows, pages and events reached the script. Rejected
 * arguments are checked through the CADE_SDK log tag.
 */
package app.lanrato;

import static app.lanrato.CommandTests.object;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import cade.android.CommandHandler;
import cade.android.DefaultRuntimeActivity;
import cade.android.Script;
import mww.cade.Native;
import mww.cade.runtime.BaseCommand;

/** List-like views, with rows and pages the script names and fills (laid out by attachNode). */
@RunWith(RobolectricTestRunner.class)
public class AdapterViewsTest {
	/**
	 * Rebuilt by setUp before every test, so no test sees views, adapters or selections left by
	 * another.
	 */
	private DefaultRuntimeActivity screen;

	@Before
	public void setUp() throws Exception {
		// Resetting comes before the screen is opened and the answers are put, so every test
		// starts from this screen, this row layout and these two answers.
		Script.reset();
		// Every view has a fixed height so that layout produces a known number of rows;
		// onPageSelect='true' turns on the page event checked in the PageView test.
		screen = Script.open("<Screen><LinearLayout id='main' width='fill_parent' height='fill_parent' orientation='vertical'>"
				+ "<ListView id='list' width='fill_parent' height='100'/><GridView id='grid' width='fill_parent' height='60'/>"
				+ "<Gallery id='gallery' width='fill_parent' height='60'/><ExpandableListView id='tree' width='fill_parent' height='100'/>"
				+ "<Spinner id='spin' width='fill_parent' height='40'/><PageView id='pages' width='fill_parent' height='60' onPageSelect='true'/>"
				+ "</LinearLayout></Screen>");
		// Each widget in the row tests one path: static text, a text-change event and a seek
		// event, all answered under the widget's own id.
		Script.layout(screen, "row.xml", "<Row><TextView id='name' width='fill_parent' height='30' text='r'/>"
				+ "<Edit id='note' width='100' height='30' onTextChanged='true'/><SeekBar id='level' width='100' height='30' onSeekChanged='true'/></Row>");
		// Three rows; at 30 high each, they take 90 and all fit inside the 200 the list test lays
		// out.
		Native.answers.put("getCount", 3);
		Native.answers.put("getViewName", "row.xml");
	}

	/** Waits for the adapter that a command sets from its helper thread through runOnUiThread. */
	private static void until(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about five seconds. Each round idles so the posted
		// runOnUiThread task can run, and the final assert fails the test if the condition never
		// held.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			Script.idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Exact specs force the given size. Both measure and layout are needed, because an adapter
	 * view only creates its children during layout.
	 */
	private static void layout(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	/**
	 * Asks the adapter for the widget with the given id inside a row view, then unwraps the
	 * ObjValue result.
	 */
	private static Object child(CommandHandler owner, String method, View row, String name) {
		return object(owner.dispatchCommand(method, Script.args(null, row, name)));
	}

	@Test
	public void listViewShowsDataThenRowsTheScriptFills() throws Exception {
		BaseCommand list = Script.command("ListView", screen, "list");
		ListView view = (ListView) screen.findViewByName("list");
		// The cast to Object passes the array as one argument instead of spreading it into three.
		Script.call(list, "setData", (Object) new String[] { "a", "b", "c" });
		assertEquals(3, view.getCount());
		assertEquals("b", Script.call(list, "getDataAtPos", 1).asString());
		// Position 7 lies past the three items, so the answer is null instead of an error.
		assertNull(Script.call(list, "getDataAtPos", 7));

		CadeListAdapter rows = new CadeListAdapter(screen);
		Script.call(list, "setCustomView", rows);
		// The adapter is installed later, from the UI thread, so until polls for it before the
		// list is laid out.
		until(() -> view.getAdapter() == rows);
		layout(view, 300, 200);
		// With getCount 3 and rows 30 high, a 200-high list creates all three rows.
		assertEquals(3, view.getChildCount());
		View row = view.getChildAt(1);
		assertSame(row, object(Script.call(list, "getViewAtPos", 1)));
		// Position 5 has no row on screen, so the unwrapped result is null.
		assertNull(object(Script.call(list, "getViewAtPos", 5)));
		List<Object[]> lines = Script.calls("setLine");
		// setLine is called once per row with the row view and its position, so the second
		// recorded call belongs to position 1.
		assertSame(row, lines.get(1)[0]);
		assertEquals(1, lines.get(1)[1]);

		TextView name = (TextView) child(rows, "getChildView", row, "name");
		assertEquals("r", name.getText().toString());
		// The row's fill_parent width resolves to the 300 given to layout.
		assertEquals(300, name.getLayoutParams().width);
		// The row's own widgets answer events under their ids (the page's registry while it is built).
		((EditText) child(rows, "getChildView", row, "note")).setText("hi");
		// In each onTextChanged record, element 1 is the widget id.
		assertEquals("note", Script.calls("onTextChanged").get(0)[1]);
		((SeekBar) child(rows, "getChildView", row, "level")).setProgress(5);
		// Elements 1 and 2 of the seek record are the widget id and the new progress, 5.
		assertEquals(Arrays.asList("level", 5), Arrays.asList(Script.calls("onSeekChanged").get(0)).subList(1, 3));
	}

	@Test
	public void gridAndGalleryTakeRowsFromTheScript() throws Exception {
		// The grid's stretch mode follows its attribute, read again.
		for (String mode : new String[] { "no_stretch", "stretch_column_width" }) {
			// Each attribute is flushed before the next is set, so the last one,
			// stretch_column_width, is the mode that counts.
			screen.dispatchCommand("setXmlAttr", Script.args(screen, null, "grid", "stretchMode", mode));
			screen.dispatchCommand("flushXmlAttr", Script.args(screen, null, "grid"));
		}
		assertEquals(GridView.STRETCH_COLUMN_WIDTH, ((GridView) screen.findViewByName("grid")).getStretchMode());
		for (String id : new String[] { "grid", "gallery" }) {
			// A new adapter for each view, so the identity check in until refers to this view's
			// adapter only.
			CadeListAdapter rows = new CadeListAdapter(screen);
			AdapterView<?> view = (AdapterView<?>) screen.findViewByName(id);
			Script.call(Script.command(id.equals("grid") ? "GridView" : "Gallery", screen, id), "setCustomView", rows);
			until(() -> view.getAdapter() == rows);
			// Laid out 60 high, each view creates at least its first 30-high row.
			layout(view, 300, 60);
			assertTrue(view.getChildCount() > 0);
			assertTrue(child(rows, "getChildView", view.getChildAt(0), "name") instanceof TextView);
		}
		// Children of the gallery carry Gallery.LayoutParams, which a Gallery needs for its own
		// children.
		assertTrue(((Gallery) screen.findViewByName("gallery")).getChildAt(0).getLayoutParams() instanceof Gallery.LayoutParams);
	}

	@Test
	public void expandableListShowsScriptGroupsAndChildren() throws Exception {
		// Every group has two children, and both use the row layout.
		Native.answers.put("getChildCount", 2);
		Native.answers.put("getChildViewName", "row.xml");
		BaseCommand tree = Script.command("ExpandableListView", screen, "tree");
		ExpandableListView view = (ExpandableListView) screen.findViewByName("tree");
		ExpandableAdapter rows = new ExpandableAdapter(screen);
		Script.call(tree, "setCustomView", rows);
		until(() -> view.getExpandableListAdapter() == rows);

		// Groups are 0-based, so 1 is the second of the three groups.
		Script.call(tree, "expandGroup", 1);
		assertEquals("true", Script.call(tree, "isGroupExpanded", 1).asString());
		layout(view, 300, 400);
		// Three group rows plus the two children of group 1 make 5 rows; at 30 each they take 150
		// of the 400.
		assertEquals(5, view.getChildCount());
		// Elements 1 and 2 hold the group and child positions; the second call is child 1 of group
		// 1, after child 0.
		Object[] childLine = Script.calls("setChildLine").get(1);
		assertEquals(1, childLine[1]);
		assertEquals(1, childLine[2]);
		// Visible order is group 0, group 1, then its first child, so index 2 is a child row.
		assertTrue(child(rows, "getGroupChildView", view.getChildAt(2), "name") instanceof TextView);

		Script.call(tree, "collapseGroup", 1);
		assertEquals("false", Script.call(tree, "isGroupExpanded", 1).asString());
		// A group that does not exist, 9, reads as not expanded and raises no error.
		assertEquals("false", Script.call(tree, "isGroupExpanded", 9).asString());
		// A position that is not a number is logged and expands nothing.
		Script.call(tree, "expandGroup", "first");
		assertEquals("ExpandableListView expandGroup method, Position is invalid",
				ShadowLog.getLogsForTag("CADE_SDK").get(0).msg);
	}

	@Test
	public void spinnerSelectsAmongItsData() {
		BaseCommand spin = Script.command("Spinner", screen, "spin");
		// With no data, nothing is selected and the result is null.
		assertNull(Script.call(spin, "getSelectedItem"));
		// The cast to Object passes the array as one argument.
		Script.call(spin, "setData", (Object) new String[] { "x", "y", "z" });
		// Index 2 of x, y, z selects "z".
		Script.call(spin, "setSelectedItem", 2);
		assertEquals("z", Script.call(spin, "getSelectedItem").asString());
		assertEquals("y", Script.call(spin, "getItemAtPos", 1).asString());
		assertNull(Script.call(spin, "getItemAtPos", 9));
		// A non-numeric index leaves the selection at "z".
		Script.call(spin, "setSelectedItem", "last");
		assertEquals("z", Script.call(spin, "getSelectedItem").asString());
	}

	@Test
	public void pageViewLoadsScriptPagesThatCustomPageViewReaches() throws Exception {
		// A separate page layout whose caption is reached later through CustomPageView.
		Script.layout(screen, "page.xml", "<Page><TextView id='caption' width='fill_parent' height='30' text='p'/></Page>");
		Native.answers.put("getViewNameOfPageLoad", "page.xml");
		BaseCommand pages = Script.command("PageView", screen, "pages");
		Script.call(pages, "setPageCount", 5);
		// -1 is rejected with the logged message checked at the end, so the count stays 5.
		Script.call(pages, "setPageCount", -1);
		Script.call(pages, "setCustomView", new NativeBridge(screen));
		ViewPager view = (ViewPager) screen.findViewByName("pages");
		assertEquals(5, view.getAdapter().getCount());
		// An off-screen limit of 2 keeps two pages on each side of the current one.
		assertEquals(2, view.getOffscreenPageLimit());
		layout(view, 300, 60);
		// With page 0 current and a limit of 2, pages 0, 1 and 2 are created, so the pager has
		// three children.
		assertEquals(3, view.getChildCount());
		List<Object[]> loaded = Script.calls("setPageOfPageLoad");
		assertEquals(3, loaded.size());
		// Element 1 of each setPageOfPageLoad record is the page index; the third load is page 2.
		assertEquals(2, loaded.get(2)[1]);
		view.setCurrentItem(3);
		// The event carries the pager, its id and the selected page, 3.
		assertArrayEquals(new Object[] { view, "pages", 3 }, Script.calls("onPageSelect").get(0));

		// CustomPageView is bound without a view id and still reaches widgets inside a given page
		// view.
		BaseCommand custom = Script.command("CustomPageView", screen);
		Object caption = object(Script.call(custom, "getChildView", view.getChildAt(0), "caption"));
		assertEquals("p", ((TextView) caption).getText().toString());
		assertEquals("PageView setPageCount method, Argument is invalid", ShadowLog.getLogsForTag("CADE_SDK").get(0).msg);
	}

	@Test
	public void unknownViewMissingAdapterAndUnknownRowLayout() {
		// No view has the id "nosuch", so the commands below act on nothing.
		BaseCommand nowhere = Script.command("GridView", screen, "nosuch");
		CadeListAdapter rows = new CadeListAdapter(screen);
		Script.call(nowhere, "setCustomView", rows);
		// setCustomView on a missing view never sets the adapter's view.
		assertNull(rows.view);
		assertNull(Script.call(nowhere, "getViewAtPos", 0));

		BaseCommand list = Script.command("ListView", screen, "list");
		// A String is not an adapter, so the call is refused and logged.
		Script.call(list, "setCustomView", "rows");
		assertEquals("ListView setCustomView method, CustomView wasn't provided",
				ShadowLog.getLogsForTag("CADE_SDK").get(0).msg);

		// "missing.xml" was never registered, so inflating a row has no layout to use.
		Native.answers.put("getViewName", "missing.xml");
		rows.setView(screen.findViewByName("list"));
		try {
			// Inflating a row for an unknown layout throws IllegalArgumentException out of
			// getView, and fail() catches the case where it does not.
			rows.getView(0, null, (ListView) screen.findViewByName("list"));
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
