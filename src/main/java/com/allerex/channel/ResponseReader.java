/*
 * Wraps one HTTP response. The constructor opens a character reader over the response entity,
 * readMessage pulls one length-prefixed body at a time and parses it, and close releases both the
 * reader and the entity. I/O failures, format errors and parse failures are all rethrown as
 * SessionException.
 */
package com.allerex.channel;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.apache.http.HttpResponse;

import com.allerex.core.error.SessionException;
import com.allerex.core.util.DebugLog;

/**
 * Reads length-prefixed messages from the body of a channel response and
 * parses them into {@link ChannelMessage}s.
 */
class ResponseReader
{
	/**
	 * Caps the read buffer, so a large declared length does not allocate a huge array up front.
	 */
	private static final int READ_CHUNK = 8192;

	private BufferedReader reader;
	private HttpResponse response;

	public ResponseReader(HttpResponse response) throws SessionException
	{
		try
		{
			this.response = response;
			InputStream stream = response.getEntity().getContent();
			this.reader = new BufferedReader(new InputStreamReader(stream));
		}
		catch (IllegalStateException ex)
		{
			throw new SessionException(ex);
		}
		catch (IOException ex)
		{
			throw new SessionException(ex);
		}
	}

	/**
	 * Reads a message body from the channel, given its length header.
	 * 
	 * @return The message body.
	 * @throws SessionException
	 */
	private String readBody() throws SessionException
	{
		try
		{
			// Submission starts with header indicating how long to read.
			String line = reader.readLine();
			if (line != null)
			{
				// Read to end of message
				int size = Integer.parseInt(line);
				if (size < 0)
				{
					throw new NumberFormatException("Negative length: " + line);
				}
				// For a size of 20000 the buffer holds 8192 chars and the loop reads in at least
				// three chunks. For a size of 0 the array is empty, the loop never runs and an
				// empty body is returned.
				char[] chars = new char[Math.min(size, READ_CHUNK)];
				StringBuilder body = new StringBuilder(chars.length);
				while (body.length() < size)
				{
					// Never requests more than the remaining length, so the characters of the next
					// length header stay in the reader; the length counts decoded chars, not
					// bytes.
					int count = reader.read(chars, 0, Math.min(chars.length, size - body.length()));
					if (count < 0)
					{
						throw new EOFException("Unexpected end of stream in message body.");
					}
					body.append(chars, 0, count);
				}
				return body.toString();
			}
			else
			{
				// End of stream.
				return null;
			}
		}
		catch (IOException ex)
		{
			throw new SessionException(ex);
		}
		catch (NumberFormatException ex)
		{
			throw new SessionException("Submission was not in expected format.", ex);
		}
	}

	public ChannelMessage readMessage() throws SessionException
	{
		String body = readBody();
		if (body == null)
		{
			return null;
		}
		else
		{
			ChannelMessage message = new ChannelMessage();
			try
			{
				// Parse failures are wrapped, so callers only have to handle SessionException.
				message.parse(new BufferedReader(new StringReader(body)));
			}
			catch (ChannelException ex)
			{
				throw new SessionException(ex);
			}
			return message;
		}
	}

	public void close()
	{
		try
		{
			reader.close();
		}
		catch (IOException ex)
		{
			DebugLog.error(Channel.TAG, "Exception: " + ex.getMessage());
		}
		if (response != null)
		{
			Channel.consume(response.getEntity());
		}
	}
}
