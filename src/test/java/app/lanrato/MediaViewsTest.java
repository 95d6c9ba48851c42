/*
 * Checks the commands behind navigation bars, video playback and recording, camera preview,
 * script-drawn views and GL views, all built from one inline layout in setUp. Each test wraps a
 * view by id, calls command methods through Script, and verifies either the returned text or the
 * Android view through Robolectric shadows. Anything that reaches the script, such as a recorded
 * video, a picture, a draw or a GL frame, is observed through Script.calls under the callback's
 * name.
 */
package app.lanrato;

import static app.lanrato.CommandTests.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import app.lanrato.view.BackButton;
import app.lanrato.view.CameraVideoRecorder;
import app.lanrato.view.TclGLView;
import app.lanrato.view.TitleView;
import cade.android.DefaultRuntimeActivity;
import cade.android.Script;
import mww.cade.runtime.BaseCommand;

@RunWith(RobolectricTestRunner.class)
public class MediaViewsTest {
	private DefaultRuntimeActivity screen;

	@Before
	public void setUp() throws Exception {
		Script.reset();
		// The plain View carries the attributes shape, count, ratio and color that the CadeView
		// test reads back; size is absent, so its default is used.
		screen = Script.open("<Screen><LinearLayout id='main' width='fill_parent' height='fill_parent' orientation='vertical'>"
				+ "<NavigationView id='nav' width='fill_parent' height='40' marginLeft='20' titleText='Nav' leftText='Back'/>"
				+ "<VideoView id='video' width='100' height='60'/><VideoRecorder id='recorder' width='100' height='60'/>"
				+ "<CameraView id='camera' width='100' height='60'/><GLView id='gl' width='50' height='50'/>"
				+ "<View id='canvas' width='50' height='50' shape='round' count='7' ratio='1.5' color='#FF0000'/>"
				+ "</LinearLayout></Screen>");
	}

	@Test
	public void navigationViewTitleAndButtons() {
		BaseCommand nav = Script.command("NavigationView", screen, "nav");
		assertEquals("Nav", text(Script.call(nav, "getTitleText")));
		Script.call(nav, "setTitleText", "News");
		assertEquals("News", text(Script.call(nav, "getTitleText")));
		// Button 1 starts shown, matching the leftText given in the XML.
		assertEquals("true", text(Script.call(nav, "isButtonShown", 1)));
		Script.call(nav, "hideButton", 1);
		assertEquals("false", text(Script.call(nav, "isButtonShown", 1)));
		Script.call(nav, "setButtonText", 2, "Next");
		Script.call(nav, "showButton", 2);
		assertEquals("true", text(Script.call(nav, "isButtonShown", 2)));
		// An index with no button reports false.
		assertEquals("false", text(Script.call(nav, "isButtonShown", 5)));

		// A title too long for the bar is cut and placed right of the back button, within the bar
		// (which sits 20 px in). Robolectric measures text at 1 px a character.
		Script.call(nav, "showButton", 1);
		Script.call(nav, "hideButton", 2);
		View bar = screen.findViewByName("nav"), back = bar.findViewById(BackButton.ID);
		TitleView title = (TitleView) bar.findViewById(TitleView.ID);
		Script.call(nav, "setTitleText", "x".repeat(250));
		Script.idle();
		// The expected left is the back button's measured width with 6 px before it and 8 px after
		// it; 250 characters at 1 px each would run past the bar, so the right edge is checked
		// against the bar's width.
		assertEquals(6 + back.getMeasuredWidth() + 8, title.getLeft());
		assertTrue(title.getRight() <= bar.getWidth());
	}

	@Test
	public void videoViewPlaysFilesAndAssets() throws Exception {
		BaseCommand video = Script.command("VideoView", screen, "video");
		VideoView view = (VideoView) screen.findViewByName("video");
		assertEquals("true", text(Script.call(video, "setPath", "file://clip.mp4")));
		assertEquals(new File(screen.getFilesDir(), "layouts/clip.mp4").getAbsolutePath(), shadowOf(view).getVideoPath());
		Script.call(video, "start");
		Script.call(video, "seek", 1500);
		assertEquals("true", text(Script.call(video, "isPlaying")));
		// The shadowed player reports the seek position back as 1500.
		assertEquals("1500", text(Script.call(video, "getCurrentPosition")));
		Script.call(video, "pause");
		assertEquals("false", text(Script.call(video, "isPlaying")));

		// Without a base path a file:// name is an asset of the app.
		ResourceManager.basePath = null;
		assertEquals("true", text(Script.call(video, "setPath", "file://demo.xml")));
		byte[] asset;
		try (InputStream in = screen.getAssets().open("demo.xml")) {
			asset = in.readAllBytes();
		}
		// The asset is copied to a file and the view points at that copy, so its bytes equal the
		// asset's.
		assertArrayEquals(asset, Files.readAllBytes(new File(shadowOf(view).getVideoPath()).toPath()));

		// An empty path and a missing file both return false.
		assertEquals("false", text(Script.call(video, "setPath", "")));
		assertEquals("false", text(Script.call(video, "setPath", "file://missing.mp4")));
		Script.call(video, "seek", "soon");
		// A non-numeric seek is logged under the CADE_SDK tag rather than thrown.
		assertEquals("VideoView seek method, Argument is invalid", ShadowLog.getLogsForTag("CADE_SDK").get(0).msg);
	}

