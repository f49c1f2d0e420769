/*
 * Receives push-messaging callbacks for the app. On registration it hands the registration id to
 * ServerUtilities and stores it in AppPreferences. On each incoming message it reads the message
 * extras and posts a system notification that opens Splash. Errors reach the user as a toast shown
 * on the main thread. Each notification gets a fresh random id from generateUniqueId, so messages
 * stack instead of replacing one another, and two helpers inspect running tasks to tell whether
 * the app is in front or running at all.
 */
package com.dravivel.osce;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.dravivel.osce.db.AppPreferences;
import com.dravivel.osce.ui.activity.Splash;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.List;
import java.util.UUID;

public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * Static and shared by every instance; each callback that uses it rebuilds it from its own
	 * context before use.
	 */
	protected static AppPreferences appPrefs;

	private static final String TAG = "GCMIntentService";

	public GCMIntentService() {
		// The sender id given to the base class is the one it uses when registering the device for
		// messages.
		super("GCM_SENDER_ID_PLACEHOLDER");
	}
	
	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		// ServerUtilities.register marks the device registered and writes the same id under the
		// same preference key, so both writes leave one identical value.
		ServerUtilities.register(context, registrationId);
		appPrefs = new AppPreferences(context);
		appPrefs.setDeviceId(registrationId);
	}

	/**
	 * Method called on device unregistered
	 * */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
	}

	/**
	 * Method called on Receiving a new message
	 * */
	@Override
	protected void onMessage(Context context, Intent intent) {
		appPrefs = new AppPreferences(context);
		// Each value is read from the message extras; of these, only message ends up in the
		// notification text.
		String callerId=intent.getExtras().getString("callerId");
		String callerPhoneNumber=intent.getExtras().getString("callerPhoneNumber");
		String receiverPhoneNumber=intent.getExtras().getString("receiverPhoneNumber");
		String assignLevel=intent.getExtras().getString("assignLevel");
		String callBackTime=intent.getExtras().getString("callBackTime");
		String callerLatitude=intent.getExtras().getString("callerLatitude");
		String callerLongitude=intent.getExtras().getString("callerLongitude");
		String alertId=intent.getExtras().getString("alertId");
		String message = intent.getExtras().getString("message");
		
		generateNotification(context, callerId,callerPhoneNumber,assignLevel,callBackTime,callerLatitude,callerLongitude,alertId,message,receiverPhoneNumber);
	}

	/**
	 * Method called on receiving a deleted message
	 * */
	@Override
	protected void onDeletedMessages(Context context, int total) {
	}

	/**
	 * Method called on Error
	 * */
	@Override
	public void onError(Context context, String errorId) {
		// Callbacks of this service don't run on the main thread, so the toast is posted to a
		// Handler on the main looper, where a Toast can be created and shown.
		Handler h = new Handler(Looper.getMainLooper());
		h.post(new Runnable() {
	        @Override
	        public void run() {
	        	Toast.makeText(getApplicationContext(),
						"Please Login to your Google Account in your device",
						Toast.LENGTH_LONG).show();
	        }
	    });
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}

	private static void generateNotification(Context context, String callerId,
			String callerPhoneNumber, String assignLevel, String callBackTime,
			String callerLatitude, String callerLongitude, String alertId,String message,String receiverPhoneNumber) {
		// Posts the message as a notification that opens the app at its start screen.
		Intent notificationIntent = new Intent(context, Splash.class);
		// NEW_TASK is required to start an activity from a non-activity context such as this
		// service; CLEAR_TOP drops activities above an existing Splash so a tap lands on the start
		// screen.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 and flags 0 mean every notification reuses the same PendingIntent for
		// Splash.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// A new random id per call means each message adds a separate notification rather than
		// replacing the previous one.
		notificationManager.notify(generateUniqueId(), notification);
	}

	/**
	 * Builds an int id from a random UUID: the UUID string's hash is turned into text, its minus
	 * sign is removed, and the text is parsed back. For example, a hash of -1234567 becomes
	 * "1234567" and returns 1234567; a positive hash comes back unchanged.
	 */
	public static int generateUniqueId() {
	    UUID idOne = UUID.randomUUID();
	    String str=""+idOne;        
	    int uid=str.hashCode();
	    String filterStr=""+uid;
	    str=filterStr.replaceAll("-", "");
	    return Integer.parseInt(str);
	}

	@Override
	public boolean stopService(Intent name) {
		return super.stopService(name);
	}

	public boolean isForeground(String myPackage) {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

		// Asks for the most recent task only; its top activity is taken as the one in front.
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);

		ComponentName componentInfo = runningTaskInfo.get(0).topActivity;

		return componentInfo.getPackageName().equals(myPackage);
	}

	public boolean isRunning(Context ctx) {
	    ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
	    // Scans every running task and returns true at the first one whose base activity belongs
	    // to this app's package; false when none does.
	    List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

	    for (ActivityManager.RunningTaskInfo task : tasks) {
	        if (ctx.getPackageName().equalsIgnoreCase(task.baseActivity.getPackageName()))
	            return true;
	    }

	    return false;
	}
}
