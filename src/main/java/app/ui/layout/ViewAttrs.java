/*
 * The plain view widget; overrides only getType, which answers 10.
 */
package app.ui.layout;

/**
 * No extra attributes; only the BaseWidget ones and its type code.
 */
public final class ViewAttrs extends BaseWidget {
	@Override
	public final int getType() {
		return 10;
	}
}
