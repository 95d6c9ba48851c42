/*
 * Shows one dialog at a time for scripts. alert builds an AlertDialog with up to three buttons;
 * progress shows a ProgressDialog or a LoadingDialog; dismiss closes whichever is current. Button
 * clicks and cancels reach an optional NativeBridge through DialogListener or
 * ProgressCancelListener. execute2 records the activity that progress draws on, and it can take
 * over the dialog of another component or a given Dialog. All commands return null.
 */
package app.lanrato;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import app.lanrato.view.LoadingDialog;
import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public class DialogComponent extends BaseCommand
{
    /**
     * Alert and progress both replace this dialog. Dismiss and run clear it.
     */
    protected Dialog dialog = null;
    protected BaseRuntimeActivity activity = null;
    /**
     * Has no bridge, so its clicks and cancels just close the dialog without notifying anyone.
     */
    DialogListener defaultListener = new DialogListener(this, null, null, null);

    private Value alert(CommandArgs args)
    {
        // Expects a title, a message and an array of button texts; a bridge at index 3 is
        // optional.
        if (args.size() < 3)
            ImageUtils.logWarning(this, "alert", "Argument count is invalid");
        else
        {
            String title = args.getString(0);
            String msg = args.getString(1);
            String[] text = args.getStringArray(2);

            if (text == null || text.length == 0)
                ImageUtils.logWarning(this, "alert", "Button text argument is invalid");
            else
            {
                try
                {
                    // alert draws on this call's payload, while progress uses the activity stored
                    // by execute2.
                    Context ctx = (Context) args.payload;
                    AlertDialog.Builder dlg = new AlertDialog.Builder(ctx);
                    if (!TextUtils.isEmpty(title)) dlg.setTitle(title);
                    if (!TextUtils.isEmpty(msg)) dlg.setMessage(msg);
                    DialogListener listener = defaultListener;

                    if (args.hasIndex(3))
                    {
                        NativeBridge bridge = (NativeBridge) args.getObject(3);
                        listener = new DialogListener(this, this, dialog, bridge);
                    }

                    // One text gives only a positive button. Two texts add a neutral button, and
                    // exactly three add a negative one as well.
                    dlg.setPositiveButton(text[0], listener);
                    if (text.length > 1) dlg.setNeutralButton(text[1], listener);
                    if (text.length == 3) dlg.setNegativeButton(text[2], listener);
                    // One dialog at a time: the earlier one goes, since dismiss reaches only the newest.
                    if (dialog != null) dialog.dismiss();
                    dialog = dlg.create();
                    dialog.setOnCancelListener(listener); //OnCancelListener
                    dialog.show();
                } catch(Exception e)
                {
                    ImageUtils.logWarning(this, "alert", "Exception raised. Did you call on UI Thread?");
                }
            }
        }

        return null;
    }

    private Value progress(CommandArgs args)
    {
        try
        {
            String msg = args.getString(0);
            if (dialog != null) dialog.dismiss();
            // A non-empty message gives a ProgressDialog with an empty title. An empty or null
            // message gives a LoadingDialog instead.
            if (!TextUtils.isEmpty(msg)) dialog = ProgressDialog.show(activity, "", msg);
            else
            {
                dialog = new LoadingDialog(activity);
                dialog.show();
            }

            if (args.hasIndex(1))
            {
                NativeBridge b = (NativeBridge) args.getObject(1);
                if (b != null)
                {
                    // The dialog becomes cancelable only when a bridge is given. Cancelling then
                    // sends onDialogCancel.
                    dialog.setCancelable(true);
                    dialog.setOnCancelListener(new ProgressCancelListener(this, b));
                }
            }
        }catch(Exception e)
        {
            ImageUtils.logWarning(this, "progress", "Exception raised. Did you call on UI Thread?");
        }

        return null;
    }

    @Override
    public Value dispatchCommand(String commandName, CommandArgs args)
    {
        Value ret = null;

        if (commandName.equals("alert"))
            ret = alert(args);
        else if (commandName.equals("dismiss"))
        {
            if (dialog != null)
            {
                dialog.dismiss();
                // Cleared so that a repeated dismiss does nothing.
                dialog = null;
            }
        }
        else if (commandName.equals("progress"))
            ret = progress(args);

        return ret;
    }

    @Override public final void run()
    {
        // Drops the reference without dismissing the dialog.
        dialog = null;
    }

    @Override
    public void execute2(CommandArgs args)
    {
        activity = (BaseRuntimeActivity) args.payload;
        if (args.hasIndex(0))
        {
            Object o = args.getObject(0);
            if (o instanceof DialogComponent)
            {
                // Taking over a dialog shares the same object. A dismiss from either component
                // closes it for both, but only the one that dismissed it clears its field.
                if (((DialogComponent) o).dialog != null) dialog = ((DialogComponent) o).dialog;
            }
            else if (o instanceof Dialog) dialog = (Dialog) o;
        }
    }

    @Override public BaseCommand copy2() { return new DialogComponent(); }
    @Override public Object clone() { return copy2(); }
    public DialogComponent() { super("Dialog"); }
    /**
     * Lets subclasses register under their own type name.
     */
    public DialogComponent(String type) { super(type); }
}
