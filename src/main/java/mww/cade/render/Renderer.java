/*
 * Declares every platform call the layout engine makes: density scales for converting lengths,
 * sizing of peers, lookup of a NodeBuilder per widget type, attaching, detaching and placing
 * peers, and binding a screen. The render context comes in as an untyped Object, and only some
 * calls get it; wrapWidth, measureBounds, fitBounds, detachPeer and applyBounds must work from the
 * widget alone.
 */
package mww.cade.render;

import app.ui.core.Bounds;
import app.ui.core.DataView;
import app.ui.layout.BaseWidget;

/**
 * Platform side of the layout engine: measures the peers of widgets, attaches and detaches them
 * and applies their bounds. The render context is the activity that hosts the screen.
 */
public interface Renderer {
	/** Scale for dp, dip and bare lengths. */
	float getDensity(Object renderContext);

	/** Scale for sp and bare font sizes. */
	float getScaledDensity(Object renderContext);

	/** Height the widget's peer needs. */
	int wrapHeight(Object renderContext, BaseWidget widget);

	/** Width the widget's peer needs. */
	int wrapWidth(BaseWidget widget);

	/**
	 * Takes the widget with a width and a height and returns a Bounds, with no render context
	 * passed.
	 */
	Bounds measureBounds(BaseWidget widget, int width, int height);

	/**
	 * Takes the same inputs as measureBounds plus a maxWidth and a maxHeight, and also returns a
	 * Bounds.
	 */
	Bounds fitBounds(BaseWidget widget, int width, int height, int maxWidth, int maxHeight);

	/** The builder of peers for a widget type, or null. */
	NodeBuilder getNodeBuilder(int type);

	/** Attaches the peer of widget to the peer of parent. */
	void attachPeer(Object renderContext, BaseWidget parent, BaseWidget widget);

	/** Detaches the peer of widget from the peer of parent. */
	void detachPeer(BaseWidget parent, BaseWidget widget);

	/** Applies bounds to the widget's peer. */
	void applyBounds(BaseWidget widget, Bounds bounds);

	/** Places the screen's caption on its body. */
	void bindScreen(Object renderContext, DataView screen);
}
