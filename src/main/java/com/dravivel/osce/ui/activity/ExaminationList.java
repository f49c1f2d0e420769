/*
 * Shows a list of examinations or procedures as pages of six items. The rows are read from the
 * local database for the intent's "flag". They appear in one of two tabs, each with its own
 * ViewPager, above a shared row of up to ten page-indicator dots. onCreate wires the views, then
 * getExaminationData fills two parallel sets of lists (demo and step) with the same rows and calls
 * fillList, which looks up the dot buttons that the page listeners later use. Tab clicks set
 * flag_step_demo and call fillList again, which rebuilds the visible pager's adapter and dots from
 * those lists. A side drawer offers navigation that replaces this activity, and an inner AsyncTask
 * can load the same rows from a web endpoint into the lists.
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

/**
 * Activity hosting both tabs; all list state lives in fields so fillList can rebuild either pager
 * from them on every tab switch.
 */
public class ExaminationList extends ActionBarActivity {
	TextView tv_demo, tv_step_by_step, tv_coming_demo, tv_coming_step;
	LinearLayout ll_demo, ll_step_by_step, ll_demo1, ll_step1;
	/**
	 * Selects the active tab: "1" shows the demo pager (pager1) and "2" the step-by-step pager
	 * (pager2); fillList branches on it.
	 */
	String flag_step_demo = "1";
	/**
	 * pager1 and adapter1 serve the demo tab, pager2 and adapter2 the step tab; fillList makes
	 * only one pager visible at a time.
	 */
	private ViewPager pager1;
	private ViewPager pager2;
	private MyPagerAdapter adapter1;
	private MyPagerAdapter adapter2;

