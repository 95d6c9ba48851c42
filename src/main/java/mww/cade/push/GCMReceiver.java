package mww.cade.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BroadcastReceiver that receives the messages. This class can be subclassed to handle messaging intent from push.
 */
public class GCMReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The wake lock is taken before the hand-off, so the device stays awake until GCMService
        // releases it.
        GCMService.startWithWakeLock(context, intent);
        setResult(Activity.RESULT_OK, null, null);
    }
}
