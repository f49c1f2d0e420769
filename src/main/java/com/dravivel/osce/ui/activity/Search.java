/*
 * Builds a searchable list of exam and procedure entries. On creation it loads every exam row and
 * then every procedure row from the database into ten parallel lists, one per field, plus a marker
 * list holding "1" for exams and "0" for procedures, and shows them all. Each edit of the search
 * box queries the database with the typed text and refills a second set of ten parallel lists. The
 * search icon instead filters the loaded lists in memory by title or description. Both paths pass
 * the chosen set to a new list adapter as arrays, and show the full list again when the text is
 * blank.
 */
package com.dravivel.osce.ui.activity;

import android.support.v7.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravivel.osce.R;
import com.dravivel.osce.db.DatabaseHelper;
import com.dravivel.osce.db.ExamProcedureMasterGetSet;
import com.navdrawer.SimpleSideDrawer;

import java.util.ArrayList;
import java.util.List;

public class Search extends ActionBarActivity {

	ListView list;

	EditText et_search;
	ImageView iv_searchView;

	
	/**
	 * Full data set, filled by getSearchData. The ten lists are parallel: index i of each
	 * describes the same entry, so every add or clear must touch all ten together to keep them
	 * aligned.
	 */
	ArrayList<String> step_exam_master_id = new ArrayList<String>();
	/**
	 * Holds "1" for entries loaded as exams and "0" for procedures. The adapter uses this value to
	 * pick the image base URL and the flag it passes on when a row is tapped.
	 */
	ArrayList<String> isExam = new ArrayList<String>();
	ArrayList<String> step_title = new ArrayList<String>();
	ArrayList<String> step_image = new ArrayList<String>();
	ArrayList<String> step_description = new ArrayList<String>();
	ArrayList<String> step_demo_link = new ArrayList<String>();
	ArrayList<String> step_stepbystep_link = new ArrayList<String>();
	ArrayList<String> step_related_video = new ArrayList<String>();
	ArrayList<String> step_status = new ArrayList<String>();
	ArrayList<String> step_sort_order = new ArrayList<String>();

	/**
	 * Current search result, rebuilt by searchResult or getSearch. The same parallel-index rule
	 * applies, and searchclearList empties these lists before each rebuild.
	 */
	ArrayList<String> search_step_exam_master_id = new ArrayList<String>();
	ArrayList<String> search_isExam = new ArrayList<String>();
	ArrayList<String> search_step_title = new ArrayList<String>();
	ArrayList<String> search_step_image = new ArrayList<String>();
	ArrayList<String> search_step_description = new ArrayList<String>();
	ArrayList<String> search_step_demo_link = new ArrayList<String>();
	ArrayList<String> search_step_stepbystep_link = new ArrayList<String>();
	ArrayList<String> search_step_related_video = new ArrayList<String>();
	ArrayList<String> search_step_status = new ArrayList<String>();
	ArrayList<String> search_step_sort_order = new ArrayList<String>();
	
	/**
	 * Shown when nothing was loaded or a non-blank search finds nothing; hidden otherwise.
	 */
	TextView tv_nodata;

	ActionBar actionBar;

	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Hosts the menu layout on the right side. The action bar's left icon toggles it, and menu
	 * taps act only while it is open.
	 */
	SimpleSideDrawer slide_me;
	LinearLayout mDrawer;
	ImageView iv_home, iv_search, iv_exam_video, iv_procedure_vodeo,
			iv_examinetool, iv_toptips, iv_about, iv_menusetting;

	DatabaseHelper db;



