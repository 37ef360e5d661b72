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

/**
 * A theater, or a chain of theaters: its name, address, show times (in a movie's details) and the
 * theaters it groups (cineArray, never null). Every theater built here carries the city it was
 * read for, the grouped ones included. The parcel holds the fields in the order of writeToParcel.
 */
public class Theater implements Parcelable {

	private int theaterId;
	private String nombre;
	private String direccion;
	private String horario;
	private City ciudad;
	private ArrayList<Theater> cineArray;

	public static final Parcelable.Creator<Theater> CREATOR = new Creator<Theater>() {

		@Override
		public Theater[] newArray(int size) {
			return new Theater[size];
		}

		@Override
		public Theater createFromParcel(Parcel source) {
			return new Theater(source);
		}

	};

	/**
	 * city may be null, as MovieDetails passes for a collection without a city.
	 */
	public Theater(JSONObject json, City city, Context context) throws JSONException {
		super();
		JSONResultParser jsonResultsHandler = new JSONResultParser(json);
		this.theaterId = jsonResultsHandler.getIntValue(context.getString(R.string.response_theater_id), "tid");
		this.nombre = jsonResultsHandler.getStringValue(context.getString(R.string.response_theater_name), "tnm");
		this.direccion = jsonResultsHandler.getStringValue(context.getString(R.string.response_theater_address), "tdr");
		this.horario = jsonResultsHandler.getStringValue(context.getString(R.string.response_theater_schedule), "thr");
		this.ciudad = city;
		this.cineArray = new ArrayList<Theater>();

		JSONArray array = jsonResultsHandler.getJSONArrayValue(context.getString(R.string.response_theater_collection), "ttr");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				cineArray.add(new Theater(array.getJSONObject(i), city, context));
			}
		}
	}

	public Theater(Parcel parcel) {
		this.theaterId = parcel.readInt();
		this.nombre = parcel.readString();
		this.direccion = parcel.readString();
		this.horario = parcel.readString();
		this.ciudad = parcel.readParcelable(City.class.getClassLoader());
		this.cineArray = new ArrayList<Theater>();
		parcel.readTypedList(cineArray, Theater.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(theaterId);
		dest.writeString(nombre);
		dest.writeString(direccion);
		dest.writeString(horario);
		dest.writeParcelable(ciudad, flags);
		dest.writeTypedList(cineArray);
	}

	public int getTheaterId() {
		return theaterId;
	}

	public String getNombre() {
		return nombre;
	}

	public String getDireccion() {
		return direccion;
	}

	public String getHorario() {
		return horario;
	}

	public City getCiudad() {
		return ciudad;
	}

	public ArrayList<Theater> getCineArray() {
		return cineArray;
	}
}
