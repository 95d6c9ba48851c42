/*
 * Modal, untitled dialog with a transparent window that shows only a spinner. It cannot be
 * cancelled by the user, so the caller must dismiss it.
 */
package app.lanrato.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public final class LoadingDialog extends Dialog implements DialogInterface.OnCancelListener {
	@Override
	public final void onCancel(DialogInterface dialog) { }

	public LoadingDialog(Context context) {
		super(context, android.R.style.Theme_Dialog);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A ColorDrawable of 0 is fully transparent, so only the spinner shows.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		this.setCancelable(false);
		this.setContentView(new IndeterminateSpinner(context));
	}
}
