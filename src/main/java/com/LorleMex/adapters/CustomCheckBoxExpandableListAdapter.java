/*
 * Shows a two-level list of FilterObject entries, where a group with children shows its name and
 * an expand/collapse icon, and a group without children is drawn as a checkbox. Children are
 * always drawn as checkboxes. Group and child rows inflate the same layout and are reused through
 * a ViewHolder kept in the row's tag, with sub-views picked by index from layoutSubViews.
 * setInflater has to be called before the list asks for any row. changeFilterState changes the
 * checked flags in the shared items list and then calls notifyDataSetChanged, so the list redraws
 * from those flags.
 */
package com.LorleMex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.LorleMex.objects.FilterObject;

import java.util.ArrayList;

public class CustomCheckBoxExpandableListAdapter extends BaseExpandableListAdapter {
	
	private ArrayList<FilterObject> items;
	private Context context;
	private LayoutInflater inflater;
	private int[] layoutSubViews;
	private int layout;
	private int layoutParent;
	int itemWithoutLabel=0;
	 private static int resources[] ;
	/***
	 * Constructor
	 * 
	 * @param List<FilterObject>
	 *            items
	 * @param Context
	 *            context
	 * @param int
	 *            layout
	 *            Layout used for groups and children
	 * @param int
	 *            layoutParent 
	 * @param int[] 
	 *            layotSubViews
	 *            format {unused,idCheckBox,idImage,idText,
	 *            idImageGroupExpanded,idImageGroupCollapsed}
	 */
	public CustomCheckBoxExpandableListAdapter(ArrayList<FilterObject> items, Context context,
			int layout,int layoutParent, int[] layoutSubViews) {
		this.items = items;
		this.context = context;
		this.layout = layout;
		this.layoutParent = layoutParent;
		this.layoutSubViews = layoutSubViews;
	}
	
	/***
	 * Set LayoutInflater
	 * 
	 * @param LayoutInflater
	 *            inflater
	 */
	public void setInflater(LayoutInflater inflater){
		// Both getGroupView and getChildView inflate with this inflater, so it must be set before
		// the adapter is attached to a list.
		this.inflater = inflater;
	}
	
	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null child list counts as zero children, so such a group is drawn as a checkbox in
		// getGroupView.
		return items.get(groupPosition).getChildren() != null ? items.get(groupPosition).getChildren().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Null and empty child lists give null, but childPosition is passed straight to get, so
		// this method does not check its range.
		FilterObject parent = (FilterObject) getGroup(groupPosition);
		if (parent.getChildren() != null){
			if (parent.getChildren().size() > 0){
				return parent.getChildren().get(childPosition);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every group and child id is 0, and hasStableIds returns false, so the list cannot use
		// ids to keep track of rows across data changes.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	
	@Override
	public boolean hasStableIds() {	
		return false;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {

		FilterObject object = items.get(groupPosition);
		ViewHolder holder;
		// A new row looks up its sub-views once and stores them in a ViewHolder tag. A recycled
		// row reads them back, which assumes every convertView came from this adapter's layout.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(layout, parent, false);
			if (convertView != null) {

				holder.checkbox = (CheckBox) convertView
						.findViewById(layoutSubViews[1]);					
				holder.image = (ImageView) convertView
						.findViewById(layoutSubViews[2]);	
				holder.text = (TextView) convertView
						.findViewById(layoutSubViews[3]);		
				convertView.setTag(holder);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Choosing the mode from the children decides whether the row is a heading or a checkable
		// filter. The same check appears in getChildrenCount.
		if ((object.getChildren() != null) && (object.getChildren().size() > 0)){
			// All three visibilities are set on each bind because a recycled row may last have
			// been drawn in the other mode.
			holder.checkbox.setVisibility(View.GONE);	
			holder.image.setVisibility(View.VISIBLE);	
			holder.text.setVisibility(View.VISIBLE);		
			holder.text.setText(object.getFilterName());
			if (isExpanded) {
				// Index 4 holds the expanded icon and index 5 the collapsed icon, so the icon
				// follows isExpanded each time the group is redrawn.
				holder.image.setImageResource(layoutSubViews[4]);
			} else {
				holder.image.setImageResource(layoutSubViews[5]);
			}
		} else {
			holder.image.setVisibility(View.GONE);	
			holder.text.setVisibility(View.GONE);
			holder.checkbox.setVisibility(View.VISIBLE);
			holder.checkbox.setText(object.getFilterName());
			holder.checkbox.setChecked(object.isChecked());
			// The tag carries the FilterObject so a checkbox click handler can tell which filter
			// was toggled.
			holder.checkbox.setTag(object);
		}
		return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {

		FilterObject child = (FilterObject) getChild(groupPosition, childPosition);
		
		// A null child happens when the group has no children or its child list is empty.
		if (child == null){
			return null;
		}
		
		ViewHolder holder;		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(layout, parent, false);
			if (convertView != null) {

				holder.checkbox = (CheckBox) convertView
						.findViewById(layoutSubViews[1]);					
				holder.image = (ImageView) convertView
						.findViewById(layoutSubViews[2]);	
				holder.text = (TextView) convertView
						.findViewById(layoutSubViews[3]);		
				convertView.setTag(holder);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the checkbox is bound here. The image and text visibility stay however the layout,
		// or the last group bind of this view, left them.
		holder.checkbox.setChecked(child.isChecked());
		holder.checkbox.setText(child.getFilterName());
		holder.checkbox.setTag(child);
		return convertView;
	}
	
	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
	}
	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}
	
	
	/**
	 * A negative childPosition targets the group itself, and any other value targets that child.
	 * With oneSelection every other group is unchecked, and the child at the same index in every
	 * group that has a child at that index gets newState.
	 */
	public void changeFilterState(boolean newState, int groupPosition, int childPosition, boolean oneSelection){
		
		FilterObject group = items.get(groupPosition);
		FilterObject item = group;
		if ((item.hasChildren() == true) && (childPosition >= 0)){
			item = group.getChildren().get(childPosition);
		}
		// item is the same object that the list holds, so the set calls below store back that same
		// reference.
		item.setChecked(newState);
		if (childPosition >= 0){
			items.get(groupPosition).getChildren().set(childPosition,item);				
		} else {
			items.set(groupPosition, item);
		}
		
		if (oneSelection == true){
			// Example: newState true, groupPosition 1, childPosition 2. Groups 0, 2 and later are
			// unchecked while group 1 keeps its own flag. Every group with at least three children
			// then gets child 2 checked, including groups other than group 1.
			for (int groupCounter = 0; groupCounter < items.size(); groupCounter++){				
				FilterObject parent = items.get(groupCounter);
				if (groupCounter != groupPosition){
					parent.setChecked(false);
				}				
				
				if ((parent.hasChildren() == true) && (childPosition >= 0)
						&& (childPosition < parent.getChildren().size())){
					parent.getChildren().get(childPosition).setChecked(newState);
				}
				
			}
		}
		// The views only read the flags while binding, so the list must be redrawn to show the
		// change.
		notifyDataSetChanged();
	}
	/**
	 * Holds the three sub-views found once per inflated row. Only the ones that suit the row's
	 * mode are made visible.
	 */
	public class ViewHolder{
		public CheckBox checkbox = null;
		public TextView text = null;
		public ImageView image = null;
	}
	
}
