/*
 * Base of the text widgets: after the BaseWidget attributes it reads colour, size, password,
 * single-line (true when absent), ellipsize and links; subclasses keep these and change getType.
 */
package app.ui.layout;

public class TextViewAttrs extends BaseWidget {
	public String textColor;
	public float textSize;
	public boolean passwordMode;
	public boolean singleLine;
	public String ellipsize;
	public boolean linksEnabled;

	@Override
	public void readAttributes() {
		super.readAttributes();
		textColor = getStringAttr("textColor");
		textSize = getFontSizeAttr("textSize");
		passwordMode = getBooleanAttr("password", false);
		singleLine = getBooleanAttr("singleLine", true);

		// getType is overridden by subclasses, so only plain type 11 single-line fields default
		// ellipsize to end.
		if (singleLine && getType() == 11)
			ellipsize = getStringAttrOrDefault("ellipsize", "end");
		else
			ellipsize = getStringAttr("ellipsize");

		linksEnabled = getBooleanAttr("linksEnabled", false);
	}

	@Override
	public int getType() {
		return 11;
	}
}
