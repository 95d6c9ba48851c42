/*
 * Positions children at absolute pixel offsets: a child with CadeLayoutParams goes at its left and
 * top with its measured size, and any other child goes at the origin. onMeasure sizes the group to
 * the furthest right and bottom edge that any visible child reaches, so the placements made in
 * onLayout fit inside it. Children marked GONE are skipped in both passes. The NamedView adapter
 * is only stored and returned here.
 */
package ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.ui.core.NamedView;

/**
 * View group that places its children at the absolute positions given by
 * their layout params.
 */
public class CadeLayout extends ViewGroup
{
	public CadeLayout(Context context)
	{
		super(context);
	}

	public CadeLayout(Context context, AttributeSet set)
	{
		super(context, set);
	}

	public CadeLayout(Context context, AttributeSet set, int defStyle)
	{
		super(context, set, defStyle);
	}

	/**
	 * @see android.view.ViewGroup#checkLayoutParams(android.view.ViewGroup.LayoutParams)
	 */
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
	{
		// Returning false for other param types makes ViewGroup convert them through
		// generateLayoutParams when a child is added.
		return p instanceof CadeLayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams()
	{
		// A child added without params wraps its content at position 0,0.
		return new CadeLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT,
			0,
			0);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
	{
		// Only the width and height are taken from p, so a converted child starts at left 0 and
		// top 0.
		return new CadeLayoutParams(p);
	}

	protected NamedView adapter = null;

	public final NamedView getAdapter()
	{
		return adapter;
	}

	public final void setAdapter(NamedView adapter)
	{
		this.adapter = adapter;
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		// Drops the background drawable once the view leaves the window. Any exception is ignored,
		// so it cannot interrupt detaching.
		try
		{
			setBackgroundDrawable(null);
		}
		catch (Exception exc)
		{
		}
	}

	/**
	 * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		final int count = getChildCount();

		for (int i = 0; i < count; i++)
		{
			final View child = getChildAt(i);

			if (child.getVisibility() != GONE)
			{
				final LayoutParams lp = child.getLayoutParams();

				if (lp instanceof CadeLayoutParams)
				{
					final CadeLayoutParams params = (CadeLayoutParams) lp;

					// l and t are not used, because child.layout takes coordinates relative to
					// this group. With left 10, top 20 and a 100x50 child, the bounds are 10, 20,
					// 110, 70.
					final int childLeft = params.left;

					final int childTop = params.top;

					final int width = child.getMeasuredWidth();

					final int height = child.getMeasuredHeight();

					child.layout(childLeft, childTop, childLeft + width, childTop + height);
				}
				else
				{
					child.layout(0,
						0,
						child.getMeasuredWidth(),
						child.getMeasuredHeight());
				}
			}
		}
	}

	/**
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int maxWidth = 0;

		int maxHeight = 0;

		final int count = getChildCount();

		// Measured sizes read below are valid only after this call, which does not reduce a
		// child's available space by its offset.
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		for (int i = 0; i < count; i++)
		{
			final View child = getChildAt(i);

			if (child.getVisibility() != GONE)
			{
				final LayoutParams lp = child.getLayoutParams();

				if (lp instanceof CadeLayoutParams)
				{
					final CadeLayoutParams params = (CadeLayoutParams) lp;

					// The extent includes the offset. A child at left 10 with width 100 reaches
					// 110, so another at left 0 with width 80 leaves maxWidth at 110.
					final int width = params.left + child.getMeasuredWidth();

					final int height = params.top + child.getMeasuredHeight();

					maxWidth = Math.max(maxWidth, width);

					maxHeight = Math.max(maxHeight, height);
				}
				else
				{
					final int childWidth = child.getMeasuredWidth();

					final int childHeight = child.getMeasuredHeight();

					maxWidth = Math.max(maxWidth, childWidth);

					maxHeight = Math.max(maxHeight, childHeight);
				}
			}
		}

		maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());

		maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

		// Padding is not added to the extent. resolveSize returns the spec size for EXACTLY, caps
		// the extent at it for AT_MOST, and returns the extent unchanged for UNSPECIFIED.
		final int widthSize = resolveSize(maxWidth, widthMeasureSpec);

		final int heightSize = resolveSize(maxHeight, heightMeasureSpec);

		setMeasuredDimension(widthSize, heightSize);
	}
}
