/*
 * Shows a two-level list of ListViewObject rows, each with a label, an optional description, a
 * left image and a right image. Groups inflate layoutParent and children inflate layout, and each
 * call inflates a new row instead of reusing convertView. Image strings made only of digits are
 * treated as drawable resource ids, and any other string is loaded with Glide. setInflater must be
 * called first. clearEmptyField removes groups with an empty label and counts them in
 * itemWithoutLabel.
 */
package com.LorleMex.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LorleMex.objects.ListViewObject;
import com.LorleMex.utilities.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private ArrayList<ListViewObject> items;
	private Context context;
	private LayoutInflater inflater;
	int[] layoutSubViews;
	int layout;
	int layoutParent;
	/**
	 * Increases once for each group that clearEmptyField removes.
	 */
	int itemWithoutLabel = 0;

	/***
	 * Constructor
	 * 
	 * @param List
	 *            <ListViewObject> items
	 * @param Context
	 *            context
	 * @param int
	 *            layout Layout used for child
	 * @param int
	 *            layoutParent Layout used for parent
	 * @param int[]
	 *            layotSubViews format {idText,idTextSup,idImage,idImageChild,
	 *            idImageDefault,idImageExpanded,idImageCollapsed}
	 */
	public ExpandableListAdapter(ArrayList<ListViewObject> items, Context context, int layout, int layoutParent, int[] layoutSubViews) {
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
	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return items.get(groupPosition).getChildren() != null ? items.get(groupPosition).getChildren().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Positions past the end give null instead of throwing.
		return (items.get(groupPosition).getChildren() != null && items.get(groupPosition).getChildren().size() > childPosition) ? items
				.get(groupPosition).getChildren().get(childPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		ListViewObject object = items.get(groupPosition);

		// A new row is inflated on every call, so no visibility, padding or layout rule carries
		// over from an earlier item.
		View rowView = inflater.inflate(layoutParent, parent, false);
		try {
			if (rowView != null) {

				TextView labelText = (TextView) rowView.findViewById(layoutSubViews[0]);
				TextView descriptionText = (TextView) rowView.findViewById(layoutSubViews[1]);
				ImageView leftImage = (ImageView) rowView.findViewById(layoutSubViews[2]);
				ImageView rightImage = (ImageView) rowView.findViewById(layoutSubViews[3]);

				// A group with neither a label nor a description is hidden through
				// rowView.setVisibility(GONE), but it is still counted by getGroupCount.
				if (((object.getLabel() != null) && !object.getLabel().equals(""))
						|| ((object.getDescription() != null) && !object.getDescription().equals(""))) {

					if ((object.getLeftImage() != null) && (object.getLeftImage().trim().length() > 0)) {

						leftImage.setVisibility(View.VISIBLE);

						// A numeric value is a drawable resource id, otherwise a URL
						if (object.getLeftImage().matches("[0-9]+")) {
							leftImage.setImageResource(Integer.valueOf(object.getLeftImage()));
						} else {
							Glide
									.with(context)
									.load(object.getLeftImage())
									.into(leftImage);
						}

					} else {
						leftImage.setVisibility(View.GONE);
					}

					// A group with children always shows the expand or collapse arrow (index 5 or
					// 6) in the right slot, in place of its own right image.
					if ((object.getChildren() != null) && (object.getChildren().size() > 0)) {
						rightImage.setVisibility(View.VISIBLE);
						if (isExpanded) {
							rightImage.setImageResource(layoutSubViews[5]);

						} else {
							rightImage.setImageResource(layoutSubViews[6]);
						}
					} else {
						if ((object.getRightImage() != null) && (object.getRightImage().trim().length() > 0)) {

							if (object.getRightImage().matches("[0-9]+")) {
								rightImage.setImageResource(Integer.valueOf(object.getRightImage()));
							} else {
								Glide
										.with(context)
										.load(object.getRightImage())
										.into(rightImage);
							}
						} else {
							// The default image at index 4 is set even though the view is hidden,
							// so the line at the end of this block can reveal it.
							rightImage.setImageResource(layoutSubViews[4]);
							rightImage.setVisibility(View.GONE);
						}
					}

					if ((object.getLabel() != null) && (object.getLabel().trim().length() > 0)) {
						labelText.setText(Utils.fromHtml(object.getLabel()));
					} else {
						labelText.setText("");
					}

					if ((object.getDescription() != null) && (object.getDescription().trim().length() > 0)) {
						descriptionText.setVisibility(View.VISIBLE);
						descriptionText.setText(Utils.fromHtml(object.getDescription()));
						// addRule with -1 (RelativeLayout.TRUE) pins the label to the top when a
						// description sits below it, and otherwise centers it. Because the row is
						// new, no earlier rule is left on these params.
						RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) labelText.getLayoutParams();
						if (params != null) {
							params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
						}
						labelText.setLayoutParams(params);
					} else {
						descriptionText.setVisibility(View.GONE);
						RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) labelText.getLayoutParams();
						if (params != null) {
							params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
						}
						labelText.setLayoutParams(params);

					}

					// This can show a right image that was hidden above. Example: a leaf group
					// with no right image has it set to GONE with the default drawable, then a
					// value other than "NoMap" makes that default drawable visible.
					if ((object.getValue() != null) && (!object.getValue().toString().equalsIgnoreCase("NoMap"))) {
						rightImage.setVisibility(View.VISIBLE);
					}
				} else {
					rowView.setVisibility(View.GONE);
				}
			} else {
				Log.e("parent convertView NULL", "WTF!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (rowView != null) {
			// The tag carries the row's object so click handlers can read it from the view.
			rowView.setTag(object);
		}
		return rowView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ListViewObject parent1 = items.get(groupPosition);
		// Unlike getChild, this does no null or range check on the children.
		ListViewObject object = parent1.getChildren().get(childPosition);

		View rowView = inflater.inflate(layout, parent, false);
		try {
			if (rowView != null) {

				TextView labelText = (TextView) rowView.findViewById(layoutSubViews[0]);
				TextView descriptionText = (TextView) rowView.findViewById(layoutSubViews[1]);
				ImageView leftImage = (ImageView) rowView.findViewById(layoutSubViews[2]);

				ImageView rightImage = (ImageView) rowView.findViewById(layoutSubViews[3]);
				if ((object.getLeftImage() != null) && (object.getLeftImage().trim().length() > 0)) {
					leftImage.setVisibility(View.VISIBLE);
					// A child with a left image indents the image by 20 px. Without one, the label
					// and description take that indent instead, so child text stays offset from
					// group text.
					leftImage.setPadding(20, 0, 0, 0);
					if (object.getLeftImage().matches("[0-9]+")) {
						leftImage.setImageResource(Integer.valueOf(object.getLeftImage()));
					} else {
						Glide
								.with(context)
								.load(object.getLeftImage())
								.into(leftImage);
					}
				} else {
					leftImage.setVisibility(View.GONE);
					labelText.setPadding(20, 0, 0, 0);
					descriptionText.setPadding(20, 0, 0, 0);
				}

				if ((object.getRightImage() != null) && (object.getRightImage().trim().length() > 0)) {

					if (object.getRightImage().matches("[0-9]+")) {
						rightImage.setImageResource(Integer.valueOf(object.getRightImage()));
					} else {
						Glide
								.with(context)
								.load(object.getRightImage())
								.into(rightImage);
					}
				} else {
					rightImage.setImageResource(layoutSubViews[4]);
					rightImage.setVisibility(View.GONE);
				}

				if ((object.getLabel() != null) && (object.getLabel().trim().length() > 0)) {
					labelText.setText(Utils.fromHtml(object.getLabel()));
					if ((object.getDescription() != null) && (object.getDescription().trim().length() != 0)) {
						descriptionText.setVisibility(View.VISIBLE);
						descriptionText.setText(Html.fromHtml(object.getDescription()));
					} else {

						descriptionText.setVisibility(View.GONE);
						RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) labelText.getLayoutParams();
						if (params != null) {
							params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
						}
						labelText.setLayoutParams(params);
					}
				} else {
					// With no label, the description moves into the label view in normal weight
					// and is centered, and the description view is hidden.
					labelText.setText(object.getDescription());
					labelText.setTypeface(null, Typeface.NORMAL);
					descriptionText.setVisibility(View.GONE);
					RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) labelText.getLayoutParams();
					if (params != null) {
						params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
					}
					labelText.setLayoutParams(params);

				}
			} else {
				Log.e("parent convertView NULL", "WTF!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (rowView != null) {
			rowView.setTag(object);
		}
		return rowView;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}

	public void clearEmptyField() {
		// counter steps back after each removal so the item that shifts into the same index is
		// checked too. For example, labels ["", "", "A"] remove indexes 0 and 0, keep "A" and add
		// 2 to itemWithoutLabel. A null label throws NullPointerException.
		for (int counter = 0; counter < items.size(); counter++) {
			if (items.get(counter).getLabel().isEmpty()) {
				itemWithoutLabel++;
				items.remove(counter);
				counter--;
			}
		}
	}
}
