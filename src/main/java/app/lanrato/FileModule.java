/*
 * Exposes file operations as named script commands that evaluate dispatches by name. Some commands
 * work on a FileHandle that File::open returned as an object and the script passes back as
 * argument 0. Others take a directory name and a file name and resolve them themselves. Directory
 * names go through getBaseDir, which maps a "/sdcard" prefix to ResourceLoader's storage path and
 * anything else to a place under the activity's files directory; several commands treat
 * "/databases" as the activity's database directory instead. Failures are logged or swallowed and
 * come back as false, 0 or null rather than as exceptions.
 */
package app.lanrato;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import cade.android.RuntimeState;
import mww.cade.runtime.CommandArgs;
import mww.cade.runtime.CommandRegistry;

public final class FileModule extends CommandRegistry {

	/**
	 * Single instance created when the class loads.
	 */
	protected static FileModule instance = new FileModule();
	
	/**
	 * Takes directory, file name and mode. Only an IOException yields null; if open returns null
	 * because a read-mode directory is missing, the handle is still returned, with no file
	 * attached.
	 */
	private Value openFile(CommandArgs args)
	{
		Value r = null;
		
		if (args.size() < 3)
		{
			Log.e("CADE_SDK", "Argument count is invalid");
		}
		else
		{
			String dirName  = args.getString(0);
			String fileName = args.getString(1);
			String mode     = args.getString(2);
			
			FileHandle fh = new FileHandle(this, dirName, fileName, mode);
			
			try
			{
				fh.open();
			}
			catch (IOException e)
			{
				return r;
			}
			
			r = CommandArgs.ofObject(fh);
		}
		return r;
	}
	
    /**
     * Copies the whole source through one transferTo call; FileOutputStream creates the
     * destination or truncates an existing one. Any exception gives false, and both channels are
     * closed in finally whichever step failed.
     */
    private static boolean copyFile(File sourceFile, File destFile)
    {
        FileChannel source = null;
        FileChannel destination = null;

        boolean r = true;

        try
        {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();

            source.transferTo(0, source.size(), destination);
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
            r = false;
        }
        finally
        {
            try
            {
                if (source != null) source.close();
                if (destination != null) destination.close();
            }
            catch (Exception ee)
            {
                ee.printStackTrace();
            }
        }
        return r;
    }

    /**
     * Hidden or unwritable entries return false at once. For a directory, the files inside are
     * deleted and subdirectories are emptied recursively, and the subdirectories are deleted too
     * when bRemainingDir is false. The directory given is kept and true is returned, with the
     * results of the child deletes ignored. A plain file is deleted and its result returned. Any
     * exception, such as listFiles returning null, gives false.
     */
    private boolean deleteRecursive(File fileOrDirectory, boolean bRemainingDir)
    {
    	try
    	{
	    	if (fileOrDirectory.isHidden() || !fileOrDirectory.canWrite())
	        {
	    		return false;
	    	}
	        else if (fileOrDirectory.isDirectory())
	        {
	            for (File child : fileOrDirectory.listFiles())
	            {
	                if (child.isDirectory())
	                {
	                	deleteRecursive(child, bRemainingDir);
	                	
	                	if (!bRemainingDir)
	                	{
		                	child.delete();
	                	}
	                }
	                else
	                {
	                	child.delete();
	                }
	            }
	            return true;
	        }
	    	
	        return fileOrDirectory.delete();
    	}
    	catch (Exception e)
    	{
    		return false;
    	}
    }
    
    /**
     * A path starting with "/sdcard" goes to ResourceLoader.toStoragePath, and null or empty gives
     * the files directory itself. Any other name is placed under the files directory, so "saves"
     * becomes the files directory plus "/saves". The directory is not created here.
     */
    static File getBaseDir(String dirPath)
	{
		Activity activity = RuntimeState.currentActivity;
		
		if (dirPath != null && dirPath.startsWith("/sdcard"))
		{
			return new File(ResourceLoader.toStoragePath(dirPath));
		}

		File f = activity.getFilesDir().getAbsoluteFile();
		
		if (dirPath != null && dirPath.length() > 0)
        {
			f = new File(f, dirPath);
        }
		
		return f;
	}
    
