/*
 * Makes a CustomWebView the peer of a web view widget. After the common binding, onBind gives the
 * activity to the view as its listener if the widget declares a page started, finished or failed
 * event or a URL request event.
 */
package ui.layout;

import android.content.Context;

import cade.android.BaseRuntimeActivity;
import app.ui.layout.BaseWidget;
import app.ui.layout.WebViewAttrs;
import app.lanrato.view.CustomWebView;

public final class WebViewLayout extends BaseViewBinder {

	@Override
	public final Object createNode(Object app, int index, BaseWidget attrs) {
		CustomWebView view = new CustomWebView((Context)app);
		view.setId(index);
		return view;
	}

	@Override
	public final void onBind(Object appli, BaseWidget attrs) {
		super.onBind(appli, attrs);
		
		// Here the widget's tag is the CustomWebView itself, with no second hop through a view
		// tag.
		CustomWebView view = (CustomWebView)attrs.getTag();
		// The widget must be a WebViewAttrs for its four listener flags to be read.
		WebViewAttrs attrex = (WebViewAttrs)attrs;
		
		// Any one of the four page flags installs the activity as the view's single listener.
		if(attrex.hasPageStartedListener || attrex.hasPageFinishedListener
				   || attrex.hasPageFailedListener || attrex.hasUrlRequestedListener){			
			// appli must be a BaseRuntimeActivity, or this cast throws.
			view.setListener((BaseRuntimeActivity)appli);
		}
		
	}

}
