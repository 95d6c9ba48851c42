package app.lanrato;

final class AdapterSetupTask implements Runnable {
final AdapterSetupThread owner;

AdapterSetupTask(AdapterSetupThread paramAdapterSetupThread) {
	owner = paramAdapterSetupThread;
}

public final void run() {
	try {
		// The default indicator is removed before the adapter is set. Failures are dropped
		// silently.
		owner.listView.setGroupIndicator(null);
		owner.listView.setAdapter(owner.adapter);
	} catch (Exception ex) {
	}
}
}
