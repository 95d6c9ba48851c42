/*
 * Reads scroll-view attributes after the base widget's own; unlike the other attribute classes
 * here, the scrollbar and scroll-listener flags default to true when the attribute is absent.
 */
package app.ui.layout;

public final class ScrollViewAttrs extends BaseWidget {
	public boolean scrollbarEnabled;
	public String scrollbarVisibility;
	public boolean hasScrollListener;

	@Override
	public final void readAttributes() {
		super.readAttributes();

		scrollbarEnabled = getBooleanAttr("scrollbarEnable", true);
		scrollbarVisibility = getStringAttrOrDefault("scrollbarVisibility", "auto");
		hasScrollListener = getBooleanAttr("onScrollChanged", true);
	}

	@Override
	public final int getType() {
		return 32;
	}
}
