/*
 * Posted to the UI thread by CustomViewThread. It installs that thread's adapter on the owner's
 * AdapterView.
 */
package app.lanrato;

final class SetAdapterRunnable implements Runnable
{
    final CustomViewThread task;

    SetAdapterRunnable(CustomViewThread task)
    {
        this.task = task;
    }

    public final void run()
    {
        task.owner.adapterView.setAdapter(task.adapter);
    }
}
