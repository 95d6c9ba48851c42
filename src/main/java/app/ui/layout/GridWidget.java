/*
 * A grid widget of type 21 that adds column and spacing settings to the item flags of an adapter
 * widget.
 */
package app.ui.layout;

public final class GridWidget extends AdapterWidget
{
    public int columnWidth;
    public int horizontalSpacing;
    public int verticalSpacing;
    public int numColumns;
    public String stretchMode;

    @Override
    public final int getType()
    {
      return TYPE;
    }

    @Override
    public final void readAttributes()
    {
      super.readAttributes();
      // These read plain integers through getIntAttr, not sizes through getSizeAttr, and absent
      // values give 0.
      columnWidth = getIntAttr("columnWidth", 0);
      horizontalSpacing = getIntAttr("horizontalSpacing", 0);
      verticalSpacing = getIntAttr("verticalSpacing", 0);
      numColumns = getIntAttr("numColumns", 0);
      stretchMode = getStringAttr("stretchMode");
    }

    public static final int TYPE = 21;
}
