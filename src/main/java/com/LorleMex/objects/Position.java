/*
 * Describes one location: address, city, geographic area, coordinates, member count, a
 * main-location flag, and lists of phones, faxes and cities. The JSON constructor reads each
 * scalar through JSONResultParser, normalizes coordinates with getLatLongDecimalPos, and builds
 * the lists by handing each array element to Phone or LocationCity. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so a field added to one must be added at
 * the same place in the other.
 */
package com.LorleMex.objects;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.R;
import com.LorleMex.environment.JSONResultParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Position implements Parcelable, Serializable {

	private static final long serialVersionUID = 3684626450982640465L;

	private String geoArea;
	private String cityName;
	private List<LocationCity> locationCities;
	private String address;
	private String latitude;
	private String longitude;
	private int membersInLocation;
	private boolean mainLocation;
	private List<Phone> phoneNumbers;
	private List<Phone> faxNumbers;

	public Position() {

	}

	public Position(JSONObject json, Context context) {
		JSONResultParser result = new JSONResultParser(json);

		address = result.getStringValue(
				context.getResources().getString(
						R.string.response_client_address), "d");
		cityName = result
				.getStringValue(context.getResources().getString(
						R.string.response_city_name), "c");
		// Coordinates are read as strings and passed through getLatLongDecimalPos, which inserts a
		// decimal point when the text has none.
		longitude = getLatLongDecimalPos(result.getStringValue(
				context.getResources()
						.getString(R.string.response_longitude), "lo"));
		latitude = getLatLongDecimalPos(result
				.getStringValue(
						context.getResources().getString(
								R.string.response_latitude), "la"));
		geoArea = result
				.getStringValue(context.getResources().getString(
						R.string.response_location_geographic_area), "m");
		membersInLocation = result.getIntValue(context.getResources()
				.getString(R.string.response_location_members_in_location), "c");
		mainLocation = result.getBoolValue(context.getResources().getString(
				R.string.response_ismaininformation)
				+ ",ml", "ml");

		// Each of the three arrays below is optional: when the parser returns null, the matching
		// list field stays null rather than empty.
		JSONArray array = result.getJSONArrayValue(context.getResources()
				.getString(R.string.response_client_address_phones), "tls");

		if (array != null) {
			phoneNumbers = new ArrayList<Phone>();

			for (int i = 0; i < array.length(); i++) {
				try {
					// Each element is fetched as a string and parsed anew as a JSONObject. An
					// element that fails to parse is logged and skipped, so the list can end up
					// shorter than the array.
					JSONObject subjson = new JSONObject(array.getString(i));
					phoneNumbers.add(new Phone(subjson, context));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		array = result.getJSONArrayValue(context.getResources().getString(
				R.string.response_client_faxes), "fax");

		if (array != null) {
			// Fax entries reuse Phone, so each one is read with the same keys as a phone entry.
			faxNumbers = new ArrayList<Phone>();

			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject subjson = new JSONObject(array.getString(i));
					faxNumbers.add(new Phone(subjson, context));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		array = result.getJSONArrayValue(context.getResources().getString(
				R.string.response_client_cities), "cs");

		if (array != null) {
			locationCities = new ArrayList<LocationCity>();

			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject subjson = new JSONObject(array.getString(i));
					locationCities.add(new LocationCity(subjson, context));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Every field is still unset at this point, so each null check below always creates a fresh
	 * list for readTypedList to fill. After unparceling, the three lists are therefore never null,
	 * unlike after the JSON constructor.
	 */
	public Position(Parcel in) {
		geoArea = in.readString();
		cityName = in.readString();

		if (locationCities == null) {
			locationCities = new ArrayList<LocationCity>();
		}

		// Must match writeTypedList(locationCities) in writeToParcel, as the third item after
		// geoArea and cityName.
		in.readTypedList(locationCities, LocationCity.CREATOR);

		address = in.readString();
		latitude = in.readString();
		longitude = in.readString();
		membersInLocation = in.readInt();

		if (phoneNumbers == null) {
			phoneNumbers = new ArrayList<Phone>();
		}

		in.readTypedList(phoneNumbers, Phone.CREATOR);

		if (faxNumbers == null) {
			faxNumbers = new ArrayList<Phone>();
		}

		in.readTypedList(faxNumbers, Phone.CREATOR);
		// Read last because writeToParcel writes the flag last, as the text "true" or "false".
		mainLocation = in.readString().equalsIgnoreCase("true");
	}

	/**
	 * Inserts a decimal point after the first two characters, or after three when the text
	 * contains a minus sign anywhere. It does so only if the text has no point yet and is longer
	 * than four characters. For example, "18465" becomes "18.465" and "-66123" becomes "-66.123",
	 * while "1234", "18.4" and null come back unchanged.
	 */
	private String getLatLongDecimalPos(String latLong) {
		if (latLong != null && !latLong.contains(".")) {
			int index = 2;

			if (latLong.contains("-")) {
				index = 3;
			}

			if (latLong.length() > 4) {
				latLong = latLong.substring(0, index) + "."
						+ latLong.substring(index);
			}
		}

		return latLong;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is the contract with Position(Parcel): geoArea, cityName, cities, address,
		// latitude, longitude, member count, phones, faxes, then the flag.
		dest.writeString(geoArea);
		dest.writeString(cityName);
		dest.writeTypedList(locationCities);
		dest.writeString(address);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeInt(membersInLocation);
		// Each element is written through Phone's own writeToParcel, so Phone's field order
		// becomes part of this parcel's layout.
		dest.writeTypedList(phoneNumbers);
		dest.writeTypedList(faxNumbers);
		dest.writeString((mainLocation ? "true" : "false"));
	}

	public static final Parcelable.Creator<Position> CREATOR = new Parcelable.Creator<Position>() {

		@Override
		public Position createFromParcel(Parcel source) {
			return new Position(source);
		}

		@Override
		public Position[] newArray(int size) {
			return new Position[size];
		}
	};

	/**
	 * @return the geoArea
	 */
	public String getGeoArea() {
		return geoArea;
	}

	/**
	 * @param geoArea
	 *            the geoArea to set
	 */
	public void setGeoArea(String geoArea) {
		this.geoArea = geoArea;
	}

	/**
	 * @return the cityName
	 */
	public String getCityName() {
		return cityName;
	}

	/**
	 * @param cityName
	 *            the cityName to set
	 */
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the latitude
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * @param latitude
	 *            the latitude to set
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return the longitude
	 */
	public String getLongitude() {
		return longitude;
	}

	/**
	 * @param longitude
	 *            the longitude to set
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * @return the membersInLocation
	 */
	public int getMembersInLocation() {
		return membersInLocation;
	}

	/**
	 * @param membersInLocation
	 *            the membersInLocation to set
	 */
	public void setMembersInLocation(int membersInLocation) {
		this.membersInLocation = membersInLocation;
	}

	/**
	 * @return the locationCities
	 */
	public List<LocationCity> getLocationCities() {
		return locationCities;
	}

	/**
	 * @param locationCities
	 *            the locationCities to set
	 */
	public void setLocationCities(List<LocationCity> locationCities) {
		this.locationCities = locationCities;
	}

	/**
	 * @return the phoneNumbers
	 */
	public List<Phone> getPhoneNumbers() {
		return phoneNumbers;
	}

	/**
	 * @param phoneNumbers
	 *            the phoneNumbers to set
	 */
	public void setPhoneNumbers(List<Phone> phoneNumbers) {
		this.phoneNumbers = phoneNumbers;
	}

	/**
	 * @return the mainLocation
	 */
	public boolean isMainLocation() {
		return mainLocation;
	}

	/**
	 * @param mainLocation
	 *            the mainLocation to set
	 */
	public void setMainLocation(boolean mainLocation) {
		this.mainLocation = mainLocation;
	}

	/**
	 * @return the faxNumbers
	 */
	public List<Phone> getFaxNumbers() {
		return faxNumbers;
	}

	/**
	 * @param faxNumbers
	 *            the faxNumbers to set
	 */
	public void setFaxNumbers(List<Phone> faxNumbers) {
		this.faxNumbers = faxNumbers;
	}
}
