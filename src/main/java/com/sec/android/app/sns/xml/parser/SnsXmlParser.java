/*
 * Turns an XML string into a parsed-data object. parse() first screens the text. It then builds a
 * namespace-aware SAX reader with external entities switched off where the parser allows it.
 * SnsXmlParserContentHandlerFactory picks a handler by request id, and parse() stores that
 * handler's getParsedData() result in mParsedData. getResultData() hands back the stored object,
 * so call it after a parse() that returned true; a failed parse leaves the earlier result in
 * place.
 */
package com.sec.android.app.sns.xml.parser;

import android.util.Log;

import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 *        [ Parses SNS XML documents ]
 *
 *  (1) parse() picks a content handler for the request type and parses the document.
 *  (2) getResultData() returns the internal mParsedData.
 *      To get the data you have to cast it to the proper subclass.
 */
public class SnsXmlParser
{
	/**
	 * Returns what the last successful parse() stored on this instance, or null if none has
	 * succeeded yet.
	 */
	public SnsXmlParsedData getResultData()
	{
		return mParsedData;
	}
	
	/**
	 * Returns true only when the whole document parsed without an exception; strXMLDoc must not be
	 * null, because the indexOf check below would throw outside the try block.
	 */
	public boolean parse(int nRequestId, String strXMLDoc)
	{
    	boolean bRet = true;
		ByteArrayInputStream sourceStream = null;
		XMLReader xmlReader = null;
		
		// Text without the XML declaration is turned away without touching mParsedData.
		if( strXMLDoc.indexOf(XML_DOC_START) == -1)
		{
			return false;
		}
		
		if( strXMLDoc.indexOf("<76") != -1 )
		{
			return false;
		}
		
		try 
		{
			sourceStream = new ByteArrayInputStream(strXMLDoc.getBytes("UTF-8"));
			InputSource input = new InputSource(sourceStream);
			SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
			// With namespace awareness on, the reader fills in localName, which the handlers use
			// to choose tags; without it, localName can arrive empty and the handlers keep their
			// default tag value.
			saxParserFactory.setNamespaceAware(true);
			SAXParser saxParser = saxParserFactory.newSAXParser();
			xmlReader = saxParser.getXMLReader();
			// Keep external entities out of the parse where the parser supports it
			try
			{
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (SAXException e)
			{
				// feature not supported by this parser
			}
			SnsXmlParserContentHandlerFactory contentHandlerFactory = new SnsXmlParserContentHandlerFactory();
			// An unknown request id gives null here; calls on the null handler end in a caught
			// exception, so parse returns false.
			SnsXmlParserContentHandler contentHandler = contentHandlerFactory.newContentHandler(nRequestId);
			xmlReader.setContentHandler(contentHandler);
			xmlReader.parse(input);
			// Set only after the reader returns normally, so a handler's tag stack mismatch leaves
			// the old result unchanged.
			this.mParsedData = contentHandler.getParsedData();
			return bRet;
		} 
		catch (UnsupportedEncodingException e)  
		{
			e.printStackTrace();
			Log.e("SNS_PARSER", "SnsXmlParser : parse() : UnsupportedEncodingException occur !!!", e);
			bRet = false;
		} 
		catch (ParserConfigurationException e) 
		{
			e.printStackTrace();
			Log.e("SNS_PARSER", "SnsXmlParser : saxParserFactory.newSAXParser() || saxParser.getXMLReader() : ParserConfigurationException occur !!!", e);
			bRet = false;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			Log.e("SNS_PARSER", "SnsXmlParser : xmlReader.parse() : IOException occur !!!", e);
			bRet = false;
		}
		catch (SAXException e) 
		{
			e.printStackTrace();
			Log.e("SNS_PARSER", "SnsXmlParser : xmlReader.parse() : SAXException occur !!!", e);
			bRet = false;
		}
		catch (NullPointerException e) 
		{
			e.printStackTrace();
			Log.e("SNS_PARSER", "SnsXmlParser : xmlReader.parse() : NullPointerException occur !!!", e);
			bRet = false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e("SNS_PARSER", "SnsXmlParser : xmlReader.parse() : Exception occur !!!", e);
			bRet = false;
		}
		finally
		{
			if ( sourceStream != null )
			{
				try 
				{
					sourceStream.close();
				}
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		}

		// Reached only through a catch block, so bRet is false here.
		return bRet;
	}
	
	/*******************
	 * Member Variable *
	 *******************/
	SnsXmlParsedData mParsedData;
	private final String XML_DOC_START = "<?xml";
}
