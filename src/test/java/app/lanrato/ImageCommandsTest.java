/*
 * Opens a screen that holds an ImageView, an ImageButton and a TouchImageView and drives them
 * through their script commands. Images are set from bytes, loaded asynchronously from a local
 * HttpServer while a spinner shows, taken from the ResourceManager cache by key, and chosen per
 * view state from a StateDrawable. Each test checks the logged error messages at its end.
 */
package app.lanrato;

import static app.lanrato.CommandTests.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.util.Arrays;

import app.lanrato.view.TouchImageView;
import cade.android.DefaultRuntimeActivity;
import cade.android.Script;
import mww.cade.runtime.BaseCommand;

@RunWith(RobolectricTestRunner.class)
public class ImageCommandsTest {
	private DefaultRuntimeActivity screen;

	@Before
	public void setUp() throws Exception {
		Script.reset();
		// The TouchImageView is given a fixed size of 50 by 50.
		screen = Script.open("<Screen><LinearLayout id='main' width='fill_parent' height='fill_parent' orientation='vertical'>"
				+ "<ImageView id='iv'/><ImageButton id='ib'/><TouchImageView id='tiv' width='50' height='50'/></LinearLayout></Screen>");
	}

	@Test
	public void imageViewShowsImagesFromBytesAndTheNetwork() throws Exception {
		BaseCommand iv = Script.command("ImageView", screen, "iv");
		ImageView view = (ImageView) view(iv);
		// Once Script.idle has run, the view reports the size of the 30 by 20 image that was given
		// as bytes.
		Script.call(iv, "setImage", (Object) png(30, 20));
		Script.idle();
		assertEquals(Arrays.asList("30", "20"), Arrays.asList(text(Script.call(iv, "getWidth")), text(Script.call(iv, "getHeight"))));
		Script.call(iv, "setAlpha", 100);
		assertEquals(100, view.getImageAlpha());

		final byte[] image = png(12, 7);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/logo.png", exchange -> {
			exchange.sendResponseHeaders(200, image.length);
			exchange.getResponseBody().write(image);
			exchange.close();
		});
		server.start();
		try {
			ViewGroup parent = (ViewGroup) view.getParent();
			int children = parent.getChildCount();
			// The loading spinner is added as a new sibling right after the view, and the view
			// stays hidden until the image arrives.
			Script.call(iv, "setImageAsync", "logo", "http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png");
			// A spinner stands in for the image while it loads.
			assertEquals(View.INVISIBLE, view.getVisibility());
			assertEquals(children + 1, parent.getChildCount());
			// Polls for up to 100 rounds of 20 ms, running the main looper each time so the loaded
			// image can be applied on the main thread.
			for (int i = 0; i < 100 && view.getVisibility() != View.VISIBLE; i++) {
				Thread.sleep(20);
				ShadowLooper.idleMainLooper();
			}
		} finally {
			server.stop(0);
		}
		assertEquals(12, view.getDrawable().getIntrinsicWidth());
		// Once the image has loaded, the spinner sibling right after the view is set to GONE.
		assertEquals(View.GONE, ((ViewGroup) view.getParent()).getChildAt(((ViewGroup) view.getParent()).indexOfChild(view) + 1).getVisibility());
		// The downloaded bytes are stored in ResourceManager under the key "logo", and the next
		// view relies on them.
		assertArrayEquals(image, ResourceManager.instance.get("logo"));

		// The bytes are cached under the key, so a touch image view takes them without loading.
		BaseCommand tiv = Script.command("TouchImageView", screen, "tiv");
		assertTrue(view(tiv) instanceof TouchImageView);
		// This URL is never fetched: the image appears at once, 12 wide, from the bytes cached
		// under logo.
		Script.call(tiv, "setImageAsync", "logo", "http://127.0.0.1:9/none.png");
		assertEquals(12, ((ImageView) view(tiv)).getDrawable().getIntrinsicWidth());
		// An image given before the view has its size is drawn at its natural size once laid out.
		TouchImageView early = new TouchImageView(screen);
		early.setImageBitmap(Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888));
		early.layout(0, 0, 50, 50);
		float[] matrix = new float[9];
		early.getImageMatrix().getValues(matrix);
		// Both scale entries are 1, so the 12 pixel image is not stretched to fill the 50 pixel
		// view.
		assertEquals(Arrays.asList(1f, 1f), Arrays.asList(matrix[Matrix.MSCALE_X], matrix[Matrix.MSCALE_Y]));

		// A string is not taken as a cache key here. It is rejected as image data, the previous 12
		// pixel image stays and one error is logged.
		Script.call(iv, "setImage", "logo");
		assertEquals(12, view.getDrawable().getIntrinsicWidth());
		assertEquals(Arrays.asList("ImageView setImage method, Image data is invalid or too large"), logged());
	}

	@Test
	public void imageButtonShowsImagesAndStateImages() throws Exception {
		BaseCommand ib = Script.command("ImageButton", screen, "ib");
		ImageButton button = (ImageButton) view(ib);
		Script.call(ib, "setImage", (Object) png(9, 9));
		assertEquals(9, button.getDrawable().getIntrinsicWidth());
		BaseCommand states = Script.command("StateDrawable", screen, (Object) png(4, 4));
		Script.call(states, "setPressed", (Object) png(5, 5));
		// The StateDrawable's normal image is 4 wide and its pressed image 5 wide, so pressing the
		// button switches from one to the other.
		assertEquals("true", text(Script.call(ib, "setStateImages", states)));
		assertEquals(4, ((StateListDrawable) button.getDrawable()).getCurrent().getIntrinsicWidth());
		button.setPressed(true);
		assertEquals(5, ((StateListDrawable) button.getDrawable()).getCurrent().getIntrinsicWidth());

		// A string in place of a StateDrawable and a call with no arguments both return "false",
		// and the argument count error is logged.
		assertEquals("false", text(Script.call(ib, "setStateImages", "pressed")));
		assertEquals("false", text(Script.call(ib, "setStateImages")));
		assertEquals(Arrays.asList("ImageButton setStateImages method, Argument count is invalid"), logged());
	}
}
