/*
 * SAX handler for gateway responses. Tags without a bound parse function are skipped on both start
 * and end. Handled start tags are recorded with pushParsedTag and parsed from their attributes,
 * and each handled end tag is checked against popParsedTag before popParsedData. Text runs go to
 * parseCDATA.
 */
package com.sec.android.app.sns.xml.parser;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SnsXmlParserSnsGatewayContentHandler extends SnsXmlParserContentHandler {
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
		// 97 is the tag number looked up when localName is null or empty.
		int mTypeID = 97;

		if (mbIsLoggable == true)
			Log.d ("SNS_PARSER", "MESSAGE-HANDLER >> StartElement localName [" + localName + "]");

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
			Log.d ("SNS_PARSER", "MESSAGE-HANDLER << endElement localName [" + localName + "]");

		if (localName != null && localName.length () > 0)
			mTypeID = getTagEnum (localName);
		if (doesTagHaveBindParseFunc (mTypeID) == false)
			return;

		// Tags must close in the reverse order they opened, or a SAXException is thrown here.
		if (mTypeID != popParsedTag ())
			throw new SAXException ("TAG STACK MIS-MATCH !!!");

		popParsedData ();
	}

	@Override
	public void characters (char[] ch, int start, int length) throws SAXException {
		// Start 3 and length 2 give the text ch[3] and ch[4].
		String mCDATA = new String (ch).substring (start, start + length);

		parseCDATA (mCDATA, length);
	}
}
