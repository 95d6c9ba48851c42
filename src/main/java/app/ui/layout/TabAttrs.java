/*
 * A RelativeLayout2 page with a text colour and a height that leaves room for the tab bar
 * (TabBarManager.tabHeight); reports type code 36.
 */
package app.ui.layout;

import app.lanrato.view.TabBarManager;

public final class TabAttrs extends RelativeLayout2 {
	public String textColor;

	@Override
	public final void readAttributes() {
		super.readAttributes();
		textColor = getStringAttr("textColor");
	}

	@Override
	public final void onChildAdded(BaseWidget w) {
		// Reapplies relative placement after each added child, in place of the base onChildAdded.
		super.applyRelativeLayout();
	}

	@Override
	public final int getType() {
		return 36;
	}

	@Override
	protected final void resetBounds() {
		super.resetBounds();

		// Fill takes the parent content height less both margins and the tab bar, for example 800
		// - 10 - 10 - 50 = 730.
		if (heightSpec == FILL) {
			bounds.top = marginTop;
			bounds.height = parentWidget.getContentHeight() - marginBottom - marginTop - TabBarManager.tabHeight;
			measuredHeight = bounds.height;
		} else if (heightSpec == WRAP) {
			bounds.height = 0;
			measuredHeight = parentWidget.getContentHeight() - marginBottom - marginTop - TabBarManager.tabHeight;
		} else {
			// Any other heightSpec is used as the height itself.
			bounds.height = heightSpec;
			measuredHeight = heightSpec;
		}

		if (gone)
			bounds.width = bounds.height = 0;
	}
}
