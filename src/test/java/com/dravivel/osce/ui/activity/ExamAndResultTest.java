/*
 * Drives ExamScreen, ResultScreen and ExaminmeSetting under Robolectric, where the countdown moves
 * only as a test idles the main looper with seconds(). Most tests open the cardiovascular
 * self-test through openExam, start the clock, tick rows by their shown text and finish. They then
 * read the marks, grade, time and missed rows from ResultScreen or from the intent ExamScreen
 * started. Durations come from AppPreferences, set either before the screen opens or through the
 * time picker dialog. The exam and controller fields hold the activity openExam last built, and
 * each call replaces them.
 */
package com.dravivel.osce.ui.activity;

import static com.dravivel.osce.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dravivel.osce.R;
import com.dravivel.osce.db.AppPreferences;
import com.dravivel.osce.db.DatabaseHelper;

import java.time.Duration;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** ExamScreen, ResultScreen and ExaminmeSetting's durations. */
@RunWith(RobolectricTestRunner.class)
public class ExamAndResultTest {

	/**
	 * Set by openExam and replaced on every call; text, tick and the finish helpers all read from
	 * whichever screen it holds.
	 */
	private ExamScreen exam;
	private ActivityController<ExamScreen> controller;

	@Before
	public void syncFirst() throws Exception {
		firstSync();
	}

