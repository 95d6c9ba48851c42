/*
 * Reports a cancel of the progress dialog to the callback as onDialogCancel, passing the owner's
 * dialog field as read at cancel time.
 */
package app.lanrato;

import android.content.DialogInterface;

final class ProgressDialogCancelListener implements DialogInterface.OnCancelListener
{
	final ProgressDialogComponent owner;
	final NativeBridge listener;
	
	ProgressDialogCancelListener(ProgressDialogComponent owner, NativeBridge listener)
	{
		this.owner = owner;
		this.listener = listener;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog)
	{
		this.listener.callNative("onDialogCancel", this.owner.dialog);
	}
};
