/*
 * Script element for a radio button that adds setChecked and isChecked on top of the text
 * element's commands, casting the element's view to RadioButton; other commands go to the
 * superclass.
 */
package app.lanrato;

import android.widget.RadioButton;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class TclRadioButton extends TextElement {

	public TclRadioButton () {
		super ("RadioButton");
	}

	private Value setChecked (CommandArgs args) {
		try {
			boolean checked = args.getBoolean (0);
			RadioButton rb = (RadioButton) view;
			rb.setChecked (checked);
		}
		catch (Exception ex) {
			// Any exception while reading the argument or casting the view is only logged, and the
			// command still returns null.
			ImageUtils.logError (this, "setChecked", "Argument is invalid");
		}
		return null;
	}

	@Override
	public final Value dispatchCommand (String command, CommandArgs args) {
		if (command.equals ("setChecked"))
			return setChecked (args);
		if (command.equals ("isChecked"))
			return CommandArgs.ofBoolean (((RadioButton) view).isChecked ());
		return super.dispatchCommand (command, args);
	}

	@Override
	public final BaseCommand copy2 () {
		return new TclRadioButton ();
	}

	@Override
	public final Object clone () {
		return new TclRadioButton ();
	}

}
