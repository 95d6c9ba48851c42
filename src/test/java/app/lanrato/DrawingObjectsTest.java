/*
 * Drives the drawing commands through the same make, call and object helpers the native side uses,
 * then checks what Robolectric's ShadowCanvas recorded, the sizes of decoded bitmaps and the image
 * a StateListDrawable picks. Each test builds its own command objects, so the activity launched in
 * setUp is the only shared state. Canvas targets come from a DrawableBitmap's getCanvas, so the
 * canvas test also depends on that command producing a canvas backed by a real bitmap.
 */
package app.lanrato;

import static app.lanrato.CommandTests.call;
import static app.lanrato.CommandTests.make;
import static app.lanrato.CommandTests.object;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCanvas;

import java.io.ByteArrayOutputStream;

import cade.android.Script;
import mww.atom.AtomActivity;
import mww.cade.CadeActivity;
import mww.cade.runtime.BaseCommand;

/** Canvas, Path, DrawableBitmap and StateDrawable objects, reached as the native side reaches them. */
@RunWith(RobolectricTestRunner.class)
public class DrawingObjectsTest {
	private CadeActivity activity;

	@Before
	public void setUp() throws Exception {
		// Reset comes before launch so each test starts from a newly launched activity rather than
		// from state left by an earlier test.
		Script.reset();
		activity = Script.launch(AtomActivity.class);
		// Bytes that are no image decode to null, as on a device.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
	}

	/**
	 * Encodes a blank ARGB_8888 bitmap of the given size as PNG bytes, the form that image
	 * arguments take in these tests. The quality of 100 has no effect because PNG is lossless. For
	 * example, png(8, 6) decodes back to an 8 by 6 bitmap.
	 */
	private static byte[] png(int width, int height) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * Works only for a BitmapDrawable; any other drawable throws ClassCastException, which fails
	 * the test instead of returning a width.
	 */
	private static int width(android.graphics.drawable.Drawable drawable) {
		return ((BitmapDrawable) drawable).getBitmap().getWidth();
	}

