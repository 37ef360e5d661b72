package com.meldeto;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.LorleMex.R;
import com.LorleMex.objects.User;
import com.LorleMex.utilities.Utils;
import com.bumptech.glide.Glide;
import com.tordavex.Checking;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Check-in rows on the review row layout. In layoutSubViews
 * (ResourcesReference.UserCheckingAdapterSubViews) entries 0-6 are the row's views: username,
 * business, thumbnail, ranking image, days-ago text, picture button, body text. A check-in has no
 * rating, pictures or text, so those three views are hidden. The user of the check-in gives the
 * name and picture; the thumbnail carries the user id as its tag and gets the listener.
 */
public class UserCheckingActivitiesAdapter 
extends ArrayAdapter<Checking> {

	private Activity activity;
	private ArrayList<Checking> data;
	private LayoutInflater inflater = null;
	private View.OnClickListener listener;
	int layout;
	int[] layoutSubViews;

	public UserCheckingActivitiesAdapter(Activity a, int textViewResourceId, ArrayList<Checking> d,
			View.OnClickListener listener, int layout, int[] layoutSubViews) {
		super(a.getBaseContext(), textViewResourceId, d);
		activity = a;
		data = d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = listener;
		this.layout = layout;
		this.layoutSubViews = layoutSubViews;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	public static class ViewHolder {
		public TextView username;
		public TextView business;
		public ImageView thumb_image;
		public TextView day_after;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;

		if (convertView == null) {
			vi = inflater.inflate(layout, parent, false);
			holder = new ViewHolder();
			holder.username = (TextView)vi.findViewById(layoutSubViews[0]);
			holder.business = (TextView)vi.findViewById(layoutSubViews[1]);
			holder.thumb_image = (ImageView)vi.findViewById(layoutSubViews[2]);
			holder.day_after = (TextView)vi.findViewById(layoutSubViews[4]);
			vi.findViewById(layoutSubViews[3]).setVisibility(View.GONE);
			vi.findViewById(layoutSubViews[5]).setVisibility(View.GONE);
			vi.findViewById(layoutSubViews[6]).setVisibility(View.GONE);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder)vi.getTag();
		}

		Checking checking = data.get(position);
		User user = checking.getUser();

		holder.username.setText(user.getUsername() + " " + user.getLastname());
		holder.username.setTag(user.getUserid());

		holder.business.setText(checking.getBussines_name());
		holder.business.setTag(checking.getNeg_id());

		holder.thumb_image.setTag(user.getUserid());
		holder.thumb_image.setOnClickListener(listener);
		if (user.getImage() != null && user.getImage().length() > 0) {
			Glide
					.with(getContext())
					.load(user.getImage())
					.into(holder.thumb_image);
		} else {
			holder.thumb_image.setImageResource(R.drawable.list_profile_image);
		}

		// The date is read as dd/MM/yyyy, as for reviews. A positive day count is shown through
		// common_day_after; today, a missing date or one that does not parse hides the view.
		holder.day_after.setVisibility(View.GONE);
		try {
			if (checking.getDate() != null && checking.getDate().length() > 0) {
				Date d = new SimpleDateFormat("dd/MM/yyyy").parse(checking.getDate());
				int diff = Utils.getDaysBetween(d, new Date());
				if (diff > 0) {
					holder.day_after.setText(String.format(
							activity.getResources().getString(R.string.common_day_after), String.valueOf(diff)));
					holder.day_after.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return vi;
	}
}
