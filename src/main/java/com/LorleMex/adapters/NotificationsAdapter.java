package com.LorleMex.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.LorleMex.animations.ListingApearingAnimation;
import com.LorleMex.objects.Notification;

import java.util.List;

/**
 * Notification rows with an unread marker and a one-time appear animation for rows past the first
 * eight.
 */
public class NotificationsAdapter extends ArrayAdapter<Notification>{   
	
	public static class ViewHolder{
	    public TextView header;
	    public TextView desc;
	    public TextView date;
	    public TextView subtitle;
	    public ImageView readImage;
	    public TextView time;   
	} 

	private LayoutInflater inflater = null;
	/**
	 * Highest position already animated, or -1 before any row has been animated.
	 */
	private int mLastPosition = -1;
	int layout;
	int[] layoutSubViews;
	private List<Notification> data;
	private Activity activity; 
			
	public NotificationsAdapter(Activity activity,int layoutResourceId,List<Notification> data, int layout,int[] layoutSubViews) { 
		super(activity.getBaseContext(), layoutResourceId, data); 
		this.data = data;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		this.layout = layout;
		this.layoutSubViews = layoutSubViews;
		this.activity = activity;
	}  
	
	@Override
	public int getCount() { 
		// data must be non-null; there is no null check here.
		return data.size(); 
	}  
	
	@Override
	public Notification getItem(int index){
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
					// layoutSubViews order: header, description, subtitle, date, time, then the
					// read marker.
					holder.header = (TextView)vi.findViewById(layoutSubViews[0]);
					holder.desc = (TextView)vi.findViewById(layoutSubViews[1]);
					holder.subtitle = (TextView)vi.findViewById(layoutSubViews[2]);
					holder.date = (TextView)vi.findViewById(layoutSubViews[3]);
					holder.time = (TextView)vi.findViewById(layoutSubViews[4]);
					holder.readImage = (ImageView)vi.findViewById(layoutSubViews[5]);
					vi.setTag(holder);
				}
			}else{
				vi = convertView;
				holder = (ViewHolder)vi.getTag();
			} 
			Notification n = data.get(position);
			holder.header.setText(n.getHeader());
			holder.desc.setText(n.getBody());
			holder.subtitle.setText(n.getSubtitle());
			holder.date.setText(n.getDateWithoutTime());
			holder.time.setText(n.getHour());
			// INVISIBLE keeps the marker's space, so read and unread rows stay aligned.
			if(n.isRead())
				holder.readImage.setVisibility(View.INVISIBLE);
			else  
				holder.readImage.setVisibility(View.VISIBLE);
			
			// Animates only positions above 7, and only the first time each is reached going down.
			// For example, after row 12 has been shown, row 10 appears without animation.
			if (position > mLastPosition && position > 7){
				new ListingApearingAnimation().Animate(vi);
				mLastPosition = position;
			}
		}catch(Exception e){
	         // On failure a hidden row is returned instead of null.
	         vi = inflater.inflate(layout, parent, false);
	     	 if(vi!=null)
	     		vi.setVisibility(View.GONE);
		}
		return vi; 
	}   
	
	/**
	 * getCount, getItem and getView read this field, so they follow the new list, but the list
	 * given to the superclass stays the old one. mLastPosition is not reset, so rows up to it will
	 * not animate again.
	 */
	public void update(List<Notification> notifications){
		this.data = notifications;
		notifyDataSetChanged();
	}
}
