/*
 * Stand-in for the GCM client library (com.google.android.gcm), which no registry serves: only
 * the manifest check that PushComponent calls.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class GCMRegistrar {
	private GCMRegistrar() { }

	/**
	 * Throws IllegalStateException when the manifest lacks the app's C2D_MESSAGE permission or a
	 * receiver guarded by com.google.android.c2dm.permission.SEND.
	 */
	public static void checkManifest(Context context) {
		String pkg = context.getPackageName();
		String permission = pkg + ".permission.C2D_MESSAGE";
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPermissionInfo(permission, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Application does not define permission " + permission);
		}
		PackageInfo info;
		try {
			info = pm.getPackageInfo(pkg, PackageManager.GET_RECEIVERS);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Could not get receivers for package " + pkg);
		}
		if (info.receivers != null) {
			for (ActivityInfo receiver : info.receivers) {
				if ("com.google.android.c2dm.permission.SEND".equals(receiver.permission))
					return;
			}
		}
		throw new IllegalStateException("No receiver allowed to receive com.google.android.c2dm.permission.SEND");
	}
}
