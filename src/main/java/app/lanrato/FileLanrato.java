/*
 * Gives a script one open file per instance under the command name "File". open creates a
 * RandomAccessFile, then read, readLine, write, seek, length and position work on it until close.
 * dispatchCommand routes each call by name. execute2 must first store the activity from the
 * argument payload, because open uses it to locate the files and database directories.
 * closeStreams releases the reader and the file and is shared by open, close and run. Most
 * failures come back as false, 0 or null rather than as thrown exceptions.
 */
package app.lanrato;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class FileLanrato extends BaseCommand {
    /**
     * Set by execute2 from the argument payload and used by open for the files and database
     * directories.
     */
    protected BaseRuntimeActivity activity;
    /**
     * Null whenever no file is open; every operation checks it before touching the file.
     */
    protected RandomAccessFile file;
    private String path;
    private String dirName;
    private String fileName;
    /**
     * Built lazily by readLine and set back to null by seek and closeStreams.
     */
    private BufferedReader reader;

    public FileLanrato() {
        super("File");
    }

    /**
     * Arguments are a directory, a file name and a RandomAccessFile mode such
     * as "r" or "rw". Fewer than three arguments returns false.
     */
    private Value open(CommandArgs args) {
        File file;
        Value value;
        if (args.size() < 3) {
            ImageUtils.logError(this, "open", "Argument count is invalid");
            value = CommandArgs.ofBoolean(false);
        } else {
            this.dirName = args.getString(0);
            this.fileName = args.getString(1);
            String mode = args.getString(2);
            String dirName = this.dirName;
            // An "/sdcard" prefix maps through ResourceLoader. The exact name "/databases" maps to
            // the folder that getDatabasePath gives for the file name. Anything else is the files
            // directory, with dirName added as a subfolder when it is non-empty. For example,
            // dirName "notes" and fileName "a.txt" give <filesDir>/notes/a.txt.
            if (dirName != null && dirName.startsWith("/sdcard")) {
                file = new File(ResourceLoader.toStoragePath(dirName));
            } else if ("/databases".equals(dirName)) {
                file = this.activity.getDatabasePath(this.fileName).getParentFile();
            } else {
                file = new File(this.activity.getFilesDir().getAbsoluteFile().toString());
                if (dirName != null && dirName.length() > 0) {
                    file = new File(file.getPath() + "/" + dirName);
                }
            }
            // A missing folder opened with mode exactly "r" returns false without being created.
            // Any other mode creates the folder first.
            if (!file.exists()) {
                if (mode.equals("r")) {
                    return CommandArgs.ofBoolean(false);
                }
                file.mkdirs();
            }
            this.path = file.getPath() + "/" + this.fileName;
            boolean success = false;
            try {
                // An invalid mode or a path that cannot be opened is reported as false rather than
                // thrown. A file opened before is closed first, with its reader.
                closeStreams();
                this.file = new RandomAccessFile(this.path, mode);
                success = true;
            } catch (Exception ignored) {
            }
            value = CommandArgs.ofBoolean(success);
        }
        return value;
    }

    /**
     * The file length is cast to int.
     */
    private Value length() {
        int result = 0;
        if (this.file == null) {
            ImageUtils.logError(this, "length", "File was not opened");
            return CommandArgs.ofInt(0);
        }
        try {
            result = (int) this.file.length();
        } catch (IOException ignored) {
        }
        return CommandArgs.ofInt(result);
    }

    /**
     * The optional argument is how many bytes to read from the current position. A missing or 0
     * argument means the rest of the file: a 100-byte file with the pointer at 40 gives a 60-byte
     * buffer. A negative length or one past the remaining bytes returns null.
     */
    private Value read(CommandArgs args) {
        Value value = null;
        if (this.file == null) {
            ImageUtils.logError(this, "read", "File was not opened");
        } else {

            long length;
            if (args.hasIndex(0)) {
                length = args.getLong(0);
            } else {
                length = 0L;
            }
            try {
                long filePointer = this.file.getFilePointer();
                if (length == 0L) {
                    length = this.file.length() - filePointer;
                } else if (length < 0 || length > this.file.length() - filePointer) {
                    ImageUtils.logError(this, "read", "Length argument is invalid");
                    return value;
                }
                byte[] buffer = new byte[(int) length];
                // One read call fills the buffer, which is returned whole. At end of file with no
                // length given, the buffer is empty and read returns 0, so an empty array comes
                // back rather than null.
                if (this.file.read(buffer) >= 0) {
                    value = CommandArgs.ofObject(buffer);
                }
            } catch (IOException ignored) {
            }
        }
        return value;
    }

    private Value readLine() {
        Value value = null;
        String line = null;
        if (this.file == null) {
            ImageUtils.logError(this, "readLine", "File was not opened");
        } else {
            try {
                // The reader is made once per open or seek and wraps the same descriptor, so it
                // shares the file position. Because it buffers ahead, getFilePointer after readLine
                // can lie past the returned line.
                if (this.reader == null) {
                    this.reader = new BufferedReader(new FileReader(this.file.getFD()));
                }
                line = this.reader.readLine();
            } catch (Exception ignored) {
            }
            // Wrapped even when line is null, which happens at end of file or when reading fails.
            value = CommandArgs.ofString(line);
        }
        return value;
    }

    /**
     * Writes at the current position and advances it.
     */
    private Value write(CommandArgs args) {
        boolean success = false;
        Value value;
        if (this.file == null) {
            ImageUtils.logError(this, "write", "File was not opened");
            value = CommandArgs.ofBoolean(false);
        } else if (args.size() <= 0) {
            ImageUtils.logError(this, "write", "Argument count is invalid");
            value = CommandArgs.ofBoolean(false);
        } else {
            byte[] data;
            // Type 3 is taken as a byte array and type 0 as a string; any other type is rejected.
            // Strings are encoded with the platform default charset by getBytes().
            if (args.getType(0) == 3) {
                data = (byte[]) args.getObject(0);
            } else if (args.getType(0) == 0) {
                data = args.getString(0).getBytes();
            } else {
                ImageUtils.logError(this, "write", "Invalid data");
                return CommandArgs.ofBoolean(false);
            }
            int offset;
            if (args.hasIndex(1)) {
                offset = args.getInt(1);
            } else {
                offset = 0;
            }
            int length;
            if (args.hasIndex(2)) {
                length = args.getInt(2);
            } else {
                length = 0;
            }
            try {
                // With offset and length both 0 or absent, the whole array is written. Otherwise
                // the range must fit: for 10 bytes, offset 4 with length 6 writes bytes 4 to 9,
                // while offset 4 with length 7 is rejected.
                if (offset == 0 && length == 0) {
                    this.file.write(data);
                } else if (offset < 0 || length < 0 || offset + length > data.length) {
                    ImageUtils.logError(this, "write", "Offset or length argument is invalid");
                    return null;
                } else {
                    this.file.write(data, offset, length);
                }
                success = true;
            } catch (Exception ignored) {
            }
            value = CommandArgs.ofBoolean(success);
        }
        return value;
    }

    /**
     * Returns false when nothing is open; otherwise true if closeStreams completes.
     */
    private Value close() {
        boolean success = false;
        Value value;
        if (this.file == null) {
            ImageUtils.logError(this, "close", "File was not opened");
            value = CommandArgs.ofBoolean(false);
        } else {
            try {
                closeStreams();
                success = true;
            } catch (Exception ignored) {
            }
            value = CommandArgs.ofBoolean(success);
        }
        return value;
    }

    private Value seek(CommandArgs args) {
        boolean success = false;
        try {
            if (this.file == null) {
                ImageUtils.logError(this, "seek", "File was not opened");
                return CommandArgs.ofBoolean(false);
            }
            // The argument is an absolute byte offset from the start of the file. The reader and
            // its read-ahead are dropped (closing it would close the file), so readLine starts here.
            this.file.seek(args.getLong(0));
            this.reader = null;
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return CommandArgs.ofBoolean(success);
    }

    /**
     * Returns the pointer as a decimal string, so the full long value is kept, unlike length's
     * int.
     */
    private Value position() {
        Value value = null;
        try {
            if (this.file == null) {
                ImageUtils.logError(this, "position", "File was not opened");
            } else {
                value = CommandArgs.ofString(Long.toString(this.file.getFilePointer()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * The reader is closed before the file, and each field is cleared after its close, so a later
     * open or readLine starts fresh. If a close throws, the lines after it do not run.
     */
    private void closeStreams() throws IOException {
        if (this.reader != null) {
            this.reader.close();
        }
        this.reader = null;
        if (this.file != null) {
            this.file.close();
        }
        this.file = null;
    }

    /**
     * Unknown command names yield null.
     */
    @Override
    public final Value dispatchCommand(String name, CommandArgs args) {
        return name.equals("open") ? open(args)
                : name.equals("close") ? close()
                : name.equals("seek") ? seek(args)
                : name.equals("length") ? length()
                : name.equals("read") ? read(args)
                : name.equals("readLine") ? readLine() : name.equals("write") ? write(args) : name.equals("position") ? position() : null;
    }


    /**
     * Only acts when a file is open; in that case the file, reader, path and activity are all
     * cleared.
     */
    @Override public final void run() {
        if (this.file != null) {
            try {
                closeStreams();
                this.path = null;
                activity = null;
            } catch (IOException e) {
            }
        }
    }

    @Override
    public final void execute2(CommandArgs args) {
        // The payload must be a BaseRuntimeActivity, or the cast throws ClassCastException.
        activity = (BaseRuntimeActivity) args.payload;
    }

    /**
     * Returns a new instance with no open file and no activity, which needs execute2 again before
     * open.
     */
    @Override
    public final BaseCommand copy2() {
        return new FileLanrato();
    }

    @Override
    public final Object clone() {
        return new FileLanrato();
    }
}
