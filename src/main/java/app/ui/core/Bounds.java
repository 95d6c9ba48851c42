package app.ui.core;

/**
 * base and baseAlt are start coordinates; offset and offsetAlt are extents. Example: base 10 with
 * offset 30 gives position 40; setPosition(50) then sets offset to 40.
 */
public final class Bounds {
   public int base = 0;
   public int baseAlt = 0;
   public int offset = 0;
   public int offsetAlt = 0;

   public final int getPosition() {
      return this.base + this.offset;
   }

   public final void setPosition(int position) {
      this.offset = (position - this.base);
   }

   public final int getAltPosition() {
      return this.baseAlt + this.offsetAlt;
   }

   public final void setAltPosition(int position) {
      this.offsetAlt = (position - this.baseAlt);
   }
}
