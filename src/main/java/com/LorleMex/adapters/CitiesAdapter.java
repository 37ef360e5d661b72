/*
 * Supplies City entries to a filterable list, showing each city's name and keeping its code as the
 * tag. The constructor copies the list into allData. The filter matches names in allData that
 * begin with the typed text, and publishResults replaces the contents of data, the same list the
 * base ArrayAdapter holds, with the matches. getView shows names through Html.fromHtml and
 * recycles rows, while getDropDownView builds a new plain TextView on each call.
 */
package com.LorleMex.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.objects.City;

import java.text.Normalizer;
import java.util.ArrayList;

public class CitiesAdapter extends ArrayAdapter<City> implements Filterable
{
	private ArrayList<City> data;
	private Context context;
	private LayoutInflater inflater;
	private int viewResourceId;
	private int textViewResourseId;
	
	private ArrayList<City> allData;
	private ArrayList<City> suggestions;
	
	public CitiesAdapter(Context context, int layoutId, int textViewResourceId, ArrayList<City> data) 
	{
		super(context, layoutId, textViewResourceId, data);
		this.context = context;
		this.data = data;
		// This copy keeps every city even after publishResults has cleared and refilled data with
		// a subset.
		this.allData = (ArrayList<City>) this.data.clone();
		this.suggestions = new ArrayList<City>();
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.viewResourceId = layoutId;
		this.textViewResourseId = textViewResourceId;
	}
	
	public int getCount() 
	{
		return this.data.size();
	}

	public City getItem(int position) 
	{
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
    public static class ViewHolder 
    {
        public TextView cityname;
    }
	
	@Override
 	public View getView(int position, View vi, ViewGroup parent) 
	{
		try 
		{
			ViewHolder holder;
			
			// A recycled view without a tag, such as the hidden fallback below, is inflated again.
			if(vi == null || vi.getTag() == null)
			{
				holder = new ViewHolder();

				vi = inflater.inflate(viewResourceId, parent, false);
        		
                if(vi != null)
                {
                	holder.cityname = (TextView)vi.findViewById(textViewResourseId);

                	vi.setTag(holder);
                }
			}
			else
			{
				holder = (ViewHolder)vi.getTag();
			}
			
			City city = this.data.get(position);
			
			// The name is parsed as HTML, so entities and tags in it are shown as formatted text.
			// getDropDownView below sets the name as plain text instead.
			holder.cityname.setText(Html.fromHtml(city.getName()));
			
			// The city code is kept as the tag so code that handles the row can read it.
			holder.cityname.setTag(city.getCode());
		} 
		catch (Exception e) 
		{
			vi = inflater.inflate(viewResourceId, parent, false);
            
            if(vi != null)
            {
            	vi.setVisibility(View.GONE);
            }
		}
		
		return vi;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) 
	{
		// convertView is not used, so every call creates a new TextView. setPadding takes pixels,
		// giving 10 above and 10 below.
		final TextView textview = new TextView(context);
		
		City city = this.data.get(position);
		textview.setText(city.getName());
		textview.setTag(city.getCode());
		textview.setPadding(0, 10, 0, 10);
		
		return textview;
	}
	
	Filter cityNameFilter = new Filter() 
	{
		@Override
        public CharSequence convertResultToString(Object resultValue) 
		{
            return ((City)(resultValue)).getName();
        }
		
		@Override
        protected FilterResults performFiltering(CharSequence constraint) 
        {
            if(constraint != null) 
            {
                // suggestions gets a new list on every run and is returned as the result, so a
                // published result is never changed by a later run.
                suggestions = new ArrayList<City>();
                // The typed text is lowercased with the same locale used for the names below.
                String constraintLowercase = constraint.toString().toLowerCase(EnvironmentObjects.currentLocale);
                                
                for(City city : allData) 
                {
                	String tmpName = city.getName().toLowerCase(EnvironmentObjects.currentLocale);
                	
                	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
                	{
                		tmpName = Normalizer.normalize(tmpName, Normalizer.Form.NFD);
                	}
                	
                	// compare without accents
                    if(tmpName.replaceAll("[^\\p{ASCII}]", "").startsWith(constraintLowercase))
                    {
                        suggestions.add(city);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } 
            else 
            {
                // A null constraint returns count 0, which publishResults skips, so the list stays
                // as it was.
                return new FilterResults();
            }
        }
		
		@SuppressWarnings("unchecked")
		@Override
        protected void publishResults(CharSequence constraint, FilterResults result) 
		{
			try 
			{
				// With no matches, count is 0 and the shown list is left unchanged rather than
				// emptied.
				if(result != null && result.count > 0 && result.values != null)
				{
	                // Copied so that clear() and add() below do not touch the list in result.values.
	                ArrayList<City> filteredList = (ArrayList<City>)((ArrayList<City>) result.values).clone();				
	                clear();
		
	                for(City c : filteredList) 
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
        return cityNameFilter;
    }
}
