/*
 * One method per return type, each given the calling activity, a method name and string arguments,
 * so the script can get typed results back from app Java code.
 */
package mww.cade;

import android.app.Activity;

/**
 * Java code an app offers to its script through the NativeProxy module; set on
 * CadeApp.nativeProxy.
 */
public interface NativeProxy {
	String call(Activity activity, String method, String[] args);

	void callVoid(Activity activity, String method, String[] args);

	boolean callBool(Activity activity, String method, String[] args);

	int callInt(Activity activity, String method, String[] args);

	long callLong(Activity activity, String method, String[] args);

	double callDouble(Activity activity, String method, String[] args);
}
