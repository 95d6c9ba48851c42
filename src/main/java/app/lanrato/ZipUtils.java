/*
 * Packs a directory tree or a single file into a zip archive, and extracts an archive into a
 * folder. Both packing methods stream each file through writeEntry into one ZipOutputStream and
 * close it to finish the archive. unzip walks the entries, checks that each target stays inside
 * the destination, then writes directories and files.
 */
package app.lanrato;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {

  public static void zipDirectory(final File src, final File dest) throws IOException {
    final ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(dest));
    addDirectoryEntries(src, src, zipOut);
    zipOut.close();
  }

  /**
   * src must be a directory. Subfolders are recursed into but get no entries of their own, so
   * empty folders are left out of the archive.
   */
  private static void addDirectoryEntries(final File src, final File base, final ZipOutputStream zipOut) throws IOException {
    final File[] files = src.listFiles();
    for (int i = 0; i < files.length; i++) {
      if (files[i].isDirectory()) {
        addDirectoryEntries(files[i], base, zipOut);
      } else {
        final String path = files[i].getPath();
        // Entry names are relative to base: the base path and its separator are cut off, so base
        // /a/b and file /a/b/c/d.txt give c/d.txt.
        final String zipEntryPath = path.substring(base.getPath().length() + 1, path.length());
        writeEntry(files[i], zipOut, zipEntryPath);
      }
    }
  }

  private static void writeEntry(final File src, final ZipOutputStream zipOut, final String zipEntryPath) throws IOException {
    final FileInputStream in = new FileInputStream(src);
    final ZipEntry zipEntry = new ZipEntry(zipEntryPath);
    // putNextEntry closes any previous entry, so no explicit closeEntry is needed; the input is
    // copied in 4 KB chunks.
    zipOut.putNextEntry(zipEntry);
    final byte[] buf = new byte[1024 * 4];
    int read = 0;
    while ((read = in.read(buf)) != -1) {
      zipOut.write(buf, 0, read);
    }
    in.close();
  }

  public static void zipSingleFile(final File src, final File dest) throws IOException {
    final ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(dest));
    // The entry takes only the file's name, without its folders.
    writeEntry(src, zipOut, src.getName());
    zipOut.close();
  }

  public static void unzip(final File src, final File dstFolder) throws IOException {
    final ZipFile zipFile = new ZipFile(src);
    try {
      final String dstRoot = dstFolder.getCanonicalPath();
      final Enumeration entries = zipFile.entries();
      while (entries.hasMoreElements()) {
        final ZipEntry entry = (ZipEntry) entries.nextElement();
        final File dstFile = new File(dstFolder, entry.getName());
        // Reject entries whose names would place them outside the destination folder
        final String dstPath = dstFile.getCanonicalPath();
        // Canonical paths resolve .. and links, so a name like ../x lands outside dstRoot and
        // aborts extraction with an IOException. Entries written before it stay on disk.
        if (!dstPath.equals(dstRoot) && !dstPath.startsWith(dstRoot + File.separator)) {
          throw new IOException("Zip entry is outside of the target folder: " + entry.getName());
        }
        if (entry.isDirectory()) {
          dstFile.mkdirs();
        } else {
          // Parent folders are created here because an entry may come before its directory entry,
          // or have none.
          dstFile.getParentFile().mkdirs();
          final InputStream inputStream = zipFile.getInputStream(entry);
          final BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(dstFile));
          final byte[] buffer = new byte[4*1024];
          int len;
          while ((len = inputStream.read(buffer)) != -1)
            outputStream.write(buffer, 0, len);

          inputStream.close();
          outputStream.close();
        }
      }
    } finally {
      zipFile.close();
    }
  }
}
