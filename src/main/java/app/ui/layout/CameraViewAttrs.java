/*
 * Overrides only getType, which answers 16 on every call.
 */
package app.ui.layout;

/**
 * Adds no attributes beyond BaseWidget; only the type code is specific.
 */
public final class CameraViewAttrs extends BaseWidget {
	@Override
	public final int getType() {
		return 16;
	}
}
