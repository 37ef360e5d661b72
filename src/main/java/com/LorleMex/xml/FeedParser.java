package com.LorleMex.xml;

import java.util.List;

/**
 * Reads the items of one feed.
 */
public interface FeedParser {

	/** The feed's items in their order; an empty list when the feed can't be read. */
	List<Message> parse();
}
