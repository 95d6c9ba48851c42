/*
 * Vector-backed item store with head and tail indexes starting at zero.
 */
package mww.cade.core;

import java.util.Vector;

public final class ItemQueue {
	Vector items = new Vector();
	int head = 0;
	int tail = 0;
}
