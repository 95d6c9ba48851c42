/*
 * A map overlay component whose map overlay is a BalloonItemOverlay, created in setMarker. Its one
 * extra command attaches a BalloonTapForwarder as the tap listener. Every other command goes to
 * MapOverlayBase.
 */
package app.lanrato;

import android.graphics.drawable.Drawable;

import app.lanrato.view.BalloonItemOverlay;
import app.lanrato.view.MapHelper;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class BalloonsOverlay extends MapOverlayBase
{

    public BalloonsOverlay() {
        super("BalloonsOverlay");
    }

    @Override
    public final Value dispatchCommand(String name, CommandArgs commandargs) {
        if (name.equals("setBalloonTapListener"))
        {
            // A null bridge leaves any existing listener in place and still returns null. The cast
            // below relies on setMarker having already replaced the overlay.
            NativeBridge nativebridge = (NativeBridge)commandargs.getObject(0);
            if(nativebridge != null)
                ((BalloonItemOverlay)overlay).setTapListener(new BalloonTapForwarder(this, nativebridge));
        } else
        {
            return super.dispatchCommand(name, commandargs);
        }
        return null;
    }

    @Override
    protected final void setMarker(Drawable drawable, MapHelper maphelper) {
        overlay = new BalloonItemOverlay(drawable, maphelper.getMapView());
    }

    /**
     * Both copy methods return a fresh, unconfigured instance without copying the overlay or any
     * listener.
     */
    @Override
    public final BaseCommand copy2() {
        return new BalloonsOverlay();
    }

    @Override
    public final Object clone() {
        return new BalloonsOverlay();
    }
}
