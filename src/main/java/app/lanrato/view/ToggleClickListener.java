/*
 * Toggles the owner between expanded and collapsed on each click, ignoring clicks while the owner
 * is busy.
 */
package app.lanrato.view;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
  
  final MainController owner;

  ToggleClickListener( final MainController owner ) {
    this.owner = owner;
  }

  public final void onClick( final View v ) {
    if( !owner.busy ) {
      if( owner.expanded ) {
        owner.collapse();
      } else {
        owner.expand();
      }
    }
  }
  
}
