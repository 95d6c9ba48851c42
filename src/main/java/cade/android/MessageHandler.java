package cade.android;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler{
    final BaseRuntimeActivity activity;

    MessageHandler(BaseRuntimeActivity a){
        this.activity = a;
    }

    @Override
    public final void handleMessage(Message m){
        // Code 1 carries a ScreenRequest. Forced requests skip tryStartScreen and go straight to
        // startScreen. Other codes are ignored.
        switch(m.what){
            case 1:
            {
                ScreenRequest c = (ScreenRequest)m.obj;
                if(!c.forced)
                    activity.tryStartScreen(c.name,c.path,c.params,c.forced,c.extras);
                else
                    activity.startScreen(c.name, c.path, c.params, c.forced, c.extras);
                break;
            }

            default:
            {
                break;
            }
        }
    }
}
