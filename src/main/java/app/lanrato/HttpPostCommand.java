/*
 * Builds and sends the body of an HTTP POST over the connection opened by the base class: raw
 * bytes through write, a whole file through writeStream in chunked mode, or a multipart/form-data
 * body. The hand-built multipart path needs an order of calls. setMultipartHeaderAsForm stores the
 * boundary and output stream, each addMultipart_form* command appends one part, and send writes
 * the closing delimiter and returns the response body as bytes. writeFiles instead builds a
 * complete multipart body with MultipartWriter and its own random boundary. execute2 must run
 * first, to enable output and supply the Context for file paths.
 */
package app.lanrato;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

/** HTTP POST request with multipart form support. */
public final class HttpPostCommand extends HttpCommandBase
{
	private String boundary;
	private OutputStream output;
	private Context context;
	
	public HttpPostCommand()
	{
		super("HttpPost");
	}

	/**
	 * Ends a part's headers: the Content-Type line is followed by a blank line, so whatever is
	 * written next is the part body.
	 */
	private static byte[] contentTypeHeader(String mimeType)
	{
		byte[] bytes = null;
		
		try
		{
			StringBuilder sb = new StringBuilder();
			sb.append("Content-Type: ");
			sb.append(mimeType);
			sb.append("\r\n");
			sb.append("\r\n");
			
			bytes = sb.toString().getBytes("utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
		return bytes;
	}
	
	/**
	 * Maps a script path to a file: "/sdcard..." goes through ResourceLoader.toStoragePath,
	 * "/databases..." names a database file, and anything else is relative to the app's files
	 * directory. Returns null if the file is missing, is not a regular file or cannot be opened;
	 * the last two branches need the context set by execute2.
	 */
	private InputStream openFileStream(String path)
	{
		File file;

		if (path.startsWith("/sdcard"))
		{
			String realPath = ResourceLoader.toStoragePath(path);
			file = new File(realPath);
		}
		else if (path.startsWith("/databases"))
		{
			// The slash after the prefix goes too: "/databases/app.db" leaves "app.db".
			String name =  path.substring("/databases/".length());
			file = context.getDatabasePath(name);
		}
		else
		{
			file = new File(context.getFilesDir(), path);
		}
		
		InputStream stream = null;
		
		if (file.exists() && file.isFile())
		{
			try
			{
				stream = new FileInputStream(file);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return stream;
	}
	
	/**
	 * Reads the boundary from the first argument, puts it in the request's Content-Type and opens
	 * the request body stream; errors are only printed, leaving output unset so later part calls
	 * do nothing.
	 */
	private Value setMultipartHeaderAsForm(CommandArgs args)
	{
		if (connection != null && !args.isEmpty())
		{
			try
			{
				boundary = args.getString(0);  // get the bound-mark
				connection.addRequestHeader("Content-Type", "multipart/form-data;boundary=" + boundary);
				output = connection.getOutputStream();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	/**
	 * Builds the Content-Disposition line; for token "a" and file "x.png" it yields
	 * Content-Disposition: form-data; name="a";filename="x.png" followed by CRLF. With a null file
	 * name the filename attribute is left out.
	 */
	private static byte[] formDataHeader(String token, String fileName)
	{
		byte[] result = null;
		StringBuffer sb = new StringBuffer();
	
		sb.append("Content-Disposition: form-data; name=\"");
		sb.append(token);
		
		if (fileName != null)
		{
			sb.append("\";filename=\"");
			sb.append(fileName);
		}
		
		sb.append("\"\r\n");
		
		try
		{
			result = sb.toString().getBytes("utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Appends the closing delimiter, then reads the response to end of stream in 4096-byte blocks
	 * and returns it as a byte array; returns null when no multipart output is open or anything
	 * throws.
	 */
	private Value send()
	{
		Value value = null;
		
		if (output != null)
		{
			try
			{			
				byte[] buffer;
			
				output.write(closingDelimiter());
				// The body must be fully written before getInputStream, because asking for the
				// response completes the request.
				output.flush();

				// read response data
				BufferedInputStream input = new BufferedInputStream(connection.getInputStream());
				buffer = new byte[4096];
				
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				
				int count;
				
				while ((count = input.read(buffer)) != -1)
				{
					bout.write(buffer, 0, count);
				}
				
				buffer = bout.toByteArray();
				
				bout.close();
				input.close();

				value = CommandArgs.ofObject(buffer);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return value;
	}
	
	/**
	 * Appends a text part: the key is URL-encoded in utf-8 before it goes into the name attribute,
	 * and the value is written as utf-8 bytes after a text/plain header. Needs exactly two
	 * arguments and an open multipart output; always returns null.
	 */
	private Value addFormText(CommandArgs args)
	{
		Value value = null;
		
		if (output != null && args.size() == 2)
		{
			try
			{
				String key = args.getString(0);
				String val = args.getString(1);
				
				key = urlEncode(key, "utf-8");
				output.write(partDelimiter());
				output.write(formDataHeader(key, null));
				output.write(contentTypeHeader("text/plain"));
				
				output.write(val.getBytes("utf-8"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return value;
	}
	
	/**
	 * Like addFormText, but the second argument is a byte array written as the body, and every
	 * such part carries the fixed file name image.jpg and an application/octet-stream type.
	 */
	private Value addFormOctet(CommandArgs args)
	{
		Value value = null;
		
		if (output != null && args.size() == 2)
		{
			try
			{
				String key = args.getString(0);
				byte[] array = (byte[])args.getObject(1);
				
				key = urlEncode(key, "utf-8");

				output.write(partDelimiter());
				output.write(formDataHeader(key, "image.jpg"));
				
				output.write("Content-Transfer-Encoding: binary\r\n".getBytes());
				output.write(contentTypeHeader("application/octet-stream"));
				output.write(array);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return value;
	}
	
	/**
	 * The leading CRLF ends the previous part's body, so part bodies need no trailing newline of
	 * their own; for boundary "xyz" this gives CRLF, "--xyz", CRLF.
	 */
	private byte[] partDelimiter()
	{

		byte[] bytes = null;
		
		try
		{
			bytes = ("\r\n--" + boundary + "\r\n").getBytes("utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
		return bytes;
	}
	
	/**
	 * Returns false for a missing output, a wrong argument count, a missing file or any error, and
	 * true once the file has been copied into the body. The file path is sent as the part's
	 * filename attribute.
	 */
	private Value addFormFile(CommandArgs args)
	{
		if (output == null || args.size() != 2)
		{
			return CommandArgs.ofBoolean(false);
		}

		Value returnValue = null;

		InputStream input = null;
		String filePath = args.getString(1);
		
		try
		{
			int readBytes;
			byte[] buffer;
			
			input = openFileStream(filePath);
			
			if (input == null)
			{
				ImageUtils.logWarning(this, "addMultipart_formFile", "File does not exist(" + filePath + ")");
				return CommandArgs.ofBoolean(false);
			}
			
			String key = args.getString(0);
			key = urlEncode(key, "utf-8");
			
			output.write(partDelimiter());
			output.write(formDataHeader(key, filePath));
			
			output.write("Content-Transfer-Encoding: binary\r\n".getBytes());
			output.write(contentTypeHeader("application/octet-stream"));
			
			// get file data and push to url
			buffer = new byte[4096];
			
			while ((readBytes = input.read(buffer)) != -1)
			{
				output.write(buffer, 0, readBytes);
			}
			
			returnValue = CommandArgs.ofBoolean(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ImageUtils.logWarning(this, "addMultipart_formFile", e.getMessage());
		}
		finally
		{
			if (input != null)
			{
				try
				{
					input.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		if (returnValue == null)
		{
			returnValue = CommandArgs.ofBoolean(false);
		}

		return returnValue;
	}
	
	private byte[] closingDelimiter()
	{
		byte[] bytes = null;
		
		try
		{
			bytes = ("\r\n--" + boundary + "--\r\n").getBytes("utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
		return bytes;
	}
	
	/**
	 * Writes raw bytes from the first argument without multipart framing; the optional second and
	 * third arguments give offset and length, defaulting to the whole array.
	 */
	private Value write(CommandArgs args)
	{
		if (connection == null || args.size() <= 0)
		{
			return CommandArgs.ofBoolean(false);
		}
	
		byte[] buf = (byte[]) args.getObject(0);
		
		if (buf == null)
		{
			return CommandArgs.ofBoolean(false);
		}
		
		int offset = 0, length = buf.length;
		
		if (args.hasIndex(1)) offset = args.getInt(1);
		if (args.hasIndex(2)) length = args.getInt(2);
		
		OutputStream output = null;

		try
		{
			output = connection.getOutputStream();
			
			if (offset == 0 && offset == length)
			{
				output.write(buf);
			}
			else
			{
				// Rejects ranges outside the array: offset 2 and length 5 on a 6-byte array give 7
				// > 6, so false is returned and nothing is written.
				if (offset < 0 || length < 0 || offset + length > buf.length)
				{
					return CommandArgs.ofBoolean(false);
				}
				else
				{
					output.write(buf, offset, length);
				}
			}
		}
		catch (IOException e)
		{
			ImageUtils.logWarning(this, "write", e.getMessage());
			return CommandArgs.ofBoolean(false);
		}
		
		return CommandArgs.ofBoolean(true);
	}
	
	/**
	 * Streams the file named by the first argument as the whole request body with an
	 * application/octet-stream type, in chunked mode with the chunk size from the optional second
	 * argument, 1024 by default.
	 */
	private Value writeStream(CommandArgs args)
	{
		if (connection == null || args.isEmpty())
		{
			return CommandArgs.ofBoolean(false);
		}
		
		boolean result = false;
		
		try
		{
			String path = args.getString(0);
			
			int length;
			byte[] bytes;
			
			int chunkSize = 1024;
			if (args.hasIndex(1)) chunkSize = args.getInt(1);
			
			InputStream input = openFileStream(path);
			if (input == null)
			{
				ImageUtils.logWarning(this, "writeStream", "File does not exist(" + path + ")");
				return CommandArgs.ofBoolean(false);
			}
			
			try
			{
				// The local connection is the underlying HttpURLConnection, while this.connection
				// is the wrapper. Chunked mode can only be set before the connection is made,
				// which is why IllegalStateException is caught below.
				HttpURLConnection connection = this.connection.getConnection();
				connection.setRequestProperty("Content-Type", "application/octet-stream");
				connection.setChunkedStreamingMode(chunkSize);
				
				OutputStream output = this.connection.getOutputStream();
				
				bytes = new byte[1024];
				while ((length = input.read(bytes)) != -1)
				{
					output.write(bytes, 0, length);
				}
			}
			finally
			{
				try
				{
					input.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			
			result = true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			ImageUtils.logWarning(this, "writeStream", e.getMessage());
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
			ImageUtils.logWarning(this, "writeStream", e.getMessage());
		}
		
		return CommandArgs.ofBoolean(result);
	}
	
	/**
	 * Arguments come in triples of MIME type, form key and file path; six arguments give two
	 * parts, read at indexes 0-2 and 3-5. Files that cannot be opened and per-file write errors
	 * are logged and skipped, and the result is true unless setup, closing a file or the final
	 * boundary throws.
	 */
	private Value writeFiles(CommandArgs args)
	{
		Value returnValue = null;
		
		if (connection == null)
		{
			return CommandArgs.ofBoolean(false);
		}
		
		if (args.isEmpty())
		{
			ImageUtils.logWarning(this, "writeFiles", "Argument count is empty");
			return CommandArgs.ofBoolean(false);
		}
		
		if (args.size() % 3 != 0)
		{
			ImageUtils.logWarning(this, "writeFiles", "Argument count is invalid");
		}
		
		try
		{
			HttpURLConnection connection = this.connection.getConnection();
			
			MultipartWriter mpart = new MultipartWriter(null);
			String boundary = mpart.getBoundary();
			
			connection.setChunkedStreamingMode(4096);
			connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			mpart.out = new DataOutputStream(connection.getOutputStream());
			
			for (int ii = 0; ii < args.size(); ii += 3)
			{
				String mimetype = args.getString(ii);
				String formKey = args.getString(ii + 1);
				String formFile = args.getString(ii + 2);
				
				InputStream inputStream = null;
				
				try
				{
					inputStream = openFileStream(formFile);
					
					if (inputStream == null)
					{
						ImageUtils.logWarning(this, "writeFiles", "File does not exist(" + formFile + ")");
						continue;
					}
					
					mpart.writeFilePart(mimetype, formKey, formFile, inputStream);
				}
				catch (IOException e)
				{
					e.printStackTrace();
					ImageUtils.logWarning(this, "writeFiles", e.getMessage());
				}
				finally
				{
					if (inputStream != null)
					{
						inputStream.close();
					}
				}
			}
			
			mpart.writeEnd();
			
			returnValue = CommandArgs.ofBoolean(true);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			ImageUtils.logWarning(this, "writeFiles", e.getMessage());
		}
		
		if (returnValue == null)
		{
			returnValue = CommandArgs.ofBoolean(false);
		}
		
		return returnValue;
	}
	
	@Override
	public final Value dispatchCommand(String cmd, CommandArgs args)
	{
		if (cmd.equals("write")) return write(args);
		if (cmd.equals("writeStream")) return writeStream(args);
		if (cmd.equals("writeFiles")) return writeFiles(args);
		if (cmd.equals("setMultipartHeaderAsForm")) return setMultipartHeaderAsForm(args);
		if (cmd.equals("addMultipart_formText")) return addFormText(args);
		if (cmd.equals("addMultipart_formOctet")) return addFormOctet(args);
		if (cmd.equals("addMultipart_formFile")) return addFormFile(args);
		if (cmd.equals("send")) return send();
		
		return super.dispatchCommand(cmd, args);
	}

	@Override
	public final void run()
	{
		try
		{
			if (output != null) output.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		super.run();
	}
	
	/**
	 * The base creates the connection, and HttpURLConnection needs doOutput enabled before a body
	 * can be written. The payload is taken as the Context that openFileStream uses.
	 */
	@Override
	public final void execute2(CommandArgs args)
	{
		super.execute2(args);
		
		if (connection != null)
		{
			connection.getConnection().setDoOutput(true);
		}
		
		this.context = (Context)args.payload;
	}
	
	@Override
	public final BaseCommand copy2()
	{
		return new HttpPostCommand();
	}
	
	@Override
	public final Object clone()
	{
		return new HttpPostCommand();
	}
}
