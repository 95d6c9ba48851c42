/*
 * A ScrollView that reports each change of scroll position to an optional ScrollListener, passing
 * itself and the new x and y offsets.
 */
package app.lanrato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class TclScrollView extends ScrollView {

  private ScrollListener scrollListener;


  public TclScrollView( final Context context ) {
    super( context );
    // Smooth scrolling is turned on only in this constructor; the attribute-set constructor keeps
    // the default.
    setSmoothScrollingEnabled( true );
  }

  public TclScrollView( final Context context, final AttributeSet attrs ) {
    super( context, attrs );
  }

  public final void setScrollListener( final ScrollListener listener ) {
    this.scrollListener = listener;
  }

  @Override
  protected void onScrollChanged( final int newX, final int newY, final int oldX, final int oldY )
  {
    super.onScrollChanged( newX, newY, oldX, oldY );
    if( scrollListener != null ) {
      scrollListener.onScrolled( this, newX, newY );
    }
  }

}
