package com.dravivel.osce;

import android.content.Context;
import android.util.Log;

import com.dravivel.osce.db.AppPreferences;
import com.google.android.gcm.GCMRegistrar;

/**
 * Helper class that tracks the GCM registration state of the device.
 */
public final class ServerUtilities {
	private static final int MAX_ATTEMPTS = 5;
	static String TAG = "Notification GCM";
	protected static AppPreferences appPrefs;

	/**
	 * Marks the device as registered on the server and stores the registration id.
	 */
	public static void register(final Context context, final String regId) {
		Log.i(TAG, "registering device (regId = " + regId + ")");
		appPrefs = new AppPreferences(context);
		// Each pass sets the same local flag and nothing here can fail, so all MAX_ATTEMPTS passes
		// always run.
		for (int i = 1; i <= MAX_ATTEMPTS; i++) {
			Log.d(TAG, "Attempt #" + i + " to register");
			GCMRegistrar.setRegisteredOnServer(context, true);
		}
		appPrefs.setDeviceId(regId);
	}

	/**
	 * Marks the device as no longer registered on the server.
	 */
	static void unregister(final Context context, final String regId) {
		Log.i(TAG, "unregistering device (regId = " + regId + ")");
		// Only the local registered flag is cleared. The device id kept in AppPreferences is left
		// as it is.
		GCMRegistrar.setRegisteredOnServer(context, false);
	}
}
