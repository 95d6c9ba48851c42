/*
 * Adds to the base attributes one flag for whether the scrollbar shows, and exposes its type code
 * 22 as TYPE.
 */
package app.ui.layout;

public final class HorizontalScrollWidget extends BaseWidget
{
    public boolean scrollbarEnabled;

    @Override
    public final int getType()
    {
      return TYPE;
    }

    @Override
    public final void readAttributes()
    {
      super.readAttributes();
      // The attribute is named scrollbarEnable. The scrollbar is on unless it is given as false.
      scrollbarEnabled = getBooleanAttr("scrollbarEnable", true);
    }

    public static final int TYPE = 22;
}
