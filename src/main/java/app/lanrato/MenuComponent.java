/*
 * Wraps an Android Menu given to execute2 so scripts can add items to it; run drops the reference.
 */
package app.lanrato;

import android.view.Menu;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class MenuComponent extends BaseCommand {
	
	Menu menu = null;

	public MenuComponent() {
		super("Menu");
	}

    @Override
    public final Value dispatchCommand(final String cmd, final CommandArgs args) {
    	if(cmd.equals("add")) {
    		// add takes an id and a title, plus an optional order that defaults to Menu.NONE. The
    		// group is always Menu.NONE, and the created MenuItem is returned to the script.
    		// Calling add before execute2 or after run throws on the null menu.
    		final int id = args.getInt(0);
    		final String title = args.getString(1);
    		final int order = args.hasIndex(2) ? args.getInt(2) : Menu.NONE;
    		return CommandArgs.ofObject(menu.add(Menu.NONE, id, order, title));
    	}
    	return null;
    }
    
    @Override
    public final void run() {
        menu = null;
    }

    @Override
    public final void execute2(final CommandArgs args) {
        menu = (Menu) args.getObject(0);
    }

    @Override
    public final BaseCommand copy2() {
        return new MenuComponent();
    }

    // Clone

    @Override
    public final Object clone() {
        return new MenuComponent();
    }
}
