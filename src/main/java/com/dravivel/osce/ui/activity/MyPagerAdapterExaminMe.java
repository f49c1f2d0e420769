/*
 * Reuses the page count, slicing and GridView pages of MyPagerAdapter and overrides only the
 * adapter built for each page, so every page lists the same items with a different grid adapter.
 */
package com.dravivel.osce.ui.activity;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.dravivel.osce.ui.adapter.ExamineMeGridViewAdapter;

/**
 * The same six-item pages as MyPagerAdapter, whose items open the timed self-test.
 */
public class MyPagerAdapterExaminMe extends MyPagerAdapter {

	public MyPagerAdapterExaminMe(Activity context, String[] lstmaster_id, String[] lsttitle,
			String[] lstimage, String[] lstdescription, String[] lstdemo_link,
			String[] lststepbystep_link, String[] lstrelated_video, String[] lststatus,
			String[] lstsort_order, String flag_step_demo, String flag) {
		// Passes every array and both flags through unchanged, so the paging works exactly as in
		// the parent.
		super(context, lstmaster_id, lsttitle, lstimage, lstdescription, lstdemo_link,
				lststepbystep_link, lstrelated_video, lststatus, lstsort_order, flag_step_demo,
				flag);
	}

	@Override
	BaseAdapter pageAdapter(int from, int to) {
		// Called from the inherited instantiateItem with to already capped at the item count.
		return new ExamineMeGridViewAdapter(context, part(lstmaster_id, from, to),
				part(lsttitle, from, to), part(lstimage, from, to),
				part(lstdescription, from, to), part(lstdemo_link, from, to),
				part(lststepbystep_link, from, to), part(lstrelated_video, from, to),
				part(lststatus, from, to), part(lstsort_order, from, to), flag_step_demo, flag);
	}
}
