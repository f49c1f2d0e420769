/*
 * Wraps one private SharedPreferences file holding the device registration id, the user id, a step
 * flag and exam and procedure timer values. Each instance opens one editor in the constructor and
 * reuses it for every write. Every setter puts one key and commits at once, so the value is on
 * disk when the setter returns. Getters return a default when a key is missing.
 */
package com.dravivel.osce.db;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

	private static final String APP_SHARED_PREFS = "facesharing_apppref";
	private SharedPreferences appSharedPrefs;
	private SharedPreferences.Editor prefsEditor;

	public AppPreferences(Context context) {
		this.appSharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS,
				Context.MODE_PRIVATE);
		this.prefsEditor = appSharedPrefs.edit();
	}
   
	/**
	 * Clears every key in the file, including ones without accessors here, and commits.
	 */
	public void RemoveAllSharedPreference()
   {
		prefsEditor.clear();
		prefsEditor.commit();
   }
	public String getDeviceId() {
		
		return appSharedPrefs.getString("deviceid", "");
	}

	public void setDeviceId(String text) {
		prefsEditor.putString("deviceid", text);
		prefsEditor.commit();
	}

	public String getStepFlag() {

		return appSharedPrefs.getString("step_flag", "");
	}

	public void setStepFlag(String text) {
		
		prefsEditor.putString("step_flag", text);
		prefsEditor.commit();
	}

	
	public String getUserId() {

		return appSharedPrefs.getString("UserId", "");
	}

	public void setUserId(String text) {
		
		prefsEditor.putString("UserId", text);
		prefsEditor.commit();
	}
	
	public String getExamTime() {

		return appSharedPrefs.getString("ExamTime", "");
	}

	public void setExamTime(String text) {
		
		prefsEditor.putString("ExamTime", text);
		prefsEditor.commit();
	}
   
	/**
	 * Defaults to 10 when unset, while the matching seconds default to 0, so an unset exam timer
	 * reads as 10:00; the procedure pair below uses the same defaults.
	 */
	public int getExamMin() {

		return appSharedPrefs.getInt("ExamMin", 10);
	}

	public void setExamMin(int minutes) {
		
		prefsEditor.putInt("ExamMin", minutes);
		prefsEditor.commit();
	}
	
	
	public int getExamSec() {

		return appSharedPrefs.getInt("ExamSec", 0);
	}

	public void setExamSec(int seconds) {
		
		prefsEditor.putInt("ExamSec", seconds);
		prefsEditor.commit();
	}
	
	public int getProcedureMin() {

		return appSharedPrefs.getInt("ProcedureMin", 10);
	}

	public void setProcedureMin(int minutes) {
		
		prefsEditor.putInt("ProcedureMin", minutes);
		prefsEditor.commit();
	}
	public int getProcedureSec() {

		return appSharedPrefs.getInt("ProcedureSec", 0);
	}

	public void setProcedureSec(int seconds) {
		
		prefsEditor.putInt("ProcedureSec", seconds);
		prefsEditor.commit();
	}
	
	/**
	 * Remaining time is kept as text under keys containing a space, apart from the int exam and
	 * procedure settings; unset reads as an empty string.
	 */
	public String getRemainingMin() {

		return appSharedPrefs.getString("remaining min", "");
	}

	public void setRemainingMin(String text) {
		
		prefsEditor.putString("remaining min", text);
		prefsEditor.commit();
	}
	
	public String getRemainingSec() {

		return appSharedPrefs.getString("remaining sec", "");
	}

	public void setRemainingSec(String text) {
		
		prefsEditor.putString("remaining sec", text);
		prefsEditor.commit();
	}
	
	/**
	 * Returns a boxed Long, 0 when no sync time has been stored.
	 */
	public Long getSyncdate() {

		return appSharedPrefs.getLong("currentdate", 0);
	}

	public void setSyncdate(long millis) {
		
		prefsEditor.putLong("currentdate", millis);
		prefsEditor.commit();
	}
}
