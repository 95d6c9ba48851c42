/*
 * Widget with no attributes of its own that reports type 29.
 */
package app.ui.layout;

public final class ProgressRing extends BaseWidget {
   @Override public final int getType() { return 29; }
}
