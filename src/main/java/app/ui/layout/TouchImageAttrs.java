/*
 * Adds pan and zoom listener flags, read from onPanned and onZoomed, to the ImageWidget
 * attributes; a layout sets them to false to opt out; type 42.
 */
package app.ui.layout;

public final class TouchImageAttrs extends ImageWidget {
	public boolean hasPanListener;
	public boolean hasZoomListener;
	
	@Override
	public final void readAttributes() {
		super.readAttributes();
		// Both map listener flags default to true, unlike most widget listeners.
		hasPanListener = getBooleanAttr("onPanned", true);
		hasZoomListener = getBooleanAttr("onZoomed", true);
	}

	@Override
	public final int getType() {
		return 42;
	}
}
