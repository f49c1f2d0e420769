/*
 * Shows exam procedures in a grid with two tabs, demo and step-by-step, each backed by its own set
 * of nine parallel string lists. getSearchData loads both sets once from the local database.
 * fillList builds a fresh adapter from the set chosen by flag_step_demo, and the tab listeners set
 * that flag before calling it. The action bar and a right side drawer offer navigation, and each
 * menu target finishes this activity. The nested AsyncTask can also pull the same records from the
 * server as JSON, sort them into the two sets by is_exam, and refresh the grid.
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
import com.dravivel.osce.db.DatabaseHelper;
import com.dravivel.osce.db.ExamProcedureMasterGetSet;
import com.dravivel.osce.ui.adapter.ExamineMeGridViewAdapter;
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

public class ExaminList_new extends ActionBarActivity {
	/**
	 * sliderMenu looks up its icons only after onCreate has set the drawer's right behind-content
	 * layout, so that call must stay first.
	 */
	SimpleSideDrawer slide_me;
	TextView tv_demo, tv_step_by_step;
	private ExamineMeGridViewAdapter adapter;
	int position_seleced, selected, notselected, count1;
	GridView gridview;
	// "1" shows the demo list, anything else the step-by-step list
	String flag_step_demo = "1", flag = "1";
	public ImageLoader imageLoader;
	LinearLayout ll_demo, ll_step_by_step;
	ActionBar actionBar;
	ImageView iv_home, iv_search, iv_exam_video, iv_examinetool, iv_toptips,
			iv_about, iv_procedure_vodeo, iv_menusetting;
	public static ProgressDialog localProgressDialog = null;

	LinearLayout mDrawer;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;

	/**
	 * Both arrays are sized for ten entries.
	 */
	int[] pager_button = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
			R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10 };
	private Button[] use_page_btn = new Button[10];
	int count2;

	/**
	 * Demo set: each loader appends one value to all nine lists per record, so index i across them
	 * describes one procedure, and fillList hands them to the adapter in this order.
	 */
	ArrayList<String> Description = new ArrayList<String>();
	ArrayList<String> id = new ArrayList<String>();
	DatabaseHelper db;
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
	 * Step set, filled from database type "2" or from JSON records whose is_exam is "0", with the
	 * same index pairing as the demo lists.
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

	/**
	 * The order matters: the drawer must exist before sliderMenu and before any action-bar click,
	 * and gridview and db must be assigned before getSearchData, which ends in fillList.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.examinme_list_new);

		slide_me = new SimpleSideDrawer(this);
		slide_me.setRightBehindContentView(R.layout.left_menu);
		sliderMenu();

		setCustomTitle("ExamineMe");
		imageLoader = new ImageLoader(getApplicationContext());

		tv_demo = (TextView) findViewById(R.id.tv_demo);
		tv_step_by_step = (TextView) findViewById(R.id.tv_step_by_step);
		gridview = (GridView) findViewById(R.id.grid_view);
		ll_demo = (LinearLayout) findViewById(R.id.ll_demo);
		ll_step_by_step = (LinearLayout) findViewById(R.id.ll_step_by_step);

		// The demo tab swaps the highlight colours onto itself and redraws the grid from the demo
		// lists.
		tv_demo.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View arg0) {

				tv_demo.setTextColor(getResources().getColor(R.color.white));
				tv_step_by_step.setTextColor(getResources().getColor(
						R.color.examination_tab_color));
				tv_demo.setBackgroundColor(getResources().getColor(
						R.color.examination_black));
				tv_step_by_step.setBackgroundColor(getResources().getColor(
						R.color.white));
				ll_demo.setBackgroundColor(getResources().getColor(
						R.color.examination_black));
				ll_step_by_step.setBackgroundColor(getResources().getColor(
						R.color.examination_white));
				// The flag is set before fillList because fillList reads it to pick the list set.
				flag_step_demo = "1";
				fillList();
			}
		});
		tv_step_by_step.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_demo.setTextColor(getResources().getColor(
						R.color.examination_tab_color));
				tv_step_by_step.setTextColor(getResources().getColor(
						R.color.white));
				ll_demo.setBackgroundColor(getResources().getColor(
						R.color.examination_white));
				ll_step_by_step.setBackgroundColor(getResources().getColor(
						R.color.examination_black));
				tv_demo.setBackgroundColor(getResources()
						.getColor(R.color.white));
				tv_step_by_step.setBackgroundColor(getResources().getColor(
						R.color.examination_black));
				// "2" is any value other than "1", so fillList takes its step branch.
				flag_step_demo = "2";
				fillList();
			}
		});
		// The helper is created here, after the views it feeds are found, and is used only by
		// getSearchData.
		db = new DatabaseHelper(getApplicationContext());
		getSearchData();

	}

	/**
	 * Queries type "2" into the step lists and type "1" into the demo lists, then fills the grid.
	 * It appends rather than clears, and relies on running once from onCreate while the lists are
	 * still empty. For example, if type "1" returns 3 rows, each demo list holds 3 entries, and
	 * the default flag "1" shows 3 cells.
	 */
	private void getSearchData() {
		List<ExamProcedureMasterGetSet> stepList = db
				.getExam_procedure_master("2");
		for (ExamProcedureMasterGetSet cn : stepList) {
			step_exam_master_id.add(cn.getExam_master_id());
			step_title.add(cn.getTitle());
			step_image.add(cn.getImage());
			step_description.add(cn.getDescription());
			step_demo_link.add(cn.getDemo_link());
			step_stepbystep_link.add(cn.getStepbystep_link());
			step_related_video.add(cn.getRelated_video());
			step_status.add(cn.getStatus());
			step_sort_order.add(cn.getSort_order());
		}
		List<ExamProcedureMasterGetSet> demoList = db
				.getExam_procedure_master("1");
		for (ExamProcedureMasterGetSet cn : demoList) {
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
	 * Converts the nine lists of the selected set into arrays and builds a new adapter on every
	 * call instead of updating the old one. Empty lists give zero-length arrays and an empty grid.
	 * The flag is passed as both of the last two adapter arguments.
	 */
	public void fillList() {
		if (flag_step_demo.equals("1")) {

			// toArray fills the presized array, so each array's length equals its list's size, and
			// the parallel indices stay aligned.
			String lstexam_master_id[] = demo_exam_master_id
					.toArray(new String[demo_exam_master_id.size()]);
			String lsttitle[] = demo_title.toArray(new String[demo_title.size()]);
			String lstimage[] = demo_image.toArray(new String[demo_image.size()]);
			String lstdescription[] = demo_description
					.toArray(new String[demo_description.size()]);
			String lstdemo_link[] = demo_demo_link
					.toArray(new String[demo_demo_link.size()]);
			String lststepbystep_link[] = demo_stepbystep_link
					.toArray(new String[demo_stepbystep_link.size()]);
			String lstrelated_video[] = demo_related_video
					.toArray(new String[demo_related_video.size()]);
			String lststatus[] = demo_status.toArray(new String[demo_status
					.size()]);
			String lstsort_order[] = demo_sort_order
					.toArray(new String[demo_sort_order.size()]);

			adapter = new ExamineMeGridViewAdapter(ExaminList_new.this,
					lstexam_master_id, lsttitle, lstimage, lstdescription,
					lstdemo_link, lststepbystep_link, lstrelated_video,
					lststatus, lstsort_order, flag_step_demo, flag_step_demo);
			// Setting a new adapter replaces whatever the grid showed for the other tab.
			gridview.setAdapter(adapter);
		} else {

			String lstexam_master_id[] = step_exam_master_id
					.toArray(new String[step_exam_master_id.size()]);
			String lsttitle[] = step_title.toArray(new String[step_title.size()]);
			String lstimage[] = step_image.toArray(new String[step_image.size()]);
			String lstdescription[] = step_description
					.toArray(new String[step_description.size()]);
			String lstdemo_link[] = step_demo_link
					.toArray(new String[step_demo_link.size()]);
			String lststepbystep_link[] = step_stepbystep_link
					.toArray(new String[step_stepbystep_link.size()]);
			String lstrelated_video[] = step_related_video
					.toArray(new String[step_related_video.size()]);
			String lststatus[] = step_status.toArray(new String[step_status
					.size()]);
			String lstsort_order[] = step_sort_order
					.toArray(new String[step_sort_order.size()]);

			adapter = new ExamineMeGridViewAdapter(ExaminList_new.this,
					lstexam_master_id, lsttitle, lstimage, lstdescription,
					lstdemo_link, lststepbystep_link, lstrelated_video,
					lststatus, lstsort_order, flag_step_demo, flag_step_demo);
			gridview.setAdapter(adapter);
		}
	}

	/**
	 * Returns true only when Utilities reports a network. Otherwise it shows managed dialog 2,
	 * whose Ok button closes the screen.
	 */
	public boolean checkconnection() {
		boolean connected = false;
		if (!Utilities.checkNetworkConnection(this)) {
			showDialog(2);
		} else {
			connected = true;
			System.out.println("NETWORK CONNECTION AVAILABLE-------------");
		}

		return connected;
	}

	/**
	 * Builds managed dialogs by id: 1 is an indeterminate wait spinner, 2 is the no-network alert,
	 * 3 is an alert with an empty message whose Ok does nothing. Any other id returns null. The
	 * local localProgressDialog hides the static field of the same name.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog localProgressDialog = null;
		AlertDialog helloAlert = null;
		switch (id) {
		case 2:
			helloAlert = new AlertDialog.Builder(this).create();

			helloAlert.setTitle(R.string.app_name);
			helloAlert.setMessage(getResources().getString(
					R.string.Dialog_Network));
			helloAlert.setButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// Finishing here means the user leaves this screen when there is no network.
					finish();
				}
			});
			break;
		case 1:
			// ProgressDialog.show creates and displays the dialog at once, and the final true
			// makes it indeterminate.
			localProgressDialog = ProgressDialog.show(
					this,
					getResources().getText(R.string.app_name),
					getResources().getText(R.string.wait_message), true);
			// A ProgressDialog is an AlertDialog subclass, so one return variable serves every
			// case.
			helloAlert = localProgressDialog;
			break;
		case 3:
			helloAlert = new AlertDialog.Builder(this).create();

			helloAlert.setTitle(R.string.app_name);
			helloAlert.setMessage("");
			helloAlert.setButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {

				}
			});
			break;
		default:
			break;
		}
		return helloAlert;
	}

	/**
	 * Replaces the action bar contents with a custom layout. Its left area toggles the right
	 * drawer, and its back area finishes the activity. The left listener reads slide_me when
	 * clicked, so the drawer must be created before the first tap.
	 */
	protected void setCustomTitle(String msg) {
		actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar);
		View v = actionBar.getCustomView();
		LinearLayout ll_ivleft = (LinearLayout) v.findViewById(R.id.ll_ivleft);

		ll_ivleft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
	 * Wires the drawer icons. Each one opens its target screen and then finishes this activity, so
	 * the back stack does not grow as the user moves between menu items.
	 */
	public void sliderMenu() {
		iv_home = (ImageView) findViewById(R.id.iv_home);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		iv_exam_video = (ImageView) findViewById(R.id.iv_exam_video);
		iv_procedure_vodeo = (ImageView) findViewById(R.id.iv_procedure_vodeo);
		iv_examinetool = (ImageView) findViewById(R.id.iv_examinetool);
		iv_toptips = (ImageView) findViewById(R.id.iv_toptips);
		iv_about = (ImageView) findViewById(R.id.iv_about);
		iv_menusetting = (ImageView) findViewById(R.id.iv_menusetting);
		iv_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks count only while the drawer is open, so icons reached while it is closed
				// do nothing.
				if (!slide_me.isClosed()) {
					Intent in = new Intent(ExaminList_new.this, Home.class);
					startActivity(in);
					finish();
				}
			}
		});
		iv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(ExaminList_new.this, Search.class);
					startActivity(in);
					finish();
				}
			}
		});
		iv_exam_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(ExaminList_new.this,
							ExaminationListNew.class);
					// Video and procedure entries open the same list screen and differ only in the
					// "flag" extra, "1" or "2".
					in.putExtra("flag", "1");
					startActivity(in);
					finish();
				}
			}
		});
		iv_procedure_vodeo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(ExaminList_new.this,
							ExaminationListNew.class);
					in.putExtra("flag", "2");
					startActivity(in);
					finish();
				}
			}
		});
		iv_examinetool.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					// Restarts this screen itself, which reloads both list sets from the database
					// in a new instance.
					Intent in = new Intent(ExaminList_new.this,
							ExaminList_new.class);
					startActivity(in);
					finish();
				}
			}
		});
		iv_toptips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(ExaminList_new.this, Tooltips.class);
					startActivity(in);
					finish();
				}
			}
		});
		iv_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(ExaminList_new.this, AboutUs.class);
					startActivity(in);
					finish();
				}
			}
		});
		iv_menusetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(ExaminList_new.this,
							SettingMain.class);
					startActivity(in);
					finish();
				}
			}
		});
	}

	/**
	 * Fetches exam records from the server. onPreExecute shows a spinner on the UI thread,
	 * doInBackground requests get_exam_master.php with flag 3, and onPostExecute appends the
	 * results to the same lists getSearchData fills. The field hides the activity's static dialog,
	 * and this spinner belongs to one task run.
	 */
	class getExaminationData extends AsyncTask<Void, Void, JSONObject> {
		ProgressDialog localProgressDialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			localProgressDialog = ProgressDialog.show(ExaminList_new.this,
					ExaminList_new.this.getResources().getText(
							R.string.app_name), ExaminList_new.this
							.getResources().getText(R.string.wait_message),
					true);
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			JSONObject messageResult = null;

			try {
				JSONParser jParser = new JSONParser();
				// Query values go through URLEncoder with UTF-8 so the parameters are
				// form-encoded.
				String url = Utilities.url + "get_exam_master.php?"

				+ "flag=" + URLEncoder.encode("3", "UTF-8") + "&search_text="
						+ URLEncoder.encode("", "UTF-8");
				messageResult = jParser.getJSONFromUrl(url);
			} catch (Exception e) {
				new ExceptionHandler(getApplicationContext()).caughtException(
						null, e);
			}
			return messageResult;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			super.onPostExecute(json);
			if (json != null) {
				try {
					// getString returns a JSON array value as its text, so a reply of {"Data":"0"}
					// changes nothing, while an array reply continues to getJSONArray.
					if (!json.getString("Data").equals("0")) {
						JSONArray data = json.getJSONArray("Data");
						for (int i = 0; i < data.length(); i++) {
							JSONObject c = data.getJSONObject(i);
							// is_exam "0" goes to the step set and any other value to the demo
							// set, mirroring the two database types.
							if (c.getString("is_exam").equals("0")) {
								step_exam_master_id.add(c
										.getString("master_id"));
								step_title.add(c.getString("title"));
								step_image.add(c.getString("image"));
								step_description.add(c
										.getString("description"));
								step_demo_link.add(c.getString("demo_link"));
								step_stepbystep_link.add(c
										.getString("stepbystep_link"));
								step_related_video.add(c
										.getString("related_video"));
								step_status.add(c.getString("status"));
								step_sort_order.add(c.getString("sort_order"));
							} else {
								demo_exam_master_id.add(c
										.getString("master_id"));
								demo_title.add(c.getString("title"));
								demo_image.add(c.getString("image"));
								demo_description.add(c
										.getString("description"));
								demo_demo_link.add(c.getString("demo_link"));
								demo_stepbystep_link.add(c
										.getString("stepbystep_link"));
								demo_related_video.add(c
										.getString("related_video"));
								demo_status.add(c.getString("status"));
								demo_sort_order.add(c.getString("sort_order"));
							}
						}
						// Redraws whichever tab is currently selected, since flag_step_demo is
						// left untouched.
						fillList();
					}
				} catch (JSONException e) {
					new ExceptionHandler(getApplicationContext())
							.caughtException(null, e);
				}
			}

			// Dismissed after both branches so the spinner also closes when the response is null
			// or malformed.
			localProgressDialog.dismiss();
		}

	}

	/**
	 * Runs the default back handling and then finishes the activity explicitly.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
