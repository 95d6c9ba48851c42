/*
 * Builds an email intent from a query-like string of recipients, subject and body keys and starts
 * it. With recipients it sends to a mailto address; otherwise it starts a plain text share.
 */
package app.lanrato;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class EmailOpener extends MimeOpener {

	public EmailOpener(final Context context) {
		super(context);
	}

	@Override
	public final boolean isAvailable() {
		return true;
	}

	@Override
	public final boolean open(final Context activity, final String value) {
		Intent intent;
		String recipients = null;
		String subject = null;
		String body = null;
		
		// An empty value skips parsing, so subject and body stay null and a bare text/plain share
		// starts.
		if(TextUtils.isEmpty(value)) {
			// send intent
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
		} else {
			String[] parts;
			// Pairs are split only at an ampersand followed by a known key. A pair with an unknown
			// key or no equals sign is skipped, so "cc=x&subject=Hi" sets only the subject.
			String[] pairs = value.split("&(?=(recipients|subject|body)=)");
			if(pairs != null) {
				for(int i = 0; i < pairs.length; i++) {
					parts = pairs[i].split("=", 2);
					// Only "&" before a known key and the first "=" split, e.g. "body=a=b&c" gives body "a=b&c".
					if(parts == null || parts.length < 2) continue;
					if(parts[0].equals("recipients")) {
						recipients = parts[1];
					} else if(parts[0].equals("subject")) {
						subject = parts[1];
					} else if(parts[0].equals("body")) {
						body = parts[1];
					}
				}
			}
			
			if(!TextUtils.isEmpty(recipients)) {
				intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + recipients));
			} else {
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
			}
		}
		
		if(!TextUtils.isEmpty(subject)) {
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		if(!TextUtils.isEmpty(body)) {
			intent.putExtra(Intent.EXTRA_TEXT, body);
		}

		// True only means the activity start did not throw; any exception is swallowed and false
		// is returned.
		boolean flag = false;
		try {
			((Activity)activity).startActivityForResult(intent, 696969);
			flag = true;
		} catch (Exception e) {}
		
		return flag;
	}
}
