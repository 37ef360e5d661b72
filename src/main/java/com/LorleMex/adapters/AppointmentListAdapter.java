/*
 * Binds Appointment objects to list rows that show the content text and a formatted date. The
 * constructor's int array holds the row layout at index 0, the content TextView id at 1 and the
 * date TextView id at 2. getView inflates a row only when no recycled view is passed in, and keeps
 * both TextViews in a ViewHolder set as the row's tag so later calls skip the lookups. Notes get a
 * date-only format, and all other types also get a twelve-hour time.
 */
package com.LorleMex.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.LorleMex.enums.AppointmentType;
import com.LorleMex.objects.Appointment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AppointmentListAdapter extends ArrayAdapter<Appointment>
{
	private int[] resources;
	private ArrayList<Appointment> data;

	private LayoutInflater inflater;
	
	public AppointmentListAdapter(Activity context, int[] resource, ArrayList<Appointment> objects) 
	{
		// Only resource[0] reaches the base class as the layout, but getView also reads indexes 1
		// and 2, so the array needs at least three entries.
		super(context, resource[0], objects);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resources = resource;
		this.data = objects;
	}
	
    private static class ViewHolder 
    {
        public TextView content;
        public TextView date;
    }

    @Override
 	public View getView(final int position, View convertView, ViewGroup parent) 
    {
    	ViewHolder viewHolder;
    	// The newline puts the time on a second line under the date. hh gives hours 01 to 12 and a
    	// adds the AM/PM marker.
    	SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy\nhh:mm a");
		final Appointment current = data.get(position);
		
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
        	convertView = inflater.inflate(resources[0], parent, false);
            if(convertView != null)
            {
    			if(resources != null)
    			{		    
    	
    				viewHolder.content = (TextView)convertView.findViewById(resources[1]);
    				viewHolder.date = (TextView)convertView.findViewById(resources[2]);
    				
    	            convertView.setTag(viewHolder);
    			}
            }
		}
		else
		{		
			// A recycled row is assumed to carry the ViewHolder set when it was inflated above.
			viewHolder = (ViewHolder)convertView.getTag();
        }
		
		// notes only show the day, without the time
		if(current.getType() == AppointmentType.NOTE)
		{
			format = new SimpleDateFormat("dd/MM/yyyy");
		}
		
		// Null content or a null date clears the text the recycled row showed before.
		if(current.getContent() != null)
		{
			viewHolder.content.setText(current.getContent());
		}
		else
		{
			viewHolder.content.setText("");
		}
		
		if(current.getDate() != null)
		{
			// getDate() returns an object whose getTime() is passed to format(), so the date is
			// formatted from a Date value.
			viewHolder.date.setText(format.format(current.getDate().getTime()));
		}
		else
		{
			viewHolder.date.setText("");
		}
		
		return convertView;
 	}
}
