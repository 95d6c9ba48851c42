/*
 * Stores the date the user sets into the owning component's fields, keeping the month 0-based. It
 * then calls the onDateChanged script with the component id and a 1-based month.
 */
package app.lanrato;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DatePickerListener implements DatePickerDialog.OnDateSetListener
{
    final DatePickerComponent outer;

    DatePickerListener(DatePickerComponent outer)
    {
        this.outer = outer;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day)
    {
        outer.year = year;
        outer.month = month;
        outer.dayOfMonth = day;
        outer.activity.invokeScript("onDateChanged", view, outer.id, year, month + 1, day);
    }
}
