/*
 * Each parse call opens the feed URL anew, walks the pull events once and fills one Message per
 * item, adding it only at the item's end tag.
 */
package com.LorleMex.xml;

import android.util.Xml;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the items of an RSS feed from its URL with the platform's pull parser: each <item>'s
 * <title>, <link>, <description> and <pubDate>.
 */
public class XmlPullFeedParser implements FeedParser {

	private final String feedUrl;

	public XmlPullFeedParser(String feedUrl) {
		this.feedUrl = feedUrl;
	}

	@Override
	public List<Message> parse() {
		List<Message> messages = new ArrayList<Message>();
		try {
			InputStream in = new URL(feedUrl).openStream();
			try {
				XmlPullParser parser = Xml.newPullParser();
				// A null encoding lets the parser detect it from the document.
				parser.setInput(in, null);
				Message message = null;
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					String name = parser.getName();
					if (event == XmlPullParser.START_TAG) {
						if (name.equalsIgnoreCase("item")) {
							message = new Message();
						} else if (message != null) {
							if (name.equalsIgnoreCase("title")) {
								// nextText leaves the parser on the end tag, so the loop's next()
								// moves past it.
								message.setTitle(parser.nextText());
							} else if (name.equalsIgnoreCase("link")) {
								message.setLink(parser.nextText());
							} else if (name.equalsIgnoreCase("description")) {
								message.setDescription(parser.nextText());
							} else if (name.equalsIgnoreCase("pubDate")) {
								message.setDate(parser.nextText());
							}
						}
					} else if (event == XmlPullParser.END_TAG && name.equalsIgnoreCase("item") && message != null) {
						messages.add(message);
						message = null;
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a malformed link thrown from setLink, discards the items
			// already read.
			return new ArrayList<Message>();
		}
		return messages;
	}
}
