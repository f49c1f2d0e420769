/*
 * Shows the TOP TIPS screen: a list of tips with two tabs. Each tab builds toptip_get_set items
 * from three parallel string-array resources and hands them to a new TopTipsAdapter. fillList
 * shows the exam set on start, and tapping a tab recolours both tabs and rebuilds the list from
 * that tab's arrays. A SimpleSideDrawer holds the navigation icons wired in sliderMenu, and
 * setCustomTitle installs a custom action bar whose buttons toggle the drawer or close the screen.
 */
package com.dravivel.osce.ui.activity;

import android.annotation.SuppressLint;
import android.support.v7.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravivel.osce.R;
import com.dravivel.osce.db.toptip_get_set;
import com.dravivel.osce.ui.adapter.TopTipsAdapter;
import com.navdrawer.SimpleSideDrawer;

import java.util.ArrayList;
import java.util.List;

public class Tooltips extends ActionBarActivity {
	LinearLayout mDrawer;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	TextView tv_exam, tv_revision;
	WebView webview;
	ActionBar actionBar;
	SimpleSideDrawer slide_me;
	ImageView iv_menusetting, iv_about, iv_toptips, iv_examinetool, iv_procedure_vodeo, iv_exam_video,iv_home,iv_search;
	List<toptip_get_set> listItems = new ArrayList<toptip_get_set>();
	ListView list;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tooltip);
		
		// The drawer content is set before sliderMenu runs, since that method looks up the menu
		// icons with findViewById.
		slide_me = new SimpleSideDrawer(Tooltips.this);
		slide_me.setRightBehindContentView(R.layout.left_menu);
		sliderMenu();
		setCustomTitle("TOP TIPS");
		list = (ListView) findViewById(R.id.list);
		tv_exam = (TextView) findViewById(R.id.tv_exam);
		tv_revision = (TextView) findViewById(R.id.tv_revision);
	
		tv_revision.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Revision tab: an orange background with white text marks it as selected, and the
				// exam tab is set back to white with orange text.
				tv_revision.setBackgroundColor(getResources().getColor(R.color.orange));
				tv_revision.setTextColor(getResources().getColor(R.color.white));
				tv_exam.setBackgroundColor(getResources().getColor(R.color.white));
				tv_exam.setTextColor(getResources().getColor(R.color.orange));

				// The three arrays are parallel by index. The loop runs over the title count, so
				// the short and long arrays need at least as many entries; for example, 5 titles
				// with 4 short descriptions throws ArrayIndexOutOfBoundsException at i = 4.
				String lstshortDesc[] = getResources().getStringArray(R.array.toptips_short_desc1);
				String lstlongDesc[] = getResources().getStringArray(R.array.toptips_long_desc1);
				String lsttitle[] = getResources().getStringArray(R.array.toptips_title1);
				List<toptip_get_set> listItems = new ArrayList<toptip_get_set>();
				for (int i = 0; i < lsttitle.length; i++) {
					toptip_get_set data = new toptip_get_set();
					data.setTitle(lsttitle[i]);
					data.setShort_desc(lstshortDesc[i]);
					data.setLong_desc(lstlongDesc[i]);
					// Every tip starts as close. A new list and a new adapter are set on each tap,
					// so nothing carries over from the previously shown list objects.
					data.setStatus("close");
					listItems.add(data);

				}
				list.setAdapter(new TopTipsAdapter(Tooltips.this, listItems));
			}
		});
		tv_exam.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Exam tab: the mirror of the revision colours. It reads the same arrays as
				// fillList, so it restores the list the screen opened with.
				tv_exam.setBackgroundColor(getResources().getColor(R.color.orange));
				tv_exam.setTextColor(getResources().getColor(R.color.white));
				tv_revision.setBackgroundColor(getResources().getColor(R.color.white));
				tv_revision.setTextColor(getResources().getColor(R.color.orange));
				
				List<toptip_get_set> listItems = new ArrayList<toptip_get_set>();
				
				String lstshortDesc[] = getResources().getStringArray(R.array.toptips_short_desc);
				String lstlongDesc[] = getResources().getStringArray(R.array.toptips_long_desc);
				String lsttitle[] = getResources().getStringArray(R.array.toptips_title);
				
				for (int i = 0; i < lsttitle.length; i++) {
					toptip_get_set data = new toptip_get_set();
					data.setTitle(lsttitle[i]);
					data.setShort_desc(lstshortDesc[i]);
					data.setLong_desc(lstlongDesc[i]);
					data.setStatus("close");
					listItems.add(data);

				}
				list.setAdapter(new TopTipsAdapter(Tooltips.this, listItems));

			}
		});
		fillList();
	}

	

	/**
	 * Builds the exam-tab list. It is called once at the end of onCreate, after the tab listeners
	 * are attached, so the screen opens on the exam set.
	 */
	public void fillList() {
		
		String lstshortDesc[] = getResources().getStringArray(R.array.toptips_short_desc);
		String lstlongDesc[] = getResources().getStringArray(R.array.toptips_long_desc);
		String lsttitle[] = getResources().getStringArray(R.array.toptips_title);
		List<toptip_get_set> listItems = new ArrayList<toptip_get_set>();
		for (int i = 0; i < lsttitle.length; i++) {
			toptip_get_set data = new toptip_get_set();
			data.setTitle(lsttitle[i]);
			data.setShort_desc(lstshortDesc[i]);
			data.setLong_desc(lstlongDesc[i]);
			data.setStatus("close");
			listItems.add(data);

		}
		list.setAdapter(new TopTipsAdapter(Tooltips.this, listItems));
	}

	public void addItem(final int position, String short_dec, String long_desc, String title) {
		
		int dp_10 = getResources().getDimensionPixelSize(R.dimen.dp_10);
		
		RelativeLayout lmain = new RelativeLayout(Tooltips.this);
		LinearLayout.LayoutParams lp_main = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_main.setMargins(0, 0, 0, dp_10);
		
		lmain.setLayoutParams(lp_main);

	}

	/**
	 * Replaces the action bar's display with the actionbar layout. getSupportActionBar must return
	 * non-null, which depends on the activity theme providing an action bar.
	 */
	protected void setCustomTitle(String msg) {
		actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar);

		View v = actionBar.getCustomView();
		TextView titleTxtView = (TextView) v.findViewById(R.id.tv_title);
		titleTxtView.setText(msg);
		LinearLayout ll_ivleft = (LinearLayout) v.findViewById(R.id.ll_ivleft);

		ll_ivleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The left icon toggles the right-side drawer, which matches the
				// setRightBehindContentView call in onCreate.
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
	 * Wires each drawer icon to open another screen and then finish this one, so the back stack
	 * does not grow as the user moves between sections.
	 */
	public void sliderMenu() {
		iv_home=(ImageView)findViewById(R.id.iv_home);
		iv_search=(ImageView)findViewById(R.id.iv_search);
		iv_exam_video = (ImageView) findViewById(R.id.iv_exam_video);
		iv_procedure_vodeo = (ImageView) findViewById(R.id.iv_procedure_vodeo);
		iv_examinetool = (ImageView) findViewById(R.id.iv_examinetool);
		iv_toptips = (ImageView) findViewById(R.id.iv_toptips);
		iv_about = (ImageView) findViewById(R.id.iv_about);
		iv_menusetting = (ImageView) findViewById(R.id.iv_menusetting);
		
		iv_home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each icon acts only while the drawer is not closed; if isClosed reports true,
				// the tap does nothing.
				if (!slide_me.isClosed()) {

					Intent in = new Intent(Tooltips.this, Home.class);
				  startActivity(in);
				  finish();
				}
				
			}
		});
		iv_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {

					Intent in = new Intent(Tooltips.this, Search.class);
				  startActivity(in);
				  finish();
				}
				
			}
		});
		

		iv_exam_video.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
               
				if (!slide_me.isClosed()) {
					
					Intent in = new Intent(Tooltips.this, ExaminationListNew.class);
					// The flag extra distinguishes the two icons that open ExaminationListNew: 1
					// here and 2 for the procedure icon.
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
					Intent in = new Intent(Tooltips.this, ExaminationListNew.class);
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

					Intent in = new Intent(Tooltips.this, ExaminList_new.class);
					startActivity(in);
					finish();
				}
			}
		});

		iv_toptips.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {

					// Starts a fresh copy of this same screen and finishes the current one, so it
					// reopens on the exam tab through fillList.
					Intent in = new Intent(Tooltips.this, Tooltips.class);
					startActivity(in);
					finish();

				}

			}
		});
		iv_about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {

					Intent in = new Intent(Tooltips.this, AboutUs.class);
					startActivity(in);
					finish();

				}

			}
		});
		iv_menusetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!slide_me.isClosed()) {

					Intent in = new Intent(Tooltips.this, SettingMain.class);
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
