/*
 * Actor of an activity; it has no constructor, so mDataType stays -1.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataActor extends SnsXmlParsedData {
	public String mID;
	public String mDisplayName;
	public String mType;
	public SnsXmlParsedDataProfilePhoto mProfilePhoto;
}
