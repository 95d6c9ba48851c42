package cade.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A utility class to manage a built-in set of lanrato files, with support for
 * updating that set.
 */
public final class LanratoFileStore {
	/**
	 * Return true if we have a built-in set of tclets.
	 */
	public static boolean isBuiltin(Context context) {
		// Defaults to false if the flag has never been stored.
		final SharedPreferences prefs = context.getSharedPreferences("lanrato_builtin", Context.MODE_PRIVATE);
		return prefs.getBoolean("is_builtin", false);
	}

	/**
	 * Check whether the lanrato store contains a file with a specified name.
	 * 
	 * @param context Application context.
	 * @param path Relative path to requested file.
	 * @return True if the file exists in the lanrato store.
	 */
	public static boolean hasFile(Context context, String path) {
		// lanratoDir ends in "/", so path must be relative with no leading slash.
		final String filePath = lanratoDir(context) + path;
		return new File(filePath).exists();
	}

	/**
	 * Write a buffer to a file, and append ".update" to its name. This file will
	 * later replace the original file when the update is applied. If the file
	 * name contains pathname delimiters, then the required sub-directories will
	 * be created.
	 * 
	 * @param context Application context.
	 * @param path Relative path to requested file.
	 * @param buf Buffer to write to file.
	 * @return True if successful, false otherwise.
	 */
	public static boolean writeUpdate(Context context, String path, byte[] buf) {
		// The tmp dir is created on demand, so updates collect there until applyVersion runs.
		final File dir = tmpDir(context, true);
		return writeUpdateFile(dir, path, buf);
	}

	/**
	 * Write a file to the lanrato store, appending ".update" to its name. If the
	 * file name contains pathname delimiters, then the required sub-directories
	 * will be created.
	 */
	private static boolean writeUpdateFile(File dir, String path, byte[] buf) {
		path += ".update";
		final File updateFile;
		{
			final int index = path.lastIndexOf('/');
			// A leading '/' (index 0) is handled like no separator, and File joins it under dir.
			if (index <= 0) {
				// No path separator, so just append file name
				updateFile = new File(dir, path);
			} else {
				// Create sub-directory for file
				final File subDir = new File(dir, path.substring(0, index));
				if (!subDir.exists()) {
					// If mkdirs fails, the stream open below throws and the method returns false.
					subDir.mkdirs();
				}
				updateFile = new File(subDir, path.substring(index + 1));
			}
		}
		boolean success = false;
		OutputStream out = null;
		try {
			out = new FileOutputStream(updateFile);
			out.write(buf);
			out.flush();
			success = true;
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
			success = false;
		} catch (final IOException e) {
			e.printStackTrace();
			success = false;
		} finally {
			try {
				// Close errors are ignored; success already reflects the write and flush.
				if (out != null)
					out.close();
			} catch (final Exception e) {
			}
		}
		return success;
	}

	public static int getBuiltinVersion(Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("lanrato_builtin", Context.MODE_PRIVATE);
		// Defaults to 1 when no update version has been stored.
		return prefs.getInt("version", 1);
	}

	/**
	 * Copy a single file.
	 */
	private static boolean copyFile(File src, File dest) {
		boolean success = false;
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dest);
			final byte[] buf = new byte[1024];
			int len;
			// read returns -1 at end of stream.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			out.flush();
			success = true;
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
			success = false;
		} catch (final IOException e) {
			e.printStackTrace();
			success = false;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (final Exception e) {
			}
		}
		return success;
	}

	/**
	 * If the new version is newer than the builtin one, replace the files in
	 * the lanrato dir with those in the tmp dir. The tmp dir is erased in either
	 * case, unless a copy failed.
	 */
	public boolean applyVersion(Context context, int newVersion) {
		// A copy failure does not stop the loop, but keeps the old version and the tmp dir and
		// returns false, so the update can be applied again.
		boolean updated = false;
		boolean copied = true;
		final int builtinVersion = getBuiltinVersion(context);
		if (newVersion <= builtinVersion) {
			cleanTmp(context);
		} else {
			final File lanratoDir = new File(lanratoDir(context));
			final File tmpDir = tmpDir(context, false);
			String[] list = tmpDir.list();
			// list is null when the tmp dir is missing or not a directory.
			if (list == null) {
				// No tmp dir, so nothing to copy
				list = new String[0];
			}
			for (final String path : list) {
				final File src = new File(tmpDir, path);
				if (src.isDirectory()) {
					copied &= copyTree(src, new File(lanratoDir, path));
				} else {
					// For example, "main.tcl.update" is copied to "main.tcl".
					final int index = path.lastIndexOf(".update");
					if (index > 0) {
						copied &= copyFile(src, new File(lanratoDir, path.substring(0, index)));
					} else {
						copied &= copyFile(src, new File(lanratoDir, path));
					}
				}
			}
			if (!copied)
				return false;
			// The version is stored only if tmp held at least one entry. An empty update keeps the
			// old version and still returns true.
			if (list.length > 0) {
				final SharedPreferences prefs = context.getSharedPreferences("lanrato_builtin", Context.MODE_PRIVATE);
				final SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("version", newVersion);
				editor.commit();
			}
			// tmp is removed once every copy succeeded.
			cleanTmp(context);
			updated = true;
		}
		return updated;
	}

	public void cleanTmp(Context context) {
		final File tmpDir = tmpDir(context, false);
		if (tmpDir.exists()) {
			deleteRecursive(tmpDir);
		}
	}

	private static File tmpDir(Context context, boolean create) {
		final String tmpDirPath = filesRoot(context) + "tmp/";
		final File tmpDir = new File(tmpDirPath);
		if (create && !tmpDir.exists()) {
			tmpDir.mkdirs();
		}
		return tmpDir;
	}

	private static String lanratoDir(Context context) {
		return filesRoot(context) + "lanrato/";
	}

	private static String filesRoot(Context context) {
		// Parent of the files dir, so tmp/ and lanrato/ sit beside files/, not inside it.
		return context.getFilesDir().getParent() + "/";
	}

	/**
	 * Delete all of the files under a top-level directory, and finally delete
	 * the directory. Errors are ignored.
	 */
	private void deleteRecursive(File dir) {
		try {
			if (dir.isDirectory()) {
				final File[] list = dir.listFiles();
				for (final File file : list) {
					deleteRecursive(file);
				}
				// Children go first, because a non-empty directory cannot be deleted.
				dir.delete();
			} else {
				dir.delete();
			}
		} catch (final Exception e) {
		}
	}

	/**
	 * Copy all the files under a top-level directory, dropping any ".update"
	 * suffix from their names. If the directory does not yet exist, then it is
	 * created. If not, then all the files in it are overwritten. Returns false
	 * if any copy failed.
	 */
	private boolean copyTree(File srcDir, File destDir) {
		boolean copied = true;
		if (srcDir.isDirectory()) {
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			final String[] list = srcDir.list();
			for (final String child : list) {
				final int index = child.lastIndexOf(".update");
				// Directory names lose a ".update" suffix too.
				if (index > 0) {
					copied &= copyTree(new File(srcDir, child), new File(destDir, child.substring(0, index)));
				} else {
					copied &= copyTree(new File(srcDir, child), new File(destDir, child));
				}
			}
		} else {
			copied = copyFile(srcDir, destDir);
		}
		return copied;
	}

	/**
	 * Singleton -------------------------------------------------------------
	 */

	public static LanratoFileStore instance = new LanratoFileStore();
	
	private LanratoFileStore() {}
}
