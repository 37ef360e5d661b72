/*
 * Lists the theaters showing a movie. Each row binds the theater name, its schedule text and its
 * city name through a ViewHolder kept as the row tag. A null data list gives zero rows.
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
import com.tordavex.Theater;

import java.util.ArrayList;

public class MovieSchedulesAdapter 
extends ArrayAdapter<Theater> {

	private ArrayList<Theater> data;
	private LayoutInflater inflater = null;
	/**
	 * Stored by the constructor; getView always inflates theater_detail_layout.
	 */
	int layout;
	int[] layoutSubViews;

	public MovieSchedulesAdapter(Activity a, int textViewResourceId, ArrayList<Theater> d, int _layout, int[] _layoutSubViews) {
		super(a.getBaseContext(), textViewResourceId, d);
		data = d;
		inflater = (LayoutInflater)a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = _layout;
		layoutSubViews = _layoutSubViews;

	}

	@Override
	public int getCount() {
		// With a null list the count is 0, so getView is never asked for a row.
		return data != null ? data.size() : 0;
	}

	public static class ViewHolder {
		public TextView theatername;
		public TextView theatersch;
		public ImageView theaterArrow;
		public TextView city;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;
		ViewHolder holder;

		try {
			if (convertView != null) {
				// A recycled row is assumed to carry the holder set when it was first inflated.
				holder = (ViewHolder)convertView.getTag();
			}
			else {
				holder = new ViewHolder();
				vi = inflater.inflate(R.layout.theater_detail_layout, parent, false);
				if (vi != null) {
					holder.theatername = (TextView)vi.findViewById(R.id.theaterdetail_name_textView);
					holder.theatersch = (TextView)vi.findViewById(R.id.theaterdetail_moviesch_textView);
					holder.theaterArrow = (ImageView)vi.findViewById(R.id.theaterdetail_arrow_imageView);
					// The city name goes into the layout's header text view.
					holder.city = (TextView)vi.findViewById(R.id.itemlist_header_textView);
					vi.setTag(holder);
				}
			}

			Theater t = data.get(position);
			holder.theatername.setText(t.getNombre());
			// The name view is tagged with the boxed theater id.
			holder.theatername.setTag(Integer.valueOf(t.getTheaterId()));
			holder.theatersch.setText(t.getHorario());
			// The city is optional. When it is null, the header text is cleared.
			if (t.getCiudad() != null) {
				holder.city.setText(t.getCiudad().getName());
			} else {
				holder.city.setText("");
			}
			// The arrow is hidden on every row of this list.
			holder.theaterArrow.setVisibility(View.GONE);
		}
		catch (Exception ex) {
			// Failures are printed and the view is still returned, possibly with only some fields
			// bound.
			ex.printStackTrace();
		}

		return vi;
	}
}
