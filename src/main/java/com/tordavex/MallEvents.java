package com.tordavex;

/**
 * One event of a mall as MallEventsAdapter shows it: title, schedule, date and whether it is
 * confirmed.
 */
public class MallEvents {

	private String title;
	private String schedule;
	private String date_event;
	private boolean confirmed;

	public String getTitle() {
		return title;
	}

	public String getSchedule() {
		return schedule;
	}

	public String getDate_event() {
		return date_event;
	}

	public boolean isConfirmed() {
		return confirmed;
	}
}
