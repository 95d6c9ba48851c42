/*
 * Holds one group's cache ids, each mapped to itself, for bulk release.
 */
package mww.cade.core;

import java.util.Hashtable;

@SuppressWarnings("rawtypes")
final class KeyGroup {
	public Hashtable map = new Hashtable();

	public KeyGroup() {
	}
}
