/*
 * Holds process-wide static state shared by the runtime screens and receivers: the current
 * activity, the layout loader, the shared lock, counters and registries of screen commands.
 * Registered commands are kept per name and handed out as copies. Push events go to script through
 * Native.callAppMethod: deliverPush runs when the runtime is loaded, and otherwise
 * pushNotification posts a notification whose intent targets PushReceiver.
 */
package cade.android;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.Hashtable;

import mww.cade.CadeApp;
import mww.cade.Native;
import mww.cade.push.PushNotifier;
import mww.cade.push.PushSettings;
import mww.cade.runtime.BaseCommand;
import mww.loader.LayoutLoader;

public final class RuntimeState {

	/**
	 * Set by DefaultRuntimeActivity.onCreate.
	 */
	public static BaseRuntimeActivity currentActivity = null;
	public static Hashtable pendingPushes = new Hashtable();

	/**
	 * Guards the Native.startScreenResponse call in onCreate.
	 */
	public static Object lock = new Object();
	public static boolean appStarted = false;
	public static Hashtable registeredScreens = new Hashtable();
	public static Hashtable screenTags = new Hashtable();
	
	public static LayoutLoader bridge = null; 
	public static Handler mainHandler = null;
	public static boolean resumedFromPause = false;
	/**
	 * Subtracted from the usable screen height in DefaultRuntimeActivity.onCreate.
	 */
	public static int pushCount = 0;

	public static RuntimeState instance = new RuntimeState();
	
	public static BaseCommand getRegisteredScreen(String name)
	{
		BaseCommand cmd = (BaseCommand)registeredScreens.get(name);
		
		if(cmd != null)
		{
			// The stored command stays the template; each caller gets a copy2 copy, or null when
			// the name is not registered.
			cmd = cmd.copy2();
		}
		
		return cmd;
	}

	public static void registerScreen(BaseCommand command)
	{
		// The first registration of a name wins; later commands with the same name are ignored.
		if(registeredScreens.get(command.name) == null)
			registeredScreens.put(command.name, command);
	}

    private RuntimeState() { }
    
    public static void notifyPushRegistered(String regId)
    {
        try {
        	//call onPushRegistered method 
			Object[] args = { regId };
			Native.callAppMethod("onPushRegistered", args);
        } catch (Exception ex) {
        	 ex.printStackTrace();
        }
    }
    
    public static void notifyPushRegistrationFailed(String reason)
    {
        try {
			//call onPushFailedRegister
			Object[] args = { reason };
			Native.callAppMethod("onPushFailedRegister", args);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public final synchronized void pushNotification(Context context, String title, String[] pushData)
    {
        // When the runtime is not loaded, the push becomes a notification whose intent carries the
        // same extras that PushReceiver reads, using the stored sound and vibration settings.
        if(!CadeApp.getInstance().mwwRuntimeLoaded)
        {
    		Intent intent = new Intent(context, PushReceiver.class);
        	intent.setAction("mww.cade.intent.PUSHRECV");
        	intent.putExtra("__@@cade_push", true);
        	intent.putExtra("__@@cade_push_title", title);
        	if(pushData != null)
        		intent.putExtra("__@@cade_push_data", pushData);
        	
        	PushSettings.getInstance(context);
        	boolean soundCheck = PushSettings.isSoundEnabled(context);
        	PushSettings.getInstance(context);
        	boolean vibration = PushSettings.isVibrationEnabled(context);
        	
        	PushNotifier.show(context, title, "", intent, 2, soundCheck, vibration);
        }
        else
        {
            deliverPush(title, pushData);
        }
    }
    
    public final synchronized void deliverPush(String title, String[] pushData)
    {
        try {
        	//call onReceivedPush 
        	int dataLength = pushData != null ? pushData.length : 0;
        	String[] args = new String[2 + dataLength];
        	args[0] = "title";
        	args[1] = title;
        	if(pushData != null)
        		System.arraycopy(pushData, 0, args, 2, dataLength);
			// Script errors are caught and printed, so a failed delivery does not propagate to the
			// caller.
			Native.callAppMethod("onReceivedPush", args);
        } catch (Exception ex) {
        	 ex.printStackTrace();
        }
    }
}
