/*
 * Background thread that only posts a NotifyRunnable to the owner's activity, so the data-change
 * notice runs on the UI thread.
 */
package app.lanrato;

final class RefreshThread extends Thread
{
    final AdapterViewBase owner;

    RefreshThread(AdapterViewBase owner)
    {
        super();
        this.owner = owner;
    }

    public final void run()
    {
        owner.activity.runOnUiThread(new NotifyRunnable(this));
    }
}
