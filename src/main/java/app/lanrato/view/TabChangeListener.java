/*
 * The tab host is passed, so one listener can serve several tab hosts.
 */
package app.lanrato.view;

import android.view.View;

/**
 * Told of a tab change: the tab host, the tab's id and its content view.
 */
public interface TabChangeListener {
	public void onTabChanged(View tabHost,String tabId,View content);
}
