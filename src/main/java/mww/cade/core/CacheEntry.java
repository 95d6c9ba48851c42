/*
 * One reference-counted cache slot that starts at one reference; disposal runs and clears the
 * value only when it is releasable and a BaseCommand.
 */
package mww.cade.core;

import mww.cade.runtime.BaseCommand;

final class CacheEntry {
	Object value = null;
	int refCount = 1;
	boolean releasable = false;

	public CacheEntry(Object value, boolean releasable) {
		this.value = value;
		this.releasable = releasable;
	}

	public final void dispose() {
		if (value != null && releasable) {
			if (value instanceof BaseCommand) {
				((BaseCommand)value).run();
				value = null;
			}
		}
	}
}
