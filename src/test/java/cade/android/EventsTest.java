/*
 * Fires every widget and screen callback the runtime wires up and checks that each one reaches the
 * native side with the expected arguments. Both tests open the WIDGETS layout with Script.open,
 * which starts the launcher, writes the layout and requests a screen. Events are then fired
 * through the real views, or through the listeners that Robolectric's shadows expose where no
 * touch or focus change happens by itself. Script.calls then reads back the recorded Native calls
 * by function name. In most of these calls the view comes first and its layout name sits at index
 * 1, so assertions pick arguments by position.
 */
package cade.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TimePicker;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.List;

import mww.cade.Native;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
	/**
	 * Each event attribute set to 'true' is a callback the tests later expect. The scroll view is
	 * 20px tall over a 300px child, so it has 280px to scroll. The list and the web view get fixed
	 * sizes so they lay out and hold children.
	 */
	static final String WIDGETS = "<Screen title='Events'>"
			+ "<LinearLayout id='main' width='fill_parent' height='fill_parent'>"
			+ "<Button id='ok' text='OK' onClick='true'/><TextView id='hold' text='Hold' onCreateContextMenu='true'/>"
			+ "<EditText id='name' width='200px' height='45px' onFocusChanged='true' onTextChanged='true'/>"
			+ "<CheckBox id='agree' text='Agree' onCheckedChanged='true'/>"
			+ "<RadioGroup id='size' onRadioGroupCheckedChanged='true'>"
			+ "<RadioButton id='small' text='S'/><RadioButton id='large' text='L'/></RadioGroup>"
			+ "<SeekBar id='volume' width='200px' onSeekChanged='true' onSeekStarted='true' onSeekStopped='true'/>"
			+ "<TimePicker id='time' onTimeChanged='true'/>"
			+ "<DatePicker id='date' onDateChanged='true'/>"
			+ "<ScrollView id='scroll' width='200px' height='20px'><LinearLayout id='inner' width='200px'><View id='tall' width='200px' height='300px'/></LinearLayout></ScrollView>"
			+ "<ListView id='list' width='200px' height='100px' onItemExtraAction='true' onItemSelected='true'/>"
			+ "<WebView id='web' width='200px' height='100px' onWebPageStarted='true' onWebPageFinished='true'"
			+ " onWebPageFailed='true' onUrlRequested='true'/>"
			+ "</LinearLayout></Screen>";

	@Before
	public void setUp() throws Exception {
		// Clears the call log, the answers and the activity stack, so counts such as exactly one
		// onStart refer to this test alone.
		Script.reset();
	}

	/** An argument of the script's last call of the function. */
	private static Object last(String function, int index) {
		List<Object[]> calls = Script.calls(function);
		// Fails with the function name as the message when nothing was recorded, instead of an
		// index error from get.
		assertFalse(function, calls.isEmpty());
		// The last element is the most recent call; index selects a position in that call's
		// argument array.
		return calls.get(calls.size() - 1)[index];
	}

	@Test
	public void widgetEventsReachTheScriptWithTheWidgetName() throws Exception {
		DefaultRuntimeActivity screen = Script.open(WIDGETS);

		screen.findViewByName("ok").performClick();
		assertEquals("ok", last("onClick", 1));

		EditText name = (EditText) screen.findViewByName("name");
		// The listener is called directly with hasFocus true, and the flag reaches the script as
		// the text "true" at index 2.
		name.getOnFocusChangeListener().onFocusChange(name, true);
		assertEquals("name", last("onFocusChanged", 1));
		assertEquals("true", last("onFocusChanged", 2));
		// Byte offset, byte length of the replaced text and of the new text.
		name.setText("abcd");
		// "abcd" with offsets 1 to 3 ("bc") replaced by "x" gives "axd", offset 1, old length 2
		// and new length 1. setText made call 0, so the replace is call 1, read at positions 2 to
		// 5.
		name.getText().replace(1, 3, "x");
		assertArrayEquals(new Object[] { "axd", 1, 2, 1 }, Arrays.copyOfRange(Script.calls("onTextChanged").get(1), 2, 6));

		((CheckBox) screen.findViewByName("agree")).setChecked(true);
		assertEquals("agree", last("onCheckedChanged", 1));

		RadioGroup size = (RadioGroup) screen.findViewByName("size");
		// Clicking a button checks it in its group; the group's name arrives at index 2 and the
		// checked button's name at index 3.
		screen.findViewByName("large").performClick();
		assertEquals("size", last("onRadioGroupCheckedChanged", 2));
		assertEquals("large", last("onRadioGroupCheckedChanged", 3));

		SeekBar volume = (SeekBar) screen.findViewByName("volume");
		// No touch happens here, so the runtime's listener is fetched from the shadow and tracking
		// is started and stopped around setProgress. The progress, 30, arrives at index 2 of
		// onSeekChanged.
		shadowOf(volume).getOnSeekBarChangeListener().onStartTrackingTouch(volume);
		volume.setProgress(30);
		shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
		assertEquals("volume", last("onSeekStarted", 1));
		assertEquals(30, last("onSeekChanged", 2));
		assertEquals("volume", last("onSeekStopped", 1));

		TimePicker time = (TimePicker) screen.findViewByName("time");
		time.setHour((time.getHour() + 1) % 24); // another hour than now, so the time changes
		assertEquals("time", last("onTimeChanged", 1));
		((DatePicker) screen.findViewByName("date")).updateDate(2020, 6, 29);
		// updateDate takes a zero-based month, and the script gets it one higher at index 3, with
		// the day at index 4.
		assertEquals(7, last("onDateChanged", 3));
		assertEquals(29, last("onDateChanged", 4));

		ScrollView scroll = (ScrollView) screen.findViewByName("scroll");
		// Scrolling down 10px of the 280px range is enough to report a change; only the first
		// report is checked.
		scroll.scrollTo(0, 10);
		assertEquals("scroll", Script.calls("onScrollChanged").get(0)[1]);

		ListView list = (ListView) screen.findViewByName("list");
		list.setAdapter(new ArrayAdapter<String>(screen, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		// Makes Robolectric create the item views so getChildAt(1) is not null; the adapter holds
		// two items, so positions 0 and 1 exist.
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("list", last("onItemClick", 2));
		// The clicked position, 1, arrives at index 4, after the list's name at index 2.
		assertEquals(1, last("onItemClick", 4));
		// A long press on an item is reported as onItemExtraAction, not as a click.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		assertEquals("list", last("onItemExtraAction", 2));
		list.getOnItemSelectedListener().onItemSelected(list, list.getChildAt(1), 1, 1);
		assertEquals(1, last("onItemSelected", 4));

		WebView web = (WebView) screen.findViewByName("web");
		// The client the runtime installed on the web view, read from the shadow so its callbacks
		// can be called directly.
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, "http://a/", null);
		client.onPageFinished(web, "http://a/");
		client.onReceivedError(web, -2, "host lookup", "http://b/");
		// Native.answers holds the reply the script gives for a function. "true" makes
		// shouldOverrideUrlLoading return true, so the WebView does not load the URL itself.
		Native.answers.put("onUrlRequested", "true");
		assertTrue(client.shouldOverrideUrlLoading(web, "http://c/"));
		assertEquals("http://a/", last("onWebPageStarted", 2));
		assertEquals("web", last("onWebPageFinished", 1));
		// The failure report puts the failing URL before the description, the reverse of
		// onReceivedError's parameter order.
		assertArrayEquals(new Object[] { web, "web", "http://b/", "host lookup" }, Script.calls("onWebPageFailed").get(0));
	}

	@Test
	public void screenEventsReachTheScript() throws Exception {
		Script.open(WIDGETS);
		// The screen the runtime recorded as current once the request was served.
		DefaultRuntimeActivity screen = (DefaultRuntimeActivity) RuntimeState.currentActivity;
		assertEquals(1, Script.calls("onStart").size());
		// onStarted comes back through the main looper, so it is polled with await rather than
		// read at once.
		assertEquals(1, ScreenTest.await("onStarted").size());
		screen.onPause();
		assertEquals(1, Script.calls("onPause").size());
		screen.onResume();
		// Paused with no task of the app in front: the background flag.
		assertEquals(2, ScreenTest.await("onResume").get(0)[0]);

		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		// The options menu object itself is passed to the script at index 0, and a picked item
		// reports its id, here 12, at index 0.
		assertEquals(menu, last("onCreateMenu", 0));
		screen.onOptionsItemSelected(new RoboMenuItem(12));
		assertEquals(12, last("onMenuItemSelected", 0));

		// A long press asks the script to fill the context menu; the item picked is reported.
		View hold = screen.findViewByName("hold");
		hold.performLongClick();
		assertArrayEquals(new Object[] { hold, "hold" }, Arrays.copyOfRange(Script.calls("onCreateContextMenu").get(0), 1, 3));
		ContextMenu context = (ContextMenu) last("onCreateContextMenu", 0);
		// Binds a Menu command to the context menu as the native side would and adds item id 5
		// titled "Copy". Performing id 5 then reports 5.
		Script.call(Script.command("Menu", screen, context), "add", 5, "Copy");
		context.performIdentifierAction(5, 0);
		assertEquals(5, last("onMenuItemSelected", 0));

		// The script answers "true" to onBackPressed, so onKeyDown consumes the back key and the
		// screen stays open.
		Native.answers.put("onBackPressed", "true");
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(screen.isFinishing());

		// The current configuration is copied so only the orientation differs; after the change to
		// landscape, onRotated gets 0.
		Configuration landscape = new Configuration(screen.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		screen.onConfigurationChanged(landscape);
		assertArrayEquals(new Object[] { 0 }, Script.calls("onRotated").get(0));

		// Button 1 is the navigation bar's left button (leftText in ScreenTest).
		screen.navigationBar.getButton(1).performClick();
		assertEquals(1, Script.calls("onNavigationButtonClicked").size());

		screen.onDestroy();
		assertEquals(1, Script.calls("onFinish").size());
		// Index 0 is the response sent when the screen opened. Destroying sends a second one with
		// the request name 7 and 0 as its second value, which ScreenTest shows is nonzero on
		// opening.
		assertArrayEquals(new Object[] { 7, 0 }, Script.calls("startScreenResponse").get(1));
	}
}
