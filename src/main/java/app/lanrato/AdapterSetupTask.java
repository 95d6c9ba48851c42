/*
 * On the UI thread, drops the default group indicator and installs the adapter, ignoring failures.
 */
package app.lanrato;

final class AdapterSetupTask implements Runnable {
final AdapterSetupThread owner;

AdapterSetupTask(AdapterSetupThread owner) {
	this.owner = owner;
}

public final void run() {
	try {
		owner.listView.setGroupIndicator(null);
		owner.listView.setAdapter(owner.adapter);
	} catch (Exception ex) {
	}
}
}
