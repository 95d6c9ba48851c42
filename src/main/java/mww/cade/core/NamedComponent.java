/*
 * Adds name, type, keys and enabled and visible flags to ComponentBase, initially null or false.
 */
package mww.cade.core;

public class NamedComponent extends ComponentBase {
	public String name = null;
	public boolean enabled = false;
	public boolean visible = false;
	public String[] keys = null;
	public String type = null;
}
