/*
 * Receives the time set in the dialog and stores hour and minute on its TimePickerElement. It then
 * calls the script's onTimeChanged with the picker view, id, hour and minute.
 */
package app.lanrato;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class TimePickerListener implements TimePickerDialog.OnTimeSetListener
{
	final TimePickerElement owner;

	TimePickerListener(TimePickerElement owner)
	{
		this.owner = owner;
	}

	public final void onTimeSet(TimePicker view, int hour, int minute)
	{
		owner.hour = hour;
		owner.minute = minute;

		owner.activity.invokeScript("onTimeChanged", view, owner.pickerId, hour, minute);
	}
}
