/*
 * Script element for a radio group that checks a child by its script name or clears the check,
 * passing other commands to the linear layout element.
 */
package app.lanrato;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class TclRadioGroup extends LinearLayoutView {

	public TclRadioGroup () {
		super ("RadioGroup");
	}

	@Override
	public final Value dispatchCommand (String command, CommandArgs args) {
		Value result = null;
		if (command.equals ("check")) {
			String checkedViewName = args.getString (0);
			if (!TextUtils.isEmpty (checkedViewName)) {
				RadioGroup rg = (RadioGroup) view;
				int idx = 0;
				// Walks the children in order and resolves each one's script-side element through
				// its enclosing layout and view id. It checks the first child whose viewId equals
				// the name; if none matches, the group is left unchanged.
				while (idx < rg.getChildCount ()) {
					View child = rg.getChildAt (idx);
					app.ui.core.NamedView enclosing = BaseRuntimeActivity.findEnclosingLayout (child);
					if (checkedViewName.equals (
							activity.findElement (enclosing, child.getId ()).viewId)) {
						rg.check (child.getId ());
						break;
					}
					++ idx;
				}
			}
			else
				ImageUtils.logError (this, "check", "Child view name is empty");
		}
		else if (command.equals ("clearCheck")) {
			RadioGroup rg = (RadioGroup) view;
			rg.clearCheck ();
		}
		else
			result = super.dispatchCommand (command, args);
		// Both check and clearCheck answer null; only superclass commands can return a value.
		return result;
	}

	@Override
	public final BaseCommand copy2 () {
		return new TclRadioGroup ();
	}

	@Override
	public final Object clone () {
		return new TclRadioGroup ();
	}

}
