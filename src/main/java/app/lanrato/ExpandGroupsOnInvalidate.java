/*
 * Queued on invalidation, this expands each group that the adapter counts at the moment it runs.
 */
package app.lanrato;

final class ExpandGroupsOnInvalidate implements Runnable {
final GroupExpandObserver owner;

ExpandGroupsOnInvalidate(GroupExpandObserver owner) {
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