	/**
	 * Returns false for a missing or non-handle argument, and true once close finishes without an
	 * exception.
	 */
	private static Value closeFile(CommandArgs args) {
		
		Value r = null;

		if (args.size() == 0)
		{
			Log.e("CADE_SDK", "Argument count is invalid");
			return CommandArgs.ofBoolean(false);
		}

		Object arg0 = args.getObject(0);
		
		if (!(arg0 instanceof FileHandle))
		{
			Log.e("CADE_SDK", "File Argument is invalid");
			return CommandArgs.ofBoolean(false);
		}
		
		FileHandle fh = (FileHandle) arg0;
		
		boolean res = false;
		
		try
		{
			fh.close();
			res = true;
		}
		catch (Exception e) {}
		
		r = CommandArgs.ofBoolean(res);
		
		return r;
	}
	
	/**
	 * Argument 1, stored in offset, is passed to FileHandle.read as the byte count, so omitting it
	 * reads from the file pointer to the end. A null from read or any exception gives null.
	 */
	private static Value readFile(CommandArgs args)
	{
		if (args.size() <= 0)
		{
			Log.e("CADE_SDK", "Argument count is invalid");
			return null;
		}
		
		Object arg0 = args.getObject(0);
		long offset = 0;
		
		if (args.hasIndex(1))
		{
			offset = args.getLong(1);
		}
		
		byte[] bytes = null;
		
		try
		{
			bytes = ((FileHandle) arg0).read(offset);
		}
		catch (Exception e) {}
		
		if (bytes == null)
		{
			return null;
		}
		
		return CommandArgs.ofObject(bytes);
	}
	
	/**
	 * Arguments are handle, content, and an optional offset and length, both 0 by default so that
	 * the whole content is written.
	 */
	private static Value writeFile(CommandArgs args)
	{
		boolean res = false;
		
		if (args.size() < 2)
		{
			Log.e("CADE_SDK", "Argument count is invalid");
			return CommandArgs.ofBoolean(false);
		}
		
		Object arg0 = args.getObject(0);
		int offset  = 0;
		int length  = 0;
		
		if (!(arg0 instanceof FileHandle))
		{
			Log.e("CADE_SDK", "File Argument is invalid");
			return CommandArgs.ofBoolean(false);
		}
		
		if (args.hasIndex(2))
		{
			offset = args.getInt(2);
		}
		
		if (args.hasIndex(3))
		{
			length = args.getInt(3);
		}
		
		try
		{
			FileHandle fh = (FileHandle) arg0;
			
			// Argument type 0 carries a string, type 3 a Java object
			if (args.getType(1) == 0)
			{
				res = fh.write(args.getString(1), offset, length);
			}
			else if (args.getType(1) == 3)
			{
				res = fh.write(args.getObject(1), offset, length);
			}
		}
		catch (Exception e) {}
		
		return CommandArgs.ofBoolean(res);
	}

	/**
	 * Argument 1 is the absolute position; the result is false when the handle has no open file or
	 * the seek fails.
	 */
	private static Value seekFile(CommandArgs args)
	{
		boolean r = false;
		
		if (args.size() < 2)
		{
			Log.e("CADE_SDK", "Argument count is invalid");
			return CommandArgs.ofBoolean(false);
		}
		
		Object arg0 = args.getObject(0);
		
		if (!(arg0 instanceof FileHandle))
		{
			Log.e("CADE_SDK", "File Argument is invalid");
			return CommandArgs.ofBoolean(false);
		}
		
		try
		{
			r = ((FileHandle) arg0).seek(args.getInt(1));
		}
		catch (Exception e) {}
		
		return CommandArgs.ofBoolean(r);
	}
	
