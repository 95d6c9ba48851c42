/*
 * Builds a tab bar in code: a TabHost holding a vertical layout with the tab strip on top and the
 * content frame below, using the platform ids that setup() looks for. Each TabItem becomes a tab
 * whose tag is its running index, and that index maps back to the item in tabContents, so
 * onTabChanged can hand the listener the item's content view. Tab backgrounds are two-stop
 * gradients made from tabColor and selectedTabColor, and the colour setters restyle the indicators
 * already added. The constructor also sets the shared tabHeight that TabItem reads when it builds
 * an indicator.
 */
package app.lanrato.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.Hashtable;

public final class TabBarManager implements TabHost.OnTabChangeListener {

  /**
   * Default background colours for unselected and selected tabs; createTabBackground derives a
   * lighter top stop and a darker border from each.
   */
  public int tabColor = Color.rgb( 90, 104, 139 );
  public int selectedTabColor = Color.rgb( 69, 79, 105 );
  public int textColor = -1;
  public int selectedTextColor = -1;
  public float textSize = 15;
  /**
   * Static, so it is shared by every instance and overwritten by each constructor;
   * TabItem.buildTab reads it for the indicator height.
   */
  public static int tabHeight;

  protected TabChangeListener listener;
  protected TabHost tabHost;
  protected Context context;
  protected Hashtable tabContents;
  protected int tabCount;

  private static int makeColor( final int r, final int g, final int b ) {
    // Packs the channels with full alpha; each channel is expected in 0..255, which lighten and
    // darken keep to.
    return 0xff000000 | ( r << 16 ) | ( g << 8 ) | b;
  }

  /**
   * Unselected states get the tabColor gradient, and selected or pressed states get the
   * selectedTabColor one. A StateListDrawable takes the first entry that matches, and the trailing
   * entry holding 0 matches any state, so it acts as the fallback.
   */
  private StateListDrawable createTabBackground() {
    // The top stop is lightened twice: 90,104,139 becomes 182,211,255.
    GradientDrawable grad1 = new GradientDrawable( GradientDrawable.Orientation.TOP_BOTTOM,
                                                   new int[] { lighten( lighten( tabColor ) ), tabColor } );
    grad1.setStroke( 1, darken( tabColor ) );
    GradientDrawable grad2 = new GradientDrawable( GradientDrawable.Orientation.TOP_BOTTOM,
                                                   new int[] { lighten( lighten( selectedTabColor ) ), selectedTabColor } );
    grad2.setStroke( 1, darken( selectedTabColor ) );
    StateListDrawable result = new StateListDrawable();
    result.addState( new int[] { -android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed }, grad1 );
    result.addState( new int[] { -android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed }, grad2 );
    result.addState( new int[] { android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed }, grad1 );
    result.addState( new int[] { android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed }, grad2 );
    result.addState( new int[] { android.R.attr.state_pressed }, grad2 );
    result.addState( new int[] { 0 }, grad1 );
    return result;
  }

  /**
   * Divides each channel by 0.7, truncating and capping at 255, which makes it about 43 percent
   * brighter: 90,104,139 gives 128,148,198. A channel of 1 or 2 is raised to 3, because 1/0.7 and
   * 2/0.7 truncate back to the same value and would never grow. A 0 channel stays 0, and pure
   * black becomes 3,3,3.
   */
  private static int lighten( final int color ) {
    int r = ( color >> 16 ) & 0xff;
    int g = ( color >> 8 ) & 0xff;
    int b = color & 0xff;
    int result;
    if( r == 0 && g == 0 && b == 0 ) {
      result = makeColor( 3, 3, 3 );
    } else {
      if( r < 3 && r != 0 ) {
        r = 3;
      } else {
        r /= 0.7;
        if( r > 255 ) {
          r = 255;
        }
      }
      if( g < 3 && g != 0 ) {
        g = 3;
      } else {
        g /= 0.7;
        if( g > 255 ) {
          g = 255;
        }
      }
      if( b < 3 && b != 0 ) {
        b = 3;
      } else {
        b /= 0.7;
        if( b > 255 ) {
          b = 255;
        }
      }
      result = makeColor( r, g, b );
    }
    return result;
  }

  /**
   * Scales each channel by 0.7 and truncates, so 90,104,139 becomes 63,72,97; used for the 1-pixel
   * border.
   */
  private static int darken( final int color ) {
    int r = ( int )( 0.7 * ( ( color >> 16 ) & 0xff ) );
    int g = ( int )( 0.7 * ( ( color >> 8 ) & 0xff ) );
    int b = ( int )( 0.7 * ( color & 0xff ) );
    return makeColor( r, g, b );
  }

