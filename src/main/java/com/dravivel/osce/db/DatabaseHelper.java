/*
 * Keeps a local SQLite copy of exam and procedure content, its examine-me rows and about-page
 * text, and hands it back as lists of getter/setter objects. onCreate builds ten tables whose
 * columns are all TEXT, and onUpgrade drops and rebuilds them. Each insert method opens the
 * writable database, runs one statement in its own transaction and closes it. Each reader runs one
 * query, copies columns by position into objects and closes the cursor and database. So a change
 * to the column order in onCreate shifts every index used by the readers. A flag of "1" selects
 * the exam tables and any other value selects the procedure tables.
 */
package com.dravivel.osce.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method gets its own SQLiteDatabase from the helper and closes it before returning, so no
 * cursor or handle is held between calls. getWritableDatabase opens the file again on the next
 * call.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * The file name and schema version handed to SQLiteOpenHelper. Raising the version makes the
	 * helper call onUpgrade, which discards every stored row.
	 */
	public static final String DATABASE_NAME = "DBManager_osce";
	public static final int DATABASE_VERSION = 1;

	/**
	 * Columns of the exam content header table. Its id column has the same name,
	 * content_header_id, as the one in the detail tables. The IN subqueries in getHeaderList and
	 * getHeaderListEXAMINME match on that shared name.
	 */
	public static final String TABLE_EXAM_CONTENT_HEADER = "tbl_exam_content_header";
	public static final String KEY_EXAM_CONTENT_HEADER_ID = "content_header_id";
	public static final String KEY_EXAM_HEADER_TEXT = "header_text";
	public static final String KEY_EXAM_SORT_ORDER = "sort_order";
	public static final String KEY_EXAM_STATUS = "status";
	public static final String KEY_EXAMINME_WEBSITE_HEADER_STATUS = "examinme_website_header_status";

	/**
	 * Procedure counterpart of the exam header table. Only the website status column name differs,
	 * so both header queries have the same shape and flag only picks the table.
	 */
	public static final String TABLE_PROCEDURE_CONTENT_HEADER = "tbl_procedure_content_header";
	public static final String KEY_PROCEDURE_CONTENT_HEADER_ID = "content_header_id";
	public static final String KEY_PROCEDURE_HEADER_TEXT = "header_text";
	public static final String KEY_PROCEDURE_SORT_ORDER = "sort_order";
	public static final String KEY_PROCEDURE_STATUS = "status";
	public static final String KEY_PROCEDURE_WEBSITE_HEADER_STATUS = "procedure_website_header_status";

	/**
	 * Columns of the exam detail table. Readers fetch by position, so the order in the CREATE
	 * statement decides each index, not the order of this list. There, status is index 5 and
	 * sort_order is index 6.
	 */
	public static final String TABLE_EXAM_DETAIL = "tbl_exam_details";
	public static final String KEY_EXAM_DETAIL_ID = "exam_detail_id";
	public static final String KEY_EXAM_DETAIL_CONTENT_HEADER_ID = "content_header_id";
	public static final String KEY_EXAM_DETAIL_MASTER_ID = "exam_master_id";
	public static final String KEY_EXAM_DETAIL_TITLE = "title";
	public static final String KEY_EXAM_DETAIL_DESCRIPTION = "content_description";
	public static final String KEY_EXAM_DETAIL_SORT_ORDER = "sort_order";
	public static final String KEY_EXAM_DETAIL_STATUS = "status";
	public static final String KEY_EXAM_DETAIL_DATE_CREATED = "date_created";
	public static final String KEY_EXAM_DETAIL_DATE_MODIFIED = "date_modified";
	public static final String KEY_EXAM_DETAIL_EXAMINME_WEBSITE_DESCRIPTION_STATUS = "examinme_website_description_status";

	/**
	 * Procedure detail columns mirror the exam detail ones. The website description status is
	 * stored in the column procedure_website_description_status, which getDetail filters on for
	 * procedures.
	 */
	public static final String TABLE_PROCEDURE_DETAIL = "tbl_procedure_details";
	public static final String KEY_PROCEDURE_DETAIL_ID = "procedure_detail_id";
	public static final String KEY_PROCEDURE_DETAIL_CONTENT_HEADER_ID = "content_header_id";
	public static final String KEY_PROCEDURE_DETAIL_MASTER_ID = "procedure_master_id";
	public static final String KEY_PROCEDURE_DETAIL_TITLE = "title";
	public static final String KEY_PROCEDURE_DETAIL_DESCRIPTION = "content_description";
	public static final String KEY_PROCEDURE_DETAIL_SORT_ORDER = "sort_order";
	public static final String KEY_PROCEDURE_DETAIL_STATUS = "status";
	public static final String KEY_PROCEDURE_DETAIL_DATE_CREATED = "date_created";
	public static final String KEY_PROCEDURE_DETAIL_DATE_MODIFIED = "date_modified";
	public static final String KEY_PROCEDURE_DETAIL_EXAMINME_WEBSITE_DESCRIPTION_STATUS = "procedure_website_description_status";

	/**
	 * Exam master columns, which getExam_procedure_master reads back at indexes 0 to 10 in this
	 * same order.
	 */
	public static final String TABLE_EXAM_MASTER = "tbl_exam_master";
	public static final String KEY_EXAM_MASTER_ID = "exam_master_id";
	public static final String KEY_EXAM_MASTER_TITLE = "title";
	public static final String KEY_EXAM_MASTER_IMAGE = "image";
	public static final String KEY_EXAM_MASTER_DESCRIPTION = "description";
	public static final String KEY_EXAM_MASTER_DEMO_LINK = "demo_link";
	public static final String KEY_EXAM_MASTER_STEPBYSTEP_LINK = "stepbystep_link";
	public static final String KEY_EXAM_MASTER_RELATED_VIDEO = "related_video";
	public static final String KEY_EXAM_MASTER_STATUS = "status";
	public static final String KEY_EXAM_MASTER_SORT_ORDER = "sort_order";
	public static final String KEY_EXAM_MASTER_DATE_CREATED = "date_created";
	public static final String KEY_EXAM_MASTER_DATE_MODIFIED = "date_modified";

	/**
	 * Procedure master columns, in the same order as the exam master ones. That shared layout is
	 * what lets a single index mapping in getExam_procedure_master serve both tables.
	 */
	public static final String TABLE_PROCEDURE_MASTER = "tbl_procedure_master";
	public static final String KEY_PROCEDURE_MASTER_ID = "procedure_master_id";
	public static final String KEY_PROCEDURE_MASTER_TITLE = "title";
	public static final String KEY_PROCEDURE_MASTER_IMAGE = "image";
	public static final String KEY_PROCEDURE_MASTER_DESCRIPTION = "description";
	public static final String KEY_PROCEDURE_MASTER_DEMO_LINK = "demo_link";
	public static final String KEY_PROCEDURE_MASTER_STEPBYSTEP_LINK = "stepbystep_link";
	public static final String KEY_PROCEDURE_MASTER_RELATED_VIDEO = "related_video";
	public static final String KEY_PROCEDURE_MASTER_STATUS = "status";
	public static final String KEY_PROCEDURE_MASTER_SORT_ORDER = "sort_order";
	public static final String KEY_PROCEDURE_MASTER_DATE_CREATED = "date_created";
	public static final String KEY_PROCEDURE_MASTER_DATE_MODIFIED = "date_modified";

	/**
	 * The collaborator and mission tables each hold an id and one text column, read back at index
	 * 0 and index 1.
	 */
	public static final String TABLE_ABOUT_COLLABORATORS = "tbl_about_collaborators";
	public static final String KEY_COLLABORATOR_ID = "collaborator_id";
	public static final String KEY_COLLABORATOR_CONTENT = "collaborator_content";

	public static final String TABLE_ABOUT_MISSION_STATEMENT = "tbl_about_mission_statement";
	public static final String KEY_MISSION_ID = "mission_id";
	public static final String KEY_MISSION_CONTENT = "mission_content";

	/**
	 * The members table has eleven columns, which getAboutMemberList reads at indexes 0 to 10 in
	 * CREATE order.
	 */
	public static final String TABLE_ABOUT_MEMBERS = "tbl_about_members";
	public static final String KEY_MEMBER_ID = "member_id";
	public static final String KEY_MEMBER_IMAGE = "member_image";
	public static final String KEY_MEMBER_TITLE = "member_title";
	public static final String KEY_MEMBER_SUBTITLE = "member_subtitle";
	public static final String KEY_MEMBER_DESCRIPTION = "member_description";
	public static final String KEY_MEMBER_QUOTES = "member_quote";
	public static final String KEY_MEMBER_SIGNATURE = "member_signature";
	public static final String KEY_MEMBER_STATUS = "status";
	public static final String KEY_MEMBER_SORT_ORDER = "sort_order";
	public static final String KEY_MEMBER_DATE_CREATED = "date_created";
	public static final String KEY_MEMBER_DATE_MODIFIED = "date_modified";

	/**
	 * Rows of this table form two levels. Rows with isHead 1 are listed per content header by
	 * getExaminMeDetail, and rows with isHead 0 are listed per detail_id by getExaminMeSubDetail.
	 * The title constant maps to the column named value. flag is compared with the flag string the
	 * caller passes.
	 */
	public static final String TABLE_EXAMINE_ME_VALUE = "examine_me_value";
	public static final String KEY_EXAMINME_EXAM_DETAIL_ID = "detail_id";
	public static final String KEY_EXAMINME_EXAM_MASTER_ID = "master_id";
	public static final String KEY_EXAMINME_EXAM_TITLE = "value";
	public static final String KEY_EXAMINME_CONTENT_HEADER_ID = "content_header_id";
	public static final String KEY_EXAMINME_FLAG_EXAM_PROCEDURE = "flag";
	public static final String KEY_EXAMINME_ISHEAD = "isHead";
	public static final String KEY_EXAMINME_HAS_SUB_ROWS = "hasSubRows";

	/**
	 * Passes a null cursor factory, so the platform's default cursors are used. SQLiteOpenHelper
	 * does not open or create the file until the first getWritableDatabase call.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	/**
	 * Runs when the database file is first opened and has no schema yet, and again from onUpgrade.
	 * No table declares a key or constraint, so inserting the same id twice stores two rows. IF
	 * NOT EXISTS lets the statement pass on a table that is already there.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String CREATE_EXAMINE_HEADER_TABLE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_EXAM_CONTENT_HEADER + "(" + KEY_EXAM_CONTENT_HEADER_ID
				+ " TEXT," + KEY_EXAM_HEADER_TEXT + " TEXT,"
				+ KEY_EXAM_SORT_ORDER + " TEXT," + KEY_EXAM_STATUS + " TEXT,"
				+ KEY_EXAMINME_WEBSITE_HEADER_STATUS + " TEXT" + ")";
		String CREATE_EXAMINE_DETAIL_TABLE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_EXAM_DETAIL + "(" + KEY_EXAM_DETAIL_ID + " TEXT,"
				+ KEY_EXAM_DETAIL_MASTER_ID + " TEXT,"
				+ KEY_EXAM_DETAIL_CONTENT_HEADER_ID + " TEXT,"
				+ KEY_EXAM_DETAIL_TITLE + " TEXT,"
				+ KEY_EXAM_DETAIL_DESCRIPTION + " TEXT,"
				+ KEY_EXAM_DETAIL_STATUS + " TEXT," + KEY_EXAM_DETAIL_SORT_ORDER
				+ " TEXT," + KEY_EXAM_DETAIL_DATE_CREATED + " TEXT,"
				+ KEY_EXAM_DETAIL_DATE_MODIFIED + " TEXT,"
				+ KEY_EXAM_DETAIL_EXAMINME_WEBSITE_DESCRIPTION_STATUS + " TEXT"
				+ ")";
		String CREATE_EXAMINE_MASTER_TABLE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_EXAM_MASTER + "(" + KEY_EXAM_MASTER_ID + " TEXT,"
				+ KEY_EXAM_MASTER_TITLE + " TEXT," + KEY_EXAM_MASTER_IMAGE
				+ " TEXT," + KEY_EXAM_MASTER_DESCRIPTION + " TEXT,"
				+ KEY_EXAM_MASTER_DEMO_LINK + " TEXT,"
				+ KEY_EXAM_MASTER_STEPBYSTEP_LINK + " TEXT,"
				+ KEY_EXAM_MASTER_RELATED_VIDEO + " TEXT,"
				+ KEY_EXAM_MASTER_STATUS + " TEXT," + KEY_EXAM_MASTER_SORT_ORDER
				+ " TEXT," + KEY_EXAM_MASTER_DATE_CREATED + " TEXT,"
				+ KEY_EXAM_MASTER_DATE_MODIFIED + " TEXT" + ")";

		String CREATE_PROCEDURE_HEADER_TABLE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_PROCEDURE_CONTENT_HEADER + "("
				+ KEY_PROCEDURE_CONTENT_HEADER_ID + " TEXT,"
				+ KEY_PROCEDURE_HEADER_TEXT + " TEXT,"
				+ KEY_PROCEDURE_SORT_ORDER + " TEXT," + KEY_PROCEDURE_STATUS
				+ " TEXT," + KEY_PROCEDURE_WEBSITE_HEADER_STATUS + " TEXT"
				+ ")";
		// The status column here is named through KEY_PROCEDURE_STATUS. That constant and
		// KEY_PROCEDURE_DETAIL_STATUS are both "status", so the column name is the same either
		// way.
		String CREATE_PROCEDURE_DETAIL_TABLE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_PROCEDURE_DETAIL + "(" + KEY_PROCEDURE_DETAIL_ID
				+ " TEXT," + KEY_PROCEDURE_DETAIL_MASTER_ID + " TEXT,"
				+ KEY_PROCEDURE_DETAIL_CONTENT_HEADER_ID + " TEXT,"
				+ KEY_PROCEDURE_DETAIL_TITLE + " TEXT,"
				+ KEY_PROCEDURE_DETAIL_DESCRIPTION + " TEXT,"
				+ KEY_PROCEDURE_STATUS + " TEXT,"
				+ KEY_PROCEDURE_DETAIL_SORT_ORDER + " TEXT,"
				+ KEY_PROCEDURE_DETAIL_DATE_CREATED + " TEXT,"
				+ KEY_PROCEDURE_DETAIL_DATE_MODIFIED + " TEXT,"
				+ KEY_PROCEDURE_DETAIL_EXAMINME_WEBSITE_DESCRIPTION_STATUS
				+ " TEXT" + ")";

		String CREATE_PROCEDURE_MASTER_TABLE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_PROCEDURE_MASTER + "(" + KEY_PROCEDURE_MASTER_ID
				+ " TEXT," + KEY_PROCEDURE_MASTER_TITLE + " TEXT,"
				+ KEY_PROCEDURE_MASTER_IMAGE + " TEXT,"
				+ KEY_PROCEDURE_MASTER_DESCRIPTION + " TEXT,"
				+ KEY_PROCEDURE_MASTER_DEMO_LINK + " TEXT,"
				+ KEY_PROCEDURE_MASTER_STEPBYSTEP_LINK + " TEXT,"
				+ KEY_PROCEDURE_MASTER_RELATED_VIDEO + " TEXT,"
				+ KEY_PROCEDURE_MASTER_STATUS + " TEXT,"
				+ KEY_PROCEDURE_MASTER_SORT_ORDER + " TEXT,"
				+ KEY_PROCEDURE_MASTER_DATE_CREATED + " TEXT,"
				+ KEY_PROCEDURE_MASTER_DATE_MODIFIED + " TEXT" + ")";

		String CREATE_COLLABORATION_TABLE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_ABOUT_COLLABORATORS + "(" + KEY_COLLABORATOR_ID
				+ " TEXT," + KEY_COLLABORATOR_CONTENT + " TEXT" + ")";

		String CREATE_MISSION_TABLE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_ABOUT_MISSION_STATEMENT + "(" + KEY_MISSION_ID
				+ " TEXT," + KEY_MISSION_CONTENT + " TEXT" + ")";

		String CREATE_MEMBERS_TABLE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_ABOUT_MEMBERS + "(" + KEY_MEMBER_ID + " TEXT,"
				+ KEY_MEMBER_IMAGE + " TEXT," + KEY_MEMBER_TITLE + " TEXT,"
				+ KEY_MEMBER_SUBTITLE + " TEXT," + KEY_MEMBER_DESCRIPTION
				+ " TEXT," + KEY_MEMBER_QUOTES + " TEXT,"
				+ KEY_MEMBER_SIGNATURE + " TEXT," + KEY_MEMBER_STATUS
				+ " TEXT," + KEY_MEMBER_SORT_ORDER + " TEXT,"
				+ KEY_MEMBER_DATE_CREATED + " TEXT,"
				+ KEY_MEMBER_DATE_MODIFIED + " TEXT" + ")";

		// The column order of examine_me_value fixes indexes 0 to 6 read by getExaminMeDetail and
		// getExaminMeSubDetail. Index 2 is the column named value.
		String CREATE_EXAMINE_ME_VALUE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_EXAMINE_ME_VALUE + "(" + KEY_EXAMINME_EXAM_DETAIL_ID
				+ " TEXT," + KEY_EXAMINME_EXAM_MASTER_ID + " TEXT,"
				+ KEY_EXAMINME_EXAM_TITLE + " TEXT,"
				+ KEY_EXAMINME_CONTENT_HEADER_ID + " TEXT,"
				+ KEY_EXAMINME_FLAG_EXAM_PROCEDURE + " TEXT,"
				+ KEY_EXAMINME_ISHEAD + " TEXT," + KEY_EXAMINME_HAS_SUB_ROWS
				+ " TEXT" + ")";

		// No table refers to another, so these ten statements can run in any order.
		db.execSQL(CREATE_EXAMINE_HEADER_TABLE);
		db.execSQL(CREATE_EXAMINE_DETAIL_TABLE);
		db.execSQL(CREATE_EXAMINE_MASTER_TABLE);
		db.execSQL(CREATE_PROCEDURE_HEADER_TABLE);
		db.execSQL(CREATE_PROCEDURE_DETAIL_TABLE);
		db.execSQL(CREATE_PROCEDURE_MASTER_TABLE);
		db.execSQL(CREATE_COLLABORATION_TABLE);
		db.execSQL(CREATE_MISSION_TABLE);
		db.execSQL(CREATE_MEMBERS_TABLE);
		db.execSQL(CREATE_EXAMINE_ME_VALUE);
	}

	/**
	 * Drops all ten tables and rebuilds them through onCreate, whatever oldVersion and newVersion
	 * are. All content is erased and has to be inserted again after an upgrade.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXAM_CONTENT_HEADER);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXAM_DETAIL);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXAM_MASTER);

		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROCEDURE_CONTENT_HEADER);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROCEDURE_DETAIL);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROCEDURE_MASTER);

		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ABOUT_COLLABORATORS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ABOUT_MEMBERS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ABOUT_MISSION_STATEMENT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXAMINE_ME_VALUE);
		onCreate(db);
	}

	/**
	 * Binds the five values as parameters in the same order as the column list, so quotes inside
	 * header_text need no escaping. The single insert runs in its own transaction, which
	 * setTransactionSuccessful marks for commit before endTransaction.
	 */
	public void insert_tbl_exam_contain_header(String content_header_id,
			String header_text, String sort_order, String status,
			String examinme_website_header_status) {

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		String INSERT_QUERY = "insert into " + TABLE_EXAM_CONTENT_HEADER + " ("
				+ KEY_EXAM_CONTENT_HEADER_ID + "," + KEY_EXAM_HEADER_TEXT + ","
				+ KEY_EXAM_SORT_ORDER + "," + KEY_EXAM_STATUS + ","
				+ KEY_EXAMINME_WEBSITE_HEADER_STATUS + ") values (?,?,?,?,?)";
		db.execSQL(INSERT_QUERY, new Object[] { content_header_id,
				header_text, sort_order, status,
				examinme_website_header_status });
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/**
	 * Runs whatever complete SQL text the caller passes, with no bound arguments. The caller
	 * therefore builds the whole insert for the exam detail table, values included.
	 */
	public void insert_tbl_exam_detail(String INSERT_QUERY) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		db.execSQL(INSERT_QUERY);
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/**
	 * Writes one exam master row. The eleven placeholders line up one to one with the eleven
	 * listed columns. Adding a column means changing the column list, the placeholder count and
	 * the argument array together.
	 */
	public void insert_tbl_exam_master(String exam_master_id, String title,
			String image, String description, String demo_link,
			String stepbystep_link, String related_video, String status,
			String sort_order, String date_created, String date_modified) {

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		String INSERT_QUERY = "insert into " + TABLE_EXAM_MASTER + " ("
				+ KEY_EXAM_MASTER_ID + ", " + KEY_EXAM_MASTER_TITLE + ", "
				+ KEY_EXAM_MASTER_IMAGE + ", " + KEY_EXAM_MASTER_DESCRIPTION
				+ ", " + KEY_EXAM_MASTER_DEMO_LINK + ",  "
				+ KEY_EXAM_MASTER_STEPBYSTEP_LINK + ", "
				+ KEY_EXAM_MASTER_RELATED_VIDEO + ", " + KEY_EXAM_MASTER_STATUS
				+ ", " + KEY_EXAM_MASTER_SORT_ORDER + ", "
				+ KEY_EXAM_MASTER_DATE_CREATED + ", "
				+ KEY_EXAM_MASTER_DATE_MODIFIED
				+ ") values (?,?,?,?,?,?,?,?,?,?,?)";
		db.execSQL(INSERT_QUERY, new Object[] { exam_master_id, title, image,
				description, demo_link, stepbystep_link, related_video,
				status, sort_order, date_created, date_modified });
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/**
	 * Procedure version of insert_tbl_exam_contain_header. It writes the same five-column layout
	 * into the procedure header table.
	 */
	public void insert_tbl_procedure_contain_header(String content_header_id,
			String header_text, String sort_order, String status,
			String procedure_website_header_status) {

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		String INSERT_QUERY = "insert into " + TABLE_PROCEDURE_CONTENT_HEADER
				+ " (" + KEY_PROCEDURE_CONTENT_HEADER_ID + ","
				+ KEY_PROCEDURE_HEADER_TEXT + "," + KEY_PROCEDURE_SORT_ORDER
				+ "," + KEY_PROCEDURE_STATUS + ","
				+ KEY_PROCEDURE_WEBSITE_HEADER_STATUS + ") values (?,?,?,?,?)";
		db.execSQL(INSERT_QUERY, new Object[] { content_header_id,
				header_text, sort_order, status,
				procedure_website_header_status });
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/**
	 * Like insert_tbl_exam_detail, it executes the caller's complete SQL text inside a single
	 * transaction, with nothing bound.
	 */
	public void insert_tbl_procedure_detail(String INSERT_QUERY) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		db.execSQL(INSERT_QUERY);
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/**
	 * Writes one procedure master row. The parameter named exam_master_id is stored in the
	 * procedure_master_id column.
	 */
	public void insert_tbl_procedure_master(String exam_master_id,
			String title, String image, String description, String demo_link,
			String stepbystep_link, String related_video, String status,
			String sort_order, String date_created, String date_modified) {

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		String INSERT_QUERY = "insert into " + TABLE_PROCEDURE_MASTER + " ("
				+ KEY_PROCEDURE_MASTER_ID + ", " + KEY_PROCEDURE_MASTER_TITLE
				+ ", " + KEY_PROCEDURE_MASTER_IMAGE + ", "
				+ KEY_PROCEDURE_MASTER_DESCRIPTION + ", "
				+ KEY_PROCEDURE_MASTER_DEMO_LINK + ",  "
				+ KEY_PROCEDURE_MASTER_STEPBYSTEP_LINK + ", "
				+ KEY_PROCEDURE_MASTER_RELATED_VIDEO + ", "
				+ KEY_PROCEDURE_MASTER_STATUS + ", "
				+ KEY_PROCEDURE_MASTER_SORT_ORDER + ", "
				+ KEY_PROCEDURE_MASTER_DATE_CREATED + ", "
				+ KEY_PROCEDURE_MASTER_DATE_MODIFIED
				+ ") values (?,?,?,?,?,?,?,?,?,?,?)";

		db.execSQL(INSERT_QUERY, new Object[] { exam_master_id, title, image,
				description, demo_link, stepbystep_link, related_video,
				status, sort_order, date_created, date_modified });
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/**
	 * Stores one collaborator id and its content text as bound parameters. Calling it twice with
	 * the same id adds a second row.
	 */
	public void insert_tbl_about_collaborators(String collaborator_id,
			String collaborator_content) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		String INSERT_QUERY = "insert into " + TABLE_ABOUT_COLLABORATORS
				+ " (" + KEY_COLLABORATOR_ID + "," + KEY_COLLABORATOR_CONTENT
				+ ") values (?,?)";
		db.execSQL(INSERT_QUERY, new Object[] { collaborator_id,
				collaborator_content });
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/**
	 * Stores one mission id and its text. As with the other inserts, nothing prevents a duplicate
	 * id.
	 */
	public void insert_tbl_about_mission(String mission_id,
			String mission_content) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		String INSERT_QUERY = "insert into "
				+ TABLE_ABOUT_MISSION_STATEMENT
				+ " ("
				+ KEY_MISSION_ID
				+ ","
				+ KEY_MISSION_CONTENT
				+ ") values (?,?)";
		db.execSQL(INSERT_QUERY, new Object[] { mission_id, mission_content });
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/**
	 * Writes one member row with all eleven columns. Placeholders bind by position, so the
	 * argument order must match the column list.
	 */
	public void insert_tbl_about_member(String member_id, String member_image,
			String member_title, String member_subtitle,
			String member_description, String member_quote,
			String member_signature, String status, String sort_order,
			String date_created, String date_modified) {

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		String INSERT_QUERY = "insert into " + TABLE_ABOUT_MEMBERS + " ("
				+ KEY_MEMBER_ID + "," + KEY_MEMBER_IMAGE + ","
				+ KEY_MEMBER_TITLE + "," + KEY_MEMBER_SUBTITLE + ","
				+ KEY_MEMBER_DESCRIPTION + "," + KEY_MEMBER_QUOTES + ","
				+ KEY_MEMBER_SIGNATURE + "," + KEY_MEMBER_STATUS + ","
				+ KEY_MEMBER_SORT_ORDER + "," + KEY_MEMBER_DATE_CREATED + ","
				+ KEY_MEMBER_DATE_MODIFIED + ") values (?,?,?,?,?,?,?,?,?,?,?)";
		db.execSQL(INSERT_QUERY, new Object[] { member_id, member_image,
				member_title, member_subtitle, member_description,
				member_quote, member_signature, status, sort_order,
				date_created, date_modified });
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/**
	 * Executes caller-built SQL for the examine_me_value table, one statement per transaction.
	 */
	public void insert_tbl_examinMe(String INSERT_QUERY) {

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		db.execSQL(INSERT_QUERY);

		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/**
	 * Returns the master rows of the exam table when flag is "1", otherwise of the procedure
	 * table, mapped into ExamProcedureMasterGetSet. A null flag throws NullPointerException at
	 * flag.equals. An empty table gives an empty list rather than null.
	 */
	public List<ExamProcedureMasterGetSet> getExam_procedure_master(
			String flag) {

		List<ExamProcedureMasterGetSet> lstexamination = new ArrayList<ExamProcedureMasterGetSet>();
		String selectQuery;
		if (flag.equals("1")) {
			// status is a TEXT column, so SQLite applies TEXT affinity to the literal 0 and
			// matches rows stored as "0". Casting sort_order to integer puts "2" before "12". Text
			// that is not a number casts to 0 and sorts first.
			selectQuery = "SELECT  * FROM " + TABLE_EXAM_MASTER
					+ " WHERE status = 0  ORDER BY cast(sort_order as integer)";
		} else {
			selectQuery = "SELECT  * FROM "
					+ TABLE_PROCEDURE_MASTER
					+ " WHERE status = 0  ORDER BY cast(sort_order as integer)";
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// moveToFirst is false on an empty result, which skips the do-while. Otherwise the loop
		// builds one object per row until moveToNext passes the last row.
		if (cursor.moveToFirst()) {
			do {
				ExamProcedureMasterGetSet list = new ExamProcedureMasterGetSet();

				// Indexes follow the column order shared by both master tables: 0 is the id, 1 the
				// title, and so on up to 10 for date_modified.
				list.setExam_master_id(cursor.getString(0));
				list.setTitle(cursor.getString(1));
				list.setImage(cursor.getString(2));
				list.setDescription(cursor.getString(3));
				list.setDemo_link(cursor.getString(4));
				list.setStepbystep_link(cursor.getString(5));
				list.setRelated_video(cursor.getString(6));
				list.setStatus(cursor.getString(7));
				list.setSort_order(cursor.getString(8));
				list.setDate_created(cursor.getString(9));
				list.setDate_modified(cursor.getString(10));
				lstexamination.add(list);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return lstexamination;
	}

	/**
	 * Lists, in numeric sort_order, the headers that at least one detail row of the given master
	 * uses, leaving out headers whose website status is 'MOBILE'. Content_id is bound to the
	 * master id column of the detail table, not to a header id. For example, if details of master
	 * "7" use headers "A" and "B" and "B" is 'MOBILE', only "A" is returned.
	 */
	public List<ExamProcedureContentHeaderGetSet> getHeaderList(
			String  Content_id, String flag) {

		List<ExamProcedureContentHeaderGetSet> lstexamination = new ArrayList<ExamProcedureContentHeaderGetSet>();
		String selectQuery;
		if (flag.equals("1"))
			selectQuery = "SELECT  * FROM " + TABLE_EXAM_CONTENT_HEADER
					+ " WHERE " + KEY_EXAMINME_WEBSITE_HEADER_STATUS + " != 'MOBILE' " + " AND "
					+ KEY_EXAM_CONTENT_HEADER_ID + " IN (SELECT DISTINCT "
					+ KEY_EXAM_DETAIL_CONTENT_HEADER_ID + " FROM "
					+ TABLE_EXAM_DETAIL + " WHERE " + KEY_EXAM_DETAIL_MASTER_ID
					+ "=?"
					+ ")" + "ORDER BY cast(sort_order as integer)";
		else
			selectQuery = "SELECT  * FROM " + TABLE_PROCEDURE_CONTENT_HEADER
					+ " WHERE " + KEY_PROCEDURE_WEBSITE_HEADER_STATUS + " != 'MOBILE' " + " AND "
					+ KEY_PROCEDURE_CONTENT_HEADER_ID + " IN (SELECT DISTINCT "
					+ KEY_PROCEDURE_DETAIL_CONTENT_HEADER_ID + " FROM "
					+ TABLE_PROCEDURE_DETAIL + " WHERE "
					+ KEY_PROCEDURE_DETAIL_MASTER_ID + "=?"
					+ ") ORDER BY cast(sort_order as integer)";

		SQLiteDatabase db = this.getWritableDatabase();
		// The single placeholder sits inside the subquery, so exactly one argument is bound.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { Content_id });
		if (cursor.moveToFirst()) {
			do {
				ExamProcedureContentHeaderGetSet list = new ExamProcedureContentHeaderGetSet();

				// Only the id and text columns are copied, so sort_order and both status columns
				// stay unset on the returned objects.
				list.setContent_header_id(cursor.getString(0));
				list.setHeader_text(cursor.getString(1));
				lstexamination.add(list);

			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return lstexamination;
	}
	
	/**
	 * Counterpart of getHeaderList with the same subquery, but it keeps only headers whose website
	 * status equals 'MOBILE'. If master "7" uses headers "A" and "B" and only "B" is 'MOBILE',
	 * this returns "B" alone. A header with a NULL status matches neither = nor !=, so it appears
	 * in neither list.
	 */
	public List<ExamProcedureContentHeaderGetSet> getHeaderListEXAMINME(
			String  Content_id, String flag) {

		List<ExamProcedureContentHeaderGetSet> lstexamination = new ArrayList<ExamProcedureContentHeaderGetSet>();
		String selectQuery;
		if (flag.equals("1"))
			selectQuery = "SELECT  * FROM " + TABLE_EXAM_CONTENT_HEADER
					+ " WHERE " + KEY_EXAMINME_WEBSITE_HEADER_STATUS + " = 'MOBILE' " + " AND "
					+ KEY_EXAM_CONTENT_HEADER_ID + " IN (SELECT DISTINCT "
					+ KEY_EXAM_DETAIL_CONTENT_HEADER_ID + " FROM "
					+ TABLE_EXAM_DETAIL + " WHERE " + KEY_EXAM_DETAIL_MASTER_ID
					+ "=?"
					+ ")" + "ORDER BY cast(sort_order as integer)";
		else
			selectQuery = "SELECT  * FROM " + TABLE_PROCEDURE_CONTENT_HEADER
					+ " WHERE " + KEY_PROCEDURE_WEBSITE_HEADER_STATUS + " = 'MOBILE' " + " AND "
					+ KEY_PROCEDURE_CONTENT_HEADER_ID + " IN (SELECT DISTINCT "
					+ KEY_PROCEDURE_DETAIL_CONTENT_HEADER_ID + " FROM "
					+ TABLE_PROCEDURE_DETAIL + " WHERE "
					+ KEY_PROCEDURE_DETAIL_MASTER_ID + "=?"
					+ ") ORDER BY cast(sort_order as integer)";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { Content_id });
		if (cursor.moveToFirst()) {
			do {
				ExamProcedureContentHeaderGetSet list = new ExamProcedureContentHeaderGetSet();

				list.setContent_header_id(cursor.getString(0));
				list.setHeader_text(cursor.getString(1));
				lstexamination.add(list);

			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return lstexamination;
	}

	/**
	 * Returns every collaborator row without filtering. The query has no ORDER BY, so it does not
	 * fix the row order.
	 */
	public List<AboutCollabrationGetSet> getCollebrationList() {

		List<AboutCollabrationGetSet> lstexamination = new ArrayList<AboutCollabrationGetSet>();

		String selectQuery = "SELECT  * FROM "
				+ TABLE_ABOUT_COLLABORATORS;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				AboutCollabrationGetSet list = new AboutCollabrationGetSet();

				list.setCollaborator_id(cursor.getString(0));
				list.setCollaborator_content(cursor.getString(1));

				lstexamination.add(list);

			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return lstexamination;
	}

	/**
	 * Reads all mission rows. The list has one entry per stored row, duplicates of an id included.
	 */
	public List<AboutMissionStateMentGetSet> getMissionStatement() {

		List<AboutMissionStateMentGetSet> lstexamination = new ArrayList<AboutMissionStateMentGetSet>();

		String selectQuery = "SELECT  * FROM "
				+ TABLE_ABOUT_MISSION_STATEMENT;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				AboutMissionStateMentGetSet list = new AboutMissionStateMentGetSet();

				list.setMission_id(cursor.getString(0));
				list.setMission_content(cursor.getString(1));

				lstexamination.add(list);

			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return lstexamination;
	}

	/**
	 * Returns every member row with status and sort_order copied, but the query neither filters
	 * nor orders on them. Any such handling has to happen after this call.
	 */
	public List<AboutMemberGetSet> getAboutMemberList() {

		List<AboutMemberGetSet> lstexamination = new ArrayList<AboutMemberGetSet>();

		String selectQuery = "SELECT  * FROM " + TABLE_ABOUT_MEMBERS;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				AboutMemberGetSet list = new AboutMemberGetSet();

				list.setMember_id(cursor.getString(0));
				list.setMember_image(cursor.getString(1));
				list.setMember_title(cursor.getString(2));
				list.setMember_subtitle(cursor.getString(3));
				list.setMember_description(cursor.getString(4));
				list.setMember_quote(cursor.getString(5));
				list.setMember_signature(cursor.getString(6));
				list.setStatus(cursor.getString(7));
				list.setSort_order(cursor.getString(8));
				list.setDate_created(cursor.getString(9));
				list.setDate_modified(cursor.getString(10));
				lstexamination.add(list);

			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return lstexamination;
	}

	/**
	 * Returns the detail rows of one header within one master, and copies only the first five
	 * columns: id, master id, header id, title and description. ContentHeaderId binds to the first
	 * placeholder and masterId to the second, so the two must be passed in that order.
	 */
	public List<ExamProcedureDetailGetSet> getDetail(String flag,
			String ContentHeaderId, String masterId) {

		List<ExamProcedureDetailGetSet> lstexamination = new ArrayList<ExamProcedureDetailGetSet>();
		String selectQuery;

		// Exam details must have the status 'BOTH', while procedure details may have anything
		// except 'MOBILE', which again excludes NULL. Both sort sort_order as a number, so "9"
		// comes before "10".
		if (flag.equals("1")) {
			selectQuery = "SELECT  * FROM " + TABLE_EXAM_DETAIL + " WHERE "
					+ KEY_EXAM_DETAIL_CONTENT_HEADER_ID + "=?"
					+ " AND "
					+ KEY_EXAM_DETAIL_MASTER_ID + "=?" + " AND "
					+ KEY_EXAM_DETAIL_EXAMINME_WEBSITE_DESCRIPTION_STATUS + " = 'BOTH'" + " ORDER BY cast(" + KEY_EXAM_DETAIL_SORT_ORDER + " as integer) ASC";

		} else {
			selectQuery = "SELECT  * FROM " + TABLE_PROCEDURE_DETAIL
					+ " WHERE " + KEY_PROCEDURE_DETAIL_CONTENT_HEADER_ID + "=?"
					+ " AND "
					+ KEY_PROCEDURE_DETAIL_MASTER_ID + "=?" + " AND "
					+ KEY_PROCEDURE_DETAIL_EXAMINME_WEBSITE_DESCRIPTION_STATUS + " != 'MOBILE'" + " ORDER BY cast(" + KEY_PROCEDURE_DETAIL_SORT_ORDER + " as integer)";

		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				ContentHeaderId, masterId });
		if (cursor.moveToFirst()) {
			do {
				ExamProcedureDetailGetSet list = new ExamProcedureDetailGetSet();

				list.setExam_detail_id(cursor.getString(0));
				list.setExam_master_id(cursor.getString(1));
				list.setContent_header_id(cursor.getString(2));
				list.setTitle(cursor.getString(3));
				list.setDescription(cursor.getString(4));
				lstexamination.add(list);

			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return lstexamination;
	}

	/**
	 * Fetches the heading rows (isHead 1) of examine_me_value for one content header, master and
	 * flag, bound in that order. isHead is TEXT, so the literal 1 matches rows stored as "1".
	 * There is no ORDER BY, so the query does not fix the row order.
	 */
	public List<ExminMeGetSet> getExaminMeDetail(String flag,
			String ContentHeaderId, String masterId) {

		List<ExminMeGetSet> lstexamination = new ArrayList<ExminMeGetSet>();
		String selectQuery;

		selectQuery = "SELECT  * FROM " + TABLE_EXAMINE_ME_VALUE + " WHERE "
					+ KEY_EXAMINME_CONTENT_HEADER_ID + "=?"
					+ " AND "
					+ KEY_EXAMINME_EXAM_MASTER_ID + "=?" + " AND "
					+ KEY_EXAMINME_FLAG_EXAM_PROCEDURE + "=?" + " AND "
					+ KEY_EXAMINME_ISHEAD + " = 1"+"";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				ContentHeaderId, masterId, flag });
		if (cursor.moveToFirst()) {
			do {
				ExminMeGetSet list = new ExminMeGetSet();

				// Indexes follow the CREATE order: 0 detail_id, 1 master_id, 2 the value column
				// stored as the title, 3 content_header_id, 4 flag, 5 isHead and 6 hasSubRows.
				list.setExam_detail_id(cursor.getString(0));
				list.setExam_master_id(cursor.getString(1));
				list.setTitle(cursor.getString(2));
				list.setContent_header_id(cursor.getString(3));
				list.setFlag_exam_procedure(cursor.getString(4));
				list.setIsHead(cursor.getString(5));
				list.setHasSubRows(cursor.getString(6));
				lstexamination.add(list);

			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return lstexamination;
	}
	
	/**
	 * Paired with getExaminMeDetail. A heading's detail id, master id and flag passed here select
	 * the rows with isHead 0 that share that detail id. The content header is not part of this
	 * filter.
	 */
	public List<ExminMeGetSet> getExaminMeSubDetail(String flag,
			String detailId, String masterId) {

		List<ExminMeGetSet> lstexamination = new ArrayList<ExminMeGetSet>();
		String selectQuery;

		selectQuery = "SELECT  * FROM " + TABLE_EXAMINE_ME_VALUE + " WHERE "
					+ KEY_EXAMINME_EXAM_DETAIL_ID + "=?"
					+ " AND "
					+ KEY_EXAMINME_EXAM_MASTER_ID + "=?" + " AND "
					+ KEY_EXAMINME_FLAG_EXAM_PROCEDURE + "=?" + " AND "
					+ KEY_EXAMINME_ISHEAD + " = 0"+"";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { detailId,
				masterId, flag });
		if (cursor.moveToFirst()) {
			do {
				ExminMeGetSet list = new ExminMeGetSet();

				list.setExam_detail_id(cursor.getString(0));
				list.setExam_master_id(cursor.getString(1));
				list.setTitle(cursor.getString(2));
				list.setContent_header_id(cursor.getString(3));
				list.setFlag_exam_procedure(cursor.getString(4));
				list.setIsHead(cursor.getString(5));
				list.setHasSubRows(cursor.getString(6));
				lstexamination.add(list);

			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return lstexamination;
	}

    /**
     * Returns 1 when the exam header table holds at least one row and 0 when it is empty. Only
     * that table is checked, not the other nine.
     */
    public int checkExistenceOfExamContentHeader() {
        String selectQuery = "SELECT * FROM " + TABLE_EXAM_CONTENT_HEADER;
        int value = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.getCount() > 0) {
            value = 1;
        } else {
            value = 0;
        }
        c.close();
        db.close();
        return value;

    }

	/**
	 * Matches text anywhere in a master's title or description, or in the title or description of
	 * any of its details. Returns one entry per matching master, with is_exam "1" for exam and "0"
	 * for procedure. SQLite's LIKE ignores case for ASCII letters, so "Knee" finds "knee". The
	 * inner JOIN means a master with no detail rows never appears.
	 */
	public List<ExamProcedureMasterGetSet> getSearchData(String text) {

		List<ExamProcedureMasterGetSet> lstexamination = new ArrayList<ExamProcedureMasterGetSet>();

		// the search text is bound as a parameter instead of being spliced into the SQL
		String pattern = "%" + text + "%";

		// The JOIN yields one row per detail, but each row holds only master columns, so DISTINCT
		// collapses a master with three details into one row. UNION then removes duplicates across
		// the two halves. Each half projects master_id, the master's eleven columns and is_exam,
		// giving the 13 matching columns UNION requires.
		String selectQuery = "SELECT DISTINCT "
				+ TABLE_EXAM_MASTER + "." + KEY_EXAM_MASTER_ID
				+ " as master_id, " + TABLE_EXAM_MASTER + ".*, 1 as is_exam" +
				" FROM " + TABLE_EXAM_MASTER + " "
				+ " JOIN " + TABLE_EXAM_DETAIL + " ON "
				+ TABLE_EXAM_DETAIL + "." + KEY_EXAM_DETAIL_MASTER_ID + " = " + TABLE_EXAM_MASTER + "."+KEY_EXAM_MASTER_ID
				+ " where "
				+ TABLE_EXAM_MASTER + "." + KEY_EXAM_MASTER_TITLE + " like ?"
				+ " or "+ TABLE_EXAM_MASTER + "." + KEY_EXAM_MASTER_DESCRIPTION + " "
				+ " like ? or "
				+ TABLE_EXAM_DETAIL + "." + KEY_EXAM_DETAIL_TITLE + " like ?"
				+ " or "+ TABLE_EXAM_DETAIL + "." + KEY_EXAM_DETAIL_DESCRIPTION + " "
				+ " like ?" +
				" UNION " +
				"SELECT DISTINCT  " + TABLE_PROCEDURE_MASTER+ "." + KEY_PROCEDURE_MASTER_ID + " as master_id "
				+ ",  " + TABLE_PROCEDURE_MASTER + ".*, 0 as is_exam FROM  "
				+ TABLE_PROCEDURE_MASTER+ " "
				+ " JOIN " + TABLE_PROCEDURE_DETAIL + " ON "
				+ TABLE_PROCEDURE_DETAIL + "." + KEY_PROCEDURE_DETAIL_MASTER_ID + " = " + TABLE_PROCEDURE_MASTER + "."+KEY_PROCEDURE_MASTER_ID
				+ " where  "+ TABLE_PROCEDURE_MASTER + "." + KEY_PROCEDURE_MASTER_TITLE + " like ?"
				+ " or  "+ TABLE_PROCEDURE_MASTER + "." + KEY_PROCEDURE_MASTER_DESCRIPTION + " "
				+ " like ?  or "
				+ TABLE_PROCEDURE_DETAIL + "." + KEY_PROCEDURE_DETAIL_TITLE + " like ?"
				+ " or "+ TABLE_PROCEDURE_DETAIL + "." + KEY_PROCEDURE_DETAIL_DESCRIPTION + " "
				+ " like ?";

		SQLiteDatabase db = this.getWritableDatabase();
		// There are eight placeholders, four in each half, and all are bound to the same pattern.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { pattern,
				pattern, pattern, pattern, pattern, pattern, pattern, pattern });
		if (cursor.moveToFirst()) {
			do {
				ExamProcedureMasterGetSet list = new ExamProcedureMasterGetSet();

				// Index 0 is the master_id alias and index 1 repeats the id from .*. Every field
				// therefore sits one past its index in getExam_procedure_master: title at 2
				// instead of 1, date_modified at 11 instead of 10, and is_exam last at 12.
				list.setExam_master_id(cursor.getString(0));
				list.setTitle(cursor.getString(2));
				list.setImage(cursor.getString(3));
				list.setDescription(cursor.getString(4));
				list.setDemo_link(cursor.getString(5));
				list.setStepbystep_link(cursor.getString(6));
				list.setRelated_video(cursor.getString(7));
				list.setStatus(cursor.getString(8));
				list.setSort_order(cursor.getString(9));
				list.setDate_created(cursor.getString(10));
				list.setDate_modified(cursor.getString(11));
				list.setIs_exam(cursor.getString(12));
				lstexamination.add(list);

			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return lstexamination;
	}

	/**
	 * Empties all ten tables in one transaction, so the deletes commit together. The schema stays
	 * in place, whereas onUpgrade drops and recreates the tables. Afterwards
	 * checkExistenceOfExamContentHeader returns 0 until new rows are inserted.
	 */
	public void deleteAllTableData() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		db.execSQL("DELETE FROM " + TABLE_EXAM_CONTENT_HEADER);
		db.execSQL("DELETE FROM " + TABLE_EXAM_DETAIL);
		db.execSQL("DELETE FROM " + TABLE_EXAM_MASTER);
		db.execSQL("DELETE FROM " + TABLE_PROCEDURE_CONTENT_HEADER);
		db.execSQL("DELETE FROM " + TABLE_PROCEDURE_DETAIL);
		db.execSQL("DELETE FROM " + TABLE_PROCEDURE_MASTER);
		db.execSQL("DELETE FROM " + TABLE_ABOUT_COLLABORATORS);
		db.execSQL("DELETE FROM " + TABLE_ABOUT_MEMBERS);
		db.execSQL("DELETE FROM " + TABLE_ABOUT_MISSION_STATEMENT);
		db.execSQL("DELETE FROM " + TABLE_EXAMINE_ME_VALUE);
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

}
