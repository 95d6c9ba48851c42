package app.lanrato;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.List;

/**
 * Opens a local file in another app, with the MIME type chosen from the file extension.
 */
public final class DocOpener extends MimeOpener {

	public DocOpener(final Context context) {
		super(context);
	}
	
	private static final List<ResolveInfo> lookupIntents(final Context context) {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setType("application/*");
		return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
	}
	
	@Override
	public final boolean isAvailable() {
		return !lookupIntents(context).isEmpty();
	}

	@Override
	public final boolean open(final Context context, final String value) {
		try {
			final File file = ImageUtils.resolveFile((Activity)context, value);
			final Uri uri = Uri.fromFile(file);
			final String url = uri.toString();
			
			final String extension = MimeTypeMap.getFileExtensionFromUrl(url);
			final String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			
	        final Intent intent = new Intent();
	        intent.setAction(Intent.ACTION_VIEW);
	        if(TextUtils.isEmpty(type)) {
	        	intent.setDataAndType(uri, "text/*");
	        } else {
	        	intent.setDataAndType(uri, type);
	        }
	        ((Activity)context).startActivityForResult(intent, 696969);
	        // true means the activity was started, not that the file was opened.
	        return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
