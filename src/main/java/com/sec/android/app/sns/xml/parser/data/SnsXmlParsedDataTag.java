/*
 * Holds a tag's id and name, with self-typed links for chaining tags.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataTag extends SnsXmlParsedData {

	public String mID;
	public String mName;

	public SnsXmlParsedDataTag mNext;
	public SnsXmlParsedDataTag mLast;
}
