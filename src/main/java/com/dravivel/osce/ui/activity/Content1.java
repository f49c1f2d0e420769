/*
 * Shows one exam or procedure item: onCreate reads an Indata parcel from the intent, fills the
 * title and description, and uses flag_step_demo to choose whether the demo or the step video is
 * cued and which one the toggle button offers. Each onStart calls startScan, which shows a spinner
 * and, 100 ms later, has the main-thread handler rebuild the collapsible sections from the local
 * database and start the player when url is set. Pressing the step/demo button restarts this
 * activity with the flag flipped, so the whole setup runs again for the other video. The side
 * drawer icons open other screens and finish this one. getContent builds the same kind of sections
 * from a server JSON reply instead of the database.
 */
package com.dravivel.osce.ui.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dravivel.osce.R;
import com.dravivel.osce.db.AppPreferences;
import com.dravivel.osce.db.DatabaseHelper;
import com.dravivel.osce.db.ExamProcedureContentHeaderGetSet;
import com.dravivel.osce.db.ExamProcedureDetailGetSet;
import com.dravivel.osce.util.ExceptionHandler;
import com.dravivel.osce.util.JSONParser;
import com.dravivel.osce.util.Utilities;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer.Provider;
import com.google.android.youtube.player.YouTubePlayerView;
import com.navdrawer.SimpleSideDrawer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The YouTube player is wired through the inherited recovery activity: this class supplies the
 * player view as provider and receives the initialized player in onInitializationSuccess, because
 * initialize is called with this as listener.
 */
public class Content1 extends YouTubeFailureRecoveryActivity {
	public ImageView iv_more;
	
	SimpleSideDrawer slide_me;
	ImageView iv_home,iv_exam_video,iv_examinetool,iv_toptips,iv_procedure_vodeo;
	ImageView iv_search,iv_about,iv_menusetting;

	TextView tv_title, tv_description, tv_description1;
	TextView btn_step_demo,btn_examin;
	Button btn_play_splash;

	RelativeLayout rl_splash_above;

	LinearLayout ll_content_detail;
	String Title, Description;
	String videoUrl;
	/**
	 * flag_step_demo "1" cues demo_video and labels the button STEP BY STEP; any other value cues
	 * step_video and labels it DEMO.
	 */
	String flag_step_demo, content_id,flag_exami_proced,demo_video,step_video;

	View view1;
    
    protected VideoView videoView;
    
	ProgressBar circularProgressbar;
	ActionBar actionBar;
	AppPreferences appPrf;

	RelativeLayout video_layout;

	public static String URL_ID = "videos";
	public static String VIDEO_TITLE = "title";
	
	/**
	 * Parallel lists filled by addContentDetailLayout, where index i in both refers to the same
	 * header row; addContentDetail has a local TextView of the same name that hides this field
	 * inside it.
	 */
	ArrayList<String> header = new ArrayList<String>();
	ArrayList<String> header_id = new ArrayList<String>(); 
	
	LinearLayout mDrawer;
	DatabaseHelper db;
	
	int lineCount;

	String videourl;

	RelativeLayout rl_loading;
	
	ScrollView sv;
	
	String urlID = null;
	String tittle = null;
	
	/**
	 * Holds only the video id cut from the chosen link; the handler starts the player only when it
	 * is not "".
	 */
	String url="";
    private DrawerLayout mDrawerLayout;
	
     private ActionBarDrawerToggle mDrawerToggle;
   
	  /**
	   * "0" while the shortened description and the up icon show, "1" while the full text shows.
	   */
	  String flag = "0";


	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		slide_me = new SimpleSideDrawer(this);
		// sliderMenu runs after the drawer content is set so that its findViewById lookups can
		// reach the menu icons.
		slide_me.setRightBehindContentView(R.layout.left_menu);
		sliderMenu();
		appPrf=new AppPreferences(this);
			tv_title = (TextView) findViewById(R.id.tv_title);
			tv_description = (TextView) findViewById(R.id.tv_description);
			tv_description1 = (TextView) findViewById(R.id.tv_description1);
			iv_more = (ImageView) findViewById(R.id.iv_more);
			btn_step_demo = (TextView) findViewById(R.id.btn_step_demo);
			btn_examin = (TextView) findViewById(R.id.btn_examin);
			rl_splash_above = (RelativeLayout) findViewById(R.id.rl_splash_above);
			ll_content_detail = (LinearLayout) findViewById(R.id.ll_content_detail);
			sv = (ScrollView) findViewById(R.id.sv);
			view1 = (View) findViewById(R.id.view1);
			
			
			
