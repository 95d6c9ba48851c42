/*
 * Registers two script commands, Base64::encode and Base64::decode, and routes each to a helper
 * that converts between a byte array argument and a Base64 string through the nested codec. Empty
 * input logs a warning and yields null, and so does a failure, so callers see null rather than an
 * exception.
 */
package app.lanrato;

import android.text.TextUtils;
import android.util.Log;

import mww.cade.runtime.CommandArgs;
import mww.cade.runtime.CommandRegistry;

public final class TclBase64 extends CommandRegistry {

	protected static TclBase64 INSTANCE = new TclBase64 ();

	private static Value encodeBytes (CommandArgs args) {
		Value resOut = null;
		try {
			byte[] source = (byte[]) args.getObject (0);
			if (source == null || source.length == 0) {
				Log.w ("CADE_SDK", "Argument is empty");
				return null;
			}
			// NO_WRAP keeps the result on one line. Any Throwable, such as a non-byte-array
			// argument failing the cast, leaves resOut null.
			resOut = CommandArgs.ofString (Base64Codec.encode (source));
		} catch (Throwable t) { 
		}
		return resOut;
	}

	private static Value decodeString (CommandArgs args) {
		Value result = null;
		try {
			String source = args.getString (0);
			if (TextUtils.isEmpty (source))
				Log.w ("CADE_SDK", "Argument is empty");
			else
				result = CommandArgs.ofObject (Base64Codec.decode (source));
		}
		catch (IllegalArgumentException iae) {
			// Malformed Base64 lands here; the message is logged and null is returned.
			Log.w ("CADE_SDK", iae.getMessage ());
		}
		return result;
	}

	@Override
	protected final Value evaluate (String command, CommandArgs args) {
		if (command.equals ("Base64::encode"))
			return encodeBytes (args);
		if (command.equals ("Base64::decode"))
			return decodeString (args);
		return null;
	}

    /**
     * Standard Base64, written without line breaks; decode throws IllegalArgumentException on
     * malformed input.
     */
    static final class Base64Codec {
        static String encode (byte[] data) {
            return android.util.Base64.encodeToString (data, android.util.Base64.NO_WRAP);
        }

        static byte[] decode (String text) {
            return android.util.Base64.decode (text, android.util.Base64.DEFAULT);
        }
    }

    public final void registerFunctions () {
        register ("Base64::encode");
        register ("Base64::decode");
    }

}
