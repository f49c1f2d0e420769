// Stand-in for the GCM client library: an IntentService that turns registration and message
// intents (see the constants in GCMRegistrar) into callbacks on its worker thread.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	/**
	 * This stub ignores the sender ids; the GCM library's constructor keeps them for registration.
	 */
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected void onDeletedMessages(Context context, int total) {
	}

	/** Returns true to let the registration be retried. */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		Context context = getApplicationContext();
		String action = intent.getAction();
		if (GCMRegistrar.ACTION_REGISTRATION.equals(action)) {
			handleRegistration(context, intent);
		} else if (GCMRegistrar.ACTION_MESSAGE.equals(action)) {
			String type = intent.getStringExtra(GCMRegistrar.EXTRA_MESSAGE_TYPE);
			if (GCMRegistrar.VALUE_DELETED_MESSAGES.equals(type)) {
				onDeletedMessages(context, intent.getIntExtra(GCMRegistrar.EXTRA_TOTAL_DELETED, 0));
			} else {
				onMessage(context, intent);
			}
		}
	}

	private void handleRegistration(Context context, Intent intent) {
		String regId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
		String error = intent.getStringExtra(GCMRegistrar.EXTRA_ERROR);
		String unregistered = intent.getStringExtra(GCMRegistrar.EXTRA_UNREGISTERED);
		if (error != null) {
			onError(context, error);
		} else if (unregistered != null) {
			GCMRegistrar.clearRegistrationId(context);
			onUnregistered(context, unregistered);
		} else if (regId != null) {
			GCMRegistrar.storeRegistrationId(context, regId);
			onRegistered(context, regId);
		}
	}
}
