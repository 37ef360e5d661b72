/*
 * A message record with ids, text, image strings, two date strings and a read flag. It is built
 * directly, from a JSON object through JSONResultParser, or from a Parcel. Date strings are split
 * at their first space: one accessor returns the part before it and another returns the rest.
 * Parceling writes every field as a string, including the read flag.
 */
package com.LorleMex.objects;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.R;
import com.LorleMex.environment.JSONResultParser;

import java.io.Serializable;

import org.json.JSONObject;

public class Notification implements Parcelable, Serializable  {

	public Notification() {
	
	}
	
	public Notification(Parcel parcel) {
		this.id 			= parcel.readString();
		this.header     	= parcel.readString();
		this.subtitle      	= parcel.readString();
		this.body 			= parcel.readString();
		this.type 			= parcel.readString();
		this.advertID   	= parcel.readString();
		this.subscriberID 	= parcel.readString();
		this.banner 		= parcel.readString();
		this.logo 			= parcel.readString();
		this.date 			= parcel.readString();
		this.expirationDate = parcel.readString();
		// The flag was written as "true" or "false"; Boolean.valueOf ignores case and gives false
		// for any other text or for null.
		this.read			= Boolean.valueOf(parcel.readString());
	}
	
	/**
	 * The shorter constructors leave the fields they do not take as null and read as false.
	 */
	public Notification(String id, String header, String body, String type) {
		this.id 		= id;
		this.header 	= header;
		this.body 		= body;
		this.type 		= type;
	}
	
	public Notification(String id, String header, String subtitle, String body, String type, String date, String expirationDate) {
		this.id 			= id;
		this.header 		= header;
		this.body 			= body;
		this.type 			= type;
		this.subtitle 		= subtitle;
		this.date 			= date;
		this.expirationDate = expirationDate;
	}
	
	/**
	 * id and type come from the caller, not the JSON. The advert and customer id keys are read
	 * from string resources and passed as both parser arguments; the other fields use literal
	 * short keys.
	 */
	public Notification(JSONObject notification, String id, String type, Context context) {
		
		JSONResultParser pars = new JSONResultParser(notification);
		
		this.id 			= id;
		this.header 		= pars.getStringValue("tit","tit");
		this.subtitle 		= pars.getStringValue("subt","subt");
		this.body 			= pars.getStringValue("des","des");
		this.type 			= type;
		this.advertID 		= pars.getStringValue(context.getResources().getString(R.string.response_advert_id), context.getResources().getString(R.string.response_advert_id));
		this.subscriberID 	= pars.getStringValue(context.getResources().getString(R.string.response_customer_id), context.getResources().getString(R.string.response_customer_id));
		this.banner 		= pars.getStringValue("ban","ban");
		this.logo 			= pars.getStringValue("logo","logo");
		this.date 			= pars.getStringValue("dat","dat");
		this.expirationDate = pars.getStringValue("exDat","exDat");
		
	}
	
	private String id;
	private String header;
	private String subtitle;
	private String body;
	private String type;
	private String advertID;
	private String subscriberID;
	private String banner;
	private String logo;
	private String date;
	private String expirationDate;
	/**
	 * Only setRead or unparceling changes this; the JSON constructor leaves it false.
	 */
	private boolean read = false;
	
	private static final long serialVersionUID = 104846903147396393L;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getAdvertID() {
		return advertID;
	}
	public void setAdvertID(String advertID) {
		this.advertID = advertID;
	}
	public String getSubscriberID() {
		return subscriberID;
	}
	public void setSubscriberID(String subscriberID) {
		this.subscriberID = subscriberID;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getBanner() {
		return banner;
	}
	public void setBanner(String banner) {
		this.banner = banner;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getLogo(){
		return this.logo;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public boolean isRead() {
		return read;
	}
	public void setRead(boolean read) {
		this.read = read;
	}
	/**
	 * Returns only the text before the first space: "day time" gives "day". A null value, or one
	 * with no space, gives "" rather than the whole string.
	 */
	public String getExpirationDate() {
		String tempString = "";
		int firstSpace = expirationDate == null ? -1 : expirationDate.indexOf(" ");
		if(firstSpace < 0){
			return "";
		}
		tempString = expirationDate.substring(0,firstSpace);
		return tempString;
	}
	/**
	 * Stores the full string; getExpirationDate returns only the part before the first space.
	 */
	public void setSpirationDate(String spirationDate) {
		this.expirationDate = spirationDate;
	}
	
	public String getHour(){
		String tempString = "";
		
		int firstSpace = date == null ? -1 : date.indexOf(" ");
		if(firstSpace < 0){
			return "";
		}
		// Starts at the space itself, so "day 12:30" gives " 12:30" with a leading space.
		tempString = date.substring(firstSpace);
		return tempString;
	}
	
	public String getDateWithoutTime(){
		String tempString = "";
		
		// Same split as getExpirationDate but on date; a value without a space returns "" here and
		// from getHour.
		int firstSpace = date == null ? -1 : date.indexOf(" ");
		if(firstSpace < 0){
			return "";
		}
		tempString = date.substring(0,firstSpace);
		return tempString;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(header);
		dest.writeString(subtitle);
		dest.writeString(body);
		dest.writeString(type);
		dest.writeString(advertID);
		dest.writeString(subscriberID);
		dest.writeString(banner);
		dest.writeString(logo);
		dest.writeString(date);
		dest.writeString(expirationDate);
		// Written in the same order the Parcel constructor reads, with the flag converted to its
		// string form.
		dest.writeString(String.valueOf(read));
		
	}
	public static final Creator<Notification> CREATOR
	= new Creator<Notification>() {
		public Notification createFromParcel(Parcel in) { 
			return new Notification(in);
		}

		public Notification[] newArray(int size) {
			return new Notification[size];
		}
	};
}
