/*
 * Checks DatabaseHelper's query rules against the content that firstSync stores before each test.
 * The rules covered are which masters come back and in what order, which headers belong to the
 * content screen and which to the self-test, and which details a master shows. It also checks how
 * checklist rows split from their sub rows, what search reaches, and that deleteAllTableData
 * clears the tables. Every expected title and count rests on those synced rows, so a change to
 * them changes these tests.
 */
package com.dravivel.osce.db;

import static com.dravivel.osce.TestSupport.firstSync;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The filters the screens rest on, over the synced content. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseRulesTest {

	/**
	 * Built over the Robolectric application context for each test instance; it reads whatever
	 * firstSync has stored by the time a test body runs.
	 */
	private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

	/**
	 * Runs before every test, so each one starts from the same synced rows and can assert exact
	 * lists.
	 */
	@Before
	public void syncFirst() throws Exception {
		firstSync();
	}

	/**
	 * Keeps the query's order, so a whole ordered list can be compared in one assertion.
	 */
	private static List<String> headers(List<ExamProcedureContentHeaderGetSet> list) {
		List<String> out = new ArrayList<String>();
		for (ExamProcedureContentHeaderGetSet h : list)
			out.add(h.getHeader_text());
		return out;
	}

	/**
	 * Same as headers but for detail titles, again in the order the query returned them.
	 */
	private static List<String> details(List<ExamProcedureDetailGetSet> list) {
		List<String> out = new ArrayList<String>();
		for (ExamProcedureDetailGetSet d : list)
			out.add(d.getTitle());
		return out;
	}

	/**
	 * Argument "1" selects the exam masters; the expected list shows only rows with status 0,
	 * ordered by their sort value read as a number.
	 */
	@Test
	public void mastersWithStatusZeroInNumericSortOrder() {
		List<String> titles = new ArrayList<String>();
		for (ExamProcedureMasterGetSet m : db.getExam_procedure_master("1"))
			titles.add(m.getTitle());
		assertEquals(Arrays.asList("Abdominal examination", "Cardiovascular examination",
				"Respiratory examination"), titles);
	}

	@Test
	public void contentHeadersAreTheNonMobileOnesAndSelfTestHeadersTheMobileOnes() {
		// The same master and flag give two separate header lists, one for the content screen and
		// one for the self-test, with no header in both.
		assertEquals(Arrays.asList("Overview", "Examination technique", "Key findings"),
				headers(db.getHeaderList("1", "1")));
		assertEquals(Arrays.asList("Preparation", "Examination", "Completion"),
				headers(db.getHeaderListEXAMINME("1", "1")));
		// only headers that hold a detail of this master
		assertEquals(Arrays.asList("Preparation", "Procedure"), headers(db.getHeaderListEXAMINME("2", "2")));
	}

	@Test
	public void examDetailsMustBeForBothAndProcedureDetailsNotMobileOnly() {
		assertEquals(Arrays.asList("Murmurs"), details(db.getDetail("1", "3", "1")));
		// Changing only the first argument from "1" to "2" returns the procedure's detail instead
		// of the exam's.
		assertEquals(Arrays.asList("Taking the sample"), details(db.getDetail("2", "3", "1")));
		// steps in numeric order, 9 before 10
		for (String[] step : new String[][] { { "10", "Tenth step" }, { "9", "Ninth step" } })
			db.insert_tbl_exam_detail("INSERT INTO tbl_exam_details VALUES ('9" + step[0] + "','1','3','"
					+ step[1] + "','','0','" + step[0] + "','','','BOTH')");
		// The loop inserted ids 910 and 99 with sort values "10" and "9"; a text sort would put
		// "10" before "9", so this order proves the sort is numeric.
		assertEquals(Arrays.asList("Murmurs", "Ninth step", "Tenth step"), details(db.getDetail("1", "3", "1")));
	}

	@Test
	public void headRowsAndSubRowsAreApart() {
		// Under these arguments the second row is the one with sub rows; its exam_detail_id is the
		// key getExaminMeSubDetail takes to list them.
		List<ExminMeGetSet> rows = db.getExaminMeDetail("2", "4", "1");
		assertEquals(2, rows.size());
		assertEquals("Gather equipment", rows.get(1).getTitle());
		assertEquals("1", rows.get(1).getHasSubRows());
		List<ExminMeGetSet> sub = db.getExaminMeSubDetail("2", rows.get(1).getExam_detail_id(), "1");
		assertEquals(3, sub.size());
		// Sub rows come back with isHead "0", which is what keeps them apart from head rows.
		assertEquals("0", sub.get(0).getIsHead());
		// the same ids under the exam flag are another checklist
		assertEquals("Wash hands and introduce yourself", db.getExaminMeDetail("1", "4", "1").get(0).getTitle());
	}

	@Test
	public void searchCoversTitlesDescriptionsAndDetailsOfBothKinds() {
		// The single match shows that search reaches detail text; the result keeps is_exam so
		// callers can tell an exam ("1") from a procedure ("0").
		List<ExamProcedureMasterGetSet> found = db.getSearchData("heaves");
		assertEquals(1, found.size());
		assertEquals("Cardiovascular examination", found.get(0).getTitle());
		assertEquals("1", found.get(0).getIs_exam());
		found = db.getSearchData("sphygmomanometer");
		assertEquals("Blood pressure measurement", found.get(0).getTitle());
		assertEquals("0", found.get(0).getIs_exam());
	}

	@Test
	public void deleteAllTableDataEmptiesEveryTable() {
		// This count is 1 while header rows exist and 0 once they are gone, which makes it the
		// before-and-after probe.
		assertEquals(1, db.checkExistenceOfExamContentHeader());
		db.deleteAllTableData();
		assertEquals(0, db.checkExistenceOfExamContentHeader());
		// The other checks sample procedure masters, about members and checklist rows to show the
		// delete reaches more than the header table.
		assertTrue(db.getExam_procedure_master("2").isEmpty());
		assertTrue(db.getAboutMemberList().isEmpty());
		assertTrue(db.getExaminMeDetail("1", "4", "1").isEmpty());
	}
}
