/*
 * Supplies rows for the search list from parallel string arrays indexed by position. Each row
 * shows a title, a description and a remotely loaded image, on alternating white and light grey
 * backgrounds. The image name is URL-encoded and appended to a procedure or exam base URL, chosen
 * by the row's marker. Tapping a row packs its fields into an Indata object and opens the content
 * screen with it.
 */
package com.dravivel.osce.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravivel.osce.LasyList.ImageLoader;
import com.dravivel.osce.R;
import com.dravivel.osce.util.Utilities;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchAdapter extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] lsttitle,lstmaster_id;
	private final String[] lstimage;
	private final String[] lstdescription;
	private final String[] lstdemo_link;
	private final String[] lststepbystep_link;
	private final String[] lstrelated_video;
	private final String[] lststatus;
	private final String[] lstsort_order;
	/**
	 * A per-row value of "0" marks a procedure; any other value is treated as an exam.
	 */
	private final String[] lstIsExam;
	private String  flag_step_demo;
	public ImageLoader imageLoader;
	int flag=-1;

	public SearchAdapter(Activity context,String [] lstmaster_id, String[] lsttitle, String[] lstimage,
			String[] lstdescription, String[] lstdemo_link,
			String[] lststepbystep_link,String[] lstrelated_video, String[] lststatus, 
			String[] lstsort_order,String flag_step_demo,String[] lstIsExam) {
		// The id array becomes the adapter's item list, so the row count is its length, and every
		// other array must be at least that long.
		super(context, R.layout.search_list_item, lstmaster_id);
		this.context = context;
		this.lstmaster_id=lstmaster_id;
		this.lsttitle = lsttitle;
		this.lstimage = lstimage;
		this.lstdescription = lstdescription;
		this.lstdemo_link=lstdemo_link;
		this.lststepbystep_link=lststepbystep_link;
		this.lstrelated_video=lstrelated_video;
		this.lststatus=lststatus;
		this.lstsort_order=lstsort_order;
		this.flag_step_demo=flag_step_demo;
		this.lstIsExam=lstIsExam;

		imageLoader = new ImageLoader(context);
	}

	/**
	 * Reuses a recycled row when one is given, reading its child views from the ViewHolder tag
	 * instead of searching for them again.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		View rowView=view;
		ViewHolder holder = null;

		if (rowView == null) {

			rowView = context.getLayoutInflater().inflate(R.layout.search_list_item, null, true);
			holder=new ViewHolder();

			holder.tv_title = (TextView) rowView.findViewById(R.id.tv_title);
			holder.tv_description = (TextView) rowView.findViewById(R.id.tv_desc);
			holder.iv_image=(ImageView) rowView.findViewById(R.id.iv_image);
			holder.rl=(RelativeLayout) rowView.findViewById(R.id.rl);

			rowView.setTag(holder);
		} else {
			holder=(ViewHolder)rowView.getTag();
		}
		// Odd positions are white and even ones grey, so rows 0, 2 and 4 are grey.
		if(position%2==1)
		{
			holder.rl.setBackgroundResource((R.color.white));
		}
		else
		{
			holder.rl.setBackgroundResource(R.color.light_Grey);
		}
		holder.tv_title.setText(lsttitle[position]);
		holder.tv_description.setText(lstdescription[position]);
		
		// URLEncoder turns spaces into "+", which is replaced with "%20" for use in a URL path.
		// For example, "knee exam.png" becomes "knee%20exam.png".
		try {
			image =URLEncoder.encode(lstimage[position], "UTF-8").replace("+","%20");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		if(lstIsExam[position].equals("0"))
		{
		imageLoader.DisplayImage(Utilities.image_url_procedure+image,holder.iv_image);
		}
		else
		{
			imageLoader.DisplayImage(Utilities.image_url+image,holder.iv_image);
			}

		// The click listener is set again on every bind, so a recycled row opens the entry at its
		// current position.
		View ll=(RelativeLayout) holder.tv_title.getParent();
		ll.setFocusable(true);
		ll.setSelected(true);

		ll.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				
				Intent in=new Intent(context,Content1.class);
				Indata indata=new Indata();
				indata.setTitle(lsttitle[position]);
				indata.setDescription(lstdescription[position]);
				indata.setId(lstmaster_id[position]);
				indata.setFlag(flag_step_demo);
				
				// Procedure rows ("0") are passed on as "2" and all others as "1".
				if(lstIsExam[position].equals("0")){
				
			
				indata.setFlag_exami_proc("2");
				}
				else
				{
					indata.setFlag_exami_proc("1");
				}
				indata.setDemo_video(lstdemo_link[position]);
				indata.setStep_video(lststepbystep_link[position]);
				in.putExtra("myPers", indata);
				context.startActivity(in);

			}
		});

		return rowView;
	}
	
	/**
	 * Caches a row's child views and is stored as the row view's tag.
	 */
	static class ViewHolder {
		public TextView tv_title,tv_description;
		public ImageView iv_image;
		public RelativeLayout rl;
	}
	/**
	 * Shared by all rows; getView sets it just before each image load.
	 */
	private String image;
}
