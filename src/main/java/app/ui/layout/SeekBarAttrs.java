/*
 * Reads the base widget attributes, then three flags for whether seek-changed, seek-started and
 * seek-stopped listener attributes are set, each false when absent.
 */
package app.ui.layout;

public final class SeekBarAttrs extends BaseWidget {
	public boolean hasSeekChangedListener;
	public boolean hasSeekStartedListener;
	public boolean hasSeekStoppedListener;

	@Override
	public final void readAttributes() {
		super.readAttributes();
		hasSeekChangedListener = getBooleanAttr("onSeekChanged", false);
		hasSeekStartedListener = getBooleanAttr("onSeekStarted", false);
		hasSeekStoppedListener = getBooleanAttr("onSeekStopped", false);
	}

	@Override
	public final int getType() {
		return 33;
	}
}
