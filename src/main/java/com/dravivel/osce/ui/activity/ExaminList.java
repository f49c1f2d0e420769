/*
 * Shows two groups of exam procedure records, loaded from the local database under keys "1" (demo)
 * and "2" (step by step), in one ViewPager, with two tabs that switch which group feeds the pager.
 * Each group is held as nine parallel string lists where index i across them is one record.
 * fillList turns the current group into arrays for a new MyPagerAdapterExaminMe and rebuilds up to
 * ten page-indicator dots, which onPageSelected then recolours. A side drawer built before the
 * title bar links to the other screens, and getExaminationData can append server records to the
 * same lists and rebuild the pager.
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
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravivel.osce.LasyList.ImageLoader;
import com.dravivel.osce.R;
import com.dravivel.osce.db.DatabaseHelper;
import com.dravivel.osce.db.ExamProcedureMasterGetSet;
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

public class ExaminList extends ActionBarActivity {

	TextView tv_demo, tv_step_by_step;
	LinearLayout ll_demo, ll_step_by_step;
	/**
	 * Which group is shown: "1" selects the demo lists, "2" the step lists; the tab handlers set
	 * it and fillList and onPageSelected read it.
	 */
	String flag_step_demo = "1";
	String flag = "1";
	private ViewPager pager;
	ActionBar actionBar;
	/**
	 * count1 and count2 are the visible dot counts for the demo and step groups; selected and
	 * notselected hold the drawable ids for the active and inactive dot.
	 */
	int count1, count2, selected, notselected;
	private MyPagerAdapterExaminMe adapter;
	DatabaseHelper db;
	/**
	 * Filled from pager_button by fillList, so onPageSelected depends on fillList having run
	 * first; onCreate does this through getSearchData before any page can be selected.
	 */
	private Button[] use_page_btn = new Button[10];
	int[] pager_button = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
			R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10, };

	SimpleSideDrawer slide_me;

	ImageView iv_home, iv_search, iv_exam_video, iv_procedure_vodeo,
			iv_examinetool, iv_toptips, iv_about;

	ImageView iv_menusetting;
	ArrayList<String> Description = new ArrayList<String>();
	ArrayList<String> id = new ArrayList<String>();

	/**
	 * The demo lists are parallel: every add appends one value to each, so all nine keep the same
	 * length and index i is one record.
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
	 * Step lists follow the same parallel rule as the demo lists.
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

	public ImageLoader imageLoader;
	private DrawerLayout mDrawerLayout;
	LinearLayout mDrawer;
	private ActionBarDrawerToggle mDrawerToggle;
	int position_seleced;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.examinme_list);
		// The drawer and its left menu must exist before sliderMenu looks up the menu views and
		// before setCustomTitle wires its toggle.
		slide_me = new SimpleSideDrawer(this);
		slide_me.setLeftBehindContentView(R.layout.left_menu);
		sliderMenu();

		setCustomTitle("ExamineMe");
		imageLoader = new ImageLoader(getApplicationContext());

		tv_demo = (TextView) findViewById(R.id.tv_demo);
		tv_step_by_step = (TextView) findViewById(R.id.tv_step_by_step);
		pager = (ViewPager) findViewById(R.id.viewPager);
		ll_demo = (LinearLayout) findViewById(R.id.ll_demo);
		ll_step_by_step = (LinearLayout) findViewById(R.id.ll_step_by_step);

		// Selecting the demo tab darkens it, lightens the other, sets the group to "1" and
		// rebuilds the pager, which resets it to page 0.
		tv_demo.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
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

				flag_step_demo = "1";
				fillList();
			}
		});

		// Mirror of the demo tab: selects group "2" and rebuilds the pager from the step lists.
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

				tv_demo.setBackgroundColor(getResources().getColor(
						R.color.white));
				tv_step_by_step.setBackgroundColor(getResources().getColor(
						R.color.examination_black));

				flag_step_demo = "2";
				fillList();
			}
		});

		// The helper must exist before getSearchData reads from it.
		db = new DatabaseHelper(getApplicationContext());
		getSearchData();

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Page position equals dot index, since each of the first ten pages has one dot.
				position_seleced = position;
				// Loops only over the current group's visible dots; when the position is past the
				// tenth page, no index matches, so every dot is shown inactive.
				if (flag_step_demo.equals("1")) {
					for (int i = 0; i < count1; i++) {
						if (i == position) {
							use_page_btn[i].setBackgroundResource(selected);
						} else {
							use_page_btn[i].setBackgroundResource(notselected);
						}
					}
				} else {
					for (int i = 0; i < count2; i++) {
						if (i == position) {
							use_page_btn[i].setBackgroundResource(selected);
						} else {
							use_page_btn[i].setBackgroundResource(notselected);
						}
					}
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int position) {
			}
		});
	}

	/**
	 * Reads key "2" into the step lists and key "1" into the demo lists, then builds the pager for
	 * the current tab. It only appends, so each call adds the records again on top of what the
	 * lists already hold.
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
	 * Rebuilds the dots and the adapter for the group chosen by flag_step_demo, from whatever the
	 * lists hold at the time of the call.
	 */
	public void fillList() {
		if (flag_step_demo.equals("1")) {
			selected = R.drawable.point_active;
			notselected = R.drawable.point;
			// The dot count assumes six records per page and rounds up: 13 records give 13/6 = 2
			// full pages and 13 % 6 = 1 left over, so 3 dots. No records give 0 dots.
			int full_count = demo_title.size() / 6;
			int remaining_count = demo_title.size() % 6;
			if (remaining_count == 0) {
				count1 = full_count;
			} else {
				count1 = full_count + 1;
			}
			// The layout holds ten dots, so pages past the tenth get none.
			count1 = Math.min(count1, use_page_btn.length);

			// Hides all ten dots first, so dots left from a larger group do not stay visible after
			// switching tabs.
			for (int i = 0; i < 10; i++) {
				use_page_btn[i] = (Button) findViewById(pager_button[i]);
				use_page_btn[i].setVisibility(View.GONE);
			}
			// The first dot starts active, matching the move to page 0 below.
			for (int i = 0; i < count1; i++) {
				use_page_btn[i] = (Button) findViewById(pager_button[i]);
				if (i == 0) {
					use_page_btn[i].setBackgroundResource(selected);
					use_page_btn[i].setVisibility(View.VISIBLE);
				} else {
					use_page_btn[i].setBackgroundResource(notselected);
					use_page_btn[i].setVisibility(View.VISIBLE);
				}
			}

			// Each list becomes an array of its own size; the adapter receives them in this fixed
			// order, plus the group flag.
			String[] lstexam_master_id = demo_exam_master_id
					.toArray(new String[demo_exam_master_id.size()]);
			String[] lsttitle = demo_title.toArray(new String[demo_title
					.size()]);
			String[] lstimage = demo_image
					.toArray(new String[demo_image.size()]);
			String[] lstdescription = demo_description
					.toArray(new String[demo_description.size()]);
			String[] lstdemo_link = demo_demo_link
					.toArray(new String[demo_demo_link.size()]);
			String[] lststepbystep_link = demo_stepbystep_link
					.toArray(new String[demo_stepbystep_link.size()]);
			String[] lstrelated_video = demo_related_video
					.toArray(new String[demo_related_video.size()]);
			String[] lststatus = demo_status.toArray(new String[demo_status
					.size()]);
			String[] lstsort_order = demo_sort_order
					.toArray(new String[demo_sort_order.size()]);
			// A new adapter is built on every call, so each tab switch or data refresh replaces
			// the pager contents entirely.
			adapter = new MyPagerAdapterExaminMe(ExaminList.this,
					lstexam_master_id, lsttitle, lstimage, lstdescription,
					lstdemo_link, lststepbystep_link, lstrelated_video,
					lststatus, lstsort_order, flag_step_demo, flag);

			pager.setAdapter(adapter);
			// Jumps to the first page without animation, so the active dot set above stays
			// correct.
			pager.setCurrentItem(0, false);

		} else {

			selected = R.drawable.point_active;
			notselected = R.drawable.point;
			// Counted from the id list rather than the titles, but the parallel lists have equal
			// lengths, so the result is the same.
			int full_count = step_exam_master_id.size() / 6;
			int remaining_count = step_exam_master_id.size() % 6;
			if (remaining_count == 0) {
				count2 = full_count;
			} else {
				count2 = full_count + 1;
			}
			// The layout holds ten dots, so pages past the tenth get none.
			count2 = Math.min(count2, use_page_btn.length);

			for (int i = 0; i < 10; i++) {
				use_page_btn[i] = (Button) findViewById(pager_button[i]);
				use_page_btn[i].setVisibility(View.GONE);
			}
			for (int i = 0; i < count2; i++) {
				use_page_btn[i] = (Button) findViewById(pager_button[i]);
				if (i == 0) {
					use_page_btn[i].setBackgroundResource(selected);
					use_page_btn[i].setVisibility(View.VISIBLE);
				} else {
					use_page_btn[i].setBackgroundResource(notselected);
					use_page_btn[i].setVisibility(View.VISIBLE);
				}
			}

			String[] lstexam_master_id = step_exam_master_id
					.toArray(new String[step_exam_master_id.size()]);
			String[] lsttitle = step_title
					.toArray(new String[step_title.size()]);
			String[] lstimage = step_image.toArray(new String[step_image.size()]);
			String[] lstdescription = step_description
					.toArray(new String[step_description.size()]);
			String[] lstdemo_link = step_demo_link
					.toArray(new String[step_demo_link.size()]);
			String[] lststepbystep_link = step_stepbystep_link
					.toArray(new String[step_stepbystep_link.size()]);
			String[] lstrelated_video = step_related_video
					.toArray(new String[step_related_video.size()]);
			String[] lststatus = step_status.toArray(new String[step_status
					.size()]);
			String[] lstsort_order = step_sort_order
					.toArray(new String[step_sort_order.size()]);

			adapter = new MyPagerAdapterExaminMe(ExaminList.this,
					lstexam_master_id, lsttitle, lstimage, lstdescription,
					lstdemo_link, lststepbystep_link, lstrelated_video,
					lststatus, lstsort_order, flag_step_demo, flag_step_demo);

			pager.setAdapter(adapter);
			pager.setCurrentItem(0, false);
		}
	}

	/**
	 * Returns true when Utilities reports a network connection; otherwise it shows dialog 2, whose
	 * OK button closes this screen, and returns false.
	 */
	public boolean checkconnection() {
		boolean connected = false;
		if (!Utilities.checkNetworkConnection(ExaminList.this)) {
			showDialog(2);
		} else {
			connected = true;
			System.out.println("NETWORK CONNECTION AVAILABLE-------------");
		}
		return connected;

	}

	/**
	 * Fetches exam records from the server off the UI thread and merges them into the two groups;
	 * the progress dialog opened before the request is closed after the result is handled.
	 */
	class getExaminationData extends AsyncTask<Void, Void, JSONObject> {
		ProgressDialog localProgressDialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the request and blocks the screen with an indeterminate
			// progress dialog.
			localProgressDialog = ProgressDialog.show(ExaminList.this,
					getResources().getText(R.string.app_name),
					getResources().getText(R.string.wait_message), true);
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			JSONObject messageResult = null;
			try {
				JSONParser jParser = new JSONParser();
				// Requests get_exam_master.php with flag 3 and an empty search text, both
				// URL-encoded as UTF-8.
				messageResult = jParser.getJSONFromUrl(Utilities.url
						+ "get_exam_master.php?"

						+ "flag=" + URLEncoder.encode("3", "UTF-8") + "&"
						+ "search_text=" + URLEncoder.encode("", "UTF-8")

				);

			} catch (Exception e) {
				// Any failure is passed to ExceptionHandler and the task returns null, which
				// onPostExecute skips.
				new ExceptionHandler(getApplicationContext())
						.caughtException(null, e);
			}
			return messageResult;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			super.onPostExecute(json);
			if (json != null) {
				try {
					// A Data value of "0" is taken to mean no records, and the pager is left as it
					// is; otherwise Data is read as an array.
					if (!json.getString("Data").equals("0")) {
						JSONArray data = json.getJSONArray("Data");
						for (int i = 0; i < data.length(); i++) {

							JSONObject c = data.getJSONObject(i);

							// Records with is_exam "0" go to the step group and all others to the
							// demo group. A missing key throws, which leaves the records added so
							// far in the lists but skips fillList.
							if (c.getString("is_exam").equals("0")) {

								step_exam_master_id.add(c
										.getString("master_id"));

								step_title.add(c.getString("title"));
								step_image.add(c.getString("image"));
								step_description.add(c.getString("description"));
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
								demo_description.add(c.getString("description"));
								demo_demo_link.add(c.getString("demo_link"));
								demo_stepbystep_link.add(c
										.getString("stepbystep_link"));
								demo_related_video.add(c
										.getString("related_video"));
								demo_status.add(c.getString("status"));
								demo_sort_order.add(c.getString("sort_order"));
							}

						}

						// Rebuilds the pager once, after every record has been added, so the
						// current tab shows the merged lists.
						fillList();
					}

				} catch (JSONException e) {
					new ExceptionHandler(getApplicationContext())
							.caughtException(null, e);
				}
			}

			// Runs after the null check and the try block, so the dialog is closed even for a null
			// result or a parse error.
			localProgressDialog.dismiss();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog helloAlert = null;

		switch (id) {
		case 1:
			// ProgressDialog.show both creates and shows the dialog; it can be returned as an
			// AlertDialog because ProgressDialog extends it.
			helloAlert = ProgressDialog.show(this,
					getResources().getText(R.string.app_name), getResources()
							.getText(R.string.wait_message), true);
			break;

		case 2:
			AlertDialog alertDialog = new AlertDialog.Builder(this)
					.create();
			alertDialog.setTitle(R.string.app_name);
			alertDialog.setMessage(getResources().getString(
					R.string.Dialog_Network));
			alertDialog.setButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {

							// Closing the screen is the only way out of the no-network alert,
							// since its OK button finishes the activity.
							finish();

						}
					});

			helloAlert = alertDialog;

			break;
		case 3:
			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(R.string.app_name);
			alertDialog.setMessage("");
			alertDialog.setButton("Ok",
					new DialogInterface.OnClickListener() {

						// The handler does nothing, so OK only closes the alert through the
						// dialog's own default behaviour.
						public void onClick(DialogInterface dialog,
								int which) {

						}
					});

			helloAlert = alertDialog;
			break;
		}
		return helloAlert;
	}

	protected void setCustomTitle(String msg) {

		actionBar = getSupportActionBar();
		// Replaces the standard title with the custom actionbar layout; its left area opens and
		// closes the side drawer.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar);
		View v = actionBar.getCustomView();
		LinearLayout ll_ivleft = (LinearLayout) v.findViewById(R.id.ll_ivleft);
		ll_ivleft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slide_me.toggleLeftDrawer();
			}
		});
	}

	/**
	 * Each menu item acts only while the drawer is open. It starts its target screen and finishes
	 * this one, so Back from the target does not return here.
	 */
	public void sliderMenu() {
		// These views belong to the left_menu layout and can only be found after
		// setLeftBehindContentView has attached it.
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
				if (!slide_me.isClosed()) {
					Intent in = new Intent(ExaminList.this, Home.class);
					startActivity(in);
					ExaminList.this.finish();
				}
			}
		});

		iv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(ExaminList.this, Search.class);
					startActivity(in);
					ExaminList.this.finish();
				}
			}
		});

		iv_exam_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(ExaminList.this,
							ExaminationListNew.class);
					// The same target screen serves both video menus; the extra "1" or "2" tells
					// it which group to show.
					in.putExtra("flag", "1");
					startActivity(in);
					ExaminList.this.finish();
				}
			}
		});

		iv_procedure_vodeo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(ExaminList.this,
							ExaminationListNew.class);
					in.putExtra("flag", "2");
					startActivity(in);
					ExaminList.this.finish();
				}
			}
		});

		iv_examinetool.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(ExaminList.this,
							ExaminList_new.class);
					startActivity(in);
					ExaminList.this.finish();
				}
			}
		});

		iv_toptips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(ExaminList.this, Tooltips.class);
					startActivity(in);
					ExaminList.this.finish();
				}
			}
		});

		iv_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(ExaminList.this, AboutUs.class);
					startActivity(in);
					ExaminList.this.finish();
				}
			}
		});
		iv_menusetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(ExaminList.this, SettingMain.class);
					startActivity(in);
					finish();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
