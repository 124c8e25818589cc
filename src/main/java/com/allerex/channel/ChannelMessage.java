package com.allerex.channel;

import java.io.BufferedReader;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message of a channel. Its body (the characters after the length line, see Channel) is a
 * JSON array:
 * <pre>
 * []             keepalive: ME_EMPTY, no id
 * [7] or [7,null] ME_EMPTY with id 7
 * [7,"text"]     ME_STRING, getText() "text"
 * [7,12]         ME_NUMBER, getText() "12"
 * [7,{...}]      ME_TALKMESSAGE, getText() the object as JSON text
 * </pre>
 * The id is the message's number in its session; ids increase, and Channel acknowledges the
 * last one it has received as AID.
 */
public class ChannelMessage
{
    private long id = -1;
    private MessageType type = MessageType.ME_EMPTY;
    private String text;

    public ChannelMessage()
    {
    }

    /**
     * Reads the message body to its end. Anything but the forms above throws ChannelException.
     */
    void parse(BufferedReader reader) throws ChannelException
    {
        try
        {
            StringBuilder body = new StringBuilder();
            char[] chars = new char[1024];
            int count;
            while ((count = reader.read(chars)) != -1)
            {
                body.append(chars, 0, count);
            }

            JSONArray array = new JSONArray(body.toString());
            if (array.length() == 0)
            {
                return;
            }
            id = array.getLong(0);
            if (array.length() < 2 || array.isNull(1))
            {
                return;
            }
            Object value = array.get(1);
            if (value instanceof String)
            {
                type = MessageType.ME_STRING;
            }
            else if (value instanceof Number)
            {
                type = MessageType.ME_NUMBER;
            }
            else if (value instanceof JSONObject)
            {
                type = MessageType.ME_TALKMESSAGE;
            }
            else
            {
                throw new ChannelException("Unexpected message value: " + value);
            }
            text = value.toString();
        }
        catch (IOException ex)
        {
            throw new ChannelException(ex);
        }
        catch (JSONException ex)
        {
            throw new ChannelException(ex);
        }
    }

    /** The message's number, -1 for a keepalive. */
    public long getId()
    {
        return id;
    }

    public MessageType getType()
    {
        return type;
    }

    /** The value as text; null for ME_EMPTY. */
    public String getText()
    {
        return text;
    }
}
