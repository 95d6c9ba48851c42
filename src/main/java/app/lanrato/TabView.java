/*
 * Script commands for a tab host. execute2 binds the view through the parent class, then takes the
 * TabBarManager kept in the view's tag and the TabHost it owns; run clears both. dispatchCommand
 * reads or switches tabs through the TabHost and sends styling to the TabBarManager. Any other
 * command goes to the parent class, and every command here needs execute2 to have run first.
 */
package app.lanrato;

import android.text.TextUtils;
import android.widget.TabHost;

import app.lanrato.view.TabBarManager;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class TabView 
extends FrameLayoutLanrato
{
	protected TabHost tabHost;

	protected TabBarManager tabStyle;

	public TabView()
	{
		super("TabView");
	}
	
	public Value dispatchCommand(String command, CommandArgs args)
	{
		Value value = null;
		
		if (command.equals("getCurrentTab")) {
			String currentTab = tabHost.getCurrentTabTag();
			value = CommandArgs.ofString(currentTab);
		}
		else if (command.equals("setCurrentTab")) {
			// An empty or null id only logs an error, and the current tab stays as it was.
			String tabId = args.getString(0);
			if (TextUtils.isEmpty(tabId))
				ImageUtils.logError(this, "setCurrentTab", "Tab id is empty");
			else
				tabHost.setCurrentTabByTag(tabId);
		}
		else if (command.equals("getTabCount")) {
			int count = tabHost.getTabWidget().getTabCount();
			value = CommandArgs.ofInt(count);
		}
		else if (command.equals("setTabColor")) {
			// Colors are passed on as given, without the opaque alpha that TextElement forces.
			int color = args.getInt(0);
			tabStyle.setTabColor(color);
		}
		else if (command.equals("setTabTextColor")) {
			int color = args.getInt(0);
			tabStyle.setTextColor(color);
		}
		else if (command.equals("setSelectedTabColor")) {
			int color = args.getInt(0);
			tabStyle.setSelectedTabColor(color);
		}
		else if (command.equals("setSelectedTabTextColor")) {
			int color = args.getInt(0);
			tabStyle.setSelectedTextColor(color);
		}
		else if (command.equals("setTabText")) {
			// Needs both an index and a title; with fewer arguments the command does nothing. For
			// a host with 3 tabs, only indexes 0 to 2 pass the check, and a null title is skipped.
			if (args.size() >= 2) {
				int tabIndex = args.getInt(0);
				if (tabIndex < 0 || tabIndex >= tabHost.getTabWidget().getTabCount())
					ImageUtils.logError(this, "setTabText", "Tab index is invalid");
				else {
					String title = args.getString(1);
					if (title != null)
						tabStyle.setTabTitle(tabIndex, title);
				}
			}
		}
		else if (command.equals("setTabTextSize")) {
			float size = args.getFloat(0);
			tabStyle.setTabTextSize(size);
		}			
		else
			value = super.dispatchCommand(command, args);
		
		return value;
	}
	public void run()
	{
		tabHost = null;
		tabStyle = null;
		super.run();
	}

	public void execute2(CommandArgs args)
	{
		super.execute2(args);
		tabStyle = (TabBarManager) view.getTag();
		tabHost = tabStyle.getTabHost();
	}

	public BaseCommand copy2()
	{
		return new TabView();
	}

	public Object clone()
	{
		return new TabView();
	}
}
