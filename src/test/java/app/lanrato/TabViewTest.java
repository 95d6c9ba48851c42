/*
 * Checks a TabView built from screen markup: the tab labels take their text and colour from the
 * markup, and the TabView and Tab commands read and change the current tab, the labels and the tab
 * content. setUp resets Script and opens a fresh screen before each test, so recorded script calls
 * and logs start out empty. The first test also builds a TabBarManager by hand, to check that
 * adding its first tab fires the listener already set on it. The second test checks that bad
 * arguments are logged under CADE_SDK and leave the host on its first tab.
 */
package app.lanrato;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.lanrato.view.TabBarManager;
import app.lanrato.view.TabItem;
import cade.android.DefaultRuntimeActivity;
import cade.android.Script;
import mww.cade.runtime.BaseCommand;

/** Robolectric's TabHost shadow keeps tabs out of the TabWidget; these let the real TabHost run. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabViewTest.RealTabHost.class, TabViewTest.RealTabSpec.class })
public class TabViewTest {
	// The body is empty on purpose: registering it through @Config is enough for the framework's
	// own TabHost code to build the indicators that label() reads.
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	// Both fields are rebuilt in setUp for every test; host is the TabHost behind the markup id
	// 'tabs'.
	private DefaultRuntimeActivity screen;
	private TabHost host;

	@Before
	public void setUp() throws Exception {
		Script.reset();
		// Tab t1 gets the colour #00FF00 and t2 gets none; t1's content holds one TextView, while
		// t2's is empty. The tabs view is marked onTabChanged='true', and the test later expects a
		// recorded onTabChanged call.
		screen = Script.open("<Screen><TabView id='tabs' width='fill_parent' height='fill_parent' onTabChanged='true'>"
				+ "<Tab id='t1' text='One' textColor='#00FF00'><LinearLayout id='c1' width='fill_parent' height='fill_parent'>"
				+ "<TextView id='x' text='x'/></LinearLayout></Tab>"
				+ "<Tab id='t2' text='Two'><LinearLayout id='c2' width='fill_parent' height='fill_parent'/></Tab>"
				+ "</TabView></Screen>");
		host = (TabHost) screen.findViewByName("tabs");
	}

	// The cast assumes each indicator is a TextView and fails if the widget builds another kind.
	private TextView label(int index) {
		return (TextView) host.getTabWidget().getChildTabViewAt(index);
	}

	@Test
	public void tabsCarryTheirTitlesAndTheCommandsDriveThem() {
		assertEquals("One", label(0).getText().toString());
		// The markup colour has no alpha, yet the label reads 0xFF00FF00, so a six-digit colour
		// comes out fully opaque.
		assertEquals(0xFF00FF00, label(0).getCurrentTextColor());
		assertEquals("Two", label(1).getText().toString());

		BaseCommand tabs = Script.command("TabView", screen, "tabs");
		assertEquals("2", Script.call(tabs, "getTabCount").asString());
		assertEquals("0", Script.call(tabs, "getCurrentTab").asString());
		// The index goes in as a string and comes back from getCurrentTab as a string.
		Script.call(tabs, "setCurrentTab", "1");
		assertEquals("1", Script.call(tabs, "getCurrentTab").asString());
		assertSame(screen.findViewByName("c2"), host.getCurrentView());
		// Exactly one call is recorded, for the switch from 0 to 1: argument 2 is the TabView id
		// and argument 3 is the new index as a string.
		List<Object[]> changed = Script.calls("onTabChanged");
		assertEquals(1, changed.size());
		assertEquals("tabs", changed.get(0)[2]);
		assertEquals("1", changed.get(0)[3]);

		Script.call(tabs, "setTabText", 1, "Zwei");
		// No tab index is passed, yet tab 1 takes the colour; 0xFF0000 comes back as 0xFFFF0000,
		// with full alpha.
		Script.call(tabs, "setTabTextColor", 0xFF0000);
		Script.call(tabs, "setTabTextSize", 20);
		assertEquals("Zwei", label(1).getText().toString());
		assertEquals(0xFFFF0000, label(1).getTextColors().getDefaultColor());
		assertEquals(20f, label(1).getTextSize(), 0.01f);

		// A tab's command reaches the layout that is its content.
		BaseCommand tab = Script.command("Tab", screen, "t1");
		// getChildCount counts the children of c1, the one TextView x.
		assertEquals("1", Script.call(tab, "getChildCount").asString());

		// A first tab added after the listener is set reports its selection with its content.
		TabBarManager bar = new TabBarManager(screen);
		List<Object[]> selected = new ArrayList<Object[]>();
		// The listener receives the tab id as a string together with the tab's content view.
		bar.setTabChangeListener((parent, tabId, content) -> selected.add(new Object[] { tabId, content }));
		TabItem item = new TabItem(screen);
		View content = new View(screen);
		item.setContentView(content);
		// Adding the first tab selects index 0, so the listener fires once with the content set on
		// the item.
		bar.addTab(item);
		assertEquals(1, selected.size());
		assertArrayEquals(new Object[] { "0", content }, selected.get(0));
	}

	@Test
	public void emptyTabIdAndOutOfRangeIndexAreLoggedAndChangeNothing() {
		BaseCommand tabs = Script.command("TabView", screen, "tabs");
		// An empty id, and index 2 when only 0 and 1 exist, are both refused.
		Script.call(tabs, "setCurrentTab", "");
		Script.call(tabs, "setTabText", 2, "Drei");
		assertEquals(0, host.getCurrentTab());
		// The two messages appear in call order, and the host is still on tab 0.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CADE_SDK");
		assertEquals("TabView setCurrentTab method, Tab id is empty", logs.get(0).msg);
		assertEquals("TabView setTabText method, Tab index is invalid", logs.get(1).msg);
	}
}
