/*
 * Holds sign-up fields for a user taken from a Facebook profile: names, email, password, birth
 * date, city, city code, sex, interest and a newsletter flag. The JSON constructor reads the
 * profile through JSONResultParser using keys from string resources. The other constructors take
 * values directly or from a Parcel. The field-by-field constructor and the JSON constructor both
 * rewrite sex into the form for the given country code: "M"/"F" for "DR", and
 * "Masculino"/"Femenino" for any other code.
 */
package com.LorleMex.objects;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.R;
import com.LorleMex.environment.JSONResultParser;

import org.json.JSONObject;

public class FacebookUser implements Parcelable{
	private String _firstName, _lastName, _email, _password, _bornDate, _city, _cityCode, _sex, _interest;
	private boolean _newsLetter;
	
	/**
	 * Every text field starts as a single space rather than null or empty, and the newsletter flag
	 * starts as false.
	 */
	public FacebookUser() {
		super();
		_firstName = " ";
		_lastName = " ";
		_email = " ";
		_password = " " ;
		_newsLetter = false;
		_bornDate = " ";
		_city = " ";
		_cityCode = " ";
		_sex = " ";
		_interest = " ";

	}

	public FacebookUser(final Parcel p) {
		this._firstName = p.readString();
		this._lastName = p.readString();
		this._email = p.readString();
		this._password = p.readString();
		// Reads follow writeToParcel exactly, with the newsletter flag sent as the text "true" or
		// "false" between password and birth date.
		this._newsLetter = p.readString().equalsIgnoreCase("true");
		this._bornDate = p.readString();
		this._city = p.readString();
		this._cityCode = p.readString();
		this._sex = p.readString();
		this._interest = p.readString();
	}

	public FacebookUser(final String _firstName, final String _lastName, final String _email,
			final String _password, final boolean _newsLetter,
			final String _bornDate, final String _city, final String _cityCode,
			final String _sex, final String _interest, final String countryCode) {
		super();
		this._firstName = _firstName;
		this._lastName = _lastName;
		this._email = _email;
		this._password = _password;
		this._newsLetter = _newsLetter;
		this._bornDate = _bornDate;
		this._city = _city;
		this._cityCode = _cityCode;
		this._sex = _sex;
		this._interest = _interest;
		
		// countryCode and _sex must be non-null. Only "male" or "hombre", in any case, count as
		// male, and every other value, including an empty one, maps to the female code. So
		// "Hombre" with code "mx" becomes "Masculino", and "unknown" with "dr" becomes "F".
		if(countryCode.equalsIgnoreCase("DR")){
			if(_sex.equalsIgnoreCase("male")|| _sex.equalsIgnoreCase("hombre")){
				this._sex = "M";
			}else{
				this._sex = "F";
			}	
		}else{ 
			if(_sex.equalsIgnoreCase("male")|| _sex.equalsIgnoreCase("hombre")){
				this._sex = "Masculino";
			}else{
				this._sex = "Femenino";
			}	
		}
	}
	
	public FacebookUser(final JSONObject json, final String countryCode, final Context ctx) {
		final JSONResultParser parser = new JSONResultParser(json);

		this._firstName = parser.getStringValue(ctx.getResources().getString(R.string.response_facebook_user_first_name),"first_name", "FACEBOOK_USER");
		this._lastName =  parser.getStringValue(ctx.getResources().getString(R.string.response_facebook_user_last_name),"last_name", "FACEBOOK_USER");
		this._email =  parser.getStringValue(ctx.getResources().getString(R.string.response_facebook_user_email),"email");
		// The profile's id value is what fills the password field.
		this._password =  parser.getStringValue(ctx.getResources().getString(R.string.response_facebook_user_password),"id");
		this._newsLetter = false;
 		this._bornDate = parser.getStringValue(ctx.getResources().getString(R.string.response_facebook_user_birthday), "birthday", "01/01/2000"); 
		// City code, interest and the newsletter flag are not read from the profile; they start
		// empty or false.
		this._cityCode = "";
		this._sex = parser.getStringValue(ctx.getResources().getString(R.string.response_facebook_user_sex),"gender", "male");
		this._interest = "";

		// The city name is read from the nested location object when the profile has one;
		// otherwise the city is left empty.
		final JSONObject locateaddress = parser.getJSONObjectValue(ctx.getResources().getString(R.string.response_facebook_user_location),"location");
		if (locateaddress != null){
			this._city = parser.getStringValue(ctx.getResources().getString(R.string.response_facebook_user_address),"name", locateaddress);
		} else { 
			this._city = "";
		}
		// Here _sex is the field just filled from the gender key, so the profile value goes
		// through the same mapping as in the other constructor.
		if(countryCode.equalsIgnoreCase("DR")){
			if(_sex.equalsIgnoreCase("male")|| _sex.equalsIgnoreCase("hombre")){
				this._sex = "M";
			}else{
				this._sex = "F";
			}	
		}else{ 
			if(_sex.equalsIgnoreCase("male")|| _sex.equalsIgnoreCase("hombre")){
				this._sex = "Masculino";
			}else{
				this._sex = "Femenino";
			}	
		}
	}

	public final static Creator<FacebookUser> CREATOR = new Creator<FacebookUser>() {
		@Override
		public FacebookUser createFromParcel(final Parcel source) {
			return new FacebookUser(source);
		}

		@Override
		public FacebookUser[] newArray(final int size) {
			return new FacebookUser[size];
		}
	};
	
	public String get_firstName() {
		return _firstName;
	}

	public void set_firstName(final String _firstName) {
		this._firstName = _firstName;
	}

	public String get_lastName() {
		return _lastName;
	}

	public void set_lastName(final String _lastName) {
		this._lastName = _lastName;
	}

	public String get_email() {
		return _email;
	}

	public void set_email(final String _email) {
		this._email = _email;
	}

	public String get_password() {
		return _password;
	}

	public void set_password(final String _password) {
		this._password = _password;
	}

	public boolean get_newsLetter() {
		return _newsLetter;
	}

	public void set_newsLetter(final boolean _newsLetter) {
		this._newsLetter = _newsLetter;
	}

	public String get_bornDate() {
		return _bornDate;
	}

	public void set_bornDate(final String _bornDate) {
		this._bornDate = _bornDate;
	}

	public String get_city() {
		return _city;
	}

	public void set_city(final String _city) {
		this._city = _city;
	}

	public String get_cityCode() {
		return _cityCode;
	}

	public void set_cityCode(final String _cityCode) {
		this._cityCode = _cityCode;
	}

	public String get_sex() {
		return _sex;
	}

	public void set_sex(final String _sex) {
		this._sex = _sex;
	}

	public String get_interest() {
		return _interest;
	}

	public void set_interest(final String _interest) {
		this._interest = _interest;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// The order must mirror FacebookUser(Parcel); the password travels in the parcel along
		// with the other fields.
		dest.writeString(_firstName);
		dest.writeString(_lastName);
		dest.writeString(_email);
		dest.writeString(_password);
		dest.writeString((_newsLetter) ? "true":"false");
		dest.writeString(_bornDate);
		dest.writeString(_city);
		dest.writeString(_cityCode);
		dest.writeString(_sex);
		dest.writeString(_interest);
	}

	
}
