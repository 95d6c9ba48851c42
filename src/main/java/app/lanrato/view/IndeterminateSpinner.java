/*
 * Indeterminate progress spinner in the standard progress bar style, used as the content of
 * LoadingDialog.
 */
package app.lanrato.view;

import android.content.Context;
import android.widget.ProgressBar;

final class IndeterminateSpinner extends ProgressBar {
	public IndeterminateSpinner(Context context) {
		super(context, null, android.R.attr.progressBarStyle);
		this.setIndeterminate(true);
	}	
}
