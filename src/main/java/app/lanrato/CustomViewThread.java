package app.lanrato;

final class CustomViewThread extends Thread
{
    final AdapterViewBase owner;
    final CadeListAdapter view;

    CustomViewThread(AdapterViewBase owner, CadeListAdapter view)
    {
        super();
        this.owner = owner;
        this.view = view;
    }

    /**
     * Only posts the setAdapter call to the UI thread, where view changes must happen.
     */
    public final void run()
    {
        owner.activity.runOnUiThread(new SetAdapterRunnable(this));
    }
}
