/*
 * WebView with JavaScript, network images and plugins enabled, whose page events reach an optional
 * WebViewCallback through a PageEventClient.
 */
package app.lanrato.view;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class CustomWebView extends WebView {
	protected WebViewCallback listener;
	
	public CustomWebView(Context context) {
		super(context);
		setVerticalScrollbarOverlay(true);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBlockNetworkImage(false);
		settings.setLightTouchEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		// PageEventClient reads listener on each event, so setListener can be called at any time
		// after construction.
		setWebViewClient(new PageEventClient(this));
	}
	
	public final void setListener(WebViewCallback listener) {
		this.listener = listener;
	}
}
