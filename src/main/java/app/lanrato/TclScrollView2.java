/*
 * Script element for a scroll view that scrolls smoothly to a position or by an offset. It also
 * reports the current scroll position and how far the view can scroll, and toggles the vertical
 * scroll bar. Other commands go to the frame layout element.
 */
package app.lanrato;

import android.view.ViewGroup;
import android.widget.ScrollView;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class TclScrollView2 extends FrameLayoutLanrato {

	public TclScrollView2 () {
		super ("ScrollView");
	}

	private Value scrollToPosition (CommandArgs args) {
		try {
            // Coordinates arrive as doubles and are truncated toward zero, so 12.9 becomes 12; any
            // failure is ignored and null returned.
            int posX = (int) args.getDouble (0);
            int posY = (int) args.getDouble (1);
	        ScrollView scrollView = (ScrollView) view;
			scrollView.smoothScrollTo (posX, posY);
		}
		catch (Exception se) { }
		return null;
	}

	private Value scrollByOffset (CommandArgs args) {
		try {
            int offsetX = (int) args.getDouble (0);
            int offsetY = (int) args.getDouble (1);
	        ScrollView scrollView = (ScrollView) view;
			scrollView.smoothScrollBy (offsetX, offsetY);
		}
		catch (Exception se) { }
		return null;
	}

	@Override
	public final Value dispatchCommand (String command, CommandArgs args) {
		Value retVal = null;
		if (command.equals ("scrollTo"))
			retVal = scrollToPosition (args);
		else if (command.equals ("scrollBy"))
			retVal = scrollByOffset (args);
		else if (command.equals ("getScrollX"))
			retVal = CommandArgs.ofInt (view.getScrollX ());
		else if (command.equals ("getScrollY"))
			retVal = CommandArgs.ofInt (view.getScrollY ());
		else if (command.equals ("setScrollBarEnable")) {
			// If the argument can't be read, the exception skips the call and the scroll bar
			// setting stays as it was.
			boolean enable = true;
			try {
                enable = args.getBoolean (0);
 				((ScrollView) view).setVerticalScrollBarEnabled (enable);
			}
			catch (Exception se) { }
			retVal = null;
		}
		else if (command.equals ("maxX")) {
            // How far the view can scroll: the content's width minus the view's inner width, never
            // below 0. Example: content of 1200 in a view of 1000 gives 200.
            int mx = Math.max (0, ((ViewGroup) view).getChildAt (0).getWidth () - (view.getWidth () - view.getPaddingLeft () - view.getPaddingRight ()));
			retVal = CommandArgs.ofInt (mx);
        }
		else if (command.equals ("maxY")) {
			// Same rule as maxX on the vertical axis. Example: a 3000-high child in an 800-high
			// view with 20 padding above and below gives 3000 - 760 = 2240.
			int my = Math.max (0, ((ViewGroup) view).getChildAt (0).getHeight () - (view.getHeight () - view.getPaddingTop () - view.getPaddingBottom ()));
            retVal = CommandArgs.ofInt (my);
        }
		else
			retVal = super.dispatchCommand (command, args);

		return retVal;
	}

	@Override
	public final BaseCommand copy2 () {
		return new TclScrollView2 ();
	}

	@Override
	public final Object clone () {
		return new TclScrollView2 ();
	}

}
