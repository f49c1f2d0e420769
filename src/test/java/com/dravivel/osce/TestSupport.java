package com.dravivel.osce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravivel.osce.ui.activity.Home;
import com.dravivel.osce.ui.activity.Splash;
import com.dravivel.osce.util.Utilities;

import contentserver.ContentServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Shared wiring for the tests: the stand-in content server in-process, the app pointed at it,
 * and the app's own first sync from Splash through Home.
 */
public final class TestSupport {

	private static ContentServer server;

	private TestSupport() {
	}

	/** Starts the content server once and points the app's addresses at it. */
	public static void pointAtServer() throws IOException {
		if (server == null)
			server = new ContentServer(0);
		setServer(server.baseUrl());
	}

	public static void setServer(String base) {
		Utilities.url = base;
		Utilities.image_url = base + "images/exam/";
		Utilities.image_url_procedure = base + "images/procedure/";
		Utilities.image_url_about = base + "images/about/";
	}

	/** AsyncTasks the app starts run their background part at once, on the calling thread. */
	public static void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, for work the app hands to threads. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.call())
				return;
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Starts the intent that the activity started last, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		T activity = (T) Robolectric.buildActivity(
				(Class<Activity>) (Class<?>) expected, intent).setup().get();
		idle();
		return activity;
	}

	/** First start online: Splash syncs from the server, opens Home, Home runs the second sync. */
	public static Home firstSync() throws Exception {
		pointAtServer();
		runTasksInline();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		idle();
		return next(splash, Home.class);
	}

	/** All text shown under a view, in layout order, for visible views only. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				collect(group.getChildAt(i), out);
		}
	}
}
