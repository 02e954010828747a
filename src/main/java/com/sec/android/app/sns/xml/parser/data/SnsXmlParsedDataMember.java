/*
 * Group member with ID and name, chainable through mLast and mNext.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataMember extends SnsXmlParsedData {
	public SnsXmlParsedDataMember mLast;
	public SnsXmlParsedDataMember mNext;
	public String mID;
	public String mName;
}
