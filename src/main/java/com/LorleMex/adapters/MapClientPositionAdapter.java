/*
 * Binds each Position in a list to a row whose single TextView shows one fixed string resource,
 * the same for every row, while the Position itself is stored as that TextView's tag. Rows are
 * inflated from layout with view ids taken from layoutSubViews. The layoutResourceId handed to the
 * ArrayAdapter superclass is not the layout getView inflates.
 */
package com.LorleMex.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.LorleMex.objects.Position;

import java.util.ArrayList;

public class MapClientPositionAdapter extends ArrayAdapter<Position>  {

	private Activity activity; 
	private ArrayList<Position> data;
	private LayoutInflater inflater = null; 
	/**
	 * layoutSubViews[0] is the TextView id inside layout, and layoutSubViews[1] is a string
	 * resource id, not a view id.
	 */
	int layout; 
	int[] layoutSubViews;
	
	public MapClientPositionAdapter(Activity a, int layoutResourceId,ArrayList<Position> d,int layout,int[] layoutSubViews) {
		super(a.getBaseContext(), layoutResourceId, d);
		activity = a;   
		data = d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		this.layout = layout;
		this.layoutSubViews = layoutSubViews;
	}  
	
	public static class ViewHolder{
	    public TextView text;   
	}

	public int getCount() { 
		return data!=null?data.size():0; 
	}	
	
    @SuppressLint("SimpleDateFormat") 
	public View getView(int index, View convertView, ViewGroup parent) { 
    	ViewHolder holder;   
        // falls back to the recycled view if inflating fails
        View vi=convertView;  
        try{
            holder=new ViewHolder();
            vi = inflater.inflate(layout, parent, false); 
            if(vi!=null){
            	holder.text=(TextView)vi.findViewById(layoutSubViews[0]);  
            }  
            Position position = data.get(index); 
            holder.text.setText(activity.getText(layoutSubViews[1])); 
            holder.text.setTag(position);
            
        }catch(Exception e){e.printStackTrace();  }   
        return vi;
    }
}
