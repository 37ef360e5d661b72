/*
 * A Movie is built either from a response object, field by field through JSONResultParser, or from
 * a Parcel when the platform rebuilds one. writeToParcel and the Parcel constructor are the two
 * halves of one format, so a field added or moved on one side must be added or moved at the same
 * position on the other.
 */
package com.tordavex;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.R;
import com.LorleMex.environment.JSONResultParser;

import org.json.JSONObject;

/**
 * One movie: its data, its score (0 to 5), whether it is a premiere and, in a theater's listing,
 * its show times. The parcel holds the fields in the order of writeToParcel; the Parcel
 * constructor reads the same order.
 */
public class Movie implements Parcelable {

	private int movieId;
	private String nombre;
	private String genero;
	private String restriccion;
	private String actores;
	private String dirigidaPor;
	private double puntuacion;
	private String argumentos;
	private boolean premiere;
	private String trailerLink;
	private String horario;

	/**
	 * The platform looks up this field by the name CREATOR to rebuild movies from a parcel and to
	 * make arrays of them.
	 */
	public static final Parcelable.Creator<Movie> CREATOR = new Creator<Movie>() {

		@Override
		public Movie[] newArray(int size) {
			return new Movie[size];
		}

		@Override
		public Movie createFromParcel(Parcel source) {
			return new Movie(source);
		}

	};

	/**
	 * Leaves every field at its default: 0, 0.0, false or null.
	 */
	public Movie() {
		super();
	}

	/**
	 * horario stays null when the movie comes without show times.
	 */
	public Movie(JSONObject json, Context context) {
		super();
		JSONResultParser jsonResultsHandler = new JSONResultParser(json);
		this.movieId = jsonResultsHandler.getIntValue(context.getString(R.string.response_movie_id), "pid");
		this.nombre = jsonResultsHandler.getStringValue(context.getString(R.string.response_movie_name), "pno");
		this.genero = jsonResultsHandler.getStringValue(context.getString(R.string.response_movie_genre), "pge");
		this.restriccion = jsonResultsHandler.getStringValue(context.getString(R.string.response_movie_restriction), "pre");
		this.actores = jsonResultsHandler.getStringValue(context.getString(R.string.response_movie_actors), "pac");
		this.dirigidaPor = jsonResultsHandler.getStringValue(context.getString(R.string.response_movie_director), "pdp");
		// The score is kept as read; nothing here clamps it to the 0 to 5 range.
		this.puntuacion = jsonResultsHandler.getDoubleValue(context.getString(R.string.response_movie_score), "ppu");
		this.argumentos = jsonResultsHandler.getStringValue(context.getString(R.string.response_movie_arguments), "par");
		this.premiere = jsonResultsHandler.getBoolValue(context.getString(R.string.response_movie_is_premiere), "pie");
		this.trailerLink = jsonResultsHandler.getStringValue(context.getString(R.string.response_movie_trailer), "ptr");
		this.horario = jsonResultsHandler.getStringValue(context.getString(R.string.response_movie_schedule), "phr");
	}

	/**
	 * A read out of order shifts every later field, since a parcel stores values without names.
	 */
	public Movie(Parcel parcel) {
		this.movieId = parcel.readInt();
		this.nombre = parcel.readString();
		this.genero = parcel.readString();
		this.restriccion = parcel.readString();
		this.actores = parcel.readString();
		this.dirigidaPor = parcel.readString();
		this.puntuacion = parcel.readDouble();
		this.argumentos = parcel.readString();
		// Any non-zero int reads as a premiere; writeToParcel only writes 1 or 0.
		this.premiere = parcel.readInt() != 0;
		this.trailerLink = parcel.readString();
		this.horario = parcel.readString();
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(movieId);
		dest.writeString(nombre);
		dest.writeString(genero);
		dest.writeString(restriccion);
		dest.writeString(actores);
		dest.writeString(dirigidaPor);
		// The score travels as a double and must be read back with readDouble at this same
		// position.
		dest.writeDouble(puntuacion);
		dest.writeString(argumentos);
		dest.writeInt(premiere ? 1 : 0);
		dest.writeString(trailerLink);
		// writeString accepts null, so a movie without show times keeps a null horario after the
		// round trip.
		dest.writeString(horario);
	}

	public int getMovieId() {
		return movieId;
	}

	public String getNombre() {
		return nombre;
	}

	public String getGenero() {
		return genero;
	}

	public String getRestriccion() {
		return restriccion;
	}

	public String getActores() {
		return actores;
	}

	public String getDirigidaPor() {
		return dirigidaPor;
	}

	public double getPuntuacion() {
		return puntuacion;
	}

	public String getArgumentos() {
		return argumentos;
	}

	public boolean isPremiere() {
		return premiere;
	}

	public String getTrailerLink() {
		return trailerLink;
	}

	public String getHorario() {
		return horario;
	}
}
