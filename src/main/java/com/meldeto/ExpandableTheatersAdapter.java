/*
 * Builds an expandable list whose group rows are theater names from groupItem and whose child rows
 * come from ChildItem at the same group index. The two lists must line up: getGroupCount uses
 * groupItem's size while getChildrenCount and getChildView index ChildItem. setInflater must run
 * before any row is drawn. Tapping a child starts an AsyncToolTask for that theater's city and id,
 * with fragmentActivity as the task's delegate.
 */
package com.meldeto;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.LorleMex.R;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.tasks.AsyncToolTask;
import com.LorleMex.tasks.interfaces.IAsyncToolTask;
import com.tordavex.Theater;

import java.util.ArrayList;

public class ExpandableTheatersAdapter 
extends BaseExpandableListAdapter 
implements View.OnClickListener { 

	/**
	 * tempChild holds the child list of whichever group getChildView drew last; it is overwritten
	 * on every call.
	 */
	public ArrayList<Theater> groupItem, tempChild;
	/**
	 * This empty list is replaced by the constructor argument, so it is only seen if that argument
	 * is the same list.
	 */
	public ArrayList<ArrayList<Theater>> ChildItem = new ArrayList<ArrayList<Theater>>();
	public LayoutInflater minflater;
	public Activity activity;
	public Fragment fragmentActivity;

    public ExpandableTheatersAdapter(ArrayList<Theater> grList, ArrayList<ArrayList<Theater>> childItem) {

        this.groupItem = grList;
        this.ChildItem = childItem;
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
		
		// A group index with no entry in ChildItem throws here.
		tempChild = ChildItem.get(groupPosition);
		Theater t = tempChild.get(childPosition);
		
        if (convertView == null) {
        	convertView = minflater.inflate(R.layout.itemlist_theater_layout, parent, false);
        }

        if (convertView != null) { //no images for theaters
        	TextView tv = (TextView)convertView.findViewById(R.id.itemlist_theatername_textView);
        	tv.setText(t.getNombre());
        	// The name view is tagged with the boxed theater id.
        	tv.setTag(Integer.valueOf(t.getTheaterId()));
        	tv = (TextView)convertView.findViewById(R.id.itemlist_theateraddress_textView);
        	tv.setText(t.getDireccion());
        	// The address view is tagged with the theater's city object.
        	tv.setTag(t.getCiudad());
        	tv.setVisibility(View.VISIBLE); //show address
        	
        	// onClick casts this tag back to Theater.
        	convertView.setTag(t);
        	convertView.setOnClickListener(this);
        }
        
        return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// ChildItem needs one inner list for each group position, even if that list is empty.
		return ChildItem.get(groupPosition).size();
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
			// The group label is the group theater's name.
			alert.setText(groupItem.get(groupPosition).getNombre());
			alert.setChecked(isExpanded);
		}
		
		return (convertView);
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens until fragmentActivity is set, and it must implement IAsyncToolTask or
		// the cast below throws.
		if (fragmentActivity != null) {
			Theater t = (Theater)v.getTag();
			// The task is built with the loading dialog layout and the sub-view ids from
			// ResourcesReference.
			AsyncToolTask task = new AsyncToolTask(activity, R.layout.loading_dialog_layout, ResourcesReference.CustomLoadingDialogSubViews);
			task.delegate = (IAsyncToolTask)fragmentActivity;
			// Passes the city code, then the theater id, as the task's arguments; the theater must
			// have a city, since getCode is called on it.
			task.execute(t.getCiudad().getCode(), t.getTheaterId());
		}
	}
}
