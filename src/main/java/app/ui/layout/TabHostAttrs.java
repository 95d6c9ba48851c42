/*
 * Reads tab-host colours, text size and a tab-changed listener flag after the container
 * attributes, ignores child additions, and shrinks itself to nothing when gone.
 */
package app.ui.layout;

public final class TabHostAttrs extends ContainerWidget {
	public int tabColor;
	public int selectedTabColor;
	public int tabTextColor;
	public int selectedTabTextColor;
	public float textSize;
	public boolean hasTabChangedListener;

	@Override
	public final void readAttributes() {
		super.readAttributes();
		tabColor = getColorAttr("tabColor", 5925003);
		selectedTabColor = getColorAttr("selectedTabColor", 4542313);
		tabTextColor = getColorAttr("tabTextColor", -1);
		selectedTabTextColor = getColorAttr("selectedTabTextColor", -1);
		textSize = getFontSizeAttr("textSize");
		hasTabChangedListener = getBooleanAttr("onTabChanged", false);
	}

	/**
	 * Overrides the container hook with no action, so adding a child leaves this widget's state
	 * unchanged.
	 */
	@Override
	public final void onChildAdded(BaseWidget w) {
		// Intentionally empty
	}

	@Override
	public final int getType() {
		return 37;
	}

	@Override
	protected final void resetBounds() {
		super.resetBounds();

		// Runs after the inherited reset, so a gone tab host always ends with zero width and
		// height whatever the base computed.
		if (gone)
			bounds.width = bounds.height = 0;
	}
}
