/*
 * Surface view that registers for its own surface callbacks, keeps the current holder in a field
 * and clears it when the surface is destroyed. Subclasses override the callbacks and call these
 * first. The context must be an Activity, since it is cast to one.
 */
package app.lanrato.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PreviewSurface extends SurfaceView implements SurfaceHolder.Callback {

	protected Activity activity;
	protected SurfaceHolder holder;
	
	public PreviewSurface(Context context) {
		super(context);
		
		activity = (Activity)context;
		holder = getHolder();
		holder.addCallback(this);
		
		@SuppressWarnings("deprecation")
		int surfaceType =  SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS;
		holder.setType(surfaceType);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		this.holder = holder;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("Rowan","Preview surface created");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("Rowan","Preview surface destroyed");
		this.holder = null;
	}
}
