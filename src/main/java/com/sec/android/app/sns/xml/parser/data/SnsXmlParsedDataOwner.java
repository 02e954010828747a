/*
 * Plain holder for owner fields and a nested profile photo. It has no constructors and sets no
 * type code.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataOwner extends SnsXmlParsedData {

	public String mID;
	public String mIsFriend;
	public String mName;
	public SnsXmlParsedDataProfilePhoto mProfilePhoto;
	public String mType;
}
