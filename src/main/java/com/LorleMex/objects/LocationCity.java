/*
 * Holds a city name and a member count, built from JSON through JSONResultParser or restored from
 * a Parcel in the same order writeToParcel uses.
 */
package com.LorleMex.objects;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.R;
import com.LorleMex.environment.JSONResultParser;

import org.json.JSONObject;

public class LocationCity implements Parcelable {

	private String name;  
	private int membersInLocation;
	
	public LocationCity(){
		super();
	}
	
	/**
	 * Each key is read from string resources, and a short literal key is passed as the second
	 * argument to the parser. cxt must not be null.
	 */
	public LocationCity(JSONObject obj, Context cxt) {
		super();
		JSONResultParser pars = new JSONResultParser(obj);
		this.name = pars.getStringValue(cxt.getResources().getString(R.string.response_city_name), "ci");
		this.membersInLocation = pars.getIntValue(cxt.getResources().getString(R.string.response_city_members_in_location), "c");
	}
	
	/**
	 * Reads the name, then the count, the same order writeToParcel writes them.
	 */
	public LocationCity(Parcel parcel) {
		super();
		this.name = parcel.readString();
		this.membersInLocation = parcel.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeInt(this.membersInLocation);
	}
	
	public static final Creator<LocationCity> CREATOR
	= new Creator<LocationCity>() {
		public LocationCity createFromParcel(Parcel in) { 
			return new LocationCity(in);
		}

		public LocationCity[] newArray(int size) {
			return new LocationCity[size];
		}
	};
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public int getMembersInLocation() {
		return membersInLocation;
	}
	
	public void setMembersInLocation(int membersInLocation) {
		this.membersInLocation = membersInLocation;
	}
	
}
