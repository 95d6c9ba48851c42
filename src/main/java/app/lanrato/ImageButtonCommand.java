/*
 * Extends the image view command for an ImageButton, adding a setStateImages command and asking
 * the button to lay out and redraw after each image change.
 */
package app.lanrato;

import android.graphics.drawable.StateListDrawable;
import android.widget.ImageButton;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class ImageButtonCommand extends ImageViewCommand
{
	public ImageButtonCommand()
	{
		super("ImageButton");
	}
	
	@Override
	public final Value dispatchCommand(String key, CommandArgs args)
	{
		if (key.equals("setStateImages"))
		{
			if (args.size() == 0)
			{
				ImageUtils.logError(this, "setStateImages", "Argument count is invalid");
			}
			else
			{
				// Needs a StateDrawable whose addNormalState succeeds; the button gets a new
				// drawable built from its constant state rather than the shared instance. Returns
				// true only when the images were applied.
				StateDrawable stateDrawable = (StateDrawable) args.getObject(0);
				
				if (stateDrawable == null || !stateDrawable.addNormalState())
				{
					return CommandArgs.ofBoolean(false);
				}
				
				StateListDrawable drawable =
					(StateListDrawable) stateDrawable.getStateDrawable().getConstantState().newDrawable();
				
				ImageButton button = (ImageButton) view;
				button.setImageDrawable(drawable);
				button.requestLayout();
				button.invalidate();
				
				return CommandArgs.ofBoolean(true);
			}
			
			return CommandArgs.ofBoolean(false);
		}
		
		return super.dispatchCommand(key, args);
	}
	
	@Override
	public final Value setImage(CommandArgs args)
	{
		// requestLayout and invalidate run after the base call, since a new image may change the
		// button's size.
		ImageButton button = (ImageButton) view;
		Value value = super.setImage(args);
		button.requestLayout();
		button.invalidate();
		return value;
	}
	
	@Override
	public final Value setImageAsync(CommandArgs args)
	{
		ImageButton button = (ImageButton) view;
		Value value = super.setImageAsync(args);
		button.requestLayout();
		button.invalidate();
		return value;
	}
	
	@Override
	public final BaseCommand copy2()
	{
		return new ImageButtonCommand();
	}
	
	@Override
	public final Object clone()
	{
		return new ImageButtonCommand();
	}
}
