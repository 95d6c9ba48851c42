/*
 * A map overlay command that shows its marker drawable through a ListOverlay built on the helper's
 * map view; the rest of its behavior comes from MapOverlayBase.
 */
package app.lanrato;

import android.graphics.drawable.Drawable;

import app.lanrato.view.ListOverlay;
import app.lanrato.view.MapHelper;
import mww.cade.runtime.BaseCommand;

public final class SymbolsOverlay extends MapOverlayBase
{
	public SymbolsOverlay()
	{
		super("SymbolsOverlay");
	}

	protected void setMarker(Drawable marker, MapHelper mapHelper)
	{
		overlay = new ListOverlay(marker, mapHelper.getMapView());
	}
	public BaseCommand copy2()
	{
		return new SymbolsOverlay();
	}
	
	public Object clone()
	{
		return new SymbolsOverlay();
	}
}
