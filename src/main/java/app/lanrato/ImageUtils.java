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
	public static float dpToPx(final Context context, final int n) {
		return (int) (n * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	protected static Bitmap decodeBitmap(final byte[] array, final int inSampleSize, final boolean b) {
		Bitmap bitmap = null;
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = inSampleSize;

			bitmap = BitmapFactory.decodeByteArray(array, 0, array.length, options);
			if (b) {
				return bitmap.copy(Bitmap.Config.ARGB_8888, b);
			}
			return bitmap;
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		} finally {
			// the decoded bitmap is released once a mutable copy was requested
			if (bitmap != null && b) {
				bitmap.recycle();
			}
		}

	}

	protected static Drawable makeDrawable(final Context context, final byte[] array) {
		Bitmap decodeBitmap = null;
		for (int i = 1; i < 9; ++i) {
			decodeBitmap = decodeBitmap(array, i, false);
			if (decodeBitmap != null) {
				break;
			}
		}
		if (decodeBitmap != null) {
			return new BitmapDrawable(context.getResources(), decodeBitmap);
		}
		return null;
	}

	static File resolveFile(final Activity activity, final String s) {
		File file;
		if (s != null && s.startsWith("/sdcard")) {
			file = new File(ResourceLoader.toStoragePath(s));
		} else {
			file = activity.getFilesDir().getAbsoluteFile();
			if (s != null && s.length() > 0) {
				file = new File(file, s);
			}
		}
		return file;
	}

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

	public static void logError(final BaseCommand baseCommand, final String s, final String s2) {
		final StringBuffer sb = new StringBuffer();
		sb.append(baseCommand.name).append(" ");
		sb.append(s).append(" method, ");
		sb.append(s2);
		Log.e("CADE_SDK", sb.toString());
	}

	static String saveToGallery(final Context context, final byte[] array, final String s) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		final File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		final long currentTimeMillis = System.currentTimeMillis();
		final String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmssSS").format(new Date(currentTimeMillis));
		final String string = timestamp + ".jpg";
		File file = null;
		OutputStream stream = null;
		try {
			externalStoragePublicDirectory.mkdirs();
			file = new File(externalStoragePublicDirectory, string);
			stream = new FileOutputStream(file);
			stream.write(array);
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
		final ContentValues contentValues = new ContentValues(6);
		if (s != null) {
			contentValues.put("title", s);
		} else {
			contentValues.put("title", timestamp);
		}
		contentValues.put("_display_name", string);
		contentValues.put("datetaken", Long.valueOf(currentTimeMillis));
		contentValues.put("mime_type", "image/jpeg");
		contentValues.put("_data", file.getAbsolutePath());
		contentValues.put("_size", Long.valueOf(length));
		if (context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues) == null) {
			return null;
		}
		return file.getAbsolutePath();
	}

	public static void logWarning(final BaseCommand baseCommand, final String s, final String s2) {
		final StringBuffer sb = new StringBuffer();
		sb.append(baseCommand.name).append(" ");
		sb.append(s).append(" method, ");
		sb.append(s2);
		Log.w("CADE_SDK", sb.toString());
	}
}
