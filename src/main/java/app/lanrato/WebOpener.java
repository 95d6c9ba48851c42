/*
 * Opens a web address in a browser through a view intent, adding an http scheme when the value
 * lacks one.
 */
package app.lanrato;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class WebOpener extends MimeOpener {

	public WebOpener(final Context context) {
		super(context);
	}
	
	@Override
	public final boolean isAvailable() {
		return true;
	}

	@Override
	public final boolean open(final Context context, final String value) {
		String url;
		if(!value.startsWith("http")) {
			url = "http://" + value;
		} else {
			url = value;
		}
		
		try {
	        final Intent browserIntent = new Intent(Intent.ACTION_VIEW);
	        browserIntent.setData(Uri.parse(url));
	        ((Activity)context).startActivityForResult(browserIntent, 696969);
	        return true;
		} catch (Exception e) {}
		return false;
	}
}
