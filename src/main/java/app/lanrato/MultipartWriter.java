/*
 * Writes a multipart/form-data body of file parts to out, using a random boundary of 30 characters
 * drawn from 64. out must be assigned before writeFilePart or writeEnd is called, as
 * HttpPostCommand does after reading the boundary.
 */
package app.lanrato;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

final class MultipartWriter
{
	DataOutputStream out;
	private String boundary;
	
	private final static char[] ALPHABET =
		"-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	
	public MultipartWriter(DataOutputStream out)
	{
		this.out = out;
		
		StringBuffer sb = new StringBuffer();
		Random rand = new Random();
		
		for (int ii = 0; ii < 30; ii ++)
		{
			sb.append(ALPHABET[rand.nextInt(ALPHABET.length)]);
		}
		
		boundary = sb.toString();
	}
	
	public final String getBoundary()
	{
		return boundary;
	}
	
	public final void writeFilePart(String mimeType, String key, String filePath, InputStream input) throws IOException
	{
		// writeBytes keeps only the low byte of each char, so the header text goes out one byte
		// per character.
		out.writeBytes("--" + boundary + "\r\n");
		
		out.writeBytes(
			"Content-Disposition: form-data; name=\"" +
			key + "\";filename=\"" + filePath + "\"\r\n");

		out.writeBytes(
				"Content-Type: " + mimeType + "\r\n\r\n");
		
		int length;
		byte[] bytes = new byte[1024];
		
		while ((length = input.read(bytes)) != -1)
		{
			out.write(bytes, 0, length);
		}
		
		out.writeBytes("\r\n");
	}
	
	public final void writeEnd() throws IOException
	{
		out.writeBytes("--" + boundary + "--\r\n");
	}
}
