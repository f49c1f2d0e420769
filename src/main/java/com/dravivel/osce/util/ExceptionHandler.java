package com.dravivel.osce.util;

import android.content.Context;
import android.util.Log;

/**
 * Reports errors to the log. As the default handler it logs an uncaught error and then hands it to
 * the handler that was in place before, so the app still stops as usual.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "ExceptionHandler";
	private final Context context;
	private final Thread.UncaughtExceptionHandler previous;

	public ExceptionHandler(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A handler installed again must not hand errors on to an earlier instance of itself.
		while (current instanceof ExceptionHandler) {
			current = ((ExceptionHandler) current).previous;
		}
		this.previous = current;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		caughtException(thread, exception);
		if (previous != null) {
			previous.uncaughtException(thread, exception);
		}
	}

	/**
	 * Logs an error that a caller caught, with the thread it happened on when one is given.
	 */
	public void caughtException(Thread thread, Throwable exception) {
		String where = thread == null ? Thread.currentThread().getName() : thread.getName();
		Log.e(TAG, context.getPackageName() + " error on " + where, exception);
	}
}
