/*
 * Spinner selection listener that asks the owner's activity to remeasure the owner's view on each
 * selection, while losing the selection does nothing.
 */
package app.lanrato;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {

	final TclSpinnerView owner;

	SpinnerItemListener (TclSpinnerView owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemSelected (AdapterView < ? > parent,
			View view, int position, long id) {
		owner.activity.remeasureView (owner.view);
	}

	@Override
	public final void onNothingSelected (AdapterView < ? > parent) { }

}
