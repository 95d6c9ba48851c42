/*
 * Text widget that adds checked and onCheckedChanged flags, both false unless exactly "true";
 * reports type 31.
 */
package app.ui.layout;

public final class RadioButton2 extends TextViewAttrs {
   public boolean checked;
   public boolean onCheckedChanged;

   @Override
   public final void readAttributes() {
      super.readAttributes();
      this.checked = getBooleanAttr("checked", false);
      this.onCheckedChanged = getBooleanAttr("onCheckedChanged", false);
   }

   @Override
   public final int getType() {
      return 31;
   }
}
