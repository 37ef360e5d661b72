package com.LorleMex.objects;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.R;
import com.LorleMex.environment.JSONResultParser;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A city with its code and its position in the list it was read from. It travels as a Parcelable
 * and is Java-serialized on its own (SaveService) and inside User. toString gives the name, so a
 * plain ArrayAdapter shows it.
 */
public class City implements Parcelable, Serializable {

	private static final long serialVersionUID = 2694127558136409611L;

	private String name;
	private String code;
	private int position;

	public City() {
		super();
	}

	/**
	 * Reads name, code then position, matching writeToParcel.
	 */
	public City(Parcel parcel) {
		super();
		this.name = parcel.readString();
		this.code = parcel.readString();
		this.position = parcel.readInt();
	}

	/**
	 * Builds a city from a response object; position is its index in the list it came from. A null
	 * object, as User and UserFriend pass when the response has no city, gives null.
	 */
	public static City createNewCity(JSONObject obj, int position, Context ctx) {
		if (obj == null)
			return null;

		JSONResultParser parser = new JSONResultParser(obj);
		City city = new City();
		city.name = parser.getStringValue(ctx.getResources().getString(R.string.response_city_name), "cin");
		city.code = parser.getStringValue(ctx.getResources().getString(R.string.response_city_code), "cicd");
		city.position = position;
		return city;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.code);
		dest.writeInt(this.position);
	}

	public static final Creator<City> CREATOR
	= new Creator<City>() {
		public City createFromParcel(Parcel in) {
			return new City(in);
		}

		public City[] newArray(int size) {
			return new City[size];
		}
	};

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public int getPosition() {
		return position;
	}

	@Override
	public String toString() {
		return name;
	}
}
