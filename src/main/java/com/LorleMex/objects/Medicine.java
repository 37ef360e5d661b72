/*
 * A record of one medicine: id, name, string arrays for dose, frequency and receipt, two flags,
 * three calendar points and an int resource. Its fields are public and also have accessors. A
 * Parcel round-trip runs through readFromParcel, which the Parcel constructor calls, and
 * writeToParcel.
 */
package com.LorleMex.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.GregorianCalendar;

public class Medicine implements Parcelable{

	public Medicine(){

	}

	/**
	 * The given arrays replace the default-sized arrays declared below; they are stored as passed,
	 * without checks.
	 */
	public Medicine(String id,String name,String[] dosis,String[] frecuence,String[] receipt,boolean withFood,GregorianCalendar start,GregorianCalendar next,GregorianCalendar last,boolean notifications,int resource){
		this.id = id;
		this.name = name;
		this.dosis = dosis;
		this.frecuence = frecuence;
		this.receipt = receipt;
		this.withFood = withFood;
		this.start = start;
		this.next = next;
		this.last = last;
		this.notifications = notifications;
		this.resource = resource;
	}

	public Medicine(Parcel in) {
		super();

		this.readFromParcel(in);
	}

	/**
	 * Public, so an existing instance can be refilled from a parcel. The order must match
	 * writeToParcel exactly: id, name, three arrays, withFood, start, next, last, notifications,
	 * resource.
	 */
	public void readFromParcel(Parcel in){
		id  			= in.readString();
		name 	    	= in.readString();
		dosis 	    	= in.createStringArray();
		frecuence     	= in.createStringArray();
		receipt    		= in.createStringArray();
		// Booleans travel as ints; writeToParcel writes 1 or 0, and any nonzero value reads back
		// as true.
		withFood   		= in.readInt() != 0;
		// Calendars travel through Java serialization; a null written here reads back as null, so
		// the cast is safe for null.
		start      		= (GregorianCalendar) in.readSerializable();
		next       		= (GregorianCalendar) in.readSerializable();
		last       		= (GregorianCalendar) in.readSerializable();
		notifications   = in.readInt() != 0;
		resource		= in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeStringArray(dosis);
		dest.writeStringArray(frecuence);
		dest.writeStringArray(receipt);
		dest.writeInt(withFood?1:0);
		dest.writeSerializable(start);
		dest.writeSerializable(next);
		dest.writeSerializable(last);
		dest.writeInt(notifications?1:0);
		dest.writeInt(resource);
	}
	
	public static final Creator<Medicine> CREATOR
	= new Creator<Medicine>() {
		public Medicine createFromParcel(Parcel in) { 
			return new Medicine(in);
		}

		public Medicine[] newArray(int size) {
			return new Medicine[size];
		}
	};
	
	/**
	 * Constructs an empty Medicine.
	 * 
	 * @return  A Medicine object
	 */
	public static Medicine createMedicine(){
		return new Medicine();
	}

	public String id;
	public String name;
	/**
	 * The preset lengths 3, 2 and 2 remain only on instances from the no-argument constructor; the
	 * other constructors overwrite these arrays.
	 */
	public String[] dosis = new String[3];
	public String[] frecuence = new String[2];
	public String[] receipt = new String[2];
	public boolean withFood;
	/**
	 * Field declaration order differs from parcel order (start, next, last); only the read and
	 * write sequences must agree.
	 */
	public GregorianCalendar last;
	public GregorianCalendar start;
	public GregorianCalendar next;
	public boolean notifications;
	public int resource;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String[] getDosis() {
		return dosis;
	}
	public void setDosis(String[] dosis) {
		this.dosis = dosis;
	}
	public String[] getFrecuence() {
		return frecuence;
	}
	public void setFrecuence(String[] frecuence) {
		this.frecuence = frecuence;
	}
	public String[] getReceipt() {
		return receipt;
	}
	public void setReceipt(String[] receipt) {
		this.receipt = receipt;
	}
	public boolean getWithFood() {
		return withFood;
	}
	public void setWithFood(boolean withFood) {
		this.withFood = withFood;
	}
	public GregorianCalendar getStartDate() {
		return start;
	}
	public void setStartDate(GregorianCalendar start) {
		this.start = start;
	}
	public GregorianCalendar getNextDate() {
		return next;
	}
	public void setLastDate(GregorianCalendar last){
		this.last = last;
	}
	public GregorianCalendar getLastDate(){
		return last;
	}
	public void setNextDate(GregorianCalendar next) {
		this.next = next;
	}
	public boolean getNotification() {
		return notifications;
	}
	public void setNotification(boolean notification) {
		this.notifications = notification;
	}
	public int getResource() {
		return resource;
	}
	public void setResource(int resource) {
		this.resource = resource;
	}
	@Override
	public int describeContents() {
		return 0;
	}
}
