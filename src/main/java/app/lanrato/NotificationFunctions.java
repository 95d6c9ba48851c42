/*
 * Serves script functions for device alerts using RuntimeState.currentActivity. They play the
 * default notification sound, vibrate, report the ringer mode and post a notification through
 * PushNotifier. playSound and playVibration return null, the mode queries return a boolean and
 * notify returns whether posting succeeded.
 */
package app.lanrato;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;

import cade.android.ActivityStack;
import cade.android.BaseRuntimeActivity;
import cade.android.RuntimeState;
import mww.cade.push.PushNotifier;
import mww.cade.push.PushSettings;
import mww.cade.runtime.CommandArgs;
import mww.cade.runtime.CommandRegistry;

public final class NotificationFunctions extends CommandRegistry {
    protected static NotificationFunctions instance =
        new NotificationFunctions();

    public final void registerFunctions() {
        register("Notification::playSound");
        register("Notification::playVibration");
        register("Notification::isSoundMode");
        register("Notification::isVibrationMode");
        register("Notification::isSilentMode");
        register("Notification::notify");
    }

    /**
     * Arguments are a screen name, a title and a text. An empty screen name posts without an
     * intent. A name not found in ActivityStack, or any exception, returns false. It is
     * synchronized on the shared instance, so posts run one at a time.
     */
    private synchronized Value postNotification(CommandArgs argv) {
        try {
            String screenName = argv.getString(0);
            String title = argv.getString(1);
            String desc = argv.getString(2);
            Intent screen = null;
            BaseRuntimeActivity activity = RuntimeState.currentActivity;
            if (!TextUtils.isEmpty(screenName)) {
                // find activity and create intent
                Activity targetScreen = ActivityStack.instance.activityNamed(screenName);
                if (targetScreen == null) {
                    return CommandArgs.ofBoolean(false);
                }
                screen = new Intent(activity, targetScreen.getClass());
                // REORDER_TO_FRONT brings an existing instance of that activity forward instead of
                // starting a new one.
                screen.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }

            // Sound and vibration for the notification follow the user's PushSettings, not the
            // current ringer mode.
            PushNotifier.show(activity,
                title, desc, screen, 0,
                PushSettings.getInstance(activity).isSoundEnabled(activity),
                PushSettings.getInstance(activity).isVibrationEnabled(activity));
            return CommandArgs.ofBoolean(true);
        } catch(Exception ex) {
            return CommandArgs.ofBoolean(false);
        }
    }

    @Override
    protected final Value evaluate(String name, CommandArgs argv) {
        Value ret = null;
        if(name.equals("Notification::playSound")) {
            BaseRuntimeActivity activity = RuntimeState.currentActivity;
            // The default notification URI can be null when none is set, in which case nothing
            // plays.
            Uri notifySound = RingtoneManager.getDefaultUri(
                RingtoneManager.TYPE_NOTIFICATION);
            if(notifySound != null) {
                Ringtone r = RingtoneManager.getRingtone(activity, notifySound);
                if(r != null) {
                    // Playing on the notification stream makes the notification volume apply.
                    r.setStreamType(AudioManager.STREAM_NOTIFICATION);
                    r.play();
                }
            }
        }
        else if(name.equals("Notification::playVibration")) {
            BaseRuntimeActivity activity = RuntimeState.currentActivity;
            // Vibrates for 1000 ms when no duration argument is given.
            int interval = 1000;
            if(argv.hasIndex(0)) {
                interval = argv.getInt(0);
            }
            Vibrator v = (Vibrator)
                activity.getSystemService(
                    Context.VIBRATOR_SERVICE);
            v.vibrate(interval);
        }
        else if(name.equals("Notification::isSoundMode")) {
            BaseRuntimeActivity activity = RuntimeState.currentActivity;
            AudioManager manager =
                (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            // The ringer mode is NORMAL, VIBRATE or SILENT, so exactly one of the three mode
            // queries returns true at a time.
            ret = CommandArgs.ofBoolean(
                manager.getRingerMode() ==
                    AudioManager.RINGER_MODE_NORMAL);
        }
        else if(name.equals("Notification::isVibrationMode")) {
            BaseRuntimeActivity activity = RuntimeState.currentActivity;
            AudioManager manager =
                (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            ret = CommandArgs.ofBoolean(
                manager.getRingerMode() ==
                    AudioManager.RINGER_MODE_VIBRATE);
        }
        else if(name.equals("Notification::isSilentMode")) {
            BaseRuntimeActivity activity = RuntimeState.currentActivity;
            AudioManager manager =
                (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            ret = CommandArgs.ofBoolean(
                manager.getRingerMode() ==
                    AudioManager.RINGER_MODE_SILENT);
        }
        else if(name.equals("Notification::notify")) {
            ret = postNotification(argv);
        }
        return ret;
    }
}