    /**
     * With one argument, returns the size of the handle's open file; with two, the size of the
     * named file on disk, 0 when it does not exist. Any other count, or a single argument that is
     * not a handle, gives 0. Sizes are cast to int.
     */
    private static Value fileLength(CommandArgs args)
    {
    	int length = 0;
    	
		if (args.size() == 1)
		{
			Object arg0 = args.getObject(0);
			
			if (!(arg0 instanceof FileHandle))
	        {
	            return CommandArgs.ofInt(0);
	        }
	
			FileHandle handle = (FileHandle) arg0;
			
            try
            {
            	length = (int) handle.raf.length();
			}
            catch (IOException e) {}
		}
		else if (args.size() == 2)
		{
            String dirName  = args.getString(0);
            String fileName = args.getString(1);
            File file = null;
			
            // "/databases" names a file in the activity's database directory; other names are
            // joined under getBaseDir.
            if ("/databases".equals(dirName))
			{
				file = RuntimeState.currentActivity.getDatabasePath(fileName);
			}
            else
            {
            	File dirFile = getBaseDir(dirName);
            	
            	if (dirFile == null || !dirFile.exists())
                {
                    CommandArgs.ofInt(0);
                }
            	file = new File(dirFile + "/" + fileName);
            }
            
            if (file.exists())
        	{
            	length = (int) file.length();	
        	}
        }
		
		return CommandArgs.ofInt(length);
    }

    /**
     * Opens the file read-only, reads everything from position 0 and closes the handle in finally.
     * Returns null for fewer than two arguments, a missing directory, or an IOException.
     */
    private Value readFileBytes(CommandArgs args)
    {
        if (args.size() < 2)
        {
            Log.e("CADE_SDK", "Argument count is invalid");
        }
        else
        {
            String dirName  = args.getString(0);
            String fileName = args.getString(1);
            
            FileHandle fh = new FileHandle(this, dirName, fileName, "r");

            byte[] bytes = null;
            
            try
            {
                if (fh.open() == null)
                {
                    return null;
                }
                
                bytes = fh.read(0);
            }
            catch (IOException e) {}
            finally
            {
            	try
            	{
            		fh.close();
            	}
            	catch (IOException e) {}
            }
            
            return bytes == null ? null : CommandArgs.ofObject(bytes);
        }
        return null;
    }

    /**
     * Content of argument type 0 is written as UTF-8 text and type 3 as a byte array. Other types
     * fail before any file is touched. An existing file is cut to the new content's length.
     */
    private Value writeFileContents(CommandArgs args)
    {
		if (args.size() < 3)
		{
			Log.e("CADE_SDK", "Argument count is invalid");
			return CommandArgs.ofBoolean(false);
		}
		
        String dirName  = args.getString(0);
        String fileName = args.getString(1);
        
        Object content;

        if (args.getType(2) == 0)
        {
            content = args.getString(2);
        }
        else if (args.getType(2) == 3)
        {
            content = args.getObject(2);
        }
        else
        {
            return CommandArgs.ofBoolean(false);
        }
        
        FileHandle fh = new FileHandle(this, dirName, fileName, "rw");
        
        boolean res = false;
        
        try
        {
            // Mode "rw" creates missing directories and the file, and a fresh handle starts at
            // position 0. After the write, the pointer therefore equals the content's byte count,
            // so a 4-byte write over a 10-byte file leaves length 4 after setLength.
            fh.open();
            fh.write(content, 0, 0);
            fh.raf.setLength(fh.raf.getFilePointer());
            
            res = true;
        }
        catch (IOException e) {}
        finally
        {
        	try
        	{
        		fh.close();
        	}
        	catch (IOException e) {}
        }

        return CommandArgs.ofBoolean(res);
    }

    /**
     * The handle is opened only so that dirPath gets set. rename closes it, renames within that
     * directory and reopens under the new name, and the finally block closes that reopened handle.
     */
    private Value renameFile(CommandArgs args)
    {
		if (args.size() < 3)
		{
			Log.e("CADE_SDK", "Argument count is invalid");
			return CommandArgs.ofBoolean(false);
		}
		
        String dirName  = args.getString(0);
        String fileName = args.getString(1);
        String newName  = args.getString(2);
        
        FileHandle fh = new FileHandle(this, dirName, fileName, "r");
        
        boolean res = false;
        
        try
        {
            fh.open();
            res = fh.rename(newName);
        }
        catch (IOException e) {}
        finally
        {
        	try
        	{
        		fh.close();	
        	}
        	catch (IOException e) {}
        }
        
        return CommandArgs.ofBoolean(res);
    }

