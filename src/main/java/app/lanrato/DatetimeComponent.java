/*
 * Keeps one Date value that scripts set, read and shift. Every command loads the value into a
 * fresh Calendar in the default time zone, reads or changes one field, and stores the result back.
 * Scripts use months 1 to 12; inside, they are Calendar's 0 to 11. execute2 can first move the
 * value to the wall-clock time of a named zone. Only the getters return a value; every other
 * command returns null.
 */
package app.lanrato;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

final class DatetimeComponent extends BaseCommand
{
    /**
     * Each new component starts at the current instant.
     */
    Date date = Calendar.getInstance().getTime();

    /**
     * Builds the date from a fresh Calendar, so the milliseconds come from the current moment, not
     * from the old date. The lenient Calendar rolls values that are out of range: month 12 becomes
     * January of the next year. The single-field setters feed it the deprecated Date getters:
     * getYear counts years since 1900, which explains the +1900, and getMonth is already 0-based.
     * For example, setMonth(3) stores month index 2, which is March.
     */
    private void setDateTime(int year, int month, int day, int hour, int min, int sec)
    {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day, hour, min, sec);
        date = cal.getTime();
    }

    @Override
    public final Value dispatchCommand(String commandName, CommandArgs args)
    {
        Value ret = null;
        if (commandName.equals("setDate"))
        {
            int year = args.getInt(0);
            // Example: setDate(2024, 2, 30) sets February 30, and leniency rolls it to March 1,
            // since 2024's February has 29 days.
            int month = args.getInt(1) - 1;
            int day = args.getInt(2);
            Calendar cal = Calendar.getInstance();
            // Loading the old value first keeps the time of day unchanged.
            cal.setTime(date);
            cal.set(year, month, day);
            date = cal.getTime();
        }
        else if (commandName.equals("setTime"))
        {
            int hour = args.getInt(0);
            int min = args.getInt(1);
            int sec = args.getInt(2);
            Calendar cal = Calendar.getInstance();
            // Loading the old value first keeps the date unchanged, as well as the milliseconds.
            cal.setTime(date);
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, min);
            cal.set(Calendar.SECOND, sec);
            date = cal.getTime();
        }
        else if (commandName.equals("setYear")) setDateTime(args.getInt(0), date.getMonth(), date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds());
        else if (commandName.equals("setMonth")) setDateTime(date.getYear() + 1900, args.getInt(0) - 1, date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds());
        else if (commandName.equals("setDay")) setDateTime(date.getYear() + 1900, date.getMonth(), args.getInt(0), date.getHours(), date.getMinutes(), date.getSeconds());
        else if (commandName.equals("setHour")) setDateTime(date.getYear() + 1900, date.getMonth(), date.getDate(), args.getInt(0), date.getMinutes(), date.getSeconds());
        else if (commandName.equals("setMinute")) setDateTime(date.getYear() + 1900, date.getMonth(), date.getDate(), date.getHours(), args.getInt(0), date.getSeconds());
        else if (commandName.equals("setSecond")) setDateTime(date.getYear() + 1900, date.getMonth(), date.getDate(), date.getHours(), date.getMinutes(), args.getInt(0));
        else if (commandName.equals("setCurrentTime")) date = Calendar.getInstance().getTime();
        else if (commandName.equals("getYear"))
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            ret = CommandArgs.ofInt(cal.get(Calendar.YEAR));
        }
        else if (commandName.equals("getMonth"))
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            ret = CommandArgs.ofInt(cal.get(Calendar.MONTH) + 1);
        }
        else if (commandName.equals("getDay"))
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            ret = CommandArgs.ofInt(cal.get(Calendar.DAY_OF_MONTH));
        }
        else if (commandName.equals("getHour"))
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            ret = CommandArgs.ofInt(cal.get(Calendar.HOUR_OF_DAY));
        }
        else if (commandName.equals("getMinute"))
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            ret = CommandArgs.ofInt(cal.get(Calendar.MINUTE));
        }
        else if (commandName.equals("getSecond"))
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            ret = CommandArgs.ofInt(cal.get(Calendar.SECOND));
        }
        else if (commandName.equals("getTimeInMillis"))
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Returned as a string, because epoch milliseconds do not fit in an int.
            ret = CommandArgs.ofString(Long.toString(cal.getTimeInMillis()));
        }
        else if (commandName.equals("getDayOfWeek"))
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so scripts get 0 for Sunday
            // through 6 for Saturday.
            ret = CommandArgs.ofInt(cal.get(Calendar.DAY_OF_WEEK) - 1);
        }
        else if (commandName.equals("addYears"))
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar.add carries into larger fields; a negative count moves backwards.
            cal.add(Calendar.YEAR, args.getInt(0));
            date = cal.getTime();
        }
        else if (commandName.equals("addMonths"))
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar.add pins the day to the end of a shorter month: January 31 plus one month
            // gives the last day of February.
            cal.add(Calendar.MONTH, args.getInt(0));
            date = cal.getTime();
        }
        else if (commandName.equals("addDays"))
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE, args.getInt(0));
            date = cal.getTime();
        }
        else if (commandName.equals("addHours"))
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.HOUR_OF_DAY, args.getInt(0));
            date = cal.getTime();
        }
        else if (commandName.equals("addMinutes"))
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.MINUTE, args.getInt(0));
            date = cal.getTime();
        }
        else if (commandName.equals("addSeconds"))
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.SECOND, args.getInt(0));
            date = cal.getTime();
        }
        else if (commandName.equals("addTimeZone"))
        {
            TimeZone tz = TimeZone.getTimeZone(args.getString(0));
            if (tz != null)
            {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                TimeZone origin = cal.getTimeZone();
                // Only raw offsets are compared, so daylight saving time is ignored. Example: a
                // target zone at +9 h and a device at +1 h add 8 h. The default-zone getters then
                // show the target zone's wall time.
                int offset = tz.getRawOffset() - origin.getRawOffset();
                cal.add(Calendar.MILLISECOND, offset);
                date = cal.getTime();
            }
            else {
                ImageUtils.logWarning(this, "addTimeZone", "wrong time zone string");
            }
        }

        return ret;
    }

    @Override public final void run() {}

    @Override
    public final void execute2(CommandArgs args)
    {
        // Without an argument the value stays at the creation instant.
        if (args.hasIndex(0))
        {
            TimeZone tz = TimeZone.getTimeZone(args.getString(0));
            if (tz != null)
            {
                Calendar cal = Calendar.getInstance(tz);
                // Reads the wall-clock fields in tz, then sets them in the default zone. The
                // stored instant therefore shows tz's local time through the getters.
                setDateTime(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
            }else ImageUtils.logWarning(this, "Datetime constructor", "wrong time zone string");
        }
    }

    /**
     * Copies start at the current time and ignore this component's value.
     */
    @Override public final BaseCommand copy2() {return new DatetimeComponent();}
    @Override public final Object clone() {return new DatetimeComponent();}
    public DatetimeComponent() { super("Datetime"); }
}
