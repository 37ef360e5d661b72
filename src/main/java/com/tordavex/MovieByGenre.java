/*
 * Holds one genre name and its list of movies, built either from a JSON response or from a Parcel.
 * The JSON path reads the genre and a movie array through JSONResultParser and turns each element
 * into a Movie. The Parcel constructor reads fields in the same order writeToParcel writes them,
 * genre then movies, so both sides must change together.
 */
package com.tordavex;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.R;
import com.LorleMex.environment.JSONResultParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieByGenre implements Parcelable {

    private  ArrayList<Movie> peliculas;
    private String genero;

    /**
     * Lets Android rebuild instances from a Parcel by delegating to the Parcel constructor.
     */
    public static final Parcelable.Creator<MovieByGenre> CREATOR = new Creator<MovieByGenre>() {

        @Override
        public MovieByGenre[] newArray(int size) {
            return new MovieByGenre[size];
        }

        @Override
        public MovieByGenre createFromParcel(Parcel source) {
            return new MovieByGenre(source);
        }

    };

    public MovieByGenre(){
        super();
    }
    public MovieByGenre(JSONObject json,Context context){
        super();
        JSONResultParser jsonResultsHandler = new JSONResultParser(json);
        // The parser receives both a resource string and a short key for the genre; the movie
        // array below is looked up the same way.
        this.genero = jsonResultsHandler.getStringValue(context.getString(R.string.response_movie_genre), "cgen");
        if(peliculas == null )
            peliculas = new ArrayList<Movie>();

        JSONArray array = jsonResultsHandler.getJSONArrayValue(context.getString(R.string.response_theater_movies),"mvs");
        // A missing array leaves the list empty rather than null, and a bad element is logged and
        // skipped so the rest still load.
        if(array != null){
            for (int i = 0; i < array.length(); i++) {
                try {
                    peliculas.add(new Movie(array.getJSONObject(i),context));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public MovieByGenre(Parcel parcel){
        genero = parcel.readString();
         if(peliculas == null )
                peliculas = new ArrayList<Movie>();
        //The 1st parameter of 'parcel.readTypedList()' refers to the object you are trying to unpack
        //and is required not to be null.
        parcel.readTypedList(peliculas, Movie.CREATOR);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(genero);
        dest.writeTypedList(peliculas);
    }



    public ArrayList<Movie> getPeliculas() {
        return peliculas;
    }

    public void setPeliculas(ArrayList<Movie> peliculas) {
        this.peliculas = peliculas;
    }

    public String getGenero() {
        return genero;
    }

    public void setGenero(String genero) {
        this.genero = genero;
    }
}
