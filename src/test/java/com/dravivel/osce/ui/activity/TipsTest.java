/*
 * Robolectric tests of the Tooltips screen's list, whose rows come from string-array resources,
 * and of ExtendbleCreditsListAdapter used on its own. Rows are taken straight from the adapter's
 * getView, so each call builds a new view from the current item state. A click on a row changes
 * its item's open/close status, and the next getView shows the change.
 */
package com.dravivel.osce.ui.activity;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravivel.osce.R;
import com.dravivel.osce.db.toptip_get_set;
import com.dravivel.osce.ui.adapter.ExtendbleCreditsListAdapter;
import com.dravivel.osce.ui.adapter.TopTipsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tooltips with TopTipsAdapter, and ExtendbleCreditsListAdapter. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {

	/**
	 * A new Tooltips activity is set up for each test, so no row starts open.
	 */
	private final Tooltips tips = Robolectric.buildActivity(Tooltips.class).setup().get();
	private final ListView list = (ListView) tips.findViewById(R.id.list);

	/**
	 * Passing a null convertView forces a new view, so the result is never a recycled view.
	 */
	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void tabsShowTheirTipsAndRowsOpenAndClose() {
		String[] exam = tips.getResources().getStringArray(R.array.toptips_title);
		String[] shortText = tips.getResources().getStringArray(R.array.toptips_short_desc);
		assertEquals(exam.length, list.getAdapter().getCount());
		View first = row(0);
		assertEquals(exam[0], text(first, R.id.tv_title));
		assertEquals(shortText[0] + "...", text(first, R.id.tv_short_desc));
		assertEquals(View.GONE, first.findViewById(R.id.tv_long_desc).getVisibility());

		// Row 0 opens through ll_left and closes through tv_count_left.
		first.findViewById(R.id.ll_left).performClick();
		assertEquals(View.VISIBLE, first.findViewById(R.id.tv_long_desc).getVisibility());
		assertEquals(shortText[0], text(first, R.id.tv_short_desc));
		first.findViewById(R.id.tv_count_left).performClick();
		assertEquals(View.GONE, first.findViewById(R.id.tv_long_desc).getVisibility());

		// Switching to the revision tab swaps the list's data to toptips_title1, and the exam tab
		// brings back toptips_title.
		tips.findViewById(R.id.tv_revision).performClick();
		assertEquals(tips.getResources().getStringArray(R.array.toptips_title1)[0], text(row(0), R.id.tv_title));
		tips.findViewById(R.id.tv_exam).performClick();
		assertEquals(exam[0], text(row(0), R.id.tv_title));
	}

	@Test
	public void openingOneTipClosesTheOthers() {
		TopTipsAdapter adapter = (TopTipsAdapter) list.getAdapter();
		row(0).findViewById(R.id.ll_left).performClick();
		// Row 3 is opened through ll_right; the check below shows this sets row 0 back to "close".
		row(3).findViewById(R.id.ll_right).performClick();
		assertEquals("close", ((toptip_get_set) adapter.getItem(0)).getStatus());
		assertEquals("open", ((toptip_get_set) adapter.getItem(3)).getStatus());
		assertEquals(View.GONE, row(0).findViewById(R.id.tv_long_desc).getVisibility());
		assertEquals(View.VISIBLE, row(3).findViewById(R.id.tv_long_desc).getVisibility());
		// odd rows carry their number on the right
		assertEquals("4", text(row(3), R.id.tv_count_right));
		assertEquals(View.GONE, row(3).findViewById(R.id.tv_count_left).getVisibility());
	}

	@Test
	public void creditsListShowsTitlesWithOneLongTextEach() {
		String[] titles = tips.getResources().getStringArray(R.array.toptips_title);
		String[] shortText = tips.getResources().getStringArray(R.array.toptips_short_desc);
		String[] longText = tips.getResources().getStringArray(R.array.toptips_long_desc);
		// The constructor takes the short texts, the long texts and the titles, in that order.
		ExtendbleCreditsListAdapter adapter = new ExtendbleCreditsListAdapter(tips, shortText, longText, titles);
		ExpandableListView view = new ExpandableListView(tips);
		view.setAdapter(adapter);
		assertEquals(titles.length, adapter.getGroupCount());
		assertEquals(1, adapter.getChildrenCount(1));
		View group = adapter.getGroupView(1, false, null, view);
		// The group view puts the title into tv_short_desc and the short text into tv_title.
		assertEquals(titles[1], text(group, R.id.tv_short_desc));
		assertEquals(shortText[1], text(group, R.id.tv_title));
		// Group position 1 shows "2" on the right side.
		assertEquals("2", text(group, R.id.tv_count_right));
		View child = adapter.getChildView(1, 0, true, null, view);
		assertEquals(longText[1], text(child, R.id.lblListItem));
	}
}
