/*
 * Issues ids from a shared static counter: 1, 2, and so on up to Integer.MAX_VALUE, then back to
 * 1, so the count never overflows.
 */
package mww.ids;

import mww.cade.core.NamedComponent;

public final class IdGenerator extends NamedComponent {
	protected static int counter = 0;
	public int slot = 0;

	public IdGenerator() {
	}

	public static int next() {
		return (counter == Integer.MAX_VALUE ? (counter = 1) : ++counter);
	}
}
