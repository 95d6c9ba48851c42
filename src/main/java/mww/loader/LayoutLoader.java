package mww.loader;

import app.lanrato.ResourceLoader;

/**
 * Reads layout data by name, from the assets or from the files folder under the resource root.
 */
public class LayoutLoader {
	/** The layout's bytes, or null when it cannot be read. */
	public byte[] load(String layoutName) {
		return ResourceLoader.readBytes("file://" + layoutName, false);
	}
}
