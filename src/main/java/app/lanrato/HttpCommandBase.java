/*
 * Wraps one HttpConnection as a named script command. execute2 opens the connection from its first
 * option, and dispatchCommand then routes command names to private handlers that act on the shared
 * connection field. Every handler except encode checks that field first, so calls made before
 * execute2 succeeds or after disconnect return null or only log. Subclasses extend dispatchCommand
 * and fall back to this one for the names listed here.
 */
package app.lanrato;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public class HttpCommandBase extends BaseCommand
{
	/**
	 * Set by execute2 and cleared by disconnect; null means no request is open, and each
	 * connection-based handler tests for that before use.
	 */
	protected HttpConnection connection = null;
	
	public HttpCommandBase(String name)
	{
		super(name);
	}

	/**
	 * Percent-encodes a form token with URLEncoder, using ISO-8859-1 when no charset is given; for
	 * example "a b&c" in utf-8 becomes "a+b%26c". An unknown charset name throws to the caller.
	 */
	protected static String urlEncode(String token, String encoding) throws UnsupportedEncodingException
	{
		if (encoding == null)
		{
			encoding = "ISO-8859-1";
		}
		
		return URLEncoder.encode(token, encoding);
	}
	
	/**
	 * Handles read and returns up to the number of bytes given by the first argument, fewer if the
	 * stream ends early. remaining counts the bytes still expected, so no read asks for more than
	 * remain. With 100 requested and 60 received, the next read asks for 40. Returns null on an
	 * I/O error.
	 */
	private Value read(CommandArgs args)
	{
		Value value = null;
		
		if (connection != null)
		{
			int dataLength = args.getInt(0);
			byte[] buffer = new byte[dataLength];
			
			InputStream input = null;
			ByteArrayOutputStream out = null;
			
			try
			{
				input = connection.getInputStream();
				out = new ByteArrayOutputStream();
				
				// bytes still expected
				int remaining = dataLength;
				
				do
				{
					int readBytes;
					
					if (remaining < dataLength)
					{
						readBytes = input.read(buffer, 0, remaining);
					}
					else
					{
						readBytes = input.read(buffer, 0, dataLength);
					}
					
					// A zero-byte read leaves remaining unchanged and loops again; a negative
					// result marks end of stream and ends the loop with the bytes gathered so far.
					if (readBytes != 0)
					{
						if (readBytes <= 0)
						{
							break;
						}
						
						out.write(buffer, 0, readBytes);
						remaining -= readBytes;
					}
				}
				while (remaining > 0);
				
				// The array holds exactly the bytes received, so a caller can compare its length
				// with the request to detect an early end of stream.
				value = CommandArgs.ofObject(out.toByteArray());
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (out != null)
				{
					try
					{
						out.close();
					}
					catch (Exception e)
					{
						
					}
				}
			}
		}
		else
		{
			ImageUtils.logWarning(this, "read", "Http instance is invalid");
		}
		
		return value;
	}
	
	private Value getResponseCode()
	{
		Value value;
		
		if (connection == null)
		{
			value = null;
		}
		else
		{
			try
			{
				value = CommandArgs.ofInt(connection.getResponseCode());
			}
			catch (IOException e)
			{
				e.printStackTrace();
				value = CommandArgs.ofInt(-1);
			}
		}
		
		return value;
	}
	
	/**
	 * Needs exactly two arguments, name then value; other counts and IOExceptions from the wrapper
	 * are ignored, and the command always returns null.
	 */
	private Value addRequestHeader(CommandArgs args)
	{
		if (connection != null && args.size() == 2)
		{
			try
			{
				connection.addRequestHeader(args.getString(0), args.getString(1));
			}
			catch (IOException e)
			{
				
			}
		}
		
		return null;
	}
	
	private Value getResponseHeader(CommandArgs args)
	{
		Value value = null;
		
		if (connection != null && args.hasIndex(0))
		{
			String field = args.getString(0);
			String store = connection.getHeaderField(field);
			
			value = CommandArgs.ofString(store);
		}
		
		return value;
	}
	
	private Value getContentLength()
	{
		Value value;
		
		if (connection == null)
		{
			value = null;
		}
		else
		{
			value = CommandArgs.ofInt(connection.getContentLength());
		}
		
		return value;
	}
	
	private Value getContentType()
	{
		Value value = null;
		
		if (connection != null)
		{
			value = CommandArgs.ofString(connection.getContentType());
		}
		
		return value;
	}
	
	/**
	 * Works without a connection: URL-encodes the first argument with the charset named in the
	 * second, defaulting to utf-8 here rather than urlEncode's ISO-8859-1. An empty or null
	 * argument or an unknown charset gives null.
	 */
	private Value encode(CommandArgs args)
	{
		Value value = null;
		
		String uri = args.getString(0);
		
		if (TextUtils.isEmpty(uri))
		{
			ImageUtils.logError(this, "encode", "Argument is empty");
		}
		else
		{
			String charset = args.hasIndex(1) ? args.getString(1) : "utf-8";
			
			try
			{
				uri = urlEncode(uri, charset);
				value = CommandArgs.ofString(uri);
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
				ImageUtils.logWarning(this, "encode", "unsupported encoding");
			}
		}
		
		return value;
	}
	
	private Value disconnect()
	{
		if (connection != null)
		{
			// Clearing the field after disconnecting makes later commands see no connection rather
			// than reuse a closed one.
			connection.disconnect();
			
			connection = null;
		}
		
		return null;
	}
	
	/**
	 * Matches exact command names, and an unknown name returns null. Only read, getResponseCode,
	 * getResponseHeader, getContentLength, getContentType and encode produce values.
	 */
	@Override
	public Value dispatchCommand(String cmd, CommandArgs args)
	{
		Value value = null;
		
		if (cmd.equals("read"))
		{
			value = read(args);
		}
		else if (cmd.equals("addRequestHeader"))
		{
			value = addRequestHeader(args);
		}
		else if (cmd.equals("getResponseHeader"))
		{
			value = getResponseHeader(args);
		}
		else if (cmd.equals("getResponseCode"))
		{
			value = getResponseCode();
		}
		else if (cmd.equals("getContentLength"))
		{
			value = getContentLength();
		}
		else if (cmd.equals("getContentType"))
		{
			value = getContentType();
		}
		else if (cmd.equals("disconnect"))
		{
			value = disconnect();
		}
		else if (cmd.equals("encode"))
		{
			value = encode(args);
		}
		else if (cmd.equals("setTimeout"))
		{
			// setTimeout takes the connect and read timeouts as its first two arguments and
			// returns null, logging when there is no connection or the wrapper rejects the values.
			int connectT = args.getInt(0);
			int readT = args.getInt(1);
			
			if (connection == null || !connection.setTimeouts(connectT, readT))
			{
				ImageUtils.logWarning(this, "setTimeout", "can't set timeout");
			}
		}
		
		return value;
	}
	
	@Override
	public void run()
	{
		// do nothing
	}
	
	@Override
	public void execute2(CommandArgs options)
	{
		if (options.hasIndex(0))
		{
			String uri = options.getString(0);
			
			// SocketTimeoutException and MalformedURLException are subclasses of IOException, so
			// they must be caught before it; on any failure connection keeps its earlier value.
			try
			{
				connection = new HttpConnection(uri);
			}
			catch (SocketTimeoutException e)
			{
				e.printStackTrace();
				ImageUtils.logError(this, "HttpPost", "Server connection timeout");
			}
			catch (MalformedURLException e)
			{
				e.printStackTrace();
				ImageUtils.logError(this, "HttpPost", "Post url is malformed");
			}
			catch (IOException e)
			{
				e.printStackTrace();
				ImageUtils.logError(this, "HttpPost", "cannot connect to remote server");
			}
		}
		else
		{
			ImageUtils.logError(this, "HttpPost", "Post url should be specified");
		}
	}

	@Override
	public BaseCommand copy2()
	{
		return null;
	}
	
	@Override
	public Object clone()
	{
		return copy2();
	}
}
