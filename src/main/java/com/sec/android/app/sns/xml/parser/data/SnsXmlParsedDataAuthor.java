/*
 * Note author with a profile photo; mDataType stays -1.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataAuthor extends SnsXmlParsedData {
	public String mID;
	public String mName;
	public SnsXmlParsedDataProfilePhoto mProfilePhoto;
}
