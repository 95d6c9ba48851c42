/*
 * Exposes a native ControlBar to script code as a NavigationView element. dispatchCommand maps
 * command names to title, button, spinner and styling calls on that bar, and passes any other name
 * to ViewElement. execute2 takes the bar from the inherited view's tag after the superclass step,
 * and run drops it before the superclass teardown. Commands therefore need execute2 to have run
 * first, since they act through the navigationView field.
 */
package app.lanrato;

import android.graphics.drawable.Drawable;
import android.widget.Button;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;
import app.lanrato.view.ControlBar;

public final class NavigationViewComponent extends ViewElement
{
	//
	//
	protected ControlBar navigationView;

	//
	//
	public NavigationViewComponent()
	{
		super("NavigationView");
	}

	//
	// public value evaluator
	//
	@Override public final Value dispatchCommand(final String maName, final CommandArgs maParams)
	{
		// invoke by CALLMETHOD command only
		//
		// for example
		//   setTitleText,      (text)
		//   getTitleText,      nil
		//   hideButton,        (index)
		//   showButton,        (index)
		//   enableButton,      (index)
		//   disableButton,     (index)
		//   setButtonText,     (index, text)
		//   isButtonShown,     (index)	
		
		// set title text
		if (maName.equals("setTitleText"))
		{
			navigationView.setTitle(maParams.getString(0));
			return null;
		}
		
		// get title text
		if (maName.equals("getTitleText"))
		{
			final String labelText = navigationView.getTitle();
			// A bar with no title reports an empty string rather than a null value.
			return (labelText == null ? CommandArgs.ofString("") : CommandArgs.ofString(labelText));
		}

		// hide button
		if (maName.equals("hideButton"))
		{
			final int btnIndex = maParams.getInt(0);
			navigationView.hideButton(btnIndex);
			return null;
		}
		
		// show button
		if (maName.equals("showButton"))
		{
			final int btnIndex = maParams.getInt(0);
			navigationView.showButton(btnIndex);
			return null;
		}
		
		// enable button
		if (maName.equals("enableButton"))
		{
			final int btnIndex = maParams.getInt(0);
			navigationView.enableButton(btnIndex);
			return null;
		}
		
		// disable button
		if (maName.equals("disableButton"))
		{
			final int btnIndex = maParams.getInt(0);
			navigationView.disableButton(btnIndex);
			return null;
		}
		
		// set button text
		if (maName.equals("setButtonText"))
		{
			final int btnIndex = maParams.getInt(0);
			final String btnText = maParams.getString(1);
			navigationView.setButtonText(btnIndex, btnText);
			return null;
		}
		
		// is button shown
		if (maName.equals("isButtonShown"))
		{
			final int btnIndex = maParams.getInt(0);
			final Button button = navigationView.getButton(btnIndex);
			// A null button from getButton counts as not shown; View.isShown is true only when the
			// button and all its ancestors are visible.
			final boolean isShown = button != null && button.isShown();
			return CommandArgs.ofBoolean(isShown);
		}
		
		// show progress
		if (maName.equals("showProgress"))
		{
			navigationView.showSpinner();
			return null;
		}
		
		// hide progress
		if (maName.equals("hideProgress"))
		{
			navigationView.hideSpinner();
			return null;
		}
		
		// save stated drawable instance
		if (maName.equals("setButtonStateImages"))
		{
			final int buttonIndex = maParams.getInt(0);
			// Argument 1 is cast straight to StateDrawable, so any other object type throws here
			// rather than being logged.
			final StateDrawable stateDrawable = (StateDrawable)maParams.getObject(1);
			
			// a StateDrawable without its normal state is refused
			if (!stateDrawable.addNormalState())
			{
				ImageUtils.logError(this, "setButtonStateImages", "StateDrawable is malformatted");
				return null;
			}
			
			// A new Drawable is built from the constant state for the button instead of passing
			// the StateDrawable's own instance.
			final Drawable drawableClone = stateDrawable.getStateDrawable().getConstantState().newDrawable();
			// set background
			navigationView.setButtonBackground(buttonIndex, drawableClone); 
			return null;
		}
		
		// set title size
		if (maName.equals("setTitleSize"))
		{
			if (maParams.isEmpty() == false)
			{
				final int size = maParams.getInt(0);
				
				// The script passes a size in dp, which ImageUtils.dpToPx converts against the
				// activity into the float that setTitleSize receives. With no argument the title
				// size is left as it was.
				float pixel = ImageUtils.dpToPx(this.activity, size);
				this.navigationView.setTitleSize(pixel);
			}
			
			return null;
		}
		
		// set title color
		if (maName.equals("setTitleColor"))
		{
			if (maParams.isEmpty() == false)
			{
				// The int goes to setTitleColor unchanged; an empty argument list leaves the
				// colour as it was.
				final int color = maParams.getInt(0);
				
				this.navigationView.setTitleColor(color);
			}
			
			return null;
		}
		
		//
		// not be supported
		//
		return super.dispatchCommand(maName, maParams);
	}
	
	@Override public final void run()
	{
		// destroy all cache
		this.navigationView = null;
		
		super.run();
	}
	
	@Override public final void execute2(final CommandArgs maParams)
	{
		super.execute2(maParams);
		
		// Runs after super.execute2, and the inherited view's tag is cast to ControlBar, so a tag
		// of any other type throws here.
		this.navigationView = (ControlBar)this.view.getTag();
	}
	
	@Override public final BaseCommand copy2()
	{
		return new NavigationViewComponent();
	}
	
	@Override public final Object clone()
	{
		return new NavigationViewComponent();
	}
}
