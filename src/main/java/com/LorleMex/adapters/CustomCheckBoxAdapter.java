/*
 * Shows a list of FilterObject entries as checkboxes and keeps each checked state in the objects
 * themselves, not in the views. getView copies the name and state into a recycled CheckBox.
 * changeFilterState updates the objects, and can uncheck all the others, then notifies the list so
 * every visible row is bound again from the data.
 */
package com.LorleMex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.LorleMex.objects.FilterObject;

import java.util.ArrayList;

/**
 * resource holds the row layout at 0 and the CheckBox id at 1.
 */
public class CustomCheckBoxAdapter extends BaseAdapter
{
	private int[] resources;
	private ArrayList<FilterObject> data;

	private int layout;
	private LayoutInflater inflater = null;
	
	public CustomCheckBoxAdapter(Context context, int[] resource, ArrayList<FilterObject> objects) 
	{
		resources = resource;
		this.data = objects;
		inflater = LayoutInflater.from(context);
		// The layout is read from index 0 of the array once, here. Index 1 is read in getView.
		layout = resources[0];
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public class ViewHolder
	{
		CheckBox checkbox = null;
	}

	@Override
 	public View getView(final int position, View vi, ViewGroup parent) 
	{
		ViewHolder holder;
		final FilterObject favp = this.data.get(position);
		
		// Any non-null recycled view is assumed to carry the ViewHolder tag set when it was
		// inflated here.
		if(vi == null)
		{
			holder = new ViewHolder();
			
        	vi = inflater.inflate(layout, parent, false);

            if(vi != null)
            {
            	holder.checkbox = (CheckBox)vi.findViewById(resources[1]);
            	
            	vi.setTag(holder);
            }
		}
		else
		{
			holder = (ViewHolder)vi.getTag();
		}

		holder.checkbox.setText(favp.getFilterName());
		// The state is set from the data on every bind, because a recycled checkbox otherwise
		// keeps the state of the row it showed before.
		holder.checkbox.setChecked(favp.isChecked());
		
		return vi;
 	}
	
	// when exclusive, every other filter is unchecked
	public void changeFilterState(boolean isChecked, final int position, boolean isExclusive)
	{
		this.data.get(position).setChecked(isChecked);
		
		// Worked example: with four filters and position 2 set checked with isExclusive true,
		// positions 0, 1 and 3 become unchecked. With isExclusive false, only position 2 changes.
		if(isExclusive)
		{
			for(int c = 0; c < this.data.size(); c++)
			{
				if(c != position)
				{
					this.data.get(c).setChecked(false);
				}
			}
		}

		// Redrawing from data is what makes the checkboxes show the new states.
		notifyDataSetChanged();
	}
}
