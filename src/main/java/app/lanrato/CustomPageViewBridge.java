package app.lanrato;

import android.view.View;

import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

/**
 * custom page view class, derivative of BaseCommand
 **/
public final class CustomPageViewBridge extends BaseCommand
{
	protected BaseRuntimeActivity activity = null;
	
	/**
	 * constructor of custom page view class
	 **/
	public CustomPageViewBridge()
	{
		this("CustomPageView");
	}
	
	private CustomPageViewBridge(String name)
	{
		super(name);
	}

	/**
	 * Evaluate following methods after binding ,
	 * 'getViewName', 'setPage', 'getChildView'
	 **/
	@Override
	public final Value dispatchCommand(String fn, CommandArgs ca)
	{
		Value ret = null;
		// getViewName and setPage only log an error and return null.
		if (fn.equals("getViewName"))
		{
			ImageUtils.logError(this, "getViewName", "This is a pure fuction. you must inherit and override it");
		}
		else if (fn.equals("setPage"))
		{
			ImageUtils.logError(this, "setPage", "This is a pure fuction. you must inherit and override it");
		}
		else if (fn.equals("getChildView"))
		{
			// Arguments are a parent view and a child name. The name is resolved through the
			// activity, so execute2 must have run first.
			View parent = (View)ca.getObject(0);
			String name = ca.getString(1);
			int id = activity.getIdByName(parent, name);
			ret = CommandArgs.ofObject(parent.findViewById(id));
		}
		
		return ret;
	}

	/**
	 * unused, implements run of Commmand
	 **/
	@Override
	public final void run()
	{
	}

	/**
	 * execution of constructor 
	 **/
	@Override
	public final void execute2(CommandArgs ca)
	{
		// The payload is the hosting activity that getChildView relies on.
		activity = (BaseRuntimeActivity)ca.payload;
	}

	/**
	 * implements copy of Command
	 **/
	@Override
	public final BaseCommand copy2()
	{
		return(new CustomPageViewBridge());
	}
	
	/**
     * implements copy of Command
     **/
	@Override
	public final Object clone()
	{
		return(new CustomPageViewBridge());
	}
}
