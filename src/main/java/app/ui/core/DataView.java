/*
 * Widget of type 1; getContainer stops here, and LinearLayout2 skips its commitBounds.
 */
package app.ui.core;

import app.ui.layout.BaseWidget;

public final class DataView extends BaseWidget {
   public Object captionView = null;
   public int tag2 = 0;
   public boolean dirty = false;

   @Override public final int getType() {
      return 1;
   }
}
