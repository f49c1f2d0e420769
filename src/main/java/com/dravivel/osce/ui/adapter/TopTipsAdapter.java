/*
 * Shows a list of tips as rows that expand and collapse, each with a title, a short description
 * and a long description that is shown only when the tip's status is not "close". Each of the
 * first ten rows gets its own background colour and numbered circle badge, placed on the left for
 * even positions and on the right for odd ones, with the arrow on the same side. Tapping the badge
 * or the side strip flips that tip's status between "open" and "close". Opening one tip sets
 * entries 0 through 7 other than the tapped one to "close" and calls notifyDataSetChanged, so
 * among those entries only one stays open. The status string on each list item is the state that
 * getView reads and the click listeners write.
 */
package com.dravivel.osce.ui.adapter;

import android.app.Activity;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravivel.osce.R;
import com.dravivel.osce.db.AppPreferences;
import com.dravivel.osce.db.DatabaseHelper;
import com.dravivel.osce.db.toptip_get_set;

import java.util.ArrayList;
import java.util.List;

public class TopTipsAdapter extends ArrayAdapter<toptip_get_set>
{
	/**
	 * The activity supplies the layout inflater for new rows and the resources for the row
	 * colours.
	 */
	private final Activity context;
	/**
	 * The constructor replaces this with the same list object it passes to super, so status
	 * changes made through it are what the next getView calls read.
	 */
	List<toptip_get_set> dataitem = new ArrayList<toptip_get_set>();
	DatabaseHelper db;
	AppPreferences apppref;
	/**
	 * The caller's list must give every item a non-null status, because getView calls equals on
	 * it. The click handlers also read entries 0 through 7, so the list needs at least eight
	 * items.
	 */
	public TopTipsAdapter(Activity context,
			List<toptip_get_set> super_items)
	{
		super(context, R.layout.toptips_list_item, super_items);
		this.context = context;
		this.db = new DatabaseHelper(context);
		this.apppref = new AppPreferences(context);
		this.dataitem = super_items;

	}

