/*
 * Carries a set of request or listing parameters: user, business, subscriber and classification
 * ids, listing type, action id, paging values, search text, device and language codes, phone,
 * name, address, city and class names. It has no parsing logic; callers fill it through setters,
 * and it travels between components as a Parcel. The Parcel constructor and writeToParcel must
 * list all nineteen fields in the same order.
 */
package com.LorleMex.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class MyDirectory implements Parcelable{

	private String user_id;
	private String neg_id;
	private String subscr_id;
	private String clasif_id;
	/**
	 * listing_type, phone_code and phone_number start as empty strings; the other string fields
	 * start as null.
	 */
	private String listing_type = "";
	private int action_id;
	/**
	 * actual_page and page_size default to 0 until set; nothing here checks their range.
	 */
	private int actual_page;
	private int page_size;
	private String search_by;
	private String mobile_id;
	private String language_code;
	private String phone_code = "";
	private String phone_number = "";
	private String name;
	private String address;
	private String city_name;
	private String sub_clasif_id;
	private String class_name;
	private String class_name_en;
	
	/**
	 * Leaves every field at its declared default, so callers set what a request needs.
	 */
	public MyDirectory(){

	}
	
	/**
	 * Reads four strings, listing_type, three ints, then eleven strings, mirroring writeToParcel.
	 * A mismatch in position or type shifts every later value. A null set on one of the
	 * empty-string fields comes back as null, not as an empty string.
	 */
	public MyDirectory(Parcel parcel) {

		this.user_id 							= parcel.readString();
		this.neg_id 		  					= parcel.readString();
		this.subscr_id 		  					= parcel.readString();
		this.clasif_id 		  					= parcel.readString();
		this.listing_type 		  				= parcel.readString();
		this.action_id 	  						= parcel.readInt();
		this.actual_page 	  					= parcel.readInt();
		this.page_size 	  						= parcel.readInt();
		this.search_by 	  						= parcel.readString();
		this.mobile_id 	  						= parcel.readString();
		this.language_code 	  					= parcel.readString();
		this.phone_code 		  				= parcel.readString();
		this.phone_number 	  					= parcel.readString();
		this.name 		  						= parcel.readString();
		this.address 		  					= parcel.readString();
		this.city_name 		  					= parcel.readString();
		this.sub_clasif_id 		  				= parcel.readString();
		this.class_name 		  				= parcel.readString();
		this.class_name_en 		  				= parcel.readString();
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getNeg_id() {
		return neg_id;
	}

	public void setNeg_id(String neg_id) {
		this.neg_id = neg_id;
	}

	public String getSubscr_id() {
		return subscr_id;
	}

	public void setSubscr_id(String subscr_id) {
		this.subscr_id = subscr_id;
	}

	public String getClasif_id() {
		return clasif_id;
	}

	public void setClasif_id(String clasif_id) {
		this.clasif_id = clasif_id;
	}

	public String getListing_type() {
		return listing_type;
	}

	public void setListing_type(String listing_type) {
		this.listing_type = listing_type;
	}

	public int getAction_id() {
		return action_id;
	}

	public void setAction_id(int action_id) {
		this.action_id = action_id;
	}

	public int getActual_page() {
		return actual_page;
	}

	public void setActual_page(int actual_page) {
		this.actual_page = actual_page;
	}

	public int getPage_size() {
		return page_size;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public String getSearch_by() {
		return search_by;
	}

	public void setSearch_by(String search_by) {
		this.search_by = search_by;
	}

	public String getMobile_id() {
		return mobile_id;
	}

	public void setMobile_id(String mobile_id) {
		this.mobile_id = mobile_id;
	}

	public String getLanguage_code() {
		return language_code;
	}

	public void setLanguage_code(String language_code) {
		this.language_code = language_code;
	}

	public String getPhone_code() {
		return phone_code;
	}

	public void setPhone_code(String phone_code) {
		this.phone_code = phone_code;
	}

	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getSub_clasif_id() {
		return sub_clasif_id;
	}

	public void setSub_clasif_id(String sub_clasif_id) {
		this.sub_clasif_id = sub_clasif_id;
	}

	public String getClass_name() {
		return class_name;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}

	public String getClass_name_en() {
		return class_name_en;
	}

	public void setClass_name_en(String class_name_en) {
		this.class_name_en = class_name_en;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Adding a field means writing it here and reading it in the Parcel constructor at the same
	 * position with the same type.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(user_id);
		dest.writeString(neg_id);
		dest.writeString(subscr_id);
		dest.writeString(clasif_id);
		dest.writeString(listing_type);
		dest.writeInt(action_id);
		dest.writeInt(actual_page);
		dest.writeInt(page_size);
		dest.writeString(search_by);
		dest.writeString(mobile_id);
		dest.writeString(language_code);
		dest.writeString(phone_code);
		dest.writeString(phone_number);
		dest.writeString(name);
		dest.writeString(address);
		dest.writeString(city_name);
		dest.writeString(sub_clasif_id);
		dest.writeString(class_name);
		dest.writeString(class_name_en);
		
	}
	
	/**
	 * Unparceling goes through the Parcel constructor, so it depends on the field order kept in
	 * writeToParcel.
	 */
	public static final Creator<MyDirectory> CREATOR
	= new Creator<MyDirectory>() {
		public MyDirectory createFromParcel(Parcel in) { 
			return new MyDirectory(in);
		}

		public MyDirectory[] newArray(int size) {
			return new MyDirectory[size];
		}
	};

}