	/**
	 * Dispatches on the exact command name. A name it does not match leaves r null, and several
	 * branches return early.
	 */
	@Override
	protected final Value evaluate(String name, CommandArgs args) {
		
		Value r = null;
		
		if (name.equals("File::open"))
		{
			r = openFile(args);
		}
		else if (name.equals("File::close"))
		{
			r = closeFile(args);
		}
		else if (name.equals("File::read"))
		{
			r = readFile(args);
		}
		else if (name.equals("File::write"))
		{
			r = writeFile(args);
		}
		else if (name.equals("File::seek"))
		{
			r = seekFile(args);
		}
	    else if (name.equals("File::exists"))
		{
	        String dirName = args.getString(0);
	        String fileName;
	        
	        // With only a directory name, the result is whether that directory exists.
	        if (!args.hasIndex(1))
	        {
	            File dirFile = getBaseDir(dirName);
	            return CommandArgs.ofBoolean(dirFile.exists());
	        }
	        else
        	{
	        	fileName = args.getString(1);
	        }
	        
	        File file = null;
	        
	        if ("/databases".equals(dirName))
	        {
	            file = RuntimeState.currentActivity.getDatabasePath(fileName);
	        }
	        else
	        {
	            File dirFile = getBaseDir(dirName);
	            
	            if (!dirFile.exists())
	            {
	                return CommandArgs.ofBoolean(false);
	            }
	            
	            if (!args.hasIndex(1))
	            {
	                return CommandArgs.ofBoolean(true);
	            }
	            
	            file = new File(dirFile + "/" + fileName);
	        }
	        
	        r = CommandArgs.ofBoolean(file.exists());
		}
		else if (name.equals("File::mkdir"))
		{
			// Returns true when the directory already existed or exists after mkdirs, which also
			// creates missing parents; existence is checked again rather than relying on mkdirs'
			// return value.
			if (args.size() == 0)
			{
				Log.e("CADE_SDK", "Argument count is invalid");
				return CommandArgs.ofBoolean(false);
			}
			
			String dirPath = args.getString(0);
			File directoryFile = getBaseDir(dirPath);
			
			boolean res = true;
			
			if (!directoryFile.exists())
			{
				directoryFile.mkdirs();
				
				 if (!directoryFile.exists())
                 {
                     res = false;
                 }
			}
			
			r = CommandArgs.ofBoolean(res);
		}
		else if (name.equals("File::rmdir"))
		{
			if (args.size() == 0)
			{
				Log.e("CADE_SDK", "Argument count is invalid");
				return CommandArgs.ofBoolean(false);
			}
			
			String dirPath = args.getString(0);
			File directoryFile = getBaseDir(dirPath);
			
			if (!directoryFile.exists())
			{
				return CommandArgs.ofBoolean(false);
			}
			else
			{
				// deleteRecursive with false empties the whole tree. The directory itself is
				// deleted only when that returned true, because && skips the second delete
				// otherwise, and a directory that still has entries could not be deleted.
				return CommandArgs.ofBoolean(deleteRecursive(directoryFile, false) && directoryFile.delete());
			}
		}
        else if (name.equals("File::length"))
        {
        	r = fileLength(args);
        }
        else if (name.equals("File::get"))
        {
        	r = readFileBytes(args);
        }
        else if (name.equals("File::set"))
        {
        	r = writeFileContents(args);
        }
        else if (name.equals("File::remove"))
        {
    		if (args.size() < 2)
    		{
    			Log.e("CADE_SDK", "Argument count is invalid");
    			return CommandArgs.ofBoolean(false);
    		}
            String dirName  = args.getString(0);
            String fileName = args.getString(1);
            
            boolean deleted = false;
            
            if ("/databases".equals(dirName))
            {
                deleted = RuntimeState.currentActivity.getDatabasePath(fileName).delete();
            }
            else
            {
                File dirFile = getBaseDir(dirName);
                
                if (!dirFile.exists())
                {
                    return CommandArgs.ofBoolean(false);
                }
                
                // An empty file name is refused because the joined path would name the directory
                // itself, which delete could then remove if empty.
                if (fileName == null || fileName.length() == 0)
                {
                    return CommandArgs.ofBoolean(false);
                }
                
                File file = new File(dirFile + "/" + fileName);
                deleted = file.delete();
            }
            
            r = CommandArgs.ofBoolean(deleted);
        }
        else if (name.equals("File::rename"))
        {
        	r = renameFile(args);
        }
        else if (name.equals("File::move"))
        {
    		if (args.size() < 4)
    		{
    			Log.e("CADE_SDK", "Argument count is invalid");
    			return CommandArgs.ofBoolean(false);
    		}
           
            String src_dirName  = args.getString(0);
            String src_fileName = args.getString(1);
            String dst_dirName  = args.getString(2);
            String dst_fileName = args.getString(3);

            // resolvePath creates any missing source and destination directories before the copy.
            // The source is deleted only after a successful copy, so a failed copy leaves it in
            // place, and the result then reflects the delete.
            src_fileName = resolvePath(src_dirName, src_fileName);
            dst_fileName = resolvePath(dst_dirName, dst_fileName);
            
            File sourceFile = new File(src_fileName);
            boolean res = copyFile(sourceFile, new File(dst_fileName));
            
            if (res)
            {
            	res = sourceFile.delete();	
            }
            
            r = CommandArgs.ofBoolean(res);
        }
        else if (name.equals("File::copy"))
        {
    		if (args.size() < 4)
    		{
    			Log.e("CADE_SDK", "Argument count is invalid");
    			return CommandArgs.ofBoolean(false);
    		}
           
            String src_dirName  = args.getString(0);
            String src_fileName = args.getString(1);
            String dst_dirName  = args.getString(2);
            String dst_fileName = args.getString(3);
            
            src_fileName = resolvePath(src_dirName, src_fileName);
            dst_fileName = resolvePath(dst_dirName, dst_fileName);
            
            // Unlike move, the source stays in place; an existing destination is overwritten.
            r = CommandArgs.ofBoolean(copyFile(new File(src_fileName), new File(dst_fileName)));
        }
        else if (name.equals("File::list"))
        {
            if (args.size() <= 0)
            {
                Log.e("CADE_SDK", "Argument count is invalid");
            }
            else
            {
                String dirName = args.getString(0);
                File dirFile = getBaseDir(dirName);
                if (!dirFile.exists())
                {
                    Log.w("CADE_SDK", dirName + " is not exist");
                }
                else
                {
                	// A null filter lists every entry name. list returns null when the path is not
                	// a readable directory, and r then stays null, as it does for a missing
                	// argument or directory.
                	String[] children = dirFile.list(null);
                	
                	if (children != null)
                	{
                		r = CommandArgs.toList(children);
                	}
                }
            }
        }
        
        return r;
	}
	
