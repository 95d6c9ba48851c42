/*
 * Creates a VideoView whose id is the widget index. onBind then attaches one shared
 * MediaEventHandler for whichever prepared, completion and error listeners the attributes ask for.
 */
package ui.layout;

import android.content.Context;
import android.widget.VideoView;

import cade.android.MediaEventHandler;
import app.ui.layout.BaseWidget;
import app.ui.layout.VideoViewAttrs;

public final class VideoViewLayout extends BaseViewBinder {

	@Override
	public final Object createNode(Object app, int index, BaseWidget attrs) {

		VideoView view = new VideoView((Context)app);

		view.setId(index);

		return view;
	}

	@Override
	public final void onBind(Object appli, BaseWidget attrs) {
		super.onBind(appli, attrs);

		VideoView view = (VideoView)attrs.getTag();
		VideoViewAttrs attrex = (VideoViewAttrs)attrs;

		MediaEventHandler handler = null;

		// The handler is created only if at least one listener is wanted, so a widget asking for
		// none gets no handler.
		if(attrex.hasPreparedListener || attrex.hasCompletedListener
				|| attrex.hasPlayErrorListener)
			handler = new MediaEventHandler(view);

		if(attrex.hasPreparedListener){
			view.setOnPreparedListener(handler);
		}

		if(attrex.hasCompletedListener){
			view.setOnCompletionListener(handler);
		}

		if(attrex.hasPlayErrorListener){
			view.setOnErrorListener(handler);
		}

	}
}
