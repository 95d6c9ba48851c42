/*
 * TYPE exposes the code 43 for comparisons that have no instance at hand.
 */
package app.ui.layout;

/**
 * Adds no attributes to the base. Only its reported type differs.
 */
public final class GLViewWidget extends BaseWidget
{
    @Override
    public final int getType()
    {
      return TYPE;
    }

    public static final int TYPE = 43;
}
