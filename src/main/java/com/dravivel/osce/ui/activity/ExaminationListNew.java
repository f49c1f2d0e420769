/*
 * Shows a grid of examinations or procedures, chosen by the "flag" intent extra, with two tabs
 * (demo and step-by-step) over it, a custom action bar and a right-hand slide-out menu. onCreate
 * builds the menu and title, reads the flag, wires the tabs and then calls getExaminationData,
 * which loads rows from the local database. Each row is appended to two parallel sets of lists,
 * demo_* and step_*, so both tabs hold the same items. fillList then builds a grid adapter from
 * whichever set flag_step_demo selects. The lists are only appended to, and each tab click
 * rebuilds the adapter from the current lists.
 */
package com.dravivel.osce.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravivel.osce.LasyList.ImageLoader;
import com.dravivel.osce.R;
import com.dravivel.osce.db.AppPreferences;
import com.dravivel.osce.db.DatabaseHelper;
import com.dravivel.osce.db.ExamProcedureMasterGetSet;
import com.dravivel.osce.ui.adapter.ExaminationGridViewAdapter;
import com.dravivel.osce.util.ExceptionHandler;
import com.dravivel.osce.util.JSONParser;
import com.dravivel.osce.util.Utilities;
import com.navdrawer.SimpleSideDrawer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExaminationListNew extends ActionBarActivity
{
	// Declare Variable
	DatabaseHelper db;
	static ProgressDialog progressDialog;
	AppPreferences appPrf;
	/**
	 * flag_step_demo picks the set fillList shows: "1" means the demo lists and any other value
	 * the step lists. flag is overwritten in onCreate by the intent extra and is sent to the
	 * database query, the server request and the adapter.
	 */
	String flag_step_demo = "1",flag="1";
	int position_seleced1,position_seleced2,count,count1,selected,notselected;
	
	
	// button for changing the page
	int pager_button[] = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
			R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10 };
	private Button use_page_btn[] = new Button[10];
	
	// Declare ArrayList
	ArrayList<String> Description = new ArrayList<String>();
	ArrayList<String> id = new ArrayList<String>();
	/**
	 * The nine demo_* lists are parallel: index i in each describes one row, and fillList turns
	 * each list into an array for the adapter, so every add must go to all nine together.
	 */
	ArrayList<String> demo_exam_master_id = new ArrayList<String>();
	ArrayList<String> demo_title = new ArrayList<String>();
	ArrayList<String> demo_image = new ArrayList<String>();
	ArrayList<String> demo_description = new ArrayList<String>();
	ArrayList<String> demo_demo_link = new ArrayList<String>();
	ArrayList<String> demo_stepbystep_link = new ArrayList<String>();
	ArrayList<String> demo_related_video = new ArrayList<String>();
	ArrayList<String> demo_status = new ArrayList<String>();
	ArrayList<String> demo_sort_order = new ArrayList<String>();

	/**
	 * The step_* lists follow the same parallel-index rule as the demo_* lists and are filled from
	 * the same rows.
	 */
	ArrayList<String> step_exam_master_id = new ArrayList<String>();
	ArrayList<String> step_title = new ArrayList<String>();
	ArrayList<String> step_image = new ArrayList<String>();
	ArrayList<String> step_description = new ArrayList<String>();
	ArrayList<String> step_demo_link = new ArrayList<String>();
	ArrayList<String> step_stepbystep_link = new ArrayList<String>();
	ArrayList<String> step_related_video = new ArrayList<String>();
	ArrayList<String> step_status = new ArrayList<String>();
	ArrayList<String> step_sort_order = new ArrayList<String>();
	
	//--------Imageloader--------
	public ImageLoader imageLoader;
 
	//--------Actionbar--------
	ActionBar actionBar;

	//-------Menusettings---------
	SimpleSideDrawer slide_me;
	
	//------Navigation drawer-----
	LinearLayout ll_top,ll_step1,ll_demo1,ll_step_by_step,ll_demo,mDrawer;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	
	ImageView iv_home, iv_search, iv_exam_video, iv_procedure_vodeo, iv_examinetool,
	          iv_toptips, iv_about, iv_menusetting;

	TextView tv_demo,tv_step_by_step,tv_coming_demo,tv_coming_step;
	GridView grid_view;
	/**
	 * Replaced by a new adapter on every fillList call.
	 */
	private ExaminationGridViewAdapter adapter1;

	/**
	 * Order matters: the layout is set before any findViewById, and flag is read before the title
	 * choice and before the data load, which queries by flag. The intent must carry a "flag"
	 * extra, because flag.equals is called on it directly.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.examination_list_new);

		//-------Menusettings----------	
		slide_me = new SimpleSideDrawer(this);
		// The menu layout is attached to the drawer before sliderMenu, called below, looks up the
		// menu icons by id.
		slide_me.setRightBehindContentView(R.layout.left_menu);
		appPrf = new AppPreferences(this);
		
		// A provisional title; each setCustomTitle call inflates the custom action bar view again
		// and binds its listeners again. The title is replaced below once flag is known.
		setCustomTitle("EXAMINATIONS");
		
		sliderMenu();
		
		imageLoader = new ImageLoader(getApplicationContext());
		
		tv_demo=(TextView) findViewById(R.id.tv_demo);
		tv_step_by_step=(TextView) findViewById(R.id.tv_step_by_step);
		tv_coming_demo=(TextView) findViewById(R.id.tv_coming_demo);
		tv_coming_step=(TextView) findViewById(R.id.tv_coming_step);
		grid_view=(GridView) findViewById(R.id.grid_view);
		
		ll_demo=(LinearLayout) findViewById(R.id.ll_demo);
		ll_step_by_step=(LinearLayout) findViewById(R.id.ll_step_by_step);
		ll_demo1=(LinearLayout) findViewById(R.id.ll_demo1);
		ll_step1=(LinearLayout) findViewById(R.id.ll_step1);
		ll_top=(LinearLayout) findViewById(R.id.ll_top);
		
		db = new DatabaseHelper(getApplicationContext());
		
		flag = getIntent().getStringExtra("flag");
		// A stored step flag of "0" hides ll_top; any other value shows it.
		if(appPrf.getStepFlag().equals("0"))
			ll_top.setVisibility(View.GONE);
		else
			ll_top.setVisibility(View.VISIBLE);
		
		// "1" gives EXAMINATIONS and any other value, such as the "2" sent by the procedures menu
		// item, gives PROCEDURES.
		if(flag.equals("1"))
			setCustomTitle("EXAMINATIONS");
		else
			setCustomTitle("PROCEDURES");
		
		// Marks the demo tab with the active colours, switches flag_step_demo to "1" and rebuilds
		// the grid from the demo lists. fillList disables this tab while the demo lists are empty,
		// so it then receives no clicks.
		tv_demo.setOnClickListener(new View.OnClickListener()
		{
			
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View arg0)
			{
				tv_demo.setTextColor(getResources().getColor(R.color.white));
				
				tv_step_by_step.setTextColor(getResources().getColor(R.color.examination_tab_color));
						
				ll_demo1.setBackgroundColor(getResources().getColor(R.color.examination_black));
				ll_step1.setBackgroundColor(getResources().getColor(R.color.white));
						
				ll_demo.setBackgroundColor(getResources().getColor(R.color.examination_black));
				ll_step_by_step.setBackgroundColor(getResources().getColor(R.color.examination_white));
				
				flag_step_demo="1";
				fillList();
			}
		});
		
		// Mirror of the demo tab: swaps the colours, sets flag_step_demo to "2" and rebuilds the
		// grid from the step lists.
		tv_step_by_step.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				tv_demo.setTextColor(getResources().getColor(R.color.examination_tab_color));
				
				tv_step_by_step.setTextColor(getResources().getColor(R.color.white));
				
				ll_demo.setBackgroundColor(getResources().getColor(R.color.examination_white));		
				ll_step_by_step.setBackgroundColor(getResources().getColor(R.color.examination_black));
				
				ll_demo1.setBackgroundColor(getResources().getColor(R.color.white));
				ll_step1.setBackgroundColor(getResources().getColor(R.color.examination_black));
				
				flag_step_demo="2";
				fillList();
			}
		});
		
		// Replaces the helper created earlier in onCreate with a new one before the load below
		// uses it.
		db = new DatabaseHelper(getApplicationContext());	

		// Runs after every view lookup above, because it ends in fillList, which touches the tabs,
		// labels and grid.
		getExaminationData();
	}
	
	/**
	 * First sets up each tab by whether its set is empty, then builds the adapter for the selected
	 * set. Example: with 0 step rows and 5 demo rows, tv_coming_step is shown, ll_step1 gets zero
	 * padding and the step tab is disabled, while the demo tab stays enabled with dp_7 padding on
	 * every side.
	 */
	public void fillList()
	{
		int padding = getResources().getDimensionPixelSize(R.dimen.dp_7);
		
		if(demo_exam_master_id.size()==0)
		{
			tv_coming_demo.setVisibility(View.VISIBLE);
			ll_demo1.setPadding(0, 0, 0, 0);
			tv_demo.setEnabled(false);
		}
		else
		{
			tv_coming_demo.setVisibility(View.GONE);
			ll_demo1.setPadding(padding, padding, padding, padding);
			tv_demo.setEnabled(true);
		}
		
		if(step_exam_master_id.size()==0)
		{
			tv_coming_step.setVisibility(View.VISIBLE);	
			ll_step1.setPadding(0, 0, 0, 0);
			tv_step_by_step.setEnabled(false);
		}
		else
		{
			tv_coming_step.setVisibility(View.GONE);	
			ll_step1.setPadding(padding, padding, padding, padding);
			tv_step_by_step.setEnabled(true);
		}
		
		// New arrays are made on each call from the current list contents. The adapter also
		// receives flag_step_demo and flag, so it knows which tab and which kind of item it is
		// showing.
		if(flag_step_demo.equals("1"))
		{
			String[] lstexam_master_id = demo_exam_master_id.toArray(new String[demo_exam_master_id.size()]);
			String[] lsttitle = demo_title.toArray(new String[demo_title.size()]);
			String[] lstimage = demo_image.toArray(new String[demo_image.size()]);
			String[] lstdescription = demo_description.toArray(new String[demo_description.size()]);
			String[] lstdemo_link = demo_demo_link.toArray(new String[demo_demo_link.size()]);
			String[] lststepbystep_link = demo_stepbystep_link.toArray(new String[demo_stepbystep_link.size()]);
			String[] lstrelated_video = demo_related_video.toArray(new String[demo_related_video.size()]);
			String[] lststatus = demo_status.toArray(new String[demo_status.size()]);
			String[] lstsort_order = demo_sort_order.toArray(new String[demo_sort_order.size()]);
	
			adapter1=new ExaminationGridViewAdapter(ExaminationListNew.this, lstexam_master_id, lsttitle, lstimage,
					lstdescription, lstdemo_link, lststepbystep_link, lstrelated_video, lststatus, lstsort_order,
					flag_step_demo,flag);	
			grid_view.setAdapter(adapter1);
		}
		else
		{
			String[] lstexam_master_id = step_exam_master_id.toArray(new String[step_exam_master_id.size()]);
			String[] lsttitle = step_title.toArray(new String[step_title.size()]);
			String[] lstimage = step_image.toArray(new String[step_image.size()]);
			String[] lstdescription = step_description.toArray(new String[step_description.size()]);
			String[] lstdemo_link = step_demo_link.toArray(new String[step_demo_link.size()]);
			String[] lststepbystep_link = step_stepbystep_link.toArray(new String[step_stepbystep_link.size()]);
			String[] lstrelated_video = step_related_video.toArray(new String[step_related_video.size()]);
			String[] lststatus = step_status.toArray(new String[step_status.size()]);
			String[] lstsort_order = step_sort_order.toArray(new String[step_sort_order.size()]);
	
			adapter1=new ExaminationGridViewAdapter(ExaminationListNew.this, lstexam_master_id, lsttitle, lstimage,
		           lstdescription, lstdemo_link, lststepbystep_link, lstrelated_video, lststatus, lstsort_order,
		           flag_step_demo,flag);	
			grid_view.setAdapter(adapter1);
		}
	}
	
	/**
	 * Returns true when Utilities reports a connection. Otherwise it shows dialog 2, whose Ok
	 * button closes the activity, and returns false.
	 */
	public boolean checkconnection()
	{
		boolean connected=false;
		if(Utilities.checkNetworkConnection(ExaminationListNew.this)==false)
		{
			showDialog(2);
		}
		else
		{
			System.out.println("NETWORK CONNECTION AVAILABLE-------------");
			connected= true;
		}

		return connected;
	}
	
	/**
	 * Builds the dialog for each id used with showDialog. Id 1 is an indeterminate progress
	 * dialog, id 2 is the no-network alert whose Ok finishes the activity, and id 3 is an alert
	 * whose Ok only dismisses it. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(ExaminationListNew.this);

		final AlertDialog helloAlert;
		switch (id) {
		case 1:
			dialog = ProgressDialog.show(ExaminationListNew.this, getResources().getText(R.string.app_name), getResources().getText(R.string.wait_message), true);
			break;

		case 2:
			helloAlert = builder.create();
			helloAlert.setTitle(R.string.app_name);
			helloAlert.setMessage(getResources().getString(R.string.Dialog_Network));
			helloAlert.setButton("Ok", new DialogInterface.OnClickListener() 
			{

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					finish();
				}

			});
			dialog = helloAlert;
			break;
			
		case 3:
			helloAlert = builder.create();
			helloAlert.setTitle(R.string.app_name);
			helloAlert.setMessage("");
			helloAlert.setButton("Ok", new DialogInterface.OnClickListener() 
			{

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
				}

			});
			dialog = helloAlert;
			break;

		}
		return dialog;
	}
	
	/**
	 * Replaces the action bar content with the custom layout and sets its title. The left control
	 * toggles the right drawer, and the back control finishes the activity.
	 */
	protected void setCustomTitle(String msg)
	{
		actionBar = getSupportActionBar();

		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar);
		View v = actionBar.getCustomView();
		TextView titleTxtView=(TextView) v.findViewById(R.id.tv_title);	
		
		titleTxtView.setText(msg);
		
		LinearLayout ll_ivleft = (LinearLayout) v.findViewById(R.id.ll_ivleft);

		ll_ivleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// slide_me is read when the click happens; onCreate assigns it before the first
				// setCustomTitle call.
				slide_me.toggleRightDrawer();
			}
		});

		LinearLayout ll_back = (LinearLayout) v.findViewById(R.id.ll_back);

		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Binds each menu icon. A tap acts only while the drawer is open; it then starts the target
	 * screen and finishes this one, so this activity is not left behind in the back stack.
	 */
	public void sliderMenu()
	{
		mDrawer = (LinearLayout) findViewById(R.id.drawer);
		iv_home=(ImageView) findViewById(R.id.iv_home);
		iv_search=(ImageView) findViewById(R.id.iv_search);
		iv_exam_video=(ImageView) findViewById(R.id.iv_exam_video);
		iv_procedure_vodeo=(ImageView) findViewById(R.id.iv_procedure_vodeo);
		iv_examinetool=(ImageView) findViewById(R.id.iv_examinetool);
		iv_toptips=(ImageView) findViewById(R.id.iv_toptips);
		iv_about=(ImageView) findViewById(R.id.iv_about);
		iv_menusetting=(ImageView) findViewById(R.id.iv_menusetting);
		
		iv_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// The empty branch ignores taps made while the drawer is closed.
				if(slide_me.isClosed())
				{
					
				}
				else
				{
						Intent in=new Intent(ExaminationListNew.this, Home.class);
						startActivity(in);
						finish();
				}
			}
		});
		
		iv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(slide_me.isClosed())
				{
					
				}
				else
				{
						Intent in=new Intent(ExaminationListNew.this, Search.class);
						startActivity(in);
						finish();
				}
			}
		});
		
		iv_exam_video.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(slide_me.isClosed())
				{
					
				}
				else
				{
						// Relaunches this same activity with flag "1", the examinations list; the
						// procedures item below sends "2".
						Intent in=new Intent(ExaminationListNew.this, ExaminationListNew.class);
						in.putExtra("flag", "1");
						startActivity(in);
						finish();
				}
			}
		});
		
		iv_procedure_vodeo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(slide_me.isClosed())
				{
					
				}
				else
				{
						Intent in=new Intent(ExaminationListNew.this, ExaminationListNew.class);
						in.putExtra("flag", "2");
						startActivity(in);
						finish();
				}
			}
		});
		
		iv_examinetool.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(slide_me.isClosed())
				{
					
				}
				else
				{
						Intent in=new Intent(ExaminationListNew.this, ExaminList_new.class);
						startActivity(in);
						finish();
				}
			}
		});
		
		
		iv_toptips.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(slide_me.isClosed())
				{
					
				}
				else
				{
						Intent in=new Intent(ExaminationListNew.this, Tooltips.class);
						startActivity(in);
						finish();
				}
			}
		});
		
		iv_about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(slide_me.isClosed())
				{
					
				}
				else
				{
						Intent in=new Intent(ExaminationListNew.this, AboutUs.class);
						startActivity(in);
						finish();
				}
			}
		});
		
		iv_menusetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(slide_me.isClosed())
				{
					
				}
				else
				{
						Intent in=new Intent(ExaminationListNew.this, SettingMain.class);
						startActivity(in);
						finish();
				}
			}
		});
	}
	
	/**
	 * Background alternative to the database load. It shows a progress dialog, then requests
	 * get_exam_master.php with the URL-encoded flag off the UI thread. Back on the UI thread it
	 * appends each returned row to both list sets and calls fillList.
	 */
	class getExaminationData extends AsyncTask<Void, Void, JSONObject> {
		ProgressDialog localProgressDialog = null;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();	
			
			localProgressDialog = ProgressDialog.show(ExaminationListNew.this, getResources().getText(R.string.app_name), getResources().getText(R.string.wait_message), true);
			
		}
		
		@Override
		protected JSONObject doInBackground(Void... params)
		{
			JSONObject messageResult = null;
			try
			{
				JSONParser jParser = new JSONParser();
				// URLEncoder.encode with "UTF-8" declares a checked exception. Any failure here
				// goes to ExceptionHandler and leaves the result null, which onPostExecute skips.
				messageResult = jParser.getJSONFromUrl(Utilities.url+ "get_exam_master.php?"
				+"flag="+URLEncoder.encode(flag,"UTF-8"));
			}
			catch (Exception e)
			{
				new ExceptionHandler(
						getApplicationContext()).caughtException(
						null, e);
			}
			return messageResult;
		}
		
		@Override
		protected void onPostExecute(JSONObject json) 
		{
			super.onPostExecute(json);
			if (json != null)
			{
				try
				{
					// getString returns the text form of the Data value, so a plain "0" means no
					// rows: the lists stay unchanged and fillList is not called. Any other value
					// must be an array, or getJSONArray throws JSONException.
					if (json.getString("Data").equals("0"))
					{
						
					} 
					else
					{
						JSONArray data = json.getJSONArray("Data");
						for (int i = 0; i < data.length(); i++)
						{
							JSONObject c = data.getJSONObject(i);
							
							// Procedure rows ("2") carry procedure_master_id and examination rows
							// carry exam_master_id; whichever id is found fills both id lists.
							if(flag.equals("2"))
							{
								step_exam_master_id.add(c.getString("procedure_master_id"));
							}
							else
							{
								step_exam_master_id.add(c.getString("exam_master_id"));
							}
							
							step_title.add(c.getString("title"));
							step_image.add(c.getString("image"));
							step_description.add(c.getString("description"));
							step_demo_link.add(c.getString("demo_link"));
							step_stepbystep_link.add(c.getString("stepbystep_link"));
							step_related_video.add(c.getString("related_video"));
							step_status.add(c.getString("status"));
							step_sort_order.add(c.getString("sort_order"));
							
							if(flag.equals("2"))
							{
								demo_exam_master_id.add(c.getString("procedure_master_id"));
							}
							else
							{
								demo_exam_master_id.add(c.getString("exam_master_id"));
							}
							
							demo_title.add(c.getString("title"));
							demo_image.add(c.getString("image"));
							demo_description.add(c.getString("description"));
							demo_demo_link.add(c.getString("demo_link"));
							demo_stepbystep_link.add(c.getString("stepbystep_link"));
							demo_related_video.add(c.getString("related_video"));
							demo_status.add(c.getString("status"));
							demo_sort_order.add(c.getString("sort_order"));
						}
						fillList();
					}

				}
				catch (JSONException e)
				{
					new ExceptionHandler(
							getApplicationContext()).caughtException(
									null, e);
				}
			}
			// Sits outside the null check, so the progress dialog closes even when the request
			// failed or the JSON could not be parsed.
			localProgressDialog.dismiss();
		}
	}	
	
	/**
	 * Queries the local database with flag and appends every returned row to both list sets, so
	 * both tabs list the same items. It then calls fillList once. This method shares its name with
	 * the inner task class; the call in onCreate reaches this method, while "new
	 * getExaminationData()" would create the task.
	 */
	private void getExaminationData()
	{
		List<ExamProcedureMasterGetSet> examList = db.getExam_procedure_master(flag);
		
		for (ExamProcedureMasterGetSet cn : examList)
		{
			step_exam_master_id.add(cn.getExam_master_id());
			step_title.add(cn.getTitle());
			step_image.add(cn.getImage());
			step_description.add(cn.getDescription());
			step_demo_link.add(cn.getDemo_link());
			step_stepbystep_link.add(cn.getStepbystep_link());
			step_related_video.add(cn.getRelated_video());
			step_status.add(cn.getStatus());
			step_sort_order.add(cn.getSort_order());
			
			demo_exam_master_id.add(cn.getExam_master_id());
			demo_title.add(cn.getTitle());
			demo_image.add(cn.getImage());
			demo_description.add(cn.getDescription());
			demo_demo_link.add(cn.getDemo_link());
			demo_stepbystep_link.add(cn.getStepbystep_link());
			demo_related_video.add(cn.getRelated_video());
			demo_status.add(cn.getStatus());
			demo_sort_order.add(cn.getSort_order());
		}
		fillList();
	}
	
	/**
	 * Back closes this activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
