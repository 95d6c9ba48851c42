/*
 * Widget of type 2 holding a layout name; getContainer stops here, and LinearLayout2 skips its
 * commitBounds.
 */
package app.ui.core;

import app.ui.layout.BaseWidget;

public final class NamedView extends BaseWidget {
   public String layoutName = null;

   public NamedView(String layoutName) {
      this.layoutName = layoutName;
   }

   @Override public final int getType() {
       return 2;
   }
}
