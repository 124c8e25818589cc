package com.allerex.core.error;

/**
 * A channel session that can't go on: the stream broke or was not in the expected form, or the
 * server no longer knows the session. The channel then starts a new session.
 */
public class SessionException extends Exception
{
    private static final long serialVersionUID = 1L;

    public SessionException(String message)
    {
        super(message);
    }

    public SessionException(Throwable cause)
    {
        super(cause);
    }

    public SessionException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
