/*
 * Holds one movie and the theaters showing it, flattened from per-city theater collections in a
 * JSON response, and can be passed through a Parcel. The JSON constructor reads the movie object
 * and the collection array. For each collection it reads an optional city name and builds a
 * Theater for each entry, attaching that city. Parceling writes the movie and then the theater
 * list, and the Parcel constructor reads them back in that order.
 */
package com.tordavex;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.R;
import com.LorleMex.environment.JSONResultParser;
import com.LorleMex.objects.City;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieDetails implements Parcelable {

	private Movie pelicula;
	private ArrayList<Theater> cineArray;

	public static final Parcelable.Creator<MovieDetails> CREATOR = new Creator<MovieDetails>() {

		@Override
		public MovieDetails[] newArray(int size) {
			return new MovieDetails[size];
		}

		@Override
		public MovieDetails createFromParcel(Parcel source) {
			return new MovieDetails(source);
		}

	};

	public MovieDetails() {
		super();
		pelicula = new Movie();
		cineArray = new ArrayList<Theater>();
	}

	public MovieDetails(JSONObject json, Context context) {
		super();
		// One catch covers the whole parse, so any failure stops it at that point and leaves the
		// fields as built so far; a failure before the list is created leaves cineArray null.
		try {
			JSONResultParser jsonResultsHandler = new JSONResultParser(json);
			JSONObject movie = jsonResultsHandler.getJSONObjectValue(
					context.getString(R.string.response_movie_root), "pe");
			JSONArray theaterCollections = jsonResultsHandler
					.getJSONArrayValue(
							context.getString(R.string.response_theater_collection),
							"trc");
			pelicula = new Movie(movie, context);
			if (cineArray == null)
				cineArray = new ArrayList<Theater>();

			if (theaterCollections.length() > 0) {
				for (int i = 0; i < theaterCollections.length(); i++) {
					// City stays null for a collection without the city key, and that null is
					// passed on to each of its theaters.
					City city = null;
					if (theaterCollections.getJSONObject(i).has(
							context.getString(R.string.response_theater_city))) {
						city = new City();
						city.setName(theaterCollections.getJSONObject(i)
								.getString(
										context.getString(R.string.response_theater_city)));
					}
					JSONArray theaterArray = new JSONResultParser(
							theaterCollections.getJSONObject(i))
							.getJSONArrayValue(
									context.getString(R.string.response_theater),
									"ttr");
					if (theaterArray != null && theaterArray.length() > 0) {
						for (int j = 0; j < theaterArray.length(); j++) {
							// A bad theater entry is logged and skipped without dropping the rest
							// of its collection.
							try {
								cineArray.add(new Theater(theaterArray
										.getJSONObject(j), city, context));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public MovieDetails(Parcel parcel) {
		pelicula = parcel.readParcelable(Movie.class.getClassLoader());
		if (cineArray == null)
			cineArray = new ArrayList<Theater>();
		parcel.readTypedList(cineArray, Theater.CREATOR);
	}

	public Movie getPelicula() {
		return pelicula;
	}

	public void setPelicula(Movie pelicula) {
		this.pelicula = pelicula;
	}

	public ArrayList<Theater> getCineArray() {
		return cineArray;
	}

	public void setCineArray(ArrayList<Theater> cineArray) {
		this.cineArray = cineArray;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(pelicula, flags);
		dest.writeTypedList(cineArray);
	}

}
