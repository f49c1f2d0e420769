/*
 * Lists exam items from parallel String arrays, one row per entry of lstmaster_id, using the same
 * row layout and image-or-title switch as the examination grid. Here the image base URL depends on
 * flag_step_demo. A tap starts ExamScreen with the item's fields sent as separate string extras
 * rather than one object. The launched screen reads the extras by the keys "title", "description",
 * "id", "flag", "flag_exami_proc", "demo_video" and "step_video".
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
import com.dravivel.osce.ui.activity.ExamScreen;
import com.dravivel.osce.util.Utilities;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ExamineMeGridViewAdapter extends BaseAdapter{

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
	private String image;
	private String flag_step_demo,flag_exami_proced;

	/**
	 * The arrays are stored without copying. Each array indexed in getView must be at least as
	 * long as lstmaster_id, since getCount returns that length.
	 */
	public ExamineMeGridViewAdapter(Activity context,String[] lstmaster_id,String[] lsttitle,String[] lstimage,String[] lstdescription,String[] lstdemo_link,String[] lststepbystep_link,String[] lstrelated_video,String[] lststatus,String[] lstsort_order,String flag_step_demo,String flag) {		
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
	 * Caches the two images and the title of an inflated row as its tag, so rebinding a recycled
	 * row does no view lookups.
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
			// A recycled row already carries the holder set when it was first inflated.
			holder = (ViewHolder) rowView.getTag();
		}

		// Visibility is reset on every bind because recycled rows keep their previous state. An
		// empty name hides iv1 and shows iv2 and the title.
		if(lstimage[position].equals("")){

			holder.iv1.setVisibility(View.GONE);
			holder.iv2.setVisibility(View.VISIBLE);

			holder.tv1.setVisibility(View.VISIBLE);
		}else{
			holder.iv1.setVisibility(View.VISIBLE);
			holder.iv2.setVisibility(View.GONE);

			holder.tv1.setVisibility(View.GONE);
		}

		try {
			// For example "shoulder test.jpg" encodes to "shoulder+test.jpg", and the replace
			// turns it into "shoulder%20test.jpg" for the URL path.
			image=(URLEncoder.encode(lstimage[position], "UTF-8")).replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A flag_step_demo of exactly "1" loads from Utilities.image_url; any other value loads
		// from image_url_procedure.
		if(flag_step_demo.equals("1")){
			imageLoader.DisplayImage(Utilities.image_url+image,holder.iv1);	
		}else{
			imageLoader.DisplayImage(Utilities.image_url_procedure+image,holder.iv1);

		}
		holder.tv1.setText(lsttitle[position]);

		// Handlers are attached on each bind so a reused row launches with the data at its current
		// pos.
		holder.iv1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {

				Intent in=new Intent(context,ExamScreen.class);
				in.putExtra("title",lsttitle[pos]);
				in.putExtra("description",lstdescription[pos]);
				in.putExtra("id",lstmaster_id[pos]);
				in.putExtra("flag",flag_step_demo);
				in.putExtra("flag_exami_proc",flag_exami_proced);
				in.putExtra("demo_video",lstdemo_link[pos]);
				in.putExtra("step_video",lststepbystep_link[pos]);
				context.startActivity(in);

			}   	
		});

		// iv2 gets the same handler so the title-only row still opens the exam.
		holder.iv2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {

				Intent in=new Intent(context,ExamScreen.class);
				in.putExtra("title",lsttitle[pos]);
				in.putExtra("description",lstdescription[pos]);
				in.putExtra("id",lstmaster_id[pos]);
				in.putExtra("flag",flag_step_demo);
				in.putExtra("flag_exami_proc",flag_exami_proced);
				in.putExtra("demo_video",lstdemo_link[pos]);
				in.putExtra("step_video",lststepbystep_link[pos]);
				context.startActivity(in);

			}   	
		});
		return rowView;
	}
}
