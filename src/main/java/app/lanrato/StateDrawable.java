/*
 * Builds a StateListDrawable from image bytes sent by script commands, for use as a view
 * background. execute2 with an object argument, or the setNormal command, creates the drawable and
 * decodes the normal image. setPressed, setFocused and setDisabled then add entries for those
 * states, and each of them needs the drawable to exist first. ViewElement.setBackgroundStateImages
 * later calls addNormalState and getStateDrawable, so the normal entry is added after the others.
 */
package app.lanrato;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class StateDrawable extends BaseCommand
{
	protected BaseRuntimeActivity activity = null;

	protected StateListDrawable stateDrawable = null;
	/**
	 * Held apart from the list until addNormalState, so it goes in after every state-specific
	 * entry.
	 */
	protected Drawable normalImage = null;

	protected int normalState = 0;
	protected int enabledState = android.R.attr.state_enabled;
	protected int pressedState = android.R.attr.state_pressed;
	protected int focusedState = android.R.attr.state_focused;
	protected int checkedState = android.R.attr.state_checked;
	protected int windowFocusedState = android.R.attr.state_window_focused;

	public StateDrawable()
	{
		super("StateDrawable");
	}

	/**
	 * Returns false when neither execute2 nor setNormal has created the drawable. Each call
	 * appends one more normal entry. A StateListDrawable uses the first entry whose states match,
	 * so entries added before this one take precedence.
	 */
	public boolean addNormalState()
	{
		if (stateDrawable==null)
			return false;

		stateDrawable.addState(new int[] { normalState }, normalImage);
		return true;
	}

	public StateListDrawable getStateDrawable()
	{
		return stateDrawable;
	}
	/**
	 * Drops the drawable and the normal image, so the next execute2 or setNormal starts a new
	 * list.
	 */
	public void run()
	{
		normalImage = null;
		stateDrawable = null;
	}
	public void execute2(CommandArgs args)
	{
		activity = (BaseRuntimeActivity) args.payload;

		// init when the first argument is an object (type 3)
		if (args.hasIndex(0) && args.getType(0) == 3) {
			// An existing list is kept, so entries added before a repeated execute2 stay; only the
			// normal image is replaced.
			if (stateDrawable==null)
				stateDrawable = new StateListDrawable();

			// init normal image
			normalImage = ImageUtils.makeDrawable(activity, (byte[]) args.getObject(0));
		}
	}
	public BaseCommand copy2()
	{
		return new StateDrawable();
	}
	public Value dispatchCommand(String command, CommandArgs args)
	{
		// set normal state image
		if (command.equals("setNormal")) {
			if (stateDrawable==null)
				stateDrawable = new StateListDrawable();

			normalImage = ImageUtils.makeDrawable(activity, (byte[]) args.getObject(0));
		}

		// set pressed state image
		else if (command.equals("setPressed")) {
			// The image is decoded before the check, and a null decode result adds no entry.
			Drawable pressedImage = ImageUtils.makeDrawable(activity, (byte[]) args.getObject(0));
			if (stateDrawable==null)
				ImageUtils.logError(this, "setPressed", "Normal state image is empty");
			else if (pressedImage!=null)
				stateDrawable.addState(new int[] { pressedState }, pressedImage);
		}

		// set focused state image
		else if (command.equals("setFocused")) {
			Drawable focusedImage = ImageUtils.makeDrawable(activity, (byte[]) args.getObject(0));
			if (stateDrawable==null)
				ImageUtils.logError(this, "setFocused", "Normal state image is empty");
			else if (focusedImage!=null)
				stateDrawable.addState(new int[] { focusedState }, focusedImage);
		}

		// set disabled state image
		else if (command.equals("setDisabled")) {
			Drawable disabledImage = ImageUtils.makeDrawable(activity, (byte[]) args.getObject(0));
			// The negated enabled attribute makes this entry match when the view is not enabled.
			if (stateDrawable==null)
				ImageUtils.logError(this, "setDisabled", "Normal state image is empty");
			else if (disabledImage!=null)
				stateDrawable.addState(new int[] { -enabledState }, disabledImage);
		}

		return null;
	}

	public Object clone()
	{
		return new StateDrawable();
	}
}
