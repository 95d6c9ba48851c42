/*
 * Drives an AutoCompleteTextView whose suggestions come either from a string array wrapped in a
 * StringListAdapter or from a CadeListAdapter supplied by the script. Text is set and read
 * directly on the view, and every other command falls through to EditElement.
 */
package app.lanrato;

import android.widget.AutoCompleteTextView;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class AutoCompleteView extends EditElement {
	StringListAdapter adapter;

	public AutoCompleteView() {
		super("AutoCompleteTextView");
	}

	/**
	 * Reads a string array from argument 0; any failure while reading it or building or installing
	 * the adapter is logged as "Data is invalid", and the call still returns null.
	 */
	private Value setData(final CommandArgs commandArgs) {
		try {
			final String[] stringArray = commandArgs.getStringArray(0);
			this.adapter = new StringListAdapter(this.activity, stringArray);
			((AutoCompleteTextView) this.view).setAdapter(this.adapter);
		} catch (Exception ex) {
			ImageUtils.logError(this, "setData", "Data is invalid");
		}
		return null;
	}

	@Override
	public final Value dispatchCommand(final String name, final CommandArgs commandArgs) {
		if (name.equals("setData")) {
			return this.setData(commandArgs);
		} else if (name.equals("updateData")) {
			// Apart from first dropping the old adapter reference, updateData does exactly what
			// setData does with the new array.
			this.adapter = null;
			return this.setData(commandArgs);
		} else if (name.equals("setText")) {
			return this.setText(commandArgs);
		} else if (name.equals("getText")) {
			return this.getText();
		} else if (name.equals("setCustomView")) {
			final CadeListAdapter adapter = (CadeListAdapter) commandArgs.getObject(0);
			// A null argument is only logged, and the view keeps its current adapter.
			if (adapter == null) {
				ImageUtils.logError(this, "setCustomView", "CustomView name is empty");
			} else {
				adapter.setView(this.view);
				((AutoCompleteTextView) this.view).setAdapter(adapter);
			}
			return null;
		} else if (name.equals("updateCustomView")) {
			((CadeListAdapter) ((AutoCompleteTextView) this.view).getAdapter()).notifyDataSetChanged();
			return null;
		}
		return super.dispatchCommand(name, commandArgs);
	}

	@Override
	public final void run() {
		// Drops the adapter reference before running the EditElement behaviour.
		this.adapter = null;
		super.run();
	}

	@Override
	public final Value setText(final CommandArgs commandArgs) {
		((AutoCompleteTextView) this.view).setText(commandArgs.getString(0));
		return null;
	}

	@Override
	public final BaseCommand copy2() {
		return new AutoCompleteView();
	}

	@Override
	public final Object clone() {
		return new AutoCompleteView();
	}

	@Override
	public final Value getText() {
		return CommandArgs.ofString(((AutoCompleteTextView) this.view).getText().toString());
	}
}