			// The code that follows calls methods on Description, flag_step_demo, demo_video and
			// step_video without checks, so this activity expects the "myPers" extra to be
			// present.
			if (getIntent().getExtras() != null) {
				Indata indata = getIntent().getExtras().getParcelable("myPers");
				  Title = indata.getTitle();
				  Description = indata.getDescription();
				  flag_step_demo = indata.getFlag();
				  content_id = indata.getId();
				  flag_exami_proced = indata.getFlag_exami_proc();
				  demo_video=indata.getDemo_video();
				  step_video=indata.getStep_video();
				  setCustomTitle(Title);
			}
			
			// An empty description hides both text views, the expand arrow and the separator view.
			if(Description.equals(""))
			{
				tv_description.setVisibility(View.GONE);
				tv_description1.setVisibility(View.GONE);
				iv_more.setVisibility(View.GONE);
				view1.setVisibility(View.GONE);
			}
			
			
			// For flag "1" the cued link is demo_video: a value such as "watch?v=XYZ" splits on
			// "v=" into "watch?" and "XYZ", so url becomes "XYZ".
			if (flag_step_demo.equals("1")) {
				btn_step_demo.setText(" STEP BY STEP ");
				
				if(!demo_video.equals(""))
				{
					rl_splash_above.setVisibility(View.VISIBLE);
					String[] video = demo_video.split("v=");
					   url = video[1];
					 
				}else{
					rl_splash_above.setVisibility(View.GONE);
				}
				
				// A stored step flag of "0" hides the step-by-step button whatever step_video
				// holds.
				if(appPrf.getStepFlag().equals("0"))
				{
					
					btn_step_demo.setVisibility(View.GONE);
				}
				else{
					if(step_video.equals(""))
					{
						btn_step_demo.setVisibility(View.GONE);
					}
					else{
					 btn_step_demo.setVisibility(View.VISIBLE);
					}
				}
				
			}
			else {
				// Reached for any flag other than "1", including the "2" set by the toggle button.
				btn_step_demo.setText("       DEMO       ");
				if(!step_video.equals(""))
				{
					rl_splash_above.setVisibility(View.VISIBLE);
					String[] video = step_video.split("v=");
					   url = video[1];
					
					 
				}else{
					rl_splash_above.setVisibility(View.GONE);
				}
				
				if(demo_video.equals(""))
				{
					btn_step_demo.setVisibility(View.GONE);
				}
				else{
					btn_step_demo.setVisibility(View.VISIBLE);
				}
			}
			
			tv_title.setText(Title);
			tv_description.setText(Description);
			tv_description1.setText(Description);
			System.out.println("tv_description"+Description);
			// Posted so that it runs after tv_description1 has been laid out; before layout
			// getLineCount returns 0. The full-text view is measured here and then hidden, because
			// the shortened view is the one shown first.
			tv_description1.post(new Runnable() {
			    @Override
			    public void run() {
			        // Hide the expand arrow when the full description fits in three lines.
			    	lineCount = tv_description1.getLineCount();
			    	tv_description1.setVisibility(View.GONE);
			    	if(lineCount<=3)
			    	{
			    		iv_more.setVisibility(View.GONE);
			    	}
			        
			    }
			});
		
