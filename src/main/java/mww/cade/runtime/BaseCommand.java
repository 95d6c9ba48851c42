package mww.cade.runtime;

import cade.android.CommandHandler;
import cade.android.RuntimeState;

public abstract class BaseCommand implements CommandHandler
{
	/** The command name. */
	public String name = null;

	/**
	 * Creates the command and registers it with the runtime.
	 */
	public BaseCommand(String name)
	{
		this.name = name;

		// Runs inside the constructor, so subclass fields are still unset when the runtime
		// receives this instance.
		RuntimeState.registerScreen(this);
	}

	public abstract BaseCommand   copy2       ();
	public abstract void          execute2    (CommandArgs args);
	public abstract void          run         ();

	@Override
	public Object clone()
	{
		// Delegates to copy2, so Object.clone's field copy is never used and no
		// CloneNotSupportedException can arise here.
		return this.copy2();
	}
}
