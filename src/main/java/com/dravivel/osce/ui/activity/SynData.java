/*
 * Downloads the full content data set in the background, then, on the UI thread, wipes the local
 * tables and refills them from the sections of the response's Data object. Each section is an
 * optional key: when present, its array entries are read field by field, single quotes are removed
 * from most values, and each row goes to a matching DatabaseHelper insert. Only when every present
 * section parses without a JSONException does it store the settings flag and start SynData2 for
 * the second fetch. A null response leaves the database untouched and starts nothing further.
 */
package com.dravivel.osce.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dravivel.osce.db.AppPreferences;
import com.dravivel.osce.db.DatabaseHelper;
import com.dravivel.osce.util.ExceptionHandler;
import com.dravivel.osce.util.JSONParser;
import com.dravivel.osce.util.Utilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes no parameters and reports no progress; the fetched JSONObject, or null on failure, flows
 * from doInBackground to onPostExecute.
 */
public class SynData extends AsyncTask<Void, Void, JSONObject> {

	Context context;
	DatabaseHelper db;
	private AppPreferences appPrefs;
	private ProgressDialog localProgressDialog = null;

	/**
	 * Builds the helper, preferences and dialog up front from the given Context; the dialog is
	 * shown in onPreExecute, so the Context must be one that can display windows, such as an
	 * Activity.
	 */
	public SynData(Context context) {
		this.context = context;
		db=new DatabaseHelper(context);
		appPrefs=new AppPreferences(context);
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
			messageResult = jParser.getJSONFromUrl(Utilities.url + "syncData1.php");

			
		} catch (Exception ex) {
			ExceptionHandler ec = new ExceptionHandler(context);
			ec.caughtException(null,ex);
		}
		return messageResult;
	}

	@Override
	protected void onPostExecute(JSONObject messageResult) {
		super.onPostExecute(messageResult);

		// Dismissed before parsing, so the dialog closes whether or not the response is usable.
		if (localProgressDialog.isShowing()) {
			localProgressDialog.dismiss();
		}
		
		if(messageResult!=null)
		{
			// Clearing happens before any parsing. A JSONException part way through, such as a
			// missing field, leaves the tables holding only the rows inserted so far. The catch
			// then also skips the settings flag and SynData2.
			db.deleteAllTableData();
		try {
			// getJSONObject throws when Data is absent, which lands in the catch after the tables
			// have already been cleared.
			JSONObject root=messageResult.getJSONObject("Data");
			if(root.has("exam_content_header"))
			{
			JSONArray exam_content_header = root.getJSONArray("exam_content_header");
			if (exam_content_header.length() > 0) 
			{
				for (int i = 0; i < exam_content_header.length(); i++) 
				{
					JSONObject c = exam_content_header.getJSONObject(i);
					String content_header_id=c.getString("content_header_id");
					String header_text=c.getString("header_text");
					String sort_order=c.getString("sort_order");
					String status=c.getString("status");
					String examinme_website_header_status=c.getString("examinme_website_header_status");
					// Every single quote is removed from each value, so a header text of O'Neil's
					// test is stored as ONeils test.
					db.insert_tbl_exam_contain_header(
					content_header_id.replace("'", ""),
					header_text.replace("'", ""),
					sort_order.replace("'", ""),
					status.replace("'", ""),
					examinme_website_header_status.replace("'", ""));
				}
			}
			}
			if(root.has("exam_details"))
			{
			JSONArray exam_details = root.getJSONArray("exam_details");
			if (exam_details.length() > 0) 
			{
				
					// Only the first element is used; it is read as a string and passed whole to
					// the insert, and any further elements are ignored.
					String c = exam_details.getString(0);
				
					db.insert_tbl_exam_detail(c);
				
			}
			}
			if(root.has("exam_master"))
			{
			JSONArray exam_master = root.getJSONArray("exam_master");
			if (exam_master.length() > 0) 
			{
				for (int i = 0; i < exam_master.length(); i++) 
				{
					JSONObject c = exam_master.getJSONObject(i);
					String exam_master_id=c.getString("exam_master_id");
					String title=c.getString("title");
					String image=c.getString("image");
					String description=c.getString("description");
					String demo_link=c.getString("demo_link");
					String stepbystep_link=c.getString("stepbystep_link");
					String related_video=c.getString("related_video");
					String status=c.getString("status");
					String sort_order=c.getString("sort_order");
					String date_created=c.getString("date_created");
					String date_modified=c.getString("date_modified");
					db.insert_tbl_exam_master(
					exam_master_id.replace("'", ""),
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
			
			// Each remaining section is read when it is present, with or without procedure headers
			if(root.has("procedure_content_header"))
			{
		    if(root.has("procedure_content_header"))
			 {
		     JSONArray procedure_content_header = root.getJSONArray("procedure_content_header");
		     if (procedure_content_header.length() > 0) 
		     {
		      for (int i = 0; i < procedure_content_header.length(); i++) 
		      {
			   JSONObject c = procedure_content_header.getJSONObject(i);
			   String content_header_id=c.getString("content_header_id");
			   String header_text=c.getString("header_text");
			   String sort_order=c.getString("sort_order");
			   String status=c.getString("status");
			   String procedure_website_header_status=c.getString("procedure_website_header_status");
			   db.insert_tbl_procedure_contain_header(
			   content_header_id.replace("'", ""),
			   header_text.replace("'", ""),
			   sort_order.replace("'", ""),
			   status.replace("'", ""),
			   procedure_website_header_status.replace("'", ""));
		      }
		     }
			 }
			}
		    if(root.has("procedure_details"))
			 {
		     JSONArray procedure_details = root.getJSONArray("procedure_details");
		     if (procedure_details.length() > 0)
		     {
			 // As with exam_details, only element 0 is stored, as one string.
			 String c = procedure_details.getString(0);
			 db.insert_tbl_procedure_detail(c);
		     }
			 }
		    if(root.has("procedure_master"))
			 {
		     JSONArray procedure_master = root.getJSONArray("procedure_master");
		     if (procedure_master.length() > 0) 
			 {
			  for (int i = 0; i < procedure_master.length(); i++) 
			  {
			   JSONObject c = procedure_master.getJSONObject(i);
			   String procedure_master_id=c.getString("procedure_master_id");
			   String title=c.getString("title");
			   String image=c.getString("image");
			   String description=c.getString("description");
			   String demo_link=c.getString("demo_link");
			   String stepbystep_link=c.getString("stepbystep_link");
			   String related_video=c.getString("related_video");
			   String status=c.getString("status");
			   String sort_order=c.getString("sort_order");
			   String date_created=c.getString("date_created");
			   String date_modified=c.getString("date_modified");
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
			if(root.has("members"))
			 {
			  JSONArray members = root.getJSONArray("members");
			  if (members.length() > 0) 
			  {
			   for (int i = 0; i < members.length(); i++) 
			   {
				JSONObject c = members.getJSONObject(i);
				String member_id=c.getString("member_id");
				String member_image=c.getString("member_image");
				String member_title=c.getString("member_title");
				String member_subtitle=c.getString("member_subtitle");
				String member_description=c.getString("member_description");
				String member_quote=c.getString("member_quote");
				String member_signature=c.getString("member_signature");
				String status=c.getString("status");
				String sort_order=c.getString("sort_order");
				String date_created=c.getString("date_created");
				String date_modified=c.getString("date_modified");
				// Only the text fields lose their single quotes here; status, sort order and the
				// two dates go to the insert exactly as received.
				db.insert_tbl_about_member(
				member_id.replace("'", ""),
				member_image.replace("'", ""),
				member_title.replace("'", ""),
				member_subtitle.replace("'", ""),
				member_description.replace("'", ""),
				member_quote.replace("'", ""),
				member_signature.replace("'", ""),
				status,
				sort_order,
				date_created,
				date_modified);
			   }
			  }
			 }
			if(root.has("collaborators"))
			 {
			  JSONArray collaborators = root.getJSONArray("collaborators");
			  if (collaborators.length() > 0) 
			  {
			   for (int i = 0; i < collaborators.length(); i++) 
			   {
				JSONObject c = collaborators.getJSONObject(i);
				String collaborator_id=c.getString("collaborator_id");
				String collaborator_content=c.getString("collaborator_content");
				db.insert_tbl_about_collaborators(
				collaborator_id.replace("'", ""),
				collaborator_content.replace("'", ""));
			   }
			  }
			 }
			if(root.has("mission_statement"))
			 {
			  JSONArray mission_statement = root.getJSONArray("mission_statement");
			  if (mission_statement.length() > 0) 
			  {
			   for (int i = 0; i < mission_statement.length(); i++) 
			   {
				JSONObject c = mission_statement.getJSONObject(i);
				String mission_id=c.getString("mission_id");
				String mission_content=c.getString("mission_content");
				// mission_id is passed as received; only the content has its single quotes
				// removed.
				db.insert_tbl_about_mission(
				mission_id,
				mission_content.replace("'", ""));
			   }
			  }
			 }
			if(root.has("settings"))
			{
			 // settings is read as an object, not an array. getString throws if valuename is
			 // missing, which also stops SynData2 from starting.
			 JSONObject settings = root.getJSONObject("settings");
			 String valuename=settings.getString("valuename");
			 appPrefs.setStepFlag(valuename);
			}
			 // Reached only after every present section has parsed, so the second fetch never
			 // starts after a first sync that failed part way.
			 new SynData2(context).execute();
			 Toast.makeText(context, "Running", Toast.LENGTH_LONG).show();
			
			
		} catch (JSONException e) {
			ExceptionHandler ec = new ExceptionHandler(context);
			ec.caughtException(null,e);
		}
		
		}
	}
}
