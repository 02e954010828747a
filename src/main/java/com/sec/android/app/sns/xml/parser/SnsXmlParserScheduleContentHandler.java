/*
 * SAX handler for schedule responses. Each start tag with a bound parse function is recorded by
 * number and parsed with its attributes. Each end tag must match the number popParsedTag returns
 * before popParsedData is called, and element text is passed to parseCDATA.
 */
package com.sec.android.app.sns.xml.parser;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SnsXmlParserScheduleContentHandler extends SnsXmlParserContentHandler {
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
		// 97 is used as the tag number if localName is null or empty.
		int mTypeID = 97;

		if (mbIsLoggable == true)
			Log.d ("SNS_PARSER", "SCHEDULE-HANDLER >> StartElement localName [" + localName + "]");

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
			Log.d ("SNS_PARSER", "SCHEDULE-HANDLER << endElement localName [" + localName + "]");

		if (localName != null && localName.length () > 0)
			mTypeID = getTagEnum (localName);
		if (doesTagHaveBindParseFunc (mTypeID) == false)
			return;

		// If the end tag is not the one last recorded, a SAXException ends the parse.
		if (mTypeID != popParsedTag ())
			throw new SAXException ("TAG STACK MIS-MATCH !!!");

		popParsedData ();
	}

	@Override
	public void characters (char[] ch, int start, int length) throws SAXException {
		// The whole buffer is copied, then cut from start to start + length, so start 0 and length
		// 4 gives ch[0] to ch[3].
		String mCDATA = new String (ch).substring (start, start + length);

		parseCDATA (mCDATA, length);
	}
}
