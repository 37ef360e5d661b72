/*
 * Lists RSS messages as rows with a title and a plain-text description, reusing recycled rows that
 * carry a tag. An appearing animation runs on rows further down the list the first time each one
 * is reached.
 */
package com.LorleMex.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.LorleMex.animations.ListingApearingAnimation;
import com.LorleMex.xml.Message;

import java.util.List;

public class RssAdapter extends ArrayAdapter<Message>{    

	public static class ViewHolder{
	    public TextView text;
	    public TextView desc;
	} 

	private LayoutInflater inflater = null;
	/**
	 * The highest position animated so far, or -1 before any row has animated.
	 */
	private int mLastPosition = -1;
	int layout;
	int[] layoutSubViews;
	private List<Message> data;
	
	public RssAdapter(Activity activity,int layoutResourceId,List<Message> data, int layout,int[] layoutSubViews) { 
		super(activity.getBaseContext(), layoutResourceId, data); 
		this.data = data;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		this.layout = layout;
		this.layoutSubViews = layoutSubViews;
	}  
	
	@Override
	public int getCount() { 
		return data.size(); 
	}  
	
	@Override
	public Message getItem(int index){
		return data.get(index);
	}   

 	@Override
    public long getItemId(int i) {
        return i;
    }   
	
	public View getView(int position, View convertView, ViewGroup parent) { 
		ViewHolder holder;  
		View vi;  
		try{ 
			if(convertView == null || convertView.getTag() == null){
				vi = inflater.inflate(layout, parent, false);
				holder=new ViewHolder();
				if(vi!=null){
					holder.text = (TextView)vi.findViewById(layoutSubViews[0]);
					holder.desc = (TextView)vi.findViewById(layoutSubViews[1]);
					vi.setTag(holder);
				}
			}else{
				vi = convertView;
				holder = (ViewHolder)vi.getTag();
			} 
			Message m = data.get(position);
			holder.text.setText(m.getTitle());
			// Html.fromHtml turns the description's markup into styled text, and toString keeps
			// only its plain characters.
			holder.desc.setText(Html.fromHtml(m.getDescription()).toString());

			// Only positions above 7 that pass the furthest one animated so far are animated. Row
			// 8 animates the first time it is bound and sets mLastPosition to 8, so binding row 8
			// again after scrolling back does not replay it. Rows 0 to 7 never animate and never
			// move mLastPosition.
			if (position > mLastPosition && position > 7){
				new ListingApearingAnimation().Animate(vi);
				mLastPosition = position;
			}
		}catch(Exception e){
	         vi = inflater.inflate(layout, parent, false);
	     	 if(vi!=null)
	     		vi.setVisibility(View.GONE);
		}
		return vi; 
	}   
}
