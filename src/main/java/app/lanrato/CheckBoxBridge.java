package app.lanrato;

import android.widget.CheckBox;

import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;
import app.ui.core.NamedView;
import app.ui.layout.CheckBoxAttrs;

/**
 * checkBox class, derivative of ViewElement, the view bridge
 **/
public final class CheckBoxBridge extends ViewElement
{
	/**
	 * constructor of checkBox class,
	 **/
	public CheckBoxBridge()
	{
		super("CheckBox");
	}
	
	/**
	 * Argument 0 is the new state. The optional argument 1 marks a programmatic change, which
	 * swaps the listener out around setChecked so the script gets no change event.
	 */
	private Value setChecked(CommandArgs ca)
	{
		boolean value = false;
		try
		{
			value = ca.getBoolean(0);
			boolean programmatic = false;
			
			if (ca.hasIndex(1))
				programmatic = ca.getBoolean(1);
			
			if (programmatic)
			{
				NamedView parent = BaseRuntimeActivity.findEnclosingLayout(view);
            	CheckBoxAttrs attrs=(CheckBoxAttrs)activity.findElement(parent, view.getId());
            	
            	// change the state without notifying the listener
            	if(attrs.hasCheckedChangedListener)
            	{
            		((CheckBox)view).setOnCheckedChangeListener(null);
            		((CheckBox)view).setChecked(value);
            		((CheckBox)view).setOnCheckedChangeListener(activity);
            	}
            	else
            		((CheckBox)view).setChecked(value);
			}
			else
			{
				((CheckBox)view).setChecked(value);
			}
		}
		catch (Exception ex)
		{
			// Any failure is only logged, including a missing argument or a view that is not a
			// CheckBox.
			ImageUtils.logError(this, "setChecked", "Argument count is invalid");
		}
		return null;
	}
	
	/**
	 * Evaluate following methods after binding ,
	 * setChecked  : check of the check box
	 * isChecked   : return the current state of the check
	 * any other method is evaluated by the view bridge
	 **/
	@Override
	public final Value dispatchCommand(String fn, CommandArgs ca)
	{
		Value ret = null;
		
		if (fn.equals("setChecked"))
		{
			ret = setChecked(ca);
		}
		else if (fn.equals("isChecked"))
		{
			ret = CommandArgs.ofBoolean(((CheckBox)view).isChecked());
		}
		else
		{
			ret = super.dispatchCommand(fn, ca);
		}
		
		return ret;
	}
	
	/**
	 * implements copy of Command
	 **/
	@Override
	public final BaseCommand copy2()
	{
		return(new CheckBoxBridge());
	}
	
	/**
     * implements copy of Command
     **/
	@Override
	public final Object clone()
	{
		return(new CheckBoxBridge());
	}
}
