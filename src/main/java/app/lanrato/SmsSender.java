/*
 * Opens the SMS composer through Intent.ACTION_SENDTO as a MimeOpener, treating the device as able
 * to send when a non-null line-1 number is reported.
 */
package app.lanrato;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class SmsSender extends MimeOpener
{
	public SmsSender(Context context)
	{
		super(context);
	}

	@Override public final boolean isAvailable()
	{
		final TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		final String line1Number = telManager.getLine1Number();
	
		return line1Number != null;
	}

	// expects "recipients=<numbers>" optionally followed by "&body=<text>"
	@Override public final boolean open(final Context activity, final String uri)
	{
		if (TextUtils.isEmpty(uri))
		{
			return false;
		}
		
		String recipientsPart = null;
		String bodyPart = null;
		String recipients = null;
		String body = null;
		
		// The first '&' splits the recipients from the body, so "recipients=123&body=a&b" yields
		// recipients 123 and body a&b; a leading '&' is refused.
		final int indexOfAmp = uri.indexOf('&');
		if (indexOfAmp == 0)
		{
			return false;
		}
		else if (indexOfAmp > 0)
		{
			recipientsPart = uri.substring(0, indexOfAmp);
			bodyPart = uri.substring(indexOfAmp + 1);
		}
		else
		{
			recipientsPart = uri;
		}
		
		if (recipientsPart.startsWith("recipients="))
		{
			// Since the prefix check passed, the first '=' ends the prefix, so any '=' inside the
			// numbers stays in them.
			int indexOfEq = recipientsPart.indexOf('=');
			recipients = recipientsPart.substring(indexOfEq + 1);
		}
		else
		{
			return false;
		}
		
		// A body part without the body= prefix fails the whole call instead of being dropped.
		if ((bodyPart != null) && (!bodyPart.startsWith("body=")))
		{
			return false;
		}
		else if (bodyPart != null)
		{
			int indexOfEq = bodyPart.indexOf('=');
			body = bodyPart.substring(indexOfEq + 1);
		}
		
		final Uri address = Uri.parse("smsto:" + recipients);
		final Intent intent = new Intent(Intent.ACTION_SENDTO, address);
		
		if (body != null)
		{
			// With no '&' in the text the intent carries no sms_body extra.
			intent.putExtra("sms_body", body);
		}
		
		((Activity)activity).startActivityForResult(intent, 696969);
		return true;
	}
}
