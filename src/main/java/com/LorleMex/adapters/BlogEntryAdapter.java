/*
 * Shows BlogEntry items in rows of one fixed layout with a title, the content text and a date, and
 * hides the image view on every row. Rows are recycled through a ViewHolder kept as the view's
 * tag. Positions above 8 play an appearing animation the first time they come into view while
 * scrolling down, which mLastPosition tracks. Any failure while binding turns that row into a
 * hidden view.
 */
package com.LorleMex.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.LorleMex.R;
import com.LorleMex.animations.ListingApearingAnimation;
import com.LorleMex.objects.BlogEntry;

import java.util.ArrayList;

public class BlogEntryAdapter extends ArrayAdapter<BlogEntry>
{
	private ArrayList<BlogEntry> data;

	/**
	 * Highest position that has animated so far. The starting value of -1 is below every position.
	 */
	private int mLastPosition = -1;	
	private LayoutInflater inflater;

    public static class ViewHolder 
    {
        public TextView title;
        public TextView viewMore;
        public TextView date;
        public ImageView image;
    }

	public BlogEntryAdapter(Activity activity, int textViewResourceId, ArrayList<BlogEntry> data) 
	{
		super(activity.getBaseContext(), textViewResourceId, data);
		this.data=data;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() 
	{
		return data != null ? data.size() : 0;
	}
	
	@Override
	public View getView(int position, View vi, ViewGroup parent) 
	{		
		try 
		{	
			ViewHolder holder;
			
			// A recycled view without a tag, such as the hidden fallback from the catch block, is
			// inflated again instead of being cast.
			if(vi == null || vi.getTag() == null)
			{	
				vi = inflater.inflate(R.layout.gameblog_itemlist_row_layout, parent, false);
        		holder = new ViewHolder();
                
                if(vi != null)
                {
                	holder.title = (TextView)vi.findViewById(R.id.gameblog_itemlist_row_name_textView);
                	holder.date = (TextView)vi.findViewById(R.id.gameblog_itemlist_row_date_textView);
                	holder.viewMore = (TextView)vi.findViewById(R.id.gameblog_itemlist_row_viewmore_textView);
                	holder.image = (ImageView)vi.findViewById(R.id.gameblog_itemlist_row_imageView);

                	vi.setTag(holder);
                }
			}
			else
			{
				holder = (ViewHolder)vi.getTag();
			}
			
			BlogEntry entry = this.data.get(position);
	        
			holder.title.setText(entry.getTitle());		
			
			// The whole entry is kept as the title's tag, so code that handles the row can get the
			// entry back.
			holder.title.setTag(entry);
			holder.viewMore.setText(entry.getContent());
			holder.viewMore.setVisibility(View.VISIBLE);
			holder.date.setText(entry.getDate());
			// The image is hidden on every bind, including on recycled rows.
			holder.image.setVisibility(View.GONE);

            if(vi != null)
            {
				// animate rows only while scrolling down past the first ones
				if (position > mLastPosition && position > 8)
				{
		            new ListingApearingAnimation().Animate(vi);
		            
		        	mLastPosition = position;
				}
            }
		} 
		catch (Exception e) 
		{
			// Fallback row with no tag, hidden with GONE, so the list still gets a view for this
			// position.
			vi = inflater.inflate(R.layout.gameblog_itemlist_row_layout, parent, false);
           	vi.setVisibility(View.GONE);
		}
		
		return vi;
	}
}
