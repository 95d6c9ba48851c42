/*
 * Places nothing itself: each added child only applies its own relative layout, and centering is
 * switched off; reports type 4.
 */
package app.ui.layout;

public class RelativeLayout2 extends ContainerWidget {
   @Override
   public void onChildAdded(BaseWidget child) {
      child.applyRelativeLayout();
   }

   @Override
   public int getType() {
      return 4;
   }

   @Override
   public final boolean applyCentering() {
      return false;
   }
}
