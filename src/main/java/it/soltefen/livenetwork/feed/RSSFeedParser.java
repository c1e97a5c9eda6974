/*
 * Reads an RSS document from a URL with an XML pull parser and turns each item element into an
 * RSSFeedItem. Each item is appended to one of two lists, chosen by the evidenza flag passed to
 * parse. The lists live on the instance and are created only on first use, so repeated parse
 * calls, even with different URLs, add to the same list. Any read or parse error ends parsing
 * silently and keeps the entries added so far.
 */
package it.soltefen.livenetwork.feed;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class RSSFeedParser {

	private URL feedUrl;
	public ArrayList<RSSFeedItem> messages_evidenza = null;
	public ArrayList<RSSFeedItem> messages_normale = null;

	protected final static String UPDATED = "updated";
	protected final static String NAME = "name";
	protected final static String CONTENT = "content";
	protected final static String CATEGORY = "category";
	protected final static String IMAGE = "image";

	protected final static String CHANNEL = "channel";
	protected final static String PUBDATE = "pubDate";
	protected final static String DESCRIPTION = "description";
	protected final static String LINK = "link";
	protected final static String TITLE = "title";
	protected final static String ITEM = "item";

	public RSSFeedParser(String feedUrl) {
		try {
			this.feedUrl = new URL(feedUrl);
		} catch (MalformedURLException e) {
			// A malformed address fails at construction with an unchecked exception instead of
			// failing later in parse.
			throw new RuntimeException(e);
		}
	}

	protected InputStream getInputStream() {
		try {
			// IOExceptions are rethrown unchecked. In parse the stream is opened inside
			// try-with-resources, so its catch block also swallows these exceptions.
			return feedUrl.openConnection().getInputStream();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Replaces the stored URL before parsing, so later calls to parse(Boolean) read this new
	 * address.
	 */
	public void parse(String feedUrl,Boolean evidenza) {
		try {
			this.feedUrl = new URL(feedUrl);
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		}
		parse(evidenza);
	}
	public void parse(Boolean evidenza) {
		XmlPullParser parser = Xml.newPullParser();
		try (InputStream in = this.getInputStream()) {
			// With namespace processing on, getName returns local names, so prefixed tags are
			// matched by their local part alone.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(in, null);
			int eventType = parser.getEventType();
			RSSFeedItem currentMessage = null;
			boolean done = false;
			while (eventType != XmlPullParser.END_DOCUMENT && !done){
				String name = null;
				switch (eventType){
				case XmlPullParser.START_DOCUMENT:
					// The target list is made only when it is still null. Entries from earlier
					// parses stay in it.
					if(evidenza) {
						if(messages_evidenza == null) messages_evidenza = new ArrayList<RSSFeedItem>();
					} else {
						if(messages_normale == null) messages_normale = new ArrayList<RSSFeedItem>();
					}
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName();
					System.out.println("NAME1:"+name);
					if (name.equalsIgnoreCase(ITEM)){
						currentMessage = new RSSFeedItem();
					} else if (currentMessage != null){
						if (name.equalsIgnoreCase(TITLE)){
							currentMessage.setTitle(parser.nextText());
						} else if (name.equalsIgnoreCase(LINK)){
							// The link is read from the tag's first attribute, not from its text.
							currentMessage.setLink(parser.getAttributeValue(0));
						} else if (name.equalsIgnoreCase(NAME)){
							currentMessage.setAuthor(parser.nextText());
						} else if (name.equalsIgnoreCase(CATEGORY)){
							currentMessage.setCategory(parser.nextText());
						} else if (name.equalsIgnoreCase(DESCRIPTION)){
							currentMessage.setDescription(parser.nextText());
						} else if (name.equalsIgnoreCase(PUBDATE)){
							currentMessage.setDate(parser.nextText());
						} else if (name.equalsIgnoreCase(CONTENT)){
							currentMessage.setContent(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					// Each finished item gets the evidenza flag of this call and is appended to
					// the matching list.
					if (name.equalsIgnoreCase(ITEM) && currentMessage != null){
						if(evidenza) {
							currentMessage.setEvidenza(true);
							messages_evidenza.add(currentMessage);
						} else {
							currentMessage.setEvidenza(false);
							messages_normale.add(currentMessage);
						}
					} else if (name.equalsIgnoreCase(CHANNEL)){
						// Stops at the end of the channel element, even if the stream goes on
						// after it.
						done = true;
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
		}
	}
	public ArrayList<RSSFeedItem> getMessages() {
		// Returns only the non-evidenza list. It is null until a parse with evidenza false has
		// reached the document start.
		return this.messages_normale;
	}
}
