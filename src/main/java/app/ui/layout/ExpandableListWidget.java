/*
 * A list widget of type 19 with expandable groups; on top of the item flags it reads four group
 * and child event flags plus four display options.
 */
package app.ui.layout;

public final class ExpandableListWidget extends AdapterWidget
{
    public boolean onGroupClickedEnabled;
    public boolean onGroupExpandedEnabled;
    public boolean onGroupCollapsedEnabled;
    public boolean onChildClickedEnabled;
    public boolean stackFromBottom;
    public boolean dividerEnable;
    public boolean scrollbarEnable;
    public boolean groupedStyle;

    @Override
    public final int getType()
    {
      return TYPE;
    }

    @Override
    public final void readAttributes()
    {
      super.readAttributes();

      // Event flags come from isAttrTrue with no default, unlike the display options below.
      onGroupClickedEnabled = isAttrTrue("onGroupClicked");
      onGroupExpandedEnabled = isAttrTrue("onGroupExpanded");
      onGroupCollapsedEnabled = isAttrTrue("onGroupCollapsed");
      onChildClickedEnabled = isAttrTrue("onChildClicked");

      stackFromBottom = getBooleanAttr("stackFromBottom", false);
      // Dividers are the only display option that defaults to on.
      dividerEnable = getBooleanAttr("dividerEnable", true);
      scrollbarEnable = getBooleanAttr("scrollbarEnable", false);
      groupedStyle = getBooleanAttr("groupedStyle", false);
    }

    public static final int TYPE = 19;
}
