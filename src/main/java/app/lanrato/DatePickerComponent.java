/*
 * Gives scripts a date picker. execute2 builds a DatePickerDialog on the activity passed as
 * payload, starting at today's date. dispatchCommand moves the date, reads it back, or opens the
 * dialog. DatePickerListener writes each date the user sets back into the same fields and notifies
 * the script. Scripts use months 1 to 12, while the fields and the dialog use Calendar's 0 to 11.
 */
package app.lanrato;

import android.app.DatePickerDialog;

import java.util.Calendar;

import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class DatePickerComponent extends BaseCommand
{
    BaseRuntimeActivity activity;
    protected DatePickerDialog dialog;
    /**
     * The identifier handed back to the script with every onDateChanged call.
     */
    protected String id;
    protected int year;
    /**
     * Held 0-based, as Calendar returns it in execute2 and as the dialog reports it.
     */
    protected int month;
    protected int dayOfMonth;

    @Override
    public final Value dispatchCommand(String commandName, CommandArgs args)
    {
        Value ret = null;

        if (commandName.equals("updateDate"))
        {
            if (dialog != null)
            {
                int year = args.getInt(0);
                int month = args.getInt(1);
                int day = args.getInt(2);
                // Example: updateDate(2020, 1, 15) passes month 0 to the dialog, which is January
                // 15.
                dialog.updateDate(year, month - 1, day);
                // The getters read the date the dialog shows.
                this.year = year;
                this.month = month - 1;
                dayOfMonth = day;
            }
        }
        else if (commandName.equals("getYear"))
        {
            if (dialog != null) ret = CommandArgs.ofInt(year);
        }
        else if (commandName.equals("getMonth"))
        {
            // Converts back to the script's 1-based month.
            if (dialog != null) ret = CommandArgs.ofInt(month + 1);
        }
        else if (commandName.equals("getDayOfMonth"))
        {
            if (dialog != null) ret = CommandArgs.ofInt(dayOfMonth);
        }
        else if (commandName.equals("open"))
        {
            // Returns false until execute2 has built a dialog. A dialog that is already showing is
            // not shown again, yet still reports true.
            if (dialog == null) return CommandArgs.ofBoolean(false);
            if (!dialog.isShowing()) dialog.show();
            return CommandArgs.ofBoolean(true);
        }

        return ret;
    }

    @Override
    public final void run() {}

    @Override
    public final void execute2(CommandArgs args)
    {
        if (args.isEmpty())
            ImageUtils.logWarning(this, "DatePicker", "id is empty");
        else
        {
            id = args.getString(0);
            // The payload must be a BaseRuntimeActivity; any other type makes the cast throw.
            activity = (BaseRuntimeActivity) args.payload;
            if (activity == null)
                ImageUtils.logWarning(this, "DatePicker", "Base screen is null");
            else
            {
                Calendar cal = Calendar.getInstance();
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
                // The listener keeps this component, so it can update the fields and reach
                // activity and id.
                dialog = new DatePickerDialog(
                        activity,
                        new DatePickerListener(this),
                        year,
                        month,
                        dayOfMonth);
            }
        }
    }

    /**
     * Copies start fresh, with no id, activity or dialog until execute2 runs on them.
     */
    @Override public final BaseCommand copy2() { return new DatePickerComponent(); }
    @Override public final Object clone() { return new DatePickerComponent(); }
    public DatePickerComponent() { super("DatePicker"); }
}
