/*
 * Holds a name, href and text triple, with self-typed mNext and mLast references for linking
 * entries.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataProperty extends SnsXmlParsedData {

	public String mName;
	public String mHref;
	public String mText;

	public SnsXmlParsedDataProperty mNext;
	public SnsXmlParsedDataProperty mLast;
}
