/*
 * Shows the host MovieResultsActivity's movies in one of two views, chosen by the genre_filter
 * argument. In genre mode it shows an expandable list grouped from the host's movieByGender.
 * Otherwise it shows a flat ListView filled from the host's moviePremiere. onCreateView builds the
 * view first, and onActivityCreated fills the flat list afterwards. A tapped movie opens
 * MovieDetailsActivity with its id, and a missing premiere shows a dialog whose OK button finishes
 * the host.
 */
package solteren.android.features.movies;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.customs.interfaces.ICustomAlertDialog;
import com.LorleMex.enums.BannerSections;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.meldeto.ExpandableMoviesAdapter;
import com.meldeto.MoviesAdapter;
import com.tordavex.Movie;
import com.tordavex.MovieByGenre;
import com.tordavex.MoviePremiere;

import java.util.ArrayList;

import solteren.android.BaseActivity;
import solteren.android.R;

public class MoviesFragmentActivity extends Fragment implements ICustomAlertDialog, View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView listView;
	public ExpandableMoviesAdapter eMoviesAdapter;
	/**
	 * Argument key whose true value selects the grouped genre view; a missing key reads as false.
	 */
	public static final String genre_filter = "genre_filter";
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EnvironmentObjects.currentSection = BannerSections.CINE.toString();
		
		// Unlike onCreateView, this reads the arguments without a null check, so the fragment must
		// be created with arguments.
		boolean genre_filter = getArguments().getBoolean(MoviesFragmentActivity.genre_filter);

		// In genre mode listView is never created, so setData is skipped there; it would otherwise
		// call setAdapter on a null listView.
		if (!genre_filter && getActivity()!=null) {
			setData(((MovieResultsActivity)getActivity()).moviePremiere);
		}
		
		if (getActivity()!=null) {
			BaseActivity.setBanner(getActivity());
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		this.setHasOptionsMenu(true);
		// Null arguments fall through to the flat list, the same as a false filter.
		if (getArguments()!=null && getArguments().getBoolean(MoviesFragmentActivity.genre_filter)) { 
			
			((MovieResultsActivity)getActivity()).changeToMovieByGender();
			ArrayList<MovieByGenre> movieByGender = ((MovieResultsActivity)getActivity()).movieByGender;
			eMoviesAdapter = new ExpandableMoviesAdapter(movieByGender,MovieDetailsActivity.class);
			eMoviesAdapter.setInflater(inflater, getActivity());
			
			ExpandableListView eListView = new ExpandableListView(getActivity());
			eListView.setDividerHeight(2);
	        eListView.setGroupIndicator(null);
	        eListView.setClickable(true);
			// The adapter is given a reference to this fragment.
			eMoviesAdapter.fragmentActivity = MoviesFragmentActivity.this;
			eListView.setAdapter(eMoviesAdapter);
			
			return eListView;
		}else{
			listView = new ListView(getActivity());
			return listView;	
		}
		
	}
	
	/**
	 * Fills listView, so it needs the flat-list branch of onCreateView to have run first.
	 */
	public void setData(MoviePremiere movies){
        
		if (movies!=null)
    	{
    		ArrayList<Movie> moviesArray = new ArrayList<Movie>();

			// Entries from getEstrenosArray come first, then those from getCarteleraArray. For
			// example, with 2 and 3 entries, positions 0–1 come from the first array and 2–4 from
			// the second, which is the order onItemClick resolves.
			for(Movie obj : movies.getEstrenosArray()){
				moviesArray.add(obj);
			}
				
			for(Movie obj : movies.getCarteleraArray()){
				moviesArray.add(obj);
			}
			
			MoviesAdapter adapter = new MoviesAdapter(getActivity(), R.layout.itemlist_movies_layout, moviesArray);
			listView.setAdapter(adapter);	
			listView.setOnItemClickListener(this);
    	}else{
    		// Giving the adapter null data clears the list before the no-results dialog appears.
    		MoviesAdapter adapter = new MoviesAdapter(getActivity(), R.layout.itemlist_movies_layout, null);
			listView.setAdapter(adapter);
			CustomAlertDialog CustomAlertDialog = new CustomAlertDialog(getActivity(), getString(R.string.dialog_noresults_header), getResources().getString(R.string.dialog_noresults_text), false, true, false, null, R.layout.main_alert_dialog_layout, ResourcesReference.CustomAlertDialogSubViews);
			// Makes this fragment receive the dialog's OK and Cancel callbacks below.
			CustomAlertDialog.delegate = MoviesFragmentActivity.this;
			CustomAlertDialog.show();
    	}
	}

	@Override
	public void onOkAlertClick(CustomAlertDialog dialogsLibrary, Activity fromActivity) {
		if (dialogsLibrary.isShowing()) {
			dialogsLibrary.dismiss();	
		}
		// OK closes the whole host activity, not just the dialog; Cancel only dismisses it.
		fromActivity.finish();
	}

	@Override
	public void onCancelAlertClick(CustomAlertDialog dialogsLibrary, Activity fromActivity) {
		if (dialogsLibrary.isShowing()) {
			dialogsLibrary.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
		if (getActivity() != null) {
			// The clicked position indexes straight into the adapter built in setData.
			Movie myMovie = (Movie)listView.getAdapter().getItem(postion);
			Intent myIntent = new Intent(getActivity(), MovieDetailsActivity.class);
			// The id is sent as a String under the key held in the movieIDParam string resource.
			myIntent.putExtra(getResources().getString(R.string.movieIDParam), String.valueOf(myMovie.getMovieId()));
			startActivity(myIntent);
		}
	}

	@Override
	public void onClick(View v) {}

}
