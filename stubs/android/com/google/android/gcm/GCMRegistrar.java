// Stand-in for the GCM client library: registration state kept in local preferences. Register
// makes its own id and hands it to the app's GCMIntentService; nothing goes over the network.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	/** Action of a registration intent; carries EXTRA_REGISTRATION_ID, EXTRA_ERROR or EXTRA_UNREGISTERED. */
	public static final String ACTION_REGISTRATION = "com.google.android.gcm.stub.REGISTRATION";
	/** Action of a message intent; the payload is in its extras. */
	public static final String ACTION_MESSAGE = "com.google.android.gcm.stub.MESSAGE";

	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_ERROR = "error";
	public static final String EXTRA_UNREGISTERED = "unregistered";

	/** Set to VALUE_DELETED_MESSAGES on a message intent to report deleted messages. */
	public static final String EXTRA_MESSAGE_TYPE = "message_type";
	public static final String VALUE_DELETED_MESSAGES = "deleted_messages";
	/** Number of deleted messages (int). */
	public static final String EXTRA_TOTAL_DELETED = "total_deleted";

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/** Makes a new registration id, stores it and delivers it to the app's GCMIntentService. */
	public static void register(Context context, String... senderIds) {
		String regId = UUID.randomUUID().toString();
		getPreferences(context).edit()
				.putString(PROPERTY_REG_ID, regId)
				.putBoolean(PROPERTY_ON_SERVER, false)
				.commit();
		Intent intent = new Intent(ACTION_REGISTRATION);
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		intent.putExtra(EXTRA_REGISTRATION_ID, regId);
		context.startService(intent);
	}

	/** The stored registration id, or "" when the device is not registered. */
	public static String getRegistrationId(Context context) {
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	public static boolean isRegisteredOnServer(Context context) {
		return getPreferences(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	/** Nothing to release: the stand-in holds no receivers or connections. */
	public static void onDestroy(Context context) {
	}

	static void storeRegistrationId(Context context, String regId) {
		getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	static void clearRegistrationId(Context context) {
		getPreferences(context).edit()
				.remove(PROPERTY_REG_ID)
				.putBoolean(PROPERTY_ON_SERVER, false)
				.commit();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
