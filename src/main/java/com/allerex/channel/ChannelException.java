/*
 * Checked exception that carries either a message or a wrapped cause for channel code.
 */
package com.allerex.channel;

public class ChannelException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ChannelException(String err)
    {
        super(err);
    }

    public ChannelException(Throwable throwable)
    {
        super(throwable);
    }
}
