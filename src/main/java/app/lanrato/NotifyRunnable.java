/*
 * Posted to the UI thread by RefreshThread. It tells the owner's current adapter, cast to
 * CadeListAdapter, that its data changed.
 */
package app.lanrato;

final class NotifyRunnable implements Runnable
{
    final RefreshThread task;

    NotifyRunnable(RefreshThread thread)
    {
        task = thread;
    }

    public final void run()
    {
        ((CadeListAdapter) task.owner.adapterView.getAdapter()).notifyDataSetChanged();
    }
}
