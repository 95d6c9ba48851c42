/*
 * Decides at startup whether the default display is wider than tall in its unrotated position,
 * marking such devices fat and setting the inherited landscape flag. Its display field is filled
 * in onCreate and then read by getScreenOrientation, so that order matters. It also supplies the
 * library name, notification icon and push keys.
 */
package mww.atom;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import mww.cade.CadeApp;

public class AtomApp extends CadeApp {
    private Display display;
    public boolean fatDevice;

    /**
     * Maps the current rotation to an orientation constant: 0 and 180 degrees give portrait, 90
     * and 270 give landscape, and any other value falls back to portrait.
     */
    private int getScreenOrientation() {
        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // Needs display to be assigned first, so it is only usable after onCreate stores it.
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180: {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            }

            case Surface.ROTATION_90:
            case Surface.ROTATION_270: {
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            }
        }

        return orientation;
    }

    @Override
    public int getPushNotificationResource() {
        return R.drawable.notification;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Determine if this is a "fat" device
        // Fat devices are configured to display a landscape layout by default
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        int screenOrientation = getScreenOrientation();
        int width = display.getWidth();
        int height = display.getHeight();

        // The rotation-based guess assumes a tall unrotated screen; a mismatch means the reverse.
        // Example: rotation 0 with a 1280x800 display reads as portrait yet width exceeds height,
        // so the device is fat; 800x1280 at rotation 0 is not.
        if ((screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && width > height) ||
            (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && width < height) ) {
            fatDevice = true;
            // landscape is a field inherited from CadeApp.
            landscape = true;
        }
    }
	
	@Override
	public String getLibraryName() {
		return "atommww";
	}

	@Override
	public String[] getPushDataKeys() {
		return new String[] {
			"type", "msg"
		};
	}
}