	/**
	 * Binds one row, reusing the recycled view and its holder when there is one. Every visible
	 * part is set again on each call, because a recycled view still shows the previous row's
	 * state.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent)
	{
		ViewHolder viewHolder;

		// Row content is read at this index, while the badge layout and the click tags use
		// position itself. The two are always equal here.
		int dataPos = position;

		if (view == null)
		{
			LayoutInflater inflater = context.getLayoutInflater();
			// With a null root the attach flag has no effect, so this returns the inflated row
			// layout itself.
			view = inflater.inflate(R.layout.toptips_list_item, null, true);

			// The holder keeps the child view references, so findViewById runs only once for each
			// inflated row and not on every rebind.
			viewHolder = new ViewHolder();
			// getting all view items into view holder
		
			viewHolder.tv_count_left = (TextView) view
					.findViewById(R.id.tv_count_left);
			viewHolder.tv_count_right = (TextView) view
					.findViewById(R.id.tv_count_right);
			viewHolder.tv_short_desc = (TextView) view
					.findViewById(R.id.tv_short_desc);
			viewHolder.tv_long_desc = (TextView) view
					.findViewById(R.id.tv_long_desc);
			viewHolder.tv_read_more = (TextView) view
					.findViewById(R.id.tv_read_more);
			viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			viewHolder.ll = (RelativeLayout) view.findViewById(R.id.ll_main);
			viewHolder.iv_left = (ImageView) view.findViewById(R.id.iv_left);
			viewHolder.iv_right = (ImageView) view.findViewById(R.id.iv_right);
			viewHolder.ll_left = (LinearLayout) view.findViewById(R.id.ll_left);
			viewHolder.ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
		


			// adding view holder items to the row view
			view.setTag(R.id.tv_count_left, viewHolder.tv_count_left);
			view.setTag(R.id.tv_count_right, viewHolder.tv_count_right);
			view.setTag(R.id.tv_short_desc, viewHolder.tv_short_desc);
			view.setTag(R.id.tv_long_desc, viewHolder.tv_long_desc);
			view.setTag(R.id.tv_read_more, viewHolder.tv_read_more);
			view.setTag(R.id.tv_title, viewHolder.tv_title);
			view.setTag(R.id.ll_main, viewHolder.ll);

			// The else branch reads back this untyped tag. The id-keyed tags set just above are
			// separate entries and do not replace it.
			view.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) view.getTag();
		}

		// adding tags to all the required items in the viewholder
		viewHolder.tv_count_left.setTag(position);
		viewHolder.tv_count_right.setTag(position);
		viewHolder.tv_short_desc.setTag(position);
		viewHolder.tv_long_desc.setTag(position);
		viewHolder.tv_title.setTag(position);
		viewHolder.tv_read_more.setTag(position);
		// The listeners parse the row index back out of this tag with Integer.parseInt, so it must
		// be refreshed on every bind. A recycled view would otherwise report the position of the
		// row it showed before.
		viewHolder.iv_left.setTag(position);
		viewHolder.iv_right.setTag(position);
		viewHolder.ll_left.setTag(position);
		viewHolder.ll_right.setTag(position);





		viewHolder.tv_title.setText((dataitem.get(dataPos).getTitle()));
		viewHolder.tv_long_desc.setText((dataitem.get(dataPos).getLong_desc()));
		// This runs after setText so that web addresses in the new text become clickable links.
		Linkify.addLinks(viewHolder.tv_long_desc, Linkify.WEB_URLS);

		// Only the exact string "close" collapses the row. Any other value, including "open",
		// shows the long description and up arrows.
		if(dataitem.get(dataPos).getStatus().equals("close"))
		{
			// The trailing "..." hints that more text is hidden while the row is collapsed.
			viewHolder.tv_short_desc.setText((dataitem.get(dataPos).getShort_desc())+"...");
			
			viewHolder.tv_long_desc.setVisibility(View.GONE);
			viewHolder.iv_left.setImageResource(R.drawable.downarrow);
			viewHolder.iv_right.setImageResource(R.drawable.downarrow);
			
		}
		else
		{
			viewHolder.tv_short_desc.setText((dataitem.get(dataPos).getShort_desc()));
			
			viewHolder.tv_long_desc.setVisibility(View.VISIBLE);
			viewHolder.iv_left.setImageResource(R.drawable.uparrow);
			viewHolder.iv_right.setImageResource(R.drawable.uparrow);
		}
		
		
		// The branch picks colour, badge drawable, badge number and side from position. For
		// example, position 3 gets tiptop4, circle_drawable4 and the text "4", with the right
		// badge and arrow visible and the left ones gone. Positions 10 and above match no branch
		// and keep whatever styling the recycled view had.
		if(position==0)
		{
			viewHolder.ll.setBackgroundColor(context.getResources().getColor(R.color.tiptop1));
			viewHolder.tv_count_left.setBackgroundResource(R.drawable.circle_drawable1);
			viewHolder.tv_count_left.setText("1");
			viewHolder.tv_count_left.setVisibility(View.VISIBLE);
			viewHolder.tv_count_right.setVisibility(View.GONE);
			viewHolder.iv_left.setVisibility(View.VISIBLE);
			viewHolder.iv_right.setVisibility(View.GONE);
		}
		else if(position==1)
		{
			viewHolder.ll.setBackgroundColor(context.getResources().getColor(R.color.tiptop2));
			viewHolder.tv_count_right.setBackgroundResource(R.drawable.circle_drawable2);
			viewHolder.tv_count_right.setText("2");
			viewHolder.tv_count_left.setVisibility(View.GONE);
			viewHolder.tv_count_right.setVisibility(View.VISIBLE);
			viewHolder.iv_left.setVisibility(View.GONE);
			viewHolder.iv_right.setVisibility(View.VISIBLE);
		}
		else if(position==2)
		{
			viewHolder.ll.setBackgroundColor(context.getResources().getColor(R.color.tiptop3));
			viewHolder.tv_count_left.setBackgroundResource(R.drawable.circle_drawable3);
			viewHolder.tv_count_left.setText("3");
			viewHolder.tv_count_left.setVisibility(View.VISIBLE);
			viewHolder.tv_count_right.setVisibility(View.GONE);
			viewHolder.iv_left.setVisibility(View.VISIBLE);
			viewHolder.iv_right.setVisibility(View.GONE);
		}
		else if(position==3)
		{
			viewHolder.ll.setBackgroundColor(context.getResources().getColor(R.color.tiptop4));
			viewHolder.tv_count_right.setBackgroundResource(R.drawable.circle_drawable4);
			viewHolder.tv_count_right.setText("4");
			viewHolder.tv_count_left.setVisibility(View.GONE);
			viewHolder.tv_count_right.setVisibility(View.VISIBLE);
			viewHolder.iv_left.setVisibility(View.GONE);
			viewHolder.iv_right.setVisibility(View.VISIBLE);
		}
		else if(position==4)
		{
			viewHolder.ll.setBackgroundColor(context.getResources().getColor(R.color.tiptop5));
			viewHolder.tv_count_left.setBackgroundResource(R.drawable.circle_drawable5);
			viewHolder.tv_count_left.setText("5");			
			viewHolder.tv_count_left.setVisibility(View.VISIBLE);
			viewHolder.tv_count_right.setVisibility(View.GONE);
			viewHolder.iv_left.setVisibility(View.VISIBLE);
			viewHolder.iv_right.setVisibility(View.GONE);
		}
		else if(position==5)
		{
			viewHolder.ll.setBackgroundColor(context.getResources().getColor(R.color.tiptop6));
			viewHolder.tv_count_right.setBackgroundResource(R.drawable.circle_drawable6);
			viewHolder.tv_count_right.setText("6");			
			viewHolder.tv_count_left.setVisibility(View.GONE);
			viewHolder.tv_count_right.setVisibility(View.VISIBLE);
			viewHolder.iv_left.setVisibility(View.GONE);
			viewHolder.iv_right.setVisibility(View.VISIBLE);
		}
		else if(position==6)
		{
			viewHolder.ll.setBackgroundColor(context.getResources().getColor(R.color.tiptop7));
			viewHolder.tv_count_left.setBackgroundResource(R.drawable.circle_drawable7);
			viewHolder.tv_count_left.setText("7");			
			viewHolder.tv_count_left.setVisibility(View.VISIBLE);
			viewHolder.tv_count_right.setVisibility(View.GONE);
			viewHolder.iv_left.setVisibility(View.VISIBLE);
			viewHolder.iv_right.setVisibility(View.GONE);
		}
		else if(position==7)
		{
			viewHolder.ll.setBackgroundColor(context.getResources().getColor(R.color.tiptop8));
			viewHolder.tv_count_right.setBackgroundResource(R.drawable.circle_drawable8);
			viewHolder.tv_count_right.setText("8");
			viewHolder.tv_count_left.setVisibility(View.GONE);
			viewHolder.tv_count_right.setVisibility(View.VISIBLE);
			viewHolder.iv_left.setVisibility(View.GONE);
			viewHolder.iv_right.setVisibility(View.VISIBLE);
		}
		else if(position==8)
		{
			viewHolder.ll.setBackgroundColor(context.getResources().getColor(R.color.tiptop9));
			viewHolder.tv_count_left.setBackgroundResource(R.drawable.circle_drawable9);
			viewHolder.tv_count_left.setText("9");			
			viewHolder.tv_count_left.setVisibility(View.VISIBLE);
			viewHolder.tv_count_right.setVisibility(View.GONE);
			viewHolder.iv_left.setVisibility(View.VISIBLE);
			viewHolder.iv_right.setVisibility(View.GONE);
		}
		else if(position==9)
		{
			viewHolder.ll.setBackgroundColor(context.getResources().getColor(R.color.tiptop10));
			viewHolder.tv_count_right.setBackgroundResource(R.drawable.circle_drawable10);
			viewHolder.tv_count_right.setText("10");
			viewHolder.tv_count_left.setVisibility(View.GONE);
			viewHolder.tv_count_right.setVisibility(View.VISIBLE);
			viewHolder.iv_left.setVisibility(View.GONE);
			viewHolder.iv_right.setVisibility(View.VISIBLE);
		}
		
		// The listeners below need a final reference, so they update this row's views directly
		// when tapped.
		final ViewHolder clickHolder = viewHolder;
		
		viewHolder.tv_count_left.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// pos is the position this row was last bound to, read from the tapped view's tag.
				int pos = Integer.parseInt(v.getTag().toString());
				if(dataitem.get(pos).getStatus().equals("close"))
				{
					// This row's views are updated here, and the rows marked closed below are
					// redrawn closed by notifyDataSetChanged.
					clickHolder.tv_short_desc.setText((dataitem.get(position).getShort_desc()));
					
					clickHolder.tv_long_desc.setVisibility(View.VISIBLE);
					clickHolder.iv_left.setImageResource(R.drawable.uparrow);
					clickHolder.iv_right.setImageResource(R.drawable.uparrow);
					dataitem.get(pos).setStatus("open");
					// Example: with pos 2, entries 0, 1 and 3 through 7 become "close" and entry 2
					// stays "open". Entries 8 and 9 and any later ones are not touched, so more
					// than one of those can be open at once.
					if(pos!=0)
						dataitem.get(0).setStatus("close");
					if(pos!=1)
						dataitem.get(1).setStatus("close");
					if(pos!=2)
						dataitem.get(2).setStatus("close");
					if(pos!=3)
						dataitem.get(3).setStatus("close");
					if(pos!=4)
						dataitem.get(4).setStatus("close");
					if(pos!=5)
						dataitem.get(5).setStatus("close");
					if(pos!=6)
						dataitem.get(6).setStatus("close");
					if(pos!=7)
						dataitem.get(7).setStatus("close");
					// This redraws the visible rows from the updated statuses, so any row that was
					// open collapses. It also rebinds the tapped row, which is already shown
					// expanded.
					notifyDataSetChanged();
				}
				else
				{
					// Collapsing changes only this row, so its views are updated directly and the
					// adapter is not told to redraw.
					clickHolder.tv_short_desc.setText((dataitem.get(position).getShort_desc())+"...");
					
					clickHolder.tv_long_desc.setVisibility(View.GONE);
					clickHolder.iv_left.setImageResource(R.drawable.downarrow);
					clickHolder.iv_right.setImageResource(R.drawable.downarrow);
					dataitem.get(pos).setStatus("close");

				}
				
			}
		});
		
		// Does the same as the left badge listener, for the badge that odd positions show on the
		// right.
		viewHolder.tv_count_right.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// The tag here was set in getView to the same position, so pos and position name
				// the same row.
				int pos = Integer.parseInt(v.getTag().toString());
				if(dataitem.get(pos).getStatus().equals("close"))
				{
					clickHolder.tv_short_desc.setText((dataitem.get(position).getShort_desc()));
					
					clickHolder.tv_long_desc.setVisibility(View.VISIBLE);
					clickHolder.iv_left.setImageResource(R.drawable.uparrow);
					clickHolder.iv_right.setImageResource(R.drawable.uparrow);
					// Marks the tapped tip open before the loop below closes entries 0 through 7
					// other than pos.
					dataitem.get(pos).setStatus("open");
					if(pos!=0)
						dataitem.get(0).setStatus("close");
					if(pos!=1)
						dataitem.get(1).setStatus("close");
					if(pos!=2)
						dataitem.get(2).setStatus("close");
					if(pos!=3)
						dataitem.get(3).setStatus("close");
					if(pos!=4)
						dataitem.get(4).setStatus("close");
					if(pos!=5)
						dataitem.get(5).setStatus("close");
					if(pos!=6)
						dataitem.get(6).setStatus("close");
					if(pos!=7)
						dataitem.get(7).setStatus("close");
					// This redraw collapses the other rows that were just set to "close".
					notifyDataSetChanged();
				}
				else
				{
					clickHolder.tv_short_desc.setText((dataitem.get(position).getShort_desc())+"...");
					
					clickHolder.tv_long_desc.setVisibility(View.GONE);
					clickHolder.iv_left.setImageResource(R.drawable.downarrow);
					clickHolder.iv_right.setImageResource(R.drawable.downarrow);
					dataitem.get(pos).setStatus("close");

				}
			}
		});
		
		// Tapping the left side strip toggles the row in the same way as tapping its badge.
		viewHolder.ll_left.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				int pos = Integer.parseInt(v.getTag().toString());
				if(dataitem.get(pos).getStatus().equals("close"))
				{
					clickHolder.tv_short_desc.setText((dataitem.get(position).getShort_desc()));
					
					clickHolder.tv_long_desc.setVisibility(View.VISIBLE);
					clickHolder.iv_left.setImageResource(R.drawable.uparrow);
					clickHolder.iv_right.setImageResource(R.drawable.uparrow);
					// As in the badge listeners, one open tip closes the others among entries 0
					// through 7.
					dataitem.get(pos).setStatus("open");
					if(pos!=0)
						dataitem.get(0).setStatus("close");
					if(pos!=1)
						dataitem.get(1).setStatus("close");
					if(pos!=2)
						dataitem.get(2).setStatus("close");
					if(pos!=3)
						dataitem.get(3).setStatus("close");
					if(pos!=4)
						dataitem.get(4).setStatus("close");
					if(pos!=5)
						dataitem.get(5).setStatus("close");
					if(pos!=6)
						dataitem.get(6).setStatus("close");
					if(pos!=7)
						dataitem.get(7).setStatus("close");
					notifyDataSetChanged();
				}
				else
				{
					clickHolder.tv_short_desc.setText((dataitem.get(position).getShort_desc())+"...");
					
					clickHolder.tv_long_desc.setVisibility(View.GONE);
					clickHolder.iv_left.setImageResource(R.drawable.downarrow);
					clickHolder.iv_right.setImageResource(R.drawable.downarrow);
					dataitem.get(pos).setStatus("close");

				}
			}
		});
		
		// Tapping the right side strip toggles the row in the same way as tapping its badge.
		viewHolder.ll_right.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				int pos = Integer.parseInt(v.getTag().toString());
				if(dataitem.get(pos).getStatus().equals("close"))
				{
					clickHolder.tv_short_desc.setText((dataitem.get(position).getShort_desc()));
					
					clickHolder.tv_long_desc.setVisibility(View.VISIBLE);
					clickHolder.iv_left.setImageResource(R.drawable.uparrow);
					clickHolder.iv_right.setImageResource(R.drawable.uparrow);
					// Marks this tip open, and the checks that follow set entries 0 through 7
					// other than pos to closed.
					dataitem.get(pos).setStatus("open");
					if(pos!=0)
						dataitem.get(0).setStatus("close");
					if(pos!=1)
						dataitem.get(1).setStatus("close");
					if(pos!=2)
						dataitem.get(2).setStatus("close");
					if(pos!=3)
						dataitem.get(3).setStatus("close");
					if(pos!=4)
						dataitem.get(4).setStatus("close");
					if(pos!=5)
						dataitem.get(5).setStatus("close");
					if(pos!=6)
						dataitem.get(6).setStatus("close");
					if(pos!=7)
						dataitem.get(7).setStatus("close");
					// The closed rows are redrawn collapsed from their new status on the next
					// bind.
					notifyDataSetChanged();
				}
				else
				{
					clickHolder.tv_short_desc.setText((dataitem.get(position).getShort_desc())+"...");
					
					clickHolder.tv_long_desc.setVisibility(View.GONE);
					clickHolder.iv_left.setImageResource(R.drawable.downarrow);
					clickHolder.iv_right.setImageResource(R.drawable.downarrow);
					dataitem.get(pos).setStatus("close");

				}
			}
		});
		

		// The returned view is either newly inflated or the recycled one passed in, now bound to
		// this position.
		return view;
	}

	/**
	 * Holds one row's child views. It is stored as the row's default tag so a recycled view can be
	 * rebound without looking up its children again.
	 */
	static class ViewHolder
	{

		public TextView tv_count_left;
		public TextView tv_count_right;
		public TextView tv_short_desc;
		public TextView tv_long_desc;
		public TextView tv_read_more;
		public TextView tv_title;
		public RelativeLayout ll;
		public ImageView iv_left;
		public ImageView iv_right;
		public LinearLayout ll_left;
		public LinearLayout ll_right;


	}

}
