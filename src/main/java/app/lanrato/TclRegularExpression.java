/*
 * Holds one compiled pattern set by setPattern and reports where it first matches in a string, as
 * a two-item list of start and end offsets. The offsets count bytes in the platform's default
 * charset, not characters. They are relative to the part of the string after the requested offset.
 */
package app.lanrato;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class TclRegularExpression extends BaseCommand {

    Pattern pattern;

    public TclRegularExpression () {
        super ("RegularExpression");
    }

    private Value findFirstMatch (CommandArgs args) {
        if (pattern == null) {
            ImageUtils.logWarning (this, "getFirstMatchInString", "You did not set pattern");
            return null;
        }
        String pString = args.getString (0);
        if (TextUtils.isEmpty (pString))
            return null;
        int offset = args.getInt (1);
        if (offset > 0) {
            try {
                // An offset past the string's end makes substring throw, which is logged and
                // answered with null. Zero or a negative offset searches the whole string.
                pString = pString.substring (offset);
            } catch (Exception ex) {
                ImageUtils.logWarning (this, "getFirstMatchInString", "Wrong offset position");
                return null;
            }
        }
        Matcher matcher = this.pattern.matcher (pString);
        int start;
        int end;
        // Returns null as soon as find reports no further match.
        do {
            if (!matcher.find ())
                return null;
            start = matcher.start ();
            end = matcher.end ();
        } while (start < 0);
        // positions are reported in bytes, not characters
        int idx1 = start;
        // Converts character positions to byte positions. Example: in "éa" with pattern a under
        // UTF-8, the start 1 becomes 2 bytes and the match is 1 byte long, so the list is 2, 3.
        if (idx1 > 0)
            idx1 = pString.substring (0, idx1).getBytes ().length;
        int length = pString.substring (start, end).getBytes ().length;
        int idx2 = idx1 + length;
        return CommandArgs.toList (new String [] {
            Integer.toString (idx1),
            Integer.toString (idx2)
        });
    }

	@Override
	public final Value dispatchCommand (String command, CommandArgs args) {
        if (command.equals ("setPattern")) {
            String pString = args.getString (0);
            if (TextUtils.isEmpty (pString))
                ImageUtils.logWarning (this, "setPattern", "pattern string is empty");
            else
                pattern = Pattern.compile (pString);
        }
        else if (command.equals ("getFirstMatchInString"))
            return findFirstMatch (args);
        return null;
    }

	@Override
	public final void run () {
	}

	@Override
	public final void execute2 (CommandArgs args) { }

	@Override
	public final BaseCommand copy2 () {
		return new TclRegularExpression ();
	}

	@Override
	public final Object clone () {
		return new TclRegularExpression ();
	}

}
