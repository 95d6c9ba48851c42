/*
 * Builds a length-prefixed byte packet from script calls. setTrcode stores a code string, each
 * setData call appends one or more fields to a growing buffer, and getPacket or getPacketToString
 * assemble the total-length header, the code and the fields into packetBytes. Fields accumulate
 * across calls until run closes and drops the buffer, the code and the last packet.
 */
package app.lanrato;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class PacketComponent extends BaseCommand
{
	//
	//
	protected BaseRuntimeActivity activity;

	//
	//
	protected byte[] packetBytes;
	protected String trcode;
	/**
	 * Null until the first field is appended; buildPacket uses that null to choose the no-field
	 * layout.
	 */
	private ByteArrayOutputStream buffer;
	
	//
	//
	public PacketComponent()
	{
		super("Packet");
	}
	
	//
	//
	private void appendData(byte[] data)
	{
		// byte format
		// length:bytes, separated by ':'
		
		try
		{
			// Only fields after the first get a leading ':', so nothing precedes the first length.
			if (this.buffer == null)
			{
				this.buffer = new ByteArrayOutputStream();
			}
			else
			{
				final byte separator = (byte)':';
				this.buffer.write(separator);
			}
			
			if (data == null)
			{
				final byte[] lengthPrefix = (0 + ":").getBytes();
				this.buffer.write(lengthPrefix);
			}
			else
			{
				// The prefix counts bytes, not characters, and a null field writes just '0:'. For
				// example, appending "ab" and then null gives 2:ab:0:.
				final byte[] lengthPrefix = (data.length + ":").getBytes();
				this.buffer.write(lengthPrefix);
				this.buffer.write(data);
			}
			
			this.buffer.flush();
		}
		
		catch (Exception except)
		{
		}
	}
	
	//
	//
	private Value getPacketString()
	{
		Value packetValue = null;
		try
		{
			byte[] packetBytes = buildPacket();
			// The packet bytes are decoded as UTF-8; on the encoding exception the command returns
			// null.
			packetValue = CommandArgs.ofString(new String(packetBytes, "UTF-8"));
		}
		
		catch (UnsupportedEncodingException except)
		{
		}
		
		return packetValue;
	}
	
	private byte[] buildPacket()
	{
		ByteArrayOutputStream totalBytes = new ByteArrayOutputStream();
		
		try
		{
			// fields were appended
			if (this.buffer != null)
			{
				// payload
				// trcode
				// trcode:  title
				// length:bytes buffer
				byte[] bufferByte = this.buffer.toByteArray();
				byte[] titleByte = (this.trcode + ":").getBytes();
				
				// The header counts the code, its trailing ':' and the buffer. With code T1 and
				// buffer 2:ab:0: that is 3 + 7 = 10, giving 10:T1:2:ab:0:.
				int totalLength = bufferByte.length + titleByte.length;
				byte[] totalLen = (totalLength + ":").getBytes();
				totalBytes.write(totalLen);
				totalBytes.write(titleByte);
				totalBytes.write(bufferByte);
				totalBytes.flush();
			}
						
			// no fields appended
			else
			{
				// Without fields the code is written with no trailing ':', so code T1 gives 2:T1.
				byte[] titleByte = this.trcode.getBytes();
				int totalLength = titleByte.length;
				byte[] totalLen = (totalLength + ":").getBytes();
				totalBytes.write(totalLen);
				totalBytes.write(titleByte);
				totalBytes.flush();
			}
			
			this.packetBytes = totalBytes.toByteArray();
		}
		
		catch (Exception except)
		{
		}
		
		// If writing throws, packetBytes keeps whatever the previous build left, which may be
		// null.
		return this.packetBytes;
	}

	//
	// public value evaluator
	//
	@Override public final Value dispatchCommand(final String maName, final CommandArgs maParams)
	{
		// invoke by CALLMETHOD command only
		//
		// for example
		//   setTrcode,       (trcode)
		//   setData,         (data)
		
		// Packet 
		//   totlen,trcode,data
		
		// set trcode
		if (maName.equals("setTrcode"))
		{
			if (!maParams.hasIndex(0))
			{
				return CommandArgs.ofBoolean(false);
			}
			
			this.trcode = maParams.getString(0);
			return CommandArgs.ofBoolean(true);
		}

		// append data
		if (maName.equals("setData"))
		{
			if (!maParams.hasIndex(0))
			{
				return CommandArgs.ofBoolean(false);
			}
			
			boolean retVal = false;
			switch (maParams.getType(0))
			{
				// string
			case 0:
				
				// The literal text null, in any letter case, appends a zero-length field instead
				// of its four bytes.
				if (maParams.getString(0).equalsIgnoreCase("null"))
				{
					appendData(null);
				}
				else
				{
					appendData(maParams.getString(0).getBytes());
				}

				retVal = true;
				break;
				
				// array
			case 1:
				// Each array item becomes its own field, in order, so [a, bc] on an empty buffer
				// gives 1:a:2:bc.
				String[] items = maParams.getStringArray(0);
				for (int i = 0; i < items.length; ++i)
				{
					appendData(items[i].getBytes());
				}
				
				retVal = true;
				break;
				
				// raw object
			case 3:
				
				Object data = maParams.getObject(0);
				if (data instanceof byte[])
				{
					appendData((byte[])data);
				}

				// An object that is not a byte array appends nothing but still reports true.
				retVal = true;
				break;
				
			default:
				break;
			}
			
			// Only an argument type outside the three handled cases reports false.
			return CommandArgs.ofBoolean(retVal);
		}
		
		// 
		if (maName.equals("getTrcode"))
		{
			return CommandArgs.ofString(this.trcode);
		}
		
		//
		if (maName.equals("getPacket"))
		{
			return CommandArgs.ofObject(buildPacket());
		}
		
		//
		if (maName.equals("getPacketToString"))
		{
			return getPacketString();
		}
		
		//
		// not be supported
		//
		return null;
	}
	
	@Override public final void run()
	{
		// destroy all cache
		this.activity = null;		
		this.packetBytes = null;
		
		// 버퍼에서 발생할 수 있는 IO 예외처리
		try
		{
			if (this.buffer != null)
			{
				this.buffer.close();
			}
		}
		
		catch (Exception except)
		{
		}
		
		this.buffer = null;
		this.trcode = null;
	}
	
	@Override public final void execute2(final CommandArgs maParams)
	{		
		this.activity = (BaseRuntimeActivity)maParams.payload;
	}
	
	@Override public final BaseCommand copy2()
	{
		return new PacketComponent();
	}
	
	@Override public final Object clone()
	{
		return new PacketComponent();
	}
}
