/*
 * Opens a store link by parsing the value as a URI and starting a view intent for it; isAvailable
 * always reports true.
 */
package app.lanrato;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class StoreOpener extends MimeOpener {

	public StoreOpener(final Context context) {
		super(context);
	}
	
	@Override
	public final boolean isAvailable() {
		return true;
	}

	@Override
	public final boolean open(final Context context, final String value) {
		// Returns true once the start does not throw; no matching app or a non-Activity context
		// yields false.
		try {
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
	        ((Activity)context).startActivityForResult(intent, 696969);
	        return true;
		} catch (Exception e) {}
		return false;
	}
}
