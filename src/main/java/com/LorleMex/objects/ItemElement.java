/*
 * Holds one item's six text fields, read from a JSON object or from an Android Parcel. The static
 * factory pulls each field from JSON through JSONResultParser and passes them to the field
 * constructor. The Parcel constructor and writeToParcel move the same six strings in the same
 * order, and CREATOR connects the Parcel constructor to the platform's unparceling.
 */
package com.LorleMex.objects;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.environment.JSONResultParser;

import org.json.JSONObject;

public class ItemElement implements Parcelable {
	private String itemId; 
	private String itemFilter;
	private String itemDescription;
	private String getItemDescriptionName;
	private String itemName;
	private String itemType;
	
	public ItemElement(String itemId, String itemFilter, String itemDescription,
			String getItemDescriptionName, String itemName, String itemType) {
		super();
		this.itemId = itemId;
		this.itemFilter = itemFilter;
		this.itemDescription = itemDescription;
		this.getItemDescriptionName = getItemDescriptionName;
		this.itemName = itemName;
		this.itemType = itemType;
	}

	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getGetItemDescriptionName() {
		return getItemDescriptionName;
	}
	public void setGetItemDescriptionName(String getItemDescriptionName) {
		this.getItemDescriptionName = getItemDescriptionName;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getItemType() {
		return itemType;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getItemDescription() {
		return itemDescription;
	}
	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}
	
	public String getItemFilter() {
		return itemFilter;
	}
	
	public void setItemFilter(String itemFilter) {
		this.itemFilter = itemFilter;
	}

	/**
	 * Reads fields in the exact order writeToParcel writes them (id, filter, description,
	 * description name, name, type); reordering either side shifts values into the wrong fields.
	 */
	public ItemElement(Parcel parcel){
		this.itemId 				= parcel.readString();
		this.itemFilter 			= parcel.readString();
		this.itemDescription 		= parcel.readString();
		this.getItemDescriptionName = parcel.readString();
		this.itemName 				= parcel.readString();
		this.itemType 				= parcel.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(itemId);
		dest.writeString(itemFilter);
		dest.writeString(itemDescription);
		dest.writeString(getItemDescriptionName);
		dest.writeString(itemName);
		dest.writeString(itemType);
	}

	public static final Creator<ItemElement> CREATOR
	= new Creator<ItemElement>() {
		public ItemElement createFromParcel(Parcel in) { 
			return new ItemElement(in);
		}

		public ItemElement[] newArray(int size) {
			return new ItemElement[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Each field uses the same short key as both arguments to getStringValue. If anything throws
	 * while parsing, the stack trace is printed and null is returned, so callers must check for
	 * null before using the result.
	 */
	public static ItemElement create(JSONObject obj,Context context){
		try {
			JSONResultParser pars 	 = new JSONResultParser(obj);
			
			String itemId 			 = pars.getStringValue("itmid","itmid");
			String itemFilter 		 = pars.getStringValue("itmft", "itmft");
			String itemDescription   = pars.getStringValue("itmd","itmd");
			// The value under "itmnd" becomes the fourth constructor argument, stored in
			// getItemDescriptionName, not in itemName.
			String itemNameD         = pars.getStringValue("itmnd","itmnd");
			String itemName          = pars.getStringValue("itmnm","itmnm");
			String itemTypeM         = pars.getStringValue("itmtp","itmtp");
			
			return new ItemElement(itemId, itemFilter, itemDescription, itemNameD, itemName, itemTypeM);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
