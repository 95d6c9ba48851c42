package app.lanrato;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;

public final class ResourceManager {
	public static String packageName;
	public static ResourceManager instance;
	public static String basePath;
	public static String mapKey;

	static {
		basePath = null;
		mapKey = null;
		ResourceManager.instance = new ResourceManager();
	}

	protected Activity activity;
	protected DocumentBuilder docBuilder;
	protected Document document;
	public String currentUrl;
	protected Hashtable entries;
	protected ByteCache byteCache;

	private ResourceManager() {
		this.activity = null;
		this.docBuilder = null;
		this.document = null;
		this.currentUrl = null;
		this.entries = new Hashtable();
		// A quarter of the maximum heap, e.g. a 256 MB heap gives a 64 MB cache.
		final int n = (int) (Runtime.getRuntime().maxMemory() / 4L);
		this.byteCache = new ByteCache(n);
	}

	public static int getResourceId(final Context context, final String name, final String type) {
		if (ResourceManager.packageName == null) {
			// The package name is taken from the first context passed in and reused afterwards.
			ResourceManager.packageName = context.getPackageName();
		}
		final int identifier = context.getResources().getIdentifier(name, type, ResourceManager.packageName);
		// An identifier of 0 means no such resource, which is thrown as IllegalStateException.
		if (identifier == 0) {
			throw new IllegalStateException(name + " " + type + " resource not found. You should implement it.");
		}
		return identifier;
	}

	public final void clear() {
		this.byteCache.clear();
		this.entries.clear();
	}

	public final synchronized void put(final String key, final byte[] data) {
		// An existing entry under the key is removed first, so the new array goes in as a fresh,
		// newest entry.
		if (this.byteCache.get(key) != null) {
			this.byteCache.remove(key);
		}
		this.byteCache.put(key, data);
	}

	public final synchronized byte[] get(final String key) {
		return this.byteCache.get(key);
	}
}
