/*
 * A Spinner that, besides the usual selection callbacks, calls a second listener of its own
 * whenever setSelection(int) is called from code.
 */
package app.lanrato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Spinner;

public class TclSpinner extends Spinner {

  /**
   * Kept apart from the listener set through setOnItemSelectedListener; only the setSelection
   * override calls it.
   */
  private AdapterView.OnItemSelectedListener itemSelectedListener;

  public float itemTextSize = -1f;


  public TclSpinner( final Context context ) {
    super( context );
  }

  public TclSpinner( final Context context, final AttributeSet attrs ) {
    super( context, attrs );
  }

  public TclSpinner( final Context context, final AttributeSet attrs, final int defStyle ) {
    super( context, attrs, defStyle );
  }

  public final void setItemSelectedListener( final AdapterView.OnItemSelectedListener itemSelectedListener )
  {
    this.itemSelectedListener = itemSelectedListener;
  }

  @Override
  public void setSelection( final int position )
  {
    super.setSelection( position );
    // notify the listener explicitly whenever the selection is set in code
    if( itemSelectedListener != null ) {
      // The parent is passed as null and the id as 0, so the listener must not rely on either; it
      // also fires when the position is unchanged.
      itemSelectedListener.onItemSelected( null, this, position, 0 );
    }
  }

}
