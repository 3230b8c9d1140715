package com.renlero.webcontrol;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the board's XML replies. Each reply is one response element: status.xml holds one child
 * per value, a .cgi reply holds just a word such as "success".
 */
public class PikesXmlParser {

	/**
	 * Maps each child of the response element to its trimmed text.
	 */
	public Map<String, String> parse(InputStream in) throws XmlPullParserException, IOException {
		Map<String, String> values = new HashMap<String, String>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, null);
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG && parser.getDepth() > 1)
				values.put(parser.getName(), parser.nextText().trim());
		}
		return values;
	}

	/**
	 * The trimmed text of the response element.
	 */
	public String getResponse(InputStream in) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, null);
		parser.nextTag();
		return parser.nextText().trim();
	}
}
