package com.dravivel.osce.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravivel.osce.R;

/**
 * Terms of use, opened from the settings screen. The text comes from the layout.
 */
public class Terms extends ActionBarActivity {

	ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms);
		setCustomTitle("TERMS");
	}

	/**
	 * Shows the title with the menu icon hidden; the back area closes this screen.
	 */
	protected void setCustomTitle(String msg) {
		actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar);
		View v = actionBar.getCustomView();
		TextView titleTxtView = (TextView) v.findViewById(R.id.tv_title);
		titleTxtView.setText(msg);
		LinearLayout ll_ivleft = (LinearLayout) v.findViewById(R.id.ll_ivleft);
		ll_ivleft.setVisibility(View.INVISIBLE);
		LinearLayout ll_back = (LinearLayout) v.findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
