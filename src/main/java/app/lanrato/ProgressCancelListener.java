/*
 * When a cancelable progress dialog is cancelled, sends onDialogCancel with the owning component
 * to the bridge. progress installs this listener only when a bridge is given.
 */
package app.lanrato;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener
{
    final DialogComponent component;
    final NativeBridge callback;

    ProgressCancelListener(DialogComponent component, NativeBridge callback)
    {
        this.component = component;
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        callback.callNative("onDialogCancel", component);
    }
}
