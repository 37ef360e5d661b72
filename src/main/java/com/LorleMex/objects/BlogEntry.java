package com.LorleMex.objects;

/**
 * One blog entry as BlogEntryAdapter shows it: title, content and date text.
 */
public class BlogEntry {

	private String title;
	private String content;
	private String date;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}
}
