/*
 * Reads base widget attributes, then four listener flags for page started, page finished, page
 * failed and URL requested, each false when its attribute is missing.
 */
package app.ui.layout;

public final class WebViewAttrs extends BaseWidget {
	public boolean hasPageStartedListener;
	public boolean hasPageFinishedListener;
	public boolean hasPageFailedListener;
	public boolean hasUrlRequestedListener;

	@Override
	public final void readAttributes() {
		super.readAttributes();
		hasPageStartedListener = getBooleanAttr("onWebPageStarted", false);
		hasPageFinishedListener = getBooleanAttr("onWebPageFinished", false);
		hasPageFailedListener = getBooleanAttr("onWebPageFailed", false);
		hasUrlRequestedListener = getBooleanAttr("onUrlRequested", false);
	}

	@Override
	public final int getType() {
		return 41;
	}
}
