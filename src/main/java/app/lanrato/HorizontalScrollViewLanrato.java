/*
 * Handles the "HorizontalScrollView" script command on top of FrameLayoutLanrato. It answers
 * scrolling and scroll-bar calls on the wrapped view and sends every other name to the superclass.
 * The scroll calls take two numbers, truncate them to int pixels and return null. A failure, such
 * as the view not being a HorizontalScrollView, is swallowed.
 */
package app.lanrato;

import android.widget.HorizontalScrollView;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class HorizontalScrollViewLanrato extends FrameLayoutLanrato {
    public HorizontalScrollViewLanrato() {
        super("HorizontalScrollView");
    }

    private Value scrollTo(CommandArgs args) {
        try {

            // The cast truncates toward zero: 12.9 becomes 12 and -3.7 becomes -3.
            int x = (int) args.getDouble(0), y = (int) args.getDouble(1);
            ((HorizontalScrollView) this.view).scrollTo(x, y);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Like scrollTo, but scrolls relative to the current position.
     */
    private Value scrollBy(CommandArgs args) {
        try {
            int x = (int) args.getDouble(0), y = (int) args.getDouble(1);
            ((HorizontalScrollView) this.view).scrollBy(x, y);
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public final Value dispatchCommand(String name, CommandArgs args) {
        Value value;
        // getScrollX and getScrollY are View methods, so they need no cast and work for any
        // wrapped view.
        if (name.equals("scrollTo"))
            value = scrollTo(args);
        else if (name.equals("scrollBy"))
            value = scrollBy(args);
        else if (name.equals("getScrollX"))
            value = CommandArgs.ofInt(view.getScrollX());
        else if (name.equals("getScrollY"))
            value = CommandArgs.ofInt(view.getScrollY());
        else if (name.equals("setScrollBarEnable")) {
            // Only the horizontal scroll bar is switched, from the boolean in argument 0.
            try {
                ((HorizontalScrollView) this.view).setHorizontalScrollBarEnabled(args.getBoolean(0));
            } catch (Exception ignored) {
            }
            value = null;
        } else {
            // Names not handled here fall back to FrameLayoutLanrato's handling.
            value = super.dispatchCommand(name, args);
        }
        return value;
    }

    @Override public final BaseCommand copy2() {
        return new HorizontalScrollViewLanrato();
    }

    @Override public final Object clone() {
        return new HorizontalScrollViewLanrato();
    }
}
