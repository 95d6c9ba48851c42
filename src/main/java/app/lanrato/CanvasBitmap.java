/*
 * Wraps one mutable bitmap, and a Canvas that draws into it, as a script command registered as
 * DrawableBitmap. execute2 builds the pair either from encoded image bytes or from a width and
 * height. dispatchCommand then serves named commands that read the size, export PNG bytes, or
 * replace, scale, rotate or free the bitmap. When setBitmap, scale or rotate replace the bitmap,
 * the old one is recycled and the canvas is rebound to the new one. clone and copy2 give a fresh
 * instance that holds no bitmap.
 */
package app.lanrato;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class CanvasBitmap extends BaseCommand {
	protected Bitmap bitmap = null;
	protected Canvas canvas = null;

	public CanvasBitmap() {
		super("DrawableBitmap");
	}

	@Override
	public Object clone() {
		return new CanvasBitmap();
	}

	@Override
	public final Value dispatchCommand(String name, CommandArgs arguments) {
		Value result = null;
		if (name.equals("getBitmap")) {
			result = CommandArgs.ofObject(bitmap);
		} else if (name.equals("setBitmap")) {
			Bitmap b;
			byte[] imageData = (byte[]) arguments.getObject(0);
			b = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
			// Bytes that cannot be decoded leave the old bitmap in place. Otherwise the old one is
			// recycled before the copy, so the old and copied pixel buffers are never held at the
			// same time.
			if (b == null)
				return result;
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			// A decoded bitmap may be immutable, so a mutable ARGB_8888 copy is made for the
			// canvas to draw into.
			b = b.copy(Bitmap.Config.ARGB_8888, true);
			bitmap = b;
			// A DrawableBitmap made without a decodable image has no canvas yet.
			if (canvas == null)
				canvas = new Canvas();
			canvas.setBitmap(bitmap);
		} else if (name.equals("width")) {
			// With no bitmap the result is the integer 0; otherwise the size comes back as a
			// double.
			result = bitmap == null ? CommandArgs.ofInt(0) : CommandArgs.ofDouble(bitmap.getWidth(), 1);
		} else if (name.equals("height")) {
			result = bitmap == null ? CommandArgs.ofInt(0) : CommandArgs.ofDouble(bitmap.getHeight(), 1);
		} else if (name.equals("getCanvas")) {
			result = canvas == null ? null : CommandArgs.ofObject(canvas);
		} else if (name.equals("getBytes")) {
			java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			result = CommandArgs.ofObject(bos.toByteArray());
		} else if (name.equals("scale")) {
			result = null;
			if (bitmap != null) {
				Bitmap b;
				float sx = arguments.getFloat(0);
				float sy = arguments.getFloat(1);
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				Matrix matrix = new Matrix();
				// sx and sy are target sizes in pixels, turned into factors here. For example, a
				// 200x100 bitmap with sx 400 and sy 50 scales by 2 and 0.5, giving 400x50.
				matrix.postScale(sx / width, sy / height);
				b = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
				// createBitmap can hand back the source itself when nothing changes, and that
				// bitmap must then not be recycled.
				if (bitmap != b) {
					bitmap.recycle();
					bitmap = b;
				}
				canvas.setBitmap(bitmap);
			}
		} else if (name.equals("rotate")) {
			result = null;
			if (bitmap != null) {
				Matrix m = new Matrix();
				// The angle is in degrees about the top-left corner. The new bitmap fits the
				// rotated bounds, so 90 degrees turns 200x100 into 100x200.
				m.setRotate(arguments.getFloat(0));
				Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
				if (bitmap != b) {
					bitmap.recycle();
					bitmap = b;
				}
				canvas.setBitmap(bitmap);
			}
		} else if (name.equals("release")) {
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
		}
		return result;
	}

	@Override
	public void run() {
		// Only the canvas reference is dropped; the bitmap stays until release.
		if (canvas != null) {
			canvas = null;
		}
	}

	@Override
	public void execute2(CommandArgs parameter) {
		if (parameter.isEmpty()) {
			ImageUtils.logError(this, "DrawableBitmap", "Argument count is invalid");
		}
		else if (parameter.size() == 1) {
			if (parameter.getType(0) == 3) { // byte-array argument
				byte[] b = (byte[]) parameter.getObject(0);
				
				// Retry with growing sample sizes until the bitmap can be decoded
				for (int j = 1; j < 5; j++) {
					bitmap = ImageUtils.decodeBitmap(b, j, true);
					if (bitmap != null) {
						Log.d("TCL", "DrawableBitmap decoded with sampleSize "+j);
						break;
					}
				}
				if (bitmap != null) {
					canvas = new Canvas(bitmap);
				} else {
					Log.w("CADE_SDK", "DrawableBitmap cannot be decoded because your bitmap size is too large");
				}
			} else {
				ImageUtils.logError(this, "DrawableBitmap", "Argument should be byte-array-data");
			}
		} else {
			// Two or more arguments are read as width and height and truncated to ints, so 100.9
			// gives 100.
			int w = (int) parameter.getFloat(0);
			int h = (int) parameter.getFloat(1);
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
		}
	}

	@Override
	public final BaseCommand copy2() {
		return new CanvasBitmap();
	}

}
