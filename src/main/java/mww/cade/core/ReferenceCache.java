/*
 * Reference-counted, grouped object cache with two shared instances. register stores each value
 * under its hashCode as id, raises the count on repeat registration, and records the id in its
 * group's KeyGroup. release decrements and disposes at zero, while releaseGroup disposes and drops
 * every entry in a group regardless of counts. These methods all take one private lock around
 * entries and groups.
 */
package mww.cade.core;

import java.util.Enumeration;
import java.util.Hashtable;

public final class ReferenceCache {
	public static ReferenceCache defaultCache = new ReferenceCache();
	public static ReferenceCache weakCache = new ReferenceCache();

	public Hashtable entries = new Hashtable();
	private Object lock = new Object();
	public Hashtable groups = new Hashtable();
	public Object payload = new Object();
	public Object extra = null;
	public final int primaryPort = 9901;
	public final int secondaryPort = 9902;
	public String path = null;
	public String label = "";
	public String token = null;
	public Releasable releaser = null;
	public Registry store = null;
	public final String separator = ".";

	private ReferenceCache() {
	}

	/**
	 * Strong retain marks the entry releasable, so disposal may run a BaseCommand value. The id is
	 * the hashCode, so a null value throws, and two values with equal hash codes share one entry
	 * whose stored value stays the first one.
	 */
	public final int retain(int groupId, Object value) {
		return register(groupId, value.hashCode(), value, true);
	}

	public final Object get(int iid) {
		Object result = null;

		synchronized (lock) {
			CacheEntry entry = (CacheEntry) entries.get(iid);
			if (entry != null)
				result = entry.value;
		}

		return result;
	}

	/**
	 * Same as retain, but the entry is marked non-releasable, so disposal never runs the value.
	 */
	public final int retainWeak(int groupId, Object value) {
		return register(groupId, value.hashCode(), value, false);
	}

	@SuppressWarnings("unchecked")
	private int register(int groupId, int iid, Object value, boolean strong) {
		synchronized (lock) {
			// For an existing id only the count rises; the value, releasable flag and group stay
			// as first registered, so registering under a second group does not add the id there.
			CacheEntry entry = (CacheEntry) entries.get(iid);

			if (entry != null) {
				entry.refCount++;
			} else {
				entries.put(iid, new CacheEntry(value, strong));
				KeyGroup keyGroup = (KeyGroup) groups.get(groupId);
				if (keyGroup == null) {
					keyGroup = new KeyGroup();
					keyGroup.map.put(iid, iid);
					groups.put(groupId, keyGroup);
				} else {
					keyGroup.map.put(iid, iid);
				}
			}
		}

		return iid;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final void release(int iid) {
		synchronized (lock) {
			CacheEntry entry = (CacheEntry) entries.get(iid);
			if (entry != null) {
				entry.refCount--;
				// Example: retained twice gives count 2; the first release leaves 1 and keeps the
				// entry, the second reaches 0, disposes and removes it. An unknown id is ignored,
				// and the id stays listed in its group.
				if (entry.refCount == 0) {
					entry.dispose();
					entries.remove(iid);
				}
			}
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final void releaseGroup(int groupId) {
		synchronized (lock) {
			try {
				KeyGroup group = (KeyGroup) groups.get(groupId);

				if (group != null) {
					// Drops each entry even with references outstanding; ids whose entries were
					// already released find null and are only removed again.
					for (Enumeration e = group.map.keys(); e.hasMoreElements();) {
						Integer key = (Integer) e.nextElement();
						int iid = (Integer) group.map.get(key);
						CacheEntry entry = (CacheEntry) entries.get(iid);
						if (entry != null)
							entry.dispose();
						entries.remove(iid);
					}

					group.map.clear();
					groups.remove(groupId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
