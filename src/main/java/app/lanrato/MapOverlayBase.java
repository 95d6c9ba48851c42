/*
 * Base for script-driven map overlays that hold OverlayItems taken from MapSymbolWrapper commands.
 * initialize builds a marker drawable and passes it, with the map's MapHelper, to the subclass's
 * setMarker. This class never assigns overlay itself. Until a subclass does, addSymbol and
 * removeSymbol report false, getCount answers 0, and removeAll and setTapListener do nothing. run
 * clears the overlay and drops it. Taps reach a NativeBridge through OverlayTapListener.
 */
package app.lanrato;

import android.graphics.drawable.Drawable;

import com.google.android.maps.OverlayItem;

import app.lanrato.view.ListOverlay;
import app.lanrato.view.MapHelper;
import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public abstract class MapOverlayBase extends BaseCommand
{
    /**
     * Null until a subclass sets it; each command checks for null before using it.
     */
    protected ListOverlay overlay;
    protected BaseRuntimeActivity activity;

    public MapOverlayBase(String name)
    {
        super(name);
    }

    
    /**
     * Arguments are a MapView2 of type 3 and optional marker image bytes. The
     * lanrato_default_map_marker drawable is used when no image is given or makeDrawable returns
     * null.
     */
    private Value initialize(CommandArgs arguments)
    {
        Value val = null;
        // The activity is taken from the payload on each initialize and is used to decode the icon
        // or look up the default drawable.
        activity = (BaseRuntimeActivity)arguments.payload;
        int argCount = arguments.size();
        if (argCount == 0)
        {
            // incorrect number of arguments
            ImageUtils.logError(this, "initialize", "Argument count is invalid");
            val = CommandArgs.ofBoolean(false);
        }
        else if (arguments.getType(0) != 3)
        {
            // invalid argument
            ImageUtils.logError(this, "initialize", "Argument is invalid");
            val = CommandArgs.ofBoolean(false);
        }
        else
        {
            try
            {
                MapView2 mapView = (MapView2) arguments.getObject(0);
                MapHelper mapHelper = mapView.getMapHelper();
                Drawable icon = null;
                if (arguments.hasIndex(1) && arguments.getType(1) == 3)
                {
                    byte[] dataBuffer = (byte[]) arguments.getObject(1);
                    icon = ImageUtils.makeDrawable(activity, dataBuffer);
                }
                if (icon == null)
                {
                    // no override icon provided - use default
                    int iconId = ResourceManager.getResourceId(activity,
                        "lanrato_default_map_marker", "drawable");
                    icon = activity.getResources().getDrawable(iconId);
                }

                // A Drawable has zero size until its bounds are set, so a 32 by 48 marker gets the
                // bounds (0, 0, 32, 48).
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                // setMarker receives the drawable with its bounds already set. An exception thrown
                // there also ends in false.
                setMarker(icon, mapHelper);
                val = CommandArgs.ofBoolean(true);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                // invalid argument
                ImageUtils.logError(this, "initialize", "Argument is invalid");
                val = CommandArgs.ofBoolean(false);
            }
        }
        return val;
    }

    private Value addSymbol(CommandArgs arguments)
    {
        Value val = null;
        if (overlay == null)
        {
            ImageUtils.logError(this, "addSymbol", "Overlay was not initialized");
            val = CommandArgs.ofBoolean(false);
        }
        else
        {
            try
            {
                MapSymbolWrapper symbol = (MapSymbolWrapper) arguments.getObject(0);
                boolean result = false;
                // A symbol whose setup has not run is rejected with false, so no null item reaches
                // the overlay.
                if (symbol.isSetUp())
                {
                    OverlayItem item = symbol.getItem();
                    // The item object comes from the symbol, and removeSymbol later passes the
                    // same symbol's item.
                    overlay.addItem(item);
                    result = true;
                }
                val = CommandArgs.ofBoolean(result);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                val = CommandArgs.ofBoolean(false);
            }

        }
        return val;
    }

    private Value removeSymbol(CommandArgs arguments)
    {
        Value val = null;
        if (overlay == null)
        {
            ImageUtils.logError(this, "removeSymbol", "Overlay was not initialized");
            val = CommandArgs.ofBoolean(false);
        }
        else
        {
            try
            {
                MapSymbolWrapper symbol = (MapSymbolWrapper) arguments.getObject(0);
                boolean result = false;
                if (symbol.isSetUp())
                {
                    OverlayItem item = symbol.getItem();
                    overlay.removeItem(item);
                    result = true;
                }
                val = CommandArgs.ofBoolean(result);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                val = CommandArgs.ofBoolean(false);
            }

        }
        return val;
    }

    
    public Value dispatchCommand(String message, CommandArgs arguments)
    {
        Value val = null;
        if (message.equals("initialize"))
            val = initialize(arguments);
        else if (message.equals("addSymbol"))
            val = addSymbol(arguments);
        else if (message.equals("removeSymbol"))
            val = removeSymbol(arguments);
        else if (message.equals("removeAll"))
        {
            // removeAll returns null whether or not an overlay exists.
            if (overlay != null)
                overlay.clearItems();
        }
        else if (message.equals("getCount"))
        {
            // Before an overlay exists, the count is reported as 0 rather than as an error.
            if (overlay != null)
                val = CommandArgs.ofInt(overlay.size());
            else
                val = CommandArgs.ofInt(0);
        }
        else if (message.equals("setTapListener"))
        {
            NativeBridge listener = (NativeBridge) arguments.getObject(0);
            // Like removeAll, it does nothing before initialize.
            if (listener != null && overlay != null)
                overlay.setTapListener(new OverlayTapListener(this, listener));
        }
        return val;
    }

    /**
     * After run, every command behaves as it did before the overlay was set, until a subclass sets
     * it again.
     */
    public final void run()
    {
        if (overlay != null)
            overlay.clearItems();
        overlay = null;
    }

    public final void execute2(CommandArgs arguments)
    {
    }

    /**
     * Returns null here, so clone also yields null unless a subclass overrides copy2.
     */
    public BaseCommand copy2()
    {
        return null;
    }

    public Object clone()
    {
        return copy2();
    }

    /**
     * The hook initialize calls with the bounded marker and the map's helper.
     */
    protected abstract void setMarker(Drawable icon, MapHelper helper);
}
