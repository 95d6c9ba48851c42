package mww.cade.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;

/**
 * Push settings is used to store all settings of all
 * features within the Push interface.
 *
 */
public final class PushSettings {
    
    private static PushSettings instance;
    
    /**
     * Push registration listener which is notified whenever the application
     * is being registered with the used push service.
     */
    protected PushRegistrationListener listener;
    
    /**
     * Push data handler which receives all incoming push data.
     */
    protected PushDataHandler handler;
    
    private static String[] keys;
    
    private PushSettings() {}
    
    /**
     * Returns the singleton instance of the push settings.
     */
    public static PushSettings getInstance(Context ctx) {
        // The first call creates the instance, fills the known keys and stores sound as "on"
        // unless a sound setting is stored already. Later calls return the same instance and
        // ignore ctx.
        if (instance == null) {
            instance = new PushSettings();
            keys = new String[] { "sound", "vibration" };
            if (!ctx.getSharedPreferences("lanrato_push", Context.MODE_PRIVATE).contains("sound"))
                PushSettings.saveSetting(ctx, "sound", "on");
        }
        return instance;
    }
    
    /**
     * Saves the give push setting to the specifie value.
     * 
     * @param ctx the android context
     * @return true if the settings where applied
     */
    public static boolean saveSetting(Context ctx, String key, String value) {
    	boolean success = false;
    	// Nothing is stored without the Google services framework, and false is returned.
    	if (hasGoogleServices(ctx)) {
    		success = ctx.getSharedPreferences("lanrato_push", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    	}
        return success;
    }
    
    public static boolean isKnownKey(String key) {
        boolean success = false;
        // Needs getInstance to have run first, because keys is null until then.
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equals(key)) {
                success = true;
                break;
            }
        }
        return success;
    }
    
    public static boolean isSoundEnabled(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences("lanrato_push", Context.MODE_PRIVATE);
        // A missing value counts as on; any stored value other than "on" counts as off.
        String s = settings.getString("sound", "on");
        if ("on".equals(s)) return true;
        return false;
    }
    
    public static boolean isVibrationEnabled(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences("lanrato_push", Context.MODE_PRIVATE);
        String previous = settings.getString("vibration", null);
        AudioManager manager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        // The result always follows the current ringer mode and is true only in vibrate mode. The
        // stored value is rewritten whenever it disagrees.
        boolean isVibrateMode = manager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
        String current = (isVibrateMode) ? "on" : "off";
        if (!current.equals(previous)) {
            settings.edit().putString("vibration", current).commit();
        } else {
            // use the previous saved value
            current = previous;
        }
        if ("on".equals(current)) return true;
        return false;
    }
    
    public static String[] getKeys() {
        // Returns the shared array, not a copy, so changes to it affect isKnownKey. It is null
        // before getInstance.
        return keys;
    }
    
    /**
     * Returns true if the Google services framework package is installed
     * on this device, thus we are able to run the push notification service.
     */
    public static boolean hasGoogleServices(Context ctx) {
    	boolean result = false;
    	PackageManager pm = ctx.getPackageManager();
    	
    	// check if google service are present on this device
        try {
			// Throws when the package is missing, which leaves result false.
			pm.getPackageInfo("com.google.android.gsf", 0);
			result = true;
		} catch (Exception e) {
			// apparently its not available
		}
		
		return result;
    }
    
    /**
     * Returns the listener used to handle push registration events
     * like device registered, registration failed, ...
     */
    public final PushRegistrationListener getListener() {
        return listener;
    }
    
    /**
     * Sets the push handler which is responsible to handle all
     * incoming push data.
     */
    public final void setHandler(PushDataHandler handler) {
        this.handler = handler;
    }
    
    /**
     * Sets the push registration listener which is notified
     * on registration changes for the current push service.
     */
    public final void setListener(PushRegistrationListener listener) {
        this.listener = listener;
    }
    
    /**
     * Returns the push data handler.
     */
    public final PushDataHandler getHandler() {
        return handler;
    }
}
