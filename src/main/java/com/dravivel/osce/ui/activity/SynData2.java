/*
 * Runs the second stage of the sync, started by SynData once its own parsing succeeds. It fetches
 * another JSON document in the background, then on the UI thread inserts each string of
 * Data.examine_me_value through DatabaseHelper and records the sync time in AppPreferences.
 */
package com.dravivel.osce.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dravivel.osce.db.AppPreferences;
import com.dravivel.osce.db.DatabaseHelper;
import com.dravivel.osce.util.ExceptionHandler;
import com.dravivel.osce.util.JSONParser;
import com.dravivel.osce.util.Utilities;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SynData2 extends AsyncTask<Void, Void, JSONObject> {

	Context context;
	DatabaseHelper db;
	private Calendar today;
	private AppPreferences appPrefs;
	ProgressDialog localProgressDialog = null;

	public SynData2(Context context) {
		this.context = context;
		appPrefs=new AppPreferences(context);
		db=new DatabaseHelper(context);
		// Captured at construction, so the stored sync date is the time the task was created, not
		// the time it finished.
		today = Calendar.getInstance();
		localProgressDialog = new ProgressDialog(context);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
      
		localProgressDialog.show();
	}

	@Override
	protected JSONObject doInBackground(Void... arg0) {
		JSONObject messageResult = null;
		try {

			JSONParser jParser = new JSONParser();
			messageResult = jParser.getJSONFromUrl(Utilities.url + "sync_data_multiple.php");

		} catch (Exception ex) {
			ExceptionHandler ec = new ExceptionHandler(context);
			ec.caughtException(null,ex);
		}
		return messageResult;
	}

	@Override
	protected void onPostExecute(JSONObject messageResult) {
		super.onPostExecute(messageResult);
		if (localProgressDialog.isShowing()) {
			localProgressDialog.dismiss();
		}
		try {
			if(messageResult!=null)
			{
		
		JSONObject root=messageResult.getJSONObject("Data");
		if(root.has("examine_me_value"))
		{
		 JSONArray examine_me_value = root.getJSONArray("examine_me_value");
		 
		 if (examine_me_value.length() > 0) 
		 {
		  for (int i = 0; i < examine_me_value.length(); i++) 
		  {
		   // Each element is read as a string and inserted as one row, in array order.
		   String c = examine_me_value.getString(i);
			  db.insert_tbl_examinMe(c);
		  }
		 }
		}
		// Reached only for a non-null response whose Data object parsed. It is saved even when
		// examine_me_value is absent or empty, but not after a JSONException.
		appPrefs.setSyncdate(today.getTimeInMillis());
		}
		}
		catch (JSONException e) {
			ExceptionHandler ec = new ExceptionHandler(context);
			ec.caughtException(null,e);
		}
		
	}
	
}
