/*
 * Carries two movie lists, estrenosArray and carteleraArray, across a Parcel. writeToParcel writes
 * estrenosArray first and carteleraArray second, and the Parcel constructor reads them into new
 * lists in that same order. Changing the order on one side without the other swaps or corrupts the
 * lists.
 */
package com.tordavex;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MoviePremiere implements Parcelable {

    private ArrayList<Movie> estrenosArray;
    private ArrayList<Movie> carteleraArray;

    public static final Parcelable.Creator<MoviePremiere> CREATOR = new Creator<MoviePremiere>() {

        @Override
        public MoviePremiere[] newArray(int size) {
            return new MoviePremiere[size];
        }

        @Override
        public MoviePremiere createFromParcel(Parcel source) {
            return new MoviePremiere(source);
        }

    };

    /**
     * Starts both lists empty so callers can add to them without a null check; the setters can
     * still replace them with null.
     */
    public MoviePremiere() {
        super();
        estrenosArray = new ArrayList<Movie>();
        carteleraArray = new ArrayList<Movie>();
    }
    public MoviePremiere(Parcel parcel){
        if(estrenosArray == null)
            estrenosArray = new ArrayList<Movie>();
        // readTypedList fills the list it is given, so the list must exist before the call.
        parcel.readTypedList(estrenosArray, Movie.CREATOR);
        if(carteleraArray == null)
            carteleraArray = new ArrayList<Movie>();
        parcel.readTypedList(carteleraArray, Movie.CREATOR);
    }
    public ArrayList<Movie> getEstrenosArray() {
        return estrenosArray;
    }

    public void setEstrenosArray(ArrayList<Movie> estrenosArray) {
        this.estrenosArray = estrenosArray;
    }

    public ArrayList<Movie> getCarteleraArray() {
        return carteleraArray;
    }

    public void setCarteleraArray(ArrayList<Movie> carteleraArray) {
        this.carteleraArray = carteleraArray;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(estrenosArray);
        dest.writeTypedList(carteleraArray);
    }

}
