/*
 * Adds an item spacing, read as a size, to the AdapterWidget attributes, and exposes its type code
 * 20 as TYPE.
 */
package app.ui.layout;

public final class GalleryWidget extends AdapterWidget
{
    public int spacing;

    @Override
    public final int getType()
    {
      return TYPE;
    }

    @Override
    public final void readAttributes()
    {
      super.readAttributes();
      // spacing is 0 when the attribute is absent.
      spacing = getSizeAttr("spacing", 0);
    }

    public static final int TYPE = 20;
}
