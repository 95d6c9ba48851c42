/*
 * An image widget of type 24 that reads a scale type and a maximum size, with each maximum
 * defaulting to 0 when absent.
 */
package app.ui.layout;

public class ImageWidget extends BaseWidget
{
    @Override
    public void readAttributes()
    {
      super.readAttributes();
      scaleType = getStringAttr("scaleType");
      maxWidth = getSizeAttr("maxWidth", 0);
      maxHeight = getSizeAttr("maxHeight", 0);
    }

    @Override
    public int getType()
    {
      return TYPE;
    }

    public String scaleType;
    public int maxWidth;
    public int maxHeight;

    public static final int TYPE = 24;
}
