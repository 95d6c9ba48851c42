/*
 * Script element whose view is a MainController, exposing open, close, lock and unlock plus the
 * isOpened and isLocked queries. Each command casts the view and calls the matching method.
 * Commands that change state return null, and unknown ones go to the base view element.
 */
package app.lanrato;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;
import app.lanrato.view.MainController;

public final class TclSlidingView extends ViewElement {

    public TclSlidingView () {
        super ("SlidingView");
    }

    @Override
    public final Value dispatchCommand (String command, CommandArgs args) {
        Value result = null;
        if (command.equals ("open"))
            ((MainController) view).open ();
        else if (command.equals ("close"))
            ((MainController) view).close ();
        else if (command.equals ("isOpened"))
            result = CommandArgs.ofBoolean (((MainController) view).isOpened ());
        else if (command.equals ("lock"))
            ((MainController) view).lock ();
        else if (command.equals ("unlock"))
            ((MainController) view).unlock ();
        else if (command.equals ("isLocked"))
            result = CommandArgs.ofBoolean (((MainController) view).isLocked ());
        else
            result = super.dispatchCommand (command, args);
        // Only isOpened, isLocked and superclass commands yield a value here.
        return result;
    }

    @Override
    public final BaseCommand copy2 () {
        return new TclSlidingView ();
    }

    @Override
    public final Object clone () {
        return new TclSlidingView ();
    }

}
