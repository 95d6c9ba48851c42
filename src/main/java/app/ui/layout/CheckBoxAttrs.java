/*
 * Adds the onCheckedChanged handler flag and an initial checked state, false when absent; as type
 * 17 it gets no default ellipsize.
 */
package app.ui.layout;

public final class CheckBoxAttrs extends TextViewAttrs {
	public boolean hasCheckedChangedListener;
	public boolean checked;

	@Override
	public final void readAttributes() {
		super.readAttributes();
		hasCheckedChangedListener = isAttrTrue("onCheckedChanged");
		checked = getBooleanAttr("checked", false);
	}

	@Override
	public final int getType() {
		return 17;
	}
}
