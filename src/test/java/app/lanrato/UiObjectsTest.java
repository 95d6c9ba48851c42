/*
 * Exercises the dialog, progress, date, menu and MIME-handler commands against an AtomActivity
 * launched fresh in setUp. Each test checks the Android objects the commands create and what
 * reaches the script. A NativeBridge passed as a call's last argument gives a dialog its
 * listeners, and the recorded script calls are read back through last(), which idles first. The
 * MimeHandler test checks each started intent through opened().
 */
package app.lanrato;

import static app.lanrato.CommandTests.call;
import static app.lanrato.CommandTests.make;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.lanrato.view.LoadingDialog;
import cade.android.Script;
import mww.atom.AtomActivity;
import mww.cade.CadeActivity;
import mww.cade.runtime.BaseCommand;

/** Dialog, ProgressDialog, DatePicker, Menu, MenuItem and MimeHandler objects, reached as the native side reaches them. */
@RunWith(RobolectricTestRunner.class)
public class UiObjectsTest {
	/**
	 * Replaced in the menu test by a screen activity opened from markup.
	 */
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		Script.reset();
		activity = Script.launch(AtomActivity.class);
	}

	/**
	 * Idles first so that posted callbacks have run, then returns the arguments of the most recent
	 * call. It throws if the function was never called.
	 */
	private static Object[] last(String function) {
		Script.idle();
		List<Object[]> calls = Script.calls(function);
		return calls.get(calls.size() - 1);
	}

	@Test
	public void dialogAlertsWithButtonsAndHandsClicksAndCancelsToTheScript() {
		BaseCommand dialog = make("Dialog");
		NativeBridge script = new NativeBridge((CadeActivity) activity);
		// The three labels fill positive, neutral and negative in order. 'Maybe' therefore lands
		// on neutral, and clicking negative reports index 2.
		call(dialog, "alert", "Title", "Body", new String[] { "Yes", "Maybe", "No" }, script);
		AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Body", shadowOf(shown).getMessage());
		assertEquals("Maybe", shown.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		shown.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The report carries the Dialog command itself and the button index.
		assertArrayEquals(new Object[] { dialog, 2 }, last("onDialogClick"));

		// An empty title is accepted, and a cancel reports only the command.
		call(dialog, "alert", "", "Again", new String[] { "OK" }, script);
		ShadowDialog.getLatestDialog().cancel();
		assertArrayEquals(new Object[] { dialog }, last("onDialogCancel"));
		// Without a bridge the alert is still shown, and dismiss closes it.
		call(dialog, "alert", "", "Once more", new String[] { "OK" });
		Dialog open = ShadowDialog.getLatestDialog();
		call(dialog, "dismiss");
		assertFalse(open.isShowing());

		// With no button array, or with an empty one, nothing new is shown, so the latest dialog
		// is still the one just dismissed.
		call(dialog, "alert", "Title", "Body");
		call(dialog, "alert", "Title", "Body", new String[0]);
		assertSame(open, ShadowDialog.getLatestDialog());

		// A progress call with a message shows a ProgressDialog, and cancelling it also reaches
		// onDialogCancel.
		call(dialog, "progress", "Loading", script);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		progress.cancel();
		assertArrayEquals(new Object[] { dialog }, last("onDialogCancel"));
		// An empty message shows a LoadingDialog instead.
		call(dialog, "progress", "");
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// A new dialog of the same object takes the place of the one still showing.
		Dialog loading = ShadowDialog.getLatestDialog();
		call(dialog, "progress", "Again");
		assertFalse(loading.isShowing());
		Dialog again = ShadowDialog.getLatestDialog();
		// An alert also replaces a progress dialog that is still open.
		call(dialog, "alert", "", "Done", new String[] { "OK" });
		assertFalse(again.isShowing());
	}

	@Test
	public void progressDialogShowsItsMaxAndPositionAndCancels() {
		BaseCommand dialog = make("ProgressDialog");
		// The maximum can be set and read before the dialog is shown.
		call(dialog, "setMax", 50);
		assertEquals("50", call(dialog, "getMax"));
		call(dialog, "setMessage", "Copying");
		call(dialog, "show", new NativeBridge((CadeActivity) activity));
		ProgressDialog shown = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		call(dialog, "setPos", 10);
		// setPos 10 and then addPos 5 give 15, both in the command and on the dialog on screen.
		call(dialog, "addPos", 5);
		assertEquals("15", call(dialog, "getPos"));
		assertEquals(15, shown.getProgress());
		shown.cancel();
		// Unlike with the Dialog command, this cancel reports the ProgressDialog itself rather
		// than the command.
		assertArrayEquals(new Object[] { shown }, last("onDialogCancel"));
		// show without a bridge and then dismiss leaves the dialog closed.
		call(dialog, "show");
		call(dialog, "dismiss");
		assertFalse(shown.isShowing());
	}

	@Test
	public void datePickerReportsTheDateItShows() {
		// The picker starts on today's date.
		BaseCommand picker = make("DatePicker", "when");
		Calendar today = Calendar.getInstance();
		// getMonth is one-based, so Calendar's zero-based month has one added before the
		// comparison.
		assertEquals(Arrays.asList(Integer.toString(today.get(Calendar.YEAR)), Integer.toString(today.get(Calendar.MONTH) + 1)),
				Arrays.asList(call(picker, "getYear"), call(picker, "getMonth")));
		// updateDate takes the month one-based too: the 2 passed in comes back as 2.
		call(picker, "updateDate", 2024, 2, 29);
		assertEquals(Arrays.asList("2024", "2", "29"),
				Arrays.asList(call(picker, "getYear"), call(picker, "getMonth"), call(picker, "getDayOfMonth")));
	}

	@Test
	public void menuAddsItemsToTheOptionsMenuAndItemsTakeIcons() throws Exception {
		// The menu needs a screen activity. Opening the options menu makes the screen report
		// onCreateMenu, with the Menu as argument 0.
		activity = Script.open("<Screen><TextView id='t' text='x'/></Screen>");
		activity.openOptionsMenu();
		Menu menu = (Menu) last("onCreateMenu")[0];
		// add takes the activity, item id 7, the title and order 2; the result wraps the new
		// MenuItem.
		MenuItem item = (MenuItem) ((ObjValue) make("Menu", menu).dispatchCommand("add", Script.args(activity, 7, "Settings", 2))).value;
		assertEquals("Settings", menu.findItem(7).getTitle().toString());
		assertEquals(2, item.getOrder());

		File icon = new File(activity.getFilesDir(), Script.LAYOUTS + "/star.png");
		try (FileOutputStream out = new FileOutputStream(icon)) {
			Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		BaseCommand itemCommand = make("MenuItem", item);
		// setIcon returns nothing, and the width of 6 shows that the file was loaded.
		assertNull(call(itemCommand, "setIcon", "file://star.png"));
		assertEquals(6, ((BitmapDrawable) item.getIcon()).getBitmap().getWidth());
		// A missing file keeps the previous icon.
		call(itemCommand, "setIcon", "/no/such.png");
		assertEquals(6, ((BitmapDrawable) item.getIcon()).getBitmap().getWidth());

		// Selecting the item reports its id, 7, to onMenuItemSelected.
		menu.performIdentifierAction(7, 0);
		assertArrayEquals(new Object[] { 7 }, last("onMenuItemSelected"));
	}

	/**
	 * Asserts that open returned 'true' and started an activity for result with the expected
	 * request code, then returns that intent.
	 */
	private Intent opened(BaseCommand handler, String value) {
		assertEquals("true", call(handler, "open", value));
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(696969, started.requestCode);
		return started.intent;
	}

	@Test
	public void mimeHandlerTellsWhatItCanOpenAndHandsTheIntentToAndroid() {
		// The phone-state permission is granted before tel is asked whether it can open.
		shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		BaseCommand tel = make("MimeHandler", "tel");
		// With no line number set, tel cannot open; once one is set, it can.
		assertEquals("false", call(tel, "canOpen"));
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("5550100");
		assertEquals("true", call(tel, "canOpen"));
		Intent call = opened(tel, "5550123");
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel://5550123"), call.getData());

		BaseCommand sms = make("MimeHandler", "sms");
		assertEquals("true", call(sms, "canOpen"));
		// A value is cut only at an '&' that begins a known key, so the body keeps 'hi&there'
		// whole.
		Intent text = opened(sms, "recipients=5550123&body=hi&there");
		assertEquals(Intent.ACTION_SENDTO, text.getAction());
		assertEquals("smsto:5550123", text.getDataString());
		assertEquals("hi&there", text.getStringExtra("sms_body"));
		// sms refuses a query with no recipients, and also one that has a subject key.
		assertEquals("false", call(sms, "open", "body=hi"));
		assertEquals("false", call(sms, "open", "recipients=1&subject=x"));

		BaseCommand email = make("MimeHandler", "email");
		// The recipients go into the mailto URI, and the subject and body go into extras.
		Intent mail = opened(email, "recipients=a@example.org&subject=S&body=B");
		assertEquals("mailto:a@example.org", mail.getDataString());
		assertEquals("S", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("B", mail.getStringExtra(Intent.EXTRA_TEXT));
		// With no recipients, the intent carries the type text/plain instead.
		assertEquals("text/plain", opened(email, "subject=S").getType());
		// Spaces, '&' and '=' inside values are kept: the subject is 'Tom & Jerry' and the body is
		// 'a=b&c'.
		mail = opened(email, "subject=Tom & Jerry&body=a=b&c");
		assertEquals("Tom & Jerry", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("a=b&c", mail.getStringExtra(Intent.EXTRA_TEXT));

		Intent web = opened(make("MimeHandler", "web"), "example.org/a");
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://example.org/a", web.getDataString());
		assertEquals("market://details?id=mww.atom", opened(make("MimeHandler", "store"), "market://details?id=mww.atom").getDataString());

		BaseCommand doc = make("MimeHandler", "doc");
		// doc reports that it cannot open, yet open still starts a view of the file.
		assertEquals("false", call(doc, "canOpen"));
		Intent view = opened(doc, "report.pdf");
		assertEquals("application/pdf", view.getType());
		// The name is resolved against the activity's files dir, and the type follows from the
		// .pdf ending.
		assertEquals(Uri.fromFile(new File(activity.getFilesDir().getAbsoluteFile(), "report.pdf")), view.getData());

		BaseCommand fax = make("MimeHandler", "fax");
		// An unknown kind neither can open nor opens. Neither does email when open has no
		// argument, and no further activity was started.
		assertEquals("false", call(fax, "canOpen"));
		assertEquals("false", call(fax, "open", "1"));
		assertEquals("false", call(email, "open"));
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}
}
