/*
 * Adds three item-event flags on top of the base attribute reading; item clicks default to on,
 * while extra action and selection default to off.
 */
package app.ui.layout;

public abstract class AdapterWidget extends BaseWidget
{
    public boolean onItemClickEnabled;
    public boolean onItemExtraActionEnabled;
    public boolean onItemSelectedEnabled;

    @Override
    public void readAttributes()
    {
      super.readAttributes();

      onItemClickEnabled = getBooleanAttr("onItemClick", true);
      onItemExtraActionEnabled = getBooleanAttr("onItemExtraAction", false);
      onItemSelectedEnabled = getBooleanAttr("onItemSelected", false);
    }
}
