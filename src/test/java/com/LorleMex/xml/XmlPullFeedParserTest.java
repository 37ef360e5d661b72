package com.LorleMex.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlPullFeedParserTest {

	@Test
	public void readsTheItemsOfAFeedAndNothingFromAnUnreadableOne() {
		String feedUrl = getClass().getResource("feed.xml").toExternalForm();

		List<Message> messages = FeedParserFactory.getParser(ParserType.XML_PULL, feedUrl).parse();

		assertEquals(2, messages.size());
		assertEquals("Primera noticia", messages.get(0).getTitle());
		assertEquals("http://news.example/uno", messages.get(0).getLink().toExternalForm());
		assertEquals("<p>Texto <b>uno</b></p>", messages.get(0).getDescription());
		assertEquals("Mon, 06 Jan 2020 10:00:00 GMT", messages.get(0).getDate());
		// The channel's own title and link are not an item; an item without description has "".
		assertEquals("http://news.example/dos", messages.get(1).getLink().toExternalForm());
		assertEquals("", messages.get(1).getDescription());

		assertTrue(FeedParserFactory.getParser(ParserType.XML_PULL, feedUrl + ".missing").parse().isEmpty());
	}
}
