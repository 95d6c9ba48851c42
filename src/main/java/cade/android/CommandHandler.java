/*
 * Declares the single entry point through which a named command with its arguments is run and may
 * return a value.
 */
package cade.android;

import mww.cade.runtime.CommandArgs;
import app.lanrato.Value;

public interface CommandHandler {
	public Value dispatchCommand(String cmdName, CommandArgs args);
}
