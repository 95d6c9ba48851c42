/*
 * Places phone calls through Intent.ACTION_CALL as a MimeOpener, treating the device as able to
 * call when TelephonyManager reports a non-null line-1 number.
 */
package app.lanrato;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class PhoneCaller extends MimeOpener
{
	public PhoneCaller(Context context)
	{
		super(context);
	}

	@Override 
	public final boolean isAvailable()
	{
		final TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		final String line1Number = telManager.getLine1Number();
		
		return line1Number != null;
	}

	@Override
	public final boolean open(final Context activity, final String uri)
	{
		if (TextUtils.isEmpty(uri))
		{
			return false;
		}
		
		Uri numberUri = Uri.parse("tel://" + uri);
		final Intent intent = new Intent(Intent.ACTION_CALL, numberUri);
		
		((Activity)activity).startActivityForResult(intent, 696969);
		
		return true;
	}
}
