/*
 * An ImageView drawn through a matrix that the user can pan with one finger and pinch-zoom with
 * two. baseMatrix is the working transform: each gesture starts from a copy in savedMatrix and
 * rewrites baseMatrix from it. After every touch event the result is clamped and copied into
 * drawMatrix, which is what is shown. fitToView refits and centres the image when one is set by
 * bitmap or resource and on each layout pass. When a gesture ends with a changed translation or
 * scale, the drag or zoom listener is told, using the values recorded by applyMatrix as the
 * baseline.
 */
package app.lanrato.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

  private static final int NONE = 0;
  private static final int DRAG = 1;
  private static final int ZOOM = 2;
  private static final int ZOOMING_IN = 101;
  private static final int ZOOMING_OUT = 102;

  protected int touchMode = NONE;
  /**
   * Holds 100 until a pinch moves more than 10 pixels one way; any value above 100 means a
   * direction has been chosen.
   */
  protected int zoomDirection = 100;
  protected ImageZoomListener zoomListener;
  protected ImageDragListener dragListener;

  // These matrices will be used to scale points of the image
  private Matrix baseMatrix;
  private Matrix savedMatrix;
  private Matrix drawMatrix; // true drawing matrix

  // these PointF objects are used to record the point(s) the user is touching
  private PointF lastTouch = new PointF();
  private PointF midPoint = new PointF();

  // the start and current finger distance of a two-finger zoom
  private double oldDistance = 1f;
  private double newDistance = 1f;
  /**
   * Written only when a zoom past 5x is undone in onTouchEvent.
   */
  private float savedScaleX;
  private float savedScaleY;
  /**
   * Scale and translation as of the last applyMatrix call; the up events compare baseMatrix with
   * them to tell whether a gesture changed anything.
   */
  private float matrixScaleX;
  private float matrixScaleY;
  /**
   * Per-axis scales from the last fit of an image larger than the view.
   */
  private float fitScaleX;
  private float fitScaleY;
  private float matrixTransX;
  private float matrixTransY;
  private Drawable drawable;

  public TouchImageView( final Context context ) {
    this( context, null );
  }

  public TouchImageView( final Context context, final AttributeSet attrs) {
    this( context, attrs, 0 );
  }

  public TouchImageView( final Context context, final AttributeSet attrs, final int defStyle ) {
    super( context, attrs, defStyle );
    // The MATRIX scale type makes the view draw with the matrix set through setImageMatrix.
    super.setScaleType( ImageView.ScaleType.MATRIX );

    baseMatrix = new Matrix();
    savedMatrix = new Matrix();
    drawMatrix = new Matrix();
  }


  // Determine the space between the first two fingers
  private static double spacing( final MotionEvent event ) {
    // Needs at least two pointers; it is only called on a pointer-down event or while in ZOOM
    // mode, which a pointer-up ends.
    double x = event.getX( 0 ) - event.getX( 1 );
    double y = event.getY( 0 ) - event.getY( 1 );
    return Math.sqrt( x * x + y * y );
  }

  /**
   * Shrinks the image only when it is larger than the view on either axis, then centres it. The
   * axes scale separately, so the aspect ratio can change: 800x600 in 400x400 gives 0.5 and about
   * 0.667, drawn as 400x400. If the image already fits, the scale in baseMatrix is kept, but never
   * below 1.
   */
  private void fitToView() {

    drawable = getDrawable();
    final float[] f = new float[ 9 ];
    baseMatrix.getValues( f );

    final int viewWidth = getWidth();
    final int viewHeight = getHeight();
    if( drawable != null ) {

      int intrinsicWidth = drawable.getIntrinsicWidth();
      int intrinsicHeight = drawable.getIntrinsicHeight();

      if( intrinsicWidth > viewWidth || intrinsicHeight > viewHeight ) {
        final float scaleX = viewWidth / ( float )intrinsicWidth;
        final float scaleY = viewHeight / ( float )intrinsicHeight;
        fitScaleX = scaleX;
        f[ Matrix.MSCALE_X ] = scaleX;
        fitScaleY = scaleY;
        f[ Matrix.MSCALE_Y ] = scaleY;
      } else {
        // As in onTouchEvent, an image that fits is never drawn below its natural size, such as
        // the scale 0 of a fit made before the view had a size.
        f[ Matrix.MSCALE_X ] = Math.max( f[ Matrix.MSCALE_X ], 1 );
        f[ Matrix.MSCALE_Y ] = Math.max( f[ Matrix.MSCALE_Y ], 1 );
      }
      int scaledWidth = ( int )( intrinsicWidth * f[ Matrix.MSCALE_X ] );
      int scaledHeight = ( int )( intrinsicHeight * f[ Matrix.MSCALE_Y ] );

      f[ Matrix.MTRANS_X ] = 0;
      f[ Matrix.MTRANS_Y ] = 0;
      f[ Matrix.MTRANS_X ] = viewWidth / 2f - scaledWidth / 2f;
      f[ Matrix.MTRANS_Y ] = viewHeight / 2f - scaledHeight / 2f;
      baseMatrix.setValues( f );
      // Records the fitted values as the baseline for the change checks in onTouchEvent.
      applyMatrix( baseMatrix );
    }
    setImageMatrix( baseMatrix );
  }

  synchronized private void applyMatrix( final Matrix newMatrix ) {
    setImageMatrix( newMatrix );
    final float[] f = new float[ 9 ];
    newMatrix.getValues( f );
    matrixScaleX = f[ Matrix.MSCALE_X ];
    matrixScaleY = f[ Matrix.MSCALE_Y ];
    matrixTransX = f[ Matrix.MTRANS_X ];
    matrixTransY = f[ Matrix.MTRANS_Y ];
  }

  public final void setDragListener( final ImageDragListener dragListener ) {
    this.dragListener = dragListener;
  }

  public final void setZoomListener( final ImageZoomListener zoomListener ) {
    this.zoomListener = zoomListener;
  }

  @Override
  protected void onLayout( final boolean changed, final int left, final int top, final int right, final int bottom ) {
    drawable = getDrawable();
    super.onLayout( changed, left, top, right, bottom );
    // Each layout pass recentres the image, dropping any pan; for an image larger than the view,
    // it also resets the scale to the fit.
    fitToView();
  }

  @Override
  public boolean onTouchEvent( final MotionEvent event ) {
    // ACTION_MASK strips the pointer index bits, so pointer-down and pointer-up match for any
    // finger.
    switch( event.getAction() & MotionEvent.ACTION_MASK ) {
      case MotionEvent.ACTION_DOWN: {
        // Each move rebuilds the drag from this copy, so offsets are measured from the first touch
        // and do not build up.
        savedMatrix.set( baseMatrix );
        lastTouch.set( event.getX(), event.getY() );
        touchMode = DRAG;
        break;
      }
      case MotionEvent.ACTION_POINTER_DOWN:
        newDistance = spacing( event );
        oldDistance = spacing( event );
        // Fingers 10 pixels apart or closer do not start a zoom, which keeps the ratio newDistance
        // / oldDistance from resting on a tiny start distance.
        if( oldDistance > 10f ) {
          savedMatrix.set( baseMatrix );
          midPoint.set( ( event.getX( 0 ) + event.getX( 1 ) ) / 2,
                        ( event.getY( 0 ) + event.getY( 1 ) ) / 2 );
          touchMode = ZOOM;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if( touchMode == DRAG ) {
          baseMatrix.set( savedMatrix );
          final float transX = event.getX() - lastTouch.x;
          final float transY = event.getY() - lastTouch.y;
          baseMatrix.postTranslate( transX, transY );
        } else if( touchMode == ZOOM ) {
          newDistance = spacing( event );
          // A direction is fixed only after the spread changes by more than 10 pixels, and it can
          // flip later; until then the image is not scaled.
          if( newDistance - oldDistance > 10f ) {
            zoomDirection = ZOOMING_IN;
          } else if( oldDistance - newDistance > 10f ) {
            zoomDirection = ZOOMING_OUT;
          }
          if( zoomDirection > 100 ) {
            baseMatrix.set( savedMatrix );
            // The scale is the spread ratio against the gesture start, applied to the saved matrix
            // about the midpoint: fingers 200 pixels apart moved to 300 give 1.5.
            final float scale = ( float )( newDistance / oldDistance );
            baseMatrix.postScale( scale, scale, midPoint.x, midPoint.y );
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        final float[] test = new float[ 9 ];
        baseMatrix.getValues( test );
        // The compare must come before applyMatrix, which overwrites the recorded translation.
        boolean changed =   test[ Matrix.MTRANS_X ] != matrixTransX 
                         || test[ Matrix.MTRANS_Y ] != matrixTransY;

        applyMatrix( baseMatrix );
        // Only a one-finger drag is reported; after a pinch, touchMode is already NONE when the
        // last finger lifts.
        if( touchMode == DRAG ) {
          if( dragListener != null && changed  ) {
            dragListener.onImageDragged( this );
          }
        }
        touchMode = NONE;
        zoomDirection = 100;
        break;
      case MotionEvent.ACTION_POINTER_UP:
        final float[] test2 = new float[ 9 ];
        baseMatrix.getValues( test2 );
        changed =   test2[ Matrix.MSCALE_X ] != matrixScaleX
                 || test2[ Matrix.MSCALE_Y ] != matrixScaleY;
        applyMatrix( baseMatrix );
        // A pinch is reported only if the scale changed and a direction was chosen.
        if( touchMode == ZOOM && zoomListener != null && changed ) {
          if( zoomDirection == ZOOMING_IN ) {
            zoomListener.onImageZoomed( this, true );
          } else if( zoomDirection == ZOOMING_OUT ) {
            zoomListener.onImageZoomed( this, false );
          }
        }
        // A finger left down after a pinch does not drag, because the mode stays NONE until the
        // next ACTION_DOWN.
        touchMode = NONE;
        zoomDirection = 100;
        break;
    }
    // Perform the transformation
    // Constrain to min zoom
    // The clamped values are written back into baseMatrix, so the next gesture starts from the
    // clamped state.
    final float[] values = new float[ 9 ];
    baseMatrix.getValues( values );
    final float[] oldValues = new float[ 9 ];
    drawMatrix.getValues( oldValues );

    final int viewWidth = getWidth();
    final int viewHeight = getHeight();
    final Drawable drawable = getDrawable();
    if( drawable != null ) {

      final int intrinsicWidth = drawable.getIntrinsicWidth();
      final int intrinsicHeight = drawable.getIntrinsicHeight();

      final int scaledWidth = ( int )( intrinsicWidth * values[ Matrix.MSCALE_X ] );
      final int scaledHeight = ( int )( intrinsicHeight * values[ Matrix.MSCALE_Y ] );

      // Keeps the image edges outside the view: with a 400-pixel view and an 800-pixel scaled
      // image, the x offset stays within -400..0.
      if( values[ Matrix.MTRANS_X ] < viewWidth - scaledWidth ) {
        values[ Matrix.MTRANS_X ] = viewWidth - scaledWidth;
      }
      if( values[ Matrix.MTRANS_Y ] < viewHeight - scaledHeight ) {
        values[ Matrix.MTRANS_Y ] = viewHeight - scaledHeight;
      }
      if( values[ Matrix.MTRANS_X ] > 0 ) {
        values[ Matrix.MTRANS_X ] = 0;
      }
      if( values[ Matrix.MTRANS_Y ] > 0 ) {
        values[ Matrix.MTRANS_Y ] = 0;
      }
      // A zoom past 5x on either axis is undone by going back to the scale and translation last
      // drawn, so the cap rejects the step rather than clamping it to exactly 5.
      if( values[ Matrix.MSCALE_X ] > 5 || values[ Matrix.MSCALE_Y ] > 5 ) {

        values[ Matrix.MSCALE_X ] = oldValues[ Matrix.MSCALE_X ];
        values[ Matrix.MSCALE_Y ] = oldValues[ Matrix.MSCALE_Y ];
        values[ Matrix.MTRANS_X ] = oldValues[ Matrix.MTRANS_X ];
        values[ Matrix.MTRANS_Y ] = oldValues[ Matrix.MTRANS_Y ];
        savedScaleX = values[ Matrix.MSCALE_X ];
        savedScaleY = values[ Matrix.MSCALE_Y ];
      }
      // constrain minimum scale
      if( intrinsicWidth > viewWidth || intrinsicHeight > viewHeight ) {
        // Zoom-out of an image larger than the view is left alone while a scaled side still
        // reaches the view; once both sides are smaller, the per-axis fit scales are restored.
        if( scaledWidth >= viewWidth || scaledHeight >= viewHeight ) {
        } else {
          final float scaleX = viewWidth / ( float )intrinsicWidth;
          final float scaleY = viewHeight / ( float )intrinsicHeight;
          values[ Matrix.MSCALE_X ] = scaleX;
          values[ Matrix.MSCALE_Y ] = scaleY;
          final int scaledWidth2 = ( int )( intrinsicWidth * values[ Matrix.MSCALE_X ] );
          final int scaledHeight2 = ( int )( intrinsicHeight * values[ Matrix.MSCALE_Y ] );
          if( scaledWidth2 > viewWidth ) {
            values[ Matrix.MSCALE_X ] = viewWidth / ( float )intrinsicWidth;
          }
          if( scaledHeight2 > viewHeight ) {
            values[ Matrix.MSCALE_Y ] = viewHeight / ( float )intrinsicHeight;
          }
        }
      } else {
        if( values[ Matrix.MSCALE_X ] < 1 ) {
          values[ Matrix.MSCALE_X ] = 1;
        }
        if( values[ Matrix.MSCALE_Y ] < 1 ) {
          values[ Matrix.MSCALE_Y ] = 1; 
        }
      }
      // Any axis smaller than the view is centred, overriding the edge clamp above: a 300-pixel
      // image in a 400-pixel view gets an offset of 50.
      final int scaledWidth3 = ( int )( intrinsicWidth * values[ Matrix.MSCALE_X ] );
      final int scaledHeight3 = ( int )( intrinsicHeight * values[ Matrix.MSCALE_Y ] );
      if( scaledWidth3 < viewWidth ) {
        values[ Matrix.MTRANS_X ] = viewWidth / 2f - scaledWidth3 / 2f;
      }
      if( scaledHeight3 < viewHeight ) {
        values[ Matrix.MTRANS_Y ] = viewHeight / 2f - scaledHeight3 / 2f;
      }
      baseMatrix.setValues( values );
      // drawMatrix keeps the last accepted state, which the 5x check restores from.
      drawMatrix.set( baseMatrix );
    }
    setImageMatrix( drawMatrix );
    return true;
  }

  @Override
  public void setImageBitmap( final Bitmap bm ) {
    super.setImageBitmap( bm );
    // Refits for the new image; onLayout fits again once the view has its size.
    fitToView();
  }

  @Override
  public void setImageResource( final int resId ) {
    super.setImageResource( resId );
    drawable = getDrawable();
    fitToView();
  }

}