	/** Opens the self-test for the cardiovascular examination as ExaminList_new does. */
	private ExamScreen openExam() throws Exception {
		// The extras mirror what the self-test list sends; flag_exami_proc "1" makes the screen
		// use the exam duration, while "2" uses the procedure duration.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ExamScreen.class);
		in.putExtra("title", "Cardiovascular examination");
		in.putExtra("id", "1");
		in.putExtra("flag", "1");
		in.putExtra("flag_exami_proc", "1");
		// setup() takes the activity through create, start and resume, so the screen is live
		// before its checklist rows arrive.
		controller = Robolectric.buildActivity(ExamScreen.class, in).setup();
		exam = controller.get();
		// Rows are added to this container after setup, so the helper waits for children instead
		// of reading it at once.
		final LinearLayout content = (LinearLayout) exam.findViewById(R.id.ll_content_detail);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return content.getChildCount() > 0;
			}
		});
		return exam;
	}

	private String text(int id) {
		return ((TextView) exam.findViewById(id)).getText().toString();
	}

	/**
	 * A title that is not on screen makes findText return null, and the click then throws, failing
	 * the test at the tick.
	 */
	private void tick(String title) {
		((View) findText(exam.findViewById(R.id.ll_content_detail), title)).performClick();
	}

	/**
	 * Searches depth first in child order and returns the first TextView whose trimmed text
	 * matches, so with duplicate texts the earlier one in the tree wins.
	 */
	private static TextView findText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text))
			return (TextView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Checks only each CheckBox's own visibility; a visible box inside a hidden parent still
	 * counts.
	 */
	private static int visibleCheckBoxes(View view) {
		int n = view instanceof CheckBox && view.getVisibility() == View.VISIBLE ? 1 : 0;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				n += visibleCheckBoxes(((ViewGroup) view).getChildAt(i));
		return n;
	}

	/**
	 * Moves the main looper's clock forward by n seconds and runs every callback due in that span,
	 * which is how the countdown is stepped.
	 */
	private void seconds(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
	}

	@Test
	public void checklistRunsAgainstTheClockAndFinishesWithTheMarks() throws Exception {
		openExam();
		List<String> shown = texts(exam.findViewById(R.id.ll_content_detail));
		assertEquals(Arrays.asList("Preparation", "Wash hands and introduce yourself",
				"Position the patient at 45 degrees", "Examination", "Inspect the hands",
				"Clubbing", "Splinter haemorrhages", "Osler's nodes and Janeway lesions",
				"Auscultate the four valve areas", "Completion",
				"Thank the patient and present your findings"), trim(shown));
		// Before start the clock shows the default ten minutes, and no row offers a checkbox yet.
		assertEquals("10", text(R.id.tv_min));
		assertEquals(0, visibleCheckBoxes(exam.findViewById(R.id.ll_content_detail)));

		exam.findViewById(R.id.tv_start).performClick();
		// four rows without sub rows and three sub rows can be ticked
		assertEquals(7, visibleCheckBoxes(exam.findViewById(R.id.ll_content_detail)));
		// Five idle seconds give 09:54 rather than 09:55 because one tick fires at start and five
		// more follow: 600 - 6 = 594 seconds, or 9:54.
		seconds(5); // the first tick comes at once
		assertEquals("09:54", text(R.id.tv_min) + ":" + text(R.id.tv_sec));

		tick("Wash hands and introduce yourself");
		tick("Clubbing");
		// A second click clears the box, so this row counts as missed.
		tick("Clubbing"); // unticked again: missed, not a mark
		tick("Splinter haemorrhages");
		exam.findViewById(R.id.iv_finish).performClick();

		ResultScreen result = next(exam, ResultScreen.class);
		assertTrue(exam.isFinishing());
		// Two of seven tickable boxes end ticked, Wash hands and Splinter haemorrhages; 2 / 7 is
		// 28.57, shown as 28%, below the pass line, hence FAIL.
		assertEquals("2", ((TextView) result.findViewById(R.id.tv_mark)).getText().toString());
		assertEquals("7", ((TextView) result.findViewById(R.id.tv_totalmark)).getText().toString());
		assertEquals("28%", ((TextView) result.findViewById(R.id.tv_percent)).getText().toString());
		assertEquals("FAIL", ((TextView) result.findViewById(R.id.tv_grade)).getText().toString());
		// Time remaining is the clock at the moment of finishing, shown with a leading plus.
		assertEquals("+09:54", ((TextView) result.findViewById(R.id.tv_time_remaining)).getText().toString());
		// missed rows, and missed sub rows under their row, each group under its header
		assertEquals(Arrays.asList("Preparation", "Position the patient at 45 degrees",
				"Examination", "Inspect the hands", "Osler's nodes and Janeway lesions", "Clubbing",
				"Auscultate the four valve areas", "Completion",
				"Thank the patient and present your findings"),
				trim(texts(result.findViewById(R.id.ll_content_detail))));

		// Retake starts ExamScreen again with the same id and flag_exami_proc, so the same
		// checklist reloads.
		result.findViewById(R.id.tv_retake).performClick();
		Intent retake = shadowOf(result).getNextStartedActivity();
		assertEquals(ExamScreen.class.getName(), retake.getComponent().getClassName());
		assertEquals("1", retake.getStringExtra("id"));
		assertEquals("1", retake.getStringExtra("flag_exami_proc"));
	}

	/**
	 * Row texts can carry surrounding spaces, so every comparison trims them first.
	 */
	private static List<String> trim(List<String> texts) {
		List<String> out = new ArrayList<String>();
		for (String t : texts)
			out.add(t.trim());
		return out;
	}

	@Test
	public void pauseHoldsTheClockResumeGoesOnAndRefreshResets() throws Exception {
		openExam();
		exam.findViewById(R.id.tv_start).performClick();
		seconds(5);
		// Paused at 09:54, three idle seconds leave the clock unchanged, and the controls swap
		// finish for refresh.
		exam.findViewById(R.id.iv_pause).performClick();
		seconds(3);
		assertEquals("09:54", text(R.id.tv_min) + ":" + text(R.id.tv_sec));
		assertEquals(View.VISIBLE, exam.findViewById(R.id.iv_refresh).getVisibility());
		assertEquals(View.GONE, exam.findViewById(R.id.iv_finish).getVisibility());

		exam.findViewById(R.id.iv_pause).performClick();
		seconds(2);
		// Two idle seconds after resuming move 09:54 to 09:51, three ticks, because resuming fires
		// one tick at once just as starting does.
		assertEquals("09:51", text(R.id.tv_min) + ":" + text(R.id.tv_sec));

		// paused and resumed within the second: still one tick a second
		exam.findViewById(R.id.iv_pause).performClick();
		exam.findViewById(R.id.iv_pause).performClick();
		seconds(2);
		// Pausing and resuming in the same instant again gives three ticks in two seconds (09:51
		// to 09:48), so the quick toggle never doubles the tick rate.
		assertEquals("09:48", text(R.id.tv_min) + ":" + text(R.id.tv_sec));

		exam.findViewById(R.id.iv_pause).performClick();
		// Refresh while paused restores the full duration and the start state; after it the clock
		// stays still and no checkboxes show.
		exam.findViewById(R.id.iv_refresh).performClick();
		seconds(2);
		assertEquals("10:00", text(R.id.tv_min) + ":" + text(R.id.tv_sec));
		assertEquals(View.VISIBLE, exam.findViewById(R.id.tv_start).getVisibility());
		assertEquals(0, visibleCheckBoxes(exam.findViewById(R.id.ll_content_detail)));
	}

	@Test
	public void timeOverShowsDialogWhoseOkOpensTheResultWithTheTimeTaken() throws Exception {
		AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
		// Sets a three-second exam duration before opening, so the screen reads it when it is
		// created.
		prefs.setExamMin(0);
		prefs.setExamSec(3);
		openExam();
		assertEquals("00:03", text(R.id.tv_min) + ":" + text(R.id.tv_sec));
		exam.findViewById(R.id.tv_start).performClick();
		// Four seconds is enough: the tick at start plus two more reach zero, and the next raises
		// the Time Over dialog.
		seconds(4);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Time Over", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent in = shadowOf(exam).getNextStartedActivity();
		assertEquals(ResultScreen.class.getName(), in.getComponent().getClassName());
		// time_min and time_sec are zero-padded strings, and when time runs out they equal the
		// whole duration.
		assertEquals("00", in.getStringExtra("time_min"));
		assertEquals("03", in.getStringExtra("time_sec"));
		// total_marks is the count of tickable boxes, 7 for this checklist.
		assertEquals(7, in.getIntExtra("total_marks", 0));
		// every row is missed, the one with sub rows included
		assertEquals(5, in.getStringArrayListExtra("missed field").size());
	}

	/**
	 * Idling ticks - 1 seconds, on top of the tick at start, moves the clock by exactly ticks
	 * seconds before the given finish control is clicked.
	 */
	private Intent finishAfter(int ticks, int viewId) {
		exam.findViewById(R.id.tv_start).performClick();
		seconds(ticks - 1); // the first tick comes at once
		exam.findViewById(viewId).performClick();
		return shadowOf(exam).getNextStartedActivity();
	}

	@Test
	public void timeTakenCarriesWholeMinutes() throws Exception {
		AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
		prefs.setExamMin(2);
		prefs.setExamSec(30);
		openExam();
		// 70 of the 150 seconds are taken; the result carries whole minutes as 01:10 rather than
		// 00:70.
		Intent in = finishAfter(70, R.id.iv_finish);
		assertEquals("01:10", in.getStringExtra("time_min") + ":" + in.getStringExtra("time_sec"));
		openExam();
		in = finishAfter(70, R.id.tv_finish1);
		assertEquals("01:10", in.getStringExtra("time_min") + ":" + in.getStringExtra("time_sec"));

		// run out: the whole duration was taken
		openExam();
		exam.findViewById(R.id.tv_start).performClick();
		// The tick at start plus 150 more empty the 150-second duration, which raises the Time
		// Over dialog.
		seconds(151);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		in = shadowOf(exam).getNextStartedActivity();
		assertEquals("02:30", in.getStringExtra("time_min") + ":" + in.getStringExtra("time_sec"));
	}

	@Test
	public void leavingTheScreenEndsTheCountdown() throws Exception {
		AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
		prefs.setExamMin(0);
		prefs.setExamSec(3);
		openExam();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		exam.findViewById(R.id.tv_start).performClick();
		// One tick has fired (00:02); after the back press and destroy, five more seconds exceed
		// the duration, yet the clock holds and no new dialog appears.
		idle();
		exam.onBackPressed();
		controller.pause().stop().destroy();
		seconds(5);
		assertEquals("00:02", text(R.id.tv_min) + ":" + text(R.id.tv_sec));
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Ticks stay when the app is left and resumed, and a title with markup counts once. */
	@Test
	public void ticksAreKeptAndCountOnce() throws Exception {
		// The inserted row's title carries HTML bold tags; tick finds it by the plain text the
		// screen renders.
		new DatabaseHelper(RuntimeEnvironment.getApplication()).insert_tbl_examinMe(
				"INSERT INTO examine_me_value VALUES ('199','1','Palpate the <b>apex</b>','5','1','1','0')");
		openExam();
		exam.findViewById(R.id.tv_start).performClick();
		tick("Palpate the apex");
		tick("Wash hands and introduce yourself");
		// A full stop, restart and resume cycle must keep both ticks.
		controller.pause().stop().restart().start().resume();
		// Waits in real time, which idling the looper does not advance, before draining the
		// looper.
		Thread.sleep(300);
		idle();
		exam.findViewById(R.id.iv_finish).performClick();
		Intent in = shadowOf(exam).getNextStartedActivity();
		// Exactly two checked entries show that the marked-up title is counted once, not twice.
		assertEquals(2, in.getStringArrayListExtra("checked field").size());
		for (String missed : in.getStringArrayListExtra("missed field"))
			assertFalse(missed, missed.contains("apex") || missed.contains("Wash hands"));
	}

	@Test
	public void pickerSetsTheDurationForExamsOnly() throws Exception {
		openExam();
		// The settings icon opens the time picker on the exam screen itself.
		exam.findViewById(R.id.iv_setting).performClick();
		choose(42, 30);
		assertEquals("42:30", text(R.id.tv_min) + ":" + text(R.id.tv_sec));
		AppPreferences prefs = new AppPreferences(exam);
		assertEquals(42, prefs.getExamMin());
		assertEquals(30, prefs.getExamSec());
		// The procedure minutes stay at their default of 10, so the picker on an exam screen
		// writes the exam duration only.
		assertEquals(10, prefs.getProcedureMin());
	}

	/** ExaminmeSetting stores both durations through its picker; ExamScreen then shows them. */
	@Test
	public void settingsScreenDurationsReachTheExamScreen() throws Exception {
		// The settings screen is opened on its own, without extras, to set both durations before
		// any exam screen exists.
		ExaminmeSetting setting = Robolectric.buildActivity(ExaminmeSetting.class).setup().get();
		setting.findViewById(R.id.tv_exam_min_time).performClick();
		choose(45, 20);
		setting.findViewById(R.id.tv_procedure_sec_time).performClick();
		choose(7, 45);
		// The exam field shows the chosen minutes and the procedure field the chosen seconds, both
		// 45 in these picks.
		assertEquals("45", ((TextView) setting.findViewById(R.id.tv_exam_min_time)).getText().toString());
		assertEquals("45", ((TextView) setting.findViewById(R.id.tv_procedure_sec_time)).getText().toString());

		openExam();
		assertEquals("45:20", text(R.id.tv_min) + ":" + text(R.id.tv_sec));
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ExamScreen.class);
		in.putExtra("title", "Venepuncture");
		in.putExtra("id", "1");
		in.putExtra("flag_exami_proc", "2");
		// flag_exami_proc "2" makes the screen read the procedure duration, 07:45.
		exam = Robolectric.buildActivity(ExamScreen.class, in).setup().get();
		assertEquals("07:45", text(R.id.tv_min) + ":" + text(R.id.tv_sec));
	}

	/** Picks minutes (0..60 on the time picker's hour spinner) and seconds on the shown picker, then OK. */
	private void choose(int minutes, int seconds) {
		// The dialog appears through the looper, so it is idled before being read.
		idle();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		Resources system = Resources.getSystem();
		// The inner spinners are found by Android's own ids; the hour spinner serves as minutes,
		// with a maximum of 60.
		NumberPicker hour = (NumberPicker) picker.findViewById(system.getIdentifier("hour", "id", "android"));
		assertEquals(60, hour.getMaxValue());
		hour.setValue(minutes);
		((NumberPicker) picker.findViewById(system.getIdentifier("minute", "id", "android"))).setValue(seconds);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * Builds a ResultScreen straight from extras, with checked entries shaped as the
	 * comma-separated strings the screen reads, empty missed lists and the given total. It then
	 * records the grade, the pass text and whether the missed header shows.
	 */
	private void result(int checked, int total) {
		ArrayList<String> checkedFields = new ArrayList<String>();
		for (int i = 0; i < checked; i++)
			checkedFields.add("0,row " + i + "," + i + ",0");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ResultScreen.class);
		in.putExtra("title", "Cardiovascular examination");
		in.putExtra("checked field", checkedFields);
		in.putExtra("missed field", new ArrayList<String>());
		in.putExtra("missedSubfiled", new ArrayList<String>());
		in.putExtra("header", new ArrayList<String>());
		in.putExtra("total_marks", total);
		ResultScreen screen = Robolectric.buildActivity(ResultScreen.class, in).setup().get();
		grade = ((TextView) screen.findViewById(R.id.tv_grade)).getText().toString();
		pass = ((TextView) screen.findViewById(R.id.passfail)).getText().toString();
		missedShown = screen.findViewById(R.id.tv_missed).getVisibility() == View.VISIBLE;
	}

	/**
	 * Written by result and read by gradeBands; each call overwrites all three.
	 */
	private String grade, pass;
	private boolean missedShown;

	@Test
	public void gradeBands() {
		// 4 of 4 is 100%, EXCELLENT, and with nothing missed the missed header stays hidden.
		result(4, 4);
		assertEquals("EXCELLENT", grade);
		assertFalse(missedShown);
		// 9 of 10, 90%, is still EXCELLENT.
		result(9, 10);
		assertEquals("EXCELLENT", grade);
		// 5 of 7 is 71.4%, a pass; the missed header shows even though the missed lists passed are
		// empty.
		result(5, 7); // 71%
		assertEquals("SATISFACTORY", grade);
		assertEquals("PASS", pass);
		assertTrue(missedShown);
		// 7 of 10 is exactly 70% and fails, so passing needs more than 70%.
		result(7, 10); // exactly 70% fails
		assertEquals("FAIL", grade);
		assertEquals("FAIL", pass);
		// Zero ticks fail without any division problem, since the total is nonzero.
		result(0, 4);
		assertEquals("FAIL", grade);
	}
}