	/**
	 * Copied from the launching intent's "flag" extra in onCreate; it picks the database rows, the
	 * title and the id key in the web response, and is passed to each adapter.
	 */
	String flag = "1";
	/**
	 * Number of visible dots for the demo tab (count) and the step tab (count1): one per six
	 * items, capped at ten. The page listeners loop only up to these.
	 */
	int count, count1;
	/**
	 * Layout ids of the ten indicator dots in page order; index i is the dot for page i.
	 */
	int[] pager_button = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
			R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10 };
	/**
	 * Filled from pager_button by fillList, and holds nulls until fillList first runs.
	 */
	private Button[] use_page_btn = new Button[10];

	/**
	 * Drawable resources for the current dot and the other dots, set in fillList before any dot is
	 * drawn.
	 */
	int selected, notselected;

	DatabaseHelper db;

	public ImageLoader imageLoader;

	ImageView iv_home, iv_search, iv_exam_video, iv_procedure_vodeo,
			iv_examinetool, iv_toptips, iv_about, iv_menusetting;

	LinearLayout mDrawer;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;

	ArrayList<String> Description = new ArrayList<String>();
	ArrayList<String> id = new ArrayList<String>();

	// this is about example and demo exam master 

	ArrayList<String> demo_exam_master_id = new ArrayList<String>();
	/**
	 * Together with demo_exam_master_id, the nine demo lists are kept parallel: entry i of each
	 * belongs to the same row, and fillList turns them into arrays for the demo adapter.
	 */
	ArrayList<String> demo_title = new ArrayList<String>();
	ArrayList<String> demo_image = new ArrayList<String>();
	ArrayList<String> demo_description = new ArrayList<String>();
	ArrayList<String> demo_demo_link = new ArrayList<String>();
	ArrayList<String> demo_stepbystep_link = new ArrayList<String>();
	ArrayList<String> demo_related_video = new ArrayList<String>();
	ArrayList<String> demo_status = new ArrayList<String>();
	ArrayList<String> demo_sort_order = new ArrayList<String>();

	// this is about step by step exam master data 

	ArrayList<String> step_exam_master_id = new ArrayList<String>();
	/**
	 * Together with step_exam_master_id, the nine step lists follow the same parallel layout and
	 * feed the step adapter.
	 */
	ArrayList<String> step_title = new ArrayList<String>();
	ArrayList<String> step_image = new ArrayList<String>();
	ArrayList<String> step_description = new ArrayList<String>();
	ArrayList<String> step_demo_link = new ArrayList<String>();
	ArrayList<String> step_stepbystep_link = new ArrayList<String>();
	ArrayList<String> step_related_video = new ArrayList<String>();
	ArrayList<String> step_status = new ArrayList<String>();
	ArrayList<String> step_sort_order = new ArrayList<String>();

	/**
	 * Last page chosen in pager1 and pager2, recorded by the page listeners.
	 */
	int position_seleced1;
	int position_seleced2;

	/**
	 * Order matters: the drawer and title are set up first, the tab views are looked up before
	 * getExaminationData calls fillList, and the page listeners are attached last, after fillList
	 * has filled the dot buttons they use.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.examination_list);

		// The behind view is attached here, before sliderMenu looks up the menu icons inside it;
		// slide_me is also what the title bar's left button toggles.
		slide_me = new SimpleSideDrawer(this);
		slide_me.setLeftBehindContentView(R.layout.left_menu);

		setCustomTitle("EXAMINATIONS");
		sliderMenu();

		imageLoader = new ImageLoader(getApplicationContext());

		tv_demo = (TextView) findViewById(R.id.tv_demo);
		tv_step_by_step = (TextView) findViewById(R.id.tv_step_by_step);
		tv_coming_demo = (TextView) findViewById(R.id.tv_coming_demo);
		tv_coming_step = (TextView) findViewById(R.id.tv_coming_step);

		pager1 = (ViewPager) findViewById(R.id.viewPager1);
		pager2 = (ViewPager) findViewById(R.id.viewPager2);

		ll_demo = (LinearLayout) findViewById(R.id.ll_demo);
		ll_step_by_step = (LinearLayout) findViewById(R.id.ll_step_by_step);

		ll_demo1 = (LinearLayout) findViewById(R.id.ll_demo1);
		ll_step1 = (LinearLayout) findViewById(R.id.ll_step1);

		db = new DatabaseHelper(getApplicationContext());

		// The extra is required; "1" gives the examinations title and any other value the
		// procedures title, replacing the one set above.
		flag = getIntent().getStringExtra("flag");

		if (flag.equals("1")) {
			setCustomTitle("EXAMINATIONS");
		} else {
			setCustomTitle("PROCEDURES");
		}

		// Demo tab: highlights itself, dims the step tab, then redraws through fillList. fillList
		// disables this view when the demo lists are empty, so the click can't fire then.
		tv_demo.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View arg0) {
				tv_demo.setTextColor(getResources().getColor(R.color.white));
				tv_step_by_step.setTextColor(getResources().getColor(
						R.color.examination_tab_color));

				ll_demo1.setBackgroundColor(getResources().getColor(
						R.color.examination_black));
				ll_step1.setBackgroundColor(getResources().getColor(
						R.color.white));

				ll_demo.setBackgroundColor(getResources().getColor(
						R.color.examination_black));
				ll_step_by_step.setBackgroundColor(getResources().getColor(
						R.color.examination_white));

				flag_step_demo = "1";
				fillList();
			}
		});

		// Mirror of the demo handler, with the colours swapped and flag_step_demo set to "2".
		tv_step_by_step.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_demo.setTextColor(getResources().getColor(
						R.color.examination_tab_color));
				tv_step_by_step
						.setTextColor(getResources().getColor(R.color.white));

				ll_demo.setBackgroundColor(getResources().getColor(
						R.color.examination_white));
				ll_step_by_step.setBackgroundColor(getResources().getColor(
						R.color.examination_black));

				ll_demo1.setBackgroundColor(getResources().getColor(
						R.color.white));
				ll_step1.setBackgroundColor(getResources().getColor(
						R.color.examination_black));

				flag_step_demo = "2";
				fillList();
			}
		});

		db = new DatabaseHelper(getApplicationContext());

		// Loads the rows and draws the first tab; this must follow the view lookups above because
		// fillList uses them.
		getExaminationData();

		pager1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Highlights the dot at the new position and clears the rest; positions from ten
				// on match no dot, so all stay unselected.
				position_seleced1 = position;
				// Bounded by count (the first tab's dot total), so dots beyond the visible pages
				// are never touched.
				for (int i = 0; i < count; i++) {
					if (i == position) {
						use_page_btn[i]
								.setBackgroundResource(ExaminationList.this.selected);
					} else {
						use_page_btn[i]
								.setBackgroundResource(ExaminationList.this.notselected);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		pager2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Same as pager1's listener, but bounded by the step tab's count1.
				position_seleced2 = position;
				// Bounded by count1, the second tab's dot total, set when that tab was last
				// shown.
				for (int i = 0; i < count1; i++) {
					if (i == position) {
						use_page_btn[i]
								.setBackgroundResource(ExaminationList.this.selected);
					} else {
						use_page_btn[i]
								.setBackgroundResource(ExaminationList.this.notselected);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Rebuilds the active tab from the lists. Both tabs' coming-soon labels, padding and enabled
	 * state are refreshed first. Then only the branch chosen by flag_step_demo sets the dots,
	 * gives its pager a fresh adapter and hides the other pager.
	 */
	public void fillList() {
		// dp_7 converted to pixels, used as padding around a tab's container when it has items.
		int padding = getResources().getDimensionPixelSize(R.dimen.dp_7);
		// An empty demo list shows the coming-soon label, removes the padding and disables the tab
		// so it can't be selected.
		if (demo_exam_master_id.size() == 0) {
			tv_coming_demo.setVisibility(View.VISIBLE);
			ll_demo1.setPadding(0, 0, 0, 0);
			tv_demo.setEnabled(false);
		} else {
			tv_coming_demo.setVisibility(View.GONE);
			ll_demo1.setPadding(padding, padding, padding, padding);
			tv_demo.setEnabled(true);
		}

		if (step_exam_master_id.size() == 0) {
			tv_coming_step.setVisibility(View.VISIBLE);
			ll_step1.setPadding(0, 0, 0, 0);
			tv_step_by_step.setEnabled(false);
		} else {
			tv_coming_step.setVisibility(View.GONE);
			ll_step1.setPadding(padding, padding, padding, padding);
			tv_step_by_step.setEnabled(true);
		}

		if (flag_step_demo.equals("1")) {
			selected = R.drawable.point_active;
			notselected = R.drawable.point;

			// Pages hold six items, so the dot count is the size rounded up: 13 items give 2 full
			// pages plus remainder 1, so count = 3; 12 give exactly 2; 0 give 0 and no dot shows.
			int full_count = demo_title.size() / 6;
			int remaining_count = demo_title.size() % 6;

			if (remaining_count == 0) {
				count = full_count;
			} else {
				count = full_count + 1;
			}
			// The layout holds ten dots, so pages past the tenth get none.
			count = Math.min(count, use_page_btn.length);

			// All ten dots are hidden first, so dots left over from the other tab's larger count
			// don't stay visible.
			for (int i = 0; i < 10; i++) {
				use_page_btn[i] = (Button) findViewById(pager_button[i]);
				use_page_btn[i].setVisibility(View.GONE);
			}

			// The first dot starts highlighted because the pager is reset to page 0 below.
			for (int i = 0; i < count; i++) {
				use_page_btn[i] = (Button) findViewById(pager_button[i]);

				if (i == 0) {
					use_page_btn[i].setBackgroundResource(selected);
					use_page_btn[i].setVisibility(View.VISIBLE);
				} else {
					use_page_btn[i].setBackgroundResource(notselected);
					use_page_btn[i].setVisibility(View.VISIBLE);
				}
			}

			// The lists are copied into new arrays for the adapter, so rows added to the lists
			// later reach the pager only after fillList runs again.
			String[] lstexam_master_id = demo_exam_master_id
					.toArray(new String[demo_exam_master_id.size()]);
			String[] lsttitle = demo_title.toArray(new String[demo_title.size()]);
			String[] lstimage = demo_image.toArray(new String[demo_image.size()]);
			String[] lstdescription = demo_description
					.toArray(new String[demo_description.size()]);
			String[] lstdemo_link = demo_demo_link
					.toArray(new String[demo_demo_link.size()]);
			String[] lststepbystep_link = demo_stepbystep_link
					.toArray(new String[demo_stepbystep_link.size()]);
			String[] lstrelated_video = demo_related_video
					.toArray(new String[demo_related_video.size()]);
			String[] lststatus = demo_status
					.toArray(new String[demo_status.size()]);
			String[] lstsort_order = demo_sort_order
					.toArray(new String[demo_sort_order.size()]);

			// A new adapter is built on each call, passing the tab flag and the exam/procedure
			// flag along with the row arrays.
			adapter1 = new MyPagerAdapter(this, lstexam_master_id, lsttitle,
					lstimage, lstdescription, lstdemo_link, lststepbystep_link,
					lstrelated_video, lststatus, lstsort_order, flag_step_demo,
					flag);

			pager1.setVisibility(View.VISIBLE);
			pager2.setVisibility(View.GONE);
			pager1.setAdapter(adapter1);
			// Jumps to page 0 without animation so the highlighted first dot matches the page
			// shown.
			pager1.setCurrentItem(0, false);

		} else {

			selected = R.drawable.point_active;
			notselected = R.drawable.point;

			// The step tab counts from step_exam_master_id rather than the titles; both lists get
			// one entry per row. For example, 25 rows give 4 full pages plus remainder 1, so
			// count1 = 5.
			int full_count = step_exam_master_id.size() / 6;
			int remaining_count = step_exam_master_id.size() % 6;

			if (remaining_count == 0) {
				count1 = full_count;
			} else {
				count1 = full_count + 1;
			}
			// The layout holds ten dots, so pages past the tenth get none.
			count1 = Math.min(count1, use_page_btn.length);

			for (int i = 0; i < 10; i++) {
				use_page_btn[i] = (Button) findViewById(pager_button[i]);
				use_page_btn[i].setVisibility(View.GONE);
			}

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

			String[] lstexam_master_id = step_exam_master_id
					.toArray(new String[step_exam_master_id.size()]);
			String[] lsttitle = step_title.toArray(new String[step_title.size()]);
			String[] lstimage = step_image.toArray(new String[step_image.size()]);
			String[] lstdescription = step_description
					.toArray(new String[step_description.size()]);
			String[] lstdemo_link = step_demo_link
					.toArray(new String[step_demo_link.size()]);
			String[] lststepbystep_link = step_stepbystep_link
					.toArray(new String[step_stepbystep_link.size()]);
			String[] lstrelated_video = step_related_video
					.toArray(new String[step_related_video.size()]);
			String[] lststatus = step_status
					.toArray(new String[step_status.size()]);
			String[] lstsort_order = step_sort_order
					.toArray(new String[step_sort_order.size()]);

			adapter2 = new MyPagerAdapter(this, lstexam_master_id, lsttitle,
					lstimage, lstdescription, lstdemo_link, lststepbystep_link,
					lstrelated_video, lststatus, lstsort_order, flag_step_demo,
					flag);

			// Visibility is swapped the other way, so only pager2 shows.
			pager1.setVisibility(View.GONE);
			pager2.setVisibility(View.VISIBLE);
			pager2.setAdapter(adapter2);
			pager2.setCurrentItem(0, false);
		}
	}

	/**
	 * Returns whether a network connection is available; when none is, it shows dialog 2, whose Ok
	 * button finishes the activity.
	 */
	public boolean checkconnection() {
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
	 * Builds the managed dialogs requested through showDialog, by id; any id other than 1, 2 or 3
	 * returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		AlertDialog alert = null;
		switch (id) {
		// ProgressDialog is an AlertDialog subclass, so it fits the shared variable; the true
		// argument makes it indeterminate.
		case 1:
			alert = ProgressDialog.show(this, getResources().getText(R.string.app_name),
					getResources().getText(R.string.wait_message), true);
			break;
		// Network error alert raised by checkconnection.
		case 2:
			alert = new AlertDialog.Builder(this).create();
			alert.setTitle(R.string.app_name);
			alert.setMessage(getResources().getString(R.string.Dialog_Network));
			alert.setButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Closes the whole activity, not just the dialog.
					finish();
				}
			});
			break;
		// Plain alert whose Ok button only dismisses it.
		case 3:
			alert = new AlertDialog.Builder(this).create();
			alert.setTitle(R.string.app_name);
			alert.setMessage("");
			alert.setButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			break;
		}
		return alert;
	}

	ActionBar actionBar;

	/**
	 * Replaces the action bar's content with the custom actionbar layout and sets its title text;
	 * the layout's left area toggles the side drawer. onCreate calls this twice, and the second
	 * title replaces the first.
	 */
	protected void setCustomTitle(String msg) {
		actionBar = getSupportActionBar();
		// Passing DISPLAY_SHOW_CUSTOM alone turns off the default title and home icon, leaving
		// only the custom view.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		actionBar.setCustomView(R.layout.actionbar);

		View v = actionBar.getCustomView();

		TextView titleTxtView = (TextView) v.findViewById(R.id.tv_title);
		titleTxtView.setText(msg);

		LinearLayout ll_ivleft = (LinearLayout) v.findViewById(R.id.ll_ivleft);

		ll_ivleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				slide_me.toggleLeftDrawer();
			}
		});
	}

	SimpleSideDrawer slide_me;

	/**
	 * Finds the menu icons in the drawer layout and gives each one a handler that opens its screen
	 * and finishes this activity, so this screen is not left on the back stack.
	 */
	public void sliderMenu() {
		mDrawer = (LinearLayout) findViewById(R.id.drawer);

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
				// Taps are acted on only while the drawer is open; touches that reach an icon
				// while it is closed are ignored.
				if (!slide_me.isClosed()) {
					Intent in = new Intent(ExaminationList.this, Home.class);
					startActivity(in);
					finish();
				}
			}
		});

		iv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(ExaminationList.this, Search.class);
					startActivity(in);
					finish();
				}
			}
		});

		iv_exam_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					// Exam videos open ExaminationListNew with flag "1"; procedure videos below
					// open the same screen with "2".
					Intent in = new Intent(ExaminationList.this,
							ExaminationListNew.class);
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
					Intent in = new Intent(ExaminationList.this,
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
					Intent in = new Intent(ExaminationList.this, ExaminList_new.class);
					startActivity(in);
					finish();
				}
			}
		});

		iv_toptips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(ExaminationList.this, Tooltips.class);
					startActivity(in);
					finish();
				}
			}
		});

		iv_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(ExaminationList.this, AboutUs.class);
					startActivity(in);
					finish();
				}
			}
		});

		iv_menusetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(ExaminationList.this,
							SettingMain.class);
					startActivity(in);
					finish();
				}
			}
		});
	}

	/**
	 * Reads the rows for the current flag from the database and appends each one to both the step
	 * and demo list sets, so the two tabs start with the same items, then draws the default tab.
	 * The lists are appended to, not cleared first.
	 */
	private void getExaminationData() {
		List<ExamProcedureMasterGetSet> examList = db
				.getExam_procedure_master(flag);

		for (ExamProcedureMasterGetSet cn : examList) {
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

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ExaminationList.this.finish();
	}

	/**
	 * Loader that fetches the rows from the web service. It shows a progress dialog while running
	 * and feeds the result into the same lists and fillList.
	 */
	class getExaminationData extends AsyncTask<Void, Void, JSONObject> {
		ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = ProgressDialog.show(ExaminationList.this, getResources().getText(R.string.app_name),
					getResources().getText(R.string.wait_message), true);
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			JSONObject messageResult = null;

			try {
				JSONParser jParser = new JSONParser();

				// The flag is URL-encoded into the query string, and the request runs on the
				// background thread.
				messageResult = jParser.getJSONFromUrl(Utilities.url + "get_exam_master.php?flag="
								+ URLEncoder.encode(flag, "UTF-8"));
			} catch (Exception e) {
				// Any failure is reported here and leaves messageResult null, which onPostExecute
				// treats as no data.
				new ExceptionHandler(getApplicationContext()).caughtException(null, e);
			}

			return messageResult;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);

			if (result != null) {
				try {
					// A "Data" value whose text is "0" skips parsing and fillList, leaving the
					// lists and pagers as they were; any other value is read as an array.
					if (!result.getString("Data").equals("0")) {

						JSONArray data = result.getJSONArray("Data");
						for (int i = 0; i < data.length(); i++) {
							JSONObject c = data.getJSONObject(i);

							// Storing each json item in variable
							if (flag.equals("2")) {
								// A missing key throws JSONException, which ends the loop and
								// skips fillList, but rows appended before it stay in the lists.
								step_exam_master_id.add(c.getString("procedure_master_id"));
							} else {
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

									// As for the step list, procedures (flag "2") carry their id
									// under procedure_master_id and everything else under
									// exam_master_id; all other fields use the same keys in both
									// cases.
									if (flag.equals("2")) {
										demo_exam_master_id.add(c.getString("procedure_master_id"));
									} else {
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

						// Redraws the current tab once all rows are in.
						fillList();
					}
				} catch (JSONException e) {
					new ExceptionHandler(getApplicationContext()).caughtException(null, e);
				}
			}
			// The dialog is dismissed on every path, including a null result or a parse error.
			progressDialog.dismiss();
		}
	}
}
