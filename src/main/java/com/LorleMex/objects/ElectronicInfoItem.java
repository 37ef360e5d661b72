/*
 * Wraps one electronic contact entry and whether it is the main one. It is built from a JSON
 * response through JSONResultParser, with lookup keys taken from string resources, and it travels
 * between components as a Parcel.
 */
package com.LorleMex.objects;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.R;
import com.LorleMex.environment.JSONResultParser;

import java.io.Serializable;

import org.json.JSONObject;

public class ElectronicInfoItem implements Parcelable, Serializable {
	private static final long serialVersionUID = -7462390677059856206L;
	private String item;
	private boolean isMain;

	public ElectronicInfoItem() {
		super();
	}

	public ElectronicInfoItem(final JSONObject json, final Context ctx) {
		final JSONResultParser parser = new JSONResultParser(json);

		this.item = parser.getStringValue(ctx.getResources().getString(R.string.response_electronic_address), "e,u");
		this.isMain = (parser.getBoolValue(ctx.getResources().getString(R.string.response_ismaininformation), "mt"));
	}

	public ElectronicInfoItem(final Parcel p) {
		this.item = p.readString();
		// The flag follows the item as the text "true" or "false", matching writeToParcel; any
		// other text reads as false.
		this.isMain = p.readString().equalsIgnoreCase("true");
	}

	public final static Creator<ElectronicInfoItem> CREATOR = new Creator<ElectronicInfoItem>() {
		@Override
		public ElectronicInfoItem createFromParcel(final Parcel source) {
			return new ElectronicInfoItem(source);
		}

		@Override
		public ElectronicInfoItem[] newArray(final int size) {
			return new ElectronicInfoItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(this.item);
		dest.writeString((this.isMain) ? "true" : "false");
	}

	public String getItem() {
		return item;
	}

	public void setItem(final String item) {
		this.item = item;
	}

	public boolean isMain() {
		return isMain;
	}

	public void setMain(final boolean isMain) {
		this.isMain = isMain;
	}
}
