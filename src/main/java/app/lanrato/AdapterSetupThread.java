package app.lanrato;

import android.widget.ExpandableListView;

/**
 * Only posts AdapterSetupTask to the UI thread. The thread itself does no other work.
 */
final class AdapterSetupThread extends Thread {
final ExpandableAdapter adapter;
final ExpandableListElement owner;
final ExpandableListView listView;

AdapterSetupThread(ExpandableListElement paramElement, ExpandableListView paramList, ExpandableAdapter paramAdapter) {
	owner = paramElement;
	listView = paramList;
	adapter = paramAdapter;
}

public final void run() {
	owner.activity.runOnUiThread(new AdapterSetupTask(this));
}
}
