package mww.cade.runtime;

import cade.android.RuntimeState;
import app.lanrato.Value;

/**
 * Base class for named commands that evaluate to a value.
 */
public abstract class CommandRegistry
{
	/**
	 * Execute the command to return a result.
	 * 
	 * @param name the name of the command.
	 * @param args the command arguments.
	 * @return the result of the command.
	 */
	abstract protected Value evaluate(String name, CommandArgs args);

	/**
	 * Register this handler under the given command name.
	 */
	protected final void register(String name)
	{
		RuntimeState.screenTags.put(name, this);
	}

	/**
	 * Execute the command with the specified arguments.
	 *  
	 * @param name the command name.
	 * @param args the command arguments.
	 * @return the result of the command.
	 */
	public final Value invoke(String name, CommandArgs args)
	{
		// Final, so subclasses change behaviour only through evaluate. The name is passed on
		// unchanged, so one handler can serve several names.
		return evaluate(name, args);
	}
}
