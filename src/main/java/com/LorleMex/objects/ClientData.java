/*
 * Parcelable record of a tag, name and extra string that can nest further ClientData lists for
 * additional items and phones. The parcel constructor and writeToParcel recurse through both lists
 * in the same order, so a whole tree travels in one parcel.
 */
package com.LorleMex.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ClientData implements Parcelable{
	
	public String tag;
	public String name;
	public String extra;
	
	/**
	 * Children of the same type, each with its own nested lists.
	 */
	public ArrayList<ClientData> aditional;
	
	public boolean isLocations;
	
	public ArrayList<ClientData> phones;
	
	public ClientData(){}
	
	public ClientData(String tag, String name, String extra)
	{
		this.tag = tag;
		this.name = name;
		this.extra = extra;
	}
	
	public ClientData(ClientData clientData) {
		
	}

	public ClientData(String aditionalTag, String aditionalValue, String tagExtra, ArrayList<ClientData> clientAditional, boolean isLocations, ArrayList<ClientData> clientPhones) {
		
		this.tag = aditionalTag;
		this.name = aditionalValue;
		this.extra = tagExtra;
		
		this.aditional = clientAditional;
		this.isLocations = isLocations;
		this.phones = clientPhones;
	}

	public ClientData(Parcel data) {
		
		this.tag = data.readString();
		this.name = data.readString();
		this.extra = data.readString();
		
		// After restoring, both lists are always non-null, since a fresh object starts with null
		// fields and they are created here for readTypedList to fill.
		if(this.aditional == null)
			this.aditional = new ArrayList<ClientData>();
		data.readTypedList(this.aditional, CREATOR);
		// The flag arrives as the "true"/"false" string writeToParcel writes; anything else reads
		// as false.
		this.isLocations = data.readString().equalsIgnoreCase("true");
		
		if(this.phones == null)
			this.phones = new ArrayList<ClientData>();
		data.readTypedList(this.phones, CREATOR);
		
	}
	
	public static final Parcelable.Creator<ClientData> CREATOR = new Parcelable.Creator<ClientData>() {
		public ClientData createFromParcel(Parcel in) {
			return new ClientData(in);
		}

		public ClientData[] newArray(int size) {
			return new ClientData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(tag);
		dest.writeString(name);
		dest.writeString(extra);
		
		// Recurses into each child's writeToParcel; the order tag, name, extra, aditional, flag,
		// phones must match the parcel constructor.
		dest.writeTypedList(aditional);
		
		dest.writeString(isLocations ? "true" : "false");
		
		dest.writeTypedList(phones);
		
	}
	
}
