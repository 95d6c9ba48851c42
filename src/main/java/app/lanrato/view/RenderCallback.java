/*
 * Callback for a GL renderer: it is told of viewport size changes and of each frame to draw.
 */
package app.lanrato.view;

public interface RenderCallback {
	void onSizeChanged(int viewportWidth, int viewportHeight);
	void onFrame();
}
