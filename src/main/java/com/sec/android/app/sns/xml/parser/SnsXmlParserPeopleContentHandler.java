/*
 * SAX handler for people responses. Each start tag whose number has a bound parse function is
 * recorded with pushParsedTag and parsed with its attributes. Its end tag must get the same number
 * back from popParsedTag before popParsedData runs, and text runs go to parseCDATA.
 */
package com.sec.android.app.sns.xml.parser;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SnsXmlParserPeopleContentHandler extends SnsXmlParserContentHandler {
	@Override
	public void startDocument () throws SAXException {
		super.startDocument ();
	}

	@Override
	public void endDocument () throws SAXException {
		super.endDocument ();
	}

	@Override
	public void startElement (String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// 97 stays the tag number when localName is null or empty.
		int mTypeID = 97;

		if (mbIsLoggable == true)
			Log.d ("SNS_PARSER", "PEOPLE-HANDLER >> StartElement localName [" + localName + "]");

		if (localName != null && localName.length () > 0)
			mTypeID = getTagEnum (localName);
		if (doesTagHaveBindParseFunc (mTypeID) == false)
			return;

		pushParsedTag (mTypeID);

		try {
			invokeParseTagMethod (mTypeID, attributes);
		} catch (SAXException e) {
			throw (e);
		}
	}

	@Override
	public void endElement (String uri, String localName, String qName) throws SAXException {
		int mTypeID = 97;

		if (mbIsLoggable == true)
			Log.d ("SNS_PARSER", "PEOPLE-HANDLER << endElement localName [" + localName + "]");

		if (localName != null && localName.length () > 0)
			mTypeID = getTagEnum (localName);
		if (doesTagHaveBindParseFunc (mTypeID) == false)
			return;

		// A different number here means the tags are not nested properly, and parsing stops with a
		// SAXException.
		if (mTypeID != popParsedTag ())
			throw new SAXException ("TAG STACK MIS-MATCH !!!");

		popParsedData ();
	}

	@Override
	public void characters (char[] ch, int start, int length) throws SAXException {
		// With start 4 and length 3, the text is ch[4] to ch[6].
		String mCDATA = new String (ch).substring (start, start + length);

		parseCDATA (mCDATA, length);
	}
}
