/*
 * Calls the script-facing module functions by their qualified names through Script.function and
 * checks their results and side effects on an activity launched in setUp. Each test sets the
 * platform state it needs through Robolectric shadows or static fields, then reads results as text
 * or unwraps objects and byte arrays with the CommandTests helpers. Failing cases are checked
 * alongside normal ones, and on bad input most functions answer false or null rather than
 * throwing. The resource root, base path, map key and native proxy are static or shared, which is
 * why Script.reset runs before each test.
 */
package app.lanrato;

import static app.lanrato.CommandTests.object;
import static app.lanrato.CommandTests.text;
import static cade.android.Script.function;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import cade.android.RuntimeState;
import cade.android.Script;
import mww.atom.AtomActivity;
import mww.cade.CadeApp;
import mww.cade.NativeProxy;

@RunWith(RobolectricTestRunner.class)
public class ModuleFunctionsTest {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		Script.reset();
		activity = Script.launch(AtomActivity.class);
	}

	@Test
	public void app() {
		// Calling setResRoot with no argument clears the root, so getResRoot then gives null.
		function("App::setResRoot", "/res");
		assertEquals("/res", text(function("App::getResRoot")));
		function("App::setResRoot");
		assertNull(text(function("App::getResRoot")));
		function("App::setMapKey", "key1");
		// The map key is stored in a static field of ResourceManager.
		assertEquals("key1", ResourceManager.mapKey);

		// With no running tasks the app counts as in the background; once the top task's top
		// activity is this app's activity, it counts as in the foreground.
		assertEquals("true", text(function("App::isBackground")));
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(activity, AtomActivity.class);
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		assertEquals("false", text(function("App::isBackground")));

		// The flag is cleared first, so the assertion shows that terminate set it as well as
		// finishing the activity.
		RuntimeState.appStarted = false;
		function("App::terminate");
		assertTrue(RuntimeState.appStarted);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void archive() throws Exception {
		File zip = new File(activity.getFilesDir(), "in.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("x/y.txt"));
			out.write("zipped".getBytes());
		}
		// Extracts in.zip from the files directory into unz, so the entry x/y.txt becomes the file
		// unz/x/y.txt.
		assertEquals("true", text(function("Archive::decompress", "in.zip", "unz")));
		assertArrayEquals("zipped".getBytes(), (byte[]) object(function("File::get", "unz/x", "y.txt")));
		// No open descriptor of this process may still point at the zip, which shows that
		// decompress closed it.
		for (File fd : new File("/proc/self/fd").listFiles())
			assertFalse(zip.getCanonicalPath().equals(fd.getCanonicalPath()));

		// Compressing the directory stores paths relative to it, giving back the single entry
		// x/y.txt.
		assertEquals("true", text(function("Archive::compress", "unz", "out/back.zip")));
		try (ZipFile back = new ZipFile(new File(activity.getFilesDir(), "out/back.zip"))) {
			assertEquals(1, back.size());
			assertNotNull(back.getEntry("x/y.txt"));
		}
		// A single file can be compressed as well as a directory.
		assertEquals("true", text(function("Archive::compress", "unz/x/y.txt", "one.zip")));

		// A missing target, a missing source, a .tar target, a missing archive and a missing
		// output directory all yield false.
		assertEquals("false", text(function("Archive::compress", "unz")));
		assertEquals("false", text(function("Archive::decompress", "in.zip")));
		assertEquals("false", text(function("Archive::compress", "missing", "m.zip")));
		assertEquals("false", text(function("Archive::compress", "unz", "m.tar")));
		assertEquals("false", text(function("Archive::decompress", "missing.zip", "unz")));
	}

	@Test
	public void file() throws Exception {
		assertEquals("true", text(function("File::mkdir", "/d")));
		assertEquals("true", text(function("File::exists", "/d")));
		// The file is opened in rw mode, and the handle returned is passed to the other file
		// calls.
		Object h = object(function("File::open", "/d", "f.txt", "rw"));
		assertEquals("true", text(function("File::write", h, "hello world")));
		// Writes 2 bytes from offset 1 of ABCDE, which is BC, making the file 11 + 2 = 13 bytes
		// long.
		assertEquals("true", text(function("File::write", h, "ABCDE".getBytes(), 1, 2)));
		assertEquals("13", text(function("File::length", h)));
		// From position 6, reading five bytes gives world; a read with no count then takes the
		// rest, BC.
		assertEquals("true", text(function("File::seek", h, 6)));
		assertArrayEquals("world".getBytes(), (byte[]) object(function("File::read", h, 5)));
		assertArrayEquals("BC".getBytes(), (byte[]) object(function("File::read", h)));
		assertEquals("true", text(function("File::close", h)));
		// The length read by path after close matches the handle's 13, so the writes reached the
		// file.
		assertEquals("13", text(function("File::length", "/d", "f.txt")));

		assertEquals("true", text(function("File::set", "/d", "g.txt", "xyz")));
		assertArrayEquals("xyz".getBytes(), (byte[]) object(function("File::get", "/d", "g.txt")));
		// A shorter value replaces the whole content: the result is ab, not abz.
		assertEquals("true", text(function("File::set", "/d", "g.txt", "ab")));
		assertArrayEquals("ab".getBytes(), (byte[]) object(function("File::get", "/d", "g.txt")));
		function("File::set", "/d", "g.txt", "xyz");
		assertEquals("true", text(function("File::rename", "/d", "g.txt", "h.txt")));
		assertEquals("true", text(function("File::exists", "/d", "h.txt")));
		assertEquals("true", text(function("File::copy", "/d", "h.txt", "/e", "h2.txt")));
		assertEquals("true", text(function("File::move", "/d", "f.txt", "/e", "f.txt")));
		assertEquals("false", text(function("File::exists", "/d", "f.txt")));
		// Listing order is not fixed, so the names are sorted before comparing.
		String[] listed = ((ListValue) function("File::list", "/e")).toArray();
		Arrays.sort(listed);
		assertArrayEquals(new String[] { "f.txt", "h2.txt" }, listed);
		// Cloning a list keeps an empty string element.
		assertArrayEquals(new String[] { "", "a" }, ((ListValue) new ListValue(new String[] { "", "a" }).clone()).toArray());
		assertEquals("true", text(function("File::remove", "/e", "h2.txt")));
		assertEquals("true", text(function("File::rmdir", "/e")));
		assertEquals("false", text(function("File::exists", "/e")));

		// missing files, bad handles and wrong argument counts
		assertNull(function("File::get", "/d", "missing.txt"));
		assertNull(function("File::get", "/nodir", "x"));
		// open with no mode returns null.
		assertNull(function("File::open", "/d", "f.txt"));
		assertNull(function("File::read", "no handle"));
		assertEquals("false", text(function("File::close", "no handle")));
		// write with no data, seek with no position and mkdir with no path each return false.
		assertEquals("false", text(function("File::write", h)));
		assertEquals("false", text(function("File::seek", h)));
		assertEquals("false", text(function("File::mkdir")));
		assertEquals("false", text(function("File::rmdir", "/nodir")));
		assertNull(function("File::list", "/nodir"));
	}

	@Test
	public void json() throws Exception {
		// Json with no arguments creates an empty root object.
		Object root = object(function("Json"));
		function("Json::add", root, "name", "Ann Lee");
		// Values are parsed as JSON where possible, so 30 becomes a number and [1, 2] an array,
		// while text that does not parse, as with the name, is kept as a string.
		function("Json::add", root, "age", "30");
		function("Json::add", root, "tags", "[1, 2]");
		Object addr = object(function("Json::createSubset", root, "addr"));
		function("Json::add", addr, "city", "\"Rome\"");
		Object meta = object(function("Json::createSubset", root, "meta"));
		function("Json::add", object(function("Json::createSubset", meta, "inner")), "n", "1");
		object(function("Json::createSubset", meta, "empty"));
		// getSubset returns the same object createSubset made, follows a path of keys through
		// nested subsets, and gives null when any key on the path is missing.
		assertSame(addr, object(function("Json::getSubset", root, "addr")));
		assertNull(object(function("Json::getSubset", root, "none")));
		assertNull(object(function("Json::getSubset", root, "none", "city")));
		assertNotNull(object(function("Json::getSubset", root, "meta", "inner")));

		// Json::get serialises the whole tree; parsing it back checks the nested and the empty
		// subsets.
		JSONObject json = new JSONObject(function("Json::get", root).asString());
		assertEquals("Ann Lee", json.getString("name"));
		assertEquals(30, json.getInt("age"));
		assertEquals(2, json.getJSONArray("tags").length());
		assertEquals("Rome", json.getJSONObject("addr").getString("city"));
		assertEquals(1, json.getJSONObject("meta").getJSONObject("inner").getInt("n"));
		assertEquals(0, json.getJSONObject("meta").getJSONObject("empty").length());
	}

	@Test
	public void nativeProxy() {
		// With no native proxy installed, each call returns its empty value: null, false, -1 or
		// -1.0.
		assertNull(function("NativeProxy::call", "m", new String[] { "a" }));
		assertNull(function("NativeProxy::callVoid", "m", new String[] { "a" }));
		assertEquals("false", text(function("NativeProxy::callBool", "m", new String[] { "a" })));
		assertEquals("-1", text(function("NativeProxy::callInt", "m", new String[] { "a" })));
		assertEquals("-1", text(function("NativeProxy::callLong", "m", new String[] { "a" })));
		assertEquals("-1.0", text(function("NativeProxy::callDouble", "m", new String[] { "a" })));

		final StringBuilder seen = new StringBuilder();
		// The proxy records each call together with whether it received the current activity, so
		// the order and the arguments can be checked at the end.
		CadeApp.getInstance().nativeProxy = new NativeProxy() {
			private String note(Activity a, String method, String[] args) {
				String s = (a == RuntimeState.currentActivity) + method + Arrays.toString(args);
				seen.append(s).append(';');
				return s;
			}
			public String call(Activity a, String m, String[] args) { return note(a, m, args); }
			public void callVoid(Activity a, String m, String[] args) { note(a, m, args); }
			public boolean callBool(Activity a, String m, String[] args) { note(a, m, args); return true; }
			public int callInt(Activity a, String m, String[] args) { note(a, m, args); return 42; }
			public long callLong(Activity a, String m, String[] args) { note(a, m, args); return 1L << 40; }
			public double callDouble(Activity a, String m, String[] args) { note(a, m, args); return 2.5; }
		};
		try {
			assertEquals("truecall[a, b]", text(function("NativeProxy::call", "call", new String[] { "a", "b" })));
			assertNull(function("NativeProxy::callVoid", "void", new String[0]));
			assertEquals("true", text(function("NativeProxy::callBool", "bool", new String[0])));
			assertEquals("42", text(function("NativeProxy::callInt", "int", new String[0])));
			// 1L << 40 is 1099511627776.
			assertEquals("1099511627776", text(function("NativeProxy::callLong", "long", new String[0])));
			assertEquals("2.5", text(function("NativeProxy::callDouble", "double", new String[0])));
			assertEquals("truecall[a, b];truevoid[];truebool[];trueint[];truelong[];truedouble[];", seen.toString());
		} finally {
			// Cleared in finally so that later tests see the shared app instance with no proxy.
			CadeApp.getInstance().nativeProxy = null;
		}
	}

	@Test
	public void network() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network is marked disconnected first, so nothing is connected and getTypeName
		// returns null.
		for (NetworkInfo info : cm.getAllNetworkInfo())
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		assertNull(function("Network::getTypeName"));
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED);
		// The type name is set by reflection, since the shadow's factory takes none.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		assertEquals("WIFI", text(function("Network::getTypeName")));

		// The operator string splits into its first three digits as the MCC and the rest as the
		// MNC.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("310260");
		assertEquals("310", text(function("Network::getMcc")));
		assertEquals("260", text(function("Network::getMnc")));
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("");
		// With no operator the MNC comes from the configuration, and MNC_ZERO is shown as 00.
		activity.getResources().getConfiguration().mnc = 26;
		assertEquals("26", text(function("Network::getMnc")));
		activity.getResources().getConfiguration().mnc = Configuration.MNC_ZERO;
		assertEquals("00", text(function("Network::getMnc")));
	}

	@Test
	public void notification() {
		function("Notification::playVibration", 500);
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(500, shadowOf(vibrator).getMilliseconds());
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
		// playSound returns nothing; once the player shadow has media info for the default
		// notification sound, the player it creates is playing.
		assertNull(function("Notification::playSound"));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		final MediaPlayer[] player = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
		function("Notification::playSound");
		assertTrue(player[0].isPlaying());

		// Ringer mode drives the three queries, and vibrate counts as neither sound nor silent.
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		assertEquals("false", text(function("Notification::isSoundMode")));
		assertEquals("true", text(function("Notification::isVibrationMode")));
		assertEquals("false", text(function("Notification::isSilentMode")));
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		assertEquals("true", text(function("Notification::isSilentMode")));

		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// An empty first argument posts a notification whose ticker is the title; the unknown
		// nosuch posts nothing and returns false, leaving the count at 1.
		assertEquals("true", text(function("Notification::notify", "", "Title", "Body")));
		assertEquals(1, shadowOf(nm).size());
		assertEquals("Title", shadowOf(nm).getAllNotifications().get(0).tickerText.toString());
		assertEquals("false", text(function("Notification::notify", "nosuch", "T", "B")));
		assertEquals(1, shadowOf(nm).size());
	}

	@Test
	public void resourceAndCache() throws Exception {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// The telephony device id is used when present; with it set to null, the secure ANDROID_ID
		// is returned instead.
		shadowOf(tm).setDeviceId("dev-1");
		assertEquals("dev-1", text(function("Resource::getUniqueDeviceId")));
		shadowOf(tm).setDeviceId(null);
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-2");
		assertEquals("aid-2", text(function("Resource::getUniqueDeviceId")));

		ResourceManager.basePath = "/res";
		File file = new File(activity.getFilesDir(), "res/r.bin");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[] { 1, 2, 3 });
		}
		assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) object(function("Resource::getBinary", "r", "file://r.bin")));
		// With the file deleted, the second read still returns the bytes from the cache; after
		// clearCache the read finds nothing and returns null.
		file.delete();
		assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) object(function("Resource::getBinary", "r", "file://r.bin")));
		assertNull(function("Resource::clearCache"));
		assertNull(function("Resource::getBinary", "r", "file://r.bin"));

		// Entries dropped for the entry limit no longer count in the cache's size.
		ByteCache cache = new ByteCache(10);
		// Two 4-byte entries fit the byte limit of 10; when c arrives the entry limit of 2 drops
		// a, leaving 8 bytes, so b survives, whereas a size still counting a (12) would also evict
		// b.
		cache.entryLimit = 2;
		cache.put("a", new byte[4]);
		cache.put("b", new byte[4]);
		cache.put("c", new byte[4]);
		assertNull(cache.get("a"));
		assertNotNull(cache.get("b"));
		assertNotNull(cache.get("c"));
	}

	@Test
	public void base64() {
		assertEquals("aGVsbG8=", text(function("Base64::encode", "hello".getBytes())));
		assertArrayEquals("hello".getBytes(), (byte[]) object(function("Base64::decode", "aGVsbG8=")));
		// A lone character is not valid Base64, and empty input on either side gives null, as does
		// a non-byte argument to encode.
		assertNull(function("Base64::decode", "a"));
		assertNull(function("Base64::decode", ""));
		assertNull(function("Base64::encode", new byte[0]));
		assertNull(function("Base64::encode", "not bytes"));
	}
}
