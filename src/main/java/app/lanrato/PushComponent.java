/*
 * Connects script code to push messaging. register and unregister send REGISTER and UNREGISTER
 * service intents to the Google services package, while the property commands list, save and read
 * on/off push settings. Most commands first check PushSettings.hasGoogleServices and return false
 * or null when it fails; getProperty reads the lanrato_push preferences directly. execute2 must
 * run first, because it stores the activity that each handled command uses and it creates the
 * PushSettings instance.
 */
package app.lanrato;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;

import cade.android.BaseRuntimeActivity;
import mww.cade.push.PushSettings;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class PushComponent extends BaseCommand
{
	//
	//
	BaseRuntimeActivity activity;

	//
	//
	PushSettings pushSettings;
	
	//
	//
	public PushComponent()
	{
		super("Push");
	}

	/**
	 * The checks run in a fixed order, and each failure returns false: services available, a
	 * Google account below API 16, a valid GCM manifest, then a sender argument. A true result
	 * means only that the registration intent was sent; the registration result does not come back
	 * here.
	 */
	private Value register(final CommandArgs maParams)
	{
		final String[] senderIds;
		
		// needs Google services
		if (!PushSettings.hasGoogleServices(this.activity))
		{
			ImageUtils.logWarning(this, "register", "Device does not support push");
			return CommandArgs.ofBoolean(false);
		}
		
		// below API 16 a Google account is required
		// android.os.Build.VERSION.SDK or android.os.Build.VERSION.SDK_INT (api level 4 이상만 사용)
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.JELLY_BEAN)
		{
			ArrayList<String> ids = new ArrayList<String>();
			Account[] accounts = AccountManager.get(this.activity).getAccounts();
			for (Account account : accounts)
			{
				// Only accounts of type com.google count, and the names collected serve just to
				// test that at least one exists.
				if (account.type.equals("com.google"))
				{
					ids.add(account.name);
				}
			}
			
			String[] temp = new String[ids.size()];
			ids.toArray(temp);
			
			if (temp.length == 0)
			{
				ImageUtils.logWarning(this, "register", "User has no google account");
				return CommandArgs.ofBoolean(false);
			}
		}
		
		// the manifest must declare the GCM entries
		try
		{
			GCMRegistrar.checkManifest(this.activity);
		}
		
		catch (Exception except)
		{
			ImageUtils.logError(this, "register", "AndroidManifest attributes are invalid");
			return CommandArgs.ofBoolean(false);
		}
		
		// arguments
		{
			if (!maParams.hasIndex(0))
			{
				ImageUtils.logWarning(this, "register", "GCM Push account is empty");
				return CommandArgs.ofBoolean(false);
			}
			
			senderIds = maParams.getStringArray(0);
		}
		
		// GCM() 등록
		{
			Context contextRuntime = this.activity.getApplicationContext();
			// Only the first sender id is sent, so any further entries in the array are ignored.
			String senderId = senderIds[0];
			
			Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER");
			registrationIntent.setPackage("com.google.android.gsf");
			// The app extra carries a broadcast PendingIntent made from an empty Intent, from
			// which the receiving service can tell the sending package.
			registrationIntent.putExtra("app", PendingIntent.getBroadcast(contextRuntime, 0, new Intent(), 0));
			registrationIntent.putExtra("sender", senderId);
			contextRuntime.startService(registrationIntent);
		}
		
		return CommandArgs.ofBoolean(true);
	}
	
	//
	// public value evaluator
	//
	@Override public final Value dispatchCommand(final String maName, final CommandArgs maParams)
	{
		//
		boolean retVal;
		
		// isSupported
		if (maName.equals("isSupported"))
		{
			retVal = PushSettings.hasGoogleServices(this.activity);
			return CommandArgs.ofBoolean(retVal);
		}
		
		// register
		if (maName.equals("register"))
		{
			return this.register(maParams);
		}
		
		// unregister
		if (maName.equals("unregister"))
		{
			// needs Google services
			if (!PushSettings.hasGoogleServices(this.activity))
			{
				ImageUtils.logWarning(this, "unregister", "Device does not support push");
				return CommandArgs.ofBoolean(false);
			}
				
			// GCM() 등록 해제		
			{
				Context contextRuntime = this.activity.getApplicationContext();
			
				// Unregistering needs no sender or account check, and it returns true once the
				// intent is sent.
				Intent registrationIntent = new Intent("com.google.android.c2dm.intent.UNREGISTER");
				registrationIntent.setPackage("com.google.android.gsf");
				registrationIntent.putExtra("app", PendingIntent.getBroadcast(contextRuntime, 0, new Intent(), 0));
				contextRuntime.startService(registrationIntent);
			}
			
			return CommandArgs.ofBoolean(true);
		}
		
		// getPropertyList
		if (maName.equals("getPropertyList"))
		{
			// needs Google services
			if (!PushSettings.hasGoogleServices(this.activity))
			{
				ImageUtils.logWarning(this, "getPropertyList", "Device does not support push");
			}
			else
			{
				// With services present the key list comes back as an object; without them only a
				// warning is logged and the command returns null.
				return CommandArgs.ofObject(PushSettings.getKeys());
			}
			
			return null;
		}
		
		// setProperty
		if (maName.equals("setProperty"))
		{
			// needs Google services
			if (!PushSettings.hasGoogleServices(this.activity))
			{
				ImageUtils.logWarning(this, "setProperty", "Device does not support push");
				return CommandArgs.ofBoolean(false);
			}
			
			// argument count
			if (maParams.size() != 2)
			{
				// Exactly two arguments are required, so one argument and three arguments are
				// refused alike.
				ImageUtils.logWarning(this, "setProperty", "Argument count is invalid");
				return CommandArgs.ofBoolean(false);
			}
			
			// key and value
			String key = maParams.getString(0);
			String value = maParams.getString(1);

			if (!PushSettings.isKnownKey(key))
			{
				return CommandArgs.ofBoolean(false);
			}
			
			// The value must be exactly on or off in lower case, and the returned boolean is
			// whatever saveSetting reports.
			if (!"on".equals(value) && !"off".equals(value))
			{
				ImageUtils.logWarning(this, "setProperty", "Argument value should be on or off");
				return CommandArgs.ofBoolean(false);
			}
			
			retVal = PushSettings.saveSetting(this.activity, key, value);
			
			//
			return CommandArgs.ofBoolean(retVal);
		}
		
		// getProperty
		if (maName.equals("getProperty"))
		{
			if (maParams.size() > 0)
			{
				String key = maParams.getString(0);
				// getProperty reads the "lanrato_push" preferences in private mode and skips the
				// services check. A key that was never stored comes back as a null string.
				SharedPreferences prefs = this.activity.getSharedPreferences("lanrato_push", Context.MODE_PRIVATE);

				String value = prefs.getString(key, null);
				return CommandArgs.ofString(value);
			}
			
			return null;
		}
		
		//
		// not be supported
		//
		return null;
	}
	
	@Override public final void run()
	{
	}
	
	@Override public final void execute2(final CommandArgs maParams)
	{		
		this.activity = (BaseRuntimeActivity)maParams.payload;
		
		// A null activity is only logged, and execution goes on to PushSettings.getInstance with
		// it.
		if (this.activity == null)
		{
			ImageUtils.logWarning(this, "Push", "Base screen is null");
		}
		
		this.pushSettings = PushSettings.getInstance(activity);
	}
	
	@Override public final BaseCommand copy2()
	{
		return new PushComponent();
	}
	
	@Override public final Object clone()
	{
		return new PushComponent();
	}
}
