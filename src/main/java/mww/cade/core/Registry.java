/*
 * Abstract base holding a shared Hashtable and a public lock object for subclasses.
 */
package mww.cade.core;

import java.util.Hashtable;

@SuppressWarnings("rawtypes")
public abstract class Registry {
	public volatile Hashtable table = new Hashtable();
	public Object lock = new Object();

	public Registry() {
	}
}
