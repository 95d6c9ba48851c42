package app.lanrato.view;

import android.webkit.WebView;

/**
 * Hooks for page start, finish, load errors and URL override decisions.
 */
public interface WebViewCallback {
	public void onPageStarted(WebView webview,String url);
	public void onPageFinished(WebView webview,String url);
	public void onPageFailed(WebView webview,String url,String description);
	public boolean shouldOverrideUrlLoading(WebView webview,String url);
}
