/*
 * Address entry with city, zip and detail, chainable through mLast and mNext.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataAddress extends SnsXmlParsedData {
	public SnsXmlParsedDataAddress mLast;
	public SnsXmlParsedDataAddress mNext;
	public String mCity;
	public String mZip;
	public String mZipCode;
	public String mDetail;
}
