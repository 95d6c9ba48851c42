/*
 * List widget of type 14 that reads three flags. Divider and scrollbar default to on and are read
 * from the keys dividerEnable and scrollbarEnable.
 */
package app.ui.layout;

public final class ListView2 extends AdapterWidget {
   public boolean stackFromBottom;
   public boolean dividerEnabled;
   public boolean scrollbarEnabled;

   @Override
   public final void readAttributes() {
      super.readAttributes();
      this.stackFromBottom = getBooleanAttr("stackFromBottom", false);
      this.dividerEnabled = getBooleanAttr("dividerEnable", true);
      this.scrollbarEnabled = getBooleanAttr("scrollbarEnable", true);
   }

   @Override
   public final int getType() {
      return 14;
   }
}
