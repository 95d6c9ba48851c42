/*
 * Overrides only getType, which always answers 40.
 */
package app.ui.layout;

/**
 * Reads only BaseWidget attributes and contributes just its type code.
 */
public final class VideoRecorderAttrs extends BaseWidget {
	@Override
	public final int getType() {
		return 40;
	}
}
