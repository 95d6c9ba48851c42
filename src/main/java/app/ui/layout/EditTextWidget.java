/*
 * A text-entry widget of type 12 that adds a hint, a length limit, an input type and two event
 * flags to the text attributes, all read after the inherited ones.
 */
package app.ui.layout;

public class EditTextWidget extends TextViewAttrs
{
    @Override
    public int getType()
    {
      return EditTextWidget.TYPE;
    }

    @Override
    public void readAttributes()
    {
      super.readAttributes();

      hint = getStringAttr("hint");
      // A maxLength of 0 is what an absent attribute gives.
      maxLength = getIntAttr("maxLength", 0);
      inputType = getStringAttr("inputType");
      onTextChangedEnabled = getBooleanAttr("onTextChanged", false);
      onFocusChangedEnabled = getBooleanAttr("onFocusChanged", false);
    }

    public String hint = null;
    public int maxLength;
    public String inputType;
    public boolean onTextChangedEnabled;
    public boolean onFocusChangedEnabled;

    public static final int TYPE = 12;
}
