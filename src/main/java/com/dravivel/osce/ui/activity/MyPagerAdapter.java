/*
 * Splits the parallel arrays into pages of six. getCount rounds the item count up to whole pages,
 * instantiateItem builds a two-column GridView for one page from the adapter pageAdapter returns
 * over copied slices, and destroyItem removes that view again. The grid itself is the page key,
 * which is why isViewFromObject is a plain identity check. A subclass changes only pageAdapter.
 */
package com.dravivel.osce.ui.activity;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.dravivel.osce.ui.adapter.ExaminationGridViewAdapter;

import java.util.Arrays;

/**
 * Pages of up to six items, each page a two-column grid of the items from index page*6 on. The
 * arrays are parallel, as in ExaminationGridViewAdapter, which shows each page.
 */
public class MyPagerAdapter extends PagerAdapter {

	static final int ITEMS_PER_PAGE = 6;

	final Activity context;
	final String[] lstmaster_id, lsttitle, lstimage, lstdescription, lstdemo_link,
			lststepbystep_link, lstrelated_video, lststatus, lstsort_order;
	final String flag_step_demo, flag;

	public MyPagerAdapter(Activity context, String[] lstmaster_id, String[] lsttitle,
			String[] lstimage, String[] lstdescription, String[] lstdemo_link,
			String[] lststepbystep_link, String[] lstrelated_video, String[] lststatus,
			String[] lstsort_order, String flag_step_demo, String flag) {
		this.context = context;
		this.lstmaster_id = lstmaster_id;
		this.lsttitle = lsttitle;
		this.lstimage = lstimage;
		this.lstdescription = lstdescription;
		this.lstdemo_link = lstdemo_link;
		this.lststepbystep_link = lststepbystep_link;
		this.lstrelated_video = lstrelated_video;
		this.lststatus = lststatus;
		this.lstsort_order = lstsort_order;
		this.flag_step_demo = flag_step_demo;
		this.flag = flag;
	}

	@Override
	public int getCount() {
		// Ceiling division: 13 items give (13+5)/6 = 3 pages, 12 give 17/6 = 2, and 0 give 0. The
		// page count comes from lstmaster_id alone.
		return (lstmaster_id.length + ITEMS_PER_PAGE - 1) / ITEMS_PER_PAGE;
	}

	/**
	 * The grid adapter for the items from..to-1; ExaminList's pages use their own.
	 */
	BaseAdapter pageAdapter(int from, int to) {
		return new ExaminationGridViewAdapter(context, part(lstmaster_id, from, to),
				part(lsttitle, from, to), part(lstimage, from, to),
				part(lstdescription, from, to), part(lstdemo_link, from, to),
				part(lststepbystep_link, from, to), part(lstrelated_video, from, to),
				part(lststatus, from, to), part(lstsort_order, from, to), flag_step_demo, flag);
	}

	/**
	 * Copies the slice, so a page adapter never sees the rest of the array. A parallel array
	 * shorter than lstmaster_id yields nulls at the end of a slice, or throws once from is past
	 * its length.
	 */
	static String[] part(String[] items, int from, int to) {
		return Arrays.copyOfRange(items, from, to);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int from = position * ITEMS_PER_PAGE;
		// Caps the last page: with 13 items, page 2 has from = 12 and to = min(18, 13) = 13, so it
		// holds one item.
		int to = Math.min(from + ITEMS_PER_PAGE, lstmaster_id.length);
		GridView grid = new GridView(context);
		grid.setNumColumns(2);
		grid.setAdapter(pageAdapter(from, to));
		container.addView(grid);
		return grid;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The cast holds because instantiateItem returned the GridView itself.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
