package app.ui.core;

import app.ui.layout.BaseWidget;

/**
 * Type code 2. getContainer stops at this view, and LinearLayout2 never commits its bounds.
 */
public final class NamedView extends BaseWidget {
   public String text2 = null;

   public NamedView(String id) {
      this.text2 = id;
   }

   @Override public final int getType() {
       return 2;
   }
}
