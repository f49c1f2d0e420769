/*
 * Shows the settings screen, whose three text rows each open another activity, and sets up a
 * right-hand sliding menu and a custom action bar. onCreate inflates the layout, attaches the menu
 * layout to the drawer, wires the menu icons through sliderMenu, and then builds the title bar
 * with setCustomTitle. The menu listeners and the title bar's menu button all use the same
 * slide_me drawer. The settings rows open their target on top of this screen. The menu icons act
 * only while the drawer is open, and they replace this screen with their target.
 */
package com.dravivel.osce.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravivel.osce.R;
import com.navdrawer.SimpleSideDrawer;

public class SettingMain extends ActionBarActivity {
	
	/**
	 * Created in onCreate before sliderMenu runs; the menu listeners read whether it is open, and
	 * the action bar's left button opens and closes it.
	 */
	SimpleSideDrawer slide_me;
	ActionBar actionBar;
	ImageView iv_home,iv_search,iv_exam_video,iv_procedure_vodeo,iv_examinetool,iv_toptips,iv_about,iv_menusetting;
	TextView tv_setting,tv_about,tv_term;
	LinearLayout mDrawer;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_main);
		slide_me = new SimpleSideDrawer(this);
		// sliderMenu finds the menu icons with findViewById, so it runs only after the menu layout
		// has been attached here.
		slide_me.setRightBehindContentView(R.layout.left_menu);
		sliderMenu();
		setCustomTitle("SETTINGS");
		
		tv_setting = (TextView)findViewById(R.id.tv_setting);
		tv_about = (TextView)findViewById(R.id.tv_about);
		tv_term = (TextView)findViewById(R.id.tv_terms);
		
		// None of the three settings rows calls finish, so pressing back from the opened screen
		// returns here.
		tv_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(SettingMain.this, ExaminmeSetting.class);
				startActivity(in);
			}
		});
		tv_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(SettingMain.this, AboutUs.class);
				startActivity(in);
			}
		});
		tv_term.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(SettingMain.this, Terms.class);
				startActivity(in);
			}
		});
		
	}
	/**
	 * Puts the inflated actionbar layout in place of the standard bar and writes msg into its
	 * tv_title. getSupportActionBar must return a bar, so the activity's theme needs one, or the
	 * next line fails.
	 */
	protected void setCustomTitle(String msg) {
		actionBar = getSupportActionBar();
		// setDisplayOptions with a single flag replaces every other display option, so the
		// standard title and home icon are hidden and only the custom view shows.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar);
		View v = actionBar.getCustomView();

		TextView titleTxtView = (TextView) v.findViewById(R.id.tv_title);
		titleTxtView.setText(msg);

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
	 * Each menu icon starts one activity and then finishes this one. The isClosed check makes a
	 * tap do nothing while the drawer is shut, so the icons respond only when the menu is showing.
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
				if (!slide_me.isClosed()) {
					Intent in = new Intent(SettingMain.this, Home.class);
					startActivity(in);
					finish();
				}
			}
		});
		
		iv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(SettingMain.this, Search.class);
					startActivity(in);
					finish();
				}
			}
		});

		iv_exam_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(SettingMain.this,ExaminationListNew.class);
					// The same target class is opened from the next icon too; only the string
					// extra "flag" ("1" here, "2" there) differs between them.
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
					Intent in = new Intent(SettingMain.this,ExaminationListNew.class);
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
					Intent in = new Intent(SettingMain.this, ExaminList_new.class);
					startActivity(in);
					finish();
				}
			}
		});
		
		iv_toptips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(SettingMain.this, Tooltips.class);
					startActivity(in);
					finish();
				}
			}
		});

		iv_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					Intent in = new Intent(SettingMain.this, AboutUs.class);
					startActivity(in);
					finish();
				}
			}
		});
		iv_menusetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {
					// Opens a fresh instance of this same screen and finishes the current one,
					// which also leaves the menu closed.
					Intent in = new Intent(SettingMain.this, SettingMain.class);
					startActivity(in);
					finish();
				}
			}
		});
	}
	@Override
	public void onBackPressed() {
		// The default back handling finishes this activity, and the next line finishes the same
		// instance.
		super.onBackPressed();
		finish();
	}
}
