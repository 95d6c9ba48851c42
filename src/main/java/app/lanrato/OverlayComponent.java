package app.lanrato;

import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;
import app.lanrato.view.CallbackOverlay;
import app.lanrato.view.MapHelper;

/**
 * Wraps a CallbackOverlay on a map view. setOnDrawListener has an effect only after a successful
 * initialize.
 */
public final class OverlayComponent extends BaseCommand
{
	//
	//
	protected CallbackOverlay overlayView;
	protected BaseRuntimeActivity activity;

	//
	//
	public OverlayComponent()
	{
		super("Overlay");
	}
	
	//
	//
	private Value initialize(final CommandArgs maParams)
	{
		final String methodName = "initialize";
		
		if (maParams.size() == 0)
		{
			ImageUtils.logError(this, methodName, "Argument count is invalid");
			return CommandArgs.ofBoolean(false);
		}
		
		// Argument 0 must have type code 3 (an object); any other type is rejected before the cast.
		if (maParams.getType(0) != 3)
		{
			ImageUtils.logError(this, methodName, "Argument is invalid");
			return CommandArgs.ofBoolean(false);
		}
		
		// A wrong object type, or a failure inside getMapHelper, is caught here and reported as false.
		// The overlay then stays as it was.
		try
		{
			final MapHelper mapHelper = ((MapView2)maParams.getObject(0)).getMapHelper();
			this.overlayView = new CallbackOverlay(mapHelper.getMapView());
		}
		
		catch (Exception except)
		{
			except.printStackTrace();
			ImageUtils.logError(this, methodName, "Argument is invalid");
			return CommandArgs.ofBoolean(false);
		}
		
		return CommandArgs.ofBoolean(true);
	}
	
	//
	// public value evaluator
	//
	@Override public final Value dispatchCommand(final String maName, final CommandArgs maParams)
	{
		// initialize
		if (maName.equals("initialize"))
		{
			return this.initialize(maParams);
		}
		
		// set on draw listener
		if (maName.equals("setOnDrawListener"))
		{
			final NativeBridge callback = (NativeBridge)maParams.getObject(0);
			
			// If initialize has not succeeded, or the callback is null, no listener is set and no
			// error is given.
			if (this.overlayView != null && callback != null)
			{
				this.overlayView.setDrawer(new OverlayDrawListener(this, callback));
			}
			
			return null;
		}
		
		// Unknown method names return null and are not passed to the parent.
		return null;
	}
	
	@Override public final void run()
	{
		// destroy reference
		this.overlayView = null;
	}
	
	@Override public final void execute2(final CommandArgs maParams)
	{		
		this.activity = (BaseRuntimeActivity)maParams.payload;
	}
		
	@Override public final BaseCommand copy2()
	{
		return new OverlayComponent();
	}
	
	@Override public final Object clone()
	{
		return new OverlayComponent();
	}
}
