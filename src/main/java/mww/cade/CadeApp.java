/*
 * The Application an app extends: onCreate records the instance for getInstance and wires push
 * messages and registration results to RuntimeState; subclasses name the native library and the
 * push data keys.
 */
package mww.cade;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.List;

import cade.android.RuntimeState;
import mww.cade.push.PushDataHandler;
import mww.cade.push.PushRegistrationListener;
import mww.cade.push.PushSettings;

/**
 * The application of a Cade app: process-wide flags of the runtime and the app's settings.
 */
public abstract class CadeApp extends Application {
	/**
	 * Null until onCreate runs, so getInstance returns null before the application is created.
	 */
	private static CadeApp instance = null;

	/** Default orientation of screens whose layout gives none. */
	public boolean landscape = false;
	/** Set once the launcher has loaded the runtime. */
	public boolean mwwRuntimeLoaded = false;
	/** Java code the script reaches through NativeProxy; none by default. */
	public NativeProxy nativeProxy = null;

	public static CadeApp getInstance() {
		return instance;
	}

	/** Name of the native library that holds the app's logic. */
	public abstract String getLibraryName();

	/** Keys of a push message's data that reach the script. */
	public abstract String[] getPushDataKeys();

	/** Icon of push notifications; -1 for the stock one. */
	public int getPushNotificationResource() {
		return -1;
	}

	/** Maps API key, when the app does not set one from its script. */
	public String getMapViewKey() {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		// Push messages and registration results reach the runtime.
		PushSettings settings = PushSettings.getInstance(this);
		settings.setHandler(new PushDataHandler() {
			public String getMessageKey() {
				// Names "title" as the message key given to PushSettings.
				return "title";
			}

			public String[] getExtraKeys() {
				return getPushDataKeys();
			}

			public void deliver(Context ctx, String message, String[] extras) {
				RuntimeState.instance.pushNotification(ctx, message, extras);
			}
		});
		settings.setListener(new PushRegistrationListener() {
			public void onRegistrationError(String message) {
				// Both registration outcomes go to RuntimeState's static notifiers.
				RuntimeState.notifyPushRegistrationFailed(message);
			}

			public void onRegistered(String id) {
				RuntimeState.notifyPushRegistered(id);
			}
		});
	}

	/** True while a task of this app is in front. */
	public boolean isForeground() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		// Only the topmost task is checked; an empty list or a missing top activity counts as not
		// in front.
		return !tasks.isEmpty() && tasks.get(0).topActivity != null
				&& getPackageName().equals(tasks.get(0).topActivity.getPackageName());
	}

	/** Ends the process once the last screen is gone. */
	public void killProcess() {
		// Sends the kill signal to this app's own process id.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
