/*
 * Reads the EditTextWidget attributes first, then the onItemClick and onItemSelected handler
 * flags; reports type code 15.
 */
package app.ui.layout;

public final class AutoCompleteAttrs extends EditTextWidget {
	public boolean hasClickHandler;
	public boolean hasSelectHandler;

	@Override
	public final void readAttributes() {
		super.readAttributes();
		hasClickHandler = isAttrTrue("onItemClick");
		hasSelectHandler = isAttrTrue("onItemSelected");
	}

	@Override
	public final int getType() {
		return 15;
	}
}
