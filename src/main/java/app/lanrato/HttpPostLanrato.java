/*
 * Sends one script-driven HTTP POST and answers questions about its response. execute2 creates the
 * HttpPost from a URL, and addHeader adds headers to it. write attaches either a string body or a
 * multipart file upload, sends it on a new DefaultHttpClient, and keeps the response. read,
 * readBinary, getHeader and getResponseCode then query that response. The calls must come in that
 * order: every command needs the URL, and the queries need a completed write. run shuts down the
 * connections of the last client.
 */
package app.lanrato;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class HttpPostLanrato extends BaseCommand
{

	/**
	 * Kept across writes, so headers build up and each write reuses the same URL.
	 */
	private HttpPost post = null;
	private HttpResponse response = null;
	/** The client of the last write, whose connections stay open until the next write or release. */
	private HttpClient client = null;

	/**
	 * Joins the lines with '\n', so "\r\n" line ends become '\n' and the last line always gains a
	 * newline: "a\r\nb" gives "a\nb\n". The stream is always closed.
	 */
	private static String readStream(InputStream is, String charset) throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset));
		StringBuilder text = new StringBuilder();
		String line;

		try
		{
			while ((line = reader.readLine()) != null)
			{

				text.append(line);
				text.append('\n');
			}

		}catch(IOException e)
		{
			throw new IOException();
		}finally
		{
			try
			{
				is.close();
			}catch(IOException e)
			{

			}
		}
		return text.toString();
	}
	private Value write(CommandArgs args)
	{
		MultipartUploadEntity mpe;

		if(post == null)
		{
			ImageUtils.logWarning(this, "write", "Url is empty");
			return CommandArgs.ofBoolean(false);
		}
		if(!args.hasIndex(0))
		{
			ImageUtils.logWarning(this, "write", "Argument is empty");
			return CommandArgs.ofBoolean(false);
		}
		try
		{
			BasicHttpParams commParams= new BasicHttpParams();
			// 3000 * 10 is a 30 s read timeout, next to a 10 s connect timeout.
			HttpConnectionParams.setConnectionTimeout(commParams, 10000);
			HttpConnectionParams.setSoTimeout(commParams, 3000 * 10);
			HttpConnectionParams.setTcpNoDelay(commParams, true);
			HttpEntity entity = null;
			// type 0: string body, type 3: binary upload
			if(args.getType(0) == 0)
			{
				String value = args.getString(0);
				// getBytes uses the platform's default charset.
				entity = new ByteArrayEntity(value.getBytes());
			} else if(args.getType(0) == 3)
			{
				ByteArrayInputStream stream = null;
				// Default part name and file name, used when arguments 1 and 2 are absent.
				String tagName = "lanrato_upload";
				String fileName = "lanrato_file";

				byte[] buffer = (byte[])args.getObject(0);
				if(args.hasIndex(1))
					tagName = args.getString(1);
				if(args.hasIndex(2))
					fileName = args.getString(2);

				stream = new ByteArrayInputStream(buffer);

				mpe = new MultipartUploadEntity();
				mpe.addPart(tagName, fileName, stream);
				entity = mpe;
			} else
			{
				ImageUtils.logWarning(this, "write", "Argument is invalid");
				return CommandArgs.ofBoolean(false);
			}

			this.post.setEntity(entity);
			// The client of the previous write is shut down first.
			run();
			// A new client is made for each write, with the timeouts above.
			client = new DefaultHttpClient(commParams);
			// Blocks until the response arrives. Any HTTP status, 404 included, still returns
			// true; getResponseCode reports the actual status.
			response = client.execute(this.post);

			return CommandArgs.ofBoolean(true);
		} catch(IllegalStateException e)
		{
			ImageUtils.logWarning(this, "write", "Url is invalid");
		} catch(ClientProtocolException e)
		{
			ImageUtils.logWarning(this, "write", "Url protocol is invalid");
		} catch(IOException e)
		{
			ImageUtils.logWarning(this, "write", "Connection was aborted");
		}
		return CommandArgs.ofBoolean(false);
	}

	/**
	 * Copies the body one byte at a time into a byte array, returned as an object. It returns null
	 * when there is no response, no entity, or any failure.
	 */
	private Value readBinary()
	{
		if(response != null)
		{
			HttpEntity entity = response.getEntity();
			if(entity != null)
			{
				try
				{
					int byteone;
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					InputStream inputStream = entity.getContent();

					while((byteone = inputStream.read()) >= 0)
						baos.write(byteone);

					byte[] buffer = baos.toByteArray();

					baos.close();
					inputStream.close();

					return CommandArgs.ofObject(buffer);
				}catch(Exception e)
				{
				}
			}
		}
		return null;
	}
	private Value read(CommandArgs args)
	{
		// UTF-8 unless argument 0 names another charset.
		String charset = "UTF-8";

		if(response != null)
		{
			if(args.hasIndex(0))
				charset = args.getString(0);

			HttpEntity entity = response.getEntity();
			if(entity != null)
			{
				try
				{
					return CommandArgs.ofString(readStream(entity.getContent(), charset));
				}catch(Exception e)
				{
				}
			}
		}
		return null;
	}

	/**
	 * Releases the connections of the last client. write calls it before creating the next client.
	 */
	@Override public final void run()
	{
		if(client != null)
			client.getConnectionManager().shutdown();
	}
	@Override public final Value dispatchCommand(String name, CommandArgs args)
	{
		Value ret = null;

		if (name.equals("write"))
		{
			ret = write(args);
		}else if(name.equals("read"))
		{
			ret = read(args);
		}else if(name.equals("readBinary"))
		{
			ret = readBinary();
		}else if(name.equals("addHeader"))
		{
			if(post == null)
			{
				ImageUtils.logWarning(this, "addHeader", "Url is empty");
				return CommandArgs.ofBoolean(false);
			}
			// Needs a name and a value; with fewer arguments nothing is added.
			if(args.size() < 2)
				return CommandArgs.ofBoolean(false);
			else
			{
				post.addHeader(args.getString(0), args.getString(1));
				return CommandArgs.ofBoolean(true);
			}
		}else if(name.equals("getHeader"))
		{
			if(response == null)
			{
				ImageUtils.logWarning(this, "write", "Url is empty");
			}else
			{
				// Only the first header with that name is returned. A missing header leaves the
				// result null.
				Header[] h = response.getHeaders(args.getString(0));
				if(h.length > 0)
					ret = CommandArgs.ofString(h[0].getValue());
			}
		}else if(name.equals("getResponseCode"))
		{
			if(response != null)
			{
				StatusLine sl = response.getStatusLine();
				ret = CommandArgs.ofInt(sl.getStatusCode());
			}
		}

		return ret;
	}
	@Override public final void execute2(CommandArgs args)
	{
		// Without a URL, post stays null, so every later addHeader and write returns false.
		if(args.hasIndex(0))
		{
			String url = args.getString(0);
			try
			{
				post = new HttpPost(url);
			}catch(IllegalArgumentException e)
			{
				ImageUtils.logWarning(this, "DataPost", "Post url is invalid");
			}
		}else
		{
			ImageUtils.logWarning(this, "DataPost", "Post url should be specified");
		}
	}
	/**
	 * A multipart/form-data body of file parts, written by MultipartWriter under its boundary.
	 */
	static final class MultipartUploadEntity extends AbstractHttpEntity
	{
		/**
		 * Collects every part that the writer emits through its DataOutputStream.
		 */
		private final ByteArrayOutputStream parts = new ByteArrayOutputStream();
		private final MultipartWriter writer = new MultipartWriter(new DataOutputStream(parts));

		MultipartUploadEntity()
		{
			// The content type carries the writer's boundary, so the receiver can split the parts.
			setContentType("multipart/form-data; boundary=" + writer.getBoundary());
		}

		final void addPart(String name, String fileName, InputStream input) throws IOException
		{
			// Every part is sent as application/octet-stream.
			writer.writeFilePart("application/octet-stream", name, fileName, input);
		}

		/** The parts followed by the closing delimiter. */
		private byte[] body()
		{
			// The closing delimiter "--boundary--\r\n" is added on each call and never stored.
			// More parts can still be added, and the length always matches the bytes written.
			byte[] end = ("--" + writer.getBoundary() + "--\r\n").getBytes();
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			all.write(parts.toByteArray(), 0, parts.size());
			all.write(end, 0, end.length);
			return all.toByteArray();
		}

		/**
		 * The body is rebuilt from memory on each call, so it can be sent again.
		 */
		@Override public final boolean isRepeatable() { return true; }
		/**
		 * Builds the full body, so the length matches what writeTo sends.
		 */
		@Override public final long getContentLength() { return body().length; }
		@Override public final InputStream getContent() { return new ByteArrayInputStream(body()); }
		@Override public final void writeTo(OutputStream out) throws IOException { out.write(body()); }
		@Override public final boolean isStreaming() { return false; }
	}

	/**
	 * Copies start with no URL, headers or response.
	 */
	@Override public final BaseCommand copy2() {return new HttpPostLanrato();}
	@Override public final Object clone() { return new HttpPostLanrato(); }

	public HttpPostLanrato() { super("DataPost"); }

}
