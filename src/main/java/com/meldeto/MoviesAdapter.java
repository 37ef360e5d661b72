/*
 * Renders movie rows with the name, a genre line and a poster that ImageLoader fetches from a URL
 * built from the movie id. Section headers come from the row position and premiere flag: a "new"
 * header on a premiere at position 0, and a "now showing" header on the first non-premiere movie
 * the adapter binds. Rows past position 14 animate the first time they appear. If binding throws,
 * a hidden blank row is returned instead.
 */
package com.meldeto;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.LorleMex.R;
import com.LorleMex.animations.ListingApearingAnimation;
import com.LorleMex.tasks.ImageLoader;
import com.tordavex.Movie;

import java.util.ArrayList;

public class MoviesAdapter 
extends ArrayAdapter<Movie> {

	private Activity activity;
	private ArrayList<Movie> data;
	private LayoutInflater inflater = null; //layout inflater
	public ImageLoader imageLoader; 
	/**
	 * The non-premiere movie that owns the now-showing header, compared by reference. Example: for
	 * [A premiere, B, C], binding B first stores B, so C always hides the header and B shows it
	 * again on every later bind.
	 */
	private Movie carteleraHeaderSet = null;
	/**
	 * Highest position animated so far; starting at -1 means any position that passes the >14 test
	 * counts as new.
	 */
	private int mLastPosition = -1;

	public MoviesAdapter(Activity a, int textViewResourceId, ArrayList<Movie> d) {
		super(a.getBaseContext(), textViewResourceId, d);
		activity = a;
		data = d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	public static class ViewHolder {
		public TextView moviename;
		public ImageView movieimg;
		public TextView moviedesc;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi;
		ViewHolder holder;
		try {
			// A recycled view with no tag is also re-inflated, such as the fallback row from the
			// catch block, which never gets a holder.
			if (convertView == null || convertView.getTag() == null) {
				vi = inflater.inflate(R.layout.itemlist_movies_layout, parent, false);
				holder = new ViewHolder();
				if (vi != null) {
					holder.moviename = (TextView)vi.findViewById(R.id.movieitem_moviename_textView);
					holder.movieimg = (ImageView)vi.findViewById(R.id.movieitem_imageView);
					holder.moviedesc = (TextView)vi.findViewById(R.id.movieitem_description_textView);
					vi.setTag(holder);
				}
			}
			else {
				vi = convertView;
				holder = (ViewHolder)vi.getTag();
			}
			
			Movie m = data.get(position);
			String movieTitle = m.getNombre();
			holder.moviename.setText(movieTitle);
			holder.moviename.setTag(m.getMovieId());
			
			holder.movieimg.setImageDrawable(null); //clear recycled image before loading
			if (vi != null) {
				if (m.isPremiere()) {
					LinearLayout hl = (LinearLayout)vi.findViewById(R.id.movieitem_header_layout); 
					// Only position 0 gets the "new" header, even when several premieres follow
					// it.
					if (position == 0) {
						hl.setVisibility(View.VISIBLE);
						TextView tv = (TextView)hl.findViewById(R.id.itemlist_header_textView);
						tv.setText(activity.getText(R.string.textview_movie_header_new));
					}
					else {
						hl.setVisibility(View.GONE);
					}
				}
				else {
					LinearLayout hl = (LinearLayout)vi.findViewById(R.id.movieitem_header_layout); 
					if (carteleraHeaderSet == null || m == carteleraHeaderSet) {
						hl.setVisibility(View.VISIBLE);
						TextView tv = (TextView)hl.findViewById(R.id.itemlist_header_textView);
						tv.setText(activity.getText(R.string.textview_movie_header_nowshowing));
						carteleraHeaderSet = m;
					}
					else {
						hl.setVisibility(View.GONE);
					}
				}
			}
			
			// The poster URL is fixed except for the movie id, e.g. id 42 gives .../movie42.jpg.
			String imageURL = "http://images.example/cine/movie" + String.valueOf(m.getMovieId()) + ".jpg";
			imageLoader.DisplayImage(imageURL, holder.movieimg);
			
			// A genre that is null, or the text "null" in any case, shows as an empty line.
			holder.moviedesc.setText(m.getGenero() != null && !m.getGenero().equalsIgnoreCase("null") ? m.getGenero() : "");
		
			// Example: scrolling down to position 15 animates it and sets mLastPosition to 15.
			// Returning to 15, or to any lower position, does not animate it again.
			if (position > mLastPosition && position > 14) {
				new ListingApearingAnimation().Animate(vi);
				mLastPosition = position;
			}
		}
		catch (Exception e) { //fall back to a hidden row
			vi = inflater.inflate(R.layout.itemlist_movies_layout, parent, false);
			if (vi != null) vi.setVisibility(View.GONE);
		}

		return vi;
	}
}
