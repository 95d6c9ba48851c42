/*
 * Script handle for one map marker, held as an OverlayItem. setup builds the item from latitude,
 * longitude and an optional title, and execute2 can instead adopt an existing item. MapOverlayBase
 * reads the item through isSetUp and getItem to add or remove it. setIcon replaces the item's
 * marker with a drawable decoded from image bytes, using the activity that execute2 stores from
 * the payload.
 */
package app.lanrato;

import android.graphics.drawable.Drawable;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

import app.lanrato.view.MapHelper;
import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class MapSymbolWrapper extends BaseCommand
{
    protected OverlayItem item;
    protected BaseRuntimeActivity activity;


    public MapSymbolWrapper()
    {
        super("MapSymbol");
    }

    
    private Value setupSymbol(CommandArgs arguments)
    {
        Value val = null;
        int argCount = arguments.size();
        if (argCount < 2)
        {
            // incorrect number of arguments
            ImageUtils.logError(this, "setup", "Argument count is invalid");
            val = CommandArgs.ofBoolean(false);
        }
        else
        {
            try
            {
                double latitude = arguments.getDouble(0);
                double longitude = arguments.getDouble(1);
                // Argument 2 is optional and a missing title becomes null; the snippet is always
                // null.
                String title = arguments.hasIndex(2) ? arguments.getString(2) : null;
                // The getters reverse this conversion by dividing the E6 microdegree values by
                // 1,000,000, so 48123456 reads back as 48.123456.
                GeoPoint point = MapHelper.toGeoPoint(latitude, longitude);
                // Each successful setup replaces any previous item, including one adopted in
                // execute2.
                item = new OverlayItem(point, title, null);
                val = CommandArgs.ofBoolean(true);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                val = CommandArgs.ofBoolean(false);
            }
        }
        return val;
    }

    private Value setIconDrawable(CommandArgs arguments)
    {
        // Always returns null; without a setup it only logs.
        if (item == null)
            ImageUtils.logError(this, "setIcon", "MapSymbol was not set up");
        else
        {
            try
            {
                // Only an argument of type 3 is read, as image bytes; other types are ignored
                // without a log.
                if (arguments.getType(0) == 3)
                {
                    byte[] data = (byte[]) arguments.getObject(0);
                    // Decoding uses the activity stored by execute2, so execute2 must run before
                    // setIcon.
                    Drawable marker = ImageUtils.makeDrawable(activity, data);
                    item.setMarker(marker);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return null;
    }

    
    public final Value dispatchCommand(String message, CommandArgs arguments)
    {
        Value val = null;

        if (message.equals("setup"))
            val = setupSymbol(arguments);
        else if (message.equals("setIcon"))
            val = setIconDrawable(arguments);
        else if (message.equals("getLatitude"))
        {
            if (item == null)
            {
                ImageUtils.logError(this, "getLatitude", "MapSymbol was not set up");
                // Before setup, the getter logs and answers the integer 0, not a double.
                val = CommandArgs.ofInt(0);
            }
            else
                val = CommandArgs.ofDouble(item.getPoint().getLatitudeE6() / 1000000.0, 6);
        }
        else if (message.equals("getLongitude"))
        {
            if (item == null)
            {
                ImageUtils.logError(this, "getLongitude", "MapSymbol is not set up");
                val = CommandArgs.ofInt(0);
            }
            else
                val = CommandArgs.ofDouble(item.getPoint().getLongitudeE6() / 1000000.0, 6);
        }
        else if (message.equals("getTitle"))
        {
            // Before setup the answer is null; after it, the answer is the stored title, which may
            // itself be null.
            if (item == null)
                ImageUtils.logError(this, "getTitle", "MapSymbol was not set up");
            else
                val = CommandArgs.ofString(item.getTitle());
        }
        return val;
    }

    public final void run()
    {
        // Dropping the item makes isSetUp false, so overlays reject the symbol until it is set up
        // again.
        item = null;
    }

    public final void execute2(CommandArgs arguments)
    {
        // The item is adopted only when argument 0 is present; otherwise any earlier item is kept.
        if (arguments.hasIndex(0))
            item = (OverlayItem)arguments.getObject(0);
        activity = (BaseRuntimeActivity)arguments.payload;
    }

    public final BaseCommand copy2()
    {
        return new MapSymbolWrapper();
    }

    public final boolean isSetUp()
    {
        return item != null;
    }

    public final Object clone()
    {
        return new MapSymbolWrapper();
    }

    public final OverlayItem getItem()
    {
        return item;
    }
}
