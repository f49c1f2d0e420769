package com.dravivel.osce.ui.activity;

import static com.dravivel.osce.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.dravivel.osce.db.AppPreferences;
import com.dravivel.osce.db.DatabaseHelper;
import com.dravivel.osce.db.ExamProcedureMasterGetSet;
import com.dravivel.osce.util.ExceptionHandler;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The start and first sync, the top-level SynData, and ExceptionHandler. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSyncTest {

	/**
	 * JUnit makes a new instance for each test, so these helpers are built on that test's fresh
	 * Robolectric application.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final DatabaseHelper db = new DatabaseHelper(app);
	private final AppPreferences prefs = new AppPreferences(app);

	/**
	 * Titles come back in the order getExam_procedure_master returns them, so the get(0) check in
	 * the first test depends on that order.
	 */
	private List<String> titles(String flag) {
		List<String> out = new ArrayList<String>();
		for (ExamProcedureMasterGetSet m : db.getExam_procedure_master(flag))
			out.add(m.getTitle());
		return out;
	}

	/**
	 * Counts rows for one fixed set of arguments; the tests only check that the count is above
	 * zero.
	 */
	private int examineMeRows() {
		return db.getExaminMeDetail("1", "5", "1").size();
	}

	@Test
	public void firstStartSyncsBothPartsAndOpensHome() throws Exception {
		firstSync();
		assertEquals(3, titles("1").size());
		assertEquals("Abdominal examination", titles("1").get(0));
		assertEquals(3, titles("2").size());
		assertTrue(examineMeRows() > 0);
		assertTrue(prefs.getSyncdate() > 0);
		// After the first sync the step flag reads "1".
		assertEquals("1", prefs.getStepFlag());
		// single quotes are stripped from the synced rows
		for (ExamProcedureMasterGetSet m : db.getExam_procedure_master("1"))
			assertFalse(m.getDescription().contains("'"));
	}

	@Test
	public void offlineWithoutDataShowsNetworkDialogWhoseOkCloses() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, Splash sees the device as offline, and with nothing stored it
		// shows the network dialog instead of syncing.
		shadowOf(cm).setActiveNetworkInfo(null);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(com.dravivel.osce.R.string.Dialog_Network),
				shadowOf(dialog).getMessage().toString());
		// Pressing OK finishes Splash; idle() lets the click's effects run before the check.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void syncUnderSevenDaysOldOpensHomeAtOnce() {
		setServer("http://localhost:1/");
		// Six days in milliseconds (518,400,000); the L keeps the product in long arithmetic.
		// Under seven days no request is made, so the unreachable address never matters.
		prefs.setSyncdate(System.currentTimeMillis() - 6L * 24 * 3600 * 1000);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// No idle() is needed here: Home is started while setup() runs.
		assertTrue(splash.isFinishing());
		assertEquals(Home.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void syncSevenDaysOldSyncsAgainWhenOnline() throws Exception {
		pointAtServer();
		runTasksInline();
		// A date exactly seven days old counts as stale and triggers a new sync.
		prefs.setSyncdate(System.currentTimeMillis() - 7L * 24 * 3600 * 1000);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		idle();
		next(splash, Home.class);
		assertEquals(3, titles("1").size());
		assertTrue(examineMeRows() > 0);
		// A sync date within the last minute shows the sync rewrote it.
		assertTrue(prefs.getSyncdate() > System.currentTimeMillis() - 60000);
	}

	@Test
	public void failedResyncOpensHomeWithTheStoredData() throws Exception {
		firstSync();
		setServer("http://localhost:1/");
		prefs.setSyncdate(System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		idle();
		next(splash, Home.class);
		// The three titles stored by firstSync survive the failed resync.
		assertEquals(3, titles("1").size());
	}

	@Test
	public void responseWithoutDataLeavesSplashOpen() throws Exception {
		HttpServer empty = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		empty.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// "{}" is valid JSON with no Data key.
				byte[] body = "{}".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		empty.start();
		try {
			setServer("http://localhost:" + empty.getAddress().getPort() + "/");
			runTasksInline();
			Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
			idle();
			assertFalse(splash.isFinishing());
			assertNull(shadowOf(splash).getNextStartedActivity());
			// The sync date stays 0, so a failed parse stores nothing.
			assertEquals(0L, prefs.getSyncdate().longValue());
		} finally {
			// Runs even when an assertion fails, freeing the port for later tests.
			empty.stop(0);
		}
	}

	@Test
	public void topLevelSynDataFillsTablesAndChainsSynData2() throws Exception {
		pointAtServer();
		runTasksInline();
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		new SynData(home).execute();
		idle();
		assertEquals(3, titles("2").size());
		// Examine-me rows are what this test takes as the sign that the chained sync ran.
		assertTrue(examineMeRows() > 0);
		assertTrue(prefs.getSyncdate() > 0);
	}

	@Test
	public void splashInstallsExceptionHandlerThatReportsFailedSync() throws Exception {
		setServer("http://localhost:1/");
		runTasksInline();
		// Clearing first means only log entries from this Splash run are counted.
		ShadowLog.clear();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		idle();
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
		assertFalse(splash.isFinishing());
		// without stored data the network dialog is shown
		assertEquals(app.getString(com.dravivel.osce.R.string.Dialog_Network),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Passes if any ERROR entry under the ExceptionHandler tag carries a throwable.
		boolean reported = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExceptionHandler"))
			reported |= item.type == Log.ERROR && item.throwable != null;
		assertTrue(reported);
	}
}
