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
		Object o;
		while (true) {
			synchronized (this) {
				if (this.currentSize <= n || this.map.isEmpty()) {
					break;
				}
				o = this.map.entrySet().iterator().next();
				if (o != null) {
					final String key = (String) ((Map.Entry) o).getKey();
					final byte[] array = (byte[]) ((Map.Entry) o).getValue();
					this.map.remove(key);
					this.currentSize -= array.length;
				} else {
					break;
				}
			}
		}
	}

	public final void clear() {
		this.evictUntil(-1);
	}

	public final boolean put(final String s, final byte[] array) {
		synchronized (this) {
			this.currentSize += array.length;
			final byte[] array2;
			if ((array2 = (byte[]) this.map.put(s, array)) != null) {
				this.currentSize -= array2.length;
			}
		}
		this.evictUntil(this.maxSize);
		return true;
	}

	public final byte[] get(final String s) {
		synchronized (this) {
			return (byte[]) this.map.get(s);
		}
	}

	public final void remove(final String s) {
		synchronized (this) {
			final byte[] array;
			if ((array = (byte[]) this.map.remove(s)) != null) {
				this.currentSize -= array.length;
			}
		}
	}
}
