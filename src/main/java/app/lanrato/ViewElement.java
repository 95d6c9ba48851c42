/*
 * Base command for script access to one Android view. execute2 binds the activity and the view,
 * from a view name or a view object. dispatchCommand then answers generic commands for geometry,
 * visibility, backgrounds, tags, listeners, invalidation, size and animation. Subclasses handle
 * their own commands and pass the rest here through super.dispatchCommand; unknown commands answer
 * null. Visibility and size changes are also written to the layout widget found for the view in
 * its enclosing layout, and then the activity remeasures the view.
 */
package app.lanrato;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import app.ui.core.NamedView;
import app.ui.layout.BaseWidget;
import ui.layout.CachedBitmapView;
import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public class ViewElement extends BaseCommand
{
	/**
	 * Set by execute2 from the argument payload; every remeasure and widget lookup goes through
	 * it.
	 */
	protected BaseRuntimeActivity activity = null;
	/**
	 * Keeps the previously bound view when a later name lookup finds nothing.
	 */
	protected View view = null;
	protected ViewTouchListener touchListener = null;
	protected ViewClickListener clickListener = null;
	/**
	 * When false, run recycles the view's drawing cache bitmap.
	 */
	protected boolean keepCache = false;

	/**
	 * Set by setAnimationListener and attached to every animation started after that.
	 */
	protected ViewAnimationListener animationListener;

	public ViewElement()
	{
		super("View");
	}
	public ViewElement(String type)
	{
		super(type);
	}

	/**
	 * The tag must be an Integer, as writeTag stores it; a null tag or a tag of another type
	 * fails, logs a warning and answers null.
	 */
	private Value readTag()
	{		
		Value value;
		try {
			value = CommandArgs.ofInt(((Integer)view.getTag()).intValue());
		} catch (Exception ex) {
			ImageUtils.logWarning(this, "getTag", "Tag is invalid");
			value = null;
		}
		return value;
	}

	/**
	 * The int is boxed to an Integer tag, which readTag can read back.
	 */
	private Value writeTag(CommandArgs args)
	{
		try {
			int tag = args.getInt(0);
			view.setTag(tag);
		} catch (Exception ex) {
			ImageUtils.logWarning(this, "setTag", "Tag is invalid");
		}
		return null;
	}

	public Value dispatchCommand(String command, CommandArgs args)
	{
        Value value = null;
        
        if (command.equals("setEnable"))
        	value = setEnableFlag(args);
        else if (command.equals("getX")) {
        	int left = view.getLeft();
        	value = CommandArgs.ofInt(left);
        }
        else if (command.equals("getY")) {
        	int top = view.getTop();
        	value = CommandArgs.ofInt(top);
        }
        else if (command.equals("getWidth")) {
        	int width = view.getWidth();
        	value = CommandArgs.ofInt(width);
        }
        else if (command.equals("getHeight")) {
        	int height = view.getHeight();
        	value = CommandArgs.ofInt(height);
        }
        else if (command.equals("setVisibility")) {
        	// The widget is this view's layout entry, looked up by id in its enclosing layout; it
        	// may be null.
        	NamedView container = BaseRuntimeActivity.findEnclosingLayout(view);
			BaseWidget widget = activity.findElement(container, view.getId());

        	String visibility = args.getString(0);
        	if ("visible".equals(visibility)) {
        		view.setVisibility(View.VISIBLE);
        		
        		// A widget that was not gone needs no new layout pass, so the command returns
        		// before remeasuring; only coming back from gone clears the flag and remeasures.
        		if (widget != null) {
					if (!widget.gone)
						return value;
					widget.gone = false;
				}
        	}
        	else if ("invisible".equals(visibility)) {
        		view.setVisibility(View.INVISIBLE);
        		if (widget != null) {
					if (!widget.gone)
						return value;
					widget.gone = false;
				}
        	}
        	else if ("gone".equals(visibility)) {
        		// Only gone marks the widget, since an invisible view still keeps its layout
        		// space.
        		view.setVisibility(View.GONE);
				if (widget != null) 
					widget.gone = true;
        	}
			
			// An unknown visibility string changes nothing but still reaches this remeasure.
			activity.remeasureView(view);
        }
		else if (command.equals("setBackgroundColor"))
			value = setBackgroundColor(args);
		else if (command.equals("setBackgroundImage"))
			value = setBackgroundImage(args);
		else if (command.equals("setBackgroundStateImages"))
			value = setBackgroundStateImages(args);
		else if (command.equals("setTag"))
			value = writeTag(args);
		else if (command.equals("getTag"))
			value = readTag();
		else if (command.equals("findViewById")) {
        	String viewId = args.getString(0);
        	if(TextUtils.isEmpty(viewId)){
        		ImageUtils.logError(this, "findViewById", "View id string is empty");
        		return value;
        	}
        	// The name becomes an id relative to this view and is searched for in its subtree; a
        	// miss answers an object wrapping null.
        	int id = activity.getIdByName(view, viewId);
        	View subView = view.findViewById(id);
        	
        	value = CommandArgs.ofObject(subView);
        }
        else if (command.equals("setTouchListener")) {
			NativeBridge callback = (NativeBridge) args.getObject(0);
			// A new listener replaces any earlier one on the view.
			touchListener = new ViewTouchListener(this, callback);
			view.setOnTouchListener(touchListener);
		}
        else if (command.equals("setClickListener")) {
            NativeBridge callback = (NativeBridge) args.getObject(0);
            clickListener = new ViewClickListener(this, callback);
            view.setOnClickListener(clickListener);
        }
        else if (command.equals("invalidate")) {     
           	// The cached bitmap is dropped first, so the next draw does not reuse it.
           	if (view instanceof CachedBitmapView)
           		((CachedBitmapView)view).invalidateCache();
        	// Four arguments, x, y, width and height, are truncated to ints and turned into edges:
        	// 10.5, 20, 30, 40 gives the rect 10, 20, 40, 60. Any nonzero argument count needs all
        	// four.
        	if (args.size()>0) {
    			int left   = (int) args.getDouble(0);
    		    int top    = (int) args.getDouble(1);
    		    int width  = (int) args.getDouble(2);
    		    int height = (int) args.getDouble(3);
            	view.invalidate(left, top, left+width, top+height);
           	}
           	else
           		view.invalidate();
        }
        else if (command.equals("postInvalidate")) {
        	if (view instanceof CachedBitmapView)
           		((CachedBitmapView)view).invalidateCache();
        	if (args.size()>0) {
    			int left   = (int) args.getDouble(0);
    		    int top    = (int) args.getDouble(1);
    		    int width  = (int) args.getDouble(2);
    		    int height = (int) args.getDouble(3);
            	view.postInvalidate(left, top, left+width, top+height);
           	}
           	else
        		view.postInvalidate();
        }
		else if (command.equals("setSize")) {
			// Needs exactly two arguments, width and height, both truncated to ints.
			if (args.size() != 2)
				ImageUtils.logWarning(this, "setSize", "Argument count is invalid");
			else {
				int width = (int) args.getDouble(0);
				int height = (int) args.getDouble(1);

				NamedView container = BaseRuntimeActivity.findEnclosingLayout(view);
				BaseWidget widget = activity.findElement(container, view.getId());

				ViewGroup.LayoutParams param = view.getLayoutParams();
				param.width = width;
				param.height = height;
				view.setLayoutParams(param);

				// The size is written to both the layout params and the widget bounds so the two
				// agree. A view with no layout widget has only its layout params.
				if (widget != null) {
					widget.bounds.width = width;
					widget.bounds.height = height;
					widget.fixedSize = true;
					widget.skipLayout = true;
				}

				activity.remeasureView(view);
			}
		}
		else if (command.equals("setAnimationListener")) {
			NativeBridge callback = (NativeBridge) args.getObject(0);
			animationListener = new ViewAnimationListener(this, view, callback);
		}
		else if (command.equals("startAnimation")) {
			// A direction from 1 to 10 picks an animation below. The duration is in milliseconds;
			// 0 is allowed and negative values are rejected.
			int direction = args.getInt(0);

			long duration = args.getLong(1);
			if (duration < 0) {
				ImageUtils.logWarning(this, "startAnimation", "Animation duration cannot be negative");
				return value;
			}

			Animation anim = null;
			switch (direction){
				case 1:// fade in
					anim = new AlphaAnimation(0, 1);
					break;
				case 2:// fade out
					anim = new AlphaAnimation(1, 0);
					break;					
				case 3:// slide in from the left
					// Translation values are fractions of the view's own size, so -1 starts one
					// full width to the left.
					anim = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, -1,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0);
					break;
				case 4:// slide out to the left
					anim = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, -1,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0);
					break;
				case 5:// slide in from the top
					anim = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, -1,
							TranslateAnimation.RELATIVE_TO_SELF, 0);
					break;
				case 6:// slide out to the top
					anim = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, -1);
					break;
				case 7:// slide in from the right
					anim = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 1,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0);
					break;
				case 8:// slide out to the right
					anim = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 1,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0);
					break;
				case 9:// slide in from the bottom
					anim = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 1,
							TranslateAnimation.RELATIVE_TO_SELF, 0);
					break;
				case 10:// slide out to the bottom
					anim = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 1);
					break;
			}
			if (anim != null) {
				// The listener is attached only if setAnimationListener ran earlier.
				if (animationListener != null)
					anim.setAnimationListener(animationListener);
				anim.setDuration(duration);
				view.startAnimation(anim);
			}
			else
				ImageUtils.logError(this, "startAnimation", "Animation direction is not correct");
		}
		else if (command.equals("getParent")) {
			// Answers the tag of the ancestor widget, or null when the view has no widget or the
			// widget has no ancestor.
			NamedView container = BaseRuntimeActivity.findEnclosingLayout(view);
			BaseWidget widget = activity.findElement(container, view.getId());
			if (widget == null)
				return null;

			BaseWidget ancestor = widget.getAncestorView();
			if (ancestor == null)
				return null;
			else
				value = CommandArgs.ofObject(ancestor.getTag());
		}
		else if (command.equals("getID")) {
			// Answers the id string the layout widget carries, not the Android int id.
			NamedView container = BaseRuntimeActivity.findEnclosingLayout(view);
			BaseWidget widget = activity.findElement(container, view.getId());

			if (widget == null)
				return null;
			else {
				String viewId = widget.viewId;
				value = CommandArgs.ofString(viewId);
			}
		}
		return value;
	}

	/**
	 * Exceptions, such as one from a missing view, are swallowed, so run never fails here.
	 */
	public void run()
	{
		if (!keepCache) {
			try {
				Bitmap bitmap = view.getDrawingCache();
				if (bitmap != null) 
					bitmap.recycle();
			}
			catch (Exception ex) {
			}
		}
	}

	/**
	 * The payload carries the activity. A name that matches no view leaves the earlier view bound,
	 * and any argument type other than 0 or 3 binds nothing new.
	 */
	public void execute2(CommandArgs args)
	{
		activity = (BaseRuntimeActivity) args.payload;

		// type 0: view name, type 3: view object
		if (args.getType(0) == 0) {
			String viewName = args.getString(0);
			View view = activity.findViewByName(viewName);
			if (view != null)
				this.view = view;
		}
		else if (args.getType(0) == 3)
			view = (View) args.getObject(0);

		if (view != null) {
			// Fading edges are turned off on every bound view.
			view.setFadingEdgeLength(0);
			view.setVerticalFadingEdgeEnabled(false);
			view.setHorizontalFadingEdgeEnabled(false);
		}
	}

	public BaseCommand copy2()
	{
		return new ViewElement();
	}

	/**
	 * Without an argument the background is cleared; the view is remeasured in both cases.
	 */
	public Value setBackgroundImage(CommandArgs args)
	{
		Drawable bg = null;
		if (!args.isEmpty())
			bg = ImageUtils.makeDrawable(activity, (byte[]) args.getObject(0));
		
		view.setBackgroundDrawable(bg);
		activity.remeasureView(view);

		return null;
	}

	/**
	 * Failures from a missing or bad argument are ignored, and the view keeps its enabled state.
	 */
	public Value setEnableFlag(CommandArgs args)
    {
        try {
        	boolean enable = args.getBoolean(0);
            view.setEnabled(enable);
        }
        catch (Exception ex) {
            // do nothing
        }
        return null;
    }

	public Object clone()
	{
		return copy2();
	}

	/**
	 * The color is forced opaque: 0x123456 is applied as 0xff123456.
	 */
	public Value setBackgroundColor(CommandArgs args)
	{
		// Alpha
		int color = args.getInt(0) | 0xff000000;
		view.setBackgroundColor(color);

		return null;
	}

	/**
	 * A null or missing StateDrawable clears the background and answers true.
	 */
	public Value setBackgroundStateImages(CommandArgs args)
	{
		StateDrawable stateDrawable = null;

		if (!args.isEmpty())
			stateDrawable = (StateDrawable) args.getObject(0);

		if (stateDrawable == null) {
			view.setBackgroundDrawable(null);
			activity.remeasureView(view);
			return CommandArgs.ofBoolean(true);
		}

		// addNormalState puts the normal image after the pressed, focused and disabled entries, so
		// those win when their state matches. It answers false if the StateDrawable was never
		// initialized.
		if (stateDrawable.addNormalState()) {
			// newDrawable gives this view its own drawable built from the shared constant state,
			// so several views can use one StateDrawable.
			StateListDrawable stateListDrawable = (StateListDrawable) stateDrawable.getStateDrawable().getConstantState().newDrawable();
			view.setBackgroundDrawable(stateListDrawable);
			activity.remeasureView(view);
			return CommandArgs.ofBoolean(true);
		}
		else {
			ImageUtils.logError(this, "setBackgroundStateImages", "StateDrawable is malformatted");
			return CommandArgs.ofBoolean(false);
		}
	}
}
