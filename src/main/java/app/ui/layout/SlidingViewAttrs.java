/*
 * The LinearLayout2 attributes plus two flags read from onSliderOpened and onSliderClosed; reports
 * type code 34.
 */
package app.ui.layout;

public final class SlidingViewAttrs extends LinearLayout2 {
	public boolean hasSliderOpenedListener;
	public boolean hasSliderClosedListener;

	@Override
	public final void readAttributes() {
		// Base layout attributes are read first; both slider flags default to false.
		super.readAttributes();
		hasSliderOpenedListener = getBooleanAttr("onSliderOpened", false);
		hasSliderClosedListener = getBooleanAttr("onSliderClosed", false);
	}

	@Override
	public final int getType() {
		return 34;
	}
}
