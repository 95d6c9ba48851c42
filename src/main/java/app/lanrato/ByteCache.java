/*
 * Keeps byte arrays by string key in access order, bounded both by the total byte count maxSize
 * and by entryLimit entries. put adds an entry and then evicts the least recently used entries
 * until the total fits, while ByteCacheMap drops the eldest entry whenever the count passes the
 * limit. currentSize is shared with ByteCacheMap and changed only while this object is locked.
 */
package app.lanrato;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ByteCache {
	private final LinkedHashMap map;
	int currentSize;
	private final int maxSize;
	int entryLimit;

	public ByteCache(final int maxSize) {
		this.maxSize = maxSize;
		this.entryLimit = 256;
		this.map = new ByteCacheMap(this);
	}

	// drops the least recently used entries until the total size is at most n
	private void evictUntil(final int n) {
		Map.Entry entry;
		while (true) {
			// The lock is taken once per removal, so other threads can use the cache between
			// steps.
			synchronized (this) {
				if (this.currentSize <= n || this.map.isEmpty()) {
					break;
				}
				// In the access-ordered map, the first entry is the least recently used one.
				entry = (Map.Entry) this.map.entrySet().iterator().next();
				if (entry != null) {
					final String key = (String) entry.getKey();
					final byte[] data = (byte[]) entry.getValue();
					this.map.remove(key);
					this.currentSize -= data.length;
				} else {
					break;
				}
			}
		}
	}

	public final void clear() {
		// A non-negative total never reaches -1, so the loop runs until the map is empty.
		this.evictUntil(-1);
	}

	public final boolean put(final String key, final byte[] data) {
		synchronized (this) {
			// Example: with maxSize 100 and entries A of 60 and B of 30, putting C of 50 raises
			// the total to 140, then A is evicted, leaving 80.
			this.currentSize += data.length;
			final byte[] previous;
			if ((previous = (byte[]) this.map.put(key, data)) != null) {
				this.currentSize -= previous.length;
			}
		}
		this.evictUntil(this.maxSize);
		return true;
	}

	public final byte[] get(final String key) {
		synchronized (this) {
			// Locked because, in an access-ordered map, a get also moves the entry to the newest
			// position.
			return (byte[]) this.map.get(key);
		}
	}

	public final void remove(final String key) {
		synchronized (this) {
			final byte[] data;
			if ((data = (byte[]) this.map.remove(key)) != null) {
				this.currentSize -= data.length;
			}
		}
	}
}
