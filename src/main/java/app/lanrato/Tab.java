/*
 * Wraps a linear-layout tab view: execute2 binds the view through the parent class, then reads the
 * TabItem stored as that view's tag, which run clears.
 */
package app.lanrato;

import app.lanrato.view.TabItem;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class Tab
extends LinearLayoutView
{
	protected TabItem tabItem;

	public Tab()
	{
		super("Tab");
	}
	
	public void run()
	{
		tabItem = null;
		super.run();
	}
	public void execute2(CommandArgs args)
	{
		super.execute2(args);
		tabItem = (TabItem) view.getTag();
	}
	public BaseCommand copy2()
	{
		return new Tab();
	}

	public Object clone()
	{
		return new Tab();
	}
}
