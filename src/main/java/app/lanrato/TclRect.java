/*
 * Script-side rectangle that keeps one RectF of bounds and answers size and centre queries about
 * it. It also offers intersect and contains tests on rectangles passed as arguments, which leave
 * bounds untouched. setRect and the four-argument constructor take left, top, right, bottom. init,
 * initBounds, intersect and contains take left, top, width, height and add the sizes to get right
 * and bottom. Numeric results are doubles built with the argument 3, and commands that set state
 * return null.
 */
package app.lanrato;

import android.graphics.RectF;

import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class TclRect extends BaseCommand {

	protected BaseRuntimeActivity activity = null;
    protected RectF bounds = null;

	public TclRect () {
		super ("Rect");
        // Bounds start as an all-zero rectangle, so width, height and centre queries give 0 until
        // a setter runs.
        bounds = new RectF ();
        bounds.left = 0;
        bounds.right = 0;
        bounds.top = 0;
        bounds.bottom = 0;
	}

	@Override
	public final Value dispatchCommand (String command, CommandArgs args) {
        Value value = null;
        if (command.equals ("width"))
            value = CommandArgs.ofDouble (bounds.width (), 3);
        else if (command.equals ("height"))
            value = CommandArgs.ofDouble (bounds.height (), 3);
        else if (command.equals ("intersect")) {
            // Both rectangles are temporary; RectF.intersect clips r1 to the overlap, but only its
            // boolean result is kept. Example: 0 0 10 10 and 5 5 10 10 give r1 as 0..10 and r2 as
            // 5..15, which overlap, so the answer is true.
            RectF r1 = new RectF ();
            RectF r2 = new RectF ();
            r1.left = args.getFloat (0);
            r1.top = args.getFloat (1);
            r1.right = r1.left + args.getFloat (2);
            r1.bottom = r1.top + args.getFloat (3);
            r2.left = args.getFloat (4);
            r2.top = args.getFloat (5);
            r2.right = r2.left + args.getFloat (6);
            r2.bottom = r2.top + args.getFloat (7);
            value = CommandArgs.ofBoolean (r1.intersect (r2));
        }
        else if (command.equals ("contains")) {
            RectF r1 = new RectF ();
            RectF r2 = new RectF ();
            r1.left = args.getFloat (0);
            r1.top = args.getFloat (1);
            r1.right = r1.left + args.getFloat (2);
            r1.bottom = r1.top + args.getFloat (3);
            // Eight arguments test whether r1 wholly holds a second rectangle, six test the point
            // (x, y), and any other count answers false.
            if (args.size () == 8) {
                r2.left = args.getFloat (4);
                r2.top = args.getFloat (5);
                r2.right = r2.left + args.getFloat (6);
                r2.bottom = r2.top + args.getFloat (7);
                value = CommandArgs.ofBoolean (r1.contains (r2));
            }
            else if (args.size () == 6) {
                float x = args.getFloat (4);
                float y = args.getFloat (5);
                value = CommandArgs.ofBoolean (r1.contains (x, y));
            }
            else
                value = CommandArgs.ofBoolean (false);
        }
        else if (command.equals ("setRect")) {
            bounds.left = args.getFloat (0);
            bounds.top = args.getFloat (1);
            bounds.right = args.getFloat (2);
            bounds.bottom = args.getFloat (3);
        }
        else if (command.equals ("init")) {
            bounds.left = args.getFloat (0);
            bounds.top = args.getFloat (1);
            // Example: init 10 20 30 40 gives left 10, top 20, right 40, bottom 60.
            bounds.right = bounds.left + args.getFloat (2);
            bounds.bottom = bounds.top + args.getFloat (3);
        }
        else if (command.equals ("initBounds")) {
            // argument type 1 is a list
            if (args.size () == 1 && args.getType (0) == 1) {
                // The list must hold at least four numeric strings in left, top, width, height
                // order; Float.parseFloat throws on a non-number.
                String[] source = args.getStringArray (0);
                bounds.left = Float.parseFloat (source[0]);
                bounds.top = Float.parseFloat (source[1]);
                bounds.right = bounds.left + Float.parseFloat (source[2]);
                bounds.bottom = bounds.top + Float.parseFloat (source[3]);
            }
            else
                ImageUtils.logError (this, "initBounds", 
                        "The initBounds needs List object (left top width height)");
        }
        else if (command.equals ("halfX"))
            value = CommandArgs.ofDouble (bounds.width () / 2, 3);
        else if (command.equals ("halfY"))
            value = CommandArgs.ofDouble (bounds.height () / 2, 3);
        else if (command.equals ("centerX"))
            value = CommandArgs.ofDouble (bounds.centerX (), 3);
        else if (command.equals ("centerY"))
            value = CommandArgs.ofDouble (bounds.centerY (), 3);
		return value;
	}
	
	@Override
    public final void run () {
        this.bounds = null;
    }

	@Override
	public final void execute2 (CommandArgs args) {
        // Four arguments set bounds as left, top, right, bottom. No arguments keeps the zero
        // rectangle, and any other count is only logged.
        if (args.size () == 4) {
            bounds.left = args.getFloat (0);
            bounds.top = args.getFloat (1);
            bounds.right = args.getFloat (2);
            bounds.bottom = args.getFloat (3);
        }
        else if (args.size () != 0)
            ImageUtils.logError (this, "constructor", 
                    "Rect can be created by (left, top, right, bottom) or null only");
	}

	@Override
	public final BaseCommand copy2 () {
		return new TclRect ();
	}

	@Override
	public final Object clone () {
		return new TclRect ();
	}

}
