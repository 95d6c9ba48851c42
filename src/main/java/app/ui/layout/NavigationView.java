/*
 * Reads a text, a color and a size for each of three parts, title, left and right, plus a click
 * flag, and reports type 26. Sizes are plain integer attributes scaled by baseScale and stored as
 * floats, so "16" at baseScale 2 gives 32, while a missing or suffixed value gives 0. Colors are
 * kept as raw strings, not parsed.
 */
package app.ui.layout;

public final class NavigationView extends BaseWidget {
   public boolean onNavigationButtonClick;
   public float titleSize;
   public String titleText;
   public String titleColor;
   public float leftSize;
   public String leftText;
   public String leftColor;
   public float rightSize;
   public String rightText;
   public String rightColor;

   @Override
   public final void readAttributes() {
      super.readAttributes();
      this.titleText = getStringAttr("titleText");
      this.titleColor = getStringAttr("titleColor");
      this.titleSize = scaleToDensity(getIntAttr("titleSize", 0));
      this.leftText = getStringAttr("leftText");
      this.leftColor = getStringAttr("leftColor");
      this.leftSize = scaleToDensity(getIntAttr("leftSize", 0));
      this.rightText = getStringAttr("rightText");
      this.rightColor = getStringAttr("rightColor");
      this.rightSize = scaleToDensity(getIntAttr("rightSize", 0));
      // Unlike the other widgets' event flags, this one defaults to true.
      this.onNavigationButtonClick = getBooleanAttr("onNavigationButtonClick", true);
   }

   @Override public final int getType() { return 26; }
}
