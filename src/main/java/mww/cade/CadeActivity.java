/*
 * onCreate keeps a fixed order: splash layout, native library, one-time module registration, a
 * fresh layout bridge, status bar height, runtime flags, any push the launch intent carries, and
 * only then onCadeLoaded, so subclasses see a loaded runtime.
 */
package mww.cade;

import android.content.Intent;
import android.os.Bundle;

import app.lanrato.ImageUtils;
import app.lanrato.ResourceLoader;
import cade.android.BaseRuntimeActivity;
import cade.android.RuntimeState;
import mww.loader.LayoutLoader;

/**
 * The launcher of a Cade app: shows the splash screen, loads the runtime and then waits for the
 * native side to ask for the first screen through its message handler.
 */
public abstract class CadeActivity extends BaseRuntimeActivity {
	/**
	 * Static, so modules register once per process however often the launcher is recreated; read
	 * and set under the class lock.
	 */
	private static boolean registered = false;
	private String splashScreen = null;

	/** Names the splash layout; called before onCreate. */
	protected final void setSplashScreen(String layoutName) {
		splashScreen = layoutName;
	}

	/** Called once the runtime is loaded. */
	protected abstract void onCadeLoaded();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (splashScreen != null)
			setContentView(getResources().getIdentifier(splashScreen, "layout", getPackageName()));

		CadeApp app = CadeApp.getInstance();
		Native.load(app.getLibraryName());
		synchronized (CadeActivity.class) {
			if (!registered) {
				ImageUtils.registerAll();
				ResourceLoader.registerModules();
				registered = true;
			}
		}
		RuntimeState.bridge = new LayoutLoader();
		int statusBar = getResources().getIdentifier("status_bar_height", "dimen", "android");
		// RuntimeState.pushCount gets the status bar height in pixels, or 0 when the platform
		// defines no such dimension.
		RuntimeState.pushCount = statusBar > 0 ? getResources().getDimensionPixelSize(statusBar) : 0;
		RuntimeState.appStarted = false;
		app.mwwRuntimeLoaded = true;

		Intent intent = getIntent();
		// A launch from a push notification carries its title and data under these keys, and they
		// are delivered before onCadeLoaded.
		if (intent.getBooleanExtra("__@@cade_push", false))
			RuntimeState.instance.deliverPush(intent.getStringExtra("__@@cade_push_title"),
					intent.getStringArrayExtra("__@@cade_push_data"));
		onCadeLoaded();
	}
}
