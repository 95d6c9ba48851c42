package app.lanrato;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener
{
    final DialogComponent component;
    final NativeBridge callback;

    ProgressCancelListener(DialogComponent component, NativeBridge b)
    {
        this.component = component;
        this.callback = b;
    }

    @Override
    public final void onCancel(DialogInterface di)
    {
        callback.callNative("onDialogCancel", component);
    }
}
