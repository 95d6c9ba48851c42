/*
 * Widget with no attributes of its own that reports type 25.
 */
package app.ui.layout;

public final class MapView2 extends BaseWidget {
   @Override public final int getType() { return 25; }
}
