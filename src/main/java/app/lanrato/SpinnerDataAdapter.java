/*
 * Supplies the spinner's collapsed row views from a string array. It reuses a recycled row when
 * one is passed in and otherwise inflates the platform's simple spinner item layout. The label is
 * then set from the array by position, and the spinner's item text size is applied when one is
 * set.
 */
package app.lanrato;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.lanrato.view.TclSpinner;

final class SpinnerDataAdapter extends ArrayAdapter {

	final TclSpinnerView owner;
	String[] items = new String[0];
	TclSpinner spinner;
	Context context;

	public SpinnerDataAdapter (TclSpinnerView owner, TclSpinner spinner, Context context,
			String[] items) {
		super (context, android.R.layout.simple_spinner_item, items);
		this.owner = owner;
		this.spinner = spinner;
		// items is kept in its own field so getView reads labels by position directly, and
		// position must lie within its bounds.
		this.items = items;
		this.context = context;
	}

	@Override
	public final View getView (int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from (context);
			view = inflater.inflate (android.R.layout.
					simple_spinner_item, parent, false);
		}
		TextView tv = (TextView) view.findViewById (android.R.id.text1);
		tv.setText (items [position]);
		// An itemTextSize above -1 is applied as a text size in pixels; -1 or less keeps the layout's
		// default size.
		if (spinner.itemTextSize > -1.0F)
			tv.setTextSize (TypedValue.COMPLEX_UNIT_PX, spinner.itemTextSize);
		return view;
	}

}
