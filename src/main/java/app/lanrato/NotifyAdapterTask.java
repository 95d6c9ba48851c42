/*
 * On the UI thread, tells the list's adapter that its data changed; if no adapter is installed
 * yet, the resulting exception is swallowed.
 */
package app.lanrato;

import android.widget.ExpandableListView;

final class NotifyAdapterTask implements Runnable {
final NotifyAdapterThread owner;

NotifyAdapterTask(NotifyAdapterThread thread) {
	owner = thread;
}

public final void run() {
	try {
		ExpandableAdapter adapter = (ExpandableAdapter) ((ExpandableListView) owner.owner.view).getExpandableListAdapter();
		adapter.notifyDataSetChanged();
	} catch (Exception ex) {
	}
}
}
