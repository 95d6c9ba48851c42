/*
 * Registers two script commands, Archive::compress and Archive::decompress, on a CommandRegistry
 * and answers them in evaluate. Both take path strings from the arguments, turn them into files
 * through resolveFile, and pass the zip work to ZipUtils. Each outcome comes back as a boolean
 * Value. Failures log a warning under the "CADE_SDK" tag and return false rather than throwing.
 * Only archive names ending in ".zip", in any letter case, are accepted.
 */
package app.lanrato;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import cade.android.RuntimeState;
import mww.cade.runtime.CommandArgs;
import mww.cade.runtime.CommandRegistry;

public final class ArchiveLanrato extends CommandRegistry {
    /**
     * Created once, in the static block below, when the class is loaded.
     */
    protected static ArchiveLanrato instance;

    static {
        ArchiveLanrato.instance = new ArchiveLanrato();
    }

    /**
     * Argument 0 is the source file or directory and argument 1 is the archive to write. A
     * directory goes to zipDirectory and anything else goes to zipSingleFile.
     */
    private static Value compress(CommandArgs args) {
        Value value;
        if (args.size() < 2) {
            Log.w("CADE_SDK", "Argument count is invalid");
            value = CommandArgs.ofBoolean(false);
        } else {
            File sourceFile = resolveFile(args.getString(0));
            File targetFile = resolveFile(args.getString(1));

            if (sourceFile.exists()) {
                File targetParent = targetFile.getParentFile();
                // Creates the archive's parent folders first, so an archive can be written into a
                // folder that does not yet exist.
                if (!targetParent.exists()) {
                    targetParent.mkdirs();
                }
                try {
                    // The format is chosen from the target name's extension, lowercased first, so
                    // "Backup.ZIP" is accepted and "backup.tar" is rejected without anything being
                    // written.
                    if (targetFile.getName().toLowerCase().endsWith(".zip")) {
                        if (sourceFile.isDirectory()) {
                            ZipUtils.zipDirectory(sourceFile, targetFile);
                        } else {
                            ZipUtils.zipSingleFile(sourceFile, targetFile);
                        }
                        return CommandArgs.ofBoolean(true);
                    } else {
                        Log.w("CADE_SDK", "Not supported archive format");
                        value = CommandArgs.ofBoolean(false);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.w("CADE_SDK", "compress error");
                    return CommandArgs.ofBoolean(false);
                }
            } else {
                Log.w("CADE_SDK", "Source files or directories not found");
                value = CommandArgs.ofBoolean(false);
            }
        }
        return value;
    }

    /**
     * Paths starting "/sdcard" go through ResourceLoader.toStoragePath. Paths starting
     * "/databases" name a file in the activity's database directory. Any other path is taken as
     * relative to the activity's private files directory, so "data/a.txt" becomes
     * <filesDir>/data/a.txt.
     */
    private static File resolveFile(String arg) {
        File file;
        if (arg.startsWith("/sdcard")) {
            file = new File(ResourceLoader.toStoragePath(arg));
        } else if (arg.startsWith("/databases")) {
            // Drops the prefix and the slash after it, so "/databases/app.db" gives "app.db"
            // (substring from index 11) for getDatabasePath.
            String name = arg.substring("/databases".length() + 1);
            String absolutePath = RuntimeState.currentActivity.getDatabasePath(name).getAbsolutePath();
            file = new File(absolutePath);
        } else {
            file = new File(RuntimeState.currentActivity.getFilesDir(), arg);
        }
        return file;
    }

    /**
     * Argument 0 is the archive and argument 1 is the folder to extract into. An empty or null
     * folder name is rejected before anything else is checked.
     */
    private static Value decompress(CommandArgs args) {
        Value value;
        if (args.size() < 2) {
            Log.w("CADE_SDK", "Argument count is invalid");
            value = CommandArgs.ofBoolean(false);
        } else {
            String targetDir = args.getString(1);
            File target;
            if (TextUtils.isEmpty(targetDir)) {
                Log.w("CADE_SDK", "Target directory name is empty");
                value = CommandArgs.ofBoolean(false);
            } else {

                // resolveFile's database branch needs a file name, so a placeholder "tmp.db" is
                // appended and its parent is kept. For example, "/databases/" is trimmed to
                // "/databases", becomes "/databases/tmp.db", and resolves to the database
                // directory itself.
                if (targetDir.startsWith("/databases")) {
                    targetDir = targetDir.endsWith("/") ? targetDir.substring(0, targetDir.length() - 1) : targetDir;
                    targetDir += "/tmp.db";
                    target = resolveFile(targetDir);
                    target = target.getParentFile();
                } else {
                    target = resolveFile(targetDir);
                }


                // The target folder is created before the archive is checked, so it exists even
                // when extraction is then refused.
                target.mkdirs();
                File archiveFile = resolveFile(args.getString(0));
                // A directory at the archive path is treated the same as a missing archive.
                if (archiveFile.isDirectory() || !archiveFile.exists()) {
                    Log.w("CADE_SDK", "Archive file not found");
                    value = CommandArgs.ofBoolean(false);
                } else {
                    try {
                        if (archiveFile.getName().toLowerCase().endsWith(".zip")) {
                            ZipUtils.unzip(archiveFile, target);
                            return CommandArgs.ofBoolean(true);
                        } else {
                            Log.w("CADE_SDK", "Not supported archive format");
                            value = CommandArgs.ofBoolean(false);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.w("CADE_SDK", "decompress error");
                        return CommandArgs.ofBoolean(false);
                    }
                }
            }
        }
        return value;
    }


    /**
     * Any name other than the two registered ones yields null.
     */
    @Override
    protected final Value evaluate(String name, CommandArgs args) {
        return name.equals("Archive::compress") ? compress(args) : name.equals("Archive::decompress") ? decompress(args) : null;
    }


    /**
     * These are the only two names that evaluate recognises.
     */
    public final void registerCommands() {
        this.register("Archive::compress");
        this.register("Archive::decompress");
    }
}
