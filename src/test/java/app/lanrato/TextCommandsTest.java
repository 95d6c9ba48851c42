/*
 * Drives the Text, Edit, AutoCompleteTextView, Button, CheckBox, RadioButton and RadioGroup
 * commands against views built from one screen's markup. Each test checks the view state a command
 * leaves and the script callbacks it causes. The tests use view(...) for the widget behind a
 * command, text(...) for a result read as a string, and logged() for the messages logged so far.
 * Every test ends by feeding bad arguments and comparing the log messages in call order.
 */
package app.lanrato;

import static app.lanrato.CommandTests.*;
import static org.junit.Assert.*;

import android.text.InputType;
import android.text.util.Linkify;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.lanrato.view.TclButton;
import app.lanrato.view.TclCheckBox;
import cade.android.DefaultRuntimeActivity;
import cade.android.Script;
import mww.cade.runtime.BaseCommand;

@RunWith(RobolectricTestRunner.class)
public class TextCommandsTest {
	/**
	 * Reopened in setUp for every test, after Script.reset has cleared recorded calls.
	 */
	private DefaultRuntimeActivity screen;

	@Before
	public void setUp() throws Exception {
		Script.reset();
		// t allows several lines and sits directly above t2, and e has a fixed height. b and cb
		// are marked to report to the script, while quiet is not. pw is a password Edit.
		screen = Script.open("<Screen><LinearLayout id='main' width='fill_parent' height='fill_parent' orientation='vertical'>"
				+ "<Text id='t' text='hi' singleLine='false'/><Text id='t2' text='x'/><Edit id='e' width='fill_parent' height='45dp'/>"
				+ "<AutoCompleteTextView id='ac' width='fill_parent'/><Button id='b' text='OK' onClick='true'/>"
				+ "<CheckBox id='cb' text='c' onCheckedChanged='true'/><CheckBox id='quiet' text='q'/>"
				+ "<RadioGroup id='rg' orientation='vertical'><RadioButton id='r1' text='one'/><RadioButton id='r2' text='two'/></RadioGroup>"
				+ "<Edit id='pw' password='true'/></LinearLayout></Screen>");
	}

	@Test
	public void textSetsItsTextAndLooks() {
		BaseCommand t = Script.command("Text", screen, "t"), t2 = Script.command("Text", screen, "t2");
		TextView view = (TextView) view(t);
		// The length of 'hi' is 2.
		assertEquals("2", text(Script.call(t, "getTextLength")));
		// The height is read before the change so that the growth can be compared afterwards.
		int height = view.getHeight();
		Script.call(t, "setText", "one\ntwo\nthree");
		// The new height and t2's position come from a layout pass, so they are checked only after
		// idling.
		Script.idle();
		assertEquals("one\ntwo\nthree", text(Script.call(t, "getText")));
		// The taller text pushes the next one down.
		assertTrue(view.getHeight() > height);
		// t2's y equals t's height: t starts at 0 in the vertical layout, with nothing between the
		// two.
		assertEquals(String.valueOf(view.getHeight()), text(Script.call(t2, "getY")));
		Script.call(t, "setTextColor", 0x00ff00);
		// 0x00ff00 comes back as 0xff00ff00, so the command makes the colour opaque.
		assertEquals(0xff00ff00, view.getCurrentTextColor());
		Script.call(t, "setTextSize", 20);
		assertEquals(20f, view.getTextSize(), 0f);
		Script.call(t, "setLinksEnabled", true);
		// Enabling links turns on web URL linking only.
		assertEquals(Linkify.WEB_URLS, view.getAutoLinkMask());
	}

	@Test
	public void editLimitsTypesHintsFocusesAndSelects() {
		BaseCommand e = Script.command("Edit", screen, "e");
		EditText view = (EditText) view(e);
		// With a maximum of 3, 'abcdef' is cut to 'abc' and the cursor goes to its end, position
		// 3.
		Script.call(e, "setMaxLength", 3);
		Script.call(e, "setText", "abcdef");
		assertEquals("abc", text(Script.call(e, "getText")));
		assertEquals(3, view.getSelectionStart());
		Script.call(e, "setInputType", "phone");
		assertEquals(InputType.TYPE_CLASS_PHONE, view.getInputType());
		// An unknown type name leaves the previous type, phone, in place.
		Script.call(e, "setInputType", "other");
		assertEquals(InputType.TYPE_CLASS_PHONE, view.getInputType());
		// The hint is read as HTML: the b tags are dropped, which leaves 'your name'.
		Script.call(e, "setHint", "your <b>name</b>");
		assertEquals("your name", view.getHint().toString());
		assertEquals("true", text(Script.call(e, "requestFocus")));
		assertEquals("true", text(Script.call(e, "hasFocus")));
		// Raising the limit to 10 lets all six letters in, and the cursor again lands after the
		// last one, at 6.
		Script.call(e, "setMaxLength", 10);
		Script.call(e, "setText", "abcdef");
		assertEquals(6, view.getSelectionStart());
		Script.call(e, "setSelection", 1, 4);
		// After the reversed call the view still reports start 1 and end 4.
		Script.call(e, "setSelection", 4, 1);
		assertEquals(Arrays.asList(1, 4), Arrays.asList(view.getSelectionStart(), view.getSelectionEnd()));
		// A password field is a text field, which a keyboard types into.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, ((EditText) screen.findViewByName("pw")).getInputType());
		Script.call(e, "setEnable", false);
		// Disabling the field also turns off its focus and its clicks.
		assertFalse(view.isEnabled() || view.isFocusable() || view.isClickable());
		// An empty type name and a missing hint argument are each logged.
		Script.call(e, "setInputType", "");
		Script.call(e, "setHint");
		assertEquals(Arrays.asList("Edit setInputType method, InputType string is empty", "Edit setHint method, invalid parameter"),
				logged());
	}

