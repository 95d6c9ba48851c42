/*
 * Exposes a horizontal ProgressDialog to script code. ensureDialog builds it on execute2, after
 * the superclass step, and again whenever the dialog field is null. Each setter or getter calls
 * ensureDialog first, so every command finds a dialog in place. show can wire a cancel callback
 * before the dialog is displayed. Names not handled here go to DialogComponent.
 */
package app.lanrato;

import android.app.ProgressDialog;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class ProgressDialogComponent extends DialogComponent
{
	//
	//
	public ProgressDialogComponent()
	{
		super("ProgressDialog");
	}

	private Value show(final CommandArgs maParams)
	{
		try
		{
			ensureDialog();
			ProgressDialog dialog = (ProgressDialog)this.dialog;
			
			// optional cancel callback
			if (maParams.hasIndex(0))
			{
				final NativeBridge callback = (NativeBridge)maParams.getObject(0);
				if (callback != null)
				{
					// Cancelling by the user is enabled only when a callback is given; without one
					// the dialog's cancelable setting is left as it was.
					this.dialog.setCancelable(true);
					
					this.dialog.setOnCancelListener(new ProgressDialogCancelListener(this, callback));
				}
			}
			
			// show
			dialog.show();
		}
		
		catch (Exception except)
		{
			// Any exception from building, casting or showing the dialog is logged as a warning,
			// and the command still returns null.
			ImageUtils.logWarning(this, "show", "Exception raised. Did you call on UI Thread?");
		}
		
		return null;
	}
	
	private void ensureDialog()
	{
		if (this.dialog == null)
		{
			ProgressDialog dialog = new ProgressDialog(activity);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			this.dialog = dialog;
		}
	}

	//
	// public value evaluator
	//
	@Override public final Value dispatchCommand(final String maName, final CommandArgs maParams)
	{
		// setMessage(message)
		// setMax(max)
		// getMax()
		// setPos(pos)
		// getPos()
		// addPos(s)
		// show(callback)
		
		// set max
		if (maName.equals("setMax"))
		{
			ensureDialog();
			((ProgressDialog)this.dialog).setMax(maParams.getInt(0));
			return null;
		}
		
		// get max
		if (maName.equals("getMax"))
		{
			ensureDialog();
			return CommandArgs.ofInt(((ProgressDialog)this.dialog).getMax());
		}
		
		// set position
		if (maName.equals("setPos"))
		{
			ensureDialog();
			((ProgressDialog)this.dialog).setProgress(maParams.getInt(0));
			return null;
		}
		
		// add position
		if (maName.equals("addPos"))
		{
			// The argument is a delta added to the current progress, so position 30 with addPos 5
			// gives 35.
			ensureDialog();
			((ProgressDialog)this.dialog).incrementProgressBy(maParams.getInt(0));
			return null;
		}
		
		// get position
		if (maName.equals("getPos"))
		{
			ensureDialog();
			return CommandArgs.ofInt(((ProgressDialog)this.dialog).getProgress());
		}
		
		// set message
		if (maName.equals("setMessage"))
		{
			ensureDialog();
			((ProgressDialog)this.dialog).setMessage(maParams.getString(0));
			return null;
		}
		
		// show
		if (maName.equals("show"))
		{
			return show(maParams);
		}
		
		// not be supported
		return super.dispatchCommand(maName, maParams);
	}
	
	@Override public final void execute2(final CommandArgs maParams)
	{
		super.execute2(maParams);
		ensureDialog();
	}

	@Override public final BaseCommand copy2()
	{
		return new ProgressDialogComponent();
	}
	
	@Override public final Object clone()
	{
		return new ProgressDialogComponent();
	}
}
