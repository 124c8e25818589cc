/*
 * Three static wrappers, one per Android log level; Channel logs its new session ids at debug
 * level and failed body reads at error level.
 */
package com.allerex.core.util;

import android.util.Log;

/**
 * Logs under a tag through android.util.Log.
 */
public class DebugLog
{
    public static void debug(String tag, String message)
    {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message)
    {
        Log.w(tag, message);
    }

    /**
     * Channel.consume reports a failure to drain a response here instead of rethrowing it.
     */
    public static void error(String tag, String message)
    {
        Log.e(tag, message);
    }
}
