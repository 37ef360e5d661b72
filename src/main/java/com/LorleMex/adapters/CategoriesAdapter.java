/*
 * Lists Category items in two kinds of rows: a banner row for listing breakers and a name-and-logo
 * row for the others. getItemViewType returns 0 for breakers and 1 otherwise, so the ListView only
 * passes back a recycled row of the matching kind. Banner rows start a BannerTaskPR with the
 * category value. Other rows show the name, an optional subcategory and a member count, plus a
 * logo that is loaded by Glide, set from a fixed drawable or hidden. layoutSubViews holds the name
 * id at 0, the logo id at 1, the id that onClick checks at 2 and a drawable id at 3.
 */
package com.LorleMex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.LorleMex.animations.ListingApearingAnimation;
import com.LorleMex.objects.Category;
import com.LorleMex.services.WebServicesHandler;
import com.LorleMex.tasks.BannerTaskPR;
import com.LorleMex.tasks.ImageLoader;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CategoriesAdapter extends ArrayAdapter<Category> implements View.OnClickListener
{
	private int mLastPosition = -1;
	
	private ArrayList<Category> data;

	private LayoutInflater inflater;
	
	private WebServicesHandler webServicesHandler;
	
    int layout;
    /**
     * layout is inflated for banner rows and layout2 for category rows.
     */
    int layout2;
    int[] layoutSubViews;

	public ImageLoader imageLoader;
	
	private Activity activity;

	public CategoriesAdapter(Activity activity, int textViewResourceId, ArrayList<Category> data, WebServicesHandler webServicesHandler, int layout, int layout2, int[] layoutSubViews) 
	{
		super(activity, textViewResourceId, data);
		this.activity = activity;
		this.data = data;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());

		this.webServicesHandler = webServicesHandler;
       
        this.layout = layout;
        this.layout2 = layout2;
        this.layoutSubViews = layoutSubViews;
	}

	public int getCount() 
	{
		return this.data.size();
	}

	@Override
	public int getViewTypeCount()
	{
		// This must equal the number of distinct values getItemViewType returns, which are 0 and
		// 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		return this.data.get(position).isListingBreaker() ? 0 : 1;
	}

    public static class ViewHolder 
    {
        public TextView categoryName;
        public ImageView categoryLogo;
    }

	@Override
	public View getView(int position, View vi, ViewGroup parent) 
	{	    
		try 
		{
	    	Category category = this.data.get(position);

	    	if(category.isListingBreaker())
	    	{
				if (vi == null || vi.getTag() == null)
				{	
	        		vi = inflater.inflate(layout, parent, false);
	        		ViewHolder holder = new ViewHolder();
	                
	                if(vi != null)
	                {	                	
	                	// Banner rows get an empty ViewHolder as their tag only so the recycling
	                	// check sees a tag. Its fields stay null.
	                	vi.setTag(holder);
	                }
				}

	    		// A new task is started on every bind, including when a recycled banner row is
	    		// shown again.
	    		new BannerTaskPR(activity, (ViewGroup)vi).execute(category.getCategoryValue(), "");
	    	}
	    	else
	    	{
				ViewHolder holder;
				
		    	if(vi == null || vi.getTag() == null)
				{		
		    		vi = inflater.inflate(layout2, parent, false);
	        		holder = new ViewHolder();
	                
	                if(vi != null)
	                {
	                	holder.categoryName = (TextView)vi.findViewById(layoutSubViews[0]);
	                	holder.categoryLogo = (ImageView)vi.findViewById(layoutSubViews[1]);
	                	
	                	vi.setTag(holder);
	                }
		    	}
		    	else
		    	{
		    		holder = (ViewHolder)vi.getTag();
		        }

	            String name = category.getCategoryName();
	            // A subcategory that is empty or the text null, in any case, is treated as absent.
	            // Worked example: Food with subcategory Tacos and 12 members shows Food/Tacos
	            // (12). With 0 members, the count is left out.
	            if(category.getSubCategoryName() != null && category.getSubCategoryName().length() > 0 && !category.getSubCategoryName().equalsIgnoreCase("null"))
	            {
	            	name = name + "/" + category.getSubCategoryName();
	            }
		    	
		    	if(category.getMembersInCategory() != 0)
		    	{
		    		name = name + " (" + category.getMembersInCategory() + ")";
		    	}
		    	
				holder.categoryName.setText(name);	
				holder.categoryName.setTypeface(null, Typeface.BOLD);
				holder.categoryName.setTag(category.getCategoryCode());
				// Visibility is reset because a recycled row may have had its logo hidden by the
				// last branch below.
				holder.categoryLogo.setVisibility(View.VISIBLE);
				
		    	// An image string that is blank or the text null counts as no image.
		    	if(category.getCategoryImg() != null && category.getCategoryImg().trim().length() > 0 && !category.getCategoryImg().equalsIgnoreCase("null"))
		    	{
		    		Glide.with(getContext()).load(category.getCategoryImg()).into(holder.categoryLogo);
		    	}
		    	else if(category.isReserveTableCategories())
		    	{
		    		// layoutSubViews[3] is used as a drawable resource id here, for reserve-table
		    		// categories with no image.
		    		holder.categoryLogo.setImageDrawable(activity.getResources().getDrawable(layoutSubViews[3]));
		    	}
		    	else
		    	{
		    		holder.categoryLogo.setVisibility(View.GONE);
		    	}
	    	}

	    	if(vi != null)
	        {
				// animate rows only while scrolling down past the first ones
				if (position > mLastPosition && position > 10)
				{
		            new ListingApearingAnimation().Animate(vi);
		            
		        	mLastPosition = position;
				}
	        }
			
		} 
		catch (Exception e) 
		{
			// Any failure while binding gives a hidden category row, so the list still gets a view
			// for this position.
			vi = inflater.inflate(layout2, parent, false);
            
            if(vi != null)
            {
            	vi.setVisibility(View.GONE);
            }
		}
		
		return vi;
	}
	
	@Override
	public void onClick(View v) 
	{
		// Only a view whose id equals layoutSubViews[2] opens a link. Its tag is cast to a Uri and
		// opened with ACTION_VIEW.
		if(v.getId() == layoutSubViews[2])
		{
			Intent urlIntent = new Intent(Intent.ACTION_VIEW, (Uri)v.getTag());
			activity.startActivity(urlIntent);
		}
	}
}
