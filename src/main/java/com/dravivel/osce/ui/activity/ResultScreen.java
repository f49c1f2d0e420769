/*
 * Shows a scored result screen built entirely from intent extras read in onCreate. The score is
 * the number of checked items over a passed-in total, turned into a whole-number percent that
 * picks the grade text, circle drawable and pass/fail colour. addContentDetailLayout then groups
 * the missed items by header index and hands each group to addContentDetail, which renders the
 * rows and nests missed sub-items under their parent row. A right-hand side drawer and a custom
 * action bar handle navigation, and the retake button relaunches ExamScreen with the same title,
 * flag and id before closing this screen.
 */
package com.dravivel.osce.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravivel.osce.R;
import com.dravivel.osce.util.Utilities;
import com.navdrawer.SimpleSideDrawer;

import java.util.ArrayList;

public class ResultScreen extends ActionBarActivity {

    TextView tv_time_taken_min,tv_time_taken_sec,tv_time_remaining,tv_mark;
    TextView tv_totalmark,tv_retake,tv_percent,tv_missed;
    LinearLayout ll_content_detail;
    /**
     * Header names indexed by position; the first comma field of each missed_fields entry refers
     * to a position in this list.
     */
    ArrayList<String> header = new ArrayList<>();
    /**
     * Each entry is "headerIndex,shortTitle,detailId,subrowCount" and is split on every comma, so
     * none of the four parts may itself contain a comma.
     */
    ArrayList<String> missed_fields=new ArrayList<>();
    /**
     * Only the size of this list is used; it is the mark shown and the numerator of the percent.
     */
    ArrayList<String> checked_fields=new ArrayList<>();
    TextView tv_passfail,tv_missed_part,tv_grade;
    RelativeLayout rl_passfail;
    String remianing_time;
    SimpleSideDrawer slide_me;
    /**
     * total is the maximum mark from the intent (0 if absent); percent is derived from it in
     * onCreate and is a whole number because integer division truncates.
     */
    int total,percent;
    /**
     * Each entry is "subTitle,detailId"; the detailId ties a missed sub-item to the missed_fields
     * row with the same detailId.
     */
    ArrayList<String> missedSubfiled=new ArrayList<>();
    String Title;
    ImageView iv_home, iv_search, iv_exam_video, iv_procedure_vodeo, iv_examinetool, iv_toptips, iv_about, iv_menusetting;
    private android.support.v4.app.ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    LinearLayout mDrawer;
    String time_min,time_sec,flag_exam_procedure,content_id;
    ActionBar actionBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_screen);

        slide_me = new SimpleSideDrawer(this);
        // The menu layout must be attached before sliderMenu runs, because sliderMenu looks up the
        // menu's image views with findViewById.
        slide_me.setRightBehindContentView(R.layout.left_menu);
        sliderMenu();

        tv_time_taken_min=(TextView)findViewById(R.id.tv_time_taken_min);
        tv_time_taken_sec=(TextView)findViewById(R.id.tv_time_taken_sec);
        tv_time_remaining=(TextView)findViewById(R.id.tv_time_remaining);
        tv_mark=(TextView)findViewById(R.id.tv_mark);
        tv_totalmark=(TextView)findViewById(R.id.tv_totalmark);
        tv_retake=(TextView)findViewById(R.id.tv_retake);
        tv_percent=(TextView)findViewById(R.id.tv_percent);
        ll_content_detail=(LinearLayout)findViewById(R.id.ll_content_detail);
        tv_passfail=(TextView)findViewById(R.id.passfail);
        tv_grade=(TextView)findViewById(R.id.tv_grade);
        rl_passfail=(RelativeLayout)findViewById(R.id.rl_passfail);
        tv_missed=(TextView)findViewById(R.id.tv_missed);
        // With no extras every list keeps its empty initial value and total stays 0, so the screen
        // shows 0 of 0, hides tv_missed and grades 0% as FAIL.
        if(getIntent().getExtras()!=null){
            Title=getIntent().getStringExtra("title");
            time_min=getIntent().getStringExtra("time_min");
            time_sec=getIntent().getStringExtra("time_sec");
            remianing_time=getIntent().getStringExtra("remianing_time");
            missed_fields=getIntent().getStringArrayListExtra("missed field");
            checked_fields=getIntent().getStringArrayListExtra("checked field");
            missedSubfiled=getIntent().getStringArrayListExtra("missedSubfiled");
            header=getIntent().getStringArrayListExtra("header");
            flag_exam_procedure=getIntent().getStringExtra("flag");
            content_id=getIntent().getStringExtra("id");
            total=getIntent().getIntExtra("total_marks",0);
            setCustomTitle(Title);
        }
        // All items checked means nothing was missed, so the "missed" label is hidden; for
        // example, 10 checked with total 10.
        if(checked_fields.size()==total)
            tv_missed.setVisibility(View.GONE);


        // A zero count short-circuits to 0% without dividing, which also covers the case where
        // total is 0.
        if(checked_fields.size()==0){
            percent=0;
        }else{
            // Multiplying before dividing keeps the precision: 7 of 9 gives 700/9 = 77, whereas
            // 7/9*100 would give 0 in integer arithmetic.
            percent=checked_fields.size()*100/total;
        }

        // The bands are 90 and above, 71 to 89, and 70 or below; for example, 8 of 10 is 80
        // (SATISFACTORY), 7 of 10 is 70 (FAIL), and 2 of 3 is 66 (FAIL).
        if(percent>=90)
        {
            tv_percent.setBackgroundResource(R.drawable.excellentcircle);
            rl_passfail.setBackgroundColor(getResources().getColor(R.color.green));
            tv_passfail.setText("PASS");
            tv_grade.setText("EXCELLENT");
        }
        else if(percent<90 && percent>70)
        {
            tv_percent.setBackgroundResource(R.drawable.satisfactorycircle);
            rl_passfail.setBackgroundColor(getResources().getColor(R.color.green));
            tv_passfail.setText("PASS");
            tv_grade.setText("SATISFACTORY");
        }
        else
        {
            tv_percent.setBackgroundResource(R.drawable.failcircle);
            rl_passfail.setBackgroundColor(getResources().getColor(R.color.tiptop8));
            tv_passfail.setText("FAIL");
            tv_grade.setText("FAIL");
        }


        tv_time_taken_min.setText(time_min);
        tv_time_taken_sec.setText(time_sec);
        tv_mark.setText(checked_fields.size()+"");
        tv_totalmark.setText(total+"");
        tv_percent.setText(percent+"%");
        // The remaining time is shown as received with a leading plus sign; no arithmetic is done
        // on it.
        tv_time_remaining.setText("+"+remianing_time);
        // This runs after the extras are read, because it depends on header, missed_fields and
        // missedSubfiled.
        addContentDetailLayout();


        tv_retake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retake passes the flag under the key "flag_exami_proc", not "flag", and
                // finish removes this result from the back stack, so Back from the new exam does
                // not return here.
                Intent in=new Intent(ResultScreen.this,ExamScreen.class);
                in.putExtra("title",Title);
                in.putExtra("flag_exami_proc",flag_exam_procedure);
                in.putExtra("id",content_id);
                startActivity(in);
                finish();
            }
        });

    }

    /**
     * Builds one block for a header. short_title, detail_id and subrowcount are parallel lists of
     * equal length, one entry per missed row. A row with a subrowcount of "0" is always shown. Any
     * other row is shown only if at least one missed sub-item carries its detail id, and those
     * sub-items are listed indented below it. The block is always appended to ll_content_detail,
     * but it stays empty unless at least one row was shown.
     */
    public void addContentDetail(String headername, final ArrayList short_title, final ArrayList detail_id, ArrayList subrowcount) {

        int dp_10=getResources().getDimensionPixelSize(R.dimen.dp_10);
        LinearLayout lmain=new LinearLayout(this);
        LinearLayout.LayoutParams lp_main=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lmain.setOrientation(LinearLayout.VERTICAL);
        lp_main.setMargins(0, 0, 0, 0);
        lmain.setLayoutParams(lp_main);
        // The ids 0, 1 and 2 and the tags "close" and "up" are set on every block, so they repeat
        // across blocks; nothing shown here reads them.
        lmain.setId(0);

        lmain.setTag("close");


        TextView tv_header=new TextView(this);
        LinearLayout.LayoutParams lp_tv_header=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv_header.setMargins(0,0,0,0);
        // Newlines are stripped so the header stays on one line of text, wrapping only by width.
        tv_header.setText(headername.replaceAll("\n",""));
        tv_header.setLayoutParams(lp_tv_header);
        tv_header.setId(1);
        tv_header.setTag("up");
        tv_header.setBackgroundColor(getResources().getColor(R.color.orange));
        tv_header.setPadding(dp_10,dp_10,dp_10,dp_10);
        tv_header.setTextColor(getResources().getColor(R.color.white));
        tv_header.setTypeface(Utilities.setFonts(getApplicationContext(), "2"));
        tv_header.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.sp_25));

        LinearLayout lcontent=new LinearLayout(this);
        LinearLayout.LayoutParams lp_content=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lcontent.setOrientation(LinearLayout.VERTICAL);
        lcontent.setId(2);
        lcontent.setLayoutParams(lp_content);
        // Counts the rows actually shown and drives the alternating grey stripe. Only odd counts
        // get the light grey background, so the first visible row is left unshaded.
        int c=0;
        for(int i=0;i<short_title.size();i++){

            LinearLayout lcontentcheck=new LinearLayout(this);
            LinearLayout.LayoutParams lp_contentcheck=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lcontentcheck.setOrientation(LinearLayout.HORIZONTAL);
            lcontentcheck.setLayoutParams(lp_contentcheck);

            TextView title = new TextView(this);
            LinearLayout.LayoutParams lp_title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Row titles are treated as HTML, so markup in the title is rendered rather than shown
            // as text.
            title.setText(Html.fromHtml(short_title.get(i).toString()));
            title.setLayoutParams(lp_title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.sp_18));

            if(c%2!= 0)
                title.setBackgroundColor(getResources().getColor(R.color.light_Grey));

            title.setTextColor(getResources().getColor(R.color.Grey));
            title.setPadding(dp_10, dp_10, dp_10, dp_10);
            title.setGravity(Gravity.CENTER_VERTICAL);
            title.setTypeface(Utilities.setFonts(getApplicationContext(), "1"));

            ArrayList<String> missedSubfiledvalue =new ArrayList<>();

            // each missed sub-field entry is "subTitle,detailId"
            for(int j=0;j<missedSubfiled.size();j++){
                // Every missed sub-item is compared with every row, so a sub-item is attached to
                // each row whose detail id matches it exactly as a string.
                String subId=missedSubfiled.get(j).split(",")[1];
                String subTitle=missedSubfiled.get(j).split(",")[0];
                if((detail_id.get(i)).equals(subId)){
                    missedSubfiledvalue.add(subTitle);

                }
            }


            // This visibility rule must match the one at the end of the loop, so the stripe
            // counter advances exactly once per row that was added.
            if(!(subrowcount.get(i)).equals("0")){
                if(missedSubfiledvalue.size()>0){
                    lcontent.addView(title);
                }
            }else{
                lcontent.addView(title);
            }



            for(int k=0;k<missedSubfiledvalue.size();k++){


                LinearLayout lsubcontentcheck=new LinearLayout(this);
                LinearLayout.LayoutParams lp_contentsubcheck=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lsubcontentcheck.setOrientation(LinearLayout.HORIZONTAL);
                lsubcontentcheck.setLayoutParams(lp_contentsubcheck);

                TextView subtitle = new TextView(this);
                LinearLayout.LayoutParams sublp_title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                subtitle.setText("    " + Html.fromHtml(missedSubfiledvalue.get(k)));
                subtitle.setLayoutParams(sublp_title);
                subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.sp_18));

                subtitle.setTextColor(getResources().getColor(R.color.Grey));
                subtitle.setPadding(dp_10, dp_10,dp_10,dp_10);
                subtitle.setGravity(Gravity.CENTER_VERTICAL);
                subtitle.setTypeface(Utilities.setFonts(getApplicationContext(), "1"));

                // Sub-items use the parent row's counter value before it is incremented, so they
                // share the parent row's shade and read as part of that row.
                if(c%2!= 0){
                    subtitle.setBackgroundColor(getResources().getColor(R.color.light_Grey));
                }
                lcontent.addView(subtitle);
            }



            if(!(subrowcount.get(i)).equals("0")){
                if(missedSubfiledvalue.size()>0){
                    c++;
                }
            }else{
                c++;
            }

        }

        // The header is added only when some row survived the filtering above, so a header whose
        // rows all had sub-rows with nothing missed shows no heading.
        if(lcontent.getChildCount()>0){
            lmain.addView(tv_header);
            lmain.addView(lcontent);
        }

        ll_content_detail.addView(lmain);
    }

    /**
     * Clears any earlier rows, then for each header position i selects the missed entries whose
     * first field equals the decimal string of i. For example, "2,Wash hands,17,0" goes to header
     * 2 with detail id 17 and no sub-rows. Headers with no matching entry are skipped entirely. An
     * entry with fewer than four comma parts throws when it is indexed.
     */
    public void addContentDetailLayout() {
        ll_content_detail.removeAllViews();

        for(int i=0;i<header.size();i++){
            ArrayList<String> short_title=new ArrayList<>();
            ArrayList<String> detail_id=new ArrayList<>();
            ArrayList<String> subrowCount=new ArrayList<>();

            // each missed field entry is "headerIndex,shortTitle,detailId,subrowCount"
            for(int j=0;j<missed_fields.size();j++){
                String rowIndex=missed_fields.get(j).split(",")[0];
                String shortTitle=missed_fields.get(j).split(",")[1];
                String detailId=missed_fields.get(j).split(",")[2];
                String subrowCountText=missed_fields.get(j).split(",")[3];
                if(rowIndex.equals(i+"")){
                    short_title.add(shortTitle);
                    detail_id.add(detailId);
                    subrowCount.add(subrowCountText);
                }
            }

            if(short_title.size()!=0)
                addContentDetail(header.get(i),short_title,detail_id,subrowCount);

        }
    }

    /**
     * Replaces the standard action bar content with the custom actionbar layout, so only the
     * custom view is shown. It must be called before its views are read, since it inflates that
     * layout.
     */
    protected void setCustomTitle(String msg){
        actionBar=getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar);
        View v=actionBar.getCustomView();
        TextView titleTxtView=(TextView)v.findViewById(R.id.tv_title);
        titleTxtView.setText(msg);


        ImageView iv_left=(ImageView)v.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left icon opens and closes the drawer that sliderMenu populates.
                slide_me.toggleRightDrawer();
            }
        });
        LinearLayout ll_back=(LinearLayout)v.findViewById(R.id.ll_back);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back area closes this screen directly instead of going through
                // onBackPressed.
                finish();
            }
        });


    }


    /**
     * Wires every drawer icon the same way. A click while the drawer is closed does nothing, and a
     * click while it is open starts the target screen and finishes this one, so the result is not
     * kept on the back stack.
     */
    public void sliderMenu() {
        iv_home = (ImageView) findViewById(R.id.iv_home);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_exam_video = (ImageView) findViewById(R.id.iv_exam_video);
        iv_procedure_vodeo = (ImageView) findViewById(R.id.iv_procedure_vodeo);
        iv_examinetool = (ImageView) findViewById(R.id.iv_examinetool);
        iv_toptips = (ImageView) findViewById(R.id.iv_toptips);
        iv_about = (ImageView) findViewById(R.id.iv_about);
        iv_menusetting = (ImageView) findViewById(R.id.iv_menusetting);
        iv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty branch makes clicks ignored while the drawer is closed, when the menu
                // icons are not meant to respond.
                if (slide_me.isClosed()) {

                } else {

                    Intent in = new Intent(ResultScreen.this, Home.class);
                    startActivity(in);
                    finish();
                }
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slide_me.isClosed()) {

                } else {
                    Intent in = new Intent(ResultScreen.this, Search.class);
                    startActivity(in);
                    finish();
                }
            }
        });
        iv_exam_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slide_me.isClosed()) {

                } else {
                    Intent in = new Intent(ResultScreen.this, ExaminationListNew.class);
                    // "1" and "2" select which list ExaminationListNew shows; the exam-video and
                    // procedure-video entries differ only in this flag.
                    in.putExtra("flag", "1");
                    startActivity(in);
                    finish();
                }
            }
        });
        iv_procedure_vodeo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (slide_me.isClosed()) {

                } else {
                    Intent in = new Intent(ResultScreen.this, ExaminationListNew.class);
                    in.putExtra("flag", "2");
                    startActivity(in);
                    finish();
                }
            }
        });
        iv_examinetool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slide_me.isClosed()) {

                } else {
                    Intent in = new Intent(ResultScreen.this, ExaminList_new.class);
                    startActivity(in);
                    finish();
                }
            }
        });
        iv_toptips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slide_me.isClosed()) {

                } else {
                    Intent in = new Intent(ResultScreen.this, Tooltips.class);
                    startActivity(in);
                    finish();
                }
            }
        });
        iv_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slide_me.isClosed()) {

                } else {
                    Intent in = new Intent(ResultScreen.this, AboutUs.class);
                    startActivity(in);
                    finish();
                }
            }
        });
        iv_menusetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slide_me.isClosed()) {

                } else {
                    Intent in = new Intent(ResultScreen.this, SettingMain.class);
                    startActivity(in);
                    finish();
                }
            }
        });

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default handling already finishes the activity; the explicit finish repeats that and
        // has no further effect.
        finish();
    }
}
