package com.LorleMex.objects;

import com.LorleMex.enums.AppointmentType;

import java.util.GregorianCalendar;

/**
 * An appointment or a note (by its type), stored through AppointmentProvider. Fields left null do
 * not narrow a query by example, so the no-argument constructor leaves every field null.
 */
public class Appointment {

	private String id;
	private String content;
	private GregorianCalendar date;
	private AppointmentType type;

	public Appointment() {
	}

	public Appointment(String id, String content, GregorianCalendar date) {
		this.id = id;
		this.content = content;
		this.date = date;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public GregorianCalendar getDate() {
		return date;
	}

	public void setDate(GregorianCalendar date) {
		this.date = date;
	}

	public AppointmentType getType() {
		return type;
	}

	public void setType(AppointmentType type) {
		this.type = type;
	}
}
