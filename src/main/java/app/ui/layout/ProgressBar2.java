/*
 * Widget with no attributes of its own that reports type 28.
 */
package app.ui.layout;

public final class ProgressBar2 extends BaseWidget {
   @Override public final int getType() { return 28; }
}
