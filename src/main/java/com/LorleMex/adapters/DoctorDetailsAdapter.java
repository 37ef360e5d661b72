/*
 * Shows a list of ListViewObject rows, each with an icon and a label. resources gives the row
 * layout at index 0, the text view id at index 1 and the image view id at index 2. Rows are
 * recycled through a ViewHolder stored in the view tag. Each object's id is parsed as an integer
 * and used as the drawable resource for its icon.
 */
package com.LorleMex.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.LorleMex.objects.ListViewObject;

import java.util.ArrayList;

public class DoctorDetailsAdapter extends ArrayAdapter<ListViewObject> {

	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<ListViewObject> data;
	private int[] resources;

	public DoctorDetailsAdapter(Activity activity, int[] resources,
			ArrayList<ListViewObject> data) {

		// resources[0] is read here before any null check, so resources must be non-null and have
		// at least three entries.
		super(activity, resources[0], data);
		this.activity = activity;
		this.resources = resources;
		this.data = data;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ListViewObject object = data.get(position);
		ViewHolder holder;
		// A new row finds its sub-views once and keeps them in the tag, while a recycled row
		// reuses them.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(resources[0], parent, false);

			if (convertView != null && resources != null) {
				holder.text = (TextView) convertView
						.findViewById(resources[1]);
				holder.image = (ImageView) convertView
						.findViewById(resources[2]);

				convertView.setTag(holder);
			}

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The object id holds a drawable resource id
		Drawable img = activity.getResources().getDrawable(Integer.parseInt(object.getId()));
		// Integer.parseInt throws NumberFormatException for a non-numeric id, and that propagates
		// out of getView.
		holder.image.setImageDrawable(img);
		
		holder.text.setText(object.getLabel());
		return convertView;
	}

	/**
	 * Caches the label and icon views of one row.
	 */
	public static class ViewHolder {
		public TextView text = null;
		public ImageView image = null;
	}

}
