/*
 * Holds one phone number's type and value, with self-typed mNext and mLast references for linking
 * entries.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataPhoneNum extends SnsXmlParsedData {

	public String mType;
	public String mValue;
	public SnsXmlParsedDataPhoneNum mNext;
	public SnsXmlParsedDataPhoneNum mLast;

}
