/*
 * Processes push intents that GCMReceiver forwards through startWithWakeLock, which takes a shared
 * partial wake lock and points the intent at this service. onHandleIntent runs on the
 * IntentService worker thread and branches on the intent action. Registration results go to the
 * PushSettings listener as onRegistered or onRegistrationError. A retry intent is reported as an
 * error. A plain received message is flattened into a message string plus key/value extras for the
 * PushSettings handler. Every handled intent releases the lock in a finally block, so each acquire
 * is matched by exactly one service start.
 */
package mww.cade.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import java.util.Vector;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMService extends IntentService {

    /**
     * The PushSettings singleton. Its listener and handler are read again for each intent, so a
     * setter call takes effect from the next message onward.
     */
    private PushSettings settings;

    /**
     * Static, so the lock created on the first start is reused by every later start and by the
     * release in onHandleIntent. Wake locks are reference counted by default, so each acquire
     * needs one release.
     */
    private static PowerManager.WakeLock wakeLock;

    public GCMService() {
        // The name given here labels the IntentService worker thread.
        super("Cade");
        this.settings = PushSettings.getInstance(this);
    }
    
    /**
     * The lock is acquired before the service starts, so the device stays awake until
     * onHandleIntent releases it. Only the intent's target class is changed; its action and extras
     * pass through unchanged.
     */
    static void startWithWakeLock(Context context, Intent intent) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, context.getApplicationContext().getPackageName());
        }
        wakeLock.acquire();
        intent.setClassName(context, GCMService.class.getName());
        context.startService(intent);
    }
    
    private void notifyError(String error) {
        PushRegistrationListener listener = this.settings.getListener();
        if (listener != null) {
            listener.onRegistrationError(error);
        }
    }
    
    /**
     * The message is read under the handler's message key, and a missing key or value becomes "".
     * Each extra key is paired with its value; for example, keys {"id","url"} with only id=7
     * present give {"id","7","url",""}. A value that is not a String throws ClassCastException,
     * which the catch below swallows.
     */
    private synchronized void sendPushNotification(Context ctx, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) return;
        
        try {
            PushDataHandler handler = this.settings.getHandler();
            if (handler != null) {
                String messageKey = handler.getMessageKey();
                String[] extrasKeys = handler.getExtraKeys();
                
                // the message
                String message = null;
                if (messageKey != null) {
                    message = (String) bundle.get(messageKey);
                }
                if (message == null) message = "";
                
                // flatten the extras into key/value pairs
                String[] extras = null;
                if (extrasKeys != null && extrasKeys.length > 0) {
                    Vector<String> keyValues = new Vector<String>();
                    // This array is sized exactly for the pairs, so toArray fills and returns it
                    // without allocating a new one.
                    String[] dummy = new String[extrasKeys.length * 2];
                    for (int i = 0; i < extrasKeys.length; i++) {
                        String value = (String) bundle.get(extrasKeys[i]);
                        keyValues.add(extrasKeys[i]);
                        keyValues.add((value != null) ? value : "");
                    }
                    extras = keyValues.toArray(dummy);
                }
                
                handler.deliver(ctx, message, extras);
            }
        } catch (Exception e) {
            // errors while reading or delivering the push data are ignored
        }
    }

    /**
     * Handles intents whenever the device receives a message from push.
     * 
     * @param intent
     *            Intent send by push.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // A null action throws NullPointerException here; the outer catch handles it and the
            // lock is still released.
            if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) {
                String id = intent.getStringExtra("registration_id");
                String error = intent.getStringExtra("error");
                String unregistered = intent.getStringExtra("unregistered");
                try {
                    // Unregistration is checked before an error, and an error before success.
                    // onRegistered receives id as it is, even when id is null.
                    if (unregistered != null) {
                        System.out.println("Notification unregistered");
                    } else if (error != null) {
                        System.out.println("Notification registration error, error = " + error);
                        this.notifyError(error);
                    } else {
                        System.out.println("Notification registered");

                        PushRegistrationListener listener = this.settings.getListener();
                        if (listener != null) {
                            listener.onRegistered(id);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {
                String messageType = intent.getStringExtra("message_type");
                // Intents that carry a message_type never reach the handler; only those without
                // one are delivered.
                if (messageType != null) {
                    if (messageType.equals("deleted_messages")) {
                        String count = intent.getStringExtra("total_deleted");
                        if (count != null) {
                            Integer.parseInt(count);
                        }
                    }
                } else {
                    sendPushNotification(this, intent);
                }
            } else if (intent.getAction().equals("com.google.android.gcm.intent.RETRY")) {
                // A retry intent reaches the listener as the error string "retry".
                this.notifyError("retry");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs for every action, including ones that match no branch, and balances the
            // acquire in startWithWakeLock.
            wakeLock.release();
        }
    };
}
