package com.LorleMex.xml;

/**
 * Gives the parser of the requested type for a feed URL.
 */
public class FeedParserFactory {

	private FeedParserFactory() {
	}

	public static FeedParser getParser(ParserType type, String feedUrl) {
		switch (type) {
		case XML_PULL:
		default:
			return new XmlPullFeedParser(feedUrl);
		}
	}
}
