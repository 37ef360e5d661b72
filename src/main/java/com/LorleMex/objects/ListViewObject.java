/*
 * A tree node for list display that holds an id, label, description, two image strings, an
 * arbitrary Serializable value and optional child nodes. Callers choose the JSON key names, and
 * the constructor builds child nodes recursively with those same keys. The node travels through a
 * Parcel with its children written as a typed list, and through Java serialization via
 * Serializable. The nested enum supplies fixed string ids whose toString returns that string.
 */
package com.LorleMex.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.environment.JSONResultParser;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListViewObject implements Parcelable, Serializable {

	private static final long serialVersionUID = 3954974926516363839L;
	private String id;
	private String  label;
	private String description;
	private Serializable value;
	private String leftImage;
	private String rightImage;
	private ArrayList<ListViewObject> children;

	public ListViewObject(){

	}
	public ListViewObject(String id,String label,String description,Serializable value,String leftImage,String rightImage,ArrayList<ListViewObject> children){
		this.id 		 = id;
		this.label 		 = label;
		this.description = description;
		this.value       = value;
		this.leftImage   = leftImage;
		this.rightImage  = rightImage;
		this.children    = children;
	}
	
	/**
	 * response_values must hold at least six keys in this order: id, label, left image, right
	 * image, description, children array. Each child is built with the same keys and the same
	 * value. With a null jsonObject every field stays null. Any exception stops parsing silently:
	 * fields assigned before it keep their values, and value stays null.
	 */
	public ListViewObject(JSONObject jsonObject, String[] response_values, Serializable value){
		if (jsonObject != null) {
			try {
				JSONResultParser pars = new JSONResultParser(jsonObject);

				this.id 		  = pars.getStringValue(response_values[0],response_values[0]);
				this.label 		  = pars.getStringValue(response_values[1],response_values[1]);
				this.leftImage 	  = pars.getStringValue(response_values[2],response_values[2]);
				this.rightImage   = pars.getStringValue(response_values[3],response_values[3]);
				this.description  = pars.getStringValue(response_values[4],response_values[4]);
				JSONArray lst = pars.getJSONArrayValue(response_values[5],response_values[5]);
				// children stays null when the array is absent or empty, so callers must handle a
				// null list.
				if(lst != null && lst.length() > 0){
					children = new ArrayList<ListViewObject>();
					for (int i = 0; i < lst.length(); i++) {
						children.add(new ListViewObject(lst.getJSONObject(i), response_values, value));
					}
				}
				this.value  = value;
			} catch (Exception e) {
			}
		}
	}


	/**
	 * Read order mirrors writeToParcel. children is created before readTypedList because that call
	 * fills an existing list, so an unparceled node has a list here instead of null.
	 */
	public ListViewObject(Parcel parcel){
		this.id 		  					= parcel.readString();
		this.label 		  					= parcel.readString();
		this.description   					= parcel.readString();
		this.value  						= parcel.readSerializable();
		this.leftImage 	  					= parcel.readString();
		this.rightImage 	  				= parcel.readString();
		if(children == null){
			children = new ArrayList<ListViewObject>();
		}
		parcel.readTypedList(children, ListViewObject.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(id);
		dest.writeString(label);
		dest.writeString(description);
		// value goes through Java serialization, so whatever it holds must itself be serializable
		// or writing the parcel fails.
		dest.writeSerializable(value);
		dest.writeString(leftImage);
		dest.writeString(rightImage);
		dest.writeTypedList(children);

	}

	public static final Creator<ListViewObject> CREATOR
	= new Creator<ListViewObject>() {
		public ListViewObject createFromParcel(Parcel in) { 
			return new ListViewObject(in);
		}

		public ListViewObject[] newArray(int size) {
			return new ListViewObject[size];
		}
	};

	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Serializable getValue() {
		return value;
	}
	public void setValue(Serializable value) {
		this.value = value;
	}
	public String getLeftImage() {
		return leftImage;
	}
	public void setLeftImage(String leftImage) {
		this.leftImage = leftImage;
	}
	public String getRightImage() {
		return rightImage;
	}
	public void setRightImage(String rightImage) {
		this.rightImage = rightImage;
	}
	public ArrayList<ListViewObject> getChildren() {
		return children;
	}
	public void setChildren(ArrayList<ListViewObject> children) {
		this.children = children;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * toString returns the string passed to the constant, not the constant's name; for example
	 * phone.toString() yields "phoneListViewObjectID".
	 */
	public static enum ListViewObjectIDList{
		phone("phoneListViewObjectID"),address("addressListViewObjectID"),web("webListViewObjectID"),email("emailListViewObjectID"),video("videoListViewObjectID"),category("categoryListViewObjectID"),ad("adListViewObjectID"),webView("webViewListViewObjectID"),menu("menuViewListViewObjectID"),menu_image("menuImageViewListViewObjectID"),store("storeViewListViewObjectID"),offer("offerViewListViewObjectID"), restaurant("restaurantViewListViewObjectID"), 
		restaurant_reservation("restaurantReservationViewListViewObjectID"), taxi_reservation("taxiReservationViewListViewObjectID"), coupon("couponnViewListViewObjectID"), facebook("facebookViewListViewObjectID"), twitter("twitterViewListViewObjectID");
		private String id;
		
		ListViewObjectIDList(String id){
			this.id = id;
		}
		
		public String toString(){
			return id;
		}
	}

}
