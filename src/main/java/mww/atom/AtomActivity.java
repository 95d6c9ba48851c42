/*
 * Launcher activity that hides the title, picks landscape for devices AtomApp marked fat and
 * portrait otherwise, shows the "main" splash, and finishes on pause after loading.
 */
package mww.atom;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import mww.cade.CadeActivity;

public class AtomActivity extends CadeActivity {
	private boolean loaded;

	@Override
	protected void onCadeLoaded() {
		loaded = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Fat devices default to landscape
		AtomApp app = (AtomApp) getApplication();
		// fatDevice is already set here because Application.onCreate runs before any activity is
		// created.
		setRequestedOrientation(
			app.fatDevice ?
			ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
			ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
		);

		setSplashScreen("main");
		super.onCreate(savedInstanceState);
	}

	// Finish this Activity when it is paused after loading
	@Override
	protected void onPause() {
		super.onPause();

		if (loaded)
			finish();
	}
}
