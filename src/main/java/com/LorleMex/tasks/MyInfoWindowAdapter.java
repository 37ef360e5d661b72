/*
 * Builds the content of a map marker's info window. getInfoWindow returns null, so the map keeps
 * its default frame and places the view from getInfoContents inside it. layoutSubViews holds three
 * TextView ids at [0] to [2] and a string resource id at [3].
 */
package com.LorleMex.tasks;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

	LayoutInflater inflater=null;
	int layout;
	int[] layoutSubViews;

	    public MyInfoWindowAdapter(LayoutInflater inflater,int layout, int[] layoutSubViews) {
	    	this.inflater = inflater;
	    	this.layout = layout;
	    	this.layoutSubViews = layoutSubViews;
	    }

	    @Override
	    public View getInfoWindow(Marker marker) {
	        // Returning null here makes GoogleMap call getInfoContents and use its default window
	        // frame.
	        return null;
	    }

	    @Override
	    public View getInfoContents(Marker marker) {
	    	
	        // A new view is inflated on every call, with no parent.
	        View v  = inflater.inflate(layout, null);
	   
	        TextView txtTitle = (TextView) v.findViewById(layoutSubViews[0]);
	        TextView txtSubTitle = (TextView) v.findViewById(layoutSubViews[1]);
	        TextView txtContacts = (TextView) v.findViewById(layoutSubViews[2]);
	        
	        
	        txtTitle.setText(marker.getTitle());
	        txtSubTitle.setText(marker.getSnippet());
	        // setText with an int treats layoutSubViews[3] as a string resource id, so every
	        // marker shows the same contacts text.
	        txtContacts.setText(layoutSubViews[3]);
	  		
	  		return v;
	    }

	}
