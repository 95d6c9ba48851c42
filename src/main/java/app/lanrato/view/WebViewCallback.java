package app.lanrato.view;

import android.webkit.WebView;

/**
 * Hooks for page start, finish, custom events and URL override decisions.
 */
public interface WebViewCallback {
	public void onPageStarted(WebView webview,String url);
	public void onPageFinished(WebView webview,String url);
	public void onPageEvent(WebView webview,String url,String event);
	public boolean shouldOverrideUrlLoading(WebView webview,String url);
}
