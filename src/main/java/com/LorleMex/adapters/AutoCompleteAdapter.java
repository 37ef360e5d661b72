/*
 * Supplies Category suggestions to an auto-complete field and matches names that begin with the
 * typed text, ignoring case and accents. The constructor copies the full list into allData. Each
 * filter run scans that copy, and publishResults replaces the contents of data, the same list
 * given to the base ArrayAdapter, with the matches, so getCount, getItem and getView then see only
 * those. When a suggestion is picked, convertResultToString puts the category's name into the
 * field.
 */
package com.LorleMex.adapters;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.objects.Category;

import java.text.Normalizer;
import java.util.ArrayList;

public class AutoCompleteAdapter extends ArrayAdapter<Category> implements Filterable
{
	private ArrayList<Category> data;  
	private ArrayList<Category> suggestions;
	private ArrayList<Category> allData;

	private LayoutInflater inflater;
	/**
	 * The row layout inflated by getView. layoutSubViews holds the id of the row's TextView at
	 * index 0.
	 */
	int layout;
	int[] layoutSubViews;
	
	public AutoCompleteAdapter(final Activity context, int textViewResourseId, ArrayList<Category> data, int layout, int[] layoutSubViews) 
	{	
		super(context.getBaseContext(), textViewResourseId, data);
		this.data = data;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ArrayList<Category> tmpData = new ArrayList<Category>();
		suggestions = tmpData;
		// The copy is taken before any filtering has cleared data, so allData keeps every category
		// the adapter started with, even after publishResults shrinks data.
		allData = (ArrayList<Category>) this.data.clone();
		this.layout = layout;
		this.layoutSubViews = layoutSubViews;
	}
	
	/**
	 * Counts the current, possibly filtered, data list, not allData.
	 */
	public int getCount() 
	{
		return this.data.size();
	}

	public Category getItem(int position) 
	{
		return this.data.get(position);
	}

	public long getItemId(int position) 
	{
		return position;
	}
	
    public static class ViewHolder 
    {
        public TextView text;
    }
    
	@Override
 	public View getView(int position, View convertView, ViewGroup parent) 
	{	
		View vi=convertView;

		try 
		{
			ViewHolder holder;
			
			// A recycled view without a tag is inflated again rather than cast. The hidden
			// fallback row from the catch block below has no tag.
			if(convertView == null || convertView.getTag() == null)
			{	
				vi = inflater.inflate(layout, parent, false);
        		holder = new ViewHolder();
                
                if(vi != null)
                {
                	holder.text = (TextView)vi.findViewById(layoutSubViews[0]);

                	vi.setTag(holder);
                }
			}
			else
			{
				holder = (ViewHolder)vi.getTag();
	        }
			
			Category category = this.data.get(position);
	        
			holder.text.setText(category.getCategoryName());		
			// The category code is kept as the text view's tag, so code that handles the row can
			// read it without a lookup.
			holder.text.setTag(category.getCategoryCode());
		} 
		catch (Exception e) 
		{
			// If anything in binding throws, a fresh row is inflated and hidden with GONE, so the
			// list still gets a view for this position.
			vi = inflater.inflate(layout, parent, false);   
            if(vi != null)
            {
            	vi.setVisibility(View.GONE);
            }
            
            e.printStackTrace();
		}

		return vi;
	}

    @SuppressLint("DefaultLocale")
	Filter nameFilter = new Filter() 
	{
    	@Override
        public String convertResultToString(Object resultValue) 
    	{
            return ((Category)(resultValue)).getCategoryName();
        }
		
		@SuppressLint("DefaultLocale")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
        protected FilterResults performFiltering(CharSequence constraint) 
        {
            // A null constraint returns empty FilterResults with count 0, which publishResults
            // ignores, so the shown list stays as it was.
            if(constraint != null) 
            {
                // Each run builds its own list, so a result already handed out is never changed.
                suggestions = new ArrayList<Category>();
                // The typed text is lowercased and stripped of accents the same way as each candidate.
                String constraintLowercase = constraint.toString().toLowerCase(EnvironmentObjects.currentLocale);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
                {
                	// NFD splits an accented letter into its base letter and a combining mark.
                	// Removing non-ASCII characters then keeps only the base letter.
                	constraintLowercase = Normalizer.normalize(constraintLowercase, Normalizer.Form.NFD);
                }
                constraintLowercase = constraintLowercase.replaceAll("[^\\p{ASCII}]", "");
                
                for (Category tmpInfo : allData) 
                {
                	// Worked example: the name Ópera is lowercased to ópera, NFD gives o plus a
                	// combining accent plus pera, and stripping leaves opera, so typing Op or op
                	// matches.
                	String tmpName = tmpInfo.getCategoryName().toLowerCase(EnvironmentObjects.currentLocale);
                	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
                	{
                		tmpName = Normalizer.normalize(tmpName, Normalizer.Form.NFD);
                	}
                	
                	// compare without accents
                    if(tmpName.replaceAll("[^\\p{ASCII}]", "").startsWith(constraintLowercase))
                    {
                        suggestions.add(tmpInfo);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } 
            else 
            {
                return new FilterResults();
            }
        }
		
		@Override
        protected void publishResults(CharSequence constraint, FilterResults result) 
		{	
			try 
			{
				// With no matches, count is 0 and this block is skipped, so the previous
				// suggestions stay shown rather than the list being emptied.
				if(result != null && result.count > 0 && result.values != null)
				{
	                // Copied before the adapter's list is cleared and refilled.
	                ArrayList<Category> filteredList = (ArrayList<Category>)((ArrayList<Category>) result.values).clone();				
	                clear();
		
	                for(Category c : filteredList) 
	                {
	                    add(c);
	                }
	                notifyDataSetChanged();
                }
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
        }
    };

    @Override
    public Filter getFilter() 
    {
        // Every call returns the same nameFilter instance held in this field.
        return nameFilter;
    }
}