		iv_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The first tap shows the full text with the down icon and sets "1"; the next tap
				// restores the short view and "0".
				if(flag.equals("0"))
				{
					iv_more.setImageResource(R.drawable.down);
					tv_description.setVisibility(View.GONE);
					tv_description1.setVisibility(View.VISIBLE);
					flag="1";
					
				}
				else{
					iv_more.setImageResource(R.drawable.up);
					tv_description.setVisibility(View.VISIBLE);
					tv_description1.setVisibility(View.GONE);
					flag="0";
				}
			}
		});

		btn_step_demo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The activity restarts itself with the flag flipped ("2" becomes "1", anything
				// else becomes "2") and finishes, so onCreate picks the other video and label. The
				// flag is changed on the parcel read back from this intent before it goes into the
				// new one.
				if (flag_step_demo.equals("2")) {
					Intent in = new Intent(Content1.this, Content1.class);
					Indata indata = getIntent().getExtras().getParcelable("myPers");
					indata.setFlag("1");
					in.putExtra("myPers", indata);
					startActivity(in);
					finish();
				
				} else {
					Intent in = new Intent(Content1.this, Content1.class);
					Indata indata = getIntent().getExtras().getParcelable("myPers");
					indata.setFlag("2");
					in.putExtra("myPers", indata);
					startActivity(in);
					finish();
				}
				

			}
		});

		btn_examin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// ExamScreen receives the item's fields as separate string extras rather than as
				// the Indata parcel.
				Intent in = new Intent(Content1.this, ExamScreen.class);
				in.putExtra("title", Title);
				in.putExtra("description", Description);
				in.putExtra("flag", flag_step_demo);
				in.putExtra("flag_exami_proc", flag_exami_proced);
				in.putExtra("id", content_id);
				startActivity(in);

			}
		});
		
		
	// The database helper is made here, before onStart, so it is ready when the handler calls
	// addContentDetailLayout.
	db = new DatabaseHelper(getApplicationContext());
		
	}
	
	
	
	@Override
	protected void onStart() {
	   super.onStart();
	   // Runs on every start, so returning to this screen rebuilds the sections;
	   // addContentDetailLayout clears the old ones first.
	   startScan();
	}
	
	
	public void startScan()
	 {
		circularProgressbar = (ProgressBar) findViewById(R.id.circularProgressbar);
		circularProgressbar.setVisibility(View.VISIBLE);

	   // The worker only waits 100 ms and sends a message; the handler was created on the main
	   // thread, so the view changes in handleMessage run there.
	   new Thread()
	   {
	     @Override
	     public void run()
	     {
	       try
	       {
	         sleep(100);
	         handler.sendEmptyMessage(0);
	       }
	       catch(Exception e)
	       {
	         Log.e("threadmessage",e.getMessage());
	       }
	     }
	   }.start();
	 }
	
	/**
	 * Appends one collapsible section to ll_content_detail: an orange header and a hidden body
	 * holding, for each item, a title TextView followed by a WebView with its HTML description.
	 * index becomes the section's view id, and tapping the section toggles the body.
	 */
	@SuppressLint("ResourceAsColor")
	public void addContentDetail(int index, String headername, ArrayList short_title, ArrayList short_discription) {

			final int dp_10 = getResources().getDimensionPixelSize(R.dimen.dp_10);
			final int dp_2 = getResources().getDimensionPixelSize(R.dimen.dp_2);
		    final int dp_310 = getResources().getDimensionPixelSize(R.dimen.dp_310);
		    
			final LinearLayout lmain = new LinearLayout(this);
			LinearLayout.LayoutParams lp_main = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lmain.setOrientation(LinearLayout.VERTICAL);
			lp_main.setMargins(0,0,0,dp_2);
			lmain.setLayoutParams(lp_main);
			lmain.setId(index);
			lmain.setTag("close");
			final TextView header = new TextView(this);
			LinearLayout.LayoutParams lp_tv_header = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lp_tv_header.setMargins(0, 0, 0, 0);
			// Newlines are removed from the header, and the same stripped text is compared with
			// each item title below.
			header.setText(headername.replaceAll("\n", ""));
			header.setLayoutParams(lp_tv_header);
			header.setId(1);
			header.setTag("up");
			header.setBackgroundColor(getResources().getColor(R.color.orange));
			header.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.downarrow, 0);
			header.setPadding(dp_10, dp_10, dp_10, dp_10);
			header.setTextColor(getResources().getColor(R.color.white));
			header.setTypeface(Utilities.setFonts(getApplicationContext(), "2"));
			header.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_25));
			lmain.addView(header);
			final LinearLayout lcontent = new LinearLayout(this);
			LinearLayout.LayoutParams lp_content = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lcontent.setOrientation(LinearLayout.VERTICAL);
			lcontent.setId(2);
			lcontent.setVisibility(View.GONE);
			lcontent.setLayoutParams(lp_content);
			// short_title and short_discription are read at the same index, so the description
			// list must be at least as long as the title list.
			for (int i = 0; i < short_title.size(); i++) {
					
					TextView title = new TextView(this);
					LinearLayout.LayoutParams lp_title = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					// A title equal to the header is still added but hidden, so its description
					// shows directly under the header.
					if(short_title.get(i).toString().equals(headername.replaceAll("\n", "")))
					{
						title.setVisibility(View.GONE);
					}
					title.setText(Html.fromHtml(short_title.get(i).toString()));
					
					title.setLayoutParams(lp_title);
					title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_20));
					// Rows at odd indexes (1, 3, ...) get a light grey background and the rest
					// keep the default, which gives alternating stripes.
					if(i % 2 != 0)
					{
						title.setBackgroundColor(getResources().getColor(R.color.light_Grey));
					}
					title.setTextColor(getResources().getColor(R.color.orange));
					title.setPadding(dp_10, dp_10, dp_10, 0);
					title.setGravity(Gravity.CENTER_VERTICAL);
					title.setTypeface(Utilities.setFonts(getApplicationContext(), "1"));
					lcontent.addView(title);
					
					
					
					
					
					WebView webview = new WebView(this);
			    
					webview.getSettings().setDefaultFontSize(50);
					webview.setPadding(20, 20, 20, 20);
					
			        // Fit the page to the screen width
			        webview.getSettings().setLoadWithOverviewMode(true);
			        // A wide viewport with overview mode scales the page to the view width. The
			        // description is wrapped in a padded div, and table cells get a fixed 450px
			        // width, before being loaded with a null base URL.
			        webview.getSettings().setUseWideViewPort(true);
			        String desc = "<style>table {table-layout:fixed;} td {width:450px;}</style><div style='  padding-left: 25px; padding-right: 25px; padding-top: 5px; padding-bottom: 5px;'>" + short_discription.get(i).toString() + "</div>";
					webview.loadDataWithBaseURL(null, desc, "text/html", "UTF-8", null);
					
					
					lcontent.addView(webview);
					
					
			}
			lmain.addView(lcontent);
			ll_content_detail.addView(lmain);
			// The header has no listener of its own, so taps on it reach lmain. The tag starts as
			// "close", so the first tap opens the body and switches the arrow.
			lmain.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					if (lmain.getTag().equals("close")) {
						header.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.uparrow, 0);
						header.setTag("down");
						lcontent.setVisibility(View.VISIBLE);
						lmain.setTag("open");
					} else {
						header.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.downarrow, 0);
						header.setTag("up");
						lcontent.setVisibility(View.GONE);
						lmain.setTag("close");
					}
				}
			});
	}
	
	/**
	 * Sets the video area to a third of the screen height (for example 1920 px gives 640 px)
	 * before starting player setup, whose result comes back to onInitializationSuccess.
	 */
	public void initilazeVideo(){
		YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
		
	    DisplayMetrics displaymetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    int height = displaymetrics.heightPixels;
	    
	    int video_height = height/3;
	    
	    RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,video_height);
    	rl_splash_above.setLayoutParams(rel_btn);	
		
		youTubeView.initialize(DeveloperKey.DEVELOPER_KEY, this);
	}


	@Override
    public void onInitializationSuccess(Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        // On a fresh start the video is only cued and not played; a restored player keeps its own
        // state, so nothing is cued then.
        if (!wasRestored) {
            player.cueVideo(url);
        }
    }

	@Override
	protected Provider getYouTubePlayerProvider() {
		return (YouTubePlayerView) findViewById(R.id.youtube_view);
	}

	/**
	 * Rebuilds every section from the database for content_id and flag_exami_proced: headers
	 * first, then the detail rows of each header. Headers with no rows get no section, but the
	 * loop index still counts them, so with headers A, B and C where B is empty the sections get
	 * ids 0 and 2.
	 */
	public void addContentDetailLayout()
	{
		ll_content_detail.removeAllViews();
		header.clear();
		header_id.clear();
        
		List<ExamProcedureContentHeaderGetSet> HeaderList = db.getHeaderList(content_id,flag_exami_proced);
		for (ExamProcedureContentHeaderGetSet cn : HeaderList) {
		
			header.add(cn.getHeader_text());
			header_id.add(cn.getContent_header_id());
		   }
		
		for (int i = 0; i < header_id.size(); i++) {
			// header.get(i) below matches header_id.get(i) because both lists were filled in one
			// pass over HeaderList.
			List<ExamProcedureDetailGetSet> ContentDetailList = db.getDetail(flag_exami_proced,header_id.get(i).toString(),content_id);
			ArrayList<String> short_title = new ArrayList<String>();
			  ArrayList<String> short_discription = new ArrayList<String>();
			  for (ExamProcedureDetailGetSet cn : ContentDetailList) {
				  short_title.add(cn.getTitle());
				  short_discription.add(cn.getDescription());
				  
				   }
			  if(short_title.size()!=0)
				{
			  addContentDetail(i, header.get(i), short_title, short_discription);
				}
		}
	}
	
	
	/**
	 * Runs when startScan's message arrives: it hides the spinner, builds the sections, then
	 * starts the player only if onCreate found a video id.
	 */
	private Handler handler = new Handler() {
		   @Override
		   public void handleMessage(Message msg) {
			   circularProgressbar.setVisibility(View.GONE);
			   addContentDetailLayout();
			   if(!url.equals(""))
				{
				   initilazeVideo();		
				}						
		   }
		};

		
		

		/**
		 * Fetches the sections from getDetail.php, with flag and master_id URL-encoded.
		 * doInBackground runs off the main thread and returns null after passing any exception to
		 * ExceptionHandler; onPostExecute builds the views on the main thread behind a blocking
		 * progress dialog.
		 */
		class getContent extends AsyncTask<Void, Void, JSONObject> {
			ProgressDialog localProgressDialog = null;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				localProgressDialog = ProgressDialog.show(Content1.this, getResources()
						.getText(R.string.app_name), getResources()
						.getText(R.string.wait_message), true);
			}

			@Override
			protected JSONObject doInBackground(Void... uri) {

				JSONParser jParser;
				JSONObject messageResult = null;

				try {

					jParser = new JSONParser();
					messageResult = jParser
							.getJSONFromUrl(Utilities.url
									+ "getDetail.php?"
									+ "flag="
									+ URLEncoder.encode(flag_exami_proced, "UTF-8")
									+ "&master_id="
									+ URLEncoder.encode(content_id, "UTF-8"));
					

				} catch (Exception e) {
					new ExceptionHandler(getApplicationContext())
							.caughtException(null, e);
				}

				return messageResult;
			}

			@Override
			protected void onPostExecute(JSONObject json) {
				super.onPostExecute(json);

				if (json != null) {
					try {
						

						// "Data" is either the string "0" or an array; getString gives the array's
						// JSON text, so comparing it with "0" tells the two cases apart.
						String strdata = json.getString("Data");
						if (!strdata.equals("0")) {
							JSONArray data = json.getJSONArray("Data");
							// A non-empty array shows the exam button and an empty one hides it;
							// when Data is "0" the button is left as it was.
							if (data.length() != 0) {
								
								btn_examin.setVisibility(View.VISIBLE);
								
								
								for (int i = 0; i < data.length(); i++) {
									JSONObject c = data.getJSONObject(i);

									String header = c.getString("header_text");
									// Its result is not kept, but it throws JSONException when an
									// entry has no "detail" key, which ends parsing in the catch
									// below.
									c.getString("detail");
									if (!strdata.equals("0") && strdata != null) {
										JSONArray detail = c.getJSONArray("detail");
										  
									     ArrayList<String> short_title = new ArrayList<String>();
									     ArrayList<String> short_discription = new ArrayList<String>();
									     for (int j = 0; j < detail.length(); j++) {
									      JSONObject d = detail.getJSONObject(j);
									      short_title.add(d.getString("title"));
									      short_discription.add(d.getString("description"));
									      
									     }
									     addContentDetail(i, header, short_title, short_discription);
									     
									}

								}
			
							}
							else{
								btn_examin.setVisibility(View.GONE);
							}
						}

					} catch (JSONException e) {

						new ExceptionHandler(getApplicationContext())
								.caughtException(null, e);

					}
				}
				// Dismissed both after a successful parse and after a JSONException, and also when
				// the reply was null.
				localProgressDialog.dismiss();
			}
		}
	

	/**
	 * Replaces the action bar with a custom layout showing msg. Its left area toggles the
	 * right-hand side drawer set up in onCreate, and its back area finishes the activity.
	 */
	@SuppressLint("NewApi")
	protected void setCustomTitle(String msg) {
		actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar);

		View v = actionBar.getCustomView();

		TextView titleTxtView = (TextView) v
				.findViewById(R.id.tv_title);
		titleTxtView.setText(msg);
		
		LinearLayout ll_ivleft=(LinearLayout) v.findViewById(R.id.ll_ivleft);
		
		ll_ivleft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				slide_me.toggleRightDrawer();

				
			}
		});
		
		LinearLayout ll_back=(LinearLayout) v.findViewById(R.id.ll_back);
		
		ll_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();

			}
		});
	
	}
	
	/**
	 * Each drawer icon opens another screen and finishes this one. Every icon except home returns
	 * early while slide_me is closed, so those taps act only with the drawer open.
	 */
	public void sliderMenu()
	{
		iv_home= (ImageView) findViewById(R.id.iv_home);
		iv_search= (ImageView) findViewById(R.id.iv_search);
		iv_exam_video= (ImageView) findViewById(R.id.iv_exam_video);
		iv_procedure_vodeo= (ImageView) findViewById(R.id.iv_procedure_vodeo);
		iv_examinetool= (ImageView) findViewById(R.id.iv_examinetool);
		iv_toptips= (ImageView) findViewById(R.id.iv_toptips);
		iv_about= (ImageView) findViewById(R.id.iv_about);
		iv_menusetting= (ImageView) findViewById(R.id.iv_menusetting);
		

		iv_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent in = new Intent(Content1.this, Home.class);

				startActivity(in);
				finish();

			}
		});
		
		iv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(slide_me.isClosed())
				{
				return;	
				}
				else{
				Intent in = new Intent(Content1.this, Search.class);

				startActivity(in);
				finish();
				}

			}
		});
		
		iv_exam_video.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(slide_me.isClosed())
				{
				return;	
				}
				else{
				// ExaminationListNew is opened with flag "1" here and "2" from the procedure icon
				// below.
				Intent in = new Intent(Content1.this, ExaminationListNew.class);
				in.putExtra("flag", "1");
				startActivity(in);
				finish();
				}

			}
		});
		iv_procedure_vodeo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(slide_me.isClosed())
				{
				return;	
				}
				else{
				Intent in = new Intent(Content1.this, ExaminationListNew.class);
				in.putExtra("flag", "2");
				startActivity(in);
				finish();
				}

			}
		});
		
		iv_examinetool.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(slide_me.isClosed())
				{
					return;	
				}
				else{
				Intent in = new Intent(Content1.this, ExaminList_new.class);

				startActivity(in);
				finish();
				}

			}
		});
		iv_toptips.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(slide_me.isClosed())
				{
				return;	
				}
				else{
				Intent in = new Intent(Content1.this, Tooltips.class);

				startActivity(in);
				finish();
				}

			}
		});
		
		iv_about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(slide_me.isClosed())
				{
				return;	
				}
				else{
				Intent in = new Intent(Content1.this, AboutUs.class);

				startActivity(in);
				finish();
				}

			}
		});
		
		iv_menusetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(slide_me.isClosed())
				{
				return;	
				}
				else{
				Intent in = new Intent(Content1.this, SettingMain.class);

				startActivity(in);
				finish();
				}

			}
		});
	
	}
	
	/**
	 * Returns true when a network is available. Otherwise it shows dialog 2, whose Ok button
	 * finishes the activity, and returns false.
	 */
	public boolean checkconnection() {
		boolean connected = false;
		if (!Utilities.checkNetworkConnection(this)) {
			showDialog(2);
		} else {
			connected = true;
			System.out.println("NETWORK CONNECTION AVAILABLE-------------");
		}
		return connected;
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog helloAlert;
		switch (id) {
		case 1:
			dialog = ProgressDialog.show(this,
					getResources().getText(R.string.app_name), getResources()
							.getText(R.string.wait_message), true);
			break;
		case 2:
			helloAlert = new AlertDialog.Builder(this).create();

			helloAlert.setTitle(R.string.app_name);
			helloAlert.setMessage(getResources().getString(
					R.string.Dialog_Network));

			helloAlert.setButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					finish();
				}

			});
			dialog = helloAlert;
			break;

		case 3:
			helloAlert = new AlertDialog.Builder(this).create();

			helloAlert.setTitle(R.string.app_name);
			helloAlert.setMessage("");

			helloAlert.setButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {

				}
			});
			dialog = helloAlert;
			break;


		}
		return dialog;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
