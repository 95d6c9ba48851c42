/*
 * A date picker widget of type 18 that also records whether the onDateChanged attribute is true.
 */
package app.ui.layout;

public final class DatePickerWidget extends BaseWidget
{
    public boolean onDateChangedEnabled;

    @Override
    public final int getType()
    {
      return TYPE;
    }

    @Override
    public final void readAttributes()
    {
      super.readAttributes();
      onDateChangedEnabled = isAttrTrue("onDateChanged");
    }

    public static final int TYPE = 18;
}
