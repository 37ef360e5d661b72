/*
 * Lists the chosen theater's schedule from the host's theaterSchedulesAdapter. A tapped movie
 * opens MovieDetailsActivity with both the movie id and the host's theaterId. Both values must be
 * stored on the host before this fragment is shown.
 */
package solteren.android.features.movies;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.LorleMex.enums.BannerSections;
import com.LorleMex.environment.EnvironmentObjects;
import com.tordavex.Movie;

import solteren.android.BaseActivity;
import solteren.android.R;

public class TheaterDetailFragmentActivity extends ListFragment  implements AdapterView.OnItemClickListener {
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EnvironmentObjects.currentSection = BannerSections.CINE.toString();
		
		if (getActivity()!=null) {
			setData();
		}
		
		if (getActivity()!=null) {
			BaseActivity.setBanner(getActivity());
		}
	}
	public void setData(){
		
			// When the host has no schedules adapter, the list adapter stays unset.
			if(((MovieResultsActivity)getActivity()).theaterSchedulesAdapter != null){
				this.setListAdapter(((MovieResultsActivity)getActivity()).theaterSchedulesAdapter);
			}
	}
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (getActivity()!=null) {
			
			// Items of the schedules adapter are cast to Movie, so the adapter must hold Movie
			// objects.
			Movie myMovie = (Movie)getListAdapter().getItem(position);
			Intent myIntent = new Intent(getActivity(), MovieDetailsActivity.class);
			myIntent.putExtra(getResources().getString(R.string.movieIDParam), String.valueOf(myMovie.getMovieId()));
			// This is the theater id stored together with the schedules, so it matches the listed
			// movies; it is sent as a String.
			myIntent.putExtra(getResources().getString(R.string.theaterIDParam), String.valueOf(((MovieResultsActivity)getActivity()).theaterId));
			startActivity(myIntent);
			
		}
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
}
