/*
 * Handles two broadcasts. A push broadcast goes straight to RuntimeState.deliverPush when the
 * runtime is loaded; otherwise the app's launch intent is started with the push flag, title and
 * any data attached as extras. A restart broadcast, which onCreate schedules through AlarmManager,
 * simply starts the launch intent again.
 */
package cade.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import mww.cade.CadeApp;

public class PushReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if("mww.cade.intent.PUSHRECV".equals(intent.getAction()))
        {
			String title = intent.getStringExtra("__@@cade_push_title");
			String[] pushData = intent.getStringArrayExtra("__@@cade_push_data");

			if(CadeApp.getInstance().mwwRuntimeLoaded)
			{
				RuntimeState.instance.deliverPush(title, pushData);
			}
			else
			{	
				PackageManager manager = context.getPackageManager();
				Intent execIntent = manager.getLaunchIntentForPackage(context.getPackageName());
				
				// getLaunchIntentForPackage can return null when the package has no launch
				// activity; then nothing is started.
				if(execIntent != null)
				{
					execIntent.putExtra("__@@cade_push", true);
					execIntent.putExtra("__@@cade_push_title", title);
					if(pushData != null)
						execIntent.putExtra("__@@cade_push_data", pushData);
				}

				if(execIntent != null)
					context.startActivity(execIntent);
			}
		}
		else if("mww.cade.action.RESTART_CADE".equals(intent.getAction()))
		{
			Log.d("CADE_JAVA", "Restarting cade");
			PackageManager manager = context.getPackageManager();
			Intent execIntent = manager.getLaunchIntentForPackage(context.getPackageName());
			context.startActivity(execIntent);
		}
	}
}