  public TabBarManager( final Context context ) {
    this.context = context;
    float density = this.context.getResources().getDisplayMetrics().density;
    // 40 dp in pixels, rounded to nearest: at density 1.5 this is 60.5, which becomes 60.
    tabHeight = ( int )( ( 40 * density ) + 0.5f );
    tabCount = 0;
    tabContents = new Hashtable();
    tabHost = new TabHost( this.context );
    // setup() finds the strip and the frame by these platform ids, so they must be set before it
    // is called.
    tabHost.setId( android.R.id.tabhost );
    LinearLayout linearLayout = new LinearLayout( this.context );
    linearLayout.setOrientation( LinearLayout.VERTICAL );
    TabWidget tabWidget = new TabWidget( this.context );
    tabWidget.setId( android.R.id.tabs );
    linearLayout.addView( tabWidget );
    FrameLayout frameLayout = new FrameLayout( this.context );
    frameLayout.setId( android.R.id.tabcontent );
    linearLayout.addView( frameLayout );
    tabHost.addView( linearLayout );
    tabHost.setOnTabChangedListener( this );
    // Must run after the child views exist and before any tab is added.
    tabHost.setup();
  }

  public final TabHost getTabHost() {
    return tabHost;
  }

  public final void setTabTextSize( final float textSize ) {
    int count = tabHost.getTabWidget().getChildCount();
    for( int i = 0; i < count; i++ ) {
      // The cast holds as long as every indicator is the TextView built by TabItem.buildTab.
      TextView indicator = ( TextView )tabHost.getTabWidget().getChildAt( i );
      indicator.setTextSize( textSize );
    }
  }

  public final void setTabColor( final int tabColor ) {
    // Alpha is forced to opaque, and every existing indicator gets a freshly built background;
    // tabs added later pick up the new colour through addTab.
    this.tabColor = tabColor | 0xff000000;
    int count = tabHost.getTabWidget().getChildCount();
    for( int i = 0; i < count; i++ ) {
      TextView indicator = ( TextView )tabHost.getTabWidget().getChildAt( i );
      indicator.setBackgroundDrawable( createTabBackground() );
    }
  }

  public final void setTabTitle( final int tab, final String text ) {
    // An index at or past the tab count is ignored.
    if( tab < tabHost.getTabWidget().getTabCount() ) {
      TextView indicator = ( TextView )tabHost.getTabWidget().getChildAt( tab );
      indicator.setText( text );
    }
  }

  public final void addTab( final TabItem tabContent ) {
    // newDrawable on the constant state gives this tab its own drawable object.
    StateListDrawable drawable = ( StateListDrawable )createTabBackground().getConstantState().newDrawable();
    // The tag is the tab's index as a string; onTabChanged parses it back to find the TabItem.
    TabHost.TabSpec tabSpec = tabHost.newTabSpec( Integer.toString( tabCount ) );
    tabContent.buildTab( tabSpec, drawable );
    // The host selects the first tab as it is added, so its content must be found by then.
    tabContents.put( tabCount, tabContent );
    tabHost.addTab( tabSpec );
    tabCount++;
  }

  public final void setTabChangeListener( final TabChangeListener listener ) {
    // A null listener is ignored, so once a listener is set it cannot be cleared through this
    // method.
    if( listener != null ) {
      this.listener = listener;
    }
  }

  public final void setSelectedTabColor( final int selectedTabColor ) {
    this.selectedTabColor = selectedTabColor | 0xff000000;
    int count = tabHost.getTabWidget().getChildCount();
    for( int i = 0; i < count; i++ ) {
      TextView indicator = ( TextView )tabHost.getTabWidget().getChildAt( i );
      indicator.setBackgroundDrawable( createTabBackground() );
    }
  }

  public final void setTextColor( final int textColor ) {
    // Each existing indicator gets a new colour list built from both stored colours; a colour
    // still at its -1 default counts as opaque white.
    this.textColor = textColor | 0xff000000;
    int count = tabHost.getTabWidget().getChildCount();
    for( int i = 0; i < count; i++ ) {
      TextView indicator = ( TextView )tabHost.getTabWidget().getChildAt( i );
      indicator.setTextColor( TabItem.createTextColorList( this.textColor, this.selectedTextColor ) );
    }
  }

  public final void setSelectedTextColor( final int selectedTextColor ) {
    this.selectedTextColor = selectedTextColor | 0xff000000;
    int count = tabHost.getTabWidget().getChildCount();
    for( int i = 0; i < count; i++ ) {
      TextView indicator = ( TextView )tabHost.getTabWidget().getChildAt( i );
      indicator.setTextColor( TabItem.createTextColorList( this.textColor, this.selectedTextColor ) );
    }
  }

  public final void onTabChanged( final String tabId ) {
    // Any exception, such as a non-numeric tag or no listener having been set, is caught, and the
    // change then goes unreported.
    try {
      int id = Integer.parseInt( tabId );
      TabItem tab = ( TabItem )tabContents.get( id );
      listener.onTabChanged( tabHost, tabId, tab.getContentView() );
    } catch( Exception ex ) {}
  }

}
