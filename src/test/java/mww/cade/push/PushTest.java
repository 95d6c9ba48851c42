/*
 * Exercises push handling. gcm sends an intent as an ordered broadcast, checks that the receiver
 * started GCMService, then builds that service and runs its onHandleIntent on the test thread.
 * With the runtime loaded, a message reaches the script as fixed name and value pairs. With no
 * runtime, a notification is shown whose content intent starts the launcher with the push extras.
 * Registration intents report either the registration id or the error to the script.
 */
package mww.cade.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import cade.android.Script;
import mww.atom.AtomActivity;
import mww.atom.R;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Script.reset();
	}

	/** Delivers an intent as GCM does (an ordered broadcast to GCMReceiver), then runs the service it starts. */
	private void gcm(Intent intent) {
		app.sendOrderedBroadcast(intent, null);
		Script.idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(GCMService.class, started).create().get().onHandleIntent(started);
	}

	@Test
	public void messageReachesTheLoadedScript() {
		Script.launch(AtomActivity.class);
		gcm(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Hi").putExtra("type", "news"));
		// The keys are title, type and msg in that order; the message had no msg extra, so its
		// value is "".
		assertArrayEquals(new Object[] { "title", "Hi", "type", "news", "msg", "" }, Script.calls("onReceivedPush").get(0));
	}

	@Test
	public void messageWithoutRuntimeShowsNotificationThatStartsTheApp() throws Exception {
		PackageInfo gsf = new PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		shadowOf(app.getPackageManager()).installPackage(gsf);
		// saveSetting returns true when the value was stored; here sound is turned off.
		assertTrue(PushSettings.saveSetting(app, "sound", "off"));
		// A new process: the settings are made again and keep the stored sound setting.
		Field settings = PushSettings.class.getDeclaredField("instance");
		settings.setAccessible(true);
		// Clearing the private static instance makes PushSettings build again from what was stored
		// once onCreate runs.
		settings.set(null, null);
		app.onCreate();
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		gcm(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Hi").putExtra("msg", "m"));

		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("Hi", n.tickerText);
		assertEquals(R.drawable.notification, n.icon);
		assertNull(n.sound);
		assertEquals(Notification.DEFAULT_VIBRATE, n.defaults & Notification.DEFAULT_VIBRATE);
		// No launcher was started in this test, so no script received the message.
		assertTrue(Script.calls("onReceivedPush").isEmpty());

		n.contentIntent.send();
		Script.idle();
		Intent launch = shadowOf(app).getNextStartedActivity();
		assertEquals(AtomActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals("Hi", launch.getStringExtra("__@@cade_push_title"));
		// The title travels in its own extra and stays out of the data array; the absent type is
		// sent as "".
		assertArrayEquals(new String[] { "type", "", "msg", "m" }, launch.getStringArrayExtra("__@@cade_push_data"));

		// A second message gets a notification of its own.
		gcm(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Again"));
		assertEquals(2, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
	}

	@Test
	public void registrationResultsReachTheScript() {
		// One intent carries an id and the other an error; each result function gets a single
		// argument.
		gcm(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));
		gcm(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
		assertArrayEquals(new Object[] { "reg-1" }, Script.calls("onPushRegistered").get(0));
		assertArrayEquals(new Object[] { "SERVICE_NOT_AVAILABLE" }, Script.calls("onPushFailedRegister").get(0));
	}
}
