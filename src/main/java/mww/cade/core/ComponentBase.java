/*
 * Base fields for components: a lock object, a parent link, an active flag and a per-instance
 * pending item queue.
 */
package mww.cade.core;

public abstract class ComponentBase {
	protected static volatile int instanceCount = 0;
	protected int count = 0;
	protected long timestamp = 0L;
	protected volatile Object lock = new Object();
	protected volatile ComponentBase parent = null;
	protected boolean active = true;
	public ItemQueue pending = new ItemQueue();
}
