/*
 * Shows examination items held in parallel String arrays, one row per entry of lstmaster_id.
 * getView inflates or recycles a row, then shows either iv1 with an image fetched by ImageLoader
 * or, when the image name is empty, iv2 with the title. Tapping either image opens Content1 with
 * an Indata built from that index, passed as the extra "myPers". flag_exami_proced picks the image
 * base URL, and flag_step_demo is only forwarded.
 */
package com.dravivel.osce.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravivel.osce.LasyList.ImageLoader;
import com.dravivel.osce.R;
import com.dravivel.osce.ui.activity.Content1;
import com.dravivel.osce.ui.activity.Indata;
import com.dravivel.osce.util.Utilities;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ExaminationGridViewAdapter extends BaseAdapter{

	private final Activity context;
	private final String[] lstmaster_id;
	private final String[] lsttitle;
	private final String[] lstimage;
	private final String[] lstdescription;
	private final String[] lstdemo_link;
	private final String[] lststepbystep_link;
	private final String[] lstrelated_video;
	private final String[] lststatus;
	private final String[] lstsort_order;
	private String image="";
	private String flag_step_demo,flag_exami_proced;
	
	/**
	 * The arrays are kept as given. Every array read in getView needs at least as many entries as
	 * lstmaster_id, because its length sets the row count and the same position indexes the rest.
	 */
	public ExaminationGridViewAdapter(Activity context,String[] lstmaster_id,String[] lsttitle,String[] lstimage,String[] lstdescription,String[] lstdemo_link,String[] lststepbystep_link,String[] lstrelated_video,String[] lststatus,String[] lstsort_order,String flag_step_demo,String flag) {		
		this.context = context;
		this.lstmaster_id=lstmaster_id;
		this.lsttitle = lsttitle;
		this.lstimage=lstimage;
		this.lstdescription=lstdescription;
		this.lstdemo_link=lstdemo_link;
		this.lststepbystep_link=lststepbystep_link;
		this.lstrelated_video=lstrelated_video;
		this.lststatus=lststatus;
		this.lstsort_order=lstsort_order;
		this.flag_step_demo=flag_step_demo;
		this.flag_exami_proced=flag;
		imageLoader=new ImageLoader(context);
	}

	public ImageLoader imageLoader; 

	int flag=-1;

	@Override
	public int getCount() {
		return lstmaster_id.length;
	}

	@Override
	public Object getItem(int id) {
		return lstmaster_id[id];
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	/**
	 * Holds the lookups for one inflated row and is stored as the row's tag, so a recycled row
	 * skips findViewById.
	 */
	static class ViewHolder {
		public ImageView iv1,iv2;
		public TextView tv1;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		final int pos = position;
		final View rowView;
		ViewHolder holder = null;

		if (view == null) {
			rowView = context.getLayoutInflater().inflate(R.layout.examination_list_item_new, null, true);

			holder = new ViewHolder();

			holder.iv1=(ImageView)rowView.findViewById(R.id.iv1);
			holder.iv2=(ImageView)rowView.findViewById(R.id.iv2);
			holder.tv1=(TextView)rowView.findViewById(R.id.tv1);

			rowView .setTag(holder);
			rowView.setTag(R.id.iv1, holder.iv1);

		}else{
			rowView = view;
			holder = (ViewHolder) rowView.getTag();
		}

		// Both branches set all three views because a recycled row keeps the visibility from its
		// last position. lstimage entries must be non-null here.
		if(lstimage[position].equals("")){

			holder.iv1.setVisibility(View.GONE);
			holder.iv2.setVisibility(View.VISIBLE);

			holder.tv1.setVisibility(View.VISIBLE);
		}else{
			holder.iv1.setVisibility(View.VISIBLE);
			holder.iv2.setVisibility(View.GONE);

			holder.tv1.setVisibility(View.GONE);
		}

		// URLEncoder turns spaces into "+", which is then replaced by "%20", so "knee exam.png"
		// becomes "knee%20exam.png". Every Java platform must support UTF-8, so the catch is not
		// expected to run.
		try {
			image=(URLEncoder.encode(lstimage[position], "UTF-8")).replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Only the exact value "1" selects Utilities.image_url; anything else selects
		// image_url_procedure. The load runs even for an empty name, while iv1 is hidden.
		if(flag_exami_proced.equals("1")){
			imageLoader.DisplayImage(Utilities.image_url+image,holder.iv1);	
		}else{
			imageLoader.DisplayImage(Utilities.image_url_procedure+image,holder.iv1);

		}
		holder.tv1.setText(lsttitle[position]);

		// The listeners are set again on each bind, so a recycled row opens the item at its
		// current position, captured in pos.
		holder.iv1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {

				Intent in=new Intent(context,Content1.class);
				Indata indata=new Indata();
				indata.setTitle(lsttitle[pos]);
				indata.setDescription(lstdescription[pos]);
				indata.setId(lstmaster_id[pos]);
				indata.setFlag(flag_step_demo);
				indata.setFlag_exami_proc(flag_exami_proced);
				indata.setDemo_video(lstdemo_link[pos]);
				indata.setStep_video(lststepbystep_link[pos]);
				in.putExtra("myPers", indata);
				context.startActivity(in);

			}   	
		});

		
		
		// Repeats the iv1 launch, so the title-only row opens the item too.
		holder.iv2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {

				Intent in=new Intent(context,Content1.class);
				Indata indata=new Indata();
				indata.setTitle(lsttitle[pos]);
				indata.setDescription(lstdescription[pos]);
				indata.setId(lstmaster_id[pos]);
				indata.setFlag(flag_step_demo);
				indata.setFlag_exami_proc(flag_exami_proced);
				indata.setDemo_video(lstdemo_link[pos]);
				indata.setStep_video(lststepbystep_link[pos]);
				in.putExtra("myPers", indata);
				context.startActivity(in);

			}   	
		});
		return rowView;
	}
}
