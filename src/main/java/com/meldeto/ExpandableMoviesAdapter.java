/*
 * Supplies an expandable list with one group row per genre and one child row per movie in that
 * genre, reading both straight from groupItem by position. setInflater must be called before any
 * row is drawn, because both view builders inflate through minflater. Child rows show only the
 * movie name and carry their Movie as the row tag. A tap on a child reaches onClick, which opens
 * movieDetailsActivity with the movie id only once fragmentActivity has been set.
 */
package com.meldeto;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.LorleMex.R;
import com.tordavex.Movie;
import com.tordavex.MovieByGenre;

import java.util.ArrayList;

public class ExpandableMoviesAdapter 
extends BaseExpandableListAdapter 
implements View.OnClickListener { 

	public ArrayList<MovieByGenre> groupItem;
	public LayoutInflater minflater;
	public Activity activity;
	
	/**
	 * Activity class given to the Intent in onClick; any activity class can be passed in.
	 */
	private Class<?> movieDetailsActivity;
	/**
	 * Only checked for null in onClick, so taps do nothing until a caller assigns it.
	 */
	public Fragment fragmentActivity;

    public ExpandableMoviesAdapter(ArrayList<MovieByGenre> grList, Class<?> _movieDetailsActivity) {

        this.groupItem = grList;
        this.movieDetailsActivity = _movieDetailsActivity;
    }

    public void setInflater(LayoutInflater minflater, Activity act) {
        this.minflater = minflater;
        activity = act;
    }

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// The movie is looked up before any view work, so a position past either list throws here,
		// not later.
		Movie movie = groupItem.get(groupPosition).getPeliculas().get(childPosition);
        if (convertView == null) {
        	// attachToRoot is false because the list attaches the row itself.
        	convertView = minflater.inflate(R.layout.itemlist_movies_layout, parent, false);
        }

        if (convertView != null) { //movie name only, description and image hidden
        	LinearLayout ml = (LinearLayout)convertView.findViewById(R.id.movieitem_moviename_linearLayout);
        	TextView tv = (TextView)convertView.findViewById(R.id.movieitem_moviename_textView);
        	tv.setText(movie.getNombre());
        	tv.setTag(movie.getMovieId());
        	tv.setGravity(Gravity.CENTER_VERTICAL);
        	if (ml != null) {
        		// setPadding takes pixels, so child names are indented 40 pixels from the group
        		// header.
        		ml.setPadding(40, 0, 0, 0); 
        	}
        	// Same row layout that MoviesAdapter binds, so the description and image it shows
        	// there are hidden here.
        	tv = (TextView)convertView.findViewById(R.id.movieitem_description_textView);
        	tv.setVisibility(View.GONE);
        	ImageView iv = (ImageView)convertView.findViewById(R.id.movieitem_imageView);
        	iv.setVisibility(View.GONE);

        	// onClick reads this tag back as the Movie that was tapped.
        	convertView.setTag(movie);
        	convertView.setOnClickListener(this);
        }
        
        return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Must agree with the list that getChildView indexes, or the list asks for children that
		// do not exist.
		return groupItem.get(groupPosition).getPeliculas().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return groupItem.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}
	
	@Override
    public void onGroupCollapsed(int groupPosition) {
       super.onGroupCollapsed(groupPosition);
    }
	
	@Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
    	if (convertView == null) {
	            convertView = minflater.inflate(R.layout.itemlist_checked_textview_layout, parent, false);
	    }
    	
		if (convertView != null) {
			CheckedTextView alert = (CheckedTextView) convertView;
			alert.setText(groupItem.get(groupPosition).getGenero());
			// The check mark mirrors the expanded state, so it flips each time the group opens or
			// closes.
			alert.setChecked(isExpanded);
		}
		
		return (convertView);
	}

	@Override
	public boolean hasStableIds() {
		// Every id returned above is 0, so ids cannot be stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable through the list; taps arrive instead through the click
		// listener set on each row in getChildView.
		return false;
	}
	
	@Override
	public void onClick(View v) {
		if (fragmentActivity != null) {
			Movie m = (Movie)v.getTag();
			Intent intent = new Intent(activity, movieDetailsActivity);
			// The id is sent as a String under a key read from a string resource, so the details
			// screen must read it as a string extra.
			intent.putExtra(activity.getResources().getString(solteren.android.R.string.movieIDParam), String.valueOf(m.getMovieId()));
			activity.startActivity(intent);
		}
	}
}
