/*
 * Holds a banner's zone id, type and keyword, filled either from a JSON response via create or
 * from a Parcel, and written back to a Parcel as three strings in the same order. The nested Type
 * enum carries the two text values a banner type can take, returned by its toString.
 */
package com.LorleMex.objects;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.R;
import com.LorleMex.environment.JSONResultParser;

import org.json.JSONObject;

public class Banner implements Parcelable{
	private String zonaId = "";
	private String type = "";
	private String keyword = "";
		
	public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
		public Banner createFromParcel(Parcel in) {
			return new Banner(in);
		}

		public Banner[] newArray(int size) {
			return new Banner[size];
		}
	};


	// ========================================================
	// HELPER CONSTRUCTORS
	// ========================================================	
	
	public Banner(Parcel data) {
		// Read order must match writeToParcel exactly; all three are strings, so a swap would
		// silently move values between fields.
		zonaId = data.readString();
		type = data.readString();
		keyword = data.readString();
	}
	
	
	// ========================================================
	// CONSTRUCTORS
	// ========================================================
	
	public Banner(String zonaId, String type, String keyword) {
		this.zonaId = zonaId;
		this.type = type;		
		this.keyword = keyword;
		
	}

	/**
	 * Fields start as empty strings rather than null, so a Banner returned by the failure path of
	 * create has readable values.
	 */
	public Banner() {
		this.zonaId = ""; 
		this.type = "";
		this.keyword = "";
		
	}

	
	/**
	 * Each field is looked up under a key name taken from string resources plus a short fallback
	 * key such as "xid"; how the two are tried is decided by JSONResultParser.
	 */
	public static Banner create(Activity activity, JSONObject banner){
		
		try {
			
			JSONResultParser jsonParser = new JSONResultParser(banner);
			
			Banner result = new Banner();
		
			result.setZonaId(jsonParser.getStringValue(activity.getResources().getString(R.string.response_common_id), "xid"));
			result.setType(jsonParser.getStringValue(activity.getResources().getString(R.string.response_common_type), "xtp"));
			result.setKeyword(jsonParser.getStringValue(activity.getResources().getString(R.string.response_common_name), "xnm"));
			
			return result;
		} catch (Exception e) {
			// Any failure, including a missing resource, yields an empty Banner, so create never
			// returns null.
			e.printStackTrace();
			return new Banner();
		}
		
	}
	

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	public String getZonaId() {
		return zonaId;
	}


	public void setZonaId(String zonaId) {
		this.zonaId = zonaId;
	}


	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}


	// ========================================================
	// PARCELABLE BEHAVIOR
	// ========================================================
	
	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(zonaId);
		dest.writeString(type);
		dest.writeString(keyword);
	}
	
	public enum Type
	{
		/**
		 * toString returns the wire text, so RESULT prints "RESULTS" and BCRL prints
		 * "LISTING_BREAKER" instead of the constant names.
		 */
		RESULT("RESULTS"),
		BCRL("LISTING_BREAKER");
		
		String type = "";
		
		Type(String type)
		{
			this.type = type;
		}
		
		public String toString()
		{
			return type;
		}
	}
	
	

}
