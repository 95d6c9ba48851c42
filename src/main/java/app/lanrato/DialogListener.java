/*
 * Passes alert events to the bridge. A cancel sends onDialogCancel with the target component. A
 * button click sends onDialogClick with the target and a button index: 0 for positive, 1 for
 * neutral, 2 for negative. Without a bridge both events do nothing.
 */
package app.lanrato;

import android.app.Dialog;
import android.content.DialogInterface;

final class DialogListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener
{
    final DialogComponent owner;
    private NativeBridge callback = null;
    private DialogComponent target = null;
    private Dialog dialog = null;

    public DialogListener (DialogComponent owner, DialogComponent target, Dialog dialog, NativeBridge b)
    {
        this.owner = owner;
        this.callback = b;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        if (callback != null) callback.callNative("onDialogCancel", target);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (callback == null) return;
        // Any other button code keeps 0, the same as positive.
        int type = 0;

        switch (which)
        {
            case DialogInterface.BUTTON_POSITIVE:
                type = 0;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                type = 1;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                type = 2;
                break;
        }

        callback.callNative("onDialogClick", target, type);
    }
}
