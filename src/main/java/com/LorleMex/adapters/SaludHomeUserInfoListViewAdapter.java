/*
 * Pairs the labels of a string-array resource with a caller-supplied array of values, matching
 * them by index, and shows each pair as a two-text row. The constructor builds the list once. The
 * row count equals the number of labels. In the layout array, index 0 is the row layout, index 1
 * the label view and index 2 the data view.
 */
package com.LorleMex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SaludHomeUserInfoListViewAdapter extends BaseAdapter {
    class InfoItem
    {
    	int id;
    	String label;
    	String data;
    }
    
    private Context context;
    
    private LayoutInflater inflater;
    
	private ArrayList<InfoItem> infoItems;
	private int[] layoutItems;
	
    public SaludHomeUserInfoListViewAdapter(   Context ctx, 
    								int lblArrayResIdOrListViewId,
    								String[] data,
    								int[] layoutResIds) {
    	
        inflater = LayoutInflater.from(ctx);
        
        context = ctx;
        
        parseXml(lblArrayResIdOrListViewId, data);
        layoutItems = layoutResIds;
    }

    
    class ViewHolder {	
    	TextView label;
        TextView data;
    }

	
	@Override
	public Object getItem(int position) {
        return null;
	}

	@Override
	public long getItemId(int position) {
        return 0;
	}
	
	public int getCount() {
        return infoItems.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SaludHomeUserInfoListViewAdapter.ViewHolder holder;
		String textLabel = "";
		
		if (convertView == null || convertView instanceof TextView) {
            // Passing the parent with false lets the row get the parent's layout params without
            // attaching it; the list attaches the returned view itself.
            convertView = inflater.inflate(layoutItems[0], parent, false);
            holder = new SaludHomeUserInfoListViewAdapter.ViewHolder();
            if (convertView != null) {
            	holder.label = (TextView)convertView.findViewById(layoutItems[1]);
            	holder.data = (TextView)convertView.findViewById(layoutItems[2]);
                convertView.setTag(holder);
            }
        } else {
            holder = (SaludHomeUserInfoListViewAdapter.ViewHolder)convertView.getTag();
        }
		
		textLabel = infoItems.get(position).label;
		
		// The first row hides its label when it has data
		if ((position == 0) && (infoItems.get(position).data != null) && (infoItems.get(position).data.trim().length() > 0))
			textLabel = "";
			
		holder.label.setText(textLabel);
		
		
		holder.data.setText(infoItems.get(position).data);
		
        return convertView;
	}
	
	private void parseXml(int lblArrayResIdOrListViewId, String[] data) {
		infoItems = new ArrayList<InfoItem>();
		
		try {
			// If the id is not a string array, the exception is caught below. The list then stays
			// empty and getCount returns 0.
			String[] labels = context.getResources().getStringArray(lblArrayResIdOrListViewId);
			int index = 0;
			InfoItem item;
			
			for (String label: labels) {
				 item = new InfoItem();
            	 item.label = label;
            	 
            	 // For example, with three labels and two values the third row's data stays null.
            	 // Values beyond the label count are ignored.
            	 if (data != null && data.length > index)
            		 item.data = data[index];
            	 
            	 infoItems.add(item);
            	 
            	 index++;
			}
			
        } catch (Exception e) {
            e.printStackTrace();    
        }
	}
}
