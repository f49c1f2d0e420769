/*
 * Builds an expandable list in which each group is one entry of txttitle, with exactly one child
 * showing the matching entry of txtlongDesc. Groups 0 to 7 each get their own background colour,
 * and the same colour is applied to the child row. Each of those group headers also gets a
 * numbered circle badge, placed on the left for even positions and on the right for odd ones. The
 * three arrays are read by the same group position.
 */
package com.dravivel.osce.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravivel.osce.R;

public class ExtendbleCreditsListAdapter extends BaseExpandableListAdapter{

	private final Activity context;
	private final String[] txtshortDesc,txtlongDesc,txttitle;
	/**
	 * txtshortDesc and txtlongDesc must have at least as many entries as txttitle, because
	 * txttitle's length sets the group count and the other two are indexed by the same group
	 * position.
	 */
	public ExtendbleCreditsListAdapter(Activity context, String[] short_desc,String[] long_desc,String[] lsttitle) {

		this.context = context;
		this.txtshortDesc=short_desc;
		this.txtlongDesc=long_desc;
		this.txttitle=lsttitle;	

	}
	String flag="0";

	/**
	 * Holds the header's views for one call only. The header views are never stored on the row, so
	 * a fresh holder is filled each time.
	 */
	static class ViewHolder {
		public TextView tv_short_desc,tv_long_desc,tv_title;
		public TextView tv_read_more,tv_count_left,tv_count_right;		
		public RelativeLayout ll;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return txtlongDesc[groupPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 1;
	}


	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {

		String childText = (String) getChild(groupPosition, childPosition);

		// Child rows are reused without a holder, and lblListItem is looked up on each call.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.toptips_list_item1, null);
		}

		TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
		txtListChild.setText(childText);

		// The child's background matches its group header, tiptop1 to tiptop8 for positions 0 to
		// 7. At position 8 or above no branch runs, so a reused row keeps the colour it last had.
		if(groupPosition==0){
			txtListChild.setBackgroundColor(context.getResources().getColor(R.color.tiptop1));
		}else if(groupPosition==1){
			txtListChild.setBackgroundColor(context.getResources().getColor(R.color.tiptop2));
		}else if(groupPosition==2){
			txtListChild.setBackgroundColor(context.getResources().getColor(R.color.tiptop3));
		}else if(groupPosition==3){
			txtListChild.setBackgroundColor(context.getResources().getColor(R.color.tiptop4));
		}else if(groupPosition==4){
			txtListChild.setBackgroundColor(context.getResources().getColor(R.color.tiptop5));
		}else if(groupPosition==5){
			txtListChild.setBackgroundColor(context.getResources().getColor(R.color.tiptop6));
		}else if(groupPosition==6){
			txtListChild.setBackgroundColor(context.getResources().getColor(R.color.tiptop7));
		}else if(groupPosition==7){
			txtListChild.setBackgroundColor(context.getResources().getColor(R.color.tiptop8));
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return txttitle[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return txttitle.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The group id equals its position, so ids stay distinct as long as the array order is
		// unchanged.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {

		View rowView = convertView;
		// The group title goes into tv_short_desc and the short description goes into tv_title,
		// the reverse of what the view names suggest.
		String name = (String) getGroup(groupPosition);
		String post = txtshortDesc[groupPosition];

		if (rowView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = infalInflater.inflate(R.layout.toptips_list_item, null);
		}

		// views are looked up on every call; the row carries no tag
		ViewHolder holder = new ViewHolder();

		holder.tv_count_left=(TextView) rowView.findViewById(R.id.tv_count_left);
		holder.tv_count_right=(TextView) rowView.findViewById(R.id.tv_count_right);
		holder.tv_short_desc=(TextView) rowView.findViewById(R.id.tv_short_desc);
		holder.tv_read_more=(TextView) rowView.findViewById(R.id.tv_read_more);
		holder.tv_title=(TextView) rowView.findViewById(R.id.tv_title);			
		holder.ll=(RelativeLayout)rowView.findViewById(R.id.ll_main);

		holder.tv_short_desc.setText(name);
		holder.tv_title.setText(post);

		// Each branch sets the colour, the badge drawable and the badge text to groupPosition + 1.
		// For example, position 3 uses tiptop4 and circle_drawable4, writes "4" on tv_count_right,
		// and hides tv_count_left. Even positions use the left badge and odd ones the right. Both
		// visibilities are set in every branch because the row may be reused from a group of the
		// other parity. At position 8 or above no branch runs, so the row keeps the colour and
		// badge it last had.
		if(groupPosition==0){
			holder.ll.setBackgroundColor(context.getResources().getColor(R.color.tiptop1));
			holder.tv_count_left.setBackgroundResource(R.drawable.circle_drawable1);
			holder.tv_count_left.setText("1");
			holder.tv_count_left.setVisibility(View.VISIBLE);
			holder.tv_count_right.setVisibility(View.GONE);
		}else if(groupPosition==1){
			holder.ll.setBackgroundColor(context.getResources().getColor(R.color.tiptop2));
			holder.tv_count_right.setBackgroundResource(R.drawable.circle_drawable2);
			holder.tv_count_right.setText("2");

			holder.tv_count_left.setVisibility(View.GONE);
			holder.tv_count_right.setVisibility(View.VISIBLE);
		}else if(groupPosition==2){
			holder.ll.setBackgroundColor(context.getResources().getColor(R.color.tiptop3));
			holder.tv_count_left.setBackgroundResource(R.drawable.circle_drawable3);
			holder.tv_count_left.setText("3");

			holder.tv_count_left.setVisibility(View.VISIBLE);
			holder.tv_count_right.setVisibility(View.GONE);
		}else if(groupPosition==3){
			holder.ll.setBackgroundColor(context.getResources().getColor(R.color.tiptop4));
			holder.tv_count_right.setBackgroundResource(R.drawable.circle_drawable4);
			holder.tv_count_right.setText("4");

			holder.tv_count_left.setVisibility(View.GONE);
			holder.tv_count_right.setVisibility(View.VISIBLE);
		}else if(groupPosition==4){
			holder.ll.setBackgroundColor(context.getResources().getColor(R.color.tiptop5));
			holder.tv_count_left.setBackgroundResource(R.drawable.circle_drawable5);
			holder.tv_count_left.setText("5");

			holder.tv_count_left.setVisibility(View.VISIBLE);
			holder.tv_count_right.setVisibility(View.GONE);
		}else if(groupPosition==5){
			holder.ll.setBackgroundColor(context.getResources().getColor(R.color.tiptop6));
			holder.tv_count_right.setBackgroundResource(R.drawable.circle_drawable6);
			holder.tv_count_right.setText("6");

			holder.tv_count_left.setVisibility(View.GONE);
			holder.tv_count_right.setVisibility(View.VISIBLE);
		}else if(groupPosition==6){
			holder.ll.setBackgroundColor(context.getResources().getColor(R.color.tiptop7));
			holder.tv_count_left.setBackgroundResource(R.drawable.circle_drawable7);
			holder.tv_count_left.setText("7");

			holder.tv_count_left.setVisibility(View.VISIBLE);
			holder.tv_count_right.setVisibility(View.GONE);
		}else if(groupPosition==7){
			holder.ll.setBackgroundColor(context.getResources().getColor(R.color.tiptop8));
			holder.tv_count_right.setBackgroundResource(R.drawable.circle_drawable8);
			holder.tv_count_right.setText("8");

			holder.tv_count_left.setVisibility(View.GONE);
			holder.tv_count_right.setVisibility(View.VISIBLE);
		}

		return rowView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
