/*
 * Forwards "NativeProxy::" commands to the nativeProxy held by CadeApp's instance and wraps the
 * result by its type. Each call passes the current activity, the string in argument 0 and the
 * string array in argument 1. evaluate refreshes the activity field from RuntimeState before each
 * dispatch. Without a proxy, the typed variants return fallbacks: false for callBool, and -1 for
 * callInt, callLong and callDouble. call then returns null, and callVoid returns null whether or
 * not a proxy is set.
 */
package app.lanrato;

import android.app.Activity;

import mww.cade.CadeApp;
import cade.android.RuntimeState;
import mww.cade.runtime.CommandArgs;
import mww.cade.runtime.CommandRegistry;

public final class NativeProxyModule extends CommandRegistry {

	protected static NativeProxyModule instance = new NativeProxyModule();
	
    /**
     * Overwritten at the start of every evaluate, so it holds the activity of the latest call.
     */
    Activity activity;
    
	@Override
	protected final Value evaluate(String name, CommandArgs args) {
		
        Value r = null;
		
		activity = RuntimeState.currentActivity;
		
		if (name.equals("NativeProxy::call"))
		{
		    if (CadeApp.getInstance().nativeProxy != null)
		    {
		        r = CommandArgs.ofString(CadeApp.getInstance().nativeProxy.call(activity, args.getString(0), args.getStringArray(1)));
		    }
		}
        else if (name.equals("NativeProxy::callVoid"))
        {
            if (CadeApp.getInstance().nativeProxy != null)
            {
                CadeApp.getInstance().nativeProxy.callVoid(activity, args.getString(0), args.getStringArray(1));
            }
        }
        else if (name.equals("NativeProxy::callBool"))
        {
            if (CadeApp.getInstance().nativeProxy == null)
            {
                r = CommandArgs.ofBoolean(false);
            }
            else
            {
                r = CommandArgs.ofBoolean(CadeApp.getInstance().nativeProxy.callBool(activity, args.getString(0), args.getStringArray(1)));
            }
        }
        else if (name.equals("NativeProxy::callInt"))
        {
            if (CadeApp.getInstance().nativeProxy == null)
            {
                r = CommandArgs.ofInt(-1);
            }
            else
            {
                r = CommandArgs.ofInt(CadeApp.getInstance().nativeProxy.callInt(activity, args.getString(0), args.getStringArray(1)));
            }
        }
        else if (name.equals("NativeProxy::callLong"))
        {
            if (CadeApp.getInstance().nativeProxy == null)
            {
                r = CommandArgs.ofLong(-1);
            }
            else
            {
                r = CommandArgs.ofLong(CadeApp.getInstance().nativeProxy.callLong(activity, args.getString(0), args.getStringArray(1)));
            }
        }
        else if (name.equals("NativeProxy::callDouble"))
        {
            if (CadeApp.getInstance().nativeProxy == null)
            {
                r = CommandArgs.ofDouble(-1, 10);
            }
            else
            {
                r = CommandArgs.ofDouble(CadeApp.getInstance().nativeProxy.callDouble(activity, args.getString(0), args.getStringArray(1)), 10);
            }
        }
        
        return r;
	}
	
	/**
	 * Lists the six names that evaluate matches.
	 */
	public final void registerFunctions()
	{
		register("NativeProxy::call");
		register("NativeProxy::callVoid");
		register("NativeProxy::callBool");
        register("NativeProxy::callInt");
        register("NativeProxy::callLong");
        register("NativeProxy::callDouble");
	}
}
