/*
 * WebViewClient that forwards page start, page finish and load errors to the owning
 * CustomWebView's listener, after the default handling. It also lets that listener decide whether
 * a URL load is overridden. With no listener, events are dropped and every URL loads in the view.
 */
package app.lanrato.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PageEventClient extends WebViewClient {
	final CustomWebView webView;
	
	public PageEventClient(CustomWebView webView) {
		this.webView = webView;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (this.webView.listener != null) this.webView.listener.onPageFinished(view, url);
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (this.webView.listener != null) this.webView.listener.onPageStarted(view, url);
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Load errors arrive as onPageFailed with the failing URL and description; the error code
		// is not passed on.
		if (this.webView.listener != null) this.webView.listener.onPageFailed(view, failingUrl, description);
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// false keeps the navigation inside the WebView; a listener that returns true takes the
		// navigation over.
		return this.webView.listener == null ? false : this.webView.listener.shouldOverrideUrlLoading(view, url);
	}
}
