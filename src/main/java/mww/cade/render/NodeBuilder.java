package mww.cade.render;

import app.ui.layout.BaseWidget;

/**
 * Builds the platform peer of a widget type and binds the widget's attributes to it.
 */
public abstract class NodeBuilder {
	/** Creates the peer of widget with the given id; host is the render context. */
	public abstract Object createNode(Object host, int id, BaseWidget widget);

	/** Applies the widget's attributes to its peer (widget.getTag()). */
	public void onBind(Object host, BaseWidget widget) {
	}
}
