/*
 * Top-level Menu entries are the groups and each one's items list gives its children, so every
 * lookup indexes groupItem first and then that group's items. Ids are plain positions and
 * hasStableIds is false, so the list does not track rows across data changes.
 */
package com.meldeto;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.LorleMex.R;
import com.LorleMex.environment.ResourcesReference;
import com.tordavex.Menu;

import java.util.ArrayList;

/**
 * A business's menu: each group is a section headed by its title, and its children are the
 * section's items with name, price and description (ResourcesReference.ClientMenuAdapterSubViews:
 * description, name, price).
 */
public class ClientMenuAdapter 
extends BaseExpandableListAdapter {

	private ArrayList<Menu> groupItem;
	private LayoutInflater minflater;
	private int[] layoutSubViews = ResourcesReference.ClientMenuAdapterSubViews;

	public ClientMenuAdapter(Context context, Activity activity, ArrayList<Menu> groupItem) {
		this.groupItem = groupItem;
		// The inflater comes from context and builds both kinds of row.
		minflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupItem.get(groupPosition).getItems().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups because they are positions within one group.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Positions outside the group's items throw IndexOutOfBoundsException.
		Menu item = groupItem.get(groupPosition).getItems().get(childPosition);

		if (convertView == null) {
			// Inflating with the parent but without attaching gives the row its layout parameters;
			// the list adds it itself.
			convertView = minflater.inflate(R.layout.helpersb_clientmenu_item, parent, false);
		}

		if (convertView != null) {
			((TextView)convertView.findViewById(layoutSubViews[0])).setText(item.getDescription());
			((TextView)convertView.findViewById(layoutSubViews[1])).setText(item.getTitle());
			((TextView)convertView.findViewById(layoutSubViews[2])).setText(item.getPrices());
			// The tag carries the Menu item, so code holding the row can get back its Menu item.
			convertView.setTag(item);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groupItem.get(groupPosition).getItems().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupItem.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupItem.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = minflater.inflate(R.layout.itemlist_checked_textview_layout, parent, false);
		}

		if (convertView != null) {
			// The cast needs the root of this layout to be a CheckedTextView; otherwise it throws
			// ClassCastException.
			CheckedTextView title = (CheckedTextView) convertView;
			title.setText(groupItem.get(groupPosition).getTitle());
			// The check follows the group's expansion, so it changes whenever the list redraws the
			// header.
			title.setChecked(isExpanded);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
