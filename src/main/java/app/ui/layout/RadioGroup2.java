/*
 * Keeps LinearLayout2's row or column placement and adds one flag that defaults to false; reports
 * type 30.
 */
package app.ui.layout;

public final class RadioGroup2 extends LinearLayout2 {
   public boolean onRadioGroupCheckedChanged;

   @Override
   public final void readAttributes() {
      super.readAttributes();
      this.onRadioGroupCheckedChanged = getBooleanAttr("onRadioGroupCheckedChanged", false);
   }

   @Override
   public final int getType() {
      return 30;
   }
}
