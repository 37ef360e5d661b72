/*
 * Search section kinds that Android can pass through a Parcel. Each is written as the constant's
 * ordinal and read back by indexing values().
 */
package com.LorleMex.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum MainSearchSectionTypes implements Parcelable {
	NORMAL, MALL, RESTAURANTS, TAXI, OFFERS, RESERVATIONS, NEARBY, GAMES;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.ordinal());
	}

	public static final Parcelable.Creator<MainSearchSectionTypes> CREATOR
			= new Parcelable.Creator<MainSearchSectionTypes>() {
		public MainSearchSectionTypes createFromParcel(Parcel in) {
			// The ordinal ties a parcel to the declaration order, so reordering constants changes
			// what is read back. An int outside 0 to 7 throws ArrayIndexOutOfBoundsException.
			return MainSearchSectionTypes.values()[in.readInt()];
		}

		public MainSearchSectionTypes[] newArray(int size) {
			return new MainSearchSectionTypes[size];
		}
	};
}
