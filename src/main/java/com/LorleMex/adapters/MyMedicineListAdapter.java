/*
 * Shows medicines as rows with a name, a dose, and the next date and time, reusing recycled rows
 * through a ViewHolder in the view's tag. The list is typed as Object, so every element must be a
 * Medicine or getView fails on the cast. Each bind formats the next date twice, once as a
 * day/month/year date and once as a 12-hour time.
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

import com.LorleMex.objects.Medicine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MyMedicineListAdapter extends ArrayAdapter<Object>  {

	private Activity activity; 
	private ArrayList<Object> data;
	private LayoutInflater inflater; 
	/**
	 * resources[0] is the row layout; indices 1 to 5 are the ids of the name, dose, date, time and
	 * image views.
	 */
	private int[] resources; 
	public static class ViewHolder{
	    public TextView text;   
	    public TextView dosis;
	    public TextView date;
	    public TextView time;
	    public ImageView image; 

	}  

	public MyMedicineListAdapter(Activity a, int[] resources,ArrayList<Object> d) {
		super(a, resources[0], d);
		activity = a; 
		this.resources=resources;
		data = d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	}
	
    @Override
    public View getView(int index, View convertView, ViewGroup parent) { 
    	ViewHolder holder;
    	View vi;
    	Medicine med = (Medicine) data.get(index);
		if (convertView == null) { 
            holder=new ViewHolder();
            vi = inflater.inflate(resources[0], parent, false);
            if(vi!=null&&resources!=null){
                holder.text=(TextView)vi.findViewById(resources[1]);  
                holder.dosis=(TextView)vi.findViewById(resources[2]);
                holder.date=(TextView)vi.findViewById(resources[3]);
                holder.time=(TextView)vi.findViewById(resources[4]);
                holder.image=(ImageView)vi.findViewById(resources[5]); 
                vi.setTag(holder);
            }
    	} else {  
            vi = convertView;
            holder = (ViewHolder)vi.getTag(); 
    	}
		// Both strings stay null if the next date is missing or formatting throws, and then the
		// date and time views are cleared.
		String sdate = null, stime = null;
		try{
			SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
			sdate =  dateFormatter.format(med.getNextDate().getTime());
			// The hh and a patterns give a 12-hour clock with an AM/PM marker.
			SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
			stime = timeFormat.format(med.getNextDate().getTime());
		}catch(Exception e){e.printStackTrace();}
		holder.text.setText(med.getName());
		// The dose needs at least three parts: {"500", "2", "tablets"} becomes "500mg 2 tablets".
		// A null array or fewer parts leaves the field blank.
		if(med.getDosis() != null && med.getDosis().length > 2)
			holder.dosis.setText(med.getDosis()[0]+ "mg " + med.getDosis()[1] + " " + med.getDosis()[2]);
		else
			holder.dosis.setText("");
		if(sdate!=null&&!sdate.isEmpty())
			holder.date.setText(sdate);  
		else
			holder.date.setText("");
		if(stime!=null&&!stime.isEmpty()) 
			holder.time.setText(stime);  
		else
			holder.time.setText("");
		return vi;  
    }
}
