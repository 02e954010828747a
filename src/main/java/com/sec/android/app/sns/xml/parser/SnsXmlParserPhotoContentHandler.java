/*
 * SAX handler for photo responses. Start tags that have a bound parse function are recorded with
 * pushParsedTag and handed with their attributes to invokeParseTagMethod. The matching end tag
 * checks popParsedTag against its own number and then calls popParsedData, while character runs go
 * to parseCDATA.
 */
package com.sec.android.app.sns.xml.parser;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SnsXmlParserPhotoContentHandler extends SnsXmlParserContentHandler {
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
		// When localName is null or empty, the lookup runs with 97.
		int mTypeID = 97;

		if (mbIsLoggable == true)
			Log.d ("SNS_PARSER", "PHOTO-HANDLER >> StartElement localName [" + localName + "]");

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
			Log.d ("SNS_PARSER", "PHOTO-HANDLER << endElement localName [" + localName + "]");

		if (localName != null && localName.length () > 0)
			mTypeID = getTagEnum (localName);
		if (doesTagHaveBindParseFunc (mTypeID) == false)
			return;

		// A mismatched number aborts the parse, so start and end calls must pair up in document
		// order.
		if (mTypeID != popParsedTag ())
			throw new SAXException ("TAG STACK MIS-MATCH !!!");

		popParsedData ();
	}

	@Override
	public void characters (char[] ch, int start, int length) throws SAXException {
		// The slice takes length characters from start, so start 2 and length 5 gives ch[2] to
		// ch[6].
		String mCDATA = new String (ch).substring (start, start + length);

		parseCDATA (mCDATA, length);
	}
}
