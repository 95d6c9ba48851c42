/*
 * Checks that when a screen activity is created again from a saved Bundle while the app has one
 * running task, an alarm is scheduled. Sending that alarm's pending intent starts the AtomActivity
 * launcher afresh.
 */
package cade.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import mww.atom.AtomActivity;
import mww.cade.animal.NA_AlligatorActivity;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
	@Test
	public void restartOfARecreatedScreenStartsTheAppAgain() throws Exception {
		Script.reset();
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.numRunning = 1;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

		// A non-null Bundle makes onCreate see saved state, as it does for a recreated activity.
		Robolectric.buildActivity(NA_AlligatorActivity.class).create(new Bundle());
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
		// Runs the work that sending the alarm intent posted to the main looper.
		Script.idle();
		assertEquals(AtomActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
