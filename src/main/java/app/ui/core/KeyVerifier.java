/*
 * Static helpers only; setBounds comes before performLayout so the layout works from the new
 * bounds, and only a screen, not a page, is then bound by its registry's renderer to the
 * registry's host.
 */
package app.ui.core;

import app.ui.layout.BaseWidget;

/**
 * First layout pass of a screen or page: places the tree at the given bounds and lays it out.
 */
public final class KeyVerifier {
	private KeyVerifier() {
	}

	private static void layout(BaseWidget root, Bounds bounds) {
		root.setBounds(bounds);
		root.performLayout();
	}

	/** Lays the screen out and shows its caption. */
	public static void attachScreen(DataView screen, Bounds bounds) {
		layout(screen, bounds);
		ViewRegistry registry = screen.getManager();
		registry.renderer.bindScreen(registry.host, screen);
	}

	public static void attachNode(NamedView page, Bounds bounds) {
		layout(page, bounds);
	}
}
