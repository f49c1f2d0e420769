/*
 * Four tests of the push path. deliver builds the GCM service with one intent and runs a single
 * start command. The tests that deliver an intent poll with waitUntil, which idles the main looper
 * between checks until the expected result shows up or ten seconds pass. Registration is checked
 * both when Splash starts it and when an id is already known.
 */
package com.dravivel.osce;

import static com.dravivel.osce.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dravivel.osce.db.AppPreferences;
import com.dravivel.osce.ui.activity.Splash;
import com.google.android.gcm.GCMRegistrar;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Push registration started by Splash, messages and errors in GCMIntentService. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * JUnit creates a new instance for each test, so each test gets fresh references to the
	 * application and its preferences.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final AppPreferences prefs = new AppPreferences(app);

	/**
	 * Starts the service with flags 0 and start id 1, as if the system had delivered this one
	 * intent.
	 */
	private void deliver(Intent intent) {
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void splashRegistersAndTheIdIsStored() throws Exception {
		// Sets only the app's base address; this test starts no content server.
		setServer("http://localhost:1/");
		Robolectric.buildActivity(Splash.class).setup();
		// The first service intent Splash started must be a registration aimed at the app's own
		// GCMIntentService.
		final Intent registration = shadowOf(app).getNextStartedService();
		assertEquals(GCMRegistrar.ACTION_REGISTRATION, registration.getAction());
		assertEquals(app.getPackageName() + ".GCMIntentService", registration.getComponent().getClassName());
		final String id = registration.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
		// Feeds the same intent back to the service, so the id it carries is the one that should
		// be stored.
		deliver(registration);
		// the service stores the device id last, after the registered flag
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Called as id.equals so a preference that is still null just keeps the wait
				// going.
				return id.equals(prefs.getDeviceId());
			}
		});
		// Besides the stored id, the registrar must have marked the device registered on the
		// server and must hold the same id.
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		assertEquals(GCMRegistrar.getRegistrationId(app), id);
	}

	@Test
	public void knownIdNotYetOnServerIsSentBySplash() {
		setServer("http://localhost:1/");
		// Registers before Splash starts, so Splash finds an id that is known but not yet sent.
		GCMRegistrar.register(app, "sender");
		// With AsyncTasks running inline, Splash's send finishes during setup, so one idle is
		// enough and no waitUntil is needed.
		runTasksInline();
		Robolectric.buildActivity(Splash.class).setup();
		idle();
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		assertEquals(GCMRegistrar.getRegistrationId(app), prefs.getDeviceId());
	}

	@Test
	public void messagePostsNotificationThatOpensTheApp() throws Exception {
		// A message intent whose "message" extra becomes the notification's content text.
		Intent message = new Intent(GCMRegistrar.ACTION_MESSAGE);
		message.putExtra("message", "New checklists are ready");
		deliver(message);
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for exactly one notification; a second one would keep the condition false
				// until the wait times out.
				return shadowOf(nm).getAllNotifications().size() == 1;
			}
		});
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("New checklists are ready", shadowOf(n).getContentText().toString());
		// The saved intent of the notification's PendingIntent must open Splash.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Splash.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void errorShowsTheToast() throws Exception {
		// A registration intent carrying an error extra instead of an id.
		Intent error = new Intent(GCMRegistrar.ACTION_REGISTRATION);
		error.putExtra(GCMRegistrar.EXTRA_ERROR, "ACCOUNT_MISSING");
		deliver(error);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for any toast to appear, then checks its text on the next line.
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals("Please Login to your Google Account in your device", ShadowToast.getTextOfLatestToast());
	}
}
