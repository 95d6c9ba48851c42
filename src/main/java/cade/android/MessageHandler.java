/*
 * Dispatches messages whose what is 1 to the activity: forced requests go to startScreen, others
 * to tryStartScreen, both with the request's fields. Every other what is ignored.
 */
package cade.android;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler{
    final BaseRuntimeActivity activity;

    MessageHandler(BaseRuntimeActivity activity){
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg){
        switch(msg.what){
            case 1:
            {
                // An obj of any other type throws ClassCastException here.
                ScreenRequest request = (ScreenRequest)msg.obj;
                if(!request.forced)
                    activity.tryStartScreen(request.name,request.path,request.params,request.forced,request.extras);
                else
                    activity.startScreen(request.name, request.path, request.params, request.forced, request.extras);
                break;
            }

            default:
            {
                break;
            }
        }
    }
}
