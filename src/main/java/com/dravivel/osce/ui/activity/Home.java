/*
 * Shows the app's home screen: a header image and six text tiles, each opening one section of the
 * app. When Splash.DEF equals 2 on creation, it runs a SynData2 task once and resets the flag to
 * 1, so recreating Home does not repeat it. It also creates the database helper, preferences and
 * image loader that the activity holds.
 */
package com.dravivel.osce.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravivel.osce.LasyList.ImageLoader;
import com.dravivel.osce.R;
import com.dravivel.osce.db.AppPreferences;
import com.dravivel.osce.db.DatabaseHelper;

public class Home extends Activity {
	TextView tv_examination, tv_procedures, tv_settings, tv_search,
			tv_examinme, tv_toptips;
	ImageView iv_image;
	// //////// DB
	DatabaseHelper db;

	protected AppPreferences appPrefs;
	String strMessage;
	public ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homee);
		// Resetting DEF to 1 right after starting the task keeps SynData2 to one run until
		// something sets DEF to 2 again.
		if (Splash.DEF == 2) {
			new SynData2(Home.this).execute();
			Splash.DEF = 1;
		}

		db = new DatabaseHelper(getApplicationContext());
		appPrefs = new AppPreferences(this);
		imageLoader = new ImageLoader(getApplicationContext());
		iv_image = (ImageView) findViewById(R.id.iv_image);
		tv_examination = (TextView) findViewById(R.id.tv_examination);
		tv_procedures = (TextView) findViewById(R.id.tv_procedure);
		tv_examinme = (TextView) findViewById(R.id.tv_examin_me);
		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_toptips = (TextView) findViewById(R.id.tv_toptips);
		tv_settings = (TextView) findViewById(R.id.tv_settings);
		// Unlike the drawer icons in the settings screen, the tiles do not finish Home, so Back
		// from a section returns here.
		tv_examination.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(Home.this, ExaminationListNew.class);
				// Examinations and procedures share ExaminationListNew, which gets "1" or "2" in
				// the "flag" extra, the same values the drawer uses.
				in.putExtra("flag", "1");
				startActivity(in);

			}
		});

		tv_procedures.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(Home.this, ExaminationListNew.class);
				in.putExtra("flag", "2");
				startActivity(in);

			}
		});
		tv_examinme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(Home.this, ExaminList_new.class);
				startActivity(in);

			}
		});
		tv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(Home.this, Search.class);
				startActivity(in);

			}
		});
		tv_toptips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(Home.this, Tooltips.class);
				startActivity(in);

			}
		});
		tv_settings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(Home.this, SettingMain.class);
				startActivity(in);

			}
		});

	}

}
