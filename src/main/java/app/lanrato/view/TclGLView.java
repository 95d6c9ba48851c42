/*
 * A GLSurfaceView that asks for an OpenGL ES 2.0 context and draws through a RenderDelegate;
 * setScene passes the scene callback into that delegate.
 */
package app.lanrato.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class TclGLView extends GLSurfaceView {

  protected RenderDelegate renderer;

  public TclGLView( final Context context ) {
    this( context, null );
  }

  public TclGLView( final Context context, final AttributeSet attrs ) {
    super( context, attrs );
    setEGLContextClientVersion( 2 );
    renderer = new RenderDelegate();
  }


  public final void setScene( final RenderCallback scene ) {
    renderer.setCallback( scene );
    // GLSurfaceView accepts setRenderer only once, so setScene can be called only once per view.
    setRenderer( renderer );
    onResume();
  }

}