	@Test
	public void canvasDrawsAndFillsShapesTextPathsBitmapsAndGradients() {
		// The canvas under test is the one behind a 40 by 30 DrawableBitmap, which is why getWidth
		// and getHeight below report 40 and 30.
		Canvas target = (Canvas) object(make("DrawableBitmap", 40, 30), "getCanvas");
		ShadowCanvas drawn = shadowOf(target);
		BaseCommand canvas = make("Canvas", target);
		assertEquals("40", call(canvas, "getWidth"));
		assertEquals("30", call(canvas, "getHeight"));
		call(canvas, "setAlpha", 128);
		call(canvas, "setColor", 0xFF8000);
		// The alpha and the colour combine into one ARGB value: alpha 128 is 0x80, placed above
		// the RGB 0xFF8000, giving 0x80FF8000, returned as its signed decimal string.
		assertEquals(Integer.toString(0x80FF8000), call(canvas, "getColor"));
		call(canvas, "setStyle", "fill_stroke");
		call(canvas, "setStrokeWidth", 2.5);
		assertEquals("2.5", call(canvas, "getStrokeWidth"));

		call(canvas, "drawRect", 1, 2, 3, 4);
		call(canvas, "fillRoundRect", 0, 0, 10, 10, 2, 3);
		call(canvas, "drawCircle", 5, 6, 7);
		call(canvas, "fillArc", 0, 0, 10, 10, 30, 90, true);
		call(canvas, "drawLine", 0, 0, 9, 9);
		call(canvas, "drawDashLine", 0, 0, 10, 0, 4, 2);
		// The style was set as fill_stroke but is read back as fill_and_stroke, so the input and
		// output names differ.
		assertEquals("fill_and_stroke", call(canvas, "getStyle"));
		assertEquals(4f, drawn.getDrawnRect(0).bottom, 0);
		assertEquals(3f, drawn.getDrawnRoundRect(0).ry, 0);
		assertEquals(7f, drawn.getDrawnCircle(0).radius, 0);
		assertEquals(90f, drawn.getDrawnArc(0).sweepAngle, 0);
		assertTrue(drawn.getDrawnArc(0).useCenter);
		// Two lines are recorded for drawLine plus drawDashLine, so the dashed line is drawn with
		// one line call rather than one call per dash.
		assertEquals(2, drawn.getLinePaintHistoryCount());

		// Seven coordinates make three points, and the unpaired trailing 3 is dropped, which is
		// why the filled path's bounds are exactly 0,0 to 10,8.
		call(canvas, "fillPolygon", (Object) new String[] { "0", "0", "10", "0", "10", "8", "3" });
		BaseCommand path = make("Path");
		call(path, "moveTo", 1, 1);
		call(path, "lineTo", 6, 4);
		call(canvas, "drawPath", path);
		// Although setStyle chose fill_and_stroke, the polygon is filled with a FILL paint and
		// drawPath uses a STROKE paint, so each call picks its own paint style.
		assertEquals(Paint.Style.FILL, drawn.getDrawnPathPaint(0).getStyle());
		assertEquals(Paint.Style.STROKE, drawn.getDrawnPathPaint(1).getStyle());
		RectF bounds = new RectF();
		drawn.getDrawnPath(0).computeBounds(bounds, true);
		assertEquals(new RectF(0, 0, 10, 8), bounds);
		drawn.getDrawnPath(1).computeBounds(bounds, true);
		assertEquals(new RectF(1, 1, 6, 4), bounds);

		call(canvas, "setTextSize", 20);
		assertEquals("20.0", call(canvas, "getTextSize"));
		// The text is split at the newline and each line becomes its own text event, so event 1
		// holds the second line.
		call(canvas, "drawText", "ab\ncd", 1, 2);
		assertEquals("cd", drawn.getDrawnTextEvent(1).text);

		byte[] image = png(8, 6);
		// The size comes back as four numbers that end in the width and the height; bytes that do
		// not decode give all zeros instead of an error.
		assertEquals("0 0 8 6", call(canvas, "getBitmapSize", (Object) image));
		assertEquals("0 0 0 0", call(canvas, "getBitmapSize", (Object) new byte[] { 1, 2, 3 }));
		call(canvas, "drawBitmap", image, 3, 4);
		call(canvas, "drawBitmapEx", image, 3, 4, 16, 12);
		// The shadow describes each drawn bitmap by its placement, so these substrings show that
		// both the plain draw and the scaled draw reached the canvas at (3,4).
		assertTrue(drawn.getDescription().contains("bytes at (3,4)"));
		assertTrue(drawn.getDescription().contains("scaled to 16 x 12 at (3,4)"));
		// A bitmap of the caller's, drawn at its own size, stays usable.
		Bitmap own = BitmapFactory.decodeByteArray(image, 0, image.length);
		call(canvas, "drawBitmapEx", own, 3, 4, 8, 6);
		assertFalse(own.isRecycled());
		// This snapshot shows that the next two calls draw nothing: one lacks the y coordinate and
		// the other passes a string that is not image data.
		String before = drawn.getDescription();
		call(canvas, "drawBitmap", image, 3);
		call(canvas, "drawBitmap", "not an image", 3, 4);
		assertEquals(before, drawn.getDescription());

		call(canvas, "fillRoundGradient", 0, 0, 100, 40, 30, 0, 0xFF000000, 0xFFFFFFFF);
		// A corner radius of 30 on a 100 by 40 rectangle comes out as 20, half of the 40 height.
		assertEquals(20f, drawn.getLastDrawnRoundRect().rx, 0);
		call(canvas, "fillRoundGradient", 0, 0, 100, 40, 0, 0, 1, 2);
		call(canvas, "fillRoundGradient", 0, 0, 100, 40, 5, 9, 1, 2);
		// The count of two covers the earlier fillRoundRect and the first gradient, so the two
		// later gradient calls draw no round rectangle.
		assertEquals(2, drawn.getRoundRectPaintHistoryCount());
	}

	@Test
	public void pathIsBuiltCopiedAndReset() {
		BaseCommand path = make("Path");
		assertEquals("true", call(path, "isEmpty"));
		// A moveTo with only one coordinate adds nothing, so the path stays empty.
		call(path, "moveTo", 0);
		assertEquals("true", call(path, "isEmpty"));
		call(path, "moveTo", 0, 0);
		call(path, "quadTo", 5, 5, 10, 0);
		call(path, "cubicTo", 10, 5, 5, 10, 0, 10);
		// Making a Path from another Path copies it: resetting the source afterwards leaves the
		// copy non-empty.
		BaseCommand copy = make("Path", path);
		call(path, "reset");
		assertEquals("true", call(path, "isEmpty"));
		assertEquals("false", call(copy, "isEmpty"));
	}

