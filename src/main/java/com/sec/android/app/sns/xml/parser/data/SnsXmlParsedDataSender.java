/*
 * Holds a sender's id, name and nested profile photo. It has no links and no type code.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataSender extends SnsXmlParsedData {

	public String mID;
	public String mName;
	public SnsXmlParsedDataProfilePhoto mProfilePhoto;

}
