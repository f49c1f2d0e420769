/*
 * Runs a timed checklist drill: the user sets a duration, starts a countdown, ticks checklist rows
 * loaded from the database, and finishes by sending the ticked and missed rows and the timing to
 * ResultScreen. onCreate reads the title, content id and exam/procedure flag from the intent and
 * wires the buttons. onStart calls startScan, which builds the checklist on the main thread after
 * a short background wait. Tick state lives in hash and missedSubfiled; the finish icon, the
 * finish text and the Time Over dialog each turn that state into result extras. The countdown is a
 * Runnable on handlerCounter that re-posts itself and moves min, sec and the time_taken counters
 * by one step per second; pause, resume, refresh and finish stop or restart that chain.
 */
package com.dravivel.osce.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dravivel.osce.R;
import com.dravivel.osce.db.AppPreferences;
import com.dravivel.osce.db.DatabaseHelper;
import com.dravivel.osce.db.ExamProcedureContentHeaderGetSet;
import com.dravivel.osce.db.ExminMeGetSet;
import com.dravivel.osce.util.Utilities;
import com.navdrawer.SimpleSideDrawer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Timer;

import org.json.JSONObject;

/**
 * One activity holds all timer, checklist and navigation state. Every listener, tick and handler
 * message here runs on the main thread, so clicks and timer ticks never run at the same time.
 */
public class ExamScreen extends ActionBarActivity  {

	ActionBar actionBar;
	/**
	 * Right-side drawer that hosts the left_menu layout; each menu item in sliderMenu checks its
	 * isClosed state before it acts.
	 */
	SimpleSideDrawer slide_me;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	LinearLayout mDrawer;
	ImageView iv_home,iv_search,iv_exam_video,iv_procedure_vodeo,iv_examinetool,iv_toptips,iv_about,iv_menusetting,iv_setting,iv_pause,iv_refresh,iv_finish;
	ScrollView sv;
	/**
	 * Checklist id from the intent. It is remapped in onCreate for ids 15 and 16, used in every
	 * database query and passed on to ResultScreen.
	 */
	String content_id;
	DatabaseHelper db;

