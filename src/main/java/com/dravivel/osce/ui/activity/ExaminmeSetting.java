/*
 * Lets the user set two durations, one for exams and one for procedures, each held as minutes and
 * seconds in AppPreferences. On creation the four text views show the stored values zero-padded.
 * Tapping either view of a pair records the pair in flag and opens a TimePickerDialogs seeded from
 * preferences. The one shared listener reads flag to choose which views and preference keys to
 * update. The activity also swaps in a custom action bar and wires a side drawer whose icons open
 * other screens and finish this one.
 */
package com.dravivel.osce.ui.activity;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dravivel.osce.R;
import com.dravivel.osce.db.AppPreferences;
import com.navdrawer.SimpleSideDrawer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ExaminmeSetting extends ActionBarActivity {
	SimpleSideDrawer slide_me;
	LinearLayout mDrawer;
	ImageView iv_home,iv_search,iv_exam_video,iv_procedure_vodeo,iv_examinetool,iv_toptips,iv_about,iv_menusetting;
	TextView tv_exam_min_time, tv_exam_sec_time, tv_procedure_min_time,
			tv_procedure_sec_time;
	/**
	 * Last minutes and seconds picked in the dialog, written by the listener just before they are
	 * shown and stored.
	 */
	private int startminute, startsec;
	private int totalminute, totalsec;
	/**
	 * Selects the target of the shared listener: "1" means exam and "2" means procedure; the
	 * listener treats any value other than "1" as procedure.
	 */
	String flag = "";
	protected AppPreferences appPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.examinme_setting);

		// The drawer's menu comes from the left_menu layout but is attached as the right-hand
		// behind view.
		slide_me = new SimpleSideDrawer(this);
		slide_me.setRightBehindContentView(R.layout.left_menu);

		setCustomTitle("SETTINGS");

		appPrefs = new AppPreferences(this);

		tv_exam_min_time = (TextView) findViewById(R.id.tv_exam_min_time);
		tv_exam_sec_time = (TextView) findViewById(R.id.tv_exam_sec_time);
		tv_procedure_min_time = (TextView) findViewById(R.id.tv_procedure_min_time);
		tv_procedure_sec_time = (TextView) findViewById(R.id.tv_procedure_sec_time);

		// pad turns stored values below ten into two digits, so 5 minutes shows as "05".
		tv_exam_min_time.setText(pad(appPrefs.getExamMin()));
		tv_exam_sec_time.setText(pad(appPrefs.getExamSec()));
		tv_procedure_min_time.setText(pad(appPrefs.getProcedureMin()));
		tv_procedure_sec_time.setText(pad(appPrefs.getProcedureSec()));

		tv_exam_min_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// flag must be set before show(), because the listener that receives the result is
				// shared by all four views.
				flag = "1";
				TimePickerDialogs tds = new TimePickerDialogs(ExaminmeSetting.this,
						starttimePickerListener, appPrefs.getExamMin(),
						appPrefs.getExamSec());
				tds.show();
			}
		});
		// The seconds view opens the same dialog as the minutes view, so the pair is always edited
		// together.
		tv_exam_sec_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				flag = "1";
				TimePickerDialogs tds = new TimePickerDialogs(ExaminmeSetting.this,
						starttimePickerListener, appPrefs.getExamMin(),
						appPrefs.getExamSec());
				tds.show();

			}
		});
		tv_procedure_min_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The procedure views pass "2" and the procedure values, so the listener's else
				// branch writes the procedure keys.
				flag = "2";
				TimePickerDialogs tds = new TimePickerDialogs(ExaminmeSetting.this,
						starttimePickerListener, appPrefs.getProcedureMin(),
						appPrefs.getProcedureSec());
				tds.show();

			}
		});
		tv_procedure_sec_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				flag = "2";
				TimePickerDialogs tds = new TimePickerDialogs(ExaminmeSetting.this,
						starttimePickerListener, appPrefs.getProcedureMin(),
						appPrefs.getProcedureSec());
				tds.show();

			}
		});
	}

	/**
	 * Adds a leading zero to values below ten, so 7 gives "07" and 10 gives "10".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	/**
	 * A time dialog repurposed as a duration picker: the hour column stands for minutes and the
	 * minute column for seconds.
	 */
	public class TimePickerDialogs extends TimePickerDialog {

		private TimePicker timePicker;
		private final OnTimeSetListener callback;

		private int initialMinutes;

		public TimePickerDialogs(Context context, OnTimeSetListener callBack,
				int minutes, int seconds) {
			// Minutes go in as the hour and seconds as the minute, with 24-hour mode so there is
			// no AM/PM column; stored 5 min 30 s opens as 5:30.
			super(context, callBack, minutes, seconds, true);
			callback = callBack;
			// Kept because the hour spinner's value is set again after its range is widened in
			// onAttachedToWindow.
			initialMinutes = minutes;
			setTitle("Set duration");
		}

		@Override
		public void onAttachedToWindow() {
			super.onAttachedToWindow();

			// Reuse the hour spinner as a 0-60 minutes spinner
			try {
				// Looks up the platform's internal view ids by reflection to reach the picker and
				// its hour spinner; if any lookup or cast throws, the trace is printed and the
				// stock hour range stays.
				Class<?> classForid = Class.forName("com.android.internal.R$id");
				Field timePickerField = classForid.getField("timePicker");
				timePicker = (TimePicker) findViewById(timePickerField.getInt(null));
				Field field = classForid.getField("hour");

				// The upper bound is inclusive, so the spinner offers 61 values, 0 through 60.
				int maxMinutes = 60;
				NumberPicker mHourSpinner = (NumberPicker) timePicker
						.findViewById(field.getInt(null));
				mHourSpinner.setMinValue(0);
				mHourSpinner.setMaxValue(maxMinutes);

				// NumberPicker wants one label per value from min to max, so the list has the same
				// 61 entries as the range.
				List<String> displayedValues = new ArrayList<String>();
				for (int i = 0; i <= maxMinutes; i++) {
					displayedValues.add(String.format("%d", i));
				}

				mHourSpinner.setDisplayedValues(displayedValues
						.toArray(new String[0]));
				// The stock 24-hour spinner stops at 23, so the stored minutes are set again after
				// the range grows, letting values such as 45 show.
				mHourSpinner.setValue(initialMinutes);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * selectedHour carries minutes and selectedMinute carries seconds; with flag "1", picking 12
	 * and 45 shows "12" and "45" and stores ExamMin 12 and ExamSec 45.
	 */
	private android.app.TimePickerDialog.OnTimeSetListener starttimePickerListener = new android.app.TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int selectedHour,
				int selectedMinute) {
			startsec = selectedMinute;
			startminute = selectedHour;
			if (flag.equals("1")) {
				tv_exam_min_time.setText(pad(startminute));
				tv_exam_sec_time.setText(pad(startsec));
				appPrefs.setExamMin(startminute);
				appPrefs.setExamSec(startsec);
			} else {
				tv_procedure_min_time.setText(pad(startminute));
				tv_procedure_sec_time.setText(pad(startsec));
				appPrefs.setProcedureMin(startminute);
				appPrefs.setProcedureSec(startsec);
			}
		}
	};

	/**
	 * Replaces the action bar with the actionbar layout, sets its title to msg, hides the left
	 * icon and makes the back area finish this activity; it also assigns the actionBar field.
	 */
	protected void setCustomTitle(String msg) {
		actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar);
		View v = actionBar.getCustomView();

		TextView titleTxtView = (TextView) v.findViewById(R.id.tv_title);

		titleTxtView.setText(msg);
		ImageView view1 = (ImageView) v.findViewById(R.id.iv_left);
		view1.setVisibility(View.GONE);
		LinearLayout ll_back = (LinearLayout) v.findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// ////////////SLIDER MENU///////////////////////////////////

	ActionBar actionBar;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;

	/**
	 * Looks up the drawer and its menu icons in the current layout and gives each one a click
	 * handler.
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

		// On close the toggle closes the options menu, and on open it invalidates the menu so it
		// is rebuilt.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_launcher,R.string.drawer_open, R.string.drawer_close) {

			@Override
			public void onDrawerClosed(View view) {
				closeOptionsMenu();
			}

			@SuppressLint("NewApi")
			@Override
			public void onDrawerOpened(View drawerView) {
				invalidateOptionsMenu();
			}
		};

		iv_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each drawer icon starts its screen and then finishes this one, so Back from
				// there does not return to settings.
				Intent in = new Intent(ExaminmeSetting.this, Home.class);
				startActivity(in);
				finish();

			}
		});

		iv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(ExaminmeSetting.this, Search.class);
				startActivity(in);
				finish();
			}
		});
		iv_exam_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The exam and procedure video icons open the same list screen and tell it apart
				// by the "flag" extra, "1" for exams and "2" for procedures.
				Intent in = new Intent(ExaminmeSetting.this, ExaminationListNew.class);
				in.putExtra("flag", "1");
				startActivity(in);
				finish();
			}
		});
		iv_procedure_vodeo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(ExaminmeSetting.this, ExaminationListNew.class);
				in.putExtra("flag", "2");
				startActivity(in);
				finish();
			}
		});
		iv_examinetool.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(ExaminmeSetting.this, ExaminList_new.class);
				startActivity(in);
				finish();
			}
		});
		iv_toptips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(ExaminmeSetting.this, Tooltips.class);
				startActivity(in);
				finish();
			}
		});
		iv_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(ExaminmeSetting.this, AboutUs.class);
				startActivity(in);
				finish();
			}
		});
		iv_menusetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the main settings screen and finishes this one.
				Intent in = new Intent(ExaminmeSetting.this, SettingMain.class);
				startActivity(in);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
