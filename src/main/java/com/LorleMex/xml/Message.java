package com.LorleMex.xml;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * One item of a news feed: its title, link, description and publication date as the feed gives
 * them. The description is "" when the item has none.
 */
public class Message {

	private String title;

	private URL link;

	private String description = "";

	private String date;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title.trim();
	}

	public URL getLink() {
		return link;
	}

	public void setLink(String link) {
		try {
			this.link = new URL(link.trim());
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		}
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description.trim();
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date.trim();
	}
}
