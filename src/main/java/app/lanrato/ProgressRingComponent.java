/*
 * Registers a ProgressRing view element with no commands of its own; ViewElement handles every
 * command.
 */
package app.lanrato;

import mww.cade.runtime.BaseCommand;

public final class ProgressRingComponent extends ViewElement
{
	//
	//
	public ProgressRingComponent()
	{
		super("ProgressRing");
	}

	@Override public final BaseCommand copy2()
	{
		return new ProgressRingComponent();
	}

	@Override public final Object clone()
	{
		return new ProgressRingComponent();
	}
}
