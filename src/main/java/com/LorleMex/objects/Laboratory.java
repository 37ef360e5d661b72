package com.LorleMex.objects;

import java.util.GregorianCalendar;

/**
 * A laboratory result: its name, the stored picture and the date, stored through
 * LaboratoryProvider. The id starts with the owner's code. Fields left null do not narrow a query
 * by example.
 */
public class Laboratory {

	private String id;
	private String name;
	private String image;
	private GregorianCalendar date;

	public Laboratory() {
	}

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

	/**
	 * The name of the stored bitmap (BitmapUtil).
	 */
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public GregorianCalendar getDate() {
		return date;
	}

	public void setDate(GregorianCalendar date) {
		this.date = date;
	}
}
