/*
 * Script element for a spinner that fills it from a string list, selects items by index and reads
 * back the selected or indexed item as a string. setData builds a SpinnerDataAdapter tied to this
 * element. When the spinner's attributes leave onItemSelectedEnabled false, it also installs a
 * SpinnerItemListener so each selection remeasures the view.
 */
package app.lanrato;

import android.widget.Spinner;

import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;
import app.lanrato.view.TclSpinner;
import app.ui.core.NamedView;
import app.ui.layout.SpinnerAttrs;

public final class TclSpinnerView extends ViewElement {

	public TclSpinnerView () {
		super ("Spinner");
	}

	private Value setSelectedItem (CommandArgs args) {
		try {
			int index = args.getInt (0);
			TclSpinner sp = (TclSpinner) view;
			sp.setSelection (index);
		}
		catch (Exception se) { }
		return null;
	}

	private Value getItemAtIndex (CommandArgs args) {
		Value retVal = null;
		try {
			int index = args.getInt (0);
			Spinner sp = (Spinner) view;
			// An out-of-range index, which fails either here or at toString, yields null.
			Object itm = sp.getItemAtPosition (index);
			retVal = CommandArgs.ofString (itm.toString ());
		}
		catch (Exception se) { }
		return retVal;
	}

	@Override
	public final Value dispatchCommand (String command, CommandArgs args) {
		Value retVal = null;
		if (command.equals ("getSelectedItem")) {
			Spinner sp = (Spinner) view;
			Object itm = sp.getSelectedItem ();
			// Null when the spinner has no data or no selection.
			if (itm != null)
				retVal = CommandArgs.ofString (itm.toString ());
		}
		else if (command.equals ("getItemAtPos"))
			retVal = getItemAtIndex (args);
		else if (command.equals ("setSelectedItem"))
			retVal = setSelectedItem (args);
		else if (command.equals ("setData")) {
			String[] items = args.getStringArray (0);
			SpinnerDataAdapter adapter = new SpinnerDataAdapter (
					this, (TclSpinner) view, activity, items);
			// The open dropdown uses the platform dropdown item layout, while collapsed rows come
			// from the adapter's getView.
			adapter.setDropDownViewResource (
					android.R.layout.simple_spinner_dropdown_item);
			((Spinner) view).setAdapter (adapter);
            NamedView enclosing = BaseRuntimeActivity.findEnclosingLayout (this.view);
            // The spinner's attributes are found through the enclosing layout and view id, the
            // same lookup other elements use for their widgets.
            SpinnerAttrs attrs = (SpinnerAttrs)
            		activity.findElement (enclosing, this.view.getId ());
            if (!attrs.onItemSelectedEnabled)
            	((TclSpinner) view).setItemSelectedListener (new SpinnerItemListener (this));
			retVal = null;
		}
		else
			retVal = super.dispatchCommand (command, args);
		return retVal;
	}

	@Override
	public final BaseCommand copy2 () {
		return new TclSpinnerView ();
	}

	@Override
	public final Object clone () {
		return new TclSpinnerView ();
	}

}
