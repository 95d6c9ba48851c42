/*
 * Background thread that only posts a SetAdapterRunnable to the owner's activity, so the adapter
 * is installed on the UI thread.
 */
package app.lanrato;

final class CustomViewThread extends Thread
{
    final AdapterViewBase owner;
    final CadeListAdapter adapter;

    CustomViewThread(AdapterViewBase owner, CadeListAdapter adapter)
    {
        super();
        this.owner = owner;
        this.adapter = adapter;
    }

    public final void run()
    {
        owner.activity.runOnUiThread(new SetAdapterRunnable(this));
    }
}
