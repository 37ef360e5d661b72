/*
 * Receives MovieTools results: the city adapter, the premiere adapter or MoviePremiere, and a
 * completion signal.
 */
package com.utilities;

import android.widget.ArrayAdapter;

import com.LorleMex.objects.City;
import com.meldeto.MoviesAdapter;
import com.tordavex.MoviePremiere;

public interface IMovieTools {
	
	void onMovieToolsProcessFinish();
	void setTheaterCitiesResults(ArrayAdapter<City> res);
	void setMoviesAdapter(MoviesAdapter adapter);
	void setMoviePremiere(MoviePremiere premiere);
}
