/*
 * Walks link responses through the shared tag stack. startElement pushes and parses only elements
 * whose tag value has a bound function. endElement pops those same elements and requires the
 * popped value to match. characters hands each text chunk to parseCDATA. Unbound elements are
 * neither pushed nor popped, which keeps the stack balanced across the document.
 */
package com.sec.android.app.sns.xml.parser;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SnsXmlParserLinkContentHandler extends SnsXmlParserContentHandler
{
	public void characters(char[] ch, int start, int length) throws SAXException 
	{
		String strData = new String(ch).substring(start, start + length);
		// Receives only this event's characters, because the substring keeps start through
		// start+length minus one.
		parseCDATA(strData, length);
	}

	public void endDocument() throws SAXException 
	{
		super.endDocument();
	}

	public void endElement(String uri, String localName, String qName) throws SAXException 
	{
		if( mbIsLoggable == true )
		{
			Log.d("SNS_PARSER", "LINK-HANDLER << endElement localName [" + localName + "]");
		}
		
		int nTagNameEnum = 97;
		
		if( localName != null && localName.length() > 0 )
		{
			nTagNameEnum = getTagEnum(localName);
		}
		
		if( doesTagHaveBindParseFunc(nTagNameEnum) == true)
		{
			if (nTagNameEnum == popParsedTag() )
			{
				popParsedData();
			}
			else
			{
				// This SAXException leaves SnsXmlParser without a result for this document, so its
				// parse returns false.
				throw new SAXException("TAG STACK MIS-MATCH !!!");
			}
		}
	}

	public void startDocument() throws SAXException 
	{
		super.startDocument();
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	{
		if( mbIsLoggable == true )
		{
			Log.d("SNS_PARSER", "LINK-HANDLER >> StartElement localName [" + localName + "]");
		}
		
		int nTagNameEnum = 97;
		
		if( localName != null && localName.length() > 0 )
		{
			nTagNameEnum = getTagEnum(localName);
		}
		
		if( doesTagHaveBindParseFunc(nTagNameEnum) == true)
		{
			pushParsedTag(nTagNameEnum);
			try 
			{
				invokeParseTagMethod(nTagNameEnum, attributes);
			}
			catch (SAXException e)
			{
				throw e;
			}
		}
	}

}
