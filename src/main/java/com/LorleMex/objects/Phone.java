/*
 * Holds one phone or fax entry: a number, an order number and a main-number flag. It can be built
 * from a JSON object through JSONResultParser, from a bare string, or from a Parcel. The Parcel
 * constructor and writeToParcel must keep the same field order, and getPhoneNumber formats the
 * stored number through formatPhone on every read.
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

import org.json.JSONObject;

public class Phone implements Parcelable, Serializable {

	private static final long serialVersionUID = 8168437498070744303L;

	private String phoneNumber;
	private int orderNumber;
	private boolean isMain;

	public Phone() {

	}

	public Phone(JSONObject json, Context context) {
		JSONResultParser result = new JSONResultParser(json);
		// The two resource keys are joined with a comma into one key string, and the second
		// argument is a fixed list of short keys passed as it stands.
		phoneNumber = result
				.getStringValue(
						((context.getResources()
								.getString(R.string.response_phone_number))
								+ ","
								+ context
										.getResources()
										.getString(R.string.response_fax)),
						"t,tel,fx,f,te");

		orderNumber = result.getIntValue(context.getResources().getString(
				R.string.response_phone_order), "ord");
		// Here the resource key has ",mt" appended, so the same short key appears in both
		// arguments.
		isMain = result.getBoolValue((context.getResources().getString(
				R.string.response_ismaininformation) + ",mt"), "mt");
	}

	public Phone(Parcel in) {
		phoneNumber = in.readString();
		orderNumber = in.readInt();
		// The flag travels as the text "true" or "false" (see writeToParcel), so it is compared as
		// a string here.
		isMain = in.readString().equalsIgnoreCase("true");
	}

	/**
	 * Wraps a single raw string in a one-element list, leaving the order number at 0 and the main
	 * flag false.
	 */
	public static List<Phone> phoneListFromStringPhone(String phone) {
		List<Phone> list = new ArrayList<Phone>(1);

		Phone phoneObj = new Phone();
		phoneObj.setPhoneNumber(phone);

		list.add(phoneObj);

		return list;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(phoneNumber);
		dest.writeInt(orderNumber);
		dest.writeString((isMain ? "true" : "false"));
	}

	public static final Parcelable.Creator<Phone> CREATOR = new Parcelable.Creator<Phone>() {

		@Override
		public Phone createFromParcel(Parcel source) {
			return new Phone(source);
		}

		@Override
		public Phone[] newArray(int size) {
			return new Phone[size];
		}
	};

	public String getPhoneNumber() {
		// Returns the formatted form, not the stored one, so passing this value back to
		// setPhoneNumber stores the parentheses and dash.
		return formatPhone(phoneNumber);
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/**
	 * @return the orderNumber
	 */
	public int getOrderNumber() {
		return orderNumber;
	}

	/**
	 * @param orderNumber
	 *            the orderNumber to set
	 */
	public void setOrderNumber(int orderNumber) {
		this.orderNumber = orderNumber;
	}

	/**
	 * @return the isMain
	 */
	public boolean isMainNumber() {
		return isMain;
	}

	/**
	 * @param isMain
	 *            the isMain to set
	 */
	public void setMainNumber(boolean isMain) {
		this.isMain = isMain;
	}

	/**
	 * Example: "7875551234" becomes "(787)555-1234". Null input, or a trimmed value shorter than
	 * six characters, comes back unchanged.
	 */
	public static String formatPhone(String phone) {

		if (phone == null || phone.trim().length() < 6) {
			return phone;
		}

		// A trimmed "123456" gives "(123)456-" because the last part is empty, and longer input
		// keeps every character after the sixth.
		return String.format("(%s)%s-%s", phone.trim().substring(0, 3),
				phone.trim().substring(3, 6), phone.trim().substring(6));
	}
}