	@Test
	public void drawableBitmapScalesRotatesAndGivesItsBytes() {
		BaseCommand bitmap = make("DrawableBitmap", 40, 30);
		assertEquals("40.0", call(bitmap, "width"));
		// Scaling to 20 by 10 and then rotating by 90 degrees swaps the sides, so the width reads
		// 10 and the height 20, both reported as floats.
		call(bitmap, "scale", 20, 10);
		call(bitmap, "rotate", 90);
		assertEquals("10.0", call(bitmap, "width"));
		assertEquals("20.0", call(bitmap, "height"));
		// getBytes encodes the current bitmap after scaling and rotation, since the decoded width
		// is the rotated 10 rather than the original 40.
		byte[] bytes = (byte[]) object(bitmap, "getBytes");
		Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		assertEquals(10, decoded.getWidth());
		// New image bytes replace both the bitmap and the canvas that draws into it, as both
		// report the 8 by 6 image.
		call(bitmap, "setBitmap", (Object) png(8, 6));
		assertEquals(6, ((Bitmap) object(bitmap, "getBitmap")).getHeight());
		assertEquals(8, ((Canvas) object(bitmap, "getCanvas")).getWidth());
		// Bytes that are no image keep the bitmap; a bitmap first made from such bytes takes a later image.
		call(bitmap, "setBitmap", (Object) new byte[] { 1, 2, 3 });
		assertEquals("8.0", call(bitmap, "width"));
		BaseCommand late = make("DrawableBitmap", (Object) new byte[] { 1, 2, 3 });
		call(late, "setBitmap", (Object) png(8, 6));
		assertEquals(8, ((Canvas) object(late, "getCanvas")).getWidth());
		call(bitmap, "release");
		// After release the width is the integer string "0" rather than "0.0", a different form
		// from the one a live bitmap gives.
		assertEquals("0", call(bitmap, "width"));

		assertEquals("5.0", call(make("DrawableBitmap", (Object) png(5, 3)), "width"));
		// A lone string argument and no arguments at all both leave the DrawableBitmap without a
		// canvas.
		assertNull(call(make("DrawableBitmap", "5"), "getCanvas"));
		assertNull(call(make("DrawableBitmap"), "getCanvas"));
	}

	@Test
	public void stateDrawablePicksTheImageOfEachViewState() {
		// With no normal image there is nothing to add, so addNormalState reports false.
		assertFalse(((StateDrawable) make("StateDrawable")).addNormalState());
		StateDrawable images = (StateDrawable) make("StateDrawable", (Object) png(8, 6));
		call(images, "setPressed", (Object) png(4, 4));
		call(images, "setDisabled", (Object) png(2, 2));
		call(images, "setFocused", (Object) png(3, 3));
		assertTrue(images.addNormalState());
		StateListDrawable list = images.getStateDrawable();
		// After addNormalState the list holds four entries: pressed, disabled, focused and normal.
		assertEquals(4, list.getStateCount());
		list.setState(new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed });
		assertEquals(4, width(list.getCurrent()));
		list.setState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused });
		assertEquals(3, width(list.getCurrent()));
		// With only state_enabled set, no more specific entry matches, so the 8 pixel normal image
		// is chosen.
		list.setState(new int[] { android.R.attr.state_enabled });
		assertEquals(8, width(list.getCurrent()));
		// An empty state set means the view is not enabled, which selects the 2 pixel disabled
		// image.
		list.setState(new int[] {});
		assertEquals(2, width(list.getCurrent()));

		// Unlike the drawable above, this one has no normal image when setPressed runs, and the
		// count of one shows that only the normal state ends up in the list.
		StateDrawable late = (StateDrawable) make("StateDrawable");
		call(late, "setPressed", (Object) png(4, 4));
		call(late, "setNormal", (Object) png(8, 6));
		late.addNormalState();
		assertEquals(1, late.getStateDrawable().getStateCount());
	}
}
