/*
 * Wraps one RandomAccessFile for a directory name, file name and mode given at construction. open
 * resolves the directory (through the current activity's database path for "/databases", through
 * the owner's getBaseDir for any other name), records it in dirPath and opens raf. seek, write,
 * read and rename then act on that raf, so open has to run first. rename reuses dirPath to build
 * the old and new paths and reopens raf. close releases raf and sets it to null.
 */
package app.lanrato;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import cade.android.RuntimeState;

public final class FileHandle {
	
	/**
	 * Supplies getBaseDir for every directory name other than "/databases".
	 */
	final FileModule owner;
	String dirName;
    String fileName;
    String mode;
    String dirPath;
    RandomAccessFile raf;
    
    public FileHandle(FileModule _owner, String _dirName, String _fileName, String _mode)
    {
        owner    = _owner;
    	dirName  = _dirName;
        fileName = _fileName;
        mode     = _mode;
    }

    protected final RandomAccessFile open() throws IOException
    {
        if ("/databases".equals(dirName))
        {
            File file = RuntimeState.currentActivity.getDatabasePath(fileName);
            String absPath = file.getAbsolutePath();
            
            // The directory is cut from the absolute path by dropping the file name and the
            // separator before it: for "/d/databases/a.db" with file name "a.db", lastIndexOf
            // gives 13, so substring(0, 12) yields "/d/databases".
            File dirFile = new File(absPath.substring(0, absPath.lastIndexOf(fileName) - 1));
            if (!dirFile.exists())
            {
            	// Only the exact mode "r" returns null for a missing directory, since nothing
            	// could be read there; any other mode, such as "rw", creates the directories so
            	// the file can be created.
            	if (mode.equals("r"))
            	{
            		return null;
            	}
            	dirFile.mkdirs();
            }
            dirPath = dirFile.getPath();
            
            raf = new RandomAccessFile(file, mode);
        }
        else
        {
            File dirFile = owner.getBaseDir(dirName);
            
            if (!dirFile.exists())
            {
            	if (mode.equals("r"))
            	{
            		return null;
            	}
            	dirFile.mkdirs();
            }
            dirPath = dirFile.getPath();
            
            raf = new RandomAccessFile(dirPath + "/" + fileName, mode);
        }
        
        return raf;
    }

    /**
     * Returns false when no file is open or when the seek throws, which RandomAccessFile does for
     * a negative position.
     */
    protected final boolean seek(int position)
    {
    	boolean r = false;
    	
		try {
		
			if (raf != null)
			{
				raf.seek(position);
				r = true;
			}
		}
		catch (IOException e) {
			
			e.printStackTrace();
		}
		
    	return r;
    }
    
    /**
     * Writes at the current file pointer. Offset and length both 0 write the whole array;
     * otherwise the range must fit, so for a 5-byte array offset 2 with length 3 writes, but
     * offset 3 with length 3 returns false.
     */
    protected final boolean write(Object content, int offset, int length) throws IOException
    {
        byte[] bytes;
        
        if (content instanceof byte[])
        {
            bytes = (byte[]) content;
        }
        else if (content instanceof String)
        {
            bytes = ((String) content).getBytes("UTF-8");
        }
        else
        {
        	return false;
        }
        
        if (offset == 0 && length == 0)
        {
            raf.write(bytes);
        }
        else if (offset < 0 || length < 0 || (offset + length) > bytes.length)
        {
        	return false;
        }
        else
        {
            raf.write(bytes, offset, length);
        }

        return true;
    }

    /**
     * Closes raf before renaming, then reopens the renamed file with the same mode only when
     * renameTo succeeds.
     */
    protected final boolean rename(String newFileName) throws IOException
    {
        this.close();
        
        File oldFile = new File(dirPath, fileName);
        
        fileName = newFileName;

        boolean res = oldFile.renameTo(new File(dirPath, newFileName));
        
        if (res)
        {
            raf = new RandomAccessFile(dirPath + "/" + fileName, mode);
        }
        
        return res;
    }

    /**
     * Reads from the current file pointer, and length 0 means the rest of the file: with a
     * 100-byte file and the pointer at 40, 0 reads 60 bytes and 70 returns null.
     */
    protected final byte[] read(long length) throws IOException
    {
        long fp = raf.getFilePointer();
        
        if (length == 0)
        {
            length = raf.length() - fp;
        }
        else if (length < 0 || length > (raf.length() - fp))
        {
            return null;
        }
        
        byte[] bytes = new byte[(int) length];
        raf.read(bytes);
        
        return bytes;
    }
    
    /**
     * Calling close on a handle that is already closed or was never opened only leaves raf null.
     */
    protected final void close() throws IOException
    {
    	if (raf != null)
    	{
    		raf.close();
    	}
    	
    	raf = null;
    }
    
}
