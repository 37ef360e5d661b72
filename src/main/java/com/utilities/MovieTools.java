/*
 * Fetches movie data through WebServicesHandler and parses the JSON replies into movie, theater,
 * city and vote objects. doConsult turns the city, theater and movie into id strings and starts an
 * AsyncToolTask with this class as its delegate. The task calls processToRun, which fetches and
 * parses according to the consult type and hands adapters or a MoviePremiere to delegate.
 * processFinish then signals completion for GET_ALL_DATA only. delegate must be set before
 * doConsult. Every parser reads the value stored under the key named by the response_BASE string.
 */
package com.utilities;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.LorleMex.R;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.City;
import com.LorleMex.services.WebServicesHandler;
import com.LorleMex.tasks.AsyncToolTask;
import com.LorleMex.tasks.interfaces.IAsyncToolTask;
import com.meldeto.MoviesAdapter;
import com.tordavex.Movie;
import com.tordavex.MovieByGenre;
import com.tordavex.MovieDetails;
import com.tordavex.MoviePremiere;
import com.tordavex.MovieVoteResults;
import com.tordavex.Theater;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieTools implements IAsyncToolTask {
	/**
	 * Selects what processToRun fetches and which delegate setters it calls.
	 */
	public static enum consultType {
		THEATER_CITIES, THEATER_GET_PREMIERE, GET_ALL_DATA
	}

	private WebServicesHandler webServicesHandler;
	private Context context;
	private String lang;
	public IMovieTools delegate;

	public MovieTools(String lang, WebServicesHandler webServicesHandler,Context context) {
		this.lang = lang;
		this.webServicesHandler = webServicesHandler;
		this.context = context;
	}

	/**
	 * A null city, theater or movie becomes an empty string. processToRun reads index 0 as the
	 * type, index 1 as the Activity and index 2 as the city id, so this argument order must be
	 * kept.
	 */
	public void doConsult(consultType type, Activity activity, City city, Theater theater, Movie movie) {
		String city_id = "";
		String thatre_id = "";
		String schedules_id = "";
		
		if(city != null)
			city_id = city.getCode();
		if(theater != null)
			thatre_id = String.valueOf(theater.getTheaterId());	
		if(movie != null)
			schedules_id = String.valueOf(movie.getMovieId());
		
		AsyncToolTask task = new AsyncToolTask(activity, R.layout.loading_dialog_layout, ResourcesReference.CustomLoadingDialogSubViews);
		task.delegate = this;
		task.execute(type, activity, city_id, thatre_id, schedules_id);
	}

	/**
	 * Splits movies by isPremiere into the estrenos and cartelera arrays. A failure before the
	 * array is read gives null. A failure partway through gives the MoviePremiere with the movies
	 * read so far.
	 */
	public MoviePremiere parseMoviePremiere(String document, Context context) {
		MoviePremiere moviePremiere = null;

		JSONObject theaterCitiesDocument;
		try {
			theaterCitiesDocument = new JSONObject(document);
			JSONArray response = theaterCitiesDocument.getJSONArray(context.getString(com.darvds.ribbonmenu.R.string.response_BASE));

			moviePremiere = new MoviePremiere();
			for (int i = 0; i < response.length(); i++) {
				Movie newMovie = new Movie(response.getJSONObject(i), context);
				if (newMovie.isPremiere()) {
					moviePremiere.getEstrenosArray().add(newMovie);
				} else {
					moviePremiere.getCarteleraArray().add(newMovie);
				}
			}

		} catch (Exception e) {
			Log.v("", e.toString());
		}

		return moviePremiere;
	}

	/**
	 * Builds one MovieByGenre per array entry. It gives null if the document or array fails to
	 * parse, and the list read so far if an entry fails.
	 */
	public ArrayList<MovieByGenre> parseMovieByGenre(String document, Context context) {
		ArrayList<MovieByGenre> moviesByGenre = null;

		JSONObject theaterCitiesDocument;
		try {
			theaterCitiesDocument = new JSONObject(document);
			JSONArray response = theaterCitiesDocument.getJSONArray(context.getString(com.darvds.ribbonmenu.R.string.response_BASE));

			moviesByGenre = new ArrayList<MovieByGenre>();
			for (int i = 0; i < response.length(); i++) {
				MovieByGenre movieByGenre = new MovieByGenre(response.getJSONObject(i), context);
				moviesByGenre.add(movieByGenre);
			}

		} catch (Exception e) {
			Log.v("", e.toString());
		}

		return moviesByGenre;
	}

	/**
	 * Reads an object, not an array, under the response key; any failure gives null.
	 */
	public MovieDetails parseMovieDetails(String json, Context context) {

		JSONObject response;
		MovieDetails movieDetails = null;
		try {
			response = new JSONObject(json);
			movieDetails = new MovieDetails(response.getJSONObject(context.getString(com.darvds.ribbonmenu.R.string.response_BASE)), context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return movieDetails;
	}

	/**
	 * Each City gets its array index i as well as its JSON. A failure partway through returns the
	 * cities parsed so far, not null.
	 */
	public ArrayList<City> parseTheaterCity(String document, Context context) {

		ArrayList<City> cities = null;

		JSONObject theaterCitiesDocument;
		try {
			theaterCitiesDocument = new JSONObject(document);
			JSONArray response = theaterCitiesDocument.getJSONArray(context.getString(com.darvds.ribbonmenu.R.string.response_BASE));

			cities = new ArrayList<City>();
			for (int i = 0; i < response.length(); i++) {
				City city = City.createNewCity(response.getJSONObject(i), i, context);
				cities.add(city);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return cities;

	}

	/**
	 * Every theater is linked to the given city. Unlike parseTheaterCity, any failure gives null
	 * rather than a partial list.
	 */
	public ArrayList<Theater> parseTheaterByCity(String document, City city, Context context) {
		ArrayList<Theater> theaters = null;

		JSONObject theaterCitiesDocument;
		try {
			theaterCitiesDocument = new JSONObject(document);
			JSONArray response = theaterCitiesDocument.getJSONArray(context.getString(com.darvds.ribbonmenu.R.string.response_BASE));
			theaters = new ArrayList<Theater>();
			for (int i = 0; i < response.length(); i++) {
				Theater theater = new Theater(response.getJSONObject(i), city, context);
				theaters.add(theater);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return theaters;
	}

	/**
	 * Any failure, even on a single entry, gives null instead of a partial list.
	 */
	public ArrayList<Movie> parseMovieSchedules(String document, Context context) {

		ArrayList<Movie> movieTimes = null;

		JSONObject theaterCitiesDocument;
		try {
			theaterCitiesDocument = new JSONObject(document);
			JSONArray response = theaterCitiesDocument.getJSONArray(context.getString(com.darvds.ribbonmenu.R.string.response_BASE));

			if (response != null) {
				movieTimes = new ArrayList<Movie>();
				for (int i = 0; i < response.length(); i++) {
					Movie movie = new Movie(response.getJSONObject(i), context);
					movieTimes.add(movie);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return movieTimes;
	}

	/**
	 * Reads an object under the response key; any failure gives null.
	 */
	public MovieVoteResults parseVotesResult(String document, Context context) {
		MovieVoteResults results = null;

		JSONObject theaterCitiesDocument;
		try {
			theaterCitiesDocument = new JSONObject(document);
			results = new MovieVoteResults(theaterCitiesDocument.getJSONObject(context.getString(com.darvds.ribbonmenu.R.string.response_BASE)), context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}	
	
	/**
	 * result is the type that processToRun returned. The other types have already delivered
	 * through the setters, so only GET_ALL_DATA triggers onMovieToolsProcessFinish.
	 */
	@Override
	public void processFinish(Object result) {
		if(result == consultType.GET_ALL_DATA){
			delegate.onMovieToolsProcessFinish();
		}
	}

	/**
	 * Web calls and parsing use the constructor's context, while the adapters are built on the
	 * Activity passed in params[1].
	 */
	@Override
	public Object processToRun(Object... params) {
		ArrayList<City> cities;
		ArrayAdapter<City> citySpinnerAdapter;
		MoviePremiere moviePremiere;
		String bPremieres = null, bCities = null;
		Activity context = (Activity)params[1];
		consultType type = (consultType) params[0];
		if(type == consultType.THEATER_CITIES){
			bCities = webServicesHandler.GetMoviesCities(this.context, (String) params[2]);	    	  
			cities = parseTheaterCity(bCities, this.context);
			// A failed parse becomes an empty list, so the delegate always gets an adapter, with
			// an empty spinner in that case.
			if (cities == null)
				cities = new ArrayList<City>();
			citySpinnerAdapter = new ArrayAdapter<City>(context, com.darvds.ribbonmenu.R.layout.itemlist_categories_layout, com.darvds.ribbonmenu.R.id.itemlist_category_textView, cities);
			delegate.setTheaterCitiesResults(citySpinnerAdapter);
			
		}else if(type == consultType.THEATER_GET_PREMIERE){
			bPremieres = webServicesHandler.GetEstrenos(this.context);
			moviePremiere = parseMoviePremiere(bPremieres, this.context);
			if (moviePremiere == null)
				moviePremiere = new MoviePremiere();
			// The adapter shows only the estrenos array; cartelera movies are not included.
			MoviesAdapter moviesAdapter = new MoviesAdapter(context, R.id.movieitem_moviename_textView, moviePremiere.getEstrenosArray());
			delegate.setMoviesAdapter(moviesAdapter);
		}else if(type == consultType.GET_ALL_DATA){
			// Both replies are fetched before either is parsed. If parsing fails, setMoviePremiere
			// can receive null here, since this branch has no empty fallback.
			bPremieres = webServicesHandler.GetEstrenos(this.context);
			bCities = webServicesHandler.GetMoviesCities(this.context, (String) params[2]);
			moviePremiere = parseMoviePremiere(bPremieres, this.context);
			delegate.setMoviePremiere(moviePremiere);
			cities = parseTheaterCity(bCities, this.context);
			if (cities == null)
				cities = new ArrayList<City>();
			citySpinnerAdapter = new ArrayAdapter<City>(context,com.darvds.ribbonmenu.R.layout.itemlist_categories_layout, com.darvds.ribbonmenu.R.id.itemlist_category_textView, cities);
			delegate.setTheaterCitiesResults(citySpinnerAdapter);
		}
		// Returning the type lets processFinish tell which consult ran.
		return type;
	}
}
