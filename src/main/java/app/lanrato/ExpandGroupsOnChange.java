/*
 * On the UI thread, expands every group from 0 up to the adapter's group count, read when the task
 * runs.
 */
package app.lanrato;

final class ExpandGroupsOnChange implements Runnable {
final GroupExpandObserver owner;

ExpandGroupsOnChange(GroupExpandObserver owner) {
	this.owner = owner;
}

public final void run() {
	int groupCount = owner.adapter.getGroupCount();
	if (groupCount > 0) {
		for (int index = 0; index < groupCount; index++) {
			owner.listView.expandGroup(index);
		}
	}
}
}
