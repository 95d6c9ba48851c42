package ui.layout;

import android.view.ViewGroup;

/**
 * Layout params with an absolute child position for {@link CadeLayout}.
 */
public final class CadeLayoutParams extends ViewGroup.LayoutParams
{
	public int left = 0;

	public int top = 0;

	public CadeLayoutParams(
		int width,
		int height,
		int l,
		int t)
	{
		super(width, height);
		this.left = l;
		this.top = t;
	}

	/**
	 * Copies only width and height. left and top stay 0.
	 */
	public CadeLayoutParams(ViewGroup.LayoutParams source)
	{
		super(source);
	}
}
