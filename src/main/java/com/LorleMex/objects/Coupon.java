/*
 * Plain value holder for a coupon's eight text fields, filled from a JSON object through
 * JSONResultsDict.ResultParser or restored from a Parcel. The parcel constructor and writeToParcel
 * use the same field order, which is also the declaration order.
 */
package com.LorleMex.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.environment.JSONResultsDict;

import org.json.JSONObject;

public class Coupon implements Parcelable {

	/**
	 * Package-private, so other classes in com.LorleMex.objects can read and write these fields
	 * directly, bypassing the setters.
	 */
	String requestType;
	String clientName;
	String imageURL;
	String description;
	String address;
	String date;
	String clientId;
	String sequence;

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	/**
	 * Leaves every field null.
	 */
	public Coupon() {
	}

	public Coupon(JSONObject coupon) {

		// Each field is looked up under a long key with a short fallback, for example "cout" then
		// "t"; how the two are tried is decided by ResultParser.
		JSONResultsDict.ResultParser jsonParser = new JSONResultsDict.ResultParser(coupon);

		this.requestType = jsonParser.getStringValue("cout", "t");
		this.clientName = jsonParser.getStringValue("coun", "n");
		this.imageURL = jsonParser.getStringValue("coui", "ic");
		this.description = jsonParser.getStringValue("couf", "ft");
		this.address = jsonParser.getStringValue("coua", "ad");
		this.date = jsonParser.getStringValue("coud", "dt");
		this.clientId = jsonParser.getStringValue("cid", "si");
		this.sequence = jsonParser.getStringValue("coudata", "s");
	}
	
	// ============================================
	// PARCELLABLE IMPLEMENTATION
	// ============================================
	
	public Coupon(Parcel source) {

		// Read order must match writeToParcel, from requestType first to sequence last; since all
		// fields are strings, a swap would silently shift values into the wrong fields.
		requestType = source.readString();
		clientName = source.readString();
		imageURL = source.readString();
		description = source.readString();
		address = source.readString();
		date = source.readString();
		clientId = source.readString();
		sequence = source.readString();

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.requestType);
		dest.writeString(this.clientName);
		dest.writeString(this.imageURL);
		dest.writeString(this.description);
		dest.writeString(this.address);
		dest.writeString(this.date);
		dest.writeString(this.clientId);
		dest.writeString(this.sequence);
	}

	/**
	 * Android locates this field by the name CREATOR when unparcelling and uses it to call the
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<Coupon> CREATOR = new Creator<Coupon>() {
		@Override
		public Coupon createFromParcel(Parcel source) {
			return new Coupon(source);
		}

		@Override
		public Coupon[] newArray(int size) {
			return new Coupon[size];
		}
	};

}