	@Override
			protected void onCreate(Bundle savedInstanceState) {

				super.onCreate(savedInstanceState);

				setContentView(R.layout.search);

				// The drawer must exist with its menu layout attached before sliderMenu looks up
				// the menu icons by id, so these steps must stay in this order.
				slide_me = new SimpleSideDrawer(this);
				slide_me.setRightBehindContentView(R.layout.left_menu);

				sliderMenu();

				setCustomTitle("SEARCH");
				// The helper and the views must be set before getSearchData, which queries db and
				// then writes to list and tv_nodata.
				db = new DatabaseHelper(getApplicationContext());
				list = (ListView) findViewById(R.id.list);
				iv_searchView = (ImageView) findViewById(R.id.iv_searchView);
				et_search = (EditText) findViewById(R.id.et_search);
				tv_nodata = (TextView) findViewById(R.id.tv_nodata);

				getSearchData();
				// The icon runs the in-memory filter over the loaded lists, then hides the soft
				// keyboard.
				iv_searchView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						searchResult();
						hideKeyboard(iv_searchView);
					}
				});

				// Every change to the text re-runs the database search, including deleting down to
				// empty, which brings back the full list.
				et_search.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

						getSearch();

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});

			}

	/**
	 * Filters the full lists in memory. It copies each list to an array, lowercases the query, and
	 * keeps each entry whose lowercased title or description contains it. For example, "Abdo"
	 * becomes "abdo" and matches the title "Abdominal exam". The query is trimmed only for the
	 * blank test, so surrounding spaces must also appear in the matched text. Whitespace-only text
	 * shows the full list and hides the notice.
	 */
	private void searchResult() {
		String[] lstexam_master_id = step_exam_master_id
				.toArray(new String[step_exam_master_id.size()]);
		String[] lsttitle = step_title.toArray(new String[step_title.size()]);
		String[] lstimage = step_image.toArray(new String[step_image.size()]);
		String[] lstdescription = step_description
				.toArray(new String[step_description.size()]);
		String[] lstdemo_link = step_demo_link.toArray(new String[step_demo_link
				.size()]);
		String[] lststepbystep_link = step_stepbystep_link
				.toArray(new String[step_stepbystep_link.size()]);
		String[] lstrelated_video = step_related_video
				.toArray(new String[step_related_video.size()]);
		String[] lststatus = step_status
				.toArray(new String[step_status.size()]);
		String[] lstsort_order = step_sort_order
				.toArray(new String[step_sort_order.size()]);
		String[] lstIsExam = isExam.toArray(new String[isExam.size()]);

		String strSerachText = et_search.getText().toString().toLowerCase();

		if (strSerachText.trim().length() > 0) {
			searchclearList();
			// The loop is bounded by the title count and indexes the other arrays with the same i,
			// so it relies on all ten lists having equal length.
			for (int i = 0; i < lsttitle.length; i++) {
				if (lsttitle[i].toLowerCase()
						.contains(strSerachText)
						|| lstdescription[i].toLowerCase()
								.contains(strSerachText)) {
					search_step_exam_master_id.add(lstexam_master_id[i]);
					search_step_title.add(lsttitle[i]);
					search_step_image.add(lstimage[i]);
					search_step_description.add(lstdescription[i]);
					search_step_demo_link.add(lstdemo_link[i]);
					search_step_stepbystep_link.add(lststepbystep_link[i]);
					search_step_related_video.add(lstrelated_video[i]);
					search_step_status.add(lststatus[i]);
					search_step_sort_order.add(lstsort_order[i]);
					search_isExam.add(lstIsExam[i]);
				}
			}
			search_fillList();

			// The id list grows in step with the other nine, so its size is the match count.
			if (search_step_exam_master_id.size() == 0) {
				tv_nodata.setVisibility(View.VISIBLE);

			} else {
				tv_nodata.setVisibility(View.GONE);
				search_fillList();
			}
		} else {
			tv_nodata.setVisibility(View.GONE);
			fillList();
		}
	}

	/**
	 * Builds dialogs by id for showDialog. Id 1 is an indeterminate progress dialog with the wait
	 * message. Id 2 is a network alert whose Ok button closes this screen. Id 3 is an alert whose
	 * Ok button only dismisses it. Any other id gives null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		  case 1:
		    dialog = ProgressDialog.show(this, getResources().getText(R.string.app_name), getResources().getText(R.string.wait_message), true);
		    break;
		  case 2:
		    AlertDialog helloAlert = new AlertDialog.Builder(this).create();
		    helloAlert.setTitle(R.string.app_name);
		    helloAlert.setMessage(getResources().getString(R.string.Dialog_Network));

		    helloAlert.setButton("Ok",
		    new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface arg0, int arg1) {
		        finish();
		      }
		    });
		    return helloAlert;
		  case 3:
		    AlertDialog AlrtDialog = new AlertDialog.Builder(this).create();
		    AlrtDialog.setTitle(R.string.app_name);
		    AlrtDialog.setMessage("");

		    AlrtDialog.setButton("Ok",
		    new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface arg0, int arg1) {
		      }
		    });
		    return AlrtDialog;
		}
		return dialog;
	}

	/**
	 * Shows the full data set by converting each full list to an array and setting a new adapter,
	 * which replaces the previous one. "1" is passed as the adapter's step-demo flag for every
	 * entry.
	 */
	public void fillList() {
		String[] lstexam_master_id = step_exam_master_id
				.toArray(new String[step_exam_master_id.size()]);
		String[] lsttitle = step_title.toArray(new String[step_title.size()]);
		String[] lstimage = step_image.toArray(new String[step_image.size()]);
		String[] lstdescription = step_description
				.toArray(new String[step_description.size()]);

		String[] lstdemo_link = step_demo_link.toArray(new String[step_demo_link
				.size()]);
		String[] lststepbystep_link = step_stepbystep_link
				.toArray(new String[step_stepbystep_link.size()]);
		String[] lstrelated_video = step_related_video
				.toArray(new String[step_related_video.size()]);
		String[] lststatus = step_status
				.toArray(new String[step_status.size()]);
		String[] lstsort_order = step_sort_order
				.toArray(new String[step_sort_order.size()]);
		String[] lstIsExam = isExam.toArray(new String[isExam.size()]);

		list.setAdapter(new SearchAdapter(Search.this, lstexam_master_id,
				lsttitle, lstimage, lstdescription, lstdemo_link,
				lststepbystep_link, lstrelated_video, lststatus,
				lstsort_order, "1", lstIsExam));

	}

	/**
	 * Shows the current search result the same way as fillList, but reads from the search lists.
	 */
	public void search_fillList() {
		String[] lstexam_master_id = search_step_exam_master_id
				.toArray(new String[search_step_exam_master_id.size()]);
		String[] lsttitle = search_step_title
				.toArray(new String[search_step_title.size()]);
		String[] lstimage = search_step_image
				.toArray(new String[search_step_image.size()]);
		String[] lstdescription = search_step_description
				.toArray(new String[search_step_description.size()]);

		String[] lstdemo_link = search_step_demo_link
				.toArray(new String[search_step_demo_link.size()]);
		String[] lststepbystep_link = search_step_stepbystep_link
				.toArray(new String[search_step_stepbystep_link.size()]);
		String[] lstrelated_video = search_step_related_video
				.toArray(new String[search_step_related_video.size()]);
		String[] lststatus = search_step_status
				.toArray(new String[search_step_status.size()]);
		String[] lstsort_order = search_step_sort_order
				.toArray(new String[search_step_sort_order.size()]);
		String[] lstIsExam = search_isExam.toArray(new String[search_isExam.size()]);

		list.setAdapter(new SearchAdapter(Search.this, lstexam_master_id,
				lsttitle, lstimage, lstdescription, lstdemo_link,
				lststepbystep_link, lstrelated_video, lststatus,
				lstsort_order, "1",lstIsExam));

	}

	/**
	 * Empties all ten full lists together so they stay aligned. getSearchData only appends, so
	 * loading again without this first would duplicate entries.
	 */
	public void clearList() {
		step_exam_master_id.clear();
		step_title.clear();
		step_image.clear();
		step_description.clear();
		step_demo_link.clear();
		step_stepbystep_link.clear();
		step_related_video.clear();
		step_status.clear();
		step_sort_order.clear();
		isExam.clear();

	}

	/**
	 * Empties all ten result lists together. Each search calls this before adding, so matches from
	 * the previous query do not remain.
	 */
	public void searchclearList() {
		search_step_exam_master_id.clear();
		search_step_title.clear();
		search_step_image.clear();
		search_step_description.clear();
		search_step_demo_link.clear();
		search_step_stepbystep_link.clear();
		search_step_related_video.clear();
		search_step_status.clear();
		search_step_sort_order.clear();
		search_isExam.clear();
	}

	/**
	 * Replaces the action bar content with a custom layout showing msg. Its left icon toggles the
	 * right drawer and its back area closes this screen. The click handler reads slide_me, which
	 * onCreate sets before calling this.
	 */
	protected void setCustomTitle(String msg) {

		actionBar = getSupportActionBar();

		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		actionBar.setCustomView(R.layout.actionbar);

		View v = actionBar.getCustomView();
		TextView titleTxtView = (TextView) v.findViewById(R.id.tv_title);
		titleTxtView.setText(msg);

		ImageView iv_left = (ImageView) v.findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				slide_me.toggleRightDrawer();
			}
		});

		LinearLayout ll_back = (LinearLayout) v.findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Wires each drawer menu icon to start its screen and then finish this one, so no search
	 * screen stays under it. A tap does nothing while the drawer is closed. The search icon
	 * restarts this activity, which reloads its data. The two video entries open the same list
	 * screen, told apart by the flag extra "1" or "2".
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

		iv_home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(Search.this, Home.class);
					startActivity(in);
					finish();
				}
			}
		});
		iv_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(Search.this, Search.class);
					startActivity(in);
					finish();

				}
			}
		});
		iv_exam_video.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!slide_me.isClosed()) {
					Intent in = new Intent(Search.this,
							ExaminationListNew.class);
					in.putExtra("flag", "1");

					startActivity(in);
					finish();
				}
			}
		});
		iv_procedure_vodeo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(Search.this,
							ExaminationListNew.class);
					in.putExtra("flag", "2");

					startActivity(in);
					finish();
				}
			}
		});
		iv_examinetool.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(Search.this, ExaminList_new.class);
					startActivity(in);
					finish();
				}
			}
		});
		iv_toptips.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(Search.this, Tooltips.class);
					startActivity(in);
					finish();
				}
			}
		});
		iv_about.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(Search.this, AboutUs.class);
					startActivity(in);
					finish();
				}
			}
		});
		iv_menusetting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(Search.this, SettingMain.class);
					startActivity(in);
					finish();
				}
			}
		});
	}

	/**
	 * Any view attached to the window supplies the token needed to hide the soft keyboard; 0
	 * requests no extra flags.
	 */
	private void hideKeyboard(ImageView iv) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(iv.getWindowToken(), 0);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Appends exam rows (key "1"), then procedure rows (key "2"), to the full lists and tags each
	 * with isExam "1" or "0", so exams come first. For example, 3 exams and 2 procedures give five
	 * entries tagged "1","1","1","0","0". Nothing is cleared first. With no rows the list is
	 * hidden and the notice is shown; otherwise the full list is displayed.
	 */
	private void getSearchData() {

		// for exam data
		List<ExamProcedureMasterGetSet> examList = db
				.getExam_procedure_master("1");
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
			
			isExam.add("1");

		}
		// for procedure data
		List<ExamProcedureMasterGetSet> procedureList = db
				.getExam_procedure_master("2");
		for (ExamProcedureMasterGetSet cn : procedureList) {

			step_exam_master_id.add(cn.getExam_master_id());
			step_title.add(cn.getTitle());
			step_image.add(cn.getImage());
			step_description.add(cn.getDescription());
			step_demo_link.add(cn.getDemo_link());
			step_stepbystep_link.add(cn.getStepbystep_link());
			step_related_video.add(cn.getRelated_video());
			step_status.add(cn.getStatus());
			step_sort_order.add(cn.getSort_order());
			isExam.add("0");
		}
		// The id list is filled together with the other nine, so its size stands for all of them.
		if (step_exam_master_id.size() > 0) {
			list.setVisibility(View.VISIBLE);
			tv_nodata.setVisibility(View.GONE);
			fillList();
		} else {
			list.setVisibility(View.GONE);
			tv_nodata.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Runs the database search with the raw text and leaves matching to db.getSearchData. Unlike
	 * searchResult, it takes the exam or procedure marker from each returned row. The query runs
	 * even for blank text, but that result is then ignored and the full list is shown.
	 */
	private void getSearch() {

		String strSerachText = et_search.getText().toString();
		List<ExamProcedureMasterGetSet> resultList = db
				.getSearchData(strSerachText);

		if (strSerachText.trim().length() > 0) {
			searchclearList();
			for (ExamProcedureMasterGetSet cn : resultList) {

				search_step_exam_master_id.add(cn.getExam_master_id());
				search_step_title.add(cn.getTitle());
				search_step_image.add(cn.getImage());
				search_step_description.add(cn.getDescription());
				search_step_demo_link.add(cn.getDemo_link());
				search_step_stepbystep_link.add(cn.getStepbystep_link());
				search_step_related_video.add(cn.getRelated_video());
				search_step_status.add(cn.getStatus());
				search_step_sort_order.add(cn.getSort_order());
				search_isExam.add(cn.getIs_exam());

			}
			search_fillList();

			// An empty result shows the notice. The adapter has already been set with no rows, so
			// the list area is blank behind it.
			if (search_step_exam_master_id.size() == 0) {
				tv_nodata.setVisibility(View.VISIBLE);
			} else {
				tv_nodata.setVisibility(View.GONE);
				search_fillList();
			}
		} else {
			tv_nodata.setVisibility(View.GONE);
			fillList();
		}

	}
}
