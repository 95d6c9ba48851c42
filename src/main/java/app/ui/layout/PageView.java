/*
 * Reads a page count, default 0, and a select flag, default off; reports type 27.
 */
package app.ui.layout;

public final class PageView extends BaseWidget {
   public int pages;
   public boolean onPageSelect;

   @Override
   public final void readAttributes() {
      super.readAttributes();
      this.pages = getIntAttr("pages", 0);
      this.onPageSelect = getBooleanAttr("onPageSelect", false);
   }

   @Override
   public final int getType() {
      return 27;
   }
}
