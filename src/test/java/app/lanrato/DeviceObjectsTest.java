/*
 * Reaches the device commands the way the script does and checks them against Robolectric's
 * shadows of location, media, activity results, packages and services. Asynchronous work reports
 * back through Script.calls, so tests idle the main looper, or poll with short sleeps, before
 * reading what the script was told. MediaStoreProvider stands in for the media store that the
 * picker queries and inserts into. setUp launches a fresh activity, and restoreZone undoes a
 * test's change to the default time zone.
 */
package app.lanrato;

import static app.lanrato.CommandTests.call;
import static app.lanrato.CommandTests.make;
import static app.lanrato.CommandTests.object;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import cade.android.Script;
import mww.atom.AtomActivity;
import mww.cade.CadeActivity;
import mww.cade.runtime.BaseCommand;

/** Location, LocationProvider, Media, MediaPicker, AudioRecorder, Builtin and Push objects, reached as the native side reaches them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceObjectsTest {
	private CadeActivity activity;
	/**
	 * Captured when the test object is built, before a test sets UTC.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() throws Exception {
		Script.reset();
		activity = Script.launch(AtomActivity.class);
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/**
	 * Idles first, so that events posted to the main looper reach the script before they are read.
	 */
	private static List<Object[]> calls(String function) {
		Script.idle();
		return Script.calls(function);
	}

	/**
	 * Longitude and accuracy are fixed, so tests vary only latitude and time.
	 */
	private static Location fix(double latitude, long time) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(126.978);
		location.setAccuracy(12);
		location.setTime(time);
		return location;
	}

	@Test
	public void locationReadsItsFix() {
		// UTC makes getTimeWithString below independent of the host's zone.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		Location here = fix(37.5665, 1700000000000L);
		here.setAltitude(38.5);
		here.setSpeed(1.5f);
		BaseCommand location = make("Location", here);
		assertEquals("37.5665", call(location, "getLatitude"));
		assertEquals("126.978", call(location, "getLongitude"));
		assertEquals("38.5", call(location, "getAltitude"));
		assertEquals("12.0", call(location, "getAccuracy"));
		assertEquals("1.5", call(location, "getSpeed"));
		assertEquals("1700000000000", call(location, "getTime"));
		assertEquals("2023-11-14 22:13:20", call(location, "getTimeWithString"));
		// The two fixes differ by 0.01 degrees of latitude, about 1110 m, since a degree of
		// latitude is about 111 km; 5 m of tolerance is allowed.
		double metres = Double.parseDouble(call(location, "distanceTo", make("Location", fix(37.5765, 0))));
		assertEquals(1110, metres, 5);
	}

	@Test
	public void locationProviderHandsFixesToTheScriptUntilRemoved() {
		// Location permissions are granted first so that the provider can register listeners.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		ShadowLocationManager host = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
		BaseCommand provider = make("LocationProvider");
		// isEnabled is "true" when either provider is on: with both off it is "false", and with
		// network alone it is "true".
		host.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		host.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		assertEquals("false", call(provider, "isEnabled"));
		host.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		assertEquals("true", call(provider, "isEnabled"));
		host.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		NativeBridge script = new NativeBridge(activity);
		// The first request has no listener and the second a negative first argument; both are
		// refused.
		assertEquals("false", call(provider, "requestLocationUpdate", 0, 0));
		assertEquals("false", call(provider, "requestLocationUpdate", -1, 0, script));
		assertEquals("true", call(provider, "requestLocationUpdate", 0, 0, script));
		// A second request replaces the first: each fix arrives once.
		assertEquals("true", call(provider, "requestLocationUpdate", 0, 0, script));
		// After two requests, one fix reaches the script once, as the count below shows.
		host.simulateLocation(fix(37.5, System.currentTimeMillis()));
		List<Object[]> fixes = calls("onLocationChanged");
		assertEquals(1, fixes.size());
		assertEquals(37.5, ((Location) fixes.get(0)[0]).getLatitude(), 0);

		// A fresh provider with nothing registered, or an argument that is not a listener, gives
		// "false".
		assertEquals("false", call(make("LocationProvider"), "removeLocationUpdate", "other"));
		assertEquals("false", call(provider, "removeLocationUpdate", "other"));
		assertEquals("true", call(provider, "removeLocationUpdate", script));
		// Removing the same listener a second time gives "false".
		assertEquals("false", call(provider, "removeLocationUpdate", script));
		// A later fix arrives after removal and is not delivered, so the count stays 1.
		host.simulateLocation(fix(37.6, System.currentTimeMillis() + 120000));
		assertEquals(1, calls("onLocationChanged").size());
		assertTrue(host.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void mediaPlaysPausesResumesAndStops() {
		BaseCommand silent = make("Media");
		// With no source set, start gives null and nothing plays.
		assertNull(call(silent, "start"));
		assertEquals("false", call(silent, "isPlaying"));

		ResourceManager.basePath = "/media";
		String path = activity.getFilesDir().getAbsoluteFile() + "/media/song.mp3";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
		BaseCommand media = make("Media");
		MediaPlayer player = (MediaPlayer) object(media, "set", "file://song.mp3");
		call(media, "start");
		assertEquals("true", call(media, "isPlaying"));
		// Paused at 1200 ms, the next start resumes from there.
		shadowOf(player).setCurrentPosition(1200);
		call(media, "pause");
		assertEquals("false", call(media, "isPlaying"));
		call(media, "start");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		assertEquals(1200, player.getCurrentPosition());
		// After stop, the next start plays from 0 again.
		call(media, "stop");
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
		call(media, "start");
		assertEquals(0, player.getCurrentPosition());
		assertEquals("true", call(media, "isPlaying"));
		// Stopped while paused, it starts again from its beginning.
		shadowOf(player).setCurrentPosition(900);
		call(media, "pause");
		call(media, "stop");
		call(media, "start");
		assertEquals(0, player.getCurrentPosition());
		// A source set after a pause is loaded and played from its beginning.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path + ".2"), new ShadowMediaPlayer.MediaInfo(5000, 0));
		shadowOf(player).setCurrentPosition(800);
		call(media, "pause");
		MediaPlayer next = (MediaPlayer) object(media, "set", "file://song.mp3.2");
		// Setting a new source releases the old player, whose shadow is now in END, and returns a
		// new player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		call(media, "start");
		assertEquals(DataSource.toDataSource(path + ".2"), shadowOf(next).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(next).getState());
		media.run();

		// No media info is registered for this address, so it never plays.
		MediaPlayer unknown = (MediaPlayer) object(media, "set", "http://127.0.0.1/none.mp3");
		call(media, "start");
		assertFalse(unknown.isPlaying());
	}

	/** Android's media store, which Robolectric's host lacks: scans answer a content address, inserts are kept. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Static so the test can read what the picker did; the test clears both lists before use.
		 */
		static final List<String> scanned = new ArrayList<String>();
		static final List<ContentValues> inserted = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Records each argument and answers a content address numbered by how many calls came
			// so far.
			scanned.add(arg);
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + scanned.size()));
			return out;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			inserted.add(values);
			// Each insert is kept for the test to inspect, and answered with "/1" added to the
			// given address.
			return Uri.withAppendedPath(uri, "1");
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private IntentForResult started() throws InterruptedException {
		IntentForResult next = null;
		// Polls up to 200 times, 10 ms apart, for an activity started for a result; returns null
		// if none is started.
		for (int i = 0; i < 200 && (next = shadowOf(activity).getNextStartedActivityForResult()) == null; i++) {
			Thread.sleep(10);
			Script.idle();
		}
		return next;
	}

	@Test
	public void mediaPickerAsksAndroidForPicturesAndHandsResultsToTheScript() throws Exception {
		MediaStoreProvider.scanned.clear();
		MediaStoreProvider.inserted.clear();
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		BaseCommand picker = make("MediaPicker");
		assertNull(call(picker, "pickupFromCamera"));
		IntentForResult camera = started();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera uses request code 1 and the album request code 2.
		assertEquals(1, camera.requestCode);
		// The argument the picker passed to the media store names the file for the photo, so the
		// test writes the photo there itself.
		File shot = new File(MediaStoreProvider.scanned.get(0));
		Files.write(shot.toPath(), new byte[] { 1, 2, 3 });
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		// A camera result leads to a crop request on the same file.
		IntentForResult crop = started();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(Uri.fromFile(shot), crop.intent.getData());
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		Object[] media = calls("onPickupMedia").get(0);
		assertSame(picker, media[0]);
		assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) media[1]);
		// The script receives the picker, the photo's bytes and its path; the camera's file is
		// kept.
		assertEquals(shot.getAbsolutePath(), media[2]);
		assertTrue(shot.exists());

		call(picker, "pickupFromAlbum");
		IntentForResult album = started();
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
		assertEquals(2, album.requestCode);
		shadowOf(activity).receiveResult(album.intent, Activity.RESULT_CANCELED, null);
		// A canceled pick reports only the picker.
		assertArrayEquals(new Object[] { picker }, calls("onPickupMediaCanceled").get(0));
		call(picker, "pickupFromAlbum");
		album = started();
		// The album request names its output file in the "output" extra; the test writes the
		// picked bytes there.
		File picked = new File(((Uri) album.intent.getParcelableExtra("output")).getPath());
		Files.write(picked.toPath(), new byte[] { 4 });
		shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent());
		assertArrayEquals(new byte[] { 4 }, (byte[]) calls("onPickupMedia").get(1)[1]);
		// Unlike the camera's file, the album's output file is deleted once handed over.
		assertFalse(picked.exists());

		// With checkActivities on, an intent that no installed activity handles is not started, so
		// nothing is recorded.
		shadowOf(activity.getApplication()).checkActivities(true);
		call(picker, "pickupFromCamera");
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		byte[] photo = { 9, 8, 7 };
		// External storage is not mounted yet, so saving fails.
		assertEquals("false", call(picker, "saveToAlbum", (Object) photo));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With storage mounted but no bytes given, saving still fails.
		assertEquals("false", call(picker, "saveToAlbum"));
		assertEquals("true", call(picker, "saveToAlbum", photo, "Holiday"));
		// The save finishes later, so the test polls for its completion event.
		for (int i = 0; i < 200 && Script.calls("onSaveToAlbumCompleted").isEmpty(); i++) {
			Thread.sleep(10);
			Script.idle();
		}
		assertArrayEquals(new Object[] { "true" }, Script.calls("onSaveToAlbumCompleted").get(0));
		// The inserted values carry the title, and a _data path to a file holding the saved bytes.
		ContentValues saved = MediaStoreProvider.inserted.get(0);
		assertEquals("Holiday", saved.getAsString("title"));
		assertArrayEquals(photo, Files.readAllBytes(new File(saved.getAsString("_data")).toPath()));
	}

	@Test
	public void audioRecorderRecordsAWaveFileAndTellsTheScriptWhereItIs() throws Exception {
		BaseCommand recorder = make("AudioRecorder");
		NativeBridge script = new NativeBridge(activity);
		assertEquals("true", call(recorder, "start", script));
		call(recorder, "stop");
		for (int i = 0; i < 200 && Script.calls("onAudioStop").isEmpty(); i++) {
			Thread.sleep(10);
			Script.idle();
		}
		String path = (String) Script.calls("onAudioStop").get(0)[1];
		// Element 1 of the event is the path, under /sdcard/ and ending in .wav.
		assertTrue(path.startsWith("/sdcard/") && path.endsWith(".wav"));
		// The /sdcard path is mapped to real storage before it is read.
		byte[] wave = Files.readAllBytes(new File(ResourceLoader.toStoragePath(path)).toPath());
		assertEquals("RIFF", new String(wave, 0, 4));
		assertEquals("WAVE", new String(wave, 8, 4));
		// 44 bytes is the size of a canonical RIFF/WAVE header, so the file holds no samples.
		assertEquals(44, wave.length);
		// A second stop finds nothing recording and gives null.
		assertNull(call(recorder, "stop"));
	}

	@Test
	public void builtinStagesUpdatesAndCommitsThemAsANewVersion() throws Exception {
		BaseCommand builtin = make("Builtin");
		// Until the preference and the folder below exist, updates are refused and the version is
		// 0.
		assertEquals("false", call(builtin, "isBuiltin"));
		assertEquals("false", call(builtin, "update", "a.txt", new byte[] { 1 }));
		assertEquals("0", call(builtin, "getVersionCode"));
		// A true is_builtin preference and a "lanrato" folder beside the files folder turn builtin
		// mode on, with version 1.
		activity.getSharedPreferences("lanrato_builtin", 0).edit().putBoolean("is_builtin", true).commit();
		new File(activity.getFilesDir().getParent(), "lanrato").mkdirs();
		assertEquals("true", call(builtin, "isBuiltin"));
		assertEquals("1", call(builtin, "getVersionCode"));

		assertEquals("true", call(builtin, "update", "a.txt", new byte[] { 1 }));
		// A commit to version 1, the current one, gives "false".
		assertEquals("false", call(builtin, "commit", 1));
		// A second update of a.txt replaces the staged bytes, so the commit writes 2.
		assertEquals("true", call(builtin, "update", "a.txt", new byte[] { 2 }));
		assertEquals("true", call(builtin, "update", "pages/main.xml", new byte[] { 3 }));
		assertEquals("false", call(builtin, "update", "b.txt"));
		// Staged files do not exist until they are committed.
		assertEquals("false", call(builtin, "exist", "a.txt"));
		assertEquals("true", call(builtin, "commit", 2));
		assertEquals("true", call(builtin, "exist", "pages/main.xml"));
		assertEquals("2", call(builtin, "getVersionCode"));
		assertArrayEquals(new byte[] { 2 }, Files.readAllBytes(new File(activity.getFilesDir().getParent(), "lanrato/a.txt").toPath()));
		// Without a version, commit gives "false".
		assertEquals("false", call(builtin, "commit"));

		// A copy that fails keeps the old version and the staged file for the next commit.
		File blocked = new File(activity.getFilesDir().getParent(), "lanrato/c.txt");
		assertEquals("true", call(builtin, "update", "c.txt", new byte[] { 4 }));
		// A directory where the file must go makes the copy fail.
		blocked.mkdir();
		assertEquals("false", call(builtin, "commit", 3));
		assertEquals("2", call(builtin, "getVersionCode"));
		blocked.delete();
		// Once the directory is gone, the next commit copies the staged c.txt that the failed
		// commit kept.
		assertEquals("true", call(builtin, "commit", 3));
		assertArrayEquals(new byte[] { 4 }, Files.readAllBytes(blocked.toPath()));
	}

	@Test
	public void pushRegistersWithTheServiceAndKeepsItsProperties() {
		BaseCommand push = make("Push");
		assertEquals("false", call(push, "isSupported"));
		// Before the services package is installed, push is not supported and register fails.
		assertEquals("false", call(push, "register", (Object) new String[] { "1234" }));
		PackageInfo services = new PackageInfo();
		services.packageName = "com.google.android.gsf";
		shadowOf(activity.getPackageManager()).installPackage(services);
		assertEquals("true", call(push, "isSupported"));

		// register needs a sender; with one, it starts the REGISTER intent in the services
		// package, with the sender in its extras.
		assertEquals("false", call(push, "register"));
		assertEquals("true", call(push, "register", (Object) new String[] { "1234" }));
		Intent register = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
		assertEquals("com.google.android.gsf", register.getPackage());
		assertEquals("1234", register.getStringExtra("sender"));
		assertEquals("true", call(push, "unregister"));
		assertEquals("com.google.android.c2dm.intent.UNREGISTER", shadowOf(activity.getApplication()).getNextStartedService().getAction());

		// Only the sound and vibration properties exist.
		assertArrayEquals(new String[] { "sound", "vibration" }, (String[]) object(push, "getPropertyList"));
		assertEquals("true", call(push, "setProperty", "sound", "off"));
		assertEquals("off", call(push, "getProperty", "sound"));
		// "maybe" is not an accepted value, an unknown name and a missing value are refused too,
		// and the property keeps "off".
		assertEquals("false", call(push, "setProperty", "sound", "maybe"));
		assertEquals("false", call(push, "setProperty", "colour", "on"));
		assertEquals("false", call(push, "setProperty", "sound"));
		assertEquals("off", call(push, "getProperty", "sound"));
	}
}
