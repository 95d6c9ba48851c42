/*
 * Script-facing map element that forwards dispatched commands to a MapHelper taken from the view's
 * tag. execute2 binds that helper and run clears it; in between, dispatchCommand routes zoom,
 * coordinate conversion, centering, refresh and overlay commands. Most handlers check the argument
 * count, log and return null when there are too few, and swallow exceptions from bad argument
 * types or a missing helper. Unknown commands go to ViewElement.dispatchCommand.
 */
package app.lanrato;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;
import app.lanrato.view.MapHelper;

public final class MapView2 extends ViewElement {
    /**
     * Null before execute2 and after run. Commands routed while it is null either throw (zoom and
     * refresh) or, inside the try-wrapped handlers, return null.
     */
    MapHelper widget;

    public MapView2() {
        super("MapView");
    }

    /**
     * Converts the pixel x,y in the first two arguments through MapHelper.toLatLng and returns a
     * two-item list of integer strings. Fewer than two arguments logs an error and returns null;
     * any exception also returns null.
     */
    private Value fromPixels(final CommandArgs args) {
        if (args.size() < 2) {
            ImageUtils.logError(this, "fromPixels", "Argument count is invalid");
            return null;
        }

        try {
            final int x = args.getInt(0);
            final int y = args.getInt(1);
            final int[] coords = widget.toLatLng(x, y);
            return CommandArgs.toList(new String[] { Integer.toString(coords[0]), Integer.toString(coords[1]) });
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Reverse of fromPixels: takes lat,lng as doubles and returns pixel ints from MapHelper.toPixels. It
     * returns null in the same cases.
     */
    private Value toPixels(final CommandArgs args) {
        if (args.size() < 2) {
            ImageUtils.logError(this, "toPixels", "Argument count is invalid");
            return null;
        }

        try {
            final double lat = args.getDouble(0);
            final double lng = args.getDouble(1);
            final int[] coords = widget.toPixels(lat, lng);
            return CommandArgs.toList(new String[] { Integer.toString(coords[0]), Integer.toString(coords[1]) });
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Animates the map to lat,lng. An optional third argument must be a NativeBridge, which is
     * wrapped in MapCenterRunnable and handed to animateTo. The result is always null, even on
     * error.
     */
    private Value setCenter(final CommandArgs args) {
        if (args.size() < 2) {
            ImageUtils.logError(this, "setCenter", "Argument count is invalid");
            return null;
        }

        try {
            final double lat = args.getDouble(0);
            final double lng = args.getDouble(1);

            if(args.hasIndex(2)) {
                // A third argument of another type makes this cast throw, and the empty catch
                // swallows it, so the map does not move at all.
                final NativeBridge callback = (NativeBridge)args.getObject(2);
                widget.animateTo(lat, lng, new MapCenterRunnable(this, callback));
            } else {
                widget.animateTo(lat, lng, null);
            }
        } catch (final Exception e) {}

        return null;
    }

    /**
     * Adds the overlayView of an OverlayComponent argument; a null overlayView is skipped and a
     * wrong argument type is swallowed. The remove, balloon and symbol handlers below follow the
     * same pattern, each with its own type and field.
     */
    private Value addOverlay(final CommandArgs args) {
        if (args.size() == 0) {
            ImageUtils.logError(this, "addOverlay", "Argument count is invalid");
            return null;
        }

        try {
            final OverlayComponent overlay = (OverlayComponent) args.getObject(0);
            if(overlay.overlayView != null) widget.addOverlay(overlay.overlayView);
        } catch (final Exception e) {}

        return null;
    }

    private Value removeOverlay(final CommandArgs args) {
        if (args.size() == 0) {
            ImageUtils.logError(this, "removeOverlay", "Argument count is invalid");
            return null;
        }

        try {
            final OverlayComponent overlay = (OverlayComponent) args.getObject(0);
            if(overlay.overlayView != null) widget.removeOverlay(overlay.overlayView);
        } catch (final Exception e) {}

        return null;
    }

    private Value addBalloonsOverlay(final CommandArgs args) {
        if (args.size() == 0) {
            ImageUtils.logError(this, "addBalloonsOverlay", "Argument count is invalid");
            return null;
        }

        try {
            final BalloonsOverlay bo = (BalloonsOverlay) args.getObject(0);
            if(bo.overlay != null) widget.addOverlay(bo.overlay);
        } catch (final Exception e) {}

        return null;
    }

    private Value addSymbolsOverlay(final CommandArgs args) {
        if (args.size() == 0) {
            ImageUtils.logError(this, "addSymbolsOverlay", "Argument count is invalid");
            return null;
        }

        try {
            final SymbolsOverlay so = (SymbolsOverlay) args.getObject(0);
            if(so.overlay != null) widget.addOverlay(so.overlay);
        } catch (final Exception e) {}

        return null;
    }

    private Value removeBalloonsOverlay(final CommandArgs args) {
        if (args.size() == 0) {
            ImageUtils.logError(this, "removeBalloonsOverlay", "Argument count is invalid");
            return null;
        }

        try {
            final BalloonsOverlay bo = (BalloonsOverlay) args.getObject(0);
            if(bo.overlay != null) widget.removeOverlay(bo.overlay);
        } catch (final Exception e) {}

        return null;
    }

    private Value removeSymbolsOverlay(final CommandArgs args) {
        if (args.size() == 0) {
            ImageUtils.logError(this, "removeSymbolsOverlay", "Argument count is invalid");
            return null;
        }

        try {
            final SymbolsOverlay so = (SymbolsOverlay) args.getObject(0);
            if(so.overlay != null) widget.removeOverlay(so.overlay);
        } catch (final Exception e) {}

        return null;
    }

    @Override
    public final Value dispatchCommand(final String cmd, final CommandArgs args) {
        if (cmd.equals("setZoomLevel")) {
            // With no argument the zoom is left unchanged.
            if (args.hasIndex(0)) widget.setZoom(args.getInt(0));
            return null;
        }
        if (cmd.equals("getMaxZoomLevel")) {
            // Fixed upper bound reported to scripts; it is not read from the widget.
            return CommandArgs.ofInt(21);
        }
        if (cmd.equals("getZoomLevel")) {
            return CommandArgs.ofInt(widget.getZoom());
        }
        if (cmd.equals("fromPixels")) {
            return fromPixels(args);
        }
        if (cmd.equals("toPixels")) {
            return toPixels(args);
        }
        if (cmd.equals("setCenter")) {
            return setCenter(args);
        }
        if (cmd.equals("refresh")) {
        	// Returns whatever MapHelper.invalidate reports, wrapped as a boolean.
        	return CommandArgs.ofBoolean(widget.invalidate());
        }
        if (cmd.equals("addOverlay")) {
        	return addOverlay(args);
        }
        if (cmd.equals("removeOverlay")) {
        	return removeOverlay(args);
        }
        if (cmd.equals("addBalloonsOverlay")) {
        	return addBalloonsOverlay(args);
        }
        if (cmd.equals("removeBalloonsOverlay")) {
        	return removeBalloonsOverlay(args);
        }
        if (cmd.equals("addSymbolsOverlay")) {
        	return addSymbolsOverlay(args);
        }
        if (cmd.equals("removeSymbolsOverlay")) {
        	return removeSymbolsOverlay(args);
        }
        return super.dispatchCommand(cmd, args);
    }

    @Override
    public final void run() {
        // The widget reference is dropped before the superclass teardown, so later commands no
        // longer reach the old helper.
        widget = null;
        super.run();
    }

    @Override
    public final void execute2(final CommandArgs args) {
        // The tag is read after super.execute2, not before it. It must hold a MapHelper, or the
        // cast throws out of execute2.
        super.execute2(args);
        widget = (MapHelper) view.getTag();
    }

    /**
     * Returns a fresh MapView2 with no widget; none of this instance's state carries over.
     */
    @Override
    public final BaseCommand copy2() {
        return new MapView2();
    }
    
    public final MapHelper getMapHelper() {
    	return widget;
    }
    
    // Clone

    @Override
    public final Object clone() {
        return new MapView2();
    }
}
