package ui.layout;

import android.content.Context;
import android.widget.SeekBar;

import cade.android.BaseRuntimeActivity;
import app.ui.layout.BaseWidget;
import app.ui.layout.SeekBarAttrs;

/**
 * An adapter class for binding seek bar elements to the
 * Android framework.
 */
public final class SeekBarHandler extends HorizontalProgressBinder
{
	/**
	 * Create an android seekbar for the specified Cade widget.
	 * 
	 * @param activity the current activity.
	 * @param id the view id.
	 * @param attrs the original widget.
	 * @return an android view.
	 */
	@Override
	public final Object createNode(
		final Object activity,
		int id,
		final BaseWidget attrs)
	{
		SeekBar sbar = new SeekBar((Context) activity);

		sbar.setId(id);

		return sbar;
	}

	/**
	 * Bind specified widget to its view.
	 * 
	 * @param activity the current activity.
	 * @param attrs the original widget.
	 */
	@Override
	public final void onBind(
		final Object activity,
		final BaseWidget attrs)
	{
		super.onBind(activity, attrs);

		SeekBar nview = (SeekBar) attrs.getTag();

		SeekBarAttrs cview = (SeekBarAttrs) attrs;

		// option

		if (cview.hasSeekChangedListener
			|| cview.hasSeekStartedListener
			|| cview.hasSeekStoppedListener)
		{
			// One listener serves all three seek events. It is installed when any of them is
			// requested, and the activity then receives every event type.
			nview.setOnSeekBarChangeListener((BaseRuntimeActivity) activity);
		}
	}
}
