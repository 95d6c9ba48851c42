/*
 * Gives script code control of a ProgressBar view: setPos and getPos work on the progress value,
 * and setMax and getMax on its upper bound. Other commands pass to ViewElement. The one-argument
 * constructor lets another element name reuse this behaviour.
 */
package app.lanrato;

import android.widget.ProgressBar;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public class ProgressBarComponent extends ViewElement
{
	public ProgressBarComponent()
	{
		this("ProgressBar");
	}
	
	public ProgressBarComponent(String name) 
	{
		super(name);
	}

	private Value setPos(final CommandArgs maParams)
	{
		// Any exception from reading argument 0 or casting the view is caught, so the command
		// returns null whether or not the progress changed; setMaximum follows the same pattern.
		try
		{
			final int pos = maParams.getInt(0);
			((ProgressBar)this.view).setProgress(pos);
		}
		
		catch (Exception except)
		{
		}
		
		return null;
	}
	
	private Value setMaximum(final CommandArgs maParams) 
	{
		try
		{
			final int max = maParams.getInt(0);
			((ProgressBar)view).setMax(max);
		}
		
		catch (Exception except)
		{	
		}
		return null;
	}

	//
	// public value evaluator
	//
	@Override public final Value dispatchCommand(final String maName, final CommandArgs maParams)
	{
		if (maName.equals("setPos"))
		{
			return setPos(maParams);
		}
		
		if (maName.equals("getPos"))
		{
			int pos = ((ProgressBar)this.view).getProgress();
			return CommandArgs.ofInt(pos);
		}

		if (maName.equals("setMax"))
		{
			return setMaximum(maParams);
		}

		if (maName.equals("getMax"))
		{
			int max = ((ProgressBar)this.view).getMax();
			return CommandArgs.ofInt(max);
		}
	
		return super.dispatchCommand(maName, maParams);
	}

	@Override public BaseCommand copy2() 
	{
		return new ProgressBarComponent();
	}

	@Override public Object clone()
	{
		return copy2();
	}
}
