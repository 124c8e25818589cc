/*
 * Uncaught-exception handler that writes a crash report to a file on external storage. It then
 * passes the exception to the handler that was the default when this one was built. The
 * constructor only captures that previous handler; the caller must register the instance with
 * Thread.setDefaultUncaughtExceptionHandler. The report holds the API level, the app's version
 * name and code, and the stack trace.
 */
package com.allerex.hahapicture.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.PrintWriter;

/**
 * {@link Thread.UncaughtExceptionHandler} that writes the stack trace of an
 * uncaught exception to external storage.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    private static final String TAG = CrashHandler.class.getSimpleName();
    private final Context context;
    
    private final Thread.UncaughtExceptionHandler defaultHandler;
    
	public CrashHandler(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// The service installs a handler on each onCreate; an earlier CrashHandler is passed over
		// so that a crash is written and handed on once.
		defaultHandler = current instanceof CrashHandler ? ((CrashHandler) current).defaultHandler : current;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		PrintWriter printWriter = null;
		File stacktraceFile = null;
	    try
	    {
	        try
	        {
	            final PackageInfo packageInfo = context.getPackageManager()
	                    .getPackageInfo("com.allerex.hahapicture", 0);
	            // Fixed file name, so each crash overwrites the previous report.
	            stacktraceFile = new File(
	                    Environment.getExternalStorageDirectory(),
	                    "hahapicture-stacktrace.txt");
	            printWriter = new PrintWriter(stacktraceFile);
	            printWriter.println("Android API level: " + Build.VERSION.SDK_INT);
	            printWriter.println("hahapicture version name: " + packageInfo.versionName);
	            printWriter.println("hahapicture version code: " + packageInfo.versionCode);
	            printWriter.println();
	            exception.printStackTrace(printWriter);
	            com.b.a.a_2.b(context, exception.getMessage());
	            Logger.info(Flags.FLAG_ON, TAG, "Stack trace written to " + stacktraceFile);
	        } catch (Throwable t)
	        {
	        	// Failures while writing are logged and swallowed so the finally block still runs.
	        	Logger.errorWithThrowable(Flags.FLAG_ON, TAG,
	                    "Failed to write stack trace to " + stacktraceFile, t);
	        }
	    } finally
	    {
	        // Runs even when writing failed: the writer is closed and the previous handler still
	        // receives the crash, keeping the platform's normal crash handling.
	        PictureStore.closeQuietly(printWriter);
	        if (defaultHandler != null) {
	            defaultHandler.uncaughtException(thread, exception);
	        }
	    }
	}
	
}
