/*
 * Shows a balloon view on the map above the item the user taps, with at most one balloon per
 * overlay. onTap rebuilds the balloon for the tapped index, hides the balloons of any other
 * BalloonItemOverlay on the same map, and pins the new one to the item's point. Removing or
 * clearing items takes balloons off the map. A separate select listener can be told about an item
 * through notifyTapListener, which the tap path here does not call.
 */
package app.lanrato.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.Iterator;
import java.util.List;

public final class BalloonItemOverlay extends ListOverlay {

  private int balloonOffset = 10;
  /**
   * The balloon now on the map for this overlay, or null when none is shown; other overlays reach
   * this field directly to hide it.
   */
  private BalloonView balloon;
  private View balloonContent;
  private ItemSelectListener selectListener;

  int focusedIndex = -1;
  
  public BalloonItemOverlay( final Drawable marker, final MapView mapView )
  {
    super( marker, mapView );
  }

  /////////////////
  // Tap handling

  private boolean hideBalloon()
  {
    // Returns true only when a balloon was shown and has now been removed from the map and
    // dropped.
    boolean result = false;
    if( balloon != null ) {
      mapView.removeView( balloon );
      balloon = null;
      result = true;
    }
    return result;
  }

  @Override
  public final void clearItems()
  {
    super.clearItems();
    // removeAllViews takes every child off the map view, so the balloons of other overlays go as
    // well, not only this one's.
    mapView.removeAllViews();
  }

  @Override
  public final void removeItem( final OverlayItem item )
  {
    super.removeItem( item );
    // The balloon is hidden whichever item was removed.
    hideBalloon();
  }

  public final void setTapListener( final ItemSelectListener tapListener )
  {
    this.selectListener = tapListener;
  }

  protected final boolean notifyTapListener( final int index )
  {
    // True only when a listener is set and createItem yields an item for the index; otherwise no
    // listener is called.
    boolean result = false;
    if( selectListener != null ) {
      OverlayItem item = createItem( index );
      if( item != null ) {
        selectListener.onItemSelected( index, item );
        result = true;
      }
    }
    return result;
  }

  @Override
  protected final boolean onTap( final int index )
  {
    super.onTap( index );
    // Any older balloon of this overlay is removed first, which keeps at most one on the map per
    // overlay.
    hideBalloon();
    populate();
    OverlayItem item = createItem( index );
    GeoPoint point = item.getPoint();
    balloon = new BalloonView( mapView.getContext(), balloonOffset );
    balloonContent = balloon.getView();
    // Kept hidden while it is filled and placed, and made visible just before it is added to the
    // map.
    balloon.setVisibility( View.GONE );
    List overlays = mapView.getOverlays();
    if( overlays.size() > 1 ) {
      // hide the balloons of the other overlays
      for( Iterator iter = overlays.iterator(); iter.hasNext(); ) {
        Object object = iter.next();
        if( object instanceof BalloonItemOverlay && object != this ) {
          BalloonItemOverlay overlay = ( BalloonItemOverlay )object;
          if( overlay.balloon != null ) {
            // Other balloons are only made invisible, not removed, so they stay attached to the
            // map view.
            overlay.balloon.setVisibility( View.GONE );
          }
        }
      }
    }
    balloon.setItem( item );
    // MODE_MAP pins the balloon's bottom centre to the item's point, so it
    // moves with the map.
    MapView.LayoutParams lp = new MapView.LayoutParams( MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, point, MapView.LayoutParams.BOTTOM_CENTER );
    lp.mode = MapView.LayoutParams.MODE_MAP;
    try {
      // A failure while attaching the click handler is swallowed, and the balloon is still shown.
      balloonContent.setOnClickListener( new BalloonClickListener( this, index ) );
    } catch( Exception ex ) {}
    balloon.setVisibility( View.VISIBLE );
    mapView.addView( balloon, lp );
    // Returning true tells the map that the tap was handled.
    return true;
  }

}
