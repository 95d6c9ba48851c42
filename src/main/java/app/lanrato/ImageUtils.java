/*
 * Static helpers for the view layer: dp to pixel conversion, bitmap decoding that retries at
 * smaller scales, file path resolution, registration of every component type, "CADE_SDK" logging,
 * and saving JPEG bytes into DCIM and MediaStore. decodeBitmap feeds makeDrawable, and resolveFile
 * and saveToGallery both work on external storage paths.
 */
package app.lanrato;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import mww.cade.runtime.BaseCommand;

public final class ImageUtils {
	public static float dpToPx(final Context context, final int dp) {
		// Rounds to the nearest whole pixel, e.g. 10 dp at density 2.625 gives 26.25 + 0.5 =
		// 26.75, truncated to 26.0.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	protected static Bitmap decodeBitmap(final byte[] data, final int inSampleSize, final boolean mutable) {
		Bitmap bitmap = null;
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of n asks the decoder for an image roughly 1/n as wide and as tall.
			options.inSampleSize = inSampleSize;

			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			if (mutable) {
				// If decoding produced null, copy throws, and the catch below turns that into
				// null.
				return bitmap.copy(Bitmap.Config.ARGB_8888, mutable);
			}
			return bitmap;
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		} finally {
			// the decoded bitmap is released once a mutable copy was requested
			if (bitmap != null && mutable) {
				bitmap.recycle();
			}
		}

	}

	protected static Drawable makeDrawable(final Context context, final byte[] data) {
		Bitmap bitmap = null;
		// Tries sample sizes 1 to 8 in turn and keeps the first that decodes; the method returns
		// null after all eight fail.
		for (int i = 1; i < 9; ++i) {
			bitmap = decodeBitmap(data, i, false);
			if (bitmap != null) {
				break;
			}
		}
		if (bitmap != null) {
			return new BitmapDrawable(context.getResources(), bitmap);
		}
		return null;
	}

	static File resolveFile(final Activity activity, final String path) {
		File file;
		// Example: "/sdcard/x.png" maps to the external storage directory plus "/x.png", and
		// "a/b.txt" maps to filesDir/a/b.txt.
		if (path != null && path.startsWith("/sdcard")) {
			file = new File(ResourceLoader.toStoragePath(path));
		} else {
			file = activity.getFilesDir().getAbsoluteFile();
			// A null or empty path gives the files directory itself.
			if (path != null && path.length() > 0) {
				file = new File(file, path);
			}
		}
		return file;
	}

	/**
	 * Each component is constructed once and the instance is not kept, so only what its
	 * construction does matters.
	 */
	public static void registerAll() {
		new CanvasBridge();
		new PathComponent();
		new CanvasBitmap();
		new StateDrawable();
		new ViewElement();
		new LinearLayoutView();
		new TclRelativeLayout();
		new FrameLayoutLanrato();
		new TextElement();
		new EditElement();
		new ImageViewCommand();
		new ListViewWrapper();
		new DialogComponent();
		new ProgressDialogComponent();
		new MenuComponent();
		new MenuItemComponent();
		new Media();
		new TclSpinnerView();
		new ButtonComponent();
		new ImageButtonCommand();
		new DatePickerComponent();
		new TimePickerElement();
		new GalleryLanrato();
		new CheckBoxBridge();
		new TclRadioGroup();
		new TclRadioButton();
		new ProgressBarComponent();
		new ProgressRingComponent();
		new TclSeekBar();
		new GridViewLanrato();
		new AutoCompleteView();
		new ExpandableListElement();
		new VideoElement();
		new TclScrollView2();
		new HorizontalScrollViewLanrato();
		new TabView();
		new Tab();
		new PageViewComponent();
		new CustomPageViewBridge();
		new NavigationViewComponent();
		new CameraViewComponent();
		new VideoRecorder();
		new AnimationComponent();
		new MapView2();
		new TclSlidingView();
		new FileLanrato();
		new TclSqlClient();
		new HttpPostCommand();
		new HttpGetLanrato();
		new HttpPostLanrato();
		new PacketComponent();
		new LocationWrapper();
		new LocationProviderWrapper();
		new MapSymbolWrapper();
		new OverlayComponent();
		new BalloonsOverlay();
		new SymbolsOverlay();
		new MimeComponent();
		new TclRect();
		new BuiltinModule();
		new PushComponent();
		new DatetimeComponent();
		new MediaPicker();
		new TclRegularExpression();
		new AudioRecorderCommand();
		new TouchImageView2();
		new CadeViewElement();
		new GLViewElement();
	}

	public static void logError(final BaseCommand command, final String method, final String message) {
		// Produces e.g. "AutoCompleteTextView setData method, Data is invalid".
		final StringBuffer sb = new StringBuffer();
		sb.append(command.name).append(" ");
		sb.append(method).append(" method, ");
		sb.append(message);
		Log.e("CADE_SDK", sb.toString());
	}

	static String saveToGallery(final Context context, final byte[] data, final String title) {
		// Returns null when external storage isn't mounted.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		final File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		final long currentTimeMillis = System.currentTimeMillis();
		// The timestamp is both the file name base and the default title.
		final String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmssSS").format(new Date(currentTimeMillis));
		final String fileName = timestamp + ".jpg";
		File file = null;
		OutputStream stream = null;
		try {
			// Any FileNotFoundException or IOException while writing returns null; the stream is
			// closed in finally either way.
			externalStoragePublicDirectory.mkdirs();
			file = new File(externalStoragePublicDirectory, fileName);
			stream = new FileOutputStream(file);
			stream.write(data);
		} catch (FileNotFoundException ex) {
			return null;
		} catch (IOException ex2) {
			return null;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception ex3) {}
			}
		}
		final long length = file.length();
		// Six columns describe the image to MediaStore, and the path is returned only when the
		// insert yields a row URI.
		final ContentValues contentValues = new ContentValues(6);
		if (title != null) {
			contentValues.put("title", title);
		} else {
			contentValues.put("title", timestamp);
		}
		contentValues.put("_display_name", fileName);
		contentValues.put("datetaken", Long.valueOf(currentTimeMillis));
		contentValues.put("mime_type", "image/jpeg");
		contentValues.put("_data", file.getAbsolutePath());
		contentValues.put("_size", Long.valueOf(length));
		if (context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues) == null) {
			return null;
		}
		return file.getAbsolutePath();
	}

	public static void logWarning(final BaseCommand command, final String method, final String message) {
		final StringBuffer sb = new StringBuffer();
		sb.append(command.name).append(" ");
		sb.append(method).append(" method, ");
		sb.append(message);
		Log.w("CADE_SDK", sb.toString());
	}
}
