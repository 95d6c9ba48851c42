/*
 * Supplies the content for one tab by returning the same view it was given at construction,
 * whatever tag the host asks for.
 */
package app.lanrato.view;

import android.view.View;
import android.widget.TabHost;

final class TabContentProvider implements TabHost.TabContentFactory {

  private View content;
  final TabItem owner;

  public TabContentProvider( final TabItem owner, final View content ) {
    this.owner = owner;
    this.content = content;
  }

  public View createTabContent( final String tag ) {
    return content;
  }

}
