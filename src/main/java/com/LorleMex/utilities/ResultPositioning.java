package com.LorleMex.utilities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Positions in a results list of the advertisers' header, the listing breaker (bcrl) and the
 * listings' header. -1 means the list has no such row.
 */
public class ResultPositioning implements Parcelable {

	public int adverticer_header_position = -1;
	public int bcrl_position = -1;
	public int listing_header_position = -1;

	public ResultPositioning() {
		super();
	}

	/**
	 * Reads in the order writeToParcel writes: advertisers' header, breaker, listings' header.
	 */
	public ResultPositioning(Parcel in) {
		super();
		this.adverticer_header_position = in.readInt();
		this.bcrl_position = in.readInt();
		this.listing_header_position = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.adverticer_header_position);
		dest.writeInt(this.bcrl_position);
		dest.writeInt(this.listing_header_position);
	}

	public static final Creator<ResultPositioning> CREATOR
	= new Creator<ResultPositioning>() {
		public ResultPositioning createFromParcel(Parcel in) {
			return new ResultPositioning(in);
		}

		public ResultPositioning[] newArray(int size) {
			return new ResultPositioning[size];
		}
	};
}
