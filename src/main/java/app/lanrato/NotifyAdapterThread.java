/*
 * Queues a NotifyAdapterTask, so every refresh runs later on the UI thread.
 */
package app.lanrato;

final class NotifyAdapterThread extends Thread {
final ExpandableListElement owner;

NotifyAdapterThread(ExpandableListElement element) {
	owner = element;
}

public final void run() {
	owner.activity.runOnUiThread(new NotifyAdapterTask(this));
}
}
