/*
 * Demo launcher activity that hides the title bar, shows the "main" splash, locks portrait
 * orientation, and finishes itself on pause once loading is reported.
 */
package com.norredor.cade.demo;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import mww.cade.CadeActivity;

public class MainActivity extends CadeActivity {
	private boolean loaded;

	@Override
	protected void onCadeLoaded() {
		loaded = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setSplashScreen("main");
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Before onCadeLoaded runs, a pause keeps the activity alive; after it, any pause finishes
		// it.
		if (loaded)
			finish();
	}
}
