package app.ui.core;

/**
 * left and top are start coordinates; width and height are extents. Example: left 10 with
 * width 30 gives right 40; setRight(50) then sets width to 40.
 */
public final class Bounds {
   public int left = 0;
   public int top = 0;
   public int width = 0;
   public int height = 0;

   public final int getRight() {
      return this.left + this.width;
   }

   public final void setRight(int right) {
      this.width = (right - this.left);
   }

   public final int getBottom() {
      return this.top + this.height;
   }

   public final void setBottom(int bottom) {
      this.height = (bottom - this.top);
   }
}
