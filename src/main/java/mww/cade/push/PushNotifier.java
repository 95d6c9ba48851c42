package mww.cade.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

import mww.cade.CadeApp;

/**
 * Displays push notifications in the status bar.
 * 
 *
 */
public final class PushNotifier {

    private static final AtomicInteger notificationIds = new AtomicInteger(0);

    /**
     * Displays a native notification to the device based on the
     * speficied parameters.
     * 
     * @param intent the intent which should be started upon click on
     * this notification; if null, an empty intent is used
     * @param type 0 for an activity, 1 for a service, 2 for a broadcast
     * @param hasSound announce the notification with a beep
     * @param hasVibration announce the notification with a vibration
     * @return the id of this notification, or 0 on failure
     */
    public static synchronized int show(Context ctx, String tickerText, String contentTitle, Intent intent, int type, boolean hasSound, boolean hasVibration) {
        // Both methods synchronize on the class, so the lock is already held here.
        return buildAndNotify(ctx, tickerText, contentTitle, intent, type, hasSound, hasVibration);
    }
    
    /**
     * Displays a native notification to the device based on the
     * specified parameters.
     * 
     * @param intent the intent which should be started upon click on
     * this notification; if null, an empty intent is used
     * @param type 0 for an activity, 1 for a service, 2 for a broadcast
     * @param hasSound announce the notification with a beep
     * @param hasVibration announce the notification with a vibration
     * @return the id of this notification, or 0 on failure
     */
    private static synchronized int buildAndNotify(Context ctx, String tickerText, String contentTitle, Intent intent, int type, boolean hasSound, boolean hasVibration) {
        // Stays 0 unless notify is reached; 0 is the failure value returned to callers.
        int notificationId = 0;

        try {
            Notification notification = new Notification();
            NotificationManager notificationManager = (NotificationManager)
                ctx.getSystemService(Context.NOTIFICATION_SERVICE);

            // retrieve the image resource from cade app
            CadeApp app = (CadeApp) ctx.getApplicationContext();
            int resource = app.getPushNotificationResource();

            notification.tickerText = tickerText;
            notification.when = System.currentTimeMillis();
            // -1 means the app supplies no icon, so the stock chat icon is used.
            if (resource != -1) {
                notification.icon = resource;
            } else {
                notification.icon = android.R.drawable.stat_notify_chat;
            }
            
            // create the pending intent for the notification
            PendingIntent contentIntent = null;

            // Keeps the low 32 bits of the clock, which may be negative. Calls in different
            // milliseconds get different request codes, so FLAG_CANCEL_CURRENT does not cancel the
            // pending intent of an earlier notification.
            int reqId = (int) System.currentTimeMillis();
            
            if (intent != null) {
                // Any type other than 0, 1 or 2 leaves contentIntent null.
                switch (type) {
                    case 0:
                        contentIntent = PendingIntent.getActivity(ctx, reqId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        break;
                    case 1:
                        contentIntent = PendingIntent.getService(ctx, reqId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        break;
                    case 2:
                        contentIntent = PendingIntent.getBroadcast(ctx, reqId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        break;
                }
                
                // In that case nothing is shown and 0 is returned.
                if (contentIntent == null) {
                    // the above switch may have failed because of an invalid notificationType
                    return 0;
                } else {
                    notification.setLatestEventInfo(ctx, tickerText, contentTitle, contentIntent);
                }
            } else {
                // A null intent always becomes an empty activity intent, whatever the type.
                contentIntent = PendingIntent.getActivity(ctx, reqId, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
                notification.setLatestEventInfo(ctx, tickerText, contentTitle, contentIntent);
            }
            
            // The notification is dismissed when the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            Log.i("CADE_JAVA", "generate Notification, sound = "+hasSound+", vibration = "+hasVibration);
            
            if (hasVibration) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }
            
            if (hasSound) {
                // retrieve the system default notification
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // With no default notification sound configured, the notification stays silent
                // even if hasSound is true.
                if (uri != null) {
                    notification.sound = uri;
                }
            }
            
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            
            // show the notification
            notificationId = notificationIds.incrementAndGet();
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            // building or showing the notification failed
            e.printStackTrace();
            // Any failure, including a context whose application is not a CadeApp, returns 0.
            notificationId = 0;
        }
        return notificationId;
    }
}
