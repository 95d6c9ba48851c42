/*
 * An image widget that reports type 23 instead of 24.
 */
package app.ui.layout;

public final class ClickableImageWidget extends ImageWidget
{
    @Override
    public final int getType()
    {
      return TYPE;
    }

    public static final int TYPE = 23;
}
