/*
 * Wraps an android.location.Location for script access. execute2 stores the Location from argument
 * 0, dispatchCommand answers getter messages from it, and run drops it again, so every getter
 * needs execute2 to have run first. Numeric answers go through CommandArgs.ofDouble with a second
 * argument that depends on the message: 6 for latitude and longitude, 2 for distance, and 1 for
 * the rest. Unrecognized messages return null.
 */
package app.lanrato;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class LocationWrapper extends BaseCommand
{
    protected Location location;

    public LocationWrapper()
    {
        super("Location");
    }

    
    public final Value dispatchCommand(String message, CommandArgs arguments)
    {
        Value ret = null;
        if (message.equals("distanceTo"))
        {
            LocationWrapper wrapper = (LocationWrapper) arguments.getObject(0);
            // The argument must be another LocationWrapper whose location is set; distanceTo gives
            // meters as a float.
            float num = location.distanceTo(wrapper.location);
            ret = CommandArgs.ofDouble(num, 2);
        }
        else if (message.equals("getAccuracy"))
            ret = CommandArgs.ofDouble(location.getAccuracy(), 1);
        else if (message.equals("getAltitude"))
            ret = CommandArgs.ofDouble(location.getAltitude(), 1);
        else if (message.equals("getBearing"))
            ret = CommandArgs.ofDouble(location.getBearing(), 1);
        else if (message.equals("getLatitude"))
            ret = CommandArgs.ofDouble(location.getLatitude(), 6);
        else if (message.equals("getLongitude"))
            ret = CommandArgs.ofDouble(location.getLongitude(), 6);
        else if (message.equals("getSpeed"))
            ret = CommandArgs.ofDouble(location.getSpeed(), 1);
        else if (message.equals("getTime"))
        {
            // Epoch milliseconds as a decimal string, which keeps the full long value.
            ret = CommandArgs.ofString(Long.toString(location.getTime()));
        }
        else if (message.equals("getTimeWithString"))
        {
            long time = location.getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            // Formatted in the default time zone with a 24-hour clock.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String text = format.format(calendar.getTime());
            ret = CommandArgs.ofString(text);
        }
        return ret;
    }

    public final void run()
    {
        location = null;
    }

    public final void execute2(CommandArgs arguments)
    {
        location = (Location)arguments.getObject(0);
    }

    public final BaseCommand copy2()
    {
        return new LocationWrapper();
    }

    public final Object clone()
    {
        return new LocationWrapper();
    }
}
