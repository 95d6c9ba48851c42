/*
 * Base for openers that hand a value to another app. It keeps the context given at construction;
 * isAvailable reports support and open launches the app with a given context.
 */
package app.lanrato;

import android.content.Context;

public abstract class MimeOpener {

	protected Context context;
	
	public MimeOpener(final Context context) {
		this.context = context;
	}
	
	public abstract boolean isAvailable();
	public abstract boolean open(final Context context, final String value);
}
