/*
 * Decides at launch whether to download fresh content before opening Home. onCreate first starts
 * push registration and then reads the last sync time from AppPreferences. With no sync time
 * stored, it downloads at once, or shows the network dialog when offline. With a sync time stored,
 * it downloads only when online and at least seven whole days have passed; otherwise it opens Home
 * directly. SynData clears the local tables and refills them from one JSON response, then opens
 * Home, and FLAG, set in onCreate, tells its failure path whether stored data exists.
 */
package com.dravivel.osce.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.dravivel.osce.R;
import com.dravivel.osce.ServerUtilities;
import com.dravivel.osce.WakeLocker;
import com.dravivel.osce.db.AppPreferences;
import com.dravivel.osce.db.DatabaseHelper;
import com.dravivel.osce.util.ExceptionHandler;
import com.dravivel.osce.util.JSONParser;
import com.dravivel.osce.util.Utilities;
import com.google.android.gcm.GCMRegistrar;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends Activity {
	private Intent mainIntent;
	/**
	 * Minimum splash time in milliseconds for mUpdateTimeTask, which checks it every 100 ms.
	 */
	protected long lifeTime = 1000;
	protected Handler mHandler = new Handler();
	protected long mStartTime = 0;
	/**
	 * 0 when a stored sync time was found, 1 when none was; SynData reads it to choose between
	 * opening Home and showing the network dialog. Being static, it is shared by every Splash
	 * instance and keeps its value after this one finishes.
	 */
	private static int FLAG = 0;
	private AppPreferences appPrefs;
	DatabaseHelper db;
	/**
	 * Starts at 1 and becomes 2 once SynData has imported a response.
	 */
	static int DEF = 1;
	private Calendar today;
	/**
	 * Whole days since the last sync, rounded down by integer division.
	 */
	private long days;
	int value;
	/**
	 * Kept in a field so that onDestroy can cancel the upload if it is still running.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// Register the uncaught exception handler
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

		// Starts push registration. An id that the server has not been told of yet is sent in
		// the background.
		final String regId = GCMRegistrar.getRegistrationId(this);
		// An empty id means the device holds no push registration, so a new one is requested and
		// nothing is uploaded yet.
		if (regId.equals("")) {
			GCMRegistrar.register(this, "GCM_SENDER_ID_PLACEHOLDER");
		} else if (!GCMRegistrar.isRegisteredOnServer(this)) {
			// The background task captures the application context rather than the activity.
			final Context context = getApplicationContext();
			mRegisterTask = new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					ServerUtilities.register(context, regId);
					return null;
				}
			};
			mRegisterTask.execute();
		}

		appPrefs = new AppPreferences(getApplicationContext());
		db = new DatabaseHelper(getApplicationContext());
		today = Calendar.getInstance();
		// A null or zero stored time both count as never synced.
		if (appPrefs.getSyncdate() != null
				&& appPrefs.getSyncdate().longValue() != 0) {
			Long pastdate = appPrefs.getSyncdate();
			// 86,400,000 ms per day; a sync 8 days and 5 hours ago gives 8, and one 6 days and 23
			// hours ago gives 6.
			days = (today.getTimeInMillis() - pastdate) / (1000 * 60 * 60 * 24);
			FLAG = 0;
		} else {
			if (isNetworkAvailable()) {
				// execute returns at once, and onPostExecute runs later on the main thread after
				// onCreate has finished, so it always sees FLAG already set to 1 by the line
				// below.
				new SynData().execute();
			} else {
				// Dialog 2 offers only an Ok button, and pressing it closes the app's splash
				// screen.
				showDialog(2);
			}
			FLAG = 1;
		}
		// Offline with stored data still opens Home. When online, days of 7 or more triggers a new
		// download, so 6 opens Home and 7 syncs.
		if (FLAG == 0) {
			if (isNetworkAvailable()) {
				if (days >= 7) {
					new SynData().execute();
				} else {
					Intent in = new Intent(Splash.this, Home.class);
					startActivity(in);
					finish();
				}
			} else {
				Intent in = new Intent(Splash.this, Home.class);
				startActivity(in);
				finish();
			}
		}
	}

	/**
	 * Start timer
	 */
	protected void runTimer() {
		mStartTime = SystemClock.uptimeMillis();
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	/**
	 * Re-posts itself until lifeTime has passed, then opens Home
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		// postAtTime uses the same uptime clock as uptimeMillis, so checks repeat about every 100
		// ms; with a start at 0, Home opens at the first check at or after 1000.
		public void run() {
			final long start = mStartTime;
			long millis = SystemClock.uptimeMillis();
			long elapsed = millis - start;
			if (elapsed < lifeTime) {
				mHandler.postAtTime(this, millis + 100);
			} else {
				Intent in = new Intent(Splash.this, Home.class);
				startActivity(in);
				finish();
			}
		}
	};

	// Check network connection
	private boolean checkconnection() {
		// Returns false and shows the network dialog when Utilities reports no connection; returns
		// true otherwise.
		boolean connected = false;
		if (!Utilities.checkNetworkConnection(this)) {
			showDialog(2);
		} else {
			System.out.println("NETWORK CONNECTION AVAILABLE-------------");
			connected = true;
		}
		return connected;
	}

	/**
	 * Downloads the full content set, replaces the local tables with it, then opens Home. A failed
	 * request yields null: stored data is then opened as it is, and without it the network dialog
	 * is shown.
	 */
	class SynData extends AsyncTask<Void, Void, JSONObject> {

		ProgressDialog localProgressDialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			JSONObject messageResult = null;
			try {
				JSONParser jParser = new JSONParser();

				messageResult = jParser.getJSONFromUrl(Utilities.url
						+ "syncData1.php");
			} catch (Exception e) {
				ExceptionHandler eccode = new ExceptionHandler(
						getApplicationContext());
				eccode.caughtException(null, e);
			}
			return messageResult;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			super.onPostExecute(json);

			if (json != null) {
				// All local tables are emptied before parsing starts. A JSONException partway
				// through therefore leaves only the rows inserted so far, and Home is not opened.
				db.deleteAllTableData();
				JSONObject data;
				try {
					// The response must hold a "Data" object; without it a JSONException is thrown
					// and caught below.
					data = json.getJSONObject("Data");
					// Each section is optional, but inside a present section a missing field makes
					// getString throw, which ends the whole import.
					if (data.has("exam_content_header")) {
						JSONArray exam_content_header = data
								.getJSONArray("exam_content_header");

						if (exam_content_header.length() > 0) {
							for (int i = 0; i < exam_content_header.length(); i++) {
								JSONObject c = exam_content_header
										.getJSONObject(i);

								String content_header_id = c
										.getString("content_header_id");
								String header_text = c
										.getString("header_text");
								String sort_order = c.getString("sort_order");
								String status = c.getString("status");
								String examinme_website_header_status = c
										.getString("examinme_website_header_status");
								// Every field has its single quotes removed before insertion, so
								// "Doctor's" is stored as "Doctors".
								db.insert_tbl_exam_contain_header(content_header_id
										.replace("'", ""), header_text.replace(
										"'", ""), sort_order
										.replace("'", ""), status.replace("'",
										""),
										examinme_website_header_status.replace(
												"'", ""));
							}
						}
					}
					if (data.has("exam_details")) {
						JSONArray exam_details = data
								.getJSONArray("exam_details");
						if (exam_details.length() > 0) {

							// Only the first element of exam_details is stored, read as a single
							// string.
							String c = exam_details.getString(0);
							db.insert_tbl_exam_detail(c);
						}
					}
					if (data.has("exam_master")) {
						JSONArray exam_master = data
								.getJSONArray("exam_master");
						if (exam_master.length() > 0) {
							for (int i = 0; i < exam_master.length(); i++) {
								JSONObject c = exam_master.getJSONObject(i);

								String exam_master_id = c
										.getString("exam_master_id");
								String title = c.getString("title");
								String image = c.getString("image");
								String description = c
										.getString("description");
								String demo_link = c.getString("demo_link");
								String stepbystep_link = c
										.getString("stepbystep_link");
								String related_video = c
										.getString("related_video");
								String status = c.getString("status");
								String sort_order = c.getString("sort_order");
								String date_created = c
										.getString("date_created");
								String date_modified = c
										.getString("date_modified");
								db.insert_tbl_exam_master(exam_master_id
										.replace("'", ""), title.replace("'",
										""), image.replace("'", ""),
										description.replace("'", ""),
										demo_link.replace("'", ""),
										stepbystep_link.replace("'", ""),
										related_video.replace("'", ""), status
												.replace("'", ""), sort_order
												.replace("'", ""), date_created
												.replace("'", ""), date_modified
												.replace("'", ""));
							}
						}
					}
					// Every section below, including settings, is read when it is present, with
					// or without "procedure_content_header".
					if (data.has("procedure_content_header")) {
						if (data.has("procedure_content_header")) {
							JSONArray procedure_content_header = data
									.getJSONArray("procedure_content_header");
							if (procedure_content_header.length() > 0) {
								for (int i = 0; i < procedure_content_header
										.length(); i++) {
									JSONObject c = procedure_content_header
											.getJSONObject(i);

									String content_header_id = c
											.getString("content_header_id");
									String header_text = c
											.getString("header_text");
									String sort_order = c
											.getString("sort_order");
									String status = c.getString("status");
									String procedure_website_header_status = c
											.getString("procedure_website_header_status");
									db.insert_tbl_procedure_contain_header(
											content_header_id.replace("'", ""),
											header_text.replace("'", ""),
											sort_order.replace("'", ""), status
													.replace("'", ""),
											procedure_website_header_status
													.replace("'", ""));
								}
							}
						}
					}
						if (data.has("procedure_details")) {
							JSONArray procedure_details = data
									.getJSONArray("procedure_details");
							if (procedure_details.length() > 0) {

								// As with exam_details, only the first element is stored.
								String c = procedure_details.getString(0);
								db.insert_tbl_procedure_detail(c);
							}
						}
						if (data.has("procedure_master")) {
							JSONArray procedure_master = data
									.getJSONArray("procedure_master");
							if (procedure_master.length() > 0) {
								for (int i = 0; i < procedure_master.length(); i++) {
									JSONObject c = procedure_master
											.getJSONObject(i);

									String procedure_master_id = c
											.getString("procedure_master_id");
									String title = c.getString("title");
									String image = c.getString("image");
									String description = c
											.getString("description");
									String demo_link = c
											.getString("demo_link");
									String stepbystep_link = c
											.getString("stepbystep_link");
									String related_video = c
											.getString("related_video");
									String status = c.getString("status");
									String sort_order = c
											.getString("sort_order");
									String date_created = c
											.getString("date_created");
									String date_modified = c
											.getString("date_modified");
									db.insert_tbl_procedure_master(
											procedure_master_id.replace("'", ""),
											title.replace("'", ""),
											image.replace("'", ""),
											description.replace("'", ""),
											demo_link.replace("'", ""),
											stepbystep_link.replace("'", ""),
											related_video.replace("'", ""),
											status.replace("'", ""),
											sort_order.replace("'", ""),
											date_created.replace("'", ""),
											date_modified.replace("'", ""));
								}
							}
						}
						if (data.has("members")) {
							JSONArray members = data.getJSONArray("members");
							if (members.length() > 0) {
								for (int i = 0; i < members.length(); i++) {
									JSONObject c = members.getJSONObject(i);

									String member_id = c
											.getString("member_id");
									String member_image = c
											.getString("member_image");
									String member_title = c
											.getString("member_title");
									String member_subtitle = c
											.getString("member_subtitle");
									String member_description = c
											.getString("member_description");
									String member_quote = c
											.getString("member_quote");
									String member_signature = c
											.getString("member_signature");
									String status = c.getString("status");
									String sort_order = c
											.getString("sort_order");
									String date_created = c
											.getString("date_created");
									String date_modified = c
											.getString("date_modified");
									// Only the first seven fields have single quotes removed here;
									// status, sort_order and both dates are passed as received.
									db.insert_tbl_about_member(member_id
											.replace("'", ""), member_image
											.replace("'", ""), member_title
											.replace("'", ""), member_subtitle
											.replace("'", ""),
											member_description.replace("'", ""),
											member_quote.replace("'", ""),
											member_signature.replace("'", ""),
											status, sort_order, date_created,
											date_modified);
								}
							}
						}
						if (data.has("collaborators")) {
							JSONArray collaborators = data
									.getJSONArray("collaborators");
							if (collaborators.length() > 0) {
								for (int i = 0; i < collaborators.length(); i++) {
									JSONObject c = collaborators
											.getJSONObject(i);

									String collaborator_id = c
											.getString("collaborator_id");
									String collaborator_content = c
											.getString("collaborator_content");

									db.insert_tbl_about_collaborators(
											collaborator_id.replace("'", ""),
											collaborator_content.replace("'",
													""));
								}
							}
						}
						if (data.has("mission_statement")) {
							JSONArray mission_statement = data
									.getJSONArray("mission_statement");
							if (mission_statement.length() > 0) {
								for (int i = 0; i < mission_statement.length(); i++) {
									JSONObject c = mission_statement
											.getJSONObject(i);

									String mission_id = c
											.getString("mission_id");
									String mission_content = c
											.getString("mission_content");

									// mission_id is passed as received; only the content has its
									// single quotes removed.
									db.insert_tbl_about_mission(mission_id,
											mission_content.replace("'", ""));
								}
							}
						}
						if (data.has("settings")) {
							// Unlike the other sections, settings is a single object, and only its
							// valuename is kept, through setStepFlag.
							JSONObject settings = data.getJSONObject("settings");
							String valuename = settings.getString("valuename");
							appPrefs.setStepFlag(valuename);
						}
					// Marks a completed import; navigation to Home follows only when every present
					// section parsed.
					DEF = 2;
					Intent in = new Intent(Splash.this, Home.class);
					startActivity(in);
					finish();
				} catch (JSONException e) {
					ExceptionHandler ec = new ExceptionHandler(
							getApplicationContext());
					ec.caughtException(null, e);
				}
			} else if (FLAG == 0) {
				Intent in = new Intent(Splash.this, Home.class);
				startActivity(in);
				finish();
			} else {
				showDialog(2);
			}
		}
	}

	/**
	 * Downloads from sync_data_multiple.php and inserts each element of examine_me_value as a
	 * string, adding rows without clearing the table first. It then stores the sync time that
	 * onCreate compares against. That time comes from the Calendar captured in onCreate, so it is
	 * the launch time, not the completion time. A null response does nothing, and no screen is
	 * opened.
	 */
	class SynData2 extends AsyncTask<Void, Void, JSONObject> {

		ProgressDialog localProgressDialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			JSONObject messageResult = null;
			try {
				JSONParser jParser = new JSONParser();

				messageResult = jParser.getJSONFromUrl(Utilities.url
						+ "sync_data_multiple.php");
			} catch (Exception e) {
				ExceptionHandler eccode = new ExceptionHandler(
						getApplicationContext());
				eccode.caughtException(null, e);
			}
			return messageResult;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			super.onPostExecute(json);

			JSONObject data;
			try {
				if (json != null) {
					data = json.getJSONObject("Data");
					if (data.has("examine_me_value")) {
						JSONArray examine_me_value = data
								.getJSONArray("examine_me_value");
						if (examine_me_value.length() > 0) {
							for (int i = 0; i < examine_me_value.length(); i++) {
								String c = examine_me_value.getString(i);
								db.insert_tbl_examinMe(c);
							}
						}
					}
					appPrefs.setSyncdate(today.getTimeInMillis());
					Intent in = new Intent(Splash.this, Home.class);
					startActivity(in);
					finish();
				}
			} catch (JSONException e) {
				ExceptionHandler ec = new ExceptionHandler(
						getApplicationContext());
				ec.caughtException(null, e);
			}
		}
	}

	private boolean isNetworkAvailable() {
		// True only when an active network exists and reports itself connected.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog helloAlert = null;
		switch (id) {
		case 1:
			helloAlert = ProgressDialog.show(this,
					getResources().getText(R.string.app_name), getResources()
							.getText(R.string.wait_message), true);
			break;
		case 2:
			AlertDialog.Builder notification = new AlertDialog.Builder(this);
			helloAlert = notification.create();
			helloAlert.setTitle(R.string.app_name);
			helloAlert.setMessage(getResources().getString(
					R.string.Dialog_Network));
			helloAlert.setButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			break;
		}
		return helloAlert;
	}

	// Briefly acquires a wake lock when a broadcast is received
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The wake lock is released right after it is acquired, so it is held only for the
			// length of onReceive.
			WakeLocker.acquire(getApplicationContext());

			// Releasing wake lock
			WakeLocker.release();
		}
	};

	@Override
	protected void onDestroy() {
		if (mRegisterTask != null) {
			// Passing true interrupts the upload thread if it is running.
			mRegisterTask.cancel(true);
		}
		try {
			// If unregisterReceiver throws, GCMRegistrar.onDestroy is skipped, because both calls
			// share one try, and the empty catch ignores the exception.
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
