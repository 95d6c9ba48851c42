/*
 * Forwards every click on the view to the bridge under one fixed event name; whatever the bridge
 * returns is discarded.
 */
package app.lanrato;

import android.view.View;

/**
 * Passes each click to the bridge under onClick, with the view.
 */
final class ViewClickListener implements View.OnClickListener
{
    final ViewElement owner;
    final NativeBridge listener;

    ViewClickListener(ViewElement owner, NativeBridge listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    public final void onClick(View view)
    {
        listener.callNative("onClick", view);
    }
}
