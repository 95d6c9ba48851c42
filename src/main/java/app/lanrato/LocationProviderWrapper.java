/*
 * Bridges script commands to Android's LocationManager. requestLocationUpdate registers one
 * LocationListenerImpl with both the GPS and network providers and stores the NativeBridge
 * callback, which is exposed through getCallback. removeLocationUpdate and run unregister that
 * listener. isEnabled reports whether either provider is on. The activity and manager are taken
 * from the command payload by requestLocationUpdate and isEnabled.
 */
package app.lanrato;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;

import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class LocationProviderWrapper extends BaseCommand
{
    protected BaseRuntimeActivity activity;
    protected LocationManager locationManager;
    /**
     * The single listener shared by both providers; it is null while no updates are registered.
     */
    protected LocationListenerImpl listener;
    protected NativeBridge callback;

    public LocationProviderWrapper()
    {
        super("LocationProvider");
    }

    public final Value dispatchCommand(String message, CommandArgs arguments)
    {
        Value result = null;
        if (message.equals("requestLocationUpdate"))
        {
            // The activity is reread from the payload on every request, so the latest caller's
            // activity is kept.
            activity = (BaseRuntimeActivity)arguments.payload;
            if (locationManager == null)
               locationManager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);

            int argCount = arguments.size();
            // The expected arguments are minimum time, minimum distance and the NativeBridge
            // callback, passed to requestLocationUpdates as milliseconds and meters.
            if (argCount < 3)
            {
                // incorrect number of arguments
                ImageUtils.logError(this, "requestLocationUpdate", "Argument count is invalid");
                result = CommandArgs.ofBoolean(false);
            }
            else
            {
                long minTime = arguments.getLong(0);
                long minDistance = arguments.getLong(1);
                NativeBridge callback = (NativeBridge) arguments.getObject(2);
                // Negative limits or a null callback return false before any existing registration
                // is touched.
                if (minTime < 0 || minDistance < 0 || callback == null)
                {
                    ImageUtils.logError(this, "requestLocationUpdate", "Argument is invalid");
                    result = CommandArgs.ofBoolean(false);
                }
                else
                {
                    this.callback = callback;
                    // One listener is registered with both the GPS and the network provider, so
                    // fixes from either arrive through it. It replaces any earlier one.
                    if (listener != null)
                        locationManager.removeUpdates(listener);
                    listener = new LocationListenerImpl(this);
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, listener);
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, listener);
                    result = CommandArgs.ofBoolean(true);
                }
            }
        }
        else if (message.equals("removeLocationUpdate"))
        {
            // Removal needs argument 0 to be non-empty when read as a string and identical, when
            // read as an object, to the stored callback. Otherwise false is returned and updates
            // continue.
            String s = arguments.getString(0);
            if (TextUtils.isEmpty(s))
                result = CommandArgs.ofBoolean(false);
            else
            {
                boolean flag = false;
                if (listener != null && arguments.getObject(0) == callback)
                {
                    locationManager.removeUpdates(listener);
                    listener = null;
                    flag = true;
                }
                result = CommandArgs.ofBoolean(flag);
            }
        }
        else if (message.equals("isEnabled"))
        {
            activity = (BaseRuntimeActivity)arguments.payload;
            if (locationManager == null)
                locationManager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
            // GPS is checked first and returns true early; otherwise the network provider's state
            // is the answer.
            boolean flag = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (flag)
                return CommandArgs.ofBoolean(flag);
            flag = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            result = CommandArgs.ofBoolean(flag);
        }
        return result;
    }

    /**
     * Unregisters the listener; the callback and the location manager stay set.
     */
    public final void run()
    {
        if (listener != null)
            locationManager.removeUpdates(listener);
        listener = null;
    }

    public final void execute2(CommandArgs arguments)
    {
    }

    public final BaseCommand copy2()
    {
        return new LocationProviderWrapper();
    }

    public final NativeBridge getCallback()
    {
        return callback;
    }

    public final Object clone()
    {
        return new LocationProviderWrapper();
    }

    public final Context getActivity()
    {
        return activity;
    }
}