	@Test
	public void videoRecorderTellsTheScriptWhereTheVideoWent() throws Exception {
		BaseCommand recorder = Script.command("VideoRecorder", screen, "recorder");
		assertEquals("true", text(Script.call(recorder, "start", new NativeBridge(screen))));
		Script.call(recorder, "stop");
		// onVideoStop arrives later, so the loop polls for up to about 5 s (500 × 10 ms) and idles
		// the main looper each round until the call is recorded.
		for (int i = 0; i < 500 && Script.calls("onVideoStop").isEmpty(); i++) {
			Thread.sleep(10);
			Script.idle();
		}
		Object[] stopped = Script.calls("onVideoStop").get(0);
		assertSame(screen.findViewByName("recorder"), stopped[0]);
		assertTrue(((String) stopped[1]).endsWith(".mp4"));

		// Once its surface went and came back (the screen left and returned), it records again.
		CameraVideoRecorder view = (CameraVideoRecorder) screen.findViewByName("recorder");
		view.surfaceDestroyed(view.getHolder());
		view.surfaceCreated(view.getHolder());
		// The 100×60 size matches the view's size from the layout.
		view.surfaceChanged(view.getHolder(), 0, 100, 60);
		assertEquals("true", text(Script.call(recorder, "start")));
	}

	@Test
	public void cameraViewPreviewsAndHandsThePictureToTheScript() {
		BaseCommand camera = Script.command("CameraView", screen, "camera");
		// With no camera registered startPreview fails; once a back-facing camera is added at id
		// 0, it succeeds.
		assertEquals("false", text(Script.call(camera, "startPreview")));
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		assertEquals("true", text(Script.call(camera, "startPreview")));
		Script.call(camera, "takePicture", new NativeBridge(screen));
		List<Object[]> taken = Script.calls("onPictureTaken");
		assertEquals(1, taken.size());
		assertSame(screen.findViewByName("camera"), taken.get(0)[0]);
		assertEquals("true", text(Script.call(camera, "stopPreview")));
		// A second stop finds no preview running and returns false.
		assertEquals("false", text(Script.call(camera, "stopPreview")));
	}

	@Test
	public void cadeViewReadsItsAttributesAndDrawsThroughTheScript() {
		BaseCommand canvas = Script.command("CadeView", screen, "canvas");
		assertEquals("round", text(Script.call(canvas, "getAttr", "shape")));
		// getAttrInt gives the attribute when present (7) and the supplied default otherwise (4
		// for the missing size).
		assertEquals("7", text(Script.call(canvas, "getAttrInt", "count", 1)));
		assertEquals("4", text(Script.call(canvas, "getAttrInt", "size", 4)));
		assertEquals("1.5", text(Script.call(canvas, "getAttrFloat", "ratio", 0)));
		// #FF0000 reads as opaque red, 0xFFFF0000, printed as a signed int; a value that is not a
		// colour falls back to the default 255, and a missing one with no default gives null.
		assertEquals(Integer.toString(0xFFFF0000), text(Script.call(canvas, "getAttrColor", "color")));
		assertEquals("255", text(Script.call(canvas, "getAttrColor", "shape", 255)));
		assertNull(Script.call(canvas, "getAttrColor", "missing"));
		assertEquals("true", text(Script.call(canvas, "isAttrValue", "shape", "round")));
		assertEquals("false", text(Script.call(canvas, "isAttrExists", "size")));

		Script.call(canvas, "invalidate");
		View view = screen.findViewByName("canvas");
		view.draw(new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
		assertTrue(Script.calls("onDraw").get(0)[0] instanceof Canvas);
		// With a second drawer bound to the view, both draw on a fresh draw.
		Script.command("CadeView", screen, "canvas");
		Script.call(canvas, "invalidate");
		Canvas target = new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
		view.draw(target);
		int drawn = 0;
		for (Object[] call : Script.calls("onDraw"))
			drawn += call[0] == target ? 1 : 0;
		assertEquals(2, drawn);
	}

	@Test
	public void glViewHandsSizeAndFramesToTheScript() throws Exception {
		BaseCommand gl = Script.command("GLView", screen, "gl");
		// The renderer field is private, so it is read by reflection and its callbacks are called
		// on the test thread.
		Field renderer = TclGLView.class.getDeclaredField("renderer");
		renderer.setAccessible(true);
		GLSurfaceView.Renderer scene = (GLSurfaceView.Renderer) renderer.get(screen.findViewByName("gl"));
		// What the GL thread does once the surface exists.
		scene.onSurfaceChanged(null, 64, 48);
		scene.onDrawFrame(null);
		assertArrayEquals(new Object[] { 64, 48 }, Script.calls("initialize").get(0));
		assertEquals(1, Script.calls("drawFrame").size());
		// The command's own run must complete without throwing after the frames above.
		gl.run();
	}
}
