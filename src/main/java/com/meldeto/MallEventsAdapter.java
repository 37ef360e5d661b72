/*
 * Binds each MallEvents entry to a mallevents_layout row showing title, schedule and date, plus an
 * icon when the event is confirmed. A row's sub-views are found once at inflation and cached in a
 * ViewHolder stored as the row tag, and recycled rows reuse that holder.
 */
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
import com.tordavex.MallEvents;

import java.util.ArrayList;

public class MallEventsAdapter 
extends ArrayAdapter<MallEvents> {

	private Activity activity;
	private ArrayList<MallEvents> data;
	private LayoutInflater inflater = null;

	public MallEventsAdapter(Activity a, int textViewResourceId, ArrayList<MallEvents> d) {
		// ArrayAdapter gets the activity's base context, while the inflater comes from the
		// activity itself.
		super(a.getBaseContext(), textViewResourceId, d);
		activity = a;
		data = d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public static class ViewHolder {
		public TextView tvTitle;
		public TextView tvSchedule;
		public TextView tvDate;
		public ImageView imEventLogo;
		public ImageView arrow;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;
		ViewHolder holder;

		try {
			if (convertView != null) {
				// Assumes every recycled row was built below and tagged with a holder.
				holder = (ViewHolder)convertView.getTag();
			}
			else {
				holder = new ViewHolder();
				vi = inflater.inflate(R.layout.mallevents_layout, parent, false);
				if (vi != null) {
					holder.tvTitle = (TextView)vi.findViewById(R.id.itemlist_mallevent_name_textView);
					holder.tvSchedule = (TextView)vi.findViewById(R.id.itemlist_mallevent_time_textView);
					holder.tvDate = (TextView)vi.findViewById(R.id.itemlist_mallevent_date_textView);
					holder.imEventLogo = (ImageView)vi.findViewById(R.id.itemlist_mallevent_icon_imageView);
					holder.arrow = (ImageView)vi.findViewById(R.id.itemlist_arrow_imageView);
					vi.setTag(holder);
				}
			}

			MallEvents evt = data.get(position);
			holder.tvTitle.setText(evt.getTitle());
			holder.tvSchedule.setText(evt.getSchedule());
			holder.tvDate.setText(evt.getDate_event());
			// Unconfirmed events clear the drawable, because a recycled row may still show the
			// previous event's icon.
			if (evt.isConfirmed()) {
				holder.imEventLogo.setImageResource(R.drawable.evento_confirmado);
			}
			else {
				holder.imEventLogo.setImageDrawable(null);
			}
			// The arrow is hidden on every row of this list.
			holder.arrow.setVisibility(View.GONE);
		}
		catch (Exception ex) {
			// Any failure is only printed, and the view reached so far is returned, so a row can
			// keep partial or old content.
			ex.printStackTrace();
		}
		
		return vi;
	}
}
