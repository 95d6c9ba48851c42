/*
 * Sends MediaPlayer completion, error and prepared callbacks to the script layer, each with the
 * view and the viewId of the widget found when the handler was built. Error codes are mapped to
 * small script-side numbers. If no widget matched, nothing is sent.
 */
package cade.android;

import android.media.MediaPlayer;
import android.view.View;
import app.ui.layout.BaseWidget;

public final class MediaEventHandler implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    
    public BaseRuntimeActivity activity;
    public BaseWidget element;
    public View view;
    
    public MediaEventHandler(View view) {
        this.view = view;
        // The view's context must be a BaseRuntimeActivity, or this cast throws
        // ClassCastException.
        this.activity = (BaseRuntimeActivity) view.getContext();
        this.element = activity.pageManager.getCurrentPage().findWidgetById(view.getId());        
    }
    
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (element != null) {
            activity.invokeScript("onMediaCompleted", view, element.viewId);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (element != null) {
            // unknown errors map to 0
            int code = 0;
            // Server died maps to 1 and not valid for progressive playback maps to 2; any other
            // what value stays 0. The last script argument is always 0.
            switch (what) {
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    code = 1;
                    break;
                case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                    code = 2;
                    break;
            }
            
            activity.invokeScript("onMediaPlayError", view, element.viewId, code, 0);
            // True tells MediaPlayer the error was handled, so onCompletion is not called. If no
            // widget matched, false is returned and MediaPlayer goes on to call onCompletion.
            return true;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (element != null) {
            activity.invokeScript("onMediaPrepared", view, element.viewId);
        }
    }
}
