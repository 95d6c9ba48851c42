package cade.android;

/**
 * A screen the native side asks for, posted with code 1 to an activity's message handler.
 */
public final class ScreenRequest {
	/** The screen's uid. */
	public int name;
	/** The layout name. */
	public String path;
	/** Finish the asking screen. */
	public boolean params;
	/** Start a new screen without looking for a saved one, with no transition animation. */
	public boolean forced;
	/** Launch extras as alternating keys and values, or null. */
	public String[] extras;
}
