/*
 * Reads base widget attributes plus a time-changed listener flag that defaults to false.
 */
package app.ui.layout;

public final class TimePickerAttrs extends BaseWidget {
	public boolean hasTimeChangedListener;

	@Override
	public final void readAttributes() {
		super.readAttributes();
		hasTimeChangedListener = getBooleanAttr("onTimeChanged", false);
	}

	@Override
	public final int getType() {
		return 38;
	}
}