	LinearLayout ll_content_detail;
	/**
	 * "0" while the countdown runs, "1" once it is paused or a result hand-off has begun; a
	 * finished countdown shows Time Over only while this is not "1".
	 */
	String timer_flag = "0";
	/**
	 * time_min and time_sec keep the duration read when Start is pressed, for refresh and the
	 * elapsed-time math; min and sec are the live countdown that each tick moves.
	 */
	int time,time_min,time_sec,min=0,sec=0;
	TextView tv_min,tv_sec,tv_start,tv_finish1;
	/**
	 * i counts ticks since the last start or resume, and total_time is the tick budget in seconds;
	 * the tick chain ends once i reaches it.
	 */
	public int i=0,total_time = 0;
	/**
	 * Counts how many times sec wrapped below zero since Start or refresh; pause and resume leave
	 * it running on.
	 */
	public int time_taken_min =0;
	/**
	 * Ticks since the last wrap. It is reset to 0 at each wrap, so after the first wrap it cycles
	 * every 60 ticks.
	 */
	public int time_taken_sec =0;
	String missed_field="";
	public static Timer timer;
	protected AppPreferences appPrefs;
	String Title,Description;
	/**
	 * total_marks is the number of checkboxes the last build made visible, sent as the maximum
	 * score; flag_start becomes "1" on Start, and only then are boxes shown.
	 */
	int total_marks=0;String flag_start="0";
	MediaPlayer mp;
	String flag_exami_proced;
	RelativeLayout rl_timer;
	/**
	 * Header texts, appended on every build of the checklist and sent with the result.
	 */
	ArrayList<String> header = new ArrayList<String>();
	/**
	 * This list and Checkedfield are filled from hash only when a finish path runs.
	 */
	ArrayList<String> missed_fields = new ArrayList<String>();
	ArrayList<String> Checkedfield = new ArrayList<String>();
	ArrayList<String> header_id = new ArrayList<String>();
	/**
	 * Tags of sub rows that are not ticked. Every sub row is added when it is built and stays out
	 * only while ticked.
	 */
	ArrayList<String> missedSubfiled = new ArrayList<String>();
	/**
	 * Tick state per row. A main row's key is "sectionIndex,rawTitle,detailId,subRowCount"; a sub
	 * row's key is the section index, then five spaces, the sub title text and its detailId.
	 * Values are 0 for unticked, 1 for ticked and 3 for a sub row unticked again. Insertion order
	 * is kept, so the result lists follow the on-screen order.
	 */
	LinkedHashMap<String, Integer> hash = new LinkedHashMap<String, Integer>();
	JSONObject jsonData;
	private int totalsec;
	private int totalminute;
	private int startsec;
	private int startminute;
	ProgressBar  circularProgressbar;
	/**
	 * Main-thread handler that carries the countdown Runnable. Clearing its queue is how every
	 * path stops the timer.
	 */
	private Handler handlerCounter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_screen);	
		slide_me = new SimpleSideDrawer(this);
		slide_me.setRightBehindContentView(R.layout.left_menu);
		sliderMenu();
		db = new DatabaseHelper(getApplicationContext());
		appPrefs= new AppPreferences(this);
		handlerCounter = new Handler();
		tv_min = (TextView)findViewById(R.id.tv_min);
		tv_sec = (TextView)findViewById(R.id.tv_sec);
		tv_start = (TextView)findViewById(R.id.tv_start);
		iv_finish=(ImageView)findViewById(R.id.iv_finish);
		tv_finish1=(TextView)findViewById(R.id.tv_finish1);
		iv_refresh=(ImageView)findViewById(R.id.iv_refresh);
		iv_pause=(ImageView)findViewById(R.id.iv_pause);
		iv_setting=(ImageView)findViewById(R.id.iv_setting);
		ll_content_detail=(LinearLayout)findViewById(R.id.ll_content_detail);
		rl_timer=(RelativeLayout)findViewById(R.id.rl_timer);
		tv_min.setGravity(Gravity.CENTER);
		sv=(ScrollView)findViewById(R.id.sv);
		
		// flag_exami_proced and content_id are used below without a null check, so this screen
		// must be opened with the title, id and flag_exami_proc extras.
		if(getIntent().getExtras()!=null){
			Title = getIntent().getStringExtra("title");
			content_id = getIntent().getStringExtra("id");
			flag_exami_proced = getIntent().getStringExtra("flag_exami_proc");
			setCustomTitle(Title);
		}
		// "1" selects the saved exam duration and any other value the procedure duration; the same
		// flag picks which pair the time picker writes back to.
		if(flag_exami_proced.equals("1")){
			tv_min.setText(pad(appPrefs.getExamMin()));
			tv_sec.setText(pad(appPrefs.getExamSec()));
		}else{
			tv_min.setText(pad(appPrefs.getProcedureMin()));
			tv_sec.setText(pad(appPrefs.getProcedureSec()));
		}
		// Ids 15 and 16 both read the checklist stored under id 8, and ResultScreen receives the
		// remapped id.
		if(content_id.equals("15")){
			content_id = String.valueOf(8);
		}else if(content_id.equals("16")){
			content_id = String.valueOf(8);
		}
		
		iv_finish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing the pending tick first keeps the countdown from moving, or from raising
				// Time Over, after the result screen starts.
				handlerCounter.removeCallbacksAndMessages(null);
				// Only value 0 counts as missed and only 1 as checked. A sub-row unticked again (3)
				// is tracked as missed through missedSubfiled instead.
				for(Entry<String, Integer> key : hash.entrySet()){
					if(key.getValue()==0){
						missed_fields.add(key.getKey());
					}else if(key.getValue()==1){
						Checkedfield.add(key.getKey());
					}
				}
				timer_flag="1";
				Intent in = new Intent(ExamScreen.this, ResultScreen.class);
				in.putExtra("missed field",missed_fields);
				in.putExtra("checked field",Checkedfield);
				in.putExtra("header",header);
				in.putExtra("title",Title);
				in.putExtra("total_marks",total_marks);
				in.putExtra("missedSubfiled",missedSubfiled);
				// Elapsed time is rebuilt from the wrap counters. The first wrap of sec comes
				// after time_sec+1 ticks, and later wraps come every 60 ticks. So the elapsed
				// seconds are (time_taken_min-1)*60+time_taken_sec+time_sec+1, split here into
				// minutes and seconds. Example: a 2:30 start after 31 ticks has time_taken_min 1
				// and time_taken_sec 0, which gives 00 and 31; after 70 ticks it gives 01 and 10.
				// Before the first wrap, time_taken_sec already equals the elapsed seconds.
				if(time_sec!=0 && time_taken_min == 0){
				in.putExtra("time_min",""+pad(time_taken_min));
				}else{
					in.putExtra("time_min",""+pad(time_taken_min-1+(time_taken_sec+time_sec+1)/60));
				}
				if(time_taken_min == 0){
					in.putExtra("time_sec",""+pad(time_taken_sec));
				}else{
					in.putExtra("time_sec",""+pad((time_taken_sec+time_sec+1)%60));
				}
				// Remaining time is taken from the display text, so it reads as mm:ss at the
				// moment of finishing.
				in.putExtra("remianing_time",""+tv_min.getText().toString()+":"+tv_sec.getText().toString());
				in.putExtra("flag", flag_exami_proced);
				in.putExtra("id", content_id);
				startActivity(in);
				finish();
			}
		});
		
		// Runs the same hand-off as the finish icon. The only difference is the minute extra: here
		// any case with time_taken_min 0 reports 00.
		tv_finish1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				handlerCounter.removeCallbacksAndMessages(null);
				for(Entry<String, Integer> key : hash.entrySet()){
					if(key.getValue()==0){
						missed_fields.add(key.getKey());
					}else if(key.getValue()==1){
						Checkedfield.add(key.getKey());
					}
				}
				if(time_taken_min<0){time_taken_min++;}
				timer_flag="1";
				Intent in = new Intent(ExamScreen.this, ResultScreen.class);
				in.putExtra("missed field",missed_fields);
				in.putExtra("checked field",Checkedfield);
				in.putExtra("header",header);
				in.putExtra("title",Title);
				in.putExtra("total_marks",total_marks);
				in.putExtra("missedSubfiled",missedSubfiled);
				if(time_sec!=0 && time_taken_min == 0){
				in.putExtra("time_min",""+pad(time_taken_min));
				}else if(time_taken_min == 0){
					in.putExtra("time_min",""+pad(time_taken_min));
				}else{
					in.putExtra("time_min",""+pad(time_taken_min-1+(time_taken_sec+time_sec+1)/60));
				}
				if(time_taken_min == 0){
					in.putExtra("time_sec",""+pad(time_taken_sec));
				}else{
					in.putExtra("time_sec",""+pad((time_taken_sec+time_sec+1)%60));
				}
				in.putExtra("remianing_time",""+tv_min.getText().toString()+":"+tv_sec.getText().toString());
				in.putExtra("flag", flag_exami_proced);
				in.putExtra("id", content_id);
				startActivity(in);
				finish();
			}
		});
		
		// Returns to the setup state. The counters are cleared, the display goes back to the
		// duration read at Start, and the checklist is rebuilt while flag_start is "0", so every
		// box is hidden and total_marks ends at 0.
		iv_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				flag_start="0";
				i=0;
				time_taken_min =0;
				time_taken_sec =0;
				tv_min.setText(pad(time_min));
				tv_sec.setText(pad(time_sec));
				iv_pause.setVisibility(View.GONE);
				iv_finish.setVisibility(View.GONE);
				iv_setting.setVisibility(View.VISIBLE);
				tv_start.setVisibility(View.VISIBLE);
				ll_content_detail.setVisibility(View.VISIBLE);
				iv_refresh.setVisibility(View.GONE);
				tv_finish1.setVisibility(View.GONE);
				addContentDetailLayout();
			}
		});

		// Reads the duration from the display rather than from preferences, so a value just chosen
		// in the time picker is the one used.
		tv_start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				flag_start="1";
				// The rebuild comes after flag_start becomes "1", so the new boxes are shown and
				// counted in total_marks.
				addContentDetailLayout();
				// The colon is stripped before parsing because the minute field may carry it. A
				// display of 02 and 30 gives min 2, sec 30 and total_time 150.
				time_min=min=Integer.parseInt(tv_min.getText().toString().replaceAll(":", ""));
				time_sec=sec=Integer.parseInt(tv_sec.getText().toString());
				total_time = min*60+sec;
				// A zero duration leaves the screen in its setup state and starts nothing.
				if(time_min==0 && sec==0){
				}else{
					sv.scrollTo(0, 0);
					timer_flag="0";
					startTimer();
					iv_pause.setImageResource(R.drawable.pause);
					iv_pause.setVisibility(View.VISIBLE);
					iv_finish.setVisibility(View.VISIBLE);
					iv_setting.setVisibility(View.GONE);
					tv_start.setVisibility(View.GONE);
					ll_content_detail.setVisibility(View.VISIBLE);
					tv_finish1.setVisibility(View.VISIBLE);
				}
			}
		});

		iv_pause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Pause branch: the live min and sec go to preferences and are read back on
				// resume. For example, a pause at 01:05 resumes with total_time 65.
				if(timer_flag.equals("0")){
					appPrefs.setRemainingMin(""+min);
					appPrefs.setRemainingSec(""+sec);
					timer_flag="1";
					// The pending tick is removed, so resuming or refreshing starts the only chain.
					handlerCounter.removeCallbacksAndMessages(null);
					// With i at the budget and timer_flag "1", a tick that still ran would end the
					// chain without showing Time Over.
					i=total_time;
					iv_pause.setImageResource(R.drawable.playbtn);
					iv_refresh.setVisibility(View.VISIBLE);
					iv_finish.setVisibility(View.GONE);
				}else{
					iv_pause.setImageResource(R.drawable.pause);
					iv_refresh.setVisibility(View.GONE);
					iv_finish.setVisibility(View.VISIBLE);
					min = Integer.parseInt(appPrefs.getRemainingMin());
					sec = Integer.parseInt(appPrefs.getRemainingSec());
					timer_flag="0";
					// The budget is rebuilt from the time left and i restarts at 0, while
					// time_taken_min and time_taken_sec carry on from where they stopped.
					total_time=min*60+sec;
					i=0;
					startTimer();
				}
			}
		});

		iv_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The picker opens on the displayed duration; its hour field carries minutes and
				// its minute field carries seconds.
				int tempminute = Integer.parseInt(tv_min.getText().toString().replace(":", "").trim());
				int temptsec = Integer.parseInt(tv_sec.getText().toString().trim());
				TimePickerDialogs tds = new TimePickerDialogs(ExamScreen.this, starttimePickerListener, tempminute, temptsec);
				tds.show();
			}
		});
	}

	/**
	 * Takes the picked hour as minutes and the picked minute as seconds, saves them as the default
	 * duration for the current mode and shows them. The countdown reads them only when Start is
	 * pressed.
	 */
	private OnTimeSetListener starttimePickerListener = new OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int selectedHour,int selectedMinute) {
			startsec = selectedMinute;
			startminute = selectedHour;
			if(flag_exami_proced.equals("1")){
				appPrefs.setExamMin(startminute);
				appPrefs.setExamSec(startsec);
			}else{
				appPrefs.setProcedureMin(startminute);
				appPrefs.setProcedureSec(startsec);
			}
			tv_min.setText(pad(startminute));
			tv_sec.setText(pad(startsec));
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		// Builds the checklist on the first start only, so coming back to this screen keeps the
		// ticks made so far.
		if(ll_content_detail.getChildCount()==0){
			startScan();
		}
	}
	/**
	 * Shows the spinner and starts a thread that only waits about 100 ms and then sends a message;
	 * the view work itself happens in handler on the main thread.
	 */
	public void startScan() {
		circularProgressbar = (ProgressBar)findViewById(R.id.circularProgressbar);
		circularProgressbar.setVisibility(View.VISIBLE);

		new Thread() {
			public void run() {
				try{
					sleep(100);
					handler.sendEmptyMessage(0);
				}catch(Exception e){
					Log.e("threadmessage",e.getMessage());
				}
			}
		}.start();    
	}
	/**
	 * Created on the main thread, so handleMessage runs there and may touch views. Any message
	 * hides the spinner and builds the checklist.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			circularProgressbar.setVisibility(View.GONE);
			addContentDetailLayout();	
		}
	};

	/**
	 * Rebuilds the whole checklist from the database. It clears the views, missedSubfiled and
	 * total_marks, then adds one section for each header that has detail rows. header gains
	 * entries on every call, and header.get(i) must line up with index i of header1_id for the
	 * section title.
	 */
	public void  addContentDetailLayout(){
		ll_content_detail.removeAllViews();
		missedSubfiled.clear();
		total_marks=0;
		ArrayList<String> header1_id = new ArrayList<String>();
		List<ExamProcedureContentHeaderGetSet> HeaderList = db.getHeaderListEXAMINME(content_id,flag_exami_proced);
		for (ExamProcedureContentHeaderGetSet cn : HeaderList){
			header.add(cn.getHeader_text());
			header1_id.add(cn.getContent_header_id());	
		}

		// The loop index becomes the section index j. That index is the checkbox id and the first
		// part of every hash key, so keys from different sections stay apart even when titles
		// repeat.
		for (int i = 0; i < header1_id.size(); i++) {

			List<ExminMeGetSet> ContentDetailList = db.getExaminMeDetail(flag_exami_proced,header1_id.get(i).toString(),content_id);
			ArrayList<String> short_title = new ArrayList<String>();
			ArrayList<String> hasSubRow = new ArrayList<String>();

			ArrayList<String> detail_id = new ArrayList<String>();

			for (ExminMeGetSet cn : ContentDetailList) {
				short_title.add(cn.getTitle());
				hasSubRow.add(cn.getHasSubRows());
				detail_id.add(cn.getExam_detail_id());
			}
			// Headers without detail rows get no section, but their index is still used up, so
			// section indexes can have gaps.
			if(short_title.size()!=0){
				addContentDetail(i,header.get(i), short_title,detail_id,hasSubRow);
			}
		}
	}

	/**
	 * Builds one section: an orange header text over a column of rows. In each row the title takes
	 * 9 of 10 weight units and the checkbox takes 1. A main row is followed by its sub rows from
	 * getExaminMeSubDetail, which share its stripe colour and are indented by five spaces.
	 */
	public void addContentDetail(final int j,String headername, ArrayList short_title, ArrayList detail_id, ArrayList hasSubRow) {

		final int dp_10 = getResources().getDimensionPixelSize(R.dimen.dp_10);

		LinearLayout lmain = new LinearLayout(ExamScreen.this);
		LinearLayout.LayoutParams lp_main = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lmain.setOrientation(LinearLayout.VERTICAL);
		lp_main.setMargins(0, 0, 0, 0);
		lmain.setLayoutParams(lp_main);
		lmain.setId(0);
		lmain.setTag("close");

		TextView header = new TextView(ExamScreen.this);
		LinearLayout.LayoutParams lp_tv_header = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_tv_header.setMargins(0, 0, 0, 0);
		header.setText(headername.replaceAll("\n", ""));
		header.setLayoutParams(lp_tv_header);
		header.setId(1);
		header.setBackgroundColor(getResources().getColor(R.color.orange));
		header.setPadding(dp_10, dp_10,dp_10, dp_10);
		header.setTextColor(getResources().getColor(R.color.white));
		header.setTypeface(Utilities.setFonts(getApplicationContext(),"2"));
		header.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.sp_25));
		lmain.addView(header);

		LinearLayout lcontent = new LinearLayout(ExamScreen.this);
		LinearLayout.LayoutParams lp_content = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lcontent.setOrientation(LinearLayout.VERTICAL);
		lcontent.setId(2);
		lcontent.setLayoutParams(lp_content);


		for (int i =0; i<short_title.size(); i++) {
			LinearLayout lcontentcheck = new LinearLayout(ExamScreen.this);
			LinearLayout.LayoutParams lp_contentcheck = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			lcontentcheck.setOrientation(LinearLayout.HORIZONTAL);
			lcontentcheck.setGravity(Gravity.CENTER_VERTICAL);
			lcontentcheck.setLayoutParams(lp_contentcheck);
			// Odd rows get the light grey stripe, so rows 0, 2 and 4 stay plain while rows 1, 3
			// and 5 are shaded.
			if(i%2 !=0){
				lcontentcheck.setBackgroundColor(getResources().getColor(R.color.light_Grey));
			}

			final TextView title = new TextView(ExamScreen.this);
			LinearLayout.LayoutParams lp_title = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,9);
			title.setText(Html.fromHtml(short_title.get(i).toString()));
			title.setLayoutParams(lp_title);
			title.setTextColor(getResources().getColor(R.color.Grey));
			title.setPadding(dp_10, dp_10,dp_10, dp_10);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.sp_18));
			title.setGravity(Gravity.CENTER_VERTICAL);
			title.setTypeface(Utilities.setFonts(getApplicationContext(),"1"));
			lcontentcheck.addView(title);

			final CheckBox check = new CheckBox(ExamScreen.this);
			LinearLayout.LayoutParams lp_check = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1);
			check.setLayoutParams(lp_check);
			// The tag, "0" or "1", holds the tick state in place of isChecked, and the id carries
			// the section index for the hash key.
			check.setTag("0");
			check.setId(j);
			check.setPadding(6, 6, 6, 6);
			check.setGravity(Gravity.CENTER_VERTICAL);
			check.setButtonDrawable(R.drawable.checkbox);
			lcontentcheck.addView(check);
			lcontent.addView(lcontentcheck);

			check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(check.getTag().equals("0")){
						// The key is built from the title tag, which holds the raw title like the
						// seed entry below, so a click updates that entry.
						hash.put(check.getId()+","+title.getTag().toString(),1);
						check.setTag("1");
					}else{
						hash.put(check.getId()+","+title.getTag().toString(),0);
						check.setTag("0");
					}
				}
			});
			// Only rows without sub rows are scored, and only after Start. A row that has sub rows
			// keeps its own box hidden and is scored only through its sub rows' boxes.
			if(flag_start.equals("1") && hasSubRow.get(i).equals("0") ){
				total_marks++;
				check.setVisibility(View.VISIBLE);
				title.setEnabled(true);
			}else{
				check.setVisibility(View.GONE);
				title.setEnabled(false);
			}

			// A tap on the title toggles the box through performClick, so both run the same
			// listener. Titles were disabled above when their box is hidden, so hidden boxes
			// cannot be toggled this way.
			title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					check.performClick();
				}
			});
			List<ExminMeGetSet> ContentsubDetail = db.getExaminMeSubDetail(flag_exami_proced,detail_id.get(i).toString(),content_id);
			// The tag must be set before any click, because the listener builds its key from it.
			// Example: title Inspect with detail 7 and two sub rows gives the tag "Inspect,7,2"
			// and, in section 0, the seed key "0,Inspect,7,2".
			title.setTag(short_title.get(i).toString()+","+detail_id.get(i)+","+ContentsubDetail.size());
			// Every main row is seeded with 0, so a row that is never ticked is reported as
			// missed.
			hash.put(j+","+short_title.get(i).toString()+","+detail_id.get(i)+","+ContentsubDetail.size(),0);
			for (final ExminMeGetSet cn : ContentsubDetail) {

				LinearLayout lcontentsubcheck = new LinearLayout(ExamScreen.this);
				LinearLayout.LayoutParams lp_contentsubcheck = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				lcontentsubcheck.setOrientation(LinearLayout.HORIZONTAL);
				lcontentsubcheck.setGravity(Gravity.CENTER_VERTICAL);
				lcontentsubcheck.setLayoutParams(lp_contentsubcheck);
				if(i%2 !=0){
					lcontentsubcheck.setBackgroundColor(getResources().getColor(R.color.light_Grey));
				}
				final TextView subtitle = new TextView(ExamScreen.this);
				LinearLayout.LayoutParams sublp_title = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,9);
				// Joining the Spanned result to the spaces turns it into a plain String, so the
				// indent is kept but the HTML styling is dropped.
				subtitle.setText("     "+Html.fromHtml(cn.getTitle()));
				subtitle.setTag("     "+Html.fromHtml(cn.getTitle()+","+detail_id.get(i)));
				subtitle.setLayoutParams(sublp_title);
				subtitle.setTextColor(getResources().getColor(R.color.Grey));
				subtitle.setPadding(dp_10, dp_10,dp_10, dp_10);
				subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.sp_18));
				subtitle.setGravity(Gravity.CENTER_VERTICAL);
				subtitle.setTypeface(Utilities.setFonts(getApplicationContext(),"1"));
				lcontentsubcheck.addView(subtitle);

				final CheckBox subcheck = new CheckBox(ExamScreen.this);
				LinearLayout.LayoutParams sublp_check = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1);
				subcheck.setLayoutParams(sublp_check);
				subcheck.setTag("0");
				subcheck.setId(j);
				subcheck.setGravity(Gravity.CENTER_VERTICAL);
				subcheck.setButtonDrawable(R.drawable.checkbox);
				lcontentsubcheck.addView(subcheck);
				lcontent.addView(lcontentsubcheck);
				missedSubfiled.add(subtitle.getTag().toString());	
				subcheck.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(subcheck.getTag().equals("0")){
							// Sub rows get no seed entry in hash, so a sub row appears there only
							// after its first tap; untouched sub rows are reported through
							// missedSubfiled.
							hash.put(subcheck.getId()+","+subtitle.getTag().toString(),1);
							missedSubfiled.remove(subtitle.getTag().toString());
							subcheck.setTag("1");
						}else{
							hash.put(subcheck.getId()+","+subtitle.getTag().toString(),3);
							missedSubfiled.add(subtitle.getTag().toString());
							subcheck.setTag("0");
						}
					}
				});
				// Sub row boxes are shown and counted in total_marks after Start, whatever their
				// parent's hasSubRow value.
				if(flag_start.equals("1")){
					subcheck.setVisibility(View.VISIBLE);	
					total_marks++;
				}
				else{
					subcheck.setVisibility(View.GONE);
				}
				subtitle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						subcheck.performClick();
					}
				});
			}
		}

		lmain.addView(lcontent);
		ll_content_detail.addView(lmain);
	}

	/**
	 * Posts the first tick with no delay, so the first decrement happens at once and later ones
	 * follow every second. Each tick re-posts itself before updating, and the run after the budget
	 * is spent shows Time Over unless timer_flag is "1". Example: 00:03 takes three ticks to reach
	 * 00:00, and Time Over appears on the fourth run.
	 */
	public void startTimer(){
		handlerCounter.postDelayed(new Runnable() {
			public void run() {		
				if(i>=total_time){
					if(!timer_flag.equals("1")){
						showDialog(2);
					}
				}
				else
				{
					handlerCounter.postDelayed(this, 1000); 
					sec--;
					time_taken_sec++;
					// Turns the timer red when 10 seconds of the last minute remain, and green
					// with a notification sound when exactly 1:00 remains.
					if(sec==10 && min == 0){
						rl_timer.setBackgroundResource(R.drawable.rounded_cell_red);
					}
					else if(sec==0 && min ==1){
						rl_timer.setBackgroundResource(R.drawable.rounded_cell_green);
						Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
						mp = MediaPlayer.create(getApplicationContext(), notification);
						// create gives null when no notification sound can be played.
						if(mp!=null){
							mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
							mp.start();
						}
					}
					// Borrows a minute when sec drops below zero, so 01:00 becomes 00:59. The wrap
					// is counted in time_taken_min and time_taken_sec restarts.
					if (sec == -1){
						min --;
						sec = 59;
						time_taken_min++;
						time_taken_sec=0;
					}
					i++;
					setTime();
				}   
			}
		}, 0);
	}

	/**
	 * The tick already runs on the main thread, where runOnUiThread carries out the update at
	 * once.
	 */
	public void setTime(){
		runOnUiThread(new Runnable() {
			public void run(){
				tv_min.setText(pad(min));
				tv_sec.setText(pad(sec));
			}
		});   
	}
	/**
	 * Two-digit display text: 0 to 9 get a leading zero, so 5 gives 05, while 10 and above, such
	 * as 60, are left as they are.
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog helloAlert  = null;
		switch (id) {
		case 1:
			helloAlert = ProgressDialog.show(this,
					getResources().getText(R.string.app_name),
					getResources().getText(R.string.wait_message), true);
			break;
		case 2:
			helloAlert= new AlertDialog.Builder(this).create();
			helloAlert.setTitle(R.string.app_name);
			helloAlert.setCancelable(false);
			helloAlert.setMessage("Time Over");
			// OK runs the same result hand-off as the finish icon, including its elapsed-time
			// formula.
			helloAlert.setButton("Ok", new Dialog.OnClickListener(){

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					for(Entry<String, Integer> key : hash.entrySet()){
						if(key.getValue()==0){
							missed_fields.add(key.getKey());
						}else if(key.getValue()==1){
							Checkedfield.add(key.getKey());
						}
					}
					timer_flag="1";
					Intent in = new Intent(ExamScreen.this, ResultScreen.class);
					in.putExtra("missed field",missed_fields);
					in.putExtra("checked field",Checkedfield);
					in.putExtra("header",header);
					in.putExtra("title",Title);
					in.putExtra("missedSubfiled",missedSubfiled);
					in.putExtra("total_marks",total_marks);
					if(time_sec!=0 && time_taken_min == 0){
					in.putExtra("time_min",""+pad(time_taken_min));
					}else{
						in.putExtra("time_min",""+pad(time_taken_min-1+(time_taken_sec+time_sec+1)/60));
					}
					if(time_taken_min == 0){
						in.putExtra("time_sec",""+pad(time_taken_sec));
					}else{
						in.putExtra("time_sec",""+pad((time_taken_sec+time_sec+1)%60));
					}
					in.putExtra("remianing_time",""+tv_min.getText().toString()+":"+tv_sec.getText().toString());
					in.putExtra("flag", flag_exami_proced);
					in.putExtra("id", content_id);
					startActivity(in);
					finish();
				}
			});
			break;

		}
		return helloAlert ;
	}

	/**
	 * Returns true when Utilities reports a network; otherwise it shows dialog 2 and returns
	 * false.
	 */
	public boolean checkconnection() {	
		boolean connected = false;
		if (!Utilities.checkNetworkConnection(ExamScreen.this)) {
			showDialog(2);
		} else {
			System.out.println("NETWORK CONNECTION AVAILABLE-------------");
			connected=true;
		}
		return connected;
	}
	
	/**
	 * Replaces the action bar with the custom layout and sets its title. Its left icon toggles the
	 * right drawer and its back area closes this screen.
	 */
	protected void setCustomTitle(String msg) {
        actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar);
        View v = actionBar.getCustomView();       
        TextView titleTxtView = (TextView) v.findViewById(R.id.tv_title);
        titleTxtView.setText(msg);
        
        LinearLayout ll_ivleft = (LinearLayout)v.findViewById(R.id.ll_ivleft);
        ll_ivleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	slide_me.toggleRightDrawer();
            }
        });
        
        LinearLayout ll_back = (LinearLayout)v.findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();	
			}
		});
    }
	
	/**
	 * Wires each drawer icon to open its screen and close this one; a tap acts only while slide_me
	 * is not closed.
	 */
	public void sliderMenu(){
		iv_home = (ImageView)findViewById(R.id.iv_home);
		iv_search=(ImageView)findViewById(R.id.iv_search);
		iv_exam_video = (ImageView)findViewById(R.id.iv_exam_video);
		iv_procedure_vodeo = (ImageView)findViewById(R.id.iv_procedure_vodeo);
		iv_examinetool = (ImageView)findViewById(R.id.iv_examinetool);
		iv_toptips = (ImageView)findViewById(R.id.iv_toptips);
		iv_about = (ImageView)findViewById(R.id.iv_about);
		iv_menusetting = (ImageView)findViewById(R.id.iv_menusetting);
		
		iv_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					if(!slide_me.isClosed()){
						Intent in = new Intent(ExamScreen.this, Home.class);
						startActivity(in);
						finish();
					}
			}
		});

		iv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					if(!slide_me.isClosed()){
						Intent in = new Intent(ExamScreen.this, Search.class);
						startActivity(in);
						finish();
					}
			}
		});

		iv_exam_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					if(!slide_me.isClosed()){
						Intent in = new Intent(ExamScreen.this, ExaminationListNew.class);
						// The flag extra chooses the list to show: "1" here and "2" for the next
						// item.
						in.putExtra("flag", "1");
						startActivity(in);
						finish();
					}
			}
		});

		iv_procedure_vodeo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					if(!slide_me.isClosed()){
						Intent in = new Intent(ExamScreen.this, ExaminationListNew.class);
						in.putExtra("flag", "2");
						startActivity(in);
						finish();
					}
			}
		});

		iv_examinetool.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					if(!slide_me.isClosed()){
						Intent in = new Intent(ExamScreen.this, ExaminList_new.class);
						startActivity(in);
						finish();
					}
			}
		});

		iv_toptips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					if(!slide_me.isClosed()){
						Intent in = new Intent(ExamScreen.this, Tooltips.class);
						startActivity(in);
						finish();
					}
			}
		});

		iv_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					if(!slide_me.isClosed()){
						Intent in = new Intent(ExamScreen.this, AboutUs.class);
						startActivity(in);
						finish();
					}
			}
		});
		
		iv_menusetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					if(!slide_me.isClosed()){
						Intent in = new Intent(ExamScreen.this, SettingMain.class);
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

	@Override
	protected void onDestroy() {
		handlerCounter.removeCallbacksAndMessages(null);
		if(mp!=null){
			mp.release();
		}
		super.onDestroy();
	}
	
	/**
	 * A 24-hour TimePickerDialog whose hour value carries minutes and whose minute value carries
	 * seconds; onAttachedToWindow widens the hour spinner so durations of up to 60 minutes can be
	 * picked.
	 */
	public class TimePickerDialogs extends TimePickerDialog {
		private final OnTimeSetListener callback;
        private TimePicker timePicker;
        private int initialMinutes;

        public TimePickerDialogs(Context context, OnTimeSetListener callBack,
                int minutes, int seconds) {
            // true selects 24-hour mode, so the hour spinner runs from 0 to 23 until it is
            // widened.
            super(context, callBack, minutes, seconds, true);
            this.callback = callBack;
            initialMinutes = minutes;
            setTitle("Set duration");
        }

        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            try {
            	// The internal hour spinner is reused as a 0-60 minute picker
            	Class<?> classForid = Class.forName("com.android.internal.R$id");
                // The internal ids are read by reflection. If a platform lacks them, the exception
                // is printed and the spinner keeps its default range.
                Field timePickerField = classForid.getField("timePicker");
                this.timePicker = (TimePicker) findViewById(timePickerField
                        .getInt(null));
                Field field = classForid.getField("hour");

                int maxMinutes = 60;
               
                NumberPicker mHourSpinner = (NumberPicker) timePicker
                        .findViewById(field.getInt(null));
                mHourSpinner.setMinValue(0);
                mHourSpinner.setMaxValue(maxMinutes);
                List<String> displayedValues = new ArrayList<String>();
                for (int i = 0; i <= maxMinutes; i++) {
                    displayedValues.add(String.format("%d", i));
                }
                // The displayed values must cover max minus min plus one entries, here 61 labels
                // for 0 to 60.
                mHourSpinner.setDisplayedValues(displayedValues
                        .toArray(new String[0]));
                // The value is set again after the range is widened, so an initial value above 23
                // can be shown.
                mHourSpinner.setValue(initialMinutes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}
}
