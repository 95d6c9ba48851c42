/*
 * Backs ByteCache with an access-ordered LinkedHashMap that caps the entry count and keeps the
 * owner's byte total in step when it drops an entry.
 */
package app.lanrato;

import java.util.LinkedHashMap;
import java.util.Map;

final class ByteCacheMap extends LinkedHashMap {
	final ByteCache owner;

	ByteCacheMap(final ByteCache owner) {
		super(256, 0.75f, true);
		this.owner = owner;
	}

	@Override
	protected final boolean removeEldestEntry(final Map.Entry entry) {
		// Checked after each insertion: with a limit of 256, inserting a 257th entry drops the
		// least recently used one.
		if (this.size() <= this.owner.entryLimit) {
			return false;
		}
		this.owner.currentSize -= ((byte[]) entry.getValue()).length;
		return true;
	}
}
