/*
 * Watches a grouped list's adapter. On every change or invalidation it queues a task on the UI
 * thread that expands all groups, so no group stays collapsed after the data changes.
 */
package app.lanrato;

import android.database.DataSetObserver;
import android.widget.ExpandableListView;

final class GroupExpandObserver extends DataSetObserver {
final ExpandableListElement owner;
final ExpandableAdapter adapter;
final ExpandableListView listView;

GroupExpandObserver(ExpandableListElement owner, ExpandableAdapter adapter, ExpandableListView listView) {
	this.owner = owner;
	this.adapter = adapter;
	this.listView = listView;
}

@Override
public void onChanged() {
	super.onChanged();
	owner.activity.runOnUiThread(new ExpandGroupsOnChange(this));
}

@Override
public void onInvalidated() {
	super.onInvalidated();
	owner.activity.runOnUiThread(new ExpandGroupsOnInvalidate(this));
}
}
