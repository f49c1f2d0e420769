/*
 * Exercises the browsing screens over synced content: Home's entries, the exam and procedure
 * grids, the content screen with its sections and modes, and the self-test list. It also covers
 * the older ViewPager lists, search, about, settings, terms and the side drawer on each screen.
 * Tests open screens directly with open, read rows through their adapters and check the intents a
 * click starts. Item data between screens travels in the parcelable extra myPers, read back here
 * as Indata.
 */
package com.dravivel.osce.ui.activity;

import static com.dravivel.osce.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravivel.osce.R;
import com.dravivel.osce.db.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens over synced content, the side drawer and the older pager screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * The Home that firstSync leaves open; one test clicks its entries and another uses it as the
	 * Context for inserts.
	 */
	private Home home;

	@Before
	public void syncFirst() throws Exception {
		home = firstSync();
	}

	/**
	 * extras are name, value pairs; an odd count throws on the last name. idle() drains posted
	 * work after setup, before views are read.
	 */
	private static <T extends Activity> T open(Class<T> type, String... extras) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), type);
		for (int i = 0; i < extras.length; i += 2)
			in.putExtra(extras[i], extras[i + 1]);
		T activity = Robolectric.buildActivity(type, in).setup().get();
		idle();
		return activity;
	}

	/** Titles of the rows an adapter shows, read from each row's views. */
	private static List<String> rowTitles(Adapter adapter, ViewGroup parent, int titleId) {
		// A null convertView makes the adapter inflate a fresh row each time, so the result does
		// not depend on which rows the grid has laid out.
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			out.add(((TextView) adapter.getView(i, null, parent).findViewById(titleId)).getText().toString());
		return out;
	}

	/**
	 * Expected master titles in display order for flag "1" and flag "2".
	 */
	private static final List<String> EXAMS = Arrays.asList("Abdominal examination",
			"Cardiovascular examination", "Respiratory examination");
	private static final List<String> PROCEDURES = Arrays.asList("Blood pressure measurement",
			"Venepuncture", "Intramuscular injection");

	@Test
	public void homeEntriesOpenTheirScreens() {
		// The three arrays line up by index; each click must start the matching screen, and a null
		// flag means the intent carries no flag extra.
		int[] ids = { R.id.tv_examination, R.id.tv_procedure, R.id.tv_examin_me, R.id.tv_search,
				R.id.tv_toptips, R.id.tv_settings };
		Class<?>[] screens = { ExaminationListNew.class, ExaminationListNew.class,
				ExaminList_new.class, Search.class, Tooltips.class, SettingMain.class };
		String[] flags = { "1", "2", null, null, null, null };
		for (int i = 0; i < ids.length; i++) {
			home.findViewById(ids[i]).performClick();
			// getNextStartedActivity consumes the intent, so each pass sees only its own click.
			Intent in = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), in.getComponent().getClassName());
			assertEquals(flags[i], in.getStringExtra("flag"));
		}
	}

	@Test
	public void examinationListShowsMastersAndOpensContent() {
		ExaminationListNew list = open(ExaminationListNew.class, "flag", "1");
		GridView grid = (GridView) list.findViewById(R.id.grid_view);
		assertEquals(EXAMS, rowTitles(grid.getAdapter(), grid, R.id.tv1));
		assertEquals(View.VISIBLE, list.findViewById(R.id.ll_top).getVisibility());
		// the abdominal examination has no image: its title and placeholder show instead
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals(View.GONE, first.findViewById(R.id.iv1).getVisibility());
		// Clicking the second row's image starts the next screen with an Indata under myPers.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv1).performClick();
		Indata item = shadowOf(list).getNextStartedActivity().getParcelableExtra("myPers");
		assertEquals("1", item.getId());
		assertEquals("Cardiovascular examination", item.getTitle());
		assertEquals("1", item.getFlag_exami_proc());

		// The step flag is set to "0" before the procedure list opens, and in that state ll_top is
		// hidden.
		new AppPreferences(list).setStepFlag("0");
		list = open(ExaminationListNew.class, "flag", "2");
		grid = (GridView) list.findViewById(R.id.grid_view);
		assertEquals(PROCEDURES, rowTitles(grid.getAdapter(), grid, R.id.tv1));
		assertEquals(View.GONE, list.findViewById(R.id.ll_top).getVisibility());
	}

	/**
	 * Position 0 has no image, so its placeholder iv2 takes the click; other rows use iv1.
	 */
	private Content1 openContent(String id, String title) throws Exception {
		ExaminationListNew list = open(ExaminationListNew.class, "flag", "1");
		GridView grid = (GridView) list.findViewById(R.id.grid_view);
		int position = EXAMS.indexOf(title);
		View row = grid.getAdapter().getView(position, null, grid);
		(position == 0 ? row.findViewById(R.id.iv2) : row.findViewById(R.id.iv1)).performClick();
		return content(shadowOf(list).getNextStartedActivity());
	}

	private Content1 content(Intent in) throws Exception {
		// The sections are added after setup, so the helper waits for the first one before
		// returning.
		final Content1 c = Robolectric.buildActivity(Content1.class, in).setup().get();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ViewGroup) c.findViewById(R.id.ll_content_detail)).getChildCount() > 0;
			}
		});
		return c;
	}

	@Test
	public void contentShowsTitleVideoAndCollapsibleSections() throws Exception {
		Content1 c = openContent("1", "Cardiovascular examination");
		assertEquals("Cardiovascular examination", ((TextView) c.findViewById(R.id.tv_title)).getText().toString());
		assertTrue(texts(c.findViewById(R.id.youtube_view)).contains("Video: cVx7Tq2LmA1"));
		ViewGroup sections = (ViewGroup) c.findViewById(R.id.ll_content_detail);
		List<String> headers = new ArrayList<String>();
		for (int i = 0; i < sections.getChildCount(); i++)
			headers.add(((TextView) ((ViewGroup) sections.getChildAt(i)).getChildAt(0)).getText().toString());
		assertEquals(Arrays.asList("Overview", "Examination technique", "Key findings"), headers);
		ViewGroup findings = (ViewGroup) sections.getChildAt(2);
		View body = findings.getChildAt(1);
		// The body starts collapsed; each click on the section toggles it.
		assertEquals(View.GONE, body.getVisibility());
		findings.performClick();
		assertEquals(View.VISIBLE, body.getVisibility());
		// only details marked for both website and app show
		assertEquals(Arrays.asList("Key findings", "Murmurs"), texts(findings));
		findings.performClick();
		assertEquals(View.GONE, body.getVisibility());

		// iv_more swaps the short and long descriptions, and a second click swaps them back.
		c.findViewById(R.id.iv_more).performClick();
		assertEquals(View.VISIBLE, c.findViewById(R.id.tv_description1).getVisibility());
		assertEquals(View.GONE, c.findViewById(R.id.tv_description).getVisibility());
		c.findViewById(R.id.iv_more).performClick();
		assertEquals(View.VISIBLE, c.findViewById(R.id.tv_description).getVisibility());

		c.findViewById(R.id.btn_examin).performClick();
		Intent exam = shadowOf(c).getNextStartedActivity();
		assertEquals(ExamScreen.class.getName(), exam.getComponent().getClassName());
		assertEquals("1", exam.getStringExtra("id"));
		assertEquals("1", exam.getStringExtra("flag_exami_proc"));

		// STEP BY STEP relaunches the item in the other mode, with the other video
		assertEquals("STEP BY STEP", ((TextView) c.findViewById(R.id.btn_step_demo)).getText().toString().trim());
		c.findViewById(R.id.btn_step_demo).performClick();
		// The screen finishes itself and starts a new Content1 in the other mode, which shows the
		// other video and labels the button DEMO.
		assertTrue(c.isFinishing());
		Content1 step = content(shadowOf(c).getNextStartedActivity());
		assertTrue(texts(step.findViewById(R.id.youtube_view)).contains("Video: cVs9Kp4RtB2"));
		assertEquals("DEMO", ((TextView) step.findViewById(R.id.btn_step_demo)).getText().toString().trim());
		step.findViewById(R.id.btn_step_demo).performClick();
		Indata back = shadowOf(step).getNextStartedActivity().getParcelableExtra("myPers");
		// DEMO switches back, sending flag "1".
		assertEquals("1", back.getFlag());
	}

	@Test
	public void contentWithoutStepVideoHidesTheModeButton() throws Exception {
		Content1 c = openContent("2", "Respiratory examination");
		// With no step video the mode button is hidden and rl_splash_above shows.
		assertEquals(View.GONE, c.findViewById(R.id.btn_step_demo).getVisibility());
		assertEquals(View.VISIBLE, c.findViewById(R.id.rl_splash_above).getVisibility());
	}

	@Test
	public void examineMeListsExamsAndProceduresAndOpensTheSelfTest() {
		ExaminList_new list = open(ExaminList_new.class);
		GridView grid = (GridView) list.findViewById(R.id.grid_view);
		assertEquals(EXAMS, rowTitles(grid.getAdapter(), grid, R.id.tv1));
		// After tv_step_by_step the same grid lists the procedures, so titles are read again from
		// its current adapter.
		list.findViewById(R.id.tv_step_by_step).performClick();
		assertEquals(PROCEDURES, rowTitles(grid.getAdapter(), grid, R.id.tv1));
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv1).performClick();
		Intent in = shadowOf(list).getNextStartedActivity();
		assertEquals(ExamScreen.class.getName(), in.getComponent().getClassName());
		assertEquals("1", in.getStringExtra("id"));
		// Venepuncture is id "1" with flag_exami_proc "2"; exam and procedure ids overlap, so the
		// flag tells them apart.
		assertEquals("2", in.getStringExtra("flag_exami_proc"));
	}

	/**
	 * instantiateItem builds a page's GridView directly, without scrolling the pager.
	 */
	private static GridView page(ViewPager pager, int position) {
		return (GridView) pager.getAdapter().instantiateItem(pager, position);
	}

	@Test
	public void olderPagerScreensPageTheirItemsWithDots() {
		ExaminationList list = open(ExaminationList.class, "flag", "2");
		ViewPager pager = (ViewPager) list.findViewById(R.id.viewPager1);
		// Three procedures fill a single page, so only the first dot shows.
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals(View.VISIBLE, list.findViewById(R.id.btn1).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.btn2).getVisibility());
		GridView grid = page(pager, 0);
		assertEquals(PROCEDURES, rowTitles(grid.getAdapter(), grid, R.id.tv1));
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv1).performClick();
		Indata item = shadowOf(list).getNextStartedActivity().getParcelableExtra("myPers");
		assertEquals("2", item.getFlag_exami_proc());

		ExaminList examine = open(ExaminList.class);
		pager = (ViewPager) examine.findViewById(R.id.viewPager);
		// The first page's rows are inflated with the pager as their parent.
		assertEquals(EXAMS, rowTitles(page(pager, 0).getAdapter(), pager, R.id.tv1));
		examine.findViewById(R.id.tv_step_by_step).performClick();
		grid = page(pager, 0);
		assertEquals(PROCEDURES, rowTitles(grid.getAdapter(), grid, R.id.tv1));
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.iv1).performClick();
		Intent in = shadowOf(examine).getNextStartedActivity();
		assertEquals("3", in.getStringExtra("id"));
		assertEquals("2", in.getStringExtra("flag_exami_proc"));
	}

	@Test
	public void olderPagerScreensOpenWithMoreThanTenPages() {
		com.dravivel.osce.db.DatabaseHelper db = new com.dravivel.osce.db.DatabaseHelper(home);
		// Adds 61 masters of each kind, with sort values from 20 upward; together with the three
		// synced ones that makes 64 per kind, which the pagers split into 11 pages.
		for (int i = 0; i < 61; i++) {
			db.insert_tbl_exam_master("e" + i, "Exam " + i, "", "", "", "", "", "0", "" + (20 + i), "", "");
			db.insert_tbl_procedure_master("p" + i, "Procedure " + i, "", "", "", "", "", "0", "" + (20 + i), "", "");
		}
		ExaminationList list = open(ExaminationList.class, "flag", "1");
		ViewPager pager = (ViewPager) list.findViewById(R.id.viewPager1);
		assertEquals(11, pager.getAdapter().getCount());
		// btn10 is the eleventh dot, shown only once there are that many pages.
		assertEquals(View.VISIBLE, list.findViewById(R.id.btn10).getVisibility());
		// Moving to the last page of both the exam and procedure pagers must work without error.
		pager.setCurrentItem(10);
		list.findViewById(R.id.tv_step_by_step).performClick();
		((ViewPager) list.findViewById(R.id.viewPager2)).setCurrentItem(10);

		ExaminList examine = open(ExaminList.class);
		pager = (ViewPager) examine.findViewById(R.id.viewPager);
		assertEquals(11, pager.getAdapter().getCount());
		pager.setCurrentItem(10);
		examine.findViewById(R.id.tv_step_by_step).performClick();
		pager.setCurrentItem(10);
		assertEquals(View.VISIBLE, examine.findViewById(R.id.btn10).getVisibility());
	}

	@Test
	public void searchListsAllFindsByTypingFiltersByIconAndOpensContent() throws Exception {
		Search search = open(Search.class);
		ListView list = (ListView) search.findViewById(R.id.list);
		// An empty query lists all six masters, three exams and three procedures.
		assertEquals(6, list.getAdapter().getCount());
		EditText query = (EditText) search.findViewById(R.id.et_search);

		query.setText("heaves"); // only in a cardiovascular detail: the database search
		assertEquals(Arrays.asList("Cardiovascular examination"), rowTitles(list.getAdapter(), list, R.id.tv_title));
		query.setText("chest"); // the icon filters the masters in memory only
		search.findViewById(R.id.iv_searchView).performClick();
		assertEquals(Arrays.asList("Respiratory examination"), rowTitles(list.getAdapter(), list, R.id.tv_title));

		query.setText("venepuncture");
		// The click listener sits on the title's parent, not on the title itself.
		View row = list.getAdapter().getView(0, null, list);
		((View) row.findViewById(R.id.tv_title).getParent()).performClick();
		Intent in = shadowOf(search).getNextStartedActivity();
		Indata item = in.getParcelableExtra("myPers");
		assertEquals("2", item.getFlag_exami_proc());
		// The same intent builds Content1, which must show the procedure.
		Content1 c = content(in);
		assertEquals("Venepuncture", ((TextView) c.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(View.GONE, search.findViewById(R.id.tv_nodata).getVisibility());
	}

	@Test
	public void searchWithoutMatchShowsNoDataText() {
		Search search = open(Search.class);
		((EditText) search.findViewById(R.id.et_search)).setText("zzz");
		// A query with no match shows tv_nodata over an empty list, and the icon filter keeps it
		// shown.
		assertEquals(View.VISIBLE, search.findViewById(R.id.tv_nodata).getVisibility());
		assertEquals(0, ((ListView) search.findViewById(R.id.list)).getAdapter().getCount());
		search.findViewById(R.id.iv_searchView).performClick();
		assertEquals(View.VISIBLE, search.findViewById(R.id.tv_nodata).getVisibility());
	}

	@Test
	public void aboutShowsMissionMembersWithImagesAndCollaborators() throws Exception {
		AboutUs about = open(AboutUs.class);
		assertTrue(((TextView) about.findViewById(R.id.tv_text)).getText().toString().startsWith("To help every medical student"));
		final ViewGroup members = (ViewGroup) about.findViewById(R.id.ll_main);
		// The synced content has two members; the second member's image arrives after setup, so
		// the test waits for a BitmapDrawable.
		assertEquals(2, members.getChildCount());
		assertTrue(texts(members.getChildAt(0)).contains("Dr Hannah Cole"));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) ((ViewGroup) members.getChildAt(1)).getChildAt(0)).getDrawable() instanceof BitmapDrawable;
			}
		});
		List<String> collaborators = texts(about.findViewById(R.id.ll_collebration));
		// The heading comes first, then the synced collaborator line.
		assertEquals("COLLABORATORS", collaborators.get(0).trim());
		assertEquals("Medical students society for filming the demonstration videos.", collaborators.get(1).trim());
	}

	@Test
	public void settingsOpenExamineMeSettingsAboutAndTerms() {
		SettingMain settings = open(SettingMain.class);
		// Each row id is paired by index with the screen its click must start.
		int[] ids = { R.id.tv_setting, R.id.tv_about, R.id.tv_terms };
		Class<?>[] screens = { ExaminmeSetting.class, AboutUs.class, Terms.class };
		for (int i = 0; i < ids.length; i++) {
			settings.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void termsShowsTheTermsText() {
		Terms terms = open(Terms.class);
		// The text is the terms_text resource unchanged, and the action bar title reads TERMS.
		assertEquals(terms.getString(R.string.terms_text),
				((TextView) terms.findViewById(R.id.tv_text)).getText().toString());
		assertEquals("TERMS", ((TextView) terms.getSupportActionBar().getCustomView().findViewById(R.id.tv_title)).getText().toString());
	}

	/**
	 * The least ResultScreen needs: a title and four empty lists, with no total marks.
	 */
	private static Intent emptyResult() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ResultScreen.class);
		in.putExtra("title", "Venepuncture");
		for (String list : new String[] { "checked field", "missed field", "missedSubfiled", "header" })
			in.putExtra(list, new ArrayList<String>());
		return in;
	}

	/** The action bar's left item opens the drawer; its items navigate only while it is open. */
	@Test
	public void drawerOnEachScreen() throws Exception {
		// One instance of each screen that carries the drawer.
		List<Activity> screens = new ArrayList<Activity>(Arrays.asList(
				open(ExaminationListNew.class, "flag", "1"), open(ExaminList_new.class),
				open(Search.class), open(Tooltips.class), open(SettingMain.class),
				open(ExamScreen.class, "title", "Venepuncture", "id", "1", "flag_exami_proc", "2"),
				Robolectric.buildActivity(ResultScreen.class, emptyResult()).setup().get(),
				openContent("1", "Cardiovascular examination")));
		for (Activity screen : screens) {
			// ActionBarActivity screens use the support action bar, the others the platform one;
			// both hold a custom view with the left control.
			View bar = screen instanceof ActionBarActivity
					? ((ActionBarActivity) screen).getSupportActionBar().getCustomView()
					: screen.getActionBar().getCustomView();
			View left = bar.findViewById(R.id.ll_ivleft);
			// Some bars put the listener on ll_ivleft and others on iv_left, so the one that
			// actually has a listener is clicked.
			if (!left.hasOnClickListeners())
				left = bar.findViewById(R.id.iv_left);
			screen.findViewById(R.id.iv_toptips).performClick();
			// With the drawer closed, clicking a drawer item starts nothing.
			assertNull(screen.getClass().getSimpleName(), shadowOf(screen).getNextStartedActivity());
			assertFalse(screen.findViewById(R.id.drawer).isShown());
			// Once the left control opens the drawer, the same item starts Tooltips and finishes
			// the current screen.
			left.performClick();
			assertTrue(screen.findViewById(R.id.drawer).isShown());
			screen.findViewById(R.id.iv_toptips).performClick();
			assertEquals(Tooltips.class.getName(),
					shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			assertTrue(screen.isFinishing());
		}
	}
}
