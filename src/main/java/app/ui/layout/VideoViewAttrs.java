/*
 * Reads base widget attributes, then three media listener flags for the prepared, completed and
 * play-error events, each false when the attribute is absent.
 */
package app.ui.layout;

public final class VideoViewAttrs extends BaseWidget {
	public boolean hasPreparedListener;
	public boolean hasCompletedListener;
	public boolean hasPlayErrorListener;

	@Override
	public final void readAttributes() {
		super.readAttributes();
		hasPreparedListener = getBooleanAttr("onMediaPrepared", false);
		hasCompletedListener = getBooleanAttr("onMediaCompleted", false);
		hasPlayErrorListener = getBooleanAttr("onMediaPlayError", false);
	}

	@Override
	public final int getType() {
		return 39;
	}
}
