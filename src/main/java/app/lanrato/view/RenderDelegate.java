/*
 * GLSurfaceView renderer that forwards size changes and frame draws to a RenderCallback on the GL
 * thread. setCallback must be called before rendering starts, since neither forwarding method
 * checks for null.
 */
package app.lanrato.view;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

final class RenderDelegate implements GLSurfaceView.Renderer {
	private RenderCallback callback;
	
	public final void setCallback(RenderCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onDrawFrame(GL10 gl) {
		callback.onFrame();
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		callback.onSizeChanged(width, height);
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {	}
}
