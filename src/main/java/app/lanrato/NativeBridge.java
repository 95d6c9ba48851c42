/*
 * Lets Java code call into native code on behalf of an activity; as a CommandHandler it accepts no
 * commands and always answers null.
 */
package app.lanrato;

import mww.cade.Native;
import cade.android.BaseRuntimeActivity;
import cade.android.CommandHandler;
import mww.cade.runtime.CommandArgs;

public final class NativeBridge implements CommandHandler {
	protected BaseRuntimeActivity activity;

	public NativeBridge(final BaseRuntimeActivity activity) {
		this.activity = activity;
	}

	public final String callNative(final String method, final Object... args) {
		// The activity's and this bridge's hash codes identify the pair to Native.callMethod, and
		// its String result is returned as is.
		return Native.callMethod(activity.hashCode(), hashCode(), method, args);
	}

	@Override
	public final Value dispatchCommand(String method, CommandArgs args) {
		return null;
	}
}
