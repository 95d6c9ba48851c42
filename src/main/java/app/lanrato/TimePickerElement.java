/*
 * Wraps a TimePickerDialog for scripts. execute2 records the picker id and the activity, then
 * builds the dialog. TimePickerListener writes the chosen time back into hour and minute and calls
 * the script. dispatchCommand shows the dialog and reports the stored time, and it answers null
 * for unknown commands.
 */
package app.lanrato;

import android.app.TimePickerDialog;

import java.util.Calendar;

import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class TimePickerElement extends BaseCommand
{
	protected String pickerId;
	/**
	 * Stay 0 until the user first sets a time in the dialog.
	 */
	protected int hour;
	protected int minute;

	BaseRuntimeActivity activity;
	protected TimePickerDialog dialog;

	public TimePickerElement()
	{
		super("TimePicker");
	}

	/**
	 * Left empty, so the dialog and the picked time survive.
	 */
	public void run()
	{}

	public void execute2(CommandArgs args)
	{
		if (args.isEmpty()) {
			ImageUtils.logWarning(this, "TimePicker", "id is empty");
			return;
		}
		
		pickerId = args.getString(0);
		activity = (BaseRuntimeActivity) args.payload;

		if (activity == null) {
			ImageUtils.logWarning(this, "TimePicker", "Base screen is null");
			return;
		}

		Calendar c = Calendar.getInstance();

		// The dialog starts at the device's current time, and false asks for a 12-hour display.
		dialog = new TimePickerDialog(activity, new TimePickerListener(this), 
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);
	}
	public BaseCommand copy2()
	{
		return new TimePickerElement();
	}
	public Object clone()
	{
		return new TimePickerElement();
	}
	
	public Value dispatchCommand(String command, CommandArgs args)
	{
		Value value = null;
		
		if (command.equals("updateTime")) {			
			// Changes only the time the dialog shows; getHour and getMinute keep the last time the
			// user set.
			if (dialog != null)
				dialog.updateTime(args.getInt(0), args.getInt(1));
		}
		else if (command.equals("getHour")) {
			if (dialog != null)
				value = CommandArgs.ofInt(hour);
		}
		else if (command.equals("getMinute")) {
			if (dialog != null)
				value = CommandArgs.ofInt(minute);
		}
		else if (command.equals("open")) {
			if (dialog == null)
				value = CommandArgs.ofBoolean(false);
			else {
				if (!dialog.isShowing())
					dialog.show();
				value = CommandArgs.ofBoolean(true);
			}
		}
		
		return value;
	}
}