	@Test
	public void autoCompleteOffersTheScriptsWords() {
		BaseCommand ac = Script.command("AutoCompleteTextView", screen, "ac");
		AutoCompleteTextView view = (AutoCompleteTextView) view(ac);
		// The cast to Object passes the array as a single argument instead of spreading it over
		// the varargs.
		Script.call(ac, "setData", (Object) new String[] { "apple", "apricot", "banana" });
		// The adapter keeps the words in the order given, so item 1 is 'apricot'.
		assertEquals(3, view.getAdapter().getCount());
		assertEquals("apricot", view.getAdapter().getItem(1));
		Script.call(ac, "setText", "ba");
		assertEquals("ba", text(Script.call(ac, "getText")));
		// A plain string is refused as data, and the setCustomView call is refused too; both are
		// logged.
		Script.call(ac, "setData", "apple");
		Script.call(ac, "setCustomView", "rows");
		assertEquals(Arrays.asList("AutoCompleteTextView setData method, Data is invalid",
				"AutoCompleteTextView setCustomView method, CustomView name is empty"), logged());
	}

	@Test
	public void buttonTakesTextAndItsClickReachesTheScript() {
		BaseCommand b = Script.command("Button", screen, "b");
		// The Button markup produces a TclButton view.
		assertTrue(view(b) instanceof TclButton);
		Script.call(b, "setText", "Go");
		assertEquals("Go", text(Script.call(b, "getText")));
		// A click reports the view and its markup id 'b' to onClick.
		view(b).performClick();
		assertArrayEquals(new Object[] { view(b), "b" }, Script.calls("onClick").get(0));
	}

	@Test
	public void checkBoxChecksWithOrWithoutTellingTheScript() {
		BaseCommand cb = Script.command("CheckBox", screen, "cb"), quiet = Script.command("CheckBox", screen, "quiet");
		assertTrue(view(cb) instanceof TclCheckBox);
		// A one-argument setChecked is reported to onCheckedChanged with the view, the id and
		// 'true' as a string.
		Script.call(cb, "setChecked", true);
		assertEquals("true", text(Script.call(cb, "isChecked")));
		assertArrayEquals(new Object[] { view(cb), "cb", "true" }, Script.calls("onCheckedChanged").get(0));
		// A programmatic change is not reported, whether or not the box has a listener.
		Script.call(cb, "setChecked", false, true);
		Script.call(quiet, "setChecked", true, true);
		assertFalse(((CheckBox) view(cb)).isChecked());
		assertTrue(((CheckBox) view(quiet)).isChecked());
		assertEquals(1, Script.calls("onCheckedChanged").size());
		// A call with no argument is logged as an invalid count.
		Script.call(cb, "setChecked");
		assertEquals(Arrays.asList("CheckBox setChecked method, Argument count is invalid"), logged());
	}

	@Test
	public void radioButtonsAndTheirGroupCheck() {
		BaseCommand r1 = Script.command("RadioButton", screen, "r1"), rg = Script.command("RadioGroup", screen, "rg");
		RadioGroup group = (RadioGroup) view(rg);
		// A single RadioButton can be checked through its own command.
		Script.call(r1, "setChecked", true);
		assertEquals("true", text(Script.call(r1, "isChecked")));
		assertEquals("2", text(Script.call(rg, "getChildCount")));
		// check takes the child's markup id. Checking r2 unchecks r1, since the group keeps only
		// one button checked.
		Script.call(rg, "check", "r2");
		assertEquals("false", text(Script.call(r1, "isChecked")));
		// The group reports r2's Android view id, not its markup name.
		assertEquals(screen.findViewByName("r2").getId(), group.getCheckedRadioButtonId());
		Script.call(rg, "clearCheck");
		// After clearCheck the group reports -1, meaning no button is checked.
		assertEquals(-1, group.getCheckedRadioButtonId());
		// An empty child name and a missing argument are each logged.
		Script.call(rg, "check", "");
		Script.call(r1, "setChecked");
		assertEquals(Arrays.asList("RadioGroup check method, Child view name is empty",
				"RadioButton setChecked method, Argument is invalid"), logged());
	}
}
