/*
 * Builds the About screen at runtime from rows read by DatabaseHelper. The mission text fills a
 * fixed TextView, and each member row becomes a white card with photo, title, author, description,
 * quote and signature image. All collaborator entries share one card under a heading. onCreate
 * must set the content view and find the three containers before fillList runs, because the add
 * methods append straight into them. Images load through ImageLoader by prefixing
 * Utilities.image_url_about to the stored file names.
 */
package com.dravivel.osce.ui.activity;

import android.annotation.SuppressLint;
import android.support.v7.app.ActionBar;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravivel.osce.LasyList.ImageLoader;
import com.dravivel.osce.R;
import com.dravivel.osce.db.AboutCollabrationGetSet;
import com.dravivel.osce.db.AboutMemberGetSet;
import com.dravivel.osce.db.AboutMissionStateMentGetSet;
import com.dravivel.osce.db.DatabaseHelper;
import com.dravivel.osce.util.Utilities;

import java.util.ArrayList;
import java.util.List;

public class AboutUs extends ActionBarActivity {
	
	/**
	 * ll_main receives one card per member; ll_collebration receives the single collaborator card.
	 */
	LinearLayout ll_main,ll_collebration;
	DatabaseHelper db;
	public ImageLoader imageLoader;
	ActionBar actionBar;
	TextView tv_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_list);
		setCustomTitle("ABOUT US");
		
		ll_main=(LinearLayout)findViewById(R.id.ll_main);
		ll_collebration=(LinearLayout)findViewById(R.id.ll_collebration);
		tv_text=(TextView)findViewById(R.id.tv_text);
		
		db=new DatabaseHelper(getApplicationContext());
		imageLoader=new ImageLoader(getApplicationContext());	
		fillList();
	}
	
	private void fillList() {
		List<AboutMissionStateMentGetSet> T_Missionstatement=db.getMissionStatement();
		for (AboutMissionStateMentGetSet cn : T_Missionstatement) {
			// Each mission row overwrites the text, so only the last row's content stays visible;
			// <p> tags are stripped before Html.fromHtml so no paragraph spacing is added.
			tv_text.setText(Html.fromHtml(cn.getMission_content().replace("<p>", "").replace("</p>", "")));				
		}
		
		List<AboutMemberGetSet> t_MemberList=db.getAboutMemberList();
	    for(AboutMemberGetSet cn : t_MemberList)
	    {
	    	String member_image=cn.getMember_image();
			String member_title=cn.getMember_title();
			String Auther=cn.getMember_subtitle();
			String description=cn.getMember_description();
			String quote=cn.getMember_quote();
			String Sign=cn.getMember_signature();
	    	 	    	
	    	// Paragraph tags are stripped from each text, and in the description CRLF breaks
	    	// become <br /> because Html.fromHtml treats raw newlines as plain whitespace; the
	    	// signature file name is passed unchanged.
	    	addContains(member_image,member_title.replace("<p>", "").replace("</p>", ""),Auther.replace("<p>", "").replace("</p>", ""),description.replace("<p>", "").replace("</p>", "").replace("\r\n", "<br />"),quote.replace("<p>", "").replace("</p>", ""),Sign);
	    }
	    
	    
	    List<AboutCollabrationGetSet> T_collabrationList=db.getCollebrationList();
	    ArrayList<String> short_title=new ArrayList<String>();
	    for(AboutCollabrationGetSet cn:T_collabrationList)
	    {
	    	// Only the content text is kept; the collaborator id is not used here.
	    	short_title.add(cn.getCollaborator_content());
	    	}
	    
		
	    addCollibration(short_title);
	    	    
	}
	/**
	 * Replaces the action bar content with the custom actionbar layout showing msg. The left icon
	 * is made INVISIBLE, so it keeps its space, and tapping the back area closes the activity.
	 */
	protected void setCustomTitle(String msg) {
		actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar);
		View v = actionBar.getCustomView();
		TextView titleTxtView = (TextView) v.findViewById(R.id.tv_title);
		titleTxtView.setText(msg);
		ImageView view = (ImageView) v.findViewById(R.id.iv_left);
		view.setVisibility(View.INVISIBLE);
		 
		LinearLayout ll_back = (LinearLayout) v.findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
	}

	@SuppressLint("ResourceAsColor")
	public void addContains(String image,String title,String author,String description,String quote,String sign)
	{
		// Dimension resources are read as pixels and text sizes are set with COMPLEX_UNIT_PX, so
		// the values are not scaled a second time.
		int dp_10=getResources().getDimensionPixelSize(R.dimen.dp_10);
		int dp_200=getResources().getDimensionPixelSize(R.dimen.dp_200);
		LinearLayout lmain=new LinearLayout(this);
		LinearLayout.LayoutParams lp_main=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lmain.setOrientation(LinearLayout.VERTICAL);
		lp_main.setMargins(dp_10, dp_10, dp_10, 0);
		lmain.setBackgroundColor(getResources().getColor(R.color.white));
		lmain.setPadding(dp_10, dp_10, dp_10, dp_10);
		lmain.setLayoutParams(lp_main);
		// image
		ImageView iv_author=new ImageView(this);
		LinearLayout.LayoutParams lp_iv_author=new LinearLayout.LayoutParams(dp_200, dp_200);
		lp_iv_author.gravity=Gravity.CENTER_HORIZONTAL;
		iv_author.setLayoutParams(lp_iv_author);
		// The photo sits in a fixed 200-dp square centred horizontally, while the signature below
		// wraps its content and aligns right.
		imageLoader.DisplayImage1(Utilities.image_url_about+image, iv_author);
		lmain.addView(iv_author);
		// title
		TextView tv_title=new TextView(this);
		LinearLayout.LayoutParams lp_tv_title=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv_title.setTextColor(getResources().getColor(R.color.orange));
		// Each text view gets the typeface that Utilities.setFonts returns for the given code
		// string.
		tv_title.setTypeface(Utilities.setFonts(getApplicationContext(), "1"));
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_22));
		tv_title.setText(Html.fromHtml(title));
		tv_title.setLayoutParams(lp_tv_title);
		lmain.addView(tv_title);
		// author
		TextView tv_author=new TextView(this);
		LinearLayout.LayoutParams lp_tv_author=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp_tv_author.setMargins(0, 0, 0, dp_10);
		tv_author.setTextColor(getResources().getColor(R.color.black_dark));
		tv_author.setTypeface(Utilities.setFonts(getApplicationContext(), "4"));
		tv_author.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
		tv_author.setText(Html.fromHtml(author));
		tv_author.setLayoutParams(lp_tv_author);
		lmain.addView(tv_author);
		// description
		TextView tv_description=new TextView(this);
		LinearLayout.LayoutParams lp_tv_description=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp_tv_description.setMargins(0, 0, 0, dp_10);
		tv_description.setTextColor(getResources().getColor(R.color.black_dark));
		tv_description.setTypeface(Utilities.setFonts(getApplicationContext(), "3"));
		tv_description.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_18));		
		tv_description.setText(Html.fromHtml(description));
		tv_description.setLayoutParams(lp_tv_description);
		lmain.addView(tv_description);
		// quote
		TextView tv_quote=new TextView(this);
		LinearLayout.LayoutParams lp_tv_quots=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp_tv_quots.setMargins(0, dp_10, 0, 0);
		tv_quote.setTextColor(getResources().getColor(R.color.black_dark));
		tv_quote.setTypeface(Utilities.setFonts(getApplicationContext(), "5"));
		tv_quote.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_25));
		tv_quote.setText(Html.fromHtml(quote));
		tv_quote.setLayoutParams(lp_tv_quots);
		lmain.addView(tv_quote);
		// image author signater
		ImageView iv_author_sign= new ImageView(this);
		LinearLayout.LayoutParams lp_iv_author_sign=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp_iv_author_sign.gravity=Gravity.RIGHT;
		imageLoader.DisplayImage1(Utilities.image_url_about+sign, iv_author_sign);
		iv_author_sign.setLayoutParams(lp_iv_author_sign);
		lmain.addView(iv_author_sign);		
		
		// Cards are appended, so they appear in the order the member rows are returned.
		ll_main.addView(lmain);		
	}
	
	/**
	 * Takes a raw list and converts each element with toString. It builds one card with a heading
	 * and then one TextView per entry; an empty list still yields a card holding only the heading.
	 */
	public void addCollibration(ArrayList name) {
		int dp_10 = getResources().getDimensionPixelSize(R.dimen.dp_10);
		LinearLayout lmain = new LinearLayout(this);
		LinearLayout.LayoutParams lp_main = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lmain.setOrientation(LinearLayout.VERTICAL);
		lp_main.setMargins(dp_10, dp_10, dp_10, 0);
		lmain.setBackgroundColor(getResources().getColor(R.color.white));
		lmain.setPadding(dp_10, dp_10, dp_10, dp_10);
		lmain.setLayoutParams(lp_main);
		// title
		TextView tv_title = new TextView(this);
		LinearLayout.LayoutParams lp_tv_title = new LinearLayout.LayoutParams(	LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tv_title.setTextColor(getResources().getColor(R.color.orange));
		tv_title.setTypeface(Utilities.setFonts(getApplicationContext(), "4"));
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources() .getDimension(R.dimen.sp_22));
		tv_title.setText("COLLABORATORS" +" " + "\n");
		tv_title.setLayoutParams(lp_tv_title);
		lmain.addView(tv_title);
		
		for(int i=0;i<name.size();i++)
		{
			TextView tv_name = new TextView(this);
			LinearLayout.LayoutParams lp_tv_name=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			tv_name.setTextColor(getResources().getColor(R.color.black_dark));
			tv_name.setTypeface(Utilities.setFonts(getApplicationContext(), "5"));
			tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources() .getDimension(R.dimen.sp_22));
			// Removes opening and closing font, em and span tags with their attributes, then <p>
			// tags, turns newlines into <br /> and drops double quotes. For example, <p><font
			// color="red">Name</font></p> loses the font tags first, then the p tags, leaving
			// Name.
			tv_name.setText(Html.fromHtml(name.get(i).toString().replaceAll("<\\/{0,1}font.*?>", "").replaceAll("<\\/{0,1}em.*?>", "").replaceAll("<\\/{0,1}span.*?>", "").replace("<p>", "").replace("</p>", "").replace("\n", "<br />").replace("\"", "")));
			tv_name.setLayoutParams(lp_tv_title);
			lmain.addView(tv_name);
		}
		ll_collebration.addView(lmain);
		
	}
	
	
		
		
}
