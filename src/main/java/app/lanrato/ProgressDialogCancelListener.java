package app.lanrato;

import android.content.DialogInterface;

/**
 * Forwards a cancel to the script callback "onDialogCancel". It passes the owner's dialog field,
 * not the DialogInterface it receives.
 */
final class ProgressDialogCancelListener implements DialogInterface.OnCancelListener
{
	final ProgressDialogComponent owner;
	final NativeBridge listener;
	
	ProgressDialogCancelListener(ProgressDialogComponent v_owner, NativeBridge xm)
	{
		this.owner = v_owner;
		this.listener = xm;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog)
	{
		this.listener.callNative("onDialogCancel", this.owner.dialog);
	}
};
