/*
 * Lists the movies playing at a theater in theater_detail_layout rows, through a ViewHolder kept
 * as the row tag. A movie with a schedule shows its name, schedule and arrow. A movie without one
 * shows only its name, with the schedule and arrow hidden.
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
import com.tordavex.Movie;

import java.util.ArrayList;

public class TheaterSchedulesAdapter 
extends ArrayAdapter<Movie> {

	private ArrayList<Movie> data;
	private LayoutInflater inflater = null;

	public TheaterSchedulesAdapter(Activity a, int textViewResourceId, ArrayList<Movie> d) {
		super(a.getBaseContext(), textViewResourceId, d);
		data = d;
		inflater = (LayoutInflater)a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	
	@Override
	public int getCount() {
		// With a null list the count is 0, so no row is requested.
		return data != null ? data.size() : 0;
	}

	public static class ViewHolder {
		public TextView moviename;
		public TextView moviesch;
		public ImageView movieArrow;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;
		ViewHolder holder;

		try {
			if (convertView != null) {
				holder = (ViewHolder)convertView.getTag();
			}
			else {
				holder = new ViewHolder();
				vi = inflater.inflate(R.layout.theater_detail_layout, parent, false);
				if (vi != null) {
					// The movie name is shown in the layout's header text view.
					holder.moviename = (TextView)vi.findViewById(R.id.itemlist_header_textView);
					holder.moviesch = (TextView)vi.findViewById(R.id.theaterdetail_moviesch_textView);
					holder.movieArrow = (ImageView)vi.findViewById(R.id.theaterdetail_arrow_imageView);
					vi.setTag(holder);
				}
			}

			Movie m = data.get(position);
			// A null schedule selects the name-only row form.
			if (m.getHorario() != null) {
				holder.moviename.setText(m.getNombre());
				// The name view is tagged with the boxed movie id.
				holder.moviename.setTag(Integer.valueOf(m.getMovieId())); //movie id
				holder.moviesch.setText(m.getHorario());
				// Both views are made visible again, because a recycled row may have hidden them
				// in the branch below.
				holder.moviesch.setVisibility(View.VISIBLE);
				holder.movieArrow.setVisibility(View.VISIBLE);
			}
			else {
				if (m != null) {
					holder.moviename.setText(m.getNombre());
					// The label text is set even though the view is hidden next.
					holder.moviesch.setText(R.string.textview_movie_schedule_label);
					holder.moviesch.setVisibility(View.GONE);
					holder.movieArrow.setVisibility(View.GONE);
				}
			}
		} 
		catch (Exception ex) {
			// Failures are printed and the possibly partly bound view is returned.
			ex.printStackTrace();
		}

		return vi;
	}
}
