/*
 * Holds a tab's title, text style and content view until TabBarManager.addTab calls buildTab.
 * buildTab turns them into a centred, single-line TextView indicator and a content provider on the
 * given TabSpec. The colour setters force full alpha, and -1 stands for a colour that was never
 * set.
 */
package app.lanrato.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

public final class TabItem {

  protected Context context;
  protected View contentView;
  protected int textColor;
  protected int selectedTextColor;
  protected float textSize;
  protected String title;

  /**
   * A ColorStateList uses the first matching state spec. Focused, selected or pressed tabs get
   * selectedTextColor, and the empty spec, which matches every state, gives textColor.
   */
  public static ColorStateList createTextColorList( final int textColor, final int selectedTextColor ) {
    return new ColorStateList( new int[][] { 
      new int[] { android.R.attr.state_focused }, 
      new int[] { android.R.attr.state_selected }, 
      new int[] { android.R.attr.state_pressed }, 
      new int[] {} }, 
      new int[] {
                  selectedTextColor, 
                  selectedTextColor,
                  selectedTextColor,
                  textColor
    } );
  }

  public TabItem( final Context context ) {
    this.context = context;
    textColor = -1;
    selectedTextColor = -1;
    textSize = 15;
  }

  public final View getContentView() {
    return contentView;
  }

  public final void setTextSize( final float textSize ) {
    this.textSize = textSize;
  }

  public final void setTextColor( final int textColor ) {
    this.textColor = textColor | 0xff000000;
  }

  public final void setContentView( final View view ) {
    this.contentView = view;
  }

  public final void setTitle( final String title ) {
    this.title = title;
  }

  public final boolean buildTab( final TabHost.TabSpec tabSpec, final Drawable bg ) {
    // Width 0 with weight 1 shares the strip equally among tabs. The height comes from the static
    // TabBarManager.tabHeight, so a TabBarManager must have been constructed first.
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( 0, TabBarManager.tabHeight, 1 );
    TextView indicator = new TextView( context );
    indicator.setLayoutParams( lp );
    indicator.setTextSize( textSize );
    indicator.setText( title );
    // A state list is used only when both colours are set. With only textColor set, it is used for
    // every state; otherwise the text is white.
    if( textColor == -1 || selectedTextColor == -1 ) {
      if( textColor != -1 ) {
        indicator.setTextColor( textColor );
      } else {
        indicator.setTextColor( Color.WHITE );
      }
    } else {
      indicator.setTextColor( createTextColorList( textColor, selectedTextColor ) );
    }
    indicator.setGravity( Gravity.CENTER );
    indicator.setSingleLine();
    indicator.setEllipsize( TextUtils.TruncateAt.MARQUEE );
    indicator.setBackgroundDrawable( bg );
    indicator.setPadding( 2, 0, 2, 0 );
    tabSpec.setIndicator( indicator );
    // The content view is captured now, so calling setContentView after buildTab does not change
    // what this tab shows.
    tabSpec.setContent( new TabContentProvider( this, contentView ) );
    return true;
  }

  public final void setSelectedTextColor( final int selectedTextColor ) {
    this.selectedTextColor = selectedTextColor | 0xff000000;
  }

}
