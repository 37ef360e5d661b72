package solteren.android.features.movies;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.LorleMex.enums.BannerSections;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.City;
import com.LorleMex.tasks.AsyncToolTask;
import com.LorleMex.tasks.interfaces.IAsyncToolTask;
import com.meldeto.ExpandableTheatersAdapter;
import com.meldeto.MoviesAdapter;
import com.tordavex.Movie;
import com.tordavex.MovieByGenre;
import com.tordavex.MoviePremiere;
import com.utilities.IMovieTools;
import com.utilities.MovieTools;

import java.util.ArrayList;

import solteren.android.BaseActivity;
import solteren.android.R;

/**
 * Movie screen. It loads the premieres and the theater cities through MovieTools, then shows them
 * in three tabs: the movie list, the movies by genre (fetched on first use) and the theaters by
 * city. The fragments in R.id.itemlist_layout read and write the public fields below.
 */
public class MovieResultsActivity extends BaseActivity implements IMovieTools, IAsyncToolTask, View.OnClickListener {

	public ArrayAdapter<City> theaterCitiesResult;
	public ExpandableTheatersAdapter theatersAdapter;
	public ArrayAdapter<Movie> theaterSchedulesAdapter;
	public String theaterId;
	public MoviePremiere moviePremiere;
	public ArrayList<MovieByGenre> movieByGender;
	private ToggleButton premiereToggleButton, genreToggleButton, theaterToggleButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screens_movie_results);
		EnvironmentObjects.currentSection = BannerSections.CINE.toString();

		premiereToggleButton = (ToggleButton) findViewById(R.id.screens_movies_premiere_toggleButton);
		genreToggleButton = (ToggleButton) findViewById(R.id.screens_movies_genre_toggleButton);
		theaterToggleButton = (ToggleButton) findViewById(R.id.screens_movies_theater_toggleButton);
		premiereToggleButton.setOnClickListener(this);
		genreToggleButton.setOnClickListener(this);
		theaterToggleButton.setOnClickListener(this);

		setRibbonMenu();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		MovieTools movieTools = new MovieTools(EnvironmentObjects.currentLocale.getLanguage(), this.webServicesHandler, this);
		movieTools.delegate = this;
		movieTools.doConsult(MovieTools.consultType.GET_ALL_DATA, this, EnvironmentObjects.selectedCity, null, null);
	}

	@Override
	public void onClick(View view) {
		checkTab((ToggleButton) view);
		if (view == premiereToggleButton) {
			showMovies(false);
		} else if (view == genreToggleButton) {
			if (movieByGender != null) {
				showMovies(true);
			} else {
				AsyncToolTask task = new AsyncToolTask(this, R.layout.loading_dialog_layout, ResourcesReference.CustomLoadingDialogSubViews);
				task.delegate = this;
				task.execute();
			}
		} else if (view == theaterToggleButton) {
			showFragment(new TheaterCityFragmentActivity());
		}
	}

	/**
	 * Called by the genre list as it is built; the genres are loaded by then.
	 */
	public void changeToMovieByGender() {
		checkTab(genreToggleButton);
	}

	private void checkTab(ToggleButton tab) {
		premiereToggleButton.setChecked(tab == premiereToggleButton);
		genreToggleButton.setChecked(tab == genreToggleButton);
		theaterToggleButton.setChecked(tab == theaterToggleButton);
	}

	private void showMovies(boolean byGenre) {
		MoviesFragmentActivity fragment = new MoviesFragmentActivity();
		Bundle arguments = new Bundle();
		arguments.putBoolean(MoviesFragmentActivity.genre_filter, byGenre);
		fragment.setArguments(arguments);
		showFragment(fragment);
	}

	/**
	 * The theater steps add themselves to the back stack; a new tab drops them first.
	 */
	private void showFragment(Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		fragmentManager.beginTransaction().replace(R.id.itemlist_layout, fragment).commitAllowingStateLoss();
	}

	/****** IMovieTools: the setters run on the consult's background thread *******/
	@Override
	public void setMoviePremiere(MoviePremiere premiere) {
		this.moviePremiere = premiere;
	}

	@Override
	public void setTheaterCitiesResults(ArrayAdapter<City> res) {
		this.theaterCitiesResult = res;
	}

	/**
	 * Only GET_ALL_DATA is consulted here, which delivers no movies adapter.
	 */
	@Override
	public void setMoviesAdapter(MoviesAdapter adapter) {}

	@Override
	public void onMovieToolsProcessFinish() {
		checkTab(premiereToggleButton);
		showMovies(false);
	}

	/****** The movies by genre, loaded when the genre tab is first chosen *******/
	@Override
	public Object processToRun(Object... params) {
		String response = this.webServicesHandler.GetMoviesByGenre(this);
		if (response != null) {
			movieByGender = new MovieTools(EnvironmentObjects.currentLocale.getLanguage(), this.webServicesHandler, this).parseMovieByGenre(response, this);
		}
		return movieByGender;
	}

	@Override
	public void processFinish(Object result) {
		if (movieByGender != null) {
			showMovies(true);
		} else {
			showNoResultMessage(this);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDisconnected() {}

	@Override
	protected void loginIn() {}

	@Override
	protected void loginOut() {}

	@Override
	public String getAnalyticsTag() {
		return null;
	}
}
