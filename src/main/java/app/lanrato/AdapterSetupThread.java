/*
 * A thread that only queues AdapterSetupTask; runOnUiThread is called off the UI thread, so the
 * setup is always posted and never run inline.
 */
package app.lanrato;

import android.widget.ExpandableListView;

final class AdapterSetupThread extends Thread {
final ExpandableAdapter adapter;
final ExpandableListElement owner;
final ExpandableListView listView;

AdapterSetupThread(ExpandableListElement owner, ExpandableListView listView, ExpandableAdapter adapter) {
	this.owner = owner;
	this.listView = listView;
	this.adapter = adapter;
}

public final void run() {
	owner.activity.runOnUiThread(new AdapterSetupTask(this));
}
}