	/**
	 * Joins directory and file name with "/", creating the directory if it is missing.
	 * "/databases" uses the database path with the same cut as FileHandle.open, so for
	 * "/d/databases/a.db" the directory is "/d/databases". Other names go through getBaseDir.
	 */
	private static String resolvePath(String dirPath, String fileName)
	{
		String path = null;
		
		if ("/databases".equals(dirPath))
		{
            File file = RuntimeState.currentActivity.getDatabasePath(fileName);
            String absFilePath = file.getAbsolutePath();
            
            File dirFile = new File(absFilePath.substring(0, absFilePath.lastIndexOf(fileName) - 1));
            if (!dirFile.exists()) dirFile.mkdirs();
            
            path = dirFile.getPath();
		}
		else
		{
			File dirFile = getBaseDir(dirPath);
			if (!dirFile.exists()) dirFile.mkdirs();
			
			path = dirFile.getPath();
		}
		
		if (path != null && path.length() > 0)
		{
			path = path + "/" + fileName;
		}
		
		return path;
	}
	
	/**
	 * The names registered here match the branches in evaluate one for one.
	 */
	public final void registerFunctions()
	{
		register("File::open");
		register("File::close");
		register("File::read");
		register("File::write");
		register("File::seek");
		register("File::exists");
		register("File::mkdir");
		register("File::rmdir");
        register("File::length");
        register("File::get");
        register("File::set");
        register("File::remove");
        register("File::rename");
        register("File::move");
        register("File::copy");
        register("File::list");
	}
}
